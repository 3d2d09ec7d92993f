/*
 * Builds a full-screen overlay whose bottom sheet lets the user pick a world-clock time zone: a
 * title, a search field with a clear button, a cancel button and a list fed by TimeZoneAdapter.
 * The constructor starts reading zones from the country.json asset on a worker thread, and a
 * Handler passes the finished list to the adapter. show attaches the view to the HomeLayout's
 * getRlAll container and slides the panel up. Typing filters the adapter, and picking a zone hands
 * it to the TimeCard listener before hide slides the panel down and detaches the view. show must
 * run before hide, onZoneSelected or removeFromParent, because they use container and listener.
 */
package app.picker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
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

import contact.picker.TimeZoneAdapter;

import com.google.gson.Gson;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;
import ios.laucherforandroid.ioslauncherforandroid.widget.W_clock.item.ItemCountry;
import ios.laucherforandroid.ioslauncherforandroid.widget.W_clock.item.ItemTimeShow;
import ios.laucherforandroid.ioslauncherforandroid.widget.W_clock.item.ItemTimeZone;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import app.home.HomeLayout;
import app.prefs.AppActions;
import app.prefs.LauncherUtils;
import app.widget.card.TimeCard;

import com.google.gson.reflect.TypeToken;

public class ClockSearchView extends RelativeLayout {
    public final RelativeLayout panel;
    public final EditText searchInput;
    /**
     * Set by show; hide and removeFromParent read it, so they need show to have run first.
     */
    public HomeLayout container;
    public final ImageView clearButton;
    public final TimeZoneAdapter adapter;
    /**
     * Receives the chosen zone in onZoneSelected and is assigned by show.
     */
    public TimeCard listener;

    @SuppressLint("ResourceType")
    public ClockSearchView(Context context) {
        super(context);
        // A tap on the root, such as on the band left above the panel by its top margin, dismisses
        // the sheet.
        setOnClickListener(this::onRootClick);

        final int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Inset used throughout, 4.5% of screen width; on a 1080 px screen it is (int) 48.6 = 48.
        final int padding = (int) (screenWidth * 4.5f / 100f);

        panel = new RelativeLayout(context);

        // The panel fills the root but starts 26% of screen width down, 280 px at 1080 px, with
        // its top corners rounded by 21% of the width.
        panel.setBackground(LauncherUtils.topRoundedDrawable(Color.parseColor("#1c1c1e"), (screenWidth * 21)/100));

        LayoutParams lp = new LayoutParams(-1, -1);
        lp.setMargins(0, (screenWidth*26)/100, 0, 0);

        addView(panel, lp);

        final TextView tvTitle = new ios_TextM(context);
        // Ids 343 to 346 exist so the BELOW, START_OF and ALIGN rules can refer to these siblings
        // within their own RelativeLayout.
        tvTitle.setId(343);
        tvTitle.setText(R.string.title_clock);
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

        // Cancel sits at the end edge under the title, and the search box and list are placed
        // relative to it.
        lp = RelativeParams.withRule(-2, -2, RelativeLayout.ALIGN_PARENT_END);
        lp.addRule(RelativeLayout.BELOW, tvTitle.getId());
        panel.addView(tvCancel, lp);

        final RelativeLayout searchBox = new RelativeLayout(context);
        searchBox.setFocusableInTouchMode(true);


        searchBox.setBackground(LauncherUtils.roundedDrawable(Color.parseColor("#30ffffff"), (screenWidth*13.5f)/100f));
        lp = new LayoutParams(-1, -1);
	// The search box shares the cancel button's row, with the same top and bottom, and stretches
	// from the start margin up to the cancel button.
	lp.addRule(ALIGN_TOP, tvCancel.getId());
	lp.addRule(RelativeLayout.START_OF, tvCancel.getId());
        lp.addRule(ALIGN_BOTTOM, tvCancel.getId());
        lp.setMargins(padding, 0, 0, 0);
        panel.addView(searchBox, lp);

        final ImageView ivSearch = new ImageView(context);
        ivSearch.setId(345);
        ivSearch.setImageResource(R.drawable.ios_ic_search);
        ivSearch.setColorFilter(Color.parseColor("#a0a0a7"));
        ivSearch.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);
        searchBox.addView(ivSearch, padding * 2, -1);


