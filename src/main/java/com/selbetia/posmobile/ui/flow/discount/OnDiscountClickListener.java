/*
 * Callback for taps in a discount list: either a configured discount or the manual-discount row.
 */
package com.selbetia.posmobile.ui.flow.discount;

import com.selbetia.posmobile.data.entities.Discount;

public interface OnDiscountClickListener {

    void onDiscountClicked(Discount discount);

    void onManualDiscountClicked();

}
