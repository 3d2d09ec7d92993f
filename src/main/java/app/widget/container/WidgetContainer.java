/*
 * A full-screen overlay that previews a widget and lets the user add it. It combines a dim layer
 * with a bottom panel that holds the app icon and name, a close button, three swipeable preview
 * cards, page dots, a title and subtitle, a settings button and an add button. open attaches the
 * overlay to the launcher root, slides the panel up, fades the dim layer in, and then restarts the
 * card tilt. Left and right swipes change pageIndex, and showPage moves the cards, updates the
 * dots and text, and sets the span of widgetItem. Subclasses fill the cards through getCard and
 * must assign widgetItem, which add and settings hand to the host.
 */
package app.widget.container;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import androidx.cardview.widget.CardView;

import app.launcher.widget.ItemLabelView;
import app.launcher.widget.PageIndicator;

import com.applovin.impl.adview.RelativeParams;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextB;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemWidgetIos;

import app.prefs.LauncherUtils;
import app.prefs.SettingsPrefs;
import app.home.HomeLayout;
import app.home.SwipeTouchListener;
import widgetcontrol.WidgetController;

@SuppressLint("WrongConstant")
public class WidgetContainer extends RelativeLayout {
    /**
     * Sits behind the panel. It starts fully transparent, fades in during open and fades out
     * during hide.
     */
    public final View dimView;
    public final PageIndicator pageDots;
    public final ios_TextM appNameView;
    public final ios_TextB titleView;
    public final ItemLabelView subtitleView;
    public final ImageView settingsButton;
    public final LinearLayout addButton;
    /**
     * Left null here. A subclass must assign it before showPage runs, because showPage sets its
     * span.
     */
    public ios_ItemWidgetIos widgetItem;

    public final ImageView appIcon;
    public final RelativeLayout panel;
    /**
     * host, anchorView and launcherHost are only set by open. addWidget, hide, removeFromParent
     * and openSettings dereference them, so open must run first.
     */
    public WidgetController host;
    public View anchorView;
    /**
     * The current page, from 0 to 2. The swipe handlers keep it inside that range.
     */
    public int pageIndex;
    public boolean autoExpand;
    public HomeLayout launcherHost;
    /**
     * Arrays of string resource ids. An array with one entry gives every page the same text;
     * otherwise pageIndex indexes into it, so it needs an entry for each page.
     */
    public int[] titleIds;
    public int[] contentIds;
    /**
     * Set only by enableLargeLayout. It changes the card sizes and the span rules in showPage.
     */
    public boolean largeMode = false;
    /**
     * Not final, because enableLargeLayout replaces all three cards.
     */
    public PageCard leftCard;
    public PageCard middleCard;
    public PageCard rightCard;

    /**
     * A hook for subclasses to redraw their card contents. It does nothing here.
     */
    public void refreshWidgets() {
    }

