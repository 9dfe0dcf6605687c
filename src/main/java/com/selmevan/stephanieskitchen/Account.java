/*
 * Shows the account form for the current user. When the view exists, the fragment binds the name,
 * current password, new password and confirmation inputs and the save button to public fields. It
 * fills the name from the user held by NavIdHolder and gives the save button an
 * ActionClickListener built from selector 3 and this fragment. The fields stay null until
 * onViewCreated runs, so anything that reads them must run after the view is created.
 */
package com.selmevan.stephanieskitchen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import handlers.ActionClickListener;

import kotlin.jvm.internal.Intrinsics;

import ui.NavIdHolder;

public final class Account extends Fragment {
    public EditText name;
    public EditText passwordCurrent;
    public EditText password;
    public EditText passwordConfirm;
    public Button saveButton;

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_account, container, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Each lookup is checked for null before the cast, so a layout that lacks one of these ids
        // fails here at once rather than on first use of the field.
        Intrinsics.checkNotNullParameter(view, "view");
        View viewFindViewById = view.findViewById(R.id.account_name);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
        this.name = (EditText) viewFindViewById;
        View viewFindViewById2 = view.findViewById(R.id.account_current_password);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(...)");
        this.passwordCurrent = (EditText) viewFindViewById2;
        View viewFindViewById3 = view.findViewById(R.id.account_password);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById3, "findViewById(...)");
        this.password = (EditText) viewFindViewById3;
        View viewFindViewById4 = view.findViewById(R.id.account_password_confirm);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById4, "findViewById(...)");
        this.passwordConfirm = (EditText) viewFindViewById4;
        View viewFindViewById5 = view.findViewById(R.id.account_save);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById5, "findViewById(...)");
        this.saveButton = (Button) viewFindViewById5;
        EditText editText = this.name;
        if (editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("name");
            throw null;
        }
        // Only the name is prefilled, from NavIdHolder.getUser(); the three password inputs start
        // empty.
        editText.setText(NavIdHolder.getUser().name);
        Button button = this.saveButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("save");
            throw null;
        }
        // The listener receives the fragment itself rather than copies of the input text, together
        // with selector 3; CreateAccount passes 5 to the same class.
        button.setOnClickListener(new ActionClickListener(3, this));
    }
}
