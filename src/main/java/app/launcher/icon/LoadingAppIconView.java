/*
 * Shows an app slot as two layers: a base bitmap from ClockBitmaps.createClockBitmap set as the
 * icon image, and a separate ImageView over it with the bitmap from createSecondHandBitmap, which
 * a linear animator turns a full 360° every 60 seconds. The first setApps that gives an empty slot
 * an app builds the overlay and animator. Any later setApps removes them and passes the item to
 * AppIconView. Edit mode starts or cancels the rotation, and the base bitmap is redrawn each time
 * the animator repeats or ends.
 */
package app.launcher.icon;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_BaseItem;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;

import clock.render.ClockBitmaps;
import app.prefs.BitmapDrawableWrapper;
import app.prefs.SettingsPrefs;

public class LoadingAppIconView extends AppIconView {
    public ObjectAnimator rotateAnimator;
    public ImageView loadingImage;

    public LoadingAppIconView(Context context) {
        super(context);
    }

    @Override
    public Drawable getDrawableIm() {
        int size = (getResources().getDisplayMetrics().widthPixels * 15) / 100;
        float heightFactor = (42.0f * size) / 180.0f;

        Context context = getContext();
        Bitmap resultBitmap = ClockBitmaps.createClockBitmap(context, size, heightFactor);

        Bitmap secondHand = ClockBitmaps.createSecondHandBitmap(size);

        float x = 0f;
        float y = 0f;
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(secondHand, x, y, null);

        return new BitmapDrawableWrapper(resultBitmap);
    }

    @Override
    public void onEditModeChanged(boolean isEditing) {
        // Only app slots have the rotation; folders and empty slots are ignored.
        if (!(item instanceof ios_ItemApplicationIos)) return;

        if (isEditing) {
            // The animator is null when the overlay was never built or setIconSize or a later
            // setApps has removed it, so nothing restarts then; both bitmaps are rebuilt at the
            // current preference size before starting.
            if (rotateAnimator != null && !rotateAnimator.isRunning()) {
                float screenWidth = getResources().getDisplayMetrics().widthPixels;
                float iconSizePercent = SettingsPrefs.getIconSize(getContext());
                int size = (int) ((screenWidth * iconSizePercent) / 100.0f);
                float heightFactor = (42.0f * size) / 180.0f;

                icon.setImageBitmap(ClockBitmaps.createClockBitmap(getContext(), size, heightFactor));

                if (indexOfChild(loadingImage) != -1) {
                    loadingImage.setImageBitmap(ClockBitmaps.createSecondHandBitmap(size));
                }

                rotateAnimator.start();
            }
        } else if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
        }
    }

    @Override
    public void setApps(ios_BaseItem newItem) {
        // The overlay is built only when the slot goes from empty to holding an app. item and
        // label are set directly, so the base class's icon loading and badge update are skipped
        // for this first app.
        if (item == null && newItem instanceof ios_ItemApplicationIos) {
            float screenWidth = getResources().getDisplayMetrics().widthPixels;
            float iconSizePercent = SettingsPrefs.getIconSize(getContext());
            int size = (int) ((screenWidth * iconSizePercent) / 100.0f);
            float heightFactor = (42.0f * size) / 180.0f;

            loadingImage = new ImageView(getContext());
            loadingImage.setPivotX(size / 2);
            loadingImage.setPivotY(size / 2);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
            // Rules 18, 6, 19 and 8 align start, top, end and bottom with the icon, so the overlay
            // covers the icon exactly and rotates around its centre pivot.
            layoutParams.addRule(18, icon.getId());
            layoutParams.addRule(6, icon.getId());
            layoutParams.addRule(19, icon.getId());
            layoutParams.addRule(8, icon.getId());

            addView(loadingImage, layoutParams);

            item = newItem;
            label.setText(newItem.getLabel());
            icon.setImageBitmap(ClockBitmaps.createClockBitmap(getContext(), size, heightFactor));
            loadingImage.setImageBitmap(ClockBitmaps.createSecondHandBitmap(size));

            rotateAnimator = ObjectAnimator.ofPropertyValuesHolder(loadingImage,
                    PropertyValuesHolder.ofFloat(View.ROTATION, 0.0f, 360.0f));
            // One full turn takes 60 s and repeats endlessly with a linear rate.
            rotateAnimator.setDuration(60000L);
            rotateAnimator.setRepeatCount(-1);
            rotateAnimator.setRepeatMode(-1);
            rotateAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // End also fires after cancel, so leaving edit mode redraws the base bitmap
                    // too. The size and height factor stay as captured when the overlay was built.
                    super.onAnimationEnd(animation);
                    AppCompatImageView imageView = icon;
                    Context context = getContext();
                    imageView.setImageBitmap(ClockBitmaps.createClockBitmap(context, size, heightFactor));
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    super.onAnimationRepeat(animation);
                    AppCompatImageView imageView = icon;
                    Context context = getContext();
                    imageView.setImageBitmap(ClockBitmaps.createClockBitmap(context, size, heightFactor));
                }
            });

            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.start();
        } else {
            // A later item removes the overlay and stops its animator before the base class draws
            // the new item.
            if (indexOfChild(loadingImage) != -1) {
                rotateAnimator.cancel();
                rotateAnimator = null;
                removeView(loadingImage);
            }
            super.setApps(newItem);
        }
    }

    @Override
    public void onRecycle() {
        // Redraws the base bitmap at 15% of screen width for app slots; other items keep their
        // image.
        if (item instanceof ios_ItemApplicationIos) {
            int size = (getResources().getDisplayMetrics().widthPixels * 15) / 100;
            float heightFactor = (42.0f * size) / 180.0f;
            icon.setImageBitmap(ClockBitmaps.createClockBitmap(getContext(), size, heightFactor));
        }
    }

    @Override
    public void setIconSize(float sizePercent) {
        super.setIconSize(sizePercent);
        // Without an animator there is no overlay to resize.
        if (rotateAnimator == null) return;
        if (rotateAnimator.isRunning()) {
            // The rotation is stopped and is not restarted here; the next onEditModeChanged(true)
            // starts it again.
            rotateAnimator.cancel();
        }

        android.widget.RelativeLayout.LayoutParams layoutParams =
                (android.widget.RelativeLayout.LayoutParams) loadingImage.getLayoutParams();
        // The alignment rules are set again on the existing params so the overlay follows the
        // resized icon.
        layoutParams.addRule(18, icon.getId());
        layoutParams.addRule(6, icon.getId());
        layoutParams.addRule(19, icon.getId());
        layoutParams.addRule(8, icon.getId());
        loadingImage.setLayoutParams(layoutParams);

        float screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The pivot is half the new size, e.g. 17% of 1080 is 183 and the pivot 91, so the overlay
        // keeps turning about the icon's centre.
        int size = (int) ((screenWidth * sizePercent) / 100.0f);
        loadingImage.setPivotX(size / 2);
        loadingImage.setPivotY(size / 2);
        loadingImage.setImageBitmap(ClockBitmaps.createSecondHandBitmap(size));
    }
}
