/*
 * Holds the data for one terminal interaction: its interaction type, a list of AIDs, form keys
 * with a form result map, three amounts, and two result values. Instances are plain mutable
 * holders whose setters return the object for chaining. The class performs no validation or
 * cross-checking between fields. Every field is a reference type, so any field not yet set reads
 * back as null.
 */
package com.selbetia.pos.library.domainobjects;

import com.selbetia.pos.library.constants.enums.TerminalInteractionType;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class PaymentTerminalInteraction
{
	/**
	 * The boxed Integer and Boolean stay null until set, so unboxing either one before a setter
	 * runs throws NullPointerException.
	 */
	private Integer                   mAidSelectionResult;
	private List<String>              mAids;
	private Boolean                   mAmountConfirmationResult;
	/**
	 * The array is stored by reference, so a later change to the caller's array is also visible
	 * through getFormKeys.
	 */
	private FormField[]               mFormKeys;
	/**
	 * Nothing checks that the keys of this map match the entries in mFormKeys.
	 */
	private Map<FormField, String>    mFormResult;
	private TerminalInteractionType   mInteractionType;
	/**
	 * The three amounts are independent BigDecimals; nothing here adds them up or checks their
	 * sign or scale.
	 */
	private BigDecimal                mSurchargeAmount;
	private BigDecimal                mTaxAmount;
	private BigDecimal                mTransactionAmount;

	public PaymentTerminalInteraction()
	{
	}

	/**
	 * Only the type is set here; every other field remains null until its setter is called.
	 */
	public PaymentTerminalInteraction(TerminalInteractionType interactionType)
	{
		mInteractionType = interactionType;
	}

	//region Getters

	public Integer getAidSelectionResult()
	{
		return mAidSelectionResult;
	}

	public List<String> getAids()
	{
		return mAids;
	}

	public Boolean getAmountConfirmationResult()
	{
		return mAmountConfirmationResult;
	}

	public FormField[] getFormKeys()
	{
		return mFormKeys;
	}

	public Map<FormField, String> getFormResult()
	{
		return mFormResult;
	}

	public TerminalInteractionType getInteractionType()
	{
		return mInteractionType;
	}

	public BigDecimal getSurchargeAmount()
	{
		return mSurchargeAmount;
	}

	public BigDecimal getTaxAmount()
	{
		return mTaxAmount;
	}

	public BigDecimal getTransactionAmount()
	{
		return mTransactionAmount;
	}

	//endregion

	//region Setters

	public PaymentTerminalInteraction setAidSelectionResult(Integer aidSelectionResult)
	{
		mAidSelectionResult = aidSelectionResult;
		return this;
	}

	public PaymentTerminalInteraction setAids(List<String> aids)
	{
		mAids = aids;
		return this;
	}

	public PaymentTerminalInteraction setAmountConfirmationResult(Boolean amountConfirmationResult)
	{
		mAmountConfirmationResult = amountConfirmationResult;
		return this;
	}

	public PaymentTerminalInteraction setFormKeys(FormField[] formKeys)
	{
		mFormKeys = formKeys;
		return this;
	}

	public PaymentTerminalInteraction setFormResult(Map<FormField, String> formResult)
	{
		mFormResult = formResult;
		return this;
	}

	public PaymentTerminalInteraction setInteractionType(TerminalInteractionType interactionType)
	{
		mInteractionType = interactionType;
		return this;
	}

	public PaymentTerminalInteraction setSurchargeAmount(BigDecimal surchargeAmount)
	{
		mSurchargeAmount = surchargeAmount;
		return this;
	}

	public PaymentTerminalInteraction setTaxAmount(BigDecimal taxAmount)
	{
		mTaxAmount = taxAmount;
		return this;
	}

	public PaymentTerminalInteraction setTransactionAmount(BigDecimal transactionAmount)
	{
		mTransactionAmount = transactionAmount;
		return this;
	}

	//endregion
}
