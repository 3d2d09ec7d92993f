package app.widget;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

/**
 * Implemented by views whose image drawable takes a tint list and a blending mode. Passing null to
 * either setter clears that setting, and both getters may return null when nothing was set. The
 * mode only governs how the list given to setSupportImageTintList is applied.
 */
@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
public interface TintableImage {

    /**
     * Applies a tint to the image drawable.
     *
     * @param tint the tint to apply, may be {@code null} to clear tint
     * @see #getSupportImageTintList()
     * @see #setSupportImageTintMode(PorterDuff.Mode)
     */
    void setSupportImageTintList(@Nullable ColorStateList tint);

    /**
     * Return the tint applied to the image drawable, if specified.
     *
     * @return the tint applied to the image drawable
     * @see #setSupportImageTintList(ColorStateList)
     */
    @Nullable
    ColorStateList getSupportImageTintList();

    /**
     * Specifies the blending mode used to apply the tint specified by
     * {@link #setSupportImageTintList(ColorStateList)} to the image
     * drawable.
     *
     * @param tintMode the blending mode used to apply the tint, may be
     *                 {@code null} to clear tint
     * @see #getSupportImageTintMode()
     */
    void setSupportImageTintMode(@Nullable PorterDuff.Mode tintMode);

    /**
     * Returns the blending mode used to apply the tint to the image
     * drawable, if specified.
     *
     * @return the blending mode used to apply the tint to the image
     * drawable
     * @see #setSupportImageTintMode(PorterDuff.Mode)
     */
    @Nullable
    PorterDuff.Mode getSupportImageTintMode();
}
