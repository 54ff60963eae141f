/*
 * Supplies one or two picker pages: an image page alone when singleType is set, a video page alone
 * when only videoOnly is set, otherwise video at position 0 and image at 1. Each created fragment
 * is also stored in a public field so callers can reach the latest instance.
 */
package adapters;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.common.AppLogger;

import app.picker.ImagePickerFragment;
import app.picker.VideoPickerFragment;

import in.weldalix.vitunes.R;

import java.util.ArrayList;

/**
 * Contains implementation of FragmentStatePagerAdapter for the video and image picker pages.
 */
public class PickerPagerAdapter extends FragmentStatePagerAdapter {
    public VideoPickerFragment videoFragment;
    public ImagePickerFragment imageFragment;
    private ArrayList<String> pageTitles;
    private boolean singleType;
    private boolean videoOnly;

    public PickerPagerAdapter(Context context, @NonNull FragmentManager manager, boolean singleType, boolean videoOnly) {
        // With this behavior only the page on screen is resumed; its neighbours stop at started.
        super(manager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        try {
            this.singleType = singleType;
            this.videoOnly = videoOnly;
            pageTitles = new ArrayList<>();
            // Titles exist only for the two-page case; single-page layouts get empty titles from
            // getPageTitle.
            if (!singleType) {
                pageTitles.add(context.getString(R.string.video_s));
                pageTitles.add(context.getString(R.string.image_s));
            }
        } catch (Exception e) {
            AppLogger.logError("PickVideoImageAdapter", e.toString());
        }
    }

    @Override
    public int getCount() {
        // singleType is checked first in getItem, so it wins when both flags are true.
        return (singleType || videoOnly) ? 1 : 2;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        try {
            if (singleType)
                return imageFragment = ImagePickerFragment.newInstance();
            else if (videoOnly)
                return videoFragment = VideoPickerFragment.newInstance();

            // Any position other than 0 gets the image page.
            switch (position) {
                case 0:
                    return videoFragment = VideoPickerFragment.newInstance();

                default:
                    return imageFragment = ImagePickerFragment.newInstance();
            }
        } catch (Exception e) {
            AppLogger.logError("PickVideoImageAdapter", "" + e);
            // On failure the error is logged and null is returned.
            return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (singleType || videoOnly) ? "" : pageTitles.get(position);
    }
}
