/*
 * Declares what a terminal driver provides: listing device ids by connection type or by tags,
 * checking tag support and device status, reading a terminal's capabilities, and opening a
 * TerminalRequestHandler session bound to a hardware environment, terminal attributes and a
 * PaymentTerminalCallback.
 */
package payment.terminal.callback;

import com.selbetia.pos.library.domainobjects.HardwareEnvironment;
import com.selbetia.pos.library.domainobjects.PaymentTerminalAttributes;
import com.selbetia.pos.library.domainobjects.PaymentTerminalCapabilities;
import com.selbetia.pos.library.webservices.enums.DeviceType;

import java.util.List;

/**
 * An interface for creating TerminalRequestHandler sessions and
 * querying terminal information.
 */
public interface TerminalDriver {
	public boolean isSupported(int tag, int value);

	public int[] getSupportedDeviceIds(List<Integer> tagList, String tagString);

	public PaymentTerminalCapabilities getCapabilities(int terminalId);

	public int[] getDeviceIds(DeviceType connType);

	public int[] getDeviceStatus(int hardwareId);

	/**
	 * Create an object implementing TerminalRequestHandler.
	 */
	public TerminalRequestHandler createSession(
			HardwareEnvironment terminalEnvironment,
			PaymentTerminalAttributes terminalAttributes,
			PaymentTerminalCallback terminalCb);

}