        clearButton = new ImageView(context);
        clearButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                searchInput.setText("");
            }
        });
        clearButton.setVisibility(8);
        clearButton.setImageResource(R.drawable.ios_ic_del);
        clearButton.setColorFilter(Color.parseColor("#a0a0a7"));
        clearButton.setId(346);
        clearButton.setVisibility(4);
        clearButton.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);
        lp = new LayoutParams(padding * 2, -1);
        // Rule 21 is ALIGN_PARENT_END, which pins the clear button to the box's end edge.
        lp.addRule(21);
        searchBox.addView(clearButton, lp);

        searchInput = new EditText(context);
        searchInput.setBackgroundColor(0);
        searchInput.setTextColor(-1);
        searchInput.setTextSize(0, (((float) screenWidth) * 3.8f) / 100.0f);
        searchInput.setGravity(16);
        searchInput.setHintTextColor(Color.parseColor("#a0a0a7"));
        searchInput.setHint(R.string.search);
        lp = new LayoutParams(-1, -1);
        // Rules 17 and 16 are END_OF and START_OF, so the input fills the gap between the icon and
        // the clear button. Because the clear button is hidden with INVISIBLE and not GONE, it
        // keeps its slot and the input's width does not change.
        lp.addRule(17, ivSearch.getId());
        lp.addRule(16, clearButton.getId());
        searchBox.addView(searchInput, lp);
        // Every text change, including the clear button's setText("") and the one in show, updates
        // the clear button and re-filters the list with the whole current text.
        this.searchInput.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().isEmpty()) {
                    ClockSearchView.this.clearButton.setVisibility(INVISIBLE);
                } else {
                    ClockSearchView.this.clearButton.setVisibility(VISIBLE);
                }
                ClockSearchView.this.filter(s.toString());
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {

            }
        });

        final RecyclerView recyclerView = new RecyclerView(context);
        adapter = new TimeZoneAdapter(this::onZoneSelected);
        recyclerView.setAdapter(adapter);
        // Orientation 1 is vertical, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));

        lp = new LayoutParams(-1, -1);
        lp.addRule(RelativeLayout.BELOW, tvCancel.getId());
        lp.setMargins(0, padding , 0, 0);
        panel.addView(recyclerView, lp);

        // onHidden is the callback given to DragDismissHelper; whenever it is invoked, it only
        // detaches this view, without an animation or closing the keyboard.
        new DragDismissHelper(recyclerView, panel, true, this::onHidden);

        // Loading starts once per instance, here, so the adapter is filled when the worker
        // finishes, whether or not the view has been shown yet.
        loadTimeZones();
    }

    /**
     * Closes the keyboard, then slides the panel down by the container's height over 350 ms and
     * detaches the view when the animation ends; scale is reset to 1 along the way.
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
     * Only the worker fills zones, and the list is read only once its message arrives, so
     * onZonesLoaded sees the finished list. The Handler binds to the Looper of the thread calling
     * this, so onZonesLoaded runs on that thread.
     */
    public final void loadTimeZones() {
        final ArrayList<ItemTimeShow> zones = new ArrayList<>();
        final Handler handler = new Handler(msg -> onZonesLoaded(zones, msg));
        new Thread(() -> readZones(zones, handler)).start();
    }

    /**
     * The membership check means a second call, from the end action after onHidden or the reverse,
     * does nothing.
     */
    public void removeFromParent() {
        if (container.getRlAll().indexOfChild(ClockSearchView.this) != -1) {
            container.getRlAll().removeView(ClockSearchView.this);
        }
    }

    //region Callbacks
    public boolean onZonesLoaded(ArrayList<ItemTimeShow> zones, Message msg) {
        // The message's content is not read, since its arrival alone signals that the worker has
        // finished. Returning true marks it handled.
        adapter.addZones(zones);
        return true;
    }

    public void readZones(ArrayList<ItemTimeShow> zones, Handler handler) {
        String json = "";
        try {
            // Runs on the worker thread and reads the asset into one buffer sized by available(),
            // decoded with the platform's default charset.
            InputStream stream = getContext().getAssets().open("country.json");
            int available = stream.available();
            byte[] buffer = new byte[available];
            stream.read(buffer);
            stream.close();
            json = new String(buffer);
        } catch (IOException ignored) {

        }
        // An IOException leaves json empty, so no zones are added, but the message below is still
        // sent and the adapter receives an empty list.
        if (!json.isEmpty()) {
            // Gson maps the JSON array to ItemCountry objects, and a null or empty result adds
            // nothing.
            ArrayList<ItemCountry> countries = (ArrayList<ItemCountry>) new Gson().fromJson(json, new TypeToken<ArrayList<ItemCountry>>() {
            }.getType());
            if (countries != null && countries.size() > 0) {
                for (ItemCountry itemCountry : countries) {
                    // Each time zone of each country becomes its own row carrying the country's
                    // alpha3 code and name, so a country with three zones yields three entries.
                    for (ItemTimeZone itemTimeZone : itemCountry.timezones) {
                        zones.add(new ItemTimeShow(itemCountry.alpha3, itemCountry.name, itemTimeZone.name, itemTimeZone.offset, itemTimeZone.shortname));
                    }
                }
            }
        }
        // Sent in every case so the looper thread always gets the callback.
        handler.sendEmptyMessage(1);
    }

    public void onRootClick(View v) {
        hide();
    }


    public void onCancelClick(View clickedView) {
        hide();
    }

    /**
     * The zone is handed to the listener before the close animation starts.
     */
    public void onZoneSelected(ItemTimeShow zone) {
            listener.showTime(zone);
            hide();
    }

    public void onHidden() {
        removeFromParent();
    }
    //endregion

    //region Search
    public void filter(String s) {
        // The query is only lowercased here; matching is left to TimeZoneAdapter.
        adapter.filter(s.toLowerCase());
    }
    //endregion

    //region Show
    public void show(HomeLayout container, TimeCard listener) {
        // Adds itself at MATCH_PARENT size only when it is not already a child, so repeated show
        // calls do not add it twice.
        if (container.getRlAll().indexOfChild(ClockSearchView.this) == -1) {
            container.getRlAll().addView(this, -1, -1);
        }
        this.container = container;
        this.listener = listener;
        // Clearing the text runs the watcher, which hides the clear button and resets the filter
        // to the empty query.
        searchInput.setText("");
        // The panel is placed one container height down first, so the animation slides it up into
        // place.
        panel.setTranslationY(container.getHeight());
        panel.animate()
                .translationY(0)
                .setDuration(350)
                .setInterpolator(new DecelerateInterpolator(1.3f))
                .start();
    }
    //endregion
}
