/*
 * Gives every editor tool page a do-nothing onShow hook that subclasses override to react when
 * their page is brought up.
 */
package editimage;

import androidx.fragment.app.Fragment;

/**
 * Base of the image editor's tool pages; onShow() runs when the menu moves the pager to the page.
 */
public abstract class BaseFragment extends Fragment {
    public void onShow() {
    }
}
