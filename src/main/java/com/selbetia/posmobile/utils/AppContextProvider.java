package com.selbetia.posmobile.utils;

import android.content.Context;

import com.selbetia.posmobile.PosMobileApp;

/**
 * The application context for code that has no context of its own.
 */
public final class AppContextProvider {

    public static Context getAppContext() {
        return PosMobileApp.getInstance();
    }
}
