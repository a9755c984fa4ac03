package barcode;

import androidx.annotation.RecentlyNonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.t_2;

import d4.l_2;

import java.io.Closeable;
import java.util.List;

/**
 * Scanner that detects barcodes in images.
 */
public interface BarcodeScanner extends Closeable, t_2 {

    /**
     * Detects barcodes in the given {@link h7.a_2} image; the result is delivered through {@link l_2}.
     */
    l_2<List<e7.a_2>> process(@RecentlyNonNull h7.a_2 image);

    /** Releases the scanner; also bound to the ON_DESTROY lifecycle event. */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void close();
}
