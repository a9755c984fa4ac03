package transaction.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.payment.AuthorizationResult;
import app.payment.CardBrand;
import app.payment.ConnectionType2;
import app.payment.DeviceModel;
import app.payment.DeviceStatus;
import app.payment.PosEntryMode;
import app.payment.TransactionStatus;
import app.payment.TransactionType2;
import app.terminal.TerminalCallback;

import com.norvivan.payments.library.domain.CardData;
import com.norvivan.payments.library.domain.CardholderInteractionRequest;
import com.norvivan.payments.library.domain.GatewayConfiguration;
import com.norvivan.payments.library.domain.TerminalConfiguration;
import com.norvivan.payments.library.domain.TerminalInfo;
import com.norvivan.payments.library.domain.TransactionConfiguration;
import com.norvivan.payments.library.domain.TransactionRequest;
import com.norvivan.payments.library.domain.TransactionResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import callback.TransactionCallback;
import errors.TransactionError;
import gateway.GatewayType;

/**
 * Card sales, voids and refunds through the transaction manager and the processor gateway, keyed
 * and with a card reader that hands over the card it read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TransactionManagerTest {

    private static final String EXPIRY = String.format("12%02d", (Calendar.getInstance().get(Calendar.YEAR) + 2) % 100);

    @Test
    public void keyedSaleIsApprovedAndBadCheckDigitIsDeclined() {
        init(null);
        TransactionResponse approved = run(sale(1250L, keyed("4111111111111111")));
        assertEquals(AuthorizationResult.APPROVED, approved.getTransactionResult());
        assertEquals(Long.valueOf(1250L), approved.getApprovedAmount());
        assertNotNull(approved.getGatewayAuthCode());
        assertNotNull(approved.getGatewayTransactionId());
        assertEquals(CardBrand.VISA, approved.getCardType());
        assertEquals("************1111", approved.getMaskedPan());

        TransactionResponse declined = run(sale(1250L, keyed("4111111111111112")));
        assertEquals(AuthorizationResult.DECLINED_ONLINE, declined.getTransactionResult());
        assertEquals("DECLINED: INVALID CARD NUMBER", declined.getResponseMessages().get(TransactionType2.SALE));
    }

    @Test
    public void voidAndRefundOfAnApprovedSaleSucceedOnceEach() {
        init(null);
        String voidable = run(sale(4000L, keyed("5555555555554444"))).getGatewayTransactionId();
        TransactionResponse voided = run(reference(TransactionType2.VOID, 4000L, voidable));
        assertEquals(AuthorizationResult.APPROVED, voided.getTransactionResult());
        assertEquals(AuthorizationResult.DECLINED_ONLINE, run(reference(TransactionType2.VOID, 4000L, voidable)).getTransactionResult());

        String refundable = run(sale(3000L, keyed("378282246310005"))).getGatewayTransactionId();
        TransactionResponse refunded = run(reference(TransactionType2.REFUND, 1000L, refundable));
        assertEquals(AuthorizationResult.APPROVED, refunded.getTransactionResult());
        assertEquals(Long.valueOf(1000L), refunded.getApprovedAmount());
        // Only 2000 of the sale is left to refund.
        assertEquals(AuthorizationResult.DECLINED_ONLINE, run(reference(TransactionType2.REFUND, 2500L, refundable)).getTransactionResult());
        assertEquals(AuthorizationResult.DECLINED_ONLINE, run(reference(TransactionType2.VOID, 3000L, "999")).getTransactionResult());
    }

    @Test
    public void saleAboveWhatIsLeftOnTheCardIsPartiallyApproved() {
        init(null);
        TransactionResponse partial = run(sale(300000L, keyed("6011111111111117")));
        assertEquals(AuthorizationResult.APPROVED, partial.getTransactionResult());
        assertEquals(Long.valueOf(250000L), partial.getApprovedAmount());
        assertEquals(AuthorizationResult.DECLINED_ONLINE, run(sale(100L, keyed("6011111111111117"))).getTransactionResult());
    }

    @Test
    public void chipSaleIsAuthorizedWithTheCardTheReaderRead() {
        System.setProperty("standin.reader.tlv", chipCard("4012888888881881"));
        initWithReader();
        connect();
        TransactionResponse approved = run(sale(2500L, null));
        assertEquals(AuthorizationResult.APPROVED, approved.getTransactionResult());
        assertEquals(PosEntryMode.SCR, approved.getCardDataSourceType());
        assertEquals("************1881", approved.getMaskedPan());
        assertEquals("A0000000031010", approved.getReceipt().getAid());
        assertEquals("TEST/CARD", approved.getReceipt().getCardholderName());
        assertEquals(approved.getGatewayAuthCode(), approved.getReceipt().getAuthorizationCode());
        assertTrue(statuses.contains(TransactionStatus.WAITING_FOR_CARD));

        // No card on the reader: it times out.
        System.clearProperty("standin.reader.tlv");
        startAndAwait(sale(2500L, null));
        assertNull(result);
        assertEquals(DeviceStatus.INVALID_DATA, error.getType());
        TransactionManager.getInstance().disconnect();
        await(() -> !TransactionManager.getInstance().isTerminalConnected());
    }

    @Test
    public void saleWithoutAConnectedReaderReportsAnError() {
        initWithReader();
        startAndAwait(sale(2500L, null));
        assertNull(result);
        assertEquals(DeviceStatus.TERMINAL_ERROR, error.getType());
        assertEquals("Card reader not connected.", error.getMessage());
    }

    // ---- helpers ----

    private TransactionResponse result;
    private TransactionError error;
    private final java.util.List<TransactionStatus> statuses = new java.util.ArrayList<>();

    private final TransactionCallback recorder = new TransactionCallback() {
        @Override
        public void onTransactionComplete2(TransactionResponse response) {
            result = response;
        }

        @Override
        public void onTransactionError(TransactionError transactionError) {
            error = transactionError;
        }

        @Override
        public void onStatusUpdate(TransactionStatus status) {
            statuses.add(status);
        }

        @Override
        public void onCardholderInteraction(CardholderInteractionRequest request) {
        }
    };

    private void init(TerminalConfiguration terminal) {
        GatewayConfiguration gateway = new GatewayConfiguration();
        gateway.setGatewayType(GatewayType.TRANSIT);
        Map<String, String> credentials = new HashMap<>();
        credentials.put("transaction_key", "KEY");
        credentials.put("device_id", "M1007");
        gateway.setCredentials(credentials);
        TransactionManager.getInstance().initialize(RuntimeEnvironment.getApplication(), terminal, new TransactionConfiguration(), gateway);
    }

    private void initWithReader() {
        TerminalConfiguration terminal = new TerminalConfiguration();
        terminal.setTerminalType(DeviceModel.INGENICO_RP45BT);
        terminal.setConnectionType(ConnectionType2.BLUETOOTH);
        terminal.setHost("00:11:22:33:44:55");
        init(terminal);
    }

    private void connect() {
        final TerminalInfo[] connected = new TerminalInfo[1];
        TransactionManager.getInstance().connect(new TerminalCallback() {
            @Override
            public void onResponse(TransactionError transactionError) {
            }

            @Override
            public void onTerminalInfo2(TerminalInfo terminalInfo) {
                connected[0] = terminalInfo;
            }
        });
        await(() -> connected[0] != null);
        assertEquals(DeviceModel.INGENICO_RP45BT, connected[0].getTerminalType());
    }

    private TransactionResponse run(TransactionRequest request) {
        result = null;
        error = null;
        startAndAwait(request);
        assertNull(error);
        assertNotNull(result);
        return result;
    }

    private void startAndAwait(TransactionRequest request) {
        result = null;
        error = null;
        TransactionManager.getInstance().startTransaction(request, recorder);
        await(() -> result != null || error != null);
    }

    /** Lets the payment thread work and runs what it hands to the main thread, until done. */
    public static void await(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static TransactionRequest sale(long total, CardData keyed) {
        TransactionRequest request = new TransactionRequest();
        request.setTransactionType(TransactionType2.SALE);
        request.setTotal(total);
        request.setKeyedCardData(keyed);
        return request;
    }

    private static TransactionRequest reference(TransactionType2 type, long total, String gatewayTransactionId) {
        TransactionRequest request = new TransactionRequest();
        request.setTransactionType(type);
        request.setTotal(total);
        request.setGatewayTransactionId(gatewayTransactionId);
        return request;
    }

    private static CardData keyed(String pan) {
        CardData card = new CardData();
        card.setPan(pan);
        card.setExpirationDate(EXPIRY);
        card.setCardDataSource(PosEntryMode.KEYED);
        return card;
    }

    /** A chip card as the stand-in reader holds it: BER-TLV in a 70 template. */
    public static String chipCard(String pan) {
        String track2 = pan + "D" + EXPIRY.substring(2) + EXPIRY.substring(0, 2) + "201";
        String data = tlv("5A", pan) + tlv("5F24", EXPIRY.substring(2) + EXPIRY.substring(0, 2) + "31")
                + tlv("5F20", "544553542F43415244") + tlv("57", track2 + (track2.length() % 2 == 1 ? "F" : ""))
                + tlv("4F", "A0000000031010") + tlv("50", "56495341");
        return tlv("70", data);
    }

    private static String tlv(String tag, String hex) {
        return tag + String.format("%02X", hex.length() / 2) + hex;
    }
}
