/*
 * Builds the guide card at the bottom of the parent, with three text rows and a navigation bar,
 * and reacts to page changes from that bar. The bar reports each page through onPageSelected,
 * which updates the rows and then hides the icon. The end action of that fade-out calls showIcon,
 * which shows the icon again with the page's image. The page is kept in a field that showIcon and
 * the content row's click handler read later. onFinish passes the end of the guide to the supplied
 * callback.
 */
package guide;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import ios.laucherforandroid.ioslauncherforandroid.R;

import callback.GuideCallback;
import app.ads.AdConfig;
import app.prefs.LauncherUtils;

public class GuideController implements PageChangeListener, View.OnClickListener {

    public final ImageView icon;
    public final Activity activity;
    public final GuideTextRow welcomeRow;
    public final GuideTextRow contentRow;
    public final GuideTextRow appNameRow;
    public final GuideCallback callback;
    public RelativeLayout.LayoutParams iconParams;
    public CardView card;
    /**
     * Last page index reported by the navigation bar, starting at 0.
     */
    public int page;

    public GuideController(Activity activity, RelativeLayout parent, ImageView icon, FrameLayout container, GuideCallback callback, RelativeLayout.LayoutParams iconParams) {
        this.page = 0;
        this.icon = icon;
        this.callback = callback;
        this.activity = activity;
        this.iconParams = iconParams;
        // All sizes below scale with the screen width in pixels. At 1080 px the padding is 64, the
        // card radius 67.5 and the elevation about 14.
        int width = parent.getResources().getDisplayMetrics().widthPixels;
        card = new CardView(parent.getContext());
        card.setId(View.generateViewId());
        card.setCardBackgroundColor(Color.WHITE);
        card.setCardElevation(1.3f * width / 100);
        card.setRadius(10 * width / 160f);
        int padding = (int) (6.0f * width / 100);
        RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The negative bottom margin, -96 px for a padding of 64, places the card's lower edge
        // below the parent's bottom edge.
        cardParams.setMargins(padding, padding, padding, -(3 * padding) / 2);
        cardParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        parent.addView(card, cardParams);
        LinearLayout titleContainer = new LinearLayout(parent.getContext());
        titleContainer.setOrientation(LinearLayout.VERTICAL);
        card.addView(titleContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        welcomeRow = new GuideTextRow(parent.getContext());
        // The welcome and app name rows keep the gradient because they are set up with detail on.
        // Only the app name row uses the second font, so only it animates its text changes.
        welcomeRow.setup(false, 5f * width / 100, R.string.welcome_to, true);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rowParams.setMargins(6 * padding / 5, 2 * padding / 3, 6 * padding / 5, 0);
        titleContainer.addView(welcomeRow, rowParams);
        appNameRow = new GuideTextRow(parent.getContext());
        appNameRow.setup(true, 6.0f * width / 100, R.string.app_name, true);
        rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rowParams.setMargins(6 * padding / 5, -padding / 3, 6 * padding / 5, 2 * padding / 3);
        titleContainer.addView(appNameRow, rowParams);
        contentRow = new GuideTextRow(parent.getContext());
        // The content row handles taps through onClick and starts out GONE.
        contentRow.setOnClickListener(this);
        contentRow.setup(false, 3.4f * width / 100, R.string.guild_content, false);
        rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rowParams.setMargins(6 * padding / 5, 0, 6 * padding / 5, (3 * padding) / 2);
        contentRow.setVisibility(View.GONE);
        titleContainer.addView(contentRow, rowParams);
        GuideNavBar navigationBar = new GuideNavBar(parent.getContext(), container);
        navigationBar.setPageChangeResult(this);
        // The bar's height is 12% of the screen width, 129 px at 1080 px.
        LinearLayout.LayoutParams navParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 12 * width / 100);
        navParams.setMargins(6 * padding / 5, 0, 6 * padding / 5, 4 * padding / 2);
        titleContainer.addView(navigationBar, navParams);
    }

    @Override
    public void onFinish() {
        callback.onGuideFinished();
    }

    @Override
    public void onPageSelected(int pageNumber) {
        page = pageNumber;
        // The content row was set up without detail, so update ignores the 1 passed here and picks
        // its text from the page number.
        contentRow.update(pageNumber, 1);
        welcomeRow.update(pageNumber, pageNumber > 0 ? R.string.app_name : R.string.welcome_to);
        // Pages 1 to 4 get their own titles, while page 0 or any other number keeps the app name.
        int name = R.string.app_name;
        if (pageNumber == 1) {
            name = R.string.lock_screen;
        } else if (pageNumber == 2) {
            name = R.string.notification_setting;
        } else if (pageNumber == 3) {
            name = R.string.control_center;
        } else if (pageNumber == 4) {
            name = R.string.set_as_default;
        }
        appNameRow.update(pageNumber, name);
        // hideIcon fades the icon out, and its end action calls showIcon to bring it back with the
        // new page's image.
        hideIcon();
    }

    public void showIcon() {
        // Copied so the runnable uses the page as it was at call time, even if the field changes
        // before the runnable runs.
        int currentPage = page;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only on the last page is the icon anchored above the card; passing 0 on other
                // pages removes that anchor.
                iconParams.addRule(RelativeLayout.ABOVE, currentPage == 4 ? card.getId() : 0);
                int id = R.drawable.ios_im_guild_home;
                switch (currentPage) {
                    case 1:
                        id = R.drawable.ios_im_guild_lock;
                        break;
                    case 2:
                        id = R.drawable.ios_im_guild_notification;
                        break;
                    case 3:
                        id = R.drawable.ios_im_guild_control;
                        break;
                    case 4:
                        id = R.drawable.ios_im_guild_default;
                        break;
                }
                icon.setImageResource(id);
                // Fades back in after an 80 ms delay and undoes the small downward shift made by
                // hideIcon.
                icon.animate()
                        .alpha(1f)
                        .translationY(0)
                        .setDuration(300)
                        .withEndAction(null)
                        .setStartDelay(80)
                        .start();
            }
        });
    }

    public final void hideIcon() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                icon.animate()
                        .alpha(0f)
                        .translationY(icon.getHeight() / 20)
                        .setDuration(300)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                showIcon();
                            }
                        })
                        .start();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Page 0 shows the plain guide text, so the policy link opens only on later pages, where
        // the row shows the underlined policy text.
        if (page > 0) {
            LauncherUtils.openUrl(v.getContext(), new AdConfig(activity).getPolicyUrl());
        }
    }
}
