/*
 * Holds the list both adapters draw from and the operations that change it, each followed by the
 * matching RecyclerView notify call so the rows on screen stay in step. getItemViewType splits
 * rows into HEADER and ITEM, and subclasses build a holder per type. ItemHolder routes taps and
 * long presses back to the listener with the item at the holder's current position.
 */
package adapters;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.binding.ImageTripleBinding;
import listeners.OnImageClickListener;
import models.ImageItem;

/**
 * The rows the Pix gallery grid and its strip of recent media share: month headers (rows with no
 * content URL) and media items, each with its selection mark.
 */
public abstract class ImageRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int HEADER = 1;
    public static final int ITEM = 2;

    protected final Context context;
    /**
     * Owned by the adapter; getItems returns this live list, so edits made through it skip the
     * notify calls the methods here make.
     */
    protected final ArrayList<ImageItem> items = new ArrayList<>();
    protected OnImageClickListener listener;

    protected ImageRowAdapter(Context context) {
        this.context = context;
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    public ArrayList<ImageItem> getItems() {
        return items;
    }

    /** Shows a copy of the list, so another adapter given the same list keeps its own rows. */
    public void setItems(ArrayList<ImageItem> list) {
        items.clear();
        // The list is copied but the ImageItem objects are not, so a selection flag set through
        // one adapter is seen by the other the next time it redraws.
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void insertItem(ImageItem item, int position) {
        // position may range from 0 to the current size; ArrayList.add throws outside that range.
        items.add(position, item);
        notifyItemInserted(position);
    }

    /** Unmarks every item. */
    public void clearSelection() {
        for (ImageItem item : items) {
            item.setSelected(false);
        }
        notifyDataSetChanged();
    }

    protected void setSelected(boolean selected, int position) {
        items.get(position).setSelected(selected);
        notifyItemChanged(position);
    }

    /** A header is a row with no content URL: it only carries its month. */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getContentUrl().isEmpty() ? HEADER : ITEM;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** One thumbnail; tap and long press go to the listener with the current position. */
    protected class ItemHolder extends RecyclerView.ViewHolder {
        final ImageTripleBinding binding;

        ItemHolder(ImageTripleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            itemView.setOnClickListener(v -> {
                // NO_POSITION comes back while the row's position is pending, for example during a
                // removal, and would make items.get fail.
                int position = getBindingAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(items.get(position), v, position);
                }
            });
            itemView.setOnLongClickListener(v -> {
                int position = getBindingAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemLongClick(items.get(position), v, position);
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            });
        }
    }
}
