/*
 * Underline helpers that append a command whose last byte depends on enabled. appendUnderline uses
 * 0x31 for on, appendUnderlineThick and appendUnderlineBoth use 0x32, and all of them use 0x30 for
 * off; the NoOp form appends nothing.
 */
package app.printer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class UnderlineCommands {

    static void appendUnderlineNoOp(List<byte[]> commands, boolean enabled) {
    }

    static void appendUnderline(List<byte[]> commands, boolean enabled) {
        HashMap<Boolean, Byte> values = new HashMap<Boolean, Byte>() {{
            put(false, (byte) 0x30);
            put(true, (byte) 0x31);
        }};

        commands.add(new byte[] { 0x1b, 0x2d, values.get(enabled) });
    }

    static void appendUnderlineThick(List<byte[]> commands, boolean enabled) {
        HashMap<Boolean, Byte> values = new HashMap<Boolean, Byte>() {{
            put(false, (byte) 0x30); //0
            put(true, (byte) 0x32);  //2
        }};

        commands.add(new byte[] { 0x1b, 0x2d, values.get(enabled) });
    }

    static void appendUnderlineBoth(List<byte[]> commands, boolean enabled) {
        Map<Boolean, Byte> values = new HashMap<Boolean, Byte>() {{
            put(false, (byte) 0x30);
            put(true, (byte) 0x32);
        }};

        // Sends the underline setting with both the ESC and the FS prefix
        commands.add(new byte[] { 0x1b, 0x2d, values.get(enabled) });
        // Because of this second entry, one call adds two elements to the command list.
        commands.add(new byte[] { 0x1c, 0x2d, values.get(enabled) });
    }
}
