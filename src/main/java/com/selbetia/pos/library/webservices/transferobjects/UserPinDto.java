/*
 * Carries one PIN string under the key Pin; the copy constructor copies the base state and the
 * PIN.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

public class UserPinDto
    extends BaseDto {

    @SerializedName(value = "Pin")
    private String mPin;

    //--------------------------------------------------
    // Constructors
    //--------------------------------------------------

    public UserPinDto() {
        //Empty Constructor
    }

    /**
     * The PIN string is shared with the source; String is immutable, so setting a new PIN on one
     * object leaves the other unchanged.
     */
    public UserPinDto(UserPinDto dto) {
        super(dto);
        mPin = dto.mPin;
    }

    //--------------------------------------------------
    // Getters / Setters
    //--------------------------------------------------

    public String getPin() {
        return mPin;
    }

    public void setPin(final String pin) {
        mPin = pin;
    }

}
