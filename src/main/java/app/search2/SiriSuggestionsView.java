/*
 * Shows a titled block of up to eight app icons in two rows of four, with an arrow that expands or
 * collapses the second row. setData loads the full app list and fills the cells in order. filter
 * narrows a separate copy of that list by a case-insensitive substring match on each app's label
 * and changed label, with and without accents, then refills the cells. The whole view is GONE when
 * there is nothing to show, and updateExpandedVisibility shows the second row only when expanded
 * is true and more than four apps are listed. A cell tap opens that cell's app through the
 * SearchListener set by setSearchResult.
 */
package app.search2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextB;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;

import java.text.Normalizer;
import java.util.ArrayList;

import app.launcher.icon.AppIconView;
import app.prefs.LauncherUtils;
import app.prefs.SettingsPrefs;
import app.search.SearchListener;

public class SiriSuggestionsView extends RelativeLayout {

    /**
     * The eight icon cells in display order; cell i shows the i-th app of the current list, and
     * cells past its end get null.
     */
    public final ArrayList<AppIconView> cells;
    public SearchListener searchListener;
    /**
     * allApps is the list passed to setData, and filteredApps is a separate copy that filter
     * clears and refills, so filtering never changes allApps.
     */
    public ArrayList<ios_ItemApplicationIos> allApps, filteredApps;

    public final RelativeLayout rowsContainer;
    public final ImageView arrowView;
    /**
     * Whether the second row is open; updateExpandedVisibility forces it back to false when four
     * or fewer apps are listed.
     */
    public boolean expanded = false;
    public final LinearLayout secondRow;

    public SiriSuggestionsView(Context context) {
        super(context);
        cells = new ArrayList<>();

        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        arrowView = new ImageView(context);
        arrowView.setId(554);
        int pad = (int) (screenWidth * 4.3f / 100f);
        arrowView.setPadding(pad, 0, pad, 0);
        arrowView.setImageResource(R.drawable.ios_ic_next);
        arrowView.setOnClickListener(this::toggleExpanded);
        RelativeLayout.LayoutParams lpIv = new RelativeLayout.LayoutParams((int) (screenWidth * 10.5f / 100f), -1);
        // The arrow is 10.5% of screen width wide and pinned to the end edge. Rules 6 and 8,
        // ALIGN_TOP and ALIGN_BOTTOM against id 555, match its height to the title's.
        // RelativeLayout resolves ids at layout time, so referring to the title before it is added
        // works.
        lpIv.addRule(21);
        lpIv.addRule(6, 555);
        lpIv.addRule(8, 555);
        addView(arrowView, lpIv);

        TextView title = new ios_TextB(context);
        title.setId(555);
        pad = (int) (screenWidth * 4.5f / 100f);
        int pad2 = (int) (screenWidth * 1.5f / 100f);
        int pad3 = (screenWidth * 2) / 100;
        title.setPadding(pad, pad2, pad, pad3);
        title.setTextColor(Color.WHITE);
        title.setText(R.string.siri_suggestions);
        title.setTextSize(0, (screenWidth * 5) / 100);
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -2);
        // The title stops at the arrow, so long text is cut with an ellipsis instead of running
        // under it.
        lp.addRule(RelativeLayout.START_OF, arrowView.getId());
        addView(title, lp);

        rowsContainer = new RelativeLayout(context);
        updateBackground(SettingsPrefs.isLauncherThemeEnabled(context));
        rowsContainer.setLayoutTransition(LauncherUtils.getLinearTransition());
        lp = new RelativeLayout.LayoutParams(-1, -2);
        lp.addRule(RelativeLayout.BELOW, title.getId());
        // One-fiftieth of screen width, 21 px at 1080 px, used for side margins and the bottom
        // margin.
        int dp8 = screenWidth / 50;
        lp.setMargins(dp8, 0, dp8, 0);
        addView(rowsContainer, lp);

        LinearLayout currentRow = new LinearLayout(context);
        currentRow.setOrientation(LinearLayout.HORIZONTAL);
        currentRow.setId(556);
        lp = new RelativeLayout.LayoutParams(-1, -2);
        lp.setMargins(dp8, (int) (screenWidth * 2.3f / 100f), 0, 0);
        rowsContainer.addView(currentRow, lp);

        secondRow = new LinearLayout(context);
        secondRow.setOrientation(LinearLayout.HORIZONTAL);
        lp = new RelativeLayout.LayoutParams(-1, -2);
        lp.addRule(RelativeLayout.BELOW, currentRow.getId());
        lp.setMargins(dp8, 0, 0, dp8);
        rowsContainer.addView(secondRow, lp);

