/*
 * Carries a tip for one tender as a tender id and a tip amount, along with a TenderDto kept only
 * in memory. Gson writes the two annotated fields, and getJsonObject builds the same two keys by
 * hand as an org.json object.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.utils.PosLogger;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class TransactionTenderTipRequestDto
    extends BaseDto {

    @SerializedName(value = "Id")
    private long mTenderId;
    @SerializedName(value = "Tip")
    private BigDecimal mTipAmount;

    /**
     * Transient, so Gson skips it and getJsonObject leaves it out as well.
     */
    private transient TenderDto mTender;

    //--------------------------------------------------
    // Constructors
    //--------------------------------------------------

    public TransactionTenderTipRequestDto() {
        //Empty Constructor
    }

    public TransactionTenderTipRequestDto(TransactionTenderTipRequestDto dto) {
        super(dto);
        mTenderId = dto.mTenderId;
        mTipAmount = dto.mTipAmount;
        // Unlike the plain fields, the tender is deep-copied through its own copy constructor when
        // present; a null tender stays null in the copy.
        if (dto.mTender != null) {
            mTender = new TenderDto(dto.mTender);
        }
    }

    //--------------------------------------------------
    // Getters / Setters
    //--------------------------------------------------

    public JSONObject getJsonObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("Id", mTenderId);
            // org.json treats a null value as removing the key, so with no tip set the object
            // holds only Id.
            object.put("Tip", mTipAmount);
        } catch (JSONException e) {
            // A JSONException is logged, and the partly filled object is still returned, never
            // null.
            PosLogger.logException(e);
        }
        return object;
    }

    public TenderDto getTender() {
        return mTender;
    }

    public void setTender(final TenderDto tender) {
        mTender = tender;
    }

    public long getTenderId() {
        return mTenderId;
    }

    public void setTenderId(final long tenderId) {
        mTenderId = tenderId;
    }

    public BigDecimal getTipAmount() {
        return mTipAmount;
    }

    public void setTipAmount(final BigDecimal tipAmount) {
        mTipAmount = tipAmount;
    }
}
