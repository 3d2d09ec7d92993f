/*
 * Edits a day-counter widget item with two avatar slots. The constructor puts two avatar buttons
 * above the tab bar and edit and time buttons below view 600. Clicks go to onItemClick, which
 * records the clicked avatar in pendingView before requesting an image, so onAvatarPicked fills
 * slot one or two. Dates can be today or earlier; a chosen day is stored at midnight, then the
 * time picker sets hour, minute and second. Every change lands in dayCounterItem and re-renders
 * the preview, and dismiss copies the item into widgetItem when widgetInfo is set.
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
import app.widget.dayaccount.DayCounterRenderer;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import dialogs.RenameDialog;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import ios.laucherforandroid.ioslauncherforandroid.HomeActivity;
import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemBg;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemWidgetIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetDayCounterIos;
import ios.laucherforandroid.ioslauncherforandroid.widget.icon.item.ItemPaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import com.bumptech.glide.request.RequestOptions;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

public class DayCounterWidgetPage extends WidgetEditor {
    /**
     * Item under edit. setItem takes it as is, setAppInfo builds it from the card's item, and
     * dismiss copies it back into widgetItem.
     */
    public ios_ios_ItemWidgetDayCounterIos dayCounterItem;
    /**
     * Left and right avatar buttons. The one a click came from decides, through pendingView, which
     * avatar slot receives the picked image.
     */
    public final ImageView avatarView, secondAvatarView;
    // avatar view whose image is being picked
    public View pendingView;
    public ClockStyleAdapter styleAdapter;
    public ColorAdapter2 iconAdapter;

    /**
     * Deletes the file if it is present and ignores whether delete succeeded. onBgColorPicked runs
     * it on a worker thread.
     */
    public static void deleteFile(String fileName) {
        File file = new File(fileName);
        if (file.exists())
            file.delete();
    }

    /**
     * Sizes follow the screen width. On a 720 px wide screen the buttons are 64 px square (9%),
     * margins are 14 px (1/50) and padding is 8 px (1/90).
     */
    public DayCounterWidgetPage(Context context) {
        super(context);
        iconView.setImageResource(R.drawable.ios_icon_app_launcher);
        titleView.setText(R.string.day_counter);
        editButton.setBackgroundResource(R.drawable.ios_sel_add_widget_day_counter);
        // There is only one font tab here, so onFontPicked has only the main font to set.
        setTextToTab(new int[]{R.string.bg_color,
                R.string.setting_style_option,
                R.string.icon,
                R.string.font,
                R.string.tv_color});

        int sc = getResources().getDisplayMetrics().widthPixels;
        int si = sc * 9 / 100;
        avatarView = new ImageView(context);
        avatarView.setBackgroundResource(R.drawable.ios_bg_avatar);
        avatarView.setOnClickListener(i -> onItemClick(i));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(si, si);
        int mg = sc / 50;
        lp.setMargins(mg, 0, 0, mg);
        lp.addRule(RelativeLayout.ABOVE, tabBar.getId());
        previewLayer.addView(avatarView, lp);

        // Mirrors the first avatar at the lower right, using ALIGN_PARENT_END and an end margin of
        // mg instead of a start margin.
        secondAvatarView = new ImageView(context);
        secondAvatarView.setBackgroundResource(R.drawable.ios_bg_avatar);
        secondAvatarView.setOnClickListener(i -> onItemClick(i));
        lp = new RelativeLayout.LayoutParams(si, si);
        lp.setMargins(0, 0, mg, mg);
        lp.addRule(RelativeLayout.ABOVE, tabBar.getId());
        lp.addRule(RelativeLayout.ALIGN_PARENT_END);
        previewLayer.addView(secondAvatarView, lp);

        // edit-content button, recognised by its id in onItemClick
        ImageView editView = new ImageView(context);
        editView.setId(5444);
        int pd = sc / 90;
        editView.setPadding(pd, pd, pd, pd);
        editView.setImageResource(R.drawable.ios_ic_edit_content);
        editView.setOnClickListener(v -> onItemClick(v));
        lp = new RelativeLayout.LayoutParams(si, si);
        lp.setMargins(mg, mg, 0, 0);
        lp.addRule(RelativeLayout.BELOW, 600);
        previewLayer.addView(editView, lp);

        ImageView timeView = new ImageView(context);
        // 5445 matches no branch in onItemClick, so this button reaches the date picker through
        // the final else.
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
        // The superclass handles the tab first; only the style and icon tabs get their adapter and
        // grid here.
        super.onTabSelected(id);
        if (id == R.string.setting_style_option) {
            if (styleAdapter == null)
                styleAdapter = new ClockStyleAdapter(dayCounterItem, widgetItem.getSizeView(), style -> onStyleSelected(style));
            recyclerView.setAdapter(styleAdapter);
            // Style grid: two columns for size 8, three for any other size.
            if (widgetItem.getSizeView() == 8)
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false));
            else
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
        } else if (id == R.string.icon) {
            // The icon adapter is built on the first visit to the icon tab and reused; a new
            // six-column layout manager is set on each visit.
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
        // Nothing is written back unless widgetInfo is set. Otherwise copyFrom moves the edits
        // into widgetItem and the card preview redraws.
        if (widgetInfo != null) {
            ((ios_ios_ItemWidgetDayCounterIos) widgetItem).copyFrom(dayCounterItem);
            ((PreviewItemView) widgetInfo).refreshPreview();
        }
    }

    @Override
    public void onAvatarPicked(final String path) {
        super.onAvatarPicked(path);
        if (path != null) {
            // Any pendingView other than avatarView, including null when no avatar was clicked,
            // stores the path as the second avatar.
            if (pendingView == avatarView)
                dayCounterItem.setAvatar1(path);
            else
                dayCounterItem.setAvatar2(path);
            // Both avatar views are reloaded, not only the one that changed.
            refreshAvatars();
            refreshPreview();
        }
    }

    @Override
    public void onBgColorPicked(int index, ios_ItemBg bg) {
        super.onBgColorPicked(index, bg);
        if (bg != null) {
            if (tabId == R.string.bg_color) {
                String ol = dayCounterItem.getBackgroundImage();
                // The old background path is blanked before its file is deleted on a new thread. A
                // new image or the default colors then take its place.
                if (ol != null && !ol.isEmpty()) {
                    dayCounterItem.setBackgroundImage("");
                    new Thread(() -> deleteFile(ol)).start();
                }
                // A non-empty image path is used as the background. Otherwise cS, cC and cE of the
                // default color become primary, secondary and tertiary, and the image path stays
                // empty.
                if (bg.getImage() != null && !bg.getImage().isEmpty())
                    dayCounterItem.setBackgroundImage(bg.getImage());
                else {
                    dayCounterItem.setPrimaryColor(bg.getItemColorDefault().cS);
                    dayCounterItem.setSecondaryColor(bg.getItemColorDefault().cC);
                    dayCounterItem.setTertiaryColor(bg.getItemColorDefault().cE);
                }
            } else if (tabId == R.string.tv_color) {
                // On the text color tab only cS is used.
                dayCounterItem.setTextColor(bg.getItemColorDefault().cS);
            }
            refreshPreview();
        }
    }

    @Override
    public void onFontPicked(String name) {
        super.onFontPicked(name);
        // Outside the font tab the name is ignored, but the preview still redraws.
        if (tabId == R.string.font)
            dayCounterItem.setFontName(name);
        refreshPreview();
    }

    @Override
    public void setItem(ios_ItemWidgetIos widget) {
        super.setItem(widget);
        // Assigned before refreshPreview and refreshAvatars, which both dereference
        // dayCounterItem.
        dayCounterItem = (ios_ios_ItemWidgetDayCounterIos) widget;
        refreshPreview();
        onTabSelected(R.string.bg_color);
        refreshAvatars();
    }

    @Override
    public void setAppInfo(ItemCardView appInfo) {
        super.setAppInfo(appInfo);
        // The edits go to a new item built from the card's item.
        dayCounterItem = new ios_ios_ItemWidgetDayCounterIos(
                (ios_ios_ItemWidgetDayCounterIos) appInfo.getApps());
        refreshPreview();
        onTabSelected(R.string.bg_color);
        refreshAvatars();
    }

    public void showTimePicker() {
        // Opens a 24-hour picker through HomeActivity's fragment manager, and its result goes to
        // onTimeSet.
        TimePickerDialog timePicker = TimePickerDialog.newInstance((view, hourOfDay, minute, second) ->
                onTimeSet(view, hourOfDay, minute, second), true);
        timePicker.setAccentColor("#FF5722");
        timePicker.setCancelColor("#FF5722");
        timePicker.setOkColor("#FF5722");
        timePicker.show(((HomeActivity) getContext()).getSupportFragmentManager(), "Timepickerdialog");
    }

    /**
     * Longer text is cut to its first 23 characters; for example, a 40-character note keeps
     * characters 0 to 22. Null content throws at length().
     */
    public void setContent(String content) {
        // content is limited to 23 characters
        if (content.length() > 23)
            content = content.substring(0, 23);
        dayCounterItem.setContent(content);
        refreshPreview();
    }

    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        // The day is stored at 00:00:00, and the time step then overwrites hour, minute and second
        // on this value.
        c.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
        dayCounterItem.setTime(c.getTimeInMillis());
        // The time picker follows after a 200 ms delay on a Handler for the current thread's
        // looper.
        new Handler().postDelayed(() -> showTimePicker(), 200);
    }

    public void onIconsSelected(ArrayList<ItemPaths> icons) {
        dayCounterItem.setIcons(icons);
        refreshPreview();
    }

    public final void showDatePicker() {
        // The initial selection is today, and the max date rules out later days, so only today and
        // past days can be chosen.
        DatePickerDialog dpd = DatePickerDialog.newInstance((view, year, monthOfYear, dayOfMonth) -> onDateSet(view, year, monthOfYear, dayOfMonth), Calendar.getInstance());
        // Passes the current moment to setMaxDate, where the countdown page passes one day ahead to setMinDate.
        dpd.setMaxDate(Calendar.getInstance());
        dpd.setAccentColor("#FF5722");
        dpd.setCancelColor("#FF5722");
        dpd.setOkColor("#FF5722");
        dpd.show(((HomeActivity) getContext()).getSupportFragmentManager(), "Datepickerdialog");
    }

    public void onStyleSelected(int index) {
        dayCounterItem.setStyle(index);
        refreshPreview();
    }

    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        Calendar c = Calendar.getInstance();
        // Example: the picked day stored at 00:00:00 with 08:15:30 chosen gives the same day at
        // 08:15:30; the date is never changed here.
        c.setTimeInMillis(dayCounterItem.getTime());
        c.set(Calendar.HOUR_OF_DAY, hourOfDay);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, second);
        dayCounterItem.setTime(c.getTimeInMillis());
        Toast.makeText(getContext(), getContext().getString(R.string.done), Toast.LENGTH_SHORT).show();
        refreshPreview();
    }

    public void onItemClick(View v) {
        if (v == avatarView || v == secondAvatarView) {
            // Must be set before the image request, since onAvatarPicked reads it to choose the
            // avatar slot.
            pendingView = v;
            saveOrRequestPermission(300, widgetItem.getSizeView());
        } else if (v.getId() == 5444) {
            // The dialog shows the current content, and its result goes through setContent.
            RenameDialog renameDialog =
                    new RenameDialog(getContext(), dayCounterItem.getContent(), R.string.day_counter, R.string.content_edit,
                            s -> setContent(s));
            renameDialog.show();
        } else
            showDatePicker();
    }

    /**
     * Each slot is handled on its own: a non-empty path is loaded by Glide with CircleCrop,
     * otherwise the add-avatar placeholder is shown.
     */
    public final void refreshAvatars() {
        RequestOptions options = new RequestOptions().transform(new CircleCrop());
        if (dayCounterItem.getAvatar1() != null && !dayCounterItem.getAvatar1().isEmpty())
            com.bumptech.glide.Glide.with(getContext()).load(dayCounterItem.getAvatar1()).apply(options).into(avatarView);
        else
            avatarView.setImageResource(R.drawable.ios_ic_add_avatar);
        if (dayCounterItem.getAvatar2() != null && !dayCounterItem.getAvatar2().isEmpty())
            com.bumptech.glide.Glide.with(getContext()).load(dayCounterItem.getAvatar2()).apply(options).into(secondAvatarView);
        else
            secondAvatarView.setImageResource(R.drawable.ios_ic_add_avatar);
    }

    @SuppressLint("WrongConstant")
    public final void refreshPreview() {
        // Renders the full bitmap from dayCounterItem at the widget's size.
        previewImage.setImageBitmap(DayCounterRenderer.renderWidgetBitmap(getContext(), widgetItem.getSizeView(),
                dayCounterItem));

        // The left avatar shows for styles 1, 5, 6 and 8. The right one shows only for 1 and 5, a
        // subset of those, so it never appears alone.
        if (dayCounterItem.getStyle() == 1 || dayCounterItem.getStyle() == 5 || dayCounterItem.getStyle() == 6 || dayCounterItem.getStyle() == 8) {
            avatarView.setVisibility(View.VISIBLE);
        } else {
            avatarView.setVisibility(View.GONE);
        }
        if (dayCounterItem.getStyle() == 1 || dayCounterItem.getStyle() == 5) {
            secondAvatarView.setVisibility(View.VISIBLE);
        } else {
            secondAvatarView.setVisibility(View.GONE);
        }
    }
}
