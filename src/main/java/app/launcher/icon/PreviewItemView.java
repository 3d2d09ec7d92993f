/*
 * Renders a widget's content into the inherited icon, which setApps places inside the card's
 * content layout. refreshPreview picks a source by the item's concrete widget type and, for most
 * types, by its size: Glide loads an image for photo widgets, and the other types draw a Bitmap
 * through a renderer. It then calls updateCardElevation, which keeps the card shadow only when all
 * three widget colors are opaque. Entering edit mode, recycling and unbinding re-run
 * refreshPreview for chosen types. The methods share item, icon, cardView and active with the
 * superclasses, so setApps must run before any of them.
 */
package app.launcher.icon;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import app.batteryicon.BatteryBitmapRenderer;
import app.calendar.widget.CalendarWidgetRenderer;
import widgetrender.CountdownWidgetRenderer;
import app.prefs.LauncherUtils;
import app.widget.dayaccount.DayCounterRenderer;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_BaseItem;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemWidgetIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetBatteryIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetCalendarIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetColorClockIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetCountdownIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetDayCounterIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetPhotoIos;

import zenvebex.render.WidgetPainter;

// Kế thừa AddAdsItemView - hiển thị preview widget (battery, calendar, photo, clock, countdown, day counter)
// Nội dung được vẽ thành bitmap và đặt vào icon
public class PreviewItemView extends AddAdsItemView {

