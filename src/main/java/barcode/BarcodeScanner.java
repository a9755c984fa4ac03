package barcode;

import androidx.annotation.RecentlyNonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.LifecycleObserver;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;
import java.util.List;

/**
 * Scanner that detects barcodes in images.
 */
public interface BarcodeScanner extends Closeable, LifecycleObserver {

    /**
     * Detects barcodes in the given {@link InputImage} image; the result is delivered through {@link Task}.
     */
    Task<List<Barcode>> process(@RecentlyNonNull InputImage image);

    /** Releases the scanner; also bound to the ON_DESTROY lifecycle event. */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void close();
}
