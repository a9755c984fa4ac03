package com.selbetia.posmobile.ui.flow;

import static com.selbetia.posmobile.ui.flow.SignedInApp.await;

import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.ui.flow.sale.SaleViewModel;
import com.selbetia.posmobile.utils.AppRunMode;
import com.selbetia.posmobile.viewmodel.Resource;

import java.math.BigDecimal;
import java.util.List;

/**
 * The sale jobs in offline demo start as the login screen's demo button and the launch screen
 * start them: demo run mode, the demo location applied, a batch opened and the demo catalogue read;
 * then the sale screen's view model with an empty cart.
 */
public final class DemoSale {

    public final PosMobileApp app;
    public final List<Product> products;
    public final SaleViewModel sale;

    public DemoSale() throws InterruptedException {
        AppRunMode.setRunTimeMode(AppRunMode.RunMode.DEMO_OFFLINE);
        app = PosMobileApp.getInstance();
        app.applyAccountLocation(app.getLocationDataSource());
        await(app.getBatchRepo().createNewLocalBatch(app.getUserRepo().getAuthenticatedUserId(), BigDecimal.ZERO), DemoSale::ok);
        // The first read seeds the demo catalogue, the next one reads it.
        await(app.getInventoryRepo().getAllProducts(), DemoSale::ok);
        products = await(app.getInventoryRepo().getAllProducts(), DemoSale::ok).data;
        sale = saleViewModel(app);
    }

    /** The sale screen's view model as its activity builds it, once its cart is there. */
    public static SaleViewModel saleViewModel(PosMobileApp app) throws InterruptedException {
        SaleViewModel sale = new SaleViewModel.Factory(app, app.getCartRepo(), app.getAccountRepo(), app.getInventoryRepo(),
                app.getDiscountRepo(), app.getConfigRepo(), app.getRegisterRepo(), app.getBatchRepo(), app.getUserRepo(),
                app.getLocationRepo()).create(SaleViewModel.class);
        await(sale.getCart(), DemoSale::ok);
        return sale;
    }

    public static boolean ok(Resource<?> r) {
        return r.status == Resource.ResourceStatus.SUCCESS && r.data != null;
    }

    public Product product(String name) {
        return products.stream().filter(p -> name.equals(p.getProductName())).findFirst().get();
    }
}
