/*
 * Draws a translucent rounded bar from the top edge whose bottom edge, held in radius, rises to
 * the full height and falls back over one second when restartAnimation runs.
 */
package app.lockscreen2;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import app.prefs.LauncherUtils;

/**
 * Translucent rounded bar that grows to the full view height and shrinks back when animated.
 */
public class PulseView extends View {

    public final Paint paint;
    public float radius;
    public final ValueAnimator animator;

    public PulseView(Context context) {
        super(context);
        radius = LauncherUtils.getMinScreenDimension(getContext()) /70f;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(Color.parseColor("#90afd8f7"));
        animator = ValueAnimator.ofFloat( 0,200);
        animator.setDuration(1000);
        animator.addUpdateListener(this::updateRadius);
    }

    /**
     * Restarts the grow-and-shrink animation (animated value 0..100 grows, 100..200 shrinks).
     */
    public void restartAnimation() {
        // Cancelling first lets a new pulse start from zero even mid-animation.
        if (animator.isRunning()) {
            animator.cancel();
        }
        animator.start();
    }

    /**
     * Growth has no floor: height 300 at value 50 gives 150. The shrink half goes from 300 at 100
     * toward 0 at 200, but is clamped at 1/70 of the smaller screen side and stops recomputing
     * once there.
     */
    public void updateRadius(ValueAnimator animation) {
        float v=  (float) animator.getAnimatedValue();
        if (v<100){
            radius=getHeight()*v/100f;


            invalidate();
        }else{
            if (radius>LauncherUtils.getMinScreenDimension(getContext()) /70f)
            radius= getHeight()-((v-100)*getHeight()/100f);
            if(radius<LauncherUtils.getMinScreenDimension(getContext()) /70f){
                radius=LauncherUtils.getMinScreenDimension(getContext()) /70f;
            }
            invalidate();
        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // radius is the bar's bottom y; the corners use 1/50 of the smaller side.
        float r=LauncherUtils.getMinScreenDimension(getContext())/50f;
        canvas.drawRoundRect(0,0,getWidth(),radius,r,r,paint);

    }

    public void setColor(int color){
        paint.setColor(color);
        invalidate();
    }
}
