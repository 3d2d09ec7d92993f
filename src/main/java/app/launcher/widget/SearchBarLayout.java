/*
 * Builds a collapsible search bar whose state is held by view visibility and translation rather
 * than by a flag. While collapsed, an overlay covers the field and turns a tap into expand, which
 * slides the icon and text box in, shows the cancel label and clears the text. Cancel, or a failed
 * position check after expanding, calls collapse, which reverses these steps. Text edits toggle
 * the clear button and reach the listener only while cancel is visible. setSearchResult must be
 * called before expanding or typing, because listener is used without a null check.
 */
package app.launcher.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;

import app.prefs.AppActions;
import app.prefs.LauncherUtils;
import app.prefs.SettingsPrefs;

public class SearchBarLayout extends RelativeLayout {
    public final ImageView clearButton;
    public final ios_TextM cancelButton;
    /**
     * Distance the field and icon sit to the right while collapsed: a fifth of the screen width,
     * which is 216 pixels on a 1080-pixel screen.
     */
    public final float hiddenOffset;
    public SearchListener listener;
    public final RelativeLayout searchContainer;
    public final EditText searchEdit;
    public final ImageView searchIcon;
    public final View overlay;

    public SearchBarLayout(Context context) {
        super(context);
        setFocusableInTouchMode(true);
        setLayoutTransition(LauncherUtils.getAccelerateTransition());
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        hiddenOffset = (float) (width / 5);
        LayoutParams p;
        this.cancelButton = new ios_TextM(context);
        this.cancelButton.setOnClickListener(view -> onCancelClicked(view));
        // Ids 1212, 555 and 556 let the relative rules below anchor views to the cancel label, the
        // clear button and the search icon.
        this.cancelButton.setId(1212);
        this.cancelButton.setGravity(16);
        this.cancelButton.setText(R.string.cancel);
        this.cancelButton.setTextColor(-1);
        // Size unit 0 means pixels, so the text is 4.2% of the screen width.
        this.cancelButton.setTextSize(0, (4.2f * ((float) width)) / 100.0f);
        this.cancelButton.setVisibility(GONE);
        // Bar height and side margin scale with screen width; at 1080 pixels they come to 133 and
        // 75.
        final int height = (int) ((12.4f * ((float) width)) / 100.0f);
        int margin = (width * 7) / 100;
        LayoutParams cancelParams = new LayoutParams(-2, height);
        cancelParams.setMargins(0, 0, margin, 0);
        // Rule 21 aligns the cancel label to the parent's end edge.
        cancelParams.addRule(21);
        addView(this.cancelButton, cancelParams);
        this.searchContainer = new RelativeLayout(context);
        // applyTheme sets the background of searchContainer, so it must stay after that field is
        // assigned.
        applyTheme();
        this.searchContainer.setLayoutTransition(LauncherUtils.getAccelerateTransition());
        LayoutParams p2 = new LayoutParams(-1, height);
        // Rule 16 ends the container where the cancel label starts.
        p2.addRule(16, this.cancelButton.getId());
        p2.setMargins(margin, 0, margin, 0);
        addView(this.searchContainer, p2);
        this.overlay = new View(context);
        this.overlay.setOnClickListener(v -> onOverlayClicked(v));
        // The overlay has the container's height and margins but no rule tying it to the cancel
        // label. Because it is added after the container, it lies on top and receives taps first.
        LayoutParams p3 = new LayoutParams(-1, height);
        p3.setMargins(margin, 0, margin, 0);
        addView(this.overlay, p3);
        final int p2pad = (int) ((3.9f * ((float) width)) / 100.0f);
        this.clearButton = new ImageView(context);
        // Clearing the text fires the watcher below, which hides this button again.
        this.clearButton.setOnClickListener(view -> SearchBarLayout.this.searchEdit.setText(""));
        this.clearButton.setId(555);
        // INVISIBLE rather than GONE keeps the button's space, so the text box anchored beside it
        // does not shift when the button appears.
        this.clearButton.setVisibility(INVISIBLE);
        this.clearButton.setPadding(p2pad, p2pad, p2pad, p2pad);
        this.clearButton.setImageResource(R.drawable.ios_ic_del);
        LayoutParams p4 = new RelativeLayout.LayoutParams(height, -1);
        p4.addRule(21);
        this.searchContainer.addView(this.clearButton, p4);
        this.searchIcon = new ImageView(context);
        this.searchIcon.setId(556);
        this.searchIcon.setImageResource(R.drawable.ios_ic_search);
        this.searchIcon.setPadding(p2pad, p2pad, p2pad, p2pad);
        this.searchContainer.addView(this.searchIcon, height, height);
        this.searchEdit = new EditText(getContext());
        this.searchEdit.setTextColor(-1);
        this.searchEdit.setHint(R.string.search_widgets);
        this.searchEdit.setSingleLine();
        this.searchEdit.setHintTextColor(Color.parseColor("#eaffffff"));
        this.searchEdit.setBackgroundColor(0);
        this.searchEdit.setTextSize(0, (4.2f * ((float) width)) / 100.0f);
        p = new LayoutParams(-1, -2);
        // Rules 15, 17 and 16 centre the field vertically between the search icon and the clear
        // button.
        p.addRule(15);
        p.addRule(17, this.searchIcon.getId());
        p.addRule(16, this.clearButton.getId());
        this.searchContainer.addView(this.searchEdit, p);
        this.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().isEmpty()) {
                    SearchBarLayout.this.clearButton.setVisibility(INVISIBLE);
                } else {
                    SearchBarLayout.this.clearButton.setVisibility(VISIBLE);
                }
                // Cancel visibility marks the expanded state; while collapsed, text changes are
                // not forwarded.
                if (SearchBarLayout.this.cancelButton.getVisibility() == VISIBLE) {
                    SearchBarLayout.this.listener.onTextChanged2(charSequence.toString());
                }
            }
        });
        // Both views start in the collapsed position.
        this.searchEdit.setTranslationX(this.hiddenOffset);
        this.searchIcon.setTranslationX(this.hiddenOffset);
    }

    public void applyTheme() {
        // Corner radius is 17% of the screen width, and the background colour depends on the theme
        // preference.
        int radius = (int) ((((float) getResources().getDisplayMetrics().widthPixels) * 17.0f) / 100.0f);
        if (SettingsPrefs.isLauncherThemeEnabled(getContext())) {
            this.searchContainer.setBackground(LauncherUtils.roundedDrawable(getResources().getColor(R.color.bg_layout), radius));
        } else {
            this.searchContainer.setBackground(LauncherUtils.roundedDrawable(getResources().getColor(R.color.bg_layout_dark), radius));
        }
    }

    public void onCancelClicked(View view) {
        collapse(true);
    }

    public void onOverlayClicked(View view) {
        expand();
    }

    /**
     * The bar's x position in the window tells whether it is on screen. Left of a quarter width
     * (270 on a 1080-pixel screen) shows the keyboard; otherwise the bar collapses without
     * notifying the listener.
     */
    public void focusOrCollapse() {
        int[] loc = new int[2];
        getLocationInWindow(loc);
        int x = loc[0];
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        if (x < metrics.widthPixels / 4) {
            AppActions.showKeyboard(getContext(), this.searchEdit);
        } else {
            collapse(false);
        }
    }

    public void hideKeyboard() {
        AppActions.hideKeyboard(getContext(), this.searchEdit);
    }

    /**
     * Overrides the background set by applyTheme and the default colours, keeping the same 17%
     * corner radius.
     */
    public void setColors(int cancelColor, int containerColor, int clearColor, int iconColor, int hintColor, int textColor) {
        this.cancelButton.setTextColor(cancelColor);
        this.searchContainer.setBackground(LauncherUtils.roundedDrawable(containerColor, (int) ((((float) getResources().getDisplayMetrics().widthPixels) * 17.0f) / 100.0f)));
        this.clearButton.setColorFilter(clearColor);
        this.searchIcon.setColorFilter(iconColor);
        this.searchEdit.setHintTextColor(hintColor);
        this.searchEdit.setTextColor(textColor);
    }

    public void expand() {
        this.overlay.setVisibility(GONE);
        // The slide animations last 250 ms, and the 270 ms delays below wait until they have
        // ended.
        this.searchEdit.animate().translationX(0.0f).setDuration(250).start();
        this.searchIcon.animate().translationX(0.0f).setDuration(250).start();
        // Cancel becomes visible before the text is cleared, so any text change from that clearing
        // is forwarded to the listener.
        this.cancelButton.setVisibility(VISIBLE);
        this.searchEdit.setText("");
        this.listener.onExpand();
        this.searchEdit.requestFocus();
        this.searchEdit.setSelected(true);
        // new Handler() binds to the calling thread's looper, so expand and collapse must run on a
        // thread that has one, such as the UI thread.
        new Handler().postDelayed(() -> focusOrCollapse(), 270);
    }

    public void collapse(boolean updateStatus) {
        this.overlay.setVisibility(VISIBLE);
        // Text is cleared while cancel is still visible, so the listener also sees this clearing.
        this.searchEdit.setText("");
        this.searchEdit.animate().translationX(this.hiddenOffset).setDuration(250).start();
        this.searchIcon.animate().translationX(this.hiddenOffset).setDuration(250).start();
        this.cancelButton.setVisibility(GONE);
        this.searchEdit.clearFocus();
        this.searchEdit.setSelected(false);
        // Cancel taps pass true; the deferred check in focusOrCollapse passes false, so the
        // listener is not told in that case.
        if (updateStatus) {
            this.listener.onCollapse();
        }
        new Handler().postDelayed(() -> hideKeyboard(), 270);
    }

    public interface SearchListener {
        void onExpand();

        void onCollapse();

        void onTextChanged2(String str);
    }


    /**
     * Takes a string resource id for the hint.
     */
    public void setHindEdt(int hind) {
        searchEdit.setHint(hind);

    }

    public void setSearchResult(SearchListener listener) {
        this.listener = listener;
    }

    public void setTextSize(float v) {
// Unit 0 means v is given in pixels.
searchEdit.setTextSize(0,v);
    }
}
