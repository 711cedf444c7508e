package com.quanoza.app.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quanoza.app.AppContext;
import com.quanoza.app.R;
import com.quanoza.app.loader.PendingRequests;
import com.quanoza.app.ui.BuyActivity;
import com.quanoza.app.ui.MainActivity;
import com.quanoza.app.ui.QuanoZaPlanActivity;
import com.quanoza.app.ui.QuanozaSActivity;
import com.quanoza.app.ui.QuanozaSmallActivity;
import com.quanoza.app.ui.StructActivity;
import com.quanoza.stub.BackendServer;
import com.quanoza.stub.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * The plan tab lists the server's products, and a tap on one opens the screen of its kind.
 */
@RunWith(RobolectricTestRunner.class)
public class NewPlanFragmentTest {

	/**
	 * Indexed by productType 1 to 4; index 0 is unused, and type 5 is handled apart.
	 */
	private static final Class<?>[] SCREENS = {null, QuanoZaPlanActivity.class, QuanozaSActivity.class,
			StructActivity.class, QuanozaSmallActivity.class};

	@Before
	public void startBackend() {
		BackendServer.start();
		PendingRequests.forget();
		// Logging out makes the first pass through the products run as a guest.
		AppContext.getInstance().logout();
	}

	@Test
	public void thePlanTabListsTheServersPlansAndATapOpensEachKind() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab_1).performClick();
		shadowOf(getMainLooper()).idle();
		ListView list = (ListView) main.findViewById(R.id.plan_lv);
		int products = BackendServer.state().list("products").size();
		// Polls up to 200 times at 25 ms, about 5 s in all, idling the looper until the rows, not
		// counting headers, reach the number of products.
		for (int i = 0; i < 200 && list.getCount() - list.getHeaderViewsCount() < products; i++) {
			Thread.sleep(25);
			shadowOf(getMainLooper()).idle();
		}
		// Header views are subtracted because getCount includes them.
		assertEquals(products, list.getCount() - list.getHeaderViewsCount());

		for (JsonElement e : BackendServer.state().list("products")) {
			JsonObject product = e.getAsJsonObject();
			int type = product.get("productType").getAsInt();
			row(list, product.get("productName").getAsString()).performClick();
			// getNextStartedActivity removes the intent it returns, so each check sees only the
			// start caused by its own tap.
			Intent next = shadowOf(main).getNextStartedActivity();
			if (type == 5) {
				// only the new-user product asks a guest to log in first
				assertNull(next);
				assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.login_dialog_ok) != null);
				continue;
			}
			assertEquals(SCREENS[type].getName(), next.getComponent().getClassName());
			if (type == 1 || type == 4) {
				// For types 1 and 4 the proID extra carries the type number as a string.
				assertEquals(String.valueOf(type), next.getStringExtra("proID"));
			} else if (type == 2) {
				// Type 2 passes its plans as a serializable list; building QuanozaSActivity from
				// that intent should show one row per plan.
				assertEquals(product.getAsJsonArray("plans").size(), ((List<?>) next.getSerializableExtra("finaBean")).size());
				QuanozaSActivity periods = Robolectric.buildActivity(QuanozaSActivity.class, next).setup().get();
				assertEquals(product.getAsJsonArray("plans").size(), ((ListView) periods.findViewById(R.id.huoqius_lv)).getCount()
						- ((ListView) periods.findViewById(R.id.huoqius_lv)).getHeaderViewsCount());
			}
		}

		// logged in, the new-user product goes to its buy screen with its yearly rate
		AppContext.getInstance().put("api_token",
				BackendServer.state().openSession(BackendServer.state().register(String.format("137%08d", System.nanoTime() % 100000000L), "abc12345")));
		// After login, the same row is looked up by its literal displayed name.
		row(list, "新用户专享").performClick();
		Intent buy = shadowOf(main).getNextStartedActivity();
		assertEquals(BuyActivity.class.getName(), buy.getComponent().getClassName());
		// This product is expected to send type 2 to the buy screen.
		assertEquals(2, buy.getIntExtra("type", 0));
		assertEquals(BackendServer.state().product(5).getAsJsonArray("plans").get(0).getAsJsonObject().get("interest").getAsInt(),
				buy.getIntExtra("yearincome", 0));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis() + 7 * State.DAY),
				buy.getStringExtra("expire"));
	}

	private static View row(ListView list, String name) {
		// Lays the list out 480 by 4000 px so that its rows exist as children; without a layout,
		// getChildCount would find none to search.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView text = (TextView) list.getChildAt(i).findViewById(R.id.plan_name);
			if (text != null && name.contentEquals(text.getText())) {
				return list.getChildAt(i);
			}
		}
		// Fails with the missing row's name.
		throw new AssertionError("no row " + name);
	}
}
