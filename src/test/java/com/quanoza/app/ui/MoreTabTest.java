/*
 * Builds MainActivity on the more tab with LockTest.moreTab, then clicks rows and follows the
 * intents they start, using LockTest.open for screens that must be built. The first test runs
 * without a log-in step and drives the about screen: version, update check, two shares and the
 * service call. The second logs in with LockTest.logIn and checks where rows lead as the login,
 * real-name and trade-password flags change. It then logs out and checks that a row asks for
 * login.
 */
package com.quanoza.app.ui;

import static android.os.Looper.getMainLooper;
import static com.quanoza.app.ui.LockTest.moreTab;
import static com.quanoza.app.ui.LockTest.open;
import static com.quanoza.app.ui.StructTest.text;
import static com.quanoza.app.TestSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.quanoza.app.AppContext;
import com.quanoza.app.R;
import com.quanoza.app.loader.PendingRequests;
import com.quanoza.app.widget.AppDialog;
import com.quanoza.stub.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The more tab's rows, and the about screen it opens: update check, share, service call. */
@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {

	@Before
	public void startBackend() {
		BackendServer.start();
		PendingRequests.forget();
	}

	private static Intent tap(MainActivity main, int rowId) {
		// Clicks the row, runs posted main-looper work, then takes and removes the intent it
		// started. The result is null when nothing was started.
		main.findViewById(rowId).performClick();
		shadowOf(getMainLooper()).idle();
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void aboutSaysNoUpdateSharesOnceAndCallsTheServiceLine() {
		MainActivity main = moreTab().get();
		// the about row works logged out too
		AboutActivity about = open(AboutActivity.class, tap(main, R.id.more_frame_about_ll));
		assertEquals("V1.0", text(about, R.id.about_version_code));
		about.findViewById(R.id.about_checkversion_ll).performClick();
		assertEquals("当前您已是最新版本", ShadowToast.getTextOfLatestToast());

		// a share shows one result toast, the second one too
		for (int i = 0; i < 2; i++) {
			// Each share must add exactly one toast. Counting before the click also catches a
			// second share that shows its result twice.
			int toasts = ShadowToast.shownToastCount();
			about.findViewById(R.id.about_share_ll).performClick();
			// Picks the first entry of the share chooser dialog.
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
			assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
			assertEquals(toasts + 1, ShadowToast.shownToastCount());
		}

		about.findViewById(R.id.about_call_ll).performClick();
		// Confirming the call dialog starts ACTION_CALL on the service number.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		Intent call = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());
	}

	@Test
	public void rowsLeadWhereTheCodeSaysAndLogoutLocksThemBehindLogin() throws Exception {
		LockTest.logIn();
		ActivityController<MainActivity> controller = moreTab();
		MainActivity main = controller.get();
		assertEquals(NewEditPhone.class.getName(),
				tap(main, R.id.more_frame_bangding_phone_ll).getComponent().getClassName());
		Intent loginPassword = tap(main, R.id.more_frame_login_password_ll);
		assertEquals(NewUserVerificationActivity.class.getName(), loginPassword.getComponent().getClassName());
		// handleType "1" marks the login-password flow, and the phone passed is the stored "cell".
		assertEquals("1", loginPassword.getStringExtra("handleType"));
		assertEquals(AppContext.getInstance().get("cell", ""), loginPassword.getStringExtra("phone"));
		tap(main, R.id.more_frame_deal_password_ll);
		// Without real-name verification, the trade-password row only shows a toast.
		assertEquals("请先进行实名认证!", ShadowToast.getTextOfLatestToast());

		// real-name: not yet verified, the pay channel's answer leads to the verification screen
		main.findViewById(R.id.more_frame_authentication_name_ll).performClick();
		// The verification screen is started only after the reply arrives, so the test polls for
		// it.
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals(AuthenticationActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		AppContext.getInstance().put("is_auth", true);
		AppContext.getInstance().put("is_tradpw", true);
		// Pausing and resuming makes the tab read the new flags: the row now offers a change and
		// passes handleType "3".
		controller.pause().resume();
		assertEquals("修改", text(main, R.id.more_frame_deal_password_tv));
		assertEquals("3", tap(main, R.id.more_frame_deal_password_ll).getStringExtra("handleType"));

		tap(main, R.id.more_frame_loginout_ll);
		Dialog ask = ShadowDialog.getLatestDialog();
		ask.findViewById(R.id.dialog_ok).performClick();
		// Confirming logout ends the login, closes the dialog and hides the logout row.
		assertFalse(AppContext.getInstance().isLogin());
		assertFalse(ask.isShowing());
		assertEquals(View.GONE, main.findViewById(R.id.more_frame_loginout_ll).getVisibility());
		tap(main, R.id.more_frame_login_password_ll);
		// Logged out, the login-password row shows an AppDialog with a login button instead of
		// starting a screen.
		Dialog login = ShadowDialog.getLatestDialog();
		assertTrue(login instanceof AppDialog);
		assertNotNull(login.findViewById(R.id.login_dialog_ok));
	}
}
