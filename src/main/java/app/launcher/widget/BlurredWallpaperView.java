/*
 * Produces a blurred backdrop from the home layout. The layout is drawn into a bitmap one eighth
 * of the screen size and darkened, then blurred on a worker thread, and the outcome is posted back
 * through a handler. Message 1 shows the blurred bitmap and message 2 shows a default drawable;
 * handleRenderResult clears the blurring flag in both cases so the next request can run. setOrg
 * must supply the layout first, and a render is requested each time the view becomes visible.
 */
package app.launcher.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import ios.laucherforandroid.ioslauncherforandroid.R;

import app.home.HomeLayout;
import app.prefs.LauncherUtils;
import app.prefs.SettingsPrefs;

/**
 * Shows a blurred snapshot of the home layout. It is drawn into a bitmap one eighth of the screen
 * size and blurred on a worker thread.
 */
public class BlurredWallpaperView extends ImageView {

    /**
     * Draws into sourceBitmap; it is created together with that bitmap in scheduleRender and
     * reused by every later render.
     */
    public Canvas bitmapCanvas;
    public boolean blurring;
    public Bitmap blurredBitmap, sourceBitmap;
    public HomeLayout wallpaper;
    /**
     * Width at index 0 and height at index 1, taken from saved sizes, with each zero entry
     * replaced by the display metrics.
     */
    public final int[] screenSize;
    /**
     * Built with only a callback, so it delivers on the looper of the thread that constructed the
     * view; the worker thread reports back through it.
     */
    public final Handler handler;

    public BlurredWallpaperView(Context context) {
        super(context);
        screenSize = SettingsPrefs.getSavedSizes(getContext());
        if (screenSize[0] == 0) {
            screenSize[0] = context.getResources().getDisplayMetrics().widthPixels;
        }
        if (screenSize[1] == 0) {
            screenSize[1] = context.getResources().getDisplayMetrics().heightPixels;
        }
        setScaleType(ScaleType.CENTER_CROP);
        handler = new Handler(new Handler.Callback() {
            @Override
            public final boolean handleMessage(Message message) {
                return handleRenderResult(message);
            }
        });
    }

    /**
     * Runs on the UI thread; the blur itself runs on a worker thread. A missing or unmeasured
     * layout reports failure without drawing.
     */
    public void renderBlur() {
        if (wallpaper != null && wallpaper.getWidth() != 0) {
            try {
                int save = bitmapCanvas.save();
                // scale layout wallpaper to fit in hidden render bitmap
                try {
                    // Maps screen coordinates onto the small bitmap: a 1080 x 2160 screen gives a
                    // 135 x 270 bitmap and a scale of 0.125 on both axes.
                    bitmapCanvas.scale((sourceBitmap.getWidth() * 1.0f) / screenSize[0], (sourceBitmap.getHeight() * 1.0f) / screenSize[1]);

                    if (wallpaper.getWallpaperNull()) {
                        bitmapCanvas.drawColor(Color.parseColor("#73A6C8"));
                    }
                    wallpaper.draw(bitmapCanvas);
                    bitmapCanvas.restoreToCount(save);
                } catch (Exception e) {
                    // The scale is undone on failure too, so the darkening fill below and later
                    // renders are not drawn scaled.
                    bitmapCanvas.restoreToCount(save);
                }
                // Applied after the restore, so the translucent black covers the whole bitmap on
                // top of the drawn layout.
                bitmapCanvas.drawColor(Color.parseColor("#36000000"));
                new Thread(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            // blurredBitmap is written here and read in handleRenderResult only
                            // after message 1 arrives.
                            blurredBitmap = LauncherUtils.blurBitmap(sourceBitmap, 1f, 10);
                            handler.sendEmptyMessage(1);
                        } catch (Exception e) {
                            handler.sendEmptyMessage(2);
                        }
                    }
                }).start();
            } catch (Exception e) {
                handler.sendEmptyMessage(2);
            }
        } else {
            handler.sendEmptyMessage(2);
        }
    }

    public boolean handleRenderResult(Message message) {
        blurring = false;
        if (message.what == 1) {
            if (blurredBitmap != null) {
                setImageBitmap(blurredBitmap);
            }
        } else {
            setImageResource(R.drawable.ios_im_bg_def_blur);
        }
        return true;
    }

    public final void scheduleRender() {
    	try {
            if (sourceBitmap == null && screenSize[0] > 0 && screenSize[1] > 0) {
                // Math.max keeps each side at least 1 px when a screen dimension is below 8.
                sourceBitmap = Bitmap.createBitmap(Math.max(1, screenSize[0] / 8), Math.max(1, screenSize[1] / 8), Bitmap.Config.ARGB_8888);
                if (sourceBitmap == null) {
                    handler.sendEmptyMessage(2);
                    return;
                } else {
                    bitmapCanvas = new Canvas(sourceBitmap);
                }
            }
            if ((sourceBitmap == null || bitmapCanvas == null)) {
                handler.sendEmptyMessage(2);
            } else if (!blurring) {
                blurring = true;
                renderBlur();
            }
        } catch (OutOfMemoryError e) {
            if (bitmapCanvas != null) {
                bitmapCanvas = null;
            }
            if (sourceBitmap != null) {
                sourceBitmap.recycle();
                sourceBitmap = null;
            }
            handler.sendEmptyMessage(2);
        }
    }

	public void setOrg(HomeLayout layout) {
		this.wallpaper = layout;		
	}
	
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (visibility == View.VISIBLE) {
			scheduleRender();
		}
	}
}
