package taltelin.mpresssure.presentation.export;

import android.content.Context;
import android.content.SharedPreferences;

public class ExportGenerator {

    /**
     * Unset keys return true, so every export column is on until turned off.
     */
    public static boolean getValueByKey(Context context, String key){
        SharedPreferences sp = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        return sp.getBoolean(key, true);
    }
    public static void setValueByKey(Context context, String key, boolean value){
        SharedPreferences sp = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        sp.edit().putBoolean(key, value).apply();
    }
}
