/*
 * Tests that post URL-encoded forms to StubServer over real HTTP. BeforeClass starts the server
 * once, and its port becomes an HTTP proxy, so requests to the app's absolute URLs reach it. The
 * tests cover: registration gated by an SMS code (read from the server's printed output), login
 * with an md5 password, code 2 for unknown users, list paging, and who may join a doctor's group.
 * All tests share one running server and its data, so they create uniquely named records instead
 * of relying on a reset.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;

/** Posts real forms to the running stub server, as the app does: absolute URLs through a proxy. */
public class StubServerTest {

	/**
	 * One proxy for the whole class, pointing at the server started in startServer; post needs it
	 * set first.
	 */
	private static Proxy proxy;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 is passed in and the port StubServer.start returns is used for the proxy.
		proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", StubServer.start(0)));
	}

	/**
	 * kv alternates keys and values, e.g. ("phone", "137") becomes phone=137; only the values are
	 * URL-encoded as UTF-8, and an odd count throws on kv[i + 1].
	 */
	private static JSONObject post(String path, String... kv) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2)
			body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		// Through an HTTP proxy the request carries the absolute URL, so app.example is handled by
		// the stub server at 127.0.0.1.
		HttpURLConnection c = (HttpURLConnection) new URL("http://app.example:8071/julu" + path).openConnection(proxy);
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream os = c.getOutputStream()) {
			os.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		// A non-200 status fails here, before the body is parsed as JSON.
		assertEquals(200, c.getResponseCode());
		try (InputStream in = c.getInputStream()) {
			return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/** Asks for a registration code and reads it from what the server prints instead of sending an SMS. */
	private static String smsCode(String phone) throws Exception {
		// System.out is swapped only around the request, and finally restores it even when the
		// assertion fails.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			assertEquals(0, post("/clientapi/doctor/register/verifycode.page", "phone", phone).getIntValue("code"));
		} finally {
			System.setOut(out);
		}
		// The code is the six digits after "<phone>: verification code"; if no such line was
		// printed, group(1) throws and the test fails.
		Matcher m = Pattern.compile(phone + ": verification code (\\d{6})").matcher(printed.toString("UTF-8"));
		m.find();
		return m.group(1);
	}

	@Test
	public void registerNeedsTheIssuedCodeThenLoginChecksThePassword() throws Exception {
		String phone = "13700000011";
		// Saving before the phone has been verified is refused with code 1.
		assertEquals(1, post("/clientapi/doctor/register/save.page", "realname", "孙杰", "phone", phone,
				"password", "secret1").getIntValue("code"));
		String code = smsCode(phone);
		// This guarantees a code that differs from the issued one.
		String wrong = code.equals("000000") ? "111111" : "000000";
		assertEquals(1, post("/clientapi/doctor/register/vilaverifyCode.page", "phone", phone, "verifyCode", wrong)
				.getIntValue("code"));
		assertEquals(0, post("/clientapi/doctor/register/vilaverifyCode.page", "phone", phone, "verifyCode", code)
				.getIntValue("code"));
		JSONObject reg = post("/clientapi/doctor/register/save.page", "realname", "孙杰", "phone", phone, "password", "secret1");
		assertEquals(0, reg.getIntValue("code"));

		// The password is sent as Store.md5 of the plain text, and the wrong one gives code 1.
		assertEquals(1, post("/clientapi/doctor/login.page", "userName", phone, "password", Store.md5("secret2"))
				.getIntValue("code"));
		JSONObject login = post("/clientapi/doctor/login.page", "userName", phone, "password", Store.md5("secret1"));
		assertEquals(0, login.getIntValue("code"));
		// Login returns the same userId that registration created, and a fresh account has no full
		// profile yet.
		assertEquals(reg.getJSONObject("data").getString("userId"), login.getJSONObject("data").getString("userId"));
		assertEquals(false, login.getJSONObject("data").getBooleanValue("hasfullinfo"));
	}

	@Test
	public void unknownUserIdGivesCode2() throws Exception {
		// Both endpoints answer code 2 for an unknown userId.
		assertEquals(2, post("/clientapi/doctor/mywork.page", "userId", "nobody").getIntValue("code"));
		assertEquals(2, post("/clientapi/doctor/home/wenzhang.page", "userId", "nobody", "start", "0", "length", "10")
				.getIntValue("code"));
	}

	@Test
	public void listsArePagedByStartAndLimit() throws Exception {
		// With start 2 and length 1, the single item carries cmsid 2, and count reports the total
		// of 12 rather than the page size.
		JSONObject data = post("/clientapi/doctor/home/wenzhang.page", "start", "2", "length", "1").getJSONObject("data");
		assertEquals(12, data.getIntValue("count"));
		assertEquals(1, data.getJSONArray("list").size());
		assertEquals(2, data.getJSONArray("list").getJSONObject(0).getLongValue("cmsid"));
		// This endpoint takes limit instead of length; skipping one entry leaves a single one for
		// doctor 1001.
		data = post("/clientapi/wendadoctor/info/list.page", "userId", "1001", "start", "1", "limit", "10", "isall", "1")
				.getJSONObject("data");
		assertEquals(1, data.getJSONArray("list").size());
	}

	@Test
	public void groupMembersMustBeLinkedPatients() throws Exception {
		// nanoTime keeps the group name unique, because other runs of this test use the same
		// server.
		JSONObject group = post("/clientapi/group/doctor/createGroup.page", "userId", "1001", "groupid", "0",
				"groupname", "复诊组" + System.nanoTime(), "Tagid", "0");
		String gid = group.getJSONObject("data").getString("groupid");
		// 2003 has only been asked (state 1), 2004 belongs to another doctor.
		assertEquals(1, post("/clientapi/group/doctor/addGroupUser.page", "userId", "1001", "groupid", gid,
				"manyuserid", "2003,2004").getIntValue("code"));
		// 2001 is a patient linked to doctor 1001, so it is accepted.
		assertEquals(0, post("/clientapi/group/doctor/addGroupUser.page", "userId", "1001", "groupid", gid,
				"manyuserid", "2001").getIntValue("code"));
		JSONObject members = post("/clientapi/group/doctor/getGroupPatient.page", "userId", "1001", "groupid", gid,
				"start", "0", "length", "13").getJSONObject("data");
		// counts is 1, so neither 2003 nor 2004 from the refused request was added.
		assertEquals(1, members.getIntValue("counts"));
		assertEquals("2001", members.getJSONArray("list").getJSONObject(0).getString("patientuserid"));
		// Another doctor asking for this group's members is refused with code 1.
		assertEquals(1, post("/clientapi/group/doctor/getGroupPatient.page", "userId", "1002", "groupid", gid)
				.getIntValue("code"));
	}
}
