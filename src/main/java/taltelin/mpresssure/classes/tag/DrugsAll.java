/*
 * Turns a space-separated string of drug IDs into readable text, using drugs loaded once at
 * construction. For example, a drug A with insulinnum 2.5 gives "A x 2.5 " followed by its unit
 * text, and several drugs are joined with "; ".
 */
package taltelin.mpresssure.classes.tag;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import taltelin.mpresssure.classes.Drug;
import taltelin.mpresssure.helpers.Utils;

public class DrugsAll {
    private HashMap<Integer, Drug> allDrugs;
    Context context;
    public DrugsAll(Context context) {
        this.context = context;
        allDrugs = DrugList.getAllDrugs(context);
    }
    public String getDrugsInText(String tags) {
        ArrayList drugs = new ArrayList<>();
        // Null or empty input, and IDs not in the map, add nothing to the result.
        if (tags != null && !tags.equals("")) {
            for (int i : Utils.getListFromString(tags))
                if (allDrugs.containsKey(i)) {
                    // Locale.US keeps a dot as the decimal separator, and %.1f rounds to one
                    // decimal place, so 10 prints as 10.0.
                    drugs.add(String.format(Locale.US, "%s x %.1f %s", allDrugs.get(i).name, allDrugs.get(i).insulinnum, Drug.getDrugUnit(context, allDrugs.get(i).unit)));
                }
        }
        return Utils.getStringFromList(drugs, "; ");
    }
}
