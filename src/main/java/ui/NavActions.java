package ui;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.selmevan.stephanieskitchen.R;

/**
 * Navigation after the account forms are sent.
 */
public final class NavActions {
    // a new account logs in next: to Login
    public static NavDirections accountCreatedAction() {
        return new ActionOnlyNavDirections(R.id.action_createAccountFragment_to_loginFragment);
    }

    // after the account is updated: to Home
    public static NavDirections accountUpdatedAction() {
        return new ActionOnlyNavDirections(R.id.action_accountFragment_to_homeFragment);
    }
}
