package com.quanoza.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quanoza.app.AppContext;
import com.quanoza.app.R;
import com.quanoza.app.loader.PendingRequests;
import com.quanoza.app.ui.MainActivity;
import com.quanoza.app.ui.MessageCenterActivity;
import com.quanoza.app.ui.WebActivity;
import com.quanoza.app.widget.QuanozaFlipper;
import com.quanoza.stub.BackendServer;
import com.quanoza.stub.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import static com.quanoza.app.TestSteps.waitFor;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: its home tab with the server's data, the four tabs and quitting with back. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Before
	public void startBackend() {
		BackendServer.start();
		PendingRequests.forget();
	}

	private static int shownResource(TextView view) {
		// A background is identified by the resource id Robolectric recorded when the drawable was
		// created.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** The digits that a row of rate flippers shows, the one on top in each. */
	private static String shownDigits(View firstFlipper) {
		ViewGroup row = (ViewGroup) firstFlipper.getParent();
		// The array position is the digit, so indexOf turns a drawable's resource id into 0 to 9.
		Integer[] digits = {R.drawable.zero, R.drawable.one, R.drawable.two, R.drawable.three, R.drawable.four,
				R.drawable.five, R.drawable.six, R.drawable.seven, R.drawable.eight, R.drawable.nine};
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < row.getChildCount(); i++) {
			if (row.getChildAt(i) instanceof QuanozaFlipper) {
				ImageView top = (ImageView) row.getChildAt(i).findViewById(R.id.text_second);
				// Prefers text_second, and falls back to text_frist when text_second is hidden or
				// has no drawable.
				if (top.getVisibility() != View.VISIBLE || top.getDrawable() == null) {
					top = (ImageView) row.getChildAt(i).findViewById(R.id.text_frist);
				}
				// A drawable that isn't one of the digits adds -1 to the string, so the comparison
				// fails.
				shown.append(Arrays.asList(digits).indexOf(shadowOf(top.getDrawable()).getCreatedFromResId()));
			}
		}
		return shown.toString();
	}

	@Test
	public void userHomeShowsTheServersRankAndUnreadMessages() throws Exception {
		State state = BackendServer.state();
		// The last eight digits of nanoTime, zero-padded (e.g. 1234 becomes 00001234), make an
		// 11-digit phone that differs between runs on the shared backend state.
		State.User user = state.register(String.format("136%08d", System.nanoTime() % 100000000L), "abc12345");
		// Moves the registration time three days back.
		user.registeredAt -= 3 * State.DAY;
		// 5000000 available plus the 5000 holding gives the 5005000.00 total checked below.
		user.available = 5000000;
		State.Holding bought = new State.Holding();
		bought.productType = 1;
		bought.amount = 5000;
		bought.createdAt = System.currentTimeMillis();
		user.holdings.add(bought);
		AppContext.getInstance().put("api_token", state.openSession(user));
		// The plan's rate is changed in the backend state for this test only; the finally block
		// restores it for other tests.
		com.google.gson.JsonObject plan = state.product(1).getAsJsonArray("plans").get(0).getAsJsonObject();
		float interest = plan.get("interest").getAsFloat();
		// 10.25 should appear on each flipper row as the digits 1025.
		plan.addProperty("interest", 10.25);

		MainActivity main;
		IndexFragment index;
		TextView badge;
		try {
			main = Robolectric.buildActivity(MainActivity.class).setup().get();
			index = (IndexFragment) main.fragments.get(0);
			badge = (TextView) main.findViewById(R.id.ib_left);
			// Waits until the rank is computed (rankPercent leaves -1), the badge shows unread,
			// and the purchase list has loaded.
			waitFor(() -> index.rankPercent != -1 && shownResource(badge) == R.drawable.message_unread
					&& !index.buyList.isEmpty());
		} finally {
			plan.addProperty("interest", interest);
		}

		assertEquals("5005000.00", ((TextView) main.findViewById(R.id.normal_all)).getText().toString());
		// The newest purchase leads the ticker.
		TextView latest = (TextView) index.buyAdapter.getView(0, null, index.rankListView);
		// The masked phone keeps the first three digits, four stars and the last four digits
		// (substring(7) of the 11-digit number).
		assertTrue(latest.getText().toString().endsWith(user.phone.substring(0, 3) + "****"
				+ user.phone.substring(7) + "购买了5000份" + state.product(1).get("productName").getAsString()));
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		// Percentage beaten, truncated: e.g. rank 3 among 10 users gives 100 - 30 = 70.
		int beaten = (int) (100 - 100f * state.rank(user, today.getTimeInMillis()) / state.users.size());
		assertEquals("击败" + beaten + "%的用户", ((TextView) main.findViewById(R.id.rank_all_percent)).getText().toString());
		// The bar's percent is clamped to 5..95 while the label keeps the raw value, e.g. 99 shows
		// in the label but the bar gets 95.
		assertEquals(Math.max(5, Math.min(95, beaten)), index.rankPercent);
		// A carousel picture opens its link.
		index.carouselImages.get(0).performClick();
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(index.carousels.get(0).getLink(), web.getStringExtra("url"));
		assertTrue(web.getStringExtra("url").startsWith(BackendServer.url() + "/page/"));

		// The badge opens the message centre; coming back with nothing unread shows it read.
		badge.performClick();
		Intent center = shadowOf(main).getNextStartedActivity();
		assertEquals(MessageCenterActivity.class.getName(), center.getComponent().getClassName());
		// Delivers msgCount 0 as the message centre's result, which should switch the badge to the
		// read drawable.
		shadowOf(main).receiveResult(center, Activity.RESULT_OK, new Intent().putExtra("msgCount", 0));
		assertEquals(R.drawable.message_read, shownResource(badge));

		// the rates' digits flip in one after another, down to the last
		shadowOf(getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		assertEquals("1025", shownDigits(main.findViewById(R.id.flipper1)));
		assertEquals("1025", shownDigits(main.findViewById(R.id.flipper2)));
	}

	@Test
	public void guestHomeShowsTheNewUserProductAndAsksToLogIn() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		String product = BackendServer.state().product(5).get("productName").getAsString();
		// Waits until tips_top shows the new-user product's name and the fragment's params hold
		// its locktime.
		waitFor(() -> main.findViewById(R.id.tips_top) != null
				&& product.equals(((TextView) main.findViewById(R.id.tips_top)).getText().toString())
				&& ((IndexFragment) main.fragments.get(0)).params.containsKey("locktime"));
		// its 到期日, handed on through the login dialog, is the day its 7-day lock ends
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis() + 7 * State.DAY),
				((IndexFragment) main.fragments.get(0)).params.get("expire"));

		main.findViewById(R.id.ib_left).performClick();
		// A guest gets no new screen from the badge, only a dialog.
		assertNull(shadowOf(main).getNextStartedActivity());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void tabsSwitchTheirIconsAndBackTwiceQuits() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		RadioGroup tabs = (RadioGroup) main.findViewById(R.id.tabs_rg);
		// Index 3 is the fourth tab.
		tabs.getChildAt(3).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(3, main.getCurrentTab());
		assertTrue(main.fragments.get(3).isAdded());
		// The expected top drawable for each tab is compared by resource id against slot 1 of
		// getCompoundDrawables, the top slot.
		int[] shown = {R.drawable.home_icon, R.drawable.plan, R.drawable.mine, R.drawable.more_select};
		for (int i = 0; i < 4; i++) {
			TextView tab = (TextView) tabs.getChildAt(i);
			assertEquals(shown[i], shadowOf(tab.getCompoundDrawables()[1]).getCreatedFromResId());
		}

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// 2.1 s of real time plus 3 s of looper time pass the 2 s window whether the activity
		// measures it with the wall clock or the looper clock.
		Thread.sleep(2100);
		shadowOf(getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		// After the reset, the next assertion can only see a toast raised by the second press.
		ShadowToast.reset();
		// More than 2 s later it only warns again; within 2 s it quits the process.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		SecurityManager before = System.getSecurityManager();
		// The security manager turns System.exit into a SecurityException that carries the status,
		// so the test JVM survives and can check for 0. It allows every other permission,
		// including restoring the previous manager.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(Permission perm) {
			}
		});
		try {
			main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
			fail("no exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Restores the previous manager so later tests don't run with the exit trap.
			System.setSecurityManager(before);
		}
	}
}
