package firstpage;

import app.launcher.icon.AppWidgetItemView;

/**
 * Requests from the widget page to its host: a system widget was picked for editing, or the
 * search bar was tapped.
 */
public interface PageLibraryListener {
    void onItemSelected(AppWidgetItemView item);

    void onSearchStart();
}
