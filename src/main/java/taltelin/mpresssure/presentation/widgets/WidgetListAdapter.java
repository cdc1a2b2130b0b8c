/*
 * Supplies the rows of the measurement list widget: it loads WidgetListData from
 * GetWidgetDataVMUseCase when created and each time the host reports a data change, and builds one
 * row layout per item. Each row carries a fill-in intent with the measurement's id under "pid",
 * which the host merges into the click template that WidgetProvider sets on the list.
 */
package taltelin.mpresssure.presentation.widgets;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import java.util.Collections;
import java.util.List;

import taltelin.mpresssure.R;
import taltelin.mpresssure.presentation.measurement.GetWidgetDataVMUseCase;

public class WidgetListAdapter  implements RemoteViewsService.RemoteViewsFactory  {
    private Context context;
    private int appWidgetId;

    /**
     * Starts empty so getCount and getViewAt work before onCreate and after onDestroy.
     */
    private List<WidgetListData> data = Collections.emptyList();

    public WidgetListAdapter(Context context, Intent intent) {
        this.context = context;
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);
    }

    @Override
    public void onCreate() {
        data = GetWidgetDataVMUseCase.Companion.get(context);
    }

    @Override
    public void onDestroy() {
        data = Collections.emptyList();
    }

    @Override
    public void onDataSetChanged() {
        // Runs after WidgetProvider calls notifyAppWidgetViewDataChanged, so the rows are re-read
        // on each widget update.
        data = GetWidgetDataVMUseCase.Companion.get(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        // Here we define listview raw layout
        RemoteViews rView = new RemoteViews(context.getPackageName(),
                R.layout.widget_list_item);
        // The field is read once so the bounds check and get use the same list even if
        // onDataSetChanged swaps it in between; an out-of-range position returns the unfilled row
        // layout.
        List<WidgetListData> data = this.data;
        if (position >= 0 && position < data.size()) {
            WidgetListData d = data.get(position);
            rView.setTextViewText(R.id.lwID, "" + d.id);
            rView.setTextViewText(R.id.lwDate, d.date);
            rView.setTextViewText(R.id.lwTime, d.time);
            rView.setTextViewText(R.id.lwtop, d.ptop);
            rView.setTextViewText(R.id.lwbottom, d.pbottom);
            rView.setTextViewText(R.id.lwpulse, d.ppulse);
            Bundle extras = new Bundle();
            extras.putInt("pid", d.id);
            Intent fillInIntent = new Intent();
            fillInIntent.putExtras(extras);
            rView.setOnClickFillInIntent(R.id.lwParent, fillInIntent);
        }

        return (rView);
    }

    @Override
    public RemoteViews getLoadingView() {
        // Null lets the host show its default loading view.
        return (null);
    }

    @Override
    public int getViewTypeCount() {
        return (1);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, which is why hasStableIds reports false.
        return (position);
    }

    @Override
    public boolean hasStableIds() {
        return (false);
    }
}
