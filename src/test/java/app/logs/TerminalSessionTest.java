package app.logs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static transaction.core.TransactionManagerTest.await;
import static transaction.core.TransactionManagerTest.chipCard;

import android.app.Application;
import android.os.Looper;

import com.selbetia.pos.library.constants.enums.PaymentTerminalAction;
import com.selbetia.pos.library.domainobjects.HardwareEnvironment;
import com.selbetia.pos.library.domainobjects.PaymentTerminalAttributes;
import com.selbetia.pos.library.domainobjects.PaymentTerminalError;
import com.selbetia.pos.library.domainobjects.PaymentTerminalInteraction;
import com.selbetia.pos.library.domainobjects.PaymentTerminalRequest;
import com.selbetia.pos.library.domainobjects.PaymentTerminalResponse;
import com.selbetia.pos.library.webservices.enums.ConnectionType;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.ProviderInterfaceType;
import com.selbetia.pos.library.webservices.enums.SupportedHardware;
import com.selbetia.pos.library.webservices.enums.TenderMethod;
import com.selbetia.pos.library.webservices.transferobjects.v2.ProviderConfigDto;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import config.AppConfig;
import payment.terminal.callback.PaymentTerminalCallback;
import payment.terminal.callback.TerminalRequestHandler;
import transaction.core.TransactionManager;

