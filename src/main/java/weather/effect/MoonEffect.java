/*
 * Builds a glowing moon bitmap for today's phase once, in the constructor, then draws it near the
 * top, tilted by the phase. Phases other than about 0.5 are shaped by erasing or keeping part of
 * the moon image with a soft-edged circle, and a white outer glow is added. advance() does
 * nothing, and refresh() recycles the bitmap so later draws paint nothing.
 */
package weather.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item.ItemWeather;

public class MoonEffect extends WeatherEffect {

    // 月相
    public final float moonPhase;

    public Bitmap bitmap;

    public final RectF destRect = new RectF();

    public MoonEffect(Context context, ItemWeather weather) {
        super(weather);
        moonPhase = weather.getDaily().get(0).getMoon_phase();
        Bitmap alphaMask;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Phases from 0.49 to 0.51 use the moon image as is; the rest are shaped in a same-sized
        // ARGB mask.
        if (moonPhase < 0.49f || moonPhase > 0.51f) {
            Bitmap baseBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ios_im_moon);
            float pW = baseBitmap.getWidth();
            float pH = baseBitmap.getHeight();
            alphaMask = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            RectF rectF = new RectF(0, 0, baseBitmap.getWidth(), baseBitmap.getHeight());
            Canvas canvas = new Canvas(alphaMask);
            paint.setStyle(Paint.Style.FILL);
            if (moonPhase < 0.5f) {
                // The circle's edge blur grows with the phase; BlurMaskFilter needs a positive
                // radius, hence the floor of 1.
                float radius = pW * moonPhase / 10f;
                paint.setMaskFilter(new BlurMaskFilter(radius > 0f ? radius : 1f, BlurMaskFilter.Blur.NORMAL));
                float offsetX = moonPhase * pW / 0.5f;
                float circleRadius = crescentWidth(moonPhase, pW) / 2f;
                // Below 0.25 the moon is drawn first and the circle erases it with DST_OUT; the
                // circle's right edge lands at pW - offsetX. For pW 200 and phase 0.1: diameter
                // 250, radius 125, offsetX 40, so only x 160 to 200 stays lit.
                if (moonPhase < 0.25f) {
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                    canvas.drawBitmap(baseBitmap, null, rectF, null);
                    canvas.save();
                    canvas.translate(-(circleRadius - pW / 2f) - offsetX, 0);
                    canvas.drawCircle(pW / 2f, pH / 2f,
                            circleRadius, paint);
                    canvas.restore();
                } else {
                    // From 0.25 to 0.5 the circle goes first and SRC_IN keeps the moon only inside
                    // it, whose left edge is pW - offsetX: phase 0.3 with pW 200 (radius 250,
                    // offsetX 120) keeps x 80 to 200.
                    canvas.save();
                    canvas.translate(circleRadius - pW / 2f - offsetX + pW, 0);
                    canvas.drawCircle(pW / 2f, pH / 2f,
                            circleRadius, paint);
                    canvas.restore();
                    paint.setMaskFilter(null);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    canvas.drawBitmap(baseBitmap, null, rectF, paint);
                }
            } else {
                // Past full the same shapes are mirrored on mp = phase - 0.5, with the blur now
                // shrinking as mp grows.
                float mp = moonPhase - 0.5f;
                float radius = (0.5f - mp) * pW / 10f;
                paint.setMaskFilter(new BlurMaskFilter(radius > 0f ? radius : 1f, BlurMaskFilter.Blur.NORMAL));
                float offset = mp * pW / 0.5f;
                float circleRadius = crescentWidth(mp, pW) / 2f;
                // Above 0.75 the circle erases from pW - offset rightward: phase 0.9, pW 200 gives
                // mp 0.4, radius 250, offset 160, leaving x 0 to 40.
                if (moonPhase > 0.75f) {
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                    canvas.drawBitmap(baseBitmap, null, rectF, null);
                    canvas.save();
                    canvas.translate(circleRadius - pW / 2f - offset + pW, 0);
                    canvas.drawCircle(pW / 2f, pH / 2f,
                            circleRadius, paint);
                    canvas.restore();
                } else {
                    // From 0.5 to 0.75 the moon is kept left of pW - offset: mp 0.1 with pW 200
                    // keeps x 0 to 160.
                    canvas.save();
                    canvas.translate(-(circleRadius - pW / 2f) - offset, 0);
                    canvas.drawCircle(pW / 2f, pH / 2f,
                            circleRadius, paint);
                    canvas.restore();
                    paint.setMaskFilter(null);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    canvas.drawBitmap(baseBitmap, null, rectF, paint);
                }
            }
        } else {
            alphaMask = BitmapFactory.decodeResource(context.getResources(), R.drawable.ios_im_moon);
        }
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Glow margin is a fifteenth of the screen width (72 pixels at 1080), split evenly around
        // the mask.
        int blur = screenWidth / 15;
        bitmap = Bitmap.createBitmap(alphaMask.getWidth() + blur,
                alphaMask.getHeight() + blur, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The paint may still carry the mask's transfer mode, which would distort the glow.
        paint.setXfermode(null);
        paint.setColor(Color.WHITE);
        // The alpha-only copy drawn white with an OUTER blur puts the glow only outside the moon's
        // shape; the mask then goes on top at the same offset.
        Bitmap alpha = alphaMask.extractAlpha();
        paint.setMaskFilter(new BlurMaskFilter(blur / 2f,
                BlurMaskFilter.Blur.OUTER));
        canvas.drawBitmap(alpha, blur / 2, blur / 2, paint);
        canvas.drawBitmap(alphaMask, blur / 2, blur / 2, null);
    }

