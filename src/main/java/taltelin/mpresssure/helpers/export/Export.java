/*
 * Builds a tab-separated export of stored readings from the database and delivers it by writing a
 * text file, or by passing the text or a file to another app through email or share intents.
 * getExportData is the single source of lines for exportToTxt and DoExport, and it checks each
 * optional column's flag through ExportGeneraator. Spinner position, last export path and last
 * export date live under fixed keys in the "mypref" shared preferences.
 */
package taltelin.mpresssure.helpers.export;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import taltelin.mpresssure.R;
import taltelin.mpresssure.classes.tag.DrugsAll;
import taltelin.mpresssure.classes.tag.TagsAll;
import taltelin.mpresssure.db.PDBHelper;
import taltelin.mpresssure.helpers.Converter;
import taltelin.mpresssure.helpers.DateFormatter;
import taltelin.mpresssure.helpers.ListSql;
import taltelin.mpresssure.helpers.Utils;

public class Export {
    /**
     * getSpinnerPosition returns 0 until a position has been saved here.
     */
    public static void setSpinnerPosition(Context context, int pos){
        SharedPreferences sp = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        sp.edit().putInt("setSpinnerPosition", pos).apply();
    }
    public static int getSpinnerPosition(Context context){
        SharedPreferences sp = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        return sp.getInt("setSpinnerPosition", 0);
    }
    /**
     * Returns true only after every line has been written with a trailing "\n" and the file
     * closed, and only then records the export date and path. No rows gives a toast and false; an
     * IOException is printed and also gives false.
     */
    public static boolean exportToTxt(Activity activity, File file){
        try {
            ArrayList<String> strings = getExportData(activity, "\t");
            if (strings!=null&&strings.size()>0) {
                FileOutputStream os = new FileOutputStream(file);
                OutputStreamWriter osw = new OutputStreamWriter(os);
                try {
                for (String curS : strings) osw.append(curS).append("\n");
                } finally {
                osw.close();
                os.close();
                }
                setLastExportDate(activity);
                setLastExportPath(activity, file.getPath());
                return true;
            }else Utils.toast(activity, activity.getString(R.string.exportND));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Runs query 52 from ListSql and, when it returns rows, emits a header line followed by one
     * line per row with fields joined by sep. An empty result yields an empty list, which callers
     * treat as nothing to export.
     */
    public static ArrayList<String> getExportData(Activity activity, String sep){
        ArrayList<String> res = new ArrayList<>();
        PDBHelper pdbHelper = new PDBHelper(activity);
        SQLiteDatabase db = pdbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(ListSql.getSql(activity, 52), null);

        if (cursor != null && cursor.getCount() > 0) {
            // Header cells must keep the same order and flags as the row cells below or columns
            // shift; exportCol1 controls three columns at once, the oxy column is always present
            // and the last cell has no trailing separator.
            res.add(activity.getString(R.string.date) + sep +
                    activity.getString(R.string.time) + sep +
                    (ExportGeneraator.getValueByKey(activity, "exportCol1")? activity.getString(R.string.pressure1) + sep:"") +
                    (ExportGeneraator.getValueByKey(activity, "exportCol1")? activity.getString(R.string.pressure2) + sep:"") +
                    (ExportGeneraator.getValueByKey(activity, "exportCol1")? activity.getString(R.string.pressure3) + sep:"") +
                    (ExportGeneraator.getValueByKey(activity, "exportCol2")? activity.getString(R.string.pp) + sep:"") +
                    (ExportGeneraator.getValueByKey(activity, "exportCol3")? activity.getString(R.string.map) + sep:"") +
                    (ExportGeneraator.getValueByKey(activity, "exportCol4")? activity.getString(R.string.weight) + sep:"") +
                    (ExportGeneraator.getValueByKey(activity, "exportCol5")? activity.getString(R.string.paTemp) + sep:"") +
                    activity.getString(R.string.oxy) + sep +
                    (ExportGeneraator.getValueByKey(activity, "exportCol6")? activity.getString(R.string.comment) + sep:"") +
                    (ExportGeneraator.getValueByKey(activity, "exportCol7")? activity.getString(R.string.paMood) + sep:"") +
                    (ExportGeneraator.getValueByKey(activity, "exportCol8")? activity.getString(R.string.tags) + sep:"") +
                    (ExportGeneraator.getValueByKey(activity, "exportCol9")? activity.getString(R.string.drugsTitle):"")
                    );
            cursor.moveToFirst();
            // DrugsAll and TagsAll are built once and reused to turn each row's stored drugs and
            // tags into text.
            DrugsAll drugs = new DrugsAll(activity);
            TagsAll tags = new TagsAll(activity);
            while (!cursor.isAfterLast()) {
                Calendar mPdate = DateFormatter.getCalendar(cursor.getString(cursor.getColumnIndex("mdate")));
                // The exportCol2 cell is ptop minus pbottom; the exportCol3 cell is ptop/3 plus
                // 2*pbottom/3 truncated to int, so 120 and 80 give 40 + 53.33 = 93. Float and text
                // fields go through getDataForExport, so missing values print as "?".
                String curString = DateFormatter.formatDateYear(activity, mPdate) + sep +
                        DateFormatter.getTime(activity, mPdate) + sep +
                        (ExportGeneraator.getValueByKey(activity, "exportCol1") ? cursor.getInt(cursor.getColumnIndex("ptop")) + sep : "") +
                        (ExportGeneraator.getValueByKey(activity, "exportCol1") ? cursor.getInt(cursor.getColumnIndex("pbottom")) + sep : "") +
                        (ExportGeneraator.getValueByKey(activity, "exportCol1") ? cursor.getInt(cursor.getColumnIndex("ppulse")) + sep : "") +
                        (ExportGeneraator.getValueByKey(activity, "exportCol2") ? cursor.getInt(cursor.getColumnIndex("ptop")) - cursor.getInt(cursor.getColumnIndex("pbottom")) + sep : "") +
                        (ExportGeneraator.getValueByKey(activity, "exportCol3") ? (int) ((float) cursor.getInt(cursor.getColumnIndex("ptop")) * 1f / 3f + (float) cursor.getInt(cursor.getColumnIndex("pbottom")) * 2f / 3f) + sep : "") +
                        (ExportGeneraator.getValueByKey(activity, "exportCol4") ? getDataForExport(Converter.getWeight(activity, cursor.getFloat(cursor.getColumnIndex("weight")))) + sep : "") +
                        (ExportGeneraator.getValueByKey(activity, "exportCol5") ? getDataForExport(cursor.getFloat(cursor.getColumnIndex("temp"))) + sep : "") +
                        getDataForExport(cursor.getFloat(cursor.getColumnIndex("oxy"))) + sep +
                        (ExportGeneraator.getValueByKey(activity, "exportCol6") ? getDataForExport(cursor.getString(cursor.getColumnIndex("comment"))) + sep : "") +
                        (ExportGeneraator.getValueByKey(activity, "exportCol7") ? cursor.getInt(cursor.getColumnIndex("mood")) + sep : "") +
                        (ExportGeneraator.getValueByKey(activity, "exportCol8") ? getDataForExport(tags.getTagsInText(cursor.getString(cursor.getColumnIndex("tags")))) + sep : "") +
                        (ExportGeneraator.getValueByKey(activity, "exportCol9") ? getDataForExport(drugs.getDrugsInText(cursor.getString(cursor.getColumnIndex("drugs")))) : "") ;
                res.add(curString);
                cursor.moveToNext();
            }
        }
        // Closed outside the row check so a cursor with no rows is released too.
        if (cursor!=null)cursor.close();
        db.close();
        pdbHelper.close();
        return res;
    }
    /**
     * Null or empty text becomes "?" so the cell is never blank.
     */
    public static String getDataForExport(String input){
        return input==null||input.equals("")?"?":input;
    }
    /**
     * Negative values print as "?"; others get one decimal with Locale.US so the decimal mark is a
     * dot, e.g. 72 becomes "72.0".
     */
    public static String getDataForExport(float input){
        return input<0?"?":String.format(Locale.US, "%.1f", input);
    }
    public static String getLastExportPath(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        return sharedPreferences.getString("setLastExportPath", "");
    }
    public static void setLastExportPath(Context context, String path){
        context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putString("setLastExportPath", path).apply();
    }
    /**
     * Stores the text built by DateFormatter.getDateLine with "-" as separator; exportToTxt calls
     * it after each successful write.
     */
    public static void setLastExportDate(Context context){
        context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putString("setLastExportDate", DateFormatter.getDateLine(DateFormatter.getCalendar(""), "-")).apply();
    }
    public static String getLastExportDate(Context context){
        SharedPreferences sp = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        return sp.getString("setLastExportDate", "");
    }

    // type 0 sends by email, type 1 shares to another app
    public static void DoExport(Activity activity, int type){
        // The lines are joined with "\n" into one string; types other than 0 and 1 do nothing.
        ArrayList<String> s = getExportData(activity, "\t");
        if (s!=null && s.size()>0) {
            if (type == 0) Utils.sendEmail(activity, Utils.getStringFromList(s, "\n"));
            else if (type == 1) Utils.sendApp(activity, Utils.getStringFromList(s, "\n"));
        }else Utils.toast(activity, activity.getString(R.string.exportND));
    }
    public static void sendEmailWithFile(Activity context, File f) {
        Intent sendIntent = new Intent("android.intent.action.SEND_MULTIPLE");
        Uri emailUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", f);
        String to[] = {""};
        sendIntent.setType("text/*");
        sendIntent.putExtra(Intent.EXTRA_EMAIL, to);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + " - Export");
        sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<>(Arrays.asList(emailUri)));
        Intent chooserIntent = Intent.createChooser(sendIntent, context.getString(R.string.exportSend));
        // Each activity matching the chooser intent is granted read and write access to the
        // content URI up front, so whichever target is picked can open the file.
        List actList = context.getPackageManager().queryIntentActivities(chooserIntent, PackageManager.MATCH_DEFAULT_ONLY);
        ResolveInfo actInfo;
        Iterator it = actList.iterator();
        while (it.hasNext()) {
            actInfo = (ResolveInfo) it.next();
            context.grantUriPermission(actInfo.activityInfo.packageName, emailUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        context.startActivity(chooserIntent);
    }
    /**
     * Same flow as sendEmailWithFile, but with a single SEND intent, the URI placed directly in
     * EXTRA_STREAM and the type "application/pdf".
     */
    public static void sendEmailPdf(Activity activity, File f) {
        Intent sendIntent = new Intent("android.intent.action.SEND");
        Uri emailUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", f);
        String[] to = {""};
        sendIntent.setType("application/pdf");
        sendIntent.putExtra(Intent.EXTRA_EMAIL, to);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " - Export");
        sendIntent.putExtra(Intent.EXTRA_STREAM, emailUri);
        Intent chooserIntent = Intent.createChooser(sendIntent, activity.getString(R.string.exportSend));
        List<ResolveInfo> actList = activity.getPackageManager().queryIntentActivities(chooserIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo actInfo : actList) {
            activity.grantUriPermission(actInfo.activityInfo.packageName, emailUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        activity.startActivity(chooserIntent);
    }

}
