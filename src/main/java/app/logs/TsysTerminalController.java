/*
 * Connects the app's PaymentTerminalRequest and PaymentTerminalResponse protocol to a card-reader
 * TransactionManager singleton. sendRequest filters out unsupported actions and records the
 * request. It then hands the request to a demo controller, answers setup and log requests
 * directly, or initializes the manager, connects the reader and dispatches to device, tender or
 * batch processing. Manager events come back through three nested callback classes, which read the
 * controller's current request to decide what to report and may call sendRequest again once a
 * connection or initialization completes. Gateway, terminal and transaction configurations are
 * rebuilt from the provider credentials, hardware model and gateway type on each initialization.
 * Readiness is saved per host in SharedPreferences as a JSON host-to-serial map, and the last
 * TerminalInfo is cached in a static field.
 */
package app.logs;

import app.payment.AccountType2;
import app.payment.AuthorizationResult;
import app.payment.CardholderVerificationCapability;
import app.payment.CommercialField;
import app.payment.ConnectionType2;
import app.payment.Country2;
import app.payment.Currency2;
import app.payment.DeviceStatus;
import app.payment.InteractionStage;
import app.payment.MerchantLocation;
import app.payment.PosEntryMode;
import app.payment.ReceiptCapability;
import app.payment.TerminalCapability;
import app.payment.TransactionStatus;
import app.payment.TransactionType2;
import app.mapping2.PaymentEnumMapper;
import app.terminal.TerminalCallback;
import app.webapi.PosApiClient;
import errors.GatewayException;
import errors.TransactionError;
import gateway.GatewayType;
import device.DeviceInfoCallback;
import callback.TransactionCallback;
import logging.LogConfig;
import payment.terminal.callback.PaymentTerminalCallback;
import payment.terminal.callback.TerminalRequestHandler;
import transaction.core.TransactionManager;
import logging.ErrorLogger;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selbetia.pos.library.constants.enums.PaymentTerminalAction;
import com.selbetia.pos.library.constants.enums.TerminalInteractionType;
import com.selbetia.pos.library.domainobjects.FormField;
import com.selbetia.pos.library.domainobjects.PaymentTerminalEvent;
import com.selbetia.pos.library.domainobjects.PaymentTerminalInteraction;
import com.selbetia.pos.library.domainobjects.PaymentTerminalRequest;
import com.selbetia.pos.library.domainobjects.PaymentTerminalResponse;
import com.selbetia.pos.library.utils.AppState;
import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.pos.library.webservices.enums.PaymentCardType;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.ProviderInterfaceType;
import com.selbetia.pos.library.webservices.enums.SwiperType;
import com.selbetia.pos.library.webservices.enums.TenderMethod;
import com.selbetia.pos.library.webservices.transferobjects.ReceiptMetaDataDto;
import com.selbetia.pos.library.webservices.transferobjects.v2.ProviderConfigDto;
import com.norvivan.payments.library.domain.Address;
import com.norvivan.payments.library.domain.CardData;
import com.norvivan.payments.library.domain.CardholderInteractionRequest;
import com.norvivan.payments.library.domain.CardholderInteractionResult;
import com.norvivan.payments.library.domain.CommercialCardData;
import com.norvivan.payments.library.domain.GatewayConfiguration;
import com.norvivan.payments.library.domain.Receipt;
import com.norvivan.payments.library.domain.TerminalConfiguration;
import com.norvivan.payments.library.domain.TerminalInfo;
import com.norvivan.payments.library.domain.TransactionConfiguration;
import com.norvivan.payments.library.domain.TransactionRequest;
import com.norvivan.payments.library.domain.TransactionResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the TerminalRequestHandler entry points: sendRequest and sendRequest2 take requests,
 * handleInteraction relays cardholder answers back to the manager, and isReady reports whether a
 * serial is stored for this host.
 */
public class TsysTerminalController implements TerminalRequestHandler {

    /**
     * Used only as the handler name in the warnings logged for unsupported actions.
     */
    private static final String CLASS_NAME = "k9.m";
    /**
     * Delay values handed to TerminalConfiguration by applyTerminalDelays, in whatever units those
     * setters expect.
     */
    private static final Integer DEFAULT_SHUTDOWN_DELAY = 0;
    private static final Integer ENERGY_SAVER_DELAY = 60;
    private static final Integer SCREEN_OFF_DELAY = DEFAULT_SHUTDOWN_DELAY; //default is same as shutdown delay
    /**
     * Static, so the cached reader info is shared by every instance. ConnectionCallbacks and
     * DeviceInfoCallbacks fill it, while handleDisconnect and ConnectionCallbacks.onResponse reset
     * it to null, which makes the next info request ask the reader again.
     */
    private static TerminalInfo terminalInfo;
    /**
     * The most recently accepted request, set in sendRequest before any processing. The callback
     * classes read it later to decide which action a manager event answers, so a new request
     * replaces the context of one still running.
     */
    protected PaymentTerminalRequest request;
    private TerminalCallbacks callbackMarshaller;
    private SharedPreferences preferences;
    private String serialNumber;
    /**
     * Holds the tender action of the transaction in progress. sendRequest leaves it untouched for
     * CancelRequest, so a cancel that arrives too late can still be answered with the original
     * action; onTransactionError resets it.
     */
    private PaymentTerminalAction currentAction;
    private GatewayType gatewayType;
    /**
     * Created in the constructor and again on demand before each startTransaction;
     * handleDisconnect and a ForceDisconnect device action set it to null.
     */
    private TransactionCallbacks transactionCallbacks;
    /**
     * Created lazily by connectCardReader and dropped after a disconnect, so the next connect gets
     * a fresh instance.
     */
    private ConnectionCallbacks connectionCallbacks;
    /**
     * Handles requests flagged as demo mode in place of the transaction manager; sendRequest
     * reports INIT_FAILED for demo requests when it is null, which happens when the constructor
     * returns early.
     */
    private TsysController demoController;
    private TransactionManager transactionManager;
    /**
     * Scratch holder for long log format strings; nothing reads it except the log call that
     * follows each assignment.
     */
    private String lastMessage;
    private ConnectionKind connectionType;
    private String host;
    private int port;
    /**
     * Source of gateway credentials; its data map is read both by validateProviderConfig and by
     * the per-gateway configuration builders.
     */
    private ProviderConfigDto providerConfig;
    private TerminalModel supportedHardware;
    private CurrencyFormatter currencyFormatter;
    private Context context;
    private LocalizedEnvironment controller;
    /**
     * Read once from the provider data key "TerminalId" in the constructor; TRANSIT validation
     * requires it and buildTransitGatewayConfig appends it to the merchant id.
     */
    private String terminalId;

    /**
     * Stores connection and provider settings and always builds the callback marshaller. Logging
     * setup, the transaction manager, the demo controller and the currency formatter are created
     * only when PaymentEnumMapper accepts the connection type.
     */
    TsysTerminalController(LocalizedEnvironment controller,
                           TerminalModel supportedHardware,
                           ConnectionKind connectionType,
                           String host,
                           int port,
                           String serialNumber,
                           ProviderConfigDto providerConfig,
                           GatewayType gatewayType,
                           PaymentTerminalCallback callbacks) {

        this.controller = controller;
        context = controller.getContext();
        // Private preferences file holding the JSON host-to-serial map that
        // hasStoredTerminalDetails reads and storeSerialNumber writes.
        preferences = controller.getContext().getSharedPreferences("tsys_controller_prefs", Context.MODE_PRIVATE);

        this.supportedHardware = supportedHardware;
        this.connectionType = connectionType;
        this.host = host;
        // Non-positive ports are normalized to -1, so 0 becomes -1 while 8080 is kept; the log
        // call below prints the raw parameter, not this field.
        this.port = port > 0 ? port : -1;
        this.serialNumber = serialNumber;
        this.providerConfig = providerConfig;
        this.callbackMarshaller = new TerminalCallbacks(this.context, callbacks);
        this.gatewayType = gatewayType;

        // Returning here leaves transactionManager, transactionCallbacks, demoController and
        // currencyFormatter null; sendRequest then reports INIT_FAILED for demo requests and for
        // every action except GetLogFile.
        if (!PaymentEnumMapper.isSupportedConnection(connectionType)) {
            ErrorLogger.warn("Transaction manager was not initialized since connection type is: %s",
                    connectionType.name());
            return;
        }


        // Initialize SDK logging
        if (PosApiClient.getEnvironment() == PosApiClient.Environment.Production) {
            LogConfig.setDebugEnabled(false);
        } else {
            LogConfig.setDebugEnabled(true);
        }
        // Test mode follows the app state independently of the debug flag chosen from the API
        // environment just above.
        LogConfig.setTestMode(AppState.isTestMode());
        LogConfig.setLogSink(LogAdapter.INSTANCE);

        // Replaces the synchronous sink set on the previous line when asynchronous logging is on,
        // so only one sink stays registered.
        if (LogConfig.isAsyncLogging()) {
            LogConfig.setLogSink(AsyncLogAdapter.INSTANCE);
        }

        lastMessage = "TsysTerminalController() called with: context = [%s], supportedDevice = [%s]," +
                " connectionType = [%s], host = [%s], port = [%d], providerConfigDto = [%s], gatewayType = [%s]," +
                " callbacks = [%s]";
        ErrorLogger.info(lastMessage,
                controller.getContext(),
                supportedHardware,
                connectionType,
                host,
                port,
                providerConfig,
                gatewayType,
                callbacks);

        // The manager is a process-wide singleton, so its initialization and connection state may
        // already exist from an earlier controller instance.
        transactionManager = TransactionManager.getInstance();
        transactionCallbacks = new TransactionCallbacks(this, controller);

        // Only an already initialized manager gets the callback here; otherwise callbacks are
        // supplied later with each startTransaction call.
        if (transactionManager.isInitialized()) {
            transactionManager.setTransactionCallback(transactionCallbacks);
        }

        // Both checks are needed because the config or its data map may be absent; terminalId then
        // stays null and TRANSIT validation rejects tender requests.
        if (providerConfig != null && providerConfig.getData() != null) {
            terminalId = providerConfig.getData().get("TerminalId");
        }

        demoController = new TsysController();
        // Formatter for the locale currency, used to turn request amounts into digit strings for
        // the minor-unit conversions.
        currencyFormatter = CurrencyFormatter.getInstance(controller.getLocaleCurrency());
    }

