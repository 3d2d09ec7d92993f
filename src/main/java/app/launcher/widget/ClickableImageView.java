/*
 * An image view that calls its IconClickListener on each touch event it is handed, not only on
 * completed clicks, before the default touch handling runs.
 */
package app.launcher.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class ClickableImageView extends AppCompatImageView  {

	public interface IconClickListener {
		public void onClick(View view);
	}
	
	public IconClickListener clickListener;

	public ClickableImageView(Context context) {
		super(context);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (clickListener != null) clickListener.onClick(this);
		return super.onTouchEvent(event);
	}
	
	public void setOnClickIcon(IconClickListener listener) {
		this.clickListener = listener;
	}
	

}
