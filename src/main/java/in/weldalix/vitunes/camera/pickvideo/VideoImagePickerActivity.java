/*
 * Runs a gallery picker where the user chooses videos and images, either across tabs or limited to
 * one kind, and hands the chosen files back to the caller or on to PreviewActivity. onCreate reads
 * the launch extras and asks for storage or media permissions. Once those are held, onResume or
 * the permission result calls bindData, which builds the pager and starts loadAlbums. The loaded
 * albums flow through populateAdapters into the video and image pages. Each pick or removal passes
 * through onItemSelectionChanged, which updates the shared selectedFiles list, the chip strip and
 * the done button. Tapping done, or reaching a single-item limit, ends in finishWithSelection or
 * finishWithItemIndex.
 */
package in.weldalix.vitunes.camera.pickvideo;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.material.tabs.TabLayout;

import app.prefs.AppSettings;

import app.common.LoadingAnimationHelper;
import app.common.AppLogger;
import app.common.CallLogConstants;

import app.binding.PermissionDialogBinding;

import in.weldalix.vitunes.R;
import in.weldalix.vitunes.camera.PreviewActivity;
import in.weldalix.vitunes.camera.pickvideo.beans.FinalFileMetaData;
import in.weldalix.vitunes.camera.pickvideo.beans.ImageFile;
import in.weldalix.vitunes.camera.pickvideo.beans.VideoFile;
import in.weldalix.vitunes.model.VideoPropertiesModel;
import in.weldalix.vitunes.util.AppUtils;
import in.weldalix.vitunes.view.activity.MainActivity;

import gallery.AlbumLoadCallback;
import loader.MediaLoader;
import album.MediaAlbum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callback.PermissionCallback;

import adapters.FolderListAdapter;
import adapters.PickerPagerAdapter;
import app.picker.ImagePickerFragment;
import app.picker.VideoPickerFragment;
import adapters.SelectedVideoAdapter;

import listener.SelectedItemListener;

/**
 * Serves as the listener passed to the chip adapter and as the click listener for the back, done
 * and folder controls, so selection changes and exits pass through this activity.
 */
