/*
 * T is the list's item type; neither method has a default, so both must be implemented.
 */
package app.callback;

import android.view.View;

/**
 * Click on a list item, with the view to anchor a popup on, and the swap/remove button of a row.
 */
public interface ItemClickListener<T> {
    void itemClicked(int position, View view, T item);

    void itemSwapped(int position);
}
