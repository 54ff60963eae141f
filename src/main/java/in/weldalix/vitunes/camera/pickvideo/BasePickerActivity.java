/*
 * Abstract base activity for pickers: on creation it reads the boolean extra isNeedFolderList,
 * false when absent, into needFolderList for subclasses, and onBackClick finishes the activity.
 * The remaining lifecycle overrides only call through to AppCompatActivity.
 */
package in.weldalix.vitunes.camera.pickvideo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public abstract class BasePickerActivity
        extends AppCompatActivity {
    /**
     * Filled in onCreate, so subclasses should read it only after calling super.onCreate.
     */
    protected boolean needFolderList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        needFolderList = intent.getBooleanExtra("isNeedFolderList", false);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Public with a single View parameter, the shape a layout's android:onClick attribute needs.
     */
    public void onBackClick(View view) {
        finish();
    }

}
