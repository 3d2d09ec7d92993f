/*
 * Settings page with a live preview of the floating ball, two seek bars for its size and opacity,
 * and, when no custom icon is set, a four-column color grid. Dragging a bar changes the shared
 * iconSize or alpha field and updates the preview at once. Releasing the bar saves that field to
 * SettingsPrefs and starts a service with intent code 22. Picking a color saves it, starts the
 * service with code 21 and reloads the preview icon. The view IDs 123 and 124 tell the two bars
 * apart in the shared listener.
 */
package app.launcher.settings;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.colors.ColorAdapter;
import app.floatball.FloatingBallView;
import app.ios.view.SettingsPage;
import app.lockscreen2.ColorSeekBar;
import app.prefs.SettingsPrefs;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemColorDefault;

public class DisplaySettingsView extends SettingsPage implements ColorSeekBar.SeekBarChangeListener {

    public final FloatingBallView preview;

    public final LinearLayout container;

    /**
     * Smallest preview size, a tenth of the screen width. The size bar's progress is an offset
     * above this value.
     */
    public final int minSize;
    public int iconSize;

    /**
     * Kept between 0.2 and 0.8, because the alpha bar spans 0 to 60 and progress maps to
     * progress/100 + 0.2.
     */
    public float alpha;

    public DisplaySettingsView(Context context) {
        super(context);
        setTitle(R.string.display_setting);
        setTitleSize(5f);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        minSize = metrics.widthPixels / 10;

        int cellHeight = metrics.widthPixels / 7;

        iconSize = SettingsPrefs.getAssistiveSize(context);

        container = addSection(4);
        container.setGravity(Gravity.CENTER_HORIZONTAL);

        preview = new FloatingBallView(context);
        // The first call adds the preview to the still-empty section, so it sits above the labels.
        // iconSize and container must already be set at this point.
        updatePreviewLayout();

        ios_TextM sizeLabel = new ios_TextM(context);
        sizeLabel.setText(R.string.size);
        sizeLabel.setTextColor(Color.BLACK);
        sizeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, metrics.widthPixels * 3f / 100f);

        int horizontalPadding = metrics.widthPixels / 25;

        sizeLabel.setPadding(horizontalPadding, 0, horizontalPadding, 0);

        container.addView(sizeLabel, -1, -2);

        ColorSeekBar sizeBar = new ColorSeekBar(context);
        sizeBar.setId(123);
        // The bar covers 13% of the width above minSize. On a screen 1080 px wide, sizes run from
        // 108 to 108 + 140 = 248 px.
        sizeBar.setMax(metrics.widthPixels * 13/100);
        sizeBar.setProgress(iconSize - minSize);
        sizeBar.updateProgress();
        sizeBar.setOnSeekBarChange(this);
        container.addView(sizeBar, -1, cellHeight);

        alpha = SettingsPrefs.getAssistiveAlpha(context);

        ios_TextM alphaLabel = new ios_TextM(context);
        alphaLabel.setText(R.string.alpha);
        alphaLabel.setTextColor(Color.BLACK);
        alphaLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, metrics.widthPixels * 3f / 100f);
        alphaLabel.setPadding(horizontalPadding, 0, horizontalPadding, 0);

        container.addView(alphaLabel, -1, -2);

        ColorSeekBar alphaBar = new ColorSeekBar(context);
        alphaBar.setId(124);
        alphaBar.setMax(60);
        // Reverses the mapping in onProgressChanged: a stored alpha of 0.5 gives round(30.0) = 30.
        alphaBar.setProgress((long) Math.round((alpha - 0.2f) * 100));
        alphaBar.updateProgress();
        alphaBar.setOnSeekBarChange(this);
        container.addView(alphaBar, -1, cellHeight);

        if (!SettingsPrefs.isLauncherThemeEnabled(context)){
            alphaLabel.setTextColor(Color.WHITE);
            sizeLabel.setTextColor(Color.WHITE);
            alphaBar.applyDarkStyle();
            sizeBar.applyDarkStyle();
            alphaBar.setColorSeekbar(Color.WHITE);
            sizeBar.setColorSeekbar(Color.WHITE);
        }

        // The color grid is only offered when no custom icon is set
        String iconTheme = SettingsPrefs.getCustomAssistive(getContext());
        if (iconTheme == null || iconTheme.isEmpty()){
            LinearLayout custom = addSection(1);

            RecyclerView colorView = new RecyclerView(context);
            colorView.setAdapter(new ColorAdapter(context, this::onColorSelected));
            // Four columns, scrolling vertically, not reversed.
            colorView.setLayoutManager(new GridLayoutManager(context, 4, LinearLayoutManager.VERTICAL, false));

            LinearLayout.LayoutParams colorLayoutParams = new LinearLayout.LayoutParams(-1, -1);
            colorLayoutParams.setMargins(0, metrics.widthPixels/50, 0, metrics.widthPixels/50);

            custom.addView(colorView, colorLayoutParams);
        }
    }

    @Override
    public void onProgressChanged(View v, long progress) {
        // Only the bar with id 123 changes the size. Any other source falls through and is treated
        // as the alpha bar.
        if (v.getId() == 123) {
            iconSize = (int) (minSize + progress);
            updatePreviewLayout();
            return;
        }
        // For example, progress 40 gives 0.4 + 0.2 = 0.6.
        alpha = progress/100f + 0.2f;
        preview.setAlpha(alpha);
    }

    @Override
    public void onStopTrackingTouch(ColorSeekBar seekBar) {
        // Prefs are written only when the touch ends, not on every step. The value saved is the
        // one last computed in onProgressChanged.
        if (seekBar.getId() == 123) {
            SettingsPrefs.setAssistiveSize(getContext(), iconSize);
        }
        else SettingsPrefs.setAssistiveAlpha(getContext(), alpha);
        getContext().startService(createIntent(22));
    }

    public void onColorSelected(ios_ItemColorDefault iicd){
        // Saves first, then starts the service and reloads the preview, so both read the new
        // color.
        SettingsPrefs.setAssistiveColor(getContext(), iicd);
        getContext().startService(createIntent(21));
        preview.loadIcon();
    }

    public final void updatePreviewLayout(){
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int margin = metrics.widthPixels / 25;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconSize, iconSize);
        params.setMargins(0, margin, 0, margin);

        // Later calls from the size bar only swap the layout params, so the preview keeps its
        // position in the section.
        if (container.indexOfChild(preview) == -1) container.addView(preview, params);
        else preview.setLayoutParams(params);
    }
}
