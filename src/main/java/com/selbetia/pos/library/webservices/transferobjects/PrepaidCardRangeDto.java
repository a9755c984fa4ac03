/*
 * Describes a prepaid card number range by start and end BIN, issuer name, card type and range id.
 * Gson maps it under the @SerializedName keys, and the copy constructor duplicates it field by
 * field.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.PaymentCardType;

public class PrepaidCardRangeDto extends BaseDto
{

	/**
	 * BINs are kept as strings, so leading zeros in the payload survive and no numeric comparison
	 * happens here.
	 */
	@SerializedName("StartBin")
	private String mStartBin;

	@SerializedName("EndBin")
	private String mEndBin;

	@SerializedName("IssuerName")
	private String mIssuerName;

	@SerializedName("PaymentCardTypeId")
	private PaymentCardType mPaymentCardType;

	/**
	 * Holds the PrepaidCardRangeId key; as a boxed Integer it is null when the payload omits it.
	 */
	@SerializedName("PrepaidCardRangeId")
	private Integer mPrepaidCardRange;

	public PrepaidCardRangeDto()
	{
	}

	public String getEndBin()
	{
		return mEndBin;
	}

	public String getIssuerName()
	{
		return mIssuerName;
	}

	public PaymentCardType getPaymentCardType()
	{
		return mPaymentCardType;
	}

	public Integer getPrepaidCardRange()
	{
		return mPrepaidCardRange;
	}

	public String getStartBin()
	{
		return mStartBin;
	}

	public void setEndBin(String endBin)
	{
		this.mEndBin = endBin;
	}

	public void setIssuerName(String issuerName)
	{
		this.mIssuerName = issuerName;
	}

	public void setPaymentCardType(PaymentCardType paymentCardType)
	{
		this.mPaymentCardType = paymentCardType;
	}

	public void setPrepaidCardRange(Integer prepaidCardRange)
	{
		this.mPrepaidCardRange = prepaidCardRange;
	}

	public void setStartBin(String startBin)
	{
		this.mStartBin = startBin;
	}

	public PrepaidCardRangeDto(PrepaidCardRangeDto clone)
	{
		super(clone);
		mStartBin = clone.mStartBin;
		mEndBin = clone.mEndBin;
		mIssuerName = clone.mIssuerName;
		mPaymentCardType = clone.mPaymentCardType;
		mPrepaidCardRange = clone.mPrepaidCardRange;
	}
}
