// Stand-in for the payments SDK's terminal controller listener (no registry serves the SDK).
package device;

import app.payment.ErrorCode;
import codes.TerminalStatus;
import command.TerminalInteractionRequest;
import command.TerminalResponse;

import com.norvivan.payments.library.domain.TerminalInfo;

public interface TerminalControllerListener {
    void onConnected(TerminalInfo terminalInfo);

    void onDisconnected();

    void onError(ErrorCode code, String message);

    void onTerminalInfo(TerminalInfo terminalInfo);

    void onTerminalStatusUpdate(TerminalStatus status);

    void onCardholderInteractionRequested(TerminalInteractionRequest request);

    void onTerminalResponseReceived(TerminalResponse response);
}
