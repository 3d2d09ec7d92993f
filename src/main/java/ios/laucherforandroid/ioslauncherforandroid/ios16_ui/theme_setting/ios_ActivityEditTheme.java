/*
 * Runs a full-screen editor for one ios_ItemSetting that arrives as JSON in the "data_service"
 * extra and, on Done, goes back as JSON in the same extra with RESULT_OK. onCreate parses the
 * setting and builds ViewEdit, which layers a background, a ClockWidgetView preview, Cancel/Done
 * buttons, tappable date, time and widget areas, and bottom action icons chosen by the setting's
 * type. Tapping an area opens one of the setting panels, and ViewEdit remembers it in iosBaseMode
 * so Back can close it. The panels, the widget row and the photo crop flow all change the one
 * shared iosItemSetting in place. Picked photos go through UCrop, and the crop path survives
 * activity recreation through the saved instance state.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_ui.theme_setting;

import android.Manifest;
import android.animation.LayoutTransition;
import android.app.WallpaperManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.applovin.impl.adview.RelativeParams;
import com.bumptech.glide.Glide;
import com.yalantis.ucrop.UCrop;

import com.google.gson.Gson;

import com.google.gson.reflect.TypeToken;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextB;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemBackground;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemSetting;
import ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item.ItemWeather;

import ios.launcher.background.ClockWidgetView;

import androidx.core.content.ContextCompat;

import app.adapter.PhotoStripAdapter;

import app.picker2.WidgetItemView;

import app.prefs.AppConstants;
import app.prefs.LauncherUtils;
import app.prefs.SettingsPrefs;

import app.theme.setting.BlurCardPanel;
import app.theme.setting.ColorSettingPanel;
import app.theme.setting.EmojiSettingPanel;
import app.theme.setting.FontSettingPanel;
import app.theme.setting.PhotoShufflePanel;
import app.theme.setting.WidgetSettingPanel;
import app.theme.setting.WidgetSettingPanel2;

import weather2.WeatherView;

import java.io.File;
import java.util.ArrayList;

/**
 * Holds the setting being edited, the root editor view and the pending crop file. Every forwarding
 * method dereferences viewEdit, which onCreate sets only after the setting parsed.
 */
public class ios_ActivityEditTheme extends AppCompatActivity {
    /**
     * Parsed in onCreate and shared by reference with ViewEdit and every panel, so their edits are
     * what onDone serializes.
     */
    private ios_ItemSetting iosItemSetting;
    private ViewEdit viewEdit;
    /**
     * Target file of the current crop, set before UCrop starts and read again when request code 3
     * returns.
     */
    private String path;

    /**
     * Root editor view; as an inner class it reads the activity's iosItemSetting directly, so it
     * must only be built after that field is set.
     */
    public class ViewEdit extends RelativeLayout implements WidgetItemView.RemoveWidgetListener {
        private ImageView imBg;
        private WeatherView viewAnimBg;

        private final ClockWidgetView viewContent;
        private final LinearLayout llWidget;
        private final View vClose;

        private final View vDate;
        private final View vTime;
        private final View vWidget;
        private BlurCardPanel iosBaseMode;
        private WidgetSettingPanel modeDate;
        private WidgetSettingPanel2 modeWidget;
        private FontSettingPanel modeTime;
        private ColorSettingPanel modeColor;
        private PhotoShufflePanel modeShuffle;
        private EmojiSettingPanel modeEmoji;

        /**
         * Running sum of the layout sizes of the widgets now in the row; addWidget refuses a
         * widget that would push it past 4.
         */
        private int indexWidget;
        /**
         * Mirrors the widget views in llWidget so highlight and color changes can reach each one.
         */
        private final ArrayList<WidgetItemView> arrWidget = new ArrayList<>();

