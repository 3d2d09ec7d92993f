/*
 * Lays out one home-screen page as a grid of four columns by rowCount rows, holding app icons,
 * folders and widgets as child views of the SwipePageView base. Each item sits in items and covers
 * a block recorded in matrixApp by its size value: 1 for one cell, 4 for 2x2, 8 for 4x2 and 16 for
 * 4x4. fillCells and clearCells write these blocks, hasFreeSpace and findFreeSlot search them, and
 * placeItem turns a cell into a pixel translation measured in percentages of the screen width.
 * Items mainly arrive through createItemView, addWidget, onAppBound or loadItems, and leave
 * through animateRemove or onAppRemoved, which free cells and call reflowItems to pack the
 * remaining single icons. Drag moves arrive in onPanelHeightChanged, which places focusedItem,
 * swaps it with another widget or repacks smaller items with reflowSmallerItems. setup, then
 * setRow or setMatrixApp, must run before anything reads matrixApp or the pixel math.
 */
package app.grid;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.animation.LinearInterpolator;

import util.MathUtils;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_database.item.ios_ItemDataSave;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_BaseItem;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemFolderIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemWidgetIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetAnalogIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetBatteryIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetCalendarIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetClockIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetColorClockIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetContactIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetCountdownIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetDayCounterIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetPhotoIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetSystemIos;

import java.util.ArrayList;
import java.util.Collections;

import app.prefs.SettingsPrefs;
import app.home.IndicatorStyle;
import app.storage.LauncherStorage;
import app.launcher.icon.AppIconView;
import app.launcher.icon.AppWidgetItemView;
import app.launcher.icon.AnalogClockItemView;
import app.launcher.icon.BackgroundItemView;
import app.launcher.icon.ClockItemView;
import app.launcher.icon.ContactItemView;
import app.launcher.icon.IconTouchListener;
import app.launcher.icon.ItemCardView;
import app.launcher.icon.LauncherItemView;
import app.launcher.icon.LoadingAppIconView;
import app.launcher.icon.PreviewItemView;
import app.launcher.icon.SimpleAppIconView;
import widget.AppWidgetItem;

/**
 * Paging state read here but not declared here (currentPage, selectedPage, pageCount, marTop,
 * swipeEnabled, status) comes from SwipePageView.
 */
public class LauncherGrid extends SwipePageView {
   // Cell occupancy: matrixApp[column][row] holds the size of the item covering the cell, 0 when free.
   public int[][] matrixApp;
   /**
    * Number of rows; setRow stores it and setMatrixApp uses it to size a fresh matrix when given
    * null.
    */
   public int rowCount;
   /**
    * Set by setup when the saved size ratio is below 0.465; it picks a top margin of 7.4% of
    * screen width instead of 6.4% in every pixel calculation.
    */
   public boolean isSmallScreen;
   /**
    * The reflow methods and addItemToGrid hand out free cells in this list's order, so an item
    * earlier in the list gets the earlier cell; sortItems reorders it.
    */
   public final ArrayList<LauncherItemView> items = new ArrayList<>();
   /**
    * Handed to item views through setItemTouchResult, and called back when a folder is created, a
    * system widget is added or bound, and a package's widget is removed.
    */
   public IconTouchListener touchListener2;
   /**
    * The item being moved, set by onAppBound and cleared by onAppRemoved. onPanelHeightChanged
    * moves it and reflowSmallerItems skips it; both reflowSmallerItems and relocateWidget need it
    * non-null, and relocateWidget needs it to hold a widget.
    */
   public LauncherItemView focusedItem;

   public LauncherGrid(Context context) {
      super(context);
   }

   /**
    * Orders bigger items first, and items of equal size by ascending getLoc. Example: a size-4
    * widget against a size-1 icon gives 1 - 4 = -3, so the widget comes first; two icons at loc 5
    * and 2 give 5 - 2 = 3, so loc 2 comes first.
    */
   public static int compareItems(LauncherItemView first, LauncherItemView second) {
      if (first.getApps().getSizeView() == second.getApps().getSizeView()) {
         return first.getLoc() - second.getLoc();
      }
      return second.getApps().getSizeView() - first.getApps().getSizeView();
   }

   /**
    * Chooses the view class for a widget without attaching it or setting its data. The six types
    * in the first test share PreviewItemView; clock, AppWidgetItem, system, contact and analog
    * widgets each get their own view. Any other widget type, or a grid where hasFreeSpace finds no
    * room for the widget's size, yields null, which loadItems treats as a record to skip.
    */
   public ItemCardView createWidgetView(ios_ItemWidgetIos widget) {
      if (hasFreeSpace(widget.getSizeView())) {
         if (!(widget instanceof ios_ios_ItemWidgetCalendarIos) && !(widget instanceof ios_ios_ItemWidgetBatteryIos) && !(widget instanceof ios_ios_ItemWidgetPhotoIos) && !(widget instanceof ios_ios_ItemWidgetColorClockIos) && !(widget instanceof ios_ios_ItemWidgetCountdownIos) && !(widget instanceof ios_ios_ItemWidgetDayCounterIos)) {
            if (widget instanceof ios_ios_ItemWidgetClockIos) {
               return new ClockItemView(getContext());
            } else if (widget instanceof AppWidgetItem) {
               return new BackgroundItemView(getContext());
            } else if (widget instanceof ios_ios_ItemWidgetSystemIos) {
               return new AppWidgetItemView(getContext());
            } else if (widget instanceof ios_ios_ItemWidgetContactIos) {
               return new ContactItemView(getContext());
            } else {
               return widget instanceof ios_ios_ItemWidgetAnalogIos ? new AnalogClockItemView(getContext()) : null;
            }
         } else {
            return new PreviewItemView(getContext());
         }
      } else {
         return null;
      }
   }

   public void drawFolderIcons(View view, Bitmap bitmap, float offset, int position) {
      // Only a page within one of the selected page updates its folder icons; farther pages are
      // not touched.
      if (Math.abs(currentPage - selectedPage) < 2) {
         for (LauncherItemView item : this.items) {
            ios_BaseItem apps = item.getApps();
            // Only folder icons take the bitmap and page offsets; plain app icons and widgets
            // ignore them.
            if (item instanceof AppIconView && apps instanceof ios_ItemFolderIos) {
               ((AppIconView) item).updateFolderColor(view, bitmap, currentPage, pageCount, offset, position);
            }
         }
      }
   }

   /**
    * Applies a new icon to the first top-level app that matches both package and class. Because
    * the icon type picks the view class in createAppView, the old view is replaced rather than
    * updated: same list index, same position, one cell in size. Folders met earlier in the list
    * update their own entry through changePathIcon and are collapsed to redraw.
    */
   public void changeAppIcon(int iconType, String pkg, String className, String pathIcon) {
      for (LauncherItemView item : this.items) {
         if (item.getApps() instanceof ios_ItemApplicationIos) {
            ios_ItemApplicationIos app = (ios_ItemApplicationIos) item.getApps();
            if (app.getPkg().equals(pkg) && app.getClassName().equals(className)) {
               app.setPathIcon(pathIcon);
               app.setAppIconChange(iconType);
               // The index is read before removal so the new view goes back into the same slot,
               // keeping the list order that the reflow methods follow.
               int index = this.items.indexOf(item);
               this.items.remove(item);
               this.removeView(item);
               AppIconView newView = this.createAppView(app);
               this.items.add(index, newView);
               newView.setPosition(item.getTranX(), item.getTranY(), false);
               this.addView(newView, (int) ((float) this.getResources().getDisplayMetrics().widthPixels * 23.0F / 100.0F), (int) ((float) this.getResources().getDisplayMetrics().widthPixels * 24.4F / 100.0F));
               // Returning right after items was changed is required: continuing the for-each over
               // a list that was just modified would throw ConcurrentModificationException.
               return;
            }
         } else if (item.getApps() instanceof ios_ItemFolderIos && ((ios_ItemFolderIos) item.getApps()).changePathIcon(iconType, pkg, className, pathIcon)) {
            ((AppIconView) item).collapseFolder();
         }
      }
   }

   /**
    * Relabels the first top-level app that matches package and class, then stops; folders met
    * before that match relabel their own matching entry. Only the label is refreshed; nothing
    * moves in the grid.
    */
   public void changeAppLabel(String pkg, String className, String label) {
      for (LauncherItemView item : this.items) {
         if (item.getApps() instanceof ios_ItemApplicationIos) {
            ios_ItemApplicationIos app = (ios_ItemApplicationIos) item.getApps();
            if (app.getPkg().equals(pkg) && app.getClassName().equals(className)) {
               app.setLabelChange(label);
               item.updateLabel();
               break;
            }
         } else if (item.getApps() instanceof ios_ItemFolderIos) {
            ((ios_ItemFolderIos) item.getApps()).changeLabel(pkg, className, label);
         }
      }
   }

   /**
    * Only pushes the saved label colour from SettingsPrefs to every item view; no size is read or
    * set here.
    */
   public void updateIconSize() {
      int labelColor = SettingsPrefs.getColorLabel(this.getContext());

      for (LauncherItemView item : this.items) {
         item.setLabelColor(labelColor);
      }
   }

