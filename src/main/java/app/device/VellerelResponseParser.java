/*
 * Turns raw reply bytes and hex strings from a card reader into EnumMaps keyed by DeviceExtraKey,
 * with one static parser per kind of reply and no state shared between calls. parseEmvResponse is
 * the EMV entry point: it picks a reply layout from the command and the first byte, then hands the
 * bytes to parseFields or parseFixedParams (both run through parseParams), parseAidList,
 * parseMagneticStripe or parseSwipedData. The paths that carry card tracks finish in
 * applyTrackData, which derives PAN, expiry, service code and cardholder name from track values
 * already in the map, filling gaps through putCardData. Where a parser catches an exception it
 * logs it through Logger2 and, in several parsers, records OperationResult.Error under
 * ResponseCode instead of throwing, so callers should check for that key.
 */
package app.device;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.emv.ByteUtil;
import app.emv.HexConverter;
import app.emv.Logger2;
import app.emv.StringUtil2;
import app.reader.config.EmvAid;
import app.reader.config.KeyConfig;
import app.reader.config.KeyMappingInfo;
import app.reader.config.TerminalInfo2;
import app.reader.config.TrackData;
import app.reader.config.Track1Data;
import app.reader.config.Track2AltData;
import app.reader.config.Track2Data;
import app.reader.model.CardInsertionState;
import app.reader.model.CardTechnology;
import app.reader.model.DataFormat;
import app.reader.model.DeviceExtraKey;
import app.reader.model.DolType;
import app.reader.model.ErrorCode;
import app.reader.model.OperationResult;
import app.reader.model.ReaderCommand;
import app.reader.model.ReaderModel;

public class VellerelResponseParser {
    private static final String logTag = "VellerelResponseParser";

    /**
     * The first byte of input selects the reply layout, and command decides which layouts are
     * possible; the tag lists give the order and kind of the fields that follow that byte. Every
     * recognised layout puts FormatID "77". For the four handled commands, ResponseType and
     * CardType are always written after the branch. Any other command returns an empty map. Null
     * or empty input yields only ResponseCode Error.
     */
    public static EnumMap<DeviceExtraKey, Object> parseEmvResponse(ReaderCommand command, List<DeviceExtraKey> contactTerminalRequestDollTags, List<DeviceExtraKey> contactAcRequestDollTags, List<DeviceExtraKey> contactAcConfirmDollTags, List<DeviceExtraKey> contactlessAcRequestDollTags, List<DeviceExtraKey> contactlessAcConfirmDollTags, byte[] input) {
        EnumMap<DeviceExtraKey, Object> result = new EnumMap<>(DeviceExtraKey.class);

        try {
            // These defaults remain when the first byte matches no branch, so such a reply reports
            // UNKNOWN over contact EMV.
            DolType dolType = DolType.UNKNOWN;
            CardTechnology cardTechnology = CardTechnology.ContactEMV;

            // The length check guards every input[0] read below, which would otherwise throw on an
            // empty array.
            if (input != null && input.length > 0)
            {
                switch (command)
                {
                    case EMVFinalApplicationSelection:
                        // Selector 0 carries the amount request. parseFields starts reading at
                        // index 1, so the selector byte is never taken as field data.
                        if (input[0] == 0)
                        {
                            dolType = DolType.CONTACT_AMOUNT_DOL;

                            result.put(DeviceExtraKey.FormatID, "77");

                            EnumMap<DeviceExtraKey, Object> terminalRequestDolResult = parseFields(contactTerminalRequestDollTags, input);
                            result.putAll(terminalRequestDolResult);
                        }
                        else if (input[0] == 1)
                        {
                            dolType = DolType.LIST_OF_AIDS;

                            // parseAidList reads the entry count at index 1, right after the
                            // selector byte.
                            List<EmvAid> aids = parseAidList(input);

                            result.put(DeviceExtraKey.ListOfApplicationIdentifiers, aids);
                        }
                        else if (input[0] == 2)
                        {
                            dolType = DolType.MAGNETIC_CARD_DATA;
                            cardTechnology = CardTechnology.MagneticStripe;

                            result.put(DeviceExtraKey.FormatID, "77");

                            // Track records start at index 1; parseMagneticStripe also sets
                            // CardType, but CardType is overwritten by the put after this if-chain
                            // anyway.
                            result.putAll(parseMagneticStripe(input));
                        }
                        else if (input[0] == 6)
                        {
                            dolType = DolType.CONTACT_QUICK_CHIP_RESPONSE_DOL;

                            result.put(DeviceExtraKey.FormatID, "77");

                            EnumMap<DeviceExtraKey, Object> acRequestDolResult = parseFields(contactAcRequestDollTags, input);
                            result.putAll(acRequestDolResult);
                        }

                        // These keys are written even when no branch matched. For example, first
                        // byte 5 here gives ResponseType UNKNOWN and CardType ContactEMV with no
                        // other fields.
                        result.put(DeviceExtraKey.ResponseType, dolType);
                        result.put(DeviceExtraKey.CardType, cardTechnology);
                        break;
                    case EMVStartTransaction:
                        if (input[0] == 0)
                        {
                            dolType = DolType.CONTACT_AMOUNT_DOL;

                            result.put(DeviceExtraKey.FormatID, "77");

                            EnumMap<DeviceExtraKey, Object> acRequestDolResult = parseFields(contactTerminalRequestDollTags, input);
                            result.putAll(acRequestDolResult);
                        }
                        else if (input[0] == 1)
                        {
                            dolType = DolType.LIST_OF_AIDS;

                            List<EmvAid> aids = parseAidList(input);

                            result.put(DeviceExtraKey.ListOfApplicationIdentifiers, aids);
                        }
                        else if (input[0] == 2)
                        {
                            dolType = DolType.MAGNETIC_CARD_DATA;
                            cardTechnology = CardTechnology.MagneticStripe;

                            result.put(DeviceExtraKey.FormatID, "77");

                            result.putAll(parseMagneticStripe(input));
                        }
                        else if (input[0] == 3)
                        {
                            dolType = DolType.CONTACTLESS_RESPONSE_DOL;
                            cardTechnology = CardTechnology.ContactlessEMV;

                            result.put(DeviceExtraKey.FormatID, "77");

                            // Contactless replies go through parseFixedParams, so every field,
                            // whatever its tag, is read with a two-byte length prefix.
                            EnumMap<DeviceExtraKey, Object> contactlessAcRequestDolResult = parseFixedParams(contactlessAcRequestDollTags, input);
                            result.putAll(contactlessAcRequestDolResult);
                        }
                        else if (input[0] == 4)
                        {
                            dolType = DolType.CONTACTLESS_ONLINE_DOL;
                            cardTechnology = CardTechnology.ContactlessEMV;

                            result.put(DeviceExtraKey.FormatID, "77");

                            EnumMap<DeviceExtraKey, Object> contactlessAcConfirmDollResult = parseFixedParams(contactlessAcConfirmDollTags, input);
                            result.putAll(contactlessAcConfirmDollResult);
                        }
                        else if (input[0] == 6)
                        {
                            dolType = DolType.CONTACT_QUICK_CHIP_RESPONSE_DOL;

                            result.put(DeviceExtraKey.FormatID, "77");

                            EnumMap<DeviceExtraKey, Object> acRequestDolResult = parseFields(contactAcRequestDollTags, input);
                            result.putAll(acRequestDolResult);
                        }
                        else
                        {
                            // For any other selector the reply is searched for the swipe marker.
                            // Only when the marker is found is the data taken as a swipe; dolType
                            // then stays UNKNOWN while CardType becomes MagneticStripe.
                            int trackStart = findTrackStart(input);
                            if (trackStart != -1)
                            {
                                cardTechnology = CardTechnology.MagneticStripe;

                                result.put(DeviceExtraKey.FormatID, "77");

                                result.putAll(parseSwipedData(input));
                            }
                        }

                        result.put(DeviceExtraKey.ResponseType, dolType);
                        result.put(DeviceExtraKey.CardType, cardTechnology);
                        break;
                    // Both commands share these layouts. Selectors 0 and 2 are both read with the
                    // AC request tags, and selector 1 with the AC confirm tags.
                    case EMVTransactionData:
                    case EMVResumeTransaction:
                        if (input[0] == 0)
                        {
                            dolType = DolType.CONTACT_RESPONSE_DOL;

                            result.put(DeviceExtraKey.FormatID, "77");

                            EnumMap<DeviceExtraKey, Object> acRequestDolResult = parseFields(contactAcRequestDollTags, input);
                            result.putAll(acRequestDolResult);
                        }
                        else if (input[0] == 1)
                        {
                            dolType = DolType.CONTACT_ONLINE_DOL;

                            result.put(DeviceExtraKey.FormatID, "77");

                            EnumMap<DeviceExtraKey, Object> acConfirmDolResult = parseFields(contactAcConfirmDollTags, input);
                            result.putAll(acConfirmDolResult);
                        }
                        else if (input[0] == 2)
                        {
                            dolType = DolType.CONTACT_RESPONSE_DOL;

                            result.put(DeviceExtraKey.FormatID, "77");

                            EnumMap<DeviceExtraKey, Object> acRequestDolResult = parseFields(contactAcRequestDollTags, input);
                            result.putAll(acRequestDolResult);
                        }

                        result.put(DeviceExtraKey.ResponseType, dolType);
                        result.put(DeviceExtraKey.CardType, cardTechnology);
                        break;
                    case EMVCompleteTransaction:
                        // Here selector 0 is a contact reply and selector 1 a contactless one,
                        // parsed with the fixed-parameter reader.
                        if (input[0] == 0)
                        {
                            dolType = DolType.CONTACT_RESPONSE_DOL;

                            result.put(DeviceExtraKey.FormatID, "77");

                            EnumMap<DeviceExtraKey, Object> acRequestDolResult = parseFields(contactAcRequestDollTags, input);
                            result.putAll(acRequestDolResult);
                        }
                        else if (input[0] == 1)
                        {
                            dolType = DolType.CONTACTLESS_RESPONSE_DOL;
                            cardTechnology = CardTechnology.ContactlessEMV;

                            result.put(DeviceExtraKey.FormatID, "77");

                            EnumMap<DeviceExtraKey, Object> contactlessAcRequestDolResult = parseFixedParams(contactlessAcRequestDollTags, input);
                            result.putAll(contactlessAcRequestDolResult);
                        }

                        result.put(DeviceExtraKey.ResponseType, dolType);
                        result.put(DeviceExtraKey.CardType, cardTechnology);
                        break;
                }
            }
            else
            {
                Logger2.debug(logTag, "empty response");
                result.put(DeviceExtraKey.ResponseCode, OperationResult.Error);
            }
        }
        catch(Exception ex)
        {
            Logger2.logException(logTag, ex);
            result.put(DeviceExtraKey.ResponseCode, OperationResult.Error);
        }

        return result;
    }

