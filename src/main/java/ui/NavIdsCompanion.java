/*
 * Builds the argument-free navigation action that moves from the Login screen to Home after login.
 */
package ui;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.selmevan.stephanieskitchen.R;

public final class NavIdsCompanion {
    // after a successful login: to Home
    public NavDirections build() {
        return new ActionOnlyNavDirections(R.id.action_loginFragment_to_homeFragment);
    }
}
