package com.obrevio.hmapp.stub.server;

/*
 * Stand-in for the salesman server (port 6010, "V1/..."; part of the stand-in server, see Backend):
 * the staff's visits (with their route and map picture) and promotion activities (with their
 * photos and customers). It reads what the stand-in holds: each staff member's post and areas
 * (put "BaseData/Posts" {MemberID, post: {Code, CompanyID, CompanyName, PostName, ID}, lstArea:
 * [{ID, Name}]}), the regions (put "Visit/Regional" {ID, Code, Name, CompanyID, CompanyName}) and
 * the customers (put "Activity/Customer" {CustomerCode, CustomerName}) and the settings of the main
 * server's MyInfo/GetSettingByCode (put "MyInfo/Setting" {Code, Value}; the value goes out as plain
 * text). Times go out as the server's JSON dates ("/Date(ms)/") where the app reads them so. It keeps
 * the visits and activities where list("Visit/Visit") and list("Activity/Activity") read them.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class Sales {
    private final Backend backend;
    private List<JsonObject> visits, activities;

    Sales(Backend backend) {
        this.backend = backend;
    }

    /** The answer to a salesman-server path, or null when the path is not one of them. */
    JsonObject route(String path, JsonObject p, Map<String, List<JsonObject>> held) {
        if (!held.containsKey("visit/visit")) held.put("visit/visit", new ArrayList<JsonObject>());
        if (!held.containsKey("activity/activity")) held.put("activity/activity", new ArrayList<JsonObject>());
        visits = held.get("visit/visit");
        activities = held.get("activity/activity");
        switch (path) {
            case "basedata/posts": return post(held.get("basedata/post"), str(p, "MemberID"));
            case "myinfo/getsettingbycode":
                JsonObject setting = find(held.get("myinfo/setting"), "Code", str(p, "code"));
                return setting == null ? fail("没有该设置") : with(setting.get("Value"));
            case "visit/addvisitinfo": return addVisit(p);
            case "visit/visitinfos":
            case "visit/visitinfosbykeywords": return visits(p, !"Regional".equals(str(p, "SelectType")) && !"RegionalManager".equals(str(p, "SelectType")));
            case "visit/visitinfosall":
            case "visit/visitinfosbykeywordsall": return visits(p, false);
            case "visit/getvisitinfolistdata": return visitsByPost(p, held.get("basedata/post"));
            case "visit/getregionalmanagerinfo": return with(array(held.get("visit/regional")));
            case "visit/getvisitinfobyid":
                JsonObject visit = find(visits, "ID", str(p, "VisitInfoID"));
                return visit == null ? fail("拜访记录不存在") : with(visit);
            case "visit/deletevisitinfo":
                JsonObject gone = find(visits, "ID", str(p, "VisitInfoID"));
                if (gone == null || !Backend.text(gone.get("CreateID")).equals(str(p, "MemberID"))) return fail("拜访记录不存在");
                visits.remove(gone);
                return Backend.obj("code", "0", "msg", "删除成功");
            case "activity/getcustomername":
                JsonObject customer = find(held.get("activity/customer"), "CustomerCode", str(p, "CustomerCode"));
                return customer == null ? fail("无当前客户代码") : with(customer);
            case "activity/getcustomersbyname": return customersNamed(held.get("activity/customer"), str(p, "CusotmerName"));
            case "activity/addactivity": return saveActivity(p, null, held.get("activity/customer"));
            case "activity/updactivity":
                JsonObject old = find(activities, "ActivityID", str(p, "PromoteActivityID"));
                return old == null ? fail("活动不存在") : saveActivity(p, old, held.get("activity/customer"));
            case "activity/activityinfo":
                JsonObject activity = find(activities, "ActivityID", str(p, "PromoteActivityID"));
                return activity == null ? fail("活动不存在") : with(activity);
            case "activity/delactivity":
                if (!activities.remove(find(activities, "ActivityID", str(p, "PromoteActivityID")))) return fail("活动不存在");
                return Backend.obj("code", "0", "msg", "删除成功");
            default: return null;
        }
    }

    private JsonObject post(List<JsonObject> posts, String member) {
        JsonObject mine = find(posts, "MemberID", member);
        if (mine == null) return fail("没有岗位信息");
        JsonObject result = new JsonObject();
        result.add("post", mine.get("post"));
        result.add("lstArea", mine.has("lstArea") ? mine.get("lstArea") : new JsonArray());
        return with(result);
    }

    /** A visit: "C" is Base64 of {statues: {VisitInfo, ImageData (the map picture), RouteTracks}}. */
    private JsonObject addVisit(JsonObject p) {
        JsonObject member = backend.member(str(p, "MemberID"));
        if (member == null || str(p, "C").isEmpty()) return fail("参数错误");
        JsonObject statues = json(new String(Base64.getMimeDecoder().decode(str(p, "C")), StandardCharsets.UTF_8));
        JsonObject data = json(Backend.text(statues.get("statues")));
        JsonObject info = json(Backend.text(data.get("VisitInfo")));
        if (str(info, "VisitCustomer").isEmpty() || str(data, "ImageData").isEmpty()) return fail("拜访信息不完整");
        String picture = backend.keep("visit.png", Base64.getMimeDecoder().decode(str(data, "ImageData")));
        JsonObject visit = info.deepCopy();
        visit.addProperty("ID", Integer.parseInt(backend.nextId()));
        visit.addProperty("NewGuid", UUID.randomUUID().toString());
        visit.addProperty("CreateID", str(p, "MemberID"));
        visit.addProperty("Name", Backend.text(member.get("Name")));
        visit.addProperty("IsDelete", "0");
        visit.addProperty("CreateTime", netDate(str(info, "CreateTime")));
        visit.addProperty("EndTime", netDate(str(info, "EndTime")));
        visit.addProperty("GPSImageURLJenoBig", picture);
        visit.addProperty("GPSImageURLJenoSmall", picture);
        visit.add("RouteTracks", new JsonParser().parse(Backend.text(data.get("RouteTracks"))));
        visits.add(visit);
        return Backend.obj("code", "0", "msg", "提交成功");
    }

    /** Visits newest first, the member's own or all, by keywords and dates; pages from 0. */
    private JsonObject visits(JsonObject p, boolean own) {
        List<JsonObject> hits = new ArrayList<JsonObject>();
        for (JsonObject v : visits) {
            if (own && !Backend.text(v.get("CreateID")).equals(str(p, "MemberID"))) continue;
            if (matches(v, p)) hits.add(v);
        }
        return with(page(hits, p));
    }

    /** The visit home page's list: all visits, or those of staff whose post is the chosen kind (RegionalManager, SaleMan). */
    private JsonObject visitsByPost(JsonObject p, List<JsonObject> posts) {
        String kind = str(p, "SelectType");
        List<JsonObject> hits = new ArrayList<JsonObject>();
        for (JsonObject v : visits) {
            JsonObject post = find(posts, "MemberID", Backend.text(v.get("CreateID")));
            String code = post == null ? "" : Backend.text(post.getAsJsonObject("post").get("Code"));
            if ((kind.isEmpty() || kind.equalsIgnoreCase("ALL") || kind.equals(code)) && matches(v, p)) hits.add(v);
        }
        JsonArray shown = page(hits, p);
        for (JsonElement v : shown) v.getAsJsonObject().addProperty("ID", Backend.text(v.getAsJsonObject().get("ID")));
        JsonObject reply = with(shown);
        reply.addProperty("code", 0);
        return reply;
    }

    private boolean matches(JsonObject v, JsonObject p) {
        String words = str(p, "KeyWords");
        if (!words.isEmpty() && !(str(v, "VisitCustomer") + str(v, "VisitName") + str(v, "VisitTitle") + str(v, "Name")).contains(words)) return false;
        long at = millis(str(v, "CreateTime"));
        long from = day(str(p, "StartTime")), to = day(str(p, "EndTime"));
        return (from < 0 || at >= from) && (to < 0 || at < to + 86400000L);
    }

    private JsonArray page(List<JsonObject> hits, JsonObject p) {
        List<JsonObject> newestFirst = new ArrayList<JsonObject>(hits);
        Collections.reverse(newestFirst);
        int size = number(str(p, "PageSize"), 10), page = number(str(p, "PageNum"), 0);
        JsonArray shown = new JsonArray();
        for (int i = page * size; i < Math.min(newestFirst.size(), (page + 1) * size); i++) shown.add(newestFirst.get(i).deepCopy());
        return shown;
    }

    private JsonObject customersNamed(List<JsonObject> customers, String words) {
        JsonArray hits = new JsonArray();
        if (customers != null && !words.isEmpty()) {
            for (JsonObject c : customers) {
                if (str(c, "CustomerName").contains(words) || str(c, "CustomerCode").equals(words)) {
                    hits.add(Backend.obj("CustomerCode", str(c, "CustomerCode"), "CusotmerName", str(c, "CustomerName")));
                }
            }
        }
        return with(hits);
    }

    /** A promotion activity, new or changed: {Activity: {...}, CustomerCode: [{Code}]} and its photos in "S". */
    private JsonObject saveActivity(JsonObject p, JsonObject old, List<JsonObject> customers) {
        JsonElement given = p.get("Activity");
        if (given == null || !given.isJsonObject() || !p.has("CustomerCode")) return fail("参数错误");
        JsonArray chosen = new JsonArray();
        for (JsonElement code : p.getAsJsonArray("CustomerCode")) {
            JsonObject c = find(customers, "CustomerCode", str(code.getAsJsonObject(), "Code"));
            if (c == null) return fail("无当前客户代码");
            chosen.add(Backend.obj("SAPCode", str(c, "CustomerCode"), "Name", str(c, "CustomerName")));
        }
        JsonArray images = new JsonArray();
        for (String url : backend.pictures(str(p, "S"))) images.add(Backend.obj("imgurl", url));
        if (images.size() == 0) return fail("推广图片不能为空");
        JsonObject activity = given.getAsJsonObject().deepCopy();
        activity.addProperty("ActivityID", old == null ? backend.nextId() : Backend.text(old.get("ActivityID")));
        activity.addProperty("CreateID", old == null ? str(activity, "CreateID") : Backend.text(old.get("CreateID")));
        activity.addProperty("CreateTime", old == null ? new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ROOT).format(new Date())
                : Backend.text(old.get("CreateTime")));
        activity.add("Customer", chosen);
        activity.add("Images", images);
        if (old != null) activities.set(activities.indexOf(old), activity);
        else activities.add(activity);
        return with(Backend.obj("PromoteActivityID", Backend.text(activity.get("ActivityID"))));
    }

    // ---- helpers ----

    private static String netDate(String time) {
        long ms = millis(time);
        return "/Date(" + (ms < 0 ? System.currentTimeMillis() : ms) + ")/";
    }

    /** Milliseconds of "yyyy-MM-dd HH:mm:ss" or of a "/Date(ms)/"; -1 when neither. */
    private static long millis(String time) {
        if (time.startsWith("/Date(")) return Long.parseLong(time.replaceAll("[^0-9]", ""));
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    private static long day(String date) {
        try {
            return date.isEmpty() ? -1 : new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(date).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    private static JsonObject find(List<JsonObject> records, String field, String value) {
        if (records == null || value.isEmpty()) return null;
        for (JsonObject r : records) if (Backend.text(r.get(field)).equals(value)) return r;
        return null;
    }

    private static JsonObject json(String text) {
        return new JsonParser().parse(text).getAsJsonObject();
    }

    private static int number(String text, int otherwise) {
        return text.matches("\\d+") ? Integer.parseInt(text) : otherwise;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        if (list != null) for (JsonObject o : list) a.add(o);
        return a;
    }

    private static JsonObject with(JsonElement result) {
        JsonObject reply = Backend.obj("code", "0", "msg", "成功");
        reply.add("result", result);
        return reply;
    }

    private static JsonObject fail(String msg) {
        return Backend.obj("code", "1", "msg", msg);
    }

    private static String str(JsonObject p, String name) {
        for (Map.Entry<String, JsonElement> e : p.entrySet()) if (e.getKey().equalsIgnoreCase(name)) return Backend.text(e.getValue());
        return "";
    }
}
