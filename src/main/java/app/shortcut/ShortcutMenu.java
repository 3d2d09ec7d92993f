/*
 * Shows a popup for a launcher item: a copy of the item's icon or widget image is placed over the
 * original, and a column of action rows opens beside it. show() must run first. It records the
 * item, nesting level and optional label, sizes and positions the copy, builds the rows and
 * decides whether the column opens above or below and how it lines up horizontally. Background
 * taps, icon taps and row taps all close through animateOut, which calls the listener's onHide,
 * shrinks everything back and then closes, edits or runs the chosen row. setActionResult must be
 * called before any of these, because the listener is used without a null check.
 */
package app.shortcut;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.launcher.icon.AppIconView;
import app.launcher.icon.LauncherItemView;
import app.launcher.widget.BlurredWallpaperView;
import app.prefs.AppActions;
import app.prefs.AppListHelper;
import app.prefs.LauncherUtils;
import app.prefs.SettingsPrefs;
import app.shortcutitem.ShortcutItemView;
import util.MathUtils;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemShortcut;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_BaseItem;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemFolderIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemWidgetIos;

import java.util.ArrayList;

import com.bumptech.glide.request.RequestOptions;

public class ShortcutMenu extends RelativeLayout implements ShortcutItemView.ItemListener {
    public LauncherItemView currentItem;
    public final ImageView icon;
    public final LinearLayout menuList;
    public ActionListener listener;
    /**
     * Zero for a top-level item. A nonzero value turns on the label fade in show and animateOut
     * and adds a rename row for widgets.
     */
    public int nestLevel;
    /**
     * The scale at which the copy matches the item as drawn on the home screen. show starts the
     * copy at this value and animateOut shrinks it back to it.
     */
    public float scale;
    public BlurredWallpaperView label;
    /**
     * True while the copy has the square icon layout. A widget clears it, so the next icon or
     * folder show restores the square size.
     */
    public boolean iconSized = true;

