/*
 * Serves a fixed set of seven emoji category pages, each laid out as a vertical grid seven columns
 * wide. Each page holder owns one list and one EmojiAdapter built on that list, and every inner
 * adapter shares the outer listener. Binding a page refills that list in place from the chosen
 * category array and refreshes the inner adapter, so a recycled page keeps its grid and adapter.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.emoji.AnimalEmoji;
import app.emoji.Emoji;
import app.emoji.FirstPageEmoji;
import app.emoji.FoodEmoji;
import app.emoji.FourthPageEmoji;
import app.emoji.LastPageEmoji;
import app.emoji.ObjectEmoji;
import app.emoji.TransportEmoji;
import ios.laucherforandroid.ioslauncherforandroid.R;

import java.util.ArrayList;
import java.util.Arrays;

public class CategoryPagerAdapter extends RecyclerView.Adapter<CategoryPagerAdapter.CategoryPageViewHolder> {

    public final EmojiAdapter.OnEmojiSelectListener listener;

    public CategoryPagerAdapter(EmojiAdapter.OnEmojiSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(CategoryPageViewHolder holder, int i) {
        if (i == 0) {
            holder.bindItems(FirstPageEmoji.firstPageEmojis);
        } else if (i == 1) {
            holder.bindItems(AnimalEmoji.animalEmojis);
        } else if (i == 2) {
            holder.bindItems(FoodEmoji.foodEmojis);
        } else if (i == 3) {
            holder.bindItems(FourthPageEmoji.fourthPageEmojis);
        } else if (i == 4) {
            holder.bindItems(TransportEmoji.transportEmojis);
        } else if (i != 5) {
            holder.bindItems(LastPageEmoji.lastPageEmojis);
        } else {
            holder.bindItems(ObjectEmoji.objectEmojis);
        }
    }

    @Override
    public CategoryPageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryPageViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ios_layout_page, parent, false));
    }

    @Override
    public int getItemCount() {
        // Seven pages, indices 0 to 6, which is every case the branches in onBindViewHolder cover.
        return 7;
    }

    public class CategoryPageViewHolder extends RecyclerView.ViewHolder {
        public final ArrayList<Emoji> items = new ArrayList<>();
        /**
         * The inner adapter is given the same list instance as items, so bindItems must change
         * that list's contents rather than swap in a new list, or the adapter would keep showing
         * the old one.
         */
        public final EmojiAdapter adapter = new EmojiAdapter(items, CategoryPagerAdapter.this.listener);

        public CategoryPageViewHolder(View itemView) {
            super(itemView);
            RecyclerView recyclerView = itemView.findViewById(R.id.rv);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(),
                    7, RecyclerView.VERTICAL, false));
        }

        public void bindItems(Emoji[] emojis) {
            // Clearing first keeps a recycled holder from showing the previous page's emojis ahead
            // of the new ones.
            items.clear();
            items.addAll(Arrays.asList(emojis));
            adapter.notifyDataSetChanged();
        }
    }
}
