/*
 * Shows a caller-supplied list of drug IDs as a row of colored chips, each with a remove icon,
 * followed by a trailing add chip. Drug details come from the tdrugs table, loaded into allTags at
 * construction and again after the selection dialog returns. tagList is the caller's own list
 * object and is edited in place. Removing a chip or confirming the dialog changes that list, then
 * fillLL rebuilds every chip.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import taltelin.mpresssure.R;
import taltelin.mpresssure.classes.Drug;
import taltelin.mpresssure.db.PDBHelper;
import taltelin.mpresssure.helpers.Utils;

public class DrugList {
    private final Activity context;
    private RowLayout tagsLL;
    /**
     * Drugs keyed by _id in query order, used to look up the label and color for each chip.
     */
    private LinkedHashMap<Integer, Drug> allTags;
    /**
     * Held by reference to the caller's list, so in-place edits here are visible to whoever passed
     * it in.
     */
    public ArrayList<Integer> tagList;

    public DrugList(Activity context, RowLayout tagsLL, ArrayList<Integer> tagList) {
        this.context = context;
        this.tagsLL = tagsLL;
        // allTags has to be loaded before fillLL runs, because fillLL looks up every ID in it.
        allTags = getAllDrugs(context);

        this.tagList = tagList;
        fillLL();
    }

    /**
     * Reads every tdrugs row, sorted by morder then name, into an insertion-ordered map; an empty
     * table gives an empty map. The cursor, database and helper are each closed before returning.
     * DrugsAll also uses this method.
     */
    static LinkedHashMap<Integer, Drug> getAllDrugs(Context context) {
        LinkedHashMap<Integer, Drug> tagHashMap = new LinkedHashMap<>();

        PDBHelper helper = new PDBHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from tdrugs order by morder, name", null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // A repeated _id would replace the earlier value but keep that key's original
                    // position in the map.
                    tagHashMap.put(cursor.getInt(cursor.getColumnIndex("_id")),
                            new Drug(cursor.getInt(cursor.getColumnIndex("_id")),
                                    cursor.getString(cursor.getColumnIndex("name")),
                                    cursor.getFloat(cursor.getColumnIndex("insulinnum")),
                                    cursor.getInt(cursor.getColumnIndex("color")),
                                    cursor.getInt(cursor.getColumnIndex("unit"))));
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        db.close();
        helper.close();
        return tagHashMap;
    }

    private void fillLL() {
        // Old chips are cleared first, so repeated calls redraw the row rather than append to it.
        tagsLL.removeAllViews();
        if (tagList.size() > 0) {
            for (int i : tagList)
                if (allTags.containsKey(i)) {
                    // The label is the name, " x ", the value from getInsulinNum, a space, and the
                    // unit text from Drug.getDrugUnit.
                    String name = allTags.get(i).name + " x " + allTags.get(i).getInsulinNum() + " " +
                            Drug.getDrugUnit(context, allTags.get(i).unit);
                    addToLL(allTags.get(i).id, name, allTags.get(i).color);
                }
        }
        // The add chip is always last and uses id -1, which addToLL treats as the add button
        // rather than as a drug.
        addToLL(-1, context.getString(R.string.DrugListAdd), ContextCompat.getColor(context, R.color.secondBackground));
    }

    private void addToLL(int id, String name, int color) {
        LinearLayout lNewLL = new LinearLayout(context);
        lNewLL.setOrientation(LinearLayout.HORIZONTAL);
        lNewLL.setBackgroundResource(R.drawable.shape_corners);
        lNewLL.setGravity(Gravity.CENTER_VERTICAL);
        lNewLL.setPadding(Utils.pxFromDp(context, 8), Utils.pxFromDp(context, 4), Utils.pxFromDp(context, 8), Utils.pxFromDp(context, 4));
        // The shape_corners background may inflate to any of these drawable types, and each is
        // tinted with its own setter; any other type keeps its default color.
        Drawable background = lNewLL.getBackground();
        if (background instanceof ShapeDrawable) {
            ((ShapeDrawable) background).getPaint().setColor(color);
        } else if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(color);
        } else if (background instanceof ColorDrawable) {
            ((ColorDrawable) background).setColor(color);
        }

        TextView tv = new TextView(context);
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tv.setText(name);
        tv.setTextColor(ContextCompat.getColor(context, R.color.textTitle));

        ImageView ivCancel = new ImageView(context);
        ivCancel.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int size = Utils.pxFromDp(context, 22);
        ivCancel.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        // A drug chip puts its text before a small cancel icon, and only the icon is clickable.
        // The add chip puts its icon first, and the whole chip is clickable.
        if (id != -1) {
            ivCancel.setImageResource(R.drawable.ic_cancel_list);
            int size1 = Utils.pxFromDp(context, 4);
            ivCancel.setPadding(size1, size1, size1, size1);
            ivCancel.setOnClickListener((View view) -> {
                // Integer.valueOf makes this remove by value, not the element at index id; only
                // the first matching entry is removed.
                tagList.remove(Integer.valueOf(id));
                fillLL();
            });
            tv.setPadding(0, 0, Utils.pxFromDp(context, 8), 0);
            lNewLL.addView(tv);
            lNewLL.addView(ivCancel);
        } else {
            ivCancel.setImageResource(R.drawable.ic_drug_main_accent);
            int size1 = Utils.pxFromDp(context, 2);
            ivCancel.setPadding(size1, size1, size1, size1);
            lNewLL.setOnClickListener((View view) -> {
                addTagRequest();
            });
            tv.setPadding(Utils.pxFromDp(context, 8), 0, 0, 0);
            lNewLL.addView(ivCancel);
            lNewLL.addView(tv);
        }

        tagsLL.addView(lNewLL);
    }

    private void addTagRequest() {
        // The dialog gets the current IDs as a space-separated string and returns the new
        // selection in the same form.
        DrugSelectDialog.init(context, getTagsToSave(), (String result) -> {
            // Reloaded because the dialog can add or edit drugs, so names and colors may have
            // changed.
            allTags = getAllDrugs(context);
            // clear plus addAll keeps the same list object, so the caller's reference sees the new
            // selection.
            tagList.clear();
            tagList.addAll(Utils.getListFromString(result));
            fillLL();
        });
    }

    private String getTagsToSave() {
        return Utils.getStringFromList(tagList, " ");
    }
}
