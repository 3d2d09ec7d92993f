/*
 * Lock-screen panel that stacks a clock widget, a row of colour items, an optional music control
 * and a vertical chain of notification group cards inside one RelativeLayout. Cards live in the
 * cards list, one group per card. After they are sorted newest first by item time, relayoutCards
 * chains them below the clear-all header in list order. refreshLayout chooses one of three layouts
 * from contentVisible and expanded, moving the divider and music view and showing or hiding cards,
 * and callers run it after any change to those flags or to the card set. A swipe up on the
 * full-size touch area expands the panel, and collapseAll returns it to the collapsed layout.
 */
package app.notification;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import app.lockscreen.LockEventListener;
import app.lockscreen.LockScreenListener;
import app.lockscreen.view.MusicControlView;
import app.lockscreen.view.NotificationGroupView;
import ios.launcher.background.ClockWidgetView;
import app.lockscreen2.NotificationCenterHeader;
import app.lockscreen2.UnlockSwipeHandler;
import app.launcher.widget.LockableScrollView;
import app.prefs.LauncherUtils;
import app.picker2.ColorItemRow;

import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemSetting;
import ios.laucherforandroid.ioslauncherforandroid.view.lockscreen.item.ios_ItemGroupNotification;
import ios.laucherforandroid.ioslauncherforandroid.view.lockscreen.item.ios_ItemNotification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

@SuppressLint({"WrongConstant"})
public class NotificationPanel extends RelativeLayout {
    // Receives onPanelClosed from clearAllNotifications and is handed to every new card, so set it
    // before cards are created or clear-all is tapped.
    public LockScreenListener groupNotificationResult;
    // Whether the clock widget and widget row are attached. When it is false, refreshLayout uses
    // the hidden-content layout and ignores expanded.
    public boolean contentVisible = true;
    // True while the card list is shown. A swipe up sets it; collapseAll clears it, and
    // refreshLayout clears it when an expanded panel has no cards.
    public boolean expanded;
    public LockableScrollView myScrollView;
    public NotificationShowListener notificationShowResult;
    // The order of this list is the on-screen top-to-bottom order once relayoutCards runs. Each
    // card added here is also added as a child view.
    public final ArrayList<NotificationGroupView> cards;
    public final ClockWidgetView viewContent;
    // Full-size view that takes the unlock swipe and long-press gestures. It is visible only in
    // the collapsed, content-visible layout.
    public final View touchArea;
    public final NotificationCenterHeader clearAllView;
    public final MusicControlView musicView;
    public final ColorItemRow viewShowWidget;
    // Anchored below the last card, so the card chain ends with a block of height
    // minDimension*14/50.
    public final View bottomSpacer;
    public final View divider;

    // Rebuilds the widget row from scratch with one colour item per id in the setting, so repeated
    // calls do not pile up items.
    public void applySetting(ios_ItemSetting setting) {
        this.viewContent.setItemSetting(setting);
        this.viewShowWidget.removeAllViews();
        List<Integer> listWidget = setting.getListWidget();
        if (listWidget != null && !listWidget.isEmpty()) {
            this.viewShowWidget.setVisibility(0);
            int minDimension = LauncherUtils.getMinScreenDimension(this.getContext());

            for (int index = 0; index < listWidget.size(); ++index) {
                this.viewShowWidget.addColorItem(listWidget.get(index).intValue(), setting.getColor(), minDimension);
            }

        } else {
            // INVISIBLE rather than GONE keeps the row's space when the list is null or empty, so
            // a divider placed below it in the expanded layout keeps its position.
            this.viewShowWidget.setVisibility(4);
        }
    }

    // Chains cards vertically in list order: the first goes below the clear-all header and each
    // later card below the one before it, so sort cards before calling. addRule replaces any
    // earlier BELOW anchor, which is what lets a re-sort reorder the chain.
    public final void relayoutCards() {
        int minDimension = LauncherUtils.getMinScreenDimension(this.getContext());
        int previousId = this.clearAllView.getId();
        Iterator<NotificationGroupView> iterator = this.cards.iterator();

        while (iterator.hasNext()) {
            NotificationGroupView card = iterator.next();
            LayoutParams params = (LayoutParams) card.getLayoutParams();
            params.addRule(3, previousId);
            // The top gap is minDimension/120; for example, 1080 px gives 9 px.
            params.setMargins(0, minDimension / 120, 0, 0);
            card.setLayoutParams(params);
            previousId = card.getId();
        }

        // With no cards, previousId is still the header id, so the spacer sits directly under the
        // header.
        LayoutParams spacerParams = (LayoutParams) this.bottomSpacer.getLayoutParams();
        spacerParams.addRule(3, previousId);
        this.bottomSpacer.setLayoutParams(spacerParams);
    }

