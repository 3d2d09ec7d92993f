/*
 * A centered row of page dots. Each build method removes the old dots and creates new ones,
 * keeping them in the dots list in display order. setPageShow and setPageShowFolder then move the
 * selected drawable among those dots. Drawables passed to setDrawables apply only to dots built or
 * updated after the call.
 */
package app.launcher.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import ios.laucherforandroid.ioslauncherforandroid.R;

import java.util.ArrayList;

public class PageIndicator extends LinearLayout {

	public final ArrayList<View> dots = new ArrayList<View>();
	
	public int selectdrawable = R.drawable.ios_dot_choose;
	public int normaldrawable = R.drawable.ios_dot_default;
	
	public PageIndicator(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
	}
	
	public void setDrawables(int select, int nomal) {
		this.selectdrawable = select;
		this.normaldrawable = nomal;
	}
	
	// builds dots for all pages except the first and the last
	public void buildInnerDots (int i_choice, int page) {

        removeAllViews();
        dots.clear();

        int widthScreen =getResources().getDisplayMetrics().widthPixels;
        // do inner
        int marrin=(int) (1.4f*widthScreen/100f) ;
        // Positions run from 1 to page - 2: for 5 pages, three dots stand for pages 1 to 3, and
        // fewer than 3 pages gives none. i_choice is compared with the page position, not with the
        // dot index.
        for (int positionDot = 1 ; positionDot < page - 1; positionDot++) {
            final View dotView = new View(getContext());
            // setting up drawable to layout
            if (positionDot == i_choice) dotView.setBackgroundResource(selectdrawable);
            else dotView.setBackgroundResource(normaldrawable);            
            // Each dot is a square 1.9% of screen width, 20 px on a 1080 px screen, with 15 px
            // side margins.
            LinearLayout.LayoutParams layoutInner = new LinearLayout.LayoutParams((int) (widthScreen*1.9f/100f),(int) (widthScreen*1.9f/100f));
            layoutInner.setMargins(marrin, 0, marrin, 0);
            addView(dotView, layoutInner);
            dots.add(dotView);
        }
	}
	
	public void buildAllDots(int i_choice, int page) {
		
		removeAllViews();
		dots.clear();
		
		int widthScreen =getResources().getDisplayMetrics().widthPixels;
		int marrin=(int) (1.4f*widthScreen / 100f ) ;
		
		for (int i = 0; i < page; i++) {
			final View dotView = new View(getContext());
			
			if (i == i_choice) dotView.setBackgroundResource(selectdrawable);
            else dotView.setBackgroundResource(normaldrawable);         

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (widthScreen * 1.9f / 100f), (int) (widthScreen * 1.9f / 100f));
			lp.setMargins(marrin,0,marrin,0);
			addView(dotView, lp);
			dots.add(dotView);
		}
	}
	
	public void setPageShow(int pos) {
		// pos is a page number offset by one to match the inner dots, so pos 2 selects dot index
		// 1. Values below 1 or past the last dot leave the dots unchanged.
		if (pos < 1) return;
		if (pos-1 < dots.size()) {
			for (int i = 0; i < dots.size(); i++) {
				if (i == pos-1) dots.get(i).setBackgroundResource(selectdrawable);
				else dots.get(i).setBackgroundResource(normaldrawable);
			}
		}
	}
	
	public void setPageShowFolder(int pos) {
		for (int i = 0 ; i<dots.size( );i++) {
			// Here pos is the dot index itself; an out-of-range pos leaves every dot unselected.
			if (i==pos) dots.get(i).setBackgroundResource(selectdrawable);
			else dots.get(i).setBackgroundResource(normaldrawable);
			
		}
		
	}

}
