// Stand-in for the app's server (UrlContst.SERVER_URL), which no machine here reaches: a small HTTP server
// that answers every powerplant/ GET the app makes with the CommonResponse JSON ({status: 1 ok / 0 refused,
// tip, body, resList}). Records live in memory, seeded from stubs/server/seed.json; saves, updates, deletes
// and choices change them and selects return the records that match their parameters. getCode prints the
// code that the real server would send by SMS. loadVersion points at powerplant/download, served here.
package com.solroza.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class StandInServer {
	private static final Random RANDOM = new Random();
	private static HttpServer server;
	private static JsonObject db;
	/** sessionid -> {mobile, code} */
	private static final Map<String, String[]> sessions = new LinkedHashMap<>();
	private static int seq = 1000;

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("stand-in server listening at " + url());
	}

	public static String url() {
		return System.getProperty("server.url", "http://127.0.0.1:18090/");
	}

	/** Listens on the port of server.url (once); every call loads the seed records afresh. */
	public static synchronized void start() throws IOException {
		try (FileReader in = new FileReader("stubs/server/seed.json", StandardCharsets.UTF_8)) {
			db = JsonParser.parseReader(in).getAsJsonObject();
		}
		sessions.clear();
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(url()).getPort()), 0);
			server.createContext("/powerplant/", StandInServer::handle);
			server.start();
		}
	}

	/** The records of a table that match the given field values, as the server keeps them. */
	public static synchronized List<JsonObject> records(String table, String... fieldValues) {
		return where(table, fieldValues);
	}

	/** The last code "sent by SMS" to a mobile, as its owner reads it off the phone. */
	public static synchronized String codeSentTo(String mobile) {
		String code = null;
		for (String[] sent : sessions.values()) {
			code = sent[0].equals(mobile) ? sent[1] : code;
		}
		return code;
	}

	/** The newest version's file, served at the url that loadVersion answers. */
	public static byte[] versionFile(String code) {
		return ("solroza app version " + code + "\n").repeat(5000).getBytes(StandardCharsets.UTF_8);
	}

	private static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String name = path.substring(path.lastIndexOf('/') + 1);
		Map<String, String> p = new HashMap<>();
		String query = ex.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				p.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		byte[] out;
		synchronized (StandInServer.class) {
			if (name.equals("download")) {
				boolean known = !where("versions", "code", p.get("code")).isEmpty();
				out = known ? versionFile(p.get("code")) : null;
			} else {
				out = answer(name, p).toString().getBytes(StandardCharsets.UTF_8);
			}
		}
		if (out == null) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		ex.getResponseHeaders().set("Content-Type", name.equals("download")
				? "application/vnd.android.package-archive" : "application/json; charset=utf-8");
		ex.sendResponseHeaders(200, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private static JsonObject answer(String name, Map<String, String> p) {
		String id = p.get("id");
		switch (name) {
			case "getCode": {
				String sessionid = "s" + (++seq);
				String code = String.format("%06d", RANDOM.nextInt(1000000));
				sessions.put(sessionid, new String[]{p.get("mobile"), code});
				System.out.println("SMS code for " + p.get("mobile") + ": " + code);
				return ok(obj("sessionid", sessionid));
			}
			case "register":
				if (!codeOk(p, p.get("mobile"))) {
					return fail("验证码错误");
				}
				if (!where("students", "mobile", p.get("mobile")).isEmpty()) {
					return fail("该手机号已注册");
				}
				return ok(insert("students", obj("mobile", p.get("mobile"), "pass", p.get("pass"))).get("id"));
			case "losePass": {
				if (!codeOk(p, p.get("mobile"))) {
					return fail("验证码错误");
				}
				List<JsonObject> student = where("students", "mobile", p.get("mobile"));
				if (student.isEmpty()) {
					return fail("该手机号未注册");
				}
				student.get(0).addProperty("pass", p.get("pass"));
				return ok(null);
			}
			case "login": {
				List<JsonObject> student = where("students", "mobile", p.get("mobile"), "pass", p.get("pass"));
				return student.isEmpty() ? fail("手机号或密码错误") : ok(student.get(0).get("id"));
			}
			case "updateMobile": {
				if (!codeOk(p, p.get("phone"))) {
					return fail("验证码错误");
				}
				List<JsonObject> student = where("students", "id", id, "mobile", p.get("mobile"));
				if (student.isEmpty()) {
					return fail("用户不存在");
				}
				student.get(0).addProperty("mobile", p.get("phone"));
				return ok(null);
			}
			case "updateUserInfo":
				return update(where("students", "id", id), p);
			case "selectUserInfo": {
				List<JsonObject> student = where("students", "mobile", p.get("mobile"));
				if (student.isEmpty()) {
					return fail("用户不存在");
				}
				JsonObject info = student.get(0).deepCopy();
				info.remove("pass");
				return ok(info);
			}
			case "loadVersion": {
				JsonObject newest = null;
				for (JsonObject v : where("versions")) {
					if (newest == null || v.get("code").getAsInt() > newest.get("code").getAsInt()) {
						newest = v;
					}
				}
				if (newest == null || newest.get("code").getAsInt() <= Integer.parseInt(id)) {
					return ok(obj("url", "", "exp", ""));
				}
				return ok(obj("url", url() + "powerplant/download?code=" + newest.get("code").getAsString(),
						"exp", newest.get("exp").getAsString()));
			}
			case "selectSubject":
				return list(where("subjects"));
			case "selectTeacher":
				return list(limit(searchCourses(p), p.get("limit")));
			case "selectCourse":
				return one(where("courses", "id", id));
			case "selectPraise":
				return list(where("praises", "courseid", id, "type", p.get("type")));
			case "selectAllTeacher":
				return list(where("teachers"));
			case "saveCollection":
				if (where("collections", "studentid", p.get("studentid"), "courseid", p.get("courseid")).isEmpty()) {
					insert("collections", params(p));
				}
				return ok(null);
			case "deleteCollection":
				return delete("collections", where("collections", "studentid", p.get("studentid"), "courseid", p.get("courseid")));
			case "selectCollection":
				return list(where("collections", "studentid", id));
			case "saveOrder": {
				JsonObject order = params(p);
				order.addProperty("courseid", id);
				order.addProperty("type", 1);
				order.remove("id");
				return ok(obj("id", insert("orders", order).get("id").getAsString()));
			}
			case "updateOrder": {
				List<JsonObject> order = where("orders", "id", id, "studentid", p.get("uid"));
				for (JsonObject o : order) {
					o.addProperty("type", 2);
				}
				return order.isEmpty() ? fail("订单不存在") : ok(null);
			}
			case "selectOrders":
				return list(where("orders", "studentid", id, "type", p.get("type"), "teachertype", p.get("teachertype")));
			case "selectTeacherCourse":
				return list(where("courses", "teacherid", id, "id", p.get("courseid")));
			case "selectClass":
				return list(limit(where("classes", "studentid", id), p.get("limit")));
			case "savePraise": {
				JsonObject praise = params(p);
				praise.remove("id");
				praise.addProperty("courseid", id);
				praise.addProperty("orderid", p.get("oid"));
				insert("praises", praise);
				return ok(null);
			}
			case "updateClassTime":
				return update(where("classes", "id", id), p);
			case "selectOrdersDetail":
				return list(where("praises", "orderid", id));
			case "selectTeacherClassTime":
				return list(where("classes", "orderid", p.get("orderid")));
			case "saveSign": {
				String today = now("yyyy-MM-dd");
				if (!where("signs", "studentid", id, "date", today).isEmpty()) {
					return fail("今天已经签到过了");
				}
				return ok(insert("signs", obj("studentid", id, "date", today)));
			}
			case "selectSign": {
				String today = now("yyyy-MM-dd");
				return ok(new JsonPrimitive(where("signs", "studentid", id, "date", today).isEmpty() ? "0" : "1"));
			}
			case "saveQuestion": {
				JsonObject q = params(p);
				q.addProperty("id", ++seq);
				q.addProperty("studentid", id);
				q.addProperty("status", "01");
				q.addProperty("createtime", now("yyyy-MM-dd HH:mm"));
				for (JsonObject s : where("subjects", "id", p.get("subjectid"))) {
					q.add("subjectname", s.get("name"));
				}
				insert("questions", q);
				return ok(null);
			}
			case "selectQuestion": {
				List<JsonObject> res = new ArrayList<>();
				for (JsonObject q : where("questions", "studentid", id)) {
					JsonObject copy = q.deepCopy();
					copy.addProperty("answer", where("answers", "qid", q.get("id").getAsString()).size());
					res.add(copy);
				}
				return list(res);
			}
			case "selectQuestionDetail": {
				List<JsonObject> q = where("questions", "id", p.get("qid"), "studentid", id);
				if (q.isEmpty()) {
					return fail("问题不存在");
				}
				JsonObject detail = obj("status", q.get(0).get("status").getAsString());
				detail.add("answerlist", array(where("answers", "qid", p.get("qid"))));
				return ok(detail);
			}
			case "chooseAnwser": {
				List<JsonObject> q = where("questions", "id", p.get("qid"), "studentid", id);
				List<JsonObject> a = where("answers", "id", p.get("aid"), "qid", p.get("qid"));
				if (q.isEmpty() || a.isEmpty()) {
					return fail("回答不存在");
				}
				if ("02".equals(q.get(0).get("status").getAsString())) {
					return fail("该问题已采纳过回答");
				}
				a.get(0).addProperty("isaccept", "1");
				q.get(0).addProperty("status", "02");
				return ok(null);
			}
			case "saveScore":
				insert("scores", params(p));
				return ok(null);
			case "selectScore":
				return list(where("scores", "studentid", id));
			case "saveAdvice":
				insert("advices", params(p));
				return ok(null);
			case "selectCredit":
			case "selectMyCredit":
				return list(where("credits", "studentid", id, "type", p.get("type")));
			case "selectMyScore":
				return list(where("points", "studentid", id));
			case "selectStudentPrice":
				return one(where("wallets", "studentid", id));
			default:
				return fail("未知接口: " + name);
		}
	}

	/** Teacher courses matching each filter given; ordertype 1 cheapest first, 2 dearest first; with a position, nearest first. */
	private static List<JsonObject> searchCourses(Map<String, String> p) {
		List<JsonObject> res = where("courses", "subjectid", p.get("subjectid"), "gradename", p.get("gradename"),
				"sex", p.get("sex"), "teachertype", p.get("teachertype"), "isfree", p.get("isfree"),
				"classtype", p.get("classtype"), "address", p.get("address"));
		res.removeIf(c -> p.containsKey("begintime") && c.get("begintime").getAsString().compareTo(p.get("begintime")) < 0
				|| p.containsKey("endtime") && c.get("endtime").getAsString().compareTo(p.get("endtime")) > 0
				|| p.containsKey("beginprice") && (c.get("price").getAsDouble() < Double.parseDouble(p.get("beginprice"))
						|| c.get("price").getAsDouble() > Double.parseDouble(p.get("endprice")))
				|| p.containsKey("teachername") && !c.get("teachername").getAsString().contains(p.get("teachername")));
		if (p.containsKey("latitude")) {
			double lat = Double.parseDouble(p.get("latitude"));
			double lng = Double.parseDouble(p.get("longtitude"));
			res.sort(Comparator.comparingDouble(c -> Math.hypot(c.get("latitude").getAsDouble() - lat,
					c.get("longtitude").getAsDouble() - lng)));
		} else if ("1".equals(p.get("ordertype"))) {
			res.sort(Comparator.comparingDouble(c -> c.get("price").getAsDouble()));
		} else if ("2".equals(p.get("ordertype"))) {
			res.sort(Comparator.comparingDouble(c -> -c.get("price").getAsDouble()));
		}
		return res;
	}

	private static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	private static boolean codeOk(Map<String, String> p, String mobile) {
		String[] sent = sessions.get(p.get("sessionid"));
		return sent != null && sent[0].equals(mobile) && sent[1].equals(p.get("code"));
	}

	/** The records of a table whose fields equal each given value; a null or empty value filters nothing. */
	private static List<JsonObject> where(String table, String... fieldValues) {
		List<JsonObject> res = new ArrayList<>();
		for (JsonElement e : db.getAsJsonArray(table)) {
			JsonObject rec = e.getAsJsonObject();
			boolean match = true;
			for (int i = 0; i < fieldValues.length; i += 2) {
				String value = fieldValues[i + 1];
				if (value != null && !value.isEmpty()) {
					match &= rec.has(fieldValues[i]) && rec.get(fieldValues[i]).getAsString().equals(value);
				}
			}
			if (match) {
				res.add(rec);
			}
		}
		return res;
	}

	private static List<JsonObject> limit(List<JsonObject> records, String limit) {
		int n = limit == null || limit.isEmpty() ? 0 : Integer.parseInt(limit);
		return n > 0 && n < records.size() ? records.subList(0, n) : records;
	}

	private static JsonObject insert(String table, JsonObject rec) {
		if (!rec.has("id")) {
			rec.addProperty("id", String.valueOf(++seq));
		}
		db.getAsJsonArray(table).add(rec);
		return rec;
	}

	private static JsonObject update(List<JsonObject> records, Map<String, String> p) {
		if (records.isEmpty()) {
			return fail("记录不存在");
		}
		for (Map.Entry<String, String> e : p.entrySet()) {
			if (!e.getKey().equals("id") && !e.getKey().equals("apptype")) {
				records.get(0).addProperty(e.getKey(), e.getValue());
			}
		}
		return ok(null);
	}

	private static JsonObject delete(String table, List<JsonObject> records) {
		for (JsonObject rec : records) {
			db.getAsJsonArray(table).remove(rec);
		}
		return records.isEmpty() ? fail("记录不存在") : ok(null);
	}

	private static JsonObject params(Map<String, String> p) {
		JsonObject rec = new JsonObject();
		p.forEach(rec::addProperty);
		return rec;
	}

	private static JsonObject obj(String... fieldValues) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < fieldValues.length; i += 2) {
			o.addProperty(fieldValues[i], fieldValues[i + 1]);
		}
		return o;
	}

	private static JsonArray array(List<JsonObject> records) {
		JsonArray a = new JsonArray();
		records.forEach(a::add);
		return a;
	}

	private static JsonObject one(List<JsonObject> records) {
		return records.isEmpty() ? fail("记录不存在") : ok(records.get(0));
	}

	private static JsonObject list(List<JsonObject> records) {
		JsonObject res = ok(null);
		res.add("resList", array(records));
		return res;
	}

	private static JsonObject ok(JsonElement body) {
		JsonObject res = new JsonObject();
		res.addProperty("status", 1);
		res.addProperty("tip", "");
		res.add("body", body);
		return res;
	}

	private static JsonObject fail(String tip) {
		JsonObject res = new JsonObject();
		res.addProperty("status", 0);
		res.addProperty("tip", tip);
		return res;
	}
}
