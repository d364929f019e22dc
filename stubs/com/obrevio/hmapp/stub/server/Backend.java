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
            "CertificateTwo", "CertPicPathTwo", "CertificateThree", "CertPicPathThree", "IDNumberPictureFront", "IDNumberPictureVerso", "SJXDLink"};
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
    /** Collections that one path writes and another, named otherwise, reads (CancelAttention cancels a MyCollection). */
    private static final Map<String, String> COLLECTIONS = new HashMap<String, String>();
    /** Paths that keep what they are sent although their names say nothing of it. */
    private static final Set<String> ADD_PATHS = new HashSet<String>(Arrays.asList("opinionandfeedback/cropsoptionfirstpart",
            "dynamicapi/updynamicforfriendlog", "salebook/scancodesubmit"));
    /** The question lists: everyone's, the asker's own, those no one has answered, those this member has answered. */
    private static final List<String> QUESTION_LISTS = Arrays.asList("getnewquestions", "getnewquestionsbymemberid", "getexpertnoanswer",
            "getexpertalreadyanswer");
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
        LIST_KEYS.put("salebook/leftmenu", "result");
        LIST_KEYS.put("provinceandcityandcounty/get_province", "result");
        LIST_KEYS.put("provinceandcityandcounty/get_city", "result");
        LIST_KEYS.put("provinceandcityandcounty/get_county", "result");
        RECORD_KEYS.put("cropapi/cropsoptionfirstpart", "");
        RECORD_KEYS.put("cropapi/getbasicdata", "BasicData");
        RECORD_KEYS.put("cropapi/flgetplantgrowth", "");
        RECORD_KEYS.put("cropapi/getquestioninfo", "");
        LIST_KEYS.put("memberapi/mycollection", "MyCollection");
        COLLECTIONS.put("memberapi/attention", "memberapi/mycollection");
        RECORD_KEYS.put("cropapi/getcropscheckcasesbyid", "");
        RECORD_KEYS.put("cropapi/getplantgrowthjsonforplantid", "");
        for (String q : QUESTION_LISTS) LIST_KEYS.put("cropapi/" + q, "");
        RECORD_KEYS.put("product/getcurrencyclass", "result");
        LIST_KEYS.put("account/getaccountforapp", "result");
        LIST_KEYS.put("status/get_status_sc", "result");
        LIST_KEYS.put("carsales/getcarintostorehouse", "result");
        LIST_KEYS.put("carsales/getcaroutstorehouse", "result");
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

    /**
     * Holds an account; password as the app sends it (the login screen's cipher text). Roles e.g. "Farmer". Fields held
     * beforehand for its phone under Account/NewLogin (put) are part of it (a bound device, the ordering link...).
     */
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
        for (JsonObject held : table(collection("account", "newlogin"))) {
            if (!text(held.get("MobilePhone")).equals(phone)) continue;
            for (Map.Entry<String, JsonElement> e : held.entrySet()) if (!e.getKey().equals("ID")) a.add(e.getKey(), e.getValue());
        }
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
        if (c.r.path.contains("/FLApi/")) return fieldLog(c);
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
            case "finishfields/getfinishfields": return finishedFields(c);
            case "cropapi/askquestions": return askQuestion(c);
            case "cropapi/getnewquestions":
            case "cropapi/getnewquestionsbymemberid":
            case "cropapi/getexpertnoanswer":
            case "cropapi/getexpertalreadyanswer": return questions(c);
            case "cropapi/disposequestionslist":
            case "cropapi/disposequestionsexpert": return questionState(c);
            case "memberapi/attention": return followQuestion(c);
            case "memberapi/unfollow": return unfollowQuestion(c);
            case "memberapi/gtemyattention": return followedQuestions(c);
            case "cropdetection/updatecropdetectioncollect": return toggleMark(c, "cropdetection/cropdetectioncollect", "ForeignKeyID", c.str("ID"), null);
            case "collectionapi/addcollection": return toggleMark(c, "collectionapi/collection", "DynamicID", c.str("DynamicID"), c.str("State"));
            case "focusonapi/addfocuson": return toggleMark(c, "focusonapi/focuson", "BeFocusOnID", c.str("BeFocusOnID"), c.str("State"));
            case "cropdetection/getmycollectcropdetection":
            case "collectionapi/getcollectionforfriends":
            case "focusonapi/getfocuson": return marked(c);
            case "cropapi/creatorupdatecropscasefirstpart": return saveCropCase(c);
            case "cropapi/creatorupdatecaseimg": return cropCaseImages(c);
            case "relationshipbinding/submitdealerapprove": return submitApproval(c);
            case "relationshipbinding/getmemberdealerentity": return approval(c);
            case "relationshipbinding/getmemberdealerbindsalesmanortradesmaninfo": return bindCandidate(c);
            case "relationshipbinding/addmemberdealerbindrelation": return addBindings(c);
            case "relationshipbinding/getviewmemberdealerbindsalesmanlist": return bindings(c);
            case "relationshipbinding/memberdealerbindrelationagree": return bindingState(c, "Agree");
            case "relationshipbinding/memberdealerbindrelationnoagree": return bindingState(c, "NoAgree");
            case "relationshipbinding/memberdealerbindrelationcancel": return bindingState(c, "Cancel");
            case "relationshipbinding/memberdealerbindrelationdelete": return bindingState(c, null);
            case "memberdealerapi/memberdealergps": return dealerPlace(c);
            case "memberdealerapi/getmemberdealergps": return dealerMap(c);
            case "memberdealerapi/getmemberdealerlist": return retailers(c);
            case "geocode/geo": return geocode(c);
            case "salebook/verificationscancodeforapp": return checkScanCodes(c);
            case "salebook/searchproduct": return searchProducts(c);
            case "t_wholesaleorder/add_wholesaleorder":
            case "t_wholesaleorder/edit_wholesaleorder":
            case "t_salesorder/add_salesorder":
            case "carsales/addcarsalesorder":
            case "wholesaleorderreturn/addwholesaleorderreturn":
            case "wholesaleorderreturn/editwholesaleorderreturn":
            case "salesorderreturn/addsalesorderreturn":
            case "t_purchaseorder/add_purchaseorder":
            case "t_purchaseorder/edit_purchaseorder":
            case "purchaseorderreturn/addpurchaseorderreturn":
            case "purchaseorderreturn/editpurchaseorderreturn": return keepOrder(c);
            case "t_wholesaleorder/getwholesaleorderlistforapp":
            case "t_salesorder/getsalesorderlistforapp":
            case "carsales/getcarsalesorderlist":
            case "wholesaleorderreturn/getwholesaleorderreturnlist":
            case "salesorderreturn/getsalesorderreturnlist":
            case "t_purchaseorder/getpurchaseorderlist":
            case "purchaseorderreturn/getpurchaseorderreturnlist": return orderList(c);
            case "t_wholesaleorder/get_wholesaleorder":
            case "t_salesorder/get_salesorder":
            case "carsales/getcarsalesorderdetail":
            case "wholesaleorderreturn/wholesaleorderreturndetails":
            case "salesorderreturn/getsalesorderreturndetails":
            case "t_purchaseorder/get_purchaseorder":
            case "purchaseorderreturn/purchaseorderreturndetails": return orderDetail(c);
            case "t_wholesaleorder/adopt_businessid_get_workflow":
            case "t_purchaseorder/adopt_businessid_get_workflow":
            case "wholesaleorderreturn/getnextadoptuserforadd":
            case "purchaseorderreturn/getnextadoptuserforadd": return reviewers(c);
            case "product/retailscancode":
            case "carsales/carretailscancode":
            case "salesorderreturn/salesorderreturnscancode": return scanCode(c);
            case "carsales/getcarstorehousestock": return vanStock(c, true);
            case "carsales/getcarintoproductlist": return vanStock(c, false);
            case "carsales/getcarsalesstorehouse": return vansInUse();
            case "carsales/addcarintoorder":
            case "carsales/addcaroutorder":
            case "carsales/returncarstorehouseforhaveproduct": return moveVanStock(c);
            case "carsales/returncarstorehousefornoproduct": return releaseVan(c);
            case "carsales/getcarorderdetail": return vanMove(c);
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
        result.addProperty("LoginToken", token);
        JsonObject member = obj("Name", text(a.get("Name")), "Mobile", text(a.get("MobilePhone")));
        member.addProperty("MemberID", Long.parseLong(memberId));
        result.add("MemberList", member);
        JsonObject info = obj("AccountID", text(a.get("ID")), "Name", text(a.get("Name")), "LoginName", text(a.get("MobilePhone")),
                "Mobile", text(a.get("MobilePhone")), "DepartmentID", "");
        info.addProperty("MemberID", Long.parseLong(memberId));
        result.add("AccountInfo", info);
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
        // The subordinate-report tile (IsShow) is granted by a record put under this path with the account's LoginName.
        boolean show = false;
        for (JsonObject r : table(collection(c.controller, c.action))) if (text(r.get("LoginName")).equals(text(a.get("MobilePhone")))) show = r.get("IsShow").getAsBoolean();
        JsonObject result = new JsonObject();
        result.addProperty("IsShow", show);
        result.add("data", data);
        JsonObject reply = ok("成功");
        reply.add("result", result);
        return reply;
    }

    // ---- field log (FLApi): a member's fields, their crops (one growing, the rest harvested), planting records, photos ----

    private JsonObject fieldLog(Call c) throws Exception {
        List<JsonObject> fields = table("fieldlog/field"), crops = table("fieldlog/crop"), records = table("fieldlog/record");
        String a = c.action, id = c.str("Id");
        List<JsonObject> kept = a.contains("croprecord") ? records : a.contains("crop") ? crops : fields;
        if (a.startsWith("add") && !a.endsWith("image")) {
            JsonObject record = new JsonObject();
            for (Map.Entry<String, JsonElement> e : c.p.entrySet()) {
                if (!BOOKKEEPING.contains(e.getKey().toLowerCase(Locale.ROOT))) record.add(e.getKey(), e.getValue());
            }
            record.addProperty("Id", next());
            record.addProperty("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
            if (kept == crops) record.addProperty("IsGain", "0");
            if (kept == records) record.addProperty("FieldOfCropId", c.str("FieldOfCropId"));
            kept.add(record);
            JsonObject reply = ok("提交成功");
            reply.addProperty("Id", text(record.get("Id")));
            return reply;
        }
        JsonObject one = byId(kept, id);
        if (a.startsWith("update") || a.startsWith("delete") || a.equals("gaincrop")) {
            if (one == null) return fail("-1", "记录不存在");
            if (a.startsWith("delete")) kept.remove(one);
            if (a.equals("gaincrop")) {
                one.addProperty("IsGain", "1");
                one.addProperty("GainTime", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date()));
            }
            if (a.startsWith("update")) {
                for (Map.Entry<String, JsonElement> e : c.p.entrySet()) if (!BOOKKEEPING.contains(e.getKey().toLowerCase(Locale.ROOT))) one.add(e.getKey(), e.getValue());
            }
            return ok("成功");
        }
        JsonObject reply = ok("成功");
        JsonArray list = new JsonArray();
        switch (a) {
            case "queryfieldlistbymemberid":
                for (JsonObject f : fields) if (text(f.get("MemberId")).equals(c.str("MemberId"))) list.add(shown(f, crops));
                reply.add("FieldList", list);
                return reply;
            case "queryfielditembymemberid":
                if (one == null) return fail("-1", "暂无数据");
                reply.add("FieldItem", shown(one, crops));
                return reply;
            case "sreachcroplist":
                for (JsonObject crop : crops) if (text(crop.get("FieldId")).equals(c.str("FieldId"))) list.add(shown(crop, crops));
                reply.add("List", list);
                return reply;
            case "sreachcropinfo":
                if (one == null) return fail("-1", "暂无数据");
                for (Map.Entry<String, JsonElement> e : shown(one, crops).entrySet()) reply.add(e.getKey(), e.getValue());
                return reply;
            case "queryfieldofcroprecordlist":
                JsonObject crop = byId(crops, c.str("FieldOfCropId"));
                if (crop == null) return fail("-1", "暂无数据");
                for (String k : new String[]{"Id", "CropName", "CropArea"}) reply.add(k, crop.get(k));
                List<JsonObject> mine = new ArrayList<JsonObject>();
                for (JsonObject r : records) if (text(r.get("FieldOfCropId")).equals(c.str("FieldOfCropId"))) mine.add(0, r);
                for (JsonObject r : pageOf(mine, c)) list.add(shown(r, crops));
                reply.add("FieldOfCropRecordList", list);
                return reply;
            case "queryfieldofcroprecorditem":
                if (one == null) return fail("-1", "暂无数据");
                reply.add("FieldOfCropRecordItem", shown(one, crops));
                return reply;
            case "queryshowfieldlist":
                List<JsonObject> shows = new ArrayList<JsonObject>();
                for (JsonObject r : records) {
                    JsonObject ofCrop = byId(crops, text(r.get("FieldOfCropId")));
                    if (ofCrop == null) continue;
                    JsonObject field = byId(fields, text(ofCrop.get("FieldId")));
                    for (JsonObject s : new ArrayList<JsonObject>(shows)) if (text(s.get("FcId")).equals(text(ofCrop.get("Id")))) shows.remove(s);
                    shows.add(0, obj("FieldName", field == null ? "" : text(field.get("FieldName")), "FarmOperationTypeName",
                            text(r.get("FarmOperationTypeName")), "FcId", text(ofCrop.get("Id")), "ListTime", text(r.get("PlantTime"))));
                }
                reply.add("list", array(pageOf(shows, c)));
                return reply;
            case "addfieldofcroprecordimage":
                return photos(c, fields, crops, records);
            case "getfieldaddress":
                for (JsonObject place : table(collection(c.controller, c.action))) {
                    if (text(place.get("ParentID")).equals(c.str("ID"))) list.add(obj("ID", text(place.get("ID")), "Name", text(place.get("Name"))));
                }
                reply.add("AddressList", list);
                return reply;
            default:
                return store(c);
        }
    }

    /** The harvested crops of the member whose app id is asked, each with its harvest photo and show page. */
    private JsonObject finishedFields(Call c) {
        Set<String> members = new HashSet<String>();
        for (JsonObject a : accounts.values()) {
            if (!text(a.get("AppID")).equals(c.str("AppId"))) continue;
            for (JsonElement r : a.getAsJsonArray("roles")) members.add(text(r.getAsJsonObject().get("MemberID")));
        }
        JsonArray list = new JsonArray();
        for (JsonObject crop : table("fieldlog/crop")) {
            if (!members.contains(text(crop.get("MemberId"))) || !"1".equals(text(crop.get("IsGain"))) || !crop.has("GainImageList")) continue;
            JsonObject photo = crop.getAsJsonArray("GainImageList").get(0).getAsJsonObject();
            JsonObject finished = obj("ImageUrl", text(photo.get("ImageUrl")), "ThumbnailUrl", text(photo.get("ThumbnailUrl")),
                    "FieldsUrl", base + "/FieldLogShow/Index?CropId=" + text(crop.get("Id")));
            finished.add("fieldOfCrops", crop);
            list.add(finished);
        }
        JsonObject reply = ok("成功");
        reply.add("ListFinishFields", list);
        return reply;
    }

    /** A kept field, crop or record as the app reads it: with the field's growing crop and whether it is still open to change (7 days). */
    private JsonObject shown(JsonObject kept, List<JsonObject> crops) throws Exception {
        JsonObject o = kept.deepCopy();
        Date made = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(text(kept.get("CreateTime")));
        o.addProperty("IsCanOperate", System.currentTimeMillis() - made.getTime() <= 7L * 86400000 ? "1" : "0");
        String photos = kept.has("FieldOfCropId") ? "FieldOfCropRecordImageForReturn" : kept.has("FieldId") ? "ImageList" : "FieldCarouselImagesList";
        if (!o.has(photos)) o.add(photos, new JsonArray());
        if (!kept.has("FieldId") && !kept.has("FieldOfCropId")) {
            for (JsonObject crop : crops) {
                if (text(crop.get("FieldId")).equals(text(kept.get("Id"))) && !"1".equals(text(crop.get("IsGain")))) o.addProperty("CropId", text(crop.get("Id")));
            }
        }
        return o;
    }

    /** The page (ten a page, the first is 0) that PageIndex names. */
    private static List<JsonObject> pageOf(List<JsonObject> all, Call c) {
        int page = (int) number(new JsonPrimitive(c.str("PageIndex")));
        return all.subList(Math.min(all.size(), page * 10), Math.min(all.size(), page * 10 + 10));
    }

    /** Photos (field "S": Values = [{FileName, ImageSource (Base64)}]) of a field, crop or record: they replace its photos of that kind. */
    private JsonObject photos(Call c, List<JsonObject> fields, List<JsonObject> crops, List<JsonObject> records) {
        String type = c.str("Type"), kind = c.str("TypeCode");
        JsonObject owner = byId(type.equals("CropRecord") ? records : type.equals("CropFile") ? crops : fields, c.str("Id"));
        if (owner == null) return fail("-1", "记录不存在");
        JsonObject s = new JsonParser().parse(c.str("S")).getAsJsonObject();
        String list = type.equals("CropRecord") ? "FieldOfCropRecordImageForReturn" : type.equals("CropFile") ? kind.equals("Gain") ? "GainImageList" : "ImageList" : "FieldCarouselImagesList";
        JsonArray images = new JsonArray();
        if (owner.has(list) && type.equals("CropRecord")) {
            for (JsonElement e : owner.getAsJsonArray(list)) if (!text(e.getAsJsonObject().get("TypeCode")).equals(kind)) images.add(e);
        }
        for (JsonElement e : new JsonParser().parse(text(s.get("Values"))).getAsJsonArray()) {
            String fileId = next() + "-" + text(e.getAsJsonObject().get("FileName"));
            files.put(fileId, java.util.Base64.getMimeDecoder().decode(text(e.getAsJsonObject().get("ImageSource"))));
            JsonObject image = obj("Id", next(), "ImageUrl", base + "/files/" + fileId, "ThumbnailUrl", base + "/files/" + fileId, "TypeCode", kind);
            image.addProperty(type.equals("CropRecord") ? "FieldOfCropRecordId" : "FieldId", c.str("Id"));
            images.add(image);
        }
        if (type.equals("FieldPortrait")) {
            owner.addProperty("PortraitUrl", text(images.get(images.size() - 1).getAsJsonObject().get("ImageUrl")));
            owner.addProperty("PortraitThumbnailUrl", text(owner.get("PortraitUrl")));
        } else {
            owner.add(list, images);
        }
        if (type.equals("CropFile") && !kind.equals("Gain")) owner.addProperty("Portrait", text(images.get(0).getAsJsonObject().get("ThumbnailUrl")));
        return ok("上传成功");
    }

    // ---- questions (forum topics): asking, the lists, follows; answers are given on the forum's web page (put "Forum/Reply") ----

    private JsonObject askQuestion(Call c) {
        JsonObject a = byToken(c.str("Access_Token"));
        if (a == null) return fail("40001", "Token无效");
        JsonObject q = obj("Content", c.str("Content"), "ForumTopicsTypeCode", c.str("ForumTopicsTypeCode"), "Address", c.str("Address"),
                "MemberID", c.str("MemberID"), "MemberTypeCode", c.str("MemberTypeCode"), "MemberName", text(a.get("Name")),
                "ShowLabel", roleName(c.str("MemberTypeCode")), "MemberTypeName", roleName(c.str("MemberTypeCode")),
                "ThumbnailPortrait", text(a.get("ThumbnailPortrait")), "ID", next());
        q.addProperty("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        q.add("CropsCheckCasesImage", keepImages(c.str("ImageSrcList"), "ForumTopicsID", text(q.get("ID"))));
        table("cropapi/askquestion").add(q);
        return ok("提问成功");
    }

    /** A question as a list shows it to this member: its answers counted, whether the member follows it. */
    private JsonObject shown(JsonObject q, String member) {
        JsonObject o = q.deepCopy();
        o.addProperty("code", "0");
        o.addProperty("AnswerNumber", String.valueOf(answers(text(q.get("ID")), null)));
        o.addProperty("IsFollow", follow(member, text(q.get("ID"))) != null);
        return o;
    }

    private JsonObject questions(Call c) {
        String member = member(c);
        List<JsonObject> hits = new ArrayList<JsonObject>();
        for (JsonObject q : table("cropapi/askquestion")) {
            String id = text(q.get("ID"));
            boolean in = c.action.equals("getnewquestionsbymemberid") ? text(q.get("MemberID")).equals(member)
                    : c.action.equals("getexpertnoanswer") ? answers(id, null) == 0
                    : !c.action.equals("getexpertalreadyanswer") || answers(id, member) > 0;
            if (in) hits.add(0, shown(q, member));
        }
        int size = (int) number(new JsonPrimitive(c.str("number"))), page = (int) number(new JsonPrimitive(c.str("page")));
        if (size > 0) hits = hits.subList(Math.min(hits.size(), page * size), Math.min(hits.size(), (page + 1) * size));
        JsonObject reply = ok("成功");
        reply.add("result", array(hits));
        return reply;
    }

    private JsonObject questionState(Call c) {
        JsonObject result = new JsonObject();
        result.addProperty("IsDelete", byId(table("cropapi/askquestion"), c.str("ID")) == null);
        result.addProperty("ReplyNumber", String.valueOf(answers(c.str("ID"), null)));
        JsonObject reply = ok("成功");
        reply.add("result", result);
        return reply;
    }

    private JsonObject followQuestion(Call c) {
        String member = member(c), topic = c.str("ForumTopicsID");
        if (byId(table("cropapi/askquestion"), topic) == null) return fail("-1", "问题不存在");
        if (follow(member, topic) == null) table(collection("memberapi", "attention")).add(obj("ID", next(), "MemberID", member, "ForumTopicsID", topic,
                "CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date())));
        return ok("关注成功");
    }

    private JsonObject unfollowQuestion(Call c) {
        JsonObject f = byId(table(collection("memberapi", "attention")), c.str("ID"));
        if (f == null) f = follow(member(c), c.str("ForumTopicsID"));
        if (f == null) return fail("-1", "未关注");
        table(collection("memberapi", "attention")).remove(f);
        return ok("取消关注成功");
    }

    private JsonObject followedQuestions(Call c) {
        String member = member(c);
        JsonArray list = new JsonArray();
        for (JsonObject f : table(collection("memberapi", "attention"))) {
            JsonObject q = byId(table("cropapi/askquestion"), text(f.get("ForumTopicsID")));
            if (q == null || !text(f.get("MemberID")).equals(member)) continue;
            JsonObject o = obj("ID", text(f.get("ID")), "MemberID", text(q.get("MemberID")), "ForumTopicsID", text(q.get("ID")),
                    "Name", text(q.get("MemberName")), "CreateTime", text(q.get("CreateTime")), "MemberTypeName", text(q.get("MemberTypeName")),
                    "Content", text(q.get("Content")), "ShowLabel", text(q.get("ShowLabel")), "Portrait", text(q.get("ThumbnailPortrait")),
                    "ThumbnailPortrait", text(q.get("ThumbnailPortrait")));
            o.add("ImageList", q.get("CropsCheckCasesImage"));
            list.add(o);
        }
        JsonObject reply = ok("成功");
        reply.add("AttentionList", list);
        return reply;
    }

    // ---- a member's marks on others' records: collected checks and circle posts, followed members ----

    /** Adds or (State "Delete", or a second toggle when no State is sent) removes the member's mark on a record. */
    private JsonObject toggleMark(Call c, String name, String key, String target, String state) {
        String member = member(c);
        JsonObject mark = null;
        for (JsonObject m : table(name)) if (text(m.get("MemberID")).equals(member) && text(m.get(key)).equals(target)) mark = m;
        boolean remove = state == null ? mark != null : state.equals("Delete");
        if (remove && mark == null) return fail("-1", "记录不存在");
        if (remove) table(name).remove(mark);
        if (!remove && mark == null) {
            JsonObject m = obj("ID", next(), "MemberID", member, key, target);
            for (String k : new String[]{"IdentityCode", "BeIdentityCode", "DynamicID"}) if (!c.str(k).isEmpty()) m.addProperty(k, c.str(k));
            m.addProperty("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
            table(name).add(m);
        }
        return ok(remove ? "已取消" : "成功");
    }

    /** The member's marks, newest first, 15 a page from PageIndex 0, each with what it marks as its list shows it. */
    private JsonObject marked(Call c) {
        String member = member(c);
        String name = c.controller.equals("cropdetection") ? "cropdetection/cropdetectioncollect" : c.controller.equals("collectionapi") ? "collectionapi/collection" : "focusonapi/focuson";
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject m : table(name)) {
            if (!text(m.get("MemberID")).equals(member)) continue;
            JsonObject row;
            if (name.startsWith("cropdetection")) {
                JsonObject check = anyRecord(text(m.get("ForeignKeyID")));
                row = check == null ? new JsonObject() : check.deepCopy();
                for (Map.Entry<String, JsonElement> e : m.entrySet()) row.add(e.getKey(), e.getValue());
            } else if (name.startsWith("collectionapi")) {
                JsonObject post = anyRecord(text(m.get("DynamicID")));
                if (post == null) continue;
                row = obj("MemberID", text(post.get("MemberID")), "MemberName", text(post.get("MemberName")),
                        "MemberThumbnailPortrait", text(post.get("ThumbnailPortrait")));
                JsonObject contents = post.deepCopy();
                contents.addProperty("DynamicID", text(m.get("DynamicID")));
                row.add("DynamicContents", contents);
            } else {
                JsonObject a = accountOfMember(text(m.get("BeFocusOnID")));
                row = obj("BeFocusOnID", text(m.get("BeFocusOnID")), "BeIdentityCode", text(m.get("BeIdentityCode")), "DynamicFocusOnID", text(m.get("DynamicID")),
                        "BeFocusOnName", a == null ? "" : text(a.get("Name")), "ThumbnailPortrait", a == null ? "" : text(a.get("ThumbnailPortrait")),
                        "MemberAutograph", a == null ? "" : text(a.get("Autograph")));
            }
            rows.add(0, row);
        }
        int page = (int) number(new JsonPrimitive(c.str("PageIndex")));
        JsonObject reply = ok("成功");
        reply.add("result", array(rows.subList(Math.min(rows.size(), page * 15), Math.min(rows.size(), page * 15 + 15))));
        return reply;
    }

    private JsonObject anyRecord(String id) {
        for (List<JsonObject> t : tables.values()) {
            JsonObject r = byId(t, id);
            if (r != null) return r;
        }
        return null;
    }

    private JsonObject accountOfMember(String memberId) {
        for (JsonObject a : accounts.values()) {
            for (JsonElement r : a.getAsJsonArray("roles")) if (text(r.getAsJsonObject().get("MemberID")).equals(memberId)) return a;
        }
        return null;
    }

    // ---- crop check cases (the three-step form): kept where GetCropsCheckCasesByID reads them ----

    private JsonObject saveCropCase(Call c) {
        List<JsonObject> cases = table(collection("cropapi", "getcropscheckcasesbyid"));
        JsonObject record = c.str("OperationType").equals("Update") ? byId(cases, c.str("ID")) : null;
        if (record == null && c.str("OperationType").equals("Update")) return fail("-1", "案例不存在");
        if (record == null) {
            record = obj("ID", next(), "CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
            cases.add(record);
        }
        for (Map.Entry<String, JsonElement> e : c.p.entrySet()) {
            if (!BOOKKEEPING.contains(e.getKey().toLowerCase(Locale.ROOT)) && !e.getKey().equals("ID")) record.add(e.getKey(), e.getValue());
        }
        JsonObject reply = ok("提交成功");
        reply.addProperty("ID", text(record.get("ID")));
        return reply;
    }

    private JsonObject cropCaseImages(Call c) {
        JsonObject record = byId(table(collection("cropapi", "getcropscheckcasesbyid")), c.str("ID"));
        if (record == null) return fail("-1", "案例不存在");
        record.add("CropsCheckCasesImage", keepImages(c.str("ImageList"), "CropsCheckCasesID", text(record.get("ID"))));
        return ok("上传成功");
    }

    /** Photos sent as the app's image list ({Values: "[{FileName, ImageSource (Base64)}]"}), kept as files; their records for the owner. */
    private JsonArray keepImages(String imageList, String ownerKey, String ownerId) {
        JsonArray images = new JsonArray();
        if (imageList.isEmpty()) return images;
        String values = text(new JsonParser().parse(imageList).getAsJsonObject().get("Values"));
        for (JsonElement v : new JsonParser().parse(values).getAsJsonArray()) {
            String id = next() + "-" + text(v.getAsJsonObject().get("FileName"));
            files.put(id, java.util.Base64.getMimeDecoder().decode(text(v.getAsJsonObject().get("ImageSource"))));
            images.add(obj("ID", id, ownerKey, ownerId, "ImageUrl", base + "/files/" + id, "ThumbnailUrl", base + "/files/" + id));
        }
        return images;
    }

    /** Answers to a question (by one member when member is not null), as the forum page keeps them. */
    private int answers(String topic, String member) {
        int n = 0;
        for (JsonObject r : table("forum/reply")) {
            if (text(r.get("ForumTopicsID")).equals(topic) && (member == null || text(r.get("MemberID")).equals(member))) n++;
        }
        return n;
    }

    private JsonObject follow(String member, String topic) {
        for (JsonObject f : table(collection("memberapi", "attention"))) {
            if (text(f.get("MemberID")).equals(member) && text(f.get("ForumTopicsID")).equals(topic)) return f;
        }
        return null;
    }

    /** The member a request speaks for: its MemberID, else the chosen role of the account its token names. */
    private String member(Call c) {
        if (!c.str("MemberID").isEmpty()) return c.str("MemberID");
        JsonObject a = byToken(c.str("Access_Token"));
        if (a == null) return "";
        for (JsonElement r : a.getAsJsonArray("roles")) {
            if (text(r.getAsJsonObject().get("MemberTypeCode")).equals(text(a.get("MemberTypeCode")))) return text(r.getAsJsonObject().get("MemberID"));
        }
        return "";
    }

    /** The record with this id (the field log keeps it as "Id", the other collections as "ID"). */
    private static JsonObject byId(List<JsonObject> table, String id) {
        for (JsonObject r : table) if (!id.isEmpty() && (text(r.get("ID")).equals(id) || text(r.get("Id")).equals(id))) return r;
        return null;
    }

    // ---- dealer certification and binding relations ----

    private static final String APPROVALS = "relationshipbinding/dealerapprove", BINDINGS = "relationshipbinding/memberdealerbindrelation";

    /** A member's certification, or null before the first application. */
    private JsonObject approvalOf(String memberId) {
        for (JsonObject r : table(APPROVALS)) if (text(r.get("MemberID")).equals(memberId)) return r;
        return null;
    }

    /** Keeps (or replaces) the member's application, pending audit; its photos become files. */
    private JsonObject submitApproval(Call c) {
        String memberId = c.str("MemberID");
        JsonObject r = approvalOf(memberId);
        if (r == null) table(APPROVALS).add(r = obj("ID", next(), "MemberID", memberId));
        for (String k : new String[]{"RealName", "ClientCode", "DealerName", "IDNumber", "ProvinceID", "CityID", "CountyID"}) r.addProperty(k, c.str(k));
        r.addProperty("DealerNickname", c.str("DealerName"));
        for (String place : new String[]{"Province", "City", "County"}) {
            for (JsonObject p : table("provinceandcityandcounty/" + place.toLowerCase(Locale.ROOT))) {
                if (text(p.get("ID")).equals(c.str(place + "ID"))) r.addProperty(place + "Name", text(p.get("Name")));
            }
        }
        r.addProperty("IsSalesman", "1".equals(c.str("SubmitType")));
        for (String k : new String[]{"BusinessLlicensePicture", "IDNumberPictureFront", "IDNumberPictureVerso"}) {
            List<String> urls = pictures(c.str(k));
            r.addProperty(k, urls.isEmpty() ? "" : urls.get(0));
        }
        List<String> own = pictures(c.str("SalesmanPictureOne"));
        r.addProperty("SalesmanPictureOne", own.size() > 0 ? own.get(0) : "");
        r.addProperty("SalesmanPictureTwo", own.size() > 1 ? own.get(1) : "");
        for (JsonObject a : accounts.values()) {
            if (roleOf(a, memberId) != null) {
                r.addProperty("MobilePhone", text(a.get("MobilePhone")));
                r.addProperty("MemberName", text(a.get("Name")));
            }
        }
        r.addProperty("ApproveStatusCode", "Pendingaudit");
        r.addProperty("ApproveContent", "");
        r.addProperty("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        return ok("提交成功");
    }

    /** The images of a picture upload ({Values: "[{FileName, ImageSource(Base64)}]"}), kept as files; their URLs. */
    private List<String> pictures(String upload) {
        List<String> urls = new ArrayList<String>();
        if (!upload.trim().startsWith("{")) return urls;
        JsonObject model = new JsonParser().parse(upload).getAsJsonObject();
        for (JsonElement v : new JsonParser().parse(text(model.get("Values"))).getAsJsonArray()) {
            String id = next() + "-" + text(v.getAsJsonObject().get("FileName")).replaceAll("[^A-Za-z0-9._-]", "_");
            files.put(id, java.util.Base64.getMimeDecoder().decode(text(v.getAsJsonObject().get("ImageSource"))));
            urls.add(base + "/files/" + id);
        }
        return urls;
    }

    private JsonObject approval(Call c) {
        JsonObject r = approvalOf(c.str("MemberID")), reply = ok("成功");
        reply.add("result", r != null ? r : obj("MemberID", c.str("MemberID"), "ApproveStatusCode", "Tobecertified"));
        return reply;
    }

    /** A certified member to bind, by phone or client (SAP) code: a dealer for a retailer, a retailer or salesman for a dealer. */
    private JsonObject bindCandidate(Call c) {
        String q = c.str("MobilePhoneOrClientCode");
        JsonObject mine = approvalOf(c.str("MemberID"));
        boolean wantDealer = mine == null || text(mine.get("ClientCode")).isEmpty();
        for (JsonObject r : table(APPROVALS)) {
            if (!"Adopt".equals(text(r.get("ApproveStatusCode"))) || r == mine || text(r.get("ClientCode")).isEmpty() == wantDealer) continue;
            if (q.equals(text(r.get("MobilePhone"))) || q.equals(text(r.get("ClientCode")))) {
                JsonObject reply = ok("成功");
                reply.add("result", r);
                return reply;
            }
        }
        return fail("-1", "未查找到相关数据");
    }

    /** Datas: Base64 of [{MemberDealerID, SalesmanIDOrTradesmanID, CreateMemberType}]; each becomes a request to confirm. */
    private JsonObject addBindings(Call c) {
        JsonArray datas = new JsonParser().parse(new String(java.util.Base64.getMimeDecoder().decode(c.str("Datas")), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonArray();
        for (JsonElement d : datas) {
            for (JsonObject b : table(BINDINGS)) {
                String state = text(b.get("MemberDealerBindTradesmanStatusCode"));
                String other = text(b.get("SalesmanID")) + text(b.get("TradesmanID"));
                if (text(b.get("MemberDealerID")).equals(text(d.getAsJsonObject().get("MemberDealerID")))
                        && other.equals(text(d.getAsJsonObject().get("SalesmanIDOrTradesmanID"))) && (state.equals("Agree") || state.equals("ToBeConfirm"))) {
                    return fail("-10086", "已存在绑定关系，请勿重复绑定");
                }
            }
        }
        for (JsonElement d : datas) {
            String other = text(d.getAsJsonObject().get("SalesmanIDOrTradesmanID"));
            JsonObject approval = approvalOf(other);
            boolean salesman = approval != null && "true".equals(text(approval.get("IsSalesman")));
            table(BINDINGS).add(obj("ID", next(), "MemberDealerID", text(d.getAsJsonObject().get("MemberDealerID")), salesman ? "SalesmanID" : "TradesmanID", other,
                    "CreateMemberType", text(d.getAsJsonObject().get("CreateMemberType")), "MemberDealerBindTradesmanStatusCode", "ToBeConfirm",
                    "CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date())));
        }
        return ok("添加成功");
    }

    /** A member's relations, ten a page from PageIndex 0: as dealer its salesmen and retailers, as salesman or retailer its dealers. */
    private JsonObject bindings(Call c) {
        String me = c.str("MemberID");
        int page = (int) number(new JsonPrimitive(c.str("PageIndex")));
        String[][] lists = {{"lstSalesman", "MemberDealerID", "SalesmanID"}, {"lstTradesman", "MemberDealerID", "TradesmanID"},
                {"lstDealer", "SalesmanID", ""}, {"lstDealerOne", "TradesmanID", ""}};
        JsonObject result = new JsonObject();
        for (String[] l : lists) {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject b : table(BINDINGS)) {
                if (!text(b.get(l[1])).equals(me) || (!l[2].isEmpty() && text(b.get(l[2])).isEmpty())) continue;
                JsonObject row = b.deepCopy();
                for (String[] party : new String[][]{{"Dealer", "MemberDealerID"}, {"Salesman", "SalesmanID"}, {"Tradesman", "TradesmanID"}}) {
                    JsonObject a = approvalOf(text(b.get(party[1])));
                    if (a == null) continue;
                    row.addProperty(party[0] + "MemberRealName", text(a.get("RealName")));
                    row.addProperty(party[0] + "MemberMobilePhone", text(a.get("MobilePhone")));
                    row.addProperty(party[0] + "MemberDealerDealerName", text(a.get("DealerName")));
                }
                rows.add(row);
            }
            java.util.Collections.reverse(rows);
            result.add(l[0], array(rows.subList(Math.min(rows.size(), page * 10), Math.min(rows.size(), page * 10 + 10))));
        }
        JsonObject reply = ok("成功");
        reply.add("result", result);
        return reply;
    }

    /** Agree, NoAgree or Cancel a relation (by its handler), or delete it (state null). */
    private JsonObject bindingState(Call c, String state) {
        for (JsonObject b : table(BINDINGS)) {
            if (!text(b.get("ID")).equals(c.str("ID"))) continue;
            if (state == null) {
                table(BINDINGS).remove(b);
                return ok("删除成功");
            }
            b.addProperty("MemberDealerBindTradesmanStatusCode", state);
            b.addProperty("HandlingMemberID", c.str("HandlingMemberID"));
            b.addProperty(state.equals("Cancel") ? "CancelTime" : "HandlingTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
            return ok("操作成功");
        }
        return fail("-1", "记录不存在");
    }

    /** The retailers that agreed to a dealer's binding, with their certifications. */
    private List<JsonObject[]> agreedRetailers(String dealer) {
        List<JsonObject[]> found = new ArrayList<JsonObject[]>();
        for (JsonObject b : table(BINDINGS)) {
            JsonObject a = approvalOf(text(b.get("TradesmanID")));
            if (text(b.get("MemberDealerID")).equals(dealer) && "Agree".equals(text(b.get("MemberDealerBindTradesmanStatusCode"))) && a != null) {
                found.add(new JsonObject[]{b, a});
            }
        }
        return found;
    }

    /** A certified member's shop place (GPSX, GPSY, Address), kept on its certification. */
    private JsonObject dealerPlace(Call c) {
        JsonObject r = approvalOf(c.str("MemberID"));
        if (r == null) return fail("-11", "请先完成渠道商认证");
        for (String k : new String[]{"GPSX", "GPSY", "Address"}) r.addProperty(k, c.str(k));
        return ok("保存成功");
    }

    /** The dealer's place and the places of its retailers that have one. */
    private JsonObject dealerMap(Call c) {
        JsonObject mine = approvalOf(c.str("MemberID"));
        JsonObject result = obj("DealerX", mine == null ? "" : text(mine.get("GPSX")), "DealerY", mine == null ? "" : text(mine.get("GPSY")),
                "DealerAddress", mine == null ? "" : text(mine.get("Address")));
        JsonArray placed = new JsonArray();
        for (JsonObject[] r : agreedRetailers(c.str("MemberID"))) {
            if (!text(r[1].get("GPSX")).isEmpty() && !text(r[1].get("GPSY")).isEmpty()) {
                placed.add(obj("GPSX", text(r[1].get("GPSX")), "GPSY", text(r[1].get("GPSY")), "DealerName", text(r[1].get("DealerName"))));
            }
        }
        result.add("Tradesman", placed);
        JsonObject reply = ok("成功");
        reply.add("result", result);
        return reply;
    }

    /** The dealer's retailers, ten a page from PageIndex 0, newest binding first. */
    private JsonObject retailers(Call c) throws java.text.ParseException {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject[] r : agreedRetailers(c.str("MemberID"))) {
            long since = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(text(r[0].get("CreateTime"))).getTime();
            rows.add(0, obj("StoreName", text(r[1].get("DealerName")), "RealName", text(r[1].get("RealName")), "MobliePhone", text(r[1].get("MobilePhone")),
                    "StoreCreateTime", "/Date(" + since + ")/", "StoreAddres", text(r[1].get("Address")), "Remarks", ""));
        }
        int page = (int) number(new JsonPrimitive(c.str("PageIndex")));
        JsonObject reply = ok("成功");
        reply.add("result", array(rows.subList(Math.min(rows.size(), page * 10), Math.min(rows.size(), page * 10 + 10))));
        return reply;
    }

    /** The map service's address search (v3/geocode/geo): the places held whose address holds the one asked for. */
    private JsonObject geocode(Call c) {
        JsonArray found = new JsonArray();
        for (JsonObject place : table(collection("geocode", "geo"))) {
            if (!c.str("address").isEmpty() && text(place.get("address")).contains(c.str("address"))) {
                found.add(obj("formatted_address", text(place.get("address")), "location", text(place.get("location"))));
            }
        }
        JsonObject reply = obj("status", "1", "info", "OK", "infocode", "10000", "count", String.valueOf(found.size()));
        reply.add("geocodes", found);
        return reply;
    }

    // ---- scanned stock and delivery notes, the product catalogue ----

    /** Each code asked about, marked "Yes" when the member already sent it the same way (IsExport 1 out, 0 in). */
    private JsonObject checkScanCodes(Call c) {
        Set<String> done = new HashSet<String>();
        for (JsonObject note : table(collection("salebook", "scancodesubmit"))) {
            if (!text(note.get("MemberID")).equals(c.str("MemberID")) || !text(note.get("IsExport")).equals(c.str("IsExport"))) continue;
            for (JsonElement e : new JsonParser().parse(text(note.get("StringMemberScanCode"))).getAsJsonArray()) done.add(text(e.getAsJsonObject().get("ScanCode")));
        }
        JsonArray codes = new JsonArray();
        for (JsonElement e : new JsonParser().parse(c.str("StringMemberScanCode")).getAsJsonArray()) {
            String code = text(e.getAsJsonObject().get("ScanCode"));
            codes.add(obj("ScanCdoe", code, "Mark", done.contains(code) ? "Yes" : "No"));
        }
        JsonObject reply = ok("成功");
        reply.add("MemberScanCode", codes);
        return reply;
    }

    /** Product groups (GetListData records) of the menu asked for, or of its sub-menus, with the products whose name holds Content. */
    private JsonObject searchProducts(Call c) {
        Set<String> menus = new HashSet<String>(Arrays.asList(c.str("MenuID")));
        for (JsonObject parent : table(collection("salebook", "leftmenu"))) {
            if (!menus.contains(text(parent.get("Parent_menuID"))) || !parent.has("Sub_menu")) continue;
            for (JsonElement sub : parent.getAsJsonArray("Sub_menu")) menus.add(text(sub.getAsJsonObject().get("Sub_MenuID")));
        }
        JsonArray groups = new JsonArray();
        for (JsonObject g : table(collection("salebook", "getlistdata"))) {
            if (!c.str("MenuID").isEmpty() && !menus.contains(text(g.get("MenuID")))) continue;
            JsonArray hits = new JsonArray();
            for (JsonElement p : g.getAsJsonArray("Sub_Products")) {
                if (text(p.getAsJsonObject().get("Sub_ProductName")).contains(c.str("Content"))) hits.add(p);
            }
            if (hits.size() == 0) continue;
            JsonObject copy = g.deepCopy();
            copy.add("Sub_Products", hits);
            groups.add(copy);
        }
        JsonObject reply = ok("成功");
        reply.add("result", groups);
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
            JsonObject reply = ok("提交成功");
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
        boolean many = listKey != null || !RECORD_KEYS.containsKey(c.controller + "/" + c.action)
                && (lower.contains("list") || lower.matches("^(get_?)?[a-z]*s$") || lower.matches("^(query|search|choice|select).*"));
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
        String name = controller + "/" + noun;
        return COLLECTIONS.containsKey(name) ? COLLECTIONS.get(name) : name;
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

    // ---- inventory orders: wholesale, retail, van sales, their returns, purchases, purchase returns; reviewers ----

    /**
     * An order kind by controller: its collection, the field of its number and the number's prefix, the status of an
     * order sent to no reviewer (the one its detail screen lets edit) and the name its list gives the order's ID.
     * An order sent to reviewers has status "0" (awaiting review).
     */
    private static final Map<String, String[]> ORDER_KINDS = new HashMap<String, String[]>();
    /** The request fields that carry an order's lines as JSON text, and the name its detail lists them under. */
    private static final Map<String, String> ORDER_LINES = new HashMap<String, String>();

    static {
        ORDER_KINDS.put("t_wholesaleorder", new String[]{"t_wholesaleorder/wholesaleorder", "WholesalelNo", "PF", "12", "WholesaleOrderID"});
        ORDER_KINDS.put("t_salesorder", new String[]{"t_salesorder/salesorder", "SalesNo", "LS", "12", "SaleOrderID"});
        ORDER_KINDS.put("carsales", new String[]{"carsales/carsalesorder", "CarSalesNo", "CX", "12", "ID"});
        ORDER_KINDS.put("wholesaleorderreturn", new String[]{"wholesaleorderreturn/wholesaleorderreturn", "WholesalelNo", "PT", "4", "ID"});
        ORDER_KINDS.put("salesorderreturn", new String[]{"salesorderreturn/salesorderreturn", "SalesNo", "LT", "12", "SaleOrderReturnID"});
        ORDER_KINDS.put("t_purchaseorder", new String[]{"t_purchaseorder/purchaseorder", "PurchaseNo", "CG", "4", "ID"});
        ORDER_KINDS.put("purchaseorderreturn", new String[]{"purchaseorderreturn/purchaseorderreturn", "PurchaseNo", "CT", "12", "ID"});
        ORDER_LINES.put("middle", "ProductList");
        ORDER_LINES.put("ProductList", "ProductList");
        ORDER_LINES.put("bottom", "OrderCostList");
        ORDER_LINES.put("CostList", "OrderCostList");
        ORDER_LINES.put("gift", "Gift");
        ORDER_LINES.put("GiftList", "Gift");
    }

    /**
     * Keeps an order (Add…) or changes one (Edit…, by ID): the header's fields ("top", else the request's own) and
     * its lines, with what the server adds: its number, its maker, the names of its customer, supplier, handler and
     * store house, and its status. Answers the order's ID.
     */
    private JsonObject keepOrder(Call c) {
        String[] kind = ORDER_KINDS.get(c.controller);
        List<JsonObject> orders = table(kind[0]);
        boolean edit = UPDATE.matcher(originalAction(c.r.path, c.controller)).find();
        JsonObject order = edit ? byId(orders, c.str("ID")) : new JsonObject();
        if (order == null) return fail("-1", "记录不存在");
        if (!edit) {
            String id = next();
            JsonObject maker = accounts.get(tokens.get(c.str("LoginToken")));
            order.addProperty("ID", id);
            order.addProperty(kind[4], id);
            order.addProperty(kind[1], kind[2] + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()) + id);
            order.addProperty("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
            order.addProperty("CreateID", maker == null ? "" : text(maker.get("ID")));
            order.addProperty("CreateName", maker == null ? "" : text(maker.get("Name")));
        }
        for (Map.Entry<String, JsonElement> e : c.p.entrySet()) {
            String k = e.getKey(), v = text(e.getValue());
            if (BOOKKEEPING.contains(k.toLowerCase(Locale.ROOT)) || k.equals("ID")) continue;
            if (k.equals("top")) {
                for (Map.Entry<String, JsonElement> f : new JsonParser().parse(v).getAsJsonObject().entrySet()) order.add(f.getKey(), f.getValue());
            } else if (ORDER_LINES.containsKey(k)) {
                order.add(ORDER_LINES.get(k), v.trim().isEmpty() ? new JsonArray() : new JsonParser().parse(v));
            } else {
                order.add(k, e.getValue());
            }
        }
        JsonObject customer = held("customer/", "CustomerID", text(order.get("CustomerID")));
        if (customer != null) {
            order.addProperty("CustomerName", text(customer.get("Name")));
            order.addProperty("Contact", text(customer.get("Contact")));
            order.addProperty("CustomerMobile", text(customer.get("Mobile")));
            order.addProperty("Mobile", text(customer.get("Mobile")));
            order.addProperty("IDCode", text(customer.get("IDCode")));
        }
        JsonObject supplier = held("supplier", "SupplierID", text(order.get("SupplierID")));
        if (supplier != null) {
            order.addProperty("SupplierName", text(supplier.get("Name")));
            order.addProperty("SupplierMobilePhone", text(supplier.get("MobilePhone")));
        }
        JsonObject handler = held("account/", "AccountID", text(order.get("BusinessID")));
        for (JsonObject a : accounts.values()) if (handler == null && text(a.get("ID")).equals(text(order.get("BusinessID")))) handler = a;
        if (handler != null) order.addProperty("BusinessName", text(handler.get("Name")));
        JsonObject storeHouse = held("storehouse", "ID", text(order.get("StoreHouseID")));
        if (storeHouse != null) order.addProperty("StoreHouseName", text(storeHouse.get("Name")));
        String workflow = text(order.get("WorkflowID")), status = workflow.isEmpty() || workflow.equals("0") ? kind[3] : "0";
        order.addProperty("Status", status);
        order.addProperty("OrderState", status);
        List<String> names = new ArrayList<String>();
        if (order.has("ProductList")) for (JsonElement line : order.getAsJsonArray("ProductList")) names.add(text(line.getAsJsonObject().get("ProductName")));
        order.addProperty("ProductName", String.join(",", names));
        if (!edit) orders.add(order);
        if (c.controller.equals("carsales")) for (JsonElement line : lines(order.get("ProductList"))) stockVan(text(order.get("StoreHouseID")), line.getAsJsonObject(), -1);
        JsonObject reply = ok(edit ? "修改成功" : "提交成功");
        reply.addProperty("result", text(order.get("ID")));
        return reply;
    }

    /** A list of orders as the generic store pages it, searched by Condition too, with the sum of their amounts. */
    private JsonObject orderList(Call c) {
        if (c.str("KeyWords").isEmpty() && !c.str("Condition").isEmpty()) c.p.addProperty("KeyWords", c.str("Condition"));
        JsonObject reply = store(c);
        java.math.BigDecimal sum = java.math.BigDecimal.ZERO;
        for (JsonObject o : matching(table(ORDER_KINDS.get(c.controller)[0]), c)) {
            if (!text(o.get("RealPayAmount")).isEmpty()) sum = sum.add(new java.math.BigDecimal(text(o.get("RealPayAmount"))));
        }
        reply.add("data", reply.get("result"));
        reply.addProperty("totalAmount", sum.toPlainString());
        reply.addProperty("TotalAmount", sum.toPlainString());
        reply.addProperty("pageCount", String.valueOf(reply.get("Total").getAsInt()));
        return reply;
    }

    /**
     * One order as its detail screens read it: Order (the header), ProductList ({data: line, category: the product's
     * units}), OrderCostList, Gift ({data: line, category: its packing unit}) and OrderType (the products' type).
     */
    private JsonObject orderDetail(Call c) {
        JsonObject order = null;
        for (Map.Entry<String, JsonElement> e : c.p.entrySet()) {
            JsonObject hit = e.getKey().toLowerCase(Locale.ROOT).endsWith("id") ? byId(table(ORDER_KINDS.get(c.controller)[0]), text(e.getValue())) : null;
            if (hit != null) order = hit;
        }
        if (order == null) return fail("-1", "暂无数据");
        JsonObject head = order.deepCopy(), result = new JsonObject();
        JsonArray products = new JsonArray(), gifts = new JsonArray();
        String type = "";
        for (JsonElement e : lines(head.remove("ProductList"))) {
            JsonObject product = product(text(e.getAsJsonObject().get("ProductID")));
            JsonObject line = new JsonObject();
            line.add("data", e);
            line.add("category", product != null && product.has("category") ? product.get("category") : new JsonArray());
            line.add("lstCode", lines(e.getAsJsonObject().get(e.getAsJsonObject().has("lstCode") ? "lstCode" : "ScanCodeList")));
            if (product != null && type.isEmpty()) type = text(product.get("Type"));
            products.add(line);
        }
        for (JsonElement e : lines(head.remove("Gift"))) {
            JsonObject gift = held("giftproduct/", "GiftPackingID", text(e.getAsJsonObject().get("GiftProductID")));
            JsonArray unit = new JsonArray();
            unit.add(obj("ID", text(e.getAsJsonObject().get("GiftPackingID")), "Name", gift == null ? "" : text(gift.get("GiftPackingName"))));
            JsonObject line = new JsonObject();
            line.add("data", e);
            line.add("category", unit);
            gifts.add(line);
        }
        result.add("OrderCostList", lines(head.remove("OrderCostList")));
        result.add("Order", head);
        result.add("ProductList", products);
        result.add("Gift", gifts);
        result.addProperty("OrderType", type);
        JsonObject reply = ok("成功");
        reply.add("result", result);
        return reply;
    }

    private static JsonArray lines(JsonElement e) {
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** A product held for the product pickers ({data, category, Type}): by its ID or one of its units' ProductID. */
    private JsonObject product(String id) {
        for (Map.Entry<String, List<JsonObject>> t : tables.entrySet()) {
            if (!t.getKey().startsWith("product/") || id.isEmpty()) continue;
            for (JsonObject r : t.getValue()) {
                if (r.has("data") && id.equals(text(r.getAsJsonObject("data").get("ID")))) return r;
                if (r.has("category")) for (JsonElement u : r.getAsJsonArray("category")) if (id.equals(text(u.getAsJsonObject().get("ProductID")))) return r;
            }
        }
        return null;
    }

    /** The first record held in a collection whose name holds part, whose ID (or the given field) is id. */
    private JsonObject held(String part, String field, String id) {
        if (id.isEmpty()) return null;
        for (Map.Entry<String, List<JsonObject>> t : tables.entrySet()) {
            if (!t.getKey().contains(part)) continue;
            for (JsonObject r : t.getValue()) if (id.equals(text(r.get("ID"))) || id.equals(text(r.get(field)))) return r;
        }
        return null;
    }

    /**
     * The reviewers of a business's first step: the workflow nodes held under the path ({WorkflowID, NodeIndex, NodeType,
     * NodeUser: account IDs}, optionally for one BusinessID) give this node, the next one and, as result, the accounts
     * (Account/GetAccountForAPP) of this node's users. No node held: the business has no review.
     */
    private JsonObject reviewers(Call c) {
        List<JsonObject> nodes = table(collection(c.controller, c.action));
        JsonObject node = null, following = null;
        for (JsonObject n : nodes) {
            String only = text(n.get("BusinessID"));
            if (text(n.get("NodeIndex")).equals(c.str("NodeIndex")) && (only.isEmpty() || only.equals(c.str("BusinessID")))) node = n;
        }
        if (node == null) return fail("-1", "未设置审批流程");
        for (JsonObject n : nodes) {
            if (text(n.get("WorkflowID")).equals(text(node.get("WorkflowID"))) && number(n.get("NodeIndex")) == number(node.get("NodeIndex")) + 1) following = n;
        }
        JsonArray users = new JsonArray();
        for (String id : text(node.get("NodeUser")).split(",")) {
            JsonObject account = held("account/", "AccountID", id.trim());
            if (account != null) users.add(account);
        }
        JsonObject reply = ok("成功");
        reply.add("result", users);
        reply.add("this_workflow", node);
        reply.add("next_workflow", following != null ? following : obj("WorkflowID", text(node.get("WorkflowID")), "NodeIndex", "", "NodeType", "END"));
        return reply;
    }

    /**
     * A scanned code (TraceCode) looked up among the products held under the scan path (flat, or under "Product"; one
     * held for a StoreHouseID only in that store house): those whose own TraceCode the code holds, or whose ProductCode
     * it is, as result.ProductList. An unknown code gets code 163.
     */
    private JsonObject scanCode(Call c) {
        String code = c.str("TraceCode");
        JsonArray hits = new JsonArray();
        for (JsonObject r : table(collection(c.controller, c.action))) {
            JsonObject p = r.has("Product") ? r.getAsJsonObject("Product") : r;
            String trace = text(p.get("TraceCode")), house = text(r.get("StoreHouseID"));
            if (!house.isEmpty() && !house.equals(c.str("StoreHouseID"))) continue;
            if (!trace.isEmpty() && code.contains(trace) || code.equals(text(p.get("ProductCode")))) hits.add(r);
        }
        if (hits.size() == 0) return fail("163", "未找到该追溯码对应的商品");
        JsonObject result = new JsonObject();
        result.add("ProductList", hits);
        JsonObject reply = ok("成功");
        reply.add("result", result);
        return reply;
    }

    // ---- the vans' stores (car sales): their stock, loading, unloading, returning and the records of each move ----

    /**
     * Vans (GetCarStoreHouseList: {ID, Name, EnableState 未启用|已使用}), their stock ({StoreHouseID, data: a product's
     * fields with Num and PackingUnit, category: its units}, one row a product and unit) and the moves between a van
     * and a store house (CarAllocationOrder records).
     */
    private static final String VANS = "carsales/carstorehouse", VAN_STOCK = "carsales/carstorehousestock", VAN_MOVES = "carsales/carallocationorder";

    /** A van's stock: as the garage's goods list reads it (each row's product fields), or as the van sale's product picker does ({data, category}). */
    private JsonObject vanStock(Call c, boolean flat) {
        String van = c.str("StoreHouseID").isEmpty() ? c.str("ID") : c.str("StoreHouseID"), words = c.str("KeyWords");
        JsonArray rows = new JsonArray();
        for (JsonObject row : table(VAN_STOCK)) {
            if (text(row.get("StoreHouseID")).equals(van) && row.get("data").toString().contains(words)) rows.add(flat ? row.get("data") : row);
        }
        JsonObject reply = ok("成功");
        reply.add("result", rows);
        return reply;
    }

    /** The vans in use, which a van sale sells from. */
    private JsonObject vansInUse() {
        JsonArray vans = new JsonArray();
        for (JsonObject van : table(VANS)) if (text(van.get("EnableState")).equals("已使用")) vans.add(van);
        JsonObject reply = ok("成功");
        reply.add("result", vans);
        return reply;
    }

    /** Adds (sign 1) or takes (-1) a line's Num of its product, in its unit, to or from a van's stock. */
    private void stockVan(String van, JsonObject line, int sign) {
        String product = text(line.get("ProductID")), unit = text(line.get(line.has("PackagingName") ? "PackagingName" : "PackingUnit"));
        JsonObject row = null;
        for (JsonObject r : table(VAN_STOCK)) {
            JsonObject d = r.getAsJsonObject("data");
            if (text(r.get("StoreHouseID")).equals(van) && text(d.get("ProductID")).equals(product) && text(d.get("PackingUnit")).equals(unit)) row = r;
        }
        if (row == null) {
            JsonObject held = null;
            for (JsonObject r : table(collection("carsales", "getcaroutproductlist"))) if (text(r.getAsJsonObject("data").get("ProductID")).equals(product)) held = r;
            row = held == null ? obj() : held.deepCopy();
            if (!row.has("data")) row.add("data", obj("ProductID", product, "Name", text(line.get("ProductName")), "CustomerName", text(line.get("ProductName"))));
            row.addProperty("ID", next());
            row.addProperty("StoreHouseID", van);
            row.getAsJsonObject("data").addProperty("StoreHouseID", van);
            row.getAsJsonObject("data").addProperty("PackingUnit", unit);
            row.getAsJsonObject("data").addProperty("Num", "0");
            table(VAN_STOCK).add(row);
        }
        JsonObject d = row.getAsJsonObject("data");
        java.math.BigDecimal num = new java.math.BigDecimal(text(d.get("Num"))).add(new java.math.BigDecimal(text(line.get("Num"))).multiply(java.math.BigDecimal.valueOf(sign)));
        d.addProperty("Num", num.stripTrailingZeros().toPlainString());
        if (num.signum() <= 0) table(VAN_STOCK).remove(row);
    }

    /**
     * A move between a van and a store house: loading (AddCarIntoOrder, into the van GNRStoreHouseID), unloading
     * (AddCarOutOrder, out of the van OutboundStoreHouseID) or returning the van with its goods
     * (ReturnCarStoreHouseForHaveProduct: the lines must be the van's whole stock, else code 131; the van is then free).
     * Kept as a CarAllocationOrder record; answers its ID, number, time and maker.
     */
    private JsonObject moveVanStock(Call c) {
        boolean loading = c.action.equals("addcarintoorder"), returning = c.action.startsWith("return");
        String van = loading ? c.str("GNRStoreHouseID") : c.str("OutboundStoreHouseID");
        JsonArray lines = lines(c.str("ProductList").isEmpty() ? null : new JsonParser().parse(c.str("ProductList")));
        if (returning) {
            int held = 0;
            for (JsonObject row : table(VAN_STOCK)) if (text(row.get("StoreHouseID")).equals(van)) held++;
            if (held != lines.size()) return fail("131", "车库商品已变化，请刷新");
        }
        JsonObject maker = accounts.get(tokens.get(c.str("LoginToken")));
        String id = next(), now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
        JsonObject move = obj("ID", id, "CarAllocationOrderID", id, "CarAllocationNo", "YK" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()) + id,
                "OrderType", loading ? "入车单" : "出车单", "StoreHouseID", van, "OutboundStoreHouseID", c.str("OutboundStoreHouseID"),
                "GNRStoreHouseID", c.str("GNRStoreHouseID"), "BusinessTime", c.str("BusinessTime"), "Remark", c.str("Remark"), "CreateTime", now,
                "CreateName", maker == null ? "" : text(maker.get("Name")), "MemberName", maker == null ? "" : text(maker.get("Name")));
        for (String side : new String[]{"OutboundStoreHouse", "GNRStoreHouse"}) {
            JsonObject house = held("storehouse", "ID", c.str(side + "ID"));
            move.addProperty(side + "Name", house == null ? "" : text(house.get("Name")));
        }
        for (JsonElement line : lines) stockVan(van, line.getAsJsonObject(), loading ? 1 : -1);
        move.add("ProductList", lines);
        table(VAN_MOVES).add(move);
        JsonObject vanRecord = byId(table(VANS), van);
        if (vanRecord != null) vanRecord.addProperty("EnableState", returning ? "未启用" : "已使用");
        JsonObject reply = ok(returning ? "归还成功" : "提交成功");
        reply.add("result", obj("CarAllocationOrderID", id, "CarAllocationNo", text(move.get("CarAllocationNo")), "CreateTime", now, "CreateName", text(move.get("CreateName"))));
        return reply;
    }

    /** Returns an empty van (it is free again); a van that still holds goods gets code 126. */
    private JsonObject releaseVan(Call c) {
        for (JsonObject row : table(VAN_STOCK)) if (text(row.get("StoreHouseID")).equals(c.str("StoreHouseID"))) return fail("126", "车库中还有商品");
        JsonObject van = byId(table(VANS), c.str("StoreHouseID"));
        if (van != null) van.addProperty("EnableState", "未启用");
        return ok("归还车库成功");
    }

    /** One move as its print screen reads it: CarAllocationOrder and CarAllocationOrderProductList. */
    private JsonObject vanMove(Call c) {
        JsonObject move = byId(table(VAN_MOVES), c.str("ID"));
        if (move == null) return fail("-1", "暂无数据");
        JsonObject head = move.deepCopy(), result = new JsonObject();
        JsonArray lines = lines(head.remove("ProductList"));
        for (JsonElement line : lines) {
            JsonObject row = null;
            for (JsonObject r : table(collection("carsales", "getcaroutproductlist"))) {
                if (text(r.getAsJsonObject("data").get("ProductID")).equals(text(line.getAsJsonObject().get("ProductID")))) row = r.getAsJsonObject("data");
            }
            line.getAsJsonObject().addProperty("Specification", row == null ? "" : text(row.get("SpecificationName")));
        }
        result.add("CarAllocationOrder", head);
        result.add("CarAllocationOrderProductList", lines);
        JsonObject reply = ok("成功");
        reply.add("result", result);
        return reply;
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
