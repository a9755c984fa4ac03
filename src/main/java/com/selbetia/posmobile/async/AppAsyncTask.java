/*
 * Gives every app task an AsyncTask that takes no input parameters, plus a static way to reach the
 * application singleton.
 */
package com.selbetia.posmobile.async;

import android.os.AsyncTask;

import com.selbetia.posmobile.PosMobileApp;

public abstract class AppAsyncTask<Progress,Result> extends AsyncTask<Void, Progress, Result> {

    protected static PosMobileApp getApp() {
        return PosMobileApp.getInstance();
    }
}
