package codec;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selbetia.pos.library.utils.HttpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import apiserver.ApiServer;

/** The demo-data download, a JSON string of encoded demo JSON, decodes to the demo data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResponseDecoderTest {

    @Test
    public void demoDataDownloadDecodesToDemoJson() throws Exception {
        ApiServer server = ApiServer.start();
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Api-Version", "6");
            headers.put("offlineDemoSecretKey", "DEMO_ACCOUNT_CODE_PLACEHOLDER");
            String body = HttpHelper.get(server.getBaseUrl() + "v3/file/demo-mode?filename=demo-data.json&foldername=offline-demo-data", headers).getBody();

            JsonObject demo = JsonParser.parseString(ResponseDecoder.decode(body.replaceAll("^\"|\"$", ""))).getAsJsonObject();
            assertEquals("manager", demo.getAsJsonObject("AuthToken").getAsJsonObject("User").get("UserName").getAsString());
            assertEquals(6, demo.getAsJsonObject("Products").getAsJsonArray("Data").size());
        } finally {
            server.stop();
        }
    }
}
