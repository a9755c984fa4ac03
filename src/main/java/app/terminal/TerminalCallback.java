package app.terminal;

import com.norvivan.payments.library.domain.TerminalInfo;

import errors.TransactionError;

/** Callback receiving a transaction error or terminal info. */
public interface TerminalCallback {
    /**
     * Each method carries one kind of outcome: an error or terminal info.
     */
    void onResponse(TransactionError transactionError);
    void onTerminalInfo2(TerminalInfo terminalInfo);
}