    // Sends an incoming item to the first card whose package equals item.pkg. In that case the
    // list is neither re-sorted nor laid out again.
    public void addNotification(ios_ItemGroupNotification groupNotification, ios_ItemNotification item) {
        Iterator<NotificationGroupView> cardIterator = this.cards.iterator();

        boolean isNewGroup;
        while (true) {
            if (!cardIterator.hasNext()) {
                isNewGroup = true;
                break;
            }

            NotificationGroupView card = cardIterator.next();
            if (card.getItem().getApp().getPkg().equals(item.pkg)) {
                isNewGroup = false;
                card.addNotification(item);
                break;
            }
        }

        // For an unseen package, the new card is built from groupNotification alone; item is not
        // passed to it separately.
        if (isNewGroup) {
            // Card ids start above the fixed child ids
            int maxId = 64;
            Iterator<NotificationGroupView> idIterator = this.cards.iterator();

            while (idIterator.hasNext()) {
                NotificationGroupView itemView = idIterator.next();
                int viewId = itemView.getId();
                if (viewId > maxId) {
                    maxId = viewId;
                }
            }

            NotificationGroupView card = new NotificationGroupView(this.getContext());
            // The largest current id plus one: with no cards the new card gets 65, and with cards
            // 65 and 70 it gets 71.
            card.setId(maxId + 1);
            card.setGroupNotificationResult(this.groupNotificationResult);
            card.setGroup(groupNotification, this.myScrollView);
            this.cards.add(card);
            this.addView(card, -1, -2);
            // Sorting before relayoutCards places the new card by time rather than at the end.
            // refreshLayout then sets its visibility for the current state.
            Collections.sort(this.cards, NewestFirstComparator.INSTANCE);
            this.relayoutCards();
            this.refreshLayout();
        }
    }

    public ClockWidgetView getViewContent() {
        return this.viewContent;
    }

    public ColorItemRow getViewShowWidget() {
        return this.viewShowWidget;
    }

    // Acts only when the music view is showing: it hides the view and re-anchors the header under
    // the divider.
    public void clearMusic() {
        if (this.musicView.getVisibility() == 0) {
            this.musicView.setVisibility(8);
            this.updateClearAllLayout();
        }

    }

    // refreshLayout runs only when expanded actually changes, but every card's own list is
    // collapsed in every case.
    public void collapseAll() {
        if (this.expanded) {
            this.expanded = false;
            this.refreshLayout();
        }

        Iterator<NotificationGroupView> iterator = this.cards.iterator();

        while (iterator.hasNext()) {
            NotificationGroupView card = iterator.next();
            card.collapseList();
        }

    }

    // Clear-all is handed to the listener and this method removes nothing itself, so
    // groupNotificationResult must be set before the header is tapped.
    public void clearAllNotifications() {
        this.groupNotificationResult.onPanelClosed();
    }

    // Adds or removes the clock widget and the widget row, checking indexOfChild first because
    // adding a view that already has a parent throws.
    public void setContentVisible(boolean visible) {
        this.contentVisible = visible;
        int minDimension = LauncherUtils.getMinScreenDimension(this.getContext());
        LayoutParams widgetParams;
        if (visible) {
            if (this.indexOfChild(this.viewContent) == -1) {
                widgetParams = new LayoutParams(-1, LauncherUtils.getMaxScreenDimension(this.getContext()));
                widgetParams.addRule(10);
                widgetParams.setMargins(0, 1, 0, 1);
                // Index 0 puts the clock widget first in drawing order, beneath every other child.
                this.addView(this.viewContent, 0, widgetParams);
            }

            if (this.indexOfChild(this.viewShowWidget) == -1) {
                // Row height is 23% and top margin 53.2% of minDimension; for 1080 px that is 248
                // px and 574 px after int truncation.
                widgetParams = new LayoutParams(minDimension, minDimension * 23 / 100);
                widgetParams.setMargins(0, (int) (minDimension * 53.2F / 100.0F), 0, 0);
                this.addView(this.viewShowWidget, widgetParams);
            }
        } else {
            if (this.indexOfChild(this.viewContent) != -1) {
                this.removeView(this.viewContent);
            }

            if (this.indexOfChild(this.viewShowWidget) != -1) {
                this.removeView(this.viewShowWidget);
            }
        }

        this.refreshLayout();
    }