    public WidgetContainer(Context context) {
        super(context);

        dimView = new View(context);

        dimView.setBackgroundColor(Color.parseColor("#20000000"));
        dimView.setAlpha(0f);
        addView(dimView, MATCH_PARENT, MATCH_PARENT);

        // Every horizontal gesture is ignored while the middle card is GONE, so hiding that card
        // turns paging off.
        setOnTouchListener(new SwipeTouchListener(context, new SwipeTouchListener.SwipeCallbacks() {
            @Override
            public void onClick() {
            }

            @Override
            public void onHorizontalScroll(float dx) {
                if (getMiddleCard(WidgetContainer.this).getCard().getVisibility() != GONE) {
                    getLeftCard(WidgetContainer.this).dragTo(dx);
                    getMiddleCard(WidgetContainer.this).dragTo(dx);
                    getRightCard(WidgetContainer.this).dragTo(dx);
                }
            }

            @Override
            public void onSwipeLeft() {
                if (getMiddleCard(WidgetContainer.this).getCard().getVisibility() != GONE) {
                    // On the last page, pageIndex stays at 2. showPage still runs, so the dragged
                    // cards snap back to their resting places.
                    boolean next = pageIndex < 2;
                    if (pageIndex < 2) {
                        pageIndex++;
                    }
                    showPage(next);
                }
            }

            @Override
            public void onSwipeRight() {
                if (getMiddleCard(WidgetContainer.this).getCard().getVisibility() != GONE) {
                    // Mirrors the left swipe: at page 0 the index stays put and the cards only
                    // snap back.
                    boolean previous = pageIndex > 0;
                    if (pageIndex > 0) {
                        pageIndex--;
                    }
                    showPage(previous);
                }
            }

            @Override
            public void onSwipeUp() {
            }

            @Override
            public void onRelease() {
                // Releasing a drag without a swipe takes the same path as a cancel, which returns
                // the panel and the cards to rest.
                onCancel();
            }

            @Override
            public void onVerticalScroll(float dy) {
                // Only a downward drag moves the panel, so it can never be pulled above its
                // resting position.
                if (dy >= 0) {
                    panel.setTranslationY(dy);
                }
            }

            @Override
            public void onSwipeDown() {
                // Closes the sheet the same way the close button does.
                hide(false);
            }

            @Override
            public void onLongPress() {
            }

            @Override
            public void onCancel() {
                panel
                        .animate()
                        .translationY(0)
                        .setDuration(300)
                        .setInterpolator(new DecelerateInterpolator(1.3f))
                        .start();
                // Re-snapping through showPage removes any leftover dragTo offset.
                if (getMiddleCard(WidgetContainer.this).getCard().getVisibility() != GONE) {
                    showPage(false);
                }
            }
        }));
        // Every size below is a fraction of the screen width. On a 1080 px screen the corner
        // radius is 226 px and the panel's top margin is 280 px.
        final int width = getResources().getDisplayMetrics().widthPixels;

        panel = new RelativeLayout(context);
        int radius = width * 21 / 100;

        panel.setBackground(LauncherUtils.topRoundedDrawable(Color.parseColor("#ffffff"), radius));
        LayoutParams panelParams = new LayoutParams(MATCH_PARENT, MATCH_PARENT);
        // The top margin leaves a strip above the panel where the dimmed screen underneath stays
        // visible.
        panelParams.setMargins(0, width * 26 / 100, 0, 0);
        addView(panel, panelParams);

        View bgClose = new View(context);
        bgClose.setBackgroundResource(R.drawable.ios_bg_view_close);
        LayoutParams paramsIcon = new LayoutParams((int) (9.6f * width / 100), (int) (1.3f * width / 100));
        paramsIcon.addRule(CENTER_HORIZONTAL);
        paramsIcon.setMargins(0, (int) (2.4f * width / 100), 0, 0);
        panel.addView(bgClose, paramsIcon);

        int padding = (int) (5.6f * width / 100);
        // Despite its name, this value is used as the side length of the icon card: 8% of the
        // width, so 86 px on a 1080 px screen.
        int elevation = (width * 2 / 25);

        CardView cvAppIcon = new CardView(context);
        cvAppIcon.setCardElevation(1.5f * width / 100);
        cvAppIcon.setRadius(42f * elevation / 180);
        // The icon card and the image inside it share id 600. Layout rules in the panel that refer
        // to 600, such as titleView's BELOW, resolve to the icon card, because the card is the
        // panel's direct child.
        cvAppIcon.setId(600);
        LayoutParams paramsAppIcon = new LayoutParams(elevation, elevation);
        paramsAppIcon.setMargins(padding, padding, padding * 3 / 4, 0);
        panel.addView(cvAppIcon, paramsAppIcon);

        appIcon = new ImageView(context);
        appIcon.setId(600);
        appIcon.setImageResource(R.drawable.ios_icon_app_launcher);
        cvAppIcon.addView(appIcon, MATCH_PARENT, MATCH_PARENT);

        appNameView = new ios_TextM(context);
        appNameView.setTextColor(Color.BLACK);
        appNameView.setGravity(Gravity.CENTER_VERTICAL);
        appNameView.setText(R.string.app_name);
        appNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.5f * width / 100);
        LayoutParams paramAppName = new LayoutParams(LayoutParams.WRAP_CONTENT, MATCH_PARENT);
        paramAppName.addRule(RelativeLayout.END_OF, cvAppIcon.getId());
        paramAppName.addRule(RelativeLayout.ALIGN_TOP, cvAppIcon.getId());
        paramAppName.addRule(RelativeLayout.ALIGN_BOTTOM, cvAppIcon.getId());
        panel.addView(appNameView, paramAppName);

        ImageView imCloseWidget = new ImageView(context);
        imCloseWidget.setOnClickListener(this::onCloseClicked);
        imCloseWidget.setBackgroundResource(R.drawable.ios_bg_im_close);
        imCloseWidget.setImageResource(R.drawable.ios_ic_close_widget);
        // c is 6% of the width. It sets the close button's size and the dots' height, and after
        // the reassignment below (the same value) it also sets the dots' bottom margin and the
        // title's margins.
        int c = width * 3 / 50;
        LayoutParams paramsCloseWidget = RelativeParams.withRule(c, c, ALIGN_PARENT_END);
        paramsCloseWidget.setMargins(0, padding, padding, 0);
        panel.addView(imCloseWidget, paramsCloseWidget);

