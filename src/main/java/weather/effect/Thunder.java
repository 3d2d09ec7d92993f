/*
 * Animates occasional lightning: an idle countdown, then a flash cycle that fades a screen or spot
 * flash and a bolt sprite, cut from an atlas image, in and out. advance drives the cycle. While
 * idle it counts down; when the count drops below zero it calls reset to pick a random position,
 * size, angle, sprite, flash mode and pattern, then starts flashing. draw reads those values on
 * each frame.
 */
package weather.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import app.prefs.LauncherUtils;
import com.google.gson.Gson;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemJsonThunder;
import ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item.ItemWeather;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Random;

public class Thunder extends WeatherEffect
{
	// alpha values for thunders
	private final int[] flashAlphasA = { 0, 50, 150, 200, 255, 255, 200, 150, 50, 0, 0, 0, 255, 0 };
	/**
	 * All three flash arrays have 14 entries, and draw checks flashFrame against flashAlphasA's
	 * length for all of them. B is a single swell, C adds a blink before the swell, and A adds one
	 * after it.
	 */
	private final int[] flashAlphasB = { 0, 50, 150, 200, 255, 255, 200, 150, 50, 0, 0, 0, 0, 0 };
	private final int[] flashAlphasC = { 0, 255, 0, 0, 50, 150, 200, 255, 255, 200, 150, 50, 0, 0 };
	/**
	 * 24 frames: the bolt fades in over five, holds, then fades out to zero.
	 */
	private final int[] boltAlphas = { 10, 50, 150, 200, 255, 255, 255, 255, 255, 240, 225, 210, 195, 170, 155, 130, 115, 100, 85, 60, 45, 30, 15, 0 };
	private final Random random = new Random();
	private final Paint boltPaint, flashPaint;
	private final Rect srcRect;
	private final RectF dstRect;
	private final int screenWidth;
	private boolean flashing;
	private float boltX, boltY, boltWidth;
	private float boltAngle;
	private Bitmap boltBitmap;
	private int countdown, boltFrame, flashFrame;
	private int flashPattern, boltMode, boltIndex;
	private final ArrayList<ios_ItemJsonThunder> thunderFrames;

	public Thunder(Context context, ItemWeather weather)
	{
		super(weather);

		
		boltPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		flashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		srcRect = new Rect();
		dstRect = new RectF();
		
		thunderFrames = new ArrayList<ios_ItemJsonThunder>();

		// load thunder data and bitmap
		thunderFrames.addAll(loadThunderFrames(context, "thunder/thunder_y.json"));
		thunderFrames.addAll(loadThunderFrames(context, "thunder/thunder_b.json"));
		boltBitmap = LauncherUtils.loadAssetBitmap(context, "thunder/thunder.png");
		
		
		// reset below divides screenWidth and passes the result to nextInt, so screenWidth must be
		// set first and must be at least 4.
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		
		// initialize bolt
		reset();
	}

	@Override
	public void refresh()
	{
		if(boltBitmap != null) {
			boltBitmap.recycle();
			boltBitmap = null;
		}
	}

	@Override
	public void draw(Canvas canvas)
	{
		// check if flashing
		if (flashing)
		{
			// draw screen flash
			if (flashFrame < flashAlphasA.length)
			{
				if (flashPattern == 0)
					flashPaint.setAlpha(flashAlphasA[flashFrame]);
				else if (flashPattern == 1)
					flashPaint.setAlpha(flashAlphasB[flashFrame]);
				else
					flashPaint.setAlpha(flashAlphasC[flashFrame]);
				
				// Mode 1 fills the whole canvas with the vertical gradient. Mode 2 moves the
				// radial gradient's origin to the bolt point. Mode 0 draws no flash.
				if (boltMode == 1)
					canvas.drawPaint(flashPaint);
				else if (boltMode == 2)
				{
					canvas.save();
					canvas.translate(boltX, boltY);
					canvas.drawPaint(flashPaint);
					canvas.restore();
				}
			}
			
			// draw bolt
			if (boltFrame < boltAlphas.length)
			{
				// The bolt's top edge is centred on (boltX, boltY), and it rotates about the
				// top-left corner of its box.
				canvas.save();

				// compensate for translation
				canvas.translate(boltX - (boltWidth / 2), boltY);
				
				// set source and destination bounds
				ios_ItemJsonThunder currentFrame = thunderFrames.get(boltIndex);
				srcRect.set(currentFrame.l, currentFrame.t, currentFrame.r, currentFrame.b);
				// Height keeps the source aspect: a 100×300 sprite drawn 200 wide becomes 600
				// tall.
				dstRect.set(0, 0, boltWidth, ((boltWidth * (currentFrame.b - currentFrame.t)) / (currentFrame.r - currentFrame.l)));
				
				// set bolt rotation angle and add 90 degrees to rotated bolts
				if (currentFrame.ro)
					canvas.rotate(boltAngle + 90f, 0, 0);
				else
					canvas.rotate(boltAngle, 0, 0);
					
				// set bolt alpha and draw
				boltPaint.setAlpha(boltAlphas[boltFrame]);
				canvas.drawBitmap(boltBitmap, srcRect, dstRect, boltPaint);
				
				// undo compensation
				canvas.restore();		
			}
		}
		
	}

