/*
 * Shows up to three contacts whose names match a search query, or a button asking for the contacts
 * permission when it is missing. loadContacts chooses between the two. Without READ_CONTACTS it
 * shows the button and hides the rows. With it, it hides the button, empties the list and starts
 * ContactLoader, whose callback appends the results and reruns filter with the stored query. The
 * button requests the permission through Dexter, and either answer calls loadContacts again, which
 * checks the permission once more.
 */
package app.search2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextB;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemContact;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemPhone;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Iterator;

import app.prefs.ContactLoader;
import app.prefs.LauncherUtils;
import app.prefs.PermissionChecks;
import app.prefs.SettingsPrefs;
import launcher.items.ContactItemView;

public class ContactsSectionView extends LinearLayout {
    /**
     * The last query passed to filter, kept so that contacts arriving later can be filtered with
     * it. It is null until the first filter call or loadContacts(true).
     */
    public String query;
    public final ios_TextM requestPermissionButton;
    /**
     * Collects the loaded contacts; loadContacts clears it only when the permission is held.
     */
    public final ArrayList<ios_ItemContact> contacts = new ArrayList<>();
    public final LinearLayout listLayout;
    public final ContactItemView[] rows = new ContactItemView[3];

    public ContactsSectionView(Context context) {
        super(context);
        // Orientation 1 is VERTICAL: the title, then the rounded list.
        setOrientation(1);
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        TextView textView = new ios_TextB(context);
        int paddingH = (int)(4.5f * (float)widthPixels / 100.0f);
        textView.setPadding(paddingH, (int)(1.5f * (float)widthPixels / 100.0f),
                paddingH, widthPixels * 2 / 100);
        textView.setTextColor(Color.WHITE);
        textView.setText(R.string.contacts);
        textView.setTextSize(0, widthPixels * 5 / 100);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        addView(textView, -1, -2);
        this.listLayout = new LinearLayout(context);
        this.listLayout.setOrientation(1);
        applyBackground(SettingsPrefs.isLauncherThemeEnabled(context));
        LayoutParams linearLayout_layoutParams = new LayoutParams(-1, -2);
        int margin = widthPixels / 50;
        linearLayout_layoutParams.setMargins(margin, 0, margin, 0);
        addView(this.listLayout, linearLayout_layoutParams);
        // The button's margins are 4% of screen width and its padding half of that, e.g. 43 px and
        // 21 px on a 1080-pixel screen.
        int spacing = widthPixels / 25;
        this.requestPermissionButton = new ios_TextM(context);
        this.requestPermissionButton.setTextColor(Color.WHITE);
        // Gravity 1 centres the button text horizontally.
        this.requestPermissionButton.setGravity(1);
        this.requestPermissionButton.setTextSize(0, (float) (5 * widthPixels / 100));
        this.requestPermissionButton.setBackgroundResource(R.drawable.ios_bg_tv_per);
        this.requestPermissionButton.setText(R.string.request_per);
        this.requestPermissionButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                onRequestButtonClick(view);
            }
        });
        this.requestPermissionButton.setPadding(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
        LayoutParams linearLayout_layoutParams2 = new LayoutParams(-1, -2);
        linearLayout_layoutParams2.setMargins(spacing, spacing, spacing, spacing);
        // The button sits inside the rounded list above the rows, so both share the same
        // background.
        this.listLayout.addView(this.requestPermissionButton, linearLayout_layoutParams2);
        for (int i = 0; i < 3; i++) {
            this.rows[i] = new ContactItemView(context);
            this.rows[i].setContact(null);
            // The last row has no divider below it.
            if (i == 2) {
                this.rows[i].hideDivider();
            }
            // Each row is 23% of screen width tall, 248 px on a 1080-pixel screen.
            this.listLayout.addView(this.rows[i], -1, (widthPixels * 23) / 100);
        }
    }

    public void applyBackground(boolean isDarkTheme) {
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        if (isDarkTheme) {
            this.listLayout.setBackground(LauncherUtils.roundedDrawable(getResources().getColor(R.color.bg_search), (int) ((((float) widthPixels) * 3.0f) / 25.0f)));
        } else {
            this.listLayout.setBackground(LauncherUtils.roundedDrawable(getResources().getColor(R.color.bg_search_dark), (widthPixels * 3) / 25));
        }
    }

    public void onRequestButtonClick(View view) {
        requestContactsPermission();
    }

    /**
     * Runs from the ContactLoader callback. Rerunning filter shows matches for a query that was
     * typed before loading finished.
     */
    public void onContactsLoaded(ArrayList<ios_ItemContact> arrayList) {
        this.contacts.addAll(arrayList);
        filter(this.query);
    }

    public void filter(String charSequence) {
        this.query = charSequence;
        // A null or empty query hides the section.
        if (this.query != null && !charSequence.isEmpty()) {
            // Without permission only the request button is shown
            if (this.requestPermissionButton.getVisibility() != GONE) {
                setVisibility(View.VISIBLE);
                return;
            }
            int j = 0;
            Iterator<ios_ItemContact> it = this.contacts.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                ios_ItemContact contact = it.next();
                String normalizedName = Normalizer.normalize(contact.getName(), Normalizer.Form.NFD).replaceAll("\\p{M}", "");
                // A contact matches when the query appears in its lowercased name or in its
                // lowercased accent-stripped name; the query itself is not stripped.
                if (!(contact.getName().toLowerCase().contains(this.query.toLowerCase()))
                        &&
                        (normalizedName == null || !normalizedName.toLowerCase()
                                .contains(this.query.toLowerCase()))) {
                    continue;
                } else {
                    if (getVisibility() == GONE) {
                        setVisibility(View.VISIBLE);
                    }
                    // Matches fill the rows in list order, and three matches end the scan because
                    // there are no more rows.
                    this.rows[j].setContact(contact);
                    j++;
                    if (j == 3) {
                        return;
                    }
                }
            }
            // With no matches the section hides. Otherwise the unused rows are cleared so earlier
            // results do not remain; e.g. one match binds rows[0] and clears rows 1 and 2.
            int j2 = j;
            if (j2 == 0) {
                setVisibility(View.GONE);
                return;
            }
            while (j2 < 3) {
                this.rows[j2].setContact(null);
                j2++;
            }
            return;
        }
        setVisibility(GONE);
    }

    /**
     * true resets the stored query and hides the section. false keeps both, as after a permission
     * answer.
     */
    public void loadContacts(boolean clearQuery) {
        if (clearQuery) {
            this.query = "";
            setVisibility(View.GONE);
        }
        if (!PermissionChecks.hasPermission(getContext(), "android.permission.READ_CONTACTS")) {
            this.requestPermissionButton.setVisibility(View.VISIBLE);
            ContactItemView[] contactItemViewArr = this.rows;
            for (ContactItemView contactItemView : contactItemViewArr) {
                contactItemView.setVisibility(View.GONE);
            }
            return;
        }
        this.requestPermissionButton.setVisibility(GONE);
        this.contacts.clear();
        // The list was cleared just above, so the callback refills it before filtering with the
        // stored query.
        ContactLoader.loadContactsAsync(getContext(), new ContactLoader.ContactOrder() {
            @Override
            public final boolean onContactsLoaded(ArrayList arrayList) {
                ContactsSectionView.this.onContactsLoaded(arrayList);
                return false;
            }
        });
    }

    /**
     * getContext() must return an Activity, or the cast throws ClassCastException. When a
     * rationale would be shown, the request simply continues without one.
     */
    public final void requestContactsPermission() {
        Dexter.withActivity((Activity) getContext()).withPermission("android.permission.READ_CONTACTS").withListener(new PermissionListener() {
            public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                permissionToken.continuePermissionRequest();
            }

            public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
                loadContacts(false);
            }

            public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
                loadContacts(false);
            }
        }).check();
    }

    /**
     * Hands the same listener to each of the three rows.
     */
    public void setContactResult(ContactPickListener contactActionListener) {
        for (ContactItemView contactItemView : this.rows) {
            contactItemView.setContactResult(contactActionListener);
        }
    }

    public interface ContactPickListener {
        void onContactPicked(int first, int second, ArrayList<ios_ItemPhone> phones);
    }
}
