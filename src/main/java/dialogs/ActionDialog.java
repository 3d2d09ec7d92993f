/*
 * Builds a two-button confirmation card entirely in code, sized from the screen width, and routes
 * taps through one onClick handler. The constructor only stores the texts and listener. onCreate
 * lays out a centered card with a title, a message, a divider and a row that holds the cancel and
 * action buttons side by side. Tapping the action button calls callback.onAction() and then
 * cancel(); tapping cancel only calls cancel().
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

public class ActionDialog extends BaseDialogView {
    public final ActionListener callback;
    public final String actionText;
    public final String title;
    public final String message;

    public ActionDialog(Context context, String title, String message, String actionText, ActionListener callback) {
        super(context);
        this.callback = callback;
        this.title = title;
        this.message = message;
        this.actionText = actionText;
    }

    /**
     * Returns a fresh view with no size of its own, used as a thin separator line; callers size it
     * when adding it, either 1 px tall across the card or 1 px wide between the buttons.
     */
    public final View createDivider() {
        View view = new View(getContext());
        view.setBackgroundColor(Color.parseColor("#30000000"));
        return view;
    }


    public void onClick(View v) {

        // 123 is the action button
        if (v.getId() == 123) {
            callback.onAction();
        }
        // This runs for either button, so every tap ends in cancel(), after the callback when the
        // action button was hit.
        cancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All sizes scale with the screen width in pixels; for sW = 1080 the card is 1080 * 72 /
        // 100 = 777 px wide (integer division), margins are 1080 / 25 = 43 px, the title is 46.44
        // px and the message 35.64 px.
        int sW = getContext().getResources().getDisplayMetrics().widthPixels;

        LinearLayout root = new LinearLayout(getContext());
        root.setGravity(Gravity.CENTER);

        LinearLayout tv = new LinearLayout(getContext());
        tv.setOrientation(LinearLayout.VERTICAL);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        // -2 is WRAP_CONTENT, so the card's height follows its content while its width stays fixed
        // at 72% of the screen.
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
        // A marquee only scrolls while its view is selected, so without this an overlong
        // single-line title would not move.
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
        // Width 0 with weight 1 on both buttons makes them split the row equally on either side of
        // the 1 px divider.
        btns.addView(btnCancel, new LinearLayout.LayoutParams(0, -1, 1f));


        View view = createDivider();
        btns.addView(view, 1, -1);

        TextView btnAction = new ios_TextB(getContext());
        btnAction.setId(123);
        btnAction.setTextColor(Color.parseColor("#ea4e3d"));
        btnAction.setTextSize(TypedValue.COMPLEX_UNIT_PX, (sW * 4.3f / 100));
        btnAction.setText(actionText);
        btnAction.setOnClickListener(this::onClick);
        btnAction.setGravity(Gravity.CENTER);
        btns.addView(btnAction, new LinearLayout.LayoutParams(0, -1, 1f));
    }
}
