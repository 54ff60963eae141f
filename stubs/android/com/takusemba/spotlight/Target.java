// Stand-in for the library com.takusemba.spotlight (not served by any registry here), written from the app's callers.
package com.takusemba.spotlight;

import android.view.View;

import com.takusemba.spotlight.shape.RoundedRectangle;

/** One step of a Spotlight: the view to uncover (anchor and shape of the hole) and the overlay shown over the dim. */
public class Target {

    final View anchor;
    final RoundedRectangle shape;
    final View overlay;

    private Target(View anchor, RoundedRectangle shape, View overlay) {
        this.anchor = anchor;
        this.shape = shape;
        this.overlay = overlay;
    }

    public static class Builder {
        private View anchor;
        private RoundedRectangle shape;
        private View overlay;

        /** The hole is centred on this view's centre. Without an anchor the screen is dimmed with no hole. */
        public Builder setAnchor(View view) {
            // The library reads the view's centre once here, at build time, so it gives a wrong
            // point if the view is not laid out yet; this stub reads the centre again at every
            // draw.
            anchor = view;
            return this;
        }

        public Builder setShape(RoundedRectangle shape) {
            this.shape = shape;
            return this;
        }

        /** Laid over the whole dimmed screen, above the hole; may be null. */
        public Builder setOverlay(View view) {
            overlay = view;
            return this;
        }

        public Target build() {
            return new Target(anchor, shape, overlay);
        }
    }
}
