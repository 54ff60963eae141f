/*
 * Lists the files chosen so far as thumbnails, each with a remove button. Items are stored as
 * plain objects and cast to FinalFileMetaData on bind; a video entry takes precedence over an
 * image one, and only videos show a formatted duration. Remove taps go to the SelectedItemListener
 * with the position and the entry.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppLogger;

import listener.SelectedItemListener;

import formatting.DurationFormatter;

import in.weldalix.vitunes.R;
import in.weldalix.vitunes.camera.pickvideo.beans.BaseFile;
import in.weldalix.vitunes.camera.pickvideo.beans.FinalFileMetaData;
import in.weldalix.vitunes.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains implementation of RecyclerView.Adapter for showing selected files.
 */
public class SelectedVideoAdapter extends RecyclerView.Adapter<SelectedVideoAdapter.SelectedVideoViewHolder> {

    private Context context;
    /**
     * Filled only by setItems; every element is treated as FinalFileMetaData when bound.
     */
    private List<Object> items;
    private SelectedItemListener listener;

    public SelectedVideoAdapter(Context context, SelectedItemListener itemListener) {
        this.context = context;
        items = new ArrayList<>();
        this.listener = itemListener;
    }

    @Override
    public int getItemCount() {
        // Zero for a null or empty list, the size otherwise.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    public class SelectedVideoViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail, removeButton;
        FrameLayout container;
        private TextView durationView;

        public SelectedVideoViewHolder(@NonNull View itemView) {
            super(itemView);
            try {
                container = itemView.findViewById(R.id.frameContainer);
                thumbnail = itemView.findViewById(R.id.videoThumb);
                removeButton = itemView.findViewById(R.id.imgCloseVideo);
                durationView = itemView.findViewById(R.id.videoDuration);
            } catch (Exception e) {
                AppLogger.logError("SelectedVideoAdapter", e.toString());
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final SelectedVideoViewHolder holder, final int position) {
        try {
            // Duration is hidden first so a recycled holder that last showed a video does not keep
            // its duration on an image.
            holder.durationView.setVisibility(View.GONE);

            // Entries with neither a video nor an image file get no thumbnail load, keeping the
            // holder's previous image.
            if (((FinalFileMetaData) items.get(position)).getVideoFile() != null) {

                BaseFile model = ((FinalFileMetaData) items.get(position)).getVideoFile();

                // Videos load without a placeholder, while images below use ic_placeholder_image
                // during loading.
                AppUtils.loadImageWithTransform(context, holder.thumbnail, model.getPath());

                holder.durationView.setText(DurationFormatter.formatDuration(((FinalFileMetaData) items.get(position)).getVideoFile().getDuration()));
                holder.durationView.setVisibility(View.VISIBLE);

            } else if (((FinalFileMetaData) items.get(position)).getImageFile() != null) {

                BaseFile model = ((FinalFileMetaData) items.get(position)).getImageFile();

                AppUtils.loadImageWithPlaceholderTransform(context, holder.thumbnail, model.getPath(), R.drawable.ic_placeholder_image);
            }

            holder.removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Uses the position captured at bind time and passes false as the last
                        // argument; any exception from the listener is dropped without logging.
                        listener.onRemoveClick(position, (FinalFileMetaData) items.get(position), false);
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
            AppLogger.logError("SelectedVideoAdapter", e.toString());
        }
    }

    @NonNull
    @Override
    public SelectedVideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated from the parent's context rather than the stored one.
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selected_video, parent, false);
        return new SelectedVideoViewHolder(layout);
    }

    public void setItems(List<FinalFileMetaData> itemList) {
        try {
            // Re-creates the list if it is null, otherwise empties it, so the adapter keeps its
            // own list and later edits to itemList do not reach it.
            if (items == null) {
                items = new ArrayList<>();
            } else {
                items.clear();
            }
            items.addAll(itemList);
            notifyDataSetChanged();
        } catch (Exception e) {
            AppLogger.logError("SelectedVideoAdapter", e.toString());
        }
    }
}
