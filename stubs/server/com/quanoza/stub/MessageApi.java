/*
 * Backend stand-in, messages area: the message centre's list (MessageBean, 20 a page, with the
 * unread count as the envelope's msgCount) and marking a message read, which the home page's unread
 * count (HomeApi.unread) follows. The messages are the seed's; a message is sent when the server
 * starts (plus its "sentOffsetMinutes") and is due "dueDays" later (0: never).
 */
package com.quanoza.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quanoza.app.common.ApiUrls;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static com.quanoza.stub.Api.map;
import static com.quanoza.stub.Api.ok;

final class MessageApi {

	private static final int PAGE_SIZE = 20;

	private MessageApi() {
	}

	static void register() {
		Routes.add(ApiUrls.BASIC_LIST_URL, MessageApi::list);
		Routes.add(ApiUrls.BASIC_MARK_URL, MessageApi::mark);
	}

	private static State state() {
		return BackendServer.state();
	}

	/** MessageAdapter's sources: 1 activity, 3 account, 4 system, 11 coupon; a seed label maps to one. */
	private static int source(JsonElement e) {
		if (e == null || e.isJsonNull()) {
			return 4;
		}
		if (e.getAsJsonPrimitive().isNumber()) {
			return e.getAsInt();
		}
		switch (e.getAsString()) {
		case "活动通知":
			return 1;
		case "账户消息":
			return 3;
		case "优惠券":
			return 11;
		default:
			return 4;
		}
	}

	private static Object list(Request r) {
		State.User u = r.requireUser();
		int page = Math.max(1, (int) r.number(1, "page"));
		List<JsonElement> all = new ArrayList<>();
		state().list("messages").forEach(all::add);
		List<Map<String, Object>> out = new ArrayList<>();
		for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
			JsonObject m = all.get(i).getAsJsonObject();
			long sent = state().time(m, "sentOffsetMinutes");
			long dueDays = m.has("dueDays") ? m.get("dueDays").getAsLong() : 0;
			String url = m.has("url") ? m.get("url").getAsString() : "";
			out.add(map("id", m.get("id").getAsLong(), "title", m.get("title").getAsString(),
					"content", m.get("content").getAsString(), "url", BackendServer.abs(url),
					"send_date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(sent)),
					"source", source(m.get("source")),
					"is_read", u.readMessages.contains(m.get("id").getAsString()) ? 1 : 0,
					"due_date", dueDays > 0 ? sent + dueDays * State.DAY : 0));
		}
		return ok(out).with("msgCount", HomeApi.unread(u));
	}

	private static Object mark(Request r) {
		State.User u = r.requireUser();
		String id = r.need("消息不存在", "msgId");
		for (JsonElement e : state().list("messages")) {
			if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
				u.readMessages.add(id);
				return ok(map("markResult", 1, "userId", u.userId)).with("msgCount", HomeApi.unread(u));
			}
		}
		throw Api.refuse("消息不存在");
	}
}