    /**
     * Handles Setup. If isReady finds a stored serial for this host, it answers at once, including
     * the serial when one is known; otherwise it starts a fresh connection.
     */
    private void setupTerminal() {
        if (this.isReady()) {
            // serialNumber may have just been filled by the isReady call above, because
            // hasStoredTerminalDetails copies the stored serial into the field.
            if (!TextUtils.isEmpty(serialNumber)) {
                ErrorLogger.info("Setup already complete. Responding with success::serial number: %s", serialNumber);

                PaymentTerminalResponse setupResponse = new PaymentTerminalResponse(PaymentTerminalAction.Setup);
                setupResponse.setTerminalSerialNumber(serialNumber);
                callbackMarshaller.notifyResponse(setupResponse);
            } else {
                ErrorLogger.info("Setup already complete. Responding with success without serial number: ");

                callbackMarshaller.notifyResponse(new PaymentTerminalResponse(PaymentTerminalAction.Setup));
            }
        } else {
            ErrorLogger.info("Setup not complete. Initializing and connecting to card reader.");

            // A connected reader is disconnected rather than reused. When that surfaces as a
            // NOT_CONNECTED transaction error, handleDisconnect sees the pending Setup action and
            // calls initializeTransactionManager.
            if (transactionManager.isTerminalConnected()) {
                transactionManager.disconnect();
            } else {
                initializeTransactionManager();
            }
        }
    }

    /**
     * Only ClearBatch gets a response, a success event with a fixed message; any other action
     * reaching here is only logged and the caller receives no callback.
     */
    private void fireUnsupportedActionResponse(PaymentTerminalRequest request) {
        switch (request.getAction()) {
            case ClearBatch:
                callbackMarshaller.notifyResponse(new PaymentTerminalResponse(request.getAction())
                        .setEvent(new PaymentTerminalEvent(PaymentTerminalEvent.Type.GATEWAY_RESPONSE, "Batch Clear Successful")));
                break;

            default:
                ErrorLogger.warn("fireUnsupportedActionResponse():: Action [%s] is not supported by [%s]", request.getAction(), CLASS_NAME);
                //nop
        }
    }

    /**
     * Only the keyed street line and postal code are copied; other address parts stay unset.
     */
    private Address buildCardholderAddress(PaymentTerminalRequest request) {
        Address address = new Address();

        address.setAddressLine1(request.getKeyedAddress());
        address.setPostalCode(request.getKeyedPostalCode());

        return address;
    }

    /**
     * Converts cash back to minor units through its digit string; a null result from
     * PaymentEnumMapper.toLong becomes 0, so a request without cash back sends 0 rather than null.
     */
    private Long getCashBackInCents(PaymentTerminalRequest request) {
        String cashBackAmount = currencyFormatter.toDigitString(request.getCashBackAmount());
        Long cashBackInCents = PaymentEnumMapper.toLong(cashBackAmount);

        if (cashBackInCents == null) {
            cashBackInCents = 0L;
        }
        return cashBackInCents;
    }

    /**
     * Maps each form key to a CommercialField by its key string; entries with no matching field
     * are dropped, so a form of only unknown keys yields an empty map.
     */
    private Map<CommercialField, String> convertFormResult(Map<FormField, String> formResult) {
        Map<CommercialField, String> map = new HashMap<CommercialField, String>();
        for (Map.Entry<FormField, String> entry : formResult.entrySet()) {
            FormField key = entry.getKey();
            String value = entry.getValue();
            CommercialField field = CommercialField.fromKey(key.getKey());
            if (field != null) {
                map.put(field, value);
            }
        }
        return map;
    }

    /**
     * Returns null for a null or empty array, which onCardholderInteraction treats as nothing to
     * prompt for. Otherwise each field's key, length limits, description, hint, regex and required
     * flag are copied, keeping the array order.
     */
    private List toFormFields(CommercialField[] commercialFields) {
        if (commercialFields == null) {
            return null;
        }
        if (commercialFields.length == 0) {
            return null;
        }

        List<FormField> formFields = new ArrayList<FormField>();
        for (CommercialField field : commercialFields) {
            FormField formField = new FormField();
            formField.setKey(field.key);
            formField.setMinLength(field.minLength);
            formField.setMaxLength(field.maxLength);
            formField.setDescription(field.description);
            formField.setHint(field.hint);
            formField.setRegex(field.regex);
            formField.setRequired(field.required);
            formFields.add(formField);
        }
        return formFields;
    }

    /**
     * Falls back to an empty GatewayConfiguration with no gateway type in four cases: the provider
     * config or its data is missing, the provider is not a credit-card interface, or the gateway
     * type is none of the four handled ones.
     */
    private GatewayConfiguration buildGatewayConfiguration() {
        GatewayConfiguration configuration = null;
        ErrorLogger.info("getGatewayConfiguration() called");

        if (providerConfig == null) {
            ErrorLogger.warn("No provider config available");
            configuration = new GatewayConfiguration();
        } else if (providerConfig.getData() == null) {
            ErrorLogger.warn("No provider config data present.");
            configuration = new GatewayConfiguration();
        } else if (providerConfig.getProviderInterfaceType() != ProviderInterfaceType.CreditCard) {
            ErrorLogger.warn("Non-Gateway Providers not supported.");
            configuration = new GatewayConfiguration();
        } else if (gatewayType == GatewayType.TRANSIT) {
            configuration = buildTransitGatewayConfig();
        } else if (gatewayType == GatewayType.PROPAY) {
            configuration = buildPropayGatewayConfig();
        } else if (gatewayType == GatewayType.PORTICO) {
            configuration = buildPorticoGatewayConfig();
        } else if (gatewayType == GatewayType.MOCK) {
            configuration = buildMockGatewayConfig();
        } else {
            configuration = new GatewayConfiguration();
        }

        return configuration;
    }

    /**
     * Builds keyed card data for manual tender. The entry mode is KEYED when the card is present
     * and PHONE otherwise, and the expiration date is built from the request's month value
     * followed by its year value.
     */
    private CardData buildManualCardData(PaymentTerminalRequest request) {

        ErrorLogger.info("TenderMethod is Manual. Populating card data with keyed info.");
        CardData cardData = new CardData();

        cardData.setPan(request.getKeyedCardNumber());
        cardData.setCvv2(request.getKeyedCvv());

        cardData.setExpirationDate(request.getCardExpMonth() + request.getCardExpYear());
        cardData.setCardDataSource(request.isCardPresent() ? PosEntryMode.KEYED : PosEntryMode.PHONE);

        cardData.setPostalCode(request.getKeyedPostalCode());
        cardData.setAvsType(PaymentEnumMapper.toAvsCheckType(request.getAvsType()));
        cardData.setCardholderAddress(buildCardholderAddress(request));

        return cardData;
    }

    /**
     * The mock gateway needs no credentials, so only the type is set.
     */
    private GatewayConfiguration buildMockGatewayConfig() {
        ErrorLogger.info("getMockGatewayConfig() called");

        GatewayConfiguration configuration = new GatewayConfiguration();
        configuration.setGatewayType(GatewayType.MOCK);

        return configuration;
    }

    /**
     * Reads the capitalized provider keys, adds the same values under snake_case keys to the map
     * getData() returned, then passes that map as credentials, so it holds both key styles.
     */
    private GatewayConfiguration buildPorticoGatewayConfig() {
        ErrorLogger.info("getPorticoGatewayConfig() called");

        GatewayConfiguration configuration = new GatewayConfiguration();
        configuration.setGatewayType(GatewayType.PORTICO);

        Map<String, String> credentials = providerConfig.getData();

        String userName = credentials.get("UserName");
        String password = credentials.get("Password");
        String siteId = credentials.get("SiteId");
        String licenseId = credentials.get("LicenseId");
        String terminalId = credentials.get("TerminalId");

        credentials.put("user_name", userName);
        credentials.put("password", password);
        credentials.put("site_id", siteId);
        credentials.put("license_id", licenseId);
        credentials.put("terminal_id", terminalId);

        configuration.setCredentials(credentials);

        return configuration;
    }

    /**
     * Same pattern as buildPorticoGatewayConfig: Username, Password and PIN are added under
     * lowercase keys, and the whole data map is passed on as credentials.
     */
    private GatewayConfiguration buildPropayGatewayConfig() {
        ErrorLogger.info("getPropayGatewayConfig() called");

        GatewayConfiguration configuration = new GatewayConfiguration();
        configuration.setGatewayType(GatewayType.PROPAY);

        Map<String, String> credentials = providerConfig.getData();

        String username = credentials.get("Username");
        String password = credentials.get("Password");
        String pin = credentials.get("PIN");

        credentials.put("username", username);
        credentials.put("password", password);
        credentials.put("pin", pin);

        configuration.setCredentials(credentials);

        return configuration;
    }

    /**
     * Returns null when the hardware model or its hardware descriptor is missing; buildResponse
     * passes the value on unchanged.
     */
    private SwiperType getSwiperType() {
        SwiperType swiperType = null;
        if (supportedHardware != null && supportedHardware.hardware != null) {
            swiperType = supportedHardware.hardware.swiperType;
        }
        return swiperType;
    }

    /**
     * Unlike the total and cash back, a null conversion stays null here and is set on the request
     * as is.
     */
    private Long getTaxInCents(PaymentTerminalRequest request) {
        String tax = currencyFormatter.toDigitString(request.getTaxAmount());
        Long taxInCents = PaymentEnumMapper.toLong(tax);
        return taxInCents;
    }

    /**
     * Is this method intended to know if the request calls for a Credit or Debit transaction type.
     *
     * @param request The request for whom the {@code PaymentType} will be used
     * @return A value indicating if the request should be processed in the same way as a Credit or Debit card.
     */
    private AccountType2 toTenderType(PaymentTerminalRequest request) {
        // Payment types other than credit and debit card yield null, so the tender type is left
        // unset on the transaction request.
        AccountType2 tenderType = null;

        if (request.getPaymentType() == PaymentType.CreditCard) {
            tenderType = AccountType2.CREDIT;
        } else if (request.getPaymentType() == PaymentType.DebitCard) {
            tenderType = AccountType2.DEBIT;
        }
        return tenderType;
    }

