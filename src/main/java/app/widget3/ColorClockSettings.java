/*
 * Edits a color clock widget through tabs for background color, style, two fonts and text color.
 * setItem edits the passed widget directly, while setAppInfo builds a new one from the card's apps
 * object; both redraw and open the background tab. The style tab lazily creates a grid of styles
 * whose choices call onStyleSelected. Every change redraws through one painter call that takes the
 * widget's size. When a card view is attached, dismiss applies the edits to the card's apps object
 * with copyFrom and refreshes its preview.
 */
package app.widget3;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.launcher.icon.ItemCardView;
import app.launcher.icon.PreviewItemView;
import app.launcher.picker.ClockStyleAdapter;
import zenvebex.render.WidgetPainter;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemBg;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemWidgetIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetColorClockIos;

import java.io.File;

public class ColorClockSettings extends WidgetEditor {
    public ios_ios_ItemWidgetColorClockIos colorClockWidget;
    public ClockStyleAdapter styleAdapter;

    public ColorClockSettings(Context context) {
        super(context);
        iconView.setImageResource(R.drawable.ios_im_title_color_clock);
        titleView.setText(R.string.color_clock);
        editButton.setBackgroundResource(R.drawable.ios_sel_add_widget_color_clock);
        setTextToTab(new int[]{R.string.bg_color, R.string.setting_style_option,R.string.font,R.string.font_2, R.string.tv_color});
    }

    /**
     * Deletes path when it exists; a worker thread uses it to remove a replaced background image.
     */
    public static void deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onTabSelected(int id) {
        super.onTabSelected(id);
        if(id == R.string.setting_style_option) {
            // Built on the first visit to the style tab and reused after that, bound to
            // colorClockWidget as it was then.
            if(styleAdapter == null) {
                styleAdapter = new ClockStyleAdapter(colorClockWidget, widgetItem.getSizeView(), new ClockStyleAdapter.ClockStyleListener() {
                    @Override
                    public void onStyleSelected(int style) {
                        ColorClockSettings.this.onStyleSelected(style);
                    }
                });
            }
            recyclerView.setAdapter(styleAdapter);
            // Size 8 gives two columns and any other size three, with a new layout manager on each
            // visit.
            if (widgetItem.getSizeView() == 8) {
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL ,false));
            }
            else {
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL ,false));
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The edited widget is copied onto the card's apps object, then the card preview redraws,
        // but only when a card view is attached.
        if(widgetInfo != null) {
            ((ios_ios_ItemWidgetColorClockIos) widgetInfo.getApps()).copyFrom(colorClockWidget);
            ((PreviewItemView)widgetInfo).refreshPreview();
        }
    }

    @Override
    public void onBgColorPicked(int id, ios_ItemBg bg) {
        super.onBgColorPicked(id, bg);
        // A null pick changes nothing and skips the redraw.
        if(bg == null) return;
        if(tabId == R.string.bg_color) {
            // The replaced path is captured before clearing so the thread deletes the old file and
            // not the next one.
            final String image = colorClockWidget.getBackgroundImage();
            if (image != null && !image.isEmpty()) {
                colorClockWidget.setBackgroundImage("");
                // Remove the replaced background image off the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        deleteFile(image);
                    }
                }).start();
            }
            // An image pick is stored; otherwise the pick's three default colors are applied.
            if(bg.getImage() != null && !bg.getImage().isEmpty()) {
                colorClockWidget.setBackgroundImage(bg.getImage());
            } else {
                colorClockWidget.setPrimaryColor(bg.getItemColorDefault().cS);
                colorClockWidget.setSecondaryColor(bg.getItemColorDefault().cC);
                colorClockWidget.setTertiaryColor(bg.getItemColorDefault().cE);
            }
        } else if(tabId == R.string.tv_color) {
            // Text color uses only the first default color of the pick.
            colorClockWidget.setTextColor(bg.getItemColorDefault().cS);
        }
        refreshPreview();
    }

    @Override
    public void onFontPicked(String fontName) {
        super.onFontPicked(fontName);
        // The font tab sets the main font, and a pick made on any other tab sets the secondary
        // font.
        if(tabId == R.string.font) {
            colorClockWidget.setFontName(fontName);
        } else {
            colorClockWidget.setSecondaryFontName(fontName);
        }
        refreshPreview();
    }

    @Override
    public void setItem(ios_ItemWidgetIos item) {
        super.setItem(item);
        // The passed item becomes the edit target, so changes land on it directly.
        colorClockWidget = (ios_ios_ItemWidgetColorClockIos) item;
        refreshPreview();
        onTabSelected(R.string.bg_color);
    }

    @Override
    public void setAppInfo(ItemCardView info) {
        super.setAppInfo(info);
        colorClockWidget = new ios_ios_ItemWidgetColorClockIos((ios_ios_ItemWidgetColorClockIos) info.getApps());
        refreshPreview();
        onTabSelected(R.string.bg_color);
    }

    public void onStyleSelected(int id) {
        colorClockWidget.setStyle(id);
        refreshPreview();
    }

    public final void refreshPreview() {
        // The widget's size is passed along, so this single painter call serves every widget size.
        previewImage.setImageBitmap(WidgetPainter.renderWidgetAuto(getContext(), colorClockWidget.getSizeView(), colorClockWidget));
    }
}
