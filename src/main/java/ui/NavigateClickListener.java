/*
 * Click listener that navigates away from the login screen by action id alone, with no arguments.
 * One class serves both links, and type picks the action.
 */
package ui;

import android.view.View;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.Navigation;

import com.selmevan.stephanieskitchen.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * type 0 navigates with action R.id.action_loginFragment_to_createAccountFragment, and any other
 * value uses R.id.action_loginFragment_to_forgotPasswordFragment. Both navigate from
 * the view given to the constructor, not from the clicked view.
 */
public final class NavigateClickListener implements View.OnClickListener {
    /**
     * Only 0 selects the create-account action. Every other value selects forgot-password.
     */
    public final int type;
    /**
     * Null is accepted here, but the first click then throws from the null check.
     */
    public final View loginView;

    public NavigateClickListener(View loginView, int type) {
        this.type = type;
        this.loginView = loginView;
    }

    @Override
    public final void onClick(View view) {
        View from;
        switch (this.type) {
            case 0:
                from = this.loginView;
                Intrinsics.checkNotNullParameter(from, "$view");
                // findNavController(View) finds the NavController from the view hierarchy, and
                // ActionOnlyNavDirections carries no arguments.
                Navigation.findNavController(from).navigate(new ActionOnlyNavDirections(R.id.action_loginFragment_to_createAccountFragment));
                break;
            default:
                from = this.loginView;
                Intrinsics.checkNotNullParameter(from, "$view");
                // Any type other than 0, including negative values, ends up here.
                Navigation.findNavController(from).navigate(new ActionOnlyNavDirections(R.id.action_loginFragment_to_forgotPasswordFragment));
                break;
        }
    }
}
