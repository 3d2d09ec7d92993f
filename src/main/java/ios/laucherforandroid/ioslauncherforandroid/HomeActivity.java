/*
 * Runs the home screen: it builds a HomeLayout inside a full-screen RelativeLayout, hands it a
 * WidgetHostListener, and then serves as the bridge between that layout and the system. System and
 * in-app broadcasts about packages, wallpaper, screen state, time, settings and notification
 * badges are routed into HomeLayout calls. App widget binding and configuration, image picking
 * with UCrop cropping, and a chained download of animation packs all run through
 * startActivityForResult or listener callbacks. The state that links these steps lives in public
 * fields: cropSize, layoutMode, imagePath and downloadIndex. Each flow's later step reads them, so
 * the field must be set before the step that starts the flow.
 */
package ios.laucherforandroid.ioslauncherforandroid;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.yalantis.ucrop.UCrop;

import dialogs.LoadingDialog;
import app.home.HomeLayout;
import app.home.WidgetHostListener;
import app.launcher.icon.AppWidgetItemView;
import app.widget.picker.WidgetPickerPanel;
import app.main.HomeItemsCallback;
import app.prefs.AppActions;
import app.prefs.LauncherUtils;
import app.prefs.PermissionChecks;
import app.prefs.SettingsPrefs;
import app.widget2.CustomWidgetHost;
import app.widget2.TouchWidgetView;

import ios.laucherforandroid.ioslauncherforandroid.ios16_broadcast.ios_InstallShortcutReceiver;
import ios.laucherforandroid.ioslauncherforandroid.ios16_broadcast.ios_UninstallShortcutReceiver;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemCountNotification;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemDownload;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetSystemIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_service.ios_FileDownloadService;
import ios.laucherforandroid.ioslauncherforandroid.ios16_service.ios_ServiceControl;

import java.io.File;
import java.util.ArrayList;

public class HomeActivity extends AppCompatActivity {

    /**
     * cropSize is stored before the image picker opens and read when the pick result arrives.
     * layoutMode is set through onSetIcon and checked for request 52. downloadIndex is the
     * position in the current download list.
     */
    public int layoutMode, cropSize, downloadIndex;
    /**
     * resumed tracks onResume/onPause and decides whether screen-off enters edit mode;
     * launcherReady gates timer-driven refreshes and is set true in onCreate.
     */
    public boolean launcherReady, resumed;
    public HomeLayout launcherView;
    public LoadingDialog progressDialog;
    public String imagePath;
    public ios_InstallShortcutReceiver installShortcutReceiver;
    public ios_UninstallShortcutReceiver uninstallShortcutReceiver;
    public AppWidgetManager appWidgetManager;
    public CustomWidgetHost appWidgetHost;
    public Handler handler;
    /**
     * Posted with a 300 ms delay in onPause and removed in onResume. A pause shorter than that,
     * for example 100 ms, never turns editing off.
     */
    public final Runnable pauseRunnable = () -> launcherView.setEditing(false);

