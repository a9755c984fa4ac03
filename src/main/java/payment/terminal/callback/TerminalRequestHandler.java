package payment.terminal.callback;

import com.selbetia.pos.library.domainobjects.PaymentTerminalInteraction;
import com.selbetia.pos.library.domainobjects.PaymentTerminalRequest;

/**
 * An interface for handling requests and interactions of a payment terminal
 * session.
 */
public interface TerminalRequestHandler {
	/**
	 * Handle a request.
	 *
	 * @param request
	 *            request to handle
	 */
	public void sendRequest2(PaymentTerminalRequest request);

	public void sendRequest(PaymentTerminalRequest request);

	/**
	 * Handle an interaction.
	 *
	 * @param optInteraction
	 *            interaction to handle
	 */
	public void handleInteraction(PaymentTerminalInteraction optInteraction);

	/**
	 * The names the void and open refund screens use for sendRequest and handleInteraction.
	 */
	default void processRequest(PaymentTerminalRequest request) {
		sendRequest(request);
	}

	default void sendInteraction(PaymentTerminalInteraction interaction) {
		handleInteraction(interaction);
	}

	/**
	 * Return true if it is ready to receive the interactions
	 *
	 * @return if it is ready to receive the interactions
	 */
	public boolean isReady();
}
