/*
 * Library page: a scrolling grid of category tiles, plus a search bar that swaps the grid for a
 * full app list when expanded. The constructor builds the view tree (a root holding the scroll
 * view and the hidden list, then the search bar on top), and buildLibrary fills the scroll content
 * with one AppGroup per saved category and keeps them in libraryItems. Most update methods fan a
 * change out to every tile, while updateAppItem and updateCategoryApp stop at the first tile whose
 * category matches. Expanding and collapsing run 300 ms cross-fades whose end actions set the
 * hidden side to GONE; a pull past the top of the grid also expands search.
 */
package app.grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import app.launcher.icon.IconTouchListener;
import app.launcher.widget.DragDismissHelper;
import app.launcher.widget.SearchBarLayout;
import library.AppGroup;
import library.AppLibraryView;
import library.LibraryAppListener;
import app.prefs.SettingsPrefs;
import me.everything.android.ui.overscroll.IOverScrollDecor;
import me.everything.android.ui.overscroll.IOverScrollStateListener;
import scroll.ScrollBinder;
import util.MathUtils;

import com.applovin.exoplayer2.b.IntMath;
import com.github.mmin18.widget.RealtimeBlurView;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemCategory;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;

import java.util.ArrayList;
import java.util.Iterator;

public class LibraryPage extends BlurPageView {
   public final ScrollView scrollView;
   public final RelativeLayout contentLayout;

   public final AppLibraryView libraryView;
   public final SearchBarLayout searchBar;

   /**
    * Every tile made by buildLibrary, in category order, including the featured tile.
    */
   public final ArrayList<AppGroup> libraryItems = new ArrayList<AppGroup>();
   /**
    * Tile for category -2, filled through setData instead of bindCategory; null until buildLibrary
    * meets that category.
    */
   public AppGroup featuredItem;

   public LibraryPage(Context context) {
      super(context);
      RelativeLayout root = new RelativeLayout(context);
      // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, both here and below.
      this.addView(root, -1, -1);
      this.scrollView = new ScrollView(context);
      this.scrollView.setVerticalScrollBarEnabled(false);
      // LayoutParams resolves to RelativeLayout.LayoutParams, inherited through SwipePageView.
      root.addView(this.scrollView, new LayoutParams(-1, -1));
      this.contentLayout = new RelativeLayout(context);
      this.scrollView.addView(this.contentLayout, -1, -1);
      this.libraryView = new AppLibraryView(context);
      // The helper gets the list's app view and this page and is not stored.
      new DragDismissHelper(this.libraryView.getRvApp(), this);
      // The list starts GONE and fully transparent, so onExpand's fade always begins at 0.
      this.libraryView.setVisibility(View.GONE);
      this.libraryView.setAlpha(0.0F);
      root.addView(this.libraryView, -1, -1);
      this.searchBar = new SearchBarLayout(context);
      this.searchBar.setId(222);
      this.searchBar.setHindEdt(R.string.app_library);
      // Text size is 4.7% of screen width, e.g. 1080 px gives 50.76.
      this.searchBar.setTextSize((float)this.getResources().getDisplayMetrics().widthPixels * 4.7F / 100.0F);
      this.searchBar.setSearchResult(new SearchBarLayout.SearchListener() {
         @Override
         public void onExpand() {
            // The list must be VISIBLE before its fade-in; the grid shrinks to 0.9, fades, and is
            // then set GONE by HideScrollTask.
            libraryView.setVisibility(View.VISIBLE);
            libraryView.animate().alpha(1.0F).setDuration(300L).start();
            scrollView.animate().scaleX(0.9F).scaleY(0.9F).alpha(0.0F).setDuration(300L).withEndAction(new HideScrollTask(LibraryPage.this)).start();
         }

         @Override
         public void onCollapse() {
            // The grid is made visible before it grows back; HideLibraryTask sets the list GONE
            // only after its fade-out.
            scrollView.setVisibility(View.VISIBLE);
            libraryView.animate().alpha(0.0F).setDuration(300L).withEndAction(new HideLibraryTask(LibraryPage.this)).start();
            scrollView.animate().scaleX(1.0F).scaleY(1.0F).alpha(1.0F).setDuration(300L).start();
         }

         @Override
         public void onTextChanged2(String text) {
            libraryView.search(text);
         }
      });
      this.addView(this.searchBar, -1, -2);
      ScrollBinder.bind(this.scrollView).setOverScrollStateListener(new IOverScrollStateListener() {
         @Override
         public final void onOverScrollStateChange(IOverScrollDecor event, int oldState, int newState) {
            LibraryPage.this.onScrollStateChanged(event, oldState, newState);
         }
      });
   }

   /**
    * Returns true when back was used to collapse the open search list, false when the list was not
    * visible.
    */
   public boolean onBackPressed() {
      boolean visible = this.libraryView.getVisibility() == View.VISIBLE;
      if (visible) {
         this.searchBar.collapse(true);
      }

      return visible;
   }

