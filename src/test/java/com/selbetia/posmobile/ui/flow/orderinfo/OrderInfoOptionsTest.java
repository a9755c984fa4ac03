package com.selbetia.posmobile.ui.flow.orderinfo;

import static org.junit.Assert.assertEquals;

import com.selbetia.pos.library.webservices.enums.BusinessInfoOption;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.ui.adapter.MobileCustomMenuItemWrapper;
import com.selbetia.posmobile.ui.flow.DemoSale;
import com.selbetia.posmobile.ui.flow.SignedInApp;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The order info screen's menu follows the location's business info options, and the entry it
 * opens on is the configured default only when the info screen and the invoice number are both on.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderInfoOptionsTest {

    @Rule
    public final SignedInApp signedIn = new SignedInApp();

    private static OrderInfoViewModel viewModel(DemoSale demo, BusinessInfoOption... options) {
        demo.app.getAccountRepo().setBusinessInfoOptions(new HashSet<>(
                Arrays.stream(options).map(Enum::name).collect(Collectors.toList())));
        return viewModel(demo.app);
    }

    private static OrderInfoViewModel viewModel(PosMobileApp app) {
        return new OrderInfoViewModel.Factory(app, app.getCartRepo(), app.getAccountRepo(),
                app.getUserRepo(), app.getConfigRepo()).create(OrderInfoViewModel.class);
    }

    private static List<Integer> menu(OrderInfoViewModel viewModel) {
        return viewModel.getMenuItemList().stream().map(MobileCustomMenuItemWrapper::getId).collect(Collectors.toList());
    }

    @Test
    public void menuAndLandingEntryFollowTheOptions() throws Exception {
        DemoSale demo = new DemoSale();
        demo.app.getAccountRepo().setDefaultBusinessInfoOption(BusinessInfoOption.CustomerInvoiceNumber);

        OrderInfoViewModel all = viewModel(demo, BusinessInfoOption.ShowInfoScreen, BusinessInfoOption.CustomerInvoiceNumber,
                BusinessInfoOption.NameAndType, BusinessInfoOption.NameOnly);
        assertEquals(Arrays.asList(BusinessInfoOption.NameOnly.key, BusinessInfoOption.NameAndType.key,
                BusinessInfoOption.CustomerInvoiceNumber.key), menu(all));
        assertEquals(BusinessInfoOption.CustomerInvoiceNumber.key, all.getDefaultBusinessOptionPosition());

        // Without the info screen the configured default is passed over for the name entry.
        OrderInfoViewModel noInfoScreen = viewModel(demo, BusinessInfoOption.CustomerInvoiceNumber, BusinessInfoOption.NameOnly);
        assertEquals(Arrays.asList(BusinessInfoOption.NameOnly.key, BusinessInfoOption.CustomerInvoiceNumber.key), menu(noInfoScreen));
        assertEquals(BusinessInfoOption.NameOnly.key, noInfoScreen.getDefaultBusinessOptionPosition());

        assertEquals(Arrays.asList(), menu(viewModel(demo)));
    }

    /** The location's order types are listed once each, also after another order info screen reads them again. */
    @Test
    public void orderTypesAreListedOnceEach() throws Exception {
        SignedInApp.openRegister(signedIn.app);
        DemoSale.saleViewModel(signedIn.app);
        OrderInfoViewModel first = viewModel(signedIn.app);
        int types = SignedInApp.await(first.getOrderTypesWrapper(), list -> !list.isEmpty()).size();
        SignedInApp.await(viewModel(signedIn.app).getOrderTypesWrapper(), list -> !list.isEmpty());
        assertEquals(types, first.getOrderTypesWrapper().getValue().size());
    }
}
