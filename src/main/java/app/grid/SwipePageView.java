/*
 * Base page for a pager that places each page itself through translationX. Each page holds its own
 * index (currentPage) and pageCount: onPageScrolled offsets it against the page being dragged, and
 * animatePageChange slides it to -width, 0 or +width for the selected page. Index 0 and pageCount
 * - 1 are edge pages, and pages 1 and pageCount - 2 do not follow swipes towards them. Subclasses
 * such as LibraryPage override the empty hooks, and initPage sets the index fields that scrolling
 * and animation read.
 */
package app.grid;

import android.content.Context;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import anim.CubicBezier;
import app.home.IndicatorStyle;
import app.home.SwipeTouchListener;
import app.launcher.icon.LauncherItemView;

public class SwipePageView extends RelativeLayout {

   /**
    * Top margin passed to initPage; subclasses use it to place content below the status area.
    */
   public int marTop;
   public IndicatorStyle status;

   public int currentPage;
   public int pageCount;
   /**
    * The last target page given to animatePageChange.
    */
   public int selectedPage;
   public boolean swipeEnabled;
   public SwipeTouchListener touchListener;

   public SwipePageView(Context context) {
      super(context);
   }

   public void animatePageChange(int page, int duration) {
      this.selectedPage = page;
      // Moving from page 1 to 0, or from pageCount - 2 to the last page, leaves this page in
      // place; it only snaps back to 0 if it was displaced.
      if ((page != 0 || this.currentPage != 1) && (this.currentPage != this.pageCount - 2 || page != this.pageCount - 1)) {
         // Durations below 200 ms are raised to 200.
         if (duration < 200) {
            duration = 200;
         }

         ViewPropertyAnimator animator = this.animate();
         int widthPixels = this.getResources().getDisplayMetrics().widthPixels;
         float width = (float)widthPixels;
         // This page and its direct neighbours go to their exact slot; farther pages move only
         // while still partly on screen, to the side away from the target.
         if ((int)Math.abs((float)(this.currentPage - page)) <= 1) {
            int current = this.currentPage;
            if (current == page - 1) {
               animator.translationX(-width);
            } else if (current == page) {
               animator.translationX(0.0F);
            } else if (current == page + 1) {
               animator.translationX(width);
            }
         } else if ((float)((int)Math.abs(this.getTranslationX())) < width - 1.0F) {
            if (this.currentPage < page) {
               animator.translationX(-width);
            } else {
               animator.translationX(width);
            }
         }

         animator.setDuration((long)duration).setInterpolator(CubicBezier.create(0.35D, 0.525D, 0.45D, 0.875D)).start();
         // Runs after the animation starts and undoes any edit or enter scaling at once, whenever
         // alpha is not 1.
         this.resetTransform();
      } else if (this.getTranslationX() != 0.0F) {
         this.animate().translationX(0.0F).setDuration((long)duration).setInterpolator(CubicBezier.create(0.35D, 0.525D, 0.45D, 0.875D)).start();
      }
   }

   public void scaleDownForEdit(final ImageView icon) {
      // Shrinks the page to 0.86 for edit mode while a visible icon grows to 1.3, both over 350
      // ms.
      this.animate().scaleX(0.86F).scaleY(0.86F).setDuration(350L).withEndAction(NoopRunnable.INSTANCE).start();
      if (icon.getVisibility() == View.VISIBLE) {
         icon.animate().scaleX(1.3F).scaleY(1.3F).setDuration(350L).start();
      }

   }

   /**
    * Enter animation start: double size, transparent, raised by a fifth of the width (216 px at
    * 1080); animateShowIcon brings it back.
    */
   public void prepareEnterAnimation() {
      this.setScaleX(2.0F);
      this.setScaleY(2.0F);
      this.setAlpha(0.0F);
      float width = (float)this.getResources().getDisplayMetrics().widthPixels;
      this.setTranslationY(-width / 5.0F);
   }

   public void animateShowIcon(final ImageView icon) {
      if (icon.getVisibility() == View.VISIBLE && icon.getScaleX() != 1.0F) {
         icon.animate().scaleX(1.0F).scaleY(1.0F).setDuration(550L).setInterpolator(CubicBezier.create(0.0D, 0.025D, 0.14D, 0.985D)).start();
      }

      // Returns scale, alpha and vertical offset to normal over 550 ms with the same easing used
      // for the icon.
      this.animate().scaleX(1.0F).scaleY(1.0F).alpha(1.0F).translationY(0.0F).setDuration(550L).setInterpolator(CubicBezier.create(0.0D, 0.025D, 0.14D, 0.985D)).start();
   }

