/*
 * An Intent can carry only a numeric id, not the listener, so tasks reach the service through the
 * static TASKS table. start files the task under a fresh id and starts the service; onStartCommand
 * takes it out and runs it on a thread of its own. running counts the tasks in flight, and the
 * service stops itself when that count returns to zero.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.SparseArray;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads one file per task: DownloadTask.create(request, listener).start(context) hands the
 * task to this service, which fetches the URL to the request's path on a worker thread, unpacks
 * it when asked (a zip, into the extract path, deleting the zip afterwards if asked) and reports
 * start, progress in percent and the end to the listener on the main thread. The service stops
 * when its last task ends.
 */
public class ios_FileDownloadService extends Service {

    public static final String EXTRA_TASK_ID = "task_id";

    /**
     * Tasks waiting for the service, by id.
     */
    public static final SparseArray<DownloadTask> TASKS = new SparseArray<>();
    /**
     * Read and incremented only while holding the TASKS lock, so two threads that start tasks at
     * the same time get different ids.
     */
    public static int nextId;

    /**
     * Both onStartCommand and the posted decrement run on the main thread, so this counter needs
     * no lock.
     */
    public int running;

    public interface DownloadListener {
        void onProgress(int progress);

        void onStart();

        void onFinished();

        void onFailed();
    }

    public static class DownloadRequest {
        public final String url;
        public final String path;
        /**
         * extract needs extractPath set, and deleteAfterExtract takes effect only when extract is
         * true.
         */
        public boolean extract;
        public boolean deleteAfterExtract;
        public String extractPath;

        public DownloadRequest(String url, String path) {
            this.url = url;
            this.path = path;
        }

        public void setExtract(boolean extract) {
            this.extract = extract;
        }

        public void setDeleteAfterExtract(boolean deleteAfterExtract) {
            this.deleteAfterExtract = deleteAfterExtract;
        }

        public void setExtractPath(String extractPath) {
            this.extractPath = extractPath;
        }
    }

    public static class DownloadTask {
        public final DownloadRequest request;
        public final DownloadListener listener;
        public final Handler handler = new Handler(Looper.getMainLooper());

        public DownloadTask(DownloadRequest request, DownloadListener listener) {
            this.request = request;
            this.listener = listener;
        }

        public static DownloadTask create(DownloadRequest request, DownloadListener listener) {
            return new DownloadTask(request, listener);
        }

        public void start(Context context) {
            int id;
            synchronized (TASKS) {
                // The task is stored before the service is started, so onStartCommand finds it in
                // the table under this id.
                id = nextId++;
                TASKS.put(id, this);
            }
            context.startService(new Intent(context, ios_FileDownloadService.class).putExtra(EXTRA_TASK_ID, id));
        }

        /**
         * Runs on a worker thread; every listener call is posted to the main thread.
         */
        public void run() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onStart();
                }
            });
            boolean ok;
            try {
                download();
                if (request.extract) {
                    unzip(new File(request.path), new File(request.extractPath));
                    if (request.deleteAfterExtract) {
                        new File(request.path).delete();
                    }
                }
                ok = true;
            } catch (IOException e) {
                e.printStackTrace();
                ok = false;
            }
            final boolean finished = ok;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (finished) {
                        listener.onFinished();
                    } else {
                        listener.onFailed();
                    }
                }
            });
        }

        public final void download() throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
            try {
                // Any status other than 200 is thrown as an IOException, which run turns into
                // onFailed.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode() + " for " + request.url);
                }
                // getContentLength returns -1 when the server sends no length, which turns off the
                // progress reporting below.
                long total = connection.getContentLength();
                File file = new File(request.path);
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                InputStream in = new BufferedInputStream(connection.getInputStream());
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int lastPercent = -1;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Without a length the progress is not known and none is reported.
                        if (total > 0) {
                            // done is a long, so done * 100 cannot overflow. For a 200000-byte
                            // file, a first read of 8192 bytes gives 819200 / 200000 = 4 percent.
                            // A post is made only when the whole percent changes.
                            final int percent = (int) (done * 100 / total);
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onProgress(percent);
                                    }
                                });
                            }
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
            } finally {
                connection.disconnect();
            }
        }

        /**
         * Entries that would land outside dir are refused.
         */
        public static void unzip(File zip, File dir) throws IOException {
            dir.mkdirs();
            // The separator is appended so that a sibling such as /a/bc is not taken as inside
            // /a/b. With dir /a/b, an entry named ../c resolves to /a/c, which does not start with
            // /a/b/, so the whole unzip fails.
            String root = dir.getCanonicalPath() + File.separator;
            ZipInputStream in = new ZipInputStream(new BufferedInputStream(new java.io.FileInputStream(zip)));
            try {
                ZipEntry entry;
                byte[] buffer = new byte[8192];
                while ((entry = in.getNextEntry()) != null) {
                    File out = new File(dir, entry.getName());
                    if (!out.getCanonicalPath().startsWith(root)) {
                        throw new IOException("Zip entry outside the target folder: " + entry.getName());
                    }
                    // Directory entries are only created. For file entries the parent folders are
                    // made next, because a zip need not list a folder before its files.
                    if (entry.isDirectory()) {
                        out.mkdirs();
                        continue;
                    }
                    out.getParentFile().mkdirs();
                    OutputStream os = new FileOutputStream(out);
                    try {
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            os.write(buffer, 0, n);
                        }
                    } finally {
                        os.close();
                    }
                }
            } finally {
                in.close();
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final DownloadTask task;
        synchronized (TASKS) {
            // A null intent or a missing extra gives -1, which matches no task. The task is
            // removed as it is taken, so it runs only once.
            int id = intent == null ? -1 : intent.getIntExtra(EXTRA_TASK_ID, -1);
            task = TASKS.get(id);
            TASKS.remove(id);
        }
        if (task == null) {
            // With nothing to run and no task in flight, stopSelf(startId) stops the service only
            // if no newer start request has arrived.
            if (running == 0) {
                stopSelf(startId);
            }
            return START_NOT_STICKY;
        }
        // The count goes up before the thread starts, so a stop check from another start request
        // cannot end the service while this task runs.
        running++;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                task.run();
                // The decrement is posted to the main looper after task.run has posted its own
                // final listener call, so the listener hears the end before the service can stop.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        running--;
                        if (running == 0) {
                            stopSelf();
                        }
                    }
                });
            }
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
