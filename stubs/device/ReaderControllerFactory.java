// Stand-in for the payments SDK's terminal controllers for the Ingenico readers (the SDK is not
// served). Each controller drives its reader through the app's reader API (device.api.ReaderApi),
// the way the SDK's did: connect, read the card (chip through the amount and response DOLs, or a
// swipe), hand the card over for host processing, then complete the chip transaction with the
// host's answer. A reader that reads no card reports an error.
package device;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.callbacks.MessageListener;
import app.callbacks.StatusListener;
import app.payment.ConnectionType2;
import app.payment.DeviceModel;
import app.payment.ErrorCode;
import app.payment.PosEntryMode;
import app.reader.config.DeviceConnection;
import app.reader.config.TerminalInfo2;
import app.reader.model.DeviceExtraKey;
import app.reader.model.DolType;
import app.reader.model.OperationResult;
import app.reader.model.ReaderCommand;
import app.reader.model.ReaderModel;
import app.reader.model.TransportType;
import codes.TerminalInteractionType;
import codes.TerminalRequestType;
import codes.TerminalResult;
import codes.TerminalStatus;
import command.TerminalInteractionRequest;
import command.TerminalInteractionResult;
import command.TerminalRequest;
import command.TerminalResponse;
import device.api.DeviceManager;
import device.api.ReaderApi;
import model.GatewayResponse;

import com.norvivan.payments.library.domain.CardData;
import com.norvivan.payments.library.domain.TerminalConfiguration;
import com.norvivan.payments.library.domain.TerminalInfo;
import com.norvivan.payments.library.domain.TransactionConfiguration;

public class ReaderControllerFactory implements TerminalControllerFactory {

    /** What the reader reports in its DOL responses: the card and the chip data a receipt shows. */
    private static final List<DeviceExtraKey> AMOUNT_DOL = Arrays.asList(DeviceExtraKey.TransactionCurrencyCode);
    private static final List<DeviceExtraKey> RESPONSE_DOL = Arrays.asList(DeviceExtraKey.PAN, DeviceExtraKey.CardExpDate,
            DeviceExtraKey.CardHolderName, DeviceExtraKey.Track2EquivalentData, DeviceExtraKey.ApplicationIdentifier,
            DeviceExtraKey.ApplicationLabel, DeviceExtraKey.PANSequenceNumber, DeviceExtraKey.TransactionDate);

    @Override
    public DeviceModel[] getSupportedTerminalTypes() {
        return new DeviceModel[]{DeviceModel.INGENICO_RP45BT, DeviceModel.INGENICO_RP450C, DeviceModel.INGENICO_MOBY_3000,
                DeviceModel.INGENICO_MOBY_5500, DeviceModel.INGENICO_MOBY_8500};
    }

    @Override
    public ConnectionType2[] getSupportedConnectionTypes(DeviceModel model) {
        return new ConnectionType2[]{ConnectionType2.BLUETOOTH, ConnectionType2.AUDIO_JACK, ConnectionType2.USB};
    }

    @Override
    public TerminalController create(Context context, TerminalConfiguration terminalConfiguration,
                                     TransactionConfiguration transactionConfiguration, TerminalControllerListener listener) {
        return new Controller(context, terminalConfiguration, listener);
    }

    /** Hands the card a reader read to the transaction manager for authorization. */
    public static void requestHostProcessing(TerminalControllerListener listener, CardData card) {
        listener.onTerminalStatusUpdate(TerminalStatus.CARD_DETECTED);
        TerminalInteractionRequest interaction = new TerminalInteractionRequest(TerminalInteractionType.HOST_PROCESSING);
        interaction.setCardData(card);
        listener.onCardholderInteractionRequested(interaction);
    }

    /** Whether the host approved the card, or null when the result is not the host's answer. */
    public static Boolean hostApproved(TerminalInteractionResult result) {
        if (result.getInteractionType() != TerminalInteractionType.HOST_PROCESSING) {
            return null;
        }
        GatewayResponse host = result.getGatewayResponse();
        return host != null && host.isApproved() && !host.isError();
    }

