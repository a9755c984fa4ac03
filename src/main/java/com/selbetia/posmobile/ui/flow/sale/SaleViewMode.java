/*
 * Lists four sale view modes: products, discounts, order info and invoice number.
 */
package com.selbetia.posmobile.ui.flow.sale;

public enum SaleViewMode {
    PRODUCTS,
    DISCOUNTS,
    ORDER_INFO,
    INVOICE_NUMBER
}
