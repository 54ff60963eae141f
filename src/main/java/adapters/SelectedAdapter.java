/*
 * Draws the same rows as the gallery grid as small fixed-size thumbnails. HEADER rows get an empty
 * zero-size view, so indices stay aligned with the grid. ITEM rows are bound with the preview, the
 * selection mark and the video icon, and updateSelection flags an item and redraws that row.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.binding.ImageTripleBinding;
import app.common.MediaStorageUtils;
import models.ImageItem;

/**
 * The horizontal strip of recent media above the Pix camera controls, with the selection marks.
 * It holds the same rows as the gallery grid, so positions match; header rows take no space here.
 */
public class SelectedAdapter extends ImageRowAdapter {
    public SelectedAdapter(Context context) {
        super(context);
    }

    public void updateSelection(boolean selected, int position) {
        setSelected(selected, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == HEADER) {
            View empty = new View(context);
            // A 0 by 0 view keeps the header in the adapter, so position n here is position n in
            // the grid, without taking space in the strip.
            empty.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            return new RecyclerView.ViewHolder(empty) {
            };
        }
        ImageTripleBinding binding = ImageTripleBinding.inflate(LayoutInflater.from(context), parent, false);
        // The cell is a 70 dp square: at density 3.0 that is 210 px with a 3 px margin on each
        // side; the int cast drops fractions, so density 1.5 gives a 1 px margin.
        int size = (int) (70 * context.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        int margin = (int) context.getResources().getDisplayMetrics().density;
        params.setMargins(margin, margin, margin, margin);
        binding.getRoot().setLayoutParams(params);
        return new ItemHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header holders have nothing to bind.
        if (!(holder instanceof ItemHolder)) {
            return;
        }
        ImageItem item = items.get(position);
        ImageTripleBinding binding = ((ItemHolder) holder).binding;
        // image1 is the thumbnail (preview), image2 the selection mark, image3 the video play icon.
        Glide.with(context).load(item.getContentUrl()).centerCrop().into(binding.image1);
        binding.image2.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        binding.image3.setVisibility(MediaStorageUtils.isVideoFile(item.getPath()) ? View.VISIBLE : View.GONE);
    }
}
