/*
 * Backend stand-in: everything the server knows, in memory. What operators set up (products, banks,
 * events, carousels, messages, coupons for new users, the splash image) comes from seed.json on the
 * class path (stubs/server-data); users, sessions, SMS codes, balances and holdings are made by the
 * requests.
 */
package com.quanoza.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class State {

	public static final long DAY = 24L * 3600 * 1000;
	/** How long a proved SMS code lets a phone set or change a password. */
	static final long PROOF_MILLIS = 30 * 60 * 1000;

	private static final SecureRandom RANDOM = new SecureRandom();

	/** When the state was made; seed times ("...OffsetMinutes") count from here. */
	public final long startedAt = System.currentTimeMillis();
	public final JsonObject seed;
	/** phone -> the last SMS code sent to it. */
	public final Map<String, String> sms = new ConcurrentHashMap<>();
	/** phone + ":" + purpose -> until when a proved SMS code allows the next step. */
	final Map<String, Long> proofs = new ConcurrentHashMap<>();
	public final Map<String, User> users = Collections.synchronizedMap(new LinkedHashMap<String, User>());
	private final Map<String, User> sessions = new ConcurrentHashMap<>();
	private int nextId = 1000;

	public static final class Holding {
		/** Product type of the seed (1 plan, 2 S plan, 3 structure, 4 small plan, 5 new-user). */
		public int productType;
		public String productId;
		public double amount;
		public double interest;
		public int lockupDays;
		public long createdAt;
		public long redeemedAt;

		/** Interest earned up to the given time: amount * rate * whole days held / 365. */
		public double earnedAt(long time) {
			long end = redeemedAt > 0 ? Math.min(redeemedAt, time) : time;
			long days = Math.max(0, (end - createdAt) / DAY);
			return amount * interest / 100.0 * days / 365.0;
		}

		public boolean activeAt(long time) {
			return createdAt <= time && (redeemedAt == 0 || redeemedAt > time);
		}
	}

	public static final class User {
		public String userId;
		public String phone;
		public String password;
		public String tradePassword;
		public String realName;
		public String idCard;
		public String email = "";
		public String nickname;
		public long registeredAt;
		/** Money free to use or withdraw. */
		public double available;
		public double frozen;
		public final List<Holding> holdings = new ArrayList<>();
		/** Coupons given to this user: copies of the seed's newUserCoupons with an id and dates. */
		public final List<JsonObject> coupons = new ArrayList<>();
		/** Message ids this user has read. */
		public final Set<String> readMessages = new HashSet<>();
		/** Bank cards bound by this user (JsonObjects with the MyBankBean/BankBean fields). */
		public final List<JsonObject> cards = new ArrayList<>();
		public boolean repeatInvest;
		/** True once the user has an account on the payment channel (CREATE_SINAUSER_URL). */
		public boolean payAccount;
		/** The user's trade records, oldest first: HandleBean maps made by State.addRecord. */
		public final List<Map<String, Object>> records = Collections.synchronizedList(new ArrayList<Map<String, Object>>());

		public boolean isAuth() {
			return realName != null && !realName.isEmpty();
		}

		public double holdingTotal(int productType, long time) {
			double sum = 0;
			for (Holding h : holdings) {
				if ((productType == 0 || h.productType == productType) && h.activeAt(time)) {
					sum += h.amount;
				}
			}
			return sum;
		}

		public double earned(int productType, long time) {
			double sum = 0;
			for (Holding h : holdings) {
				if (productType == 0 || h.productType == productType) {
					sum += h.earnedAt(time);
				}
			}
			return sum;
		}

		/** Everything the user owns at that time: money, holdings and their interest. */
		public double totalAt(long time) {
			return available + frozen + holdingTotal(0, time) + earned(0, time);
		}
	}

	private State(JsonObject seed) {
		this.seed = seed;
	}

	static State load() {
		InputStream in = State.class.getClassLoader().getResourceAsStream("seed.json");
		if (in == null) {
			throw new IllegalStateException("seed.json (stubs/server-data) is not on the class path");
		}
		try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			return new State(JsonParser.parseReader(reader).getAsJsonObject());
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- seed access

	public JsonArray list(String name) {
		JsonElement e = seed.get(name);
		return e == null || !e.isJsonArray() ? new JsonArray() : e.getAsJsonArray();
	}

	public String text(String name) {
		JsonElement e = seed.get(name);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	/** The seed product of this productType, or null. */
	public JsonObject product(int productType) {
		for (JsonElement e : list("products")) {
			if (e.getAsJsonObject().get("productType").getAsInt() == productType) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** A seed "...OffsetMinutes" value turned into a time. */
	public long time(JsonObject o, String offsetField) {
		JsonElement e = o.get(offsetField);
		return startedAt + (e == null ? 0 : e.getAsLong() * 60_000L);
	}

	// ---- SMS codes

	/** Makes a new random code for the phone, keeps it as its last one and logs it. */
	public String sendSms(String phone) {
		String code = String.format("%06d", RANDOM.nextInt(1_000_000));
		sms.put(phone, code);
		System.out.println("[backend-stub] SMS to " + phone + ": code " + code);
		return code;
	}

	/** True when the code is the last one sent to the phone; a right code is used up. */
	public boolean checkSms(String phone, String code) {
		String sent = phone == null ? null : sms.get(phone);
		if (sent != null && sent.equals(code)) {
			sms.remove(phone);
			return true;
		}
		return false;
	}

	public void prove(String phone, String purpose) {
		proofs.put(phone + ":" + purpose, System.currentTimeMillis() + PROOF_MILLIS);
	}

	/** True (once) when the phone proved an SMS code for this purpose a short while ago. */
	public boolean takeProof(String phone, String purpose) {
		Long until = proofs.remove(phone + ":" + purpose);
		return until != null && until > System.currentTimeMillis();
	}

	// ---- trade records (the records screen reads them: RecordApi)

	/** Record types, HandleBean.tradeType. */
	public static final int RECHARGE = 1, WITHDRAW = 2, BUY = 3, REDEEM = 4, INCOME = 5;
	private final java.util.concurrent.atomic.AtomicInteger nextRecordId = new java.util.concurrent.atomic.AtomicInteger(1);

	/**
	 * Adds a line to the user's records and returns it (HandleBean's fields) for the caller to add
	 * its own (bankName, number, failReason, fees, ...). It starts done (tradeStatus 1), with realMoney
	 * = money; a withdrawal's confirmStatus 0 is "not yet reviewed". productId: the product type
	 * ("1".."5") or null.
	 */
	public Map<String, Object> addRecord(User user, int tradeType, double money, String productId) {
		long now = System.currentTimeMillis();
		String id = String.valueOf(nextRecordId.getAndIncrement());
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("id", id);
		r.put("userId", user.userId);
		r.put("accountId", user.userId);
		r.put("tradeType", tradeType);
		r.put("money", money);
		r.put("realMoney", money);
		r.put("createdAt", now);
		r.put("createdAtString", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(now)));
		r.put("updatedAt", now);
		r.put("confirmStatus", 0);
		r.put("tradeStatus", 1);
		r.put("totalCommisionFee", 0);
		r.put("hqAffordFee", 0);
		r.put("userAffordFee", 0);
		r.put("productId", productId);
		r.put("globalOrderId", String.format("%s%06d", new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date(now)), Integer.parseInt(id)));
		user.records.add(r);
		return r;
	}

	// ---- users and sessions

	public User user(String phone) {
		return phone == null ? null : users.get(phone);
	}

	public User userByToken(String token) {
		return token == null ? null : sessions.get(token);
	}

	/** Adds a user with the coupons given to new users; null when the phone is taken. */
	public synchronized User register(String phone, String password) {
		if (users.containsKey(phone)) {
			return null;
		}
		User u = new User();
		u.userId = String.valueOf(nextId++);
		u.phone = phone;
		u.password = password;
		u.nickname = phone.length() > 7 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
		u.registeredAt = System.currentTimeMillis();
		int n = 0;
		for (JsonElement e : list("newUserCoupons")) {
			JsonObject c = e.getAsJsonObject().deepCopy();
			c.addProperty("id", u.userId + "-" + (++n));
			// A number: the app reads ucid as a long (CouponHolder, CouponListBean).
			c.addProperty("ucid", Long.parseLong(u.userId) * 1000 + n);
			long days = c.has("validDays") ? c.get("validDays").getAsLong() : 30;
			c.addProperty("createdAt", u.registeredAt);
			c.addProperty("expire", u.registeredAt + days * DAY);
			c.addProperty("used", false);
			u.coupons.add(c);
		}
		users.put(phone, u);
		return u;
	}

	/** A new api_token for the user. */
	public String openSession(User user) {
		byte[] bytes = new byte[16];
		RANDOM.nextBytes(bytes);
		StringBuilder token = new StringBuilder();
		for (byte b : bytes) {
			token.append(String.format("%02x", b));
		}
		sessions.put(token.toString(), user);
		return token.toString();
	}

	public void closeSession(String token) {
		if (token != null) {
			sessions.remove(token);
		}
	}

	/** 1-based place of the user among all users by what they owned at that time; 0 when alone. */
	public int rank(User user, long time) {
		int place = 1;
		synchronized (users) {
			for (User other : users.values()) {
				if (other != user && other.registeredAt <= time && other.totalAt(time) > user.totalAt(time)) {
					place++;
				}
			}
		}
		return user.registeredAt > time ? 0 : place;
	}
}
