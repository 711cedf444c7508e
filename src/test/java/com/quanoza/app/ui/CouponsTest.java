package com.quanoza.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quanoza.app.R;
import com.quanoza.app.TestSteps;
import com.quanoza.stub.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.quanoza.app.TestSteps.nextStarted;
import static com.quanoza.app.TestSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The coupon list grouped by type, a group's coupons, and using one (type 2 only).
 */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest {

	private State.User user;

	@Before
	public void logIn() {
		user = TestSteps.logIn("134");
	}

	/**
	 * Asks the adapter for the row view with no convert view, so the text is read without laying
	 * out the ListView. Returns the text of the TextView with the given id in that row.
	 */
	private static String row(CouponActivity list, int position, int id) {
		View view = list.adapter.getView(position, null, (ListView) list.findViewById(R.id.ptfListView));
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The coupon list, then the detail of its second group (the type 2 coupon). */
	private CouponDetailActivity openTypeTwo() throws Exception {
		CouponActivity list = Robolectric.buildActivity(CouponActivity.class).setup().get();
		waitFor(() -> list.coupons.size() == 2);
		assertEquals("免费", row(list, 0, R.id.tv_coupon_value));
		assertEquals("加息券", row(list, 1, R.id.tv_coupon_name));
		assertEquals("1张", row(list, 1, R.id.tv_coupon_count));
		((ListView) list.findViewById(R.id.ptfListView)).performItemClick(null, 1, 1);
		Intent next = nextStarted(list);
		assertEquals(2, next.getIntExtra("couponType", 0));
		CouponDetailActivity detail = Robolectric.buildActivity(CouponDetailActivity.class, next).setup().get();
		waitFor(() -> detail.coupons.size() == 1);
		return detail;
	}

	/**
	 * Scans the user's coupons in order and returns the first whose "type" equals the argument. If
	 * none matches, it fails the test with an AssertionError instead of returning null.
	 */
	private static JsonObject coupon(State.User user, int type) {
		for (JsonObject c : user.coupons) {
			if (c.get("type").getAsInt() == type) {
				return c;
			}
		}
		throw new AssertionError("no coupon of type " + type);
	}

	@Test
	public void usingACouponCreditsItAndEmptiesTheGroup() throws Exception {
		CouponDetailActivity detail = openTypeTwo();
		// Row 0 is the explanation header.
		((ListView) detail.findViewById(R.id.lv_coupon_detail)).performItemClick(null, 1, 0);
		waitFor(() -> "暂无可用的优惠券".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(detail.coupons.isEmpty());
		assertTrue(coupon(user, 2).get("used").getAsBoolean());
		// The balance goes from 0 to 1, within 1e-9, while the type 1 coupon stays unused. Compare
		// the refused case below, where the balance stays 0.
		assertEquals(1, user.available, 1e-9);
		assertFalse(coupon(user, 1).get("used").getAsBoolean());
	}

	@Test
	public void aCouponUsedMeanwhileIsRefused() throws Exception {
		CouponDetailActivity detail = openTypeTwo();
		// The detail screen has already loaded the coupon as usable, so the client still lists it
		// when the click reaches the server.
		coupon(user, 2).addProperty("used", true);
		((ListView) detail.findViewById(R.id.lv_coupon_detail)).performItemClick(null, 1, 0);
		waitFor(() -> "优惠券不可用".equals(ShadowToast.getTextOfLatestToast()));
		// A refused use leaves the one coupon in the client list.
		assertEquals(1, detail.coupons.size());
		assertEquals(0, user.available, 1e-9);
	}
}
