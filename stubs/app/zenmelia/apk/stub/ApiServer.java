// Stand-in for the app's API server, which can't be had: a small working replacement of the pages
// the app calls (the pages of shared/API.md), JDK only. Its state lives in memory, seeded from
// one text file (stubs/seed.txt, path in system property zenmelia.seed); every reply is computed from
// the request and that state. Pictures come from stubs/files/, uploads are kept in memory, and both
// are served at /files/<name>. It listens on 127.0.0.1 on a free port.
package app.zenmelia.apk.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiServer {

	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	// Harem ranks, in the order of the app's choice list (harem.php typeid 0..25).
	private static final String[] RANKS = ("皇后,贵妃,淑妃,德妃,贤妃,宸妃,贵仪,贵容,淑仪,淑容,顺仪,顺容,婉仪,婉容,"
			+ "昭仪,昭容,昭媛,修仪,修容,修媛,充仪,充容,充媛,婕妤,美人,才人").split(",");
	private static final int PAGE = 10;

	private final HttpServer server;
	private final String base;
	private final Path filesDir;
	private final Map<String, byte[]> uploads = new HashMap<>();
	// Every kind of row, seeded or stored, is a map of column name to value.
	private final Map<String, List<Map<String, String>>> tables = new HashMap<>();
	private final List<Map<String, String>> users, gifts, msgs, visits, missions, records, banners, harems;
	private final List<Map<String, String>> reports, labels, blacklist, praises;
	// The game between two users, key "low-high": {game code, game id, move of low, move of high}.
	private final Map<String, int[]> games = new HashMap<>();
	private int nextGame = 1, nextUpload = 1;

	private ApiServer(Path seed) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		filesDir = seed.toAbsolutePath().getParent().resolve("files").normalize();
		load(seed);
		users = table("user");
		gifts = table("gift");
		msgs = table("msg");
		visits = table("visit");
		missions = table("mission");
		records = table("record");
		banners = table("banner");
		harems = table("harem");
		reports = table("report");
		labels = table("label");
		blacklist = table("blacklist");
		praises = table("praise");
		for (Map<String, String> g : table("game")) {
			int a = i(g, "a"), b = i(g, "b");
			int[] moves = a < b ? new int[] { i(g, "amove"), i(g, "bmove") } : new int[] { i(g, "bmove"), i(g, "amove") };
			games.put(key(a, b), new int[] { i(g, "code"), nextGame++, moves[0], moves[1] });
		}
		server.createContext("/", this::handle);
	}

	/** Starts the server on 127.0.0.1 and a free port, seeded from the zenmelia.seed file. */
	public static ApiServer start() throws IOException {
		ApiServer s = new ApiServer(Paths.get(System.getProperty("zenmelia.seed", "stubs/seed.txt")));
		s.server.start();
		return s;
	}

	public String apiBase() {
		return base + "/api/";
	}

	public String adminBase() {
		return base + "/";
	}

	/** Points the app's ConfigInc at this server. */
	public void pointApp() {
		System.setProperty("zenmelia.api", apiBase());
		System.setProperty("zenmelia.admin", adminBase());
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized List<Map<String, String>> messages() {
		return copy(msgs);
	}

	public synchronized List<Map<String, String>> giftRecords() {
		return copy(records);
	}

	public synchronized List<Map<String, String>> reports() {
		return copy(reports);
	}

	public synchronized List<Map<String, String>> labels() {
		return copy(labels);
	}

	public synchronized List<Map<String, String>> harem() {
		return copy(harems);
	}

	public synchronized List<Map<String, String>> blacklist() {
		return copy(blacklist);
	}

	public synchronized List<Map<String, String>> praises() {
		return copy(praises);
	}

	// ---- seed ----

	/**
	 * Tab-separated lines: "@kind col col..." names the columns of the following "kind" lines. Rows
	 * without an id column get id = their position (1-based). "{files}" becomes this server's /files.
	 */
	private void load(Path seed) throws IOException {
		Map<String, String[]> columns = new HashMap<>();
		for (String line : Files.readAllLines(seed, UTF_8)) {
			if (line.isBlank() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split("\t", -1);
			if (f[0].startsWith("@")) {
				columns.put(f[0].substring(1), f);
				continue;
			}
			String[] cols = columns.get(f[0]);
			Map<String, String> row = new LinkedHashMap<>();
			if (!Arrays.asList(cols).contains("id")) {
				row.put("id", String.valueOf(table(f[0]).size() + 1));
			}
			for (int c = 1; c < cols.length; c++) {
				row.put(cols[c], c < f.length ? f[c].replace("{files}", base + "/files") : "");
			}
			table(f[0]).add(row);
		}
	}

	private List<Map<String, String>> table(String kind) {
		return tables.computeIfAbsent(kind, k -> new ArrayList<>());
	}

	// ---- HTTP ----

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/files/")) {
				file(ex, path.substring(7));
				return;
			}
			Map<String, String> p = new HashMap<>();
			form(p, ex.getRequestURI().getRawQuery());
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data")) {
				multipart(p, body, type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim());
			} else {
				form(p, new String(body, UTF_8));
			}
			Map<String, Object> reply = null;
			if (path.startsWith("/index.php/Outrange/")) {
				reply = obj("error", 0, "msg", "registration refused");
			} else if (path.startsWith("/api/") && path.endsWith(".php")) {
				reply = api(path.substring(5, path.length() - 4), p);
			}
			int status = reply == null ? 404 : 200;
			if (reply == null) {
				reply = fail("no such page: " + path);
			}
			send(ex, status, "application/json; charset=utf-8", json(reply).getBytes(UTF_8));
		} catch (RuntimeException e) {
			send(ex, 500, "application/json; charset=utf-8", json(fail(e.toString())).getBytes(UTF_8));
		} finally {
			ex.close();
		}
	}

	private void file(HttpExchange ex, String name) throws IOException {
		byte[] data;
		synchronized (this) {
			data = uploads.get(name);
		}
		Path f = filesDir.resolve(name).normalize();
		if (data == null && f.startsWith(filesDir) && Files.isRegularFile(f)) {
			data = Files.readAllBytes(f);
		}
		if (data == null) {
			send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(UTF_8));
		} else {
			send(ex, 200, name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream", data);
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(data);
		}
	}

	/** Adds the pairs of a query string or x-www-form-urlencoded body, decoded as UTF-8. */
	private static void form(Map<String, String> p, String s) {
		if (s == null) {
			return;
		}
		for (String pair : s.split("&")) {
			if (!pair.isEmpty()) {
				int eq = pair.indexOf('=');
				String k = eq < 0 ? pair : pair.substring(0, eq);
				p.put(URLDecoder.decode(k, UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
			}
		}
	}

	/**
	 * Adds the fields of a multipart body. A file field keeps its raw bytes as ISO-8859-1 chars, and
	 * its file name goes in as "<field>.filename".
	 */
	private static void multipart(Map<String, String> p, byte[] body, String boundary) {
		for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0) {
				continue;
			}
			String headers = part.substring(0, head), data = part.substring(head + 4);
			if (data.endsWith("\r\n")) {
				data = data.substring(0, data.length() - 2);
			}
			String name = attr(headers, "name"), filename = attr(headers, "filename");
			if (name == null) {
				continue;
			}
			if (filename != null) {
				p.put(name, data);
				p.put(name + ".filename", new String(filename.getBytes(ISO_8859_1), UTF_8));
			} else {
				p.put(name, new String(data.getBytes(ISO_8859_1), UTF_8));
			}
		}
	}

	private static String attr(String headers, String key) {
		Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
		return m.find() ? m.group(1) : null;
	}

	// ---- pages ----

	private synchronized Map<String, Object> api(String page, Map<String, String> p) {
		String act = p.getOrDefault("act", "");
		Map<String, String> w = find(users, "wadmin", p.get("wadmin"));
		switch (page) {
		case "appkey":
			return appkey(w, act);
		case "index_395de1b095db":
			return bannerList(p.get("t"));
		case "praise":
			return praise(p);
		}
		if (w == null) {
			// The default avatar goes with it, as the profile screen loads a thumbnail before its toast.
			Map<String, Object> reply = fail("用户不存在，请重新登录");
			reply.put("thumbnail", url("default.png"));
			return reply;
		}
		int me = i(w, "id");
		Map<String, String> r = find(users, "id", p.get(page.equals("label") ? "permissions" : "receiveusers"));
		if (r == null && List.of("chatlist", "gifts", "harem", "blacklist", "report", "label", "upload").contains(page)) {
			return fail("对方用户不存在");
		}
		int rid = r == null ? 0 : i(r, "id");
		boolean noAct = List.of("visitor", "coinmission", "upload").contains(page);
		switch (noAct ? page : page + "." + act) {
		case "member.home":
			return obj("error", 1, "msg", "ok", "contact", w.get("contact"), "id", me, "thumbnail", url(w.get("thumbnail")),
					"gender", i(w, "gender"), "area", w.get("area"), "age", w.get("age"), "constellation", w.get("constellation"),
					"vipadmin", i(w, "vipadmin"));
		case "bottle.friends":
			return friends(w, p.get("pagination"));
		case "visitor":
			return visitors(me, p.get("pagination"));
		case "announcement.top":
			return announcements();
		case "coinmission":
			return coinmissions(w, p.getOrDefault("typeid", ""));
		case "chatlist.show":
			return chat(w, r, p.get("chatid"));
		case "chatlist.add":
			return chatAdd(w, r, p);
		case "gifts.eadd":
			return giftSend(me, rid, p);
		case "harem.add":
			return haremInvite(me, rid, p.get("typeid"));
		case "harem.eadd":
			return haremAnswer(me, rid, p.get("permissions"));
		case "blacklist.add":
			for (Map<String, String> b : blacklist) {
				if (i(b, "from") == me && i(b, "to") == rid) {
					return fail("对方已在黑名单中");
				}
			}
			blacklist.add(row("from", "" + me, "to", "" + rid, "addtime", now()));
			message(me, rid, 9, "已将对方加入黑名单", 0, "");
			return obj("error", 1, "msg", "已加入黑名单");
		case "report.add": {
			String cause = p.getOrDefault("cause", "").trim();
			if (cause.isEmpty()) {
				return fail("请填写举报事由");
			}
			reports.add(row("from", "" + me, "to", "" + rid, "cause", cause, "addtime", now()));
			message(me, rid, 10, "举报：" + cause, 0, "");
			return obj("error", 1, "msg", "举报已提交");
		}
		case "label.add": {
			String title = p.getOrDefault("title", "").trim();
			if (title.isEmpty()) {
				return fail("评价内容不能为空");
			}
			labels.add(row("from", "" + me, "to", "" + rid, "title", title, "typeid", p.getOrDefault("typeid", ""), "addtime", now()));
			return obj("error", 1, "msg", "评价成功");
		}
		case "upload":
			return upload(me, rid, p);
		default:
			return fail("未知操作：" + page + ".php act=" + act);
		}
	}

	private Map<String, Object> appkey(Map<String, String> w, String act) {
		if (w == null) {
			return obj("error", 2, "msg", "用户不存在");
		}
		if (!act.equals("list")) {
			return fail("未知操作：appkey.php act=" + act);
		}
		Map<String, Object> reply = obj("error", 1, "msg", "ok", "totalchat", unread(0, i(w, "id")), "signingift", i(w, "signingift"),
				"dogfood", i(w, "dogfood"));
		for (int d = 1; d <= 7; d++) {
			reply.put("signingift" + d, i(w, "signingift" + d));
		}
		return reply;
	}

	/** The users W has chatted with, newest last message first, 10 a page. */
	private Map<String, Object> friends(Map<String, String> w, String pagination) {
		int me = i(w, "id");
		Map<Integer, Map<String, String>> last = new LinkedHashMap<>();
		for (int k = msgs.size() - 1; k >= 0; k--) {
			Map<String, String> m = msgs.get(k);
			if (i(m, "from") == me || i(m, "to") == me) {
				last.putIfAbsent(i(m, "from") == me ? i(m, "to") : i(m, "from"), m);
			}
		}
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map.Entry<Integer, Map<String, String>> e : last.entrySet()) {
			Map<String, String> u = find(users, "id", "" + e.getKey()), m = e.getValue();
			rows.add(obj("thumbnail", url(u.get("thumbnail")), "eaddtime", m.get("addtime"), "content", summary(m), "contact",
					u.get("contact"), "permissions", u.get("id"), "chat", "" + unread(e.getKey(), me)));
		}
		Map<String, Object> reply = page(rows, pagination, "还没有聊天记录");
		reply.put("adminthumbnail", url(w.get("thumbnail")));
		return reply;
	}

	private Map<String, Object> visitors(int me, String pagination) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (int k = visits.size() - 1; k >= 0; k--) {
			Map<String, String> v = visits.get(k);
			if (i(v, "visited") == me) {
				Map<String, String> u = find(users, "id", v.get("visitor"));
				rows.add(obj("thumbnail", url(u.get("thumbnail")), "eaddtime", v.get("eaddtime"), "content", v.get("content"), "title",
						u.get("contact"), "permissions", u.get("id")));
			}
		}
		return page(rows, pagination, "还没有访客");
	}

	/** The latest 20 gift records, newest first. */
	private Map<String, Object> announcements() {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (int k = records.size() - 1; k >= 0 && rows.size() < 20; k--) {
			Map<String, String> rec = records.get(k), g = find(gifts, "id", rec.get("giftid"));
			Map<String, String> s = find(users, "id", rec.get("from")), r = find(users, "id", rec.get("to"));
			String text = rec.get("content").isEmpty() ? "赠送" + g.get("name") + "x" + rec.get("numbers") : rec.get("content");
			rows.add(obj("sendoutthumbnail", url(s.get("thumbnail")), "sendoutcontact", s.get("contact"), "receivethumbnail",
					url(r.get("thumbnail")), "receivecontact", r.get("contact"), "thumbnail", url(r.get("thumbnail")), "eaddtime",
					rec.get("addtime"), "contentl", text, "typeid", i(g, "typeid"), "giftname", g.get("name"), "giftquantity",
					rec.get("numbers")));
		}
		return list(rows, "还没有人送礼物");
	}

	private Map<String, Object> coinmissions(Map<String, String> w, String tab) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, String> m : missions) {
			if (m.get("tab").equals(tab)) {
				boolean done = Arrays.asList(m.get("done").split(",")).contains(w.get("id"));
				rows.add(obj("thumbnail", url(m.get("thumbnail")), "eaddtime", m.get("eaddtime"), "content", m.get("content"), "title",
						m.get("title"), "permissions", m.get("permissions"), "typeid", done ? 1 : 0));
			}
		}
		return list(rows, "没有这一类任务");
	}

	/**
	 * The W-R chat: header about both users and their game, and the messages with an id above
	 * chatid, newest first. R's messages to W are marked read.
	 */
	private Map<String, Object> chat(Map<String, String> w, Map<String, String> r, String chatid) {
		int me = i(w, "id"), rid = i(r, "id"), after = num(chatid, 0);
		List<Map<String, Object>> rows = new ArrayList<>();
		String newest = "0";
		for (int k = msgs.size() - 1; k >= 0; k--) {
			Map<String, String> m = msgs.get(k);
			int from = i(m, "from"), to = i(m, "to");
			if (!(from == me && to == rid || from == rid && to == me)) {
				continue;
			}
			if (newest.equals("0")) {
				newest = m.get("id");
			}
			if (i(m, "id") > after && rows.size() < 100) {
				rows.add(obj("id", m.get("id"), "typeid", i(m, "typeid"), "content", m.get("content"), "addtime", m.get("addtime"),
						"voicetime", i(m, "voicetime"), "voicetimes", m.get("voicetimes"), "admin", from, "receiveusersl",
						from == rid && rid != me ? 1 : 0, "list", rows.size()));
			}
		}
		for (Map<String, String> m : msgs) {
			if (i(m, "from") == rid && i(m, "to") == me) {
				m.put("read", "1");
			}
		}
		int[] g = games.get(key(me, rid));
		int mine = g == null ? 0 : g[me < rid ? 2 : 3], theirs = g == null ? 0 : g[me < rid ? 3 : 2];
		return obj("error", 1, "msg", rows.isEmpty() ? "没有新消息" : "ok", "admincontact", w.get("contact"), "adminthumbnail",
				url(w.get("thumbnail")), "gender", i(w, "gender"), "usernam_from", w.get("wadmin"), "receiveuserscontact",
				r.get("contact"), "receiveusersthumbnail", url(r.get("thumbnail")), "admin", rid, "chatids", newest, "wegame",
				g == null ? 0 : g[0], "wegameid", g == null ? 0 : g[1], "wegametitle", mine, "wegamecontent", theirs, "zwegame",
				theirs != 0 ? 1 : 0, "content", rows);
	}

	/** Stores a W-to-R message (typeid 6 also records W's game move) and replies as chat() does. */
	private Map<String, Object> chatAdd(Map<String, String> w, Map<String, String> r, Map<String, String> p) {
		int me = i(w, "id"), rid = i(r, "id"), typeid = num(p.get("typeid"), 1);
		String text = p.getOrDefault("contact", "");
		if (text.trim().isEmpty()) {
			return fail("内容不能为空");
		}
		if (typeid == 6) {
			int code = num(p.get("game"), 0), move = num(p.get("gameno"), 0);
			if (code < 1 || code > 3) {
				return fail("请先选择游戏");
			}
			int[] g = games.get(key(me, rid));
			if (g == null || g[0] != code) {
				g = new int[] { code, nextGame++, 0, 0 };
				games.put(key(me, rid), g);
			}
			g[me < rid ? 2 : 3] = move;
		}
		message(me, rid, typeid, text, 0, "");
		return chat(w, r, p.get("chatid"));
	}

	private Map<String, Object> giftSend(int me, int rid, Map<String, String> p) {
		Map<String, String> g = find(gifts, "id", p.get("giftsid"));
		int n = num(p.get("numbers"), 0);
		if (g == null || n < 1) {
			return fail(g == null ? "没有这个礼物" : "礼物数量不对");
		}
		records.add(row("id", "" + (records.size() + 1), "from", "" + me, "to", "" + rid, "giftid", g.get("id"), "numbers", "" + n,
				"content", p.getOrDefault("giftcontent", ""), "addtime", now()));
		message(me, rid, 5, "赠送" + g.get("name") + "x" + n, 0, url(g.get("picture")));
		return obj("error", 1, "msg", "赠送成功");
	}

	private Map<String, Object> haremInvite(int me, int rid, String typeid) {
		int rank = num(typeid, -1);
		if (rank < 0 || rank >= RANKS.length) {
			return fail("请选择逍遥阁地位");
		}
		harems.add(row("id", "" + (harems.size() + 1), "from", "" + me, "to", "" + rid, "rank", "" + rank, "state", "pending"));
		message(me, rid, 8, "邀请你加入逍遥阁，地位：" + RANKS[rank], 0, "");
		return obj("error", 1, "msg", "邀请已发送");
	}

	/** Answers R's latest pending invitation to W: "2" accepts, "1" declines. */
	private Map<String, Object> haremAnswer(int me, int rid, String answer) {
		if (!"1".equals(answer) && !"2".equals(answer)) {
			return fail("请选择同意或拒绝");
		}
		for (int k = harems.size() - 1; k >= 0; k--) {
			Map<String, String> h = harems.get(k);
			if (i(h, "from") == rid && i(h, "to") == me && h.get("state").equals("pending")) {
				boolean yes = answer.equals("2");
				h.put("state", yes ? "accepted" : "declined");
				message(me, rid, 1, yes ? "同意加入你的逍遥阁，地位：" + RANKS[i(h, "rank")] : "拒绝加入你的逍遥阁", 0, "");
				return obj("error", 1, "msg", yes ? "已加入对方的逍遥阁" : "已拒绝对方的邀请");
			}
		}
		return fail("没有待回复的邀请");
	}

	/** Keeps the file (typeid 4 voice, 3 picture) and adds a voice (3) or picture (2) message with its URL. */
	private Map<String, Object> upload(int me, int rid, Map<String, String> p) {
		String data = p.get("file"), filename = p.getOrDefault("file.filename", "");
		int type = num(p.get("typeid"), 0);
		if (data == null || type != 3 && type != 4) {
			return fail(data == null ? "没有收到文件" : "未知的文件类型");
		}
		String ext = filename.lastIndexOf('.') > 0 ? filename.substring(filename.lastIndexOf('.')) : type == 4 ? ".amr" : ".png";
		String name = "upload_" + nextUpload++ + ext;
		uploads.put(name, data.getBytes(ISO_8859_1));
		int seconds = 0;
		try {
			seconds = (int) Math.round(Double.parseDouble(p.getOrDefault("voicetime", "0")));
		} catch (NumberFormatException e) {
			// a voice without a length shows 0"
		}
		message(me, rid, type == 4 ? 3 : 2, url(name), type == 4 ? seconds : 0, "");
		return obj("error", 1, "msg", type == 4 ? "语音已发送" : "图片已发送", "thumbnail", url(name));
	}

	private Map<String, Object> bannerList(String t) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, String> b : banners) {
			if (b.get("t").equals(t)) {
				rows.add(obj("thumbnail", url(b.get("thumbnail")), "title", b.get("title")));
			}
		}
		return list(rows, "没有广告");
	}

	/** Records u's praise of item x of type t (once per user) and replies with the item's count. */
	private Map<String, Object> praise(Map<String, String> p) {
		String t = p.getOrDefault("t", ""), x = p.getOrDefault("x", ""), u = p.getOrDefault("u", "");
		if (t.isEmpty() || x.isEmpty() || u.isEmpty()) {
			return fail("参数不全");
		}
		boolean again = false;
		int count = 0;
		for (Map<String, String> pr : praises) {
			if (pr.get("t").equals(t) && pr.get("x").equals(x)) {
				count++;
				again |= pr.get("u").equals(u);
			}
		}
		if (!again) {
			praises.add(row("t", t, "x", x, "d", p.getOrDefault("d", ""), "we", p.getOrDefault("we", ""), "u", u));
			count++;
		}
		return obj("error", again ? 0 : 1, "msg", again ? "已经赞过了" : "点赞成功", "count", count);
	}

	// ---- helpers ----

	private void message(int from, int to, int typeid, String content, int voicetime, String voicetimes) {
		msgs.add(row("id", "" + (msgs.size() + 1), "from", "" + from, "to", "" + to, "typeid", "" + typeid, "content", content,
				"voicetime", "" + voicetime, "voicetimes", voicetimes, "read", "0", "addtime", now()));
	}

	/** Messages from `from` (0: anyone) to `to` not read yet. */
	private int unread(int from, int to) {
		int n = 0;
		for (Map<String, String> m : msgs) {
			if ((from == 0 || i(m, "from") == from) && i(m, "to") == to && m.get("read").equals("0")) {
				n++;
			}
		}
		return n;
	}

	private static String summary(Map<String, String> m) {
		switch (m.get("typeid")) {
		case "2":
			return "[图片]";
		case "3":
			return "[语音]";
		default:
			return m.get("content");
		}
	}

	/** One page (1-based, 10 rows) of a list, or the toast reply past its end. */
	private static Map<String, Object> page(List<Map<String, Object>> rows, String pagination, String none) {
		int page = Math.max(1, num(pagination, 1)), from = (page - 1) * PAGE;
		if (from >= rows.size()) {
			return fail(page > 1 ? "没有更多了" : none);
		}
		return list(new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE))), none);
	}

	/** A list reply: error 1 with the rows numbered by "list", or the toast reply when empty. */
	private static Map<String, Object> list(List<Map<String, Object>> rows, String none) {
		if (rows.isEmpty()) {
			return fail(none);
		}
		for (int k = 0; k < rows.size(); k++) {
			rows.get(k).put("list", k);
		}
		return obj("error", 1, "msg", "ok", "content", rows);
	}

	private static Map<String, Object> fail(String msg) {
		return obj("error", 0, "msg", msg, "content", new ArrayList<>());
	}

	private static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int k = 0; k < kv.length; k += 2) {
			m.put((String) kv[k], kv[k + 1]);
		}
		return m;
	}

	private static Map<String, String> row(String... kv) {
		Map<String, String> m = new LinkedHashMap<>();
		for (int k = 0; k < kv.length; k += 2) {
			m.put(kv[k], kv[k + 1]);
		}
		return m;
	}

	private static Map<String, String> find(List<Map<String, String>> rows, String key, String value) {
		for (Map<String, String> r : rows) {
			if (r.get(key).equals(value)) {
				return r;
			}
		}
		return null;
	}

	private static List<Map<String, String>> copy(List<Map<String, String>> rows) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> r : rows) {
			out.add(new LinkedHashMap<>(r));
		}
		return out;
	}

	private static int num(String s, int otherwise) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	private static int i(Map<String, String> m, String key) {
		return num(m.get(key), 0);
	}

	private static String key(int a, int b) {
		return Math.min(a, b) + "-" + Math.max(a, b);
	}

	private String url(String name) {
		return base + "/files/" + name;
	}

	private static String now() {
		return LocalDateTime.now().format(TIME);
	}

	private static String json(Object o) {
		StringBuilder b = new StringBuilder();
		json(b, o);
		return b.toString();
	}

	private static void json(StringBuilder b, Object o) {
		if (o instanceof Map<?, ?> map) {
			String sep = "{";
			for (Map.Entry<?, ?> e : map.entrySet()) {
				b.append(sep);
				sep = ",";
				json(b, e.getKey());
				b.append(':');
				json(b, e.getValue());
			}
			b.append(map.isEmpty() ? "{}" : "}");
		} else if (o instanceof List<?> list) {
			String sep = "[";
			for (Object item : list) {
				b.append(sep);
				sep = ",";
				json(b, item);
			}
			b.append(list.isEmpty() ? "[]" : "]");
		} else if (o instanceof Number) {
			b.append(o);
		} else {
			b.append('"');
			for (char c : String.valueOf(o).toCharArray()) {
				if (c == '"' || c == '\\') {
					b.append('\\').append(c);
				} else if (c < 0x20) {
					b.append(String.format("\\u%04x", (int) c));
				} else {
					b.append(c);
				}
			}
			b.append('"');
		}
	}
}
