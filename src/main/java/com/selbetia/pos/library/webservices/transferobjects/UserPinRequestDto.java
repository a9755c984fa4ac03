/*
 * Carries one PIN string under the key Pin for a request; the copy constructor copies the base
 * state and the PIN.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

public class UserPinRequestDto
    extends BaseDto {

    @SerializedName(value = "Pin")
    private String mPin;

    //--------------------------------------------------
    // Constructors
    //--------------------------------------------------

    public UserPinRequestDto() {
        //Empty Constructor
    }

    /**
     * Same field and JSON key as UserPinDto, but a separate type, so an instance of one cannot be
     * passed where the other is expected.
     */
    public UserPinRequestDto(UserPinRequestDto dto) {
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
