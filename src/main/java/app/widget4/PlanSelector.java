/*
 * Vertical stack of three plan options (year, month, lifetime) separated by weighted spacers, with
 * year chosen at the start. A click on any option clears all three and chooses the clicked one, so
 * exactly one stays chosen. getIdPay reads the borders' chosen flags to pick a string resource id.
 * Each option draws a grey outline when unchosen and a gradient outline when chosen, and it
 * colours its label from the launcher theme setting, which is read once here.
 */
package app.widget4;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;

import app.prefs.SettingsPrefs;

public class PlanSelector extends LinearLayout {
    public final PlanOption yearOption;
    public final PlanOption monthOption;
    public final PlanOption lifeTimeOption;

    public PlanSelector(Context context) {
        super(context);
        setOrientation(VERTICAL);
        boolean theme = SettingsPrefs.isLauncherThemeEnabled(context);

        //year
        addView(new View(context), new LayoutParams(LayoutParams.MATCH_PARENT, 0, 0.4f));

        yearOption = new PlanOption(context);
        yearOption.setTheme(theme);
        // setTheme has to run before setChoose, because setChoose(true) applies selectedColor, and
        // that field stays 0 until setTheme sets it.
        yearOption.setChoose(true);
        yearOption.setText("Year");
        yearOption.setOnClickListener(this::onOptionClick);
        // Each option has height 0 and weight 1. Three 0.4 spacers and a final 0.7 spacer bring
        // the weights to 4.5, so each option gets about 22% of the height.
        addView(yearOption, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        //month
        addView(new View(context), new LayoutParams(LayoutParams.MATCH_PARENT, 0, 0.4f));

        monthOption = new PlanOption(context);
        monthOption.setTheme(theme);
        monthOption.setChoose(false);
        monthOption.setText("Month");
        monthOption.setOnClickListener(this::onOptionClick);
        addView(monthOption, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        //lifetime
        addView(new View(context), new LayoutParams(LayoutParams.MATCH_PARENT, 0, 0.4f));

        lifeTimeOption = new PlanOption(context);
        lifeTimeOption.setTheme(theme);
        lifeTimeOption.setChoose(false);
        lifeTimeOption.setText("Lifetime access");
        lifeTimeOption.setOnClickListener(this::onOptionClick);
        addView(lifeTimeOption, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        addView(new View(context), new LayoutParams(LayoutParams.MATCH_PARENT, 0, 0.7f));
    }

    /**
     * Clearing all three options before choosing v keeps exactly one chosen. The cast assumes v is
     * a PlanOption, which holds for the three listeners set in the constructor.
     */
    public void onOptionClick(View v) {
        monthOption.setChoose(false);
        lifeTimeOption.setChoose(false);
        yearOption.setChoose(false);
        ((PlanOption) v).setChoose(true);
    }
    public String getIdPay() {
        // Month is checked first and then year; any other state, lifetime included, falls through
        // to the one-off pay id.
        if (monthOption.border.isChosen()) {
            return getContext().getString(R.string.id_sub_month);
        } else if (yearOption.border.isChosen()) {
            return getContext().getString(R.string.id_sub_year);
        } else {
            return getContext().getString(R.string.id_pay);
        }

    }

    /**
     * Outline view behind each option. onDraw picks a flat grey stroke when the view is unselected
     * and a horizontal repeating gradient when it is selected. The gradient is built on the first
     * selected draw and then reused. Unselecting sets the shader back to null, so the next
     * selection builds it again from the current width.
     */
    public class GradientBorder extends View {
        public boolean selected;
        public final Paint borderPaint;

        public GradientBorder(Context context) {
            super(context);

            borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The 6 px stroke is centred on the path, and the rectangle below is inset by 3 px so
            // the whole stroke stays inside the view bounds.
            borderPaint.setStrokeWidth(6);
            borderPaint.setStyle(Paint.Style.STROKE);
        }

        public boolean isChosen() {
            return selected;
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            if (!selected) {
                borderPaint.setShader(null);
                borderPaint.setColor(Color.parseColor("#aaaaaa"));
            } else if (borderPaint.getShader() == null) {
                Shader shader = new LinearGradient(
                        0, 0, getWidth(), 0,
                        new int[]{android.graphics.Color.parseColor("#FF8108"), android.graphics.Color.parseColor("#FFB43B"),
                                android.graphics.Color.parseColor("#8B44EF"), android.graphics.Color.parseColor("#AF5AE3"), android.graphics.Color.parseColor("#FF8108")},
                        null,
                        Shader.TileMode.REPEAT
                );
                borderPaint.setShader(shader);

            }

            int widthPx = this.getResources().getDisplayMetrics().widthPixels;
            // The corner radius is 4% of the screen width, 43.2 px at 1080, not a share of this
            // view's own size.
            float radius = 4 * (float) widthPx / 100;
            canvas.drawRoundRect(3, 3, getWidth() - 3, getHeight() - 3, radius,radius, borderPaint);
        }

        public void setChoose(boolean choose) {
            // invalidate is needed because onDraw reads selected, so the outline only changes on
            // the next draw.
            this.selected = choose;
            invalidate();
        }
    }

    /**
     * One selectable row: the border fills the layout, an icon is centred vertically, and a
     * single-line label sits just after the icon.
     */
    public class PlanOption extends RelativeLayout{
        public GradientBorder border;
        public ios_TextM label;
        public ImageView icon;
        /**
         * This field stays 0 until setTheme runs, then holds black or white.
         */
        public int selectedColor;

        @SuppressLint("ResourceType")
        public PlanOption(Context context) {
            super(context);
            border = new GradientBorder(context);
            addView(border, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            int widthPixels = this.getResources().getDisplayMetrics().widthPixels;
            int paddingHorizontal = widthPixels / 10;
            // Padding applies to every child, the border included, so the visible outline is inset
            // by width/10 on each side, 108 px at 1080.
            setPadding(paddingHorizontal, 0,paddingHorizontal, 0);

            icon = new ImageView(context);
            // The label's END_OF rule finds the icon by its id, so the icon needs one. The literal
            // id is why the ResourceType lint check is suppressed.
            icon.setId(767);
            icon.setImageResource(R.drawable.ios_ic_text_go_premium);
            // The icon is 4% of the width and has a width/25 margin on each side, 43 px at 1080 in
            // integer math.
            int iconSize = 4 * widthPixels / 100;
            LayoutParams lp = new LayoutParams(iconSize, iconSize);
            int margin = widthPixels / 25;
            lp.setMargins(margin, 0, margin, 0);
            lp.addRule(CENTER_VERTICAL);
            addView(icon, lp);

            label = new ios_TextM(context);
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.6F * widthPixels / 100);
            label.setSingleLine();
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(CENTER_VERTICAL);
            lp.addRule(END_OF, icon.getId());
            addView(label, lp);
        }
        public void setChoose(boolean choose){
            // The border, the label colour and the icon all follow the choice together. Unchosen
            // options use grey text and a different icon.
            this.border.setChoose(choose);

            if(choose){
                this.label.setTextColor(selectedColor);
                this.icon.setImageResource(R.drawable.ios_ic_text_go_premium);
            } else {
                this.label.setTextColor(Color.parseColor("#aaaaaa"));
                this.icon.setImageResource(R.drawable.ios_bg_im_not_choose);
            }
        }

        public void setText(String text){
            label.setText(text);
        }

        public void setTheme(boolean theme) {
            if (theme) {
                selectedColor = Color.BLACK;
            } else selectedColor = Color.WHITE;
            // The label is coloured right away. A later setChoose(false) replaces this colour with
            // grey.
            label.setTextColor(selectedColor);
        }
    }
}
