/*
 * Describes one station: id, name, creation time, account location and printer type, plus a
 * deprecated expeditor flag. Whenever the printer type is unset it is derived from that flag, so
 * getPrinterType never returns null, and setting the flag fills the printer type only if none is
 * set yet.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.PrinterType;

import java.util.Date;

public class StationDto extends BaseDto {

    @SerializedName("Id")
    private int mId;
    @SerializedName("StationName")
    private String mStationName;
    @SerializedName("IsExpeditor")
    @Deprecated
    private boolean mIsExpeditor;
    @SerializedName("CreationDateTime")
    private Date mCreationDateTime;
    @SerializedName("AccountLocationId")
    private int mAccountLocationId;
    @SerializedName("PrinterTypeId")
    private PrinterType mPrinterType;

    public StationDto() {
    }

    public int getId() {
        return mId;
    }

    public void setId(int pId) {
        this.mId = pId;
    }

    public String getStationName() {
        return mStationName;
    }

    public void setStationName(String pStationName) {
        this.mStationName = pStationName;
    }

    @Deprecated
    public boolean isExpeditor() {
        return mIsExpeditor;
    }

    /**
     * Fills the printer type only while it is still null: after
     * setPrinterType(PrinterType.Kitchen), calling this with true leaves Kitchen in place, but on
     * a fresh object it sets Expeditor.
     */
    @Deprecated
    public void setIsExpeditor(boolean pExpeditorStatus) {
        this.mIsExpeditor = pExpeditorStatus;

        if(mPrinterType == null) mPrinterType = mIsExpeditor ? PrinterType.Expeditor : PrinterType.Kitchen;
    }

    public Date getCreationDateTime() {
        return mCreationDateTime;
    }

    public void setCreationDateTime(Date pCreationDateTime) {
        this.mCreationDateTime = pCreationDateTime;
    }

    public int getAccountLocationId() {
        return mAccountLocationId;
    }

    public void setAccountLocationId(int pAccountLocationId) {
        this.mAccountLocationId = pAccountLocationId;
    }

    /**
     * Lazily derives the type from the flag and stores it, so a reply carrying only IsExpeditor
     * true yields Expeditor and one carrying neither key yields Kitchen.
     */
    public PrinterType getPrinterType() {
        if(mPrinterType == null) mPrinterType = mIsExpeditor ? PrinterType.Expeditor : PrinterType.Kitchen;
        return mPrinterType;
    }

    public void setPrinterType(PrinterType pPrinterType) {
        // Null falls back to the flag-based default, so the field cannot be cleared through this
        // setter.
        if(pPrinterType == null){
            pPrinterType = mIsExpeditor? PrinterType.Expeditor: PrinterType.Kitchen;
        }
        this.mPrinterType = pPrinterType;
    }

    public StationDto(StationDto pDto) {
        super(pDto);

        this.mId = pDto.mId;
        this.mStationName = pDto.mStationName;
        this.mIsExpeditor = pDto.mIsExpeditor;
        // The mutable Date is cloned; the printer type is copied as is, possibly null, and is
        // filled in later by the getter.
        this.mCreationDateTime = pDto.mCreationDateTime == null ? null : new Date(pDto.mCreationDateTime.getTime());
        this.mAccountLocationId = pDto.mAccountLocationId;
        this.mPrinterType = pDto.mPrinterType;
    }
}
