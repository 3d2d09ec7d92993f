/*
 * Shows one app's lock-screen notifications as swipeable cards that either collapse into a pile of
 * up to three or expand into a list under the app header. setGroup and addNotification keep the
 * notifications list and the child views in step, give each new card an id one above the highest
 * in use, and call refreshLayout to rebuild the RelativeLayout rules from the list order. setGroup
 * must run before addNotification or onTap, since both read group. onTouchEvent sorts touches on
 * the group into a tap, a horizontal swipe that slides every card left to uncover the clear
 * button, or a vertical drag, sharing touchMode, downX, downY and clearRevealed with the other
 * handlers. Card callbacks, the clear button and the header's clear-all all pass through
 * notificationListener to groupResultListener, which setGroupNotificationResult must set first.
 */
package app.lockscreen.view;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;
import ios.laucherforandroid.ioslauncherforandroid.view.lockscreen.item.ios_ItemGroupNotification;
import ios.laucherforandroid.ioslauncherforandroid.view.lockscreen.item.ios_ItemNotification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import app.lockscreen.LockScreenListener;

import util.MathUtils;

import app.lockscreen2.AppNotificationHeader;
import app.lockscreen2.ClearAppResultListener;
import app.lockscreen2.NotificationListener;

import app.prefs.LauncherUtils;

import app.launcher.widget.LockableScrollView;

public class NotificationGroupView extends RelativeLayout {
    /**
     * Forwards card events to groupResultListener under other names: onItemRemoved reports
     * onNotificationClick, onItemAdded reports onNotificationRemoved, and onCardsCleared reports
     * onDismiss.
     */
    public final NotificationListener notificationListener = new NotificationListener() {
        @Override
        public void onItemRemoved(ios_ItemNotification notification) {
            groupResultListener.onNotificationClick(notification);
        }

        @Override
        public void onItemAdded(ios_ItemNotification notification) {
            groupResultListener.onNotificationRemoved(notification);
        }

        @Override
        public void onCardsCleared() {
            groupResultListener.onDismiss();
        }

        @Override
        public void onCardsOpened() {
            // Hands on the group's current notification list first, then closes the clear button
            // and the expanded list so the view is back at rest.
            groupResultListener.onNotificationsUpdated(group.getArrNotification());

            if (clearRevealed) {
                hideClear();
            }
            if (listExpanded) {
                collapseList();
            }
        }
    };
    /**
     * Supplies the app and the notification list, and is set by setGroup. addNotification, onTap
     * and notificationListener read it, so it must be set before they run.
     */
    public ios_ItemGroupNotification group;
    public final AppNotificationHeader header;
    /**
     * Cards in display order. setGroup and layoutClearButton sort it newest first, and
     * refreshLayout stacks cards by this order rather than by child index.
     */
    public final ArrayList<SwipeNotificationView> notifications = new ArrayList();
    public final ios_TextM clearButton;
    /**
     * 0 means no direction has been chosen yet, which counts as a tap on release. 1 means a
     * horizontal swipe and 2 a vertical drag. Reset on each ACTION_DOWN.
     */
    public int touchMode;
    /**
     * Raw screen coordinates of the ACTION_DOWN, so drag distances stay in screen pixels even
     * while the cards themselves move.
     */
    public float downX;
    public float downY;
    /**
     * True while the cards rest at -clearWidth with the button shown. In this state moveContent
     * ignores drags and a tap only closes it.
     */
    public boolean clearRevealed;
    /**
     * How far the cards and the clear button slide left when the button is revealed; moveContent
     * also uses it as the drag cap.
     */
    public final float clearWidth;
    /**
     * True when every card is laid out in a list under the visible header; false gives the
     * collapsed pile.
     */
    public boolean listExpanded;
    public LockScreenListener groupResultListener;
    public LockableScrollView scrollView;

