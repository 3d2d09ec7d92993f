/*
 * Swipeable page that fades a blurred-wallpaper view as the page slides. It builds on
 * SwipePageView: the parent sets the page's translationX, then the blur's alpha is derived from
 * how much of the page is still on screen. Page-change animations bring the blur to full opacity
 * on the first and last pages and fade it out, then hide it, everywhere else. blurView has to be
 * set through setViewBlur before scrolling or page changes, because those paths use it directly.
 */
package app.grid;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import app.home.SwipeTouchListener;
import app.launcher.widget.BlurredWallpaperView;

import com.github.mmin18.widget.RealtimeBlurView;

public class BlurPageView extends SwipePageView {
   public BlurredWallpaperView blurView;
   public RealtimeBlurView blurOverlay;

   public BlurPageView(Context context) {
      super(context);
      // Setting a click listener makes the page clickable, but the handler it reaches,
      // onBlankClick, does nothing.
      this.setOnClickListener(ViewClickListener.INSTANCE);
   }

   @Override
   public void animatePageChange(int page, int duration) {
      super.animatePageChange(page, duration);
      // Outer pages (index 0 and pageCount - 1) fade the blur in; inner pages fade it out and set
      // it to GONE once the fade ends.
      if (page != 0 && page != this.pageCount - 1) {
         this.blurView.animate().setDuration((long)duration).alpha(0.0F).withEndAction(new Runnable() {
            public void run() {
               BlurPageView.this.hideBlurView();
            }
         }).start();
      } else {
         this.blurView.animate().setDuration((long)duration).alpha(1.0F).start();
      }

   }

   public boolean dispatchTouchEvent(MotionEvent event) {
      SwipeTouchListener listener;
      // The swipe listener sees every touch before children do; its return value is ignored, so
      // normal dispatch always follows.
      if ((listener = this.touchListener) != null) {
         listener.onTouch(this, event);
      }

      return super.dispatchTouchEvent(event);
   }

   @Override
   public void onPageScrolled(float positionOffset, int position) {
      super.onPageScrolled(positionOffset, position);
      // Visibility 0 is VISIBLE and 8 is GONE; pages from index 2 to pageCount - 3 drop the blur
      // at once.
      if (position > 1 && position < this.pageCount - 2 && this.blurView.getVisibility() == 0) {
         this.blurView.setVisibility(8);
      }

      if ((float)((int)Math.abs(this.getTranslationX())) < (float)this.getResources().getDisplayMetrics().widthPixels - 1.0F) {
         int current = this.currentPage;
         // Skipped when this page is the one being dragged and the offset is positive on page 0 or
         // negative on any other page.
         if (current != position || (current != 0 || !(positionOffset > 0.0F)) && (current == 0 || !(positionOffset < 0.0F))) {
            // fade the blur with how far the page is still on screen
            float alpha = (float)this.getResources().getDisplayMetrics().widthPixels;
            // Example: width 1080 and translation 540 give 0.5; translation 1040 gives about
            // 0.037, which snaps to 0 below.
            alpha = (alpha - Math.abs(this.getTranslationX())) / alpha;
            float clamped = alpha;
            if (alpha < 0.05F) {
               clamped = 0.0F;
            }

            alpha = clamped;
            if (clamped > 0.95F) {
               alpha = 1.0F;
            }

            this.blurView.setAlpha(alpha);
            // A fully transparent blur is set to GONE, and it is made visible again as soon as
            // alpha rises above zero.
            if (alpha == 0.0F) {
               if (this.blurView.getVisibility() == 0) {
                  this.blurView.setVisibility(8);
               }
            } else if (this.blurView.getVisibility() == 8) {
               this.blurView.setVisibility(0);
            }

         }
      }
   }

   public void setViewBlur(BlurredWallpaperView blurView) {
      this.blurView = blurView;
   }

   public void hideBlurView() {
      if (this.blurView.getVisibility() == 0) {
         this.blurView.setVisibility(8);
      }

   }

   public static void onBlankClick(View view) {
   }
}
