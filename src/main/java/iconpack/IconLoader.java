package iconpack;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.prefs.LauncherUtils;

import ios.laucherforandroid.ioslauncherforandroid.widget.icon.item.ItemIcon;

import java.util.ArrayList;

/**
 * Reads the widget icon set, the asset icon.json (a JSON array of {"paths":[{"path":"<SVG path
 * data>"}]}), on a worker thread and hands it to the callback on the main thread. A missing or
 * empty asset delivers nothing.
 */
public class IconLoader {

    public interface IconsCallback {
        void onIconsLoaded(ArrayList<ItemIcon> icons);
    }

    public static void loadIcons(final Context context, final IconsCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = LauncherUtils.readAssetFile(context, "icon.json");
                if (json.isEmpty()) {
                    return;
                }
                final ArrayList<ItemIcon> icons = new Gson().fromJson(json, new TypeToken<ArrayList<ItemIcon>>() {
                }.getType());
                if (icons == null || icons.isEmpty()) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onIconsLoaded(icons);
                    }
                });
            }
        }).start();
    }
}
