package com.selbetia.posmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.utils.AppRunMode;
import com.selbetia.posmobile.viewmodel.Resource;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Offline demo, as the login screen's demo button starts it: the app switches to the demo repos,
 * which answer from the bundled demo-data.json with no server; leaving it brings back the server's
 * own store.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineDemoModeTest {

    @Test
    public void demoReadsTheBundledDataAndLeavingItReturnsToTheServerStore() throws Exception {
        AppRunMode.setRunTimeMode(AppRunMode.RunMode.DEMO_OFFLINE);
        assertTrue(AppRunMode.isDemoOffline());

        // The first read seeds the demo database, the next one reads it.
        await(PosMobileApp.getInstance().getInventoryRepo().getAllProducts());
        List<String> names = new ArrayList<>();
        for (Product product : await(PosMobileApp.getInstance().getInventoryRepo().getAllProducts())) {
            names.add(product.getProductName());
        }
        assertTrue(names.toString(), names.contains("Drip Coffee"));

        AppRunMode.setRunTimeMode(AppRunMode.RunMode.DEFAULT);
        assertEquals(0, await(PosMobileApp.getInstance().getInventoryRepo().getAllProducts()).size());
    }

    private static <T> T await(LiveData<Resource<T>> liveData) throws InterruptedException {
        liveData.observeForever(value -> { });
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Resource<T> value = liveData.getValue();
            if (value != null && value.status == Resource.ResourceStatus.SUCCESS) {
                return value.data;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no result from " + liveData.getValue());
    }
}
