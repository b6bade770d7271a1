package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The stub server's in-memory data (part of the backend stand-in): filled from the seed file, then
 * changed by the calls. Rows are fastjson objects keyed by their ids; nothing is written to disk.
 */
class Store {

	static final String SEED = "stubs/server/seed.json";
	/** Absolute base the app loads pictures from (reached through the proxy setting). */
	static final String PIC_BASE = "http://app.example:8071/julu/";

	static class Page {
		final String type;
		final byte[] body;

		Page(String type, byte[] body) {
			this.type = type;
			this.body = body;
		}
	}

	final JSONObject seed;
	final Map<String, JSONObject> doctors = new LinkedHashMap<>();
	final Map<String, JSONObject> patients = new LinkedHashMap<>();
	/** doctor userId + "/" + patientuserid → {relationid, state (1 asked, 2 linked), remarks}. */
	final Map<String, JSONObject> links = new LinkedHashMap<>();
	final Map<Long, JSONObject> groups = new LinkedHashMap<>();
	/** "g" + groupid or "p" + doctor + "/" + patient → advice rows {content, date, type}, newest last. */
	final Map<String, List<JSONObject>> advice = new HashMap<>();
	final Map<Long, JSONObject> commons = new LinkedHashMap<>();
	final Map<Long, JSONObject> articles = new LinkedHashMap<>();
	/** userId → favourites {cmsid, msgid, date}, newest last. */
	final Map<String, List<JSONObject>> favourites = new HashMap<>();
	final Map<Long, JSONObject> notices = new LinkedHashMap<>();
	final Map<Long, JSONObject> posts = new LinkedHashMap<>();
	final Map<Long, JSONObject> questions = new LinkedHashMap<>();
	/** Online consults asked of a doctor {onlineaskid, doctor, patient, deadline (epoch ms), onlineaskreply, chargePrice}. */
	final Map<Long, JSONObject> consults = new LinkedHashMap<>();
	/** Paid questions patients put to a doctor {id, doctor, patient, content, createtime, answerType (0 waiting, 1 answered,
	 * 3 refused), watchCount, praiseCount, answerContent, answerContentType (1 voice), audio, recordSeconds, answerTime}. */
	final Map<Long, JSONObject> paidQuestions = new LinkedHashMap<>();
	/** The doctors' online classes by id (see ClassApi). */
	final Map<Long, JSONObject> forums = new LinkedHashMap<>();
	/** Phone → code sent for registration / for a password reset; phones that passed the check. */
	final Map<String, String> registerCodes = new HashMap<>();
	final Map<String, String> resetCodes = new HashMap<>();
	final List<String> verifiedPhones = new ArrayList<>();
	/** Upload file name (last path segment) → bytes. */
	final Map<String, byte[]> uploads = new HashMap<>();
	/** The update file the version check advertises (see load), or null. */
	byte[] update;
	final Map<String, String> pages = new HashMap<>();
	/** Paths of the seeded article, carousel and introduction banner pictures; each is served as the same plain 1x1 PNG. */
	final Set<String> pictures = new HashSet<>();
	private static final byte[] PICTURE = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGM4c/cdAAUQApjPmgb4AAAAAElFTkSuQmCC");
	/** kind + ":" + userId → the user's own records (diary, attacks, self checks, walks, daily sport). */
	final Map<String, List<JSONObject>> records = new HashMap<>();
	/** userId → bank cards the doctor bound {bindcardid, bankname, subbank, banknumber, bankcode, bankcolor, cardStatus}. */
	final Map<String, List<JSONObject>> bankCards = new HashMap<>();
	private long nextId = 10000;

