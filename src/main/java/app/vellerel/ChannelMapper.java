/*
 * Translates between device-library channel values, the app's TransportType, integer channel codes
 * and card status strings through three independent static methods that keep no state. Each method
 * falls back to a fixed value for input it does not recognize instead of throwing, but a null
 * channel or null status string fails with NullPointerException. Only toCommunicationType logs its
 * result.
 */
package app.vellerel;

import com.landicorp.emv.comm.api.CommunicationManagerBase.DeviceCommunicationChannel;

import app.emv.Logger2;
import app.reader.model.TerminalStatus;
import app.reader.model.TransportType;

/**
 * Maps Vellerel DeviceCommunicationChannel to the app's TransportType, an int channel type
 * to a DeviceCommunicationChannel, and Vellerel card event strings to TerminalStatus.
 * All static — no instantiation needed.
 */
public class ChannelMapper {

    /**
     * Log tag passed to Logger2.debug by toCommunicationType.
     */
    private static final String TAG = "VellerelHelper";

    /**
     * Only three channels have a TransportType: BLUETOOTH, USB_TLV and AUDIOJACK. USB_HID and any
     * other channel leave the result at UNKNOWN, so toCommunicationType(toDeviceChannel(2)) gives
     * UNKNOWN rather than Usb.
     */
    public static TransportType toCommunicationType(DeviceCommunicationChannel channel) {
        // Starts at UNKNOWN so the default branch needs no assignment of its own.
        TransportType type = TransportType.UNKNOWN;
        // Switching on an enum dereferences it, so a null channel throws NullPointerException
        // before anything is logged.
        switch (channel) {
            case BLUETOOTH:  type = TransportType.Bluetooth;  break;
            case USB_TLV:    type = TransportType.Usb;        break;
            case AUDIOJACK:  type = TransportType.AudioJack;  break;
            default:         break;
        }
        // Runs on every non-null call, including when the result is UNKNOWN.
        Logger2.debug(TAG, "getCommunicationType::" + type);
        return type;
    }

    /**
     * Codes 0 to 3 select AUDIOJACK, BLUETOOTH, USB_HID and USB_TLV in that order; every other
     * int, such as -1 or 4, also returns AUDIOJACK, so the result alone cannot tell a bad code
     * from 0.
     */
    public static DeviceCommunicationChannel toDeviceChannel(int type) {
        switch (type) {
            case 0: return DeviceCommunicationChannel.AUDIOJACK;
            case 1: return DeviceCommunicationChannel.BLUETOOTH;
            case 2: return DeviceCommunicationChannel.USB_HID;
            case 3: return DeviceCommunicationChannel.USB_TLV;
            // The fallback to AUDIOJACK means this method never returns null.
            default: return DeviceCommunicationChannel.AUDIOJACK;
        }
    }

