/*
 * Builds the emoji background card: a one-line field showing the setting's emoji string, a
 * backspace button over the field's end, and a tabbed ViewPager2 of emoji categories beneath.
 * Picking an emoji appends it unless six are already stored. Backspace removes one. Both paths
 * call updateWallpaper() and rewrite the field from getStringEmoji(). The backspace button hides
 * once the emoji list is empty and comes back on the next successful pick. TabLayoutMediator links
 * the tabs to the pages and gives each tab an icon through configureTab().
 */
package app.theme.setting;

import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemSetting;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.theme_setting.ios_ActivityEditTheme;

import app.adapter.CategoryPagerAdapter;
import app.adapter.EmojiAdapter;
import app.prefs.LauncherUtils;

public class EmojiSettingPanel extends BlurCardPanel {
    public EmojiSettingPanel(ios_ActivityEditTheme activity, ios_ItemSetting settingItem, RelativeLayout parentView, View rootView) {
        super(activity, settingItem, parentView, rootView, R.string.emoji);

        int minDim = LauncherUtils.getMinScreenDimension(activity);
        int margin = minDim / 30;

        RelativeLayout layout = new RelativeLayout(activity);
        // panelId lets the base card's blur backdrop reach the bottom of this container, emoji
        // pager included.
        layout.setId(panelId);
        layout.setPadding(0, 0, 0, minDim * 16 / 100);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, titleId);
        cardContent.addView(layout, layoutParams);

        TextView tv = new TextView(activity);
        // The backspace button and the emoji pager are anchored to this id.
        tv.setId(8864);
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) minDim * 5.0f / 100);
        tv.setSingleLine();
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setPadding(margin, margin, margin, margin);
        tv.setBackgroundResource(R.drawable.ios_bg_edt);
        Log.d("Emoji_Issue"," text \u2192 " +settingItem.getItemBackground().getStringEmoji());
        tv.setText(settingItem.getItemBackground().getStringEmoji());
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        p.setMargins(minDim / 25, 0, minDim / 25, 0);
        layout.addView(tv, p);

        ImageView backspace = new ImageView(activity);
        backspace.setBackgroundResource(R.drawable.ios_sel_item_emoji);
        backspace.setImageResource(R.drawable.ios_im_backspace);
        // The button is minDim/10 wide and as tall as the field through the ALIGN_TOP and
        // ALIGN_BOTTOM rules. ALIGN_END with a minDim/50 end margin keeps it inside the field's
        // right end.
        p = new RelativeLayout.LayoutParams(minDim / 10, -1);
        p.addRule(RelativeLayout.ALIGN_TOP, tv.getId());
        p.addRule(RelativeLayout.ALIGN_BOTTOM, tv.getId());
        p.addRule(RelativeLayout.ALIGN_END, tv.getId());
        p.setMargins(0, 0, minDim / 50, 0);
        layout.addView(backspace, p);

        //listener
        backspace.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The listener captures tv and backspace so the handler can rewrite the text and
                // hide the button.
                onEmojiBackspace(settingItem, tv, backspace, view);
            }
        });


        // Inflated with a null parent, so its size comes from p, e.g. 1080×648 px when the smaller
        // dimension is 1080.
        View emojiLayout = LayoutInflater.from(activity).inflate(R.layout.ios_layout_emoji, null);

        p = new RelativeLayout.LayoutParams(minDim, minDim * 3 / 5);
        p.addRule(RelativeLayout.BELOW, tv.getId());
        layout.addView(emojiLayout, p);

        //set adapter
        ViewPager2 viewPager2 = (ViewPager2) emojiLayout.findViewById(R.id.vp);
        viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // Each category page reports the chosen emoji as a String, which goes to onEmojiPicked().
        viewPager2.setAdapter(new CategoryPagerAdapter(new EmojiAdapter.OnEmojiSelectListener() {
            @Override
            public void onSelect(String emoji) {
                onEmojiPicked(settingItem,tv,backspace,emoji);
            }
        }));

        TabLayout tabLayout = (TabLayout) emojiLayout.findViewById(R.id.tab_layout);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab has a custom view only after configureTab() has run for it, hence the null
                // checks.
                if (tab.getCustomView() != null) {
                    tab.getCustomView().setBackgroundResource(R.drawable.ios_bg_edt);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null)
                    tab.getCustomView().setBackgroundColor(Color.TRANSPARENT);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // attach() has to follow setAdapter(), because TabLayoutMediator throws when the
        // ViewPager2 has no adapter. It then creates one tab per page and calls configureTab() for
        // each.
        new TabLayoutMediator(tabLayout, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public final void onConfigureTab(TabLayout.Tab tab, int position) {
                configureTab(minDim, tab, position);
            }
        }).attach();
    }

    /**
     * Removes an emoji, redraws and rewrites the field. The button hides only when arrEmoji ends
     * up empty, so with two emojis the first tap keeps it and the second hides it.
     */
    public void onEmojiBackspace(ios_ItemSetting setting, TextView tv, ImageView imageView, View rootView) {
        setting.getItemBackground().removeEmoji();
        activity.updateWallpaper();
        tv.setText(setting.getItemBackground().getStringEmoji());
        if (setting.getItemBackground().arrEmoji.isEmpty())
            imageView.setVisibility(View.GONE);
    }

    public void onEmojiPicked(ios_ItemSetting iis, TextView tv, ImageView imageView, String emoji) {
        // Six stored emojis count as full. With five stored, a pick adds the sixth, and the next
        // pick only shows the toast.
        if (iis.getItemBackground().arrEmoji.size() == 6)
            LauncherUtils.showToast(activity, R.string.full);
        else {
            iis.getItemBackground().addEmoji(emoji);
            this.activity.updateWallpaper();
            tv.setText(iis.getItemBackground().getStringEmoji());
            // Shows the backspace button again in case an earlier deletion hid it.
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Positions 0 to 4 map to people, nature, food, activity and travel, 5 maps to objects, and
     * any other position, such as 6, maps to symbols.
     */
    public void configureTab(int minDim, TabLayout.Tab tab, int position) {
        ImageView im = new ImageView(activity);
        im.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int padding = minDim / 100;
        im.setPadding(padding, padding, padding, padding);
        tab.setCustomView(im);
        if (position == 0)
            im.setImageResource(R.drawable.ios_emoji_people);
        else if (position == 1)
            im.setImageResource(R.drawable.ios_emoji_nature);
        else if (position == 2)
            im.setImageResource(R.drawable.ios_emoji_food);
        else if (position == 3)
            im.setImageResource(R.drawable.ios_emoji_activity);
        else if (position == 4)
            im.setImageResource(R.drawable.ios_emoji_travel);
        else if (position != 5)
            //SYMBOLS
            im.setImageResource(R.drawable.ios_emoji_symbols);
            //OBJECTS
        else
            im.setImageResource(R.drawable.ios_emoji_objects);
    }
}
