/*
 * Shows the last step of initial setup: a list summarizing the chosen account location and
 * register, a Continue button and an up button. Once the view exists, onViewCreated gets the view
 * model, observes its view holder and asks it to load the summary. Each unhandled event is marked
 * handled and then mapped to a progress dialog, the summary list, an alert or navigation to sync.
 * Continue asks the view model to update register keys, and that success marks setup completed and
 * moves on to sync. The up button picks its target from the two navigation arguments that tell
 * whether a location or a register choice screen came before.
 */
package com.selbetia.posmobile.ui.flow.activation;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.posmobile.data.entities.AccountLocation;
import com.selbetia.posmobile.data.entities.Register;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.adapter.MobileAccountSummaryItemDecoration;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.TabletUtils;
import com.selbetia.posmobile.viewmodel.Event;
import com.vitalpos.posmobile.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import androidx.core.content.ContextCompat;

public class SetupSummaryFragment extends MobileFragment<SetupSummaryViewModel> {

   /**
    * Log tag passed to AppLogger in the view holder observer.
    */
   private static final String TAG = SetupSummaryFragment.class.getName();

   private SetupSummaryViewModel mViewModel;
   /**
    * Stays null when the no-argument constructor is used, and onViewCreated then builds a default
    * factory from the app's repositories.
    */
   private ViewModelProvider.Factory mViewModelFactory;

   // UI
   private RecyclerView mRecyclerViewSummaryItems;

   // Constructor
   public SetupSummaryFragment() { }

   /**
    * A factory given here is used as-is in place of the default one. Fragments recreated by the
    * framework go through the no-argument constructor, so after recreation the default factory is
    * built again.
    */
   public SetupSummaryFragment(ViewModelProvider.Factory factory) {
      mViewModelFactory = factory;
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   @Nullable
   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      // Inflate Layout
      View rootView = inflater.inflate(R.layout.setup_summary_fragment, container, false);

      // Setup UI References
      mRecyclerViewSummaryItems = rootView.findViewById(R.id.summary_items);

      // Continue only starts the key update; leaving the screen waits for the
      // UPDATE_REGISTER_KEYS_SUCCESS event.
      Button btnContinue = rootView.findViewById(R.id.btn_continue);
      btnContinue.setOnClickListener(v -> onContinueClicked());

      MobileNavigationBar navigationBar = rootView.findViewById(R.id.navigation_bar);
      navigationBar.setupAndShowTitle(getString(R.string.initial_setup_summary));

      // The up button reaches processBackButtonAction through allowButtonClick on this listener.
      MobileOnClickListener backNavigationListener = new MobileOnClickListener() {
         @Override
         public void allowButtonClick(View view) {
            processBackButtonAction();
         }
      };

      navigationBar.setupAndShowUpNavigationButton(backNavigationListener);

      return rootView;
   }

