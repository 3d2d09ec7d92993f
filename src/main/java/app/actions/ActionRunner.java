package app.actions;

import android.content.Context;

import app.prefs.SettingsPrefs;
import dialogs.RatingDialog;

/**
 * The rating prompt. run() shows RatingDialog (4 stars or more lead to the store page, fewer to
 * the feedback mail) and runs onDone 150 ms after it closes. show() is the unasked prompt of the
 * main screen's start and Back: it runs the same flow only while the app is unrated and at least
 * a week has passed since the first prompt check (SettingsPrefs.shouldShowAds), and otherwise runs
 * onDone at once.
 */
public class ActionRunner implements Runnable {
    public final Context context;
    public final Runnable onDone;

    public ActionRunner(Context context, Runnable onDone) {
        this.context = context;
        this.onDone = onDone;
    }

    public void show() {
        if (!SettingsPrefs.isRateAppDone(context) && SettingsPrefs.shouldShowAds(context)) {
            run();
        } else {
            onDone.run();
        }
    }

    @Override
    public void run() {
        new RatingDialog(context, onDone::run).show();
    }
}
