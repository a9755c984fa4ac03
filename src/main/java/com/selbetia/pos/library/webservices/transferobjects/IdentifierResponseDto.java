/*
 * Describes one identifier returned by the service: a numeric id, a name, a creation time, the id
 * of its account location and, optionally, that location as a nested object.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class IdentifierResponseDto extends BaseDto {

    @SerializedName("Id")
    private int mId;

    @SerializedName("Name")
    private String mName;

    @SerializedName("CreationDateTime")
    private Date mCreationDateTime;

    /**
     * The location id and the nested location are separate fields, and nothing here keeps them
     * consistent, so setting one does not update the other.
     */
    @SerializedName("AccountLocationId")
    private int mAccountLocationId;

    @SerializedName("AccountLocation")
    private AccountLocationResponseDto mAccountLocation;

    public AccountLocationResponseDto getAccountLocation() {
        return mAccountLocation;
    }

    public int getAccountLocationId() {
        return mAccountLocationId;
    }

    public Date getCreationDateTime() {
        return mCreationDateTime;
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public void setAccountLocation(AccountLocationResponseDto accountLocation) {
        this.mAccountLocation = accountLocation;
    }

    public void setAccountLocationId(int accountLocationId) {
        this.mAccountLocationId = accountLocationId;
    }

    public void setCreationDateTime(Date creationDateTime) {
        this.mCreationDateTime = creationDateTime;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public IdentifierResponseDto() {
    }

    /**
     * Makes an independent copy: Date is mutable, so a new Date is built from its millisecond
     * time, and the nested location goes through its own copy constructor; the ints and the
     * immutable name are taken directly, and a null date or location stays null.
     */
    public IdentifierResponseDto(IdentifierResponseDto newDto) {
        super(newDto);

        mId = newDto.mId;
        mName = newDto.mName;

        if (newDto.mCreationDateTime != null) {
            mCreationDateTime = new Date(newDto.mCreationDateTime.getTime());
        }

        mAccountLocationId = newDto.mAccountLocationId;

        if (newDto.mAccountLocation != null) {
            mAccountLocation = new AccountLocationResponseDto(newDto.mAccountLocation);
        }
    }
}
