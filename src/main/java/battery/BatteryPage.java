/*
 * Builds the battery widget's preview page on the shared WidgetContainer layout: the constructor
 * sets the title and text, hides the unused cards and dots, and configures a 2x2 battery item with
 * its font and colours. It then puts a full-size image into card 0 and fills it through
 * refreshWidgets, which renders the item as a bitmap.
 */
package battery;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import app.batteryicon.BatteryBitmapRenderer;
import app.widget.container.WidgetContainer;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetBatteryIos;

/**
 * Battery widget preview. The battery icon is square, so only card 0 is shown and the widget is
 * always added at 2x2.
 */
public class BatteryPage extends WidgetContainer {
    public final ImageView batteryImage;

    public BatteryPage(Context context) {
        super(context);
        setTitle(getResources().getString(R.string.battery), R.drawable.ios_sel_add_widget_green);
        appIcon.setImageResource(R.drawable.ios_battery_icon);
        setTextIds(new int[]{R.string.battery}, new int[]{R.string.battery_content});
        getCard(1).setVisibility(View.GONE);
        getCard(2).setVisibility(View.GONE);
        pageDots.setVisibility(View.GONE);

        ios_ios_ItemWidgetBatteryIos batteryItem = new ios_ios_ItemWidgetBatteryIos(2, 2, context.getString(R.string.battery));
        // refreshWidgets casts widgetItem to the battery item, so it must hold this item before
        // any redraw.
        widgetItem = batteryItem;
        batteryItem.setFontName("IOS_1.otf");
        batteryItem.setPrimaryColor(Color.parseColor("#80ff72"));
        batteryItem.setSecondaryColor(Color.WHITE);
        batteryItem.setTertiaryColor(Color.parseColor("#7ee8fa"));
        batteryItem.setTextColor(Color.WHITE);

        batteryImage = new ImageView(context);
        // -1 for width and height is MATCH_PARENT, so the image fills card 0.
        getCard(0).addView(batteryImage, -1, -1);
        // Called last: the redraw needs both the configured item and batteryImage, which is null
        // until the line above runs.
        refreshWidgets();
    }

    @Override
    public void refreshWidgets() {
        // Redraws from the current level and the item's colours, font, background and avatar.
        batteryImage.setImageBitmap(BatteryBitmapRenderer.renderBatteryIcon(getContext(), (ios_ios_ItemWidgetBatteryIos) widgetItem));
    }
}
