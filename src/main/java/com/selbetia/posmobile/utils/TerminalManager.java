/*
 * Keeps the chosen payment terminal's settings in app preferences and turns them into terminal
 * sessions through the registered drivers. applyRegisterHardware, useVirtualTerminal and
 * saveAgencyTerminalSettings write the device id, connection type, host and port.
 * getSelectedTerminal reads them back, getTerminal validates them, and createTerminal asks the
 * first driver that lists the device id to open a session. The capability checks use the same
 * first-match driver lookup and answer false when no driver lists the device. Every lookup goes
 * through getCardReaderDrivers, so the run mode decides which driver set is searched.
 */
package com.selbetia.posmobile.utils;

import android.content.Context;
import android.text.TextUtils;

import app.common.PrinterModel;
import config.AppConfig;
import app.constants.PreferenceKey;
import app.payment2.TerminalPaymentRequest;
import audit.upload.AuditLog;
import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.pos.library.constants.enums.PaymentTerminalAction;
import com.selbetia.pos.library.domainobjects.HardwareEnvironment;
import com.selbetia.pos.library.domainobjects.PaymentTerminalAttributes;
import com.selbetia.pos.library.domainobjects.PaymentTerminalCapabilities;
import com.selbetia.pos.library.domainobjects.PaymentTerminalResponse;
import com.selbetia.pos.library.utils.DeviceHardwareUtils;
import com.selbetia.pos.library.webservices.enums.ConnectionType;
import com.selbetia.pos.library.webservices.enums.DeviceType;
import com.selbetia.pos.library.webservices.enums.HardwareType;
import com.selbetia.pos.library.webservices.enums.RegisterImageType;
import com.selbetia.pos.library.webservices.enums.SupportedHardware;
import com.selbetia.pos.library.webservices.transferobjects.RegisterHardwareDto;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.prefs.MobilePrefs;
import com.selbetia.posmobile.data.repos.ConfigRepo;
import com.selbetia.posmobile.data.repos.LocationRepo;
import com.vitalpos.posmobile.R;

