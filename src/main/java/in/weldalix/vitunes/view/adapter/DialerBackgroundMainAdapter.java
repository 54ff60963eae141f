/*
 * Builds the vertical list of background categories, where each row shows a title and, once the
 * category has templates, a nested horizontal list driven by DialerBackgroundInnerAdapter. A row
 * whose category has no templates keeps its inner area hidden and plays a looping Lottie loader. A
 * category counting more than five templates gets a trailing see-all tile in its inner list. The
 * row's header see-all link then opens DialerViewAllActivity; for five or fewer the link does
 * nothing.
 */
package in.weldalix.vitunes.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import app.prefs.AppSettings;

import app.common.AppLogger;

import in.weldalix.vitunes.R;
import in.weldalix.vitunes.model.apimodel.response.Category;
import in.weldalix.vitunes.model.apimodel.response.FeaturedModel;
import in.weldalix.vitunes.view.activity.DialerViewAllActivity;

import java.util.ArrayList;
import java.util.List;

public class DialerBackgroundMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private AppSettings preferences;
    private List<Category> categories;
    private DialerBackgroundInnerAdapter innerAdapter;
    int pageIndex = 0;
    long lastTimestamp = 0;

    public DialerBackgroundMainAdapter(Context administrativePortletFragment) {
        setHasStableIds(true);
        this.context = administrativePortletFragment;
        preferences = new AppSettings(context);
        categories = new ArrayList<>();
    }

    /**
     * A new inner adapter is made on every bind, so the inner adapter's appending setData starts
     * empty and a recycled row never keeps another category's items. Any failure is logged and
     * leaves the inner list as it was.
     */
    private void bindInnerList(Context context, RecyclerView recyclerView, Category category) {
        try {
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            innerAdapter = new DialerBackgroundInnerAdapter(context);
            recyclerView.setAdapter(innerAdapter);

            // Copies the templates so that adding the see-all tile does not change the category's
            // own list.
            List<FeaturedModel> list = new ArrayList<>(category.getTemplates());
            // a trailing "see all" tile when the category has more templates than shown
            if (category.getTemplateCount() > 5) {
                // The threshold uses getTemplateCount(), not the number of templates loaded. For
                // example, a count of 12 with 5 loaded templates gives 6 entries, the last flagged
                // see-all, while a count of 5 adds no tile.
                list.add(new FeaturedModel(category.get_id(), "", category.getName(), category.getTemplateCount(), true));
            }
            innerAdapter.setData(category, list);

        } catch (Exception e) {
            AppLogger.logException("DialerBackgroundMainAdapter", e);
        }
    }

    private void onSeeAllClick(Category category, View view) {
        openViewAll(category);
    }


    /**
     * Uses the same more-than-five test as bindInnerList, so the header link opens the full list
     * exactly when the inner list also shows a see-all tile. Failures to start the activity are
     * swallowed.
     */
    private void openViewAll(Category category) {
        try {
            if (category.getTemplateCount() > 5) {
                Intent intent = new Intent(context, DialerViewAllActivity.class);
                intent.putExtra("PortletId", category.get_id());
                intent.putExtra("tempCount", category.getTemplateCount());
                intent.putExtra("title", category.getName());
                context.startActivity(intent);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Loads content_loader.json from the app's assets and plays it in a loop. A row layout without
     * the loader view is skipped.
     */
    private void showLoader(MainViewHolder viewHolder) {
        try {
            if (viewHolder.loader != null) {
                viewHolder.loader.setAnimation("content_loader.json");
                viewHolder.loader.loop(true);
                viewHolder.loader.playAnimation();
            }
        } catch (Exception e) {
            AppLogger.logException("DialerBackgroundMainAdapter", e);
        }
    }


    @Override
    public int getItemCount() {
        return categories != null ? categories.size() : 0;
    }

    /**
     * A null list is ignored and the current categories stay. Otherwise the data is copied, so
     * later changes to the caller's list are not shown until this is called again.
     */
    public void setCategories(List<Category> data) {
        if (data != null) {
            this.categories = new ArrayList<>();
            this.categories.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        AppLogger.log("DialerBackgroundMainAdapter", "onAttachedToRecyclerView");

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        try {
            MainViewHolder viewHolder = (MainViewHolder) holder;
            Category category = categories.get(i);

            // Resets the row to its loading state first, since a recycled holder may still show
            // another category's inner list.
            viewHolder.innerContainer.setVisibility(View.GONE);
            showLoader(viewHolder);
            viewHolder.titleView.setText(category.getName());

            // Only a non-null, non-empty template list switches the row from the loader to the
            // inner list. Otherwise the loader stays.
            if (category.getTemplates() != null && category.getTemplates().size() > 0) {
                viewHolder.innerContainer.setVisibility(View.VISIBLE);
                viewHolder.loader.setVisibility(View.GONE);
                bindInnerList(context, viewHolder.innerRecycler, category);
            }

            // The header listener is set on every bind, including rows that are still loading.
            viewHolder.seeAllLayout.setOnClickListener(view -> onSeeAllClick(category, view));
        } catch (Exception e) {
            AppLogger.logException("DialerBackgroundMainAdapter", e);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating against the parent without attaching lets the row take the parent's layout
        // params, while RecyclerView adds the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dialer_bg_main_adapter, viewGroup, false);
        return new MainViewHolder(view);
    }

    /**
     * Looks up the row's views once per holder, so each bind reuses them without searching the
     * layout again.
     */
    class MainViewHolder extends RecyclerView.ViewHolder {
        LinearLayout seeAllLayout;
        TextView titleView, countView;
        RecyclerView innerRecycler;
        LottieAnimationView loader;
        RelativeLayout innerContainer;

        public MainViewHolder(@NonNull View itemView) {
            super(itemView);
            seeAllLayout = itemView.findViewById(R.id.seeAllLayout);
            titleView = itemView.findViewById(R.id.titleView);
            innerRecycler = itemView.findViewById(R.id.innerRecycler);
            loader = itemView.findViewById(R.id.loader);
            innerContainer = itemView.findViewById(R.id.inner_container);
            countView = itemView.findViewById(R.id.countView);

        }
    }
}
