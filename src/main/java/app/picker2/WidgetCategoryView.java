/*
 * Builds a category tile: a circular colored icon with elevation above a grey, centered, two-line
 * caption, positioned with a ConstraintSet and sized from the shorter screen side. setCategory
 * fills the image, text and circle color from an ios_ItemCategory. alignIconStart and alignIconEnd
 * reapply one side's constraint with a larger margin.
 */
package app.picker2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.theme_setting.item.ios_ItemCategory;

import app.prefs.LauncherUtils;

public class WidgetCategoryView extends ConstraintLayout {
    public final ImageView icon;
    public final ios_TextM title;

    public WidgetCategoryView(Context context) {
        super(context);
        int minScreenDimension = LauncherUtils.getMinScreenDimension(context);
        // The icon box is 18% of the shorter side, with inner padding a quarter of that and
        // margins 1/40. For 1080 that is 194 pixels, 48-pixel padding and 27-pixel margins.
        int newRight = (minScreenDimension * 18) / 100;
        int newLeft = minScreenDimension / 40;
        this.icon = new ImageView(context);
        // Fixed ids are required because ConstraintSet addresses views by id.
        this.icon.setId(55235);
        int newButSize = newRight / 4;
        this.icon.setPadding(newButSize, newButSize, newButSize, newButSize);
        addView(this.icon, newRight, newRight);
        this.title = new ios_TextM(context);
        this.title.setId(65411);
        this.title.setTextColor(Color.parseColor("#808084"));
        this.title.setGravity(1);
        this.title.setLines(2);
        this.title.setEllipsize(TextUtils.TruncateAt.END);
        this.title.setTextSize(0, (((float) minScreenDimension) * 3.0f) / 100.0f);
        // A width of 0 means match-constraint, so the title's width comes from its connections to
        // the icon's sides.
        addView(this.title, 0, -2);
        ConstraintSet conSet = new ConstraintSet();
        conSet.clone(this);
        // Side codes: 6 is start, 7 is end, 3 is top, 4 is bottom, and 0 is the parent. Pinning
        // both the start and end sides centers the icon.
        conSet.connect(this.icon.getId(), 6, 0, 6, newLeft);
        conSet.connect(this.icon.getId(), 3, 0, 3, newLeft);
        conSet.connect(this.icon.getId(), 7, 0, 7, newLeft);
        conSet.setElevation(this.icon.getId(), ((float) newRight) / 7.0f);
        // The title spans the icon's width, sits one margin below it, and keeps one margin above
        // the parent's bottom.
        conSet.connect(this.title.getId(), 6, this.icon.getId(), 6);
        conSet.connect(this.title.getId(), 7, this.icon.getId(), 7);
        conSet.connect(this.title.getId(), 4, 0, 4, newLeft);
        conSet.connect(this.title.getId(), 3, this.icon.getId(), 4, newLeft);
        conSet.applyTo(this);
    }

    /**
     * Cloning keeps the other constraints, and only the end margin changes, to 1/20 of the shorter
     * side (54 pixels for 1080).
     */
    public void alignIconEnd() {
        ConstraintSet conSet = new ConstraintSet();
        conSet.clone(this);
        conSet.connect(this.icon.getId(), 7, 0, 7, LauncherUtils.getMinScreenDimension(getContext()) / 20);
        conSet.applyTo(this);
    }

    /**
     * Same as alignIconEnd, but applied to the start margin.
     */
    public void alignIconStart() {
        ConstraintSet conSet = new ConstraintSet();
        conSet.clone(this);
        conSet.connect(this.icon.getId(), 6, 0, 6, LauncherUtils.getMinScreenDimension(getContext()) / 20);
        conSet.applyTo(this);
    }

    public void setCategory(ios_ItemCategory category) {
        this.icon.setImageResource(category.getImage());
        this.title.setText(category.getTv());
        this.icon.setBackground(LauncherUtils.circleDrawable(category.getColor()));
    }
}
