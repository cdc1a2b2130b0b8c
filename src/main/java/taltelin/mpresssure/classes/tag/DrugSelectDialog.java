/*
 * Runs a dialog for choosing drugs: an upper row lists drugs still available, a lower row lists
 * those chosen, and tapping a chip moves it between rows. The chosen IDs start from a
 * space-separated string and are returned in the same form to ResultantTag only when OK is
 * pressed; Cancel returns nothing. Drug data is read through a FillData strategy, which init
 * installs before show because updateAllTags calls it. Adding or editing a drug goes to
 * DialogDrugAdd, whose callback reloads the data and redraws the rows.
 */
package taltelin.mpresssure.classes.tag;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import taltelin.mpresssure.Money2;
import taltelin.mpresssure.R;
import taltelin.mpresssure.classes.DialogDrugAdd;
import taltelin.mpresssure.classes.Drug;
import taltelin.mpresssure.classes.money.Money;
import taltelin.mpresssure.db.PDBHelper;
import taltelin.mpresssure.helpers.Utils;

public class DrugSelectDialog {
    private final Activity context;
    private Dialog dialog;
    private RowLayout rowLayout;
    private RowLayout rowLayoutS;
    /**
     * Working copy parsed from the tags string; edits here don't reach the caller until OK is
     * pressed.
     */
    private ArrayList<Integer> selectedTags;
    /**
     * Null until updateAllTags first runs, and fillList and fillSelected both read it, so they
     * must run after that.
     */
    private LinkedHashMap<Integer, TagItem> tagHashMap = null;
    private FillData fillData;
    /**
     * Count of chips drawn by the last fillList; show treats zero as a reason to open the add-drug
     * dialog straight away.
     */
    private int visibleItemCnt = 0;
    private DrugSelectDialog(final Activity context, String tags, @NonNull ResultantTag resultantTag) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_select_tags);
        ((TextView) dialog.findViewById(R.id.dstTitle)).setText(R.string.drugSelectTitle);
        ((TextView) dialog.findViewById(R.id.dstAll)).setText(R.string.drugSelectAll);
        ((TextView) dialog.findViewById(R.id.dstSelectedtags)).setText(R.string.drugSelectSelected);
        ((TextView) dialog.findViewById(R.id.dstLLT)).setText(R.string.drugSelectAllDone);
        ((TextView) dialog.findViewById(R.id.dstSelectedT)).setText(R.string.drugSelectBelow);
        ((TextView) dialog.findViewById(R.id.dstAdd)).setText(R.string.addNew);
        ((TextView) dialog.findViewById(R.id.dstND)).setText(R.string.DrugSelectDialogND);

        rowLayout = (RowLayout) dialog.findViewById(R.id.dstLL);
        rowLayoutS = (RowLayout) dialog.findViewById(R.id.dstSelected);
        selectedTags = Utils.getListFromString(tags);
        dialog.findViewById(R.id.dstAdd).setOnClickListener((View v) -> {
            // When Money.checkDrugs returns false, the code shows a toast and starts Money2
            // instead of opening the add dialog.
            if (Money.checkDrugs(context)) {
                // An id of -1 asks DialogDrugAdd for a new drug; when it finishes, the data is
                // reloaded and the available row is rebuilt.
                DialogDrugAdd.INSTANCE.init(context, -1, drug -> {
                    updateAllTags();
                    fillList();
                });
            } else {
                Utils.toast(context, context.getString(R.string.drugsToastPro));
                Money2.Companion.Start(context);
            }
        });
        dialog.findViewById(R.id.dstOk).setOnClickListener((View v) -> {
            // IDs are joined with single spaces, the same form DrugList parses back.
            resultantTag.result(Utils.getStringFromList(selectedTags, " "));
            dialog.dismiss();
        });
        // Dismisses without calling resultantTag, so the caller's selection stays as it was.
        dialog.findViewById(R.id.dstCancel).setOnClickListener((View v) -> dialog.dismiss());
        if (dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogPoint;
            dialog.getWindow().setLayout(Utils.getDialogWidth(context), FrameLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * The only way to open the dialog, since the constructor is private. setActions has to come
     * before show, because updateAllTags calls fillData without a null check.
     */
    public static void init(Activity context, String tags, @NonNull ResultantTag resultantTag) {
        DrugSelectDialog tagSelectDialog = new DrugSelectDialog(context, tags, resultantTag);
        tagSelectDialog.setActions(new FillData() {
            @Override
            public LinkedHashMap<Integer, TagItem> getTagItems(Context context) {
                return getAllDrugs(context);
            }

            @Override
            public void EditTagItem(int tagId) {
                // After an edit only updateAllTags runs, which re-reads the items and redraws both
                // rows when any exist.
                DialogDrugAdd.INSTANCE.init(context, tagId, drug -> tagSelectDialog.updateAllTags());
            }
        });
        tagSelectDialog.show();
    }

    /**
     * Works like DrugList.getAllDrugs but orders by morder only and builds display items. The
     * label joins the name, printed amount and unit text as "name x value unit". The deleted
     * column goes into TagItem's fourth argument, which is read elsewhere as number.
     */
    private static LinkedHashMap<Integer, TagItem> getAllDrugs(Context context) {
        LinkedHashMap<Integer, TagItem> tagHashMap = new LinkedHashMap<>();

        PDBHelper helper = new PDBHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from tdrugs order by morder", null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    tagHashMap.put(cursor.getInt(cursor.getColumnIndex("_id")),
                            new TagItem(cursor.getInt(cursor.getColumnIndex("_id")),
                                    String.format("%s x %s %s", cursor.getString(cursor.getColumnIndex("name")),
                                            Drug.getDrugValuePrint(cursor.getFloat(cursor.getColumnIndex("insulinnum"))),
                                            Drug.getDrugUnit(context, cursor.getInt(cursor.getColumnIndex("unit")))),
                                    cursor.getInt(cursor.getColumnIndex("color")),
                                    cursor.getInt(cursor.getColumnIndex("deleted"))));
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        db.close();
        helper.close();
        return tagHashMap;
    }

    public void setActions(FillData fillData) {
        this.fillData = fillData;
    }

    public void show() {
        updateAllTags();
        dialog.show();
        // Zero visible chips covers an empty table, where fillList never runs, and also the case
        // where every drug is already selected or deleted. Either way, the add-drug dialog opens
        // on top.
        if (visibleItemCnt == 0)
            DialogDrugAdd.INSTANCE.init(context, -1, drug -> {
                updateAllTags();
                fillList();
            });
    }

    private void updateAllTags() {
        // An empty map hides both rows and every header and shows only the no-data text.
        tagHashMap = fillData.getTagItems(context);
        if (tagHashMap.size() == 0) {
            rowLayout.setVisibility(View.GONE);
            rowLayoutS.setVisibility(View.GONE);
            dialog.findViewById(R.id.dstND).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.dstSelectedT).setVisibility(View.GONE);
            dialog.findViewById(R.id.dstSelectedtags).setVisibility(View.GONE);
            dialog.findViewById(R.id.dstAll).setVisibility(View.GONE);
            dialog.findViewById(R.id.dstLLT).setVisibility(View.GONE);
        } else {
            rowLayout.setVisibility(View.VISIBLE);
            rowLayoutS.setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.dstND).setVisibility(View.GONE);
            // fillSelected runs first, then fillList, and each sets its own headers.
            fillSelected();
            fillList();
        }
    }

    private void fillList() {
        rowLayout.removeAllViews();
        visibleItemCnt = 0;
        for (Map.Entry<Integer, TagItem> item : tagHashMap.entrySet())
            if (!selectedTags.contains(item.getKey()) && (item.getValue().number == 0)) {
                addToLL1(item.getValue());
                visibleItemCnt++;
            }
        // Tests the same condition as the loop, so it is true exactly when visibleItemCnt is above
        // zero.
        if (!hasMoreDrugsToSelect()) {
            rowLayout.setVisibility(View.GONE);
            dialog.findViewById(R.id.dstLLT).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.dstAll).setVisibility(View.GONE);
        } else {
            rowLayout.setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.dstAll).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.dstLLT).setVisibility(View.GONE);
        }
    }

    private boolean hasMoreDrugsToSelect(){
        for (Map.Entry<Integer, TagItem> item : tagHashMap.entrySet())
            if (!selectedTags.contains(item.getKey()) && (item.getValue().number == 0))
                return true;
        return false;
    }

    private void fillSelected() {
        rowLayoutS.removeAllViews();
        for (int i : selectedTags)
            if (tagHashMap.containsKey(i)) {
                addToLL2(tagHashMap.get(i));
            }
        // Header visibility follows selectedTags.size(), so IDs without a map entry still count as
        // a selection here.
        if (selectedTags.size() == 0) {
            dialog.findViewById(R.id.dstSelectedtags).setVisibility(View.GONE);
            rowLayoutS.setVisibility(View.GONE);
            dialog.findViewById(R.id.dstSelectedT).setVisibility(View.VISIBLE);
        } else {
            dialog.findViewById(R.id.dstSelectedtags).setVisibility(View.VISIBLE);
            rowLayoutS.setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.dstSelectedT).setVisibility(View.GONE);
        }
    }

    void selectedAdd(int new_item) {
        // Both rows are redrawn, so the chip disappears from the upper row and appears in the
        // lower one.
        selectedTags.add(new_item);
        fillList();
        fillSelected();
    }

    private void selectedRemove(int item) {
        // Removes by value, and only the first match.
        selectedTags.remove(Integer.valueOf(item));
        fillList();
        fillSelected();
    }

    private void addToLL1(TagItem item) {
        LinearLayout lNewLL = new LinearLayout(context);
        lNewLL.setOrientation(LinearLayout.HORIZONTAL);
        lNewLL.setBackgroundResource(R.drawable.shape_corners);
        lNewLL.setGravity(Gravity.CENTER_VERTICAL);

        Drawable background = lNewLL.getBackground();
        if (background instanceof ShapeDrawable) {
            ((ShapeDrawable) background).getPaint().setColor(item.color);
        } else if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(item.color);
        } else if (background instanceof ColorDrawable) {
            ((ColorDrawable) background).setColor(item.color);
        }

        TextView tv = new TextView(context);
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tv.setText(item.name);
        tv.setTextColor(Color.BLACK);
        // Padding here is in raw pixels, not dp.
        tv.setPadding(10, 5, 10, 5);
        lNewLL.addView(tv);
        lNewLL.setOnClickListener((View view) -> {
            // The contains check stops a second copy of the same ID from entering selectedTags.
            if (!selectedTags.contains(item.id)) selectedAdd(item.id);
        });
        lNewLL.setOnLongClickListener((View view) -> {
            // A long press opens editing when a FillData is set; returning true marks the long
            // press as handled.
            if (fillData != null)
                fillData.EditTagItem(item.id);
            return true;
        });
        rowLayout.addView(lNewLL);
    }

    private void addToLL2(TagItem item) {
        LinearLayout lNewLL = new LinearLayout(context);
        lNewLL.setOrientation(LinearLayout.HORIZONTAL);
        lNewLL.setBackgroundResource(R.drawable.shape_corners);
        lNewLL.setGravity(Gravity.CENTER_VERTICAL);
        Drawable background = lNewLL.getBackground();
        if (background instanceof ShapeDrawable) {
            ((ShapeDrawable) background).getPaint().setColor(item.color);
        } else if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(item.color);
        } else if (background instanceof ColorDrawable) {
            ((ColorDrawable) background).setColor(item.color);
        }

        TextView tv = new TextView(context);
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        String f = "";
        // number 1 marks a deleted drug, so its label gets " (", the deleted string and ")"
        // appended.
        if (item.number == 1) f = " (" + context.getString(R.string.deleted) + ")";
        tv.setText(String.format("%s%s", item.name, f));
        tv.setTextColor(Color.BLACK);
        tv.setPadding(10, 5, 10, 5);
        lNewLL.addView(tv);
        lNewLL.setOnClickListener((View view) -> {
            // Tapping a chosen chip sends it back to the upper row, unless its number of 1 keeps
            // it out of that row.
            if (selectedTags.contains(item.id)) selectedRemove(item.id);
        });
        lNewLL.setOnLongClickListener((View view) -> {
            if (fillData != null)
                fillData.EditTagItem(item.id);
            return true;
        });
        rowLayoutS.addView(lNewLL);
    }

    /**
     * Supplies the items keyed by ID and handles a long-press edit request for a single ID.
     */
    public interface FillData {
        LinkedHashMap<Integer, TagItem> getTagItems(Context context);

        void EditTagItem(int tagId);
    }

    /**
     * Receives the final space-separated ID string when OK is pressed.
     */
    public interface ResultantTag {
        void result(String tags);
    }
}
