/*
 * Holds a reader command with its hex string and timeout so it can be run later through
 * VellerelCommunicationManager.executeCommand. Equality and hashing use only the command's
 * identity, so two entries for the same command compare equal even when their strings or timeouts
 * differ.
 */
package app.vellerel;

import app.reader.model.ReaderCommand;
import app.reader.spi.PrinterResponseListener;

public class PendingCommand {
    private final ReaderCommand command;
    private final String commandString;
    private final int timeoutMillis;

    public PendingCommand(ReaderCommand command, String commandString, int timeoutSeconds) {
        this.command = command;
        this.commandString = commandString;
        // Seconds become milliseconds here, e.g. 5 becomes 5000, which is the unit executeCommand
        // passes on.
        this.timeoutMillis = timeoutSeconds * 1000;
    }

    public void execute(VellerelCommunicationManager communicationManager, PrinterResponseListener commandCallback) {
        communicationManager.executeCommand(command, commandString, timeoutMillis, commandCallback);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || PendingCommand.class != o.getClass()) return false;

        PendingCommand that = (PendingCommand) o;
        return command == that.command;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(command);
    }

    @Override
    public String toString() {
        return command.toString();
    }
}