    /**
     * Byte 0 selects the format and bytes 2 to 42 (41 bytes) hold the KSN. For 0x02, the KSN is
     * cut to 20 characters and a length field at byte 46 is followed by the encrypted track. For
     * 0x01 only the whole sanitised KSN is returned. For any other value the map is empty.
     * Exceptions are logged but no ResponseCode is added, so a short reply simply yields fewer
     * keys.
     */
    public static EnumMap<DeviceExtraKey, Object> parseEncryptedTrackKsn(byte[] data) {
        EnumMap<DeviceExtraKey, Object> result = new EnumMap<>(DeviceExtraKey.class);

        try {
            // parse KSN
            byte[] ksn = new byte[41];
            // A reply shorter than 43 bytes throws here, and the catch returns an empty map.
            System.arraycopy(data, 2, ksn, 0, ksn.length);
            if (data[0] == (byte) 0x02) {
                result.put(DeviceExtraKey.KSN, new String(ksn, "UTF-8").substring(0, 20));

                int index = 47;
                // data[46] is a signed byte. For 0x81 length is -127, but the high-bit test below
                // still sees 0x80 and the low seven bits give one length byte at 47, so the data
                // starts at 48. For 0x20, 32 bytes are read from 47.
                int length = data[46];

                // account for length of length field.
                if ((length & 0x80) > 0) {
                    // multi-byte length.
                    int lengthOfLength = length & 0x7F;

                    byte[] lengthBytes = new byte[lengthOfLength];
                    System.arraycopy(data, 47, lengthBytes, 0, lengthBytes.length);
                    length = HexConverter.bytesToInt(lengthBytes);

                    // The start of the data moves past the extra length bytes, so it always begins
                    // right after the last length byte.
                    index += lengthOfLength;
                }
                // parse encrypted track data
                byte[] encryptedTrackBytes = new byte[length];
                System.arraycopy(data, index, encryptedTrackBytes, 0, encryptedTrackBytes.length);

                result.put(DeviceExtraKey.EncryptedTrack, ByteUtil.bytesToHex(encryptedTrackBytes));
            } else if (data[0] == (byte) 0x01) {
                result.put(DeviceExtraKey.KSN, StringUtil2.sanitizeAscii(new String(ksn, "UTF-8")));
            }
        } catch (Exception e) {
            Logger2.logException(logTag, e);
        }

        return result;
    }

    /**
     * The reply is JSON text. Only the object under the first key the iterator yields is used, and
     * its "name" value is hex that becomes the version text.
     */
    public static EnumMap<DeviceExtraKey, Object> parseFirmwareVersion(byte[] data) {

        EnumMap<DeviceExtraKey, Object> result = new EnumMap<>(DeviceExtraKey.class);

        try {
            String version = "";
            JSONObject slots;
            try {
                slots = new JSONObject(ByteUtil.bytesToString(data));
                Iterator<String> keys = slots.keys();
                if (keys.hasNext()) {
                    JSONObject versionInfo = slots.getJSONObject(keys.next());
                    version = versionInfo.optString("name", "");
                    if (!version.isEmpty()) {
                        version = HexConverter.hexToString(version); // Convert hex to ASCII
                        version = version.replaceAll(" +$", ""); // Remove trailing spaces
                    }
                }
            } catch (JSONException e) {
                Logger2.logException(logTag, e);
                result.put(DeviceExtraKey.ResponseCode, OperationResult.Error);
            }

            result.put(DeviceExtraKey.FirmwareVersion, StringUtil2.sanitizeAscii(version));

            result.put(DeviceExtraKey.Command, ReaderCommand.GetFirmwareVersion);
        } catch (Exception ex) {
            Logger2.logException(logTag, ex);
            result.put(DeviceExtraKey.ResponseCode, OperationResult.Error);
        }

        return result;
    }

    /**
     * The raw bytes are handed whole to KeyMappingInfo. There is no try here, so anything its
     * constructor throws reaches the caller.
     */
    public static EnumMap<DeviceExtraKey, Object> parseKeyMappingInfo(byte[] input) {
        EnumMap<DeviceExtraKey, Object> result = new EnumMap<>(DeviceExtraKey.class);

        KeyMappingInfo keyMappingInfo = new KeyMappingInfo(input);

        result.put(DeviceExtraKey.KeyMappingInfo, keyMappingInfo);

        return result;
    }


    /**
     * Only the first byte matters: 0x0d, 0x1b and 0x7f map to named keys and any other value gives
     * "Unknown Key". An empty array throws to the caller because nothing is caught.
     */
    public static EnumMap<DeviceExtraKey, Object> parseCaptureKeyPress(byte[] data) {
        EnumMap<DeviceExtraKey, Object> result = new EnumMap<>(DeviceExtraKey.class);

        String keyPressed = "Unknown Key";
        if (data[0] == (byte) 0x0d) {
            keyPressed = "Enter Key";
        } else if (data[0] == (byte) 0x1b) {
            keyPressed = "Cancel Key";
        } else if (data[0] == (byte) 0x7f) {
            keyPressed = "Clear Key";
        }

        result.put(DeviceExtraKey.CaptureKeyPress, keyPressed);

        return result;
    }

