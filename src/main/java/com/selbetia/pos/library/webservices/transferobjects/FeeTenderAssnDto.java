/*
 * Links one fee number to one tender number, which Gson reads and writes under the keys FeeNumber
 * and TenderNumber. The copy constructor duplicates a link, base fields included.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

/**
 * Dto for mapping a fee to a tender
 */
public class FeeTenderAssnDto extends BaseDto
{

    /**
     * A primitive long, so a JSON body without FeeNumber leaves this at 0 rather than null; the
     * same holds for TenderNumber.
     */
    @SerializedName("FeeNumber")
    private long mFeeNumber;

    @SerializedName("TenderNumber")
    private long mTenderNumber;

    /**
     * Constructor
     */
    public FeeTenderAssnDto()
    {
    }

    public long getFeeNumber()
    {
        return mFeeNumber;
    }

    public long getTenderNumber()
    {
        return mTenderNumber;
    }

    public void setFeeNumber(long feeNumber)
    {
        mFeeNumber = feeNumber;
    }

    public void setTenderNumber(long tenderNumber)
    {
        mTenderNumber = tenderNumber;
    }

    /**
     * Copy constructor
     */
    public FeeTenderAssnDto(FeeTenderAssnDto source)
    {
        // Base fields are copied first, then the two numbers; a null source throws at the latest
        // on the field reads.
        super(source);
        mFeeNumber = source.mFeeNumber;
        mTenderNumber = source.mTenderNumber;
    }

}
