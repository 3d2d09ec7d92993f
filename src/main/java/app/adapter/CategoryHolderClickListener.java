/*
 * Forwards a click to the CategoryHolder it was built with, passing the clicked view on to
 * onCategoryClicked.
 */
package app.adapter;

import android.view.View;

public final class CategoryHolderClickListener implements View.OnClickListener {
    public final CategoryAdapter.CategoryHolder holder;

    public CategoryHolderClickListener(CategoryAdapter.CategoryHolder categoryHolder) {
        this.holder = categoryHolder;
    }

    @Override
    public final void onClick(View view) {
        this.holder.onCategoryClicked(view);
    }
}
