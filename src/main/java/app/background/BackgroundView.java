package app.background;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.prefs.SettingsPrefs;

import ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item.ItemWeather;

import weather.WeatherDrawer;
import weather2.WeatherView;

/**
 * Face of the weather widget on the home screen: the condition's animated backdrop, with the
 * weather drawn over it and into the widget's icon by size (2x2 today, 4x2 today and the coming
 * hours, 4x4 the forecast). In edit mode the animation stops; release stops it for good.
 */
public class BackgroundView extends WeatherView {
    public Bitmap bitmap;
    public final Rect bounds = new Rect();

    public BackgroundView(Context context) {
        super(context);
    }

    /**
     * Draws the stored weather into icon for a widget of sizeView cells; without data the icon
     * keeps what it shows.
     */
    public void bind(ImageView icon, int sizeView) {
        ItemWeather weather = SettingsPrefs.getWeather(getContext());
        if (weather == null) {
            return;
        }
        setDataWeather(weather);
        if (sizeView == 4) {
            bitmap = WeatherDrawer.createTodayBitmap(getContext(), weather, this, null);
        } else if (sizeView == 8) {
            bitmap = WeatherDrawer.createHourlyBitmap(getContext(), weather, this, null);
        } else {
            bitmap = WeatherDrawer.createForecastBitmap(getContext(), weather, this, null);
        }
        icon.setImageBitmap(bitmap);
    }

    /**
     * The weather that bind drew goes over the animated backdrop, scaled to the widget.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            bounds.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(bitmap, null, bounds, null);
        }
    }

    public Drawable getBgDrawable() {
        return getBackground();
    }

    public void setEditMode(boolean editMode) {
        if (editMode) {
            stopAnimation();
        } else {
            startAnimation();
        }
    }

    public void release() {
        stopAnimation();
    }
}