   public void animateScaleIcon(final ImageView icon) {
      this.animate().scaleX(1.0F).scaleY(1.0F).setDuration(550L).setInterpolator(CubicBezier.create(0.0D, 0.025D, 0.14D, 0.985D)).start();
      if (icon.getVisibility() == View.VISIBLE) {
         icon.animate().scaleX(1.0F).scaleY(1.0F).setDuration(650L).setInterpolator(CubicBezier.create(0.0D, 0.025D, 0.14D, 0.985D)).start();
      }

   }

   public int getMarTop() {
      return marTop;
   }

   public void onAppBound(LauncherItemView item) {
   }

   public void onAppRemoved(LauncherItemView item) {
   }

   public void onLayoutChanged() {
   }

   public void onPackageChanged(String packageName, String str) {
   }

   public void onPageHidden() {
   }

   public void onPageShown() {
   }

   public void onPanelHeightChanged(int i) {
   }

   public void onRelease() {
   }

   public void onSearchText(String text) {
   }

   public void resetTransform() {
      // Skipped when alpha is already 1; translationX is never touched here.
      if (this.getAlpha() != 1.0F) {
         this.setScaleX(1.0F);
         this.setScaleY(1.0F);
         this.setAlpha(1.0F);
         this.setTranslationY(0.0F);
      }

   }

   /**
    * position is the index of the page being dragged and positionOffset is a pixel offset. Example
    * at width 1080: page 3 with position 2 and offset -200 gets 880, while page 0 dragged with
    * offset 300 moves only 100.
    */
   public void onPageScrolled(float positionOffset, int position) {
      int current = this.currentPage;
      // the first and last content pages do not follow a swipe towards the outer edge pages
      if (current != 1) {
         int pages = this.pageCount;
         if (current == pages - 2) {
            if (position == pages - 1) {
               return;
            }
            if (position == current && positionOffset < 0.0F) {
               return;
            }
         }
      } else {
         if (position == 0) {
            return;
         }
         if (position == current && positionOffset > 0.0F) {
            return;
         }
      }

      if (current == position - 1) {
         if (positionOffset > 0.0F) {
            this.setTranslationX(positionOffset - (float) this.getResources().getDisplayMetrics().widthPixels);
         } else {
            // A positive offset on the page before this one is ignored and this page stays one
            // width to the left.
            this.setTranslationX(-((float) this.getResources().getDisplayMetrics().widthPixels));
         }
      } else if (current == position) {
         if (current == 0) {
            if (positionOffset > 0.0F) {
               this.setTranslationX(positionOffset / 3.0F);
            } else {
               this.setTranslationX(positionOffset);
            }
         } else if (current != this.pageCount - 1) {
            this.setTranslationX(positionOffset);
         } else if (positionOffset < 0.0F) {
            this.setTranslationX(positionOffset / 3.0F);
         } else {
            this.setTranslationX(positionOffset);
         }
      } else if (current == position + 1) {
         if (positionOffset < 0.0F) {
            this.setTranslationX((float) this.getResources().getDisplayMetrics().widthPixels + positionOffset);
         } else {
            this.setTranslationX((float) this.getResources().getDisplayMetrics().widthPixels);
         }
      }
   }

   public void setSwipeEnabled(boolean swipeEnabled) {
      this.swipeEnabled = swipeEnabled;
   }

   public void setSwipeEnabledFor(boolean swipeEnabled, String allowed) {
      this.swipeEnabled = swipeEnabled;
   }

   public void setPageInfo(int currentPage2, int pageCount2) {
      this.currentPage = currentPage2;
      this.pageCount = pageCount2;
   }

   /**
    * Places the page left, centred or right depending on whether its index is below, equal to or
    * above the visible position.
    */
   public void initPage(int marTop, int currentPage2, int pageCount2, int position) {
      this.marTop = marTop;
      this.currentPage = currentPage2;
      this.pageCount = pageCount2;
      if (currentPage2 < position) {
         this.setTranslationX(-((float) this.getResources().getDisplayMetrics().widthPixels));
      } else if (currentPage2 > position) {
         this.setTranslationX((float) this.getResources().getDisplayMetrics().widthPixels);
      } else {
         this.setTranslationX(0.0F);
      }

   }

   public void setAllPage(int pageCount2) {
      this.pageCount = pageCount2;
   }

   public void setOnSwipeTouchListener(SwipeTouchListener touchListener2) {
      this.touchListener = touchListener2;
   }

   public void setStatus(IndicatorStyle status2) {
      this.status = status2;
   }

   public static void noop() {
   }
}
