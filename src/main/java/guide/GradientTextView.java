/*
 * Shows text that can be swapped with a fade-and-slide animation and, unless turned off, painted
 * with a four-color horizontal gradient. changeText stores a string resource id and fades the view
 * out, its end action calls applyText to set the text and fade back in, and onDraw builds and
 * caches the shader on the first draw while the flag is on.
 */
package guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.widget.TextView;

public class GradientTextView extends TextView {

    public LinearGradient gradient;
    public boolean gradientEnabled = true;
    /**
     * String resource id kept between the fade-out and the fade-in that applies it.
     */
    public int pendingText;

    public GradientTextView(Context context) {
        super(context);
        setTextColor(Color.BLACK);
    }

    public void changeText(int text) {
        pendingText = text;
        // Fades out while dropping by a quarter of the view height, for example 20 px at a height
        // of 80, then applyText runs.
        animate()
                .alpha(0f)
                .translationY(getHeight() / 4)
                .setDuration(300)
                .withEndAction(() -> applyText())
                .start();
    }

    public void applyText() {
        setText(pendingText);
        animate()
                .alpha(1f)
                .translationY(0)
                .setDuration(300)
                .withEndAction(null)
                .start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Built at draw time because the width is known only after layout, so the gradient keeps
        // the width from its first draw. The end point at 110% of the width puts the last color
        // just past the right edge. A null positions array spaces the colors evenly, at 0, 367,
        // 733 and 1100 px for a 1000 px view.
        if (gradient == null && gradientEnabled) {
            int[] colors = new int[]{
                    Color.parseColor("#FFCB52"),
                    Color.parseColor("#FF7B02"),
                    Color.parseColor("#C165DD"),
                    Color.parseColor("#5C27FE")
            };
            gradient = new LinearGradient(
                    0, 0,
                    getWidth() * 1.1f, 0,
                    colors,
                    null,
                    Shader.TileMode.CLAMP
            );
            getPaint().setShader(gradient);
        }
        super.onDraw(canvas);
    }

    public void setShowGradient(boolean enabled) {
        this.gradientEnabled = enabled;
        // Dropping the cached gradient lets onDraw build a new one if the flag is turned back on.
        if (!enabled) {
            gradient = null;
            getPaint().setShader(null);
        }
        invalidate();
    }
}
