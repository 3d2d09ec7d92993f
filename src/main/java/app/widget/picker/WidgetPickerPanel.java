/*
 * Shows a sliding panel over a dimmed backdrop that lists widget pages, filters them through a
 * search bar and turns a choice into a drag started on the host layout. open must run first: it
 * stores the host, saves its status view, adds this view to the host's container and slides the
 * panel up. hidePanel or the drag-dismiss callback later detach it and restore that status. The
 * list is filled either with a lone null slot or from a worker thread that groups providers by
 * package and posts them to a handler, which swaps them into widgetEntries.
 */
package app.widget.picker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.launcher.picker.AppListAdapter;

import app.launcher.widget.DragDismissHelper;
import app.launcher.widget.SearchBarLayout;

import app.widget.chooser.ChooseWidgetDialog;
import app.widget.chooser.WidgetPreviewCard;

import app.widget.container.WidgetPage;
import app.widget.container.WidgetSelectListener;

import app.widget.calendar.CalendarWidget;

import app.home.HomeLayout;
import app.home.IndicatorStyle;

import app.prefs.LauncherUtils;
import app.prefs.SettingsPrefs;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.listener.single.PermissionListener;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;
import ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item.ItemWeather;

import io.AnalogClockWidget;
import battery.BatteryPage;
import contacts.widget.ContactsWidget;
import countdown.CountdownPage;
import app.widget6.DayCounterWidget;
import photo.PhotoPage;
import colorclock.ColorClockPage;
import weatherwidget.WeatherPage;
import clockwidget.ClockPage;

import weather.WeatherLoader2;
import weather.WeatherListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressLint("WrongConstant")
public class WidgetPickerPanel extends RelativeLayout {

    public final View dimView;
    public final RelativeLayout panel;
    public final SearchBarLayout searchView;
    public final AppListAdapter adapter;
    /**
     * Source list of the adapter; it is only changed on the thread that called open, in open
     * itself and in onWidgetsLoaded.
     */
    public final ArrayList<WidgetPage> widgetEntries = new ArrayList<>();

    /**
     * Null until open runs; hidePanel, removeFromHost, onPanelClosed and every show method
     * dereference it.
     */
    public HomeLayout host;
    /**
     * Status view the host had before open, put back when the panel leaves.
     */
    public IndicatorStyle previousStatus;

    @SuppressLint("ResourceType")
    public WidgetPickerPanel(Context context) {
        super(context);

        dimView = new View(context);
        dimView.setBackgroundColor(Color.parseColor("#20000000"));
        dimView.setAlpha(0.0f);

        addView(dimView, -1, -1);
        // Taps that reach this full-size view rather than a child of the panel close the panel.
        setOnClickListener(WidgetPickerPanel.this::onBackgroundClicked);

        // Read from the screen width, and every size below is a percentage of it: on a 1080 px
        // wide screen the top margin is 1080 * 26 / 100 = 280 px and the search bar 1080 * 20.8 /
        // 100 = 224 px tall.
        int panelHeight = getResources().getDisplayMetrics().widthPixels;

        panel = new RelativeLayout(context);
        // Pivot at the top centre, with integer division halving the width.
        panel.setPivotX(panelHeight / 2);
        panel.setPivotY(0.0f);

        LayoutParams panelParams = new LayoutParams(-1, -1);
        panelParams.setMargins(0, panelHeight * 26 / 100, 0, 0);
        addView(panel, panelParams);

        searchView = new SearchBarLayout(context);
        searchView.setId(22);
        searchView.setSearchResult(new SearchBarLayout.SearchListener() {
            @Override
            public void onExpand() {
                // While search is expanded the list is emptied; collapsing restores the unfiltered
                // list and typing filters it.
                adapter.clear();
            }

            @Override
            public void onCollapse() {
                adapter.resetFilter();
            }

            @Override
            public void onTextChanged2(String text) {
                adapter.filter(text);
            }
        });

        adapter = new AppListAdapter(widgetEntries, new WidgetSelectListener() {
            @Override
            public void onPageSelected(WidgetPage page) {
                // A package with exactly one provider skips the chooser and opens its preview card
                // directly.
                if (page.getProviders().size() == 1) {
                    showWidgetConfig(page, (AppWidgetProviderInfo) page.getProviders().get(0));
                } else {
                    ChooseWidgetDialog dialog = new ChooseWidgetDialog(getContext(), page,
                            new WidgetSelectionHandler(WidgetPickerPanel.this, page)
                    );
                    dialog.show();
                }
            }

            @Override
            public void onPageIndexChanged(int type) {
                // type is a string resource id; color clock and weather both go through the
                // location request first, and an id matching no case does nothing.
                switch (type) {
                    case R.string.analog_clock -> showAnalogClockPage();
                    case R.string.battery -> showBatteryPage();
                    case R.string.calendar -> showCalendarPage();
                    case R.string.clock -> showClockPage();
                    case R.string.color_clock, R.string.weather -> requestLocationPermission(type);
                    case R.string.contacts -> showContactsPage();
                    case R.string.countdown -> showCountdownPage();
                    case R.string.day_counter -> showDayCounterPage();
                    case R.string.photo -> showPhotoPage();
                }
            }
        });

        panel.addView(searchView, -1, (int) (panelHeight * 20.8f / 100.0f));
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        LayoutParams listParams = new LayoutParams(-1, -1);
        // Rule 3 is RelativeLayout.BELOW, which is why the search bar was given a fixed id.
        listParams.addRule(3, searchView.getId());
        panel.addView(recyclerView, listParams);
        // The helper gets the list and the panel, with onPanelClosed as the callback that detaches
        // this view and restores the host status.
        new DragDismissHelper(recyclerView, panel, true, WidgetPickerPanel.this::onPanelClosed);

        applyTheme();
    }

