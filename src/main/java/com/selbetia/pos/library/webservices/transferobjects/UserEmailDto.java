package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of a user's new email address.
 */
public class UserEmailDto
    extends BaseDto {

    @SerializedName(value = "EmailAddress")
    private String mEmailAddress;

    public UserEmailDto() {
        //Empty Constructor
    }

    public void setEmailAddress(final String emailAddress) {
        mEmailAddress = emailAddress;
    }
}
