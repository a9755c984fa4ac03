/*
 * Feeds a ViewPager one page per step of the current sub-module. Each ordinary step gets a step
 * fragment, and the FINAL_STEP marker gets the final-step fragment. The list starts empty and
 * setSubModule replaces it whole. The login flag given at construction is passed only to the final
 * page.
 */
package com.selbetia.posmobile.ui.flow.training;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MobileTrainingSubModuleStepsPagerAdapter extends FragmentStatePagerAdapter {

    private List<MobileTrainingSubModuleStep> mTrainingSubModuleSteps = new ArrayList<>();
    private boolean mNavigatedFromLogin;

    public MobileTrainingSubModuleStepsPagerAdapter(FragmentManager fragmentManager, boolean navigatedFromLogin) {
        super(fragmentManager);
        mNavigatedFromLogin = navigatedFromLogin;
    }

    @Override
    public int getCount() {
        return mTrainingSubModuleSteps.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Positions outside the list return null instead of throwing.
        if (position < 0 || position >= getCount()) {
            return null;
        }
        MobileTrainingSubModuleStep step = mTrainingSubModuleSteps.get(position);
        // This is a reference comparison, so only the shared FINAL_STEP instance selects the final
        // page.
        if (step.equals(MobileTrainingSubModuleStep.FINAL_STEP)) {
            return MobileTrainingSubModuleFinalStepFragment.newInstance(mNavigatedFromLogin);
        } else {
            return MobileTrainingSubModuleStepFragment.newInstance(step);
        }
    }

    public void setSubModule(MobileTrainingSubModule mobileTrainingSubModule) {
        // The returned list is used as is. notifyDataSetChanged, combined with POSITION_NONE,
        // makes the pager rebuild every page from it.
        mTrainingSubModuleSteps = mobileTrainingSubModule.getSteps();
        notifyDataSetChanged();
    }

    // Forces all pages to be recreated when the steps change.
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
