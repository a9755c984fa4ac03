/*
 * Holds barcode format bits and an optional executor for a barcode scanner, set up through the
 * nested Builder and unchangeable once built. Equality and hashing use both values, so two option
 * sets with the same formats and the same executor compare equal.
 */
package barcode;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.common.internal.Objects;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;

/** Options to provide configuration for {@link BarcodeScanner}. */
public class BarcodeScannerOptions {

    private final int barcodeFormats;
    @Nullable private final Executor executor;

    public static class Builder {

        /**
         * Zero means no format bits are set until setBarcodeFormats is called.
         */
        private int barcodeFormats = 0;
        @Nullable private Executor executor;

        public Builder() {
        }

        /**
         * Replaces any earlier formats with the first argument, then ORs in each extra value. For
         * example, setBarcodeFormats(1, 2, 4) gives 7, and calling it again with just 8 leaves 8,
         * not 15.
         */
        public Builder setBarcodeFormats(
                int barcodeFormat, @RecentlyNonNull int... barcodeFormats) {
            this.barcodeFormats = barcodeFormat;
            if (barcodeFormats != null) {
                for (int additionalBarcodeFormat : barcodeFormats) {
                    this.barcodeFormats |= additionalBarcodeFormat;
                }
            }
            return this;
        }

        public BarcodeScannerOptions build() {
            return new BarcodeScannerOptions(barcodeFormats, executor);
        }
    }

    public final int getBarcodeFormats() {
        return barcodeFormats;
    }

    @RecentlyNullable
    public final Executor getExecutor() {
        return executor;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof BarcodeScannerOptions)) {
            return false;
        }
        BarcodeScannerOptions other = (BarcodeScannerOptions) o;
        // The executor is compared with Objects.equal, so two null executors match.
        return barcodeFormats == other.barcodeFormats && Objects.equal(executor, other.executor);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(barcodeFormats, executor);
    }

    private BarcodeScannerOptions(int barcodeFormats, @Nullable Executor executor) {
        this.barcodeFormats = barcodeFormats;
        this.executor = executor;
    }
}
