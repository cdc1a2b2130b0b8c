/*
 * Static helpers used across the app: launching and sharing intents, dp-to-pixel conversion,
 * dialog sizing, converting between space-separated strings and integer lists, HTML text, and
 * localized weekday and mood labels. Several methods share the private "mypref" preferences file:
 * setTimaPassedFromStart writes a minute-precision timestamp from getNowToDb, and the
 * timaPassedFromStart overloads read it back to measure elapsed time, recording it on first use.
 * isBooleanKey keeps one-shot flags in the same file, while the sex setting lives in the default
 * preferences instead.
 */
package taltelin.mpresssure.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Display;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import taltelin.mpresssure.R;

public class MUtils {

    /**
     * Does nothing when the activity is already finishing or the package has no launch intent;
     * CLEAR_TASK together with NEW_TASK discards the current task so the launch activity starts on
     * an empty back stack.
     */
    public static void restart(Activity activity){
        if(!activity.isFinishing()) {
            Intent mStartActivity = activity.getPackageManager()
                    .getLaunchIntentForPackage(activity.getPackageName());
            if (mStartActivity != null) {
                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(mStartActivity);
            }
        }
    }
    /**
     * Uses the context's display density and truncates: 10 dp at density 2.75 gives 27.5, returned
     * as 27.
     */
    public static int pxFromDp(Context mContext, float dp) {
        return (int) ((dp * mContext.getResources().getDisplayMetrics().density));
    }

    /**
     * Parses space-separated integers, dropping any token that fails to parse: "4 x 7" gives [4,
     * 7], and empty tokens from consecutive spaces are dropped the same way. Null or empty input
     * gives an empty list.
     */
    public static ArrayList<Integer> getListFromString(String s){
        ArrayList<Integer> answer  = new ArrayList<>();
        if(s == null||s.isEmpty()) return answer;
        if(s.contains(" ")){
            String[] ta = s.split(" ");
            for (String aTa : ta) {
                try {
                    answer.add(Integer.parseInt(aTa));
                }catch(Exception ignored){}
            }
        }else{
            try {
                answer.add(Integer.parseInt(s));
            }catch(Exception ignored){}
        }
        return answer;
    }
    /**
     * With a single-space separator this is the inverse of getListFromString: [4, 7] gives "4 7".
     * The separator is added only once the builder already holds text, so no leading separator
     * appears.
     */
    public static <T> String getStringFromList(ArrayList<T> list, String separator){
        if (list==null||list.isEmpty()) return "";
        StringBuilder s = new StringBuilder();
        for (T i : list){
            if (!s.toString().isEmpty()) s.append(separator);
            s.append(i);
        }
        return s.toString();
    }

    public static void toast(Context c, String s){
        Toast.makeText(c, s, Toast.LENGTH_LONG).show();
    }

