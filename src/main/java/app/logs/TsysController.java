/*
 * Simulates a TSYS terminal without hardware: each request is answered with made-up approvals,
 * random host ids and delayed callbacks posted on a Handler. process wraps the controller in three
 * listener subclasses and hands them to dispatch, which stores them with the request and branches
 * on the action. Manually keyed sales complete after four seconds; card sales first post a
 * final-amount confirmation after two seconds, and once onWaitingForCard(true) is called the card
 * steps run through CardStatusListener before the sale response. Each dispatch replaces the stored
 * request and listeners, which delayed tasks read when they run.
 */
package app.logs;

import app.payment.AccountType2;
import app.payment.AuthorizationResult;
import app.payment.InteractionStage;
import app.payment.PosEntryMode;
import app.payment.TransactionStatus;
import app.payment.TransactionType2;

import android.os.Handler;

import app.mapping2.PaymentEnumMapper;

import com.selbetia.pos.library.constants.enums.PaymentTerminalAction;
import com.selbetia.pos.library.domainobjects.PaymentTerminalRequest;
import com.selbetia.pos.library.webservices.enums.TenderMethod;
import com.norvivan.payments.library.domain.CardholderInteractionRequest;
import com.norvivan.payments.library.domain.TerminalInfo;
import com.norvivan.payments.library.domain.TransactionResponse;

import card.CardDataHelper;

