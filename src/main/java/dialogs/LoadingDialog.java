/*
 * Shows a loading card from the ios_dialog_load layout whose text can be set either before or
 * after the dialog is on screen. Text supplied before onCreate is kept in message and applied by
 * initViews(). After that, setMessageResId writes straight to the view, while setProgress and
 * setMessageText only update it while the dialog is showing.
 */
package dialogs;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ios.laucherforandroid.ioslauncherforandroid.R;

public class LoadingDialog extends BaseDialogView {
    public TextView messageView;
    public ImageView loadImage;
    public String message;

    public LoadingDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    public LoadingDialog(Context context) {
        super(context);
    }

    public final void startRotation(ImageView iv) {
        // Turns the image once around its own center (0.5, 0.5 relative to itself) every 2000 ms
        // and repeats without end; the linear interpolator keeps the speed constant instead of
        // easing at each turn.
        RotateAnimation mRotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5F,
                RotateAnimation.RELATIVE_TO_SELF, 0.5F);
        LinearInterpolator mInterpolator = new LinearInterpolator();
        mRotateAnimation.setInterpolator(mInterpolator);
        mRotateAnimation.setDuration(2000);
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        iv.startAnimation(mRotateAnimation);

    }

    public final void initViews() {
        LinearLayout ll = findViewById(R.id.ll);
        ll.setBackground(app.prefs.LauncherUtils.roundedDrawableScaled(getContext(), Color.parseColor("#eaffffff")));
        messageView = findViewById(R.id.tv_loading);
        loadImage = findViewById(R.id.im_load);
        // A null message, as left by the one-argument constructor, keeps whatever text the layout
        // defines.
        if (message != null) messageView.setText(message);
    }

    public void setMessageResId(int resId) {
        if (messageView != null) {
            messageView.setText(resId);
        } else {
            // Views are not created yet; keep the text for initViews()
            message = getContext().getString(resId);
        }
        // This also shows the dialog, so one call both sets the text and opens it.
        if (!isShowing()) show();
    }

    public void setProgress(int progress)
    {
        if(messageView==null||!isShowing())return;
        // For progress 42 this shows "42%"; calls made before the dialog is shown are dropped, not
        // queued.
        messageView.setText(progress + "%");
    }

    public void setMessageText(String text) {
        if(messageView==null||!isShowing())return;
        messageView.setText(text);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ios_dialog_load);
        initViews();
    }
}
