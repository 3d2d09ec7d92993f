/*
 * Builds the screen that edits one assistive-touch menu: a title, a dark panel holding a
 * ShortcutDock, and minus and plus buttons. setId reads the saved menu from SettingsPrefs into the
 * dock. A tap on a dock item goes through onItemPicked to a dialog that changes that item.
 * saveMenu writes the dock back under the same id rule and asks ios_ServiceControl to reload. A
 * view whose id was never set fails both the favourite and device checks, so it loads and saves
 * the top-level menu.
 */
package custommenu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;

import app.assistive.AssistiveModes;
import app.dialog.ActionDialog;
import app.dialog.ItemModeDialog;
import app.prefs.LauncherUtils;
import app.prefs.SettingsPrefs;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextB;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_service.ios_ServiceControl;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.assistivetouch.item.ItemMode;

import launcher.dock.ShortcutDock;
import launcher.view.AppItemView;

/**
 * Editor of one assistive-touch menu. The view id says which: R.string.custom_menu (the top-level
 * menu), R.string.custom_device (the device menu) or R.string.custom_favorite (favourite apps);
 * setting it loads that menu. The menu is shown as on screen, with minus and plus buttons to drop
 * or add a slot; tapping a slot picks its action, or its app for favourites. saveMenu stores it.
 */
public class CustomMenuView extends LinearLayout {
    /**
     * Its text is the string resource whose id is the view's id, set in setId.
     */
    public final ios_TextB titleView;
    /**
     * Holds the menu being edited; setId fills it and saveMenu reads it back.
     */
    public final ShortcutDock dock;

    public CustomMenuView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        boolean light = SettingsPrefs.isLauncherThemeEnabled(context);
        setBackgroundColor(light ? Color.parseColor("#f2f2f7") : Color.BLACK);
        // Text sizes and spacing scale with screen width. For a width of 1080, the title is 75.6
        // px and its padding is 43, 108, 43, 43.
        int width = getResources().getDisplayMetrics().widthPixels;
        // The panel scales with the smaller screen side instead, so it fits in both orientations.
        int minSize = LauncherUtils.getMinScreenDimension(context);

        titleView = new ios_TextB(context);
        titleView.setTextColor(light ? Color.BLACK : Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 7f / 100);
        titleView.setPadding(width / 25, width / 10, width / 25, width / 25);
        addView(titleView, -1, -2);

        // The menu on its dark rounded panel, as the floating button opens it.
        FrameLayout panel = new FrameLayout(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#cc1c1c1e"));
        background.setCornerRadius(minSize / 14f);
        panel.setBackground(background);
        // For minSize 1080, padding is 43 and dockSize is 777, so the panel is 863 px square.
        // Integer division drops the fractions.
        int padding = minSize * 4 / 100;
        panel.setPadding(padding, padding, padding, padding);
        dock = new ShortcutDock(context);
        // Only the tapped item matters here; the menu argument is not used.
        dock.setItemClickResult((circleMenu, item) -> onItemPicked(item));
        int dockSize = minSize * 72 / 100;
        panel.addView(dock, dockSize, dockSize);
        addView(panel, dockSize + 2 * padding, dockSize + 2 * padding);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        addButton(buttons, "\u2212", light).setOnClickListener(v -> dock.removeItem());
        addButton(buttons, "+", light).setOnClickListener(v -> dock.addItem());
        // Full width, wrapped height, so the centred buttons sit in the middle of the screen.
        LayoutParams buttonsParams = new LayoutParams(-1, -2);
        buttonsParams.setMargins(0, width / 20, 0, width / 20);
        addView(buttons, buttonsParams);
    }

    /**
     * Makes a round button sized at 15% of screen width with text at 8% of it. For width 1080 that
     * is 162 px with 54 px side margins. It returns the button so the caller can attach its click
     * action.
     */
    public final ios_TextB addButton(LinearLayout parent, String text, boolean light) {
        int width = getResources().getDisplayMetrics().widthPixels;
        ios_TextB button = new ios_TextB(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.parseColor("#3478f6"));
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 8f / 100);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(light ? Color.WHITE : Color.parseColor("#1c1c1e"));
        button.setBackground(circle);
        LayoutParams params = new LayoutParams(width * 15 / 100, width * 15 / 100);
        params.setMargins(width / 20, 0, width / 20, 0);
        parent.addView(button, params);
        return button;
    }

    /**
     * Depends on setId having been called; until then getId is not a menu string.
     */
    public final boolean isFavorites() {
        return getId() == R.string.custom_favorite;
    }

    public void onItemPicked(AppItemView item) {
        if (isFavorites()) {
            // The picked app is written into the tapped slot through onAppPicked.
            new ActionDialog(getContext(), new ArrayList<>(), app -> onAppPicked(item, app)).show();
            return;
        }
        // The top-level menu may also open the favourite and device menus.
        ArrayList<ItemMode> modes = getId() == R.string.custom_device ? AssistiveModes.extendedModeItems() : AssistiveModes.fullModeItems();
        // The dialog reports an index, which is looked up in the same modes list it was shown, so
        // the slot gets that mode's id.
        new ItemModeDialog(getContext(), modes, index -> item.setType(modes.get(index).getId())).show();
    }

    public void onAppPicked(AppItemView item, ios_ItemApplicationIos app) {
        item.setApp(app);
    }

    /**
     * Chooses the store by the same id test as setId. Favourites save apps (getArrFav); the other
     * two save mode ids (getArrMode).
     */
    public void saveMenu() {
        if (isFavorites()) {
            SettingsPrefs.setFavoriteAssistive(getContext(), dock.getArrFav());
        } else if (getId() == R.string.custom_device) {
            SettingsPrefs.setDeviceAssistiveIds(getContext(), dock.getArrMode());
        } else {
            SettingsPrefs.setHomeAssistiveIds(getContext(), dock.getArrMode());
        }
        // The overlay service reloads the menu the ball opens: 23 main, 24 favourites, 25 device.
        getContext().startService(new Intent(getContext(), ios_ServiceControl.class).putExtra("data_id_notification",
                isFavorites() ? 24 : getId() == R.string.custom_device ? 25 : 23));
    }

    /**
     * The id is the menu's title string; setting it loads that menu.
     */
    @Override
    public void setId(int id) {
        // Must run first, since isFavorites below reads getId.
        super.setId(id);
        // The id is used directly as a string resource for the title.
        titleView.setText(id);
        if (isFavorites()) {
            dock.setFavorites(SettingsPrefs.getFavoriteAssistive(getContext()));
        } else if (id == R.string.custom_device) {
            dock.setModes(SettingsPrefs.getDeviceAssistiveIds(getContext()));
        } else {
            dock.setModes(SettingsPrefs.getHomeAssistiveIds(getContext()));
        }
    }
}
