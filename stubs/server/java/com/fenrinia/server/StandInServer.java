// Stand-in for the app's server: a small HTTP server on 127.0.0.1 speaking the app's protocol
// (form POST, JSON answer {"status":{"code","message"},"data":...}). It keeps what the app sends
// and answers from that. Accounts stay free: nothing here makes one paid.
package com.fenrinia.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StandInServer {

	/** An account: its password, its devices and how many devices it may have. */
	public static final class Account {
		public final String login;
		public final String password;
		public int slots = 3;
		public final List<String> deviceIds = new ArrayList<String>();

		Account(String login, String password) {
			this.login = login;
			this.password = password;
		}
	}

	/** A device of an account; json is what the devices sync lists. */
	public static final class Device {
		public final Account account;
		public final String key;
		public final JSONObject json = new JSONObject();
		/** timestamp (s) to reading, as uploaded; received (s) is kept under "_received". */
		public final Map<Integer, JSONObject> readings = new LinkedHashMap<Integer, JSONObject>();

		Device(Account account, String key) {
			this.account = account;
			this.key = key;
		}
	}

	public final Map<String, Account> accounts = new HashMap<String, Account>();
	public final Map<String, Device> devices = new LinkedHashMap<String, Device>();
	/** Messages between the devices, in the order received: {id, timestamp, json, received}. */
	public final List<JSONObject> notifications = new ArrayList<JSONObject>();
	/** The account's alerts by server id: {alertId, json}. */
	public final Map<String, JSONObject> alerts = new LinkedHashMap<String, JSONObject>();
	/** Records the devices reported, by kind (occurrences, calls, sms): {deviceId, id, timestamp, json}. */
	public final Map<String, List<JSONObject>> records = new HashMap<String, List<JSONObject>>();
	/** Commands for the devices: {deviceId (the sender), targetDeviceId, type, number}. */
	public final List<Map<String, String>> commands = new ArrayList<Map<String, String>>();
	/** Purchases reported, with the account's email. */
	public final List<Map<String, String>> activations = new ArrayList<Map<String, String>>();
	/** Places the search knows: {name, district, city, address, lat, lng}. */
	public final List<JSONObject> places = new ArrayList<JSONObject>();
	/** Password recovery mails asked for. */
	public final List<String> recoveries = new ArrayList<String>();
	/** Every request, as its path and parameters. */
	public final List<Map<String, String>> requests = new ArrayList<Map<String, String>>();
	private HttpServer http;
	private int nextId = 100;

	public synchronized void start() throws IOException {
		this.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		this.http.createContext("/", this::handle);
		this.http.start();
	}

	public synchronized void stop() {
		if (this.http != null) {
			this.http.stop(0);
			this.http = null;
		}
	}

	/** The URL of one of the server's commands, e.g. url("readings"). */
	public String url(String name) {
		return "http://127.0.0.1:" + this.http.getAddress().getPort() + "/" + name;
	}

	public synchronized Account account(String login, String password) {
		Account account = this.accounts.get(login);
		if (account == null) {
			account = new Account(login, password);
			this.accounts.put(login, account);
		}
		return account;
	}

	/** Adds a device to the account, as if it had signed in there. */
	public synchronized Device addDevice(Account account, String name) {
		String id = String.valueOf(this.nextId++);
		Device device = new Device(account, UUID.randomUUID().toString());
		try {
			device.json.put("deviceId", id);
			device.json.put("name", name);
			device.json.put("code", "D" + id);
			device.json.put("color", "#" + Integer.toHexString(0x1000000 | (id.hashCode() * 2654435 & 0xffffff)).substring(1));
			device.json.put("creationTime", now());
			device.json.put("config", new JSONObject());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		this.devices.put(id, device);
		account.deviceIds.add(id);
		return device;
	}

	/** Keeps a reading of the device, as when the device uploads it. */
	public synchronized void report(Device device, int timestamp, JSONObject reading) throws JSONException {
		reading.put("_received", now());
		device.readings.put(timestamp, reading);
		device.json.put("lastCommunicationTime", Math.max(device.json.optInt("lastCommunicationTime"), timestamp));
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		String name = exchange.getRequestURI().getPath().substring(1);
		if (exchange.getRequestURI().getRawQuery() != null) {
			params.putAll(parse(exchange.getRequestURI().getRawQuery()));
		}
		JSONObject answer;
		synchronized (this) {
			params.put("_path", name);
			this.requests.add(params);
			try {
				answer = answer(name, params);
			} catch (Exception e) {
				answer = status(400, String.valueOf(e.getMessage()));
			}
		}
		byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
		String accept = exchange.getRequestHeaders().getFirst("Accept-Encoding");
		if (accept != null && accept.contains("gzip")) {
			ByteArrayOutputStream packed = new ByteArrayOutputStream();
			try (GZIPOutputStream gzip = new GZIPOutputStream(packed)) {
				gzip.write(body);
			}
			body = packed.toByteArray();
			exchange.getResponseHeaders().set("Content-Encoding", "gzip");
		}
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private JSONObject answer(String name, Map<String, String> params) throws JSONException {
		String cmd = params.get("cmd");
		if (name.equals("account") && "RECOVER".equals(cmd)) {
			if (!this.accounts.containsKey(params.get("login"))) {
				return status(404, "no such account");
			}
			this.recoveries.add(params.get("login"));
			return ok(null);
		}
		if (name.equals("account") && !"PROFILE".equals(cmd)) {
			return account(cmd, params.get("login"), params.get("password"));
		}
		if (name.equals("places")) {
			return places(params.get("address"));
		}
		Device caller = this.devices.get(params.get("deviceId"));
		if (caller == null || !caller.key.equals(params.get("deviceKey"))) {
			return status(401, "unknown device");
		}
		if (name.equals("account")) {
			return ok(new JSONObject().put("accountType", "free"));
		}
		if (name.equals("devices") && "REGISTER".equals(cmd)) {
			caller.json.put("c2dmId", params.get("c2dmId"));
			return ok(null);
		}
		if (name.equals("devices") && "AVATAR".equals(cmd)) {
			this.devices.get(params.get("avatarDeviceId")).json.put("avatar", params.get("avatar"));
			return ok(null);
		}
		if (name.equals("notifications")) {
			return notifications(caller, cmd, params);
		}
		if (name.equals("alerts")) {
			return alerts(caller.account, cmd, params);
		}
		if (name.equals("occurrences") || name.equals("calls") || name.equals("sms")) {
			return records(caller, name, cmd, params);
		}
		if (name.equals("commands") && "SEND".equals(cmd)) {
			Device target = this.devices.get(params.get("targetDeviceId"));
			if (target == null || target.account != caller.account) {
				return status(404, "unknown device");
			}
			this.commands.add(params);
			return ok(null);
		}
		if (name.equals("activations") && "POST".equals(cmd)) {
			params.put("accountEmail", caller.account.login);
			this.activations.add(params);
			return ok(null);
		}
		if (name.equals("devices") && "GET".equals(cmd)) {
			JSONArray list = new JSONArray();
			for (String id : caller.account.deviceIds) {
				list.put(this.devices.get(id).json);
			}
			return ok(new JSONObject().put("devices", list));
		}
		if (name.equals("readings") && "GET".equals(cmd)) {
			return ok(readings(caller.account, params));
		}
		if (name.equals("readings") && "POST".equals(cmd)) {
			JSONArray data = new JSONArray(params.get("data"));
			for (int i = 0; i < data.length(); i++) {
				JSONObject item = data.getJSONObject(i);
				Device device = this.devices.get(item.getString("deviceId"));
				if (device == null || device.account != caller.account) {
					return status(403, "not a device of this account");
				}
				report(device, item.getInt("timestamp"), item.getJSONObject("readings"));
			}
			return ok(null);
		}
		return status(404, "unknown command " + name + " " + cmd);
	}

	private JSONObject account(String cmd, String login, String password) throws JSONException {
		Account account = this.accounts.get(login);
		if ("SIGNUP".equals(cmd)) {
			if (account != null) {
				return status(401, "account exists");
			}
			account = account(login, password);
		} else if (!"SIGNIN".equals(cmd) || account == null || !account.password.equals(password)) {
			return status(401, "wrong login or password");
		}
		if (account.deviceIds.size() >= account.slots) {
			JSONObject answer = status(402, "no free slots");
			answer.put("data", new JSONObject().put("tempServerActivationId", String.valueOf(account.login.hashCode() & 0x7fffffff)));
			return answer;
		}
		Device device = addDevice(account, "Device " + (account.deviceIds.size() + 1));
		String id = device.json.getString("deviceId");
		return ok(new JSONObject().put("deviceId", id).put("deviceKey", device.key).put("deviceUID", "UID-" + id)
				.put("accountType", "free"));
	}

	private JSONObject notifications(Device caller, String cmd, Map<String, String> params) throws JSONException {
		String callerId = caller.json.getString("deviceId");
		if ("POST".equals(cmd)) {
			JSONArray data = new JSONArray(params.get("data"));
			for (int i = 0; i < data.length(); i++) {
				JSONObject json = data.getJSONObject(i).getJSONObject("json");
				json.put("senderDeviceId", callerId);
				this.notifications.add(new JSONObject().put("id", "N" + (this.nextId++)).put("timestamp", data.getJSONObject(i).getInt("timestamp"))
						.put("json", json).put("received", now()));
			}
			return ok(null);
		}
		int newerThan = params.containsKey("newerThan") ? Integer.parseInt(params.get("newerThan")) : 0;
		JSONArray found = new JSONArray();
		for (JSONObject notification : this.notifications) {
			JSONArray to = notification.getJSONObject("json").optJSONArray("devices");
			boolean forCaller = false;
			for (int i = 0; to != null && i < to.length(); i++) {
				forCaller |= callerId.equals(to.getString(i));
			}
			if (forCaller && notification.getInt("received") > newerThan) {
				found.put(notification);
			}
		}
		return ok(new JSONObject().put("notifications", found));
	}

	private JSONObject alerts(Account account, String cmd, Map<String, String> params) throws JSONException {
		if ("POST".equals(cmd)) {
			JSONArray data = new JSONArray(params.get("data"));
			JSONObject ids = new JSONObject();
			for (int i = 0; i < data.length(); i++) {
				JSONObject item = data.getJSONObject(i);
				String alertId = item.isNull("alertId") ? "" : item.optString("alertId");
				if ("d".equals(item.optString("status"))) {
					this.alerts.remove(alertId);
					continue;
				}
				if (alertId.length() == 0) {
					alertId = "A" + (this.nextId++);
				}
				this.alerts.put(alertId, new JSONObject().put("alertId", alertId).put("account", account.login).put("json", item.getJSONObject("json")));
				ids.put(item.getString("id"), alertId);
			}
			return ok(new JSONObject().put("ids", ids));
		}
		JSONArray list = new JSONArray();
		for (JSONObject alert : this.alerts.values()) {
			if (account.login.equals(alert.getString("account"))) {
				list.put(alert);
			}
		}
		return ok(new JSONObject().put("alerts", list));
	}

	/** A device reports its records with POST; GET lists those of every device of the account. */
	private JSONObject records(Device caller, String kind, String cmd, Map<String, String> params) throws JSONException {
		if (!this.records.containsKey(kind)) {
			this.records.put(kind, new ArrayList<JSONObject>());
		}
		if ("POST".equals(cmd)) {
			JSONArray data = new JSONArray(params.get("data"));
			for (int i = 0; i < data.length(); i++) {
				report(caller, kind, data.getJSONObject(i).getInt("timestamp"), data.getJSONObject(i).getJSONObject("json"));
			}
			return ok(null);
		}
		JSONArray list = new JSONArray();
		for (JSONObject record : this.records.get(kind)) {
			Device device = this.devices.get(record.getString("deviceId"));
			if (device != null && device.account == caller.account) {
				list.put(record);
			}
		}
		return ok(new JSONObject().put("records", list));
	}

	/** Keeps a record a device reported: an alert occurrence, a call or an SMS. */
	public synchronized void report(Device device, String kind, int timestamp, JSONObject json) throws JSONException {
		if (!this.records.containsKey(kind)) {
			this.records.put(kind, new ArrayList<JSONObject>());
		}
		this.records.get(kind).add(new JSONObject().put("deviceId", device.json.getString("deviceId")).put("id", "R" + (this.nextId++))
				.put("timestamp", timestamp).put("json", json));
	}

	/** The places whose name holds the text, in the shape of a geocoding answer. */
	private JSONObject places(String text) throws JSONException {
		JSONArray results = new JSONArray();
		for (JSONObject place : this.places) {
			if (text != null && place.getString("name").toLowerCase().contains(text.toLowerCase())) {
				JSONArray parts = new JSONArray().put(new JSONObject().put("short_name", place.getString("name")))
						.put(new JSONObject().put("short_name", place.getString("district")))
						.put(new JSONObject().put("short_name", place.getString("city")));
				results.put(new JSONObject().put("address_components", parts).put("formatted_address", place.getString("address"))
						.put("geometry", new JSONObject().put("location", new JSONObject().put("lat", place.getDouble("lat")).put("lng", place.getDouble("lng")))));
			}
		}
		return new JSONObject().put("status", results.length() > 0 ? "OK" : "ZERO_RESULTS").put("results", results);
	}

	private JSONObject readings(Account account, Map<String, String> params) throws JSONException {
		Calendar day = Calendar.getInstance();
		day.clear();
		day.set(Integer.parseInt(params.get("year")), Integer.parseInt(params.get("mon")) - 1, Integer.parseInt(params.get("day")));
		long from = day.getTimeInMillis() / 1000;
		day.add(Calendar.DATE, 1);
		long to = day.getTimeInMillis() / 1000;
		int newerThan = params.containsKey("newerThan") ? Integer.parseInt(params.get("newerThan")) : -1;
		JSONObject data = new JSONObject();
		for (String id : account.deviceIds) {
			JSONObject found = new JSONObject();
			for (Map.Entry<Integer, JSONObject> reading : this.devices.get(id).readings.entrySet()) {
				if (reading.getKey() >= from && reading.getKey() < to && reading.getValue().optInt("_received") > newerThan) {
					found.put(String.valueOf(reading.getKey()), reading.getValue());
				}
			}
			if (found.length() > 0) {
				data.put(id, found);
			}
		}
		return data;
	}

	private static JSONObject ok(Object data) throws JSONException {
		JSONObject answer = status(200, "ok");
		if (data != null) {
			answer.put("data", data);
		}
		return answer;
	}

	private static JSONObject status(int code, String message) {
		try {
			return new JSONObject().put("status", new JSONObject().put("code", code).put("message", message));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static int now() {
		return (int) (System.currentTimeMillis() / 1000);
	}

	private static Map<String, String> parse(String body) {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return params;
	}
}
