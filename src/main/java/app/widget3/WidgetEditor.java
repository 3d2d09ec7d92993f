/*
 * Builds a bottom-sheet editor for a home-screen widget: a white panel slides up over the home
 * screen, shows a sized preview card and a segmented tab bar, and fills a grid with colours, fonts
 * or avatars depending on the selected tab. `bind` must be called before `setItem` or
 * `setAppInfo`, because showing, hiding and saving all read the home layout, the dim view and the
 * callback stored there. Picks are routed through `onItemPicked` and the per-kind handlers. Only a
 * null pick reaches `saveOrRequestPermission`, which asks the callback to resize, first requesting
 * storage permission on older Android versions. Hiding slides the panel off-screen and then
 * detaches the editor and notifies the callback.
 */
package app.widget3;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.launcher.picker.AvatarAdapter;
import app.launcher.picker.ColorAdapter;
import app.launcher.picker.FontAdapter;

import app.launcher.widget.BlurredWallpaperView;
import app.launcher.widget.SegmentedTabLayout;

import app.home.HomeLayout;
import app.home.SwipeTouchListener;

import app.launcher.icon.ItemCardView;

import com.applovin.impl.adview.RelativeParams;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemBg;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemWidgetIos;

import app.prefs.LauncherUtils;
import app.prefs.SettingsPrefs;

/**
 * Also serves as the tab listener for its own tab bar; `setTextToTab` registers it.
 */
public class WidgetEditor extends RelativeLayout implements SegmentedTabLayout.OnTabSelectedListener {
    public ios_ItemWidgetIos widgetItem;
    /**
     * Last selected tab, stored as a string resource id; it starts at 0, so the first real
     * selection is never skipped.
     */
    public int tabId;
    public BlurredWallpaperView dimView;
    public WidgetCallback actions;

    /**
     * Adapters are created lazily on the first visit to their tab and kept for later visits.
     */
    public ColorAdapter colorAdapter;
    public FontAdapter fontAdapter;
    public AvatarAdapter avatarAdapter;

    public final RelativeLayout previewLayer;
    public final CardView previewCard;
    public final ImageView previewImage;
    public final ImageView iconView;
    public final ios_TextM titleView;
    public final LinearLayout editButton;
    public final SegmentedTabLayout tabBar;
    public final RecyclerView recyclerView;
    public HomeLayout homePager;
    public ItemCardView widgetInfo;

