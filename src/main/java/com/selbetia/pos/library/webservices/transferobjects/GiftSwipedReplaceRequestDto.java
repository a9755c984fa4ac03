/*
 * Pairs two swiped card requests, the old card and the new one, into one replacement request
 * serialized as OldCard and NewCard; either side may be null.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

public class GiftSwipedReplaceRequestDto extends BaseDto {

    @SerializedName("OldCard")
    private GiftSwipedRequestDto mOldCardRequest;

    @SerializedName("NewCard")
    private GiftSwipedRequestDto mNewCardRequest;

    public GiftSwipedRequestDto getNewCardRequest() {
        return mNewCardRequest;
    }

    public GiftSwipedRequestDto getOldCardRequest() {
        return mOldCardRequest;
    }

    public void setNewCardRequest(GiftSwipedRequestDto mNewCardRequest) {
        this.mNewCardRequest = mNewCardRequest;
    }

    public void setOldCardRequest(GiftSwipedRequestDto mOldCardRequest) {
        this.mOldCardRequest = mOldCardRequest;
    }

    public GiftSwipedReplaceRequestDto() {
    }


    /**
     * Each non-null nested request is duplicated through the GiftSwipedRequestDto copy
     * constructor, so the copy owns its own objects, always of that exact class; a null side stays
     * null.
     */
    public GiftSwipedReplaceRequestDto(GiftSwipedReplaceRequestDto newDto) {
        super(newDto);

        if (newDto.mOldCardRequest != null) {
            mOldCardRequest = new GiftSwipedRequestDto(newDto.mOldCardRequest);
        }
        if (newDto.mNewCardRequest != null) {
            mNewCardRequest = new GiftSwipedRequestDto(newDto.mNewCardRequest);
        }
    }
}
