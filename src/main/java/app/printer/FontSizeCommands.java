/*
 * Font size helpers: appendFontSize clamps the size to 0..127 and appends a three-byte command
 * only when it is non-zero, so -5 appends nothing. appendFontSizeReset always appends an empty
 * entry, and the NoOp form appends nothing.
 */
package app.printer;

import java.util.List;

class FontSizeCommands {

    static void appendFontSizeNoOp(List<byte[]> commands, int textSize) {
    }


    static void appendFontSize(List<byte[]> commands, int textSize) {
        if(textSize < 0) {
            textSize = 0;
        }
        if(textSize > 127) {
            textSize = 127;
        }

        if(textSize != 0) {
            commands.add(new byte[]{ 0x1b, 0x61, (byte) textSize });
        }
    }

    static void appendFontSizeReset(List<byte[]> commands, int textSize) {
        if(textSize < 0) {
            textSize = 0;
        }

        commands.add(new byte[]{  });
    }
}
