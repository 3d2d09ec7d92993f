/*
 * Horizontal slider that draws a faint full track and a darker filled part up to position, scaled
 * against max. A touch maps its x coordinate to a position clamped to 0..max. That position goes
 * to the PressListener on every press and move, and once more on release. While a finger is down,
 * setPos is ignored so outside updates cannot move the thumb under it.
 */
package app.lockscreen2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import app.launcher.widget.LockableScrollView;
import app.prefs.LauncherUtils;

public class SliderView extends View{
    public long position,max;
    public boolean touching;
    public LockableScrollView scrollParent;
    public final Paint paint;
    public final float strokeWidth;
    public PressListener listener;

    public SliderView(Context context) {
        super(context);
        max=100;
        // Line thickness is 1.3% of the smaller screen side; it also insets both track ends and
        // sets the thumb radius.
        strokeWidth =  (1.3f*LauncherUtils.getMinScreenDimension(context)/100);
        paint =new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public final void updatePosition(MotionEvent event){
        // x is offset by the inset and scaled over the inner track: width 220, stroke 10, max 100
        // and x 110 give (110 - 10) * 100 / 200 = 50.
        position= (int)((event.getX()-strokeWidth)*max/(getWidth()-strokeWidth*2));

        if (position>max){
            position=max;
        }else if(position<0){
            position=0;
        }
        if (listener!=null){
            listener.onItemPressed(this, position);
        }
        invalidate();
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float pxMaxSize=getWidth()-(strokeWidth*2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#40000000"));
        // The track is inset by one stroke width so the round caps stay inside the view.
        canvas.drawLine(strokeWidth,getHeight()/2f,getWidth()-strokeWidth, getHeight()/2f,paint);
        // With a 200 px inner track and stroke 10, position 25 of 100 puts the filled end at x =
        // 60.
        float pos= pxMaxSize*position/max;
        pos+=strokeWidth;
        paint.setColor(Color.parseColor("#aa000000"));
        canvas.drawLine(strokeWidth, getHeight()/2f, pos, getHeight()/2f,paint);
        if (touching) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(pos, getHeight()/2f, strokeWidth, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Calls setTouchDis(true) on the scroll parent for the press; every event other
                // than a move calls it with false.
                if (scrollParent!=null){
                    scrollParent.setTouchDis(true);
                }
                touching=true;
                updatePosition(event);
                break;
            case MotionEvent.ACTION_MOVE:
                updatePosition(event);
                break;
            default:
                // every event other than a press or a move ends the touch
                touching=false;
                if (listener!=null){
                    listener.onItemReleased(this,position);
                }
                if (scrollParent!=null){
                    scrollParent.setTouchDis(false);
                }
                break;
        }
        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }

    public void setPos(long pos) {
        if (!touching){
            position=pos;
            // Out-of-range values are clamped to 0 or max before redrawing.
            if (pos<0){
                position=0;
            }else if( pos>max){
                position=max;
            }
            invalidate();
        }
    }

    public long getMax() {
        return max;
    }

    public void setMax(long max) {
        this.max = max;
        // Redraws so the filled part reflects position against the new max.
        invalidate();
    }

    public void setMyScrollView(LockableScrollView scrollParent) {
        this.scrollParent=scrollParent;
    }

    public void setOnSeekBarChangeListener(PressListener listener) {
        this.listener=listener;
    }

    public long getPos() {
        return position;
    }
}
