package com.obrevio.hmapp.stub.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** The stand-in server's rules that the app's jobs rest on, driven through the app's wire formats. */
public class StubServerTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 asks for any free port, which is why post and Ws read the address back through
        // server.url().
        server = StubServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void registeredAccountLogsInWithItsPasswordOnly() throws Exception {
        String phone = "13800000001";
        // image captcha, then the text-message code it sends
        JsonObject captcha = sealed("/HMApi/PictureCode/ImgCode", obj("Version", "1.0"));
        // The captcha answer is the comma-joined DES values of the images whose DES equals the
        // group's Name; picked starts empty, so the first value gets no leading comma.
        StringBuilder picked = new StringBuilder();
        for (JsonElement img : captcha.getAsJsonArray("Imglist")) {
            String des = img.getAsJsonObject().get("DES").getAsString();
            if (des.equals(captcha.get("Name").getAsString())) picked.append(picked.length() > 0 ? "," : "").append(des);
        }
        JsonObject sent = sealed("/HMApi/PictureCode/VerificationCode", obj("GroupID", captcha.get("ID").getAsString(),
                "GroupName", captcha.get("Name").getAsString(), "ImgIds", picked.toString(), "MobilePhone", phone, "SendType", "1"));
        assertEquals("0", sent.get("code").getAsString());
        // The code is read straight from the backend, in place of the text message a user would
        // read.
        String code = server.backend().smsCode(phone);
        assertNotNull(code);
        assertEquals("0", sealed("/HMApi/MessageCode/Judge", obj("MobilePhone", phone, "SendCode", code, "SendType", "1")).get("code").getAsString());

        JsonObject registered = sealed("/HMApi/Account/NewRegister", obj("MobilePhone", phone, "Name", "老王", "Password", "c2VjcmV0",
                "MemberTypeCode", "Farmer", "SendCode", code));
        assertEquals("0", registered.get("code").getAsString());
        // A second registration for the same phone gets 40102 even with a different password, so
        // the phone identifies the account.
        assertEquals("40102", sealed("/HMApi/Account/NewRegister", obj("MobilePhone", phone, "Password", "x", "SendCode", code))
                .get("code").getAsString());

        JsonObject login = sealed("/HMApi/Account/NewLogin", obj("IP", "", "MobilePhone", phone, "PassWord", "c2VjcmV0"));
        assertEquals("0", login.get("code").getAsString());
        assertEquals(phone, login.getAsJsonObject("Member").get("MobilePhone").getAsString());
        JsonArray roles = login.getAsJsonArray("MemberType");
        assertEquals(1, roles.size());
        // Selecting a role needs the MemberID from the login's role list and the Access_Token from
        // its Member object, so it can only follow a successful login.
        JsonObject role = sealed("/HMAPI/Account/NewSelectedRole", obj("MemberID", roles.get(0).getAsJsonObject().get("MemberID").getAsString(),
                "Access_Token", login.getAsJsonObject("Member").get("Access_Token").getAsString(), "MemberTypeCode", "Farmer", "RegistrationID", ""));
        assertEquals("0", role.get("code").getAsString());
        assertEquals("老王", role.get("Name").getAsString());

        // A wrong password for a known phone gives 40101; the right password for an unregistered
        // phone gives 40107.
        assertEquals("40101", sealed("/HMApi/Account/NewLogin", obj("MobilePhone", phone, "PassWord", "d3Jvbmc=")).get("code").getAsString());
        assertEquals("40107", sealed("/HMApi/Account/NewLogin", obj("MobilePhone", "13800000002", "PassWord", "c2VjcmV0")).get("code").getAsString());
    }

    @Test
    public void storeListsWhatWasAddedPageByPageAndForgetsWhatWasDeleted() throws Exception {
        for (int i = 1; i <= 3; i++) {
            assertEquals("0", sealed("/HMApi/NoteApi/AddNote", obj("MemberID", "7", "Contents", "post " + i)).get("code").getAsString());
        }
        JsonObject page1 = sealed("/HMApi/NoteApi/GetNoteList", obj("MemberID", "7", "PageIndex", "1", "PageSize", "2"));
        // Total counts all three notes while a page of size 2 holds two; the list is newest first,
        // so page 1 holds posts 3 and 2 and page 2 starts with post 1.
        assertEquals(3, page1.get("Total").getAsInt());
        JsonArray rows = page1.getAsJsonArray("result");
        assertEquals(2, rows.size());
        assertEquals("post 3", rows.get(0).getAsJsonObject().get("Contents").getAsString());
        JsonArray page2 = sealed("/HMApi/NoteApi/GetNoteList", obj("MemberID", "7", "PageIndex", "2", "PageSize", "2")).getAsJsonArray("result");
        assertEquals("post 1", page2.get(0).getAsJsonObject().get("Contents").getAsString());

        String id = rows.get(0).getAsJsonObject().get("ID").getAsString();
        assertEquals("0", sealed("/HMApi/NoteApi/DeleteNote", obj("ID", id)).get("code").getAsString());
        // With no PageIndex or PageSize, both remaining notes come back together.
        JsonArray left = sealed("/HMApi/NoteApi/GetNoteList", obj("MemberID", "7")).getAsJsonArray("result");
        assertEquals(2, left.size());
        assertTrue(!left.toString().contains("post 3"));
        // Deleting an ID that is already gone answers -1.
        assertEquals("-1", sealed("/HMApi/NoteApi/DeleteNote", obj("ID", id)).get("code").getAsString());
    }

    @Test
    public void inventoryLoginTakesOnlyCorrectlySignedPostsAndItsTokenSignsTheNext() throws Exception {
        // addAccount puts the dealer straight into the backend, skipping the captcha and
        // text-message steps.
        server.backend().addAccount("13800000004", "cGFzcw==", "农资店", "Dealer");
        Map<String, String> login = new LinkedHashMap<String, String>();
        login.put("LoginName", "13800000004");
        login.put("PassWord", "cGFzcw==");
        login.put("NonceStr", "0123456789abcdef0123456789abcdef");
        // A Sign of "0" must be refused with -1 before the correctly signed retry is tried.
        login.put("Sign", "0");
        assertEquals("-1", json(post("/api/v2/Account/Login", login)).get("code").getAsString());
        // The login is signed with the fixed default token; the LoginToken it returns then signs
        // the permission request, so the two calls must run in this order.
        login.put("Sign", Envelope.jxcSign(login, "jenotjxc"));
        JsonObject result = json(post("/api/v2/Account/Login", login)).getAsJsonObject("result");
        String token = result.get("LoginToken").getAsString();

        Map<String, String> tiles = new LinkedHashMap<String, String>();
        tiles.put("deviceInfo", "");
        tiles.put("LoginToken", token);
        tiles.put("MemberID", result.getAsJsonObject("MemberList").get("MemberID").getAsString());
        tiles.put("Sign", Envelope.jxcSign(tiles, token));
        JsonObject permissions = json(post("/api/v2/Account/GetAccountPermissionForPhone", tiles));
        assertEquals("0", permissions.get("code").getAsString());
        // The first permission entry's PhoneCode is the one checked.
        assertEquals("wholesaleSales", permissions.getAsJsonObject("result").getAsJsonArray("data").get(0).getAsJsonObject().get("PhoneCode").getAsString());
    }

    private static JsonObject json(String text) {
        return new JsonParser().parse(text).getAsJsonObject();
    }

    @Test
    public void signOnElsewhereKicksTheFirstDevice() throws Exception {
        // Both clients connect before either registers, and each first receives a message of type
        // 0.
        Ws a = new Ws(), b = new Ws();
        assertEquals("0", type(a.read()));
        // A type 1 message registers a phone and device ID; the plain "a" after it is echoed back
        // unchanged.
        a.send("{\"content\":\"\",\"type\":\"1\",\"mobilephone\":\"13800000003\",\"mobilephoneID\":\"device-a\"}");
        a.send("a");
        assertEquals("a", a.read());
        assertEquals("0", type(b.read()));
        b.send("{\"content\":\"\",\"type\":\"1\",\"mobilephone\":\"13800000003\",\"mobilephoneID\":\"device-b\"}");
        // When b registers the same phone from another device ID, a receives a type 2 message, and
        // b's own echo still works afterwards.
        assertEquals("2", type(a.read()));
        b.send("a");
        assertEquals("a", b.read());
        a.socket.close();
        b.socket.close();
    }

    /** A websocket client as the app's (masked text frames) to /SSO. */
    private class Ws {
        final java.net.Socket socket;
        final InputStream in;

        Ws() throws Exception {
            URL url = new URL(server.url());
            socket = new java.net.Socket(url.getHost(), url.getPort());
            // The five-second read timeout makes a missing message fail the test instead of
            // hanging it.
            socket.setSoTimeout(5000);
            socket.getOutputStream().write(("GET /SSO HTTP/1.1\r\nHost: x\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Key: dGhlIHNhbXBsZSBub25jZQ==\r\nSec-WebSocket-Version: 13\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            in = socket.getInputStream();
            StringBuilder head = new StringBuilder();
            while (!head.toString().endsWith("\r\n\r\n")) head.append((char) in.read());
            // This is the accept value the websocket handshake derives from the key sent above;
            // finding it shows the upgrade completed.
            assertTrue(head.toString().contains("s3pPLMBiTxaQ9kYGzzhZRbK+xOo="));
        }

        void send(String text) throws Exception {
            byte[] data = text.getBytes(StandardCharsets.UTF_8), mask = {1, 2, 3, 4};
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            // 0x81 marks a final text frame; the mask bit 0x80 shares a byte with the length, so
            // only payloads of up to 125 bytes fit, and each data byte is XORed with the four mask
            // bytes in turn.
            frame.write(0x81);
            frame.write(0x80 | data.length);
            frame.write(mask);
            for (int i = 0; i < data.length; i++) frame.write(data[i] ^ mask[i % 4]);
            socket.getOutputStream().write(frame.toByteArray());
        }

        String read() throws Exception {
            // The first byte (the frame type) is skipped and the second is taken as the length, so
            // only unmasked frames of up to 125 bytes are read correctly.
            in.read();
            int len = in.read();
            byte[] data = new byte[len];
            // read may return fewer bytes than asked, so the loop repeats until len bytes are in.
            for (int off = 0; off < len; ) off += in.read(data, off, len - off);
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    private static String type(String message) {
        return new JsonParser().parse(message).getAsJsonObject().get("type").getAsString();
    }

    /** Posts the params the way the app does (A = DES(JSON{A: ts, N: params}) + key letters) and opens the answer. */
    private JsonObject sealed(String path, JsonObject params) throws Exception {
        // The same key seals the request and opens the answer.
        String key = "38217465";
        JsonObject env = new JsonObject();
        // A carries the current time in seconds and N the parameters.
        env.addProperty("A", String.valueOf(System.currentTimeMillis() / 1000));
        env.add("N", params);
        Map<String, String> form = new LinkedHashMap<String, String>();
        form.put("A", Envelope.seal(key, env.toString()));
        return new JsonParser().parse(Envelope.decrypt(key, post(path, form))).getAsJsonObject();
    }

    private String post(String path, Map<String, String> form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            // Values are URL-encoded as UTF-8 to match the declared charset.
            body.append(body.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The failure codes checked above all arrive in bodies of 200 responses; only the body's
        // code tells success from failure.
        assertEquals(200, c.getResponseCode());
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            for (int b; (b = in.read()) >= 0; ) buf.write(b);
        }
        return buf.toString("UTF-8");
    }

    private static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        // A trailing key without a value is dropped, since the loop needs both i and i + 1 inside
        // the array.
        for (int i = 0; i + 1 < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }
}
