/*
 * Records the screen into an H.264 MP4. start() shrinks the screen size to the configured short
 * side and prepares a MediaRecorder, then points a mirroring virtual display at the recorder's
 * input surface. stop() finalizes the file and publishes it. On Android 10 and later the output is
 * a pending MediaStore row written through a ParcelFileDescriptor; otherwise, or when that row
 * cannot be opened, it is a plain file. The recorder, display, descriptor and projection live in
 * fields that release() tears down together. A failed start or an empty stop deletes the partial
 * output through discardOutput().
 */
package capture;

import android.content.ContentValues;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.media.projection.MediaProjection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;

import app.prefs.SettingsPrefs;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemVideoConfig;
import utils.VideoOptions;

/**
 * Records the screen through a MediaProjection into an MP4 in Movies/ScreenRecord, with the
 * resolution, bit rates, frame rate and audio of the saved ios_ItemVideoConfig. stop() finishes
 * the file and reports its uri to the observer.
 */
public class ScreenRecorder {
    public final Context context;
    public final UriObserver observer;
    /**
     * Main-looper handler for the projection callback and the virtual display, so a projection
     * stop reaches stop() on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public MediaProjection projection;
    public VirtualDisplay virtualDisplay;
    public MediaRecorder recorder;
    public ParcelFileDescriptor descriptor;
    /**
     * After openOutput at most one of outputUri and outputFile is set; stop() publishes whichever
     * it finds.
     */
    public Uri outputUri;
    public File outputFile;
    /**
     * True only between a successful recorder.start() and the next stop() or failure.
     */
    public boolean recording;

    public ScreenRecorder(Context context, UriObserver observer) {
        this.context = context;
        this.observer = observer;
    }

    /**
     * size[0] and size[1] are the screen width and height for the orientation asked; size[2] is
     * passed as the virtual display's density. A recording already running is stopped and reported
     * first.
     */
    public void start(MediaProjection mediaProjection, boolean portrait) {
        if (recording) {
            stop();
        }
        projection = mediaProjection;
        ios_ItemVideoConfig config = SettingsPrefs.getVideoConfig(context);
        int[] size = ScreenCapture.screenSize(context, portrait);
        int width = size[0];
        int height = size[1];
        int quality = config.getQuality();
        // Quality 0 or an index outside RESOLUTIONS keeps the screen's own size; otherwise the
        // table gives the target short side.
        int shortSide = quality > 0 && quality < VideoOptions.RESOLUTIONS.length ? VideoOptions.RESOLUTIONS[quality] : 0;
        int screenShort = Math.min(width, height);
        // Scales only downward, keeping the aspect ratio. For a 1080x2340 screen and a short side
        // of 720: width 1080*720/1080 = 720, height 2340*720/1080 = 1560.
        if (shortSide > 0 && shortSide < screenShort) {
            width = width * shortSide / screenShort;
            height = height * shortSide / screenShort;
        }
        // Encoders want even sizes.
        width &= ~1;
        // Clearing the low bit rounds an odd size down, so 1561 becomes 1560.
        height &= ~1;
        try {
            // The Context constructor exists from API 31; older releases only have the no-argument
            // one.
            recorder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? new MediaRecorder(context) : new MediaRecorder();
            if (config.isEnaAudio()) {
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            }
            recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            // MediaRecorder needs its sources set before the output format, and the output file
            // set after the format and before prepare(). openOutput sets the file, so it sits
            // here.
            openOutput();
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setVideoSize(width, height);
            recorder.setVideoEncodingBitRate(config.getBitrateVideo());
            recorder.setVideoFrameRate(config.getFrameRate());
            if (config.isEnaAudio()) {
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                recorder.setAudioChannels(config.getChannels());
                recorder.setAudioSamplingRate(config.getSampleRate());
                recorder.setAudioEncodingBitRate(config.getBitrateAudio());
            }
            // The input surface handed to the virtual display is only valid after prepare().
            recorder.prepare();
            // Android 14 refuses a virtual display from a projection without a registered callback.
            final MediaProjection session = projection;
            projection.registerCallback(new MediaProjection.Callback() {
                @Override
                public void onStop() {
                    if (projection == session) {
                        stop();
                    }
                }
            }, handler);
            // AUTO_MIRROR makes the display show the device screen, drawn into the recorder's
            // surface.
            virtualDisplay = projection.createVirtualDisplay("ScreenRecorder", width, height, size[2],
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, recorder.getSurface(), null, handler);
            recorder.start();
            recording = true;
        } catch (Exception e) {
            recording = false;
            release();
            discardOutput();
        }
    }

