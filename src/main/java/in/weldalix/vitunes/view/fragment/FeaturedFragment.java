/*
 * Shows a list of categories in a RecyclerView, filled either from the list held in AppState or
 * from a page-by-page request made through ApiCallManager. onViewCreated records the current
 * user-language value, builds the adapter, then loadFromCacheOrApi reuses any cached categories
 * or, when a network is connected, fetches page 1. A successful response is written back into
 * AppState and decides whether the empty view shows. On each resume, a change in the user-language
 * value triggers a fresh page-1 fetch with a progress dialog.
 */
package in.weldalix.vitunes.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.FeaturedBinding;

import app.callback.FeaturedListener;

import app.common.AppLogger;

import api.ApiCallManager;

import api.AppState;

import in.weldalix.vitunes.R;
import in.weldalix.vitunes.application.ViTunesApplication;
import in.weldalix.vitunes.base.BaseFragment;
import in.weldalix.vitunes.base.ViewModelFactory;
import in.weldalix.vitunes.model.apimodel.response.Category;
import in.weldalix.vitunes.model.apimodel.response.FeaturedModel;
import in.weldalix.vitunes.util.AppUtils;
import in.weldalix.vitunes.view.adapter.DialerBackgroundMainAdapter;
import in.weldalix.vitunes.view.viewmodel.ContactsViewModel2;

import java.util.ArrayList;

import app.data.ContactRepository;
import app.data.DatabaseProvider;

public class FeaturedFragment extends BaseFragment<FeaturedBinding, ContactsViewModel2> {

    /**
     * Created in setupRecyclerView and null before it, so every callback checks it before use.
     */
    private DialerBackgroundMainAdapter adapter;
    /**
     * User-language value seen at the last load; compared in onResume to decide whether to
     * refetch.
     */
    private String lastPrefValue = "";

    private void loadCategories(int page, boolean showProgress) {
        try {
            AppLogger.debug("FeaturedFragment", "api call :");

            // The dialog appears only for a page-1 request with showProgress set and an adapter
            // that exists but holds no items, so a reload over visible items does not block the
            // screen.
            if (showProgress && page == 1) {
                if (adapter != null && adapter.getItemCount() <= 0) {
                    AppUtils.showProgressDialog(getActivity(), "Processing...", false);
                }
            }

            ApiCallManager.Companion.getInstance(getContext()).getFeaturedCategories(page, new FeaturedListener() {
                @Override
                public void onCategoriesLoaded(ArrayList<Category> categories) {
                    try {
                        AppUtils.dismissProgress();
                        // Storing the list in AppState lets a later loadFromCacheOrApi skip the
                        // network.
                        AppState.Companion.getInstance().setCategories(categories);
                        if (adapter != null) adapter.setCategories(categories);
                        // The empty view is shown when there is no adapter or the new list gives
                        // zero items, and hidden otherwise.
                        if (adapter == null || adapter.getItemCount() <= 0) {
                            mBinding.emptyView.setVisibility(View.VISIBLE);
                        } else {
                            mBinding.emptyView.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        AppLogger.error("FeaturedFragment", "onResponse: ", e);
                    }
                }

                @Override
                public void onTemplatesLoaded(ArrayList<FeaturedModel> list) { }

                @Override
                public void onError(String error) {
                    try {
                        AppUtils.dismissProgress();
                        // A failure can show the empty view but never hides it, so items already
                        // shown stay in place.
                        if (adapter == null || adapter.getItemCount() <= 0) {
                            mBinding.emptyView.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        AppLogger.error("FeaturedFragment", "onFailure: ", e);
                    }
                }
            });
        } catch (Exception e) {
            // Dismisses any dialog shown before the request threw.
            AppUtils.dismissProgress();
            AppLogger.error("FeaturedFragment", "apiCallPortletsPages: ", e);
        }
    }

    private void loadFromCacheOrApi() {
        // Only a non-null, non-empty cached list counts as a hit.
        if (AppState.Companion.getInstance().getCategories() != null && AppState.Companion.getInstance().getCategories().size() > 0) {
            if (adapter != null)
                adapter.setCategories(AppState.Companion.getInstance().getCategories());
        } else {
            // With no network and no cache, nothing is requested and the empty view keeps its
            // layout default.
            if (AppUtils.isNetworkConnected(getActivity()))
                loadCategories(1, false);
        }
    }

    private void setupRecyclerView() {
        try {
            mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new DialerBackgroundMainAdapter(getActivity());
            mBinding.recyclerView.setAdapter(adapter);
            mBinding.recyclerView.setHasFixedSize(true);
        } catch (Exception e) {
            AppLogger.exception("FeaturedFragment", e);
        }
    }

    public static FeaturedFragment newInstance() {
        FeaturedFragment fragment = new FeaturedFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.featured;
    }

    @Override
    public void bindVariable() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLogger.debug("FeaturedFragment", "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.debug("FeaturedFragment", "onResume");

        // Reload when the stored preference changed since the last load
        String curr = getMPrefs().getUserLanguage();
        // Example: stored "en", now "hi" gives a refetch; "EN" against "en" does not, since the
        // comparison ignores case; a null on either side refetches on every resume.
        if (lastPrefValue == null || curr == null || !lastPrefValue.equalsIgnoreCase(curr)) {
            loadCategories(1, true);
            // Updated once the request starts, not on success, so a failed fetch is not retried on
            // the next resume unless the value changes again.
            lastPrefValue = curr;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        AppLogger.debug("FeaturedFragment", "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLogger.debug("FeaturedFragment", "onStop");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        AppLogger.debug("FeaturedFragment", "onCreate");
        // Recorded before loading so the onResume that follows does not repeat the load just made.
        lastPrefValue = getMPrefs().getUserLanguage();
        try {
            setupRecyclerView();
            loadFromCacheOrApi();
        } catch (Exception e) {
            AppLogger.exception("FeaturedFragment", e);
        }
    }

    @NonNull
    @Override
    public FeaturedBinding getViewBinding() {
        return FeaturedBinding.inflate(getLayoutInflater());
    }

    @NonNull
    @Override
    public ContactsViewModel2 getViewModel() {
        // Scoped to this fragment, with a factory that builds a ContactRepository over the
        // application-wide database.
        return new ViewModelProvider(this,
                new ViewModelFactory(new ContactRepository(DatabaseProvider.getDatabase(ViTunesApplication.getInstance().getApplicationContext())))).get(ContactsViewModel2.class);
    }
}
