/*
 * Dialog button handler that sets mShowing back to true and then sets MoreFragment's
 * gestureToggle. Mode 1 sets the toggle to the opposite of checked, and any other mode sets it to
 * checked. For example, mode 1 with checked true leaves the toggle off.
 */
package com.quanoza.app.fragment;

import android.content.DialogInterface;

import java.lang.reflect.Field;

class ToggleConfirmListener
	implements DialogInterface.OnClickListener
{
	final MoreFragment fragment;
	private final int toggleMode;
	private final boolean checked;

	ToggleConfirmListener(MoreFragment paramMoreFragment, int paramInt, boolean paramBoolean)
	{
		this.fragment = paramMoreFragment;
		this.toggleMode = paramInt;
		this.checked = paramBoolean;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		// The toggle update is inside the same try, so if the mShowing lookup throws, the toggle
		// is left unchanged.
		try
		{
			// Let the dialog close on this click
			Field localField = paramDialogInterface.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			localField.setAccessible(true);
			localField.set(paramDialogInterface, Boolean.valueOf(true));

			if (this.toggleMode == 1)
			{
				this.fragment.gestureToggle.setChecked(!this.checked);
				return;
			}
			this.fragment.gestureToggle.setChecked(this.checked);
		} catch (Exception localException)
		{
			localException.printStackTrace();
		}
	}
}
