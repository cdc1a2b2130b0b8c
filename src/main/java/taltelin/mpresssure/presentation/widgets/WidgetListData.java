/*
 * Immutable row for the list widget: a measurement id plus date, time, upper, lower and pulse
 * values already formatted as text.
 */
package taltelin.mpresssure.presentation.widgets;

public class WidgetListData {

    public WidgetListData(int id, String date, String time, String ptop, String pbottom, String ppulse) {
        this.id = id;
        this.date = date;
        this.time = time;
        this.ptop = ptop;
        this.pbottom = pbottom;
        this.ppulse = ppulse;
    }

    public final int id;
    public final String date;
    public final String time;
    public final String ptop;
    public final String pbottom;
    public final String ppulse;
}
