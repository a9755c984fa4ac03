// Stand-in for the BBPOS C2X reader SDK's card reader (a device; no registry serves the SDK). It
// reads the same test card as the other reader stand-ins, from system properties:
//   standin.reader.tlv     the chip card as hex BER-TLV (5A PAN, 5F24 expiry YYMMDD, 5F20 name, ...)
//   standin.reader.track2  track 2 of a swiped card (;PAN=YYMM...?), read when no TLV is given
// A chip card is parsed with the project's TLV parser. A started transaction hands the card over
// for host processing and completes with the host's answer; with no card set it reports an error.
package bbpos;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.emv.HexConverter;
import app.payment.DeviceModel;
import app.payment.ErrorCode;
import app.payment.PosEntryMode;
import codes.TerminalRequestType;
import codes.TerminalResult;
import codes.TerminalStatus;
import command.TerminalInteractionResult;
import command.TerminalRequest;
import command.TerminalResponse;
import device.ReaderControllerFactory;
import device.TerminalController;
import device.TerminalControllerListener;
import emv.tlv.EmvTag;
import emv.tlv.TlvNode;
import emv.tlv.TlvParser;

import com.norvivan.payments.library.domain.CardData;
import com.norvivan.payments.library.domain.TerminalConfiguration;
import com.norvivan.payments.library.domain.TerminalInfo;
import com.norvivan.payments.library.domain.TransactionConfiguration;

public class BbposCardReader implements TerminalController {
    private static final Pattern TRACK2 = Pattern.compile(";?([0-9]{1,19})=([0-9]{2})([0-9]{2}).*");

    private final TerminalControllerListener listener;
    private boolean connected;
    private TerminalRequestType requestType;
    private CardData card;

    public BbposCardReader(Context context, TerminalConfiguration terminalConfig, TransactionConfiguration transactionConfig,
                           TerminalControllerListener listener) {
        this.listener = listener;
    }

    @Override
    public void connect() {
        connected = true;
        listener.onConnected(info());
    }

    @Override
    public void disconnect() {
        connected = false;
        listener.onDisconnected();
    }

    @Override
    public void sendRequest(TerminalRequest request) {
        if (!connected) {
            listener.onDisconnected();
        } else if (request.getRequestType() == TerminalRequestType.INFO) {
            listener.onTerminalInfo(info());
        } else if (request.getRequestType() == TerminalRequestType.SETUP) {
            listener.onTerminalResponseReceived(new TerminalResponse(TerminalRequestType.SETUP, null, null));
        } else {
            requestType = request.getRequestType();
            listener.onTerminalStatusUpdate(TerminalStatus.WAITING_FOR_CARD);
            card = readCard();
            if (card == null) {
                listener.onError(ErrorCode.TRANSACTION_ERROR, "The card could not be read.");
                return;
            }
            ReaderControllerFactory.requestHostProcessing(listener, card);
        }
    }

    @Override
    public void sendInteractionResult(TerminalInteractionResult result) {
        Boolean approved = ReaderControllerFactory.hostApproved(result);
        if (approved == null) {
            return;
        }
        listener.onTerminalStatusUpdate(TerminalStatus.REMOVE_CARD);
        listener.onTerminalResponseReceived(new TerminalResponse(requestType,
                approved ? TerminalResult.APPROVED_ONLINE : TerminalResult.DECLINED_ONLINE, card));
    }

    @Override
    public void cancel() {
        listener.onTerminalResponseReceived(new TerminalResponse(requestType, TerminalResult.TRANSACTION_CANCELLED, card));
    }

    private static TerminalInfo info() {
        TerminalInfo info = new TerminalInfo();
        info.setTerminalType(DeviceModel.BBPOS_C2X);
        info.setSerialNumber("STANDIN00000001");
        return info;
    }

    /** The chip card when a TLV is set, else the swiped track 2, else null. */
    private static CardData readCard() {
        String tlv = System.getProperty("standin.reader.tlv");
        String track2 = System.getProperty("standin.reader.track2");
        CardData card = new CardData();
        if (tlv != null) {
            Map<String, String> emv = new HashMap<>();
            List<TlvNode> nodes = TlvParser.parseHex(tlv);
            if (nodes == null) {
                return null;
            }
            collect(nodes, emv);
            String pan = emv.get(EmvTag.PAN.toHex());
            String expiry = emv.get(EmvTag.APPLICATION_EXPIRATION_DATE.toHex());
            String name = emv.get(EmvTag.CARDHOLDER_NAME.toHex());
            card.setCardDataSource(PosEntryMode.SCR);
            card.setPan(pan != null ? pan.replace("F", "") : null);
            card.setExpirationDate(expiry != null && expiry.length() >= 4 ? expiry.substring(2, 4) + expiry.substring(0, 2) : null);
            card.setCardholderName(name != null ? HexConverter.hexToString(name).trim() : null);
            card.setEmvData(emv);
            return card;
        }
        Matcher matcher = TRACK2.matcher(track2 != null ? track2 : "");
        if (!matcher.matches()) {
            return null;
        }
        card.setCardDataSource(PosEntryMode.MSR);
        card.setPan(matcher.group(1));
        card.setExpirationDate(matcher.group(3) + matcher.group(2));
        return card;
    }

    private static void collect(List<TlvNode> nodes, Map<String, String> emv) {
        for (TlvNode node : nodes) {
            if (node.isPrimitive()) {
                emv.put(node.getTag().toHex(), node.getValueString(false));
            } else {
                collect(node.getChildren(), emv);
            }
        }
    }
}
