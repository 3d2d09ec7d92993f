/*
 * Edits a countdown widget item inside a WidgetEditor. The constructor adds an avatar button and
 * two small buttons over the preview, and every click goes to onItemClick, which opens the avatar
 * picker, a content rename dialog or the date picker. A chosen date is stored at midnight, and 200
 * ms later the time picker opens; its result replaces hour, minute and second. Each change is
 * written into countdownItem and followed by refreshPreview. setItem or setAppInfo must run first,
 * since they assign countdownItem, and dismiss writes the edits back into widgetItem when
 * widgetInfo is set.
 */
package app.widget3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.launcher.icon.ItemCardView;
import app.launcher.icon.PreviewItemView;
import app.launcher.picker.ClockStyleAdapter;
import app.launcher.picker.ColorAdapter2;
import widgetrender.CountdownWidgetRenderer;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import dialogs.RenameDialog;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import ios.laucherforandroid.ioslauncherforandroid.HomeActivity;
import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemBg;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemWidgetIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetCountdownIos;
import ios.laucherforandroid.ioslauncherforandroid.widget.icon.item.ItemPaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import com.bumptech.glide.request.RequestOptions;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

public class CountdownWidgetPage extends WidgetEditor {
    /**
     * Item under edit. setItem uses the passed widget itself, while setAppInfo builds a new object
     * that dismiss copies back into widgetItem.
     */
    public ios_ios_ItemWidgetCountdownIos countdownItem;
    /**
     * Round avatar button at the lower left of the preview. refreshPreview shows it only for
     * styles 2 and 5, and onItemClick recognises it by identity, not by id.
     */
    public final ImageView avatarView;
    /**
     * Both adapters are created the first time their tab is selected and reused on later visits.
     */
    public ClockStyleAdapter styleAdapter;
    public ColorAdapter2 iconAdapter;

    /**
     * Removes the file at the given path only if it exists. The boolean result of delete is
     * ignored, so a failed delete goes unnoticed. onBgColorPicked calls it on a separate thread.
     */
    public static void deleteFile(String fileName) {
        File file = new File(fileName);
        if (file.exists())
            file.delete();
    }

    /**
     * Sizes are fractions of the screen width. On a 1080 px wide screen the buttons are 97 px
     * square (9%), margins are 21 px (1/50) and padding is 12 px (1/90).
     */
    @SuppressLint("ResourceType")
    public CountdownWidgetPage(Context context) {
        super(context);
        iconView.setImageResource(R.drawable.ios_icon_app_launcher);
        titleView.setText(R.string.countdown);
        editButton.setBackgroundResource(R.drawable.ios_sel_add_widget_org_red);
        // These tab ids are the values onTabSelected, onBgColorPicked and onFontPicked compare
        // against; font and font_2 set the primary and secondary font.
        setTextToTab(new int[]{R.string.bg_color,
                R.string.setting_style_option,
                R.string.icon,
                R.string.font,R.string.font_2,
                R.string.tv_color});

        int sc = getResources().getDisplayMetrics().widthPixels;
        int si = sc * 9 / 100;
        avatarView = new ImageView(context);
        avatarView.setBackgroundResource(R.drawable.ios_bg_avatar);
        avatarView.setOnClickListener(i -> onItemClick(i));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(si, si);
        int mg = sc / 50;
        lp.setMargins(mg, 0, 0, mg);
        // Anchored above the tab bar, so tabBar must already have its id when this rule is added.
        lp.addRule(RelativeLayout.ABOVE, tabBar.getId());
        previewLayer.addView(avatarView, lp);

        // edit-content button, recognised by its id in onItemClick
        ImageView editView = new ImageView(context);
        editView.setId(5444);
        int pd = sc / 90;
        editView.setPadding(pd, pd, pd, pd);
        editView.setImageResource(R.drawable.ios_ic_edit_content);
        editView.setOnClickListener(v -> onItemClick(v));
        lp = new RelativeLayout.LayoutParams(si, si);
        lp.setMargins(mg, mg, 0, 0);
        // Placed on the left below the view with id 600; the time button below shares that row at
        // the right edge.
        lp.addRule(RelativeLayout.BELOW, 600);
        previewLayer.addView(editView, lp);

        ImageView timeView = new ImageView(context);
        // Id 5445 matches no branch in onItemClick, so clicks on this button fall through to the
        // final else and open the date picker.
        timeView.setId(5445);
        timeView.setPadding(pd, pd, pd, pd);
        timeView.setImageResource(R.drawable.ios_ic_timer_pick);
        timeView.setOnClickListener(v -> onItemClick(v));
        lp = new RelativeLayout.LayoutParams(si, si);
        lp.setMargins(0, mg, mg, 0);
        lp.addRule(RelativeLayout.BELOW, 600);
        lp.addRule(RelativeLayout.ALIGN_PARENT_END);
        previewLayer.addView(timeView, lp);
    }

