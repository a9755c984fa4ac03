/*
 * Copies a hardware environment and adds lookup of string resources in the environment's own
 * locale language rather than the device default.
 */
package app.logs;

import android.content.res.Resources;

import com.selbetia.pos.library.domainobjects.HardwareEnvironment;
import com.selbetia.pos.library.utils.LocaleUtils;

public final class LocalizedEnvironment extends HardwareEnvironment {
    public LocalizedEnvironment(HardwareEnvironment dimensions) {
        super(dimensions);
        // Keeps the application context, which lives as long as the process, instead of the
        // caller's context.
        setContext(dimensions.getContext().getApplicationContext());
    }

    public String getLocalizedString(int resId) {
        Resources resources = LocaleUtils.getLocaleResources(getContext(), getLocaleLanguage());
        return resources.getString(resId);
    }
}
