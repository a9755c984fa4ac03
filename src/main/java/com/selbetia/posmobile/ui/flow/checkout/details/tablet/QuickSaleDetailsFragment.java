/*
 * Static quick-sale details panel. It inflates its layout and wires the learn-more button to the
 * learn-more alert, shown on the hosting MobileActivity. It holds no state and observes no data.
 */
package com.selbetia.posmobile.ui.flow.checkout.details.tablet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.vitalpos.posmobile.R;

public class QuickSaleDetailsFragment extends MobileFragment {
    public static final String TAG = QuickSaleDetailsFragment.class.getName();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.quick_sale_details_fragment, container, false);
        MaterialButton learnMoreBtn = view.findViewById(R.id.learn_more);
        // The lambda looks up getMobileActivity when the button is clicked, not when the view is
        // created.
        learnMoreBtn.setOnClickListener(v -> AlertDialogs.showLearnMoreAlert(getMobileActivity()));

        return view;
    }
}
