/*
 * Home-screen widget listing measurements. updateAppWidget builds the layout for one instance:
 * several areas open PressureAddActivity, the list is filled by WidgetService through
 * WidgetListAdapter, row clicks go through a mutable template that receives each row's "pid", and
 * a refresh button broadcasts an update for every instance. After pushing the views it notifies
 * the list so the adapter reloads its data. updateWidget lets an activity trigger the same
 * refresh, which arrives in onUpdate.
 */
package taltelin.mpresssure.presentation.widgets;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import taltelin.mpresssure.R;
import taltelin.mpresssure.data.db.PDBHelper;
import taltelin.mpresssure.presentation.measurement.PressureAddActivity;
import taltelin.mpresssure.presentation.notifications.helpers.NotifHelper;

public class WidgetProvider extends AppWidgetProvider {

    /**
     * Distinct request codes keep the PendingIntents apart; the add and list-click intents target
     * the same activity, so with a shared code they would resolve to one PendingIntent.
     */
    private static final int RC_ADD = 1;
    private static final int RC_LIST_CLICK = 2;
    private static final int RC_UPDATE = 3;

    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews rv =  new RemoteViews(context.getPackageName(), R.layout.widget_list);
        PDBHelper.Companion.update(context);

        Intent intentAdd = new Intent(context, PressureAddActivity.class);
        intentAdd.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent piAdd = PendingIntent.getActivity(
                context, RC_ADD, intentAdd, NotifHelper.Companion.getPendingIntentFlags());

        // Add button, root, title and empty view all open the add screen, so a tap anywhere
        // outside a row starts a new measurement.
        rv.setOnClickPendingIntent(R.id.wAdd, piAdd);
        rv.setOnClickPendingIntent(R.id.wRoot, piAdd);
        rv.setOnClickPendingIntent(R.id.wTitle, piAdd);
        rv.setOnClickPendingIntent(R.id.wEmpty, piAdd);
        //For rows
        Intent svcIntent = new Intent(context, WidgetService.class);
        // The widget id reaches WidgetListAdapter through this intent.
        svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        rv.setRemoteAdapter(R.id.wList, svcIntent);
        // wEmpty is shown in place of the list whenever the adapter reports zero rows.
        rv.setEmptyView(R.id.wList, R.id.wEmpty);
        Intent openActivtiyIntent = new Intent(context, PressureAddActivity.class);

        openActivtiyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int pendingIntentFlag;

        // From Android 12, every PendingIntent must declare its mutability; the template must be
        // mutable to take each row's fill-in "pid".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ) {
            pendingIntentFlag = PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        } else {
            pendingIntentFlag = PendingIntent.FLAG_UPDATE_CURRENT;
        }

        PendingIntent openActivityPendingIntent = PendingIntent.getActivity(
                context, RC_LIST_CLICK, openActivtiyIntent, pendingIntentFlag);

        // Rows only add a fill-in intent; this template supplies the target activity, and the host
        // merges the row's "pid" extra into it.
        rv.setPendingIntentTemplate(R.id.wList, openActivityPendingIntent);
        Intent updateIntent = new Intent(context, WidgetProvider.class);
        updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);

        AppWidgetManager awm = AppWidgetManager.getInstance(context);
        int[] ids = awm.getAppWidgetIds(new ComponentName(context, WidgetProvider.class));
        // Carrying every instance id means one tap on wUpdate refreshes all widgets of this
        // provider through onUpdate.
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);

        PendingIntent pi = PendingIntent.getBroadcast(context, RC_UPDATE, updateIntent, NotifHelper.Companion.getPendingIntentFlags());
        rv.setOnClickPendingIntent(R.id.wUpdate, pi);
        appWidgetManager.updateAppWidget(appWidgetId, rv);
        // Makes the host call onDataSetChanged on the adapter, so the rows are reloaded and not
        // just the frame.
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.wList);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds)
            updateAppWidget(context, appWidgetManager, appWidgetId);
    }

    @Override
    public void onEnabled(Context context) {
    }

    @Override
    public void onDisabled(Context context) {
    }

    /**
     * Sends the same update broadcast as the wUpdate button, so an activity can refresh all
     * instances after changing data; with no widget placed the id array is empty and no instance
     * is updated.
     */
    public static void updateWidget(Activity context) {
        Intent intent = new Intent(context, WidgetProvider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context.getApplication());
        int[] ids = appWidgetManager.getAppWidgetIds(
                new ComponentName(context.getApplication(), WidgetProvider.class));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        context.sendBroadcast(intent);
    }
}