        addButton = new LinearLayout(context);
        addButton.setId(601);
        addButton.setOrientation(LinearLayout.HORIZONTAL);
        addButton.setOnClickListener(this::onAddClicked);
        addButton.setBackgroundResource(R.drawable.ios_sel_add_widget_org);
        addButton.setGravity(Gravity.CENTER);
        LayoutParams paramAddWidgetButton = new LayoutParams(MATCH_PARENT, (width * 13) / 100);
        boolean navigationBarShown = SettingsPrefs.isNavigationBarShown(context);
        // When the navigation bar is shown, the bottom margin is doubled so the button clears the
        // bar.
        if (navigationBarShown) {
            paramAddWidgetButton.setMargins(padding, 0, padding, padding * 2);
        } else {
            paramAddWidgetButton.setMargins(padding, 0, padding, padding);
        }
        paramAddWidgetButton.addRule(ALIGN_PARENT_BOTTOM);
        panel.addView(addButton, paramAddWidgetButton);

        ImageView imAdd = new ImageView(context);
        imAdd.setImageResource(R.drawable.ios_ic_add_widget);
        int max = (int) (4.4f * width / 100);
        addButton.addView(imAdd, max, max);

        TextView tvAdd = new ios_TextM(context);
        tvAdd.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.0f * width / 100);
        tvAdd.setTextColor(Color.WHITE);
        tvAdd.setText(R.string.add_widget);
        int paddingTextAdd = (int) (1.6f * width / 100);
        tvAdd.setPadding(paddingTextAdd, 0, paddingTextAdd, 0);
        addButton.addView(tvAdd, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        pageDots = new PageIndicator(context);
        pageDots.setId(602);
        pageDots.setDrawables(R.drawable.ios_dot_choose_widget, R.drawable.ios_dot_default_widget);
        // Built with a count of 3, one for each preview card, starting at 0.
        pageDots.buildAllDots(0, 3);
        // A width of -1 is MATCH_PARENT.
        LayoutParams paramPageDots = new RelativeLayout.LayoutParams(-1, c);
        paramPageDots.addRule(RelativeLayout.ABOVE, addButton.getId());
        c = width * 6 / 100;
        paramPageDots.setMargins(0, 0, 0, c);
        panel.addView(pageDots, paramPageDots);

        // Set before the cards are created, because each PageCard computes its starting
        // translation from it.
        pageIndex = 0;
        // Card 0 is a square 42% of the width, card 1 is 78% wide by 36% tall, and card 2 is a
        // square 78% of the width. Each PageCard receives its card's width to compute its own
        // offset.
        int smallWidth = width * 42 / 100;
        int bigWidth = width * 78 / 100;
        leftCard = new PageCard(createCard(context, smallWidth, smallWidth), 0, pageIndex, smallWidth);
        middleCard = new PageCard(createCard(context, bigWidth, width * 36 / 100), 1, pageIndex, bigWidth);
        rightCard = new PageCard(createCard(context, bigWidth, bigWidth), 2, pageIndex, bigWidth);

        titleView = new ios_TextB(context);
        titleView.setId(603);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 5.6f * width / 100);
        LayoutParams paramsTitle = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsTitle.addRule(BELOW, appIcon.getId());
        paramsTitle.addRule(CENTER_HORIZONTAL);
        paramsTitle.setMargins(c, c, c, 0);
        panel.addView(titleView, paramsTitle);

        subtitleView = new ItemLabelView(context);
        subtitleView.setGravity(Gravity.CENTER_HORIZONTAL);
        subtitleView.setTextColor(Color.parseColor("#b4b1ab"));
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.0f * width / 100);
        LayoutParams paramsContent = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsContent.addRule(BELOW, titleView.getId());
        paramsContent.addRule(CENTER_HORIZONTAL);
        int paddingContent = width / 9;
        paramsContent.setMargins(paddingContent, width / 200, paddingContent, 0);
        panel.addView(subtitleView, paramsContent);

        int settingPaddingSize = (int) (4.6f * width / 100);
        settingsButton = new ImageView(context);
        settingsButton.setPadding(settingPaddingSize, settingPaddingSize, settingPaddingSize, settingPaddingSize);
        settingsButton.setImageResource(R.drawable.ios_ic_setting);
        settingsButton.setOnClickListener(this::onSettingsClicked);
        int settingBtnSize = width * 17 / 100;
        LayoutParams params = RelativeParams.withRule(settingBtnSize, settingBtnSize, ALIGN_PARENT_END);
        params.addRule(ABOVE, addButton.getId());
        panel.addView(settingsButton, params);

        // With the theme off, the white panel background set earlier is replaced with a dark one
        // and the text turns white.
        boolean enableTheme = SettingsPrefs.isLauncherThemeEnabled(getContext());
        if (!enableTheme) {
            panel.setBackground(LauncherUtils.topRoundedDrawable(Color.parseColor("#222222"), radius));
            appNameView.setTextColor(Color.WHITE);
            titleView.setTextColor(Color.WHITE);
            pageDots.setDrawables(R.drawable.ios_dot_choose, R.drawable.ios_dot_default_widget);
        }
    }

    /**
     * The touch callbacks use these getters. They read the current fields, so they still see the
     * cards that enableLargeLayout swaps in.
     */
    public static PageCard getMiddleCard(WidgetContainer container) {
        return container.middleCard;
    }

    public static PageCard getLeftCard(WidgetContainer container) {
        return container.leftCard;
    }

    public static PageCard getRightCard(WidgetContainer container) {
        return container.rightCard;
    }

    /**
     * Moves all three cards to pageIndex over 300 ms, selects the matching dot and refreshes the
     * text. It then sets the span of the item that would be added. In the default layout the spans
     * are 2x2, 4x2 and 4x4; in the large layout they are 2x2, 2x2 and 4x2. The argument is not
     * read.
     */
    public void showPage(boolean anim) {
        leftCard.moveToPage(pageIndex);
        middleCard.moveToPage(pageIndex);
        rightCard.moveToPage(pageIndex);

        pageDots.setPageShowFolder(pageIndex);
        refreshText();

        // Span of the widget that gets added for the current page
        if (!largeMode) {
            if (pageIndex == 0) {
                widgetItem.setSpanX(2);
                widgetItem.setSpanY(2);
            } else if (pageIndex == 1) {
                widgetItem.setSpanX(4);
                widgetItem.setSpanY(2);
            } else {
                widgetItem.setSpanX(4);
                widgetItem.setSpanY(4);
            }
        } else {
            if (pageIndex < 2) {
                widgetItem.setSpanX(2);
            } else {
                widgetItem.setSpanX(4);
            }
            widgetItem.setSpanY(2);
        }
    }

    public void onAddClicked(View v) {
        addWidget();
    }

    public void onSettingsClicked(View v) {
        openSettings();
    }

    public void addWidget() {
        // Passes the item with the span that the current page set, so the page shown decides the
        // size that gets added.
        host.addWidget(widgetItem);
    }

    /**
     * Centres the card in the panel, so panel must already exist. The corner radius is width * 5 /
     * 90 (60 px at 1080) and the elevation is one fifth of the height. The pivot is the card's
     * centre, so the PageCard tilt rotates it about its middle.
     */
    public final CardView createCard(Context context, int w, int h) {
        CardView card = new CardView(context);
        card.setCardBackgroundColor(Color.WHITE);
        int width = getResources().getDisplayMetrics().widthPixels;
        card.setRadius(width * 5f / 90);
        card.setCardElevation((float) h / 5);
        LayoutParams paramsCard = new LayoutParams(w, h);
        paramsCard.addRule(RelativeLayout.CENTER_IN_PARENT);
        panel.addView(card, paramsCard);
        card.setPivotX((float) w / 2);
        card.setPivotY((float) h / 2);
        return card;
    }

    public CardView getCard(int page) {
        // Any page other than 0 or 1, including a negative one, returns the right card.
        if (page == 0) {
            return leftCard.getCard();
        } else if (page == 1) {
            return middleCard.getCard();
        } else {
            return rightCard.getCard();
        }
    }

    public void onCloseClicked(View v) {
        hide(false);
    }

    /**
     * Stops the tilt, fades the dim layer out, slides the panel down by its own height over 380
     * ms, and then detaches the overlay. The anchor view is restored only when anim is false, and
     * both callers here pass false.
     */
    public void hide(boolean anim) {
        leftCard.stopAnimation();
        middleCard.stopAnimation();
        rightCard.stopAnimation();
        if (!anim) {
            anchorView
                    .animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .translationY(0)
                    .setDuration(380)
                    .start();
        }
        dimView
                .animate()
                .alpha(0)
                .setDuration(380)
                .start();
        panel
                .animate()
                .translationY(panel.getHeight())
                .setDuration(380)
                .setInterpolator(new DecelerateInterpolator(1.3f))
                .withEndAction(this::removeFromParent)
                .start();
    }

    public void removeFromParent() {
        // The check lets a repeated hide finish without error when the view has already been
        // detached.
        if (launcherHost.getRlAll().indexOfChild(this) != -1) {
            launcherHost.getRlAll().removeView(this);
        }
    }

    public void showFolder() {
        // Jumps to page 1, the middle card.
        pageIndex = 1;
        showPage(true);
    }

    /**
     * Runs when the dim fade-in ends. It restarts the tilt that an earlier hide cancelled, then
     * opens on page 1 if autoExpand was requested.
     */
    public void onOpenEnd() {
        leftCard.startAnimation();
        middleCard.startAnimation();
        rightCard.startAnimation();
        if (autoExpand) {
            showFolder();
        }
    }

    public void openSettings() {
        launcherHost.editWidget(null, widgetItem);
    }

    public void setTitle(String name, int drawable) {
        appNameView.setText(name);
        // The drawable replaces the add button's background, not the app icon.
        addButton.setBackgroundResource(drawable);
    }

    public final void refreshText() {
        if (titleIds != null) {
            if (titleIds.length == 1) {
                titleView.setText(titleIds[0]);
            } else {
                // Uses pageIndex directly, so any array longer than one entry must cover every
                // page the user can reach.
                titleView.setText(titleIds[pageIndex]);
            }
        }

        if (contentIds != null) {
            if (contentIds.length == 1) {
                subtitleView.setText(contentIds[0]);
            } else {
                subtitleView.setText(contentIds[pageIndex]);
            }
        }
    }

    public void setTextIds(int[] titleIds, int[] contentIds) {
        this.titleIds = titleIds;
        this.contentIds = contentIds;
        // Visibility depends only on titleIds. If contentIds is null but titleIds is not, the
        // subtitle stays visible with its previous text.
        if (titleIds != null) {
            titleView.setVisibility(VISIBLE);
            subtitleView.setVisibility(VISIBLE);
            refreshText();
        } else {
            titleView.setVisibility(GONE);
            subtitleView.setVisibility(GONE);
        }
    }

    // Two small cards followed by one wide card
    public void enableLargeLayout() {
        // Must run before a subclass puts content into the cards through getCard, because the
        // cards are replaced here. The new cards start at page 0, but the pageIndex field is not
        // reset.
        largeMode = true;
        panel.removeView(leftCard.getCard());
        panel.removeView(middleCard.getCard());
        panel.removeView(rightCard.getCard());

        int width = getResources().getDisplayMetrics().widthPixels;
        int smallWidth = width * 42 / 100;
        int bigWidth = width * 78 / 100;

        leftCard = new PageCard(createCard(getContext(), smallWidth, smallWidth), 0, 0, smallWidth);
        middleCard = new PageCard(createCard(getContext(), smallWidth, smallWidth), 1, 0, smallWidth);
        rightCard = new PageCard(createCard(getContext(), bigWidth, width * 36 / 100), 2, 0, bigWidth);
    }

    /**
     * Records the callers and adds the overlay to the launcher root once, so repeated opens never
     * add a duplicate. It then animates the anchor, the panel and the dim layer together over 300
     * ms.
     */
    public void open(HomeLayout launcherHost, View anchorView, boolean autoExpand, WidgetController host) {
        this.autoExpand = autoExpand;
        this.host = host;
        this.launcherHost = launcherHost;
        this.anchorView = anchorView;

        if (launcherHost.getRlAll().indexOfChild(this) == -1) {
            launcherHost.getRlAll().addView(this, MATCH_PARENT, MATCH_PARENT);
        }

        anchorView
                .animate()
                .scaleX(0.9f)
                .scaleY(0.9f)
                .translationY(-getResources().getDisplayMetrics().widthPixels / 25)
                .setDuration(300)
                .start();

        // The panel starts lower by the anchor view's height, not its own, and then slides up to
        // rest.
        panel.setTranslationY(anchorView.getHeight());
        panel
                .animate()
                .translationY(0)
                .setDuration(300)
                .setInterpolator(new DecelerateInterpolator(1.3f))
                .start();

        // onOpenEnd is chained to this fade, so the tilt and the auto-expand start only after the
        // opening finishes.
        dimView.animate().alpha(1).setDuration(300).withEndAction(this::onOpenEnd).start();
    }
}
