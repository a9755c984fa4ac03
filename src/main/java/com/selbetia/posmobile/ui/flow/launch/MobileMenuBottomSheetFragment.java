/*
 * Shows menu actions in a grid inside a bottom-sheet dialog. setButtons must be called before the
 * dialog is created. A tap reports the action to the parent, which must implement
 * MobileMenuButtonCallbacks, then dismisses the sheet. If no buttons were set, an error message is
 * shown and logged instead, and the sheet still opens without a grid adapter.
 */
package com.selbetia.posmobile.ui.flow.launch;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.selbetia.posmobile.ui.dialog.MobileDialogFragment;
import com.selbetia.posmobile.ui.flow.training.MobileItemSpaceDecoration;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.vitalpos.posmobile.R;

import app.common.MenuAction;

import java.util.List;

public class MobileMenuBottomSheetFragment extends MobileDialogFragment
    implements MobileOptionsMenuButtonAdapter.MenuButtonAdapterCallbacks
{

  public static final String TAG = MobileMenuBottomSheetFragment.class.getName();

  private MobileMenuButtonCallbacks mCallbacks;
  private List<MenuAction> mButtons;

  public static MobileMenuBottomSheetFragment newInstance()
  {
    return new MobileMenuBottomSheetFragment();
  }

  @Override
  public void onAdapterItemClick(MenuAction button)
  {
    // The parent is notified before the sheet is dismissed.
    mCallbacks.onBottomMenuItemClicked(button);
    dismiss();
  }

  @Override
  public void onAttach(Context context)
  {
    super.onAttach(context);

    // getParent() is cast only after the implementation check is run.
    checkParentImplementsCallback(MobileMenuButtonCallbacks.class);
    mCallbacks = (MobileMenuButtonCallbacks) getParent();
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState)
  {
    View contentView = View.inflate(getActivity(), R.layout.menu_bottom_sheet_dialog_fragment, null);

    RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.menu);

    // Starts from the resource value and may be clamped below to the button count.
    int numColumns = getResources().getInteger(R.integer.launch_menu_grid_num_columns);

    if (mButtons == null)
    {
      //buttons were not set: show an error and log it instead of crashing
      AlertDialogs.showOkMessageWithListener(getMobileActivity(), getString(R.string.exception_dialog_title), getString(R.string.menu_buttons_display_error_message), new DialogInterface.OnClickListener()
      {
        @Override
        public void onClick(DialogInterface dialogInterface, int i)
        {
          dismiss();
        }
      });
      AppLogger.logThrowable(TAG, new IllegalStateException("List<MobileOptionsMenuButton> mButtons is null.Please check that 'setButtons()' is called before view is inflated"), "Unable to display Mobile Option Buttons");
    } else
    {
      //check if number of columns is greater than the list of buttons to display
      //if this is the case, numColumns should equal the number of buttons being displayed
      numColumns = (numColumns > mButtons.size()) ? mButtons.size() : numColumns;

      recyclerView.setLayoutManager(new GridLayoutManager(getMobileActivity(), numColumns));
      recyclerView.addItemDecoration(new MobileItemSpaceDecoration(getMobileActivity(), R.dimen.padding_extra_extra_large, MobileItemSpaceDecoration.SpacingStyle.LEFT_RIGHT_ONLY));
      // This fragment is the adapter's click receiver and routes taps through onAdapterItemClick.
      recyclerView.setAdapter(new MobileOptionsMenuButtonAdapter(getActivity(), mButtons, this));
    }

    // The window size is set in the dialog's onCreate, after the base setup. A positive
    // bottom_sheet_menu_width fixes the width; zero or less gives full width. The height is always
    // match parent.
    Dialog dialog = new BottomSheetDialog(getActivity())
    {
      @Override
      protected void onCreate(Bundle savedInstanceState)
      {
        super.onCreate(savedInstanceState);
        int width = getContext().getResources().getDimensionPixelSize(R.dimen.bottom_sheet_menu_width);
        getWindow().setLayout(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      }
    };
    dialog.setContentView(contentView);

    return dialog;
  }

  /**
   * Stores the list by reference. It must be called before onCreateDialog, or the sheet shows the
   * error path.
   */
  public void setButtons(List<MenuAction> buttons)
  {
    mButtons = buttons;
  }

  public interface MobileMenuButtonCallbacks
  {
    void onBottomMenuItemClicked(MenuAction option);

  }
}