   /**
    * Swap step for a widget drag: the widget whose top-left cell is (cellX, cellY) takes the
    * focused widget's stored location and animates to the focused view's current translation. The
    * matrix is not touched, since both blocks have the same size and stay marked; the caller then
    * puts the focused widget on the target with placeItem. Only the first widget found there
    * moves.
    */
   public final void relocateWidget(int cellX, int cellY) {
      // Read before anything moves, because the focused widget's old location becomes the other
      // widget's new home.
      int focusedX = ((ios_ItemWidgetIos) this.focusedItem.getApps()).getLocX();
      int focusedY = ((ios_ItemWidgetIos) this.focusedItem.getApps()).getLocY();

      for (LauncherItemView item : this.items) {
         if (!(item.getApps() instanceof ios_ItemWidgetIos)) {
            continue;
         }

         ios_ItemWidgetIos widget = (ios_ItemWidgetIos) item.getApps();
         if (widget.getLocX() == cellX && widget.getLocY() == cellY) {
            widget.setLoc(focusedX, focusedY);
            item.setPosition(this.focusedItem.getTranX(), this.focusedItem.getTranY(), true);
            break;
         }
      }
   }

   /**
    * Every AppIconView gets the call; which of them shows the count for pkg is decided inside the
    * view.
    */
   public void updateBadge(String pkg, int count) {
      for (LauncherItemView item : this.items) {
         if (item instanceof AppIconView) {
            AppIconView iconView = (AppIconView) item;
            iconView.setNotificationCount(pkg, count);
         }
      }
   }

   /**
    * True when item equals any of values; with no values it returns false. onPanelHeightChanged
    * uses it to map four cell indices onto one 2x2 slot.
    */
   public final boolean containsAny(int item, int... values) {
      for (int value : values) {
         if (item == value)
            return true;
      }

      return false;
   }

   /**
    * Turns scrolling on in each system widget's host view; other items are untouched.
    */
   public void enableScroll() {
      for (LauncherItemView item : this.items) {
         if (item instanceof AppWidgetItemView) {
            AppWidgetItemView widgetView = (AppWidgetItemView) item;
            widgetView.getAppWidgetHostView().setScrollEna(true);
         }
      }
   }

   /**
    * Answers whether an item of the given size could fit anywhere, without saying where. Sizes 1,
    * 4 and 8 have their own tests; every other value, 16 included, goes to the last branch. The
    * 2x2 test accepts any start row, while findFreeSlot starts only at even rows, so a block free
    * only at rows 1-2 passes here while findFreeSlot returns its {0, 0} fallback.
    */
   public boolean hasFreeSpace(int size) {
      if (size == 1) {
         // Size 1: any zero cell in the four columns is enough.
         for (int col = 0; col < 4; col++) {
            int row = 0;

            while (true) {
               if (row < this.matrixApp[col].length) {
                  if (this.matrixApp[col][row] != 0) {
                     ++row;
                     continue;
                  }

                  return true;
               }
               break;
            }
         }
      } else if (size == 4) {
         // half 0 tests columns 0-1 and half 1 columns 2-3; the bound length - 1 keeps row + 1
         // inside the column.
         for (int half = 0; half < 2; half++) {
            for (int row = 0; row < this.matrixApp[half].length - 1; row++) {
               if (this.matrixApp[half * 2][row] == 0
                       && this.matrixApp[half * 2 + 1][row] == 0
                       && this.matrixApp[half * 2][row + 1] == 0
                       && this.matrixApp[half * 2 + 1][row + 1] == 0) {
                  return true;
               }
            }
         }
      } else if (size == 8) {
         // Size 8 needs two consecutive rows empty across all four columns.
         for (int row = 0; row < this.matrixApp[0].length - 1; row++) {
            if (this.matrixApp[0][row] == 0
                    && this.matrixApp[1][row] == 0
                    && this.matrixApp[2][row] == 0
                    && this.matrixApp[3][row] == 0
                    && this.matrixApp[0][row + 1] == 0
                    && this.matrixApp[1][row + 1] == 0
                    && this.matrixApp[2][row + 1] == 0
                    && this.matrixApp[3][row + 1] == 0) {
               return true;
            }
         }
      } else {
         // The block height follows the matrix height: four rows on a six-row grid, three on a
         // five-row grid and two otherwise, while the loop bound stays length - 3. Example on six
         // rows: starts 0, 1 and 2 are tried, and start 2 reaches row 5, the last row.
         for (int row = 0; row < this.matrixApp[0].length - 3; row++) {
            if (this.matrixApp[0].length == 6) {
               if (this.matrixApp[0][row] == 0
                       && this.matrixApp[1][row] == 0
                       && this.matrixApp[2][row] == 0
                       && this.matrixApp[3][row] == 0
                       && this.matrixApp[0][row + 1] == 0
                       && this.matrixApp[1][row + 1] == 0
                       && this.matrixApp[2][row + 1] == 0
                       && this.matrixApp[3][row + 1] == 0
                       && this.matrixApp[0][row + 2] == 0
                       && this.matrixApp[1][row + 2] == 0
                       && this.matrixApp[2][row + 2] == 0
                       && this.matrixApp[3][row + 2] == 0
                       && this.matrixApp[0][row + 3] == 0
                       && this.matrixApp[1][row + 3] == 0
                       && this.matrixApp[2][row + 3] == 0
                       && this.matrixApp[3][row + 3] == 0) {
                  return true;
               }
            } else if (this.matrixApp[0].length == 5) {
               if (this.matrixApp[0][row] == 0
                       && this.matrixApp[1][row] == 0
                       && this.matrixApp[2][row] == 0
                       && this.matrixApp[3][row] == 0
                       && this.matrixApp[0][row + 1] == 0
                       && this.matrixApp[1][row + 1] == 0
                       && this.matrixApp[2][row + 1] == 0
                       && this.matrixApp[3][row + 1] == 0
                       && this.matrixApp[0][row + 2] == 0
                       && this.matrixApp[1][row + 2] == 0
                       && this.matrixApp[2][row + 2] == 0
                       && this.matrixApp[3][row + 2] == 0) {
                  return true;
               }
            } else if (this.matrixApp[0][row] == 0
                    && this.matrixApp[1][row] == 0
                    && this.matrixApp[2][row] == 0
                    && this.matrixApp[3][row] == 0
                    && this.matrixApp[0][row + 1] == 0
                    && this.matrixApp[1][row + 1] == 0
                    && this.matrixApp[2][row + 1] == 0
                    && this.matrixApp[3][row + 1] == 0) {
               return true;
            }
         }
      }

      return false;
   }

   /**
    * Writes the matrix to the error log under tag AAA, one bracketed line per row with the four
    * column values, so rows read top to bottom as on screen. Example: a 2x2 widget at (0, 0) and
    * an icon at (3, 0) print [4 4 0 1 ] for row 0.
    */
   public final void logMatrix() {
      StringBuilder builder = android.support.v4.media.StringJoin.of("a", "\n");

      for (int row = 0; row < this.matrixApp[0].length; row++) {
         builder.append("[");

         for (int col = 0; col < 4; col++) {
            builder.append(this.matrixApp[col][row]);
            builder.append(" ");
         }

         builder.append("]");
         builder.append("\n");
      }

      Log.e("AAA", builder.toString());
   }

