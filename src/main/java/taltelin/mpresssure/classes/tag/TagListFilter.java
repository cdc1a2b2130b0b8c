/*
 * Shows the tags chosen for a list filter as coloured chips and reports how many are chosen
 * through a Counter callback. The constructor loads all tags from ttag, parses itemTag into ids
 * and calls fillLL; every removal or dialog result edits tagList and calls fillLL again. Each
 * redraw ends by passing the new count to the counter, and getTagsToSave returns the ids as a
 * space-separated string.
 */
package taltelin.mpresssure.classes.tag;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;

import taltelin.mpresssure.R;
import taltelin.mpresssure.db.PDBHelper;
import taltelin.mpresssure.helpers.Utils;

public class TagListFilter {

    private RowLayout tagsLL;
    private ArrayList<Integer> tagList;
    private final Activity context;
    private HashMap<Integer, TagItem> allTags;

    /**
     * Receives the number of selected ids after each redraw.
     */
    public interface Counter{
        public void setCount(int count);
    }
    private Counter counter;


    /**
     * counter is assigned before fillLL runs, because fillLL calls it; a null counter fails on
     * that first call.
     */
    public TagListFilter(Activity context, RowLayout tagsLL, String itemTag, Counter counter) {
        this.context = context;
        this.tagsLL = tagsLL;
        this.allTags = getAllTagsList(context);
        tagList = Utils.getListFromString(itemTag);
        this.counter = counter;
        fillLL();
    }

    /**
     * Reads all ttag rows into a map keyed by _id and closes the cursor, database and helper; the
     * morder order is lost in the HashMap.
     */
    private static HashMap<Integer, TagItem> getAllTagsList(Context context){
        HashMap<Integer, TagItem> at = new HashMap<>();
        PDBHelper dbh = new PDBHelper(context);
        SQLiteDatabase db = dbh.getReadableDatabase();
        String records =
                "select * from ttag order by morder";
        Cursor crs = db.rawQuery(records, null);
        if (crs != null && crs.getCount() > 0) {
            crs.moveToFirst();
            while (!crs.isAfterLast()) {
                at.put(crs.getInt(crs.getColumnIndex("_id")), new TagItem(crs.getInt(crs.getColumnIndex("_id")), crs.getString(crs.getColumnIndex("name")), crs.getInt(crs.getColumnIndex("color")), 0));
                crs.moveToNext();
            }
        }
        if (crs != null) crs.close();
        db.close();
        dbh.close();
        return at;
    }


    /**
     * Rebuilds the row each time and skips ids that have no tag row, then appends the add chip.
     */
    private void fillLL(){
        tagsLL.removeAllViews();
        if (tagList != null && tagList.size() > 0){
            for (Integer tagItem : tagList){
                if (allTags.containsKey(tagItem))
                    addToLL(allTags.get(tagItem).id, allTags.get(tagItem).name, allTags.get(tagItem).color);
            }
        }
        addToLL(-1, context.getString(R.string.addTag), ContextCompat.getColor(context, R.color.secondBackground));
        // The count is the size of tagList, so ids without a matching tag row are counted even
        // though they get no chip.
        counter.setCount(tagList.size());
    }
    /**
     * Builds one chip; a tagId of -1 gives the add chip with its icon first, while any other id
     * gives text followed by a remove icon.
     */
    private void addToLL(int tagId, String name, int color){

        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setBackgroundResource(R.drawable.shape_corners);
        ll.setGravity(Gravity.CENTER_VERTICAL);
        ll.setPadding(Utils.pxFromDp(context, 8), Utils.pxFromDp(context, 4), Utils.pxFromDp(context, 8), Utils.pxFromDp(context, 4));
        Drawable background = ll.getBackground();
        if (background instanceof ShapeDrawable) {
            // cast to 'ShapeDrawable'
            ShapeDrawable shapeDrawable = (ShapeDrawable) background;
            shapeDrawable.getPaint().setColor(color);
        } else if (background instanceof GradientDrawable) {
            // cast to 'GradientDrawable'
            GradientDrawable gradientDrawable = (GradientDrawable) background;
            gradientDrawable.setColor(color);
        } else if (background instanceof ColorDrawable) {
            ColorDrawable colorDrawable = (ColorDrawable) background;
            colorDrawable.setColor(color);
        }

        TextView tw = new TextView(context);
        tw.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tw.setText(name);
        tw.setTextColor(ContextCompat.getColor(context, R.color.textTitle));

        ImageView iw = new ImageView(context);
        iw.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int vh = Utils.pxFromDp(context, 22);
        iw.setLayoutParams(new LinearLayout.LayoutParams(vh, vh));
        if (tagId != -1){
            iw.setImageResource(R.drawable.ic_cancel);
            int pp = Utils.pxFromDp(context, 4);
            iw.setPadding(pp, pp, pp, pp);
            iw.setOnClickListener(v -> {
                // Integer.valueOf selects remove(Object), so the id value is removed rather than
                // an index.
                tagList.remove(Integer.valueOf(tagId));
                fillLL();
            });
            tw.setPadding(0, 0, Utils.pxFromDp(context, 8), 0);
            ll.addView(tw);
            ll.addView(iw);
        }else {
            iw.setImageResource(R.drawable.ic_tag_main_accent);
            // The whole add chip opens the tag dialog.
            ll.setOnClickListener(v -> addTagRequest());
            tw.setPadding(Utils.pxFromDp(context, 8), 0, 0, 0);
            ll.addView(iw);
            ll.addView(tw);
        }
        tagsLL.addView(ll);
    }

    /**
     * Opens the create dialog when no tags exist, otherwise the selection dialog; both callbacks
     * reload allTags before redrawing.
     */
    private void addTagRequest(){
        if (allTags.size() == 0)
            DialogTagAdd.Companion.init(context, -1, id -> {
                allTags = getAllTagsList(context);
                fillLL();
            });
        else
            TagSelectDialog.init(context, getTagsToSave(), retValues -> {
                allTags = getAllTagsList(context);
                tagList.clear();
                tagList.addAll(Utils.getListFromString(retValues));
                fillLL();
            }, false);
    }

    /**
     * Joins the ids with single spaces.
     */
    public String getTagsToSave(){
        return Utils.getStringFromList(tagList, " ");
    }

}
