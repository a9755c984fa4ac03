/*
 * Int constants for list row kinds. SOURCE retention keeps the annotation for compile-time checks
 * only.
 */
package com.selbetia.posmobile.data.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ListItemType {
    public static final int HEADER = 0;
    public static final int ITEM = 1;
    public static final int FOOTER = 2;
}
