/*
 * Builds reader commands as uppercase hex text. The DOL, AID, key, selection and transaction
 * builders share one frame: a fixed header and sub-code, then a payload length in four hex digits,
 * then the payload, then a trailing 00. The length counts bytes, so it is the number of hex
 * characters divided by two. The transaction builders fill the payload with tag-length-value
 * entries from a key map, using the tag set that TransactionTagRules gives for the command. The
 * remaining methods return fixed strings.
 */
package app.device;

import app.emv.Logger2;
import app.emv.TransactionTagRules;
import app.reader.config.EmvAid;
import app.reader.config.KeyPress;
import app.reader.config.RsaPublicKeyInfo;
import app.reader.model.DeviceExtraKey;
import app.reader.model.ReaderCommand;
import app.reader.model.ReaderModel;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VellerelCommandHelper {

	private static final String TAG = "VellerelCommandHelper";

	public static String getConfigureDOLListCommand(ReaderCommand command, List<DeviceExtraKey> deviceExtraKeys) {
		StringBuilder businessCmd = new StringBuilder();
		StringBuilder dataElement = new StringBuilder();

		businessCmd.append("FF8107");

		// Each key adds its hex form plus one tag byte, and tags above 0xFF are written as FF. For
		// example, two keys with four-character hex forms and small tags give 12 characters of
		// data, so the length field is 0006.
		for ( DeviceExtraKey key : deviceExtraKeys ) {
			dataElement.append(key.toHexString());
			if ( key.getTag() > 0xFF ) {
				dataElement.append("FF");
			} else {
				dataElement.append(String.format("%02X", key.getTag()));
			}
		}

		// The mode byte follows the header; any command outside the five DOL kinds yields null.
		switch (command) {
			case ConfigureAmountDOLData :
				businessCmd.append("00");
				break;
			case ConfigureOnlineDOLData:
				businessCmd.append("01");
				break;
			case ConfigureResponseDOLData:
				businessCmd.append("02");
				break;
			case ConfigureContactlessResponseDOLData:
				businessCmd.append("03");
				break;
			case ConfigureContactlessOnlineDOLData:
				businessCmd.append("04");
				break;
			default:
				return null;
		}

		businessCmd.append(String.format("%04X", dataElement.length()/2));
		businessCmd.append(dataElement);
		businessCmd.append("00");

		Logger2.debug(TAG, "getConfigureDOLListCommand::" + businessCmd.toString());
		return businessCmd.toString();
	}

	public static String getSetParameterCommand(int value) {
		// Values up to 0xFF are written as two hex digits and larger ones as four, with 02 in
		// place of 01: 0x1F4 gives FF8804000201F400.
		if ( value > 0xFF ) {
			return String.format("FF88040002%04X00", value);
		} else {
			return String.format("FF88040001%02X00", value);
		}
	}

	public static String getSelectApplicationCommand(Map<DeviceExtraKey, Object> extraKeys) {
		// If the ApplicationIdentifier entry is missing, aid is null and the length call throws.
		// The AID is already hex text, so a 14-character AID gives length 0007.
		String aid = (String)extraKeys.get(DeviceExtraKey.ApplicationIdentifier);
		return "FF811200" + String.format("%04X", aid.length()/2) + aid + "00";
	}

	public static String getSetOptionCommand(int value) {
		// Uses the same one-byte or two-byte choice as getSetParameterCommand, under a different
		// header.
		if ( value > 0xFF ) {
			return String.format("FF88040102%04X00", value);
		} else {
			return String.format("FF88040101%02X00", value);
		}
	}

	public static String getSubmitAIDsListCommand(ReaderCommand cmd, List<EmvAid> aids) {

		StringBuilder submitAidsCmdSb = new StringBuilder();
		StringBuilder aidListSb = new StringBuilder();

		submitAidsCmdSb.append("FF8100");
		// The sub-code selects the list kind; any other command falls to 00.
		if ( cmd == ReaderCommand.SubmitContactlessAIDsList ) {
			submitAidsCmdSb.append("02");
		} else if ( cmd == ReaderCommand.SubmitAIDsWithTLVDataList) {
			submitAidsCmdSb.append("03");
		} else {
			submitAidsCmdSb.append("00");
		}

		// The payload starts with the AID count as one byte, and the length includes it: two AIDs
		// of ten hex characters each give 22 characters, so the length is 000B.
		aidListSb.append(String.format("%02X", aids.size()));
		for (EmvAid aid : aids) {
			aidListSb.append(aid.encode());
		}
		return (submitAidsCmdSb.append(String.format("%04X", aidListSb.length()/2))).append(aidListSb).append("00").toString();
	}

	public static String getSubmitPublicKeyCommand(RsaPublicKeyInfo rsaPublicKeyInfo) {
		String pk = rsaPublicKeyInfo.encode();
		return "FF810200" + String.format("%04X", pk.length()/2) + pk + "00";
	}

	public static String getTransactionCommand(ReaderModel readerModel, Map<DeviceExtraKey, Object> extraKeys) {
		StringBuilder commandSb = new StringBuilder();
		StringBuilder tlvSb = new StringBuilder();

		ReaderCommand command = (ReaderCommand)extraKeys.get(DeviceExtraKey.Command);
		String commChar = "00";
		Set<KeyPress> tagRules = TransactionTagRules.getRulesFor(command);

		Logger2.debug(TAG, String.format("input parameters for::%s::%s", command, extraKeys.keySet().toString()));

		// When P2Field is present and non-null it replaces the default 00, but it is used only in
		// the start-transaction header.
		if ( extraKeys.containsKey(DeviceExtraKey.P2Field) && extraKeys.get(DeviceExtraKey.P2Field) != null) {
			commChar = extraKeys.get(DeviceExtraKey.P2Field).toString();
		}

		switch (command) {
			case EMVStartTransaction:
				commandSb.append("FF8110");
				commandSb.append(commChar);
				break;
			case EMVTransactionData:
				commandSb.append("FF811300");
				break;
			case EMVCompleteTransaction:
				commandSb.append("FF811500");
				// For RP350x only, the map is changed before encoding. An online result of 01 with
				// no authorization code gets a default code, and an authorization response code of
				// 3130 becomes 3030. These writes go into the caller's map and must come before
				// the loop to be encoded.
				if ( readerModel == ReaderModel.RP350x ) {
					if ( extraKeys.containsKey(DeviceExtraKey.ResultofOnlineProcess) &&
						 extraKeys.get(DeviceExtraKey.ResultofOnlineProcess).equals("01")
					) {
						if ( !extraKeys.containsKey(DeviceExtraKey.AuthorizationCode) ) {
							extraKeys.put(DeviceExtraKey.AuthorizationCode, "123456");
						}
					}
				}
				if ( readerModel == ReaderModel.RP350x ) {
					if ( extraKeys.containsKey(DeviceExtraKey.AuthorizationResponseCode) &&
						 extraKeys.get(DeviceExtraKey.AuthorizationResponseCode).equals("3130")
					) {
						extraKeys.put(DeviceExtraKey.AuthorizationResponseCode, "3030");
					}
				}
				break;
			// Any other command returns null before a payload is built.
			default:
				return null;
		}

		int valLen = 0;
		for ( KeyPress keyPress : tagRules ) {
			DeviceExtraKey k = keyPress.getKey();
			Object v = extraKeys.get(k);
			// Command and P2Field only steer the header, so they are never written as entries;
			// null keys and keys without a value are skipped too.
			if ( k == null || k == DeviceExtraKey.Command || k == DeviceExtraKey.P2Field || v == null) {
				continue;
			}
			tlvSb.append(k.toHexString());
			valLen = v.toString().length()/2; //string.length will return number of characters which is 2 times number of bytes
			// Value lengths above 255 bytes take four hex digits and others take two: a
			// 12-character value is 6 bytes and gets 06.
			if ( valLen > 0xFF ) {
				tlvSb.append(String.format("%04X", valLen));
			} else {
				tlvSb.append(String.format("%02X", valLen));
			}
			// The value is appended as its toString text, and the length above assumes that text
			// is hex, two characters per byte.
			tlvSb.append(v);
		}

		commandSb.append(String.format("%04X", tlvSb.length()/2));
		commandSb.append(tlvSb);
		commandSb.append("00");

		Logger2.debug(TAG, "getTransactionCommand::" + command.toString() + "::" + commandSb.toString());
		return commandSb.toString();
	}
	public static String getTransactionStopCommand(Map<DeviceExtraKey, Object> extraKeys) {
		StringBuilder commandSb = new StringBuilder();
		StringBuilder tlvSb = new StringBuilder();

		// Uses the same entry rules as the transaction builder, except that P2Field is not
		// filtered out.
		ReaderCommand command = (ReaderCommand)extraKeys.get(DeviceExtraKey.Command);
		commandSb.append("FF811600");
		Set<KeyPress> tagRules = TransactionTagRules.getRulesFor(command);

		int valLen = 0;
		for ( KeyPress keyPress : tagRules ) {
			DeviceExtraKey k = keyPress.getKey();
			Object v = extraKeys.get(k);
			if ( k == null || k == DeviceExtraKey.Command  || v == null) {
				continue;
			}
			tlvSb.append(k.toHexString());
			valLen = v.toString().length()/2; //string.length will return number of characters which is 2 times number of bytes
			// The long-length threshold here is 0x7F: a 200-byte value gets 00C8, while a 100-byte
			// value gets 64.
			if ( valLen > 0x7F ) {
				tlvSb.append(String.format("%04X", valLen));
			} else {
				tlvSb.append(String.format("%02X", valLen));
			}
			tlvSb.append(v);
		}

		commandSb.append(String.format("%04X", tlvSb.length()/2));
		// With no entries the result is FF811600000000, a zero length followed by the trailing 00.
		if ( tlvSb.length() > 0  ) {
			commandSb.append(tlvSb);
		}
		commandSb.append("00");

		Logger2.debug(TAG, "getTransactionStopCommand::" + commandSb.toString());
		return commandSb.toString();
	}

	/**
	 * @return
	 * 		the init command
	 */
	public static String getInitCommand() {
		return "FF88000000";
	}

	/**
	 * @return
	 * 		the setup command
	 */
	public static String getSetupCommand() {
		return "F6000A8044DD5AA500FF0000001903";
	}

	/**
	 * @return
	 * 		the enable command
	 */
	public static String getEnableCommand() {
		return "FF810100000000";
	}

	/**
	 * @return
	 * 		the abort command
	 */
	public static String getAbortCommand() {
		return "FF810400000000";
	}

	/**
	 * @return
	 * 		the read status command
	 */
	public static String getReadStatusCommand() {
		return "FF84000000";
	}

	/**
	 * @return
	 *      the get version command
	 */
	public static String getVersionCommand() {
		return "FF0A000000";
	}

	/**
	 * @return
	 *      the power off command
	 */
	public static String getPowerOffCommand() {
		return "FF00020000";
	}

	/**
	 * @return
	 *      the disable command
	 */
	public static String getDisableCommand() {
		return "FF03020003FFFF0000";
	}

	/**
	 * @return
	 *      the power on command
	 */
	public static String getPowerOnCommand() {
		return "FF00010000";
	}

	/**
	 * @return
	 * 		the end transaction command
	 */
	public static String getEndTransactionCommand(){
		return "FF811700000000";
	}

	/**
	 * @return
	 * 		the retrieve log command; each reply carries one part of the log
	 */
	public static String getRetrieveLogCommand() {
		return "FF0B000000";
	}

	/**
	 * @return
	 * 		the get status command
	 */
	public static String getStatusCommand() {
		return "FF8808020000";
	}
}
