/*
 * Links a user id to a role id with a pay rate, read from the keys UserId, RoleId and PayRate.
 * UserResponseDto holds a list of these and copies each one through the copy constructor here.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class UserRoleAssnResponseDto
    extends BaseDto {

    @SerializedName(value = "UserId")
    private int mUserId;
    @SerializedName(value = "RoleId")
    private int mRoleId;
    @SerializedName(value = "PayRate")
    private BigDecimal mPayRate;

    //--------------------------------------------------
    // Constructors
    //--------------------------------------------------

    public UserRoleAssnResponseDto() {
        //Empty Constructor
    }

    /**
     * Copies the base state and the three fields; the ids are primitives, and the BigDecimal rate
     * is a shared but immutable value.
     */
    public UserRoleAssnResponseDto(UserRoleAssnResponseDto dto) {
        super(dto);
        mUserId = dto.mUserId;
        mRoleId = dto.mRoleId;
        mPayRate = dto.mPayRate;
    }

    //--------------------------------------------------
    // Getters / Setters
    //--------------------------------------------------

    public BigDecimal getPayRate() {
        return mPayRate;
    }

    public void setPayRate(final BigDecimal payRate) {
        mPayRate = payRate;
    }

    public int getRoleId() {
        return mRoleId;
    }

    public void setRoleId(final int roleId) {
        mRoleId = roleId;
    }

    public int getUserId() {
        return mUserId;
    }

    public void setUserId(final int userId) {
        mUserId = userId;
    }

}
