/*
 * Builds and runs a scrollable page of launcher widgets, with a search bar and edit, add and done
 * controls. Saved widget records are turned into card views by createWidgetView, kept in the
 * widgets list and placed by layoutWidgets, which also rewrites the list into display order. Drag
 * results reorder that list and relayout it. The end of a drag, seen on the search bar, clears the
 * dragged card and saves the list through LauncherStorage. setCallbacks must run before widgets
 * are created or the search or add controls are used, and initPage must run once before the search
 * bar, blur overlay and corner buttons get their final sizes.
 */
package app.grid;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.applovin.exoplayer2.b.IntMath;
import com.github.mmin18.widget.RealtimeBlurView;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextB;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;
import ios.laucherforandroid.ioslauncherforandroid.ios16_database.item.ios_ItemDataSave;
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

import java.util.ArrayList;
import java.util.Iterator;

import app.home.HomeLayout;
import app.home.IndicatorStyle;
import app.launcher.icon.AnalogClockItemView;
import app.launcher.icon.AppWidgetItemView;
import app.launcher.icon.BackgroundItemView;
import app.launcher.icon.ClockItemView;
import app.launcher.icon.ContactItemView;
import app.launcher.icon.IconTouchListener;
import app.launcher.icon.ItemCardView;
import app.launcher.icon.LauncherItemView;
import app.launcher.icon.PreviewItemView;
import app.drag.DragResultListener;
import firstpage.PageLibraryListener;
import util.MathUtils;
import scroll.ScrollBinder;
import app.storage.LauncherStorage;
import app.prefs.AppActions;
import app.prefs.LauncherUtils;
import app.prefs.SettingsPrefs;
import widget.AppWidgetItem;

/**
 * A page view that shows the saved widget cards as a column of full-width rows and two-per-row
 * small cards. It tracks edit mode in status2 and the card being dragged in draggingItem.
 */
public class WidgetPanel extends BlurPageView {
    public final View spacer;
    /**
     * Edit-mode marker returned by getStatus: DEFAULT in normal mode, RING after enterEditMode.
     */
    public IndicatorStyle status2;
    public HomeLayout editListener;
    /**
     * Cards in display order. layoutWidgets rebuilds this order, and saveWidgets persists it as it
     * stands.
     */
    public final ArrayList<ItemCardView> widgets;
    public PageLibraryListener searchListener;
    public final RelativeLayout widgetContainer;
    /**
     * Search bar height and corner radius. It stays 0 until initPage computes it from the screen
     * width.
     */
    public int cornerRadius;
    public final LinearLayout searchBar;
    public final ios_TextB editButton;
    /**
     * Card set by setDraggingItem during a drag. It is null when no drag is active, and
     * onWidgetDragResult ignores results while it is null.
     */
    public ItemCardView draggingItem;
    public final ios_TextB doneButton;
    public final ImageView addButton;
    /**
     * Widget container height from the last layoutWidgets pass. The container's layout params are
     * replaced only when the height changes.
     */
    public int contentHeight;
    public final DragResultListener itemDragListener;
    public IconTouchListener touchResult;
    /**
     * Set by onPageShown and cleared by onPageHidden, so cards get onHidden only once after being
     * shown.
     */
    public boolean pageVisible;

