package com.google.firebase.crashlytics.internal.breadcrumbs;

/**
 * Stand-in for the Crashlytics SDK's breadcrumb receiver: takes one breadcrumb line.
 */
public interface BreadcrumbHandler {
    void handleBreadcrumb(String breadcrumb);
}
