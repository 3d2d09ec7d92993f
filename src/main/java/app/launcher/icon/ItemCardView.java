package app.launcher.icon;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.DragEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import app.drag.DragResultListener;

import app.prefs.SettingsPrefs;

import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_BaseItem;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemWidgetIos;

// View cho một widget trên Home Screen: nội dung nằm trong CardView, có hiệu ứng lắc (wiggle)
public class ItemCardView extends LauncherItemView {

    public DragResultListener dragResultListener;
    public CardView cardView;
    public boolean active;

    /**
     * The wiggle animator is built here, but cardView stays null until setApps runs. Any method
     * that touches cardView needs setApps to have run first.
     */
    public ItemCardView(Context context) {
        super(context);

        // Rotation animation - lắc lư nghiêng trái/phải
        ObjectAnimator rotation = ObjectAnimator.ofPropertyValuesHolder(
            this,
            PropertyValuesHolder.ofFloat(View.ROTATION, -1f, 1f)  // -1° đến +1°
        );
        // REVERSE makes each direction last 150 ms, so one full left-right-left swing takes 300
        // ms.
        rotation.setDuration(150);                      // Nhanh và sinh động
        rotation.setRepeatCount(ObjectAnimator.INFINITE);  // Lặp vô hạn
        rotation.setRepeatMode(ObjectAnimator.REVERSE);    // Chiều đi + về
        rotation.setInterpolator(new LinearInterpolator()); // Linear, đều đặn
        
        // Scale animation - co giãn kích thước nhẹ (pulse effect)
        ObjectAnimator scale = ObjectAnimator.ofPropertyValuesHolder(
            this,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 0.99f, 1.01f),  // 99% → 101%
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.99f, 1.01f)   // 99% → 101%
        );
        // One scale cycle takes 400 ms against 300 ms for rotation, so the combined motion only
        // repeats every 1200 ms.
        scale.setDuration(200);                      // Lâu hơn rotation một chút
        scale.setRepeatCount(ObjectAnimator.INFINITE);
        scale.setRepeatMode(ObjectAnimator.REVERSE);
        scale.setInterpolator(new LinearInterpolator());

        // Kết hợp 2 animation: vừa xoắn vừa pulsate
        wiggleAnimator = new AnimatorSet();
        // Both children repeat forever, so this set never ends by itself and has to be cancelled.
        wiggleAnimator.playTogether(rotation, scale);
        
        // This runs inside the constructor, so subclass overrides see their own fields still
        // unset. ContactItemView checks contactView for null for this reason.
        updateDeleteIcon(SettingsPrefs.isLauncherThemeEnabled(context));
    }


    // Get vị trí cardView trong cửa sổ
    @Override
    public void getIconLocation(int[] location) {
        cardView.getLocationInWindow(location);
    }

    // Gọi super rồi báo item widget cho listener
    @Override
    public void onDeleteConfirmed() {
        super.onDeleteConfirmed();
        // The cast needs the bound item to be an ios_ItemWidgetIos, otherwise it throws
        // ClassCastException.
        touchListener.onWidgetClick((ios_ItemWidgetIos) item);
    }

    // Khi chuyển sang/ra khỏi edit mode
    @Override
    public void onEditModeChanged(boolean b) {
        super.onEditModeChanged(b);
        // Subclasses read this in onRecycle, so it must follow edit mode exactly.
        active = b;  // Lưu trạng thái cho subclass
    }

    // Setup layout khi item được binding với ios_BaseItem data
    @Override
    public void setApps(ios_BaseItem iosItem) {
        super.setApps(iosItem);
        
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Card side is 39.4% of screen width, e.g. 1080 px gives 425 px. Sizes 8 and 16 both get
        // 85.2%, which is 920 px.
        int padding = (int) (39.4f * (float) screenWidth / 100.0f);
        
        // Tính kích thước card dựa vào item size
        if (iosItem.getSizeView() == 8) {
            padding = (int) (85.2f * (float) screenWidth / 100.0f);
        } else if (iosItem.getSizeView() == 16) {
            padding = (int) (85.2f * (float) screenWidth / 100.0f);
        }

        // ========== STEP 1: Create root RelativeLayout ==========
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        addView(relativeLayout, -1, -1);

        // ========== STEP 2: Create CardView (container cho iCON) ==========
        cardView = new CardView(getContext());
        // A fixed non-zero id is needed because the label's BELOW rule refers to it.
        cardView.setId(9822);                                    // ID để reference
        cardView.setCardBackgroundColor(0);                       // Transparent
        // Integer division: 1080 / 18 = 60 px radius. Elevation is 1080 * 3 / 100 = 32 px.
        cardView.setRadius(screenWidth / 18);                     // Rounded corners
        cardView.setCardElevation(screenWidth * 3 / 100);        // Shadow
        
        RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(padding, padding);
        cardParams.addRule(RelativeLayout.CENTER_HORIZONTAL);    // Center theo X
        int topMargin = (int) (2.7f * (float) screenWidth / 100.0f);
        cardParams.setMargins(0, topMargin, 0, 0);              // Margin top
        relativeLayout.addView(cardView, cardParams);

        // ========== STEP 3: Setup label (iCON text - tên app/widget) ==========
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(-1, -1);
        labelParams.addRule(RelativeLayout.BELOW, cardView.getId());  // Dưới cardView
        // The label must have no parent here, otherwise addView throws IllegalStateException.
        relativeLayout.addView(label, labelParams);

        // ========== STEP 4: Setup delete button (iCON nút X) ==========
        int deleteSize = (int) (6.0f * (float) screenWidth / 100.0f);
        RelativeLayout.LayoutParams deleteParams = new RelativeLayout.LayoutParams(deleteSize, deleteSize);
        int leftMargin = (int) (0.9f * (float) screenWidth / 100.0f);
        deleteParams.setMargins(leftMargin, 0, 0, 0);
        // The button is added to this view after relativeLayout, so it is drawn on top of the
        // card.
        addView(deleteButton, deleteParams);
    }

    public void setItemWidgetDragResult(DragResultListener dragResultListener) {
        this.dragResultListener = dragResultListener;
    }

    // Get kích thước CardView để tính layout khi drop
    public void readCardSize(int[] outSize) {
        outSize[0] = cardView.getWidth();   // Chiều rộng
        outSize[1] = cardView.getHeight();  // Chiều cao
    }

    // Khi người dùng drag một item khác qua - detect drop target
    public boolean onCardDrag(View widgetView, DragEvent dragEvent) {
        // It always returns true, so the view keeps getting events for the whole drag. Only a
        // visible view reports ACTION_DRAG_ENTERED, and only when a listener is set.
        if (getVisibility() == View.VISIBLE) {
            // Khi drag move vào item này
            if (dragEvent.getAction() == DragEvent.ACTION_DRAG_ENTERED
                    && dragResultListener != null) {
                dragResultListener.onDragResult(this);  // Notify listener
            }
        }
        return true;
    }

    // Setup drag listener - để item này có thể nhận drop từ item khác
    public void setupDragListener() {
        setOnDragListener(new View.OnDragListener() {
            @Override
            public final boolean onDrag(View view, DragEvent dragEvent) {
                return onCardDrag(view, dragEvent);
            }
        });
    }

    // Set label text (tên app/widget)
    public void setTitle(String text) {
        // Updates both the model and the visible text.
        item.setLabel(text);
        label.setText(text);
    }

    // Hook cho subclass
    public void onUnbind() {
    }

    // Hook for subclasses: redraw after a card editor changed the item in place. The page itself
    // is saved when the editor closes.
    public void saveChanges() {
    }

    // Hooks cho subclass: item touched while its page edits, page shown, page hidden
    public void onItemTouch() {
    }

    public void onShown() {
    }

    public void onHidden() {
    }
}
