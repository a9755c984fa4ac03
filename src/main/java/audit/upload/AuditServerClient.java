package audit.upload;

import com.selbetia.pos.library.utils.HttpHelper;

import java.util.HashMap;
import java.util.Map;

import app.webapi.PosApiClient;

/**
 * Posts audit batches to the audits route of the API server in use. ServerManager keeps the audit
 * server in step with that environment; it goes out with each batch.
 */
public final class AuditServerClient {

    public enum AuditServer {
        Dev,
        Test,
        UAT,
        Demo,
        Production
    }

    private static AuditServer server = AuditServer.Dev;

    private AuditServerClient() {
    }

    public static void setServer(AuditServer auditServer) {
        server = auditServer;
    }

    /**
     * True when the server accepted the batch, a JSON array of audits.
     */
    static boolean send(String batch) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=UTF-8");
        headers.put("Api-Version", "6");
        headers.put("AuditServer", server.name());
        try {
            HttpHelper.HttpResponse response = HttpHelper.post(PosApiClient.getEnvironment().buildUrl("v1") + "/audits", headers, batch);
            return response.getStatusCode() / 100 == 2;
        } catch (Exception e) {
            return false;
        }
    }
}