    public void setViewContentState(boolean play) {
        this.viewContent.startAnimation(play);
    }

    public void refreshViewContent() {
        this.viewContent.refreshHourFormat();
    }

    // Looks only at the first card whose package equals pkg and stops there, whether or not that
    // card held the id.
    public void removeNotification(String pkg, String id) {
        Iterator<NotificationGroupView> iterator = this.cards.iterator();

        while (iterator.hasNext()) {
            NotificationGroupView card = iterator.next();
            if (!card.getItem().getApp().getPkg().equals(pkg)) {
                continue;
            }

            // A true result drops the whole card from both the view and the list. A false result
            // leaves the panel layout as it is.
            if (card.removeNotification(pkg, id)) {
                if (this.indexOfChild(card) != -1) {
                    this.removeView(card);
                }

                this.cards.remove(card);
                // With no cards left the header is hidden, and refreshLayout then leaves an
                // expanded, content-visible state for the collapsed one.
                if (this.cards.size() == 0) {
                    this.clearAllView.setVisibility(8);
                    this.refreshLayout();
                } else {
                    this.clearAllView.setVisibility(0);
                    Collections.sort(this.cards, NewestFirstCardComparator.INSTANCE);
                    this.refreshLayout();
                }

                // Re-chains the remaining cards so that the card below the removed one is anchored
                // to whatever was above it.
                this.relayoutCards();
            }
            break;
        }

    }

    // Applies one of three layouts: content hidden, content visible and expanded, or content
    // visible and collapsed. It edits the existing LayoutParams of the divider and music view in
    // place.
    public void refreshLayout() {
        int minDimension = LauncherUtils.getMinScreenDimension(this.getContext());
        LayoutParams musicParams = (LayoutParams) this.musicView.getLayoutParams();
        LayoutParams dividerParams = (LayoutParams) this.divider.getLayoutParams();
        Iterator<NotificationGroupView> iterator;
        if (!this.contentVisible) {
            this.touchArea.setVisibility(8);
            // With content hidden, the divider drops its parent-bottom alignment and gets a top
            // margin of minDimension/10, the music view goes below it, and the cards show whenever
            // any exist.
            dividerParams.removeRule(12);
            dividerParams.setMargins(0, minDimension / 10, 0, 0);
            musicParams.removeRule(2);
            musicParams.addRule(3, this.divider.getId());
            this.divider.setLayoutParams(dividerParams);
            this.musicView.setLayoutParams(musicParams);
            this.updateClearAllLayout();
            if (this.cards.size() > 0) {
                this.clearAllView.setVisibility(0);
                iterator = this.cards.iterator();

                while (iterator.hasNext()) {
                    NotificationGroupView card = iterator.next();
                    card.setVisibility(0);
                }
            } else {
                this.clearAllView.setVisibility(8);
                iterator = this.cards.iterator();

                while (iterator.hasNext()) {
                    NotificationGroupView card = iterator.next();
                    card.setVisibility(8);
                }
            }

        } else {
            if (this.expanded) {
                this.touchArea.setVisibility(8);
                iterator = this.cards.iterator();

                while (iterator.hasNext()) {
                    NotificationGroupView card = iterator.next();
                    // clearAllItems runs on every card at each expanded refresh, before the cards
                    // are made visible.
                    card.clearAllItems();
                }

                dividerParams.removeRule(12);
                // Expanded: the divider sits just below the widget row with a minDimension/100
                // gap, the music view goes under the divider, and updateClearAllLayout puts the
                // header under one of them.
                dividerParams.addRule(3, this.viewShowWidget.getId());
                dividerParams.setMargins(0, minDimension / 100, 0, 0);
                musicParams.removeRule(2);
                musicParams.addRule(3, this.divider.getId());
                if (this.cards.size() > 0) {
                    this.clearAllView.setVisibility(0);
                    iterator = this.cards.iterator();

                    while (iterator.hasNext()) {
                        NotificationGroupView card = iterator.next();
                        card.setVisibility(0);
                    }
                } else {
                    // An empty expanded panel falls back to the collapsed layout by clearing the
                    // flag and recursing; this happens only once because expanded is now false.
                    this.expanded = false;
                    this.refreshLayout();
                }
            } else {
                // Collapsed: the touch area catches swipes, the divider is pinned to the parent
                // bottom with a bottom margin of minDimension*14/50 (302 px for 1080 px), and the
                // music view sits just above it.
                this.touchArea.setVisibility(0);
                // resetClear runs only while the header is still visible, before it is hidden
                // below.
                if (this.clearAllView.getVisibility() == 0) {
                    this.clearAllView.resetClear();
                }

                dividerParams.removeRule(3);
                dividerParams.addRule(12);
                dividerParams.setMargins(0, 0, 0, minDimension * 14 / 50);
                musicParams.removeRule(3);
                musicParams.addRule(2, this.divider.getId());
                this.clearAllView.setVisibility(8);
                iterator = this.cards.iterator();

                while (iterator.hasNext()) {
                    NotificationGroupView card = iterator.next();
                    card.setVisibility(8);
                }
            }

            // Writing the params back triggers the relayout that the CHANGING layout transition
            // animates.
            this.divider.setLayoutParams(dividerParams);
            this.musicView.setLayoutParams(musicParams);
            this.updateClearAllLayout();
        }
    }

