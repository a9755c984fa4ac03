/*
 * Keeps only the product taxes that apply to manual items or quick-sale items, and returns them in
 * a new list in their input order without changing the input.
 */
package app.mapping;

import com.selbetia.pos.library.webservices.transferobjects.ProductTaxResponseDto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class AdHocTaxFilter {
    public static final List<ProductTaxResponseDto> filterAdHocTaxes(List<? extends ProductTaxResponseDto> $this$filterAdHocTaxes) {
        Intrinsics.checkNotNullParameter($this$filterAdHocTaxes, "$this$filterAdHocTaxes");
        List taxes = $this$filterAdHocTaxes;
        Collection destination = new ArrayList();
        for (Object element : taxes) {
            ProductTaxResponseDto it = (ProductTaxResponseDto) element;
            // A tax passes if either flag is set, and one with both flags false is dropped; an
            // empty input gives an empty list, never null.
            if (it.isAppliedToManualItems() || it.isAppliedToQuickSaleItems()) {
                destination.add(element);
            }
        }
        return (List) destination;
    }
}
