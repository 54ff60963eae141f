/*
 * Shows video thumbnails as a horizontal strip of fixed-size image cells, one cell per bitmap in
 * the list. Bitmaps arrive one at a time through addBitmaps, and each append is announced to
 * RecyclerView so only the new cell is bound.
 */
package com.privomex.videotrim;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.privomex.videotrim.utils.MyVideoTrimUtil;

/**
 * The trimmer's strip of video thumbnails, filled one bitmap at a time.
 */
public class VideoTrimmerAdapter extends RecyclerView.Adapter<VideoTrimmerAdapter.ThumbViewHolder> {
    private final Context context;
    private final List<Bitmap> bitmaps = new ArrayList<>();

    public VideoTrimmerAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ThumbViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each cell is a bare ImageView sized from MyVideoTrimUtil, the same sizes that helper
        // scales its frames to; CENTER_CROP fills the cell if a bitmap differs.
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(MyVideoTrimUtil.THUMB_WIDTH, MyVideoTrimUtil.THUMB_HEIGHT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ThumbViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull ThumbViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(bitmaps.get(position));
    }

    @Override
    public int getItemCount() {
        return bitmaps.size();
    }

    /**
     * Call on the main thread, as RecyclerView reads the list there; a null bitmap is kept and
     * binds as an empty cell.
     */
    public void addBitmaps(Bitmap bitmap) {
        bitmaps.add(bitmap);
        notifyItemInserted(bitmaps.size() - 1);
    }

    static class ThumbViewHolder extends RecyclerView.ViewHolder {
        ThumbViewHolder(@NonNull ImageView itemView) {
            super(itemView);
        }
    }
}