    public PreviewItemView(Context context) {
        super(context);
        // CENTER_CROP scales a bitmap whose aspect ratio differs from the card until it covers the
        // whole card, then cuts off the overflow instead of leaving empty bands.
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);  // Crop ảnh để fill khung
    }

    // Cập nhật elevation (shadow) dựa trên các màu widget
    public final void updateCardElevation(ios_ItemWidgetIos iosItemWidgetIos) {
        // Item types not matched below, such as photo widgets, keep -1 in all three slots, and
        // these are the values isTranslucent then receives.
        int c1 = -1, c2 = -1, c3 = -1;
        
        // Lấy màu từ các loại widget khác nhau
        if (item instanceof ios_ios_ItemWidgetCalendarIos) {
            // The type test is on item but the cast is on the parameter; the only caller here,
            // refreshPreview, passes item itself, so both refer to the same object.
            ios_ios_ItemWidgetCalendarIos w = (ios_ios_ItemWidgetCalendarIos) iosItemWidgetIos;
            c1 = w.getPrimaryColor();
            c2 = w.getSecondaryColor();
            c3 = w.getTertiaryColor();
        } else if (item instanceof ios_ios_ItemWidgetBatteryIos) {
            ios_ios_ItemWidgetBatteryIos w = (ios_ios_ItemWidgetBatteryIos) iosItemWidgetIos;
            c1 = w.getPrimaryColor();
            c2 = w.getSecondaryColor();
            c3 = w.getTertiaryColor();
        } else if (item instanceof ios_ios_ItemWidgetColorClockIos) {
            ios_ios_ItemWidgetColorClockIos w = (ios_ios_ItemWidgetColorClockIos) iosItemWidgetIos;
            c1 = w.getPrimaryColor();
            c2 = w.getSecondaryColor();
            c3 = w.getTertiaryColor();
        } else if (item instanceof ios_ios_ItemWidgetCountdownIos) {
            ios_ios_ItemWidgetCountdownIos w = (ios_ios_ItemWidgetCountdownIos) iosItemWidgetIos;
            c1 = w.getPrimaryColor();
            c2 = w.getSecondaryColor();
            c3 = w.getTertiaryColor();
        } else if (item instanceof ios_ios_ItemWidgetDayCounterIos) {
            ios_ios_ItemWidgetDayCounterIos w = (ios_ios_ItemWidgetDayCounterIos) iosItemWidgetIos;
            c1 = w.getPrimaryColor();
            c2 = w.getSecondaryColor();
            c3 = w.getTertiaryColor();
        }

        // One translucent color is enough to drop the shadow. Otherwise the elevation is 3% of the
        // screen width, so a 1080 px wide screen gives 32.4 px.
        if (LauncherUtils.isTranslucent(c1)
                || LauncherUtils.isTranslucent(c2)
                || LauncherUtils.isTranslucent(c3)) {
            cardView.setCardElevation(0);
        } else {
            cardView.setCardElevation(3.0f * (float) getResources().getDisplayMetrics().widthPixels / 100.0f);
        }
    }

    // Refresh preview (update icon bitmap dựa vào loại widget), sau đó cập nhật elevation
    public void refreshPreview() {
        if (item instanceof ios_ios_ItemWidgetPhotoIos) {
            ios_ios_ItemWidgetPhotoIos w2 = (ios_ios_ItemWidgetPhotoIos) item;
            float screenWidth = getResources().getDisplayMetrics().widthPixels;
            // The base size sets only the corner radius, which is size / 18. On a 1080 px screen
            // the default 39.3% gives 424 and a radius of 23; sizes 8 and 16 use 85.2%, giving 920
            // and a radius of 51.
            int i2 = (int) (39.3f * screenWidth / 100.0f);
            if (w2.getSizeView() == 8 || w2.getSizeView() == 16) {
                i2 = (int) (85.2f * screenWidth / 100.0f);
            }
            
            // A null or empty photo source shows the bundled placeholder drawable instead of
            // starting a Glide load.
            String url = w2.nextPhoto();
            if (url != null && !url.isEmpty()) {
                // Any IllegalArgumentException from the Glide chain is swallowed, so the icon
                // keeps whatever image it showed before.
                try {
                    com.bumptech.glide.Glide
                        .with(getContext().getApplicationContext())
                        .load(url)
                        .apply(new com.bumptech.glide.request.RequestOptions()
                            .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(i2 / 18)))
                        .into(icon);
                } catch (IllegalArgumentException ignored) {
                }
            } else {
                icon.setImageResource(R.drawable.ios_im_preview_photo);
            }
        } else if (item instanceof ios_ios_ItemWidgetCalendarIos) {
            // Each calendar size has its own renderer: 4 draws the date, 8 the month and 16 the
            // agenda. Any other size leaves the icon as it was.
            int sizeView = item.getSizeView();
            if (sizeView == 4) {
                Bitmap bitmap = CalendarWidgetRenderer.drawDateWidget(
                    getContext(),
                    null,
                    (ios_ios_ItemWidgetCalendarIos) item
                );
                icon.setImageBitmap(bitmap);
            } else if (sizeView == 8) {
                Bitmap bitmap = CalendarWidgetRenderer.drawMonthWidget(
                    getContext(),
                    null,
                    (ios_ios_ItemWidgetCalendarIos) item
                );
                icon.setImageBitmap(bitmap);
            } else if (sizeView == 16) {
                Bitmap bitmap = CalendarWidgetRenderer.drawAgendaWidget(
                    getContext(),
                    null,
                    (ios_ios_ItemWidgetCalendarIos) item
                );
                icon.setImageBitmap(bitmap);
            }
        } else if (item instanceof ios_ios_ItemWidgetBatteryIos) {
            // Battery widget
            Bitmap bitmap = BatteryBitmapRenderer.renderBatteryIcon(
                getContext(),
                (ios_ios_ItemWidgetBatteryIos) item
            );
            icon.setImageBitmap(bitmap);
        } else if (item instanceof ios_ios_ItemWidgetColorClockIos) {
            // Color clock - hiển thị đồng hồ dạng màu
            if (item.getSizeView() == 8) {
                // Only size 8 renders the large layout; every other size, 16 included, falls to
                // the size 4 layout in the else branch. The countdown and day counter branches
                // below follow the same rule.
                Bitmap bitmap = WidgetPainter.renderWidgetAuto(
                    getContext(),
                    8,
                    (ios_ios_ItemWidgetColorClockIos) item
                );
                icon.setImageBitmap(bitmap);
            } else {
                Bitmap bitmap = WidgetPainter.renderWidgetAuto(
                    getContext(),
                    4,
                    (ios_ios_ItemWidgetColorClockIos) item
                );
                icon.setImageBitmap(bitmap);
            }
        } else if (item instanceof ios_ios_ItemWidgetCountdownIos) {
            // Countdown - hiển thị ngày đếm ngược
            if (item.getSizeView() == 8) {
                Bitmap bitmap = CountdownWidgetRenderer.renderWidget(
                    getContext(),
                    8,
                    (ios_ios_ItemWidgetCountdownIos) item
                );
                icon.setImageBitmap(bitmap);
            } else {
                Bitmap bitmap = CountdownWidgetRenderer.renderWidget(
                    getContext(),
                    4,
                    (ios_ios_ItemWidgetCountdownIos) item
                );
                icon.setImageBitmap(bitmap);
            }
        } else if (item instanceof ios_ios_ItemWidgetDayCounterIos) {
            // Day counter
            if (item.getSizeView() == 8) {
                Bitmap bitmap = DayCounterRenderer.renderWidgetBitmap(
                    getContext(),
                    8,
                    (ios_ios_ItemWidgetDayCounterIos) item
                );
                icon.setImageBitmap(bitmap);
            } else {
                Bitmap bitmap = DayCounterRenderer.renderWidgetBitmap(
                    getContext(),
                    4,
                    (ios_ios_ItemWidgetDayCounterIos) item
                );
                icon.setImageBitmap(bitmap);
            }
        }

        // Runs after every branch, including types that drew nothing, so the shadow always tracks
        // the item's current colors.
        updateCardElevation((ios_ItemWidgetIos) item);
    }

    // Khi chuyển edit mode - refresh preview bằng cách cập nhật ảnh
    @Override
    public void onEditModeChanged(boolean b) {
        super.onEditModeChanged(b);
        // Leaving edit mode (b false) redraws nothing. Calendar widgets are not in the list below,
        // so their refresh happens in onUnbind instead.
        if (!b) {
            return;
        }
        if (item instanceof ios_ios_ItemWidgetPhotoIos
                || item instanceof ios_ios_ItemWidgetBatteryIos
                || item instanceof ios_ios_ItemWidgetColorClockIos
                || item instanceof ios_ios_ItemWidgetCountdownIos
                || item instanceof ios_ios_ItemWidgetDayCounterIos) {
            refreshPreview();
        }
    }

    // Setup layout - add icon vào content layout và render preview
    @Override
    public void setApps(ios_BaseItem iosItem) {
        super.setApps(iosItem);
        contentLayout.addView(icon, -1, -1);
        refreshPreview();
    }

    @Override
    public void onRecycle() {
        super.onRecycle();

        // Only these three types are redrawn on recycle, and only while active is true, which
        // ItemCardView sets from the last edit mode change.
        if ((item instanceof ios_ios_ItemWidgetColorClockIos ||
             item instanceof ios_ios_ItemWidgetCountdownIos ||
             item instanceof ios_ios_ItemWidgetDayCounterIos) 
                && active) {
            refreshPreview();
        }
    }

    @Override
    public void onUnbind() {
        super.onUnbind();

        // Calendar previews are redrawn on unbind, while countdown and day counter items call the
        // onBind hook, which is empty in AddAdsItemView.
        if (item instanceof ios_ios_ItemWidgetCalendarIos) {
            refreshPreview();
        }
        
        if (item instanceof ios_ios_ItemWidgetCountdownIos 
            || item instanceof ios_ios_ItemWidgetDayCounterIos) {
            onBind();
        }
    }

}