import payment.terminal.callback.PaymentTerminalCallback;
import payment.terminal.callback.TerminalDriver;
import payment.terminal.callback.TerminalRequestHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class TerminalManager
{
	private static final String TAG = "com.selbetia.posmobile.utils.o0";

	public static boolean hasTerminalDevice()
	{
		// -1 means no terminal is stored; getTerminal rejects the same value.
		return getTerminalDeviceId() != -1;
	}

	/**
	 * A terminal is considered ready when it does not need setup, otherwise its own ready state decides.
	 */
	public static boolean isTerminalUsable(TerminalRequestHandler terminal)
	{
		// The setup check reads the stored device id, not the handler's own device, so a handler
		// built from other settings is judged by the stored terminal's capabilities.
		if (terminal != null)
		{
			if (isTerminalSetupRequired()) {
				return terminal.isReady();
			}
			return true;
		}
		return false;
	}

	public static boolean hasVirtualTerminalAvailable()
	{
		TerminalDriver[] drivers = getCardReaderDrivers();

		if (drivers != null)
		{
			for (TerminalDriver driver : drivers)
			{
				// Unlike the other lookups, this scans each driver's Mobile device ids directly
				// rather than the list filtered by supported hardware and device model.
				int[] deviceIds = driver.getDeviceIds(DeviceType.Mobile);

				for (int deviceId : deviceIds)
				{
					if (deviceId  == SupportedHardware.VirtualTerminal.id) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public static boolean isSearchSupported(int deviceId, int connectionTypeId) {
		TerminalDriver[] drivers = getCardReaderDrivers();

		if (drivers != null)
		{
			for (TerminalDriver driver : drivers)
			{
				// Only the first driver whose filtered list contains deviceId is asked; later
				// drivers are never consulted, even if they also list it.
				int[] supportedDevices = driver.getSupportedDeviceIds(HardwareConfig.getSupportedHardwareIds(), DeviceHardwareUtils.getDeviceModelKey());

				for (int supportedDeviceId : supportedDevices)
				{
					if (supportedDeviceId == deviceId)
					{
						return driver.isSupported(supportedDeviceId, connectionTypeId);
					}
				}
			}
		}
		return false;
	}

	public static boolean applyRegisterHardware(RegisterHardwareDto paymentTerminalDevice) {
		// Hardware other than a swiper or payment terminal returns false and leaves preferences
		// untouched; true means the record was handled, which includes the skipped case below.
		if (paymentTerminalDevice.getHardwareType() != HardwareType.Swiper &&
				paymentTerminalDevice.getHardwareType() != HardwareType.PaymentTerminal) {
			return false;
		}

		int deviceId = paymentTerminalDevice.getSupportedHardware().id;
		ConnectionType connectionType = paymentTerminalDevice.getConnectionType();

		String host = paymentTerminalDevice.getAddress();
		String port = paymentTerminalDevice.getPort();

		// A device that no current driver offers is logged and reported as handled, and the
		// previously stored terminal settings stay in place.
		if (!isDeviceIncluded(deviceId))
		{
			AuditLog.debug(TAG, AuditEvent.Generic, "Terminal deviceId " + deviceId + " not included in flavor - skipping");
			return true;
		}

		// Old settings are removed first, so a missing connection type or an unparseable port
		// leaves that key cleared rather than holding the previous terminal's value.
		clearTerminalSettings();

		PosMobileApp.getInstance().getPrefs().set(PreferenceKey.TERMINAL_DEVICE_ID, deviceId);
		AuditLog.debug(TAG, AuditEvent.Generic, "Updated terminal deviceId: " + deviceId);

		// A virtual terminal record without a connection type is given the Internal type so that
		// it can still be saved.
		if (connectionType == null && deviceId == SupportedHardware.VirtualTerminal.id) {
			connectionType = ConnectionType.Internal;
		}

		// The connection type is saved only if getConnectionTypeIds lists it for this device;
		// otherwise the key stays cleared and getSelectedTerminal will pass -1 unless
		// getConnectionType resolves something else.
		if (connectionType != null && connectionTypeSupported(deviceId, connectionType.id)) {
			PosMobileApp.getInstance().getPrefs().set(PreferenceKey.TERMINAL_CONNECTION_TYPE_ID, connectionType.id);
			AuditLog.debug(TAG, AuditEvent.Generic, "Updated terminal connectionTypeId: " + connectionType.id);
		}

		if (!TextUtils.isEmpty(port))
		{
			try {
				// Example: a port of "9100" is stored as 9100, while "abc" throws
				// NumberFormatException, which is logged, and the port key stays cleared.
				int iPort = Integer.parseInt(port);
				PosMobileApp.getInstance().getPrefs().set(PreferenceKey.TERMINAL_PORT, iPort);
			}
			catch (Exception e) {
				AppLogger.logException(TAG, e, "Exception caught while processing setFromRegisterHardwareDto() with device = [%s]", paymentTerminalDevice);
			}
		}

		// The host is written even when it is null or empty; getTerminal only demands it for some
		// connection types.
		PosMobileApp.getInstance().getPrefs().set(PreferenceKey.TERMINAL_HOST, host);
		return true;
	}

	/**
	 * Only the device id and connection type are set; any stored host and port are kept.
	 */
	public static void useVirtualTerminal() {
		MobilePrefs prefs = PosMobileApp.getInstance().getPrefs();
		prefs.set(PreferenceKey.TERMINAL_DEVICE_ID, SupportedHardware.VirtualTerminal.id);
		prefs.set(PreferenceKey.TERMINAL_CONNECTION_TYPE_ID, ConnectionType.Internal.id);
	}

	public static boolean isSilentSetupAvailable()
	{
		return silentSetupSupported(getTerminalDeviceId());
	}

	public static void runSilentSetup(Context context, boolean forceSetup)
	{
		try
		{
			// Each call builds a new handler with no-op callbacks, so the setup result is not
			// observed here; a null handler from failed validation means nothing is sent.
			TerminalRequestHandler terminal = getSelectedTerminal(context, new DefaultTerminalCallbacks());
			if (terminal != null && isTerminalSetupRequired() && isSilentSetupAvailable()) {

				// Setup is sent only when the stored device both requires setup and supports
				// silent setup, and then only if the handler is not ready or forceSetup is set.
				if (!terminal.isReady() || forceSetup) {
					terminal.sendRequest(new TerminalPaymentRequest(PaymentTerminalAction.Setup));
				}
			}
		}
		catch (Exception e)
		{
			AppLogger.logException(TAG, e, "Unable to do silent setup in selected terminal. Reason:[%s]", e.getMessage());
		}
	}

	public static boolean isTerminalSetupRequired()
	{
		return terminalNeedsSetup(getTerminalDeviceId());
	}

	/**
	 * Logs a successful BeginSession response and ignores every other event through the inherited
	 * empty callbacks.
	 */
	public static class SessionStartListener extends DefaultTerminalCallbacks
	{
		@Override
		public void iM3TerminalOnResponse(PaymentTerminalResponse response)
		{
			if (response.getAction().equals(PaymentTerminalAction.BeginSession)) {
				AppLogger.logInfo(TAG, "Payment terminal session started successfully");
			}
		}
	}


	public static void beginTerminalSession(TerminalRequestHandler terminal)
	{
		try
		{
			AppLogger.logInfo(TAG, "Sending terminal request with action:: BeginSession");
			if (terminal != null)
			{
				// The request is only sent here; the result arrives through whatever callbacks the
				// handler was created with, for example SessionStartListener.
				terminal.sendRequest(new TerminalPaymentRequest(PaymentTerminalAction.BeginSession));
			}
			else
			{
				AppLogger.logWarning(TAG, "Terminal is null. Could not send request with action:: BeginSession");
			}
		}
		catch (Exception e)
		{
			AppLogger.logThrowable(TAG, e, "Unable to silently begin terminal session, Reason:[%s]", e.getMessage());
		}
	}

	public static boolean isVirtualTerminalSelected()
	{
		// Both the virtual terminal and the virtual swiper ids count as virtual.
		return  getTerminalDeviceId() == SupportedHardware.VirtualTerminal.id ||
				getTerminalDeviceId() == SupportedHardware.VirtualSwiper.id;
	}
	/**
	 * Writes the four printer keys as given, with no driver or connection-type check.
	 */
	public static void savePrinterSettings(int deviceId, int connectionTypeId, String host, int port) {
		PosMobileApp.getInstance().getPrefs().set(PreferenceKey.PRINTER_DEVICE_ID, deviceId);
		PosMobileApp.getInstance().getPrefs().set(PreferenceKey.PRINTER_CONNECTION_TYPE_ID, connectionTypeId);
		PosMobileApp.getInstance().getPrefs().set(PreferenceKey.PRINTER_HOST, host);
		PosMobileApp.getInstance().getPrefs().set(PreferenceKey.PRINTER_PORT, port);
	}

	/**
	 * Unlike applyRegisterHardware, this overwrites the terminal keys without clearing them first
	 * or checking driver support, and it also stores the register template id and serial number.
	 */
	public static void saveAgencyTerminalSettings(int registerTemplateId, int deviceId, int connectionTypeId, String host, int port, String serialNumber)
	{
		PosMobileApp.getInstance().getPrefs().set(PreferenceKey.AGENCY_REGISTER_TEMPLATE_ID, registerTemplateId);
		PosMobileApp.getInstance().getPrefs().set(PreferenceKey.TERMINAL_DEVICE_ID, deviceId);
		PosMobileApp.getInstance().getPrefs().set(PreferenceKey.TERMINAL_CONNECTION_TYPE_ID, connectionTypeId);
		PosMobileApp.getInstance().getPrefs().set(PreferenceKey.TERMINAL_HOST, host);
		PosMobileApp.getInstance().getPrefs().set(PreferenceKey.TERMINAL_PORT, port);
		PosMobileApp.getInstance().getPrefs().set(PreferenceKey.TERMINAL_SERIAL_NUMBER, serialNumber);
	}

	/**
	 * Only the device, connection type, host and port keys are removed; the serial number and
	 * printer keys are left as they are.
	 */
	public static void clearTerminalSettings() {
		PosMobileApp.getInstance().getPrefs().remove(PreferenceKey.TERMINAL_DEVICE_ID);
		PosMobileApp.getInstance().getPrefs().remove(PreferenceKey.TERMINAL_CONNECTION_TYPE_ID);
		PosMobileApp.getInstance().getPrefs().remove(PreferenceKey.TERMINAL_HOST);
		PosMobileApp.getInstance().getPrefs().remove(PreferenceKey.TERMINAL_PORT);
	}

	private static TerminalRequestHandler createTerminal(Context context, int deviceId, int connectionTypeId, String host, int port, PaymentTerminalCallback callbacks) {
		TerminalDriver[] drivers = getCardReaderDrivers();

		if (drivers != null) {
			for (TerminalDriver driver : drivers) {
				int[] supportedDevices = driver.getSupportedDeviceIds(HardwareConfig.getSupportedHardwareIds(), DeviceHardwareUtils.getDeviceModelKey());

				for (int supportedDeviceId : supportedDevices) {
					if (supportedDeviceId == deviceId) {
						AppLogger.logDebug(TAG, "Supported device found!");
						PaymentTerminalAttributes attributes = buildAttributes(deviceId, connectionTypeId, host, port);
						// The session gets a fresh environment plus attributes built from the
						// stored configuration at this moment, so repo changes after this call do
						// not reach the session.
						return driver.createSession(buildEnvironment(context), attributes, callbacks);
					}
				}
			}
		}

			// Reached when no driver lists the device id, including when the driver array is null;
			// callers then get null.
			AppLogger.logError(TAG, "No supported card readers found matching deviceId [%s]", deviceId);
		return null;
	}

	private static PaymentTerminalCapabilities findCapabilities(int deviceId)
	{
		TerminalDriver[] drivers = getCardReaderDrivers();
		if (drivers != null)
		{
			for (TerminalDriver driver : drivers)
			{
				int[] supportedDevices = driver.getSupportedDeviceIds(HardwareConfig.getSupportedHardwareIds(), DeviceHardwareUtils.getDeviceModelKey());

				for (int supportedDeviceId : supportedDevices)
				{

					if (supportedDeviceId == deviceId)
					{
						// Capabilities come from the first matching driver; a null result makes
						// every capability helper below answer false.
						return driver.getCapabilities(supportedDeviceId);
					}
				}
			}
		}
		return null;
	}

	public static ConnectionType getConnectionType() {
		return ConnectionType.fromId(PosMobileApp.getInstance().getPrefs().getInt(PreferenceKey.TERMINAL_CONNECTION_TYPE_ID));
	}

	public static int[] getConnectionTypeIds(int deviceId) {
		TerminalDriver[] drivers = getCardReaderDrivers();

		if (drivers != null) {
			for (TerminalDriver driver : drivers) {
				int[] supportedDevices = driver.getSupportedDeviceIds(HardwareConfig.getSupportedHardwareIds(), DeviceHardwareUtils.getDeviceModelKey());

				for (int supportedDeviceId : supportedDevices) {
					if (supportedDeviceId == deviceId) {
						// A device id that PrinterModel recognises takes its connection ids from
						// the model; otherwise the array returned by the driver's getDeviceStatus
						// is used as the id list.
						PrinterModel model = PrinterModel.fromId(supportedDeviceId);
						if (model != null) {
							return model.getConnectionTypeIds();
						}
						else {
							return driver.getDeviceStatus(supportedDeviceId);
						}
					}
				}
			}
		}

		// Null when no driver lists the device, which connectionTypeSupported treats as
		// unsupported.
		return null;
	}

	public static int getTerminalDeviceId() {
		// hasTerminalDevice and getTerminal compare this value with -1 to detect an unset
		// terminal.
		return PosMobileApp.getInstance().getPrefs().getInt(PreferenceKey.TERMINAL_DEVICE_ID);
	}

	private static boolean silentSetupSupported(int deviceId) {
		PaymentTerminalCapabilities capabilities = findCapabilities(deviceId);
		return capabilities != null && capabilities.isSilentSetupSupported();
	}

	/**
	 * Each capability query pairs a per-device check with a public wrapper for the stored device
	 * id, and all of them share the first-match lookup in findCapabilities.
	 */
	public static boolean terminalNeedsSetup(int deviceId) {
		PaymentTerminalCapabilities capabilities = findCapabilities(deviceId);
		return capabilities != null && capabilities.isSetupRequired();
	}

	private static boolean cancelSupported(int deviceId) {
		PaymentTerminalCapabilities capabilities = findCapabilities(deviceId);
		return capabilities != null && capabilities.isCancelSupported();
	}

	public static boolean isCancelAvailable() {
		return cancelSupported(getTerminalDeviceId());
	}

	public static boolean manualEntrySupported(int deviceId) {
		PaymentTerminalCapabilities capabilities = findCapabilities(deviceId);
		return capabilities != null && capabilities.isAppManualEntrySupported();
	}

	public static boolean isManualEntryAvailable() {
		return manualEntrySupported(getTerminalDeviceId());
	}

	private static boolean tipAdjustSupported(int deviceId) {
		PaymentTerminalCapabilities capabilities = findCapabilities(deviceId);
		return capabilities != null && capabilities.isTipAdjustSupported();
	}

	public static boolean isTipAdjustAvailable() {
		return tipAdjustSupported(getTerminalDeviceId());
	}

	private static boolean connectionTypeSupported(int deviceId, int connectionTypeId) {
		int[] connectionTypeIds  = getConnectionTypeIds(deviceId);

		if (connectionTypeIds == null) {
			return false;
		}

		// Linear search; example: with listed ids [1, 3], a connectionTypeId of 3 is supported and
		// 2 is not.
		for (int id : connectionTypeIds) {

			if (id == connectionTypeId) {
				return true;
			}
		}

		return false;
	}

	private static boolean isDeviceIncluded(int deviceId) {
		int[] deviceIds  = getAllDeviceIds();

		if (deviceIds == null) {
			return false;
		}


		// True when any driver's filtered list contains deviceId, so a device is included if at
		// least one driver offers it.
		for (int id : deviceIds) {
			if (id == deviceId) {
				return true;
			}
		}

		return false;
	}

	public static int[] getAllDeviceIds() {
		// Collects every driver's supported ids in driver order, keeping duplicates; example:
		// drivers listing [3, 5] and [5, 9] give [3, 5, 5, 9], and no drivers give an empty array.
		List<Integer> racers = new ArrayList<>();
		TerminalDriver[] drivers = getCardReaderDrivers();

		if (drivers != null) {
			for (TerminalDriver driver : drivers) {
				int[] drivers_devices_ids = driver.getSupportedDeviceIds(HardwareConfig.getSupportedHardwareIds(), DeviceHardwareUtils.getDeviceModelKey());
				for (int elementInt : drivers_devices_ids) {
					racers.add(elementInt);
				}
			}
		}

		int[] javaInts = new int[racers.size()];
		for (int i = 0; i < javaInts.length; i++) {
			javaInts[i] = racers.get(i);
		}
		return javaInts;
	}



	private static HardwareEnvironment buildEnvironment(Context context) {
		// Language, date and currency locales are fixed to US whatever the device locale is; the
		// public key comes from the current run mode.
		return new HardwareEnvironment()
				.setContext(context)
				.setLocaleLanguage(Locale.US)
				.setLocaleDate(Locale.US)
				.setLocaleCurrency(Locale.US)
				.setPublicKey(AppRunMode.getPublicKey());
	}

	public static String getTerminalHost() {
		return PosMobileApp.getInstance().getPrefs().getString(PreferenceKey.TERMINAL_HOST);
	}

	private static PaymentTerminalAttributes buildAttributes(int deviceId, int connectionTypeId, String host, int port) {
		PosMobileApp app = PosMobileApp.getInstance();
		ConfigRepo configRepo = app.getConfigRepo();
		LocationRepo locationRepo = app.getLocationRepo();

		PaymentTerminalAttributes attributes = new PaymentTerminalAttributes();
		// Connection values come from the arguments, while the provider config, active location
		// and register terminal id are read from the repos when this runs.
		attributes
				.setDeviceId(deviceId)
				.setConnectionTypeId(connectionTypeId)
				.setHost(host)
				.setPort(port)
				.setProviderConfig(configRepo.getCreditCardProviderConfig())
				.setLocationId(locationRepo.getActiveLocationId())
				.setRegisterTerminalId(configRepo.getRegisterTerminalId());
		return attributes;
	}

	public static int getTerminalPort()

	{
		// getTerminal treats -1 as no port when a TCP/IP connection needs one.
		return PosMobileApp.getInstance().getPrefs().getInt(PreferenceKey.TERMINAL_PORT);
	}

	public static String getPrinterHost()
	{
		return PosMobileApp.getInstance().getPrefs().getString(PreferenceKey.PRINTER_HOST);
	}

	/**
	 * Gets and returns credit card TerminalRequestHandler, use the handler to perform credit card operations
	 *
	 * @return TerminalRequestHandler
	 */
	public static TerminalRequestHandler getTerminal(Context context, int deviceid, int connectionTypeId, String host, int port, PaymentTerminalCallback callbacks) {
		// Checks run in order: an unset device id or connection type (-1) gives null. If search is
		// supported for that pair, USB and Bluetooth need a host and TCP/IP needs a host and a
		// port other than -1. A missing provider config gives null last. Example: TCP/IP with a
		// host but port -1 fails only when search is supported; otherwise the port is not checked
		// here.
		AppLogger.logInfo(TAG, "getTerminal() called with: context = [%s], callbacks = [%s]", context, callbacks);
		AppLogger.logInfo(TAG, "getTerminal() called with deviceId = [%s], connectionTypeId = [%s], host = [%s], port = [%s]", deviceid, connectionTypeId, host, port);

		if (deviceid == -1) {
			AppLogger.logError(TAG, "Undefined DeviceId");
			return null;
		}

		if (connectionTypeId == -1) {
			AppLogger.logError(TAG, "Undefined ConnectionTypeId");
			return null;
		}

		if(isSearchSupported(deviceid, connectionTypeId)) {

			AppLogger.logInfo(TAG, "Search is supported. Validating connection parameters.");

			if(connectionTypeId == ConnectionType.USB.id && TextUtils.isEmpty(host)) {
				AppLogger.logError(TAG, "Host is required for USB connections.");
				return null;
			}

			if(connectionTypeId == ConnectionType.TCP_IP.id && (TextUtils.isEmpty(host) || port == -1)) {
				AppLogger.logError(TAG, "Host and Port are required for TCP/IP connections.");
				return null;
			}

			if(connectionTypeId == ConnectionType.Bluetooth.id && TextUtils.isEmpty(host)) {
				AppLogger.logError(TAG, "Host is required for BT connections.");
				return null;
			}
		}

		// No provider config data means no payment processor is set up, so no session is created
		// even for valid connection settings.
		if (PosMobileApp.getInstance().getConfigRepo().getCreditCardProviderConfig().getData() == null)
		{
			AppLogger.logError(TAG, "Processor not enabled");
			return null;
		}
		return createTerminal(context, deviceid, connectionTypeId, host, port, callbacks);
	}

	/**
	 * Gets and returns currently selected credit card TerminalRequestHandler, use the handler to perform credit card operations
	 *
	 * @return TerminalRequestHandler
	 */
	public static TerminalRequestHandler getSelectedTerminal(Context context, final PaymentTerminalCallback callbacks)
	{
		// A missing connection type becomes -1, which getTerminal rejects.
		return getTerminal(context, getTerminalDeviceId(), getConnectionType() != null ? getConnectionType().id : -1, getTerminalHost(), getTerminalPort(), callbacks);
	}



	public static int getRegisterImageResId(RegisterImageType registerImageType)
	{
		// A null type and any value without a case both yield -1; only the listed unsupported
		// types are logged.
		if(registerImageType == null)
			return -1;

		int registerImageRes = -1;
		switch (registerImageType)
		{
			case IngenicoMoby3000:
				registerImageRes = R.drawable.device_img_moby3000;
				break;
			case IngenicoRP457cBT:
				registerImageRes = R.drawable.device_img_moby3000Bluetooth;
				break;
			case IngenicoMoby8500:
				registerImageRes = R.drawable.device_ing_moby8500;
				break;
			case BBPOSC2X:
				registerImageRes = R.drawable.device_img_c2x;
				break;
			case PaxA920:
			case PaxE500:
			case EloPayPoint13:
			case EloPayPoint15:
				AppLogger.logError(TAG, "Unsupported Register Image Type Provided: [%s]", registerImageType);
				break;
		}
		return registerImageRes;
	}

	public static String getTerminalSerialNumber()
	{
		return PosMobileApp.getInstance().getPrefs().getString(PreferenceKey.TERMINAL_SERIAL_NUMBER);
	}

	// Demo offline mode uses its own set of drivers
	private static TerminalDriver[] getCardReaderDrivers()
	{
		// Every driver lookup in this class goes through here, so switching the run mode changes
		// the device lists, capabilities and session creation together.
		return !PosMobileApp.getInstance().getConfigRepo().getApplicationRuntimeMode().equals(AppRunMode.RunMode.DEMO_OFFLINE) ?
				AppConfig.terminalDrivers : AppConfig.demoTerminalDrivers;
	}

}
