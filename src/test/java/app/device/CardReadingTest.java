package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.callbacks.MessageListener;
import app.callbacks.StatusListener;
import app.reader.config.DeviceConnection;
import app.reader.model.CardTechnology;
import app.reader.model.DeviceExtraKey;
import app.reader.model.DolType;
import app.reader.model.ErrorCode;
import app.reader.model.OperationResult;
import app.reader.model.ReaderCommand;
import app.reader.model.ReaderModel;
import app.reader.model.TerminalStatus;
import app.reader.model.TransportType;
import device.api.DeviceManager;
import device.api.ReaderApi;

/**
 * Selecting and connecting a Bluetooth reader, then reading a card from the stand-in reader: the
 * reader's replies go through the app's transport, command callback and parser.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardReadingTest {

    private static final String CHIP_CARD = "702F5A0847617390010100105F24032512315F2009544553542F5649534157114761739001010010D2512201100000000F";
    private DeviceManager reader;

    @Before
    public void connect() throws Exception {
        reader = ReaderApi.createReader(ReaderModel.RP45BT);
        reader.getOperations().checkCapability(
                new DeviceConnection(ReaderModel.RP45BT, TransportType.Bluetooth, "STANDIN", "00:11:22:33:44:55"));
        final boolean[] connected = new boolean[1];
        assertTrue(reader.startScan(RuntimeEnvironment.getApplication(), new StatusListener() {
            public void onStart() {
                connected[0] = true;
            }

            public void onEnd() {
            }

            public void onError(String message) {
            }
        }));
        for (int i = 0; i < 500 && !connected[0]; i++) {
            idle();
        }
        assertTrue(connected[0]);
    }

    @After
    public void disconnect() {
        reader.disconnect();
        System.clearProperty("standin.reader.track1");
        System.clearProperty("standin.reader.track2");
        System.clearProperty("standin.reader.tlv");
    }

    @Test
    public void swipeYieldsTheTracksCardData() throws Exception {
        System.setProperty("standin.reader.track1", "%B4111111111111111^DOE/JOHN^2512101000000000000?");
        System.setProperty("standin.reader.track2", ";4111111111111111=25121010000000000?");
        Map<DeviceExtraKey, Object> card = request(l -> reader.getReaderEvents().onEventLegacy(l));
        assertEquals(OperationResult.Success, card.get(DeviceExtraKey.ResponseCode));
        assertEquals(ReaderCommand.WaitForMagneticCardSwipe, card.get(DeviceExtraKey.Command));
        assertEquals("4111111111111111", card.get(DeviceExtraKey.PAN));
        assertEquals("DOE/JOHN", card.get(DeviceExtraKey.CardHolderName));
        assertEquals("2512", card.get(DeviceExtraKey.CardExpDate));
        assertEquals("411111******1111", card.get(DeviceExtraKey.RedactedCardNumber));
        assertEquals(20, card.get(DeviceExtraKey.KSN).toString().length());
    }

    @Test
    public void chipReadGoesThroughTheConfiguredDols() throws Exception {
        System.setProperty("standin.reader.tlv", CHIP_CARD);
        List<DeviceExtraKey> amountDol = new ArrayList<>(Arrays.asList(DeviceExtraKey.TransactionCurrencyCode));
        List<DeviceExtraKey> responseDol = Arrays.asList(DeviceExtraKey.PAN, DeviceExtraKey.CardExpDate,
                DeviceExtraKey.CardHolderName, DeviceExtraKey.Track2EquivalentData, DeviceExtraKey.AmountAuthorizedNumeric);
        assertEquals(OperationResult.Success, request(l -> reader.getOperations().sendRequests(amountDol, l)).get(DeviceExtraKey.ResponseCode));
        assertEquals(OperationResult.Success, request(l -> reader.getOperations().sendBatch(responseDol, l)).get(DeviceExtraKey.ResponseCode));

        Map<DeviceExtraKey, Object> start = new EnumMap<>(DeviceExtraKey.class);
        start.put(DeviceExtraKey.Command, ReaderCommand.EMVStartTransaction);
        start.put(DeviceExtraKey.TransactionCurrencyCode, "0840");
        start.put(DeviceExtraKey.TransactionType, "00");
        start.put(DeviceExtraKey.TransactionDate, "251130");
        Map<DeviceExtraKey, Object> started = request(l -> reader.getReaderEvents().onResponseMap(start, l));
        assertEquals(DolType.CONTACT_AMOUNT_DOL, started.get(DeviceExtraKey.ResponseType));
        assertEquals(CardTechnology.ContactEMV, started.get(DeviceExtraKey.CardType));
        assertEquals("0840", started.get(DeviceExtraKey.TransactionCurrencyCode));

        Map<DeviceExtraKey, Object> data = new EnumMap<>(DeviceExtraKey.class);
        data.put(DeviceExtraKey.Command, ReaderCommand.EMVTransactionData);
        data.put(DeviceExtraKey.AmountAuthorizedNumeric, "000000001250");
        for (DeviceExtraKey key : new DeviceExtraKey[]{DeviceExtraKey.TerminalFloorLimit, DeviceExtraKey.ThresholdValue,
                DeviceExtraKey.TargetPercentage, DeviceExtraKey.Maximumtargetpercentage, DeviceExtraKey.TerminalActionCodeDefault,
                DeviceExtraKey.TerminalActionCodeDenial, DeviceExtraKey.TerminalActionCodeOnline}) {
            data.put(key, "00");
        }
        Map<DeviceExtraKey, Object> card = request(l -> reader.getReaderEvents().onResponseMap(data, l));
        assertEquals(OperationResult.Success, card.get(DeviceExtraKey.ResponseCode));
        assertEquals(DolType.CONTACT_RESPONSE_DOL, card.get(DeviceExtraKey.ResponseType));
        assertEquals("4761739001010010", card.get(DeviceExtraKey.PAN));
        assertEquals("251231", card.get(DeviceExtraKey.CardExpDate));
        assertEquals("TEST/VISA", card.get(DeviceExtraKey.CardHolderName));
        assertEquals("0010", card.get(DeviceExtraKey.Last4PANDigits));
        assertEquals("000000001250", card.get(DeviceExtraKey.AmountAuthorizedNumeric));
        assertTrue(card.containsKey(DeviceExtraKey.KSN));
    }

    @Test
    public void missingMandatoryTagIsRefusedAndNoCardTimesOut() throws Exception {
        Map<DeviceExtraKey, Object> start = new EnumMap<>(DeviceExtraKey.class);
        start.put(DeviceExtraKey.Command, ReaderCommand.EMVCompleteTransaction);
        Map<DeviceExtraKey, Object> refused = request(l -> reader.getReaderEvents().onResponseMap(start, l));
        assertEquals(ErrorCode.MISSING_MANDATORY_PARAMETERS, refused.get(DeviceExtraKey.ErrorCode));

        Map<DeviceExtraKey, Object> noCard = request(l -> reader.getReaderEvents().onEventLegacy(l));
        assertEquals(OperationResult.Error, noCard.get(DeviceExtraKey.ResponseCode));
        assertEquals(ErrorCode.ReaderTimeout, noCard.get(DeviceExtraKey.ErrorCode));
    }

    /**
     * The first response map the reader hands to the listener.
     */
    private Map<DeviceExtraKey, Object> request(Consumer<MessageListener> call) throws Exception {
        final List<Map<DeviceExtraKey, Object>> responses = new ArrayList<>();
        call.accept(new MessageListener() {
            public void onMessage(TerminalStatus status, String message) {
            }

            public void onParams(Map<DeviceExtraKey, Object> params) {
                responses.add(params);
            }
        });
        for (int i = 0; i < 500 && responses.isEmpty(); i++) {
            idle();
        }
        assertFalse(responses.isEmpty());
        return responses.get(0);
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
    }
}
