package com.selbetia.posmobile.utils;

import com.selbetia.posmobile.data.entities.Product;

/**
 * Logs a saved product.
 */
public final class ProductUtils {

    public static void logProduct(String tag, Product product) {
        AppLogger.logInfo(tag, "Product saved: %s", product);
    }
}
