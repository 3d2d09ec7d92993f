/*
 * Lets the user edit an analog clock widget in a tabbed sheet for background color, style, font,
 * text color and other color. setItem edits the given widget object directly, while setAppInfo
 * builds a new widget from the card's apps object. Both then go through refreshLayout, which moves
 * the preview image into an animated view and opens the background tab. Every picker callback and
 * the circles toggle change analogWidget, then call refreshPreview to redraw the face. When a card
 * view is attached, dismiss passes the edited widget to the item's copyFrom and refreshes the
 * card's clock.
 */
package app.widget3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.launcher.icon.AnalogClockItemView;
import app.launcher.icon.ItemCardView;
import app.launcher.picker.ClockStyleAdapter;
import androidx.core.widget.CompoundButtonCompat;
import app.widget.anim.AnimatedIconView;
import app.clockface.ClockFaceRenderer;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemBg;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemWidgetIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetAnalogIos;

import java.io.File;

public class AnalogClockSettings extends WidgetEditor {
    /**
     * The widget being edited; every callback reads and writes it, so setItem or setAppInfo must
     * assign it before any picker or toggle fires.
     */
    public ios_ios_ItemWidgetAnalogIos analogWidget;
    public final CheckBox circlesBox;
    public ClockStyleAdapter styleAdapter;
    public final AnimatedIconView previewView;

