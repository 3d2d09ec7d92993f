/*
 * refresh reads the stored weather and rebuilds three parallel lists (hour label, icon bitmap or
 * null, temperature text) for at most the first five hourly entries, then invalidates. onDraw lays
 * each index out in one of several equal-width columns. Each loop pass adds exactly one entry to
 * every list, so they stay index-aligned for onDraw. The constructor calls refresh so the first
 * draw already has data.
 */
package app.widget5;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item.Hourly;
import ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item.ItemWeather;

import app.prefs.LauncherUtils;
import app.prefs.SettingsPrefs;

/**
 * Wide forecast widget: the next five hours side by side, each its hour, weather icon and
 * temperature (Celsius unless the setting says Fahrenheit).
 */
public class WeatherIconView extends BaseWidgetView {
    public final ArrayList<String> hours = new ArrayList<>();
    public final ArrayList<Bitmap> icons = new ArrayList<>();
    public final ArrayList<String> temps = new ArrayList<>();
    public final RectF iconRect = new RectF();

    public WeatherIconView(Context context) {
        super(context);
        size = 2;
        type = 2;
        refresh();
    }

    @Override
    public void refresh() {
        ItemWeather weather = SettingsPrefs.getWeather(getContext());
        // Without weather data the last forecast stays.
        if (weather == null || weather.getHourly() == null) {
            return;
        }
        hours.clear();
        icons.clear();
        temps.clear();
        // A true value means Celsius here; the temperature is rounded either way.
        boolean celsius = SettingsPrefs.isTempValueEnabled(getContext());
        SimpleDateFormat format = new SimpleDateFormat("HH", Locale.getDefault());
        List<Hourly> hourly = weather.getHourly();
        for (int i = 0; i < hourly.size() && i < 5; i++) {
            Hourly hour = hourly.get(i);
            // getDt is in seconds, so it is multiplied by 1000 for Date and shown as a two-digit
            // 24-hour value in the device's time zone.
            hours.add(format.format(new Date(hour.getDt() * 1000L)));
            if (hour.getWeather() != null && !hour.getWeather().isEmpty()) {
                icons.add(LauncherUtils.loadAssetBitmap(getContext(), "weather/" + hour.getWeather().get(0).getIcon() + ".png"));
            } else {
                // Adding null keeps the lists aligned; onDraw then skips the icon but still draws
                // that column's hour and temperature.
                icons.add(null);
            }
            // For 20.4 this gives 20 in Celsius, or 20.4 * 1.8 + 32 = 68.72, rounded to 69, in
            // Fahrenheit.
            int temp = celsius ? Math.round(hour.getTemp()) : Math.round(hour.getTemp() * 1.8f + 32);
            temps.add(temp + "°");
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hours.isEmpty()) {
            return;
        }
        float width = getWidth();
        float height = getHeight();
        float column = width / hours.size();
        // In a 1000x400 view with five columns, column is 200 and the icon is min(140, 120) = 120
        // px.
        float iconSize = Math.min(column * 0.7f, height * 0.3f);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(height * 0.13f);
        for (int i = 0; i < hours.size(); i++) {
            float cx = column * i + column / 2;
            // The hour baseline is at 28% of the height, the icon top at 36% and the temperature
            // baseline at 86%.
            canvas.drawText(hours.get(i), cx, height * 0.28f, paint);
            Bitmap icon = icons.get(i);
            if (icon != null) {
                iconRect.set(cx - iconSize / 2, height * 0.36f, cx + iconSize / 2, height * 0.36f + iconSize);
                canvas.drawBitmap(icon, null, iconRect, null);
            }
            canvas.drawText(temps.get(i), cx, height * 0.86f, paint);
        }
        paint.setTextAlign(Paint.Align.LEFT);
    }
}
