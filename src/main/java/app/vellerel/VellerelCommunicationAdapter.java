/*
 * Drives a CommunicationManagerBase as a PrinterConnection: print opens a device on the channel
 * mapped from the session, send turns a hex string into bytes and starts an exchange, and
 * setListener closes the device. The communicationManager field is shared between caller threads
 * and TaskRunner work, so readers copy it into a local where it could be cleared meanwhile. Each
 * send builds its own CommandCallback, which maps reader codes and parsed VellerelResponse results
 * onto PrinterResponseListener calls. Each print hands a ConnectionCallback to openDevice, which
 * logs channel traffic and closes through setListener on errors.
 */
package app.vellerel;

import android.content.Context;

import com.landicorp.download.download;
import com.landicorp.emv.comm.api.AudioJackManager;
import com.landicorp.emv.comm.api.BluetoothManager;
import com.landicorp.emv.comm.api.CommunicationCallBack;
import com.landicorp.emv.comm.api.CommunicationManagerBase;

import java.util.List;

import app.emv.ByteUtil;
import app.emv.Logger2;
import app.emv.TaskRunner;
import app.reader.config.CommParameterHolder;
import app.reader.config.ConnectionSession;
import app.reader.config.DeviceConnection;
import app.reader.model.ErrorCode;
import app.reader.model.OperationResult;
import app.reader.model.ReaderCommand;
import app.reader.model.TerminalStatus;
import app.reader.model.TransportType;
import app.reader.spi.PrinterConnection;
import app.reader.spi.PrinterResponseListener;
import app.reader.spi.StatusListener;

/**
 * PrinterConnection over the Vellerel CommunicationManagerBase. send, setListener and print run on
 * TaskRunner, so their outcomes arrive through listeners rather than return values.
 */
public class VellerelCommunicationAdapter implements PrinterConnection {
    private static final String TAG = "VellerelCommunicationAdapter";
    /**
     * Android context passed to CommunicationManagerBase.getInstance each time print opens a
     * device.
     */
    private Context context;
    /**
     * Null until print runs and set back to null by setListener; volatile because TaskRunner tasks
     * write it while isConnected, isReady and getInfo read it from the calling thread.
     */
    private volatile CommunicationManagerBase communicationManager;

    public VellerelCommunicationAdapter(Context context) {
        new download();
        this.context = context;
    }

    /**
     * Reports AUDIOJACK when no manager is open, which ConnectionCallback.onError then treats as a
     * non-Bluetooth channel.
     */
    private CommunicationManagerBase.DeviceCommunicationChannel getDeviceChannel() {
        return communicationManager != null
                ? communicationManager.getDeviceCommunicationChannel()
                : CommunicationManagerBase.DeviceCommunicationChannel.AUDIOJACK;
    }

    @Override
    public boolean isConnected() {
        return (communicationManager != null && communicationManager.isConnected());
    }

    /**
     * Cancels any exchange in progress and reports true whenever a manager exists;
     * VellerelCommunicationManager.cancelExchange returns this result.
     */
    @Override
    public boolean isReady() {
        if (communicationManager != null) {
            communicationManager.cancelExchange();
            return true;
        }
        return false;
    }

