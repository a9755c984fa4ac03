/*
 * Shows one training sub-module as swipeable step pages with tabs under a navigation bar titled
 * with the sub-module's name. Everything comes from the navigation arguments: the sub-module,
 * whether to show a Done button or an up button, and the login flag passed to the pager adapter.
 * Every way out runs the same pop action: the Done or up button, the final step's back button, and
 * a step's load failure. Child step fragments reach this fragment through the two callback
 * interfaces it implements.
 */
package com.selbetia.posmobile.ui.flow.training;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.vitalpos.posmobile.R;

public class TrainingSubModuleFragment extends MobileFragment implements MobileTrainingSubModuleStepFragment.MobileTrainingSubModuleStepCallbacks,
        MobileTrainingSubModuleFinalStepFragment.OnBackToTrainingModuleClickListener {

    private ViewPager mTrainingContentViewPager;
    private TabLayout mTabLayout;

    private MobileTrainingSubModuleStepsPagerAdapter mStepsAdapter;

    private void setupStepsAdapter() {
        // Must run after both views are looked up, or these calls fail on a null reference. The
        // child fragment manager keeps the step pages nested inside this fragment.
        mStepsAdapter = new MobileTrainingSubModuleStepsPagerAdapter(getChildFragmentManager(), TrainingSubModuleFragmentArgs.fromBundle(getArguments()).getNavigatedFromLogin());
        mTrainingContentViewPager.setAdapter(mStepsAdapter);
        mTabLayout.setupWithViewPager(mTrainingContentViewPager);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The result of super is discarded, so this fragment always inflates its own layout.
        super.onCreateView(inflater,container,savedInstanceState);
        return inflater.inflate(R.layout.training_sub_module_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // fromBundle throws IllegalArgumentException if the arguments lack the sub-module; each
        // later fromBundle call parses the Bundle again.
        MobileTrainingSubModule subModule = TrainingSubModuleFragmentArgs.fromBundle(getArguments()).getTrainingSubModule();

        MobileNavigationBar navigationBar = view.findViewById(R.id.navigation_bar);
        navigationBar.setupAndShowTitle(subModule.getTitle());
        // The flag is false when the key is absent, which gives the up button instead of Done.
        if (TrainingSubModuleFragmentArgs.fromBundle(getArguments()).getShowDoneButton()) {
            navigationBar.setupAndShowActionExtendedButton(null, getString(R.string.done), new MobileOnClickListener() {
                @Override
                public void allowButtonClick(View v) {
                    NavHostFragment.findNavController(TrainingSubModuleFragment.this).navigate(TrainingSubModuleFragmentDirections.actionTrainingSubModuleFragmentPop());
                }
            });
        } else {
            navigationBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {
                @Override
                public void allowButtonClick(View v) {
                    NavHostFragment.findNavController(TrainingSubModuleFragment.this).navigate(TrainingSubModuleFragmentDirections.actionTrainingSubModuleFragmentPop());
                }
            });
        }

        mTrainingContentViewPager = view.findViewById(R.id.training_content_container);
        mTabLayout = view.findViewById(R.id.tab_layout);

        // The adapter is still empty at this point, so the pager starts at page 0. The steps
        // arrive afterwards through setSubModule, which rebuilds every page.
        setupStepsAdapter();
        mTrainingContentViewPager.setCurrentItem(0);

        mStepsAdapter.setSubModule(subModule);
    }

    @Override
    public void onBackToTrainingModuleClicked() {
        // Uses the same pop action as the navigation bar buttons.
        NavHostFragment.findNavController(this).navigate(TrainingSubModuleFragmentDirections.actionTrainingSubModuleFragmentPop());
    }

    @Override
    public void onTrainingTutorialsLoadFailure() {
        // Reached from a step's error dialog, and leaves the sub-module through the same pop
        // action.
        NavHostFragment.findNavController(this).navigate(TrainingSubModuleFragmentDirections.actionTrainingSubModuleFragmentPop());
    }
}
