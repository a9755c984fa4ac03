/*
 * Bundles a cart, one cart object, a list of cart objects and a flag for updating discounts into a
 * single value. All fields are final and set once in the constructor.
 */
package com.selbetia.pos.library.domainobjects;

import java.util.List;

public final class TerminalDisplayRequest {

    private final Cart cart;
    private final CartObject cartObject;
    private final List<CartObject> cartObjects;
    private final boolean isUpdateDiscountsRequired;

    public TerminalDisplayRequest(Cart cart, CartObject cartObject, List<? extends CartObject> cartObjects,
                                  boolean isUpdateDiscountsRequired) {
        this.cart = cart;
        this.cartObject = cartObject;
        // Unchecked cast of the caller's list, with no copy made, so later changes to that list
        // show through getCartObjects.
        this.cartObjects = (List<CartObject>) cartObjects;
        this.isUpdateDiscountsRequired = isUpdateDiscountsRequired;
    }


    public final Cart getCart() {
        return cart;
    }

    public final CartObject getCartObject() {
        return cartObject;
    }

    public final List<CartObject> getCartObjects() {
        return cartObjects;
    }

    public final boolean isUpdateDiscountsRequired() {
        return isUpdateDiscountsRequired;
    }
}