        float iprw = 24.4f;
        // Each cell is 23% of screen width wide and 24.4% tall; on a 1080 px screen that is 248 by
        // 263 px after truncation.
        float cellW = getResources().getDisplayMetrics().widthPixels * 23 / 100f;
        float cellH = getResources().getDisplayMetrics().widthPixels * iprw / 100f;
        for (int j = 0; j < 8; j++) {
            final AppIconView cell = new AppIconView(getContext());
            // Each listener captures its own cell, so a tap reports whatever app that cell holds
            // at the time.
            cell.setOnClickListener(view -> onCellClick(cell, view));
            // Cells 0 to 3 go in the first row and 4 to 7 in the second.
            if (j < 4) {
                currentRow.addView(cell, (int) cellW, (int) cellH);
            } else {
                secondRow.addView(cell, (int) cellW, (int) cellH);
            }
            cells.add(cell);
        }

    }

    /**
     * enable picks bg_search, otherwise bg_search_dark; the corner radius is 12% of screen width,
     * 129 px at 1080 px.
     */
    public void updateBackground(boolean enable) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        if (enable) {
            rowsContainer.setBackground(LauncherUtils.roundedDrawable(getResources().getColor(R.color.bg_search), screenWidth * 3 / 25));
        } else {
            rowsContainer.setBackground(LauncherUtils.roundedDrawable(getResources().getColor(R.color.bg_search_dark), screenWidth * 3 / 25));
        }
    }

    /**
     * Rotates the arrow about its centre, to 90 degrees when expanded and back to 0 when
     * collapsed. The flag is flipped before updateExpandedVisibility, which may flip it back: with
     * four or fewer apps a tap leaves expanded false, so the arrow returns to 0 and nothing opens.
     */
    public void toggleExpanded(View view) {
        view.setPivotX(view.getWidth() / 2);
        view.setPivotY(view.getHeight() / 2);
        expanded = !expanded;
        updateExpandedVisibility();
        if (expanded) {
            view.animate().rotation(90).setDuration(300).start();
        } else {
            view.animate().rotation(0).setDuration(300).start();
        }
    }

    public void onCellClick(AppIconView appIconView, View view) {
        searchListener.openApp((ios_ItemApplicationIos) appIconView.getApps());
    }

    public void filter(String s) {
        // Expects setData to have set allApps; an empty list or a missing filteredApps just hides
        // the view.
        if (allApps.size() != 0 && filteredApps != null) {
            filteredApps.clear();
            for (ios_ItemApplicationIos app : allApps) {
                // Labels and changed labels are also compared with combining marks stripped after
                // NFD decomposition, so "cafe" matches "Café"; an empty query matches every app.
                String nameWithoutAccents = Normalizer.normalize(app.getLabel(), Normalizer.Form.NFD);
                nameWithoutAccents = nameWithoutAccents.replaceAll("\\p{M}", ""); // Remove diacritical marks
                String changeNameWithoutAccents = null ;

                // bỏ dấu khi đã thay đổi tên ứng dụng
                if (app.getLabelChange() != null) {
                    changeNameWithoutAccents = Normalizer.normalize(app.getLabelChange(), Normalizer.Form.NFD);
                    changeNameWithoutAccents = changeNameWithoutAccents.replaceAll("\\p{M}", ""); // Remove diacritical marks
                }

                // thêm kết quả tìm kiếm từ có dấu
                if (app.getLabel().toLowerCase().contains(s.toLowerCase())
                        || (app.getLabelChange() != null && app.getLabelChange().toLowerCase().contains(s.toLowerCase()))
                        || (nameWithoutAccents != null && nameWithoutAccents.toLowerCase().contains(s.toLowerCase()))
                        || (changeNameWithoutAccents != null && changeNameWithoutAccents.toLowerCase().contains(s.toLowerCase())))
                {
                    filteredApps.add(app);
                }
            }

            // nếu không có gì hiển thị ẩn layout
            if (filteredApps.size() == 0) {
                setVisibility(View.GONE);
            } else {
                setVisibility(View.VISIBLE);
                // Run before the cells are refilled, so a result count of four or fewer collapses
                // the second row.
                updateExpandedVisibility();
                for (int i = 0; i < cells.size(); i++) {
                    if (i < filteredApps.size()) {
                        cells.get(i).setApps(filteredApps.get(i));
                    } else {
                        cells.get(i).setApps(null);
                    }
                }
            }
        } else setVisibility(View.GONE);
    }

    public final void updateExpandedVisibility() {
        // With three results, for instance, the second row is hidden whatever expanded says, and
        // the flag and arrow are reset; with five, the row follows expanded.
        if (filteredApps.size() <= 4) {
            secondRow.setVisibility(View.GONE);
            if (expanded) {
                expanded = false;
                arrowView.animate().rotation(0).setDuration(300).start();
            }
        } else if (expanded) {
            secondRow.setVisibility(View.VISIBLE);
        } else {
            secondRow.setVisibility(View.GONE);
        }
    }

    public void setData(ArrayList<ios_ItemApplicationIos> items) {
        // The list is kept by reference, while filteredApps is rebuilt as a copy of it.
        allApps = items;
        if (allApps.size() == 0) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            // Reusing an existing filteredApps keeps the same list object and replaces only its
            // contents.
            if (filteredApps == null) {
                filteredApps = new ArrayList<>(allApps);
            } else {
                filteredApps.clear();
                filteredApps.addAll(allApps);
            }
            // Cells are filled from allApps, so any earlier filter is discarded; with six apps,
            // cells 6 and 7 get null.
            for (int i = 0; i < cells.size(); i++) {
                if (i < allApps.size()) {
                    cells.get(i).setApps(allApps.get(i));
                } else {
                    cells.get(i).setApps(null);
                }
            }

            // The second row follows expanded together with the four-item check in
            // updateExpandedVisibility.
            updateExpandedVisibility();
        }
    }

    /**
     * The listener used by onCellClick, so it has to be set before any cell is tapped.
     */
    public void setSearchResult(SearchListener searchResult) {
        searchListener = searchResult;
    }

}
