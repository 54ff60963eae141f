/*
 * Builds the gallery grid's rows on top of ImageRowAdapter's shared item list. onCreateViewHolder
 * makes a padded TextView for HEADER rows and an ImageTripleBinding cell for ITEM rows, and
 * onBindViewHolder fills each from the ImageItem at the same position. Selection changes come in
 * through notifyItemSelected, which flags the item and redraws only that row. getSectionTitle
 * feeds a fast scroller from the same list.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.binding.ImageTripleBinding;
import app.common.MediaStorageUtils;
import models.ImageItem;

/** The Pix gallery grid: square thumbnails under full-width month headers, with selection marks and a play icon on videos. */
public class GridAdapter extends ImageRowAdapter {
    public GridAdapter(Context context) {
        super(context);
    }

    /**
     * Delegates to setSelected, so position must be a valid index into items or ArrayList.get
     * throws.
     */
    public void notifyItemSelected(boolean selected, int position) {
        setSelected(selected, position);
    }

    /** The fast-scroll label for the row at this position. */
    public String getSectionTitle(int position) {
        String title = items.get(position).getScrollerDate();
        // A null scroller date becomes an empty label, so the fast scroller never receives null.
        return title == null ? "" : title;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == HEADER) {
            TextView header = new TextView(context);
            // Twelve density-independent pixels: at density 2.0 this is 24 px on the left, top and
            // right, and 12 px at the bottom.
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            header.setPadding(padding, padding, padding, padding / 2);
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new HeaderHolder(header);
        }
        ImageTripleBinding binding = ImageTripleBinding.inflate(LayoutInflater.from(context), parent, false);
        // Row height is a third of the list's measured width, e.g. 1080 px gives 360 px; before
        // the list is measured the width is 0, and the cell then wraps its content.
        int size = parent.getMeasuredWidth() / 3;
        binding.getRoot().setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                size > 0 ? size : ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageItem item = items.get(position);
        // Headers skip Glide and the marks; the cast below holds because onCreateViewHolder makes
        // a TextView for every HEADER row.
        if (holder instanceof HeaderHolder) {
            ((TextView) holder.itemView).setText(item.getHeaderDate());
            return;
        }
        ImageTripleBinding binding = ((ItemHolder) holder).binding;
        // image1 is the thumbnail (preview), image2 the selection mark, image3 the video play icon.
        Glide.with(context).load(item.getContentUrl()).centerCrop().into(binding.image1);
        binding.image2.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        binding.image3.setVisibility(MediaStorageUtils.isVideoFile(item.getPath())
                ? View.VISIBLE : View.GONE);
    }

    /** Header of one month. */
    static class HeaderHolder extends RecyclerView.ViewHolder {
        HeaderHolder(TextView view) {
            super(view);
        }
    }
}
