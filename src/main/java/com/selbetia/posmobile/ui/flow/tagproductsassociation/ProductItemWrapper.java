/*
 * Pairs a Product with a mutable selected flag so the tag association adapter can track selection
 * without changing the product itself.
 */
package com.selbetia.posmobile.ui.flow.tagproductsassociation;

import com.selbetia.posmobile.data.entities.Product;

public class ProductItemWrapper {

    private Product mProduct;

    private boolean mSelected;

    public Product getProduct() {
        return mProduct;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setProduct(Product product) {
        mProduct = product;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }
}