    private static ReaderModel toReaderModel(DeviceModel model) {
        switch (model) {
            case INGENICO_RP45BT:
                return ReaderModel.RP45BT;
            case INGENICO_RP450C:
                return ReaderModel.RP450c;
            case INGENICO_MOBY_5500:
                return ReaderModel.MOBY5500;
            case INGENICO_MOBY_8500:
                return ReaderModel.MOBY8500;
            default:
                return ReaderModel.MOBY3000;
        }
    }

    private static TransportType toTransport(ConnectionType2 connectionType) {
        if (connectionType == ConnectionType2.AUDIO_JACK) {
            return TransportType.AudioJack;
        } else if (connectionType == ConnectionType2.USB) {
            return TransportType.Usb;
        }
        return TransportType.Bluetooth;
    }

    private static class Controller implements TerminalController {
        private final Context context;
        private final TerminalConfiguration configuration;
        private final TerminalControllerListener listener;
        private DeviceManager reader;
        private boolean dolsConfigured;
        private TerminalRequestType requestType;
        private CardData card;

        Controller(Context context, TerminalConfiguration configuration, TerminalControllerListener listener) {
            this.context = context;
            this.configuration = configuration;
            this.listener = listener;
        }

        @Override
        public void connect() {
            ReaderModel model = toReaderModel(configuration.getTerminalType());
            reader = ReaderApi.createReader(model);
            reader.getOperations().checkCapability(new DeviceConnection(model, toTransport(configuration.getConnectionType()),
                    configuration.getHost(), configuration.getHost()));
            boolean opened = reader.startScan(context, new StatusListener() {
                @Override
                public void onStart() {
                    readInfo(true);
                }

                @Override
                public void onEnd() {
                }

                @Override
                public void onError(String message) {
                    listener.onError(ErrorCode.INITIALIZATION_ERROR, message);
                }
            });
            if (!opened) {
                listener.onError(ErrorCode.INITIALIZATION_ERROR, "The card reader could not be opened.");
            }
        }

        @Override
        public void disconnect() {
            if (reader != null) {
                reader.disconnect();
            }
            dolsConfigured = false;
            listener.onDisconnected();
        }

        @Override
        public void sendRequest(TerminalRequest request) {
            if (reader == null) {
                listener.onDisconnected();
            } else if (request.getRequestType() == TerminalRequestType.INFO) {
                readInfo(false);
            } else if (request.getRequestType() == TerminalRequestType.SETUP) {
                listener.onTerminalResponseReceived(new TerminalResponse(TerminalRequestType.SETUP, null, null));
            } else {
                requestType = request.getRequestType();
                card = null;
                listener.onTerminalStatusUpdate(TerminalStatus.WAITING_FOR_CARD);
                startTransaction(request);
            }
        }

        /** The serial number from the reader's capabilities, its hardware and kernel version, then its battery level. */
        private void readInfo(final boolean connecting) {
            final TerminalInfo info = new TerminalInfo();
            info.setTerminalType(configuration.getTerminalType());
            reader.getOperations().readStatus(new Listener() {
                @Override
                void onResponse(Map<DeviceExtraKey, Object> capabilities) {
                    info.setSerialNumber(text(capabilities.get(DeviceExtraKey.InterfaceDeviceSerialNumber)));
                    reader.getOperations().readSerialNumber(new Listener() {
                        @Override
                        void onResponse(Map<DeviceExtraKey, Object> response) {
                            Object version = response.get(DeviceExtraKey.ReaderVersionInfo);
                            if (version instanceof TerminalInfo2) {
                                info.setAppName(((TerminalInfo2) version).getHardwareType());
                                info.setAppVersion(((TerminalInfo2) version).getEmvKernelVersion());
                            }
                            // The battery level, as the reader's battery-info command reports it.
                            reader.registerCallback(new Listener(false) {
                                @Override
                                void onResponse(Map<DeviceExtraKey, Object> battery) {
                                    Object level = battery.get(DeviceExtraKey.BatteryLevel);
                                    info.setBatteryLevel(level instanceof Integer ? (Integer) level : null);
                                    if (connecting) {
                                        listener.onConnected(info);
                                    } else {
                                        listener.onTerminalInfo(info);
                                    }
                                }
                            });
                        }
                    });
                }
            });
        }

