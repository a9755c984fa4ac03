/*
 * Lists the commands a caller can issue to a reader, such as timeouts, volume, configuration reads
 * and writes, serial number, battery, and PIN details. Most commands take a MessageListener that
 * receives the outcome. Other methods manage lists of DeviceExtraKey commands.
 */
package device.api;

import java.util.List;
import java.util.Set;

import app.callbacks.MessageListener;
import app.reader.config.EmvAid;
import app.reader.config.DeviceConnection;
import app.reader.config.RsaPublicKeyInfo;
import app.reader.model.DeviceExtraKey;
import app.reader.model.Language;

public interface DeviceOperations {

	Boolean checkCapability(DeviceConnection connection);

	void setTimeout(Integer seconds, MessageListener messageHandler);

	/**
	 * Eleven Boolean flags come before option and the handler, so arguments must follow the
	 * parameter order exactly; the compiler cannot catch two swapped flags.
	 */
	void configureTransaction(Boolean allowMsr, Boolean allowEmv, Boolean allowIcc, Boolean useOnlinePin, Boolean useOfflinePin, Boolean useSignature, Boolean disableIccFallback, Boolean surachargeOnManualEntry, Boolean disableSurchargeOnCash, Boolean inputAmountFirst, Boolean collectAmountFollowingTap, Integer option, MessageListener msgHandler);

	void resetDevice(MessageListener msgHandler);

	void setVolume(Integer level, MessageListener messageHandler);

	void readConfig(MessageListener messageHandler);

	void applyProfile(RsaPublicKeyInfo rsaPublicKeyInfo, MessageListener messageHandler);

	void readSerialNumber(MessageListener messageHandler);

	void queueCommands(List<DeviceExtraKey> cmds, MessageListener msgHandler);

	void readPinDetails(MessageListener msgHandler);

	void setDisabledTypes(Set<EmvAid> disabledTypes, MessageListener messageHandler);

	void sendCommandList(List<DeviceExtraKey> cmds, MessageListener msgHandler);

	void clearQueue(List<DeviceExtraKey> cmds);

	void removeCommands(List<DeviceExtraKey> type);

	void readStatus(MessageListener messageHandler);

	void addCommands(List<DeviceExtraKey> type);

	void replaceCommands(List<DeviceExtraKey> type);

	void setEnabledTypes(Set<EmvAid> enabledType, MessageListener messageHandler);

	void writeConfig(List<DeviceExtraKey> cmds, MessageListener msgHandler);

	void configureKey(Integer appId, Language language, Byte majorVersion, Byte minorVersion, MessageListener msgHandler);

	void readBattery(MessageListener messageHandler);

	void flushCommands(List<DeviceExtraKey> cmds);

	void sendRequests(List<DeviceExtraKey> requests, MessageListener msgHandler);

	void sendBatch(List<DeviceExtraKey> batch, MessageListener msgHandler);

	EventHandler getEventHandler();

	/**
	 * DeviceConfig carries a PinType that is UNKNOWN unless a subclass changes it.
	 */
	DeviceConfig getState();
}
