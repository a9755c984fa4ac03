package com.google.firebase.crashlytics.internal.breadcrumbs;

/**
 * Stand-in for the Crashlytics SDK's breadcrumb source: something that hands its breadcrumbs to the
 * one registered handler.
 */
public interface BreadcrumbSource {
    void registerBreadcrumbHandler(BreadcrumbHandler handler);
}