   // Finds the top-left cell where an item of the given size would be placed.
   public final int[] findFreeSlot(int size) {
      // 2x2 blocks are tried only at even rows and at columns 0 and 2, row by row with the left
      // slot first, the same alignment placeItem demands. Example on four rows with (0, 0) taken:
      // the next candidate is (2, 0).
      if (size == 4) {
         for (int row = 0; row < this.matrixApp[0].length - 1; row += 2) {
            for (int half = 0; half < 2; half++) {
               int col = half * 2;
               if (this.matrixApp[col][row] == 0
                       && this.matrixApp[col + 1][row] == 0
                       && this.matrixApp[col][row + 1] == 0
                       && this.matrixApp[col + 1][row + 1] == 0) {
                  return new int[]{col, row};
               }
            }
         }
      } else {
         if (size == 8) {
            // Full-width 4x2 bands start at even rows only, so a band free only at rows 1-2 is not
            // found.
            for (int row = 0; row < this.matrixApp[0].length - 1; row += 2) {
               if (this.matrixApp[0][row] == 0
                       && this.matrixApp[1][row] == 0
                       && this.matrixApp[2][row] == 0
                       && this.matrixApp[3][row] == 0
                       && this.matrixApp[0][row + 1] == 0
                       && this.matrixApp[1][row + 1] == 0
                       && this.matrixApp[2][row + 1] == 0
                       && this.matrixApp[3][row + 1] == 0) {
                  return new int[]{0, row};
               }
            }
            // {0, 0} is also the answer when nothing was found, so the result alone cannot tell a
            // free top band from no room; createItemView and addWidget call hasFreeSpace first.
            return new int[]{0, 0};
         }

         // Size 16 and every other size are tried only at rows 0 and 2, with the block height
         // chosen by the matrix height as in hasFreeSpace. Single icons also land here, but
         // addItemToGrid ignores the result for them.
         for (int row = 0; row < 3; row += 2) {
            if (this.matrixApp[0].length == 6) {
               if (this.matrixApp[0][row] == 0
                       && this.matrixApp[1][row] == 0
                       && this.matrixApp[2][row] == 0
                       && this.matrixApp[3][row] == 0
                       && this.matrixApp[0][row + 1] == 0
                       && this.matrixApp[1][row + 1] == 0
                       && this.matrixApp[2][row + 1] == 0
                       && this.matrixApp[3][row + 1] == 0
                       && this.matrixApp[0][row + 2] == 0
                       && this.matrixApp[1][row + 2] == 0
                       && this.matrixApp[2][row + 2] == 0
                       && this.matrixApp[3][row + 2] == 0
                       && this.matrixApp[0][row + 3] == 0
                       && this.matrixApp[1][row + 3] == 0
                       && this.matrixApp[2][row + 3] == 0
                       && this.matrixApp[3][row + 3] == 0) {
                  return new int[]{0, row};
               }
            } else if (this.matrixApp[0].length == 5) {
               if (this.matrixApp[0][row] == 0
                       && this.matrixApp[1][row] == 0
                       && this.matrixApp[2][row] == 0
                       && this.matrixApp[3][row] == 0
                       && this.matrixApp[0][row + 1] == 0
                       && this.matrixApp[1][row + 1] == 0
                       && this.matrixApp[2][row + 1] == 0
                       && this.matrixApp[3][row + 1] == 0
                       && this.matrixApp[0][row + 2] == 0
                       && this.matrixApp[1][row + 2] == 0
                       && this.matrixApp[2][row + 2] == 0
                       && this.matrixApp[3][row + 2] == 0) {
                  return new int[]{0, row};
               }
            } else if (this.matrixApp[0][row] == 0
                    && this.matrixApp[1][row] == 0
                    && this.matrixApp[2][row] == 0
                    && this.matrixApp[3][row] == 0
                    && this.matrixApp[0][row + 1] == 0
                    && this.matrixApp[1][row + 1] == 0
                    && this.matrixApp[2][row + 1] == 0
                    && this.matrixApp[3][row + 1] == 0) {
               return new int[]{0, row};
            }
         }
      }

      return new int[]{0, 0};
   }

   public boolean isEmpty() {
      return this.items.size() == 0;
   }

   /**
    * Final step of animateRemove, run when the shrink animation ends; the item has already left
    * items. If nothing is left, every cell is freed, since 16 is the largest size. Otherwise an
    * icon frees each cell holding at most its own size, which for a single icon means all
    * single-icon cells, and a widget frees just its own block.
    */
   public void onItemRemoved(LauncherItemView item) {
      this.removeView(item);
      if (this.items.size() == 0) {
         this.clearCellsAtOrBelow(16);
      }
      if (this.items.size() != 0) {
         if (item instanceof AppIconView) {
            this.clearCellsAtOrBelow(((AppIconView) item).getApps().getSizeView());
         } else {
            ios_BaseItem apps = item.getApps();
            if (apps instanceof ios_ItemWidgetIos) {
               ios_ItemWidgetIos widget = (ios_ItemWidgetIos) item.getApps();
               this.clearCells(widget.getLocX(), widget.getLocY(), widget.getSizeView());
            }
         }

         // The removed data becomes the active item, so reflowItems skips it; only a size-1 active
         // item triggers packing of the single icons from the top-left.
         reflowItems(item.getApps());
      }
   }

   /**
    * Icon type 1 selects LoadingAppIconView, 2 SimpleAppIconView and anything else the plain
    * AppIconView. The listener and data are set, but the view is not added to the layout, the list
    * or the matrix, so the caller does all three.
    */
   public final AppIconView createAppView(ios_ItemApplicationIos item) {
      AppIconView appIconView;
      if (item.getAppIconChange() == 1) {
         appIconView = new LoadingAppIconView(getContext());
      } else if (item.getAppIconChange() == 2) {
         appIconView = new SimpleAppIconView(getContext());
      } else {
         appIconView = new AppIconView(getContext());
      }

      appIconView.setItemTouchResult(touchListener2);
      appIconView.setApps(item);
      return appIconView;
   }

   /**
    * Takes the item out of items at once, so loops and reflows that follow no longer see it, yet
    * the view stays visible while it shrinks and fades over 300 ms. Only when the animation ends
    * does onItemRemoved detach the view and free its cells, so during those 300 ms its cells still
    * read as taken.
    */
   public final void animateRemove(final LauncherItemView cell) {
      items.remove(cell);
      cell.reset();
      // Pivot at the centre so the scale to zero collapses toward the middle of the view instead
      // of its top-left corner.
      cell.setPivotX(cell.getWidth() / 2);
      cell.setPivotY(cell.getHeight() / 2);
      cell.animate()
              .scaleX(0f)
              .scaleY(0f)
              .alpha(0f)
              .setDuration(300L)
              .setInterpolator(new LinearInterpolator())
              .withEndAction(new Runnable() {
                 @Override
                 public void run() {
                    onItemRemoved(cell);
                 }
              })
              .start();
   }

   /**
    * Swaps in new app data. A top-level icon matches on package alone and ends the whole scan; a
    * folder matches on package and class, and that ends only the scan of that folder, so later
    * items are still checked and more than one folder can be updated. Returns true if anything was
    * replaced.
    */
   public boolean replaceApp(ios_ItemApplicationIos newApp) {
      boolean replaced = false;
      for (LauncherItemView cell : items) {
         if (!(cell instanceof AppIconView)) continue;

         AppIconView iconView = (AppIconView) cell;

         if (iconView.getApps() instanceof ios_ItemApplicationIos) {
            ios_ItemApplicationIos current =
                    (ios_ItemApplicationIos) iconView.getApps();

            if (newApp.getPkg().equals(current.getPkg())) {
               iconView.setApps(newApp);
               replaced = true;
               break;
            }
         }
         else if (iconView.getApps() instanceof ios_ItemFolderIos) {
            ios_ItemFolderIos folder =
                    (ios_ItemFolderIos) iconView.getApps();

            for (ios_ItemApplicationIos folderApp : folder.getContents()) {

               boolean samePkg = folderApp.getPkg().equals(newApp.getPkg());
               boolean sameClass = samePkg && folderApp.getClassName().equals(newApp.getClassName());

               if (samePkg && sameClass) {
                  iconView.replaceAppInFolder(newApp);
                  replaced = true;
                  break;
               }
            }
         }
      }

      return replaced;
   }

   /**
    * Removes the app, matched by package and class, from the first folder that holds it and
    * collapses that folder's view to redraw; apps placed directly on the grid are left alone. The
    * cast expects folder items to be shown by AppIconView.
    */
   public void removeAppFromFolders(
           ios_ItemApplicationIos itemData) {
      for (LauncherItemView cell : items) {

         if (!(cell.getApps() instanceof ios_ItemFolderIos)) continue;

         ios_ItemFolderIos folder =
                 (ios_ItemFolderIos) cell.getApps();

         boolean removed =
                 folder.removeApp(
                         itemData.getPkg(),
                         itemData.getClassName()
                 );

         if (removed) {
            AppIconView iconView = (AppIconView) cell;
            iconView.collapseFolder();
            break;
         }
      }
   }

   /**
    * Calls resetNotifications on every AppIconView, folders and single apps alike.
    */
   public void refreshAllFolders() {
      for (LauncherItemView cell : items) {
         if (cell instanceof AppIconView) {
            ((AppIconView) cell).resetNotifications();
         }
      }
   }

   /**
    * Walks from the end because animateRemove deletes from items inside the loop; going backwards
    * keeps the indices not yet visited valid. Every widget with that id is removed, not just the
    * first.
    */
   public void removeWidgetById(final long id) {
      for (int i = items.size() - 1; i >= 0; i--) {
         ios_BaseItem data = items.get(i).getApps();

         if (data instanceof ios_ItemWidgetIos) {
            ios_ItemWidgetIos widget = (ios_ItemWidgetIos) data;
            if (id == widget.getId()) {
               animateRemove(items.get(i));
            }
         }
      }
   }

