/*
 * TooltipBuilder collects the options, and build() both creates and shows the popup; the returned
 * TooltipHelper can only dismiss it. The view tree is a vertical LinearLayout holding the text
 * bubble and an ArrowView, ordered so the arrow sits between the bubble and the anchor. The popup
 * is measured before it is shown, so it can be centred on the anchor and, when placed above,
 * offset by its own height.
 */
package tooltip;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * A text bubble with an arrow, shown in a popup above or below an anchor view.
 */
public class TooltipHelper {

    private final PopupWindow popupWindow;

    private TooltipHelper(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    public void dismiss() {
        // Checking isShowing makes repeated dismiss calls harmless.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Sizes are dimension resource ids and the arrow colour a colour resource id; the text and
     * bubble colours are colour values.
     */
    public static class TooltipBuilder {
        private final View anchorView;
        private final Context context;
        private String text = "";
        private int backgroundColor = Color.BLACK;
        private int textColor = Color.WHITE;
        private boolean dismissOnOutsideTouch = true;
        /**
         * A resource id of 0 means unset: dimen turns it into 0 pixels, and a 0 arrow colour falls
         * back to the bubble colour.
         */
        private int marginRes, paddingRes, arrowColorRes, arrowHeightRes, arrowWidthRes;
        private boolean animated;
        private int gravity = Gravity.BOTTOM;

        public TooltipBuilder(View anchorView) {
            this.anchorView = anchorView;
            this.context = anchorView.getContext();
        }

        public TooltipBuilder text(String text) { this.text = text; return this; }

        public TooltipBuilder backgroundColor(int color) { this.backgroundColor = color; return this; }

        public TooltipBuilder textColor(int color) { this.textColor = color; return this; }

        public TooltipBuilder dismissOnOutsideTouch(boolean dismiss) { this.dismissOnOutsideTouch = dismiss; return this; }

        public TooltipBuilder margin(int dimenRes) { this.marginRes = dimenRes; return this; }

        public TooltipBuilder padding(int dimenRes) { this.paddingRes = dimenRes; return this; }

        public TooltipBuilder arrowColor(int colorRes) { this.arrowColorRes = colorRes; return this; }

        public TooltipBuilder arrowHeight(int dimenRes) { this.arrowHeightRes = dimenRes; return this; }

        public TooltipBuilder arrowWidth(int dimenRes) { this.arrowWidthRes = dimenRes; return this; }

        public TooltipBuilder animated(boolean animated) { this.animated = animated; return this; }

        public TooltipBuilder gravity(int gravity) { this.gravity = gravity; return this; }

        /**
         * Shows the tooltip centred on the anchor: Gravity.TOP puts it above, anything else below.
         */
        public TooltipHelper build() {
            Resources res = context.getResources();
            int margin = dimen(res, marginRes);
            int padding = dimen(res, paddingRes);
            boolean above = gravity == Gravity.TOP;

            TextView textView = new TextView(context);
            textView.setText(text);
            textView.setTextColor(textColor);
            // Horizontal padding is twice the vertical: a padding of 8 px gives 16 px left and
            // right. The corner radius reuses the same value.
            textView.setPadding(padding * 2, padding, padding * 2, padding);
            GradientDrawable bubble = new GradientDrawable();
            bubble.setColor(backgroundColor);
            bubble.setCornerRadius(padding);
            textView.setBackground(bubble);

            int arrowColor = arrowColorRes != 0 ? ContextCompat.getColor(context, arrowColorRes) : backgroundColor;
            ArrowView arrow = new ArrowView(context, arrowColor, above);
            // With no width or height resource, the arrow gets a size of 0 and is not visible.
            LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(dimen(res, arrowWidthRes), dimen(res, arrowHeightRes));
            arrowParams.gravity = Gravity.CENTER_HORIZONTAL;

            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            // Above the anchor the arrow goes last and points down; below the anchor it goes first
            // and points up.
            if (above) {
                content.addView(textView);
                content.addView(arrow, arrowParams);
            } else {
                content.addView(arrow, arrowParams);
                content.addView(textView);
            }

            // Not focusable, so it does not take key focus from the window behind.
            PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            // On older platforms PopupWindow needs a background drawable before outside touches
            // dismiss it; a transparent one leaves only the bubble visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setOutsideTouchable(dismissOnOutsideTouch);
            if (animated) {
                window.setAnimationStyle(android.R.style.Animation_Dialog);
            }
            // The popup is not laid out yet, so it is measured without constraints here to get its
            // size for the offsets.
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // showAsDropDown places the popup's top-left corner at the anchor's bottom-left.
            // Example: an anchor 200 wide and content 120 wide give 40, and wider content gives a
            // negative offset. The anchor must already be laid out, or its size reads 0.
            int xOffset = (anchorView.getWidth() - content.getMeasuredWidth()) / 2;
            // Example above the anchor: anchor 48 high, content 60 and margin 8 give -116, which
            // leaves the popup's bottom 8 px above the anchor's top.
            int yOffset = above ? -(anchorView.getHeight() + content.getMeasuredHeight() + margin) : margin;
            window.showAsDropDown(anchorView, xOffset, yOffset);
            return new TooltipHelper(window);
        }

        private static int dimen(Resources res, int dimenRes) {
            // getDimensionPixelSize rounds the dimension to whole pixels.
            return dimenRes != 0 ? res.getDimensionPixelSize(dimenRes) : 0;
        }
    }

    /**
     * A filled triangle pointing down (bubble above the anchor) or up (bubble below it).
     */
    private static class ArrowView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final boolean pointsDown;

        ArrowView(Context context, int color, boolean pointsDown) {
            super(context);
            this.pointsDown = pointsDown;
            paint.setColor(color);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth(), h = getHeight();
            // The path is reused across draws, so it is cleared and rebuilt to the view's current
            // size each time.
            path.reset();
            if (pointsDown) {
                path.moveTo(0, 0);
                path.lineTo(w, 0);
                path.lineTo(w / 2, h);
            } else {
                path.moveTo(0, h);
                path.lineTo(w, h);
                path.lineTo(w / 2, 0);
            }
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
