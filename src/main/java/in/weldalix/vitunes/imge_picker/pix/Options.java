/*
 * Collects settings for an image picker in one Serializable object whose setters return the same
 * instance, so calls can be chained. The constructor is private, so outside code cannot create one
 * with new.
 */
package in.weldalix.vitunes.imge_picker.pix;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class Options implements Serializable {
	private int selectionMode = 1;
	private String mode = "";
	private int count = 1;
	private ArrayList<String> selectedImages;
	private String title;
	private int requestCode;
	private int tempCount = 0;
	private boolean frontCamera = false;
	@Retention(RetentionPolicy.SOURCE)
	public @interface ScreenOrientation {
	}

	private int screenOrientation = 0;
	private String imageDirectory = "/DCIM/Camera";
	private int imageQuality = 40;
	private int selectedPosition = 0;

	/**
	 * Starts with an empty list of preselected paths and a request code of -1; every other field
	 * keeps its declared default.
	 */
	private Options() {
		selectedImages = new ArrayList<>();
		requestCode = -1;
	}

	public int getSelectionMode() {
		return selectionMode;
	}

	public String getMode() {
		return mode;
	}

	public int getCount() {
		return count;
	}

	public int getScreenOrientation() {
		return screenOrientation;
	}

	public ArrayList<String> getPreSelectedUrls() {
		return selectedImages;
	}

	public String getTitle() {
		return title;
	}


	public int getRequestCode() {
		return requestCode;
	}


	public boolean isFrontFacing() {
		return frontCamera;
	}

	public Options setFrontFacing(boolean frontCamera) {
		this.frontCamera = frontCamera;
		return this;
	}

	/**
	 * Calls reset first, then keeps the caller's list reference itself, so later edits to that
	 * list show through getPreSelectedUrls.
	 */
	public Options setPreSelectedUrls(ArrayList<String> selectedImages) {
		reset();
		this.selectedImages = selectedImages;
		return this;
	}

	private void reset() {

	}
}