    public WidgetEditor(Context context) {
        super(context);
        // Gestures on the whole editor drive the panel: a downward drag follows the finger, a
        // swipe down or a tap hides it, and a swipe up snaps it back.
        setOnTouchListener(new SwipeTouchListener(context, new SwipeTouchListener.SwipeCallbacks() {

            @Override
            public void onSwipeLeft() {

            }

            @Override
            public void onSwipeRight() {

            }

            @Override
            public void onVerticalScroll(float f) {
                // Negative offsets are ignored, so the panel can be dragged down but never lifted
                // above its resting place.
                if (f >= 0) previewLayer.setTranslationY(f);
            }

            @Override
            public void onSwipeUp() {
                onCancel();
            }

            @Override
            public void onSwipeDown() {
                hide();
            }

            @Override
            public void onLongPress() {

            }

            @Override
            public void onRelease() {

            }

            @Override
            public void onHorizontalScroll(float f) {

            }

            @Override
            public void onCancel() {
                previewLayer.animate()
                        .translationY(0)
                        .setDuration(400)
                        .setInterpolator(new DecelerateInterpolator(1.3f)).start();
            }

            @Override
            public void onClick() {
                hide();
            }
        }));

        // Every size below is a fraction of the screen width; with w = 1080 the panel starts 180
        // px from the top and its top corners have a radius of 226 px.
        int w = this.getResources().getDisplayMetrics().widthPixels;
        previewLayer = new RelativeLayout(context);
        previewLayer.setBackground(LauncherUtils.topRoundedDrawable(0xffffffff, w * 21 / 100));
        LayoutParams lp = new LayoutParams(-1, -1);
        lp.setMargins(0, w / 6, 0, 0);
        addView(previewLayer, lp);

        // bar top
        CardView icon = new CardView(context);
        // For w = 1080, mgrPencil = 60 px and the app icon is 86 px square.
        int mgrPencil = (int) (5.6f * w / 100);
        int icon_size = w * 2 / 25;
        icon.setCardElevation(1.5f * w / 100);
        icon.setRadius(42f * icon_size / 180);
        // Fixed ids (600–603) let later RelativeLayout rules such as END_OF, BELOW and ABOVE refer
        // to these views.
        icon.setId(600);
        LayoutParams lp0 = new LayoutParams(icon_size, icon_size);
        lp0.setMargins(mgrPencil, mgrPencil, mgrPencil * 3 / 4, w * 3 / 100);


        previewLayer.addView(icon, lp0);

        iconView = new ImageView(context);
        iconView.setId(599);
        iconView.setImageResource(R.drawable.ios_icon_app_launcher);
        icon.addView(iconView, -1, -1);

        titleView = new ios_TextM(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setText(R.string.app_name);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.5f * w / 100);

        // Matching parent height while aligned to the icon's top and bottom keeps the title as
        // tall as the icon, so it is vertically centred beside it.
        LayoutParams lp1 = new LayoutParams(-2, -1);
        lp1.addRule(END_OF, icon.getId());
        lp1.addRule(ALIGN_TOP, icon.getId());
        lp1.addRule(ALIGN_BOTTOM, icon.getId());

        previewLayer.addView(titleView, lp1);

        ImageView close = new ImageView(context);
        close.setOnClickListener(v -> onCloseClicked(v));
        close.setBackgroundResource(R.drawable.ios_bg_im_close);
        close.setImageResource(R.drawable.ios_ic_close_widget);
        int im_icon = w * 3 / 50;
        LayoutParams lp2 = RelativeParams.withRule(im_icon, im_icon, ALIGN_PARENT_END);
        lp2.setMargins(0, mgrPencil, mgrPencil, 0);
        previewLayer.addView(close, lp2);

        // bot bar
        editButton = new LinearLayout(context);
        editButton.setId(601);
        editButton.setOrientation(LinearLayout.HORIZONTAL);
        editButton.setOnClickListener(v -> onEditClicked(v));
        editButton.setBackgroundResource(R.drawable.ios_sel_add_widget_org);
        editButton.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(-1, w * 13 / 100);
        // Doubles the bottom margin when the navigation bar is shown, lifting the button clear of
        // it.
        if (SettingsPrefs.isNavigationBarShown(context))
            lp3.setMargins(mgrPencil, w * 3 / 100, mgrPencil, mgrPencil * 2);
        else lp3.setMargins(mgrPencil, w * 3 / 100, mgrPencil, mgrPencil);
        // Pinned to the panel bottom so the recycler view can be placed ABOVE it.
        lp3.addRule(ALIGN_PARENT_BOTTOM);
        previewLayer.addView(editButton, lp3);

        ImageView pencil = new ImageView(context);
        pencil.setImageResource(R.drawable.ios_ic_edit);
        int im_size = (int) (4.4f * w / 100);
        editButton.addView(pencil, im_size, im_size);

        TextView changeText = new ios_TextM(context);
        changeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 4f / 100);
        changeText.setTextColor(-1);
        changeText.setText(R.string.change_widget);
        int ma_ih = (int) (1.6f * w / 100);
        changeText.setPadding(ma_ih, 0, ma_ih, 0);
        editButton.addView(changeText, -2, -2);

        RelativeLayout layoutPreview = new RelativeLayout(context);
        layoutPreview.setId(602);

        // Fixed-height container of half the screen width; `showPreview` later centres the card
        // inside it at a size that depends on the widget.
        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(-1, w / 2);
        lp4.addRule(BELOW, icon.getId());
        previewLayer.addView(layoutPreview, lp4);

        previewCard = new CardView(context);
        previewCard.setCardBackgroundColor(0xffffffff);
        previewCard.setRadius(w / 21.6f);
        previewCard.setCardElevation(w / 17f);
        layoutPreview.addView(previewCard, -2, -2);

        previewImage = new ImageView(context);
        previewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        previewCard.addView(previewImage, -1, -1);

