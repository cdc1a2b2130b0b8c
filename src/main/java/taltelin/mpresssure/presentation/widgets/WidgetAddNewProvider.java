/*
 * Home-screen widget whose only job is a button that opens PressureAddActivity; onUpdate rebuilds
 * the view and click intent for each widget id it is given.
 */
package taltelin.mpresssure.presentation.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import taltelin.mpresssure.R;
import taltelin.mpresssure.presentation.measurement.PressureAddActivity;
import taltelin.mpresssure.presentation.notifications.helpers.NotifHelper;

public class WidgetAddNewProvider extends AppWidgetProvider {

    /**
     * Request code for this widget's PendingIntent; PendingIntents for the same activity are told
     * apart by it, and it differs from WidgetProvider's codes.
     */
    private static final int RC_ADD = 11;

    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                int appWidgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_add_new);
        Intent intent = new Intent(context, PressureAddActivity.class);
        // The activity is launched from the home screen, outside any task of this app, so it needs
        // NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pi = PendingIntent.getActivity(context, RC_ADD, intent, NotifHelper.Companion.getPendingIntentFlags());
        views.setOnClickPendingIntent(R.id.mwidgetAdd, pi);
        // This replaces the whole RemoteViews of this instance, so the click intent has to be set
        // on views before this call.
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onEnabled(Context context) {
    }

    @Override
    public void onDisabled(Context context) {
    }
}
