// Stand-in for the payments SDK's answer to a terminal interaction (no registry serves the SDK).
package command;

import codes.TerminalInteractionType;
import model.GatewayResponse;

public class TerminalInteractionResult {
    private TerminalInteractionType interactionType;
    private GatewayResponse gatewayResponse;
    private Integer selectedAidIndex;
    private Long finalAmount;
    private Long cashbackAmount;
    private Long tipAmount;
    private Boolean finalAmountConfirmed;
    private Boolean continueHostProcessing;

    public TerminalInteractionType getInteractionType() { return interactionType; }
    public void setInteractionType(TerminalInteractionType interactionType) { this.interactionType = interactionType; }
    public GatewayResponse getGatewayResponse() { return gatewayResponse; }
    public void setGatewayResponse(GatewayResponse gatewayResponse) { this.gatewayResponse = gatewayResponse; }
    public Integer getSelectedAidIndex() { return selectedAidIndex; }
    public void setSelectedAidIndex(Integer selectedAidIndex) { this.selectedAidIndex = selectedAidIndex; }
    public Long getFinalAmount() { return finalAmount; }
    public void setFinalAmount(Long finalAmount) { this.finalAmount = finalAmount; }
    public Long getCashbackAmount() { return cashbackAmount; }
    public void setCashbackAmount(Long cashbackAmount) { this.cashbackAmount = cashbackAmount; }
    public Long getTipAmount() { return tipAmount; }
    public void setTipAmount(Long tipAmount) { this.tipAmount = tipAmount; }
    public Boolean getFinalAmountConfirmed() { return finalAmountConfirmed; }
    public void setFinalAmountConfirmed(Boolean finalAmountConfirmed) { this.finalAmountConfirmed = finalAmountConfirmed; }
    public Boolean getContinueHostProcessing() { return continueHostProcessing; }
    public void setContinueHostProcessing(Boolean continueHostProcessing) { this.continueHostProcessing = continueHostProcessing; }
}
