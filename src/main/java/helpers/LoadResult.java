/*
 * A holder with final fields that carries the two lists from a load task's background work to
 * whatever handles its result. It keeps the references it is given, so the getters return the very
 * lists the task built.
 */
package helpers;

import java.util.ArrayList;

import models.ImageItem;

/** What a gallery load task found: the grid rows (section headers included) and the preselected items among them. */
public class LoadResult {
    private final ArrayList<ImageItem> images;
    private final ArrayList<ImageItem> selectedItems;

    public LoadResult(ArrayList<ImageItem> images, ArrayList<ImageItem> selectedItems) {
        this.images = images;
        this.selectedItems = selectedItems;
    }

    public ArrayList<ImageItem> getImages() {
        return images;
    }

    public ArrayList<ImageItem> getSelectedItems() {
        return selectedItems;
    }
}
