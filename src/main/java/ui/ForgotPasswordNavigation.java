package ui;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.selmevan.stephanieskitchen.R;

/**
 * Navigation from the ForgotPassword screen.
 */
public final class ForgotPasswordNavigation {
    public static final ForgotPasswordNavigation instance = new ForgotPasswordNavigation();

    // after the reset mail is asked for: back to Login
    public NavDirections actionAfterReset() {
        return new ActionOnlyNavDirections(R.id.action_forgotPasswordFragment_to_loginFragment);
    }
}
