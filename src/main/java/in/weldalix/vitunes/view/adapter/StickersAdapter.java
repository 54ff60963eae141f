/*
 * Shows a grid of stickers fetched by URL and hands the bitmap of a tapped sticker to a
 * StickerSelectListener. The constructor reads the display size once and derives a fixed cell
 * size, which each StickerViewHolder applies to its container. Binding loads each sticker's image
 * with Glide into a custom target. A tap then passes on whatever bitmap the row's image view is
 * showing, together with the position from bind time. Stickers are only appended, through
 * addStickers, which redraws the whole list.
 */
package in.weldalix.vitunes.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.privomex.videotrim.R;

import app.common.AppLogger;

import in.weldalix.vitunes.model.apimodel.response.StickersResponse;

import java.util.ArrayList;
import java.util.List;

import app.callback.StickerSelectListener;

public class StickersAdapter extends RecyclerView.Adapter<StickersAdapter.StickerViewHolder> {
    private List<StickersResponse.StickersList> stickers;
    private Context context;
    private StickerSelectListener listener;
    String title;
    /**
     * Cell size in pixels, derived from the display in the constructor and read by every view
     * holder.
     */
    private int stickerWidth,stickerHeight;

    public StickersAdapter(Context context, StickerSelectListener listener) {
        this.context = context;
        stickers = new ArrayList<>();
        this.listener = listener;
        try {
           title = "";

        } catch (Exception e) {

        }
        // The context must be an Activity, because the cast to Activity is what reaches its window
        // manager.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        stickerWidth =size.x;
        stickerHeight =size.y;
        // Each cell is 34% of the display width and 24% of its height, using integer division. For
        // a 1080 by 1920 display that is 36720/100 = 367 by 46080/100 = 460 pixels.
        this.stickerWidth = (stickerWidth*34)/100;
        this.stickerHeight = (stickerHeight*24)/100;
    }

    @Override
    public int getItemCount() {
        if (stickers != null && stickers.size() > 0) {
            return stickers.size();
        } else {
            return 0;
        }
    }




    @Override
    public void onBindViewHolder(@NonNull StickerViewHolder holder, int position) {
        final StickersResponse.StickersList sticker = stickers.get(position);
        try {
            // The bitmap is loaded into a plain target rather than the view. onLoadCleared does
            // nothing; the view is cleared on each bind and only takes the bitmap of its current sticker.
            holder.stickerImage.setImageDrawable(null);
            // The tag holds the sticker object itself, so the later check compares by identity.
            holder.stickerImage.setTag(sticker);
            Glide.with(context).asBitmap().load(sticker.getStickerUrl()).into(new CustomTarget<Bitmap>() {
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (holder.stickerImage.getTag() == sticker) {
                        holder.stickerImage.setImageBitmap(resource);
                    }
                }
            });
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.stickerImage.invalidate();
                    // setImageBitmap wraps the bitmap in a BitmapDrawable, and this cast relies on
                    // that. If loading has not finished, the drawable is still null and the tap
                    // does nothing.
                    BitmapDrawable drawable = (BitmapDrawable)  holder.stickerImage.getDrawable();
                    if(drawable != null){
                        Bitmap bitmap = drawable.getBitmap();
                        // The position is the one captured at bind time.
                        listener.onStickerSelected(bitmap, position);
                    }

                }
            });
        } catch (Exception e) {
            AppLogger.log("StickersAdapter", "error");
        }
    }
    @NonNull
    @Override
    public StickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_row, parent, false);
        return new StickerViewHolder(view);
    }

    /**
     * The list must not be null. A null stickers field is recreated first, then the new entries
     * are appended and every row is redrawn.
     */
    public void addStickers(List<StickersResponse.StickersList> list) {
        if(stickers==null){
            stickers = new ArrayList<StickersResponse.StickersList>();
        }
        stickers.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * This is an inner class so that it can read the adapter's stickerWidth and stickerHeight when
     * sizing its container.
     */
    public class StickerViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout container;
        private ImageView stickerImage;
        private RelativeLayout frame;

        public StickerViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.rl_sticker_container);
            stickerImage = itemView.findViewById(R.id.iv_sticker);
            frame = itemView.findViewById(R.id.rl_place_holder_frame);

            // Every row's container gets the same fixed size, overriding whatever size the row
            // layout declares.
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            layoutParams.width = stickerWidth;
            layoutParams.height = stickerHeight;
            container.setLayoutParams(layoutParams);

        }
    }
}
