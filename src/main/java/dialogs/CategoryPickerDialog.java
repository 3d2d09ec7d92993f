/*
 * Shows a non-cancelable, borderless dialog that lists categories as radio buttons and returns the
 * chosen category id to a CategoryListener. The constructor stores the inputs and sets the window
 * flags. onCreate builds every view in code, sized from the screen width, and onCheckedChanged
 * keeps selectedId in step with the checked button. Tapping Done fades rootLayout out; when the
 * fade ends, confirmSelection passes selectedId to the listener and cancels the dialog.
 */
package dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.prefs.LauncherUtils;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextB;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemCategory;

import java.util.ArrayList;

//分类选择器
public class CategoryPickerDialog extends Dialog implements RadioGroup.OnCheckedChangeListener {

    /**
     * Outer full-width layout; onClick fades this view, not the dialog window, before the listener
     * is called.
     */
    public LinearLayout rootLayout;
    public final ArrayList<ios_ItemCategory> categories;
    public final CategoryListener listener;
    /**
     * Starts as currentId and changes only through onCheckedChanged, so it is what
     * confirmSelection reports even when the user never taps a button.
     */
    public int selectedId;

    // 点击“完成”按钮时，把选中的 ID 通过 listener 交给调用方
    public interface CategoryListener {
        void onSelected(int categoryId);
    }

    public CategoryPickerDialog(Context context, ArrayList<ios_ItemCategory> categories, int currentId, CategoryListener listener) {
        super(context);
        this.listener = listener;
        this.selectedId = currentId;
        this.categories = categories;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Neither the back key nor an outside tap can close the dialog, so Done is the only exit
        // that reaches the listener.
        setCancelable(false);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        View decorView = getWindow().getDecorView();
        // Keeps the layout flags after the system changes UI visibility; decorView is captured so
        // the static helper can set them again.
        decorView.setOnSystemUiVisibilityChangeListener(newVisibility -> applyImmersiveFlags(decorView, newVisibility));
    }

    // 系统栏重新显示时恢复布局标志
    public static void applyImmersiveFlags(View decorView, int newVisibility) {
        // Sets the two layout flags again only when the new visibility lacks the fullscreen bit;
        // otherwise it leaves them as they are.
        if ((newVisibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;

        rootLayout = new LinearLayout(getContext());
        rootLayout.setGravity(Gravity.CENTER);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        // The panel takes 72 percent of the screen width using integer math, e.g. a 1080 px screen
        // gives 1080*72/100 = 777 px.
        rootLayout.addView(content, ((screenWidth) * 72) / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(rootLayout);

        content.setBackground(LauncherUtils.roundedDrawableScaled(getContext(), Color.parseColor("#eaffffff")));
        RadioGroup radioGroup = new RadioGroup(getContext());
        radioGroup.setOnCheckedChangeListener(this);
        radioGroup.setOrientation(LinearLayout.VERTICAL);
        content.addView(radioGroup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each row is 12 percent of the screen width tall, e.g. 129 px on a 1080 px screen.
        int itemSize = ((screenWidth) * 12) / 100;
        for (ios_ItemCategory category : categories) {
            RadioButton rb = new RadioButton(getContext());
            rb.setGravity(Gravity.CENTER_VERTICAL);
            rb.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/IOS_1.otf"));
            int padding = (screenWidth) / 50;
            rb.setPadding(padding, 0, padding, 0);
            rb.setText(category.getName());
            rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, (screenWidth) * 3.6f / 100f);
            rb.setTextColor(Color.BLACK);
            // Negative categories are not used as view ids here, so they get id 100, which
            // onCheckedChanged turns back into -1.
            if (category.getCategory() >= 0) rb.setId(category.getCategory());
            else rb.setId(100);
            // Only the category equal to currentId starts checked; with no match, no button is
            // checked and selectedId stays currentId.
            rb.setChecked(category.getCategory() == selectedId);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemSize);
            layoutParams.setMargins(padding, 0, padding, 0);
            radioGroup.addView(rb, layoutParams);
        }
        ios_TextB tDone = new ios_TextB(getContext());
        tDone.setTextColor(Color.parseColor("#3478f6"));
        tDone.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((screenWidth) * 4.3f) / 100f);
        tDone.setText(R.string.done);
        tDone.setOnClickListener(this::onClick);
        tDone.setGravity(Gravity.CENTER_HORIZONTAL);
        int m = (screenWidth) / 50;
        tDone.setPadding(m, m, m, m);
        content.addView(tDone, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        if (id == 100) {
            selectedId = -1;
        } else {
            selectedId = id;
        }
    }

    //先执行 UI 动画（Alpha 0 渐隐），然后在动画结束时 (withEndAction) 再执行业务逻辑。
    //交给confirmSelection执行传递
    public void onClick(View v) {
        rootLayout.animate().alpha(0f).setDuration(300)
                .withEndAction(this::confirmSelection).start();
    }

    public void confirmSelection() {
        // The listener is called before cancel, with -1 reported for any negative category.
        listener.onSelected(selectedId);
        cancel();
    }

}
