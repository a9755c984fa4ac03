/*
 * Holds, for four reader commands, the set of data tags each command may carry. The boolean given
 * to KeyPress, read back through getLongPress, marks a tag as required. The rules are built once
 * in a static initializer into a shared map. findMissingTag reads the Command entry, looks up that
 * command's set and returns a required tag that is absent, or null. Commands with no rule set
 * always pass.
 */
package app.emv;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.reader.config.KeyPress;
import app.reader.model.DeviceExtraKey;
import app.reader.model.ReaderCommand;

public final class TransactionTagRules {
    /**
     * getRulesFor hands out these HashSets themselves, so any change a caller makes to one also
     * changes the rules for later checks.
     */
    private static final Map<ReaderCommand, Set<KeyPress>> rulesByType = new HashMap<>();
    static {
        // Runs when the class is first used, so the map is filled before any lookup.
        initRules();
    }

    private static void initRules() {
        // Every set below is a HashSet, so findMissingTag visits tags in hash order rather than in
        // the order they are added here.
        Set<KeyPress> emvTransactionStarToAccepttRules = new HashSet<>();
        // Start-transaction rules. Command, TransactionCurrencyCode, TransactionType and
        // TransactionDate are required; every other tag in this set is optional.
        emvTransactionStarToAccepttRules.add(new KeyPress(DeviceExtraKey.Command, true));
        emvTransactionStarToAccepttRules.add(new KeyPress(DeviceExtraKey.TransactionCurrencyCode, true));
        emvTransactionStarToAccepttRules.add(new KeyPress(DeviceExtraKey.TransactionType, true));

        // None of the amount tags, numeric or binary, is required, so a start command passes the
        // check with no amount at all.
        emvTransactionStarToAccepttRules.add(new KeyPress(DeviceExtraKey.AmountAuthorizedNumeric, false));
        emvTransactionStarToAccepttRules.add(new KeyPress(DeviceExtraKey.AmountAuthorizedBinary, false));
        emvTransactionStarToAccepttRules.add(new KeyPress(DeviceExtraKey.AmountOtherNumeric, false));
        emvTransactionStarToAccepttRules.add(new KeyPress(DeviceExtraKey.AmountOtherBinary, false));
        emvTransactionStarToAccepttRules.add(new KeyPress(DeviceExtraKey.TransactionCurrencyExponent, false));
        // TransactionDate sits among optional tags but is flagged as required, while
        // TransactionTime is optional.
        emvTransactionStarToAccepttRules.add(new KeyPress(DeviceExtraKey.TransactionDate, true));
        emvTransactionStarToAccepttRules.add(new KeyPress(DeviceExtraKey.AcquirerIdentifier, false));
        emvTransactionStarToAccepttRules.add(new KeyPress(DeviceExtraKey.MerchantCategoryCode, false));
        emvTransactionStarToAccepttRules.add(new KeyPress(DeviceExtraKey.MerchantIdentifier, false));
        emvTransactionStarToAccepttRules.add(new KeyPress(DeviceExtraKey.TerminalCountryCode, false));
        emvTransactionStarToAccepttRules.add(new KeyPress(DeviceExtraKey.TerminalIdentification, false));
        emvTransactionStarToAccepttRules.add(new KeyPress(DeviceExtraKey.TerminalRiskManagementData, false));
        emvTransactionStarToAccepttRules.add(new KeyPress(DeviceExtraKey.TransactionTime, false));
        emvTransactionStarToAccepttRules.add(new KeyPress(DeviceExtraKey.TerminalCapabilities, false));
        emvTransactionStarToAccepttRules.add(new KeyPress(DeviceExtraKey.TerminalType, false));
        emvTransactionStarToAccepttRules.add(new KeyPress(DeviceExtraKey.POSEntryMode, false));
        emvTransactionStarToAccepttRules.add(new KeyPress(DeviceExtraKey.AmountReferenceCurrency, false));
        emvTransactionStarToAccepttRules.add(new KeyPress(DeviceExtraKey.TransactionReferenceCurrency, false));
        emvTransactionStarToAccepttRules.add(new KeyPress(DeviceExtraKey.TransactionReferenceCurrencyExponent, false));
        emvTransactionStarToAccepttRules.add(new KeyPress(DeviceExtraKey.AdditionalTerminalCapabilities, false));
        emvTransactionStarToAccepttRules.add(new KeyPress(DeviceExtraKey.TransactionSequenceCounter, false));
        emvTransactionStarToAccepttRules.add(new KeyPress(DeviceExtraKey.DefaultValueForDDOL, false));
        emvTransactionStarToAccepttRules.add(new KeyPress(DeviceExtraKey.DefaultValueForTDOL, false));
        emvTransactionStarToAccepttRules.add(new KeyPress(DeviceExtraKey.AuthorizationResponseCodeList, false));
        emvTransactionStarToAccepttRules.add(new KeyPress(DeviceExtraKey.TerminalConfiguration, false));
        emvTransactionStarToAccepttRules.add(new KeyPress(DeviceExtraKey.OverallContactlessTransactionLimit, false));
        emvTransactionStarToAccepttRules.add(new KeyPress(DeviceExtraKey.PINEntryDisplayPromptString, false));
        emvTransactionStarToAccepttRules.add(new KeyPress(DeviceExtraKey.ExtraProgressMessageFlag, false));
        emvTransactionStarToAccepttRules.add(new KeyPress(DeviceExtraKey.RetryConfigurationFlag, false));
        emvTransactionStarToAccepttRules.add(new KeyPress(DeviceExtraKey.AcquirerExclusionList, false));
        emvTransactionStarToAccepttRules.add(new KeyPress(DeviceExtraKey.TransactionClass, false));
        emvTransactionStarToAccepttRules.add(new KeyPress(DeviceExtraKey.KSN, false));
        emvTransactionStarToAccepttRules.add(new KeyPress(DeviceExtraKey.EncryptedTrack, false));
        emvTransactionStarToAccepttRules.add(new KeyPress(DeviceExtraKey.OnlinePINBlockKeyLocator, false));
        emvTransactionStarToAccepttRules.add(new KeyPress(DeviceExtraKey.OnlinePINBlockFormat, false));
        emvTransactionStarToAccepttRules.add(new KeyPress(DeviceExtraKey.P2Field, false));
        emvTransactionStarToAccepttRules.add(new KeyPress(DeviceExtraKey.GenerateACControl, false));
        emvTransactionStarToAccepttRules.add(new KeyPress(DeviceExtraKey.TerminalApplicationVersionNumber, false));
        emvTransactionStarToAccepttRules.add(new KeyPress(DeviceExtraKey.I4, false));
        emvTransactionStarToAccepttRules.add(new KeyPress(DeviceExtraKey.J4, false));
        emvTransactionStarToAccepttRules.add(new KeyPress(DeviceExtraKey.TransactionCategoryCode, false));
        emvTransactionStarToAccepttRules.add(new KeyPress(DeviceExtraKey.L4, false));
        emvTransactionStarToAccepttRules.add(new KeyPress(DeviceExtraKey.Q4, false));
        emvTransactionStarToAccepttRules.add(new KeyPress(DeviceExtraKey.T4, false));
        emvTransactionStarToAccepttRules.add(new KeyPress(DeviceExtraKey.R4, false));
        emvTransactionStarToAccepttRules.add(new KeyPress(DeviceExtraKey.U4, false));
        emvTransactionStarToAccepttRules.add(new KeyPress(DeviceExtraKey.V4, false));
        emvTransactionStarToAccepttRules.add(new KeyPress(DeviceExtraKey.W4, false));
        emvTransactionStarToAccepttRules.add(new KeyPress(DeviceExtraKey.M4, false));

        // Registered under EMVStartTransaction, so only data whose Command value is that constant
        // is checked against these rules.
        rulesByType.put(ReaderCommand.EMVStartTransaction, emvTransactionStarToAccepttRules);

        Set<KeyPress> emvTransactionDetailsRules = new HashSet<>();
        // Transaction-data rules. Command, TerminalFloorLimit, ThresholdValue, TargetPercentage,
        // Maximumtargetpercentage and all three terminal action codes are required; the rest are
        // optional.
        emvTransactionDetailsRules.add(new KeyPress(DeviceExtraKey.Command, true));
        emvTransactionDetailsRules.add(new KeyPress(DeviceExtraKey.AmountAuthorizedBinary, false));
        emvTransactionDetailsRules.add(new KeyPress(DeviceExtraKey.AmountAuthorizedNumeric, false));
        emvTransactionDetailsRules.add(new KeyPress(DeviceExtraKey.AmountOtherBinary, false));
        emvTransactionDetailsRules.add(new KeyPress(DeviceExtraKey.AmountOtherNumeric, false));
        emvTransactionDetailsRules.add(new KeyPress(DeviceExtraKey.AmountOfLasttransactionWithSameCard, false));
        emvTransactionDetailsRules.add(new KeyPress(DeviceExtraKey.CardIsInTheHotlist, false));
        emvTransactionDetailsRules.add(new KeyPress(DeviceExtraKey.TransactionForcedOnline, false));
        emvTransactionDetailsRules.add(new KeyPress(DeviceExtraKey.TerminalCountryCode, false));
        // TerminalFloorLimit is required here, and it appears in no other set.
        emvTransactionDetailsRules.add(new KeyPress(DeviceExtraKey.TerminalFloorLimit, true));
        emvTransactionDetailsRules.add(new KeyPress(DeviceExtraKey.TerminalCapabilities, false));
        emvTransactionDetailsRules.add(new KeyPress(DeviceExtraKey.ThresholdValue, true));
        emvTransactionDetailsRules.add(new KeyPress(DeviceExtraKey.TargetPercentage, true));
        emvTransactionDetailsRules.add(new KeyPress(DeviceExtraKey.Maximumtargetpercentage, true));
        // Default, Denial and Online action codes are each required on their own, so all three
        // must be present.
        emvTransactionDetailsRules.add(new KeyPress(DeviceExtraKey.TerminalActionCodeDefault, true));
        emvTransactionDetailsRules.add(new KeyPress(DeviceExtraKey.TerminalActionCodeDenial, true));
        emvTransactionDetailsRules.add(new KeyPress(DeviceExtraKey.TerminalActionCodeOnline, true));
        emvTransactionDetailsRules.add(new KeyPress(DeviceExtraKey.DefaultValueForDDOL, false));
        emvTransactionDetailsRules.add(new KeyPress(DeviceExtraKey.DefaultValueForTDOL, false));
        emvTransactionDetailsRules.add(new KeyPress(DeviceExtraKey.PINEntryDisplayPromptString, false));
        emvTransactionDetailsRules.add(new KeyPress(DeviceExtraKey.VerificationonlyTransactionFlag, false));
        emvTransactionDetailsRules.add(new KeyPress(DeviceExtraKey.MasterSessionKeyLocator, false));
        emvTransactionDetailsRules.add(new KeyPress(DeviceExtraKey.OnlinePINBlockKeyLocator, false));
        emvTransactionDetailsRules.add(new KeyPress(DeviceExtraKey.OnlinePINBlockFormat, false));
        emvTransactionDetailsRules.add(new KeyPress(DeviceExtraKey.KSN, false));
        emvTransactionDetailsRules.add(new KeyPress(DeviceExtraKey.EncryptedTrack, false));
        // Q4 and R4 are also optional in the start set; KSN and EncryptedTrack are optional in the
        // start, data and completion sets.
        emvTransactionDetailsRules.add(new KeyPress(DeviceExtraKey.Q4, false));
        emvTransactionDetailsRules.add(new KeyPress(DeviceExtraKey.R4, false));

        rulesByType.put(ReaderCommand.EMVTransactionData, emvTransactionDetailsRules);


        Set<KeyPress> emvCompletionOfTransactionRules = new HashSet<>();
        // Completion rules. Only Command and ResultofOnlineProcess are required; the issuer
        // scripts, authorization fields, amounts and key data are optional.
        emvCompletionOfTransactionRules.add(new KeyPress(DeviceExtraKey.Command, true));
        emvCompletionOfTransactionRules.add(new KeyPress(DeviceExtraKey.ResultofOnlineProcess, true));
        emvCompletionOfTransactionRules.add(new KeyPress(DeviceExtraKey.IssuerScript1, false));
        emvCompletionOfTransactionRules.add(new KeyPress(DeviceExtraKey.IssuerScript2, false));
        emvCompletionOfTransactionRules.add(new KeyPress(DeviceExtraKey.WrapperforIssuerScriptTagWithIncorrectLength, false));
        emvCompletionOfTransactionRules.add(new KeyPress(DeviceExtraKey.AuthorizationCode, false));
        emvCompletionOfTransactionRules.add(new KeyPress(DeviceExtraKey.AuthorizationResponseCode, false));
        emvCompletionOfTransactionRules.add(new KeyPress(DeviceExtraKey.IssuerAuthenticationData, false));
        emvCompletionOfTransactionRules.add(new KeyPress(DeviceExtraKey.AuthorizationResponseCodeList, false));
        emvCompletionOfTransactionRules.add(new KeyPress(DeviceExtraKey.KSN, false));
        emvCompletionOfTransactionRules.add(new KeyPress(DeviceExtraKey.EncryptedTrack, false));
        emvCompletionOfTransactionRules.add(new KeyPress(DeviceExtraKey.AmountAuthorizedBinary, false));
        emvCompletionOfTransactionRules.add(new KeyPress(DeviceExtraKey.AmountAuthorizedNumeric, false));
        emvCompletionOfTransactionRules.add(new KeyPress(DeviceExtraKey.GenerateACControl, false));
        rulesByType.put(ReaderCommand.EMVCompleteTransaction, emvCompletionOfTransactionRules);

        Set<KeyPress> emvTransactionStopRules = new HashSet<>();
        // Stop rules. Only Command is required, and the two message and result tags are optional.
        emvTransactionStopRules.add(new KeyPress(DeviceExtraKey.Command, true));
        emvTransactionStopRules.add(new KeyPress(DeviceExtraKey.AlternateMessageForRemoveCardPrompt, false));
        emvTransactionStopRules.add(new KeyPress(DeviceExtraKey.ContactlessSignatureCheckResult, false));

        rulesByType.put(ReaderCommand.EMVTransactionStop, emvTransactionStopRules);
    }

