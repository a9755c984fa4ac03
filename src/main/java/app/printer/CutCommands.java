package app.printer;

import java.util.HashMap;
import java.util.List;

class CutCommands {

    static void appendCutNoOp(List<byte[]> commands, PrinterCommands.CutType cutType) {
    }

    static void appendCut(List<byte[]> commands, PrinterCommands.CutType cutType) {
        HashMap<PrinterCommands.CutType, Byte> values = new HashMap<PrinterCommands.CutType, Byte>() {{
            put(PrinterCommands.CutType.FullCut,            (byte) 0x30);
            put(PrinterCommands.CutType.PartialCut,         (byte) 0x31);
            put(PrinterCommands.CutType.FullCutWithFeed,    (byte) 0x32);
            put(PrinterCommands.CutType.PartialCutWithFeed, (byte) 0x33);
        }};

        commands.add(new byte[] { 0x1b, 0x64, values.get(cutType) });
    }

    static void appendCutEsc(List<byte[]> commands, PrinterCommands.CutType cutType) {
        HashMap<PrinterCommands.CutType, byte[]> values = new HashMap<PrinterCommands.CutType, byte[]>() {{
            put(PrinterCommands.CutType.FullCut,            new byte[] { 0x1d, 0x56, 0x30 });
            put(PrinterCommands.CutType.PartialCut,         new byte[] { 0x1d, 0x56, 0x31 });
            put(PrinterCommands.CutType.FullCutWithFeed,    new byte[] { 0x1d, 0x56, 0x41, 0x00 });
            put(PrinterCommands.CutType.PartialCutWithFeed, new byte[] { 0x1d, 0x56, 0x42, 0x00 });
        }};

        commands.add(values.get(cutType));
    }

    static void appendCutEscMobile(List<byte[]> commands, PrinterCommands.CutType cutType) {
        // Mobile printers have no cutter: the paper is fed past the tear bar
        commands.add(new byte[] { 0x1b, 0x64, 0x04 });
    }
}
