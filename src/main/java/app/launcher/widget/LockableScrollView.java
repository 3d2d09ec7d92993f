/*
 * A ScrollView that stops intercepting touches while touchdis is true, so child views keep their
 * gestures; its own onTouchEvent is left unchanged.
 */
package app.launcher.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class LockableScrollView extends ScrollView {

	public boolean touchdis;

	public LockableScrollView(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!touchdis) return super.onInterceptTouchEvent(event);
		else return false;
	}
	
	public void setTouchDis(boolean tch) {
		touchdis =  tch;
	}
	
}
