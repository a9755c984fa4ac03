package barcode.result;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.Dependency;
import com.google.mlkit.common.sdkinternal.MlKitContext;

import java.util.Collections;
import java.util.List;

/**
 * Registers the barcode scanner component with ML Kit's component discovery; the scanner factory
 * is built by BarcodeComponentFactory from the ML Kit context.
 */
public class BarcodeRegistrar implements ComponentRegistrar {

    @Override
    @SuppressWarnings("unchecked")
    public List<Component<?>> getComponents() {
        return Collections.singletonList(
                Component.builder(com.google.mlkit.vision.barcode.internal.d_2.class)
                        .add(Dependency.required(MlKitContext.class))
                        .factory(BarcodeComponentFactory.INSTANCE)
                        .build());
    }
}
