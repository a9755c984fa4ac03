package app.printer;

import java.util.HashMap;
import java.util.List;

class BoldCommands {

    static void appendBoldNoOp(List<byte[]> commands, boolean enabled) {
    }

    static void appendBold(List<byte[]> commands, boolean enabled) {
        HashMap<Boolean, Byte> values = new HashMap<Boolean, Byte>() {{
            put(false, (byte) 0x46);
            put(true, (byte) 0x45);
        }};

        commands.add(new byte[] { 0x1b, values.get(enabled) });
    }

    static void appendBoldAlternate(List<byte[]> commands, boolean enabled) {
        HashMap<Boolean, Byte> values = new HashMap<Boolean, Byte>() {{
            put(false, (byte) 0x00);
            put(true, (byte) 0x01);
        }};

        commands.add(new byte[] { 0x1b, 0x45, values.get(enabled) });
    }
}
