/*
 * Shows a sheet along the bottom edge with the details of one stored pressure record: date and
 * time, the ptop, pbottom and ppulse values, tag and drug rows, and the comment. The constructor
 * keeps the activity and creates one TagsForList, which fills the tag and drug rows each time show
 * is called. Each show call builds a new dialog and stores it in d, so hide closes only the most
 * recent one. The Edit button closes the sheet and passes the record's id to PressureAdd.Start.
 */
package taltelin.mpresssure.classes.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import java.util.Locale;

import taltelin.mpresssure.PressureAdd;
import taltelin.mpresssure.R;
import taltelin.mpresssure.classes.Pressure;
import taltelin.mpresssure.classes.tag.RowLayout;
import taltelin.mpresssure.classes.tag.TagsForList;
import taltelin.mpresssure.helpers.DateFormatter;

public class DialogGraph {
    private final Activity activity;
    private Dialog d;
    /**
     * Created once per instance and reused by every show call to fill the tag and drug RowLayouts.
     */
    public TagsForList tagsForList;


    public DialogGraph(Activity activity) {
        this.activity = activity;
        tagsForList = new TagsForList(activity);
    }

    /**
     * Does nothing when show has never built a dialog.
     */
    public void hide() {
        if (d != null) d.dismiss();
    }

    public void show(int _id) {
        // An id of -1 builds no dialog and leaves d unchanged. A later hide then still closes any
        // earlier sheet.
        if (_id == -1) return;
        d = new Dialog(activity);
        // The listeners capture this final copy. They close the dialog they belong to even after a
        // later show call has put a new dialog in d.
        final Dialog dialog = d;
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (d.getWindow() != null) d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        d.setContentView(R.layout.dialog_graph_click);

        // The record is built from the activity and the id. Every field shown below is read from
        // this one object.
        final Pressure mRecord = new Pressure(activity, _id);
        ((TextView) d.findViewById(R.id.dgDate)).setText(String.format("%s\n%s", DateFormatter.formatDate(activity, mRecord.mdate), DateFormatter.getTime(activity, mRecord.mdate)));

        ((TextView) d.findViewById(R.id.dgTop)).setText(String.format(Locale.US, "%d", mRecord.ptop));
        ((TextView) d.findViewById(R.id.dgBottom)).setText(String.format(Locale.US, "%d", mRecord.pbottom));
        ((TextView) d.findViewById(R.id.dgPulse)).setText(String.format(Locale.US, "%d", mRecord.ppulse));

        // The tag row is filled only when the text is neither null nor empty. Otherwise the
        // RowLayout stays as the layout defines it.
        if (mRecord.tags != null && !mRecord.tags.equals(""))
            tagsForList.fillTag((RowLayout) d.findViewById(R.id.dgTags), mRecord.tags);

        if (mRecord.drugs != null && !mRecord.drugs.equals(""))
            tagsForList.fillDrug((RowLayout) d.findViewById(R.id.dgDrugs), mRecord.drugs);

        d.findViewById(R.id.dgCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The comment view is hidden entirely when there is no text, so it leaves no empty gap in
        // the sheet.
        if(mRecord.comment != null && !mRecord.comment.equals("")){
            d.findViewById(R.id.dgComment).setVisibility(View.VISIBLE);
            ((TextView) d.findViewById(R.id.dgComment)).setText(mRecord.comment);
        }else{
            d.findViewById(R.id.dgComment).setVisibility(View.GONE);
        }
        d.findViewById(R.id.dgEdit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The editor receives the record's own _id rather than the parameter, although
                // both refer to the same record here.
                PressureAdd.Start(activity, mRecord._id);
            }
        });
        d.getWindow().getAttributes().windowAnimations = R.style.DialogSlideBottom;
        // Bottom gravity plus a MATCH_PARENT width makes the dialog span the screen along the
        // bottom edge, and the slide animation matches that position.
        d.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        d.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        d.show();
    }


}
