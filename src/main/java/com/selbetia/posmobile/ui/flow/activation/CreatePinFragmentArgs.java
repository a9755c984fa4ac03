/*
 * Wraps the single required navigation argument, an int destination id stored under
 * "activation_destination", and converts it to and from a Bundle. fromBundle reads an incoming
 * bundle and rejects one that lacks the key. Builder collects the value and build copies its map,
 * so later builder calls do not change an instance that was already built.
 */
package com.selbetia.posmobile.ui.flow.activation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Values sit in a map keyed by the argument name, and only one key is ever written.
 */
public class CreatePinFragmentArgs implements NavArgs{// Contains the arguments for CreatePinFragment
    private final HashMap arguments;

    private CreatePinFragmentArgs() {
        arguments = new HashMap();
    }

    @SuppressWarnings("unchecked")
    private CreatePinFragmentArgs(HashMap argumentsMap) {
        // The map is copied here, so the Builder's own map and this instance no longer share
        // storage.
        arguments = new HashMap();
        //noinspection unchecked
        arguments.putAll(argumentsMap);
    }

    @NonNull
    public static CreatePinFragmentArgs fromBundle(Bundle bundle) {
        CreatePinFragmentArgs __result = new CreatePinFragmentArgs();
        // The class loader is set before the bundle's contents are read.
        bundle.setClassLoader(CreatePinFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("activation_destination")) {
            int activationDestination;
            activationDestination = bundle.getInt("activation_destination");
            __result.arguments.put("activation_destination", activationDestination);
        } else {
            throw new IllegalArgumentException("Required argument \"activation_destination\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public int getActivationDestination() {
        return (int) arguments.get("activation_destination");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        CreatePinFragmentArgs that = (CreatePinFragmentArgs) object;
        // Two instances are equal when both have or both lack the key and the stored ids match.
        return arguments.containsKey("activation_destination") == that.arguments.containsKey("activation_destination")
                && getActivationDestination() == that.getActivationDestination();
    }

    @Override
    public int hashCode() {
        // Only the destination id feeds the hash. For example, an id of 5 gives 31 * 1 + 5 = 36.
        return 31 * 1 + getActivationDestination();
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __outBundle = new Bundle();
        // If the key is absent, the result is an empty bundle rather than a bundle holding a
        // default.
        if (arguments.containsKey("activation_destination")) {
            int activationDestination = (int) arguments.get("activation_destination");
            __outBundle.putInt("activation_destination", activationDestination);
        }
        return __outBundle;
    }

    @SuppressWarnings("unchecked")
    @Override
    public String toString() {
        return "CreatePinFragmentArgs{"
                + "activationDestination=" + getActivationDestination() + "}";
    }

    public static class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * Starts from a copy of an existing instance's arguments, which setActivationDestination
         * can then replace.
         */
        public Builder(CreatePinFragmentArgs original) {
            arguments.putAll(original.arguments);
        }

        public Builder(int activationDestination) {
            arguments.put("activation_destination", activationDestination);
        }

        @NonNull
        public CreatePinFragmentArgs build() {
            CreatePinFragmentArgs __result = new CreatePinFragmentArgs(arguments);
            return __result;
        }

        @NonNull
        public Builder setActivationDestination(int activationDestination) {
            arguments.put("activation_destination", activationDestination);
            return this;
        }

        @SuppressWarnings("unchecked")
        public int getActivationDestination() {
            return (int) arguments.get("activation_destination");
        }
    }
}
