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

/**
 * Sign-up form. Unlike Account, nothing is prefilled, the button is not kept in a field, and the
 * email input has a view id of its own (Account has none).
 */
public final class CreateAccount extends Fragment {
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
        return inflater.inflate(2131492916, container, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Each findViewById result is null-checked before the cast, so a missing id fails here
        // rather than on first use.
        View viewFindViewById = view.findViewById(2131296324);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
        this.name = (EditText) viewFindViewById;
        View viewFindViewById2 = view.findViewById(2131296323);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(...)");
        this.email = (EditText) viewFindViewById2;
        View viewFindViewById3 = view.findViewById(2131296325);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById3, "findViewById(...)");
        this.password = (EditText) viewFindViewById3;
        View viewFindViewById4 = view.findViewById(2131296326);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById4, "findViewById(...)");
        this.passwordConfirm = (EditText) viewFindViewById4;
        View viewFindViewById5 = view.findViewById(2131296327);
        // Same button id as in Account, but the listener is built with 5 instead of 3.
        Intrinsics.checkNotNullExpressionValue(viewFindViewById5, "findViewById(...)");
        ((Button) viewFindViewById5).setOnClickListener(new ActionClickListener(5, this));
    }
}
