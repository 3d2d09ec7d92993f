/*
 * Asks the user for a new name in a card with a title, a message, a single-line text field and
 * Cancel/Save buttons, and passes a non-empty result to a StringListener. The three constructors
 * differ only in which of the title and message come from the caller; -1 selects the default
 * rename texts in onCreate. onCreate builds the views, selects the field's text and shows the
 * keyboard 200 ms later. A button tap hides the keyboard, fades the card out over 300 ms and only
 * then runs handleSave, which reports the text for Save and closes the dialog for either button.
 */
package dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.prefs.AppActions;
import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextB;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;

public class RenameDialog extends Dialog {
    public final StringListener listener;
    public final String initialText;
    public EditText inputRn;
    public LinearLayout root;
    public final int messageResId;
    public final int titleResId;

    public RenameDialog(Context context, String initialText, StringListener listener)
    {
        super(context);
        this.listener = listener;
        this.initialText = initialText;
        // -1 marks both resource ids as unset, so onCreate falls back to R.string.rename and
        // R.string.content_rename_widget.
        this.titleResId = this.messageResId = -1;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Back presses and outside touches do not close the dialog; only the two buttons end it.
        setCancelable(false);

        // These layout flags let the window content extend behind the status and navigation bars.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // Re-apply the layout flags whenever the system bars are shown again
        final View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener
                (visibility -> {
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    }

                });
    }

    public RenameDialog(Context context, String initialText, int messageResId,  StringListener listener)
    {
        super(context);
        this.listener = listener;
        this.initialText = initialText;
        this.messageResId =messageResId;
        // Only the title falls back to its default with this constructor.
        this.titleResId = -1;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCancelable(false);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        final View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener
                (visibility -> {
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    }

                });

    }

    public RenameDialog(Context context, String initialText, int titleResId, int messageResId, StringListener listener)
    {
        super(context);
        this.listener = listener;
        this.initialText = initialText;
        this.messageResId =messageResId;
        this.titleResId = titleResId;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCancelable(false);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        final View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener
                (visibility -> {
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    }

                });
    }

    public void handleSave(View v) {

        if (v.getId() == 123) {

            // Newlines are removed, so pasted multi-line text becomes one line; for example
            // "My\nApp" is reported as "MyApp".
            String textS=inputRn.getText().toString().replace("\n","");
            // An empty result, including text made only of newlines, skips the listener but still
            // reaches cancel() below.
            if(!textS.isEmpty())listener.onTextEntered(textS);

        }
        cancel();
    }

    /**
     * Opens the soft keyboard for inputRn through AppActions.showKeyboard; inputRn exists only
     * after onCreate, which is where this gets scheduled.
     */
    public void focusInput() {
         AppActions.showKeyboard(getContext(),inputRn);
    }
    public final View createDivider() {
        View view = new View(getContext());
        view.setBackgroundColor(Color.parseColor("#30000000"));
        return view;
    }

    public void onClick (View v)
    {
        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // When the service lookup returns null the whole branch is skipped: there is no fade and
        // no save, and the dialog stays open because it is not cancelable.
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(inputRn.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // handleSave runs in the end action, after the 300 ms fade, so the card disappears
            // before the listener and cancel() are called.
            root.animate().alpha(0f).setDuration(300).withEndAction(() -> handleSave(v)).start();
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // For sW = 1080 the input field gets 21 px of padding (43 / 2) and 21 px side margins, and
        // the button row is 124 px tall.
        int sW = getContext().getResources().getDisplayMetrics().widthPixels;

        root = new LinearLayout(getContext());
        root.setGravity(Gravity.CENTER);

        LinearLayout tv = new LinearLayout(getContext());
        tv.setOrientation(LinearLayout.VERTICAL);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        root.addView(tv, sW * 72 / 100, -2);

        setContentView(root);


        int margins = sW / 25;
        tv.setBackground(app.prefs.LauncherUtils.roundedDrawableScaled(getContext(), Color.parseColor("#eaffffff")));
        TextView txtTitle = new ios_TextB(getContext());
        txtTitle.setTextColor(Color.BLACK);
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (sW * 4.3f / 100));

        LinearLayout.LayoutParams paTitle = new LinearLayout.LayoutParams(-2, -2);
        paTitle.setMargins(margins, margins * 4 / 3, margins, margins / 6);
        tv.addView(txtTitle, paTitle);
        // -1 means no title id was given, so the default rename title is shown.
        if(titleResId==-1)txtTitle.setText(R.string.rename);
        else txtTitle.setText(titleResId);
        txtTitle.setSingleLine();

        txtTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        txtTitle.setSelected(true);

        TextView txtMessage = new ios_TextM(getContext());
        if(messageResId==-1)txtMessage.setText(R.string.content_rename_widget);
        else txtMessage.setText(messageResId);
        txtMessage.setGravity(Gravity.CENTER_HORIZONTAL);
        txtMessage.setTextColor(Color.BLACK);
        txtMessage.setEllipsize(TextUtils.TruncateAt.END);
        txtMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (sW * 3.3f / 100));

        LinearLayout.LayoutParams paMessage = new LinearLayout.LayoutParams(-2, -2);
        paMessage.setMargins(margins, 0, margins, margins * 4 / 3);
        tv.addView(txtMessage, paMessage);

        inputRn = new EditText(getContext());
        if(initialText !=null)inputRn.setText(initialText);
        // setSingleLine keeps the field to one line; handleSave also removes any newlines from the
        // text it reads.
        inputRn.setSingleLine();
        inputRn.setTextColor(Color.BLACK);
        inputRn.setHintTextColor(Color.parseColor("#afafaf"));
        inputRn.setTextSize(TypedValue.COMPLEX_UNIT_PX, (sW * 3.3f / 100));
        inputRn.setHint(R.string.hind_rename);
        inputRn.setPadding(margins / 2, margins / 2, margins / 2, margins / 2);
        inputRn.setBackgroundResource(R.drawable.ios_bg_edt_rename);
        LinearLayout.LayoutParams paInput = new LinearLayout.LayoutParams(-1, -2);
        paInput.setMargins(margins / 2, 0, margins / 2, margins / 2);
        tv.addView(inputRn, paInput);


        tv.addView(createDivider(), -1, 1);

        LinearLayout btns = new LinearLayout(getContext());
        btns.setOrientation(LinearLayout.HORIZONTAL);
        tv.addView(btns, -1, (int) (sW * 11.5f / 100));


        TextView btnCancel = new ios_TextM(getContext());
        btnCancel.setId(124);
        btnCancel.setTextColor(Color.parseColor("#3478f6"));
        btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (sW * 4.3f / 100));
        btnCancel.setText(R.string.cancel);
        btnCancel.setOnClickListener(this::onClick);
        btnCancel.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 on both buttons splits the row equally around the 1 px divider.
        btns.addView(btnCancel, new LinearLayout.LayoutParams(0, -1, 1f));


        View view = createDivider();
        btns.addView(view, 1, -1);

        TextView btnAction = new ios_TextB(getContext());
        btnAction.setId(123);
        btnAction.setTextColor(Color.parseColor("#3478f6"));
        btnAction.setTextSize(TypedValue.COMPLEX_UNIT_PX, (sW * 4.3f / 100));
        btnAction.setText(R.string.save);
        btnAction.setOnClickListener(this::onClick);
        btnAction.setGravity(Gravity.CENTER);
        btns.addView(btnAction, new LinearLayout.LayoutParams(0, -1, 1f));

        // Select the whole text when the input gets focus
        inputRn.setSelectAllOnFocus(true);
        // Because select-all-on-focus is set first, this focus request selects the whole initial
        // text, so typing replaces it.
        inputRn.requestFocus();
        inputRn.setSelected(true);


        // Foco del input después de un tiempo.
        Handler handler = new Handler();
        // The no-argument Handler posts to the looper of the thread running onCreate, so
        // focusInput runs there 200 ms after the views above are set up.
        handler.postDelayed(this::focusInput, 200);
    }
}
