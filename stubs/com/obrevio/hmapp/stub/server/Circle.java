package com.obrevio.hmapp.stub.server;

/*
 * Stand-in for the farmer-circle server (NYCircleAPI, part of the stand-in server, see Backend):
 * posts ("dynamics") with their photos or shared link, likes, comments and each member's home-page
 * background; collections and follows are the members' marks that Backend keeps. Every answer is
 * built from what it holds, in the shape the app's circle screens parse; a post is answered as the
 * asking member sees it (followed, liked, collected).
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Circle {
    private static final int PAGE = 10;
    private final Backend backend;
    private final List<JsonObject> posts = new ArrayList<JsonObject>();
    private final Map<String, Set<String>> likes = new LinkedHashMap<String, Set<String>>();
    private final Map<String, List<JsonObject>> comments = new LinkedHashMap<String, List<JsonObject>>();
    private final Map<String, String> backgrounds = new LinkedHashMap<String, String>();

    Circle(Backend backend) {
        this.backend = backend;
    }

    /** The answer to a circle path, or null when the path is not the circle's. */
    JsonObject route(String path, JsonObject p) {
        String me = str(p, "MemberID"), id = str(p, "DynamicID");
        switch (path) {
            case "dynamicapi/adddynamic":
            case "dynamicapi/updynamicforfriendlog": return publish(p);
            case "dynamicapi/adddynamicimage": return photos(post(id), str(p, "S"));
            case "dynamicapi/getalldynamicforfriendlog": return page(posts, me, str(p, "PageIndex"), false);
            case "dynamicapi/getleaddynamicforfriendlog": return page(by(me), me, str(p, "PageIndex"), true);
            case "dynamicapi/getdynamicdetailsforfriendlog":
                return post(id) == null ? Backend.obj("code", "1", "msg", "该动态已被删除") : with(view(post(id), me, false));
            case "dynamicapi/deltedynamic":
                if (!posts.remove(post(id))) return Backend.obj("code", "1", "msg", "动态不存在");
                return Backend.obj("code", "0", "msg", "删除成功");
            case "thumbupapi/addthumbup": return toggle(likes, id, me, str(p, "State"), "点赞");
            case "collectionapi/getcollectionnum": return with(Backend.obj("colnum", String.valueOf(collectors(id).size())));
            case "commentsapi/addcomments": return comment(p, id, me);
            case "commentsapi/getcomments": return with(array(list(id)));
            case "memberapi/getmemeberinfo": return with(member(str(p, "BeFocusOnID"), me));
            case "backgroundapi/addmap": return background(me, str(p, "S"));
            default: return null;
        }
    }

    private JsonObject publish(JsonObject p) {
        JsonObject member = backend.member(str(p, "MemberID"));
        if (member == null) return Backend.obj("code", "40001", "msg", "会员不存在");
        JsonObject post = Backend.obj("DynamicID", backend.nextId(), "Content", str(p, "Contents"), "Location", str(p, "GPSAdress"),
                "Latitude", str(p, "Latitude"), "Longitude", str(p, "Longitude"), "CreateMemberID", str(p, "MemberID"),
                "CreateIdentityCode", str(p, "IdentityCode"), "CreateTime", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ROOT).format(new Date()),
                "Type", str(p, "Type").isEmpty() ? "0" : str(p, "Type"), "ShareLink", str(p, "ShareLink"), "ShareLogo", str(p, "ShareLogo"),
                "ShareTitle", str(p, "ShareTitle"), "Source", str(p, "Source"));
        post.add("Imgs", new JsonArray());
        posts.add(0, post);
        return with(Backend.obj("DynamicID", Backend.text(post.get("DynamicID"))));
    }

    private JsonObject photos(JsonObject post, String s) {
        if (post == null) return Backend.obj("code", "1", "msg", "动态不存在");
        List<String> urls = backend.pictures(s);
        if (urls.isEmpty()) return Backend.obj("code", "1", "msg", "没有图片");
        for (String url : urls) post.getAsJsonArray("Imgs").add(Backend.obj("DynamicPortrait", url, "DynamicThumbnailPortrait", url));
        return with(post.getAsJsonArray("Imgs"));
    }

    private JsonObject background(String me, String s) {
        List<String> urls = backend.pictures(s);
        if (backend.member(me) == null || urls.isEmpty()) return Backend.obj("code", "1", "msg", "上传失败");
        backgrounds.put(me, urls.get(0));
        return with(Backend.obj("BackgroundMap", urls.get(0)));
    }

    private JsonObject toggle(Map<String, Set<String>> sets, String key, String value, String state, String what) {
        if (key.isEmpty() || value.isEmpty()) return Backend.obj("code", "1", "msg", what + "失败");
        boolean changed = "Delete".equals(state) ? set(sets, key).remove(value) : set(sets, key).add(value);
        return changed ? Backend.obj("code", "0", "msg", what + ("Delete".equals(state) ? "已取消" : "成功")) : Backend.obj("code", "1", "msg", "请勿重复操作");
    }

    private JsonObject comment(JsonObject p, String id, String me) {
        if (post(id) == null) return Backend.obj("code", "1", "msg", "动态不存在");
        if ("Delete".equals(str(p, "State"))) {
            for (JsonObject c : list(id)) {
                if (Backend.text(c.get("CommentID")).equals(str(p, "CommentID")) && Backend.text(c.get("CmtMemberID")).equals(me)) {
                    list(id).remove(c);
                    return with(array(list(id)));
                }
            }
            return Backend.obj("code", "1", "msg", "评论不存在");
        }
        if (str(p, "Contents").isEmpty()) return Backend.obj("code", "1", "msg", "评论内容不能为空");
        JsonObject author = backend.member(me), to = backend.member(str(p, "FuMemberID"));
        JsonObject c = Backend.obj("CommentID", backend.nextId(), "CommentContent", str(p, "Contents"), "CmtMemberID", me,
                "CmtMemberName", author == null ? "" : Backend.text(author.get("Name")), "CmtIdentityCode", str(p, "IdentityCode"),
                "CmtFuMemberID", str(p, "FuMemberID"), "CmtFuMemberName", to == null ? "" : Backend.text(to.get("Name")),
                "CmtFuIdentityCode", str(p, "FuIdentityCode"), "CreateTime", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ROOT).format(new Date()));
        list(id).add(c);
        return with(array(list(id)));
    }

    private JsonObject member(String who, String me) {
        JsonObject m = backend.member(who);
        if (m == null) return null;
        JsonObject r = Backend.obj("MemberID", who, "MemberName", Backend.text(m.get("Name")), "MemberPortrait", Backend.text(m.get("Portrait")),
                "MemberThumbnailPortrait", Backend.text(m.get("ThumbnailPortrait")), "MemberAutograph", Backend.text(m.get("Autograph")),
                "IdentityCode", Backend.text(m.get("MemberTypeCode")), "IsFollow", String.valueOf(follows(me, who)),
                "BackgroundMap", backgrounds.containsKey(who) ? backgrounds.get(who) : "");
        return r;
    }

    /** A page (0 first) of posts, newest first, as the member sees them; a member's own page gives counts where the feed gives lists. */
    private JsonObject page(List<JsonObject> all, String me, String index, boolean counts) {
        int page = Math.max(0, index.matches("\\d+") ? Integer.parseInt(index) : 0);
        JsonArray shown = new JsonArray();
        for (int i = page * PAGE; i < Math.min(all.size(), (page + 1) * PAGE); i++) shown.add(view(all.get(i), me, counts));
        return with(shown);
    }

    private JsonObject view(JsonObject post, String me, boolean counts) {
        JsonObject v = post.deepCopy();
        String id = Backend.text(post.get("DynamicID")), author = Backend.text(post.get("CreateMemberID"));
        JsonObject m = backend.member(author);
        v.addProperty("CreateMemberName", m == null ? "" : Backend.text(m.get("Name")));
        v.addProperty("CreateThumbnailPortrait", m == null ? "" : Backend.text(m.get("ThumbnailPortrait")));
        v.addProperty("CreateIdentityName", m == null ? "" : Backend.text(m.get("Type")));
        v.addProperty("ShowLabel", m == null ? "" : Backend.text(m.get("ShowLabel")));
        v.addProperty("DynamicCollections", String.valueOf(collectors(id).size()));
        v.addProperty("DynamicComments", String.valueOf(list(id).size()));
        v.addProperty("TNumber", String.valueOf(set(likes, id).size()));
        v.addProperty("IsFollow", follows(me, author));
        v.addProperty("IsCollertions", collectors(id).contains(me));
        v.addProperty("IsThumbUps", set(likes, id).contains(me));
        JsonArray thumbs = new JsonArray();
        for (String who : set(likes, id)) {
            JsonObject liker = backend.member(who);
            thumbs.add(Backend.obj("TMemberID", who, "TImage", liker == null ? "" : Backend.text(liker.get("ThumbnailPortrait")),
                    "TIdentityCode", liker == null ? "" : Backend.text(liker.get("MemberTypeCode"))));
        }
        List<JsonObject> newestFirst = new ArrayList<JsonObject>(list(id));
        Collections.reverse(newestFirst);
        if (counts) {
            v.addProperty("ThumbUps", String.valueOf(thumbs.size()));
            v.addProperty("Comment", String.valueOf(newestFirst.size()));
        } else {
            v.add("ThumbUps", thumbs);
            v.add("Comment", array(newestFirst));
        }
        return v;
    }

    /** A collected post as the member's collections list shows it (its author beside its contents), or null if it is gone. */
    JsonObject collected(String id, String me) {
        JsonObject post = post(id);
        if (post == null) return null;
        JsonObject contents = view(post, me, false);
        contents.add("IdentityCode", post.get("CreateIdentityCode"));
        contents.add("DynamicCreateTime", post.get("CreateTime"));
        JsonArray photos = post.getAsJsonArray("Imgs");
        if (photos.size() > 0) contents.add("DynamicImg", photos.get(0).getAsJsonObject().get("DynamicThumbnailPortrait"));
        JsonObject row = Backend.obj("MemberID", Backend.text(post.get("CreateMemberID")), "MemberName", Backend.text(contents.get("CreateMemberName")),
                "MemberThumbnailPortrait", Backend.text(contents.get("CreateThumbnailPortrait")));
        row.add("DynamicContents", contents);
        return row;
    }

    private List<String> collectors(String post) {
        return backend.markers(Backend.COLLECTED_POSTS, "DynamicID", post);
    }

    private boolean follows(String me, String who) {
        return backend.markers(Backend.FOLLOWED_MEMBERS, "BeFocusOnID", who).contains(me);
    }

    private List<JsonObject> by(String member) {
        List<JsonObject> mine = new ArrayList<JsonObject>();
        for (JsonObject post : posts) if (Backend.text(post.get("CreateMemberID")).equals(member)) mine.add(post);
        return mine;
    }

    private JsonObject post(String id) {
        for (JsonObject post : posts) if (Backend.text(post.get("DynamicID")).equals(id)) return post;
        return null;
    }

    private Set<String> set(Map<String, Set<String>> sets, String key) {
        if (!sets.containsKey(key)) sets.put(key, new LinkedHashSet<String>());
        return sets.get(key);
    }

    private List<JsonObject> list(String id) {
        if (!comments.containsKey(id)) comments.put(id, new ArrayList<JsonObject>());
        return comments.get(id);
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    private static JsonObject with(JsonElement result) {
        if (result == null) return Backend.obj("code", "1", "msg", "会员不存在");
        JsonObject reply = Backend.obj("code", "0", "msg", "成功");
        reply.add("result", result);
        return reply;
    }

    private static String str(JsonObject p, String name) {
        for (Map.Entry<String, JsonElement> e : p.entrySet()) if (e.getKey().equalsIgnoreCase(name)) return Backend.text(e.getValue());
        return "";
    }
}
