/*
 * Backend stand-in, start and home area: splash image URL, home data for guests (IndexBean) and for
 * users (HomeBean), unread count, recent purchases, events; placeholder images (/img/*) and plain
 * web pages (/page/*, the top-up limit table).
 */
package com.quanoza.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quanoza.app.common.ApiUrls;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static com.quanoza.stub.Api.map;
import static com.quanoza.stub.Api.ok;

final class HomeApi {

	private HomeApi() {
	}

	static void register() {
		Routes.add(ApiUrls.BOOTSTRAP_URL, r -> ok(BackendServer.abs(state().text("splash"))));
		Routes.add(ApiUrls.HOME_BY_NEW_URL, HomeApi::guestHome);
		Routes.add(ApiUrls.INDEX_BY_NEW_URL, HomeApi::userHome);
		Routes.add(ApiUrls.COUNT_UNREAD_URL, HomeApi::unreadCount);
		Routes.add(ApiUrls.BUYS_URL, HomeApi::recentBuys);
		Routes.add(ApiUrls.EVENTS_URL, r -> ok(links(state().list("events"))));
		Routes.add(ApiUrls.TOPUP_LIMIT_TABLE_URL, HomeApi::limitTable);
		Routes.add("/img/*", HomeApi::image);
		Routes.add("/page/*", r -> Api.Raw.html("<html><body><h3>" + r.arg + "</h3></body></html>"));
	}

	private static State state() {
		return BackendServer.state();
	}

	/** Seed events/carousels with their image and link paths made absolute. */
	static List<JsonObject> links(JsonArray items) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : items) {
			JsonObject o = e.getAsJsonObject().deepCopy();
			for (String key : new String[] {"image", "link", "shareUrl", "shareImg"}) {
				if (o.has(key)) {
					o.addProperty(key, BackendServer.abs(o.get(key).getAsString()));
				}
			}
			if (o.has("shareDescription")) {
				// Carousel reads it under this spelling (its getter is getShareDescribtion).
				o.add("shareDescribtion", o.get("shareDescription"));
			}
			out.add(o);
		}
		return out;
	}

	/** Home page for guests: the new-user product (type 5) and the carousels. */
	private static Object guestHome(Request r) {
		JsonObject product = state().product(5);
		JsonObject plan = product.getAsJsonArray("plans").get(0).getAsJsonObject();
		float addition = plan.has("additionInterest") ? plan.get("additionInterest").getAsFloat() : 0;
		List<String> messages = new ArrayList<>();
		for (JsonElement m : product.getAsJsonArray("productMessages")) {
			messages.add(m.getAsString());
		}
		return ok(map("yearInterest", plan.get("interest").getAsDouble(),
				"yearInterestPlus", addition > 0 ? "+" + addition + "%" : "",
				"riskControlMessage", product.get("riskControl").getAsString(),
				"productName", product.get("productName").getAsString(),
				"productType", "5",
				"lockDate", PlanApi.plans(5).get(0).get("lockDate"),
				"lockDayCount", plan.get("lockDayCount").getAsString(),
				"productMessages", messages,
				"productMessageOne", product.get("productMessageOne").getAsString(),
				"carousels", links(state().list("carousels"))));
	}

	static long startOfToday() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	/** Lowest and highest plan interest of a product. */
	static float[] rates(int productType) {
		float min = Float.MAX_VALUE;
		float max = 0;
		for (JsonElement e : state().product(productType).getAsJsonArray("plans")) {
			float rate = e.getAsJsonObject().get("interest").getAsFloat();
			min = Math.min(min, rate);
			max = Math.max(max, rate);
		}
		return new float[] {min == Float.MAX_VALUE ? 0 : min, max};
	}

	/** Home page for a user: assets per product, rates and the ranking among all users. */
	private static Object userHome(Request r) {
		State.User u = r.requireUser();
		long now = System.currentTimeMillis();
		long today = startOfToday();
		float[] rate = rates(1);
		float[] sRate = rates(2);
		float[] jihuaRate = rates(4);
		double structureYesterday = 0;
		for (State.Holding h : u.holdings) {
			if (h.productType == 3) {
				structureYesterday += h.earnedAt(today) - h.earnedAt(today - State.DAY);
			}
		}
		return ok(map("userCount", state().users.size(),
				"yesterdayrank", state().rank(u, today),
				"beforeYesterdayRank", state().rank(u, today - State.DAY),
				"total", u.totalAt(now),
				"minRate", rate[0], "maxRate", rate[1],
				"minSRate", sRate[0], "maxSRate", sRate[1],
				"jihua", u.holdingTotal(4, now) + u.holdingTotal(5, now), "jihuaRate", jihuaRate[1],
				"shareQuanoza", String.valueOf((long) u.holdingTotal(1, now)),
				"shareQuanozaS", String.valueOf((long) u.holdingTotal(2, now)),
				"yesterdayStructure", structureYesterday,
				"yitian", u.holdingTotal(4, now),
				"activity", links(state().list("carousels"))));
	}

	/** Seed messages the user can see (sent after registering) and has not read. */
	static int unread(State.User u) {
		int count = 0;
		for (JsonElement e : state().list("messages")) {
			if (!u.readMessages.contains(e.getAsJsonObject().get("id").getAsString())) {
				count++;
			}
		}
		return count;
	}

	private static Object unreadCount(Request r) {
		return ok(map("msgCount", unread(r.requireUser())));
	}

	/** The latest purchases of all users, newest first. */
	private static Object recentBuys(Request r) {
		List<Object[]> all = new ArrayList<>();
		synchronized (state().users) {
			for (State.User u : state().users.values()) {
				for (State.Holding h : u.holdings) {
					all.add(new Object[] {u, h});
				}
			}
		}
		all.sort((a, b) -> Long.compare(((State.Holding) b[1]).createdAt, ((State.Holding) a[1]).createdAt));
		List<Map<String, Object>> buys = new ArrayList<>();
		for (Object[] pair : all.subList(0, Math.min(20, all.size()))) {
			State.User u = (State.User) pair[0];
			State.Holding h = (State.Holding) pair[1];
			buys.add(map("nick", u.phone, "buy_str", h.createdAt,
					"type", state().product(h.productType).get("productName").getAsString(),
					"real_money", (long) h.amount));
		}
		return ok(map("buys", buys));
	}

	private static Object limitTable(Request r) {
		StringBuilder html = new StringBuilder("<html><body><table border=\"1\"><tr><th>银行</th><th>单笔限额</th><th>单日限额</th></tr>");
		for (JsonElement e : state().list("banks")) {
			JsonObject b = e.getAsJsonObject();
			html.append("<tr><td>").append(b.get("bankName").getAsString()).append("</td><td>")
					.append(b.get("maxLimitPerTime").getAsLong()).append("</td><td>")
					.append(b.get("maxLimitPerDay").getAsLong()).append("</td></tr>");
		}
		return Api.Raw.html(html.append("</table></body></html>").toString());
	}

	/** A placeholder picture: one solid colour, picked from the name. */
	private static Object image(Request r) throws Exception {
		BufferedImage img = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.getHSBColor((r.arg.hashCode() & 0xff) / 255f, 0.5f, 0.85f));
		g.fillRect(0, 0, 64, 32);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return new Api.Raw("image/png", out.toByteArray());
	}
}