        int m = w / 50;
        tabBar = new SegmentedTabLayout(context);
        tabBar.setId(603);
        tabBar.setBackground(LauncherUtils.roundedDrawable(Color.parseColor("#eeeeee"), w / 4f));
        RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(-1, w * 11 / 100);
        lp5.addRule(BELOW, layoutPreview.getId());
        lp5.setMargins(m, 0, m, m);
        previewLayer.addView(tabBar, lp5);

        recyclerView = new RecyclerView(context);
        // Fills the space between the tab bar and the edit button, because of the BELOW and ABOVE
        // rules.
        RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams(-1, -1);
        lp6.addRule(BELOW, tabBar.getId());
        lp6.addRule(ABOVE, editButton.getId());
        previewLayer.addView(recyclerView, lp6);
    }

    public void onCloseClicked(View v) {
        hide();
    }

    /**
     * The edit button closes the editor through `dismiss`, which may also refresh the widget
     * container.
     */
    public void onEditClicked(View v) {
        dismiss();
    }

    /**
     * A `what` of 299 always counts as an avatar pick, whatever tab is selected. Otherwise the
     * current tab decides the handler, and only the avatar tab also updates the adapter's
     * highlighted item.
     */
    public void onItemPicked(String item, int what) {
        if (what == 299) {
            onAvatarPicked(item);
            return;
        }
        if (tabId == R.string.bg_color) {
            onBgColorPicked(0, new ios_ItemBg(null, item));
        } else if (tabId == R.string.avatar) {
            onAvatarPicked(item);
            if (avatarAdapter != null) avatarAdapter.setSelectedItem(item);
        }
    }

    /**
     * Only a null item leads to a save or resize request, tagged 301 with the widget's size; the
     * colour value `c` is not read.
     */
    public void onBgColorPicked(int c, ios_ItemBg item) {
        if (item == null)
            saveOrRequestPermission(301, widgetItem.getSizeView());
    }

    public void onFontPicked(String item) {

    }

    /**
     * Like the colour handler, only a null item triggers a request, here tagged 302.
     */
    public void onAvatarPicked(String item) {
        if (item == null)
            saveOrRequestPermission(302, widgetItem.getSizeView());
    }

    /**
     * Must run before any show or hide call, since those methods dereference all three references
     * without null checks.
     */
    public void bind(HomeLayout pager, BlurredWallpaperView dimView, WidgetCallback ac) {
        this.homePager = pager;
        this.dimView = dimView;
        this.actions = ac;
    }

    /**
     * Sizes the square preview from the widget's size code. For w = 1080, code 8 gives 817 px,
     * code 16 gives 486 px and any other code gives 378 px. `widgetItem` must already be set.
     */
    public final void showPreview() {
        int w = this.getResources().getDisplayMetrics().widthPixels;
        float newWidth;
        if (widgetItem.getSizeView() == 8) newWidth = w * 7.57f / 10;
        else if (widgetItem.getSizeView() == 16) newWidth = w * 4.5f / 10;
        else newWidth = w * 3.5f / 10;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) newWidth, (int) newWidth);
        lp.addRule(CENTER_IN_PARENT);
        previewCard.setLayoutParams(lp);

        // Starts the panel one full home-layout height down so the animation slides it up into
        // view.
        previewLayer.setTranslationY(homePager.getHeight());
        previewLayer.animate()
                .translationY(0)
                .setDuration(400)
                .setInterpolator(new DecelerateInterpolator(1.3f)).start();

        // The backdrop is dimmed only when the home layout is not on page 0; `hide` and `onHidden`
        // check the same condition, so the dim view is faded and hidden on the same pages where it
        // was shown.
        if (homePager.getPageShow() != 0) {
            if (dimView.getVisibility() == View.GONE) dimView.setVisibility(VISIBLE);
            dimView.setAlpha(0);
            dimView.animate()
                    .alpha(1)
                    .setDuration(400).start();
        }

    }

    /**
     * Slides the panel down by the home layout's height and also resets any scale. Detaching and
     * the callback wait for the animation's end action.
     */
    public void hide() {
        if (homePager.getPageShow() != 0) {
            dimView.animate().alpha(0).setDuration(400).start();
        }

        previewLayer.animate()
                .scaleX(1)
                .scaleY(1)
                .translationY(homePager.getHeight())
                .setDuration(400)
                .setInterpolator(new DecelerateInterpolator(1.3f))
                .withEndAction(this::onHidden).start();
    }

    /**
     * Removes the editor only if it is still a child, so a repeated hide does not fail, then tells
     * the callback the editor is gone.
     */
    public void onHidden() {
        if (homePager.getRlAll().indexOfChild(this) != -1)
            homePager.getRlAll().removeView(this);
        actions.onReady();
        if (homePager.getPageShow() != 0) dimView.setVisibility(GONE);
    }

    /**
     * The container is refreshed only when the editor was opened with a plain widget item, meaning
     * `widgetInfo` is null, rather than from a card through `setAppInfo`.
     */
    public void dismiss() {
        hide();
        if (widgetInfo == null) homePager.refreshWidgetContainer();
    }

    public void setItem(ios_ItemWidgetIos item) {
        this.widgetItem = item;
        showPreview();

    }

    /**
     * Keeps the card for later and takes its widget from `getApps()`. The cast requires that the
     * card actually holds a widget item.
     */
    public void setAppInfo(ItemCardView item) {
        this.widgetInfo = item;
        this.widgetItem = (ios_ItemWidgetIos) item.getApps();
        showPreview();
    }

    public void setTextToTab(int[] texts) {
        this.tabBar.setTabs(texts, this);
    }

    /**
     * Reselecting the current tab does nothing.
     */
    @Override
    public void onTabSelected(int text) {
        if (tabId == text) return;
        tabId = text;
        // Both colour branches share one adapter, so its boolean argument comes from whichever
        // colour tab is visited first. The adapter and layout manager are swapped only when
        // another adapter is installed; the colour set is switched every time.
        if (text == R.string.bg_color) {
            if (this.colorAdapter == null) {
                this.colorAdapter = new ColorAdapter(getContext(),
                        false, this::onBgColorPicked);
            }
            if (recyclerView.getAdapter() != colorAdapter) {
                recyclerView.setAdapter(colorAdapter);
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5, RecyclerView.VERTICAL, false));
            }
            this.colorAdapter.showBackgroundColors();
        } else if (text == R.string.tv_color
                || text == R.string.today
                || text == R.string.other) {
            if (this.colorAdapter == null) {
                this.colorAdapter = new ColorAdapter(getContext(),
                        true, this::onBgColorPicked);
            }
            if (recyclerView.getAdapter() != colorAdapter) {
                recyclerView.setAdapter(colorAdapter);
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5, RecyclerView.VERTICAL, false));
            }
            this.colorAdapter.showTextColors();


        } else if (text == R.string.font || text == R.string.font_2) {
            if (fontAdapter == null) {
                fontAdapter = new FontAdapter(getContext(), "AG", this::onFontPicked);
            }
            recyclerView.setAdapter(fontAdapter);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
        } else if (text == R.string.avatar) {
            if (this.avatarAdapter == null)
                avatarAdapter = new AvatarAdapter(getContext(),this::onAvatarPicked);
            recyclerView.setAdapter(avatarAdapter);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5, RecyclerView.VERTICAL, false));
        }
    }


    /**
     * On Android 10 and later the resize request goes straight to the callback. Earlier versions
     * first ask for WRITE_EXTERNAL_STORAGE through Dexter, which needs the context to be an
     * Activity. Only a grant forwards the request; a denial shows a toast.
     */
    public void saveOrRequestPermission(int SIZE_INCLUDE_WALLPAPER, int size) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            actions.onResize(SIZE_INCLUDE_WALLPAPER, size);
        } else
            Dexter.withActivity((Activity) getContext())
                    .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted(PermissionGrantedResponse response) {
                            actions.onResize(SIZE_INCLUDE_WALLPAPER, size);
                        }

                        @Override
                        public void onPermissionDenied(PermissionDeniedResponse response) {
                            Toast.makeText(getContext(), R.string.permission_denied, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                            // Continues straight to the system dialog without showing a rationale
                            // first.
                            token.continuePermissionRequest();
                        }
                    }).check();
    }
}
