/*
 * Shows the host's ImageFile items in a three-column grid and reports selection changes to a
 * VideoImagePickerActivity host. onViewCreated binds the views and then builds the adapter, the
 * touch listeners and the drag-selection manager, in that order, because the selection callbacks
 * and the long-press handler call into the adapter and the selection listener. Items arrive only
 * through restoreImages. The host keeps the selection: the fragment asks it for counts and slots
 * when it opens a preview, and onPreviewResult compares those against the host's list when the
 * preview returns.
 */
package app.picker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppLogger;

import in.weldalix.vitunes.R;
import in.weldalix.vitunes.camera.pickvideo.ImagePreviewActivity;
import in.weldalix.vitunes.camera.pickvideo.VideoImagePickerActivity;
import in.weldalix.vitunes.camera.pickvideo.beans.ImageFile;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import listeners.ImagePickListener;
import listeners.ImageSelectionListener;

import adapters.ImagePickAdapter;

import decoration.SpacingItemDecoration;

import selection.SelectionManager;
import selection.SelectionTouchListener;

public class ImagePickerFragment extends Fragment implements ImagePickListener {
    private View rootView;
    private RecyclerView recyclerView;
    /**
     * Set in setupRecyclerView and null until then; restoreImages hands a saved Parcelable scroll
     * state back to it.
     */
    public GridLayoutManager layoutManager;
    private ImagePickAdapter adapter;
    private ConstraintLayout emptyLayout;
    private ImageView emptyIcon;
    private TextView emptyTitle, emptySubtitle;

    private SelectionManager selectionManager;
    private SelectionTouchListener selectionTouchListener;
    /**
     * Handed to the SelectionManager; changing this field has no effect on the manager until
     * applySelectionMode runs.
     */
    private SelectionManager.SelectionMode selectionMode = SelectionManager.SelectionMode.ToggleAndUndo;

