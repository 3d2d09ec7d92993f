/*
 * Shows one home-screen entry as a RelativeLayout with an icon image, a single-line label and a
 * delete badge, all sized as fractions of the screen width. setApps binds an item and fills the
 * label, and icon clicks are forwarded to the IconTouchListener given through setItemTouchResult.
 * Edit mode is entered by startWiggle, which shows the badge for non-system apps and runs
 * wiggleAnimator, and left by reset. The state field stops startWiggle from restarting while
 * already in RING. The slot position is kept in tranX and tranY as well as in the view
 * translation, so a dragged-out view can be brought back by showAt.
 */
package app.launcher.icon;

import android.animation.AnimatorSet;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_BaseItem;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemFolderIos;

import java.util.Random;

import app.launcher.widget.ClickableImageView;
import app.prefs.SettingsPrefs;
import app.home.IndicatorStyle;

public class LauncherItemView extends RelativeLayout implements ClickableImageView.IconClickListener {
    public final ClickableImageView icon;
    public ios_BaseItem item;
    public final ImageView deleteButton;
    /**
     * RING while wiggling in edit mode, DEFAULT after reset.
     */
    public IndicatorStyle state;
    /**
     * Must be assigned before startWiggle or reset runs, since both call it without a check.
     */
    public AnimatorSet wiggleAnimator;
    /**
     * Target slot translation, stored even while an animated move is still running.
     */
    public float tranY;
    public float tranX;
    public IconTouchListener touchListener;
    public final ios_TextM label;

    public LauncherItemView(Context context) {
        super(context);
        DisplayMetrics dpi = getResources().getDisplayMetrics();
        int w = dpi.widthPixels;
        icon = new ClickableImageView(context);
        icon.setId(123);
        label = new ios_TextM(context);
        label.setTextColor(-1);
        label.setSingleLine();
        label.setGravity(Gravity.CENTER);
        // Horizontal padding is 0.4% of screen width; on a 1080 px screen that is 4.32, cast to 4
        // px.
        float labelPadding = (float) w * 4 / 1000;
        label.setPadding((int) labelPadding, 0, (int) labelPadding, 0);
        // Unit 0 is pixels, so the preference is read as a percentage of screen width; a value of
        // 3 on 1080 px gives 32.4 px.
        label.setTextSize(0, SettingsPrefs.getLabelSize(context)*w/100);
        label.setEllipsize(TextUtils.TruncateAt.END);
        icon.setOnClickIcon(this);
        deleteButton = new ImageView(context);
        deleteButton.setVisibility(View.GONE);
        // The pivot sits 3% of screen width in (32.4 px at 1080), and scale 0 keeps the badge
        // collapsed until startWiggle grows it from that point.
        float delW = (float) w *3/100;
        deleteButton.setPivotX(delW);
        deleteButton.setPivotY(delW);
        deleteButton.setScaleX(0);
        deleteButton.setScaleY(0);
        deleteButton.setBackgroundResource(R.drawable.ios_sel_im_del);
        deleteButton.setImageResource(R.drawable.ios_ic_del_app);
        deleteButton.setOnClickListener(this::onDeleteClick);
    }
    public void setLabelColor(int color) {
        label.setTextColor(color);
    }
    public void setLabelSize(float sizeSp) {
        DisplayMetrics dpi = getResources().getDisplayMetrics();
        int w = dpi.widthPixels;
        // Despite the parameter name, the value is applied as a percentage of screen width in
        // pixels, not as sp.
        label.setTextSize(0, w*sizeSp/100);
    }
    public void updateDeleteIcon(boolean isLightMode) {
        if (isLightMode) {
            deleteButton.setBackgroundResource(R.drawable.ios_sel_im_del);
            deleteButton.setImageResource(R.drawable.ios_ic_del_app);
        } else {
            deleteButton.setBackgroundResource(R.drawable.ios_sel_im_del_dark);
            deleteButton.setImageResource(R.drawable.ios_ic_del_app_dark);

        }
    }
    public void onDeleteConfirmed() {}
    public void onRecycle() {}
    public void onEditModeChanged(boolean isEditMode) {}
    /**
     * Only folders can be renamed; for any other item the call changes nothing.
     */
    public void renameItem(String name) {
        if (item instanceof ios_ItemFolderIos) {
            item.setLabel(name);
            label.setText(name);
        }
    }

    public void getIconLocation(int[] locs) {
        icon.getLocationInWindow(locs);
    }
    public void animateDeleteHide() {
        // The scale-down runs only when the badge is visible, and the view becomes GONE only after
        // the 200 ms animation ends.
        if (deleteButton.getVisibility() == VISIBLE) {
            deleteButton.animate().scaleX(0).scaleY(0).setDuration(200).withEndAction(this::hideDeleteButton).start();
        }
    }
    public void hideLabel() {
        label.setVisibility(GONE);
    }

    public ios_BaseItem getApps() {
        return item;
    }

    public Drawable getDrawableIm() {
        return icon.getDrawable();
    }

    public int getLoc() {
        // Packs the slot into one number with tranY as tens and tranX as units, so tranX 3 and
        // tranY 2 give 23.
        return (int) (tranY *10+ tranX);
    }