import logging.ErrorLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class TsysController {

    private static final Random RANDOM = new Random();
    private PaymentTerminalRequest request;
    private Handler handler;
    private TsysTerminalController.DeviceInfoCallbacks batteryInfoListener;
    private TsysTerminalController.ConnectionCallbacks setupInfoListener;

    TsysController() {
        // The no-argument Handler binds to the constructing thread's Looper, so this must be built
        // on a thread that has one, and every delayed callback runs there.
        this.handler = new Handler();
    }

    private static String generateAuthCode() {
        int num;
        // Gives 100000 to 999999, always six digits: nextInt 0 yields "100000", 899999 yields
        // "999999".
        num = RANDOM.nextInt(900000) + 100000;
        return String.valueOf(num);
    }

    private static String generateTransactionId() {
        int num;
        // Always eight digits, 10000000 to 99999999.
        num = RANDOM.nextInt(90000000) + 10000000;
        return String.valueOf(num);
    }

    private static Long parseAmount(String number) {
        // Drops the dot rather than scaling, so "12.50" becomes 1250; null stays null and other
        // non-numeric text throws NumberFormatException.
        return number != null ? Long.valueOf(number.replace(".", "")) : null;
    }

    private TransactionResponse buildCancelledResponse(PaymentTerminalRequest request) {
        TransactionType2 transactionType = PaymentEnumMapper.toTransactionType(request.getAction());
        return buildResponse(AuthorizationResult.CANCELLED, transactionType, null, null, null, null, null);
    }

    private TransactionResponse buildApprovedResponse(PaymentTerminalRequest request) {
        TransactionType2 transactionType = PaymentEnumMapper.toTransactionType(request.getAction());
        return buildResponse(AuthorizationResult.APPROVED,
                transactionType,
                null,
                null,
                null,
                parseAmount(request.getAmount()),
                parseAmount(request.getTipAmount()));
    }

    private TransactionResponse buildSaleResponse(PaymentTerminalRequest request) {
        PosEntryMode entryMode = PaymentEnumMapper.toCardDataSource(request.getTenderMethod());
        // Manual tender reports the keyed number; every other tender gets a fixed card number.
        String cardNumber = request.getTenderMethod() == TenderMethod.Manual ?
                request.getKeyedCardNumber() : "41111111111111";
        return buildResponse(AuthorizationResult.APPROVED,
                TransactionType2.SALE,
                entryMode, cardNumber,
                AccountType2.CREDIT,
                parseAmount(request.getAmount()),
                parseAmount(request.getTipAmount()));
    }

    private void closeBatch() {
        TransactionResponse response = buildResponse(AuthorizationResult.APPROVED,
                TransactionType2.BATCH_CLOSE,
                null,
                null,
                null,
                null,
                null);
        scheduleResponse(response);
    }

    private void cancelRequest(final PaymentTerminalRequest request) {
        // Clears every pending post on this handler, so no response, confirmation or card status
        // step scheduled for an earlier request fires after the cancel.
        handler.removeCallbacksAndMessages(null);
        TransactionResponse response = buildCancelledResponse(request);
        // Delivered at once rather than delayed, through the listener stored by the last dispatch.
        responseListener.onTransactionComplete2(response);
    }

    private void getBatteryLevel() {
        int batteryLevel = 100;
        String serialNumber = "1234567890";
        TerminalInfo terminalInfo = new TerminalInfo();
        terminalInfo.setBatteryLevel(batteryLevel);
        terminalInfo.setSerialNumber(serialNumber);
        // The fixed battery level and serial number are delivered synchronously.
        batteryInfoListener.onTerminalInfo3(terminalInfo);
    }

    private void sendApproval(PaymentTerminalRequest request) {
        TransactionResponse response = buildApprovedResponse(request);
        scheduleResponse(response);
    }

    private void sendSale(PaymentTerminalRequest request) {
        // Sale-type actions need a non-null tender method here.
        if (request.getTenderMethod().equals(TenderMethod.Manual)) {
            TransactionResponse response = buildSaleResponse(request);
            scheduleResponse(response);
        } else {
            Long amount = parseAmount(request.getAmount());
            Long tip = parseAmount(request.getTipAmount());
            // Card tenders post only the amount confirmation; the sale response comes later from
            // the card status chain. Amount "10.00" with tip "2.00" confirms 1200 after two
            // seconds.
            scheduleFinalAmountConfirmation(amount, tip);
        }
    }


    private void setup() {
        int batteryLevel = 100;
        String serialNumber = "1234567890";
        TerminalInfo terminalInfo = new TerminalInfo();
        terminalInfo.setBatteryLevel(batteryLevel);
        terminalInfo.setSerialNumber(serialNumber);
        setupInfoListener.onTerminalInfo2(terminalInfo);
    }

    private TransactionResponse buildResponse(AuthorizationResult authorizationResult,
                                              final TransactionType2 type,
                                              PosEntryMode entryMode,
                                              String cardNumber,
                                              AccountType2 accountType,
                                              Long amount,
                                              Long tip) {
        // Single-entry map pairing the transaction type with "Success".
        Map<TransactionType2, String> response = new HashMap<TransactionType2, String>() {{
            put(type, "Success");
        }};

        // Each call draws a fresh random host transaction id and auth code; card type is derived
        // from cardNumber, which is null for all but sale responses.
        return new TransactionResponse.Builder()
                .setTransactionResult(authorizationResult)
                .setTransactionType(type)
                .setCardDataSourceType(entryMode)
                .setMaskedPan(cardNumber)
                .setTenderType(accountType)
                .setCardType(CardDataHelper.getCardType(cardNumber))
                .setTransactionResult(authorizationResult)
                .setHostTransactionId(generateTransactionId())
                .setHostAuthCode(generateAuthCode())
                .setApprovedAmount(amount)
                .setTipAmount(tip)
                .setResponseMap(response)
                .build();
    }

    private void scheduleFinalAmountConfirmation(final Long amount, final Long tip) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CardholderInteractionRequest request = new CardholderInteractionRequest();
                // Adds the tip when present, e.g. 1000 + 200 = 1200; with a tip the amount must
                // also be non-null since the sum unboxes both.
                if (tip != null) {
                    request.setFinalTransactionAmount(amount + tip);
                } else {
                    request.setFinalTransactionAmount(amount);
                }

                request.setCardholderInteractionType(InteractionStage.FINAL_AMOUNT_CONFIRMATION);
                responseListener.onCardholderInteraction(request);
            }
        }, 2000);
    }

    private void scheduleCardStatus(final TransactionStatus status) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                responseListener.onStatusUpdate(status);
            }
        }, 2000);
    }

    private void scheduleResponse(final TransactionResponse response) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reads the responseListener field when it runs, so a dispatch made in the
                // meantime redirects this response to the newer listener.
                responseListener.onTransactionComplete2(response);
            }
        }, 4000);
    }

    private TsysTerminalController.TransactionCallbacks responseListener;

    /**
     * Replaces the stored listeners and request on every call; the parameters are the inner
     * subclasses below, stored as their base callback types.
     */
    void dispatch(BatteryInfoListener batteryInfoListener,
                  SetupInfoListener setupInfoListener,
                  CardStatusListener responseListener,
                  PaymentTerminalRequest request) {
        this.batteryInfoListener = batteryInfoListener;
        this.setupInfoListener = setupInfoListener;
        this.responseListener = responseListener;

        this.request = request;

        PaymentTerminalAction action = request.getAction();
        switch (action) {
            case ForceAuth:
            case Sale:
            case Auth:
            case Capture:
                sendSale(request);
                break;
            case Refund:
            case Void:
                sendApproval(request);
                break;
            case CancelRequest:
                cancelRequest(request);
                break;
            case CloseBatch:
                closeBatch();
                break;
            case GetBatteryLevel:
                getBatteryLevel();
                break;
            case Setup:
                setup();
                break;
            default:
                // Other actions are only logged; no callback is made.
                ErrorLogger.logFormat("Unsupported terminal request action = [%s]", action);
        }
    }

    /**
     * Creates a fresh set of listeners bound to the controller and environment for each request.
     */
    void process(final TsysTerminalController controller, PaymentTerminalRequest request, final LocalizedEnvironment dimensions) {
        dispatch(new BatteryInfoListener(controller, dimensions), new SetupInfoListener(controller, dimensions),
                new CardStatusListener(controller, dimensions), request);
    }

    /**
     * Needs a prior dispatch for its listener and request. True emits WAITING_FOR_CARD, which
     * CardStatusListener turns into the simulated card read; false cancels the stored request.
     */
    void onWaitingForCard(boolean tsys) {
        if (tsys) {
            responseListener.onStatusUpdate(TransactionStatus.WAITING_FOR_CARD);
        } else {
            cancelRequest(request);
        }
    }

    public class BatteryInfoListener extends TsysTerminalController.DeviceInfoCallbacks {
        public BatteryInfoListener(TsysTerminalController mTsysTerminalController, LocalizedEnvironment dimensions) {
            super(mTsysTerminalController, dimensions);
        }

        @Override
        public void onTerminalInfo3(TerminalInfo terminalInfo) {
            super.onTerminalInfo3(terminalInfo);
        }
    }

    public class SetupInfoListener extends TsysTerminalController.ConnectionCallbacks {
        public SetupInfoListener(TsysTerminalController mTsysTerminalController, LocalizedEnvironment dimensions) {
            super(mTsysTerminalController, dimensions);
        }

        @Override
        public void onTerminalInfo2(TerminalInfo terminalInfo) {
            super.onTerminalInfo2(terminalInfo);
        }
    }

    /**
     * Passes each status to the base handler first, then advances the simulation: WAITING_FOR_CARD
     * schedules CARD_READ after two seconds, which schedules REMOVE_CARD two seconds later, which
     * completes the sale at once.
     */
    public class CardStatusListener extends TsysTerminalController.TransactionCallbacks {
        public CardStatusListener(TsysTerminalController mTsysTerminalController, LocalizedEnvironment dimensions) {
            super(mTsysTerminalController, dimensions);
        }

        @Override
        public void onStatusUpdate(TransactionStatus status) {
            super.onStatusUpdate(status);
            switch (status) {
                case REMOVE_CARD:
                    // Uses the latest dispatched request and reports type SALE even for Auth,
                    // Capture or ForceAuth.
                    responseListener.onTransactionComplete2(buildSaleResponse(request));
                    break;
                case WAITING_FOR_CARD:
                    scheduleCardStatus(TransactionStatus.CARD_READ);
                    break;
                case CARD_READ:
                    scheduleCardStatus(TransactionStatus.REMOVE_CARD);
                    break;
                default:
                    break;
            }
        }
    }
}
