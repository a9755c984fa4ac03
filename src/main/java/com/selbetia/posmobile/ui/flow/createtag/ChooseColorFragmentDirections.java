/*
 * Builds the navigation directions used from the color screen: two action-only directions, which
 * carry no arguments, for its own moves to the icon and summary screens, and three summary-screen
 * actions that just return what TagNavActions produces. The private constructor keeps the class a
 * static holder.
 */
package com.selbetia.posmobile.ui.flow.createtag;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import directions.TagNavActions;

import com.vitalpos.posmobile.R;

public class ChooseColorFragmentDirections {
    private ChooseColorFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionChooseColorToChooseIcon() {
        return new ActionOnlyNavDirections(R.id.action_choose_color_to_choose_icon);
    }

    @NonNull
    public static NavDirections actionChooseColorToSummary() {
        return new ActionOnlyNavDirections(R.id.action_choose_color_to_summary);
    }

    @NonNull
    public static NavDirections actionTagSummaryToChooseColor() {
        return TagNavActions.actionTagSummaryToChooseColor();
    }

    @NonNull
    public static NavDirections actionTagSummaryToChooseIcon() {
        return TagNavActions.actionTagSummaryToChooseIcon();
    }

    @NonNull
    public static NavDirections actionTagSummaryToEnterName() {
        return TagNavActions.actionTagSummaryToEnterName();
    }
}
