/*
 * Shows a fixed-layout notice whose message comes from a string resource, with an optional footer
 * and an OK button that dismisses it. newInstance stores the message and the footer flag both in
 * fields and in the arguments bundle. onCreateView reads the arguments back, falling back to the
 * fields, before filling the views.
 */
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
    private static final String ARG_MESSAGE_RES = "message_res";
    private static final String ARG_SHOW_FOOTER = "show_footer";

    /**
     * The values are also kept in the arguments, so an instance recreated by the system keeps
     * messageRes and showFooter.
     */
    public static MobileDemoFunctionalityDisabledDialogFragment newInstance(final int messageRes, final boolean showFooter) {
        final MobileDemoFunctionalityDisabledDialogFragment fragment = new MobileDemoFunctionalityDisabledDialogFragment();
        fragment.mMessageRes = messageRes;
        fragment.mShowFooter = showFooter;
        final Bundle args = new Bundle();
        args.putInt(ARG_MESSAGE_RES, messageRes);
        args.putBoolean(ARG_SHOW_FOOTER, showFooter);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {

        final View popupView = inflater.inflate(R.layout.demo_functionality_not_available_dialog_fragment, container,false);

        final Bundle args = getArguments();
        if (args != null) {
            // The arguments take priority and the fields serve only as defaults, so an instance
            // recreated by the system, whose fields start at 0 and false, still gets the right
            // values.
            mMessageRes = args.getInt(ARG_MESSAGE_RES, mMessageRes);
            mShowFooter = args.getBoolean(ARG_SHOW_FOOTER, mShowFooter);
        }

        final TextView messageTextView = popupView.findViewById(R.id.message);
        // setText(int) treats the value as a string resource id, so messageRes must be a valid
        // string resource.
        messageTextView.setText(mMessageRes);

        if(!mShowFooter){
            // INVISIBLE rather than GONE keeps the footer's space, so the layout's size is the
            // same either way.
            popupView.findViewById(R.id.foot_note).setVisibility(View.INVISIBLE);
        }

        // The button only dismisses the dialog; nothing is reported back to the code that showed
        // it.
        popupView.findViewById(R.id.btn_ok).setOnClickListener(view -> {
            dismiss();
        });

        return popupView;
    }



}
