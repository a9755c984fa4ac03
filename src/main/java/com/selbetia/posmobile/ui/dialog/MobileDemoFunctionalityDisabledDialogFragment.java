package com.selbetia.posmobile.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vitalpos.posmobile.R;

public class MobileDemoFunctionalityDisabledDialogFragment extends MobileDialogFragment {


    public static final String TAG = MobileDemoFunctionalityDisabledDialogFragment.class.getName();
    private int mMessageRes;
    private boolean mShowFooter;

    /**
     * The values live only in fields, not in arguments, so an instance recreated by the system has
     * messageRes 0 and showFooter false.
     */
    public static MobileDemoFunctionalityDisabledDialogFragment newInstance(final int messageRes, final boolean showFooter) {
        final MobileDemoFunctionalityDisabledDialogFragment fragment = new MobileDemoFunctionalityDisabledDialogFragment();
        fragment.mMessageRes = messageRes;
        fragment.mShowFooter = showFooter;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {

        // Content comes from onCreateView(), so it is placed inside the base class dialog, which
        // is not cancelled by an outside touch.
        final View popupView = inflater.inflate(R.layout.demo_functionality_not_available_dialog_fragment, container,false);

        final TextView messageTextView = popupView.findViewById(R.id.message);
        messageTextView.setText(mMessageRes);

        // INVISIBLE keeps the footnote's space in the layout, unlike GONE.
        if(!mShowFooter){
            popupView.findViewById(R.id.foot_note).setVisibility(View.INVISIBLE);
        }

        popupView.findViewById(R.id.btn_ok).setOnClickListener(view -> {
            dismiss();
        });

        return popupView;
    }



}
