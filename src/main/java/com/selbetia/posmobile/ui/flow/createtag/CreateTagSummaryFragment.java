/*
 * Shows the last review step of the tag-creation flow. It displays a preview of the tag in its
 * chosen color, name and icon glyph, edit rows that go back to the name, color or icon step, and a
 * save button. Name, color and icon come from the activity-scoped CreateTagViewModel that the
 * earlier steps write to, so onViewCreated must bind that model before updateViews reads from it.
 * Saving first subscribes to the model's create-tag LiveData and then starts the request. The
 * status updates then drive a saving dialog, which finishes the activity after success, or an
 * error dialog whose retry runs the whole save again. Cancelling from the navigation bar asks for
 * confirmation before finishing the activity.
 */
package com.selbetia.posmobile.ui.flow.createtag;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.navigation.Navigation;
import androidx.navigation.NavController;

import com.google.android.material.button.MaterialButton;
import com.selbetia.posmobile.data.utils.IconGlyphHelper;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.dialog.MobileSavingDialogFragment;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.TabletUtils;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

import androidx.core.content.ContextCompat;

public class CreateTagSummaryFragment extends MobileFragment<CreateTagViewModel> implements View.OnClickListener {

    /**
     * Used only as the log tag for the warning written when creating a tag fails.
     */
    private static final String TAG = CreateTagSummaryFragment.class.getName();

    /* Edit Container Views */
    private View mEditNameContainer;
    private View mEditColorContainer;
    private View mEditIconContainer;

    /* Domain Object Item Preview Views */
    private View mPreviewDomainObjectItemContainer;
    private ImageView mPreviewItemHighlight;
    private iM3TextView mPreviewTxtItemName;
    private iM3TextView mPreviewGlyphIcon;

    /* Domain Object Edit Views */
    private iM3TextView mEditName;
    private ImageView mEditColorCircleImg;
    private iM3TextView mEditGlyphIcon;

    private MaterialButton mBtnSave;

    /**
     * Built again in each onViewCreated and null before that, which is why the status handler
     * checks it before every use.
     */
    private MobileSavingDialogFragment mSavingDialogFragment;
    private CreateTagViewModel mViewModel;

    public CreateTagSummaryFragment() {}

    /**
     * The standalone view model made here is replaced in onViewCreated by the activity-scoped
     * one, so flow state is always read from the activity's model.
     */
    public CreateTagSummaryFragment(ViewModelProvider.Factory viewModelFactory) {

        super();

        // initialize viewModel instance using the given factory
        mViewModel = new ViewModelProvider(new ViewModelStore(), viewModelFactory).get(CreateTagViewModel.class);

    }