    public WidgetPanel(Context context) {
        super(context);
        // Every card made by createWidgetView reports drop targets through this listener into
        // onWidgetDragResult.
        this.itemDragListener = new DragResultListener() {
            @Override
            public final void onDragResult(ItemCardView appItemView) {
                WidgetPanel.this.onWidgetDragResult(appItemView);
            }
        };
        this.widgets = new ArrayList<>();
        this.status2 = IndicatorStyle.DEFAULT;
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        // Base spacing of 8% of screen width. For example, a 1080 px wide screen gives 86.
        final int scaleValue = widthPixels * 8 / 100;
        ScrollView scrollView = new ScrollView(context);
        scrollView.setVerticalScrollBarEnabled(false);
        ScrollBinder.bind(scrollView);
        // The scroll view fills the page (MATCH_PARENT both ways), while its inner column wraps
        // its content height so it can scroll.
        addView(scrollView, -1, -1);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        scrollView.addView(linearLayout, -1, -2);
        this.spacer = new View(context);
        // Placeholder height of 2 px. initPage resizes the spacer so the widgets start below the
        // search bar and blur overlay.
        linearLayout.addView(this.spacer, -1, 2);
        this.widgetContainer = new RelativeLayout(getContext());
        // The widget container accepts every drag event, so drags stay live while a card moves
        // over it.
        this.widgetContainer.setOnDragListener(new View.OnDragListener() {
            @Override
            public final boolean onDrag(View view, DragEvent dragEvent) {
                return WidgetPanel.alwaysAcceptDrag(view, dragEvent);
            }
        });
        linearLayout.addView(this.widgetContainer, new LinearLayout.LayoutParams(-1, -2));
        this.editButton = new ios_TextB(context);
        this.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WidgetPanel.this.onEditClick(view);
            }
        });
        this.editButton.setText(R.string.edit);
        this.editButton.setTextSize(0, (widthPixels * 3.8f) / 100.0f);
        this.editButton.setPadding(scaleValue / 2, scaleValue / 10, scaleValue / 2, scaleValue / 10);
        // The edit button is a pill whose corner radius is one fifth of the screen width.
        this.editButton.setBackground(LauncherUtils.roundedDrawable(getResources().getColor(R.color.bg_layout), widthPixels / 5));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.setMargins(0, scaleValue, 0, (scaleValue * 4) / 3);
        linearLayout.addView(this.editButton, layoutParams);
        this.searchBar = new LinearLayout(context);
        this.searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WidgetPanel.this.onSearchClick(view);
            }
        });
        this.searchBar.setOrientation(LinearLayout.HORIZONTAL);
        this.searchBar.setGravity(Gravity.CENTER);
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.ios_ic_search);
        int scaleValue2 = (int) ((widthPixels * 4.9f) / 100.0f);
        this.searchBar.addView(imageView, scaleValue2, scaleValue2);
        TextView surveyTextM = new ios_TextM(context);
        surveyTextM.setTextColor(-1);
        surveyTextM.setTextSize(0, (widthPixels * 4.3f) / 100.0f);
        surveyTextM.setText(R.string.search);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams2.setMargins(scaleValue / 3, 0, 0, 0);
        this.searchBar.addView(surveyTextM, layoutParams2);
        // The search bar sits on the page itself, not in the scroll view, so it stays put while
        // widgets scroll. Its size and margins are set in initPage.
        addView(this.searchBar);
        this.addButton = new ImageView(context);
        this.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WidgetPanel.this.onAddClick(view);
            }
        });
        this.addButton.setBackgroundResource(R.drawable.ios_sel_tv_done);
        this.addButton.setImageResource(R.drawable.ios_ic_add);
        // The add and done buttons start hidden at scale 0. They are added to the page only in
        // initPage.
        this.addButton.setVisibility(View.GONE);
        // The pivot is 7.5% by 3.2% of width, about half of the 15% by 6.4% button size set in
        // initPage, so scaling happens around the button's center.
        this.addButton.setPivotX((widthPixels * 7.5f) / 100.0f);
        this.addButton.setPivotY((widthPixels * 3.2f) / 100.0f);
        this.addButton.setScaleX(0.0f);
        this.addButton.setScaleY(0.0f);
        this.doneButton = new ios_TextB(context);
        this.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WidgetPanel.this.onDoneClick(view);
            }
        });
        this.doneButton.setPivotX((widthPixels * 7.5f) / 100.0f);
        this.doneButton.setPivotY((widthPixels * 3.2f) / 100.0f);
        this.doneButton.setScaleX(0.0f);
        this.doneButton.setScaleY(0.0f);
        this.doneButton.setVisibility(View.GONE);
        this.doneButton.setText(R.string.done);
        this.doneButton.setGravity(Gravity.CENTER);
        this.doneButton.setTextColor(Color.parseColor("#90000000"));
        this.doneButton.setBackgroundResource(R.drawable.ios_sel_tv_done);
        this.doneButton.setTextSize(0, (widthPixels * 3.2f) / 100.0f);
        // Drag events reach handleDrag through the search bar, and that is where the end of a drag
        // is detected.
        this.searchBar.setOnDragListener(new View.OnDragListener() {
            @Override
            public final boolean onDrag(View view, DragEvent dragEvent) {
                return WidgetPanel.this.handleDrag(view, dragEvent);
            }
        });
    }

    /**
     * Picks the card view class from the item's runtime type. For example, calendar, battery,
     * photo, color clock, countdown and day counter items all share PreviewItemView. Any other
     * type returns null, which callers skip. touchResult is read here, so setCallbacks must have
     * run first for cards to get a touch listener.
     */
    public final ItemCardView createWidgetView(ios_ItemWidgetIos itemApps) {
        ItemCardView widgetView = null;
        if ((itemApps instanceof ios_ios_ItemWidgetCalendarIos) || (itemApps instanceof ios_ios_ItemWidgetBatteryIos) || (itemApps instanceof ios_ios_ItemWidgetPhotoIos) || (itemApps instanceof ios_ios_ItemWidgetColorClockIos) || (itemApps instanceof ios_ios_ItemWidgetCountdownIos) || (itemApps instanceof ios_ios_ItemWidgetDayCounterIos)) {
            widgetView = new PreviewItemView(getContext());
        } else if (itemApps instanceof ios_ios_ItemWidgetClockIos) {
            widgetView = new ClockItemView(getContext());
        } else if (itemApps instanceof AppWidgetItem) {
            widgetView = new BackgroundItemView(getContext());
        } else if (itemApps instanceof ios_ios_ItemWidgetContactIos) {
            widgetView = new ContactItemView(getContext());
        } else if (itemApps instanceof ios_ios_ItemWidgetAnalogIos) {
            widgetView = new AnalogClockItemView(getContext());
        }
        // A new card gets its label hidden, both listeners and its item, and is put into edit-mode
        // state with onEditModeChanged(true).
        if (widgetView != null) {
            widgetView.hideLabel();
            widgetView.setItemTouchResult(this.touchResult);
            widgetView.setItemWidgetDragResult(this.itemDragListener);
            widgetView.setApps(itemApps);
            widgetView.onEditModeChanged(true);
        }
        return widgetView;
    }

    /**
     * Drops the card from the list at once but keeps it in the container while it shrinks and
     * fades over 300 ms. The end action then removes the view, relays out and saves.
     */
    public final void removeWidgetAnimated(ItemCardView widgetView) {
        this.widgets.remove(widgetView);
        // The pivot is the card's center, so it shrinks toward its middle.
        widgetView.setPivotX(widgetView.getWidth() / 2);
        widgetView.setPivotY(widgetView.getHeight() / 2);
        widgetView.animate().scaleX(0.0f).scaleY(0.0f).alpha(0.0f).setDuration(300L).setInterpolator(new LinearInterpolator()).withEndAction(new Runnable() {
            @Override
            public final void run() {
                WidgetPanel.this.removeWidgetView(widgetView);
            }
        }).start();
    }

    /**
     * Turns scrolling on only for cards that host an app widget; other card types are left alone.
     */
    public void enableScrolling() {
        for (ItemCardView itemCardView : this.widgets) {
            if (itemCardView instanceof AppWidgetItemView) {
                ((AppWidgetItemView) itemCardView).getAppWidgetHostView().setScrollEna(true);
            }
        }
    }

    /**
     * Returns to normal mode. The edit button is made visible before it scales back to 1, because
     * enterEditMode left it INVISIBLE at scale 0.
     */
    public void exitEditMode() {
        this.status2 = IndicatorStyle.DEFAULT;
        this.editButton.setVisibility(View.VISIBLE);
        this.editButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200L).start();
        AppActions.setViewVisible(this.addButton, false);
        AppActions.setViewVisible(this.doneButton, false);
        for (ItemCardView v : this.widgets) {
            v.onRecycle();
        }
    }

    /**
     * Places every card and reorders the widgets list to match. Size 8 and 16 cards take a full
     * row at startX. Other cards pair up: the first goes left, and the next goes right at 2
     * cellWidths plus startX, on its partner's Y. When animate is true, the container's height
     * change is deferred by 350 ms.
     */
    public void layoutWidgets(final boolean animate) {
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        float width = widthPixels;
        // Sizes in screen-width percent. On a 1080 px screen, startX is 43.2, cellWidth 248.4 and
        // cellHeight 263.52.
        float startX = (4.0f * width) / 100.0f;
        float cellWidth = (23.0f * width) / 100.0f;
        float cellHeight = (24.4f * width) / 100.0f;
        ArrayList<ItemCardView> arrayList = new ArrayList<>();
        Iterator<ItemCardView> it = this.widgets.iterator();
        int currentY = 0;
        // Position after the left widget of an unfinished row of small widgets, or -1 if none.
        int pairIndex = -1;
        while (it.hasNext()) {
            ItemCardView next = it.next();
            int sizeView = next.getApps().getSizeView();
            // Cards not yet in the container are added with a size of span times cell size. For
            // example, spanX 2 and spanY 2 on 1080 px give 496 by 527.
            if (this.widgetContainer.indexOfChild(next) == -1) {
                this.widgetContainer.addView(next, new RelativeLayout.LayoutParams((int) (next.getApps().getSpanX() * cellWidth), (int) (next.getApps().getSpanY() * cellHeight)));
            }
            // Full-width card. Its row starts at currentY, and size 16 adds extra space below it
            // before the gap to the next row.
            if (sizeView == 8 || sizeView == 16) {
                float rowY = currentY;
                next.setPosition(startX, rowY, animate);
                int bottom = (int) (next.getApps().getSpanY() * cellHeight + rowY);
                if (sizeView == 16) {
                    bottom = (int) MathUtils.scaleAndAdd(width, 3.2f, 100.0f, bottom);
                }
                arrayList.add(next);
                currentY = (int) MathUtils.scaleAndAdd(width, 1.5f, 100.0f, bottom);
            } else if (pairIndex == -1) {
                float rowY = currentY;
                next.setPosition(startX, rowY, animate);
                arrayList.add(next);
                // pairIndex is the position just after the left card in the new order, so its
                // partner is inserted there. This holds even if full-width cards were appended in
                // between.
                pairIndex = arrayList.size();
                currentY = (int) MathUtils.scaleAndAdd(width, 1.5f, 100.0f, (int) (next.getApps().getSpanY() * cellHeight + rowY));
            } else {
                // The right card takes the left card's current Y translation and is inserted
                // directly after it in the order. pairIndex is then reset, so the next small card
                // opens a new row.
                next.setPosition(2.0f * cellWidth + startX, arrayList.get(pairIndex - 1).getTranY(), animate);
                arrayList.add(pairIndex, next);
                pairIndex = -1;
            }
        }
        // Container height is the bottom of the last row plus 2% of width.
        int height = widthPixels / 50 + currentY;
        // The list now follows screen order, left before right within a pair. This is the order
        // saveWidgets stores and onWidgetDragResult indexes into.
        this.widgets.clear();
        this.widgets.addAll(arrayList);
        if (this.contentHeight != height) {
            this.contentHeight = height;
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, height);
            if (!animate) {
                this.widgetContainer.setLayoutParams(layoutParams);
            } else {
                // new Handler() binds to the calling thread's looper. The container keeps its old
                // height for 350 ms while cards move.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        WidgetPanel.this.setContainerLayout(layoutParams);
                    }
                }, 350L);
            }
        }
    }

    /**
     * INVISIBLE keeps the button's space in the column, so the widgets do not shift when edit mode
     * starts.
     */
    public void hideEditButton() {
        this.editButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Appends cards for the saved records to the current list without clearing it, then lays them
     * out without animation. A null or empty result leaves the panel unchanged.
     */
    public void loadWidgets() {
        ArrayList<ios_ItemDataSave> dataSaves = LauncherStorage.loadWidgets(getContext());
        if (dataSaves == null || dataSaves.size() == 0) {
            return;
        }
        Iterator<ios_ItemDataSave> it = dataSaves.iterator();
        while (it.hasNext()) {
            ios_ItemDataSave dataSave = it.next();
            // Each record carries its widget in one of several typed fields. The first non-null
            // one, in this fixed order, is used, and a record with none is skipped.
            ios_ItemWidgetIos itemWidget = dataSave.iosItemWidgetWeather;
            if (itemWidget == null) {
                itemWidget = dataSave.iosItemWidgetClock;
                if (itemWidget == null) {
                    itemWidget = dataSave.iosItemWidgetBattery;
                    if (itemWidget == null) {
                        itemWidget = dataSave.iosItemWidgetColorClock;
                        if (itemWidget == null) {
                            itemWidget = dataSave.iosItemWidgetCalendar;
                            if (itemWidget == null) {
                                itemWidget = dataSave.iosItemWidgetPhoto;
                                if (itemWidget == null) {
                                    itemWidget = dataSave.iosItemWidgetContact;
                                    if (itemWidget == null) {
                                        itemWidget = dataSave.iosItemWidgetCountdown;
                                        if (itemWidget == null) {
                                            itemWidget = dataSave.iosItemWidgetDayCounter;
                                            if (itemWidget == null) {
                                                itemWidget = dataSave.iosItemWidgetAnalog;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (itemWidget != null) {
                ItemCardView createWidgetView = createWidgetView(itemWidget);
                if (createWidgetView != null) {
                    this.widgets.add(createWidgetView);
                    // onUnbind is called on each loaded card right after it joins the list.
                    createWidgetView.onUnbind();
                }
            }
        }
        if (this.widgets.size() > 0) {
            layoutWidgets(false);
        }
    }

    // Reorders the widget list when the dragged widget is dropped over another one.
    private void onWidgetDragResult(ItemCardView itemCardView) {
        // Results during no drag, or from the dragged card over itself (same id), are ignored.
        if (this.draggingItem == null || ((ios_ItemWidgetIos) this.draggingItem.getApps()).getId() == ((ios_ItemWidgetIos) itemCardView.getApps()).getId()) {
            return;
        }
        int indexOf = this.widgets.indexOf(itemCardView);
        // The dragged card is small (size 4) and the target is not. A small card in the right
        // column (X beyond a third of the width) pulls the target above it.
        if (this.draggingItem.getApps().getSizeView() == 4) {
            if (itemCardView.getApps().getSizeView() != 4) {
                int indexOf2 = this.widgets.indexOf(this.draggingItem);
                if (this.draggingItem.getTranX() > getResources().getDisplayMetrics().widthPixels / 3) {
                    this.widgets.remove(itemCardView);
                    // The target is reinserted at the dragged card's old index minus one. For
                    // example, [A, B dragged, C target] with B at index 1 becomes [C, A, B], so C
                    // moves above the pair.
                    this.widgets.add(indexOf2 - 1, itemCardView);
                    layoutWidgets(true);
                    return;
                }
                ItemCardView itemCardView2 = null;
                // A left-column small card whose next card is also small moves together with that
                // partner.
                if (indexOf2 < this.widgets.size() - 1 && this.widgets.get(indexOf2 + 1).getApps().getSizeView() == 4) {
                    itemCardView2 = this.widgets.get(indexOf2 + 1);
                }
                if (itemCardView2 != null) {
                    this.widgets.remove(this.draggingItem);
                    this.widgets.remove(itemCardView2);
                    // The pair keeps its order. [D dragged, P, C target] becomes [C, D, P], and [C
                    // target, D, P] becomes [D, P, C].
                    if (indexOf2 < indexOf) {
                        this.widgets.add(indexOf - 1, this.draggingItem);
                        this.widgets.add(indexOf, itemCardView2);
                    } else {
                        this.widgets.add(indexOf, itemCardView2);
                        this.widgets.add(indexOf, this.draggingItem);
                    }
                    layoutWidgets(true);
                    return;
                }
            }
        } else if (itemCardView.getTranX() > getResources().getDisplayMetrics().widthPixels / 3) {
            int indexOf3 = this.widgets.indexOf(this.draggingItem);
            if (indexOf3 > indexOf) {
                this.widgets.remove(this.draggingItem);
                this.widgets.add(indexOf - 1, this.draggingItem);
                layoutWidgets(true);
                return;
            }
        }
        // In every other case the dragged card simply takes the target's index.
        moveDraggingItem(indexOf);
    }

    /**
     * Removes only the first card with a matching id that is still in the container. Cards already
     * fading out are no longer in the list, so they are not matched.
     */
    public void removeWidget(ios_ItemWidgetIos itemWidgetIos) {
        for (ItemCardView itemCardView : this.widgets) {
            if (((ios_ItemWidgetIos) itemCardView.getApps()).getId() == itemWidgetIos.getId() && this.widgetContainer.indexOfChild(itemCardView) != -1) {
                removeWidgetAnimated(itemCardView);
                return;
            }
        }
    }

    /**
     * Uses index as it was before the removal, then layoutWidgets rebuilds the final order.
     */
    public void moveDraggingItem(int index) {
        this.widgets.remove(this.draggingItem);
        this.widgets.add(index, this.draggingItem);
        layoutWidgets(true);
    }

    public void onEditClick(View v) {
        enterEditMode();
    }

    /**
     * Leaves edit mode before the search starts. searchListener must have been set through
     * setCallbacks.
     */
    public void onSearchClick(View v) {
        exitEditMode();
        this.searchListener.onSearchStart();
    }

    public void onAddClick(View view) {
        requestAddWidget();
    }

    public void onDoneClick(View v) {
        exitEditMode();
    }

    /**
     * Returns true for every event, including drag start, so the view keeps receiving the drag's
     * later events.
     */
    public static boolean alwaysAcceptDrag(View view, DragEvent event) {
        return true;
    }

    /**
     * Shows the dragged card again, reports an empty-area click to touchResult and ends the drag.
     * draggingItem must be non-null when this runs.
     */
    public void releaseDragging() {
        this.draggingItem.setVisibility(View.VISIBLE);
        this.touchResult.onEmptyAreaClick();
        this.draggingItem = null;
    }

    public boolean handleDrag(View view, DragEvent dragEvent) {
        // Action 4 is DragEvent.ACTION_DRAG_ENDED. Returning true for the others keeps this view
        // getting events until the drag ends.
        if (dragEvent.getAction() != 4) {
            return true;
        }
        if (this.draggingItem != null) {
            // Release runs on the card's message queue, not inside the drag callback.
            this.draggingItem.post(new Runnable() {
                @Override
                public final void run() {
                    WidgetPanel.this.releaseDragging();
                }
            });
        }
        // The save runs 300 ms later, so layoutWidgets has already rewritten the list order when
        // it is stored.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                WidgetPanel.this.saveWidgets();
            }
        }, 300L);
        return true;
    }

    /**
     * Final step of removeWidgetAnimated. The card is already out of the list, so the relayout
     * closes its gap, and the save stores the list without it.
     */
    public void removeWidgetView(ItemCardView widgetView) {
        this.widgetContainer.removeView(widgetView);
        layoutWidgets(true);
        saveWidgets();
    }

    /**
     * Stores the list in its current order. The actual write is left to
     * LauncherStorage.saveWidgetsAsync.
     */
    public void saveWidgets() {
        LauncherStorage.saveWidgetsAsync(getContext(), this.widgets);
    }

    /**
     * editListener is null until setCallbacks runs.
     */
    public final void requestAddWidget() {
        this.editListener.showWidgetPicker();
    }

    /**
     * Must run before cards are created (they copy touchResult) and before the search or add
     * controls are clicked.
     */
    public void setCallbacks(HomeLayout homeLayout, IconTouchListener iconTouchListener, PageLibraryListener pageLibraryListener) {
        this.editListener = homeLayout;
        this.searchListener = pageLibraryListener;
        this.touchResult = iconTouchListener;
    }

    public void setContainerLayout(LinearLayout.LayoutParams layoutParams) {
        this.widgetContainer.setLayoutParams(layoutParams);
    }

    /**
     * Calls onDeleteConfirmed on the card and then marks it as the dragged one, so the next drag
     * results reorder around it.
     */
    public void setDraggingItem(ItemCardView itemCardView) {
        itemCardView.onDeleteConfirmed();
        this.draggingItem = itemCardView;
    }

    /**
     * Switches to edit mode. The edit button shrinks over 200 ms and then becomes INVISIBLE, the
     * add and done buttons are shown, and each card gets onItemTouch.
     */
    public void enterEditMode() {
        this.status2 = IndicatorStyle.RING;
        this.editButton.animate().scaleX(0.0f).scaleY(0.0f).setDuration(200L).withEndAction(new Runnable() {
            @Override
            public final void run() {
                WidgetPanel.this.hideEditButton();
            }
        }).start();
        AppActions.setViewVisible(this.addButton, true);
        AppActions.setViewVisible(this.doneButton, true);
        for (ItemCardView v : this.widgets) {
            v.onItemTouch();
        }
    }

    /**
     * Passes the new swipe setting on to each card as its edit-mode state.
     */
    @Override
    public void setSwipeEnabled(boolean enabled) {
        super.setSwipeEnabled(enabled);
        for (ItemCardView itemCardView : this.widgets) {
            itemCardView.onEditModeChanged(enabled);
        }
    }

    @Override
    public void onPageShown() {
        super.onPageShown();
        this.pageVisible = true;
        for (ItemCardView itemCardView : this.widgets) {
            itemCardView.onShown();
        }
    }

    /**
     * The pageVisible check keeps repeated hide calls from calling onHidden on cards more than
     * once.
     */
    @Override
    public void onPageHidden() {
        super.onPageHidden();
        if (this.pageVisible) {
            this.pageVisible = false;
            for (ItemCardView itemCardView : this.widgets) {
                itemCardView.onHidden();
            }
        }
    }

    /**
     * Only BackgroundItemView cards are told they are shown again after a layout change.
     */
    @Override
    public void onLayoutChanged() {
        super.onLayoutChanged();
        for (ItemCardView itemCardView : this.widgets) {
            if (itemCardView instanceof BackgroundItemView) {
                ((BackgroundItemView) itemCardView).onShown();
            }
        }
    }

    /**
     * Adds one card at the end, lays everything out at once without animation, gives haptic
     * feedback and saves. Feedback constant 0 is HapticFeedbackConstants.LONG_PRESS. An item type
     * with no card view does nothing.
     */
    public void addWidget(ios_ItemWidgetIos itemWidgetIos) {
        ItemCardView createWidgetView = createWidgetView(itemWidgetIos);
        if (createWidgetView != null) {
            this.widgets.add(createWidgetView);
            layoutWidgets(false);
            performHapticFeedback(0);
            createWidgetView.onItemTouch();
            createWidgetView.onUnbind();
            saveWidgets();
        }
    }

    /**
     * Restyles the search bar from the theme setting with cornerRadius, so it needs initPage to
     * have set the radius. Contact cards get the same theme flag.
     */
    @Override
    public void onRelease() {
        boolean themeEnabled = SettingsPrefs.isLauncherThemeEnabled(getContext());
        if (themeEnabled) {
            this.searchBar.setBackground(LauncherUtils.roundedDrawable(getResources().getColor(R.color.bg_layout), this.cornerRadius));
        } else {
            this.searchBar.setBackground(LauncherUtils.roundedDrawable(getResources().getColor(R.color.bg_layout_dark), this.cornerRadius));
        }
        for (ItemCardView itemCardView : this.widgets) {
            if (itemCardView instanceof ContactItemView) {
                ((ContactItemView) itemCardView).updateDeleteIcon(themeEnabled);
            }
        }
    }

    /**
     * Sizes the page chrome from the top inset and screen width. It adds the blur overlay and both
     * corner buttons, so it must run once: addView throws if a child already has a parent.
     */
    @Override
    public void initPage(int top, int left, int right, int bottom) {
        super.initPage(top, left, right, bottom);
        int[] savedSizes = SettingsPrefs.getSavedSizes(getContext());
        // A stored height of 0 is replaced with the display height, so the ratio below never
        // divides by zero.
        if (savedSizes[1] == 0) {
            savedSizes[1] = getResources().getDisplayMetrics().heightPixels;
        }
        // A width-to-height ratio under 0.465 counts as a narrow screen and gets the larger 8.4%
        // margin instead of 7.4%. For example, on 1080 px this gives 90 instead of 79.
        boolean narrowScreen = (float) savedSizes[0] / savedSizes[1] < 0.465f;
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        float width = widthPixels;
        int scaleValue = (int) (width * (narrowScreen ? 8.4f : 7.4f) / 100.0f);
        // 12.8% of width, for example 138 on 1080 px. It serves as both the search bar's height
        // and its corner radius.
        this.cornerRadius = (int) (12.8f * width / 100.0f);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, this.cornerRadius);
        layoutParams.setMargins(scaleValue, top + scaleValue, scaleValue, 0);
        this.searchBar.setLayoutParams(layoutParams);
        onRelease();
        // The overlay is inserted at the search bar's index, so it draws beneath the search bar
        // and above the scroll view.
        this.blurOverlay = (RealtimeBlurView) LayoutInflater.from(getContext()).inflate(R.layout.ios_layout_blur, null);
        this.blurOverlay.setGradient(true);
        this.blurOverlay.setOverlayColor(0);
        addView(this.blurOverlay, indexOfChild(this.searchBar), new RelativeLayout.LayoutParams(-1, IntMath.scaleAndAdd(scaleValue, 17, 8, top) + this.cornerRadius));
        // The spacer pushes the first widget row down below the search bar area.
        this.spacer.setLayoutParams(new LinearLayout.LayoutParams(-1, IntMath.scaleAndAdd(scaleValue, 16, 9, top) + this.cornerRadius));
        // Both corner buttons are 15% of width by 6.4% of width and sit 4% in from the side. On
        // 1080 px that is 162 by 69 with a 43 px margin.
        int buttonWidth = widthPixels * 3 / 20;
        int buttonHeight = (int) (width * 6.4f / 100.0f);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        int sideMargin = widthPixels / 25;
        layoutParams2.setMargins(sideMargin, top, 0, 0);
        addView(this.addButton, layoutParams2);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_END);
        layoutParams3.setMargins(0, top, sideMargin, 0);
        addView(this.doneButton, layoutParams3);
    }

    /**
     * Returns the live list itself, so callers' changes affect layout and saving.
     */
    public ArrayList<ItemCardView> getArrWidget() {
        return this.widgets;
    }

    /**
     * DEFAULT outside edit mode and RING inside it.
     */
    public IndicatorStyle getStatus() {
        return this.status2;
    }
}
