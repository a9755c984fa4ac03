/*
 * Int constants for selection levels in the item library, from CATEGORY (0) to PRODUCT (3). SOURCE
 * retention keeps the annotation for compile-time checks only.
 */
package com.selbetia.posmobile.data.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SelectItemLibraryMode {
    public static final int CATEGORY = 0;
    public static final int SUBCATEGORY = 1;
    public static final int GROUP = 2;
    public static final int PRODUCT = 3;
}
