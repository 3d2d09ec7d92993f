/*
 * Static helpers for a launcher UI, with no shared state. One group turns Calendar fields into
 * localized weekday, month and date strings, including a status line that can append today's first
 * calendar event or stored weather data read from SettingsPrefs. Another group draws bitmaps and
 * masks them into rounded icons, folder previews, day icons and blurred images, and builds
 * GradientDrawables and per-feature folders under the app data directory. A third group wraps
 * location, Wi‑Fi, toasts, URLs and notification channels. The folder preview and the download
 * list are built on a new thread and handed back through a Handler created on the calling thread,
 * so those entry points need a thread with a Looper.
 */
package app.prefs;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.OnTokenCanceledListener;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemDownload;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemFolderIos;
import ios.laucherforandroid.ioslauncherforandroid.view.lockscreen.item.ios_ItemNotification;
import ios.laucherforandroid.ioslauncherforandroid.widget.W_calendar.item.ItemEvent;
import ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item.Current;
import ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item.Daily;
import ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item.Hourly;
import ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item.ItemWeather;
import ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item.Weather;

import app.calendar.widget.CalendarWidgetRenderer;
import weather.WeatherDrawer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Every member is static and keeps nothing between calls; each helper reads what it needs from its
 * arguments, the Context's resources or SettingsPrefs.
 */
@SuppressLint("WrongConstant")
public class LauncherUtils {
    /**
     * Takes a Calendar.DAY_OF_WEEK value: 2 through 7 map to Monday through Saturday, and every
     * other number, including 1 and out-of-range values, falls through to Sunday.
     */
    public static String getWeekdayName(Context context, int n) {
        return n != 2 ? n != 3 ? n != 4 ? n != 5 ? n != 6 ? n != 7 ? context.getString(R.string.sunday) : context.getString(R.string.saturday) : context.getString(R.string.friday) : context.getString(R.string.thursday) : context.getString(R.string.wednesday) : context.getString(R.string.tuesday) : context.getString(R.string.monday);
    }


