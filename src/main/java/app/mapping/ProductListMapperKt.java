/*
 * Converts a product list response into a list of Product entities by mapping each element through
 * ProductMapper.toProductEntity, keeping the response order.
 */
package app.mapping;

import com.selbetia.pos.library.webservices.transferobjects.ProductListResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.ProductResponseDto;
import com.selbetia.posmobile.data.entities.Product;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class ProductListMapperKt {
    public static final List<Product> toProductEntityList(ProductListResponseDto _this) {
        Intrinsics.checkNotNullParameter(_this, "$this$toProductEntityList");
        Iterable<ProductResponseDto> data = _this.getData();
        Intrinsics.checkNotNullExpressionValue(data, "data");
        // The list is presized to the size of data when data is a Collection, and to 10 otherwise.
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(data, 10));
        for (ProductResponseDto it : data) {
            // A null element in the response throws here instead of being skipped.
            Intrinsics.checkNotNullExpressionValue(it, "it");
            arrayList.add(ProductMapper.toProductEntity(it));
        }
        return (List) arrayList;
    }
}
