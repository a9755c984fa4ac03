package com.selbetia.posmobile.ui.flow.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.test.core.app.ApplicationProvider;

import com.google.mlkit.common.internal.MlKitInitProvider;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import com.selbetia.posmobile.data.entities.Invoice;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.ui.flow.createinvoice.CreateInvoiceJobTest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The scanners the checkout opens: the camera sees a gift card's track data or the link of an
 * invoice the server sent, the screen hands back the card number or the invoice's tracking key.
 * Native graphics, as the start script runs the app.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BarcodeScannerTest {

    @Rule
    public final SignedInApp signedIn = new SignedInApp();

    @After
    public void closeCamera() throws Exception {
        System.clearProperty("camera.standin.image");
        // CameraX keeps one provider a process; the next test's screen starts its own.
        ProcessCameraProvider.getInstance(ApplicationProvider.getApplicationContext()).get().shutdownAsync().get();
    }

    private static void showToCamera(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = File.createTempFile("gift-card", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("camera.standin.image", file.getPath());
    }

    private static String scan(Class<? extends BarcodeScannerActivity> scanner, String code) throws Exception {
        showToCamera(code);
        // Android starts ML Kit once a process; Robolectric's sandbox outlives one test class.
        try {
            MlKitContext.getInstance();
        } catch (IllegalStateException notStarted) {
            Robolectric.setupContentProvider(MlKitInitProvider.class);
        }

        Activity activity = Robolectric.buildActivity(scanner).setup().get();
        for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getStringExtra(BarcodeScannerActivity.EXTRA_SCAN_RESULT);
    }

    @Test
    public void aScannedCardReturnsItsAccountNumber() throws Exception {
        assertEquals("1234567890123456789", scan(GiftCardScannerActivity.class, ";1234567890123456789=2412345?"));
    }

    @Test
    public void aScannedInvoiceLinkReturnsItsTrackingKey() throws Exception {
        Invoice sent = CreateInvoiceJobTest.invoiceACart(signedIn.app).data;
        assertEquals(signedIn.server.recorded("Invoices").get(0).getAsJsonObject().get("_TrackingKey").getAsString(),
                scan(InvoiceScannerActivity.class, sent.getQrCodeUrl()));
    }
}
