package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of a user's new first and last name.
 */
public class UserNameDto
    extends BaseDto {

    @SerializedName(value = "FirstName")
    private String mFirstName;
    @SerializedName(value = "LastName")
    private String mLastName;

    public UserNameDto() {
        //Empty Constructor
    }

    public void setFirstName(final String firstName) {
        mFirstName = firstName;
    }

    public void setLastName(final String lastName) {
        mLastName = lastName;
    }
}