   /**
    * Packs single-cell items when activeItem has size 1. Every other cell of size 1 or less goes
    * to the first free cell in row-major order. A null activeItem moves nothing and marks each
    * single icon's cell again; one of another size moves nothing. Clear the cells first with
    * clearCellsAtOrBelow, or items see their own old cells as taken.
    */
   public void reflowItems(ios_BaseItem activeItem) {
      float screenWidth;
      float topPercent;
      if (this.isSmallScreen) {
         screenWidth = (float) this.getResources().getDisplayMetrics().widthPixels;
         topPercent = 7.4F;
      } else {
         screenWidth = (float) this.getResources().getDisplayMetrics().widthPixels;
         topPercent = 6.4F;
      }

      // Pixel layout shared with placeItem, all as percentages of screen width. Example at 1080 px
      // wide: top offset 69.12 (79.92 on a small screen), left start 43.2, cell 248.4 by 263.52.
      float topOffset = screenWidth * topPercent / 100.0F;
      float startX = (float) this.getResources().getDisplayMetrics().widthPixels * 4.0F / 100.0F;
      float gridWidth = (float) this.getResources().getDisplayMetrics().widthPixels * 23.0F / 100.0F;
      float gridHeight = (float) this.getResources().getDisplayMetrics().widthPixels * 24.4F / 100.0F;

      // Items are visited in list order, so earlier items take the earlier free cells.
      for (LauncherItemView cell : this.items) {
         ios_BaseItem cellData = cell.getApps();
         if (activeItem != null) {
            if (activeItem != cellData) {
               if (activeItem.getSizeView() == 1) {
                  if (cellData.getSizeView() <= activeItem.getSizeView()) {
                     boolean placed = false;
                     // Row-major scan: the first zero cell from the top-left is used.
                     for (int row = 0; row < this.matrixApp[0].length; row++) {
                        int col = 0;
                        while (col < 4) {
                           if (this.matrixApp[col][row] != 0) {
                              col++;
                              continue;
                           }

                           // Cell (col, row) maps to col * width + left start and row * height +
                           // marTop + top offset. Example at 1080 px, marTop 0, normal top: cell
                           // (2, 1) lands at 540.0, 332.64.
                           float tx = (float) col * gridWidth + startX;
                           float ty = (float) row * gridHeight + (this.marTop + topOffset);
                           if (cellData.getSizeView() == 1) {
                              this.fillCells(col, row, cellData.getSizeView());
                              cell.setPosition(tx, ty, swipeEnabled);
                           } else if (cellData.getSizeView() == 4) {
                              if (col % 2 == 0 && row % 2 == 0 && row < this.matrixApp[0].length - 1) {
                                 this.fillCells(col, row, cellData.getSizeView());
                                 cell.setPosition(tx, ty, swipeEnabled);
                                 ((ios_ItemWidgetIos) cellData).setLoc(col, row);
                              }
                           } else if (cellData.getSizeView() == 8) {
                              if (col == 0 && row % 2 == 0 && row < this.matrixApp[0].length - 1) {
                                 this.fillCells(col, row, cellData.getSizeView());
                                 cell.setPosition(tx, ty, swipeEnabled);
                                 ((ios_ItemWidgetIos) cellData).setLoc(col, row);
                              }
                           } else if (cellData.getSizeView() == 16 && col == 0 && row % 2 == 0
                                   && row < this.matrixApp[0].length - 3) {
                              this.fillCells(col, row, cellData.getSizeView());
                              cell.setPosition(tx, ty, swipeEnabled);
                              ((ios_ItemWidgetIos) cellData).setLoc(col, row);
                           }

                           placed = true;
                           break;
                        }

                        if (placed) {
                           break;
                        }
                     }
                  }
                  continue;
               }
               cellData.getSizeView();
               activeItem.getSizeView();
            }
            continue;
         }
         // A null activeItem moves nothing: each single icon takes again the cell its position
         // shows.
         if (cellData.getSizeView() == 1) {
            // Inverse of the placement formula. Example at 1080 px, marTop 0, normal top: a view
            // at 540.0, 332.64 gives round(496.8 / 248.4) = 2 and round(263.52 / 263.52) = 1, so
            // cell (2, 1). Rounding lets a slightly drifted translation still land on its cell.
            this.fillCells(Math.round((cell.getTranX() - startX) / gridWidth), Math.round((cell.getTranY() - this.marTop - topOffset) / gridHeight), 1);
         }
      }
   }

   /**
    * Packs every item smaller than sizeThreshold, except the focused one, into the first row-major
    * cell where it fits, with the same alignment rules as placeItem. Callers free those items'
    * cells first with clearCellsBelow(sizeThreshold), while bigger blocks and the just-placed
    * focused item stay marked. Example: threshold 4 after a 2x2 widget lands at (0, 0) flows
    * single icons around it starting at (2, 0).
    */
   public void reflowSmallerItems(int sizeThreshold) {
      float screenWidth;
      float topPercent;
      if (this.isSmallScreen) {
         screenWidth = (float) this.getResources().getDisplayMetrics().widthPixels;
         topPercent = 7.4F;
      } else {
         screenWidth = (float) this.getResources().getDisplayMetrics().widthPixels;
         topPercent = 6.4F;
      }

      // Same percentages of screen width as reflowItems and placeItem.
      float topOffset = screenWidth * topPercent / 100.0F;
      float startX = (float) this.getResources().getDisplayMetrics().widthPixels * 4.0F / 100.0F;
      float cellWidth = (float) this.getResources().getDisplayMetrics().widthPixels * 23.0F / 100.0F;
      float cellHeight = (float) this.getResources().getDisplayMetrics().widthPixels * 24.4F / 100.0F;

      for (LauncherItemView cell : this.items) {
         ios_BaseItem cellData = cell.getApps();

         if (cellData.getSizeView() < sizeThreshold && cellData != this.focusedItem.getApps()) {
            boolean placed = false;

            for (int row = 0; row < this.matrixApp[0].length; row++) {
               int col = 0;
               while (col < 4) {
                  if (this.matrixApp[col][row] != 0) {
                     col++;
                     continue;
                  }

                  float tx = (float) col * cellWidth + startX;
                  float ty = (float) row * cellHeight + (this.marTop + topOffset);
                  if (cellData.getSizeView() == 1) {
                     this.fillCells(col, row, cellData.getSizeView());
                     cell.setPosition(tx, ty, swipeEnabled);
                  } else if (cellData.getSizeView() == 4) {
                     if (col % 2 == 0 && row % 2 == 0 && row < this.matrixApp[0].length - 1) {
                        this.fillCells(col, row, cellData.getSizeView());
                        cell.setPosition(tx, ty, swipeEnabled);
                        ((ios_ItemWidgetIos) cellData).setLoc(col, row);
                     }
                  } else if (cellData.getSizeView() == 8) {
                     if (col == 0 && row % 2 == 0 && row < this.matrixApp[0].length - 1) {
                        this.fillCells(col, row, cellData.getSizeView());
                        cell.setPosition(tx, ty, swipeEnabled);
                        ((ios_ItemWidgetIos) cellData).setLoc(col, row);
                     }
                  } else if (cellData.getSizeView() == 16 && col == 0 && row % 2 == 0 && row < this.matrixApp[0].length - 3) {
                     this.fillCells(col, row, cellData.getSizeView());
                     cell.setPosition(tx, ty, swipeEnabled);
                     ((ios_ItemWidgetIos) cellData).setLoc(col, row);
                  }

                  // An item counts as placed only once its size is in the scanned cell; a widget
                  // at a misaligned cell leaves it zero, so the scan moves on to the next column
                  // instead of stopping. An item that fits nowhere keeps its old position.
                  if (this.matrixApp[col][row] == cellData.getSizeView()) {
                     placed = true;
                     break;
                  }
                  col++;
               }

               if (placed) {
                  break;
               }
            }
         }
      }
   }

   /**
    * Turns a target icon into a new folder holding the target's app first and the source's app
    * second, named from the new_folder string. The folder view takes the target's translation, one
    * cell of size and the target's list index, picks up the current edit mode and wiggle, and is
    * reported to the listener as touched. The matrix is left as it is, the folder taking over the
    * target's single cell. Nothing happens if target is not a child here; both items must hold
    * single apps, as the casts assume.
    */
   public void mergeIntoFolder(AppIconView target, AppIconView source) {
      if (this.indexOfChild(target) != -1) {
         AppIconView folderView = new AppIconView(this.getContext());
         folderView.setItemTouchResult(this.touchListener2);
         String folderName = this.getContext().getString(R.string.new_folder);
         ios_ItemFolderIos folder = new ios_ItemFolderIos((ios_ItemApplicationIos) target.getApps(), folderName);
         folder.add((ios_ItemApplicationIos) source.getApps());
         folderView.setApps(folder);
         this.addView(folderView, (int) ((float) this.getResources().getDisplayMetrics().widthPixels * 23.0F / 100.0F), (int) ((float) this.getResources().getDisplayMetrics().widthPixels * 24.4F / 100.0F));
         folderView.setPosition(target.getTranslationX(), target.getTranslationY(), false);
         folderView.onEditModeChanged(this.swipeEnabled);
         folderView.startWiggle();
         this.touchListener2.onTouchDown(folderView);
         // The index is read before removal so the folder keeps the target's place in the list
         // order.
         int index = this.items.indexOf(target);
         this.items.remove(target);
         this.items.add(index, folderView);
         this.removeView(target);
      }
   }

   /**
    * Zeroes the same block fillCells writes for these arguments: one cell for 1, 2x2 for 4,
    * columns x..x+3 of two rows for 8 and four rows for 16. A location of -1 on either axis means
    * the item has no stored cell, and nothing is cleared. The block must lie inside the matrix.
    */
   public final void clearCells(int x, int y, int size) {
      if (x != -1 && y != -1) {
         this.matrixApp[x][y] = 0;
         if (size >= 4) {
               this.matrixApp[x + 1][y] = 0;
               this.matrixApp[x][y + 1] = 0;
               this.matrixApp[x + 1][y + 1] = 0;
         }

         if (size >= 8) {
               this.matrixApp[x + 2][y] = 0;
               this.matrixApp[x + 3][y] = 0;
               this.matrixApp[x + 2][y + 1] = 0;
               this.matrixApp[x + 3][y + 1] = 0;
         }

         if (size >= 16) {
               this.matrixApp[x][y + 2] = 0;
               this.matrixApp[x + 1][y + 2] = 0;
               this.matrixApp[x + 2][y + 2] = 0;
               this.matrixApp[x + 3][y + 2] = 0;
               this.matrixApp[x][y + 3] = 0;
               this.matrixApp[x + 1][y + 3] = 0;
               this.matrixApp[x + 2][y + 3] = 0;
               this.matrixApp[x + 3][y + 3] = 0;
         }
      }
   }

