package app.mapping;

import com.selbetia.pos.library.webservices.transferobjects.ProductListResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.ProductResponseDto;
import com.selbetia.posmobile.data.entities.Product;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import checks.NullChecks;
import collections.CollectionUtils;

public final class ProductListMapperKt {
    /**
     * Maps every product in the response data, in order. The data and each element must be
     * non-null, or the checks throw.
     */
    public static final List<Product> toProductEntityList(ProductListResponseDto _this) {
        NullChecks.checkParameterIsNotNull(_this, "$this$toProductEntityList");
        Iterable<ProductResponseDto> data = _this.getData();
        NullChecks.checkNotNullExpressionValue(data, "data");
        Collection arrayList = new ArrayList(CollectionUtils.collectionSizeOrDefault(data, 10));
        for (ProductResponseDto it : data) {
            NullChecks.checkNotNullExpressionValue(it, "it");
            arrayList.add(ProductMapper.toProductEntity(it));
        }
        return (List) arrayList;
    }
}
