/*
 * Drives a card reader over a pluggable transport. Public operations build command strings with
 * VellerelCommandHelper and run them as PendingCommand exchanges, and a CommandCallback per
 * exchange turns sent notices, statuses, timeouts, errors and reply bytes into response maps for
 * the caller's MessageListener. Replies are parsed by VellerelResponseParser against five DOL
 * lists that configuration calls store in fields, so those lists shape how transaction replies
 * decode. Fields also carry state across exchanges: cached version and capability replies, KSN and
 * track data reused within a transaction, queued AIDs sent in chunks, a held-back start reply
 * awaiting application selection, and the command and listener for a DOL retry.
 */
package app.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.callbacks.BatchListener;
import app.callbacks.MessageListener;
import app.callbacks.ReaderListener;
import app.callbacks.ReleaseHandler;
import app.callbacks.StatusListener;
import app.emv.ByteUtil;
import app.emv.HexConverter;
import app.emv.Logger2;
import app.emv.TransactionTagRules;
import app.vellerel.OpenDeviceStatus;
import app.vellerel.PendingCommand;
import app.reader.config.CommParameterHolder;
import app.reader.config.ConnectionSession;
import app.reader.config.DeviceConnection;
import app.reader.config.EmvAid;
import app.reader.config.ReaderInfo;
import app.reader.config.RsaPublicKeyInfo;
import app.reader.config.StringPair;
import app.reader.config.TerminalInfo2;
import app.reader.config.TrackData;
import app.reader.model.CardTechnology;
import app.reader.model.DeviceExtraKey;
import app.reader.model.DolType;
import app.reader.model.ErrorCode;
import app.reader.model.Language;
import app.reader.model.OperationResult;
import app.reader.model.ReaderCommand;
import app.reader.model.ReaderModel;
import app.reader.model.TerminalStatus;
import app.reader.model.TransportType;
import app.reader.model.VasResult;
import app.reader.spi.PrinterResponseListener;
import app.transport.AudioJackTransport;
import device.api.BaseDeviceManager;
import device.api.DeviceConfig;
import device.api.DeviceOperations;
import device.api.ReaderApi;
import device.api.ReaderCallbacks;

