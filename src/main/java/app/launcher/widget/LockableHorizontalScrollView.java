package app.launcher.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class LockableHorizontalScrollView extends HorizontalScrollView {

	/**
	 * Defaults to true, which intercepts normally. The flag means the opposite of
	 * LockableScrollView's touchdis.
	 */
	public boolean touch = true;

	public LockableHorizontalScrollView(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (touch) return super.onInterceptTouchEvent(event);
		else return false;
	}
	
	/** Locked (touch false), the view takes no touch either, so touches pass to the views under it. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return touch && super.onTouchEvent(event);
	}

	public void setTouchDis(boolean tch) {
		touch =  tch;
	}
	
}
