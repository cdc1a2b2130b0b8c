/*
 * Shows a record's tags as a row of coloured chips and lets the user edit them, keeping the chosen
 * tag ids in tagList. The constructor loads every tag from the ttag table into allTags, parses the
 * item's tag string into ids and calls fillLL, which rebuilds the row as one chip per known id
 * plus a trailing add chip. Removing a chip or returning from a dialog changes tagList and calls
 * fillLL again, and getTagsToSave turns tagList back into a space-separated string. The static
 * helpers read the tag table and build an SQL condition from the saved tag filter.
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
import taltelin.mpresssure.classes.Configurations;
import taltelin.mpresssure.db.PDBHelper;
import taltelin.mpresssure.helpers.Utils;

public class TagList {

    private RowLayout tagsLL;
    /**
     * Ids of the tags attached to the item, in display order; it is edited in place by chip
     * removal and by the selection dialog.
     */
    public ArrayList<Integer> tagList;
    private final Activity context;
    /**
     * Every tag in the database keyed by _id, used to resolve ids in tagList to a name and colour.
     */
    private HashMap<Integer, TagItem> allTags;

    /**
     * Reads every row of ttag into a map keyed by _id; a null cursor or an empty table gives an
     * empty map. The morder ordering of the query is not kept, because HashMap has no order, so
     * chip order comes from tagList instead. The cursor, database and helper are closed before
     * returning, so each call opens its own connection.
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
     * Performs the same read as getAllTagsList but builds Tag objects, and is public so other
     * classes can use it.
     */
    public static HashMap<Integer, Tag> getAllTags(Context context){
        HashMap<Integer, Tag> at = new HashMap<>();
        PDBHelper dbh = new PDBHelper(context);
        SQLiteDatabase db = dbh.getReadableDatabase();
        String records =
                "select * from ttag order by morder";
        Cursor crs = db.rawQuery(records, null);
        if (crs != null && crs.getCount() > 0) {
            crs.moveToFirst();
            while (!crs.isAfterLast()) {
                at.put(crs.getInt(crs.getColumnIndex("_id")), new Tag(crs.getInt(crs.getColumnIndex("_id")), crs.getString(crs.getColumnIndex("name")), crs.getInt(crs.getColumnIndex("color"))));
                crs.moveToNext();
            }
        }
        if (crs != null) crs.close();
        db.close();
        dbh.close();
        return at;
    }

    /**
     * Builds a WHERE fragment from the saved filter tags, or returns an empty string when no
     * filter tags are set.
     */
    public static String getTagsSql(Context context){
        ArrayList<Integer> tagsList = Utils.getListFromString(Configurations.getFilterTags(context));
        if (tagsList != null && tagsList.size() != 0){
            StringBuilder filterStr = new StringBuilder();
            for (Integer tagOne: tagsList){
                // Tags are stored as ids separated by single spaces, so the four LIKE patterns
                // match the id as the first, last, middle or only entry; for id 3, the value '3
                // 12' matches the first pattern while '13 23' matches none, so one id never
                // matches inside another.
                String tagCondition = "(tags like '"+tagOne+" %' or tags like '% "+tagOne+"' or tags like '% "+tagOne+" %' or tags like '"+tagOne+"')";
                // Filter type 0 joins the conditions with OR and any other value with AND; a
                // separator is added only before the second and later conditions.
                if (!filterStr.toString().equals("")) filterStr.append(Configurations.getFilterTagsType(context) == 0 ? " OR " : " AND ");
                filterStr.append(tagCondition);
            }
            // The outer parentheses keep an OR chain grouped when the caller combines this
            // fragment with other conditions.
            if (!filterStr.toString().equals("")) return "("+filterStr+")";
        }
        return "";
    }


    /**
     * allTags is loaded before fillLL runs, because fillLL needs it to turn ids into names and
     * colours.
     */
    public TagList(Activity context, RowLayout tagsLL, String itemTag) {
        this.context = context;
        this.tagsLL = tagsLL;
        this.allTags = getAllTagsList(context);
        tagList = Utils.getListFromString(itemTag);
        fillLL();
    }



    /**
     * Rebuilds the whole row from scratch on every call. Ids with no matching tag row are skipped,
     * but they stay in tagList and are still returned by getTagsToSave.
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
    }
    /**
     * Builds one chip. A tagId of -1 marks the add chip; any other value marks a removable tag
     * chip.
     */
    private void addToLL(int tagId, String name, int color){

        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setBackgroundResource(R.drawable.shape_corners);
        ll.setGravity(Gravity.CENTER_VERTICAL);
        ll.setPadding(Utils.pxFromDp(context, 8), Utils.pxFromDp(context, 4), Utils.pxFromDp(context, 8), Utils.pxFromDp(context, 4));
        // mutate gives this chip its own drawable state, so setting its colour does not recolour
        // other views that use the shape_corners resource.
        Drawable background = ll.getBackground().mutate();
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
            iw.setImageResource(R.drawable.ic_cancel_list);
            int pp = Utils.pxFromDp(context, 4);
            iw.setPadding(pp, pp, pp, pp);
            iw.setOnClickListener(v -> {
                // Integer.valueOf makes this call remove(Object), so the id itself is deleted
                // rather than the element at index tagId.
                tagList.remove(Integer.valueOf(tagId));
                fillLL();
            });
            tw.setPadding(0, 0, Utils.pxFromDp(context, 8), 0);
            ll.addView(tw);
            ll.addView(iw);
        }else {
            iw.setImageResource(R.drawable.ic_tag_main_accent);
            int pp = Utils.pxFromDp(context, 2);
            iw.setPadding(pp, pp, pp, pp);
            // The whole add chip is clickable, not only its icon.
            ll.setOnClickListener(v -> addTagRequest());
            tw.setPadding(Utils.pxFromDp(context, 8), 0, 0, 0);
            ll.addView(iw);
            ll.addView(tw);
        }
        tagsLL.addView(ll);
    }

    /**
     * With no tags defined yet, this opens the create dialog and only refreshes the row; otherwise
     * it opens the selection dialog with the current ids and replaces tagList with the returned
     * string. Both callbacks reload allTags first, since the dialog may have created tags.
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
            }, true);
    }

    /**
     * Joins the ids with single spaces, which is the format the LIKE patterns in getTagsSql
     * expect.
     */
    public String getTagsToSave(){
        return Utils.getStringFromList(tagList, " ");
    }

}
