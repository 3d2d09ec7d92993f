/*
 * A vertical tile with an icon above a two-line label. Its sizes come from the smaller screen
 * dimension. It shows either an installed app or, when no app is found, an assistive mode entry.
 * An app lookup runs on a worker thread, which then messages the handler, and the view is updated
 * on the handler's thread. On touch-down the tile is tinted unless locked, and a task is scheduled
 * that notifies the TouchCallback. moveTo without animation records the origin that returnToOrigin
 * later animates back to.
 */
package launcher.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.launcher.widget.ItemLabelView;

import app.circlemenu.CircleMenu;

import app.assistive.AssistiveModes;

import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.assistivetouch.item.ItemFav;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.assistivetouch.item.ItemMode;

import java.util.Iterator;

import app.prefs.AppListHelper;
import app.prefs.SettingsPrefs;
import app.prefs.LauncherUtils;

import anim.CubicBezier;

public class AppItemView extends LinearLayout {
    public ios_ItemApplicationIos app;
    public final ImageView iconView;
    public final ItemLabelView labelView;
    public float originX;
    public float originY;
    public boolean pressed;
    public boolean iconLocked;
    public boolean moved;
    public TouchCallback callback;
    public CircleMenu dragSource;
    public int type = -1;
    /**
     * The handler is bound to the looper of the thread that builds the view. It hands loadApp's
     * background result back to that thread before any view is touched. Every message is treated
     * the same way.
     */
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public final boolean handleMessage(Message message) {
            return AppItemView.this.handleAppLoaded(message);
        }
    });

    /**
     * Runs 170 ms after touch-down. It calls back only if pressed is already false by then,
     * meaning the touch was released within that delay, and only when a callback has been set.
     */
    public final Runnable longPressTask = new Runnable() {
        @Override
        public void run() {
            if (!AppItemView.this.pressed && AppItemView.this.callback != null) {
                AppItemView.this.callback.onItemPressed(AppItemView.this.dragSource, AppItemView.this);
            }
        }
    };

    @SuppressLint({"WrongConstant"})
    public AppItemView(Context context) {
        super(context);

        setOrientation(LinearLayout.VERTICAL);
        int screenSize = LauncherUtils.getMinScreenDimension(context);
        // For a smaller screen dimension of 1080: 24 × 1080 / 100 = 259, then / 5 = 51 px of
        // padding, using integer division.
        int padding = ((24 * screenSize) / 100) / 5;

        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Vertical padding is two-thirds of the horizontal: 51 × 8 / 12 = 34.
        iconView.setPadding(padding, ((padding * 8) / 12), padding, ((padding * 8) / 12));
        // Full width and zero height with weight 1, so the icon fills whatever height the label
        // leaves.
        addView(this.iconView, new LinearLayout.LayoutParams(-1, 0, 1.0f));

        labelView = new ItemLabelView(context);
        labelView.setTextColor(-1);
        // Unit 0 is raw pixels, and the size is 3% of the smaller dimension, 32.4 px for 1080.
        labelView.setTextSize(0, (((float) screenSize) * 3.0f) / 100.0f);
        labelView.setGravity(1);
        labelView.setLines(2);

        int labelPadding = screenSize / 100;
        labelView.setPadding(labelPadding, 0, labelPadding, labelPadding);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        addView(labelView, -1, -2);
    }

    /**
     * Called on the worker thread started by setApp(ItemFav). The app field is written there, and
     * the message sent afterwards moves all view updates onto the handler's thread.
     */
    public void loadApp(final ItemFav mDataItemFavorite) {
        app = AppListHelper.getAppByComponent(getContext(), mDataItemFavorite.getPkg(), mDataItemFavorite.getClassName());
        handler.sendEmptyMessage(1);
    }

    public void animateToHome() {
        // The offset is 48 × min / 200, which is 259 px for 1080. The animated branch of moveTo
        // leaves originX and originY unchanged.
        float position = (float) ((48 * LauncherUtils.getMinScreenDimension(getContext())) / 200);
        moveTo(position, position, true);
    }

    /**
     * Same offset as animateToHome, applied at once and without recording it as the origin.
     */
    public void placeAtCorner() {
        float position = (float) ((48 * LauncherUtils.getMinScreenDimension(getContext())) / 200);
        setTranslationX(position);
        setTranslationY(position);
    }

    /**
     * A null app means the lookup found nothing, so the tile falls back to mode type 0.
     */
    public boolean handleAppLoaded(Message message) {
        if (app != null) {
            setApp(this.app);
            return true;
        }
        setType(0);
        return true;
    }

    public ios_ItemApplicationIos getApp() {
        return app;
    }

    public Point getLocation() {
        return new Point((int) originX, (int) originY);
    }

    public int getType() {
        return type;
    }

    /**
     * Without effect, the position becomes the origin and the view jumps there. With effect, the
     * view animates for 300 ms but the origin stays where it was.
     */
    public void moveTo(float pos, float pos2, boolean withEffect) {
        if (!withEffect) {
            originX = pos;
            originY = pos2;
            setTranslationX(pos);
            setTranslationY(pos2);
            return;
        }
        animate().translationX(pos).translationY(pos2).setDuration(300).setStartDelay(0).setInterpolator(CubicBezier.create(0.185d, 0.64d, 0.42d, 0.95d)).start();
    }

    /**
     * Enabled gives a dark tint and disabled a light one; either replaces the pressed tint.
     */
    public void applyTheme() {
        if (SettingsPrefs.isLauncherThemeEnabled(getContext())) {
            iconView.setColorFilter(Color.parseColor("#222222"));
            labelView.setTextColor(Color.parseColor("#222222"));
            return;
        }
        iconView.setColorFilter(Color.parseColor("#cccccc"));
        labelView.setTextColor(Color.parseColor("#cccccc"));
    }

    /**
     * A locked tile keeps this tint, because onTouchEvent skips re-tinting while iconLocked is
     * set.
     */
    public void lockIcon() {
        iconLocked = true;
        applyTheme();
    }

    public void setCallbacks(TouchCallback onActionListener, CircleMenu circleMenu) {
        callback = onActionListener;
        dragSource = circleMenu;
    }

    /**
     * Once moved is set, setType shows mode 0's text and image instead of a blank tile.
     */
    public void markMoved() {
        moved = true;
    }

    public void returnToOrigin() {
        moveTo(originX, originY, true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP. Other actions change nothing but are still
        // consumed, since the method returns true.
        if (action == 0) {
            if (!iconLocked) {
                labelView.setTextColor(Color.parseColor("#5fa8f6"));
                iconView.setColorFilter(Color.parseColor("#7bc7f0"));
            }
            pressed = true;
            // Each down posts another task; tasks posted earlier stay queued.
            handler.postDelayed(longPressTask, 170);
        } else if (action == 1) {
            pressed = false;
            if (!iconLocked) {
                labelView.setTextColor(-1);
                iconView.clearColorFilter();
            }
        }
        return true;
    }

    /**
     * The lookup runs off the calling thread, so the icon and label change later through the
     * handler.
     */
    public void setApp(final ItemFav fav) {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                AppItemView.this.loadApp(fav);
            }
        }).start();
    }

    public void setImage(int imageId) {
        iconView.setImageResource(imageId);
    }

    /**
     * The tile shows the mode whose id equals type. Mode 0 stays blank until moved is set. If no
     * mode matches, type is still stored but the views keep their old content.
     */
    public void setType(int type) {
        this.type = type;
        Iterator it = AssistiveModes.allModeItems().iterator();
        while (it.hasNext()) {
            ItemMode dataModeItem = (ItemMode) it.next();
            if (dataModeItem.getId() == type) {
                if (dataModeItem.getId() != 0 || moved) {
                    labelView.setText(dataModeItem.getText());
                    iconView.setImageResource(dataModeItem.getImage());
                } else {
                    iconView.setImageResource(0);
                    labelView.setText("");
                }
                return;
            }
        }
    }

    public void setApp(ios_ItemApplicationIos iOSApplicationInfo) {
        app = iOSApplicationInfo;
        // A non-empty custom label takes priority over the app's own label.
        if (iOSApplicationInfo.getLabelChange() == null || iOSApplicationInfo.getLabelChange().isEmpty()) {
            labelView.setText(iOSApplicationInfo.getLabel());
        } else {
            labelView.setText(iOSApplicationInfo.getLabelChange());
        }
        int screenSize = LauncherUtils.getMinScreenDimension(getContext());
        // 24 × 1080 / 500 = 51, giving top padding 34 and bottom 17, which is less bottom padding
        // than the constructor set.
        int padding = ((24 * screenSize) / 500);

        iconView.setPadding(padding, (padding * 2) / 3, padding, padding / 3);
        // Clears any pressed or theme tint left on the view before the app icon is shown.
        iconView.clearColorFilter();
        iconView.setImageBitmap(iOSApplicationInfo.getIcon(getContext()));
    }
}
