// Small working replacement for com.github.mmin18.widget.RealtimeBlurView (realtimeblurview, not
// served by the registry), with the setGradient and setvRoot of the modified copy the app used.
// Before each frame of the root's window (a pre-draw listener, so never inside a draw pass of the
// root) it draws the root view (getRootView(), or the view given to setvRoot) into a
// small bitmap while every blur view skips its own drawing, box-blurs it in Java (no RenderScript)
// and draws it over its own bounds, tinted by the overlay colour.
package com.github.mmin18.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.Arrays;

public class RealtimeBlurView extends View {

    private static final int DOWNSAMPLE = 4;

    // Above zero while some blur view draws its root: every blur view skips drawing itself then.
    private static int rendering;

    private float blurRadius;
    private int overlayColor = 0x99ffffff;
    private boolean gradient;
    private View vRoot;

    private Bitmap capture;
    private Bitmap blurred;
    private Canvas captureCanvas;
    private int[] pixels;
    private int[] shown;
    private int[] scratch;
    private ViewTreeObserver observer;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint overlayPaint = new Paint();
    private final Paint maskPaint = new Paint();
    private int maskHeight = -1;
    private final Rect dst = new Rect();
    private final int[] location = new int[2];
    private final int[] rootLocation = new int[2];

    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (capture()) {
                invalidate();
            }
            return true;
        }
    };

    public RealtimeBlurView(Context context) {
        this(context, null);
    }

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        blurRadius = 10 * context.getResources().getDisplayMetrics().density;
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setBlurRadius(float radius) {
        if (blurRadius != radius) {
            blurRadius = radius;
            shown = null;
            invalidate();
        }
    }

    public void setOverlayColor(int color) {
        if (overlayColor != color) {
            overlayColor = color;
            invalidate();
        }
    }

    /** When on, the blur fades out over the lower half of the view. */
    public void setGradient(boolean gradient) {
        if (this.gradient != gradient) {
            this.gradient = gradient;
            invalidate();
        }
    }

    /** The view whose drawing is blurred; by default the root of this view's hierarchy. */
    public void setvRoot(View root) {
        vRoot = root;
        if (observer != null) {
            stopObserving();
            startObserving();
        }
        shown = null;
        invalidate();
    }

    private View getBlurRoot() {
        return vRoot != null ? vRoot : getRootView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startObserving();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopObserving();
        super.onDetachedFromWindow();
    }

    private void startObserving() {
        observer = getBlurRoot().getViewTreeObserver();
        observer.addOnPreDrawListener(preDrawListener);
    }

    private void stopObserving() {
        if (observer != null && observer.isAlive()) {
            observer.removeOnPreDrawListener(preDrawListener);
        }
        observer = null;
    }

    /**
     * Draws the root under this view's bounds into the small bitmap and blurs it. Returns true when
     * the blurred picture changed.
     */
    private boolean capture() {
        View root = getBlurRoot();
        int width = getWidth();
        int height = getHeight();
        if (root == this || width == 0 || height == 0 || !isShown()) {
            return false;
        }
        int w = Math.max(1, (width + DOWNSAMPLE - 1) / DOWNSAMPLE);
        int h = Math.max(1, (height + DOWNSAMPLE - 1) / DOWNSAMPLE);
        if (capture == null || capture.getWidth() != w || capture.getHeight() != h) {
            capture = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            blurred = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            captureCanvas = new Canvas(capture);
            pixels = new int[w * h];
            scratch = new int[w * h];
            shown = null;
        }
        getLocationInWindow(location);
        root.getLocationInWindow(rootLocation);

        capture.eraseColor(Color.TRANSPARENT);
        int save = captureCanvas.save();
        captureCanvas.scale((float) w / width, (float) h / height);
        captureCanvas.translate(rootLocation[0] - location[0] - root.getScrollX(),
                rootLocation[1] - location[1] - root.getScrollY());
        rendering++;
        try {
            root.draw(captureCanvas);
        } finally {
            rendering--;
            captureCanvas.restoreToCount(save);
        }

        capture.getPixels(pixels, 0, w, 0, 0, w, h);
        int radius = Math.round(blurRadius / DOWNSAMPLE);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, scratch, w, h, radius);
            boxBlur(scratch, pixels, h, w, radius);
        }
        if (shown != null && Arrays.equals(shown, pixels)) {
            return false;
        }
        blurred.setPixels(pixels, 0, w, 0, 0, w, h);
        int[] last = shown != null ? shown : new int[pixels.length];
        shown = pixels;
        pixels = last;
        return true;
    }

    /**
     * One horizontal pass of a box blur over rows of length w, written transposed into out (so a
     * second call with w and h swapped blurs the columns and restores the layout).
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int radius) {
        int size = radius * 2 + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int c = in[row + Math.min(w - 1, Math.max(0, i))];
                a += c >>> 24;
                r += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
            }
            for (int x = 0; x < w; x++) {
                out[x * h + y] = ((a / size) << 24) | ((r / size) << 16) | ((g / size) << 8) | (b / size);
                int add = in[row + Math.min(w - 1, x + radius + 1)];
                int sub = in[row + Math.max(0, x - radius)];
                a += (add >>> 24) - (sub >>> 24);
                r += ((add >> 16) & 0xff) - ((sub >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((sub >> 8) & 0xff);
                b += (add & 0xff) - (sub & 0xff);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (rendering > 0) {
            // This view is being drawn into some blur view's capture: leave itself out.
            return;
        }
        super.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int save = gradient ? canvas.saveLayer(0, 0, width, height, null) : canvas.save();
        if (shown != null) {
            dst.set(0, 0, width, height);
            canvas.drawBitmap(blurred, null, dst, bitmapPaint);
        }
        overlayPaint.setColor(overlayColor);
        canvas.drawRect(0, 0, width, height, overlayPaint);
        if (gradient) {
            if (maskHeight != height) {
                maskHeight = height;
                maskPaint.setShader(new LinearGradient(0, 0, 0, height, new int[]{Color.BLACK, Color.BLACK, Color.TRANSPARENT},
                        new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP));
            }
            canvas.drawRect(0, 0, width, height, maskPaint);
        }
        canvas.restoreToCount(save);
    }
}
