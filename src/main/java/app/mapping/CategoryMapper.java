/*
 * Builds a Category entity from a category response DTO by passing nine values straight through in
 * constructor order: id, revision time, type, name, active flag, color, glyph, glyph type and
 * parent id.
 */
package app.mapping;

import com.selbetia.pos.library.webservices.transferobjects.CategoryResponseDto;
import com.selbetia.posmobile.data.entities.Category;

public final class CategoryMapper {
    public static final Category toCategoryEntity(CategoryResponseDto $this$toCategoryEntity) {
        return new Category($this$toCategoryEntity.getCategoryId(), $this$toCategoryEntity.getRevisionDateTime(), $this$toCategoryEntity.getCategoryType(), $this$toCategoryEntity.getCategoryName(), $this$toCategoryEntity.isActive(), $this$toCategoryEntity.getColor(), $this$toCategoryEntity.getGlyph(), $this$toCategoryEntity.getGlyphType(), $this$toCategoryEntity.getParentCategoryId());
    }
}