   /**
    * Frees every cell holding a size up to and including size. Example: 1 frees only single-icon
    * cells, 4 also frees 2x2 widgets, 16 frees everything.
    */
   public void clearCellsAtOrBelow(int size) {
         for (int col = 0; col < 4; col++) {
            for (int row = 0; row < this.matrixApp[col].length; row++) {
               if (this.matrixApp[col][row] <= size) {
                  this.matrixApp[col][row] = 0;
               }
            }
         }

   }

   @Override
   public void animatePageChange(int from, int to) {
      // Items only react when there are more than three pages. In the RING indicator style they
      // start wiggling when the source page is within one page of the current page and are reset
      // otherwise; other styles leave them as they are.
      if (this.pageCount > 3) {
         super.animatePageChange(from, to);
         if (this.status != IndicatorStyle.RING) {
            return;
         }

         if (Math.abs(from - this.currentPage) < 2) {
            for (LauncherItemView cell : this.items) {
               cell.startWiggle();
            }
         } else {
            for (LauncherItemView cell : items) {
               cell.reset();
            }
         }
      }
   }

   /**
    * Strict version of clearCellsAtOrBelow: items of exactly size stay marked. Example:
    * clearCellsBelow(4) frees single icons yet keeps every 2x2 widget, including one just placed.
    */
   public void clearCellsBelow(int size) {
      for (int col = 0; col < 4; col++) {
         for (int row = 0; row < this.matrixApp[col].length; row++) {
            if (this.matrixApp[col][row] < size) {
               this.matrixApp[col][row] = 0;
            }
         }
      }
   }

   @Override
   public void onAppBound(LauncherItemView item) {
      // The item becomes the focus of later drag events; it is added and placed only when it is
      // not already a child, so binding the same view twice adds it once.
      this.focusedItem = item;
      if (this.indexOfChild(item) == -1) {
         this.addItemToGrid(item);
      }
   }

   /**
    * Writes size into each cell of the block anchored at (x, y), growing with size: 4 adds the 2x2
    * around the anchor, 8 adds columns x+2 and x+3 of the same two rows, 16 adds rows y+2 and y+3
    * across four columns. Example: fillCells(0, 2, 8) marks columns 0-3 of rows 2 and 3 with 8.
    * Nothing checks occupancy; the caller decides the block is free or meant to be overwritten.
    */
   public final void fillCells(int x, int y, int size) {
      this.matrixApp[x][y] = size;
      if (size >= 4) {
         this.matrixApp[x + 1][y] = size;
         this.matrixApp[x][y + 1] = size;
         this.matrixApp[x + 1][y + 1] = size;
      }

      if (size >= 8) {
         this.matrixApp[x + 2][y] = size;
         this.matrixApp[x + 3][y] = size;
         this.matrixApp[x + 2][y + 1] = size;
         this.matrixApp[x + 3][y + 1] = size;
      }

      if (size >= 16) {
         this.matrixApp[x][y + 2] = size;
         this.matrixApp[x + 1][y + 2] = size;
         this.matrixApp[x + 2][y + 2] = size;
         this.matrixApp[x + 3][y + 2] = size;
         this.matrixApp[x][y + 3] = size;
         this.matrixApp[x + 1][y + 3] = size;
         this.matrixApp[x + 2][y + 3] = size;
         this.matrixApp[x + 3][y + 3] = size;
      }
   }

   /**
    * Sets marTop and the listener, and decides isSmallScreen from the first saved size divided by
    * the second. A saved second value of 0 is replaced by the display height so the ratio uses a
    * real height. Example: 1080 / 2400 = 0.45 gives a small screen; 1080 / 2220 ≈ 0.486 does not.
    */
   public void setup(int i, IconTouchListener iconTouchListener) {
      this.marTop = i;
      this.touchListener2 = iconTouchListener;
      int[] sizes = SettingsPrefs.getSavedSizes(getContext());
      if (sizes[1] == 0) {
         sizes[1] = this.getResources().getDisplayMetrics().heightPixels;
      }

      float ratio = (float) sizes[0] / sizes[1];
      this.isSmallScreen = ratio < 0.465F;
   }

   /**
    * Places a view with its top-left at (cellX, cellY) when its size may start there: a single
    * icon anywhere, a 2x2 at even column and row with a row below, a 4x2 at column 0 and an even
    * row with a row below, a 4x4 at column 0 and an even row with three rows below. On success it
    * marks the cells, optionally adds the view at its span, moves it without animation, stores a
    * widget's location and returns true; otherwise nothing changes and it returns false.
    */
   public final boolean placeItem(int cellX, int cellY, LauncherItemView view, boolean addToParent) {
      float screenWidth;
      float topPercent;
      if (this.isSmallScreen) {
         screenWidth = (float) this.getResources().getDisplayMetrics().widthPixels;
         topPercent = 7.4F;
      } else {
         screenWidth = (float) this.getResources().getDisplayMetrics().widthPixels;
         topPercent = 6.4F;
      }

      float gridWidth = (float) this.getResources().getDisplayMetrics().widthPixels * 23.0F / 100.0F;
      float gridHeight = (float) this.getResources().getDisplayMetrics().widthPixels * 24.4F / 100.0F;
      // Example at 1080 px: column 3 starts at 3 * 248.4 + 43.2 = 788.4.
      float tx = (float) cellX * gridWidth + (float) this.getResources().getDisplayMetrics().widthPixels * 4.0F / 100.0F;
      float ty = (float) cellY * gridHeight + MathUtils.scaleAndAdd(screenWidth, topPercent, 100.0F, this.marTop);
      ios_BaseItem data = view.getApps();
      if (data.getSizeView() == 1) {
         this.fillCells(cellX, cellY, data.getSizeView());
         if (addToParent) {
            this.addView(view, (int) gridWidth, (int) gridHeight);
         }

         view.setPosition(tx, ty, false);
         return true;
      } else {
         if (data.getSizeView() == 4) {
            if (cellX % 2 == 0) {
               if (cellY % 2 == 0) {
                  // A 2x2 needs row cellY + 1, so on six rows the allowed starts are 0, 2 and 4.
                  if (cellY < this.matrixApp[0].length - 1) {
                     this.fillCells(cellX, cellY, data.getSizeView());
                     if (addToParent) {
                        this.addView(view, (int) gridWidth * 2, (int) gridHeight * 2);
                     }

                     view.setPosition(tx, ty, false);
                     ((ios_ItemWidgetIos) view.getApps()).setLoc(cellX, cellY);
                     return true;
                  }
               }
            }
         } else {
            if (data.getSizeView() == 8) {
               if (cellX == 0) {
                  if (cellY % 2 == 0) {
                     if (cellY < this.matrixApp[0].length - 1) {
                        this.fillCells(cellX, cellY, data.getSizeView());
                        if (addToParent) {
                           this.addView(view, (int) gridWidth * 4, (int) gridHeight * 2);
                        }

                        view.setPosition(tx, ty, false);
                        ((ios_ItemWidgetIos) view.getApps()).setLoc(cellX, cellY);
                        return true;
                     }
                  }
               }
            } else if (data.getSizeView() == 16) {
               if (cellX == 0) {
                  if (cellY % 2 == 0) {
                     // A 4x4 needs three more rows: on six rows only starts 0 and 2 pass, since 4
                     // < 3 is false.
                     if (cellY < this.matrixApp[0].length - 3) {
                        this.fillCells(cellX, cellY, data.getSizeView());
                        if (addToParent) {
                           this.addView(view, (int) gridWidth * 4, (int) gridHeight * 4);
                        }

                        view.setPosition(tx, ty, false);
                        ((ios_ItemWidgetIos) view.getApps()).setLoc(cellX, cellY);
                        return true;
                     }
                  }
               }
            }
         }

         return false;
      }
   }

   public void scrollToPage(int i, int i2, int page) {
      // Forwards to the base class's initPage with this grid's marTop ahead of the given
      // arguments.
      initPage(marTop, i, i2, page);
   }

