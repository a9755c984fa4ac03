// Stand-in for the platform SDK's androidx.annotation.RecentlyNullable (android.jar carries it; no
// served jar does): a marker on the copied barcode API, with no effect.
package androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNullable {
}