    public AnalogClockSettings(Context context) {
        super(context);
        previewView = new AnimatedIconView(context);
        iconView.setImageResource(R.drawable.ios_icon_app_launcher);
        titleView.setText(R.string.analog_clock);
        editButton.setBackgroundResource(R.drawable.ios_sel_add_widget_org_red);
        setTextToTab(new int[]{R.string.bg_color, R.string.setting_style_option,R.string.font,R.string.tv_color, R.string.other});
        // dp12 holds the screen width in pixels, and the checkbox sizes are fractions of it: on a
        // 1080 px wide screen the text is 1080 * 3.9 / 100 = 42.12 px, the padding 1080 / 40 = 27
        // px and the left margin 1080 / 50 = 21 px after integer division.
        int dp12 = getResources().getDisplayMetrics().widthPixels;
        circlesBox = new CheckBox(context);
        circlesBox.setText(R.string.circles);
        circlesBox.setTextColor(Color.parseColor("#158FE1"));
        // The checked state maps to blue and the empty state set, matched last, catches every
        // other state as gray; order matters because the first matching entry wins.
        ColorStateList cs = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_checked},
                        new int[]{}
                },
                new int[]{
                        Color.parseColor("#158FE1"),
                        Color.parseColor("#555555")
                }
        );
        CompoundButtonCompat.setButtonTintList(circlesBox, cs);
        circlesBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp12 * 3.9f/100);
        int p = dp12/40;
        circlesBox.setPadding(p, p, p, p);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ABOVE, tabBar.getId());
        params.setMargins(dp12/50, 0, 0, 0);
        previewLayer.addView(circlesBox, params);
        // With the listener registered here, a later setChecked in refreshLayout also reaches
        // onCirclesToggled whenever it changes the state.
        circlesBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onCirclesToggled(buttonView, isChecked);
            }
        });
    }

    /**
     * Removes the file at path when it exists and does nothing for a missing one; onBgColorPicked
     * calls it from a worker thread.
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
            // The adapter is built on the first visit to the style tab and reused afterwards,
            // bound to analogWidget as it was at that moment.
            if(styleAdapter == null) {
                styleAdapter = new ClockStyleAdapter(analogWidget, widgetItem.getSizeView(), new ClockStyleAdapter.ClockStyleListener() {
                    @Override
                    public void onStyleSelected(int style) {
                        AnalogClockSettings.this.onStyleSelected(style);
                    }
                });
            }
            recyclerView.setAdapter(styleAdapter);
            // A size of 8 gets a two-column grid and any other size three columns; a fresh layout
            // manager is set on each visit.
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
        // The item is updated and the clock redrawn only when a card view is attached.
        if(widgetInfo != null) {
            ((ios_ios_ItemWidgetAnalogIos) widgetItem).copyFrom(analogWidget);
            ((AnalogClockItemView) widgetInfo).refreshClock();
        }
    }

    @Override
    public void onBgColorPicked(int id, ios_ItemBg bg) {
        super.onBgColorPicked(id, bg);
        // A null pick changes nothing and skips the redraw.
        if(bg == null) return;
        if(tabId == R.string.bg_color) {
            // The old path is captured in a final local before it is cleared, so the thread
            // deletes the replaced file rather than whatever is set next.
            final String image = analogWidget.getBackgroundImage();
            if (image != null && !image.isEmpty()) {
                analogWidget.setBackgroundImage("");
                // Remove the replaced background image off the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        deleteFile(image);
                    }
                }).start();
            }
            // A picked image wins; otherwise the pick's three default colors are applied and the
            // background image stays empty.
            if(bg.getImage() != null && !bg.getImage().isEmpty()) {
                analogWidget.setBackgroundImage(bg.getImage());
            } else {
                analogWidget.setPrimaryColor(bg.getItemColorDefault().cS);
                analogWidget.setSecondaryColor(bg.getItemColorDefault().cC);
                analogWidget.setTertiaryColor(bg.getItemColorDefault().cE);
            }
        } else if(tabId == R.string.tv_color) {
            // The text color and other tabs each use only the first default color of the pick.
            analogWidget.setTextColor(bg.getItemColorDefault().cS);
        } else if(tabId == R.string.other) {
            analogWidget.setOtherColor(bg.getItemColorDefault().cS);
        }
        refreshPreview();
    }

    @Override
    public void onFontPicked(String fontName) {
        super.onFontPicked(fontName);
        // The font applies only while the font tab is active, yet the preview is redrawn either
        // way.
        if(tabId == R.string.font) {
            analogWidget.setFontName(fontName);
        }
        refreshPreview();
    }

    @Override
    public void setItem(ios_ItemWidgetIos item) {
        super.setItem(item);
        // The item itself becomes the edit target, so every change reaches it directly.
        analogWidget = (ios_ios_ItemWidgetAnalogIos) item;
        refreshLayout();
    }

    @Override
    public void setAppInfo(ItemCardView info) {
        super.setAppInfo(info);
        // A new widget is built from the card's apps object, and the edits reach widgetItem
        // through copyFrom on dismiss.
        analogWidget = new ios_ios_ItemWidgetAnalogIos((ios_ios_ItemWidgetAnalogIos) info.getApps());
        refreshLayout();
    }

    public void onCirclesToggled(CompoundButton buttonView, boolean isChecked) {
        analogWidget.setCircle(isChecked);
        refreshPreview();
    }

    // Swaps the static preview image for the animated clock view.
    public final void refreshLayout() {
        // previewImage is detached from the card and handed to previewView, which takes its place
        // at full size, since -1 is MATCH_PARENT.
        previewCard.removeView(previewImage);
        previewView.attachClock(previewImage, analogWidget);
        // Syncing the checkbox fires onCirclesToggled only when the state changes, which writes
        // back the same value and redraws.
        circlesBox.setChecked(analogWidget.isCircle());
        previewCard.addView(previewView, -1, -1);
        refreshPreview();
        onTabSelected(R.string.bg_color);
    }

    public void onStyleSelected(int id) {
        analogWidget.setStyle(id);
        refreshPreview();
    }

    public final void refreshPreview() {
        // The face is drawn in the widget's current style into previewImage, and then the animated
        // view is told to update.
        previewImage.setImageBitmap(ClockFaceRenderer.renderFace(getContext(), analogWidget.getStyle() ,analogWidget));
        previewView.updateIcon();
    }
}
