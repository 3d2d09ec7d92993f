/*
 * Edits a battery widget through tabs for background color, text color, font and avatar. setItem
 * edits the passed widget directly, while setAppInfo builds a new one from the card's apps object;
 * both then draw the preview and open the background tab. Each picker callback updates
 * batteryWidget and re-renders the preview bitmap. When a card view is attached, dismiss passes
 * the result to the item's copyFrom and refreshes the card's preview.
 */
package app.widget3;

import android.content.Context;

import app.batteryicon.BatteryBitmapRenderer;
import app.launcher.icon.ItemCardView;
import app.launcher.icon.PreviewItemView;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemBg;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemWidgetIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetBatteryIos;

import java.io.File;

public class BatterySettings extends WidgetEditor {
    public ios_ios_ItemWidgetBatteryIos batteryWidget;

    public BatterySettings(Context context) {
        super(context);
        iconView.setImageResource(R.drawable.ios_battery_icon);
        titleView.setText(R.string.battery);
        editButton.setBackgroundResource(R.drawable.ios_sel_add_widget_green);
        setTextToTab(new int[]{R.string.bg_color, R.string.tv_color, R.string.font, R.string.avatar});
    }

    /**
     * Removes the file at path only when it exists; a worker thread runs it when a background
     * image is replaced.
     */
    public static void deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if(widgetInfo != null) {
            ((ios_ios_ItemWidgetBatteryIos) widgetItem).copyFrom(batteryWidget);
            ((PreviewItemView)widgetInfo).refreshPreview();
        }
    }

    @Override
    public void onAvatarPicked(String path) {
        super.onAvatarPicked(path);
        // A null path leaves the avatar unchanged and skips the redraw.
        if(path == null) return;
        batteryWidget.setAvatar(path);
        refreshPreview();
    }

    @Override
    public void onBgColorPicked(int id, ios_ItemBg bg) {
        super.onBgColorPicked(id, bg);
        if(bg == null) return;
        if(tabId == R.string.bg_color) {
            // The replaced path is captured before clearing so the thread deletes the old file;
            // then a picked image is set, or else the pick's three default colors.
            final String image = batteryWidget.getBackgroundImage();
            if (image != null && !image.isEmpty()) {
                batteryWidget.setBackgroundImage("");
                // Remove the replaced background image off the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        deleteFile(image);
                    }
                }).start();
            }
            if(bg.getImage() != null && !bg.getImage().isEmpty()) {
                batteryWidget.setBackgroundImage(bg.getImage());
            } else {
                batteryWidget.setPrimaryColor(bg.getItemColorDefault().cS);
                batteryWidget.setSecondaryColor(bg.getItemColorDefault().cC);
                batteryWidget.setTertiaryColor(bg.getItemColorDefault().cE);
            }
        } else if(tabId == R.string.tv_color) {
            // Text color takes only the first default color of the pick.
            batteryWidget.setTextColor(bg.getItemColorDefault().cS);
        }
        refreshPreview();
    }

    @Override
    public void onFontPicked(String fontName) {
        super.onFontPicked(fontName);
        // Unlike the color callback, the font applies whichever tab is active.
        batteryWidget.setFontName(fontName);
        refreshPreview();
    }

    @Override
    public void setItem(ios_ItemWidgetIos item) {
        super.setItem(item);
        // The passed item becomes the edit target, so changes land on it directly.
        batteryWidget = (ios_ios_ItemWidgetBatteryIos) item;
        refreshPreview();
        onTabSelected(R.string.bg_color);
    }

    @Override
    public void setAppInfo(ItemCardView info) {
        super.setAppInfo(info);
        batteryWidget = new ios_ios_ItemWidgetBatteryIos((ios_ios_ItemWidgetBatteryIos) info.getApps());
        refreshPreview();
        onTabSelected(R.string.bg_color);
    }

    public final void refreshPreview() {
        previewImage.setImageBitmap(BatteryBitmapRenderer.renderBatteryIcon(getContext(),batteryWidget));
    }
}
