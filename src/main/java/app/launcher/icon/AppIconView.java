/*
 * Draws one home-screen slot that holds either a single app or a folder of apps, with an icon, a
 * label below it, a notification badge, a delete button and a circular backdrop. setApps picks how
 * the icon is drawn and then refreshes the badge. The folder edits (add, remove, replace) keep the
 * folder's list and preview in step, and turn a folder left with one app back into that app. Drag
 * events on the icon go to the IconTouchListener; entering with a folder schedules a delayed
 * dismiss that a drop, exit or end cancels. Every size is a percentage of the screen width, so the
 * layout scales with the display.
 */
package app.launcher.icon;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.DragEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.applovin.impl.adview.RelativeParams;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_BaseItem;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemFolderIos;

import java.util.ArrayList;
import java.util.Iterator;

import anim.CubicBezier;
import app.home.IndicatorStyle;
import app.prefs.LauncherUtils;
import app.prefs.SettingsPrefs;

public class AppIconView extends LauncherItemView {

    /**
     * Tint laid over the folder background with SRC_ATOP in getBgFolder; 0 counts as unset, and
     * updateFolderColor replaces it with a fixed default before use.
     */
    public int overlayColor;
    /**
     * Circular backdrop behind the icon; it starts hidden at scale 0, and showBackground and
     * hideBackgroundAnimated scale it between 0 and 1.
     */
    public final View backgroundView;
    /**
     * Used in this class only to post and cancel collapseRunnable, so pending dismisses can be
     * withdrawn by later drag events.
     */
    public final Handler handler;
    public final ios_TextM badgeView;

    /**
     * Chooses light or dark colours for the folder background and the backdrop; updateDeleteIcon
     * keeps it in step with the theme.
     */
    public boolean lightTheme;
    /**
     * Posted 500 ms after a drag enters a folder icon; a drop, exit or end before then removes it,
     * so dismissFolder runs only if none of these arrives in time.
     */
    public final Runnable collapseRunnable = new Runnable() {
        @Override public final void run() {
            AppIconView.this.dismissFolder();
        }
    };

