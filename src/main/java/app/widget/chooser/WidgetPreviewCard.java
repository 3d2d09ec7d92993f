/*
 * Preview variant of WidgetContainer for a system widget provider: bind builds a fresh system
 * widget item for the app, fills the container's title, icon and texts, and puts the provider's
 * preview image into the first three cards. When addWidget runs, the stored item and provider go
 * to host.attachWidget, so bind has to come first.
 */
package app.widget.chooser;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.prefs.LauncherUtils;
import app.widget.container.WidgetContainer;
import app.widget.container.WidgetPage;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetSystemIos;

public class WidgetPreviewCard extends WidgetContainer {
    public AppWidgetProviderInfo providerInfo;

    public WidgetPreviewCard(Context context) {
        super(context);
    }

    @Override
    public void addWidget() {
        host.attachWidget(widgetItem, providerInfo);
    }

    public void bind(WidgetPage item, AppWidgetProviderInfo providerInfo) {
        this.providerInfo = providerInfo;
        // Each bind makes a new item named after the app and tied to its package, replacing the
        // previous widgetItem.
        ios_ios_ItemWidgetSystemIos item1 = new ios_ios_ItemWidgetSystemIos(2, 2, item.getApp().getLabel());
        widgetItem = item1;
        item1.setPackageName(item.getApp().getPkg());
        setTitle(item.getApp().getLabel(), R.drawable.ios_sel_add_widget_system);
        LauncherUtils.loadAppIcon(appIcon,item.getApp(),(int) (getContext().getResources().getDisplayMetrics().widthPixels*12.5f/100));
        setTextIds(new int[]{R.string.title_system}, new int[]{R.string.content_system});

        // Loaded once at the screen density and shared by all three previews; loadPreviewImage
        // returns null when the provider has no preview, which leaves the images empty.
        Drawable preview = providerInfo.loadPreviewImage(getContext(), getResources().getDisplayMetrics().densityDpi);

        ImageView previewImage = new ImageView(getContext());
        previewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        previewImage.setImageDrawable(preview);
        // Cards 0, 1 and 2 each get their own ImageView on the same flat background; getCard must
        // provide at least three cards.
        getCard(0).addView(previewImage, -1, -1);
        getCard(0).setCardBackgroundColor(Color.parseColor("#eeeeee"));

        ImageView previewImage1 = new ImageView(getContext());
        previewImage1.setScaleType(ImageView.ScaleType.FIT_CENTER);
        previewImage1.setImageDrawable(preview);
        getCard(1).addView(previewImage1, -1, -1);
        getCard(1).setCardBackgroundColor(Color.parseColor("#eeeeee"));

        ImageView previewImage2 = new ImageView(getContext());
        previewImage2.setScaleType(ImageView.ScaleType.FIT_CENTER);
        previewImage2.setImageDrawable(preview);
        getCard(2).addView(previewImage2, -1, -1);
        getCard(2).setCardBackgroundColor(Color.parseColor("#eeeeee"));



    }
}
