package com.obrevio.hmapp.stub.server;

/*
 * Stand-in for the app's servers (part of the stand-in server, see StubServer): what they keep and
 * how each path answers. Accounts, image captcha, text-message codes, roles, device binding, the
 * single-sign-on kick, the inventory module's login and tiles, uploaded files, and a generic store
 * for every other path: .../AddX, .../GetXList, .../GetX, .../UpdateX, .../DeleteX keep records per
 * collection and list them back. Every answer is built from what is held; nothing is canned.
 * Messages sent by text are not sent: they wait in an outbox (smsCode(phone), GET /stub/sms?phone=).
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class Backend {

    /** Fields of a member that login, role choice and registration hand back (the callers read each with getString). */
    private static final String[] PROFILE = {"ID", "AppID", "Access_Token", "ExpireTime", "MobilePhone", "Name", "RealName",
            "IDNumber", "ReferrerID", "Autograph", "MemberID", "MemberTypeCode", "IsStartUsing", "Portrait", "ThumbnailPortrait",
            "Level", "Type", "ShowLabel", "DealerID", "DealerName", "FarmerID", "ExpertID", "UserID", "UserCode", "Salespassword",
            "Description", "ProvinceID", "Province", "CityID", "City", "CountyID", "County", "Address", "GPSX", "GPSY",
            "BusinessVol", "DealerDesc", "CompanyScale", "BusinessBound", "BusinessAddress", "CertificateOne", "CertPicPathOne",
            "CertificateTwo", "CertPicPathTwo", "CertificateThree", "CertPicPathThree", "IDNumberPictureFront", "IDNumberPictureVerso"};
    private static final Map<String, String> ROLE_NAMES = new HashMap<String, String>();
    /** Inventory tiles (PhoneCode, PhoneMenuName) that the owner of a shop (a Dealer) holds. */
    private static final String[][] TILES = {{"wholesaleSales", "批发销售"}, {"retailSales", "零售销售"}, {"incomingList", "扫码入库"},
            {"outboundList", "扫码出库"}, {"Carpin", "车销"}, {"commodityManagement", "商品管理"}, {"customerManagement", "客户管理"},
            {"inventoryManagement", "库存管理"}, {"reports", "报表"}, {"inventory_check", "库存盘点"}, {"stock_transfer", "库存调拨"},
            {"statistics_receipt", "收款统计"}, {"payment_receipt", "付款统计"}, {"sales_return", "销售退货"}, {"retail_return", "零售退货"},
            {"purchase_stock", "采购入库"}, {"supplier_management", "供应商管理"}, {"warehouse_management", "仓库管理"},
            {"product_category", "商品分类"}, {"basic_type", "基础类型"}, {"purchase_returns", "采购退货"}};
    /** The inventory module signs its login with this key (jxc UserManage.DEFAULT_LOGIN_TOKEN) until it holds a token. */
    private static final String JXC_LOGIN_KEY = "jenotjxc";
    /** Request fields that are transport or session bookkeeping, never part of a stored record or a filter. */
    private static final Set<String> BOOKKEEPING = new HashSet<String>(Arrays.asList("mtoken", "access_token", "appid", "sign",
            "noncestr", "logintoken", "deviceinfo", "clienttype", "versionno", "patchlist", "clientip", "version", "pageindex",
            "pagesize", "keywords", "keyword", "condition", "tops", "ip", "registrationid"));
    /** Lists a caller reads under its own key instead of "result" ("" = the bare array is the whole answer). */
    private static final Map<String, String> LIST_KEYS = new HashMap<String, String>();
    /** Single records a caller reads under its own key instead of "result" ("" = its fields at the top level). */
    private static final Map<String, String> RECORD_KEYS = new HashMap<String, String>();
    /** Paths that keep what they are sent although their names say nothing of it. */
    private static final Set<String> ADD_PATHS = new HashSet<String>(Arrays.asList("opinionandfeedback/cropsoptionfirstpart",
            "finishfields/twofieldsactivityparticipationadd", "showparticipationapi/activityparticipationadd", "functionlogapi/functionlogadd"));
    /** Paths whose callers read the new record's ID from "msg" (a campaign entry's share page is built from it). */
    private static final Set<String> ID_IN_MSG = new HashSet<String>(Arrays.asList("activityparticipation/activityparticipationadd",
            "finishfields/twofieldsactivityparticipationadd", "showparticipationapi/activityparticipationadd"));
    private static final String[] CAPTCHA_WORDS = {"苹果", "玉米", "小麦", "水稻", "棉花", "大豆"};

    static {
        ROLE_NAMES.put("Farmer", "农户");
        ROLE_NAMES.put("Dealer", "经销商");
        ROLE_NAMES.put("Expert", "专家");
        ROLE_NAMES.put("User", "员工");
        ROLE_NAMES.put("Retailer", "零售商");
        LIST_KEYS.put("myinfo/carousel", "ImageList");
        LIST_KEYS.put("salebook/getscancoderule", "olist");
        LIST_KEYS.put("farminginfomation/farminginfomationlist", "");
        LIST_KEYS.put("finishfields/getfinishfields", "ListFinishFields");
        RECORD_KEYS.put("cropapi/cropsoptionfirstpart", "");
        RECORD_KEYS.put("cropapi/getbasicdata", "BasicData");
        RECORD_KEYS.put("cropapi/getcropscheckcasesbyid", "");
    }

    private final String base;
    private final AtomicLong ids = new AtomicLong(1000);
    private final SecureRandom random = new SecureRandom();
    private final Map<String, JsonObject> accounts = new LinkedHashMap<String, JsonObject>();
    private final Map<String, String> tokens = new HashMap<String, String>();
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<String, List<JsonObject>>();
    private final Map<String, String> outbox = new HashMap<String, String>();
    private final Map<String, String> marks = new HashMap<String, String>();
    private final Set<String> verified = new HashSet<String>();
    private final Map<String, JsonObject> captchas = new HashMap<String, JsonObject>();
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private final List<StubServer.WsSession> sockets = new CopyOnWriteArrayList<StubServer.WsSession>();

    Backend(String base) {
        this.base = base;
    }

    // ---- what tests and the start command put in and read back ----

    /** Holds an account; password as the app sends it (the login screen's cipher text). Roles e.g. "Farmer". */
    public synchronized JsonObject addAccount(String phone, String password, String name, String... roles) {
        JsonObject a = new JsonObject();
        for (String k : PROFILE) a.addProperty(k, "");
        String id = next();
        a.addProperty("ID", id);
        a.addProperty("AppID", "app" + id);
        a.addProperty("MobilePhone", phone);
        a.addProperty("Name", name == null ? "" : name);
        a.addProperty("IsStartUsing", "1");
        a.addProperty("Level", "1");
        a.addProperty("Password", password);
        JsonArray list = new JsonArray();
        for (String code : roles) {
            JsonObject role = new JsonObject();
            role.addProperty("MemberID", next());
            role.addProperty("MemberTypeCode", code);
            role.addProperty("MemberTypeName", roleName(code));
            list.add(role);
        }
        a.add("roles", list);
        accounts.put(phone, a);
        return a;
    }

    public synchronized JsonObject account(String phone) {
        return accounts.get(phone);
    }

    /** The last code "sent" by text to this phone. */
    public synchronized String smsCode(String phone) {
        return outbox.get(phone);
    }

    /** Holds a record in the collection that the given path ("Controller/Action") reads and writes. */
    public synchronized JsonObject put(String path, JsonObject record) {
        String[] ca = controllerAction(path);
        JsonObject copy = record.deepCopy();
        if (!copy.has("ID")) copy.addProperty("ID", next());
        table(collection(ca[0], ca[1])).add(copy);
        return copy;
    }

    /** The records of the collection that the given path reads, oldest first. */
    public synchronized List<JsonObject> list(String path) {
        String[] ca = controllerAction(path);
        return new ArrayList<JsonObject>(table(collection(ca[0], ca[1])));
    }

    /** Holds a file that the stand-in serves at /files/<id> (a page's download); answers its address. */
    public synchronized String putFile(String name, byte[] bytes) {
        String id = next() + "-" + name;
        files.put(id, bytes);
        return base + "/files/" + id;
    }

    // ---- HTTP ----

    synchronized StubServer.Response handle(StubServer.Request r) throws Exception {
        if (r.path.startsWith("/files/")) {
            byte[] bytes = files.get(r.path.substring(7));
            return bytes == null ? new StubServer.Response(404, "text/plain", new byte[0]) : new StubServer.Response(200, "application/octet-stream", bytes);
        }
        if (r.path.startsWith("/stub/captcha/")) return new StubServer.Response(200, "image/png", picture(r.path));
        if (r.path.equals("/stub/sms")) return StubServer.Response.text("application/json", obj("code", outbox.get(r.fields.get("phone"))).toString());
        if (r.path.equals("/stub/account")) {
            String roles = r.fields.containsKey("roles") ? r.fields.get("roles") : "Farmer";
            addAccount(r.fields.get("phone"), r.fields.get("password"), r.fields.get("name"), roles.split(","));
            return StubServer.Response.text("application/json", ok("").toString());
        }
        if (r.path.startsWith("/stub/put/")) {
            return StubServer.Response.text("application/json", put(r.path.substring(10), new JsonParser().parse(r.body).getAsJsonObject()).toString());
        }
        Call c = new Call(r);
        JsonObject reply = c.badSign ? fail("-1", "签名错误") : route(c);
        String listKey = LIST_KEYS.get(c.controller + "/" + c.action);
        String text = "".equals(listKey) && reply.has("result") ? reply.get("result").toString() : reply.toString();
        if (c.key != null) return StubServer.Response.text("text/plain", Envelope.encrypt(c.key, text));
        return StubServer.Response.text("application/json", text);
    }

    /** A request's fields: the opened "A" envelope's N (plus S, C…), or the plain form, query or JSON body. */
    private class Call {
        final StubServer.Request r;
        final String controller, action;
        String key;
        boolean badSign;
        JsonObject p = new JsonObject();

        Call(StubServer.Request r) throws Exception {
            this.r = r;
            String[] ca = controllerAction(r.path);
            controller = ca[0];
            action = ca[1];
            String a = r.fields.get("A");
            if (a != null && Envelope.keyOf(a) != null) {
                key = Envelope.keyOf(a);
                JsonObject env = new JsonParser().parse(Envelope.open(a)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : env.entrySet()) {
                    if (e.getKey().equals("N") && e.getValue().isJsonObject()) {
                        for (Map.Entry<String, JsonElement> n : e.getValue().getAsJsonObject().entrySet()) p.add(n.getKey(), n.getValue());
                    } else if (!e.getKey().equals("A")) {
                        p.add(e.getKey(), e.getValue());
                    }
                }
            } else if (r.body.trim().startsWith("{")) {
                p = new JsonParser().parse(r.body).getAsJsonObject();
            }
            for (Map.Entry<String, String> f : r.fields.entrySet()) {
                if (!f.getKey().equals("A") || key == null) p.addProperty(f.getKey(), f.getValue());
            }
            if (p.has("Sign")) {
                Map<String, String> flat = new HashMap<String, String>();
                for (Map.Entry<String, JsonElement> e : p.entrySet()) flat.put(e.getKey(), text(e.getValue()));
                String token = str("LoginToken").isEmpty() ? JXC_LOGIN_KEY : str("LoginToken");
                badSign = !Envelope.jxcSign(flat, token).equals(str("Sign"));
            }
        }

        /** A field by name, any case; "" when absent. */
        String str(String name) {
            for (Map.Entry<String, JsonElement> e : p.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) return text(e.getValue());
            }
            return "";
        }
    }

    private JsonObject route(Call c) throws Exception {
        String path = c.controller + "/" + c.action;
        switch (path) {
            case "account/newlogin": return login(c);
            case "account/newselectedrole": return selectRole(c);
            case "account/newregister": return register(c);
            case "account/forgetpossword": return resetPassword(c);
            case "account/memberperfect": return perfect(c);
            case "memberapi/updatepworphone": return changePassword(c);
            case "picturecode/imgcode": return captcha();
            case "picturecode/verificationcode": return checkCaptcha(c);
            case "messagecode/rescode":
            case "messagecode/newsendcode":
            case "verificationapi/sendcodeforapp":
            case "memberusermanage/bindequipmentsendmessage": return sendCode(c);
            case "messagecode/judge":
            case "verificationapi/checkphoneforapp": return judge(c);
            case "getclientip/verificationip": return obj("code", "0", "msg", "成功", "IP", c.r.remoteIp);
            case "shufflingfigures/shufflingfigures": return startImages();
            case "skin/getskininfo": return skin(c);
            case "memberusermanage/verifybindequipmentinfo": return verifyDevice(c);
            case "memberusermanage/bindequipmentverifymessageaddbind": return bindDevice(c);
            case "memberusermanage/checksendmessageinfo": return pendingWebLogin(c);
            case "memberusermanage/updateloginappinfostatus": return answerWebLogin(c);
            case "productversion/downloadlink": return latestVersion(c);
            case "account/login": return jxcLogin(c);
            case "account/getaccountpermissionforphone": return jxcTiles(c);
            case "myinfo/carousel": return carousel(c);
            case "basedata/posts": return staffPost(c);
            case "memberusermanage/getsendinformisread": return unreadNotices(c);
            case "memberusermanage/getsendinformdetailinfo": return openNotice(c);
            default: return store(c);
        }
    }

    // ---- accounts ----

    private JsonObject login(Call c) {
        JsonObject a = accounts.get(c.str("MobilePhone"));
        if (a == null) return fail("40107", "手机号未注册");
        if (!text(a.get("Password")).equals(c.str("PassWord"))) return fail("40101", "用户名或密码错误");
        issueToken(a);
        JsonObject reply = ok("登录成功");
        reply.addProperty("isShow", "1");
        reply.add("Member", profile(a, null));
        reply.add("MemberType", a.get("roles").deepCopy());
        return reply;
    }

    private JsonObject selectRole(Call c) {
        for (JsonObject a : accounts.values()) {
            JsonObject role = roleOf(a, c.str("MemberID"));
            if (role == null) continue;
            if (!text(a.get("Access_Token")).equals(c.str("Access_Token"))) return fail("40001", "Token无效");
            a.addProperty("MemberTypeCode", text(role.get("MemberTypeCode")));
            JsonObject reply = profile(a, role);
            reply.addProperty("code", "0");
            reply.addProperty("msg", "成功");
            return reply;
        }
        return fail("50004", "角色信息未创建");
    }

    private JsonObject register(Call c) {
        String phone = c.str("MobilePhone");
        if (accounts.containsKey(phone)) return fail("40102", "手机号已注册");
        if (outbox.get(phone) == null || !outbox.get(phone).equals(c.str("SendCode"))) return fail("40103", "验证码错误");
        outbox.remove(phone);
        String roles = c.str("MemberTypeCode").isEmpty() ? "Farmer" : c.str("MemberTypeCode");
        JsonObject a = addAccount(phone, c.str("Password"), c.str("Name"), roles.split(","));
        issueToken(a);
        JsonObject reply = profile(a, a.getAsJsonArray("roles").get(0).getAsJsonObject());
        reply.addProperty("code", "0");
        reply.addProperty("msg", "注册成功");
        return reply;
    }

    private JsonObject resetPassword(Call c) {
        String phone = c.str("MobilePhone");
        if (!accounts.containsKey(phone)) return fail("40107", "手机号未注册");
        if (!verified.remove(phone)) return fail("40104", "验证码失效");
        accounts.get(phone).addProperty("Password", c.str("Password"));
        return ok("修改成功");
    }

    private JsonObject changePassword(Call c) {
        JsonObject a = byToken(c.str("Access_Token"));
        if (a == null) return fail("40001", "Token无效");
        a.addProperty("Password", c.str("Password"));
        return ok("修改成功");
    }

    private JsonObject perfect(Call c) {
        JsonObject a = byToken(c.str("Access_Token"));
        if (a == null) return fail("40001", "Token无效");
        for (String k : PROFILE) {
            if (c.p.has(k) && !Arrays.asList("ID", "AppID", "Access_Token", "MobilePhone", "MemberID").contains(k)) a.addProperty(k, c.str(k));
        }
        return ok("保存成功");
    }

    private JsonObject captcha() {
        int target = random.nextInt(CAPTCHA_WORDS.length), count = 2 + random.nextInt(3);
        JsonArray images = new JsonArray();
        for (int i = 0; i < 9; i++) {
            int word = i < count ? target : (target + 1 + random.nextInt(CAPTCHA_WORDS.length - 1)) % CAPTCHA_WORDS.length;
            images.add(obj("ImgUrl", base + "/stub/captcha/" + word + ".png", "DES", CAPTCHA_WORDS[word]));
        }
        String id = next();
        captchas.put(id, obj("Name", CAPTCHA_WORDS[target], "count", String.valueOf(count)));
        JsonObject reply = ok("成功");
        reply.addProperty("ID", Long.parseLong(id));
        reply.addProperty("Name", CAPTCHA_WORDS[target]);
        reply.add("Imglist", images);
        return reply;
    }

    private JsonObject checkCaptcha(Call c) {
        JsonObject challenge = captchas.remove(c.str("GroupID"));
        List<String> picked = Arrays.asList(c.str("ImgIds").split(","));
        boolean right = challenge != null && picked.size() == Integer.parseInt(text(challenge.get("count")));
        for (String des : picked) right &= challenge != null && des.equals(text(challenge.get("Name")));
        JsonObject reply = right ? sendCode(c) : fail("40103", "验证码错误");
        if (!reply.has("Mark")) reply.addProperty("Mark", "");
        return reply;
    }

    private JsonObject sendCode(Call c) {
        String phone = c.str("MobilePhone").isEmpty() ? c.str("Handphone") : c.str("MobilePhone");
        boolean known = accounts.containsKey(phone);
        boolean forNewPhone = c.action.equals("sendcodeforapp") || "1".equals(c.str("SendType"));
        if (forNewPhone && known) return fail("40102", "手机号已注册");
        if (!forNewPhone && !known) return fail("40107", "手机号未注册");
        outbox.put(phone, String.format("%06d", random.nextInt(1000000)));
        String mark = UUID.randomUUID().toString();
        marks.put(mark, phone);
        JsonObject reply = ok("验证码已发送");
        reply.addProperty("Mark", mark);
        return reply;
    }

    private JsonObject judge(Call c) {
        String phone = c.str("MobilePhone");
        String code = c.str("SendCode").isEmpty() ? c.str("Code") : c.str("SendCode");
        if (outbox.get(phone) == null || !outbox.get(phone).equals(code)) return fail("40103", "验证码错误");
        verified.add(phone);
        JsonObject reply = ok("验证成功");
        reply.addProperty("MobilePhone", phone);
        return reply;
    }

    private JsonObject verifyDevice(Call c) {
        JsonObject a = accounts.get(c.str("MobilePhone"));
        if (a == null) return fail("40107", "手机号未注册");
        String bound = a.has("BoundDevice") ? text(a.get("BoundDevice")) : "";
        JsonObject reply = ok("成功");
        reply.addProperty("result", bound.isEmpty() ? "1" : bound.equals(c.str("MobileEquipmentID")) ? "0" : "2");
        return reply;
    }

    private JsonObject bindDevice(Call c) {
        JsonObject judged = judge(c);
        if (!"0".equals(text(judged.get("code")))) return judged;
        verified.remove(c.str("MobilePhone"));
        accounts.get(c.str("MobilePhone")).addProperty("BoundDevice", c.str("MobileEquipmentID"));
        return ok("绑定成功");
    }

    // ---- start chain ----

    private JsonObject startImages() {
        List<JsonObject> images = table("shufflingfigures/shufflingfigure");
        JsonObject reply = ok("成功");
        reply.addProperty("code", images.isEmpty() ? 3 : 0);
        reply.add("result", array(images));
        return reply;
    }

    private JsonObject skin(Call c) {
        List<JsonObject> skins = table(collection("skin", "getskininfo"));
        JsonObject result = new JsonObject();
        if (skins.isEmpty()) {
            result.addProperty("Status", "1");
        } else {
            JsonObject skin = skins.get(skins.size() - 1);
            String guid = skin.has("SkinInfo") ? text(skin.getAsJsonObject("SkinInfo").get("Guid")) : "";
            result.addProperty("Status", guid.equals(c.str("Guid")) ? "0" : "2");
            for (Map.Entry<String, JsonElement> e : skin.entrySet()) result.add(e.getKey(), e.getValue());
        }
        JsonObject reply = ok("成功");
        reply.add("result", result);
        return reply;
    }

    private JsonObject pendingWebLogin(Call c) {
        for (JsonObject w : table("memberusermanage/weblogin")) {
            if (text(w.get("MobilePhone")).equals(c.str("Handphone")) && text(w.get("Status")).isEmpty()) {
                JsonObject reply = ok("待确认");
                reply.addProperty("result", text(w.get("GUID")));
                return reply;
            }
        }
        return fail("1", "无待确认的网页登录");
    }

    private JsonObject answerWebLogin(Call c) {
        for (JsonObject w : table("memberusermanage/weblogin")) {
            if (text(w.get("GUID")).equals(c.str("GUID"))) {
                w.addProperty("Status", c.str("Status"));
                return ok("成功");
            }
        }
        return fail("-1", "记录不存在");
    }

    private JsonObject latestVersion(Call c) {
        JsonObject latest = null;
        for (JsonObject v : table("productversion/downloadlink")) {
            String type = text(v.get("ProductVersionTypeCode"));
            if ((type.isEmpty() || type.equals(c.str("ProductVersionTypeCode")))
                    && (latest == null || number(v.get("VersionNumber")) > number(latest.get("VersionNumber")))) latest = v;
        }
        JsonObject reply = ok("成功");
        boolean newer = latest != null && number(latest.get("VersionNumber")) > number(new JsonPrimitive(c.str("VersionNumber")));
        if (latest != null) for (Map.Entry<String, JsonElement> e : latest.entrySet()) reply.add(e.getKey(), e.getValue());
        reply.addProperty("IsUpdate", newer);
        return reply;
    }

    // ---- home tab ----

    /** The banners held, with the carousel's RotateSpeed as the banners give it. */
    private JsonObject carousel(Call c) throws Exception {
        JsonObject reply = store(c);
        for (JsonObject b : table(collection("myinfo", "carousel"))) if (b.has("RotateSpeed")) reply.add("RotateSpeed", b.get("RotateSpeed"));
        return reply;
    }

    /** A staff member's post (BaseData/Post records, by MemberID) and the areas held (BaseData/Area). */
    private JsonObject staffPost(Call c) {
        List<JsonObject> posts = matching(table("basedata/post"), c);
        if (posts.isEmpty()) return fail("-1", "未设置岗位");
        JsonObject result = new JsonObject();
        result.add("lstArea", array(table("basedata/area")));
        result.add("post", posts.get(posts.size() - 1));
        JsonObject reply = ok("成功");
        reply.add("result", result);
        return reply;
    }

    /** How many staff notices (MemberUserManage/SendInform records) the member has not opened yet. */
    private JsonObject unreadNotices(Call c) {
        int unread = 0;
        for (JsonObject n : matching(table("memberusermanage/sendinform"), c)) if (!"true".equals(text(n.get("IsRead")))) unread++;
        JsonObject reply = ok("成功");
        reply.addProperty("result", String.valueOf(unread));
        return reply;
    }

    /** A staff notice, which counts as read once opened. */
    private JsonObject openNotice(Call c) throws Exception {
        JsonObject reply = store(c);
        if (reply.has("result") && reply.get("result").isJsonObject()) reply.getAsJsonObject("result").addProperty("IsRead", true);
        return reply;
    }

    // ---- inventory module ----

    private JsonObject jxcLogin(Call c) {
        JsonObject a = accounts.get(c.str("LoginName"));
        if (a == null) return fail("-1", "账号不存在");
        if (!text(a.get("Password")).equals(c.str("PassWord"))) return fail("-1", "密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, text(a.get("MobilePhone")));
        JsonObject shop = null;
        for (JsonElement r : a.getAsJsonArray("roles")) if (text(r.getAsJsonObject().get("MemberTypeCode")).equals("Dealer")) shop = r.getAsJsonObject();
        String memberId = text((shop != null ? shop : a.getAsJsonArray("roles").get(0).getAsJsonObject()).get("MemberID"));
        JsonObject result = new JsonObject();
        result.addProperty("logintoken", token);
        JsonObject member = obj("name", text(a.get("Name")), "mobile", text(a.get("MobilePhone")));
        member.addProperty("memberid", Long.parseLong(memberId));
        result.add("memberlist", member);
        JsonObject info = obj("accountID", text(a.get("ID")), "name", text(a.get("Name")), "loginname", text(a.get("MobilePhone")),
                "mobile", text(a.get("MobilePhone")), "departmentid", "");
        info.addProperty("memberid", Long.parseLong(memberId));
        result.add("accountinfo", info);
        JsonObject reply = ok("登录成功");
        reply.add("result", result);
        return reply;
    }

    private JsonObject jxcTiles(Call c) {
        JsonObject a = accounts.get(tokens.get(c.str("LoginToken")));
        if (a == null) return fail("40001", "Token无效");
        JsonArray data = new JsonArray();
        for (JsonElement r : a.getAsJsonArray("roles")) {
            if (!text(r.getAsJsonObject().get("MemberTypeCode")).equals("Dealer")) continue;
            for (String[] t : TILES) data.add(obj("PhoneCode", t[0], "PhoneMenuName", t[1], "AccountID", text(a.get("ID"))));
        }
        JsonObject result = new JsonObject();
        result.addProperty("IsShow", false);
        result.add("data", data);
        JsonObject reply = ok("成功");
        reply.add("result", result);
        return reply;
    }

    // ---- generic store ----

    private static final Pattern DELETE = Pattern.compile("^(Delete|Del(?=[A-Z_])|Remove|UnFollow|Cancel)");
    private static final Pattern UPDATE = Pattern.compile("^(Update|Edit|Modify|Upd(?=[A-Z_]))");
    private static final Pattern ADD = Pattern.compile("^(Add|Insert|Create|Submit|Save|Issue|Publish|Upload|upload|Attention|Follow|Bind)");

    private JsonObject store(Call c) {
        String original = originalAction(c.r.path, c.controller);
        List<JsonObject> table = table(collection(c.controller, c.action));
        JsonArray urls = new JsonArray(), paths = new JsonArray();
        for (Map.Entry<String, byte[]> f : c.r.files.entrySet()) {
            String id = next() + "-" + f.getKey().substring(f.getKey().indexOf('/') + 1).replaceAll("[^A-Za-z0-9._-]", "_");
            files.put(id, f.getValue());
            paths.add("files/" + id);
            urls.add(base + "/files/" + id);
        }
        if (ADD.matcher(original).find() || urls.size() > 0 || ADD_PATHS.contains(c.controller + "/" + c.action)) {
            JsonObject record = new JsonObject();
            for (Map.Entry<String, JsonElement> e : c.p.entrySet()) {
                if (!BOOKKEEPING.contains(e.getKey().toLowerCase(Locale.ROOT)) || e.getKey().equalsIgnoreCase("Version")) record.add(e.getKey(), e.getValue());
            }
            record.addProperty("ID", next());
            record.addProperty("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
            if (urls.size() > 0) record.add("Urls", urls);
            table.add(record);
            JsonObject reply = ok(ID_IN_MSG.contains(c.controller + "/" + c.action) ? text(record.get("ID")) : "提交成功");
            reply.add("result", urls.size() > 0 ? urls : record);
            if (urls.size() > 0) reply.add("urlList", paths);
            return reply;
        }
        List<JsonObject> hits = matching(table, c);
        if (DELETE.matcher(original).find()) {
            if (hits.isEmpty()) return fail("-1", "记录不存在");
            table.removeAll(hits);
            return ok("删除成功");
        }
        if (UPDATE.matcher(original).find()) {
            if (hits.isEmpty()) return fail("-1", "记录不存在");
            JsonObject record = hits.get(hits.size() - 1);
            for (Map.Entry<String, JsonElement> e : c.p.entrySet()) {
                if (!BOOKKEEPING.contains(e.getKey().toLowerCase(Locale.ROOT)) && !e.getKey().equals("ID")) record.add(e.getKey(), e.getValue());
            }
            JsonObject reply = ok("修改成功");
            reply.add("result", record);
            return reply;
        }
        String lower = original.toLowerCase(Locale.ROOT);
        String listKey = LIST_KEYS.get(c.controller + "/" + c.action);
        boolean many = listKey != null || lower.contains("list") || lower.matches("^(get_?)?[a-z]*s$") || lower.matches("^(query|search|choice|select).*");
        if (many && idOf(table, c) == null) {
            List<JsonObject> newestFirst = new ArrayList<JsonObject>(hits);
            java.util.Collections.reverse(newestFirst);
            int size = (int) number(new JsonPrimitive(c.str("PageSize").isEmpty() ? c.str("tops") : c.str("PageSize"))), page = Math.max(1, (int) number(new JsonPrimitive(c.str("PageIndex"))));
            List<JsonObject> shown = size <= 0 ? newestFirst
                    : newestFirst.subList(Math.min(newestFirst.size(), (page - 1) * size), Math.min(newestFirst.size(), page * size));
            JsonObject reply = ok("成功");
            reply.add("result", array(shown));
            if (listKey != null && !listKey.isEmpty()) reply.add(listKey, array(shown));
            reply.addProperty("Total", hits.size());
            return reply;
        }
        if (hits.isEmpty()) return fail("-1", "暂无数据");
        JsonObject reply = ok("成功"), record = hits.get(hits.size() - 1);
        String recordKey = RECORD_KEYS.get(c.controller + "/" + c.action);
        if ("".equals(recordKey)) {
            for (Map.Entry<String, JsonElement> e : record.entrySet()) reply.add(e.getKey(), e.getValue());
        }
        reply.add(recordKey == null || recordKey.isEmpty() ? "result" : recordKey, record);
        return reply;
    }

    /** Records of the table that the request names: by an ID field when one names a record, else by every field both share. */
    private List<JsonObject> matching(List<JsonObject> table, Call c) {
        String id = idOf(table, c);
        List<JsonObject> hits = new ArrayList<JsonObject>();
        if (!c.str("IDs").isEmpty()) { // several records named at once: "IDs=1,2,3"
            for (JsonObject record : table) if (Arrays.asList(c.str("IDs").split(",")).contains(text(record.get("ID")))) hits.add(record);
            return hits;
        }
        String words = c.str("KeyWords").isEmpty() ? c.str("Keyword") : c.str("KeyWords");
        for (JsonObject record : table) {
            boolean match = id == null || text(record.get("ID")).equals(id);
            if (id == null) {
                for (Map.Entry<String, JsonElement> e : c.p.entrySet()) {
                    String k = e.getKey(), v = text(e.getValue());
                    if (BOOKKEEPING.contains(k.toLowerCase(Locale.ROOT)) || k.toLowerCase(Locale.ROOT).endsWith("time") || v.isEmpty()
                            || v.equalsIgnoreCase("all")) continue;
                    if (record.has(k) && !text(record.get(k)).equals(v)) match = false;
                }
                if (!words.isEmpty() && !record.toString().contains(words)) match = false;
            }
            if (match) hits.add(record);
        }
        return hits;
    }

    private String idOf(List<JsonObject> table, Call c) {
        for (Map.Entry<String, JsonElement> e : c.p.entrySet()) {
            String k = e.getKey().toLowerCase(Locale.ROOT), v = text(e.getValue());
            if (!k.endsWith("id") || k.equals("memberid") || k.equals("appid") || v.isEmpty()) continue;
            for (JsonObject record : table) if (text(record.get("ID")).equals(v)) return v;
        }
        return null;
    }

    /** The collection of a Controller/Action pair: the action's noun without its verb and its list/detail suffixes. */
    static String collection(String controller, String action) {
        String noun = action.toLowerCase(Locale.ROOT);
        if (noun.startsWith(controller) && noun.length() > controller.length()) noun = noun.substring(controller.length());
        noun = noun.replace("_", "").replaceFirst("^(delete|del|remove|unfollow|cancel|update|edit|modify|upd|add|insert|create|submit|save|issue|publish|upload|attention|follow|bind|get|query|search|choice|select)", "");
        noun = noun.replaceFirst("^get", "");
        for (String old = null; !noun.equals(old); ) {
            old = noun;
            noun = noun.replaceFirst("(listall|list|details|detail|info|entity|forapp|forphone|forselect|new|all)$", "");
        }
        if (noun.length() > 3 && noun.endsWith("s") && !noun.endsWith("ss")) noun = noun.substring(0, noun.length() - 1);
        return controller + "/" + noun;
    }

    private static String[] controllerAction(String path) {
        String[] parts = path.replaceAll("^/+|/+$", "").split("/+");
        String action = parts[parts.length - 1].toLowerCase(Locale.ROOT);
        String controller = parts.length > 1 ? parts[parts.length - 2].toLowerCase(Locale.ROOT) : "";
        return new String[]{controller, action};
    }

    private static String originalAction(String path, String controller) {
        String[] parts = path.replaceAll("^/+|/+$", "").split("/+");
        String action = parts[parts.length - 1];
        if (action.toLowerCase(Locale.ROOT).startsWith(controller) && action.length() > controller.length()) action = action.substring(controller.length());
        return action.replaceFirst("^_", "");
    }

    // ---- websocket: single sign-on ----

    void wsOpen(StubServer.WsSession s) throws java.io.IOException {
        sockets.add(s);
        s.send(obj("type", "0", "content", "").toString());
    }

    void wsMessage(StubServer.WsSession s, String message) throws java.io.IOException {
        if ("a".equals(message)) {
            s.send("a");
            return;
        }
        JsonObject m = new JsonParser().parse(message).getAsJsonObject();
        if (!"1".equals(text(m.get("type")))) return;
        s.phone = text(m.get("mobilephone"));
        s.device = text(m.get("mobilephoneID"));
        for (StubServer.WsSession other : sockets) {
            if (other != s && s.phone.equals(other.phone) && !s.device.equals(other.device)) {
                other.send(obj("type", "2", "content", "账号已在其他设备登录").toString());
            }
        }
    }

    void wsClosed(StubServer.WsSession s) {
        sockets.remove(s);
    }

    // ---- helpers ----

    private JsonObject profile(JsonObject a, JsonObject role) {
        JsonObject o = new JsonObject();
        for (String k : PROFILE) o.addProperty(k, text(a.get(k)));
        if (role != null) {
            String id = text(role.get("MemberID")), code = text(role.get("MemberTypeCode"));
            o.addProperty("MemberID", id);
            o.addProperty("MemberTypeCode", code);
            o.addProperty("Type", roleName(code));
            o.addProperty("ShowLabel", roleName(code));
            String own = code.equals("Dealer") ? "DealerID" : code.equals("Farmer") ? "FarmerID" : code.equals("Expert") ? "ExpertID" : "UserID";
            o.addProperty(own, id);
            if (code.equals("Dealer")) o.addProperty("DealerName", text(a.get("Name")));
        }
        return o;
    }

    private JsonObject roleOf(JsonObject a, String memberId) {
        for (JsonElement r : a.getAsJsonArray("roles")) if (text(r.getAsJsonObject().get("MemberID")).equals(memberId)) return r.getAsJsonObject();
        return null;
    }

    private void issueToken(JsonObject a) {
        a.addProperty("Access_Token", UUID.randomUUID().toString().replace("-", ""));
        a.addProperty("ExpireTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(System.currentTimeMillis() + 30L * 86400000)));
    }

    private JsonObject byToken(String token) {
        for (JsonObject a : accounts.values()) if (!token.isEmpty() && text(a.get("Access_Token")).equals(token)) return a;
        return null;
    }

    private static String roleName(String code) {
        return ROLE_NAMES.containsKey(code) ? ROLE_NAMES.get(code) : code;
    }

    private List<JsonObject> table(String name) {
        List<JsonObject> t = tables.get(name);
        if (t == null) tables.put(name, t = new ArrayList<JsonObject>());
        return t;
    }

    private String next() {
        return String.valueOf(ids.incrementAndGet());
    }

    private byte[] picture(String path) throws java.io.IOException {
        Matcher m = Pattern.compile("(\\d+)\\.png$").matcher(path);
        int word = m.find() ? Integer.parseInt(m.group(1)) : 0;
        BufferedImage image = new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor(word / (float) CAPTCHA_WORDS.length, 0.6f, 0.9f);
        for (int x = 0; x < 60; x++) for (int y = 0; y < 60; y++) image.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static String text(JsonElement e) {
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static double number(JsonElement e) {
        try {
            return Double.parseDouble(text(e));
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    private static JsonObject ok(String msg) {
        return obj("code", "0", "msg", msg);
    }

    private static JsonObject fail(String code, String msg) {
        return obj("code", code, "msg", msg);
    }
}
