package ui;

import android.view.View;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.Navigation;

import com.selmevan.stephanieskitchen.Login;

import kotlin.jvm.internal.Intrinsics;

/**
 * type 0 navigates with action 2131296336, and any other value uses 2131296337. Both navigate from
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
                Navigation.findNavController(local_ref).navigate(new ActionOnlyNavDirections(2131296336));
                break;
            default:
                local_ref = this.field;
                Intrinsics.checkNotNullParameter(local_ref, "$view");
                navIds = NavIds.instance;
                Navigation.findNavController(local_ref).navigate(new ActionOnlyNavDirections(2131296337));
                break;
        }
    }
}