    @Override
    public void send(final ReaderCommand command, final String commandString, final int timeout, final PrinterResponseListener listener) {
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Checked inside the task, so connection state is read when the task runs, not
                // when send was called; a missing or closed manager answers
                // CardReaderNotConnected.
                if (communicationManager != null && communicationManager.isConnected()) {
                    // Spaces are removed before hex decoding, so "01 02" is decoded as "0102"; a
                    // null or empty byte list answers InvalidParameters without touching the
                    // reader.
                    List<Byte> commandBytes = ByteUtil.hexToByteList(commandString.replaceAll(" ", ""));

                    if (commandBytes != null && commandBytes.size() > 0) {
                        Logger2.debug(TAG, "Sent command");
                        // The CommandCallback built here carries the command and listener for the
                        // asynchronous reply; the returned code only says whether the exchange
                        // started.
                        int value = communicationManager.exchangeData(commandBytes, timeout, new CommandCallback(command, commandString, listener));
                        // 0 means the exchange was accepted; every other code except -2 reports a busy reader
                        switch (value) {
                            case -4:
                            case -3:
                            case -1:
                            default:
                                // A busy reader is reported twice, first as a DeviceBusy status
                                // through onError and then as a CardReaderBusy response.
                                listener.onError(command, TerminalStatus.DeviceBusy, null);
                                listener.onResponse(command, ErrorCode.CardReaderBusy, "", null);
                                break;
                            case -2:
                                listener.onResponse(command, ErrorCode.CardReaderNotConnected, "", null);
                                break;
                            // On 0 nothing is reported here; the outcome arrives later through
                            // CommandCallback.
                            case 0:
                                break;
                        }
                    } else {
                        listener.onResponse(command, ErrorCode.InvalidParameters, "", null);
                    }
                } else {
                    listener.onResponse(command, ErrorCode.CardReaderNotConnected, "", null);
                }
            }
        });
    }

    @Override
    public void setListener(final String message, final StatusListener listener) {
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Manager and channel are captured before the field is cleared, because the
                // audio-jack cleanup below needs the old manager after communicationManager
                // becomes null.
                final CommunicationManagerBase manager = communicationManager;
                final CommunicationManagerBase.DeviceCommunicationChannel channel = getDeviceChannel();
                if (communicationManager != null) {
                    communicationManager.closeDevice();
                    communicationManager = null;
                }

                // Audio-jack managers also release audio resources; a failure there is logged and
                // does not stop the listener from being told.
                if (channel == CommunicationManagerBase.DeviceCommunicationChannel.AUDIOJACK) {
                    if (manager != null) {
                        try {
                            ((AudioJackManager) manager).closeAudioResource();
                        } catch (Exception ex) {
                            Logger2.logException(TAG, ex);
                        }
                        communicationManager = null;
                    }
                }

                // The message reaches the listener even when no device was open, which is how
                // closeReader learns the close finished.
                if (listener != null) {
                    listener.onMessage(message);
                }
            }
        });
    }

    @Override
    public void print(final ConnectionSession session, final StatusListener listener) {
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The session state picks the channel and getInstance supplies the matching
                // manager, stored before opening so isConnected and send can see it.
                CommunicationManagerBase.DeviceCommunicationChannel channel = ChannelMapper.toDeviceChannel(session.getState());

                communicationManager = CommunicationManagerBase.getInstance(channel, context);
                DeviceConnection readerConfig = session.getConnection();

                CommParameterHolder connParams = session.getListener();
                String address = null;

                if (readerConfig != null) {
                    // The device connection's label becomes the address given to openDevice;
                    // without a device connection the address stays null.
                    address = readerConfig.getLabel();
                }

                // Only Bluetooth managers get the session timeout as their opening break timeout;
                // the cast relies on getInstance returning a BluetoothManager for that channel.
                if (channel == CommunicationManagerBase.DeviceCommunicationChannel.BLUETOOTH) {
                    ((BluetoothManager) communicationManager).setOpeningBreakTimeout(session.getTimeout());
                }

                // With a parameter holder its parameter is passed as an extra argument; both forms
                // open in duplex mode with a ConnectionCallback that reports later channel errors
                // to the same listener.
                int code = connParams == null
                        ? communicationManager.openDevice(
                        address,
                        new ConnectionCallback(listener),
                        CommunicationManagerBase.CommunicationMode.MODE_DUPLEX)
                        : communicationManager.openDevice(
                        address,
                        connParams.getParameter(),
                        new ConnectionCallback(listener),
                        CommunicationManagerBase.CommunicationMode.MODE_DUPLEX);

                // Codes not named in OpenDeviceStatus become UNKNOWN and so take the default
                // branch below.
                OpenDeviceStatus deviceStatus = OpenDeviceStatus.fromCode(code);

                Logger2.debug(TAG, "openDevice::deviceStatus::" + deviceStatus.toString());

                // Success is signalled through onDisconnected, which VellerelCommunicationManager
                // treats as the open-success callback; any other status, e.g. -1 as
                // OPEN_DEVICE_FAILED, goes to onStatus.
                switch (deviceStatus) {
                    case OPEN_DEVICE_SUCCESS:
                        if (listener != null) {
                            listener.onDisconnected();
                        }
                        break;
                    default:
                        if (listener != null) {
                            listener.onStatus(deviceStatus);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public TransportType getInfo() {
        // Read once into a local so a concurrent setListener clearing the field cannot cause a
        // null dereference between the check and the call.
        final CommunicationManagerBase manager = communicationManager;
        if (manager != null && manager.isConnected()) {
            return ChannelMapper.toCommunicationType(manager.getDeviceCommunicationChannel());
        }
        return TransportType.UNKNOWN;
    }

    /**
     * Per-exchange callback for one command: errors and unparseable replies go to onResponse,
     * progress events to onError with a TerminalStatus, parsed payloads to onData, send completion
     * to onAck and timeouts to onSent.
     */
    private class CommandCallback implements CommunicationCallBack {
        private final ReaderCommand command;
        private final String commandString;
        private final PrinterResponseListener commandCallback;

        public CommandCallback(ReaderCommand command, String commandString, PrinterResponseListener commandCallback) {
            this.command = command;
            this.commandString = commandString;
            this.commandCallback = commandCallback;
        }

        @Override
        public void onError(int msgInt, String msg) {
            Logger2.debug(TAG, "VellerelCommandCallback::onError::msgInt::" + msgInt + "::msg::" + msg);
            // The error code from a cancelled exchange is dropped, so the caller hears nothing
            // more for that command.
            ErrorCode errorCode = ErrorCode.fromValue(msgInt);
            if (ErrorCode.CANCEL_EXCHANGE_SUCCESS == errorCode)
                return;  // ignore error
            // Channel-loss codes, and the exchange-state error whose message is exactly "usb
            // device unpluged", collapse to CardReaderNotConnected; every other code is passed on
            // as decoded.
            if (ErrorCode.BLUETOOTH_CHANNEL_DISCONNECTED == errorCode ||
                    ErrorCode.AUDIO_STREAM_INTERRUPTED == errorCode ||
                    ErrorCode.MEDIA_SERVICE_TERMINATED_OR_RESTARTED == errorCode ||
                    ErrorCode.AUDIO_PLAYED_BY_ANOTHER_APPLICATION == errorCode ||
                    ErrorCode.DEVICE_NOT_DETECTED == errorCode ||
                    (ErrorCode.DOWNLOAD_ERROR_EXCHANGE_ERROR_STATE == errorCode && msg.equals("usb device unpluged"))) {
                errorCode = ErrorCode.CardReaderNotConnected;
            }
            commandCallback.onResponse(command, errorCode, msg, null);
        }

        @Override
        public void onProgress(byte[] bytes) {
            // Progress bytes are hex-encoded and mapped to a TerminalStatus, then delivered
            // through onError with the hex text as the message, the same path send uses for
            // DeviceBusy.
            String errorMessage = ByteUtil.bytesToHex(bytes);
            TerminalStatus cardEvent = ChannelMapper.toCardEvent(errorMessage);
            Logger2.debug(TAG, "VellerelCommandCallback::onProgress::" + errorMessage + "::" + cardEvent);
            commandCallback.onError(command, cardEvent, errorMessage);
        }

        @Override
        public void onReceive(byte[] bytes) {
            Logger2.debug(TAG, "VellerelCommandCallback::onReceive::command::" + command + "::data::" + ByteUtil.bytesToHex(bytes));
            // LED sequence replies are passed through raw and never parsed as VellerelResponse.
            if (command == ReaderCommand.InternalUseOnly_StartLedSequence
                    || command == ReaderCommand.InternalUseOnly_RestartLedSequence
                    || command == ReaderCommand.InternalUseOnly_CancelLedSequence
                    || command == ReaderCommand.InternalUseOnly_ConfirmLedSequence) {
                commandCallback.onData(command, bytes);
                return;
            }

            try {
                // Parsing failures, and any exception thrown by the listener calls inside this
                // block, end in the InvalidCommandResponse below.
                VellerelResponse response = new VellerelResponse(bytes);

                ErrorCode statusCode = response.getStatus();
                OperationResult result = response.getResult();

                switch (result) {
                    case Success:
                        commandCallback.onData(command, response.getPayload());
                        break;
                    case Error:
                        // These three error statuses still deliver the payload as data, so the
                        // caller reads them from the reply instead of receiving an error response.
                        if (statusCode == ErrorCode.CardNotYetValid
                                || statusCode == ErrorCode.RSAKeyNotFound
                                || statusCode == ErrorCode.CardExpired) {
                            commandCallback.onData(command, response.getPayload());
                        } else {
                            // Other errors pass the decoded status, a text holding the raw status
                            // code, and any payload.
                            commandCallback.onResponse(command, response.getStatus(), "Error Message: " + response.getStatusCode(), response.getPayload());
                        }

                        break;
                    // Suspended results are reported through onPrintStarted rather than as data or
                    // as an error.
                    case Suspended:
                        commandCallback.onPrintStarted(command);
                        break;
                }
            } catch (Exception e) {
                Logger2.logException(TAG, e);
                commandCallback.onResponse(command, ErrorCode.InvalidCommandResponse, "received empty response", null);
            }
        }

        @Override
        public void onSendOK() {
            Logger2.debug(TAG, "VellerelCommandCallback::onSendOK");
            // The acknowledgment carries the original hex string, not the bytes sent.
            commandCallback.onAck(command, commandString);
        }

        @Override
        public void onTimeout() {
            Logger2.debug(TAG, "VellerelCommandCallback::onTimeout");
            // A timeout is reported through onSent with a fixed message; the manager's wrapper
            // turns RKI mode off when this happens to EnableRkiMode.
            commandCallback.onSent(command, "Timeout exceeded");
        }
    }

    /**
     * Watches the channel opened by print; it only logs progress, replies and timeouts, and closes
     * the adapter through setListener on errors.
     */
    private class ConnectionCallback implements CommunicationCallBack {
        private StatusListener openCallback;

        public ConnectionCallback(StatusListener openCallback) {
            this.openCallback = openCallback;
        }

        @Override
        public void onError(int msgInt, String msg) {
            Logger2.debug(TAG, "VellerelConnectionCallback::onError::" + ErrorCode.fromValue(msgInt) + "::message::" + msg);
            // Code 20 closes on any channel; other errors close only off Bluetooth, so a Bluetooth
            // error with another code leaves the device open, and a missing manager counts as
            // AUDIOJACK here.
            if (msgInt == 20 || getDeviceChannel() != CommunicationManagerBase.DeviceCommunicationChannel.BLUETOOTH) {
                // The close runs as a TaskRunner task and then hands msg to
                // openCallback.onMessage.
                setListener(msg, openCallback);
            }
        }

        @Override
        public void onProgress(byte[] bytes) {
            String messageString = ByteUtil.bytesToHex(bytes);
            Logger2.debug(TAG, "VellerelConnectionCallback::onProgress::" + messageString);
        }

        @Override
        public void onReceive(byte[] bytes) {
            try {
                // Replies on the connection channel are parsed only for logging; parse errors are
                // logged and swallowed.
                VellerelResponse response = new VellerelResponse(bytes);
                if (response.getResult() == OperationResult.Success) {
                    Logger2.debug(TAG, "VellerelReaderConnectionHandler::onReceive::" + response.getPayloadHex());
                } else {
                    Logger2.debug(TAG, "VellerelReaderConnectionHandler::onReceive::" + response.getStatusCode());
                }
            } catch (Exception ex) {
                Logger2.logException(TAG, ex);
            }
        }

        @Override
        public void onSendOK() {
            Logger2.debug(TAG, "VellerelConnectionCallback::onSendOK::");
        }

        @Override
        public void onTimeout() {
            Logger2.debug(TAG, "VellerelConnectionCallback::onTimeout::");
        }
    }
}
