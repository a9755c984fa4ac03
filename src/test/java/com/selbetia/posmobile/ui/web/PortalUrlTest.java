package com.selbetia.posmobile.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.selbetia.posmobile.PosMobileApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The web view's page address: branding moves a page onto the brand's portal host, keeping its
 * path, query and anchor; without a brand portal the page keeps its own host; a page that is no
 * address opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class PortalUrlTest {

    private static String url(String page, boolean branded, boolean authorized) {
        PosMobileApp app = PosMobileApp.getInstance();
        MobileWebViewModel viewModel = new MobileWebViewModel.Factory(app, app.getUserRepo(), app.getConfigRepo(), app.getLocationRepo())
                .create(MobileWebViewModel.class);
        return viewModel.getMobileWebViewHolder(page, branded, authorized).getValue().getUrl();
    }

    @Test
    public void brandingTakesThePortalsHostElseThePageKeepsItsOwn() {
        PosMobileApp.getInstance().getLocationRepo().setBrandPortalUrl(null);
        assertEquals("https://help.example/items?tab=2#top", url("https://help.example/items?tab=2#top", true, false));

        PosMobileApp.getInstance().getLocationRepo().setBrandPortalUrl("https://portal.service.example/");
        assertEquals("https://portal.service.example/items?tab=2#top", url("https://help.example/items?tab=2#top", true, false));

        assertNull(url("items", true, true));
    }
}
