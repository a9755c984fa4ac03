/*
 * Lists the registers not yet assigned and passes the tapped one to the shared
 * InitialSetupViewModel, with a button to switch to the assigned-register list. The list comes
 * from the constructor, from newInstance, or, after recreation, from the view holder held by the
 * view model. onCreateView builds the list and a tap handler, and onViewCreated then gets the view
 * model the handler needs and sets up the button. Lifecycle order ensures the view model is set
 * before any tap.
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

import com.google.android.material.button.MaterialButton;
import com.selbetia.posmobile.data.entities.Register;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.flow.training.MobileItemSpaceDecoration;
import com.vitalpos.posmobile.R;

import java.util.ArrayList;
import java.util.List;

public class SelectRegisterFragment extends MobileFragment<InitialSetupViewModel>
{
    public static final String TAG = SelectRegisterFragment.class.getName();

    //==============================================================
    //                  Member Variables
    //==============================================================

    private MobileRegisterAdapter mAdapterRegisters;
    private RecyclerView mRecyclerViewItems;
    private InitialSetupViewModel mViewModel;
    /**
     * Null after newInstance or recreation, and then replaced in onViewCreated by a factory built
     * from the app's register, account, user and location repositories.
     */
    private ViewModelProvider.Factory mViewModelFactory;
    /**
     * The adapter works on this same list object.
     */
    private List<MobileRegisterWrapper> mRegisterWrappers;

    //==============================================================
    //                  Constructor(s)
    //==============================================================

    public SelectRegisterFragment()
    {
    }

    /**
     * Used when the caller already has the register list and a factory. A recreated fragment keeps
     * neither.
     */
    public SelectRegisterFragment(ViewModelProvider.Factory viewModelFactory,
                                  List<MobileRegisterWrapper> registerWrappers)
    {
        mViewModelFactory = viewModelFactory;
        mRegisterWrappers = registerWrappers;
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

    public static SelectRegisterFragment newInstance(List<MobileRegisterWrapper> registerWrappers)
    {
        // Leaves the factory unset, so onViewCreated builds the default one.
        SelectRegisterFragment fragment = new SelectRegisterFragment();

        fragment.mRegisterWrappers = registerWrappers;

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
        TextView selectRegisterTitle = view.findViewById(R.id.select_item_title);

        selectRegisterTitle.setText(getString(R.string.initial_setup_select_register_title));

        TextView details = view.findViewById(R.id.details);

        details.setText(getString(R.string.initial_setup_select_register));

        // A fragment the system makes again has no list of its own. It lists the registers that
        // the shared view model still holds (InitialSetupParentFragment has made it by now), none
        // while a restarted setup loads them again.
        if(mRegisterWrappers == null)
        {
            // Without a factory, this only gets the activity-scoped instance that already exists.
            // The rows are the unassigned registers it holds.
            List<MobileRegisterWrapper> heldRegisters = new ViewModelProvider(requireActivity()).get(InitialSetupViewModel.class)
                                                                                                  .getViewHolder(false).getValue().getUnassignedRegisters();

            // A null list becomes empty, so the adapter never gets null.
            mRegisterWrappers = heldRegisters != null ? heldRegisters : new ArrayList<>();
        }

        mAdapterRegisters = new MobileRegisterAdapter(getContext(), mRegisterWrappers);
        // The handler uses mViewModel, which onViewCreated assigns before any tap can reach it.
        mAdapterRegisters.setListener(position -> {
            MobileRegisterWrapper wrapper = mAdapterRegisters.getItem(position);
            Register register = wrapper.getRegister();

            // The register of the tapped row becomes the view model's selected register. The
            // adapter's own selection flag is not changed here.
            mViewModel.setSelectedRegister(register);
        });
        mRecyclerViewItems = view.findViewById(R.id.items);

        mRecyclerViewItems.setLayoutManager(new LinearLayoutManager(getContext(),
                                                                    LinearLayoutManager.VERTICAL,
                                                                    false));
        mRecyclerViewItems.setAdapter(mAdapterRegisters);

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

        // Activity scope shares this instance with the location and assigned-register fragments.
        mViewModel = new ViewModelProvider(requireActivity(), mViewModelFactory).get(InitialSetupViewModel.class);

        MaterialButton assignedRegisters = view.findViewById(R.id.btn_assigned_registers);

        // Visibility is decided once, when the view is created, from the view model's answer at
        // that moment, and this fragment does not check it again later.
        assignedRegisters.setVisibility(mViewModel.hasAssignedRegisters() ? View.VISIBLE : View.GONE);
        assignedRegisters.setOnClickListener(view1 -> {
            // The switch to the assigned list is left to the view model, and this fragment
            // performs no navigation of its own.
            mViewModel.showAssignedRegisters();
        });
    }
}
