/*
 * Turns one discount-to-product association DTO into a DiscountProduct entity that holds only its
 * discount id and product id, and rejects a null DTO.
 */
package app.mapping;

import com.selbetia.pos.library.webservices.transferobjects.DiscountProductAssnDto;
import com.selbetia.posmobile.data.entities.DiscountProduct;

import kotlin.jvm.internal.Intrinsics;

public final class DiscountProductMapperKt {
    public static final DiscountProduct toDiscountProductEntity(DiscountProductAssnDto _this) {
        Intrinsics.checkNotNullParameter(_this, "$this$toDiscountProductEntity");
        return new DiscountProduct(_this.getDiscountId(), _this.getProductId());
    }
}
