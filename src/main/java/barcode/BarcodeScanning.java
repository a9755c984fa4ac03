package barcode;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.mlkit.common.sdkinternal.MlKitContext;

/** Utility class for production of {@link BarcodeScanner}. */
public class BarcodeScanning {

    /**
     * Gets an instance of {@link BarcodeScanner} with the given options.
     */
    public static BarcodeScanner getClient(@RecentlyNonNull BarcodeScannerOptions options) {
        // The options are checked with this message before any scanner is obtained.
        Preconditions.checkNotNull(options, "You must provide a valid BarcodeScannerOptions.");
        // The scanner comes from a component looked up by class, then configured with these
        // options.
        return MlKitContext.getInstance()
                .get(com.google.mlkit.vision.barcode.internal.d_2.class)
                .a(options);
    }
}
