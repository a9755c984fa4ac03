// Stand-in for the payments SDK's request to a terminal controller (no registry serves the SDK).
package command;

import app.payment.AccountType2;
import app.payment.TransactionType2;
import codes.TerminalRequestType;

import com.norvivan.payments.library.domain.TerminalConfiguration;

public class TerminalRequest {
    private final TerminalRequestType requestType;
    private TransactionType2 transactionType;
    private Long total;
    private Long tip;
    private Long cashBack;
    private AccountType2 tenderType;
    private TerminalConfiguration terminalConfiguration;

    public TerminalRequest(TerminalRequestType requestType) {
        this.requestType = requestType;
    }

    public TerminalRequestType getRequestType() { return requestType; }
    public TransactionType2 getTransactionType() { return transactionType; }
    public void setTransactionType(TransactionType2 transactionType) { this.transactionType = transactionType; }
    public Long getTotal() { return total; }
    public void setTotal(Long total) { this.total = total; }
    public Long getTip() { return tip; }
    public void setTip(Long tip) { this.tip = tip; }
    public Long getCashBack() { return cashBack; }
    public void setCashBack(Long cashBack) { this.cashBack = cashBack; }
    public AccountType2 getTenderType() { return tenderType; }
    public void setTenderType(AccountType2 tenderType) { this.tenderType = tenderType; }
    public TerminalConfiguration getTerminalConfiguration() { return terminalConfiguration; }
    public void setTerminalConfiguration(TerminalConfiguration configuration) { this.terminalConfiguration = configuration; }
}
