/*
 * Base for option sheets: onCreate inflates a fixed layout, registers this dialog as click
 * listener on the cancel text and the overlay, and plays the show animations. Subclasses then fill
 * buttonContainer with addButton and addDivider, so those calls must come after super.onCreate.
 * Every click goes to dismissAnimated with the clicked view's id, which hides the panel and fades
 * the overlay. When the fade ends, the overlay is hidden and a DismissRunnable posted 50 ms later
 * calls finishWithAction, which cancels the dialog and passes the id to onOptionSelected.
 */
package dialogs;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.prefs.LauncherUtils;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;

//定义一个抽象类 OptionDialog，继承自 Android 标准的 Dialog 类，并实现了点击事件监听接口
public abstract class OptionDialog extends Dialog implements View.OnClickListener{
    public LinearLayout buttonContainer;  // 用于存放按钮的容器
    public LinearLayout dialogLayout;       //对话框的根布局
    public View overlayView;   //点击空白关闭对话框

    //对话框构造函数
    public OptionDialog(Context context) {
        super(context, R.style.ThemeLight); //使用预定义的浅色主题
        requestWindowFeature(Window.FEATURE_NO_TITLE);  //去掉标题
        getWindow().setBackgroundDrawable(new ColorDrawable(0));    //窗口背景透明
        // The back key cancels the dialog directly and skips dismissAnimated, so onOptionSelected
        // is not called in that case.
        setCancelable(true);    //允许点击返回键关闭
    }

    //分隔线
    public void addDivider (){
        View divider = createDivider()  ;
        // Height 1 is in pixels, as LayoutParams sizes are, not dp.
        buttonContainer.addView(divider,new LinearLayout.LayoutParams(MATCH_PARENT,1));

    }

    //通用按钮方法，方便扩展其他选项
    public void addButton(int id,String text,int textSizeSp,int color) {
        ios_TextM button = createButton(id, text, textSizeSp, color);
        buttonContainer.addView(button,new LinearLayout.LayoutParams(MATCH_PARENT,WRAP_CONTENT));

    }

    public final ios_TextM createButton(int id, String text, int textSizeSp, int color) {
        ios_TextM button = new ios_TextM(getContext());
        button.setGravity(Gravity.CENTER_HORIZONTAL);
        // This id is what onOptionSelected receives, so each button in one dialog needs its own
        // id.
        button.setId(id);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSizeSp);
        int padding = (int) LauncherUtils.dpToPx(getContext(),10.0F);
        button.setPadding(0,padding,0,padding);
        button.setOnClickListener(this);
        return button;

    }

    public final View createDivider() {
        View divider = new View(getContext());
        divider.setBackgroundColor(Color.parseColor("#efefef"));
        return divider;
    }

    //点击事件触发
    @Override
    public void onClick(View v) {
        dismissAnimated(v.getId()); // 点击后淡出并关闭对话框

    }

    // 关闭对话框的动画和现实
    public void dismissAnimated(final int id) {
        // 第一个动画：收起对话框内容
        LauncherUtils.animateView(dialogLayout, R.anim.ios_hide_dialog, true);

        // 第二个动画：淡出背景遮罩
        Animation fadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.ios_fade_out);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            //当淡出动画结束后
            @SuppressLint("WrongConstant")
            @Override
            public void onAnimationEnd(Animation animation) {

                // 8 is View.GONE.
                overlayView.setVisibility(8); // 隐藏遮罩

                // 延迟50ms再执行关闭和回调
                new Handler().postDelayed(new DismissRunnable(OptionDialog.this,id),50L);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        // Only the end of this fade drives the dismissal; the panel's hide animation starts
        // alongside it but is not waited on.
        overlayView.startAnimation(fadeOut); // 启动淡出动画
    }

    public void finishWithAction(int id) {
        // A tap on the cancel text or the overlay also reaches onOptionSelected, with that view's
        // id, after the dialog is cancelled.
        cancel(); // 关闭对话框
        onOptionSelected(id); // 回调子类的点击处理
    }

    // 所有子类必须实现的抽象方法（根据点击的 id 执行逻辑）
    public abstract void onOptionSelected(int id);

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ios_dialog_ios);

        // These fields are null until this point, so addButton, addDivider and dismissAnimated
        // need onCreate to have run.
        buttonContainer = findViewById(R.id.ll_add);
        dialogLayout = findViewById(R.id.ll_dialog);

        TextView cancel = findViewById(R.id.tv_cancel_dialog);
        cancel.setOnClickListener(this);

        overlayView = findViewById(R.id.v_dialog);
        overlayView.setOnClickListener(this);

        // 启动对话框及遮罩的动画效果
        LauncherUtils.animateView(dialogLayout, R.anim.ios_show_dialog, false);
        LauncherUtils.animateView(overlayView, R.anim.ios_fade_in, false);


    }
}
