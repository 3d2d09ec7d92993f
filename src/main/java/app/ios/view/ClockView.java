/*
 * Text view that shows a time as 24-hour "HH:mm" on a light grey rounded background. Its size,
 * corner radius and padding all come from the smaller screen dimension, so they do not change with
 * rotation.
 */
package app.ios.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;

import app.prefs.LauncherUtils;

import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;

import java.util.Calendar;

public class ClockView extends ios_TextM {

    public ClockView(Context context) {
        super(context);

        // With a smaller side of 1080 px, the corner radius is 54, the text is 45.36 px, and the
        // padding is 21 px left and right and 10 px top and bottom.
        int w = LauncherUtils.getMinScreenDimension(context);


        setBackground(LauncherUtils.roundedDrawable(Color.parseColor("#eeeeee"), w / 20));
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 4.2f / 100);
        setTextColor(Color.BLACK);
        int z = w / 50;
        setPadding(z, z / 2, z, z / 2);
    }


    public void setTime(long currentTimeMillis) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(currentTimeMillis);
        // Fields 11 and 12 are Calendar.HOUR_OF_DAY and Calendar.MINUTE, each passed through
        // LauncherUtils.padTwoDigits.
        setText(LauncherUtils.padTwoDigits(instance.get(11)) + ":" + LauncherUtils.padTwoDigits(instance.get(12)));
    }


}
