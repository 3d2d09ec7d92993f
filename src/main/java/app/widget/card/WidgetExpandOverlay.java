package app.widget.card;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import app.home.HomeLayout;
import app.launcher.icon.ItemCardView;
import app.launcher.widget.BlurredWallpaperView;
import widget.AppWidgetItem;

import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_BaseItem;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetClockIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetContactIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetPhotoIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetSystemIos;

/**
 * Full-screen layer that shows the editing card of a placed widget: one city or four cities for a
 * clock, contacts, photos, a system widget's background, or the weather place. A tap outside the
 * card closes it: the card writes its edits back, then the owner saves and relays out the pages.
 */
public class WidgetExpandOverlay extends RelativeLayout {
    public HomeLayout home;
    public BlurredWallpaperView blurView;
    public CardActions actions;
    public AppCard card;
    public boolean expanded;

    public WidgetExpandOverlay(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#40000000"));
        setOnClickListener(v -> collapse());
    }

    public void bind(HomeLayout home, BlurredWallpaperView blurView, CardActions actions) {
        this.home = home;
        this.blurView = blurView;
        this.actions = actions;
    }

    /**
     * Builds the card for the widget's kind and slides it in. A kind without a card (or no widget)
     * leaves the layer empty, so a tap closes it again.
     */
    public void expand(ItemCardView widgetView) {
        expanded = true;
        if (card != null) {
            removeView(card);
            card = null;
        }
        // Opened from a preview sheet there is no placed widget yet, so there is nothing to edit.
        ios_BaseItem item = widgetView == null ? null : widgetView.getApps();
        if (item instanceof ios_ios_ItemWidgetClockIos) {
            if (((ios_ios_ItemWidgetClockIos) item).getStyle() == 0) {
                card = new CityClockCard(getContext());
            } else {
                card = new CitiesClockCard(getContext());
            }
        } else if (item instanceof ios_ios_ItemWidgetContactIos) {
            card = new ContactsCard(getContext());
        } else if (item instanceof ios_ios_ItemWidgetPhotoIos) {
            card = new PhotoCard(getContext());
        } else if (item instanceof ios_ios_ItemWidgetSystemIos) {
            card = new SettingsCard(getContext());
        } else if (item instanceof AppWidgetItem) {
            card = new WeatherCard(getContext());
        }

        if (home.getPageShow() != 0) {
            if (blurView.getVisibility() == View.GONE) blurView.setVisibility(VISIBLE);
            blurView.setAlpha(0);
            blurView.animate().alpha(1).setDuration(400).start();
        }
        setAlpha(0);
        animate().alpha(1).setDuration(300).start();
        if (card == null) {
            return;
        }

        // bind first: setViewWidget of some cards reads the home layout.
        card.bind(home, actions);
        card.setViewWidget(widgetView);
        // A tap on the card itself must not reach the layer's close listener.
        card.setClickable(true);
        int width = getResources().getDisplayMetrics().widthPixels;
        LayoutParams params = new LayoutParams(width * 90 / 100, width * 95 / 100);
        params.addRule(CENTER_IN_PARENT);
        addView(card, params);
        card.setTranslationY(getResources().getDisplayMetrics().heightPixels / 2f);
        card.animate()
                .translationY(0)
                .setDuration(400)
                .setInterpolator(new DecelerateInterpolator(1.3f))
                .start();
    }

    /**
     * The card writes its edits into the widget first; the layer is removed once it has faded.
     */
    public void collapse() {
        if (!expanded) {
            return;
        }
        expanded = false;
        if (card != null) {
            card.reset();
            card.animate()
                    .translationY(getResources().getDisplayMetrics().heightPixels / 2f)
                    .setDuration(300)
                    .start();
        }
        if (home.getPageShow() != 0) {
            blurView.animate().alpha(0).setDuration(300).start();
        }
        animate().alpha(0).setDuration(300).withEndAction(this::onCollapsed).start();
    }

    public void onCollapsed() {
        if (home.getRlAll().indexOfChild(this) != -1) {
            home.getRlAll().removeView(this);
        }
        if (home.getPageShow() != 0) {
            blurView.setVisibility(GONE);
        }
        actions.onRemove();
        actions.onClose();
    }
}
