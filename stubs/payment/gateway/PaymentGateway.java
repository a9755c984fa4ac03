// Stand-in for the card processor host that no one can reach from here (Portico, TransIT and
// ProPay alike). It decides every request from its input: the card number's check digit, the
// expiry date, the amount and the operation. It keeps the transactions it approved, so voids,
// refunds, captures and tip adjustments of those succeed and others are declined; a void for
// less than what is left reverses that much and leaves the rest. Each card has an open-to-buy of
// CARD_LIMIT: a sale above what is left is partially approved for the rest.
package payment.gateway;

import android.text.TextUtils;

import com.norvivan.payments.library.domain.CardData;
import com.norvivan.payments.library.domain.GatewayConfiguration;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import gateway.GatewayController;
import gateway.GatewayResponseListener;
import gateway.GatewayType;
import host.GatewayAction;
import model.GatewayRequest;
import model.GatewayResponse;
import util.CardDataUtils;

public class PaymentGateway implements GatewayController {

    /** Open-to-buy of each card, in cents. */
    static final long CARD_LIMIT = 250000L;

    private static final Map<String, Record> LEDGER = new ConcurrentHashMap<>();
    private static final Map<String, CardData> TOKENS = new ConcurrentHashMap<>();
    private static final AtomicLong SEQUENCE = new AtomicLong(System.currentTimeMillis() % 100000000L * 1000L);
    private static final SecureRandom RANDOM = new SecureRandom();

    private final GatewayConfiguration configuration;
    private final GatewayResponseListener listener;

    private static class Record {
        String id;
        GatewayAction action;
        String pan;
        String posReferenceNumber;
        long amount;
        long tip;
        long refunded;
        boolean voided;
        boolean captured;
        boolean settled;
    }

    public PaymentGateway(GatewayConfiguration configuration, GatewayResponseListener listener) {
        this.configuration = configuration;
        this.listener = listener;
    }

    /** Whether the host holds the transaction of this id voided whole (approved voids reversed all of it). */
    public static boolean isVoided(String id) {
        Record record = LEDGER.get(id);
        return record != null && record.voided;
    }

    @Override
    public void sendRequest(GatewayRequest request) {
        GatewayResponse response;
        synchronized (LEDGER) {
            response = process(request);
        }
        if (response.isApproved() && request.getCardData() != null
                && (request.isGenerateToken() || request.getAction() == GatewayAction.TOKENIZE_CARD)) {
            String token = "tok_" + Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
            TOKENS.put(token, request.getCardData());
            response.setToken(token);
        }
        listener.onGatewayResponse(response);
    }

    private GatewayResponse process(GatewayRequest request) {
        GatewayResponse response = new GatewayResponse(request.getAction());
        if (configuration.getGatewayType() != GatewayType.MOCK
                && (configuration.getCredentials() == null || configuration.getCredentials().isEmpty())) {
            response.setError(true);
            response.setErrorMessage("HOST AUTHENTICATION FAILED");
            return response;
        }
        CardData card = request.getCardData();
        if (card == null && !TextUtils.isEmpty(request.getToken())) {
            card = TOKENS.get(request.getToken());
            if (card == null) {
                return decline(response, "12", "INVALID TOKEN");
            }
        }
        if (card != null) {
            response.setCardDataSourceType(card.getCardDataSource());
            response.setCardholderName(card.getCardholderName());
            response.setMaskedPan(CardDataUtils.getMaskedPan(card));
            response.setCardType(CardDataUtils.getCardType(card));
        }
        switch (request.getAction()) {
            case SALE:
            case AUTH:
            case FORCE_AUTH:
                return authorize(request, card, response);
            case VERIFY:
            case TOKENIZE_CARD:
                return verify(request, card, response);
            case VOID:
                return voidTransaction(request, response);
            case REFUND:
            case PARTIAL_REFUND:
                return refund(request, card, response);
            case CAPTURE:
                return capture(request, response);
            case TIP_ADJUST:
            case TRANSACTION_ADJUSTMENT:
                return adjust(request, response);
            case BATCH_CLOSE:
                return closeBatch(response);
            default:
                return decline(response, "12", "INVALID TRANSACTION");
        }
    }