    // Both arguments go straight to the music view; this method stores neither of them on the
    // panel.
    public void setMusicCallbacks(LockEventListener groupNotificationResult, LockableScrollView myScrollView) {
        this.musicView.setMyScrollView(myScrollView);
        this.musicView.setMusicCallback(groupNotificationResult);
    }

    public void setGroupNotificationResult(LockScreenListener groupNotificationResult) {
        this.groupNotificationResult = groupNotificationResult;
    }

    // Forwards the lock state only to cards that exist at the time of the call.
    public void setLockStatus(boolean isLocked) {
        Iterator<NotificationGroupView> iterator = this.cards.iterator();

        while (iterator.hasNext()) {
            NotificationGroupView card = iterator.next();
            card.setLockPass(isLocked);
        }

    }

    public void setMyScrollView(LockableScrollView myScrollView) {
        this.myScrollView = myScrollView;
    }

    public void setNotificationShowResult(NotificationShowListener notificationShowResult) {
        this.notificationShowResult = notificationShowResult;
    }

    // Brings the card set in line with a full list of groups, matching each card to a group by
    // both package and label. Cards with no match are detached from the view at once and collected
    // in toRemove, because removing from cards while iterating over it would throw
    // ConcurrentModificationException.
    public void updateGroupNotifications(ArrayList<ios_ItemGroupNotification> groupNotification) {
        ArrayList<NotificationGroupView> toRemove = new ArrayList<>();
        Iterator<NotificationGroupView> cardIterator = this.cards.iterator();

        while (true) {
            if (!cardIterator.hasNext()) {
                if (toRemove.size() > 0) {
                    Iterator<NotificationGroupView> removeIterator = toRemove.iterator();

                    while (removeIterator.hasNext()) {
                        this.cards.remove(removeIterator.next());
                    }
                }

                Iterator<NotificationGroupView> idIterator = this.cards.iterator();
                // Card ids start above the fixed child ids
                int maxId = 64;

                while (idIterator.hasNext()) {
                    NotificationGroupView card = idIterator.next();
                    int viewId = card.getId();
                    if (viewId > maxId) {
                        maxId = viewId;
                    }
                }

                // Each group without a matching card gets a new card with the next id, and matched
                // cards keep their content. A new card joins cards at once, so a later group with
                // the same package and label matches it instead of creating a duplicate.
                Iterator<ios_ItemGroupNotification> groupIterator = groupNotification.iterator();

                while (groupIterator.hasNext()) {
                    ios_ItemGroupNotification gn = groupIterator.next();
                    Iterator<NotificationGroupView> matchIterator = this.cards.iterator();

                    boolean isNewGroup;
                    while (true) {
                        if (!matchIterator.hasNext()) {
                            isNewGroup = true;
                            break;
                        }

                        NotificationGroupView card = matchIterator.next();
                        if (card.getItem().getApp().getPkg().equals(gn.getApp().getPkg()) && card.getItem().getApp().getLabel().equals(gn.getApp().getLabel())) {
                            isNewGroup = false;
                            break;
                        }
                    }

                    if (isNewGroup) {
                        NotificationGroupView card = new NotificationGroupView(this.getContext());
                        maxId++;
                        card.setId(maxId);
                        card.setGroupNotificationResult(this.groupNotificationResult);
                        card.setGroup(gn, this.myScrollView);
                        this.cards.add(card);
                        this.addView(card, -1, -2);
                    }
                }

                if (this.cards.size() == 0) {
                    this.clearAllView.setVisibility(8);
                } else {
                    this.clearAllView.setVisibility(0);
                    // Sorts the cards newest first by item time; relayoutCards then chains them in
                    // that order.
                    Collections.sort(this.cards, NewestFirstGroupComparator.INSTANCE);
                }

                this.relayoutCards();
                this.refreshLayout();
                return;
            }

            NotificationGroupView card = cardIterator.next();
            boolean needRemove = true;
            Iterator<ios_ItemGroupNotification> groupIterator = groupNotification.iterator();

            // Scans the groups for one with the same package and label. On a match needRemove is
            // cleared and the loop ends; if the groups run out first, the card is marked for
            // removal.
            while (true) {
                if (groupIterator.hasNext()) {
                    ios_ItemGroupNotification gn = groupIterator.next();
                    if (!card.getItem().getApp().getPkg().equals(gn.getApp().getPkg()) || !card.getItem().getApp().getLabel().equals(gn.getApp().getLabel())) {
                        continue;
                    }

                    needRemove = false;
                }

                if (needRemove) {
                    toRemove.add(card);
                    if (this.indexOfChild(card) != -1) {
                        this.removeView(card);
                    }
                }
                break;
            }
        }
    }

