/*
 * Shows a dialog for adding a new drug or editing a stored one, depending on whether idDrug is -1.
 * The Drug is loaded first, and its values fill the name, dosage, type, unit, frequency, comment
 * and colour controls. The colour picker and the OK button write back into that same Drug object.
 * OK saves the drug and passes it to the DrugResult callback. Delete asks for confirmation,
 * removes the drug and passes null instead, so the caller can tell the two outcomes apart.
 */
package taltelin.mpresssure.classes;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Locale;

import taltelin.mpresssure.R;
import taltelin.mpresssure.helpers.Converter;
import taltelin.mpresssure.helpers.Utils;

public class DialogDrugs {
    /**
     * Callback for the dialog's outcome: it receives the saved drug after OK, or null after a
     * delete.
     */
    public interface DrugResult {void resultant(Drug drug);}

    /**
     * Pass -1 as idDrug to create a new drug. Any other value loads that drug through the
     * Drug(activity, id) constructor. drugResult may be null.
     */
    public static void init(final Activity activity, int idDrug, DrugResult drugResult){
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if(dialog.getWindow()!=null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_drug_add);
        final Drug drug = idDrug == -1 ? new Drug(activity) : new Drug(activity, idDrug);
        final EditText ddaName = (EditText)dialog.findViewById(R.id.ddaName);
        final EditText ddaDosa = (EditText)dialog.findViewById(R.id.ddaDosa);
        final Spinner drugType = (Spinner)dialog.findViewById(R.id.ddaType);
        drugType.setSelection(drug.insulintype);
        ArrayAdapter dtype = new ArrayAdapter(activity, R.layout.spinner_drugs, activity.getResources().getStringArray(R.array.drugType));
        dtype.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        drugType.setAdapter(dtype);
        // Clamps a stored type index that is outside the adapter's range to the first entry. For
        // example, type 5 with three entries selects position 0.
        drugType.setSelection(drug.insulintype >= 0 && drug.insulintype < dtype.getCount() ? drug.insulintype : 0);
        final Spinner spinnerUnit = (Spinner) dialog.findViewById(R.id.drugUnit);
        final ArrayAdapter dunit = new ArrayAdapter(activity,R.layout.spinner_drugs,activity.getResources().getStringArray(R.array.drugUnit));
        dunit.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerUnit.setAdapter(dunit);

        // A drug whose id is still -1 has not been stored, so the delete button is hidden for it.
        dialog.findViewById(R.id.ddaDelete).setVisibility(drug.id ==-1? View.GONE : View.VISIBLE);
        ((TextView)dialog.findViewById(R.id.ddaTitle)).setText(activity.getString(drug.id ==-1? R.string.DrugListAdd: R.string.edit));

        //Delete
        dialog.findViewById(R.id.ddaDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(activity);
                builderSingle.setTitle(R.string.paDeleteTitle)
                        .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int whichButton) {
                                // The confirmation is closed, then the row is deleted, then the
                                // callback runs with null. The editing dialog closes last.
                                dialogInterface.dismiss();
                                Utils.toast(activity, activity.getString(R.string.paDeleted));
                                drug.delete();
                                if(drugResult!=null)drugResult.resultant(null);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {dialog.dismiss();}
                        }).setCancelable(true);
                AlertDialog alertDialog = builderSingle.create();
                if(alertDialog.getWindow()!=null) alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogPoint;
                alertDialog.show();
            }
        });

        //Defaults
        if(drug.insulinnum > 0) ddaDosa.setText(String.format(Locale.US,"%.1f", drug.insulinnum));
        // When loading a stored drug, the dosage above is shown with one decimal, and only when it
        // is above zero. This leaves the field empty for a new drug, so OK's empty-dosage check
        // forces the user to enter a value.
        ddaName.setText(drug.name);
        // Uses the same range clamp as the type spinner: an out-of-range unit index falls back to
        // position 0.
        spinnerUnit.setSelection(drug.unit >= 0 && drug.unit < dunit.getCount() ? drug.unit : 0);
        ((EditText)dialog.findViewById(R.id.ddaFrequency)).setText(Converter.getInt(drug.freq));
        ((EditText)dialog.findViewById(R.id.ddaComment)).setText(drug.description);
        ((ImageView)dialog.findViewById(R.id.ddaColor)).getDrawable().setColorFilter(drug.color, PorterDuff.Mode.SRC_ATOP);
        //Color
        dialog.findViewById(R.id.ddaColor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogColor.init(activity, drug.color, new DialogColor.ColorSelectSet() {
                    @Override
                    public void resultant(int color) {
                        // The new colour lives only on the in-memory Drug until OK calls save().
                        // Cancel discards it along with the rest of the edits.
                        drug.color = color;
                        ((ImageView)dialog.findViewById(R.id.ddaColor)).getDrawable().setColorFilter(drug.color, PorterDuff.Mode.SRC_ATOP);
                    }
                });
            }
        });

        //CANCEL
        dialog.findViewById(R.id.ddaCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {dialog.dismiss();}
        });
        //OK
        dialog.findViewById(R.id.ddaSet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is copied before it is checked. On failure the handler returns early,
                // and nothing is saved or reported.
                drug.name = ddaName.getText().toString();
                // Only an empty name is rejected. A name made only of spaces passes this check.
                if(drug.name.equals("")){
                    ddaName.requestFocus();
                    Utils.toast(activity, activity.getString(R.string.ddaNameNo));
                    return;
                }
                // The dosage is checked as raw text here. Its numeric value comes from Converter
                // below.
                if(ddaDosa.getText().toString().equals("")){
                    Utils.toast(activity, activity.getString(R.string.ddaDosaNo));
                    ddaDosa.requestFocus();
                    return;
                }
                drug.insulinnum = Converter.getFloatValue(((EditText)dialog.findViewById(R.id.ddaDosa)).getText().toString());
                drug.freq = Converter.getIntValue(((EditText)dialog.findViewById(R.id.ddaFrequency)).getText().toString());
                // Spinner positions are stored directly as the type and unit indexes. These are
                // the same indexes the defaults above read back.
                drug.insulintype = drugType.getSelectedItemPosition();
                drug.unit = spinnerUnit.getSelectedItemPosition();
                drug.description = ((EditText)dialog.findViewById(R.id.ddaComment)).getText().toString();
                drug.save();
                // The callback runs only after save(), so the caller receives the stored state of
                // the drug.
                if(drugResult!=null)drugResult.resultant(drug);
                dialog.dismiss();
            }
        });

        // The animation and width are set on the window before show(). The height wraps the
        // content.
        if(dialog.getWindow()!=null) {
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogPoint;
            dialog.getWindow().setLayout(Utils.getDialogWidth(activity), WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();

    }
}