    public AppIconView(Context context) {
        super(context);
        handler = new Handler();
        // Reads the theme once here; updateDeleteIcon at the end of the constructor applies it.
        lightTheme = SettingsPrefs.isLauncherThemeEnabled(context);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        float screenWidthF = screenWidth;

        // Background circle
        backgroundView = new View(context);
        backgroundView.setVisibility(8);
        // The diameter is 17.4% of the width, kept ×100 here and divided back below; at a width of
        // 1080 the view is 187 px and the pivot 93.96, its centre, so the scale animations grow
        // from the middle.
        float bgCircleDiameter = screenWidthF * 17.4f;
        float bgCirclePivot = bgCircleDiameter / 200f;
        backgroundView.setPivotX(bgCirclePivot);
        backgroundView.setPivotY(bgCirclePivot);
        backgroundView.setScaleX(0f);
        backgroundView.setScaleY(0f);
        RelativeLayout.LayoutParams bgParams = RelativeParams.withRule((int)(bgCircleDiameter / 100f), (int)(bgCircleDiameter / 100f), RelativeLayout.CENTER_HORIZONTAL);
        bgParams.setMargins(0, (int)(1.5f * screenWidthF / 100f), 0, 0);
        addView(backgroundView, bgParams);

        // Icon
        float iconSizePercent = SettingsPrefs.getIconSize(context);
        int iconSize = (int)(iconSizePercent * screenWidthF / 100f);
        RelativeLayout.LayoutParams iconParams = RelativeParams.withRule(iconSize, iconSize, RelativeLayout.CENTER_HORIZONTAL);
        // The top margin shrinks by half a percent of width for each percent the icon grows past
        // 15: at 15% and width 1080 the icon is 162 px with a 29 px margin; at 17% it is 183 px
        // with an 18 px margin. setIconSize uses the same formula.
        iconParams.setMargins(0, (int)((2.7f - (iconSizePercent - 15f) / 2f) * screenWidthF / 100f), 0, 0);
        addView(icon, iconParams);

        // Label below icon
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(-1, -1);
        // Rule 3 is RelativeLayout.BELOW, so the label fills the space under the icon.
        labelParams.addRule(3, icon.getId());
        addView(label, labelParams);

        // Notification badge
        badgeView = new ios_TextM(context);
        // Unit 0 is pixels, so the text is 3.7% of the screen width.
        badgeView.setTextSize(0, 3.7f * screenWidthF / 100f);
        badgeView.setVisibility(8);
        badgeView.setTextColor(-1);
        badgeView.setBackgroundResource(R.drawable.ios_ic_bg_tv_notification);
        // Gravity 17 centres the count inside the round badge.
        badgeView.setGravity(17);
        badgeView.setSingleLine();
        // At width 1080 the badge is 69 px and its pivot below is 34.56, about half its size, so
        // it scales in and out from its centre.
        int badgeSize = (int)(6.4d * screenWidth / 100d);
        RelativeLayout.LayoutParams badgeParams = RelativeParams.withRule(badgeSize, badgeSize, RelativeLayout.ALIGN_PARENT_END);
        badgeParams.setMargins(0, 0, (int)(0.9d * screenWidth / 100d), 0);
        addView(badgeView, badgeParams);
        float badgePivot = 3.2f * screenWidthF / 100f;
        badgeView.setPivotX(badgePivot);
        badgeView.setPivotY(badgePivot);
        badgeView.setScaleX(0f);
        badgeView.setScaleY(0f);

        // Delete button (top-left)
        int deleteBtnSize = (int)(6.0f * screenWidthF / 100f);
        RelativeLayout.LayoutParams deleteParams = new RelativeLayout.LayoutParams(deleteBtnSize, deleteBtnSize);
        deleteParams.setMargins((int)(0.9f * screenWidthF / 100f), 0, 0, 0);
        addView(deleteButton, deleteParams);

        // Wiggle animation
        ObjectAnimator rotateAnim = ObjectAnimator.ofPropertyValuesHolder(this,
            PropertyValuesHolder.ofFloat(View.ROTATION, -2.5f, 2.5f));
        // The tilt goes from -2.5° to 2.5° in 150 ms and then back (repeat mode 2 is reverse,
        // count -1 is endless); the scale pulse takes 200 ms, so the two motions drift against
        // each other.
        rotateAnim.setDuration(150);
        rotateAnim.setRepeatCount(-1);
        rotateAnim.setRepeatMode(2);
        rotateAnim.setInterpolator(new LinearInterpolator());

        ObjectAnimator scaleAnim = ObjectAnimator.ofPropertyValuesHolder(this,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 0.99f, 1.01f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.99f, 1.01f));
        scaleAnim.setDuration(200);
        scaleAnim.setRepeatCount(-1);
        scaleAnim.setRepeatMode(2);
        scaleAnim.setInterpolator(new LinearInterpolator());

        // Only built here; startWiggle runs it.
        wiggleAnimator = new AnimatorSet();
        wiggleAnimator.playTogether(rotateAnim, scaleAnim);

