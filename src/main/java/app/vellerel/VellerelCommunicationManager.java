/*
 * Owns the reader session: setAdapter supplies the PrinterConnection and marks the manager
 * initialized, openReader stores the session and opener and asks the opener to connect,
 * executeCommand sends commands and closeReader closes the adapter. openStatus and
 * lastActivityNanos track the last open outcome and the last data reply. Before a command, an
 * AudioJack connection idle too long is reopened through the stored opener. Both send paths in
 * executeCommand wrap the caller's listener in CommandCallbackWrapper, which restores the original
 * command, refreshes activity on data and tracks RKI mode.
 */
package app.vellerel;

import com.landicorp.emv.comm.api.CommunicationManagerBase;

import app.emv.Logger2;
import app.reader.config.ConnectionSession;
import app.reader.config.DeviceConnection;
import app.reader.model.ErrorCode;
import app.reader.model.ReaderCommand;
import app.reader.model.TerminalStatus;
import app.reader.model.TransportType;
import app.reader.spi.ConnectionCallback;
import app.reader.spi.PrinterConnection;
import app.reader.spi.PrinterResponseListener;
import app.reader.spi.StatusListener;

public class VellerelCommunicationManager {
    private final static String TAG = "VellerelCommunicationManager";
    private PrinterConnection adapter;
    private DeviceConnection readerConfig;
    private ConnectionSession connectionParams;
    private ConnectionCallback opener;
    /**
     * Starts as OPEN_DEVICE_FAILED and returns to it on reset and when closeReader's close
     * completes.
     */
    private OpenDeviceStatus openStatus = OpenDeviceStatus.OPEN_DEVICE_FAILED;
    private boolean initialized;
    /**
     * Set when EnableRkiMode returns data and cleared when it times out.
     */
    private boolean rkiModeEnabled;

    // time of the last successful activity; idle AudioJack connections are reopened
    // before the next command once 170 seconds have passed
    private long lastActivityNanos = -1;
    public VellerelCommunicationManager() {
        Logger2.debug(TAG, "Vellerel API version::" + CommunicationManagerBase.getLibVersion());
    }

    /**
     * Cancels through the adapter's isReady; false when no adapter is set.
     */
    public boolean cancelExchange() {
        return adapter != null && adapter.isReady();

    }

    public void closeReader(final String reason, final StatusListener listener) {
        if (adapter == null) {
            Logger2.debug(TAG, "Already closed, VellerelCommunicationAdapter is null");
            return;
        }

        // The wrapper listener resets openStatus when the close finishes, then forwards the
        // message to the caller's listener if one was given.
        adapter.setListener(reason, new StatusListener() {
            @Override
            public void onStatus(OpenDeviceStatus status) {
                Logger2.debug(TAG, "close()::onOpenError");
            }

            @Override
            public void onDisconnected() {
                Logger2.debug(TAG, "close()::onOpenSuccess");
            }

            @Override
            public void onMessage(String msg) {
                Logger2.debug(TAG, "close()::onClose");
                openStatus = OpenDeviceStatus.OPEN_DEVICE_FAILED;
                if (listener != null)
                    listener.onMessage(msg);
            }
        });
    }

    public void executeCommand(final ReaderCommand command, final String commandString, final int timeout, final PrinterResponseListener commandCallback) {
        // Null strings and a missing adapter are rejected at once through onResponse; initialized
        // holds from setAdapter until reset.
        if (commandString == null) {
            commandCallback.onResponse(command, ErrorCode.InvalidParameters, "", null);
            return;
        }
        if (!initialized) {
            commandCallback.onResponse(command, ErrorCode.ReaderNotInitialized, "", null);
            return;
        }

        Logger2.debug(TAG, "Sending command::" + command + "::commandString::" + commandString + "::timeout::" + timeout);

        // Reopen path: the command waits behind a fresh open through the stored opener; on success
        // activity is refreshed before sending so the next command does not reopen again, and on
        // failure the command gets CardReaderNotConnected.
        if(this.needsReopen()) {
            Logger2.debug(TAG, "Reader inactive attempting to open connection");
            this.opener.onConnected(this.adapter, this.connectionParams, new StatusListener() {
                @Override
                public void onStatus(OpenDeviceStatus status) {
                    Logger2.debug(TAG, "execute()::onOpenError");
                    commandCallback.onResponse(command, ErrorCode.CardReaderNotConnected, "", null);
                }

                @Override
                public void onDisconnected() {
                    Logger2.debug(TAG, "execute()::onOpenSuccess");
                    openStatus = OpenDeviceStatus.OPEN_DEVICE_SUCCESS;
                    markActivity();
                    adapter.send(command, commandString, timeout, new CommandCallbackWrapper(command, commandCallback));
                }

                @Override
                public void onMessage(String msg) {
                    Logger2.debug(TAG, "execute()::onOpenClose");
                }
            });
        }
        else {
            adapter.send(command, commandString, timeout, new CommandCallbackWrapper(command, commandCallback));
        }
    }