    private GatewayResponse authorize(GatewayRequest request, CardData card, GatewayResponse response) {
        String cardError = checkCard(card);
        if (cardError != null) {
            return decline(response, cardError.substring(0, 2), cardError.substring(3));
        }
        if (request.getTotal() <= 0) {
            return decline(response, "13", "INVALID AMOUNT");
        }
        long available = CARD_LIMIT - openAmount(card.getPan());
        if (available <= 0) {
            return decline(response, "51", "INSUFFICIENT FUNDS");
        }
        long approved = Math.min(request.getTotal(), available);
        Record record = store(request, card.getPan(), approved);
        approve(response, record, approved < request.getTotal() ? "10" : "00",
                approved < request.getTotal() ? "PARTIAL APPROVAL" : "APPROVAL");
        response.setApprovedAmount(approved);
        response.setTipAmount(request.getTip());
        return response;
    }

    private GatewayResponse verify(GatewayRequest request, CardData card, GatewayResponse response) {
        String cardError = checkCard(card);
        if (cardError != null) {
            return decline(response, cardError.substring(0, 2), cardError.substring(3));
        }
        Record record = store(request, card.getPan(), 0L);
        approve(response, record, "85", "NO REASON TO DECLINE");
        response.setApprovedAmount(0L);
        return response;
    }

    private GatewayResponse voidTransaction(GatewayRequest request, GatewayResponse response) {
        Record record = find(request);
        if (record == null) {
            return decline(response, "25", "TRANSACTION NOT FOUND");
        }
        if (record.voided) {
            return decline(response, "94", "ALREADY VOIDED");
        }
        if (record.settled || record.refunded > 0) {
            return decline(response, "12", "SETTLED OR REFUNDED, REFUND INSTEAD");
        }
        // A void for less than what is left is a partial reversal: the rest of the sale stands.
        long voided = request.getTotal() > 0 && request.getTotal() < record.amount ? request.getTotal() : record.amount;
        record.amount -= voided;
        record.voided = record.amount == 0;
        approve(response, record, "00", record.voided ? "VOID APPROVED" : "PARTIAL VOID APPROVED");
        response.setHostTransactionId(record.id);
        response.setApprovedAmount(voided);
        return response;
    }

    private GatewayResponse refund(GatewayRequest request, CardData card, GatewayResponse response) {
        if (request.getTotal() <= 0) {
            return decline(response, "13", "INVALID AMOUNT");
        }
        boolean referenced = !TextUtils.isEmpty(request.getGatewayTransactionId()) || !TextUtils.isEmpty(request.getPosReferenceNumber());
        if (referenced) {
            Record original = find(request);
            if (original == null) {
                return decline(response, "25", "TRANSACTION NOT FOUND");
            }
            if (original.voided) {
                return decline(response, "12", "TRANSACTION VOIDED");
            }
            if (request.getTotal() > original.amount + original.tip - original.refunded) {
                return decline(response, "13", "AMOUNT EXCEEDS ORIGINAL");
            }
            original.refunded += request.getTotal();
            Record refund = store(request, original.pan, request.getTotal());
            approve(response, refund, "00", "REFUND APPROVED");
        } else {
            String cardError = checkCard(card);
            if (cardError != null) {
                return decline(response, cardError.substring(0, 2), cardError.substring(3));
            }
            Record refund = store(request, card.getPan(), request.getTotal());
            approve(response, refund, "00", "REFUND APPROVED");
        }
        response.setApprovedAmount(request.getTotal());
        return response;
    }

    private GatewayResponse capture(GatewayRequest request, GatewayResponse response) {
        Record record = find(request);
        if (record == null || record.action != GatewayAction.AUTH) {
            return decline(response, "25", "AUTHORIZATION NOT FOUND");
        }
        if (record.voided || record.captured) {
            return decline(response, "94", "ALREADY CAPTURED OR VOIDED");
        }
        long total = request.getTotal() > 0 ? request.getTotal() : record.amount;
        if (total > record.amount) {
            return decline(response, "13", "AMOUNT EXCEEDS AUTHORIZATION");
        }
        record.captured = true;
        record.amount = total;
        record.tip = request.getTip() != null ? request.getTip() : 0L;
        approve(response, record, "00", "CAPTURE APPROVED");
        response.setHostTransactionId(record.id);
        response.setApprovedAmount(total);
        response.setTipAmount(request.getTip());
        return response;
    }