    public enum TimaPassedFromStart {hours, minutes, seconds, days}
    /**
     * Overwrites any earlier timestamp for this key with the current minute.
     */
    public static void setTimaPassedFromStart(Context c, String setting){
        c.getSharedPreferences("mypref",Context.MODE_PRIVATE).edit().putString(setting, getNowToDb()).apply();
    }
    /**
     * Returns false on the first call for a key, after recording the start time; afterwards
     * compares whole elapsed units against howMuch, truncating at each division. Example:
     * 90,000,000 ms is 90,000 seconds, 1,500 minutes, 25 hours and 1 day, so days with howMuch 2
     * gives false.
     */
    public static boolean timaPassedFromStart(Context c, String setting, TimaPassedFromStart unit, int howMuch){
        String sDate = c.getSharedPreferences("mypref", Context.MODE_PRIVATE).getString(setting, "");
        if (sDate==null||sDate.isEmpty()){
            setTimaPassedFromStart(c, setting);
            return false;
        }else{
            Calendar firstDate = DateFormatter.getCalendar(sDate);
            Calendar secondDate = DateFormatter.getCalendar("");
            long diff = secondDate.getTimeInMillis() - firstDate.getTimeInMillis();
            // Holds whole elapsed seconds; an int covers about 68 years of them.
            int dayCount = (int) (diff / 1000);
            switch (unit){
                case days:return dayCount/60/60/24>=howMuch;
                case hours:return dayCount/60/60>=howMuch;
                case minutes:return dayCount/60>=howMuch;
                case seconds:return dayCount>=howMuch;
            }
            return dayCount>=howMuch;
        }
    }
    /**
     * Same measurement, returning the elapsed count in the chosen unit instead of a comparison;
     * the first call for a key records the start and returns 0.
     */
    public static int timaPassedFromStart(Context c, String setting, TimaPassedFromStart unit){
        String sDate = c.getSharedPreferences("mypref", Context.MODE_PRIVATE).getString(setting, "");
        if (sDate==null||sDate.isEmpty()){
            setTimaPassedFromStart(c, setting);
            return 0;
        }else{
            Calendar firstDate = DateFormatter.getCalendar(sDate);
            Calendar secondDate = DateFormatter.getCalendar("");
            long diff = secondDate.getTimeInMillis() - firstDate.getTimeInMillis();
            int dayCount = (int) (diff / 1000);
            switch (unit){
                case days:return dayCount/60/60/24;
                case hours:return dayCount/60/60;
                case minutes:return dayCount/60;
                case seconds:return dayCount;
            }
            return dayCount;
        }
    }
    /**
     * The first call stores the start time under this key, so the count of days begins from that
     * call.
     */
    public static int daysPassedFromAppStart(Context c){
        return timaPassedFromStart(c, "setAppFirstStartTimeTime", TimaPassedFromStart.days);
    }
    /**
     * Locale.US keeps the digits ASCII whatever the device locale; seconds are dropped, so elapsed
     * times are measured from the start of the recorded minute.
     */
    public static String getNowToDb(){
        Locale loc = Locale.US;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", loc);
        return formatter.format(new Date());
    }
    public static void sendEmail(Context pc, String s){
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{""});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, pc.getString(R.string.app_name) + " - Export");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, s);
        // message/rfc822 narrows the chooser to apps that handle mail, unlike the text/plain type
        // in sendApp.
        emailIntent.setType("message/rfc822");
        pc.startActivity(Intent.createChooser(emailIntent, pc.getString(R.string.exportSend)));
    }
    public static void sendApp(Context pc, String s){
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, s);
        emailIntent.setType("text/plain");
        pc.startActivity(Intent.createChooser(emailIntent, pc.getString(R.string.exportSend)));
    }

    /**
     * Null yields an empty span instead of being passed to Html.fromHtml.
     */
    public static Spanned fromHtml(String html){
        if(html == null){
            return new SpannableString("");
        }else{
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
    }

    /**
     * Unlike pxFromDp, needs no context because it reads the system resources' display density;
     * the result is truncated the same way.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
    public static int getDialogWidth(Activity activity){
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // 86% of the display width, truncated: a width of 1080 gives 928.
        return (int)(size.x * 0.86);
    }
    /**
     * Acts as a one-shot flag: an unset key reads as true, is then stored as false, and the method
     * returns true; every later call for that key returns false.
     */
    public static boolean isBooleanKey(Context c, String key){
        boolean isKey = false;
        if (c.getSharedPreferences("mypref",Context.MODE_PRIVATE).getBoolean(key, true)) {
            c.getSharedPreferences("mypref",Context.MODE_PRIVATE).edit().putBoolean(key, false).apply();
            isKey = true;
        }
        return isKey;
    }

    /**
     * True is stored as "0" and false as "1"; getSex reads an unset value as "0", so it returns
     * true by default.
     */
    public static void setSex(Context c, boolean isMan){
        PreferenceManager.getDefaultSharedPreferences(c).edit().putString("prefSex", isMan? "0" : "1").apply();
    }
    public static boolean getSex(Context c){
        return PreferenceManager.getDefaultSharedPreferences(c).getString("prefSex", "0").equals("0");
    }

    /**
     * -1 gives an empty label; 1 to 5 map to their own labels, and any other value falls through
     * default into case 3's label.
     */
    public static String getMoodName(Context c, int mood){
        if (mood==-1) return "";
        int moodText;
        switch (mood){
            case 1:moodText = R.string.moodLabelAwful; break;
            case 2:moodText = R.string.moodLabelBad; break;
            default:
            case 3:moodText = R.string.moodLabelOk; break;
            case 4:moodText = R.string.moodLabelGood; break;
            case 5:moodText = R.string.moodLabelGreat; break;
        }
        return c.getString(moodText);
    }
    /**
     * Starts from a fixed calendar day so the seven short names always come in the same order,
     * whatever today is, and names them in the locale LocaleHelper returns.
     */
    public static ArrayList<String> getWeekDays(Context c){
        Calendar currentDate = DateFormatter.getCalendar("");
        currentDate.set(Calendar.YEAR, 2018);
        currentDate.set(Calendar.MONTH, 0);
        currentDate.set(Calendar.DAY_OF_MONTH, 1);
        ArrayList<String> answer = new ArrayList<>();
        for (int i=0; i<=6; i++){
            answer.add(currentDate.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, LocaleHelper.getAppLocale(c)));
            currentDate.add(Calendar.DATE, 1);
        }
        return answer;
    }
    /**
     * Same as getWeekDays but starting six days later in the same month, so the list begins on a
     * different weekday.
     */
    public static ArrayList<String> getWeekDaysFromSunday(Context c){
        Calendar currentDate = DateFormatter.getCalendar("");
        currentDate.set(Calendar.YEAR, 2018);
        currentDate.set(Calendar.MONTH, 0);
        currentDate.set(Calendar.DAY_OF_MONTH, 7);
        ArrayList<String> answer = new ArrayList<>();
        for (int i=0; i<=6; i++){
            answer.add(currentDate.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, LocaleHelper.getAppLocale(c)));
            currentDate.add(Calendar.DATE, 1);
        }
        return answer;
    }
}
