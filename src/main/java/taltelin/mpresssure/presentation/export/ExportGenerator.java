/*
 * Stores export options in the private preference file "mypref": the column switches, when the
 * last export happened, and the name, URI and MIME type of the last export saved through the file
 * picker. Each accessor opens the file itself. Writes use apply, which returns before the disk
 * write finishes, though later reads in this process already see the new value.
 */
package taltelin.mpresssure.presentation.export;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * All members are static helpers, so no instance state is involved.
 */
public class ExportGenerator {

    /**
     * Unset keys return true, so every export column is on until turned off.
     */
    public static boolean getValueByKey(Context context, String key){
        SharedPreferences sp = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        return sp.getBoolean(key, true);
    }
    /**
     * Same lookup with a caller-chosen default, for keys that should start switched off.
     */
    public static boolean getValueByKey(Context context, String key, boolean defaultValue){
        return context.getSharedPreferences("mypref", Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }
    public static void setValueByKey(Context context, String key, boolean value){
        SharedPreferences sp = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * The export columns in the order the exports read them: exportCol1..9, then sugar (9) and oxygen (10).
     */
    public static List<Boolean> getValues(Context context){
        // The list always holds 11 entries.
        ArrayList<Boolean> values = new ArrayList<>();
        // exportCol1 to exportCol9 fill indexes 0 to 8, so a column's index is its key number
        // minus one, e.g. exportCol4 is values.get(3).
        for (int i = 1; i <= 9; i++) values.add(getValueByKey(context, "exportCol" + i));
        values.add(getValueByKey(context, "exportColSugar"));
        values.add(getValueByKey(context, "exportColOxy"));
        return values;
    }

    public static long getLastExportTimestamp(Context context){
        // Returns 0 when no export has been recorded.
        return context.getSharedPreferences("mypref", Context.MODE_PRIVATE).getLong("lastExportTimestamp", 0L);
    }
    public static void setLastExportTimestamp(Context context, long timestamp){
        context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putLong("lastExportTimestamp", timestamp).apply();
    }

    /**
     * The last export saved through the system file picker: its name, URI and MIME type.
     */
    public static void setLastExportSaf(Context context, String name, String uri, String mime){
        // The three keys go in one edit, so they are applied together.
        context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit()
                .putString("lastExportSafName", name)
                .putString("lastExportSafUri", uri)
                .putString("lastExportSafMime", mime).apply();
    }
    public static String getLastExportSafName(Context context){
        // Each of these getters returns the default given here when its key is absent, as after
        // clearLastExportSaf.
        return context.getSharedPreferences("mypref", Context.MODE_PRIVATE).getString("lastExportSafName", "");
    }
    public static String getLastExportSafUri(Context context){
        return context.getSharedPreferences("mypref", Context.MODE_PRIVATE).getString("lastExportSafUri", "");
    }
    public static String getLastExportSafMime(Context context){
        return context.getSharedPreferences("mypref", Context.MODE_PRIVATE).getString("lastExportSafMime", "");
    }
    public static void clearLastExportSaf(Context context){
        // Removes all three keys in one edit, so the record stays gone until setLastExportSaf is
        // called again.
        context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit()
                .remove("lastExportSafName").remove("lastExportSafUri").remove("lastExportSafMime").apply();
    }
}
