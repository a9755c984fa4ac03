/*
 * Gives an empty body for every terminal callback, so a caller can pass it where events are
 * ignored. A caller can also extend it and override only the events it needs, as TerminalManager's
 * SessionStartListener does with responses.
 */
package com.selbetia.posmobile.utils;

import com.selbetia.pos.library.constants.enums.PaymentTerminalAction;
import com.selbetia.pos.library.domainobjects.PaymentTerminalError;
import com.selbetia.pos.library.domainobjects.PaymentTerminalInteraction;
import com.selbetia.pos.library.domainobjects.PaymentTerminalResponse;

import payment.terminal.callback.PaymentTerminalCallback;

public class DefaultTerminalCallbacks implements PaymentTerminalCallback
{
	@Override
	public void iM3TerminalOnResponse(PaymentTerminalResponse response)
	{

	}

	@Override
	public void iM3TerminalOnError(PaymentTerminalError error)
	{

	}

	@Override
	public void iM3TerminalOnCancel(PaymentTerminalAction action)
	{

	}

	@Override
	public void iM3TerminalOnInteractionRequired(PaymentTerminalInteraction interaction)
	{

	}

	public void iM3TerminalOnTimeout()
	{

	}

	public void iM3TerminalOnConnectionIdle()
	{

	}


}
