/*
 * Builds a TagProductAssociation entity from its response DTO in two steps. The constructor
 * receives tag id, product id, ordinal and price, with three null trailing arguments; setters then
 * copy the association id and the cached tag start time, end time and price. Nothing is checked
 * except that the DTO itself is non-null.
 */
package app.mapping;

import com.selbetia.pos.library.webservices.transferobjects.OrderEntryTagProductAssnResponseDto;
import com.selbetia.posmobile.data.entities.TagProductAssociation;

import kotlin.jvm.internal.Intrinsics;

public final class TagProductAssociationMapperKt {
    public static final TagProductAssociation toTagProductAssociationEntity(OrderEntryTagProductAssnResponseDto _this) {
        Intrinsics.checkNotNullParameter(_this, "$this$toTagProductAssociationEntity");
        TagProductAssociation tagProductAssnEntity = new TagProductAssociation(
                _this.getOrderEntryTagId(),
                _this.getProductId(), _this.getOrdinal(), _this.getPrice(), null, null, null);
        tagProductAssnEntity.setId(_this.getId());
        tagProductAssnEntity.setCachedTagStartTime(_this.getCachedTagStartTime());
        tagProductAssnEntity.setCachedTagEndTime(_this.getCachedTagEndTime());
        tagProductAssnEntity.setCachedTagPrice(_this.getCachedTagPrice());
        return tagProductAssnEntity;
    }
}