    @Override
    public void onTabSelected(int id) {
        // The superclass handles the tab first; this override only replaces the list adapter and
        // grid for the style and icon tabs.
        super.onTabSelected(id);
        if (id == R.string.setting_style_option) {
            if (styleAdapter == null)
                styleAdapter = new ClockStyleAdapter(countdownItem, widgetItem.getSizeView(), style -> onStyleSelected(style));
            recyclerView.setAdapter(styleAdapter);
            // Size 8 gets a two-column style grid; every other size gets three columns.
            if (widgetItem.getSizeView() == 8)
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false));
            else
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
        } else if (id == R.string.icon) {
            if (iconAdapter == null)
                iconAdapter =
                        new ColorAdapter2(getContext(), icons -> onIconsSelected(icons));
            recyclerView.setAdapter(iconAdapter);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 6, RecyclerView.VERTICAL, false));
        }
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Edits are written back only when widgetInfo is set: copyFrom moves countdownItem's
        // values into widgetItem, then that preview view redraws.
        if (widgetInfo != null) {
            ((ios_ios_ItemWidgetCountdownIos) widgetItem).copyFrom(countdownItem);
            ((PreviewItemView) widgetInfo).refreshPreview();
        }
    }

    @Override
    public void onAvatarPicked(final String path) {
        super.onAvatarPicked(path);
        // A null path means no image was picked, and the item is left unchanged.
        if (path != null) {
            countdownItem.setAvatar1(path);
            refreshAvatar();
            refreshPreview();
        }
    }

    @Override
    public void onBgColorPicked(int index, ios_ItemBg bg) {
        super.onBgColorPicked(index, bg);
        if (bg != null) {
            // One callback serves both the background and the text color tabs, and tabId decides
            // which field changes. On any other tab only the preview redraws.
            if (tabId == R.string.bg_color) {
                String ol = countdownItem.getBackgroundImage();
                // The previous image path is cleared before its file is deleted on a new thread,
                // so the item never keeps a path to a removed file.
                if (ol != null && !ol.isEmpty()) {
                    countdownItem.setBackgroundImage("");
                    new Thread(() -> deleteFile(ol)).start();
                }
                // A non-empty image path is used as the background. Otherwise the default colors
                // cS, cC and cE become primary, secondary and tertiary, and the image path stays
                // empty.
                if (bg.getImage() != null && !bg.getImage().isEmpty())
                    countdownItem.setBackgroundImage(bg.getImage());
                else {
                    countdownItem.setPrimaryColor(bg.getItemColorDefault().cS);
                    countdownItem.setSecondaryColor(bg.getItemColorDefault().cC);
                    countdownItem.setTertiaryColor(bg.getItemColorDefault().cE);
                }
            } else if (tabId == R.string.tv_color) {
                countdownItem.setTextColor(bg.getItemColorDefault().cS);
            }
            refreshPreview();
        }
    }

    @Override
    public void onFontPicked(String name) {
        super.onFontPicked(name);
        // The font tab sets the primary font; any other tab, normally font_2, sets the secondary
        // font.
        if (tabId == R.string.font)
            countdownItem.setFontName(name);
        else
            countdownItem.setSecondaryFontName(name);
        refreshPreview();
    }

    @Override
    public void setItem(ios_ItemWidgetIos widget) {
        super.setItem(widget);
        // The cast throws ClassCastException for another widget type. It must come before
        // refreshPreview and refreshAvatar, which both read countdownItem.
        countdownItem = (ios_ios_ItemWidgetCountdownIos) widget;
        refreshPreview();
        onTabSelected(R.string.bg_color);
        refreshAvatar();
    }

    @Override
    public void setAppInfo(ItemCardView appInfo) {
        super.setAppInfo(appInfo);
        // Edits go to this new item built from the card's item, and dismiss later copies them
        // back.
        countdownItem = new ios_ios_ItemWidgetCountdownIos(
                (ios_ios_ItemWidgetCountdownIos) appInfo.getApps());
        refreshPreview();
        onTabSelected(R.string.bg_color);
        refreshAvatar();
    }

    /**
     * Second step of the date flow: a 24-hour picker whose result goes to onTimeSet. getContext
     * must be a HomeActivity, or the cast throws.
     */
    public void showTimePicker() {
        TimePickerDialog timePicker = TimePickerDialog.newInstance((view, hourOfDay, minute, second) ->
                onTimeSet(view, hourOfDay, minute, second), true);
        timePicker.setAccentColor("#FF5722");
        timePicker.setCancelColor("#FF5722");
        timePicker.setOkColor("#FF5722");
        timePicker.show(((HomeActivity) getContext()).getSupportFragmentManager(), "Timepickerdialog");
    }

    /**
     * Example: a 30-character text keeps its first 23 characters, and shorter text is stored
     * unchanged. A null string throws NullPointerException at length().
     */
    public void setContent(String content) {
        // content is limited to 23 characters
        if (content.length() > 23)
            content = content.substring(0, 23);
        countdownItem.setContent(content);
        refreshPreview();
    }

    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        // Stores the chosen day at 00:00:00. onTimeSet then overwrites only hour, minute and
        // second, so the date chosen here is kept.
        c.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
        countdownItem.setTime(c.getTimeInMillis());
        // The time picker opens 200 ms later through a Handler bound to the calling thread's
        // looper.
        new Handler().postDelayed(() -> showTimePicker(), 200);
    }

    public void onIconsSelected(ArrayList<ItemPaths> icons) {
        countdownItem.setIcons(icons);
        refreshPreview();
    }

    public final void showDatePicker() {
        // The picker opens on today, and the chosen day goes to onDateSet.
        DatePickerDialog dpd = DatePickerDialog.newInstance((view, year, monthOfYear, dayOfMonth) -> onDateSet(view, year, monthOfYear, dayOfMonth), Calendar.getInstance());
        Calendar c = Calendar.getInstance();
        // The calendar given to setMinDate is now plus one day: run on day 10 at 14:00, it holds day 11 at
        // 14:00, rolling into the next month at month end.
        c.add(Calendar.DAY_OF_YEAR, 1);
        dpd.setMinDate(c);
        dpd.setAccentColor("#FF5722");
        dpd.setCancelColor("#FF5722");
        dpd.setOkColor("#FF5722");
        dpd.show(((HomeActivity) getContext()).getSupportFragmentManager(), "Datepickerdialog");
    }

    public void onStyleSelected(int index) {
        // The style index also decides avatar visibility in refreshPreview.
        countdownItem.setStyle(index);
        refreshPreview();
    }

    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        Calendar c = Calendar.getInstance();
        // Starts from the stored time rather than now. Example: stored day 11 at 00:00:00 with
        // 14:30:00 picked gives day 11 at 14:30:00.
        c.setTimeInMillis(countdownItem.getTime());
        c.set(Calendar.HOUR_OF_DAY, hourOfDay);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, second);
        countdownItem.setTime(c.getTimeInMillis());
        Toast.makeText(getContext(), getContext().getString(R.string.done), Toast.LENGTH_SHORT).show();
        refreshPreview();
    }

    public void onItemClick(View v) {
        // 300 and the widget size go to saveOrRequestPermission; the picked path comes back
        // through onAvatarPicked.
        if (v == avatarView)
            saveOrRequestPermission(300, widgetItem.getSizeView());
        else if (v.getId() == 5444) {
            // The dialog opens with the current content, and the edited text passes through
            // setContent, which cuts it to 23 characters.
            RenameDialog renameDialog =
                    new RenameDialog(getContext(), countdownItem.getContent(), R.string.countdown, R.string.content_edit,
                            s -> setContent(s));
            renameDialog.show();
        } else
            showDatePicker();
    }

    public final void refreshAvatar() {
        RequestOptions options = new RequestOptions().transform(new CircleCrop());
        // A non-empty path is loaded by Glide with a circular crop. Null or empty shows the
        // add-avatar placeholder.
        if (countdownItem.getAvatar1() != null && !countdownItem.getAvatar1().isEmpty())
            com.bumptech.glide.Glide.with(getContext())
                    .load(countdownItem.getAvatar1())
                    .apply(options).into(avatarView);
        else
            avatarView.setImageResource(R.drawable.ios_ic_add_avatar);
    }

    @SuppressLint("WrongConstant")
    public final void refreshPreview() {
        // Re-renders the whole widget bitmap from countdownItem at the edited widget's size, which
        // is why every setter on this page ends with this call.
        previewImage.setImageBitmap(CountdownWidgetRenderer.renderWidget(getContext(), widgetItem.getSizeView(),
                countdownItem));

        // Only styles 2 and 5 show the avatar button; GONE removes it from layout for every other
        // style.
        if (countdownItem.getStyle() == 2 || countdownItem.getStyle() == 5) {
            avatarView.setVisibility(View.VISIBLE);
        } else {
            avatarView.setVisibility(View.GONE);
        }
    }
}
