/*
 * Shows one picked image full screen and lets the user mark or unmark it, then hands the image and
 * the updated counters back to the caller as the activity result. onCreate reads the ImageFile and
 * the selected_count, selected_pos and file_count extras, init finds the views, and bindSelection
 * draws the current state and wires the clicks. Every exit, whether by the select toggle, the back
 * row or the system back button, goes through onBackPressed, which always returns RESULT_OK with
 * the same three keys it was given.
 */
package in.weldalix.vitunes.camera.pickvideo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.jetsynthesys.encryptor.R;

import app.common.AppLogger;

import in.weldalix.vitunes.camera.pickvideo.beans.ImageFile;
import in.weldalix.vitunes.util.AppUtils;

public class ImagePreviewActivity extends AppCompatActivity {

    private LinearLayout backContainer, selectContainer;

    private TextView countView, statusView;
    private ImageFile imageFile;
    /**
     * Total number of items picked so far across the picker; the toggle raises or lowers it and it
     * is returned to the caller.
     */
    private int selectedCount;
    /**
     * This image's number in the pick order, 0 when the caller sends none; -1 on a selected file
     * makes it show, and be returned, as unselected.
     */
    private int selectedPosition;
    /**
     * Stays 0 without a file_count extra, which keeps the toggle enabled whenever
     * maxSelectionCount is above zero.
     */
    private int fileCount;
    private ImageView previewImage;

    /**
     * Exceptions while finding views are logged and swallowed, so bindSelection may run with some
     * fields still null.
     */
    private void init() {
        try {
            selectContainer = findViewById(R.id.image_select_container);
            countView = findViewById(R.id.txt_count);
            statusView = findViewById(R.id.txt_selection_status);
            backContainer = findViewById(R.id.backContainer);
            previewImage = findViewById(R.id.preview_iv);

        } catch (Exception e) {
            AppLogger.logException("ImagePreviewActivity", e);
        }
    }


    private void bindSelection() {
        // A file flagged selected but arriving with position -1 is reset to unselected, clearing
        // its flag and badge; otherwise the badge shows its number, for example 3 for the third
        // pick.
        if (imageFile.isSelected()) {
            if (selectedPosition == -1) {
                statusView.setText(getString(R.string.select));
                imageFile.setSelected(false);
                countView.setText("");
                countView.setSelected(false);
                countView.setBackground(ContextCompat.getDrawable(this, R.drawable.oval_selection_default));
            } else {
                statusView.setText(getString(R.string.selected));
                countView.setText("" + selectedPosition);
                countView.setSelected(true);
                countView.setBackground(ContextCompat.getDrawable(this, R.drawable.oval_selection_selected));
            }
        } else {
            // Unselected files keep the default badge and countView stays unselected, so the first
            // tap selects.
            statusView.setText(getString(R.string.select));
            countView.setBackground(ContextCompat.getDrawable(this, R.drawable.oval_selection_default));
        }

        selectContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle does nothing once fileCount has reached the limit: with a limit of 5
                // and file_count 5, taps are ignored whether selecting or unselecting.
                if (fileCount < VideoImagePickerActivity.maxSelectionCount) {
                    // countView's selected state, not imageFile's flag, decides which way the
                    // toggle goes.
                    if (countView.isSelected()) {
                        countView.setBackground(ContextCompat.getDrawable(ImagePreviewActivity.this, R.drawable.oval_selection_default));
                        // Unselecting lowers the count but never below zero, and selectedPosition
                        // keeps its old value.
                        if (selectedCount > 0) {
                            selectedCount--;
                        } else {
                            selectedCount = 0;
                        }
                        statusView.setText(getString(R.string.select));
                        countView.setSelected(false);
                        countView.setText("");
                        imageFile.setSelected(false);
                        onBackPressed();
                    } else {
                        statusView.setText(getString(R.string.selected));
                        countView.setBackground(ContextCompat.getDrawable(ImagePreviewActivity.this, R.drawable.oval_selection_selected));
                        // Selecting takes the next number: with selected_count 2 the count becomes
                        // 3 and this image's position is 3.
                        selectedCount++;
                        selectedPosition = selectedCount;
                        countView.setText(selectedCount + "");
                        countView.setSelected(true);
                        imageFile.setSelected(true);
                        onBackPressed();
                    }

                }
            }
        });
        backContainer.setOnClickListener(view -> onBackClick(view));

        // The image is loaded only after both listeners are attached.
        AppUtils.loadImageWithTransform(this, previewImage, imageFile.getPath());
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("video_file", imageFile);
        intent.putExtra("selected_count", selectedCount);
        intent.putExtra("selected_pos", selectedPosition);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview_screen);
        try {
            // Without a video_file extra imageFile is null, bindSelection throws, and the catch
            // below only logs it.
            imageFile = getIntent().getParcelableExtra("video_file");
            selectedCount = getIntent().getIntExtra("selected_count", 0);
            selectedPosition = getIntent().getIntExtra("selected_pos", 0);
            if (getIntent() != null && getIntent().hasExtra("file_count")) {
                fileCount = getIntent().getIntExtra("file_count", 0);
            }
            init();
            bindSelection();
        } catch (Exception e) {
            AppLogger.logException("ImagePreviewActivity", e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLogger.log("ImagePreviewActivity", "onDestroy");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppLogger.log("ImagePreviewActivity", "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppLogger.log("ImagePreviewActivity", "onStop");
    }
}
