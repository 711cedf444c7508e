/*
 * Calls NewPlanFragment.loadSummary only when the adLoad preference is true, then writes false, so
 * repeat runs skip the load until the flag is true again.
 */
package com.quanoza.app.fragment;

import com.quanoza.app.utils.UserInfoPrefs;

class AdLoadRunnable
	implements Runnable
{
	final NewPlanFragment fragment;

	AdLoadRunnable(NewPlanFragment paramNewPlanFragment)
	{
		this.fragment = paramNewPlanFragment;
	}

	@Override
	public void run()
	{
		UserInfoPrefs localUserInfoPrefs = new UserInfoPrefs(this.fragment.getActivity());
		if (localUserInfoPrefs.getBoolean("adLoad"))
		{
			this.fragment.loadSummary();
			localUserInfoPrefs.putBoolean("adLoad", false);
		}
	}
}
