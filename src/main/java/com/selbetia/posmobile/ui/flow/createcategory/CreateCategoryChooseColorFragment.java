/*
 * Second step of the create-category flow: it shows the palette from a resource int array in a
 * grid and, when a color is tapped, stores it in the flow's shared view model and moves on. Until
 * the flow is marked complete, the next step is icon selection. Once it is complete, a tap goes
 * straight to the summary and the up button is hidden. The navigation bar gets a title that
 * depends on the category type, an up button back to the name step, and a cancel control that asks
 * before finishing the activity.
 */
package com.selbetia.posmobile.ui.flow.createcategory;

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
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.pos.library.webservices.enums.CategoryType;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.flow.training.MobileItemSpaceDecoration;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.TabletUtils;
import com.vitalpos.posmobile.R;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;

public class CreateCategoryChooseColorFragment extends MobileFragment {

  private ViewModelProvider mViewModelProvider;
  private CreateCategoryViewModel mViewModel;

  private CategoryType mCategoryType;

  private String mNavTitle;

  public CreateCategoryChooseColorFragment() {
    // constructor
  }

  /**
   * Lets a caller supply the provider; when none is given, onViewCreated builds one.
   */
  public CreateCategoryChooseColorFragment(ViewModelProvider viewModelProvider) {
    this.mViewModelProvider = viewModelProvider;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.create_category_choose_color_fragment, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The provider is scoped to the create_category_nav_graph back stack entry, so the fragments
    // of this flow that use it get the same CreateCategoryViewModel and see the category type,
    // color and icon set by earlier steps.
    if (mViewModelProvider == null) {
      mViewModelProvider = new ViewModelProvider(
              getNavController().getBackStackEntry(R.id.create_category_nav_graph).getViewModelStore(),
              new CreateCategoryViewModel.Factory(getApp(), getApp().getInventoryRepo()));
    }
    mViewModel = mViewModelProvider.get(CreateCategoryViewModel.class);

    // Read before setNavTitle, which depends on it.
    mCategoryType = mViewModel.getCategoryType();

    setNavTitle();

    MobileNavigationBar mobileNavBar = getMobileNavBar();
    if (mobileNavBar != null) {
      mobileNavBar.setupAndShowTitle(mNavTitle);
      // A completed flow hides the up button, so coming back here from the summary offers no up
      // path to the name step.
      if (!mViewModel.isCreationFlowComplete()) {
        mobileNavBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {
          @Override
          public void allowButtonClick(View view) {
            // Pops back to the name step, keeping that step on the stack because inclusive is
            // false, and removes this screen.
            getNavController().popBackStack(R.id.create_category_enter_name_fragment, false);
          }
        });
      } else {
        mobileNavBar.setUpNavigationButtonVisibility(false);
      }
      // Tablets get a text Cancel button and phones a close icon; both open the same confirmation.
      if (TabletUtils.isTablet()) {
        mobileNavBar.setupAndShowActionExtendedButton(null, getString(R.string.cancel), new MobileOnClickListener() {
          @Override
          public void allowButtonClick(View view) {
            showCancelConfirmationPrompt();
          }
        });
      } else {
        mobileNavBar.setupAndShowActionIconButton(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_close), new MobileOnClickListener() {
          @Override
          public void allowButtonClick(View view) {
            showCancelConfirmationPrompt();
          }
        });
      }
    }

    RecyclerView colorsRecyclerView = view.findViewById(R.id.colors_recycler_view);

    // The column count comes from an integer resource, so it can differ by configuration.
    int columns = getResources().getInteger(R.integer.choose_color_max_length);
    colorsRecyclerView.setLayoutManager(new GridLayoutManager(requireContext(), columns));

    colorsRecyclerView.addItemDecoration(new MobileItemSpaceDecoration(colorsRecyclerView.getContext(), R.dimen.create_category_choose_color_grid_item_decoration_space));

    // On tablets the subtitle and the grid get wrap-content size and start gravity, so they sit at
    // the start edge instead of filling the width; one params object is set on both views.
    if (TabletUtils.isTablet()) {
      TextView subTitle = view.findViewById(R.id.lbl_subtitle);
      LinearLayout.LayoutParams subTitleLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      subTitleLayoutParams.gravity = Gravity.START;
      subTitle.setLayoutParams(subTitleLayoutParams);
      colorsRecyclerView.setLayoutParams(subTitleLayoutParams);
    }

    CreateCategoryChooseColorAdapter mAdapter = new CreateCategoryChooseColorAdapter(requireContext(), getColorList());

    // The color is saved before navigating, so the icon screen, which reads the color from the
    // shared view model, styles its cells with the new value.
    mAdapter.setOnItemClickListener(color -> {
      mViewModel.setColor(color);

      if (!mViewModel.isCreationFlowComplete()) {
        getNavController().navigate(CreateCategoryChooseColorFragmentDirections.actionChooseColorFragmentToChooseIconFragment());
      } else {
        getNavController().navigate(CreateCategoryChooseColorFragmentDirections.actionChooseColorFragmentToSummaryFragment());
      }

    });

    colorsRecyclerView.setAdapter(mAdapter);

  }

  /**
   * Copies the resource int array into a boxed list in resource order, which is the order shown in
   * the grid.
   */
  private List<Integer> getColorList() {
    List<Integer> list = new ArrayList<>();

    int[] colors = getResources().getIntArray(R.array.create_category_colors_list);

    for (int color : colors) {
      list.add(color);
    }

    return list;
  }

  private NavController getNavController() {
    return NavHostFragment.findNavController(this);
  }

  /**
   * Picks the title from the category type; a null type leaves mNavTitle null.
   */
  private void setNavTitle() {
    if (mCategoryType != null) {
      switch (mCategoryType) {
        case Category:
          mNavTitle = getString(R.string.create_category);
          break;
        case SubCategory:
          mNavTitle = getString(R.string.create_sub_category);
          break;
        case Group:
          mNavTitle = getString(R.string.create_group);
          break;
      }
    }
  }

  /**
   * Confirming finishes the whole hosting activity and abandons the flow; no listener is passed
   * for the negative choice. The message reuses the product-creation cancel text.
   */
  private void showCancelConfirmationPrompt() {
    AlertDialogs.showAlertWithNegativeColor(requireActivity(), getString(R.string.confirm), getString(R.string.create_product_cancel_confirmation_message),
            getString(R.string.yes), (dialog, which) -> requireActivity().finish(), getString(R.string.no),
            R.color.text_selector_scarlet, null);
  }

}
