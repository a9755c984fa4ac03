/*
 * Carries a password change in which the user is named in the body itself, by user name and
 * account id, along with the current password and the new one. The keys are Username, AccountId,
 * Password and NewPassword.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

public class UserUpdatePasswordNotAuthedRequestDto
    extends BaseDto {

    /**
     * The key here is Username, while UserResponseDto uses UserName.
     */
    @SerializedName(value = "Username")
    private String mUsername;
    /**
     * A primitive int, so it is written as 0 when never set.
     */
    @SerializedName(value = "AccountId")
    private int mAccountId;
    @SerializedName(value = "Password")
    private String mPassword;
    @SerializedName(value = "NewPassword")
    private String mNewPassword;

    //--------------------------------------------------
    // Constructors
    //--------------------------------------------------

    public UserUpdatePasswordNotAuthedRequestDto() {
        //Empty Constructor
    }

    /**
     * Copies the base state and all four fields; the strings are shared references.
     */
    public UserUpdatePasswordNotAuthedRequestDto(UserUpdatePasswordNotAuthedRequestDto dto) {
        super(dto);
        mUsername = dto.mUsername;
        mAccountId = dto.mAccountId;
        mPassword = dto.mPassword;
        mNewPassword = dto.mNewPassword;
    }

    //--------------------------------------------------
    // Getters / Setters
    //--------------------------------------------------

    public int getAccountId() {
        return mAccountId;
    }

    public void setAccountId(final int accountId) {
        mAccountId = accountId;
    }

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

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(final String username) {
        mUsername = username;
    }

}