   /**
    * Rebuilds the views from saved records. An app record is matched against the apps list and
    * skipped when no match comes back; a folder record is built from the same list and skipped on
    * null; otherwise one widget field is taken. Each view goes to the record's saved pixel
    * position, and no cells are marked here. A null saves list does nothing.
    */
   public void loadItems(
           ArrayList<ios_ItemDataSave> saves,
           ArrayList<ios_ItemApplicationIos> apps) {
      if (saves != null) {
         for (ios_ItemDataSave itemData : saves) {

            if (itemData.iosItemDataApp != null) {
               ios_ItemApplicationIos appData =
                       LauncherStorage.takeMatchingApp(itemData.iosItemDataApp, apps);
               if (appData != null) {
                  LauncherItemView item = this.createAndAddView(appData);
                  item.setPosition(itemData.x, itemData.y, false);
               }
            } else if (itemData.iosItemDataFolder != null) {
               ios_ItemFolderIos folder =
                       LauncherStorage.buildFolder(itemData.iosItemDataFolder, apps);
               if (folder != null) {
                  LauncherItemView item = createAndAddView(folder);
                  item.setPosition(itemData.x, itemData.y, false);
               }
            } else {
               ios_ItemWidgetIos widget = null;

               // If several widget fields are set, the first in this order wins and the rest are
               // ignored.
               if (itemData.iosItemWidgetBattery != null)
                  widget = itemData.iosItemWidgetBattery;
               else if (itemData.iosItemWidgetCalendar != null)
                  widget = itemData.iosItemWidgetCalendar;
               else if (itemData.iosItemWidgetClock != null)
                  widget = itemData.iosItemWidgetClock;
               else if (itemData.iosItemWidgetColorClock != null)
                  widget = itemData.iosItemWidgetColorClock;
               else if (itemData.iosItemWidgetPhoto != null)
                  widget = itemData.iosItemWidgetPhoto;
               else if (itemData.iosItemWidgetWeather != null)
                  widget = itemData.iosItemWidgetWeather;
               else if (itemData.iosItemWidgetSystem != null)
                  widget = itemData.iosItemWidgetSystem;
               else if (itemData.iosItemWidgetContact != null)
                  widget = itemData.iosItemWidgetContact;
               else if (itemData.iosItemWidgetCountdown != null)
                  widget = itemData.iosItemWidgetCountdown;
               else if (itemData.iosItemWidgetDayCounter != null)
                  widget = itemData.iosItemWidgetDayCounter;
               else if (itemData.iosItemWidgetAnalog != null)
                  widget = itemData.iosItemWidgetAnalog;

               if (widget != null) {
                  // Null here means no view type exists for this widget or hasFreeSpace found no
                  // room, and the record is not shown.
                  LauncherItemView item = createWidgetView(widget);
                  if (item != null) {
                     // Joined like createAndAddView joins an app, on the cells loadMatrix restored.
                     item.setApps(widget);
                     item.setItemTouchResult(touchListener2);
                     items.add(item);
                     addViewBySize(item);
                     item.setPosition(itemData.x, itemData.y, false);
                     if (widget instanceof ios_ios_ItemWidgetSystemIos) {
                        // The cast holds because createWidgetView returns an AppWidgetItemView for
                        // every system widget.
                        touchListener2.onStateChanged((AppWidgetItemView) item);
                     }
                  }
               }
            }
         }
      }
   }

   @Override
   public void onRelease() {
      // Every item redraws its delete badge for the current launcher theme setting.
      boolean isDark = SettingsPrefs.isLauncherThemeEnabled(this.getContext());
      for (LauncherItemView cell : items) {
         cell.updateDeleteIcon(isDark);
      }
   }

   public final void sortItems() {
      // The reflow methods and addItemToGrid hand out cells in list order, so the order
      // AppItemComparator gives here governs the next packing.
      Collections.sort(items, AppItemComparator.INSTANCE);
   }

   public ArrayList<LauncherItemView> getArrLauncher() {
      // Returns the live list, not a copy; changing it changes the grid's item set.
      return this.items;
   }

   /**
    * Counts zero cells. Example on four columns by six rows with one 2x2 widget and three icons:
    * 24 - 4 - 3 = 17.
    */
   public int getEmptyBox() {
      int emptyCount = 0;

      for (int col = 0; col < 4; col++) {
         for (int row = 0; row < this.matrixApp[col].length; row++) {
            if (this.matrixApp[col][row] == 0) {
               ++emptyCount;
            }
         }
      }

      return emptyCount;
   }

   public int[][] getMatrixApp() {
      // The live matrix, so a caller's writes change occupancy directly.
      return this.matrixApp;
   }

   /**
    * One value serves two settings: below 10 it is a label text size for every item, from 10 up an
    * icon size for AppIconViews only. Example: 8 resizes labels; 60 resizes icons and leaves
    * widgets alone.
    */
   public void setIconScale(float scale) {
      for (LauncherItemView cell : this.items) {
         if (scale < 10) {
            cell.setLabelSize(scale);
         } else if (cell instanceof AppIconView) {
            AppIconView iconView = (AppIconView) cell;
            iconView.setIconSize(scale);
         }
      }
   }

   @Override
   public void onPackageChanged(String pkg, String currentActivity) {
      // Removes what is tied to pkg and currentActivity: top-level apps matching package and class
      // are animated out, folders drop the matching entry, and system widgets from the whole
      // package are reported by id to onPageChanged and removed. The backward walk keeps indices
      // valid while animateRemove deletes from items.
      for (int i = items.size() - 1; i >= 0; i--) {

         ios_BaseItem item = items.get(i).getApps();
         if (item instanceof ios_ItemApplicationIos) {

            ios_ItemApplicationIos app =
                    (ios_ItemApplicationIos) item;

            if (pkg.equals(app.getPkg())
                    && currentActivity.equals(app.getClassName())) {

               animateRemove(items.get(i));
            }

         }
         else if (item instanceof ios_ItemFolderIos) {

            // The cast expects folder items to be AppIconView, which is what createItemView,
            // createAndAddView and mergeIntoFolder make for them.
            AppIconView iconView =
                    (AppIconView) items.get(i);

            iconView.removeAppByPkgAndClass(pkg, currentActivity);

         }
         else if (item instanceof ios_ios_ItemWidgetSystemIos) {

            ios_ios_ItemWidgetSystemIos widget =
                    (ios_ios_ItemWidgetSystemIos) item;

            if (widget.getPkg().equals(pkg)) {
               touchListener2.onPageChanged((int) widget.getId());
               animateRemove(items.get(i));
            }
         }
      }
   }

