package navgraph;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

/**
 * Global actions of the receipt selection graph.
 */
public class ActionDirections {
    private ActionDirections() {
    }

    @NonNull
    public static NavDirections actionOpenRefundActivity() {
        return new ActionOnlyNavDirections(R.id.action_open_refund_activity);
    }
}