        private void startTransaction(final TerminalRequest request) {
            if (!dolsConfigured) {
                reader.getOperations().sendRequests(AMOUNT_DOL, new Listener() {
                    @Override
                    void onResponse(Map<DeviceExtraKey, Object> response) {
                        reader.getOperations().sendBatch(RESPONSE_DOL, new Listener() {
                            @Override
                            void onResponse(Map<DeviceExtraKey, Object> response) {
                                dolsConfigured = true;
                                startTransaction(request);
                            }
                        });
                    }
                });
                return;
            }
            final String amount = String.format(Locale.US, "%012d", request.getTotal() == null ? 0L : request.getTotal());
            Map<DeviceExtraKey, Object> start = new EnumMap<>(DeviceExtraKey.class);
            start.put(DeviceExtraKey.Command, ReaderCommand.EMVStartTransaction);
            start.put(DeviceExtraKey.TransactionCurrencyCode, "0840");
            start.put(DeviceExtraKey.TransactionType, request.getRequestType() == TerminalRequestType.TENDER_REFUND ? "20" : "00");
            start.put(DeviceExtraKey.TransactionDate, new SimpleDateFormat("yyMMdd", Locale.US).format(new Date()));
            start.put(DeviceExtraKey.AmountAuthorizedNumeric, amount);
            reader.getReaderEvents().onResponseMap(start, new Listener() {
                @Override
                void onResponse(Map<DeviceExtraKey, Object> response) {
                    DolType type = (DolType) response.get(DeviceExtraKey.ResponseType);
                    if (type == DolType.MAGNETIC_CARD_DATA) {
                        hostProcessing(response, PosEntryMode.MSR);
                    } else if (type == DolType.CONTACT_AMOUNT_DOL) {
                        sendTransactionData(amount);
                    } else if (type == DolType.CONTACTLESS_RESPONSE_DOL || type == DolType.CONTACTLESS_ONLINE_DOL) {
                        hostProcessing(response, PosEntryMode.CONTACTLESS_EMV);
                    } else {
                        listener.onError(ErrorCode.TRANSACTION_ERROR, "The card could not be read.");
                    }
                }
            });
        }

        private void sendTransactionData(String amount) {
            Map<DeviceExtraKey, Object> data = new EnumMap<>(DeviceExtraKey.class);
            data.put(DeviceExtraKey.Command, ReaderCommand.EMVTransactionData);
            data.put(DeviceExtraKey.AmountAuthorizedNumeric, amount);
            data.put(DeviceExtraKey.TerminalFloorLimit, "00000000");
            data.put(DeviceExtraKey.ThresholdValue, "00000000");
            data.put(DeviceExtraKey.TargetPercentage, "00");
            data.put(DeviceExtraKey.Maximumtargetpercentage, "00");
            // Every transaction goes online: the action codes send any card to the host.
            data.put(DeviceExtraKey.TerminalActionCodeDefault, "0000000000");
            data.put(DeviceExtraKey.TerminalActionCodeDenial, "0000000000");
            data.put(DeviceExtraKey.TerminalActionCodeOnline, "FFFFFFFFFF");
            reader.getReaderEvents().onResponseMap(data, new Listener() {
                @Override
                void onResponse(Map<DeviceExtraKey, Object> response) {
                    hostProcessing(response, PosEntryMode.SCR);
                }
            });
        }

