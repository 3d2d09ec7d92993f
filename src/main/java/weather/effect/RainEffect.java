/*
 * Animates one rain streak. The constructor sizes it from the screen width and two divisors, gives
 * it a white gradient and a random start. Each advance() moves it down, respawns it above the
 * screen once it falls past the bottom, and fades it with depth; draw() only translates and fills
 * the shape.
 */
package weather.effect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item.ItemWeather;

import java.util.Random;

public class RainEffect extends WeatherEffect {

    // 每条雨滴绘制宽高
    public final float dropWidth;
    public final float dropHeight;

    // 每帧基础下落距离
    public final float rowSpacing;

    // 屏幕宽高
    public final float screenWidth;
    public final float screenHeight;

    // 随机速度偏移
    public float fallSpeed;

    // 雨滴画笔
    public final Paint paint;

    // 每条雨滴左偏移
    public float dropX;

    // 当前雨滴纵向位置
    public float dropY;

    // 雨滴形状路径
    public final Path dropPath;

    //随机
    public final Random random = new Random();

    public RainEffect(Context context, int widthFactor, int spacingFactor, ItemWeather weather) {
        super(weather);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;

        // Both divisors split the screen width: at 1080, spacingFactor 30 gives a 36-pixel base
        // step and widthFactor 200 a 5.4-pixel drop, 63.6 tall at the fixed 636:54 ratio.
        rowSpacing = screenWidth / spacingFactor;
        dropWidth = screenWidth / widthFactor;
        dropHeight = 636 * dropWidth / 54f;

        // screenWidth must exceed dropWidth by at least one pixel, or nextInt gets a zero bound
        // and throws.
        dropX = random.nextInt((int) (screenWidth - dropWidth));
        dropY = random.nextInt((int) screenHeight);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);

        // When the current icon string contains "n" the gradient uses lower alphas; both run from
        // transparent at the tip to most opaque at the bottom.
        if (weather.getCurrent().getWeather().get(0).getIcon().contains("n")) {
            paint.setShader(new LinearGradient(
                            0, 0,
                            0, dropHeight,
                            new int[]{
                                    0x00000000,
                                    Color.parseColor("#20ffffff"),
                                    Color.parseColor("#5affffff")
                            },
                            null,
                            Shader.TileMode.CLAMP
                    )
            );
        } else {
            paint.setShader(new LinearGradient(
                            0, 0,
                            0, dropHeight,
                            new int[]{
                                    0x00000000,
                                    Color.parseColor("#30ffffff"),
                                    Color.parseColor("#aaffffff")
                            },
                            null,
                            Shader.TileMode.CLAMP
                    )
            );
        }
        dropPath = new Path();
        dropPath.moveTo(dropWidth / 2f, 0);
        dropPath.lineTo(0, dropHeight - dropWidth);
        dropPath.arcTo(0, dropHeight - dropWidth, dropWidth, dropHeight, 180, -180, true);
        dropPath.lineTo(dropWidth / 2f, 0);
        // Random offset on the base step: with rowSpacing 36 it is 3.6 minus 0..6, so a frame
        // moves 33.6 to 39.6 pixels; rowSpacing under 5 gives nextInt a zero bound, which throws.
        fallSpeed = rowSpacing / 10 - random.nextInt((int) (rowSpacing / 5));

    }


    @Override
    public void refresh() {
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(dropX, dropY);
        canvas.drawPath(dropPath, paint);
        canvas.restore();
    }

    @Override
    public void advance() {
        dropY = dropY + rowSpacing + fallSpeed;
        if (dropY > screenHeight + dropHeight) {
            // Respawns up to two drop heights above the top with a fresh column and speed.
            dropY = -random.nextInt((int) (dropHeight * 2));
            dropX = random.nextInt((int) (screenWidth - dropWidth));
            fallSpeed = rowSpacing / 10 - random.nextInt((int) (rowSpacing / 5));
        }
        // Opacity falls from 255 at the top to the floor of 20 about 71% of the way down; drops
        // still above the screen are clamped to 255.
        int alpha = (int) (255 - 330 * dropY / (screenHeight + dropHeight));
        if (alpha < 20) {
            paint.setAlpha(20);
        } else if (alpha > 255) {
            paint.setAlpha(255);
        } else {
            paint.setAlpha(alpha);
        }
    }
}
