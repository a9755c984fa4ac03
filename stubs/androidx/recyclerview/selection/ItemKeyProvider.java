// Stand-in for androidx.recyclerview:recyclerview-selection (served in no version): maps adapter
// positions to selection keys and back.
package androidx.recyclerview.selection;

public abstract class ItemKeyProvider<K> {

    /** Every key of the adapter can be mapped, whether its row is shown or not. */
    public static final int SCOPE_MAPPED = 0;

    protected ItemKeyProvider(int scope) {
    }

    public abstract K getKey(int position);

    /** The key's position, or -1 (RecyclerView.NO_POSITION) where it has none. */
    public abstract int getPosition(K key);
}
