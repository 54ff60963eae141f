/*
 * Supplies the two tabs of a fragment pager. Position 0 builds a MyTunesFragment titled My Tunes,
 * and position 1 builds an UploadsFragment titled Uploads.
 */
package in.weldalix.vitunes.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import in.weldalix.vitunes.view.fragment.MyTunesFragment;
import in.weldalix.vitunes.view.fragment.UploadsFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {

    public MainPagerAdapter(FragmentManager mgr) {
        super(mgr);
    }

    @Override
    public int getCount() {
        return(2);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new MyTunesFragment();
        } else if (position == 1) {
            return new UploadsFragment();
        }
        // Positions beyond the two counted by getCount get no fragment.
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return " My Tunes";
        } else if (position == 1) {
            return " Uploads";
        }
        // Positions other than 0 and 1 get no title.
        return null;
    }
}
