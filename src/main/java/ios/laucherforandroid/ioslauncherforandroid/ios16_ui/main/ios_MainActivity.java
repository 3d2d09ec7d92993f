/*
 * Runs the launcher's main settings screen: onCreate builds a root RelativeLayout holding a
 * scrolling MainSettingsPage, and that page's SettingResultListener callbacks drive the rest. Four
 * overlay views (folderView, dockView, widgetView, searchView) are created on first use, stacked
 * on rootLayout above the scroll view, faded in, and filled with app lists that loadApps fetches
 * asynchronously and updateAppLists hands to whichever overlay is attached. System settings
 * screens start through settingsLauncher, and pendingAction records which one so onSettingsResult
 * can react. Back closes the first attached overlay or shows the rating prompt. A custom icon
 * image goes from openImagePicker (request 3) to a UCrop screen, whose result is passed to
 * dockView.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_ui.main;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.yalantis.ucrop.UCrop;

import app.actions.ActionRunner;
import app.ads.InterstitialAds;
import app.mainui.ArrangeWidgetTask;
import app.mainui.ArrangeFolderTask;
import app.mainui.ArrangeSearchTask;
import app.mainui.RequestGalleryPermissionTask;
import app.mainui.MainSettingsPage;
import app.mainui.SettingResultListener;
import app.network.DataCloseListener;
import app.prefs.AppActions;
import app.prefs.AppListHelper;
import app.prefs.LauncherUtils;
import app.prefs.OnAppListsLoaded;
import app.prefs.PermissionChecks;
import app.prefs.SettingsPrefs;
import applist.AppListDialog;
import applibrary.AppLibraryView;
import scroll.ScrollBinder;
import dialogs.ActionListener;
import dialogs.ConfirmDialog;
import launcher.hideapps.HiddenAppsView;
import launcher.icons.IconChangeDialog;

import ios.laucherforandroid.ioslauncherforandroid.BaseActivity;
import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_rm.MyApp;
import ios.laucherforandroid.ioslauncherforandroid.ios16_service.ios_ServiceControl;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.ios_ActivityApplyTheme;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.layout.ios_ActivityChangeLayout;

import java.io.File;
import java.util.ArrayList;

public class ios_MainActivity extends BaseActivity implements IconChangeDialog.OnFinishListener {

    /**
     * Destination file of the current crop. It is written to the saved state and restored in
     * onCreate because the activity may be recreated while the picker or crop screen is in front,
     * and the crop result needs this path back.
     */
    public String pendingImagePath;
    /**
     * Null until the loadApps callback reaches updateAppLists. The open* callbacks start a load
     * only while allApps is null, and the arrange* methods do nothing until it is set.
     */
    public ArrayList<ios_ItemApplicationIos> allApps, hiddenApps;
    /**
     * Set in onCreate; onPause and onResume call it without a null check.
     */
    public MainSettingsPage launcherView;
    /**
     * Child 0 is the scroll view and overlays are added after it, so they draw on top. Each method
     * tests whether an overlay is showing with indexOfChild on this layout.
     */
    public RelativeLayout rootLayout;
    /**
     * Each overlay is created once at alpha 0 and reused; dismissing removes it from rootLayout
     * but keeps the field.
     */
    public IconChangeDialog dockView;
    public AppListDialog folderView;
    public AppLibraryView widgetView;
    public HiddenAppsView searchView;
    // Screen launched through settingsLauncher: 0 accessibility, 1 notification access, 10 default home, 20 layout change
    public int pendingAction;

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity is started.
     */
    public final ActivityResultLauncher<Intent> settingsLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> onSettingsResult(result)
    );

    /**
     * Flipped on every onActionRequested, after the launcher view is refreshed.
     */
    public boolean editMode;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("pendingImagePath", this.pendingImagePath);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated activity has a saved path to restore.
        if (savedInstanceState != null) {
            this.pendingImagePath = savedInstanceState.getString("pendingImagePath");
        }
        // The service starts only if the permission check passes and at least one of the three
        // features is enabled.
        if (PermissionChecks.canStartService(this) && (SettingsPrefs.isControlCenterEnabled(this) || SettingsPrefs.isNotificationEnabled(this) || SettingsPrefs.isLockscreenEnabled(this))) {
            startService(new Intent(this, ios_ServiceControl.class));
        }

        rootLayout = new RelativeLayout(this);
        ScrollView scrollView = new ScrollView(this);
        // fillViewport stretches the page to the full screen height even when its content is
        // shorter.
        scrollView.setFillViewport(true);
        scrollView.setVerticalScrollBarEnabled(false);
        ScrollBinder.bind(scrollView);
        // -1, -1 is MATCH_PARENT for width and height, the same as the later addView calls.
        rootLayout.addView(scrollView, -1, -1);

        launcherView = new MainSettingsPage(this);
        scrollView.addView(launcherView, -1, -1);

        setContentView(rootLayout);
        InterstitialAds.showFallbackAd(this);
        requestStoragePermission();
        // true gives the rating prompt an empty close action, so dismissing it at startup does not
        // exit.
        showRatingDialog(true);

        launcherView.setSettingResult(new SettingResultListener() {
            @Override
            public void openLayout() {
                // Set before launching; onSettingsResult opens the theme screen only when this
                // code comes back with RESULT_OK.
                pendingAction = 20;
                settingsLauncher.launch(new Intent(ios_MainActivity.this, ios_ActivityChangeLayout.class));
            }

            @Override
            public void onActionRequested() {
                refreshLauncherView();
                editMode = !editMode;
            }

            @Override
            public void onAppAnimChanged(boolean value) {
                ((MyApp) getApplication()).optionEnabled = value;
            }

            @Override
            public void openChangeLabel() {
                // While the app item list is empty, showDefaultHomePrompt shows a dialog and
                // returns true, so the overlay is never opened.
                if (showDefaultHomePrompt()) return;
                if (folderView == null) {
                    folderView = new AppListDialog(ios_MainActivity.this);
                    folderView.setAlpha(0f);
                }
                // The check prevents adding the same view twice when it is reopened before its
                // fade-out has removed it.
                if (rootLayout.indexOfChild(folderView) == -1) {
                    rootLayout.addView(folderView, -1, -1);
                }
                folderView.animate().alpha(1).setDuration(300)
                        .withEndAction(new ArrangeFolderTask(ios_MainActivity.this)).start();
                // The load runs alongside the 300 ms fade. Whichever finishes last fills the
                // overlay: updateAppLists fills it if it is already attached, and the end task
                // after the fade runs once the load is done.
                if (allApps == null) loadApps();
            }

            @Override
            public void requestNotificationAccess() {
                // Code 1 refreshes the badge status whatever result code the settings screen
                // returns.
                pendingAction = 1;
                settingsLauncher.launch(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
            }

            @Override
            public void openChangeIcon() {
                if (showDefaultHomePrompt()) return;
                if (dockView == null) {
                    dockView = new IconChangeDialog(ios_MainActivity.this);
                    dockView.setAlpha(0f);
                }
                if (rootLayout.indexOfChild(dockView) == -1) {
                    rootLayout.addView(dockView, -1, -1);
                }
                dockView.animate().alpha(1).setDuration(300)
                        .withEndAction(() -> arrangeDock()).start();
                if (allApps == null) loadApps();
            }

            @Override
            public void requestAnimPermission() {
                pendingAction = 0;
                Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
                intent.addFlags(1342177280);
                settingsLauncher.launch(intent);
            }

            @Override
            public void openAppLibrary() {
                if (showDefaultHomePrompt()) return;
                if (widgetView == null) {
                    widgetView = new AppLibraryView(ios_MainActivity.this);
                    widgetView.setAlpha(0f);
                }
                if (rootLayout.indexOfChild(widgetView) == -1) {
                    rootLayout.addView(widgetView, -1, -1);
                }
                widgetView.animate().alpha(1).setDuration(300)
                        .withEndAction(new ArrangeWidgetTask(ios_MainActivity.this)).start();
                if (allApps == null) loadApps();
            }

            @Override
            public void openHiddenApps() {
                if (showDefaultHomePrompt()) return;
                if (searchView == null) {
                    searchView = new HiddenAppsView(ios_MainActivity.this);
                    searchView.setAlpha(0f);
                }
                if (rootLayout.indexOfChild(searchView) == -1) {
                    rootLayout.addView(searchView, -1, -1);
                }
                searchView.animate().alpha(1).setDuration(300)
                        .withEndAction(new ArrangeSearchTask(ios_MainActivity.this)).start();
                if (allApps == null) loadApps();
            }

        });
        Intent intent = getIntent();
        // Only an intent carrying goto_home true starts the home screen; a missing extra defaults
        // to false.
        if (intent != null && intent.getBooleanExtra("goto_home", false)) {
            try {
                Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                homeIntent.addCategory(Intent.CATEGORY_HOME);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(homeIntent);
            } catch (Exception ignored) {
            }
        }

    }

    @Override
    public void onDestroy() {
        // Resources are released only when onCreate got far enough to build the launcher view.
        if (launcherView != null) {
            ((MyApp) getApplication()).releaseResources();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is not handled at once: onBackPressed runs from the onDataClose callback passed
            // to InterstitialAds.showAdIfAllowed.
            InterstitialAds.showAdIfAllowed(this, new DataCloseListener() {
                @Override
                public void onDataClose() {
                    onBackPressed();
                }
            });
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // Volume keys get the default handling; every other key falls through to return true
            // and is consumed.
            return super.onKeyDown(keyCode, event);
        }

        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        launcherView.refreshHeader();
    }

    @Override
    public void onResume() {
        super.onResume();
        launcherView.refreshVisibility();
        if (PermissionChecks.isDefaultLauncher(this)) {
            // Runs the storage permission prompt again on each resume once this app is the default
            // launcher.
            requestStoragePermission();
        }
    }

    public boolean showDefaultHomePrompt() {
        // A non-empty app item list returns false and lets the caller continue. Otherwise one of
        // two dialogs is shown and true is returned.
        if (((MyApp) getApplication()).getAppItems().size() != 0) return false;
        if (!PermissionChecks.isDefaultLauncher(this)) {
            new ConfirmDialog(this, getString(R.string.title_to_default), getString(R.string.set_to_default), getString(R.string.ok_pre),
                    new ActionListener() {
                        @Override
                        public void onAction() {
                            // Code 10 makes onSettingsResult finish the task when the home
                            // settings screen returns, whatever the user chose there.
                            pendingAction = 10;
                            settingsLauncher.launch(new Intent(Settings.ACTION_HOME_SETTINGS));
                        }

                        @Override
                        public void onCancel() {
                            finishAndRemoveTask();
                        }
                    }).show();
        } else {
            new ConfirmDialog(this, getString(R.string.press_home_title), getString(R.string.press_home_content), getString(R.string.ok_pre),
                    new ActionListener() {
                        public void onAction() {
                            // Already the default launcher: go to the home screen and close this
                            // task; cancelling also closes it.
                            AppActions.goHome(ios_MainActivity.this);
                            finishAndRemoveTask();
                        }

                        public void onCancel() {
                            finishAndRemoveTask();
                        }
                    }).show();
        }
        return true;
    }

    public final void requestStoragePermission() {
        // Either missing permission enters the block, for example READ_MEDIA_IMAGES granted but
        // READ_EXTERNAL_STORAGE not.
        if (!PermissionChecks.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                || !PermissionChecks.hasPermission(this, Manifest.permission.READ_MEDIA_IMAGES)) {
            new ConfirmDialog(this, getString(R.string.permission), getString(R.string.permission_storage), getString(R.string.ok_pre),
                    new ActionListener() {
                        @Override
                        public void onAction() {
                            Handler handler = new Handler();
                            // The Handler binds to the current thread's looper and runs
                            // RequestGalleryPermissionTask 300 ms later.
                            handler.postDelayed(new RequestGalleryPermissionTask(ios_MainActivity.this), 300);
                        }

                        @Override
                        public void onCancel() {
                            finishAllTasks();
                        }
                    });
        }
    }

    public final void finishAllTasks() {
        // finishAffinity also finishes the activities below this one in the task that share its
        // affinity.
        finishAffinity();
    }

    public void loadApps() {
        // The callback's raw ArrayLists are passed straight to updateAppLists as lists of
        // ios_ItemApplicationIos.
        AppListHelper.mergeAppsAsync(this, ((MyApp) getApplication()).getAppItems(), new OnAppListsLoaded() {
            @Override
            public final void onAppsLoaded(ArrayList allApp, ArrayList hiddenApps) {
                updateAppLists(allApp, hiddenApps);
            }
        });
    }

    public void requestGalleryPermission() {
        // A Dexter single-permission request for READ_EXTERNAL_STORAGE. Denial ends the app, and a
        // grant needs no further action here.
        Dexter.withActivity(this).withPermission(Manifest.permission.READ_EXTERNAL_STORAGE).withListener(new PermissionListener() {
            public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
            }

            public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
                finishAllTasks();
            }

            public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                // Continues straight to the system dialog without showing a rationale.
                permissionToken.continuePermissionRequest();
            }
        }).check();
    }

    /**
     * pendingAction is never cleared after a result, so every launch sets it just before calling
     * settingsLauncher; the accessibility launch sets 0, which no branch handles. Only the layout
     * branch checks the result code; the other two run whether or not the screen returned RESULT_OK.
     */
    public void onSettingsResult(ActivityResult result) {
        // Codes 1 and 10 are checked before the result code, so they act on any result.
        if (pendingAction == 1) {
            launcherView.refreshBadgeStatus();
        } else if (pendingAction == 10) {
            finishAndRemoveTask();
        } else if (result.getResultCode() == -1 && pendingAction == 20) {
            // The theme screen replaces this activity after a layout change is confirmed.
            startActivity(new Intent(this, ios_ActivityApplyTheme.class));
            finish();
        }
    }

    public void updateAppLists(ArrayList<ios_ItemApplicationIos> allApp, ArrayList<ios_ItemApplicationIos> hiddenApps) {
        // The lists are stored first so later arrange* calls can use them. They are then pushed
        // into only the first attached overlay, in the order search, folder, dock, widget; with
        // none attached they are just kept.
        this.allApps = allApp;
        this.hiddenApps = hiddenApps;
        if (searchView != null && rootLayout.indexOfChild(searchView) != -1) {
            searchView.setApps(allApps, hiddenApps);
        } else if (folderView != null && rootLayout.indexOfChild(folderView) != -1) {
            folderView.setAllApp(allApps);
        } else if (dockView != null && rootLayout.indexOfChild(dockView) != -1) {
            dockView.show2(allApps, rootLayout, this);
        } else if (widgetView != null && rootLayout.indexOfChild(widgetView) != -1) {
            widgetView.setAllApp(allApps);
        }
    }

    public final void openImagePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        String[] mimeTypes = {"image/jpeg", "image/png"};
        intent.putExtra("android.intent.extra.MIME_TYPES", mimeTypes);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.app_name)), 3);
    }

    public void refreshLauncherView() {
        // Runs the settings page's menu action; onActionRequested calls this before toggling
        // editMode.
        launcherView.dispatchMenuAction();
    }

    public final void showRatingDialog(boolean isOnStart) {
        // Only the prompt on Back ends the app once it closes.
        new ActionRunner(this, isOnStart ? () -> { } : () -> exitApp()).show();
    }

    private void exitApp() {
        finishAllTasks();
    }

    @Override
    public void onFinish() {
        // When IconChangeDialog reports it is finished, the image picker opens to pick a custom
        // icon.
        openImagePicker();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the picker and the crop result need RESULT_OK and non-null data; a cancelled crop
        // leaves pendingImagePath unchanged.
        if (resultCode == -1 && data != null) {
            Uri sourceUri;
            if (requestCode == 3) {
                sourceUri = data.getData();
                // The name uses the current time in milliseconds, so each crop writes a new file
                // in the icon directory.
                pendingImagePath = LauncherUtils.getIconDir(this) + "/" + System.currentTimeMillis() + ".jpg";
                // The crop is locked to a square and its output is capped at 400 by 400 pixels.
                // UCrop starts for result on this activity, so the output returns here.
                UCrop.of(sourceUri, Uri.fromFile(new File(pendingImagePath))).withAspectRatio(1.0F, 1.0F).withMaxResultSize(400, 400).start(this);
            } else if (requestCode == 69) {
                // Result of the crop screen started above
                if (dockView != null && rootLayout.indexOfChild(dockView) != -1) {
                    // The cropped file reaches dockView only while dockView is still attached.
                    dockView.onImageChosen(pendingImagePath);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Overlays are checked in the same order as updateAppLists, and only the first attached
        // one closes. It fades out over 300 ms and is then removed.
        if (searchView != null && rootLayout.indexOfChild(searchView) != -1) {
            searchView.animate().alpha(0.0F).setDuration(300L).withEndAction(new Runnable() {
                public void run() {
                    dismissSearchView();
                }
            }).start();
        } else if (folderView != null && rootLayout.indexOfChild(folderView) != -1) {
            folderView.animate().alpha(0.0F).setDuration(300L).withEndAction(new Runnable() {
                public void run() {
                    dismissFolderView();
                }
            }).start();
        } else if (dockView != null && rootLayout.indexOfChild(dockView) != -1) {
            // dockView first gets a chance to close its own picker; when that returns true, the
            // overlay stays open.
            if (!dockView.dismissPickerIfShowing()) {
                dockView.animate().alpha(0.0F).setDuration(300L).withEndAction(new Runnable() {
                    public void run() {
                        dismissDockView();
                    }
                }).start();
            }
        } else if (widgetView != null && rootLayout.indexOfChild(widgetView) != -1) {
            widgetView.animate().alpha(0.0F).setDuration(300L).withEndAction(new Runnable() {
                public void run() {
                    dismissWidgetView();
                }
            }).start();
        } else {
            Log.d("EXIT_ISSUE", " onBackPress → call show rating dialog ");
            // false gives the prompt an exit action, so closing it here ends the app.
            this.showRatingDialog(false);
        }
    }

    public void dismissSearchView() {
        // Removing the view makes indexOfChild return -1, so the overlay counts as closed;
        // scrolling to the top means the reused view reopens at its start.
        rootLayout.removeView(searchView);
        searchView.scrollToTop();
    }

    public void dismissFolderView() {
        rootLayout.removeView(folderView);
        folderView.scrollToTop();
    }

    public void dismissDockView() {
        // Same close steps as the other dismiss methods; the dialog object is kept and reused on
        // the next openChangeIcon.
        rootLayout.removeView(dockView);
        dockView.scrollToTop();
    }

    public void dismissWidgetView() {
        rootLayout.removeView(widgetView);
        widgetView.scrollToTop();
    }

    public void arrangeDock() {
        // Guards the same case as the other arrange methods: a fade-in that ends before loadApps
        // has delivered the list.
        if (allApps != null) {
            dockView.show2(allApps, rootLayout, this);
        }
    }

    public void arrangeFolder() {
        if (allApps != null) {
            folderView.setAllApp(allApps);
        }
    }

    public void arrangeSearch() {
        if (allApps != null) {
            searchView.setApps(allApps, hiddenApps);
        }
    }

    public void arrangeWidget() {
        // Leaves widgetView empty until updateAppLists supplies allApps while the view is
        // attached.
        if (allApps != null) {
            widgetView.setAllApp(allApps);
        }
    }

}
