package barcode.result;

import dependencies.DependencyContainer;
import dependencies.DependencyFactory;

import scanning.ScannerContext;

/**
 * Stateless singleton; every create call builds a new e_2 from the container's ScannerContext.
 */
public final class BarcodeComponentFactory implements DependencyFactory {
    public static final BarcodeComponentFactory INSTANCE = new BarcodeComponentFactory();

    private BarcodeComponentFactory() {
    }

    @Override
    public final Object create(DependencyContainer container) {
        return new com.google.mlkit.vision.barcode.internal.e_2(container.get(ScannerContext.class));
    }
}
