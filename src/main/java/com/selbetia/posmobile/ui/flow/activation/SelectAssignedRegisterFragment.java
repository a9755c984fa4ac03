/*
 * Lets the user pick one of the already assigned registers and confirm it through two dialogs.
 * Once the view exists, the fragment gets the activity-scoped InitialSetupViewModel, observes its
 * view holder, and builds an adapter from the assigned registers whenever any exist. A tap stores
 * the chosen register in the view model and opens a dialog with a bulleted message. Answering yes
 * there opens a warning dialog, and only yes in that second dialog calls
 * processSelectedAssignedRegister. Answering no in either dialog just closes it and leaves the
 * stored selection in place.
 */
package com.selbetia.posmobile.ui.flow.activation;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BulletSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.flow.training.MobileItemSpaceDecoration;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.vitalpos.posmobile.R;

import java.util.List;

public class SelectAssignedRegisterFragment extends MobileFragment
{
    public static final String TAG = SelectAssignedRegisterFragment.class.getName();

    //==============================================================
    //                  Member Variables
    //==============================================================

    private AssignedRegisterAdapter mAssignedRegisterAdapter;
    private RecyclerView mAssignedRegisterRecyclerView;
    private InitialSetupViewModel mInitialSetupViewModel;
    /**
     * Stays null when the system recreates the fragment through the no-argument constructor, and
     * onViewCreated then builds the default factory.
     */
    private ViewModelProvider.Factory mViewModelFactory;

    //==============================================================
    //                  Constructor(s)
    //==============================================================

    public SelectAssignedRegisterFragment()
    {
    }

    /**
     * A fragment recreated by the system goes through the no-argument constructor, so a factory
     * passed here only lasts for the instance built with it.
     */
    public SelectAssignedRegisterFragment(ViewModelProvider.Factory viewModelFactory)
    {
        mViewModelFactory = viewModelFactory;
    }

    //==============================================================
    //                  Private Methods
    //==============================================================

    private void setupMenuItems()
    {
        // Adds spacing between rows. Each created view has its own RecyclerView, so each one gets
        // a single decoration.
        mAssignedRegisterRecyclerView.addItemDecoration(new MobileItemSpaceDecoration(getApp(),
                                                                                      R.dimen.recycler_view_grid_item_decoration_space));
    }

    //==============================================================
    //                  Public Methods
    //==============================================================

    public SpannableStringBuilder assignedRegisterDialogBulletList()
    {

        // Builds the dialog text as the header, a blank line, one bulleted line per string-array
        // entry, another blank line, and then the footer.
        SpannableStringBuilder messageBuilder = new SpannableStringBuilder(getString(R.string.assigned_register_dialog_message_header));

        messageBuilder.append("\n\n");

        String[] lines = getResources().getStringArray(R.array.assigned_register_dialog_message);

        for (String line : lines)
        {
            // The copy is taken before the new line is appended, so its length is the offset where
            // that bullet line starts.
            Spannable bulletLine = new SpannableStringBuilder(messageBuilder);

            messageBuilder.append(line)
                          .append("\n");
            // The span covers the entry and its trailing newline. With a 10-character header,
            // entry "ab" starts at 12 and its span runs from 12 to 15. BulletSpan's 32 is the gap
            // width in pixels, and INCLUSIVE_EXCLUSIVE lets text inserted at the start join the
            // span.
            messageBuilder.setSpan(new BulletSpan(32),
                                   bulletLine.length(),
                                   messageBuilder.length(),
                                   Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        messageBuilder.append("\n")
                      .append(getString(R.string.assigned_register_dialog_message_footer));

        return messageBuilder;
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

        mAssignedRegisterRecyclerView = view.findViewById(R.id.items);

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

        // Scoping to the activity shares one view model instance with the other setup fragments of
        // that activity. The factory is only used if that instance does not exist yet.
        mInitialSetupViewModel = new ViewModelProvider(requireActivity(), mViewModelFactory).get(InitialSetupViewModel.class);
        // Observing with the view lifecycle owner stops updates once this view is destroyed.
        mInitialSetupViewModel.getViewHolder(false)
                              .observe(getViewLifecycleOwner(),
                                       holder -> {
                                           // A null holder or an empty assigned set leaves the
                                           // list as it was.
                                           if (holder != null && mInitialSetupViewModel.hasAssignedRegisters())
                                           {
                                               List<MobileRegisterWrapper> assignedRegisters = holder.getAssignedRegisters();

                                               // Every emission that passes the check replaces the
                                               // adapter with a new one over the current assigned
                                               // list.
                                               mAssignedRegisterAdapter = new AssignedRegisterAdapter(assignedRegisters,
                                                                                                      position -> {
                                                                                                          // The register is stored before the dialogs open, so
                                                                                                          // the later confirmation acts on the register tapped
                                                                                                          // here.
                                                                                                          mInitialSetupViewModel.setSelectedAssignedRegister(mAssignedRegisterAdapter.getItem(
                                                                                                                  position).getRegister());
                                                                                                          showAssignedRegisterDialog();
                                                                                                      });
                                               mAssignedRegisterRecyclerView.setAdapter(mAssignedRegisterAdapter);
                                           }
                                       });

        // LiveData only delivers to observers from the started state, after onViewCreated returns,
        // so the layout manager is in place before any adapter arrives.
        mAssignedRegisterRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                                                                               LinearLayoutManager.VERTICAL,
                                                                               false));

        setupMenuItems();
    }

    public void showAssignedRegisterDialog()
    {
        // Yes only moves on to the warning dialog, and nothing is processed yet.
        DialogInterface.OnClickListener okOnClickListener = (dialogInterface, which) -> {
            dialogInterface.dismiss();
            showConfirmSelectRegisterInUseDialog();
        };

        DialogInterface.OnClickListener cancelOnClickListener = (dialogInterface, which) -> dialogInterface.dismiss();
        String ok = requireActivity().getString(R.string.yes);
        String cancel = requireActivity().getString(R.string.no);

        AlertDialogs.showAlertWithNegative(requireActivity(),
                                           getString(R.string.assigned_register_dialog_title),
                                           assignedRegisterDialogBulletList(),
                                           ok,
                                           okOnClickListener,
                                           cancel,
                                           R.color.text_selector_normal,
                                           cancelOnClickListener);
    }

    public void showConfirmSelectRegisterInUseDialog()
    {
        String message = requireActivity().getString(R.string.assigned_register_warning_dialog_message);
        DialogInterface.OnClickListener okOnClickListener = (dialogInterface, which) -> {
            dialogInterface.dismiss();
            // This is the only place in this fragment where the chosen assigned register is acted
            // on.
            mInitialSetupViewModel.processSelectedAssignedRegister();
        };

        DialogInterface.OnClickListener cancelOnClickListener = (dialogInterface, which) -> dialogInterface.dismiss();
        String ok = requireActivity().getString(R.string.yes);
        String cancel = requireActivity().getString(R.string.no);

        // This variant shows the warning with an error icon beside the message.
        AlertDialogs.showIconAlertWithNeutral(requireActivity(),
                                              requireActivity().getString(R.string.assigned_register_warning_dialog_title),
                                              message,
                                              R.drawable.ic_error_small,
                                              ok,
                                              okOnClickListener,
                                              cancel,
                                              cancelOnClickListener);
    }
}
