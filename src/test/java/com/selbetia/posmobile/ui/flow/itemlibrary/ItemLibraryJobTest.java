package com.selbetia.posmobile.ui.flow.itemlibrary;

import static com.selbetia.posmobile.ui.flow.checkout.CardCheckoutJobTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.constants.PreferenceKey;

import com.selbetia.pos.library.webservices.enums.CategoryType;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.entities.Category;
import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.ui.flow.Finger;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.ui.flow.createcategory.CreateCategoryNavHostActivity;
import com.selbetia.posmobile.ui.flow.itemlibrary.ItemLibraryViewModel.ItemLibraryEventType;
import com.selbetia.posmobile.ui.flow.sale.phone.MobilePhoneSaleActivity;
import com.selbetia.posmobile.ui.flow.tagproductsassociation.TagProductsAssociationActivity;
import com.vitalpos.posmobile.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.List;

/**
 * The item library: a new category through the create-category screens (name, colour, icon, save),
 * then Create Item from the sale screen's footer, its price corrected on the pad with Back, and the
 * item library's screens (the category's row, Save, Save) save it there; the item library then lists
 * it under the category at that price.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemLibraryJobTest {

    @Rule
    public final SignedInApp signedIn = new SignedInApp();

    @Test
    public void newProductIsSavedIntoANewCategory() throws Exception {
        PosMobileApp app = signedIn.app;
        SignedInApp.openRegister(app);
        app.getPrefs().set(PreferenceKey.CONNECTION_STATUS_IS_CONNECTED, true);
        // The item library's link into the create-category screens, for a top-level category.
        Activity create = Robolectric.buildActivity(CreateCategoryNavHostActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://createcategory/name/Category/0/false"))).setup().get();
        // The name step's navigation bar names the job.
        idle(() -> create.findViewById(R.id.title).isShown());
        assertEquals(app.getString(R.string.create_category), ((TextView) create.findViewById(R.id.title)).getText().toString());
        nameColourAndIcon(create, R.id.fld_name, R.id.btn_continue, "Gifts");
        Finger.tap(create.findViewById(R.id.btn_save));
        Category category = null;
        for (int i = 0; i < 100 && category == null; i++) {
            idle(() -> true);
            category = SignedInApp.await(app.getInventoryRepo().getCategoriesByType(CategoryType.Category, 0), SignedInApp::done)
                    .data.stream().filter(c -> "Gifts".equals(c.getName())).findFirst().orElse(null);
        }
        assertNotNull(category);
        int categoryId = category.getId();

        // Create Item on a phone, reached from the sale screen's "Add or remove items" footer: the
        // name, 4.75 on the pad, no code; then the price edited from the summary, its pad opening on
        // 4.75: Back three times, and 5.25.
        MobilePhoneSaleActivity sale = Robolectric.buildActivity(MobilePhoneSaleActivity.class).setup().get();
        SignedInApp.awaitPermissions();
        RecyclerView products = sale.findViewById(R.id.products_grid_view);
        idle(() -> products.getAdapter().getItemCount() > 1);
        Finger.tap(products, products.getAdapter().getItemCount() - 1, R.id.view_add_item);
        idle(() -> shadowOf(sale).peekNextStartedActivity() != null);
        TagProductsAssociationActivity item = Robolectric.buildActivity(TagProductsAssociationActivity.class, shadowOf(sale).getNextStartedActivity()).setup().get();
        idle(() -> item.findViewById(R.id.button_create_product) != null);
        Finger.tap(item.findViewById(R.id.button_create_product));
        idle(() -> item.findViewById(R.id.text_name) != null);
        ((EditText) item.findViewById(R.id.text_name)).setText("Mug");
        Finger.tap(item.findViewById(R.id.button_continue));
        Finger.key(item.findViewById(android.R.id.content), "475");
        Finger.tap(item.findViewById(R.id.number_pad_btn_enter));
        Finger.tap(item.findViewById(R.id.button_continue));
        idle(() -> item.findViewById(R.id.edit_price_container) != null);
        Finger.tap(item.findViewById(R.id.edit_price_container));
        for (int i = 0; i < 3; i++) {
            Finger.tap(item.findViewById(R.id.number_pad_btn_back));
        }
        Finger.key(item.findViewById(android.R.id.content), "525");
        Finger.tap(item.findViewById(R.id.number_pad_btn_enter));
        Finger.tap(item.findViewById(R.id.btn_continue));
        // The summary's Continue hands the item to the item library's screen: the new category's
        // row, its Save, then the library summary's Save.
        idle(() -> item.findViewById(R.id.category_recyclerView) != null);
        RecyclerView categories = item.findViewById(R.id.category_recyclerView);
        ItemLibraryListAdapter listed = (ItemLibraryListAdapter) categories.getAdapter();
        idle(() -> listed.getItemCount() > 0);
        int gifts = 0;
        while (listed.getCategoryItemByPosition(gifts).getId() != categoryId) {
            gifts++;
        }
        Finger.tap(categories, gifts, View.NO_ID);
        Finger.tap(item.findViewById(R.id.btn_sub_category_save));
        idle(() -> item.findViewById(R.id.btn_save) != null);
        Finger.tap(item.findViewById(R.id.btn_save));
        // Saved, the screens go back to the tag's products.
        idle(() -> item.findViewById(R.id.button_create_product) != null);

        // The item library then lists the item under the category, at its price.
        ItemLibraryViewModel library = new ItemLibraryViewModel.Factory(app, app.getInventoryRepo()).create(ItemLibraryViewModel.class);
        LiveData<ItemLibraryViewModel.ItemLibraryViewHolder> screen = library.getItemLibraryViewHolder();
        library.loadProducts(categoryId);
        List<Product> inCategory = SignedInApp.await(screen,
                h -> h.getEvent() != null && h.getEvent().getData() == ItemLibraryEventType.PRODUCTS_LIST_LOADED).getProducts();
        assertEquals("Mug", inCategory.get(0).getProductName());
        assertEquals(0, new BigDecimal("5.25").compareTo(inCategory.get(0).getUnitPrice()));
    }

    /** The create screens' first three steps: the name and Continue, the first colour, the first icon. */
    public static void nameColourAndIcon(Activity create, int nameField, int next, String name) throws InterruptedException {
        idle(() -> create.findViewById(nameField) != null);
        ((EditText) create.findViewById(nameField)).setText(name);
        Finger.tap(create.findViewById(next));
        idle(() -> create.findViewById(R.id.colors_recycler_view) != null);
        Finger.tap(create.findViewById(R.id.colors_recycler_view), 0, View.NO_ID);
        idle(() -> create.findViewById(R.id.icons_recycler_view) != null);
        // Position 0 is the first icon set's header.
        Finger.tap(create.findViewById(R.id.icons_recycler_view), 1, R.id.glyph_icon);
        idle(() -> create.findViewById(R.id.btn_save) != null);
    }
}
