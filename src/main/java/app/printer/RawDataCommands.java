/*
 * Appends caller-supplied bytes as one command entry; null is skipped, and otherwise the same
 * array object is added.
 */
package app.printer;

import java.util.List;

class RawDataCommands {

    static void appendRaw(List<byte[]> commands, byte[] rawBytes) {
        if(rawBytes == null) {
            return;
        }

        commands.add(rawBytes);
    }
}
