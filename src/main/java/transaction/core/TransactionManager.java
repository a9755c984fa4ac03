package transaction.core;

import app.payment.AuthorizationResult;
import app.payment.AccountType2;
import app.payment.CardBrand;
import app.payment.CommercialCardType;
import app.payment.CommercialField;
import app.payment.ConnectionType2;
import app.payment.DeviceModel;
import app.payment.DeviceStatus;
import app.payment.ErrorCode;
import app.payment.InteractionStage;
import app.payment.PosEntryMode;
import app.payment.ReversalReason;
import app.payment.TransactionStatus;
import app.payment.TransactionType2;
import app.terminal.TerminalCallback;

import android.content.Context;
import android.text.TextUtils;

import callback.TransactionCallback;
import codes.TerminalInteractionType;
import codes.TerminalRequestType;
import codes.TerminalResult;
import codes.TerminalStatus;
import command.TerminalInteractionRequest;
import command.TerminalInteractionResult;
import command.TerminalRequest;
import command.TerminalResponse;
import device.DeviceInfoCallback;
import device.EmvConfigurationCallback;
import device.EmvConfigurationProvider;
import device.TerminalController;
import device.TerminalControllerFactory;
import device.TerminalControllerListener;
import errors.InitializationException;
import errors.TransactionError;
import gateway.GatewayController;
import gateway.GatewayControllerFactory;
import gateway.GatewayResponseListener;
import host.GatewayAction;
import gateway.GatewayType;
import logging.Logger;
import model.GatewayRequest;
import model.GatewayResponse;
import offline.OfflineStore;
import pending.PendingRequest;
import util.CardDataUtils;
import util.ReceiptFactory;

import com.norvivan.payments.library.domain.Address;
import com.norvivan.payments.library.domain.CardData;
import com.norvivan.payments.library.domain.CardholderInteractionRequest;
import com.norvivan.payments.library.domain.CardholderInteractionResult;
import com.norvivan.payments.library.domain.CommercialCardData;
import com.norvivan.payments.library.domain.Customer;
import com.norvivan.payments.library.domain.GatewayConfiguration;
import com.norvivan.payments.library.domain.Receipt;
import com.norvivan.payments.library.domain.TerminalCapabilities;
import com.norvivan.payments.library.domain.TerminalConfiguration;
import com.norvivan.payments.library.domain.TerminalInfo;
import com.norvivan.payments.library.domain.TransactionConfiguration;
import com.norvivan.payments.library.domain.TransactionRequest;
import com.norvivan.payments.library.domain.TransactionResponse;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The {@code TransactionManager} is the entry point for payment transactions.
 * It provides a set of methods and callbacks that allow initiation, control
 * and completion of financial transactions. It is also responsible for the
 * construction of the required sub components of the library interface
 * (terminal controller and gateway controller).
 */
public class TransactionManager {

    /**
     * Set to true only as the last step of initialize, after the gateway controller has been built
     * without throwing. ensureInitialized reads it but only reports an error; it does not stop the
     * calling method.
     */
    private static boolean initialized;
    /**
     * Lazily created by getInstance; the constructor is private, so this is the only way to obtain
     * a TransactionManager.
     */
    private static TransactionManager instance;
    /**
     * Starts as an empty array so that initTerminalController's loop matches nothing until
     * initialize copies the registry's terminal factories in.
     */
    private TerminalControllerFactory[] controllerFactories = new TerminalControllerFactory[0];
    /**
     * Set to true in onConnected and to false in onDisconnected. It gates sendTerminalRequest,
     * performTokenizeCard and disconnect, and initialize skips rebuilding the terminal controller
     * while it is true.
     */
    private boolean terminalConnected;
    private Context applicationContext;
    /**
     * Read together with networkUnavailable: only when both are true do token captures, token
     * sales and swiped host processing go to the offline store instead of the gateway.
     */
    private boolean storeAndForwardEnabled;
    /**
     * Holds the one outstanding getDeviceInfo caller. notifyDeviceInfo clears it after delivering,
     * so a terminal info event arriving later with no request pending is not forwarded.
     */
    private DeviceInfoRequest deviceInfoCallback;
    /**
     * Holds the one outstanding connect caller. It is cleared after success or failure is
     * reported, so each connect call gets at most one answer.
     */
    private ConnectRequest connectCallback;
    private TerminalConfiguration terminalConfiguration;
    private TransactionConfiguration transactionConfiguration;
    private GatewayConfiguration gatewayConfiguration;
    /**
     * Replaced with a new marshaller on every startTransaction. setTransactionCallback swaps the
     * inner callback of an existing marshaller instead of replacing it.
     */
    private CallbackMarshaller transactionCallback;
    private GatewayController gatewayController;
    private TerminalController terminalController;
    private TerminalInfo terminalInfo;
    /**
     * Seeded from the request in startTransaction and overwritten by the cardholder's
     * REQUEST_PROCEED_HOST_PROCESSING answer, so the later value decides the routing in
     * performHostProcessing. resetFields returns it to false.
     */
    private boolean networkUnavailable;
    /**
     * The last card data seen for this transaction, either keyed in the request or read by the
     * terminal. The response builders need it to add the entry mode, masked PAN, card type and
     * receipt.
     */
    private CardData cardData;
    private ExecutorProvider executorProvider = ExecutorProvider.getInstance();
    /**
     * Extra values from the cardholder's proceed-host-processing answer. They act as fallbacks for
     * invoice number, token generation, postal code, email and signature in the next
     * performHostProcessing call, which then clears them.
     */
    private CardholderInteractionResult.HostProcessingAdditionalData hostProcessingData;
    /**
     * The first gateway request of the current transaction. Later steps read it: capture copies
     * its card data, CVM result and tender type; adjustment copies its tax and tip; the EMV
     * receipt is built from it; and the offline check reads its action.
     */
    private GatewayRequest initialGatewayRequest;
    /**
     * Holds follow-up requests (reversal voids and commercial adjustments) separately, so the
     * initial request stays available to the handlers that still need it.
     */
    private GatewayRequest secondaryGatewayRequest;
    /**
     * Maps the transaction type derived from each gateway action to that reply's message,
     * collecting entries across the first and follow-up requests. resetFields assigns fresh maps
     * instead of clearing these, so a map already passed to a response builder is not emptied by
     * this class afterwards.
     */
    private Map<TransactionType2, String> responseMap = new HashMap<>();
    private Map<TransactionType2, String> responseCodeMap = new HashMap<>();
    private TransactionRequest transactionRequest;
    /**
     * The gateway action currently in flight. isVoidingAuthorization reads it to decide whether a
     * CAPTURE or VOID reply reverses an earlier authorization or is a standalone operation.
     */
    private GatewayAction processingAction;
    /**
     * The primary gateway reply, stored by the sale, auth, verify and tokenize handlers. Reversal
     * voids, commercial adjustment checks, terminal response processing and the mock result
     * mapping all read it later.
     */
    private GatewayResponse gatewayResponse;
    private OfflineStore offlineStore;
    /**
     * Starts as the request total (0 when null) and is replaced when the cardholder supplies a
     * final amount. Most gateway builders send this value rather than the request's own total.
     */
    private long transactionAmount;
    private ArrayDeque<PendingRequest> pendingRequests;
    private List<TransactionResponse> transactionResponses;
    private PendingRequest currentRequest;
    /**
     * An approved terminal-built response held while commercial card data is collected.
     * handleTransactionAdjustmentResponse delivers it for chip and contactless cards once the
     * adjustment reply arrives.
     */
    private TransactionResponse lastTransactionResponse;

    /**
     * True while no gateway round trip that cancelRequest must wait for is running. Host
     * processing, void and refund sends set it to false on the worker thread; cancelRequest
     * answers DEVICE_BUSY while it is false, and resetFields sets it back to true.
     */
    private AtomicBoolean readyFlag = new AtomicBoolean(true);
    /**
     * Set by the first cancelRequest so that a repeated cancel reports DEVICE_BUSY instead of
     * cancelling again; resetFields clears it.
     */
    private AtomicBoolean cancelRequested = new AtomicBoolean(false);
    /**
     * True from the moment the worker starts terminalController.connect until success or failure
     * is reported. onError and onDisconnected check it to send a failure to the connect caller
     * instead of the transaction callback.
     */
    private AtomicBoolean connectPending = new AtomicBoolean(false);

    private TransactionManager() {}

/**
 * Captures an earlier authorization. A non-empty token hands the whole job to
 * performCaptureWithToken. Otherwise the request is built from the request's amounts and ids, with
 * a null total sent as 0, and sent on the work executor.
 */
private void performCapture(final TransactionRequest transactionRequest) {
    Logger.debug("performCapture()");

    if (!TextUtils.isEmpty(transactionRequest.getToken())) {
        performCaptureWithToken(transactionRequest);
    } else {
        final GatewayRequest.Builder builder = new GatewayRequest.Builder(GatewayAction.CAPTURE);
        builder.setTotal(transactionRequest.getTotal() == null ? 0L : transactionRequest.getTotal())
                .setTax(transactionRequest.getTax())
                .setTip(transactionRequest.getTip())
                .setToken(transactionRequest.getToken())
                .setCardHolderId(transactionRequest.getCardHolderId())
                .setGatewayTransactionId(transactionRequest.getGatewayTransactionId());

        if (gatewayController != null) {
            runOnGatewayExecutor(new Runnable() {
                @Override
                public void run() {
                    // A gateway request still held from earlier in this session supplies the card
                    // data, CVM result and tender type. Only in that case is processingAction
                    // recorded as CAPTURE; otherwise it keeps whatever value it had.
                    if (initialGatewayRequest != null) {
                        processingAction = GatewayAction.CAPTURE;
                        builder.setCardData(initialGatewayRequest.getCardData())
                                .setCvmResult(initialGatewayRequest.getCvmResult())
                                .setTenderType(initialGatewayRequest.getTenderType());
                    }
                    // Replaces the held request on the worker thread, after its card fields were
                    // copied, so the reply handlers and receipt code see the capture request.
                    initialGatewayRequest = builder.build();
                    gatewayController.sendRequest(initialGatewayRequest);
                }
            });
        } else {
            reportControllerUnavailable();
        }
    }
}

/**
 * Captures using a stored token and also carries the signature bitmap. Unlike the plain path, it
 * can be stored offline when the network is flagged as down and store-and-forward is on.
 */
private void performCaptureWithToken(final TransactionRequest transactionRequest) {
    Logger.debug("performCaptureWithToken()");

    final GatewayRequest.Builder builder = new GatewayRequest.Builder(GatewayAction.CAPTURE);
    builder.setTotal(transactionRequest.getTotal() == null ? 0L : transactionRequest.getTotal())
            .setTax(transactionRequest.getTax())
            .setTip(transactionRequest.getTip())
            .setToken(transactionRequest.getToken())
            .setCardHolderId(transactionRequest.getCardHolderId())
            .setGatewayTransactionId(transactionRequest.getGatewayTransactionId())
            .setSignatureBitmap(transactionRequest.getSignatureBitmap());

    // The request is built on the caller's thread and handed to storeTransactionOffline. That
    // method still refuses it unless the offline store lists CAPTURE among its supported actions.
    if (networkUnavailable && storeAndForwardEnabled) {
        initialGatewayRequest = builder.build();
        storeTransactionOffline(initialGatewayRequest);
    } else if (gatewayController != null) {
        runOnGatewayExecutor(new Runnable() {
            @Override
            public void run() {
                if (initialGatewayRequest != null) {
                    processingAction = GatewayAction.CAPTURE;
                    builder.setCardData(initialGatewayRequest.getCardData())
                            .setCvmResult(initialGatewayRequest.getCvmResult())
                            .setTenderType(initialGatewayRequest.getTenderType());
                }
                initialGatewayRequest = builder.build();
                gatewayController.sendRequest(initialGatewayRequest);
            }
        });
    } else {
        reportControllerUnavailable();
    }
}

    /**
     * Closes the current batch. Only the operating user id is sent, with no amounts or card data;
     * the reply is routed to handleBatchCloseResponse.
     */
    private void performCloseBatch(final TransactionRequest transactionRequest) {
        Logger.debug("performCloseBatch()");
        final GatewayRequest.Builder builder = new GatewayRequest.Builder(GatewayAction.BATCH_CLOSE);
        builder.setOperatingUserId(transactionRequest.getOperatingUserId());

        if (gatewayController != null) {
            runOnGatewayExecutor(new Runnable() {
                @Override
                public void run() {
                    initialGatewayRequest = builder.build();
                    processingAction = GatewayAction.BATCH_CLOSE;
                    gatewayController.sendRequest(initialGatewayRequest);
                }
            });
        } else {
            reportControllerUnavailable();
        }
    }

    /**
     * Sends a forced authorization straight to the gateway using keyed card data and
     * transactionAmount rather than the request's total. processingAction is set before the
     * controller check, so it reads FORCE_AUTH even when the send is refused.
     */
    private void performForcedAuth(final TransactionRequest transactionRequest) {
        Logger.debug("performForcedAuth()");
        final GatewayRequest.Builder builder = new GatewayRequest.Builder(GatewayAction.FORCE_AUTH);
        builder.setTotal(transactionAmount)
                .setTax(transactionRequest.getTax())
                .setTip(transactionRequest.getTip())
                .setCardData(transactionRequest.getKeyedCardData())
                .setGatewayTransactionId(transactionRequest.getGatewayTransactionId());

        processingAction = GatewayAction.FORCE_AUTH;

        if (gatewayController != null) {
            // Built on the caller's thread before the worker runs, so the runnable only sends the
            // already-stored request.
            initialGatewayRequest = builder.build();
            runOnGatewayExecutor(new Runnable() {
                @Override
                public void run() {
                    gatewayController.sendRequest(initialGatewayRequest);
                }
            });
        } else {
            reportControllerUnavailable();
        }
    }