   @Override
   public void onPanelHeightChanged(int panelHeight) {
      // panelHeight is read as a cell index counted row by row across four columns, so for a
      // single icon 9 means column 1, row 2. The focused item must be a child of this grid. An
      // index outside the matrix throws ArrayIndexOutOfBoundsException, which ends the move
      // silently with the steps done so far kept.
      try {
         if (this.focusedItem != null) {
            if (this.indexOfChild(this.focusedItem) != -1) {
               if (this.focusedItem.getApps().getSizeView() == 1) {
                  int col = panelHeight % 4;
                  int row = panelHeight / 4;
                  // A single icon only moves onto an empty cell or one held by another single
                  // icon, never onto a widget block.
                  if (this.matrixApp[col][row] <= 1) {
                     // All single icons are freed, the focused one is placed, the rest are packed
                     // around it in list order (reflowItems skips the active item) and the list is
                     // sorted. Then the matrix is rebuilt from where the views actually stand
                     // through clearCellsAtOrBelow(1) and reflowItems(null).
                     clearCellsAtOrBelow(1);
                     this.placeItem(col, row, this.focusedItem, false);
                     this.reflowItems(this.focusedItem.getApps());
                     this.sortItems();
                     clearCellsAtOrBelow(1);
                     this.reflowItems(null);
                  }
               } else {
                  if (this.focusedItem.getApps().getSizeView() == 4) {
                     // A 2x2 widget snaps to one of six aligned slots, each reached from the four
                     // indices of its block: 0, 1, 4, 5 give (0, 0), 2, 3, 6, 7 give (2, 0), and
                     // so on to 18, 19, 22, 23 giving (2, 4). Example: 13 is column 1 of row 3,
                     // inside the block at (0, 2).
                     if (containsAny(panelHeight, 0, 1, 4, 5)) {
                        // The slot is used only when its top-left holds nothing bigger than a 2x2;
                        // a 4x2 or 4x4 there leaves the widget where it was.
                        if (this.matrixApp[0][0] <= 4) {
                           // Another 2x2 there is swapped through relocateWidget and both blocks
                           // stay marked; otherwise the widget's own block is freed before it
                           // takes the new slot.
                           if (this.matrixApp[0][0] == 4) {
                              this.relocateWidget(0, 0);
                           } else {
                              this.clearCells(((ios_ItemWidgetIos) this.focusedItem.getApps()).getLocX(), ((ios_ItemWidgetIos) this.focusedItem.getApps()).getLocY(), this.focusedItem.getApps().getSizeView());
                           }

                           this.placeItem(0, 0, this.focusedItem, false);
                           // Placing before clearCellsBelow(4) works because that clear keeps 2x2
                           // cells; it frees the single icons, which reflowSmallerItems then packs
                           // around the widgets.
                           this.clearCellsBelow(4);
                           this.reflowSmallerItems(this.focusedItem.getApps().getSizeView());
                           this.sortItems();
                           return;
                        }
                     }

                     if (containsAny(panelHeight, 2, 3, 6, 7)) {
                        if (this.matrixApp[2][0] <= 4) {
                           if (this.matrixApp[2][0] == 4) {
                              this.relocateWidget(2, 0);
                           } else {
                              this.clearCells(((ios_ItemWidgetIos) this.focusedItem.getApps()).getLocX(), ((ios_ItemWidgetIos) this.focusedItem.getApps()).getLocY(), this.focusedItem.getApps().getSizeView());
                           }

                           this.placeItem(2, 0, this.focusedItem, false);
                           this.clearCellsBelow(4);
                           this.reflowSmallerItems(this.focusedItem.getApps().getSizeView());
                           this.sortItems();
                           return;
                        }
                     }

                     if (containsAny(panelHeight, 8, 9, 12, 13)) {
                        if (this.matrixApp[0][2] <= 4) {
                           if (this.matrixApp[0][2] == 4) {
                              this.relocateWidget(0, 2);
                           } else {
                              this.clearCells(((ios_ItemWidgetIos) this.focusedItem.getApps()).getLocX(), ((ios_ItemWidgetIos) this.focusedItem.getApps()).getLocY(), this.focusedItem.getApps().getSizeView());
                           }

                           this.placeItem(0, 2, this.focusedItem, false);
                           this.clearCellsBelow(4);
                           this.reflowSmallerItems(this.focusedItem.getApps().getSizeView());
                           this.sortItems();
                           return;
                        }
                     }

                     if (containsAny(panelHeight, 10, 11, 14, 15)) {
                        if (this.matrixApp[2][2] <= 4) {
                           if (this.matrixApp[2][2] == 4) {
                              this.relocateWidget(2, 2);
                           } else {
                              this.clearCells(((ios_ItemWidgetIos) this.focusedItem.getApps()).getLocX(), ((ios_ItemWidgetIos) this.focusedItem.getApps()).getLocY(), this.focusedItem.getApps().getSizeView());
                           }

                           this.placeItem(2, 2, this.focusedItem, false);
                           this.clearCellsBelow(4);
                           this.reflowSmallerItems(this.focusedItem.getApps().getSizeView());
                           this.sortItems();
                           return;
                        }
                     }

                     if (containsAny(panelHeight, 16, 17, 20, 21)) {
                        if (this.matrixApp[0][4] <= 4) {
                           if (this.matrixApp[0][4] == 4) {
                              this.relocateWidget(0, 4);
                           } else {
                              this.clearCells(((ios_ItemWidgetIos) this.focusedItem.getApps()).getLocX(), ((ios_ItemWidgetIos) this.focusedItem.getApps()).getLocY(), this.focusedItem.getApps().getSizeView());
                           }

                           this.placeItem(0, 4, this.focusedItem, false);
                           this.clearCellsBelow(4);
                           this.reflowSmallerItems(this.focusedItem.getApps().getSizeView());
                           this.sortItems();
                           return;
                        }
                     }

                     if (containsAny(panelHeight, 18, 19, 22, 23)) {
                        if (this.matrixApp[2][4] <= 4) {
                           if (this.matrixApp[2][4] == 4) {
                              this.relocateWidget(2, 4);
                           } else {
                              this.clearCells(((ios_ItemWidgetIos) this.focusedItem.getApps()).getLocX(), ((ios_ItemWidgetIos) this.focusedItem.getApps()).getLocY(), this.focusedItem.getApps().getSizeView());
                           }

                           this.placeItem(2, 4, this.focusedItem, false);
                           this.clearCellsBelow(4);
                           this.reflowSmallerItems(this.focusedItem.getApps().getSizeView());
                           this.sortItems();
                           return;
                        }
                     }
                  } else {
                     if (this.focusedItem.getApps().getSizeView() == 8) {
                        // A 4x2 widget moves between bands starting at rows 0, 2 and 4: indices
                        // below 8 pick row 0, 8 to 15 row 2, and 16 or more row 4. Example: 13
                        // picks row 2.
                        if (panelHeight < 8) {
                           if (this.matrixApp[0][0] <= 8) {
                              if (this.matrixApp[0][0] == 8) {
                                 this.relocateWidget(0, 0);
                              } else {
                                 this.clearCells(((ios_ItemWidgetIos) this.focusedItem.getApps()).getLocX(), ((ios_ItemWidgetIos) this.focusedItem.getApps()).getLocY(), this.focusedItem.getApps().getSizeView());
                              }

                              // clearCellsBelow(8) frees single icons and 2x2 widgets alike, so
                              // reflowSmallerItems(8) repacks both around the 4x2 in list order.
                              this.clearCellsBelow(8);
                              this.placeItem(0, 0, this.focusedItem, false);
                              this.reflowSmallerItems(this.focusedItem.getApps().getSizeView());
                              this.sortItems();
                              return;
                           }
                        }

                        if (panelHeight >= 8) {
                           if (panelHeight < 16) {
                              if (this.matrixApp[0][2] <= 8) {
                                 if (this.matrixApp[0][2] == 8) {
                                    this.relocateWidget(0, 2);
                                 } else {
                                    this.clearCells(((ios_ItemWidgetIos) this.focusedItem.getApps()).getLocX(), ((ios_ItemWidgetIos) this.focusedItem.getApps()).getLocY(), this.focusedItem.getApps().getSizeView());
                                 }

                                 this.clearCellsBelow(8);
                                 this.placeItem(0, 2, this.focusedItem, false);
                                 this.reflowSmallerItems(this.focusedItem.getApps().getSizeView());
                                 this.sortItems();
                                 return;
                              }
                           }
                        }

                        if (panelHeight >= 16) {
                           if (this.matrixApp[0][4] <= 8) {
                              if (this.matrixApp[0][4] == 8) {
                                 this.relocateWidget(0, 4);
                              } else {
                                 this.clearCells(((ios_ItemWidgetIos) this.focusedItem.getApps()).getLocX(), ((ios_ItemWidgetIos) this.focusedItem.getApps()).getLocY(), this.focusedItem.getApps().getSizeView());
                              }

                              this.clearCellsBelow(8);
                              this.placeItem(0, 4, this.focusedItem, false);
                              this.reflowSmallerItems(this.focusedItem.getApps().getSizeView());
                              this.sortItems();
                              return;
                           }
                        }
                     } else {
                        // A 4x4 widget moves without checking its target: its own block and every
                        // smaller cell are freed, and it goes to row 0 for indices below 8 and to
                        // row 2 otherwise.
                        if (this.focusedItem.getApps().getSizeView() == 16) {
                           this.clearCells(((ios_ItemWidgetIos) this.focusedItem.getApps()).getLocX(), ((ios_ItemWidgetIos) this.focusedItem.getApps()).getLocY(), this.focusedItem.getApps().getSizeView());
                           if (panelHeight < 8) {
                              this.clearCellsBelow(16);
                              this.placeItem(0, 0, this.focusedItem, false);
                              this.reflowSmallerItems(this.focusedItem.getApps().getSizeView());
                              this.sortItems();
                              return;
                           }

                           this.clearCellsBelow(16);
                           this.placeItem(0, 2, this.focusedItem, false);
                           this.reflowSmallerItems(this.focusedItem.getApps().getSizeView());
                           this.sortItems();
                           return;
                        }

                     }
                  }
               }
            }
         }
      } catch (ArrayIndexOutOfBoundsException ignored) {
      }

   }

   @Override
   public void onPageScrolled(float positionOffset, int currentPage) {
      // Scroll effects reach the base class only with more than three pages, the same threshold
      // animatePageChange uses.
      if (pageCount > 3) {
         super.onPageScrolled(positionOffset, currentPage);
      }
   }

   @Override
   public void setSwipeEnabled(boolean z) {
      super.setSwipeEnabled(z);
      // Each item learns the new edit mode after the base class has taken it.
      for (LauncherItemView cell : this.items) {
         cell.onEditModeChanged(z);
      }
   }

   @Override
   public void setSwipeEnabledFor(boolean z, String pkg) {
      super.setSwipeEnabledFor(z, pkg);
      for (LauncherItemView cell : this.items) {
         cell.onEditModeChanged(z);
         // Besides the edit mode, every AppIconView gets the package to animate; which view reacts
         // is up to the view.
         if (cell instanceof AppIconView) {
            ((AppIconView) cell).animateAppLaunch(pkg);
         }
      }
   }

   @Override
   public void onSearchText(String query) {
      // The query is compared as a package name: matching top-level apps are animated out, folders
      // drop entries from that package, and that package's system widgets are reported by id and
      // removed. Unlike onPackageChanged, class names are not compared.
      for (int i = items.size() - 1; i >= 0; i--) {
         ios_BaseItem item = items.get(i).getApps();

         if (item instanceof ios_ItemApplicationIos) {

            ios_ItemApplicationIos app =
                    (ios_ItemApplicationIos) item;

            if (query.equals(app.getPkg())) {
               animateRemove(items.get(i));
            }

         }
         else if (item instanceof ios_ItemFolderIos) {

            AppIconView iconView =
                    (AppIconView) items.get(i);

            iconView.removeAppByPkg(query);

         }
         else if (item instanceof ios_ios_ItemWidgetSystemIos) {

            ios_ios_ItemWidgetSystemIos widget =
                    (ios_ios_ItemWidgetSystemIos) item;

            if (widget.getPkg().equals(query)) {
               touchListener2.onPageChanged((int) widget.getId());
               animateRemove(items.get(i));
            }
         }
      }
   }