    public ShortcutMenu(Context context) {
        super(context);
        int screenSize = getResources().getDisplayMetrics().widthPixels;
        this.icon = new ImageView(context);
        // The pivot is half of iconSize (17/200 versus 17/100 of the width), so scaling stays
        // centered. At 1080 px wide, iconSize is 183 and the pivot is 91.8.
        float pivot = ((float) screenSize) * 17.0f / 200.f;
        this.icon.setPivotX(pivot);
        this.icon.setPivotY(pivot);
        int iconSize = screenSize * 17 / 100;
        addView(this.icon, iconSize, iconSize);
        this.menuList = new LinearLayout(context);
        // The column starts invisible at 20% scale so the show animation can grow it to full size.
        this.menuList.setAlpha(0.0f);
        this.menuList.setScaleX(0.2f);
        this.menuList.setScaleY(0.2f);
        this.menuList.setOrientation(1);
        // The column is two-thirds of the screen wide and its height wraps its rows.
        addView(this.menuList, (int) (((float) screenSize) * 66.7f / 100.f), -2);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ShortcutMenu.this.onBackgroundClick(view);
            }
        });
        this.icon.setOnClickListener(new View.OnClickListener() {
            @Override 
            public final void onClick(View view) {
                ShortcutMenu.this.onIconClick(view);
            }
        });
    }

    /**
     * A null entry becomes a spacer 1/50 of the width tall. Each entry that binds becomes a row
     * 1/10 of the width tall, followed by a 1 px divider unless it is the last entry. Entries that
     * fail to bind add nothing.
     */
    public final void addShortcutViews(ArrayList<ios_ItemShortcut> arrayList) {
        for (int i = 0; i < arrayList.size() ; i++) {
            if (arrayList.get(i) != null) {
                ShortcutItemView helperItemView = new ShortcutItemView(getContext());
                if (helperItemView.bind(arrayList.get(i), this)) {
                    this.menuList.addView(helperItemView, -1, getResources().getDisplayMetrics().widthPixels / 10);
                    if (i < arrayList.size() - 1) {
                        this.menuList.addView(createDivider(), -1, 1);
                    }
                }
                
            } else {
                // a null entry marks the gap between app shortcuts and menu actions
                this.menuList.addView(createSpacer(), -1, getResources().getDisplayMetrics().widthPixels / 50);
            }
        }
    }

    /**
     * onHide fires before any animation. The follow-up runs only when the 300 ms icon animation
     * ends, and the column shrinks over the same 300 ms.
     */
    public void animateOut(Runnable runnable) {
        this.listener.onHide();
        ImageView imageView = this.label;
        // The label fades only under the same condition show uses to fade it in: it exists and the
        // item is nested.
        if (!(imageView == null || this.nestLevel == 0)) {
            imageView.animate().alpha(0.0f).setDuration(300).start();
        }
        this.menuList.animate().scaleX(0.1f).scaleY(0.1f).alpha(0.0f).setInterpolator(null).setDuration(300).start();
        this.icon.animate().scaleY(this.scale).scaleX(this.scale).setDuration(300).setInterpolator(null).withEndAction(runnable).start();
    }

    /**
     * Dividers use a lower alpha (0x70) than spacers (0xe0), so they look lighter than the gap
     * between the two groups.
     */
    public final View createDivider() {
        View view = new View(getContext());
        view.setBackgroundColor(Color.parseColor("#70bfc2cc"));
        return view;
    }

    public final View createSpacer() {
        View view = new View(getContext());
        view.setBackgroundColor(Color.parseColor("#e0bfc2cc"));
        return view;
    }

    public void editItem() {
        this.listener.onEdit(this.currentItem);
    }

    public void notifyClosed() {
        this.listener.onClose();
    }

    /**
     * A row with shortcut info is launched directly for the app's package and user. Any other row
     * goes to the listener. Rename returns without onClose, while every other path ends with
     * onClose.
     */
    public void performShortcut(ios_ItemShortcut helperItem) {
        if (helperItem.getShortcutInfo() != null) {
            // The cast assumes that any row carrying shortcut info belongs to an application item.
            ios_ItemApplicationIos app = (ios_ItemApplicationIos) this.currentItem.getApps();
            AppActions.startShortcut(getContext(), app.getPkg(), helperItem.getShortcutInfo(), app.getUserHandle());
        } else {
            this.listener.onShortcutAction(this.currentItem, helperItem);
            if (helperItem.getText() == R.string.rename) {
                return;
            }
        }
        this.listener.onClose();
    }

    @Override
    public void onShortcutSelected(ios_ItemShortcut ios_ItemShortcut) {
        // The row's action runs only after the closing animation has finished.
        animateOut(new Runnable() {
            @Override
            public final void run() {
                ShortcutMenu.this.performShortcut(ios_ItemShortcut);
            }
        });
    }

    /**
     * Builds the fixed action rows for the item's type. The launcher's own package gets no info or
     * hide rows, and system apps get no share or remove rows. For example, a non-system
     * third-party app gets five rows. Folders always get three rows. Any other item (the widget
     * case) gets three rows, plus rename first when nested.
     */
    public final ArrayList<ios_ItemShortcut> buildShortcuts(ios_BaseItem app) {
        ArrayList<ios_ItemShortcut> actions = new ArrayList<>();
        if (app instanceof ios_ItemApplicationIos) {
            ios_ItemApplicationIos appItem = (ios_ItemApplicationIos) app;
            if (!"ios.laucherforandroid.ioslauncherforandroid".equals(appItem.getPkg())) {
                actions.add(new ios_ItemShortcut(R.string.app_info, R.drawable.ios_ic_info));
                actions.add(new ios_ItemShortcut(R.string.hidden_app, R.drawable.ios_ic_hide));
            }
            actions.add(new ios_ItemShortcut(R.string.edit_home_screen, R.drawable.ios_ic_edit_home));
            if (!appItem.isSystem()) {
                actions.add(new ios_ItemShortcut(R.string.share_app, R.drawable.ios_ic_share));
                actions.add(new ios_ItemShortcut(R.string.remove_app, R.drawable.ios_ic_remove));
            }
        } else if (app instanceof ios_ItemFolderIos) {
            actions.add(new ios_ItemShortcut(R.string.rename, R.drawable.ios_ic_rename));
            actions.add(new ios_ItemShortcut(R.string.edit_home_screen, R.drawable.ios_ic_edit_home));
            actions.add(new ios_ItemShortcut(R.string.remove_folder, R.drawable.ios_ic_remove));
        } else {
            if (nestLevel != 0) {
                actions.add(new ios_ItemShortcut(R.string.rename, R.drawable.ios_ic_rename));
            }
            actions.add(new ios_ItemShortcut(R.string.edit_widget, R.drawable.ios_ic_edit_widget));
            actions.add(new ios_ItemShortcut(R.string.edit_home_screen, R.drawable.ios_ic_edit_home));
            actions.add(new ios_ItemShortcut(R.string.remove_widget, R.drawable.ios_ic_remove));
        }
        return actions;
    }

    public void dismiss() {
        animateOut(new Runnable() {
            @Override 
            public final void run() {
                ShortcutMenu.this.notifyClosed();
            }
        });
    }

    public void onBackgroundClick(View view) {
        dismiss();
    }

    /**
     * Tapping the copied icon closes the menu and then hands the item to the listener's onEdit.
     */
    public void onIconClick(View view) {
        animateOut(new Runnable() {
            @Override 
            public final void run() {
                ShortcutMenu.this.editItem();
            }
        });
    }

    public void setActionResult(ActionListener actionListener) {
        this.listener = actionListener;
    }

    /**
     * nestLevel zero means a top-level item. Only a nonzero level with a non-null label makes the
     * label fade in.
     */
    public void show(int parentHeight, LauncherItemView launcherItemView, BlurredWallpaperView imageView, int nestLevel) {
        boolean isIconItem = true;
        ios_BaseItem item;
        float pivot;
        ios_ItemWidgetIos widget;
        this.nestLevel = nestLevel;
        this.label = imageView;
        this.currentItem = launcherItemView;
        // The view is reused between items, so rows from the previous show are cleared first.
        this.menuList.removeAllViews();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        if (SettingsPrefs.isLauncherThemeEnabled(getContext())) {
            // The light or dark background depends on the theme setting. The corner radius is 4/25
            // of the width, which is 172.8 px at 1080 px wide.
            this.menuList.setBackground(LauncherUtils.roundedDrawable(Color.parseColor("#e0ffffff"), ((float) screenWidth) * 4.0f / 25.0f));
        } else {
            this.menuList.setBackground(LauncherUtils.roundedDrawable(Color.parseColor("#e0222222"), ((float) screenWidth) * 4.0f / 25.0f));
        }
        int iconSize = (screenWidth * 17) / 100;
        item = launcherItemView.getApps();
        int fixSize;
        // Widgets with size code 8 or 16 use a square 87.2% of the width at scale 0.977. Other
        // widgets use 41.4% at scale 0.952. At 1080 px wide that is 941 px versus 447 px.
        if (item instanceof ios_ItemWidgetIos) {
            this.iconSized = false;
            widget = (ios_ItemWidgetIos) item;
            fixSize = (int) ((((float) screenWidth) * 41.4f) / 100.f);
            this.scale = 0.95169085f;
            if (widget.getSizeView() == 8) {
                this.scale = 0.9770642f;
                fixSize = (int) ((((float) screenWidth) * 87.2f) / 100.f);
            } else if (widget.getSizeView() == 16) {
                fixSize = (int) ((((float) screenWidth) * 87.2f) / 100.f);
                this.scale = 0.9770642f;
            }
            this.icon.setLayoutParams(new RelativeLayout.LayoutParams(fixSize, fixSize));
            this.icon.setPivotX(((float) fixSize) / 2.f);
            this.icon.setPivotY(((float) fixSize) / 2.f);
            Drawable drawable = launcherItemView.getDrawableIm();
            if (drawable != null) {
                // The widget image is loaded at the box size with corners rounded by 1/18 of the
                // width.
                Glide.with(this.icon).load(drawable).apply(((RequestOptions) new RequestOptions().override(fixSize, fixSize)).transform(new RoundedCorners(screenWidth / 18))).into(this.icon);
            }
            this.icon.setBackgroundColor(0);
            isIconItem = false;
        } else {
            // 15/17 is the scale at which the 17%-wide copy matches a launcher icon.
            this.scale = 0.88235295f;
            // Restores the square icon box and centered pivot only if a widget changed them
            // earlier.
            if (!this.iconSized) {
                this.iconSized = true;
                this.icon.setLayoutParams(new RelativeLayout.LayoutParams(iconSize, iconSize));
                this.icon.setPivotX(((float) iconSize) / 2.f);
                this.icon.setPivotY(((float) iconSize) / 2.f);
            }
            fixSize = iconSize;
        }
        this.icon.setScaleX(this.scale);
        this.icon.setScaleY(this.scale);
        int[] location = new int[2];
        launcherItemView.getIconLocation(location);
        // The copy is shifted up and left by 1% of the width from the item's reported icon
        // location.
        float posX = ((float) location[0]) - (((float) screenWidth) / 100.f);
        float posY = ((float) location[1]) - (((float) screenWidth) / 100.f);
        this.icon.setTranslationX(posX);
        this.icon.setTranslationY(posY);
        ArrayList<ios_ItemShortcut> buildShortcuts = buildShortcuts(item);
        // This is the column height for n rows of width/10 plus n-1 dividers. For five actions at
        // 1080 px wide: 5*108+4 = 544.
        int size = ((buildShortcuts.size() * (screenWidth / 10)) + buildShortcuts.size()) - 1;
        ArrayList<ios_ItemShortcut> appShortcuts = null;
        if (item instanceof ios_ItemApplicationIos) {
            ios_ItemApplicationIos bas = (ios_ItemApplicationIos) item;
            appShortcuts = AppListHelper.getAppShortcuts(getContext(), bas.getPkg(), bas.userHandle);
            if (appShortcuts.size() > 0) {
                // App shortcuts add their rows, their dividers and one width/50 spacer to the
                // height.
                size += (appShortcuts.size() * (screenWidth / 10)) + (screenWidth / 50) + appShortcuts.size() - 1;
            }
        }
        float menuY;
        // items in the upper half get the menu below the icon, the rest above it
        if (launcherItemView.getHeight() / 2 + posY < parentHeight / 2) {
            menuY = posY + ((float) fixSize) + ((float) (screenWidth / 50));
            this.menuList.setPivotY(0.0f);
            if (appShortcuts != null && appShortcuts.size() > 0) {
                buildShortcuts.add(0, null);
                buildShortcuts.addAll(0, appShortcuts);
            }
        } else {
            // Above the icon, the column ends the same gap above it and grows from its bottom
            // edge. App shortcuts go last after the spacer, again nearest the icon.
            menuY = (posY - ((float) (screenWidth / 50))) - ((float) size);
            this.menuList.setPivotY((float) size);
            if (appShortcuts != null && appShortcuts.size() > 0) {
                buildShortcuts.add(null);
                buildShortcuts.addAll(appShortcuts);
            }
        }
        // On the left half, a column next to an item that fits (at most half the width, starting
        // by 35% of the width) lines up with the item and grows from the icon's center. Otherwise
        // it moves to 16.7% of the width and grows from its own middle.
        if (posX < ((float) (screenWidth / 2))) {
            float pivot2 = (float) (screenWidth * 7 / 20);
            if (fixSize <= screenWidth / 2 && posX <= pivot2) {
                pivot = ((float) screenWidth) * 17.0f / 200.f;
                this.menuList.setPivotX(pivot);
            } else {
                posX = (16.7f * ((float) screenWidth)) / 100.f;
                pivot = (((float) screenWidth) * 66.7f) / 200.f;
                this.menuList.setPivotX(pivot);
            }
        } else {
            // On the right half, the x position comes from MathUtils.map over the item's right
            // edge, and the column grows from a point at 58.2% of the width.
            posX = MathUtils.map(screenWidth, 66.7f, 100.0f, posX + ((float) fixSize));
            pivot = (((float) screenWidth) * 58.2f) / 100.f;
            this.menuList.setPivotX(pivot);
        }
        // Rows are added only after the spacer and app shortcuts have been put in order for the
        // chosen side.
        addShortcutViews(buildShortcuts);
        this.menuList.setTranslationX(posX);
        this.menuList.setTranslationY(menuY);
        // Widgets already loaded their image above. Apps and folders reuse the item's drawable
        // when there is one, otherwise they load an icon or folder preview.
        if (isIconItem) {
            if (item instanceof ios_ItemApplicationIos) {
                this.icon.setBackgroundColor(0);
                Drawable drawable2 = launcherItemView.getDrawableIm();
                if (drawable2 != null) {
                    this.icon.setImageDrawable(drawable2);
                } else {
                    LauncherUtils.loadAppIcon(this.icon, (ios_ItemApplicationIos) item, iconSize);
                }
            } else if (item instanceof ios_ItemFolderIos) {
                Drawable drawable3 = launcherItemView.getDrawableIm();
                if (drawable3 != null) {
                    this.icon.setImageDrawable(drawable3);
                } else {
                    LauncherUtils.loadFolderPreview(this.icon, (ios_ItemFolderIos) item);
                }
                // The cast assumes every folder is shown by an AppIconView, whose folder
                // background sits behind the preview.
                AppIconView iconItemView = (AppIconView) launcherItemView;
                this.icon.setBackground(iconItemView.getBgFolder());
            }
        }
        if (!(imageView == null || nestLevel == 0)) {
            if (imageView.getVisibility() == View.GONE) {
                imageView.setVisibility(View.VISIBLE);
            }
            imageView.animate().alpha(1.0f).setDuration(300).start();
        }
        // The copy grows from its launcher scale to full size, and the column from its collapsed
        // state, both with overshoot over 300 ms.
        this.icon.animate().scaleY(1.0f).scaleX(1.0f).setDuration(300).setInterpolator(new OvershootInterpolator()).start();
        this.menuList.animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setInterpolator(new OvershootInterpolator()).setDuration(300).start();
    }

    /**
     * onHide fires when closing starts and onClose after it. onEdit follows an icon tap, and
     * onShortcutAction handles rows without shortcut info.
     */
    public interface ActionListener {
        void onClose();

        void onEdit(LauncherItemView launcherItemView);

        void onShortcutAction(LauncherItemView launcherItemView, ios_ItemShortcut helperItem);

        void onHide();
    }
}
