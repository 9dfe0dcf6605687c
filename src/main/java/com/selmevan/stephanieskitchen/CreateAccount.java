/*
 * Shows the sign-up form. onViewCreated binds the name, email, password and confirmation inputs to
 * public fields. It then gives the save view an ActionClickListener built from selector 5 and this
 * fragment. The fields are null until that method runs.
 */
package com.selmevan.stephanieskitchen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import handlers.ActionClickListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * Sign-up form. Unlike Account, nothing is prefilled, the button is not kept in a field, and the
 * email input has a view id of its own (Account has none).
 */
public final class CreateAccount extends Fragment {
    /**
     * These are public so code that holds the fragment can read the inputs; each one is set only
     * in onViewCreated.
     */
    public EditText name;
    public EditText email;
    public EditText password;
    public EditText passwordConfirm;

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_create_account, container, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Each lookup is checked for null before the cast, so a layout that lacks any of these ids
        // fails here at once.
        Intrinsics.checkNotNullParameter(view, "view");
        View viewFindViewById = view.findViewById(R.id.account_name);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
        this.name = (EditText) viewFindViewById;
        View viewFindViewById2 = view.findViewById(R.id.account_email);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(...)");
        this.email = (EditText) viewFindViewById2;
        View viewFindViewById3 = view.findViewById(R.id.account_password);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById3, "findViewById(...)");
        this.password = (EditText) viewFindViewById3;
        View viewFindViewById4 = view.findViewById(R.id.account_password_confirm);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById4, "findViewById(...)");
        this.passwordConfirm = (EditText) viewFindViewById4;
        View viewFindViewById5 = view.findViewById(R.id.account_save);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById5, "findViewById(...)");
        // The listener is set on the plain View that was looked up, so the save control can be any
        // widget type.
        viewFindViewById5.setOnClickListener(new ActionClickListener(5, this));
    }
}
