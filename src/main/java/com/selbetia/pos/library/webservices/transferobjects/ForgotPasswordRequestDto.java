/*
 * Holds the account id, username and email sent for a password reset. Each is stored under its own
 * Gson key. Setters fill the request, and the copy constructor duplicates it after copying the
 * base fields.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

/**
 * Sends the required information for a password reset request
 */
public class ForgotPasswordRequestDto extends BaseDto
{
    /**
     * An int, so an unset or absent AccountId reads as 0, not null.
     */
    @SerializedName("AccountId")
    private int mAccountId;

    @SerializedName("Username")
    private String mUsername;

    @SerializedName("Email")
    private String mEmail;


    public ForgotPasswordRequestDto()
    {
    }

    public int getAccountId()
    {
        return mAccountId;
    }

    public String getEmail()
    {
        return mEmail;
    }

    public String getUsername()
    {
        return mUsername;
    }

    public void setAccountId(final int accountId) {
        mAccountId = accountId;
    }

    public void setEmail(final String email) {
        mEmail = email;
    }

    public void setUsername(final String username) {
        mUsername = username;
    }
    /**
     * Copy constructor
     * @param source The source data transfer object
     */
    public ForgotPasswordRequestDto(final ForgotPasswordRequestDto source) {
        // Strings are shared with the source rather than cloned, which is harmless because Java
        // strings are immutable.
        super(source);

        mAccountId = source.mAccountId;
        mUsername = source.mUsername;
        mEmail = source.mEmail;
    }
}