public class VideoImagePickerActivity extends BasePickerActivity implements SelectedItemListener,
        View.OnClickListener {
    private static final String TAG = "VideoImagePickerActivity";
    /**
     * Static, so its value outlives a single instance. onCreate resets it to 5, and init overrides
     * it from the photo_counts extra. It drives the video hint text and the video single-pick
     * auto-finish.
     */
    public static int maxSelectionCount = 5;
    /**
     * Static so that the static showPermissionDialog and its button handlers can reach and dismiss
     * the dialog currently shown.
     */
    public static Dialog permissionDialog;
    public int maxDurationMillis = 2 * 1000;
    private PickerPagerAdapter pagerAdapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Stays true until the first API 33+ denial that has no rationale. That case requests the
     * permissions once more and clears this flag, so a second such denial shows the settings
     * dialog instead.
     */
    private boolean rationaleShown = true;
    private FolderListAdapter galleryAdapter;
    private RecyclerView albumRecycler;
    private LinearLayout folderLayout;
    private java.util.List<MediaAlbum> albums;
    /**
     * What the last populateAdapters gave each page, handed again to a page whose view is made later.
     */
    private List<VideoFile> loadedVideos;
    private List<ImageFile> loadedImages;
    private TextView doneButton, folderNameText, headerText, hintText;
    /**
     * Ordered list of picks. The drag callback reorders it in place, and the finish methods send
     * it back as the selected_files extra.
     */
    private java.util.List<FinalFileMetaData> selectedFiles;
    private boolean onlyVideo;
    private boolean onlyImage;
    /**
     * Read from the item_index extra and stays 0 when that extra is absent. finishWithItemIndex
     * echoes it back unchanged.
     */
    private int itemIndex;
    private LinearLayout backButton;
    private ImageView expandArrow;
    private View headerDivider;
    /**
     * Saved layout-manager state taken from the scroll_state extra. It is passed to the pages when
     * they are restored, so a reopened picker can return to the scroll position that the last
     * finishWithSelection result carried out.
     */
    private Parcelable scrollState;
    private LottieAnimationView loadingAnimation;
    private ConstraintLayout loadingLayout;
    private CardView albumCard, selectedCard;

    private RecyclerView selectedRecycler;
    private SelectedVideoAdapter selectedVideoAdapter;
    private boolean resumed, busy = false;
    /**
     * Maps path to title. getPreselectedFiles fills it, so a preselected video that is picked
     * again keeps its earlier title in onItemSelectionChanged.
     */
    private HashMap<String, String> titleByPath = new HashMap<>();
    private AppSettings contextHelper;
    /**
     * Limit shown in the image-only done label and checked by the single-pick shortcuts. It is set
     * only from the photo_counts extra, so it stays 0 without that extra.
     */
    private int maxCount;

    /**
     * Registers the preview launcher in the constructor because registerForActivityResult has to
     * run before the activity reaches the started state. A RESULT_OK from PreviewActivity closes
     * this picker with RESULT_OK as well; any other result leaves the picker open.
     */
    public VideoImagePickerActivity() {
        previewLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                (ActivityResult result) -> {
                    try {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            AppLogger.log(TAG, "previewActivityForResultLauncher");
                            pagerAdapter = null;
                            setResult(RESULT_OK);
                            finish();

                        }
                    } catch (Exception e) {
                        AppLogger.logException(TAG, e);
                    }
                });
    }

    /**
     * Hides the loading overlay and stops its animation. The call is skipped when the overlay view
     * was not found.
     */
    private void hideLoading() {
        try {
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.GONE);
                LoadingAnimationHelper.playLoadingAnimation(false, loadingAnimation);
            }

        } catch (Exception e) {
            AppLogger.log(TAG, e.toString());
        }
    }

    /**
     * Used by finishWithSelection to open PreviewActivity and receive its result.
     */
    ActivityResultLauncher<Intent> previewLauncher;

    /**
     * Replaced by each populateAdapters call with whatever getPreselectedFiles returns.
     */
    ArrayList<String> preselectedPaths = new ArrayList<>();

    /**
     * Lets the user reorder the chip strip by dragging. Swiping is not possible because the
     * callback returns only drag flags.
     */
    ItemTouchHelper.Callback dragCallback = new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // START | END allows drags along the horizontal strip that init sets up; no swipe
            // directions are given.
            return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.START | ItemTouchHelper.END);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            try {
                // Swaps the two entries in selectedFiles first and then notifies the adapter, so
                // the order that is returned matches the strip. The video page is refreshed
                // afterwards.
                Collections.swap(getSelectedFiles(), viewHolder.getAdapterPosition(),
                        target.getAdapterPosition());
                selectedVideoAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                if (pagerAdapter != null && pagerAdapter.videoFragment != null) {
                    pagerAdapter.videoFragment.refreshAdapter();
                }
            } catch (Exception e) {
                AppLogger.log(TAG, e.toString());
            }
            // Returning true tells ItemTouchHelper the move was applied, even when the swap threw
            // and the exception was only logged.
            return true;
        }

        @Override
        public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);

        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // No implementation
            AppLogger.log(TAG, "onSwiped");
        }
    };

    /**
     * Claims every touch on the dialog backdrop so it does not reach the views beneath.
     */
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Empty handler for the dialog card. Having a click listener makes the card absorb taps
     * instead of letting them fall through to the backdrop.
     */
    private static void onCancelClick(View view) {

    }

    /**
     * Allow handler: runs the callback's onConfirm before dismissing, then dismisses only if the
     * dialog is still showing.
     */
    private static void onDialogDismissClick(PermissionCallback callback, View view) {
        if (callback != null) {
            callback.onConfirm();
        }
        try {
            if (permissionDialog != null && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }
        } catch (Exception exception) {
            AppLogger.log(TAG, "dialog error " + exception);
        }
    }

    /**
     * Close handler: runs onCancel, then dismisses if the callback has not already done so.
     */
    private static void onDialogSecondaryClick(PermissionCallback callback, View view) {
        if (callback != null) {
            callback.onCancel();
        }
        try {
            if (permissionDialog != null && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }
        } catch (Exception exception) {
            AppLogger.log(TAG, "dialog error " + exception);
        }
    }

    /**
     * Populate adapters
     * */

    private void populateAdapters(java.util.List<MediaAlbum> albums) {
        // Builds the lists from the first album of the given list only. Callers pass either all
        // loaded albums, whose first entry is the initial folder, or a one-element list for a
        // clicked folder. getPreselectedFiles removes the extra it reads, so only the first call
        // gets paths. Later folder clicks receive an empty list and neither prepend nor filter.
        preselectedPaths = getPreselectedFiles();
        try {
            List<VideoFile> videos = new ArrayList<>();
            List<ImageFile> images = new ArrayList<>();
            for (String path : preselectedPaths) {
                // Reads the duration from the file itself through buildFileMetaData. Name and
                // bucket are left empty, and the path also serves as the thumbnail path.
                FinalFileMetaData finalFileMetaData = buildFileMetaData(path);
                VideoFile videoFile = new VideoFile();
                videoFile.setDuration(finalFileMetaData.getDuration());
                videoFile.setPath(path);
                videoFile.setName("");
                videoFile.setBucketId("");
                videoFile.setThumbnailPath(path);
                // Each preselected path is inserted at index 0. For example, paths [a, b] give [b,
                // a] ahead of the album's own videos.
                videos.add(0, videoFile);
            }
            // Null items, and items that are neither VideoFile nor ImageFile, are dropped. Images
            // keep album order. Videos already preselected are skipped so they do not appear
            // twice.
            for (int j = 0; j < albums.get(0).getFiles().size(); j++) {
                if (albums.get(0).getFiles().get(j) != null) {
                    if (albums.get(0).getFiles().get(j) instanceof VideoFile) {
                        VideoFile files = (VideoFile) albums.get(0).getFiles().get(j);
                        if (!preselectedPaths.contains(files.getPath())) {
                            videos.add(files);
                        }

                    } else if (albums.get(0).getFiles().get(j) instanceof ImageFile) {
                        images.add((ImageFile) albums.get(0).getFiles().get(j));
                    }
                }
            }
            // Stored so the fragment lifecycle callback in bindData can hand them to a page whose
            // view is created after this point.
            loadedVideos = videos;
            loadedImages = images;
            // Pages that already exist get the lists immediately, together with any scroll state
            // from the launch extras.
            if (pagerAdapter != null && pagerAdapter.videoFragment != null) {
                pagerAdapter.videoFragment.restoreVideos(videos, scrollState);
            }
            if (pagerAdapter != null && pagerAdapter.imageFragment != null) {
                pagerAdapter.imageFragment.restoreImages(images, scrollState);
            }
        } catch (Exception e) {
            AppLogger.log(TAG, "" + e.toString());
        }

    }

    /**
     * The test reads as (API 33+ and media permissions missing) or read-storage missing. API 33+
     * requests the media set, older releases request read-storage. CallLogConstants.maxRetries is
     * the request code, and onRequestPermissionsResult checks for it.
     */
    private void requestMediaPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && !AppUtils.hasPermissions(this, CallLogConstants.mediaVideoPermissions)
                || !AppUtils.hasPermissions(this, CallLogConstants.readStoragePermission)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ActivityCompat.requestPermissions(this, CallLogConstants.mediaVideoPermissions,
                        CallLogConstants.maxRetries);
            } else {
                ActivityCompat.requestPermissions(this, CallLogConstants.readStoragePermission,
                        CallLogConstants.maxRetries);
            }
        }

    }

    /**
     * Used for both single-kind modes. It hides the tabs and shows the done button, whose text
     * updateDoneButton then sets from the selection count.
     */
    private void showImageOnlyView() {
        try {
            tabLayout.setVisibility(View.GONE);
            doneButton.setVisibility(View.VISIBLE);
            doneButton.setText("");
            updateDoneButton();
        } catch (Exception e) {
            AppLogger.log(TAG, "setForImageView");
        }
    }

    /**
     * Shows a bottom-anchored dialog on a transparent window. An empty heading hides the title
     * view, while empty body or button text keeps the layout's own text. Any dialog already
     * showing is dismissed first, because the single static field can track only one dialog.
     */
    public static void showPermissionDialog(
            Activity activity,
            final PermissionCallback permissionCallBack,
            String headingText,
            String contentText,
            String buttonText) {
        try {
            if (permissionDialog != null && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }
        } catch (Exception exception) {
            AppLogger.log(TAG, "dialog error " + exception);
        }

        try {
            // Replaces the static reference, so later dismiss calls from the button handlers and
            // the callbacks reach this dialog.
            permissionDialog = new Dialog(activity, R.style.PopupTheme_TransparentFullScreen);
            permissionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            permissionDialog.setCancelable(false);
            permissionDialog.setCanceledOnTouchOutside(true);
            PermissionDialogBinding dialogBinding = PermissionDialogBinding.inflate(activity.getLayoutInflater());
            permissionDialog.setContentView(dialogBinding.getRoot());

            if (permissionDialog.getWindow() != null) {
                permissionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                permissionDialog.getWindow().setGravity(Gravity.BOTTOM);
            }

            if (dialogBinding.descriptionText != null && !TextUtils.isEmpty(contentText)) {
                dialogBinding.descriptionText.setText(contentText);
            }

            if (dialogBinding.titleText != null && !TextUtils.isEmpty(headingText)) {
                dialogBinding.titleText.setText(headingText);
            } else {
                dialogBinding.titleText.setVisibility(View.GONE);
            }

            if (dialogBinding.allowButton != null && !TextUtils.isEmpty(buttonText)) {
                dialogBinding.allowButton.setText(buttonText);
            }

            dialogBinding.rootContainer.setOnTouchListener((v, event) ->
                    consumeTouch(v, event));

            // The card, the Allow button and the Close button are wired to the static helpers
            // above. Only Allow and Close reach the callback.
            dialogBinding.dialogCard.setOnClickListener(VideoImagePickerActivity::onCancelClick);

            dialogBinding.allowButton.setOnClickListener(v ->
                    onDialogDismissClick(permissionCallBack, v));

            dialogBinding.closeButton.setOnClickListener(v ->
                    onDialogSecondaryClick(permissionCallBack, v));



            permissionDialog.show();
        } catch (Exception exception) {

        }
    }

    /**
     * Counterpart of hideLoading. loadAlbums calls it, and the first album delivery hides the
     * overlay again.
     */
    private void showLoading() {
        try {
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.VISIBLE);
                LoadingAnimationHelper.playLoadingAnimation(true, loadingAnimation);
            }
        } catch (Exception e) {
            AppLogger.log(TAG, e.toString());
        }
    }

    /**
     * Refresh the selected files list and the done button
     * */

    private void refreshSelectionView() {
        // Pushes the current selection to the chip adapter and hides the chip card when the
        // selection is null or empty. It then refreshes the done button.
        try {
            if (selectedVideoAdapter != null) {
                selectedVideoAdapter.setItems(selectedFiles);
            }
            if (selectedFiles == null || selectedFiles.size() == 0) {
                if (selectedCard != null) {
                    selectedCard.setVisibility(View.GONE);
                }
            } else {
                if (selectedCard != null) {
                    selectedCard.setVisibility(View.VISIBLE);
                }
            }
            updateDoneButton();
        } catch (Exception e) {
            AppLogger.log(TAG, e.toString());
        }
    }

    /**
     * Set up pager, tabs and album loading
     */

    private void bindData() {
        // The setup runs once: a non-null pagerAdapter means it already ran, so calls from both
        // onResume and the permission result build the pager only one time. Only
        // Resources.NotFoundException is caught here.
        try {
            if (pagerAdapter == null) {
                pagerAdapter = new PickerPagerAdapter(this,
                        getSupportFragmentManager(), onlyImage, onlyVideo);
                viewPager.setAdapter(pagerAdapter);
                // Registered non-recursively, so fragments held directly by this activity's
                // manager get the stored lists when their views are created. A page created before
                // any load sees null lists and is skipped, then gets its data from
                // populateAdapters.
                getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle state) {
                        if (f instanceof VideoPickerFragment && loadedVideos != null) {
                            ((VideoPickerFragment) f).restoreVideos(loadedVideos, scrollState);
                        } else if (f instanceof ImagePickerFragment && loadedImages != null) {
                            ((ImagePickerFragment) f).restoreImages(loadedImages, scrollState);
                        }
                    }
                }, false);
                tabLayout.setupWithViewPager(viewPager);
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // Switching tabs closes the folder list.
                        setAlbumListVisible(false);
                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {
                    }
                });

                backButton.setOnClickListener(this);
                doneButton.setOnClickListener(this);
                folderLayout.setVisibility(View.VISIBLE);
                folderLayout.setOnClickListener(this);
                folderNameText.setText(getString(R.string.all_files));
                viewPager.setCurrentItem(0);
                // populateAdapters hands the loaded files to the pages that exist; a page made
                // later gets them as its view is made (the callback above).
                loadAlbums();
                // Image-only mode also hides the border view. Video-only mode shows the limit; for
                // example, a limit of 3 reads "3 videos can be selected at a time." The mixed mode
                // uses the caution string and shows the border.
                if (onlyImage) {
                    showImageOnlyView();
                    findViewById(R.id.border_view).setVisibility(View.GONE);
                } else if (onlyVideo) {
                    showImageOnlyView();
                    if (maxSelectionCount == 1) {
                        hintText.setText("1 video can be selected at a time.");
                    } else {
                        hintText.setText(maxSelectionCount + " videos can be selected at a time.");
                    }
                } else {
                    hintText.setText(R.string.caution_max_videos);
                    findViewById(R.id.border_view).setVisibility(View.VISIBLE);
                }
            }
        } catch (Resources.NotFoundException ex) {
            AppLogger.log(TAG, "" + ex);
        }
    }

    /**
     * Initialize views and UI logic
     * */
    private void init() {
        // Permissions are requested first; the answer arrives later through
        // onRequestPermissionsResult, after the views below are bound. Extras are read only when
        // present, so absent ones keep the defaults: both mode flags false, maxSelectionCount as
        // set in onCreate, and maxCount 0.
        try {
            requestMediaPermissions();
            if (getIntent() != null && getIntent().hasExtra("item_index")) {
                itemIndex = getIntent().getIntExtra("item_index", -1);
            }
            if (getIntent() != null && getIntent().hasExtra("only_image")) {
                onlyImage = getIntent().getBooleanExtra("only_image", false);
            }
            if (getIntent() != null && getIntent().hasExtra("only_video")) {
                onlyVideo = getIntent().getBooleanExtra("only_video", false);
            }
            if (getIntent() != null && getIntent().hasExtra("photo_counts")) {
                // photo_counts sets both limits. A value of 1 together with only_image or
                // only_video makes the first pick end the picker.
                maxSelectionCount = getIntent().getIntExtra("photo_counts", 1);
                maxCount = maxSelectionCount;
            }
            if (getIntent() != null && getIntent().hasExtra("scroll_state")) {
                scrollState = getIntent().getParcelableExtra("scroll_state");
            }
            contextHelper = new AppSettings(this);
            // Created as an ArrayList, which the casts to ArrayList in the finish methods rely on.
            selectedFiles = new ArrayList<>();
            headerText = findViewById(R.id.toolbar_title);
            headerDivider = findViewById(R.id.header_divider);
            expandArrow = findViewById(R.id.expand_arrow);
            viewPager = findViewById(R.id.viewpager);
            tabLayout = findViewById(R.id.tab_layout);
            backButton = findViewById(R.id.ll_back);
            folderLayout = findViewById(R.id.folder_layout);
            folderNameText = findViewById(R.id.folder_name);
            doneButton = findViewById(R.id.done);
            loadingLayout = findViewById(R.id.loading_wrapper);
            loadingAnimation = findViewById(R.id.loading_paused);
            albumRecycler = findViewById(R.id.albums);
            selectedRecycler = findViewById(R.id.selectedRecycler);
            hintText = findViewById(R.id.select_promt);
            galleryAdapter = new FolderListAdapter(this,
                    new ArrayList<MediaAlbum>());
            albumRecycler.setAdapter(galleryAdapter);
            albumRecycler.setLayoutManager(new LinearLayoutManager(this));
            albumCard = findViewById(R.id.album_card);
            selectedCard = findViewById(R.id.selectedCard);
            selectedVideoAdapter = new SelectedVideoAdapter(this, this);
            LinearLayoutManager selectedQueueRecyclerViewManager = new
                    LinearLayoutManager(this);
            selectedQueueRecyclerViewManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            selectedRecycler.setLayoutManager(selectedQueueRecyclerViewManager);
            selectedRecycler.setAdapter(selectedVideoAdapter);
            // Attaching dragCallback to the chip strip is what makes the chips reorderable.
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(dragCallback);
            itemTouchHelper.attachToRecyclerView(selectedRecycler);
        } catch (Exception e) {
            AppLogger.log(TAG, e.toString());

        }
    }

    /**
     * Return the selection to the caller or open it in `PreviewActivity`
     */
    private void finishWithSelection() {
        // Chooses one of three exits from the extras. With add_more_story, the list is returned at
        // once. With neither story extra, the list is returned together with the active page's
        // scroll state. With add_story, PreviewActivity opens, and its RESULT_OK then closes this
        // picker through previewLauncher.
        try {
            // Disabled first so a second tap cannot run this twice. onStart enables it again when
            // the user comes back from the preview.
            doneButton.setEnabled(false);
            if (!getIntent().hasExtra("add_story")) {
                if (getIntent().hasExtra("add_more_story")) {
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra(
                            "selected_files",
                            (ArrayList<FinalFileMetaData>) selectedFiles);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    return;
                }
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra(
                        "selected_files",
                        (ArrayList<FinalFileMetaData>) selectedFiles);
                LinearLayoutManager layoutManager;

                // Only the single-kind modes save scroll state: from the image page in image-only
                // mode, or from the video page in video-only mode. The caller can send it back as
                // the scroll_state extra that init reads.
                if (onlyImage && (layoutManager = pagerAdapter.imageFragment.layoutManager) != null) {
                    intent.putExtra("scroll_state", layoutManager.onSaveInstanceState());
                } else if (onlyVideo) {
                    layoutManager = pagerAdapter.videoFragment.layoutManager;
                    if (layoutManager != null) {
                        intent.putExtra("scroll_state", layoutManager.onSaveInstanceState());
                    }
                }

                setResult(RESULT_OK, intent);
                finish();
            } else {
                try {
                    // An empty selection launches nothing.
                    if (selectedFiles != null && selectedFiles.size() > 0) {
                        Intent intent = new Intent(this, PreviewActivity.class);
                        intent.putParcelableArrayListExtra(
                                "selected_files",
                                (ArrayList<FinalFileMetaData>) selectedFiles);
                        intent.putExtra("videoSource", "Gallery");
                        previewLauncher.launch(intent);
                    }
                } catch (Exception e) {
                    AppLogger.log(TAG, "Video Select error");
                }
            }
        } catch (Exception e) {
            AppLogger.log(TAG, e.toString());
        }

    }

    /**
     * Return the selection together with the item index
     * */
    private void finishWithItemIndex() {
        // Reached from the image-only single-pick case. It returns the selection together with the
        // item_index read at start, and without the scroll state that finishWithSelection adds.
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("selected_files", (ArrayList<FinalFileMetaData>) selectedFiles);
        intent.putExtra("item_index", itemIndex);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void updateDoneButton() {
        // With picks, the button shows accent-coloured confirm text with the count, plus the limit
        // in image-only mode: 2 picks with a limit of 5 give the confirm string followed by (2/5).
        // With no picks, image-only mode keeps a disabled (0/limit) label in the border colour,
        // and the other modes hide the button.
        if (selectedFiles != null && selectedFiles.size() > 0) {

            doneButton.setVisibility(View.VISIBLE);
            doneButton.setTextColor(getResources().getColor(com.privomex.videotrim.R.color.colorAccent));

            if (onlyImage) {
                doneButton.setText(getString(R.string.confirm) + "(" + selectedFiles.size() + "/" + maxCount + ")");
            } else {
                doneButton.setText(getString(R.string.confirm) + "(" + selectedFiles.size() + ")");
            }
            doneButton.setEnabled(true);
        } else {
            doneButton.setEnabled(false);
            if (onlyImage) {
                doneButton.setVisibility(View.VISIBLE);
                doneButton.setTextColor(getResources().getColor(R.color.border_color));
                doneButton.setText(getString(R.string.confirm) + "(0/" + maxCount + ")");

            } else {
                doneButton.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Flips the folder list based on the album card's current visibility.
     */
    private void toggleAlbumList() {
        try {
            if (albumCard.getVisibility() == View.VISIBLE) {
                setAlbumListVisible(false);
            } else {
                setAlbumListVisible(true);
            }
        } catch (Exception e) {
            AppLogger.log(TAG, e.toString());
        }
    }

    /**
     * Build file meta data for a video path
     *
     * @return meta data holding the video and its properties
     */
    private FinalFileMetaData buildFileMetaData(String videoPath) {
        // Reads the video's properties once and stores the same duration on both the inner
        // VideoFile and the wrapper. populateAdapters uses only that duration.
        VideoPropertiesModel uVideoPropertiesModel = AppUtils.getVideoProperties(
                VideoImagePickerActivity.this, videoPath);
        FinalFileMetaData finalVideoMetaData = new FinalFileMetaData<>();
        VideoFile videoFile = new VideoFile();
        videoFile.setDuration(uVideoPropertiesModel.getVideoDuration());
        videoFile.setPath(videoPath);
        finalVideoMetaData.setVideoFile(videoFile);

        finalVideoMetaData.setPath(videoPath);
        finalVideoMetaData.setDuration(uVideoPropertiesModel.getVideoDuration());
        finalVideoMetaData.setVideoProperties(uVideoPropertiesModel);
        return finalVideoMetaData;
    }

    public void hideHint() {
        hintText.setVisibility(View.GONE);
    }

    /**
     * Creating list of albums
     * */

    public void loadAlbums() {
        // Shows the loader, installs the folder click handler, then asks MediaLoader for the
        // albums. The callback can run more than once. Only a run while albums is still null fills
        // the pages, sets the title and hides the loader. Every run with a non-empty list
        // refreshes the folder list.
        try {
            showLoading();
            setOnItemClickListener(new FolderListAdapter.OnFolderClickListener() {
                @Override
                public void onFolderClick(MediaAlbum baseFileMediaAlbum) {
                    try {
                        // A clicked folder is matched to a loaded album by id and shown alone, as
                        // a one-element list for populateAdapters.
                        setFolderTitle(baseFileMediaAlbum);
                        setAlbumListVisible(false);
                        for (MediaAlbum al :
                                albums) {
                            if (al.getId().equals(baseFileMediaAlbum.getId())) {
                                java.util.List<MediaAlbum> albumList = new ArrayList<>();
                                albumList.add(al);
                                populateAdapters(albumList);
                                break;
                            }
                        }
                    } catch (Exception e) {
                        AppLogger.log(TAG, "" + e);
                    }

                }
            });

            MediaLoader.loadMedia(this, new AlbumLoadCallback<VideoFile>() {
                @Override
                public void onAlbumsLoaded(java.util.List<MediaAlbum<VideoFile>> albums) {
                    try {
                        // albums doubles as a loaded flag, so a later callback leaves the pages
                        // and the folder title as they are.
                        if (VideoImagePickerActivity.this.albums == null) {
                            hideLoading();

                            java.util.List<VideoFile> allVideos =
                                    new ArrayList<>();

                            for (MediaAlbum<VideoFile> folder :
                                    albums) {
                                allVideos.addAll(folder.getFiles());
                            }
                            java.util.List<MediaAlbum> allItems = new ArrayList<>();

                            allItems.addAll(albums);
                            VideoImagePickerActivity.this.albums = allItems;

                            // The first album supplies the folder title and is also the album that
                            // populateAdapters reads.
                            if (VideoImagePickerActivity.this.albums.size() > 0) {
                                populateAdapters(VideoImagePickerActivity.this.albums);
                                setFolderTitle(VideoImagePickerActivity.this.albums.get(0));
                            }
                        }
                        // Filling the folder adapter here is what lets onClick open the list,
                        // since onClick needs at least one item. The list starts closed.
                        if (VideoImagePickerActivity.this.albums.size() > 0) {
                            updateAlbumList(VideoImagePickerActivity.this.albums);
                            setAlbumListVisible(false);
                        }
                    } catch (Exception e) {
                        AppLogger.log(TAG, "" + e.toString());
                    }
                }
            });
        } catch (Exception e) {
            AppLogger.log(TAG, "" + e);
        }

    }
    /**
     * Forwards the folder click handler to the album adapter. Before init creates that adapter,
     * the call does nothing.
     */
    public void setOnItemClickListener(
            FolderListAdapter.OnFolderClickListener abstractAdapterItemClickListener) {
        try {
            if (galleryAdapter != null) {
                galleryAdapter.setClickListener(abstractAdapterItemClickListener);
            }
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }

    }

    public void showHint() {
        hintText.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps the current folder label when the album or its name is null or empty.
     */
    public void setFolderTitle(MediaAlbum album) {
        try {
            if (album != null && !TextUtils.isEmpty(album.getName())) {
                    folderNameText.setText(album.getName());
                }
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }

    /**
     * When nothing lies below this activity in its task, MainActivity opens before this one
     * finishes, instead of a result being returned. Otherwise the given result code is returned
     * with an empty intent.
     */
    @Override
    public void finishActivity(int result) {
        // this activity is the root of its task
        if (isTaskRoot()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            setResult(result, new Intent());
            finish();
        }
    }

    public void onItemSelectionChanged(boolean isSelected, Object value) {
        // A pick wraps the file in FinalFileMetaData, then appends it. Videos also get their
        // properties and any saved title; images get only the file. A removal finds the entry by
        // object or by path and drops it. Afterwards the chip strip, the done button and both
        // pages are updated with the same value and flag.
        try {
            if (isSelected) {
                FinalFileMetaData videoMetaModel = new FinalFileMetaData();
                if (value instanceof VideoFile) {
                    videoMetaModel.setVideoFile((VideoFile) value);
                    videoMetaModel.setPath(((VideoFile) value).getPath());
                    videoMetaModel.setDuration(((VideoFile) value).getDuration());
                    videoMetaModel.setVideoProperties(
                            AppUtils.getVideoProperties(this,
                                    ((VideoFile) value).getPath())
                    );
                    if (titleByPath.containsKey(videoMetaModel.getPath())) {
                        videoMetaModel.setTitle(titleByPath.get(videoMetaModel.getPath()));
                    }
                } else if (value instanceof ImageFile) {
                    videoMetaModel.setImageFile((ImageFile) value);
                }
                selectedFiles.add(videoMetaModel);
                // Single-pick shortcuts. Image-only with maxCount 1 returns at once with the item
                // index. Video-only finishes when photo_counts was 1, which sets both
                // maxSelectionCount and maxCount to 1. Without the extra, maxCount is 0, so
                // neither shortcut fires.
                if (onlyImage && maxCount == 1) {
                    finishWithItemIndex();
                    return;
                } else if (onlyVideo && maxSelectionCount == 1 && maxCount == maxSelectionCount) {
                    finishWithSelection();
                    return;
                }
            } else {
                int index = indexOfSelected(value);
                // A -1 from indexOfSelected, or an index past the end, removes nothing.
                if (index != -1 && index < selectedFiles.size()) {
                    selectedFiles.remove(index);
                }
            }
            refreshSelectionView();
            if (pagerAdapter != null && pagerAdapter.videoFragment != null) {
                pagerAdapter.videoFragment.updateItemSelection(value, isSelected);
            }

            if (pagerAdapter != null && pagerAdapter.imageFragment != null) {
                pagerAdapter.imageFragment.updateItemSelection(value, isSelected);
            }
        } catch (Exception e) {
            AppLogger.log(TAG, e.toString());
            // A failure above skips the hint step below.
            return;
        }

        try {
            // Hides the hint whenever the selection holds 10 or fewer entries after the change.
            if (selectedFiles.size() <= 10) {
                hideHint();
            }
        } catch (Exception e) {
            // No implementation
        }
    }

    /**
     * Back first closes an open folder list. Otherwise, or if that check throws, the picker exits
     * as cancelled through finishActivity.
     */
    @Override
    public void onBackPressed() {
        try {
            if (albumCard.getVisibility() == View.VISIBLE) {
                setAlbumListVisible(false);
            } else {
                finishActivity(Activity.RESULT_CANCELED);
            }
        } catch (Exception e) {
            finishActivity(Activity.RESULT_CANCELED);
            AppLogger.log(TAG, e.toString());
        }
    }

    @Override
    public void onClick(View v) {
        try {
            if (v == backButton) {
                finishActivity(Activity.RESULT_CANCELED);
            } else if (v == doneButton) {
                finishWithSelection();
            } else if (v == folderLayout) {
                // The folder toggle is ignored until updateAlbumList has given the folder adapter
                // at least one album.
                if (galleryAdapter != null && galleryAdapter.getItemCount() > 0) {
                    toggleAlbumList();
                }
            }
        } catch (Exception e) {
            AppLogger.log(TAG, e.toString());
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fresco is initialised once per process, before the layout is inflated. maxSelectionCount
        // is reset because, being static, it would otherwise keep the previous launch's
        // photo_counts value; init may override it right after.
        try {
            if (!Fresco.hasBeenInitialized()) {
                Fresco.initialize(this);
            }

            setContentView(R.layout.vw_activity_video_pick);
            maxSelectionCount = 5;
            init();
        } catch (Exception e) {
            AppLogger.log(TAG, "" + e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            resumed = false;
        } catch (Exception e) {
            AppLogger.log(TAG, e.toString());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AppLogger.debug(TAG, "Permission callback called-------");
        try {
            // Handles only the request code used by requestMediaPermissions and by the retry
            // below.
            if (requestCode == CallLogConstants.maxRetries) {
                Map<String, Integer> perms = new HashMap<>();
                // Pairs each requested permission with its grant result. An empty result array,
                // which Android delivers when the request is interrupted, skips all handling.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                        // On API 33+, both video and image access must be granted before bindData
                        // runs.
                        if (perms.get(Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_DENIED &&
                                perms.get(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_DENIED) {
                            bindData();

                        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(VideoImagePickerActivity.this,
                                Manifest.permission.READ_MEDIA_VIDEO) &&
                                !ActivityCompat.shouldShowRequestPermissionRationale(VideoImagePickerActivity.this,
                                        Manifest.permission.READ_MEDIA_IMAGES)) {
                            // Neither permission has a rationale. The first time, the request is
                            // made once more and rationaleShown is cleared. After that, a dialog
                            // appears: its Allow button opens this app's settings page, and its
                            // Close button ends the picker.
                            if (rationaleShown) {
                                ActivityCompat.requestPermissions(this, new String[]{
                                        Manifest.permission.READ_MEDIA_VIDEO,
                                        Manifest.permission.READ_MEDIA_IMAGES}, CallLogConstants.maxRetries);
                                rationaleShown = false;
                            } else {
                                showPermissionDialog(this,
                                        new PermissionCallback() {
                                            @Override
                                            public void onCancel() {
                                                try {
                                                    if (permissionDialog != null && permissionDialog.isShowing()) {
                                                        permissionDialog.dismiss();
                                                    }
                                                    finish();
                                                } catch (Exception exception) {
                                                    AppLogger.log(TAG, "dialog error " + exception);
                                                }
                                            }

                                            @Override
                                            public void onConfirm() {
                                                try {
                                                    // Opens the system details page for this package,
                                                    // where the user can grant the permissions by hand.
                                                    // The new grant takes effect through onResume on
                                                    // return.
                                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                                    intent.setData(uri);
                                                    startActivityForResult(intent, 13);
                                                } catch (Exception exception) {
                                                    AppLogger.logException(TAG, exception);
                                                }
                                            }
                                        }, "Storage permission denied",
                                        "Storage permission is needed to save personalized Vi-Tunes. " +
                                                "Please allow this permission.",
                                        "Allow");
                            }
                        } else {
                            // When Android says a rationale should be shown, the same settings
                            // dialog appears straight away.
                            showPermissionDialog(this,
                                    new PermissionCallback() {
                                        @Override
                                        public void onCancel() {
                                            try {
                                                if (permissionDialog != null && permissionDialog.isShowing()) {
                                                    permissionDialog.dismiss();
                                                }
                                                finish();
                                            } catch (Exception exception) {
                                                AppLogger.log(TAG, "dialog error " + exception);
                                            }
                                        }

                                        @Override
                                        public void onConfirm() {
                                            try {
                                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                                intent.setData(uri);
                                                startActivityForResult(intent, 13);
                                            } catch (Exception exception) {
                                                AppLogger.logException(TAG, exception);
                                            }
                                        }
                                    }, "Storage permission denied",
                                    "Storage permission is needed to save personalized Vi-Tunes. " +
                                            "Please allow this permission.",
                                    "Allow");
                        }

                    } else {
                        // Below API 33, only read-storage is checked. A denial with a rationale
                        // shows a dialog whose Allow button asks again through
                        // requestMediaPermissions, and a denial without one goes to bindData. A
                        // grant does nothing here; onResume then builds the pager.
                        if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                            AppLogger.log(TAG, "Storage permissions are not granted ask again ");
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                // show dialog here
                                showPermissionDialog(this,
                                        new PermissionCallback() {
                                            @Override
                                            public void onCancel() {
                                                try {
                                                    if (permissionDialog != null && permissionDialog.isShowing()) {
                                                        permissionDialog.dismiss();
                                                    }
                                                    finish();
                                                } catch (Exception exception) {
                                                    AppLogger.log(TAG, "dialog error " + exception);
                                                }
                                            }

                                            @Override
                                            public void onConfirm() {
                                                requestMediaPermissions();
                                            }
                                        }, "Storage permission denied",
                                        "Storage permission is needed to save personalized Vi-Tunes. " +
                                                "Please allow this permission.",
                                        "Allow");
                            } else {
                                bindData();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.log(TAG, "Permission Read exception");
        }
    }

    @Override
    protected void onResume() {
        // Builds the pager once permissions are held. On API 33+ the media permissions suffice;
        // otherwise, or when they are missing, read-storage is checked. This is how a grant made
        // in the system dialog or on the settings page takes effect on return.
        super.onResume();
        AppLogger.log(TAG, "onResume");
        resumed = true;
        if (pagerAdapter == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && AppUtils.hasPermissions(this,
                    CallLogConstants.mediaVideoPermissions)) {
                bindData();
            } else if (AppUtils.hasPermissions(this, CallLogConstants.readStoragePermission)) {
                bindData();
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-enables done, which finishWithSelection disabled before leaving for the preview.
        try {
            if (doneButton != null) {
                doneButton.setEnabled(true);
            }
        } catch (Exception e) {
            AppLogger.log(TAG, e.toString());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppLogger.log(TAG, "onStop");
    }

    @Override
    public void onRemoveClick(int position, Object model, boolean isSelected) {
        // Maps a chip's FinalFileMetaData back to its image or video file, checking the image
        // first. It then routes that file through onItemSelectionChanged so the pages and chips
        // stay in step.
        try {
            if (model instanceof FinalFileMetaData) {
                if (((FinalFileMetaData) model).getImageFile() != null) {
                    onItemSelectionChanged(isSelected, ((FinalFileMetaData) model).getImageFile());
                } else if (((FinalFileMetaData) model).getVideoFile() != null) {
                    onItemSelectionChanged(isSelected, ((FinalFileMetaData) model).getVideoFile());
                }
            }
        } catch (Exception e) {
            AppLogger.log(TAG, e.toString());
        }
    }

    /**
     * Position of a file in the selection, found by object or else by path
     * */

    public int indexOfSelected(Object object) {
        // First tries selectedFiles.indexOf with the object itself. If that gives -1, it compares
        // paths case-insensitively against entries of the same kind, so a file whose path differs
        // only in letter case from a picked one still matches. Any exception yields -1.
        try {
            int index = indexOfObject(object);
            if (index == -1) {

                for (int i = 0; i < getSelectedFiles().size(); i++) {
                    if (object instanceof VideoFile && getSelectedFiles().get(i).getVideoFile() != null) {
                        if (getSelectedFiles().get(i).getVideoFile().getPath().equalsIgnoreCase(((VideoFile) object).getPath())) {
                            return i;
                        }
                    } else if (object instanceof ImageFile && getSelectedFiles().get(i).getImageFile() != null) {
                        if (getSelectedFiles().get(i).getImageFile().getPath().equalsIgnoreCase(((ImageFile) object).getPath())) {
                            return i;
                        }
                    }
                }
            }
            return index;
        } catch (Exception e) {
            AppLogger.log(TAG, e.toString());
            return -1;
        }

    }

    /**
     * Update album list
     * */

    public void updateAlbumList(java.util.List<MediaAlbum> albums) {
        // Replaces the folder list contents. The call does nothing before init creates the
        // adapter.
        try {
            if (galleryAdapter != null) {
                galleryAdapter.replaceItems(albums);
            }
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }

    public int indexOfObject(Object object) {
        // Relies on List.indexOf, so a match depends on equals between the given file and the
        // stored FinalFileMetaData entries.
        return getSelectedFiles().indexOf(object);
    }

    public java.util.List<FinalFileMetaData> getSelectedFiles() {
        return selectedFiles;
    }

    public ArrayList<String> getPreselectedFiles() {
        // Reads the caller's earlier selection from the selected_files extra and removes the
        // extra, so later calls return an empty list. Each entry's title is saved by path for
        // onItemSelectionChanged.
        ArrayList<String> preselected = new ArrayList<>();

        if (getIntent().hasExtra("selected_files")) {
            java.util.List<FinalFileMetaData> files = getIntent().getParcelableArrayListExtra("selected_files");
            getIntent().removeExtra("selected_files");

            if (files != null) {
                for (FinalFileMetaData videoMetaModel : files) {
                    preselected.add(videoMetaModel.getPath());
                    titleByPath.put(videoMetaModel.getPath(), videoMetaModel.getTitle());
                }
            }
        }
        AppLogger.info("preselected", "files " + preselected.size());
        return preselected;
    }

    /**
     * Shows or hides both the album list and its card. The arrow turns to 180 degrees when the
     * list is open and back to 0 when it is closed.
     */
    public void setAlbumListVisible(boolean visible) {
        try {

            if (visible) {
                albumRecycler.setVisibility(View.VISIBLE);
                albumCard.setVisibility(View.VISIBLE);
                expandArrow.animate().rotation(180).start();
            } else {
                albumRecycler.setVisibility(View.GONE);
                albumCard.setVisibility(View.GONE);
                expandArrow.animate().rotation(0).start();
            }
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }
}
