/*
 * Supplies ViewPager pages that each show an image with a time-slot overlay layout inflated on
 * top. An item may be a remote featured template, loaded through AppUtils with a loading
 * placeholder, or a stored background read from a local file path. Any other item type gets the
 * overlay but no image. Each page's root view is the key object: instantiateItem returns it,
 * isViewFromObject compares it by identity, and destroyItem removes it.
 */
package in.weldalix.vitunes.view.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.prefs.AppSettings;

import app.binding.ConstraintCardBinding;

import in.weldalix.vitunes.R;
import in.weldalix.vitunes.model.apimodel.response.FeaturedModel;
import in.weldalix.vitunes.util.AppUtils;

import java.util.List;

import background.storage.BackgroundEntity;

public class ImagePagerAdapter extends PagerAdapter {
    private AppSettings preferences;
    private Context context;
    /**
     * Held by reference, so getItems hands back the caller's own list.
     */
    private List<Object> items;

    public ImagePagerAdapter(Context context, List<Object> items) {
        preferences = new AppSettings(context);
        this.context = context;
        this.items = items;
    }

    public List<Object> getItems() {
        return items;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }


    /**
     * Returning POSITION_NONE makes ViewPager destroy and rebuild every page after
     * notifyDataSetChanged, so a changed list or overlay setting also reaches pages already on
     * screen.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ConstraintCardBinding binding = ConstraintCardBinding.inflate((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        PagerItemHolder holder = new PagerItemHolder(binding);

        if (items.get(position) instanceof FeaturedModel) {
            FeaturedModel template = (FeaturedModel) items.get(position);
            AppUtils.loadImageWithPlaceholder(context, holder.binding.icon, template.getImage(), R.drawable.bg_loading_icon);
        } else if (items.get(position) instanceof BackgroundEntity) {
            BackgroundEntity imagePath = (BackgroundEntity) items.get(position);
            // Obtenez la largeur de l'écran
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;
            // The screen's pixel width and height are the target size passed for decoding the
            // file.
            holder.binding.icon.setImageBitmap(iamutkarshtiwari.github.io.ananas.editimage.utils.BitmapUtils.getSampledBitmap(imagePath.getImagePath(), screenWidth,
                    screenHeight));
        }
        try {
            // The preference holds a layout resource id, and 0 means unset, which falls back to
            // the two-family layout. If inflating the stored id throws, for example because it no
            // longer names a layout, the same default is used.
            int videoTimeSlot = preferences.getVideoTimeSlot() != 0 ? preferences.getVideoTimeSlot() : R.layout.layout_time_slot_two_family;
            View.inflate(context, videoTimeSlot, holder.binding.iconFrame);
        } catch (Exception e) {
            View.inflate(context, R.layout.layout_time_slot_two_family, holder.binding.iconFrame);
        }
        // The page is attached here because PagerAdapter expects instantiateItem to add the view
        // it returns to the container.
        container.addView(holder.binding.getRoot());
        return holder.binding.getRoot();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public class PagerItemHolder {
        ConstraintCardBinding binding;

        public PagerItemHolder(ConstraintCardBinding binding) {
            this.binding = binding;
        }
    }
}
