/*
 * Shows one category's featured templates as a horizontal row of thumbnail cards. An item flagged
 * as see-all shows the right-hand layout in place of a thumbnail. setData must run before a
 * thumbnail is tapped, because openBackgroundPlayer reads the stored category. Tapping a thumbnail
 * publishes the regular items through AppState, starts DialerBackgroundViewActivity at the tapped
 * position and logs the click. Tapping a see-all badge starts DialerViewAllActivity.
 */
package in.weldalix.vitunes.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.AppSettings;

import app.common.AppLogger;

import in.weldalix.vitunes.model.apimodel.response.Category;
import in.weldalix.vitunes.model.apimodel.response.FeaturedModel;
import in.weldalix.vitunes.util.AppUtils;
import in.weldalix.vitunes.view.activity.DialerBackgroundViewActivity;
import in.weldalix.vitunes.view.activity.DialerViewAllActivity;

import java.util.ArrayList;
import java.util.List;

import analytics2.StoryEventLogger;

import api.AppState;

import app.binding.ThumbnailCardBinding;

public class DialerBackgroundInnerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Starts empty and only grows through setData.
     */
    private List<FeaturedModel> items;
    private Category category;


    public DialerBackgroundInnerAdapter(Context mContext) {
        this.context = mContext;
        items = new ArrayList<>();
    }

    /**
     * Sends the same three extras that DialerBackgroundMainAdapter.openViewAll sends for a whole
     * category. Any failure to start the activity is swallowed, so the tap does nothing.
     */
    private void openViewAll(FeaturedModel data, View view) {
        try {
            Intent intent = new Intent(context, DialerViewAllActivity.class);
            intent.putExtra("PortletId", data.get_id());
            intent.putExtra("tempCount", data.getCount());
            intent.putExtra("title", data.getTitle());
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    /**
     * The position sent is the adapter index. It matches an index in the filtered list only while
     * see-all items come after every regular item, as with the trailing tile
     * DialerBackgroundMainAdapter adds. For example, with items [A, B, see-all] a tap on B sends
     * position 1, and the published list is [A, B].
     */
    private void openBackgroundPlayer(int position, FeaturedModel data, View view) {
        ArrayList<FeaturedModel> list = new ArrayList<>();
        for (FeaturedModel featuredModel : items) {
            if (!featuredModel.isSeeAll()) list.add(featuredModel);
        }
        AppState.Companion.getInstance().setFeaturedModels(list);
        Intent intent = new Intent(context, DialerBackgroundViewActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("type", "Featured");
        intent.putExtra("categoryId", category.get_id());
        intent.putExtra("categoryName", category.getName());
        context.startActivity(intent);
        // The click is logged after the activity is started, with the stored user code and the
        // current category's id and name.
        StoryEventLogger.INSTANCE.logFeaturedBackgroundClick(context, new AppSettings(context).getUserCode(), data.get_id(), category.get_id(), category.getName());
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Appends rather than replaces, so two calls on one adapter show both lists, and a null
     * category drops the call entirely. DialerBackgroundMainAdapter creates a new adapter for each
     * bind, so each call starts from an empty list.
     */
    public void setData(Category category, List<FeaturedModel> templates) {
        if (category != null) {
            this.category = category;
            items.addAll(templates);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int i) {
        InnerViewHolder viewHolder = (InnerViewHolder) holder;

        try {
            // Any exception thrown while binding is logged and stops the rest of the binding for
            // this card.
            FeaturedModel data = items.get(i);
            // Both branches set the visibility of both layouts, because a recycled holder may have
            // last shown the other kind of item.
            if(data.isSeeAll()){
                viewHolder.binding.leftLayout.setVisibility(View.GONE);
                viewHolder.binding.rightLayout.setVisibility(View.VISIBLE);
                viewHolder.binding.badgeImage.setOnClickListener(view -> openViewAll(data, view));
            }else {
                viewHolder.binding.leftLayout.setVisibility(View.VISIBLE);
                viewHolder.binding.rightLayout.setVisibility(View.GONE);
                viewHolder.binding.footerLayout.setVisibility(View.GONE);
                AppSettings preferences = new AppSettings(context);
                preferences.isSubscribed();
                viewHolder.binding.footerLayout.setVisibility(View.GONE);

                AppUtils.loadImage(context, viewHolder.binding.thumbnailImage, data.getImage());

                // The listener captures this bind's position and item, so it is replaced each time
                // the holder is rebound.
                viewHolder.binding.thumbnailImage.setOnClickListener(view -> openBackgroundPlayer(i, data, view));
            }
        } catch (Exception e) {
            AppLogger.logException("DialerBackgroundInnerAdapter", e);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        ThumbnailCardBinding binding = ThumbnailCardBinding.inflate(LayoutInflater.from(viewGroup.getContext()));
        return new InnerViewHolder(binding);
    }

    public static class InnerViewHolder extends RecyclerView.ViewHolder {
        ThumbnailCardBinding binding;

        public InnerViewHolder(ThumbnailCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