   /**
    * Adds the app to each tile whose category matches and removes it from every other tile, so it
    * ends up under its current category only; tiles with no category are skipped.
    */
   public void updateAppItems(ios_ItemApplicationIos app) {
      Iterator<AppGroup> iterator = this.libraryItems.iterator();
      while(iterator.hasNext()) {
         AppGroup group = iterator.next();
         if (group.getItemCategory() != null) {
            if (group.getItemCategory().getCategory() != app.getCategory()) {
               group.removeApp(app.getPkg(), app.getClassName());
            } else {
               group.addApp(app);
            }
         }
      }

   }

   public void updateLibraryItems(int value, String first, String second, String third) {
      Iterator<AppGroup> iterator = this.libraryItems.iterator();

      while(iterator.hasNext()) {
         AppGroup group = iterator.next();
         group.updateItem(value, first, second, third);
      }

   }

   public void updateItemStates(String first, String second, String third) {
      Iterator<AppGroup> iterator = this.libraryItems.iterator();

      while(iterator.hasNext()) {
         AppGroup group = iterator.next();
         group.updateItemState(first, second, third);
      }

   }

   /**
    * Only reapplies the saved label colour to every tile.
    */
   public void refreshItemSize() {
      int colorLabel = SettingsPrefs.getColorLabel(this.getContext());
      Iterator<AppGroup> iterator = this.libraryItems.iterator();

      while(iterator.hasNext()) {
         AppGroup group = iterator.next();
         group.setLabelColor(colorLabel);
      }

   }

   public boolean isLibraryVisible() {
      return this.libraryView.getVisibility() == View.VISIBLE;
   }

   public void hideLibrary() {
      this.libraryView.setVisibility(View.GONE);
   }

   public void onScrollStateChanged(IOverScrollDecor event, int oldState, int newState) {
      // In the overscroll library's states, 1 to 3 is a start-side drag turning into bounce-back;
      // below 10 px of translationX means the page is essentially in place.
      if (oldState == 1 && newState == 3 && this.getTranslationX() < 10.0F) {
         this.searchBar.expand();
      }

   }

   public void onLibraryHidden() {
      this.libraryView.setVisibility(View.GONE);
   }

   public void onScrollHidden() {
      this.scrollView.setVisibility(View.GONE);
   }

   /**
    * Anchor width is 6% of screen width (64 px at 1080); its height comes from marTop and fixed
    * fractions of the width, so the first row sits below the search bar.
    */
   public void buildLibrary(IconTouchListener iconTouchListener, ArrayList<ios_ItemApplicationIos> list) {
      this.libraryView.setApps(list);
      int widthPixels = this.getResources().getDisplayMetrics().widthPixels;
      float width = (float)widthPixels;
      ArrayList<ios_ItemCategory> categories = SettingsPrefs.getCategories(this.getContext());
      // centered anchor; the category tiles are placed in two columns beside it
      RelativeLayout anchor = new AppGroup(this.getContext());
      anchor.setId(4440);
      RelativeLayout.LayoutParams anchorParams = new RelativeLayout.LayoutParams(widthPixels * 6 / 100,
            IntMath.scaleAndAdd(widthPixels, 4, 100, (int)MathUtils.scaleAndAdd(width, 9.1F, 100.0F, this.marTop) + (int)(width * 12.4F / 100.0F)));
      // Rule 14 is CENTER_HORIZONTAL; rules 16, 17 and 3 below are START_OF, END_OF and BELOW.
      anchorParams.addRule(14);
      this.contentLayout.addView(anchor, anchorParams);
      int colorLabel = SettingsPrefs.getColorLabel(this.getContext());

      RelativeLayout previousRow = anchor;
      for(int i = 0; i < categories.size(); ++i) {
         AppGroup group = new AppGroup(this.getContext());
         group.setLabelColor(colorLabel);
         this.libraryItems.add(group);
         // Ids 4441 onward follow the anchor's 4440 and must stay unique so the BELOW rules
         // resolve.
         group.setId(4441 + i);
         if (categories.get(i).getCategory() == -2) {
            group.setData(iconTouchListener);
            featuredItem = group;
         } else {
            group.bindCategory(iconTouchListener, categories.get(i), list);
         }

         // Tiles are 2/5 by 47% of screen width with a top gap of width/40; at 1080 px that is 432
         // by 507 with a 27 px gap.
         RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(widthPixels * 2 / 5, widthPixels * 47 / 100);
         params.setMargins(0, widthPixels / 40, 0, 0);
         // Even tiles go left of the anchor and odd tiles right, both below previousRow; only an
         // odd tile advances previousRow, so each pair shares a row.
         if (i % 2 == 0) {
            params.addRule(16, anchor.getId());
            params.addRule(3, previousRow.getId());
         } else {
            params.addRule(17, anchor.getId());
            params.addRule(3, previousRow.getId());
            previousRow = group;
         }

         this.contentLayout.addView(group, params);
         // With an odd count the last tile sits alone, so it becomes previousRow here. Example:
         // five tiles give rows 0 and 1, then 2 and 3 below tile 1, then 4 below tile 3, and the
         // spacer goes below tile 4.
         if (i == categories.size() - 1) {
            previousRow = group;
         }
      }

      View spacer = new View(this.getContext());
      // A spacer a quarter of the width high (270 px at 1080) below the last row lets the final
      // tiles scroll clear of the bottom.
      RelativeLayout.LayoutParams spacerParams = new RelativeLayout.LayoutParams(-1, widthPixels / 4);
      spacerParams.addRule(3, previousRow.getId());
      this.contentLayout.addView(spacer, spacerParams);
   }

