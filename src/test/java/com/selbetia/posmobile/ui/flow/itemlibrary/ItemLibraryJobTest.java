package com.selbetia.posmobile.ui.flow.itemlibrary;

import static com.selbetia.posmobile.ui.flow.checkout.CardCheckoutJobTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.pos.library.webservices.enums.CategoryType;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.entities.Category;
import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.ui.flow.Finger;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.ui.flow.createcategory.CreateCategoryNavHostActivity;
import com.selbetia.posmobile.ui.flow.createproduct.CreateProductActivity;
import com.selbetia.posmobile.ui.flow.itemlibrary.ItemLibraryViewModel.ItemLibraryEventType;
import com.selbetia.posmobile.ui.flow.login.PinLoginTest;
import com.vitalpos.posmobile.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.time.Duration;

/**
 * The item library: a new category through the create-category screens (name, colour, icon, save),
 * then the new product the create-product screens hand on, its price corrected on the pad with Back,
 * saved into it; the item library then lists it under the category at that price.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ItemLibraryJobTest {

    @Rule
    public final SignedInApp signedIn = new SignedInApp();

    @Test
    public void newProductIsSavedIntoANewCategory() throws Exception {
        PosMobileApp app = signedIn.app;
        SignedInApp.activateAndSync(app);
        // The item library's link into the create-category screens, for a top-level category.
        Activity create = Robolectric.buildActivity(CreateCategoryNavHostActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://createcategory/name/Category/0/false"))).setup().get();
        // The name step's navigation bar names the job.
        idle(() -> create.findViewById(R.id.title).isShown());
        assertEquals(app.getString(R.string.create_category), ((TextView) create.findViewById(R.id.title)).getText().toString());
        nameColourAndIcon(create, R.id.fld_name, R.id.btn_continue, "Gifts");
        create.findViewById(R.id.btn_save).performClick();
        Category category = null;
        for (int i = 0; i < 100 && category == null; i++) {
            idle(() -> true);
            category = SignedInApp.await(app.getInventoryRepo().getCategoriesByType(CategoryType.Category, 0), SignedInApp::done)
                    .data.stream().filter(c -> "Gifts".equals(c.getName())).findFirst().orElse(null);
        }
        assertNotNull(category);
        int categoryId = category.getId();

        // Create Item on a phone: the name, 4.75 on the pad, no code; then the price edited from the
        // summary, its pad opening on 4.75: Back three times, and 5.25.
        CreateProductActivity item = Robolectric.buildActivity(CreateProductActivity.class).setup().get();
        idle(() -> item.findViewById(R.id.text_name) != null);
        ((EditText) item.findViewById(R.id.text_name)).setText("Mug");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        press(item.findViewById(R.id.button_continue));
        PinLoginTest.enterPin(item, "475");
        press(item.findViewById(R.id.number_pad_btn_enter));
        press(item.findViewById(R.id.button_continue));
        idle(() -> item.findViewById(R.id.edit_price_container) != null);
        press(item.findViewById(R.id.edit_price_container));
        for (int i = 0; i < 3; i++) {
            press(item.findViewById(R.id.number_pad_btn_back));
        }
        PinLoginTest.enterPin(item, "525");
        press(item.findViewById(R.id.number_pad_btn_enter));
        press(item.findViewById(R.id.btn_continue));
        // The summary's Continue hands the item to the item library's screen.
        idle(() -> item.findViewById(R.id.category_recyclerView) != null);
        Product handed = new ViewModelProvider(item).get(ItemLibraryViewModel.class).getNewProduct();

        ItemLibraryViewModel library = new ItemLibraryViewModel.Factory(app, app.getInventoryRepo()).create(ItemLibraryViewModel.class);
        library.setNewProduct(handed);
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
        assertEquals(0, new BigDecimal("5.25").compareTo(listed.getProducts().get(0).getUnitPrice()));
    }

    /** The create screens' first three steps: the name and Continue, the first colour, the first icon. */
    public static void nameColourAndIcon(Activity create, int nameField, int next, String name) throws InterruptedException {
        idle(() -> create.findViewById(nameField) != null);
        ((EditText) create.findViewById(nameField)).setText(name);
        // A button takes a tap half a second after the last one, the screen's start included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        create.findViewById(next).performClick();
        idle(() -> create.findViewById(R.id.colors_recycler_view) != null);
        tap(create.findViewById(R.id.colors_recycler_view), 0, View.NO_ID);
        idle(() -> create.findViewById(R.id.icons_recycler_view) != null);
        // Position 0 is the first icon set's header.
        tap(create.findViewById(R.id.icons_recycler_view), 1, R.id.glyph_icon);
        idle(() -> create.findViewById(R.id.btn_save) != null);
    }

    /** Whether a finger can reach the view where it is now. */
    public static boolean onScreen(View view) {
        return Finger.unreachable(view) == null;
    }

    /** A finger's tap on the view, which must be on the screen, then a second for the screen to settle. */
    public static void press(View view) {
        Finger.tap(view);
    }

    /** Scrolls the list to the item at the position and taps it (or its view by id) as a finger does. */
    public static void tap(RecyclerView list, int position, int id) {
        Finger.tap(list, position, id);
    }

    /** Taps the digits on the number pad. */
    public static void key(View pad, String digits) {
        int[] keys = {R.id.number_pad_btn_0, R.id.number_pad_btn_1, R.id.number_pad_btn_2, R.id.number_pad_btn_3,
                R.id.number_pad_btn_4, R.id.number_pad_btn_5, R.id.number_pad_btn_6, R.id.number_pad_btn_7,
                R.id.number_pad_btn_8, R.id.number_pad_btn_9};
        for (char digit : digits.toCharArray()) {
            Finger.tap(pad.findViewById(keys[digit - '0']));
        }
    }
}
