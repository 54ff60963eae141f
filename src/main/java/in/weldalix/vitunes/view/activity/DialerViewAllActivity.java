/*
 * A paged, two-column grid of featured dialer backgrounds for one category, whose id, title and
 * total count arrive as intent extras. onCreate binds the views, sets up the toolbar and the
 * recycler, then asks ApiCallManager for page 1 in pages of 10; reaching the bottom of the list
 * requests the next page while more items remain. Each response is pushed through
 * updateCategoryView into the adapter. Tapping an item publishes the adapter's FeaturedModel items
 * through the AppState singleton and opens DialerBackgroundViewActivity at the tapped position.
 * Page-visit analytics are sent at creation, stop and destroy.
 */
package in.weldalix.vitunes.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import analytics2.StoryEventLogger;

import app.binding.AppliedRingtoneViewAllBinding;
import app.callback.FeaturedClickListener;
import app.callback.FeaturedListener;
import app.common.AppLogger;
import app.common.CallLogConstants;
import app.config.DBManager;
import app.prefs.AppSettings;

import in.weldalix.vitunes.R;
import in.weldalix.vitunes.application.ViTunesApplication;
import in.weldalix.vitunes.base.BasePermissionActivity;
import in.weldalix.vitunes.base.ViewModelFactory;
import in.weldalix.vitunes.model.apimodel.response.Category;
import in.weldalix.vitunes.model.apimodel.response.FeaturedModel;
import in.weldalix.vitunes.util.AppUtils;
import in.weldalix.vitunes.view.adapter.CategoryAdapter;
import in.weldalix.vitunes.view.viewmodel.ContactsViewModel2;

import java.util.ArrayList;
import java.util.List;

import api.ApiCallManager;
import api.AppState;

import app.data.ContactRepository;
import app.data.DatabaseProvider;