   /**
    * Changes the stored page index only; translationX stays put until the next scroll or
    * animation.
    */
   public void advancePage() {
      ++this.currentPage;
   }

   /**
    * The featured tile is always refreshed; of the category tiles, only the first whose category
    * matches the app's is refreshed.
    */
   public void updateAppItem(ios_ItemApplicationIos app) {
      AppGroup featured = this.featuredItem;

      if (featured != null) {
         featured.refreshApp(app);
      }

      for(AppGroup item : libraryItems) {
         if (item.getItemCategory() != null && app.getCategory() == item.getItemCategory().getCategory()) {
            item.refreshApp(app);
            break;
         }
      }
   }

   public void updateFeaturedApp(ios_ItemApplicationIos app) {
      this.featuredItem.addFeaturedApp(app);
   }

   @Override
   public void onRelease() {
      this.searchBar.applyTheme();
      Iterator<AppGroup> iterator = this.libraryItems.iterator();

      while(iterator.hasNext()) {
         AppGroup group = iterator.next();
         group.applyTheme();
      }

   }

   /**
    * Returns the live list, so changes made by a caller reach this page.
    */
   public ArrayList<AppGroup> getArrLibraryView() {
      return this.libraryItems;
   }

   @Override
   public void onPackageChanged(String packageName, String className) {
      Iterator<AppGroup> iterator = this.libraryItems.iterator();

      while(iterator.hasNext()) {
         AppGroup group = iterator.next();
         group.removeApp(packageName, className);
      }

   }

   @Override
   public void onSearchText(String searchText2) {
      Iterator<AppGroup> iterator = this.libraryItems.iterator();

      while(iterator.hasNext()) {
         AppGroup group = iterator.next();
         group.onSearchText(searchText2);
      }

   }

   @Override
   public void onPageShown() {
      super.onPageShown();
      Iterator<AppGroup> iterator = this.libraryItems.iterator();

      while(iterator.hasNext()) {
         AppGroup group = iterator.next();
         group.onPageShown();
      }

   }

   @Override
   public void initPage(int marTop, int currentPage, int pageCount, int position) {
      super.initPage(marTop, currentPage, pageCount, position);
      this.libraryView.setMarTop(marTop);
      // A stored height of zero is replaced by the display height, so the width-to-height ratio is
      // a real number.
      int[] sizes = SettingsPrefs.getSavedSizes(this.getContext());
      if (sizes[1] == 0) {
         sizes[1] = this.getResources().getDisplayMetrics().heightPixels;
      }

      // narrow, tall screens get a larger top margin
      boolean tallScreen = (float)sizes[0] / sizes[1] < 0.465F;
      float top = (float)marTop;
      float width = (float)this.getResources().getDisplayMetrics().widthPixels;
      int blurHeight = (int)MathUtils.scaleAndAdd(width, 28.0F, 100.0F, top);
      RelativeLayout.LayoutParams searchParams = (RelativeLayout.LayoutParams)this.searchBar.getLayoutParams();
      if (tallScreen) {
         // The top margin uses 10.1% of width with marTop on tall screens and 9.1% otherwise; the
         // bottom margin is 3% of width.
         searchParams.setMargins(0, (int)MathUtils.scaleAndAdd(width, 10.1F, 100.0F, top), 0, this.getResources().getDisplayMetrics().widthPixels * 3 / 100);
      } else {
         searchParams.setMargins(0, (int)MathUtils.scaleAndAdd(width, 9.1F, 100.0F, top), 0, this.getResources().getDisplayMetrics().widthPixels * 3 / 100);
      }

      this.blurOverlay = (RealtimeBlurView)LayoutInflater.from(this.getContext()).inflate(R.layout.ios_layout_blur, (ViewGroup)null);
      this.blurOverlay.setGradient(true);
      // Overlay colour 0 is fully transparent, so only the gradient blur tints the strip.
      this.blurOverlay.setOverlayColor(0);
      // Inserting at the search bar's index puts the blur strip just beneath the bar in drawing
      // order.
      this.addView(this.blurOverlay, indexOfChild(this.searchBar), new LayoutParams(-1, blurHeight));
   }

   public void setPageLibraryResult(LibraryAppListener libraryAppListener) {
      this.libraryView.setPageLibraryResult(libraryAppListener);
   }

   public void updateCategoryApp(ios_ItemApplicationIos information) {
      // Adds the app to the first matching tile only and, unlike updateAppItems, removes it from
      // no other tile.
      for(AppGroup value : libraryItems) {
         if (value.getItemCategory() != null && information.getCategory() == value.getItemCategory().getCategory()) {
            value.addApp(information);
            break;
         }
      }
   }
}
