/*
 * Forwards analytics events to a Crashlytics breadcrumb handler as a JSON string prefixed with
 * "$A$:". Events that arrive before registerBreadcrumbHandler has been called are dropped without
 * any output.
 */
package analytics.breadcrumbs;

import android.os.Bundle;

import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;

import org.json.JSONException;
import org.json.JSONObject;

public class BreadcrumbEventSender implements AnalyticsEventListener, BreadcrumbSource {
    private BreadcrumbHandler listener;

    @Override
    public void onEvent(String name, Bundle params) {
        // The field is read once, so the null check and the call below use the same handler even
        // if another registration happens in between.
        BreadcrumbHandler receiver = listener;
        if (receiver == null) {
            return;
        }
        try {
            // For name "purchase" with one Bundle entry value=5, the handler receives
            // $A$:{"name":"purchase","parameters":{"value":5}}.
            receiver.handleBreadcrumb("$A$:" + serializeEvent(name, params));
        } catch (JSONException e) {
            Logger.getLogger().w("Unable to serialize Firebase Analytics event to breadcrumb.");
        }
    }

    @Override
    public void registerBreadcrumbHandler(BreadcrumbHandler handler) {
        listener = handler;
        Logger.getLogger().d("Registered Firebase Analytics event receiver for breadcrumbs");
    }

    private static String serializeEvent(String name, Bundle params) throws JSONException {
        JSONObject serialized = new JSONObject();
        JSONObject serializedParams = new JSONObject();
        // A null Bundle throws NullPointerException here, and onEvent catches only JSONException,
        // so that exception reaches the caller.
        for (String key : params.keySet()) {
            // JSONObject.put throws JSONException for a NaN or infinite number, which onEvent logs
            // as a warning in place of sending a breadcrumb.
            serializedParams.put(key, params.get(key));
        }
        serialized.put("name", name);
        serialized.put("parameters", serializedParams);
        return serialized.toString();
    }
}
