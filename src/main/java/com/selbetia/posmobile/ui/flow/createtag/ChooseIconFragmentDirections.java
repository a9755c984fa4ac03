/*
 * Builds the directions used from the icon screen: one action-only direction, with no arguments,
 * to the summary, plus three summary-screen actions that return what TagNavActions produces, the
 * same ones the color screen's holder exposes.
 */
package com.selbetia.posmobile.ui.flow.createtag;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import directions.TagNavActions;

import com.vitalpos.posmobile.R;

public class ChooseIconFragmentDirections {
    private ChooseIconFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionChooseIconToSummary() {
        return new ActionOnlyNavDirections(R.id.action_choose_icon_to_summary);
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
