// Stand-in for the payments SDK's interaction request from a terminal (no registry serves the SDK).
package command;

import codes.TerminalInteractionType;

import com.norvivan.payments.library.domain.CardData;

public class TerminalInteractionRequest {
    private final TerminalInteractionType interactionType;
    private CardData cardData;
    private Long finalAmount;
    private String[] supportedApplications;

    public TerminalInteractionRequest(TerminalInteractionType interactionType) {
        this.interactionType = interactionType;
    }

    public TerminalInteractionType getInteractionType() { return interactionType; }
    public CardData getCardData() { return cardData; }
    public void setCardData(CardData cardData) { this.cardData = cardData; }
    public Long getFinalAmount() { return finalAmount; }
    public void setFinalAmount(Long finalAmount) { this.finalAmount = finalAmount; }
    public String[] getSupportedApplications() { return supportedApplications; }
    public void setSupportedApplications(String[] supportedApplications) { this.supportedApplications = supportedApplications; }
}
