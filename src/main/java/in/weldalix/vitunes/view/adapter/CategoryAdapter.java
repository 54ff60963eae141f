/*
 * Shows featured items as image tiles in a RecyclerView and reports a tapped tile to a
 * FeaturedClickListener. Items are held as plain objects, appended through addItems, and each one
 * is cast to FeaturedModel when bound. Every row uses the item_category layout. Binding either
 * loads the item's image through AppUtils or shows a placeholder drawable, and routes a tap
 * through onItemClick to the listener.
 */
package in.weldalix.vitunes.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privomex.videotrim.R;

import app.prefs.AppSettings;

import app.common.AppLogger;

import in.weldalix.vitunes.model.apimodel.response.FeaturedModel;
import in.weldalix.vitunes.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import app.callback.FeaturedClickListener;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private FeaturedClickListener clickListener;
    private List<Object> items;
    private boolean darkMode = false;
    private AppSettings themeHelper;
    private int selectedIndex = 0;

    public CategoryAdapter(Context context, FeaturedClickListener clickListener) {
        this.context = context;
        items = new ArrayList<>();
        this.clickListener = clickListener;
        themeHelper = new AppSettings(context);
        darkMode = themeHelper.isSubscribed();
    }

    @Override
    public int getItemCount() {
        if (items != null && items.size() > 0) {
            return items.size();
        } else {
            AppLogger.log("CategoryAdapter", "getItemCount: NO DATA FOR THIS CATEGORY");
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The lookup throws for a position outside the list before 0 is returned. Every row
        // reports type 0, which is the only case onBindViewHolder handles.
        items.get(position);
        return 0;
    }

    public List<Object> getItems() {
        return items;
    }

    /**
     * A null list is ignored. The method appends without notifying observers, so the caller must
     * trigger a refresh before new rows appear.
     */
    public void addItems(List<Object> list) {
        if (list != null) {
            items.addAll(list);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Any failure while binding is logged and leaves the row unchanged, such as an item that
        // is not a FeaturedModel.
        try {
            int type = getItemViewType(position);
            switch (type) {
                case 0:
                    if (holder instanceof CategoryViewHolder) {
                        CategoryViewHolder catVh = (CategoryViewHolder) holder;
                        FeaturedModel item = (FeaturedModel) items.get(position);
                        catVh.image.setAdjustViewBounds(true);

                        // An item with a null or empty image URL gets the placeholder instead of a
                        // load.
                        if (!TextUtils.isEmpty(item.getImage())) {
                            AppUtils.loadImage(context, catVh.image, item.getImage());
                        } else {
                            catVh.image.setImageResource(R.drawable.round_square_placeholder_300);
                        }

                        // The position captured here is the one at bind time, and it is passed on
                        // with the item when the image is tapped.
                        catVh.image.setOnClickListener(v -> onItemClick(position, item, v));

                    }
                    break;
            }
        } catch (Exception e) {
            AppLogger.error("CategoryAdapter", "onBindViewHolder: ", e);
        }
    }

    private void onItemClick(int position, FeaturedModel item, View v) {

        clickListener.onFeaturedClick(position, item);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        return new CategoryViewHolder(view);
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_category_image_item);

        }
    }
}