   @Override
   public void onAppRemoved(LauncherItemView item) {
      // Removal without animation: focus is cleared and, when the view is a child here, it leaves
      // the layout and the list before its cells are freed and single icons repacked as in
      // onItemRemoved. Unlike onItemRemoved, an emptied grid does not get every cell cleared
      // first.
      this.focusedItem = null;
      if (this.indexOfChild(item) != -1) {
         this.removeView(item);
         this.items.remove(item);
         if (item instanceof AppIconView) {
            this.clearCellsAtOrBelow(((AppIconView) item).getApps().getSizeView());
         } else {
            ios_BaseItem apps = item.getApps();
            if (apps instanceof ios_ItemWidgetIos) {
               ios_ItemWidgetIos widget = (ios_ItemWidgetIos) item.getApps();
               this.clearCells(widget.getLocX(), widget.getLocY(), widget.getSizeView());
            }
         }

         this.reflowItems(item.getApps());
      }
   }

   @Override
   public void onPageShown() {
      super.onPageShown();
      for (LauncherItemView view : items) {
         if (view instanceof ItemCardView) {
            ((ItemCardView) view).onUnbind();
         }
      }
   }

   /**
    * The array is kept as given, without a copy. A null builds an empty matrix of rowCount rows,
    * then single-icon cells are cleared and marked again where the loaded icons stand.
    */
   public void setMatrixApp(int[][] matrixApp) {
      this.matrixApp = matrixApp;
      if (matrixApp == null) {
         this.matrixApp = new int[4][this.rowCount];
      }

      // The order matters: stale single-icon cells are cleared first so that only icons still
      // standing on the page mark their cells again.
      clearCellsAtOrBelow(1);
      reflowItems(null);
   }

   public void setRow(int row) {
      // Replaces the matrix with an empty one of four columns by row rows, dropping all occupancy;
      // until setMatrixApp runs or items are placed again, every cell reads as free.
      this.rowCount = row;
      this.matrixApp = new int[4][row];
   }

   @Override
   public void setStatus(IndicatorStyle status) {
      super.setStatus(status);
      // DEFAULT resets each item; RING starts the wiggle only when the selected page is within one
      // page of the current one.
      if (status == IndicatorStyle.DEFAULT) {
         for (LauncherItemView cell : this.items) {
            cell.reset();
         }
      } else if (status == IndicatorStyle.RING) {
         if (Math.abs(this.selectedPage - this.currentPage) < 2) {
            for (LauncherItemView cell : this.items) {
               cell.startWiggle();
            }
         }
      }
   }

   @Override
   public void onPageHidden() {
      super.onPageHidden();
      // Items are recycled only while swipeEnabled, the flag setSwipeEnabled passes to items as
      // edit mode, is on.
      if (swipeEnabled) {
         for (LauncherItemView cell : items) {
            cell.onRecycle();
         }
      }
   }

   @Override
   public void onLayoutChanged() {
      super.onLayoutChanged();
      // Only BackgroundItemView items, the views made for AppWidgetItem widgets, are unbound.
      for (LauncherItemView cell : items) {
         if (cell instanceof BackgroundItemView) {
            ((BackgroundItemView) cell).onUnbind();
         }
      }
   }

   /**
    * Builds a view for any item data: apps get a view chosen by icon type as in createAppView,
    * widgets a plain ItemCardView, and anything else, folders included, an AppIconView. It is
    * added and placed only if hasFreeSpace finds room; otherwise the view comes back detached,
    * without a touch listener and outside items.
    */
   public LauncherItemView createItemView(ios_BaseItem data) {
      LauncherItemView item = null;

      if (data instanceof ios_ItemApplicationIos) {
         ios_ItemApplicationIos app = (ios_ItemApplicationIos) data;

         if (app.getAppIconChange() == 1) {
            item = new LoadingAppIconView(getContext());
         } else if (app.getAppIconChange() == 2) {
            item = new SimpleAppIconView(getContext());
         } else {
            item = new AppIconView(getContext());
         }

      } else if (data instanceof ios_ItemWidgetIos) {
         item = new ItemCardView(getContext());
      }

      if (item == null) {
         item = new AppIconView(getContext());
      }

      item.setApps(data);
      item.setLabelColor(SettingsPrefs.getColorLabel(getContext()));

      if (hasFreeSpace(data.getSizeView())) {
         addItemToGrid(item);
      }

      return item;
   }

   /**
    * Joins items first, then places the view. Widget cards go straight to the slot findFreeSlot
    * reports, with placeItem's result unused; other views take the first zero cell, row by row,
    * where placeItem succeeds. Example: with row 0 full and (0, 1) taken, an icon lands at (1, 1).
    * If no cell accepts it, it stays in items with no cells marked and no parent.
    */
   public final void addItemToGrid(LauncherItemView item) {
      item.setItemTouchResult(touchListener2);

      items.add(item);

      int[] posWidget = findFreeSlot(
              item.getApps().getSizeView()
      );

      if (item instanceof ItemCardView) {
         placeItem(posWidget[0], posWidget[1], item, true);
      } else {
         boolean inserted = false;

         for (int idy = 0; idy < matrixApp[0].length; idy++) {
            for (int idx = 0; idx < 4; idx++) {
               if (matrixApp[idx][idy] == 0) {
                  if (placeItem(idx, idy, item, true)) {
                     inserted = true;
                     break;
                  }
               }
            }
            if (inserted) {
               break;
            }
         }
      }
   }

   /**
    * Same view choice as createItemView, but the view is always listed and attached at its span
    * through addViewBySize, with no cell marked and no position set; loadItems sets the saved
    * position right after.
    */
   public final LauncherItemView createAndAddView(ios_BaseItem data) {
      LauncherItemView cell = null;

      if (data instanceof ios_ItemApplicationIos) {
         ios_ItemApplicationIos iosApp = (ios_ItemApplicationIos) data;

         if (iosApp.getAppIconChange() == 1) {
            cell = new LoadingAppIconView(getContext());
         } else if (iosApp.getAppIconChange() == 2) {
            cell = new SimpleAppIconView(getContext());
         } else {
            cell = new AppIconView(getContext());
         }

      } else if (data instanceof ios_ItemWidgetIos) {
         cell = new ItemCardView(getContext());
      }

      if (cell == null) {
         cell = new AppIconView(getContext());
      }

      cell.setApps(data);
      cell.setItemTouchResult(touchListener2);
      items.add(cell);

      addViewBySize(cell);

      return cell;
   }

   /**
    * Attaches the view sized to its span in cells. Example at 1080 px, where one cell truncates to
    * 248 by 263: size 1 is 248x263, 4 is 496x526, 8 is 992x526 and 16 is 992x1052. Truncating
    * before multiplying keeps spans exact multiples of one cell. Any other size is not attached.
    */
   public final void addViewBySize(LauncherItemView cell) {
      float cellWidth = (float) this.getResources().getDisplayMetrics().widthPixels * 23.0F / 100.0F;
      float cellHeight = (float) this.getResources().getDisplayMetrics().widthPixels * 24.4F / 100.0F;
      ios_BaseItem data = cell.getApps();

      if (data.getSizeView() == 1) {
         addView(cell, (int) cellWidth, (int) cellHeight);
      } else if (data.getSizeView() == 4) {
         addView(cell, (int) cellWidth * 2, (int) cellHeight * 2);
      } else if (data.getSizeView() == 8) {
         addView(cell, (int) cellWidth * 4, (int) cellHeight * 2);
      } else if (data.getSizeView() == 16) {
         addView(cell, (int) cellWidth * 4, (int) cellHeight * 4);
      }
   }

   /**
    * Same view choice as createWidgetView, then edit mode switched on, placement through
    * addItemToGrid, a long-press haptic pulse and, for system widgets, an onStateChanged call.
    * Returns true whenever hasFreeSpace passes, also when no view type matched and nothing was
    * added; false means no room.
    */
   public boolean addWidget(ios_ItemWidgetIos widget) {
      if (hasFreeSpace(widget.getSizeView())) {
         final ItemCardView item;

         if (!(widget instanceof ios_ios_ItemWidgetCalendarIos) &&
                 !(widget instanceof ios_ios_ItemWidgetBatteryIos) &&
                 !(widget instanceof ios_ios_ItemWidgetPhotoIos) &&
                 !(widget instanceof ios_ios_ItemWidgetColorClockIos) &&
                 !(widget instanceof ios_ios_ItemWidgetCountdownIos) &&
                 !(widget instanceof ios_ios_ItemWidgetDayCounterIos)) {

            if (widget instanceof ios_ios_ItemWidgetClockIos) {
               item = new ClockItemView(getContext());

            } else if (widget instanceof AppWidgetItem) {
               item = new BackgroundItemView(getContext());

            } else if (widget instanceof ios_ios_ItemWidgetSystemIos) {
               item = new AppWidgetItemView(getContext());

            } else if (widget instanceof ios_ios_ItemWidgetContactIos) {
               item = new ContactItemView(getContext());

            } else if (widget instanceof ios_ios_ItemWidgetAnalogIos) {
               item = new AnalogClockItemView(getContext());

            } else {
               item = null;
            }

         } else {

            item = new PreviewItemView(getContext());
         }

         if (item != null) {
            item.setApps(widget);
            item.onEditModeChanged(true);

            addItemToGrid(item);

            performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);

            if (widget instanceof ios_ios_ItemWidgetSystemIos) {
               touchListener2.onStateChanged((AppWidgetItemView) item);
            }
         }

         return true;
      }

      return false;
   }

}
