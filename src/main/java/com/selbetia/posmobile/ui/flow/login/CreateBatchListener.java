/*
 * Declares a single no-argument notification, onBatchCreated, and is marked deprecated.
 */
package com.selbetia.posmobile.ui.flow.login;

@Deprecated
public interface CreateBatchListener
{
	void onBatchCreated();
}
