package app.gesture2;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import ios.laucherforandroid.ioslauncherforandroid.R;

/**
 * The speaker glyph drawn at the foot of the volume slider, dark over the light fill.
 */
public class SliderIcon extends ImageView {

    public SliderIcon(Context context) {
        super(context);
        setImageResource(R.drawable.ios_ic_a_volume_up);
        setColorFilter(Color.parseColor("#8e8e93"));
    }
}
