// Stand-in for androidx.recyclerview:recyclerview-selection (served in no version): keeps the keys
// selected in a RecyclerView, rebinds the rows whose state changes and tells its observers. Once
// something is selected, a tap on a row toggles that row; the first selection is the app's to make.
package androidx.recyclerview.selection;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectionTracker<K> {

    public abstract boolean select(K key);

    public abstract boolean deselect(K key);

    public abstract boolean clearSelection();

    public abstract boolean isSelected(K key);

    public abstract boolean hasSelection();

    /** The selection itself, not a copy. */
    public abstract Selection<K> getSelection();

    public abstract void addObserver(SelectionObserver<K> observer);

    public abstract void onSaveInstanceState(Bundle state);

    public abstract void onRestoreInstanceState(Bundle state);

    public abstract static class SelectionObserver<K> {

        public void onItemStateChanged(K key, boolean selected) {
        }

        public void onSelectionChanged() {
        }
    }

    public abstract static class SelectionPredicate<K> {

        public abstract boolean canSetStateForKey(K key, boolean nextState);

        public abstract boolean canSelectMultiple();
    }

    public static final class Builder<K> {
        private final String selectionId;
        private final RecyclerView recyclerView;
        private final ItemKeyProvider<K> keyProvider;
        private final ItemDetailsLookup<K> detailsLookup;
        private final StorageStrategy<K> storage;
        private SelectionPredicate<K> predicate = SelectionPredicates.createSelectAnything();

        public Builder(String selectionId, RecyclerView recyclerView, ItemKeyProvider<K> keyProvider,
                       ItemDetailsLookup<K> detailsLookup, StorageStrategy<K> storage) {
            this.selectionId = selectionId;
            this.recyclerView = recyclerView;
            this.keyProvider = keyProvider;
            this.detailsLookup = detailsLookup;
            this.storage = storage;
        }

        public Builder<K> withSelectionPredicate(SelectionPredicate<K> predicate) {
            this.predicate = predicate;
            return this;
        }

        public SelectionTracker<K> build() {
            Tracker<K> tracker = new Tracker<>(this);
            GestureDetector taps = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return tracker.toggleItemAt(e);
                }
            });
            recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
                    // With nothing selected the row's own click listener gets the tap.
                    return tracker.hasSelection() && taps.onTouchEvent(e);
                }
            });
            return tracker;
        }
    }

    private static final class Tracker<K> extends SelectionTracker<K> {
        private final Builder<K> config;
        private final MutableSelection<K> selection = new MutableSelection<>();
        private final List<SelectionObserver<K>> observers = new ArrayList<>();

        Tracker(Builder<K> config) {
            this.config = config;
        }

        boolean toggleItemAt(MotionEvent e) {
            ItemDetailsLookup.ItemDetails<K> details = config.detailsLookup.getItemDetails(e);
            if (details == null || details.getSelectionKey() == null) {
                return false;
            }
            K key = details.getSelectionKey();
            return isSelected(key) ? deselect(key) : select(key);
        }

        @Override
        public boolean select(K key) {
            if (selection.contains(key) || !config.predicate.canSetStateForKey(key, true)) {
                return false;
            }
            if (!config.predicate.canSelectMultiple()) {
                for (K other : new ArrayList<>(selection.keys)) {
                    setState(other, false);
                }
            }
            setState(key, true);
            notifySelectionChanged();
            return true;
        }

        @Override
        public boolean deselect(K key) {
            if (!selection.contains(key) || !config.predicate.canSetStateForKey(key, false)) {
                return false;
            }
            setState(key, false);
            notifySelectionChanged();
            return true;
        }

        @Override
        public boolean clearSelection() {
            if (selection.isEmpty()) {
                return false;
            }
            for (K key : new ArrayList<>(selection.keys)) {
                setState(key, false);
            }
            notifySelectionChanged();
            return true;
        }

        @Override
        public boolean isSelected(K key) {
            return selection.contains(key);
        }

        @Override
        public boolean hasSelection() {
            return !selection.isEmpty();
        }

        @Override
        public Selection<K> getSelection() {
            return selection;
        }

        @Override
        public void addObserver(SelectionObserver<K> observer) {
            observers.add(observer);
        }

        @Override
        public void onSaveInstanceState(Bundle state) {
            if (!selection.isEmpty()) {
                state.putBundle(stateKey(), config.storage.asBundle(selection));
            }
        }

        @Override
        public void onRestoreInstanceState(Bundle state) {
            Bundle saved = state == null ? null : state.getBundle(stateKey());
            Selection<K> restored = saved == null ? null : config.storage.asSelection(saved);
            if (restored != null) {
                for (K key : restored) {
                    select(key);
                }
            }
        }

        private String stateKey() {
            return "androidx.recyclerview.selection:" + config.selectionId;
        }

        private void setState(K key, boolean selected) {
            if (selected) {
                selection.add(key);
            } else {
                selection.remove(key);
            }
            int position = config.keyProvider.getPosition(key);
            RecyclerView.Adapter<?> adapter = config.recyclerView.getAdapter();
            if (position >= 0 && adapter != null) {
                adapter.notifyItemChanged(position);
            }
            for (SelectionObserver<K> observer : observers) {
                observer.onItemStateChanged(key, selected);
            }
        }

        private void notifySelectionChanged() {
            for (SelectionObserver<K> observer : observers) {
                observer.onSelectionChanged();
            }
        }
    }
}