    public void applyTheme() {
        // The corner radius is 21 percent of screen width, e.g. 1080 * 21 / 100 = 226 px.
        int heightPixels = getResources().getDisplayMetrics().widthPixels;
        // The launcher theme preference picks one of two panel backgrounds, and the adapter
        // receives the same flag.
        boolean isDarkMode = SettingsPrefs.isLauncherThemeEnabled(getContext());
        if (isDarkMode) {
            panel.setBackground(LauncherUtils.topRoundedDrawable(Color.parseColor("#FAF7F7F7"), (heightPixels * 21) / 100));
        } else {
            panel.setBackground(LauncherUtils.topRoundedDrawable(Color.parseColor("#FA333333"), (heightPixels * 21) / 100));
        }
        this.adapter.setDark(isDarkMode);
    }


    public void requestLocationPermission(final int pageType) {
        Dexter.withActivity((Activity) getContext())
                .withPermissions(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        // Continuing without a custom rationale lets the system request proceed at
                        // once.
                        permissionToken.continuePermissionRequest();
                    }

                    @SuppressLint("WrongConstant")
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        // Both fine and coarse location must be granted; otherwise only a short
                        // toast appears, 0 being Toast.LENGTH_SHORT.
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            checkWeatherLocation(pageType);
                        } else {
                            Toast.makeText(getContext(),
                                    getContext().getString(R.string.permission_denied), 0).show();
                        }
                    }
                }).check();
    }

    public void checkWeatherLocation(final int pageType) {
        WeatherLoader2 loader = new WeatherLoader2((Activity) getContext(),
                new WeatherListener() {
                    @Override
                    public void onWeatherLoaded(ItemWeather itemWeather) {
                        WidgetPickerPanel.this.onWeatherPicked(pageType, itemWeather);
                    }
                });

        // Missing or stale weather is fetched first, and the page opens from the loader callback
        // through onWeatherPicked; cached fresh weather opens the page at once.
        if (loader.getWeather() == null || loader.isWeatherStale()) {
            loader.requestWeather();
        } else {
            showColorOrWeatherPage(pageType);
        }
    }

    public void hidePanel() {
        // The scrim fades over 300 ms while the panel slides down by the host height over 350 ms,
        // and removeFromHost runs only when that slide ends.
        dimView.animate().alpha(0.0f).setDuration(300L).start();
        searchView.collapse(true);
        panel.animate()
                .scaleX(1.0f)
                .scaleY(1.0f)
                .translationY(host.getHeight())
                .setDuration(350L)
                .setInterpolator(new DecelerateInterpolator(1.3f))
                .withEndAction(WidgetPickerPanel.this::removeFromHost)
                .start();
    }

    public void onWeatherPicked(int pageType, ItemWeather weather) {
        showColorOrWeatherPage(pageType);
    }

    public void removeFromHost() {
        // The index check turns removal into a no-op when this view is already detached, e.g. when
        // the drag dismiss has already run.
        if (this.host.getRlAll().indexOfChild(this) != -1) {
            this.host.getRlAll().removeView(this);
        }
        this.host.setStatusView(this.previousStatus);
    }

    public void onBackgroundClicked(View view) {
        hidePanel();
    }

    public void onPanelClosed() {
        if (this.host.getRlAll().indexOfChild(this) != -1) {
            this.host.getRlAll().removeView(this);
        }
        this.host.setStatusView(this.previousStatus);
    }

    /**
     * Runs on the thread that created the handler, which is the one that called open, and hands
     * the loader's pages to the list there. Returning true marks the message as handled.
     */
    @SuppressWarnings("unchecked")
    public boolean onWidgetsLoaded(Message msg) {
        this.widgetEntries.clear();
        // msg.obj is the page list built by loadWidgets, whose first item is the null slot.
        this.widgetEntries.addAll((List<WidgetPage>) msg.obj);
        this.adapter.showAll();
        return true;
    }

    // Groups the providers by their app; runs off the main thread and reports back through the handler
    public void loadWidgets(List<AppWidgetProviderInfo> providers, HomeLayout home, Handler handler) {
        // Providers from the same package join one page. found stays true only when no existing
        // page matched. The pages are built apart from the shown list, which only the handler
        // changes.
        ArrayList<WidgetPage> pages = new ArrayList<>();
        for (AppWidgetProviderInfo provider : providers) {
            boolean found = true;
            Iterator<WidgetPage> it = pages.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                WidgetPage entry = it.next();
                if (entry.getApp().getPkg().equals(provider.provider.getPackageName())) {
                    entry.addProvider(provider);
                    found = false;
                    break;
                }
            }
            if (found) {
                // With no page for this package yet, the host's app list is searched; a provider
                // whose package matches no app gets no page and is dropped.
                Iterator<ios_ItemApplicationIos> appIterator = home.getArrAllApp().iterator();
                while (true) {
                    if (appIterator.hasNext()) {
                        ios_ItemApplicationIos app = appIterator.next();
                        if (app.getPkg().equals(provider.provider.getPackageName())) {
                            pages.add(new WidgetPage(app, provider));
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
        }
        // A null slot goes to the front, matching the list open builds for page 0; providers from
        // packages A, A, B give [null, page A with two providers, page B].
        pages.add(0, null);
        // The message is bound to the handler made in open, so onWidgetsLoaded runs on that
        // handler's thread rather than on this worker.
        handler.obtainMessage(1, pages).sendToTarget();
    }

    public void addWidget(WidgetPage page, AppWidgetProviderInfo provider) {
        showWidgetConfig(page, provider);
    }

    public void showWidgetConfig(WidgetPage page, AppWidgetProviderInfo provider) {
        WidgetPreviewCard bottomSheet = new WidgetPreviewCard(getContext());
        bottomSheet.bind(page, provider);
        // Each show method hands a freshly built view and the panel to host.startDrag; the boolean
        // flag differs per page type.
        host.startDrag(bottomSheet, panel, false);
    }

    public void showAnalogClockPage() {
        host.startDrag(new AnalogClockWidget(getContext()), panel, false);
    }

    public void showBatteryPage() {
        host.startDrag(new BatteryPage(getContext()), panel, false);
    }

    public void showCalendarPage() {
        // The calendar view is built only after READ_CALENDAR is granted; a denial shows a short
        // toast instead.
        Dexter.withActivity((Activity) getContext())
                .withPermission(Manifest.permission.READ_CALENDAR)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
                        host.startDrag(new CalendarWidget(getContext()), panel, true);
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
                        Toast.makeText(getContext(),
                                getContext().getString(R.string.permission_denied), 0).show();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                        permissionToken.continuePermissionRequest();
                    }
                }).check();
    }

    public void showClockPage() {
        host.startDrag(new ClockPage(getContext()), panel, false);
    }

    public void showContactsPage() {
        // Same flow as the calendar page, gated on READ_CONTACTS.
        Dexter.withActivity((Activity) getContext())
                .withPermission(Manifest.permission.READ_CONTACTS)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
                        host.startDrag(new ContactsWidget(getContext()), panel, true);
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
                        Toast.makeText(getContext(),
                                getContext().getString(R.string.permission_denied), 0).show();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                        permissionToken.continuePermissionRequest();
                    }
                }).check();
    }

    public void showCountdownPage() {
        host.startDrag(new CountdownPage(getContext()), panel, true);
    }

    public void showDayCounterPage() {
        host.startDrag(new DayCounterWidget(getContext()), panel, false);
    }

    public void showPhotoPage() {
        host.startDrag(new PhotoPage(getContext()), panel, false);
    }

    public final void showColorOrWeatherPage(int pageType) {
        // Any pageType other than these two opens nothing.
        if (pageType == R.string.color_clock) {
            host.startDrag(new ColorClockPage(getContext()), panel, false);
        } else if (pageType == R.string.weather) {
            host.startDrag(new WeatherPage(getContext()), panel, true);
        }
    }

    public void open(HomeLayout home, final List<AppWidgetProviderInfo> providers) {
        host = home;
        // Starting one host height down lets the animation below slide the panel up to its
        // laid-out position.
        panel.setTranslationY(host.getHeight());
        // Saved before the status is forced to DEFAULT so that removeFromHost and onPanelClosed
        // can restore it.
        previousStatus = host.getStatusView();
        host.setStatusView(IndicatorStyle.DEFAULT);
        // The check lets open run again while attached without adding this view twice.
        if (host.getRlAll().indexOfChild(this) == -1) {
            host.getRlAll().addView(this, -1, -1);
        }

        panel.animate()
                .translationY(0f)
                .setDuration(350L)
                .setInterpolator(new DecelerateInterpolator(1.3f))
                .start();

        dimView.animate().alpha(1.0f).setDuration(300L).start();

        // On host page 0 the list holds only the null slot and providers are never read; any other
        // page groups providers on a new thread.
        if (home.getPageShow() == 0) {
            widgetEntries.clear();
            widgetEntries.add(0, null);
            adapter.showAll();
        } else {
            // Handler(Callback) takes the looper of the thread calling open, so open needs a
            // looper thread and the results come back to it.
            Handler handler = new Handler(WidgetPickerPanel.this::onWidgetsLoaded);
            new Thread(() -> {
                loadWidgets(providers, home, handler);
            }).start();
        }
    }
}
