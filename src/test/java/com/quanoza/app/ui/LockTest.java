package com.quanoza.app.ui;

import static android.os.Looper.getMainLooper;
import static com.quanoza.app.ui.StructTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;

import com.quanoza.app.AppContext;
import com.quanoza.app.R;
import com.quanoza.app.loader.LoaderManager;
import com.quanoza.app.widget.LockPatternView;
import com.quanoza.stub.BackendServer;
import com.quanoza.stub.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The gesture lock: set from the more tab (login password, then LockSetupActivity drawn twice),
 * shown by BaseActivity when the app comes back from the background, checked by LockActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class LockTest {

	/**
	 * The password each registered user gets, which the toggle's dialog must receive to open
	 * setup.
	 */
	static final String PASSWORD = "abc12345";

	/** A user of the backend stand-in, logged in as LoginActivity leaves one. */
	static void logIn() {
		// Phone is "139" plus nanoTime modulo 10^8, zero-padded to eight digits. For example, a
		// remainder of 1234 gives 13900001234, so calls at different moments register different
		// numbers. The session token opened for the user is the last argument saved.
		BackendServer.start();
		String phone = String.format("139%08d", System.nanoTime() % 100000000L);
		State.User user = BackendServer.state().register(phone, PASSWORD);
		AppContext.getInstance().saveLoginInfo(phone, PASSWORD, false, false, "", "", "", phone, "",
				user.userId, "", "", BackendServer.state().openSession(user));
	}

	@Before
	public void setUp() {
		logIn();
	}

	/** MainActivity on the more tab. */
	static ActivityController<MainActivity> moreTab() {
		LoaderManager.getInstance();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		main.get().selectTab(3);
		// Runs the work the tab switch posted to the main looper before the caller reads the tab's
		// views.
		shadowOf(getMainLooper()).idle();
		return main;
	}

	/** Types the login password into the dialog the toggle opens and presses OK. */
	private static AlertDialog confirmPassword(String password) {
		// Takes the most recent AlertDialog, so it must run after the toggle opened it. It returns
		// that same dialog so a test can check whether it stayed open after a bad password.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.check_user_dialog_pw)).setText(password);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		return dialog;
	}

	/** Drags a finger over the cells (index row * 3 + column) of the activity's pattern view. */
	private static void draw(Activity activity, int viewId, int... cells) {
		// Cell c sits at column c % 3 and row c / 3, touched at its centre. For a 300×300 view,
		// cell 5 is at (250, 150). The loop runs cells.length + 1 times: DOWN on the first cell,
		// MOVE through the rest, then UP on the last cell again through the Math.min clamp.
		// Drawing 0,1,2,5,8 gives DOWN 0, MOVE 1,2,5,8, UP 8. The final idle lets posted results
		// update the screen.
		LockPatternView view = (LockPatternView) activity.findViewById(viewId);
		float w = view.getWidth() / 3f;
		float h = view.getHeight() / 3f;
		for (int i = 0; i <= cells.length; i++) {
			int cell = cells[Math.min(i, cells.length - 1)];
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent event = MotionEvent.obtain(0, 0, action, (cell % 3 + 0.5f) * w, (cell / 3 + 0.5f) * h, 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		}
		shadowOf(getMainLooper()).idle();
	}

	private static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
		// Fails if the intent targets another class; a null intent, when nothing was started,
		// throws NullPointerException here.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		shadowOf(getMainLooper()).idle();
		return controller;
	}

	/**
	 * Returns only the activity; use start when the caller needs the controller to drive lifecycle
	 * steps.
	 */
	static <T extends Activity> T open(Class<T> type, Intent intent) {
		return start(type, intent).get();
	}

	@Test
	public void patternSetTwiceLocksTheAppOnReturnAndUnlocksIt() {
		ActivityController<MainActivity> main = moreTab();
		MainActivity activity = main.get();
		activity.findViewById(R.id.more_frame_toggle_btn).performClick();
		confirmPassword(PASSWORD);

		ActivityController<LockSetupActivity> setupScreen = start(LockSetupActivity.class,
				shadowOf(activity).getNextStartedActivity());
		LockSetupActivity setup = setupScreen.get();
		// The first drawing is only recorded, and the screen asks for it again; the identical
		// second drawing finishes setup.
		draw(setup, R.id.lock_setup_pattern, 0, 1, 2, 5, 8);
		assertEquals("请再次绘制手势密码", text(setup, R.id.lock_setup_activity_info_tv));
		draw(setup, R.id.lock_setup_pattern, 0, 1, 2, 5, 8);
		assertTrue(setup.isFinishing());
		// Setup is torn down before MainActivity runs its own stop and restart, so only
		// MainActivity is resumed when the lock is checked.
		setupScreen.pause().stop().destroy();

		// the app goes to the background and comes back
		main.pause().stop().restart().resume();
		// The more tab's label now offers to turn the lock off, since a pattern was stored.
		assertEquals("关闭手势密码", text(activity, R.id.more_frame_isopen_tv));
		// MainActivity's return from the background started LockActivity.
		LockActivity lock = open(LockActivity.class, shadowOf(activity).getNextStartedActivity());
		// The same five cells in reverse order count as wrong, so order matters. One try is used
		// and four remain.
		draw(lock, R.id.lock_activity_lock_pattern, 8, 5, 2, 1, 0);
		assertEquals("密码错误，您还可以输入4次", text(lock, R.id.lock_activity_info_tv));
		draw(lock, R.id.lock_activity_lock_pattern, 0, 1, 2, 5, 8);
		assertTrue(lock.isFinishing());
		assertTrue(AppContext.getInstance().isLogin());
	}

	@Test
	public void setupRejectsShortAndMismatchedPatternsAndTheToggleNeedsTheLoginPassword() {
		ActivityController<MainActivity> main = moreTab();
		MainActivity activity = main.get();
		activity.findViewById(R.id.more_frame_toggle_btn).performClick();
		// An empty password and a wrong one each give a toast, keep the dialog open and start
		// nothing. Only the real password closes it and starts setup.
		AlertDialog dialog = confirmPassword("");
		assertEquals("请输入登录密码", ShadowToast.getTextOfLatestToast());
		confirmPassword("wrong123");
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
		confirmPassword(PASSWORD);
		assertFalse(dialog.isShowing());

		ActivityController<LockSetupActivity> setupScreen = start(LockSetupActivity.class,
				shadowOf(activity).getNextStartedActivity());
		LockSetupActivity setup = setupScreen.get();
		// Three cells are below the four-cell minimum and are rejected outright.
		draw(setup, R.id.lock_setup_pattern, 0, 1, 2);
		assertEquals("至少连接4个点", text(setup, R.id.lock_setup_activity_info_tv));
		// The four-cell drawing is accepted as the first entry, so the different five-cell drawing
		// is a mismatch. No lock password is saved.
		draw(setup, R.id.lock_setup_pattern, 0, 3, 6, 7);
		draw(setup, R.id.lock_setup_pattern, 0, 3, 6, 7, 8);
		assertEquals("与上次绘制不一致，请重新绘制", text(setup, R.id.lock_setup_activity_info_tv));
		assertFalse(setup.isFinishing());
		assertNull(AppContext.getInstance().getLockPassword());
		// The title bar's right button leaves setup without a pattern.
		setup.findViewById(R.id.ll_right_title).performClick();
		assertTrue(setup.isFinishing());
		setupScreen.pause().stop().destroy();

		// leaving setup leaves the lock off; a return from the background shows no lock
		main.pause().stop().restart().resume();
		assertFalse(((android.widget.ToggleButton) activity.findViewById(R.id.more_frame_toggle_btn)).isChecked());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void wrongTriesAndAForgottenPatternLogOutToLogin() {
		// Sets the lock state directly, as a finished setup would leave it, without going through
		// the more tab.
		AppContext.getInstance().setLockEnabled(true);
		AppContext.getInstance().getSharedPreferences(LockActivity.LOCK_PREFS, 0).edit()
				.putString(LockActivity.LOCK_KEY, "01258").commit();
		AppContext.getInstance().setActive(true); // as when BaseActivity opens it
		LockActivity lock = Robolectric.buildActivity(LockActivity.class).setup().get();
		// Each of four wrong draws counts down the tries, from 4 to 1, while the user stays logged
		// in. The fifth logs out and clears the lock password.
		for (int left = 4; left > 0; left--) {
			draw(lock, R.id.lock_activity_lock_pattern, 0, 1, 2, 5);
			assertEquals("密码错误，您还可以输入" + left + "次", text(lock, R.id.lock_activity_info_tv));
		}
		assertTrue(AppContext.getInstance().isLogin());
		draw(lock, R.id.lock_activity_lock_pattern, 0, 1, 2, 5);
		assertFalse(AppContext.getInstance().isLogin());
		assertNull(AppContext.getInstance().getLockPassword());
		// Confirming the dialog shown after the last failed try leads to the login screen and
		// finishes the lock screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		open(LoginActivity.class, shadowOf(lock).getNextStartedActivity());
		assertTrue(lock.isFinishing());

		// A fresh user and a fresh lock screen check the second way out: the forgotten-pattern
		// link also logs out and opens login.
		logIn();
		AppContext.getInstance().setActive(true);
		lock = Robolectric.buildActivity(LockActivity.class).setup().get();
		lock.findViewById(R.id.lock_forgetpw_tv).performClick();
		assertFalse(AppContext.getInstance().isLogin());
		open(LoginActivity.class, shadowOf(lock).getNextStartedActivity());
		assertTrue(lock.isFinishing());
	}
}
