/*
 * Base for the invoice filter builders. It stores the location ids and the app locale, both
 * captured at construction, and subclasses use them to build an InvoiceSearchFilter in getFilter.
 */
package com.selbetia.posmobile.data.model;

import com.selbetia.posmobile.data.repos.MobileApplicationLocaleManager;

import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.query.InvoiceSearchFilter;

public abstract class InvoiceSearchFilters {
    private final List<Integer> locationIds;
    private final Locale currentLocale;

    /**
     * The locale is read once here, so a later change of the app locale does not reach an instance
     * that already exists.
     */
    private InvoiceSearchFilters(List<Integer> locationIds) {
        this.locationIds = locationIds;
        MobileApplicationLocaleManager mobileApplicationLocaleManager = new MobileApplicationLocaleManager();
        Locale locale = mobileApplicationLocaleManager.getCurrentAppLocale().locale;
        this.currentLocale = locale;
    }

    protected final Locale getCurrentLocale() {
        return this.currentLocale;
    }

    /**
     * Returns the same list the constructor received.
     */
    protected final List<Integer> getLocationIds() {
        return this.locationIds;
    }

    public abstract InvoiceSearchFilter getFilter();

    /**
     * The entry point subclasses use. The marker argument is ignored, and callers pass null.
     */
    public InvoiceSearchFilters(List list, DefaultConstructorMarker constructorMarker) {
        this(list);
    }
}
