// Stand-in for the payments SDK's terminal response (no registry serves the SDK).
package command;

import codes.TerminalRequestType;
import codes.TerminalResult;

import com.norvivan.payments.library.domain.CardData;

public class TerminalResponse {
    private final TerminalRequestType requestType;
    private final TerminalResult result;
    private final CardData cardData;

    public TerminalResponse(TerminalRequestType requestType, TerminalResult result, CardData cardData) {
        this.requestType = requestType;
        this.result = result;
        this.cardData = cardData;
    }

    public TerminalRequestType getRequestType() { return requestType; }
    public TerminalResult getResult() { return result; }
    public CardData getCardData() { return cardData; }
}
