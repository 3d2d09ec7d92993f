package app.launcher.icon;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.contact.ContactCardView;
import app.contact.ContactGridView;
import app.contact.ContactListView;
import app.contact.ContactView;
import app.prefs.AppActions;
import app.prefs.LauncherUtils;
import app.prefs.SettingsPrefs;

import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_BaseItem;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetContactIos;

// Kế thừa AddAdsItemView - Contact widget, có tương tác gọi điện
public class ContactItemView extends AddAdsItemView {

    public ContactView contactView;

    public ContactItemView(Context context) {
        super(context);
    }

    // Xử lý khi chạm vào item - báo cho listener
    public void onItemTouch() {
        touchListener.onItemClick(this);
    }

    // Gọi điện thoại từ contact
    public void dialPhone() {
        String phone = contactView.getPhoneClick();
        // A null or empty number means nothing is dialed and the view is not reset.
        if (phone != null && !phone.isEmpty()) {
            AppActions.dial(getContext(), phone);  // Mở dialer
            contactView.reset();  // Reset contact view
        }
    }

    // Reset contact (reset UI state)
    public void resetContact() {
        contactView.reset();
    }

    // Bind contact data (cập nhật thông tin contact)
    public void bindContact() {
        contactView.setData((ios_ios_ItemWidgetContactIos) this.item);
    }

    @Override
    public void updateDeleteIcon(boolean b) {
        super.updateDeleteIcon(b);

        // Sync theme
        if (contactView != null) {
            contactView.setTheme(b);
            if (b) {
                cardView.setCardBackgroundColor(Color.parseColor("#f2ffffff"));  // Nền trắng
            } else {
                cardView.setCardBackgroundColor(Color.parseColor("#f0111111"));  // Nền đen
            }
        }

    }

    // Get contact view
    public ContactView getBaseViewContact() {
        return contactView;
    }

    // Get drawable bitmap của contact card
    @Override
    public Drawable getDrawableIm() {
        // Only the card is captured, without the label or delete button.
        return new BitmapDrawable(getResources(), LauncherUtils.viewToBitmap(cardView));
    }

    // Bắt đầu drag out để move contact widget
    @Override
    public void startDragOut() {
        ClipData clipData = new ClipData("", new String[]{"text/plain"}, new ClipData.Item(""));
        // Flags 0 keep the drag inside this app's window. Drop targets get cardView as the local
        // state.
        startDrag(clipData, new View.DragShadowBuilder(cardView), cardView, 0);
    }

    // Setup layout khi item được binding - chọn contact view dựa vào size
    @Override
    public void setApps(ios_BaseItem iosItem) {
        super.setApps(iosItem);
        
        ios_ios_ItemWidgetContactIos iosItemWidgetContact = (ios_ios_ItemWidgetContactIos) iosItem;
        
        // Size 4 shows a card, 8 a grid, and any other size a list.
        if (iosItemWidgetContact.getSizeView() == 4) {
            contactView = new ContactCardView(getContext());
        } else if (iosItemWidgetContact.getSizeView() == 8) {
            contactView = new ContactGridView(getContext());
        } else {
            contactView = new ContactListView(getContext());
        }
        
        contactView.setData(iosItemWidgetContact);
        
        // Setup touch result listener
        contactView.setItemTouchResult(new ContactView.TouchResultListener() {
            @Override
            public final void onTouchReset() {
                ContactItemView.this.onItemTouch();
            }
        });
        
        contentLayout.addView(contactView, -1, -1);
        // The theme is applied again now that contactView is set, which also sets the card color.
        updateDeleteIcon(SettingsPrefs.isLauncherThemeEnabled(getContext()));
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        onBind();
    }

}
