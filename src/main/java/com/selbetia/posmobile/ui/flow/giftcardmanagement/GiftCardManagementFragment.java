/*
 * Shows three gift card actions as cards. Tapping one navigates to manual entry with the chosen
 * GiftCardActionType as its argument. The navigation bar's up button finishes the whole activity
 * instead of stepping back within it.
 */
package com.selbetia.posmobile.ui.flow.giftcardmanagement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.navigation.fragment.NavHostFragment;

import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.selbetia.posmobile.utils.TabletUtils;
import com.vitalpos.posmobile.R;

public class GiftCardManagementFragment extends MobileFragment implements View.OnClickListener {

    private CardView mBtnCheckBalance;
    private CardView mBtnUnloadCard;
    private CardView mBtnReplaceCard;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gift_card_management_fragment, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the bar is set up again whenever this screen returns to view,
        // for example after going back from manual entry.
        setupNavigation();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }

    private void setupNavigation(){
        MobileNavigationBar navBar = getMobileNavBar();
        // Without a navigation bar, the screen shows no title and no up button.
        if (navBar == null) { return; }

        navBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View view) {
                requireActivity().finish();
            }
        });

        // Phones show the title and the subtitle, tablets only the title; both are upper-cased.
        if (!TabletUtils.isTablet()){
            navBar.setupAndShowTitle(getString(R.string.gift_card_management_title).toUpperCase());
            navBar.setupAndShowSubtitle(getString(R.string.gift_card_management_sub_title).toUpperCase());
        } else {
            navBar.setupAndShowTitle(getString(R.string.gift_card_management_title).toUpperCase());
        }
    }

    private void setupViews(@NonNull View view){
        mBtnCheckBalance = view.findViewById(R.id.btn_check_balance);
        mBtnUnloadCard = view.findViewById(R.id.btn_unload);
        mBtnReplaceCard = view.findViewById(R.id.btn_replace);
        mBtnCheckBalance.setOnClickListener(this);
        mBtnUnloadCard.setOnClickListener(this);
        mBtnReplaceCard.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks that isClickValid rejects do nothing.
        if (!isClickValid()){ return; }

        GiftCardActionType actionType = null;
        int id = v.getId();
        if (id == R.id.btn_check_balance){
            actionType = GiftCardActionType.CHECK_BALANCE;
        } else if (id == R.id.btn_replace){
            actionType = GiftCardActionType.REPLACE_CARD;
        } else if (id == R.id.btn_unload){
            actionType = GiftCardActionType.UNLOAD_CARD;
        }

        // The action reaches manual entry through the generated directions class, which carries it
        // as a navigation argument.
        NavHostFragment.findNavController(this).navigate(GiftCardManagementFragmentDirections.actionGiftCardManagementFragmentToManualEntryFragment(actionType));

    }
}
