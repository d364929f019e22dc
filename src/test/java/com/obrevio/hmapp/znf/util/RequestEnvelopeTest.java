/*
 * Checks the "A=" request envelope end to end. ParamSigner's single value is opened with the
 * Envelope reader, and its timestamp and MToken are checked against SignUtil.signRequest. A reply
 * encrypted with the request's key must decrypt with the signer's AesCipher. The envelope is then
 * carried through HttpUtil2.buildUrl and buildParams, and ServerAddress.rewrite must swap scheme,
 * host and port only when the "hmapp.server" system property is set. The last test starts a
 * StubServer and sends real Volley and xUtils requests, pumping Robolectric's main looper until
 * the replies are delivered.
 */
package com.obrevio.hmapp.znf.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.obrevio.hmapp.sdklibrary.http.ServerAddress;
import com.obrevio.hmapp.stub.server.Envelope;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.stub.server.StubServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.xutils.common.Callback;
import org.xutils.x;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The "A=" request envelope the main app sends (ParamSigner / AesCipher / SignUtil) and the signed GET that carries
 * it in the query (HttpUtil2.buildUrl), checked against the stand-in server's reading of the same format.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestEnvelopeTest {

    @After
    public void clearServer() {
        // The property is JVM-wide; left set, it would redirect every later test's URLs to a
        // server that is no longer running.
        System.clearProperty("hmapp.server");
    }

    private static Map<String, Object> params() {
        // Insertion order matters: the expected MToken below joins the values in exactly this
        // order.
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("MemberID", "1024");
        params.put("Handphone", "13800138000");
        // Non-ASCII text, a space, '+', '/' and '=' all change under URL or form encoding, so this
        // value shows whether the envelope round-trips them intact.
        params.put("Remark", "智农丰 a+b/c=d");
        return params;
    }

    @Test
    public void theEnvelopeOpensToTheParamsWithTheirTokenAndTheReplyOpensWithTheSameCipher() throws Exception {
        ParamSigner signer = new ParamSigner(params());
        Map<String, String> signed = signer.sign(params());
        // Signing replaces all the parameters with one entry, "A".
        assertEquals(1, signed.size());
        String a = signed.get("A");

        // The key travels as its digits spelled A..J after the ciphertext; the server reads it from there.
        String key = Envelope.keyOf(a);
        // The key has 8 characters, and the last 8 characters of A are those digits mapped to
        // letters.
        assertEquals(8, key.length());
        assertEquals(SignUtil.digitsToLetters(key), a.substring(a.length() - 8));

        JSONObject envelope = new JSONObject(Envelope.open(a));
        String timestamp = envelope.getString("A");
        // A 10-digit value is a Unix time in seconds.
        assertTrue("A is a 10-digit unix time: " + timestamp, timestamp.matches("\\d{10}"));
        JSONObject n = envelope.getJSONObject("N");
        assertEquals("1024", n.getString("MemberID"));
        assertEquals("13800138000", n.getString("Handphone"));
        assertEquals("智农丰 a+b/c=d", n.getString("Remark"));
        // The token input is the values concatenated without separators: "1024" + "13800138000" +
        // "智农丰 a+b/c=d", signed together with the envelope's own timestamp.
        assertEquals(SignUtil.signRequest("102413800138000智农丰 a+b/c=d", timestamp), n.getString("MToken"));

        // The reply is encrypted with the request's key and read back with the signer's own cipher.
        String reply = "{\"code\":\"0\",\"msg\":\"成功\",\"result\":\"ok\"}";
        // Both the signer's cipher and a fresh AesCipher built from the key read the reply, so
        // decryption depends only on the 8-character key.
        assertEquals(reply, signer.getCipher().decrypt(Envelope.encrypt(key, reply)));
        assertEquals(reply, new AesCipher(key).decrypt(Envelope.encrypt(key, reply)));
    }

    @Test
    public void theMemberTokenDependsOnTheTimestampAndTheData() {
        String token = SignUtil.signRequest("1024Farmer", "1545123456");
        // The token is 32 characters and deterministic. A change of one second in the timestamp,
        // or one digit in the data, gives a different token.
        assertEquals(32, token.length());
        assertEquals(token, SignUtil.signRequest("1024Farmer", "1545123456"));
        assertNotEquals(token, SignUtil.signRequest("1024Farmer", "1545123457"));
        assertNotEquals(token, SignUtil.signRequest("1025Farmer", "1545123456"));
    }

    @Test
    public void aSignedGetCarriesTheWholeEnvelopeInItsQueryAndGoesToTheConfiguredServer() throws Exception {
        // Base64's '+' must survive the query string: take an envelope whose ciphertext has one.
        ParamSigner signer = new ParamSigner(params());
        Map<String, String> signed = signer.sign(params());
        // Each retry builds a new signer, and its envelope differs. After 200 tries without a '+',
        // the loop stops and the next assertion fails.
        for (int i = 0; i < 200 && !signed.get("A").contains("+"); i++) {
            signer = new ParamSigner(params());
            signed = signer.sign(params());
        }
        assertTrue(signed.get("A").contains("+"));
        String url = HttpUtil2.buildUrl("https://api.farmservice.example:6006/HMApi/MemberUserManage/CheckSendMessageInfo", signed);

        Uri uri = Uri.parse(url);
        // getQueryParameter decodes the query, so equality proves the '+' was percent-encoded
        // rather than read back as a space.
        assertEquals(signed.get("A"), uri.getQueryParameter("A"));
        assertEquals("/HMApi/MemberUserManage/CheckSendMessageInfo", uri.getPath());
        assertEquals("1024", new JSONObject(Envelope.open(uri.getQueryParameter("A"))).getJSONObject("N").getString("MemberID"));

        // The same URL built from the single encoded value (ParamSigner.buildParams) is identical.
        assertEquals(Uri.parse(HttpUtil2.buildUrl("https://api.farmservice.example:6006/HMApi/MemberUserManage/CheckSendMessageInfo",
                signed.get("A"))).getQueryParameter("A"), signed.get("A"));

        // Unset, the URL goes out as written; set, scheme, host and port are the stand-in's.
        assertEquals(url, ServerAddress.rewrite(url));
        System.setProperty("hmapp.server", "http://127.0.0.1:8080");
        String sent = ServerAddress.rewrite(url);
        // Only scheme, host and port are replaced; the path and the A query follow unchanged.
        assertTrue(sent, sent.startsWith("http://127.0.0.1:8080/HMApi/MemberUserManage/CheckSendMessageInfo?A="));
        // Rewriting must not re-encode or drop the envelope.
        assertEquals(signed.get("A"), Uri.parse(sent).getQueryParameter("A"));
    }

    @Test
    public void aSignedPostSendsTheEnvelopeAsItsOnlyFormFieldToTheConfiguredServer() throws Exception {
        System.setProperty("hmapp.server", "http://127.0.0.1:8080");
        ParamSigner signer = new ParamSigner(params());
        RequestParams request = HttpUtil2.buildParams("https://gateway.example:6006/HMApi/MemberUserManage/VerifyBindEquipmentInfo",
                signer.sign(params()));
        // buildParams applies the server rewrite itself, so the request already targets the
        // configured address and keeps the original path.
        assertEquals("http://127.0.0.1:8080/HMApi/MemberUserManage/VerifyBindEquipmentInfo", request.getUri());
        request.setMethod(HttpMethod.POST); // as x.http().post does before it writes the body
        // Once the method is POST, the envelope is the only body field.
        assertEquals(1, request.getBodyParams().size());
        String a = request.getBodyParams().get(0).value.toString();
        assertEquals("13800138000", new JSONObject(Envelope.open(a)).getJSONObject("N").getString("Handphone"));
    }

    /** Idles the main looper (where Volley and xUtils deliver) until the reply has come. */
    private static String await(AtomicReference<String> reply) throws InterruptedException {
        // The wait gives up after 20 seconds and then returns null, which makes the caller's
        // parsing fail.
        long end = System.currentTimeMillis() + 20000;
        while (reply.get() == null && System.currentTimeMillis() < end) {
            // Replies are delivered as main-thread callbacks, which run only when the looper is
            // idled; the sleep gives the network threads time to answer.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        return reply.get();
    }

    @Test
    public void aSignedPostAndASignedGetReachTheStandInAndTheirRepliesOpenWithTheSignersCipher() throws Exception {
        // Port 0 lets the system pick a free port; url() then gives the address to put in the
        // property.
        StubServer server = StubServer.start(0);
        try {
            // From here on, all three requests go to the stub, whatever host their URLs name.
            System.setProperty("hmapp.server", server.url());

            // Volley form POST of the single field A (HttpUtil.post), as the app posts a new record (the generic store keeps it).
            Map<String, Object> post = new LinkedHashMap<String, Object>();
            post.put("MemberID", "77");
            post.put("Contents", "今天浇水 a+b");
            final ParamSigner postSigner = new ParamSigner(post);
            final AtomicReference<String> posted = new AtomicReference<String>();
            HttpUtil.post(RuntimeEnvironment.getApplication(), "https://circle.example:6009/NYCircleAPI/NoteApi/AddNote",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            posted.set(response);
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            posted.set("error " + error);
                        }
                    }, postSigner.sign(post));
            String postReply = await(posted);
            // The POST reply is ciphertext under the post signer's key; a code of "0" means the
            // stub accepted the note.
            assertEquals("0", new JSONObject(postSigner.getCipher().decrypt(postReply)).getString("code"));

            // xUtils GET with the envelope in the query (HttpUtil2.buildUrl + get), as the app's signed GETs.
            Map<String, Object> query = new LinkedHashMap<String, Object>();
            query.put("MemberID", "77");
            final ParamSigner getSigner = new ParamSigner(query);
            final AtomicReference<String> got = new AtomicReference<String>();
            // The GET is not awaited yet: it runs alongside the plain post below, and its reply is
            // read only after that one arrives.
            HttpUtil2.get(HttpUtil2.buildUrl("https://circle.example:6009/NYCircleAPI/NoteApi/GetNoteList", getSigner.sign(query)),
                    new Callback.CommonCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            got.set((String) result);
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            got.set("error " + ex);
                        }

                        @Override
                        public void onCancelled(CancelledException cex) {
                        }

                        @Override
                        public void onFinished() {
                        }
                    });
            // A plain form post whose listener is declared for JSONObject gets the parsed reply.
            Map<String, String> plain = new LinkedHashMap<String, String>();
            plain.put("MemberID", "77");
            plain.put("Speciality", "水稻");
            final AtomicReference<String> plainReply = new AtomicReference<String>();
            // This map is unsigned and holds Strings; the listener's JSONObject type decides that
            // the reply is delivered parsed.
            HttpUtil.post(RuntimeEnvironment.getApplication(), "https://api.service.example:6006/HMApi/MemberApi/UpdateSpeciality",
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            plainReply.set("json " + response.optString("code"));
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            plainReply.set("error " + error);
                        }
                    }, plain);
            String delivered = await(plainReply);
            // Any integer code, including a negative one, passes: only that a parsed JSONObject
            // was delivered is checked.
            assertTrue(delivered, delivered.matches("json -?\\d+"));

            // await(got) may return a reply that arrived earlier; it only idles the looper while
            // nothing has come.
            JSONObject list = new JSONObject(getSigner.getCipher().decrypt(await(got)));
            assertEquals("0", list.getString("code"));
            JSONArray dynamics = list.getJSONArray("result");
            // Exactly one note comes back, the one posted above, so the signed POST and the signed
            // GET reach the same store.
            assertEquals(1, dynamics.length());
            assertEquals("今天浇水 a+b", dynamics.getJSONObject(0).getString("Contents"));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop();
        }
    }
}
