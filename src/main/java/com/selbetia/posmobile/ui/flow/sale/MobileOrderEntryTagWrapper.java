/*
 * Adapts a Tag into the generic custom-menu item by passing its id, name and color to the base
 * wrapper, together with either its glyph data or an item count. It also answers whether the tag
 * is one of two reserved ids or was newly created.
 */
package com.selbetia.posmobile.ui.flow.sale;

import com.selbetia.posmobile.data.daos.TagDao;
import com.selbetia.posmobile.data.entities.Tag;
import com.selbetia.posmobile.ui.adapter.MobileCustomMenuItemWrapper;

public class MobileOrderEntryTagWrapper extends MobileCustomMenuItemWrapper<Tag> {

    //region Constructor(s)/Initter(s)
    MobileOrderEntryTagWrapper(Tag wrappedObject) {
        // Dereferences getGlyphType().fontAsset, so the tag's glyph type must be non-null here.
        super(wrappedObject, wrappedObject.getId(), wrappedObject.getName(), wrappedObject.getColor(), wrappedObject.getGlyph(), wrappedObject.getGlyphType().fontAsset);
    }

    MobileOrderEntryTagWrapper(Tag wrappedObject, int totalItemsForCategory) {
        // Passes a category item total in place of the glyph and font arguments.
        super(wrappedObject, wrappedObject.getId(), wrappedObject.getName(), wrappedObject.getColor(), totalItemsForCategory);
    }
    //endregion

    //region Helper Methods
    boolean isManualEntry() {
        // Reserved id of the manual entry item
        return getWrappedObject().getId() == TagDao.MANUAL_ENTRY_TAG_ID;
    }
    //endregion

    boolean isNewlyCreatedTag() {
        return getWrappedObject().isNewlyCreated();
    }

    boolean isCreateTag() {
        // Reserved id of the "create tag" action button
        return getWrappedObject().getId() == TagDao.CREATE_TAG_ID;
    }
}
