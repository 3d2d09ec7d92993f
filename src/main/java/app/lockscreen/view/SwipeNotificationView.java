/*
 * Renders one lock-screen notification as a rounded card that can be tapped, swiped sideways to
 * uncover a clear button, or dragged vertically. Callers bind data with bindNotification or
 * bindWithApp, set the visible flag with setShow, and call setItemsVisible to show or hide the
 * children. The bind methods read that flag when deciding on the clear button and small icon.
 * onTouchEvent classifies each gesture as a tap, a horizontal drag or a vertical drag. It drives
 * slideOpen, slideBack, dragContent and onSwipeRelease, which move the card and the clear button
 * together by translationX. Results go out through notificationCallback, and scrollControl is told
 * through setTouchDis when a horizontal drag starts and ends.
 */
package app.lockscreen.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.launcher.widget.ItemLabelView;
import app.launcher.widget.LockableScrollView;

import app.lockscreen2.NotificationListener;

import app.prefs.LauncherUtils;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import util.MathUtils;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextB;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;
import ios.laucherforandroid.ioslauncherforandroid.view.lockscreen.item.ios_ItemNotification;

import com.bumptech.glide.request.RequestOptions;

public class SwipeNotificationView extends RelativeLayout {
   public final ImageView appIcon, notificationIcon;
   public final RelativeLayout contentLayout;
   public final ItemLabelView timeView, contentView;
   public final ios_TextB titleView;
   public final ios_TextM clearButton;
   /**
    * Distance in px that both the card and the clear button travel when open; also the basis for
    * the snap thresholds.
    */
   public final int maxSwipe;
   public float downX, downY;
   /**
    * Gesture class for the current touch: 0 until movement passes 30 px, then 1 for horizontal or
    * 2 for vertical.
    */
   public int touchMode;
   public ios_ItemNotification notification;
   public NotificationListener notificationCallback;
   public LockableScrollView scrollControl;
   /**
    * visible is set by setShow and returned from onTouchEvent; swipedOpen records whether the card
    * rests at -maxSwipe.
    */
   public boolean visible, swipedOpen, lockPassEnabled;

   public SwipeNotificationView(Context context) {
      super(context);
      // Sizes are percentages of the smaller screen side: at 1080 px the margin is 43 and the app
      // icon 113.
      int minScreenDimension = LauncherUtils.getMinScreenDimension(context);
      int defaultMargin = (minScreenDimension * 4) / 100;
      int iconSize = (int) (minScreenDimension * (10.5F) / 100);

      // The card holds the icon, title, time, text and small icon. Only the card and the clear
      // button are direct children, so a swipe translates this single container.
      contentLayout = new RelativeLayout(context);
      contentLayout.setId(119);
      contentLayout.setBackground(LauncherUtils.roundedDrawableRadius(
              Color.parseColor("#eeefefef"), (minScreenDimension * (6.5F)) / 100));
      LayoutParams contentParams = new LayoutParams(-1, -2);
      contentParams.setMargins(defaultMargin, 0, defaultMargin, 0);
      addView(contentLayout, contentParams);

      appIcon = new ImageView(context);
      appIcon.setId(120);
      RelativeLayout.LayoutParams appIconParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
      appIconParams.setMargins(defaultMargin, defaultMargin, defaultMargin, defaultMargin);
      contentLayout.addView(appIcon, appIconParams);

      timeView = new ItemLabelView(context);
      timeView.setId(121);
      timeView.setGravity(Gravity.CENTER_VERTICAL);
      timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
              (minScreenDimension * (3.3F)) / 100);
      timeView.setTextColor(Color.parseColor("#7e000000"));