    /**
     * Tests the string against each known four-character code in turn with equalsIgnoreCase, so
     * "C0D0" and "c0d0" both give Approved. No code appears twice in the chain, so the order of
     * the tests does not change the result. A null argument throws NullPointerException on the
     * first comparison.
     */
    public static TerminalStatus toCardEvent(String cardStatusCode) {
        // Stays Unknown when nothing matches, for example "c0d3", "c0f9", an empty string or "c000
        // " with a trailing space, since no entry in the chain equals them.
        TerminalStatus status = TerminalStatus.Unknown;

        // Several codes share one status: c018 and c0fb both give CardRemoved, c0e3 and c0e6 give
        // NotAccepted, c0e7 and c0ea give NotAcceptedRemoveCard, and c0e0 and c0ed both give
        // TransactionVoid. A TerminalStatus therefore cannot always be mapped back to a single
        // code.
        if      (cardStatusCode.equalsIgnoreCase("c000")) status = TerminalStatus.CardInserted;
        else if (cardStatusCode.equalsIgnoreCase("c001")) status = TerminalStatus.ApplicationSelectionStarted;
        else if (cardStatusCode.equalsIgnoreCase("c002")) status = TerminalStatus.ApplicationSelectionCompleted;
        else if (cardStatusCode.equalsIgnoreCase("c003")) status = TerminalStatus.FirstPinEntryPrompt;
        else if (cardStatusCode.equalsIgnoreCase("c004")) status = TerminalStatus.RetrytPinEntryPrompt;
        else if (cardStatusCode.equalsIgnoreCase("c005")) status = TerminalStatus.LasttPinEntryPrompt;
        else if (cardStatusCode.equalsIgnoreCase("c006")) status = TerminalStatus.PinEntryInProgress;
        else if (cardStatusCode.equalsIgnoreCase("c007")) status = TerminalStatus.PinEntrySuccessful;
        else if (cardStatusCode.equalsIgnoreCase("c008")) status = TerminalStatus.PinEntryFailed;
        else if (cardStatusCode.equalsIgnoreCase("c009")) status = TerminalStatus.ReinsertCard;
        else if (cardStatusCode.equalsIgnoreCase("c00a")) status = TerminalStatus.ICCErrorSwipeCard;
        else if (cardStatusCode.equalsIgnoreCase("c00b")) status = TerminalStatus.SwipeErrorReswipeMagStripe;
        else if (cardStatusCode.equalsIgnoreCase("c00c")) status = TerminalStatus.PleaseInsertCard;
        else if (cardStatusCode.equalsIgnoreCase("c00d")) status = TerminalStatus.ContactlessTransactionRevertedToContact;
        else if (cardStatusCode.equalsIgnoreCase("c00e")) status = TerminalStatus.MultipleContactlessCardsDetected;
        else if (cardStatusCode.equalsIgnoreCase("c00f")) status = TerminalStatus.CardHolderPressedCancelKey;
        else if (cardStatusCode.equalsIgnoreCase("c010")) status = TerminalStatus.ErrorReadingContactlessCard;
        else if (cardStatusCode.equalsIgnoreCase("c011")) status = TerminalStatus.ContactlessCardStillInField;
        else if (cardStatusCode.equalsIgnoreCase("c012")) status = TerminalStatus.FirstEnterNewPINPrompt;
        else if (cardStatusCode.equalsIgnoreCase("c013")) status = TerminalStatus.ValidateNewPINPrompt;
        else if (cardStatusCode.equalsIgnoreCase("c014")) status = TerminalStatus.RetryEnterNewPINPrompt;
        else if (cardStatusCode.equalsIgnoreCase("c015")) status = TerminalStatus.PINChangeFailed;
        else if (cardStatusCode.equalsIgnoreCase("c016")) status = TerminalStatus.PINChangeEnded;
        else if (cardStatusCode.equalsIgnoreCase("c017")) status = TerminalStatus.ContactlessInterfaceFailedTryContact;
        else if (cardStatusCode.equalsIgnoreCase("c019")) status = TerminalStatus.CardHolderLanguageChoice;
        else if (cardStatusCode.equalsIgnoreCase("c01a")) status = TerminalStatus.PleaseSeePhone;
        else if (cardStatusCode.equalsIgnoreCase("c01b")) status = TerminalStatus.PresentCardAgain;
        else if (cardStatusCode.equalsIgnoreCase("c018") || cardStatusCode.equalsIgnoreCase("c0fb")) status = TerminalStatus.CardRemoved;
        else if (cardStatusCode.equalsIgnoreCase("c0fc")) status = TerminalStatus.CardBlocked;
        else if (cardStatusCode.equalsIgnoreCase("c0fd")) status = TerminalStatus.NotAuthorized;
        else if (cardStatusCode.equalsIgnoreCase("c0fe")) status = TerminalStatus.CompleteCardRemove;
        else if (cardStatusCode.equalsIgnoreCase("c0ff")) status = TerminalStatus.PleaseRemoveCard;
        else if (cardStatusCode.equalsIgnoreCase("c0fa")) status = TerminalStatus.InsertOrSwipeCard;
        else if (cardStatusCode.equalsIgnoreCase("c0e0")) status = TerminalStatus.TransactionVoid;
        else if (cardStatusCode.equalsIgnoreCase("c0e1")) status = TerminalStatus.CardReadOkRemoveCard;
        else if (cardStatusCode.equalsIgnoreCase("c0f8")) status = TerminalStatus.ProcessingTransaction;
        else if (cardStatusCode.equalsIgnoreCase("c0e2")) status = TerminalStatus.CardHolderBypassedPIN;
        else if (cardStatusCode.equalsIgnoreCase("c0e3") || cardStatusCode.equalsIgnoreCase("c0e6")) status = TerminalStatus.NotAccepted;
        else if (cardStatusCode.equalsIgnoreCase("c0e4")) status = TerminalStatus.ProcessingDoNotRemoveCard;
        else if (cardStatusCode.equalsIgnoreCase("c0e5")) status = TerminalStatus.Authorizing;
        else if (cardStatusCode.equalsIgnoreCase("c0e7") || cardStatusCode.equalsIgnoreCase("c0ea")) status = TerminalStatus.NotAcceptedRemoveCard;
        else if (cardStatusCode.equalsIgnoreCase("c0e8")) status = TerminalStatus.CardError;
        else if (cardStatusCode.equalsIgnoreCase("c0e9")) status = TerminalStatus.CardErrorRemoveCard;
        else if (cardStatusCode.equalsIgnoreCase("c0eb")) status = TerminalStatus.Cancelled;
        else if (cardStatusCode.equalsIgnoreCase("c0ec")) status = TerminalStatus.CancelledRemoveCard;
        else if (cardStatusCode.equalsIgnoreCase("c0ed")) status = TerminalStatus.TransactionVoid;
        else if (cardStatusCode.equalsIgnoreCase("c0ee")) status = TerminalStatus.TransactionVoidRemoveCard;
        else if (cardStatusCode.equalsIgnoreCase("c0ef")) status = TerminalStatus.UnknownAID;
        else if (cardStatusCode.equalsIgnoreCase("c0d0")) status = TerminalStatus.Approved;
        else if (cardStatusCode.equalsIgnoreCase("c0d1")) status = TerminalStatus.CompleteRemoveCard;
        else if (cardStatusCode.equalsIgnoreCase("c0d2")) status = TerminalStatus.Complete;
        else if (cardStatusCode.equalsIgnoreCase("c0b1")) status = TerminalStatus.WaitChipCard;
        else if (cardStatusCode.equalsIgnoreCase("c0b2")) status = TerminalStatus.WaitSwipeCard;
        else if (cardStatusCode.equalsIgnoreCase("c0b3")) status = TerminalStatus.WaitChipAndSwipe;
        else if (cardStatusCode.equalsIgnoreCase("c0b4")) status = TerminalStatus.WaitTapCard;
        else if (cardStatusCode.equalsIgnoreCase("c0b5")) status = TerminalStatus.WaitChipAndTap;
        else if (cardStatusCode.equalsIgnoreCase("c0b6")) status = TerminalStatus.WaitSwipeAndTap;
        else if (cardStatusCode.equalsIgnoreCase("c0b7")) status = TerminalStatus.WaitChipSwipeAndTap;
        else if (cardStatusCode.equalsIgnoreCase("c0c0")) status = TerminalStatus.WaitFallbackSwipe;
        else if (cardStatusCode.equalsIgnoreCase("c0c1")) status = TerminalStatus.WaitReinsertChip;
        else if (cardStatusCode.equalsIgnoreCase("c0c2")) status = TerminalStatus.WaitReinsertAll;
        else if (cardStatusCode.equalsIgnoreCase("c0c3")) status = TerminalStatus.WaitSwipeError;
        else if (cardStatusCode.equalsIgnoreCase("c0c4")) status = TerminalStatus.WaitTapCardCollision;
        else if (cardStatusCode.equalsIgnoreCase("c0c5")) status = TerminalStatus.WaitCardFullRemoval;
        else if (cardStatusCode.equalsIgnoreCase("c0c6")) status = TerminalStatus.WaitFallbackChip;
        else if (cardStatusCode.equalsIgnoreCase("c0c7")) status = TerminalStatus.WaitPleaseSeePhone;
        else if (cardStatusCode.equalsIgnoreCase("c0c8")) status = TerminalStatus.WaitTapAgain;
        else if (cardStatusCode.equalsIgnoreCase("c0d4")) status = TerminalStatus.WaitTapOther;
        else if (cardStatusCode.equalsIgnoreCase("c0d5")) status = TerminalStatus.WaitChipAndTapOther;
        else if (cardStatusCode.equalsIgnoreCase("c0d6")) status = TerminalStatus.WaitSwipeChipAndTapOther;
        else if (cardStatusCode.equalsIgnoreCase("c0d7")) status = TerminalStatus.WaitChipAndSwipeOther;

        // Any non-null input yields a non-null TerminalStatus, with Unknown as the fallback.
        return status;
    }
}