    private GatewayResponse adjust(GatewayRequest request, GatewayResponse response) {
        Record record = find(request);
        if (record == null || record.voided) {
            return decline(response, "25", "TRANSACTION NOT FOUND");
        }
        if (request.getAction() == GatewayAction.TIP_ADJUST) {
            if (record.settled) {
                return decline(response, "12", "BATCH CLOSED");
            }
            record.tip = request.getTip() != null ? request.getTip() : 0L;
        }
        approve(response, record, "00", "APPROVAL");
        response.setHostTransactionId(record.id);
        response.setApprovedAmount(record.amount);
        response.setTipAmount(record.tip);
        return response;
    }

    private GatewayResponse closeBatch(GatewayResponse response) {
        int count = 0;
        for (Record record : LEDGER.values()) {
            if (!record.settled && !record.voided) {
                record.settled = true;
                count++;
            }
        }
        response.setApproved(true);
        response.setHostTransactionId(String.valueOf(SEQUENCE.incrementAndGet()));
        response.setResponseCode("00");
        response.setResponseMessage("BATCH CLOSED: " + count + " TRANSACTIONS");
        return response;
    }

    /**
     * Returns "code reason" for a card the host refuses, or null for a good one.
     */
    private static String checkCard(CardData card) {
        if (card == null || card.getPan() == null || !card.getPan().matches("[0-9]{12,19}")) {
            return "14 INVALID CARD NUMBER";
        }
        if (!luhnValid(card.getPan())) {
            return "14 INVALID CARD NUMBER";
        }
        String expiry = card.getExpirationDate();
        if (!TextUtils.isEmpty(expiry)) {
            if (!expiry.matches("(0[1-9]|1[0-2])([0-9]{2}|[0-9]{4})")) {
                return "54 INVALID EXPIRATION DATE";
            }
            int month = Integer.parseInt(expiry.substring(0, 2));
            int year = Integer.parseInt(expiry.substring(2));
            year = year < 100 ? 2000 + year : year;
            Calendar now = Calendar.getInstance();
            int current = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1;
            if (year * 12 + month < current) {
                return "54 EXPIRED CARD";
            }
        }
        return null;
    }

    static boolean luhnValid(String pan) {
        int sum = 0;
        boolean doubled = false;
        for (int i = pan.length() - 1; i >= 0; i--) {
            int digit = pan.charAt(i) - '0';
            if (doubled) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }

    /** Approved sales and authorizations of this card not voided, less what was refunded. */
    private static long openAmount(String pan) {
        long open = 0;
        for (Record record : LEDGER.values()) {
            if (pan.equals(record.pan) && !record.voided && (record.action == GatewayAction.SALE
                    || record.action == GatewayAction.AUTH || record.action == GatewayAction.FORCE_AUTH)) {
                open += record.amount - record.refunded;
            }
        }
        return open;
    }

    private static Record find(GatewayRequest request) {
        if (!TextUtils.isEmpty(request.getGatewayTransactionId())) {
            return LEDGER.get(request.getGatewayTransactionId());
        }
        if (!TextUtils.isEmpty(request.getPosReferenceNumber())) {
            List<Record> records = new ArrayList<>(LEDGER.values());
            for (Record record : records) {
                if (request.getPosReferenceNumber().equals(record.posReferenceNumber)) {
                    return record;
                }
            }
        }
        return null;
    }

    private static Record store(GatewayRequest request, String pan, long amount) {
        Record record = new Record();
        record.id = String.valueOf(SEQUENCE.incrementAndGet());
        record.action = request.getAction();
        record.pan = pan;
        record.posReferenceNumber = request.getPosReferenceNumber();
        record.amount = amount;
        record.tip = request.getTip() != null ? request.getTip() : 0L;
        LEDGER.put(record.id, record);
        return record;
    }

    private static void approve(GatewayResponse response, Record record, String code, String message) {
        response.setApproved(true);
        response.setHostTransactionId(record.id);
        response.setHostAuthCode(String.format("%06d", RANDOM.nextInt(1000000)));
        response.setResponseCode(code);
        response.setResponseMessage(message);
    }

    private static GatewayResponse decline(GatewayResponse response, String code, String reason) {
        response.setApproved(false);
        response.setResponseCode(code);
        response.setResponseMessage("DECLINED: " + reason);
        response.setErrorMessage(reason);
        return response;
    }
}
