// Stand-in for the library com.yarolegovich.discretescrollview (not served by any registry here), written from the app's callers.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

/** Scales each item from maxScale when centred down to minScale one item width away. */
public class ScaleTransformer {

    private final float maxScale;
    private final float minScale;
    private final Pivot.X pivotX;
    private final Pivot.Y pivotY;

    private ScaleTransformer(float maxScale, float minScale, Pivot.X pivotX, Pivot.Y pivotY) {
        this.maxScale = maxScale;
        this.minScale = minScale;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    /** position: distance of the item from the centre in item widths, -1..1. */
    public void transformItem(View item, float position) {
        pivotX.setOn(item);
        pivotY.setOn(item);
        float scale = maxScale - (maxScale - minScale) * Math.abs(position);
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {
        private float maxScale = 1f;
        private float minScale = 0.8f;
        private Pivot.X pivotX = Pivot.X.CENTER;
        private Pivot.Y pivotY = Pivot.Y.CENTER;

        public Builder setMaxScale(float scale) {
            maxScale = scale;
            return this;
        }

        public Builder setMinScale(float scale) {
            minScale = scale;
            return this;
        }

        public Builder setPivotX(Pivot.X pivot) {
            pivotX = pivot;
            return this;
        }

        public Builder setPivotY(Pivot.Y pivot) {
            pivotY = pivot;
            return this;
        }

        public ScaleTransformer build() {
            return new ScaleTransformer(maxScale, minScale, pivotX, pivotY);
        }
    }
}
