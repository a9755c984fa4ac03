/*
 * Shows every glyph set as a sectioned icon grid tinted with the color chosen earlier, and
 * finishes the tag creation flow when an icon is tapped. onViewCreated fetches the activity-scoped
 * creation view model and sets up the navigation bar. It then flattens the glyph sets into header
 * and icon wrappers and wires the adapter, a span lookup and a sticky-header decoration to one
 * RecyclerView. The tap callback stores the icon, marks the flow complete and opens the summary.
 * That flag is what the color screen checks to send later color changes back to the summary
 * instead of here.
 */
package com.selbetia.posmobile.ui.flow.createtag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

public class ChooseIconFragment extends MobileFragment<CreateTagViewModel>
        implements ChooseIconAdapter.SelectIconCallbacks {

    public static final String TAG = ChooseIconFragment.class.getSimpleName();

    /**
     * Assigned in onViewCreated; onIconClick relies on it, and clicks only arrive from the adapter
     * built there.
     */
    private CreateTagViewModel mViewModel;

    private ViewModelProvider.Factory mFactory;

    public ChooseIconFragment() {
        super();
    }

    public ChooseIconFragment(ViewModelProvider.Factory factory) {
        mFactory = factory;
    }

    /**
     * Builds the flat list the adapter and span lookup expect: for each glyph set in order, one
     * header (type 0) titled with its display name, then one type-1 entry per glyph. A set whose
     * glyphs are null or empty is skipped whole, so no empty header appears; for example, sets
     * with 3 and 0 glyphs yield 4 entries.
     */
    private List<ChooseIconWrapper> getIconWrappers(GlyphType[] allGlyphs) {
        final List<ChooseIconWrapper> wrappers = new ArrayList<>();

        for (GlyphType glyph : allGlyphs) {
            final String[] icons = IconGlyphHelper.getGlyphs(requireContext(), glyph);

            if (icons == null || icons.length == 0) {
                continue;
            }

            // Item type 0 is a section header, 1 is an icon
            wrappers.add(new ChooseIconWrapper(0, glyph.displayName, glyph));

            for (String icon : icons) {
                wrappers.add(new ChooseIconWrapper(1, icon, glyph));
            }
        }

        return wrappers;
    }

    /**
     * Resolves the create-tag nav host controller through the activity, the same host the color
     * screen navigates in.
     */
    private NavController getNavController() {
        return Navigation.findNavController(requireActivity(), R.id.create_tag_nav_host_fragment);
    }

    /**
     * Same confirmation as the color screen: Yes finishes the hosting activity and drops the whole
     * flow.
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
    public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.choose_icon_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Asking the activity's provider returns the model the earlier screens used. The factory
        // only matters if none exists yet, which is why the color read below is the one chosen
        // before.
        mViewModel = new ViewModelProvider(requireActivity(), mFactory != null ? mFactory :
                new CreateTagViewModel.Factory(MobileFragment.getApp(), MobileFragment.getApp().getInventoryRepo())).get(
                CreateTagViewModel.class);

        final MobileNavigationBar mobileNavBar = getMobileNavBar();

        if (mobileNavBar != null) {
            mobileNavBar.setupAndShowTitle(getString(R.string.create_tag_title));

            // Up pops back to the color screen and keeps it on the stack. After completion the
            // button is hidden, matching the color screen.
            if (!mViewModel.isCreationFlowComplete()) {
                mobileNavBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {
                    @Override
                    public void allowButtonClick(View view) {
                        getNavController().popBackStack(R.id.choose_color_fragment, false);
                    }
                });
            } else {
                mobileNavBar.setUpNavigationButtonVisibility(false);
            }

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

        final List<ChooseIconWrapper> wrappers = getIconWrappers(GlyphType.values());

        // The color is read once here, and the adapter styles every glyph cell with it.
        final ChooseIconAdapter adapter = new ChooseIconAdapter(requireContext(), wrappers,
                mViewModel.getColor());
        adapter.setSelectIconCallbacks(this);

        // The span lookup below uses this column count so that each header fills a row and its
        // icons start on a new one. For example, with 5 columns a header spans 5, while 7 icons
        // fill one row and 2 cells of the next.
        final int numberOfColumns = getResources().getInteger(R.integer.choose_icon_max_length);
        final GridLayoutManager layoutManager =
                new GridLayoutManager(requireContext(), numberOfColumns);
        // Headers span the full row, icons take one cell
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (adapter.getItemViewType(position) != 0)
                        ? 1
                        : numberOfColumns;
            }
        });

        RecyclerView iconsListView = view.findViewById(R.id.icons_recycler_view);
        iconsListView.setAdapter(adapter);
        iconsListView.setLayoutManager(layoutManager);
        // The adapter is passed as the decoration's StickyHeaderInterface, so header lookup and
        // binding go through its getHeaderPositionForItem, isHeader and bindHeaderData.
        iconsListView.addItemDecoration(new StickyHeaderItemDecoration(adapter));
    }

    @Override
    public void onIconClick(ChooseIconWrapper wrapper) {
        // The icon and the completion flag are set before navigating, so the summary and any later
        // return to the color screen see them. With the flag set, the up buttons are hidden and a
        // new color leads straight back to the summary.
        mViewModel.setIcon(wrapper);
        mViewModel.setCreationFlowComplete(true);
        getNavController().navigate(ChooseIconFragmentDirections.actionChooseIconToSummary());
    }
}
