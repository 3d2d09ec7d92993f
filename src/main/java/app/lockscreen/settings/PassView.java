/*
 * Full-screen passcode overlay: a PasscodeView fills it, and a tappable hint at the bottom left
 * switches between 4- and 6-digit codes and saves that choice in SettingsPrefs. Entries and
 * cancels from the PasscodeView are passed on to the PassEnterListener. setStatusPass picks the
 * title and whether the hint shows, then resets the input.
 */
package app.lockscreen.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;

import app.ios.view.PasscodeView;
import app.lockscreen2.PasscodeListener;
import app.prefs.SettingsPrefs;

public class PassView extends RelativeLayout implements PasscodeListener {
    private final ios_TextM hintText;
    private final PasscodeView passInput;
    /**
     * Null until setPassEnterResult is called; both callbacks use it without a check, so it must
     * be set before input arrives.
     */
    private PassEnterListener listener;
    private String title;
    private int statusPass;

    public PassView(Context context) {
        super(context);
        setBackgroundColor(getResources().getColor(R.color.color_bg_main));
        passInput = new PasscodeView(context);
        passInput.setViewPassResult(this);
        addView(passInput, -1, -1);
        int x = getResources().getDisplayMetrics().widthPixels;
        hintText = new ios_TextM(context);
        // On a 1080 px wide screen the text is 36.7 px, the hint box is 205 px tall, and the
        // margins are 54 px on the left and 64 px at the bottom.
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, x * 3.4f / 100.0f);
        hintText.setTextColor(Color.parseColor("#3478f6"));
        hintText.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(-2, x * 19 / 100);
        p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        p.setMargins(x / 20, 0, 0, x * 6 / 100);
        addView(hintText, p);
        hintText.setOnClickListener(v -> onHintClick(v));
        // passSizeFor also sets the hint text, so the hint and the length start in step with the
        // saved setting.
        passInput.setPassSize(passSizeFor(SettingsPrefs.isFourDigitPass(context)));
    }

    @Override
    public void onPasscodeEntered(String code) {
        listener.onPassEntered(code);
    }

    public void togglePassSize() {
        boolean flag = !SettingsPrefs.isFourDigitPass(getContext());
        SettingsPrefs.setFourDigitPass(getContext(), flag);
        passInput.setPassSize(passSizeFor(flag));
    }

    /**
     * Rejects a wrong entry by shaking the input; the status is left unchanged.
     */
    public void clearInput() {
        passInput.shake();
    }

    public void onHintClick(View v) {
        togglePassSize();
    }

    public void refreshInput() {
        passInput.reset();
    }

    /**
     * True gives 4 digits with hint f_6, and false gives 6 digits with hint f_4. So togglePassSize
     * with a stored true saves false and switches to 6 digits and f_4.
     */
    public int passSizeFor(boolean b) {
        if (b) {
            hintText.setText(R.string.f_6);
            return 4;
        } else {
            hintText.setText(R.string.f_4);
            return 6;
        }
    }

    public int getStatusPass() {
        return statusPass;
    }

    @Override
    public void onCancel() {
        listener.onCancel();
    }

    public void setPassEnterResult(PassEnterListener listener) {
        this.listener = listener;
    }

    @SuppressLint("WrongConstant")
    public void setStatusPass(int status) {
        this.statusPass = status;
        // Only status 1 (MODE_SET_NEW) shows the length hint. Status 4 shows the re-enter title,
        // and every other value, such as 2, 3 or 5, shows the plain enter title.
        switch (status) {
            case LockSettingView.MODE_CONFIRM_NEW:
                hintText.setVisibility(GONE);
                setTitle(R.string.re_enter_pass);
                break;
            case LockSettingView.MODE_SET_NEW:
                hintText.setVisibility(VISIBLE);
                setTitle(R.string.enter_new_passcode);
                break;
            default:
                hintText.setVisibility(GONE);
                setTitle(R.string.enter_passcode);
                break;
        }
        // Every status change calls reset on the input, even when the same status is set again.
        passInput.reset();
    }

    public void setTitle(int title) {
        passInput.setTextStatus(title);
    }

    public interface PassEnterListener {
        void onPassEntered(String pass);

        void onCancel();
    }
}
