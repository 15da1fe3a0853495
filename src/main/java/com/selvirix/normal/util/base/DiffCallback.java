/*
 * Works out the difference between two Items lists and dispatches the changes to an adapter, so
 * only changed rows are animated and rebound.
 */
package com.selvirix.normal.util.base;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * desc    : adapter刷新
 */
public class DiffCallback extends DiffUtil.Callback {

    private final Items mOldItems;
    private final Items mNewItems;

    private DiffCallback(Items currentItems, Items newItems) {
        this.mOldItems = currentItems;
        this.mNewItems = newItems;
    }

    public static void create(Items currentItems, Items newItems, MultiTypeAdapter adapter) {
        // The diff runs synchronously on the calling thread, with move detection on. Both factory
        // methods do the same thing and differ only in the adapter type they accept.
        DiffUtil.calculateDiff(new DiffCallback(currentItems, newItems), true).dispatchUpdatesTo(adapter);
    }

    public static void createNormal(Items currentItems, Items newItems, RecyclerView.Adapter adapter) {
        DiffUtil.calculateDiff(new DiffCallback(currentItems, newItems), true).dispatchUpdatesTo(adapter);
    }

    @Override
    public int getOldListSize() {
        // A null list counts as empty, so get is never called on it.
        return mOldItems != null ? mOldItems.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return mNewItems != null ? mNewItems.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Items are matched by equals.
        return mOldItems.get(oldItemPosition).equals(mNewItems.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Contents count as unchanged when hash codes match, so matching items with equal hashCode
        // are not rebound.
        return mOldItems.get(oldItemPosition).hashCode() == mNewItems.get(newItemPosition).hashCode();
    }
}
