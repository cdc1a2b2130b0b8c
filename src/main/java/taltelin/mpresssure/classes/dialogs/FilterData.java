/*
 * Edits the data filter kept in Configurations: selected tags, how the tags combine (radio buttons
 * 0 or 1), a period chosen from a spinner, and, at spinner position 7, a start and end date. The
 * period is written the moment it is chosen, while tags, tag type and the date range are written
 * only on OK, which then calls result(). The two dates live in one-element Calendar arrays so the
 * anonymous listeners can replace them. The From and To pickers restrict each other: the start
 * cannot pass the end, and the end cannot fall before the start.
 */
package taltelin.mpresssure.classes.dialogs;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Calendar;

import taltelin.mpresssure.R;
import taltelin.mpresssure.classes.Configurations;
import taltelin.mpresssure.classes.tag.RowLayout;
import taltelin.mpresssure.classes.tag.TagListFilter;
import taltelin.mpresssure.helpers.DateFormatter;
import taltelin.mpresssure.helpers.Utils;

public class FilterData {
    /**
     * The caller must pass a FilterDataResult; it is told to reload only after every setting has
     * been written.
     */
    public static void init(final Activity activity, final FilterDataResult filterDataResult) {
        // A null activity or callback means no dialog is shown.
        if(activity == null || filterDataResult == null)return;

        final Dialog d = new Dialog(activity);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (d.getWindow() != null) d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        d.setContentView(R.layout.dialog_filter);

        // The tag-combination row appears only when more than one tag is counted: a count of 1
        // hides it and 2 shows it.
        final TagListFilter tagList = new TagListFilter(activity, (RowLayout) d.findViewById(R.id.dftTags), Configurations.getFilterTags(activity), new TagListFilter.Counter(){
            @Override
            public void setCount(int count) {
                d.findViewById(R.id.dftType).setVisibility(count>1?View.VISIBLE:View.GONE);
            }
        });

        ((RadioButton) d.findViewById(R.id.dftType1)).setChecked(Configurations.getFilterTagsType(activity) == 0);
        ((RadioButton) d.findViewById(R.id.dftType2)).setChecked(Configurations.getFilterTagsType(activity) == 1);

        final Spinner spinner = d.findViewById(R.id.dftTimeData);
        // The listener that shows the date rows for position 7 is attached below this initial
        // selection.
        spinner.setSelection(Configurations.getFilterPeriod(activity));

        // Defaults before any stored range is loaded: the start is 7 days before the calendar from
        // the same call used for the end.
        final Calendar[] calendar1 = {DateFormatter.getCalendar("")};
        calendar1[0].add(Calendar.DAY_OF_MONTH,-7);
        final Calendar[] calendar2 = {DateFormatter.getCalendar("")};

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 7 shows both date rows and loads the stored pair: index 0 becomes the
                // start and index 1 the end.
                if(i==7){
                    d.findViewById(R.id.dpCalLl).setVisibility(View.VISIBLE);
                    d.findViewById(R.id.dpCalL2).setVisibility(View.VISIBLE);
                    String [] cals=Configurations.getFilterPeriodCal(activity);
                    calendar1[0] = DateFormatter.getCalendar(cals[0]);
                    calendar2[0] = DateFormatter.getCalendar(cals[1]);
                    ((TextView) d.findViewById(R.id.dpDateFrom)).setText(DateFormatter.formatDate(activity, calendar1[0]));
                    ((TextView) d.findViewById(R.id.dpDateTo)).setText(DateFormatter.formatDate(activity, calendar2[0]));
                }else{
                    d.findViewById(R.id.dpCalLl).setVisibility(View.GONE);
                    d.findViewById(R.id.dpCalL2).setVisibility(View.GONE);
                }
                // The period is stored on every selection, so Cancel does not undo a period
                // change.
                Configurations.setFilterPeriod(activity,i);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        d.findViewById(R.id.dpDateFrom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog dp = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                        // DatePicker gives a zero-based month, which is what Calendar.set expects.
                        calendar1[0].set(i,i1,i2);
                        // A start after the end is moved to the day before the end. With an end on
                        // the 10th, picking the 12th gives the 9th. The end is copied through its
                        // "-" date line so the end calendar itself is not changed.
                        if(calendar1[0].after(calendar2[0])) {
                            calendar1[0] = DateFormatter.getCalendar(DateFormatter.getDateLine(calendar2[0], "-"));
                            calendar1[0].add(Calendar.DAY_OF_MONTH, -1);
                        }
                        ((TextView) d.findViewById(R.id.dpDateFrom)).setText(DateFormatter.formatDate(activity, calendar1[0]));
                    }
                }, calendar1[0].get(Calendar.YEAR), calendar1[0].get(Calendar.MONTH), calendar1[0].get(Calendar.DAY_OF_MONTH));
                // The picker cannot go past the current end date.
                dp.getDatePicker().setMaxDate(calendar2[0].getTimeInMillis());
                dp.show();
            }
        });
        d.findViewById(R.id.dpDateTo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog dp2 = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                        calendar2[0].set(i,i1,i2);
                        // An end before the start is replaced with a fresh calendar from
                        // DateFormatter.getCalendar with an empty argument.
                        if(calendar2[0].before(calendar1[0]))calendar2[0] = DateFormatter.getCalendar("");
                        ((TextView) d.findViewById(R.id.dpDateTo)).setText(DateFormatter.formatDate(activity, calendar2[0]));
                    }
                }, calendar2[0].get(Calendar.YEAR), calendar2[0].get(Calendar.MONTH), calendar2[0].get(Calendar.DAY_OF_MONTH));
                // The end cannot go before the start. Its upper limit is one day after a fresh
                // DateFormatter calendar.
                dp2.getDatePicker().setMinDate(calendar1[0].getTimeInMillis());
                Calendar c = DateFormatter.getCalendar("");
                c.add(Calendar.DAY_OF_MONTH, 1);
                dp2.getDatePicker().setMaxDate(c.getTimeInMillis());
                dp2.show();
            }
        });



        d.findViewById(R.id.dftCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.dismiss();
            }
        });
        d.findViewById(R.id.dftOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The date range is saved only when the stored period is 7, the value the spinner
                // listener wrote.
                if(Configurations.getFilterPeriod(activity)==7){
                    Configurations.setFilterPeriodCal(activity,DateFormatter.getDateLine(calendar1[0],"-"),DateFormatter.getDateLine(calendar2[0],"-"));
                }
                Configurations.setFilterTags(activity, tagList.getTagsToSave());
                // Type 0 when the first radio button is checked, otherwise 1.
                Configurations.setFilterTagsType(activity,((RadioButton) d.findViewById(R.id.dftType1)).isChecked()?0:1);
                // Called only after every setting has been written, so the caller reads the new
                // filter.
                filterDataResult.result();
                d.dismiss();
            }
        });
        d.getWindow().getAttributes().windowAnimations = R.style.DialogPoint;
        d.getWindow().setLayout(Utils.getDialogWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT);
        d.show();
    }

    public interface FilterDataResult{
        void result();
    }

}
