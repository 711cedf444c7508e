package com.quanoza.app.ui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quanoza.app.AppContext;
import com.quanoza.app.R;
import com.quanoza.app.TestSteps;
import com.quanoza.stub.BackendServer;
import com.quanoza.stub.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.quanoza.app.TestSteps.waitFor;
import static com.quanoza.app.TestSteps.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message centre: the list with its unread count, opening a message (which marks it read) and
 * following its link to a web page or the coupons.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

	State.User user;

	@Before
	public void logIn() {
		user = TestSteps.logIn("135");
	}

	private MessageCenterActivity openCenter() throws Exception {
		MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
		// The list loads asynchronously; three messages mean the first page has arrived.
		waitFor(() -> center.messages.size() == 3);
		return center;
	}

	/** Taps the message at index i of the list and opens the screen it starts. */
	private static MessageInforActivity open(MessageCenterActivity center, int i) throws Exception {
		// ListView positions count header rows, so the message index is offset by the header
		// count. With one header, message 1 is clicked at position 2.
		View row = center.messageAdapter.getView(i, null, center.listView);
		center.listView.performItemClick(row, i + center.listView.getHeaderViewsCount(), 0);
		Intent next = nextStarted(center);
		assertEquals(MessageInforActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(MessageInforActivity.class, next).setup().get();
	}

	@Test
	public void openingAMessageMarksItReadAndFollowsItsLink() throws Exception {
		MessageCenterActivity center = openCenter();
		assertEquals(3, center.msgCount);
		assertEquals("加息活动", center.messages.get(1).getTitle());

		MessageInforActivity message = open(center, 1);
		assertEquals("本月购买精华计划加息2%。", ((TextView) message.findViewById(R.id.messageinfor_content)).getText().toString());
		// The read mark reaches the server asynchronously, keyed by the message's id "2".
		waitFor(() -> user.readMessages.contains("2"));
		message.findViewById(R.id.messageinfor_seeinfor).performClick();
		Intent web = nextStarted(message);
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(BackendServer.url() + "/page/event_newbie", web.getStringExtra("url"));

		// Opening the same message a second time must not lower the unread count again.
		open(center, 1);
		// Opened again, it is counted once: back on the home page the count has dropped by one, and the
		// server's list says so too.
		center.findViewById(R.id.ll_right_title).performClick();
		// Leaving through the title button returns the unread count: 3 minus the one message read
		// is 2.
		assertEquals(2, shadowOf(center).getResultIntent().getIntExtra("msgCount", -1));
		MessageCenterActivity again = openCenter();
		assertEquals(2, again.msgCount);
		// A fresh load shows the same count and the opened message as read, so the server kept the
		// mark.
		assertEquals(1, again.messages.get(1).getIs_read());
	}

	@Test
	public void couponMessagesLeadToTheCouponsAndPullingRefreshes() throws Exception {
		MessageCenterActivity center = openCenter();
		MessageInforActivity system = open(center, 0);
		// The plain message shows neither the link button nor the coupon button.
		assertEquals(View.GONE, system.findViewById(R.id.messageinfor_seeinfor).getVisibility());
		assertEquals(View.GONE, system.findViewById(R.id.messageinfor_seeticket).getVisibility());

		MessageInforActivity coupon = open(center, 2);
		coupon.findViewById(R.id.messageinfor_seeticket).performClick();
		assertEquals(CouponActivity.class.getName(), nextStarted(coupon).getComponent().getClassName());
		// Messages 0 and 2 were opened in this test, so two read marks are expected.
		waitFor(() -> user.readMessages.size() == 2);

		// Pulling the list down reloads it with the read marks.
		center.listView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		center.listView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 600, 0));
		center.listView.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 600, 0));
		waitFor(() -> center.msgCount == 1 && center.messages.get(2).getIs_read() == 1);
	}

	@Test
	public void anEndedSessionShowsTheLoadError() throws Exception {
		AppContext.getInstance().put("api_token", "expired");
		MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
		waitFor(() -> center.footerMoreText.getText().toString().equals(center.getString(R.string.load_error)));
		assertTrue(center.messages.isEmpty());
		assertFalse(AppContext.getInstance().isLogin());
	}
}
