/*
 * Builds a bottom card for the theme editor: a transparent CardView whose content holds a live
 * blur backdrop, a close button and a centred title. Subclasses add their controls under the
 * title, in a container that carries the id panelId. show3() attaches the card to parentLayout if
 * needed, shows contentView and slides the card up from off screen. hide() hides contentView,
 * slides the card down and detaches it. Every size is a fraction of the smaller screen dimension,
 * so the card scales with the device.
 */
package app.theme.setting;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.applovin.impl.adview.RelativeParams;
import com.github.mmin18.widget.RealtimeBlurView;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextB;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemSetting;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.theme_setting.ios_ActivityEditTheme;

import app.prefs.LauncherUtils;

public class BlurCardPanel {
    /**
     * Subclasses give their content container this id, and the blur view's ALIGN_BOTTOM rule
     * targets it, so the backdrop reaches the bottom of the controls.
     */
    public final int panelId = 969694;
    public final RelativeLayout parentLayout;
    public final View contentView;
    public final ios_ItemSetting setting;
    public final ios_ActivityEditTheme activity;
    public final CardView card;

    public final RelativeLayout cardContent;
    /**
     * Holds the close button's id, so content placed BELOW titleId starts under the close button's
     * row, which the title shares.
     */
    public final int titleId;
    public final int cardPadding;

    public BlurCardPanel(ios_ActivityEditTheme activity, ios_ItemSetting setting, RelativeLayout parentLayout, View contentView, int titleRes) {
        this.activity = activity;
        this.setting = setting;
        this.parentLayout = parentLayout;
        this.contentView = contentView;

        // With a smaller dimension of 1080 px, closeSize is 151, cardPadding 108, close padding
        // and elevation 36, and the title text 45.36 px.
        int minDim = LauncherUtils.getMinScreenDimension(activity);
        int closeSize = minDim * 14 / 100;
        this.cardPadding = minDim / 10;

        card = new CardView(activity);
        card.setCardBackgroundColor(Color.TRANSPARENT);
        card.setRadius(cardPadding);
        card.setCardElevation((float) minDim /30);

        cardContent = new RelativeLayout(activity);
        // Having a click listener makes the content clickable, so taps on the card are consumed
        // here instead of reaching views behind it in parentLayout.
        cardContent.setOnClickListener(EmptyViewClickListener.INSTANCE);
        // The bottom padding matches the cardPadding translation in show3(), where that strip sits
        // below the parent's edge.
        cardContent.setPadding(0, 0, 0, cardPadding);
        card.addView(cardContent, -1, -2);


        ImageView close = new ImageView(activity);
        close.setId(550);
        // Inflated with a null parent, so the layout params from the XML are dropped and p_blur
        // below supplies them.
        RealtimeBlurView blurView = (RealtimeBlurView) LayoutInflater.from(activity).inflate(R.layout.ios_layout_blur, null);
        blurView.setId(9864);

        blurView.setOverlayColor(Color.parseColor("#afffffff"));
        blurView.setvRoot(parentLayout);

        RelativeLayout.LayoutParams p_blur = new RelativeLayout.LayoutParams(-1, -1);
        // The blur spans from the close button's top to the bottom of the subclass container with
        // id panelId. It is added first, so every later child draws over it.
        p_blur.addRule(RelativeLayout.ALIGN_TOP, close.getId());
        p_blur.addRule(RelativeLayout.ALIGN_BOTTOM, panelId);

        cardContent.addView(blurView, p_blur);

        int padding = minDim / 30;
        close.setPadding(padding, padding, padding, padding);
        close.setImageResource(R.drawable.ios_ic_close_wallpaper);

        //listener
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onCloseClicked(view);
            }
        });

        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(closeSize, closeSize);
        p.addRule(RelativeLayout.ALIGN_PARENT_END);

        cardContent.addView(close, p);

        TextView title = new ios_TextB(activity);
        title.setText(titleRes);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.BLACK);

        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) minDim * 4.2f / 100);

        p = new RelativeLayout.LayoutParams(-1, -1);
        p.addRule(RelativeLayout.ALIGN_RIGHT, close.getId());
        p.addRule(RelativeLayout.ALIGN_BOTTOM, close.getId());
        cardContent.addView(title, p);
        titleId = close.getId();
    }

    /**
     * Leaves dismissal to the activity's back handling instead of calling hide() directly.
     */
    public void onCloseClicked(View view) {
        activity.onBackPressed();
    }

    /**
     * Runs as the end action of hide(). show3() checks indexOfChild before adding the card again.
     */
    public void removeCard() {
        parentLayout.removeView(card);
    }

    /**
     * The content view hides at once, while the card slides down by its own height for 500 ms. It
     * is then detached, and show3() re-adds it. A card that has not been laid out has height 0 and
     * does not move.
     */
    public void hide() {
        contentView.setVisibility(View.GONE);
        int height = card.getHeight();
        card.animate().translationY((float) height).setDuration(500L).withEndAction(new Runnable() {
            public final void run() {
                removeCard();
            }
        }).start();
    }

    public void show3() {
        // Adds the card at the bottom of parentLayout only when it is not already a child, so
        // repeated calls never add it twice.
        if (parentLayout.indexOfChild(card) == -1) {
            parentLayout.addView(card, RelativeParams.withRule(-1, -2, RelativeLayout.ALIGN_PARENT_BOTTOM));
        }
        contentView.setVisibility(View.VISIBLE);

        // Starting at the larger screen dimension puts the card fully below the screen in either
        // orientation, e.g. 2340 px on a 1080×2340 display.
        float offset = (float)LauncherUtils.getMaxScreenDimension(card.getContext());

        card.setTranslationY(offset);
        // Settles at cardPadding rather than 0. No end action is attached, so finishing the
        // slide-in leaves the card in place.
        card.animate().translationY((float) cardPadding).setDuration(500L).withEndAction((Runnable) null).start();
    }

    /**
     * Target of EmptyViewClickListener. Doing nothing is enough, because having a listener at all
     * is what makes cardContent consume taps.
     */
    public static void onNoOpClick(View view) {
    }


}