    /**
     * Stops a running recording and reports the finished file; does nothing when none runs.
     */
    public void stop() {
        if (!recording) return;
        // Cleared before the teardown, so a re-entrant call from the projection callback returns
        // at the check above.
        recording = false;
        boolean finished;
        try {
            // MediaRecorder.stop() throws when no data was received.
            recorder.stop();
            finished = true;
        } catch (Exception e) {
            // A recording stopped before any frame has no valid file.
            finished = false;
        }
        // Released before publishing, which closes the descriptor and the recorder's hold on the
        // file.
        release();
        if (!finished) {
            discardOutput();
            return;
        }
        Uri uri;
        if (outputUri != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                // Clearing IS_PENDING makes the finished video visible to other apps.
                values.put(MediaStore.MediaColumns.IS_PENDING, 0);
                context.getContentResolver().update(outputUri, values, null, null);
            }
            uri = outputUri;
        } else {
            // Asks the media scanner to index the plain file so it shows up in galleries.
            MediaScannerConnection.scanFile(context, new String[]{outputFile.getAbsolutePath()}, new String[]{"video/mp4"}, null);
            uri = Uri.fromFile(outputFile);
        }
        // Cleared so a later discardOutput cannot delete the published recording.
        outputUri = null;
        outputFile = null;
        observer.onChange(uri, true);
    }

    /**
     * The name is stamped with the current time in milliseconds. If the MediaStore insert or its
     * descriptor comes back null, control falls through to the file path below.
     */
    public void openOutput() throws Exception {
        String name = "ScreenRecord_" + System.currentTimeMillis() + ".mp4";
        outputUri = null;
        outputFile = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/ScreenRecord");
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);
            Uri uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                descriptor = context.getContentResolver().openFileDescriptor(uri, "w");
                if (descriptor != null) {
                    outputUri = uri;
                    recorder.setOutputFile(descriptor.getFileDescriptor());
                    return;
                }
            }
        }
        // On Android 10+ the fallback is the app's own external Movies folder; earlier releases
        // write to the public Movies/ScreenRecord folder. Internal storage is used when external
        // storage is unavailable.
        File dir = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? context.getExternalFilesDir(Environment.DIRECTORY_MOVIES)
                : new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "ScreenRecord");
        if (dir == null) dir = context.getFilesDir();
        dir.mkdirs();
        outputFile = new File(dir, name);
        recorder.setOutputFile(outputFile.getAbsolutePath());
    }

    /**
     * Delete errors are swallowed, and both fields are cleared either way.
     */
    public void discardOutput() {
        try {
            if (outputUri != null) {
                context.getContentResolver().delete(outputUri, null, null);
            } else if (outputFile != null) {
                outputFile.delete();
            }
        } catch (Exception ignored) {
        }
        outputUri = null;
        outputFile = null;
    }

    public void release() {
        // The display draws into the recorder's surface, so it is let go before the recorder.
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (recorder != null) {
            recorder.reset();
            recorder.release();
            recorder = null;
        }
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (Exception ignored) {
            }
            descriptor = null;
        }
        if (projection != null) {
            MediaProjection stopping = projection;
            // Nulling the field before stop() keeps the onStop callback from re-entering. Each
            // start() therefore needs a fresh MediaProjection.
            projection = null;
            stopping.stop();
        }
    }
}
