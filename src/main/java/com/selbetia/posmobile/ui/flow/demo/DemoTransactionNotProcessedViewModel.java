/*
 * Gives the screen a signal that tells it to close itself after a fixed delay. The constructor
 * creates the LiveData and starts a java.util.Timer. After 5000 ms, on the timer's own thread, the
 * timer posts true to that LiveData. When the observed lifecycle pauses, the pending timer is
 * cancelled. The pause hook runs only if the instance has been added to a lifecycle as an
 * observer.
 */
package com.selbetia.posmobile.ui.flow.demo;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.selbetia.posmobile.viewmodel.BaseViewModel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Timer;
import java.util.TimerTask;

public final class DemoTransactionNotProcessedViewModel extends BaseViewModel implements LifecycleObserver {
    public static final Companion Companion = new Companion(null);
    private static final long DISMISS_UI_TIMEOUT = 5000L;
    private final LiveData<Boolean> shouldFinishActivity;
    private MutableLiveData<Boolean> _shouldFinishActivity;
    private Timer timer;

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    public DemoTransactionNotProcessedViewModel(Application application) {
        super(application);

        Intrinsics.checkNotNullParameter(application, "application");
        // Both fields point to the same object, so values posted through the mutable field reach
        // observers of the read-only getter.
        this.shouldFinishActivity = this._shouldFinishActivity = new MutableLiveData<>();
        startDismissTimer();
    }

    private void startDismissTimer() {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override // java.util.TimerTask, java.lang.Runnable
            public void run() {
                // postValue is used because TimerTask runs on the Timer's background thread, and
                // LiveData.setValue must be called on the main thread.
                DemoTransactionNotProcessedViewModel.this._shouldFinishActivity.postValue(true);
            }
        }, DISMISS_UI_TIMEOUT);
        this.timer = timer;
    }

    /**
     * Once cancelled, a Timer cannot be rescheduled, and nothing in this class starts a new one on
     * resume. After a pause, the close signal is therefore not posted.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void cancelTimer() {
        Timer timer = this.timer;
        if (timer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("timer");
        }
        timer.cancel();
    }

    public final LiveData<Boolean> getShouldFinishActivity() {
        return this.shouldFinishActivity;
    }
}
