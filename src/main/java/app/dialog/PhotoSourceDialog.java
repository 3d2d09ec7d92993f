/*
 * Lets the user choose how the assistive button looks. Options from PhotoSourceAdapter appear in a
 * four-column grid, followed by Gallery and Cancel buttons. Choosing a grid option writes the
 * choice through SettingsPrefs in applyChoice, calls DialogCallback.onDone and closes the dialog.
 * Gallery calls onPickPhoto and then closes; Cancel only closes. The dialog cannot be cancelled by
 * back press or an outside tap, so these three paths are the ways it is dismissed.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextB;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;

import app.prefs.LauncherUtils;
import app.prefs.SettingsPrefs;
import pickers.PhotoSourceAdapter;

public class PhotoSourceDialog extends Dialog {
    public final DialogCallback callback;

    public PhotoSourceDialog(Context context, DialogCallback callback) {
        super(context);
        // The no-title feature has to be requested before content is set, and here that happens
        // before onCreate calls setContentView. The transparent window background leaves only the
        // rounded container visible.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        this.callback = callback;
    }

    // --------- SELECT OPTION ---------
    public void applyChoice(int index, String photoPath) {
        // Index 0 clears the custom image and turns the circle off, and index 1 clears the image
        // and turns the circle on. Any other index stores photoPath and leaves the circle flag as
        // it was; for example, index 2 keeps whatever circle value was saved before.
        if (index == 0) {
            SettingsPrefs.setCustomAssistive(getContext(), "");
            SettingsPrefs.setAssistiveCircle(getContext(), false);
        } else if (index == 1) {
            SettingsPrefs.setCustomAssistive(getContext(), "");
            SettingsPrefs.setAssistiveCircle(getContext(), true);
        } else {
            SettingsPrefs.setCustomAssistive(getContext(), photoPath);
        }
        callback.onDone();
        cancel();
    }

    // --------- CLICK EVENT ---------
    public void onClick(View view) {
        // Only the Gallery button is given id 2. The Cancel button never gets an id, so a tap on
        // it skips the callback and only closes the dialog.
        if (view.getId() == 2)
            callback.onPickPhoto();
        cancel();
    }

    // --------- DIALOG SETUP ---------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean light = SettingsPrefs.isLauncherThemeEnabled(getContext());
        int width = getContext().getResources().getDisplayMetrics().widthPixels;

        LinearLayout layoutRoot = new LinearLayout(getContext());
        layoutRoot.setGravity(Gravity.CENTER);
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        // This box is taller than the other dialogs', at 130% of the width; on a 1080 px screen
        // that is 777 by 1404 px.
        layoutRoot.addView(container, width * 72 / 100, width * 130 / 100);
        setContentView(layoutRoot);

        int padding = width / 30;

        // ----- Options -----
        RecyclerView recyclerView = new RecyclerView(getContext());
        // Zero height with weight 1 lets the grid take whatever height is left in the fixed-height
        // box after the dividers and the two buttons.
        LinearLayout.LayoutParams recyclerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f);
        recyclerParams.setMargins(0, padding, 0, padding);
        container.addView(recyclerView, recyclerParams);

        PhotoSourceAdapter adapter = new PhotoSourceAdapter(getContext(),
                (index, photoPath) -> applyChoice(index, photoPath));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, false));

        // ----- Divider -----
        View divider1 = new View(getContext());
        divider1.setBackgroundColor(Color.parseColor("#30000000"));
        // The dividers are 1 px lines above each button; the same color is used in both themes.
        container.addView(divider1, ViewGroup.LayoutParams.MATCH_PARENT, 1);

        // ----- Gallery Button -----
        TextView buttonPick = new ios_TextB(getContext());
        buttonPick.setId(2);
        buttonPick.setTextColor(Color.parseColor("#3478f6"));
        // The text size is 4.3% of the width, so 46.44 px at 1080 px. The same value is reused for
        // the Cancel button.
        float buttonTextSize = ((4.3f * width) / 100f);
        buttonPick.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        buttonPick.setText(R.string.gallery);
        buttonPick.setOnClickListener(this::onClick);
        buttonPick.setGravity(Gravity.CENTER);
        // The button height is 11.5% of the width, truncated to an int: 1080 px gives 124.2,
        // stored as 124.
        int buttonHeight = (int) (width * 11.5f / 100f);
        container.addView(buttonPick, ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight);

        // ----- Divider 2 -----
        View divider2 = new View(getContext());
        divider2.setBackgroundColor(Color.parseColor("#30000000"));
        container.addView(divider2, ViewGroup.LayoutParams.MATCH_PARENT, 1);

        // ----- Cancel Button -----
        TextView cancelButton = new ios_TextM(getContext());
        cancelButton.setTextColor(Color.parseColor("#3478f6"));
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        cancelButton.setText(R.string.cancel);
        cancelButton.setOnClickListener(this::onClick);
        cancelButton.setGravity(Gravity.CENTER);
        container.addView(cancelButton, ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight);

        // ----- Theme -----
        if (light) {
            container.setBackground(LauncherUtils.roundedDrawableScaled(getContext(),
                    Color.parseColor("#eaffffff")));
        } else {
            container.setBackground(LauncherUtils.roundedDrawableScaled(getContext(),
                    Color.parseColor("#ea333333")));
        }
    }
}
