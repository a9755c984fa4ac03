package com.selbetia.posmobile.ui.flow.createtag;

import static com.selbetia.posmobile.ui.flow.checkout.CardCheckoutJobTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import app.api.MtmApi;
import app.constants.PreferenceKey;
import app.query.PageParams;
import app.webapi.PosApiClient;

import com.selbetia.pos.library.webservices.transferobjects.OrderEntryTagProductAssnResponseDto;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.data.entities.Tag;
import com.selbetia.posmobile.ui.adapter.MobileMenuCarouselAdapter;
import com.selbetia.posmobile.ui.flow.Finger;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.ui.flow.itemlibrary.ItemLibraryJobTest;
import com.selbetia.posmobile.ui.flow.sale.OpenAmountSaleJobTest;
import com.selbetia.posmobile.ui.flow.sale.phone.MobilePhoneSaleActivity;
import com.selbetia.posmobile.ui.flow.tagproductsassociation.BaseTagProductsAssociationProductAdapter;
import com.selbetia.posmobile.ui.flow.tagproductsassociation.TagProductsAssociationActivity;
import com.selbetia.posmobile.utils.MobileDatabaseHelper;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * A new tag, on a phone, from the sale screen carousel's Create Tag entry, named, coloured and given
 * an icon through the create-tag screens: the carousel shows it. Then given a product on the screen
 * its footer opens: both reach the server, and the tag's products are kept locally.
 */
@RunWith(RobolectricTestRunner.class)
public class TagJobTest {

    @Rule
    public final SignedInApp signedIn = new SignedInApp();

    @Test
    public void newTagIsCreatedAndItsProductAssociationSaved() throws Exception {
        PosMobileApp app = signedIn.app;
        SignedInApp.openRegister(app);
        // The sale screen's carousel: the next arrow up to its last entry, Create Tag, which opens
        // the create-tag screens.
        ActivityController<MobilePhoneSaleActivity> sale = Robolectric.buildActivity(MobilePhoneSaleActivity.class).setup();
        RecyclerView tags = sale.get().findViewById(R.id.tag_list_view);
        Intent next;
        while ((next = shadowOf(sale.get()).getNextStartedActivity()) == null) {
            idle(() -> OpenAmountSaleJobTest.shownTab(tags) != null);
            Finger.tap(OpenAmountSaleJobTest.shownTab(tags).findViewById(R.id.btn_next));
        }
        sale.pause().stop();
        // Name, colour, icon, then save.
        CreateTagNavHostActivity create = Robolectric.buildActivity(CreateTagNavHostActivity.class, next).setup().get();
        ItemLibraryJobTest.nameColourAndIcon(create, R.id.text_name, R.id.button_continue, "Pastries");
        Finger.tap(create.findViewById(R.id.btn_save));
        idle(create::isFinishing);
        // Back on the sale screen, the carousel shows the new tag.
        sale.restart().start().resume();
        MobileMenuCarouselAdapter<?> carousel = (MobileMenuCarouselAdapter<?>) tags.getAdapter();
        idle(() -> carousel.getSelectedItem() != null && "Pastries".equals(carousel.getSelectedItem().getName()));
        Finger.settle();
        assertEquals("Pastries", ((TextView) OpenAmountSaleJobTest.shownTab(tags).findViewById(R.id.custom_tab_header)).getText().toString());
        int tagId = PosApiClient.fetchOrderEntryTags(MtmApi.getAuthToken()).getTags().stream()
                .filter(t -> "Pastries".equals(t.getName())).findFirst().get().getId();
        Tag tag = Executors.newSingleThreadExecutor().submit(
                () -> MobileDatabaseHelper.getOrCreateInstance(false).getDatabase().getTagDao().getTagByIdSync(tagId)).get();
        assertEquals("Pastries", tag.getName());

        // The footer under the new tag's (empty) list opens its products: the first of All Items, then Save.
        app.getPrefs().set(PreferenceKey.CONNECTION_STATUS_IS_CONNECTED, true);
        SignedInApp.awaitPermissions();
        RecyclerView products = sale.get().findViewById(R.id.products_grid_view);
        Finger.tap(products, products.getAdapter().getItemCount() - 1, R.id.view_add_item);
        idle(() -> shadowOf(sale.get()).peekNextStartedActivity() != null);
        TagProductsAssociationActivity assign = Robolectric.buildActivity(TagProductsAssociationActivity.class,
                shadowOf(sale.get()).getNextStartedActivity()).setup().get();
        idle(() -> assign.findViewById(R.id.list_all_products) != null);
        RecyclerView all = assign.findViewById(R.id.list_all_products);
        idle(() -> all.getAdapter() != null && all.getAdapter().getItemCount() > 0);
        Finger.tap(all, 0, R.id.container);
        Finger.tap(assign.findViewById(R.id.button_save));
        idle(assign::isFinishing);
        Product product = ((BaseTagProductsAssociationProductAdapter<?>) all.getAdapter()).getCorrespondingProductItemWrapper(0).getProduct();

        boolean onServer = false;
        for (OrderEntryTagProductAssnResponseDto assn : PosApiClient.fetchOrderEntryTagProductAssns(MtmApi.getAuthToken(), new PageParams()).getData()) {
            onServer |= assn.getOrderEntryTagId() == tag.getId() && assn.getProductId() == product.getId();
        }
        assertTrue(onServer);
        Resource<List<Product>> local = SignedInApp.await(app.getInventoryRepo().getTagProducts(tag.getId()), r -> r.status == Resource.ResourceStatus.SUCCESS);
        assertEquals(product.getId(), local.data.get(0).getId());
    }

