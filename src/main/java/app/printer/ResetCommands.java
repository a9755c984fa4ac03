package app.printer;

import java.util.List;

class ResetCommands {

    static void appendResetNoOp(List<byte[]> commands) {
    }

    static void appendReset(List<byte[]> commands) {
        commands.add(new byte[] { 0x1b, 0x40 });
    }

    static void appendResetEsc(List<byte[]> commands) {
        commands.add(new byte[] { 0x1b, 0x40 });
    }

    static void appendResetEscMobile(List<byte[]> commands) {
        commands.add(new byte[] { 0x1b, 0x40 });
    }
}
