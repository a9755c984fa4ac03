package navgraph;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

import java.util.HashMap;

/**
 * The funding graph's global action: any funding screen opens the account info editor with it.
 */
public class NavGraphDirections {
    private NavGraphDirections() {
    }

    @NonNull
    public static ActionGlobalFundingEditAccountInfoFragment actionGlobalFundingEditAccountInfoFragment(
            boolean finishOnUpNavigation) {
        return new ActionGlobalFundingEditAccountInfoFragment(finishOnUpNavigation);
    }

    public static class ActionGlobalFundingEditAccountInfoFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionGlobalFundingEditAccountInfoFragment(boolean finishOnUpNavigation) {
            this.arguments.put("finishOnUpNavigation", finishOnUpNavigation);
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ActionGlobalFundingEditAccountInfoFragment setFinishOnUpNavigation(boolean finishOnUpNavigation) {
            this.arguments.put("finishOnUpNavigation", finishOnUpNavigation);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            __result.putBoolean("finishOnUpNavigation", getFinishOnUpNavigation());
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_global_funding_edit_account_info_fragment;
        }

        public boolean getFinishOnUpNavigation() {
            return (boolean) arguments.get("finishOnUpNavigation");
        }
    }
}