    /**
     * Reads the request field, so it must run only after sendRequest has stored one. It returns
     * null when the action needs no reader or the connection is Internal, and initialize then
     * receives no terminal configuration.
     */
    private TerminalConfiguration buildTerminalConfiguration() {
        TerminalConfiguration terminalConfig = null;

        // These two values only feed the log line; the condition below calls isConnectionRequired
        // again, which logs its call a second time.
        boolean isConnectionRequired = isConnectionRequired(request.getAction());
        boolean isNotInternalConnection = !ConnectionKind.Internal.equals(connectionType);
        lastMessage = "getTerminalConfiguration called with isConnectionRequired = [%s]," +
                " isNotInternalConnection = [%s]";
        ErrorLogger.warn(lastMessage,
                isConnectionRequired,
                isNotInternalConnection);

        if (isConnectionRequired(request.getAction()) &&
                !ConnectionKind.Internal.equals(connectionType)) {
            terminalConfig = new TerminalConfiguration();
            terminalConfig.setTerminalType(PaymentEnumMapper.toReaderModel(supportedHardware));

            ConnectionType2 readerConnection = PaymentEnumMapper.toReaderConnection(connectionType);
            terminalConfig.setConnectionType(readerConnection);

            // Every connection kind except the audio jack gets the host, while only TCP/IP also
            // gets the port, which is -1 when a non-positive port was supplied.
            if (readerConnection != ConnectionType2.AUDIO_JACK) {
                terminalConfig.setHost(host);
            }

            if (readerConnection == ConnectionType2.TCP_IP) {
                terminalConfig.setPort(port);
            }

            // The operating environment is the same attended merchant-premises value for every
            // model.
            terminalConfig.setOperatingEnvironment(MerchantLocation.ON_MERCHANT_PREMISES_ATTENDED);

            //Modify configuration based on device type
            switch (supportedHardware) {

                // Models with no case here keep only the connection settings and environment, with
                // capability fields unset. Cases that call applyTerminalDelays still get delays
                // only for PROPAY and TRANSIT gateways.
                case RP450BtTransIT:
                    terminalConfig.setCapability(TerminalCapability.ICC_CHIP_CONTACT_CONTACTLESS);
                    terminalConfig.setAuthenticationCapability(CardholderVerificationCapability.NO_CAPABILITY);
                    terminalConfig.setOutputCapability(ReceiptCapability.DISPLAY_ONLY);
                    applyTerminalDelays(terminalConfig);
                    break;

                // Matches the case above in capabilities but does not call applyTerminalDelays.
                case RP450TransIT:
                    terminalConfig.setCapability(TerminalCapability.ICC_CHIP_CONTACT_CONTACTLESS);
                    terminalConfig.setAuthenticationCapability(CardholderVerificationCapability.NO_CAPABILITY);
                    terminalConfig.setOutputCapability(ReceiptCapability.DISPLAY_ONLY);
                    break;

                // The only ICC-contactless case with PIN-entry verification, and it also does not
                // call applyTerminalDelays.
                case Moby8500TansIT:
                    terminalConfig.setCapability(TerminalCapability.ICC_CHIP_CONTACT_CONTACTLESS);
                    terminalConfig.setAuthenticationCapability(CardholderVerificationCapability.PIN_ENTRY);
                    terminalConfig.setOutputCapability(ReceiptCapability.DISPLAY_ONLY);
                    break;
                case Moby3000TransIT:
                    terminalConfig.setCapability(TerminalCapability.ICC_CHIP_CONTACT_CONTACTLESS);
                    terminalConfig.setAuthenticationCapability(CardholderVerificationCapability.NO_CAPABILITY);
                    terminalConfig.setOutputCapability(ReceiptCapability.DISPLAY_ONLY);
                    applyTerminalDelays(terminalConfig);
                    break;

                // Both variants of this model share one branch, declaring magstripe, ICC and keyed
                // entry capability with PIN entry.
                case Moby8500ProPay_Mobile:
                case Moby8500ProPay:
                    terminalConfig.setCapability(TerminalCapability.MAGSTRIPE_ICC_KEYED_ENTRY_ONLY);
                    terminalConfig.setAuthenticationCapability(CardholderVerificationCapability.PIN_ENTRY);
                    terminalConfig.setOutputCapability(ReceiptCapability.DISPLAY_ONLY);
                    applyTerminalDelays(terminalConfig);
                    break;

                case Moby3000ProPay_Mobile:
                case Moby3000ProPay:
                    terminalConfig.setCapability(TerminalCapability.ICC_CHIP_CONTACT_CONTACTLESS);
                    terminalConfig.setAuthenticationCapability(CardholderVerificationCapability.NO_CAPABILITY);
                    terminalConfig.setOutputCapability(ReceiptCapability.DISPLAY_ONLY);
                    applyTerminalDelays(terminalConfig);
                    break;
            }
            ErrorLogger.info("getTerminalConfiguration() returned: [%s]", terminalConfig);
        } else {
            ErrorLogger.info("getTerminalConfiguration() returned: null");
        }

        return terminalConfig;
    }

    /**
     * Like tax, a tip whose conversion returns null is passed on as null rather than 0.
     */
    private Long getTipInCents(PaymentTerminalRequest request) {
        String tip = currencyFormatter.toDigitString(request.getTipAmount());
        Long tipInCents = PaymentEnumMapper.toLong(tip);
        return tipInCents;
    }

    /**
     * A null conversion becomes 0, so the total sent to the manager is never null.
     */
    private Long getAmountInCents(PaymentTerminalRequest request) {
        String total = currencyFormatter.toDigitString(request.getAmount());
        Long totalInCents = PaymentEnumMapper.toLong(total);

        if (totalInCents == null) {
            totalInCents = 0L;
        }

        return totalInCents;
    }

    /**
     * Currency and country are fixed for every gateway. Contactless is disabled only for PROPAY
     * and QuickChip is enabled only for PORTICO, so TRANSIT, for example, gets contactless on and
     * QuickChip off.
     */
    private TransactionConfiguration buildTransactionConfiguration() {
        TransactionConfiguration config = new TransactionConfiguration();

        config.setCurrencyCode(Currency2.USD);
        config.setCountryCode(Country2.US);

        if (gatewayType == GatewayType.PROPAY) {
            ErrorLogger.info("Contactless not supported by Gateway: %s", GatewayType.PROPAY);
            config.setContactlessEnabled(false);
        } else {
            config.setContactlessEnabled(true);
        }

        if (gatewayType == GatewayType.PORTICO) {
            config.setQuickChipEnabled(true);
        } else {
            ErrorLogger.info("QuickChip not supported by Gateway: %s", gatewayType);
            config.setQuickChipEnabled(false);
        }

        return config;
    }

    /**
     * Builds a new three-entry credential map: transaction_key from TransactionKey, device_id
     * formed by joining the MerchantId string and terminalId ("M100" and "7" give "M1007"), and
     * the app version. device_id is also written into the provider data map, but that map is not
     * the one passed on.
     */
    private GatewayConfiguration buildTransitGatewayConfig() {

        ErrorLogger.info("getTransitGatewayConfig() called");

        GatewayConfiguration configuration = new GatewayConfiguration();
        configuration.setGatewayType(GatewayType.TRANSIT);

        Map<String, String> credentials = providerConfig.getData();

        String merchantId = credentials.get("MerchantId");
        merchantId = merchantId + terminalId;

        credentials.put("device_id", merchantId);

        Map<String, String> newDict = new HashMap<String, String>();
        newDict.put("transaction_key", credentials.get("TransactionKey"));
        newDict.put("device_id", merchantId);
        newDict.put("app_version", AppState.getVersionName());

        configuration.setCredentials(newDict);

        return configuration;
    }

    /**
     * Reacts to a lost reader connection. It resets the shared TerminalInfo, then reports a cancel
     * when there is no request or a CancelRequest, restarts initialization for Setup, and reports
     * DISCONNECT_FAILED for any other action.
     */
    private void handleDisconnect() {
        setTerminalInfo(null);

        if (this.request == null || this.request.getAction() == null) {
            // With no request context, the disconnect is reported to the app as a ForceDisconnect
            // cancel.
            callbackMarshaller.notifyCancel(PaymentTerminalAction.ForceDisconnect);
        } else {
            PaymentTerminalAction action = this.request.getAction();
            if (PaymentTerminalAction.CancelRequest == action) {
                callbackMarshaller.notifyCancel(action);
            } else if (PaymentTerminalAction.Setup == action) {
                lastMessage = "Disconnected previous terminal to prepare for terminal setup." +
                        " Setting up new terminal.";
                ErrorLogger.debug(lastMessage);
                // This is how setupTerminal's disconnect-then-setup sequence continues once the
                // old reader has been released.
                initializeTransactionManager();
            } else {
                callbackMarshaller.notifyError(controller.getLocalizedString(MessageId.DISCONNECT_FAILED));
            }
        }
        // Both callback holders are dropped. connectCardReader, processBatchAction and processTenderAction create new
        // ones on demand; the constructor is the only other place transactionCallbacks is created.
        transactionCallbacks = null;
        connectionCallbacks = null;
    }

    /**
     * Rebuilds all three configurations on every call, so buildTerminalConfiguration needs a
     * stored request. After a successful initialize it connects the reader unless one is already
     * connected. A GatewayException is reported as INIT_FAILED, while a manager that stays
     * uninitialized is only logged.
     */
    private void initializeTransactionManager() {
        try {
            transactionManager.initialize(context,
                    buildTerminalConfiguration(),
                    buildTransactionConfiguration(),
                    buildGatewayConfiguration());
            if (transactionManager.isInitialized()) {
                ErrorLogger.info("Transaction Manager is initialized.");
                if (!transactionManager.isTerminalConnected()) {
                    ErrorLogger.info("Card reader not connected. Attempting to connect...");
                    connectCardReader();
                } else {
                    ErrorLogger.info("Connection to card reader has already been established");
                }
            } else {
                lastMessage = "processDeviceActionRequest() called: Could not connect to Transaction Manager:" +
                        " It could not be initialized";
                ErrorLogger.info(lastMessage);
            }
        } catch (GatewayException e) {
            ErrorLogger.warn("processDeviceActionRequest() called :: %s", "Could not initialize Transaction Manager");
            callbackMarshaller.notifyError(controller.getLocalizedString(MessageId.INIT_FAILED));
        }
    }

    /**
     * Guards the static category check against a null action.
     */
    private boolean isTenderActionRequest(PaymentTerminalAction action) {
        if (action == null) {
            return false;
        }
        return PaymentTerminalAction.isTenderAction(action);
    }

    /**
     * Whitelist of actions this controller handles; ClearBatch and anything else not listed are
     * turned away in sendRequest before the request is stored.
     */
    private boolean isSupportedAction(PaymentTerminalRequest request) {
        switch (request.getAction()) {
            case Auth:
            case Capture:
            case SendMessage:
            case Verify:
            case Setup:
            case ForceAuth:
            case BeginSession:
            case Sale:
            case Void:
            case GetLogFile:
            case GetSerial:
            case Refund:
            case CancelRequest:
            case ForceDisconnect:
            case GetInfo:
            case GetBatteryLevel:
            case Test:
            case RejectCancelRequest:
            case CloseBatch:
                return true;
            default:
                return false;

        }
    }

