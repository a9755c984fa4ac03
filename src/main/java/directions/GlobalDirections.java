package directions;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

/**
 * Global actions of the discount graph.
 */
public class GlobalDirections {
    private GlobalDirections() {
    }

    @NonNull
    public static NavDirections actionGlobalDiscountItemSelectionFragment() {
        return new ActionOnlyNavDirections(R.id.action_global_discountItemSelectionFragment);
    }
}
