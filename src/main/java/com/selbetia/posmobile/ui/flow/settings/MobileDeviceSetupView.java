/*
 * A settings row for one device type, showing an icon, a title, the current device name, and
 * Change, Remove and Test buttons. configureForDeviceType must run before
 * updateCurrentDeviceStatus, which switches on the stored type and would throw
 * NullPointerException without it. Each button forwards its click, together with the configured
 * type, to the callbacks.
 */
package com.selbetia.posmobile.ui.flow.settings;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.vitalpos.posmobile.R;

import app.common.SetupDeviceType;

public class MobileDeviceSetupView extends FrameLayout
{
    private ImageView mIcon;
    private TextView mTxtTitle;
    private TextView mTxtCurrentDeviceName;
    private Button mBtnChangeHardware;
    private Button mBtnRemoveHardware;
    private Button mBtnTest;
    private SetupDeviceType mSetupDeviceType;

    public MobileDeviceSetupView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.settings_device_setup_view, this);

        // In the layout editor only the inflation happens and all view fields stay null.
        if (isInEditMode()) return;

        mIcon = (ImageView) findViewById(R.id.device_image);
        mTxtTitle = (TextView) findViewById(R.id.label);
        mTxtCurrentDeviceName = (TextView) findViewById(R.id.current_device_name);
        mBtnChangeHardware = (Button) findViewById(R.id.btn_change_hardware);
        mBtnRemoveHardware = (Button) findViewById(R.id.btn_remove_hardware);
        mBtnTest = (Button) findViewById(R.id.btn_test);
    }

    public void configureForDeviceType(MobileSetupDeviceTypeCallbacks callbacks, SetupDeviceType setupDeviceType)
    {
        mSetupDeviceType = setupDeviceType;
        mIcon.setImageResource(setupDeviceType.iconRes);
        mIcon.setBackgroundResource(setupDeviceType.backgroundRes);
        mTxtTitle.setText(setupDeviceType.titleRes);

        // Each listener captures setupDeviceType and callbacks, so every click reports the type
        // this row was configured with.
        mBtnChangeHardware.setOnClickListener(new MobileOnClickListener()
        {
            @Override
            public void allowButtonClick(View v)
            {
                callbacks.onSetupDeviceTypeUpdateClick(setupDeviceType);
            }
        });
        mBtnTest.setOnClickListener(new MobileOnClickListener()
        {
            @Override
            public void allowButtonClick(View v)
            {
                callbacks.onSetupDeviceTypeTestClick(setupDeviceType);
            }
        });
        mBtnRemoveHardware.setOnClickListener(new MobileOnClickListener()
        {
            @Override
            public void allowButtonClick(View v)
            {
                callbacks.onSetupDeviceTypeResetClick(setupDeviceType);
            }
        });
    }

    /**
     * Relabels and shows or hides the buttons based on the type and on isAvailable. For example,
     * an unavailable printer gets its Change label replaced by the setup text, with Remove and
     * Test hidden. An available terminal shows Remove, and its Test is always hidden.
     */
    public void updateCurrentDeviceStatus(String deviceName)
    {
        switch (mSetupDeviceType)
        {
            case TERMINAL:
                mBtnChangeHardware.setText(R.string.register_settings_activity_change_reader);
                mBtnRemoveHardware.setText(R.string.register_settings_activity_forget_reader);
                mBtnTest.setVisibility(View.GONE);
                break;
            case PRINTER:
                mBtnChangeHardware.setText(R.string.register_settings_activity_change_printer);
                mBtnRemoveHardware.setText(R.string.register_settings_activity_remove);
                mBtnTest.setVisibility(mSetupDeviceType.isAvailable() ? View.VISIBLE : View.GONE);
                break;
        }
        // This check runs after the switch, so for an unavailable device the setup label overrides
        // the type-specific Change label. Types outside the switch get only this part.
        if (mSetupDeviceType.isAvailable())
        {
            mBtnRemoveHardware.setVisibility(View.VISIBLE);
        }
        else
        {
            mBtnChangeHardware.setText(R.string.setup);
            mBtnRemoveHardware.setVisibility(View.GONE);
        }

        // A null or empty name shows the default placeholder text instead.
        if (!TextUtils.isEmpty(deviceName))
        {
            mTxtCurrentDeviceName.setText(deviceName);
        }
        else
        {
            mTxtCurrentDeviceName.setText(R.string.initial_setup_current_setup_default_value);
        }
    }

    public interface MobileSetupDeviceTypeCallbacks
    {
        void onSetupDeviceTypeUpdateClick(SetupDeviceType setupDeviceType);

        void onSetupDeviceTypeTestClick(SetupDeviceType setupDeviceType);

        void onSetupDeviceTypeResetClick(SetupDeviceType setupDeviceType);
    }
}