    @SuppressLint({"WrongConstant"})
    public final void updateClearAllLayout() {
        LayoutParams clearAllParams = (LayoutParams) this.clearAllView.getLayoutParams();
        if (this.musicView.getVisibility() == 8) {
            clearAllParams.addRule(3, this.divider.getId());
        } else {
            clearAllParams.addRule(3, this.musicView.getId());
        }

        this.clearAllView.setLayoutParams(clearAllParams);
    }

    // Passes the metadata to the music view and, the first time, makes the view visible and
    // re-anchors the header under it.
    public void updateMusic(MediaMetadata metadata, MediaController mediaController) {
        this.musicView.updateMetadata(metadata, mediaController);
        if (this.musicView.getVisibility() == 8) {
            this.musicView.setVisibility(0);
            this.updateClearAllLayout();
        }

    }

    // Uses the same show-on-first-update rule as updateMusic, applied to playback changes.
    public void updatePlaybackState(PlaybackState playbackState, boolean isPlaying, boolean isServiceRunning) {
        this.musicView.updatePlaybackState(playbackState, isPlaying, isServiceRunning);
        if (this.musicView.getVisibility() == 8) {
            this.musicView.setVisibility(0);
            this.updateClearAllLayout();
        }

    }

    // Builds all fixed children in drawing order, clock widget first, and wires the header's
    // clear-all tap and the touch area's gestures. Cards are added later.
    public NotificationPanel(Context context) {
        super(context);
        int dimension = LauncherUtils.getMinScreenDimension(context);
        // Side and bottom padding for the music view, 3% of the smaller screen dimension; for
        // example, 1080 px gives 32 px.
        int padding = dimension * 3 / 100;
        this.cards = new ArrayList<>();
        LayoutTransition layoutTransition = new LayoutTransition();
        // Type 4 is LayoutTransition.CHANGING, so layout changes such as the divider moving
        // animate over 550 ms with a strongly decelerating curve.
        layoutTransition.enableTransitionType(4);
        layoutTransition.setInterpolator(4, new DecelerateInterpolator(3.0F));
        layoutTransition.setDuration(550L);
        this.setLayoutTransition(layoutTransition);
        this.viewContent = new ClockWidgetView(context);
        this.viewContent.setId(58);
        LayoutParams contentParams = new LayoutParams(-1, LauncherUtils.getMaxScreenDimension(this.getContext()));
        contentParams.addRule(10);
        contentParams.setMargins(0, 1, 0, 1);
        this.addView(this.viewContent, contentParams);
        this.touchArea = new View(context);
        this.touchArea.setId(59);
        this.addView(this.touchArea, -1, -1);
        this.bottomSpacer = new View(context);
        this.bottomSpacer.setId(60);
        // The spacer height equals the collapsed divider's bottom margin, minDimension*14/50.
        this.addView(this.bottomSpacer, -1, dimension * 14 / 50);
        this.divider = new View(context);
        this.divider.setId(61);
        this.addView(this.divider, 1, 1);
        this.viewShowWidget = new ColorItemRow(context);
        this.viewShowWidget.setId(96365);
        LayoutParams widgetParams = new LayoutParams(dimension, dimension * 23 / 100);
        widgetParams.setMargins(0, (int) (dimension * 53.2F / 100.0F), 0, 0);
        this.addView(this.viewShowWidget, widgetParams);
        this.musicView = new MusicControlView(context);
        this.musicView.setId(62);
        // The music view and the header start GONE. updateMusic or updatePlaybackState reveals the
        // music view, and refreshLayout reveals the header when cards exist.
        this.musicView.setVisibility(8);
        LayoutParams musicParams = new LayoutParams(-1, -2);
        musicParams.setMargins(padding, 0, padding, padding);
        this.addView(this.musicView, musicParams);
        this.clearAllView = new NotificationCenterHeader(context);
        this.clearAllView.setId(63);
        this.clearAllView.setVisibility(8);
        this.clearAllView.setClearAllClick(new NotificationCenterHeader.ClearAllListener() {
            @Override
            public final void onClearAll() {
                NotificationPanel.this.clearAllNotifications();
            }
        });
        LayoutParams clearAllParams = new LayoutParams(-1, -2);
        // Initial header anchor. updateClearAllLayout rewrites it whenever the music view's
        // visibility changes or refreshLayout runs.
        clearAllParams.addRule(3, this.musicView.getId());
        this.addView(this.clearAllView, clearAllParams);
        this.touchArea.setOnTouchListener(new UnlockSwipeHandler(this.getContext(), new UnlockSwipeHandler.UnlockCallback() {
            @Override
            public void onLongPressed() {
                // A long press needs notificationShowResult to be set; otherwise this call
                // dereferences null.
                NotificationPanel.getNotificationShowResult(NotificationPanel.this).onShowResult();
            }

            @Override
            public void onSwipeUp() {
                // A swipe up acts only when the panel is collapsed. It calls setTouchDis(false) on
                // myScrollView, which must therefore be set first, then expands the panel and runs
                // refreshLayout.
                if (!NotificationPanel.isExpanded(NotificationPanel.this)) {
                    NotificationPanel.getMyScrollView(NotificationPanel.this).setTouchDis(false);
                    NotificationPanel.setExpanded(NotificationPanel.this, true);
                    NotificationPanel.this.refreshLayout();
                }

            }
        }));
    }

