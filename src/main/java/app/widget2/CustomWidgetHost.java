/*
 * AppWidgetHost that builds every hosted widget as a TouchWidgetView, so widget views get its
 * touch interception and listener hooks.
 */
package app.widget2;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

public class CustomWidgetHost extends AppWidgetHost {
    public CustomWidgetHost(Context context, int i) {
        super(context, i);
    }

    @Override
    public AppWidgetHostView onCreateView(Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {
        return new TouchWidgetView(context);
    }
}
