/*
 * Builds a fixed list of five widget categories (color, icon, label and type number) and shows
 * each one in a WidgetCategoryView inside a RecyclerView. The first and last positions get their
 * own view types, so their holders align the icon at the start or the end; middle rows use the
 * plain holder. A tap goes through CategoryHolderClickListener to the holder. The holder reads the
 * category at its current layout position and passes that category's type number to the
 * CategoryPickListener given to the constructor.
 */
package app.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.theme_setting.item.ios_ItemCategory;

import java.util.ArrayList;

import app.picker2.WidgetCategoryView;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder> {
    public final CategoryPickListener listener;
    public final ArrayList<ios_ItemCategory> categories;

    public CategoryAdapter(CategoryPickListener listener) {
        this.listener = listener;
        categories = new ArrayList<>();
        // List order sets each row's position and view type. The last argument is the number
        // reported on a tap, and it differs from the position: for example, emoji sits at position
        // 0 but reports 4.
        categories.add(new ios_ItemCategory(Color.parseColor("#f2e489"), R.drawable.ios_ic_category_emoji, R.string.emoji, 4));
        categories.add(new ios_ItemCategory(Color.parseColor("#5494e8"), R.drawable.ios_ic_category_weather, R.string.weather, 2));
        categories.add(new ios_ItemCategory(Color.parseColor("#64CAAA"), R.drawable.ios_ic_category_photo, R.string.gallery, 1));
        categories.add(new ios_ItemCategory(Color.parseColor("#93cb73"), R.drawable.ios_ic_category_color, R.string.color, 3));
        categories.add(new ios_ItemCategory(Color.parseColor("#c2a2e6"), R.drawable.ios_ic_category_shuffle, R.string.photo_shuffle, 5));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public int getItemViewType(int index) {
        // Position 0 maps to type 0, the last position to type 2 and every other position to type
        // 1. With these five entries, positions 1 to 3 are type 1. A one-entry list returns 0 here
        // before the last-item test, so it would get the start-aligned holder.
        if (index == 0) {
            return 0;
        }
        return index == categories.size() - 1 ? 2 : 1;
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int index) {
        holder.view.setCategory(categories.get(index));
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The type numbers must match getItemViewType: 0 gives the start-aligned icon, 2 the
        // end-aligned icon and any other value the default layout.
        if (viewType == 0) {
            return new EmojiCategoryHolder(new WidgetCategoryView(parent.getContext()));
        }
        if (viewType == 2) {
            return new HeaderCategoryHolder(new WidgetCategoryView(parent.getContext()));
        }
        return new CategoryHolder(new WidgetCategoryView(parent.getContext()));
    }

    public class HeaderCategoryHolder extends CategoryHolder {

        public HeaderCategoryHolder(WidgetCategoryView view) {
            super(view);
            view.alignIconEnd();
        }
    }

    public class EmojiCategoryHolder extends CategoryHolder {

        public EmojiCategoryHolder(WidgetCategoryView view) {
            super(view);
            view.alignIconStart();
        }
    }

    public class CategoryHolder extends RecyclerView.ViewHolder {
        public WidgetCategoryView view;

        public CategoryHolder(WidgetCategoryView categoryView) {
            super(categoryView);
            view = categoryView;
            categoryView.setOnClickListener(new CategoryHolderClickListener(this));
        }

        public void onCategoryClicked(View view) {
            // The position is read at click time rather than stored when the holder is built, so a
            // recycled holder reports the category it shows now.
            listener.onCategoryPicked(categories.get(getLayoutPosition()).getType());
        }
    }

    public interface CategoryPickListener {
        void onCategoryPicked(int category);
    }
}
