/*
 * Builds and drives a search panel. It holds a search bar with a cancel label, a scrolling column
 * of app, web-shortcut, app-list and contact sections, and an empty gesture area at the bottom.
 * Each text change goes to every section through filter, and a contact pick opens a PhonePopup
 * over the panel. The panel comes in through show or onDrag and leaves through hide, which at its
 * end clears the text and calls the SearchListener. setup should run before initViews, which hands
 * the listener to the result views, and initViews before updateTheme, setData, show or hide, which
 * use the views it creates.
 */
package app.search;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.home.SwipeTouchListener;
import app.launcher.widget.BlurredWallpaperView;
import app.launcher.widget.ClickableImageView;
import app.prefs.AppActions;
import app.prefs.LauncherUtils;
import app.prefs.SettingsPrefs;
import app.search2.AppListView;
import app.search2.ContactsSectionView;
import app.search2.SearchShortcutsView;
import app.search2.SiriSuggestionsView;

import library.AppGroup;

import me.everything.android.ui.overscroll.IOverScrollDecor;
import me.everything.android.ui.overscroll.IOverScrollStateListener;
import scroll.ScrollBinder;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemPhone;

import java.util.ArrayList;

import anim.CubicBezier;

public class SearchPanel extends RelativeLayout {
    public SearchListener listener;
    public EditText searchField;
    public ImageView actionButton;
    /**
     * Drawable id currently on actionButton, compared before each change so the image is reset
     * only when the field switches between empty and non-empty.
     */
    public int actionIcon;
    public SiriSuggestionsView appResults;
    public AppListView fileResults;
    public SearchShortcutsView webResults;
    public ContactsSectionView contactResults;
    public LinearLayout searchBar;
    // Empty area below the results that reacts to swipe and tap gestures
    public final View touchArea;

    /**
     * Re-reads the theme preference and pushes it to the bar and to all four result sections.
     */
    public void updateTheme() {
        boolean preferLightTheme = SettingsPrefs.isLauncherThemeEnabled(getContext());
        applyBarBackground(preferLightTheme);
        appResults.updateBackground(preferLightTheme);
        fileResults.applyBackground(preferLightTheme);
        webResults.applyBackground(preferLightTheme);
        contactResults.applyBackground(preferLightTheme);
    }

    /**
     * Both themes use a corner radius of 3/25 of the screen width, 129 pixels at 1080 wide; only
     * the colour resource differs.
     */
    public final void applyBarBackground(boolean isLightTheme) {
        int w = getResources().getDisplayMetrics().widthPixels;
        if (isLightTheme) {
            searchBar.setBackground(LauncherUtils.roundedDrawable(getResources().getColor(R.color.bg_search), (w * 3) / 25));
        } else {
            searchBar.setBackground(LauncherUtils.roundedDrawable(getResources().getColor(R.color.bg_search_dark), (w * 3) / 25));
        }
    }

    public void onCancelClick(View clicked) {
        hide();
    }

    /**
     * With an empty field the button acts as the microphone and starts voice search. Otherwise it
     * clears the text, which through the text watcher refilters and switches the icon back.
     */
    public void onActionClick(View clicked) {
        if (searchField.getText().toString().isEmpty()) {
            listener.onVoiceSearch();
        } else {
            searchField.setText("");
        }
    }

