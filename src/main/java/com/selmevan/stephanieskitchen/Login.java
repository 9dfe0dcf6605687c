/*
 * Wires the login screen. onCreateView inflates fragment_login, and onViewCreated, which Android
 * calls after it, looks up the two text inputs and three buttons, stores them in public fields and
 * hands each button a click listener. What each button does is set inside ActionClickListener and
 * NavigateClickListener; this class only picks the listener type and the integer code passed to
 * it.
 */
package com.selmevan.stephanieskitchen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import ui.ActionClickListener;
import ui.NavigateClickListener;

public final class Login extends Fragment {
    /**
     * Set in onViewCreated and null until then, so any reader of these public fields must run
     * after the view exists.
     */
    public Button loginButton;
    public EditText usernameInput;
    public EditText passwordInput;
    public Button createAccountButton;
    public Button forgotPasswordButton;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        View findViewById = view.findViewById(R.id.loginButton);
        // checkNotNullExpressionValue throws at once if the layout lacks this id, so a missing
        // view fails here rather than at a later use.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.loginButton = (Button) findViewById;
        View findViewById2 = view.findViewById(R.id.usernameInput);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.usernameInput = (EditText) findViewById2;
        View findViewById3 = view.findViewById(R.id.passwordInput);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.passwordInput = (EditText) findViewById3;
        View findViewById4 = view.findViewById(R.id.createAccountButton);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.createAccountButton = (Button) findViewById4;
        View findViewById5 = view.findViewById(R.id.forgotPasswordButton);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.forgotPasswordButton = (Button) findViewById5;
        Button button = this.loginButton;
        // The field was just assigned from a value checked non-null, so the nested else branches
        // that throw UninitializedPropertyAccessException are not reached through this method.
        if (button != null) {
            // The login listener is given this fragment, whose public input fields it can reach,
            // plus the code 2 and the root view.
            button.setOnClickListener(new ActionClickListener(
                    this, 2, view));
            Button button2 = this.createAccountButton;
            if (button2 != null) {
                // Both navigation listeners take the root view and differ only in the code: 0 for
                // the create-account button and 1 for the forgot-password button.
                button2.setOnClickListener(new NavigateClickListener(view,
                        0));
                Button button3 = this.forgotPasswordButton;
                if (button3 != null) {
                    button3.setOnClickListener(new NavigateClickListener(view,
                            1));
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("forgotPasswordButton");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("createAccountButton");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("loginButton");
        throw null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_login,container,false);
    }
}
