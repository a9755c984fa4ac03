/*
 * Third step of the create-category flow: it builds a sectioned grid of the glyphs of every
 * GlyphType, colored from the view model's chosen color. When an icon is tapped, it stores the
 * icon, marks the flow complete and opens the summary. It shares CreateCategoryViewModel with the
 * color step through the nav graph's back stack entry. Marking completion here is what makes the
 * color step go straight to the summary and hide its up button on later visits.
 */
package com.selbetia.posmobile.ui.flow.createcategory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.pos.library.webservices.enums.CategoryType;
import com.selbetia.pos.library.webservices.enums.GlyphType;
import com.selbetia.posmobile.data.model.ChooseIconWrapper;
import com.selbetia.posmobile.data.utils.IconGlyphHelper;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.selbetia.posmobile.ui.views.StickyHeaderItemDecoration;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.TabletUtils;
import com.vitalpos.posmobile.R;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;

public class CreateCategoryChooseIconFragment extends MobileFragment implements CreateCategoryChooseIconAdapter.SelectIconCallbacks {
  public final static String TAG = CreateCategoryChooseIconFragment.class.getSimpleName();

  private CreateCategoryViewModel mViewModel;
  private ViewModelProvider mViewModelProvider;

  private CategoryType mCategoryType;

  private String mNavTitle;

  public CreateCategoryChooseIconFragment() {
    // constructor
  }

  /**
   * Allows a provider to be supplied; otherwise onViewCreated creates one scoped to the flow's nav
   * graph.
   */
  public CreateCategoryChooseIconFragment(ViewModelProvider viewModelProvider) {
    mViewModelProvider = viewModelProvider;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.create_category_choose_icon_fragment, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    if (mViewModelProvider == null) {
      mViewModelProvider = new ViewModelProvider(
              getNavController().getBackStackEntry(R.id.create_category_nav_graph).getViewModelStore(),
              new CreateCategoryViewModel.Factory(getApp(), getApp().getInventoryRepo()));
    }
    mViewModel = mViewModelProvider.get(CreateCategoryViewModel.class);

    mCategoryType = mViewModel.getCategoryType();

    setNavTitle();

    MobileNavigationBar mobileNavBar = getMobileNavBar();
    if (mobileNavBar != null) {
      mobileNavBar.setupAndShowTitle(mNavTitle);

      // After completion the up button is hidden, as on the color screen.
      if (!mViewModel.isCreationFlowComplete()) {
        mobileNavBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {
          @Override
          public void allowButtonClick(View view) {
            // Returns to the color step without removing it from the back stack.
            getNavController().popBackStack(R.id.create_category_choose_color_fragment, false);
          }
        });
      } else {
        mobileNavBar.setUpNavigationButtonVisibility(false);
      }
      // Tablets get a text Cancel button and phones a close icon; both lead to the same
      // confirmation.
      if (TabletUtils.isTablet()) {
        mobileNavBar.setupAndShowActionExtendedButton(null, getString(R.string.cancel), new MobileOnClickListener() {
          @Override
          public void allowButtonClick(View view) {
            showCancelConfirmationPrompt();
          }
        });
      } else {
        mobileNavBar.setupAndShowActionIconButton(ContextCompat.getDrawable(requireContext(), R.drawable.ic_close), new MobileOnClickListener() {
          @Override
          public void allowButtonClick(View view) {
            showCancelConfirmationPrompt();
          }
        });
      }

    }

    // Every GlyphType value is offered; getIconWrappers drops the types that have no glyphs.
    List<ChooseIconWrapper> wrappers = getIconWrappers(GlyphType.values());
    // The color is read once here and fixed into each glyph cell's pressed and background styling,
    // so the color step must have set it before this screen opens.
    CreateCategoryChooseIconAdapter adapter = new CreateCategoryChooseIconAdapter(requireContext(), wrappers, mViewModel.getColor());
    adapter.setSelectIconCallbacks(this);

    final int numberOfColumns = getResources().getInteger(R.integer.choose_icon_max_length);
    GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), numberOfColumns);
    // Without this lookup a header would take one cell and sit beside glyphs; with 5 columns, a
    // header gets 5 spans and each glyph gets 1.
    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        // headers span the whole row
        return adapter.getItemViewType(position) == 0 ? numberOfColumns : 1;
      }
    });
    RecyclerView recyclerView = view.findViewById(R.id.icons_recycler_view);
    recyclerView.setAdapter(adapter);
    // The decoration gets the adapter as its StickyHeaderInterface, which answers its header
    // position, layout and binding queries.
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.addItemDecoration(new StickyHeaderItemDecoration(adapter));


  }

  @Override
  public void onIconClick(ChooseIconWrapper wrapper) {
    // Setting completion here is what later sends the color step straight to the summary instead
    // of back to this screen.
    mViewModel.setIcon(wrapper);
    mViewModel.setCreationFlowComplete(true);
    getNavController().navigate(CreateCategoryChooseIconFragmentDirections.actionChooseIconFragmentToSummaryFragment());
  }

  private List<ChooseIconWrapper> getIconWrappers(GlyphType[] glyphTypes) {
    List<ChooseIconWrapper> wrapperList = new ArrayList<>();
    // Builds the flat list in GlyphType order: one header (type 0, with the type's display name)
    // followed by one cell (type 1) per glyph. A type with 3 glyphs adds 4 entries, and a type
    // with null or no glyphs adds none, so no empty section header appears.
    for (GlyphType type : glyphTypes) {
      String[] glyphs = IconGlyphHelper.getGlyphs(requireContext(), type);
      if (glyphs == null || glyphs.length == 0) continue;

      wrapperList.add(new ChooseIconWrapper(0, type.displayName, type));

      for (String glyph : glyphs) {
        wrapperList.add(new ChooseIconWrapper(1, glyph, type));
      }

    }
    return wrapperList;
  }

  private NavController getNavController() {
    return NavHostFragment.findNavController(this);
  }

  /**
   * Same title mapping as the color step; a null type leaves the title null.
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
   * Yes finishes the hosting activity and discards the whole flow.
   */
  private void showCancelConfirmationPrompt() {
    AlertDialogs.showAlertWithNegativeColor(requireActivity(), getString(R.string.confirm), getString(R.string.create_product_cancel_confirmation_message),
            getString(R.string.yes), (dialog, which) -> requireActivity().finish(), getString(R.string.no),
            R.color.text_selector_scarlet, null);
  }
}
