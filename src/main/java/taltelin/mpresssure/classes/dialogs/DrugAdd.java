/*
 * One dialog both creates a drug (did == -1) and edits a stored one. The form is filled from a
 * Drug object, and Save copies the form back into that same object. Save checks that the name and
 * dose fields are not empty, saves the drug and passes it to the callback. Delete asks for
 * confirmation, deletes the drug and passes null to the callback. The colour swatch opens
 * ColorSelect, which changes only the in-memory Drug until Save is pressed. The callback may be
 * null; the code checks for it before calling it.
 */
package taltelin.mpresssure.classes.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Locale;

import taltelin.mpresssure.R;
import taltelin.mpresssure.classes.Drug;
import taltelin.mpresssure.helpers.Converter;
import taltelin.mpresssure.helpers.Utils;

public class DrugAdd {

    /**
     * Called with the saved Drug after Save, or with null after a delete.
     */
    public interface DrugResult{
        void resultant(Drug mDrug);
    }

    public static void init(final Activity activity, int did, final DrugResult drugResult) {

        final Dialog d = new Dialog(activity);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (d.getWindow() != null)
            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        d.setContentView(R.layout.dialog_drug_add);

        // -1 builds an empty Drug. Any other value builds the Drug for that id.
        final Drug drug = did == -1 ? new Drug(activity) : new Drug(activity, did);
        final EditText ddaName = d.findViewById(R.id.ddaName);
        final EditText ddaDosa = d.findViewById(R.id.ddaDosa);

        final Spinner drugType = d.findViewById(R.id.ddaType);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.spinner_drugs, activity.getResources().getStringArray(R.array.drugType));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        drugType.setAdapter(adapter);
        // insulintype is used directly as a spinner position, so the order of the drugType array
        // must match the stored values. drug.unit is used the same way with the drugUnit array.
        drugType.setSelection(drug.insulintype);

        final Spinner spinnerUnit = d.findViewById(R.id.drugUnit);
        adapter = new ArrayAdapter<>(activity, R.layout.spinner_drugs, activity.getResources().getStringArray(R.array.drugUnit));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerUnit.setAdapter(adapter);

        // A drug whose id is -1 has no Delete button and gets the "add" title. Any other id gets
        // Delete and the "edit" title.
        d.findViewById(R.id.ddaDelete).setVisibility(drug.id == -1 ? View.GONE : View.VISIBLE);
        ((TextView) d.findViewById(R.id.ddaTitle)).setText(activity.getString(drug.id == -1 ? R.string.DrugListAdd : R.string.edit));
        // The dose is shown only when it is positive, formatted with Locale.US so the decimal
        // point is a dot: 2.5 shows as "2.5". A zero dose leaves the field empty, so Save will ask
        // for a value.
        if (drug.insulinnum > 0)
            ddaDosa.setText(String.format(Locale.US, "%.1f", drug.insulinnum));
        ddaName.setText(drug.name);
        spinnerUnit.setSelection(drug.unit);
        ((EditText) d.findViewById(R.id.ddaFrequency)).setText(Converter.getInt(drug.freq));
        ((EditText) d.findViewById(R.id.ddaComment)).setText(drug.description);
        ((ImageView) d.findViewById(R.id.ddaColor)).getDrawable().setColorFilter(drug.color, PorterDuff.Mode.SRC_ATOP);
        d.findViewById(R.id.ddaColor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new colour is written into drug and into the swatch only. Nothing is stored
                // until Save calls drug.save().
                ColorSelect.init(activity, drug.color, new ColorSelect.ColorSelectSet() {
                    @Override
                    public void resultant(int newColorInt) {
                        drug.color = newColorInt;
                        ((ImageView) d.findViewById(R.id.ddaColor)).getDrawable().setColorFilter(drug.color, PorterDuff.Mode.SRC_ATOP);
                    }
                });
            }
        });

        d.findViewById(R.id.ddaDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.paDeleteTitle)
                        .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                Utils.toast(activity, activity.getString(R.string.paDeleted));
                                // Order matters: the record is deleted first, the callback is told
                                // with null, and then the edit dialog itself is closed.
                                drug.delete();
                                if (drugResult != null) drugResult.resultant(null);
                                d.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        })
                        .setCancelable(true);
                // The confirmation dialog is a separate AlertDialog on top of the edit dialog. Its
                // negative button closes only the confirmation.
                AlertDialog dialog = builder.create();
                if (dialog.getWindow() != null)
                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogPoint;
                dialog.show();
            }
        });
        d.findViewById(R.id.ddaCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.dismiss();
            }
        });
        d.findViewById(R.id.ddaSet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drug.name = ddaName.getText().toString();
                // An empty name stops the save, moves focus to the name field and shows a toast.
                // The dose field is not checked until the name passes.
                if (drug.name.equals("")) {
                    ddaName.requestFocus();
                    Utils.toast(activity, activity.getString(R.string.ddaNameNo));
                    return;
                }
                // This checks only the raw dose text for emptiness. Converting it to a number is
                // left to Converter.getFloatValue below.
                if (ddaDosa.getText().toString().equals("")) {
                    Utils.toast(activity, activity.getString(R.string.ddaDosaNo));
                    ddaDosa.requestFocus();
                    return;
                }
                // Looks up the same view that ddaDosa already holds, then converts its text to a
                // float.
                drug.insulinnum = Converter.getFloatValue(((EditText) d.findViewById(R.id.ddaDosa)).getText().toString());
                drug.freq = Converter.getIntValue(((EditText) d.findViewById(R.id.ddaFrequency)).getText().toString());
                // Both spinners store their selected positions as ints, the same values used to
                // set the selections when the dialog opened.
                drug.insulintype = drugType.getSelectedItemPosition();
                drug.unit = spinnerUnit.getSelectedItemPosition();
                drug.description = ((EditText) d.findViewById(R.id.ddaComment)).getText().toString();
                // The same Drug instance is saved and then passed to the callback, so the caller
                // sees the values that were just stored.
                drug.save();
                if (drugResult != null) drugResult.resultant(drug);
                d.dismiss();
            }
        });
        if (d.getWindow() != null) {
            d.getWindow().getAttributes().windowAnimations = R.style.DialogPoint;
            d.getWindow().setLayout(Utils.getDialogWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        d.show();
    }
}
