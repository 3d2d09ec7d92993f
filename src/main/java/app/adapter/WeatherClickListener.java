/*
 * Forwards a click to EmojiAdapter.EmojiViewHolder.onEmojiClick on the holder given at
 * construction, passing the view along.
 */
package app.adapter;

import android.view.View;

public final class WeatherClickListener implements View.OnClickListener {
    public final EmojiAdapter.EmojiViewHolder holder;

    public WeatherClickListener(EmojiAdapter.EmojiViewHolder emojiViewHolder) {
        this.holder = emojiViewHolder;
    }

    @Override
    public final void onClick(View view) {
        this.holder.onEmojiClick(view);
    }
}