      titleView = new ios_TextB(context);
      titleView.setId(122);
      titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
              (minScreenDimension * (3.7F)) / 100);
      titleView.setTextColor(Color.BLACK);
      titleView.setEllipsize(TextUtils.TruncateAt.END);
      titleView.setSingleLine();

      // The time label sits at the end and is aligned to the title's top and bottom so both share
      // one line. It is added before the title, whose params name it.
      RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(-2, -1);
      timeParams.addRule(RelativeLayout.ALIGN_PARENT_END);
      timeParams.setMargins(defaultMargin / 2, 0, defaultMargin, 0);
      timeParams.addRule(RelativeLayout.ALIGN_TOP, titleView.getId());
      timeParams.addRule(RelativeLayout.ALIGN_BOTTOM, titleView.getId());
      contentLayout.addView(timeView, timeParams);

      RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-1, -2);
      titleParams.addRule(RelativeLayout.END_OF, appIcon.getId());
      // The title fits between the app icon and the time label and is ellipsized at the end when
      // too long.
      titleParams.addRule(RelativeLayout.START_OF, timeView.getId());
      titleParams.addRule(RelativeLayout.ALIGN_TOP, appIcon.getId());
      contentLayout.addView(titleView, titleParams);

      int notIconSize = (int) (minScreenDimension * (9.5F) / 100);
      notificationIcon = new ImageView(context);
      notificationIcon.setId(123);
      // Stays hidden until a bound notification carries an icon and the view is marked visible.
      notificationIcon.setVisibility(GONE);
      RelativeLayout.LayoutParams notIconParams = new RelativeLayout.LayoutParams(notIconSize, notIconSize);
      notIconParams.addRule(RelativeLayout.ALIGN_PARENT_END);
      notIconParams.addRule(RelativeLayout.BELOW, titleView.getId());
      notIconParams.addRule(RelativeLayout.ALIGN_END, timeView.getId());
      notIconParams.setMargins(0, 0, defaultMargin, defaultMargin);
      contentLayout.addView(notificationIcon, notIconParams);

      contentView = new ItemLabelView(context);
      contentView.setId(124);
      contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
              (minScreenDimension * (3.7F)) / 100);
      contentView.setTextColor(Color.BLACK);
      // Body text is capped at four lines, and its width stops before the small icon.
      contentView.setMaxLines(4);
      contentView.setEllipsize(TextUtils.TruncateAt.END);
      RelativeLayout.LayoutParams contentParams1 = new RelativeLayout.LayoutParams(-1, -2);
      contentParams1.addRule(RelativeLayout.BELOW, titleView.getId());
      contentParams1.addRule(RelativeLayout.END_OF, appIcon.getId());
      contentParams1.addRule(RelativeLayout.START_OF, notificationIcon.getId());
      contentParams1.setMargins(0, 0, defaultMargin, defaultMargin);
      contentLayout.addView(contentView, contentParams1);

      // The clear button's width is 22.7% of the smaller side, 245 px at 1080; maxSwipe is derived
      // through MathUtils.scaleAndAdd from the same dimension and that width.
      int clearWidth = (int) (minScreenDimension * (22.7F) / 100);
      this.maxSwipe = (int) MathUtils.scaleAndAdd(minScreenDimension, 2.8F, 100.0F, clearWidth);

      clearButton = new ios_TextM(context);
      clearButton.setId(125);
      clearButton.setBackground(LauncherUtils.roundedDrawableRadius(
              Color.parseColor("#dcefefef"),
              (minScreenDimension * (6.5F)) / 100));
      clearButton.setTextColor(Color.parseColor("#90272011"));
      clearButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
              (minScreenDimension * (3.7F)) / 100);
      clearButton.setText(R.string.clear);
      clearButton.setGravity(Gravity.CENTER);
      // Tapping clear hands the bound notification to the listener's onItemRemoved.
      clearButton.setOnClickListener(v -> notificationCallback.onItemRemoved(notification));

      // Aligning to the card's top and bottom stretches the button to the card's height.
      LayoutParams clearParams = new LayoutParams(clearWidth, -1);
      clearParams.addRule(RelativeLayout.ALIGN_TOP, contentLayout.getId());
      clearParams.addRule(RelativeLayout.ALIGN_BOTTOM, contentLayout.getId());
      clearParams.addRule(RelativeLayout.ALIGN_PARENT_END);
      // The end margin is derived from -maxSwipe, and slideOpen translates the button by
      // -maxSwipe, so maxSwipe sets both its resting and its open position.
      int endMargin = (int) MathUtils.scaleAndAdd(minScreenDimension, 2.7F, 100.0F, -this.maxSwipe);
      clearParams.setMargins(0, 0, endMargin, 0);

      addView(clearButton, clearParams);
      // Children start hidden because nothing is bound yet.
      setItemsVisible(false);
   }

   /**
    * Passing true reads the bound notification, so one must be bound first. The clear button shows
    * only for clearable notifications, and the small icon only when one exists. Hiding makes
    * appIcon INVISIBLE rather than GONE, so the card keeps the icon's space.
    */
   public void setItemsVisible(boolean visible) {
      if (visible) {
         if (notification.isClear) {
            clearButton.setVisibility(VISIBLE);
         } else {
            clearButton.setVisibility(GONE);
         }
         appIcon.setVisibility(VISIBLE);
         if (notification.icon != null) {
            notificationIcon.setVisibility(VISIBLE);
         } else {
            notificationIcon.setVisibility(GONE);
         }
         titleView.setVisibility(VISIBLE);
         timeView.setVisibility(VISIBLE);
         contentView.setVisibility(VISIBLE);
      } else {
         clearButton.setVisibility(GONE);
         appIcon.setVisibility(INVISIBLE);
         notificationIcon.setVisibility(GONE);
         titleView.setVisibility(GONE);
         timeView.setVisibility(GONE);
         contentView.setVisibility(GONE);
      }
   }

   /**
    * Stores the notification for later taps, swipes and time refreshes. A null or empty title
    * keeps the previous title text, while empty content clears the body.
    */
   public void bindNotification(ios_ItemNotification notification) {
      this.notification = notification;
      if (notification.title != null && !notification.title.isEmpty()) {
         this.titleView.setText(notification.title);
      }

      String content = notification.content;
      if (content != null && !content.isEmpty()) {
         this.contentView.setText(notification.content);
      } else {
         this.contentView.setText("");
      }

      // The clear button needs both a clearable notification and the visible flag. The small icon
      // is only revealed when visible; otherwise its visibility is left as it was.
      if (notification.isClear && visible) {
         clearButton.setVisibility(VISIBLE);
      } else {
         clearButton.setVisibility(GONE);
      }
      if (notification.icon == null) {
         notificationIcon.setVisibility(GONE);
      } else {
         if (visible) {
            notificationIcon.setVisibility(VISIBLE);
         }
         // The small icon loads at 8.5% of the smaller side, 91 px at 1080, cropped and rounded by
         // size*42/180, which is 21 px.
         int size = (int) (LauncherUtils.getMinScreenDimension(getContext()) * (8.5F) / 100);
         com.bumptech.glide.Glide.with(notificationIcon).load(notification.icon)
                 .apply(((RequestOptions) new RequestOptions()
                         .override(size, size))
                         .transform(new CenterCrop(), new RoundedCorners(((size * 42) / 180))))
                 .into(notificationIcon);
      }
      // The time label is recomputed from the newly stored notification.
      updateTime();
   }

   /**
    * Lets callers close a card that was left swiped open.
    */
   public void resetIfOpen() {
      if (swipedOpen) {
         slideBack();
      }
   }

   /**
    * Both views animate back to zero over 220 ms. swipedOpen is cleared first, so a drag during
    * the animation already sees a closed card.
    */
   public final void slideBack() {
      swipedOpen = false;
      contentLayout.animate().translationX(0.0F).setDuration(220L)
              .setInterpolator(new AccelerateDecelerateInterpolator()).start();
      clearButton.animate().translationX(0.0F).setDuration(220L)
              .setInterpolator(new AccelerateDecelerateInterpolator()).start();
   }

   public final void slideOpen() {
      // A notification that cannot be cleared never stays open; the card springs back instead.
      if (!notification.isClear) {
         slideBack();
         return;
      }
      swipedOpen = true;
      contentLayout.animate().translationX((-maxSwipe)).setDuration(220L)
              .setInterpolator(new AccelerateDecelerateInterpolator()).start();
      clearButton.animate().translationX((-maxSwipe)).setDuration(220L)
              .setInterpolator(new AccelerateDecelerateInterpolator()).start();
   }

   /**
    * A tap on an open card only closes it; on a closed card, the notification goes to onItemAdded.
    */
   public final void onTapEnd() {
      if (swipedOpen) {
         slideBack();
      } else {
         this.notificationCallback.onItemAdded(notification);
      }
   }

   /**
    * Follows the finger during a horizontal drag from a closed card; an open card ignores moves
    * and is settled on release.
    */
   public final void dragContent(float x) {
      if (swipedOpen) return;

      // A drag in the positive direction pins both views at rest.
      if (x > 0) {
         clearButton.setTranslationX(0.0F);
         contentLayout.setTranslationX(0.0F);
         return;
      }

      // The button never travels past -maxSwipe.
      if(x < -maxSwipe){
         clearButton.setTranslationX(-maxSwipe);
      } else {
         clearButton.setTranslationX(x);
      }

      // Past the clear button, the content follows the finger at a third of the speed
      if(x < -maxSwipe){
         // With maxSwipe 270 and x = -360, the overshoot is -90, so the card lands at -270 + -90/3
         // = -300.
         float resistance = (x + maxSwipe);
         x = -maxSwipe + resistance / 3;
      }
      contentLayout.setTranslationX(x);
   }

   /**
    * Snaps open or closed, using a third of maxSwipe as the threshold: 90 px when maxSwipe is 270.
    * From closed, -100 opens and -80 closes. From open, a drag farther than 90 px in either
    * direction closes and a shorter one reopens. A closed card released at x > 0 is left where
    * dragContent put it.
    */
   public final void onSwipeRelease(float x) {
      if (swipedOpen) {
         if (Math.abs(x) > maxSwipe / 3.0F) {
            slideBack();
            return;
         }
         slideOpen();
      } else if (x <= 0) {
         if (Math.abs(x) < maxSwipe / 3.0F) {
            slideBack();
         } else {
            slideOpen();
         }
      }
   }

   /**
    * Bound notification, null before any bind.
    */
   public ios_ItemNotification getI() {
      return notification;
   }

   public RelativeLayout getRlContent() {
      return contentLayout;
   }

   /**
    * Loads the app's icon at 10.1% of the smaller side and uses the app label when the
    * notification has no title. It then binds the body, time, small icon and clear button.
    */
   public void bindWithApp(ios_ItemApplicationIos appItem, ios_ItemNotification notification) {
      this.notification = notification;

      int defaultIconSize = (int) (LauncherUtils.getMinScreenDimension(getContext()) * (10.1F) / 100);
      LauncherUtils.loadDefaultIcon(appIcon, appItem, defaultIconSize);
      if (notification.title != null && !notification.title.isEmpty()) {
         this.titleView.setText(notification.title);
      } else {
         this.titleView.setText(appItem.getLabel());
      }

      bindContent(notification);
   }

   /**
    * Same content, time, icon and clear-button rules as bindNotification, without touching the
    * title. The icon and isClear come from the argument, while updateTime reads the stored field.
    */
   public void bindContent(ios_ItemNotification notification) {
      String content = notification.content;
      if (content != null && !content.isEmpty()) {
         this.contentView.setText(notification.content);
      } else {
         this.contentView.setText("");
      }
      updateTime();

      if (notification.icon == null) {
         notificationIcon.setVisibility(GONE);
      } else {
         if (visible) {
            notificationIcon.setVisibility(VISIBLE);
         }
         int size = (int) (LauncherUtils.getMinScreenDimension(getContext()) * (8.5F) / 100);
         com.bumptech.glide.Glide.with(notificationIcon)
                 .load(notification.icon)
                 .apply(((RequestOptions) new RequestOptions().override(size, size)).transform(
                         new CenterCrop()
                         , new RoundedCorners((size * 42) / 180)
                 ))
                 .into(notificationIcon);
      }

      if (notification.isClear && visible) {
         clearButton.setVisibility(VISIBLE);
      } else {
         clearButton.setVisibility(GONE);
      }
   }

   /**
    * Reads the stored notification, so one must be bound first.
    */
   public void updateTime() {
      timeView.setText(LauncherUtils.formatNotificationTime(getContext(), notification));
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      // Raw screen coordinates are used so the card's own translation during a drag does not
      // distort the measured distance.
      int action = event.getAction();
      if (action == MotionEvent.ACTION_DOWN) {
         // Every new press starts as a possible tap.
         touchMode = 0;
         downX = event.getRawX();
         downY = event.getRawY();

      } else if (action == MotionEvent.ACTION_UP) {
         // Ending any gesture releases the scroll control.
         if (this.scrollControl != null) {
            this.scrollControl.setTouchDis(false);
         }
         if (touchMode == 0) {
            onTapEnd();
         } else if (touchMode == 1) {
            onSwipeRelease(event.getRawX() - downX);
         } else if (touchMode == 2) {
            // A vertical gesture that ends below its start asks the listener to clear the cards;
            // an open card is closed in either case.
            if(event.getRawY() - downY > 0){
               notificationCallback.onCardsCleared();
            }
            if (swipedOpen) {
               slideBack();
            }
         }
      } else if (action == MotionEvent.ACTION_MOVE) {
         if (touchMode == 0) {
            float absDx = Math.abs(event.getRawX() - downX);
            float absDy = Math.abs(event.getRawY() - downY);
            // Movement within 30 px on both axes stays a tap. Ties count as horizontal: dx 40 and
            // dy 40 start a sideways drag.
            if (absDx > 30 || absDy > 30) {
               boolean horizontal = absDx >= absDy;
               if (horizontal) {
                  touchMode = 1;
                  if (this.scrollControl != null) {
                     // A horizontal drag calls setTouchDis with true, which holds until release or
                     // cancel.
                     this.scrollControl.setTouchDis(true);
                  }
               } else {
                  touchMode = 2;
                  if (this.scrollControl != null) {
                     this.scrollControl.setTouchDis(false);
                  }
                  // Turning vertical settles the card from the sideways distance so far and
                  // returns false; later moves in this mode do nothing here.
                  onSwipeRelease(event.getRawX() - downX);
                  return false;
               }
            }
         } else if (touchMode == 1) {
            dragContent(event.getRawX() - downX);
         }
      } else if (action == MotionEvent.ACTION_CANCEL) {
         // A cancelled gesture releases the scroll control and closes the card.
         if (this.scrollControl != null) {
            this.scrollControl.setTouchDis(false);
         }
         slideBack();
      }
      // Touches are consumed only while the visible flag is set; returning false on a press means
      // the rest of that gesture is not delivered here.
      return visible;
   }

   public void setLockPass(boolean lockScreen) {
      lockPassEnabled = lockScreen;
   }

   public void setMyScrollView(LockableScrollView scrollView) {
      scrollControl = scrollView;
   }

   public void setNotificationResult(NotificationListener listener) {
      notificationCallback = listener;
   }

   /**
    * Only records the flag; the children change only when setItemsVisible or a bind method runs.
    */
   public void setShow(boolean visible) {
      this.visible = visible;
   }
}
