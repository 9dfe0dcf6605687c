/*
 * Shows a password reset form with one email input and a submit control. The input is bound to
 * emailInput, and the submit view gets a MultiActionClickListener that holds this fragment, the
 * context, the root view and selector 0.
 */
package com.selmevan.stephanieskitchen;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import ui.MultiActionClickListener;

public final class ForgotPassword extends Fragment {
    public EditText emailInput;

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_forgot_password, container, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // requireContext throws IllegalStateException when the fragment is not attached; the
        // context is read once here and is then held by the listener.
        Context context = requireContext();
        View viewFindViewById = view.findViewById(R.id.forgot_email);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
        this.emailInput = (EditText) viewFindViewById;
        View viewFindViewById2 = view.findViewById(R.id.forgot_submit);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(...)");
        viewFindViewById2.setOnClickListener(new MultiActionClickListener(this, context, view, 0));
    }
}
