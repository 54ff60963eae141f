/*
 * Shows one row per media album with its name, a file count labelled by the type of the album's
 * first file, and a thumbnail of that first file. The list given to the constructor is kept both
 * as the base class's items and as folders, so replaceItems, getItemCount and binding all work on
 * that one list. Row taps go to an optional OnFolderClickListener with the album at the holder's
 * current position.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.AppLogger;

import album.MediaAlbum;

import in.weldalix.vitunes.R;
import in.weldalix.vitunes.camera.pickvideo.beans.ImageFile;
import in.weldalix.vitunes.camera.pickvideo.beans.VideoFile;
import in.weldalix.vitunes.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains implementation of RecyclerView.Adapter and other needed fields
 * for the folder list selection screen.
 */
public class FolderListAdapter extends BaseListAdapter<MediaAlbum, FolderListAdapter.FolderViewHolder> {

	/**
	 * Same object as the inherited items, so edits through either field are seen by both.
	 */
	private ArrayList<MediaAlbum> folders;
	private OnFolderClickListener clickListener;

	/**
	 * Constructor of FolderListAdapter
	 *
	 * @param context
	 * @param albums  : list of {@link MediaAlbum}
	 */

	public FolderListAdapter(Context context, ArrayList<MediaAlbum> albums) {
		super(context, albums);
		this.folders = albums;
	}

	@Override
	public int getItemCount() {
		return folders.size();
	}

	/**
	 * Replace whole list data with new data
	 *
	 * @param newMediaList the new folders
	 */
	@Override
	public void replaceItems(List<MediaAlbum> newMediaList) {
		// Clearing folders also clears the base items, since they are one list; an exception here
		// is logged, not thrown.
		try {
			folders.clear();
			folders.addAll(newMediaList);
			notifyDataSetChanged();
		} catch (Exception e) {
			AppLogger.logError("FolderListAdapter", e.toString());
		}
	}

	@Override
	public void onBindViewHolder(FolderViewHolder holder, int position) {
		try {
			holder.titleView.setText(folders.get(position).getName());

			// The first file's type picks the label and thumbnail: video files show the video
			// count, image files show the image count, and anything else gets a generic media
			// label with no thumbnail load.
			if (folders.get(position).getFiles().get(0) instanceof VideoFile) {

				if (folders.get(position).getFiles() != null && folders.get(position).getFiles().size() > 0) {
					// Example: an album holding 12 video files shows 12 followed by a space and
					// the video_s string.
					holder.countView.setText(folders.get(position).getFiles().size() + " " + context.getString(R.string.video_s));

					try {
						if (folders.get(position).getFiles() != null && folders.get(position).getFiles().size() > 0) {
							AppUtils.loadImageWithPlaceholderTransform(context, holder.thumbnailView, ((VideoFile) folders.get(position).getFiles().get(0)).getPath(), R.drawable.ic_placeholder_image);
						}
					} catch (Exception e) {
						AppLogger.logException("FolderListAdapter", e);
					}

				}
			} else if (folders.get(position).getFiles().get(0) instanceof ImageFile) {
				holder.countView.setText(folders.get(position).getFiles().size() + " " + context.getString(R.string.image_s));
				try {
					if (folders.get(position).getFiles() != null && folders.get(position).getFiles().size() > 0) {
						AppUtils.loadImageWithPlaceholderTransform(context, holder.thumbnailView, ((ImageFile) folders.get(position).getFiles().get(0)).getPath(), R.drawable.ic_placeholder_image);
					}
				} catch (Exception e) {
					AppLogger.logException("FolderListAdapter", e);
				}
			} else {
				holder.countView.setText(folders.get(position).getFiles().size() + " " + context.getString(R.string.media_title));
			}

			// Reads getAdapterPosition at tap time rather than the bound position, so a row that
			// moved since binding still reports its current album; NO_POSITION, as during removal,
			// is ignored.
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override

				public void onClick(View v) {
					if (clickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
						clickListener.onFolderClick(folders.get(holder.getAdapterPosition()));
					}
				}
			});
		} catch (Exception e) {
			// A failure while binding is only logged, so fields after the failing step keep what
			// the recycled holder last showed.
			AppLogger.logError("FolderListAdapter", "" + e);
		}
	}

	@Override
	public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		// attachToRoot is false because RecyclerView adds the row itself; the parent is passed
		// only so the layout's params are resolved.
		View view = LayoutInflater.from(context).inflate(R.layout.vw_layout_item_folder_list, parent, false);
		return new FolderViewHolder(view);
	}

	public void setClickListener(OnFolderClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * Holder implementation of FolderListAdapter.
	 */
	class FolderViewHolder extends RecyclerView.ViewHolder {

		private TextView titleView, countView;
		private ImageView thumbnailView;

		public FolderViewHolder(View view) {
			super(view);
			try {
				titleView = view.findViewById(R.id.folderName);
				thumbnailView = view.findViewById(R.id.folderThumbnail);
				countView = view.findViewById(R.id.fileCount);
			} catch (Exception e) {
				AppLogger.logError("FolderListAdapter", e.toString());
			}
		}
	}

	/**
	 * Listener for folder click.
	 */
	public interface OnFolderClickListener {

		void onFolderClick(MediaAlbum mediaAlbum);

	}
}