    // Returns the first required tag absent from the data, or null when all are present.
    public static DeviceExtraKey findMissingTag(Map<DeviceExtraKey, Object> responseData) {
        // The cast expects the Command value to be a ReaderCommand; any other type throws
        // ClassCastException. A missing or null Command returns the Command key itself.
        ReaderCommand command = (ReaderCommand) responseData.get(DeviceExtraKey.Command);
        if (command == null) {
            return DeviceExtraKey.Command;
        }
        // A command with no registered set gives null here, and the method then returns null,
        // which callers read as nothing missing.
        Set<KeyPress> ruleSet = getRulesFor(command);
        if (ruleSet != null) {
            // When several required tags are missing, hash order decides which one is reported.
            // For example, transaction data holding only Command and TerminalFloorLimit returns
            // one of the other six required keys, with no fixed choice.
            for (KeyPress rule : ruleSet) {
                // Optional entries are skipped, and only key presence is tested, so a key mapped
                // to null counts as present. The Command rule never fires here because a null
                // Command already returned above.
                if (rule.getLongPress() && !responseData.containsKey(rule.getKey())) {
                    return rule.getKey();
                }
            }
        }
        return null;
    }

    /**
     * Returns null for a command without rules; otherwise it returns the stored set, not a copy.
     */
    public static Set<KeyPress> getRulesFor(ReaderCommand command) {
        return rulesByType.get(command);
    }

}