	@Override
	public void advance()
	{
		if (flashing)
		{
			// increase frame number
			flashFrame++;
			boltFrame++;

			
			// check if reached the end of the thunder
			if (boltFrame >= boltAlphas.length + 2)
			{
				// The cycle ends two frames after the last bolt alpha, so it lasts 26 calls;
				// frames 24 and 25 draw nothing.
				flashing = false;
			}
		}
		else
		{
			// check if it is time for a new thunder
			if (countdown < 0)
			{
				// reset also sets a new countdown of 200 to 349, which stays frozen while
				// flashing.
				reset();
				flashing = true;
			}
			else
			{
				// count down to the next thunder
				countdown--;
			}
		}
	}
	
	// load thunder data from json file
	@SuppressWarnings("unchecked")
	public final ArrayList<ios_ItemJsonThunder> loadThunderFrames(Context context, String file)
	{
		// read bolt positions data
		String json = LauncherUtils.readAssetFile(context, file);
		ArrayList<ios_ItemJsonThunder> array;
		// Empty text, or a null from Gson, gives an empty list, so the caller can addAll without a
		// null check.
		if (!json.isEmpty())
		{
			array = (ArrayList<ios_ItemJsonThunder>) new Gson().fromJson(json, new TypeToken<ArrayList<ios_ItemJsonThunder>>() {}.getType());
			if (array != null)
				return array;
		}
		array = new ArrayList<ios_ItemJsonThunder>();
		
		return array;
	}
	
	// reset thunder parameters
	public final void reset()
	{
		// set thunder variables
		countdown = random.nextInt(150) + 200;
		// For width W, boltX is in [W/4, 3W/4), boltY and boltWidth are in [W/4, W/2), and
		// boltAngle runs from -29 to 30.
		boltX = random.nextInt(screenWidth / 2) + (screenWidth / 4f);
		boltY = (screenWidth / 4f) + random.nextInt(screenWidth / 4);
		boltAngle = 30 - random.nextInt(60);
		// Only the first six frames can be picked, so the combined list needs at least six
		// entries.
		boltIndex = random.nextInt(6);
		boltWidth = (screenWidth / 4f) + random.nextInt(screenWidth / 4);
		flashFrame = 0;
		boltFrame= 0;

		// set screen flash behavior
		boltMode = random.nextInt(3);
		
		// set flash gradient
		if (boltMode == 1)
		{
			flashPaint.setShader(new LinearGradient(0, 0, 0, (3f * screenWidth) / 2f, new int[] { Color.parseColor("#eeffffff"), Color.parseColor("#7effffff"), Color.parseColor("#3effffff"), Color.parseColor("#05ffffff") }, null, Shader.TileMode.CLAMP));
		}
		else if (boltMode == 2)
		{
			// The gradient is centred at the origin, which draw moves to the bolt point; its
			// radius is W/4 plus up to W/10.
			flashPaint.setShader(new RadialGradient(0, 0, (screenWidth / 4f) + random.nextInt(screenWidth / 10), new int[] { Color.parseColor("#eeffffff"), Color.parseColor("#7effffff"), Color.parseColor("#3effffff"), Color.parseColor("#05ffffff") }, null, Shader.TileMode.CLAMP));
		}
		
		// set flash pattern
		flashPattern = random.nextInt(3);
	}
}
