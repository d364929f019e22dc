/*
 * Holds every account, token, text code, file and record collection in memory and answers the
 * app's HTTP paths from them. handle turns each request into a Call, opening an "A" envelope or
 * reading form, query or JSON fields and checking the inventory module's Sign; route then sends it
 * to a named handler, to the inventory stock paths, to the circle and salesman routers, and last
 * to store, the generic add/list/get/update/delete over collection(controller, action). The
 * handlers share the tables map keyed "controller/noun", the accounts map keyed by phone, the
 * outbox and verified set for texted codes, and one id counter for records, roles, files and
 * captchas. The public entry points and handle are synchronized on the instance, so handlers run
 * one at a time; the websocket callbacks are not, and they only touch the copy-on-write socket
 * list.
 */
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
    /**
     * Role codes mapped to the names roleName gives; a code missing from the map is shown as the
     * code itself.
     */
    private static final Map<String, String> ROLE_NAMES = new HashMap<String, String>();
    /** Inventory tiles (PhoneCode, PhoneMenuName) that the owner of a shop (a Dealer) holds. */
    private static final String[][] TILES = {{"wholesaleSales", "批发销售"}, {"retailSales", "零售销售"}, {"incomingList", "扫码入库"},
            {"outboundList", "扫码出库"}, {"Carpin", "车销"}, {"commodityManagement", "商品管理"}, {"customerManagement", "客户管理"},
            {"inventoryManagement", "库存管理"}, {"reports", "报表"}, {"inventory_check", "库存盘点"}, {"stock_transfer", "库存调拨"},
            {"statistics_receipt", "收款统计"}, {"payment_receipt", "付款统计"}, {"sales_return", "销售退货"}, {"retail_return", "零售退货"},
            {"purchase_stock", "采购入库"}, {"supplier_management", "供应商管理"}, {"warehouse_management", "仓库管理"},
            {"product_category", "商品分类"}, {"basic_type", "基础类型"}, {"purchase_returns", "采购退货"}};
    /**
     * The collection that both product kinds and their detail paths fold into through COLLECTIONS,
     * and the category collection that productDetail and productClasses read.
     */
    private static final String PRODUCTS = "product/product", CATEGORIES = "t_productcategory/productcategory";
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
            "salebook/scancodesubmit", "finishfields/twofieldsactivityparticipationadd", "showparticipationapi/activityparticipationadd",
            "functionlogapi/functionlogadd"));
    /** Paths whose callers read the new record's ID from "msg" (a campaign entry's share page is built from it). */
    private static final Set<String> ID_IN_MSG = new HashSet<String>(Arrays.asList("activityparticipation/activityparticipationadd",
            "finishfields/twofieldsactivityparticipationadd", "showparticipationapi/activityparticipationadd"));
    /** The question lists: everyone's, the asker's own, those no one has answered, those this member has answered. */
    private static final List<String> QUESTION_LISTS = Arrays.asList("getnewquestions", "getnewquestionsbymemberid", "getexpertnoanswer",
            "getexpertalreadyanswer");
    /** Paths that read or write another path's collection (crop checks: one table of cases, one of messages). */
    private static final Map<String, String> ALIASES = new HashMap<String, String>();
    /** The lists of a crop check's detail (each present, empty when the case holds none). */
    private static final String[] CASE_LISTS = {"lstCropDetectionImage", "lstViewPharmacyLogNew", "lstViewFertLogNew",
            "lstCropDetectionExpertCommentImage", "lstCropDetectionSolutionDetailInfo"};
    /**
     * A captcha picture's index in this array is its file name, so picture() colours each image by
     * that index and captcha() can name the target by index.
     */
    private static final String[] CAPTCHA_WORDS = {"苹果", "玉米", "小麦", "水稻", "棉花", "大豆"};

    static {
        // Filled once at class load and only read after; every key is lowercase because
        // controllerAction lowercases the path before any lookup.
        ROLE_NAMES.put("Farmer", "农户");
        ROLE_NAMES.put("Dealer", "经销商");
        ROLE_NAMES.put("Expert", "专家");
        ROLE_NAMES.put("User", "员工");
        ROLE_NAMES.put("Retailer", "零售商");
        LIST_KEYS.put("myinfo/carousel", "ImageList");
        LIST_KEYS.put("salebook/getscancoderule", "olist");
        // An empty key makes handle send the bare result array as the whole body instead of the
        // JSON object around it.
        LIST_KEYS.put("farminginfomation/farminginfomationlist", "");
        LIST_KEYS.put("salebook/leftmenu", "result");
        LIST_KEYS.put("provinceandcityandcounty/get_province", "result");
        LIST_KEYS.put("provinceandcityandcounty/get_city", "result");
        LIST_KEYS.put("provinceandcityandcounty/get_county", "result");
        LIST_KEYS.put("myinfo/getsettingbycode", "");
        // An empty record key makes store copy the record's fields to the top level of the answer
        // as well as under "result".
        RECORD_KEYS.put("cropapi/cropsoptionfirstpart", "");
        LIST_KEYS.put("cropdetection/getcitybyproviceid", "result");
        LIST_KEYS.put("cropdetection/getcountybycityid", "result");
        // These three reads share the case collection that IssueCropDetection writes:
        // collection("cropdetection", "issuecropdetection") strips the verb "issue" to give
        // "cropdetection/cropdetection", the name aliased here.
        for (String path : new String[]{"getcropdetectionputawaylist", "getmygrowthperiodslistbymemberid", "getcropdetectiondetailinfobyid"}) {
            ALIASES.put("cropdetection/" + path, "cropdetection/cropdetection");
        }
        ALIASES.put("cropdetection/getcropdetectionconversationlistbycropdetectionid", "cropdetection/conversation");
        ALIASES.put("discerndetection/getimagecollectioninfolist", "discerndetection/discerndetection");
        ALIASES.put("imagecollect/submitimagecollectnew", "imagecollect/imagecollection");
        RECORD_KEYS.put("cropapi/getbasicdata", "BasicData");
        RECORD_KEYS.put("cropapi/flgetplantgrowth", "");
        RECORD_KEYS.put("cropapi/getquestioninfo", "");
        LIST_KEYS.put("memberapi/mycollection", "MyCollection");
        COLLECTIONS.put("memberapi/attention", "memberapi/mycollection");
        RECORD_KEYS.put("cropapi/getcropscheckcasesbyid", "");
        RECORD_KEYS.put("cropapi/getplantgrowthjsonforplantid", "");
        // Each question list is answered as a bare array, so handle drops the code and msg wrapper
        // for these four paths.
        for (String q : QUESTION_LISTS) LIST_KEYS.put("cropapi/" + q, "");
        // The inventory module's goods: both kinds of product one collection, their detail the same records; the standard list
        // looked up by registration number or trace code; basic types one collection whoever reads them.
        COLLECTIONS.put("product/pesticidesproduct", PRODUCTS);
        COLLECTIONS.put("product/otherproduct", PRODUCTS);
        COLLECTIONS.put("product/productwinform", PRODUCTS);
        COLLECTIONS.put("product/productstandardbyregistrationnum", "product/productstandard");
        // The basic-types list path loses its whole noun: "businessbasedatagetlist" drops the
        // controller prefix, then "get", then "list", leaving "businessbasedata/", which this
        // entry points ListByName at too.
        COLLECTIONS.put("businessbasedata/listbyname", "businessbasedata/");
        LIST_KEYS.put("t_productcategory/get_productcategory", "result");
        LIST_KEYS.put("account/getaccountforapp", "result");
        // Warehouse pickers for functions, transfers and counts all read the warehouses kept under
        // t_storehouse/storehouse.
        for (String c : new String[]{"t_storehouse/storehouseforfunction", "t_storehouse/storehouseforallocation", "checkorder/checkstorehouse"}) {
            COLLECTIONS.put(c, "t_storehouse/storehouse");
        }
        COLLECTIONS.put("t_gnrorder/appgetsupplierlistforgnrorder", "supplier/supplier");
        COLLECTIONS.put("t_gnrorder/appgetproductlistforgnrorder", "product/product");
        COLLECTIONS.put("t_gnrorder/appgetgnrorder", "t_gnrorder/gnrorder");
        COLLECTIONS.put("t_outboundorder/appgetoutboundorder", "t_outboundorder/outboundorder");
        LIST_KEYS.put("t_purchaseorder/getwaitstorageorder", "result");
        LIST_KEYS.put("report/getsubordinatememberproductstatic", "data");
        LIST_KEYS.put("report/getsubordinatememberstockstatic", "result");
        LIST_KEYS.put("report/pcgetproductstatisticscodedetail", "List");
        LIST_KEYS.put("report/getsubordinatemember", "result");
        LIST_KEYS.put("status/get_status_sc", "result");
        LIST_KEYS.put("carsales/getcarintostorehouse", "result");
        LIST_KEYS.put("carsales/getcaroutstorehouse", "result");
    }

    /**
     * URL prefix of this server; keep() builds file URLs on it and store() cuts its length plus
     * one to give paths relative to it.
     */
    private final String base;
    /**
     * Shared counter; the first id handed out is "1001". Ids it gives are unique across every
     * collection, though a record put in with its own ID keeps that one.
     */
    private final AtomicLong ids = new AtomicLong(1000);
    private final SecureRandom random = new SecureRandom();
    /**
     * Accounts by phone; a LinkedHashMap, so the loops that look a member up by MemberID meet
     * accounts in the order they were added.
     */
    private final Map<String, JsonObject> accounts = new LinkedHashMap<String, JsonObject>();
    /**
     * Inventory login tokens mapped to the account's phone, kept apart from the Access_Token that
     * login stores on the account.
     */
    private final Map<String, String> tokens = new HashMap<String, String>();
    /**
     * Collection name to its records, oldest first; table() creates a collection on first use,
     * reads included.
     */
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<String, List<JsonObject>>();
    /**
     * Last code texted to each phone; a new code overwrites the old one, and registration removes
     * it once used.
     */
    private final Map<String, String> outbox = new HashMap<String, String>();
    /**
     * Each Mark handed back with a sent code, mapped to the phone it was sent to.
     */
    private final Map<String, String> marks = new HashMap<String, String>();
    /**
     * Phones whose code judge accepted; resetPassword, changePhone and bindDevice each remove the
     * entry, so one check allows one change.
     */
    private final Set<String> verified = new HashSet<String>();
    /**
     * Open captcha challenges by id, each holding the target word and how many images show it;
     * removed on the first check, right or wrong.
     */
    private final Map<String, JsonObject> captchas = new HashMap<String, JsonObject>();
    /**
     * Uploaded file bytes by id, served back under /files/ by handle.
     */
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    /**
     * Open websocket sessions; a copy-on-write list, so wsMessage can loop over it while sessions
     * open and close.
     */
    private final List<StubServer.WsSession> sockets = new CopyOnWriteArrayList<StubServer.WsSession>();
    /**
     * Routers handed this backend; route and ask try circle first, then sales, before the generic
     * store.
     */
    private final Circle circle = new Circle(this);
    private final Sales sales = new Sales(this);

    /**
     * The server builds one instance and passes the base URL that file and captcha URLs are built
     * on.
     */
    Backend(String base) {
        this.base = base;
    }

    // ---- what tests and the start command put in and read back ----

    /** Holds an account; password as the app sends it (the login screen's cipher text). Roles e.g. "Farmer". */
    public synchronized JsonObject addAccount(String phone, String password, String name, String... roles) {
        JsonObject a = new JsonObject();
        // Every PROFILE field starts as "", so profile() and the callers' getString never meet a
        // missing key.
        for (String k : PROFILE) a.addProperty(k, "");
        // The account id is drawn before the roles' ids; on a fresh instance an account with two
        // roles gets 1001 and its roles 1002 and 1003.
        String id = next();
        a.addProperty("ID", id);
        a.addProperty("AppID", "app" + id);
        a.addProperty("MobilePhone", phone);
        a.addProperty("Name", name == null ? "" : name);
        a.addProperty("IsStartUsing", "1");
        a.addProperty("Level", "1");
        // Kept outside PROFILE, so profile() never hands the password back to the app.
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
        // Adding under a phone already held replaces that account.
        accounts.put(phone, a);
        return a;
    }

    public synchronized JsonObject account(String phone) {
        // The held object itself; a test's changes to it show in later answers.
        return accounts.get(phone);
    }

    /** The last code "sent" by text to this phone. */
    public synchronized String smsCode(String phone) {
        return outbox.get(phone);
    }

    /** Holds a record in the collection that the given path ("Controller/Action") reads and writes. */
    public synchronized JsonObject put(String path, JsonObject record) {
        String[] ca = controllerAction(path);
        // A deep copy, so the caller's later edits do not reach the held record; an ID is drawn
        // only when the record has none.
        JsonObject copy = record.deepCopy();
        if (!copy.has("ID")) copy.addProperty("ID", next());
        table(collection(ca[0], ca[1])).add(copy);
        return copy;
    }

    /** The records of the collection that the given path reads, oldest first. */
    public synchronized List<JsonObject> list(String path) {
        String[] ca = controllerAction(path);
        // A new list holding the same record objects, so adding to it does not change the
        // collection but editing a record does.
        return new ArrayList<JsonObject>(table(collection(ca[0], ca[1])));
    }

    /** Sends a farmer-circle or salesman-server request as the app would (e.g. "DynamicApi/AddDynamic" with MemberID, Contents); its answer. */
    public synchronized JsonObject ask(String path, JsonObject fields) {
        String[] ca = controllerAction(path);
        // Goes only to the two routers, never to route or store; null comes back when neither
        // knows the path.
        JsonObject answer = circle.route(ca[0] + "/" + ca[1], fields);
        return answer != null ? answer : sales.route(ca[0] + "/" + ca[1], fields, tables);
    }

    // ---- HTTP ----

    synchronized StubServer.Response handle(StubServer.Request r) throws Exception {
        if (r.path.startsWith("/files/")) {
            // substring(7) drops "/files/" and leaves the id that keep() handed out.
            byte[] bytes = files.get(r.path.substring(7));
            return bytes == null ? new StubServer.Response(404, "text/plain", new byte[0]) : new StubServer.Response(200, "application/octet-stream", bytes);
        }
        if (r.path.startsWith("/stub/captcha/")) return new StubServer.Response(200, "image/png", picture(r.path));
        if (r.path.equals("/stub/sms")) return StubServer.Response.text("application/json", obj("code", outbox.get(r.fields.get("phone"))).toString());
        if (r.path.equals("/stub/account")) {
            // Roles default to a single Farmer; several come comma separated, as "Farmer,Dealer".
            String roles = r.fields.containsKey("roles") ? r.fields.get("roles") : "Farmer";
            addAccount(r.fields.get("phone"), r.fields.get("password"), r.fields.get("name"), roles.split(","));
            return StubServer.Response.text("application/json", ok("").toString());
        }
        if (r.path.startsWith("/stub/put/")) {
            // The body must be one JSON object; substring(10) drops "/stub/put/" and leaves the
            // app's own path.
            return StubServer.Response.text("application/json", put(r.path.substring(10), new JsonParser().parse(r.body).getAsJsonObject()).toString());
        }
        Call c = new Call(r);
        // A wrong Sign is answered with -1 before any handler runs, so nothing is changed.
        JsonObject reply = c.badSign ? fail("-1", "签名错误") : route(c);
        // The list key is looked up by the lowercased path, the same key store and the static
        // block use.
        String listKey = LIST_KEYS.get(c.controller + "/" + c.action);
        String text = "".equals(listKey) && reply.has("result") ? text(reply.get("result")) : reply.toString();
        // A request that came in an envelope is answered encrypted with that envelope's key, as
        // plain text.
        if (c.key != null) return StubServer.Response.text("text/plain", Envelope.encrypt(c.key, text));
        return StubServer.Response.text("application/json", text);
    }

    /** A request's fields: the opened "A" envelope's N (plus S, C…), or the plain form, query or JSON body. */
    private class Call {
        final StubServer.Request r;
        final String controller, action;
        /**
         * Non-null only when the request came as an "A" envelope that Envelope.keyOf recognises.
         */
        String key;
        boolean badSign;
        /**
         * The request's fields merged; every handler reads them through str, whatever their case.
         */
        JsonObject p = new JsonObject();

        Call(StubServer.Request r) throws Exception {
            this.r = r;
            String[] ca = controllerAction(r.path);
            controller = ca[0];
            action = ca[1];
            String a = r.fields.get("A");
            // An "A" field that keyOf does not recognise is not opened; it stays a plain field and
            // the body is read instead.
            if (a != null && Envelope.keyOf(a) != null) {
                key = Envelope.keyOf(a);
                JsonObject env = new JsonParser().parse(Envelope.open(a)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : env.entrySet()) {
                    // The fields inside N are flattened to the top; the envelope's other members
                    // (S, C and the like) are kept beside them, and A itself is dropped.
                    if (e.getKey().equals("N") && e.getValue().isJsonObject()) {
                        for (Map.Entry<String, JsonElement> n : e.getValue().getAsJsonObject().entrySet()) p.add(n.getKey(), n.getValue());
                    } else if (!e.getKey().equals("A")) {
                        p.add(e.getKey(), e.getValue());
                    }
                }
            } else if (r.body.trim().startsWith("{")) {
                // A JSON body is read only when no envelope was opened.
                p = new JsonParser().parse(r.body).getAsJsonObject();
            }
            // Form and query fields come last and overwrite same-named fields from the envelope or
            // body; the raw A is skipped only when its envelope was opened.
            for (Map.Entry<String, String> f : r.fields.entrySet()) {
                if (!f.getKey().equals("A") || key == null) p.addProperty(f.getKey(), f.getValue());
            }
            if (p.has("Sign")) {
                Map<String, String> flat = new HashMap<String, String>();
                for (Map.Entry<String, JsonElement> e : p.entrySet()) flat.put(e.getKey(), text(e.getValue()));
                // The module signs with JXC_LOGIN_KEY until it holds a LoginToken, then with that
                // token; every field, Sign included, is flattened to text for the check.
                String token = str("LoginToken").isEmpty() ? JXC_LOGIN_KEY : str("LoginToken");
                badSign = !Envelope.jxcSign(flat, token).equals(str("Sign"));
            }
        }

        /** A field by name, any case; "" when absent. */
        String str(String name) {
            // The first field in insertion order whose name matches, ignoring case; a
            // non-primitive value comes back as its JSON text.
            for (Map.Entry<String, JsonElement> e : p.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) return text(e.getValue());
            }
            return "";
        }
    }

    private JsonObject route(Call c) throws Exception {
        String path = c.controller + "/" + c.action;
        // Tested on the raw path, so it is case sensitive, unlike the lowercased switch keys
        // below.
        if (c.r.path.contains("/FLApi/")) return fieldLog(c);
        // The stock paths come before the switch; a null answer means the path is not one of them.
        JsonObject stock = inventoryStock(c, path);
        if (stock != null) return stock;
        switch (path) {
            case "account/newlogin": return login(c);
            case "account/newselectedrole": return selectRole(c);
            case "account/newregister": return register(c);
            case "account/forgetpossword": return resetPassword(c);
            case "account/memberperfect": return perfect(c);
            case "memberapi/updatepworphone": return changePassword(c);
            case "account/modifyphone": return changePhone(c);
            case "verificationapi/deleteregistrationid": return forgetDevice(c);
            case "switchoveridentity/checkidentitycount": return identities(c);
            case "myinfo/uploadportrait": return portrait(c);
            case "memberapi/expertauthentication":
            case "memberapi/dealerauthentication": return certify(c);
            case "memberapi/getexpertauthenticationinfo": return certification(c, "memberapi/expertauthentication");
            case "memberapi/updatespeciality": return changeSpeciality(c);
            case "memberapi/getmemberdealerclientcode": return boundDealer(c);
            case "memberapi/getmemberdealerbyclientcode":
            case "memberapi/updatememberdealerbyclientcode": return dealerByCode(c);
            case "switchoveridentity/addnewidentity": return addIdentity(c);
            case "picturecode/imgcode": return captcha();
            case "picturecode/verificationcode": return checkCaptcha(c);
            case "messagecode/rescode":
            case "messagecode/newsendcode":
            case "verificationapi/sendcodeforapp":
            case "memberusermanage/bindequipmentsendmessage": return sendCode(c);
            case "messagecode/judge":
            case "verificationapi/checkphoneforapp": return judge(c);
            // Answers the caller's address as the server saw it.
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
            case "product/addpesticidesproduct":
            case "product/addotherproduct":
            case "product/editpesticidesproduct":
            case "product/editotherproduct": return saveProduct(c);
            case "product/get_products": return products(c);
            case "product/get_productwinform": return productDetail(c);
            case "product/getproductstandard":
            case "product/getproductstandardbyregistrationnum": return productStandard(c);
            case "product/getpesticideclass": return productClasses("PesticideClass", true);
            case "product/getcurrencyclass": return productClasses("CurrencyClass", false);
            case "t_productcategory/add_productcategory": return userMade(store(c));
            case "businessbasedata/businessbasedatagetlist": return basicTypes(c);
            case "customer/addcustomer":
            case "customer/updatecustomer": return saveCustomer(c);
            case "customer/deletecustomer": return deleteCustomers(c);
            case "supplier/add_supplier":
            case "supplier/edit_supplier":
            case "t_storehouse/add_storehouse":
            case "t_storehouse/edit_storehouse": return placed(store(c));
            case "account/getverificationcode": return sendCode(c);
            case "account/register": return jxcRegister(c);
            case "finishfields/getfinishfields": return finishedFields(c);
            case "myinfo/carousel": return carousel(c);
            case "memberusermanage/getsendinformisread": return unreadNotices(c);
            case "memberusermanage/getsendinformdetailinfo": return openNotice(c);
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
            // No State is sent here, so toggleMark flips the mark: a second call removes what the
            // first added.
            case "cropdetection/updatecropdetectioncollect": return toggleMark(c, "cropdetection/cropdetectioncollect", "ForeignKeyID", c.str("ID"), null);
            // Circle posts and followed members send State, so "Delete" removes and any other
            // value adds.
            case "collectionapi/addcollection": return toggleMark(c, COLLECTED_POSTS, "DynamicID", c.str("DynamicID"), c.str("State"));
            case "focusonapi/addfocuson": return toggleMark(c, FOLLOWED_MEMBERS, "BeFocusOnID", c.str("BeFocusOnID"), c.str("State"));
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
            // Both place paths search the points held under place/poi, which only put() fills.
            case "geocode/geo": return Places.geocode(table("place/poi"), c.p);
            case "place/around":
            case "place/text": return Places.search(table("place/poi"), c.action, c.p);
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
            case "cropdetection/issuecropdetection": return issueCase(c);
            case "cropdetection/sendbackcropdetectionsave": return resubmitCase(c);
            case "cropdetection/getcropdetectionputawaylist": return publishedCases(c);
            case "cropdetection/getmygrowthperiodslistbymemberid": return myCases(c);
            case "cropdetection/getcropdetectiondetailinfobyid": return detail(c, "theViewCropDetectionDetail", CASE_LISTS);
            case "cropdetection/cropdetectionaddconversation": return addMessage(c);
            case "cropdetection/getcropdetectionconversationlistbycropdetectionid":
                // The list asks by the case's ID; moved to CropDetectionID so matching filters
                // messages by that field instead of looking for a message with the case's own ID.
                c.p.add("CropDetectionID", c.p.remove("ID"));
                return store(c);
            case "discerndetection/issuediscerndetection": return issueRecognition(c);
            case "discerndetection/getimagecollectioninfolist": return recognitions(c);
            case "discerndetection/discerndetectiondispose": return recognitionTimedOut(c);
            case "discerndetection/getdiscerndetectiondetail": return detail(c, "theT_DiscernDetection");
            case "discerndetection/judgediscerndetectionissue": return recognitionOpen();
            case "imagecollect/submitimagecollectnew": return submitCollection(c);
            case "imagecollect/getplantgrowthperiodsperioddesc": return growthStages(c);
            default:
                // Paths no handler names fall to the circle router, then the salesman router, then
                // the generic store.
                JsonObject answer = circle.route(path, c.p);
                if (answer == null) answer = sales.route(path, c.p, tables);
                return answer != null ? answer : store(c);
        }
    }

    // ---- accounts ----

    private JsonObject login(Call c) {
        // Accounts are found by phone; PassWord is compared as sent, the login screen's cipher
        // text, against what addAccount or registration kept.
        JsonObject a = accounts.get(c.str("MobilePhone"));
        if (a == null) return fail("40107", "手机号未注册");
        if (!text(a.get("Password")).equals(c.str("PassWord"))) return fail("40101", "用户名或密码错误");
        // Every login draws a new Access_Token, so the account's previous token stops matching in
        // byToken.
        issueToken(a);
        JsonObject reply = ok("登录成功");
        reply.addProperty("isShow", "1");
        reply.add("Member", profile(a, null));
        // Member is the account without a chosen role; the role list is copied so the reply does
        // not share the held array.
        reply.add("MemberType", a.get("roles").deepCopy());
        return reply;
    }

    private JsonObject selectRole(Call c) {
        for (JsonObject a : accounts.values()) {
            // Finds the account that holds MemberID as one of its roles.
            JsonObject role = roleOf(a, c.str("MemberID"));
            if (role == null) continue;
            // A MemberTypeCode switches to that role of the same account, which may differ from
            // the role MemberID named; a code the account lacks gives 50004.
            if (!c.str("MemberTypeCode").isEmpty()) role = roleByCode(a, c.str("MemberTypeCode"));
            if (role == null) return fail("50004", "角色信息未创建");
            // The token must be the one the last login issued for this account.
            if (!text(a.get("Access_Token")).equals(c.str("Access_Token"))) return fail("40001", "Token无效");
            // The chosen code is what member(Call) later uses to turn a token into a MemberID.
            a.addProperty("MemberTypeCode", text(role.get("MemberTypeCode")));
            a.addProperty("RegistrationID", c.str("RegistrationID"));
            JsonObject reply = profile(a, role);
            reply.addProperty("code", "0");
            reply.addProperty("msg", "成功");
            return reply;
        }
        // Reached when no account holds the MemberID.
        return fail("50004", "角色信息未创建");
    }

    private JsonObject register(Call c) {
        String phone = c.str("MobilePhone");
        // A phone already held is refused before its code is checked.
        if (accounts.containsKey(phone)) return fail("40102", "手机号已注册");
        // Needs the last code texted to the phone; the code is removed once used, so it registers
        // only once.
        if (outbox.get(phone) == null || !outbox.get(phone).equals(c.str("SendCode"))) return fail("40103", "验证码错误");
        outbox.remove(phone);
        // Several identities may come comma separated; none sent means Farmer.
        String roles = c.str("MemberTypeCode").isEmpty() ? "Farmer" : c.str("MemberTypeCode");
        JsonObject a = addAccount(phone, c.str("Password"), c.str("Name"), roles.split(","));
        issueToken(a);
        // The reply is the profile of the first identity, with code and msg beside its fields.
        JsonObject reply = profile(a, a.getAsJsonArray("roles").get(0).getAsJsonObject());
        reply.addProperty("code", "0");
        reply.addProperty("msg", "注册成功");
        return reply;
    }

    private JsonObject resetPassword(Call c) {
        String phone = c.str("MobilePhone");
        if (!accounts.containsKey(phone)) return fail("40107", "手机号未注册");
        // remove fails when the phone was never judged, and consumes the check when it was, so one
        // code allows one reset.
        if (!verified.remove(phone)) return fail("40104", "验证码失效");
        accounts.get(phone).addProperty("Password", c.str("Password"));
        return ok("修改成功");
    }

    private JsonObject changePassword(Call c) {
        // Only a valid Access_Token is checked before the new password is stored.
        JsonObject a = byToken(c.str("Access_Token"));
        if (a == null) return fail("40001", "Token无效");
        a.addProperty("Password", c.str("Password"));
        return ok("修改成功");
    }

    /** Moves the account of the member to the new phone, once a code texted to that phone was judged right. */
    private JsonObject changePhone(Call c) {
        String phone = c.str("MobilePhone");
        // The new phone's verification is consumed first, even when no account then holds the
        // MemberID.
        if (!verified.remove(phone)) return fail("40104", "验证码失效");
        for (JsonObject a : accounts.values()) {
            // The loop returns right after changing the map, so iteration never goes on over the
            // changed accounts.
            if (roleOf(a, c.str("MemberID")) == null) continue;
            // The old phone's key goes, so that phone can register again.
            accounts.remove(text(a.get("MobilePhone")));
            a.addProperty("MobilePhone", phone);
            accounts.put(phone, a);
            return ok("修改成功");
        }
        return fail("50004", "角色信息未创建");
    }

    /** Keeps the avatar (the first image of the Portrait model) as a file; the account's portrait points at it. */
    private JsonObject portrait(Call c) {
        JsonObject a = byToken(c.str("Access_Token"));
        if (a == null) return fail("40001", "Token无效");
        // Takes the first image of the upload; an upload holding none makes get(0) throw.
        String url = pictures(c.str("Portrait")).get(0);
        a.addProperty("Portrait", url);
        a.addProperty("ThumbnailPortrait", url);
        JsonObject reply = ok("上传成功");
        reply.addProperty("Portrait", url);
        reply.addProperty("ThumbnailPortrait", url);
        return reply;
    }

    /**
     * An expert's or dealer's application for certification, kept pending review. Its pictures are kept as files:
     * the expert's come one to a CertPicPath field, the dealer's as a list in G, each under its file's name.
     */
    private JsonObject certify(Call c) {
        JsonObject record = new JsonObject();
        for (Map.Entry<String, JsonElement> e : c.p.entrySet()) {
            String k = e.getKey(), v = text(e.getValue());
            // Bookkeeping fields, the G list and S are left out of the record.
            if (BOOKKEEPING.contains(k.toLowerCase(Locale.ROOT)) || k.equals("G") || k.equals("S")) continue;
            // A non-empty CertPicPath value is an upload of its own, kept as a file; the field
            // then holds its URL.
            record.addProperty(k, k.startsWith("CertPicPath") && !v.isEmpty() ? pictures(v).get(0) : v);
        }
        // Each G file is stored under its name without the extension: "CertPicPathOne.jpg" becomes
        // field "CertPicPathOne" holding the file's URL.
        List<String> names = new ArrayList<String>(), urls = pictures(c.str("G"), names);
        for (int i = 0; i < urls.size(); i++) record.addProperty(names.get(i).replaceFirst("\\.[^.]*$", ""), urls.get(i));
        record.addProperty("ID", next());
        // Every application starts pending; dealerByCode accepts only records whose status is
        // Adopt.
        record.addProperty("ApproveStatusCode", "Pendingaudit");
        table(collection(c.controller, c.action)).add(record);
        return ok("提交成功");
    }

    /** The member's latest application and its review state, its fields at the top level; "Tobecertified" before any. */
    private JsonObject certification(Call c, String name) {
        JsonObject reply = ok("成功");
        reply.addProperty("ApproveStatusCode", "Tobecertified");
        // Each later record of the member overwrites the reply's fields, so the newest application
        // wins.
        for (JsonObject r : table(name)) {
            if (!text(r.get("MemberID")).equals(c.str("MemberID"))) continue;
            // The three place names are set to "" before copying, so they are present even when
            // the application holds none.
            for (String k : new String[]{"ProvinceName", "CityName", "CountyName"}) reply.addProperty(k, "");
            for (Map.Entry<String, JsonElement> e : r.entrySet()) reply.add(e.getKey(), e.getValue());
        }
        return reply;
    }

    private JsonObject changeSpeciality(Call c) {
        JsonObject latest = null;
        // The newest of the member's applications is the one changed.
        for (JsonObject r : table("memberapi/expertauthentication")) if (text(r.get("MemberID")).equals(c.str("MemberID"))) latest = r;
        if (latest == null) return fail("-1", "记录不存在");
        latest.addProperty("Speciality", c.str("Speciality"));
        return ok("修改成功");
    }

    /** The dealer the member is bound to by client code: code 60004 with the dealer's name, else 0. */
    private JsonObject boundDealer(Call c) {
        for (JsonObject a : accounts.values()) {
            // Only the member's account that carries a DealerClientCode, set by binding through
            // dealerByCode, is looked at.
            if (roleOf(a, c.str("MemberID")) == null || !a.has("DealerClientCode")) continue;
            for (JsonObject d : table("memberapi/dealerauthentication")) {
                // Built with fail because the answer uses code 60004; the dealer's name travels in
                // msg.
                if (text(d.get("ClientCode")).equals(text(a.get("DealerClientCode")))) return fail("60004", text(d.get("DealerName")));
            }
        }
        return ok("未绑定渠道商");
    }

    /** The certified dealer holding a client code, as JSON in msg; binding (Update…) ties the member to it. */
    private JsonObject dealerByCode(Call c) {
        for (JsonObject d : table("memberapi/dealerauthentication")) {
            // An empty ClientCode never matches, and only applications whose status is Adopt
            // count.
            if (c.str("ClientCode").isEmpty() || !text(d.get("ClientCode")).equals(c.str("ClientCode")) || !"Adopt".equals(text(d.get("ApproveStatusCode")))) continue;
            if (c.action.startsWith("update")) {
                // The Update path ties the account holding MemberID to this dealer; the Get path
                // only looks it up.
                for (JsonObject a : accounts.values()) if (roleOf(a, c.str("MemberID")) != null) a.addProperty("DealerClientCode", c.str("ClientCode"));
            }
            // msg carries the dealer's whole application as JSON text.
            return ok(d.toString());
        }
        return fail("60001", "未找到该渠道商身份信息");
    }

    /** How many identities the member's account holds, and their names. */
    private JsonObject identities(Call c) {
        for (JsonObject a : accounts.values()) {
            if (roleOf(a, c.str("MemberID")) == null) continue;
            JsonArray names = new JsonArray();
            for (JsonElement r : a.getAsJsonArray("roles")) names.add(text(r.getAsJsonObject().get("MemberTypeName")));
            // Count goes out as text beside the names in the order the account holds its roles.
            JsonObject result = obj("Count", String.valueOf(names.size()));
            result.add("ListMemberType", names);
            JsonObject reply = ok("成功");
            reply.add("result", result);
            return reply;
        }
        return fail("50004", "角色信息未创建");
    }

    /** Adds an identity to the member's account; an account holds two at most. */
    private JsonObject addIdentity(Call c) {
        for (JsonObject a : accounts.values()) {
            if (roleOf(a, c.str("MemberID")) == null) continue;
            String code = c.str("MemberTypeCode");
            // A role the account already holds is refused before the count is checked.
            if (roleByCode(a, code) != null) return fail("-1", "已有该身份");
            // Two roles at most: an account holding two cannot add a third.
            if (a.getAsJsonArray("roles").size() >= 2) return fail("-1", "一个用户最多只能有两种身份");
            JsonObject role = obj("MemberID", next(), "MemberTypeCode", code, "MemberTypeName", roleName(code));
            a.getAsJsonArray("roles").add(role);
            return ok("添加成功");
        }
        return fail("50004", "角色信息未创建");
    }

    /** Logging out: the member's push registration id (kept at role choice) is forgotten. */
    private JsonObject forgetDevice(Call c) {
        for (JsonObject a : accounts.values()) {
            if (roleOf(a, c.str("MemberID")) == null) continue;
            // Cleared rather than removed, so the field stays present.
            a.addProperty("RegistrationID", "");
            return ok("成功");
        }
        return fail("50004", "角色信息未创建");
    }

    private JsonObject perfect(Call c) {
        JsonObject a = byToken(c.str("Access_Token"));
        if (a == null) return fail("40001", "Token无效");
        for (String k : PROFILE) {
            // Only PROFILE fields sent are changed, never the identity fields; has() here is case
            // sensitive although str() is not.
            if (c.p.has(k) && !Arrays.asList("ID", "AppID", "Access_Token", "MobilePhone", "MemberID").contains(k)) a.addProperty(k, c.str(k));
        }
        return ok("保存成功");
    }

    private JsonObject captcha() {
        // Picks the target word and shows it on 2 to 4 of nine images.
        int target = random.nextInt(CAPTCHA_WORDS.length), count = 2 + random.nextInt(3);
        JsonArray images = new JsonArray();
        for (int i = 0; i < 9; i++) {
            // The other images take a word other than the target: with 6 words and target 5, a
            // draw of 0 gives (5+1+0)%6 = 0 and a draw of 4 gives 4, never 5.
            int word = i < count ? target : (target + 1 + random.nextInt(CAPTCHA_WORDS.length - 1)) % CAPTCHA_WORDS.length;
            images.add(obj("ImgUrl", base + "/stub/captcha/" + word + ".png", "DES", CAPTCHA_WORDS[word]));
        }
        String id = next();
        captchas.put(id, obj("Name", CAPTCHA_WORDS[target], "count", String.valueOf(count)));
        JsonObject reply = ok("成功");
        // The id goes out as a number; the challenge is kept under its text, which is what GroupID
        // is read back as.
        reply.addProperty("ID", Long.parseLong(id));
        reply.addProperty("Name", CAPTCHA_WORDS[target]);
        reply.add("Imglist", images);
        return reply;
    }

    private JsonObject checkCaptcha(Call c) {
        // Removed at once, so a challenge answers only one check.
        JsonObject challenge = captchas.remove(c.str("GroupID"));
        // ImgIds holds the DES words of the images picked, comma separated.
        List<String> picked = Arrays.asList(c.str("ImgIds").split(","));
        // Right only when as many images were picked as show the target and each picked word is
        // the target word.
        boolean right = challenge != null && picked.size() == Integer.parseInt(text(challenge.get("count")));
        for (String des : picked) right &= challenge != null && des.equals(text(challenge.get("Name")));
        JsonObject reply = right ? sendCode(c) : fail("40103", "验证码错误");
        // Mark is present in every answer, "" when no code was sent.
        if (!reply.has("Mark")) reply.addProperty("Mark", "");
        return reply;
    }

    private JsonObject sendCode(Call c) {
        // The phone comes from MobilePhone, else Handphone.
        String phone = c.str("MobilePhone").isEmpty() ? c.str("Handphone") : c.str("MobilePhone");
        boolean known = accounts.containsKey(phone);
        // Codes for registering (sendcodeforapp, or SendType 1) need an unknown phone; every other
        // use needs a held one.
        boolean forNewPhone = c.action.equals("sendcodeforapp") || "1".equals(c.str("SendType"));
        if (forNewPhone && known) return fail("40102", "手机号已注册");
        if (!forNewPhone && !known) return fail("40107", "手机号未注册");
        // Six digits, zero padded: a draw of 4217 gives "004217".
        outbox.put(phone, String.format("%06d", random.nextInt(1000000)));
        String mark = UUID.randomUUID().toString();
        // Each send gets its own Mark, mapped to the phone.
        marks.put(mark, phone);
        JsonObject reply = ok("验证码已发送");
        reply.addProperty("Mark", mark);
        return reply;
    }

    private JsonObject judge(Call c) {
        String phone = c.str("MobilePhone");
        String code = c.str("SendCode").isEmpty() ? c.str("Code") : c.str("SendCode");
        // The code is compared but left in the outbox, so register can still consume it after this
        // check.
        if (outbox.get(phone) == null || !outbox.get(phone).equals(code)) return fail("40103", "验证码错误");
        // Marks the phone as judged for one password reset, phone change or device binding.
        verified.add(phone);
        JsonObject reply = ok("验证成功");
        reply.addProperty("MobilePhone", phone);
        // Registration checks (SendType 1) also get the identities a new account may choose.
        if ("1".equals(c.str("SendType"))) reply.add("MyProperty", registrableRoles());
        return reply;
    }

    /** The identities a new account may choose at registration: every role but staff, which the company creates. */
    private static JsonArray registrableRoles() {
        JsonArray list = new JsonArray();
        for (String code : new String[]{"Farmer", "Dealer", "Retailer", "Expert"}) list.add(obj("MemberTypeCode", code, "MemberTypeName", roleName(code)));
        return list;
    }

    private JsonObject verifyDevice(Call c) {
        JsonObject a = accounts.get(c.str("MobilePhone"));
        if (a == null) return fail("40107", "手机号未注册");
        String bound = a.has("BoundDevice") ? text(a.get("BoundDevice")) : "";
        JsonObject reply = ok("成功");
        // "1" when no device is bound, "0" when it is this device, "2" when another one holds the
        // account.
        reply.addProperty("result", bound.isEmpty() ? "1" : bound.equals(c.str("MobileEquipmentID")) ? "0" : "2");
        return reply;
    }

    private JsonObject bindDevice(Call c) {
        JsonObject judged = judge(c);
        // Any failure of judge is answered as judge gave it.
        if (!"0".equals(text(judged.get("code")))) return judged;
        // Drops the verification judge just added, so binding a device does not leave a reset or
        // phone change open.
        verified.remove(c.str("MobilePhone"));
        accounts.get(c.str("MobilePhone")).addProperty("BoundDevice", c.str("MobileEquipmentID"));
        return ok("绑定成功");
    }

    // ---- start chain ----

    private JsonObject startImages() {
        List<JsonObject> images = table("shufflingfigures/shufflingfigure");
        JsonObject reply = ok("成功");
        // The code becomes the number 3 when no start image is held, replacing the "0" text ok()
        // set.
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
            // The newest skin record wins.
            JsonObject skin = skins.get(skins.size() - 1);
            String guid = skin.has("SkinInfo") ? text(skin.getAsJsonObject("SkinInfo").get("Guid")) : "";
            // Status "1" when no skin is held, "0" when the app already has this Guid, "2" when it
            // must fetch the new one.
            result.addProperty("Status", guid.equals(c.str("Guid")) ? "0" : "2");
            for (Map.Entry<String, JsonElement> e : skin.entrySet()) result.add(e.getKey(), e.getValue());
        }
        JsonObject reply = ok("成功");
        reply.add("result", result);
        return reply;
    }

    private JsonObject pendingWebLogin(Call c) {
        for (JsonObject w : table("memberusermanage/weblogin")) {
            // Only web logins still without a Status wait for an answer; these records come from
            // put().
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
            // A record with no type serves any type; of those that fit, the highest VersionNumber
            // wins, compared as numbers, so 10 beats 9.
            if ((type.isEmpty() || type.equals(c.str("ProductVersionTypeCode")))
                    && (latest == null || number(v.get("VersionNumber")) > number(latest.get("VersionNumber")))) latest = v;
        }
        JsonObject reply = ok("成功");
        // IsUpdate is true only when the held version is above the app's: app "3" with held 3 and
        // 5 gets 5 and true; a non-numeric version counts as 0.
        boolean newer = latest != null && number(latest.get("VersionNumber")) > number(new JsonPrimitive(c.str("VersionNumber")));
        if (latest != null) for (Map.Entry<String, JsonElement> e : latest.entrySet()) reply.add(e.getKey(), e.getValue());
        reply.addProperty("IsUpdate", newer);
        return reply;
    }

    // ---- home tab ----

    /** The banners held, with the carousel's RotateSpeed (ms a banner shows): a setting of the server, 3000 until a record put in sets it. */
    private JsonObject carousel(Call c) throws Exception {
        // The banners come from the generic store, so they are listed and paged like any list.
        JsonObject reply = store(c);
        reply.addProperty("RotateSpeed", "3000");
        // The last banner that carries a RotateSpeed sets it.
        for (JsonObject b : table(collection("myinfo", "carousel"))) if (b.has("RotateSpeed")) reply.add("RotateSpeed", b.get("RotateSpeed"));
        return reply;
    }

    /** How many staff notices (MemberUserManage/SendInform records) the member has not opened yet. */
    private JsonObject unreadNotices(Call c) {
        int unread = 0;
        // matching filters the notices by the request's fields, MemberID among them; a notice
        // counts as read only when its IsRead text is "true".
        for (JsonObject n : matching(table("memberusermanage/sendinform"), c)) if (!"true".equals(text(n.get("IsRead")))) unread++;
        JsonObject reply = ok("成功");
        reply.addProperty("result", String.valueOf(unread));
        return reply;
    }

    /** A staff notice, which counts as read once opened. */
    private JsonObject openNotice(Call c) throws Exception {
        JsonObject reply = store(c);
        // store hands back the held record, so marking it here lowers later unread counts.
        if (reply.has("result") && reply.get("result").isJsonObject()) reply.getAsJsonObject("result").addProperty("IsRead", true);
        return reply;
    }

    // ---- inventory module ----

    private JsonObject jxcLogin(Call c) {
        // The module logs in with the phone as LoginName.
        JsonObject a = accounts.get(c.str("LoginName"));
        if (a == null) return fail("-1", "账号不存在");
        if (!text(a.get("Password")).equals(c.str("PassWord"))) return fail("-1", "密码错误");
        // 32 hex digits, mapped to the phone; jxcTiles, accountOf and the order paths find the
        // account by it.
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, text(a.get("MobilePhone")));
        JsonObject shop = null;
        for (JsonElement r : a.getAsJsonArray("roles")) if (text(r.getAsJsonObject().get("MemberTypeCode")).equals("Dealer")) shop = r.getAsJsonObject();
        // The Dealer role's MemberID if the account has one, else the first role's; an account
        // with no roles makes get(0) throw.
        String memberId = text((shop != null ? shop : a.getAsJsonArray("roles").get(0).getAsJsonObject()).get("MemberID"));
        JsonObject result = new JsonObject();
        result.addProperty("LoginToken", token);
        JsonObject member = obj("Name", text(a.get("Name")), "Mobile", text(a.get("MobilePhone")));
        // Sent as a number; a MemberID that is not digits makes parseLong throw.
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

    /** The inventory module's own registration: a company (MemberName) with its owner's phone as login, a shop owner. */
    private JsonObject jxcRegister(Call c) {
        String phone = c.str("LoginName");
        if (accounts.containsKey(phone)) return fail("40102", "手机号已注册");
        // Needs the last code texted to the phone and consumes it, as app registration does.
        if (outbox.get(phone) == null || !outbox.get(phone).equals(c.str("SendCode"))) return fail("40103", "验证码错误");
        outbox.remove(phone);
        // The company name becomes the account's name and its only role is Dealer.
        addAccount(phone, c.str("PassWord"), c.str("MemberName"), "Dealer");
        return ok("注册成功");
    }

    private JsonObject jxcTiles(Call c) {
        // The token maps to a phone and the phone to the account; an unknown token gives 40001.
        JsonObject a = accounts.get(tokens.get(c.str("LoginToken")));
        if (a == null) return fail("40001", "Token无效");
        JsonArray data = new JsonArray();
        for (JsonElement r : a.getAsJsonArray("roles")) {
            if (!text(r.getAsJsonObject().get("MemberTypeCode")).equals("Dealer")) continue;
            // The full tile list is added once for each Dealer role the account holds.
            for (String[] t : TILES) data.add(obj("PhoneCode", t[0], "PhoneMenuName", t[1], "AccountID", text(a.get("ID"))));
        }
        // The subordinate-report tile (IsShow) is granted by a record put under this path with the account's LoginName.
        boolean show = false;
        // The path's collection is "account/accountpermission" ("get" and "forphone" stripped);
        // the last record for this login wins, and it must carry IsShow.
        for (JsonObject r : table(collection(c.controller, c.action))) if (text(r.get("LoginName")).equals(text(a.get("MobilePhone")))) show = r.get("IsShow").getAsBoolean();
        JsonObject result = new JsonObject();
        result.addProperty("IsShow", show);
        result.add("data", data);
        JsonObject reply = ok("成功");
        reply.add("result", result);
        return reply;
    }

    /** A product as kept: its other units (ProductPackagingList, sent as JSON text) an array, each unit with its own ID. */
    private JsonObject saveProduct(Call c) {
        // Adds or edits through the generic store; a store failure is handed back unchanged.
        JsonObject reply = store(c);
        if (!reply.has("result") || !reply.get("result").isJsonObject()) return reply;
        JsonObject p = reply.getAsJsonObject("result");
        String units = text(p.get("ProductPackagingList"));
        // The units arrive as JSON text; after a save they are held as an array, and text() turns
        // that back into JSON text, so an edit that sends none reparses the held list.
        JsonArray packaging = new JsonParser().parse(units.isEmpty() ? "[]" : units).getAsJsonArray();
        for (JsonElement u : packaging) {
            // Units without an ID get one, and each is tied to the product by ProductID.
            if (text(u.getAsJsonObject().get("ID")).isEmpty()) u.getAsJsonObject().addProperty("ID", next());
            u.getAsJsonObject().add("ProductID", p.get("ID"));
        }
        p.add("ProductPackagingList", packaging);
        return reply;
    }

    /** The products list: each row its product (data) and its other units (category). */
    private JsonObject products(Call c) {
        JsonObject reply = store(c);
        JsonArray rows = new JsonArray();
        // get_Products reads "product/product": "get_" stripped, then the plural "s"; the answer
        // must be a list for this loop.
        for (JsonElement p : reply.getAsJsonArray("result")) {
            JsonObject row = new JsonObject();
            row.add("data", p);
            row.add("category", p.getAsJsonObject().has("ProductPackagingList") ? p.getAsJsonObject().get("ProductPackagingList") : new JsonArray());
            rows.add(row);
        }
        reply.add("result", rows);
        return reply;
    }

    /** A product's detail (product, packaging) under the names the form reads: registration name and category, class name. */
    private JsonObject productDetail(Call c) {
        JsonObject reply = store(c);
        if (!reply.has("result")) return reply;
        // A copy, so renaming fields and moving out the units leaves the held product as it was.
        JsonObject product = reply.getAsJsonObject("result").deepCopy();
        product.add("RegistrationName", product.get("StandardName"));
        product.add("RegistrationCategory", product.get("Category"));
        // The category is looked up by ProductCategoryID among the categories.
        JsonObject category = byId(table(CATEGORIES), text(product.get("ProductCategoryID")));
        if (category != null) product.add("ProductCategoryName", category.get("Name"));
        JsonObject detail = new JsonObject();
        detail.add("packaging", product.has("ProductPackagingList") ? product.remove("ProductPackagingList") : new JsonArray());
        detail.add("product", product);
        reply.add("result", detail);
        return reply;
    }

    /**
     * The national standard list (records put under Product/GetProductStandard) and the upstream makers' products (put under
     * Product/WyProduct). By registration number: the standard entry, Type 3 with the upstream products that carry that number,
     * else Type 1. By trace code (a code starting with the record's TraceCode): an upstream product, Type 2, else the standard entry.
     */
    private JsonObject productStandard(Call c) {
        String number = c.str("RegistrationNum"), code = c.str("TraceCode");
        JsonObject standard = null, linked = null;
        JsonArray upstream = new JsonArray();
        for (JsonObject s : table("product/productstandard")) {
            // The first standard entry matches: by registration number when one is sent, else by a
            // trace code starting with its TraceCode.
            if (standard == null && (number.isEmpty() ? startsWith(code, s) : text(s.get("RegistrationNum")).equals(number))) standard = s;
        }
        for (JsonObject w : table("product/wyproduct")) {
            // With a number, every upstream product carrying it is gathered; with a code, only the
            // first whose TraceCode starts the code.
            if (!number.isEmpty() && text(w.get("RegistrationNum")).equals(number)) upstream.add(w);
            if (number.isEmpty() && linked == null && startsWith(code, w)) linked = w;
        }
        if (standard == null && linked == null) return fail("-1", number.isEmpty() ? "未查询到该追溯码的商品信息" : "未查询到该登记证号的商品信息");
        JsonObject reply = ok("成功"), result = new JsonObject();
        // An upstream product found by trace code takes precedence over the standard entry, as
        // Type 2.
        reply.addProperty("Type", linked != null ? 2 : upstream.size() > 0 ? 3 : 1);
        result.add("ProductStandard", linked != null ? linked : standard);
        result.add("WyProductList", upstream);
        reply.add("result", result);
        return reply;
    }

    private static boolean startsWith(String code, JsonObject record) {
        String prefix = text(record.get("TraceCode"));
        // An empty TraceCode never matches, rather than matching every code.
        return !prefix.isEmpty() && code.startsWith(prefix);
    }

    /** The goods classes from the product categories: the pesticide tree is "农药" and all below it, the general one the rest. */
    private JsonObject productClasses(String key, boolean pesticides) {
        Set<String> tree = new HashSet<String>();
        // Only root categories (ParentID "0") named 农药 start the tree.
        for (JsonObject k : table(CATEGORIES)) if (text(k.get("Name")).equals("农药") && text(k.get("ParentID")).equals("0")) tree.add(text(k.get("ID")));
        // Repeats until a pass adds nothing: root 5, child 7 under it and 9 under 7 are all in by
        // the last pass.
        for (int size = -1; size != tree.size(); ) {
            size = tree.size();
            for (JsonObject k : table(CATEGORIES)) if (tree.contains(text(k.get("ParentID")))) tree.add(text(k.get("ID")));
        }
        JsonArray classes = new JsonArray();
        for (JsonObject k : table(CATEGORIES)) if (tree.contains(text(k.get("ID"))) == pesticides) classes.add(k);
        JsonObject reply = ok("成功"), result = new JsonObject();
        result.add(key, classes);
        reply.add("result", result);
        return reply;
    }

    /** A category the shop adds itself (Source 1; those put in as the system's have none, 0, and cannot be edited). */
    private static JsonObject userMade(JsonObject reply) {
        if (reply.has("result") && reply.get("result").isJsonObject()) reply.getAsJsonObject("result").addProperty("Source", 1);
        return reply;
    }

    /** The basic types list: DataType "0" asks for every type, Name is a search. */
    private JsonObject basicTypes(Call c) {
        // Removing DataType keeps matching from filtering on it, so every type is listed.
        if (c.str("DataType").equals("0")) c.p.remove("DataType");
        // The name becomes a text search over the whole record, not an exact field match.
        c.p.addProperty("KeyWords", c.str("Name"));
        c.p.remove("Name");
        return store(c);
    }

    /** A customer as the form sends it (its fields as JSON text in CutomerEntity), kept with CustomerID and its place's names. */
    private JsonObject saveCustomer(Call c) {
        // The entity arrives as JSON text under the field name CutomerEntity, spelled as sent.
        JsonObject entity = new JsonParser().parse(c.str("CutomerEntity")).getAsJsonObject();
        List<JsonObject> table = table("customer/customer");
        JsonObject record = byId(table, text(entity.get("ID")));
        // An update needs the customer to exist.
        if (c.action.startsWith("update") && record == null) return fail("-1", "客户不存在");
        // A new customer gets an ID and a CustomerID equal to it; an add whose entity names a held
        // ID edits that customer instead.
        if (record == null) {
            table.add(record = obj("ID", next(), "MemberID", c.str("MemberID")));
            record.add("CustomerID", record.get("ID"));
        }
        // Every sent field but ID is copied over, so the held record keeps its own ID.
        for (Map.Entry<String, JsonElement> e : entity.entrySet()) if (!e.getKey().equals("ID")) record.add(e.getKey(), e.getValue());
        placeNames(record);
        JsonObject reply = ok("保存成功");
        reply.add("result", record);
        return reply;
    }

    /** CustomerIDList: the customers' IDs, each in quotes, comma separated. */
    private JsonObject deleteCustomers(Call c) {
        List<JsonObject> gone = new ArrayList<JsonObject>();
        for (String id : c.str("CustomerIDList").split(",")) {
            // Quotes and spaces are stripped: "'1001','1002'" names 1001 and 1002; IDs not held
            // are skipped.
            JsonObject record = byId(table("customer/customer"), id.replace("'", "").trim());
            if (record != null) gone.add(record);
        }
        if (gone.isEmpty()) return fail("-1", "记录不存在");
        table("customer/customer").removeAll(gone);
        return ok("删除成功");
    }

    /** A record kept with its place's names (suppliers, warehouses) and its operator's (AccountID: a staff member Account/GetAccountForAPP lists). */
    private JsonObject placed(JsonObject reply) {
        if (!reply.has("result") || !reply.get("result").isJsonObject()) return reply;
        // The operator is looked up among the staff held under account/account.
        JsonObject record = reply.getAsJsonObject("result"), operator = byId(table("account/account"), text(record.get("AccountID")));
        placeNames(record);
        if (operator != null) record.add("AccountName", operator.get("Name"));
        return reply;
    }

    /** The names of a record's Province, City and County (from the places ProvinceAndCityAndCounty lists) beside their IDs. */
    private void placeNames(JsonObject record) {
        for (String level : new String[]{"Province", "City", "County"}) {
            // A place not found leaves an empty name, so the field is always present.
            JsonObject place = byId(table("provinceandcityandcounty/" + level.toLowerCase(Locale.ROOT)), text(record.get(level)));
            record.addProperty(level + "Name", place == null ? "" : text(place.get("Name")));
        }
    }

    // ---- field log (FLApi): a member's fields, their crops (one growing, the rest harvested), planting records, photos ----

    private JsonObject fieldLog(Call c) throws Exception {
        // The field log keeps its records under "Id", not "ID", which byId also accepts.
        List<JsonObject> fields = table("fieldlog/field"), crops = table("fieldlog/crop"), records = table("fieldlog/record");
        String a = c.action, id = c.str("Id");
        // The action picks the collection by what it mentions: "croprecord" first, then "crop",
        // otherwise fields.
        List<JsonObject> kept = a.contains("croprecord") ? records : a.contains("crop") ? crops : fields;
        // Adds, but not image uploads, which the switch below hands to photos.
        if (a.startsWith("add") && !a.endsWith("image")) {
            JsonObject record = new JsonObject();
            for (Map.Entry<String, JsonElement> e : c.p.entrySet()) {
                if (!BOOKKEEPING.contains(e.getKey().toLowerCase(Locale.ROOT))) record.add(e.getKey(), e.getValue());
            }
            // Each new record gets an Id and a CreateTime, which shown() needs in that exact
            // format.
            record.addProperty("Id", next());
            record.addProperty("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
            // A crop starts as growing (IsGain "0") until gaincrop marks it harvested.
            if (kept == crops) record.addProperty("IsGain", "0");
            // Set through str so the exact key is written whatever case the app sent it in; the
            // record lists look it up by this key.
            if (kept == records) record.addProperty("FieldOfCropId", c.str("FieldOfCropId"));
            kept.add(record);
            JsonObject reply = ok("提交成功");
            reply.addProperty("Id", text(record.get("Id")));
            return reply;
        }
        // The record the request names by Id, or null.
        JsonObject one = byId(kept, id);
        // Changing a record needs it to exist.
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
                // Added at the front, so the newest record comes first.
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
                    if (ofCrop == null || !text(ofCrop.get("MemberId")).equals(c.str("MemberId"))) continue;
                    JsonObject field = byId(fields, text(ofCrop.get("FieldId")));
                    // Only each crop's latest record stays: an older entry for the same crop is
                    // removed before the new one goes to the front.
                    for (JsonObject s : new ArrayList<JsonObject>(shows)) if (text(s.get("FcId")).equals(text(ofCrop.get("Id")))) shows.remove(s);
                    shows.add(0, obj("FieldName", field == null ? "" : text(field.get("FieldName")), "FarmOperationTypeName",
                            text(r.get("FarmOperationTypeName")), "FcId", text(ofCrop.get("Id")), "ListTime", text(r.get("PlantTime"))));
                }
                reply.add("list", array(pageOf(shows, c)));
                return reply;
            case "addfieldofcroprecordimage":
                return photos(c, fields, crops, records);
            case "getfieldaddress":
                // Places are the records held for this path; those whose ParentID is the sent ID
                // are listed.
                for (JsonObject place : table(collection(c.controller, c.action))) {
                    if (text(place.get("ParentID")).equals(c.str("ID"))) list.add(obj("ID", text(place.get("ID")), "Name", text(place.get("Name"))));
                }
                reply.add("AddressList", list);
                return reply;
            default:
                // Other field log paths fall to the generic store.
                return store(c);
        }
    }

    /** The harvested crops of the member whose app id is asked, each with its harvest photo and show page. */
    private JsonObject finishedFields(Call c) {
        Set<String> members = new HashSet<String>();
        for (JsonObject a : accounts.values()) {
            // The app id may name several roles of one account; crops of any of them count.
            if (!text(a.get("AppID")).equals(c.str("AppId"))) continue;
            for (JsonElement r : a.getAsJsonArray("roles")) members.add(text(r.getAsJsonObject().get("MemberID")));
        }
        JsonArray list = new JsonArray();
        for (JsonObject crop : table("fieldlog/crop")) {
            // Only harvested crops that have gain photos are shown.
            if (!members.contains(text(crop.get("MemberId"))) || !"1".equals(text(crop.get("IsGain"))) || !crop.has("GainImageList")) continue;
            // The first gain photo stands for the crop.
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
        // Needs a CreateTime in this format; a record without one makes parse throw, and the error
        // leaves handle.
        Date made = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(text(kept.get("CreateTime")));
        // Open to change for seven days: a record made 3 days ago gives "1", one made 8 days ago
        // gives "0".
        o.addProperty("IsCanOperate", System.currentTimeMillis() - made.getTime() <= 7L * 86400000 ? "1" : "0");
        // A record has FieldOfCropId, a crop has FieldId and a field has neither; each keeps its
        // photos under its own list name.
        String photos = kept.has("FieldOfCropId") ? "FieldOfCropRecordImageForReturn" : kept.has("FieldId") ? "ImageList" : "FieldCarouselImagesList";
        if (!o.has(photos)) o.add(photos, new JsonArray());
        // Fields get the Id of a crop on them that is not harvested; if several are growing, the
        // last wins.
        if (!kept.has("FieldId") && !kept.has("FieldOfCropId")) {
            for (JsonObject crop : crops) {
                if (text(crop.get("FieldId")).equals(text(kept.get("Id"))) && !"1".equals(text(crop.get("IsGain")))) o.addProperty("CropId", text(crop.get("Id")));
            }
        }
        return o;
    }

    /** The page (ten a page, the first is 0) that PageIndex names. */
    private static List<JsonObject> pageOf(List<JsonObject> all, Call c) {
        // An empty or non-numeric PageIndex counts as page 0.
        int page = (int) number(new JsonPrimitive(c.str("PageIndex")));
        // Clamped, so a page past the end is empty: page 1 of 25 records gives records 10 to 19.
        return all.subList(Math.min(all.size(), page * 10), Math.min(all.size(), page * 10 + 10));
    }

    /** Photos (field "S": Values = [{FileName, ImageSource (Base64)}]) of a field, crop or record: they replace its photos of that kind. */
    private JsonObject photos(Call c, List<JsonObject> fields, List<JsonObject> crops, List<JsonObject> records) {
        String type = c.str("Type"), kind = c.str("TypeCode");
        // Type names the owner: CropRecord a record, CropFile a crop, anything else a field.
        JsonObject owner = byId(type.equals("CropRecord") ? records : type.equals("CropFile") ? crops : fields, c.str("Id"));
        if (owner == null) return fail("-1", "记录不存在");
        String list = type.equals("CropRecord") ? "FieldOfCropRecordImageForReturn" : type.equals("CropFile") ? kind.equals("Gain") ? "GainImageList" : "ImageList" : "FieldCarouselImagesList";
        JsonArray images = new JsonArray();
        // Only records keep their photos of other kinds; a crop's or field's list is replaced
        // whole.
        if (owner.has(list) && type.equals("CropRecord")) {
            for (JsonElement e : owner.getAsJsonArray(list)) if (!text(e.getAsJsonObject().get("TypeCode")).equals(kind)) images.add(e);
        }
        for (String url : pictures(c.str("S"))) {
            JsonObject image = obj("Id", next(), "ImageUrl", url, "ThumbnailUrl", url, "TypeCode", kind);
            image.addProperty(type.equals("CropRecord") ? "FieldOfCropRecordId" : "FieldId", c.str("Id"));
            images.add(image);
        }
        if (type.equals("FieldPortrait")) {
            // A field portrait takes the last image sent and leaves the photo list as it is; an
            // upload with no image makes get(-1) throw.
            owner.addProperty("PortraitUrl", text(images.get(images.size() - 1).getAsJsonObject().get("ImageUrl")));
            owner.addProperty("PortraitThumbnailUrl", text(owner.get("PortraitUrl")));
        } else {
            owner.add(list, images);
        }
        // A crop's growing photos also set its Portrait to the first one's thumbnail, or "" when
        // none came.
        if (type.equals("CropFile") && !kind.equals("Gain")) owner.addProperty("Portrait", images.size() == 0 ? "" : text(images.get(0).getAsJsonObject().get("ThumbnailUrl")));
        return ok("上传成功");
    }

    // ---- questions (forum topics): asking, the lists, follows; answers are given on the forum's web page (put "Forum/Reply") ----

    private JsonObject askQuestion(Call c) {
        // Asking needs a valid Access_Token; the asker's name and portrait come from that account.
        JsonObject a = byToken(c.str("Access_Token"));
        if (a == null) return fail("40001", "Token无效");
        JsonObject q = obj("Content", c.str("Content"), "ForumTopicsTypeCode", c.str("ForumTopicsTypeCode"), "Address", c.str("Address"),
                "MemberID", c.str("MemberID"), "MemberTypeCode", c.str("MemberTypeCode"), "MemberName", text(a.get("Name")),
                "ShowLabel", roleName(c.str("MemberTypeCode")), "MemberTypeName", roleName(c.str("MemberTypeCode")),
                "ThumbnailPortrait", text(a.get("ThumbnailPortrait")), "ID", next());
        q.addProperty("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        // The images are kept as files and listed on the question under its ID.
        q.add("CropsCheckCasesImage", keepImages(c.str("ImageSrcList"), "ForumTopicsID", text(q.get("ID"))));
        table("cropapi/askquestion").add(q);
        return ok("提问成功");
    }

    /** A question as a list shows it to this member: its answers counted, whether the member follows it. */
    private JsonObject shown(JsonObject q, String member) {
        JsonObject o = q.deepCopy();
        o.addProperty("code", "0");
        // Answers are counted in forum/reply, which the app never writes here.
        o.addProperty("AnswerNumber", String.valueOf(answers(text(q.get("ID")), null)));
        o.addProperty("IsFollow", follow(member, text(q.get("ID"))) != null);
        return o;
    }

    private JsonObject questions(Call c) {
        String member = member(c);
        List<JsonObject> hits = new ArrayList<JsonObject>();
        for (JsonObject q : table("cropapi/askquestion")) {
            String id = text(q.get("ID"));
            // Own questions by MemberID, unanswered ones by a count of 0, answered-by-me ones by
            // this member's count; getnewquestions takes every question.
            boolean in = c.action.equals("getnewquestionsbymemberid") ? text(q.get("MemberID")).equals(member)
                    : c.action.equals("getexpertnoanswer") ? answers(id, null) == 0
                    : !c.action.equals("getexpertalreadyanswer") || answers(id, member) > 0;
            // Added at the front, so the newest comes first.
            if (in) hits.add(0, shown(q, member));
        }
        // Paging only when number is above 0, and page counts from 0: number 5, page 1 gives
        // questions 5 to 9.
        int size = (int) number(new JsonPrimitive(c.str("number"))), page = (int) number(new JsonPrimitive(c.str("page")));
        if (size > 0) hits = hits.subList(Math.min(hits.size(), page * size), Math.min(hits.size(), (page + 1) * size));
        JsonObject reply = ok("成功");
        reply.add("result", array(hits));
        return reply;
    }

    private JsonObject questionState(Call c) {
        JsonObject result = new JsonObject();
        // IsDelete is true when the question is no longer held.
        result.addProperty("IsDelete", byId(table("cropapi/askquestion"), c.str("ID")) == null);
        result.addProperty("ReplyNumber", String.valueOf(answers(c.str("ID"), null)));
        JsonObject reply = ok("成功");
        reply.add("result", result);
        return reply;
    }

    private JsonObject followQuestion(Call c) {
        String member = member(c), topic = c.str("ForumTopicsID");
        if (byId(table("cropapi/askquestion"), topic) == null) return fail("-1", "问题不存在");
        // A second follow of the same question adds nothing and still answers success.
        if (follow(member, topic) == null) table(collection("memberapi", "attention")).add(obj("ID", next(), "MemberID", member, "ForumTopicsID", topic,
                "CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date())));
        return ok("关注成功");
    }

    private JsonObject unfollowQuestion(Call c) {
        // A follow is found by its own ID first, else by member and question.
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
            // Follows whose question is gone, and other members' follows, are skipped.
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
        JsonObject mark = markOf(name, key, member, target);
        // No State flips the mark; a State removes only when it is "Delete" and otherwise adds,
        // never twice.
        boolean remove = state == null ? mark != null : state.equals("Delete");
        if (remove && mark == null) return fail("-1", "记录不存在");
        if (remove) table(name).remove(mark);
        if (!remove && mark == null) {
            JsonObject m = obj("ID", next(), "MemberID", member, key, target);
            // The identity codes and post id are kept on the mark only when sent.
            for (String k : new String[]{"IdentityCode", "BeIdentityCode", "DynamicID"}) if (!c.str(k).isEmpty()) m.addProperty(k, c.str(k));
            m.addProperty("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
            table(name).add(m);
        }
        return ok(remove ? "已取消" : "成功");
    }

    /** The tables of the members' marks on circle posts and on other members. */
    static final String COLLECTED_POSTS = "collectionapi/collection", FOLLOWED_MEMBERS = "focusonapi/focuson";

    /** The members that marked the record that key names (kept in the named table), first mark first. */
    List<String> markers(String name, String key, String target) {
        List<String> members = new ArrayList<String>();
        // Members in the order they marked.
        for (JsonObject m : table(name)) if (text(m.get(key)).equals(target)) members.add(text(m.get("MemberID")));
        return members;
    }

    /** The member's mark (kept in the named table) on the record that key names, or null. */
    private JsonObject markOf(String name, String key, String member, String target) {
        JsonObject mark = null;
        // The last matching mark wins.
        for (JsonObject m : table(name)) if (text(m.get("MemberID")).equals(member) && text(m.get(key)).equals(target)) mark = m;
        return mark;
    }

    /** The member's marks, newest first, 15 a page from PageIndex 0, each with what it marks as its list shows it. */
    private JsonObject marked(Call c) {
        String member = member(c);
        // The controller picks which kind of mark is listed.
        String name = c.controller.equals("cropdetection") ? "cropdetection/cropdetectioncollect" : c.controller.equals("collectionapi") ? COLLECTED_POSTS : FOLLOWED_MEMBERS;
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject m : table(name)) {
            if (!text(m.get("MemberID")).equals(member)) continue;
            JsonObject row;
            if (name.startsWith("cropdetection")) {
                // A collected check is looked up in every collection by its ID.
                JsonObject check = anyRecord(text(m.get("ForeignKeyID")));
                row = check == null ? new JsonObject() : check.deepCopy();
                // The mark's own fields are laid over the check's, so the row's ID, MemberID and
                // CreateTime are the mark's.
                for (Map.Entry<String, JsonElement> e : m.entrySet()) row.add(e.getKey(), e.getValue());
            } else if (name.equals(COLLECTED_POSTS)) {
                // The circle router builds the post's row; a null row is skipped.
                row = circle.collected(text(m.get("DynamicID")), member);
                if (row == null) continue;
            } else {
                JsonObject a = member(text(m.get("BeFocusOnID")));
                row = obj("BeFocusOnID", text(m.get("BeFocusOnID")), "BeIdentityCode", text(m.get("BeIdentityCode")), "DynamicFocusOnID", text(m.get("DynamicID")),
                        "BeFocusOnName", a == null ? "" : text(a.get("Name")), "ThumbnailPortrait", a == null ? "" : text(a.get("ThumbnailPortrait")),
                        "MemberAutograph", a == null ? "" : text(a.get("Autograph")));
            }
            rows.add(0, row);
        }
        int page = (int) number(new JsonPrimitive(c.str("PageIndex")));
        JsonObject reply = ok("成功");
        // Pages of 15, counted from 0.
        reply.add("result", array(rows.subList(Math.min(rows.size(), page * 15), Math.min(rows.size(), page * 15 + 15))));
        return reply;
    }

    private JsonObject anyRecord(String id) {
        // Collections in the order they were first used; the first holding the id wins.
        for (List<JsonObject> t : tables.values()) {
            JsonObject r = byId(t, id);
            if (r != null) return r;
        }
        return null;
    }

    // ---- crop check cases (the three-step form): kept where GetCropsCheckCasesByID reads them ----

    private JsonObject saveCropCase(Call c) {
        // Cases are kept where GetCropsCheckCasesByID reads, "cropapi/cropscheckcasesbyid" once
        // "get" is stripped.
        List<JsonObject> cases = table(collection("cropapi", "getcropscheckcasesbyid"));
        // Only OperationType "Update" edits; any other value makes a new case.
        JsonObject record = c.str("OperationType").equals("Update") ? byId(cases, c.str("ID")) : null;
        if (record == null && c.str("OperationType").equals("Update")) return fail("-1", "案例不存在");
        if (record == null) {
            record = obj("ID", next(), "CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
            cases.add(record);
        }
        // Every sent field but bookkeeping and ID is copied, so later steps of the form add to the
        // same case.
        for (Map.Entry<String, JsonElement> e : c.p.entrySet()) {
            if (!BOOKKEEPING.contains(e.getKey().toLowerCase(Locale.ROOT)) && !e.getKey().equals("ID")) record.add(e.getKey(), e.getValue());
        }
        // Names are worked out again on every save, so they follow the codes last sent.
        casePlaceNames(record);
        record.addProperty("PlantInfoPlantName", cropName(text(record.get("PlantID"))));
        String[][] options = {{"FieldTypeCode", "FieldTypeList", "FieldTypeName"}, {"SoilQualityTypeCode", "SoilQualityTypeList", "SoilQualityTypeName"},
                {"SoilPHTypeCode", "SoilPHTypeList", "SoilPHTypeName"}, {"FieldClearModeTypeCode", "FieldClearModeTypeList", "FieldClearModeTypeName"},
                {"SpecialProcTypeCode", "SpecialProc", "SpecialProcTypeName"}, {"PlantModeTypeCode", "PlantMode", "PlantModeTypeName"},
                {"IrrigateStageTypeCode", "IrrigateStage", "IrrigateStageTypeName"}, {"AffectTypes", "Affect", "AffectTypeNames"},
                {"AffectedPartTypeCode", "AffectedPart", "AffectedPartTypeName"}};
        optionNames(record, options);
        logLists(record, "StringFertLog", "FertLog");
        // logLists has turned StringFertLog into the FertLog list, so it exists here, empty when
        // none was sent.
        for (JsonElement log : record.getAsJsonArray("FertLog")) {
            optionNames(log.getAsJsonObject(), new String[][]{{"FertDateTypeCode", "FertDateType", "FertDateTypeName"}, {"FertTypeCode", "Fert", "FertTypeName"},
                    {"FertModeTypeCode", "FertMode", "FertModeTypeName"}});
        }
        JsonObject reply = ok("提交成功");
        reply.addProperty("ID", text(record.get("ID")));
        return reply;
    }

    /** Each option's name (code field, list in CropsOptionFirstPart, name field) beside its code in the record. */
    private void optionNames(JsonObject record, String[][] options) {
        // Each option's list is gathered from every CropsOptionFirstPart record and searched at
        // any depth for the code.
        for (String[] o : options) record.addProperty(o[2], named(lookup("cropapi", "cropsoptionfirstpart", o[1]), "Code", text(record.get(o[0])), "Name"));
    }

    private JsonObject cropCaseImages(Call c) {
        JsonObject record = byId(table(collection("cropapi", "getcropscheckcasesbyid")), c.str("ID"));
        if (record == null) return fail("-1", "案例不存在");
        // Replaces the case's images with those sent.
        record.add("CropsCheckCasesImage", keepImages(c.str("ImageList"), "CropsCheckCasesID", text(record.get("ID"))));
        return ok("上传成功");
    }

    /** Photos sent as the app's image list ({Values: "[{FileName, ImageSource (Base64)}]"}), kept as files; their records for the owner. */
    private JsonArray keepImages(String imageList, String ownerKey, String ownerId) {
        JsonArray images = new JsonArray();
        // The image ID is the file id at the end of its URL, as "1005-leaf.jpg".
        for (String url : pictures(imageList)) images.add(obj("ID", url.substring(url.lastIndexOf('/') + 1), ownerKey, ownerId, "ImageUrl", url, "ThumbnailUrl", url));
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
        // A sent MemberID wins over the token.
        if (!c.str("MemberID").isEmpty()) return c.str("MemberID");
        JsonObject a = byToken(c.str("Access_Token"));
        // No such token, or no role chosen yet through selectRole, gives "", which matches no
        // member's records.
        if (a == null) return "";
        for (JsonElement r : a.getAsJsonArray("roles")) {
            if (text(r.getAsJsonObject().get("MemberTypeCode")).equals(text(a.get("MemberTypeCode")))) return text(r.getAsJsonObject().get("MemberID"));
        }
        return "";
    }

    /** The record with this id (the field log keeps it as "Id", the other collections as "ID"). */
    private static JsonObject byId(List<JsonObject> table, String id) {
        // An empty id never matches; "ID" is tried before "Id" on each record.
        for (JsonObject r : table) if (!id.isEmpty() && (text(r.get("ID")).equals(id) || text(r.get("Id")).equals(id))) return r;
        return null;
    }

    // ---- dealer certification and binding relations ----

    private static final String APPROVALS = "relationshipbinding/dealerapprove", BINDINGS = "relationshipbinding/memberdealerbindrelation";

    /** A member's certification, or null before the first application. */
    private JsonObject approvalOf(String memberId) {
        // The first application of the member.
        for (JsonObject r : table(APPROVALS)) if (text(r.get("MemberID")).equals(memberId)) return r;
        return null;
    }

    /** Keeps (or replaces) the member's application, pending audit; its photos become files. */
    private JsonObject submitApproval(Call c) {
        String memberId = c.str("MemberID");
        JsonObject r = approvalOf(memberId);
        // One application per member: a new submission rewrites the held record in place, keeping
        // its ID.
        if (r == null) table(APPROVALS).add(r = obj("ID", next(), "MemberID", memberId));
        for (String k : new String[]{"RealName", "ClientCode", "DealerName", "IDNumber", "ProvinceID", "CityID", "CountyID"}) r.addProperty(k, c.str(k));
        r.addProperty("DealerNickname", c.str("DealerName"));
        for (String place : new String[]{"Province", "City", "County"}) {
            for (JsonObject p : table("provinceandcityandcounty/" + place.toLowerCase(Locale.ROOT))) {
                // A place is named only when found; otherwise the earlier name stays.
                if (text(p.get("ID")).equals(c.str(place + "ID"))) r.addProperty(place + "Name", text(p.get("Name")));
            }
        }
        // Kept as a boolean; addBindings reads its text, "true".
        r.addProperty("IsSalesman", "1".equals(c.str("SubmitType")));
        for (String k : new String[]{"BusinessLlicensePicture", "IDNumberPictureFront", "IDNumberPictureVerso"}) {
            List<String> urls = pictures(c.str(k));
            r.addProperty(k, urls.isEmpty() ? "" : urls.get(0));
        }
        List<String> own = pictures(c.str("SalesmanPictureOne"));
        r.addProperty("SalesmanPictureOne", own.size() > 0 ? own.get(0) : "");
        r.addProperty("SalesmanPictureTwo", own.size() > 1 ? own.get(1) : "");
        JsonObject a = member(memberId);
        if (a != null) {
            r.addProperty("MobilePhone", text(a.get("MobilePhone")));
            r.addProperty("MemberName", text(a.get("Name")));
        }
        r.addProperty("ApproveStatusCode", "Pendingaudit");
        r.addProperty("ApproveContent", "");
        r.addProperty("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        return ok("提交成功");
    }

    /** The images of a picture upload ({Values: "[{FileName, ImageSource(Base64)}]"}), kept as files; their URLs. */
    List<String> pictures(String upload) {
        return pictures(upload, null);
    }

    /** The same for the upload or its bare list, the files' names added to names when given. */
    private List<String> pictures(String upload, List<String> names) {
        List<String> urls = new ArrayList<String>();
        // Anything that is not JSON, empty text included, holds no pictures.
        if (!upload.trim().startsWith("{") && !upload.trim().startsWith("[")) return urls;
        JsonElement list = new JsonParser().parse(upload);
        // The object form carries its list as JSON text under Values; a bare array is read as it
        // stands.
        if (list.isJsonObject()) list = new JsonParser().parse(text(list.getAsJsonObject().get("Values")));
        for (JsonElement v : list.getAsJsonArray()) {
            if (names != null) names.add(text(v.getAsJsonObject().get("FileName")));
            // The MIME decoder accepts Base64 broken over lines.
            urls.add(keep(text(v.getAsJsonObject().get("FileName")), java.util.Base64.getMimeDecoder().decode(text(v.getAsJsonObject().get("ImageSource")))));
        }
        return urls;
    }

    private JsonObject approval(Call c) {
        JsonObject r = approvalOf(c.str("MemberID")), reply = ok("成功");
        // A member with no application gets Tobecertified.
        reply.add("result", r != null ? r : obj("MemberID", c.str("MemberID"), "ApproveStatusCode", "Tobecertified"));
        return reply;
    }

    /** A certified member to bind, by phone or client (SAP) code: a dealer for a retailer, a retailer or salesman for a dealer. */
    private JsonObject bindCandidate(Call c) {
        String q = c.str("MobilePhoneOrClientCode");
        JsonObject mine = approvalOf(c.str("MemberID"));
        // A caller with no client code looks for a dealer; one with a client code looks for
        // retailers or salesmen, who have none.
        boolean wantDealer = mine == null || text(mine.get("ClientCode")).isEmpty();
        for (JsonObject r : table(APPROVALS)) {
            // Only approved applications other than the caller's own, on the wanted side, are
            // candidates.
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
        // Datas is Base64 of a JSON array.
        JsonArray datas = new JsonParser().parse(new String(java.util.Base64.getMimeDecoder().decode(c.str("Datas")), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonArray();
        for (JsonElement d : datas) {
            // The whole batch is refused if any pair is already agreed or waiting, so nothing is
            // added in part.
            for (JsonObject b : table(BINDINGS)) {
                String state = text(b.get("MemberDealerBindTradesmanStatusCode"));
                // A relation sets either SalesmanID or TradesmanID, so joining them gives
                // whichever is set.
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
            // The other party's application decides which field holds it; one without an
            // application counts as a retailer.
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
                // The dealer lists also need their side's field set, which splits salesmen from
                // retailers.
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
            // Relations are held oldest first; reversed, newest come first, then pages of 10 from
            // 0.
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
            // A cancel is stamped CancelTime, the other states HandlingTime.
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
            // Pairs of relation and the retailer's application; retailers without an application
            // are left out.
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
            // StoreCreateTime goes out as "/Date(ms)/"; MobliePhone is spelled as the app reads
            // it.
            rows.add(0, obj("StoreName", text(r[1].get("DealerName")), "RealName", text(r[1].get("RealName")), "MobliePhone", text(r[1].get("MobilePhone")),
                    "StoreCreateTime", "/Date(" + since + ")/", "StoreAddres", text(r[1].get("Address")), "Remarks", ""));
        }
        int page = (int) number(new JsonPrimitive(c.str("PageIndex")));
        JsonObject reply = ok("成功");
        reply.add("result", array(rows.subList(Math.min(rows.size(), page * 10), Math.min(rows.size(), page * 10 + 10))));
        return reply;
    }

    // ---- scanned stock and delivery notes, the product catalogue ----

    /** Each code asked about, marked "Yes" when the member already sent it the same way (IsExport 1 out, 0 in). */
    private JsonObject checkScanCodes(Call c) {
        Set<String> done = new HashSet<String>();
        for (JsonObject note : table(collection("salebook", "scancodesubmit"))) {
            // Only the member's earlier notes of the same direction count.
            if (!text(note.get("MemberID")).equals(c.str("MemberID")) || !text(note.get("IsExport")).equals(c.str("IsExport"))) continue;
            for (JsonElement e : new JsonParser().parse(text(note.get("StringMemberScanCode"))).getAsJsonArray()) done.add(text(e.getAsJsonObject().get("ScanCode")));
        }
        JsonArray codes = new JsonArray();
        for (JsonElement e : new JsonParser().parse(c.str("StringMemberScanCode")).getAsJsonArray()) {
            String code = text(e.getAsJsonObject().get("ScanCode"));
            // ScanCdoe is spelled as the app reads it.
            codes.add(obj("ScanCdoe", code, "Mark", done.contains(code) ? "Yes" : "No"));
        }
        JsonObject reply = ok("成功");
        reply.add("MemberScanCode", codes);
        return reply;
    }

    /** Product groups (GetListData records) of the menu asked for, or of its sub-menus, with the products whose name holds Content. */
    private JsonObject searchProducts(Call c) {
        // The asked menu and the sub-menus listed under held parents whose Parent_menuID is in the
        // set.
        Set<String> menus = new HashSet<String>(Arrays.asList(c.str("MenuID")));
        for (JsonObject parent : table(collection("salebook", "leftmenu"))) {
            if (!menus.contains(text(parent.get("Parent_menuID"))) || !parent.has("Sub_menu")) continue;
            for (JsonElement sub : parent.getAsJsonArray("Sub_menu")) menus.add(text(sub.getAsJsonObject().get("Sub_MenuID")));
        }
        JsonArray groups = new JsonArray();
        for (JsonObject g : table(collection("salebook", "getlistdata"))) {
            // An empty MenuID takes every group.
            if (!c.str("MenuID").isEmpty() && !menus.contains(text(g.get("MenuID")))) continue;
            JsonArray hits = new JsonArray();
            for (JsonElement p : g.getAsJsonArray("Sub_Products")) {
                // An empty Content matches every product; groups without a hit are left out.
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

    // ---- crop check ----

    /** A new crop check: kept with its pictures and logs, waiting to be claimed (no stage yet), not published. */
    private JsonObject issueCase(Call c) {
        // store hands back the held record, so the fields set below persist.
        JsonObject reply = store(c), record = reply.getAsJsonObject("result");
        caseLists(record);
        caseNames(record);
        // A new check waits to be claimed and is not published, so publishedCases leaves it out.
        record.addProperty("BackgroundCasesStatusNewCode", "Unclaimed");
        record.addProperty("IsPutaway", false);
        return reply;
    }

    /** A check that was sent back, edited and sent again: it waits to be claimed once more. */
    private JsonObject resubmitCase(Call c) {
        for (JsonObject record : table(collection("cropdetection", "issuecropdetection"))) {
            if (!text(record.get("ID")).equals(c.str("ID"))) continue;
            for (Map.Entry<String, JsonElement> e : c.p.entrySet()) {
                if (!BOOKKEEPING.contains(e.getKey().toLowerCase(Locale.ROOT))) record.add(e.getKey(), e.getValue());
            }
            caseLists(record);
            caseNames(record);
            record.addProperty("BackgroundCasesStatusNewCode", "Unclaimed");
            // The stage is removed, so the check starts over.
            record.remove("CropDetectionStatusCode");
            return ok("提交成功");
        }
        return fail("-1", "记录不存在");
    }

    /** The pictures (a form field) and the fertiliser and pesticide logs (JSON text) of a check become its lists. */
    private void caseLists(JsonObject record) {
        JsonArray images = new JsonArray();
        // The "images" upload is taken off the record and replaced by its list.
        for (String url : pictures(text(record.remove("images")))) {
            JsonObject image = obj("ImagePath", url, "ThumbnailPath", url, "CropDetectionID", text(record.get("ID")));
            image.addProperty("IsShow", true);
            images.add(image);
        }
        record.add("lstCropDetectionImage", images);
        record.addProperty("CropDetectionImageCount", images.size());
        // The first picture is the case's thumbnail.
        if (images.size() > 0) record.addProperty("CropDetectionThumbnail", text(images.get(0).getAsJsonObject().get("ThumbnailPath")));
        logLists(record, "StringFertLogNew", "lstViewFertLogNew", "StringPharmacyLogNew", "lstViewPharmacyLogNew");
    }

    /** Logs sent as JSON text become lists (names: the sent field, then the list, by pairs), empty when none was sent. */
    private static void logLists(JsonObject record, String... names) {
        for (int i = 0; i < names.length; i += 2) {
            // A field not sent gives "", and so an empty list.
            String given = text(record.remove(names[i]));
            record.add(names[i + 1], given.isEmpty() ? new JsonArray() : new JsonParser().parse(given));
        }
    }

    /** The names of a check's crop, damage types ("|" between), places and field type, as the lookup tables served to the app give its codes. */
    private void caseNames(JsonObject record) {
        JsonArray damages = lookup("cropdetection", "getcropdetectioncollectalltypeinfo", "lstAffectTypeNew");
        List<String> names = new ArrayList<String>();
        // Codes come "|" separated; each is named in order, an unknown one as "": "2|5" gives
        // "name of 2|name of 5".
        for (String code : text(record.get("AffectTypesNew")).split("\\|")) names.add(named(damages, "Code", code, "Name"));
        record.addProperty("AffectTypes", String.join("|", names));
        record.addProperty("PlantName", cropName(text(record.get("PlantID"))));
        casePlaceNames(record);
        record.addProperty("FieldTypeNewName", named(lookup("cropdetection", "getcropdetectioncollectalltypeinfo", "lstFieldTypeNew"), "Code", text(record.get("FieldTypeNewCode")), "Name"));
    }

    /** The list under key of each record put in for the lookup path (controller/action), side by side. */
    private JsonArray lookup(String controller, String action, String key) {
        JsonArray lists = new JsonArray();
        // Each record held for the lookup path adds its list under key.
        for (JsonObject t : table(collection(controller, action))) lists.add(t.get(key));
        return lists;
    }

    /** A crop's name, as the crop lists (CropsOptionFirstPart) give its ID. */
    private String cropName(String plantId) {
        return named(array(table(collection("cropapi", "cropsoptionfirstpart"))), "ID", plantId, "PlantName");
    }

    /** The names of a record's province, city and county, as the place tables served to the app give their IDs. */
    private void casePlaceNames(JsonObject record) {
        record.addProperty("ProvinceName", named(lookup("cropdetection", "getcropdetectioncollectalltypeinfo", "lstProvince"), "ID", text(record.get("ProvinceID")), "Name"));
        record.addProperty("CityName", named(array(table(collection("cropdetection", "getcitybyproviceid"))), "ID", text(record.get("CityID")), "Name"));
        record.addProperty("CountyName", named(array(table(collection("cropdetection", "getcountybycityid"))), "ID", text(record.get("CountyID")), "Name"));
    }

    /** The name field of the first object, at any depth, whose key field holds the code ("" when none does). */
    private static String named(JsonElement in, String key, String code, String name) {
        List<JsonElement> inner = new ArrayList<JsonElement>();
        // An array's elements and an object's values are searched depth first.
        if (in != null && in.isJsonArray()) for (JsonElement e : in.getAsJsonArray()) inner.add(e);
        if (in != null && in.isJsonObject()) {
            // An object is tested before its children, so the outermost match wins.
            if (!code.isEmpty() && text(in.getAsJsonObject().get(key)).equals(code) && in.getAsJsonObject().has(name)) return text(in.getAsJsonObject().get(name));
            for (Map.Entry<String, JsonElement> e : in.getAsJsonObject().entrySet()) inner.add(e.getValue());
        }
        for (JsonElement e : inner) {
            String hit = named(e, key, code, name);
            if (!hit.isEmpty()) return hit;
        }
        return "";
    }

    /** Published cases, filtered as asked (not by the asking member), each marked if this member keeps it. */
    private JsonObject publishedCases(Call c) {
        String member = member(c);
        // Dropping MemberID keeps the list from holding only the asker's own cases.
        c.p.remove("MemberID");
        // Matches the text of the boolean that publishing sets.
        c.p.addProperty("IsPutaway", "true");
        JsonObject reply = store(c);
        JsonArray shown = new JsonArray();
        for (JsonElement e : reply.getAsJsonArray("result")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.addProperty("IsCollect", markOf("cropdetection/cropdetectioncollect", "ForeignKeyID", member, text(item.get("ID"))) != null);
            shown.add(item);
        }
        reply.add("result", shown);
        return reply;
    }

    /** A member's own checks: under way, finished or closed (ListType). */
    private JsonObject myCases(Call c) {
        JsonObject reply = store(c);
        JsonArray shown = new JsonArray();
        for (JsonElement e : reply.getAsJsonArray("result")) {
            String state = text(e.getAsJsonObject().get("BackgroundCasesStatusNewCode"));
            // Finish and Close are their own lists; every other state counts as underway.
            if ((state.equals("Finish") ? "finish" : state.equals("Close") ? "close" : "underway").equals(c.str("ListType"))) shown.add(e);
        }
        reply.add("result", shown);
        // Total counts only the rows of this page that passed the state filter.
        reply.addProperty("Total", shown.size());
        return reply;
    }

    /** One record: its fields under the given name beside its lists (those named are there, empty when it holds none). */
    private JsonObject detail(Call c, String view, String... lists) {
        JsonObject reply = store(c);
        if (!reply.has("result")) return reply;
        JsonObject result = new JsonObject(), fields = new JsonObject();
        // Fields whose name starts with "lst" stay at the top; the rest go under the view name.
        for (Map.Entry<String, JsonElement> e : reply.getAsJsonObject("result").entrySet()) {
            (e.getKey().startsWith("lst") ? result : fields).add(e.getKey(), e.getValue());
        }
        for (String list : lists) if (!result.has(list)) result.add(list, new JsonArray());
        result.add(view, fields);
        reply.add("result", result);
        return reply;
    }

    /** A message on a case's board: its text or its one picture, and the writer's name. */
    private JsonObject addMessage(Call c) {
        List<String> pictures = pictures(text(c.p.remove("images")));
        // A message is a picture when an upload came; its first picture is shown.
        c.p.addProperty("IsImage", !pictures.isEmpty());
        if (!pictures.isEmpty()) {
            c.p.addProperty("ImagePath", pictures.get(0));
            c.p.addProperty("ThumbnailPath", pictures.get(0));
        }
        JsonObject writer = member(c.str("MemberID"));
        if (writer != null) c.p.addProperty("MemberName", text(writer.get("Name")));
        return store(c);
    }

    // ---- crop recognition: the recognising engine is not here; a picture waits (status 0) until a result is put on it ----

    private static final SimpleDateFormat RECOGNITION_TIME = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ROOT);

    private JsonObject issueRecognition(Call c) {
        List<String> pictures = pictures(text(c.p.remove("Image")));
        JsonObject reply = store(c), record = reply.getAsJsonObject("result");
        // The number is "SB" and the record's ID, as "SB1042".
        record.addProperty("DiscernDetectionNo", "SB" + text(record.get("ID")));
        record.addProperty("DiscernDetectionStatus", "0");
        record.addProperty("CreateTime", RECOGNITION_TIME.format(new Date()));
        // The last picture sent is the one kept.
        for (String url : pictures) {
            record.addProperty("DetectionImage", url);
            record.addProperty("DetectionThumbnailPath", url);
        }
        return reply;
    }

    /** The member's recognitions, of the last day, week or month if asked (CreateTime), each with the server's time now. */
    private JsonObject recognitions(Call c) throws java.text.ParseException {
        String within = c.str("CreateTime");
        // An empty or other value takes every recognition.
        long days = within.equals("day") ? 1 : within.equals("week") ? 7 : within.equals("month") ? 30 : 0;
        JsonObject reply = store(c);
        JsonArray shown = new JsonArray();
        for (JsonElement e : reply.getAsJsonArray("result")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            // A week keeps those made after now less 7 × 86400000 ms.
            if (days > 0 && RECOGNITION_TIME.parse(text(item.get("CreateTime"))).getTime() < System.currentTimeMillis() - days * 86400000L) continue;
            item.addProperty("NowDateTime", RECOGNITION_TIME.format(new Date()));
            shown.add(item);
        }
        reply.add("result", shown);
        return reply;
    }

    /** A recognition that got no result in time counts as failed (status 2). */
    private JsonObject recognitionTimedOut(Call c) {
        for (JsonObject record : table(collection("discerndetection", "issuediscerndetection"))) {
            // Answers success even when no recognition has that ID.
            if (text(record.get("ID")).equals(c.str("ID"))) record.addProperty("DiscernDetectionStatus", "2");
        }
        return ok("成功");
    }

    /** Whether recognitions are taken: yes, unless a record held for this path says "false". */
    private JsonObject recognitionOpen() {
        List<JsonObject> held = table(collection("discerndetection", "judgediscerndetectionissue"));
        JsonObject reply = ok("成功");
        // The newest record held decides.
        reply.addProperty("result", held.isEmpty() ? "true" : text(held.get(held.size() - 1).get("result")));
        return reply;
    }

    // ---- photo collection ----

    /** A collection of crop photos (already uploaded; lstImage their paths, as JSON text): kept waiting for review (Status 0). */
    private JsonObject submitCollection(Call c) {
        JsonArray images = new JsonArray();
        JsonElement given = c.p.remove("lstImage");
        // The paths may come as JSON text or as an array.
        if (given != null && given.isJsonPrimitive()) given = new JsonParser().parse(given.getAsString());
        for (JsonElement path : given != null && given.isJsonArray() ? given.getAsJsonArray() : new JsonArray()) {
            // Relative paths get the base: "upload/a.jpg" becomes base + "/upload/a.jpg".
            images.add(obj("ImagePath", text(path).startsWith("http") ? text(path) : base + "/" + text(path), "ImageCollectionImagesStatusCode", "0"));
        }
        JsonObject reply = store(c), record = reply.getAsJsonObject("result");
        record.add("lstImageCollectionImages", images);
        record.addProperty("Status", "0");
        record.addProperty("ImageCount", String.valueOf(images.size()));
        if (images.size() > 0) record.add("ImagePath", images.get(0).getAsJsonObject().get("ImagePath"));
        return reply;
    }

    /** The growth stages of a crop (by CropName) as one text, "a|b|c". */
    private JsonObject growthStages(Call c) {
        JsonObject reply = store(c);
        // The record is replaced by its PeriodDesc text.
        if (reply.has("result")) reply.addProperty("result", text(reply.getAsJsonObject("result").get("PeriodDesc")));
        return reply;
    }

    // ---- inventory stock (jxc): stock in and out, stock levels, counts, transfers, the code ledgers ----

    /** Stock per warehouse and product ({StoreHouseID, ProductID, Num}): the records the stock list reads. */
    private static final String STOCK = "storehouseproduct/appstorehouseproductnumber";

    /** The inventory module's stock paths; null for any other path. */
    private JsonObject inventoryStock(Call c, String path) throws java.text.ParseException {
        // Matched on the lowercased Controller/Action; null sends route on to its own switch.
        switch (path) {
            case "t_gnrorder/add_gnrorder": return addStockOrder(c, "GNR");
            case "t_outboundorder/add_outboundorder": return addStockOrder(c, "Outbound");
            case "t_gnrorder/get_gnrorderinfo": return stockOrder(c, "GNR");
            case "t_outboundorder/get_outboundorderinfo": return stockOrder(c, "Outbound");
            case "t_gnrorder/getdefaultgrnstorehouse":
            case "t_outboundorder/getdefaultoutstorehouse": return first("t_storehouse/storehouse");
            case "supplier/get_defaultgrnordersupplier": return first("supplier/supplier");
            case "customer/get_defaultoutordercustomer": return first("customer/customer");
            case "allocationorder/allocationdefaultstorehouse": {
                // The first warehouse sends and the second receives; with one warehouse the
                // receiving side is an empty object.
                List<JsonObject> houses = table("t_storehouse/storehouse");
                if (houses.isEmpty()) return fail("-1", "暂无数据");
                JsonObject reply = ok("成功"), result = new JsonObject();
                result.add("OutStoreHouse", houses.get(0));
                result.add("GNRStoreHouse", houses.size() > 1 ? houses.get(1) : new JsonObject());
                reply.add("result", result);
                return reply;
            }
            case "product/storagescancode":
            case "product/getwholesalescancode": return productsOfCode(c);
            case "t_outboundorder/appgetproductlistforoutorder":
            case "allocationorder/getallocationproductlist":
            // Stock-out and transfers get catalogue rows; counts get the flat product.
            case "checkorder/getproductlistforcheck": return stocked(c, !path.startsWith("checkorder"));
            case "storehouseproduct/appstorehouseproductnumberlist": return stockTotals(c);
            case "storehouseproduct/getstockdistributiondetails": return stockDistribution(c);
            case "checkorder/addcheckorder": return addCheckOrder(c);
            case "checkorder/getcheckorderdetail": return sheet("checkorder/checkorder", c.str("CheckOrderID"), "CheckOrder", "CheckOrderDetailList");
            case "checkorder/updatecheckorder": {
                JsonObject reply = store(c);
                if (reply.has("result")) reply.getAsJsonObject("result").addProperty("BusinessName", accountName(c.str("BusinessID")));
                return reply;
            }
            case "checkorder/writecheckordersave": return writeBack(c, false);
            case "checkorder/writecheckordersumit": return writeBack(c, true);
            case "allocationorder/addallocationorder": return addTransfer(c);
            case "allocationorder/getallocationorderlist": return under(store(c), "data");
            case "t_wholesaleorder/getwaitoutorderlistapp": return under(store(c), "Data");
            case "allocationorder/getallocationorderdetails":
                return sheet("allocationorder/allocationorder", c.str("ID"), "AllocationOrder", "AllocationOrderProductList");
            case "report/getreportgnrordercode": return ledger(c, "GNR");
            case "report/getreportoutboundordercode": return ledger(c, "Outbound");
            case "report/getbalancetoday": return balanceToday();
            case "report/getsubordinatemember": return under(store(c), "List");
            case "t_financialiou/get_receivablesorderlistall": return dues(c, "14");
            case "t_financialiou/get_paymentorderlistall": return dues(c, "6");
            case "t_financialiou/add_receivablesorder": return settle(c, "t_financialiou/receivablesorder", c.str("IncomeRecordID"));
            case "t_financialiou/add_paymentorder": return settle(c, "t_financialiou/paymentorder", c.str("PaymentRecordID"));
            case "financial/getcustomermoney":
            case "financial/getsupplierfinancialmoney": return deposit(c.str("CustomerID") + c.str("SupplierID"));
            case "financial/getsupplierfinanciallist": return suppliersOwed(c);
            case "financial/getsupplierdepositsdetaillist": return supplierPayments(c);
            default: return null;
        }
    }

    /**
     * A stock-in (GNR) or stock-out (Outbound) order: the header as sent with the names it refers to, its lines joined
     * to the products they name, their scanned codes. Stock moves in the warehouse by each line's count times its unit's
     * size (base units); a stock-out takes no more than it holds; an order it was made against (OrderID) has what is left
     * of it lowered and leaves the waiting list when done.
     */
    private JsonObject addStockOrder(Call c, String kind) {
        boolean in = kind.equals("GNR");
        String house = c.str("StoreHouseID");
        // The lines come as JSON text under GNROrderDetailList or OutboundOrderDetailList; none,
        // or an empty list, is refused.
        JsonArray lines = new JsonParser().parse(c.str(kind + "OrderDetailList").isEmpty() ? "[]" : c.str(kind + "OrderDetailList")).getAsJsonArray();
        if (lines.size() == 0) return fail("-1", "商品不能为空");
        Map<String, Double> out = new HashMap<String, Double>(), base = new HashMap<String, Double>();
        for (JsonElement l : lines) {
            String product = text(l.getAsJsonObject().get("ProductID"));
            // Both counts add up over lines of the same product: Num in the lines' own units, base
            // in base units.
            out.put(product, (out.containsKey(product) ? out.get(product) : 0) + number(l.getAsJsonObject().get("Num")));
            base.put(product, (base.containsKey(product) ? base.get(product) : 0) + baseUnits(l.getAsJsonObject()));
            // A stock-out is checked against the running total: stock 10 with two lines of 6 fails
            // on the second, before any stock moves.
            if (!in && base.get(product) > stockOf(house, product)) return fail("-1", text(l.getAsJsonObject().get("ProductName")) + "库存不足");
        }
        JsonObject order = new JsonObject();
        for (Map.Entry<String, JsonElement> e : c.p.entrySet()) {
            if (!BOOKKEEPING.contains(e.getKey().toLowerCase(Locale.ROOT)) && !e.getKey().endsWith("DetailList")) order.add(e.getKey(), e.getValue());
        }
        // The number is RK (in) or CK (out) and the id.
        String id = next(), no = (in ? "RK" : "CK") + id;
        JsonObject partner = byId(in ? "supplier/supplier" : "customer/customer", c.str(in ? "SupplierID" : "CustomerID"));
        String partnerName = partner == null ? "" : text(partner.get("Name")), phone = partner == null ? "" : text(partner.get(in ? "MobilePhone" : "Mobile"));
        order.addProperty("ID", id);
        order.addProperty(kind + "OrderID", id);
        order.addProperty(in ? "GNRNo" : "OutboundNo", no);
        // Order or none, scanned or picked: no OrderID and OperationName ScanCode gives
        // "NoOrderScanCode".
        order.addProperty("Method", (c.str("OrderID").isEmpty() ? "NoOrder" : "HaveOrder") + (c.str("OperationName").equals("ScanCode") ? "ScanCode" : "ChoseProduct"));
        order.addProperty("BusinessName", accountName(c.str("BusinessID")));
        order.addProperty("StoreHouseName", nameOf("t_storehouse/storehouse", house));
        order.addProperty("SupplierOrCustomerName", partnerName);
        order.addProperty(in ? "SupplierName" : "CustomerName", partnerName);
        order.addProperty(in ? "SupplierOrMobilePhone" : "SupplierOrCustomerMobile", phone);
        order.addProperty("CreateName", accountName(accountOf(c)));
        order.addProperty("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        List<String> names = new ArrayList<String>();
        for (JsonElement e : lines) {
            JsonObject l = e.getAsJsonObject(), p = product(text(l.get("ProductID")));
            for (String k : new String[]{"ProductCode", "TraceCode", "Specification", "SpecificationUnit", "Producter"}) {
                if (p != null && !l.has(k)) l.add(k, p.has(k) ? p.get(k) : new JsonPrimitive(""));
            }
            // Capacity is how many base units the line's unit holds, 1 for the base unit.
            l.addProperty("Capacity", amount(capacity(catalogue(text(l.get("ProductID"))), text(l.get("PackagingID")))));
            l.addProperty(kind + "OrderDetailID", next());
            l.addProperty("ProductPackagingName", text(l.get("PackagingName")));
            l.addProperty("BasePackingUnit", p == null ? "" : text(p.get("PackingUnit")));
            if (l.get("ScanCodeList") == null || l.get("ScanCodeList").isJsonNull()) l.add("ScanCodeList", new JsonArray());
            // Stock moves in base units: 2 boxes of 12 move 24.
            move(house, text(l.get("ProductID")), in ? baseUnits(l) : -baseUnits(l));
            names.add(text(l.get("ProductName")));
        }
        order.addProperty("ProductName", join(names));
        order.add("Lines", lines);
        table(collection(c.controller, c.action)).add(order);
        // The order it was made against is lowered by the lines' counts in their own units.
        if (!c.str("OrderID").isEmpty()) deliver(in, c.str("OrderID"), out);
        JsonObject reply = ok("提交成功");
        reply.add("result", obj(kind + "OrderID", id, in ? "GNRNo" : "OutboundNo", no, "CreateName", text(order.get("CreateName")),
                "CreateTime", text(order.get("CreateTime"))));
        return reply;
    }

    /** Lowers what is left to store or send of the waiting order's products (in base units), and takes the order off its list once nothing is left. */
    private void deliver(boolean in, String orderId, Map<String, Double> done) {
        JsonObject order = byId(in ? "t_purchaseorder/appgetwaitingforstorageorder" : "t_outboundorder/appgetwaitoutorder", orderId);
        if (order == null || !order.has("ProductList")) return;
        double left = 0;
        for (JsonElement e : order.getAsJsonArray("ProductList")) {
            JsonObject d = e.getAsJsonObject().getAsJsonObject("data");
            String product = text(d.get("ProductID"));
            // A waiting line with no Capacity counts in base units already.
            double unit = number(d.get("Capacity")) > 0 ? number(d.get("Capacity")) : 1;
            // Each product is lowered once and never below 0: 24 left, capacity 12, 1 done leaves
            // 12.
            double rest = Math.max(0, number(d.get("SurplusStorageNumber")) - (done.containsKey(product) ? done.remove(product) * unit : 0));
            d.addProperty("SurplusStorageNumber", amount(rest));
            left += rest;
        }
        // The waiting order stays listed while anything is left.
        if (left > 0) return;
        for (java.util.Iterator<JsonObject> it = table(in ? "t_purchaseorder/waitstorageorder" : "t_wholesaleorder/waitoutorderlistapp").iterator(); it.hasNext(); ) {
            JsonObject w = it.next();
            if (text(w.get("ID")).equals(orderId) || text(w.get("WholesaleOrderID")).equals(orderId)) it.remove();
        }
    }

    /** A stock order in the shape its sheet reads: the header under GNROrder/OutboundOrder, each line with its codes. */
    private JsonObject stockOrder(Call c, String kind) {
        JsonObject order = byId(collection(c.controller, c.action), c.str(kind + "OrderID"));
        if (order == null) return fail("-1", "暂无数据");
        JsonObject head = order.deepCopy();
        JsonArray details = new JsonArray();
        // Works on a copy, so the held order keeps its lines.
        for (JsonElement e : head.remove("Lines").getAsJsonArray()) {
            JsonObject line = e.getAsJsonObject(), d = new JsonObject();
            // Num turns into base units; CurrentShouldNum then takes that same value.
            line.addProperty("Num", amount(number(line.get("Num")) * number(line.get("Capacity"))));
            line.addProperty("CurrentShouldNum", text(line.get("Num")));
            d.add(kind + "OrderScanCode", line.remove("ScanCodeList"));
            d.add(kind + "OrderDetail", line);
            details.add(d);
        }
        JsonObject result = new JsonObject();
        result.add(kind + "Order", head);
        result.add("OrderDetail", details);
        JsonObject reply = ok("成功");
        reply.add("result", result);
        return reply;
    }

    /** The products whose trace code the scanned code holds ("163" when it names none). */
    private JsonObject productsOfCode(Call c) {
        JsonArray found = new JsonArray();
        for (JsonObject r : table("product/product")) {
            JsonObject p = r.has("data") ? r.getAsJsonObject("data") : r;
            // A code holds a product when it contains the product's TraceCode; an empty TraceCode
            // never matches.
            if (!text(p.get("TraceCode")).isEmpty() && c.str("TraceCode").contains(text(p.get("TraceCode")))) found.add(p);
        }
        if (found.size() == 0) return fail("163", "没有该商品");
        JsonObject reply = ok("成功");
        reply.add("result", new JsonObject());
        reply.getAsJsonObject("result").add("ProductList", found);
        return reply;
    }

    /** What a warehouse holds: catalogue rows with the stock as Num (choosing for stock-out and transfers), or flat rows (counts). */
    private JsonObject stocked(Call c, boolean catalogueRows) {
        String house = c.str("StoreHouseID"), words = c.str("KeyWords") + c.str("Condition");
        JsonArray rows = new JsonArray();
        for (JsonObject s : table(STOCK)) {
            JsonObject record = catalogue(text(s.get("ProductID")));
            // Only this warehouse's products with stock above 0 whose catalogue record's JSON text
            // holds the search words.
            if (!text(s.get("StoreHouseID")).equals(house) || number(s.get("Num")) <= 0 || record == null || !record.toString().contains(words)) continue;
            JsonObject row = record.deepCopy(), p = row.has("data") ? row.getAsJsonObject("data") : row;
            p.addProperty("ProductID", text(s.get("ProductID")));
            p.addProperty("Num", amount(number(s.get("Num"))));
            p.addProperty("StoreHouseID", house);
            p.addProperty("StoreHouseName", nameOf("t_storehouse/storehouse", house));
            p.addProperty("SpecificationName", text(p.get("Specification")));
            rows.add(catalogueRows ? row : p);
        }
        JsonObject reply = ok("成功");
        reply.add("result", rows);
        return reply;
    }

    /** Stock per product over all warehouses, with its value at the purchase price. */
    private JsonObject stockTotals(Call c) {
        Map<String, Double> totals = new LinkedHashMap<String, Double>();
        for (JsonObject s : table(STOCK)) {
            String product = text(s.get("ProductID"));
            // Summed over every warehouse, in the order products first appear.
            totals.put(product, (totals.containsKey(product) ? totals.get(product) : 0) + number(s.get("Num")));
        }
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, Double> t : totals.entrySet()) {
            JsonObject p = product(t.getKey());
            if (p == null || !p.toString().contains(c.str("KeyWords"))) continue;
            JsonObject row = p.deepCopy();
            row.addProperty("ProductID", t.getKey());
            // The customer's name for the product wins over its own.
            row.addProperty("ProductName", text(p.get(p.has("CustomerName") ? "CustomerName" : "Name")));
            row.addProperty("SpecificationName", text(p.get("Specification")));
            row.addProperty("Num", amount(t.getValue()));
            row.addProperty("EstimateNum", amount(t.getValue()));
            row.addProperty("StockAmount", amount(t.getValue() * number(p.get("PurchasePrice"))));
            rows.add(row);
        }
        JsonObject reply = ok("成功");
        reply.add("result", rows);
        return reply;
    }

    /** Where a product's stock lies: one row per warehouse, and the total. */
    private JsonObject stockDistribution(Call c) {
        JsonArray list = new JsonArray();
        double total = 0;
        JsonObject p = product(c.str("ProductID"));
        for (JsonObject s : table(STOCK)) {
            // Warehouses at 0 are left out; those below 0 stay.
            if (p == null || !text(s.get("ProductID")).equals(c.str("ProductID")) || number(s.get("Num")) == 0) continue;
            JsonObject row = p.deepCopy();
            row.addProperty("ProductID", c.str("ProductID"));
            row.addProperty("StoreHouseID", text(s.get("StoreHouseID")));
            row.addProperty("StoreHouseName", nameOf("t_storehouse/storehouse", text(s.get("StoreHouseID"))));
            row.addProperty("Num", amount(number(s.get("Num"))));
            list.add(row);
            total += number(s.get("Num"));
        }
        JsonObject result = obj("EstimateNum", amount(total));
        result.add("list", list);
        JsonObject reply = ok("成功");
        reply.add("result", result);
        return reply;
    }

    /** A count order of one warehouse, its sheet holding the book stock of each product there; Status 1 until counted. */
    private JsonObject addCheckOrder(Call c) {
        String house = c.str("ChceckStoreHouseID"), id = next();
        JsonObject order = obj("ID", id, "CheckOrderNo", "PD" + id, "BusinessID", c.str("BusinessID"), "BusinessName", accountName(c.str("BusinessID")),
                "BusinessTime", c.str("BusinessTime"), "ChcekStoreHouseID", house, "StoreHouseName", nameOf("t_storehouse/storehouse", house),
                "Status", "1", "CreateName", accountName(accountOf(c)), "Remarks", c.str("Remarks"),
                "CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        JsonArray sheet = new JsonArray();
        // Every product this warehouse has a stock row for, those at 0 included.
        for (JsonObject s : table(STOCK)) {
            JsonObject p = product(text(s.get("ProductID")));
            if (!text(s.get("StoreHouseID")).equals(house) || p == null) continue;
            sheet.add(obj("ID", next(), "CheckOrderID", id, "ProductID", text(s.get("ProductID")), "ProductCode", text(p.get("ProductCode")),
                    "ProductName", text(p.get(p.has("CustomerName") ? "CustomerName" : "Name")), "TraceCode", text(p.get("TraceCode")),
                    "Specification", text(p.get("Specification")), "PackingUnit", text(p.get("PackingUnit")),
                    "InventoryNum", amount(number(s.get("Num"))), "CheckNum", "", "CheckResult", "", "OverflowOrDamageNum", ""));
        }
        if (sheet.size() == 0) return fail("-1", "该仓库没有库存商品");
        order.add("CheckOrderDetailList", sheet);
        table("checkorder/checkorder").add(order);
        JsonObject reply = ok("提交成功");
        reply.add("result", obj("CheckOrderID", id));
        return reply;
    }

    /** Writes the counted numbers on the sheet; submitting closes the count (Status 2) and sets the stock to what was counted. */
    private JsonObject writeBack(Call c, boolean submit) {
        JsonObject order = byId("checkorder/checkorder", c.str("CheckOrderID"));
        // Only a count still open (Status "1") can be written.
        if (order == null || !text(order.get("Status")).equals("1")) return fail("-1", "盘点单不存在或已提交");
        JsonArray counted = new JsonParser().parse(c.str("ChcekOrderDetailList")).getAsJsonArray();
        // Submitting checks every line first, so a blank count changes nothing.
        for (JsonElement e : counted) {
            if (submit && text(e.getAsJsonObject().get("CheckNum")).isEmpty()) return fail("-1", "请填写盘点数量");
        }
        for (JsonElement e : counted) {
            for (JsonElement l : order.getAsJsonArray("CheckOrderDetailList")) {
                JsonObject line = l.getAsJsonObject();
                if (!text(line.get("ProductID")).equals(text(e.getAsJsonObject().get("ProductID")))) continue;
                line.addProperty("CheckNum", text(e.getAsJsonObject().get("CheckNum")));
                if (!submit) continue;
                // Stock moves by the difference from the book number on the sheet, so it equals
                // the count only if nothing else moved it since the sheet was made.
                double diff = number(line.get("CheckNum")) - number(line.get("InventoryNum"));
                line.addProperty("OverflowOrDamageNum", amount(diff));
                line.addProperty("CheckResult", diff > 0 ? "盘盈" : diff < 0 ? "盘亏" : "持平");
                move(text(order.get("ChcekStoreHouseID")), text(line.get("ProductID")), diff);
            }
        }
        if (submit) order.addProperty("Status", "2");
        return ok(submit ? "提交成功" : "保存成功");
    }

    /** A transfer between two warehouses: the stock moves in base units (no more than the first holds), the order keeps its lines. */
    private JsonObject addTransfer(Call c) {
        String from = c.str("OutboundStoreHouseID"), to = c.str("GNRStoreHouseID");
        // The same warehouse on both sides is refused.
        if (from.equals(to)) return fail("-1", "出库仓库与入库仓库不能相同");
        JsonArray lines = new JsonParser().parse(c.str("ProductList").isEmpty() ? "[]" : c.str("ProductList")).getAsJsonArray();
        if (lines.size() == 0) return fail("-1", "商品不能为空");
        for (JsonElement e : lines) {
            // Each line is checked against the stock on its own.
            if (baseUnits(e.getAsJsonObject()) > stockOf(from, text(e.getAsJsonObject().get("ProductID")))) {
                return fail("-1", text(e.getAsJsonObject().get("ProductName")) + "库存不足");
            }
        }
        String id = next();
        JsonObject order = obj("ID", id, "AllocationNo", "DB" + id, "OutboundStoreHouseID", from, "OutboundStoreHouseName", nameOf("t_storehouse/storehouse", from),
                "GNRStoreHouseID", to, "GNRStoreHouseName", nameOf("t_storehouse/storehouse", to), "BusinessID", c.str("BusinessID"),
                "BusinessName", accountName(c.str("BusinessID")), "BusinessTime", c.str("BusinessTime"), "Remark", c.str("Remark"),
                "CreateName", accountName(accountOf(c)), "CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        List<String> names = new ArrayList<String>();
        for (JsonElement e : lines) {
            JsonObject l = e.getAsJsonObject(), p = product(text(l.get("ProductID")));
            l.addProperty("AllocationOrderProductListID", next());
            l.addProperty("AllocationOrderID", id);
            for (String k : new String[]{"ProductCode", "TraceCode", "Specification"}) l.addProperty(k, p == null ? "" : text(p.get(k)));
            move(from, text(l.get("ProductID")), -baseUnits(l));
            move(to, text(l.get("ProductID")), baseUnits(l));
            names.add(text(l.get("ProductName")));
        }
        order.addProperty("ProductName", join(names));
        order.add("AllocationOrderProductList", lines);
        table("allocationorder/allocationorder").add(order);
        JsonObject reply = ok("提交成功");
        reply.add("result", obj("AllocationOrderID", id, "AllocationNo", "DB" + id));
        return reply;
    }

    /** A kept order in the shape its sheet reads: its lines (linesKey) beside its header (headKey). */
    private JsonObject sheet(String collection, String id, String headKey, String linesKey) {
        JsonObject order = byId(collection, id);
        if (order == null) return fail("-1", "暂无数据");
        JsonObject head = order.deepCopy(), result = new JsonObject();
        // The lines move from the header copy to their own key.
        result.add(linesKey, head.remove(linesKey));
        result.add(headKey, head);
        JsonObject reply = ok("成功");
        reply.add("result", result);
        return reply;
    }

    /**
     * The code ledger of stock-in (purchase) or stock-out (sales) orders: one row per scanned code, newest first, under "data";
     * its CreateTime the order's as a millisecond stamp, as the ledger reads it (read in China's time, the zone the ledger shows, so it shows as written).
     * Only orders made between StartTime and EndTime (each "yyyy-MM-dd HH:mm:ss", either left empty) are listed.
     */
    private JsonObject ledger(Call c, String kind) throws java.text.ParseException {
        boolean in = kind.equals("GNR");
        SimpleDateFormat written = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        // The kept CreateTime text is read in this zone to give its millisecond stamp.
        written.setTimeZone(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
        JsonArray rows = new JsonArray();
        List<JsonObject> orders = new ArrayList<JsonObject>(table(in ? "t_gnrorder/gnrorder" : "t_outboundorder/outboundorder"));
        java.util.Collections.reverse(orders);
        for (JsonObject o : orders) {
            String made = text(o.get("CreateTime"));
            // The bounds compare as text, which orders correctly because they share the fixed
            // yyyy-MM-dd HH:mm:ss form.
            if ((!c.str("StartTime").isEmpty() && made.compareTo(c.str("StartTime")) < 0)
                    || (!c.str("EndTime").isEmpty() && made.compareTo(c.str("EndTime")) > 0)) continue;
            for (JsonElement e : o.getAsJsonArray("Lines")) {
                JsonObject l = e.getAsJsonObject();
                for (JsonElement code : l.getAsJsonArray("ScanCodeList")) {
                    JsonObject row = obj(in ? "GNRNo" : "OutboundNo", text(o.get(in ? "GNRNo" : "OutboundNo")), "Code", text(code.getAsJsonObject().get("QRCode")),
                            "ProductID", text(l.get("ProductID")), "ProductName", text(l.get("ProductName")), "PackagingName", text(l.get("PackagingName")),
                            in ? "SupplierName" : "CustomerName", text(o.get("SupplierOrCustomerName")),
                            "CreateTime", String.valueOf(written.parse(text(o.get("CreateTime"))).getTime()));
                    // OrderNo filters by any text of the row; an empty one keeps all.
                    if (row.toString().contains(c.str("OrderNo"))) rows.add(row);
                }
            }
        }
        JsonObject reply = ok("成功");
        reply.add("data", rows);
        return reply;
    }

    /** Today's stock-in (purchase) and stock-out (sale) per product, at the lines' prices, with the day's totals. */
    private JsonObject balanceToday() {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        Map<String, double[]> sums = new LinkedHashMap<String, double[]>();
        for (String t : new String[]{"t_gnrorder/gnrorder", "t_outboundorder/outboundorder"}) {
            for (JsonObject o : table(t)) {
                if (!text(o.get("CreateTime")).startsWith(today)) continue;
                for (JsonElement e : o.getAsJsonArray("Lines")) {
                    JsonObject l = e.getAsJsonObject();
                    double[] s = sums.get(text(l.get("ProductID")));
                    if (s == null) sums.put(text(l.get("ProductID")), s = new double[4]);
                    // Slots 0 and 1 are stock-in count and money, 2 and 3 sales; counts are the
                    // lines' Num in their own units.
                    int at = t.startsWith("t_gnr") ? 0 : 2;
                    s[at] += number(l.get("Num"));
                    s[at + 1] += number(l.get("Num")) * number(l.get("UnitPrice"));
                }
            }
        }
        JsonArray rows = new JsonArray();
        double purchase = 0, sale = 0;
        for (Map.Entry<String, double[]> e : sums.entrySet()) {
            JsonObject p = product(e.getKey());
            double[] s = e.getValue();
            // The difference is count in less count out; the gross profit, sales money less
            // purchase money.
            rows.add(obj("ProductID", e.getKey(), "ProductCode", p == null ? "" : text(p.get("ProductCode")),
                    "ProductName", p == null ? "" : text(p.get(p.has("CustomerName") ? "CustomerName" : "Name")), "Specification", p == null ? "" : text(p.get("Specification")),
                    "StockPurchaseNum", amount(s[0]), "StockPurchaseMoney", amount(s[1]), "SaleNum", amount(s[2]), "SaleMoney", amount(s[3]),
                    "DifferenceNum", amount(s[0] - s[2]), "DifferenceMoney", amount(s[3] - s[1]), "GrossProfit", amount(s[3] - s[1])));
            purchase += s[1];
            sale += s[3];
        }
        JsonObject reply = obj("code", "0", "msg", "成功", "Purchas", amount(purchase), "Sale", amount(sale), "Difference", amount(sale - purchase));
        reply.add("result", rows);
        return reply;
    }

    /**
     * A receipt (or payment) recorded against a receivable (or payable): it joins the order's paid records
     * (FinancialIncomeInfoList) and lowers what is left, never below nothing; paid from the pre-deposit (Type 1), it
     * draws on it. Nothing left, the order takes the settled status that its list's filter names (14 已收款, 6 已付款).
     */
    private JsonObject settle(Call c, String collection, String orderId) {
        JsonObject order = byId(collection, orderId);
        if (order == null) return fail("-1", "单据不存在");
        // A discount pays off as much as money: left 100, Amount 80 and discount 20 settle it.
        double paid = number(new JsonPrimitive(c.str("Amount"))) + number(new JsonPrimitive(c.str("PreferentialAmount")));
        double left = number(order.get("SurplusReceivablesMoney"));
        String partner = text(order.get("CustomerID")) + text(order.get("SupplierID"));
        // More than is left is refused.
        if (paid > left) return fail("-1", "金额不能大于待收金额");
        // Paying from the pre-deposit needs Amount alone to be covered by it.
        if (c.str("Type").equals("1") && number(new JsonPrimitive(c.str("Amount"))) > number(deposit(partner).get("result"))) return fail("-1", "预存款金额不足");
        JsonObject bank = byId("bankaccountinfo/bankaccount", c.str("BankAccountID"));
        JsonObject record = obj("ID", next(), "IncomeRecordID", orderId, "OrderNo", text(order.get("OrderNo")), "SupplierID", text(order.get("SupplierID")),
                "Name", text(order.get("CustomerName")) + text(order.get("SupplierName")), "Amount", c.str("Amount"),
                "PreferentialAmount", c.str("PreferentialAmount"), "PreferentialRemark", c.str("PreferentialRemark"), "Remark", c.str("Remark"),
                "BusinessTime", c.str("BusinessTime"), "IncomeType", c.str("IncomeType") + c.str("PayType"), "Type", c.str("Type"),
                "BankCardNumber", bank == null ? "" : text(bank.get("BankCardNumber")), "ContactName", accountName(accountOf(c)),
                "CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        if (!order.has("FinancialIncomeInfoList")) order.add("FinancialIncomeInfoList", new JsonArray());
        order.getAsJsonArray("FinancialIncomeInfoList").add(record);
        double already = number(order.get("AlreadyReceivablesMoney")) + paid;
        order.addProperty("AlreadyReceivablesMoney", amount(already));
        order.addProperty("SurplusReceivablesMoney", amount(left - paid));
        boolean payable = collection.endsWith("paymentorder");
        if (left - paid <= 0) {
            order.addProperty("Status", payable ? "6" : "14");
            order.addProperty("StatusName", payable ? "已付款" : "已收款");
        }
        order.addProperty("Amount", amount(number(order.get("Amount")) + number(new JsonPrimitive(c.str("Amount")))));
        if (order.has("OrderInfo")) order.getAsJsonObject("OrderInfo").addProperty("ActuallPayAmount", amount(already));
        // A deposit row of minus the amount paid, discount included, lowers the partner's sum.
        if (c.str("Type").equals("1")) {
            table(payable ? "financial/supplierfinancialmoney" : "financial/customermoney")
                    .add(obj("CustomerID", text(order.get("CustomerID")), "SupplierID", text(order.get("SupplierID")), "Money", amount(-paid)));
        }
        return ok("提交成功");
    }

    /** Receivables (payables) still open, or those settled (the list's Status filter names which: settled is 14 or 6). */
    private JsonObject dues(Call c, String settled) {
        String wanted = c.str("Status");
        c.p.remove("Status");
        JsonObject reply = store(c);
        JsonArray shown = new JsonArray();
        for (JsonElement e : reply.getAsJsonArray("result")) {
            boolean done = number(e.getAsJsonObject().get("SurplusReceivablesMoney")) <= 0;
            // No Status shows all; the settled status shows settled ones; any other shows those
            // still open.
            if (wanted.isEmpty() || wanted.equals(settled) == done) shown.add(e);
        }
        reply.add("result", shown);
        return reply;
    }

    /** A customer's or supplier's pre-deposit: the sum of the deposits held for it. */
    private JsonObject deposit(String partner) {
        double sum = 0;
        for (String t : new String[]{"financial/customermoney", "financial/supplierfinancialmoney"}) {
            // A partner is named by CustomerID and SupplierID joined, so one is empty; an empty
            // partner sums to 0.
            for (JsonObject d : table(t)) if (!partner.isEmpty() && (text(d.get("CustomerID")) + text(d.get("SupplierID"))).equals(partner)) sum += number(d.get("Money"));
        }
        JsonObject reply = ok("成功");
        reply.addProperty("result", amount(sum));
        return reply;
    }

    /** Each supplier with what was paid to it and what is still owed on its payables. */
    private JsonObject suppliersOwed(Call c) {
        JsonArray rows = new JsonArray();
        for (JsonObject supplier : table("supplier/supplier")) {
            if (!supplier.toString().contains(c.str("KeyWords"))) continue;
            double paid = 0, owed = 0;
            for (JsonObject payable : table("t_financialiou/paymentorder")) {
                if (!text(payable.get("SupplierID")).equals(text(supplier.get("ID")))) continue;
                paid += number(payable.get("AlreadyReceivablesMoney"));
                owed += number(payable.get("SurplusReceivablesMoney"));
            }
            rows.add(obj("ID", text(supplier.get("ID")), "Name", text(supplier.get("Name")), "Mobile", text(supplier.get("MobilePhone")),
                    "Amount", amount(paid), "AmountsOwed", amount(owed)));
        }
        JsonObject reply = ok("成功");
        reply.add("result", rows);
        return reply;
    }

    /** The payments made to one supplier, newest first. */
    private JsonObject supplierPayments(Call c) {
        JsonArray rows = new JsonArray();
        for (JsonObject payable : table("t_financialiou/paymentorder")) {
            if (!text(payable.get("SupplierID")).equals(c.str("SupplierID")) || !payable.has("FinancialIncomeInfoList")) continue;
            for (JsonElement e : payable.getAsJsonArray("FinancialIncomeInfoList")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject supplier = byId("supplier/supplier", c.str("SupplierID"));
                rows.add(obj("ID", text(p.get("ID")), "SupplierID", c.str("SupplierID"), "SupplierName", supplier == null ? "" : text(supplier.get("Name")),
                        "PayName", text(p.get("ContactName")), "MobilePhone", supplier == null ? "" : text(supplier.get("MobilePhone")),
                        "PayTime", text(p.get("BusinessTime")), "Amount", text(p.get("Amount")), "Remark", text(p.get("Remark")), "Type", text(p.get("Type")),
                        "DepositsDetailNO", text(p.get("OrderNo")), "CreateName", text(p.get("ContactName")), "CreateTime", text(p.get("CreateTime"))));
            }
        }
        JsonArray newestFirst = new JsonArray();
        // Payments are gathered oldest first, then turned round.
        for (int i = rows.size() - 1; i >= 0; i--) newestFirst.add(rows.get(i));
        JsonObject reply = ok("成功");
        reply.add("result", newestFirst);
        return reply;
    }

    /** The first record of a collection (the default warehouse, supplier or customer). */
    private JsonObject first(String collection) {
        if (table(collection).isEmpty()) return fail("-1", "暂无数据");
        JsonObject reply = ok("成功");
        reply.add("result", table(collection).get(0));
        return reply;
    }

    /** A list answer with its rows under the given key of an object result. */
    private static JsonObject under(JsonObject reply, String key) {
        JsonObject result = new JsonObject();
        result.add(key, reply.has("result") ? reply.get("result") : new JsonArray());
        reply.add("result", result);
        return reply;
    }

    private JsonObject byId(String collection, String id) {
        // Matches "ID" only, and never an empty id.
        for (JsonObject r : table(collection)) if (!id.isEmpty() && text(r.get("ID")).equals(id)) return r;
        return null;
    }

    private String nameOf(String collection, String id) {
        JsonObject r = byId(collection, id);
        return r == null ? "" : text(r.get("Name"));
    }

    /** The inventory account logged in with the request's token. */
    private String accountOf(Call c) {
        JsonObject a = accounts.get(tokens.get(c.str("LoginToken")));
        return a == null ? "" : text(a.get("ID"));
    }

    /** An account's name: one logged in to the module, or one of the shop's staff (Account/GetAccountForAPP). */
    private String accountName(String id) {
        // Logged-in accounts are tried first, then the shop's staff.
        for (JsonObject a : accounts.values()) if (text(a.get("ID")).equals(id)) return text(a.get("Name"));
        return nameOf("account/account", id);
    }

    /**
     * A product as the catalogue and the order forms' pickers hold it ({data, category}, or flat; the return forms' pickers under
     * their own controllers, …/ChoiceProductFor…): by its ID, ProductID or one of its units' ProductID.
     */
    private JsonObject catalogue(String productId) {
        for (Map.Entry<String, List<JsonObject>> t : tables.entrySet()) {
            // Only the product collections and the return forms' pickers are searched; an empty id
            // finds nothing.
            if (!t.getKey().startsWith("product/") && !t.getKey().contains("/productfor") || productId.isEmpty()) continue;
            for (JsonObject r : t.getValue()) {
                JsonObject p = r.has("data") ? r.getAsJsonObject("data") : r;
                if (text(p.get("ID")).equals(productId) || text(p.get("ProductID")).equals(productId)) return r;
                // A unit whose ProductID is asked also finds its product.
                for (JsonElement u : lines(r.get("category"))) if (productId.equals(text(u.getAsJsonObject().get("ProductID")))) return r;
            }
        }
        return null;
    }

    /** One of a product's units by its ID, as its units are kept (category, or the product form's ProductPackagingList); null if it holds none such. */
    private JsonObject unit(JsonObject product, String unitId) {
        JsonElement units = product == null ? null : product.get(product.has("category") ? "category" : "ProductPackagingList");
        for (JsonElement u : lines(units)) if (text(u.getAsJsonObject().get("ID")).equals(unitId)) return u.getAsJsonObject();
        return null;
    }

    /** How many base units one of a product's units holds; 1 for its base unit. */
    private double capacity(JsonObject product, String unitId) {
        JsonObject u = unit(product, unitId);
        // A missing or unknown unit, or one with no Capacity above 0, counts as 1.
        return u != null && number(u.get("Capacity")) > 0 ? number(u.get("Capacity")) : 1;
    }

    /** A stock line's count in base units: its Num times the size of its unit (PackagingID). */
    private double baseUnits(JsonObject line) {
        // A line of 2 boxes of 12 is 24 base units.
        return number(line.get("Num")) * capacity(catalogue(text(line.get("ProductID"))), text(line.get("PackagingID")));
    }

    private JsonObject product(String productId) {
        JsonObject r = catalogue(productId);
        return r == null ? null : r.has("data") ? r.getAsJsonObject("data") : r;
    }

    private double stockOf(String house, String product) {
        for (JsonObject s : table(STOCK)) {
            if (text(s.get("StoreHouseID")).equals(house) && text(s.get("ProductID")).equals(product)) return number(s.get("Num"));
        }
        return 0;
    }

    private void move(String house, String product, double delta) {
        for (JsonObject s : table(STOCK)) {
            if (text(s.get("StoreHouseID")).equals(house) && text(s.get("ProductID")).equals(product)) {
                // A warehouse with no row for the product gets one holding the change, so stock
                // can go below 0.
                s.addProperty("Num", amount(number(s.get("Num")) + delta));
                return;
            }
        }
        table(STOCK).add(obj("StoreHouseID", house, "ProductID", product, "Num", amount(delta)));
    }

    private static String amount(double v) {
        // Whole numbers lose ".0"; others round to two places: 1.236 gives "1.24".
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(Math.round(v * 100) / 100.0);
    }

    private static String join(List<String> names) {
        StringBuilder sb = new StringBuilder();
        for (String n : names) sb.append(sb.length() > 0 ? "," : "").append(n);
        return sb.toString();
    }

    // ---- inventory orders: wholesale, retail, van sales, their returns, purchases, purchase returns; reviewers ----

    /**
     * An order kind by controller: its collection, the field of its number and the number's prefix, the status of an
     * order sent to no reviewer (the one its detail screen lets edit) and the name its list gives the order's ID.
     * An order sent to reviewers has status "0" (awaiting review).
     */
    private static final Map<String, String[]> ORDER_KINDS = new HashMap<String, String[]>();
    /**
     * The order kinds whose detail screens read a line's Num as the count in its own unit (the sales: shown as is and times
     * the line's price); the others' (purchases, returns) divide Num by the line's Capacity, so they get it in base units.
     */
    private static final Set<String> OWN_UNIT_DETAILS = new HashSet<String>(Arrays.asList("t_wholesaleorder", "t_salesorder", "carsales"));
    /**
     * The order kinds whose detail (T_PurchaseOrder/Get_PurchaseOrder: the purchase's detail, printout and edit) reads CreateTime as a
     * millisecond stamp, /Date(ms)/; the others' details, and every list, show it as kept (yyyy-MM-dd HH:mm:ss).
     */
    private static final Set<String> STAMPED_TIME_DETAILS = new HashSet<String>(Arrays.asList("t_purchaseorder"));
    /** The request fields that carry an order's lines as JSON text, and the name its detail lists them under. */
    private static final Map<String, String> ORDER_LINES = new HashMap<String, String>();

    static {
        // Slots: collection, number field, number prefix, status without review, list's ID name; a
        // wholesale number reads "PF", the day as yyyyMMdd, then the id.
        ORDER_KINDS.put("t_wholesaleorder", new String[]{"t_wholesaleorder/wholesaleorder", "WholesalelNo", "PF", "12", "WholesaleOrderID"});
        ORDER_KINDS.put("t_salesorder", new String[]{"t_salesorder/salesorder", "SalesNo", "LS", "12", "SaleOrderID"});
        ORDER_KINDS.put("carsales", new String[]{"carsales/carsalesorder", "CarSalesNo", "CX", "12", "ID"});
        ORDER_KINDS.put("wholesaleorderreturn", new String[]{"wholesaleorderreturn/wholesaleorderreturn", "WholesalelNo", "PT", "4", "ID"});
        ORDER_KINDS.put("salesorderreturn", new String[]{"salesorderreturn/salesorderreturn", "SalesNo", "LT", "12", "SaleOrderReturnID"});
        ORDER_KINDS.put("t_purchaseorder", new String[]{"t_purchaseorder/purchaseorder", "PurchaseNo", "CG", "4", "ID"});
        ORDER_KINDS.put("purchaseorderreturn", new String[]{"purchaseorderreturn/purchaseorderreturn", "PurchaseNo", "CT", "12", "ID"});
        // Each list has two request names that fill the same order field.
        ORDER_LINES.put("middle", "ProductList");
        ORDER_LINES.put("ProductList", "ProductList");
        ORDER_LINES.put("bottom", "OrderCostList");
        ORDER_LINES.put("CostList", "OrderCostList");
        ORDER_LINES.put("gift", "Gift");
        ORDER_LINES.put("GiftList", "Gift");
    }

    /**
     * Keeps an order (Add…) or changes one (Edit…, by ID): the header's fields ("top", else the request's own) and
     * its lines, with what the server adds: its number, its maker and shop (MemberName), the names of its customer (the van's
     * default one too), supplier, handler and store house, each line's unit named from its PackingUnitID (the product's unit
     * of that ID), and its status.
     * Answers the order's ID.
     */
    private JsonObject keepOrder(Call c) throws java.text.ParseException {
        String[] kind = ORDER_KINDS.get(c.controller);
        List<JsonObject> orders = table(kind[0]);
        // Decided on the action as the app cased it, as "Edit_WholesaleOrder", since UPDATE needs
        // the capital.
        boolean edit = UPDATE.matcher(originalAction(c.r.path, c.controller)).find();
        JsonObject order = edit ? byId(orders, c.str("ID")) : new JsonObject();
        if (order == null) return fail("-1", "记录不存在");
        if (!edit) {
            String id = next();
            JsonObject maker = accounts.get(tokens.get(c.str("LoginToken")));
            order.addProperty("ID", id);
            order.addProperty(kind[4], id);
            // Number: prefix, day, id.
            order.addProperty(kind[1], kind[2] + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()) + id);
            order.addProperty("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
            order.addProperty("CreateID", maker == null ? "" : text(maker.get("ID")));
            order.addProperty("CreateName", maker == null ? "" : text(maker.get("Name")));
            // The shop that made it, named as the inventory login names the logged-in member (MemberList's Name): the account's own.
            order.addProperty("MemberName", maker == null ? "" : text(maker.get("Name")));
        }
        for (Map.Entry<String, JsonElement> e : c.p.entrySet()) {
            String k = e.getKey(), v = text(e.getValue());
            if (BOOKKEEPING.contains(k.toLowerCase(Locale.ROOT)) || k.equals("ID")) continue;
            // "top" holds the header as JSON text; its fields are merged in.
            if (k.equals("top")) {
                for (Map.Entry<String, JsonElement> f : new JsonParser().parse(v).getAsJsonObject().entrySet()) order.add(f.getKey(), f.getValue());
            } else if (ORDER_LINES.containsKey(k)) {
                // A line list sent empty becomes an empty array.
                order.add(ORDER_LINES.get(k), v.trim().isEmpty() ? new JsonArray() : new JsonParser().parse(v));
            } else {
                order.add(k, e.getValue());
            }
        }
        for (JsonElement line : lines(order.get("ProductList"))) {
            JsonObject l = line.getAsJsonObject(), u = unit(catalogue(text(l.get("ProductID"))), text(l.get("PackingUnitID")));
            // The unit is named from the product's unit with this PackingUnitID, when it has a
            // name.
            if (u != null && !text(u.get("Name")).isEmpty()) l.addProperty("PackingUnit", text(u.get("Name")));
        }
        JsonObject customer = held("customer/", "CustomerID", text(order.get("CustomerID")));
        // The van's default customer (CarSales/GetCarSalesDefaultCustomer) is kept under the van sales; its forms name it by its Contact.
        if (customer == null) customer = held(collection("carsales", "getcarsalesdefaultcustomer"), "CustomerID", text(order.get("CustomerID")));
        if (customer != null) {
            // A customer with no Name is named by its Contact.
            order.addProperty("CustomerName", text(customer.get(text(customer.get("Name")).isEmpty() ? "Contact" : "Name")));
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
        // Staff first, then accounts by ID.
        for (JsonObject a : accounts.values()) if (handler == null && text(a.get("ID")).equals(text(order.get("BusinessID")))) handler = a;
        if (handler != null) order.addProperty("BusinessName", text(handler.get("Name")));
        JsonObject storeHouse = held("storehouse", "ID", text(order.get("StoreHouseID")));
        if (storeHouse != null) order.addProperty("StoreHouseName", text(storeHouse.get("Name")));
        // No workflow, or "0", takes the kind's own status; otherwise "0", awaiting review.
        String workflow = text(order.get("WorkflowID")), status = workflow.isEmpty() || workflow.equals("0") ? kind[3] : "0";
        order.addProperty("Status", status);
        order.addProperty("OrderState", status);
        List<String> names = new ArrayList<String>();
        if (order.has("ProductList")) for (JsonElement line : order.getAsJsonArray("ProductList")) names.add(text(line.getAsJsonObject().get("ProductName")));
        order.addProperty("ProductName", String.join(",", names));
        if (!edit) orders.add(order);
        // Only a new wholesale or purchase order owes; edits leave the receivable or payable as it
        // was.
        if (!edit && (c.controller.equals("t_wholesaleorder") || c.controller.equals("t_purchaseorder"))) owe(order, c.controller.equals("t_wholesaleorder"));
        // Runs on every save of a van sale, edits included, taking its lines from the van.
        if (c.controller.equals("carsales")) for (JsonElement line : lines(order.get("ProductList"))) stockVan(text(order.get("StoreHouseID")), line.getAsJsonObject(), -1);
        JsonObject reply = ok(edit ? "修改成功" : "提交成功");
        reply.addProperty("result", text(order.get("ID")));
        return reply;
    }

    /**
     * What an order made owes: a wholesale order its customer's receivable, a purchase order its supplier's payable, kept where the
     * receipts and payments read them (each its list row and detail: OrderInfo, the products, the fees), all of it still to pay.
     */
    private void owe(JsonObject order, boolean sale) throws java.text.ParseException {
        // The whole amount starts as still to pay.
        String amount = text(order.get("RealPayAmount")), created = text(order.get("CreateTime")), partnerId = sale ? "CustomerID" : "SupplierID";
        JsonObject due = obj("ID", text(order.get("ID")), "OrderNo", text(order.get(sale ? "WholesalelNo" : "PurchaseNo")), "BusinessTime", text(order.get("BusinessTime")),
                "YSAmount", amount, "Amount", "0", "Status", sale ? "15" : "4", "StatusName", sale ? "待收款" : "待付款", "OrderState", sale ? "3" : "1",
                partnerId, text(order.get(partnerId)), sale ? "CustomerName" : "SupplierName", text(order.get(sale ? "CustomerName" : "SupplierName")),
                "AlreadyReceivablesMoney", "0", "SurplusReceivablesMoney", amount);
        // The stamp is read from CreateTime in the server's zone.
        due.addProperty("CreateTime", "/Date(" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(created).getTime() + ")/");
        due.add("OrderInfo", obj("OrderID", text(order.get("ID")), "OrderNo", text(due.get("OrderNo")), "CustomerOrSupplierName", text(due.get(sale ? "CustomerName" : "SupplierName")),
                "CustomerOrSupplierMobile", text(order.get(sale ? "CustomerMobile" : "SupplierMobilePhone")), "OrderBusinessTime", text(order.get("BusinessTime")),
                "OrderBusinessName", text(order.get("BusinessName")), "OrderCreateName", text(order.get("CreateName")), "OrderCreateTime", created,
                "GoodsPrice", text(order.get("GoodsPrice")), "CostAmount", text(order.get("CostAmount")), "DiscountAmount", text(order.get("DiscountAmount")),
                "RealPayAmount", amount, "TotalAmount", amount, "ActuallPayAmount", "0", "Remarks", text(order.get("Remark"))));
        JsonArray products = new JsonArray(), costs = new JsonArray();
        for (JsonElement e : lines(order.get("ProductList"))) {
            JsonObject l = e.getAsJsonObject();
            products.add(obj("ProductCode", text(l.get("ProductCode")), "ProductName", text(l.get("ProductName")), "TraceCode", text(l.get("TraceCode")),
                    "Specification", text(l.get("Specification")), "Unit", text(l.get("PackingUnit")), "UnitPrice", text(l.get("WholesalePrice")),
                    "Num", text(l.get("Num")), "TotalPrice", amount(number(l.get("Num")) * number(l.get("WholesalePrice")))));
        }
        for (JsonElement e : lines(order.get("OrderCostList"))) {
            costs.add(obj("CostNmae", text(e.getAsJsonObject().get("CostName")), "CostMoney", text(e.getAsJsonObject().get("CostAmount"))));
        }
        due.add("OrderProductInfoList", products);
        due.add("OrderCostInfoList", costs);
        due.add("OrderBehaviorLogList", new JsonArray());
        table(sale ? "t_financialiou/receivablesorder" : "t_financialiou/paymentorder").add(due);
    }

    /** A list of orders as the generic store pages it, searched by Condition too, with the sum of their amounts. */
    private JsonObject orderList(Call c) {
        // A Condition stands in for KeyWords when none is sent.
        if (c.str("KeyWords").isEmpty() && !c.str("Condition").isEmpty()) c.p.addProperty("KeyWords", c.str("Condition"));
        JsonObject reply = store(c);
        java.math.BigDecimal sum = java.math.BigDecimal.ZERO;
        // The sum covers every matching order, not only this page.
        for (JsonObject o : matching(table(ORDER_KINDS.get(c.controller)[0]), c)) {
            if (!text(o.get("RealPayAmount")).isEmpty()) sum = sum.add(new java.math.BigDecimal(text(o.get("RealPayAmount"))));
        }
        reply.add("data", reply.get("result"));
        reply.addProperty("totalAmount", sum.toPlainString());
        reply.addProperty("TotalAmount", sum.toPlainString());
        // pageCount carries the count of matching orders.
        reply.addProperty("pageCount", String.valueOf(reply.get("Total").getAsInt()));
        return reply;
    }

    /**
     * One order as its detail screens read it: Order (the header, its CreateTime in the form its screen reads
     * (STAMPED_TIME_DETAILS)), ProductList ({data: line, its Num in the form its screen reads (OWN_UNIT_DETAILS); category:
     * the product's units}), OrderCostList, Gift ({data: line, category: its packing unit}) and OrderType (the products' type).
     */
    private JsonObject orderDetail(Call c) {
        JsonObject order = null;
        for (Map.Entry<String, JsonElement> e : c.p.entrySet()) {
            // Any field ending in "id" whose value is an order ID names it; the last one wins.
            JsonObject hit = e.getKey().toLowerCase(Locale.ROOT).endsWith("id") ? byId(table(ORDER_KINDS.get(c.controller)[0]), text(e.getValue())) : null;
            if (hit != null) order = hit;
        }
        if (order == null) return fail("-1", "暂无数据");
        JsonObject head = order.deepCopy(), result = new JsonObject();
        if (STAMPED_TIME_DETAILS.contains(c.controller)) {
            // This parse gives null instead of throwing, so a CreateTime it cannot read stays as
            // kept.
            Date created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(text(head.get("CreateTime")), new java.text.ParsePosition(0));
            if (created != null) head.addProperty("CreateTime", "/Date(" + created.getTime() + ")/");
        }
        JsonArray products = new JsonArray(), gifts = new JsonArray();
        String type = "";
        for (JsonElement e : lines(head.remove("ProductList"))) {
            JsonObject product = catalogue(text(e.getAsJsonObject().get("ProductID"))), data = e.getAsJsonObject();
            // Capacity is what a screen divides Num by to count the line's units (the wholesale edit's subtotal does): 1 where Num is that count.
            double unit = OWN_UNIT_DETAILS.contains(c.controller) ? 1 : capacity(product, text(data.get("PackingUnitID")));
            data.addProperty("Capacity", amount(unit));
            // A purchase line of 2 boxes of 12 goes out as Num 24 with Capacity 12, and its screen
            // divides back to 2.
            data.addProperty("Num", amount(number(data.get("Num")) * unit));
            JsonObject p = product == null ? null : product.has("data") ? product.getAsJsonObject("data") : product;
            if (text(data.get("ProductName")).isEmpty() && p != null) data.addProperty("ProductName", text(p.get(p.has("CustomerName") ? "CustomerName" : "Name")));
            JsonObject line = new JsonObject();
            line.add("data", e);
            line.add("category", product != null && product.has("category") ? product.get("category") : new JsonArray());
            // Codes come from lstCode, else ScanCodeList.
            line.add("lstCode", lines(e.getAsJsonObject().get(e.getAsJsonObject().has("lstCode") ? "lstCode" : "ScanCodeList")));
            if (product != null && type.isEmpty()) type = text(product.get("Type"));
            products.add(line);
        }
        for (JsonElement e : lines(head.remove("Gift"))) {
            // The gift is found in any collection named with "giftproduct/".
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
        // Anything but an array counts as no lines.
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The first record held in a collection whose name holds part, whose ID (or the given field) is id. */
    private JsonObject held(String part, String field, String id) {
        if (id.isEmpty()) return null;
        for (Map.Entry<String, List<JsonObject>> t : tables.entrySet()) {
            if (!t.getKey().contains(part)) continue;
            // The first table in creation order that matches ID or field wins.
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
            // The last node held for this index and business, or for any business, wins.
            if (text(n.get("NodeIndex")).equals(c.str("NodeIndex")) && (only.isEmpty() || only.equals(c.str("BusinessID")))) node = n;
        }
        if (node == null) return fail("-1", "未设置审批流程");
        for (JsonObject n : nodes) {
            // The next node is the one in the same workflow whose index is one more.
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
        // With no next node, the answer closes the workflow with NodeType END.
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
            // A product held for a warehouse is found only in that warehouse.
            if (!house.isEmpty() && !house.equals(c.str("StoreHouseID"))) continue;
            // The code matches when it holds the TraceCode, or when it equals the ProductCode.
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
        // The van comes as StoreHouseID, else ID.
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
        // A row is one van, product and unit; the unit name comes from PackagingName, else
        // PackingUnit.
        String product = text(line.get("ProductID")), unit = text(line.get(line.has("PackagingName") ? "PackagingName" : "PackingUnit"));
        JsonObject row = null;
        for (JsonObject r : table(VAN_STOCK)) {
            JsonObject d = r.getAsJsonObject("data");
            if (text(r.get("StoreHouseID")).equals(van) && text(d.get("ProductID")).equals(product) && text(d.get("PackingUnit")).equals(unit)) row = r;
        }
        if (row == null) {
            JsonObject held = null;
            for (JsonObject r : table(collection("carsales", "getcaroutproductlist"))) if (text(r.getAsJsonObject("data").get("ProductID")).equals(product)) held = r;
            // A new row copies the product's picker record when one is held, else carries just the
            // product's name.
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
        // Counted in BigDecimal, so "0.3" less "0.1" leaves exactly "0.2".
        java.math.BigDecimal num = new java.math.BigDecimal(text(d.get("Num"))).add(new java.math.BigDecimal(text(line.get("Num"))).multiply(java.math.BigDecimal.valueOf(sign)));
        d.addProperty("Num", num.stripTrailingZeros().toPlainString());
        // A row at or below 0 is removed.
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
        // No ProductList means no lines.
        JsonArray lines = lines(c.str("ProductList").isEmpty() ? null : new JsonParser().parse(c.str("ProductList")));
        if (returning) {
            // The lines must number as many as the van's rows; their content is not compared.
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
        // A return frees the van; loading or unloading marks it in use.
        if (vanRecord != null) vanRecord.addProperty("EnableState", returning ? "未启用" : "已使用");
        JsonObject reply = ok(returning ? "归还成功" : "提交成功");
        reply.add("result", obj("CarAllocationOrderID", id, "CarAllocationNo", text(move.get("CarAllocationNo")), "CreateTime", now, "CreateName", text(move.get("CreateName"))));
        return reply;
    }

    /** Returns an empty van (it is free again); a van that still holds goods gets code 126. */
    private JsonObject releaseVan(Call c) {
        // Any stock left keeps the van.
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
            // The specification comes from the product picker's records.
            line.getAsJsonObject().addProperty("Specification", row == null ? "" : text(row.get("SpecificationName")));
        }
        result.add("CarAllocationOrder", head);
        result.add("CarAllocationOrderProductList", lines);
        JsonObject reply = ok("成功");
        reply.add("result", result);
        return reply;
    }

    // ---- generic store ----

    private static final Pattern DELETE = Pattern.compile("^(Delete|Del(?=[A-Z_])|Remove|UnFollow|Cancel)");
    /**
     * Matched on the action as cased, so "Del" and "Upd" count only before a capital or
     * underscore: "Delivery" is not a delete.
     */
    private static final Pattern UPDATE = Pattern.compile("^(Update|Edit|Modify|Upd(?=[A-Z_]))");
    private static final Pattern ADD = Pattern.compile("^(Add|Insert|Create|Submit|Save|Issue|Publish|Upload|upload|Attention|Follow|Bind)");

    private JsonObject store(Call c) {
        // The cased action decides the kind; the lowercased one names the collection.
        String original = originalAction(c.r.path, c.controller);
        List<JsonObject> table = table(collection(c.controller, c.action));
        JsonArray urls = new JsonArray(), paths = new JsonArray();
        for (Map.Entry<String, byte[]> f : c.r.files.entrySet()) {
            // An upload's name is what follows the first "/" of its key, or the whole key when
            // there is none.
            String url = keep(f.getKey().substring(f.getKey().indexOf('/') + 1), f.getValue());
            paths.add(url.substring(base.length() + 1));
            urls.add(url);
        }
        // A verb, an uploaded file or an ADD_PATHS entry makes an add.
        if (ADD.matcher(original).find() || urls.size() > 0 || ADD_PATHS.contains(c.controller + "/" + c.action)) {
            JsonObject record = new JsonObject();
            for (Map.Entry<String, JsonElement> e : c.p.entrySet()) {
                // Version is kept although it is bookkeeping.
                if (!BOOKKEEPING.contains(e.getKey().toLowerCase(Locale.ROOT)) || e.getKey().equalsIgnoreCase("Version")) record.add(e.getKey(), e.getValue());
            }
            record.addProperty("ID", next());
            record.addProperty("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
            if (urls.size() > 0) record.add("Urls", urls);
            table.add(record);
            // Paths that read the new ID from msg get it there.
            JsonObject reply = ok(ID_IN_MSG.contains(c.controller + "/" + c.action) ? text(record.get("ID")) : "提交成功");
            // With uploads the result is their URLs, and urlList their paths below the base.
            reply.add("result", urls.size() > 0 ? urls : record);
            if (urls.size() > 0) reply.add("urlList", paths);
            return reply;
        }
        List<JsonObject> hits = matching(table, c);
        // A delete removes every match.
        if (DELETE.matcher(original).find()) {
            if (hits.isEmpty()) return fail("-1", "记录不存在");
            table.removeAll(hits);
            return ok("删除成功");
        }
        if (UPDATE.matcher(original).find()) {
            if (hits.isEmpty()) return fail("-1", "记录不存在");
            // An update changes the newest match.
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
        // A list when a list key is set, or when no record key is and the action says list, ends
        // in a plural, or starts with a search verb.
        boolean many = listKey != null || !RECORD_KEYS.containsKey(c.controller + "/" + c.action)
                && (lower.contains("list") || lower.matches("^(get_?)?[a-z]*s$") || lower.matches("^(query|search|choice|select).*"));
        // A request that names a record by an ID field gets that record, not a list.
        if (many && idOf(table, c) == null) {
            List<JsonObject> newestFirst = new ArrayList<JsonObject>(hits);
            java.util.Collections.reverse(newestFirst);
            // PageSize, else tops; PageIndex counts from 1, and 0 means 1 too: size 10, page 2
            // gives the 11th to 20th newest.
            int size = (int) number(new JsonPrimitive(c.str("PageSize").isEmpty() ? c.str("tops") : c.str("PageSize"))), page = Math.max(1, (int) number(new JsonPrimitive(c.str("PageIndex"))));
            List<JsonObject> shown = size <= 0 ? newestFirst
                    : newestFirst.subList(Math.min(newestFirst.size(), (page - 1) * size), Math.min(newestFirst.size(), page * size));
            JsonObject reply = ok("成功");
            reply.add("result", array(shown));
            if (listKey != null && !listKey.isEmpty()) reply.add(listKey, array(shown));
            reply.addProperty("Total", hits.size());
            return reply;
        }
        // A single read answers the newest match.
        if (hits.isEmpty()) return fail("-1", "暂无数据");
        JsonObject reply = ok("成功"), record = hits.get(hits.size() - 1);
        String recordKey = RECORD_KEYS.get(c.controller + "/" + c.action);
        // An empty record key puts the fields at the top too.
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
        // IDs names several records at once: "1,2,3".
        if (!c.str("IDs").isEmpty()) { // several records named at once: "IDs=1,2,3"
            for (JsonObject record : table) if (Arrays.asList(c.str("IDs").split(",")).contains(text(record.get("ID")))) hits.add(record);
            return hits;
        }
        String words = c.str("KeyWords").isEmpty() ? c.str("Keyword") : c.str("KeyWords");
        // Lists searched by a Condition: what it looks for "like '%…%'", or its text when that is a plain word (no "1=1").
        Matcher like = Pattern.compile("'%(.*?)%'").matcher(c.str("Condition"));
        // A Condition like "Name like '%abc%'" searches for "abc"; one holding "=" without that
        // form searches for nothing.
        if (words.isEmpty()) words = like.find() ? like.group(1) : c.str("Condition").contains("=") ? "" : c.str("Condition");
        for (JsonObject record : table) {
            boolean match = id == null || text(record.get("ID")).equals(id);
            if (id == null) {
                for (Map.Entry<String, JsonElement> e : c.p.entrySet()) {
                    String k = e.getKey(), v = text(e.getValue());
                    // Bookkeeping, time fields, empty values and "all" never filter.
                    if (BOOKKEEPING.contains(k.toLowerCase(Locale.ROOT)) || k.toLowerCase(Locale.ROOT).endsWith("time") || v.isEmpty()
                            || v.equalsIgnoreCase("all")) continue;
                    // Only fields the record has can exclude it.
                    if (record.has(k) && !text(record.get(k)).equals(v)) match = false;
                }
                // The words are looked for in the record's whole JSON text.
                if (!words.isEmpty() && !record.toString().contains(words)) match = false;
                // Lists asked for the days from CreateBeginTime to CreateEndTime (yyyy-MM-dd) hold the records made on them.
                String made = text(record.get("CreateTime")), from = c.str("CreateBeginTime"), to = c.str("CreateEndTime");
                // A "/Date(ms)/" stamp is written out in the kept form before comparing.
                if (made.startsWith("/Date(") && !(from + to).isEmpty()) made = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(Long.parseLong(made.replaceAll("\\D", ""))));
                // "~" sorts after the space and digits, so an end day takes in the whole day.
                if (!from.isEmpty() && made.compareTo(from) < 0 || !to.isEmpty() && made.compareTo(to + "~") > 0) match = false;
            }
            if (match) hits.add(record);
        }
        return hits;
    }

    private String idOf(List<JsonObject> table, Call c) {
        for (Map.Entry<String, JsonElement> e : c.p.entrySet()) {
            String k = e.getKey().toLowerCase(Locale.ROOT), v = text(e.getValue());
            // MemberID and AppID never name a record; only a value that is some record's ID does.
            if (!k.endsWith("id") || k.equals("memberid") || k.equals("appid") || v.isEmpty()) continue;
            for (JsonObject record : table) if (text(record.get("ID")).equals(v)) return v;
        }
        return null;
    }

    /** The collection of a Controller/Action pair: the action's noun without its verb and its list/detail suffixes. */
    static String collection(String controller, String action) {
        // An alias wins over the derived name.
        if (ALIASES.containsKey(controller + "/" + action)) return ALIASES.get(controller + "/" + action);
        String noun = action.toLowerCase(Locale.ROOT);
        // A noun starting with the controller loses that prefix.
        if (noun.startsWith(controller) && noun.length() > controller.length()) noun = noun.substring(controller.length());
        // Underscores go, then one leading verb.
        noun = noun.replace("_", "").replaceFirst("^(delete|del|remove|unfollow|cancel|update|edit|modify|upd|add|insert|create|submit|save|issue|publish|upload|attention|follow|bind|get|query|search|choice|select)", "");
        // A "get" left after the verb is stripped too.
        noun = noun.replaceFirst("^get", "");
        // Suffixes are stripped until none is left: "salesorderlistforapp" loses "forapp", then
        // "list", to give "salesorder".
        for (String old = null; !noun.equals(old); ) {
            old = noun;
            noun = noun.replaceFirst("(listall|list|details|detail|info|entity|forapp|forphone|forselect|new|all)$", "");
        }
        // Plural "s" goes, but not "ss": "customers" becomes "customer", "address" stays.
        if (noun.length() > 3 && noun.endsWith("s") && !noun.endsWith("ss")) noun = noun.substring(0, noun.length() - 1);
        String name = controller + "/" + noun;
        // The COLLECTIONS entry, when there is one, names the real collection.
        return COLLECTIONS.containsKey(name) ? COLLECTIONS.get(name) : name;
    }

    private static String[] controllerAction(String path) {
        // Slashes at both ends are cut and repeated ones count as one.
        String[] parts = path.replaceAll("^/+|/+$", "").split("/+");
        String action = parts[parts.length - 1].toLowerCase(Locale.ROOT);
        // A one-segment path has controller "".
        String controller = parts.length > 1 ? parts[parts.length - 2].toLowerCase(Locale.ROOT) : "";
        return new String[]{controller, action};
    }

    private static String originalAction(String path, String controller) {
        String[] parts = path.replaceAll("^/+|/+$", "").split("/+");
        String action = parts[parts.length - 1];
        // Keeps the case and cuts the controller prefix: "CropDetectionAddConversation" under
        // "cropdetection" gives "AddConversation".
        if (action.toLowerCase(Locale.ROOT).startsWith(controller) && action.length() > controller.length()) action = action.substring(controller.length());
        return action.replaceFirst("^_", "");
    }

    // ---- what the circle and salesman stand-ins ask of the accounts and files ----

    /** The member (one role of an account) with this MemberID, as login hands it back; null if none. */
    JsonObject member(String memberId) {
        // The first account holding the MemberID; its profile names that role.
        for (JsonObject a : accounts.values()) {
            JsonObject role = roleOf(a, memberId);
            if (role != null) return profile(a, role);
        }
        return null;
    }

    /** Keeps an uploaded file (or one a test holds for a page to download), served at /files/<id>; its URL on this server. */
    public synchronized String keep(String name, byte[] bytes) {
        // Unsafe characters become "_": "my photo.jpg" is kept as "1007-my_photo.jpg".
        String id = next() + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(id, bytes);
        return base + "/files/" + id;
    }

    /**
     * Ids drawn through this come from the same sequence as every other id here.
     */
    String nextId() {
        return next();
    }

    // ---- websocket: single sign-on ----

    void wsOpen(StubServer.WsSession s) throws java.io.IOException {
        // Every new session is greeted with type 0.
        sockets.add(s);
        s.send(obj("type", "0", "content", "").toString());
    }

    void wsMessage(StubServer.WsSession s, String message) throws java.io.IOException {
        // "a" is echoed back as it came.
        if ("a".equals(message)) {
            s.send("a");
            return;
        }
        JsonObject m = new JsonParser().parse(message).getAsJsonObject();
        // Only type 1 messages register a session's phone and device.
        if (!"1".equals(text(m.get("type")))) return;
        s.phone = text(m.get("mobilephone"));
        s.device = text(m.get("mobilephoneID"));
        for (StubServer.WsSession other : sockets) {
            // Every other session of the same phone on a different device is sent type 2.
            if (other != s && s.phone.equals(other.phone) && !s.device.equals(other.device)) {
                other.send(obj("type", "2", "content", "账号已在其他设备登录").toString());
            }
        }
    }

    void wsClosed(StubServer.WsSession s) {
        // A closed session no longer gets messages.
        sockets.remove(s);
    }

    // ---- helpers ----

    private JsonObject profile(JsonObject a, JsonObject role) {
        JsonObject o = new JsonObject();
        // Every PROFILE field is present, "" when the account lacks it.
        for (String k : PROFILE) o.addProperty(k, text(a.get(k)));
        if (role != null) {
            String id = text(role.get("MemberID")), code = text(role.get("MemberTypeCode"));
            o.addProperty("MemberID", id);
            o.addProperty("MemberTypeCode", code);
            o.addProperty("Type", roleName(code));
            o.addProperty("ShowLabel", roleName(code));
            // Farmer, Dealer and Expert have their own ID field; any other code fills UserID.
            String own = code.equals("Dealer") ? "DealerID" : code.equals("Farmer") ? "FarmerID" : code.equals("Expert") ? "ExpertID" : "UserID";
            o.addProperty(own, id);
            // A dealer's name is its account's name.
            if (code.equals("Dealer")) o.addProperty("DealerName", text(a.get("Name")));
        }
        return o;
    }

    private JsonObject roleOf(JsonObject a, String memberId) {
        for (JsonElement r : a.getAsJsonArray("roles")) if (text(r.getAsJsonObject().get("MemberID")).equals(memberId)) return r.getAsJsonObject();
        return null;
    }

    private JsonObject roleByCode(JsonObject a, String code) {
        for (JsonElement r : a.getAsJsonArray("roles")) if (text(r.getAsJsonObject().get("MemberTypeCode")).equals(code)) return r.getAsJsonObject();
        return null;
    }

    private void issueToken(JsonObject a) {
        // A new 32 hex digit token replaces the old one.
        a.addProperty("Access_Token", UUID.randomUUID().toString().replace("-", ""));
        // Expiry is set 30 days on; byToken does not check it.
        a.addProperty("ExpireTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(System.currentTimeMillis() + 30L * 86400000)));
    }

    private JsonObject byToken(String token) {
        // An empty token never matches.
        for (JsonObject a : accounts.values()) if (!token.isEmpty() && text(a.get("Access_Token")).equals(token)) return a;
        return null;
    }

    private static String roleName(String code) {
        // Unknown codes are shown as themselves.
        return ROLE_NAMES.containsKey(code) ? ROLE_NAMES.get(code) : code;
    }

    private List<JsonObject> table(String name) {
        List<JsonObject> t = tables.get(name);
        // A missing collection is created and kept, so even a read adds it.
        if (t == null) tables.put(name, t = new ArrayList<JsonObject>());
        return t;
    }

    private String next() {
        // Incremented first, so ids start at 1001.
        return String.valueOf(ids.incrementAndGet());
    }

    private byte[] picture(String path) throws java.io.IOException {
        Matcher m = Pattern.compile("(\\d+)\\.png$").matcher(path);
        // A path without a number shows index 0.
        int word = m.find() ? Integer.parseInt(m.group(1)) : 0;
        BufferedImage image = new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB);
        // The hue spreads the words round the colour wheel: index 3 of 6 gives 0.5.
        Color color = Color.getHSBColor(word / (float) CAPTCHA_WORDS.length, 0.6f, 0.9f);
        for (int x = 0; x < 60; x++) for (int y = 0; y < 60; y++) image.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static String text(JsonElement e) {
        // Absent and null give "".
        if (e == null || e.isJsonNull()) return "";
        // Primitives give their text, objects and arrays their JSON text.
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static double number(JsonElement e) {
        try {
            // Text that is not a number counts as 0.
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
        // Pairs of key and value; a lone last key is ignored.
        for (int i = 0; i + 1 < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    private static JsonObject ok(String msg) {
        // Success is code "0" as text.
        return obj("code", "0", "msg", msg);
    }

    private static JsonObject fail(String code, String msg) {
        return obj("code", code, "msg", msg);
    }
}
