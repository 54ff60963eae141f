/*
 * Shows videos as grid cells with a preview, duration text, selection overlay and numbered order
 * badge, kept in step with the hosting picker screen. Most selection rules apply only when the
 * context is a VideoImagePickerActivity, which supplies the selected files, each file's order, the
 * selection limit and a hint for when the limit is reached. onBindViewHolder resets a recycled
 * cell, draws it from the file's selected flag and the activity's order, then installs handlers
 * that toggle selection, open the video or pass on long presses. Paths from the launching intent
 * are replayed as checkbox clicks when their files are first bound, and selectRange toggles a span
 * of positions.
 */
package adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppLogger;

import formatting.DurationFormatter;

import in.weldalix.vitunes.R;
import in.weldalix.vitunes.camera.pickvideo.VideoImagePickerActivity;
import in.weldalix.vitunes.camera.pickvideo.beans.FinalFileMetaData;
import in.weldalix.vitunes.camera.pickvideo.beans.VideoFile;
import in.weldalix.vitunes.util.AppUtils;

import listeners.VideoClickListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class VideoPickAdapter extends BaseListAdapter<VideoFile, VideoPickAdapter.VideoViewHolder> {

    /**
     * Receives taps on a cell's preview image; set once in the constructor and called without a
     * null check.
     */
    private VideoClickListener itemClickListener;
    private int selectedCount = 0;
    /**
     * Paths of files preselected through the launching intent; each is removed the first time its
     * file is bound and replayed as a checkbox click, so the list only shrinks during binding.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Positions that selectRange has selected, added on select and removed on deselect; no other
     * method here changes it.
     */
    private HashSet<Integer> selectedPositions;
    /**
     * loadSelectedPaths casts this to AppCompatActivity, and every selection limit, order number
     * and hint depends on it being a VideoImagePickerActivity.
     */
    private Context context3;
    private RecyclerView recyclerView;
    private OnItemLongClickListener itemLongClickListener;

    /**
     * Starts with an empty list and then reads preselected paths from the intent; the constructor
     * that takes items does not, so only adapters built here restore an earlier selection.
     */
    public VideoPickAdapter(Context activity, VideoClickListener itemClickListener) {
        this(activity, new ArrayList<>(), itemClickListener);
        loadSelectedPaths();
    }

    public VideoPickAdapter(Context activity, ArrayList<VideoFile> items, VideoClickListener ItemClickListener){
        super(activity, items);
        context3 = activity;
        this.itemClickListener = ItemClickListener;
        selectedPositions = new HashSet<>();
    }

    @Override
    public int getItemCount() {
        // The count follows items exactly, with no header or footer rows.
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    /**
     * Returns the live set rather than a copy, so a caller's changes show up in later selectRange
     * calls.
     */
    public HashSet<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    /**
     * Appends the path of each FinalFileMetaData in the "selected_files" extra and returns the
     * same list; a missing extra or a null list leaves it unchanged. The cast throws
     * ClassCastException if the context is not an AppCompatActivity.
     */
    public ArrayList<String> loadSelectedPaths(){
        if(((AppCompatActivity)context3).getIntent().hasExtra("selected_files")){
            ArrayList<FinalFileMetaData> data = ((AppCompatActivity)context3).getIntent().getParcelableArrayListExtra("selected_files");
            if(data != null) {
                for (FinalFileMetaData file : data) {
                    selectedPaths.add(file.getPath());
                }
            }
        }
        return selectedPaths;
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        // All of binding is wrapped so any failure is logged and leaves the cell partly bound
        // instead of crashing the list.
        try {
            // Recycled holders may carry another item's state, so visibility is reset first; the
            // thumbnail view stays hidden while the preview image shows the video.
            holder.thumbnail.setVisibility(View.INVISIBLE);
            holder.previewImage.setVisibility(View.VISIBLE);
            holder.bottomBar.setVisibility(View.VISIBLE);
            holder.orderBadge.setVisibility(View.VISIBLE);
            VideoFile videoFile = items.get(position);
            // A selected file shows its 1-based order in the badge: index 0 in the activity's
            // selection reads "1", index 3 reads "4".
            if (videoFile.isSelected()) {
                holder.selectedOverlay.setVisibility(View.VISIBLE);
                holder.selectCheckbox.setSelected(true);
                holder.orderBadge.setBackground(ContextCompat.getDrawable(context3, R.drawable.numbered_circle));
                try {
                    int index = -1;
                    if (context3 instanceof VideoImagePickerActivity) {
                        index = ((VideoImagePickerActivity) context3).indexOfSelected(videoFile);
                    }
                    // -1 means the file is not in the activity's selection, or the context is not
                    // the picker, so the badge is drawn unnumbered even though the file's flag
                    // says selected.
                    if (index == -1) {
                        holder.selectedOverlay.setVisibility(View.INVISIBLE);
                        holder.selectCheckbox.setSelected(false);
                        holder.orderBadge.setText("");
                        holder.orderBadge.setBackground(ContextCompat.getDrawable(context3, R.drawable.unnumbered_circle));
                    } else {
                        holder.orderBadge.setText("" + (index + 1));
                    }
                } catch (Exception ex) {
                    AppLogger.logError("VideoPickAdapter", "" + ex);
                }
            } else {
                holder.selectedOverlay.setVisibility(View.INVISIBLE);
                holder.selectCheckbox.setSelected(false);
                holder.orderBadge.setText("");
                holder.orderBadge.setBackground(ContextCompat.getDrawable(context3, R.drawable.unnumbered_circle));
            }

            AppUtils.loadImageWithTransform(context3, holder.previewImage, videoFile.getPath());

            // Overlay and checkbox are set again from the file's own flag, so they follow
            // isSelected even where the order lookup above drew the unselected look; the badge
            // keeps what that branch set.
            if (videoFile.isSelected()) {
                holder.selectCheckbox.setSelected(true);
                holder.selectedOverlay.setVisibility(View.VISIBLE);
            } else {
                holder.selectCheckbox.setSelected(false);
                holder.selectedOverlay.setVisibility(View.INVISIBLE);
            }


            if (context3 instanceof VideoImagePickerActivity) {
                // Unselected cells dim once the selection is full: with a limit of 5 and 5 files
                // chosen, every unselected cell dims while the chosen ones stay bright.
                if (((VideoImagePickerActivity) context3).getSelectedFiles().size() >= VideoImagePickerActivity.maxSelectionCount && !videoFile.isSelected()) {
                    holder.dimOverlay.setVisibility(View.VISIBLE);
                } else {
                    holder.dimOverlay.setVisibility(View.INVISIBLE);
                }
            }

            holder.selectCheckbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (context3 instanceof VideoImagePickerActivity) {
                            // view is the checkbox itself, so its selected state is the cell's
                            // state before this click; a new selection at the limit shows the hint
                            // and changes nothing.
                            if (!view.isSelected() && ((VideoImagePickerActivity) context3).getSelectedFiles().size() >= VideoImagePickerActivity.maxSelectionCount) {
                                if (context3 instanceof VideoImagePickerActivity) {
                                    ((VideoImagePickerActivity) context3).showHint();
                                }
                                return;
                            }
                        }
                        if (context3 instanceof VideoImagePickerActivity) {
                            ((VideoImagePickerActivity) context3).hideHint();
                        }
                        // Position is read at click time because the bind-time position can go
                        // stale after inserts or removals; a holder no longer bound gives -1,
                        // items.get then throws and the catch below logs it.
                        int adapterPosition = holder.getAdapterPosition();
                        if (view.isSelected()) {
                            holder.selectedOverlay.setVisibility(View.INVISIBLE);
                            holder.selectCheckbox.setSelected(false);
                            holder.orderBadge.setText("");
                            holder.orderBadge.setBackground(ContextCompat.getDrawable(context3, R.drawable.unnumbered_circle));
                        } else {
                            holder.selectedOverlay.setVisibility(View.VISIBLE);
                            holder.selectCheckbox.setSelected(true);
                            holder.orderBadge.setBackground(ContextCompat.getDrawable(context3, R.drawable.numbered_circle));
                            // The new badge is the activity's current selection count plus one:
                            // with two files already chosen this one reads "3", with none it reads
                            // "1"; outside the picker no number is set.
                            int number = 1;
                            if (context3 instanceof VideoImagePickerActivity) {
                                List<?> selectedAdded = ((VideoImagePickerActivity) context3).getSelectedFiles();
                                if (selectedAdded != null && selectedAdded.size() > 0) {
                                    holder.orderBadge.setText("" + (selectedAdded.size() + 1));
                                } else {
                                    holder.orderBadge.setText("" + number);
                                }
                            }
                        }
                        // selectionIndex is written only when the badge holds a number, so
                        // deselecting, which clears the badge, clears the flag but leaves the old
                        // index on the item.
                        items.get(adapterPosition).setSelected(holder.selectCheckbox.isSelected());
                        if (!TextUtils.isEmpty(holder.orderBadge.getText())) {
                            items.get(adapterPosition).setSelectionIndex(Integer.parseInt(holder.orderBadge.getText().toString()));
                        }
                        // A set listener hears the new state and the item only after the item
                        // itself is updated.
                        if (listener != null) {
                            listener.onSelectionChanged(holder.selectCheckbox.isSelected(), items.get(adapterPosition));
                        }
                    } catch (NumberFormatException nfe) {
                        AppLogger.logException("VideoPickAdapter", nfe);
                    } catch (Exception ex) {
                        AppLogger.logException("VideoPickAdapter", ex);
                    }
                }
            });
            // Restore a selection handed over with the launching intent.
            if (selectedPaths.contains(videoFile.getPath())) {
                // Removing the path before performClick means the click runs through the same
                // limit check and listener as a tap, and a later rebind of this file does not
                // click it again and undo the selection.
                selectedPaths.remove(videoFile.getPath());
                holder.selectCheckbox.performClick();
            }
            holder.previewImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (context3 instanceof VideoImagePickerActivity) {
                            // The file's own flag decides, so at the limit only unselected videos
                            // are blocked from opening.
                            if (!videoFile.isSelected() && ((VideoImagePickerActivity) context3).getSelectedFiles().size() >= VideoImagePickerActivity.maxSelectionCount) {
                                if (context3 instanceof VideoImagePickerActivity) {
                                    ((VideoImagePickerActivity) context3).showHint();
                                }
                                return;
                            }
                        }
                        // Opens the video through the listener passed to the constructor.
                        itemClickListener.onVideoClick(videoFile);
                    } catch (Exception ex) {
                        AppLogger.logException("VideoPickAdapter", ex);
                    }
                }
            });

            holder.previewImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    try {
                        // Returns the listener's answer for the current position; without a
                        // listener, or on an exception, it returns false so the long press is not
                        // consumed.
                        if (itemLongClickListener != null) {
                            return itemLongClickListener.onItemLongClick(view, holder.getAdapterPosition());
                        }
                    } catch (Exception e) {
                        AppLogger.logError("VideoPickAdapter", e.toString());
                    }
                    return false;
                }
            });

            // Duration is set last, so an exception earlier in binding leaves the text the
            // recycled cell had before.
            holder.durationText.setText(DurationFormatter.formatDuration(videoFile.getDuration()));
        }catch (Exception exception) {
            AppLogger.logError("VideoPickAdapter", exception.toString());
        }
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        try {
            // Inflated without attaching so the RecyclerView adds it itself, while the parent
            // still supplies the layout params.
            itemView = LayoutInflater.from(context3).inflate(R.layout.vw_layout_item_video_pick, parent, false);
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            if (params != null) {
                // Cell height is a third of the screen width.
                Display display = ((WindowManager) context3.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                // On a display 1080 px wide each cell gets a height of 360.
                params.height = display.getWidth() / 3;
            }
        }catch (Exception exception) {
            AppLogger.logError("VideoPickAdapter", exception.toString());
        }
        return new VideoViewHolder(itemView);
    }

    /**
     * Holds a cell's child views, looked up once per inflated cell so binding does not search the
     * view tree again.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumbnail;
        private ImageView previewImage;
        private View selectedOverlay;
        private View dimOverlay;
        private TextView orderBadge;
        private TextView durationText;
        private RelativeLayout bottomBar;
        private FrameLayout selectCheckbox;

        public VideoViewHolder(View itemView) {
            super(itemView);
            try {
                thumbnail = itemView.findViewById(R.id.VideoPickThumbnail);
                previewImage = itemView.findViewById(R.id.previewImage);
                selectedOverlay = itemView.findViewById(R.id.selection);
                dimOverlay = itemView.findViewById(R.id.dim);
                orderBadge = itemView.findViewById(R.id.orderBadge);
                durationText = itemView.findViewById(R.id.video_duration);
                bottomBar = itemView.findViewById(R.id.bottomBar);
                selectCheckbox = itemView.findViewById(R.id.selectCheckbox);
            }catch (Exception exception) {
                AppLogger.logError("VideoPickAdapter", exception.toString());
            }
        }
    }

    /**
     * Inclusive span: startPosition 3 and endPosition 7 visit five positions. When selecting, an
     * item already selected is deselected instead, and the selection count is read again for each
     * position, so once the limit is reached the hint is shown for every remaining position. When
     * deselecting, every position is reported as deselected. Changes go through the activity;
     * outside the picker nothing changes but the range is still refreshed.
     */
    public void selectRange(int startPosition, int endPosition, boolean select) {
        for (int i = startPosition; i <= endPosition; i++) {
            if(select){
                if (context3 instanceof VideoImagePickerActivity) {
                    if (((VideoImagePickerActivity) context3).getSelectedFiles().size() < VideoImagePickerActivity.maxSelectionCount) {
                        if(items.get(i).isSelected()){
                            ((VideoImagePickerActivity) context3).onItemSelectionChanged(false, items.get(i));
                            // HashSet has only remove(Object), so i is boxed and the value i is
                            // removed, not an element at index i.
                            selectedPositions.remove(i);
                        }else{
                            ((VideoImagePickerActivity) context3).onItemSelectionChanged(true, items.get(i));
                            selectedPositions.add(i);
                        }
                    } else {
                        ((VideoImagePickerActivity) context3).showHint();
                    }
                }
            }else{
                if(context3 instanceof VideoImagePickerActivity){
                    ((VideoImagePickerActivity)context3).onItemSelectionChanged(false, items.get(i));
                    selectedPositions.remove(i);
                }
            }
        }
        // The count is end minus start plus one, matching the inclusive loop: 3 to 7 refreshes 5
        // items so their cells rebind.
        notifyItemRangeChanged(startPosition, (endPosition-startPosition+1));
    }

    /**
     * Replaces any earlier listener; null turns long presses off.
     */
    public void setLongClickListener(OnItemLongClickListener listener){
        this.itemLongClickListener = listener;
    }

    /**
     * Its return value is handed back from the cell's long-click handler, where true consumes the
     * press.
     */
    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

}
