/*
 * Feeds a RecyclerView of wallpaper choices: a null placeholder at position 0, then the image
 * files in the wallpaper directory, then entries from a remote JSON list. The constructor fills
 * the static remoteListUrl from loader and starts a background thread running loadWallpapers. That
 * method lists local files, writes a default image when the directory is empty, and merges remote
 * entries whose file names are new. It posts the combined list to handler, whose refresh runs on
 * the constructing thread's looper, so wallpapers is filled and notified there. Clicks reach the
 * holders through the two listener classes, and updateWallpaper inserts or swaps single entries.
 */
package wallpaper.picker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.pub.loader.live.loading.JsonData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.wallpaper.item.ios_ItemWallpaper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import paths.FilePaths;

import com.google.gson.reflect.TypeToken;

import app.prefs.LauncherUtils;

import app.ios.view.WallpaperItemView;

public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.WallpaperViewHolder> {

    /**
     * Static, so loader and remoteListUrl are shared by every adapter, and each new adapter
     * overwrites remoteListUrl.
     */
    public static JsonData loader;
    public static String remoteListUrl;
    /**
     * Bound to the looper of the thread that constructs the adapter, which must have one. Messages
     * from the loader thread are handled there by refresh.
     */
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public final boolean handleMessage(Message message) {
            return refresh(message);
        }
    });
    public final WallpaperCallback callback;
    /**
     * Index 0 holds the null placeholder added in the constructor; loaded entries follow it.
     */
    public final ArrayList<ios_ItemWallpaper> wallpapers = new ArrayList();

    static {
        loader = new JsonData();
        remoteListUrl = null;
    }

    public interface WallpaperCallback {
        void onDeleted(ios_ItemWallpaper wallpaperItem);

        void onSelected(ios_ItemWallpaper wallpaperItem);
    }

    @Override
    public int getItemCount() {
        return this.wallpapers.size();
    }

    /**
     * Ignores the message's what code, appends the list in obj after the existing entries and
     * redraws everything. A null obj only redraws. Returning true marks the message as handled.
     */
    public boolean refresh(Message msg) {
        if (msg.obj != null) {
            this.wallpapers.addAll((ArrayList<ios_ItemWallpaper>) msg.obj);
        }
        notifyDataSetChanged();
        return true;
    }

    public WallpaperAdapter(Context context, WallpaperCallback callback) {
        this.callback = callback;
        // Position 0 is a placeholder entry without a wallpaper
        wallpapers.add(null);
        try {
            // The constant goes as-is to loader.loadRemotePreference, and its result becomes the
            // URL string. On failure the error is printed and remoteListUrl keeps its earlier
            // value.
            remoteListUrl = new String(loader.loadRemotePreference("6D43D916F7222B8B8142D401AD2C19B9C584C7C7035D4C2E3982A5943A2AE74A081476F4F66BDF0AF0574287E81A5728C8FC7C802E66B5903E9BFA5CF82318DC69C398323D0DD2AC496749D9C0D11C7696215368B8B703560772CE7E60115F5D"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Loading runs off the calling thread because it does disk and network I/O; results come
        // back only through handler.
        new Thread(() -> loadWallpapers(context, remoteListUrl)).start();
    }

    /**
     * Runs on the background thread. Local files come first, in directory-listing order, followed
     * by new remote entries, all sent to handler as one list.
     */
    public void loadWallpapers(Context context, String url) {
        String wallDir = LauncherUtils.getWallpaperDir(context);
        ArrayList<ios_ItemWallpaper> loaded = new ArrayList<>();
        File[] files = new File(wallDir).listFiles();
        // A missing or empty directory gets the bundled default image saved as default.jpg. Its
        // entry is added even if saving fails, so at least one local entry is sent.
        if (files == null || files.length == 0) {
            String path = FilePaths.join(wallDir, "/default.jpg");
            try {
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ios_im_bg_def);
                LauncherUtils.saveBitmapJpeg(path, bitmap);
            } catch (Throwable th) {
                th.printStackTrace();
            }
            loaded.add(new ios_ItemWallpaper(null, path));
        } else {
            for (File file : files) {
                loaded.add(new ios_ItemWallpaper(null, file.getPath()));
            }
        }
        StringBuilder sb = new StringBuilder();
        // Reads the whole response into one string, dropping line breaks. Any exception while
        // opening or reading is swallowed and leaves sb empty, so only local entries are sent.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(url.trim()).openStream()))) {
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                sb.append(line);
            }
            reader.close();
        } catch (Exception e) {
        }
        if (sb.length() > 0) {
            ArrayList<ios_ItemWallpaper> tempArrayList = null;
            try {
                // Gson parses a JSON array of wallpaper items. Bad JSON is printed and leaves
                // tempArrayList null, so nothing remote is added.
                tempArrayList = (ArrayList) new Gson().fromJson(sb.toString(), new TypeToken<ArrayList<ios_ItemWallpaper>>() {
                }.getType());
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
            if (tempArrayList != null && tempArrayList.size() > 0) {
                Iterator it = tempArrayList.iterator();
                while (it.hasNext()) {
                    ios_ItemWallpaper itemWallpaper = (ios_ItemWallpaper) it.next();
                    // Skip remote wallpapers whose file name is already in the list
                    boolean add = true;
                    String link = itemWallpaper.link;
                    // Compared against loaded, which grows as remote items are added, so a
                    // repeated name later in the remote list is also skipped. Names run from the
                    // last slash, so a/b/x.jpg and c/x.jpg both give /x.jpg and count as equal.
                    Iterator<ios_ItemWallpaper> it2 = loaded.iterator();
                    while (true) {
                        if (!it2.hasNext()) {
                            break;
                        }
                        ios_ItemWallpaper itemWallpaper1 = it2.next();
                        if (itemWallpaper1 != null) {
                            String name = link.substring(link.lastIndexOf("/"));
                            String link1 = itemWallpaper1.link;
                            if (name.equals(link1.substring(link1.lastIndexOf("/")))) {
                                add = false;
                                break;
                            }
                        }
                    }
                    if (add) {
                        loaded.add(itemWallpaper);
                    }
                }
            }
        }

        // The loaded entries travel in the message; refresh adds them and calls notifyDataSetChanged.
        this.handler.obtainMessage(2, loaded).sendToTarget();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBindViewHolder(final WallpaperAdapter.WallpaperViewHolder holder, int pos) {
        ios_ItemWallpaper wallpaper = this.wallpapers.get(pos);
        holder.wallpaperView.setPathImage(wallpaper);
        // The delete icon is hidden for the placeholder, for links containing https:/ and for
        // links containing default; every other entry shows it.
        if (wallpaper == null || wallpaper.link.contains("https:/") || wallpaper.link.contains("default")) {
            holder.wallpaperView.getImDel().setVisibility(View.GONE);
        } else {
            holder.wallpaperView.getImDel().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public WallpaperAdapter.WallpaperViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        return new WallpaperAdapter.WallpaperViewHolder(new WallpaperItemView(group.getContext()));
    }

    /**
     * With del null, the new file goes right after the placeholder at 1. Otherwise the last entry
     * whose link equals del is removed and the new file goes in at 2, or at the end if the list
     * is shorter.
     */
    public void updateWallpaper(String del, String add) {
        if (del == null) {
            this.wallpapers.add(1, new ios_ItemWallpaper(null, add));
            notifyItemInserted(1);
            return;
        }
        // Scans from the end so the last matching link is the one removed. With no match nothing
        // is removed, but the new entry is still inserted.
        for (int i = this.wallpapers.size() - 1; i >= 0; i--) {
            if (this.wallpapers.get(i).link.equals(del)) {
                this.wallpapers.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
        // Example: [placeholder, A, B] with B removed has size 2, so at is 2 and the new entry is
        // appended.
        int at = Math.min(2, this.wallpapers.size());
        this.wallpapers.add(at, new ios_ItemWallpaper(null, add));
        notifyItemInserted(at);
    }

    /**
     * Holds one WallpaperItemView and wires its body and its delete icon to the two click methods
     * below. Both methods look up the entry by the holder's current layout position.
     */
    public class WallpaperViewHolder extends RecyclerView.ViewHolder {
        public WallpaperItemView wallpaperView;

        public WallpaperViewHolder(WallpaperItemView wallpaper) {
            super(wallpaper);
            this.wallpaperView = wallpaper;
            wallpaper.setOnClickListener(new WallpaperItemClickListener(this));
            wallpaper.getImDel().setOnClickListener(new WallpaperDeleteClickListener(this));
        }

        public void onSelectClick(View v) {
            WallpaperAdapter.this.callback.onSelected(WallpaperAdapter.this.wallpapers.get(getLayoutPosition()));
        }

        /**
         * The callback sees the entry before it leaves the list. The list removal and
         * notifyItemRemoved then use the layout position, so the RecyclerView animates that row
         * out.
         */
        public void onDeleteClick(View v) {
            WallpaperAdapter.this.callback.onDeleted(WallpaperAdapter.this.wallpapers.get(getLayoutPosition()));
            WallpaperAdapter.this.wallpapers.remove(getLayoutPosition());
            WallpaperAdapter.this.notifyItemRemoved(getLayoutPosition());
        }
    }
}
