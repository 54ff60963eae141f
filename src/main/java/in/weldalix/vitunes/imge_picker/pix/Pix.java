/*
 * Runs a combined media picker screen: a camera preview fragment sits above a bottom sheet that
 * holds a three-column grid of device media and a horizontal strip fed the same item list. The
 * preview takes still photos when the mode is SelectImages and records video otherwise. initViews
 * reads the Options extra, builds views and adapters, then loads images or videos; the loader
 * task's result fills both adapters and the preselected items. Taps, long presses, capture
 * callbacks and back presses all edit the shared selectedImages set and the selectionMode flag,
 * and returnResult turns that set into a path list for the activity result and finishes. A custom
 * fast-scroll thumb follows the grid's scrolling and can also drag it.
 */
package in.weldalix.vitunes.imge_picker.pix;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.common.AppLogger;
import app.common.MediaStorageUtils;

import in.weldalix.vitunes.R;
import in.weldalix.vitunes.camera2video.Camera2PictureFragment;
import in.weldalix.vitunes.camera2video.VideoRecorderFragment;
import in.weldalix.vitunes.camera2video.camerautils.RecordingCallback;
import in.weldalix.vitunes.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;

import adapters.GridAdapter;
import adapters.SelectedAdapter;
import listeners.OnImageClickListener;
import models.ImageItem;
import helpers.GridSpacingDecoration;
import helpers.ImageLoadTask;
import helpers.LoadResult;
import helpers.VideoLoadTask;
import helpers.ViewUtils;

/**
 * Acts as its own touch listener for the fast-scroll thumb and implements RecordingCallback, whose
 * two save methods below insert the captured file, select it and finish with it.
 */
public class Pix extends AppCompatActivity implements View.OnTouchListener,RecordingCallback {

