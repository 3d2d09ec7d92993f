/*
 * Forwards a chooser dialog pick to the picker panel: the chosen provider and the page captured at
 * construction go to addWidget, which opens that provider's preview card.
 */
package app.widget.picker;

import android.appwidget.AppWidgetProviderInfo;

import app.widget.chooser.ChooseWidgetDialog;
import app.widget.container.WidgetPage;

public final class WidgetSelectionHandler implements ChooseWidgetDialog.OnWidgetChosenListener {

    public final WidgetPickerPanel panel;
    public final WidgetPage entry;

    public WidgetSelectionHandler(WidgetPickerPanel panel, WidgetPage entry) {
        this.panel = panel;
        this.entry = entry;
    }

    @Override
    public final void onWidgetChosen(AppWidgetProviderInfo info) {
        panel.addWidget(entry, info);
    }
}
