/*
 * Callback contract through which widget hosting and picking code reports panel display, item
 * selection, system widget binding, icon and size choices, removal, deletion, loading progress,
 * start and refresh.
 */
package app.home;

import android.appwidget.AppWidgetProviderInfo;
import app.launcher.icon.AppWidgetItemView;
import app.widget.picker.WidgetPickerPanel;

public interface WidgetHostListener {

    void showPanel(WidgetPickerPanel picker);
    void onItemSelected(AppWidgetItemView itemView);
    void bindSystemWidget(AppWidgetProviderInfo appWidget);
    void onSetIcon(int sizeIndex);
    void onSizeChanged(int colorIndex, int transparencyIndex);
    void onItemPicked(int widthCells);
    void onRemoved(int pageIndex);
    void onLoadStart();
    void onLoadFinished();
    void onWidgetDeleted(int position);
    void onStart();
    void onRefresh();

}
