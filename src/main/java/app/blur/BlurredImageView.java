/*
 * Produces a blurred, tinted panel image from a drawable resource off the main thread and shows it
 * in this view. setImageRes starts a worker thread that decodes the resource at reduced size and
 * passes it through LauncherUtils.blurBitmap. renderBlurred then crops a band of the result into a
 * new bitmap sized from the screen width. The finished bitmap travels back through the main-looper
 * handler, so setImageBitmap is only called on the main thread.
 */
package app.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import app.prefs.LauncherUtils;
import app.prefs.SettingsPrefs;

public class BlurredImageView extends ImageView{

    public BlurredImageView(Context context) {
        super(context);
        this.setScaleType(ScaleType.FIT_CENTER);
        // Alpha 0.98 leaves the view 98% opaque, so whatever lies behind it shows through faintly.
        this.setAlpha(0.98f);
    }

    // Delivers the rendered bitmap from the worker thread to the main thread
    public final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public final boolean handleMessage(Message msg) {
            return handleBitmapMessage(msg);
        }
    });

    /**
     * Runs on the main thread through handler. msg.what is not checked, so any message carrying a
     * Bitmap in obj is displayed, and a null obj is consumed without change; returning true marks
     * the message as handled.
     */
    public boolean handleBitmapMessage(Message msg) {
        Bitmap bitmap = (Bitmap)msg.obj;
        if (bitmap == null) {
            return true;
        }
        this.setImageBitmap(bitmap);
        return true;
    }

    /**
     * Returns at once, and the image appears later when handleBitmapMessage runs. Each call starts
     * its own thread, so overlapping calls each post a result, and the one that finishes last is
     * shown.
     */
    public void setImageRes(final int wallpaperResId) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public final void run() {
                blurResource(wallpaperResId);
            }
        });
        thread.start();
    }

    public void blurResource(int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize 4 decodes at a quarter of each dimension, e.g. a 1080x1920 drawable becomes
        // 270x480, which is 1/16 of the pixels.
        options.inSampleSize = 4;
        options.inDither = false;
        options.inPurgeable = true;

        Bitmap wallpaper = BitmapFactory.decodeResource(this.getResources(), resId, options);
        Bitmap smallBitmap = LauncherUtils.blurBitmap(wallpaper, 0.3f, 25);

        renderBlurred(smallBitmap);
    }

    /**
     * Called on the worker thread; it builds a new bitmap and posts it rather than touching the
     * view. A null bitmap still yields a tinted shape, since the crop values stay 0 and only the
     * bitmap draws are skipped.
     */
    public void renderBlurred(Bitmap bitmap) {
        int offset = 0;
        int width = 0;
        int height = 0;

        final float ARROW_OFFSET_PERCENT = 25.1f;
        final float ARROW_WIDTH_PERCENT = 2.7f;
        final float ARROW_HEIGHT_PERCENT = 24.1f;
        final float SIZE_PERCENT = 94.7f;

        // Source band near the bottom of the bitmap, inset horizontally
        if (bitmap != null) {
            // For a 270x480 input: offset = 270*25.1/100 = 67, width = 7, height = 480-7-67 = 406.
            // The source rect below is then (7, 406, 263, 473), a band 67 pixels tall ending 7
            // pixels above the bottom edge.
            offset = (int) (bitmap.getWidth() * ARROW_OFFSET_PERCENT / 100f);
            width = (int) (bitmap.getWidth() * ARROW_WIDTH_PERCENT / 100f);
            height = bitmap.getHeight() - width - offset;
        }

        boolean isStylePhone8 = SettingsPrefs.isStylePhone8(this.getContext());

        // On a 1080-pixel-wide screen the width is 1022 (94.7%) for the default style and 1080 for
        // phone8, and the height is 260 (24.1% of screen width) for both.
        int resultWidth;
        if (!isStylePhone8) {
            resultWidth = (int) (this.getResources().getDisplayMetrics().widthPixels * SIZE_PERCENT / 100f);
        } else {
            resultWidth = this.getResources().getDisplayMetrics().widthPixels;
        }

        int resultHeight = (int) (this.getResources().getDisplayMetrics().widthPixels * ARROW_HEIGHT_PERCENT / 100f);

        // Flag 1 is ANTI_ALIAS_FLAG, which smooths the rounded corners.
        Paint paint = new Paint(1);
        if (SettingsPrefs.isLauncherThemeEnabled(this.getContext())) {
            paint.setColor(Color.parseColor("#bbbbbb"));
        } else {
            paint.setColor(Color.parseColor("#252525"));
        }

        Bitmap resultBitmap = Bitmap.createBitmap(resultWidth, resultHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);

        if (!isStylePhone8) {
            float fullWidth = (float) resultWidth;
            float cornerRadius = fullWidth / 11.0f;
            float right = fullWidth;
            RectF rect = new RectF(0.0f, 0.0f, right, (float) resultHeight);
            if (bitmap != null) {
                // The opaque rounded rect acts as a mask: with SRC_IN the stretched crop keeps
                // only pixels where the rect was drawn, which gives rounded corners. The xfermode
                // is cleared afterwards so the tint pass draws normally.
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(bitmap, new Rect(width, height, bitmap.getWidth() - width, height + offset), new Rect(0, 0, resultWidth, resultHeight), paint);
                paint.setXfermode(null);
            }
            // Alpha 90 of 255 overlays the theme colour at about 35% over the image.
            paint.setAlpha(90);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        } else {
            if (bitmap != null) {
                // Flag 2 is FILTER_BITMAP_FLAG, which smooths the upscaling of the small crop.
                paint.setFlags(2);
                canvas.drawBitmap(bitmap, new Rect(width, height, bitmap.getWidth() - width, height + offset), new Rect(0, 0, resultWidth, resultHeight), paint);
            }
            paint.setAlpha(90);
            // drawPaint fills the whole canvas, so this style gets a full rectangular tint with no
            // rounded corners.
            canvas.drawPaint(paint);
        }

        // what is set to 1, but handleBitmapMessage does not read it.
        Message message = new Message();
        message.what = 1;
        message.obj = resultBitmap;
        this.handler.sendMessage(message);
    }
}
