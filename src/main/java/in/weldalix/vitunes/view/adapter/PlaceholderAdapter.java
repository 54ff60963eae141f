/*
 * Declares an empty abstract RecyclerView adapter base that adds no members.
 */
package in.weldalix.vitunes.view.adapter;

import androidx.recyclerview.widget.RecyclerView;

public abstract class PlaceholderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