public abstract class AbstractVellerelReader extends BaseDeviceManager implements DeviceOperations,
        ReaderCallbacks {
    private static final String TAG = "VellerelReader";
    /**
     * Application identifiers matched by findKnownAid; on the RP350x model a listed AID found here
     * is selected without asking the caller, and a high-priority application outside this set is
     * held back for the caller to choose.
     */
    private static final Set<EmvAid> knownAids;
    /**
     * Updates headsetPlugged and may re-open the audio-jack link when it receives plug broadcasts.
     */
    protected final HeadsetReceiver headsetReceiver = new HeadsetReceiver();
    /**
     * Virtual track string from the last magnetic-card reply; it is reset to an empty string on
     * timeouts, error replies and successful opens.
     */
    protected String virtualTrackData;
    /**
     * Passed as the exchange timeout to every PendingCommand built in this class, including those
     * whose own argument is also named timeout.
     */
    protected int timeout = 10;
    /**
     * Command and listener of the latest sendCommandList or sendBatch call; DolRetryCallback reads
     * them when the reply arrives, so a second call before the first answers changes where the
     * first one's retry and result go.
     */
    protected ReaderCommand lastCommand;
    protected MessageListener pendingCallback;
    /**
     * DOL lists set by the configuration methods and passed to
     * VellerelResponseParser.parseEmvResponse on every EMV reply; responseDol and onlineDol end
     * with KSN and EncryptedTrack, while amountDol has them removed.
     */
    protected List<DeviceExtraKey> amountDol;
    protected List<DeviceExtraKey> responseDol;
    protected List<DeviceExtraKey> onlineDol;
    protected List<DeviceExtraKey> contactlessResponseDol;
    protected List<DeviceExtraKey> contactlessOnlineDol;
    /**
     * Receives open and close outcomes from the transport for the openReader and closeReader calls
     * made here.
     */
    protected ConnectionCallback connectionCallback = new ConnectionCallback();
    /**
     * True while a start-transaction or swipe wait may be cancelled; cancelWait only acts when it
     * is set, and replies, timeouts and card-presented statuses clear it.
     */
    protected boolean commandInProgress;
    protected Context context;
    protected StatusListener statusHandler;
    protected boolean busy;
    /**
     * Passed into the session built when a headset is plugged in; disconnect clears it.
     */
    protected CommParameterHolder readerConfig;
    /**
     * Released at most once by postReleaseStatus, which nulls it afterwards.
     */
    private ReleaseHandler releaseHandler;
    /**
     * Holds the status handler across disconnect so the close event can still be reported once;
     * ConnectionCallback.onMessage nulls it after use.
     */
    private StatusListener internalReleaseHandler;
    /**
     * Set by HeadsetReceiver and cleared when a Bluetooth connection is configured; close reports
     * pass their message on only while it is true.
     */
    private boolean headsetPlugged;
    /**
     * Set when the transport accepted a cancel, so onResponse swallows the one cancel-failed error
     * that may follow.
     */
    private boolean cancelWaitRequested;
    /**
     * KSN and encrypted track of the current transaction, reused by handleResponse for replies
     * that lack them; cleared when a transaction starts and on disconnect.
     */
    private StringPair swipeData;
    /**
     * Marks an application selection issued automatically for a known AID, which silences its sent
     * notice in onAck and relabels its reply as the start-transaction reply.
     */
    private boolean aidSelectionPending;
    /**
     * Cached version and capability replies served by readSerialNumber and readStatus without an
     * exchange; cleared on status changes, disconnect and malformed replies.
     */
    private EnumMap<DeviceExtraKey, Object> readerVersionMap;
    private EnumMap<DeviceExtraKey, Object> capabilitiesMap;
    /**
     * AIDs still to send; takePendingAids removes them from the front in chunks.
     */
    private List<EmvAid> pendingAids;
    /**
     * Raw start-transaction reply and its AID held back on the RP350x while the caller picks an
     * application; onResponseMap replays them if that same AID is chosen.
     */
    private byte[] pendingEmvData = null;
    private String selectedAid;
    /**
     * Collects log parts across chained RetrieveLog exchanges until the last part arrives.
     */
    private StringBuilder deviceLog = new StringBuilder();

    static {
        knownAids = new HashSet<>();
        knownAids.add(new EmvAid("A0000001524010", null, null));
        knownAids.add(new EmvAid("A0000000042203", null, null));
        knownAids.add(new EmvAid("A0000000980840", null, null));
    }

    /**
     * Dropping both caches makes the next readSerialNumber or readStatus query the reader again.
     */
    private void clearSessionState() {
        capabilitiesMap = null;
        readerVersionMap = null;
    }

    /**
     * True only if the key exists and its value prints non-empty; a key present with an empty
     * value counts as absent, and hasOptionalY4 and hasOptionalZ4 follow the same rule.
     */
    private boolean hasSwipedData(EnumMap<DeviceExtraKey, Object> map) {
        return map.containsKey(DeviceExtraKey.SwipedDataWKPAN) && !map.get(DeviceExtraKey.SwipedDataWKPAN).toString().isEmpty();
    }

    private StringPair buildSwipeData(EnumMap<DeviceExtraKey, Object> map) {
        // Pairs KSN and encrypted track for reuse; either part is null when the map lacks that
        // key, which is why callers check hasSecond before packing the track.
        return new StringPair((String) map.get(DeviceExtraKey.KSN), (String) map.get(DeviceExtraKey.EncryptedTrack));
    }

    /**
     * Works on a copy, so the caller's list is unchanged, and the two keys end up last even if the
     * input lacked them; e.g. [A, KSN, B] becomes [A, B, KSN, EncryptedTrack]. remove drops only
     * the first occurrence of each key.
     */
    private List<DeviceExtraKey> reorderDol(List<DeviceExtraKey> list) {
        List<DeviceExtraKey> dols = new ArrayList<>(list);
        dols.remove(DeviceExtraKey.KSN);
        dols.remove(DeviceExtraKey.EncryptedTrack);
        dols.add(DeviceExtraKey.KSN);
        dols.add(DeviceExtraKey.EncryptedTrack);
        return dols;
    }

    // Hands out at most five pending AIDs per command; the rest stay queued.
    private List<EmvAid> takePendingAids(ReaderCommand command) {
        List<EmvAid> aids;
        // Example: with 12 queued AIDs successive calls return 5, 5 and 2, and onData sends the
        // next chunk while hasPendingAids holds; an empty queue yields an empty list.
        if (pendingAids.size() <= 5) {
            aids = new ArrayList<>(pendingAids);
            pendingAids.clear();
        } else {
            aids = new ArrayList<>(5);

            // Taking from index 0 keeps the caller's order across chunks.
            for (int i = 0; i < 5; i++) {
                aids.add(pendingAids.remove(0));
            }
        }
        return aids;
    }

    private boolean hasPendingAids() {
        // False before the first setEnabledTypes or setDisabledTypes call, when the queue is still
        // null.
        return pendingAids != null && pendingAids.size() > 0;
    }

    private void postReleaseStatus() {
        // With debug logging on and off the main thread the release is posted to the main thread;
        // otherwise it runs on the calling thread. Either way the handler is nulled so it fires
        // once.
        if (ReaderApi.isDebugEnabled() && !isMainThread()) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (releaseHandler == null) {
                        Logger2.error(TAG, "Cannot post release status on null mReleaseHandler");
                    } else {
                        releaseHandler.release();
                        releaseHandler = null;
                    }
                }
            });
        } else {
            if (releaseHandler != null) {
                releaseHandler.release();
                releaseHandler = null;
            }
        }
    }

    private void sendEncryptedDataStatus(ReaderCommand command, EnumMap<DeviceExtraKey, Object> map, MessageListener callback) {
        // Follow-up exchange that fetches KSN and encrypted track; its CommandCallback carries the
        // original command and the partial map so onData or onResponse merge them into one final
        // response for the same listener.
        new PendingCommand(ReaderCommand.EncryptedDataStatus, VellerelCommandHelper.getStatusCommand(), this.timeout)
                .execute(transport, new CommandCallback(command, map, callback));
    }

    private void sendAidsList(ReaderCommand command, MessageListener callback) {
        // Each chunk is its own exchange; onData for the Submit AID list commands calls back here
        // until the queue is empty, and only then notifies the listener.
        new PendingCommand(command, VellerelCommandHelper.getSubmitAIDsListCommand(command, takePendingAids(command)), this.timeout).execute(transport, new CommandCallback(callback));
    }

    private boolean hasOptionalY4(EnumMap<DeviceExtraKey, Object> map) {
        return map.containsKey(DeviceExtraKey.Y4) && !map.get(DeviceExtraKey.Y4).toString().isEmpty();
    }

    /**
     * Returns the first AID, in list order, whose string equals a known AID, or null when none
     * matches or the list is empty; e.g. an unknown AID followed by a known one yields the known
     * one.
     */
    private String findKnownAid(List<EmvAid> list) {
        Iterator<EmvAid> aidIterator = list.iterator();

        while (aidIterator.hasNext()) {
            EmvAid emvAid = aidIterator.next();
            Iterator<EmvAid> knownIterator = knownAids.iterator();

            while (knownIterator.hasNext()) {
                EmvAid knownAid = knownIterator.next();
                if (knownAid.getAid().equals(emvAid.getAid())) {
                    return knownAid.getAid();
                }
            }
        }

        return null;
    }

    private boolean hasKsn(EnumMap<DeviceExtraKey, Object> map) {
        return map.containsKey(DeviceExtraKey.KSN);
    }

    private void cancelWait() {
        // Only effective while commandInProgress; cancelWaitRequested is set just when the
        // transport accepts the cancel, so a rejected cancel leaves later errors reported
        // normally.
        Logger2.debug(TAG, "cancelWait");
        if (commandInProgress) {
            if (transport.cancelExchange()) {
                cancelWaitRequested = true;
            }
        } else {
            Logger2.debug(TAG, "Cannot cancel at this point");
        }
    }

    private boolean hasOptionalZ4(EnumMap<DeviceExtraKey, Object> map) {
        return map.containsKey(DeviceExtraKey.Z4) && !map.get(DeviceExtraKey.Z4).toString().isEmpty();
    }

    @Override
    public void sendCommandList(List<DeviceExtraKey> list, MessageListener callback) {
        // clearQueue stores the list in onlineDol with KSN and EncryptedTrack moved to the end,
        // and that stored list is what gets sent. DolRetryCallback sits between the exchange and
        // the caller so a DOLNotConfigured reply triggers one retry without those two keys.
        clearQueue(list);
        DolRetryCallback dolRetryCallback = new DolRetryCallback();
        this.lastCommand = ReaderCommand.ConfigureOnlineDOLData;
        this.pendingCallback = callback;
        new PendingCommand(this.lastCommand, VellerelCommandHelper.getConfigureDOLListCommand(this.lastCommand, onlineDol), timeout).execute(transport, new CommandCallback(dolRetryCallback));
    }

    @Override
    public void readSerialNumber(MessageListener callback) {
        // A cached version reply is answered locally in a fresh map carrying the same Command and
        // ResponseCode keys a reader reply would have.
        if (readerVersionMap != null) {
            EnumMap<DeviceExtraKey, Object> eventMap = new EnumMap<>(DeviceExtraKey.class);
            eventMap.put(DeviceExtraKey.Command, ReaderCommand.ReadVersion);
            eventMap.put(DeviceExtraKey.ResponseCode, OperationResult.Success);
            eventMap.putAll(readerVersionMap);
            notifyResponse(callback, eventMap);
        } else {
            // Tagging the exchange ReadVersion makes onData parse and validate the reply as
            // version info and fill the cache.
            new PendingCommand(ReaderCommand.ReadVersion, VellerelCommandHelper.getPowerOnCommand(), timeout).execute(transport, new CommandCallback(callback));
        }
    }

    @Override
    public void readPinDetails(MessageListener callback) {
        // The exchange is tagged GenerateBeep, so onData takes its default branch and reports only
        // Command and a Success code.
        new PendingCommand(ReaderCommand.GenerateBeep, VellerelCommandHelper.getVersionCommand(), timeout).execute(transport, new CommandCallback(callback));
    }

    @Override
    public void configureKey(Integer illuminationTimeSec, Language language, Byte pedLimit, Byte cbcLimit, MessageListener callback) {
        // Accepts only 3 to 65 whole seconds (3000 to 65535 ms), a non-null language and cbcLimit
        // 0 or 1; pedLimit is not range checked. A null illuminationTimeSec or cbcLimit throws on
        // unboxing.
        if (illuminationTimeSec * 1000 <= 65535 && language != null && (cbcLimit == 0 || cbcLimit == 1) && illuminationTimeSec * 1000 >= 3000) {
            StringBuilder configData = new StringBuilder();
            // Example: 10 seconds gives 10000 ms, written 2710; with a two-character language code
            // and limits 3 and 1 the options are 2710, the code and 0301, ten hex characters, so
            // the inserted length reads 0005.
            configData.append(String.format("%04X", illuminationTimeSec * 1000));
            configData.append(language.getHexCode());
            configData.append(String.format("%02X%02X", pedLimit, cbcLimit));
            String dataLengthData = String.format("%04X", configData.length() / 2);
            configData.insert(0, dataLengthData);
            // The length was computed before this trailing 00 is added, so it covers only the
            // option bytes.
            configData.append("00");
            new PendingCommand(ReaderCommand.ConfigureUserInterfaceOptions, "FF810600" + configData.toString(), timeout).execute(transport, new CommandCallback(callback));
        } else {
            // Invalid input is answered locally as an InvalidParameters error; nothing is sent to
            // the reader.
            EnumMap<DeviceExtraKey, Object> map = new EnumMap<>(DeviceExtraKey.class);
            map.put(DeviceExtraKey.Command, ReaderCommand.ConfigureUserInterfaceOptions);
            map.put(DeviceExtraKey.ResponseCode, OperationResult.Error);
            map.put(DeviceExtraKey.ErrorCode, ErrorCode.InvalidParameters);
            notifyResponse(callback, map);
        }

    }

    @Override
    public void clearQueue(List<DeviceExtraKey> list) {
        // Stores a reordered copy, leaving the caller's list untouched; sendCommandList relies on
        // this to build what it sends.
        onlineDol = reorderDol(list);
        Logger2.debug(TAG, "setExpectedOnlineDOL::" + onlineDol.toString());
    }

    @Override
    public void queueCommands(List<DeviceExtraKey> list, MessageListener callback) {
        // Readers without contactless support get a not-supported response, and the stored
        // contactless response list is left unchanged.
        if (!this.isContactlessSupported()) {
            this.notifyNotSupported(ReaderCommand.ConfigureContactlessResponseDOLData, callback);
        } else {
            // The list is stored as given, without reordering KSN or EncryptedTrack, and then
            // sent.
            this.flushCommands(list);
            ReaderCommand command = ReaderCommand.ConfigureContactlessResponseDOLData;
            new PendingCommand(command, VellerelCommandHelper.getConfigureDOLListCommand(command, this.contactlessResponseDol), this.timeout).execute(this.transport, new CommandCallback(callback));
        }
    }

    @Override
    public void readStatus(MessageListener callback) {
        // A cached capability reply is answered locally; otherwise a ReadCapabilities exchange
        // runs and onData validates and caches its reply.
        if (capabilitiesMap != null) {
            EnumMap<DeviceExtraKey, Object> eventMap = new EnumMap<>(DeviceExtraKey.class);
            eventMap.put(DeviceExtraKey.Command, ReaderCommand.ReadCapabilities);
            eventMap.put(DeviceExtraKey.ResponseCode, OperationResult.Success);
            eventMap.putAll(capabilitiesMap);
            notifyResponse(callback, eventMap);
        } else {
            new PendingCommand(ReaderCommand.ReadCapabilities, VellerelCommandHelper.getPowerOffCommand(), timeout).execute(transport, new CommandCallback(callback));
        }

    }

    @Override
    public void removeCommands(List<DeviceExtraKey> list) {
        // Same reordering as clearQueue, used by sendBatch and by DolRetryCallback's retry.
        responseDol = reorderDol(list);
        Logger2.debug(TAG, "setExpectedResponseDOL::" + responseDol.toString());
    }

    @Override
    public void readBattery(MessageListener messageListener) {
        // Starts the RetrieveLog chain: onData appends each part to deviceLog and calls
        // readBattery again with the same listener while the reader reports more, then delivers
        // the whole log once.
        new PendingCommand(ReaderCommand.RetrieveLog, VellerelCommandHelper.getRetrieveLogCommand(), timeout).execute(transport, new CommandCallback(messageListener));
    }

    @Override
    public boolean startScan(Context context, StatusListener statusHandler) {
        // context and statusHandler are kept for maximizeVolume, status posts and the audio-jack
        // auto-reconnect in ConnectionCallback.
        this.context = context;
        this.statusHandler = statusHandler;
        return super.initialize(context);
    }

    @Override
    public void setTimeout(Integer timeout, MessageListener messageListener) {
        // The argument, 0 to 3600 inclusive, goes into the command while the exchange itself still
        // uses the timeout field; out-of-range values get a local InvalidParameters error.
        if (timeout >= 0 && timeout <= 3600) {
            new PendingCommand(ReaderCommand.ShutDownModeTime, VellerelCommandHelper.getSetOptionCommand(timeout), this.timeout).execute(transport, new CommandCallback(messageListener));
        } else {
            EnumMap<DeviceExtraKey, Object> map = new EnumMap<>(DeviceExtraKey.class);
            map.put(DeviceExtraKey.Command, ReaderCommand.ShutDownModeTime);
            map.put(DeviceExtraKey.ResponseCode, OperationResult.Error);
            map.put(DeviceExtraKey.ErrorCode, ErrorCode.InvalidParameters);
            notifyResponse(messageListener, map);
        }
    }

    boolean isHeadsetPlugged() {
        return headsetPlugged;
    }

    protected TransportType getConnectionType() {
        // With no connection configured on the transport the audio jack is assumed.
        return transport.getReaderConfig() != null ? transport.getReaderConfig().getType() : TransportType.AudioJack;
    }

    @Override
    protected void notifyStatus(StatusListener statusHandler, boolean success, String msg) {
        // Clearing the caches first means any status change forces fresh version and capability
        // reads.
        clearSessionState();
        super.notifyStatus(statusHandler, success, msg);
    }

    @Override
    public boolean disconnect() {
        // statusHandler is moved aside and nulled before the reader is closed, so the close event
        // reaches internalReleaseHandler once, and the audio-jack auto-reconnect in
        // ConnectionCallback.onMessage, which needs a non-null statusHandler, does not run.
        internalReleaseHandler = statusHandler;
        Logger2.debug(TAG, "release::setting status handler to null");
        statusHandler = null;
        // A null message here closes the reader through the transport.
        displayMessage(null);
        readerConfig = null;
        swipeData = null;
        clearSessionState();
        return super.disconnect();
    }

    @Override
    public void addCommands(List<DeviceExtraKey> list) {
        // Stored as given; unlike the contact DOL setters it neither copies nor moves KSN and
        // EncryptedTrack.
        contactlessOnlineDol = list;
        Logger2.debug(TAG, "setExpectedContactlessOnlineDOL::" + contactlessOnlineDol.toString());
    }

    @Override
    public void replaceCommands(List<DeviceExtraKey> list) {
        // Removes KSN and EncryptedTrack from the caller's own list, which must therefore be
        // mutable, and keeps that same list object as amountDol.
        this.amountDol = list;
        this.amountDol.remove(DeviceExtraKey.KSN);
        this.amountDol.remove(DeviceExtraKey.EncryptedTrack);
        Logger2.debug(TAG, "setExpectedAmountDOL::" + this.amountDol.toString());
    }

    public boolean openReaderInternal(Context context, boolean output, StatusListener statusHandler) {
        return this.startScan(context, statusHandler);
    }

    public boolean isDeviceOpen() {
        // Open means the transport reports OPEN_DEVICE_SUCCESS as its open status.
        return transport.getOpenStatus() == OpenDeviceStatus.OPEN_DEVICE_SUCCESS;
    }

    protected abstract boolean isReaderAttached();

    protected abstract boolean isReaderReady();

    @Override
    public void resetDevice(MessageListener callback) {
        // Tagged ClearPublicKeys, which onData handles in its default branch with a plain success
        // response.
        new PendingCommand(ReaderCommand.ClearPublicKeys, VellerelCommandHelper.getAbortCommand(), timeout).execute(transport, new CommandCallback(callback));
    }

    @Override
    public void release() {
    }

    @Override
    public void registerCallback(MessageListener messageListener) {
        // Tagged BatteryInfo, so onData reads the reply as a battery value: 255 reports charging
        // with level -1, any other value is the level.
        new PendingCommand(ReaderCommand.BatteryInfo, VellerelCommandHelper.getInitCommand(), timeout).execute(transport, new CommandCallback(messageListener));
    }

    @Override
    public void readConfig(MessageListener messageListener) {
        // Tagged ClearAIDsList, which onData handles in its default branch.
        new PendingCommand(ReaderCommand.ClearAIDsList, VellerelCommandHelper.getEnableCommand(), timeout).execute(transport, new CommandCallback(messageListener));
    }

    @Override
    public void writeConfig(List<DeviceExtraKey> list, MessageListener callback) {
        if (!isContactlessSupported()) {
            notifyNotSupported(ReaderCommand.ConfigureContactlessOnlineDOLData, callback);
        } else {
            // Stores the list through addCommands before sending it, so the parser later uses the
            // same list the reader was configured with.
            addCommands(list);
            ReaderCommand command = ReaderCommand.ConfigureContactlessOnlineDOLData;
            new PendingCommand(command, VellerelCommandHelper.getConfigureDOLListCommand(command, contactlessOnlineDol), timeout).execute(transport, new CommandCallback(callback));
        }
    }

    @Override
    public boolean connectWithCallbacks(Context context, Boolean output, StatusListener statusHandler, BatchListener batchListener) {
        // onStart runs before the open is attempted; a null batchListener throws before anything
        // opens.
        batchListener.onStart();
        return this.openReaderInternal(context, output, statusHandler);
    }

    @Override
    public void flushCommands(List<DeviceExtraKey> list) {
        contactlessResponseDol = list;
        Logger2.debug(TAG, "setExpectedContactlessResponseDOL::" + contactlessResponseDol.toString());
    }

    @Override
    public Boolean checkCapability(DeviceConnection connectionInfo) {
        Logger2.debug(TAG, "activateReader::" + connectionInfo);
        // Returns true in every case. Switching to Bluetooth clears headsetPlugged, so later close
        // reports drop their message.
        transport.setReaderConfig(connectionInfo);
        if (connectionInfo.getType() == TransportType.Bluetooth && headsetPlugged) {
            headsetPlugged = false;
        }

        return true;
    }

    @Override
    public void setVolume(Integer volume, MessageListener callback) {
        // Accepts 0 to 1800 inclusive; other values get a local InvalidParameters error without an
        // exchange.
        if (volume >= 0 && volume <= 1800) {
            new PendingCommand(ReaderCommand.EnergySaverModeTime, VellerelCommandHelper.getSetParameterCommand(volume), timeout).execute(transport, new CommandCallback(callback));
        } else {
            EnumMap<DeviceExtraKey, Object> map = new EnumMap<>(DeviceExtraKey.class);
            map.put(DeviceExtraKey.Command, ReaderCommand.EnergySaverModeTime);
            map.put(DeviceExtraKey.ResponseCode, OperationResult.Error);
            map.put(DeviceExtraKey.ErrorCode, ErrorCode.InvalidParameters);
            this.notifyResponse(callback, map);
        }
    }

    @Override
    public void setEnabledTypes(Set<EmvAid> tags, MessageListener callback) {
        // The set is copied into a new queue, replacing any AIDs still queued from an earlier
        // call; an empty set still sends one command with no AIDs.
        pendingAids = new ArrayList<>(tags);
        sendAidsList(ReaderCommand.SubmitAIDsList, callback);
    }

    @Override
    public void configureTransaction(Boolean mobile, Boolean emv, Boolean magstripe, Boolean manual, Boolean chipMobile, Boolean chipMagstripe, Boolean chipManual, Boolean chipSwipeContact, Boolean emvWithSwipe, Boolean emvWithInsertion, Boolean cardPresence, Integer cardRemovaltime, MessageListener messageListener) {
        this.sendContactlessTransactionConfig(mobile, emv, magstripe, manual, chipMobile, chipMagstripe, chipManual, chipSwipeContact, emvWithSwipe, emvWithInsertion, cardPresence, cardRemovaltime, false, messageListener);
    }

    @Override
    public void setDisabledTypes(Set<EmvAid> tags, MessageListener callback) {
        // Same chunked sending as setEnabledTypes, but every chunk is tagged
        // SubmitContactlessAIDsList.
        pendingAids = new ArrayList<>(tags);
        sendAidsList(ReaderCommand.SubmitContactlessAIDsList, callback);
    }

    protected abstract boolean isContactlessSupported();

    protected abstract boolean isReaderBusy();

    protected void connectDevice(ConnectionSession session, app.reader.spi.ConnectionCallback channel, app.reader.spi.StatusListener listener) {
        // Without a transport the open request is only logged and no status is posted.
        if (transport != null) {
            transport.openReader(session, channel, listener);
        } else {
            Logger2.debug(TAG, "Vellerel communication manager is null");
        }

    }

    @Override
    public void onResponseMap(Map<DeviceExtraKey, Object> map, MessageListener callback) {
        Logger2.debug(TAG, "sendCommand");
        // Mandatory tags are checked before any exchange; a missing tag is reported as
        // MISSING_MANDATORY_PARAMETERS with its name in ErrorDetails, and nothing is sent.
        Enum<?> tag = TransactionTagRules.findMissingTag(map);
        ReaderCommand command = (ReaderCommand) map.get(DeviceExtraKey.Command);
        EnumMap<DeviceExtraKey, Object> eventMap = new EnumMap<>(DeviceExtraKey.class);
        if (tag != null) {
            eventMap.put(DeviceExtraKey.Command, command);
            eventMap.put(DeviceExtraKey.ResponseCode, OperationResult.Error);
            eventMap.put(DeviceExtraKey.ErrorCode, ErrorCode.MISSING_MANDATORY_PARAMETERS);
            eventMap.put(DeviceExtraKey.ErrorDetails, "Missing mandatory paramerter " + tag.toString());
            notifyResponse(callback, eventMap);
        } else {
            // Commands outside these cases send nothing and notify no one.
            switch (command) {
                case EMVStartTransaction:
                    // commandInProgress lets cancelWait abort the wait for a card; clearing
                    // swipeData stops KSN and track data of a previous transaction from being
                    // copied into this one's replies.
                    commandInProgress = true;
                    swipeData = null;
                    new PendingCommand(command, VellerelCommandHelper.getTransactionCommand(getType(), map), timeout).execute(transport, new CommandCallback(callback));
                    break;
                case EMVTransactionData:
                case EMVCompleteTransaction:
                    new PendingCommand(command, VellerelCommandHelper.getTransactionCommand(getType(), map), timeout).execute(transport, new CommandCallback(callback));
                    break;
                case EMVTransactionStop:
                    // Stopping drops any start reply held back for application selection, so a
                    // later selection goes to the reader.
                    if (getType() == ReaderModel.RP350x && pendingEmvData != null) {
                        pendingEmvData = null;
                        selectedAid = null;
                    }

                    new PendingCommand(command, VellerelCommandHelper.getTransactionStopCommand(map), timeout).execute(transport, new CommandCallback(callback));
                    break;
                case EMVFinalApplicationSelection:
                    // Replays the buffered start-transaction response when the selected AID is the one held back.
                    if (getType() == ReaderModel.RP350x && pendingEmvData != null && map.containsKey(DeviceExtraKey.ApplicationIdentifier)) {
                        // The replay runs on a fresh CommandCallback with no exchange: a sent
                        // notice, an ApplicationSelectionCompleted status, then the buffered bytes
                        // through onData, parsed as EMVFinalApplicationSelection. The break leaves
                        // the switch; a different AID falls through to a real selection and the
                        // buffer is kept.
                        if (map.get(DeviceExtraKey.ApplicationIdentifier).toString().equals(selectedAid)) {
                            CommandCallback commandCallback = new CommandCallback(callback);
                            commandCallback.onAck(command, null);
                            commandCallback.onError(ReaderCommand.EMVFinalApplicationSelection, TerminalStatus.ApplicationSelectionCompleted, "C002");
                            commandCallback.onData(ReaderCommand.EMVFinalApplicationSelection, pendingEmvData);
                            pendingEmvData = null;
                            selectedAid = null;
                            break;
                        }
                    }
                    new PendingCommand(command, VellerelCommandHelper.getSelectApplicationCommand(map), timeout).execute(transport, new CommandCallback(callback));
                    break;
                case EMVResumeTransaction:
                    new PendingCommand(command, VellerelCommandHelper.getEndTransactionCommand(), timeout).execute(transport, new CommandCallback(callback));
            }
        }

    }

    @Override
    public void onEventLegacy(MessageListener callback) {
        Logger2.info(TAG, "startMagStripeTransaction");
        // Marks the wait cancellable; the reply is parsed as magnetic tracks and followed by an
        // EncryptedDataStatus exchange before the listener gets the final map.
        commandInProgress = true;
        new PendingCommand(ReaderCommand.WaitForMagneticCardSwipe, VellerelCommandHelper.getDisableCommand(), timeout).execute(transport, new CommandCallback(callback));
    }

    @Override
    public void setListener(ReaderListener readerStatusCallbacks) {
        // Calls onStop on the given listener at once and keeps no reference to it.
        readerStatusCallbacks.onStop();
    }

    protected void maximizeVolume() {
        // Raises the music stream one step per call until it reaches its maximum; e.g. maximum 15
        // and current 9 give six raises, and nothing changes when already at maximum. Needs the
        // context stored by startScan.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int difference = maxVolume - currentVolume;

        for (int i = 0; i < difference; ++i) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_RAISE, AudioManager.FLAG_VIBRATE);
        }

    }

    @Override
    public void onConnected() {
        // Both connection events only try to cancel a pending card wait.
        cancelWait();
    }

    @Override
    public void applyProfile(RsaPublicKeyInfo keyInfo, MessageListener callback) {
        new PendingCommand(ReaderCommand.SubmitPublicKey, VellerelCommandHelper.getSubmitPublicKeyCommand(keyInfo), timeout).execute(transport, new CommandCallback(callback));
    }

    @Override
    public void sendRequests(List<DeviceExtraKey> list, MessageListener callback) {
        // replaceCommands strips KSN and EncryptedTrack from list itself, so the list sent is the
        // same object stored as amountDol.
        this.replaceCommands(list);
        ReaderCommand command = ReaderCommand.ConfigureAmountDOLData;
        new PendingCommand(command, VellerelCommandHelper.getConfigureDOLListCommand(command, list), this.timeout).execute(this.transport, new CommandCallback(callback));
    }

    protected void displayMessage(String msg) {
        // Closes the reader through the transport with msg; the outcome comes back through
        // connectionCallback.
        if (transport != null) {
            transport.closeReader(msg, connectionCallback);
        } else {
            Logger2.debug(TAG, "Vellerel communication manager is null");
        }

    }

    @Override
    public void onDisconnected() {
        cancelWait();
    }

    @Override
    public void sendBatch(List<DeviceExtraKey> list, MessageListener callback) {
        // Mirrors sendCommandList for the response DOL: responseDol is stored with KSN and
        // EncryptedTrack moved last, and DolRetryCallback may retry once without them.
        removeCommands(list);
        DolRetryCallback commandCallback = new DolRetryCallback();
        this.lastCommand = ReaderCommand.ConfigureResponseDOLData;
        this.pendingCallback = callback;
        new PendingCommand(this.lastCommand, VellerelCommandHelper.getConfigureDOLListCommand(this.lastCommand, responseDol), timeout).execute(transport, new CommandCallback(commandCallback));
    }

    public void sendContactlessTransactionConfig(Boolean mobile, Boolean emv, Boolean magstripe, Boolean manual, Boolean chipMobile, Boolean chipMagstripe, Boolean chipManual, Boolean chipSwipeContact, Boolean emvWithSwipe, Boolean emvWithInsertion, Boolean cardRemovalWait, Integer cardRemovalTime, Boolean requestMobileCVM, MessageListener callback) {
        // Readers without contactless support get a not-supported response; cardRemovalTime above
        // 65535 is rejected locally. Null arguments throw on unboxing.
        if (!isContactlessSupported()) {
            notifyNotSupported(ReaderCommand.ConfigureContactlessTransaction, callback);
        } else if (cardRemovalTime > 65535) {
            EnumMap<DeviceExtraKey, Object> map = new EnumMap<>(DeviceExtraKey.class);
            map.put(DeviceExtraKey.Command, ReaderCommand.ConfigureContactlessTransaction);
            map.put(DeviceExtraKey.ResponseCode, OperationResult.Error);
            map.put(DeviceExtraKey.ErrorCode, ErrorCode.InvalidParameters);
            notifyResponse(callback, map);
        } else {
            // Two option bit masks, followed by the card removal time when it is not negative.
            byte firstByte = 0;
            byte secondByte = 0;
            if (requestMobileCVM)
                firstByte |= (1 << 7);
            if (emvWithInsertion)
                firstByte |= (1 << 4);
            if (cardRemovalWait)
                firstByte |= (1 << 3);
            if (mobile)
                firstByte |= (1 << 6);
            if (emv)
                firstByte |= (1 << 2);
            if (magstripe)
                firstByte |= (1 << 1);
            if (manual)
                firstByte |= (1 << 0);
            if (chipMobile)
                secondByte |= (1 << 7);
            if (chipMagstripe)
                secondByte |= (1 << 4);
            if (chipManual)
                secondByte |= (1 << 3);
            if (chipSwipeContact)
                secondByte |= (1 << 2);
            if (emvWithSwipe)
                secondByte |= (1 << 0);

            String configData;
            // Example: mobile and emv alone, with requestMobileCVM false, give first byte 0x40 |
            // 0x04 = 0x44 and second byte 0; a removal time of 30 appends 001E. Masking with 0xff
            // hands %02X a value from 0 to 255, so a set top bit prints as 80.
            if (-1 < cardRemovalTime) {
                configData = String.format("FF8124000004%02X%02X%04X00", (firstByte & 0xff), (secondByte & 0xff), cardRemovalTime);
            } else {
                // A negative removal time sends only the two option bytes, under the shorter
                // prefix.
                configData = String.format("FF8124000002%02X%02X00", (firstByte & 0xff), (secondByte & 0xff));
            }

            new PendingCommand(ReaderCommand.ConfigureContactlessTransaction, configData, timeout).execute(transport, new CommandCallback(callback));
        }
    }

    @Override
    public void setLogEnabled(Boolean status) {
    }

    @Override
    public DeviceOperations getOperations() {
        // Both views are this object, so calls through either share all the fields above.
        return this;
    }

    @Override
    public ReaderCallbacks getReaderEvents() {
        return this;
    }

    /**
     * Created for each exchange and holding the caller's listener; paths that deliver a final
     * response null callback afterwards, while onAck and onError only report progress. Chained
     * exchanges pass the same listener to a new instance.
     */
    class CommandCallback implements PrinterResponseListener {
        private final ReaderCommand command;
        /**
         * Set only for EncryptedDataStatus follow-ups: command is the original command and this
         * map its partial response, both merged back into the follow-up's result.
         */
        private EnumMap<DeviceExtraKey, Object> encryptedDataStatusMap = null;
        private MessageListener callback;

        private CommandCallback(ReaderCommand command, EnumMap<DeviceExtraKey, Object> response, MessageListener callback) {
            this.callback = callback;
            this.command = command;
            this.encryptedDataStatusMap = response;
        }

        CommandCallback(MessageListener callback) {
            // Constructor for ordinary exchanges, with no original command and no partial map.
            this((ReaderCommand) null, (EnumMap) null, callback);
        }

        private void handleCommandError(EnumMap<DeviceExtraKey, Object> map, ErrorCode errorCode, String message, ReaderCommand command) {
            // A cancelled wait is reported as it is; any other EMV or swipe error first fetches
            // KSN and encrypted track with an EncryptedDataStatus follow-up that carries this
            // error map.
            if (errorCode == ErrorCode.CommandCancelledUponReceiptOfACancelWaitCommand) {
                notifyResponse(callback, map);
                callback = null;
            } else {
                sendEncryptedDataStatus(command, map, callback);
            }
        }

        // Completes the response with KSN/encrypted track data, fetching them from the reader if still missing.
        private void handleResponse(ReaderCommand command, EnumMap<DeviceExtraKey, Object> map) {
            if (hasKsn(map)) {
                // Caching lets later replies in the same transaction reuse this KSN and track.
                swipeData = buildSwipeData(map);
                if (swipeData.hasSecond()) {
                    TrackData.packEncryptedTrack(map);
                }
                notifyResponse(callback, map);
                callback = null;
            } else if (!hasOptionalZ4(map) && !hasSwipedData(map) && !hasOptionalY4(map)) {
                if (swipeData != null) {
                    map.put(DeviceExtraKey.KSN, swipeData.getFirst());
                    if (swipeData.hasSecond()) {
                        map.put(DeviceExtraKey.EncryptedTrack, swipeData.getSecond());
                        TrackData.packEncryptedTrack(map);
                    }
                    notifyResponse(callback, map);
                    callback = null;
                } else {
                    sendEncryptedDataStatus(command, map, callback);
                }
            } else {
                notifyResponse(callback, map);
                callback = null;
            }
        }

        @Override
        public void onPrintStarted(ReaderCommand command) {
            // Reports the command as Suspended and ends the exchange for this listener.
            EnumMap<DeviceExtraKey, Object> map = new EnumMap<>(DeviceExtraKey.class);
            map.put(DeviceExtraKey.Command, command);
            map.put(DeviceExtraKey.ResponseCode, OperationResult.Suspended);
            notifyResponse(callback, map);
            callback = null;
        }

        @Override
        public void onSent(ReaderCommand command, String message) {
            // Handled as a timeout: clears commandInProgress and the virtual track, and reports
            // ReaderTimeout.
            Logger2.debug(TAG, "VellerelCommandCallback::onCaseTimeout::Command::" + command.toString() + "::message::" + message);
            commandInProgress = false;
            EnumMap<DeviceExtraKey, Object> map = new EnumMap<>(DeviceExtraKey.class);
            map.put(DeviceExtraKey.Command, command);
            map.put(DeviceExtraKey.ResponseCode, OperationResult.Error);
            map.put(DeviceExtraKey.ErrorCode, ErrorCode.ReaderTimeout);
            virtualTrackData = "";
            notifyResponse(callback, map);
            callback = null;
        }

        @Override
        public void onError(ReaderCommand command, TerminalStatus status, String message) {
            // Status updates do not end the exchange. A swipe, insertion or tap means the card
            // wait is over, so cancelWait stops acting; statuses that ask for another card attempt
            // make the wait cancellable again.
            if (TerminalStatus.SwipeDetected == status || TerminalStatus.CardInserted == status || TerminalStatus.TapDetected == status)
                commandInProgress = false;

            if (TerminalStatus.UnknownAID == status
                    || TerminalStatus.ICCErrorSwipeCard == status
                    || TerminalStatus.ReinsertCard == status
                    || TerminalStatus.SwipeErrorReswipeMagStripe == status
                    || TerminalStatus.PleaseInsertCard == status
                    || TerminalStatus.ContactlessTransactionRevertedToContact == status
                    || TerminalStatus.ContactlessInterfaceFailedTryContact == status) {
                commandInProgress = true;
            }

            Logger2.debug(TAG, "VellerelCommandCallback::onProgress::Command::" + command.toString() + "::message::" + message);
            notifyResult(callback, status, message);
        }

        @Override
        public void onData(ReaderCommand command, byte[] data) {
            if (Logger2.isDebugEnabled()) {
                if (data != null && data.length > 0) {
                    Logger2.debug(TAG, "VellerelCommandCallback::onSuccess::Command::" + command.toString() + "::message::" + ByteUtil.bytesToHex(data));
                } else {
                    Logger2.debug(TAG, "VellerelCommandCallback::onSuccess::Command::" + command.toString());
                }
            }

            // Every reply, even one that starts a follow-up, clears commandInProgress first; the
            // map starts as a Success for the reply's command and the branches below add to or
            // override it.
            AbstractVellerelReader.this.commandInProgress = false;
            EnumMap<DeviceExtraKey, Object> map = new EnumMap<>(DeviceExtraKey.class);
            map.put(DeviceExtraKey.Command, command);
            map.put(DeviceExtraKey.ResponseCode, OperationResult.Success);
            DolType type;
            switch (command) {
                case EMVStartTransaction:
                case EMVFinalApplicationSelection:
                    // Both commands parse against all five DOL lists; the parsed ResponseType
                    // decides the handling, and a reply without one is reported directly.
                    map.putAll(VellerelResponseParser.parseEmvResponse(command, amountDol, responseDol, onlineDol, contactlessResponseDol, contactlessOnlineDol, data));
                    if (map.containsKey(DeviceExtraKey.ResponseType)) {
                        type = (DolType) map.get(DeviceExtraKey.ResponseType);
                        switch (type) {
                            case CONTACT_ONLINE_DOL:
                            case CONTACT_RESPONSE_DOL:
                            case CONTACT_QUICK_CHIP_RESPONSE_DOL:
                                handleResponse(command, map);
                                break;
                            case CONTACTLESS_ONLINE_DOL:
                            case CONTACTLESS_RESPONSE_DOL:
                                // Contactless replies emit a TapDetected status before the final
                                // response.
                                notifyResult(callback, TerminalStatus.TapDetected, null);
                                handleResponse(command, map);
                                break;
                            case MAGNETIC_CARD_DATA:
                                // A swipe status goes out first, then handleResponse supplies KSN
                                // and track before the final response.
                                notifyResult(callback, TerminalStatus.SwipeDetected, "Card swipe detected. Sending encrypted data status command...");
                                handleResponse(command, map);
                                virtualTrackData = (String) map.get(DeviceExtraKey.VirtualTrackData);
                                break;
                            case CONTACT_AMOUNT_DOL:
                                if (getType() == ReaderModel.RP350x) {
                                    switch (command) {
                                        case EMVFinalApplicationSelection:
                                            // Only the automatic selection started from
                                            // LIST_OF_AIDS sets aidSelectionPending; its reply is
                                            // renamed so the caller sees an answer to its own
                                            // EMVStartTransaction.
                                            if (aidSelectionPending) {
                                                map.put(DeviceExtraKey.Command, ReaderCommand.EMVStartTransaction);
                                                aidSelectionPending = false;
                                            }
                                            break;
                                        case EMVStartTransaction:
                                            // A high-priority application that is not a known AID is reported as an AID list for selection.
                                            if (map.containsKey(DeviceExtraKey.ApplicationIdentifier) && map.containsKey(DeviceExtraKey.ApplicationLabel) && map.containsKey(DeviceExtraKey.ApplicationPriorityIndicator)) {
                                                // Example: priority indicator 81 gives 0x81 & 0x80 =
                                                // 0x80, so the top bit is set, while 01 gives 0.
                                                // When it is set and the AID is not known, the raw
                                                // bytes and AID are kept for a later replay through
                                                // onResponseMap.
                                                byte[] priorityBuff = HexConverter.hexToBytes(map.get(DeviceExtraKey.ApplicationPriorityIndicator).toString());
                                                List<EmvAid> appFilterList = new ArrayList<>();
                                                appFilterList.add(new EmvAid(map.get(DeviceExtraKey.ApplicationIdentifier).toString(), map.get(DeviceExtraKey.ApplicationPriorityIndicator).toString(), map.get(DeviceExtraKey.ApplicationLabel).toString()));
                                                if ((priorityBuff[0] & 0x80) > 0 && findKnownAid(appFilterList) == null) {
                                                    selectedAid = map.get(DeviceExtraKey.ApplicationIdentifier).toString();
                                                    pendingEmvData = data;
                                                    // Clearing drops the parsed transaction data so only
                                                    // the one-entry AID list reaches the caller; the
                                                    // buffered bytes are parsed again on replay.
                                                    map.clear();
                                                    map.put(DeviceExtraKey.Command, ReaderCommand.EMVStartTransaction);
                                                    map.put(DeviceExtraKey.ResponseCode, OperationResult.Success);
                                                    map.put(DeviceExtraKey.ResponseType, DolType.LIST_OF_AIDS);
                                                    map.put(DeviceExtraKey.CardType, CardTechnology.ContactEMV);
                                                    map.put(DeviceExtraKey.ListOfApplicationIdentifiers, appFilterList);
                                                    // Called on this callback as a status update, so it
                                                    // does not end the exchange; the replaced map is
                                                    // then sent below.
                                                    onError(ReaderCommand.EMVStartTransaction, TerminalStatus.ApplicationSelectionStarted, "C001");
                                                }
                                            }
                                            break;
                                    }
                                }

                                notifyResponse(callback, map);
                                callback = null;
                                break;
                            case LIST_OF_AIDS:
                                // On the RP350x a known AID in the list is selected without the
                                // caller: onResponseMap starts a selection exchange with the same
                                // listener, so this branch neither notifies nor nulls callback.
                                // Other models, or lists without a known AID, go to the caller.
                                List<EmvAid> aids = (List) map.get(DeviceExtraKey.ListOfApplicationIdentifiers);
                                String knownAid = findKnownAid(aids);
                                if (getType() == ReaderModel.RP350x && knownAid != null) {
                                    aidSelectionPending = true;
                                    Map<DeviceExtraKey, Object> autoSelectAid = new HashMap<>();
                                    autoSelectAid.put(DeviceExtraKey.Command, ReaderCommand.EMVFinalApplicationSelection);
                                    autoSelectAid.put(DeviceExtraKey.ApplicationIdentifier, knownAid);
                                    onResponseMap(autoSelectAid, callback);
                                } else {
                                    notifyResponse(callback, map);
                                    callback = null;
                                }
                                break;
                            default:
                                notifyResponse(callback, map);
                                callback = null;
                        }
                    } else {
                        notifyResponse(callback, map);
                        callback = null;
                    }
                    break;
                case EMVTransactionData:
                case EMVCompleteTransaction:
                case EMVResumeTransaction:
                    map.putAll(VellerelResponseParser.parseEmvResponse(command, amountDol, responseDol, onlineDol, contactlessResponseDol, contactlessOnlineDol, data));
                    handleResponse(command, map);
                    break;
                case SubmitContactlessAIDsList:
                case SubmitAIDsList:
                case SubmitAIDsWithTLVDataList:
                    if (hasPendingAids()) {
                        // More queued AIDs means another chunk goes out; the listener hears only
                        // after the last chunk succeeds.
                        sendAidsList(command, callback);
                    } else {
                        notifyResponse(callback, map);
                        callback = null;
                    }
                    break;
                case WaitForMagneticCardSwipe:
                    // Magnetic data is tagged and parsed, then the final response waits for the
                    // EncryptedDataStatus follow-up, which merges this map.
                    map.put(DeviceExtraKey.ResponseType, DolType.MAGNETIC_CARD_DATA);
                    map.putAll(VellerelResponseParser.parseMagneticTracks(data));
                    notifyResult(callback, TerminalStatus.SwipeDetected, "Card swipe detected. Sending encrypted data status command...");
                    sendEncryptedDataStatus(command, map, callback);
                    break;
                case RawCommand:
                    if (data != null && data.length > 0) {
                        map.put(DeviceExtraKey.RawResponse, ByteUtil.bytesToHex(data));
                        // The success form appends 9000 to the hex, where the error path appends
                        // the error code's hex string.
                        map.put(DeviceExtraKey.RawResponseWithResponseCode, ByteUtil.bytesToHex(data) + "9000");
                    }

                    notifyResponse(callback, map);
                    callback = null;
                    break;
                case ReadVersion:
                    // The parsed map is cached first and dropped again if the reply is shorter
                    // than 190 bytes or lacks a hardware type, so a bad reply is reported as
                    // UnknownError and never served from the cache.
                    readerVersionMap = VellerelResponseParser.parseReaderVersionInfo(data);
                    TerminalInfo2 terminalInfo = (TerminalInfo2) readerVersionMap.get(DeviceExtraKey.ReaderVersionInfo);
                    if (data.length >= 190 && terminalInfo != null && !TextUtils.isEmpty(terminalInfo.getHardwareType())) {
                        map.putAll(readerVersionMap);
                        notifyResponse(callback, map);
                    } else {
                        readerVersionMap = null;
                        notifyResponse(callback, createResponse(ReaderCommand.ReadVersion, ErrorCode.UnknownError));
                    }
                    callback = null;
                    break;
                case ReadKeyMappingInfo:
                    map.putAll(VellerelResponseParser.parseKeyMappingInfo(data));
                    notifyResponse(callback, map);
                    callback = null;
                    break;
                case ReadCertificateFilesVersion:
                    map.putAll(VellerelResponseParser.parseCertificateVersionInfo(data));
                    notifyResponse(callback, map);
                    callback = null;
                    break;
                case EncryptedDataStatus:
                    // The original command name is restored, then the partial map overrides
                    // entries, so an error ResponseCode recorded by handleCommandError survives
                    // over this Success; the parsed KSN and track are added last and cached.
                    map.put(DeviceExtraKey.Command, this.command);
                    if (encryptedDataStatusMap != null) {
                        map.putAll(encryptedDataStatusMap);
                    }

                    map.putAll(VellerelResponseParser.parseEncryptedTrackKsn(data));
                    swipeData = buildSwipeData(map);
                    if (swipeData.hasSecond()) {
                        TrackData.packEncryptedTrack(map);
                    }

                    notifyResponse(callback, map);
                    callback = null;
                    break;
                case ReadCapabilities:
                    capabilitiesMap = VellerelResponseParser.parseReaderCapabilities(getType(), data);
                    // Same caching rule as ReadVersion: at least 31 bytes plus a serial number and
                    // terminal capabilities, or the cache is dropped and UnknownError reported.
                    if (data.length >= 31 && capabilitiesMap.containsKey(DeviceExtraKey.InterfaceDeviceSerialNumber) && capabilitiesMap.containsKey(DeviceExtraKey.TerminalCapabilities)) {
                        map.putAll(capabilitiesMap);
                        notifyResponse(callback, map);
                    } else {
                        capabilitiesMap = null;
                        notifyResponse(callback, createResponse(ReaderCommand.ReadCapabilities, ErrorCode.UnknownError));
                    }
                    callback = null;
                    break;
                case RetrieveKSN:
                    map.put(DeviceExtraKey.KSN, ByteUtil.bytesToHex(data));
                    notifyResponse(callback, map);
                    callback = null;
                    break;
                case CollectKeyedCardData:
                    map.putAll(VellerelResponseParser.parseRoamData(data));
                    notifyResponse(callback, map);
                    callback = null;
                    break;
                case KeyPadControl:
                    // Non-empty data is parsed according to the PIN type from getState; with
                    // neither type matching, only Success is sent. Empty or null data becomes a
                    // PIN_BY_PASS error.
                    if (data != null && data.length != 0) {
                        if (getState() != null && getState().getState() == DeviceConfig.PinType.TDES_BLOCK_PIN) {
                            map.putAll(VellerelResponseParser.parsePinBlockWithKsn(ByteUtil.bytesToHex(data)));
                        }

                        if (getState() != null && getState().getState() == DeviceConfig.PinType.MASTER_SESSION_PIN) {
                            map.putAll(VellerelResponseParser.parseEncryptedPinBlock(ByteUtil.bytesToHex(data)));
                        }
                    } else {
                        map.put(DeviceExtraKey.ResponseCode, OperationResult.Error);
                        map.put(DeviceExtraKey.ErrorCode, ErrorCode.PIN_BY_PASS);
                    }

                    notifyResponse(callback, map);
                    callback = null;
                    break;
                case BatteryInfo:
                    map.put(DeviceExtraKey.BatteryLevel, HexConverter.bytesToInt(data));
                case BatteryInfoWithChargingStatus:
                    int batteryValue = HexConverter.bytesToInt(data);
                    // A value of 255 means charging, reported with level -1; e.g. 64 reports level
                    // 64, not charging.
                    if (batteryValue == 255) {
                        map.put(DeviceExtraKey.IsDeviceCharging, true);
                        map.put(DeviceExtraKey.BatteryLevel, -1);
                    } else {
                        map.put(DeviceExtraKey.IsDeviceCharging, false);
                        map.put(DeviceExtraKey.BatteryLevel, batteryValue);
                    }

                    notifyResponse(callback, map);
                    callback = null;
                    break;
                case DeviceStatistics:
                    map.putAll(VellerelResponseParser.parseDeviceStatistics(data));
                    notifyResponse(callback, map);
                    callback = null;
                    break;
                case EnableRkiMode:
                    notifyResponse(callback, map);
                    callback = null;
                    break;
                case AddVasMerchant:
                case EnableVasModeForMerchant:
                    // Result byte 0 keeps Success, 2 maps to VasBadValue and 32 to
                    // VasParameterNotSet; other non-zero codes keep Success.
                    if (data[0] != 0) {
                        if (data[0] == 2) {
                            map.put(DeviceExtraKey.ResponseCode, OperationResult.Error);
                            map.put(DeviceExtraKey.ErrorCode, ErrorCode.VasBadValue);
                        } else if (data[0] == 32) {
                            map.put(DeviceExtraKey.ResponseCode, OperationResult.Error);
                            map.put(DeviceExtraKey.ErrorCode, ErrorCode.VasParameterNotSet);
                        }
                    }
                    notifyResponse(callback, map);
                    callback = null;
                    break;
                case CustomMenuSelection:
                    map.put(DeviceExtraKey.CustomMenuSelectionResponse,
                            VellerelResponseParser.parseCountOrMinusOne(data));
                    notifyResponse(callback, map);
                    callback = null;
                    break;

                case CollectTipAmount:
                    map.put(DeviceExtraKey.TipAmount, ByteUtil.bytesToString(data));
                    notifyResponse(callback, map);
                    callback = null;
                    break;

                case StartVas:
                    if (data[0] == 0) {
                        map.put(DeviceExtraKey.VasShouldProceedWithPayment, false);
                    } else if (data[0] == 1) {
                        map.put(DeviceExtraKey.VasShouldProceedWithPayment, true);
                    }

                    map.put(DeviceExtraKey.VasResponseCodeInfo, VasResult.fromCode(data[1]));
                case CollectZipCode:
                    map.put(DeviceExtraKey.ZipCode, ByteUtil.bytesToString(data));
                    notifyResponse(callback, map);
                    callback = null;
                    break;
                case GetFirmwareChecksumInfo:
                    map.put(DeviceExtraKey.FirmwareChecksum, ByteUtil.bytesToString(data));
                    notifyResponse(callback, map);
                    callback = null;
                    break;
                case GetFirmwareVersion:
                    map.putAll(VellerelResponseParser.parseFirmwareVersion(data));
                    notifyResponse(callback, map);
                    callback = null;
                    break;
                case GetVasDataForMerchant:
                    notifyResponse(callback, map);
                    callback = null;
                    break;
                case EnableVasMode:
                case EnableVasPlseState:
                    // For these two commands only code 2 becomes an error, VasBadValue.
                    if (data[0] != 0) {
                        if (data[0] == 2) {
                            map.put(DeviceExtraKey.ResponseCode, OperationResult.Error);
                            map.put(DeviceExtraKey.ErrorCode, ErrorCode.VasBadValue);
                        }
                    }
                    notifyResponse(callback, map);
                    callback = null;
                    break;
                case GetVasVersion:
                    map.putAll(VellerelResponseParser.parseSingleString(data, DeviceExtraKey.VasVersion));
                    notifyResponse(callback, map);
                    callback = null;
                    break;
                case GetVasMerchantCount:
                    map.put(DeviceExtraKey.VasMerchantCount, HexConverter.bytesToInt(data));
                    notifyResponse(callback, map);
                    callback = null;
                    break;
                case GetVasExchangedMessageLog:
                    map.putAll(VellerelResponseParser.parseSingleString(data, DeviceExtraKey.VasExchangedMessageLog));
                    notifyResponse(callback, map);
                    callback = null;
                    break;
                case SetVasApplicationVersion:
                case SetVasUnpredictableNumber:
                    // For these two commands only code 3 becomes an error, VasBadLength.
                    if (data[0] != 0) {
                        if (data[0] == 3) {
                            map.put(DeviceExtraKey.ResponseCode, OperationResult.Error);
                            map.put(DeviceExtraKey.ErrorCode, ErrorCode.VasBadLength);
                        }
                    }
                    notifyResponse(callback, map);
                    callback = null;
                    break;
                case GetVasErrorMessage:
                    map.putAll(VellerelResponseParser.parseSingleString(data, DeviceExtraKey.LastVasErrorMessage));
                    notifyResponse(callback, map);
                    callback = null;
                    break;
                case CaptureKeyPress:
                    map.putAll(VellerelResponseParser.parseCaptureKeyPress(data));
                    notifyResponse(callback, map);
                    callback = null;
                    break;
                case ReadVersionExt:
                    map.put(DeviceExtraKey.ReaderVersionInfoExt, ReaderInfo.fromBytes(data));
                    notifyResponse(callback, map);
                    callback = null;
                    break;
                case CardInsertionStatus:
                    map.put(DeviceExtraKey.CardInsertionStatus, VellerelResponseParser.parseCardInsertion(data));
                    notifyResponse(callback, map);
                    callback = null;
                    break;
                case CardPresenceInRFFieldStatus:
                    map.put(DeviceExtraKey.IsCardPresentInRFField, VellerelResponseParser.isCardInserted(data));
                    notifyResponse(callback, map);
                    callback = null;
                    break;

                case RetrieveLog:
                    // The log arrives in parts; keep requesting while the reader reports more.
                    Map<String, Object> logInfo = VellerelResponseParser.parseLogKeyInfo(data);
                    // Parts are appended in arrival order; the buffer is emptied only after the
                    // full log is delivered.
                    deviceLog.append(logInfo.get("logKey"));
                    if ((Boolean) logInfo.get("logRemainingIndicatorKey")) {
                        // readBattery sends the next RetrieveLog exchange with the same listener,
                        // so this branch does not null callback.
                        getOperations().readBattery(callback);
                    } else {
                        map.put(DeviceExtraKey.DeviceLogs, deviceLog.toString());
                        notifyResponse(callback, map);
                        callback = null;
                        deviceLog.setLength(0);
                    }
                    break;
                case RequestStateInformation:
                    if (data != null && data.length > 0)
                        map.put(DeviceExtraKey.RawResponse, ByteUtil.bytesToHex(data));
                    notifyResponse(callback, map);
                    callback = null;
                    break;

                case UpdateRsaOaepPublicKeyDynamically:
                    map.putAll(VellerelResponseParser.parseRsaOaepSignResponse(data));
                    notifyResponse(callback, map);
                    callback = null;
                    break;

                case DeleteRsaOaepPublicKey:
                case SelectRsaOaepPublicKey:
                    map.putAll(VellerelResponseParser.parseRsaOaepKeyDeleteResponse(data));
                    notifyResponse(callback, map);
                    callback = null;
                    break;

                case LoadRsaOaepPublicKeyCertificate:
                case LoadIntermediateCertificate:
                case LoadP2PEIssuingCertificate:
                case LoadValidationPublicKeyCertificate:
                    map.putAll(VellerelResponseParser.parseRsaOaepImportResponse(data));
                    notifyResponse(callback, map);
                    callback = null;
                    break;

                default:
                    notifyResponse(callback, map);
                    callback = null;
            }

        }

        @Override
        public void onAck(ReaderCommand command, String message) {
            Logger2.debug(TAG, "VellerelCommandCallback::onCaseSent::Command::" + command.toString() + "::message::" + message);
            // Sent notices go out only while a listener is attached; an automatic selection with
            // aidSelectionPending set stays silent, so the caller sees no extra selection step.
            if (callback != null) {
                switch (command) {
                    case EMVStartTransaction:
                        notifyResult(callback, TerminalStatus.PleaseInsertCard, " Command " + command.toString() + " sent. Please Insert Card after beep.");
                        break;
                    case EMVTransactionStop:
                        notifyResult(callback, TerminalStatus.PleaseRemoveCard, " Command " + command.toString() + " sent. Please remove Card after beep.");
                        break;
                    case EMVFinalApplicationSelection:
                        if (!aidSelectionPending)
                            notifyResult(callback, TerminalStatus.CommandSent, " Command " + command.toString() + " sent. Waiting for response.");
                        break;
                    case WaitForMagneticCardSwipe:
                        notifyResult(callback, TerminalStatus.WaitingforCardSwipe, " Command " + command.toString() + " sent. Please swipe the card.");
                        break;
                    default:
                        notifyResult(callback, TerminalStatus.CommandSent, " Command " + command.toString() + " sent. Waiting for response.");
                        break;
                }
            }
        }

        @Override
        public void onResponse(ReaderCommand command, ErrorCode errorCode, String message, byte[] data) {
            // One cancel-failed error following an accepted cancelWait is swallowed and the flag
            // reset; any other error clears the virtual track and commandInProgress and is
            // reported.
            if (cancelWaitRequested && errorCode == ErrorCode.CommandCancelFailedUponReceiptOfACancelWaitCommand) {
                cancelWaitRequested = false;
                Logger2.debug(TAG, "Ignoring cancelWait error::" + errorCode);
            } else {
                virtualTrackData = "";
                if (Logger2.isDebugEnabled()) {
                    if (data != null && data.length > 0) {
                        Logger2.debug(TAG, "VellerelCommandCallback::onError::Command::" + command.toString() + "::errorCode::" + errorCode + "::message::" + message + "::response::" + ByteUtil.bytesToHex(data));
                    } else {
                        Logger2.debug(TAG, "VellerelCommandCallback::onError::Command::" + command.toString() + "::errorCode::" + errorCode + "::message::" + message);
                    }
                }

                commandInProgress = false;
                EnumMap<DeviceExtraKey, Object> map = new EnumMap<>(DeviceExtraKey.class);
                // For a failed EncryptedDataStatus follow-up the caller gets the original command
                // and partial map with no new error keys, so the earlier error or reply stands.
                if (ReaderCommand.EncryptedDataStatus == command && encryptedDataStatusMap != null) {
                    map.put(DeviceExtraKey.Command, this.command);
                    map.putAll(encryptedDataStatusMap);
                }

                if (ReaderCommand.EncryptedDataStatus != command) {
                    map.put(DeviceExtraKey.Command, command);
                    map.put(DeviceExtraKey.ResponseCode, OperationResult.Error);
                    map.put(DeviceExtraKey.ErrorCode, errorCode);
                }

                if (ErrorCode.CardReaderNotConnected == errorCode) {
                    notifyResponse(callback, map);
                    callback = null;
                    // A lost reader is reported first, then the link is closed, except on
                    // Bluetooth when the message does not mention the Bluetooth channel.
                    if (getConnectionType() != TransportType.Bluetooth || message.contains("Bluetooth channel")) {
                        displayMessage(message);
                    }
                } else {
                    switch (command) {
                        case EMVStartTransaction:
                        case EMVTransactionData:
                        case EMVCompleteTransaction:
                        case EMVFinalApplicationSelection:
                        case EMVResumeTransaction:
                            try {
                                // Parsing an error payload is best effort; a parse exception is
                                // logged so the error still reaches the caller, through an
                                // EncryptedDataStatus follow-up unless the wait was cancelled.
                                map.putAll(VellerelResponseParser.parseEmvResponse(command, amountDol, responseDol, onlineDol, contactlessResponseDol, contactlessOnlineDol, data));
                            } catch (Exception e) {
                                Logger2.logException(TAG, e);
                            }

                            handleCommandError(map, errorCode, message, command);
                            break;
                        case WaitForMagneticCardSwipe:
                            map.put(DeviceExtraKey.ResponseType, DolType.MAGNETIC_CARD_DATA);
                            map.putAll(VellerelResponseParser.parseMagneticTracks(data));
                            handleCommandError(map, errorCode, message, command);
                            break;
                        case CollectTipAmount:
                            // An error code value of 65535 is reported as the command's own
                            // aborted code; other codes pass through unchanged.
                            if (errorCode.getValue() == 65535L) {
                                map.put(DeviceExtraKey.ErrorCode, ErrorCode.TipEntryAborted);
                            }

                            notifyResponse(callback, map);
                            callback = null;
                            break;
                        case CustomMenuSelection:
                            if (errorCode.getValue() == 65535L) {
                                map.put(DeviceExtraKey.ErrorCode, ErrorCode.CustomMenuSelectionAborted);
                            }

                            notifyResponse(callback, map);
                            callback = null;
                            break;
                        case CollectZipCode:
                            if (errorCode.getValue() == 65535L) {
                                map.put(DeviceExtraKey.ErrorCode, ErrorCode.CollectZipCodeAborted);
                            }

                            notifyResponse(callback, map);
                            callback = null;
                            break;
                        case RawCommand:
                            if (data != null && data.length > 0) {
                                map.put(DeviceExtraKey.RawResponse, ByteUtil.bytesToHex(data));
                                // Raw errors expose the payload plus the error code's hex,
                                // matching the success form that appends a fixed status.
                                map.put(DeviceExtraKey.RawResponseWithResponseCode, ByteUtil.bytesToHex(data) + errorCode.toHexString());
                            }

                            notifyResponse(callback, map);
                            callback = null;
                            break;
                        case UpdateRsaOaepPublicKeyDynamically:
                            map.putAll(VellerelResponseParser.parseRsaOaepSignResponse(data));
                            notifyResponse(callback, map);
                            callback = null;
                            break;

                        case DeleteRsaOaepPublicKey:
                        case SelectRsaOaepPublicKey:
                            map.putAll(VellerelResponseParser.parseRsaOaepKeyDeleteResponse(data));
                            notifyResponse(callback, map);
                            callback = null;
                            break;

                        case LoadRsaOaepPublicKeyCertificate:
                        case LoadIntermediateCertificate:
                        case LoadP2PEIssuingCertificate:
                        case LoadValidationPublicKeyCertificate:
                            map.putAll(VellerelResponseParser.parseRsaOaepImportResponse(data));
                            notifyResponse(callback, map);
                            callback = null;
                            break;

                        default:
                            notifyResponse(callback, map);
                            callback = null;
                    }
                }
            }

        }
    }

    /**
     * Sits between a DOL configuration exchange and pendingCallback: status messages are
     * forwarded, and any result other than DOLNotConfigured goes straight to pendingCallback.
     */
    private class DolRetryCallback implements MessageListener {
        private DolRetryCallback() {

        }

        @Override
        public void onMessage(TerminalStatus status, String message) {
            if (pendingCallback != null) {
                pendingCallback.onMessage(status, message);
            }

        }

        // Retries the DOL configuration without KSN and encrypted track when the reader rejects them.
        @Override
        public void onParams(Map<DeviceExtraKey, Object> params) {
            // The retry list is a copy of the stored DOL with both keys removed; onlineDol or
            // responseDol itself keeps them. The retry uses a plain CommandCallback on
            // pendingCallback, so a second DOLNotConfigured reaches the caller instead of looping.
            if (params.get(DeviceExtraKey.ErrorCode) == ErrorCode.DOLNotConfigured) {
                List<DeviceExtraKey> dols = new ArrayList<>();
                if (lastCommand == ReaderCommand.ConfigureOnlineDOLData) {
                    dols.addAll(onlineDol);
                } else if (lastCommand == ReaderCommand.ConfigureResponseDOLData) {
                    dols.addAll(responseDol);
                }

                dols.remove(DeviceExtraKey.KSN);
                dols.remove(DeviceExtraKey.EncryptedTrack);
                Logger2.debug(TAG, "Retrying Command:" + lastCommand.toString() + " dols:" + dols.toString());
                new PendingCommand(lastCommand, VellerelCommandHelper.getConfigureDOLListCommand(lastCommand, dols), timeout).execute(transport, new CommandCallback(pendingCallback));
            } else if (pendingCallback != null) {
                pendingCallback.onParams(params);
            }

        }
    }

    /**
     * Bridges transport events to status posts: onStatus posts a failure with the status text,
     * onDisconnected posts success with no message and resets the virtual track, and onMessage
     * handles a close.
     */
    protected class ConnectionCallback implements app.reader.spi.StatusListener {
        ConnectionCallback() {
        }

        @Override
        public void onStatus(OpenDeviceStatus status) {
            final String message = status.toString();
            Logger2.error(TAG, "VellerelConnectionCallback::onOpenError::message::" + message);
            postStatus(statusHandler, false, message);
        }

        @Override
        public void onDisconnected() {
            Logger2.debug(TAG, "VellerelConnectionCallback::onOpenSuccess::Open device in " + getConnectionType() + " success");
            virtualTrackData = "";
            postStatus(statusHandler, true, (String) null);
        }

        @Override
        public void onMessage(String message) {
            Logger2.debug(TAG, "VellerelConnectionCallback::onClose::message::" + message);
            Logger2.debug(TAG, "VellerelConnectionCallback::onClose::isHeadsetPluggedIn::" + headsetPlugged);
            // With a live handler the close is posted, with its message only while a headset is
            // plugged, and on the audio jack a non-null message starts a new scan. After
            // disconnect the saved handler gets the post once instead.
            if (statusHandler != null) {
                postStatus(statusHandler, false, headsetPlugged ? message : null);

                //Auto-Reconnect for AudioJack
                if (message != null && getConnectionType() == TransportType.AudioJack) {
                    startScan(context, statusHandler);
                }

            } else if (internalReleaseHandler != null) {
                Logger2.debug(TAG, "posting status on internal release handler");
                postStatus(internalReleaseHandler, false, headsetPlugged ? message : null);
                internalReleaseHandler = null;
            }

            // Any pending release handler is released after the close has been posted.
            if (releaseHandler != null) {
                postReleaseStatus();
            }

        }
    }

    private class HeadsetReceiver extends BroadcastReceiver {
        private HeadsetReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.intent.action.HEADSET_PLUG".equals(intent.getAction())) {
                // State 0 is unplug and 1 is plug; a missing extra reads -1 and is ignored. On
                // plug while connected, the transport is set to an audio-jack config for this
                // model and a new session with readerConfig opens through a fresh
                // AudioJackTransport, reporting to connectionCallback.
                switch (intent.getIntExtra("state", -1)) {
                    case 0:
                        Logger2.debug(TAG, "Headset is unplugged");
                        headsetPlugged = false;
                        break;
                    case 1:
                        Logger2.debug(TAG, "Headset is plugged");
                        headsetPlugged = true;
                        if (isConnected()) {
                            DeviceConnection config = DeviceConnection.audioJack(getType());
                            checkCapability(config);
                            ConnectionSession session = new ConnectionSession(config, readerConfig);
                            connectDevice(session, new AudioJackTransport(), connectionCallback);
                        }
                        break;
                }
            }

        }
    }
}