    /**
     * Parses the stored JSON as a string map and looks for the entry keyed by this controller's
     * host; with {"hostA":"SN1"} and host hostA, serialNumber becomes "SN1" and the result is
     * true. An empty preference or no entry for the host returns false and leaves serialNumber as
     * it was.
     */
    private boolean hasStoredTerminalDetails() {
        String details = preferences.getString("terminal_details", "");
        if (TextUtils.isEmpty(details)) {
            return false;
        } else {
            // TypeToken captures the generic HashMap<String, String> type so Gson can deserialize
            // into it.
            java.lang.reflect.Type type = new TypeToken<HashMap<String, String>>() {
            }.getType();
            Gson gson = new Gson();
            HashMap<String, String> detailsMap = gson.fromJson(details, type);
            for (Map.Entry<String, ?> entry : detailsMap.entrySet()) {
                if (entry.getKey().equals(host)) {
                    serialNumber = detailsMap.get(entry.getKey());
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * These three actions are answered from TerminalInfo rather than by starting a transaction.
     */
    private boolean isInfoAction(PaymentTerminalAction action) {
        return action == PaymentTerminalAction.GetSerial
                || action == PaymentTerminalAction.GetInfo
                || action == PaymentTerminalAction.GetBatteryLevel;
    }

    /**
     * Checks in a fixed order and stops at the first failure, reporting exactly one localized
     * error. The generic checks come first, then the required keys for the chosen gateway; MOCK
     * and other types pass once the generic checks succeed.
     */
    private boolean validateProviderConfig() {

        if (providerConfig == null || providerConfig.getData() == null) {
            callbackMarshaller.notifyError(controller.getLocalizedString(MessageId.NO_PROVIDER_CONFIG));
            return false;
        }
        if (providerConfig.getProviderInterfaceType() != ProviderInterfaceType.CreditCard) {
            callbackMarshaller.notifyError(controller.getLocalizedString(MessageId.NON_CREDIT_PROVIDER));
            return false;
        }

        if (gatewayType == GatewayType.TRANSIT) {

            // For TRANSIT the key comes from the data map, but the terminal id is the field cached
            // in the constructor.
            if (TextUtils.isEmpty(providerConfig.getData().get("TransactionKey"))) {
                callbackMarshaller.notifyError(controller.getLocalizedString(MessageId.TRANSIT_KEY_MISSING));
                return false;
            } else if (TextUtils.isEmpty(terminalId)) {
                callbackMarshaller.notifyError(controller.getLocalizedString(MessageId.TRANSIT_TERMINAL_ID_MISSING));
                return false;
            }
        } else if (gatewayType == GatewayType.PROPAY) {

            Map<String, String> credentials = providerConfig.getData();
            String username = credentials.get("Username");
            String password = credentials.get("Password");
            String pin = credentials.get("PIN");

            if (TextUtils.isEmpty(username)) {
                callbackMarshaller.notifyError(controller.getLocalizedString(MessageId.USERNAME_MISSING));
                return false;
            } else if (TextUtils.isEmpty(password)) {
                callbackMarshaller.notifyError(controller.getLocalizedString(MessageId.PASSWORD_MISSING));
                return false;
            } else if (TextUtils.isEmpty(pin)) {
                callbackMarshaller.notifyError(controller.getLocalizedString(MessageId.PIN_MISSING));
                return false;
            }
        } else if (gatewayType == GatewayType.PORTICO) {

            Map<String, String> credentials = providerConfig.getData();
            String userName = credentials.get("UserName");
            String password = credentials.get("Password");
            String siteId = credentials.get("SiteId");
            String licenseId = credentials.get("LicenseId");
            // This local reads TerminalId from the data map and shadows the field of the same name
            // within this branch.
            String terminalId = credentials.get("TerminalId");

            if (TextUtils.isEmpty(userName)) {
                callbackMarshaller.notifyError(controller.getLocalizedString(MessageId.USERNAME_MISSING));
                return false;
            } else if (TextUtils.isEmpty(password)) {
                callbackMarshaller.notifyError(controller.getLocalizedString(MessageId.PASSWORD_MISSING));
                return false;
            } else if (TextUtils.isEmpty(siteId)) {
                callbackMarshaller.notifyError(controller.getLocalizedString(MessageId.SITE_ID_MISSING));
                return false;
            } else if (TextUtils.isEmpty(licenseId)) {
                callbackMarshaller.notifyError(controller.getLocalizedString(MessageId.LICENSE_ID_MISSING));
                return false;
            } else if (TextUtils.isEmpty(terminalId)) {
                callbackMarshaller.notifyError(controller.getLocalizedString(MessageId.PORTICO_TERMINAL_ID_MISSING));
                return false;
            }
        }
        return true;
    }

    /**
     * Never true for VirtualTerminal. Otherwise device actions need the reader except
     * ForceDisconnect, and tender actions need it only for a non-manual Sale, Auth or Refund, so a
     * keyed Sale gives false and a swiped Refund true. State-flow actions need it only for
     * BeginSession, and all others need none. The tender check reads the stored request field.
     */
    private boolean isConnectionRequired(PaymentTerminalAction action) {
        ErrorLogger.info("isTerminalConnectionRequired() called with: action = [%s]", action);

        boolean isRequired = TerminalModel.VirtualTerminal != supportedHardware &&
                (PaymentTerminalAction.isDeviceAction(action) ? action != PaymentTerminalAction.ForceDisconnect :
                        PaymentTerminalAction.isTenderAction(action) ?
                                (action == PaymentTerminalAction.Sale ||
                                        action == PaymentTerminalAction.Auth ||
                                        action == PaymentTerminalAction.Refund) &&
                                        request.getTenderMethod() != TenderMethod.Manual :
                                PaymentTerminalAction.isStateFlowAction(action) ?
                                        action == PaymentTerminalAction.BeginSession : false);

        ErrorLogger.info("isTerminalConnectionRequired() returned: %s", isRequired);
        return isRequired;
    }

    /**
     * Total, tax, tip and cash back all go through the same formatter-and-toLong conversion; only
     * total and cash back are defaulted to 0.
     */
    private void applyAmounts(TransactionRequest transactionRequest, PaymentTerminalRequest request) {
        transactionRequest.setTotal(getAmountInCents(request));
        transactionRequest.setTax(getTaxInCents(request));
        transactionRequest.setTip(getTipInCents(request));
        transactionRequest.setCashBack(getCashBackInCents(request));
    }

    /**
     * Carries the gateway's id of the earlier transaction and the POS process id, which capture,
     * void and refund requests use.
     */
    private void applyReferenceIds(TransactionRequest transactionRequest, PaymentTerminalRequest request) {
        transactionRequest.setGatewayTransactionId(request.getGatewayIdentifier());
        transactionRequest.setPosReferenceNumber(request.getProcessId());
    }

    /**
     * Only CloseBatch starts anything; it runs as a BATCH_CLOSE transaction whose result comes
     * back through TransactionCallbacks like any tender.
     */
    private void processBatchAction(PaymentTerminalRequest request) {
        if (request == null) {
            ErrorLogger.error("processBatchActionRequest():: Payment terminal request is null");
            callbackMarshaller.notifyError(controller.getLocalizedString(MessageId.REQUEST_NULL));
        }
        PaymentTerminalAction action = request.getAction();
        ErrorLogger.info("processBatchActionRequest() called with: request = [%s]", request);

        if (PaymentTerminalAction.CloseBatch == action) {
            if (transactionCallbacks == null) {
                transactionCallbacks = new TransactionCallbacks(this, controller);
            }
            transactionManager.startTransaction(buildBatchCloseRequest(request), transactionCallbacks);
        }
    }

    /**
     * The outcome of a cancel arrives through TransactionCallbacks: a completion with a CANCELLED
     * result, a DEVICE_BUSY status, or a late completion of the original transaction.
     */
    private void processCancelRequest() {
        ErrorLogger.info("processCancelRequest() called");
        transactionManager.cancelRequest();
    }

    /**
     * Info actions use the cached TerminalInfo where possible, and Setup reinitializes. Test
     * reconnects or reinitializes depending on stored details. ForceDisconnect only drops the
     * transaction callbacks, without calling the manager.
     */
    private void processDeviceAction() {
        ErrorLogger.info("processDeviceActionRequest() called");
        PaymentTerminalAction action = request.getAction();

        if (isInfoAction(action)) {
            // With no cached info, every info action asks the reader; GetBatteryLevel asks even
            // when info is cached, since the cached value is never reused for it.
            if (terminalInfo == null) {
                notifyConnecting(PaymentTerminalEvent.Type.CONNECTING);
                transactionManager.getDeviceInfo(new DeviceInfoCallbacks(this, controller));
            } else if (action == PaymentTerminalAction.GetBatteryLevel) {
                notifyConnecting(PaymentTerminalEvent.Type.CONNECTING);
                transactionManager.getDeviceInfo(new DeviceInfoCallbacks(this, controller));
            } else if (action == PaymentTerminalAction.GetSerial) {
                // already have device info
                PaymentTerminalResponse serialResponse = new PaymentTerminalResponse(action);
                serialResponse.setTerminalSerialNumber(terminalInfo.getSerialNumber());
                callbackMarshaller.notifyResponse(serialResponse);

            } else if (action == PaymentTerminalAction.GetInfo) {
                sendDeviceInfo(action);
            }
        } else if (action == PaymentTerminalAction.Setup) {
            initializeTransactionManager();
        } else if (action == PaymentTerminalAction.Test) {
            // A host with no stored serial goes through full initialization, and one with a stored
            // serial only reconnects; once the connection completes, ConnectionCallbacks answers
            // Test with an empty success response.
            if (!hasStoredTerminalDetails()) {
                initializeTransactionManager();
            } else {
                connectCardReader();
            }
        } else if (action == PaymentTerminalAction.ForceDisconnect) {
            ErrorLogger.info("ForceDisconnect received. Explicitly ignoring request.");
            transactionCallbacks = null;
        }
    }

    /**
     * Builds and starts one transaction for the current tender action after the provider config
     * validates; CancelRequest skips validation and goes straight to the manager.
     */
    private void processTenderAction() {

        ErrorLogger.info("processTenderActionRequest() called");
        TransactionRequest transactionRequest;
        PaymentTerminalAction action = request.getAction();

        if (action == PaymentTerminalAction.CancelRequest) {
            processCancelRequest();
            return;
        }

        if (validateProviderConfig()) {
            transactionRequest = new TransactionRequest();

            // Auth and Sale share applySaleData and differ only in the type set afterwards; the
            // other builders set the type themselves.
            if (action == PaymentTerminalAction.ForceAuth) {
                applyForceAuthData(transactionRequest, request);
            } else if (action == PaymentTerminalAction.Auth) {
                applySaleData(transactionRequest, request);
                transactionRequest.setTransactionType(TransactionType2.AUTH);
            } else if (action == PaymentTerminalAction.Capture) {
                applyCaptureData(transactionRequest, request);
            } else if (action == PaymentTerminalAction.Sale) {
                applySaleData(transactionRequest, request);
                transactionRequest.setTransactionType(TransactionType2.SALE);
            } else if (action == PaymentTerminalAction.Verify) {
                //nop
            } else if (action == PaymentTerminalAction.Void) {
                applyVoidData(transactionRequest, request);
            } else if (action == PaymentTerminalAction.Refund) {
                applyRefundData(transactionRequest, request);
            }
            // A null type means no builder ran, which is the case for Verify, so no transaction is
            // started and no response is sent for it.
            if (transactionRequest.getTransactionType() != null) {
                if (transactionCallbacks == null) {
                    transactionCallbacks = new TransactionCallbacks(this, controller);
                }
                transactionManager.startTransaction(transactionRequest, transactionCallbacks);
            }
        }
    }

    /**
     * Writes a one-entry JSON map of host to serial, replacing whatever map was stored, so only
     * the most recently set-up host is kept.
     */
    private void storeSerialNumber(String serialNumber) {
        Map<String, String> detailsMap = new HashMap<String, String>();
        detailsMap.put(host, serialNumber);
        Gson gson = new Gson();
        String details = gson.toJson(detailsMap);
        preferences.edit().putString("terminal_details", details).apply();
    }

    /**
     * Writes the static field, so the change is seen by every controller instance.
     */
    private void setTerminalInfo(TerminalInfo terminalInfo) {
        TsysTerminalController.terminalInfo = terminalInfo;
    }

    /**
     * A batch close carries only its type and the operating user id, with no amounts or card data.
     */
    private TransactionRequest buildBatchCloseRequest(PaymentTerminalRequest request) {
        TransactionRequest transactionRequest = new TransactionRequest();
        transactionRequest.setTransactionType(TransactionType2.BATCH_CLOSE);
        transactionRequest.setOperatingUserId(request.getUserId());
        return transactionRequest;
    }

    private boolean isClearBatchRequest(PaymentTerminalRequest request) {
        switch (request.getAction()) {
            case ClearBatch:
                return true;

            default:
                return false;
        }
    }

    /**
     * Only the CONNECTING type produces a message; any other type is ignored.
     */
    private void notifyConnecting(PaymentTerminalEvent.Type event) {
        if (event == PaymentTerminalEvent.Type.CONNECTING) {
            String connectingMessage = controller.getLocalizedString(MessageId.CONNECTING);
            callbackMarshaller.notifySendMessage(event, connectingMessage);
        }
    }

    /**
     * Answers GetInfo from the cached TerminalInfo with app name, app version and terminal type,
     * putting a fixed text in place of a null type. With no cached info it reports
     * TERMINAL_INFO_NULL instead.
     */
    private void sendDeviceInfo(PaymentTerminalAction action) {
        if (terminalInfo != null) {
            PaymentTerminalResponse response = new PaymentTerminalResponse(action);
            Map<String, String> info = new HashMap<String, String>();
            info.put("App Name", terminalInfo.getAppName());
            info.put("App Version", terminalInfo.getAppVersion());

            if (terminalInfo.getTerminalType() != null) {
                info.put("Terminal Type", terminalInfo.getTerminalType().name());
            } else {
                ErrorLogger.warn("Terminal type could not be retrieved.");
                info.put("Terminal Type", "Could not retrieve terminal type");
            }
            response.setDeviceInfoMap(info);
            callbackMarshaller.notifyResponse(response);
        } else {
            ErrorLogger.warn("Terminal Info is null");
            callbackMarshaller.notifyError(controller.getLocalizedString(MessageId.TERMINAL_INFO_NULL));
        }
    }

    /**
     * Fills amounts, invoice number, tender type, tax category, and keyed card data for manual
     * tender. Tax is set twice: the value from applyAmounts is replaced by Long.valueOf of the
     * same digit string whenever that string is non-null.
     */
    private void applySaleData(TransactionRequest transactionRequest, PaymentTerminalRequest request) {
        if (request != null) {
            applyAmounts(transactionRequest, request);
            transactionRequest.setInvoiceNumber(String.valueOf(request.getTransactionNumber()));
            transactionRequest.setTenderType(toTenderType(request));

            String tax = currencyFormatter.toDigitString(request.getTaxAmount());
            if (tax != null) {
                transactionRequest.setTax(Long.valueOf(tax));
            }
            transactionRequest.setTaxCategory(PaymentEnumMapper.toTaxType(request.getTaxCategory()));

            if (request.getTenderMethod() == TenderMethod.Manual) {
                transactionRequest.setKeyedCardData(buildManualCardData(request));
            }
        }
    }

    private void applyCaptureData(TransactionRequest transactionRequest, PaymentTerminalRequest request) {
        if (request != null) {
            applyAmounts(transactionRequest, request);
            applyReferenceIds(transactionRequest, request);
            transactionRequest.setTransactionType(TransactionType2.CAPTURE);
        }
    }

    /**
     * Force auth sends the amounts and the gateway code given in the request, plus keyed card data
     * for manual tender.
     */
    private void applyForceAuthData(TransactionRequest transactionRequest, PaymentTerminalRequest request) {
        if (request != null) {
            applyAmounts(transactionRequest, request);
            transactionRequest.setForcedAuthCode(request.getForceAuthGatewayCode());

            if (request.getTenderMethod() == TenderMethod.Manual) {
                transactionRequest.setKeyedCardData(buildManualCardData(request));
            }
            transactionRequest.setTransactionType(TransactionType2.FORCED_AUTH);
        }
    }

    private void applyRefundData(TransactionRequest transactionRequest, PaymentTerminalRequest request) {
        if (request != null) {
            applyAmounts(transactionRequest, request);
            applyReferenceIds(transactionRequest, request);
            transactionRequest.setTenderType(toTenderType(request));

            if (request.getTenderMethod() == TenderMethod.Manual) {
                transactionRequest.setKeyedCardData(buildManualCardData(request));
            }
            // The request's partial-refund flag picks between PARTIAL_REFUND and REFUND.
            transactionRequest.setTransactionType(request.isPartialRefund() ?
                    TransactionType2.PARTIAL_REFUND :
                    TransactionType2.REFUND);
        }
    }

    /**
     * Void reuses the amount and reference helpers but sets no tender type or card data.
     */
    private void applyVoidData(TransactionRequest transactionRequest, PaymentTerminalRequest request) {
        applyAmounts(transactionRequest, request);
        applyReferenceIds(transactionRequest, request);

        transactionRequest.setTransactionType(TransactionType2.VOID);
    }

    private void applyTerminalDelays(TerminalConfiguration terminalConfig) {
        // Delays are set only for PROPAY and TRANSIT gateways; for any other gateway, including
        // null, the delay setters are not called.
        if ((gatewayType != null) && (gatewayType == GatewayType.PROPAY || gatewayType == GatewayType.TRANSIT)) {
            lastMessage = "Setting terminal delays: shutdown delay = [%s], energy saver mode delay = [%s]," +
                    " screen turn off delay = [%s]";
            ErrorLogger.info(lastMessage, DEFAULT_SHUTDOWN_DELAY,
                    ENERGY_SAVER_DELAY,
                    SCREEN_OFF_DELAY);
            terminalConfig.setShutdownDelay(DEFAULT_SHUTDOWN_DELAY);
            terminalConfig.setEnergySaverModeDelay(ENERGY_SAVER_DELAY);
            terminalConfig.setScreenTurnOffDelay(SCREEN_OFF_DELAY);
        }
    }

    /**
     * Creates the connection callbacks once per connection lifetime and asks the manager to
     * connect; the result arrives in ConnectionCallbacks. The CONNECTING message is shown for
     * every request except BeginSession, and also when there is no request.
     */
    private void connectCardReader() {
        if (connectionCallbacks == null) {
            connectionCallbacks = new ConnectionCallbacks(this, controller);
        }

        transactionManager.connect(connectionCallbacks);
        if (this.request != null && PaymentTerminalAction.isStateFlowAction(this.request.getAction())) {
            if (this.request.getAction() == PaymentTerminalAction.BeginSession) {
                return;
            }
        }
        notifyConnecting(PaymentTerminalEvent.Type.CONNECTING);
    }

    /**
     * Routes by action category in a fixed order: device, tender, then batch. The device and
     * tender paths read the stored request field, while the batch path uses the argument.
     */
    private void dispatchRequest(PaymentTerminalRequest request) {
        if (PaymentTerminalAction.isDeviceAction(request.getAction())) {
            processDeviceAction();
        } else if (PaymentTerminalAction.isTenderAction(request.getAction())) {
            processTenderAction();
        } else if (PaymentTerminalAction.isBatchAction(request.getAction())) {
            processBatchAction(request);
        } else {
            ErrorLogger.warn("Unsupported terminal request action = [%s]", request.getAction());
        }
    }


    /**
     * Main entry point. The request becomes the current request, and demo mode, a missing manager,
     * Setup, GetLogFile and BeginSession are handled first. Everything else needs an initialized
     * manager and is dispatched directly or after a reader connection. The method re-enters itself
     * after a successful initialization, and ConnectionCallbacks calls it again once a connection
     * is made.
     */
    @Override
    public void sendRequest(PaymentTerminalRequest request) {
        ErrorLogger.info("sendRequest() called with: action = [%s]", request.getAction());
        // Rejected requests are not stored, so the previous request and currentAction stay in
        // place.
        if (!isSupportedAction(request)) {
            ErrorLogger.warn("Requested action [%s] is not supported by [%s]", request.getAction(), CLASS_NAME);
            if (isClearBatchRequest(request)) {
                fireUnsupportedActionResponse(request);
            }
            return;
        }

        // Stored before any branch because every callback class reads controller.request to decide
        // what its event answers.
        this.request = request;

        // check to see if this is the initial request for a new transaction. If it is, initialize
        // currentAction to be the same as the current one. Otherwise, set to null.
        if (isTenderActionRequest(this.request.getAction())) {

            // This is a request associated to a new transaction.
            // Save its action as the Current Action
            currentAction = this.request.getAction();

        } else if (this.request.getAction() != PaymentTerminalAction.CancelRequest) {

            // This is not a cancel request, and it is not associated to a new transaction.
            // If the request is a cancel request, do not make changes to currentAction.
            // Cleanup the current action.
            currentAction = null;
        }

        // isDemoMode returns a Boolean, so null is checked first and counts as not demo.
        if (this.request.isDemoMode() != null && this.request.isDemoMode()) {
            if (demoController == null) {
                callbackMarshaller.notifyError(controller.getLocalizedString(MessageId.INIT_FAILED));
            } else {
                demoController.process(this, this.request, controller);
            }
        } else {
            // GetLogFile only needs the log directory, so it still works when the constructor left
            // the manager null.
            if (transactionManager == null && this.request.getAction() != PaymentTerminalAction.GetLogFile) {
                ErrorLogger.warn("Transaction Manager not available for connection type: %s", connectionType);
                callbackMarshaller.notifyError(controller.getLocalizedString(MessageId.INIT_FAILED));
            } else if (this.request.getAction() == PaymentTerminalAction.Setup) {
                ErrorLogger.info("Starting setup....");
                // setupTerminal decides between answering from stored details and connecting anew.
                setupTerminal();
            } else if (this.request.getAction() == PaymentTerminalAction.GetLogFile) {
                PaymentTerminalResponse logResponse = new PaymentTerminalResponse(PaymentTerminalAction.GetLogFile);
                // The response carries the log directory from DailyFileLogger rather than the
                // contents of a file.
                logResponse.setLogFile(DailyFileLogger.getLogDirectory(context));
                callbackMarshaller.notifyResponse(logResponse);
            } else if (this.request.getAction() == PaymentTerminalAction.BeginSession) {
                // BeginSession is ignored, with no callback, when it needs the reader but no
                // serial is stored for this host; otherwise it initializes and connects, and
                // connectCardReader shows no CONNECTING message for it.
                if (isConnectionRequired(this.request.getAction()) && !isReady()) {
                    ErrorLogger.info("Terminal has not been setup yet. Ignoring action: [%s]",
                            this.request.getAction());
                } else {
                    initializeTransactionManager();
                }

            } else {
                if (transactionManager.isInitialized()) {
                    ErrorLogger.info("Transaction Manager already initialized.");

                    // The connection requirement decides between dispatching now and connecting
                    // first; after the connect, ConnectionCallbacks calls sendRequest again with
                    // the stored request.
                    if (isConnectionRequired(request.getAction())) {
                        ErrorLogger.info("Terminal connection required for action.");

                        if (transactionManager.isTerminalConnected()) {
                            ErrorLogger.info("Card reader is connected. Performing requested action...");
                            dispatchRequest(this.request);
                        } else {
                            ErrorLogger.info("Card reader not connected. Attempting to connect...");
                            connectCardReader();
                        }
                    } else {
                        //the device action does not require the terminal at this time.
                        ErrorLogger.info("Terminal connection NOT required. Performing action...");
                        dispatchRequest(this.request);
                    }
                } else {
                    ErrorLogger.info("Transaction Manager NOT initialized. Initializing...");
                    // A ForceDisconnect before initialization is only logged and no callback is
                    // sent.
                    if (this.request.getAction() == PaymentTerminalAction.ForceDisconnect) {
                        ErrorLogger.info("ForceDisconnect received before Transaction Manager initialized." +
                                " Ignoring request.");
                    } else {
                        // Unlike initializeTransactionManager, success here does not connect
                        // directly but re-enters sendRequest, which then takes the initialized
                        // branch. A manager that stays uninitialized and a GatewayException both
                        // report INIT_FAILED.
                        try {
                            // Initialize the TransactionManager, and resend the request with provider configuration
                            transactionManager.initialize(context,
                                    buildTerminalConfiguration(),
                                    buildTransactionConfiguration(),
                                    buildGatewayConfiguration());
                            if (transactionManager.isInitialized()) {
                                ErrorLogger.info("Transaction Manager initialized successfully. Sending request...");
                                // The recursion ends because the manager is now initialized; the
                                // re-entry reruns the currentAction update with the same request,
                                // which leaves it unchanged.
                                sendRequest(request);
                            } else {
                                ErrorLogger.info("Transaction Manager could not be initialized.");
                                callbackMarshaller.notifyError(controller.getLocalizedString(MessageId.INIT_FAILED));
                            }
                        } catch (GatewayException e) {
                            ErrorLogger.error(e, "Failed to initialize controller.");
                            callbackMarshaller.notifyError(controller.getLocalizedString(MessageId.INIT_FAILED));
                        }
                    }
                }
            }
        }
    }

    /**
     * Behaves exactly like sendRequest.
     */
    @Override
    public void sendRequest2(PaymentTerminalRequest request) {
        sendRequest(request);
    }

    /**
     * Passes the app's answer to a cardholder prompt back to the manager as a
     * CardholderInteractionResult tagged with the matching stage. Only the amount confirmation has
     * a demo-mode path; unlisted interaction types are ignored, and nothing is sent when the
     * manager is null.
     */
    @Override
    public void handleInteraction(PaymentTerminalInteraction interaction) {
        TerminalInteractionType interactionType = interaction.getInteractionType();

        switch (interactionType) {
            case AmountConfirmation:
                //application is in demo mode, interact appropriately
                if (request != null && request.isDemoMode() != null && request.isDemoMode()) {
                    demoController.onWaitingForCard(interaction.getAmountConfirmationResult());
                } else {
                    if (transactionManager != null) {
                        CardholderInteractionResult interactionResult = new CardholderInteractionResult(InteractionStage.FINAL_AMOUNT_CONFIRMATION);
                        interactionResult.setFinalAmountConfirmed(interaction.getAmountConfirmationResult());
                        transactionManager.sendCardholderInteractionResult(interactionResult);
                    }
                }
                break;
            case AidSelection:
                if (transactionManager != null) {
                    CardholderInteractionResult interactionResult = new CardholderInteractionResult(InteractionStage.EMV_APPLICATION_SELECTION);
                    interactionResult.setSelectedAidIndex(interaction.getAidSelectionResult());
                    transactionManager.sendCardholderInteractionResult(interactionResult);
                }
                break;
            case FormFields:
                if (transactionManager != null) {
                    CardholderInteractionResult interactionResult = new CardholderInteractionResult(InteractionStage.COMMERCIAL_CARD_DATA_ENTRY);
                    Map<FormField, String> formResult = interaction.getFormResult();
                    // A null or empty form still sends the result without commercial card data, so
                    // the manager still receives a reply to its prompt.
                    if (formResult != null && formResult.size() > 0) {
                        Map<CommercialField, String> commercialCardFields = convertFormResult(formResult);
                        CommercialCardData commercialCardData = new CommercialCardData();
                        commercialCardData.setCommercialCardDataValues(commercialCardFields);
                        interactionResult.setCommercialCardData(commercialCardData);
                    } else {
                        ErrorLogger.warn("No commercial card data values were received for the interaction result");
                    }
                    transactionManager.sendCardholderInteractionResult(interactionResult);
                }
                break;
        }
    }

    /**
     * Readiness means only that a serial is stored for this host; the live connection is not
     * checked, and each call refreshes serialNumber from preferences.
     */
    @Override
    public boolean isReady() {
        return hasStoredTerminalDetails();
    }

    /**
     * Receives the outcome of connectCardReader. A successful connection caches TerminalInfo and
     * then completes Setup or Test or resends the pending request, while onResponse handles a lost
     * connection.
     */
    static class ConnectionCallbacks implements TerminalCallback {

        protected TsysTerminalController controller;
        protected LocalizedEnvironment context;

        ConnectionCallbacks(TsysTerminalController controller, LocalizedEnvironment context) {
            this.controller = controller;
            this.context = context;
        }

        /**
         * Called when the reader connects; what follows depends on the stored request's action
         * category.
         */
        @Override
        public void onTerminalInfo2(TerminalInfo terminalInfo) {
            ErrorLogger.info("onConnected() called with: terminalInfo = [%s]", terminalInfo);
            storeTerminalInfo(terminalInfo);

            if (controller.request != null) {
                ErrorLogger.info("PaymentTerminalRequest is NOT null.");
                PaymentTerminalAction action = controller.request.getAction();
                ErrorLogger.info("PaymentTerminalAction is %s", action);

                if (PaymentTerminalAction.isDeviceAction(action)) {
                    ErrorLogger.info("PaymentTerminalAction is a DeviceAction.");

                    if (action == PaymentTerminalAction.Setup) {
                        ErrorLogger.info("Connection established. Operation complete for Setup.");
                        // Connection and setup complete. Report success.
                        PaymentTerminalResponse setupResponse = new PaymentTerminalResponse(action);
                        // The serial is saved only when the hardware capabilities say serials are
                        // supported and the reader reports a non-empty one; only then does isReady
                        // become true for this host.
                        if (controller.supportedHardware != null && controller.supportedHardware.capabilities != null) {
                            if (controller.supportedHardware.capabilities.isSerialNumberSupported() && terminalInfo != null) {
                                String serialNumber = terminalInfo.getSerialNumber();
                                if (!TextUtils.isEmpty(serialNumber)) {
                                    controller.storeSerialNumber(serialNumber);
                                    setupResponse.setTerminalSerialNumber(serialNumber);
                                }
                            }
                        }
                        controller.callbackMarshaller.notifyResponse(setupResponse);
                    } else if (action == PaymentTerminalAction.Test) {
                        ErrorLogger.info("Connection established. Operation complete for Test.");
                        // Connection and test complete. Report success.
                        PaymentTerminalResponse testResponse = new PaymentTerminalResponse(action);
                        controller.callbackMarshaller.notifyResponse(testResponse);
                    } else {
                        // Other device actions, such as the info actions, were held back by the
                        // connection step, so the request goes through sendRequest again with the
                        // reader now connected.
                        ErrorLogger.info("Connection established. Resending request with action: %s", controller.request.getAction());
                        controller.sendRequest(controller.request);
                    }
                } else if (PaymentTerminalAction.isStateFlowAction(action)
                        && action == PaymentTerminalAction.BeginSession) {
                    // BeginSession only needed the connection, so no response is sent.
                    ErrorLogger.info("Card reader is connected. Terminal session has begun.");
                } else {
                    // Tender and batch requests are replayed through sendRequest, which now
                    // dispatches them because the reader reports as connected.
                    ErrorLogger.info("PaymentTerminalAction is NOT DeviceAction. Resending request with action: %s",
                            controller.request.getAction());
                    // Connection established. Can continue with other actions.
                    controller.sendRequest(controller.request);
                }
            } else {
                ErrorLogger.warn("Payment Terminal Request is null");
                controller.callbackMarshaller.notifyError(context.getLocalizedString(MessageId.PAYMENT_REQUEST_NULL));
            }
        }

        private void storeTerminalInfo(TerminalInfo terminalInfo) {
            controller.setTerminalInfo(terminalInfo);
        }

        /**
         * Connection-level failure: reports like handleDisconnect but without the Setup restart,
         * then drops connectionCallbacks so the next connect creates new ones.
         */
        @Override
        public void onResponse(TransactionError error) {
            storeTerminalInfo(null);
            if (controller.request == null || controller.request.getAction() == null) {
                controller.callbackMarshaller.notifyCancel(PaymentTerminalAction.ForceDisconnect);
            } else {
                PaymentTerminalAction action = controller.request.getAction();
                if (PaymentTerminalAction.CancelRequest == action) {
                    controller.callbackMarshaller.notifyCancel(action);
                } else {
                    controller.callbackMarshaller.notifyError(context.getLocalizedString(MessageId.DISCONNECT_FAILED));
                }
            }
            controller.connectionCallbacks = null;
        }
    }


    /**
     * Receives the result of a getDeviceInfo call made by processDeviceAction and turns it into
     * the response for GetSerial, GetInfo or GetBatteryLevel.
     */
    static class DeviceInfoCallbacks implements DeviceInfoCallback {
        protected TsysTerminalController controller;
        protected LocalizedEnvironment context;

        DeviceInfoCallbacks(TsysTerminalController controller, LocalizedEnvironment context) {
            this.controller = controller;
            this.context = context;
        }

        /**
         * Actions other than the three info actions get no response here.
         */
        private void handleDeviceInfoResponse(PaymentTerminalRequest request, TerminalInfo terminalInfo) {
            ErrorLogger.info("handleDeviceInfoResponse() called with: request=[%s], terminalInfo=[%s]", request, terminalInfo);

            PaymentTerminalAction action = request.getAction();
            PaymentTerminalResponse response = new PaymentTerminalResponse(action);

            if (action == PaymentTerminalAction.GetSerial) {
                response.setTerminalSerialNumber(terminalInfo.getSerialNumber());
                controller.callbackMarshaller.notifyResponse(response);
            } else if (action == PaymentTerminalAction.GetInfo) {
                // already have device info
                controller.sendDeviceInfo(action);
            } else if (action == PaymentTerminalAction.GetBatteryLevel) {
                // The percentage starts at 0 and stays 0 when the reader gives no battery level;
                // in that case an error is reported and the response with 0 is still sent
                // afterwards.
                long batteryPercentage = 0;
                Integer batteryLevel = terminalInfo.getBatteryLevel();

                if (batteryLevel != null) {
                    try {
                        batteryPercentage = batteryLevel.longValue();
                    } catch (NumberFormatException e) {
                        ErrorLogger.warn("processDeviceActionRequest():: Error parsing battery level");
                        controller.callbackMarshaller.notifyError(context.getLocalizedString(MessageId.BATTERY_LEVEL_ERROR));
                    }
                } else {
                    controller.callbackMarshaller.notifyError(context.getLocalizedString(MessageId.BATTERY_LEVEL_ERROR));
                }
                response.setBatteryPercentage(batteryPercentage);
                controller.callbackMarshaller.notifyResponse(response);
            }
        }

        @Override
        public void onTerminalInfo3(TerminalInfo terminalInfo) {
            ErrorLogger.info("onTerminalInfo() called with: terminalInfo=[%s]", terminalInfo);
            controller.setTerminalInfo(terminalInfo);

            if (controller.request != null) {
                ErrorLogger.info("PaymentTerminalAction is %s", controller.request.getAction());
                // Passes the static field that was just set, so it is the same TerminalInfo
                // received above.
                handleDeviceInfoResponse(controller.request, TsysTerminalController.terminalInfo);
            } else {
                ErrorLogger.warn("Payment Terminal Request is null");
                controller.callbackMarshaller.notifyError(context.getLocalizedString(MessageId.PAYMENT_REQUEST_NULL));
            }
        }

        /**
         * Forwards the manager's own error text rather than a localized message.
         */
        @Override
        public void onError2(TransactionError error) {
            ErrorLogger.info("onError() called with: error=[%s]", error);
            controller.callbackMarshaller.notifyError(error.getMessage());
        }
    }
    /**
     * Receives transaction progress and results from the manager. Status updates become user
     * messages and cardholder prompts become interactions. A completed transaction becomes a
     * PaymentTerminalResponse built from the gateway result, with fallbacks taken from the stored
     * request.
     */
    static class TransactionCallbacks implements TransactionCallback {

        protected TsysTerminalController controller;
        protected LocalizedEnvironment context;
        private CurrencyFormatter currencyFormatter;

        TransactionCallbacks(TsysTerminalController controller, LocalizedEnvironment context) {
            this.controller = controller;
            this.context = context;
            // A separate formatter for the locale currency, used to format minor-unit amounts in
            // responses and prompts.
            currencyFormatter = CurrencyFormatter.getInstance(context.getLocaleCurrency());
        }

        /**
         * Returns null when there is no response or no stored request; onTransactionComplete2 then
         * sends a bare response instead.
         */
        private PaymentTerminalResponse buildResponse(TransactionResponse txnResponse) {
            PaymentTerminalResponse response = null;

            if (txnResponse == null) {
                return null;
            }
            TerminalModel supportedHardware = controller.supportedHardware;
            PaymentTerminalRequest currentRequest = controller.request;

            if (currentRequest == null) {
                return null;
            }

            if (currentRequest.getAction() != PaymentTerminalAction.CancelRequest) {
                // The action comes from the response's transaction type when it maps to one, else
                // from the request. A CancelRequest request always yields a CancelRequest
                // response, so onTransactionComplete2 can check the cancel outcome.
                PaymentTerminalAction action = txnResponse.getTransactionType() != null ? PaymentEnumMapper.toPaymentTerminalAction(txnResponse.getTransactionType()) : null;

                if (action == null) {
                    action = controller.request.getAction();
                }
                response = new PaymentTerminalResponse(action);
            } else {
                response = new PaymentTerminalResponse(PaymentTerminalAction.CancelRequest);
            }

            // Identifier and auth code fall back to the values sent in the request when the
            // gateway returns null, so capture, void and refund responses still carry the ids they
            // were given.
            response.setGatewayIdentifier(txnResponse.getGatewayTransactionId());

            if (response.getGatewayIdentifier() == null) {
                ErrorLogger.warn("Gateway returned a null [GatewayIdentifier]");
                response.setGatewayIdentifier(controller.request.getGatewayIdentifier());
            }

            response.setGatewayAuthCode(txnResponse.getGatewayAuthCode());
            if (response.getGatewayAuthCode() == null) {
                ErrorLogger.warn("Gateway returned a null [GatewayAuthCode]");
                response.setGatewayAuthCode(controller.request.getGatewayAuthCode());
            }

            //Build responses messages from TSYS structure
            Map<TransactionType2, String> respMsgs = txnResponse.getResponseMessages();
            // All gateway messages are joined with one newline between them, in the map's
            // iteration order, so two messages give two lines. The same text becomes both the auth
            // response and the event; with no map, the auth response is empty and the event says
            // so.
            if (respMsgs != null) {
                StringBuilder builder = new StringBuilder();
                for (Map.Entry<TransactionType2, String> entry : respMsgs.entrySet()) {
                    if (builder.length() != 0) {
                        builder.append("\n");
                    }
                    builder.append(entry.getValue());
                }
                response.setGatewayAuthResponse(builder.toString());
                response.setEvent(new PaymentTerminalEvent(PaymentTerminalEvent.Type.GATEWAY_RESPONSE, builder.toString()));
            } else {
                response.setGatewayAuthResponse("");
                response.setEvent(new PaymentTerminalEvent(PaymentTerminalEvent.Type.GATEWAY_RESPONSE, "Empty Gateway Response"));
            }

            PaymentCardType cardType = PaymentEnumMapper.toPaymentCardType(txnResponse.getCardType());
            if (cardType != null) {
                response.setPaymentCardType(cardType);
            }

            // Amounts come back in minor units and go through the currency formatter; a missing
            // approved amount becomes the plain string of BigDecimal.ZERO, while a missing tip is
            // left unset.
            String approvedAmtStr = PaymentEnumMapper.formatLong(txnResponse.getApprovedAmount());
            if (approvedAmtStr != null) {
                response.setApprovedAmount(currencyFormatter.formatMinorUnits(approvedAmtStr));
            } else {
                response.setApprovedAmount(BigDecimal.ZERO.toPlainString());
            }

            String tipStr = PaymentEnumMapper.formatLong(txnResponse.getTipAmount());
            if (tipStr != null) {
                response.setTipAmount(currencyFormatter.formatMinorUnits(tipStr));
            }

            if (txnResponse.getTenderType() != null) {
                if (AccountType2.CREDIT == txnResponse.getTenderType()) {
                    response.setPaymentType(PaymentType.CreditCard);
                } else if (AccountType2.DEBIT == txnResponse.getTenderType()) {
                    response.setPaymentType(PaymentType.DebitCard);
                }
            }

            // Tender types other than credit and debit, or none at all, fall back to the request's
            // payment type.
            if (response.getPaymentType() == null) {
                ErrorLogger.warn("Gateway returned a null [PaymentType]");
                response.setPaymentType(controller.request.getPaymentType());
            }

            TenderMethod tenderMethod = PaymentEnumMapper.toTenderMethod(txnResponse.getCardDataSourceType());
            if (tenderMethod != null) {
                response.setTenderMethod(tenderMethod);
            }

            AuthorizationResult transactionResult = txnResponse.getTransactionResult();
            if (transactionResult != null) {
                // Only APPROVED and PARTIALLY_APPROVED count as not declined, so CANCELLED sets
                // declined to true; a null result leaves the flag unset.
                response.setTenderDeclined(transactionResult != AuthorizationResult.APPROVED &&
                        transactionResult != AuthorizationResult.PARTIALLY_APPROVED);
            }

            // An empty string takes the place of a missing masked PAN, so the field is never null.
            if (!TextUtils.isEmpty(txnResponse.getMaskedPan())) {
                response.setRedactedInfo(txnResponse.getMaskedPan());
            } else {
                response.setRedactedInfo("");
            }

            if (supportedHardware != null) {
                response.setTerminalCapture(supportedHardware.capabilities.isTerminalCapture());
            }

            response.setSwiperType(controller.getSwiperType());

            // Cardholder name, EMV metadata and the gateway date and time are filled only when the
            // response carries a receipt.
            Receipt receipt = txnResponse.getReceipt();
            if (receipt != null) {
                response.setCardholderName(receipt.getCardholderName());
                response.setReceiptMetaData(buildReceiptMetaData(txnResponse.getReceipt()));
                response.setGatewayAuthDateTime(txnResponse.getReceipt().getTransactionDateTime());
            }

            return response;
        }

        /**
         * Copies EMV fields from the receipt one to one. The chip indicator text and type are both
         * derived from the receipt's entry mode, and cash back goes through formatLong only,
         * without the minor-unit formatting used for other amounts.
         */
        private ReceiptMetaDataDto buildReceiptMetaData(Receipt receipt) {
            ReceiptMetaDataDto meta = new ReceiptMetaDataDto();

            meta.setAid(receipt.getAid());
            meta.setApplicationLabel(receipt.getApplicationLabel());
            meta.setCryptogram(receipt.getCryptogram());
            meta.setTerminalVerificationResults(receipt.getTerminalVerificationResult());
            meta.setIssuerApplicationData(receipt.getIssuerApplicationData());
            meta.setIssuerAuthenticationData(receipt.getIssuerAuthenticationData());
            meta.setAuthorizationResponseCode(receipt.getAuthorizationCode());
            meta.setEmvChipIndicator(PaymentEnumMapper.describeCardDataSource(receipt.getPosEntryMode()));
            meta.setEmvChipIndicatorType(PaymentEnumMapper.toEmvChipIndicator(receipt.getPosEntryMode()));
            meta.setApplicationVersionNumber(receipt.getApplicationVersionNumber());
            meta.setUnpredictableNumber(receipt.getUnpredictableNumber());
            meta.setApplicationTransactionCounter(receipt.getApplicationTransactionCounter());
            meta.setApplicationInterchangeProfile(receipt.getApplicationInterchangeProfile());
            meta.setAuthorizationRequestCryptogram(receipt.getCryptogramInformationData());
            meta.setCashBackAmount(PaymentEnumMapper.formatLong(receipt.getCashBackAmount()));
            meta.setTerminalTransactionDate(receipt.getTerminalTransactionDate());
            meta.setEmvAuthorizationResponseCode(receipt.getEmvAuthorizationResponseCode());

            return meta;
        }

        @Override
        public void onTransactionError(TransactionError transactionError) {
            // A NOT_CONNECTED error is treated as a disconnect and any other error is reported
            // with its message; either way the transaction is over, so currentAction is reset.
            if (DeviceStatus.NOT_CONNECTED == transactionError.getType()) {
                controller.handleDisconnect();
            } else {
                controller.callbackMarshaller.notifyError(transactionError.getMessage());
            }
            controller.currentAction = null;
        }

        @Override
        public void onStatusUpdate(TransactionStatus status) {
            // Updates are dropped when there is no marshaller or the status is null; statuses not
            // listed in the switch produce no message.
            if (controller.callbackMarshaller == null) {
                ErrorLogger.error("mCallbackMarshaller is null. The status update cannot be delivered.");
                return;
            }

            if (status == null) {
                ErrorLogger.warn("TransactionListenerImpl.onStatusUpdate() TransactionStatus is null.");
                return;
            }

            switch (status) {

                case BAD_READ:
                case CARD_READ_ERROR:
                    controller.callbackMarshaller.notifySendMessage(PaymentTerminalEvent.Type.CARD_READ_ERROR,
                            context.getLocalizedString(MessageId.CARD_READ_FAILED));
                    break;
                case CARD_READ:
                    controller.callbackMarshaller.notifySendMessage(PaymentTerminalEvent.Type.PROCESSING,
                            context.getLocalizedString(MessageId.PROCESSING));
                    break;
                case ENTER_PIN:
                    controller.callbackMarshaller.notifySendMessage(PaymentTerminalEvent.Type.ENTER_PIN,
                            context.getLocalizedString(MessageId.ENTER_PIN));
                    break;
                case DEVICE_BUSY:
                    // While the stored request is a cancel, a busy status answers that cancel with
                    // a RejectCancelRequest response instead of a busy message.
                    if (controller.request != null && controller.request.getAction() == PaymentTerminalAction.CancelRequest) {
                        PaymentTerminalResponse response = new PaymentTerminalResponse(PaymentTerminalAction.RejectCancelRequest);
                        controller.callbackMarshaller.notifyResponse(response);
                    } else {
                        controller.callbackMarshaller.notifySendMessage(PaymentTerminalEvent.Type.DEVICE_BUSY,
                                context.getLocalizedString(MessageId.DEVICE_BUSY));
                    }

                    break;
                case CONTACTLESS_INTERFACE_FAILED_TRY_CONTACT:
                    controller.callbackMarshaller.notifySendMessage(PaymentTerminalEvent.Type.INSERT_CARD_INSTEAD,
                            context.getLocalizedString(MessageId.TRY_CONTACT));
                    break;
                case SEE_PHONE:
                    controller.callbackMarshaller.notifySendMessage(PaymentTerminalEvent.Type.CONTACTLESS_FAILED,
                            context.getLocalizedString(MessageId.SEE_PHONE));
                    break;
                case FALLBACK_INITIATED:
                case TECHNICAL_FALLBACK_INITIATED:
                    controller.callbackMarshaller.notifySendMessage(PaymentTerminalEvent.Type.FALLBACK_SWIPE,
                            context.getLocalizedString(MessageId.FALLBACK_SWIPE));
                    break;
                case ICC_SWIPED:
                    controller.callbackMarshaller.notifySendMessage(PaymentTerminalEvent.Type.INSERT_CARD_INSTEAD,
                            context.getLocalizedString(MessageId.INSERT_CARD));
                    break;
                case INSERT_SWIPE_OR_TRY_ANOTHER_CARD:
                    controller.callbackMarshaller.notifySendMessage(PaymentTerminalEvent.Type.INSERT_SWIPE_OR_TRY_ANOTHER_CARD,
                            context.getLocalizedString(MessageId.INSERT_SWIPE_OR_OTHER_CARD));
                    break;
                case LAST_PIN_ATTEMPT:
                    controller.callbackMarshaller.notifySendMessage(PaymentTerminalEvent.Type.ENTER_PIN,
                            context.getLocalizedString(MessageId.LAST_PIN_ATTEMPT));
                    break;
                case MULTIPLE_CARDS_DETECTED:
                    controller.callbackMarshaller.notifySendMessage(PaymentTerminalEvent.Type.CONTACTLESS_FAILED,
                            context.getLocalizedString(MessageId.MULTIPLE_CARDS));
                    break;
                case RETRY_PIN:
                    controller.callbackMarshaller.notifySendMessage(PaymentTerminalEvent.Type.ENTER_PIN,
                            context.getLocalizedString(MessageId.RETRY_PIN));
                    break;
                case PIN_ACCEPTED:
                    controller.callbackMarshaller.notifySendMessage(PaymentTerminalEvent.Type.PROCESSING,
                            context.getLocalizedString(MessageId.PIN_ACCEPTED));
                    break;
                case WAITING_FOR_CARD:
                    controller.callbackMarshaller.notifySendMessage(PaymentTerminalEvent.Type.READY_FOR_TRANSACTION,
                            context.getLocalizedString(MessageId.WAITING_FOR_CARD));
                    break;
                case DO_NOT_REMOVE_CARD:
                    controller.callbackMarshaller.notifySendMessage(PaymentTerminalEvent.Type.PROCESSING,
                            context.getLocalizedString(MessageId.DO_NOT_REMOVE_CARD));
                    break;
                case REMOVE_CARD:
                    controller.callbackMarshaller.notifySendMessage(PaymentTerminalEvent.Type.REMOVE_CARD,
                            context.getLocalizedString(MessageId.REMOVE_CARD));
                    break;
            }
        }

        @Override
        public void onCardholderInteraction(CardholderInteractionRequest request) {
            // Turns a manager prompt into an interaction for the app; the app's answer comes back
            // through handleInteraction with the matching stage.
            switch (request.getCardholderInteractionType()) {
                case EMV_APPLICATION_SELECTION:
                    controller.callbackMarshaller.notifyInteraction(new PaymentTerminalInteraction(TerminalInteractionType.AidSelection)
                            .setAids(Arrays.asList(request.getSupportedApplications())));
                    break;

                case COMMERCIAL_CARD_DATA_ENTRY:
                    // A commercial card prompt is raised only when the manager supplies a
                    // non-empty field list; otherwise nothing is sent for this prompt.
                    if (request.getCommercialCardDataFields() != null) {
                        List formFields = controller.toFormFields(request.getCommercialCardDataFields());
                        if (formFields != null) {
                            controller.callbackMarshaller.notifyInteraction(new PaymentTerminalInteraction(TerminalInteractionType.FormFields)
                                    .setFormKeys((FormField[]) formFields.toArray(new FormField[0])));
                        }
                    }
                    break;

                case FINAL_AMOUNT_CONFIRMATION:
                    // The final amount arrives in minor units, is formatted, then parsed into a
                    // BigDecimal for the prompt; a null amount skips the prompt.
                    String amountToConfirm = PaymentEnumMapper.formatLong(request.getFinalTransactionAmount());
                    if (amountToConfirm != null) {
                        amountToConfirm = currencyFormatter.formatMinorUnits(amountToConfirm);
                        controller.callbackMarshaller.notifyInteraction(new PaymentTerminalInteraction(TerminalInteractionType.AmountConfirmation)
                                .setTransactionAmount(new BigDecimal(amountToConfirm)));
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Delivers a finished transaction. A missing request or action gets
         * NO_ACTION_FOR_RESPONSE; otherwise the built response is sent, with special handling when
         * the stored request is a cancel.
         */
        @Override
        public void onTransactionComplete2(TransactionResponse txnResponse) {
            ErrorLogger.info("onTransactionComplete() called with: response = [%s]", txnResponse);

            if (controller.request == null) {
                if (controller.callbackMarshaller != null) {
                    controller.callbackMarshaller.notifyError(context.getLocalizedString(MessageId.NO_ACTION_FOR_RESPONSE));
                }
                ErrorLogger.error("mPaymentTerminalRequest is null. The response [%s] cannot be delivered because the request action is unknown.", txnResponse);
                return;
            }

            if (controller.request.getAction() != null) {

                ErrorLogger.info("onTransactionComplete() called with: response = [" + new PaymentTerminalResponse(controller.request.getAction()).getAction() + "]");

                PaymentTerminalResponse response = buildResponse(txnResponse);
                if (response != null) {
                    if (response.getAction() == PaymentTerminalAction.CancelRequest
                            && controller.request.getAction() == PaymentTerminalAction.CancelRequest) {

                        // A CANCELLED result confirms the cancel. Any other result means the
                        // original transaction finished first, so the response is relabeled with
                        // currentAction, which sendRequest left untouched when the cancel arrived,
                        // and is sent as that transaction's result.
                        if (txnResponse.getTransactionResult() == AuthorizationResult.CANCELLED) {
                            ErrorLogger.info("onTransactionComplete() successfully called in response to a cancel action of type:[%s] and the transaction was cancelled.", response.getAction());
                            controller.callbackMarshaller.notifyCancel(response.getAction());
                        } else {
                            ErrorLogger.info("User sent a cancel request but the transaction was no longer cancellable." +
                                    " The transaction response is sent in response to the action = [%s] preceding the cancel action.", controller.currentAction);
                            response.setAction(controller.currentAction);
                            controller.callbackMarshaller.notifyResponse(response);
                        }
                    } else {
                        controller.callbackMarshaller.notifyResponse(response);
                    }
                } else {
                    // When buildResponse yields null, a bare response for the request's action
                    // with the swiper type is sent so the app still gets an answer.
                    controller.callbackMarshaller.notifyResponse(
                            new PaymentTerminalResponse(controller.request.getAction())
                                    .setSwiperType(controller.getSwiperType()));
                }
            } else {
                if (controller.callbackMarshaller != null) {
                    controller.callbackMarshaller.notifyError(context.getLocalizedString(MessageId.NO_ACTION_FOR_RESPONSE));
                }
                ErrorLogger.info("onTransactionComplete() called:: Payment Terminal Action is null. Transaction Response: %s",
                        txnResponse);
            }
        }
    }
}
