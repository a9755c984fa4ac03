/*
 * Shows the tag colors from a resource array as a grid and stores the tapped one in the creation
 * view model shared with the other screens hosted by the same activity. Once the view exists,
 * onViewCreated fetches that model, configures the navigation bar and builds the grid; a tap then
 * calls setColor and navigates. The model's creation-flow-complete flag decides both the route and
 * the bar. Before the flow is complete, a tap leads to the icon screen and the up button returns
 * to the name screen. Afterwards, a tap returns to the summary and the up button is hidden.
 */
package com.selbetia.posmobile.ui.flow.createtag;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.adapter.ChooseColorAdapter;
import com.selbetia.posmobile.ui.flow.training.MobileItemSpaceDecoration;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.TabletUtils;
import com.vitalpos.posmobile.R;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;

public class ChooseColorFragment extends MobileFragment<CreateTagViewModel> {

    /**
     * Assigned in onViewCreated before any listener that reads it is installed.
     */
    private CreateTagViewModel mViewModel;

    /**
     * Optional; when null, the fragment builds the default CreateTagViewModel.Factory from the app
     * and its inventory repository.
     */
    private ViewModelProvider.Factory mFactory;

    public ChooseColorFragment() {
        super();
    }

    public ChooseColorFragment(ViewModelProvider.Factory factory) {
        mFactory = factory;
    }

    /**
     * Boxes the resource int array into a list in resource order, so grid position i shows the
     * i-th configured color; an empty array gives an empty grid.
     */
    private List<Integer> getColorList() {
        List<Integer> colors = new ArrayList<>();
        int[] tagColors = getResources().getIntArray(R.array.create_tag_colors_list);
        for (int color : tagColors) {
            colors.add(color);
        }
        return colors;
    }

    /**
     * Looks the controller up through the activity's create-tag nav host, so every screen in that
     * host navigates on the same graph.
     */
    private NavController getNavController() {
        return Navigation.findNavController(requireActivity(), R.id.create_tag_nav_host_fragment);
    }

    /**
     * Asks before abandoning the flow: Yes finishes the whole hosting activity, discarding the
     * choices held in its view model, while No has no listener attached.
     */
    private void showCancelConfirmationPrompt() {
        AlertDialogs.showAlertWithNegativeColor(requireActivity(), getString(R.string.confirm),
                getString(R.string.create_tag_cancel_confirmation_message),
                getString(R.string.yes),
                (dialog, which) -> requireActivity().finish(),
                getString(R.string.no),
                R.color.text_selector_scarlet,
                null);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.choose_color_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Uses the activity-scoped model, built with any factory given to the constructor. All screens of
        // the flow must share it, because the icon screen reads the color set here.
        mViewModel = new ViewModelProvider(requireActivity(), mFactory != null ? mFactory :
                new CreateTagViewModel.Factory(MobileFragment.getApp(), MobileFragment.getApp().getInventoryRepo())).get(
                CreateTagViewModel.class);

        // The bar may be absent, so all bar setup below is skipped when it is null, while the grid
        // is still built.
        final MobileNavigationBar mobileNavBar = getMobileNavBar();

        if (mobileNavBar != null) {
            mobileNavBar.setupAndShowTitle(getString(R.string.create_tag_title));

            // Up pops back to the name screen and keeps it on the stack (inclusive is false),
            // which drops this screen and anything above it. Once the flow is complete there is no
            // up button, and the screen is left by a color tap or by cancel.
            if (!mViewModel.isCreationFlowComplete()) {
                mobileNavBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {
                    @Override
                    public void allowButtonClick(View view) {
                        getNavController().popBackStack(R.id.enter_name_fragment, false);
                    }
                });
            } else {
                mobileNavBar.setUpNavigationButtonVisibility(false);
            }

            // Tablets show a text Cancel button in scarlet and phones a close icon; both open the
            // same confirmation.
            if (TabletUtils.isTablet()) {
                mobileNavBar.setupAndShowActionExtendedButton(null,
                        getString(R.string.cancel), R.color.scarlet, new MobileOnClickListener() {
                            @Override
                            public void allowButtonClick(View view) {
                                showCancelConfirmationPrompt();
                            }
                        });
            } else {
                mobileNavBar.setupAndShowActionIconButton(
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_close),
                        new MobileOnClickListener() {
                            @Override
                            public void allowButtonClick(View view) {
                                showCancelConfirmationPrompt();
                            }
                        });
            }
        }

        // On tablets the subtitle gets fresh wrap-content params aligned to the start, replacing
        // whatever params the layout inflated for it.
        if (TabletUtils.isTablet()) {
            TextView subtitleTxtView = view.findViewById(R.id.subtitle);
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.START;
            subtitleTxtView.setLayoutParams(layoutParams);
        }

        RecyclerView colorsRecyclerView = view.findViewById(R.id.colors_recycler_view);
        // The column count comes from an integer resource, so the grid width can differ per
        // resource configuration.
        colorsRecyclerView.setLayoutManager(new GridLayoutManager(getContext(),
                getResources().getInteger(R.integer.choose_color_max_length)));
        colorsRecyclerView.addItemDecoration(
                new MobileItemSpaceDecoration(colorsRecyclerView.getContext(),
                        R.dimen.create_tag_choose_color_grid_item_decoration_space));

        final ChooseColorAdapter chooseColorAdapter =
                new ChooseColorAdapter(requireContext(), getColorList());
        // The color is stored before navigating so the next screen reads it from the shared model.
        // An incomplete flow moves on to the icon screen; a complete one goes back to the summary
        // with the other choices unchanged.
        chooseColorAdapter.setOnItemClickListener(color -> {
            mViewModel.setColor(color);
            if (!mViewModel.isCreationFlowComplete()) {
                getNavController().navigate(ChooseColorFragmentDirections.actionChooseColorToChooseIcon());
            } else {
                getNavController().navigate(ChooseColorFragmentDirections.actionChooseColorToSummary());
            }
        });

        colorsRecyclerView.setAdapter(chooseColorAdapter);
    }
}
