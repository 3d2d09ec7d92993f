/*
 * Stacks three full-size layers (a weather animation, an image view for wallpaper, picture,
 * gradient or emoji art, and a blur overlay on top) and picks which are visible from the numeric
 * type given to setBackground. Type 0 shows the system wallpaper, 2 shows the weather view, and 4
 * renders emoji art on a worker thread and hands the bitmap back through the handler. Other types
 * show an image path, a gradient or the bundled default. The slide and offset methods move the
 * visible lower layer together with the blur, and the weather methods act only while the weather
 * view is visible.
 */
package ios.launcher.background;

import androidx.core.content.ContextCompat;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.github.mmin18.widget.RealtimeBlurView;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemBackground;
import ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item.ItemWeather;

import app.prefs.LauncherUtils;
import app.prefs.SettingsPrefs;
import weather2.WeatherView;

public class BackgroundLayout extends RelativeLayout {

    /**
     * Last type given to setBackground; nextBackgroundImage acts only when it is 5.
     */
    public int type;
    public final ImageView wallpaperView;
    public final WeatherView weatherView;
    public final RealtimeBlurView blurView;
    /**
     * Latest emoji render, swapped in by drawEmojiBitmap and recycled when the emoji list is null
     * or empty; both paths hold this instance's lock.
     */
    public Bitmap bitmap;
    public ios_ItemBackground background;
    /**
     * Position in background.path; loadBackgroundImage wraps it to 0 once it reaches the list
     * size.
     */
    public int pathIndex = 0;

