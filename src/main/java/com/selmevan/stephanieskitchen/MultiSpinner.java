/*
 * Turns a spinner into a multi-select. A click opens a dialog of checkboxes over items, each tick
 * writes into the shared selected array, and cancelling the dialog replaces the adapter with a
 * single comma-joined summary. Both items and selected must be set before the first click, with
 * selected at least as long as items; defaultText is shown when nothing is ticked.
 */
package com.selmevan.stephanieskitchen;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import ui.DialogClickListener;

public final class MultiSpinner extends AppCompatSpinner implements DialogInterface.OnMultiChoiceClickListener,
        DialogInterface.OnCancelListener {
    public List items;
    public boolean[] selected;
    public String defaultText;

    public MultiSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNull(context);
    }

    @Override
    public boolean performClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext(),
                R.style.AlertDialogTheme);
        List list = this.items;
        Intrinsics.checkNotNull(list);
        // Every element of items must be a String, or toArray throws ArrayStoreException.
        String[] itemLabels = (String[]) list.toArray(new String[0]);
        builder.setMultiChoiceItems(itemLabels, this.selected, this);
        // The Ok button gets its own listener with code 3; the summary below is built only in
        // onCancel.
        builder.setPositiveButton("Ok", new DialogClickListener(3));
        builder.setOnCancelListener(this);
        builder.show();
        return true;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        boolean[] zArr = this.selected;
        Intrinsics.checkNotNull(zArr);
        // which is the index of the clicked row, the same position as in items.
        zArr[which] = isChecked;
    }

    public void onCancel(DialogInterface dialog) {
        String[] objArr;
        StringBuffer stringBuffer = new StringBuffer();
        List list = this.items;
        Intrinsics.checkNotNull(list);
        int iSize = list.size();
        int anySelected = 0;
        // Example: items Salt, Pepper, Oil with selected true, false, true build "Salt, Oil, ",
        // which the trim below turns into "Salt, Oil".
        for (int i = 0; i < iSize; i++) {
            boolean[] zArr = this.selected;
            Intrinsics.checkNotNull(zArr);
            if (zArr[i]) {
                List list2 = this.items;
                Intrinsics.checkNotNull(list2);
                stringBuffer.append((String) list2.get(i));
                stringBuffer.append(", ");
                anySelected = 1;
            }
        }
        String summary;
        if (anySelected != 0) {
            summary = stringBuffer.toString();
            // A single selected empty item leaves just ", ", which has length 2 and so is kept
            // untrimmed.
            if (summary.length() > 2) {
                // Drop the trailing ", "
                summary = summary.substring(0, summary.length() - 2);
                Intrinsics.checkNotNullExpressionValue(summary, "this as java.lang.String…ing(startIndex, endIndex)");
            }
        } else {
            summary = this.defaultText;
        }
        Context context = getContext();
        objArr = new String[]{summary};
        // A one-element adapter makes the closed spinner display the summary text instead of any
        // single item.
        setAdapter(new ArrayAdapter(context,
                android.R.layout.simple_spinner_item, objArr));
    }

    public List<String> getSelected() {
        List list = new ArrayList();
        boolean[] zArr = this.selected;
        Intrinsics.checkNotNull(zArr);
        // Walks the length of selected and picks the item at each ticked index, so the result
        // keeps item order and is a new list.
        for (int i = 0; i < zArr.length; i++) {
            boolean[] zArr2 = this.selected;
            Intrinsics.checkNotNull(zArr2);
            if (zArr2[i]) {
                List list2 = this.items;
                Intrinsics.checkNotNull(list2);
                list.add(list2.get(i));
            }
        }
        return new ArrayList<String>(list);
    }
}