    // These static accessors let the anonymous gesture callback read and write panel state.
    // setExpanded returns the value it stored.
    public static boolean isExpanded(NotificationPanel panel) {
        return panel.expanded;
    }

    public static boolean setExpanded(NotificationPanel panel, boolean expanded) {
        panel.expanded = expanded;
        return expanded;
    }

    public static LockableScrollView getMyScrollView(NotificationPanel panel) {
        return panel.myScrollView;
    }

    public static NotificationShowListener getNotificationShowResult(NotificationPanel panel) {
        return panel.notificationShowResult;
    }

    // All three comparators sort by the card item's time in descending order, and passing b before
    // a to Long.compare reverses the order without subtraction overflow. For times 100 and 200,
    // compare(a=100, b=200) is positive, so the card with time 200 comes first.
    public static int compareNewestFirst(NotificationGroupView a, NotificationGroupView b) {
        return Long.compare(b.getItem().getTime(), a.getItem().getTime());
    }

    public static int compareNewestFirstCard(NotificationGroupView a, NotificationGroupView b) {
        return Long.compare(b.getItem().getTime(), a.getItem().getTime());
    }

    public static int compareNewestFirstGroup(NotificationGroupView a, NotificationGroupView b) {
        return Long.compare(b.getItem().getTime(), a.getItem().getTime());
    }
}