	Store(JSONObject seed) {
		this.seed = seed;
		for (Object o : seed.getJSONArray("doctors")) {
			JSONObject d = (JSONObject) o;
			d.put("pwd", md5(d.getString("password")));
			d.remove("password");
			doctors.put(d.getString("userId"), d);
		}
		for (Object o : seed.getJSONArray("patients"))
			patients.put(((JSONObject) o).getString("patientuserid"), (JSONObject) o);
		for (Object o : seed.getJSONArray("links")) {
			JSONObject l = (JSONObject) o;
			links.put(l.getString("doctor") + "/" + l.getString("patient"), StubServer.obj("relationid", id(),
					"state", l.getIntValue("state"), "remarks", l.getString("remarks")));
		}
		for (Object o : seed.getJSONArray("articles")) {
			JSONObject a = (JSONObject) o;
			articles.put(a.getLong("cmsid"), a);
			pages.put(a.getString("contentUrl"), a.getString("body"));
			pictures.add(a.getString("ImageUrl"));
		}
		for (Object o : seed.getJSONArray("carousel"))
			pictures.add(((JSONObject) o).getString("ImageUrl"));
		for (Object o : seed.getJSONArray("notices")) {
			JSONObject n = (JSONObject) o;
			n.put("noticeid", id());
			notices.put(n.getLong("noticeid"), n);
			n.put("readBy", new JSONArray());
			n.put("deletedBy", new JSONArray());
			pages.put(n.getString("contentUrl"), n.getString("body"));
		}
		for (Object o : seed.getJSONArray("posts")) {
			JSONObject p = (JSONObject) o;
			p.put("reply", new JSONArray());
			p.put("zan", new JSONArray());
			posts.put(p.getLong("id"), p);
		}
		for (Object o : seed.getJSONArray("questions")) {
			JSONObject q = (JSONObject) o;
			q.put("replies", new JSONArray());
			q.put("readBy", new JSONArray());
			questions.put(q.getLong("id"), q);
		}
		JSONArray seededConsults = seed.getJSONArray("consults");
		if (seededConsults != null)
			for (Object o : seededConsults) {
				JSONObject c = (JSONObject) o;
				// The seed gives the seconds left; the deadline counts from the server's start.
				c.put("deadline", System.currentTimeMillis() + c.getLongValue("seconds") * 1000);
				consults.put(c.getLong("onlineaskid"), c);
			}
		JSONArray seededPaid = seed.getJSONArray("paidQuestions");
		if (seededPaid != null)
			for (Object o : seededPaid) paidQuestions.put(((JSONObject) o).getLong("id"), (JSONObject) o);
		pages.putAll(seed.getJSONObject("pages").toJavaObject(Map.class));
	}

	/** Loads the seed from -Dstubserver.seed or stubs/server/seed.json (the start commands run in the project). */
	static Store load() throws IOException {
		String path = System.getProperty("stubserver.seed", SEED);
		Store store = new Store(JSON.parseObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)));
		// The advertised update: the file of the same name beside the seed.
		String name = store.seed.getJSONObject("version").getString("downloadpath");
		Path update = Paths.get(path).resolveSibling(name.substring(name.lastIndexOf('/') + 1));
		if (Files.isRegularFile(update)) store.update = Files.readAllBytes(update);
		return store;
	}

	long id() {
		return nextId++;
	}

	/** A GET: an uploaded file (by its last path segment), the update at its downloadpath, a seeded picture or a seeded page. */
	Page page(String path) {
		String name = path.substring(path.lastIndexOf('/') + 1);
		if (update != null && path.endsWith(seed.getJSONObject("version").getString("downloadpath")))
			return new Page("application/vnd.android.package-archive", update);
		if (path.contains("/upload/") && uploads.containsKey(name))
			return new Page(name.endsWith(".png") ? "image/png" : "image/jpeg", uploads.get(name));
		if (pictures.contains(path))
			return new Page("image/png", PICTURE);
		String html = pages.get(path);
		return html == null ? null : new Page("text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
	}

	/** Keeps an upload and returns its server name, "upload/<n>.<ext>". */
	String saveUpload(byte[] bytes, String originalName) {
		String ext = originalName != null && originalName.contains(".") ? originalName.substring(originalName.lastIndexOf('.')) : ".jpg";
		String name = id() + ext;
		uploads.put(name, bytes);
		return "upload/" + name;
	}

	/** Name or uploaded file's last segment back to the stored "upload/..." name; null if no such upload. */
	String uploadName(String s) {
		String name = s.substring(s.lastIndexOf('/') + 1);
		return uploads.containsKey(name) ? "upload/" + name : null;
	}

	List<JSONObject> records(String kind, String uid) {
		return records.computeIfAbsent(kind + ":" + uid, k -> new ArrayList<>());
	}

	JSONObject link(String doctor, String patient) {
		return links.get(doctor + "/" + patient);
	}

	/** Author fields of a doctor or patient as list items carry them. */
	JSONObject person(String usercode) {
		JSONObject d = doctors.get(usercode);
		if (d != null)
			return StubServer.obj("username", displayName(d), "pImageUrl", d.getString("pimageurl"), "sex",
					d.getString("sex"), "type", "医生");
		JSONObject p = patients.get(usercode);
		if (p != null)
			return StubServer.obj("username", p.getString("patientname"), "pImageUrl", p.getString("patientfaceimageurl"),
					"sex", p.getString("sex"), "type", "患者");
		return StubServer.obj("username", "", "pImageUrl", "", "sex", "", "type", "患者");
	}

	static String displayName(JSONObject doctor) {
		String n = doctor.getString("realname");
		return n == null || n.isEmpty() ? doctor.getString("userName") : n;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String today() {
		return now().substring(0, 10);
	}

	static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, d));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
