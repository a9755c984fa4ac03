// Stand-in for the payments SDK's terminal (card reader) controller interface (no registry serves the SDK).
package device;

import command.TerminalInteractionResult;
import command.TerminalRequest;

public interface TerminalController {
    void connect();

    void disconnect();

    void sendRequest(TerminalRequest request);

    void sendInteractionResult(TerminalInteractionResult result);

    void cancel();
}
