/*
 * Dialog for editing a width, a height and an ARGB colour. setupSize takes the current values and
 * builds a Done button, a colour-wheel button and three labelled bars, each placed below the view
 * before it. A bar reports its value only when its touch is released, in onStopTrackingTouch,
 * which maps the progress back to pixels or alpha and calls the SizeListener. Picking a colour
 * from the wheel keeps the current alpha. setSizeResult must be called before the user moves a bar
 * or picks a colour, because both paths call the listener directly.
 */
package app.ios.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.lockscreen2.ColorSeekBar;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextB;

public class ColorSizeDialog extends BaseDialogView implements ColorSeekBar.SeekBarChangeListener {

    /**
     * RGB part of the colour, always stored with full alpha by setupSize; onColorPicked overwrites
     * it with the picked colour.
     */
    public int color;
    /**
     * Alpha from 0 to 255, kept apart from color so that a new wheel colour does not reset it.
     */
    public int alpha;
    public ColorSeekBar colorSeekbar;
    public SizeListener sizeListener;

    public ColorSizeDialog(Context context) {
        super(context);
    }

    /**
     * The id must be one of the cases in onStopTrackingTouch (122, 223 or 128), or moving the bar
     * does nothing. The bar fills the width minus 5% margins on each side, with a height of 12% of
     * screen width. Rule 3 is RelativeLayout.BELOW, so topView must already have its id set.
     */
    public final ColorSeekBar addSeekBar(int id, boolean style, View topView) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int margin = screenWidth / 20;
        ColorSeekBar seekBar = new ColorSeekBar(getContext());
        seekBar.setId(id);
        seekBar.setMax(100L);
        if (style) {
            seekBar.setGradientMode();
        } else {
            seekBar.setPlainMode();
        }
        seekBar.setOnSeekBarChange(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, screenWidth * 12 / 100);
        params.setMargins(margin, 0, margin, 0);
        params.addRule(3, topView.getId());
        container.addView(seekBar, params);
        return seekBar;
    }

    @Override
    public void onStopTrackingTouch(ColorSeekBar colorSeekBar) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        // The base is 4% of width (43 at 1080). Width spans a further 45% and height a further 6%,
        // so both sizes end up inside [base, base + span].
        int z = screenWidth / 25;
        int progress;
        int i;
        switch (colorSeekBar.getId()) {
            case 122:
                progress = (screenWidth * 45) / 100;
                // At 1080 px, progress 50 gives 43 + 486 * 50 / 100 = 286. A value below the base
                // reports the base, and a value above base + span reports the top.
                i = (int) (z + ((colorSeekBar.getProgress() * ((long) progress)) / 100));
                // clamp to [z, z + progress]
                if (i >= z) {
                    z += progress;
                    if (i <= z) {
                        z = i;
                    }
                }
                sizeListener.setWidth(z);
                return;
            case 223:
                progress = (screenWidth * 6) / 100;
                // At 1080 px the span is 64, so progress 50 gives 43 + 32 = 75.
                i = (int) (((long) z) + ((colorSeekBar.getProgress() * ((long) progress)) / 100));
                // clamp to [z, z + progress]
                if (i >= z) {
                    z += progress;
                    if (i <= z) {
                        z = i;
                    }
                }
                sizeListener.setHeight(z);
                return;
            case 128:
                // Maps 0..100 onto 0..256, and the clamp caps it at 255, so progress 100 gives 255
                // rather than 256.
                progress = (int) ((256 * colorSeekBar.getProgress()) / 100);
                if (progress < 0) {
                    progress = 0;
                } else if (progress > 255) {
                    progress = 255;
                }
                this.alpha = progress;
                sizeListener.setColor(Color.argb(progress, Color.red(this.color), Color.green(this.color), Color.blue(this.color)));
                return;
            default:
                return;
        }
    }

    /**
     * Adds a black label with COMPLEX_UNIT_PX text size (37.8 px at 1080) below topView, with the
     * given id so that the next bar can be placed under it.
     */
    public final ios_TextB addText(int resId, int id, View topView) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int margin = screenWidth / 20;
        ios_TextB textView = new ios_TextB(getContext());
        textView.setText(resId);
        textView.setId(id);
        textView.setTextColor(-16777216);
        textView.setTextSize(0, (screenWidth * 3.5f) / 100f);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.setMargins(margin, margin / 2, margin / 8, 0);
        params.addRule(3, topView.getId());
        container.addView(textView, params);
        return textView;
    }

    /**
     * sizes must hold at least three entries: width in pixels, height in pixels, and an ARGB
     * colour.
     */
    public void setupSize(int[] sizes) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int w = dm.widthPixels;
        int p_20 = w / 20;

        ios_TextB done_btn = new ios_TextB((getContext()));
        done_btn.setId(120);
        done_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDoneClick(view);
            }
        });
        done_btn.setText(R.string.done);
        done_btn.setTextSize(0, (w * 3.5f) / 100f);
        done_btn.setTextColor(Color.parseColor("#3478f6"));
        done_btn.setPadding(p_20, p_20, p_20, p_20);

        // The Done button sits at the parent's end edge and is the anchor for the colour button
        // and the first label.
        RelativeLayout.LayoutParams params = com.applovin.impl.adview.RelativeParams.withRule(-2, -2, RelativeLayout.ALIGN_PARENT_END);
        container.addView(done_btn, params);

        ImageView im_color = new ImageView(getContext());
        im_color.setId(11111);
        im_color.setImageResource(R.drawable.ios_ic_color);
        im_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onColorClick(view);
            }
        });

        RelativeLayout.LayoutParams colorParams = new RelativeLayout.LayoutParams(p_20 * 2, -1);
        // Rules 6 and 8 are ALIGN_TOP and ALIGN_BOTTOM, so the colour button spans the Done
        // button's height and is 10% of width wide.
        colorParams.addRule(6, done_btn.getId());
        colorParams.addRule(8, done_btn.getId());
        colorParams.setMargins(p_20, 0, 0, 0);

        container.addView(im_color, colorParams);

        addRow(done_btn);

        // The bar named height_SeekBar has id 122, so releasing it calls setWidth, and setupSize
        // seeds it from sizes[0].
        ColorSeekBar height_SeekBar = addSeekBar(122, false,
                addText(R.string.width, 121, done_btn));
        addRow(height_SeekBar);

        // width_SeekBar has id 223 and reports setHeight, and it is seeded from sizes[1].
        ColorSeekBar width_SeekBar = addSeekBar(223, false,
                addText(R.string.height, 222, height_SeekBar));

        // Only this bar has id 128 and gradient mode, and it is kept in colorSeekbar so a new
        // wheel colour can recolour it.
        ColorSeekBar alpha_SeekBar = addSeekBar(128, true,
                addText(R.string.alpha, 127, width_SeekBar));
        this.colorSeekbar = alpha_SeekBar;

        int z = w / 25;

        // Inverse of onStopTrackingTouch: (size - w/25) * 100 / span. With w = 1080 and a width of
        // 286, this gives (286 - 43) * 100 / 486 = 50.
        long progressHeight = (((long) (sizes[0] - z)) * 100) / ((long) ((w * 45) / 100));
        // At 1080 px, a height of 75 gives (75 - 43) * 100 / 64 = 50.
        long progressWidth = (((long) (sizes[1] - z)) * 100) / ((long) ((w * 6) / 100));

        height_SeekBar.setProgress(progressHeight);
        width_SeekBar.setProgress(progressWidth);
        this.alpha = Color.alpha(sizes[2]);
        this.color = Color.rgb(Color.red(sizes[2]), Color.green(sizes[2]), Color.blue(sizes[2]));
        alpha_SeekBar.setColorSeekbar(this.color);
        // Inverse of the 256-step alpha mapping: alpha 255 gives progress 99, which maps back to
        // 253 if the bar is released without moving.
        alpha_SeekBar.setProgress((((long) this.alpha) * 100) / 256);
    }

    public static void onDefaultColor(int i) {
    }

    public static void onCancelClick(DialogInterface dialog, int clickid) {
    }

    public void onDoneClick(View view) {
        dismiss();
    }

    public void onColorClick(View view) {
        // The wheel's live selection goes to SizeCallbackForwarder, OK goes to onColorPicked, and
        // Cancel goes to NoOpDialogListener. Only OK changes the colour.
        com.flask.colorpicker.builder.ColorPickerDialogBuilder.with(getContext())
                .setTitle(getContext().getString(R.string.choose_color))
                .wheelType(com.flask.colorpicker.ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12).setOnColorSelectedListener(SizeCallbackForwarder.instance)
                .setPositiveButton(getContext().getString(R.string.ok_pre),
                        new com.flask.colorpicker.builder.ColorPickerClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                ColorSizeDialog.this.onColorPicked(dialog, selectedColor, allColors);
                            }
                        })
                .setNegativeButton(getContext().getString(R.string.cancel),
                        NoOpDialogListener.instance)
                .build().show();
    }

    @Override
    public void onProgressChanged(View view, long j) {
    }

    /**
     * A selection of 0 is ignored. Otherwise the picked RGB is combined with this.alpha, which
     * setupSize assigns and the alpha bar updates.
     */
    public void onColorPicked(DialogInterface dialog, int selectedColor, Integer[] allColors) {
        if (selectedColor != 0) {
            this.color = selectedColor;// mau vien

            this.sizeListener.setColor(Color.argb(this.alpha, Color.red(this.color),
                    Color.green(this.color), Color.blue(this.color)));
            this.colorSeekbar.setColorSeekbar(this.color);
        }
    }

    /**
     * Receives the dialog's results: pixel sizes from the first two bars, and an ARGB colour from
     * the alpha bar or the wheel.
     */
    public interface SizeListener {
        void setColor(int i);

        void setHeight(int i);

        void setWidth(int i);
    }

    public void setSizeResult(SizeListener listener) {
        this.sizeListener = listener;
    }
}
