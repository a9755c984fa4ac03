/*
 * Base for the app's view models: it keeps the Application it is built with and the AppExecutors
 * instance, so subclasses can hand work to executors and resolve string resources without holding
 * an Activity.
 */
package com.selbetia.posmobile.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import executors.AppExecutors;

public class BaseViewModel extends AndroidViewModel {


    ///////////////////////////////////////////////////////////////////////////
    // Data Members
    ///////////////////////////////////////////////////////////////////////////

    protected AppExecutors mMobileExecutors;

    public final Application mApplication;


    ///////////////////////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////////////////////

    public BaseViewModel(@NonNull Application application) {
        super(application);

        mApplication = application;
        // Uses whatever AppExecutors.getInstance() returns when the view model is built;
        // subclasses reach it through this protected field.
        mMobileExecutors = AppExecutors.getInstance();
    }


    ///////////////////////////////////////////////////////////////////////////
    // Public Methods
    ///////////////////////////////////////////////////////////////////////////

    public String getString(int resId) {
        // Resolves through the application context, so the text does not depend on any Activity.
        return getApplication().getString(resId);
    }

    /**
     * The format arguments fill the resource's placeholders, as Context.getString does.
     */
    public String getString(int resId, Object... formatArgs) {
        return getApplication().getString(resId, formatArgs);
    }
}