    /**
     * The reply is a run of entries, each a three-byte tag, a one-byte length and the value. Only
     * four tags are kept; entries with other tags are skipped by length. When encrypted EMV data
     * was found, TrackData.packEncryptedTrack then works on the filled map.
     */
    public static EnumMap<DeviceExtraKey, Object> parseRoamData(byte[] data) {
        EnumMap<DeviceExtraKey, Object> result = new EnumMap<>(DeviceExtraKey.class);

        try {
            result.put(DeviceExtraKey.FormatID, "77");

            // Subtracting 3 makes the loop below start an entry only while at least four bytes
            // remain. A reply shorter than 4 bytes fails the check and gets ResponseCode Error.
            int len = data.length - 3;
            if (len - 1 >= 0) {
                int index = 0;
                byte[] tagBytes = new byte[4];
                byte[] lenBytes = new byte[4];

                // entries of a 3-byte tag, a 1-byte length and the value
                while (index <= len - 1) {
                    // The backup is the same array, not a copy, so BigInteger sees the tag bytes
                    // just copied in. Byte 0 is never written and stays zero.
                    byte[] tagBytesBackup = tagBytes;
                    System.arraycopy(data, index, tagBytes, 1, 3);
                    index += 3;
                    // With a zero leading byte the value is never negative. For example, tag bytes
                    // DF 81 02 become 00 DF 81 02, which is 0x00DF8102.
                    int tag = new BigInteger(tagBytesBackup).intValue();
                    System.arraycopy(data, index, lenBytes, 3, 1);
                    index += 1;
                    // The length byte sits in the last of four bytes behind zeros, so 0x90 reads
                    // as 144 rather than -112.
                    int bytesLen = new BigInteger(lenBytes).intValue();
                    byte[] bytes = new byte[bytesLen];
                    System.arraycopy(data, index, bytes, 0, bytes.length);
                    index += bytes.length;

                    if (DeviceExtraKey.RoamEncryptedEMVdata.getTag() == tag) {
                        result.put(DeviceExtraKey.RoamEncryptedEMVdata, ByteUtil.bytesToHex(bytes));
                    } else if (DeviceExtraKey.KSN.getTag() == tag) {
                        result.put(DeviceExtraKey.KSN, new String(bytes, "UTF-8"));
                    } else if (DeviceExtraKey.ManuallyEnteredPAN.getTag() == tag) {
                        result.put(DeviceExtraKey.ManuallyEnteredPAN, new String(bytes, "UTF-8"));
                    } else if (DeviceExtraKey.ManuallyEnteredExpiryDate.getTag() == tag) {
                        result.put(DeviceExtraKey.ManuallyEnteredExpiryDate, new String(bytes, "UTF-8"));
                    }
                }

                if (result.containsKey(DeviceExtraKey.RoamEncryptedEMVdata)) {
                    TrackData.packEncryptedTrack(result);
                }
            } else {
                Logger2.debug(logTag, "empty response");
                result.put(DeviceExtraKey.ResponseCode, OperationResult.Error);
            }

        } catch (Exception ex) {
            Logger2.logException(logTag, ex);
            result.put(DeviceExtraKey.ResponseCode, OperationResult.Error);
        }

        return result;
    }


    /**
     * data is a hex string. Anything under 16 characters is refused as an invalid reply; otherwise
     * the whole string, including any extra characters, is stored as the pin block. A null
     * argument throws.
     */
    public static EnumMap<DeviceExtraKey, Object> parseEncryptedPinBlock(String data) {
        EnumMap<DeviceExtraKey, Object> result = new EnumMap<>(DeviceExtraKey.class);

        if (data.length() < 16) { //pin block
            result.put(DeviceExtraKey.ResponseCode, OperationResult.Error);
            result.put(DeviceExtraKey.ErrorCode, ErrorCode.InvalidCommandResponse);
        } else {
            result.put(DeviceExtraKey.EncryptedIsoPinBlock, data);
        }

        return result;
    }

