package app.shortcutitem;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.prefs.SettingsPrefs;

import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemShortcut;

/**
 * One row of the long-press menu: the action's name at the start and its icon at the end. A tap
 * hands the row's item to the listener.
 */
public class ShortcutItemView extends LinearLayout {

    public interface ItemListener {
        void onShortcutSelected(ios_ItemShortcut item);
    }

    public final ios_TextM textView;
    public final ImageView iconView;
    public ios_ItemShortcut item;
    public ItemListener listener;

    public ShortcutItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int w = getResources().getDisplayMetrics().widthPixels;
        // At 1080 px: 49 px side padding, 41 px text and a 54 px icon in a 108 px row.
        int padding = (int) (w * 4.5f / 100);
        setPadding(padding, 0, padding, 0);
        textView = new ios_TextM(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 3.8f / 100);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        addView(textView, new LayoutParams(0, -2, 1));
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int iconSize = w / 20;
        LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
        iconParams.setMargins(padding / 2, 0, 0, 0);
        addView(iconView, iconParams);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onRowClick(v);
            }
        });
    }

    public void onRowClick(View v) {
        listener.onShortcutSelected(item);
    }

    /**
     * Returns false, showing nothing, for an app shortcut without any label. Menu actions are
     * tinted to the theme's text colour; app shortcut icons keep their own colours.
     */
    public boolean bind(ios_ItemShortcut shortcut, ItemListener itemListener) {
        item = shortcut;
        listener = itemListener;
        int color = SettingsPrefs.isLauncherThemeEnabled(getContext()) ? Color.BLACK : Color.WHITE;
        textView.setTextColor(color);
        if (shortcut.getShortcutInfo() != null) {
            CharSequence name = shortcut.getShortcutInfo().getShortLabel();
            if (TextUtils.isEmpty(name)) {
                name = shortcut.getShortcutInfo().getLongLabel();
            }
            if (TextUtils.isEmpty(name)) {
                return false;
            }
            textView.setText(name);
            iconView.setImageDrawable(shortcut.getDrawable());
            return true;
        }
        textView.setText(shortcut.getText());
        iconView.setImageResource(shortcut.getIcon());
        iconView.setColorFilter(color);
        return true;
    }
}
