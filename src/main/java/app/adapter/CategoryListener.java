/*
 * Callback contract that reports a selected category as one integer index.
 */
package app.adapter;

public interface CategoryListener {
    void onCategorySelected(int index);
}
