/*
 * Helpers for the reverse setting. appendReverse emits a two-byte command whose second byte
 * depends on enabled, appendSmoothing emits a three-byte command that ends in 1 when enabled and 0
 * when not, and the NoOp form adds nothing.
 */
package app.printer;

import java.util.HashMap;
import java.util.List;

class ReverseCommands {

    static void appendReverseNoOp(List<byte[]> commands, boolean enabled) {
    }

    static void appendReverse(List<byte[]> commands, boolean enabled) {
        HashMap<Boolean, Byte> values = new HashMap<Boolean, Byte>() {{
            put(false, (byte) 0x35);
            put(true, (byte) 0x34);
        }};

        commands.add(new byte[]{0x1b, values.get(enabled)});
    }

    static void appendSmoothing(List<byte[]> commands, boolean enabled) {
        HashMap<Boolean, Byte> values = new HashMap<Boolean, Byte>() {{
            put(false, (byte) 0x00);
            put(true, (byte) 0x01);
        }};

        commands.add(new byte[]{0x1d, 0x42, values.get(enabled)});
    }
}
