/*
 * Builds print-density commands for the different printer families; every variant first raises a
 * negative density to zero. appendDensity and appendDensityText also cap it at 255 and append
 * nothing for zero, while the NoOp and Reset variants always append one empty byte array.
 */
package app.printer;

import java.util.Arrays;
import java.util.List;

class DensityCommands {

    static void appendDensityNoOp(List<byte[]> commands, int density) {
        if(density < 0) {
            density = 0;
        }

        commands.add(new byte[]{  });
    }

    static void appendDensityText(List<byte[]> commands, int density) {
        if(density < 0) {
            density = 0;
        }
        if (density > 255) {
            density = 255;
        }

        // The value is written as ASCII digits (digit plus 0x30) after a four-byte prefix, and the
        // array is cut so exactly one zero byte follows the last digit. 150 gives three digits and
        // 8 bytes, 42 gives the digits 4 and 2 and 7 bytes, and 7 gives one digit and 6 bytes.
        if(density != 0) {
            int length = 8;
            byte[] array = new byte[] { 0x1b, 0x2a, 0x72, 0x59, 0, 0, 0, 0 };

            if (density >= 100) {
                array[4] = (byte) (((density / 10) / 10) + 0x30);
                array[5] = (byte) ((density % 100 / 10) + 0x30);
                array[6] = (byte) (density % 100 % 10 + 0x30);
            } else if (density >= 10) {
                array[4] = (byte) ((density / 10) + 0x30);
                array[5] = (byte) ((density % 100 % 10) + 0x30);
                length = 7;
            } else {
                array[4] = (byte) (density + 0x30);
                length = 6;
            }

            commands.add(Arrays.copyOf(array, length));
        }
    }

    static void appendDensity(List<byte[]> commands, int density) {
        if(density < 0) {
            density = 0;
        }
        if(density > 255) {
            density = 255;
        }

        if(density != 0) {
            // After clamping, the value fits in one unsigned byte, so density 200 is sent as the
            // single byte 0xC8.
            commands.add(new byte[] { 0x1b, 0x49, (byte) density });
        }
    }

    static void appendDensityReset(List<byte[]> commands, int density) {
        if(density < 0) {
            density = 0;
        }

        commands.add(new byte[] {  });
    }
}
