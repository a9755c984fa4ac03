package com.selbetia.posmobile.ui.flow.checkout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.dialog.MobileDialogFragment;
import com.vitalpos.posmobile.R;

/**
 * The phone quick sale's overflow menu: Learn More, and Lock Screen where a screen-lock PIN is
 * allowed. A choice closes the menu before the listener hears of it.
 */
public class QuickSaleOverflowMenuDialogFragment extends MobileDialogFragment {
    public static final String TAG = QuickSaleOverflowMenuDialogFragment.class.getName();
    private static final String ARG_ALLOW_SCREEN_LOCK = "allow_screen_lock";
    private Listener mListener;
    private boolean mAllowScreenLock;

    public static QuickSaleOverflowMenuDialogFragment newInstance(Listener listener, boolean allowScreenLock) {
        QuickSaleOverflowMenuDialogFragment fragment = new QuickSaleOverflowMenuDialogFragment();
        fragment.mListener = listener;
        fragment.mAllowScreenLock = allowScreenLock;
        Bundle args = new Bundle();
        args.putBoolean(ARG_ALLOW_SCREEN_LOCK, allowScreenLock);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mAllowScreenLock = getArguments().getBoolean(ARG_ALLOW_SCREEN_LOCK, mAllowScreenLock);
        }
        if (mListener == null) {
            mListener = MobileFragment.hostOf(this, Listener.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.quick_sale_overflow_menu_dialog_fragment, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        configureWindowWidth();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_quick_sale_learn_more).setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onLearnMoreClicked();
                }
            }
        });
        View lockScreen = view.findViewById(R.id.btn_quick_sale_lock_screen);
        lockScreen.setVisibility(mAllowScreenLock ? View.VISIBLE : View.GONE);
        lockScreen.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onLockScreenClicked();
                }
            }
        });
    }

    public interface Listener {
        void onLearnMoreClicked();

        void onLockScreenClicked();
    }
}
