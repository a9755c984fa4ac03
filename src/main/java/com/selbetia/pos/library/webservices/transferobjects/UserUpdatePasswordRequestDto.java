/*
 * Carries the current and the new password under the keys Password and NewPassword, with no user
 * name or account id. Unlike UserUpdatePasswordNotAuthedRequestDto, nothing in the body names
 * which user the change is for.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

public class UserUpdatePasswordRequestDto
    extends BaseDto {

    @SerializedName(value = "Password")
    private String mPassword;
    @SerializedName(value = "NewPassword")
    private String mNewPassword;

    //-------------------------------------------------
    // Constructors
    //--------------------------------------------------

    public UserUpdatePasswordRequestDto() {
        //Empty Constructor
    }

    /**
     * Copies the base state, then both password strings by reference.
     */
    public UserUpdatePasswordRequestDto(UserUpdatePasswordRequestDto dto) {
        super(dto);
        mPassword = dto.mPassword;
        mNewPassword = dto.mNewPassword;
    }

    //--------------------------------------------------
    // Getters / Setters
    //--------------------------------------------------

    public String getNewPassword() {
        return mNewPassword;
    }

    public void setNewPassword(final String newPassword) {
        mNewPassword = newPassword;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(final String password) {
        mPassword = password;
    }
}