    public void initViews(int marginTop) {
        int padding;
        int w = getResources().getDisplayMetrics().widthPixels;
        // At 1080 pixels wide the padding is 21 pixels and the bar row is 99 pixels tall.
        padding = w / 50;
        int searchHeight = (int) ((w * 9.2f) / 100);
        TextView cancel = new ios_TextM(getContext());
        // The bar and the result scroll view refer to id 121 in their layout rules.
        cancel.setId(121);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClick(v);
            }
        });
        cancel.setText(R.string.cancel);
        cancel.setTextColor(Color.WHITE);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((w * 3.5f) / 100));
        cancel.setGravity(Gravity.CENTER_VERTICAL);
        cancel.setPadding(padding, 0, padding, 0);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, searchHeight);
        lp.setMargins(0, marginTop + padding, 0, padding);
        // Rule 21 is RelativeLayout.ALIGN_PARENT_END, which pins cancel to the end edge.
        lp.addRule(21);
        super.addView(cancel, lp);
        this.searchBar = new LinearLayout(getContext());
        searchBar.setOrientation(LinearLayout.HORIZONTAL);
        searchBar.setGravity(Gravity.CENTER);
        applyBarBackground(SettingsPrefs.isLauncherThemeEnabled(getContext()));

        lp = new LayoutParams(LayoutParams.MATCH_PARENT, searchHeight);
        // Rules 6 and 16 are ALIGN_TOP and START_OF: the bar shares cancel's top and fills the
        // width before it.
        lp.addRule(6, cancel.getId());
        lp.addRule(16, cancel.getId());
        lp.setMargins(padding, 0, 0, 0);
        addView(searchBar, lp);

        // Icon padding is 3% of the width, 32 pixels at 1080, inside square cells as tall as the
        // bar.
        int p = (w * 3) / 100;
        ImageView icon = new ClickableImageView(getContext());
        icon.setImageResource(R.drawable.ios_ic_search);
        icon.setPadding(p, p, p, p);
        searchBar.addView(icon, searchHeight, searchHeight);
        searchField = new EditText(getContext());
        searchField.setSingleLine();
        searchField.setTextColor(Color.WHITE);
        searchField.setGravity(Gravity.CENTER_VERTICAL);
        searchField.setHint(R.string.search);
        searchField.setHintTextColor(Color.parseColor("#aaffffff"));
        searchField.setBackgroundColor(Color.TRANSPARENT);
        searchField.setTextSize(TypedValue.COMPLEX_UNIT_PX, (w * 3.4f) / 100);
        // Zero width with weight 1 gives the field all the space between the two icons.
        searchBar.addView(this.searchField, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        searchField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on every change, including the clears done by onActionClick and
                // onHidden.
                filter(s.toString());
                // Microphone while the field is empty, clear button otherwise
                if (s.toString().isEmpty()) {
                    if (actionIcon != R.drawable.ios_ic_microphone) {
                        actionIcon = R.drawable.ios_ic_microphone;
                        actionButton.setImageResource(actionIcon);
                    }
                } else if (actionIcon != R.drawable.ios_ic_del) {
                    actionIcon = R.drawable.ios_ic_del;
                    actionButton.setImageResource(actionIcon);
                }
            }

        });
        // The watcher above uses actionButton, so no text may be set in the field before this
        // assignment.
        actionButton = new ClickableImageView(getContext());
        actionIcon = R.drawable.ios_ic_microphone;
        actionButton.setImageResource(R.drawable.ios_ic_microphone);
        actionButton.setPadding(p, p, p, p);
        searchBar.addView(actionButton, searchHeight, searchHeight);
        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionClick(v);
            }
        });

        android.widget.ScrollView scrollView = new ScrollView(getContext());
        // Fill-viewport lets the column, and with it the trailing touch area, stretch to the full
        // visible height even with few results.
        scrollView.setFillViewport(true);
        scrollView.setVerticalScrollBarEnabled(false);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Rule 3 is BELOW, which places the results under the cancel label and so under the bar.
        lp.addRule(3, 121);
        super.addView(scrollView, lp);
        // The decor returned by ScrollBinder reports over-scroll states, which onPanelStateChanged
        // turns into focus or dismiss actions.
        ScrollBinder.bind(scrollView).setOverScrollStateListener(new IOverScrollStateListener() {
            @Override
            public void onOverScrollStateChange(IOverScrollDecor event, int currentState, int nextState) {
                onPanelStateChanged(event, currentState, nextState);
            }
        });
        LinearLayout root = new LinearLayout(getContext());
        // The layout transition animates the column's children as they are added, removed, shown
        // or hidden.
        root.setLayoutTransition(LauncherUtils.getLinearTransition());
        root.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(root, -1, -1);
        appResults = new SiriSuggestionsView(getContext());
        appResults.setId(122);
        // The listener is read here, so setup must already have stored it.
        appResults.setSearchResult(listener);
        root.addView(appResults, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        webResults = new SearchShortcutsView(getContext());
        webResults.setId(124);
        // The web section starts hidden.
        webResults.setVisibility(GONE);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(-1, LayoutParams.WRAP_CONTENT);
        llp.setMargins(padding, w / 20, padding, 0);
        root.addView(webResults, llp);
        fileResults = new AppListView(getContext());
        fileResults.setId(123);
        fileResults.setSearchResult(listener);
        llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        llp.setMargins(0, padding, 0, 0);
        root.addView(fileResults, llp);
        contactResults = new ContactsSectionView(getContext());
        contactResults.setId(125);
        // A contact pick comes back with the touch point and the phone list, which open the phone
        // popup at that point.
        contactResults.setContactResult(new ContactsSectionView.ContactPickListener() {
            @Override
            public void onContactPicked(int x, int y, ArrayList arrayList) {
                showPhonePopup(x, y, arrayList);
            }
        });
        llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        llp.setMargins(0, padding, 0, 0);
        root.addView(contactResults, llp);
        // Added last and matching its parent, so it fills whatever height the results leave.
        root.addView(touchArea, -1, -1);
    }

    // Scroll state 1 followed by 3 focuses the field; state 2 followed by 3 hides the keyboard or the panel
    public void onPanelStateChanged(IOverScrollDecor event, int currentState, int nextState) {
        // In the over-scroll library's states, 1 and 2 are drags past the start and end edges and
        // 3 is the bounce back after release. Pulling down past the top and letting go opens the
        // keyboard. Pushing past the bottom drops the keyboard if the field is focused, or else
        // hides the panel.
        if (currentState == 1 && nextState == 3) {
            searchField.requestFocus();
            AppActions.showKeyboard(getContext(), searchField);
        } else if (currentState == 2 && nextState == 3) {
            if (searchField.isFocused()) {
                searchField.clearFocus();
                AppActions.hideKeyboard(getContext(), searchField);
            } else {
                hide();
            }
        }
    }

    /**
     * Runs at the end of hide's fade: clearing the text refilters with empty input before the
     * listener hears that the panel closed.
     */
    public void onHidden() {
        searchField.setText("");
        listener.onSearchClosed();
    }

    public void hideKeyboard() {
        AppActions.hideKeyboard(getContext(), searchField);
    }

    /**
     * Called from the popup's dismiss listener; the cached popup object is kept for reuse.
     */
    public void removePhonePopup() {
        removeView(this.phonePopup);
    }

    public void showKeyboard() {
        AppActions.showKeyboard(getContext(), searchField);
    }

    public void hide() {
        // The panel fades over 300 ms, and the keyboard is hidden 200 ms in, before the fade ends.
        animate().alpha(0f).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                onHidden();
            }
        }).start();
        // The backdrop is faded only when show was given a non-zero mode.
        if (this.mode != 0) {
            this.backdrop.animate().alpha(0f).setDuration(300).start();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideKeyboard();
            }
        }, 200);
    }

    public SearchPanel(Context context) {
        super(context);
        // The gesture area is built here but attached only at the end of initViews.
        this.touchArea = new View(context);
        // panelHeight is a field initialiser, so it is set before this constructor body runs. At
        // 1080 pixels wide it is 756, which makes the area at least 378 pixels tall.
        touchArea.setMinimumHeight(panelHeight / 2);
        touchArea.setOnTouchListener(new SwipeTouchListener(context, new SwipeTouchListener.SwipeCallbacks() {
            @Override
            public void onSwipeUp() {
                searchField.requestFocus();
                AppActions.showKeyboard(getContext(), SearchPanel.this.searchField);
                // A swipe up focuses the field and springs the panel back from any drag offset.
                animate().translationY(0f).setDuration(400).setInterpolator(CubicBezier.create(0, 0.205, 0.245, 0.98)).start();
            }

            @Override
            public void onSwipeDown() {
                hide();
            }

            @Override
            public void onSwipeLeft() {
                hide();
            }

            @Override
            public void onSwipeRight() {
                hide();
            }

            @Override
            public void onRelease() {
                // A release first drops the keyboard; only a release with no focused field hides
                // the panel.
                if (searchField.isFocused()) {
                    searchField.clearFocus();
                    AppActions.hideKeyboard(getContext(), searchField);
                } else {
                    hide();
                }
            }

            @Override
            public void onVerticalScroll(float y) {
                // Only downward drags move the panel, by a third of the distance: a 300-pixel drag
                // moves it 100 pixels.
                if (y >= 0) {
                    setTranslationY(y / 3);
                }
            }

            @Override
            public void onClick() {
                hide();
            }

            @Override
            public void onCancel() {
                hide();
            }

            @Override
            public void onLongPress() {
            }

            @Override
            public void onHorizontalScroll(float x) {
            }
        }));
    }

    public BlurredWallpaperView backdrop;
    public final int panelHeight = (getResources().getDisplayMetrics().widthPixels * 7) / 10;
    /**
     * Set by show and read by hide to decide whether to fade the backdrop.
     */
    public int mode;
    /**
     * Created on the first contact pick and reused afterwards.
     */
    public PhonePopup phonePopup;

    // Follows a drag, fading the panel and the backdrop with the dragged distance
    public void onDrag(float y) {
        // The translation uses the unclamped distance and is zero at a third of panelHeight. With
        // panelHeight 756, y = 252 gives 0, y = 0 gives -84 and y = 1000 gives 249.
        setTranslationY((y - (panelHeight / 3)) / 3);
        if (y > panelHeight) {
            y = panelHeight;
        }
        if (y < 0) {
            y = 0;
        }
        // Alpha uses the distance clamped to 0..panelHeight, so y = 378 gives 0.5 and anything
        // from 756 up gives 1.
        setAlpha(y / panelHeight);
        this.backdrop.setAlpha(y / panelHeight);
    }

    public void filter(String s) {
        appResults.filter(s);
        fileResults.filter(s);
        // The web section receives the raw text rather than a filter call.
        webResults.setSearchText(s);
        contactResults.filter(s);
    }

    public void setup(BlurredWallpaperView backdrop, SearchListener listener) {
        this.listener = listener;
        this.backdrop = backdrop;
    }

    public void showPhonePopup(int x, int y, ArrayList<ios_ItemPhone> phones) {
        if (phonePopup == null) {
            phonePopup = new PhonePopup(getContext());
            phonePopup.setShowPhoneResult(new PhonePopup.PhoneDismissListener() {
                @Override
                public void onDismissed() {
                    removePhonePopup();
                }
            });
        }
        // Added on each contact pick and filling the panel so that taps beside the card reach the
        // popup; the dismiss listener removes it again.
        addView(phonePopup, -1, -1);
        phonePopup.showPhones(x, y, phones);
    }

    public void setData(ArrayList<AppGroup> data) {
        // Contacts are reloaded on every data update.
        contactResults.loadContacts(true);
        fileResults.setData(data);
        // The group without a category holds the suggested apps
        for (AppGroup group : data) {
            if (group.getItemCategory() == null) {
                appResults.setData(group.getArrApps());
                // Only the first uncategorised group is used; without one, the suggestions keep
                // their previous data.
                return;
            }
        }
    }

    public void setTextSearch(String q) {
        // setText goes through the text watcher, so this also filters and updates the action icon
        // before the cursor moves to the end.
        searchField.setText(q);
        searchField.setSelection(searchField.length());
    }

    public void show(int mode2) {
        this.mode = mode2;
        // Animates from whatever alpha and offset the panel was left at, such as by onDrag.
        animate().alpha(1f).translationY(0f).setDuration(500).setInterpolator(CubicBezier.create(0, 0.205, 0.245, 0.98)).start();
        this.backdrop.animate().alpha(1f).setDuration(500).start();
        searchField.requestFocus();
        // The keyboard is requested 200 ms after focusing, while the 500 ms slide-in is still
        // running.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        }, 200);
    }
}
