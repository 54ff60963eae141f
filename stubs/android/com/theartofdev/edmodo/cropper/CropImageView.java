// Stand-in for the library com.theartofdev.edmodo.cropper (not served by any registry here), written from the app's callers.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** Shows a bitmap fitted to the view with a movable, resizable crop window over it, and cuts that window out. */
public class CropImageView extends View {

    /** Whether the crop window is divided in thirds. */
    public enum Guidelines {
        /**
         * The library's enum also has OFF and ON_TOUCH; this stub has only ON, and a null value
         * draws no guidelines.
         */
        ON
    }

    /** Outcome of a crop: the saved image's Uri, or the error that stopped it. */
    public static class CropResult implements Parcelable {

        private final Uri uri;
        private final Exception error;

        public CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(uri, flags);
            dest.writeSerializable(error);
        }

        public static final Creator<CropResult> CREATOR = new Creator<CropResult>() {
            @Override
            public CropResult createFromParcel(Parcel in) {
                return new CropResult(in.readParcelable(Uri.class.getClassLoader()),
                        (Exception) in.readSerializable());
            }

            @Override
            public CropResult[] newArray(int size) {
                return new CropResult[size];
            }
        };
    }

    private static final int NONE = 0;
    private static final int MOVE = 1;
    private static final int LEFT = 2;
    private static final int TOP = 4;
    private static final int RIGHT = 8;
    private static final int BOTTOM = 16;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidelinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dimPaint = new Paint();
    private final Matrix imageMatrix = new Matrix();
    private final RectF imageRect = new RectF();
    private final RectF cropRect = new RectF();
    private final Path dimPath = new Path();
    private final float touchSlop;
    private final float minCropSize;

    private Bitmap bitmap;
    private Guidelines guidelines;
    private boolean fixAspectRatio;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private float initialCropWindowPaddingRatio = 0.1f;
    private int dragEdges = NONE;
    private float lastX;
    private float lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        touchSlop = 24 * density;
        minCropSize = 42 * density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(3 * density);
        guidelinePaint.setStyle(Paint.Style.STROKE);
        guidelinePaint.setColor(0xAAFFFFFF);
        guidelinePaint.setStrokeWidth(density);
        dimPaint.setColor(0xAA000000);
        dimPath.setFillType(Path.FillType.EVEN_ODD);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        layoutImage();
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    /** When true the crop window keeps the aspect ratio while resized. */
    public void setFixedAspectRatio(boolean fixAspectRatio) {
        this.fixAspectRatio = fixAspectRatio;
        layoutImage();
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        // The library's view also turns the fixed ratio on here; this stub only stores the two
        // numbers and lays the window out again.
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        layoutImage();
    }

    /** Inset of the first crop window from the image edges, as a fraction of the image size (0 to 0.5). */
    public void setInitialCropWindowPaddingRatio(float ratio) {
        initialCropWindowPaddingRatio = ratio;
        layoutImage();
    }

    /** The part of the bitmap under the crop window, in the bitmap's own pixels; null before a bitmap is set. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        Matrix inverse = new Matrix();
        imageMatrix.invert(inverse);
        RectF source = new RectF(cropRect);
        inverse.mapRect(source);
        int left = Math.max(0, Math.round(source.left));
        int top = Math.max(0, Math.round(source.top));
        int right = Math.min(bitmap.getWidth(), Math.round(source.right));
        int bottom = Math.min(bitmap.getHeight(), Math.round(source.bottom));
        return Bitmap.createBitmap(bitmap, left, top, Math.max(1, right - left), Math.max(1, bottom - top));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    /** Fits the bitmap inside the view (centred) and puts the crop window back at its starting place. */
    private void layoutImage() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            invalidate();
            return;
        }
        RectF source = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF target = new RectF(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        imageMatrix.setRectToRect(source, target, Matrix.ScaleToFit.CENTER);
        imageRect.set(source);
        imageMatrix.mapRect(imageRect);

        float padX = imageRect.width() * initialCropWindowPaddingRatio;
        float padY = imageRect.height() * initialCropWindowPaddingRatio;
        cropRect.set(imageRect.left + padX, imageRect.top + padY, imageRect.right - padX, imageRect.bottom - padY);
        if (fixAspectRatio) {
            // The largest window of the ratio inside the padded area, centred in it.
            float ratio = (float) aspectRatioX / aspectRatioY;
            float width = cropRect.width();
            float height = cropRect.height();
            if (width / height > ratio) {
                width = height * ratio;
            } else {
                height = width / ratio;
            }
            float cx = cropRect.centerX();
            float cy = cropRect.centerY();
            cropRect.set(cx - width / 2f, cy - height / 2f, cx + width / 2f, cy + height / 2f);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, imageMatrix, null);

        dimPath.reset();
        dimPath.addRect(imageRect, Path.Direction.CW);
        dimPath.addRect(cropRect, Path.Direction.CW);
        canvas.drawPath(dimPath, dimPaint);

        if (guidelines == Guidelines.ON) {
            float thirdW = cropRect.width() / 3f;
            float thirdH = cropRect.height() / 3f;
            for (int i = 1; i <= 2; i++) {
                canvas.drawLine(cropRect.left + thirdW * i, cropRect.top, cropRect.left + thirdW * i, cropRect.bottom, guidelinePaint);
                canvas.drawLine(cropRect.left, cropRect.top + thirdH * i, cropRect.right, cropRect.top + thirdH * i, guidelinePaint);
            }
        }
        canvas.drawRect(cropRect, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragEdges = edgesAt(x, y);
                lastX = x;
                lastY = y;
                if (dragEdges != NONE) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return dragEdges != NONE;
            case MotionEvent.ACTION_MOVE:
                if (dragEdges == MOVE) {
                    moveWindow(x - lastX, y - lastY);
                } else if (dragEdges != NONE) {
                    resizeWindow(x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragEdges = NONE;
                return true;
            default:
                return false;
        }
    }

    /** The edges within touch reach of (x, y), or MOVE inside the window, or NONE outside it. */
    private int edgesAt(float x, float y) {
        boolean inX = x > cropRect.left - touchSlop && x < cropRect.right + touchSlop;
        boolean inY = y > cropRect.top - touchSlop && y < cropRect.bottom + touchSlop;
        if (!inX || !inY) {
            return NONE;
        }
        int edges = NONE;
        if (Math.abs(x - cropRect.left) < touchSlop) {
            edges |= LEFT;
        } else if (Math.abs(x - cropRect.right) < touchSlop) {
            edges |= RIGHT;
        }
        if (Math.abs(y - cropRect.top) < touchSlop) {
            edges |= TOP;
        } else if (Math.abs(y - cropRect.bottom) < touchSlop) {
            edges |= BOTTOM;
        }
        boolean horizontal = (edges & (LEFT | RIGHT)) != 0;
        boolean vertical = (edges & (TOP | BOTTOM)) != 0;
        // In the library a lone edge still resizes when the ratio is fixed, and the other sides
        // follow it; this stub moves the window instead.
        if (fixAspectRatio && horizontal != vertical) {
            // With a fixed ratio only the corners resize; a lone edge moves the window instead.
            return MOVE;
        }
        return edges == NONE ? MOVE : edges;
    }

    private void moveWindow(float dx, float dy) {
        dx = Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, dx));
        dy = Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, dy));
        cropRect.offset(dx, dy);
    }

    /** Drags the grabbed edges to (x, y) within the image, keeping a minimum size (and the ratio when fixed). */
    private void resizeWindow(float x, float y) {
        x = Math.max(imageRect.left, Math.min(imageRect.right, x));
        y = Math.max(imageRect.top, Math.min(imageRect.bottom, y));
        if ((dragEdges & LEFT) != 0) {
            cropRect.left = Math.min(x, cropRect.right - minCropSize);
        }
        if ((dragEdges & RIGHT) != 0) {
            cropRect.right = Math.max(x, cropRect.left + minCropSize);
        }
        if ((dragEdges & TOP) != 0) {
            cropRect.top = Math.min(y, cropRect.bottom - minCropSize);
        }
        if ((dragEdges & BOTTOM) != 0) {
            cropRect.bottom = Math.max(y, cropRect.top + minCropSize);
        }
        if (fixAspectRatio) {
            // The height follows the width; where that leaves the image, both shrink to fit.
            float ratio = (float) aspectRatioX / aspectRatioY;
            float height = cropRect.width() / ratio;
            float room = (dragEdges & TOP) != 0 ? cropRect.bottom - imageRect.top : imageRect.bottom - cropRect.top;
            if (height > room) {
                height = room;
                float width = height * ratio;
                if ((dragEdges & LEFT) != 0) {
                    cropRect.left = cropRect.right - width;
                } else {
                    cropRect.right = cropRect.left + width;
                }
            }
            if ((dragEdges & TOP) != 0) {
                cropRect.top = cropRect.bottom - height;
            } else {
                cropRect.bottom = cropRect.top + height;
            }
        }
    }
}
