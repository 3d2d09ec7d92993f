/*
 * Shows a rating-bar dialog whose main button changes with the rating. Below 4 stars it opens
 * feedback; at 4 or more it opens the store page, and either way the rate-app prompt is marked
 * done. Every button click dismisses the dialog, and if a listener is set, `onRatingDone` is
 * delivered 150 ms later.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import ios.laucherforandroid.ioslauncherforandroid.R;

import app.prefs.AppActions;
import app.prefs.SettingsPrefs;

public class RatingDialog extends Dialog {

    public interface RatingListener {
        void onRatingDone();
    }

    /**
     * Null when the one-argument constructor is used; `onClick` checks for this before scheduling
     * the callback.
     */
    public RatingListener listener;
    /**
     * Starts at 5 in `onCreate`, so an untouched bar counts as a high rating.
     */
    public float rating;
    /**
     * Assigned only in `onCreate`, so `updateButtonText` must not run before the dialog is
     * created.
     */
    public TextView st;

    public RatingDialog(Context context) {
        super(context, R.style.Theme_Dialog);

    }

    public final void updateButtonText() {
        // The threshold is 4.0: 3.5 shows the feedback text, while 4.0 shows the rating text.
        if (rating < 4.0f) {
            st.setText(R.string.feedback);
        } else {
            st.setText(R.string.rating_for_me);
        }
    }

    public final void openFeedback() {
        SettingsPrefs.markRateAppDone(getContext());
        AppActions.sendFeedback(getContext());
    }

    /**
     * Called without a null check; only `onClick` schedules it, after confirming that a listener
     * exists.
     */
    public void notifyListener() {
        listener.onRatingDone();
    }

    public RatingDialog(Context context, RatingListener listener) {
        super(context, R.style.Theme_Dialog);
        this.listener = listener;
    }

    public void onRatingChange(RatingBar ratingBar, float rating, boolean fromUser) {
        this.rating = rating;
        updateButtonText();
    }

    public final void openStore() {
        SettingsPrefs.markRateAppDone(getContext());
        AppActions.openStorePage(getContext(), getContext().getPackageName());
    }

    public void onClick(View view) {
        // Only the main button opens feedback or the store; the cancel button falls through to
        // dismissal.
        if (view.getId() == R.id.tv_create) {
            if (this.rating < 4.0f) {
                openFeedback();
            } else {
                openStore();
            }
        }
        cancel();
        if (this.listener != null) {
            // The callback is posted on the current thread's looper 150 ms after dismissal, so it
            // runs after the dialog has closed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    RatingDialog.this.notifyListener();
                }
            }, 150);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ios_dialog_rate);
        ((RatingBar) findViewById(R.id.rate_bar)).setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                RatingDialog.this.onRatingChange(ratingBar, rating, fromUser);
            }
        });
        this.rating = 5.0f;
        st = findViewById(R.id.tv_create);
        st.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RatingDialog.this.onClick(view);
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RatingDialog.this.onClick(view);
            }
        });
        // Sets the label to match the default rating of 5.
        updateButtonText();
    }
}
