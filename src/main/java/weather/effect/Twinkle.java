/*
 * Draws one star at a random point. In the upper two fifths of the screen it pulses with a blurred
 * halo whose radius advance swings up and down. Lower down it stays a plain dot whose alpha falls
 * with height.
 */
package weather.effect;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item.ItemWeather;

import java.util.Random;

public class Twinkle extends WeatherEffect
{
	// position property and radius
	private final float posX, posY;
	private final float radius;
	private final float maxBlur;
	private float blur;
	private int direction = 1;
	private final Paint paint;
	private boolean blurEnabled;	
	
	public Twinkle(Context context, ItemWeather weather)
	{
		super(weather);

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Random random = new Random();
		
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);

		int width = context.getResources().getDisplayMetrics().widthPixels;
		int height = context.getResources().getDisplayMetrics().heightPixels;
		posX = new Random().nextInt(width);
		posY = new Random().nextInt(height);
		// For a 1080 px width, radius is 1.4 to 4.4 and maxBlur is 2 to 11. Widths under 240 make
		// nextInt throw.
		radius = new Random().nextInt(width / 240) + 1.4f;
		maxBlur = new Random().nextInt(width / 100) + 2;
		blur = (random.nextInt(100) * maxBlur) / 100;

		// enable blurring of upper 2/5 of the screen
		blurEnabled = posY > (2 * height) / 5f ? false : true;
		
		if (!blurEnabled)
			paint.setAlpha(105 - (int)(((posY-(2*height)/5f)*100) / ((3*height)/5f)));
	}

	@Override
	public void refresh()
	{

		// do nothing
	}
	
	@Override
	public void draw(Canvas canvas)
	{
		// Clears the previous frame's blur so the core dot is drawn sharp.
		paint.setMaskFilter(null);
		canvas.drawCircle(posX, posY, radius, paint);
		
		// add blur if needed
        if (blur > 0 && blurEnabled) {
        	paint.setMaskFilter(new BlurMaskFilter(blur * 2, BlurMaskFilter.Blur.NORMAL));
			canvas.drawCircle(posX, posY, radius, paint);
        }
        

	}

	@Override
	public void advance()
	{
		
		if (blurEnabled) {
			// Blur moves 0.1 per call between 0 and maxBlur and turns back at each end.
			blur = blur + ((float)direction / 10);
			if (blur <= 0) direction = 1;
			else if (blur >= maxBlur) direction = -1;
		}
	}
}
