package com.selbetia.pos.library.domainobjects.calculation;

import com.selbetia.pos.library.domainobjects.CartFee;
import com.selbetia.pos.library.domainobjects.CartObject;
import com.selbetia.pos.library.domainobjects.TxDbTender;
import com.selbetia.pos.library.domainobjects.TxDbTransaction;

import java.util.List;

/**
 * What CartCalculator needs of a cart: its objects, fees and tenders, and a place for the gift card
 * items it finds.
 */
public interface CalculatedCart {
    List<CartObject> getCartObjects();

    List<CartFee> getCartFees();

    List<TxDbTender> getTenders();

    TxDbTransaction getTransaction();

    List<CartObject> getGiftCardObjects();

    void setGiftCardObjects(List<CartObject> giftCardObjects);
}
