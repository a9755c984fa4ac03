/*
 * Fragment bound to BaseViewModel that locks view model creation to the superclass's behavior.
 */
package com.selbetia.posmobile.ui;

import com.selbetia.posmobile.viewmodel.BaseViewModel;

public class BaseFragment extends MobileFragment<BaseViewModel>
{
	/**
	 * Final, so subclasses keep the superclass's view model creation.
	 */
	@Override
	protected final BaseViewModel initViewModel()
	{
		return super.initViewModel();
	}
}
