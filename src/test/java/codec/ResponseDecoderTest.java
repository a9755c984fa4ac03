package codec;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.selbetia.pos.library.webservices.transferobjects.DemoDataResponseDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import apiserver.ApiServer;
import app.webapi.PosApiClient;

/** The demo-data download, a JSON string of encoded demo JSON, is decoded into the demo data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResponseDecoderTest {

    @Test
    public void demoDataDownloadDecodesToDemoData() throws Exception {
        ApiServer server = ApiServer.start();
        try {
            PosApiClient.Environment.setCustomHost(server.getBaseUrl());
            PosApiClient.setEnvironment(PosApiClient.Environment.Custom);

            DemoDataResponseDto demo = PosApiClient.fetchDemoData("DEMO_ACCOUNT_CODE_PLACEHOLDER");
            PosApiClient.setExtraHeaders(null);

            assertEquals("manager", demo.getAuthToken().getUser().getUserName());
            assertEquals(6, demo.getProducts().getData().size());
        } finally {
            server.stop();
        }
    }
}
