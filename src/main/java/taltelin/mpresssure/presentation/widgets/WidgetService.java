/*
 * Hands the list widget a new WidgetListAdapter per request, with the application context and the
 * request intent carrying the widget id.
 */
package taltelin.mpresssure.presentation.widgets;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class WidgetService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return (new WidgetListAdapter(this.getApplicationContext(), intent));
    }
}
