/*
 * Builds a launcher widget card that shows an analog clock. The constructor sets the container's
 * title, texts and visible card, creates the clock item with its font and colors, and hands it to
 * an AnimatedIconView placed in card 0. The renderer starts animating at construction.
 * refreshWidgets asks it to update the clock image, and hide turns the animation off after the
 * container's own hide.
 */
package io;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import app.widget.anim.AnimatedIconView;
import app.widget.container.WidgetContainer;
import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetAnalogIos;

public class AnalogClockWidget extends WidgetContainer {
    public final AnimatedIconView renderer;

    public AnalogClockWidget(Context context) {
        super(context);
        setTitle(getResources().getString(R.string.analog_clock),R.drawable.ios_sel_add_widget_org_red);
        appIcon.setImageResource(R.drawable.ios_icon_app_launcher);
        // setTextIds receives one-element arrays, pairing the title string id with its content
        // string id.
        int[] i = new int[1];
        i[0] = R.string.analog_clock;
        int[] i2 = new int[1];
        i2[0] = R.string.analog_clock_content;
        setTextIds(i, i2);
        // Only card 0 hosts the clock, so cards 1 and 2 and the page dots are hidden.
        getCard(1).setVisibility(View.GONE);
        getCard(2).setVisibility(View.GONE);
        pageDots.setVisibility(View.GONE);
        ios_ios_ItemWidgetAnalogIos clockItem = new ios_ios_ItemWidgetAnalogIos(2, 2,context.getString(R.string.analog_clock));
        this.widgetItem = clockItem;
        clockItem.setFontName("f86.ttf");
        ((ios_ios_ItemWidgetAnalogIos) this.widgetItem).setPrimaryColor(Color.parseColor("#d99ec9"));
        ((ios_ios_ItemWidgetAnalogIos) this.widgetItem).setSecondaryColor(-1);
        ((ios_ios_ItemWidgetAnalogIos) this.widgetItem).setTertiaryColor(Color.parseColor("#f6f0c4"));
        ((ios_ios_ItemWidgetAnalogIos) this.widgetItem).setTextColor(-1);
        ((ios_ios_ItemWidgetAnalogIos) this.widgetItem).setOtherColor(Color.parseColor("#fc8884"));
        this.renderer = new AnimatedIconView(context);
        this.renderer.attachClock(new ImageView(getContext()), (ios_ios_ItemWidgetAnalogIos) this.widgetItem);
        // Passing -1 for width and height is MATCH_PARENT, so the renderer fills card 0.
        getCard(0).addView(this.renderer, -1, -1);
        this.renderer.setAnimating(true);
    }

    @Override
    public void refreshWidgets() {
        this.renderer.updateClockImage();
    }

    @Override
    public void hide(boolean anim) {
        super.hide(anim);
        // The animation runs from construction until here; hide is the only place shown that turns
        // it off.
        this.renderer.setAnimating(false);
    }
}