    public NotificationGroupView(Context context) {
        super(context);
        // A CHANGING transition animates the layout-param changes made by refreshLayout, so
        // expanding and collapsing slide over 400 ms instead of jumping.
        LayoutTransition transition = new LayoutTransition();
        transition.enableTransitionType(LayoutTransition.CHANGING);
        transition.setInterpolator(LayoutTransition.CHANGING, new DecelerateInterpolator(3f));
        transition.setDuration(400);
        setLayoutTransition(transition);

        // Every size below is a fraction of the smaller screen side, so none of them changes with
        // rotation.
        int width = LauncherUtils.getMinScreenDimension(context);
        header = new AppNotificationHeader(context);
        header.setId(9080);
        // The header's collapse action folds the list back, and its clear-all takes the same route
        // as the clear button.
        header.setClearAppResult(new ClearAppResultListener() {
            @Override
            public void onCollapse() {
                collapseList();
            }

            @Override
            public void onClearAll() {
                notificationListener.onCardsOpened();
            }
        });
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        addView(header, -1, -2);

        // Example: with a 1080 px short side the button is (int) 245.16 = 245 px wide. clearWidth
        // is then derived from the width and that 245 by MathUtils.scaleAndAdd.
        int clearW = (int) (width * 22.7f / 100f);
        clearWidth = MathUtils.scaleAndAdd(width, 2.8f, 100f, clearW);
        clearButton = new ios_TextM(context);
        clearButton.setId(125);
        clearButton.setBackground(LauncherUtils.roundedDrawableRadius(Color.parseColor("#dcefefef"), width * 6.5f / 100f));
        clearButton.setTextColor(Color.parseColor("#90272011"));
        // Unit 0 is COMPLEX_UNIT_PX, so the text is 3.7 percent of the short side in pixels.
        clearButton.setTextSize(0, width * 3.7f / 100f);
        clearButton.setText(R.string.clear);
        // 17 is Gravity.CENTER.
        clearButton.setGravity(17);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onClearClick(view);
            }
        });
        addView(clearButton, clearW, -2);
    }

    /**
     * Puts the larger time first. For times 100 and 200 it returns Long.compare(200, 100) = 1, so
     * the card at 200 sorts ahead.
     */
    public static int compareNewestFirst(SwipeNotificationView v1, SwipeNotificationView v2) {
        return Long.compare(v2.getI().time, v1.getI().time);
    }

    /**
     * Orders cards exactly as compareNewestFirst does, larger time first. layoutClearButton sorts
     * with it through NotificationTimeDescComparator.
     */
    public static int compareByTimeDesc(SwipeNotificationView v1, SwipeNotificationView v2) {
        return Long.compare(v2.getI().time, v1.getI().time);
    }

    /**
     * When a card with the same key already exists, that card is rebound in place and nothing is
     * added; otherwise a new card is created. Matching here uses the key alone, while setGroup
     * matches by id and key.
     */
    public void addNotification(ios_ItemNotification item) {
        boolean needToAdd = true;
        Iterator it = notifications.iterator();
        while (it.hasNext()) {
            SwipeNotificationView swipeNotifi = (SwipeNotificationView) it.next();
            if (swipeNotifi.getI().key.equals(item.key)) {
                needToAdd = false;
                swipeNotifi.bindNotification(item);
                break;
            }
        }
        if (needToAdd) {
            // New ids start one above the highest card id, with 81105 as the floor, so cards 81106
            // and 81107 give 81108. Unique ids matter because the BELOW and ALIGN_BOTTOM rules in
            // refreshLayout point at them.
            int lastId = 81105;
            Iterator it2 = notifications.iterator();
            while (it2.hasNext()) {
                SwipeNotificationView views = (SwipeNotificationView) it2.next();
                int id = views.getId();
                if (id > lastId) {
                    lastId = id;
                }
            }

            SwipeNotificationView swipeNotifi = new SwipeNotificationView(getContext());
            swipeNotifi.setId(lastId + 1);
            swipeNotifi.setNotificationResult(notificationListener);
            swipeNotifi.setMyScrollView(scrollView);
            swipeNotifi.bindWithApp(group.getApp(), item);
            notifications.add(swipeNotifi);
            // Appended as the last child, so it is drawn above earlier children; setGroup instead
            // inserts new cards at child index 0.
            addView(swipeNotifi, new LayoutParams(-1, -2));
        }

        // Runs in both the rebind and the new-card cases, so the list holds at least one card
        // here, which layoutClearButton needs.
        layoutClearButton();
        refreshLayout();
    }

    /**
     * The flag clears at once, before the 220 ms slide back finishes, so a touch during the
     * animation is treated as closed.
     */
    public void hideClear() {
        clearRevealed = false;
        final Iterator it = notifications.iterator();
        while (it.hasNext()) {
            ViewPropertyAnimator animate = ((SwipeNotificationView) it.next()).animate();
            animate.translationX(0).setDuration(220L).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        }
        ViewPropertyAnimator animate = clearButton.animate();
        animate.translationX(0).setDuration(220L).setInterpolator(new AccelerateDecelerateInterpolator()).start();
    }

    public ios_ItemGroupNotification getItem() {
        return group;
    }

    /**
     * Does nothing if already collapsed. Otherwise each card first closes any open state of its
     * own, then the pile is rebuilt.
     */
    public void collapseList() {
        if (listExpanded) {
            Iterator it = notifications.iterator();
            while (it.hasNext()) {
                ((SwipeNotificationView) it.next()).resetIfOpen();
            }
            listExpanded = false;
            refreshLayout();
        }
    }

    public void onClearClick(View view) {
        notificationListener.onCardsOpened();
    }

    /**
     * Cases are checked in order. A shown clear button is only hidden. A group of exactly one
     * notification reports it through onItemAdded, which reaches
     * groupResultListener.onNotificationRemoved. A collapsed group of several expands. A tap on an
     * expanded group of several does nothing here.
     */
    public final void onTap() {
        if (clearRevealed) {
            hideClear();
        } else if (group.getArrNotification().size() == 1) {
            notificationListener.onItemAdded(group.getArrNotification().get(0));
        } else if (!listExpanded) {
            listExpanded = true;
            refreshLayout();
        }
    }

    /**
     * Follows a horizontal drag only while the button is hidden, and right drags pin everything at
     * 0. Left drags move the button up to -clearWidth; past that point the cards move a third of
     * the extra distance. With clearWidth 270 and dx -330, the button stops at -270 and the cards
     * go to -270 + (-60)/3 = -290.
     */
    public final void moveContent(float dx) {
        if (clearRevealed) return;
        if (dx > 0) {
            clearButton.setTranslationX(0f);
            Iterator it = notifications.iterator();
            while (it.hasNext()) {
                ((SwipeNotificationView) it.next()).setTranslationX(0f);
            }
        } else {
            clearButton.setTranslationX(dx < -clearWidth ? -clearWidth : dx);

            float cardDx = dx;
            if (dx < -clearWidth) {
                cardDx = -clearWidth + (dx + clearWidth) / 3f;
            }

            Iterator it = notifications.iterator();
            while (it.hasNext()) {
                ((SwipeNotificationView) it.next()).setTranslationX(cardDx);
            }
        }
    }

    /**
     * Snaps the swiped cards open or closed depending on how far they were dragged.
     *
     * @param dx the horizontal drag distance
     */
    public final void settle(float dx) {
        // When already open, a drag longer than a third of clearWidth in either direction closes
        // it. A shorter drag re-runs revealClear, so the cards slide back to -clearWidth.
        if (clearRevealed) {
            if (Math.abs(dx) > clearWidth / 3f) {
                hideClear();
            } else {
                revealClear();
            }
        } else if (dx <= 0) {
            if (Math.abs(dx) < clearWidth / 3f) {
                hideClear();
            } else {
                revealClear();
            }
        }
    }

    /**
     * Slides the cards aside to show the clear button, unless no card can be cleared.
     */
    public void revealClear() {
        // Stays true unless some card reports isClear. With no such card, or with no cards at all,
        // the reveal is cancelled and everything snaps back.
        boolean clear = true;

        Iterator it = notifications.iterator();
        while (it.hasNext()) {
            if (((SwipeNotificationView) it.next()).getI().isClear) {
                clear = false;
                break;
            }
        }
        if (clear) {
            hideClear();
            return;
        }

        // As in hideClear, the flag is set before the animations start.
        clearRevealed = true;
        Iterator it2 = notifications.iterator();
        while (it2.hasNext()) {
            ViewPropertyAnimator animate = ((SwipeNotificationView) it2.next()).animate();
            animate.translationX(-clearWidth).setDuration(220L).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        }
        ViewPropertyAnimator animate = clearButton.animate();
        animate.translationX(-clearWidth).setDuration(220L).setInterpolator(new AccelerateDecelerateInterpolator()).start();
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int actionMasked = motionEvent.getAction();
        // DOWN records the raw start point and clears touchMode for the new gesture.
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            touchMode = 0;
            downX = motionEvent.getRawX();
            downY = motionEvent.getRawY();
        } else if (actionMasked == MotionEvent.ACTION_UP) {
            // On release, scrollView always gets setTouchDis(false), undoing the true that was
            // passed when a horizontal swipe began.
            if (scrollView != null) {
                scrollView.setTouchDis(false);
            }

            if (touchMode == 0) {
                onTap();
            } else if (touchMode == 1) {
                settle(motionEvent.getRawX() - downX);
            } else if (touchMode == 2) {
                // A vertical drag that ended lower than it started reports onDismiss. In either
                // direction, an open clear button is then closed.
                if (motionEvent.getRawY() - downY > 0f) {
                    groupResultListener.onDismiss();
                }
                if (clearRevealed) {
                    hideClear();
                }
            }
        } else if (actionMasked == MotionEvent.ACTION_CANCEL) {
            if (scrollView != null) {
                scrollView.setTouchDis(false);
            }
            // A cancelled horizontal swipe that had not reached the open state snaps the cards
            // back to 0.
            if (touchMode == 1 && !clearRevealed) {
                hideClear();
            }
        } else if (actionMasked == MotionEvent.ACTION_MOVE) {
            if (touchMode == 0) {
                float diffX = Math.abs(motionEvent.getRawX() - downX);
                float diffY = Math.abs(motionEvent.getRawY() - downY);
                // A direction is chosen once movement passes 30 px on either axis, with ties going
                // to horizontal. Until then moves are ignored, so small jitter still ends as a
                // tap.
                if (diffX > 30 || diffY > 30) {
                    if (diffX >= diffY) {
                        touchMode = 1;
                        if (scrollView != null) {
                            scrollView.setTouchDis(true);
                        }
                    } else {
                        touchMode = 2;
                        if (scrollView != null) {
                            scrollView.setTouchDis(false);
                        }
                        // Starting a vertical drag settles the cards using the current x offset
                        // and returns false for this move.
                        settle(motionEvent.getRawX() - downX);
                        return false;
                    }
                }
            } else if (touchMode == 1) {
                moveContent(motionEvent.getRawX() - downX);
            }
        }

        // The gesture is consumed only while collapsed. When expanded, returning false for
        // ACTION_DOWN makes Android send the rest of that gesture elsewhere, so the cards and
        // scroll view handle it.
        return !listExpanded;
    }

    /**
     * Removes every card whose pkg and key both match, detaching it from the layout as well.
     * Returns true when no cards are left; in that case the layout is not rebuilt.
     */
    public boolean removeNotification(String pkg, String key) {
        Iterator it = notifications.iterator();
        while (it.hasNext()) {
            SwipeNotificationView view = (SwipeNotificationView) it.next();
            if (view.getI().pkg.equals(pkg) && view.getI().key.equals(key)) {
                // Removing through the iterator avoids a ConcurrentModificationException while the
                // list is being scanned.
                it.remove();
                if (indexOfChild(view) != -1) {
                    removeView(view);
                }
            }
        }

        boolean empty = notifications.size() == 0;
        if (!empty) {
            refreshLayout();
        }

        return empty;
    }

    /**
     * Syncs the cards with newGroup in three passes. First it drops cards whose id and key pair is
     * no longer present, then finds the highest remaining id, then creates cards for pairs not yet
     * shown. Cards present in both keep their view and are not rebound.
     */
    public void setGroup(ios_ItemGroupNotification newGroup, LockableScrollView scrollView) {
        header.setName(newGroup.getApp().getLabel());
        this.scrollView = scrollView;
        group = newGroup;

        // Cards to drop are collected and removed after the scan, because removing from
        // notifications while iterating it would throw ConcurrentModificationException.
        ArrayList<SwipeNotificationView> removeNotis = new ArrayList<>();
        Iterator it = notifications.iterator();
        while (it.hasNext()) {
            SwipeNotificationView swipeNotifi = (SwipeNotificationView) it.next();
            boolean checkRemove = true;
            Iterator it2 = newGroup.getArrNotification().iterator();
            while (it2.hasNext()) {
                ios_ItemNotification notification = (ios_ItemNotification) it2.next();
                if (swipeNotifi.getI().id == notification.id && swipeNotifi.getI().key.equals(notification.key)) {
                    checkRemove = false;
                    break;
                }
            }
            if (checkRemove) {
                removeNotis.add(swipeNotifi);
                if (indexOfChild(swipeNotifi) != -1) {
                    removeView(swipeNotifi);
                }
            }
        }

        if (removeNotis.size() > 0) {
            Iterator it3 = removeNotis.iterator();
            while (it3.hasNext()) {
                notifications.remove((SwipeNotificationView) it3.next());
            }
        }

        int lastId = 81105;
        Iterator it4 = notifications.iterator();
        while (it4.hasNext()) {
            SwipeNotificationView swipeNotifi = (SwipeNotificationView) it4.next();
            int id = swipeNotifi.getId();
            if (id > lastId) {
                lastId = id;
            }
        }

        Iterator it5 = newGroup.getArrNotification().iterator();
        while (it5.hasNext()) {
            ios_ItemNotification notification = (ios_ItemNotification) it5.next();
            boolean addCheck = true;
            Iterator it6 = notifications.iterator();
            while (true) {
                if (it6.hasNext()) {
                    SwipeNotificationView swipeNotifi = (SwipeNotificationView) it6.next();
                    if (swipeNotifi.getI().id == notification.id && swipeNotifi.getI().key.equals(notification.key)) {
                        addCheck = false;
                        break;
                    }
                } else {
                    break;
                }
            }

            if (addCheck) {
                SwipeNotificationView swipeNotifi = new SwipeNotificationView(getContext());
                lastId = lastId + 1;
                swipeNotifi.setId(lastId);
                swipeNotifi.setNotificationResult(notificationListener);
                swipeNotifi.setMyScrollView(scrollView);
                swipeNotifi.bindWithApp(newGroup.getApp(), notification);
                notifications.add(swipeNotifi);
                // Inserted at child index 0, ahead of the header and older cards, which puts it
                // first in drawing order. The visual stack comes from the sorted list, not from
                // child order.
                addView(swipeNotifi, 0, new LayoutParams(-1, -2));
            }
        }

        if (notifications.size() > 0) {
            // Sorts newest first, then anchors the clear button to the newest card as
            // layoutClearButton does. The size check keeps get(0) from failing on an empty group.
            Collections.sort(notifications, NotificationTimeComparator.INSTANCE);

            int firstItemInstance = notifications.get(0).getId();
            RelativeLayout.LayoutParams clearLayout = (RelativeLayout.LayoutParams) clearButton.getLayoutParams();
            // 6, 8 and 21 are ALIGN_TOP, ALIGN_BOTTOM and ALIGN_PARENT_END. The button takes the
            // first card's height and sits at the end edge, offset by a margin derived from the
            // width and -clearWidth.
            clearLayout.addRule(6, firstItemInstance);
            clearLayout.addRule(8, firstItemInstance);
            clearLayout.addRule(21);
            clearLayout.setMargins(0, 0, (int) MathUtils.scaleAndAdd(LauncherUtils.getMinScreenDimension(getContext()), 2.7f, 100f, -clearWidth), 0);
            clearButton.setLayoutParams(clearLayout);
        }
        refreshLayout();
    }

    /**
     * Rebuilds each card's RelativeLayout rules from the list order and does nothing when there
     * are no cards. Rules 3 and 8 (BELOW and ALIGN_BOTTOM) are removed first because the params
     * object is reused and the two modes use different anchors.
     */
    public final void refreshLayout() {
        if (notifications.size() != 0) {
            int width = LauncherUtils.getMinScreenDimension(getContext());
            int prevId = header.getId();
            // Expanded: the header shows and the cards chain one below another, each width/120
            // under the one before (9 px on a 1080 px side). Each card also animates back to full
            // opacity and size.
            if (listExpanded) {
                header.setVisibility(View.VISIBLE);

                Iterator it = notifications.iterator();
                while (it.hasNext()) {
                    SwipeNotificationView views = (SwipeNotificationView) it.next();
                    views.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) views.getLayoutParams();
                    layoutParams.removeRule(3);
                    layoutParams.removeRule(8);
                    views.setShow(true);
                    views.setItemsVisible(true);
                    layoutParams.addRule(3, prevId);
                    layoutParams.setMargins(0, width / 120, 0, 0);
                    views.setLayoutParams(layoutParams);
                    views.getRlContent().animate().setDuration(500L).alpha(1f).scaleX(1f).scaleY(1f).start();

                    prevId = views.getId();
                }
            } else {
                header.setVisibility(View.GONE);

                // Collapsed: the newest card sits under the hidden header at full size. The next
                // two align their bottoms to it and extend below it through negative bottom
                // margins, faded and shrunk into a pile, and the rest are GONE. On a 1080 px side,
                // card 0 keeps a 43 px bottom margin, card 1 peeks 21 px below it and card 2 peeks
                // 43 px.
                for (int i = 0; i < notifications.size(); i++) {
                    SwipeNotificationView views = notifications.get(i);
                    views.setShow(false);
                    // Within the pile, only the first card gets setItemsVisible(true).
                    views.setItemsVisible(i == 0);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) views.getLayoutParams();
                    layoutParams.removeRule(3);
                    layoutParams.removeRule(8);
                    if (i == 0) {
                        views.setVisibility(View.VISIBLE);
                        views.getRlContent().setAlpha(1f);
                        views.getRlContent().setScaleX(1f);
                        views.getRlContent().setScaleY(1f);
                        layoutParams.addRule(3, header.getId());
                        layoutParams.setMargins(0, width / 120, 0, width / 25);
                    } else if (i == 1) {
                        views.setVisibility(View.VISIBLE);
                        views.getRlContent().animate().setDuration(500L).alpha(0.7f).scaleX(0.97f).scaleY(0.97f).start();
                        layoutParams.addRule(8, notifications.get(0).getId());
                        layoutParams.setMargins(0, 0, 0, -(width / 50));
                    } else if (i == 2) {
                        views.setVisibility(View.VISIBLE);
                        views.getRlContent().animate().setDuration(500L).alpha(0.5f).scaleX(0.94f).scaleY(0.94f).start();
                        layoutParams.addRule(8, notifications.get(0).getId());
                        layoutParams.setMargins(0, 0, 0, -(width / 25));
                    } else {
                        views.setVisibility(View.GONE);
                    }

                    views.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * Sorts newest first and anchors the clear button to that card, like the end of setGroup. It
     * reads get(0) without a check, so the list must not be empty.
     */
    public final void layoutClearButton() {
        Collections.sort(notifications, NotificationTimeDescComparator.INSTANCE);

        int highestInstance = notifications.get(0).getId();
        RelativeLayout.LayoutParams clearLayout = (RelativeLayout.LayoutParams) clearButton.getLayoutParams();
        clearLayout.addRule(6, highestInstance);
        clearLayout.addRule(8, highestInstance);
        clearLayout.addRule(21);
        clearLayout.setMargins(0, 0, (int) MathUtils.scaleAndAdd(LauncherUtils.getMinScreenDimension(getContext()), 2.7f, 100f, -clearWidth), 0);
        clearButton.setLayoutParams(clearLayout);
    }

    public void setGroupNotificationResult(LockScreenListener result) {
        groupResultListener = result;
    }

    /**
     * Passes the flag to every current card; cards added later do not get it from here.
     */
    public void setLockPass(boolean i) {
        Iterator it = notifications.iterator();
        while (it.hasNext()) {
            SwipeNotificationView views = (SwipeNotificationView) it.next();
            views.setLockPass(i);
        }
    }

    /**
     * Only calls updateTime on each card; no card or child view is removed.
     */
    public void clearAllItems() {
        Iterator it = notifications.iterator();
        while (it.hasNext()) {
            ((SwipeNotificationView) it.next()).updateTime();
        }
    }
}
