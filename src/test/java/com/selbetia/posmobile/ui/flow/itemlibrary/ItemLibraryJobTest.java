package com.selbetia.posmobile.ui.flow.itemlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;

import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.entities.Category;
import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.ui.flow.createcategory.CreateCategoryFlow;
import com.selbetia.posmobile.ui.flow.itemlibrary.ItemLibraryViewModel.ItemLibraryEventType;
import com.selbetia.posmobile.viewmodel.Resource;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The item library: a new category through the create-category flow, then the new product the
 * create-product flow hands on saved into it; the item library then lists it under the category.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemLibraryJobTest {

    @Rule
    public final SignedInApp signedIn = new SignedInApp();

    @Test
    public void newProductIsSavedIntoANewCategory() throws Exception {
        PosMobileApp app = signedIn.app;
        SignedInApp.activateAndSync(app);
        Resource<Category> category = CreateCategoryFlow.create(app, "Gifts");
        assertEquals(category.message, Resource.ResourceStatus.SUCCESS, category.status);
        int categoryId = category.data.getId();
        assertTrue(categoryId > 0);

        ItemLibraryViewModel library = new ItemLibraryViewModel.Factory(app, app.getInventoryRepo()).create(ItemLibraryViewModel.class);
        library.setNewProduct(new Product(-1, "Mug", BigDecimal.TEN, false, new Date(), false, false, false, false, true, null, false, true, true));
        LiveData<ItemLibraryViewModel.ItemLibraryViewHolder> screen = library.getItemLibraryViewHolder();
        library.createProduct(categoryId);
        ItemLibraryViewModel.ItemLibraryViewHolder saved = SignedInApp.await(screen,
                h -> h.getEvent() != null && h.getEvent().getData() != ItemLibraryEventType.LOADING);
        assertEquals(ItemLibraryEventType.PRODUCT_SAVED, saved.getEvent().getData());
        assertTrue(saved.getSavedProduct().getId() > 0);

        library.loadProducts(categoryId);
        ItemLibraryViewModel.ItemLibraryViewHolder listed = SignedInApp.await(screen,
                h -> h.getEvent() != null && h.getEvent().getData() == ItemLibraryEventType.PRODUCTS_LIST_LOADED);
        assertEquals("Mug", listed.getProducts().get(0).getProductName());
    }
}