    public float getTranX() {
        return tranX;
    }
    public boolean isLabelHidden() {
        return label.getVisibility() == GONE;
    }
    public float getTranY() {
        return tranY;
    }
    public void hideDeleteButton() {
        deleteButton.setVisibility(GONE);
    }
    public void onDeleteClick(View v) {
        onDeleteConfirmed();
    }

    public void beginIconDrag() {
        // The clip carries only empty plain text; drop handlers get the icon view itself as the
        // drag's local state.
        String[] mimeTypes = { ClipDescription.MIMETYPE_TEXT_PLAIN };
        ClipDescription description = new ClipDescription("", mimeTypes);
        ClipData.Item block = new ClipData.Item("");
        ClipData data = new ClipData(description, block);
        DragShadowBuilder builder = new DragShadowBuilder(icon);
        startDrag(data, builder, icon, 0);
    }
    public void reset() {
        // Returning to DEFAULT lets the next startWiggle run again. Rotation is zeroed because
        // cancelling leaves the view at whatever angle the animator had reached.
        state = IndicatorStyle.DEFAULT;
        wiggleAnimator.cancel();
        setRotation(0);
        animateDeleteHide();
    }
    public void showAt(float x, float y) {
        // Only acts on a view hidden by startDragOut: it centres the view on x,y, then animates it
        // back to its stored slot.
        if ((getVisibility() == INVISIBLE)) {
            if (!isLabelHidden()) {
                float w = getWidth(), h = getHeight();
                // Not laid out yet: estimate the size from the screen width
                if (w == 0) {
                    // Fallback size is 23.2% by 24.4% of screen width, e.g. 250.56 by 263.52 px on
                    // a 1080 px screen.
                    w = (getResources().getDisplayMetrics().widthPixels) * 23.2f / 100;
                    h = (getResources().getDisplayMetrics().widthPixels) * 24.4f / 100;
                }
                setTranslationX(x - w / 2);
                setTranslationY(y - h / 2);
                // Reuses the stored slot, so the view slides from the drop point back to where it
                // was.
                setPosition(tranX, tranY, true);
            }
            setVisibility(VISIBLE);
        }
        startWiggle();
    }
    public void startWiggle() {
        if (state != IndicatorStyle.RING) {
            boolean hideDelete = false;
            // System apps cannot be deleted, so their badge is hidden instead of shown.
            if ((item instanceof ios_ItemApplicationIos) && (((ios_ItemApplicationIos) item).isSystem())) {
                hideDelete = true;
                animateDeleteHide();
            }
            if (!hideDelete) {
                deleteButton.setVisibility(VISIBLE);
                deleteButton.animate().scaleX(1).scaleY(1).setDuration(200)
                        .start();
            } else {
                deleteButton.setVisibility(GONE);
            }
            state = IndicatorStyle.RING;
            // Views wider than half the screen pivot at a quarter of their width; others pivot at
            // their centre, taking 21.3% of screen width as the width before layout (230.04 px at
            // 1080).
            if (getWidth()>getResources().getDisplayMetrics().widthPixels/2) {
                setPivotX(getWidth()/4);
                setPivotY(getWidth()/4);
            }else {
                float w = getWidth() == 0 ? (getResources().getDisplayMetrics().widthPixels) * 21.3f / 100 : getWidth();
                setPivotX(w/2);
                setPivotY(w/2);
            }
            // A random 0 to 299 ms delay keeps neighbouring icons from wiggling in step.
            wiggleAnimator.setStartDelay(new Random().nextInt(300));
            wiggleAnimator.start();
        }
    }
    @Override
    public void onClick(View v) {
        // Clicks are dropped when no listener has been set.
        if (touchListener != null) {
            touchListener.onItemClick(this);
        }
    }
    public void setPosition(float x, float y, boolean animated) {
        tranX = x;
        tranY = y;
        if (!animated) {
            setTranslationX(x);
            setTranslationY(y);
        } else {
            // tranX and tranY already hold the destination, so readers see the final slot while
            // the 300 ms move is still running.
            animate().translationX(x).translationY(y).setDuration(300).start();
        }
    }
    public void showLabel() {
        label.setVisibility(VISIBLE);
    }
    public void startDragOut() {
        // The drag starts from the icon before the view is hidden, so the drag shadow still has a
        // visible source.
        canAnimate();
        beginIconDrag();
        setVisibility(INVISIBLE);
    }

    public void setApps(ios_BaseItem app) {
        item = app;
        if (item == null) {
            label.setText("");
        } else {
            updateLabel();
        }
    }

    public void setItemTouchResult(IconTouchListener result) {
        touchListener = result;
    }

    /**
     * A non-empty custom label on an application wins over the item's own label. Callers must bind
     * a non-null item first, because the fallback reads item.getLabel().
     */
    public void updateLabel() {
        if (item instanceof ios_ItemApplicationIos) {
            String labelChange = ((ios_ItemApplicationIos) item).getLabelChange();
            if (labelChange != null && !labelChange.isEmpty()) {
                label.setText(labelChange);
                return;
            }
        }
        label.setText(item.getLabel());
    }


}
