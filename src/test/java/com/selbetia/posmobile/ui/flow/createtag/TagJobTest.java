package com.selbetia.posmobile.ui.flow.createtag;

import static com.selbetia.posmobile.ui.flow.checkout.CardCheckoutJobTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.api.MtmApi;
import app.query.PageParams;
import app.webapi.PosApiClient;

import com.selbetia.pos.library.webservices.transferobjects.OrderEntryTagProductAssnResponseDto;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.data.entities.Tag;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.ui.flow.itemlibrary.ItemLibraryJobTest;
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

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * A new tag, named, coloured and given an icon through the create-tag screens, then given
 * a product through the tag-products screen's view model: both reach the server, and the tag's
 * products are kept locally.
 */
@RunWith(RobolectricTestRunner.class)
public class TagJobTest {

    @Rule
    public final SignedInApp signedIn = new SignedInApp();

    @Test
    public void newTagIsCreatedAndItsProductAssociationSaved() throws Exception {
        PosMobileApp app = signedIn.app;
        SignedInApp.activateAndSync(app);
        // The tag carousel's Create Tag: name, colour, icon, then save.
        CreateTagNavHostActivity create = Robolectric.buildActivity(CreateTagNavHostActivity.class).setup().get();
        ItemLibraryJobTest.nameColourAndIcon(create, R.id.text_name, R.id.button_continue, "Pastries");
        create.findViewById(R.id.btn_save).performClick();
        idle(create::isFinishing);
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
}
