package navigation;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

/**
 * The graphs' global actions.
 */
public final class NavigationActions {

    private NavigationActions() {
    }

    public static NavDirections actionGlobalSystemPermissionsFragment() {
        return new ActionOnlyNavDirections(R.id.action_global_systemPermissionsFragment);
    }
}
