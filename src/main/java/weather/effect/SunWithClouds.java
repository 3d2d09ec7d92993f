/*
 * Draws a spinning sun with a larger light halo on a time-of-day arc, with two cloud layers over
 * it that slide sideways at different speeds. advance grows drift and rotation, and draw reads
 * both each frame. refresh recycles all four bitmaps, after which draw returns at once.
 */
package weather.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item.ItemWeather;

import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;

import weather2.BitmapPlacement;

public class SunWithClouds extends WeatherEffect
{
	private float drift;
	private float rotation;
	private Bitmap sunBitmap;
	private Bitmap sunLightBitmap;
	private Bitmap nearCloudBitmap;
	private Bitmap farCloudBitmap;
	private final RectF bounds;
	private final Paint paint;
	private final Calendar calendar;
	private final BitmapPlacement nearCloud;
	private final BitmapPlacement farCloud;

	public SunWithClouds(Context context, ItemWeather weather)
	{
		super(weather);

		// force an initial value of drift and rotation
		drift = 0f;
		bounds = new RectF();
		rotation = 30f;
		
		// load placement bitmap(s)
		sunBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ios_im_sun);
		sunLightBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ios_im_sun_light_2);
		nearCloudBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ios_c1);
		farCloudBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ios_c2);

		// force effect initialization
		advance();
		
		calendar = Calendar.getInstance();
		TimeZone zone = TimeZone.getDefault();
		zone.setRawOffset(weather.getTimezoneOffset()*1000);
		calendar.setTimeZone(zone);
		
		paint = new Paint();
		paint.setAlpha(50);
		//set initial cloud position and width percentage
		nearCloud = new BitmapPlacement(40, 40, new Random().nextInt(40)+60, nearCloudBitmap);
		farCloud = new BitmapPlacement(40, 40, new Random().nextInt(50)+60, farCloudBitmap);
	}

	@Override
	public void refresh()
	{
		if(sunBitmap != null) {
			sunBitmap.recycle();
			sunBitmap = null;
		}
		if(sunLightBitmap != null) {
			sunLightBitmap.recycle();
			sunLightBitmap = null;
		}
		if(nearCloudBitmap != null) {
			nearCloudBitmap.recycle();
			nearCloudBitmap = null;
		}
		if(farCloudBitmap != null) {
			farCloudBitmap.recycle();
			farCloudBitmap = null;
		}
	}

	@Override
	public void draw(Canvas canvas)
	{
		// check for missing bitmap(s)
		if(sunBitmap == null || sunLightBitmap == null ||
		   nearCloudBitmap == null || farCloudBitmap == null)
			return;
		
			// create sun light bounds at 3/2 of the canvas width
			final float canvasWidth = canvas.getWidth();
			final float r = (float) (canvasWidth/(Math.sin(Math.toRadians(45.0f)) * 2));
			 
			final float canvasHeight = canvasWidth * (3f / 2f);
			
			// The halo square is 1.5 canvas widths wide and shifted right and down by 19.7% of
			// that size. For a 1000 px canvas it is 1500 px wide and centred at (795.5, 295.5).
			final float mOrientationX = 19.7f * canvasHeight/100;
			final float mOrientationY = mOrientationX;;
			bounds.set((canvasWidth - canvasHeight) / 2f+mOrientationX,
					 -canvasHeight / 2f+mOrientationY, canvasWidth -
					(canvasWidth - canvasHeight) / 2f+mOrientationX,
					 canvasHeight / 2f+mOrientationY);

			
			// draw sun
			canvas.save();
			int hours = calendar.get(Calendar.HOUR_OF_DAY);
			int minut = calendar.get(Calendar.MINUTE);
			int min = hours*60 + minut;
			min = min - (6*60);
			if (min<0) min = 0;
			float angle = -75 + min /4.8f;
			canvas.rotate(angle, canvasWidth/2, r);
			
			// This turn applies only to the halo. The next turn subtracts rotation and drift, so
			// the sun disc's net turn on the arc is -drift.
			canvas.rotate(rotation, canvasWidth/2, 0);
			
			canvas.drawBitmap(sunLightBitmap, null, bounds, null);
			
			canvas.rotate(-drift-rotation, canvasWidth/2, 0);
			// bounds is reused here for the sun disc, a square one canvas width wide centred on
			// the top edge.
			bounds.set(0, -canvasWidth/2, canvasWidth, canvasWidth/2);
			canvas.drawBitmap(sunBitmap, null, bounds, null);
			canvas.restore();
			
			// draw clouds			
			canvas.save();

			// The two translations add up, so the far cloud shifts by drift/2 and the near cloud
			// by the full drift.
			canvas.translate(drift/2, 0);
			farCloud.placeInRect(bounds, canvasWidth);
			// Both clouds share one paint, so alpha is set before each draw.
			paint.setAlpha(50);
			canvas.drawBitmap(farCloudBitmap, null, bounds, paint);
			canvas.translate(drift/2, 0);
			nearCloud.placeInRect(bounds, canvasWidth);
			paint.setAlpha(190);
			canvas.drawBitmap(nearCloudBitmap, null, bounds, paint);
			
			canvas.restore();

		
		
	}

	@Override
	public void advance()
	{
		// Each call adds 0.01 to drift and 0.02 to rotation, which starts at 30.
		drift = drift + 0.01f;
		rotation = rotation + 0.02f;

	}

}