        /**
         * Views are added in z-order: background, preview, buttons, date and time areas, widget
         * row, then the widget area and vClose slotted under the row. The setting's type decides
         * the background view and which bottom icons show.
         */
        public ViewEdit(Context context) {
            super(context);
            setBackgroundColor(getResources().getColor(R.color.color_bg_main));
            ItemWeather weather = SettingsPrefs.getWeather(context);
            int type = iosItemSetting.getType();
            // Types 4 and 2 get no image background, and updateBackground skips those types, so it
            // never reaches the missing imBg.
            if (type != 4 && type != 2) {
                imBg = new ImageView(context);
                imBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                addView(imBg, -1, -1);
            }
            if (type == 2) {
                viewAnimBg = new WeatherView(context);
                addView(viewAnimBg, -1, -1);
                viewAnimBg.setDataWeather(weather);
            } else if (type == 0) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Drawable wallpaperDrawable = WallpaperManager.getInstance(context).getDrawable();
                    if (wallpaperDrawable != null) {
                        imBg.setImageDrawable(wallpaperDrawable);
                    } else {
                        imBg.setImageResource(R.drawable.ios_im_bg_def);
                    }
                } else {
                    imBg.setImageResource(R.drawable.ios_im_bg_def);
                }
            }
            viewContent = new ClockWidgetView(context);
            addView(viewContent, -1, -1);

            // arrSize[2] is only used here as a top offset for the Cancel and Done buttons.
            int[] arrSize = SettingsPrefs.getSavedSizes(context);
            int bW = LauncherUtils.getMinScreenDimension(context);

            // All sizes scale with the smaller screen side; for bW = 1080, each button is 205 px
            // wide, its vertical padding is 7 px, its text is 41.04 px, its side margin is 21 px
            // and its extra top gap is 5 px.
            int ws = 19 * bW / 100;