    /**
     * The order matters because getCreateTagData builds the mediator that mViewModel.createTag
     * then attaches the repository source to. A retry from either error dialog calls this method
     * again, so it subscribes to a new mediator and sends a new request. The observer is tied to
     * the fragment's lifecycle, not to its view's lifecycle.
     */
    private void createTag() {

        // subscribe to update tag operation
        mViewModel.getCreateTagData().observe(this, tag -> {

            // LOADING and PROGRESS_UPDATE both mean the request is still running. The isVisible
            // check stops repeated progress updates from showing the same dialog more than once.
            if (tag.status == Resource.ResourceStatus.LOADING || tag.status == Resource.ResourceStatus.PROGRESS_UPDATE){

                // showing the saving dialog fragment if it's not being currently displayed
                if (mSavingDialogFragment != null && !mSavingDialogFragment.isVisible()){
                    mSavingDialogFragment.show(requireActivity().getSupportFragmentManager(), "saving");
                }

            }
            else if (tag.status == Resource.ResourceStatus.SUCCESS){

                // The activity finishes only through the dialog listener, so a success that
                // arrives while the dialog is not visible leaves the activity open.
                if (mSavingDialogFragment != null && mSavingDialogFragment.isVisible()){

                    // setting listener in order to close the activity fragment automatically
                    // after the dialog fragment completes
                    mSavingDialogFragment.setListener(() -> {

                        Activity activity = requireActivity();
                        activity.finish();

                    });

                    // updating dialog fragment status to success to trigger its auto dismiss interaction
                    mSavingDialogFragment.updateStatus(1);
                }

            }
            else if (tag.status == Resource.ResourceStatus.CONNECTION_ERROR) {

                if (mSavingDialogFragment != null){
                    mSavingDialogFragment.dismiss();
                }

                // Choosing retry reruns createTag, which subscribes again and sends the request
                // again.
                AlertDialogs.showConnectionErrorWithRetryOption(requireActivity(), (dialog, which) -> createTag(), true);

            }
            else {

                // displaying detailed error message and allowing users to retry the operation
                // if the operation returns an error that wouldn't be resolved by simply retrying
                // the retrieval of data

                if (mSavingDialogFragment != null){
                    mSavingDialogFragment.dismiss();
                }

                // The log keeps the error type and message, because the dialog below shows only
                // the title and message.
                AppLogger.logWarning(TAG, "Error encountered while creating a tag; ErrorType = " + tag.errorType + ", Message = " + tag.message);

                String title = tag.title;

                // TextUtils.isEmpty treats null and "" the same way. For example, a result whose
                // title is null shows the generic R.string.error title above its message.
                if (TextUtils.isEmpty(title)){
                    title = getString(R.string.error);
                }

                // The try-again button reruns the save. The OK button has a null listener, so it
                // only closes the dialog.
                AlertDialogs.showDialogFragment(
                        requireActivity(),
                        title,
                        tag.message,
                        getString(R.string.try_again),
                        (dialog, which) -> createTag(),
                        getString(R.string.ok),
                        null
                );

            }

        });

        // create the tag
        mViewModel.createTag();

    }

    /**
     * Finds the controller of the flow's nav host through the activity, so it works from any
     * callback and not only from inside this fragment's own view.
     */
    private NavController getNavController(){
        return Navigation.findNavController(requireActivity(), R.id.create_tag_nav_host_fragment);
    }

    /**
     * All four clickable views share this fragment's onClick, which tells them apart by reference.
     * The casts assume the layout declares these ids with these view types.
     */
    private void setupViews(View view){

        // edit containers
        mEditNameContainer = view.findViewById(R.id.edit_name_container);
        mEditColorContainer = view.findViewById(R.id.edit_color_container);
        mEditIconContainer = view.findViewById(R.id.edit_icon_container);

        // save button
        mBtnSave = (MaterialButton) view.findViewById(R.id.btn_save);

        // setting button on click listeners
        mEditNameContainer.setOnClickListener(this);
        mEditColorContainer.setOnClickListener(this);
        mEditIconContainer.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);

        // domain object item preview container
        mPreviewDomainObjectItemContainer = view.findViewById(R.id.create_tag_summary_item_container);
        mPreviewTxtItemName = (iM3TextView) view.findViewById(R.id.create_tag_summary_item_name);
        mPreviewGlyphIcon = (iM3TextView) view.findViewById(R.id.create_tag_summary_item_glyph_icon);
        mPreviewItemHighlight = (ImageView) view.findViewById(R.id.create_tag_summary_item_highlight);

