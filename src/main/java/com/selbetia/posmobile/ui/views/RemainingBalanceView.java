/*
 * Shows a remaining balance amount in a single TextView inflated from the
 * remaining_balance_container layout. Every constructor runs the same init, so the view is ready
 * no matter how it is created, and updateUI formats the amount with the current locale's currency
 * formatter on each call.
 */
package com.selbetia.posmobile.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.posmobile.utils.LocaleManager;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;

public class RemainingBalanceView extends FrameLayout {

  private TextView mRemainingBalance;

  public RemainingBalanceView(Context context) {
    super(context);

    init(context);
  }

  public RemainingBalanceView(Context context, AttributeSet attrs) {
    super(context, attrs);

    init(context);
  }

  public RemainingBalanceView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    init(context);
  }

  public RemainingBalanceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);

    init(context);
  }

  /**
   * Inflates the layout as children of this view and caches the TextView that updateUI writes to.
   */
  private void init(Context context) {
    inflate(context, R.layout.remaining_balance_container, this);

    mRemainingBalance = findViewById(R.id.remaining_balance);
  }

  public void updateUI(BigDecimal amount) {
    mRemainingBalance.setText(CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, amount));
  }
}
