/*
 * Represents a payment-terminal failure as a friendly message plus a detailed message. The
 * friendly message and the type are held in an owned PaymentTerminalEvent rather than in fields of
 * this class. Reading or writing the friendly message goes through that event, so replacing it
 * with setEvent also replaces the friendly message and the type shown by toString. Setters return
 * the instance so calls can be chained.
 */
package com.selbetia.pos.library.domainobjects;

import java.util.Objects;

public class PaymentTerminalError
{
	private String                mDetailedMessage;
	private PaymentTerminalEvent  mEvent = new PaymentTerminalEvent();

	public PaymentTerminalError()
	{
	}

	public PaymentTerminalError(String message, String detailedMessage)
	{
		this();
		// The type stays UNKNOWN from the default event; a null message throws
		// NullPointerException here, before the detailed message is set.
		setFriendlyMessage(message);
		setDetailedMessage(detailedMessage);
	}
	public PaymentTerminalError(PaymentTerminalEvent.Type type, String message, String detailedMessage)
	{
		this();
		mEvent.setType(type);
		setFriendlyMessage(message);
		setDetailedMessage(detailedMessage);
	}
	//region Getters

	public String getDetailedMessage()
	{
		return mDetailedMessage;
	}

	public PaymentTerminalEvent getEvent()
	{
		return mEvent;
	}

	public String getFriendlyMessage()
	{
		return mEvent.getMessage();
	}

	//endregion

	//region Setters

	public PaymentTerminalError setDetailedMessage(String detailedMessage)
	{
		mDetailedMessage = detailedMessage;
		return this;
	}

	public PaymentTerminalError setEvent(PaymentTerminalEvent event)
	{
		mEvent = Objects.requireNonNull(event);
		return this;
	}

	public PaymentTerminalError setFriendlyMessage(String friendlyMessage)
	{
		mEvent.setMessage(Objects.requireNonNull(friendlyMessage));
		return this;
	}

	//endregion

	//region Operations

	@Override
	public String toString()
	{
		return "Error{" + "Type=" + mEvent.getType() + ", FriendlyMessage=" + mEvent.getMessage() + ", DetailedMessage=" + mDetailedMessage + "}";
	}

	//endregion
}