    /**
     * Runs when the terminal has read a card and asks for HOST_PROCESSING. It builds a CREDIT
     * gateway request from the transaction request plus the card data, fills gaps from
     * hostProcessingData, then either stores it offline or sends it to the gateway. If the
     * transaction type has no gateway action, handleMissingHostAction reacts according to how the
     * card was read.
     */
    private void performHostProcessing(TerminalInteractionRequest request) {
        Logger.debug("performHostProcessing() called with:  request = [%s]", request);
        // getGatewayProcessingAction may itself report an error to the callback before returning
        // null; it is called again below for the builder and the REFUND check.
        if (getGatewayProcessingAction() != null) {
            cardData = request.getCardData();
            final GatewayRequest.Builder builder = new GatewayRequest.Builder(getGatewayProcessingAction());
            builder.setTenderType(AccountType2.CREDIT)
                    .setTotal(transactionAmount)
                    .setTip(transactionRequest.getTip())
                    .setCardData(cardData)
                    .setTax(transactionRequest.getTax())
                    .setTaxCategory(transactionRequest.getTaxCategory())
                    .setPosReferenceNumber(transactionRequest.getPosReferenceNumber())
                    .setAddress(transactionRequest.getAddress())
                    .setGenerateToken(transactionRequest.isGenerateToken());


            // An invoice number from the request wins; hostProcessingData supplies one only when
            // the request's is empty.
            if (!TextUtils.isEmpty(transactionRequest.getInvoiceNumber())) {
                builder.setInvoiceNumber(transactionRequest.getInvoiceNumber());
            } else if (hostProcessingData != null) {
                builder.setInvoiceNumber(hostProcessingData.getInvoiceNumber());
            }

            // The earlier setGenerateToken call already used the request's flag. This block lets
            // hostProcessingData turn token generation on or off only when the request did not ask
            // for it.
            if (transactionRequest.isGenerateToken()) {
                builder.setGenerateToken(true);
            } else if (hostProcessingData != null) {
                builder.setGenerateToken(hostProcessingData.isGenerateToken());
            }

            // A request address wins. Otherwise an address containing only the postal code from
            // hostProcessingData is sent, and an empty postal code leaves the address unset.
            if (transactionRequest.getAddress() != null) {
                builder.setAddress(transactionRequest.getAddress());
            } else if (hostProcessingData != null && !TextUtils.isEmpty(hostProcessingData.getPostalCode())) {
                Address address = new Address();
                address.setPostalCode(hostProcessingData.getPostalCode());
                builder.setAddress(address);
            }

            // A customer object is attached only when an email address exists, taken first from
            // the request and then from hostProcessingData.
            if (!TextUtils.isEmpty(transactionRequest.getEmailAddress())) {
                Customer customer = new Customer();
                customer.setEmail(transactionRequest.getEmailAddress());
                builder.setCustomer(customer);
            } else if (hostProcessingData != null && !TextUtils.isEmpty(hostProcessingData.getEmail())) {
                Customer customer = new Customer();
                customer.setEmail(hostProcessingData.getEmail());
                builder.setCustomer(customer);
            }

            if (hostProcessingData != null && !TextUtils.isEmpty(hostProcessingData.getSignatureFileLocation())) {
                builder.setSignatureFileLocation(hostProcessingData.getSignatureFileLocation());
            }

            // Card-present refunds carry the VOIDED_BY_CUSTOMER reversal reason, matching
            // performRefundAction's keyed and referenced refunds.
            if (getGatewayProcessingAction() == GatewayAction.REFUND) {
                builder.setReversalReason(ReversalReason.VOIDED_BY_CUSTOMER);
            }

            if (cardData != null) {
                builder.setCvmResult(cardData.getCvmResult());
            }

            // The capabilities are copied from the terminal configuration. The configured terminal
            // type is also written into the shared terminalInfo, which onConnected stored, so a
            // terminal configuration without a received terminal info would fail here.
            if (terminalConfiguration != null) {
                TerminalCapabilities ca = new TerminalCapabilities();
                ca.setAuthenticationCapability(terminalConfiguration.getAuthenticationCapability());
                ca.setInputCapability(terminalConfiguration.getCapability());
                ca.setOperatingEnvironment(terminalConfiguration.getOperatingEnvironment());
                ca.setOutputCapability(terminalConfiguration.getOutputCapability());
                terminalInfo.setTerminalType(terminalConfiguration.getTerminalType());
                builder.setTerminalCapabilities(ca);
            }

            builder.setTerminalInfo(terminalInfo).build();

            // This is the request stored for later steps; its action becomes processingAction so a
            // void or capture reply can be told apart from a reversal.
            initialGatewayRequest = builder.build();
            processingAction = initialGatewayRequest.getAction();

            // Cleared here so the cardholder's extra data applies only to this one host request
            // and not to a later transaction.
            hostProcessingData = null;
            // Offline storage is chosen only for a swiped (MSR) card while the network is flagged
            // down and store-and-forward is on; every other case goes to the gateway.
            if (networkUnavailable && storeAndForwardEnabled && cardData != null && cardData.getCardDataSource() == PosEntryMode.MSR) {
                storeTransactionOffline(initialGatewayRequest);
            } else {
                runOnGatewayExecutor(new Runnable() {
                    @Override
                    public void run() {
                        // Marks the manager busy just before the gateway round trip, so a
                        // cancelRequest during it reports DEVICE_BUSY instead of cancelling the
                        // reader.
                        readyFlag.set(false);
                        gatewayController.sendRequest(initialGatewayRequest);
                    }
                });
            }

        } else {
            handleMissingHostAction(request.getCardData());
        }
    }

    /**
     * Sends a keyed-card auth or sale straight to the gateway: AUTH when the request type is AUTH,
     * SALE for any other type. The request's gateway transaction id is sent as the POS reference
     * number.
     */
    private void performManualAuthSale(final TransactionRequest transactionRequest) {
        Logger.debug("performManualAuthSale()");
        GatewayRequest.Builder builder = new GatewayRequest.Builder(transactionRequest.getTransactionType() == TransactionType2.AUTH ? GatewayAction.AUTH : GatewayAction.SALE);
        builder.setTotal(transactionAmount)
                .setTax(transactionRequest.getTax())
                .setTip(transactionRequest.getTip())
                .setTenderType(transactionRequest.getTenderType())
                .setCardData(transactionRequest.getKeyedCardData())
                .setTaxCategory(transactionRequest.getTaxCategory())
                .setInvoiceNumber(transactionRequest.getInvoiceNumber())
                .setGenerateToken(transactionRequest.isGenerateToken())
                .setAddress(transactionRequest.getAddress())
                .setPosReferenceNumber(transactionRequest.getGatewayTransactionId());

        // The keyed card data is kept so the response handlers can add masked PAN, card type and a
        // standard receipt.
        cardData = transactionRequest.getKeyedCardData();

        // Built before the controller check, so initialGatewayRequest is set even when the send is
        // refused.
        initialGatewayRequest = builder.build();
        if (gatewayController != null) {
            runOnGatewayExecutor(new Runnable() {
                @Override
                public void run() {
                    processingAction = initialGatewayRequest.getAction();
                    gatewayController.sendRequest(initialGatewayRequest);
                }
            });
        } else {
            reportControllerUnavailable();
        }
    }

    /**
     * Sends a zero-or-given-amount VERIFY with keyed card data straight to the gateway; a null
     * total becomes 0. The reply goes to handleVerifyResponse.
     */
    private void performManualVerify(final TransactionRequest request) {
        Logger.debug("performManualVerify()");
        GatewayRequest.Builder builder = new GatewayRequest.Builder(GatewayAction.VERIFY);
        builder.setTotal(request.getTotal() == null ? 0L : request.getTotal())
                .setTenderType(request.getTenderType())
                .setCardData(request.getKeyedCardData())
                .setInvoiceNumber(request.getInvoiceNumber())
                .setGenerateToken(request.isGenerateToken());

        cardData = request.getKeyedCardData();

        initialGatewayRequest = builder.build();
        if (gatewayController != null) {
            runOnGatewayExecutor(new Runnable() {
                @Override
                public void run() {
                    processingAction = initialGatewayRequest.getAction();
                    gatewayController.sendRequest(initialGatewayRequest);
                }
            });
        } else {
            reportControllerUnavailable();
        }
    }

