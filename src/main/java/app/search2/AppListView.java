/*
 * Shows up to ten apps whose labels match a search query, in a rounded list under an apps title
 * with a show more/less toggle. setData runs first: it loads the category names and collects and
 * sorts the apps that filter later scans. filter binds matches in sorted order to ten rows built
 * once in the constructor. Only the first three rows are visible until the toggle sets expanded,
 * after which updateRows reveals the rest. Tapping a row forwards its app to the SearchListener
 * given through setSearchResult.
 */
package app.search2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextB;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemCategory;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import library.AppGroup;
import app.prefs.LauncherUtils;
import app.prefs.SettingsPrefs;
import app.search.SearchListener;
import launcher.items.AppItemView;

public class AppListView extends RelativeLayout {

    public SearchListener searchResultListener;
    public ArrayList<ios_ItemCategory> categories;

    /**
     * Fixed pool of ten rows created in the constructor; filter and updateRows index into it, so
     * its size caps the number of results.
     */
    public final ArrayList<AppItemView> rows;
    public boolean expanded = false;
    public final ios_TextM showMoreButton;
    public final LinearLayout listLayout;

    /**
     * Holds the apps from every group that has a category, sorted by label in setData; filter
     * scans them in this order.
     */
    public final ArrayList<ios_ItemApplicationIos> allApps = new ArrayList();

