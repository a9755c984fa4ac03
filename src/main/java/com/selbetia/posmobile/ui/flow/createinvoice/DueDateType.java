/*
 * Tells a due date chosen from the offered list apart from a custom one.
 */
package com.selbetia.posmobile.ui.flow.createinvoice;

public enum DueDateType {
    AVAILABLE_DUE_DATE, CUSTOM_DUE_DATE;
}
