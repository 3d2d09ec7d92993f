/*
 * Draws a one-time streak of glowing dots along a random straight line after an idle delay of 300
 * to 499 frames. advance() counts the delay down, then moves a head index and later a tail index
 * along 140 precomputed points while fading the paint. draw() paints the dots between the two
 * indices and stops once the tail reaches the end.
 */
package weather.effect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item.ItemWeather;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TrailEffect extends WeatherEffect {

    public final float dotRadius;

    // 起点和终点坐标
    public final float startX, startY;
    public final float endX, endY;

    // 尾迹画笔
    public final Paint paint;

    // 线性插值点集合
    public final List<PointF> points = new ArrayList<>();

    // 动画延迟计数器（空闲期）
    public int delayCounter;

    // 当前尾迹最大绘制点索引（从头开始）
    public int headIndex = 0;
    // 当前尾迹最小绘制点索引（从头开始）
    public int tailIndex = 0;

    public TrailEffect(Context context, ItemWeather weather) {
        super(weather);
        Random random = new Random();
        delayCounter = 300 + random.nextInt(200);

        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        dotRadius = screenWidth / 50f;

        // Start x lies in [w/6, w/3) and end x in [2w/3, 5w/6); both y values fall between a sixth
        // and two thirds of the width.
        startX = screenWidth / 6f + random.nextInt(screenWidth / 6);
        endX = screenWidth * 2 / 3f + random.nextInt(screenWidth / 6);

        startY = screenWidth / 6f + random.nextInt(screenWidth / 2);
        endY = screenWidth / 6f + random.nextInt(screenWidth / 2);

        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.FILL);

        paint.setStrokeWidth(10f);

        // Starting at i = 1 means the list ends exactly on the end point but omits the start.
        for (int i = 1; i <= 140; i++) {
            points.add(
                    new PointF(
                            startX + (endX - startX) * i / 140f,
                            startY + (endY - startY) * i / 140f
                    )
            );
        }
    }

    @Override
    public void refresh() {
    }


    @Override
    public void draw(Canvas canvas) {
        if (delayCounter < 0 && tailIndex < points.size()) {
            int headEnd = headIndex > points.size() ? points.size() : headIndex;
            for (int i = tailIndex; i < headEnd; i++) {
                // Radius grows toward the head; the first ten points get zero or less, so the
                // gradient takes Float.MIN_VALUE, as RadialGradient rejects a non-positive radius.
                // With headEnd 100, point 60 gets half of dotRadius.
                float r = dotRadius * (i - 10) / headEnd;
                paint.setShader(new RadialGradient(
                        points.get(i).x, points.get(i).y,
                        r > 0 ? r : Float.MIN_VALUE,
                        Color.WHITE, 0, Shader.TileMode.CLAMP
                ));
                canvas.drawCircle(points.get(i).x, points.get(i).y, r, paint);
            }
        }
    }

    @Override
    public void advance() {
        if (delayCounter < 0) {
            // Two points per frame; the tail starts at head 52 and trails 50 behind, reaching 140
            // and ending the draw 95 frames after the delay. From head 110 alpha drops 7 per
            // frame, from 255 to 3.
            headIndex += 2;
            if (headIndex >= points.size() - 30) {
                if (paint.getAlpha() - 7 >= 0) {
                    paint.setAlpha(paint.getAlpha() - 7);
                }
            }
            if (headIndex > 50) {
                tailIndex += 2;
            }
        } else {
            delayCounter--;
        }
    }
}