    /**
     * Bound to the looper of the thread that constructs the view, so emoji renders posted from
     * worker threads reach the ImageView on that thread.
     */
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return BackgroundLayout.this.onEmojiRendered(msg);
        }
    });

    public BackgroundLayout(Context context) {
        super(context);

        setPadding(0, 1, 0, 1);

        weatherView = new WeatherView(context);
        weatherView.setVisibility(GONE);
        // -1 is MATCH_PARENT; children added later draw above earlier ones, so the weather view
        // sits beneath the wallpaper and the blur is topmost.
        addView(weatherView, -1, -1);

        wallpaperView = new ImageView(context);
        wallpaperView.setImageResource(R.drawable.ios_im_bg_def);
        wallpaperView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(wallpaperView, -1, -1);

        // Inflated without a parent, so the addView call below supplies its size.
        blurView = (RealtimeBlurView) LayoutInflater.from(context).inflate(R.layout.ios_layout_blur, null);
        blurView.setOverlayColor(Color.parseColor("#1f121212"));
        blurView.setvRoot(this);
        addView(blurView, -1, -1);

    }

    /**
     * The system wallpaper is read only with READ_EXTERNAL_STORAGE granted; without it, or on a
     * null drawable, the bundled default is shown.
     */
    private void getWallpaper() {
        blurView.setVisibility(VISIBLE);
        wallpaperView.setVisibility(VISIBLE);
        weatherView.setVisibility(GONE);
        weatherView.updateParticles();

        Drawable wallpaper = null;
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(getContext());
            wallpaper = wallpaperManager.getDrawable();
        }

        if (wallpaper != null) {
            wallpaperView.setImageDrawable(wallpaper);
        } else {
            wallpaperView.setImageResource(R.drawable.ios_im_bg_def);
        }
    }

    public void setBlurAlpha(float alpha) {
        blurView.setAlpha(alpha);
    }

    /**
     * Type and background are stored before branching so later calls to nextBackgroundImage and
     * loadBackgroundImage see them.
     */
    public void setBackground(final int type, final ios_ItemBackground background) {
        this.type = type;
        this.background = background;

        if (type == 0) {
            getWallpaper();

        } else if (type == 2) { // Weather
            blurView.setVisibility(VISIBLE);
            weatherView.setVisibility(VISIBLE);
            wallpaperView.setVisibility(GONE);

            ItemWeather weatherData = SettingsPrefs.getWeather(getContext());
            // With no saved weather the view keeps whatever data it had before.
            if (weatherData != null) {
                weatherView.setDataWeather(weatherData);
            }

        } else if (type == 4) { // Emoji
            weatherView.setVisibility(GONE);
            wallpaperView.setVisibility(VISIBLE);
            blurView.setVisibility(VISIBLE);

            // Missing emoji data frees the old render; the image is detached from the view before
            // recycling, and the lock is the one drawEmojiBitmap holds, so a render in progress
            // finishes first.
            if (background == null || background.arrEmoji == null) {
                synchronized (this) {
                    if (bitmap != null) {
                        wallpaperView.setImageDrawable(null);
                        bitmap.recycle();
                    }
                    bitmap = null;
                }
                return;
            }
            if (background.arrEmoji.size() > 0) {
                // Each call starts a new thread; the synchronized drawEmojiBitmap makes them run
                // one after another, and they share this background object.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        drawEmojiBitmap(background);
                    }
                }).start();
            } else {
                synchronized (this) {
                    if (bitmap != null) {
                        wallpaperView.setImageDrawable(null);
                        bitmap.recycle();
                    }
                    bitmap = null;
                }
            }

        } else {
            if (background != null) {
                blurView.setVisibility(VISIBLE);
                wallpaperView.setVisibility(VISIBLE);
                weatherView.setVisibility(GONE);
                weatherView.updateParticles();

                loadBackgroundImage();
            } else {
                blurView.setVisibility(VISIBLE);
                wallpaperView.setVisibility(VISIBLE);
                weatherView.setVisibility(GONE);
                weatherView.updateParticles();

                wallpaperView.setImageResource(R.drawable.ios_im_bg_def);
            }
        }

    }

    /**
     * Runs on a worker thread, one render at a time. Each render draws on a copy of the previous
     * bitmap, so when arrColor is null the previous pixels stay under the new emoji. A typeEmoji
     * outside 0..7 draws no emoji but still posts the refresh.
     */
    public synchronized void drawEmojiBitmap(ios_ItemBackground background) {
        //draw bitmap
        Bitmap target;
        if (bitmap == null) {
            int[] sizes = SettingsPrefs.getSavedSizes(getContext());
            // Index 0 is the width and 1 the height of the saved screen size.
            target = Bitmap.createBitmap(sizes[0], sizes[1], Bitmap.Config.ARGB_8888);
        } else {
            // A mutable copy, so the displayed bitmap is not drawn on while the new one is built.
            target = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        Canvas canvas = new Canvas(target);

        //background
        if (background.arrColor != null) {
            final GradientDrawable gradienDraw = LauncherUtils.gradientFromColors(background.arrColor, background.radian, background.angle);
            gradienDraw.setBounds(0, 0, target.getWidth(), target.getHeight());
            gradienDraw.draw(canvas);
        }
        //emoji
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        switch (background.typeEmoji) {
            case 0:
                EmojiDrawer.drawEmojiStyle0(background.arrEmoji, canvas, paint);
                break;
            case 1:
                EmojiDrawer.drawEmojiStyle1(background.arrEmoji, canvas, paint);
                break;
            case 2:
                EmojiDrawer.drawEmojiStyle2(background.arrEmoji, canvas, paint);
                break;
            case 3:
                EmojiDrawer.drawEmojiStyle3(background.arrEmoji, canvas, paint);
                break;
            case 4:
                EmojiDrawer.drawEmojiStyle4(background.arrEmoji, canvas, paint);
                break;
            case 5:
                EmojiDrawer.drawEmojiStyle5(background.arrEmoji, canvas, paint);
                break;
            case 6:
                EmojiDrawer.drawEmojiStyle6(background.arrEmoji, canvas, paint);
                break;
            case 7:
                EmojiDrawer.drawEmojiStyle7(background.arrEmoji, canvas, paint);
                break;
            default:
                break;
        }

        // Becomes the base for the next render, then goes to the handler thread with what 1000 for
        // display.
        bitmap = target;
        handler.obtainMessage(1000, target).sendToTarget();
    }

    public boolean onEmojiRendered(Message msg) {
        if (msg.what == 1000) {
            Bitmap rendered = (Bitmap) msg.obj;
            // The render may have been recycled by setBackground between posting and handling.
            if (rendered != null && !rendered.isRecycled()) {
                wallpaperView.setImageBitmap(rendered);
            }
        }
        // Returning true consumes every message, including codes other than 1000.
        return true;
    }

    public void updateWeatherView() {
        if (weatherView.getVisibility() == VISIBLE) {
            weatherView.updateParticles();
        }
    }

    public void pauseWeatherView() {
        if (weatherView.getVisibility() == VISIBLE) {
            weatherView.stopAnimation();
        }
    }

    public void resumeWeatherView() {
        if (weatherView.getVisibility() == VISIBLE) {
            weatherView.startAnimation();
        }
    }

    public void nextBackgroundImage() {
        // With three paths, index 2 becomes 3 and loadBackgroundImage wraps it to 0.
        if (type == 5 && background != null && background.path != null && background.path.size() >= 2) {
            pathIndex += 1;
            loadBackgroundImage();
        }
    }

    public void slideOutLayers() {
        if (weatherView.getVisibility() != GONE) {
            // Only the visible lower layer moves, and the blur fades to alpha 0 over the same 400
            // ms.
            weatherView.animate().translationY(0).setDuration(400).start();
        } else {
            wallpaperView.animate().translationY(0).setDuration(400).start();
        }

        blurView.animate().translationY(0).alpha(0).setDuration(400).start();
    }

    public void slideInLayers(boolean resume) {
        if (!resume) {
            if (weatherView.getVisibility() != GONE) {
                // Slides the layers down by the view's height while the blur fades in.
                weatherView.animate().translationY(getHeight()).setDuration(400).start();
            } else {
                wallpaperView.animate().translationY(getHeight()).setDuration(400).start();
            }

            blurView.animate().translationY(getHeight()).alpha(1).setDuration(400).start();
        } else {
            if (weatherView.getVisibility() != GONE) {
                // No property is set here, so in the resume case only the blur changes.
                weatherView.animate().setDuration(400).start();
            } else {
                wallpaperView.animate().setDuration(400).start();
            }

            blurView.animate().alpha(1).setDuration(400).start();
        }
    }

    /**
     * Layers move up by the offset: 120 gives a translationY of -120.
     */
    public void setLayersOffset(float offset) {
        if (weatherView.getVisibility() != GONE) {
            weatherView.setTranslationY(-offset);
        } else {
            wallpaperView.setTranslationY(-offset);
        }

        blurView.setTranslationY(-offset);
    }

    public void resetLayersOffset() {
        if (weatherView.getVisibility() != GONE) {
            weatherView.setTranslationY(0);
        } else {
            wallpaperView.setTranslationY(0);
        }

        blurView.setTranslationY(0);
        // Unlike slideOutLayers, this hides the blur at once.
        blurView.setAlpha(0);
    }

    /**
     * Needs a non-null background; both callers check that first. Paths win over colors, and
     * colors win over the default image.
     */
    public final void loadBackgroundImage() {
        if (background.path != null && !background.path.isEmpty()) {
            if (pathIndex >= background.path.size()) {
                pathIndex = 0;
            }
            // Glide loads the file asynchronously into the view.
            com.bumptech.glide.Glide.with(getContext()).load(background.path.get(pathIndex)).into(wallpaperView);

        } else if (background.arrColor != null && !background.arrColor.isEmpty()) {
            wallpaperView.setImageDrawable(LauncherUtils.gradientFromColors(background.arrColor, background.radian, background.angle));

        } else {
            wallpaperView.setImageResource(R.drawable.ios_im_bg_def);
        }
    }

}
