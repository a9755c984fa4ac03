package payment.terminal.callback;

import com.selbetia.pos.library.constants.enums.PaymentTerminalAction;
import com.selbetia.pos.library.domainobjects.PaymentTerminalError;
import com.selbetia.pos.library.domainobjects.PaymentTerminalInteraction;
import com.selbetia.pos.library.domainobjects.PaymentTerminalResponse;

/**
 * An interface for receiving events from PaymentTerminal
 */
public interface PaymentTerminalCallback {

	/**
	 * Receive interactions from PaymentTerminal to request user(cashier)'s
	 * interactions
	 *
	 * @param interaction
	 *            requested interaction
	 */
	public void iM3TerminalOnInteractionRequired(
			PaymentTerminalInteraction interaction);

	/**
	 * Receive if the action is cancelled.
	 *
	 * @param action
	 *            cancelled action
	 */
	public void iM3TerminalOnCancel(PaymentTerminalAction action);

	/**
	 * Receive the response to an action
	 *
	 * @param response
	 *            a response of an action
	 */
	public void iM3TerminalOnResponse(PaymentTerminalResponse response);

	/**
	 * Receive the error information when calling an action
	 *
	 * @param error
	 *            error information
	 */
	public void iM3TerminalOnError(PaymentTerminalError error);

}
