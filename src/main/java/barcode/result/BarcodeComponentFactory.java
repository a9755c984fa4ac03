package barcode.result;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.common.sdkinternal.MlKitContext;

/**
 * Stateless singleton; every create call builds a new e_2 from the container's MlKitContext.
 */
public final class BarcodeComponentFactory implements ComponentFactory {
    public static final BarcodeComponentFactory INSTANCE = new BarcodeComponentFactory();

    private BarcodeComponentFactory() {
    }

    @Override
    public final Object create(ComponentContainer container) {
        return new com.google.mlkit.vision.barcode.internal.e_2(container.get(MlKitContext.class));
    }
}
