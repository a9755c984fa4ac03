package com.selbetia.pos.audits.transferobjects;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.pos.audits.constants.enums.AuditSource;

import java.util.Date;

/**
 * One audit as it is stored and uploaded: the event with its level, tag and message, stamped with
 * the time it was made, plus the user, runtime and batch details current at that time.
 */
public class AuditDto {
    @SerializedName("Event")
    private AuditEvent mEvent;
    @SerializedName("Level")
    private String mLevel;
    @SerializedName("Tag")
    private String mTag;
    @SerializedName("Msg")
    private String mMsg;
    @SerializedName("CreatedDateTime")
    private Date mCreatedDateTime;
    @SerializedName("Source")
    private AuditSource mSource;
    @SerializedName("UserId")
    private int mUserId;
    @SerializedName("UserName")
    private String mUserName;
    @SerializedName("AgencyId")
    private int mAgencyId;
    @SerializedName("AccountId")
    private int mAccountId;
    @SerializedName("AccountName")
    private String mAccountName;
    @SerializedName("OrganizationId")
    private int mOrganizationId;
    @SerializedName("LocationId")
    private int mLocationId;
    @SerializedName("LocationName")
    private String mLocationName;
    @SerializedName("RegisterId")
    private int mRegisterId;
    @SerializedName("LocalBatchNumber")
    private int mLocalBatchNumber;
    @SerializedName("BatchNumber")
    private int mBatchNumber;

    public AuditDto(AuditEvent event, String level, String tag, String msg) {
        mEvent = event;
        mLevel = level;
        mTag = tag;
        mMsg = msg;
        mCreatedDateTime = new Date();
    }

    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String msg) {
        mMsg = msg;
    }

    public void setUserInfo(int userId, String userName) {
        mUserId = userId;
        mUserName = userName;
    }

    public void setRuntimeInfo(int agencyId, int accountId, String accountName, int organizationId,
                               int locationId, String locationName, int registerId, AuditSource source) {
        mAgencyId = agencyId;
        mAccountId = accountId;
        mAccountName = accountName;
        mOrganizationId = organizationId;
        mLocationId = locationId;
        mLocationName = locationName;
        mRegisterId = registerId;
        mSource = source;
    }

    public void setBatchInfo(int localBatchNumber, int batchNumber) {
        mLocalBatchNumber = localBatchNumber;
        mBatchNumber = batchNumber;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
