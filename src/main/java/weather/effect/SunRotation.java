/*
 * Draws a sun bitmap that spins slowly about its own centre while swinging along an arc set by the
 * hour and minute of a calendar in the weather's timezone offset. Once refresh recycles the
 * bitmap, draw paints nothing.
 */
package weather.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item.ItemWeather;

import java.util.Calendar;
import java.util.TimeZone;

public class SunRotation extends WeatherEffect
{
	private float rotation;
	private Bitmap sunBitmap;
	private final RectF bounds;
	private final Calendar calendar;
	public SunRotation(Context context, ItemWeather weather)
	{
		super(weather);

		// force an initial value of rotation
		bounds = new RectF();
		rotation = 0f;
		
		// load placement bitmap(s)
		sunBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ios_im_sun);

		// force effect initialization
		advance();
		
		calendar = Calendar.getInstance();
		TimeZone zone = TimeZone.getDefault();
		// The offset is multiplied by 1000 because setRawOffset takes milliseconds.
		zone.setRawOffset(weather.getTimezoneOffset()*1000);
		calendar.setTimeZone(zone);
	}

	@Override
	public void refresh()
	{
		if(sunBitmap != null) {
			sunBitmap.recycle();
			sunBitmap = null;
		}
	}

	@Override
	public void draw(Canvas canvas)
	{
		
		if(sunBitmap != null) {
			final float canvasWidth = canvas.getWidth();
			
			final float distance = canvasWidth / 2f;
			// A square one canvas width wide, centred on the top edge, so (distance, 0) is the
			// sun's centre and the spin pivot.
			bounds.set(0, -canvasWidth/2, canvasWidth, 0+distance);
			canvas.save();
			int hours = calendar.get(Calendar.HOUR_OF_DAY);
			int minut = calendar.get(Calendar.MINUTE);
			int min = hours*60 + minut;
			// minutes since 6:00, mapped to the sun's angle
			min = min - (6*60);
			if (min<0) min = 0;
			// Times before 6:00 clamp to -75; at 4.8 minutes per degree, 12:00 gives 0 and 18:00
			// gives 75.
			float angle = -75 + min /4.8f;
			
			// r is the width divided by √2, about 707 for a 1000 px canvas.
			float r =  (float) (canvasWidth / (Math.sin(Math.toRadians(45.0f)) * 2));
			canvas.rotate(angle, distance, r);
			
			canvas.rotate(rotation, distance, 0);

			canvas.drawBitmap(sunBitmap, null, bounds, null);
			
			canvas.restore();
		}
	}

	@Override
	public void advance()
	{
		rotation = rotation + 0.03f;

	}

}
