/*
 * start sizes an ImageReader to the real screen, registers a stop callback and creates a mirroring
 * virtual display that renders into the reader's surface, with all callbacks posted to the
 * main-thread handler. onImage keeps only the first frame, copies it into a bitmap, calls release,
 * then saves the bitmap and reports its uri. release tears down the display, reader and projection
 * in that order and skips fields that are already null. It can therefore run on restart, after a
 * capture, on failure and when the projection stops.
 */
package capture;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaScannerConnection;
import android.media.projection.MediaProjection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Takes one screenshot through a MediaProjection: mirrors the screen into an ImageReader, turns
 * the first frame into a PNG in Pictures/Screenshots, stops the projection and reports the file's
 * uri to the observer.
 */
public class ScreenCapture {
    public final Context context;
    public final UriObserver observer;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public MediaProjection projection;
    public VirtualDisplay virtualDisplay;
    public ImageReader imageReader;
    public boolean captured;

    public ScreenCapture(Context context, UriObserver observer) {
        this.context = context;
        this.observer = observer;
    }

    /**
     * portrait picks the short side as width; the platform mirrors the screen into that size.
     */
    public void start(MediaProjection mediaProjection, boolean portrait) {
        // A second start first tears down the previous reader, display and projection, which stops
        // the old projection.
        release();
        projection = mediaProjection;
        captured = false;
        int[] size = screenSize(context, portrait);
        final int width = size[0];
        final int height = size[1];
        // acquireLatestImage needs room for at least two images so it can drop older frames and
        // return the newest.
        imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
        imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {
                onImage(reader, width, height);
            }
        }, handler);
        // Android 14 refuses a virtual display from a projection without a registered callback.
        final MediaProjection session = projection;
        projection.registerCallback(new MediaProjection.Callback() {
            @Override
            public void onStop() {
                // The check ignores a callback left from an earlier start. Because release nulls
                // projection before calling stop, the onStop that stop triggers does not re-enter
                // release.
                if (projection == session) {
                    release();
                }
            }
        }, handler);
        // The third value of size is the screen density in dpi.
        virtualDisplay = projection.createVirtualDisplay("ScreenCapture", width, height, size[2],
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.getSurface(), null, handler);
    }

    public void onImage(ImageReader reader, int width, int height) {
        Image image = null;
        try {
            image = reader.acquireLatestImage();
            // Frames queued before release can still arrive; the captured flag lets only the first
            // one through.
            if (image == null || captured) return;
            captured = true;
            Image.Plane plane = image.getPlanes()[0];
            ByteBuffer buffer = plane.getBuffer();
            int pixelStride = plane.getPixelStride();
            // Rows may be padded past the width; the padded bitmap is cropped back to width.
            int rowPadding = plane.getRowStride() - pixelStride * width;
            // For a width of 1080 with 4 bytes per pixel and a row stride of 4352, rowPadding is
            // 32 bytes. The padded bitmap is then 1088 px wide, so its byte size matches the
            // buffer for copyPixelsFromBuffer.
            Bitmap padded = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
            padded.copyPixelsFromBuffer(buffer);
            Bitmap bitmap = Bitmap.createBitmap(padded, 0, 0, width, height);
            image.close();
            // Cleared so the finally block does not close the image a second time.
            image = null;
            // Stopping the projection before the slower file write means no further frames are
            // produced while saving.
            release();
            Uri uri = save(bitmap);
            if (uri != null) {
                observer.onChange(uri, false);
            }
        } catch (Exception e) {
            // Any failure, including one thrown by save, only tears down the capture and the
            // observer hears nothing. The same holds when save returns null.
            release();
        } finally {
            if (image != null) image.close();
        }
    }

    /**
     * On Android 10 and later the PNG goes through MediaStore into Pictures/Screenshots. If the
     * insert or its stream is null, it falls through to the file path below, which older versions
     * always use. Exceptions propagate to onImage.
     */
    public Uri save(Bitmap bitmap) throws Exception {
        String name = "Screenshot_" + System.currentTimeMillis() + ".png";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/Screenshots");
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                OutputStream out = context.getContentResolver().openOutputStream(uri);
                if (out != null) {
                    try {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    } finally {
                        out.close();
                    }
                    return uri;
                }
            }
        }
        // The file fallback uses the app's own Pictures folder on Android 10 and later, or public
        // Pictures/Screenshots before that. When the external folder is null, it uses the app's
        // internal files folder.
        File dir = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                : new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Screenshots");
        if (dir == null) dir = context.getFilesDir();
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        // Scanning registers the written file with the media store so gallery apps can list it.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/png"}, null);
        return Uri.fromFile(file);
    }

    public void release() {
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (imageReader != null) {
            // The listener is cleared before close so no callback reaches a closed reader.
            imageReader.setOnImageAvailableListener(null, null);
            imageReader.close();
            imageReader = null;
        }
        if (projection != null) {
            MediaProjection stopping = projection;
            projection = null;
            stopping.stop();
        }
    }

    /**
     * Width, height and density of the real screen, with the short side as width when portrait.
     */
    public static int[] screenSize(Context context, boolean portrait) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Real metrics include the system bars, so the capture covers the whole screen. For a
        // 1080x2400 screen, portrait gives {1080, 2400, dpi} and landscape gives {2400, 1080,
        // dpi}.
        wm.getDefaultDisplay().getRealMetrics(metrics);
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        return portrait
                ? new int[]{shortSide, longSide, metrics.densityDpi}
                : new int[]{longSide, shortSide, metrics.densityDpi};
    }
}
