/*
 * Base for view model factories: it keeps the Application so subclasses can pass it to the view
 * models they build and word the error for a class they cannot create.
 */
package com.selbetia.posmobile.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.vitalpos.posmobile.R;

public abstract class BaseViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {

    private final Application application;

    public BaseViewModelFactory(@NonNull Application application) {
        super(application);

        this.application = application;
    }

    protected final Application getApplication() {
        return application;
    }

    protected final <T> String getExceptionMessage(Class<T> clazz) {
        // The message is the error_unexpected_view_model_class string filled with the class's full
        // name.
        String message = application.getString(R.string.error_unexpected_view_model_class,
                clazz.getName());
        return message;
    }
}