        attachDragListener();
        // Sets the backdrop colour for the theme read above.
        updateDeleteIcon(lightTheme);
    }

    public void clearDragListener() {
        icon.setOnDragListener(null);
    }

    /**
     * The parameters are the pivot values that animateIconIn saved, restored once its scale-in
     * ends; the wiggle resumes only while state is RING.
     */
    public void onScaleEnd(float scaleX, float scaleY) {
        setPivotX(scaleX);
        setPivotY(scaleY);
        if (state == IndicatorStyle.RING) startWiggle();
    }

    public void hideBackground() {
        backgroundView.setVisibility(8);
    }

    public void hideBackgroundAnimated() {
        // Visibility 0 is VISIBLE; the end action sets GONE only after the shrink, so the circle
        // doesn't vanish mid-animation.
        if (backgroundView.getVisibility() == 0) {
            backgroundView.animate().scaleX(0f).scaleY(0f).setDuration(150L)
                .withEndAction(new Runnable() {
                    @Override public final void run() {
                        AppIconView.this.hideBackground();
                    }
                }).start();
        }
    }

    /**
     * Run by collapseRunnable: fades the backdrop and reports the end of the drag to the listener.
     */
    public void dismissFolder() {
        hideBackgroundAnimated();
        touchListener.onDragEnd(this);
    }

    public void notifyMoved() {
        touchListener.onTouchDown(this);
    }

    /**
     * Always returns true so the icon keeps receiving the later events of the same drag.
     */
    public boolean onDrag2(View view, DragEvent dragEvent) {
        handleDragEvent(dragEvent);
        return true;
    }

    public void hideBadge() {
        badgeView.setVisibility(8);
    }

    /**
     * The bitmap is read at 0.3 of screen scale (bitmap.getWidth() / 0.3 gives its full width).
     * Its width beyond the screen is spread over pageCount - 3 steps, and the step is 0 when
     * pageCount is 3 or fewer. Example: width 1080, bitmap 600 wide (2000 full), pageCount 5 gives
     * a step of 460; page 2, scrollX 0 and centre 540 read pixel x (460 + 540) * 0.3 = 300. Both
     * coordinates are clamped into the bitmap before getPixel.
     */
    public void updateFolderColor(View viewIsChange, Bitmap bitmap, int page, int pageCount, float scrollX, int offsetX) {
        int color;
        if (overlayColor == 0) {
            overlayColor = Color.parseColor("#e0aaaaaa");
        }
        if (bitmap != null) {
            // Tint the folder background with the colour sampled from the bitmap under this icon
            int widthPixels = getResources().getDisplayMetrics().widthPixels;
            int[] location = new int[2];
            getLocationInWindow(location);
            int pixelY;
            int centerX = location[0] + (getWidth() / 2) + offsetX;
            int centerY = location[1] + (getWidth() / 2);
            int stepCount = pageCount - 3;
            int step = stepCount > 0 ? Math.abs(((int) (bitmap.getWidth() / 0.3f)) - widthPixels) / stepCount : 0;
            int pixelX = (int) ((int) ((page - 1) * step - step * scrollX / widthPixels + centerX) * 0.3f);
            int scaledY = (int) (centerY * 0.3f);
            if (pixelX < 0) {
                pixelX = 0;
            } else if (pixelX >= bitmap.getWidth()) {
                pixelX = bitmap.getWidth() - 1;
            }
            if (scaledY < 0) {
                pixelY = 0;
            } else if (scaledY >= bitmap.getHeight()) {
                pixelY = bitmap.getHeight() - 1;
            } else {
                pixelY = scaledY;
            }
            int pixel = bitmap.getPixel(pixelX, pixelY);
            // Only the RGB of the sampled pixel is kept; alpha 100 of 255 keeps the tint partly
            // see-through.
            color = Color.argb(100, Color.red(pixel), Color.green(pixel), Color.blue(pixel));
        } else {
            color = overlayColor;
        }
        // A sampled colour becomes the new overlay, so later calls without a bitmap reuse the last
        // sampled colour.
        overlayColor = color;
        icon.setBackground(getBgFolder());
    }

    /**
     * A folder just gains the app. A single app is wrapped into a new folder that starts with that
     * app, named from R.string.new_folder. Nothing happens when the slot is empty.
     */
    public void addAppToFolder(ios_ItemApplicationIos app) {
        ios_BaseItem currentApps = getApps();
        if (currentApps instanceof ios_ItemFolderIos) {
            ios_ItemFolderIos folder = (ios_ItemFolderIos) currentApps;
            folder.add(app);
            refreshFolderIcon(folder);
        } else if (currentApps instanceof ios_ItemApplicationIos) {
            ios_ItemFolderIos newFolder = new ios_ItemFolderIos((ios_ItemApplicationIos) currentApps,
                getContext().getString(R.string.new_folder));
            newFolder.add(app);
            // setApps redraws the folder preview and badge; onTouchDown then tells the listener
            // about the change.
            setApps(newFolder);
            touchListener.onTouchDown(this);
        }
        // In RING state a folder gets a delete button even when the app it replaced had none (8 is
        // GONE), and it scales in over 200 ms.
        if (state == IndicatorStyle.RING && deleteButton.getVisibility() == 8) {
            deleteButton.setVisibility(0);
            deleteButton.animate().scaleX(1f).scaleY(1f).setDuration(200L).start();
        }
    }

    /**
     * Requires item to be a folder. With more than one app only the preview is redrawn; with
     * exactly one, the slot becomes that app and pops in; with none, nothing changes.
     */
    public void collapseFolder() {
        ios_ItemFolderIos folder = (ios_ItemFolderIos) item;
        if (folder.getContents().size() > 1) {
            refreshFolderIcon((ios_ItemFolderIos) item);
            return;
        }
        if (folder.getContents().size() == 1) {
            boolean isSystem = folder.getContents().get(0).isSystem();
            setApps((ios_BaseItem) folder.getContents().get(0));
            animateIconIn();
            // A system app keeps no delete button, so in RING state it is hidden after the unwrap.
            if (isSystem && state == IndicatorStyle.RING) {
                animateDeleteHide();
            }
        }
    }

    public final void refreshFolderIcon(ios_ItemFolderIos folder) {
        LauncherUtils.loadFolderPreview(icon, folder);
        updateBadge();
    }

    public final void handleDragEvent(DragEvent dragEvent) {
        // Events reaching a hidden or invisible slot are ignored.
        if (getVisibility() != 0) return;
        int action = dragEvent.getAction();
        switch (action) {
            // The drag actions are 1 STARTED, 2 LOCATION, 3 DROP, 4 ENDED, 5 ENTERED and 6 EXITED;
            // start and location need no handling.
            case 1:
            default:
                return;
            case 2:
                return;
            case 3:
                // A drop cancels the pending folder dismiss before the listener handles it.
                handler.removeCallbacks(collapseRunnable);
                this.touchListener.onLongPress(this);
                return;
            case 4:
            case 6:
                handler.removeCallbacks(collapseRunnable);
                IconTouchListener iconTouchListener = this.touchListener;
                if (iconTouchListener != null) {
                    iconTouchListener.onDragStart(this);
                    return;
                }
                return;
            // On entry the listener is told, and a folder schedules its dismiss for 500 ms later
            // unless another event cancels it.
            case 5:
                this.touchListener.onTouchUp(this);
                if (item instanceof ios_ItemFolderIos) {
                    handler.postDelayed(collapseRunnable, 500L);
                    return;
                }
                return;
        }
    }

    /**
     * Must be called while the slot holds a folder, because getApps() is cast without a check.
     * Only the first entry with this package is removed; if none matches, nothing is redrawn.
     */
    public void removeAppByPkg(String pkg) {
        ArrayList<ios_ItemApplicationIos> contents = ((ios_ItemFolderIos) getApps()).getContents();
        boolean removed = false;
        int i = 0;
        while (true) {
            if (i >= contents.size()) {
                break;
            }
            if (pkg.equals(contents.get(i).getPkg())) {
                contents.remove(i);
                removed = true;
                break;
            }
            i++;
        }
        if (!removed) return;
        if (contents.size() > 1) {
            refreshFolderIcon((ios_ItemFolderIos) getApps());
            return;
        }
        // Once one app is left, the folder turns back into that app, the same as in
        // collapseFolder; an emptied folder is left as it is.
        if (contents.size() == 1) {
            boolean isSystem = contents.get(0).isSystem();
            setApps(contents.get(0));
            animateIconIn();
            if (isSystem && state == IndicatorStyle.RING) {
                animateDeleteHide();
            }
        }
    }

    /**
     * Same as removeAppByPkg, but an entry matches only when both package and class name are
     * equal, so other activities of the same package stay.
     */
    public void removeAppByPkgAndClass(String pkg, String className) {
        ArrayList<ios_ItemApplicationIos> contents = ((ios_ItemFolderIos) getApps()).getContents();
        boolean removed = false;
        int i = 0;
        while (i < contents.size()) {
            if (pkg.equals(contents.get(i).getPkg()) && className.equals(contents.get(i).getClassName())) {
                contents.remove(i);
                removed = true;
                break;
            }
            i++;
        }
        if (!removed) return;
        if (contents.size() > 1) {
            refreshFolderIcon((ios_ItemFolderIos) getApps());
            return;
        }
        if (contents.size() == 1) {
            boolean isSystem = contents.get(0).isSystem();
            setApps(contents.get(0));
            animateIconIn();
            if (isSystem && state == IndicatorStyle.RING) {
                animateDeleteHide();
            }
        }
    }

    /**
     * Clears the counts on the app or on every app in the folder, then updateBadge hides the badge
     * by animation.
     */
    public void resetNotifications() {
        if (item instanceof ios_ItemApplicationIos) {
            ((ios_ItemApplicationIos) item).resetNotification();
        } else if (item instanceof ios_ItemFolderIos) {
            Iterator<ios_ItemApplicationIos> it = ((ios_ItemFolderIos) item).getContents().iterator();
            while (it.hasNext()) { it.next().resetNotification(); }
        }
        updateBadge();
    }

    public void updateBackground() {
        int w = icon.getWidth();
        if (w == 0) {
            // Before the first layout the width is 0, so 15% of the screen width (3/20) stands in
            // for it as the corner size.
            w = (getContext().getResources().getDisplayMetrics().widthPixels * 3) / 20;
        }
        GradientDrawable bg = LauncherUtils.roundedDrawable(Color.parseColor("#80bbbbbb"), w);
        icon.setBackground(bg);
    }

    public final void attachDragListener() {
        icon.setOnDragListener(new View.OnDragListener() {
            @Override public final boolean onDrag(View view, DragEvent event) {
                return AppIconView.this.onDrag2(view, event);
            }
        });
    }

    /**
     * Setting VISIBLE first lets the scale-up from 0 be seen.
     */
    public void showBackground() {
        backgroundView.setVisibility(0);
        backgroundView.animate().scaleX(1f).scaleY(1f).setDuration(150L).start();
    }

    /**
     * Requires a folder. The first entry with the same package is replaced in place, so folder
     * order is kept; if none matches, the list is unchanged but the preview is still redrawn.
     */
    public void replaceAppInFolder(ios_ItemApplicationIos appToAdd) {
        ios_ItemFolderIos folder = (ios_ItemFolderIos) getApps();
        ArrayList<ios_ItemApplicationIos> contents = folder.getContents();
        int i = 0;
        while (i < contents.size()) {
            if (appToAdd.getPkg().equals(contents.get(i).getPkg())) {
                contents.remove(i);
                contents.add(i, appToAdd);
                break;
            }
            i++;
        }
        refreshFolderIcon((ios_ItemFolderIos) getApps());
    }

    public void refreshIconImage() {
        LauncherUtils.loadAppIcon(icon, (ios_ItemApplicationIos) item,
            (getResources().getDisplayMetrics().widthPixels * 15) / 100);
    }

    /**
     * A folder's badge shows the sum of its apps' counts. Zero or less scales the badge out and
     * then hides it; anything above 99 shows as 99, so the text fits the round badge.
     */
    public void updateBadge() {
        int n = 0;
        if (item instanceof ios_ItemApplicationIos) {
            n = ((ios_ItemApplicationIos) item).getNotificationCount();
        } else {
            // This branch treats any item that isn't a single app as a folder.
            for (ios_ItemApplicationIos app : ((ios_ItemFolderIos) item).getContents()) {
                n += app.getNotificationCount();
            }
        }
        if (n <= 0) {
            badgeView.animate().scaleX(0f).scaleY(0f).setDuration(200L)
                .withEndAction(new Runnable() {
                    @Override public final void run() {
                        AppIconView.this.hideBadge();
                    }
                }).start();
            return;
        }
        if (n > 99) n = 99;
        badgeView.setText(n + "");
        badgeView.setVisibility(0);
        badgeView.animate().scaleX(1f).scaleY(1f).setDuration(200L).start();
    }

    @Override
    public void updateDeleteIcon(boolean light) {
        super.updateDeleteIcon(light);
        lightTheme = light;
        if (item instanceof ios_ItemFolderIos) {
            touchListener.onTouchDown(this);
        }
        int minDim = LauncherUtils.getMinScreenDimension(getContext());
        if (light) {
            GradientDrawable t = LauncherUtils.roundedDrawable(Color.parseColor("#99ffffff"), minDim * 17.4f / 100f);
            backgroundView.setBackground(t);
        } else {
            GradientDrawable t = LauncherUtils.roundedDrawable(Color.parseColor("#99444444"), minDim * 17.4f / 100f);
            backgroundView.setBackground(t);
        }
    }

    @Override
    public void hideLabel() {
        // A slot with a hidden label stops taking drag events until showLabel attaches the
        // listener again.
        super.hideLabel();
        clearDragListener();
    }

    /**
     * Theme grey base with corners sized to the icon width (15% of screen width before layout);
     * the overlay tint is applied over it with SRC_ATOP, so it colours only the drawn shape.
     */
    public Drawable getBgFolder() {
        int w = icon.getWidth();
        if (w == 0) {
            w = (getContext().getResources().getDisplayMetrics().widthPixels * 3) / 20;
        }
        GradientDrawable drawable = LauncherUtils.roundedDrawable(
            lightTheme ? Color.parseColor("#dddddd") : Color.parseColor("#555555"), w);
        drawable.setColorFilter(overlayColor, PorterDuff.Mode.SRC_ATOP);
        return drawable;
    }

    @Override
    public void onDeleteConfirmed() {
        super.onDeleteConfirmed();
        if (touchListener != null && item != null) {
            // The listener is told only when one is set and the slot holds an item.
            touchListener.onDropAccepted(this, item);
        }
    }

    @Override
    public void onEditModeChanged(boolean editing) {
        if (!(item instanceof ios_ItemFolderIos)) return;
        int folderApps = ((ios_ItemFolderIos) item).getContents().size();
        for (int i = 0; i < folderApps; i++) {
            if (i < 9 && ((ios_ItemApplicationIos) ((ios_ItemFolderIos) item).getContents().get(i)).getAppIconChange() == 2) {
                refreshFolderIcon((ios_ItemFolderIos) item);
                return;
            }
        }
    }

    @Override
    public void setPosition(float x, float y, boolean animate) {
        // Single apps use the base behaviour. Other items store the target in tranX/tranY right
        // away, slide there over 300 ms, and then report through notifyMoved.
        if (animate && !(item instanceof ios_ItemApplicationIos)) {
            tranX = x;
            tranY = y;
            AppIconView self = this;
            animate().translationX(x).translationY(y).setDuration(300L)
                .withEndAction(new Runnable() {
                    @Override public final void run() {
                        self.notifyMoved();
                    }
                }).start();
        } else super.setPosition(x, y, animate);
    }

    @Override
    public void showLabel() {
        super.showLabel();
        attachDragListener();
    }

    @Override
    public void setApps(ios_BaseItem data) {
        // null empties the slot: no badge, no image and a transparent background. An app is loaded
        // at 15% of screen width, and a folder gets its preview and badge through
        // refreshFolderIcon. updateBadge then runs for both.
        super.setApps(data);
        if (data == null) {
            badgeView.setVisibility(8);
            icon.setImageResource(0);
            icon.setBackgroundColor(0);
            return;
        } else if (data instanceof ios_ItemApplicationIos) {
            LauncherUtils.loadAppIcon(icon, (ios_ItemApplicationIos) data,
                (getResources().getDisplayMetrics().widthPixels * 15) / 100);
        } else if (data instanceof ios_ItemFolderIos) {
            refreshFolderIcon((ios_ItemFolderIos) data);
        }
        updateBadge();
    }

    public final void animateIconIn() {
        // The current pivot is saved so onScaleEnd can restore it after the pop-in, which grows
        // around the icon's horizontal centre (width is used for both axes).
        final float pivotX = getPivotX();
        final float pivotY = getPivotY();
        setPivotX(getWidth() / 2);
        setPivotY(getWidth() / 2);
        setScaleX(0f);
        setScaleY(0f);
        animate().scaleX(1f).scaleY(1f).setDuration(200L)
            .setInterpolator(new DecelerateInterpolator())
            .withEndAction(new Runnable() {
                @Override public final void run() {
                    AppIconView.this.onScaleEnd(pivotX, pivotY);
                }
            }).start();
    }

    /**
     * Only the slot whose app has this package animates: it starts invisible at nine times its
     * size and shrinks back to normal while fading in over 450 ms.
     */
    public void animateAppLaunch(String pkg) {
        if (pkg == null || pkg.isEmpty()) return;
        if (item instanceof ios_ItemApplicationIos && ((ios_ItemApplicationIos) item).getPkg().equals(pkg)) {
            setAlpha(0f);
            setScaleX(9.0f);
            setScaleY(9.0f);
            animate().alpha(1.0f).scaleX(1f).scaleY(1f).setDuration(450)
                .setInterpolator(CubicBezier.create(0.065d, 0.505d, 0.33d, 1.0d))
                .start();
        }
    }

    /**
     * Used only for folders; a single-app or empty slot ignores the list.
     */
    public void addAppsToFolder(ArrayList<ios_ItemApplicationIos> apps) {
        if (item instanceof ios_ItemFolderIos) {
            ios_ItemFolderIos folder = (ios_ItemFolderIos) item;
            folder.add(apps);
            refreshFolderIcon(folder);
        }
    }

    /**
     * Every app in a folder with this package gets the count, not only the first. The badge is
     * redrawn only when something matched.
     */
    public void setNotificationCount(String packageName, int count) {
        boolean hasUpdate = false;
        if (item instanceof ios_ItemApplicationIos) {
            ios_ItemApplicationIos app = (ios_ItemApplicationIos) item;
            if (app.getPkg().equals(packageName)) {
                app.setNotificationCount(count);
                hasUpdate = true;
            }
        } else if (item instanceof ios_ItemFolderIos) {
            for (ios_ItemApplicationIos app : ((ios_ItemFolderIos) item).getContents()) {
                if (app.getPkg().equals(packageName)) {
                    app.setNotificationCount(count);
                    hasUpdate = true;
                }
            }
        }
        if (hasUpdate) updateBadge();
    }

    /**
     * Uses the same size and margin formula as the constructor, so a new percentage gives the same
     * layout as a newly built view.
     */
    public void setIconSize(float sizePercent) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int newSize = (int)(sizePercent * screenWidth / 100f);
        RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) icon.getLayoutParams();
        iconParams.width = newSize;
        iconParams.height = newSize;
        iconParams.setMargins(0, (int)((2.7f - (sizePercent - 15f) / 2f) * screenWidth / 100f), 0, 0);
        icon.setLayoutParams(iconParams);
    }
}
