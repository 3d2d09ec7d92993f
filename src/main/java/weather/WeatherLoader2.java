/*
 * Drives an Activity through getting weather: requestWeather checks location permission,
 * fetchLocation asks for coordinates, fetchWeather starts an asynchronous load, and
 * onWeatherMessage receives the result on a Handler. The constructor seeds the cached weather from
 * stored settings, so getWeather and isWeatherStale have a value before any load. One lazily
 * created loading dialog is shared across the steps and cancelled when a location or weather
 * result arrives. Failures schedule dialogs 200 ms later through Handlers; the location dialog's
 * confirm button opens system location settings and finishes the Activity.
 */
package weather;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import dialogs.ActionListener;
import dialogs.ConfirmDialog;
import dialogs.LoadingDialog;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item.ItemWeather;

import app.prefs.LauncherUtils;
import app.prefs.PermissionChecks;
import app.prefs.ResultCallback;
import app.prefs.SettingsPrefs;

public class WeatherLoader2 {

    /**
     * Created on the first fetchLocation and reused; it may still be null when a result message
     * arrives, hence the null checks.
     */
    public LoadingDialog loadingDialog;
    public final Activity activity;
    public final WeatherListener listener;
    /**
     * Holds the last successful result, replaced only by a what == 1 message.
     */
    public ItemWeather weather;

    public WeatherLoader2(Activity activity, WeatherListener listener) {
        this.activity = activity;
        this.listener = listener;
        weather = SettingsPrefs.getWeather(activity);
    }

    public void requestWeather() {
        if (PermissionChecks.hasLocationPermission(activity)) {
            fetchLocation();
        } else {
            retryLocationLater();
        }
    }

    /**
     * True when nothing is cached or the current reading is 200000 ms (200 s) or more old. Current
     * dt is in seconds, e.g. dt 1000 with now at 1,150,000 ms is 150,000 ms old and still fresh.
     */
    public boolean isWeatherStale() {
        return weather == null || weather.getCurrent() == null
                || (System.currentTimeMillis() - weather.getCurrent().getDt() * 1000L) >= 200000;
    }

    public ItemWeather getWeather() {
        return weather;
    }

    public final void fetchLocation() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }

        // Only the message is set here; this code does not call show on the dialog.
        loadingDialog.setMessageResId(R.string.fetching_location);

        // data[0] and data[1] are passed on as the latitude and longitude strings, in that order.
        LauncherUtils.getLocation(activity, new ResultCallback() {
            @Override
            public void onResult(String[] data) {
                if (data != null) {
                    // The city name is looked up before the coordinates are stored and the weather
                    // load starts.
                    String cityName = LauncherUtils.getCityName(activity, data[0], data[1]);

                    SettingsPrefs.setLocation(activity, data[0], data[1]);
                    fetchWeather(data[0], data[1], cityName);
                } else if (loadingDialog != null && loadingDialog.isShowing()) {
                    // A null result only closes the dialog, with no retry or error dialog, unlike
                    // onShowError.
                    loadingDialog.cancel();
                }
            }

            @Override
            public void onShowError() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.cancel();
                }

                // Location errors lead to the location settings dialog after the 200 ms delay.
                retryLocationLater();
            }
        });
    }

    public void fetchWeather(String lat, String lon, String cityName) {
        // The Handler is built on the calling thread's Looper, so onWeatherMessage runs on that
        // thread; calling this from a thread without a Looper throws.
        WeatherLoader.loadWeatherAsync(
                activity,
                lat,
                lon,
                cityName,
                new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        return onWeatherMessage(msg);
                    }
                })
        );
    }

    public boolean onWeatherMessage(Message msg) {
        // The dialog is closed for every message, success or not.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }

        // what 1 carries the ItemWeather in obj and replaces the cached copy; 3 (key list not
        // downloaded) and 5 (every key failed) schedule the error dialog. Any other value only
        // closes the loading dialog. Returning true marks the message handled.
        if (msg.what == 1) {
            // The cast assumes the loader puts an ItemWeather in obj for what 1.
            weather = (ItemWeather) msg.obj;
            listener.onWeatherLoaded(weather);
        } else if (msg.what == 3 || msg.what == 5) {
            showErrorLater();
        }

        return true;
    }

    public void retryLocationLater() {
        // Despite the name, this does not fetch the location again; after 200 ms it only shows the
        // settings dialog. The no-argument Handler requires a Looper on the calling thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showLocationSettingsDialog();
            }
        }, 200);
    }

    public final void showErrorLater() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showErrorDialog();
            }
        }, 200);
    }

    public void showLocationSettingsDialog() {
        new ConfirmDialog(
                activity,
                activity.getString(R.string.Turn_on_location),
                activity.getString(R.string.loc_content),
                new ActionListener() {
                    @Override
                    public void onAction() {
                        // The Activity is finished right after the settings screen is launched, so
                        // the user returns to the previous screen instead of this one.
                        activity.startActivity(
                                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        );
                        activity.finish();
                    }

                    @Override
                    public void onCancel() {
                    }
                }
        ).show();
    }

    public void showErrorDialog() {
        // A null listener gives this dialog no confirm or cancel action of its own.
        new ConfirmDialog(
                activity,
                activity.getString(R.string.error),
                activity.getString(R.string.error_weather),
                null
        ).show();
    }
}
