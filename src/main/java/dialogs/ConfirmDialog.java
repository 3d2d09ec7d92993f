/*
 * Shows a card with a title, a message and two full-width buttons stacked vertically, confirm
 * above cancel, and reports the choice to an ActionListener. The constructors take either strings
 * or string resource ids; the third one resolves the ids at once with getString. onCreate builds
 * the layout from the screen width and wires both buttons to onClick. onClick calls onAction() for
 * the confirm button and onCancel() for any other, then calls cancel() in every case.
 */
package dialogs;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextB;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;

public class ConfirmDialog extends BaseDialogView {
    public final ActionListener callback;
    /**
     * Not final because the first constructor never assigns it, which leaves it null when the
     * confirm button's text is set.
     */
    public String confirmText;
    public final String title;
    public final String message;
    public final boolean cancelable = true;

    public ConfirmDialog(Context context, String title, String message, ActionListener callback)
    {
        super(context);
        this.callback = callback;
        this.title = title;
        this.message = message;
    }

    public ConfirmDialog(Context context, String title, String message,String confirmText, ActionListener callback)
    {
        super(context);
        this.callback = callback;
        this.title = title;
        this.message = message;
        this.confirmText=confirmText;
    }

    /**
     * The ids are turned into strings here, so all three must be resolvable by the given context
     * at construction time.
     */
    public ConfirmDialog(Context context, int title, int message,int confirmText, ActionListener callback)
    {
        super(context);
        this.callback = callback;
        this.title = context.getString(title);
        this.message = context.getString(message);

        this.confirmText = context.getString(confirmText);
    }

    public final View createDivider() {
        View view = new View(getContext());
        view.setBackgroundColor(Color.parseColor("#30000000"));
        return view;
    }


    public void onClick(View v) {
        // With no listener a tap still reaches cancel(); it just reports nothing.
        if (callback != null) {
            // 123 is the confirm button, anything else cancels
            if (v.getId() == 123) {
                callback.onAction();
            } else {
                callback.onCancel();
            }

        }
        cancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For sW = 720 the card is 518 px wide, margins are 28 px, the title's top margin is 28 *
        // 4 / 3 = 37 px and each button is 82 px tall (720 * 11.5 / 100 = 82.8, truncated).
        int sW = getContext().getResources().getDisplayMetrics().widthPixels;

        LinearLayout root = new LinearLayout(getContext());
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
        txtTitle.setText(title);
        txtTitle.setSingleLine();

        txtTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // The marquee only scrolls while the view is selected, so this is what lets a long title
        // move.
        txtTitle.setSelected(true);

        TextView txtMessage = new ios_TextM(getContext());
        txtMessage.setText(message);
        txtMessage.setGravity(Gravity.CENTER_HORIZONTAL);
        txtMessage.setTextColor(Color.BLACK);
        txtMessage.setEllipsize(TextUtils.TruncateAt.END);
        txtMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (sW * 3.3f / 100));

        LinearLayout.LayoutParams paMessage = new LinearLayout.LayoutParams(-2, -2);
        paMessage.setMargins(margins, 0, margins, margins * 4 / 3);
        tv.addView(txtMessage, paMessage);


        tv.addView(createDivider(), -1, 1);


        TextView btnConfirm = new ios_TextB(getContext());
        btnConfirm.setId(123);
        btnConfirm.setTextColor(Color.parseColor("#3478f6"));
        btnConfirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, (sW * 4.3f / 100));
        btnConfirm.setText(confirmText);
        btnConfirm.setOnClickListener(this::onClick);
        btnConfirm.setGravity(Gravity.CENTER);
        // Computed once and shared by both buttons so that they stay the same height.
        int heightButtons=(int) (sW*11.5f/100);
        tv.addView(btnConfirm, -1, heightButtons);

        // Each button gets its own divider instance, because one view cannot be added to two
        // parents.
        tv.addView(createDivider(), -1, 1);

        TextView btnCancel = new ios_TextM(getContext());
        btnCancel.setId(124);
        btnCancel.setTextColor(Color.parseColor("#3478f6"));
        btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (sW * 4.3f / 100));
        btnCancel.setText(R.string.cancel);
        btnCancel.setOnClickListener(this::onClick);
        btnCancel.setGravity(Gravity.CENTER);
        tv.addView(btnCancel, -1, heightButtons);
    }
}
