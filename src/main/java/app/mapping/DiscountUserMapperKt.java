/*
 * Creates a DiscountUser entity that pairs the DTO's discount id with a user id supplied by the
 * caller rather than read from the DTO.
 */
package app.mapping;

import com.selbetia.pos.library.webservices.transferobjects.DiscountUserDto;
import com.selbetia.posmobile.data.entities.DiscountUser;

import kotlin.jvm.internal.Intrinsics;

public final class DiscountUserMapperKt {
    public static final DiscountUser toDiscountUserEntity(DiscountUserDto _this, int userId) {
        Intrinsics.checkNotNullParameter(_this, "$this$toDiscountUserEntity");
        return new DiscountUser(_this.getDiscountId(), userId);
    }
}