        /** Hands the card the reader read to the transaction manager for authorization. */
        private void hostProcessing(Map<DeviceExtraKey, Object> response, PosEntryMode entryMode) {
            card = new CardData();
            card.setCardDataSource(entryMode);
            card.setPan(text(response.get(DeviceExtraKey.PAN)));
            String name = text(response.get(DeviceExtraKey.CardHolderName));
            card.setCardholderName(name != null ? name.trim() : null);
            // The reader gives YYMM (swipe) or YYMMDD (chip); the card data holds MMYY.
            String expiry = text(response.get(DeviceExtraKey.CardExpDate));
            if (expiry != null && expiry.length() >= 4) {
                card.setExpirationDate(expiry.substring(2, 4) + expiry.substring(0, 2));
            }
            if (entryMode != PosEntryMode.MSR) {
                Map<String, String> emv = new HashMap<>();
                for (Map.Entry<DeviceExtraKey, Object> entry : response.entrySet()) {
                    if (entry.getKey().getTag() != 0 && entry.getValue() instanceof String) {
                        emv.put(entry.getKey().toHexString(), (String) entry.getValue());
                    }
                }
                card.setEmvData(emv);
            }
            requestHostProcessing(listener, card);
        }

        @Override
        public void sendInteractionResult(TerminalInteractionResult result) {
            final Boolean approved = hostApproved(result);
            if (approved == null) {
                return;
            }
            Map<DeviceExtraKey, Object> complete = new EnumMap<>(DeviceExtraKey.class);
            complete.put(DeviceExtraKey.Command, ReaderCommand.EMVCompleteTransaction);
            complete.put(DeviceExtraKey.ResultofOnlineProcess, approved ? "01" : "02");
            // "00" approved, "05" declined, as ASCII hex
            complete.put(DeviceExtraKey.AuthorizationResponseCode, approved ? "3030" : "3035");
            reader.getReaderEvents().onResponseMap(complete, new Listener(false) {
                @Override
                void onResponse(Map<DeviceExtraKey, Object> response) {
                    boolean completed = response.get(DeviceExtraKey.ResponseCode) == OperationResult.Success;
                    listener.onTerminalStatusUpdate(TerminalStatus.REMOVE_CARD);
                    // A card that refuses an approved authorization leaves it to be reversed.
                    TerminalResult outcome = !approved ? TerminalResult.DECLINED_ONLINE
                            : completed ? TerminalResult.APPROVED_ONLINE : TerminalResult.REVERSAL_REQUIRED;
                    listener.onTerminalResponseReceived(new TerminalResponse(requestType, outcome, card));
                }
            });
        }

        @Override
        public void cancel() {
            if (reader == null) {
                listener.onTerminalResponseReceived(new TerminalResponse(requestType, TerminalResult.TRANSACTION_CANCELLED, card));
                return;
            }
            Map<DeviceExtraKey, Object> stop = new EnumMap<>(DeviceExtraKey.class);
            stop.put(DeviceExtraKey.Command, ReaderCommand.EMVTransactionStop);
            reader.getReaderEvents().onResponseMap(stop, new Listener() {
                @Override
                void onResponse(Map<DeviceExtraKey, Object> response) {
                    listener.onTerminalResponseReceived(new TerminalResponse(requestType, TerminalResult.TRANSACTION_CANCELLED, card));
                }
            });
        }

        private static String text(Object value) {
            return value != null ? value.toString() : null;
        }

        /**
         * One reader answer. An error answer (a timeout with no card among them) is reported to the
         * transaction manager instead, unless the step reads errors itself.
         */
        private abstract class Listener implements MessageListener {
            private final boolean reportErrors;
            private boolean answered;

            Listener() {
                this(true);
            }

            Listener(boolean reportErrors) {
                this.reportErrors = reportErrors;
            }

            abstract void onResponse(Map<DeviceExtraKey, Object> response);

            @Override
            public void onMessage(app.reader.model.TerminalStatus status, String message) {
            }

            @Override
            public void onParams(Map<DeviceExtraKey, Object> params) {
                if (answered) {
                    return;
                }
                answered = true;
                if (reportErrors && params.get(DeviceExtraKey.ResponseCode) == OperationResult.Error) {
                    Object details = params.get(DeviceExtraKey.ErrorDetails);
                    listener.onError(ErrorCode.TRANSACTION_ERROR, details != null ? details.toString()
                            : "The card reader reported " + params.get(DeviceExtraKey.ErrorCode));
                } else {
                    onResponse(params);
                }
            }
        }
    }
}
