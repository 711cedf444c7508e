/*
 * Checks the login password typed into a dialog before a gesture-lock change in MoreFragment. It
 * clears the dialog's mShowing field by reflection and sets it back only when the password
 * matches. Empty or wrong input therefore keeps the dialog up and shows a toast. A match opens
 * LockSetupActivity, or, when showSetup is false, turns the gesture lock off and resets the
 * gesture controls.
 */
package com.quanoza.app.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.quanoza.app.AppContext;
import com.quanoza.app.R;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.ui.LockSetupActivity;
import com.quanoza.app.utils.Md5Util;
import com.quanoza.app.utils.StringUtils;

import java.lang.reflect.Field;

class PasswordCheckListener
	implements DialogInterface.OnClickListener
{
	final MoreFragment fragment;
	private final View dialogView;
	private final boolean showSetup;

	PasswordCheckListener(MoreFragment paramMoreFragment, View paramView, boolean paramBoolean)
	{
		this.fragment = paramMoreFragment;
		this.dialogView = paramView;
		this.showSetup = paramBoolean;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		// Keep the dialog open after this click
		try
		{
			// The field is looked up with getDeclaredField on the superclass of the dialog's
			// runtime class, so it is found only if that superclass declares mShowing. Any failure
			// is printed, and the password check still runs.
			Field localField = paramDialogInterface.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			localField.setAccessible(true);
			localField.set(paramDialogInterface, Boolean.valueOf(false));
		} catch (Exception localException1)
		{
			localException1.printStackTrace();
		}
		String str = ((EditText) this.dialogView
				.findViewById(R.id.check_user_dialog_pw)).getText()
				.toString();
		// Empty input stops here with a toast; the dialog stays open because mShowing is still
		// false.
		if (StringUtils.isEmpty(str))
		{
			ToastUtils.show(this.fragment.getActivity(), "请输入登录密码");
			return;
		}
		// The typed text goes through Md5Util.md5Half and must equal the stored "pp" preference
		// exactly.
		if (Md5Util.md5Half(str).equals(
				(String) AppContext.getInstance().getPreference("pp", "")))
		{
			// Let the dialog close again
			try
			{
				Field localField2 = paramDialogInterface
						.getClass()
						.getSuperclass()
						.getDeclaredField(
								"mShowing");
				localField2.setAccessible(true);
				localField2.set(paramDialogInterface, Boolean.valueOf(true));
			} catch (Exception localException2)
			{
				localException2.printStackTrace();
			}
			if (this.showSetup)
			{
				this.fragment.startActivity(new Intent(
						this.fragment.getActivity(),
						LockSetupActivity.class));
				return;
			}
			// showSetup is always false here, so this disables the gesture lock. The next lines
			// uncheck the toggle, hide gesturePasswordLayout and show the divider.
			AppContext.getInstance().setGestureLockEnabled(this.showSetup);
			fragment.gestureStatusText.setText("打开手势密码");
			fragment.gestureToggle.setChecked(false);
			fragment.gesturePasswordLayout.setVisibility(View.GONE);
			fragment.divider.setVisibility(View.VISIBLE);
			return;
		}
		// A mismatch only toasts, leaving mShowing false so the user can retry.
		ToastUtils.show(this.fragment.getActivity(), "密码错误");
	}
}