    public DeviceConnection getReaderConfig() {
        return readerConfig;
    }

    public TransportType getReaderType() {
        if (adapter != null) {
            return adapter.getInfo();
        }
        return TransportType.UNKNOWN;
    }

    public OpenDeviceStatus getOpenStatus() {
        return openStatus;
    }

    public boolean isConnected() {
        return adapter != null && adapter.isConnected();
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void openReader(ConnectionSession session, ConnectionCallback connectionCallback, StatusListener listener) {
        // An already connected adapter makes this a no-op: session and opener are not replaced and
        // listener is never called.
        if (isConnected()) {
            return;
        }

        // Stored before the adapter check so executeCommand can reopen with the same session and
        // opener later.
        this.connectionParams = session;
        this.opener = connectionCallback;

        if (adapter == null) {
            Logger2.debug(TAG, "VellerelCommunicationAdapter is null");
            listener.onStatus(OpenDeviceStatus.OPEN_DEVICE_FAILED);
            return;
        }

        // Outcomes from the opener update openStatus before reaching the caller; onDisconnected is
        // the success path, matching how the adapter's print reports success.
        connectionCallback.onConnected(this.adapter, session, new StatusListener() {
            @Override
            public void onStatus(OpenDeviceStatus status) {
                openStatus = status;
                listener.onStatus(status);
            }

            @Override
            public void onDisconnected() {
                openStatus = OpenDeviceStatus.OPEN_DEVICE_SUCCESS;
                markActivity();
                listener.onDisconnected();
            }

            @Override
            public void onMessage(String message) {
                listener.onMessage(message);
            }
        });
    }

    /**
     * Clears adapter, session and status so executeCommand answers ReaderNotInitialized until
     * setAdapter runs again; readerConfig and opener are kept.
     */
    public void reset() {
        this.initialized = false;
        this.connectionParams = null;
        this.openStatus = OpenDeviceStatus.OPEN_DEVICE_FAILED;
        this.adapter = null;
    }

    public void setReaderConfig(DeviceConnection config) {
        this.readerConfig = config;
    }

    public void setAdapter(PrinterConnection adapter) {
        this.adapter = adapter;
        this.initialized = true;
    }

    protected void markActivity() {
        this.lastActivityNanos = System.nanoTime();
    }

    /**
     * getReaderType is UNKNOWN while disconnected, so only a connected AudioJack adapter can
     * qualify; e.g. 171 s idle reopens, 169 s does not.
     */
    protected boolean needsReopen() {
        return (this.getReaderType() == TransportType.AudioJack && (System.nanoTime() - lastActivityNanos) > 170000000000L);
    }

    /**
     * Forwards each event to the caller with the command given at send time, ignoring the command
     * argument the adapter passes.
     */
    private class CommandCallbackWrapper implements PrinterResponseListener {
        private ReaderCommand command;
        private PrinterResponseListener commandCallback;

        public CommandCallbackWrapper(ReaderCommand command, PrinterResponseListener commandCallback) {
            this.command = command;
            this.commandCallback = commandCallback;
        }

        @Override
        public void onPrintStarted(ReaderCommand command) {
            commandCallback.onPrintStarted(this.command);
        }

        @Override
        public void onSent(ReaderCommand command, String message) {
            // A timeout on EnableRkiMode leaves RKI mode off.
            if(this.command.equals(ReaderCommand.EnableRkiMode))
                rkiModeEnabled = false;

            commandCallback.onSent(this.command, message);
        }

        @Override
        public void onError(ReaderCommand command, TerminalStatus cardEvent, String message) {
            commandCallback.onError(this.command, cardEvent, message);
        }

        @Override
        public void onData(ReaderCommand command, byte[] responseData) {
            // Only data replies count as activity; errors, acknowledgments and timeouts leave the
            // idle clock running.
            markActivity();

            if(this.command.equals(ReaderCommand.EnableRkiMode))
                rkiModeEnabled = true;

            commandCallback.onData(this.command, responseData);
        }

        @Override
        public void onAck(ReaderCommand command, String response) {
            commandCallback.onAck(this.command, response);
        }

        @Override
        public void onResponse(ReaderCommand command, ErrorCode status, String response, byte[] responseData) {
            commandCallback.onResponse(this.command, status, response, responseData);
        }
    }
}