    @Override
    public void refresh() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null) {
            float canvasWidth = canvas.getWidth();
            // Square box a quarter of the canvas width, centred, top at a tenth: for 1080 that is
            // left 405, top 108, right 675, bottom 378.
            float width = 4 * canvasWidth / 16f;
            float left = (canvasWidth - width) / 2f;
            float top = canvasWidth / 10f;
            float right = (canvasWidth + width) / 2f;
            float bottom = width + top;
            destRect.set(left, top, right, bottom);
            canvas.save();
            // Tilt runs from +15 degrees at phase 0 through 0 at 0.5 to -15 at 1, about a pivot
            // 1.5 widths down, so the moon swings along a wide arc.
            canvas.rotate((1 - moonPhase) * 30 - 15, canvasWidth / 2f, canvasWidth * 3f / 2f);
            destRect.set(left, top, right, bottom);
            canvas.drawBitmap(bitmap, null, destRect, null);
            canvas.restore();
        }
    }

    @Override
    public void advance() {

    }

    /**
     * Returns the shadow circle's diameter as a multiple of the second argument: 1x up to 0.04,
     * 1.05x to 0.08, 1.25x to 0.12, 1.5x to 0.16, 2.5x to 0.2, 5.2x to 0.28, 2.5x to 0.44, then
     * 1x, each upper bound inclusive.
     */
    public final float crescentWidth(float moonPhase, float radius) {
        float ratio;

        if (moonPhase <= 0.04f) {
            ratio = radius;
        } else if (moonPhase > 0.08f) {
            if (moonPhase > 0.12f) {
                if (moonPhase > 0.16f) {
                    if (moonPhase > 0.2f) {
                        if (moonPhase > 0.28f) {
                            if (moonPhase > 0.32f) {
                                if (moonPhase > 0.36f) {
                                    if (moonPhase > 0.4f) {
                                        if (moonPhase > 0.44f) {
                                            ratio = radius;
                                        } else {
                                            ratio = radius * 250 / 100;
                                        }
                                    } else {
                                        ratio = radius * 250 / 100;
                                    }
                                } else {
                                    ratio = radius * 250 / 100;
                                }
                            } else {
                                ratio = radius * 250 / 100;
                            }
                        } else {
                            ratio = radius * 520 / 100;
                        }
                    } else {
                        ratio = radius * 250 / 100;
                    }
                } else {
                    ratio = radius * 150 / 100;
                }
            } else {
                ratio = radius * 125 / 100;
            }
        } else {
            ratio = radius * 105 / 100;
        }
        return ratio;
    }
}
