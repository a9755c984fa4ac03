package app.printer;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the printer command sets: each setter appends its command bytes to commands, and
 * getData joins them into one buffer for the port.
 */
abstract class AbstractPrinter implements PrinterCommands {

    /** Line spacing, in mm, that stripe-mode images restore when they finish. */
    private static final int LINE_SPACE_MM = 4;

    protected final List<byte[]> commands = new ArrayList<>();

    /**
     * A bitmap as rows of dots, 8 to a byte with the leftmost dot in the high bit; a set bit
     * prints. Dark, opaque pixels print.
     */
    static class RasterData {
        final int width;
        final int height;
        final int bytesPerLine;
        final byte[] data;

        RasterData(Bitmap bitmap) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            bytesPerLine = (width + 7) / 8;
            data = new byte[bytesPerLine * height];
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int pixel = pixels[y * width + x];
                    int luminance = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
                    if (Color.alpha(pixel) >= 128 && luminance < 128) {
                        data[y * bytesPerLine + x / 8] |= (byte) (0x80 >> (x % 8));
                    }
                }
            }
        }

        boolean dot(int x, int y) {
            return x < width && y < height && (data[y * bytesPerLine + x / 8] & (0x80 >> (x % 8))) != 0;
        }
    }

    protected abstract void printBitmapData(RasterData rasterData, int lineSpaceMm, boolean fullWidth, boolean fitToWidth);

    @Override
    public void printImage(Bitmap bitmap, boolean fullWidth, Alignment alignment) {
        setAlignment(alignment);
        printBitmapData(new RasterData(bitmap), LINE_SPACE_MM, fullWidth, true);
    }

    @Override
    public void printRaster(Bitmap bitmap, boolean fullWidth) {
        printBitmapData(new RasterData(bitmap), LINE_SPACE_MM, fullWidth, false);
    }

    @Override
    public byte[] getData() {
        int length = 0;
        for (byte[] command : commands) {
            length += command.length;
        }
        byte[] data = new byte[length];
        int offset = 0;
        for (byte[] command : commands) {
            System.arraycopy(command, 0, data, offset, command.length);
            offset += command.length;
        }
        return data;
    }
}
