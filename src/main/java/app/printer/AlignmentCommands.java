/*
 * Static helpers that append one alignment command to a printer's command list, or nothing for
 * printers that have none. The Gs and Esc forms map Left, Center and Right to the same selector
 * bytes and differ only in the prefix, three bytes against two.
 */
package app.printer;

import java.util.HashMap;
import java.util.List;

class AlignmentCommands {

    static void appendAlignmentNoOp(List<byte[]> commands, PrinterCommands.Alignment alignment) {
    }

    static void appendAlignmentGs(List<byte[]> commands, PrinterCommands.Alignment alignment) {
        HashMap<PrinterCommands.Alignment, Byte> values = new HashMap<PrinterCommands.Alignment, Byte>() {{
            put(PrinterCommands.Alignment.Left,   (byte)0x30);
            put(PrinterCommands.Alignment.Center, (byte)0x31);
            put(PrinterCommands.Alignment.Right,  (byte)0x32);
        }};

        // For a null alignment, values.get returns null and unboxing it into the byte array throws
        // NullPointerException, so nothing is appended.
        commands.add(new byte[] { 0x1b, 0x1d, 0x61, values.get(alignment) });
    }

    static void appendAlignmentEsc(List<byte[]> commands, PrinterCommands.Alignment alignment) {
        HashMap<PrinterCommands.Alignment, Byte> values = new HashMap<PrinterCommands.Alignment, Byte>() {{
            put(PrinterCommands.Alignment.Left,   (byte)0x30);
            put(PrinterCommands.Alignment.Center, (byte)0x31);
            put(PrinterCommands.Alignment.Right,  (byte)0x32);
        }};

        commands.add(new byte[] { 0x1b, 0x61, values.get(alignment) });
    }
}
