package ui;

import android.view.View;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.Navigation;

import com.selmevan.stephanieskitchen.Login;
import com.selmevan.stephanieskitchen.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * type 0 navigates with action R.id.action_loginFragment_to_createAccountFragment, and any other
 * value uses R.id.action_loginFragment_to_forgotPasswordFragment. Both navigate from
 * the view given to the constructor, not from the clicked view.
 */
public final class NavigateClickListener implements View.OnClickListener {
    public final int type;
    public final View field;

    public NavigateClickListener(View field, int type) {
        this.type = type;
        this.field = field;
    }

    @Override
    public final void onClick(View view) {
        View local_ref;
        switch (this.type) {
            case 0:
                local_ref = this.field;
                Intrinsics.checkNotNullParameter(local_ref, "$view");
                NavIdsCompanion navIds = NavIds.instance;
                Navigation.findNavController(local_ref).navigate(new ActionOnlyNavDirections(R.id.action_loginFragment_to_createAccountFragment));
                break;
            default:
                local_ref = this.field;
                Intrinsics.checkNotNullParameter(local_ref, "$view");
                navIds = NavIds.instance;
                Navigation.findNavController(local_ref).navigate(new ActionOnlyNavDirections(R.id.action_loginFragment_to_forgotPasswordFragment));
                break;
        }
    }
}
