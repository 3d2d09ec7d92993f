/*
 * A circle menu with a back image at its center: tapping the image collapses the items, shrinks
 * and fades the menu toward the stored point, and then calls the back listener. setPoint records
 * that point and moves the menu there at once. expandItems grows the menu back to its own place,
 * and collapseItems reverses this and hides the view. setBackResult must be called before the
 * image can be tapped.
 */
package app.circlemenu;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;

import ios.laucherforandroid.ioslauncherforandroid.R;

import java.util.ArrayList;

import anim.CubicBezier;
import app.prefs.LauncherUtils;
import launcher.view.AppItemView;

public class BackCircleMenu extends CircleMenu{
    public BackCircleMenu(Context context){
        super(context);
        // Sizes come from the smaller screen side. On a 1000 px side the center image is a 240 px
        // cell, the same size as an item, with 80 px padding on each side.
        int mn = LauncherUtils.getMinScreenDimension(context);
        int j = mn * 24 / 100;
        int e = mn * 8 / 100;
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setPadding(e,e,e,e);
        imageView.setImageResource(R.drawable.ios_ic_back_center);
        LayoutParams layoutParams = new LayoutParams(j,j);
        layoutParams.addRule(CENTER_IN_PARENT);
        addView(imageView,layoutParams);
        imageView.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                onBackClick(view);
            }
        });
    }

    /**
     * Removes only the old item views, not every child as the base class does, so the center image
     * stays. It then lays out the new items by count as CircleMenu.setItemTypes does, and the
     * skipped grid cell 4 leaves the center free for the image.
     */
    public void setItemTypes(ArrayList<Integer> arrayList) {
        int mn = LauncherUtils.getMinScreenDimension(getContext()) * 72 / 100;
        int mn2 = LauncherUtils.getMinScreenDimension(getContext()) * 24 / 100;
        if(items.size() > 0){
            for(AppItemView appItemView : items){
                if(indexOfChild(appItemView) != -1){
                    removeView(appItemView);
                }
            }
        }
        items.clear();
        for(int i = 0;i < arrayList.size();i++){
            items.add(createItem(arrayList.get(i).intValue()));
        }
        switch(items.size()){
            case 1:
                items.get(0).moveTo((mn - mn2) / 2.0f,(mn - mn2) / 2.0f,false);
                return;
            case 2:
                layoutTwo();
                return;
            case 3:
                layoutThree();
                return;
            case 4:
                layoutThree();
                items.get(3).moveTo((mn - mn2) / 2.0f,(mn - mn2 * 11.0f / 10.0f),false);
                return;
            case 5:
                layoutFive();
                return;
            case 6:
                layoutFive();
                items.get(5).moveTo((mn - mn2) / 2.0f,mn - mn2,false);
                return;
            case 7:
            case 8:
                for(int i2 = 0;i2 < items.size();i2++){
                    int i3 = i2;
                    if(i2 >= 4){
                        i3 = i2 + 1;
                    }
                    items.get(i2).moveTo((i3 % 3) * mn2,(i3 / 3) * mn2,false);
                }
            default:
                return;
        }
    }

    public void hideSelf(){
        setVisibility(8);
    }

    public void collapseItems(){
        for(AppItemView appItemView : items){
            appItemView.animateToHome();
        }
        if(point != null){
            // This offset puts the shrunk menu's top-left corner on point. For width 720 the
            // scaled size is 240 and (720 - 240) / 2 = 240, so x is point.x - 240. A 1/3 scale
            // around the default center pivot then pulls the left edge in by 240, back to point.x.
            animate().alpha(0.0f).scaleX(0.33333334f).scaleY(0.33333334f).translationX((float)(point.x - ((getWidth() - (int)((getWidth() * 24) / 72)) / 2))).translationY((float)(point.y - ((getWidth() - (int)((getWidth() * 24) / 72)) / 2))).setDuration(350).withEndAction(new Runnable(){
                public void run(){
                    hideSelf();
                }
            }).setInterpolator(CubicBezier.create(0.185,0.64,0.42,0.95)).start();
        }
    }

    public void expandItems(){
        setVisibility(0);
        animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).translationX(0.0f).translationY(0.0f).setDuration(350).withEndAction((Runnable) null).setInterpolator(CubicBezier.create(0.185,0.64,0.42,0.95)).start();
        for(AppItemView appItemView : items){
            appItemView.returnToOrigin();
        }
    }

    public Point point;
    public BackListener backListener;

    /**
     * Does nothing if the coordinates equal the stored point. Otherwise it applies the collapse
     * offset without scaling. Before layout getWidth() is 0, so the offset equals point itself.
     */
    public void setPoint(Point point1){
        if(point == null || point.x != point1.x || point.y != point1.y){
            point = point1;
            setTranslationX((float)(point.x - ((getWidth() - (int)((getWidth() * 24) / 72)) / 2)));
            setTranslationY((float)(point.y - ((getWidth() - (int)((getWidth() * 24) / 72)) / 2)));
            for(AppItemView appItemView : items){
                appItemView.placeAtCorner();
            }
        }
    }
    public void setBackResult(BackListener backListener1){
        backListener = backListener1;
    }

    /**
     * Collapses first, then notifies; backListener must already be set through setBackResult.
     */
    public void onBackClick(View view){
        collapseItems();
        backListener.onBack();
    }
}
