/*
 * Offers three shortcut rows (mapsRow, storeRow and safariRow) that act on the current search
 * text, separated by inset dividers inside one rounded panel. setSearchText stores the query and
 * hides the panel when it is empty. Otherwise it shows the panel and forwards the text to every
 * row. A tap on a row passes the stored query to the matching AppActions method.
 */
package app.search2;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ios.laucherforandroid.ioslauncherforandroid.R;

import app.prefs.AppActions;
import app.prefs.LauncherUtils;
import app.prefs.SettingsPrefs;
import launcher.items.SearchRowView;

public class SearchShortcutsView extends LinearLayout {
    public final SearchRowView mapsRow;
    public final SearchRowView safariRow;
    public final SearchRowView storeRow;

    public SearchShortcutsView(Context context) {
        super(context);
        setOrientation(1);
        applyBackground(SettingsPrefs.isLauncherThemeEnabled(context));
        // Rows are stacked top to bottom in the order they are added: maps, store, safari, with a
        // divider after each of the first two.
        this.mapsRow = new SearchRowView(context);
        this.mapsRow.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                onMapsClick(view);
            }
        });
        addView(this.mapsRow, -1, -2);
        addDivider();
        this.storeRow = new SearchRowView(context);
        this.storeRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onStoreClick(view);
            }
        });
        addView(this.storeRow, -1, -2);
        addDivider();
        this.safariRow = new SearchRowView(context);
        this.safariRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onSafariClick(view);
            }
        });
        addView(this.safariRow, -1, -2);
        this.mapsRow.setData(R.drawable.ios_app_maps);
        this.storeRow.setData(R.drawable.ios_app_store);
        this.safariRow.setData(R.drawable.ios_app_safari);
    }

    /**
     * Draws a one-pixel line across the width, inset on the left by 12.8% of screen width (138 px
     * on a 1080-pixel screen).
     */
    public final void addDivider() {
        View view = new View(getContext());
        view.setBackgroundColor(getResources().getColor(R.color.divider));
        RelativeLayout.LayoutParams RelativeLayout_layoutParams = new RelativeLayout.LayoutParams(-1, 1);
        RelativeLayout_layoutParams.setMargins((int) (((float) getResources().getDisplayMetrics().widthPixels) * 12.8f / 100.0f), 0, 0, 0);
        addView(view, RelativeLayout_layoutParams);
    }

    /**
     * The corner radius is 12% of screen width; true selects bg_search and false selects
     * bg_search_dark.
     */
    public void applyBackground(boolean isDarkTheme) {
        if (isDarkTheme) {
            setBackground(LauncherUtils.roundedDrawable(getResources().getColor(R.color.bg_search), (int) ((((float) getResources().getDisplayMetrics().widthPixels) * 3.0f) / 25.0f)));
        } else {
            setBackground(LauncherUtils.roundedDrawable(getResources().getColor(R.color.bg_search_dark), (int) ((((float) getResources().getDisplayMetrics().widthPixels) * 3.0f) / 25.0f)));
        }
    }

    /**
     * Set by setSearchText and read by the three click handlers; before the first call they pass
     * null.
     */
    public String query;

    /**
     * str must not be null, since isEmpty is called on it directly. An empty string hides the
     * panel without updating the rows.
     */
    public void setSearchText(String str) {
        this.query = str;
        if (str.isEmpty()) {
            setVisibility(View.GONE);
            return;
        }
        if (getVisibility() == View.GONE) {
            setVisibility(View.VISIBLE);
        }
        this.storeRow.setTextSearch(str);
        this.mapsRow.setTextSearch(str);
        this.safariRow.setTextSearch(str);
    }

    public void onMapsClick(View view) {
        AppActions.openMaps(getContext(), this.query);
    }

    public void onStoreClick(View view) {
        AppActions.openAppStore(getContext(), this.query);
    }

    public void onSafariClick(View view) {
        AppActions.openSafari(getContext(), this.query);
    }
}