   @Override
   public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);


      // Builds the default factory only when none was injected, wiring the app's register, user,
      // location and config repositories into the view model.
      if (mViewModelFactory == null) {
         mViewModelFactory = new SetupSummaryViewModel.Factory(
                 MobileFragment.getApp(),
                 MobileFragment.getApp().getRegisterRepo(),
                 MobileFragment.getApp().getUserRepo(),
                 MobileFragment.getApp().getLocationRepo(),
                 MobileFragment.getApp().getConfigRepo());
      }

      // Scoped to this fragment, so the same view model instance is returned across configuration
      // changes.
      mViewModel = new ViewModelProvider(this, mViewModelFactory).get(SetupSummaryViewModel.class);
      // Tied to the view lifecycle, so the observer stops when the view is destroyed and a new one
      // is registered when the view is recreated.
      mViewModel.getViewHolder().observe(getViewLifecycleOwner(), viewHolder -> {
         AppLogger.logInfo(TAG, "SetupSummaryViewHolder.onChanged() called with viewHolder = [%s]", viewHolder);

         // The handled flag lets each event act once. LiveData redelivers its last value to a new
         // observer after the view is recreated, and without the flag that would re-show dialogs
         // or navigate twice.
         if (viewHolder.getEvent() != null && !viewHolder.getEvent().isHandled()) {

            Event event = viewHolder.getEvent();
            event.setHandled(true);

            // Event data carries the event type. LOADING shows progress, SETUP_SUMMARY_SUCCESS
            // only fills the list, and the other cases dismiss the progress dialog before acting.
            switch ((SetupSummaryEventType) event.getData()) {
               case LOADING:
                  showProgressDialog();
                  break;
               case SETUP_SUMMARY_SUCCESS:
                  determineSummaryVisualState(viewHolder.getSelectedAccountLocation(), viewHolder.getSelectedRegister());
                  break;
               case SETUP_SUMMARY_ERROR:
                  dismissProgressDialog();
                  AlertDialogs.showAlertMessage(requireActivity(), viewHolder.getEvent().getMessage());
                  break;
               case UPDATE_REGISTER_KEYS_SUCCESS:
                  dismissProgressDialog();

                  // Setup is marked completed before the sync screen is pushed.
                  mViewModel.setInitialSetupCompleted();

                  navigateToSync();
                  break;
               case GENERAL_ERROR:
                  dismissProgressDialog();
                  // Try again calls updateRegisterKeys again, so a retry comes back through this
                  // same observer as a new success or error event; Cancel only closes the dialog.
                  AlertDialogs.showDialogFragment(
                          requireActivity(),
                          event.getTitle(),
                          event.getMessage(),
                          getString(R.string.try_again),
                          (dialog, which) -> {
                             dialog.dismiss();
                             mViewModel.updateRegisterKeys();
                          },
                          getString(R.string.cancel),
                          (dialog, which) -> {
                             dialog.dismiss();
                          }
                  );
                  break;
               case CONNECTION_ERROR:
                  dismissProgressDialog();
                  AlertDialogs.showDefaultConnectionError(requireActivity());
                  break;
            }
         }
      });

      // Requested after the observer is attached, so the LOADING and result events reach it.
      mViewModel.loadInitialSetupSummary();
   }

   // Business Logic
   private void determineSummaryVisualState(AccountLocation accountLocation, Register register) {
      // Always builds two rows, location first and register second. requireNonNull throws
      // NullPointerException if a success arrives without either selection.
      List<MobileInitialSetupSummaryWrapper> data = new ArrayList<>();
      data.add(new MobileInitialSetupSummaryWrapper(Objects.requireNonNull(accountLocation)));
      data.add(new MobileInitialSetupSummaryWrapper(requireContext(), Objects.requireNonNull(register)));

      if (data.size() > 0) {
         MobileInitialSetupSummaryAdapter adapter = new MobileInitialSetupSummaryAdapter(getContext(), data);

         // Tablets place the rows side by side with the vertical divider drawable, and phones
         // stack them with the horizontal one. The decoration gets the layout manager's
         // orientation so the dividers match the list direction.
         if (TabletUtils.isTablet()) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            mRecyclerViewSummaryItems.setLayoutManager(layoutManager);
            mRecyclerViewSummaryItems.addItemDecoration(
                    new MobileAccountSummaryItemDecoration(
                            ContextCompat.getDrawable(MobileFragment.getApp(), R.drawable.summary_item_divider_vertical),
                            layoutManager.getOrientation(),
                            false));
         } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            mRecyclerViewSummaryItems.setLayoutManager(layoutManager);
            mRecyclerViewSummaryItems.addItemDecoration(
                    new MobileAccountSummaryItemDecoration(
                            ContextCompat.getDrawable(MobileFragment.getApp(), R.drawable.summary_item_divider_horizontal),
                            layoutManager.getOrientation(),
                            false));
         }

         // The adapter is attached after the layout manager and decoration are in place.
         mRecyclerViewSummaryItems.setAdapter(adapter);
      }
   }

   // Business Logic - Get Navigation Args Logic
   private boolean multipleLocations() {
      // Gives false when the fragment has no arguments. When arguments exist, fromBundle requires
      // both keys and throws IllegalArgumentException if either is missing.
      if (getArguments() != null) {
         return SetupSummaryFragmentArgs.fromBundle(getArguments()).getMultipleLocations();
      } else {
         return false;
      }
   }

   private boolean multipleRegisters() {
      if (getArguments() != null) {
         return SetupSummaryFragmentArgs.fromBundle(getArguments()).getMultipleRegisters();
      } else {
         return false;
      }
   }

   // Business Logic - Navigation Logic
   private boolean navigatedFromLocationSelection() { return multipleLocations() && !multipleRegisters(); }
   /**
    * The two flags give three origins. Registers true means register selection, whatever locations
    * is. Locations true with registers false means location selection. Both false means automatic
    * selection. For example, locations=true and registers=true counts as register selection.
    */
   private boolean navigatedFromRegisterSelection() { return multipleRegisters(); }
   private boolean navigatedWithAutomaticSelection() { return !multipleLocations() && !multipleRegisters(); }

   // Business Logic
   private void onContinueClicked() {
      // Update Register Keys
      mViewModel.updateRegisterKeys();
   }

   /**
    * Every flag combination reaches exactly one branch. Register selection clears only the
    * register, so the location choice stays when popping back. Location selection clears both.
    * Automatic selection asks for confirmation first, then clears and returns to the username
    * login screen.
    */
   private void processBackButtonAction() {
      if (navigatedFromRegisterSelection()) {
         mViewModel.clearRegister();

         navigateBack();
      } else if (navigatedFromLocationSelection()) {
         mViewModel.clearSelections();

         navigateBack();
      } else if (navigatedWithAutomaticSelection()) {
         showUnsavedChangesDialog((dialog, which) -> {
            mViewModel.clearSelections();

            navigateToUserNameFragment();
         });
      }
   }

   /**
    * Only Yes carries an action; No is given a null listener.
    */
   private void showUnsavedChangesDialog(DialogInterface.OnClickListener positiveListener) {
      AlertDialogs.showDialogFragment(
              requireActivity(),
              getString(R.string.initial_setup_content_header_title),
              getString(R.string.initial_setup_exit_dialog_message),
              getString(R.string.yes),
              positiveListener,
              getString(R.string.no),
              null
      );
   }

   // Business Logic - Navigation
   private void navigateBack() {
      // Pops back to the previous destination on the back stack.
      NavController navController = Navigation.findNavController(requireView());
      navController.navigateUp();
   }

   private void navigateToSync() {
      NavController navController = Navigation.findNavController(requireView());
      // The sync screen is opened with navigatedToActivation set to true.
      SetupSummaryFragmentDirections.ActionSetupSummaryFragmentToSyncFragment actionSetupSummaryFragmentToSyncFragment = SetupSummaryFragmentDirections.actionSetupSummaryFragmentToSyncFragment(true);
      navController.navigate(actionSetupSummaryFragmentToSyncFragment);
   }

   private void navigateToUserNameFragment() {
      // Navigates by destination id rather than through an action, with no arguments.
      NavController navController = Navigation.findNavController(requireView());

      // Pops the username login screen and every entry above it, since inclusive is true, so
      // the new login screen takes the place of the old one.
      NavOptions navOptions = new NavOptions.Builder()
        .setPopUpTo(R.id.usernameLoginFragment, true)
        .build();

      navController.navigate(R.id.usernameLoginFragment, null, navOptions);
   }
}
