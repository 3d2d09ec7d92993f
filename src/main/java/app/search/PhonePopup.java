/*
 * Shows a dark rounded card listing phone entries. The card pops up with an overshoot scale from a
 * touched point and shrinks away when the surrounding area is tapped. showPhones rebuilds the
 * card's rows, sizes and positions the card, and animates it in. A tap on this layout calls
 * dismiss, which scales the card out and, after a short delay, tells the PhoneDismissListener so
 * the owner can remove the popup. The listener must be set through setShowPhoneResult before a
 * dismissal runs, because notifyDismissed calls it directly.
 */
package app.search;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;

import scroll.ScrollBinder;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemPhone;

import java.util.ArrayList;

import launcher.items.PhoneItemView;

public class PhonePopup extends RelativeLayout {
    public final CardView card;
    public PhoneDismissListener dismissListener;
    public interface PhoneDismissListener {
        void onDismissed();
    }

    public PhonePopup(Context context) {
        super(context);
        int w = getResources().getDisplayMetrics().widthPixels;
        // Margin, corner radius and elevation all use this value; on a 1080-pixel-wide screen it
        // is 1080*63/1800 = 37 pixels.
        final int padding = w * 63 / 1800;
        card = new CardView(context);
        card.setCardBackgroundColor(Color.parseColor("#474747"));
        card.setRadius(padding);
        card.setCardElevation(padding);
        // The card starts invisible and collapsed, so it only appears once showPhones animates it
        // to full scale.
        card.setScaleX(0f);
        card.setScaleY(0f);
        card.setAlpha(0f);
        // Card width is 66.7% of the screen width, 720 pixels on a 1080-pixel screen; its height
        // follows the rows.
        LayoutParams lp = new LayoutParams((int) ((w * 66.7f) / 100), LayoutParams.WRAP_CONTENT);
        lp.setMargins(padding, padding, padding, padding);
        addView(card, lp);
        // The popup layout itself catches taps around the card and treats them as a dismiss
        // request.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackgroundClick(v);
            }
        });
    }

    public final void addDivider(LinearLayout parent) {
        View view = new View(getContext());
        view.setBackgroundColor(getResources().getColor(R.color.divider));
        // A one-pixel line spanning the parent's width, drawn between rows.
        parent.addView(view, LayoutParams.MATCH_PARENT, 1);
    }

    public void onBackgroundClick(View clicked) {
        dismiss();
    }

    public void notifyDismissed() {
        dismissListener.onDismissed();
    }

    public void dismissDelayed() {
        // The Handler binds to the calling thread, here the UI thread that runs the animation's
        // end action, and fires 100 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDismissed();
            }
        }, 100);
    }

    public void dismiss() {
        // Reverses the show animation over 400 ms; the listener is told only after it ends, plus a
        // further 100 ms.
        card.animate().scaleX(0f).scaleY(0f).alpha(0f).setDuration(400).setInterpolator(new DecelerateInterpolator()).withEndAction(new Runnable() {
            @Override
            public void run() {
                dismissDelayed();
            }
        }).start();
    }

    public void showPhones(int x, int y, ArrayList<ios_ItemPhone> phones) {
        // Old rows are cleared so that a reused popup shows only the new list.
        card.removeAllViews();
        int w = getResources().getDisplayMetrics().widthPixels;
        // Row height is 16.2% of the screen width: 174 pixels on a 1080-pixel screen.
        final int itemH = (int) ((w * 16.2f) / 100);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int visibleH;
        // Up to four rows are shown directly; more rows go into a scrollable list of four rows' height
        if (phones.size() < 5) {
            // Rows plus one-pixel dividers: three phones give 3*174 + 2 = 524 pixels.
            visibleH = (phones.size() * itemH) + phones.size() - 1;
            card.addView(root, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            // Five or more phones show four rows and three dividers, 699 pixels at 1080 wide, and
            // the rest scroll.
            visibleH = (itemH * 4) + 3;
            ScrollView scrollView = new ScrollView(getContext());
            scrollView.setVerticalScrollBarEnabled(false);
            card.addView(scrollView, LayoutParams.MATCH_PARENT, visibleH);
            scrollView.addView(root, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            ScrollBinder.bind(scrollView);
        }
        for (int index = 0; index < phones.size(); ++index) {
            if (index != 0) {
                addDivider(root);
            }
            PhoneItemView itemView = new PhoneItemView(getContext());
            itemView.setPhone(phones.get(index));
            root.addView(itemView, LayoutParams.MATCH_PARENT, itemH);
        }
        // Place the card above the touched point and grow it from there
        card.setTranslationX(x - ((w * 53) / 100));
        card.setTranslationY(y - (visibleH + (w / 23)));
        // The pivot equals the offset subtracted in the translation, so the pivot point lands at
        // the layout position plus (x, y). With the 37-pixel margin the card grows from (x + 37, y
        // + 37), and its pivot y lies 46 pixels below the list height, under the card's bottom
        // edge.
        card.setPivotX((w * 53) / 100);
        card.setPivotY(visibleH + (w / 23));
        // The overshoot interpolator makes the card briefly exceed full size before settling.
        card.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(400).setInterpolator(new OvershootInterpolator()).start();
    }

    public void setShowPhoneResult(PhoneDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
