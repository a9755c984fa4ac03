package com.selbetia.posmobile.ui.flow.orderinfo;

import static org.junit.Assert.assertEquals;

import com.selbetia.pos.library.webservices.enums.BusinessInfoOption;
import com.selbetia.posmobile.ui.adapter.MobileCustomMenuItemWrapper;
import com.selbetia.posmobile.ui.flow.DemoSale;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The order info screen's menu follows the location's business info options, and the entry it
 * opens on is the configured default only when the info screen and the invoice number are both on.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderInfoOptionsTest {

    private static OrderInfoViewModel viewModel(DemoSale demo, BusinessInfoOption... options) {
        demo.app.getAccountRepo().setBusinessInfoOptions(new HashSet<>(
                Arrays.stream(options).map(Enum::name).collect(Collectors.toList())));
        return new OrderInfoViewModel.Factory(demo.app, demo.app.getCartRepo(), demo.app.getAccountRepo(),
                demo.app.getUserRepo(), demo.app.getConfigRepo()).create(OrderInfoViewModel.class);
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
}
