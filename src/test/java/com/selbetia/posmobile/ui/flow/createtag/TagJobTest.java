package com.selbetia.posmobile.ui.flow.createtag;

import static com.selbetia.posmobile.ui.flow.checkout.CardCheckoutJobTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.MtmApi;
import app.query.PageParams;
import app.webapi.PosApiClient;

import com.selbetia.pos.library.webservices.transferobjects.OrderEntryTagProductAssnResponseDto;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.data.entities.Tag;
import com.selbetia.posmobile.ui.adapter.MobileMenuCarouselAdapter;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.ui.flow.itemlibrary.ItemLibraryJobTest;
import com.selbetia.posmobile.ui.flow.sale.phone.MobilePhoneSaleActivity;
import com.selbetia.posmobile.ui.flow.tagproductsassociation.TagProductsAssociationViewModel;
import com.selbetia.posmobile.utils.MobileDatabaseHelper;
import com.selbetia.posmobile.ui.flow.tagproductsassociation.TagProductsAssociationViewModel.AvailableProductsEventType;
import com.selbetia.posmobile.ui.flow.tagproductsassociation.TagProductsAssociationViewModel.TagProductsEventType;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * A new tag, on a phone, from the sale screen carousel's Create Tag entry, named, coloured and given
 * an icon through the create-tag screens: the carousel shows it. Then given a product through the
 * tag-products screen's view model: both reach the server, and the tag's products are kept locally.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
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
            idle(() -> shownTab(tags) != null);
            shownTab(tags).findViewById(R.id.btn_next).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        sale.pause().stop();
        // Name, colour, icon, then save.
        CreateTagNavHostActivity create = Robolectric.buildActivity(CreateTagNavHostActivity.class, next).setup().get();
        ItemLibraryJobTest.nameColourAndIcon(create, R.id.text_name, R.id.button_continue, "Pastries");
        create.findViewById(R.id.btn_save).performClick();
        idle(create::isFinishing);
        // Back on the sale screen, the carousel shows the new tag.
        sale.restart().start().resume();
        MobileMenuCarouselAdapter<?> carousel = (MobileMenuCarouselAdapter<?>) tags.getAdapter();
        idle(() -> carousel.getSelectedItem() != null && "Pastries".equals(carousel.getSelectedItem().getName()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Pastries", ((TextView) shownTab(tags).findViewById(R.id.custom_tab_header)).getText().toString());
        int tagId = PosApiClient.fetchOrderEntryTags(MtmApi.getAuthToken()).getTags().stream()
                .filter(t -> "Pastries".equals(t.getName())).findFirst().get().getId();
        Tag tag = Executors.newSingleThreadExecutor().submit(
                () -> MobileDatabaseHelper.getOrCreateInstance(false).getDatabase().getTagDao().getTagByIdSync(tagId)).get();
        assertEquals("Pastries", tag.getName());

        TagProductsAssociationViewModel tagProducts = new TagProductsAssociationViewModel.Factory(app, app.getInventoryRepo())
                .create(TagProductsAssociationViewModel.class);
        tagProducts.setTag(tag);
        tagProducts.getAvailableProductsLiveData();
        tagProducts.initialLoadAllProducts();
        List<Product> products = SignedInApp.await(tagProducts.getAvailableProductsLiveData(),
                h -> h.getEvent().getData() == AvailableProductsEventType.PRODUCTS_LIST_LOADED).getProducts();
        tagProducts.getTagProductsLiveData();
        tagProducts.initialLoadTagProducts();
        SignedInApp.await(tagProducts.getTagProductsLiveData(), h -> h.getEvent().getData() == TagProductsEventType.PRODUCTS_LIST_LOADED);

        Product product = products.get(0);
        tagProducts.updateTagList(Collections.singletonList(product));
        tagProducts.saveCurrentTagProductsListAssociation();
        TagProductsAssociationViewModel.TagProductsViewHolder saved = SignedInApp.await(tagProducts.getTagProductsLiveData(),
                h -> h.getEvent().getData() != TagProductsEventType.PRODUCT_LIST_UPDATED
                        && h.getEvent().getData() != TagProductsEventType.SAVING_LIST_ON_REMOTE_DATA_SOURCE);
        assertEquals(TagProductsEventType.LIST_SAVED_ON_REMOTE_DATA_SOURCE, saved.getEvent().getData());

        boolean onServer = false;
        for (OrderEntryTagProductAssnResponseDto assn : PosApiClient.fetchOrderEntryTagProductAssns(MtmApi.getAuthToken(), new PageParams()).getData()) {
            onServer |= assn.getOrderEntryTagId() == tag.getId() && assn.getProductId() == product.getId();
        }
        assertTrue(onServer);
        Resource<List<Product>> local = SignedInApp.await(app.getInventoryRepo().getTagProducts(tag.getId()), r -> r.status == Resource.ResourceStatus.SUCCESS);
        assertEquals(product.getId(), local.data.get(0).getId());
    }

    /** The carousel's tab on the screen, or null. */
    private static View shownTab(RecyclerView tags) {
        LinearLayoutManager layout = (LinearLayoutManager) tags.getLayoutManager();
        return layout.findViewByPosition(layout.findFirstCompletelyVisibleItemPosition());
    }
}