    /**
     * Shows the placeholder when there is no adapter or it holds zero items, and hides it
     * otherwise; a failure such as emptyLayout still being null is logged instead of thrown.
     */
    private void updateEmptyState() {
        try {
            if (adapter != null && adapter.getItemCount() > 0) {
                emptyLayout.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            AppLogger.logError("PickImageFragment", e);
        }
    }

    /**
     * The manager deals only in positions: it asks the adapter to mark or clear the span min..max,
     * and it reads back the adapter's selected-position set. The isSelectionChanging flag is not
     * used. The adapter must exist before any gesture reaches these callbacks, which is why
     * setupRecyclerView calls this last.
     */
    private void setupSelection() {
        selectionManager = new SelectionManager(new SelectionManager.SelectionCallback() {
            @Override
            public void updateSelection(int min, int max, boolean isSelected, boolean isSelectionChanging) {
                adapter.setRangeSelected(min, max, isSelected);
            }
            @Override
            public boolean isSelected(int position) {
                return adapter.getSelectedPositions().contains(position);
            }
            @Override
            public HashSet<Integer> getSelection() {
                return adapter.getSelectedPositions();
            }
        }).setMode(selectionMode);

        selectionTouchListener = new SelectionTouchListener().setSelectionListener(selectionManager);
        applySelectionMode();
        recyclerView.addOnItemTouchListener(selectionTouchListener);
    }
    private void applySelectionMode() {
        selectionManager.setMode(selectionMode);
    }

    /**
     * Must run after bindViews because it uses recyclerView. The long-press handler reads
     * selectionTouchListener only when a press happens, and setupSelection assigns that field at
     * the end of this method.
     */
    private void setupRecyclerView() {
        try {
            layoutManager = new GridLayoutManager(getActivity(), 3);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new SpacingItemDecoration(getActivity()));
            adapter = new ImagePickAdapter(getActivity(), this);
            recyclerView.setAdapter(adapter);
            adapter.setListener(new ImageSelectionListener<ImageFile>() {
                @Override
                public void onSelectionChanged(boolean isAdded, ImageFile file) {
                    try {
                        if (getActivity() instanceof VideoImagePickerActivity) {
                            ((VideoImagePickerActivity) getActivity()).onItemSelectionChanged(isAdded, file);
                        }
                    } catch (Exception e) {
                        AppLogger.log("PickImageFragment", "" + e);
                    }
                }
            });
            recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        // keep the parent from intercepting touches meant for the grid
                        recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    // Returning false leaves the grid's scrolling and the selection listener
                    // working; this listener only stops ancestors from taking the gesture once it
                    // starts.
                    return false;
                }
            });

            adapter.setLongClickListener(new ImagePickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(View view, int position) {
                    selectionTouchListener.startSelection(position);
                    return true;
                }
            });
            setupSelection();
        } catch (Exception e) {
            AppLogger.log("PickImageFragment", "" + e.toString());
        }
    }

    /**
     * The grid comes from the passed view and the placeholder parts from rootView; these are the
     * same layout, because onViewCreated receives the view that onCreateView returned. The
     * placeholder starts hidden with the no-images icon and texts.
     */
    private void bindViews(View view) {
        try {
            recyclerView = view.findViewById(R.id.recyclerView);
            emptyLayout = rootView.findViewById(R.id.dataFoundLayout);
            emptyIcon = rootView.findViewById(R.id.imageIcon);
            emptyTitle = rootView.findViewById(R.id.txtDataTitle);
            emptySubtitle = rootView.findViewById(R.id.txtDataSubTitle);
            emptyLayout.setVisibility(View.GONE);
            emptyIcon.setImageResource(R.drawable.ic_no_data_icon);
            emptyTitle.setText(R.string.text_no_images_found);
            emptySubtitle.setText(R.string.text_no_images_subtitle);
        } catch (Exception e) {
            AppLogger.log("PickImageFragment", "" + e.toString());
        }
    }

    /**
     * Registered in a field initializer so that registration happens during construction, before
     * the fragment is created, as registerForActivityResult requires; results go to
     * onPreviewResult.
     */
    ActivityResultLauncher<Intent> previewLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        onPreviewResult(result);
    });

    /**
     * selected_pos is the 1-based slot the image held when the preview opened (-1 if none), and
     * index is its current 0-based slot. Example: an image third in the selection opens with
     * selected_pos 3; if it returns selected and indexOfSelected still gives 2, then 3 - 1 == 2
     * and nothing changes. If it returns selected at another slot, it is reported removed and then
     * added. If it returns unselected, it is reported removed.
     */
    private void onPreviewResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent intent = result.getData();
            // The preview returns images under the video_file key; anything that is not an
            // ImageFile is skipped.
            if (intent.getParcelableExtra("video_file") instanceof ImageFile) {
                int pos = intent.getIntExtra("selected_pos", -1);
                ImageFile file = intent.getParcelableExtra("video_file");
                int index = ((VideoImagePickerActivity) getActivity()).indexOfSelected(file);
                if (index == -1 && file.isSelected()) {
                    ((VideoImagePickerActivity) getActivity()).onItemSelectionChanged(true, file);
                } else if (file.isSelected() && pos - 1 == index) {
                    // still selected at the same position: nothing to change
                } else if (file.isSelected() && pos - 1 != index) {
                    file.setSelected(true);
                    ((VideoImagePickerActivity) getActivity()).onItemSelectionChanged(false, file);
                    ((VideoImagePickerActivity) getActivity()).onItemSelectionChanged(true, file);
                } else {
                    ((VideoImagePickerActivity) getActivity()).onItemSelectionChanged(false, file);
                }
            }
        }
    }

    public static ImagePickerFragment newInstance() {
        ImagePickerFragment fragment = new ImagePickerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A tap is ignored when the host already holds exactly 10 selected files. Otherwise the intent
     * carries the host's selected count as file_count and selected_count, the 1-based slot as
     * selected_pos, and the file as video_file. The preview starts only under a
     * VideoImagePickerActivity host.
     */
    @Override
    public void onImageClick(ImageFile imageFile) {
        try {
            if (imageFile != null && getActivity() != null) {

                if (getActivity() instanceof VideoImagePickerActivity) {
                    if (((VideoImagePickerActivity) getActivity()).getSelectedFiles() != null && ((VideoImagePickerActivity) getActivity()).getSelectedFiles().size() == 10) {
                        return;
                    }
                }

                Intent intent = new Intent(getActivity(), ImagePreviewActivity.class);
                int index = -1;
                // If the host's selected list is null, the failure is logged here and selected_pos
                // is left out, but the preview still opens; onPreviewResult then reads the default
                // -1.
                try {
                    if (getActivity() instanceof VideoImagePickerActivity) {
                        intent.putExtra("file_count", ((VideoImagePickerActivity) getActivity()).getSelectedFiles().size());
                        index = ((VideoImagePickerActivity) getActivity()).indexOfSelected(imageFile);
                    }
                    if (index != -1) {
                        index = index + 1;
                        intent.putExtra("selected_pos", index);
                    } else {
                        intent.putExtra("selected_pos", -1);
                    }
                } catch (Exception e) {
                    AppLogger.log("PickImageFragment", "" + e);
                }
                intent.putExtra("video_file", imageFile);

                if (getActivity() instanceof VideoImagePickerActivity) {
                    int selectedCount = 0;
                    if (((VideoImagePickerActivity) getActivity()).getSelectedFiles() != null && ((VideoImagePickerActivity) getActivity()).getSelectedFiles().size() > 0) {
                        selectedCount = ((VideoImagePickerActivity) getActivity()).getSelectedFiles().size();
                    }
                    intent.putExtra("selected_count", selectedCount);
                    previewLauncher.launch(intent);
                }
            }
        } catch (Exception e) {
            AppLogger.log("PickImageFragment", "" + e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Replaces the adapter's items, refreshes the placeholder, then restores a saved scroll state
     * if one is given. Before onViewCreated the adapter is null, and the failure is only logged.
     */
    public void restoreImages(List<ImageFile> imagePickList, Parcelable scrollPos) {
        try {
            adapter.replaceItems(imagePickList);
            updateEmptyState();
            if (scrollPos != null && layoutManager != null) {
                layoutManager.onRestoreInstanceState(scrollPos);
            }
        } catch (Exception e) {
            AppLogger.log("PickImageFragment", "" + e.toString());
        }
    }

    /**
     * Finds the item equal to the given object in the adapter's list and sets its flag, then
     * redraws every cell even if nothing matched. A match that is not an ImageFile raises a cast
     * error, which is logged.
     */
    public void updateItemSelection(Object checkbox, boolean isSelected) {
        try {
            if (adapter.getItems().contains(checkbox)) {
                ArrayList<Object> imagePickList = new ArrayList<>();
                int index = adapter.getItems().indexOf(checkbox);
                ((ImageFile) adapter.getItems().get(index)).setSelected(isSelected);
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            AppLogger.log("PickImageFragment", "" + e);
        }
    }

    /**
     * Inflated without attaching, since the fragment manager adds the returned view to the
     * container; rootView is kept for bindViews.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_image_picker, container, false);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            bindViews(view);
            setupRecyclerView();
        } catch (Exception e) {
            AppLogger.log("PickImageFragment", "" + e.toString());
        }
    }
}
