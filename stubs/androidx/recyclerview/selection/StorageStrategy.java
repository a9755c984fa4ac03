// Stand-in for androidx.recyclerview:recyclerview-selection (served in no version): turns a
// selection into a Bundle for saved instance state, and back.
package androidx.recyclerview.selection;

import android.os.Bundle;

public abstract class StorageStrategy<K> {

    public StorageStrategy(Class<K> type) {
    }

    public abstract Bundle asBundle(Selection<K> selection);

    /** The selection the bundle holds, or null where it holds none. */
    public abstract Selection<K> asSelection(Bundle state);
}
