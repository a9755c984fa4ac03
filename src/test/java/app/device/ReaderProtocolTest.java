package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.emv.HexConverter;
import app.reader.model.DeviceExtraKey;
import app.reader.model.ErrorCode;
import app.reader.model.OperationResult;
import app.reader.model.ReaderCommand;
import app.reader.model.ReaderModel;

/** The reader commands the app builds and the replies it parses, malformed ones among them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReaderProtocolTest {

    @Test
    public void commandsCarryTheirLengthsAndOnlyTheTagsTheirRulesAllow() {
        assertEquals("FF8107000005" + "9F02FF" + "9C9C" + "00", VellerelCommandHelper.getConfigureDOLListCommand(
                ReaderCommand.ConfigureAmountDOLData, Arrays.asList(DeviceExtraKey.AmountAuthorizedNumeric, DeviceExtraKey.TransactionType)));
        assertNull(VellerelCommandHelper.getConfigureDOLListCommand(ReaderCommand.EMVStartTransaction, Arrays.asList(DeviceExtraKey.PAN)));
        assertEquals("FF880400011A00", VellerelCommandHelper.getSetParameterCommand(0x1A));
        assertEquals("FF88040002012C00", VellerelCommandHelper.getSetParameterCommand(300));

        Map<DeviceExtraKey, Object> start = new EnumMap<>(DeviceExtraKey.class);
        start.put(DeviceExtraKey.Command, ReaderCommand.EMVStartTransaction);
        start.put(DeviceExtraKey.P2Field, "01");
        start.put(DeviceExtraKey.TransactionType, "09");
        start.put(DeviceExtraKey.PAN, "4111111111111111");
        assertEquals("FF81100100039C010900", VellerelCommandHelper.getTransactionCommand(ReaderModel.RP45BT, start));

        // RP350x completes an approved online result with a default authorization code and sends 3130 as 3030
        Map<DeviceExtraKey, Object> complete = new EnumMap<>(DeviceExtraKey.class);
        complete.put(DeviceExtraKey.Command, ReaderCommand.EMVCompleteTransaction);
        complete.put(DeviceExtraKey.ResultofOnlineProcess, "01");
        complete.put(DeviceExtraKey.AuthorizationResponseCode, "3130");
        String command = VellerelCommandHelper.getTransactionCommand(ReaderModel.RP350x, complete);
        assertTrue(command.startsWith("FF811500000E") && command.endsWith("00"));
        assertTrue(command.contains("8A023030") && command.contains("8903123456") && command.contains("DF8A080101"));
        assertNull(VellerelCommandHelper.getTransactionCommand(ReaderModel.RP350x, Map.of(DeviceExtraKey.Command, ReaderCommand.EMVTransactionStop)));
    }

    @Test
    public void dolRepliesAreReadByEachKeysLayoutAndTruncatedOnesFail() {
        List<DeviceExtraKey> dol = Arrays.asList(DeviceExtraKey.PAN, DeviceExtraKey.CardExpDate, DeviceExtraKey.ApplicationLabel);
        // type 00, PAN with a two-byte length, the expiry in its three bytes, the label padded to 16
        String reply = "00" + "0008" + "4111111111111111" + "251231" + "56495341" + "000000000000000000000000";
        Map<DeviceExtraKey, Object> read = VellerelResponseParser.parseEmvResponse(ReaderCommand.EMVTransactionData, null, dol, null, null, null, HexConverter.hexToBytes(reply));
        assertEquals("4111111111111111", read.get(DeviceExtraKey.PAN));
        assertEquals("251231", read.get(DeviceExtraKey.CardExpDate));
        assertEquals("VISA", read.get(DeviceExtraKey.ApplicationLabel));
        assertFalse(read.containsKey(DeviceExtraKey.ResponseCode));

        Map<DeviceExtraKey, Object> truncated = VellerelResponseParser.parseEmvResponse(ReaderCommand.EMVTransactionData, null, dol, null, null, null, HexConverter.hexToBytes("0000084111111111111111"));
        assertEquals(OperationResult.Error, truncated.get(DeviceExtraKey.ResponseCode));
        assertEquals(ErrorCode.InvalidCommandResponse, truncated.get(DeviceExtraKey.ErrorCode));

        // a reply cut short in KSN or encrypted track still counts when everything else arrived
        List<DeviceExtraKey> withKsn = Arrays.asList(DeviceExtraKey.PAN, DeviceExtraKey.KSN, DeviceExtraKey.EncryptedTrack);
        Map<DeviceExtraKey, Object> noKsn = VellerelResponseParser.parseEmvResponse(ReaderCommand.EMVTransactionData, null, withKsn, null, null, null, HexConverter.hexToBytes("0000084111111111111111000A"));
        assertFalse(noKsn.containsKey(DeviceExtraKey.ResponseCode));

        assertEquals(OperationResult.Error, VellerelResponseParser.parseEmvResponse(ReaderCommand.EMVStartTransaction, dol, dol, null, null, null, new byte[0]).get(DeviceExtraKey.ResponseCode));
    }

    @Test
    public void trackAndPinRepliesReportTheirErrors() {
        // track 1 read with an error status: no card data, a track read error
        Map<DeviceExtraKey, Object> badSwipe = VellerelResponseParser.parseMagneticTracks(HexConverter.hexToBytes("01000000"));
        assertEquals(ErrorCode.TRACK_READ_ERROR, badSwipe.get(DeviceExtraKey.ErrorCode));
        assertEquals("01", badSwipe.get(DeviceExtraKey.Track1Status));

        assertEquals(ErrorCode.InvalidCommandResponse, VellerelResponseParser.parsePinBlockWithKsn("0123456789ABCDEF").get(DeviceExtraKey.ErrorCode));
        Map<DeviceExtraKey, Object> pin = VellerelResponseParser.parsePinBlockWithKsn("0123456789ABCDEF" + "FFFF9876543210E00001" + "AB");
        assertEquals("FFFF9876543210E00001", pin.get(DeviceExtraKey.KSN));
        assertEquals("AB", pin.get(DeviceExtraKey.MACData));
    }

    @Test
    public void tracksOf128BytesOrMoreAreReadWhole() {
        // virtual track 4 of 200 bytes, its length 00 C8 after track number and status
        byte[] reply = new byte[206];
        reply[1] = 4;
        reply[5] = (byte) 200;
        EnumMap<DeviceExtraKey, Object> read = new EnumMap<>(DeviceExtraKey.class);
        assertEquals(reply.length, VellerelResponseParser.parseTrackAt(reply, 1, read));
        assertEquals(400, read.get(DeviceExtraKey.VirtualTrackData).toString().length());

        // a swipe with three empty tracks, then the same virtual track
        byte[] swipe = new byte[212];
        swipe[11] = (byte) 200;
        assertEquals(400, VellerelResponseParser.parseMagneticTracks(swipe).get(DeviceExtraKey.VirtualTrackData).toString().length());
    }
}
