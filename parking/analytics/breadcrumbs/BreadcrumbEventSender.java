package analytics.breadcrumbs;

import android.os.Bundle;

import breadcrumb.BreadcrumbProvider;
import breadcrumb.BreadcrumbReceiver;
import logging.DiagnosticLog;

import org.json.JSONException;
import org.json.JSONObject;

public class BreadcrumbEventSender implements AnalyticsEventListener, BreadcrumbProvider {
    private BreadcrumbReceiver listener;

    @Override
    public void onEvent(String name, Bundle params) {
        // Read once into a local so the null check and the call use the same receiver even if it
        // is re-registered meanwhile.
        BreadcrumbReceiver receiver = listener;
        if (receiver == null) {
            return;
        }
        try {
            // Sends "$A$:" followed by JSON such as {"name":"x","parameters":{"k":1}}.
            receiver.handleBreadcrumb("$A$:" + serializeEvent(name, params));
        } catch (JSONException e) {
            DiagnosticLog.getInstance().warn("Unable to serialize Firebase Analytics event to breadcrumb.");
        }
    }

    @Override
    public void registerBreadcrumbReceiver(BreadcrumbReceiver handler) {
        // Replaces any earlier receiver, so only one receives events; passing null stops
        // forwarding.
        listener = handler;
        DiagnosticLog.getInstance().debug("Registered Firebase Analytics event receiver for breadcrumbs");
    }

    /**
     * params must be non-null; each value is put into the JSON object as-is.
     */
    private static String serializeEvent(String name, Bundle params) throws JSONException {
        JSONObject serialized = new JSONObject();
        JSONObject serializedParams = new JSONObject();
        for (String key : params.keySet()) {
            serializedParams.put(key, params.get(key));
        }
        serialized.put("name", name);
        serialized.put("parameters", serializedParams);
        return serialized.toString();
    }
}
