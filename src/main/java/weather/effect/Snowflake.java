package weather.effect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import util.MathUtils;
import ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item.ItemWeather;

import java.util.Random;

public class Snowflake extends WeatherEffect
{
	private final Path path = new Path();
	private final Paint paint;
	
	// position and speed vectors
	private float posX, posY;
	private float speedX, speedY;
	private float size, angle, spin;
	
	// random generation helper
	private final Random random = new Random();
	
	// screen properties
	private final float screenWidth;
	private final float screenHeight;
	
	// transparency trigger and step
	private int alphaStep;
	private int maxAlpha;
	
	/**
	 * Screen size is read once; reset() needs widthPixels of at least 250, or a nextInt bound
	 * becomes zero and throws. Overwriting posY after reset() spreads the first flakes over the
	 * whole height instead of starting them all near the top.
	 */
	public Snowflake(Context context, ItemWeather weather)
	{
		super(weather);
		
		// set screen properties
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		
		// set paint style and color
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
		
		// initialize snowflake position/speed/angle
		reset();
		
		// start at a random height on the screen
		posY = random.nextInt((int)screenHeight);
	}

	@Override
	public void refresh()
	{
		// nothing to do
	}

	@Override
	public void draw(Canvas canvas)
	{
		canvas.save();
		canvas.translate(posX, posY);
		// Translating first puts the path origin at the flake, so rotating about (size/2, size/2)
		// spins it about its own centre.
		canvas.rotate(angle, size/2, size/2);
		canvas.drawPath(path, paint);
		canvas.restore();
	}

	@Override
	public void advance()
	{
		// advance position and angle
		posX += speedX;
		posY += speedY;
		angle += spin;
		
		// get and modify alpha value
        int paintAlpha = paint.getAlpha();
        int newAlpha = 0;
        
        // ramp up transparency of new snowflakes
        if (posY < (2*screenHeight)/5) {
        	// In the upper 2/5 the alpha climbs by maxAlpha (2..6) each frame, capped at
        	// alphaStep.
        	newAlpha = paintAlpha + maxAlpha;
        	if (newAlpha>alphaStep) newAlpha=alphaStep;
        } else {
        	// Below that the alpha falls linearly from alphaStep, losing 256 over the remaining
        	// 3/5. For example, with height 1000, posY 700 and alphaStep 200 it is 200 -
        	// 300*256/600 = 72. Low positions go negative, hence the clamp.
        	newAlpha = (int) ((alphaStep) - ((posY-(2*screenHeight)/5) * 256) / ((3*screenHeight)/5));
        }
        
        // validate range
        if( newAlpha < 0 ) newAlpha = 0;
        else if ( newAlpha > 256) newAlpha = 255;
        
        // apply paint opacity
		paint.setAlpha(newAlpha);
		
		// reset snowflake if out of range
		if (posY >= screenHeight+size || (speedX>=0 && posX>screenWidth) || (speedX<=0 && posX<-size))
			reset();
		
	}

	public final void setup()
	{
		// nothing to do
	}
	
	

	/**
	 * Picks a new size, velocity, opacity, gradient and shape. The flake restarts at or above the
	 * top with alpha 0, so it fades in again.
	 */
	public final void reset()
	{

		// set snowflake size
		size = (screenWidth/90) + random.nextInt((int)(screenWidth/30));

		// set snowflake speed
		if (random.nextInt(2) == 0) speedX = random.nextInt(200)/80f;
		else speedX = (random.nextInt(200) - 200)/80f;
		
		// set snowflake position
		posX = random.nextInt((int)screenWidth);
		// The flake starts between 3*size above the top edge and width/4 - 3*size below it.
		posY = random.nextInt((int)(screenWidth/4)) - (3*size);
		
		// set snowflake vertical speed
		speedY = (screenWidth/250) + (random.nextInt((500)))/100f;
		
		// set snowflake rotation properties
		spin = MathUtils.scaleAndAdd(random.nextInt(100), 0.8f, 100f, 0.4f);
			
		// set snowflake paint opacity
		alphaStep = 40 + random.nextInt(256-40);
		// alphaStep (40..255) is the peak opacity; maxAlpha (2..6) is the fade-in increment per
		// frame.
		maxAlpha = 2 + random.nextInt(5);
		
		// set size dependent color gradient
		String iconId   = weather.getCurrent().getWeather().get(0).getIcon();
		// Icon ids containing "n" get the gradient with the dimmer centre. get(0) throws if the
		// weather list is empty.
		if (iconId.contains("n")) {
			int[] color = new int[] {Color.parseColor("#efffffff"), Color.parseColor("#a0ffffff"), Color.parseColor("#60ffffff"), Color.parseColor("#20ffffff"), Color.parseColor("#05ffffff")};
			// The gradient uses path coordinates centred on the flake, so it follows the translate
			// in draw. It is rebuilt here because size has changed.
			paint.setShader(new RadialGradient(size/2, size/2, size/2, 
					color, 
					null, 
					Shader.TileMode.CLAMP));
		} else {
			int[] color = new int[] {Color.WHITE, Color.parseColor("#eaffffff"), Color.parseColor("#a0ffffff"), Color.parseColor("#40ffffff"), Color.parseColor("#05ffffff")};
			paint.setShader(new RadialGradient(size/2, size/2, size/2, 
					color, 
					null, 
					Shader.TileMode.CLAMP));
		}
		// set stroke width
		paint.setStrokeWidth(random.nextInt((int)(screenWidth/250))+2f);
		// This is set after the shader so every reset flake starts invisible and advance ramps it
		// up.
		paint.setAlpha(0);

		// define snowflake path
		path.reset();
		// Shape 0 is a circle, 1 two crossed ovals, 2 a flat horizontal oval, and 3 four circles
		// centred on the box edges that reach size/2 beyond it.
		int shape = random.nextInt(4);
		if (shape == 0) {
			path.addCircle(size/2, size/2, size/2, Path.Direction.CW);
		} else if (shape == 1) {
			path.addOval(0, size/4, size, 3*size/4, Path.Direction.CW);
			path.addOval(size/4, 0, 3*size/4, size, Path.Direction.CW);
		} else if (shape == 2) {
			path.addOval(0, (2 * size / 5), size, (3 * size / 5), Path.Direction.CW);
		} else if (shape ==3) {
			path.addCircle(0, size / 2, size / 2, Path.Direction.CW);
			path.addCircle(size / 2, 0, size / 2, Path.Direction.CW);
			path.addCircle(size, size / 2, size / 2, Path.Direction.CW);
			path.addCircle(size / 2, size, size / 2, Path.Direction.CW);
		}
			
	}
}
