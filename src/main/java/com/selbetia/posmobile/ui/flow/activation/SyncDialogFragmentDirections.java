/*
 * Builds the navigation action from the sync dialog to PIN creation, carrying an int
 * activation_destination argument. ActionSyncFragmentToCreatePin keeps the value in a map, reports
 * a fixed action id and packs the argument into a Bundle when the navigation component asks for
 * it.
 */
package com.selbetia.posmobile.ui.flow.activation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

import java.util.HashMap;

public class SyncDialogFragmentDirections {
    private SyncDialogFragmentDirections() {
    }

    @NonNull
    public static ActionSyncFragmentToCreatePin actionSyncFragmentToCreatePin(int activationDestination) {
        return new ActionSyncFragmentToCreatePin(activationDestination);
    }

    public static class ActionSyncFragmentToCreatePin implements NavDirections {
        /**
         * The constructor always puts the key, so the unboxing getter below always finds a value.
         */
        private final HashMap arguments = new HashMap();

        private ActionSyncFragmentToCreatePin(int activationDestination) {
            this.arguments.put("activation_destination", activationDestination);
        }

        @NonNull
        public ActionSyncFragmentToCreatePin setActivationDestination(int activationDestination) {
            this.arguments.put("activation_destination", activationDestination);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // The key is always present, so the bundle always carries activation_destination as an
            // int.
            if (arguments.containsKey("activation_destination")) {
                int activationDestination = (int) arguments.get("activation_destination");
                __result.putInt("activation_destination", activationDestination);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_sync_fragment_to_create_pin;
        }

        @SuppressWarnings("unchecked")
        public int getActivationDestination() {
            return (int) arguments.get("activation_destination");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionSyncFragmentToCreatePin that = (ActionSyncFragmentToCreatePin) object;
            // Two actions are equal when both hold the key with the same destination and their
            // action ids match.
            if (arguments.containsKey("activation_destination") != that.arguments.containsKey("activation_destination")) {
                return false;
            }
            if (getActivationDestination() != that.getActivationDestination()) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int __result = 1;
            // Example: a destination of 5 gives (31 * 1 + 5) * 31 = 1116 before the action id is
            // added.
            __result = 31 * __result + getActivationDestination();
            __result = 31 * __result + getActionId();
            return __result;
        }

        @Override
        public String toString() {
            return "ActionSyncFragmentToCreatePin(actionId=" + getActionId() + "){"
                    + "activationDestination=" + getActivationDestination()
                    + "}";
        }
    }
}
