package reader.protocol;

import java.util.UUID;

public class BleConstants {


    /**
     * Public, static and not final: assigning one changes it for every user in the process.
     */
    public static short usbVendorId = 0x0801;
    public static short cmdGetInfo = 0x0011;
    public static short offsetBattery = 25;
    public static short offsetMode = 26;
    public static short offsetFlags = 28;
    public static short typeResponse = 0x5357;
    /**
     * Decimal values that repeat the constants above: 17 is cmdGetInfo (0x0011), 21335 is
     * typeResponse (0x5357), and 25, 26, 28 equal the three offsets.
     */
    public static short[] usbProductIds = new short[]{1, 17, 19, 23, 25, 26, 28, 29, 30, 2, 3, 18, 21335};

    public static String sppUuidString = "00001101-0000-1000-8000-00805F9B34FB";
    public static String serviceUuidString = "781aee18-7733-4ce4-add0-91f41c67b592";
    public static String deviceInfoServiceString = "0000180a-0000-1000-8000-00805f9b34fb";

    /**
     * Only the *Uuid fields further down are kept as UUID objects; the rest exist as strings only.
     */
    public static String txCharString = "0508e6f8-ad82-898f-f843-e3410cb60102";
    public static String rxCharString = "0508e6f8-ad82-898f-f843-e3410cb60103";
    public static String controlCharString = "0508e6f8-ad82-898f-f843-e3410cb60200";
    public static String dataCharString = "0508e6f8-ad82-898f-f843-e3410cb60201";
    public static String statusCharString = "0508e6f8-ad82-898f-f843-e3410cb60202";
    public static String extraCharString = "0508e6f8-ad82-898f-f843-e3410cb60203";
    public static String firmwareCharString = "00002221-0000-1000-8000-00805f9b34fb";
    public static String cccdUuidString = "00002902-0000-1000-8000-00805f9b34fb";

    public static String altCharString1 = "0508e6f8-ad82-898f-f843-e3410cb60101";
    public static String altCharString2 = "0508e6f8-ad82-898f-f843-e3410cb60220";
    public static String altCharString3 = "0508e6f8-ad82-898f-f843-e3410cb60221";
    public static String altCharString4 = "0508e6f8-ad82-898f-f843-e3410cb60222";
    public static String altCharString5 = "0508e6f8-ad82-898f-f843-e3410cb60223";

    /**
     * fromString runs during class initialization, so a malformed string here makes the first use
     * of BleConstants fail with ExceptionInInitializerError.
     */
    public static UUID sppUuid = UUID.fromString(sppUuidString);
    public static UUID txCharUuid = UUID.fromString(txCharString);
    public static UUID rxCharUuid = UUID.fromString(rxCharString);
    public static UUID controlCharUuid = UUID.fromString(controlCharString);
    public static UUID dataCharUuid = UUID.fromString(dataCharString);
    public static UUID statusCharUuid = UUID.fromString(statusCharString);

    static {
        // These are parsed but the results are not kept.
        UUID.fromString("00002220-0000-1000-8000-00805f9b34fb");
        UUID.fromString(firmwareCharString);
        UUID.fromString(cccdUuidString);
        UUID.fromString(serviceUuidString);
        UUID.fromString(deviceInfoServiceString);
        UUID.fromString(extraCharString);
        UUID.fromString(altCharString1);
        UUID.fromString(altCharString2);
        UUID.fromString(altCharString3);
        UUID.fromString(altCharString4);
        UUID.fromString(altCharString5);
    }

    public static byte[] ackFrame = new byte[]{70, 3, 1, 0, 11};

    /**
     * Hex text, not bytes; ByteUtils.hexToBytes turns each into three bytes.
     */
    public static String initCommandHex = "480100";
    public static String readCommandHex = "480101";

}
