package barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.mlkit.common.internal.MlKitInitProvider;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The scanner the barcode package hands out, as ML Kit's component registry builds it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BarcodeScanningTest {

    private static boolean mlKitStarted;

    private static Bitmap qrCode(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    private static List<Barcode> scan(Bitmap bitmap, int format) throws Exception {
        // Android starts ML Kit once a process through the provider the manifest declares;
        // Robolectric leaves that to the test, and its sandbox outlives one test.
        if (!mlKitStarted) {
            Robolectric.setupContentProvider(MlKitInitProvider.class);
            mlKitStarted = true;
        }
        BarcodeScanner scanner = BarcodeScanning.getClient(new BarcodeScannerOptions.Builder().setBarcodeFormats(format).build());
        return scanner.process(InputImage.fromBitmap(bitmap, 0)).getResult();
    }

    @Test
    public void aQrCodeInTheImageIsReadWithItsValueAndFormat() throws Exception {
        List<Barcode> barcodes = scan(qrCode(";6008012345678901=4912?"), Barcode.FORMAT_QR_CODE);

        assertEquals(1, barcodes.size());
        assertEquals(";6008012345678901=4912?", barcodes.get(0).getRawValue());
        assertEquals(Barcode.FORMAT_QR_CODE, barcodes.get(0).getFormat());
    }

    @Test
    public void aBlankImageOrAFormatNotAskedForGivesNoBarcodes() throws Exception {
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);

        assertTrue(scan(blank, Barcode.FORMAT_QR_CODE).isEmpty());
        assertTrue(scan(qrCode("INV-42"), Barcode.FORMAT_EAN_13).isEmpty());
    }
}