    /**
     * The tag's products screen rebuilt by the system, as after a configuration change: a product
     * tapped on All Items still joins the tag, and one tapped on the tag's page leaves it, on Save.
     */
    @Test
    public void productsTappedOnTheRebuiltScreenAreSavedToTheTag() throws Exception {
        PosMobileApp app = signedIn.app;
        SignedInApp.openRegister(app);
        app.getPrefs().set(PreferenceKey.CONNECTION_STATUS_IS_CONNECTED, true);
        SignedInApp.awaitPermissions();
        // The second tag, which holds one product.
        Tag tag = Executors.newSingleThreadExecutor().submit(
                () -> MobileDatabaseHelper.getOrCreateInstance(false).getDatabase().getTagDao().getTagByIdSync(602)).get();
        ActivityController<TagProductsAssociationActivity> screen = Robolectric.buildActivity(TagProductsAssociationActivity.class,
                new Intent(app, TagProductsAssociationActivity.class).putExtra("tag", tag)).setup();
        idle(() -> screen.get().findViewById(R.id.list_all_products) != null);
        screen.recreate();
        TagProductsAssociationActivity assign = screen.get();
        idle(() -> assign.findViewById(R.id.list_all_products) != null);
        RecyclerView all = assign.findViewById(R.id.list_all_products);
        BaseTagProductsAssociationProductAdapter<?> allItems = (BaseTagProductsAssociationProductAdapter<?>) all.getAdapter();
        idle(() -> all.getAdapter() != null && all.getAdapter().getItemCount() > 1);
        int row = allItems.getCorrespondingProductItemWrapper(0).getProduct().getId() == 403 ? 1 : 0;
        Product product = allItems.getCorrespondingProductItemWrapper(row).getProduct();
        Finger.tap(all, row, R.id.container);
        // The tag's page, through its tab: the product it held tapped off.
        Finger.tap(((TabLayout) assign.findViewById(R.id.tab_layout_tag_products_assoc)).getTabAt(1).view);
        // The pager scrolls to the page as the screen is drawn.
        View window = assign.getWindow().getDecorView();
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        Finger.settle();
        RecyclerView held = assign.findViewById(R.id.list_tag_products);
        int heldRow = ((BaseTagProductsAssociationProductAdapter<?>) held.getAdapter()).getCorrespondingProductItemWrapper(0).getProduct().getId() == 403 ? 0 : 1;
        Finger.tap(held, heldRow, R.id.container);
        // The page's own Save.
        View page = held;
        while (page.findViewById(R.id.button_save) == null) {
            page = (View) page.getParent();
        }
        Finger.tap(page.findViewById(R.id.button_save));
        idle(assign::isFinishing);

        List<Integer> onServer = new ArrayList<>();
        for (OrderEntryTagProductAssnResponseDto assn : PosApiClient.fetchOrderEntryTagProductAssns(MtmApi.getAuthToken(), new PageParams()).getData()) {
            if (assn.getOrderEntryTagId() == tag.getId()) {
                onServer.add(assn.getProductId());
            }
        }
        assertEquals(Collections.singletonList(product.getId()), onServer);
    }
}
