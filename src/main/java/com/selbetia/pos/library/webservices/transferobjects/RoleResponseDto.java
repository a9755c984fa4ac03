/*
 * Holds one role read from JSON: an integer id, a revision timestamp, a name and three boolean
 * flags, each bound to a JSON key by @SerializedName and exposed through plain accessors.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class RoleResponseDto extends BaseDto {

    @SerializedName("Id")
    private int mId;
    /**
     * Gson turns the RevisionDateTime text into a Date using whatever date format the Gson
     * instance that parses it is set up with.
     */
    @SerializedName("RevisionDateTime")
    private Date mRevisionDateTime;
    @SerializedName("Name")
    private String mName;
    /**
     * Primitive booleans default to false, so an absent flag reads as false.
     */
    @SerializedName("IsActive")
    private boolean mIsActive;
    @SerializedName("AcceptsTips")
    private boolean mAcceptsTips;
    @SerializedName("IsHourly")
    private boolean mIsHourly;

    public RoleResponseDto() {
    }

    public int getId() {
        return mId;
    }

    public void setId(int pId) {
        this.mId = pId;
    }

    public Date getRevisionDateTime() {
        return mRevisionDateTime;
    }

    public void setRevisionDateTime(Date pRevisionDateTime) {
        this.mRevisionDateTime = pRevisionDateTime;
    }

    public String getName() {
        return mName;
    }

    public void setName(String pName) {
        this.mName = pName;
    }

    public boolean isActive() {
        return mIsActive;
    }

    public void setActive(boolean pIsActive) {
        this.mIsActive = pIsActive;
    }

    public boolean isAcceptsTips() {
        return mAcceptsTips;
    }

    public void setAcceptsTips(boolean pAcceptsTips) {
        this.mAcceptsTips = pAcceptsTips;
    }

    public boolean isHourly() {
        return mIsHourly;
    }

    public void setHourly(boolean pHourly) {
        this.mIsHourly = pHourly;
    }

    /**
     * Date is mutable, so it is cloned from its millisecond value to keep the copy independent; a
     * null date stays null. The remaining fields are primitives or an immutable String.
     */
    public RoleResponseDto(RoleResponseDto pDto) {
        super(pDto);

        this.mId = pDto.mId;
        this.mRevisionDateTime = pDto.mRevisionDateTime == null ? null : new Date(pDto.mRevisionDateTime.getTime());
        this.mName = pDto.mName;
        this.mIsActive = pDto.mIsActive;
        this.mAcceptsTips = pDto.mAcceptsTips;
        this.mIsHourly = pDto.mIsHourly;
    }

}
