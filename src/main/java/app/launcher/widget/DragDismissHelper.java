/*
 * Lets a content view be dragged down from the top of a RecyclerView and then either dismissed or
 * snapped back. A scroll listener tracks how far the list has scrolled and bounces it when a fling
 * settles at the top. A touch listener turns downward moves made at the top into translation of
 * the content view and decides the outcome on release. In non-dismissible mode the drag is damped
 * to a third and always snaps back.
 */
package app.launcher.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag to dismiss interaction layer between a recyclerView and a sliding content view.
 */
public class DragDismissHelper  {
	
	public interface DismissCallback {
        public void onDismissed();
    }
	
	/**
	 * Sum of every reported dy; 0 is taken to mean the list is at its top.
	 */
	public int totalScrollY;
	public int scrollState;
	
	public boolean dragging = false;

	public int screenWidth;
	/**
	 * -1 means no gesture is in progress; it is set on the first MOVE rather than on DOWN.
	 */
	public float startRawY;
	public float lastRawY;
	/**
	 * Change in raw y between the last two MOVE events, used on release to detect a fast swipe.
	 */
	public float moveDeltaY;
	public boolean dismissible;
	public DismissCallback callback;

	
	public DragDismissHelper(RecyclerView recyclerView, View contentView) {
        this(recyclerView, contentView, false, null);
    }

	public DragDismissHelper(final RecyclerView recyclerView, final View contentView, boolean dismissible, DismissCallback callback) {
		recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		this.dismissible = dismissible;
		this.callback = callback;
		screenWidth = contentView.getResources().getDisplayMetrics().widthPixels;
		startRawY = -1;
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView rv, int newState) {
				super.onScrollStateChanged(rv, newState);
				scrollState = newState;
			}

			@Override
			public void onScrolled(RecyclerView rv, int dx, int dy) {
				super.onScrolled(rv, dx, dy);
				totalScrollY += dy;
				if(scrollState == RecyclerView.SCROLL_STATE_SETTLING && totalScrollY == 0){
					// A fling that reaches the top with more than 5 px left pushes the list by
					// -dy, for example 30 px down for dy = -30, and ScrollResetTask animates it
					// back.
					if(Math.abs(dy) > 5) {
						recyclerView.animate()
								.translationY(-dy)
								.setDuration(250)
								.setInterpolator(new DecelerateInterpolator(2))
								.withEndAction(new ScrollResetTask(DragDismissHelper.this, recyclerView))
								.start();
					}
				}
			}
		});

		recyclerView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true while dragging consumes the events, so the list does not scroll
				// under the drag.
				return handleTouch(contentView, dismissible, v, event);
			}
		});
	}

	public boolean handleTouch(View contentView, boolean dismissible, View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_UP) {
			if (dragging) {
				// A last move over 80 px is a fast swipe: downward dismisses and upward snaps
				// back. Slower releases dismiss once the drag passes a quarter of the screen
				// width, 270 px on a 1080 px screen.
				if(Math.abs(moveDeltaY) > 80){
					// fast swipe
					if (moveDeltaY > 0) {
						animateOut(contentView);
					} else {
						animateBack(contentView);
					}
				} else {
					if (event.getRawY() - startRawY > screenWidth / 4) {
						animateOut(contentView);
					} else {
						animateBack(contentView);
					}
				}
			}
			dragging = false;
			startRawY = -1;

		} else if(event.getAction() == MotionEvent.ACTION_MOVE) {
			if (startRawY == -1) startRawY = event.getRawY();
			float distanceY = event.getRawY() - startRawY;
			moveDeltaY = event.getRawY() - lastRawY;
			lastRawY = event.getRawY();
			// A drag starts only at the list top after more than 10 px downward, and once started
			// it continues until UP.
			if (totalScrollY == 0 && distanceY > 10 && !dragging) {
				dragging = true;
			}
			if (dragging) {
				if(!dismissible){ // overscroll effect (no dismiss -> just dragging the page down)
					// Damped to a third, so a 300 px pull moves the view 100 px.
					contentView.setTranslationY(distanceY / 3);
				} else {
					contentView.setTranslationY(distanceY);
				}
			}
		}
		return dragging;
	}

	public void notifyDismissed() {
		if(callback != null)
			callback.onDismissed();
	}

	public void resetView(RecyclerView rv){
		animateBack(rv);
	}

	public void animateBack(View v){
		v.animate()
				.translationY(0)
				.setInterpolator(new DecelerateInterpolator(2))
				.setDuration(250)
				.start();
	}
	
    /**
     * Slides the view down by its own height and then notifies the callback; in non-dismissible
     * mode it snaps back instead.
     */
    public final void animateOut(final View v){
    	if (dismissible) {
	    	v.animate()
	        	.translationY(v.getHeight())
		        .setInterpolator(new DecelerateInterpolator(2))
		        .setDuration(250)
		        .withEndAction(new Runnable() {
					@Override
					public void run() {
		        		notifyDismissed();
		        	}
		        })
		        .start();
		} else {
			animateBack(v);
		}
    }
}