            ios_TextB tv = new ios_TextB(context);
            int ver = bW / 150;
            tv.setPadding(0, ver, 0, ver);
            tv.setText(R.string.cancel);
            tv.setOnClickListener(this::onCancelClick);
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
            float tSize = 3.8f * bW / 100;
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tSize);
            tv.setTextColor(Color.parseColor("#a0000000"));
            tv.setBackgroundResource(R.drawable.ios_sel_tv_done_wallpaper);
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ws, -2);
            int hor = bW / 50;
            int h = bW / 200;
            params2.setMargins(hor, arrSize[2] + h, 0, 0);
            addView(tv, params2);

            ios_TextB tvDone = new ios_TextB(context);
            tvDone.setPadding(0, ver, 0, ver);
            tvDone.setTextSize(TypedValue.COMPLEX_UNIT_PX, tSize);
            tvDone.setText(R.string.done);
            tvDone.setOnClickListener(this::onDoneClick);
            tvDone.setGravity(Gravity.CENTER_HORIZONTAL);
            tvDone.setTextColor(Color.parseColor("#a0000000"));
            tvDone.setBackgroundResource(R.drawable.ios_sel_tv_done_wallpaper);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ws, -2);
            params.addRule(ALIGN_PARENT_END);
            params.setMargins(0, arrSize[2] + h, hor, 0);
            addView(tvDone, params);

            // For bW = 1080, the side margin is 54 px, the date area is 86 px tall at top 211, and
            // the time area is 237 px tall at top 315.
            int tMar = bW / 20;
            vDate = makeViewSetting(bW * 8 / 100, (int) (19.6f * bW / 100), tMar);
            vDate.setOnClickListener(this::onDateClick);

            vTime = makeViewSetting(bW * 22 / 100, (int) (29.2f * bW / 100), tMar);
            vTime.setOnClickListener(this::onTimeClick);
            llWidget = new LinearLayout(context);
            // A fixed id is needed so vWidget can align its top and bottom to this row.
            llWidget.setId(68455);
            llWidget.setOrientation(LinearLayout.HORIZONTAL);
            llWidget.setGravity(Gravity.CENTER);
            // Animates the row's re-layout over 550 ms when widgets are added or removed.
            LayoutTransition transition = new LayoutTransition();
            transition.enableTransitionType(LayoutTransition.CHANGING);
            transition.setDuration(550);
            llWidget.setLayoutTransition(transition);

            // For bW = 1080, the row is 248 px tall with its top at 574 px.
            RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(-1, bW * 23 / 100);
            params3.setMargins(0, (int) (53.2f * bW / 100f), 0, 0);
            addView(llWidget, params3);

            vWidget = new View(getContext());
            vWidget.setBackgroundResource(R.drawable.ios_bg_view_setting);
            // Acts only while no panel is open (vClose hidden). It opens the widget panel, fades
            // the other areas and highlights every widget. vClose is read at click time, after the
            // constructor has assigned it.
            vWidget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (vClose.getVisibility() != View.VISIBLE) {
                        if (modeWidget == null) {
                            modeWidget = new WidgetSettingPanel2(ios_ActivityEditTheme.this, iosItemSetting, ViewEdit.this, vClose);
                        }
                        iosBaseMode = modeWidget;
                        modeWidget.show3();
                        updateView(v);
                        for (WidgetItemView widget : arrWidget) {
                            widget.setBgWidget(true);
                        }
                    }
                }
            });
            RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(-1, -1);
            params4.setMargins(tMar, 0, tMar, 0);
            params4.addRule(RelativeLayout.ALIGN_TOP, llWidget.getId());
            params4.addRule(RelativeLayout.ALIGN_BOTTOM, llWidget.getId());
            // Inserted just below llWidget, so the widgets stay clickable above this tap area.
            addView(vWidget, indexOfChild(llWidget), params4);

            vClose = new View(context);
            vClose.setVisibility(View.GONE);
            vClose.setOnClickListener(this::onBackClick);
            // Inserted after vWidget and still below llWidget, so when shown it covers everything
            // but the widget row, and a tap on it acts like Back.
            addView(vClose, indexOfChild(llWidget), new RelativeLayout.LayoutParams(-1, -1));

            viewContent.updateSetting(LauncherUtils.getMinScreenDimension(context), iosItemSetting);

            // Restored widgets go through addWidgetWithType, so the 4-unit check in addWidget is
            // not applied to them.
            if (iosItemSetting.getListWidget() != null && !iosItemSetting.getListWidget().isEmpty()) {
                for (Integer type_widget : iosItemSetting.getListWidget()) {
                    addWidgetWithType(type_widget);
                }
            }

            updateBackground();

            // For bW = 1080, each icon is 129 px square with 21 px padding, 72 px from its side
            // and 154 px above the bottom.
            int w1 = bW * 12 / 100;
            int w2 = bW * 2 / 100;
            ImageView ivAdd = new ImageView(context);
            ivAdd.setPadding(w2, w2, w2, w2);
            ivAdd.setBackgroundResource(R.drawable.ios_sel_im_action);
            ivAdd.setColorFilter(-1);
            ivAdd.setOnClickListener(this::actionClick);
            int m2 = bW / 15;
            int m1 = bW / 7;
            params = RelativeParams.withRule(w1, w1, RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.setMargins(m2, 0, 0, m1);
            addView(ivAdd, params);

            ImageView ivExtra = new ImageView(context);
            ivExtra.setPadding(w2, w2, w2, w2);
            ivExtra.setBackgroundResource(R.drawable.ios_sel_im_action);
            ivExtra.setColorFilter(-1);
            ivExtra.setOnClickListener(this::moreClick);
            RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(w1, w1);
            params5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params5.addRule(RelativeLayout.ALIGN_PARENT_END);
            params5.setMargins(0, 0, m2, m1);
            addView(ivExtra, params5);

            // Types 1 and 5 show only a photo icon, type 3 only a color icon, type 4 an emoji and
            // a color icon, and any other type hides both. Type 5 falls through the inner chain to
            // the photo branch.
            int type2 = iosItemSetting.getType();
            if (type2 != 1) {
                if (type2 == 3) {
                    ivAdd.setImageResource(R.drawable.ios_ic_category_color);
                    ivExtra.setVisibility(GONE);
                    return;
                } else if (type2 == 4) {
                    ivAdd.setImageResource(R.drawable.ios_ic_category_emoji);
                    ivExtra.setImageResource(R.drawable.ios_ic_category_color);
                    return;
                } else if (type2 != 5) {
                    ivAdd.setVisibility(GONE);
                    ivExtra.setVisibility(GONE);
                    return;
                }
            }
            ivAdd.setImageResource(R.drawable.ios_ic_category_photo);
            ivExtra.setVisibility(GONE);
        }

        /**
         * Adds a widget view and the size count without touching the saved list; callers keep
         * iosItemSetting in step themselves.
         */
        private void addWidgetWithType(int type) {
            int size = AppConstants.getLayoutType(type);
            indexWidget += size;
            WidgetItemView widgetItem = new WidgetItemView(getContext());
            widgetItem.setRemoveWidgetResult(this);
            widgetItem.createWidget(type, size, iosItemSetting.getColor());
            // A widget added while a panel is open gets the same highlight as the existing ones.
            widgetItem.setBgWidget(vClose.getVisibility() == View.VISIBLE);
            llWidget.addView(widgetItem, -2, -2);
            arrWidget.add(widgetItem);
        }

        /**
         * Builds a full-width tap area of the given height, inset by mh on both sides at top mTop,
         * and adds it immediately.
         */
        private View makeViewSetting(int height, int mTop, int mh) {
            View v = new View(getContext());
            v.setBackgroundResource(R.drawable.ios_bg_view_setting);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, height);
            params.setMargins(mh, mTop, mh, 0);
            addView(v, params);
            return v;
        }

        /**
         * The JSON goes under the same "data_service" key that onCreate reads, so the caller
         * receives the edited setting in the same format it sent.
         */
        private void onDone() {
            Intent intent = new Intent();
            Log.d("Wallpaper_Issue", " for set chech 'iosItemSetting' is → " +iosItemSetting);

            intent.putExtra("data_service", new Gson().toJson(iosItemSetting));
            setResult(RESULT_OK, intent);
            finish();
        }

        /**
         * Handler for the left bottom icon. Type 1 picks a photo; type 3 opens the color panel;
         * types 4 and 5 create their panel once, record it in iosBaseMode and show it. Other types
         * do nothing.
         */
        public void actionClick(View v) {
            int type = iosItemSetting.getType();
            if (type == 1) {
                LauncherUtils.pickImage(launcherPickPhoto);
            } else if (type == 3) {
                moreClick(v);
            } else if (type == 4) {
                if (modeEmoji == null) {
                    modeEmoji = new EmojiSettingPanel(ios_ActivityEditTheme.this, iosItemSetting, this, vClose);
                }
                iosBaseMode = modeEmoji;
                modeEmoji.show3();
            } else if (type == 5) {
                if (modeShuffle == null) {
                    // The shuffle panel's strip redraws the background after a delete and starts
                    // the same photo pick flow as type 1.
                    modeShuffle = new PhotoShufflePanel(ios_ActivityEditTheme.this, iosItemSetting, this, vClose, new PhotoStripAdapter.PhotoStripListener() {
                        @Override
                        public void onDel(String path) {
                            updateBackground();
                        }

                        @Override
                        public void onPickPhoto() {
                            LauncherUtils.pickImage(launcherPickPhoto);
                        }
                    });
                }
                iosBaseMode = modeShuffle;
                modeShuffle.show3();
            }
        }

        /**
         * Called with the cropped file. Type 1 passes it to addOnlyPath, and type 5 appends it and
         * refreshes the shuffle strip. In both cases the background then redraws. Other types, or
         * a setting without a background item, ignore the photo.
         */
        public void addPathPhoto(String pathPhoto) {
            ios_ItemBackground itemBackground = iosItemSetting.getItemBackground();
            if (itemBackground != null) {
                if (iosItemSetting.getType() == 1) {
                    itemBackground.addOnlyPath(pathPhoto);
                    updateBackground();
                } else if (iosItemSetting.getType() == 5) {
                    itemBackground.addPath(pathPhoto);
                    modeShuffle.refreshPhotos();
                    updateBackground();
                }
            }
        }

        /**
         * Capacity is 4 size units in total. With indexWidget 2, a size 2 widget fits and brings
         * it to 4, while a size 4 widget would make 6, so a toast appears and nothing changes.
         */
        public void addWidget(int type) {
            int size = AppConstants.getLayoutType(type);
            int i = indexWidget;
            if (size + i > 4) {
                Toast.makeText(ios_ActivityEditTheme.this, R.string.full, 0).show();
                return;
            }
            addWidgetWithType(type);
            iosItemSetting.addWidget(type);
        }

        /**
         * Clears widget highlights first in every case. Returns false when no panel is open, so
         * the activity handles Back normally. Otherwise it hides the current panel, fades the
         * three areas back in and consumes the Back.
         */
        public boolean checkBack() {
            for (WidgetItemView widgetItem : arrWidget) {
                widgetItem.setBgWidget(false);
            }
            if (vClose.getVisibility() != View.VISIBLE) {
                return false;
            }
            iosBaseMode.hide();
            vDate.animate().alpha(1f).setDuration(450).start();
            vTime.animate().alpha(1f).setDuration(450).start();
            vWidget.animate().alpha(1f).setDuration(450).start();
            return true;
        }

        /**
         * Pushes the setting's current color to each widget, then refreshes the preview's date
         * text.
         */
        public void colorChange() {
            for (WidgetItemView widgetItem : arrWidget) {
                widgetItem.setColorWidget(iosItemSetting.getColor());
            }
            updateDate();
        }

        public WeatherView getViewAnimBg() {
            return viewAnimBg;
        }

        /**
         * The canceled result is set first. If a panel is open, Back only closes that panel and
         * the activity stays open.
         */
        public void onCancelClick(View v) {
            setResult(RESULT_CANCELED);
            onBackPressed();
        }

        public void onDoneClick(View v) {
            onDone();
        }

        /**
         * Date and time panels are created once and reused. updateView then fades out the areas
         * that were not tapped.
         */
        public void onDateClick(View v) {
            if (modeDate == null) {
                modeDate = new WidgetSettingPanel(ios_ActivityEditTheme.this, iosItemSetting, this, vClose);
            }
            iosBaseMode = modeDate;
            modeDate.show3();
            updateView(v);
        }

        public void onTimeClick(View v) {
            if (modeTime == null) {
                modeTime = new FontSettingPanel(ios_ActivityEditTheme.this, iosItemSetting, this, vClose);
            }
            iosBaseMode = modeTime;
            modeTime.show3();
            updateView(v);
        }

        public void onBackClick(View v) {
            onBackPressed();
        }

        /**
         * Opens the color panel without fading the other areas.
         */
        public void moreClick(View v) {
            if (modeColor == null) {
                modeColor = new ColorSettingPanel(ios_ActivityEditTheme.this, iosItemSetting, this, vClose);
            }
            iosBaseMode = modeColor;
            modeColor.show3();
        }

        /**
         * Called by a widget view when it is removed. This updates the size count, the saved list
         * and arrWidget, and removes the view from the row only if it is still a child.
         */
        @Override
        public void onRemoveWidget(WidgetItemView widgetItem) {
            indexWidget -= AppConstants.getLayoutType(widgetItem.getType());
            iosItemSetting.removeWidget(widgetItem.getType());
            arrWidget.remove(widgetItem);
            if (llWidget.indexOfChild(widgetItem) != -1) {
                llWidget.removeView(widgetItem);
            }
        }

        /**
         * Type 5 with no photos shows the default image. Types other than 4 and 2 show their first
         * photo if any, or else a gradient from arrColor. With neither photos nor colors, imBg
         * keeps what it had.
         */
        public void updateBackground() {
            ios_ItemBackground itemBackground = iosItemSetting.getItemBackground();
            if (itemBackground == null) {
                return;
            }
            if (iosItemSetting.getType() == 5 && itemBackground.getPath().isEmpty()) {
                Glide.with(this).load(R.drawable.ios_im_bg_def).into(imBg);
            } else if (iosItemSetting.getType() != 4 && iosItemSetting.getType() != 2) {
                ArrayList<String> paths = itemBackground.path;
                if (paths != null && !paths.isEmpty()) {
                    Glide.with(this).load(itemBackground.path.get(0)).into(imBg);
                    return;
                }
                ArrayList<Integer> numArr = itemBackground.arrColor;
                if (numArr == null || numArr.isEmpty()) {
                    return;
                }
                imBg.setImageDrawable(LauncherUtils.gradientFromColors(itemBackground.arrColor, itemBackground.radian, itemBackground.angle));
            }
        }

        public void updateDate() {
            viewContent.updateDateText();
        }

        /**
         * Fades out each of the three areas except the tapped one.
         */
        public void updateView(View v) {
            if (v != vDate) {
                vDate.animate().alpha(0f).setDuration(450).start();
            }
            if (v != vTime) {
                vTime.animate().alpha(0f).setDuration(450).start();
            }
            if (v != vWidget) {
                vWidget.animate().alpha(0f).setDuration(450).start();
            }
        }

        /**
         * Redraws both the background and the preview from the current setting.
         */
        public void updateWallpaper() {
            updateBackground();
            viewContent.updateSetting(LauncherUtils.getMinScreenDimension(getContext()), iosItemSetting);
        }
    }

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as the
     * result API requires.
     */
    public final ActivityResultLauncher<Intent> launcherPickPhoto = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public final void onActivityResult(ActivityResult result) {
            ios_ActivityEditTheme.this.onPhotoPicked(result);
        }
    });

    /**
     * Public forwarders into ViewEdit; they assume onCreate got far enough to create it.
     */
    public void addWidget(int type) {
        viewEdit.addWidget(type);
    }

    public void colorChange() {
        viewEdit.colorChange();
    }

    /**
     * -1 is RESULT_OK; a canceled pick or one without data does nothing.
     */
    public void onPhotoPicked(ActivityResult result) {
        if (result.getResultCode() != -1 || result.getData() == null) {
            return;
        }
        // Each crop gets a new timestamped .jpg in the launcher's wallpaper directory, so earlier
        // crops are not overwritten.
        path = LauncherUtils.getWallpaperLockAltDir(this) + "/" + System.currentTimeMillis() + ".jpg";
        int[] savedSizes = SettingsPrefs.getSavedSizes(this);
        try {
            Uri ss = result.getData().getData();
            // The aspect ratio comes from saved sizes 0 and 1, output is capped at 1500 px per
            // side, and request code 3 is what onActivityResult waits for.
            UCrop.of(ss, Uri.fromFile(new File(path))).withAspectRatio(savedSizes[0], savedSizes[1]).withMaxResultSize(1500, 1500).start(ios_ActivityEditTheme.this, 3);
        } catch (Exception unused) {
            // Retry the crop with the MediaStore content URI of the picked image
            Cursor cursor = getContentResolver().query(result.getData().getData(), new String[]{"_id"}, null, null, null);
            if (cursor == null) {
                return;
            }
            if (!cursor.moveToFirst()) {
                cursor.close();
                return;
            }
            // Rebuilds an external-images URI from the first _id column value. If there is no row,
            // nothing is cropped.
            Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
            cursor.close();
            UCrop.of(uri, Uri.fromFile(new File(path))).withAspectRatio(savedSizes[0], savedSizes[1]).withMaxResultSize(1500, 1500).start(ios_ActivityEditTheme.this, 3);
        }
    }

    /**
     * Only a successful crop (code 3) adds the photo, using the path set before the crop started.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 3) {
            viewEdit.addPathPhoto(path);
        }
    }

    /**
     * ViewEdit gets first claim on Back so an open panel closes before the activity does.
     */
    @Override
    public void onBackPressed() {
        if (viewEdit.checkBack()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Restores the pending crop path, lays content under transparent status and navigation bars,
     * parses the setting and builds the editor.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            path = savedInstanceState.getString("crop_path");
        }
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        getWindow().getDecorView().setSystemUiVisibility(flags);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        String dataService = getIntent().getStringExtra("data_service");
        Log.d("Wallpaper_Issue", " Edit Theme get intent value is → " + dataService);

        // Any parse error finishes the activity. A missing or empty extra leaves the setting null
        // and is caught by the next check.
        if (dataService != null && !dataService.isEmpty()) {
            try {
                iosItemSetting = (ios_ItemSetting) new Gson().fromJson(dataService, new TypeToken<ios_ItemSetting>() {
                }.getType());
            } catch (Exception unused) {
                finish();
                return;
            }
        }
        if (iosItemSetting == null) {
            finish();
            return;
        }
        ViewEdit viewUpdate = new ViewEdit(this);
        viewEdit = viewUpdate;
        setContentView(viewUpdate);
    }

    /**
     * Keeps the crop path so a result that arrives after recreation still has its target file.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("crop_path", path);
    }

    /**
     * Gives the weather view, when present, a last updateParticles call before teardown.
     */
    @Override
    public void onDestroy() {
        if (viewEdit != null && viewEdit.getViewAnimBg() != null) {
            viewEdit.getViewAnimBg().updateParticles();
        }
        super.onDestroy();
    }

    /**
     * The weather view's animation runs only while the activity is resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (viewEdit.getViewAnimBg() != null) {
            viewEdit.getViewAnimBg().stopAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (viewEdit.getViewAnimBg() != null) {
            viewEdit.getViewAnimBg().startAnimation();
        }
    }

    /**
     * More forwarders, kept public for code outside ViewEdit.
     */
    public void updateDate() {
        viewEdit.updateDate();
    }

    public void updateWallpaper() {
        viewEdit.updateWallpaper();
    }
}
