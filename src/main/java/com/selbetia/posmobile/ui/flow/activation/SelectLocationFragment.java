/*
 * Lists store locations and passes the tapped one to the shared InitialSetupViewModel. The list
 * comes from the constructor or from newInstance, or, after the system recreates the fragment,
 * from the view holder the view model still holds. onCreateView builds the list and its tap
 * handler, and onViewCreated then gets the view model that the handler reads. Fragment lifecycle
 * order means that happens before any tap can arrive.
 */
package com.selbetia.posmobile.ui.flow.activation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.posmobile.data.entities.AccountLocation;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.flow.training.MobileItemSpaceDecoration;
import com.vitalpos.posmobile.R;

import java.util.ArrayList;
import java.util.List;

public class SelectLocationFragment extends MobileFragment<InitialSetupViewModel>
{
    public static final String TAG = SelectLocationFragment.class.getName();

    //==============================================================
    //                  Member Variables
    //==============================================================

    private MobileAccountLocationAdapter mAdapterAccountLocations;
    private RecyclerView mRecyclerViewItems;
    private InitialSetupViewModel mViewModel;
    /**
     * Null after newInstance or recreation, in which case onViewCreated puts the default factory
     * here.
     */
    private ViewModelProvider.Factory mViewModelFactory;
    /**
     * The rows to show. This is also the list the adapter reads, so it is the same list object.
     */
    private List<MobileAccountLocationWrapper> mLocationWrappers;

    //==============================================================
    //                  Constructor(s)
    //==============================================================

    public SelectLocationFragment()
    {
    }

    public SelectLocationFragment(ViewModelProvider.Factory viewModelFactory, List<MobileAccountLocationWrapper> locationWrappers)
    {
        mViewModelFactory = viewModelFactory;
        mLocationWrappers = locationWrappers;
    }

    //==============================================================
    //                  Private Methods
    //==============================================================

    private void setupMenuItems()
    {
        mRecyclerViewItems.addItemDecoration(new MobileItemSpaceDecoration(getApp(),
                                                                           R.dimen.recycler_view_grid_item_decoration_space));
    }

    //==============================================================
    //                  Public Methods
    //==============================================================

    public static SelectLocationFragment newInstance(List<MobileAccountLocationWrapper> locationWrappers)
    {
        // Unlike the two-argument constructor, this leaves the factory unset, so onViewCreated
        // builds the default one.
        SelectLocationFragment fragment = new SelectLocationFragment();

        // Kept only in this field, so a recreated fragment loses it and falls back to the view
        // model in onCreateView.
        fragment.mLocationWrappers = locationWrappers;

        return fragment;
    }

    //==============================================================
    //                  Override Methods
    //==============================================================

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.activation_selection_list_fragment,
                                     container,
                                     false);
        TextView selectLocationTitle = view.findViewById(R.id.select_item_title);

        selectLocationTitle.setText(getString(R.string.initial_setup_select_location_title));

        TextView details = view.findViewById(R.id.details);

        details.setText(getString(R.string.initial_setup_select_location));

        // A fragment the system makes again has no list of its own. It lists the locations that
        // the shared view model still holds (InitialSetupParentFragment has made it by now), none
        // while a restarted setup loads them again.
        if(mLocationWrappers == null)
        {
            // No factory is passed here, so this relies on the activity-scoped instance already
            // existing and simply returns it.
            List<MobileAccountLocationWrapper> heldLocations = new ViewModelProvider(requireActivity()).get(InitialSetupViewModel.class)
                                                                                                       .getViewHolder(false).getValue().getAccountLocations();

            // A null list becomes an empty one, so the adapter always gets a list.
            mLocationWrappers = heldLocations != null ? heldLocations : new ArrayList<>();
        }

        mAdapterAccountLocations = new MobileAccountLocationAdapter(getContext(), mLocationWrappers);
        // The handler reads mViewModel, which is set in onViewCreated; taps only arrive after
        // that.
        mAdapterAccountLocations.setListener(position -> {
            MobileAccountLocationWrapper wrapper = mAdapterAccountLocations.getItem(position);
            AccountLocation accountLocation = wrapper.getAccountLocation();

            // The view model receives the whole AccountLocation of the tapped row.
            mViewModel.setAccountLocationId(accountLocation);
        });
        mRecyclerViewItems = view.findViewById(R.id.items);

        mRecyclerViewItems.setLayoutManager(new LinearLayoutManager(getContext(),
                                                                    LinearLayoutManager.VERTICAL,
                                                                    false));
        mRecyclerViewItems.setAdapter(mAdapterAccountLocations);

        setupMenuItems();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        if(mViewModelFactory == null)
        {
            mViewModelFactory = new InitialSetupViewModel.Factory(getApp(),
                                                                          getApp().getRegisterRepo(),
                                                                          getApp().getAccountRepo(),
                                                                          getApp().getUserRepo(),
                                                                          getApp().getLocationRepo());
        }

        // Activity scope shares this instance with the other setup fragments. The factory only
        // matters if no instance exists yet.
        mViewModel = new ViewModelProvider(requireActivity(), mViewModelFactory).get(InitialSetupViewModel.class);
    }
}
