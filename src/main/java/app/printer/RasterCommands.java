package app.printer;

import java.util.List;

class RasterCommands {

    static void appendEscPosRaster(List<byte[]> commands, AbstractPrinter.RasterData rasterData, int lineSpaceMm, boolean fullWidth, boolean fitToWidth) {
        // GS v 0: the whole image as one block of raster lines
        commands.add(new byte[] { 0x1d, 0x76, 0x30, 0x00,
                low(rasterData.bytesPerLine), high(rasterData.bytesPerLine), low(rasterData.height), high(rasterData.height) });
        commands.add(rasterData.data);
    }

    static void appendEscPosAltRaster(List<byte[]> commands, AbstractPrinter.RasterData rasterData, int lineSpaceMm, boolean fullWidth, boolean fitToWidth) {
        // ESC * 33: 24-dot double-density stripes, line spacing in dots (8 to the mm)
        appendStripes(commands, rasterData, 24, new byte[] { 0x1b, 0x2a, 0x21 }, new byte[] { 0x1b, 0x33, 24 },
                new byte[] { 0x1b, 0x33, (byte) (lineSpaceMm * 8) });
    }

    static void appendEscPosMobileRaster(List<byte[]> commands, AbstractPrinter.RasterData rasterData, int lineSpaceMm, boolean fullWidth, boolean fitToWidth, boolean alternateMode) {
        if (alternateMode) {
            appendEscPosAltRaster(commands, rasterData, lineSpaceMm, fullWidth, fitToWidth);
        } else {
            appendEscPosRaster(commands, rasterData, lineSpaceMm, fullWidth, fitToWidth);
        }
    }

    static void appendStarLineRaster(List<byte[]> commands, AbstractPrinter.RasterData rasterData, int lineSpaceMm, boolean fullWidth, boolean fitToWidth) {
        appendStarRasterMode(commands, rasterData);
    }

    static void appendGraphicRaster(List<byte[]> commands, AbstractPrinter.RasterData rasterData, int lineSpaceMm, boolean fitToWidth) {
        appendStarRasterMode(commands, rasterData);
    }

    static void appendStarPrntAltRaster(List<byte[]> commands, AbstractPrinter.RasterData rasterData, int lineSpaceMm, boolean fullWidth, boolean fitToWidth) {
        appendStarRasterMode(commands, rasterData);
    }

    static void appendStarDotImpactRaster(List<byte[]> commands, AbstractPrinter.RasterData rasterData, int lineSpaceMm, boolean fullWidth, boolean fitToWidth) {
        // ESC K: 8-dot stripes, line spacing in quarter mm (8 dots are about 2.8 mm)
        appendStripes(commands, rasterData, 8, new byte[] { 0x1b, 0x4b }, new byte[] { 0x1b, 0x33, 11 },
                new byte[] { 0x1b, 0x33, (byte) (lineSpaceMm * 4) });
    }

    static void appendStarPrntRaster(List<byte[]> commands, AbstractPrinter.RasterData rasterData, int lineSpaceMm, boolean fullWidth, boolean fitToWidth) {
        // ESC GS S 1: the whole image as one block of monochrome raster lines
        commands.add(new byte[] { 0x1b, 0x1d, 0x53, 0x01,
                low(rasterData.bytesPerLine), high(rasterData.bytesPerLine), low(rasterData.height), high(rasterData.height), 0x00 });
        commands.add(rasterData.data);
    }

    static void appendStarPrntLiteRaster(List<byte[]> commands, AbstractPrinter.RasterData rasterData, int lineSpaceMm, boolean fullWidth, boolean fitToWidth) {
        appendStarPrntRaster(commands, rasterData, lineSpaceMm, fullWidth, fitToWidth);
    }

    /**
     * Star raster mode: ESC * r A enters it, each line goes as b n1 n2 and its bytes, ESC * r B leaves it.
     */
    private static void appendStarRasterMode(List<byte[]> commands, AbstractPrinter.RasterData rasterData) {
        commands.add(new byte[] { 0x1b, 0x2a, 0x72, 0x41 });
        for (int y = 0; y < rasterData.height; y++) {
            byte[] line = new byte[rasterData.bytesPerLine + 3];
            line[0] = 0x62;
            line[1] = low(rasterData.bytesPerLine);
            line[2] = high(rasterData.bytesPerLine);
            System.arraycopy(rasterData.data, y * rasterData.bytesPerLine, line, 3, rasterData.bytesPerLine);
            commands.add(line);
        }
        commands.add(new byte[] { 0x1b, 0x2a, 0x72, 0x42 });
    }

    /**
     * Column bit images: each stripe of dotsHigh rows goes as the command, the column count and
     * one column after another (dotsHigh / 8 bytes each, top dot in the high bit), then a line feed.
     */
    private static void appendStripes(List<byte[]> commands, AbstractPrinter.RasterData rasterData, int dotsHigh, byte[] command, byte[] stripeSpacing, byte[] lineSpacing) {
        int bytesPerColumn = dotsHigh / 8;
        commands.add(stripeSpacing);
        for (int top = 0; top < rasterData.height; top += dotsHigh) {
            byte[] stripe = new byte[command.length + 2 + rasterData.width * bytesPerColumn + 1];
            System.arraycopy(command, 0, stripe, 0, command.length);
            stripe[command.length] = low(rasterData.width);
            stripe[command.length + 1] = high(rasterData.width);
            for (int x = 0; x < rasterData.width; x++) {
                for (int dot = 0; dot < dotsHigh; dot++) {
                    if (rasterData.dot(x, top + dot)) {
                        stripe[command.length + 2 + x * bytesPerColumn + dot / 8] |= (byte) (0x80 >> (dot % 8));
                    }
                }
            }
            stripe[stripe.length - 1] = 0x0a;
            commands.add(stripe);
        }
        commands.add(lineSpacing);
    }

    private static byte low(int value) {
        return (byte) (value & 0xff);
    }

    private static byte high(int value) {
        return (byte) ((value >> 8) & 0xff);
    }
}
