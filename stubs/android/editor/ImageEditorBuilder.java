// Stand-in for the image editor library's editor screen and its intent builder (not served by any registry here), written from the app's callers.
package editor;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Builds the intent that opens ImageEditorActivity on a source image and names the file its result is written to.
 */
public class ImageEditorBuilder {
    public static final String SOURCE_PATH = "source_path";
    public static final String OUTPUT_PATH = "output_path";
    public static final String IS_IMAGE_EDITED = "is_image_edited";

    private final Intent intent;

    public ImageEditorBuilder(Activity activity, String sourcePath, String outputPath) {
        intent = new Intent(activity, ImageEditorActivity.class);
        intent.putExtra(SOURCE_PATH, sourcePath);
        intent.putExtra(OUTPUT_PATH, outputPath);
    }

    private ImageEditorBuilder option(String name, boolean enabled) {
        intent.putExtra(name, enabled);
        return this;
    }

    public ImageEditorBuilder configureFrame() {
        return option("frame", true);
    }

    public ImageEditorBuilder configureRatio() {
        return option("ratio", true);
    }

    public ImageEditorBuilder configureScale() {
        return option("scale", true);
    }

    public ImageEditorBuilder configureGrid() {
        return option("grid", true);
    }

    public ImageEditorBuilder configureSize() {
        return option("size", true);
    }

    public ImageEditorBuilder configureColors() {
        return option("colors", true);
    }

    public ImageEditorBuilder configureToolbar() {
        return option("toolbar", true);
    }

    public ImageEditorBuilder configureMenu() {
        return option("menu", true);
    }

    public ImageEditorBuilder setFreeStyle(boolean freeStyle) {
        return option("free_style", freeStyle);
    }

    /** Throws when the source or output path is missing, as the editor needs both. */
    public Intent build() throws Exception {
        if (TextUtils.isEmpty(intent.getStringExtra(SOURCE_PATH)) || TextUtils.isEmpty(intent.getStringExtra(OUTPUT_PATH))) {
            throw new Exception("Source and output image paths are required");
        }
        return intent;
    }
}