    /**
     * Each track record is a status byte, a two-byte big-endian length and the data. Tracks 1, 2,
     * 3 and a virtual track follow in that order, and parsing stops at the first record whose
     * status is not zero or when the data ends. Only tracks 1 and 2 get a status key. A failed
     * first track still gets FormatID, CardType and applyTrackData along with the error.
     */
    public static EnumMap<DeviceExtraKey, Object> parseMagneticTracks(byte[] data) {
        EnumMap<DeviceExtraKey, Object> result = new EnumMap<>(DeviceExtraKey.class);

        byte[] track = new byte[1];

        try {
            int dataLen = data.length;
            System.arraycopy(data, 0, track, 0, track.length);
            putTrackStatus(result, track, 1);
            if (track[0] == (byte) 0x00) {
                // Masking with 0xFF stops sign extension. Bytes 0x01 0x80 give 1*256 + 128 = 384,
                // not 256 - 128.
                int trackDatalen = (data[1] & 0xFF) * 256 + (data[2] & 0xFF);
                byte[] trackData = new byte[trackDatalen];
                // Track 1 bytes are shifted up by 0x20 before hex encoding, so a byte 0x21 is
                // stored as 41. Tracks 2 and 3 use 0x30 instead, and the virtual track is copied
                // unchanged.
                for (int i = 0; i < trackDatalen; i++) trackData[i] = (byte) (data[i + 3] + 0x20);
                result.put(DeviceExtraKey.Track1Data, ByteUtil.bytesToHex(trackData));

                // The next record starts after this record's three header bytes and its data. For
                // a track 1 of 76 bytes that is offset 79.
                int trackBegin = (3 + trackDatalen);
                if (trackBegin < dataLen) {
                    System.arraycopy(data, trackBegin, track, 0, track.length);
                    putTrackStatus(result, track, 2);
                    if (track[0] == (byte) 0x00) {
                        trackDatalen = (data[trackBegin + 1] & 0xFF) * 256 + (data[trackBegin + 2] & 0xFF);
                        trackData = new byte[trackDatalen];
                        for (int i = 0; i < trackDatalen; i++)
                            trackData[i] = (byte) (data[trackBegin + i + 3] + 0x30);
                        result.put(DeviceExtraKey.Track2Data, ByteUtil.bytesToHex(trackData));

                        trackBegin = (3 + trackDatalen + trackBegin);
                        if (trackBegin < dataLen) {
                            System.arraycopy(data, trackBegin, track, 0, track.length);
                            if (track[0] == (byte) 0x00) {
                                trackDatalen = (data[trackBegin + 1] & 0xFF) * 256 + (data[trackBegin + 2] & 0xFF);
                                trackData = new byte[trackDatalen];
                                for (int i = 0; i < trackDatalen; i++)
                                    trackData[i] = (byte) (data[trackBegin + i + 3] + 0x30);
                                result.put(DeviceExtraKey.Track3Data, ByteUtil.bytesToHex(trackData));

                                trackBegin = (3 + trackDatalen + trackBegin);
                                if (trackBegin < dataLen) {
                                    System.arraycopy(data, trackBegin, track, 0, track.length);
                                    if (track[0] == (byte) 0x00) {
                                        trackDatalen = (data[trackBegin + 1] & 0xFF) * 256 + (data[trackBegin + 2] & 0xFF);
                                        trackData = new byte[trackDatalen];
                                        System.arraycopy(data, trackBegin + 3, trackData, 0, trackDatalen);
                                        result.put(DeviceExtraKey.VirtualTrackData, ByteUtil.bytesToHex(trackData));
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                result.put(DeviceExtraKey.ResponseCode, OperationResult.Error);
                result.put(DeviceExtraKey.ErrorCode, ErrorCode.TRACK_READ_ERROR);
            }

            // This swipe reply is tagged "97", unlike the "77" used by the EMV paths.
            result.put(DeviceExtraKey.FormatID, "97");
            result.put(DeviceExtraKey.CardType, CardTechnology.MagneticStripe);
            // applyTrackData reads the Track1Data and Track2Data hex just stored to fill PAN,
            // expiry and name.
            applyTrackData(result);
        } catch (Exception e) {
            Logger2.logException(logTag, e);
            result.put(DeviceExtraKey.ResponseCode, OperationResult.Error);
        }
        return result;
    }

    /**
     * The whole reply is kept as hex. The bytes after a header of 15 bytes (RP750x) or 13 bytes
     * (other models) are the serial number, trimmed of zero bytes and sanitised. For example, a
     * 29-byte reply from another model gives 16 serial bytes starting at offset 13.
     */
    public static EnumMap<DeviceExtraKey, Object> parseReaderCapabilities(ReaderModel terminalType, byte[] data) {
        EnumMap<DeviceExtraKey, Object> result = new EnumMap<>(DeviceExtraKey.class);

        try {
            int headerOffset = terminalType == ReaderModel.RP750x ? 15 : 13;

            int inputLength = data.length - headerOffset;

            result.put(DeviceExtraKey.TerminalCapabilities, ByteUtil.bytesToHex(data));

            // the reader serial number follows the header
            if (inputLength > 0) {
                byte[] serialNoBytes = new byte[inputLength];
                System.arraycopy(data, headerOffset, serialNoBytes, 0, inputLength);
                byte[] trimmedSerialNoBytes = ByteUtil.trimZeroBytes(serialNoBytes);

                result.put(DeviceExtraKey.Command, ReaderCommand.ReadCapabilities);
                result.put(DeviceExtraKey.InterfaceDeviceSerialNumber, StringUtil2.sanitizeAscii(new String(trimmedSerialNoBytes, "UTF-8")));
            } else
                Logger2.error("parseReaderCapabilities", "corrupt data");

        } catch (Exception e) {
            Logger2.logException(logTag, e);
        }

        return result;
    }

    /**
     * The reply is a fixed-width record; a length over 190 bytes selects the wider layout with
     * 64-byte string fields instead of 48. The layout is: a 16-byte terminal id, boot file,
     * control file, one user file, then three 10-byte fields for EMV kernel, key and PED versions.
     * The narrow layout therefore ends at 16 + 3*48 + 30 = 190 bytes.
     */
    public static EnumMap<DeviceExtraKey, Object> parseReaderVersionInfo(byte[] data) {
        EnumMap<DeviceExtraKey, Object> result = new EnumMap<>(DeviceExtraKey.class);

        List<String> userFiles = new ArrayList<>();
        List<String> keyFiles = new ArrayList<>();

        try {
            boolean isRp750x = data.length > 190;

            int bytesPerStringValue = isRp750x ? 64 : 48;

            // The raw reply is stored as text before any slicing, so it is present even if a later
            // slice throws.
            result.put(DeviceExtraKey.ReaderVersion, new String(data, "UTF-8"));

            TerminalInfo2.Builder terminalInfoBuilder = new TerminalInfo2.Builder(ByteUtil.utf8Slice(
                    data, 0, 16).trim());

            terminalInfoBuilder.withBootFile(ByteUtil.utf8Slice(
                    data, 16, bytesPerStringValue));

            terminalInfoBuilder.withControlFile(ByteUtil.utf8Slice(
                    data, 16 + bytesPerStringValue, bytesPerStringValue));

            userFiles.add(ByteUtil.utf8Slice(
                    data, 16 + bytesPerStringValue + bytesPerStringValue, bytesPerStringValue));

            terminalInfoBuilder.withEmvKernelVersion(ByteUtil.utf8Slice(
                    data, 16 + bytesPerStringValue + bytesPerStringValue + bytesPerStringValue, 10).trim());

            terminalInfoBuilder.withKeyVersion(ByteUtil.utf8Slice(
                    data, 16 + bytesPerStringValue + bytesPerStringValue + bytesPerStringValue + 10, 10));

            terminalInfoBuilder.withPedVersion(ByteUtil.utf8Slice(
                    data, 16 + bytesPerStringValue + bytesPerStringValue + bytesPerStringValue + 10 + 10, 10));

            // The wide layout continues at 238 with a 64-byte font field, then four 64-byte file
            // names at 302, 366, 430 and 494, a 32-byte serial at 558 and a 19-byte MAC field at
            // 590, which makes 609 bytes in all.
            if (isRp750x) {
                terminalInfoBuilder.withFontFileVersion(ByteUtil.utf8Slice(
                        data, 16 + bytesPerStringValue + bytesPerStringValue + bytesPerStringValue + 10 + 10 + 10, 64));

                String fullKeyFile1Name = ByteUtil.utf8Slice(
                        data,
                        16 + bytesPerStringValue + bytesPerStringValue + bytesPerStringValue + 10 + 10 + 10 + 64,
                        64);
                String fullKeyFile2Name = ByteUtil.utf8Slice(
                        data,
                        16 + bytesPerStringValue + bytesPerStringValue + bytesPerStringValue + 10 + 10 + 10 + 64 + 64,
                        64);
                String fullKeyFile3Name = ByteUtil.utf8Slice(
                        data,
                        16 + bytesPerStringValue + bytesPerStringValue + bytesPerStringValue + 10 + 10 + 10 + 64 + 64 + 64,
                        64);
                String fullKeyFile4Name = ByteUtil.utf8Slice(
                        data,
                        16 + bytesPerStringValue + bytesPerStringValue + bytesPerStringValue + 10 + 10 + 10 + 64 + 64 + 64 + 64,
                        64
                );

                // Each of the four names goes to the parameter list if hasPinFlag accepts it, and
                // to the user list otherwise, so the user list ends up with one to five entries.
                if (hasPinFlag(fullKeyFile1Name)) {
                    keyFiles.add(fullKeyFile1Name);
                } else {
                    userFiles.add(fullKeyFile1Name);
                }

                if (hasPinFlag(fullKeyFile2Name)) {
                    keyFiles.add(fullKeyFile2Name);
                } else {
                    userFiles.add(fullKeyFile2Name);
                }

                if (hasPinFlag(fullKeyFile3Name)) {
                    keyFiles.add(fullKeyFile3Name);
                } else {
                    userFiles.add(fullKeyFile3Name);
                }

                if (hasPinFlag(fullKeyFile4Name)) {
                    keyFiles.add(fullKeyFile4Name);
                } else {
                    userFiles.add(fullKeyFile4Name);
                }

                terminalInfoBuilder.withProductSerialNumber(StringUtil2.sanitizeAscii(ByteUtil.utf8Slice(
                        data, 16 + bytesPerStringValue + bytesPerStringValue + bytesPerStringValue + 10 + 10 + 10 + 64 + 64 + 64 + 64 + 64, 32)
                ));

                terminalInfoBuilder.withBluetoothMacAddress(StringUtil2.sanitizeAscii(ByteUtil.utf8Slice(
                        data, 16 + bytesPerStringValue + bytesPerStringValue + bytesPerStringValue + 10 + 10 + 10 + 64 + 64 + 64 + 64 + 64 + 32, 19)
                ));
            }

            // This is the last step, so any exception above leaves ReaderVersionInfo out while
            // ReaderVersion is still returned.
            result.put(
                    DeviceExtraKey.ReaderVersionInfo,
                    terminalInfoBuilder
                            .withUserFiles(userFiles)
                            .withParameterFiles(keyFiles)
                            .build()
            );

        } catch (Exception ex) {
            Logger2.logException(logTag, ex);
        }

        return result;
    }

    /**
     * The hex string holds 16 characters of pin block, then 20 of KSN, then an optional MAC. For
     * example, a 40-character string gives a MAC of its last 4 characters. Anything under 36
     * characters is refused as an invalid reply.
     */
    public static EnumMap<DeviceExtraKey, Object> parsePinBlockWithKsn(String data) {
        EnumMap<DeviceExtraKey, Object> result = new EnumMap<>(DeviceExtraKey.class);

        int dataLength = data.length();
        if (dataLength < 36) { //pin block
            result.put(DeviceExtraKey.ResponseCode, OperationResult.Error);
            result.put(DeviceExtraKey.ErrorCode, ErrorCode.InvalidCommandResponse);
        } else {
            result.put(DeviceExtraKey.EncryptedIsoPinBlock, data.substring(0, 16));
            result.put(DeviceExtraKey.KSN, data.substring(16, 36));

            if (dataLength > 36)
                result.put(DeviceExtraKey.MACData, data.substring(36));
        }

        return result;
    }

    /**
     * Returns the offset of the swipe marker in input, or -1 when it is absent, using the search
     * in indexOfBytes.
     */
    private static int findTrackStart(byte[] input) {
        byte[] trackStartBytes = new byte[]{
        };

        return indexOfBytes(input, trackStartBytes);
    }

    /**
     * Reads one track record starting at index: a track-number byte, two status bytes, a two-byte
     * big-endian length and the data. It returns the index just past the record, which
     * parseMagneticStripe uses to find the next one. For example, 02 00 00 00 05 and five bytes at
     * i store Track2Data and return i + 10.
     */
    static int parseTrackAt(byte[] input, int index, EnumMap<DeviceExtraKey, Object> result) {
        try {
            final byte trackNumber = input[index];
            index += 1;
            byte[] trackStatus = new byte[2];
            System.arraycopy(input, index, trackStatus, 0, trackStatus.length);
            index += trackStatus.length;
            // A track counts as read only when both status bytes are zero. Any other status keeps
            // the data out of the map, but the record is still skipped by its length.
            boolean success = trackStatus[0] == 0 && trackStatus[1] == 0;

            byte[] trackDataLenBytes = new byte[2];
            System.arraycopy(input, index, trackDataLenBytes, 0, trackDataLenBytes.length);
            index += trackDataLenBytes.length;
            int trackDataLen = (trackDataLenBytes[0] & 0xFF) * 256 + (trackDataLenBytes[1] & 0xFF);

            // putTrackStatus records status only for tracks 1 and 2; other track numbers are
            // ignored there.
            putTrackStatus(result, trackStatus, trackNumber);

            // The bounds check keeps a length that runs past the end from being copied. The index
            // still advances by that length below, which ends the caller's loop.
            if (success && trackDataLen > 0 && index + trackDataLen <= input.length) {
                byte[] trackData = new byte[trackDataLen];
                System.arraycopy(input, index, trackData, 0, trackDataLen);

                switch (trackNumber) {
                    case 1:
                        result.put(DeviceExtraKey.Track1Data, ByteUtil.bytesToHex(trackData));
                        break;
                    case 2:
                        result.put(DeviceExtraKey.Track2Data, ByteUtil.bytesToHex(trackData));
                        break;
                    case 3:
                        result.put(DeviceExtraKey.Track3Data, ByteUtil.bytesToHex(trackData));
                        break;
                    case 4:
                        result.put(DeviceExtraKey.VirtualTrackData, ByteUtil.bytesToHex(trackData));
                        break;
                    case 5:
                        result.put(DeviceExtraKey.VirtualTrack5Data, ByteUtil.bytesToHex(trackData));
                        break;
                    case 6:
                        result.put(DeviceExtraKey.VirtualTrack6Data, ByteUtil.bytesToHex(trackData));
                        break;
                    default:
                        // For a track number outside 1 to 6, index is set to the end, and the
                        // addition below pushes it further past the end, so the caller stops.
                        index = input.length;
                        break;
                }
            } else if (trackNumber < 1 || trackNumber > 4) {
                // unknown track type: stop parsing
                return input.length;
            }
            index += trackDataLen;
        } catch (Exception e) {
            Logger2.logException("Parse track data", e);
            // Jumping to the end is how an error ends the caller's loop over records.
            index = input.length;
        }

        return index;
    }

    /**
     * A plain left-to-right scan that returns the first offset where every byte of toFind matches,
     * or -1. The outer bound keeps i + j inside input, and when toFind is longer than input the
     * loop never runs.
     */
    private static int indexOfBytes(byte[] input, byte[] toFind) {
        for (int i = 0, length = input.length - toFind.length + 1; i < length; i++) {
            boolean found = true;
            int length1 = toFind.length;
            for (int j = 0; j < length1; j++) {
                if (input[i + j] != toFind[j]) {
                    found = false;
                    break;
                }
            }
            if (found) return i;
        }
        return -1;
    }

    /**
     * Copies length bytes from index and decodes them as UTF-8. A range outside data throws from
     * arraycopy, which is not caught here.
     */
    private static String decodeUtf8Slice(byte[] data, int index, int length) {
        byte[] bytes = new byte[length];
        System.arraycopy(data, index, bytes, 0, bytes.length);
        try {
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            // never happens...
            return "";
        }
    }

    /**
     * Fields are length-prefixed only when the tag is a DOL list or a variable-length binary
     * field; all other fields take exactly their maximum length.
     */
    private static EnumMap<DeviceExtraKey, Object> parseFields(List<DeviceExtraKey> deviceExtraKeys, byte[] data) {
        return parseParams(deviceExtraKeys, data, false);
    }

    /**
     * Walks the tags in list order from index 1, reading each field's length and bytes. Text
     * formats are stored as sanitised strings and other formats as hex. Each non-DOL-list value
     * that isValidValue accepts is also appended to the EMVTLVData builder. The result always gets
     * EMVTLVData and goes through applyTrackData, even after an error.
     */
    private static EnumMap<DeviceExtraKey, Object> parseParams(List<DeviceExtraKey> tags, byte[] data, boolean isParseFixedParams) {
        EnumMap<DeviceExtraKey, Object> result = new EnumMap<>(DeviceExtraKey.class);
        StringBuilder sb = new StringBuilder();

        try {
            if (tags == null || tags.size() == 0)
                result.put(DeviceExtraKey.ResponseCode, OperationResult.Error);

            int variableLen;
            // Index 0 holds the layout selector read by parseEmvResponse, so fields start at 1.
            int currIndex = 1;
            String tagData;
            for (DeviceExtraKey tag : tags) {
                Logger2.debug("VellerelReader", "parsing param " + tag.toString());

                if (isParseFixedParams || tag.isDolList() || tag.isVariableLength() && tag.getFormat() == DataFormat.BINARY) {
                    // The two prefix bytes form a big-endian length: 0x01 0x05 gives 261. Masking
                    // the low byte keeps 0x85 as 133.
                    variableLen = data[currIndex] << 8 | (data[currIndex + 1] & 0x00FF);
                    currIndex = currIndex + 2;

                    // A length outside the tag's limits is only logged; the field is still read
                    // with that length.
                    if (variableLen != 0 && (variableLen < tag.getMinLength() || variableLen > tag.getMaxLength()))
                        Logger2.debug("VellerelReader", "param length is inconsistent");
                    else
                        Logger2.debug("VellerelReader", "param variableLength:: " + variableLen);
                } else {
                    variableLen = tag.getMaxLength();
                    Logger2.debug("VellerelReader", "param isFixedLength:: " + variableLen);
                }

                String newTagValue = "";
                // A zero length stores an empty string for the tag and consumes nothing beyond the
                // prefix.
                if (variableLen > 0) {
                    byte[] tempBuff = new byte[variableLen];
                    System.arraycopy(data, currIndex, tempBuff, 0, variableLen);

                    tagData = "";
                    if (tag.getFormat() == DataFormat.ALPHABETIC || tag.getFormat() == DataFormat.ALPHANUMERIC || tag.getFormat() == DataFormat.ALPHANUMERIC_SPECIALCHARACTERS) {
                        // Zero bytes are trimmed for the text formats. If trimming returns null,
                        // the hex keeps the untrimmed bytes and the text value stays empty.
                        byte[] trimmedBytes = ByteUtil.trimZeroBytes(tempBuff);

                        if (trimmedBytes != null) {
                            newTagValue = StringUtil2.sanitizeAscii(new String(trimmedBytes, "UTF-8"));
                            tagData = ByteUtil.bytesToHex(trimmedBytes);
                        } else {
                            tagData = ByteUtil.bytesToHex(tempBuff);
                        }
                    } else {
                        tagData = ByteUtil.bytesToHex(tempBuff);
                        newTagValue = tagData;
                    }

                    Logger2.debug("VellerelReader", "tag-" + tag.toString() + "::value length-" + newTagValue.length());

                    // isValidValue rejects values only for PANSequenceNumber; a rejected value is
                    // left out of both the map and the TLV string.
                    if (isValidValue(tag, tagData))
                        result.put(tag, newTagValue);

                    currIndex += variableLen;

                    // add valid values of tags that are not DOL lists to the EMV TLV data
                    if (!tag.isDolList() && isValidValue(tag, tagData))
                    {
                        if (variableLen > 0xff) {
                            sb.append(String.format("", tag.getEmvId(), tagData.length() / 2, tagData));
                        } else {
                            sb.append(String.format("", tag.getEmvId(), tagData.length() / 2, tagData));
                        }
                    }
                } else
                    result.put(tag, "");
            }

            Logger2.debug("VellerelReader", "input length" + data.length + " currIndex " + currIndex);
        } catch (Exception ex) {
            // An exception is ignored when the tag list holds both KSN and EncryptedTrack and
            // every other tag has already been stored. In every other case the error and
            // InvalidCommandResponse are recorded.
            if (!hasAllFieldsParsed(tags, result)) {
                Logger2.logException(logTag, ex);
                result.put(DeviceExtraKey.ResponseCode, OperationResult.Error);
                result.put(DeviceExtraKey.ErrorCode, ErrorCode.InvalidCommandResponse);
            }
        }

        result.put(DeviceExtraKey.EMVTLVData, sb.toString());

        applyTrackData(result);

        return result;
    }

    /**
     * The first byte gives the string length and the string follows from index 1. For example, 03
     * 41 42 43 gives "ABC".
     */
    static EnumMap<DeviceExtraKey, Object> parseSingleString(byte[] data, DeviceExtraKey deviceExtraKey) {
        EnumMap<DeviceExtraKey, Object> result = new EnumMap<>(DeviceExtraKey.class);
        byte lengthOfChallenge = data[0];
        result.put(deviceExtraKey, decodeUtf8Slice(data, 1, lengthOfChallenge));
        return result;
    }

    /**
     * Fills card fields from track strings already in map. Because putCardData never overwrites a
     * key, the order track 2, track 1, then track 2 equivalent decides which source wins for each
     * field. Virtual track 5 fills in only when PAN is missing or empty, while virtual track 6
     * overwrites its fields unconditionally.
     */
    private static void applyTrackData(EnumMap<DeviceExtraKey, Object> map) {
        String track5Data = null;
        String track6Data = null;

        Track1Data track1Data = Track1Data.parse(
                map.get(DeviceExtraKey.Track1Data) != null
                        ? map.get(DeviceExtraKey.Track1Data).toString()
                        : null
        );
        Track2Data track2Data = Track2Data.parse(
                map.get(DeviceExtraKey.Track2Data) != null
                        ? map.get(DeviceExtraKey.Track2Data).toString()
                        : null
        );
        Track2AltData track2AltData = Track2AltData.parse(
                map.get(DeviceExtraKey.Track2EquivalentData) != null
                        ? map.get(DeviceExtraKey.Track2EquivalentData).toString()
                        : null
        );

        // These keys come from parseTrackAt for tracks 5 and 6, or from parseParams when a tag
        // list includes them.
        if (map.containsKey(DeviceExtraKey.VirtualTrack5Data))
            track5Data = map.get(DeviceExtraKey.VirtualTrack5Data).toString();

        if (map.containsKey(DeviceExtraKey.VirtualTrack6Data))
            track6Data = map.get(DeviceExtraKey.VirtualTrack6Data).toString();

        if (track2Data != null)
            putCardData(track2Data, map);

        if (track1Data != null)
            putCardData(track1Data, map);

        if (track2AltData != null)
            putCardData(track2AltData, map);

        if (track5Data != null && (!map.containsKey(DeviceExtraKey.PAN) || TextUtils.isEmpty((String) map.get(DeviceExtraKey.PAN)))) {
            // Hex offsets count two characters per byte: the first 12 characters (6 bytes) become
            // PAN, the next 6 become the service code, and any remainder becomes the cardholder
            // name.
            if (track5Data.length() >= 12)
                map.put(DeviceExtraKey.PAN, HexConverter.hexToString(track5Data.substring(0, 12)));
            if (track5Data.length() >= 18)
                map.put(DeviceExtraKey.ServiceCode, HexConverter.hexToString(track5Data.substring(12, 18)));
            if (track5Data.length() > 18)
                map.put(DeviceExtraKey.CardHolderName, HexConverter.hexToString(track5Data.substring(18)));
        }

        if (track6Data != null) {
            // The layout is 12 characters of first six PAN digits, 8 of last four, 8 of expiry and
            // 6 of service code, with the name after character 34. A 40-character value gives a
            // name from its last 6 hex characters.
            if (track6Data.length() >= 12)
                map.put(DeviceExtraKey.First6PANDigits, HexConverter.hexToString(track6Data.substring(0, 12)));
            if (track6Data.length() >= 20)
                map.put(DeviceExtraKey.Last4PANDigits, HexConverter.hexToString(track6Data.substring(12, 20)));
            if (track6Data.length() >= 28)
                map.put(DeviceExtraKey.CardExpDate, HexConverter.hexToString(track6Data.substring(20, 28)));
            if (track6Data.length() >= 34)
                map.put(DeviceExtraKey.ServiceCode, HexConverter.hexToString(track6Data.substring(28, 34)));
            if (track6Data.length() > 34)
                map.put(DeviceExtraKey.CardHolderName, HexConverter.hexToString(track6Data.substring(34)));
        }
    }

    /**
     * Stores the status bytes as hex under the status key for track 1 or 2; any other track number
     * stores nothing.
     */
    private static void putTrackStatus(EnumMap<DeviceExtraKey, Object> result, byte[] status, int track) {
        String hexStatus = ByteUtil.bytesToHex(status);
        switch (track) {
            case 1:
                result.put(DeviceExtraKey.Track1Status, hexStatus);
                break;
            case 2:
                result.put(DeviceExtraKey.Track2Status, hexStatus);
            default:
                break;
        }
    }

    /**
     * Each field is set only when the key is absent and the track supplies a non-empty value, so
     * the first track passed in keeps precedence.
     */
    private static void putCardData(TrackData card, EnumMap<DeviceExtraKey, Object> result) {
        if (
                (!result.containsKey(DeviceExtraKey.Last4PANDigits) && !TextUtils.isEmpty(card.getLastFour())))
            result.put(DeviceExtraKey.Last4PANDigits, card.getLastFour());
        if (
                (!result.containsKey(DeviceExtraKey.PAN) && !TextUtils.isEmpty(card.getPan())))
            result.put(DeviceExtraKey.PAN, card.getPan());
        if (
                (!result.containsKey(DeviceExtraKey.RedactedCardNumber) && !TextUtils.isEmpty(card.getMaskedPan())))
            result.put(DeviceExtraKey.RedactedCardNumber, card.getMaskedPan());
        if (
                (!result.containsKey(DeviceExtraKey.CardHolderName) && !TextUtils.isEmpty(card.getCardholderName())))
            result.put(DeviceExtraKey.CardHolderName, card.getCardholderName());
        if (
                (!result.containsKey(DeviceExtraKey.CardExpDate) && !TextUtils.isEmpty(card.getExpirationDate())))
            result.put(DeviceExtraKey.CardExpDate, card.getExpirationDate());
    }

    /**
     * The flag is character 22 of the name (index 21), either 'p' or 'P'. A name shorter than 22
     * characters throws; parseReaderVersionInfo catches that, and ReaderVersionInfo is then left
     * out.
     */
    private static boolean hasPinFlag(String input) {
        @SuppressWarnings("ConstantConditions")
        char c = input.charAt(21);
        return (c == 'p' || c == 'P');
    }

    /**
     * Checks that required fields have been parsed. Applies only when both KSN and EncryptedTrack
     * are required; those two fields are ignored.
     *
     * @param tags   The required fields.
     * @param result The parsed fields.
     * @return true when all required fields other than KSN and EncryptedTrack have been parsed.
     */
    private static boolean hasAllFieldsParsed(List<DeviceExtraKey> tags, EnumMap<DeviceExtraKey, Object> result) {
        // If either of the two keys is missing from the list, the result is false, so parseParams
        // treats the exception as an error.
        if (tags.contains(DeviceExtraKey.KSN) && tags.contains(DeviceExtraKey.EncryptedTrack)) {
            for (DeviceExtraKey tag : tags) {
                // apart from KSN and EncryptedTrack, everything MUST have been parsed.
                if (DeviceExtraKey.KSN != tag &&
                        DeviceExtraKey.EncryptedTrack != tag &&
                        !result.containsKey(tag)) {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    /**
     * Only PANSequenceNumber is checked, by matching the hex value against a regular expression;
     * all other tags pass.
     */
    private static boolean isValidValue(DeviceExtraKey tag, String parsedValue) {
        switch (tag) {
            case PANSequenceNumber:
                return !parsedValue.matches("");
            default:
                return true;
        }
    }

    /**
     * Unlike parseFields, every tag here is read with a two-byte length prefix, whatever its
     * format.
     */
    private static EnumMap<DeviceExtraKey, Object> parseFixedParams(List<DeviceExtraKey> tags, byte[] outputArray) {
        return parseParams(tags, outputArray, true);
    }

    /**
     * After the selector byte, byte 1 gives the entry count. Each entry is a length byte, the AID
     * bytes, a label length byte, the label and one priority byte. For example, a 7-byte AID with
     * a 4-character label spans 1 + 7 + 1 + 4 + 1 = 14 bytes.
     */
    private static List<EmvAid> parseAidList(byte[] input) {
        List<EmvAid> aids = new ArrayList<>();

        try {
            int index = 1;
            byte entryCount = input[index];
            index++;

            for (int i = 0; i < entryCount; i++) {
                byte aidLength = input[index];
                index++;
                byte[] aid = new byte[aidLength];
                System.arraycopy(input, index, aid, 0, aid.length);
                String aidStr = ByteUtil.bytesToHex(aid);
                // Two hex characters per byte make this advance equal to the AID length.
                index += aidStr.length() / 2;

                byte labelLength = input[index];
                index++;
                byte[] label = new byte[labelLength];
                System.arraycopy(input, index, label, 0, label.length);
                String labelStr = new String(label, "UTF-8");
                index += label.length;

                int priorityLength = 1;
                byte[] priority = new byte[priorityLength];
                System.arraycopy(input, index, priority, 0, priority.length);
                String priorityStr = String.format("", (int) priority[0] & 0xFF);
                index += priority.length;

                aids.add(new EmvAid(aidStr, priorityStr, labelStr));
            }
        } catch (Exception ex) {
            Logger2.logException(logTag, ex);
        }
        return aids;
    }

    /**
     * 0x00 maps to removed and 0xff to inserted; any other value, an empty array or null gives
     * Unknown.
     */
    static CardInsertionState parseCardInsertion(byte[] data) {
        CardInsertionState result = CardInsertionState.Unknown;
        if (data != null && data.length > 0) {
            if (data[0] == (byte) 0x00) {
                result = CardInsertionState.FullyRemoved;
            } else if (data[0] == (byte) 0xff) {
                result = CardInsertionState.FullyInserted;
            }
        }

        return result;
    }

    /**
     * The result is true only when the first byte is 0xff; null, empty or any other value gives
     * false.
     */
    static boolean isCardInserted(byte[] data) {
        boolean result = false;
        if (data != null && data.length > 0) {
            if (data[0] != (byte) 0x00 && data[0] == (byte) 0xff) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Replies shorter than 8 bytes give an empty map. Otherwise byte 5 carries the status: values
     * 1 to 5 map to specific errors, and any other value adds no error. The raw hex is always
     * included.
     */
    static EnumMap<DeviceExtraKey, Object> parseRsaOaepImportResponse(byte[] data) {
        EnumMap<DeviceExtraKey, Object> result = new EnumMap<>(DeviceExtraKey.class);

        if (data != null && data.length >= 8) {
            if (data[5] == (byte) 0x01) {
                result.put(DeviceExtraKey.ResponseCode, OperationResult.Error);
                result.put(DeviceExtraKey.ErrorCode, ErrorCode.RsaOaepInvalidRequest);
            } else if (data[5] == (byte) 0x02) {
                result.put(DeviceExtraKey.ResponseCode, OperationResult.Error);
                result.put(DeviceExtraKey.ErrorCode, ErrorCode.RsaOaepParentCertificateNotFound);
            } else if (data[5] == (byte) 0x03) {
                result.put(DeviceExtraKey.ResponseCode, OperationResult.Error);
                result.put(DeviceExtraKey.ErrorCode, ErrorCode.RsaOaepValidationFailed);
            } else if (data[5] == (byte) 0x04) {
                result.put(DeviceExtraKey.ResponseCode, OperationResult.Error);
                result.put(DeviceExtraKey.ErrorCode, ErrorCode.RsaOaepPrimaryKeyNotFound);
            } else if (data[5] == (byte) 0x05) {
                result.put(DeviceExtraKey.ResponseCode, OperationResult.Error);
                result.put(DeviceExtraKey.ErrorCode, ErrorCode.RsaOaepEncyryptionKeyIdNotFound);
            }

            result.put(DeviceExtraKey.RawResponse, ByteUtil.bytesToHex(data));
        }

        return result;
    }

    /**
     * Walks the track records from index 1 with parseTrackAt until the index reaches the end. It
     * then looks for the marker that precedes the KSN and encrypted track and reads those two
     * fields, and finally applies track data.
     */
    private static EnumMap<DeviceExtraKey, Object> parseMagneticStripe(byte[] data) {
        EnumMap<DeviceExtraKey, Object> result = new EnumMap<>(DeviceExtraKey.class);

        try {
            int currentIndex = 1;
            int totalDataLen = data.length;
            while (currentIndex < totalDataLen) {
                currentIndex = parseTrackAt(data, currentIndex, result);
            }

            int fc = indexOfBytes(
                    data,
                    new byte[]{}
            );

            if (-1 != fc) {
                // The KSN length byte sits three bytes after the marker and the KSN starts right
                // after it.
                final int length = data[fc + 3];
                final int start = fc + 4;
                final int end = start + length;

                byte[] ksn = new byte[length];
                System.arraycopy(data, start, ksn, 0, ksn.length);

                // Cutting to 20 characters needs a KSN of at least 20 characters. A shorter one
                // throws, and the catch adds Error while keeping the track fields already stored.
                result.put(DeviceExtraKey.KSN, new String(ksn, "UTF-8").substring(0, 20));

                // parse encrypted track data: three bytes are skipped, the next byte is the data length
                int index = end;
                // Three bytes after the KSN are skipped. The fourth is the length, which uses the
                // same one-byte or multi-byte form as parseEncryptedTrackKsn, with a high bit
                // meaning that the low seven bits count the length bytes that follow.
                int payloadLen = data[index + 1 + 1 + 1];
                index += 4;

                if ((payloadLen & 0x80) > 0) {
                    // multi-byte length.
                    int payloadLengthOfLength = payloadLen & 0x7F;

                    byte[] payLengthBytes = new byte[payloadLengthOfLength];
                    System.arraycopy(data, index, payLengthBytes, 0, payLengthBytes.length);
                    payloadLen = HexConverter.bytesToInt(payLengthBytes);
                    index += payloadLengthOfLength;
                }

                byte[] encryptedTrackBytes = new byte[payloadLen];
                System.arraycopy(data, index, encryptedTrackBytes, 0, encryptedTrackBytes.length);

                result.put(DeviceExtraKey.EncryptedTrack, ByteUtil.bytesToHex(encryptedTrackBytes));
            }

            result.put(DeviceExtraKey.CardType, CardTechnology.MagneticStripe);
            applyTrackData(result);
        } catch (Exception e) {
            Logger2.logException(logTag, e);
            result.put(DeviceExtraKey.ResponseCode, OperationResult.Error);
        }

        return result;
    }

    /**
     * Works like the import reply: it needs at least 8 bytes, reads the status from byte 5 (values
     * 1 to 4 map to errors) and always stores the raw hex.
     */
    static EnumMap<DeviceExtraKey, Object> parseRsaOaepKeyDeleteResponse(byte[] data) {
        EnumMap<DeviceExtraKey, Object> result = new EnumMap<>(DeviceExtraKey.class);

        if (data != null && data.length >= 8) {
            if (data[5] == (byte) 0x01) {
                result.put(DeviceExtraKey.ResponseCode, OperationResult.Error);
                result.put(DeviceExtraKey.ErrorCode, ErrorCode.RsaOaepInvalidRequest);
            } else if (data[5] == (byte) 0x02) {
                result.put(DeviceExtraKey.ResponseCode, OperationResult.Error);
                result.put(DeviceExtraKey.ErrorCode, ErrorCode.RsaOaepKeyNotFound);
            } else if (data[5] == (byte) 0x03) {
                result.put(DeviceExtraKey.ResponseCode, OperationResult.Error);
                result.put(DeviceExtraKey.ErrorCode, ErrorCode.RsaOaepKeyCurrentlyInUse);
            } else if (data[5] == (byte) 0x04) {
                result.put(DeviceExtraKey.ResponseCode, OperationResult.Error);
                result.put(DeviceExtraKey.ErrorCode, ErrorCode.RsaOaepFileSystemFailure);
            }

            result.put(DeviceExtraKey.RawResponse, ByteUtil.bytesToHex(data));
        }

        return result;
    }

    /**
     * Reads the block after the swipe marker: a length byte three bytes past the marker, in the
     * same high-bit multi-byte form, then the data, stored as hex. There is no try here, so a
     * short reply throws into parseEmvResponse, which records the error.
     */
    private static EnumMap<DeviceExtraKey, Object> parseSwipedData(byte[] data) {
        EnumMap<DeviceExtraKey, Object> result = new EnumMap<>(DeviceExtraKey.class);

        int fc = findTrackStart(data);
        if (-1 != fc) {
            int index = fc + 3;
            int payloadLen = data[index];
            index += 1;

            if ((payloadLen & 0x80) > 0) {
                // multi-byte length.
                int payloadLengthOfLength = payloadLen & 0x7F;

                byte[] payLengthBytes = new byte[payloadLengthOfLength];
                System.arraycopy(data, index, payLengthBytes, 0, payLengthBytes.length);
                payloadLen = HexConverter.bytesToInt(payLengthBytes);
                index += payloadLengthOfLength;
            }

            // parse encrypted track data
            byte[] encryptedTrackBytes = new byte[payloadLen];
            System.arraycopy(data, index, encryptedTrackBytes, 0, encryptedTrackBytes.length);

            result.put(DeviceExtraKey.SwipedDataWKPAN, ByteUtil.bytesToHex(encryptedTrackBytes));
        }

        return result;
    }

    /**
     * It needs at least 8 bytes, maps status byte 5 values 1 to 4 to errors and always stores the
     * raw hex.
     */
    static EnumMap<DeviceExtraKey, Object> parseRsaOaepSignResponse(byte[] data) {
        EnumMap<DeviceExtraKey, Object> result = new EnumMap<>(DeviceExtraKey.class);

        if (data != null && data.length >= 8) {
            if (data[5] == (byte) 0x01) {
                result.put(DeviceExtraKey.ResponseCode, OperationResult.Error);
                result.put(DeviceExtraKey.ErrorCode, ErrorCode.RsaOaepInvalidRequest);
            } else if (data[5] == (byte) 0x02) {
                result.put(DeviceExtraKey.ResponseCode, OperationResult.Error);
                result.put(DeviceExtraKey.ErrorCode, ErrorCode.RsaOaepKeyWithSameNameExists);
            } else if (data[5] == (byte) 0x03) {
                result.put(DeviceExtraKey.ResponseCode, OperationResult.Error);
                result.put(DeviceExtraKey.ErrorCode, ErrorCode.RsaOaepSignatureCheckFailed);
            } else if (data[5] == (byte) 0x04) {
                result.put(DeviceExtraKey.ResponseCode, OperationResult.Error);
                result.put(DeviceExtraKey.ErrorCode, ErrorCode.RsaOaepFileSystemFailure);
            }

            result.put(DeviceExtraKey.RawResponse, ByteUtil.bytesToHex(data));
        }

        return result;
    }

    /**
     * Only replies longer than 448 bytes are accepted; anything else returns
     * CertificateFilesVersionInfoNotAvailable. Seven 64-byte version fields fill offsets 0 to 447.
     * Four 64-byte certificate names follow at 448, 512, 576 and 640, so the full record is 704
     * bytes.
     */
    public static EnumMap<DeviceExtraKey, Object> parseCertificateVersionInfo(byte[] data) {
        EnumMap<DeviceExtraKey, Object> result = new EnumMap<>(DeviceExtraKey.class);

        KeyConfig.Builder keyConfigBuilder = new KeyConfig.Builder();

        try {
            boolean isRp750x = data.length > 448;

            if (!isRp750x) {
                result.put(DeviceExtraKey.ResponseCode, OperationResult.Error);
                result.put(DeviceExtraKey.ErrorCode, ErrorCode.CertificateFilesVersionInfoNotAvailable);
                return result;
            }

            keyConfigBuilder.flrcVersion(ByteUtil.utf8Slice(
                    data, 0, 64
            ));

            keyConfigBuilder.fsrcVersion(ByteUtil.utf8Slice(
                    data, 0 + 64, 64
            ));

            keyConfigBuilder.alrcVersion(ByteUtil.utf8Slice(
                    data, 0 + 64 + 64, 64
            ));

            keyConfigBuilder.asrcVersion(ByteUtil.utf8Slice(
                    data, 0 + 64 + 64 + 64, 64
            ));

            keyConfigBuilder.brcVersion(ByteUtil.utf8Slice(
                    data, 0 + 64 + 64 + 64 + 64, 64
            ));

            keyConfigBuilder.ercVersion(ByteUtil.utf8Slice(
                    data, 0 + 64 + 64 + 64 + 64 + 64, 64
            ));

            keyConfigBuilder.tarcVersion(ByteUtil.utf8Slice(
                    data, 0 + 64 + 64 + 64 + 64 + 64 + 64, 64
            ));

            if (isRp750x) {
                keyConfigBuilder.imsRootCa(StringUtil2.sanitizeAscii(ByteUtil.utf8Slice(
                        data, 0 + 64 + 64 + 64 + 64 + 64 + 64 + 64, 64
                )));

                keyConfigBuilder.rkmsSigningCertificate(StringUtil2.sanitizeAscii(ByteUtil.utf8Slice(
                        data, 0 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64, 64
                )));

                keyConfigBuilder.rkmsEncryptionCertificate(StringUtil2.sanitizeAscii(ByteUtil.utf8Slice(
                        data, 0 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64, 64
                )));

                keyConfigBuilder.customerCertificate(StringUtil2.sanitizeAscii(ByteUtil.utf8Slice(
                        data, 0 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64, 64
                )));
            }

            // The config is stored last, so if any slice above throws, the exception is logged and
            // the map stays empty.
            result.put(
                    DeviceExtraKey.CertificateFilesVersionInfo,
                    keyConfigBuilder.build()
            );

        } catch (Exception ex) {
            Logger2.logException(logTag, ex);
        }

        return result;
    }

    /**
     * An empty array returns -1 in place of a count; otherwise all bytes are converted by
     * HexConverter.bytesToInt.
     */
    public static int parseCountOrMinusOne(byte[] input) {
        if (input.length == 0) return -1;

        return HexConverter.bytesToInt(input);
    }

    /**
     * Byte 0 is a flag that is true for any non-zero value, and the remaining bytes form the key
     * text in the platform default charset. An empty array throws on the first read.
     */
    public static Map<String, Object> parseLogKeyInfo(byte[] input) {
        Map<String, Object> result = new HashMap<>();

        result.put("logRemainingIndicatorKey", input[0] != 0x00);
        result.put("logKey", new String(Arrays.copyOfRange(input, 1, input.length)));

        return result;
    }

    /**
     * The reply is 18 consecutive 4-byte counters at offsets 0 to 68, 72 bytes in total. Each is
     * converted by HexConverter.bytesToInt through one reused buffer. A short reply keeps the
     * counters read before the failing copy and adds Error with InvalidCommandResponse.
     */
    public static EnumMap<DeviceExtraKey, Object> parseDeviceStatistics(byte[] data) {
        EnumMap<DeviceExtraKey, Object> result = new EnumMap<>(DeviceExtraKey.class);

        byte[] numBytes = new byte[4];
        try {
            // 0
            System.arraycopy(data, 0, numBytes, 0, numBytes.length);
            result.put(DeviceExtraKey.SystemCountPowerON, HexConverter.bytesToInt(numBytes));

            // 4
            System.arraycopy(data, 0 + 4, numBytes, 0, numBytes.length);
            result.put(DeviceExtraKey.SystemCountKeyHit, HexConverter.bytesToInt(numBytes));

            // 8
            System.arraycopy(data, 0 + 4 + 4, numBytes, 0, numBytes.length);
            result.put(DeviceExtraKey.SystemCountTotalSwipes, HexConverter.bytesToInt(numBytes));

            // 12
            System.arraycopy(data, 0 + 4 + 4 + 4, numBytes, 0, numBytes.length);
            result.put(DeviceExtraKey.SystemCountAudioJackInsertions, HexConverter.bytesToInt(numBytes));

            // 16
            System.arraycopy(data, 0 + 4 + 4 + 4 + 4, numBytes, 0, numBytes.length);
            result.put(DeviceExtraKey.SystemCountUSBEvent, HexConverter.bytesToInt(numBytes));

            // 20
            System.arraycopy(data, 0 + 4 + 4 + 4 + 4 + 4, numBytes, 0, numBytes.length);
            result.put(DeviceExtraKey.SystemCountBadSwipes, HexConverter.bytesToInt(numBytes));

            // 24
            System.arraycopy(data, 0 + 4 + 4 + 4 + 4 + 4 + 4, numBytes, 0, numBytes.length);
            result.put(DeviceExtraKey.SystemCountFallbackSwipes, HexConverter.bytesToInt(numBytes));

            // 28
            System.arraycopy(data, 0 + 4 + 4 + 4 + 4 + 4 + 4 + 4, numBytes, 0, numBytes.length);
            result.put(DeviceExtraKey.SystemCountChipInsertions, HexConverter.bytesToInt(numBytes));

            // 32
            System.arraycopy(data, 0 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4, numBytes, 0, numBytes.length);
            result.put(DeviceExtraKey.SystemCountPowerOnFailForChipCards, HexConverter.bytesToInt(numBytes));

            // 36
            System.arraycopy(data, 0 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4, numBytes, 0, numBytes.length);
            result.put(DeviceExtraKey.SystemCountAPDUFailForChipCards, HexConverter.bytesToInt(numBytes));

            // 40
            System.arraycopy(data, 0 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4, numBytes, 0, numBytes.length);
            result.put(DeviceExtraKey.SystemCountRFWupa, HexConverter.bytesToInt(numBytes));

            // 44
            System.arraycopy(data, 0 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4, numBytes, 0, numBytes.length);
            result.put(DeviceExtraKey.SystemCountClessActivateFail, HexConverter.bytesToInt(numBytes));

            // 48
            System.arraycopy(data, 0 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4, numBytes, 0, numBytes.length);
            result.put(DeviceExtraKey.SystemCountClessAPDUFail, HexConverter.bytesToInt(numBytes));

            // 52
            System.arraycopy(data, 0 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4, numBytes, 0, numBytes.length);
            result.put(DeviceExtraKey.SystemCountCharges, HexConverter.bytesToInt(numBytes));

            // 56
            System.arraycopy(data, 0 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4, numBytes, 0, numBytes.length);
            result.put(DeviceExtraKey.SystemCountBluetoothConnectionsLost, HexConverter.bytesToInt(numBytes));

            // 60
            System.arraycopy(data, 0 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4, numBytes, 0, numBytes.length);
            result.put(DeviceExtraKey.SystemCountOutOfBattery, HexConverter.bytesToInt(numBytes));

            // 64
            System.arraycopy(data, 0 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4, numBytes, 0, numBytes.length);
            result.put(DeviceExtraKey.SystemCountCompleteCharge, HexConverter.bytesToInt(numBytes));

            // 68
            System.arraycopy(data, 0 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4, numBytes, 0, numBytes.length);
            result.put(DeviceExtraKey.SystemCountCommands, HexConverter.bytesToInt(numBytes));
        } catch (Exception e) {
            Logger2.logException("parseDeviceStatistics", e);
            result.put(DeviceExtraKey.ResponseCode, OperationResult.Error);
            result.put(DeviceExtraKey.ErrorCode, ErrorCode.InvalidCommandResponse);
        }

        return result;
    }
}
