/*
 * Shows a full-screen overlay whose bottom sheet lets the user pick a contact: a title, a search
 * field with a clear button, a cancel button and a list driven by ContactSearchAdapter. show
 * attaches it to the HomeLayout's getRlAll container, records the ContactsCard listener and slides
 * the panel up. Each text change sends the lowercased query to the adapter's filter, and choosing
 * a contact calls listener.selectContact before hide slides the panel down and removes the view.
 * It loads no data of its own, and show must be called before hide or a selection, since those use
 * container and listener.
 */
package app.picker;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.launcher.widget.DragDismissHelper;

import com.applovin.impl.adview.RelativeParams;

import contact.picker.ContactSearchAdapter;

import app.widget.card.ContactsCard;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemContact;

import app.prefs.AppActions;
import app.prefs.LauncherUtils;

import app.home.HomeLayout;

public class ContactsSearchView extends RelativeLayout {
    public final RelativeLayout panel;
    public final EditText searchInput;
    public HomeLayout container;
    public final ImageView clearButton;
    public ContactsCard listener;
    public final ContactSearchAdapter adapter;

    public ContactsSearchView(Context context) {
        super(context);
        // Tapping the root, such as the strip above the panel, closes the sheet.
        setOnClickListener(this::onRootClick);

        final int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Shared inset of 4.5% of screen width, which is 48 px on a 1080 px screen.
        final int padding = (int) (screenWidth * 4.5f / 100f);

        panel = new RelativeLayout(context);
        // Top corners are rounded by 21% of screen width, and the 26% top margin below leaves a
        // strip of the root visible above the panel.
        panel.setBackground(LauncherUtils.topRoundedDrawable(Color.parseColor("#1c1c1e"), (screenWidth * 21)/100));
        LayoutParams lp = new LayoutParams(-1, -1);
        lp.setMargins(0, (screenWidth*26)/100, 0, 0);

        addView(panel, lp);

        final TextView tvTitle = new ios_TextM(context);
        // These numeric ids only serve the relative-layout rules among siblings in the same
        // parent.
        tvTitle.setId(343);
        tvTitle.setText(R.string.contacts);
        tvTitle.setTextColor(-1);
        tvTitle.setTextSize(0, (screenWidth * 3.2f) / 100f);

        lp = new LayoutParams(-2,-2);
        lp.setMargins(0,screenWidth/50,0,screenWidth/25);

        lp.addRule(CENTER_HORIZONTAL);
        panel.addView(tvTitle, lp);
        final TextView tvCancel = new ios_TextM(context);
        tvCancel.setId(344);
        tvCancel.setOnClickListener(this::onCancelClick);
        tvCancel.setText(R.string.cancel);
        tvCancel.setTextSize(0, (screenWidth * 4.f) / 100f);
        tvCancel.setTextColor(Color.parseColor("#e6a651"));
        tvCancel.setPadding(padding, padding/2, padding, padding/2);

        // The cancel button anchors the rest: the search box shares its row and the list starts
        // below it.
        lp = RelativeParams.withRule(-2, -2, RelativeLayout.ALIGN_PARENT_END);
        lp.addRule(RelativeLayout.BELOW, tvTitle.getId());
        panel.addView(tvCancel, lp);

        final RelativeLayout searchBox = new RelativeLayout(context);
        searchBox.setFocusableInTouchMode(true);


        searchBox.setBackground(LauncherUtils.roundedDrawable(Color.parseColor("#30ffffff"), (screenWidth*13.5f)/100f));
        // MATCH_PARENT is narrowed by the rules to the space before the cancel button and to that
        // button's top and bottom edges.
        lp = new LayoutParams(-1, -1);
	lp.addRule(ALIGN_TOP, tvCancel.getId());
	lp.addRule(RelativeLayout.START_OF, tvCancel.getId());

        lp.addRule(ALIGN_BOTTOM, tvCancel.getId());
        lp.setMargins(padding, 0, 0, 0);
        panel.addView(searchBox, lp);

        final ImageView ivSearch = new ImageView(context);
        ivSearch.setId(345);
        ivSearch.setImageResource(R.drawable.ios_ic_search);
        ivSearch.setColorFilter(Color.parseColor("#a0a0a7"));
        ivSearch.setPadding(padding/2, padding/2, padding/2, padding/2);
        searchBox.addView(ivSearch, padding*2, -1);


        clearButton = new ImageView(context);
        clearButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ContactsSearchView.this.searchInput.setText("");
            }
        });
        clearButton.setVisibility(View.GONE);
        clearButton.setImageResource(R.drawable.ios_ic_del);
        clearButton.setColorFilter(Color.parseColor("#a0a0a7"));
        clearButton.setId(346);
        clearButton.setVisibility(View.INVISIBLE);
        clearButton.setPadding(padding/2, padding/2, padding/2, padding/2);
        lp = new LayoutParams(padding*2, -1);
        // 21 is ALIGN_PARENT_END.
        lp.addRule(21);
        searchBox.addView(clearButton, lp);

        searchInput = new EditText(context);
        searchInput.setBackgroundColor(0);
        searchInput.setTextColor(-1);
        searchInput.setTextSize(0, ((float) screenWidth) * 3.8f / 100);
        searchInput.setGravity(16);
        searchInput.setHintTextColor(Color.parseColor("#a0a0a7"));
        searchInput.setHint(R.string.search);
        lp = new LayoutParams(-1, -1);
        // END_OF the icon and START_OF the clear button. INVISIBLE rather than GONE keeps the
        // clear button's slot, so the field does not resize as the button appears.
        lp.addRule(17, ivSearch.getId());
        lp.addRule(16, clearButton.getId());
        searchBox.addView(searchInput, lp);

        // Every edit, typed or set in code, shows the clear button only for non-empty text and
        // re-filters with the full text.
        searchInput.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().isEmpty()) {
                    ContactsSearchView.this.clearButton.setVisibility(INVISIBLE);
                } else {
                    ContactsSearchView.this.clearButton.setVisibility(VISIBLE);
                }
                ContactsSearchView.this.filter(s.toString());
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {

            }
        });

        final RecyclerView recyclerView = new RecyclerView(context);
        adapter = new ContactSearchAdapter(context, this::onContactSelected);
        recyclerView.setAdapter(adapter);
        // Vertical, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));

        lp = new LayoutParams(-1, -1);
        lp.addRule(RelativeLayout.BELOW, tvCancel.getId());
        lp.setMargins(0, padding , 0, 0);
        panel.addView(recyclerView, lp);

        // DragDismissHelper is given onHidden, which only detaches this view; unlike hide, it does
        // not animate or close the keyboard.
        new DragDismissHelper(recyclerView, panel, true, this::onHidden);
    }

    /**
     * Needs container from show. The panel slides down by the container's height in 350 ms, and
     * removal waits for the animation to end.
     */
    public void hide() {
        AppActions.hideKeyboard(getContext(), searchInput);
        panel.animate()
                .scaleX(1)
                .scaleY(1)
                .translationY(container.getHeight())
                .setDuration(350)
                .setInterpolator(new DecelerateInterpolator(1.3f))
                .withEndAction(this::removeFromParent)
                .start();
    }

    /**
     * The membership check makes a second removal, from onHidden after the end action or the
     * reverse, do nothing.
     */
    public void removeFromParent() {
        if (container.getRlAll().indexOfChild(ContactsSearchView.this) != -1) {
            container.getRlAll().removeView(ContactsSearchView.this);
        }
    }

    //region Callbacks
    public void onRootClick(View v) {
        hide();
    }


    public void onCancelClick(View clickedView) {
        hide();
    }
    /**
     * Passes the contact to listener before closing, so the card gets the choice while the sheet
     * is still animating away.
     */
    public void onContactSelected(ios_ItemContact contact) {
        listener.selectContact(contact);
        hide();
    }

    public void onHidden() {
        removeFromParent();
    }
    //endregion
    //region Search
    public void filter(String s) {
        // Only lowercases the query; matching belongs to ContactSearchAdapter.
        adapter.filter(s.toLowerCase());
    }
    //endregion

    //region Show
    public void show(HomeLayout container, ContactsCard listener) {
        // Attached at MATCH_PARENT size only once, even if show is called repeatedly.
        if (container.getRlAll().indexOfChild(ContactsSearchView.this) == -1) {
            container.getRlAll().addView(this, -1, -1);
        }
        this.container = container;
        this.listener = listener;
        // Empty text goes through the watcher, so the previous query is cleared from the adapter
        // and the clear button is hidden.
        searchInput.setText("");
        // Starting one container height down makes the animation a slide up into view.
        panel.setTranslationY(container.getHeight());
        panel.animate()
                .translationY(0)
                .setDuration(350)
                .setInterpolator(new DecelerateInterpolator(1.3f))
                .start();
    }
    //endregion
}