    /**
     * Reads initialGatewayRequest's action, so it needs that field set. Every caller of
     * storeTransactionOffline passes the request it has just stored there. Example: an offline
     * store listing only SALE returns false for a CAPTURE request, and the caller reports an
     * invalid operation.
     */
    private boolean isCurrentActionOfflineSupported() {
        if (offlineStore != null) {
            for (GatewayAction action : offlineStore.getSupportedActions()) {
                if (initialGatewayRequest.getAction() == action) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Partial refunds follow the same routing as full refunds and differ only in the gateway
     * action.
     */
    private void performPartialRefund() {
        performRefundAction(GatewayAction.PARTIAL_REFUND);
    }

    /**
     * A null terminal response is reported as INVALID_DATA without resetting fields; any other
     * response goes through processTerminalResponse to build the final result.
     */
    private void handleTerminalResponse(TerminalResponse response) {
        if (response != null) {
            processTerminalResponse(response);
        } else {
            transactionCallback.onError(new TransactionError() {
                @Override
                public DeviceStatus getType() {
                    return DeviceStatus.INVALID_DATA;
                }

                @Override
                public String getMessage() {
                    return "No response received from the terminal.";
                }
            });
        }
    }

    private void performRefund() {
        performRefundAction(GatewayAction.REFUND);
    }

    /**
     * Chooses among three routes. With a gateway transaction id or POS reference the refund goes
     * straight to the gateway, preferring the id. With keyed card data it goes to the gateway with
     * that card. With neither, the terminal is asked to read a card; its later HOST_PROCESSING
     * request reaches performHostProcessing, which maps the REFUND type back to a gateway refund.
     */
    private void performRefundAction(GatewayAction refundAction) {
        Logger.debug("performRefund() called with: transactionRequest =[%s]", transactionRequest);
        GatewayRequest.Builder builder = new GatewayRequest.Builder(refundAction);
        builder.setTotal(transactionAmount)
                .setTax(transactionRequest.getTax())
                .setReversalReason(ReversalReason.VOIDED_BY_CUSTOMER)
                .setTip(transactionRequest.getTip());

        // Example: an empty gateway id with POS reference "123" counts as having a reference, so
        // the POS reference branch sends it. If both are empty, hasNoTransactionReference returns
        // true and the keyed-card or terminal route is used.
        if (!hasNoTransactionReference()) {
            if (!TextUtils.isEmpty(transactionRequest.getGatewayTransactionId())) {
                builder.setGatewayTransactionId(transactionRequest.getGatewayTransactionId());
                sendGatewayRequest(builder);
            } else if (!TextUtils.isEmpty(transactionRequest.getPosReferenceNumber())) {
                builder.setPosReferenceNumber(transactionRequest.getPosReferenceNumber());
                sendGatewayRequest(builder);
            }
        } else if (transactionRequest.getKeyedCardData() != null) {
            builder.setCardData(transactionRequest.getKeyedCardData());
            sendGatewayRequest(builder);
        } else {
            // The terminal read is started with the request's total, a null total sent as 0, and
            // its tip and type.
            TerminalRequest command = new TerminalRequest(TerminalRequestType.TENDER_REFUND);
            command.setTransactionType(transactionRequest.getTransactionType());
            command.setTip(transactionRequest.getTip());
            command.setTotal(transactionRequest.getTotal() == null ? 0L : transactionRequest.getTotal());
            sendTerminalRequest(command);
        }
    }

    /**
     * Chooses the route for a sale: keyed card data goes straight to the gateway, a non-empty
     * token goes to the token path, and otherwise the terminal is asked to take the card.
     */
    private void performSale(TransactionRequest transactionRequest) {
        Logger.debug("performSale()");
        if (transactionRequest.getKeyedCardData() != null) {
            performManualAuthSale(transactionRequest);
        } else if (!TextUtils.isEmpty(transactionRequest.getToken())) {
            performAuthSaleWithToken(transactionRequest);
        } else {
            // Unlike the verify and tokenize paths, the total is passed as given here, without
            // turning null into 0.
            TerminalRequest command = new TerminalRequest(TerminalRequestType.TENDER_GOODS);
            command.setTransactionType(transactionRequest.getTransactionType());
            command.setTotal(transactionRequest.getTotal());
            command.setTip(transactionRequest.getTip());
            command.setCashBack(transactionRequest.getCashBack());
            command.setTenderType(transactionRequest.getTenderType());
            sendTerminalRequest(command);
        }
    }

    /**
     * Adjusts the tip on an earlier transaction identified by its gateway id. The request is built
     * on the caller's thread, and processingAction is set before the controller check.
     */
    private void performTipAdjust(final TransactionRequest request) {
        Logger.debug("performTipAdjust()");
        final GatewayRequest.Builder builder = new GatewayRequest.Builder(GatewayAction.TIP_ADJUST);
        builder.setTotal(transactionAmount)
                .setTip(request.getTip())
                .setGatewayTransactionId(request.getGatewayTransactionId());

        processingAction = GatewayAction.TIP_ADJUST;

        if (gatewayController != null) {
            initialGatewayRequest = builder.build();
            runOnGatewayExecutor(new Runnable() {
                @Override
                public void run() {
                    gatewayController.sendRequest(initialGatewayRequest);
                }
            });
        } else {
            reportControllerUnavailable();
        }
    }

    /**
     * Maps the request's transaction type to the gateway action used for host processing. It
     * returns null when there is no request, no type, or an unmapped type; BATCH_CLOSE, for
     * example, falls to the default. The last two cases also report INVALID_DATA when a callback
     * is set.
     */
    private GatewayAction getGatewayProcessingAction() {
        Logger.debug("getGatewayProcessingAction() called.");

        if (transactionRequest == null) {
            Logger.debug("Transaction request is null.");
            return null;
        }
        if (transactionRequest.getTransactionType() == null) {
            if (transactionCallback != null) {
                transactionCallback.onError(new TransactionError() {
                    @Override
                    public DeviceStatus getType() {
                        return DeviceStatus.INVALID_DATA;
                    }

                    @Override
                    public String getMessage() {
                        return "Transaction request is missing a transaction type.";
                    }
                });
            }
            return null;
        }
        switch (transactionRequest.getTransactionType()) {
            case SALE:
                return GatewayAction.SALE;
            case AUTH:
                return GatewayAction.AUTH;
            case VERIFY:
                return GatewayAction.VERIFY;
            case CAPTURE:
                return GatewayAction.CAPTURE;
            case FORCED_AUTH:
                return GatewayAction.FORCE_AUTH;
            case VOID:
                return GatewayAction.VOID;
            case REFUND:
                return GatewayAction.REFUND;
            case PARTIAL_REFUND:
                return GatewayAction.PARTIAL_REFUND;
            case TIP_ADJUST:
                return GatewayAction.TIP_ADJUST;
            case TOKENIZE:
                return GatewayAction.TOKENIZE_CARD;
            default:
                if (transactionCallback != null) {
                    transactionCallback.onError(new TransactionError() {
                        @Override
                        public String getMessage() {
                            return "Unsupported transaction type for host processing [" + transactionRequest.getTransactionType() + "]";
                        }

                        @Override
                        public DeviceStatus getType() {
                            return DeviceStatus.INVALID_DATA;
                        }
                    });
                }
                return null;
        }
    }

    /**
     * Starts card tokenization by asking the terminal for a TENDER_GOODS read with the TOKENIZE
     * type and a total, a null total sent as 0. The host processing that follows maps TOKENIZE to
     * TOKENIZE_CARD. The controller and connection checks are the same as in sendTerminalRequest.
     */
    private void performTokenizeCard(TransactionRequest transactionRequest) {
        Logger.debug("performTokenizeCard()");
        final TerminalRequest tenderRequest = new TerminalRequest(TerminalRequestType.TENDER_GOODS);
        tenderRequest.setTransactionType(transactionRequest.getTransactionType());
        tenderRequest.setTotal(transactionRequest.getTotal() == null ? 0L : transactionRequest.getTotal());

        if (terminalController != null) {
            if (terminalConnected) {
                runOnGatewayExecutor(new Runnable() {
                    @Override
                    public void run() {
                        terminalController.sendRequest(tenderRequest);
                    }
                });
            } else {
                reportCardReaderNotConnected();
            }
        } else {
            reportTerminalControllerUnavailable();
        }
    }

    /**
     * Double-checked creation: the lock is taken only while the instance is still null, and the
     * second null check inside the lock stops two threads that both passed the first check from
     * building two instances.
     */
    public static TransactionManager getInstance() {
        if (instance == null) {
            synchronized (TransactionManager.class) {
                if (instance == null) {
                    instance = new TransactionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Sends the commercial card data the cardholder entered as a TRANSACTION_ADJUSTMENT against
     * the host transaction id of the stored primary reply. Tax and tip come from the initial
     * request, which must still be held; otherwise an unexpected error is reported. The adjustment
     * goes in secondaryGatewayRequest so the initial request stays intact for the reply handler.
     */
    private void performTransactionAdjustment(CommercialCardData data) {
        Logger.debug("performTransactionAdjustment() called.");
        if (initialGatewayRequest == null) {
            Logger.error("mInitialGatewayRequest is null. Adjustment cannot be completed with missing initial transaction info.");
            reportUnexpectedError();
            return;
        }
        final GatewayRequest.Builder builder = new GatewayRequest.Builder(GatewayAction.TRANSACTION_ADJUSTMENT);
        builder.setTotal(transactionAmount)
                .setTax(initialGatewayRequest.getTax())
                .setTip(initialGatewayRequest.getTip())
                .setGatewayTransactionId(gatewayResponse.getHostTransactionId())
                .setCommercialCardData(data);

        if (gatewayController != null) {
            runOnGatewayExecutor(new Runnable() {
                @Override
                public void run() {
                    processingAction = GatewayAction.TRANSACTION_ADJUSTMENT;
                    secondaryGatewayRequest = builder.build();
                    gatewayController.sendRequest(secondaryGatewayRequest);
                }
            });
        } else {
            reportControllerUnavailable();
        }
    }

    /**
     * Lists the commercial fields the cardholder is asked for. Purchase order number is requested
     * for every card; American Express adds four more. Example: a Visa reply yields
     * [PURCHASE_ORDER_NUMBER], and an American Express reply yields five fields. The stored
     * gatewayResponse must not be null.
     */
    private CommercialField[] getNecessaryCommercialFields() {
        Logger.debug("getNecessaryCommercialFieldsToRequest() called");

        List<CommercialField> list = new ArrayList<>();
        list.add(CommercialField.PURCHASE_ORDER_NUMBER);
        if (CardBrand.AMERICAN_EXPRESS == gatewayResponse.getCardType()) {
            list.add(CommercialField.SUPPLIER_REF_NUMBER);
            list.add(CommercialField.CUSTOMER_REF_ID);
            list.add(CommercialField.SHIP_TO_ZIP);
            list.add(CommercialField.CHARGE_DESCRIPTOR);
        }
        CommercialField[] fields = list.toArray(new CommercialField[list.size()]);
        Logger.debug("getNecessaryCommercialFieldsToRequest() return called with fields: [%s]", Arrays.toString(fields));
        return fields;
    }

    /**
     * Keyed card data is verified straight with the gateway; otherwise the terminal reads a card
     * for a TENDER_GOODS request with the VERIFY type, a null total sent as 0.
     */
    private void performVerify(TransactionRequest transactionRequest) {
        Logger.debug("performVerify()");
        if (transactionRequest.getKeyedCardData() != null) {
            performManualVerify(transactionRequest);
        } else {
            TerminalRequest tenderRequest = new TerminalRequest(TerminalRequestType.TENDER_GOODS);
            tenderRequest.setTransactionType(transactionRequest.getTransactionType());
            tenderRequest.setTotal(transactionRequest.getTotal() == null ? 0L : transactionRequest.getTotal());
            tenderRequest.setTenderType(transactionRequest.getTenderType());
            sendTerminalRequest(tenderRequest);
        }
    }

    /**
     * Picks the receipt kind from the card's entry mode. Chip and contactless reads get an EMV
     * receipt, which also uses the initial gateway request. Keyed, swiped and fallback reads get a
     * standard receipt. Any other mode logs a warning and returns null. cardData must not be null;
     * every caller checks it first.
     */
    private Receipt getReceipt(TransactionRequest transactionRequest, CardData cardData, GatewayResponse gatewayResponse) {
        Logger.debug("getReceipt() called with: transactionRequest=[%s], cardData=[%s], gatewayResponse=[%s]", transactionRequest, cardData, gatewayResponse);
        PosEntryMode cardDataSource = cardData.getCardDataSource();
        if (cardDataSource == PosEntryMode.SCR || cardDataSource == PosEntryMode.CONTACTLESS_MSR || cardDataSource == PosEntryMode.CONTACTLESS_EMV) {
            return ReceiptFactory.buildEmvReceipt(transactionRequest, initialGatewayRequest, gatewayResponse, cardData);
        } else if (cardDataSource == PosEntryMode.KEYED || cardDataSource == PosEntryMode.MSR || cardDataSource == PosEntryMode.FALLBACK) {
            return ReceiptFactory.buildStandardReceipt(transactionRequest, gatewayResponse, cardData);
        } else {
            Logger.warn("Unable to build receipt for: CardDataSourceType=[%s]", cardDataSource);
        }
        return null;
    }

    /**
     * Voids a transaction named by the request's gateway transaction id or, failing that, its POS
     * reference number. With neither, a void error is reported and nothing is sent. Tax and tip
     * are read from the stored request field, which startTransaction sets to the same object as
     * the parameter.
     */
    private void performVoid(final TransactionRequest transactionRequest) {
        Logger.debug("performVoid() called with: transactionRequest =[%s]", transactionRequest);
        final GatewayRequest.Builder builder = new GatewayRequest.Builder(GatewayAction.VOID);
        builder.setTotal(transactionAmount)
                .setTax(this.transactionRequest.getTax())
                .setTip(this.transactionRequest.getTip())
                .setReversalReason(ReversalReason.VOIDED_BY_CUSTOMER);

        if (!TextUtils.isEmpty(transactionRequest.getGatewayTransactionId())) {
            builder.setGatewayTransactionId(transactionRequest.getGatewayTransactionId());
        } else if (!TextUtils.isEmpty(transactionRequest.getPosReferenceNumber())) {
            builder.setPosReferenceNumber(transactionRequest.getPosReferenceNumber());
        } else {
            reportVoidError("Missing transaction id or reference number.");
            return;
        }

        if (gatewayController != null) {
            runOnGatewayExecutor(new Runnable() {
                @Override
                public void run() {
                    // Marks the manager busy and builds the request on the worker thread, so
                    // cancelRequest reports DEVICE_BUSY during the gateway round trip.
                    readyFlag.set(false);
                    initialGatewayRequest = builder.build();
                    gatewayController.sendRequest(initialGatewayRequest);
                }
            });
        } else {
            reportControllerUnavailable();
        }
    }

    /**
     * Turns the request total into a primitive. A null request or a null total both give 0, and a
     * warning is logged.
     */
    private long getTransactionTotal() {
        Logger.debug("getTransactionTotal() called.");
        long transactionAmount;
        if (transactionRequest != null) {
            if (transactionRequest.getTotal() == null) {
                Logger.warn("Transaction total is null. Returning 0");
                transactionAmount = 0;
            } else {
                transactionAmount = transactionRequest.getTotal();
            }
        } else {
            Logger.warn("mTransactionRequest is null");
            transactionAmount = 0;
        }
        return transactionAmount;
    }

    /**
     * Reverses an approval that the gateway flagged as needing reversal. The id is taken first
     * from the reply's host transaction id, then from the request's gateway id, then from its POS
     * reference. The void goes out as the secondary request with processingAction VOID, so its
     * reply reaches handleVoidResponse when the original type is AUTH, SALE or FORCED_AUTH.
     */
    private void performVoidWithResponse(final TransactionRequest transactionRequest, final GatewayResponse gatewayResponse) {
        Logger.debug("performVoid() called with: transactionRequest =[%s]", transactionRequest);
        final GatewayRequest.Builder builder = new GatewayRequest.Builder(GatewayAction.VOID);
        builder.setTotal(transactionAmount)
                .setTax(this.transactionRequest.getTax())
                .setReversalReason(ReversalReasonMapper.fromTerminalResult(null));

        if (!TextUtils.isEmpty(gatewayResponse.getHostTransactionId())) {
            builder.setGatewayTransactionId(gatewayResponse.getHostTransactionId());
        } else if (!TextUtils.isEmpty(transactionRequest.getGatewayTransactionId())) {
            builder.setGatewayTransactionId(transactionRequest.getGatewayTransactionId());
        } else if (!TextUtils.isEmpty(transactionRequest.getPosReferenceNumber())) {
            builder.setPosReferenceNumber(transactionRequest.getPosReferenceNumber());
        } else {
            reportVoidError("Missing transaction id or reference number.");
            return;
        }

        if (gatewayController != null) {
            runOnGatewayExecutor(new Runnable() {
                @Override
                public void run() {
                    processingAction = GatewayAction.VOID;
                    secondaryGatewayRequest = builder.build();
                    gatewayController.sendRequest(secondaryGatewayRequest);
                }
            });
        } else {
            reportControllerUnavailable();
        }
    }

    /**
     * Converts a gateway action into the transaction type used as the response map key. VERIFY,
     * TRANSACTION_ADJUSTMENT and any unlisted action give null, and recordResponseMaps then
     * records nothing for them.
     */
    private TransactionType2 toTransactionType(GatewayAction gatewayAction) {
        if (gatewayAction == null) {
            return null;
        }
        switch (gatewayAction) {
            case SALE:
                return TransactionType2.SALE;
            case TIP_ADJUST:
                return TransactionType2.TIP_ADJUST;
            case REFUND:
                return TransactionType2.REFUND;
            case PARTIAL_REFUND:
                return TransactionType2.PARTIAL_REFUND;
            case AUTH:
                return TransactionType2.AUTH;
            case CAPTURE:
                return TransactionType2.CAPTURE;
            case VOID:
                return TransactionType2.VOID;
            case FORCE_AUTH:
                return TransactionType2.FORCED_AUTH;
            case BATCH_CLOSE:
                return TransactionType2.BATCH_CLOSE;
            case TOKENIZE_CARD:
                return TransactionType2.TOKENIZE;
            default:
                return null;
        }
    }

    /**
     * Reverses a host-approved transaction after the terminal reports REVERSAL_REQUIRED. The card
     * data and a reversal reason derived from the terminal result are sent along. The host id
     * comes from the stored reply; when that is empty, the request's gateway id and POS reference
     * are used instead. processTerminalResponse calls this only after isTransactionReversible has
     * confirmed that a reply exists.
     */
    private void performVoidWithTerminalResponse(TerminalResponse terminalResponse) {
        Logger.debug("performVoid() called with: terminalResponse =[%s]", terminalResponse);
        final GatewayRequest.Builder builder = new GatewayRequest.Builder(GatewayAction.VOID);
        builder.setTotal(transactionAmount)
                .setTax(transactionRequest.getTax())
                .setGatewayTransactionId(gatewayResponse.getHostTransactionId())
                .setCardData(terminalResponse.getCardData())
                .setReversalReason(ReversalReasonMapper.fromTerminalResult(terminalResponse.getResult()));
        if (TextUtils.isEmpty(gatewayResponse.getHostTransactionId())) {
            builder.setGatewayTransactionId(transactionRequest.getGatewayTransactionId())
                    .setPosReferenceNumber(transactionRequest.getPosReferenceNumber());
        }

        if (gatewayController != null) {
            runOnGatewayExecutor(new Runnable() {
                @Override
                public void run() {
                    processingAction = GatewayAction.VOID;
                    secondaryGatewayRequest = builder.build();
                    gatewayController.sendRequest(secondaryGatewayRequest);
                }
            });
        } else {
            reportControllerUnavailable();
        }
    }

    /**
     * Stores an AUTH reply as the primary reply before handling it, so later voids, adjustments
     * and terminal results can read it.
     */
    private void storeAndHandleAuthResponse(GatewayResponse gatewayResponse) {

        this.gatewayResponse = gatewayResponse;
        handleAuthSaleResponse(gatewayResponse);
    }

    /**
     * Records one message and code for the reply's transaction type. A non-empty response message
     * is stored; otherwise the error message is. A later reply with the same derived type replaces
     * the earlier entry. Example: an approved SALE stores its response message under SALE.
     */
    private void recordResponseMaps(GatewayResponse gatewayResponse) {
        if (toTransactionType(gatewayResponse.getAction()) != null) {
            if (!TextUtils.isEmpty(gatewayResponse.getResponseMessage())) {
                if (gatewayResponse.getAction() != null) {
                    responseMap.put(toTransactionType(gatewayResponse.getAction()), gatewayResponse.getResponseMessage());
                    responseCodeMap.put(toTransactionType(gatewayResponse.getAction()), gatewayResponse.getResponseCode());
                }
            } else {
                responseMap.put(toTransactionType(gatewayResponse.getAction()), gatewayResponse.getErrorMessage());
                responseCodeMap.put(toTransactionType(gatewayResponse.getAction()), gatewayResponse.getResponseCode());
            }
        }
    }

    /**
     * Builds the final result for sales and auths not finished by the reader, and for forced
     * auths. A required reversal with a usable reference yields POST_AUTH_REVERSAL and queues the
     * void before the result is delivered. An error reply yields DECLINED_ONLINE, and otherwise
     * the approval flag decides between APPROVED and DECLINED_ONLINE.
     */
    private void buildTransactionResponse(GatewayResponse gatewayResponse) {
        TransactionResponse.Builder builder = new TransactionResponse.Builder();
        builder.setCardType(gatewayResponse.getCardType())
                .setTransactionType(transactionRequest.getTransactionType())
                .setApprovedAmount(gatewayResponse.getApprovedAmount())
                .setTipAmount(gatewayResponse.getTipAmount() == null ? 0 : gatewayResponse.getTipAmount())
                .setHostAuthCode(gatewayResponse.getHostAuthCode())
                .setToken(gatewayResponse.getToken())
                .setCardHolderId(gatewayResponse.getCardHolderId())
                .setResponseMap(responseMap)
                .setResponseCodeMap(responseCodeMap);

        // Card data is added only when it is held; gateway-only flows such as token sales have
        // none, so they get no receipt or masked PAN.
        if (cardData != null) {
            addCardDataToResponse(builder, cardData, gatewayResponse);
        }
        builder.setHostTransactionId(gatewayResponse.getHostTransactionId())
                .setTenderType(transactionRequest.getTenderType());


        // isTransactionReversible confirms that at least one id exists, so performVoidWithResponse
        // will find a reference instead of reporting a void error.
        if (gatewayResponse.isReversalRequired() && isTransactionReversible(transactionRequest, gatewayResponse)) {
            builder.setTransactionResult(AuthorizationResult.POST_AUTH_REVERSAL);
            performVoidWithResponse(transactionRequest, gatewayResponse);
        } else if (gatewayResponse.isError()) {
            builder.setTransactionResult(AuthorizationResult.DECLINED_ONLINE);
        } else {
            builder.setTransactionResult(gatewayResponse.isApproved() ? AuthorizationResult.APPROVED : AuthorizationResult.DECLINED_ONLINE);
        }
        notifyTransactionResponseBuilt(builder);
    }

    /**
     * Copies the entry mode, masked PAN and card type from the card data and attaches a receipt,
     * which may be null for unsupported entry modes.
     */
    private void addCardDataToResponse(TransactionResponse.Builder builder, CardData cardData, GatewayResponse gatewayResponse) {
        builder.setCardDataSourceType(cardData.getCardDataSource());
        builder.setMaskedPan(CardDataUtils.getMaskedPan(cardData));
        builder.setCardType(CardDataUtils.getCardType(cardData));
        builder.setReceipt(getReceipt(transactionRequest, cardData, gatewayResponse));
    }

    /**
     * For chip or contactless cards with a terminal controller, the gateway reply is passed back
     * to the reader to finish the card session, and the final result arrives later through
     * processTerminalResponse. Otherwise, a commercial card first prompts for extra data; anything
     * else gets its result built at once.
     */
    private void handleAuthSaleResponse(GatewayResponse gatewayResponse) {
        Logger.debug("handleAuthSaleResponse() called with: hostResponse=[" + gatewayResponse + "]");
        PosEntryMode cardDataSourceType = gatewayResponse.getCardDataSourceType();
        if (terminalController != null && (cardDataSourceType == PosEntryMode.SCR ||
                cardDataSourceType == PosEntryMode.CONTACTLESS_EMV)) {
            final TerminalInteractionResult command = new TerminalInteractionResult();
            command.setInteractionType(TerminalInteractionType.HOST_PROCESSING);
            command.setGatewayResponse(gatewayResponse);
            runOnGatewayExecutor(new Runnable() {
                @Override
                public void run() {
                    terminalController.sendInteractionResult(command);
                }
            });
        } else if (isCommercialAdjustmentRequired()) {
            requestCommercialCardData();
        } else {
            buildTransactionResponse(gatewayResponse);
        }
    }

    /**
     * Builds the final result for reader-driven transactions. Card data and any stored gateway
     * reply fill the response; the reply's masked PAN overrides the card-derived one when not
     * empty. The terminal result is then mapped to an authorization result. An approved commercial
     * card is held back while extra data is requested; every other result is delivered and the
     * fields are reset.
     */
    private void processTerminalResponse(TerminalResponse terminalResponse) {
        Logger.debug("processTerminalResponse() called with: response=[%s]", terminalResponse);
        TransactionResponse.Builder transactionResponseBuilder = new TransactionResponse.Builder();

        if (transactionRequest != null) {
            transactionResponseBuilder.setTransactionType(transactionRequest.getTransactionType())
                    .setTenderType(transactionRequest.getTenderType());
        } else {
            Logger.warn("mTransactionRequest is null. The transaction type and tender type cannot be determined.");
        }
        // Card data from the terminal replaces the held data, so the final receipt reflects what
        // the reader reported last.
        if (terminalResponse.getCardData() != null) {
            cardData = terminalResponse.getCardData();
        }
        if (cardData != null) {
            addCardDataToResponse(transactionResponseBuilder, cardData, gatewayResponse);
        } else {
            Logger.debug("Unable to get receipt because card data is missing.");
        }

        if (gatewayResponse != null) {
            transactionResponseBuilder.setApprovedAmount(gatewayResponse.getApprovedAmount())
                    .setHostAuthCode(gatewayResponse.getHostAuthCode())
                    .setTipAmount(gatewayResponse.getTipAmount())
                    .setHostTransactionId(gatewayResponse.getHostTransactionId())
                    .setToken(gatewayResponse.getToken());

            if (!TextUtils.isEmpty(gatewayResponse.getMaskedPan())) {
                transactionResponseBuilder.setMaskedPan(gatewayResponse.getMaskedPan());
            }
            transactionResponseBuilder.setHostTransactionId(gatewayResponse.getHostTransactionId());
        }

        // A MOCK gateway uses applyMockResult, which can let the gateway's approval outrank a
        // terminal decline.
        if (gatewayConfiguration != null && gatewayConfiguration.getGatewayType() == GatewayType.MOCK) {
            applyMockResult(terminalResponse, transactionResponseBuilder);
        } else {

            switch (terminalResponse.getResult()) {
                case APPROVED_ONLINE:
                case APPROVED_OFFLINE:
                    transactionResponseBuilder.setTransactionResult(AuthorizationResult.APPROVED);
                    break;
                case DECLINED_ONLINE:
                    transactionResponseBuilder.setTransactionResult(AuthorizationResult.DECLINED_ONLINE);
                    break;
                case DECLINED_OFFLINE:
                    transactionResponseBuilder.setTransactionResult(AuthorizationResult.DECLINED_OFFLINE);
                    break;
                // When a host reference exists the result becomes a reversal. A void is queued and
                // this method returns without delivering anything; the void reply finishes the
                // transaction. Without a reference the transaction is reported as cancelled.
                case REVERSAL_REQUIRED:
                    if (isTransactionReversible(transactionRequest, gatewayResponse)) {
                        transactionResponseBuilder.setTransactionResult(AuthorizationResult.POST_AUTH_REVERSAL);
                        performVoidWithTerminalResponse(terminalResponse);
                        return;
                    } else {
                        transactionResponseBuilder.setTransactionResult(AuthorizationResult.DECLINED_ONLINE);
                        transactionResponseBuilder.setTransactionResult(AuthorizationResult.CANCELLED);
                    }
                    break;
                case TRANSACTION_CANCELLED:
                    transactionResponseBuilder.setTransactionResult(AuthorizationResult.CANCELLED);
                    break;
                default:
                    transactionResponseBuilder.setTransactionResult(AuthorizationResult.DECLINED_ONLINE);
                    break;
            }
        }
        transactionResponseBuilder.setResponseMap(responseMap).setResponseCodeMap(responseCodeMap);
        TransactionResponse transactionResponse = transactionResponseBuilder.build();
        // Only approved results can lead to a commercial adjustment. The built response is kept in
        // lastTransactionResponse so it can be delivered after the adjustment reply.
        if (AuthorizationResult.APPROVED == transactionResponse.getTransactionResult() && isCommercialAdjustmentRequired()) {
            lastTransactionResponse = transactionResponse;
            requestCommercialCardData();
        } else {
            notifyTransactionResponse(transactionResponse);
        }
    }

    /**
     * A batch close needs a live request for its transaction type; without one an unexpected error
     * is reported. The result comes from resolveResultForResponse, with the offline flag false.
     */
    private void handleBatchCloseResponse(final GatewayResponse gatewayResponse) {
        if (transactionRequest == null) {
            Logger.debug("handleBatchCloseResponse() called with null mTransactionRequest");
            reportUnexpectedError();
            return;
        }
        TransactionResponse.Builder builder = new TransactionResponse.Builder();
        builder.setTransactionType(transactionRequest.getTransactionType()).setResponseCodeMap(responseCodeMap).setResponseMap(responseMap);
        resolveResultForResponse(builder, gatewayResponse, false);
        notifyTransactionResponseBuilt(builder);
    }

    /**
     * Returns true only when the gateway transaction id is empty and the POS reference number is
     * empty as well. Example: id "" with reference "R1" gives false, and id "G1" with reference ""
     * gives false.
     */
    private boolean hasNoTransactionReference() {
        boolean empty = false;
        if (TextUtils.isEmpty(transactionRequest.getGatewayTransactionId())) {
            empty = true;
        }
        if (!TextUtils.isEmpty(transactionRequest.getPosReferenceNumber())) {
            empty = false;
        }
        return empty;
    }

    private void reportCardReaderNotConnected() {
        if (transactionCallback != null) {
            transactionCallback.onError(new TransactionError() {
                @Override
                public DeviceStatus getType() {
                    return DeviceStatus.TERMINAL_ERROR;
                }

                @Override
                public String getMessage() {
                    return "Card reader not connected.";
                }
            });
        }
    }

    /**
     * Forwards the terminal's final amount to the app for confirmation; the answer returns through
     * sendCardholderInteractionResult as FINAL_AMOUNT_CONFIRMATION.
     */
    private void requestFinalAmountConfirmation(TerminalInteractionRequest request) {
        CardholderInteractionRequest cardholderInteractionRequest = new CardholderInteractionRequest();
        cardholderInteractionRequest.setCardholderInteractionType(InteractionStage.FINAL_AMOUNT_CONFIRMATION);
        cardholderInteractionRequest.setFinalTransactionAmount(request.getFinalAmount());
        if (transactionCallback != null) {
            transactionCallback.onCardholderInteractionRequested(cardholderInteractionRequest);
        }
    }

    /**
     * Forced auths never go through the reader, so their result is built directly from the gateway
     * reply.
     */
    private void handleForceAuthResponse(final GatewayResponse gatewayResponse) {
        buildTransactionResponse(gatewayResponse);
    }

    /**
     * Asks the app for the fields from getNecessaryCommercialFields. The answer comes back through
     * sendCardholderInteractionResult as COMMERCIAL_CARD_DATA_ENTRY and leads to
     * performTransactionAdjustment.
     */
    private void requestCommercialCardData() {
        Logger.debug("requestCommercialCardData() called");
        CardholderInteractionRequest cardholderInteractionRequest = new CardholderInteractionRequest();
        cardholderInteractionRequest.setCardholderInteractionType(InteractionStage.COMMERCIAL_CARD_DATA_ENTRY);
        cardholderInteractionRequest.setCommercialCardDataFields(getNecessaryCommercialFields());
        if (transactionCallback != null) {
            transactionCallback.onCardholderInteractionRequested(cardholderInteractionRequest);
        }
    }

    /**
     * Reported whenever a gateway-bound request finds no gateway controller; the transaction
     * fields are not reset here.
     */
    private void reportControllerUnavailable() {
        if (transactionCallback != null) {
            transactionCallback.onError(new TransactionError() {
                @Override
                public DeviceStatus getType() {
                    return DeviceStatus.NOT_INITIALIZED;
                }

                @Override
                public String getMessage() {
                    return "Gateway controller is not available. The request cannot be processed.";
                }
            });
        }
    }

    /**
     * Asks the app whether host processing may go ahead, passing the card's entry mode when known.
     * The answer also sets networkUnavailable and hostProcessingData, which the following
     * performHostProcessing call reads.
     */
    private void requestProceedHostProcessing(TerminalInteractionRequest request) {
        Logger.debug("requestConfirmHostProcessing() called");
        CardholderInteractionRequest cardholderInteractionRequest = new CardholderInteractionRequest();
        cardholderInteractionRequest.setCardholderInteractionType(InteractionStage.REQUEST_PROCEED_HOST_PROCESSING);
        if (request.getCardData() != null) {
            cardholderInteractionRequest.setCardDataSourceType(request.getCardData().getCardDataSource());
        }

        if (transactionCallback != null) {
            transactionCallback.onCardholderInteractionRequested(cardholderInteractionRequest);
        }
    }

    /**
     * Entry point for every gateway reply. Replies that arrive after resetFields has cleared the
     * request are logged and dropped, and a null reply or action is ignored. The response maps are
     * updated before routing, so each handler's response includes this reply's message.
     */
    private void handleGatewayResponse(final GatewayResponse gatewayResponse) {
        Logger.debug("handleGatewayResponse() called with: gatewayResponse=[%s]", gatewayResponse);
        if (transactionRequest == null) {
            Logger.error("GatewayResponse received after transaction session has completed");
            return;
        }
        if (gatewayResponse != null && gatewayResponse.getAction() != null) {
            recordResponseMaps(gatewayResponse);
            switch (gatewayResponse.getAction()) {
                case SALE:
                    handleSaleResponse(gatewayResponse);
                    break;
                case TIP_ADJUST:
                case REFUND:
                case PARTIAL_REFUND:
                    handleAdjustmentOrRefundResponse(gatewayResponse, false);
                    break;
                case AUTH:
                    storeAndHandleAuthResponse(gatewayResponse);
                    break;
                case VERIFY:
                    handleVerifyResponse(gatewayResponse);
                    break;
                case CAPTURE:
                case VOID:
                    // processingAction tells a reversal void of an AUTH, SALE or FORCED_AUTH apart
                    // from a standalone void or capture. The reversal is answered against the
                    // stored primary reply.
                    if (isVoidingAuthorization(transactionRequest.getTransactionType())) {
                        handleVoidResponse(this.gatewayResponse, gatewayResponse);
                    } else {
                        handleAdjustmentOrRefundResponse(gatewayResponse, false);
                    }
                    break;
                case FORCE_AUTH:
                    handleForceAuthResponse(gatewayResponse);
                    break;
                case TRANSACTION_ADJUSTMENT:
                    // The adjustment reply is judged alongside the stored primary reply, which
                    // supplies card type, entry mode and the fallback result.
                    handleTransactionAdjustmentResponse(this.gatewayResponse, gatewayResponse);
                    break;
                case BATCH_CLOSE:
                    handleBatchCloseResponse(gatewayResponse);
                    break;
                case TOKENIZE_CARD:
                    handleTokenizeResponse(gatewayResponse);
                    break;
                default:
                    if (transactionCallback != null) {
                        transactionCallback.onError(new TransactionError() {
                            @Override
                            public String getMessage() {
                                return "The gateway responded with an action that could not be processed: action=[" + gatewayResponse.getAction() + "]";
                            }

                            @Override
                            public DeviceStatus getType() {
                                return DeviceStatus.INVALID_DATA;
                            }
                        });
                    }
                    break;
            }
        }
    }

    /**
     * Passes the terminal's list of supported applications to the app; the chosen index returns
     * through sendCardholderInteractionResult.
     */
    private void requestEmvApplicationSelection(TerminalInteractionRequest request) {
        CardholderInteractionRequest cardholderInteractionRequest = new CardholderInteractionRequest();
        cardholderInteractionRequest.setCardholderInteractionType(InteractionStage.EMV_APPLICATION_SELECTION);
        cardholderInteractionRequest.setSupportedApplications(request.getSupportedApplications());
        if (transactionCallback != null) {
            transactionCallback.onCardholderInteractionRequested(cardholderInteractionRequest);
        }
    }

    /**
     * Builds results for tip adjusts, refunds, partial refunds, standalone captures and voids, and
     * offline-stored records. When isOffline is true and the reply is neither an error nor a
     * reversal, the result becomes SAF instead of approved or declined.
     */
    private void handleAdjustmentOrRefundResponse(GatewayResponse gatewayResponse, boolean isOffline) {
        TransactionResponse.Builder builder = new TransactionResponse.Builder();
        builder.setCardType(gatewayResponse.getCardType())
                .setTransactionType(transactionRequest.getTransactionType())
                .setApprovedAmount(gatewayResponse.getApprovedAmount())
                .setTipAmount(gatewayResponse.getTipAmount())
                .setResponseMap(responseMap)
                .setResponseCodeMap(responseCodeMap)
                .setHostAuthCode(gatewayResponse.getHostAuthCode());

        if (cardData != null) {
            addCardDataToResponse(builder, cardData, gatewayResponse);
        } else {
            Logger.warn("Unable to add card data source, masked PAN, Card Type and receipt because mCardData is null.");
        }
        builder.setHostTransactionId(gatewayResponse.getHostTransactionId())
                .setTenderType(transactionRequest.getTenderType());
        resolveResultForResponse(builder, gatewayResponse, isOffline);
        notifyTransactionResponseBuilt(builder);
    }

    /**
     * Asks the app for the final amount; the answer can replace transactionAmount in
     * sendCardholderInteractionResult.
     */
    private void requestFinalAmount() {
        CardholderInteractionRequest interactionRequest = new CardholderInteractionRequest();
        interactionRequest.setCardholderInteractionType(InteractionStage.FINAL_AMOUNT_REQUEST);
        if (transactionCallback != null) {
            transactionCallback.onCardholderInteractionRequested(interactionRequest);
        }
    }

    /**
     * Used when host processing finds no gateway action. A swiped card (MSR or contactless MSR)
     * gets an invalid operation error, while a chip or contactless EMV card gets a terminal cancel
     * so the reader ends its session. Other entry modes get no action here, and missing card data
     * gets an INVALID_DATA error.
     */
    private void handleMissingHostAction(final CardData cardData) {
        Logger.debug("handleMissingHostAction called with cardData=[%s]", cardData);
        if (cardData != null) {
            if (cardData.getCardDataSource() == PosEntryMode.MSR || cardData.getCardDataSource() == PosEntryMode.CONTACTLESS_MSR) {
                reportInvalidOperation();
            } else if (cardData.getCardDataSource() == PosEntryMode.CONTACTLESS_EMV || cardData.getCardDataSource() == PosEntryMode.SCR) {
                cancelTerminalOperation();
            }
        } else if (transactionCallback != null) {
            transactionCallback.onError(new TransactionError() {
                @Override
                public DeviceStatus getType() {
                    return DeviceStatus.INVALID_DATA;
                }

                @Override
                public String getMessage() {
                    return "Invalid gateway operation specified.";
                }
            });
        }
    }

    /**
     * Clears the per-transaction state before each result is delivered. transactionAmount,
     * hostProcessingData, lastTransactionResponse, terminalInfo, the configurations, the
     * controllers and the callback marshaller are left untouched.
     */
    private void resetFields() {
        Logger.debug("resetFields() called.");

        cardData = null;
        initialGatewayRequest = null;
        cancelRequested.set(false);
        readyFlag.set(true);
        responseMap = new HashMap<>();
        responseCodeMap = new HashMap<>();
        processingAction = null;
        gatewayResponse = null;
        transactionRequest = null;
        secondaryGatewayRequest = null;
        pendingRequests = null;
        currentRequest = null;
        transactionResponses = null;
        networkUnavailable = false;
    }

    /**
     * A null terminal controller makes this a no-op.
     */
    private void cancelTerminalOperation() {
        if (terminalController != null) {
            terminalController.cancel();
        }
    }

    /**
     * Every controller call in this class is handed to the provider's work executor, so callers
     * are not blocked by device or network I/O.
     */
    private void runOnGatewayExecutor(Runnable runnable) {
        executorProvider.getWorkExecutor().execute(runnable);
    }

    private void reportInvalidOperation() {
        if (transactionCallback != null) {
            transactionCallback.onError(new TransactionError() {
                @Override
                public DeviceStatus getType() {
                    return DeviceStatus.INVALID_DATA;
                }

                @Override
                public String getMessage() {
                    return "Invalid operation specified. The transaction could not be completed.";
                }
            });
        }
    }

    /**
     * Finishes a reversal void. When the void is approved, earlier messages are replaced by a
     * single "reversed" note keyed by the original action's type. The response reports a zero
     * approved amount and keeps the original reply's card type, ids and masked PAN, and
     * resolveResultForResponse marks it POST_AUTH_REVERSAL unless the void failed.
     */
    private void handleVoidResponse(final GatewayResponse originalGatewayResponse, final GatewayResponse gatewayResponse) {
        if (gatewayResponse.isApproved()) {
            responseMap.clear();
            responseCodeMap.clear();

            if (toTransactionType(originalGatewayResponse.getAction()) != null)
                responseMap.put(toTransactionType(originalGatewayResponse.getAction()), "Tender authorization reversed");
        }

        TransactionResponse.Builder builder = new TransactionResponse.Builder();
        builder.setCardType(originalGatewayResponse.getCardType())
                .setTransactionType(transactionRequest.getTransactionType())
                .setApprovedAmount(0L)
                .setResponseMap(responseMap)
                .setHostAuthCode(originalGatewayResponse.getHostAuthCode())
                .setHostTransactionId(originalGatewayResponse.getHostTransactionId())
                .setTenderType(transactionRequest.getTenderType());

        if (cardData != null) {
            addCardDataToResponse(builder, cardData, originalGatewayResponse);
        }
        // Set after the card-derived values, so the gateway's masked PAN is the one placed in the
        // response.
        builder.setMaskedPan(originalGatewayResponse.getMaskedPan());
        resolveResultForResponse(builder, gatewayResponse, false);
        notifyTransactionResponseBuilt(builder);
    }

    /**
     * Sends the refund requests built in performRefundAction. On the worker it marks the manager
     * busy, records REFUND as the processing action, and stores the built request as the initial
     * one.
     */
    private void sendGatewayRequest(final GatewayRequest.Builder builder) {
        Logger.debug("sendGatewayRequest() called");
        if (gatewayController != null) {
            runOnGatewayExecutor(new Runnable() {
                @Override
                public void run() {
                    readyFlag.set(false);
                    processingAction = GatewayAction.REFUND;
                    initialGatewayRequest = builder.build();
                    gatewayController.sendRequest(initialGatewayRequest);
                }
            });
        } else {
            reportControllerUnavailable();
        }
    }

    /**
     * Prefixes the reason with a fixed void failure message; used when no id or reference is
     * available to void.
     */
    private void reportVoidError(final String errorMsg) {
        if (transactionCallback != null) {
            transactionCallback.onError(new TransactionError() {
                @Override
                public String getMessage() {
                    return "Unable to void the transaction. " + errorMsg;
                }

                @Override
                public DeviceStatus getType() {
                    return DeviceStatus.INVALID_DATA;
                }
            });
        }
    }

    /**
     * Terminal requests are sent only when a controller exists and the reader is connected. The
     * two missing cases report NOT_INITIALIZED and TERMINAL_ERROR respectively.
     */
    private void sendTerminalRequest(final TerminalRequest request) {
        Logger.debug("sendTerminalRequest called with: request =[%s]", request);
        if (terminalController != null) {
            if (terminalConnected) {
                runOnGatewayExecutor(new Runnable() {
                    @Override
                    public void run() {
                        terminalController.sendRequest(request);
                    }
                });
            } else {
                reportCardReaderNotConnected();
            }
        } else {
            reportTerminalControllerUnavailable();
        }
    }

    /**
     * Stores a SALE reply as the primary reply before handling it, as storeAndHandleAuthResponse
     * does for auths.
     */
    private void handleSaleResponse(GatewayResponse gatewayResponse) {
        this.gatewayResponse = gatewayResponse;
        handleAuthSaleResponse(gatewayResponse);
    }

    /**
     * Fields are reset before the result is passed on, so a transaction started in response to it
     * is not cleared afterwards by this call. With no callback, neither the reset nor the delivery
     * happens.
     */
    private void notifyTransactionResponse(TransactionResponse transactionResponse) {
        if (transactionCallback != null) {
            resetFields();
            transactionCallback.onTransactionResult(transactionResponse);
        }
    }

    private void reportTerminalControllerUnavailable() {
        if (transactionCallback != null) {
            transactionCallback.onError(new TransactionError() {
                @Override
                public DeviceStatus getType() {
                    return DeviceStatus.NOT_INITIALIZED;
                }

                @Override
                public String getMessage() {
                    return "Terminal controller is not available. The request cannot be processed.";
                }
            });
        }
    }

    /**
     * With the mock gateway, an approved gateway reply outranks a terminal DECLINED_ONLINE or
     * REVERSAL_REQUIRED, so the result is APPROVED. Otherwise the terminal result is mapped as in
     * the live path, except that REVERSAL_REQUIRED becomes DECLINED_ONLINE and no void is sent.
     */
    private void applyMockResult(TerminalResponse terminalResponse, TransactionResponse.Builder builder) {
        if (gatewayResponse != null && gatewayResponse.isApproved() &&
                (terminalResponse.getResult() == TerminalResult.DECLINED_ONLINE ||
                        terminalResponse.getResult() == TerminalResult.REVERSAL_REQUIRED)) {
            builder.setTransactionResult(AuthorizationResult.APPROVED);

        } else {
            switch (terminalResponse.getResult()) {
                case APPROVED_ONLINE:
                case APPROVED_OFFLINE:
                    builder.setTransactionResult(AuthorizationResult.APPROVED);
                    break;
                case DECLINED_ONLINE:
                    builder.setTransactionResult(AuthorizationResult.DECLINED_ONLINE);
                    break;
                case DECLINED_OFFLINE:
                    builder.setTransactionResult(AuthorizationResult.DECLINED_OFFLINE);
                    break;
                case REVERSAL_REQUIRED:
                default:
                    builder.setTransactionResult(AuthorizationResult.DECLINED_ONLINE);
                    break;
                case TRANSACTION_CANCELLED:
                    builder.setTransactionResult(AuthorizationResult.CANCELLED);
                    break;
            }
        }
    }

    /**
     * Saves a request for later forwarding. Card data from any source other than a swipe is
     * refused, while requests without card data, such as token ones, may pass. The action must be
     * one the offline store supports; otherwise INVALID_DATA is reported.
     */
    private void storeTransactionOffline(final GatewayRequest request) {
        Logger.debug("storeTransactionOffline() called with gatewayRequest->%s", request);

        if (request != null &&
                request.getCardData() != null &&
                request.getCardData().getCardDataSource() != PosEntryMode.MSR) {
            transactionCallback.onError(new TransactionError() {
                @Override
                public String getMessage() {
                    return "SAF not supported for CardDataSourceType=" + request.getCardData().getCardDataSource();
                }

                @Override
                public DeviceStatus getType() {
                    return DeviceStatus.INVALID_DATA;
                }
            });
        } else if (offlineStore != null && request != null &&
                isCurrentActionOfflineSupported()) {
            runOnGatewayExecutor(new Runnable() {
                @Override
                public void run() {
                    // The record id becomes the host transaction id of a locally built reply.
                    // Example: save returning 42 yields host transaction id "42", and the result
                    // is SAF when the reply is neither an error nor a reversal.
                    long transactionId = offlineStore.save(offlineStore.createRecord(request));
                    Logger.debug("Successfully stored transaction offline with transactionId=>%d", transactionId);
                    GatewayResponse gatewayResponse = new GatewayResponse(request.getAction());
                    gatewayResponse.setHostTransactionId(String.valueOf(transactionId));
                    if (request.getCardData() != null) {
                        gatewayResponse.setCardholderName(request.getCardData().getCardholderName());
                    }
                    handleAdjustmentOrRefundResponse(gatewayResponse, true);
                }
            });
        } else {
            transactionCallback.onError(new TransactionError() {
                @Override
                public DeviceStatus getType() {
                    return DeviceStatus.INVALID_DATA;
                }

                @Override
                public String getMessage() {
                    return "Invalid gateway operation specified.";
                }
            });
        }
    }

    /**
     * Tokenize replies carry no card data or amount; the token, card holder id and masked PAN come
     * straight from the gateway reply.
     */
    private void handleTokenizeResponse(final GatewayResponse gatewayResponse) {
        this.gatewayResponse = gatewayResponse;

        TransactionResponse.Builder builder = new TransactionResponse.Builder();
        builder.setTransactionType(transactionRequest.getTransactionType())
                .setResponseMap(responseMap)
                .setResponseCodeMap(responseCodeMap)
                .setHostAuthCode(gatewayResponse.getHostAuthCode())
                .setHostTransactionId(gatewayResponse.getHostTransactionId())
                .setMaskedPan(gatewayResponse.getMaskedPan())
                .setCardHolderId(gatewayResponse.getCardHolderId())
                .setToken(gatewayResponse.getToken());

        resolveResultForResponse(builder, gatewayResponse, false);
        notifyTransactionResponseBuilt(builder);
    }

    /**
     * Finishes the commercial adjustment. If it was not approved, the maps are rebuilt from the
     * original reply alone. Chip and contactless cards then get the held terminal-built response;
     * other cards get a response built from the original reply. If the held response is missing,
     * nothing is delivered.
     */
    private void handleTransactionAdjustmentResponse(final GatewayResponse originalGatewayResponse,
                                                     final GatewayResponse gatewayResponse) {
        Logger.debug("handleTransactionAdjustmentResponse() called with: originalGatewayResponse=[" + originalGatewayResponse + "]" +
                " and lastGatewayResponse=[" + gatewayResponse + "]");
        if (!gatewayResponse.isApproved()) {
            Logger.warn("TransactionAdjustment failed. Proceed with regular response of previous operation.");
            responseMap.clear();
            responseCodeMap.clear();
            recordResponseMaps(originalGatewayResponse);
        }

        PosEntryMode cardDataSourceType = originalGatewayResponse.getCardDataSourceType();

        if (terminalController != null && (cardDataSourceType == PosEntryMode.SCR ||
                cardDataSourceType == PosEntryMode.CONTACTLESS_EMV)) {

            if (lastTransactionResponse != null) {
                if (transactionCallback != null) {
                    resetFields();
                    transactionCallback.onTransactionResult(lastTransactionResponse);
                }
            } else {
                Logger.warn("No Transaction Response present for Adjustment.");
            }
        } else {
            buildTransactionResponse(originalGatewayResponse);
        }
    }

    /**
     * The checks run in order. An error or reversal-required reply is CANCELLED; a void reversing
     * an authorization is POST_AUTH_REVERSAL; an offline record is SAF; anything else is APPROVED
     * or DECLINED_ONLINE by the approval flag. Example: an offline record whose reply is flagged
     * as an error becomes CANCELLED, not SAF.
     */
    private void resolveResultForResponse(TransactionResponse.Builder builder,
                                          GatewayResponse gatewayResponse, boolean isOffline) {
        if (gatewayResponse.isReversalRequired() ||
                gatewayResponse.isError()) {
            builder.setTransactionResult(AuthorizationResult.CANCELLED);
        } else if (isVoidingAuthorization(transactionRequest.getTransactionType())) {
            builder.setTransactionResult(AuthorizationResult.POST_AUTH_REVERSAL);
        } else if (isOffline) {
            builder.setTransactionResult(AuthorizationResult.SAF);
        } else {
            builder.setTransactionResult(gatewayResponse.isApproved() ? AuthorizationResult.APPROVED : AuthorizationResult.DECLINED_ONLINE);
        }
    }

    /**
     * Reports NOT_INITIALIZED with a generic retry message; used when needed state such as the
     * request or initial gateway request is gone.
     */
    private void reportUnexpectedError() {
        if (transactionCallback != null) {
            transactionCallback.onError(new TransactionError() {
                @Override
                public DeviceStatus getType() {
                    return DeviceStatus.NOT_INITIALIZED;
                }

                @Override
                public String getMessage() {
                    return "An unexpected error occurred. Please try again later.";
                }
            });
        }
    }

    /**
     * Only reports the problem; the caller goes on regardless. startTransaction calls it before
     * installing its own marshaller, so the report goes to any earlier callback.
     */
    private void ensureInitialized() {
        if (!initialized && transactionCallback != null) {
            transactionCallback.onError(new TransactionError() {
                @Override
                public DeviceStatus getType() {
                    return DeviceStatus.NOT_INITIALIZED;
                }

                @Override
                public String getMessage() {
                    return "Transaction Manager has not been initialized.";
                }
            });
        }
    }

    /**
     * Verify replies are stored as the primary reply. Unlike other handlers, a reversal-required
     * or error reply is reported as DECLINED_ONLINE rather than CANCELLED.
     */
    private void handleVerifyResponse(GatewayResponse gatewayResponse) {
        this.gatewayResponse = gatewayResponse;
        TransactionResponse.Builder builder = new TransactionResponse.Builder();
        builder.setCardType(gatewayResponse.getCardType())
                .setTransactionType(transactionRequest.getTransactionType())
                .setApprovedAmount(gatewayResponse.getApprovedAmount())
                .setHostAuthCode(gatewayResponse.getHostAuthCode())
                .setToken(gatewayResponse.getToken())
                .setResponseCodeMap(responseCodeMap)
                .setResponseMap(responseMap);

        if (cardData != null) {
            addCardDataToResponse(builder, cardData, this.gatewayResponse);
        }
        builder.setHostTransactionId(gatewayResponse.getHostTransactionId())
                .setTenderType(transactionRequest.getTenderType());

        if (gatewayResponse.isReversalRequired() || gatewayResponse.isError()) {
            builder.setTransactionResult(AuthorizationResult.DECLINED_ONLINE);
        } else {
            builder.setTransactionResult(gatewayResponse.isApproved() ? AuthorizationResult.APPROVED : AuthorizationResult.DECLINED_ONLINE);
        }
        notifyTransactionResponseBuilt(builder);
    }

    /**
     * Picks the first factory that supports the configured gateway type. When a terminal type is
     * configured, the factory must also list that device model. Matching ends with a controller
     * wired to a GatewayListener; if nothing matches, or no factories are registered,
     * InitializationException is thrown and initialize stops.
     */
    private void initGatewayController(GatewayConfiguration gatewayConfiguration,
                                       TerminalConfiguration terminalConfiguration) throws InitializationException {
        GatewayControllerFactory[] factories = ControllerRegistry.gatewayControllerFactories;
        if (factories.length > 0) {
            if (terminalConfiguration != null && terminalConfiguration.getTerminalType() != null) {
                for (GatewayControllerFactory factory : factories) {
                    GatewayType[] gatewayTypes = factory.getSupportedGatewayTypes();
                    if (gatewayTypes != null) {
                        for (GatewayType type : gatewayTypes) {
                            if (type == gatewayConfiguration.getGatewayType()) {
                                DeviceModel[] deviceModels = factory.getSupportedTerminalTypes();
                                if (deviceModels != null) {
                                    for (DeviceModel model : deviceModels) {
                                        if (model == terminalConfiguration.getTerminalType()) {
                                            this.gatewayController = factory.create(gatewayConfiguration,
                                                    new TransactionManager.GatewayListener());
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                for (GatewayControllerFactory factory : factories) {
                    GatewayType[] gatewayTypes = factory.getSupportedGatewayTypes();
                    if (gatewayTypes != null) {
                        for (GatewayType type : gatewayTypes) {
                            if (type == gatewayConfiguration.getGatewayType()) {
                                this.gatewayController = factory.create(gatewayConfiguration,
                                        new TransactionManager.GatewayListener());
                                return;
                            }
                        }
                    }
                }
            }
        }
        throw new InitializationException("initGatewayController() :: No gateway controller factories are provided.");
    }


    /**
     * Returns silently when the terminal configuration field is null. Otherwise it picks the first
     * factory that supports both the configured model and connection type. With no match the
     * controller stays null, so later terminal requests report NOT_INITIALIZED. Any exception from
     * the factories is wrapped in InitializationException.
     */
    private void initTerminalController(Context context, TerminalConfiguration configuration)
            throws InitializationException {
        Logger.debug("initTerminalController()");
        if (terminalConfiguration == null) {
            return;
        }
        try {
            for (TerminalControllerFactory controllerFactory : controllerFactories) {
                {
                    DeviceModel[] terminalModels = controllerFactory.getSupportedTerminalTypes();
                    if (terminalModels != null) {
                        for (DeviceModel model : terminalModels) {
                            if (model == configuration.getTerminalType()) {
                                ConnectionType2[] connectionTypes = controllerFactory.getSupportedConnectionTypes(model);
                                if (connectionTypes != null) {
                                    for (ConnectionType2 connectionType : connectionTypes) {
                                        if (connectionType == configuration.getConnectionType()) {
                                            terminalController = controllerFactory.create(context, configuration, transactionConfiguration,
                                                    new TransactionManager.TerminalListener());
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new InitializationException(e, "Error while initializing Terminal Controller.");
        }
    }

    /**
     * The builder is built after resetFields. It already holds the old response maps, which
     * resetFields replaces rather than clears, so the result keeps its messages.
     */
    private void notifyTransactionResponseBuilt(TransactionResponse.Builder builder) {
        if (transactionCallback != null) {
            resetFields();
            transactionCallback.onTransactionResult(builder.build());
        }
    }

    /**
     * Only these three brands have commercial field requirements; other brands with a commercial
     * type are only logged.
     */
    private boolean isCommercialCardType(CardBrand cardType) {
        return CardBrand.VISA == cardType || CardBrand.MASTERCARD == cardType ||
                CardBrand.AMERICAN_EXPRESS == cardType;
    }

    /**
     * Needs a stored reply with a card type. Token-based sales and auths are skipped. Otherwise it
     * returns true for a SALE or AUTH reply whose commercial type is business, corporate or
     * purchase and whose brand is Visa, Mastercard or American Express. Example: a corporate
     * Mastercard sale without a token returns true.
     */
    private boolean isCommercialAdjustmentRequired() {
        Logger.debug("isTransactionAdjustmentRequired() called.");
        boolean isCommercial;
        if (gatewayResponse == null) {
            Logger.warn("Gateway response is null. Not able to request specific card type commercial fields.");
            return false;
        }
        if (gatewayResponse.getCardType() == null) {
            Logger.warn("cardType is null. Unable to request commercial fields.");
            return false;
        }
        if (initialGatewayRequest != null) {
            if (initialGatewayRequest.getToken() != null &&
                    (GatewayAction.SALE == gatewayResponse.getAction() || GatewayAction.AUTH == gatewayResponse.getAction())) {
                return false;
            }
        } else {
            Logger.warn("Initial gateway request is null.");
        }
        if ((GatewayAction.SALE == gatewayResponse.getAction() ||
                GatewayAction.AUTH == gatewayResponse.getAction()) &&
                gatewayResponse.getCommercialCardType() != null &&
                (CommercialCardType.BUSINESS == gatewayResponse.getCommercialCardType() ||
                        CommercialCardType.CORPORATE == gatewayResponse.getCommercialCardType() ||
                        CommercialCardType.PURCHASE == gatewayResponse.getCommercialCardType())) {
            if (isCommercialCardType(gatewayResponse.getCardType())) {
                isCommercial = true;
            } else {
                Logger.warn("Commercial card: %s detected but no fields are requested according to requirements.", gatewayResponse.getCardType());
                isCommercial = false;
            }
        } else {
            isCommercial = false;
        }
        Logger.debug("isTransactionAdjustmentRequired() called with return value: %s", isCommercial);
        return isCommercial;
    }

    /**
     * True only while processingAction is VOID and the original transaction type (passed in here
     * as tenderType) is AUTH, SALE or FORCED_AUTH, which marks the void as a reversal of an
     * approval.
     */
    private boolean isVoidingAuthorization(TransactionType2 tenderType) {
        if (processingAction == GatewayAction.VOID &&
                (tenderType == TransactionType2.AUTH || tenderType == TransactionType2.SALE || tenderType == TransactionType2.FORCED_AUTH)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A transaction can be reversed when the reply has a host transaction id or the request has a
     * POS reference or gateway id. A null request or reply logs an error and returns false.
     */
    private boolean isTransactionReversible(TransactionRequest request, GatewayResponse response) {
        boolean isReversible = false;
        Logger.debug("isTransactionReversible() called.");

        if (request == null) {
            Logger.error("transactionRequest is null.");
        } else if (response == null) {
            Logger.error("gatewayResponse is null.");
        } else {
            if (!TextUtils.isEmpty(response.getHostTransactionId()) ||
                    !TextUtils.isEmpty(request.getPosReferenceNumber()) ||
                    !TextUtils.isEmpty(request.getGatewayTransactionId())) {
                isReversible = true;
            }
        }
        return isReversible;
    }

    /**
     * Loads EMV settings on the worker for the connected model and gateway. On success, the AIDs
     * and TAC map are written into the terminal configuration and a SETUP request is sent; the
     * SETUP response is what finally reports the connection as successful. On failure, fields are
     * reset and the error goes to the transaction callback.
     */
    private void loadEmvConfiguration(final DeviceModel deviceModel, final GatewayType gatewayType) {

        runOnGatewayExecutor(new Runnable() {
            @Override
            public void run() {
                final EmvConfigurationProvider configurator = ControllerRegistry.emvConfigurationProvider;
                configurator.load(applicationContext,
                        deviceModel, gatewayType, new EmvConfigurationCallback() {
                            @Override
                            public void onConfigurationLoaded() {
                                terminalConfiguration.setContactAids(configurator.getContactAids());
                                terminalConfiguration.setContactlessAids(configurator.getContactlessAids());
                                terminalConfiguration.setTacMap(configurator.getTacMap());
                                TerminalRequest command = new TerminalRequest(TerminalRequestType.SETUP);
                                command.setTerminalConfiguration(terminalConfiguration);
                                terminalController.sendRequest(command);
                            }

                            @Override
                            public void onError(final String error) {
                                // Errors here go to the transaction callback, not the connect
                                // callback, and connectPending is left set.
                                resetFields();
                                Logger.warn("onError() called with error=[" + error + "]");
                                if (transactionCallback != null) {
                                    transactionCallback.onError(new TransactionError() {
                                        @Override
                                        public String getMessage() {
                                            return error;
                                        }

                                        @Override
                                        public DeviceStatus getType() {
                                            return DeviceStatus.NOT_INITIALIZED;
                                        }
                                    });
                                }
                            }
                        });
            }
        });
    }

    /**
     * Routes an authorization the same way performSale routes a sale: keyed card to the gateway,
     * token to the token path, otherwise a terminal TENDER_GOODS read.
     */
    private void performAuth(TransactionRequest transactionRequest) {
        Logger.debug("performAuth()");
        if (transactionRequest.getKeyedCardData() != null) {
            performManualAuthSale(transactionRequest);
        } else if (!TextUtils.isEmpty(transactionRequest.getToken())) {
            performAuthSaleWithToken(transactionRequest);
        } else {
            final TerminalRequest command = new TerminalRequest(TerminalRequestType.TENDER_GOODS);
            command.setTransactionType(transactionRequest.getTransactionType());
            command.setTotal(transactionRequest.getTotal());
            command.setTip(transactionRequest.getTip());
            command.setCashBack(transactionRequest.getCashBack());
            command.setTenderType(transactionRequest.getTenderType());

            sendTerminalRequest(command);
        }
    }


/**
 * Sends a token-based auth or sale (AUTH only for the AUTH type) with a null total sent as 0; the
 * gateway id travels as POS reference number. The request is stored as the initial one before
 * choosing offline storage or the gateway.
 */
private void performAuthSaleWithToken(final TransactionRequest request) {
    Logger.debug("performAuthSaleWithToken()");

    GatewayRequest.Builder builder = new GatewayRequest.Builder(request.getTransactionType() == TransactionType2.AUTH ? GatewayAction.AUTH : GatewayAction.SALE);
    builder.setTotal(request.getTotal() == null ? 0L : request.getTotal())
            .setToken(request.getToken())
            .setTax(request.getTax())
            .setTip(request.getTip())
            .setTenderType(request.getTenderType())
            .setTaxCategory(request.getTaxCategory())
            .setInvoiceNumber(request.getInvoiceNumber())
            .setAddress(request.getAddress())
            .setCardHolderId(request.getCardHolderId())
            .setPosReferenceNumber(request.getGatewayTransactionId());

    initialGatewayRequest = builder.build();

    if (storeAndForwardEnabled && networkUnavailable) {
        storeTransactionOffline(initialGatewayRequest);
    } else if (gatewayController != null) {
        runOnGatewayExecutor(new Runnable() {
            @Override
            public void run() {
                processingAction = initialGatewayRequest.getAction();
                gatewayController.sendRequest(initialGatewayRequest);
            }
        });
    } else {
        reportControllerUnavailable();
    }
}

    /**
     * Allows cancellation of an in progress transaction.
     */

    public void cancelRequest() {

        // A cancel already requested, or a gateway round trip in progress, is answered with
        // DEVICE_BUSY. Without a terminal controller the transaction is reported CANCELLED at
        // once. Otherwise the reader is told to cancel, and its response arrives through
        // processTerminalResponse.
        if (cancelRequested.get()) {
            if (transactionCallback != null)
                transactionCallback.onStatusUpdate(TransactionStatus.DEVICE_BUSY);
            else
                Logger.debug("Transaction callback marshaller is null, could not broadcast status [%s]",
                        TransactionStatus.DEVICE_BUSY);
        } else if (terminalController == null) {
            // No reader is involved, so a CANCELLED result is produced locally without calling
            // resetFields.
            cancelRequested.set(true);
            TransactionResponse.Builder builder = new TransactionResponse.Builder();
            builder.setTransactionResult(AuthorizationResult.CANCELLED);
            if (transactionCallback != null)
                transactionCallback.onTransactionResult(builder.build());
            else
                Logger.debug("Transaction callback marshaller is null, " +
                        "could not broadcast transaction response");
        } else if (!readyFlag.get()) {
            if (transactionCallback != null)
                transactionCallback.onStatusUpdate(TransactionStatus.DEVICE_BUSY);
            else
                Logger.debug("Transaction callback marshaller is null, could not broadcast status [%s]",
                        TransactionStatus.DEVICE_BUSY);
        } else {
            cancelRequested.set(true);
            terminalController.cancel();
        }
    }


    /**
     * Attempts to connect to the configured terminal device.
     *
     * @param callback An instance of {@code TerminalCallback} that will receive the status of the connection.
     */
    public void connect(final TerminalCallback callback) {

        // Calls ensureInitialized, which only reports. A null callback means nothing happens. The
        // connect flag is set on the worker just before connecting, so errors raised during
        // connection reach this caller.
        Logger.debug("connect() called.");
        ensureInitialized();

        if (callback != null) {
            connectCallback = new ConnectRequest(callback, ExecutorProvider.getInstance().getCallbackExecutor());
            if (terminalController != null) {
                runOnGatewayExecutor(new Runnable() {
                    @Override
                    public void run() {
                        connectPending.set(true);
                        terminalController.connect();
                    }
                });
            } else {
                connectCallback.onError(new TransactionError() {
                    @Override
                    public DeviceStatus getType() {
                        return DeviceStatus.NOT_INITIALIZED;
                    }

                    @Override
                    public String getMessage() {
                        return "Terminal not available.";
                    }
                });
            }
        }
    }

    /**
     * Disconnects from the terminal.
     */
    public void disconnect() {

        // Does nothing unless a controller exists and the reader is marked connected;
        // onDisconnected then clears the flag.
        Logger.debug("disconnect()");

        if (terminalController != null && terminalConnected) {
            runOnGatewayExecutor(new Runnable() {
                @Override
                public void run() {
                    terminalController.disconnect();
                }
            });
        }
    }

    /**
     * Requests terminal information.
     *
     * @param callback An instance of {@code DeviceInfoCallback} that will receive the {@code TerminalInfo}.
     */
    public void getDeviceInfo(DeviceInfoCallback callback) {
        // The terminal answers an INFO request through onTerminalInfo, which delivers to this
        // stored callback once and then drops it.
        Logger.debug("getDeviceInfo() called.");
        ensureInitialized();
        if (callback != null) {
            deviceInfoCallback = new DeviceInfoRequest(callback, ExecutorProvider.getInstance().getCallbackExecutor());
            if (terminalController != null) {
                runOnGatewayExecutor(new Runnable() {
                    @Override
                    public void run() {
                        terminalController.sendRequest(new TerminalRequest(TerminalRequestType.INFO));
                    }
                });
            } else {
                deviceInfoCallback.onError(new TransactionError() {
                    @Override
                    public DeviceStatus getType() {
                        return DeviceStatus.NOT_INITIALIZED;
                    }

                    @Override
                    public String getMessage() {
                        return "Terminal not available.";
                    }
                });
            }
        }
    }


    /**
     * Sends a cardholder interaction result to the {@code TransactionManager}.
     *
     * @param interactionResult the result of the user interaction
     * @see CardholderInteractionResult
     */

    public void sendCardholderInteractionResult(final CardholderInteractionResult interactionResult) {
        // Translates the app's answer into a terminal interaction result and sends it on the
        // worker. A final amount also replaces transactionAmount for the gateway request. The
        // proceed answer stores the network flag (null means false) and the extra host data.
        // Commercial data goes to performTransactionAdjustment instead of the reader.
        Logger.debug("sendCardholderInteractionResult() called with: interactionResult = [%s]", interactionResult);
        final TerminalInteractionResult command = new TerminalInteractionResult();
        switch (interactionResult.getCardholderInteractionType()) {
            case EMV_APPLICATION_SELECTION:
                command.setInteractionType(TerminalInteractionType.EMV_APPLICATION_SELECTION);
                command.setSelectedAidIndex(interactionResult.getSelectedAidIndex());
                break;
            case FINAL_AMOUNT_REQUEST:
                command.setInteractionType(TerminalInteractionType.FINAL_AMOUNT_REQUEST);
                command.setFinalAmount(interactionResult.getFinalAmount());
                if (interactionResult.getFinalAmount() != null) {
                    // Example: a request total of 1000 with a final amount of 1250 makes the host
                    // request send 1250; a null final amount keeps 1000.
                    transactionAmount = interactionResult.getFinalAmount();
                }
                command.setCashbackAmount(interactionResult.getCashbackAmount());
                command.setTipAmount(interactionResult.getTipAmount());
                break;
            case FINAL_AMOUNT_CONFIRMATION:
                command.setInteractionType(TerminalInteractionType.FINAL_AMOUNT_CONFIRMATION);
                command.setFinalAmountConfirmed(interactionResult.getFinalAmountConfirmed());
                break;
            case REQUEST_PROCEED_HOST_PROCESSING:
                command.setInteractionType(TerminalInteractionType.REQUEST_PROCEED_HOST_PROCESSING);
                command.setContinueHostProcessing(interactionResult.getContinueHostProcessingConfirmed());
                networkUnavailable = interactionResult.getNetworkUnavailable() != null ? interactionResult.getNetworkUnavailable() : false;
                hostProcessingData = interactionResult.getHostProcessingAdditionalData();
                break;
            case COMMERCIAL_CARD_DATA_ENTRY:
                performTransactionAdjustment(interactionResult.getCommercialCardData());
                return;
            default:
                break;
        }
        runOnGatewayExecutor(new Runnable() {
            @Override
            public void run() {
                if (interactionResult.getCardholderInteractionType() != InteractionStage.COMMERCIAL_CARD_DATA_ENTRY) {
                    terminalController.sendInteractionResult(command);
                }
            }
        });
    }

    /**
     * Initiates an asynchronous transaction request.
     *
     * @param transactionRequest the transaction request to process.
     * @param transactionCallback an instance of {@code TransactionCallback} that will be invoked with the transaction response.
     * @see TransactionRequest
     * @see TransactionCallback
     */
    public void startTransaction(TransactionRequest transactionRequest, TransactionCallback transactionCallback) {
        // The order matters: the marshaller and request are stored first, then the amount and
        // network flag are derived from that request, and the perform methods read those fields. A
        // type not listed in the switch starts nothing.
        Logger.debug("startTransaction() called with: request=[%s]", transactionRequest);
        ensureInitialized();

        this.transactionCallback = new CallbackMarshaller(transactionCallback, ExecutorProvider.getInstance().getCallbackExecutor());
        this.transactionRequest = transactionRequest;
        this.transactionAmount = getTransactionTotal();
        // This is only the starting value; a later proceed-host-processing answer can replace it.
        this.networkUnavailable = this.transactionRequest.isNetworkUnavailable();

        switch (transactionRequest.getTransactionType()) {
            case SALE:
                performSale(this.transactionRequest);
                break;
            case AUTH:
                performAuth(this.transactionRequest);
                break;
            case VERIFY:
                performVerify(this.transactionRequest);
                break;
            case CAPTURE:
                performCapture(this.transactionRequest);
                break;
            case FORCED_AUTH:
                performForcedAuth(this.transactionRequest);
                break;
            case VOID:
                performVoid(this.transactionRequest);
                break;
            case REFUND:
                performRefund();
                break;
            case PARTIAL_REFUND:
                performPartialRefund();
                break;
            case BATCH_CLOSE:
                performCloseBatch(this.transactionRequest);
                break;
            case TIP_ADJUST:
                performTipAdjust(this.transactionRequest);
                break;
            case TOKENIZE:
                performTokenizeCard(this.transactionRequest);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the callback that receives the results of asynchronous operations.
     *
     * @param transactionCallback the callback for all asynchronous operations.
     */
    public void setTransactionCallback(TransactionCallback transactionCallback) {

        // Keeps an existing marshaller and swaps only its target, so other references to the
        // marshaller keep working.
        if (this.transactionCallback != null) {
            this.transactionCallback.setCallback(transactionCallback);
        } else {
            this.transactionCallback =
                    new CallbackMarshaller(transactionCallback, ExecutorProvider.getInstance().getCallbackExecutor());
        }

    }

    /**
     * Initializes the {@code TransactionManager} with the provided configuration.
     *
     * @param context An instance of {@code Context}
     * @param terminalConfig The configuration for the terminal being used.
     * @param transactionConfig The default configuration for the transactions to be performed
     * @param gatewayConfiguration The configuration for the gateway being used.
     *
     * @throws InitializationException if a fatal initialization error occurs.
     *
     * @see TerminalConfiguration
     * @see TransactionConfiguration
     * @see GatewayConfiguration
     */
    public void initialize(
            Context context,
            TerminalConfiguration terminalConfig,
            TransactionConfiguration transactionConfig,
            GatewayConfiguration gatewayConfiguration) throws InitializationException {

        // The configurations are stored first because the controller builders read them. A gateway
        // controller failure throws before the terminal step and leaves initialized false. While
        // the reader is connected, the existing terminal controller is kept.
        Logger.debug("initialize() called with: terminalConfig = [%s], transactionConfig = [%s]",
                terminalConfig, transactionConfig);
        this.transactionConfiguration = transactionConfig;
        this.terminalConfiguration = terminalConfig;
        this.gatewayConfiguration = gatewayConfiguration;
        this.applicationContext = context.getApplicationContext();
        this.controllerFactories = ControllerRegistry.terminalControllerFactories;

        initGatewayController(gatewayConfiguration, terminalConfig);

        if (terminalConfiguration != null && !isTerminalConnected()) {
            initTerminalController(applicationContext, terminalConfiguration);
        }
        initialized = true;
    }

    /**
     * Determines whether the Terminal is connected.
     *
     * @return {@code true} if a connection exists with the terminal, {@code false} otherwise.
     */
    public boolean isTerminalConnected() {
        return terminalConnected;
    }

    /**
     * Determines whether the TransactionManager has been initialized.
     * @return {@code true} if the manager has been initialized, {@code false} otherwise.
     */
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Forwards every gateway reply into the shared handleGatewayResponse routing.
     */
    private class GatewayListener implements GatewayResponseListener {

        @Override
        public void onGatewayResponse(GatewayResponse gatewayResponse) {
            handleGatewayResponse(gatewayResponse);
        }
    }

    /**
     * Receives reader events and turns them into app prompts, gateway requests, status updates and
     * results.
     */
    private class TerminalListener implements TerminalControllerListener {

        @Override
        public void onCardholderInteractionRequested(TerminalInteractionRequest request) {
            // HOST_PROCESSING goes straight to the gateway; the other listed stages are passed to
            // the app as cardholder prompts. Unlisted types are ignored.
            switch (request.getInteractionType()) {
                case EMV_APPLICATION_SELECTION:
                    requestEmvApplicationSelection(request);
                    break;
                case FINAL_AMOUNT_CONFIRMATION:
                    requestFinalAmountConfirmation(request);
                    break;
                case FINAL_AMOUNT_REQUEST:
                    requestFinalAmount();
                    break;
                case HOST_PROCESSING:
                    performHostProcessing(request);
                    break;
                case REQUEST_PROCEED_HOST_PROCESSING:
                    requestProceedHostProcessing(request);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onTerminalResponseReceived(final TerminalResponse response) {
            Logger.debug("onTerminalResponseReceived() with: response=[" + response + "]");
            // A SETUP response ends the connect sequence started by loadEmvConfiguration; any
            // other response is a transaction outcome.
            if (response.getRequestType() == TerminalRequestType.SETUP) {
                notifyConnectSuccess(terminalInfo);
            } else {
                handleTerminalResponse(response);
            }
        }

        /**
         * Clears the pending flag and delivers to the connect caller once, dropping it afterwards.
         */
        private void notifyConnectSuccess(TerminalInfo terminalInfo) {
            connectPending.set(false);
            if (connectCallback != null) {
                connectCallback.onConnected(terminalInfo);
                connectCallback = null;
            }
        }

        /**
         * Delivers to the getDeviceInfo caller once and drops it.
         */
        private void notifyDeviceInfo(TerminalInfo terminalInfo) {

            if (deviceInfoCallback != null) {
                deviceInfoCallback.onTerminalInfo(terminalInfo);
                deviceInfoCallback = null;
            }
        }

        /**
         * Does not clear the connect callback; its callers clear it afterwards.
         */
        private void notifyConnectFailure() {
            if (connectCallback != null) {
                connectCallback.onError(new TransactionError() {
                    @Override
                    public DeviceStatus getType() {
                        return DeviceStatus.TERMINAL_ERROR;
                    }

                    @Override
                    public String getMessage() {
                        return "A connection could not be established with the terminal. Please try again.";
                    }
                });
            }
        }

        /**
         * A status that mapTerminalStatus could not map still arrives here as null and is passed
         * on as it is.
         */
        private void dispatchTransactionStatus(TransactionStatus status) {
            Logger.debug("dispatchTransactionStatus() called with: status=[%s]", status);
            if (transactionCallback != null) {
                transactionCallback.onStatusUpdate(status);
            }
        }

        /**
         * While a connect is pending, any error counts as a connection failure. Otherwise it is
         * reported to the transaction callback and the fields are reset. BT_READER_ALREADY_PAIRED
         * gets its own message and TERMINAL_ERROR; every other code keeps the controller's message
         * and is typed INVALID_DATA.
         */
        @Override
        public void onError(final ErrorCode code, final String message) {

            if (connectPending.get()) {
                notifyConnectFailure();
                connectPending.set(false);
                connectCallback = null;
            }
            else if (transactionCallback != null) {
                transactionCallback.onError(new TransactionError() {
                    @Override
                    public String getMessage() {
                      if (code.equals(ErrorCode.BT_READER_ALREADY_PAIRED)) {
                        return "The bluetooth reader is currently paired to another device";
                      } else {
                        return message;
                      }
                    }

                    @Override
                    public DeviceStatus getType() {
                      if (code.equals(ErrorCode.BT_READER_ALREADY_PAIRED)) {
                        return DeviceStatus.TERMINAL_ERROR;
                      } else {
                        return DeviceStatus.INVALID_DATA;
                      }
                    }
                });
                // Reset after the error is queued, so the next transaction starts clean.
                resetFields();
            }
        }

        @Override
        public void onConnected(final TerminalInfo terminalInfo) {
            // Terminal info is stored before anything else because host processing writes the
            // terminal type into it. Models that need EMV configuration report success only after
            // the SETUP response; others report it at once.
            Logger.debug("onConnected()");
            TransactionManager.this.terminalInfo = terminalInfo;
            terminalConnected = true;

            if (terminalConfiguration != null && terminalConfiguration.getTerminalType().requiresEmvConfiguration) {
                loadEmvConfiguration(terminalConfiguration.getTerminalType(), gatewayConfiguration.getGatewayType());
            } else {
                notifyConnectSuccess(TransactionManager.this.terminalInfo);
            }
        }

        @Override
        public void onDisconnected() {
            // During a pending connect this counts as a connection failure. Otherwise the
            // transaction callback gets NOT_CONNECTED; the fields are not reset.
            terminalConnected = false;

            if (connectPending.get()) {
                notifyConnectFailure();
                connectCallback = null;
                connectPending.set(false);
            }
            else if (transactionCallback != null) {
                transactionCallback.onError(new TransactionError() {
                    @Override
                    public DeviceStatus getType() {
                        return DeviceStatus.NOT_CONNECTED;
                    }

                    @Override
                    public String getMessage() {
                        return "The terminal is disconnected.";
                    }
                });
            }
        }

        /**
         * Maps reader statuses one to one onto app statuses. Null or unlisted statuses give null.
         */
        private TransactionStatus mapTerminalStatus(TerminalStatus status) {
            if (status == null) {
                return null;
            }

            switch (status) {
                case WAITING_FOR_CARD:
                    return TransactionStatus.WAITING_FOR_CARD;
                case BAD_READ_DETECTED:
                    return TransactionStatus.BAD_READ;
                case MULTIPLE_CARDS_DETECTED:
                    return TransactionStatus.MULTIPLE_CARDS_DETECTED;
                case ICC_SWIPE_DETECTED:
                    return TransactionStatus.ICC_SWIPED;
                case TECHNICAL_FALLBACK_INITIATED:
                    return TransactionStatus.TECHNICAL_FALLBACK_INITIATED;
                case CARD_DETECTED:
                    return TransactionStatus.CARD_READ;
                case CARD_READ_ERROR:
                    return TransactionStatus.CARD_READ_ERROR;
                case CARD_REMOVED_AFTER_TRANSACTION_COMPLETE:
                    return TransactionStatus.CARD_REMOVED_AFTER_TRANSACTION_COMPLETE;
                case CONTACTLESS_CARD_STILL_IN_FIELD:
                    return TransactionStatus.CONTACTLESS_CARD_STILL_IN_FIELD;
                case CONTACTLESS_INTERFACE_FAILED_TRY_CONTACT:
                    return TransactionStatus.CONTACTLESS_INTERFACE_FAILED_TRY_CONTACT;
                case DO_NOT_REMOVE_CARD:
                    return TransactionStatus.DO_NOT_REMOVE_CARD;
                case ENTER_PIN:
                    return TransactionStatus.ENTER_PIN;
                case LAST_PIN_ATTEMPT:
                    return TransactionStatus.LAST_PIN_ATTEMPT;
                case PIN_ACCEPTED:
                    return TransactionStatus.PIN_ACCEPTED;
                case RETRY_PIN:
                    return TransactionStatus.RETRY_PIN;
                case REMOVE_CARD:
                    return TransactionStatus.REMOVE_CARD;
                case CONFIGURING:
                    return TransactionStatus.CONFIGURING;
                case SEE_PHONE:
                    return TransactionStatus.SEE_PHONE;
                case INSERT_SWIPE_OR_TRY_ANOTHER_CARD:
                    return TransactionStatus.INSERT_SWIPE_OR_TRY_ANOTHER_CARD;
            }
            return null;
        }

        @Override
        public void onTerminalStatusUpdate(final TerminalStatus status) {
            // Only the log line needs a non-null status; the dispatch below runs either way.
            if (status != null) {
                Logger.debug("onTerminalStatusUpdate() called with status=[" + status.name() + "]");
            }
            dispatchTransactionStatus(mapTerminalStatus(status));
        }

        @Override
        public void onTerminalInfo(TerminalInfo terminalInfo) {
            // Stored so that later host processing can attach it to gateway requests, then
            // delivered to any pending getDeviceInfo caller.
            Logger.debug("onTerminalInfo() called with: terminalInfo=[%s]", terminalInfo);
            TransactionManager.this.terminalInfo = terminalInfo;
            notifyDeviceInfo(TransactionManager.this.terminalInfo);
        }


    }
}
