/*
 * Builds a wallpaper settings screen entirely in code: a ConstraintLayout holds the settings
 * panel, a dim shade and a wallpaper chooser that slides in and out by swapping two ConstraintSets
 * under an animated transition. On creation it reloads weather if the saved weather time is stale.
 * It checks location and internet first, then shows a loading dialog, fetches the location and
 * hands results to handleWeatherMessage through a Handler. The inner ViewSettingWallpaper lists
 * saved wallpaper settings; new or edited items go to ios_ActivityEditTheme as JSON, come back
 * through handleWallpaperResult and reach addNewWallpaper, which saves the list and restarts
 * ios_ServiceControl when the selected wallpaper changed. The list is shared with a background
 * file-cleanup thread under synchronized blocks.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_ui.theme_setting;

import app.ads.InterstitialAds;
import app.adapter.WallpaperAdapter;
import app.adapter.WallpaperItemListener;
import app.network.DataCloseListener;
import app.picker2.WallpaperChooseListener;
import app.picker2.WallpaperChooserView;
import app.prefs.LauncherUtils;
import app.prefs.ResultCallback;
import app.prefs.SettingsPrefs;
import app.launcher.widget.ItemLabelView;
import dialogs.ActionListener;
import dialogs.ConfirmDialog;
import dialogs.LoadingDialog;
import dialogs.LockScreenDialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.transition.ChangeBounds;
import android.transition.Fade;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import scroll.ScrollBinder;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextB;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemSetting;
import ios.laucherforandroid.ioslauncherforandroid.ios16_service.ios_ServiceControl;
import ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item.ItemWeather;

import network.AppUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import weather.WeatherLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

public class ios_ActivitySettingWallpaper extends AppCompatActivity {
    // Dialog hiển thị khi tải thời tiết
    private LoadingDialog dialogLoad;
    /**
     * Saved sizes from SettingsPrefs; element 2 is added as a top offset both to the back button's
     * margin and to the chooser's top margin, because the window is laid out behind the status
     * bar.
     */
    private int[] topInsets;
    private ConstraintLayout viewMain;
    private ViewSettingWallpaper viewSettingWallpaper;
    /**
     * True while the chooser is on screen; onKeyDown reads it to decide whether the back key
     * closes the chooser or leaves the screen.
     */
    private boolean isShowViewAdd;
    /**
     * setDefault parks the chooser below the parent's bottom edge with the shade gone; setShowAdd
     * pins it inside the parent with the shade visible.
     */
    private ConstraintSet setShowAdd, setDefault;

    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is drawn behind transparent system bars with dark icons; the light navigation
        // bar flag exists only from Android O, so older versions get the other three flags.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        getWindow().getDecorView().setSystemUiVisibility(flags);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        topInsets = SettingsPrefs.getSavedSizes(this);

        // View chính
        viewMain = new ConstraintLayout(this);
        viewSettingWallpaper = new ViewSettingWallpaper(this);
        // Ids are needed so the ConstraintSets can refer to each child; 5464, 5465 and 5466 must
        // stay distinct.
        viewSettingWallpaper.setId(5464);
        // A size of 0 x 0 in a ConstraintLayout means match constraints, so each child takes its
        // size from the connections set below.
        viewMain.addView(viewSettingWallpaper, 0, 0);


        //shade view add
        View shade = new View(this);
        shade.setId(5466);
        shade.setBackgroundColor(Color.parseColor("#60000000"));
        // Added after the settings view so it draws above it; the chooser is added last so it
        // draws above the shade.
        viewMain.addView(shade, 0, 0);


        //View choose wallpaper
        WallpaperChooserView viewAddNewWallpaper = new WallpaperChooserView(this);
        viewAddNewWallpaper.setId(5465);
        viewAddNewWallpaper.setChooseWallpaperResult(chooseWallpaperResult);
        viewMain.addView(viewAddNewWallpaper, 0, 0);


        // constraint default, show and hide

        ConstraintSet cs = new ConstraintSet();
        // Cloning must come after all three children are added, or the set would not know them.
        cs.clone(viewMain);
        // setting id root
        cs.connect(viewSettingWallpaper.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        cs.connect(viewSettingWallpaper.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        cs.connect(viewSettingWallpaper.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        cs.connect(viewSettingWallpaper.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);

        cs.connect(shade.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        cs.connect(shade.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        cs.connect(shade.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        cs.connect(shade.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        setDefault = new ConstraintSet();
        setShowAdd = new ConstraintSet();
        // Both sets start from the same base, so they differ only in the chooser's position and
        // the shade's visibility.
        setDefault.clone(cs);

        setShowAdd.clone(cs);

        setDefault.connect(viewAddNewWallpaper.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        setDefault.connect(viewAddNewWallpaper.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        // Tying the chooser's top to the parent's bottom places it just off screen.
        setDefault.connect(viewAddNewWallpaper.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);

        setDefault.setVisibility(shade.getId(), View.GONE);

        setShowAdd.connect(viewAddNewWallpaper.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        setShowAdd.connect(viewAddNewWallpaper.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        setShowAdd.connect(viewAddNewWallpaper.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        // Integer division: with a minimum screen dimension of 1080 and a top inset of 80, the top
        // margin is 1080 / 15 + 80 = 72 + 80 = 152 px.
        setShowAdd.connect(viewAddNewWallpaper.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, LauncherUtils.getMinScreenDimension(this) / 15 + topInsets[2]);

        setShowAdd.setVisibility(shade.getId(), View.VISIBLE);


        // Applied before setContentView so the first frame already shows the chooser hidden and
        // the shade gone.
        setDefault.applyTo(viewMain);
        // view main
        setContentView(viewMain);
        // Kiểm tra lần gần nhất tải thời tiết
        long lastLoadTime = SettingsPrefs.getWeatherTime(this);
        // Today's day and hour are read before setTimeInMillis overwrites the calendar with the
        // saved time, so the order of these lines matters; lastDay and lastHour hold the current
        // values.
        Calendar calendar = Calendar.getInstance();
        int lastDay = calendar.get(Calendar.DAY_OF_YEAR);  // Hôm nay
        int lastHour = calendar.get(Calendar.HOUR_OF_DAY); // Giờ hiện tại
        calendar.setTimeInMillis(lastLoadTime);            // Dữ liệu thời gian trước đó


        // Nếu cách lần tải trước > 200s hoặc khác ngày hoặc khác giờ → tải lại
        if (Math.abs(System.currentTimeMillis() - lastLoadTime) > 20000 * 10 || lastDay != calendar.get(Calendar.DAY_OF_YEAR)  || Math.abs(lastHour - calendar.get(Calendar.HOUR_OF_DAY)) >= 1) {
            loadWeather();
        }
    }


    // hiển thị dialog xin cấp quyền không thành công
    private void showDialogStatus(int title, int content){
        // Try again reruns loadWeather; cancelling closes the whole activity.
        new ConfirmDialog(this, title, content, R.string.try_again, new ActionListener() {
            @Override
            public void onAction() {
                loadWeather();
            }

            @Override
            public void onCancel() {
                finish();
            }
        }).show();
    }
    /**
     * Each failed check shows a dialog and returns before dialogLoad is created, so dialogLoad
     * stays null if no load has ever started.
     */
    public void loadWeather() {
        if (!LauncherUtils.isLocationEnabled(this)){
            showDialogStatus(R.string.turn_on_location, R.string.error_location);
            return;
        }
        if (!AppUtils.isInternetAvailable(this)){
            showDialogStatus(R.string.no_internet, R.string.error_internet);
            return;
        }
        // A new non-cancelable dialog per call, so the user cannot dismiss it while the fetch
        // runs; it is closed by onShowError or handleWeatherMessage.
        dialogLoad = new LoadingDialog(this, getString(R.string.load_weather));
        dialogLoad.setCancelable(false);
        dialogLoad.show();
        LauncherUtils.getLocation(this, new ResultCallback() {
            @Override
            public void onResult(String[] locations) {
                // lấy location rồi lấy thời tiết
                String lat = locations[0];
                String lng = locations[1];
                String name = LauncherUtils.getCityName(ios_ActivitySettingWallpaper.this, lat, lng);
                // tải thời tiết, kết quả trả về qua handler
                WeatherLoader.loadWeatherAsync(ios_ActivitySettingWallpaper.this, lat, lng, name, new Handler(ios_ActivitySettingWallpaper.this::handleWeatherMessage));
            }

            @Override
            public void onShowError() {
                // lỗi: ẩn dialog và báo lỗi
                if (dialogLoad.isShowing())
                    dialogLoad.cancel();
                LauncherUtils.showToast(ios_ActivitySettingWallpaper.this, R.string.error);
            }
        });
    }

    // bắt kết quả chọn theme
    public void handleWallpaperResult(ActivityResult result) {
        // Cancelled edits or results without data change nothing.
        if (result.getResultCode() != RESULT_OK || result.getData() == null) {
            return;
        }
        // Same extra key that newOrEditWallpaper uses to send the item out.
        String json = result.getData().getStringExtra("data_service");
        if (json == null || json.isEmpty()) {
            return;
        }
        try {
            // A parse failure falls to the catch below and is only logged; the list stays as it
            // was.
            ios_ItemSetting iosItemSetting = new Gson().fromJson(json, new TypeToken<ios_ItemSetting>() {
            }.getType());
            // quảng cáo khi lưu
            InterstitialAds.showAdWithCallback(this, new DataCloseListener() {
                @Override
                public void onDataClose() {
                    // thêm mới hoặc cập nhật theme trong danh sách
                    if (iosItemSetting != null) {
                        viewSettingWallpaper.addNewWallpaper(iosItemSetting);
                    }
                }
            });
        } catch (Exception e) {
            Log.d("Wallpaper_Issue", " Act setting wall line → 285 get exception is → " + e);
        }
    }

    // bắt kết quả load thời tiết
    public boolean handleWeatherMessage(Message msg) {
        // tránh lỗi khi đang tải bị thoát acitity
        if (isDestroyed() || isFinishing() || isChangingConfigurations()) return true;
        // lấy kết quả xong
        if (msg.what == 1) {
            // what == 1 carries an ItemWeather in obj; it is saved only when present.
            ItemWeather weatherInfo = (ItemWeather) msg.obj;
            if (weatherInfo != null) {
                SettingsPrefs.saveWeather(this, weatherInfo);
            }
        }
        // 1 is the result; WeatherLoader's failures (3: no key list, 5: every key failed) close
        // the dialog too.
        if (dialogLoad.isShowing()) {
            dialogLoad.cancel();
        }
        // Every message is treated as handled, whatever its what value.
        return true;
    }



    // widget view setting wallpaper
    public class ViewSettingWallpaper extends RelativeLayout implements WallpaperItemListener {
        /**
         * The wallpaper list loaded from SettingsPrefs; it is also read by the cleanup thread, so
         * every add or remove runs inside synchronized(arrTheme), followed by an adapter notify
         * and SettingsPrefs.setSettings.
         */
        private final ArrayList<ios_ItemSetting> arrTheme;
        /**
         * Id of the wallpaper in use: it cannot be deleted, and changing it or editing that item
         * restarts the service.
         */
        private int idWallpaperChoose;
        //view con
        private final RecyclerView rvCurrent;
        private final WallpaperAdapter adapterPreviewTheme;
        private final VideoView vPreview;

        @SuppressLint("ResourceType")
        public ViewSettingWallpaper(Context context) {
            super(context);
            // lấy theme đã chọn, giá trị của id gốc
            idWallpaperChoose = SettingsPrefs.getThemeChoose(context);
            int screenSize = LauncherUtils.getMinScreenDimension(context);
            // Sizes scale with the smaller screen side: at 1080 px, pad is 10 and sizeCommon is
            // 108.
            int pad = screenSize / 100;
            int sizeCommon = screenSize / 10;

            // nút back
            ImageView ivBack = new ImageView(context);
            ivBack.setPadding(pad, pad, pad, pad);
            // Id 100 is the anchor for the RelativeLayout rules of the title and the scroll view.
            ivBack.setId(100);
            ivBack.setOnClickListener(this::onBackClicked);
            ivBack.setImageResource(R.drawable.ios_ic_back_black);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(sizeCommon, sizeCommon);
            // The top margin keeps the back button clear of the status bar area the window draws
            // under.
            params.setMargins(0, topInsets[2] + pad, 0, pad);
            addView(ivBack, params);
            // tiêu đề

            TextView tvTitle = new ios_TextB(context);
            tvTitle.setText(R.string.wallpaper);
            tvTitle.setTextColor(Color.parseColor("#121212"));
            tvTitle.setGravity(Gravity.CENTER_VERTICAL);
            // Text size is 4.3% of the smaller side in pixels, e.g. 1080 gives 46.44 px.
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (4.3f * screenSize) / 100f);
            LayoutParams lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            // Aligning top and bottom to the back button centres the title vertically on it, while
            // CENTER_HORIZONTAL centres it across the screen.
            lp1.addRule(ALIGN_BOTTOM, ivBack.getId());
            lp1.addRule(ALIGN_TOP, ivBack.getId());
            lp1.addRule(CENTER_HORIZONTAL);
            addView(tvTitle, lp1);

            // scrollview nội dụng
            ScrollView scrollView = new ScrollView(context);
            ScrollBinder.bind(scrollView);
            // fillViewport lets the content stretch to the screen height, so the weighted spacer
            // further down can take up the leftover space.
            scrollView.setFillViewport(true);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            lp.addRule(BELOW, ivBack.getId());
            addView(scrollView, lp);

            // linearlayout nội dung
            LinearLayout viewContent = new LinearLayout(context);
            viewContent.setBackgroundColor(Color.WHITE);
            viewContent.setGravity(Gravity.CENTER_HORIZONTAL);
            viewContent.setId(101);
            viewContent.setOrientation(LinearLayout.VERTICAL);
            scrollView.addView(viewContent, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            viewContent.addView(makeDivider(), LayoutParams.MATCH_PARENT, 1);

            // title
            TextView tvTitleTheme = new ItemLabelView(context);
            tvTitleTheme.setText(R.string.my_wallpaper);
            tvTitleTheme.setPadding(0, pad * 3, 0, pad * 2);
            tvTitleTheme.setTextSize(TypedValue.COMPLEX_UNIT_PX, (4.0f * screenSize) / 100f);
            tvTitleTheme.setTextColor(Color.parseColor("#a2a2a2"));
            viewContent.addView(tvTitleTheme, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            // item theme
            arrTheme = SettingsPrefs.getSettings(context);
            rvCurrent = new RecyclerView(context);
            rvCurrent.setId(101);
            adapterPreviewTheme = new WallpaperAdapter(context, arrTheme, idWallpaperChoose, this);
            rvCurrent.setAdapter(adapterPreviewTheme);
            rvCurrent.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            rvCurrent.setHasFixedSize(true);
            LinearLayout.LayoutParams paramsRvCurrent = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // 4% of the smaller side, e.g. 1080 / 25 = 43 px.
            int padSmall = screenSize / 25;
            paramsRvCurrent.setMargins(0, 0, 0, padSmall);
            viewContent.addView(rvCurrent, paramsRvCurrent);


            // view add theme
            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
            params3.setMargins(padSmall, 0, padSmall, 0);
            viewContent.addView(makeDivider(), params3);

            LinearLayout layoutAdd = new LinearLayout(context);
            // Tapping the row shows an ad first, then slides the chooser in.
            layoutAdd.setOnClickListener(this::addNewTheme);
            layoutAdd.setOrientation(LinearLayout.HORIZONTAL);
            layoutAdd.setGravity(Gravity.CENTER_VERTICAL);
            int sizeAdd = screenSize / 20;
            layoutAdd.setPadding(sizeAdd, 0, sizeAdd, 0);
            // Row height is 13% of the smaller side, e.g. 140 px at 1080.
            viewContent.addView(layoutAdd, LayoutParams.MATCH_PARENT, (screenSize * 13) / 100);


            ImageView ivAdd = new ImageView(context);
            ivAdd.setImageResource(R.drawable.ios_ic_add_new_theme);
            layoutAdd.addView(ivAdd, sizeAdd, sizeAdd);

            TextView tvAdd = new ios_TextM(context);
            tvAdd.setTextColor(Color.parseColor("#3478f6"));
            tvAdd.setTextSize(TypedValue.COMPLEX_UNIT_PX, (4.0f * screenSize) / 100f);
            tvAdd.setText(R.string.add_new_wallpaper);
            tvAdd.setPadding(pad * 2, 0, pad * 2, 0);
            layoutAdd.addView(tvAdd, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            viewContent.addView(makeDivider(), LayoutParams.MATCH_PARENT, 1);

            // khoảng cách
            View viewSpace = new View(context);
            viewSpace.setBackgroundColor(getResources().getColor(R.color.color_bg_main));
            viewContent.addView(viewSpace, LayoutParams.MATCH_PARENT, sizeCommon);
            viewContent.addView(makeDivider(), LayoutParams.MATCH_PARENT, 1);


            // video review
            RelativeLayout viewPreview = new RelativeLayout(context);
            viewPreview.setBackgroundColor(Color.parseColor("#e3e3e9"));
            viewContent.addView(viewPreview, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            int sizePreview = (screenSize * 14) / 100;
            vPreview = new VideoView(context);
            vPreview.setId(120);
            // Height is width * 320 / 153 in integer math: at 1080, width 151 gives 48320 / 153 =
            // 315 px.
            LayoutParams params5 = new LayoutParams(sizePreview, (sizePreview * 320) / 153);
            params5.setMargins(sizeAdd, sizeAdd, sizeCommon, sizeAdd);
            params5.addRule(ALIGN_PARENT_END);
            viewPreview.addView(vPreview, params5);

            TextView tvTitlePreview = new ios_TextB(context);
            tvTitlePreview.setId(121);
            tvTitlePreview.setTextColor(Color.parseColor("#121212"));
            tvTitlePreview.setTextSize(TypedValue.COMPLEX_UNIT_PX, (3.4f * screenSize) / 100f);
            tvTitlePreview.setText(R.string.title_preview);
            LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // START_OF keeps both preview texts beside the video instead of under it.
            params1.addRule(START_OF, vPreview.getId());
            params1.setMargins(padSmall, padSmall, 0, pad);
            viewPreview.addView(tvTitlePreview, params1);

            TextView tvContentPreview = new ios_TextM(context);
            tvContentPreview.setTextColor(Color.parseColor("#8e8e92"));
            tvContentPreview.setTextSize(TypedValue.COMPLEX_UNIT_PX, (3.4f * screenSize) / 100f);
            tvContentPreview.setText(R.string.content_preview);
            LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params2.addRule(START_OF, vPreview.getId());
            params2.addRule(BELOW, tvTitlePreview.getId());
            params2.setMargins(padSmall, 0, 0, padSmall);
            viewPreview.addView(tvContentPreview, params2);
            viewContent.addView(makeDivider(), LayoutParams.MATCH_PARENT, 1);

            // khoảng cách sau ảnh preview
            View viewSpace1 = new View(context);
            viewSpace1.setBackgroundColor(getResources().getColor(R.color.color_bg_main));
            // Zero height with weight 1 makes this spacer absorb whatever vertical space the rows
            // above leave.
            viewContent.addView(viewSpace1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));

            // video xem trước
            vPreview.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.ios_video_preview));
            vPreview.setOnPreparedListener(mp -> mp.setLooping(true));

            // xoá những ảnh wallpaper trong cache không dùng
            checkWallpaperCache();

            // khung hiển thị quảng cáo
            int sizeMarginAds = sizeCommon / 25;
            FrameLayout frameLayout = new FrameLayout(context);

            FrameLayout.LayoutParams paramIcon = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            paramIcon.setMargins(sizeMarginAds, sizeMarginAds, sizeMarginAds, sizeMarginAds);
            viewContent.addView(frameLayout, paramIcon);
            InterstitialAds.showAdInLayout(getContext(), frameLayout, null, true);
        }

        // xoá những item nền không cần thiết
        private void checkWallpaperCache() {
            // xoá chạy nền để không làm đứng giao diện
            new Thread(this::deleteUnusedWallpaperFiles).start();
        }


        // tạo đường ngăn cách màu xám nhạt
        private View makeDivider() {
            // No size is set here; each caller gives the divider a height of 1 px.
            View v = new View(getContext());
            v.setBackgroundColor(Color.parseColor("#a2a2a2"));
            return v;
        }

        public void onBackClicked(View v) {
            // Goes straight to onBackPressed, so this button skips the ad that onKeyDown shows for
            // the back key.
            onBackPressed();
        }

        public void addNewTheme(View v) {
            InterstitialAds.showAdWithCallback(getContext(), ios_ActivitySettingWallpaper.this::showViewChooseWallpaper);
        }

        // khởi chạy service
        public void updateService() {
            // Starts ios_ServiceControl with the data_id_notification extra set to 166; called
            // after a selection change or an edit to the selected item.
            Intent intent = new Intent(ios_ActivitySettingWallpaper.this, ios_ServiceControl.class);
            intent.putExtra("data_id_notification", 166);
            startService(intent);
        }


        public void addNewWallpaper(ios_ItemSetting iosItemSetting) {
            // An id of -1 marks a new item: it gets the highest existing id plus one, e.g. ids 0,
            // 2, 5 give 6, and an empty list gives 0.
            if (iosItemSetting.getId() == -1) {
                int maxId = -1;
                for (ios_ItemSetting item : arrTheme) {
                    if (item.getId() > maxId) {
                        maxId = item.getId();
                    }
                }
                maxId += 1;
                iosItemSetting.setId(maxId);
                // Only the add is locked; the id scan above reads the list unlocked on the UI
                // thread.
                synchronized (arrTheme) {
                    arrTheme.add(iosItemSetting);
                }
                adapterPreviewTheme.notifyItemInserted(arrTheme.size() - 1);
                rvCurrent.scrollToPosition(arrTheme.size() - 1);
            } else {
                for (ios_ItemSetting setting : arrTheme) {
                    if (setting.getId() == iosItemSetting.getId()) {
                        // Removing and reinserting at the same index keeps the item's position;
                        // the break ends the for-each right after the list changed, since
                        // continuing would iterate a modified list.
                        int index = arrTheme.indexOf(setting);
                        synchronized (arrTheme) {
                            arrTheme.remove(setting);
                            arrTheme.add(index, iosItemSetting);
                        }
                        adapterPreviewTheme.notifyItemChanged(index);
                        break;
                    }
                }
            }
            // Saved whether or not anything matched, so an edited item whose id is not in the list
            // leaves the list unchanged.
            SettingsPrefs.setSettings(getContext(), arrTheme);
            Log.d("Add_Wallpaper_Issue", " line → 562, idWallpaperChoose is → " + idWallpaperChoose + "  iosItemSetting.getId() → " + iosItemSetting.getId());
            // Only an edit to the wallpaper in use restarts the service.
            if (idWallpaperChoose == iosItemSetting.getId()) {
                Log.d("Add_Wallpaper_Issue", " line → 564, ");
                updateService();
                Log.d("Add_Wallpaper_Issue", " line → 566, ");
            }
        }

        // chọn xoá các ảnh không cần thiết
        public void deleteUnusedWallpaperFiles() {
            String appDir = LauncherUtils.getWallpaperLockAltDir(getContext());
            File dir = new File(appDir);
            String[] files = dir.list();
            // File.list returns null when the path is not a readable directory; null or no files
            // means nothing to clean.
            if (files == null || files.length == 0)
                return; // nào dir rỗng thì bỏ qua
            // A file is kept when any item passing the filter has a background path containing the
            // file name as a substring; otherwise it is deleted.
            for (String fileName : files) {
                boolean isCanDeleteFile = true;
                synchronized (arrTheme) {
                outerLoop:
                for (ios_ItemSetting item : arrTheme) {
                    // && binds tighter than ||, so an item is skipped when its background or path
                    // list is missing or empty, or when its type is neither 5 nor 1.
                    if (item.getItemBackground() == null || item.getItemBackground().path == null || item.getItemBackground().path.isEmpty() || item.getType() != 5 && item.getType() != 1)
                        continue; // bỏ qua item không có ảnh hoặc có type khác 5 và 1
                    boolean isCanKeep = false; //check path có chứa file không
                    for (String path : item.getItemBackground().path) {
                        if (path.contains(fileName)) {
                            isCanKeep = true;
                            isCanDeleteFile = false; // ko xoá nếu có giữ file
                            break;
                        }
                    }
                    // Once one item keeps the file, the remaining items need not be checked.
                    if (isCanKeep) break outerLoop; // ko check tới nếu đẫ giữu file
                }
                }
                // xoá file nếu không item nào dùng
                if (isCanDeleteFile) {
                    // The boolean result of delete is ignored, so a file that fails to delete just
                    // stays.
                    new File(appDir + "/" + fileName).delete();
                }
            }
        }


        /**
         * Called from the activity's onPause so the looping preview stops while hidden.
         */
        public void onPause() {
            vPreview.pause();
        }

        /**
         * Called from the activity's onResume, which also starts the preview the first time the
         * screen shows.
         */
        public void onResume() {
            vPreview.start();
        }


        @Override
        public void onItemClick(ios_ItemSetting iosItemSetting) {
            // The dialog offers edit or use for the tapped item.
            new LockScreenDialog(getContext(), new LockScreenDialog.LockScreenListener() {
                @Override
                public void onEdit() {
                    Log.d("Wallpaper_Issue", " on EDITTTT wallpaper ");
                    // Editing reuses the chooser listener, so the item goes to
                    // ios_ActivityEditTheme with its own id and comes back to replace itself in
                    // addNewWallpaper.
                    chooseWallpaperResult.onNewWallpaper(iosItemSetting);
                }

                @Override
                public void onUse() {
                    // After the ad closes, the selection is stored in the field, the adapter
                    // highlight and SettingsPrefs, and then the service restarts.
                    InterstitialAds.showAdWithCallback(ios_ActivitySettingWallpaper.this, new DataCloseListener() {
                        @Override
                        public void onDataClose() {
                            idWallpaperChoose = iosItemSetting.getId();
                            adapterPreviewTheme.selectWallpaper(idWallpaperChoose);
                            SettingsPrefs.setThemeChoose(ios_ActivitySettingWallpaper.this, idWallpaperChoose);
                            updateService();
                        }
                    });
                }
            }).show();
        }

        @Override
        public void onDeleteWallpaper(ios_ItemSetting iosItemSetting) {
            // Deleting the wallpaper in use is ignored without any message.
            if (iosItemSetting.getId() != idWallpaperChoose) {
                new ConfirmDialog(getContext(), R.string.delete, R.string.delete_content, R.string.delete, new ActionListener() {
                    @Override
                    public void onAction() {
                        // The index is taken before removal because notifyItemRemoved needs the
                        // old position; the files are not removed now but by the cleanup run when
                        // this view is next built.
                        int index = arrTheme.indexOf(iosItemSetting);
                        synchronized (arrTheme) {
                            arrTheme.remove(iosItemSetting);
                        }
                        adapterPreviewTheme.notifyItemRemoved(index);
                        SettingsPrefs.setSettings(getContext(), arrTheme);
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
            }
        }
    }


    /**
     * Shared by the chooser view and onItemClick: onClose slides the chooser away, and
     * onNewWallpaper opens the edit screen.
     */
    private final WallpaperChooseListener chooseWallpaperResult = new WallpaperChooseListener() {
        @Override
        public void onClose() {
            isShowViewAdd = false;
            // The transition must begin before applyTo so the constraint change is animated, not
            // applied at once.
            setupAnimation();
            setDefault.applyTo(viewMain);
        }

        @Override
        public void onNewWallpaper(ios_ItemSetting iosItemSetting) {
            Log.d("Wallpaper_Issue", " setting wallpaper → choose wallpaper ");
            newOrEditWallpaper(iosItemSetting);
        }
    };

    /**
     * Fade and bounds changes both run for 1000 ms with a decelerate factor of 3, so the shade
     * fades while the chooser slides.
     */
    public void setupAnimation() {
        Fade fade = new Fade();
        fade.setInterpolator(new DecelerateInterpolator(3f));
        fade.setDuration(1000);
        ChangeBounds changeBounds = new ChangeBounds();
        changeBounds.setInterpolator(new DecelerateInterpolator(3f));
        changeBounds.setDuration(1000);
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition(fade);
        transitionSet.addTransition(changeBounds);
        TransitionManager.beginDelayedTransition(viewMain, transitionSet);
    }

    // mở màn hình tạo hoặc sửa wallpaper
    public void newOrEditWallpaper(ios_ItemSetting iosItemSetting) {
        Intent intent = new Intent(this, ios_ActivityEditTheme.class);
        intent.putExtra("data_service", new Gson().toJson(iosItemSetting));
        // launcherWallpaper is registered in a field initializer, which runs before the activity
        // is started, as registerForActivityResult requires.
        launcherWallpaper.launch(intent);
    }

    // chờ kết quả trả về từ màn hình sửa theme
    public final ActivityResultLauncher<Intent> launcherWallpaper =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::handleWallpaperResult);

    public void showViewChooseWallpaper() {
        isShowViewAdd = true;
        setupAnimation();
        setShowAdd.applyTo(viewMain);

    }


    @Override
    public void onDestroy() {
        // ẩn dialog đang tải
        if (dialogLoad != null && dialogLoad.isShowing()) {
            dialogLoad.cancel();
        }
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the chooser when it is open, and otherwise shows an ad and then leaves;
        // volume keys go to the system, and every other key is consumed by returning true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isShowViewAdd){
                chooseWallpaperResult.onClose();
            }
            else {
                InterstitialAds.showAdWithCallback(this, new DataCloseListener() {
                    @Override
                    public void onDataClose() {
                        onBackPressed();
                    }
                });
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public void onPause() {
        viewSettingWallpaper.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        viewSettingWallpaper.onResume();
        super.onResume();
    }
}
