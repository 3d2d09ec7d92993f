/*
 * Sets the device wallpaper from one of three sources chosen in a WallpaperView: a remote https
 * link, a local file path, or an image the user picks and crops. Slow work runs on plain threads
 * that report back through messageHandler, so all dialog, toast and view updates happen on the
 * thread that built the activity. A download saves a JPEG and posts code 2, which starts a local
 * decode. A decode stores wallpaperBitmap and posts code 1, which applies it, and any failure
 * posts code 3. imagePath is shared by the crop request, the download thread and the handler, and
 * is kept across activity recreation.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_ui.wallpaper;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.Toast;

import wallpaper.picker.WallpaperAdapter.WallpaperCallback;

import app.ads.InterstitialAds;

import bitmap.BitmapUtils;

import com.yalantis.ucrop.UCrop;

import dialogs.LoadingDialog;

import ios.laucherforandroid.ioslauncherforandroid.BaseActivity;
import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.wallpaper.item.ios_ItemWallpaper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import app.network.DataCloseListener;

import app.prefs.LauncherUtils;
import app.prefs.SettingsPrefs;

import views.WallpaperView;

public class ios_ActivityWallpaper extends BaseActivity implements WallpaperCallback {
    /**
     * Written by the decode thread just before message 1 is sent; the handler reads it and skips
     * applying when decoding returned null.
     */
    public Bitmap wallpaperBitmap;
    public LoadingDialog progressDialog;
    /**
     * Target file of the latest crop or download; it is written on a worker thread or the main
     * thread and read when the crop result or message 2 arrives.
     */
    public String imagePath;
    public WallpaperView wallpaperView;
    /**
     * Message codes: 1 applies wallpaperBitmap, 2 decodes the file a download just saved, 3
     * reports failure. The handler is built on the activity's thread during construction, so its
     * callback runs there.
     */
    public final Handler messageHandler = new Handler(new Handler.Callback() {
        @SuppressLint("WrongConstant")
        @Override
        public boolean handleMessage(Message message) {
            // Messages that arrive after the activity is destroyed are dropped, so the dialog and
            // view of a finished activity are not touched.
            if (isDestroyed()) {
                return true;
            }
            if (message.what == 1) {
                // The dialog is cancelled only if it is showing, because the crop path reaches
                // here without ever showing it.
                if (progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
                if (wallpaperBitmap != null) {
                    try {
                        WallpaperManager.getInstance(ios_ActivityWallpaper.this).setBitmap(wallpaperBitmap);
                        // Duration 0 is Toast.LENGTH_SHORT; the fallback ad follows only a
                        // successful setBitmap.
                        Toast.makeText(ios_ActivityWallpaper.this, R.string.complete, 0).show();
                        InterstitialAds.showFallbackAd(ios_ActivityWallpaper.this);
                    } catch (IOException exception) {
                        Toast.makeText(ios_ActivityWallpaper.this, R.string.error, 0).show();
                    }
                }
            } else if (message.what == 3) {
                if (progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
                Toast.makeText(ios_ActivityWallpaper.this, R.string.error, 0).show();
            } else if (message.what == 2) {
                // The progress dialog stays up here and is closed by message 1 once the saved file
                // has been decoded; the view receives both the original link and the saved path.
                loadLocalWallpaper(new ios_ItemWallpaper(null, imagePath));
                wallpaperView.updateWallpaper((String) message.obj, imagePath);
            }
            return true;
        }
    });

    /**
     * Treats the link as a file path and removes the file if it exists; onDeleted calls this off
     * the main thread.
     */
    public static void deleteWallpaperFile(ios_ItemWallpaper wallpaper) {
        File file = new File(wallpaper.link);
        if (file.exists()) {
            file.delete();
        }
    }

    public final void pickImage() {
        // Limits the chooser to JPEG and PNG; request code 3 is matched in onActivityResult.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png"});
        startActivityForResult(Intent.createChooser(intent, getString(R.string.app_name)), 3);
    }

    public void decodeWallpaper(ios_ItemWallpaper wallpaper) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int heightPixels = displayMetrics.heightPixels;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size, so the sample size is chosen before any pixels
        // are loaded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(wallpaper.link, options);
        // The requested width is twice the screen width, paired with the screen height; for
        // example, a 1080 pixel wide screen asks for 2160.
        options.inSampleSize = BitmapUtils.calculateInSampleSize(options, displayMetrics.widthPixels << 1, heightPixels);
        options.inJustDecodeBounds = false;
        wallpaperBitmap = BitmapFactory.decodeFile(wallpaper.link, options);
        // Sent even when decoding failed and the bitmap is null; the handler then only closes the
        // dialog.
        this.messageHandler.sendEmptyMessage(1);
    }


    public void loadLocalWallpaper(ios_ItemWallpaper wallpaper) {
        // Decoding runs on a new thread, and its result comes back as message 1.
        new Thread(() -> decodeWallpaper(wallpaper)).start();
    }

    @Override
    public void onSelected(ios_ItemWallpaper itemWallpaper) {
        // A null item opens the system image picker instead of loading anything.
        if (null == itemWallpaper) {
            pickImage();
        } else if (itemWallpaper.link.toLowerCase().contains("https:/")) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            new Thread(() -> downloadWallpaper(itemWallpaper)).start();
        } else {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            loadLocalWallpaper(itemWallpaper);
        }
    }

    @Override
    public void onDeleted(ios_ItemWallpaper itemWallpaper) {
        new Thread(() -> deleteWallpaperFile(itemWallpaper)).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK, so cancelled picks or crops do nothing.
        if (resultCode == -1 && intent != null) {
            if (requestCode == 3) {
                // Each crop gets its own file, named by the current time in milliseconds.
                this.imagePath = LauncherUtils.getWallpaperDir(this) + "/" + System.currentTimeMillis() + ".jpg";
                int[] savedSizes = SettingsPrefs.getSavedSizes(this);
                // A stored size of 0 means none was saved, so the crop falls back to 1080 by 1920.
                int maxWidth = savedSizes[0] == 0 ? 1080 : savedSizes[0];
                int maxHeight = savedSizes[1] == 0 ? 1920 : savedSizes[1];
                // UCrop reports back with request code 69, which is handled in the branch below.
                UCrop.of(intent.getData(), Uri.fromFile(new File(this.imagePath))).withMaxResultSize(maxWidth, maxHeight).start(this);
            } else if (requestCode == 69) {
                // Result of the crop screen
                this.wallpaperView.updateWallpaper(null, this.imagePath);
                loadLocalWallpaper(new ios_ItemWallpaper(null, this.imagePath));
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept so that if the activity is recreated while the crop screen is open, the crop result
        // still knows which file it wrote.
        outState.putString("imagePath", this.imagePath);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the crop target saved in onSaveInstanceState.
            this.imagePath = savedInstanceState.getString("imagePath");
        }
        wallpaperView = new WallpaperView(this);
        // The view reports selections and deletions back to this activity through
        // WallpaperCallback.
        this.wallpaperView.setInterface(this);
        setContentView(this.wallpaperView);
        this.progressDialog = new LoadingDialog(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // 4 is KEYCODE_BACK, and 24 and 25 are the volume keys. The volume keys go to the default
        // handling, while every other non-back key is consumed and ignored.
        if (keyCode != 4) {
            if (keyCode != 25) {
                if (keyCode != 24) {
                    return true;
                }
            }
            return super.onKeyDown(keyCode, keyEvent);
        }
        // Back is deferred until the interstitial ad flow calls onDataClose, which then leaves the
        // activity.
        InterstitialAds.showAdIfAllowed(ios_ActivityWallpaper.this, new DataCloseListener() {
            @Override
            public void onDataClose() {
                onBackPressed();
            }
        });
        return true;
    }

    public void downloadWallpaper(ios_ItemWallpaper wallpaper) {
        try {
            Bitmap createBitmap;
            Bitmap decodeStream;
            try (InputStream inputStream = new URL(wallpaper.link.replace("www.dropbox", "dl.dropboxusercontent")).openConnection().getInputStream()) {
                decodeStream = BitmapFactory.decodeStream(inputStream);
            }
            float screenWidth = (float) getResources().getDisplayMetrics().widthPixels;
            float screenHeight = (float) getResources().getDisplayMetrics().heightPixels;
            // A ratio below the screen's means the image is relatively taller. The canvas then
            // keeps the full width and only width*screenHeight/screenWidth rows from the top. For
            // example, a 1000x2000 image on a 1080x1920 screen (0.5 < 0.5625) becomes 1000x1777,
            // dropping the bottom 223 rows.
            float bitmapRatio = ((float) decodeStream.getWidth()) / ((float) decodeStream.getHeight());
            // Images wider than the screen are drawn onto a canvas of the screen's aspect ratio
            if (bitmapRatio < screenWidth / screenHeight) {
                createBitmap = Bitmap.createBitmap((int) ((float) decodeStream.getWidth()), (int) ((((float) decodeStream.getWidth()) * screenHeight) / screenWidth), Bitmap.Config.ARGB_8888);
                // Paint flag 2 is FILTER_BITMAP_FLAG.
                new Canvas(createBitmap).drawBitmap(decodeStream, 0.0f, 0.0f, new Paint(2));
            } else {
                // Images at or above the screen ratio are saved unchanged.
                createBitmap = null;
            }
            // The file name comes from the link after its last slash, slash included. For example,
            // ".../walls/a.jpg" gives the wallpaper dir plus "/a.jpg", so downloading the same
            // name again overwrites it.
            this.imagePath = LauncherUtils.getWallpaperDir(this) + wallpaper.link.substring(wallpaper.link.lastIndexOf("/"));
            if (createBitmap == null) {
                LauncherUtils.saveBitmapJpeg(this.imagePath, decodeStream);
            } else {
                LauncherUtils.saveBitmapJpeg(this.imagePath, createBitmap);
            }
            // Carries the link so the handler can pass both the link and the saved path to the
            // view.
            Message message = new Message();
            message.what = 2;
            message.obj = wallpaper.link;
            this.messageHandler.sendMessage(message);
        } catch (IOException e) {
            // I/O failures hide the dialog and report the error.
            this.messageHandler.sendEmptyMessage(3);
        } catch (Throwable throwable) {
            // Any other failure also ends with message 3, such as decodeStream returning null for
            // data that is not an image.
            throwable.printStackTrace();
            this.messageHandler.sendEmptyMessage(3);
        }
    }
}