/**
 * Card sales, voids and refunds as the app sends them: a session from the build's terminal driver
 * (TsysTerminalController on the TransIT gateway), a Bluetooth reader that the stand-in emulates,
 * and the processor stand-in behind the transaction manager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TerminalSessionTest {

    private static final String YEAR = String.format(Locale.US, "%02d", (Calendar.getInstance().get(Calendar.YEAR) + 2) % 100);

    @After
    public void removeCardAndReader() {
        System.clearProperty("standin.reader.tlv");
        TransactionManager.getInstance().disconnect();
        await(() -> !TransactionManager.getInstance().isTerminalConnected());
    }

    @Test
    public void chipSaleIsApprovedAndABadCheckDigitIsDeclined() {
        TerminalRequestHandler session = setUpReader(transitConfig("T7001"));

        PaymentTerminalResponse approved = sale(session, "4761739001010010", "25.00");
        assertFalse(approved.isTenderDeclined());
        assertEquals(PaymentTerminalAction.Sale, approved.getAction());
        assertEquals("25.00", approved.getApprovedAmount());
        assertEquals("************0010", approved.getRedactedInfo());
        assertNotNull(approved.getGatewayIdentifier());
        assertNotNull(approved.getGatewayAuthCode());

        PaymentTerminalResponse declined = sale(session, "4761739001010011", "25.00");
        assertTrue(declined.isTenderDeclined());
        assertEquals("DECLINED: INVALID CARD NUMBER", declined.getGatewayAuthResponse());
    }

    @Test
    public void voidAndRefundOfApprovedSalesSucceed() {
        TerminalRequestHandler session = setUpReader(transitConfig("T7001"));

        String sold = sale(session, "5413330089010434", "40.00").getGatewayIdentifier();
        PaymentTerminalResponse voided = send(session, new PaymentTerminalRequest(PaymentTerminalAction.Void)
                .setAmount("40.00").setGatewayIdentifier(sold));
        assertEquals(PaymentTerminalAction.Void, voided.getAction());
        assertFalse(voided.isTenderDeclined());

        PaymentTerminalResponse keyed = send(session, keyedSale("371449635398431", "30.00"));
        assertFalse(keyed.isTenderDeclined());
        PaymentTerminalResponse refunded = send(session, new PaymentTerminalRequest(PaymentTerminalAction.Refund)
                .setAmount("30.00").setPaymentType(PaymentType.CreditCard).setGatewayIdentifier(keyed.getGatewayIdentifier()));
        assertEquals(PaymentTerminalAction.Refund, refunded.getAction());
        assertFalse(refunded.isTenderDeclined());
        assertEquals("30.00", refunded.getApprovedAmount());
    }

    @Test
    public void partialApprovalNoCardAndMissingTerminalIdAreReported() {
        TerminalRequestHandler session = setUpReader(transitConfig("T7001"));

        // The processor approves what is left on the card.
        PaymentTerminalResponse partial = send(session, keyedSale("6011000990139424", "3000.00"));
        assertFalse(partial.isTenderDeclined());
        assertEquals("2500.00", partial.getApprovedAmount());

        // No card is presented, so the reader times out.
        send(session, new PaymentTerminalRequest(PaymentTerminalAction.Sale).setAmount("5.00").setPaymentType(PaymentType.CreditCard));
        assertNotNull(error);

        // A TransIT provider without a terminal id is refused before anything reaches the processor.
        TerminalRequestHandler unconfigured = session(transitConfig(null));
        send(unconfigured, keyedSale("4111111111111111", "5.00"));
        assertEquals(RuntimeEnvironment.getApplication().getString(com.vitalpos.posmobile.R.string.terminal_transit_terminal_id_missing),
                error.getFriendlyMessage());
    }

    @Test
    public void chipSaleOnABbposC2xIsApproved() {
        PaymentTerminalResponse approved = sale(session(transitConfig("T7001"), SupportedHardware.BbposC2XBtHeartland.id),
                "4761739001010010", "25.00");
        assertFalse(approved.isTenderDeclined());
        assertEquals("25.00", approved.getApprovedAmount());
        assertEquals("************0010", approved.getRedactedInfo());
    }

    @Test
    public void demoSaleIsAnsweredByTheDemoControllerWithoutAReader() {
        TerminalRequestHandler session = session(transitConfig("T7001"));
        PaymentTerminalRequest demoSale = new PaymentTerminalRequest(PaymentTerminalAction.Sale, true)
                .setAmount("12.50").setTenderMethod(TenderMethod.Manual).setKeyedCardNumber("4111111111111111");
        response = null;
        session.sendRequest(demoSale);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(PaymentTerminalAction.Sale, response.getAction());
        assertFalse(response.isTenderDeclined());
        assertEquals("12.50", response.getApprovedAmount());
    }

    // ---- helpers ----

    private PaymentTerminalResponse response;
    private PaymentTerminalError error;

    private final PaymentTerminalCallback recorder = new PaymentTerminalCallback() {
        @Override
        public void iM3TerminalOnInteractionRequired(PaymentTerminalInteraction interaction) {
        }

        @Override
        public void iM3TerminalOnCancel(PaymentTerminalAction action) {
        }

        @Override
        public void iM3TerminalOnResponse(PaymentTerminalResponse terminalResponse) {
            // Progress messages arrive as SendMessage responses; only the answer counts.
            if (terminalResponse.getAction() != PaymentTerminalAction.SendMessage) {
                response = terminalResponse;
            }
        }

        @Override
        public void iM3TerminalOnError(PaymentTerminalError terminalError) {
            error = terminalError;
        }
    };

    /**
     * The RP450-BT set up in the hardware settings' session (Setup stores its serial number), then
     * the checkout's own session, which finds the reader ready.
     */
    private TerminalRequestHandler setUpReader(ProviderConfigDto provider) {
        PaymentTerminalResponse setup = send(session(provider), new PaymentTerminalRequest(PaymentTerminalAction.Setup));
        assertEquals(PaymentTerminalAction.Setup, setup.getAction());
        assertNotNull(setup.getTerminalSerialNumber());
        TerminalRequestHandler checkout = session(provider);
        assertTrue(checkout.isReady());
        return checkout;
    }

    private TerminalRequestHandler session(ProviderConfigDto provider) {
        return session(provider, SupportedHardware.RoamRP457BtSemiIntegratedTsys.id);
    }

    private TerminalRequestHandler session(ProviderConfigDto provider, int deviceId) {
        HardwareEnvironment environment = new HardwareEnvironment()
                .setContext(RuntimeEnvironment.getApplication())
                .setLocaleLanguage(Locale.US)
                .setLocaleDate(Locale.US)
                .setLocaleCurrency(Locale.US);
        PaymentTerminalAttributes attributes = new PaymentTerminalAttributes()
                .setDeviceId(deviceId)
                .setConnectionTypeId(ConnectionType.Bluetooth.id)
                .setHost("00:11:22:33:44:55")
                .setPort(-1)
                .setProviderConfig(provider);
        return AppConfig.terminalDrivers[0].createSession(environment, attributes, recorder);
    }

    private static ProviderConfigDto transitConfig(String terminalId) {
        Map<String, String> data = new HashMap<>();
        data.put("TransactionKey", "TK-HARBOR-7001");
        data.put("MerchantId", "888000001234");
        if (terminalId != null) {
            data.put("TerminalId", terminalId);
        }
        ProviderConfigDto provider = new ProviderConfigDto();
        provider.setProviderInterfaceType(ProviderInterfaceType.CreditCard);
        provider.setData(data);
        return provider;
    }

    /** A chip card on the stand-in reader, then a sale of the amount. */
    private PaymentTerminalResponse sale(TerminalRequestHandler session, String pan, String amount) {
        System.setProperty("standin.reader.tlv", chipCard(pan));
        PaymentTerminalResponse sold = send(session, new PaymentTerminalRequest(PaymentTerminalAction.Sale)
                .setAmount(amount).setPaymentType(PaymentType.CreditCard));
        assertNotNull(error == null ? "no answer" : error.getFriendlyMessage(), sold);
        return sold;
    }

    private static PaymentTerminalRequest keyedSale(String pan, String amount) {
        return new PaymentTerminalRequest(PaymentTerminalAction.Sale)
                .setAmount(amount)
                .setPaymentType(PaymentType.CreditCard)
                .setTenderMethod(TenderMethod.Manual)
                .setKeyedCardNumber(pan)
                .setCardExpMonth("12")
                .setCardExpYear(YEAR)
                .setCardPresent(true);
    }

    /** Sends the request and lets the payment thread and the main thread work until it is answered. */
    private PaymentTerminalResponse send(TerminalRequestHandler session, PaymentTerminalRequest request) {
        response = null;
        error = null;
        session.sendRequest(request);
        await(() -> response != null || error != null);
        return response;
    }
}