    public final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The data's scheme-specific part is the package name. EXTRA_REPLACING tells an update
            // apart from a fresh install or a real removal.
            if (action != null && launcherView != null && !isDestroyed()) {
                String packages = intent.getData().getSchemeSpecificPart();
                boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
                // PACKAGE_CHANGED is ignored. During an update, the REMOVED broadcast with
                // replacing=true is skipped, and the ADDED broadcast that follows with
                // replacing=true refreshes the app. A plain install adds it and a plain uninstall
                // removes it.
                if (!Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
                    if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                        if (!replacing) {
                            launcherView.removeAppByPackage(packages);
                        }
                    } else if (!replacing) {
                        launcherView.addAppByPackage(packages);
                    } else {
                        launcherView.updateApp(packages);
                    }
                }
            }
        }
    };

    /**
     * The host id 111 identifies this host's widgets to the system's widget service. Ids allocated
     * under it are tied to that number, so changing it would lose track of widgets already placed.
     */
    public final void initWidgetHost() {
        appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
        appWidgetHost = new CustomWidgetHost(getApplicationContext(), 111);
    }

    /**
     * Providers with a configure activity get launched with request 51, and only that result
     * assigns the id to the layout. Otherwise the id is assigned at once. If the launch is refused
     * with a SecurityException, only a toast is shown and the id is not assigned.
     */
    public void configureWidget(AppCompatActivity activity, int appWidgetId, AppWidgetProviderInfo appWidgetInfo) {
        if (appWidgetInfo.configure != null) {
            try {
                Intent configIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
                configIntent.setComponent(appWidgetInfo.configure);
                configIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                activity.startActivityForResult(configIntent, 51);
            } catch (SecurityException e) {
                Toast.makeText(activity, R.string.error_widget, Toast.LENGTH_SHORT).show();
            }
        } else launcherView.setWidgetId(appWidgetId);
    }

    /**
     * Callbacks from HomeLayout; it is attached in onCreate before loadApps, so callbacks raised
     * while loading reach it.
     */
    public final WidgetHostListener launcherListener = new WidgetHostListener() {
        @Override
        public void onRemoved(int state) {
        }

        @Override
        public void onItemPicked(int size) {
            // Remembers the requested widget size so the crop step for request 3 can choose its
            // aspect ratio and limit.
            cropSize = size;
            pickImage(3);
        }

        @Override
        public void showPanel(WidgetPickerPanel layout) {
            // Offers every installed widget provider the manager reports, for all profiles it
            // returns.
            layout.open(launcherView, appWidgetManager.getInstalledProviders());
        }

        @Override
        public void bindSystemWidget(AppWidgetProviderInfo provider) {
            if (appWidgetHost != null) {
                // A fresh id is allocated for each pick. If silent binding is not permitted, the
                // system bind dialog gets request 50. Its result reaches configureWidget through
                // onActivityResult, and a cancel there deletes the id again.
                int appWidgetId = appWidgetHost.allocateAppWidgetId();
                if (!appWidgetManager.bindAppWidgetIdIfAllowed(appWidgetId, provider.provider)) {
                    Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND);
                    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, provider.provider);
                    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER_PROFILE, provider.getProfile());
                    startActivityForResult(intent, 50);
                } else {
                    AppWidgetProviderInfo appWidgetInfo = appWidgetManager.getAppWidgetInfo(appWidgetId);
                    configureWidget(HomeActivity.this, appWidgetId, appWidgetInfo);
                }
            }
        }

        @Override
        public void onItemSelected(AppWidgetItemView view) {
            if (appWidgetHost != null) {
                // The stored id of the placed item is cast to int to look up the bound provider
                // and create its host view.
                int appWidgetId = (int) ((ios_ios_ItemWidgetSystemIos) view.getApps()).getId();
                AppWidgetProviderInfo appWidgetInfo = appWidgetManager.getAppWidgetInfo(appWidgetId);
                try {
                    TouchWidgetView hostView = (TouchWidgetView) appWidgetHost.createView(getApplicationContext(), appWidgetId, appWidgetInfo);
                    hostView.setAppWidget(appWidgetId, appWidgetInfo);
                    view.attachWidgetHost(hostView);
                    // The widget is told its size range. The maximum is the icon cell size, and
                    // the minimum is a quarter of it. For a cell of 400×200 this gives a width of
                    // 100–400 and a height of 50–200.
                    int[] size = LauncherUtils.getIconSize(HomeActivity.this, ((ios_ios_ItemWidgetSystemIos) view.getApps()).getSizeView());
                    Bundle options = new Bundle();
                    options.putInt("appWidgetMinWidth", size[0] / 4);
                    options.putInt("appWidgetMaxWidth", size[0]);
                    options.putInt("appWidgetMinHeight", size[1] / 4);
                    options.putInt("appWidgetMaxHeight", size[1]);
                    appWidgetManager.updateAppWidgetOptions(appWidgetId, options);
                    // The swipe listener is set on the widget view so swipes that start on a
                    // widget still move the home screen.
                    view.getAppWidgetHostView().setOnTouchListener(launcherView.getOnSwipeTouchListener());
                } catch (Exception e) {
                    Toast.makeText(HomeActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onWidgetDeleted(int widgetId) {
            if (appWidgetHost != null) {
                appWidgetHost.deleteAppWidgetId(widgetId);
            }
        }

        @Override
        public void onLoadStart() {
            // Badge data is requested from the notification side with command 3, but only when the
            // user has granted notification access and badges are switched on.
            if (PermissionChecks.isNotificationAccessGranted(HomeActivity.this) && SettingsPrefs.isNotificationBadgesEnabled(HomeActivity.this)) {
                Intent dataIntent = new Intent("ios.laucherforandroid.ioslauncherforandroid.action_notification");
                dataIntent.putExtra("data_service", 3);
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(dataIntent);
            }
        }

        @Override
        public void onStart() {
            // downloadIndex is reset before the list loads so the chain in downloadNext starts at
            // the first item.
            if (!PermissionChecks.isOffline(HomeActivity.this)) {
                progressDialog.setMessageResId(R.string.downloading);
                downloadIndex = 0;
                LauncherUtils.loadDownloadList(new HomeItemsCallback(HomeActivity.this));
            } else
                Toast.makeText(HomeActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onRefresh() {
            AppActions.openSettings(HomeActivity.this);
        }

        @Override
        public void onLoadFinished() {
            if (!isDestroyed()) {
                progressDialog.isShowing();
            }
            progressDialog.cancel();
        }

        @Override
        public void onSizeChanged(int requestCode, int size) {
            // Same as onItemPicked, but the caller chooses the request code, which later decides
            // the target folder and the crop path.
            cropSize = size;
            pickImage(requestCode);
        }

        @Override
        public void onSetIcon(int m) {
            layoutMode = m;
        }
    };

    /**
     * Registered with RECEIVER_NOT_EXPORTED, so other apps cannot send it the setting_change
     * command. Every action here is ignored until launcherView exists.
     */
    public final BroadcastReceiver settingsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && launcherView != null) {
                Log.d("ICON_ISSUE", " receive intent , line → 242 ");
                Log.d("ICON_ISSUE", " receive intent , hash code is → " + action.hashCode());
                switch (action) {
                    case Intent.ACTION_SCREEN_OFF:
                        // Edit mode is entered on screen-off only while the activity is not in the
                        // foreground.
                        if (!isDestroyed() && !resumed) launcherView.enterEditMode();
                        break;
                    case Intent.ACTION_SCREEN_ON:
                        if (isDestroyed()) return;
                        launcherView.updateWidgetColors();
                        break;
                    case Intent.ACTION_TIME_TICK:
                    case Intent.ACTION_TIME_CHANGED:
                        launcherView.checkDarkMode();
                        break;
                    case "ios.laucherforandroid.ioslauncherforandroid.setting_change":
                        Log.d("ICON_ISSUE", " receive intent in main screen, line → 271 ");
                        // data_id_notification picks the command. Commands 4 to 8 need no
                        // component, and all others need both data_pkg and data_class_name. The
                        // extra data_show_app holds a float, boolean, String or int depending on
                        // the command.
                        int nId = intent.getIntExtra("data_id_notification", 0);
                        if (nId == 4) {
                            float blur = intent.getFloatExtra("data_show_app", -1f);
                            if (blur != -1) launcherView.setIconScale(blur);
                        } else if (nId == 5) {
                            launcherView.applyTheme();
                        } else if (nId == 6) {
                            launcherView.pauseAllItems();
                        } else if (nId == 7) {
                            finish();
                        } else if (nId == 8) {
                            // the Phone 8 dock style: rebuildDock lays the dock out for it
                            launcherView.rebuildDock();
                        } else {
                            String pkg = intent.getStringExtra("data_pkg");
                            String cls = intent.getStringExtra("data_class_name");
                            if (pkg != null && cls != null) {
                                switch (nId) {
                                    case 0:
                                        // A missing boolean reads as false, so an intent with no
                                        // data_id_notification and no data_show_app removes the
                                        // component.
                                        if (intent.getBooleanExtra("data_show_app", false)) {
                                            launcherView.addAppByComponent(pkg, cls);
                                        } else {
                                            launcherView.removeApp(pkg, cls);
                                        }
                                        break;
                                    case 1:
                                        String label = intent.getStringExtra("data_show_app");
                                        // A null or empty label leaves the current label
                                        // unchanged.
                                        if (label != null && !label.isEmpty())
                                            launcherView.updateAppLabel(pkg, cls, label);
                                        break;
                                    case 2:
                                        // The icon string may be null; it is passed on as it is,
                                        // together with the count read from data_icon_change (0
                                        // when absent).
                                        int count = intent.getIntExtra("data_icon_change", 0);
                                        String icon = intent.getStringExtra("data_show_app");
                                        launcherView.updateAppIcon(count, pkg, cls, icon);
                                        break;
                                    case 3:
                                        // -3 is the "absent" marker, so a category value of -3 can
                                        // never be applied. Codes outside 0–8 that carry a
                                        // component do nothing.
                                        int d = intent.getIntExtra("data_show_app", -3);
                                        if (d != -3) {
                                            launcherView.updateAppCategory(pkg, cls, d);
                                        }
                                        break;
                                }
                            }
                        }
                        break;
                    default:
                        // wallpaper set or changed
                        launcherView.loadWallpaper();
                        break;
                }
            } else { Log.d("ICON_ISSUE", " receive intent , now return "); }
        }
    };

    /**
     * Package broadcasts need the "package" data scheme in the filter, or intents with package:
     * data will not match. The shortcut receivers are kept in fields so onDestroy can unregister
     * the same instances.
     */
    public final void registerReceivers() {
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
        intentFilter.addAction(Intent.ACTION_WALLPAPER_CHANGED);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction("ios.laucherforandroid.ioslauncherforandroid.setting_change");
        ContextCompat.registerReceiver(this, settingsReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        IntentFilter filter = new IntentFilter();
        filter.addDataScheme("package");
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        registerReceiver(packageReceiver, filter);
        installShortcutReceiver = new ios_InstallShortcutReceiver();
        registerReceiver(installShortcutReceiver, new IntentFilter("com.android.launcher.action.INSTALL_SHORTCUT"));
        uninstallShortcutReceiver = new ios_UninstallShortcutReceiver();
        registerReceiver(uninstallShortcutReceiver, new IntentFilter("com.android.launcher.action.UNINSTALL_SHORTCUT"));
        //filter time tick
        IntentFilter tickFilter = new IntentFilter();
        tickFilter.addAction(Intent.ACTION_TIME_CHANGED);
        tickFilter.addAction(Intent.ACTION_TIME_TICK);
        // TIME_TICK arrives once a minute and is only delivered to receivers registered at runtime
        // like this one.
        registerReceiver(timeReceiver, tickFilter);
    }

    public final void registerNotificationReceiver() {
        if (!notificationReceiver.isOrderedBroadcast()) {
            IntentFilter list = new IntentFilter();
            list.addAction("ios.laucherforandroid.ioslauncherforandroid.change_notification");
            list.addAction("ios.laucherforandroid.ioslauncherforandroid.anim_lock");
            // LocalBroadcastManager keeps these two actions inside this process.
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).registerReceiver(notificationReceiver, list);
        }
    }

    public final BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action != null) {
                    if (action.equals("ios.laucherforandroid.ioslauncherforandroid.change_notification")) {
                        // Command 1 applies every stored badge count, command 2 redraws all items,
                        // and command 3 sets one package's count. A missing action_data reads as
                        // -1 and is ignored.
                        int aId = intent.getIntExtra("action_data", -1);
                        if (aId == -1) return;
                        if (aId == 1) {
                            ArrayList<ios_ItemCountNotification> items = SettingsPrefs.getCountNotifications(HomeActivity.this);
                            if (items != null && items.size() != 0) {
                                for (ios_ItemCountNotification item : items) {
                                    launcherView.setBadgeCount(item.pkg, item.count);
                                }
                            }
                        } else if (aId == 2) {
                            launcherView.refreshAllItems();
                        } else if (aId == 3) {
                            String pkg = intent.getStringExtra("data_pkg");
                            // The count arrives in data_id_notification and defaults to 0 when
                            // absent; a missing package skips the update.
                            int count = intent.getIntExtra("data_id_notification", 0);
                            if (pkg != null) {
                                launcherView.setBadgeCount(pkg, count);
                            }
                        }
                    } else if (action.equals("ios.laucherforandroid.ioslauncherforandroid.anim_lock")) {
                        if (!isDestroyed() && launcherView != null) {
                            // anim_lock replays the layout's resume handling without an activity
                            // resume.
                            launcherView.onResume();
                        }
                    }
                }
            }
        }
    };

    public final BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each minute tick or clock change reruns the dark-mode check and the scheduled
            // service, once onCreate has run.
            if (launcherReady) {
                startServiceControl();
            }
        }
    };

    public void refreshIfReady() {
        if (launcherReady) {
            launcherView.updateWidgetColors();
            startServiceControl();
        }
    }

    /**
     * An empty list starts nothing, so the progress dialog is left to the caller.
     */
    public void onDownloadListLoaded(ArrayList list) {
        if (list.size() > 0) {
            downloadNext(list);
        }
    }

    public void pickImage(int code) {
        // GET_CONTENT is limited to JPEG and PNG through EXTRA_MIME_TYPES. The chosen image comes
        // back to onActivityResult under the given code.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{
                "image/jpeg", "image/png"});
        startActivityForResult(Intent.createChooser(intent, getString(R.string.app_name)), code);
    }

    // downloads the items one after another, starting at downloadIndex
    public void downloadNext(final ArrayList<ios_ItemDownload> items) {
        // Requires downloadIndex < items.size(); onDownloadListLoaded ensures this for the first
        // call, and the callbacks check it before each next call.
        final ios_ItemDownload item = items.get(downloadIndex);
        String dir = LauncherUtils.getAnimDir(this);
        // Each item is saved as dir/name.zip and set up to be extracted into dir/name, with the
        // archive removed afterwards.
        ios_FileDownloadService.DownloadRequest request = new ios_FileDownloadService.DownloadRequest(
                "https://dl.dropboxusercontent.com/s/" + item.getData(),
                dir + "/" + item.getName() + ".zip");
        request.setExtract(true);
        request.setDeleteAfterExtract(true);
        request.setExtractPath(dir + "/" + item.getName());
        ios_FileDownloadService.DownloadTask.create(request, new ios_FileDownloadService.DownloadListener() {
            @Override
            public void onProgress(int progress) {
                progressDialog.setProgress(progress);
            }

            @Override
            public void onStart() {
                progressDialog.setMessageText(item.getName());
            }

            @Override
            public void onFinished() {
                // Success and failure both advance the index, so one failed pack does not stop the
                // rest. With 3 items, after the third callback the index is 3 and the dialog is
                // closed.
                downloadIndex++;
                if (downloadIndex < items.size()) {
                    downloadNext(items);
                } else if (progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
            }

            @Override
            public void onFailed() {
                downloadIndex++;
                if (downloadIndex < items.size()) {
                    downloadNext(items);
                } else if (progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
            }
        }).start(this);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Everything below runs only for RESULT_OK with data. A cancel that carries a widget id
        // frees that id.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 1) {
                // Request 1 carries speech results; the first match, the one the recognizer ranks
                // best, becomes the search text.
                ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                if (matches != null && matches.size() != 0) {
                    String query = matches.get(0);
                    if (query != null) {
                        launcherView.getViewSearch().setTextSearch(query);
                    }
                }
            } else if (requestCode == 3 || requestCode == 301) {
                // A timestamp file name gives each crop a new file. Request 301 goes to the
                // background folder and request 3 to the photo folder.
                String fileName = System.currentTimeMillis() + ".jpg";
                if (requestCode == 301) {
                    imagePath = LauncherUtils.getBackgroundDir(this) + "/" + fileName;
                } else {
                    imagePath = LauncherUtils.getPhotoDir(this) + "/" + fileName;
                }
                // crop shape depends on the widget size that asked for the image
                int aspectX = 1, aspectY = 1, maxSize = 512;
                // A cropSize of 8 gives a 1107:512 wide crop, at most 900 px on a side. A cropSize
                // of 16 gives a square, at most 900. Any other value gives a square, at most 512.
                // For example, cropSize 8 with a 2000×2000 source yields an image no larger than
                // 900 wide.
                if (cropSize == 8) {
                    aspectX = 1107;
                    aspectY = 512;
                    maxSize = 900;
                } else if (cropSize == 16) {
                    maxSize = 900;
                }
                // Started without a request code, so UCrop reports back under its default code 69.
                UCrop.of(data.getData(), Uri.fromFile(new File(imagePath))).withAspectRatio(aspectX, aspectY).withMaxResultSize(maxSize, maxSize).start(this);
            } else if (requestCode == 302) {
                imagePath = LauncherUtils.getAvatarDir(this) + "/" + System.currentTimeMillis() + ".jpg";
                UCrop.of(data.getData(), Uri.fromFile(new File(imagePath))).withAspectRatio(1.0f, 1.0f).withMaxResultSize(150, 150).start(this);
            } else if (requestCode == 300) {
                imagePath = LauncherUtils.getAvatarCountdownDir(this) + "/" + System.currentTimeMillis() + ".jpg";
                // Uses its own request code 299, so the crop result can be told apart from the 69
                // crops when it reaches applyWidgetConfig.
                UCrop.of(data.getData(), Uri.fromFile(new File(imagePath))).withAspectRatio(1.0f, 1.0f).withMaxResultSize(400, 400).start(HomeActivity.this, 299);
            } else if (requestCode == 69 || requestCode == 299) {
                // cropped image is ready
                if (imagePath != null) {
                    // imagePath is held only in this field from the pick step until now. It is not
                    // saved across activity recreation, so if it is null the user sees an error
                    // toast.
                    launcherView.applyWidgetConfig(imagePath, requestCode);
                } else {
                    Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == 50) {
                // Request 50 is the system bind dialog returning OK; the widget then goes through
                // the same configure step as one bound silently.
                int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
                AppWidgetProviderInfo appWidgetInfo = appWidgetManager.getAppWidgetInfo(appWidgetId);
                configureWidget(this, appWidgetId, appWidgetInfo);
            } else if (requestCode == 51) {
                int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
                launcherView.setWidgetId(appWidgetId);
            } else if (requestCode == 52) {
                // Request 52 restores widgets unless layoutMode is 1, and always refreshes widget
                // colours afterwards.
                if (layoutMode != 1) {
                    launcherView.restoreWidget();
                }
                refreshLauncher();
            }
        } else if (resultCode == RESULT_CANCELED && data != null) {
            // A cancelled bind or configure returns the allocated id, which is deleted so it is
            // not left bound to nothing.
            int widgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
            if (widgetId != -1 && appWidgetHost != null) {
                appWidgetHost.deleteAppWidgetId(widgetId);
            }
        }
    }

    public void refreshLauncher() {
        if (launcherView != null)
            launcherView.updateWidgetColors();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only acts when FLAG_ACTIVITY_BROUGHT_TO_FRONT is absent, so it ignores a MAIN intent
        // that brought the launcher to the front from behind another app.
        if (Intent.ACTION_MAIN.equals(intent.getAction())) {
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
                    != Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
            ) {
                if (launcherView != null) {
                    launcherView.handleHomePress();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never finishes the home activity; the layout decides what
        // Back does.
        if (launcherView != null) {
            launcherView.handleBackPress();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the listener must be set before loadApps, the layout must exist
        // before receivers can deliver to it, and the handler must exist before the first onPause.
        launcherReady = true;
        AppActions.initActivity(this);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // The navigation bar gets an almost fully transparent white, and the status bar a fully
        // transparent colour.
        getWindow().setNavigationBarColor(Color.parseColor("#01ffffff"));
        RelativeLayout rlAll = new RelativeLayout(this);
        progressDialog = new LoadingDialog(this);
        launcherView = new HomeLayout(this);
        launcherView.setOrgResult(launcherListener);
        launcherView.loadApps(progressDialog);
        launcherView.setRlAll(rlAll);
        rlAll.addView(launcherView, -1, -1);
        setContentView(rlAll);
        registerReceivers();
        registerNotificationReceiver();
        initWidgetHost();
        handler = new Handler();
    }

    @Override
    public void onStart() {
        // Widget updates are listened for from start; onResume repeats the call after a return
        // from another screen.
        if (appWidgetHost != null) appWidgetHost.startListening();
        super.onStart();
    }

    @Override
    public void onDestroy() {

        // Receivers are unregistered here because each was registered in onCreate; a second
        // onDestroy is not expected.
        if (progressDialog.isShowing()) {
            progressDialog.cancel();
        }

        try {
            // Any exception from stopping the widget host is ignored so that the unregistering
            // below still runs.
            if (appWidgetHost != null) appWidgetHost.stopListening();
        } catch (Exception ignored) {
        }

        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver);

        super.onDestroy();

        unregisterReceiver(settingsReceiver);

        unregisterReceiver(packageReceiver);

        unregisterReceiver(installShortcutReceiver);

        unregisterReceiver(uninstallShortcutReceiver);

        unregisterReceiver(timeReceiver);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied each time focus returns, for example after a dialog closes, so the navigation
        // bar stays hidden and content lays out behind it.
        if (hasFocus) {
            int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        // The 300 ms delay lets a brief pause, such as a quick dialog, pass without turning
        // editing off.
        handler.postDelayed(pauseRunnable, 300);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        handler.removeCallbacks(pauseRunnable);
        // Editing is switched back on and widget listening restarted each time the screen returns.
        launcherView.setEditing(true);
        if (appWidgetHost != null) appWidgetHost.startListening();
    }

    public void startServiceControl() {
        // Dark mode is checked on every call. The control service is started with command 13 only
        // when a schedule is enabled in settings.
        launcherView.checkDarkMode();
        if (SettingsPrefs.isScheduled(this)) {
            Intent intent = new Intent(this, ios_ServiceControl.class);
            intent.putExtra("data_id_notification", 13);
            try {
                startService(intent);
            } catch (IllegalStateException ignored) {

            }
        }
    }
}
