/*
 * Binds a grid of image candidates, each with a preview, a select button, a check mark, a numbered
 * badge and a dim overlay. When the context is a VideoImagePickerActivity, that activity's
 * selected-file list and maxSelectionCount decide badge numbers, whether a cell is dimmed and
 * whether a new selection is refused. Select-button taps toggle the item's selected flag and
 * selection index and then tell the inherited listener; preview taps go to the ImagePickListener
 * kept as limiter, and long presses go to an optional OnItemLongClickListener. setRangeSelected
 * selects or clears a run of positions through the activity and records them in selectedPositions.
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
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import listeners.ImagePickListener;

import app.common.AppLogger;

import in.weldalix.vitunes.R;
import in.weldalix.vitunes.camera.pickvideo.VideoImagePickerActivity;
import in.weldalix.vitunes.camera.pickvideo.beans.ImageFile;
import in.weldalix.vitunes.util.AppUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Adapter for the image picking feature.
 */
public class ImagePickAdapter extends BaseListAdapter<ImageFile, ImagePickAdapter.ImageViewHolder> {

    /**
     * Same context as the inherited field; all the activity checks below test this one.
     */
    private Context context2;
    /**
     * Positions changed by setRangeSelected; select-button taps do not touch it.
     */
    private HashSet<Integer> selectedPositions;
    private OnItemLongClickListener longClickListener;
    private int selectedCount = 0;
    /**
     * Receives preview taps; set once in the constructor.
     */
    private final ImagePickListener limiter;

