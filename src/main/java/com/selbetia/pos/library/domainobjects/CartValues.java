package com.selbetia.pos.library.domainobjects;

import java.util.List;

/**
 * The parts a Cart is made of, as loaded from the transaction database or cloned from a cart.
 */
public class CartValues {
    private CartBehavior mCartBehavior;
    private TxDbTransaction mTransaction;
    private List<CartObject> mCartObjects;
    private List<CartTax> mCartTaxes;
    private List<TxDbTender> mTenders;
    private List<CartFee> mCartFees;

    public CartBehavior getCartBehavior() { return mCartBehavior; }
    public void setCartBehavior(CartBehavior aCartBehavior) { mCartBehavior = aCartBehavior; }
    public TxDbTransaction getTransaction() { return mTransaction; }
    public void setTransaction(TxDbTransaction aTransaction) { mTransaction = aTransaction; }
    public List<CartObject> getCartObjects() { return mCartObjects; }
    public void setCartObjects(List<CartObject> aCartObjects) { mCartObjects = aCartObjects; }
    public List<CartTax> getCartTaxes() { return mCartTaxes; }
    public void setCartTaxes(List<CartTax> aCartTaxes) { mCartTaxes = aCartTaxes; }
    public List<TxDbTender> getTenders() { return mTenders; }
    public void setTenders(List<TxDbTender> aTenders) { mTenders = aTenders; }
    public List<CartFee> getCartFees() { return mCartFees; }
    public void setCartFees(List<CartFee> aCartFees) { mCartFees = aCartFees; }
}
