/*
 * Generic RecyclerView adapter base that holds a context, a mutable list of items and an optional
 * selection listener for subclasses to bind and notify.
 */
package adapters;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import listeners.ImageSelectionListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * The caller's list itself, not a copy, so replaceItems and any subclass edits change the list
     * the caller passed in.
     */
    protected ArrayList<T> items;
    protected Context context;
    protected ImageSelectionListener<T> listener;

    public BaseListAdapter(Context context, ArrayList<T> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(ImageSelectionListener<T> listener) {
        this.listener = listener;
    }

    public List<T> getItems() {
        return items;
    }


    /**
     * Replace whole list data with new data
     *
     * @param newMediaList the new items
     */

    public void replaceItems(List<T> newMediaList) {
        // Clears and refills in place, so the adapter and anyone holding the result of getItems
        // see the same list; the full refresh redraws every row.
        items.clear();
        items.addAll(newMediaList);
        notifyDataSetChanged();
    }
}