    public ImagePickAdapter(Context context, ImagePickListener listener) {
        // Starts with an empty list owned by the adapter, filled later through replaceItems.
        this(context, new ArrayList<>(), listener);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, int position) {

        try {

            // Every bind resets visibility because holders are recycled and may carry the state of
            // another item.
            holder.thumbnailView.setVisibility(View.INVISIBLE);
            holder.previewView.setVisibility(View.VISIBLE);
            holder.badge.setVisibility(View.VISIBLE);
            ImageFile model = items.get(position);

            // The badge is first drawn from the model's flag, then checked against the activity's
            // own selection order below.
            if (!model.isSelected()) {
                holder.checkMark.setVisibility(View.INVISIBLE);
                holder.selectButton.setSelected(false);
                holder.badge.setText("");
                holder.badge.setBackground(ContextCompat.getDrawable(context2, R.drawable.badge_circle_unselected_gray));
            } else {
                holder.checkMark.setVisibility(View.VISIBLE);
                holder.selectButton.setSelected(true);
                holder.badge.setBackground(ContextCompat.getDrawable(context2, R.drawable.badge_circle));

                try {
                    int index = -1;
                    if (context2 instanceof VideoImagePickerActivity) {
                        // indexOfSelected gives a zero-based place in the activity's selection;
                        // the badge shows it one-based, so index 2 displays 3.
                        index = ((VideoImagePickerActivity) context2).indexOfSelected(model);
                    }
                    // -1 means the item is flagged selected but is not in the activity's list, or
                    // the context is not that activity, so the badge is drawn as unselected.
                    if (index == -1) {
                        holder.checkMark.setVisibility(View.INVISIBLE);
                        holder.selectButton.setSelected(false);
                        holder.badge.setText("");
                        holder.badge.setBackground(ContextCompat.getDrawable(context2, R.drawable.badge_circle_unselected_gray));
                    } else {
                        holder.badge.setText((index + 1) + "");
                    }
                } catch (Exception e) {
                    AppLogger.logError("ImagePickAdapter", "" + e);
                }
            }

            AppUtils.loadImageWithTransform(context2, holder.previewView, model.getPath());

            // The final select-button and check-mark state follows the model's flag alone,
            // whatever the badge branch above set.
            if (model.isSelected()) {
                holder.selectButton.setSelected(true);
                holder.checkMark.setVisibility(View.VISIBLE);
            } else {
                holder.selectButton.setSelected(false);
                holder.checkMark.setVisibility(View.INVISIBLE);
            }

            if (context2 instanceof VideoImagePickerActivity) {
                // A cell is dimmed only when the selection is full and this item is not part of
                // it; selected items stay bright so they can still be cleared.
                if (((VideoImagePickerActivity) context2).getSelectedFiles().size() >= VideoImagePickerActivity.maxSelectionCount && !model.isSelected()) {
                    holder.dimOverlay.setVisibility(View.VISIBLE);
                } else {
                    holder.dimOverlay.setVisibility(View.INVISIBLE);
                }
            }

            holder.selectButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    try {

                        // Deselecting is always allowed; only a new selection is checked against
                        // the limit, and when full the tap ends here with a hint if the limit is
                        // 10 or a toast otherwise.
                        if (context2 instanceof VideoImagePickerActivity && !view.isSelected()) {
                            if (((VideoImagePickerActivity) context2).getSelectedFiles().size() >= VideoImagePickerActivity.maxSelectionCount) {
                                if (VideoImagePickerActivity.maxSelectionCount == 10) {
                                    if (context2 instanceof VideoImagePickerActivity) {
                                        ((VideoImagePickerActivity) context2).showHint();
                                    }
                                } else {
                                    AppUtils.showSingleToast(context2, context2.getString(R.string.file_count_exceed));
                                }
                                return;
                            }
                        }

                        if (context2 instanceof VideoImagePickerActivity) {
                            ((VideoImagePickerActivity) context2).hideHint();
                        }

                        // The position is read at tap time, since the bound position can be stale
                        // after inserts or removals.
                        int adapterPosition = holder.getAdapterPosition();

                        if (view.isSelected()) {
                            holder.checkMark.setVisibility(View.INVISIBLE);
                            holder.selectButton.setSelected(false);
                            holder.badge.setText("");
                            holder.badge.setBackground(ContextCompat.getDrawable(context2, R.drawable.badge_circle_unselected_gray));
                        } else {
                            holder.checkMark.setVisibility(View.VISIBLE);
                            holder.selectButton.setSelected(true);
                            holder.badge.setBackground(ContextCompat.getDrawable(context2, R.drawable.badge_circle));
                            if (context2 instanceof VideoImagePickerActivity) {
                                List<?> selected = ((VideoImagePickerActivity) context2).getSelectedFiles();
                                if (selected != null && selected.size() > 0) {
                                    // The new badge number is the count already selected plus one,
                                    // read before the listener is notified; with 3 selected it
                                    // shows 4.
                                    holder.badge.setText((selected.size() + 1) + "");
                                } else {
                                    holder.badge.setText("1");
                                }
                            }
                        }

                        // The button's new state becomes the model's flag; the selection index is
                        // parsed from the badge, so a deselect, which empties the badge, leaves
                        // the old index on the model.
                        items.get(adapterPosition).setSelected(holder.selectButton.isSelected());
                        if (!TextUtils.isEmpty(holder.badge.getText())) {
                            items.get(adapterPosition).setSelectionIndex(Integer.parseInt(holder.badge.getText().toString()));
                        }
                        // Notify the selection listener
                        if (listener != null) {
                            // The listener is told after the model is updated, so it sees the new
                            // flag and index.
                            listener.onSelectionChanged(holder.selectButton.isSelected(), items.get(adapterPosition));
                        }
                    } catch (Exception e) {
                        AppLogger.logException("ImagePickAdapter", e);
                    }
                }
            });

            holder.previewView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (longClickListener != null) {
                        // Returns the listener's answer so it decides whether the long press is
                        // consumed; without a listener it is not.
                        return longClickListener.onItemLongClick(v, holder.getAdapterPosition());
                    }
                    return false;
                }
            });

            holder.previewView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Unlike the select button, reaching the limit here only shows the hint or
                        // toast; the tap still goes on to limiter.
                        if (context2 instanceof VideoImagePickerActivity && !view.isSelected()) {
                            if (((VideoImagePickerActivity) context2).getSelectedFiles().size() >= VideoImagePickerActivity.maxSelectionCount) {
                                if (VideoImagePickerActivity.maxSelectionCount == 10) {
                                    if (context2 instanceof VideoImagePickerActivity) {
                                        ((VideoImagePickerActivity) context2).showHint();
                                    }
                                } else {
                                    AppUtils.showSingleToast(context2, context2.getString(R.string.file_count_exceed));
                                }
                            }
                        }

                        // Notify the pick listener
                        if (limiter != null) {
                            // model is the item captured when this holder was bound.
                            limiter.onImageClick(model);
                        }
                    } catch (Exception e) {
                        AppLogger.logException("ImagePickAdapter", e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogger.logException("ImagePickAdapter", e);
        }
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        try {
            view = LayoutInflater.from(context2).inflate(R.layout.vw_layout_item_image_pick, parent, false);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams != null) {
                Display display = ((WindowManager) context2.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                // Each cell's height is a third of the display width, so a 1080-pixel-wide display
                // gives 360-pixel cells.
                layoutParams.height = display.getWidth() / 3;
            }
        } catch (Exception e) {
            AppLogger.logError("ImagePickAdapter", e.toString());
        }
        return new ImageViewHolder(view);
    }

    /**
     * Sets the selection status of items ranging from startIndex to endIndex inclusive of both.
     *
     * @param startIndex first position of the range
     * @param endIndex   last position of the range
     * @param selected   whether the items get selected or deselected
     */
    public void setRangeSelected(int startIndex, int endIndex, boolean selected) {
        // Both ends are inclusive. When selecting, each item is handed to the activity only while
        // its selection is below maxSelectionCount; every item past the limit shows the hint or
        // toast again instead.
        for (int i = startIndex; i <= endIndex; i++) {
            if (selected) {
                if (context2 instanceof VideoImagePickerActivity) {
                    if (((VideoImagePickerActivity) context2).getSelectedFiles().size() < VideoImagePickerActivity.maxSelectionCount) {
                        ((VideoImagePickerActivity) context2).onItemSelectionChanged(true, items.get(i));
                        // Positions are recorded only for items the activity accepted.
                        selectedPositions.add(i);
                    } else {
                        if (VideoImagePickerActivity.maxSelectionCount == 10) {
                            if (context2 instanceof VideoImagePickerActivity) {
                                ((VideoImagePickerActivity) context2).showHint();
                            }
                        } else {
                            AppUtils.showSingleToast(context2, context2.getString(R.string.file_count_exceed));
                        }
                    }
                }
            } else {
                // Clearing always removes the position from the set, even when the context is not
                // the activity.
                if (context2 instanceof VideoImagePickerActivity) {
                    ((VideoImagePickerActivity) context2).onItemSelectionChanged(false, items.get(i));
                }
                selectedPositions.remove(i);
            }
        }
        // The count covers both ends: start 2 and end 5 refresh 4 items, which rebind from their
        // models.
        notifyItemRangeChanged(startIndex, endIndex - startIndex + 1);
    }

    public HashSet<Integer> getSelectedPositions() {
        // Returns the live set, so callers see later changes and their own edits affect it.
        return selectedPositions;
    }

    public void setLongClickListener(OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    /**
     * ViewHolder implementation for ImagePickAdapter
     */
    class ImageViewHolder extends RecyclerView.ViewHolder {

        /**
         * thumbnailView is only ever hidden during binding; previewView shows the loaded image.
         */
        private ImageView thumbnailView, previewView;
        private View checkMark, dimOverlay;
        private TextView badge;
        private FrameLayout selectButton;

        public ImageViewHolder(View view) {
            super(view);
            try {
                thumbnailView = view.findViewById(R.id.image_preview_thumbnail);
                previewView = view.findViewById(R.id.image_preview);
                checkMark = view.findViewById(R.id.check_mark);
                dimOverlay = view.findViewById(R.id.dim_overlay);
                badge = view.findViewById(R.id.badge);
                selectButton = view.findViewById(R.id.select_button);
            } catch (Exception e) {
                AppLogger.logError("ImagePickAdapter", e.toString());
            }
        }
    }

    public ImagePickAdapter(Context context, ArrayList<ImageFile> mediaList, ImagePickListener listener) {
        super(context, mediaList);
        this.limiter = listener;
        this.context2 = context;
        // Both constructors end here, so the position set exists before setRangeSelected or
        // getSelectedPositions can run.
        selectedPositions = new HashSet<>();
    }

    public interface OnItemLongClickListener {
        /**
         * Return true to consume the long press.
         */
        boolean onItemLongClick(View v, int position);
    }
}
