// Stand-in for androidx.recyclerview:recyclerview-selection (served in no version): a selection
// its holder fills itself.
package androidx.recyclerview.selection;

public final class MutableSelection<K> extends Selection<K> {

    public MutableSelection() {
    }

    public boolean add(K key) {
        return keys.add(key);
    }

    public boolean remove(K key) {
        return keys.remove(key);
    }
}
