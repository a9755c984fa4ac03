/*
 * Supplies the action that leaves the forgot-password screen; the private constructor leaves only
 * the static factory method for callers to use.
 */
package com.selbetia.posmobile.ui.flow.login;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

public class ForgotPasswordFragmentDirections {
    private ForgotPasswordFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionForgotPasswordFragmentPop() {
        return new ActionOnlyNavDirections(R.id.action_forgotPasswordFragment_pop);
    }
}
