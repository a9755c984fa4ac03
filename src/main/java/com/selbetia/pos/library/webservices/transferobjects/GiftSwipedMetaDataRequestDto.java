/*
 * Extends the swiped gift card request with a metadata Type field and keeps the parent's two
 * modes: store values as given, or encrypt them as they are set.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.GiftCardMetaDataType;

import java.security.PublicKey;

public class GiftSwipedMetaDataRequestDto extends GiftSwipedRequestDto {

    @SerializedName("Type")
    private GiftCardMetaDataType mType;

    public GiftSwipedMetaDataRequestDto() {
        mIsAlreadyEncrypted = true;
    }

    public GiftCardMetaDataType getType() {
        return mType;
    }

    public void setType(GiftCardMetaDataType type) {
        mType = type;
    }

    public GiftSwipedMetaDataRequestDto(GiftSwipedMetaDataRequestDto dto) {
        super(dto);
        mType = dto.mType;
    }

    /**
     * The implicit parent no-argument constructor first sets the flag to true; initEncryptionData
     * then builds the key material, and clearing the flag makes the setters encrypt.
     */
    public GiftSwipedMetaDataRequestDto(PublicKey publicKey) throws Exception {
        initEncryptionData(publicKey);
        mIsAlreadyEncrypted = false;
    }
}
