/*
 * Forwards a click to the SettingAdapter.SettingHolder it was built with, which reports the item
 * at its position.
 */
package app.adapter;

import android.view.View;

public final class SettingHolderClickListener implements View.OnClickListener {
    public final SettingAdapter.SettingHolder holder;

    public SettingHolderClickListener(SettingAdapter.SettingHolder settingHolder) {
        this.holder = settingHolder;
    }

    @Override
    public final void onClick(View view) {
        this.holder.onItemClicked(view);
    }
}