  private static final String logTag = Pix.class.getSimpleName();
  /**
   * Static, set to 56 dp in pixels by initViews; onTouch subtracts it from the raw touch Y before
   * placing the thumb, and positionFastScroll adds 56 dp again to place the section label below
   * the thumb.
   */
  public static float fastScrollOffset;
  boolean autoHideEnabled = true;
  Handler mainHandler = new Handler();
  private View cameraContainer;
  private View fastScrollPanel;
  private TextView sectionLabel;
  private ViewPropertyAnimator labelAnimator;
  private ImageView fastScrollThumb;
  private View selectedBadge;
  private TextView selectedCountText;
  private View bottomBar;
  private BottomSheetBehavior bottomSheet;
  private RecyclerView gridList;
  private RecyclerView selectedList;
  private View dimView;
  private SelectedAdapter selectedAdapter;
  private GridAdapter gridAdapter;
  private ImageView doneButton;
  private Camera2PictureFragment pictureFragment;
  private VideoRecorderFragment videoFragment;
  private ImageView clearButton;
  private TextView selectedLabel;
  private int primaryColor;
  private ImageView closeSheetButton;
  private ImageView captureButton;
  private int navBarHeight = 0;
  private float pinchZoom = 0.0f;
  private float lastPinchDistance = 0.0f;
  /**
   * Main-thread handler that carries both the delayed panel-hide runnable and the posted thumb
   * positioning; removeCallbacks on it cancels a pending hide when a new drag or thumb touch
   * begins.
   */
  private Handler hideHandler = new Handler();
  private ViewPropertyAnimator fastScrollAnimator;
  /**
   * Insertion-ordered, so returnResult emits paths in the order items were added; ImageItem's
   * equals and hashCode decide whether contains() treats a tapped item as already selected. Every
   * add in the click and capture handlers clears the set first, so after any of them it holds at
   * most one item.
   */
  private LinkedHashSet<ImageItem> selectedImages = new LinkedHashSet<>();
  /**
   * Posted with a 1000 ms delay when scrolling or a thumb drag stops, and removed again when a new
   * drag begins, so the panel is not hidden in the middle of a gesture.
   */
  private Runnable hideScrollRunnable = new Runnable() {
    @Override
    public void run() {
      hideFastScrollPanel();
    }
  };
  /**
   * Measured height of the fast-scroll panel, assigned only when the sheet slides fully open;
   * until then it is 0, so scrollFraction returns 0 and positionFastScroll keeps the thumb at the
   * top.
   */
  private float panelHeight;
  private boolean scrollHideEnabled = true;
  /**
   * True once a long press or a preselected item starts multi-select; in that state a tap toggles
   * an item instead of returning it immediately.
   */
  private boolean selectionMode = false;
  private Options options = null;
  private TextView emptyHint;
  /**
   * Index at which freshly captured items are inserted into both adapters; it starts at 0 and no
   * method in this class reassigns it, so captures land at the front of both lists.
   */
  private int lastSelectedPosition = 0;
  private String pickerMode = null;
  /**
   * Tracks whether a video is in the selection; in SelectImages mode it blocks picking a second
   * video, it gates the capture button, and returnResult uses it to move the video path to the
   * front.
   */
  private boolean hasVideoSelected = false;
  private PowerManager.WakeLock wakeLock;
  /**
   * Parallel to flashIcons and indexed by flashModeIndex; the flash button cycles the index 0, 1,
   * 2, 0 and hands the matching value to the active camera fragment.
   */
  private final int[] flashModes = {3, 0, 1};
  private final int[] flashIcons = {R.drawable.vclick_auto_flash_box, R.drawable.cvi_flash_off, R.drawable.cvi_flash_on};
  private FrameLayout flashContainer;
  private ImageView flashIcon;
  private ImageView cameraSwitchIcon;
  private Chronometer recordTimer;
  private int flashModeIndex;
  /**
   * Drives the fast-scroll panel from grid scrolling. A disabled list is ignored. On idle the
   * panel is hidden after one second unless the thumb is held (selected); on a new drag any
   * pending hide and running animation are cancelled and the panel is shown only when the content
   * is taller than the panel.
   */
  private RecyclerView.OnScrollListener gridScrollListener =
      new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
          super.onScrollStateChanged(recyclerView, newState);
          if (!recyclerView.isEnabled()) {
            return;
          }
          switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
              if (scrollHideEnabled && !fastScrollThumb.isSelected()) {
                hideHandler.postDelayed(hideScrollRunnable, 1000);
              }
              break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
              hideHandler.removeCallbacks(hideScrollRunnable);
              ViewUtils.cancelAnimation(fastScrollAnimator);
              if (!ViewUtils.isVisible(fastScrollPanel) && (recyclerView.computeVerticalScrollRange() - panelHeight) > 0) {
                fastScrollAnimator = ViewUtils.showView(fastScrollPanel, Pix.this);
              }
              break;
          }
         
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
          // While the user holds the thumb, onTouch positions it from the finger, so list-driven
          // positioning is skipped to keep the two from competing.
          if (!fastScrollThumb.isSelected() && recyclerView.isEnabled()) {
            positionFastScroll(scrollFraction(recyclerView));
          }
        }
      };
  /**
   * Turns two-finger spreading and pinching into pinchZoom steps of 0.01 between roughly 0 and 1
   * by comparing each move's finger spacing with the previous one; for example five spreading
   * moves from 0 give about 0.05. Returning false leaves the event unconsumed.
   */
  private View.OnTouchListener pinchTouchListener = new View.OnTouchListener() {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
      if (event.getPointerCount() > 1) {
        // Spacing is seeded when the second finger goes down, so the first move event has a
        // baseline to compare against.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN) {
          lastPinchDistance = ViewUtils.getPointerSpacing(event);
        } else if ((event.getAction() & MotionEvent.ACTION_MASK)
                   == MotionEvent.ACTION_MOVE) {
          float curSpacing = ViewUtils.getPointerSpacing(event);
          if (curSpacing > lastPinchDistance) {
            if (pinchZoom < 1) {
              pinchZoom += 0.01f;
            }
          } else if (curSpacing < lastPinchDistance) {
            if (pinchZoom > 0) {
              pinchZoom -= 0.01f;
            }
          }
          lastPinchDistance = curSpacing;
        }
      }
      return false;
    }
  };
  /**
   * Shared by the grid adapter and the strip adapter, so a tap or long press in either list edits
   * the same selection state.
   */
  private OnImageClickListener selectionListener =
      new OnImageClickListener() {
        @Override
        public void onItemClick(final ImageItem item, View v, int position) {
          // In SelectVideo mode a tap must hit a video file that passes hasMemoryForImage,
          // otherwise a toast explains and the tap is dropped. In SelectImages mode a
          // not-yet-selected video is refused while hasVideoSelected is already set.
          if (options != null && !TextUtils.isEmpty(options.getMode())
              && options.getMode()
                  .equals("SelectVideo")) {
            isValidVideo(item.getPath());
            if (!MediaStorageUtils.isVideoFile(item.getPath())) {
              AppUtils.showToast(Pix.this, getString(R.string.msg_please_select_video));
              return;
            } else if(!hasMemoryForImage(item.getPath())){
              AppUtils.showToast(Pix.this, getString(R.string.msg_select_video));
              return;
            }
          } else if (!TextUtils.isEmpty(pickerMode)
              && pickerMode.equals("SelectImages")
              && !selectedImages.contains(item) && hasVideoSelected
              && MediaStorageUtils.isVideoFile(item.getPath())) {
            AppUtils.showToast(Pix.this,
                String.format(getResources().getString(R.string.msg_select_image_multi), 1));
            return;
          }
          // Multi-select toggles the tapped item. Removing clears both adapters' marks and unmarks
          // this position; adding replaces the whole selection with this item, so the set holds
          // one entry after any add.
          if (selectionMode) {
            // if the item is already selected, remove it from selection
            if (selectedImages.contains(item)) {
              if (MediaStorageUtils.isVideoFile(item.getPath())) {
                hasVideoSelected = false;
              }
              selectedImages.remove(item);
              selectedAdapter.clearSelection();
              gridAdapter.clearSelection();
              selectedAdapter.updateSelection(false, position);
              gridAdapter.notifyItemSelected(false, position);
            } else {
              // add image to selection list
              if (MediaStorageUtils.isVideoFile(item.getPath())) {
                hasVideoSelected = true;
              }
              // The grid position is stored on the item so onBackPressed can later unmark it in
              // both adapters by index.
              item.setPosition(position);
              try {
                selectedImages.clear();
              } catch (Exception e) {
                AppLogger.logError(logTag, e);
              }
              selectedAdapter.clearSelection();
              gridAdapter.clearSelection();
              selectedImages.add(item);
              selectedAdapter.updateSelection(true, position);
              gridAdapter.notifyItemSelected(true, position);
            }
            // Removing the last item leaves selection mode: the done icon goes back to
            // primaryColor and the count badge scales to zero about its centre over 300 ms, then
            // is hidden and its fill-after transform cleared.
            if (selectedImages.size() == 0) {
              selectionMode = false;
              DrawableCompat.setTint(doneButton.getDrawable(), primaryColor);
              ScaleAnimation AniScale = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
              AniScale.setFillAfter(true);
              AniScale.setDuration(300);
              AniScale.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                  selectedBadge.setVisibility(View.GONE);
                  selectedBadge.clearAnimation();
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
              });
              selectedBadge.startAnimation(AniScale);
            }
            // Header label and badge counter are both refreshed from the set size after either
            // branch.
            selectedLabel.setText(getResources().getString(R.string.selected) + " " + selectedImages.size());
            selectedCountText.setText(String.valueOf(selectedImages.size()));
          } else {
            // Outside selection mode a plain tap selects this single item and onSingleSelection
            // returns it at once, finishing the activity.
            item.setPosition(position);
            try {
              selectedImages.clear();
            } catch (Exception e) {
              AppLogger.logError(logTag, e);
            }
            selectedImages.add(item);
            selectedAdapter.updateSelection(true, position);
            gridAdapter.notifyItemSelected(true, position);
            onSingleSelection();
          }
          logSelectedImages();
        }

        @Override
        public void onItemLongClick(ImageItem item, View v, int position) {
          if (options.getCount() > 1) {
            if (options != null && !TextUtils.isEmpty(options.getMode())
                && options.getMode()
                    .equals("SelectVideo")) {
              boolean isVideoValid = isValidVideo(item.getPath());
              if (!MediaStorageUtils.isVideoFile(item.getPath()) || !isVideoValid) {
                AppUtils.showToast(Pix.this, getString(R.string.msg_please_select_video));
                return;
              }
            } else if (!TextUtils.isEmpty(pickerMode)
                && pickerMode.equals("SelectImages")
                && !selectedImages.contains(item) && hasVideoSelected
                && MediaStorageUtils.isVideoFile(item.getPath())) {
              AppUtils.showToast(Pix.this,
                  String.format(getResources().getString(R.string.msg_select_image_multi), 1));
              return;
            }

            ViewUtils.vibrate(Pix.this, 50);           
            selectionMode = true;
            if (selectedImages.size() == 0 &&
              bottomSheet.getState() != BottomSheetBehavior.STATE_EXPANDED) {
              selectedBadge.setVisibility(View.VISIBLE);
              ScaleAnimation AniScale = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
              AniScale.setFillAfter(true);
              AniScale.setDuration(300);
              selectedBadge.startAnimation(AniScale);
            }

            if (selectedImages.contains(item)) {
              if (MediaStorageUtils.isVideoFile(item.getPath())) {
                hasVideoSelected = false;
              }
              selectedImages.remove(item);
              selectedAdapter.clearSelection();
              gridAdapter.clearSelection();
              selectedAdapter.updateSelection(false, position);
              gridAdapter.notifyItemSelected(false, position);
            } else {
              // The limit check runs before the set is cleared; for example with a count of 2 and
              // one item held, 2 <= 1 is false, so the new item goes through and replaces the old
              // one.
              if (options.getCount() <= selectedImages.size()) {
                AppUtils.showToast(Pix.this,
                    String.format(getResources().getString(R.string.msg_select_image),
                        selectedImages.size()));
                return;
              }
              item.setPosition(position);
              selectedAdapter.clearSelection();
              gridAdapter.clearSelection();
              try {
                selectedImages.clear();
              } catch (Exception e) {
                AppLogger.logError(logTag, e);
              }
              selectedImages.add(item);
              if (MediaStorageUtils.isVideoFile(item.getPath())) {
                hasVideoSelected = true;
              }
              selectedAdapter.updateSelection(true, position);
              gridAdapter.notifyItemSelected(true, position);
            }
            selectedLabel.setText(getResources().getString(R.string.selected) + " " + selectedImages.size());
            selectedCountText.setText(String.valueOf(selectedImages.size()));
            // A white done icon marks an active selection; the empty-selection branch of the tap
            // handler and returnResult switch the tint back.
            DrawableCompat.setTint(doneButton.getDrawable(), Color.parseColor("#ffffff"));
          }

        }
      };

  /**
   * Must run after setContentView, because every findViewById reads that layout. Options must be
   * read first since orientation, mode and counts come from it; the preselected list is trimmed
   * before loading so the loaders only see allowed paths; and in video mode setupBottomSheet runs
   * before setState because bottomSheet starts null.
   */
  private void initViews() {
    try {
      ViewUtils.setupWindow(this);
      // getSerializableExtra returns null when the extra is absent; the options calls below would
      // then throw, and onCreate's catch logs the exception.
      options = (Options) getIntent().getSerializableExtra("options");
    } catch (Exception e) {
      e.printStackTrace();
    }
    setRequestedOrientation(options.getScreenOrientation());
    primaryColor = ResourcesCompat.getColor(getResources(), com.privomex.videotrim.R.color.colorPrimary, getTheme());
    pinchZoom = 0.0f;
    flashContainer = findViewById(R.id.flashContainer);
    flashIcon = findViewById(R.id.flashIcon);
    cameraSwitchIcon = findViewById(R.id.fltrBack);
    bottomBar = findViewById(R.id.bottomBar);
    selectedLabel = findViewById(R.id.selectedLabel);
    doneButton = findViewById(R.id.doneButton);
    clearButton = findViewById(R.id.clearButton);
    selectedBadge = findViewById(R.id.selectedBadge);
    selectedCountText = findViewById(R.id.selectedCount);
    sectionLabel = findViewById(R.id.sectionLabel);
    fastScrollThumb = findViewById(R.id.fastScrollThumb);
    fastScrollPanel = findViewById(R.id.fastScrollPanel);
    closeSheetButton = findViewById(R.id.closeSheetButton);
    captureButton = findViewById(R.id.zivi_capture_button);
    emptyHint = findViewById(R.id.emptyHint);
    recordTimer = findViewById(androidx.media.R.id.chronometer);
    fastScrollPanel.setVisibility(View.GONE);
    sectionLabel.setVisibility(View.GONE);
    cameraContainer = findViewById(R.id.cameraContainer);
    fastScrollOffset = ViewUtils.dpToPx(56, this);
    dimView = findViewById(R.id.dim);
    selectedList = findViewById(R.id.selectedList);
    // Normalises the mode into pickerMode: one of the four known names, or an empty string for any
    // other or missing mode, so later equals checks need no null test.
    if (options != null && !TextUtils.isEmpty(options.getMode()) && options.getMode()
        .equals("SelectVideo")) {
      pickerMode = "SelectVideo";
    } else if (options != null && !TextUtils.isEmpty(options.getMode()) && options.getMode()
        .equals("SelectImages")) {
      pickerMode = "SelectImages";
    } else if (options != null && !TextUtils.isEmpty(options.getMode()) && options.getMode()
        .equals("CreateDiscussionActivity")) {
      pickerMode = "CreateDiscussionActivity";
    } else if (options != null && !TextUtils.isEmpty(options.getMode()) && options.getMode()
        .equals("CreateStoryActivity")) {
      pickerMode = "CreateStoryActivity";
    } else {
      pickerMode = "";
    }

    if (pickerMode.equals("SelectVideo")) {
      if (gridList!=null) {
        gridList.setVisibility(View.GONE);
      } else if (gridList!=null) {
        gridList.setVisibility(View.VISIBLE);
      }
    }
    // SelectImages gets the still-photo fragment; every other mode gets the video recorder, added
    // through the framework fragment manager rather than the support one. commit() only schedules
    // the transaction, so the camera id or flash setter calls that follow run before the fragment
    // is attached.
    if (options!=null && options.getMode().equals("SelectImages")) {
      pictureFragment = Camera2PictureFragment.Companion.newInstance();
      getSupportFragmentManager().beginTransaction().replace(com.google.android.material.R.id.container, pictureFragment).commit();
      // Camera id "1" is used when Options asks for the front camera and "0" otherwise; the switch
      // button toggles between the same two ids.
      if (options.isFrontFacing()) {
        pictureFragment.setCameraId(String.valueOf(1));
      } else {
        pictureFragment.setCameraId(String.valueOf(0));
      }
    } else {
      videoFragment = VideoRecorderFragment.newInstance();
      getFragmentManager().beginTransaction().replace(com.google.android.material.R.id.container, videoFragment).commit();
      videoFragment.setFlashMode(flashModes[flashModeIndex]);
      flashIcon.setImageResource(flashIcons[flashModeIndex]);
    }
    flashIcon.setImageResource(flashIcons[flashModeIndex]);

    // The selected strip scrolls horizontally and shares selectionListener with the grid, so both
    // lists feed the same selection logic.
    LinearLayoutManager linearManager = new LinearLayoutManager(this);
    linearManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    selectedList.setLayoutManager(linearManager);
    
    selectedAdapter = new SelectedAdapter(this);
    selectedAdapter.setOnImageClickListener(selectionListener);
    selectedList.setAdapter(selectedAdapter);

    gridList = findViewById(R.id.gridList);
    gridList.addOnScrollListener(gridScrollListener);
    FrameLayout parentFrame = findViewById(R.id.parentFL);
    navBarHeight = ViewUtils.getNavigationBarHeight(this);
    // A full-size frame with a bottom margin equal to the navigation bar height keeps the grid and
    // controls above the system bar.
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    params.setMargins(0, 0, 0, navBarHeight);
    parentFrame.setLayoutParams(params);



    // Places the count badge 16 dp from the right edge and 174 dp from the bottom of its parent.
    FrameLayout.LayoutParams params_bg =(FrameLayout.LayoutParams) selectedBadge.getLayoutParams();
    params_bg.setMargins(0, 0,(int)ViewUtils.dpToPx(16, this),(int)ViewUtils.dpToPx(174, this));
    selectedBadge.setLayoutParams(params_bg);

    gridAdapter = new GridAdapter(this);
    // Three columns; rows whose view type is 1 take all three spans, and any exception from the
    // adapter falls back to a single cell.
    GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        try {
          // header rows span the full width
          if (gridAdapter.getItemViewType(position) == 1) {
            return 3;
          }
        } catch (Exception e) {
        }
        return 1;
      }
    });
    gridList.setLayoutManager(layoutManager);
    gridAdapter.setOnImageClickListener(selectionListener);
    gridList.setAdapter(gridAdapter);
    gridList.addItemDecoration(new GridSpacingDecoration(this, gridAdapter));
    // Thumb touches are handled by this activity's onTouch, which drags the grid.
    fastScrollThumb.setOnTouchListener(this);

    try {
      setClickListeners();
    } catch (Exception e) {
      AppLogger.logInfo(logTag, "onClickMethods" + e);
    }

    if (options.getMode()
        .equals("SelectVideo")) {
      if (emptyHint != null) {
        emptyHint.setText(getString(R.string.no_video_found));
      }
    } else {
      if (emptyHint != null) {
        emptyHint.setText(getString(R.string.no_image_found));
      }

    }
    // Drops surplus preselected paths from the end so at most getCount remain; for example five
    // paths with a count of 2 removes indices 4, 3 and 2, keeping the first two.
    if (options.getPreSelectedUrls()
        .size() > options.getCount()) {
      for (int i = options.getPreSelectedUrls()
          .size() - 1; i > options.getCount() - 1; i--) {
        options.getPreSelectedUrls()
            .remove(i);
      }
    }

    DrawableCompat.setTint(doneButton.getDrawable(), primaryColor);
    // Video mode loads asynchronously and collapses the sheet straight away; image mode scans the
    // cursor here and sets up the sheet from inside loadImages.
    if (!TextUtils.isEmpty(pickerMode) && pickerMode.equals("SelectVideo")) {
      loadVideos(0);
      setupBottomSheet();
      bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
    } else {
      loadImages();
    }

    // Advances flashModeIndex round-robin. The video branch runs when options exist, the mode is
    // not SelectImages and a video fragment exists: a value of 1 is passed as 2 while recording,
    // otherwise unchanged. The photo branch always passes 1 as 2. The icon is updated from the
    // same index afterwards.
    flashContainer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View arg0) {
        try {
          flashModeIndex = (flashModeIndex + 1) % flashModes.length;
          if (options != null && !options.getMode()
              .equals("SelectImages")
              && videoFragment
              != null) {
            if (videoFragment.isRecording()) {
              if (flashModes[flashModeIndex]
                  == 1) {
                videoFragment.setFlashMode(2);
              } else {
                videoFragment.setFlashMode(flashModes[flashModeIndex]);
              }
            } else {
              videoFragment.setFlashMode(flashModes[flashModeIndex]);
            }
          } else {
            if (pictureFragment!=null) {
              if (flashModes[flashModeIndex] == 1) {
                pictureFragment.setFlash(2);
              } else {
                pictureFragment.setFlash(flashModes[flashModeIndex]);
              }
            }
          }
          flashIcon.setImageResource(flashIcons[flashModeIndex]);
        } catch (Exception e) {
          AppLogger.logInfo(logTag, "onclick" + e);
        }
      }
    });
  }

  /**
   * Wires every control; it reads views found by initViews, so it must run after them.
   */
  private void setClickListeners() {
    captureButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        AppLogger.logDebug(logTag, "click time-------------------------------- 0");
        // The button is disabled for the length of a click and re-enabled after 500 ms, or at once
        // on the early returns, so rapid taps cannot start two captures or toggle recording twice.
        captureButton.setEnabled(false);
        // For example with a count of 1 and one item already selected, 1 >= 1 holds and the
        // capture is refused with the mode's limit toast.
        if (selectedImages.size() >= options.getCount()) {
          if (options.getMode().equals("SelectVideo")) {
            AppUtils.showToast(Pix.this,
                    String.format(getResources().getString(R.string.msg_select_video_multi),
                            options.getCount() + ""));
          } else {
            AppUtils.showToast(Pix.this,
                    String.format(getResources().getString(R.string.msg_capture_image_limit),
                            options.getCount() + ""));
          }
          captureButton.setEnabled(true);
          return;
        }
        // Every iterated item is by definition in the set, so whenever a video is selected and the
        // set is non-empty this returns on the first item with the one-video toast.
        if (hasVideoSelected) {
          for (ImageItem i : selectedImages) {
            // if the item is already selected
            if (selectedImages.contains(i)) {
              AppUtils.showToast(Pix.this,
                      String.format(getResources().getString(R.string.msg_select_image_multi), 1));
              captureButton.setEnabled(true);
              return;
            }
          }
        }
        AppLogger.logDebug(logTag, "click time-------------------------------- 1");
        // SelectImages mode takes a still photo when storage allows; the saved file arrives later
        // through onCameraPhotoSaved.
        if (options.getMode()
                .equals("SelectImages")) {
          if (MediaStorageUtils.hasEnoughStorage()) {
          if (pictureFragment !=null) {
            pictureFragment.takePicture();
          }
          }else{
            AppUtils.showToast(getApplicationContext(), "Memory is not available");
          }
        }
        else {
          // Other modes toggle recording: starting resets the chronometer base to now, shows it
          // and swaps the icon to the stop control; stopping hides the chronometer and restores
          // the capture icon. The saved file arrives through onRecordingSaved.
          if(MediaStorageUtils.hasEnoughStorage()) {
            if (!videoFragment.isRecording()) {
              if (hasVideoSelected) {
                for (ImageItem i : selectedImages) {
                  // if the item is already selected
                  if (MediaStorageUtils.isVideoFile(i.getPath())) {
                    if (selectedImages.contains(i)) {
                      AppUtils.showToast(Pix.this,
                              String.format(getResources().getString(R.string.msg_select_image_multi), 1));
                      return;
                    }
                  }
                }
              }
              videoFragment.startRecording();
              recordTimer.setBase(SystemClock.elapsedRealtime());
              recordTimer.setVisibility(View.VISIBLE);
              recordTimer.start();
              captureButton.setImageResource(R.drawable.control);
            } else { // stop video recording
              if (videoFragment.getRecordingState() == 2) {
                videoFragment.setFlashMode(1);
              }
              videoFragment.stopRecording();
              recordTimer.stop();
              recordTimer.setVisibility(View.GONE);
              captureButton.setOnTouchListener(null);
              captureButton.setImageResource(R.drawable.ic_double_tap_capture);
            }
          }
          else{
            AppUtils.showToast(getApplicationContext(), "Memory is not available");
          }
        }
        // A fresh main-thread handler restores the button half a second after a completed click.
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            captureButton.setEnabled(true);
          }
        },500);
      }
    });

    // The tick and the count badge both finish the screen with the current selection.
    findViewById(R.id.done_tick_ivi).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        returnResult();
      }
    });
    selectedBadge.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        returnResult();
      }
    });
    // The done button collapses the sheet rather than returning a result.
    doneButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
      }
    });
    // Re-enters selection mode and relabels the header without emptying selectedImages, so the
    // count shown is still the current set size.
    clearButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        selectedLabel.setText(getResources().getString(R.string.add_photos));
        selectedCountText.setText(String.valueOf(selectedImages.size()));
        DrawableCompat.setTint(doneButton.getDrawable(),Color.parseColor("#ffffff"));
        selectionMode = true;
        clearButton.setVisibility(View.GONE);
      }
    });

    // Flips between camera ids 0 and 1 while playing a 150 ms horizontal squash and stretch on the
    // icon. The video branch runs only when not recording; otherwise the photo fragment is
    // switched and its camera re-initialised, and with no photo fragment a busy toast is shown.
    // options.frontFacing is toggled in both branches so it names the camera now requested.
    cameraSwitchIcon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (videoFragment!=null && !videoFragment.isRecording()) {
          ObjectAnimator collapse =
              ObjectAnimator.ofFloat(cameraSwitchIcon, "scaleX", 1f, 0f)
                  .setDuration(150);
          ObjectAnimator expand =
              ObjectAnimator.ofFloat(cameraSwitchIcon, "scaleX", 0f, 1f)
                  .setDuration(150);

          // The expand half starts only after the collapse ends, and the icon image is set at that
          // midpoint while it is edge-on.
          collapse.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
              super.onAnimationEnd(animation);
              cameraSwitchIcon.setImageResource(R.drawable.szi_camera);
              expand.start();
            }
          });
          collapse.start();

          if (options.isFrontFacing()) {
            options.setFrontFacing(false);
            videoFragment.setCameraFacing(0);
          } else {
            options.setFrontFacing(true);
            videoFragment.setCameraFacing(1);
          }
        } else {
          if (pictureFragment!=null) {
            ObjectAnimator collapse =
                ObjectAnimator.ofFloat(cameraSwitchIcon, "scaleX", 1f, 0f)
                    .setDuration(150);
            ObjectAnimator expand =
                ObjectAnimator.ofFloat(cameraSwitchIcon, "scaleX", 0f, 1f)
                    .setDuration(150);

            collapse.addListener(new AnimatorListenerAdapter() {
              @Override
              public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                cameraSwitchIcon.setImageResource(R.drawable.szi_camera);
                expand.start();
              }
            });
            collapse.start();
            if (options.isFrontFacing()) {
              options.setFrontFacing(false);
              pictureFragment.setCameraId(String.valueOf(0));
              pictureFragment.initializeCamera();
            } else {
              options.setFrontFacing(true);
              pictureFragment.setCameraId(String.valueOf(1));
              pictureFragment.initializeCamera();
            }
          }
          else {
            AppUtils.showToast(Pix.this, "Camera is busy");
          }
        }
      }
    });

    closeSheetButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (bottomSheet != null) {
          closeSheetButton.setVisibility(View.GONE);
          bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
      }
    });
  }

  /**
   * Accepts a video whose checked side is at least 360 px: with orientation 0 the height is
   * checked, otherwise the width; for example a 640x360 clip at orientation 0 passes. Missing
   * metadata makes parseDouble throw, and any failure, including an unreadable file, yields false.
   */
  private boolean isValidVideo(String url) {
    try {
      MediaMetadataRetriever retriever = new MediaMetadataRetriever();
      retriever.setDataSource(url);
      String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
      String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
      double heightValue = Double.parseDouble(height);
      double widthValue = Double.parseDouble(width);

      if (MediaStorageUtils
          .getVideoOrientation(this, url) == 0) {
        if (heightValue >= 360.0) {
          return true;
        } else {
          return false;
        }
      } else {
        if (widthValue >= 360.0) {
          return true;
        } else {
          return false;
        }
      }
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * Re-reads the sheet behaviour and is called again after each load, each call replacing the
   * previous callback. With items in the strip the sheet peeks at 194 dp and its callback keeps
   * the close button and slide-linked views in step; with no items the peek is 0, so the collapsed
   * sheet is out of sight.
   */
  private void setupBottomSheet() {
    View sheetView = findViewById(R.id.sheet);
    bottomSheet = BottomSheetBehavior.from(sheetView);
    if (selectedAdapter.getItems()
        .size() > 0) {
      bottomSheet = BottomSheetBehavior.from(sheetView);
      bottomSheet.setPeekHeight((int) ViewUtils.dpToPx(194, this));
      bottomSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
          // The close button is hidden while the sheet is open and shown when it collapses with
          // items present, since tapping it expands the sheet again.
          if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            closeSheetButton.setVisibility(View.GONE);
          } else if (newState == BottomSheetBehavior.STATE_COLLAPSED && selectedAdapter != null
                     && selectedAdapter.getItems()
              .size() > 0) {
            closeSheetButton.setVisibility(View.VISIBLE);
          }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
          if (selectedAdapter.getItems()
              .size() > 0) {
            ViewUtils.updateSlideViews(Pix.this, slideOffset,selectedList, gridList,dimView,bottomBar,cameraContainer,selectedBadge, selectionMode);
            if (slideOffset == 1f) {
              ViewUtils.showView(fastScrollPanel, Pix.this);
              gridAdapter.notifyDataSetChanged();
              panelHeight = fastScrollPanel.getMeasuredHeight();
              hideHandler.post(new Runnable() {
                @Override
                public void run() {
                  positionFastScroll(scrollFraction(gridList));
                }
              });
              selectedBadge.setVisibility(View.GONE);
            } else if (slideOffset == 0f) {
              selectedAdapter.notifyDataSetChanged();
              hideFastScrollPanel();
              selectedCountText.setText(String.valueOf(selectedImages.size()));
            }
          }
        }
      });
    } else {
      bottomSheet.setPeekHeight((int) ViewUtils.dpToPx(0, this));
    }
  }

  /**
   * Builds the result from selectedImages in insertion order, moves the first video path to index
   * 0 when hasVideoSelected, and returns the list as image_results with RESULT_OK before
   * finishing. Only Resources.NotFoundException is caught; if it occurs, finish is skipped.
   */
  public void returnResult() {
    try {
      ArrayList<String> filePathList = new ArrayList<>();

      for (ImageItem i : selectedImages) {
        filePathList.add(i.getPath());
        AppLogger.logDebug(logTag, "\n returnResult Pix:++++++++ " + i.getPosition() + " Image Url: " + i.getPath());
      }

      // a selected video is moved to the front of the result list
      if (hasVideoSelected) {
        for (int i = 0; i < filePathList.size(); i++) {
          String path = filePathList.get(i);
          if (MediaStorageUtils.isVideoFile(path)) {
            // remove followed by add at 0 shifts the earlier entries right by one; for example
            // [a.jpg, b.mp4] becomes [b.mp4, a.jpg], and break stops after the first video found.
            path = filePathList.remove(i);
            filePathList.add(0, path);
            break;
          }
        }
      }

      AppLogger.logDebug(logTag, "\nlist: " + filePathList.toString());
      Intent intent = new Intent();
      intent.putStringArrayListExtra("image_results", filePathList);
      intent.putExtra("PUT_EXTRA_FLAG", false);
      setResult(Activity.RESULT_OK, intent);
      primaryColor = ResourcesCompat.getColor(getResources(), R.color.black, getTheme());
      DrawableCompat.setTint(doneButton.getDrawable(), primaryColor);
      finish();
    } catch (Resources.NotFoundException e) {
      AppLogger.logInfo(logTag, "" + e);
    }
  }

  private void onSingleSelection() {
    returnResult();
  }

  /**
   * Maps the list's scroll offset onto the panel: panelHeight times offset over (range minus
   * panelHeight). For example range 5000, panel 1000 and offset 2000 give 1000 * 2000 / 4000 =
   * 500. When the range does not exceed the panel, the raw offset is scaled by panelHeight
   * instead.
   */
  private float scrollFraction(RecyclerView recyclerView) {
    float offset = recyclerView.computeVerticalScrollOffset();
    float extent = recyclerView.computeVerticalScrollRange();
    float range = extent - panelHeight;
    if (range > 0f) {
      return panelHeight * (offset / range);
    }
    return panelHeight * (offset / 1f);
  }

  /**
   * Centres the thumb on the given offset and keeps its top between 0 and panelHeight minus its
   * height; for example panel 1000, thumb 100 and offset 500 give 500 - 50 = 450. The section
   * label is placed 56 dp below the thumb's top.
   */
  private void positionFastScroll(float offset) {
    int handleHeight = fastScrollThumb.getHeight();
    int panelBottom = (int) (panelHeight - handleHeight);
    int i = (int) (offset - handleHeight / 2);
    int trimmedOffset = ViewUtils.clamp(0, panelBottom, i);
    sectionLabel.setY(trimmedOffset + ViewUtils.dpToPx(56, this));
    fastScrollThumb.setY(trimmedOffset);
  }

  /**
   * Fades the section label in from transparent over one second, doing nothing if it is already
   * visible.
   */
  private void showFastScrollLabel() {
    if (!ViewUtils.isVisible(sectionLabel)) {
      sectionLabel.setVisibility(View.VISIBLE);
      sectionLabel.setAlpha(0f);
      labelAnimator = sectionLabel.animate()
          .alpha(1f)
          .setDuration(1000)
          .setListener(new AnimatorListenerAdapter() {
          });
      labelAnimator.start();
    }
  }

  /**
   * Both end and cancel hide the label and null labelAnimator, so after either outcome
   * showFastScrollLabel finds it hidden and can fade it in again.
   */
  private void fadeOutLabel() {
    if (ViewUtils.isVisible(sectionLabel)) {
      labelAnimator = sectionLabel.animate()
          .alpha(0f)
          .setDuration(1000)
          .setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
              super.onAnimationCancel(animation);
              sectionLabel.setVisibility(View.GONE);
              labelAnimator = null;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
              super.onAnimationEnd(animation);
              sectionLabel.setVisibility(View.GONE);
              labelAnimator = null;
            }
          });
      labelAnimator.start();
    }
  }

  /**
   * Slides the panel right by a dimension-resource width while fading it out over 300 ms; both end
   * and cancel set it GONE and clear fastScrollAnimator, which lets the scroll listener and
   * onTouch show it again.
   */
  private void hideFastScrollPanel() {
    int panelWidth = getResources().getDimensionPixelSize(
        R.dimen.zz_subfilter_create_toggle_height);
    fastScrollAnimator = fastScrollPanel.animate()
        .translationX(panelWidth)
        .alpha(0f)
        .setDuration(300)
        .setListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationCancel(Animator animation) {
            super.onAnimationCancel(animation);
            fastScrollPanel.setVisibility(View.GONE);
            fastScrollAnimator = null;
          }

          @Override
          public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            fastScrollPanel.setVisibility(View.GONE);
            fastScrollAnimator = null;
          }
        });
  }

  /**
   * Turns a touch Y into a grid position. The proportion is 0 when the thumb sits at the top, 1
   * when its bottom is within 5 px of the panel's end, and touchY over panelHeight otherwise; for
   * example Y 250, panel 1000 and 120 items give round(0.25 * 120) = 30, kept within 0 and
   * itemCount minus 1.
   */
  private void scrollToTouch(float touchY) {
    if (gridList == null || gridList.getAdapter() == null) {
      return;
    }

    int itemCount = gridList.getAdapter()
        .getItemCount();
    float proportion;
    if (fastScrollThumb.getY() == 0) {
      proportion = 0;
    } else if (fastScrollThumb.getY() + fastScrollThumb.getHeight() >= panelHeight - 5) {
      proportion = 1;
    } else {
      proportion = touchY / panelHeight;
    }
    int targetPos = ViewUtils.clamp(0, itemCount - 1, Math.round(proportion * itemCount));
    gridList.getLayoutManager().scrollToPosition(targetPos);
    if (gridAdapter != null) {
      // The label shows the adapter's section title for that position; an empty title hides the
      // label.
      String moment = gridAdapter.getSectionTitle(targetPos);
      sectionLabel.setText(moment);
      if (moment.equalsIgnoreCase("")) {
        sectionLabel.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN: {
        if (event.getX() < fastScrollThumb.getX() - ViewCompat.getPaddingStart(fastScrollThumb)) {
          return false;
        }
        fastScrollThumb.setSelected(true);
        hideHandler.removeCallbacks(hideScrollRunnable);
        ViewUtils.cancelAnimation(fastScrollAnimator);
        ViewUtils.cancelAnimation(labelAnimator);
        if (!ViewUtils.isVisible(fastScrollPanel) && (gridList.computeVerticalScrollRange() - panelHeight) > 0) {
          fastScrollAnimator = ViewUtils.showView(fastScrollPanel, this);
        }
        if (gridAdapter != null) {
          showFastScrollLabel();
        }
        // Raw screen Y is used; the thumb position subtracts the 56 dp fastScrollOffset, while
        // scrollToTouch takes the raw value.
        float y = event.getRawY();
        positionFastScroll(y - fastScrollOffset);
        scrollToTouch(y);
        return true;
      }
      case MotionEvent.ACTION_MOVE: {
        float y = event.getRawY();
        positionFastScroll(y - fastScrollOffset);
        scrollToTouch(y);
        return true;
      }
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP: {
        fastScrollThumb.setSelected(false);
        if (scrollHideEnabled) {
          hideHandler.postDelayed(hideScrollRunnable, 1000);
        }
        fadeOutLabel();
        return true;
      }
    }
    return super.onTouchEvent(event);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    try {
      ViewUtils.applyTheme(this);
      ViewUtils.setupStatusBar(this);
      setContentView(R.layout.activity_image_picker_main_lib);
      initViews();
    } catch (Exception e) {
      AppLogger.logInfo(logTag, "" + e);
    }
  }

  @Override
  public void onBackPressed() {
    primaryColor = ResourcesCompat.getColor(getResources(), R.color.black, getTheme());
    DrawableCompat.setTint(doneButton.getDrawable(), primaryColor);
    if (selectedImages.size() > 0) {
      for (ImageItem i : selectedImages) {
        options.setPreSelectedUrls(new ArrayList<>());
        gridAdapter.getItems()
            .get(i.getPosition())
            .setSelected(false);
        gridAdapter.notifyItemChanged(i.getPosition());
        selectedAdapter.getItems()
            .get(i.getPosition())
            .setSelected(false);
        selectedAdapter.notifyItemChanged(i.getPosition());
      }
      selectionMode = false;
      options.getCount();
      DrawableCompat.setTint(doneButton.getDrawable(), primaryColor);
      ScaleAnimation AniScale = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
      AniScale.setFillAfter(true);
      AniScale.setDuration(300);
      AniScale.setAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
          selectedBadge.setVisibility(View.GONE);
          selectedBadge.clearAnimation();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
      });
      selectedBadge.startAnimation(AniScale);
      selectedImages.clear();
    } else if ((bottomSheet != null && bottomSheet.getState()
                                       == BottomSheetBehavior.STATE_EXPANDED)) {
      bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onConfigurationChanged(@NonNull Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    AppLogger.logInfo(logTag, "onConfigurationChanged  " + (newConfig.orientation
        == Configuration.ORIENTATION_LANDSCAPE ? "landscape" : "portrait"));
  }

  @Override
  protected void onResume() {
    super.onResume();
    try {
      acquireWakeLock(this);
      captureButton.setEnabled(true);
    } catch (Exception e) {
      AppLogger.logInfo(logTag, "keepScreenOn" + e);
    }
  }

  @Override
  protected void onRestart() {
    super.onRestart();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Release the keep screen awake lock
   */
  public void releaseWakeLock() {
    try {
      // The field is nulled after release so the next acquireWakeLock builds a fresh lock.
      if(wakeLock != null && wakeLock.isHeld()) {
        wakeLock.release();
        wakeLock = null;
      }
    } catch (Exception e) {
      AppLogger.logError(logTag, e);
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    releaseWakeLock();
  }

  /**
   * keep the screen awake
   */
  public void acquireWakeLock(Context context) {
    try {
      // The lock is created lazily on first use or after releaseWakeLock cleared it, and isHeld
      // prevents acquiring it twice; its flags keep the screen bright and turn it on when
      // acquired.
      if (wakeLock == null) {
        wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE))
            .newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "ViTune:TAG");
      }

      if (wakeLock != null && !wakeLock.isHeld()) {
        wakeLock.acquire();
      }
    } catch (Exception e) {
      AppLogger.logError(logTag, e);
    }
  }

  /**
   * Loads image media in two passes: this method scans a cursor synchronously to build items and
   * mark preselected paths, then ImageLoadTask runs over a fresh cursor and its result replaces
   * both adapters' items and the selection. A null cursor leaves the adapters cleared and returns;
   * an empty one shows a toast and sets empty lists.
   */
  private void loadImages() {
    GridAdapter images = gridAdapter;
    images.clear();
    selectedAdapter.clear();
    Cursor cursor = ViewUtils.queryImages(this);
    if(cursor == null) {
      return;
    }
    ArrayList<ImageItem> itemList = new ArrayList<>();
    int j = 0;
    if(cursor.getCount() > 0) {
      int limit = cursor.getCount();
      cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN);
      int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
      int idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
      for(int i = 0; i < limit ; i++) {
        cursor.moveToNext();
        String date;
        Uri path;

        // Each item gets a content URI built from its _ID, the file path from the DATA column, and
        // the running index j as both its position and id string.
        path = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + cursor.getInt(idIndex));
        // Logging the path for debugging
        AppLogger.logDebug(logTag, "contentURL " + cursor.getString(idIndex)+" path: " + path);
        
        date = "";
        ImageItem imageItem = new ImageItem("" + date, path + "", cursor.getString(dataIndex), j + "", false);

        imageItem.setPosition(j);
        // A preselected path marks the item and replaces the selection with it, so only the last
        // matching row stays selected after this pass.
        if (options.getPreSelectedUrls()
            .contains(imageItem.getPath())) {
          imageItem.setSelected(true);
          try {
            selectedImages.clear();
          } catch (Exception e) {
            AppLogger.logError(logTag, e);
          }
          selectedImages.add(imageItem);
        }
        j++;
        itemList.add(imageItem);
      }
      if (selectedImages.size() > 0) {
        selectionMode = true;

          selectedBadge.setVisibility(View.VISIBLE);
          ScaleAnimation AniScale = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
          AniScale.setFillAfter(true);
          AniScale.setDuration(300);
          selectedBadge.startAnimation(AniScale);
          selectedLabel.setText(getResources().getString(R.string.selected) + " " + selectedImages.size());
          selectedCountText.setText(String.valueOf(selectedImages.size()));
          DrawableCompat.setTint(doneButton.getDrawable(),Color.parseColor("#ffffff"));
      }
      images.setItems(itemList);
      selectedAdapter.setItems(itemList);
      ImageLoadTask task = new ImageLoadTask(Pix.this) {
        @Override
        protected void onPostExecute(LoadResult result) {
          super.onPostExecute(result);
          // The task's items replace the synchronous list in both adapters; the empty hint and
          // close button are then toggled from the resulting item count, and the sheet is set up
          // again only when items exist.
          gridAdapter.setItems(result.getImages());
          selectedAdapter.setItems(result.getImages());
          if (selectedAdapter != null) {
            if (selectedAdapter.getItems().size() <= 0) {
                 if (closeSheetButton != null) {
                    closeSheetButton.setVisibility(View.GONE);
                  }
                  if (emptyHint != null) {
                    emptyHint.setVisibility(View.VISIBLE);
                  }
            } else {
              if (closeSheetButton != null) {
                closeSheetButton.setVisibility(View.VISIBLE);
              }
              if (emptyHint != null) {
                emptyHint.setVisibility(View.GONE);
              }
              setupBottomSheet();
            }
          }
          try {
            selectedImages.clear();
          } catch (Exception e) {
            AppLogger.logError(logTag, e);
          }
          // The task's selected items replace whatever the synchronous pass chose; as in
          // loadVideos, addAll here can put several items into the set at once.
          selectedImages.addAll(result.getSelectedItems());
          if (selectedImages.size() > 0) {
            selectionMode = true;
            if(selectedBadge != null) {
              selectedBadge.setVisibility(View.VISIBLE);
            }
            ScaleAnimation AniScale = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            AniScale.setFillAfter(true);
            AniScale.setDuration(300);
            selectedBadge.startAnimation(AniScale);
            selectedLabel.setText(getResources().getString(R.string.selected) + " " + selectedImages.size());
            selectedCountText.setText(String.valueOf(selectedImages.size()));
            DrawableCompat.setTint(doneButton.getDrawable(),Color.parseColor("#ffffff"));
          }
        }
      };
      // The limit is the row count of the first pass; the task gets its own cursor from a second
      // query, and the first cursor is closed once execute returns.
      task.setLimit(j);
      task.queryImages = "";
      task.setPreselectedPaths(options.getPreSelectedUrls());
      task.execute(ViewUtils.queryImages(this));
      cursor.close();
      setupBottomSheet();
    } else {
      AppUtils.showToast(Pix.this, "No media found");
      images.setItems(itemList);
      selectedAdapter.setItems(itemList);
    }
  }

  /**
   * Runs VideoLoadTask on the thread pool executor with the given limit and the preselected paths.
   * Its result fills both adapters, toggles the empty hint and close button, and replaces the
   * selection in the same way as the image path; a null result changes nothing, and exceptions
   * while applying it are printed.
   */
  public void loadVideos(final int limit) {
    VideoLoadTask task = new VideoLoadTask(Pix.this) {
      @Override
      protected void onPostExecute(LoadResult result) {
        super.onPostExecute(result);
        if (result != null) {
          try {
            gridAdapter.setItems(result.getImages());
            selectedAdapter.setItems(result.getImages());
            if (selectedAdapter != null) {
              if (selectedAdapter.getItems().size() <= 0) {
                closeSheetButton.setVisibility(View.GONE);
                emptyHint.setVisibility(View.VISIBLE);
              } else {
                closeSheetButton.setVisibility(View.VISIBLE);
                emptyHint.setVisibility(View.GONE);
                setupBottomSheet();
              }
            }
            try {
              selectedImages.clear();
            } catch (Exception e) {
              AppLogger.logError(logTag, e);
            }
            selectedImages.addAll(result.getSelectedItems());
            if (selectedImages.size() > 0) {
              selectionMode = true;
              selectedBadge.setVisibility(View.VISIBLE);
              ScaleAnimation AniScale = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
              AniScale.setFillAfter(true);
              AniScale.setDuration(300);
              selectedBadge.startAnimation(AniScale);
              selectedLabel.setText(getResources().getString(R.string.selected) + " " + selectedImages.size());
              selectedCountText.setText(String.valueOf(selectedImages.size()));
              DrawableCompat.setTint(doneButton.getDrawable(),Color.parseColor("#ffffff"));
            }
          }catch (Exception e){
            e.printStackTrace();
          }
        }
      }
    };
    task.setLimit(limit);
    task.queryVideos = "";
    task.setPreselectedPaths(options.getPreSelectedUrls());
    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }
  @Override
  public void onRecordingSaved(@NonNull String path) {
    // An empty path is ignored. View work is posted with runOnUiThread, which runs it at once on
    // the main thread and queues it otherwise.
    if (TextUtils.isEmpty(path)) {
      return;
    }
    AppLogger.logDebug(logTag, "onRecording Saved: " + path);
    try {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // The new item is inserted at lastSelectedPosition in both adapters, becomes the only
          // selection, and onSingleSelection then returns it and calls finish; finish does not
          // stop this runnable, so the two scrolls still run.
          ImageItem item = new ImageItem("", path, path, "", true);
          item.setPosition(lastSelectedPosition);
          try {
            selectedImages.clear();
          } catch (Exception e) {
            AppLogger.logError(Pix.logTag, e);
          }
          selectedImages.add(item);
          
          selectedAdapter.insertItem(item, lastSelectedPosition);
          selectedAdapter.updateSelection(true, lastSelectedPosition);
          gridAdapter.insertItem(item, lastSelectedPosition);
          gridAdapter.notifyItemSelected(true, lastSelectedPosition);
          onSingleSelection();
          selectedList.getLayoutManager().scrollToPosition(lastSelectedPosition);
          gridList.getLayoutManager().scrollToPosition(lastSelectedPosition);
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onCameraPhotoSaved(@NonNull String path) {
    AppLogger.logDebug(logTag, "onCameraPhoto Saved: " + path);
    try {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          ImageItem item = new ImageItem("", path, path, "", false);
          item.setPosition(lastSelectedPosition);
          try {
            selectedImages.clear();
          } catch (Exception e) {
            AppLogger.logError(Pix.logTag, e);
          }
          selectedImages.add(item);
          selectedAdapter.insertItem(item, lastSelectedPosition);
          selectedAdapter.updateSelection(true, lastSelectedPosition);
          gridAdapter.insertItem(item, lastSelectedPosition);
          gridAdapter.notifyItemSelected(true, lastSelectedPosition);
          onSingleSelection();
          selectedList.getLayoutManager().scrollToPosition(lastSelectedPosition);
          gridList.getLayoutManager().scrollToPosition(lastSelectedPosition);
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  /**
   * Writes each selected item's stored position and path to the debug log after every tap.
   */
  private void logSelectedImages() {
    for (ImageItem image : selectedImages) {
      AppLogger.logDebug(logTag, "\n selectedPosition:++++++++ " + image.getPosition() + " Image Url: " + image.getPath());
    }
  }

  /**
   * Get the available heap memory in MB
   */
  public static double availableMemoryMb() {
    // Subtracts the process's total PSS from the VM's maximum heap, both in KB, and converts to
    // MB; for example a 256 MB maximum (262144 KB) minus 102400 KB PSS gives 159744 / 1024 = 156
    // MB.
    double maxMemoryKbytes = Runtime.getRuntime().maxMemory()/1024;
    Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
    Debug.getMemoryInfo(memoryInfo);
    double usedProportionalMemoryKbytes = memoryInfo.getTotalPss();
    double availableMemory = (maxMemoryKbytes - usedProportionalMemoryKbytes) / 1024;

    return availableMemory;
  }


  public static int fileSizeMb(String filePath) {
    File file = new File(filePath);
    // Integer byte length divided by 1024 * 1024 and then by 8; for example an 80 MB file gives
    // 83886080 / 1048576 = 80, then 80 / 8 = 10.
    return (int) (file.length()/(1024 * 1024)/8);
  }

  public static boolean hasMemoryForImage(String filePath) {
    // Passes when fileSizeMb is at most the available memory minus a 10 MB margin; for example 10
    // against 156 MB available compares 10 <= 146 and passes.
    int imgMb = fileSizeMb(filePath);
    AppLogger.logInfo(logTag,"image MB:"+imgMb);
    double availMem = availableMemoryMb()-10;
    if (imgMb <= availMem) {
      return true;
    } else {
      return false;
    }
  }
}
