package app.printer;

import static org.junit.Assert.assertArrayEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;

/** The command sets the printer factory hands out: Star and ESC/POS text, cuts and raster images. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrinterCommandsTest {

    @Test
    public void starAndEscPosWriteTheirOwnTextAlignmentAndCutCommands() {
        PrinterCommands star = PrinterFactory.createPrinter(PrinterFactory.PrinterModel.StarLine);
        PrinterCommands escPos = PrinterFactory.createPrinter(PrinterFactory.PrinterModel.EscPos);
        for (PrinterCommands printer : new PrinterCommands[] { star, escPos }) {
            printer.reset();
            printer.setAlignment(PrinterCommands.Alignment.Right);
            printer.setBold(true);
            printer.writeRaw("TOTAL".getBytes());
            printer.setBold(false);
            printer.setUnderline(true);
            printer.cut(PrinterCommands.CutType.PartialCutWithFeed);
            printer.endDocument();
        }
        assertArrayEquals(bytes(new byte[] { 0x1b, 0x40 }, new byte[] { 0x1b, 0x1d, 0x61, 0x32 }, new byte[] { 0x1b, 0x45 }, "TOTAL",
                new byte[] { 0x1b, 0x46 }, new byte[] { 0x1b, 0x2d, 0x31 }, new byte[] { 0x1b, 0x64, 0x33 }), star.getData());
        assertArrayEquals(bytes(new byte[] { 0x1b, 0x40 }, new byte[] { 0x1b, 0x61, 0x32 }, new byte[] { 0x1b, 0x45, 0x01 }, "TOTAL",
                new byte[] { 0x1b, 0x45, 0x00 }, new byte[] { 0x1b, 0x2d, 0x32, 0x1c, 0x2d, 0x32 }, new byte[] { 0x1d, 0x56, 0x42, 0x00 }), escPos.getData());

        PrinterCommands graphic = PrinterFactory.createPrinter(PrinterFactory.PrinterModel.StarGraphic);
        graphic.setAlignment(PrinterCommands.Alignment.Center);
        graphic.writeRaw("ignored".getBytes());
        graphic.setDensity(23);
        graphic.setDensity(5);
        assertArrayEquals(bytes(new byte[] { 0x1b, 0x2a, 0x72, 0x59 }, "23", new byte[] { 0 },
                new byte[] { 0x1b, 0x2a, 0x72, 0x59 }, "5", new byte[] { 0 }), graphic.getData());
    }

    @Test
    public void imagesGoAsDarkOpaqueDotsInEachPrintersRasterFormat() {
        // 10 x 2: row 0 black at x 0 and 9, grey-light at x 1, transparent black at x 2; row 1 black at x 8
        Bitmap bitmap = Bitmap.createBitmap(10, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        bitmap.setPixel(0, 0, Color.BLACK);
        bitmap.setPixel(9, 0, Color.BLACK);
        bitmap.setPixel(1, 0, Color.LTGRAY);
        bitmap.setPixel(2, 0, Color.TRANSPARENT);
        bitmap.setPixel(8, 1, Color.DKGRAY);
        byte[] rows = { (byte) 0x80, 0x40, 0x00, (byte) 0x80 };

        PrinterCommands starPrnt = PrinterFactory.createPrinter(PrinterFactory.PrinterModel.StarPRNT);
        starPrnt.printImage(bitmap, false, PrinterCommands.Alignment.Center);
        assertArrayEquals(bytes(new byte[] { 0x1b, 0x1d, 0x61, 0x31 }, new byte[] { 0x1b, 0x1d, 0x53, 0x01, 2, 0, 2, 0, 0 }, rows), starPrnt.getData());

        PrinterCommands escPos = PrinterFactory.createPrinter(PrinterFactory.PrinterModel.EscPosMobile);
        escPos.printRaster(bitmap, true);
        assertArrayEquals(bytes(new byte[] { 0x1d, 0x76, 0x30, 0x00, 2, 0, 2, 0 }, rows), escPos.getData());

        PrinterCommands graphic = PrinterFactory.createPrinter(PrinterFactory.PrinterModel.StarGraphic);
        graphic.printRaster(bitmap, false);
        assertArrayEquals(bytes(new byte[] { 0x1b, 0x2a, 0x72, 0x41 }, new byte[] { 0x62, 2, 0, (byte) 0x80, 0x40 },
                new byte[] { 0x62, 2, 0, 0x00, (byte) 0x80 }, new byte[] { 0x1b, 0x2a, 0x72, 0x42 }), graphic.getData());

        // Dot impact: one 8-dot stripe of 10 columns, top dot in the high bit, inside a 2.8 mm line spacing
        PrinterCommands dotImpact = PrinterFactory.createPrinter(PrinterFactory.PrinterModel.StarDotImpact);
        dotImpact.printRaster(bitmap, false);
        assertArrayEquals(bytes(new byte[] { 0x1b, 0x33, 11 }, new byte[] { 0x1b, 0x4b, 10, 0, (byte) 0x80, 0, 0, 0, 0, 0, 0, 0, 0x40, (byte) 0x80, 0x0a },
                new byte[] { 0x1b, 0x33, 16 }), dotImpact.getData());
    }

    private static byte[] bytes(Object... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object part : parts) {
            byte[] b = part instanceof String ? ((String) part).getBytes() : (byte[]) part;
            out.write(b, 0, b.length);
        }
        return out.toByteArray();
    }
}
