package ios.laucherforandroid.ioslauncherforandroid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import app.launcher.icon.LauncherItemView;
import app.widget.container.WidgetContainer;
import com.karumi.dexter.DexterActivity;
import com.yalantis.ucrop.UCropActivity;
import java.io.File;
import java.io.FileOutputStream;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** Not a test: a widget picked in the gallery of the home screen's edit mode, its preview sheet, and what it draws. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class WidgetTestBase extends HomeTestBase {

    /** Edit mode's "+", then the kind's row in the widget gallery: the preview sheet it opens, or null. */
    protected WidgetContainer openFromGallery(String kind) throws Exception {
        if (home == null) start();
        home.addButton.performClick();
        AppRunner.settle(1000);
        if (AppRunner.find(home.spotlightView, kind) == null) {
            RecyclerView list = (RecyclerView) home.spotlightView.panel.getChildAt(1);
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            AppRunner.settle(500);
        }
        AppRunner.find(home.spotlightView, kind).performClick();
        AppRunner.settle(1500);
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(DexterActivity.class.getName())) {
                Robolectric.buildActivity(DexterActivity.class, next).setup();
                AppRunner.settle(1000);
            }
        }
        return overlay(WidgetContainer.class);
    }

    /** The panel of that type shown over the home screen (preview sheet, settings sheet, card, list), or null. */
    protected <T extends View> T overlay(Class<T> type) {
        for (int i = 0; i < home.getRlAll().getChildCount(); i++) {
            if (type.isInstance(home.getRlAll().getChildAt(i))) return type.cast(home.getRlAll().getChildAt(i));
        }
        return null;
    }

    /** "Add widget" on the sheet: the widget placed on the home screen, found by its label. */
    protected LauncherItemView add(WidgetContainer sheet, String label) throws Exception {
        sheet.addButton.performClick();
        AppRunner.settle(1500);
        return item(label);
    }

    protected LauncherItemView addFromGallery(String kind) throws Exception {
        return add(openFromGallery(kind), kind);
    }

    /** Long press on a placed widget, then "Edit Widget" in its menu. */
    protected void edit(LauncherItemView widget) throws Exception {
        longPress(widget);
        AppRunner.find(controller.get().getWindow().getDecorView(), "Edit Widget").performClick();
        AppRunner.settle(1500);
    }

    /** An app widget of the installed app pkg, as AppWidgetManager lists it. */
    protected AppWidgetProviderInfo installWidget(String pkg) {
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName(pkg, pkg + ".Widget");
        provider.providerInfo = new ActivityInfo();
        provider.providerInfo.packageName = pkg;
        provider.providerInfo.name = provider.provider.getClassName();
        provider.providerInfo.applicationInfo = new ApplicationInfo();
        provider.providerInfo.applicationInfo.packageName = pkg;
        shadowOf(AppWidgetManager.getInstance(app)).addInstalledProvider(provider);
        return provider;
    }

    /** Answers the image chooser the home screen just opened with a small picture, and crops it in the crop screen. */
    protected File pickImage(String name) throws Exception {
        File picked = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(new int[64 * 48], 64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity activity = controller.get();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(app).getNextStartedActivity();
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        AppRunner.find(cropper.getWindow().getDecorView(), "OK").performClick();
        shadowOf(activity).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        AppRunner.settle(500);
        return picked;
    }

    protected static Bitmap image(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    protected static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
