/*
 * Click listener that keeps a fixed position and reports it, together with the clicked view, to an
 * ItemClickCallback.
 */
package widget;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {

    final ItemClickCallback listener;
    final int position;

    public PositionClickListener(ItemClickCallback listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Position was captured at construction, so it stays the value given then even if the
        // items later move.
        listener.onItemClick(position, view);
    }

    public interface ItemClickCallback {
        void onItemClick(int adapterPosition, View view);
    }
}