    /**
     * Sizes the text to fit the rect and overwrites the paint's text size and alignment, so a
     * paint shared with other drawing keeps these settings afterwards.
     */
    public static void drawCenteredText(Canvas canvas, Paint paint, Paint.Align align, String str, Rect rect) {
        paint.setTextSize(100.0f);
        paint.setTextAlign(align);
        Rect rect2 = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect2);
        // The text is first measured at size 100 and then scaled so it fills 95% of the tighter
        // dimension. Example: a 200x50 rect and bounds of 400x70 at size 100 give 100*190/400 =
        // 47.5 by width and 100*47.5/70 ≈ 67.9 by height, so 47.5 is used.
        paint.setTextSize(Math.min((paint.getTextSize() * (rect.width() * 0.95f)) / rect2.width(), (paint.getTextSize() * (rect.height() * 0.95f)) / rect2.height()));
        paint.getTextBounds(str, 0, str.length(), rect2);
        // The bounds are measured again at the new size so the baseline sits at the vertical
        // center plus half the text height; with CENTER alignment x is the rect's center, with any
        // other alignment it is the left edge.
        canvas.drawText(str, align == Paint.Align.CENTER ? rect.exactCenterX() : rect.left, rect.top + (rect.height() / 2.0f) + (rect2.height() / 2.0f), paint);
    }

    /**
     * Returns a new LayoutTransition whose appearing and disappearing slots each fade a child's
     * alpha over 300 ms with an accelerating curve; the other transition types keep their
     * defaults.
     */
    public static LayoutTransition getAccelerateTransition() {
        // The animator has no target; LayoutTransition sets the child being added or removed as
        // the target when it runs the animation.
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(null, "alpha", 0.0f, 90.0f);
        ofFloat.setDuration(300);
        ofFloat.setInterpolator(new AccelerateInterpolator());
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(null, "alpha", 0.0f, 90.0f);
        ofFloat2.setDuration(300);
        ofFloat2.setInterpolator(new AccelerateInterpolator());
        LayoutTransition layoutTransition = new LayoutTransition();
        // Slot 2 is LayoutTransition.APPEARING and slot 3 is DISAPPEARING, each given its own
        // animator instance.
        layoutTransition.setAnimator(2, ofFloat2);
        layoutTransition.setAnimator(3, ofFloat);
        return layoutTransition;
    }

    /**
     * Same setup as the accelerating transition, but both fades run at a constant rate.
     */
    public static LayoutTransition getLinearTransition() {
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(null, "alpha", 0.0f, 90.0f);
        ofFloat.setDuration(300);
        ofFloat.setInterpolator(new LinearInterpolator());
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(null, "alpha", 0.0f, 90.0f);
        ofFloat2.setDuration(300);
        ofFloat2.setInterpolator(new LinearInterpolator());
        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.setAnimator(2, ofFloat2);
        layoutTransition.setAnimator(3, ofFloat);
        return layoutTransition;
    }

    /**
     * Takes a zero-based Calendar.MONTH value: 0 through 10 give January through November, and any
     * other number, including 11, gives December.
     */
    public static String getMonthName(Context context, int n) {
        switch (n) {
            case 0:
                return context.getString(R.string.full_january);
            case 1:
                return context.getString(R.string.full_february);
            case 2:
                return context.getString(R.string.full_march);
            case 3:
                return context.getString(R.string.full_april);
            case 4:
                return context.getString(R.string.full_may);
            case 5:
                return context.getString(R.string.full_june);
            case 6:
                return context.getString(R.string.full_july);
            case 7:
                return context.getString(R.string.full_august);
            case 8:
                return context.getString(R.string.full_september);
            case 9:
                return context.getString(R.string.full_october);
            case 10:
                return context.getString(R.string.full_november);
            default:
                return context.getString(R.string.full_december);
        }
    }

    /**
     * Base folder for every get...Dir helper here, which append a subfolder name to this path.
     */
    public static String getAppDataDir(Context context) {
        if (Build.VERSION.SDK_INT >= 29) {
            // From API 29 the app-specific external folder is used, which the platform returns as
            // null when shared storage is not available.
            File externalFilesDir = context.getExternalFilesDir(null);
            if (externalFilesDir != null) {
                return externalFilesDir.getAbsolutePath();
            }
            // Fallback when no external folder is available: a fixed primary-storage path built
            // from the package name.
            return "/storage/emulated/0/Android/data/" + context.getPackageName();
        }
        // Below API 29 the path is built from the external storage root plus Android/data and the
        // package name.
        return Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName();
    }

    /**
     * Renders a view into a new ARGB bitmap. The layout params must hold positive pixel sizes:
     * MATCH_PARENT or WRAP_CONTENT are negative constants and make Bitmap.createBitmap throw.
     */
    public static Bitmap viewToBitmap(View view) {
        Bitmap createBitmap = Bitmap.createBitmap(view.getLayoutParams().width, view.getLayoutParams().height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        // The view is laid out again at its current bounds before drawing so its children are
        // positioned inside those bounds.
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        view.draw(canvas);
        return createBitmap;
    }

    /**
     * The shorter side of the display in pixels, the same in portrait and landscape.
     */
    public static int getMinScreenDimension(Context context) {
        return Math.min(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
    }

    /**
     * The width of the current display metrics, so it changes with the orientation.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    // Draws up to nine app icons of the folder in a 3x3 grid and posts the result to the handler
    public static void buildFolderPreview(ImageView imageView, ios_ItemFolderIos iosItemFolderIos, Handler handler) {
        // The preview is 15% of the screen width square; with a 1080-pixel-wide screen that is 162
        // pixels.
        int size = (imageView.getContext().getResources().getDisplayMetrics().widthPixels * 3) / 20;
        float sizeF = size;
        // Each icon is 21.7% of the preview, the outer margin 12.8% and the gap 5%. At 162 pixels:
        // icon ≈ 35.2, margin ≈ 20.7, gap ≈ 8.1, so three icons and two gaps end at ≈ 141.3 and
        // leave a right margin equal to the left.
        float dimension = 21.7f * sizeF / 100.0f;
        float dimension2 = 12.8f * sizeF / 100.0f;
        float dimension3 = sizeF / 20.0f;
        Bitmap createBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        // Draws at most nine items even if the folder holds more. Item i goes to column i % 3 and
        // row i / 3, so item 5 lands in column 2, row 1.
        for (int i = 0; i < 9 && i < iosItemFolderIos.getContents().size(); i++) {
            // The cast requires every item in the folder's contents to be an app item; any other
            // type throws ClassCastException and no message is sent.
            ios_ItemApplicationIos item = (ios_ItemApplicationIos) iosItemFolderIos.getContents().get(i);
            float step = dimension + dimension3;
            float left = i % 3 * step + dimension2;
            float top = i / 3 * step + dimension2;
            RectF rect = new RectF(left, top, left + dimension, top + dimension);
            // A nonzero image resource is drawn through loadRoundedIcon unless the icon-change
            // flag is 1 or 2; those flags and a zero id use the item's own getIcon bitmap instead.
            // drawAppIcon makes the same choice.
            if (item.getImage() != 0 && item.getAppIconChange() != 1 && item.getAppIconChange() != 2) {
                canvas.drawBitmap(loadRoundedIcon(imageView.getContext(), item.getImage(), size), null, rect, null);
            } else {
                canvas.drawBitmap(item.getIcon(imageView.getContext()), null, rect, null);
            }
        }
        // Runs on the worker thread started by loadFolderPreview; the bitmap travels in msg.obj
        // with what = 1 and is set on the view by the handler on its own thread.
        Message message = new Message();
        message.what = 1;
        message.obj = createBitmap;
        handler.sendMessage(message);
    }

    /**
     * Reverse-geocodes a latitude and longitude passed as strings and returns the first result's
     * sub-admin area, else its admin area, else an empty string.
     */
    public static String getCityName(Context context, String str, String str2) {
        try {
            // Null, empty or single-space coordinates skip the lookup and give "". Non-numeric
            // text is not caught here: Double.parseDouble throws NumberFormatException to the
            // caller.
            if (!isBlank(str) && !isBlank(str2)) {
                // Asks for a single result in the device locale; an IOException from the geocoder
                // is swallowed and also gives "".
                List<Address> fromLocation = new Geocoder(context, Locale.getDefault()).getFromLocation(Double.parseDouble(str), Double.parseDouble(str2), 1);
                if (fromLocation != null && fromLocation.size() != 0) {
                    Address address = fromLocation.get(0);
                    String subAdminArea = address.getSubAdminArea();
                    if (subAdminArea != null && !subAdminArea.isEmpty()) {
                        return subAdminArea;
                    }
                    String adminArea = address.getAdminArea();
                    if (adminArea != null && !adminArea.isEmpty()) {
                        return adminArea;
                    }
                }
            }
        } catch (IOException unused) {
        }
        return "";
    }

    /**
     * Encodes the bitmap as PNG; the quality value is ignored for this lossless format.
     */
    public static byte[] bitmapToPng(Bitmap bitmap) {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            return byteArrayOutputStream.toByteArray();
        } catch (OutOfMemoryError unused) {
            // When encoding runs out of memory a one-byte array is returned. Only if that small
            // allocation also fails is the bitmap scaled to width 200 with its aspect kept
            // (1000x600 becomes 200x120) and encoded.
            try {
                return new byte[1];
            } catch (OutOfMemoryError unused2) {
                ByteArrayOutputStream byteArrayOutputStream2 = new ByteArrayOutputStream();
                Bitmap.createScaledBitmap(bitmap, 200, (bitmap.getHeight() * 200) / bitmap.getWidth(), false).compress(Bitmap.CompressFormat.PNG, 90, byteArrayOutputStream2);
                return byteArrayOutputStream2.toByteArray();
            }
        }
    }

    /**
     * Like each folder helper below, it creates the folder with its parents when missing and
     * returns the path even if mkdirs fails.
     */
    public static String getWallpaperDir(Context context) {
        String str = getAppDataDir(context) + "/wallpaper";
        File file = new File(str);
        if (!file.exists()) {
            file.mkdirs();
        }
        return str;
    }

    /**
     * The setting flag chooses Celsius when true; otherwise the Fahrenheit sign is returned.
     */
    public static String getTemperatureUnit(Context context) {
        if (SettingsPrefs.isTempValueEnabled(context)) {
            return "°C";
        }
        return "°F";
    }

    /**
     * Converts dp to pixels with densityDpi / 160 as the scale: at 480 dpi, 16 dp becomes 3 * 16 =
     * 48 px.
     */
    public static float dpToPx(Context context, float f) {
        return (context.getResources().getDisplayMetrics().densityDpi / 160.0f) * f;
    }

    /**
     * Tests alpha at four points 11 pixels in from each corner, so the bitmap must be at least
     * 12x12 or getPixel throws. On a 100x100 bitmap the points are (11,11), (89,11), (89,89) and
     * (11,89); all four must be fully transparent.
     */
    public static boolean hasTransparentCorners(Bitmap bitmap) {
        return Color.alpha(bitmap.getPixel(11, 11)) == 0 && Color.alpha(bitmap.getPixel(bitmap.getWidth() - 11, 11)) == 0 && Color.alpha(bitmap.getPixel(bitmap.getWidth() - 11, bitmap.getHeight() - 11)) == 0 && Color.alpha(bitmap.getPixel(11, bitmap.getHeight() - 11)) == 0;
    }

    /**
     * Trims transparent margins by probing only the middle row for the left and right edges and
     * only the middle column for the top and bottom, so opaque content away from those lines is
     * not considered.
     */
    public static Bitmap cropTransparent(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int n = 0;
        int n2 = 0;
        int n4 = 0;
        // Scans the middle row from the left for the first pixel with any alpha; if none is found
        // the left edge stays at 0.
        while (true) {
            if (n4 >= bitmap.getWidth()) {
                break;
            }
            if (Color.alpha(bitmap.getPixel(n4, bitmap.getHeight() / 2)) > 0) {
                n = n4;
                break;
            }
            n4++;
        }
        // Same scan down the middle column for the top edge, which stays 0 when nothing is found.
        int n5 = 0;
        while (true) {
            if (n5 >= bitmap.getHeight()) {
                break;
            }
            if (Color.alpha(bitmap.getPixel(bitmap.getWidth() / 2, n5)) > 0) {
                n2 = n5;
                break;
            }
            n5++;
        }
        // Scans the middle row from the right; the right edge is stored one past the last visible
        // pixel, so it is exclusive, and stays at the full width when nothing is found.
        int width2 = bitmap.getWidth() - 1;
        while (true) {
            if (width2 < 0) {
                break;
            }
            if (Color.alpha(bitmap.getPixel(width2, bitmap.getHeight() / 2)) > 0) {
                width = width2 + 1;
                break;
            }
            width2--;
        }
        // Bottom edge from the middle column, also exclusive and defaulting to the full height.
        int height2 = bitmap.getHeight() - 1;
        while (true) {
            if (height2 < 0) {
                break;
            }
            if (Color.alpha(bitmap.getPixel(bitmap.getWidth() / 2, height2)) > 0) {
                height = height2 + 1;
                break;
            }
            height2--;
        }
        if (width < n || height < n2) {
            return null;
        }
        // Example: a 100-wide bitmap visible from x = 10 to x = 89 in the middle row gives left 10
        // and right 90, so a crop 80 pixels wide starting at x = 10.
        return Bitmap.createBitmap(bitmap, n, n2, width - n, height - n2);
    }

    /**
     * Builds "Weekday, D Month" from the timestamp in the device's default time zone, e.g. a
     * Tuesday that is the 5th of its month gives the Tuesday string, ", 5 " and the month string;
     * no year is added and the day is not padded.
     */
    public static String formatFullDate(Context context, long j) {
        StringBuilder sb = new StringBuilder();
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(j);
        // Field 7 is Calendar.DAY_OF_WEEK, where 1 is Sunday and 2 through 7 are Monday through
        // Saturday.
        int i = instance.get(7);
        if (i == 2) {
            sb.append(context.getString(R.string.monday));
        } else if (i == 3) {
            sb.append(context.getString(R.string.tuesday));
        } else if (i == 4) {
            sb.append(context.getString(R.string.wednesday));
        } else if (i == 5) {
            sb.append(context.getString(R.string.thursday));
        } else if (i == 6) {
            sb.append(context.getString(R.string.friday));
        } else if (i == 7) {
            sb.append(context.getString(R.string.saturday));
        } else {
            sb.append(context.getString(R.string.sunday));
        }
        sb.append(", ");
        // Field 5 is DAY_OF_MONTH and field 2, switched on below, is the zero-based MONTH.
        sb.append(instance.get(5));
        sb.append(" ");
        switch (instance.get(2)) {
            case 0:
                sb.append(context.getString(R.string.full_january));
                break;
            case 1:
                sb.append(context.getString(R.string.full_february));
                break;
            case 2:
                sb.append(context.getString(R.string.full_march));
                break;
            case 3:
                sb.append(context.getString(R.string.full_april));
                break;
            case 4:
                sb.append(context.getString(R.string.full_may));
                break;
            case 5:
                sb.append(context.getString(R.string.full_june));
                break;
            case 6:
                sb.append(context.getString(R.string.full_july));
                break;
            case 7:
                sb.append(context.getString(R.string.full_august));
                break;
            case 8:
                sb.append(context.getString(R.string.full_september));
                break;
            case 9:
                sb.append(context.getString(R.string.full_october));
                break;
            case 10:
                sb.append(context.getString(R.string.full_november));
                break;
            default:
                sb.append(context.getString(R.string.full_december));
                break;
        }
        return sb.toString();
    }

    /**
     * Short month name for a zero-based Calendar.MONTH; any value other than 0 through 10 gives
     * the December string.
     */
    public static String getMonthShort(Context context, int n) {
        if (n == 0) {
            return context.getResources().getString(R.string.jan_nor);
        }
        if (n == 1) {
            return context.getResources().getString(R.string.feb_nor);
        }
        if (n == 2) {
            return context.getResources().getString(R.string.mar_nor);
        }
        if (n == 3) {
            return context.getResources().getString(R.string.apr_nor);
        }
        if (n == 4) {
            return context.getResources().getString(R.string.may_nor);
        }
        if (n == 5) {
            return context.getResources().getString(R.string.jun_nor);
        }
        if (n == 6) {
            return context.getResources().getString(R.string.jul_nor);
        }
        if (n == 7) {
            return context.getResources().getString(R.string.aug_nor);
        }
        if (n == 8) {
            return context.getResources().getString(R.string.sep_nor);
        }
        if (n == 9) {
            return context.getResources().getString(R.string.oct_nor);
        }
        if (n == 10) {
            return context.getResources().getString(R.string.nov_nor);
        }
        return context.getResources().getString(R.string.dec_nor);
    }

    /**
     * Same mapping as getMonthShort with the arguments in the other order.
     */
    public static String getMonthAbbreviation(int n, Context context) {
        switch (n) {
            case 0:
                return context.getResources().getString(R.string.jan_nor);
            case 1:
                return context.getResources().getString(R.string.feb_nor);
            case 2:
                return context.getResources().getString(R.string.mar_nor);
            case 3:
                return context.getResources().getString(R.string.apr_nor);
            case 4:
                return context.getResources().getString(R.string.may_nor);
            case 5:
                return context.getResources().getString(R.string.jun_nor);
            case 6:
                return context.getResources().getString(R.string.jul_nor);
            case 7:
                return context.getResources().getString(R.string.aug_nor);
            case 8:
                return context.getResources().getString(R.string.sep_nor);
            case 9:
                return context.getResources().getString(R.string.oct_nor);
            case 10:
                return context.getResources().getString(R.string.nov_nor);
            default:
                return context.getResources().getString(R.string.dec_nor);
        }
    }

    /**
     * Opens the system picker for one openable image; the result comes back through the launcher's
     * registered callback, not from this method.
     */
    public static void pickImage(ActivityResultLauncher<Intent> galleryActivityResultLauncher) {
        // The OPENABLE category limits results to URIs that can be opened as a stream.
        Intent intent = new Intent("android.intent.action.GET_CONTENT").setType("image/*").addCategory("android.intent.category.OPENABLE");
        intent.putExtra("android.intent.extra.MIME_TYPES", new String[]{"image/jpeg", "image/png"});
        galleryActivityResultLauncher.launch(Intent.createChooser(intent, "iLock"));
    }

    /**
     * Returns a square size as {width, height} with the same value twice. Types 8 and 16 get 85.2%
     * of the screen width and every other type 39.4%; on a 1080-pixel screen that is 920 or 425.
     */
    public static int[] getIconSize(Context context, int n) {
        int n2;
        float dimension = context.getResources().getDisplayMetrics().widthPixels;
        int n3 = (int) ((dimension * 39.4f) / 100.0f);
        if (n == 8) {
            n2 = (int) ((dimension * 85.2f) / 100.0f);
        } else if (n == 16) {
            n2 = (int) ((dimension * 85.2f) / 100.0f);
        } else {
            n2 = n3;
        }
        return new int[]{n2, n2};
    }

    /**
     * Matches the two zero spellings, "0.0" as produced by "" + 0.0 in handleLocationResult and a
     * plain "0"; other forms such as "0.00" do not match.
     */
    public static boolean isZeroCoordinate(String str) {
        return "0.0".equals(str) || str.equals("0");
    }

    public static int getMaxScreenDimension(Context context) {
        return Math.max(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
    }

    /**
     * Shortcut for drawCenteredText with centered alignment.
     */
    public static void drawTextInRect(Canvas canvas, Paint paint, String str, Rect rect) {
        drawCenteredText(canvas, paint, Paint.Align.CENTER, str, rect);
    }

    /**
     * A color counts as translucent when its alpha is below 200, e.g. 0x80FFFFFF with alpha 128;
     * -1 is excluded by an explicit test.
     */
    public static boolean isTranslucent(int n) {
        return n != -1 && Color.alpha(n) < 200;
    }

    /**
     * Loads an animation resource and plays it through setAnimationWithVisibility, so z = true
     * leaves the view GONE when it ends and false leaves it VISIBLE.
     */
    public static void animateView(View view, int n, boolean z) {
        setAnimationWithVisibility(view, AnimationUtils.loadAnimation(view.getContext(), n), z);
    }

    /**
     * Formats milliseconds as minutes:seconds with seconds padded and minutes not wrapped into
     * hours: 125000 gives "2:05", and 3725000 gives "62:05". A true z puts a minus sign in front.
     */
    public static String formatDuration(long n, boolean z) {
        long n2 = n / 1000;
        StringBuilder sb = new StringBuilder();
        if (z) {
            sb.append("-");
        }
        // Integer division drops the fraction of a second before splitting, so 59999 ms shows as
        // "0:59".
        sb.append(n2 / 60);
        sb.append(":");
        long n3 = n2 % 60;
        if (n3 < 10) {
            sb.append("0");
        }
        sb.append(n3);
        return sb.toString();
    }

    /**
     * Blank means null, empty or exactly one space; two spaces or a tab are not blank.
     * equalsIgnoreCase behaves like equals for these strings.
     */
    public static boolean isBlank(String str) {
        return str == null || str.equalsIgnoreCase("") || str.equalsIgnoreCase(" ");
    }

    public static void showToast(Context context, int messageResId) {
        // On API 25 only, the toast is made with ToastCompat instead of the platform Toast. Duration 0
        // is the short length.
        if (Build.VERSION.SDK_INT == 25) {
            @SuppressLint({"ShowToast"})
            Toast makeText = me.drakeet.support.toast.ToastCompat.makeText(context, messageResId, 0);
            makeText.show();
            return;
        }
        @SuppressLint({"ShowToast"})
        Toast makeText2 = Toast.makeText(context, messageResId, 0);
        makeText2.show();
    }

    /**
     * Draws a linear gradient from (0,0) to (endX,endY) over the whole canvas, mirrored beyond that
     * line. -1 marks an absent middleColor or endColor, so opaque white cannot serve as such a
     * stop.
     */
    public static void drawGradient(Canvas canvas, int endX, int endY, int startColor, int middleColor, int endColor, Paint paint) {
        // When both extra colors are absent, the canvas is filled with startColor alone.
        if (middleColor != -1 || endColor != -1) {
            // Two stops are used when one extra color is -1, three when both are given; with a
            // null positions array the stops are spread evenly along the line.
            LinearGradient linearGradient = new LinearGradient(0.0f, 0.0f, (float) endX, (float) endY, middleColor == -1 ? new int[]{startColor, endColor} : endColor == -1 ? new int[]{startColor, middleColor} : new int[]{startColor, middleColor, endColor}, null, Shader.TileMode.MIRROR);
            paint.setShader(linearGradient);
            canvas.drawPaint(paint);
            // The shader is cleared after drawing so the caller's paint can be reused for plain
            // fills.
            paint.setShader(null);
            return;
        }
        canvas.drawColor(startColor);
    }

    /**
     * Visibility changes only when the animation ends, so the view keeps its current state while
     * it runs. setAnimationListener replaces any listener already on this Animation object.
     */
    public static void setAnimationWithVisibility(View view, Animation animation, boolean z) {
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 8 is View.GONE and 0 is View.VISIBLE.
                if (z) {
                    view.setVisibility(8);
                } else {
                    view.setVisibility(0);
                }
            }
        });
        view.startAnimation(animation);
    }

    /**
     * Chooses one of three tiers from the age of the notification's time: "now", a relative
     * minutes or hours label, or a day label followed by the clock time.
     */
    public static String formatNotificationTime(Context context, ios_ItemNotification iosItemNotification) {
        long time = iosItemNotification.time;
        StringBuilder sb = new StringBuilder();
        // Anything newer than 60 seconds, including a time in the future, is shown as the "now"
        // string.
        if (System.currentTimeMillis() - time < 60000) {
            return context.getString(R.string.now);
        }
        // 32400000 ms is 9 hours; inside that window only hours and minutes of day are compared,
        // not full timestamps.
        if (System.currentTimeMillis() - time < 32400000) {
            Calendar calendar = Calendar.getInstance();
            int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
            int nowMinute = calendar.get(Calendar.MINUTE);
            // The current hour and minute are read before the calendar is moved to the
            // notification time, because the same Calendar object is reused.
            calendar.setTimeInMillis(time);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            if (nowHour == hour) {
                // Same hour of day: the minutes are subtracted, e.g. posted at 10:05 and now 10:47
                // gives "42min " and the "ago" string.
                return (nowMinute - minute) + "min " + context.getString(R.string.ago);
            }
            // Adding 24 before the modulo handles crossing midnight: posted at 22:15 and now 01:40
            // gives (1 - 22 + 24) % 24 = 3, so "3h ".
            return ((nowHour - hour + 24) % 24) + "h " + context.getString(R.string.ago);
        }
        Calendar day = Calendar.getInstance();
        // The days of the year are compared to choose today or yesterday.
        int today = day.get(Calendar.DAY_OF_YEAR);
        day.setTimeInMillis(time);
        int dayOfYear = day.get(Calendar.DAY_OF_YEAR);
        // Up to seven days back the short weekday name of the posting day is used; further back
        // the full date from formatFullDate, which itself includes a weekday.
        if (dayOfYear == today) {
            sb.append(context.getString(R.string.today));
        } else if (today - dayOfYear == 1) {
            sb.append(context.getString(R.string.yesterday));
        } else if (today - dayOfYear <= 7) {
            switch (day.get(Calendar.DAY_OF_WEEK)) {
                case Calendar.MONDAY:
                    sb.append(context.getString(R.string.mon_camel));
                    break;
                case Calendar.TUESDAY:
                    sb.append(context.getString(R.string.tue_camel));
                    break;
                case Calendar.WEDNESDAY:
                    sb.append(context.getString(R.string.wed_camel));
                    break;
                case Calendar.THURSDAY:
                    sb.append(context.getString(R.string.thu_camel));
                    break;
                case Calendar.FRIDAY:
                    sb.append(context.getString(R.string.fri_camel));
                    break;
                case Calendar.SATURDAY:
                    sb.append(context.getString(R.string.sat_camel));
                    break;
                default:
                    sb.append(context.getString(R.string.sun_camel));
                    break;
            }
        } else {
            sb.append(formatFullDate(context, time));
        }
        // The time part is always 24-hour with both fields padded, e.g. " 09:07".
        sb.append(" ");
        // The calendar still holds the posting time from the day-of-year step, so these are the
        // hour and minute when the notification was posted.
        int timeHour = day.get(Calendar.HOUR_OF_DAY);
        int timeMinute = day.get(Calendar.MINUTE);
        if (timeHour < 10) {
            sb.append("0");
        }
        sb.append(timeHour);
        sb.append(":");
        if (timeMinute < 10) {
            sb.append("0");
        }
        sb.append(timeMinute);
        return sb.toString();
    }

    /**
     * Avatar countdown folder under the app data path, created when missing.
     */
    public static String getAvatarCountdownDir(Context context) {
        String str = getAppDataDir(context) + "/AvatarCountdown";
        File file = new File(str);
        if (!file.exists()) {
            file.mkdirs();
        }
        return str;
    }

    /**
     * Same weekday mapping as getWeekdayName with the arguments in the other order.
     */
    public static String getWeekdayFullName(int n, Context context) {
        if (n != 2) {
            if (n != 3) {
                if (n != 4) {
                    if (n != 5) {
                        if (n != 6) {
                            if (n != 7) {
                                return context.getResources().getString(R.string.sunday);
                            }
                            return context.getResources().getString(R.string.saturday);
                        }
                        return context.getResources().getString(R.string.friday);
                    }
                    return context.getResources().getString(R.string.thursday);
                }
                return context.getResources().getString(R.string.wednesday);
            }
            return context.getResources().getString(R.string.tuesday);
        }
        return context.getResources().getString(R.string.monday);
    }

    /**
     * Opens a file by its path inside the assets folder. A missing asset throws IOException and
     * yields a fallback drawable; a file that exists but cannot be decoded gives null from
     * decodeStream with no fallback.
     */
    public static Bitmap loadAssetBitmap(Context context, String str) {
        try {
            InputStream inputStream = context.getAssets().open(str);
            Bitmap decodeStream = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            return decodeStream;
        } catch (IOException unused) {
            return BitmapFactory.decodeResource(context.getResources(), R.drawable.ios_ic_bg_app_w);
        }
    }

    /**
     * The Handler is built on the calling thread's Looper, so this must be called from such a
     * thread, normally the main one; buildFolderPreview then runs on a new thread and posts the
     * bitmap back.
     */
    public static void loadFolderPreview(ImageView imageView, ios_ItemFolderIos iosItemFolderIos) {
        Handler handler = new Handler(new Handler.Callback() {
            @Override
            public final boolean handleMessage(Message message) {
                Object obj = message.obj;
                if (obj != null) {
                    // Setting the bitmap happens on the handler's thread, since views may only be
                    // changed from the thread that owns them; a message with no bitmap is consumed
                    // without changes.
                    imageView.setImageBitmap((Bitmap) obj);
                    return true;
                }
                return true;
            }
        });
        new Thread(new Runnable() {
            @Override
            public final void run() {
                buildFolderPreview(imageView, iosItemFolderIos, handler);
            }
        }).start();
    }

    /**
     * Prefixes a zero below 10: 7 gives "07" and 12 gives "12".
     */
    public static String padTwoDigits(int n) {
        if (n < 10) {
            StringBuilder sb = new StringBuilder();
            sb.append("0");
            sb.append(n);
            return sb.toString();
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append("");
        sb2.append(n);
        return sb2.toString();
    }

    /**
     * The radii array holds x,y pairs for top-left, top-right, bottom-right and bottom-left; only
     * the first two corners get a radius, size * 42 / 120, which is 42 for a size of 120, and the
     * bottom stays square.
     */
    public static GradientDrawable topRoundedDrawable(int color, int size) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(0);
        shape.setCornerRadii(new float[]{size * 42.0f / 120.0f, size * 42.0f / 120.0f, size * 42.0f / 120.0f, size * 42.0f / 120.0f, 0, 0, 0, 0});
        shape.setColor(color);
        return shape;
    }

    /**
     * The text first goes through normalizePath's replacements, then Base64 with the DEFAULT flag,
     * and the bytes are read as UTF-8; input that is not valid Base64 makes Base64.decode throw
     * IllegalArgumentException.
     */
    public static String decodeBase64(String str) {
        return new String(Base64.decode(normalizePath(str), 0), StandardCharsets.UTF_8);
    }

    /**
     * String.replace works on literal text, not regular expressions, and replaces every occurrence
     * of each pattern, the "/a/" pass first and then "/w/".
     */
    public static String normalizePath(String str) {
        return str.replace("/a/", "M").replace("/w/", "t");
    }

    /**
     * Runs deleteOldFiles on a new thread and returns at once; the caller gets no signal when the
     * deletion finishes.
     */
    public static void deleteFilesAsync(String str, String str2) {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                deleteOldFiles(str, str2);
            }
        }).start();
    }

    // Deletes every file in the folder whose path does not contain the given text
    public static void deleteOldFiles(String folderPath, String keep) {
        File folder = new File(folderPath);
        // Only direct children are handled; File.delete fails on a non-empty subfolder, and every
        // failed delete is ignored.
        if (folder.exists()) {
            File[] files = folder.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (!file.getPath().contains(keep)) {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * Today's date in the formatFullDate layout.
     */
    public static String getCurrentDateText(Context context) {
        return formatFullDate(context, System.currentTimeMillis());
    }

    /**
     * Builds one date line chosen by formatType from the current time. Types 0 through 5 are pure
     * date layouts; every other type starts with "ShortWeekday, DD " and may append one item, and
     * types outside 0 to 12 return that prefix alone.
     */
    @SuppressLint("WrongConstant")
    public static String formatDate(Context context, int formatType) {
        Calendar calendar = Calendar.getInstance();
        // Type 0: "Weekday, Month D" with the day unpadded.
        if (formatType == 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(getWeekdayName(context, calendar.get(7)));
            sb.append(", ");
            sb.append(getMonthName(context, calendar.get(2)));
            sb.append(" ");
            sb.append(calendar.get(5));
            return sb.toString();
        } else if (formatType == 1) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append(padTwoDigits(calendar.get(2) + 1));
            sb2.append("/");
            sb2.append(padTwoDigits(calendar.get(5)));
            sb2.append("/");
            sb2.append(calendar.get(1));
            return sb2.toString();
        } else if (formatType == 2) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append(padTwoDigits(calendar.get(5)));
            sb3.append("-");
            sb3.append(padTwoDigits(calendar.get(2) + 1));
            sb3.append("-");
            sb3.append(calendar.get(1));
            return sb3.toString();
        } else if (formatType == 3) {
            StringBuilder sb4 = new StringBuilder();
            sb4.append(padTwoDigits(calendar.get(5)));
            sb4.append(" ");
            sb4.append(getMonthShort(context, calendar.get(2)));
            sb4.append(" ");
            sb4.append(calendar.get(1));
            return sb4.toString();
        } else if (formatType == 4) {
            StringBuilder sb5 = new StringBuilder();
            sb5.append(getWeekdayShort(context, calendar.get(7)));
            sb5.append(", ");
            sb5.append(padTwoDigits(calendar.get(2) + 1));
            sb5.append("/");
            sb5.append(padTwoDigits(calendar.get(5)));
            sb5.append("/");
            sb5.append(calendar.get(1));
            return sb5.toString();
        } else if (formatType == 5) {
            StringBuilder sb6 = new StringBuilder();
            sb6.append(getWeekdayShort(context, calendar.get(7)));
            sb6.append(", ");
            sb6.append(padTwoDigits(calendar.get(5)));
            sb6.append(" ");
            sb6.append(getMonthShort(context, calendar.get(2)));
            sb6.append(" ");
            sb6.append(calendar.get(1));
            return sb6.toString();
        } else {
            // Shared prefix for types 6 and up: short weekday, comma, padded day and a trailing
            // space.
            StringBuilder s = new StringBuilder();
            s.append(getWeekdayShort(context, calendar.get(7)));
            s.append(", ");
            s.append(padTwoDigits(calendar.get(5)));
            s.append(" ");
            String text = s.toString();
            if (formatType == 6) {
                // Type 6 uses only the first of today's events from the calendar widget loader; an
                // empty list gives the calendar emoji plus the "no event" string.
                ArrayList<ItemEvent> todayEvents = CalendarWidgetRenderer.loadTodayEvents(context);
                StringBuilder sb7 = new StringBuilder();
                sb7.append(text);
                sb7.append(context.getString(R.string.emoji_calendar));
                sb7.append(" ");
                String str2 = sb7.toString();
                if (todayEvents.size() == 0) {
                    StringBuilder sb8 = new StringBuilder();
                    sb8.append(str2);
                    sb8.append(context.getString(R.string.no_event));
                    return sb8.toString();
                }
                ItemEvent eventItem = todayEvents.get(0);
                if (eventItem.getAllDay() == 1) {
                    StringBuilder sb9 = new StringBuilder();
                    sb9.append(str2);
                    sb9.append(context.getString(R.string.all_day));
                    str2 = sb9.toString();
                } else {
                    // Timed events show the start as an unpadded hour and padded minute, e.g.
                    // 9:05; the calendar is moved to the event start here and is not read again
                    // afterwards.
                    calendar.setTimeInMillis(eventItem.getStartDate());
                    StringBuilder sb10 = new StringBuilder();
                    sb10.append(str2);
                    sb10.append(calendar.get(11));
                    sb10.append(":");
                    sb10.append(padTwoDigits(calendar.get(12)));
                    str2 = sb10.toString();
                }
                StringBuilder sb11 = new StringBuilder();
                sb11.append(str2);
                sb11.append(", ");
                sb11.append(eventItem.getTitle());
                return sb11.toString();
            }
            // The stored weather is read once for types 7 through 12 and may be null, which each
            // branch below handles with a placeholder.
            ItemWeather weather = SettingsPrefs.getWeather(context);
            if (formatType == 7) {
                // Type 7 appends an arrow and the weather's place name, or just the arrow when no
                // name is stored.
                String str = text + " \u27A4 ";
                if (weather != null && weather.getName() != null && !weather.getName().isEmpty()) {
                    return str + weather.getName();
                }
                return str;
            } else {
                if (formatType == 8) {
                    String str3 = text + " \u2600\ufe0e ";
                    // Type 8 shows "--" without hourly data; otherwise the first hourly entry's UV
                    // index is used.
                    if (weather == null || weather.getHourly() == null || weather.getHourly().size() <= 0) {
                        return str3 + "--";
                    }
                    float uvi = ((Hourly) weather.getHourly().get(0)).getUvi();
                    // The bands are checked top-down with inclusive upper bounds: ≤2.9, ≤5.9, ≤7.9
                    // and ≤10.9, with anything above the last band going to the extreme label. A
                    // value of 6.3 gives the high string, and 2.95 already falls in the medium
                    // band.
                    if (uvi <= 2.9f) {
                        StringBuilder sb12 = new StringBuilder();
                        sb12.append(str3);
                        sb12.append(context.getString(R.string.low));
                        return sb12.toString();
                    } else if (uvi <= 5.9f) {
                        StringBuilder sb13 = new StringBuilder();
                        sb13.append(str3);
                        sb13.append(context.getString(R.string.medium));
                        return sb13.toString();
                    } else if (uvi <= 7.9f) {
                        StringBuilder sb14 = new StringBuilder();
                        sb14.append(str3);
                        sb14.append(context.getString(R.string.high));
                        return sb14.toString();
                    } else if (uvi <= 10.9f) {
                        StringBuilder sb15 = new StringBuilder();
                        sb15.append(str3);
                        sb15.append(context.getString(R.string.very_high));
                        return sb15.toString();
                    } else {
                        StringBuilder sb16 = new StringBuilder();
                        sb16.append(str3);
                        sb16.append(context.getString(R.string.extremely_high));
                        return sb16.toString();
                    }
                } else if (formatType == 9) {
                    // Type 9 needs the current conditions; the first entry of their weather list
                    // supplies the id, so that list must not be empty.
                    if (weather == null || weather.getCurrent() == null) {
                        return text + "--";
                    }
                    Current currentItem = weather.getCurrent();
                    int id = ((Weather) currentItem.getWeather().get(0)).getId();
                    // These listed ids get the rain-and-snow emoji, followed by the formatted
                    // temperature, and return at once.
                    if (id == 612 || id == 613 || id == 615 || id == 616 || id == 620) {
                        StringBuilder sb18 = new StringBuilder();
                        sb18.append(text);
                        sb18.append("  ");
                        sb18.append(context.getString(R.string.emoji_rain_snow));
                        sb18.append(" ");
                        sb18.append(WeatherDrawer.formatTemperature(context, currentItem.getTemp()));
                        return sb18.toString();
                    }
                    // These listed ids get the smoke emoji and the temperature, also returning at
                    // once.
                    if (id == 731 || id == 751 || id == 781 || id == 761 || id == 762) {
                        StringBuilder sb17 = new StringBuilder();
                        sb17.append(text);
                        sb17.append("  ");
                        sb17.append(context.getString(R.string.emoji_smoke));
                        sb17.append(" ");
                        sb17.append(WeatherDrawer.formatTemperature(context, currentItem.getTemp()));
                        return sb17.toString();
                    }
                    // Thunderstorm codes get no extra condition emoji
                    boolean z = false;
                    switch (id) {
                        case 200:
                        case 201:
                        case 202:
                        case 230:
                        case 231:
                        case 232:
                            break;
                        default:
                            z = true;
                            break;
                    }
                    StringBuilder sb19 = new StringBuilder();
                    sb19.append(text);
                    sb19.append("  ");
                    sb19.append(context.getString(R.string.emoji_rain_thunder));
                    sb19.append(" ");
                    // Every remaining id starts from the prefix plus the emoji_rain_thunder
                    // string; a second emoji is added only when z was set above.
                    String str = sb19.toString();
                    if (z) {
                        String icon = ((Weather) currentItem.getWeather().get(0)).getIcon();
                        char c = 65535;
                        // A string switch in expanded form: the hash code picks a candidate and
                        // equals confirms it. c starts as 65535, which matches no case below, so
                        // an unknown icon code adds no second emoji.
                        switch (icon.hashCode()) {
                            case 47747:
                                if (icon.equals("01d")) {
                                    c = 0;
                                    break;
                                }
                                break;
                            case 47757:
                                if (icon.equals("01n")) {
                                    c = 1;
                                    break;
                                }
                                break;
                            case 47778:
                                if (icon.equals("02d")) {
                                    c = 2;
                                    break;
                                }
                                break;
                            case 47788:
                                if (icon.equals("02n")) {
                                    c = 3;
                                    break;
                                }
                                break;
                            case 47809:
                                if (icon.equals("03d")) {
                                    c = 4;
                                    break;
                                }
                                break;
                            case 47819:
                                if (icon.equals("03n")) {
                                    c = 5;
                                    break;
                                }
                                break;
                            case 47840:
                                if (icon.equals("04d")) {
                                    c = 6;
                                    break;
                                }
                                break;
                            case 47850:
                                if (icon.equals("04n")) {
                                    c = 7;
                                    break;
                                }
                                break;
                            case 47995:
                                if (icon.equals("09d")) {
                                    c = 8;
                                    break;
                                }
                                break;
                            case 48005:
                                if (icon.equals("09n")) {
                                    c = 9;
                                    break;
                                }
                                break;
                            case 48677:
                                if (icon.equals("10d")) {
                                    c = 10;
                                    break;
                                }
                                break;
                            case 48687:
                                if (icon.equals("10n")) {
                                    c = 11;
                                    break;
                                }
                                break;
                            case 48708:
                                if (icon.equals("11d")) {
                                    c = 12;
                                    break;
                                }
                                break;
                            case 48718:
                                if (icon.equals("11n")) {
                                    c = 13;
                                    break;
                                }
                                break;
                            case 48770:
                                if (icon.equals("13d")) {
                                    c = 14;
                                    break;
                                }
                                break;
                            case 48780:
                                if (icon.equals("13n")) {
                                    c = 15;
                                    break;
                                }
                                break;
                            case 52521:
                                if (icon.equals("50d")) {
                                    c = 16;
                                    break;
                                }
                                break;
                            case 52531:
                                if (icon.equals("50n")) {
                                    c = 17;
                                    break;
                                }
                                break;
                        }
                        // Day and night variants share an emoji except for the first two icon
                        // pairs, where the codes ending in d get the sun and those ending in n get
                        // the moon.
                        switch (c) {
                            case 0:
                            case 2:
                                StringBuilder sb20 = new StringBuilder();
                                sb20.append(str);
                                sb20.append("  ");
                                sb20.append(context.getString(R.string.emoji_sun));
                                sb20.append(" ");
                                str = sb20.toString();
                                break;
                            case 1:
                            case 3:
                                StringBuilder sb21 = new StringBuilder();
                                sb21.append(str);
                                sb21.append("  ");
                                sb21.append(context.getString(R.string.emoji_moon));
                                sb21.append(" ");
                                str = sb21.toString();
                                break;
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                                StringBuilder sb22 = new StringBuilder();
                                sb22.append(str);
                                sb22.append("  ");
                                sb22.append(context.getString(R.string.emoji_cloud));
                                sb22.append(" ");
                                str = sb22.toString();
                                break;
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                                StringBuilder sb23 = new StringBuilder();
                                sb23.append(str);
                                sb23.append("  ");
                                sb23.append(context.getString(R.string.emoji_rain));
                                sb23.append(" ");
                                str = sb23.toString();
                                break;
                            case 12:
                            case 13:
                                StringBuilder sb24 = new StringBuilder();
                                sb24.append(str);
                                sb24.append("  ");
                                sb24.append(context.getString(R.string.emoji_thunder));
                                sb24.append(" ");
                                str = sb24.toString();
                                break;
                            case 14:
                            case 15:
                                StringBuilder sb25 = new StringBuilder();
                                sb25.append(str);
                                sb25.append("  ");
                                sb25.append(context.getString(R.string.emoji_snow));
                                sb25.append(" ");
                                str = sb25.toString();
                                break;
                            case 16:
                            case 17:
                                StringBuilder sb26 = new StringBuilder();
                                sb26.append(str);
                                sb26.append("  ");
                                sb26.append(context.getString(R.string.emoji_smoke));
                                sb26.append(" ");
                                str = sb26.toString();
                                break;
                        }
                    }
                    StringBuilder sb27 = new StringBuilder();
                    sb27.append(str);
                    // The current temperature is always appended last, formatted by WeatherDrawer.
                    sb27.append(WeatherDrawer.formatTemperature(context, currentItem.getTemp()));
                    return sb27.toString();
                } else if (formatType == 10) {
                    // Type 10 needs at least two daily entries, today and the next day; their
                    // sunrise and sunset values are in seconds and are multiplied by 1000 before
                    // comparing with the clock.
                    if (weather != null && weather.getDaily() != null && weather.getDaily().size() > 1) {
                        long currentTimeMillis = System.currentTimeMillis();
                        long j = 0;
                        int emoji = R.string.emoji_sun_set;
                        // Before today's sunrise that sunrise is shown at once with the sunrise
                        // emoji; otherwise the next upcoming event is picked from today's sunset,
                        // the next sunrise and the next sunset.
                        if (currentTimeMillis < ((Daily) weather.getDaily().get(0)).getSunrise() * 1000) {
                            calendar.setTimeInMillis(((Daily) weather.getDaily().get(0)).getSunrise() * 1000);
                            StringBuilder sb28 = new StringBuilder();
                            sb28.append(text);
                            sb28.append("  ");
                            sb28.append(context.getString(R.string.emoji_sun_rise));
                            sb28.append(" ");
                            sb28.append(calendar.get(11));
                            sb28.append(":");
                            sb28.append(padTwoDigits(calendar.get(12)));
                            return sb28.toString();
                        } else if (currentTimeMillis < ((Daily) weather.getDaily().get(0)).getSunset() * 1000) {
                            j = ((Daily) weather.getDaily().get(0)).getSunset();
                        } else if (currentTimeMillis < ((Daily) weather.getDaily().get(1)).getSunrise() * 1000) {
                            j = ((Daily) weather.getDaily().get(1)).getSunrise();
                            emoji = R.string.emoji_sun_rise;
                        } else {
                            j = ((Daily) weather.getDaily().get(1)).getSunset();
                        }
                        // The chosen time prints as an unpadded hour and padded minute, e.g. 6:04.
                        calendar.setTimeInMillis(j * 1000);
                        StringBuilder sb29 = new StringBuilder();
                        sb29.append(text);
                        sb29.append("  ");
                        sb29.append(context.getString(emoji));
                        sb29.append(" ");
                        sb29.append(calendar.get(11));
                        sb29.append(":");
                        sb29.append(padTwoDigits(calendar.get(12)));
                        return sb29.toString();
                    }
                    return text + "--";
                } else if (formatType == 11) {
                    // Type 11 appends the humidity emoji and the current humidity with a percent
                    // sign, or "--" without current data.
                    String str4 = text + "  ";
                    StringBuilder sb30 = new StringBuilder();
                    sb30.append(str4);
                    sb30.append(context.getString(R.string.emoji_humidity));
                    sb30.append(" ");
                    String str5 = sb30.toString();
                    if (weather == null || weather.getCurrent() == null) {
                        StringBuilder sb31 = new StringBuilder();
                        sb31.append(str5);
                        sb31.append("--");
                        return sb31.toString();
                    }
                    StringBuilder sb32 = new StringBuilder();
                    sb32.append(str5);
                    sb32.append(weather.getCurrent().getHumidity());
                    sb32.append("%");
                    return sb32.toString();
                } else if (formatType != 12) {
                    return text;
                } else {
                    String str6 = text + "  ";
                    StringBuilder sb33 = new StringBuilder();
                    sb33.append(str6);
                    sb33.append(context.getString(R.string.emoji_wind));
                    sb33.append(" ");
                    String str7 = sb33.toString();
                    if (weather == null || weather.getCurrent() == null) {
                        StringBuilder sb34 = new StringBuilder();
                        sb34.append(str7);
                        sb34.append("--");
                        return sb34.toString();
                    }
                    // Type 12: the factors show the stored wind speed is in metres per second.
                    // Setting 0 multiplies by 3.6 (5 m/s becomes 18), 1 keeps it (5), and any
                    // other value multiplies by 2.2369363 (5 becomes 11.18, rounded to 11).
                    int windUnit = SettingsPrefs.getWindSpeed(context);
                    if (windUnit == 0) {
                        StringBuilder sb35 = new StringBuilder();
                        sb35.append(str7);
                        sb35.append(Math.round(weather.getCurrent().getWindSpeed() * 3.6f));
                        sb35.append(" ");
                        sb35.append(SettingsPrefs.getSpeedUnit(windUnit));
                        return sb35.toString();
                    } else if (windUnit == 1) {
                        StringBuilder sb36 = new StringBuilder();
                        sb36.append(str7);
                        sb36.append(Math.round(weather.getCurrent().getWindSpeed()));
                        sb36.append(" ");
                        sb36.append(SettingsPrefs.getSpeedUnit(windUnit));
                        return sb36.toString();
                    } else {
                        StringBuilder sb37 = new StringBuilder();
                        sb37.append(str7);
                        sb37.append(Math.round(weather.getCurrent().getWindSpeed() * 2.2369363f));
                        sb37.append(" ");
                        sb37.append(SettingsPrefs.getSpeedUnit(windUnit));
                        return sb37.toString();
                    }
                }
            }
        }
    }

    /**
     * Finds the color at position n on a multi-stop gradient. The arrays must be non-empty and
     * equal in length, or IllegalArgumentException is thrown; positions are expected in ascending
     * order.
     */
    public static int interpolateColor(int[] iArr, float[] positions, float n) {
        if (iArr.length == 0 || iArr.length != positions.length) {
            throw new IllegalArgumentException();
        }
        int n2 = iArr.length;
        if (n2 == 1) {
            return iArr[0];
        }
        // Positions outside the range clamp to the first or last color.
        if (n <= positions[0]) {
            return iArr[0];
        }
        if (n >= positions[positions.length - 1]) {
            return iArr[positions.length - 1];
        }
        // The first stop at or past n closes the segment, and n's fraction inside it drives
        // blendColor. Example: positions {0, 0.5, 1} and n = 0.75 give segment 1 to 2 with
        // fraction (0.75 - 0.5) / 0.5 = 0.5.
        for (int i = 1; i < positions.length; i++) {
            if (n <= positions[i]) {
                int i2 = i - 1;
                return blendColor(iArr[i2], iArr[i], (n - positions[i2]) / (positions[i] - positions[i2]));
            }
        }
        throw new RuntimeException();
    }

    /**
     * Decodes image bytes; data that is not an image gives null, and running out of memory gives a
     * blank 50x50 RGB_565 bitmap in place of the image.
     */
    public static Bitmap decodeBitmap(byte[] bArr) {
        try {
            return BitmapFactory.decodeByteArray(bArr, 0, bArr.length);
        } catch (OutOfMemoryError unused) {
            return Bitmap.createBitmap(50, 50, Bitmap.Config.RGB_565);
        }
    }

    /**
     * Avatar folder under the app data path, created when missing.
     */
    public static String getAvatarDir(Context context) {
        String str = getAppDataDir(context) + "/Avatar";
        File file = new File(str);
        if (!file.exists()) {
            file.mkdirs();
        }
        return str;
    }

    /**
     * Animation folder under the app data path; hasAnimFiles also goes through this, so checking
     * for files creates the folder.
     */
    public static String getAnimDir(Context context) {
        String str = getAppDataDir(context) + "/anim";
        File file = new File(str);
        if (!file.exists()) {
            file.mkdirs();
        }
        return str;
    }

    /**
     * Linear blend per channel with t = n3, floored: blending 0xFF000000 into 0xFFFFFFFF at t =
     * 0.25 gives red = floor(0.75 * 0 + 0.25 * 255) = 63, and the same for green and blue.
     */
    public static int blendColor(int n, int n2, float n3) {
        float f = 1.0f - n3;
        int floor = (int) Math.floor((Color.alpha(n) * f) + (Color.alpha(n2) * n3));
        int floor2 = (int) Math.floor((Color.red(n) * f) + (Color.red(n2) * n3));
        int floor3 = (int) Math.floor((f * Color.green(n)) + (n3 * Color.green(n2)));
        return Color.argb(floor, floor2, floor3, (int) Math.floor((f * Color.blue(n)) + (n3 * Color.blue(n2))));
    }

    /**
     * Rectangle with one corner radius for all four corners, filled with the given color.
     */
    @SuppressLint("WrongConstant")
    public static GradientDrawable roundedDrawableRadius(int color, float radius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(0);
        shape.setCornerRadius(radius);
        shape.setColor(color);
        return shape;
    }

    /**
     * Transparent rounded outline whose stroke width is the radius divided by 4 and truncated to
     * int: radius 20 gives a 5-pixel stroke.
     */
    public static GradientDrawable strokeDrawable(float radius, int strokeColor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(0);
        shape.setCornerRadius(radius);
        shape.setStroke((int) (radius / 4.0f), strokeColor);
        shape.setColor(0);
        return shape;
    }

    // Draws the drawable on a background of its edge color and clips it to a rounded square
    public static Bitmap makeAdaptiveIcon(Drawable drawable, Context context) {
        // A 100x100 sample of the drawable is rendered first; it supplies the background color and
        // the corner tests, and it is large enough for hasTransparentCorners, which reads 11
        // pixels in from each corner.
        Bitmap createBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        drawable.setBounds(new Rect(0, 0, 100, 100));
        drawable.draw(canvas);
        // The output is 30% of the screen width square, e.g. 324 pixels on a 1080-pixel screen,
        // and the default inset is a tenth of it, 32 pixels.
        int dimension = (context.getResources().getDisplayMetrics().widthPixels * 15) / 50;
        Bitmap createBitmap2 = Bitmap.createBitmap(dimension, dimension, Bitmap.Config.ARGB_8888);
        Canvas canvas2 = new Canvas(createBitmap2);
        int n = dimension / 10;
        // The background is filled from the sample's edge colors; when dominantColor finds nothing
        // it returns -1, which is opaque white.
        canvas2.drawColor(dominantColor(createBitmap));
        // For a drawable whose corners are not transparent, the sample's diagonal is walked up to
        // 30 steps to the first pixel with alpha 254 or more. If that pixel is at (4,4), the inset
        // becomes -5 and the bounds run from -5 to 329, pushing the drawable's margin outside the
        // canvas.
        if (!hasTransparentCorners(createBitmap)) {
            for (int i2 = 0; i2 < 30; i2++) {
                if (Color.alpha(createBitmap.getPixel(i2, i2)) >= 254) {
                    n = -(i2 + 1);
                    break;
                }
            }
        }
        int i = dimension - n;
        drawable.setBounds(new Rect(n, n, i, i));
        drawable.draw(canvas2);
        Bitmap createBitmap3 = Bitmap.createBitmap(dimension, dimension, Bitmap.Config.ARGB_8888);
        Canvas canvas3 = new Canvas(createBitmap3);
        Paint paint = new Paint(1);
        float size = dimension;
        // The corner radius is 42/180 of the icon size; DST_IN keeps the icon's pixels only where
        // the rounded mask is opaque and clears the corners.
        float radius = 42.0f * size / 180.0f;
        canvas3.drawRoundRect(new RectF(0.0f, 0.0f, size, size), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas2.drawBitmap(createBitmap3, 0.0f, 0.0f, paint);
        return createBitmap2;
    }

    public static String getNotificationDir(Context context) {
        String str = getAppDataDir(context) + "/notification";
        File file = new File(str);
        if (!file.exists()) {
            file.mkdirs();
        }
        return str;
    }

    /**
     * Builds a rounded icon showing today's weekday name in red near the top of a white square;
     * size 180 gives text size 32, a baseline at 46.8 and a corner radius of 42.
     */
    public static Bitmap makeDayIcon(Context context, int size) {
        String dayText = getWeekdayFromResources(context, Calendar.getInstance().get(7));
        Paint paint = new Paint(1);
        paint.setColor(-16777216);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        float sizeF = size;
        float radius = 42.0f * sizeF / 180.0f;
        // The black rounded rectangle is only a mask; its color is never visible because DST_IN
        // keeps just its alpha.
        new Canvas(bitmap).drawRoundRect(new RectF(0.0f, 0.0f, sizeF, sizeF), radius, radius, paint);
        Bitmap bitmap2 = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        paint.setTextAlign(Paint.Align.CENTER);
        Canvas canvas = new Canvas(bitmap2);
        canvas.drawColor(-1);
        paint.setTextSize(108.0f * sizeF / 180.0f);
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/IOS_0.ttf"));
        paint.setColor(Color.parseColor("#ea4e44"));
        paint.setTextSize(32.0f * sizeF / 180.0f);
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/IOS_1.otf"));
        canvas.drawText(dayText, sizeF / 2.0f, sizeF * 2.6f / 10.0f, paint);
        paint.setAlpha(255);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // The paint still carries the red color at full alpha; with DST_IN only the mask's alpha
        // counts, so the white square and the text are clipped to rounded corners.
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        return bitmap2;
    }

    /**
     * Same weekday mapping as getWeekdayName.
     */
    public static String getWeekdayFromResources(Context context, int n) {
        switch (n) {
            case 2:
                return context.getResources().getString(R.string.monday);
            case 3:
                return context.getResources().getString(R.string.tuesday);
            case 4:
                return context.getResources().getString(R.string.wednesday);
            case 5:
                return context.getResources().getString(R.string.thursday);
            case 6:
                return context.getResources().getString(R.string.friday);
            case 7:
                return context.getResources().getString(R.string.saturday);
            default:
                return context.getResources().getString(R.string.sunday);
        }
    }

    /**
     * Places up to four icons on a 300x300 canvas in a 2x2 grid: each icon is 120 pixels, with a
     * 15-pixel outer margin and a 30-pixel gap, starting at 15 and 165. At least one app is
     * required or apps[0] throws; any app past the fourth is ignored.
     */
    public static Bitmap composeIconGrid(Context context, ios_ItemApplicationIos... apps) {
        @SuppressLint("WrongConstant") Bitmap createBitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        Paint paint = new Paint(1);
        // The opaque white paint draws the rounded shape that drawAppIcon then fills with the
        // icon; the same paint is passed to each call.
        paint.setColor(-1);
        drawAppIcon(context, 15, 15, apps[0], canvas, paint);
        if (apps.length > 1) {
            drawAppIcon(context, 165, 15, apps[1], canvas, paint);
        }
        if (apps.length > 2) {
            drawAppIcon(context, 15, 165, apps[2], canvas, paint);
        }
        if (apps.length > 3) {
            drawAppIcon(context, 165, 165, apps[3], canvas, paint);
        }
        return createBitmap;
    }

    /**
     * Reads a whole asset into a String using available() as its length and the platform default
     * charset; a missing or unreadable asset gives an empty string.
     */
    public static String readAssetFile(Context context, String str) {
        try {
            InputStream inputStream = context.getAssets().open(str);
            int available = inputStream.available();
            byte[] assetBytes = new byte[available];
            inputStream.read(assetBytes);
            inputStream.close();
            return new String(assetBytes);
        } catch (IOException unused) {
            return "";
        }
    }

    /**
     * Same behavior as readAssetFile.
     */
    public static String loadAssetText(Context context, String str) {
        try {
            InputStream inputStream = context.getAssets().open(str);
            byte[] assetBytes = new byte[inputStream.available()];
            inputStream.read(assetBytes);
            inputStream.close();
            return new String(assetBytes);
        } catch (IOException unused) {
            return "";
        }
    }

    /**
     * The input is treated as Celsius; when the setting flag is off it is converted with 1.8 * c +
     * 32 and rounded. 21.6 gives "22°" in Celsius and 70.88 → "71°" in Fahrenheit, with no unit
     * letter added.
     */
    public static String formatTemperature(Context context, float degree) {
        if (SettingsPrefs.isTempValueEnabled(context)) {
            StringBuilder sb = new StringBuilder();
            sb.append(Math.round(degree));
            sb.append("°");
            return sb.toString();
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append(Math.round((1.8f * degree) + 32.0f));
        sb2.append("°");
        return sb2.toString();
    }

    /**
     * Returns true only when compressing and closing both complete; a file that cannot be opened
     * or a write failure ends in one of the false paths, and the stream is closed on each of them.
     */
    public static boolean saveBitmapPng(String filePath, Bitmap bitmap) {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(filePath);
        } catch (Throwable ignored) {
        }
        boolean saveStatus = false;
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
            fileOutputStream.close();
            saveStatus = true;
        } catch (Exception e) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            return false;
        } catch (Throwable th) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e3) {
                }
            }
        }
        return saveStatus;
    }

    /**
     * Writes a JPEG at quality 90. Exceptions give false after closing the stream, while any other
     * Throwable is rethrown after the same cleanup.
     */
    public static boolean saveBitmapJpeg(String filePath, Bitmap bitmap) throws Throwable {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(filePath);
        } catch (Throwable ignored) {
        }
        boolean saveStatus = true;
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
            fileOutputStream.close();
            saveStatus = true;
        } catch (Exception e) {
            saveStatus = false;
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e2) {
                }
            }
        } catch (Throwable th) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e3) {
                }
            }
            throw th;
        }
        return saveStatus;
    }

    /**
     * Starts a view intent for the URL and shows the "no browser" toast when no app can handle it.
     * No new-task flag is added, so the context should be an Activity.
     */
    public static void openUrl(Context context, String urlString) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlString)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, context.getString(R.string.no_browser), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Draws one 120-pixel icon at (x, y). A rounded rectangle with radius 28, which is 42/180 of
     * 120, is drawn first; SRC_IN then paints the icon only where that shape is opaque.
     */
    public static void drawAppIcon(Context context, int x, int y, ios_ItemApplicationIos app, Canvas canvas, Paint paint) {
        RectF rectF = new RectF((float) x, (float) y, (float) (x + 120), (float) (y + 120));
        canvas.drawRoundRect(rectF, 28.0f, 28.0f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // A zero image id or icon-change flag 1 or 2 uses the item's own getIcon bitmap; otherwise
        // the resource is decoded through loadRoundedIcon at 120 pixels.
        if (app.getImage() == 0 || app.getAppIconChange() == 1 || app.getAppIconChange() == 2) {
            canvas.drawBitmap(app.getIcon(context), null, rectF, paint);
        } else {
            canvas.drawBitmap(loadRoundedIcon(context, app.getImage(), 120), null, rectF, paint);
        }
        // The transfer mode is cleared because the caller reuses this paint to draw the next
        // icon's mask shape, which must be drawn normally.
        paint.setXfermode(null);
    }

    /**
     * One color gives a solid rectangle. Otherwise z = true gives an oval with a radial gradient,
     * and z = false gives a linear one whose direction comes from type.
     */
    public static GradientDrawable gradientFromColors(ArrayList<Integer> arrayList, boolean z, int type) {
        int[] iArr = new int[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++) {
            iArr[i] = arrayList.get(i).intValue();
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        if (iArr.length == 1) {
            gradientDrawable.setShape(0);
            gradientDrawable.setColor(iArr[0]);
            return gradientDrawable;
        }
        if (!z) {
            gradientDrawable.setShape(0);
            // Types 0 to 6 step through the directions top-to-bottom, top-right to bottom-left,
            // right-to-left, bottom-right to top-left, bottom-to-top, bottom-left to top-right and
            // left-to-right; any other value gives top-left to bottom-right.
            switch (type) {
                case 0:
                    gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
                    break;
                case 1:
                    gradientDrawable.setOrientation(GradientDrawable.Orientation.TR_BL);
                    break;
                case 2:
                    gradientDrawable.setOrientation(GradientDrawable.Orientation.RIGHT_LEFT);
                    break;
                case 3:
                    gradientDrawable.setOrientation(GradientDrawable.Orientation.BR_TL);
                    break;
                case 4:
                    gradientDrawable.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
                    break;
                case 5:
                    gradientDrawable.setOrientation(GradientDrawable.Orientation.BL_TR);
                    break;
                case 6:
                    gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                    break;
                default:
                    gradientDrawable.setOrientation(GradientDrawable.Orientation.TL_BR);
                    break;
            }
        } else {
            gradientDrawable.setShape(1);
            gradientDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        }
        gradientDrawable.setColors(iArr);
        return gradientDrawable;
    }

    // Stack blur of a scaled copy of the bitmap; alpha of each pixel is kept
    public static Bitmap blurBitmap(Bitmap bitmap, float level, int i) {
        // The image is resized by level before blurring, e.g. level 0.25 turns 1000x800 into
        // 250x200, so the blur works on fewer pixels and the result keeps the smaller size.
        int round = Math.round(((float) bitmap.getWidth()) * level);
        int round2 = Math.round(((float) bitmap.getHeight()) * level);
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, round, round2, false);
        // The blur writes into this mutable copy; setPixels needs a mutable bitmap.
        Bitmap copy = scaled.copy(scaled.getConfig(), true);
        // A radius below 1 returns null, after the scaling and copy above have already been made.
        if (i < 1) {
            return null;
        }
        int width = copy.getWidth();
        int height = copy.getHeight();
        int size = width * height;
        int[] pixels = new int[size];
        copy.getPixels(pixels, 0, width, 0, 0, width, height);
        int widthMax = width - 1;
        int heightMax = height - 1;
        // The window spans div = 2i + 1 pixels with triangular weights 1..i+1..1, whose total is
        // (i + 1) squared; for i = 2 the weights are 1, 2, 3, 2, 1 with total 9.
        int div = i + i + 1;
        int[] reds = new int[size];
        int[] greens = new int[size];
        int[] blues = new int[size];
        int[] vmin = new int[Math.max(width, height)];
        int divSum = (div + 1) >> 1;
        divSum *= divSum;
        // dv divides a weighted sum by that total through a lookup; the largest sum is 255 *
        // divSum, so every index stays below 256 * divSum.
        int[] dv = new int[divSum * 256];
        for (int k = 0; k < dv.length; k++) {
            dv[k] = k / divSum;
        }
        // A ring of div RGB entries holding the pixels currently in the window, with stackPointer
        // marking the center.
        int[][] stack = (int[][]) Array.newInstance(int.class, div, 3);
        int r1 = i + 1;
        int yi = 0;
        int yw = 0;
        // Horizontal pass: every row is blurred into the separate reds, greens and blues arrays,
        // leaving pixels untouched for now.
        for (int y = 0; y < height; y++) {
            int rsum = 0;
            int gsum = 0;
            int bsum = 0;
            int routsum = 0;
            int goutsum = 0;
            int boutsum = 0;
            int rinsum = 0;
            int ginsum = 0;
            int binsum = 0;
            // Fills the window for the first pixel of the row; positions left of the edge reuse
            // pixel 0 and positions past the right edge reuse the last pixel. The weighted sums
            // get each weight, outsum collects the center and left half, and insum the right half.
            for (int k = -i; k <= i; k++) {
                int p = pixels[yi + Math.min(widthMax, Math.max(k, 0))];
                int[] sir = stack[k + i];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0xff00) >> 8;
                sir[2] = p & 0xff;
                int rbs = r1 - Math.abs(k);
                rsum += sir[0] * rbs;
                gsum += sir[1] * rbs;
                bsum += sir[2] * rbs;
                if (k > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
            }
            int stackPointer = i;
            // Sliding the window one pixel: subtracting outsum drops one weight level from the
            // left side, the oldest entry leaves outsum, the entering pixel is added to insum and
            // the sum, and the entry that becomes the center moves from insum to outsum.
            for (int x = 0; x < width; x++) {
                reds[yi] = dv[rsum];
                greens[yi] = dv[gsum];
                blues[yi] = dv[bsum];
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;
                int[] sir = stack[(stackPointer - i + div) % div];
                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];
                // The index of the entering pixel, x + i + 1 clamped to the last column, is the
                // same on every row, so it is computed on the first row and reused.
                if (y == 0) {
                    vmin[x] = Math.min(x + i + 1, widthMax);
                }
                int p = pixels[yw + vmin[x]];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0xff00) >> 8;
                sir[2] = p & 0xff;
                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                stackPointer = (stackPointer + 1) % div;
                sir = stack[stackPointer % div];
                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];
                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];
                yi++;
            }
            yw += width;
        }
        // Vertical pass over the horizontally blurred channels, column by column, with the same
        // window bookkeeping; its result is written back into pixels.
        for (int x = 0; x < width; x++) {
            int rsum = 0;
            int gsum = 0;
            int bsum = 0;
            int routsum = 0;
            int goutsum = 0;
            int boutsum = 0;
            int rinsum = 0;
            int ginsum = 0;
            int binsum = 0;
            // yp starts i rows above the top; Math.max(0, yp) makes every position above the image
            // read row 0.
            int yp = -i * width;
            for (int k = -i; k <= i; k++) {
                int index = Math.max(0, yp) + x;
                int[] sir = stack[k + i];
                sir[0] = reds[index];
                sir[1] = greens[index];
                sir[2] = blues[index];
                int rbs = r1 - Math.abs(k);
                rsum += reds[index] * rbs;
                gsum += greens[index] * rbs;
                bsum += blues[index] * rbs;
                if (k > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
                if (k < heightMax) {
                    yp += width;
                }
            }
            int stackPointer = i;
            int index = x;
            for (int y = 0; y < height; y++) {
                // The original alpha byte of each pixel is kept and only the color channels are
                // replaced, so transparent areas keep their shape.
                pixels[index] = (pixels[index] & 0xff000000) | (dv[rsum] << 16) | (dv[gsum] << 8) | dv[bsum];
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;
                int[] sir = stack[(stackPointer - i + div) % div];
                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];
                // vmin is reused here as row offsets of the entering pixel; its column values are
                // no longer needed once the horizontal pass has finished, and its length covers
                // the larger of width and height.
                if (x == 0) {
                    vmin[y] = Math.min(y + r1, heightMax) * width;
                }
                int p = vmin[y] + x;
                sir[0] = reds[p];
                sir[1] = greens[p];
                sir[2] = blues[p];
                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                stackPointer = (stackPointer + 1) % div;
                sir = stack[stackPointer];
                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];
                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];
                index += width;
            }
        }
        copy.setPixels(pixels, 0, width, 0, 0, width, height);
        return copy;
    }

    /**
     * Rounded rectangle whose corner radius is 42/180 of n2, e.g. 42 for an icon 180 pixels wide.
     */
    public static GradientDrawable roundedDrawable(int n, float n2) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(0);
        gradientDrawable.setCornerRadius((n2 * 42.0f) / 180.0f);
        gradientDrawable.setColor(n);
        return gradientDrawable;
    }

    /**
     * The same list object is filled by the worker thread and then read by the handler, which is
     * only messaged after filling ends. The callback always runs once on the calling thread, with
     * an empty list after any failure.
     */
    public static void loadDownloadList(final ItemsCallback downloadListCallback) {
        final ArrayList<ios_ItemDownload> list = new ArrayList<ios_ItemDownload>();
        final Handler handler = new Handler(new Handler.Callback() {
            @Override
            public final boolean handleMessage(Message message) {
                downloadListCallback.showItems(list);
                // The result of hasPendingDownloads only becomes handleMessage's return value,
                // which tells the Handler whether the message was handled.
                return ItemDownloadChecker.hasPendingDownloads(list);
            }
        });
        new Thread(new Runnable() {
            @Override
            public final void run() {
                fetchDownloadList(list, handler);
            }
        }).start();
    }

    // Reads the JSON download list from the server into the given list, then notifies the handler
    public static void fetchDownloadList(ArrayList<ios_ItemDownload> list, Handler handler) {
        // Any failure, whether reading the stream or parsing the JSON, is printed and leaves the
        // list unchanged; the message below is sent either way.
        try {
            StringBuilder builder = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL("https://cdn.example/LinkAnimWeather.txt").openStream()))) {
                String line;
                // Lines are joined without separators, which is harmless for JSON since line
                // breaks are only whitespace there.
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
            }
            if (builder.length() > 0) {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // ios_ItemDownload objects rather than generic maps.
                ArrayList<ios_ItemDownload> downloads = (ArrayList<ios_ItemDownload>) new com.google.gson.Gson().fromJson(builder.toString(), new com.google.gson.reflect.TypeToken<ArrayList<ios_ItemDownload>>() {}.getType());
                if (downloads != null && downloads.size() > 0) {
                    list.addAll(downloads);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.sendEmptyMessage(1);
    }

    /**
     * A different folder from getWallpaperLockDir; the two names differ only in spelling.
     */
    public static String getWallpaperLockAltDir(Context context) {
        String str = getAppDataDir(context) + "/wallpaper_lock";
        File file = new File(str);
        if (!file.exists()) {
            file.mkdirs();
        }
        return str;
    }

    /**
     * Lock-screen wallpaper folder under the app data path, created when missing.
     */
    public static String getWallpaperLockDir(Context context) {
        String str = getAppDataDir(context) + "/wallpaperLock";
        File file = new File(str);
        if (!file.exists()) {
            file.mkdirs();
        }
        return str;
    }

    /**
     * Background folder under the app data path, created when missing.
     */
    public static String getBackgroundDir(Context context) {
        String str = getAppDataDir(context) + "/Background";
        File file = new File(str);
        if (!file.exists()) {
            file.mkdirs();
        }
        return str;
    }

    /**
     * Folder named "iconAssis" under the app data path, created when missing.
     */
    public static String getIconAssistDir(Context context) {
        String str = getAppDataDir(context) + "/iconAssis";
        File file = new File(str);
        if (!file.exists()) {
            file.mkdirs();
        }
        return str;
    }

    /**
     * Photo folder under the app data path, created when missing.
     */
    public static String getPhotoDir(Context context) {
        String str = getAppDataDir(context) + "/photo";
        File file = new File(str);
        if (!file.exists()) {
            file.mkdirs();
        }
        return str;
    }

    /**
     * True when the animation folder has at least one entry, and subfolders count; the folder is
     * created as a side effect when missing.
     */
    public static boolean hasAnimFiles(Context context) {
        File[] files = new File(getAnimDir(context)).listFiles();
        return files != null && files.length != 0;
    }

    /**
     * Short weekday for a Calendar.DAY_OF_WEEK value; values other than 2 through 7 give Sunday.
     */
    public static String getWeekdayShort(Context context, int n) {
        if (n == 2) {
            return context.getResources().getString(R.string.mon_camel);
        }
        if (n == 3) {
            return context.getResources().getString(R.string.tue_camel);
        }
        if (n == 4) {
            return context.getResources().getString(R.string.wed_camel);
        }
        if (n == 5) {
            return context.getResources().getString(R.string.thu_camel);
        }
        if (n == 6) {
            return context.getResources().getString(R.string.fri_camel);
        }
        if (n == 7) {
            return context.getResources().getString(R.string.sat_camel);
        }
        return context.getResources().getString(R.string.sun_camel);
    }

    /**
     * Same mapping as getWeekdayShort with the arguments in the other order.
     */
    public static String getWeekdayShortName(int n, Context context) {
        switch (n) {
            case 2:
                return context.getResources().getString(R.string.mon_camel);
            case 3:
                return context.getResources().getString(R.string.tue_camel);
            case 4:
                return context.getResources().getString(R.string.wed_camel);
            case 5:
                return context.getResources().getString(R.string.thu_camel);
            case 6:
                return context.getResources().getString(R.string.fri_camel);
            case 7:
                return context.getResources().getString(R.string.sat_camel);
            default:
                return context.getResources().getString(R.string.sun_camel);
        }
    }

    /**
     * Loads the app's drawable, or a fixed settings icon when it has none, resized to i x i,
     * center-cropped and rounded with radius i * 42 / 180 (42 for 180). IllegalArgumentException
     * from Glide, which it throws for a destroyed Activity, is swallowed.
     */
    public static void loadDefaultIcon(ImageView imageView, ios_ItemApplicationIos iosItemApplicationIos, int i) {
        imageView.setBackgroundColor(0);
        com.bumptech.glide.request.RequestOptions requestOptionsCenterCrop = ((com.bumptech.glide.request.RequestOptions) new com.bumptech.glide.request.RequestOptions().override(i, i)).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners((i * 42) / 180));
        try {
            if (iosItemApplicationIos.getDrawable() == null) {
                Glide.with(imageView.getContext()).load(R.drawable.ios_settings_icon).apply(requestOptionsCenterCrop).into(imageView);
            } else {
                Glide.with(imageView.getContext()).load(iosItemApplicationIos.getDrawable()).apply(requestOptionsCenterCrop).into(imageView);
            }
        } catch (IllegalArgumentException unused) {
        }
    }

    /**
     * Averages the RGB of every pixel with nonzero alpha; pixel >> 24 is an arithmetic shift, so
     * it is nonzero for any alpha above 0.
     */
    public static int averageColor(Bitmap bitmap) {
        int count = 0;
        int blueSum = 0;
        int redSum = 0;
        int greenSum = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int pixel = bitmap.getPixel(x, y);
                if (pixel >> 24 != 0) {
                    redSum += Color.red(pixel);
                    greenSum += Color.green(pixel);
                    blueSum += Color.blue(pixel);
                    count++;
                }
            }
        }
        // A fully transparent bitmap leaves the count at 0; forcing it to 1 avoids division by
        // zero and gives black.
        count = Math.max(count, 1);
        int red = redSum / count;
        int green = greenSum / count;
        int blueAverage = blueSum / count;
        if (red > 255) {
            red = 255;
        } else if (red < 0) {
            red = 0;
        }
        if (green > 255) {
            green = 255;
        } else if (green < 0) {
            green = 0;
        }
        int blue = 255;
        if (blueAverage <= 255) {
            blue = blueAverage < 0 ? 0 : blueAverage;
        }
        // The result always has alpha 170 whatever the image alpha.
        return Color.argb(170, red, green, blue);
    }

    // Averages the colors just inside the first opaque pixel found from each edge towards the center
    public static int dominantColor(Bitmap bitmap) {
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        int i5 = 0;
        int i6 = 0;
        // Walks down the middle column to the first pixel with alpha above 50 and samples the row
        // just below it; the other three scans do the same from the bottom, left and right.
        for (int i4 = 0; i4 < bitmap.getHeight() / 2; i4++) {
            if (Color.alpha(bitmap.getPixel(bitmap.getWidth() / 2, i4)) > 50) {
                for (int i7 = 0; i7 < bitmap.getWidth(); i7++) {
                    int pixel = bitmap.getPixel(i7, i4 + 1);
                    if (pixel >> 24 != 0) {
                        i += Color.red(pixel);
                        i3 += Color.green(pixel);
                        i2 += Color.blue(pixel);
                    }
                    i5++;
                }
                break;
            }
        }
        for (int height = bitmap.getHeight() - 1; height > bitmap.getHeight() / 2; height--) {
            if (Color.alpha(bitmap.getPixel(bitmap.getWidth() / 2, height)) > 50) {
                for (int i8 = 0; i8 < bitmap.getWidth(); i8++) {
                    int pixel2 = bitmap.getPixel(i8, height - 1);
                    if (pixel2 >> 24 != 0) {
                        i5++;
                        i += Color.red(pixel2);
                        i3 += Color.green(pixel2);
                        i2 += Color.blue(pixel2);
                    }
                }
                break;
            }
        }
        for (int i9 = 0; i9 < bitmap.getWidth() / 2; i9++) {
            if (Color.alpha(bitmap.getPixel(i9, bitmap.getHeight() / 2)) > 50) {
                for (int i10 = 0; i10 < bitmap.getHeight(); i10++) {
                    int pixel3 = bitmap.getPixel(i9 + 1, i10);
                    if (pixel3 >> 24 != 0) {
                        i5++;
                        i += Color.red(pixel3);
                        i3 += Color.green(pixel3);
                        i2 += Color.blue(pixel3);
                    }
                }
                break;
            }
        }
        for (int width = bitmap.getWidth() - 1; width > bitmap.getWidth() / 2; width--) {
            if (Color.alpha(bitmap.getPixel(width, bitmap.getHeight() / 2)) > 50) {
                for (int i11 = 0; i11 < bitmap.getHeight(); i11++) {
                    int pixel4 = bitmap.getPixel(width - 1, i11);
                    if (pixel4 >> 24 != 0) {
                        i += Color.red(pixel4);
                        i3 += Color.green(pixel4);
                        i2 += Color.blue(pixel4);
                    }
                    i5++;
                }
                break;
            }
        }
        // A zero counter, as with a fully transparent bitmap, returns -1, opaque white.
        if (i5 == 0) {
            return -1;
        }
        int i12 = i / i5;
        int i13 = i3 / i5;
        int i14 = i2 / i5;
        if (i12 > 255) {
            i12 = 255;
        } else if (i12 < 0) {
            i12 = 0;
        }
        if (i13 > 255) {
            i13 = 255;
        } else if (i13 < 0) {
            i13 = 0;
        }
        if (i14 <= 255) {
            i6 = i14 < 0 ? 0 : i14;
        } else {
            i6 = 255;
        }
        return Color.rgb(i12, i13, i6);
    }

    /**
     * Picks the background palette from a weather condition: a null condition is treated as id 800
     * by day, and an icon code containing "n" selects the darker night colors.
     */
    public static int[] weatherColors(Weather weather) {
        boolean z;
        int id = 800;
        if (weather != null) {
            id = weather.getId();
            z = weather.getIcon().contains("n");
        } else {
            z = false;
        }
        // Ids 800, 801, 802 and 600 all fall through to the last palette.
        if (id != 800 && id != 801 && id != 802) {
            if (id != 600) {
                int i = id / 100;
                // Other ids in the 800 range and id 601 share the grey palette; the remaining ids
                // are grouped by their hundreds digit.
                if (i != 8 && id != 601) {
                    if (i == 2) {
                        return z ? new int[]{Color.parseColor("#1e2e42"), Color.parseColor("#3a4859"), Color.parseColor("#3a4859")} : new int[]{Color.parseColor("#324D6D"), Color.parseColor("#3C5370"), Color.parseColor("#5D738D")};
                    }
                    if (i == 3) {
                        return z ? new int[]{Color.parseColor("#25364b"), Color.parseColor("#22374f"), Color.parseColor("#344f6e")} : new int[]{Color.parseColor("#5C89BF"), Color.parseColor("#5383BB"), Color.parseColor("#5C8BC2")};
                    }
                    if (i == 5) {
                        return z ? new int[]{Color.parseColor("#36393c"), Color.parseColor("#37414c"), Color.parseColor("#333c47")} : new int[]{Color.parseColor("#626f7e"), Color.parseColor("#606c79"), Color.parseColor("#808c9a")};
                    }
                    if (i == 6) {
                        return z ? new int[]{Color.parseColor("#1c2429"), Color.parseColor("#424452")} : new int[]{Color.parseColor("#6d94b7"), Color.parseColor("#79aed5")};
                    }
                    // Id 721 is tested before its hundreds group so it gets its own palette
                    // instead of the general one for the 700 range.
                    if (id == 721) {
                        return z ? new int[]{Color.parseColor("#171614"), Color.parseColor("#2d2b28")} : new int[]{Color.parseColor("#4c4a44"), Color.parseColor("#7b7871")};
                    }
                    if (i == 7) {
                        return z ? new int[]{Color.parseColor("#373a3c"), Color.parseColor("#1a1d1f")} : new int[]{Color.parseColor("#637481"), Color.parseColor("#505d6b")};
                    }
                    // Any id not matched above uses this palette, four colors by day and three by
                    // night.
                    return z ? new int[]{Color.parseColor("#1C3B5F"), Color.parseColor("#3B5777"), Color.parseColor("#173150")} : new int[]{Color.parseColor("#89C6FF"), Color.parseColor("#4FB5FF"), Color.parseColor("#61BCFE"), Color.parseColor("#C1E5FF")};
                }
                return z ? new int[]{Color.parseColor("#515151"), Color.parseColor("#343d47"), Color.parseColor("#232e3a")} : new int[]{Color.parseColor("#5e6671"), Color.parseColor("#6d7683"), Color.parseColor("#747f8e")};
            }
        }
        return z ? new int[]{Color.parseColor("#173150"), Color.parseColor("#23263e"), Color.parseColor("#080718")} : new int[]{Color.parseColor("#5895e3"), Color.parseColor("#60a2f7"), Color.parseColor("#76b2ff")};
    }

    public static GradientDrawable weatherGradient(Context context, boolean rounded, Weather weather) {
        // With BOTTOM_TOP orientation the first palette color is at the bottom.
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, weatherColors(weather));
        drawable.setShape(0);
        if (rounded) {
            // The rounded variant uses a twentieth of the screen width as its corner radius, 54
            // pixels on a 1080-pixel screen.
            drawable.setCornerRadius(context.getResources().getDisplayMetrics().widthPixels / 20.0f);
        }
        return drawable;
    }

    /**
     * Decodes a raster drawable resource, scales it to size x size with filtering and clips it to
     * a rounded square with radius size * 42 / 180. A resource that does not decode to a bitmap
     * makes the scaling call fail.
     */
    public static Bitmap loadRoundedIcon(Context context, int icon, int size) {
        Paint paint = new Paint(1);
        Bitmap bmp = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), icon), size, size, true);
        // ARGB_4444 stores 4 bits per channel, half the memory of ARGB_8888 with less color depth.
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);
        RectF rectF = new RectF(0.0f, 0.0f, (float) size, (float) size);
        canvas.drawRoundRect(rectF, (size * 42) / 180.0f, (size * 42) / 180.0f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // setFlags replaces every flag of the paint, so only bitmap filtering stays on for the
        // icon draw.
        paint.setFlags(2);
        canvas.drawBitmap(bmp, null, rectF, paint);
        return output;
    }

    /**
     * Draws an image file stretched into a square 30% of the screen width and clips it to rounded
     * corners; a missing or undecodable file uses a placeholder resource.
     */
    public static Bitmap loadIconFromFile(String path, Context context) {
        int size = context.getResources().getDisplayMetrics().widthPixels * 15 / 50;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Bitmap decodeFile = BitmapFactory.decodeFile(path);
        if (decodeFile == null) {
            decodeFile = BitmapFactory.decodeResource(context.getResources(), R.drawable.ios_icon_null);
        }
        canvas.drawBitmap(decodeFile, (Rect) null, new Rect(0, 0, size, size), (Paint) null);
        Bitmap bitmap2 = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(1);
        new Canvas(bitmap2).drawRoundRect(new RectF(0.0f, 0.0f, size, size), (size * 42) / 180.0f, (size * 42) / 180.0f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(bitmap2, 0.0f, 0.0f, paint);
        return bitmap;
    }

    /**
     * A null drawable gives a default background decoded at a quarter of its width and height
     * through inSampleSize 4.
     */
    public static Bitmap drawableToBitmap(Context context, Drawable drawable) {
        if (drawable == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            options.inDither = false;
            options.inPurgeable = true;
            return BitmapFactory.decodeResource(context.getResources(), R.drawable.ios_im_bg_def, options);
        }
        // A BitmapDrawable returns its own bitmap object, so changes to the result also show in
        // the drawable.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }
        Bitmap bitmap;
        // Drawables with no intrinsic size, such as a ColorDrawable, are drawn into a single
        // pixel.
        if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Either fine or coarse permission is enough to continue; with neither granted the callback
     * gets onShowError and no lookup runs.
     */
    public static void getLocation(Context context, ResultCallback callback) {
        if (androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0
                && androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            callback.onShowError();
            return;
        }
        // The last GPS fix is used when present, even if it is old, and avoids starting a new
        // request.
        Location lastKnownLocation = ((LocationManager) context.getSystemService("location")).getLastKnownLocation("gps");
        if (lastKnownLocation != null) {
            callback.onResult(new String[]{"" + lastKnownLocation.getLatitude(), "" + lastKnownLocation.getLongitude()});
            return;
        }
        // Otherwise one current fix is requested from the fused provider at priority 104, its
        // low-power level; the token never reports cancellation, so the request runs until it
        // succeeds or fails.
        com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(context).getCurrentLocation(104, new CancellationToken() {
            @Override
            public boolean isCancellationRequested() {
                return false;
            }

            @Override
            public CancellationToken onCanceledRequested(OnTokenCanceledListener listener) {
                return this;
            }
        }).addOnSuccessListener(new OnSuccessListener() {
            @Override
            public final void onSuccess(Object o) {
                handleLocationResult(callback, (Location) o);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public final void onFailure(Exception e) {
                callback.onShowError();
            }
        });
    }

    /**
     * A null location reports an error, a fix at exactly zero latitude and longitude calls
     * onResult(null), and any other fix passes both coordinates as decimal strings.
     */
    public static void handleLocationResult(ResultCallback callback, Location location) {
        if (location == null) {
            callback.onShowError();
            return;
        }
        String[] coordinates = {"" + location.getLatitude(), "" + location.getLongitude()};
        // Both values must be zero: latitude 0.0 with longitude 12.5 still passes through as a
        // real position.
        if (isZeroCoordinate(coordinates[0]) && isZeroCoordinate(coordinates[1])) {
            callback.onResult(null);
        } else {
            callback.onResult(coordinates);
        }
    }

    /**
     * True from 06:00 inclusive to 18:00 exclusive on today's date in the device time zone; only
     * the hour and minute fields are moved to build the bounds.
     */
    public static boolean isDaytime() {
        long currentTimeMillis = System.currentTimeMillis();
        Calendar instance = Calendar.getInstance();
        instance.set(11, 6);
        instance.set(12, 0);
        long morning = instance.getTimeInMillis();
        instance.set(11, 18);
        instance.set(12, 0);
        return currentTimeMillis < instance.getTimeInMillis() && currentTimeMillis >= morning;
    }

    /**
     * 24-hour mode shows an unpadded hour with padded minutes, e.g. 9:05. In 12-hour mode
     * Calendar.HOUR runs 0 to 11 and hour 0 maps to 12, at midnight as at noon.
     */
    public static String formatCurrentTime(boolean is24Hour) {
        Calendar instance = Calendar.getInstance();
        if (is24Hour) {
            return instance.get(11) + ":" + padTwoDigits(instance.get(12));
        }
        int hour = instance.get(10);
        return (hour == 0 ? 12 : hour) + ":" + padTwoDigits(instance.get(12));
    }

    /**
     * Circle in the given color with an intrinsic size of 100x100, used when the view wraps its
     * content.
     */
    public static GradientDrawable circleDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(1);
        drawable.setColor(color);
        drawable.setSize(100, 100);
        return drawable;
    }

    /**
     * Same as circleDrawable with a 150x150 intrinsic size.
     */
    public static GradientDrawable circleDrawableLarge(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(1);
        drawable.setSize(150, 150);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * Corner radius is 5% of the screen width (4/80), 54 pixels on a 1080-pixel screen.
     */
    public static GradientDrawable roundedDrawableScaled(Context context, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(0);
        drawable.setCornerRadius(context.getResources().getDisplayMetrics().widthPixels * 4.0f / 80.0f);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * Corner radius is 5.1/80 of the screen width, about 68.9 pixels on a 1080-pixel screen.
     */
    public static GradientDrawable largeCornerDrawable(Context context, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(0);
        drawable.setCornerRadius(context.getResources().getDisplayMetrics().widthPixels * 5.1f / 80.0f);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * Corner radius in pixels as given, filled with the color.
     */
    public static GradientDrawable cornerDrawable(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(0);
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * Diagonal gradient from top-left to bottom-right; a middle of -1 means two stops, so opaque
     * white cannot be a middle color here.
     */
    public static GradientDrawable diagonalGradient(int start, int middle, int end) {
        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TL_BR;
        if (middle != -1) {
            return new GradientDrawable(orientation, new int[]{start, middle, end});
        }
        return new GradientDrawable(orientation, new int[]{start, end});
    }

    /**
     * Diagonal gradient from top-left to bottom-right with the caller's stops in order.
     */
    public static GradientDrawable diagonalGradientFromArray(int[] colors) {
        return new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);
    }

    /**
     * Returns the SSID only while Wi‑Fi is on and connected or obtaining an address; the platform
     * returns a UTF-8 SSID wrapped in quotes. Any other state or exception gives the "on" string.
     */
    public static String getWifiName(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
            if (wifiManager.isWifiEnabled()) {
                WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                if (connectionInfo != null) {
                    NetworkInfo.DetailedState detailedState = WifiInfo.getDetailedStateOf(connectionInfo.getSupplicantState());
                    if (detailedState == NetworkInfo.DetailedState.CONNECTED
                            || detailedState == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
                        return connectionInfo.getSSID();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return context.getString(R.string.on);
    }

    /**
     * "ShortMonth D, YYYY" from the timestamp, with the day unpadded.
     */
    public static String formatShortDate(Context context, long time) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(time);
        return getMonthAbbreviation(instance.get(2), context) + " " + instance.get(5) + ", " + instance.get(1);
    }

    /**
     * The short date with the literal suffix " - In".
     */
    public static String formatDateIn(Context context, long time) {
        return formatShortDate(context, time) + " - In";
    }

    /**
     * Creates the service's notification channel and returns its id, the app name string, for use
     * when building notifications.
     */
    public static String createNotificationChannel(Service service) {
        // Locking on the class keeps two services from running this setup at the same time.
        synchronized (LauncherUtils.class) {
            NotificationManager notificationManager = (NotificationManager) service.getSystemService("notification");
            NotificationChannel channel = null;
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= 26) {
                // Importance 2 is IMPORTANCE_LOW, and -16776961 is opaque blue for the light.
                // Creating a channel with an existing id does not reset the importance the user
                // chose.
                channel = new NotificationChannel(service.getString(R.string.app_name), "iControl", 2);
                channel.enableLights(true);
                channel.setLightColor(-16776961);
            }
            if (notificationManager != null) {
                if (sdk >= 26) {
                    notificationManager.createNotificationChannel(channel);
                }
            } else {
                // Without a notification manager the service is stopped, yet the channel id is
                // still returned.
                service.stopSelf();
            }
            return service.getString(R.string.app_name);
        }
    }

    /**
     * 0 gives km/h, 1 gives m/s, and every other value mph.
     */
    public static String getSpeedUnit(int windSpeedUnit) {
        return windSpeedUnit != 0 ? windSpeedUnit != 1 ? "mph" : "m/s" : "km/h";
    }

    /**
     * Chooses the icon source in order: a custom image file path, then flag 2 for the generated
     * weekday icon, then a nonzero image resource, and last the item's own bitmap. Glide loads are
     * cropped to i x i with corners of radius i * 42 / 180.
     */
    public static void loadAppIcon(ImageView imageView, ios_ItemApplicationIos iosItemApplicationIos, int i) {
        imageView.setBackgroundColor(0);
        try {
            if (iosItemApplicationIos.getPathIcon() != null && !iosItemApplicationIos.getPathIcon().isEmpty()) {
                Glide.with(imageView.getContext()).load(iosItemApplicationIos.getPathIcon()).apply(((com.bumptech.glide.request.RequestOptions) new com.bumptech.glide.request.RequestOptions().override(i, i)).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners((i * 42) / 180))).into(imageView);
            } else if (iosItemApplicationIos.getAppIconChange() == 2) {
                // The weekday icon is drawn at once on this thread rather than loaded through
                // Glide.
                imageView.setImageBitmap(makeDayIcon(imageView.getContext(), i));
            } else if (iosItemApplicationIos.getImage() != 0) {
                Glide.with(imageView.getContext()).load(iosItemApplicationIos.getImage()).apply(((com.bumptech.glide.request.RequestOptions) new com.bumptech.glide.request.RequestOptions().override(i, i)).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners((i * 42) / 180))).into(imageView);
            } else {
                imageView.setImageBitmap(iosItemApplicationIos.getIcon(imageView.getContext()));
            }
        } catch (IllegalArgumentException unused) {
        }
    }

    /**
     * Icon folder under the app data path, created when missing.
     */
    public static String getIconDir(Context context) {
        String str = getAppDataDir(context) + "/icon";
        File file = new File(str);
        if (!file.exists()) {
            file.mkdirs();
        }
        return str;
    }

    /**
     * Control-center wallpaper folder under the app data path, created when missing.
     */
    public static String getWallpaperControlDir(Context context) {
        String str = getAppDataDir(context) + "/wallpaperControl";
        File file = new File(str);
        if (!file.exists()) {
            file.mkdirs();
        }
        return str;
    }

    /**
     * Like loadIconFromFile but for a drawable resource: stretched into a square 30% of the screen
     * width and clipped with radius 42/180 of it. The resource must decode to a bitmap.
     */
    public static Bitmap makeRoundedIcon(int n, Context context) {
        int n3 = (context.getResources().getDisplayMetrics().widthPixels * 15) / 50;
        Bitmap roundedCloud = Bitmap.createBitmap(n3, n3, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundedCloud);
        Bitmap bitmapIcon = BitmapFactory.decodeResource(context.getResources(), n);
        Rect srcR = new Rect(0, 0, n3, n3);
        canvas.drawBitmap(bitmapIcon, (Rect) null, srcR, (Paint) null);
        Bitmap bitmapRound = Bitmap.createBitmap(n3, n3, Bitmap.Config.ARGB_8888);
        Canvas canvasRound = new Canvas(bitmapRound);
        Paint paint = new Paint(1);
        RectF rect = new RectF(0.0f, 0.0f, (float) n3, (float) n3);
        canvasRound.drawRoundRect(rect, (n3 * 42) / 180.0f, (n3 * 42) / 180.0f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(bitmapRound, 0.0f, 0.0f, paint);
        return roundedCloud;
    }

    /**
     * True when either the GPS or the network provider is enabled; an exception while querying a
     * provider counts as disabled.
     */
    public static boolean isLocationEnabled(Context context) {
        boolean gpsEnabled = false;
        boolean networkEnabled = false;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ignored) {
        }
        try {
            networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ignored) {
        }
        return gpsEnabled || networkEnabled;
    }
}
