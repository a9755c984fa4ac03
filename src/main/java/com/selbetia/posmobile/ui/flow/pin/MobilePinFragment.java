package com.selbetia.posmobile.ui.flow.pin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.selbetia.pos.library.webservices.enums.PINType;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.views.MobileNumberPadLayout;
import com.vitalpos.posmobile.R;

import androidx.core.content.ContextCompat;

/**
 * Collects number-pad digits, mirrors the count in up to six dots and reports the PIN once its
 * length reaches pinSize.
 */
public class MobilePinFragment extends MobileFragment<VerifyPinViewModel> implements MobileNumberPadLayout.OnNumberPadClickListener {

  public static final String TAG = MobilePinFragment.class.getName();

  private View mPin1, mPin2, mPin3, mPin4, mPin5, mPin6;
  private MobileNumberPadLayout mNumberPad;
  private boolean mLoginMatchedUser;
  private OnPinEnteredListener mOnPinEnteredListener;
  private boolean mDarkKeypadButtonBackground;
  protected VerifyPinViewModel mVerifyPinViewModel;
  private String mEnteredPin;
  private ViewModelProvider.Factory mViewModelFactory;

  public interface OnPinEnteredListener {
    /**
     * The method called when the PIN is entered.
     *
     * @param mEnteredPin - The PIN that was entered
     */
    void onPinEntered(String mEnteredPin);
  }

  public MobilePinFragment() {
  }

  /**
   * Keeps the given factory. onCreateView then takes the view model from it instead of building its own.
   */
  public MobilePinFragment(ViewModelProvider.Factory viewModelFactory) {
    mViewModelFactory = viewModelFactory;
  }

  private PINType getPinType() {
    return mVerifyPinViewModel.getPinType();
  }

  /**
   * Does nothing on an empty PIN.
   */
  private void removeDigit() {
    if (mEnteredPin.length() > 0) {
      mEnteredPin = mEnteredPin.substring(0, mEnteredPin.length() - 1);
    }
  }

  /**
   * Selects the first n dots for n digits. Lengths outside 0 to 6 leave the dots as they were.
   */
  private void updatePinDrawables() {
    switch (mEnteredPin.length()) {
      case 0:
        mPin1.setSelected(false);
        mPin2.setSelected(false);
        mPin3.setSelected(false);
        mPin4.setSelected(false);
        mPin5.setSelected(false);
        mPin6.setSelected(false);
        break;

      case 1:
        mPin1.setSelected(true);
        mPin2.setSelected(false);
        mPin3.setSelected(false);
        mPin4.setSelected(false);
        mPin5.setSelected(false);
        mPin6.setSelected(false);
        break;

      case 2:
        mPin1.setSelected(true);
        mPin2.setSelected(true);
        mPin3.setSelected(false);
        mPin4.setSelected(false);
        mPin5.setSelected(false);
        mPin6.setSelected(false);
        break;

      case 3:
        mPin1.setSelected(true);
        mPin2.setSelected(true);
        mPin3.setSelected(true);
        mPin4.setSelected(false);
        mPin5.setSelected(false);
        mPin6.setSelected(false);
        break;

      case 4:
        mPin1.setSelected(true);
        mPin2.setSelected(true);
        mPin3.setSelected(true);
        mPin4.setSelected(true);
        mPin5.setSelected(false);
        mPin6.setSelected(false);
        break;

      case 5:
        mPin1.setSelected(true);
        mPin2.setSelected(true);
        mPin3.setSelected(true);
        mPin4.setSelected(true);
        mPin5.setSelected(true);
        mPin6.setSelected(false);
        break;

      case 6:
        mPin1.setSelected(true);
        mPin2.setSelected(true);
        mPin3.setSelected(true);
        mPin4.setSelected(true);
        mPin5.setSelected(true);
        mPin6.setSelected(true);
        break;
    }
  }