public class DialerViewAllActivity extends BasePermissionActivity<AppliedRingtoneViewAllBinding, ContactsViewModel2> 
                                              implements FeaturedClickListener {

    RelativeLayout retryLayout, emptyLayout;
    RecyclerView recyclerView;
    /**
     * Backing list handed to the adapter; updateCategoryView clears and refills it on every load,
     * so it only ever holds the latest list it was given.
     */
    private List<Object> adapterItems = new ArrayList<>();
    Toolbar toolbar;
    private String categoryId,categoryName;
    /**
     * Last page requested, starting at 1; together with totalCount it decides whether another page
     * exists.
     */
    private int pageNumber;
    /**
     * Item count from the "tempCount" extra, defaulting to 0, which keeps scroll paging from ever
     * firing because pageNumber * 10 < 0 is false.
     */
    private int totalCount;
    /**
     * Set before each request and cleared in both callbacks, so repeated scroll-state events can't
     * start overlapping requests for the same page.
     */
    private boolean isLoading;
    private CategoryAdapter adapter;
    private int selectedPosition;
    private StaggeredGridLayoutManager layoutManager = null;
    private List<FeaturedModel> featuredList = new ArrayList<>();
    private AppSettings appPrefs;

    /**
     * Fires on scroll-state changes; canScrollVertically(1) being false means the list can't move
     * further down, i.e. the user is at the bottom.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            try {
                if (!recyclerView.canScrollVertically(1)) {
                    try {
                        // Pages hold 10 items, so pageNumber * 10 is how many have been requested;
                        // with totalCount 25, page 2 gives 20 < 25 and page 3 is loaded, then 30 <
                        // 25 stops paging.
                        if (!isLoading && pageNumber * 10 < totalCount
                                && AppUtils.isNetworkConnected(DialerViewAllActivity.this)) {
                            pageNumber++;
                            loadFeaturedPage(pageNumber, true);
                        }
                    } catch (Exception e) {
                        AppLogger.logException("DialerViewAllActivity", e);
                    }
                }
            } catch (Exception ex) {
                AppLogger.logError("DialerViewAllActivity", "onScrollStateChanged: ", ex);
            }
        }
    };

    /**
     * Requests one page of 10 items for categoryId; isScrolled is not read here. The listener
     * callbacks touch the adapter, so initRecyclerView must have run first.
     */
    private void loadFeaturedPage(int page, boolean isScrolled) {
        isLoading = true;
        ApiCallManager.Companion.getInstance(this)
                      .getFeaturedByCategory(categoryId, page, 10, new FeaturedListener() {
                          @Override
                          public void onCategoriesLoaded(ArrayList<Category> categories) {
                          }

                          @Override
                          public void onTemplatesLoaded(ArrayList<FeaturedModel> featuredList) {
                              try {
                                  isLoading = false;
                                  AppUtils.dismissProgress();
                                  // A null or empty page is treated like a failure for display
                                  // purposes: the empty layout is shown and the grid hidden.
                                  if (featuredList != null && featuredList.size() > 0) {
                                      emptyLayout.setVisibility(View.GONE);
                                      recyclerView.setVisibility(View.VISIBLE);
                                      if (page == 1) {
                                         DialerViewAllActivity.this.featuredList.clear();
                                      }
                                      // The field is replaced by the list from this response
                                      // rather than appended to, and that list is what
                                      // updateCategoryView then shows.
                                      DialerViewAllActivity.this.featuredList = featuredList;
                                      // Re-applies the toolbar with categoryName after data
                                      // arrives, using the same title, icon and back handler as
                                      // onCreate.
                                      setupToolbar(DialerViewAllActivity.this, toolbar, categoryName,
                                              R.color.app_red_900, R.drawable.ic_cross);


                                      updateCategoryView(DialerViewAllActivity.this.featuredList);
                                  } else {
                                      emptyLayout.setVisibility(View.VISIBLE);
                                      recyclerView.setVisibility(View.GONE);
                                  }
                              } catch (Exception e) {
                                  AppLogger.logError("DialerViewAllActivity", "onResponse: ", e);
                              }
                          }

                          // Errors only reset the loading flag and show the empty layout;
                          // pageNumber is left as it was, so a retry asks for the same page again.
                          @Override
                          public void onError(String error) {
                              try {
                                  isLoading = false;
                                  AppLogger.log("DialerViewAllActivity", "onFailure: " + error);
                                  AppUtils.dismissProgress();
                                  emptyLayout.setVisibility(View.VISIBLE);
                                  recyclerView.setVisibility(View.GONE);
                              } catch (Exception e) {
                                  AppLogger.logError("DialerViewAllActivity", "onFailure: ", e);
                              }
                          }
                      });
    }

    /**
     * Sends a page-visit event for this screen with the given status and message plus the stored
     * segment id; any failure, including appPrefs still being null, is only logged.
     */
    private void trackJetEvent(String status, String message) {
        try {

            AppUtils.callWithDetails(this,
                          CallLogConstants.pageVisitEvent, status, "", "", "", "",
                          "SCR_Dialer Background ViewAll", "", message, "", "", "",
                          "", "", appPrefs.getSegmentId(), String.valueOf(241));
        } catch (Exception exception) {
            AppLogger.log("DialerViewAllActivity", "JetAnalytics: " + exception);
        }
    }

    @Override
    @NonNull
    public AppliedRingtoneViewAllBinding createBinding() {
        return AppliedRingtoneViewAllBinding.inflate(getLayoutInflater());
    }

    @Override
    @NonNull
    public ContactsViewModel2 createViewModel() {

        // ViewModelProvider scopes the ContactsViewModel2 to this activity, and the factory builds
        // it over a ContactRepository backed by the application-wide database.
        return new ViewModelProvider(DialerViewAllActivity.this,
                new ViewModelFactory(new ContactRepository(DatabaseProvider.getDatabase(ViTunesApplication.getInstance().getApplicationContext())))
        ).get(ContactsViewModel2.class);
    }

    @Override
    public void bindViews() {

    }

    /**
     * Only the title text, back icon and back click handler are applied; the context and color
     * arguments are not used here.
     */
    public void setupToolbar(Context context, Toolbar toolbar, String title, int color, int backIcon) {
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(title);
        ImageView backBtn = toolbar.findViewById(R.id.backBtn);
        backBtn.setOnClickListener(this::onBackClicked);
        backBtn.setImageResource(backIcon);
    }

    public void updateCategoryView(List<FeaturedModel> contentData) {
        try {
            if (adapterItems != null && adapterItems.size() > 0){
                adapterItems.clear();
            }
            // contentData must be non-null, or addAll throws and the exception is only logged,
            // leaving the adapter unchanged.
            adapterItems.addAll(contentData);
            adapter.addItems(adapterItems);
            // The whole data set is reported as changed, so the grid rebinds every visible cell
            // rather than animating insertions.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            AppLogger.log("DialerViewAllActivity", "updateCategoryView: " + e);
        }
    }


    /**
     * These lookups must run before anything touches the toolbar, recycler, empty or retry views,
     * which is why onCreate calls this first.
     */
    private void initViews() {
        toolbar =  findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recyclerView);
        emptyLayout = findViewById(R.id.emptyLayout);
        retryLayout = findViewById(R.id.retryLayout);
    }

    private void initRecyclerView() {
        try {
            // Two vertical staggered columns; the adapter receives this activity both as context
            // and as the FeaturedClickListener for item taps.
            layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new CategoryAdapter(DialerViewAllActivity.this, DialerViewAllActivity.this);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            recyclerView.addOnScrollListener(scrollListener);
        } catch (Exception ex) {
            AppLogger.logError("DialerViewAllActivity", "initializeRecyclerView: ", ex);
        }
    }

    /**
     * Hides the empty layout and, only when a network is available, re-requests the current
     * pageNumber; offline, the grid becomes visible with whatever it held.
     */
    private void onRetryClicked(View view) {
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        if (AppUtils.isNetworkConnected(this)) {
            loadFeaturedPage(pageNumber, true);
        }
    }

    private void onBackClicked(View view) {
        onBackPressed();
        AppUtils.hideKeyboard(this);
    }

    
    @Override
   protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
       super.onActivityResult(requestCode, resultCode, data);
       
   }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            initViews();
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            appPrefs = new AppSettings(this);
            try {

                AppUtils.callWithDetails(DialerViewAllActivity.this,
                              "Page Visit", "Start", "", "", "", "",
                              "DialerViewAllActivity", "", "", "", "", "",
                              "", "", appPrefs.getSegmentId(), String.valueOf(241));
            } catch (Exception exception) {
                AppLogger.log("DialerViewAllActivity", "JetAnalytics: " + exception);
            }
            // This default is overwritten two lines below by the "title" extra, which
            // getStringExtra returns as null when the extra is absent.
            categoryName = "Dialer Background";
            // categoryId comes from the "PortletId" extra and is sent with every page request and
            // with the click intent.
            categoryId = getIntent().getStringExtra("PortletId");
            totalCount = getIntent().getIntExtra("tempCount",0);
            categoryName = getIntent().getStringExtra("title");

            setupToolbar(this, toolbar, categoryName, R.color.app_red_900, R.drawable.ic_cross);

            try {
                // Read the stored app config
                DBManager.getInstance(DialerViewAllActivity.this).getAppConfig();
            } catch (Exception ex) {
                AppLogger.logException("DialerViewAllActivity", ex);
            }

            // Initialize RecyclerView
            initRecyclerView();
            try {
                // featuredList starts as an empty list here, so the usual path is the network
                // branch, which sets page 1 and fetches it.
                if (featuredList != null && featuredList.size() > 0) {
                    pageNumber = 1;// Set it as first page
                    // Full data is there. No need for any API call.
                    updateCategoryView(featuredList);
                } else {
                    // With no network no request is made and the empty layout stays hidden,
                    // leaving an empty grid until the user scrolls or retries.
                    if (AppUtils.isNetworkConnected(this)) {
                        // If data is not there then call API.
                        pageNumber = 1;
                        loadFeaturedPage(pageNumber, true);
                    }
                }
            } catch (Exception ex) {
                AppLogger.logException("DialerViewAllActivity", ex);
            }
            // The retry handler is attached last, after the recycler and adapter exist, because a
            // retry immediately starts a load.
            retryLayout.setOnClickListener(this::onRetryClicked);

        } catch (Exception ex) {
            AppLogger.logError("DialerViewAllActivity", "onCreate: ", ex);
        }
        // Runs outside the outer try so the start event is sent even when setup throws.
        trackJetEvent("Start","Dialer Background ViewAll page started.");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Pairs with the "Start" visit sent in onCreate; appPrefs may be null if onCreate
            // failed early, which the catch only logs.
            AppUtils.callWithDetails(DialerViewAllActivity.this,
                          "Page Visit", "Exit", "", "", "", "",
                          "DialerViewAllActivity", "", "", "", "", "",
                          "", "", appPrefs.getSegmentId(), String.valueOf(241));
        } catch (Exception exception) {
            AppLogger.log("DialerViewAllActivity", "JetAnalytics: " + exception);
        }
        // Cleared on destroy and set to this screen's name in onResume, so the shared value names
        // this screen only while it is alive.
        ViTunesApplication.deepLinkData = "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        ViTunesApplication.deepLinkData = "DialerViewAllActivity";

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The exit event is sent on every stop, so leaving for the background view screen and
        // coming back produces repeated exit events.
        trackJetEvent("Exit","Dialer Background ViewAll page exited");

    }

    @Override
    public void onFeaturedClick(int position, FeaturedModel featuredModel) {
        // Update current position. Fetch data from adapter
        selectedPosition = position;
        // Any failure here, such as position falling outside the collected list, is logged and no
        // screen is opened.
        try {
            AppLogger.log("DialerViewAllActivity", "ItemClicked CurrentPosition: "
                    + selectedPosition + " Position: " + position);

            // Collect FeaturedModels from adapter items
            List<FeaturedModel> featuredModels = new ArrayList<>();
            List<Object> items = adapter.getItems();
            // Only FeaturedModel entries are kept, so position lines up with this list only while
            // the adapter holds nothing but FeaturedModel items.
            for (Object object:items) {
                if (object instanceof FeaturedModel){
                    FeaturedModel category = (FeaturedModel) object;
                    featuredModels.add(category);
                }
            }
            // Share the list with the background view screen
            AppState.Companion.getInstance().setFeaturedModels(featuredModels);

            
            Intent intentBg = new Intent(this, DialerBackgroundViewActivity.class);
            intentBg.putExtra("position", selectedPosition);
            intentBg.putExtra("type", "Featured");
            intentBg.putExtra("categoryId", categoryId);
            intentBg.putExtra("categoryName", categoryName);
            startActivity(intentBg);
            overridePendingTransition(R.anim.in_from_right,
                    R.anim.out_to_left);
            // Logged after the new screen is started, with the user code from a fresh AppSettings
            // and the ids of both the list entry at position and the clicked model.
            StoryEventLogger.INSTANCE.logFeaturedBackgroundClick(this,new AppSettings(this).getUserCode(),featuredModels.get(position).get_id(),featuredModel.get_id(),featuredModel.getTitle());
        } catch (Exception ex) {
            AppLogger.log("DialerViewAllActivity", "onPostExecute: " + ex);
        }

    }
}
