package analytics.breadcrumbs;

import android.os.Bundle;

/**
 * Receives each analytics event by name, with its parameter bundle.
 */
public interface AnalyticsEventListener {

    /**
     * Called when an analytics event occurs.
     */
    void onEvent(String name, Bundle params);
}
