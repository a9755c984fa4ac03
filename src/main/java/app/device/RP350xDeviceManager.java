/*
 * Singleton device manager for the RP350x audio-jack reader. getInstance binds one instance to a
 * communication manager, and disconnect clears it so the next getInstance builds a fresh one.
 * Reader commands are wrapped in PendingCommand objects and run on the shared transport, and
 * CommandCallback passes each result to the caller's MessageListener. startScan registers a
 * headset receiver and disconnect unregisters it, with the busy flag recording whether that
 * registration is in place.
 */
package app.device;

import android.content.Context;

import java.util.EnumMap;

import app.callbacks.MessageListener;
import app.callbacks.StatusListener;
import app.callbacks.UpdateListener;
import app.emv.Logger2;
import app.vellerel.VellerelCommunicationManager;
import app.vellerel.PendingCommand;
import app.reader.config.DeviceConnection;
import app.reader.model.DeviceExtraKey;
import app.reader.model.ErrorCode;
import app.reader.model.Language;
import app.reader.model.OperationResult;
import app.reader.model.ReaderCommand;
import app.reader.model.ReaderModel;
import app.reader.model.TransportType;
import device.api.DeviceConfig;
import device.api.DeviceManager;
import device.api.EventHandler;

/**
 * handle the communication between card reader and the device for audio reader rp350x
 *
 */
public final class RP350xDeviceManager extends AbstractVellerelReader {
    private static DeviceManager instance;

    private RP350xDeviceManager(VellerelCommunicationManager man) {
        this.transport = man;
    }

    /**
     * Return the communication manager instance based on the Singleton design pattern
     *
     * @param man For audio reader
     * @return Communication manager instance
     */
    public static DeviceManager getInstance(VellerelCommunicationManager man) {
        // Only the first call's communication manager is used. Later calls return the existing
        // instance and ignore man until disconnect clears the field.
        if (instance == null) {
            instance = new RP350xDeviceManager(man);
        }
        return instance;
    }

    @Override
    public void connect(Context context, Boolean mocked, Long pause, UpdateListener updateListener) {
        // mocked and pause play no part here; the audio-jack connection is reported straight away
        // through addAudioJackDevice.
        addAudioJackDevice(context, true, updateListener);
    }

    @Override
    public EventHandler getEventHandler() {
        return getDisplayListener();
    }

    @Override
    public void readPinDetails(MessageListener responseHandler) {
        // The command goes out on the shared transport with the inherited timeout, and
        // CommandCallback forwards the reader's reply to responseHandler.
        PendingCommand execute = new PendingCommand(ReaderCommand.GenerateBeep, VellerelCommandHelper.getVersionCommand(), timeout);
        CommandCallback commandCallback = new CommandCallback(responseHandler);
        execute.execute(transport, commandCallback);
    }

    @Override
    public void configureKey(Integer keyIndex, Language language, Byte txType, Byte secured, MessageListener responseHandler) {
        // Rejects keyIndex 66 or above, because 66 * 1000 = 66000 exceeds 0xFFFF while 65 * 1000 =
        // 65000 still fits in four hex digits. Also rejects a null language or a secured value
        // other than 0 or 1. The error goes to responseHandler as a map, and no command is sent.
        if (keyIndex * 1000 > 0xFFFF || language == null || (secured != 0 && secured != 1)) {
            EnumMap<DeviceExtraKey, Object> map = new EnumMap<>(DeviceExtraKey.class);
            map.put(DeviceExtraKey.Command, ReaderCommand.ConfigureUserInterfaceOptions);
            map.put(DeviceExtraKey.ResponseCode, OperationResult.Error);
            map.put(DeviceExtraKey.ErrorCode, ErrorCode.InvalidParameters);
            notifyResponse(responseHandler, map);
            return;
        }
        // The body is the scaled key index as four hex digits, then the language hex code, then
        // txType and secured as two hex digits each. For keyIndex 2, txType 1 and secured 1 it
        // starts with 07D0 and ends with 0101.
        String value = String.format("%04X%s%02X%02X", keyIndex * 1000, language.getHexCode(), txType, secured);
        // Prefixes the body's byte count (hex characters / 2) as four hex digits and appends 00. A
        // 12-character body gets the prefix 0006.
        value = String.format("%04X%s00", value.length() / 2, value);
        PendingCommand execute = new PendingCommand(ReaderCommand.ConfigureUserInterfaceOptions,
                String.format("FF810600%s", value),
                timeout);
        CommandCallback commandCallback = new CommandCallback(responseHandler);
        execute.execute(transport, commandCallback);
    }

    public void addAudioJackDevice(Context context, Boolean interActive, UpdateListener updateListener) {
        // Builds a fixed RP350x audio-jack connection without probing any hardware. onUpdate is
        // called before onStart, so the listener already holds the connection when start is
        // signalled.
        DeviceConnection connection = new DeviceConnection(getType(), TransportType.AudioJack, "RP350x", "Audio Jack");
        updateListener.onUpdate(connection);
        updateListener.onStart();
    }

    @Override
    public void readStatus(MessageListener responseHandler) {
        PendingCommand execute = new PendingCommand(ReaderCommand.ReadCapabilities, VellerelCommandHelper.getPowerOffCommand(), timeout);
        CommandCallback commandCallback = new CommandCallback(responseHandler);
        execute.execute(transport, commandCallback);
    }

    @Override
    public boolean startScan(Context context, StatusListener statusHandler) {
        Logger2.debug("RP350XDeviceManager", "initialize");
        // When a previous scan left the receiver registered, it is unregistered against the old
        // context before that context is replaced, so it is never registered twice.
        if (this.context != null && busy) {
            unregisterHeadsetReceiver(this.context, headsetReceiver);
        }
        // Keeps the application context rather than the one passed in, so the stored reference is
        // not tied to a single activity.
        this.context = context.getApplicationContext();
        this.statusHandler = statusHandler;
        maximizeVolume();
        registerHeadsetReceiver(this.context, headsetReceiver);
        // busy marks the headset receiver as registered; disconnect checks it before
        // unregistering.
        busy = true;
        return super.startScan(context, statusHandler);
    }

    /**
     * Close communication with the device and release the memory used by
     * the communication infrastructure
     *
     * @return True if the release succeeded
     */
    @Override
    public boolean disconnect() {
        Logger2.debug("RP350XDeviceManager", "release");
        // Unregisters only if startScan registered the receiver. Clearing instance lets the next
        // getInstance build a new manager.
        if (busy) {
            unregisterHeadsetReceiver(context, headsetReceiver);
        }
        busy = false;
        instance = null;
        return super.disconnect();
    }

    @Override
    public DeviceConfig getState() {
        return getDeviceState();
    }

    @Override
    public ReaderModel getType() {
        return ReaderModel.RP350x;
    }

    /**
     * Fixed capability answers for the base class: attached, but not ready, not
     * contactless-capable and not busy.
     */
    @Override
    protected boolean isReaderAttached() {
        return true;
    }

    @Override
    protected boolean isReaderReady() {
        return false;
    }

    @Override
    protected boolean isContactlessSupported() {
        return false;
    }

    @Override
    protected boolean isReaderBusy() {
        return false;
    }
}
