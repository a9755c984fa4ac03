package com.selbetia.posmobile.ui.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavDirections;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;
import androidx.test.core.app.ApplicationProvider;

import com.selbetia.pos.library.webservices.enums.CategoryType;
import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.data.entities.Tag;
import com.selbetia.posmobile.ui.flow.createcategory.CreateCategoryChooseColorFragmentDirections;
import com.selbetia.posmobile.ui.flow.createcategory.CreateCategoryChooseIconFragmentDirections;
import com.selbetia.posmobile.ui.flow.createcategory.CreateCategoryEnterNameFragmentArgs;
import com.selbetia.posmobile.ui.flow.createcategory.CreateCategoryEnterNameFragmentDirections;
import com.selbetia.posmobile.ui.flow.createcategory.CreateCategorySummaryFragmentDirections;
import com.selbetia.posmobile.ui.flow.createproduct.CreateProductEnterCodeFragmentDirections;
import com.selbetia.posmobile.ui.flow.createproduct.CreateProductEnterNameFragmentDirections;
import com.selbetia.posmobile.ui.flow.createproduct.CreateProductEnterPriceFragmentDirections;
import com.selbetia.posmobile.ui.flow.createproduct.CreateProductSummaryFragmentDirections;
import com.selbetia.posmobile.ui.flow.createtag.ChooseColorFragmentDirections;
import com.selbetia.posmobile.ui.flow.createtag.EnterNameFragmentDirections;
import com.selbetia.posmobile.ui.flow.funding.FundingBankTransferFragmentDirections;
import com.selbetia.posmobile.ui.flow.funding.FundingEditAccountInfoFragmentArgs;
import com.selbetia.posmobile.ui.flow.funding.FundingLandingFragmentDirections;
import com.selbetia.posmobile.ui.flow.giftcardmanagement.GiftCardActionType;
import com.selbetia.posmobile.ui.flow.giftcardmanagement.GiftCardManagementFragmentDirections;
import com.selbetia.posmobile.ui.flow.giftcardmanagement.GiftCardManagementManualEntryFragmentArgs;
import com.selbetia.posmobile.ui.flow.giftcardmanagement.GiftCardManagementManualEntryFragmentDirections;
import com.selbetia.posmobile.ui.flow.hardware.MobileHardwarePermissionsFragmentArgs;
import com.selbetia.posmobile.ui.flow.hardware.MobileHardwareSelectionFragmentDirections;
import com.selbetia.posmobile.ui.flow.itemlibrary.ItemLibraryFragmentArgs;
import com.selbetia.posmobile.ui.flow.itemlibrary.ItemLibraryFragmentDirections;
import com.selbetia.posmobile.ui.flow.profile.MobileChangeNameFragmentDirections;
import com.selbetia.posmobile.ui.flow.profile.MobileProfileManagementFragmentDirections;
import com.selbetia.posmobile.ui.flow.settings.HardwareSettingsFragmentDirections;
import com.selbetia.posmobile.ui.flow.tagproductsassociation.phone.PhoneTagProductsAssociationFragmentDirections;
import com.selbetia.posmobile.ui.flow.tagproductsassociation.tablet.TabletTagProductsAssociationFragmentDirections;
import com.vitalpos.posmobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The back-office screens move between their steps with the generated Directions and read their
 * arguments with the Args classes; these walks go through the graphs the host activities set.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackOfficeNavigationTest {

    /** Stands in for the fragment navigator: the graphs are walked, no fragment is shown. */
    @Navigator.Name("fragment")
    static class Screens extends Navigator<NavDestination> {
        @Override public NavDestination createDestination() { return new NavDestination(this); }
        @Override public NavDestination navigate(NavDestination destination, Bundle args, NavOptions navOptions, Navigator.Extras extras) { return destination; }
        @Override public boolean popBackStack() { return true; }
    }

    private static NavController graph(int graphId, Bundle startArgs) {
        NavController controller = new NavController(ApplicationProvider.getApplicationContext());
        controller.getNavigatorProvider().addNavigator(new Screens());
        controller.setGraph(graphId, startArgs);
        return controller;
    }

    private static int go(NavController controller, NavDirections directions) {
        controller.navigate(directions);
        return controller.getCurrentDestination().getId();
    }

    private static Bundle args(NavController controller) {
        return controller.getCurrentBackStackEntry().getArguments();
    }

    @Test
    public void newItemWalksFromTheTagThroughCategoryCreationIntoTheItemLibraryAndBack() {
        Bundle tag = new Bundle();
        tag.putParcelable("tag", new Tag(7, "Drinks", 1, 0xFF00FF00, "41"));
        NavController nav = graph(R.navigation.tag_products_association_nav_graph_portrait, tag);

        assertEquals(R.id.enter_name_fragment, go(nav, PhoneTagProductsAssociationFragmentDirections.actionTagProductsAssociationFragmentToCreateProductNavGraph()));
        assertEquals(R.id.enter_price_fragment, go(nav, CreateProductEnterNameFragmentDirections.actionEnterNameToEnterPrice()));
        assertEquals(R.id.enter_code_fragment, go(nav, CreateProductEnterPriceFragmentDirections.actionEnterPriceToEnterCode()));
        assertEquals(R.id.summary_fragment, go(nav, CreateProductEnterCodeFragmentDirections.actionEnterCodeToSummary()));
        // Editing the price from the summary returns to the one summary, not a second one.
        go(nav, CreateProductSummaryFragmentDirections.actionProductSummaryToEnterPrice());
        go(nav, CreateProductEnterPriceFragmentDirections.actionEnterPriceToSummary());
        nav.popBackStack();
        assertEquals(R.id.enter_code_fragment, nav.getCurrentDestination().getId());
        go(nav, CreateProductEnterCodeFragmentDirections.actionEnterCodeToSummary());

        // With no category yet, the summary starts the category flow; it is a first creation.
        Product mug = new Product(-1, "Mug", BigDecimal.TEN, false, new Date(), false, false, false, false, true, null, false, true, true);
        assertEquals(R.id.create_category_enter_name_fragment,
                go(nav, CreateProductSummaryFragmentDirections.actionSummaryFragmentToCreateCategoryNavGraph(CategoryType.Category, 0, mug)));
        CreateCategoryEnterNameFragmentArgs first = CreateCategoryEnterNameFragmentArgs.fromBundle(args(nav));
        assertEquals(CategoryType.Category, first.getCategoryType());
        assertTrue(first.getFirstCategoryCreation());
        assertEquals("Mug", first.getNewProduct().getProductName());
        go(nav, CreateCategoryEnterNameFragmentDirections.actionEnterNameFragmentToChooseColorFragment());
        go(nav, CreateCategoryChooseColorFragmentDirections.actionChooseColorFragmentToChooseIconFragment());
        assertEquals(R.id.create_category_summary_fragment, go(nav, CreateCategoryChooseIconFragmentDirections.actionChooseIconFragmentToSummaryFragment()));

        // The new category leads on to the item library with the pending item.
        assertEquals(R.id.item_library_fragment, go(nav, CreateCategorySummaryFragmentDirections.actionCreateCategorySummaryFragmentToItemLibraryNavGraph(mug)));
        assertEquals("Mug", ItemLibraryFragmentArgs.fromBundle(args(nav)).getNewProduct().getProductName());

        // The item library adds a subcategory through the create-category deep link it builds.
        nav.navigate(Uri.parse("http://createcategory/name/" + CategoryType.SubCategory + "/12/false"));
        CreateCategoryEnterNameFragmentArgs sub = CreateCategoryEnterNameFragmentArgs.fromBundle(args(nav));
        assertEquals(CategoryType.SubCategory, sub.getCategoryType());
        assertEquals(12, sub.getParentId());
        assertFalse(sub.getFirstCategoryCreation());
        assertNull(sub.getNewProduct());
        nav.popBackStack(R.id.create_category_enter_name_fragment, true);

        assertEquals(R.id.item_library_summary_fragment, go(nav, ItemLibraryFragmentDirections.actionItemLibraryFragmentToItemLibrarySummaryFragment()));
        // Saving returns to the tag's items.
        assertTrue(nav.popBackStack(R.id.tag_products_association_fragment, false));
    }

    @Test
    public void everyOtherBackOfficeGraphCarriesItsScreensActionsAndArguments() {
        Bundle tag = new Bundle();
        tag.putParcelable("tag", new Tag(7, "Drinks", 1, 0xFF00FF00, "41"));
        NavController tablet = graph(R.navigation.tag_products_association_nav_graph_landscape, tag);
        assertEquals(R.id.products_search_fragment, go(tablet, TabletTagProductsAssociationFragmentDirections.actionSearchProducts(new Tag(7, "Drinks", 1, 0, "41"))));
        tablet.popBackStack();
        assertEquals(R.id.enter_name_fragment, go(tablet, TabletTagProductsAssociationFragmentDirections.actionTagProductsAssociationFragmentToCreateProductNavGraph2()));

        NavController createTag = graph(R.navigation.create_tag_nav_graph, null);
        go(createTag, EnterNameFragmentDirections.actionEnterNameToChooseColor());
        assertEquals(R.id.create_tag_summary_fragment, go(createTag, ChooseColorFragmentDirections.actionChooseColorToSummary()));
        assertEquals(R.id.choose_icon_fragment, go(createTag, ChooseColorFragmentDirections.actionTagSummaryToChooseIcon()));

        NavController giftCards = graph(R.navigation.gift_card_management_nav_graph, null);
        go(giftCards, GiftCardManagementFragmentDirections.actionGiftCardManagementFragmentToManualEntryFragment(GiftCardActionType.REPLACE_CARD));
        assertEquals(GiftCardActionType.REPLACE_CARD, GiftCardManagementManualEntryFragmentArgs.fromBundle(args(giftCards)).getGiftCardAction());
        assertEquals(R.id.gift_card_management_fragment, go(giftCards, GiftCardManagementManualEntryFragmentDirections.actionManualEntryFragmentPop()));

        Bundle permissions = new Bundle();
        permissions.putBoolean("allowUsersToManageFunds", true);
        permissions.putBoolean("allowUsersToConfigureFundingAccounts", false);
        NavController funding = graph(R.navigation.funding_nav_graph, permissions);
        assertEquals(R.id.bank_transfer_fragment, go(funding, FundingLandingFragmentDirections.actionFundingLandingFragmentToBankTransferFragment()));
        go(funding, FundingBankTransferFragmentDirections.actionGlobalFundingEditAccountInfoFragment(true));
        assertTrue(FundingEditAccountInfoFragmentArgs.fromBundle(args(funding)).getFinishOnUpNavigation());

        NavController settings = graph(R.navigation.settings_nav_graph, null);
        assertEquals(R.id.printer_setup_fragment, go(settings, HardwareSettingsFragmentDirections.actionSettingsFragmentToPrinterSetupFragment()));
        settings.popBackStack();
        assertEquals(R.id.destination_hardware_selection, go(settings, HardwareSettingsFragmentDirections.actionSettingsFragmentToHardwareSetupNavGraph(true, 470)));
        go(settings, MobileHardwareSelectionFragmentDirections.actionHardwareSelectionToPermissions().setNavSource(470));
        assertEquals(470, MobileHardwarePermissionsFragmentArgs.fromBundle(args(settings)).getNavSource());

        NavController profile = graph(R.navigation.profile_nav_graph, null);
        go(profile, MobileProfileManagementFragmentDirections.actionProfileManagementFragmentToChangeNameFragment());
        assertEquals(R.id.profile_management_fragment, go(profile, MobileChangeNameFragmentDirections.actionProfileChangeNameFragmentPop()));

        NavController about = graph(R.navigation.about_nav_graph, null);
        assertEquals(R.id.about_email_fragment, go(about, com.selbetia.posmobile.ui.flow.about.AboutFragmentDirections.actionAboutFragmentToAboutEmail()));
    }
}
