package app.mapping;

import com.selbetia.pos.library.webservices.transferobjects.DiscountProductAssnDto;
import com.selbetia.posmobile.data.entities.DiscountProduct;

import checks.NullChecks;

public final class DiscountProductMapperKt {
    /**
     * Copies only the discount and product ids into the association entity.
     */
    public static final DiscountProduct toDiscountProductEntity(DiscountProductAssnDto _this) {
        NullChecks.checkParameterIsNotNull(_this, "$this$toDiscountProductEntity");
        return new DiscountProduct(_this.getDiscountId(), _this.getProductId());
    }
}