    public AppListView(Context context) {
        super(context);
        this.rows = new ArrayList<>();

        final int width = getResources().getDisplayMetrics().widthPixels;
        this.showMoreButton = new ios_TextM(context);
        this.showMoreButton.setTextColor(Color.parseColor("#aaffffff"));
        this.showMoreButton.setId(554);
        this.showMoreButton.setText(R.string.show_more);
        // Padding and text size scale with screen width: on a 1080-pixel screen, 4.3% gives 46 px
        // of padding and 2.5% gives 27 px text.
        int paddingH = (int) ((((float) width) * 4.3f) / 100.0f);
        this.showMoreButton.setPadding(paddingH, 0, paddingH, 0);
        this.showMoreButton.setGravity(Gravity.CENTER_VERTICAL);
        this.showMoreButton.setTextSize(0, (((float) width) * 2.5f) / 100.0f);
        this.showMoreButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                toggleExpanded(view);
            }
        });
        // Aligned to the end, spanning the height of the title view (id 555)
        RelativeLayout.LayoutParams RelativeLayout_layoutParams = new RelativeLayout.LayoutParams(-2, -1);
        RelativeLayout_layoutParams.addRule(21);
        RelativeLayout_layoutParams.addRule(6, 555);
        RelativeLayout_layoutParams.addRule(8, 555);
        addView(this.showMoreButton, RelativeLayout_layoutParams);
        final TextView textView = new ios_TextB(context);
        textView.setId(555);
        int paddingH2 = (int) ((((float) width) * 4.5f) / 100.0f);
        textView.setPadding(paddingH2, (int) ((((float) width) * 1.5f) / 100.0f), paddingH2, (width * 2) / 100);
        textView.setTextColor(Color.WHITE);
        textView.setText(R.string.apps);
        textView.setTextSize(0, (float) ((5 * width) / 100));
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams RelativeLayout_layoutParams2 = new RelativeLayout.LayoutParams(-1, -2);
        // Rule 16 (START_OF) ends the title where the button begins, so a long title is ellipsized
        // instead of running under the button.
        RelativeLayout_layoutParams2.addRule(16, this.showMoreButton.getId());
        addView(textView, RelativeLayout_layoutParams2);
        LinearLayout linearLayout = new LinearLayout(context);
        this.listLayout = linearLayout;
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        applyBackground(SettingsPrefs.isLauncherThemeEnabled(context));
        this.listLayout.setLayoutTransition(LauncherUtils.getLinearTransition());
        RelativeLayout.LayoutParams RelativeLayout_layoutParams3 = new RelativeLayout.LayoutParams(-1, -2);
        // Rule 3 (BELOW) places the list under the title, with side margins of 2% of screen width.
        RelativeLayout_layoutParams3.addRule(3, textView.getId());
        int margin = width / 50;
        RelativeLayout_layoutParams3.setMargins(margin, 0, margin, 0);
        addView(this.listLayout, RelativeLayout_layoutParams3);
        for (int i = 0; i < 10; i++) {
            final AppItemView appItemView = new AppItemView(context);
            appItemView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    openApp(appItemView, view);
                }
            });
            // -1 and -2 give each row full width and wrapped height.
            this.listLayout.addView(appItemView, -1, -2);
            this.rows.add(appItemView);
        }
    }

    /**
     * The corner radius is 12% of screen width, 129 px on a 1080-pixel screen. true selects
     * bg_search and false selects bg_search_dark.
     */
    public void applyBackground(boolean isDarkTheme) {
        if (isDarkTheme) {
            this.listLayout.setBackground(LauncherUtils.roundedDrawable(getResources().getColor(R.color.bg_search), (int) ((((float) getResources().getDisplayMetrics().widthPixels) * 3.0f) / 25.0f)));
        } else {
            this.listLayout.setBackground(LauncherUtils.roundedDrawable(getResources().getColor(R.color.bg_search_dark), (int) ((((float) getResources().getDisplayMetrics().widthPixels) * 3.0f) / 25.0f)));
        }
    }

    /**
     * Rows 0 to 2 stay visible in both states, rows 3 to 9 follow expanded, and the button label
     * follows the same flag.
     */
    public void updateRows() {
        if (this.expanded) {
            this.showMoreButton.setText(R.string.show_less);
        } else {
            this.showMoreButton.setText(R.string.show_more);
        }
        for (int i2 = 0; i2 < this.rows.size(); i2++) {
            if (i2 < 3) {
                this.rows.get(i2).setVisibility(true);
            } else {
                this.rows.get(i2).setVisibility(this.expanded);
            }
        }
    }

    /**
     * Linear scan of the categories loaded in setData, so setData must have run first. It returns
     * the first match's name, or an empty string when no category has that id.
     */
    public final String categoryName(int category) {
        for (ios_ItemCategory category2 : this.categories) {
            if (category2.getCategory() == category) {
                return category2.getName();
            }
        }
        return "";
    }

    public void toggleExpanded(View view) {
        this.expanded = !this.expanded;
        updateRows();
    }

    /**
     * Rows that filter bound to null carry no app and are ignored; for other rows
     * searchResultListener must already be set.
     */
    public void openApp(AppItemView appItemView, View v) {
        ios_ItemApplicationIos app = appItemView.getApp();
        if (app != null) {
            this.searchResultListener.openApp(app);
        }
    }

    /**
     * An empty query hides the whole section and leaves the row bindings as they were.
     */
    public void filter(String charSequence) {
        if (charSequence.isEmpty()) {
            setVisibility(8);
            return;
        }
        Iterator<ios_ItemApplicationIos> iterator = this.allApps.iterator();
        int count = 0;
        while (true) {
            boolean found = false;
            if (!iterator.hasNext()) {
                break;
            }
            ios_ItemApplicationIos app = iterator.next();
            String str = null;
            // Accent-stripped forms so that searches match without diacritics
            String normalize = Normalizer.normalize(app.getLabel(), Normalizer.Form.NFD).replaceAll("\\p{M}", "");
            if (app.getLabelChange() != null) {
                str = Normalizer.normalize(app.getLabelChange(), Normalizer.Form.NFD).replaceAll("\\p{M}", "");
            }
            // A match on any of four lowercased forms counts: the label, the changed label, and
            // the accent-stripped version of each. The query itself is not stripped, so "cafe"
            // finds "Café" through the stripped label, and "café" finds it through the raw one.
            if (app.getLabel().toLowerCase().contains(charSequence.toLowerCase()) ||
                    ( app.getLabelChange() != null &&
                            app.getLabelChange().toLowerCase()
                                    .contains(charSequence.toLowerCase())) ||
                    (normalize != null && normalize
                            .toLowerCase().contains(charSequence.toLowerCase()))
                    || (str != null && str.toLowerCase().contains(charSequence.toLowerCase()))) {
                found = true;
            }
            if (!found) {
                continue;
            } else {
                if (this.getVisibility() == View.GONE) {
                    this.setVisibility(View.VISIBLE);
                }
                // A row past the third is shown only if the list is already expanded, which
                // matches what updateRows would set.
                this.rows.get(count).bind(app, categoryName(app.getCategory()), ( count < 3 || this.expanded));
                int nextCount = count + 1;
                // At ten matches no rows are left, so the scan stops and the button is shown
                // without examining the remaining apps.
                if (nextCount == 10) {
                    this.showMoreButton.setVisibility(View.VISIBLE);
                    return;
                } else {
                    count = nextCount;
                }
            }
        }
        // With no match the section hides, leaving the earlier bindings in the rows.
        if (count == 0) {
            setVisibility(View.GONE);
            return;
        }
        // With three or fewer matches every result is already visible, so the button is hidden.
        // INVISIBLE rather than GONE keeps its space, and the title stays anchored to it. For
        // example, five matches show the button, bind rows 0 to 4 and clear rows 5 to 9.
        if (count < 4) {
            this.showMoreButton.setVisibility(View.INVISIBLE);
        } else {
            this.showMoreButton.setVisibility(View.VISIBLE);
        }
        // Clears the unused rows so that results from a previous query do not linger.
        for (int i = count; i < 10; i++) {
            this.rows.get(i).bind(null, null, false);
        }
    }
    /**
     * Resets the toggle to collapsed and hides the section until the next non-empty filter; groups
     * without a category are skipped.
     */
    public void setData(ArrayList<AppGroup> arrayList) {
        this.categories = SettingsPrefs.getCategories(getContext());
        this.expanded = false;
        updateRows();
        setVisibility(GONE);
        this.allApps.clear();
        Iterator<AppGroup> it = arrayList.iterator();
        while (it.hasNext()) {
            AppGroup appGroup = it.next();
            if (appGroup.getItemCategory() != null) {
                this.allApps.addAll(appGroup.getArrApps());
            }
        }
        Collections.sort(this.allApps, AppLabelComparator.BY_LABEL);
    }

    public void setSearchResult(SearchListener searchListener) {
        this.searchResultListener = searchListener;
    }
}