        // domain object edit container
        mEditName = (iM3TextView) view.findViewById(R.id.create_tag_summary_name);
        mEditColorCircleImg = (ImageView) view.findViewById(R.id.create_tag_summary_color_circle_img);
        mEditGlyphIcon = (iM3TextView) view.findViewById(R.id.create_tag_summary_edit_glyph_icon);

    }

    /**
     * Only "yes" finishes the activity. "No" has a null listener and just closes the prompt, so
     * the flow's state stays in place.
     */
    private void showCancelConfirmationPrompt(){

        // displaying the cancel confirmation dialog
        AlertDialogs.showAlertWithNegativeColor(
                requireActivity(),
                getString(R.string.confirm),
                getString(R.string.create_tag_cancel_confirmation_message),
                getString(R.string.yes),
                (dialog, which) -> requireActivity().finish(),
                getString(R.string.no),
                R.color.text_selector_scarlet,
                null
        );

    }

    /**
     * Fills the preview and the edit rows from the same three model values, so the two always
     * match. getIcon must not be null here. Its text goes through IconGlyphHelper, and its glyph
     * type chooses the font the glyph is drawn with. The model's color field is 0 until setColor
     * runs.
     */
    private void updateViews(){

        // getting data saved inside the view model
        int color = mViewModel.getColor();
        String name = mViewModel.getName();

        // domain object item preview container
        mPreviewDomainObjectItemContainer.setBackgroundColor(color);
        mPreviewItemHighlight.setColorFilter(color);
        mPreviewTxtItemName.setText(name);
        mPreviewGlyphIcon.setText(IconGlyphHelper.getFormattedGlyph(mViewModel.getIcon().getText()));
        mPreviewGlyphIcon.setFont(mViewModel.getIcon().getGlyphType().fontAsset);

        // domain object edit container
        mEditName.setText(name);
        mEditColorCircleImg.setColorFilter(color);
        mEditGlyphIcon.setText(IconGlyphHelper.getFormattedGlyph(mViewModel.getIcon().getText()));
        mEditGlyphIcon.setFont(mViewModel.getIcon().getGlyphType().fontAsset);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // inflate the layout for this fragment
        return inflater.inflate(R.layout.create_tag_summary_fragment, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){

        super.onViewCreated(view, savedInstanceState);

        // When getMobileNavBar returns null, the title and buttons are skipped, but the views are
        // still set up and filled.
        MobileNavigationBar navBar = getMobileNavBar();

        if (navBar != null) {

            navBar.setupAndShowTitle(getString(R.string.create_tag_summary_title));
            navBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {
                @Override
                public void allowButtonClick(View v) {
                    // Clearing the flag first makes EnterNameFragment continue to the color step
                    // instead of jumping back here. The false inclusive argument pops back to
                    // choose_icon_fragment and leaves that screen on top.
                    mViewModel.setCreationFlowComplete(false);
                    getNavController().popBackStack(
                            R.id.choose_icon_fragment,
                            false
                    );
                }
            });

            // Tablets get a scarlet text Cancel button and phones get a close icon. Both open the
            // same confirmation prompt.
            if (TabletUtils.isTablet()) {

                navBar.setupAndShowActionExtendedButton(
                        null,
                        getString(R.string.cancel),
                        R.color.scarlet,
                        new MobileOnClickListener() {
                            @Override
                            public void allowButtonClick(View v) {
                                showCancelConfirmationPrompt();
                            }
                        }

                );

            } else {

                navBar.setupAndShowActionIconButton(
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_close),
                        new MobileOnClickListener() {
                            @Override
                            public void allowButtonClick(View v) {
                                showCancelConfirmationPrompt();
                            }
                        }

                );

            }

        }

        setupViews(view);

        // linking view model relative to the activity in order to share data among the fragments from the flow
        mViewModel = new ViewModelProvider(
                requireActivity(),
                new CreateTagViewModel.Factory(
                        getApp(),
                        getApp().getInventoryRepo()
                )
        ).get(CreateTagViewModel.class);

        // Runs after the swap above, so the values shown are the ones the earlier steps stored.
        updateViews();

        // initializing saving dialog fragment
        mSavingDialogFragment = MobileSavingDialogFragment.newInstance(getString(R.string.create_tag_saving_message));

    }

    @Override
    public void onClick(View v) {

        // preventing click event from being triggered too frequently
        if (!isClickValid()) return;

        // Each edit row jumps back to a single step. The model keeps the other values, and
        // EnterNameFragment returns straight here when the model's flow-complete flag is true.
        if (v == mEditNameContainer){
            getNavController().navigate(CreateTagSummaryFragmentDirections.actionTagSummaryToEnterName());
        }
        else if (v == mEditColorContainer){
            getNavController().navigate(CreateTagSummaryFragmentDirections.actionTagSummaryToChooseColor());
        }
        else if (v == mEditIconContainer){
            getNavController().navigate(CreateTagSummaryFragmentDirections.actionTagSummaryToChooseIcon());
        }
        else if (v == mBtnSave){
            createTag();
        }

    }
}
