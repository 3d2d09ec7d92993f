/*
 * Lists emoji strings in a RecyclerView and passes the text of a chosen emoji to a listener.
 * onCreateViewHolder wraps a new EmojiItemView in each holder, and onBindViewHolder writes the
 * item's text into it. Each cell is sized from the smaller screen dimension. The holder reports a
 * selection by reading the item at its current layout position from the shared items list.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ios.laucherforandroid.ioslauncherforandroid.R;

import java.util.ArrayList;

import app.emoji.Emoji;
import app.prefs.LauncherUtils;

public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder> {

    public interface OnEmojiSelectListener {
        void onSelect(String emoji);
    }

    /**
     * The caller's list is stored as is, so the item count and the text that gets bound always
     * come from whatever that list holds at the time.
     */
    public final ArrayList<Emoji> items;
    public final OnEmojiSelectListener listener;

    public EmojiAdapter(ArrayList<Emoji> items, OnEmojiSelectListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public EmojiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same kind of cell, and each cell is built in code rather than
        // inflated from a layout.
        return new EmojiViewHolder(new EmojiItemView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(EmojiViewHolder holder, int position) {
        holder.emojiView.setTv(items.get(position).getText());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class EmojiViewHolder extends RecyclerView.ViewHolder {
        public final EmojiItemView emojiView;

        public EmojiViewHolder(EmojiItemView emojiView) {
            super(emojiView);
            this.emojiView = emojiView;
            // The click listener is given this holder so that a click can be traced back to the
            // holder's current position.
            emojiView.setOnClickListener(new WeatherClickListener(this));
        }

        public void onEmojiClick(View v) {
            // getLayoutPosition gives the row as it is laid out now, so the text sent is that of
            // the item shown there when the click is handled.
            listener.onSelect(items.get(getLayoutPosition()).getText());
        }
    }

    public class EmojiItemView extends LinearLayout {
        public final TextView textView;

        public EmojiItemView(Context context) {
            super(context);
            setOrientation(LinearLayout.VERTICAL);
            setBackgroundResource(R.drawable.ios_sel_item_emoji);
            int minScreenDimension = LauncherUtils.getMinScreenDimension(context);
            // The cell width is one seventh of the smaller screen side. For 1080 px that is 1080/7
            // = 154, and the height is 154*4/5 = 123 after integer division.
            int itemSize = minScreenDimension / 7;
            textView = new TextView(context);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER);
            // The text size is 7.5% of the smaller side in raw pixels, so 1080 px gives 81 px,
            // whatever the font scale.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (minScreenDimension * 7.5f) / 100f);
            addView(textView, itemSize, (itemSize * 4) / 5);
        }

        public void setTv(String text) {
            textView.setText(text);
        }
    }
}
