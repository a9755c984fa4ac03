/*
 * Acts as an uncaught-exception handler: it logs the failure, opens the exception screen in a new
 * task, then kills the current process.
 */
package com.selbetia.posmobile.utils;

import android.content.Context;
import android.content.Intent;

import com.selbetia.posmobile.ui.MobileExceptionHandlerActivity;

public final class CrashHandler implements Thread.UncaughtExceptionHandler
{
	private static final String TAG = CrashHandler.class.getName();

	private final Context context;

	public CrashHandler(final Context context)
	{
		this.context = context;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable)
	{
		// Logging is guarded so that a failure while logging cannot stop the exception screen from
		// being started.
		try {
			AppLogger.logThrowable(TAG, throwable, "Uncaught exception handled on thread = [%S]", thread);
		}
		catch (final Exception ignored) {}

		Intent intent = new Intent(context, MobileExceptionHandlerActivity.class);
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work when the stored context is not an
		// Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("applicationException", true);
		intent.putExtra("login_reset_app", AppRunMode.isDemoOffline());
		context.startActivity(intent);

		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(10);
	}
}
