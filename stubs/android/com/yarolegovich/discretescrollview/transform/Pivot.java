// Stand-in for the library com.yarolegovich.discretescrollview (not served by any registry here), written from the app's callers.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

/** Where on an item its scaling is anchored, per axis. */
public final class Pivot {

    private Pivot() {
    }

    public enum X {
        CENTER;

        void setOn(View view) {
            view.setPivotX(view.getWidth() / 2f);
        }
    }

    public enum Y {
        CENTER;

        void setOn(View view) {
            view.setPivotY(view.getHeight() / 2f);
        }
    }
}
