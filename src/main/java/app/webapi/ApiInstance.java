package app.webapi;

import com.selbetia.pos.library.utils.HttpHelper;
import com.selbetia.pos.library.utils.HttpHelper.HttpResponse;
import com.selbetia.pos.library.utils.PosLogger;
import com.selbetia.pos.library.webservices.enums.HttpStatusCode;
import com.selbetia.pos.library.webservices.transferobjects.ManualItemTaxListResponseDto;

/**
 * The client calls made through PosApiClient.getInstance().
 */
public class ApiInstance {
    private static final String TAG = ApiInstance.class.getName();

    /**
     * Every tax of the location with the kinds of item it applies to; the caller keeps the ones for
     * manual and quick-sale items. Null on failure.
     */
    public ManualItemTaxListResponseDto fetchQuickSaleManualItemTaxes(String authToken) {
        try {
            String url = PosApiClient.environment.buildUrl("v3") + "/tax";
            HttpResponse response = HttpHelper.get(url, PosApiClient.buildHeaders(authToken));

            ManualItemTaxListResponseDto taxes = (ManualItemTaxListResponseDto) new ManualItemTaxListResponseDto().fromJson(response.getBody());
            taxes.setHttpStatusCode(HttpStatusCode.fromKey(response.getStatusCode()));
            taxes.setHttpHeaders(response.getHeaders());
            return taxes;
        }
        catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        return null;
    }
}
