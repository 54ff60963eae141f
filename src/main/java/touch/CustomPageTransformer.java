/*
 * ViewPager calls transformPage with each page's offset from the centre; values from -1 to 1 cover
 * the centre page and its neighbours.
 */
package touch;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager transition for the background previews: pages beside the centre one shrink and fade.
 */
public class CustomPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(0f);
        } else {
            float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
            page.setScaleX(scale);
            page.setScaleY(scale);
            // Alpha maps the scale range 0.85–1 onto 0.5–1. Example: position 0.1 gives scale 0.9
            // and alpha about 0.67; from 0.15 outward both stay at their minimum.
            page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
        }
    }
}