  public void clearPin() {
    mEnteredPin = "";
    // Dots are redrawn only while the fragment is visible.
    if (isVisible()) {
      updatePinDrawables();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Falls back to the default factory when no view model or factory was supplied.
    if (mVerifyPinViewModel == null) {
      mVerifyPinViewModel = new ViewModelProvider(requireActivity(),
          mViewModelFactory != null ? mViewModelFactory : new VerifyPinViewModel.Factory(
              getApp(),
              getApp().getUserRepo(),
              getApp().getConfigRepo()
          )).get(VerifyPinViewModel.class);
    }
    final View view = inflater.inflate(R.layout.pin_fragment, container, false);
    mPin1 = view.findViewById(R.id.pin_1);
    mPin2 = view.findViewById(R.id.pin_2);
    mPin3 = view.findViewById(R.id.pin_3);
    mPin4 = view.findViewById(R.id.pin_4);
    mPin5 = view.findViewById(R.id.pin_5);
    View mPin5Container = view.findViewById(R.id.pin_5_container);
    mPin6 = view.findViewById(R.id.pin_6);
    View mPin6Container = view.findViewById(R.id.pin_6_container);
    mNumberPad = view.findViewById(R.id.pin_keypad);
    mNumberPad.setOnNumberPadClickListener(this);
    // A 4-digit PIN hides dots 5 and 6. Any other type shows all six.
    if (getPinType() == PINType.PIN4Digit) {
      mPin5Container.setVisibility(View.GONE);
      mPin6Container.setVisibility(View.GONE);
    } else {
      mPin5Container.setVisibility(View.VISIBLE);
      mPin6Container.setVisibility(View.VISIBLE);
    }
    // Every new view starts with an empty PIN.
    mEnteredPin = "";

    // Takes effect only if set before the view is created.
    if (mDarkKeypadButtonBackground) {
      int buttonColor = ContextCompat.getColor(getMobileActivity(), R.color.light_gray_button);
      mNumberPad.setAllButtonBackgrounds(buttonColor);
    }

    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // release the listener
    mOnPinEnteredListener = null;
  }

  // MobileNumberPadLayout.OnNumberPadClickListener
  @Override
  public void onNumberPadClick(MobileNumberPadLayout.NumberPadAction numberPadAction) {
    switch (numberPadAction) {
      case BACK: {
        removeDigit();
        updatePinDrawables();
        break;
      }
      case CLEAR: {
        mEnteredPin = "";
        updatePinDrawables();
        break;
      }
      default: {
        mEnteredPin += numberPadAction.value;
        updatePinDrawables();

        // A digit beyond pinSize is removed again, so the PIN never exceeds pinSize. It also does
        // not fire a second time: e.g. with pinSize 4, a fifth digit makes length 5 and is
        // dropped. The full PIN stays until BACK, CLEAR or clearPin.
        if (mEnteredPin.length() > getPinType().pinSize) {
          removeDigit();
        } else if (mEnteredPin.length() == getPinType().pinSize) {
          // allow Activity to handle callback
          if (mOnPinEnteredListener != null) {
            mOnPinEnteredListener.onPinEntered(mEnteredPin);
          } else {
            // default behavior
            onPinEntered(mEnteredPin);
          }
        }
        break;
      }
    }
  }

  /**
   * @param darkKeypadButtonBackground true if we want the keypad to have a dark button background
   */
  public void setDarkKeypadButtonBackground(boolean darkKeypadButtonBackground) {
    this.mDarkKeypadButtonBackground = darkKeypadButtonBackground;
  }

  /**
   * Sets whether the entered pin should login using User data
   *
   * @param loginAgainstUser - true if we want the pin to login using user data, false otherwise
   */
  public void setLoginMatchedUser(boolean loginAgainstUser) {
    mLoginMatchedUser = loginAgainstUser;
  }

  /**
   * Set {@link #mOnPinEnteredListener}
   *
   * @param onPinEnteredListener - the OnPinEnteredListener to set
   */
  public void setOnPinEnteredListener(MobilePinFragment.OnPinEnteredListener onPinEnteredListener) {
    this.mOnPinEnteredListener = onPinEnteredListener;
  }

  /**
   * @return true if pin will login {@link #mLoginMatchedUser}, false otherwise
   */
  public boolean shouldLoginMatchedUser() {
    return mLoginMatchedUser;
  }

  /**
   * Executed when a full PIN was entered and no listener is set
   * @param mEnteredPin - The PIN that was entered
   */
  public void onPinEntered(String mEnteredPin) {
  }

  /**
   * @return the PIN the user entered
   */
  public String getEnteredPin() {
    return mEnteredPin;
  }
}
