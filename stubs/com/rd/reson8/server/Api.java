package com.rd.reson8.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's backend logic (part of the replacement server, see {@link BackendServer}):
 * every *.php path the app posts to, answered from in-memory state that earlier calls changed.
 * The caller is the user whose login token the body carries ("token"); "uid" in a body may name
 * another user (get_user.php, get_user_gift.php).
 *
 * Gold purchase (user_buy_gold.php) stands for billing: it answers "unpaid"; only test code may set
 * mPurchasesPaid.
 */
public class Api {

    public static class ApiError extends Exception {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final int DEFAULT_PAGE = 10;
    /**
     * The key the app's phone-code check mixes into the hash (CodeLoginFragment.MD5KEY).
     */
    static final String PHONE_CODE_KEY = "MD5_KEY_PLACEHOLDER";

    private final SecureRandom mRandom = new SecureRandom();
    private int mNextId = 10000;

    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> phoneCodes = new HashMap<>();
    private final Map<String, Long> follows = new LinkedHashMap<>();
    private final Map<String, JsonObject> videos = new LinkedHashMap<>();
    private final Map<String, Long> likes = new LinkedHashMap<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final Map<String, JsonObject> music = new LinkedHashMap<>();
    private final List<JsonObject> musicClasses = new ArrayList<>();
    private final Map<String, Long> musicFavorites = new LinkedHashMap<>();
    private final Map<String, JsonObject> challenges = new LinkedHashMap<>();
    private final Map<String, JsonObject> crs = new LinkedHashMap<>();
    private final Map<String, List<String>> blacklists = new HashMap<>();
    private final Map<String, LinkedHashMap<String, Long>> histories = new HashMap<>();
    private final Map<String, List<String>> recommends = new HashMap<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final List<JsonObject> giftLog = new ArrayList<>();
    private final List<JsonObject> goldOrders = new ArrayList<>();
    private final Map<String, JsonObject> lives = new LinkedHashMap<>();
    private final List<JsonObject> gifts = new ArrayList<>();
    private final List<JsonObject> goldPlans = new ArrayList<>();
    private final List<JsonObject> ads = new ArrayList<>();
    private final List<JsonObject> hobbies = new ArrayList<>();
    private final List<JsonObject> reportReasons = new ArrayList<>();
    private final List<JsonObject> templates = new ArrayList<>();
    private final List<JsonObject> faceu = new ArrayList<>();
    private final Map<String, JsonObject> modelPages = new LinkedHashMap<>();
    private JsonObject apk = new JsonObject();
    private int templateVer = 1;
    private boolean mPurchasesPaid = false;

    Api(JsonObject seed) {
        for (JsonObject u : list(seed, "users")) {
            users.put(s(u, "uid"), u);
            bumpId(s(u, "uid"));
        }
        for (JsonObject v : list(seed, "videos")) {
            if (!v.has("status")) {
                v.addProperty("status", "ok");
            }
            videos.put(s(v, "vid"), v);
            bumpId(s(v, "vid"));
        }
        for (JsonObject m : list(seed, "music")) {
            music.put(s(m, "vmid"), m);
            bumpId(s(m, "vmid"));
        }
        musicClasses.addAll(list(seed, "music_classes"));
        for (JsonObject c : list(seed, "challenges")) {
            challenges.put(s(c, "gid"), c);
            bumpId(s(c, "gid"));
        }
        for (JsonObject c : list(seed, "collage_relays")) {
            crs.put(s(c, "gid"), c);
            bumpId(s(c, "gid"));
        }
        if (seed.has("follows")) {
            for (JsonElement e : seed.getAsJsonArray("follows")) {
                follows.put(e.getAsJsonArray().get(0).getAsString() + ">" + e.getAsJsonArray().get(1).getAsString(), now());
            }
        }
        for (JsonObject c : list(seed, "comments")) {
            c.addProperty("pinglun_id", "" + (++mNextId));
            if (!c.has("time")) {
                c.addProperty("time", now());
            }
            comments.add(c);
        }
        for (JsonObject m : list(seed, "model_pages")) {
            modelPages.put(s(m, "modelpage_id"), m);
        }
        gifts.addAll(list(seed, "gifts"));
        goldPlans.addAll(list(seed, "gold_plans"));
        ads.addAll(list(seed, "ads"));
        hobbies.addAll(list(seed, "hobbies"));
        reportReasons.addAll(list(seed, "report_reasons"));
        templates.addAll(list(seed, "templates"));
        faceu.addAll(list(seed, "faceu"));
        if (seed.has("apk")) {
            apk = seed.getAsJsonObject("apk");
        }
    }

    // ---------------------------------------------------------------- hooks for tests

    /**
     * The code last "sent" by get_phone_code.php to this phone ("NN-phone" as the app posts it).
     */
    public synchronized String lastPhoneCode(String value) {
        return phoneCodes.get(value);
    }

    // ---------------------------------------------------------------- dispatch

    synchronized JsonElement call(String path, JsonObject b) throws ApiError {
        String me = caller(b);
        switch (path) {
            // ---- app
            case "force_update.php":
                return obj("item", apk);
            case "ad.php":
                return adList(s(b, "ad_type"));
            case "report_list.php":
                return obj("item", array(reportReasons));
            case "report.php":
                return report(me, b);
            case "get_upload_address.php":
                return uploadAddress(me, b);
            case "get_faceu_list.php":
                return obj("item", array(faceu));
            case "get_interest_list.php":
                return items(new ArrayList<>(hobbies));
            // ---- login and users
            case "get_phone_code.php":
                return phoneCode(b);
            case "login.php":
                return login(b);
            case "logout.php":
                return logout(b);
            case "get_user.php":
                return userInfo(user(s(b, "uid")), me);
            case "update_user.php":
                return updateUser(need(me), b);
            case "invate.php":
                return invite(need(me), b);
            case "user_login_banding.php":
                return bindThird(need(me), b);
            case "get_user_blacklist.php":
                return blacklist(need(me));
            case "user_add_blacklist.php":
                return addBlacklist(need(me), b);
            case "user_attention.php":
                return follow(need(me), b);
            case "get_user_attention.php":
                return userPage(following(author(b, me)), me, b);
            case "get_user_fans.php":
                return userPage(fans(author(b, me)), me, b);
            case "get_user_topfans.php":
                return userPage(topFans(author(b, me)), me, b);
            case "get_user_friend.php":
                return userPage(friends(author(b, me)), me, b);
            case "search_friend.php":
                return searchFriend(me, b);
            case "get_user_attention_by_phone.php":
                return addressBook(me, b);
            case "get_popman_list.php":
                return popmanList(me, b);
            case "search_user.php":
                return searchUser(me, b);
            case "author.php":
                return authorDetail(me, b);
            case "get_user_query_state.php":
                return userState(b);
            case "get_signature.php":
                return signature(b);
            case "get_share_address.php":
                return shareAddress(b);
            case "user_share.php":
                return share(b);
            // ---- videos
            case "home.php":
                return home(me, b);
            case "home_paging.php":
                return groups("popmedia", videoItems(page(feed(me), b, "vid", "last_id"), me, 0));
            case "get_user_attention_video_list.php":
                return groups("follow_update", videoItems(page(followedVideos(me), b, "vid", "last_id"), me, 0));
            case "get_video.php":
                return groups(null, videoItems(Collections.singletonList(video(s(b, "video_id"))), me, i(b, "pinglun_count")));
            case "get_author_video.php":
                return groups(null, videoItems(page(authorVideos(author(b, me), "ok"), b, "vid", "last_vid"), me, 0));
            case "get_author_join_video.php":
                return groups(null, videoItems(page(joinedVideos(author(b, me)), b, "vid", "last_vid"), me, 0));
            case "get_user_nocheck.php":
                return group(null, videoItems(page(authorVideos(need(me), "nocheck"), b, "vid", "last_vid"), me, 0));
            case "user_del_self_video.php":
                return deleteVideo(need(me), b);
            case "user_view.php":
                return view(me, b);
            case "user_like.php":
                return like(need(me), b);
            case "get_user_like.php":
                return tinyVideos(page1(likedVideos(author(b, me)), b));
            case "get_user_history.php":
                return tinyVideos(page1(history(author(b, me)), b));
            case "get_user_liked.php":
                return items(page1(likedMe(need(me)), b));
            case "user_set_author_recommend_video.php":
                return setRecommend(need(me), b);
            case "get_more_comment.php":
                return moreComments(me, b);
            case "user_send_comment.php":
                return sendComment(need(me), b);
            case "get_user_comment.php":
                return items(page1(commentsOnMyVideos(need(me)), b));
            case "get_user_notify.php":
                return items(page1(atMe(need(me)), b));
            case "get_video_nearby.php":
                return items(nearby(page0(publicVideos(me), i(b, "start_pos"), b), b));
            case "publish_video.php":
                return publish(need(me), b);
            // ---- discover, challenges
            case "discover.php":
                return discover(me);
            case "discover2.php":
                return discover2(me, b);
            case "get_challenge_video_list.php":
                // the app pages on with the last item's (host video's) vid as last_id
                return groups(null, challengeItems(page(challengeList(s(b, "type")), b, "vid", "last_id"), me));
            case "search_challenge.php":
                return groups(null, challengeItems(page0(searchChallenges(s(b, "text")), i(b, "last_pos"), b), me));
            case "get_one_challenge_home.php":
                return challengeHome(me, b);
            case "get_one_challenge_video_list.php":
                return groups(null, videoItems(page(challengeVideos(s(b, "id")), b, "vid", "last_id"), me, 0));
            case "get_one_challenge_winner.php":
                return groups(null, videoItems(page(winners(s(b, "id")), b, "vid", "last_id"), me, 0));
            case "user_set_challenge_win_video.php":
                return setWinners(need(me), b);
            case "model_page.php":
                return modelPage(me, b);
            case "model_page_more.php":
                return groups(null, videoItems(page(modelPageVideos(s(b, "modelpage_id")), b, "vid", "last_id"), me, 0));
            // ---- music
            case "get_music_class.php":
                return groups("music_class", new ArrayList<>(musicClasses));
            case "get_music_list_class.php":
                return groups(null, musicItems(page(musicOfClass(s(b, "class_id")), b, "vmid", "last_id"), me));
            case "get_music_list.php":
                return groups(null, musicItems(page(musicList(s(b, "type")), b, "vmid", "last_id"), me));
            case "get_music_detail.php":
                return groups(null, musicItems(Collections.singletonList(track(s(b, "mid"))), me));
            case "search_music.php":
                return groups(null, musicItems(page0(searchMusic(s(b, "text")), Math.max(0, i(b, "last_pos") - 1), b), me));
            case "get_music_video_list.php":
                return groups(null, videoItems(page(musicVideos(s(b, "id")), b, "vid", "last_id"), me, 0));
            case "get_user_favorite_music.php":
                return groups(null, musicItems(page1(favoriteMusic(author(b, me)), b), me));
            case "user_attention_music.php":
                return favoriteMusic(need(me), b);
            case "upload_music.php":
                return uploadMusic(need(me), b);
            case "musiclist.php":
                return musicHome(me, b);
            case "musiclistdetail.php":
                return musicListDetail(b);
            // ---- collage and relay
            case "get_template_2.php":
                return templates();
            case "create_collage.php":
            case "create_collage_relay.php":
                return createCR(need(me), b);
            case "get_one_collage_relay.php":
                return groups(null, crItems(Collections.singletonList(cr(s(b, "gid"))), me));
            case "get_collage_list.php":
                return groups(null, crItems(page(crList("collage"), b, "gid", "last_id"), me));
            case "get_relay_list.php":
                return groups(null, crItems(page(crList("relay"), b, "gid", "last_id"), me));
            case "join_collage_relay.php":
                return joinCR(need(me), b);
            case "user_close_collage_relay.php":
                return closeCR(need(me), b);
            case "get_public_collage_relay_more.php":
                return publicCRMore(me, b);
            case "get_collage_relay_completed_list.php":
                return groups(null, videoItems(page(completedCRVideos(s(b, "type")), b, "vid", "last_id"), me, 0));
            case "get_author_undone_video.php":
                return authorUndone(me, b);
            case "get_user_invate.php":
                return items(page1(invitations(need(me)), b));
            // ---- gifts and gold
            case "get_consume_list.php":
                return obj("item", array("gold".equals(s(b, "type")) ? goldPlans : gifts));
            case "user_buy_gold.php":
                return buyGold(need(me), b);
            case "user_buy_gift_send.php":
                return sendGift(need(me), b);
            case "get_user_gift.php":
                return userGift(user(s(b, "uid")));
            // ---- live
            case "create_and_get_live.php":
                return createLive(need(me), b);
            case "get_live_list.php":
                return groups(null, new ArrayList<>(liveItems()));
            case "close_live.php":
                return closeLive(need(me), b);
            default:
                throw new ApiError(404, "unknown path " + path);
        }
    }

    // ---------------------------------------------------------------- users

    private JsonElement phoneCode(JsonObject b) throws ApiError {
        String value = s(b, "value");
        String phone = value.contains("-") ? value.substring(value.indexOf('-') + 1) : value;
        if (phone.length() < 6) {
            throw new ApiError(102, "invalid phone number");
        }
        String code = String.format("%06d", mRandom.nextInt(1000000));
        phoneCodes.put(value, code);
        System.out.println("[backend] phone code for " + value + ": " + code);
        return new JsonPrimitive(md5(phone.substring(phone.length() - 6) + PHONE_CODE_KEY + code));
    }

    private JsonElement login(JsonObject b) throws ApiError {
        String type = s(b, "logintype");
        String name = s(b, "username");
        if (name.isEmpty()) {
            throw new ApiError(103, "empty user name");
        }
        JsonObject user = null;
        boolean test = false;
        if ("phone".equals(type)) {
            String bare = name.contains("-") ? name.substring(name.indexOf('-') + 1) : name;
            test = "444444".equals(s(b, "phonecode")) && bare.startsWith("0");
            if (!test && phoneCodes.remove(name) == null) {
                throw new ApiError(104, "no verification code was sent to this phone");
            }
            for (JsonObject u : users.values()) {
                if (name.equals(s(u, "mobile"))) {
                    user = u;
                }
            }
        } else if ("qq".equals(type) || "weixin".equals(type) || "weibo".equals(type)) {
            String slot = thirdSlot(type);
            for (JsonObject u : users.values()) {
                if (name.equals(s(u, "thirdid_" + slot))) {
                    user = u;
                }
            }
        } else {
            throw new ApiError(105, "unknown login type");
        }
        if (user == null) {
            user = new JsonObject();
            String uid = nextId();
            user.addProperty("uid", uid);
            user.addProperty("nicheng", s(b, "nicheng").isEmpty() ? "user" + uid : s(b, "nicheng"));
            user.addProperty("headpic", s(b, "headpic"));
            user.addProperty("sex", "0");
            user.addProperty("upload_limit", "15");
            if ("phone".equals(type)) {
                user.addProperty("mobile", name);
            } else {
                user.addProperty("thirdid_" + thirdSlot(type), name);
            }
            users.put(uid, user);
        }
        String token = test ? "444444" : randomHex(16);
        tokens.put(token, s(user, "uid"));
        user.addProperty("online", true);
        JsonObject info = userInfo(user, s(user, "uid"));
        info.addProperty("token", token);
        info.addProperty("user_sig", sig((test ? "cntest" : "cn") + s(user, "uid")));
        return info;
    }

    private JsonElement logout(JsonObject b) {
        String uid = tokens.remove(s(b, "token"));
        if (uid != null && users.containsKey(uid) && !tokens.containsValue(uid)) {
            users.get(uid).addProperty("online", false);
        }
        return new JsonPrimitive("ok");
    }

    private static String thirdSlot(String type) {
        return "weixin".equals(type) ? "1" : "weibo".equals(type) ? "2" : "3";
    }

    private JsonObject userInfo(JsonObject u, String me) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"uid", "nicheng", "jianjie", "qianming_text", "headpic", "user_type", "sex",
                "birthday", "mobile", "xingzuo", "aihao", "nianlingduan", "upload_limit", "shenfen", "shenfen_vtext",
                "weixin", "thirdid_1", "thirdid_2", "thirdid_3", "thirdid_1_otherinfo", "thirdid_2_otherinfo",
                "thirdid_3_otherinfo"}) {
            o.addProperty(k, s(u, k));
        }
        String uid = s(u, "uid");
        o.addProperty("shield_video_id", join(blacklists.get(uid)));
        o.addProperty("jifen_cur", "" + i(u, "jifen_cur"));
        o.addProperty("jifen_total", "" + i(u, "jifen_total"));
        o.addProperty("caifu_value", goldSpent(uid));
        o.addProperty("xunibi_count", i(u, "gold"));
        o.addProperty("guanzhu_count", following(uid).size());
        o.addProperty("fensi_count", fans(uid).size());
        o.addProperty("haoyou_count", friends(uid).size());
        int zan = 0;
        for (JsonObject v : authorVideos(uid, "ok")) {
            zan += likeCount(s(v, "vid"));
        }
        o.addProperty("dianzan_count", zan);
        o.addProperty("neirong_fabu_count", authorVideos(uid, "ok").size());
        o.addProperty("yiguanzhu", isFollowing(me, uid) ? 1 : 0);
        return o;
    }

    private JsonElement updateUser(String me, JsonObject b) {
        JsonObject u = users.get(me);
        JsonObject info = b.has("info") && b.get("info").isJsonObject() ? b.getAsJsonObject("info") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : info.entrySet()) {
            if (e.getValue().isJsonNull()) {
                continue;
            }
            if ("birthday".equals(e.getKey()) && i(info, "birthday") == 0) {
                continue;
            }
            u.addProperty(e.getKey(), e.getValue().getAsString());
        }
        return new JsonPrimitive("ok");
    }

    private JsonElement invite(String me, JsonObject b) throws ApiError {
        String code = s(b, "yaoqingma");
        JsonObject inviter = users.get(code);
        if (inviter == null || code.equals(me)) {
            throw new ApiError(106, "invalid invitation code");
        }
        JsonObject u = users.get(me);
        if (u.has("invited_by")) {
            throw new ApiError(107, "invitation code already used");
        }
        u.addProperty("invited_by", code);
        for (JsonObject x : new JsonObject[]{u, inviter}) {
            x.addProperty("jifen_cur", i(x, "jifen_cur") + 10);
            x.addProperty("jifen_total", i(x, "jifen_total") + 10);
        }
        JsonObject o = new JsonObject();
        o.addProperty("jifen_cur", "" + i(u, "jifen_cur"));
        o.addProperty("jifen_total", "" + i(u, "jifen_total"));
        return o;
    }

    private JsonElement bindThird(String me, JsonObject b) throws ApiError {
        String slot = thirdSlot(s(b, "type"));
        JsonObject u = users.get(me);
        if ("del".equals(s(b, "do"))) {
            u.remove("thirdid_" + slot);
            u.remove("thirdid_" + slot + "_otherinfo");
        } else {
            for (JsonObject other : users.values()) {
                if (other != u && s(b, "account_info").equals(s(other, "thirdid_" + slot))) {
                    throw new ApiError(108, "account already bound to another user");
                }
            }
            u.addProperty("thirdid_" + slot, s(b, "account_info"));
            u.addProperty("thirdid_" + slot + "_otherinfo", s(b, "other_info"));
        }
        return new JsonPrimitive("ok");
    }

    private JsonElement blacklist(String me) {
        List<String> list = blacklists.containsKey(me) ? blacklists.get(me) : new ArrayList<String>();
        JsonObject o = new JsonObject();
        o.addProperty("itemcount", "" + list.size());
        JsonArray a = new JsonArray();
        for (String vid : list) {
            a.add(vid);
        }
        o.add("item", a);
        return o;
    }

    private JsonElement addBlacklist(String me, JsonObject b) throws ApiError {
        video(s(b, "id"));
        List<String> list = blacklists.get(me);
        if (list == null) {
            blacklists.put(me, list = new ArrayList<>());
        }
        if ("del".equals(s(b, "do"))) {
            list.remove(s(b, "id"));
        } else if (!list.contains(s(b, "id"))) {
            list.add(s(b, "id"));
        }
        return new JsonPrimitive("ok");
    }

    private JsonElement follow(String me, JsonObject b) throws ApiError {
        String target = s(user(s(b, "id")), "uid");
        if (target.equals(me)) {
            throw new ApiError(109, "cannot follow yourself");
        }
        if ("del".equals(s(b, "do"))) {
            follows.remove(me + ">" + target);
        } else if (!follows.containsKey(me + ">" + target)) {
            follows.put(me + ">" + target, now());
        }
        return new JsonPrimitive("ok");
    }

    private boolean isFollowing(String a, String b) {
        return a != null && follows.containsKey(a + ">" + b);
    }

    private List<String> following(String uid) {
        List<String> list = new ArrayList<>();
        for (String k : follows.keySet()) {
            if (k.startsWith(uid + ">")) {
                list.add(k.substring(uid.length() + 1));
            }
        }
        Collections.reverse(list);
        return list;
    }

    private List<String> fans(String uid) {
        List<String> list = new ArrayList<>();
        for (String k : follows.keySet()) {
            if (k.endsWith(">" + uid)) {
                list.add(k.substring(0, k.length() - uid.length() - 1));
            }
        }
        Collections.reverse(list);
        return list;
    }

    private List<String> friends(String uid) {
        List<String> list = new ArrayList<>();
        for (String f : following(uid)) {
            if (isFollowing(f, uid)) {
                list.add(f);
            }
        }
        return list;
    }

    /**
     * Fans ordered by the gold they spent on gifts to this user.
     */
    private List<String> topFans(final String uid) {
        final Map<String, Integer> spent = new HashMap<>();
        for (JsonObject g : giftLog) {
            if (uid.equals(s(g, "to"))) {
                Integer old = spent.get(s(g, "from"));
                spent.put(s(g, "from"), (old == null ? 0 : old) + i(g, "gold"));
            }
        }
        List<String> list = new ArrayList<>(spent.keySet());
        Collections.sort(list, (x, y) -> spent.get(y) - spent.get(x));
        return list;
    }

    private JsonElement userPage(List<String> uids, String me, JsonObject b) {
        return items(tinyUsers(page1(uids, b), me));
    }

    private List<JsonObject> tinyUsers(List<String> uids, String me) {
        List<JsonObject> list = new ArrayList<>();
        for (String uid : uids) {
            JsonObject u = users.get(uid);
            if (u == null) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("uid", uid);
            o.addProperty("nicheng", s(u, "nicheng"));
            o.addProperty("headpic", s(u, "headpic"));
            o.addProperty("qianming_text", s(u, "qianming_text"));
            o.addProperty("guanzhu", isFollowing(me, uid) ? 1 : 0);
            o.addProperty("fensi", fans(uid).size());
            o.addProperty("vcount", authorVideos(uid, "ok").size());
            o.addProperty("role", s(u, "shenfen"));
            list.add(o);
        }
        return list;
    }

    private JsonElement searchFriend(String me, JsonObject b) {
        String text = s(b, "text").toLowerCase();
        List<String> list = new ArrayList<>();
        for (String f : friends(author(b, me))) {
            if (s(users.get(f), "nicheng").toLowerCase().contains(text)) {
                list.add(f);
            }
        }
        return items(tinyUsers(list, me));
    }

    private JsonElement addressBook(String me, JsonObject b) {
        Set<String> phones = new LinkedHashSet<>();
        for (String p : s(b, "mobile_list").split(",")) {
            if (!p.trim().isEmpty()) {
                phones.add(p.trim());
            }
        }
        List<String> list = new ArrayList<>();
        for (JsonObject u : users.values()) {
            String m = s(u, "mobile");
            String bare = m.contains("-") ? m.substring(m.indexOf('-') + 1) : m;
            if (!bare.isEmpty() && phones.contains(bare) && !s(u, "uid").equals(me)) {
                list.add(s(u, "uid"));
            }
        }
        return items(tinyUsers(list, me));
    }

    private List<String> popularUsers() {
        List<String> list = new ArrayList<>(users.keySet());
        Collections.sort(list, (x, y) -> fans(y).size() - fans(x).size());
        return list;
    }

    private JsonElement popmanList(String me, JsonObject b) {
        List<JsonObject> list = new ArrayList<>();
        for (String uid : page0(popularUsers(), i(b, "last_pos"), b)) {
            list.add(authorItem(uid, me, 0));
        }
        return groups("popman", list);
    }

    private JsonElement searchUser(String me, JsonObject b) {
        String text = s(b, "text").toLowerCase();
        List<String> found = new ArrayList<>();
        for (JsonObject u : users.values()) {
            if (s(u, "nicheng").toLowerCase().contains(text) || s(u, "uid").equals(text)) {
                found.add(s(u, "uid"));
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (String uid : page0(found, i(b, "last_pos"), b)) {
            JsonObject u = users.get(uid);
            JsonObject o = new JsonObject();
            o.addProperty("uid", uid);
            o.addProperty("nicheng", s(u, "nicheng"));
            o.addProperty("headpic", s(u, "headpic"));
            o.addProperty("qianming_text", s(u, "qianming_text"));
            o.addProperty("neirong_fabu_count", authorVideos(uid, "ok").size());
            o.addProperty("fensi_count", fans(uid).size());
            o.addProperty("yiguanzhu", isFollowing(me, uid) ? 1 : 0);
            list.add(o);
        }
        return groups("user", list);
    }

    /**
     * author.php item: the author with counts and up to videoCount of his videos.
     */
    private JsonObject authorItem(String uid, String me, int videoCount) {
        JsonObject u = users.get(uid);
        JsonObject o = new JsonObject();
        o.addProperty("uid", uid);
        o.addProperty("nicheng", s(u, "nicheng"));
        o.addProperty("headpic", s(u, "headpic"));
        o.addProperty("qianming_text", s(u, "qianming_text"));
        o.addProperty("shenfen", s(u, "shenfen"));
        o.addProperty("shenfen_vtext", s(u, "shenfen_vtext"));
        o.addProperty("yiguanzhu", isFollowing(me, uid) ? 1 : 0);
        o.addProperty("follow", following(uid).size());
        o.addProperty("fensi", fans(uid).size());
        o.addProperty("haoyou", friends(uid).size());
        List<JsonObject> own = authorVideos(uid, "ok");
        o.addProperty("vcount", own.size());
        int zan = 0;
        for (JsonObject v : own) {
            zan += likeCount(s(v, "vid"));
        }
        o.addProperty("zan", zan);
        JsonArray more = new JsonArray();
        List<JsonObject> shown = recommendedFirst(uid, own);
        for (int k = 0; k < Math.min(videoCount, shown.size()); k++) {
            JsonObject m = moreVideo(shown.get(k), me);
            // in an author's list "winner" marks the videos he recommends (user_set_author_recommend_video.php)
            m.addProperty("winner", recommends.containsKey(uid) && recommends.get(uid).contains(s(shown.get(k), "vid")) ? 1 : 0);
            more.add(m);
        }
        o.add("morevideo", more);
        o.addProperty("morevideo_count", "" + own.size());
        o.add("moreuser", new JsonArray());
        o.add("morepinglun", new JsonArray());
        o.add("moredanmu", new JsonArray());
        o.add("vadinfo", new JsonArray());
        return o;
    }

    private List<JsonObject> recommendedFirst(String uid, List<JsonObject> own) {
        List<JsonObject> list = new ArrayList<>();
        List<String> rec = recommends.containsKey(uid) ? recommends.get(uid) : new ArrayList<String>();
        for (String vid : rec) {
            if (videos.containsKey(vid) && uid.equals(s(videos.get(vid), "uid"))) {
                list.add(videos.get(vid));
            }
        }
        for (JsonObject v : own) {
            if (!list.contains(v)) {
                list.add(v);
            }
        }
        return list;
    }

    private JsonElement authorDetail(String me, JsonObject b) throws ApiError {
        String uid = s(user(author(b, me)), "uid");
        return groups("author", Collections.singletonList(authorItem(uid, me, Math.max(0, i(b, "video_count")))));
    }

    private JsonElement userState(JsonObject b) {
        List<JsonObject> list = new ArrayList<>();
        if (b.has("To_Account") && b.get("To_Account").isJsonArray()) {
            for (JsonElement e : b.getAsJsonArray("To_Account")) {
                String id = e.getAsString();
                String uid = id.startsWith("cntest") ? id.substring(6) : id.startsWith("cn") ? id.substring(2) : id;
                JsonObject o = new JsonObject();
                o.addProperty("To_Account", id);
                o.addProperty("State", users.containsKey(uid) && tokens.containsValue(uid) ? "Online" : "Offline");
                list.add(o);
            }
        }
        return obj("item", array(list));
    }

    private JsonElement signature(JsonObject b) throws ApiError {
        String id = s(b, "Identifier");
        if (id.isEmpty()) {
            throw new ApiError(110, "no identifier");
        }
        return obj("signature", new JsonPrimitive(sig(id)));
    }

    private JsonElement shareAddress(JsonObject b) throws ApiError {
        String type = s(b, "type");
        String id = s(b, "share_id");
        JsonObject item = new JsonObject();
        item.addProperty("url", "/share/" + type + "/" + id);
        if ("video".equals(type)) {
            JsonObject v = video(id);
            item.addProperty("title", s(v, "title"));
            item.addProperty("cover", s(v, "cover"));
            item.addProperty("description", s(v, "desc"));
        } else if ("challenge".equals(type)) {
            JsonObject c = challenge(id);
            item.addProperty("title", s(c, "title"));
            item.addProperty("cover", s(video(s(c, "vid")), "cover"));
            item.addProperty("description", s(c, "desc"));
        } else if ("music".equals(type)) {
            JsonObject m = track(id);
            item.addProperty("title", s(m, "vmname"));
            item.addProperty("cover", s(m, "cover"));
            item.addProperty("description", s(m, "vmgeshou"));
        } else {
            JsonObject u = user(id);
            item.addProperty("title", s(u, "nicheng"));
            item.addProperty("cover", s(u, "headpic"));
            item.addProperty("description", s(u, "qianming_text"));
        }
        JsonObject group = new JsonObject();
        group.add("item", item);
        JsonArray a = new JsonArray();
        a.add(group);
        return obj("group", a);
    }

    private JsonElement share(JsonObject b) throws ApiError {
        JsonObject v = video(s(b, "id"));
        v.addProperty("share", i(v, "share") + 1);
        return new JsonPrimitive("ok");
    }

    // ---------------------------------------------------------------- videos

    private List<JsonObject> publicVideos(String me) {
        List<JsonObject> list = new ArrayList<>();
        List<String> blocked = me != null && blacklists.containsKey(me) ? blacklists.get(me) : new ArrayList<String>();
        for (JsonObject v : videos.values()) {
            if ("ok".equals(s(v, "status")) && !blocked.contains(s(v, "vid"))) {
                list.add(v);
            }
        }
        Collections.reverse(list);
        return list;
    }

    private List<JsonObject> feed(String me) {
        return publicVideos(me);
    }

    private List<JsonObject> followedVideos(String me) {
        List<JsonObject> list = new ArrayList<>();
        if (me == null) {
            return list;
        }
        for (JsonObject v : publicVideos(me)) {
            if (isFollowing(me, s(v, "uid"))) {
                list.add(v);
            }
        }
        return list;
    }

    private List<JsonObject> authorVideos(String uid, String status) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : videos.values()) {
            if (s(v, "uid").equals(uid) && status.equals(s(v, "status"))) {
                list.add(v);
            }
        }
        Collections.reverse(list);
        return list;
    }

    /**
     * Videos the author made inside someone else's challenge, collage or relay.
     */
    private List<JsonObject> joinedVideos(String uid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : authorVideos(uid, "ok")) {
            String gid = s(v, "gid");
            if (gid.isEmpty() || "0".equals(gid)) {
                continue;
            }
            JsonObject owner = challenges.containsKey(gid) ? challenges.get(gid) : crs.get(gid);
            if (owner != null && !uid.equals(s(owner, "uid"))) {
                list.add(v);
            }
        }
        return list;
    }

    private JsonObject video(String vid) throws ApiError {
        JsonObject v = videos.get(vid);
        if (v == null || "del".equals(s(v, "status"))) {
            throw new ApiError(201, "video not found");
        }
        return v;
    }

    private int likeCount(String vid) {
        int n = 0;
        for (String k : likes.keySet()) {
            if (k.endsWith(">" + vid)) {
                n++;
            }
        }
        return n;
    }

    private List<JsonObject> commentsOf(String vid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : comments) {
            if (vid.equals(s(c, "vid"))) {
                list.add(c);
            }
        }
        Collections.reverse(list);
        return list;
    }

    private JsonObject comment(JsonObject c, String me, int pos) {
        JsonObject u = users.get(s(c, "uid"));
        JsonObject o = new JsonObject();
        o.addProperty("pos", pos);
        o.addProperty("uid", s(c, "uid"));
        o.addProperty("nicheng", s(u, "nicheng"));
        o.addProperty("headpic", s(u, "headpic"));
        o.addProperty("pinglun_id", s(c, "pinglun_id"));
        o.addProperty("text", s(c, "text"));
        o.addProperty("gift", s(c, "gift"));
        o.addProperty("seconds", "" + i(c, "second"));
        o.addProperty("time", i(c, "time"));
        o.addProperty("zan_count", 0);
        o.addProperty("reply_count", 0);
        o.addProperty("yizan", 0);
        o.addProperty("vposition", i(c, "second"));
        return o;
    }

    private JsonObject danmu(JsonObject c) {
        JsonObject u = users.get(s(c, "uid"));
        JsonObject o = new JsonObject();
        o.addProperty("uid", s(c, "uid"));
        o.addProperty("nicheng", s(u, "nicheng"));
        o.addProperty("headpic", s(u, "headpic"));
        o.addProperty("pinglun_id", s(c, "pinglun_id"));
        o.addProperty("text", s(c, "text"));
        o.addProperty("gift", s(c, "gift"));
        o.addProperty("seconds", (double) i(c, "second"));
        return o;
    }

    private JsonObject moreVideo(JsonObject v, String me) {
        JsonObject u = users.get(s(v, "uid"));
        JsonObject o = new JsonObject();
        for (String k : new String[]{"vid", "title", "cover", "webp", "uid", "vurl", "mbindex"}) {
            o.addProperty(k, s(v, k));
        }
        o.addProperty("cover_jpg", s(v, "cover"));
        o.addProperty("conver", s(v, "cover"));
        o.addProperty("nicheng", s(u, "nicheng"));
        o.addProperty("headpic", s(u, "headpic"));
        o.addProperty("vwidth", i(v, "vwidth"));
        o.addProperty("vheight", i(v, "vheight"));
        o.addProperty("status", 2);
        o.addProperty("zan", likeCount(s(v, "vid")));
        o.addProperty("pinglun", commentsOf(s(v, "vid")).size());
        o.addProperty("view", i(v, "view"));
        o.addProperty("liwu", giftCount(s(v, "vid")));
        o.addProperty("yidianzan", me != null && likes.containsKey(me + ">" + s(v, "vid")) ? 1 : 0);
        o.addProperty("share", i(v, "share"));
        o.addProperty("video_duration", i(v, "video_duration"));
        o.addProperty("winner", i(v, "winner"));
        o.addProperty("create_time", l(v, "create_time"));
        return o;
    }

    private int giftCount(String vid) {
        int n = 0;
        for (JsonObject g : giftLog) {
            if (vid.equals(s(g, "vid"))) {
                n += i(g, "count");
            }
        }
        return n;
    }

    /**
     * The item shape shared by all video lists (VideoDetailList.ItemBean).
     */
    private JsonObject videoItem(JsonObject v, String me, int pinglunCount) {
        String vid = s(v, "vid");
        String uid = s(v, "uid");
        JsonObject u = users.get(uid);
        JsonObject o = new JsonObject();
        for (String k : new String[]{"uid", "title", "desc", "vid", "vtype", "cover", "webp", "vmid", "vurl", "gid",
                "mbindex", "group_id", "push_url", "play_rtmp", "play_flv", "play_m3u8"}) {
            o.addProperty(k, s(v, k));
        }
        o.addProperty("nicheng", s(u, "nicheng"));
        o.addProperty("headpic", s(u, "headpic"));
        o.addProperty("shenfen", s(u, "shenfen"));
        o.addProperty("conver", s(v, "cover"));
        o.addProperty("cover_jpg", s(v, "cover"));
        o.addProperty("cover_webp", s(v, "webp"));
        o.addProperty("video_url", s(v, "vurl"));
        JsonObject m = music.get(s(v, "vmid"));
        o.addProperty("vmname", s(m, "vmname"));
        o.addProperty("vmurl", s(m, "vmurl"));
        o.addProperty("vmcover", s(m, "cover"));
        o.addProperty("vmgeshou", s(m, "vmgeshou"));
        JsonObject ch = challenges.get(s(v, "gid"));
        o.addProperty("gtype", s(ch, "gtype"));
        o.addProperty("view", i(v, "view"));
        o.addProperty("zan", likeCount(vid));
        List<JsonObject> cs = commentsOf(vid);
        o.addProperty("pinglun", cs.size());
        o.addProperty("liwu", giftCount(vid));
        o.addProperty("share", i(v, "share"));
        o.addProperty("create_time", l(v, "create_time"));
        o.addProperty("update_time", l(v, "create_time"));
        o.addProperty("close_time", l(ch, "close_time"));
        o.addProperty("server_time", now());
        o.addProperty("yiguanzhu", isFollowing(me, uid) ? 1 : 0);
        o.addProperty("yidianzan", me != null && likes.containsKey(me + ">" + vid) ? 1 : 0);
        o.addProperty("fensi", fans(uid).size());
        o.addProperty("vcount", authorVideos(uid, "ok").size());
        o.addProperty("ucount", 1);
        o.addProperty("vwidth", i(v, "vwidth"));
        o.addProperty("vheight", i(v, "vheight"));
        o.addProperty("video_duration", i(v, "video_duration"));
        o.addProperty("vduration", i(v, "video_duration"));
        o.addProperty("maxauthor", 8);
        o.addProperty("mbid", -1);
        JsonArray mp = new JsonArray();
        JsonArray md = new JsonArray();
        for (int k = 0; k < Math.min(pinglunCount, cs.size()); k++) {
            mp.add(comment(cs.get(k), me, k + 1));
            md.add(danmu(cs.get(k)));
        }
        o.add("morepinglun", mp);
        o.addProperty("morepinglun_count", cs.size());
        o.add("moredanmu", md);
        o.addProperty("moredanmu_count", cs.size());
        o.add("morevideo", new JsonArray());
        o.addProperty("morevideo_count", 0);
        o.add("moreuser", new JsonArray());
        o.addProperty("moreuser_count", 0);
        o.add("otheruser", new JsonArray());
        o.addProperty("otheruser_count", 0);
        o.add("vadinfo", new JsonArray());
        return o;
    }

    private List<JsonObject> videoItems(List<JsonObject> list, String me, int pinglunCount) {
        List<JsonObject> out = new ArrayList<>();
        int pos = 0;
        for (JsonObject v : list) {
            JsonObject o = videoItem(v, me, pinglunCount);
            o.addProperty("pos", ++pos);
            out.add(o);
        }
        return out;
    }

    private JsonElement home(String me, JsonObject b) {
        JsonArray groups = new JsonArray();
        List<JsonObject> star = new ArrayList<>();
        for (JsonObject c : challengeList("star")) {
            star.add(challengeItem(c, me));
        }
        groups.add(group("tiaozhan_star", star));
        groups.add(group("zhibo_list", liveItems()));
        groups.add(group("follow_update", videoItems(page0(followedVideos(me), 0, b), me, 0)));
        List<JsonObject> pop = new ArrayList<>();
        for (String uid : page0(popularUsers(), 0, b)) {
            JsonObject o = new JsonObject();
            JsonObject u = users.get(uid);
            o.addProperty("uid", uid);
            o.addProperty("nicheng", s(u, "nicheng"));
            o.addProperty("headpic", s(u, "headpic"));
            o.addProperty("shenfen", s(u, "shenfen"));
            o.addProperty("fensi", fans(uid).size());
            o.addProperty("yiguanzhu", isFollowing(me, uid) ? 1 : 0);
            pop.add(o);
        }
        groups.add(group("popman", pop));
        groups.add(group("popmedia", videoItems(page0(feed(me), 0, b), me, 0)));
        JsonObject o = new JsonObject();
        o.addProperty("groupcount", groups.size());
        o.add("group", groups);
        return o;
    }

    private JsonElement deleteVideo(String me, JsonObject b) throws ApiError {
        JsonObject v = video(s(b, "item_id"));
        if (!me.equals(s(v, "uid"))) {
            throw new ApiError(202, "not your video");
        }
        v.addProperty("status", "del");
        return new JsonPrimitive("ok");
    }

    private JsonElement view(String me, JsonObject b) throws ApiError {
        JsonObject v = video(s(b, "vid"));
        v.addProperty("view", i(v, "view") + 1);
        if (me != null) {
            LinkedHashMap<String, Long> h = histories.get(me);
            if (h == null) {
                histories.put(me, h = new LinkedHashMap<>());
            }
            h.remove(s(v, "vid"));
            h.put(s(v, "vid"), now());
        }
        return new JsonPrimitive("ok");
    }

    private JsonElement like(String me, JsonObject b) throws ApiError {
        String vid = s(video(s(b, "id")), "vid");
        if ("del".equals(s(b, "do"))) {
            likes.remove(me + ">" + vid);
        } else if (!likes.containsKey(me + ">" + vid)) {
            likes.put(me + ">" + vid, now());
        }
        return new JsonPrimitive("ok");
    }

    private List<JsonObject> likedVideos(String uid) {
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, Long> e : likes.entrySet()) {
            if (e.getKey().startsWith(uid + ">")) {
                JsonObject v = videos.get(e.getKey().substring(uid.length() + 1));
                if (v != null && "ok".equals(s(v, "status"))) {
                    JsonObject t = v.deepCopy();
                    t.addProperty("datetime", e.getValue());
                    list.add(t);
                }
            }
        }
        Collections.reverse(list);
        return list;
    }

    private List<JsonObject> history(String uid) {
        List<JsonObject> list = new ArrayList<>();
        if (histories.containsKey(uid)) {
            for (Map.Entry<String, Long> e : histories.get(uid).entrySet()) {
                JsonObject v = videos.get(e.getKey());
                if (v != null && "ok".equals(s(v, "status"))) {
                    JsonObject t = v.deepCopy();
                    t.addProperty("datetime", e.getValue());
                    list.add(t);
                }
            }
        }
        Collections.reverse(list);
        return list;
    }

    private JsonElement tinyVideos(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : list) {
            out.add(tinyVideo(v));
        }
        return items(out);
    }

    private JsonObject tinyVideo(JsonObject v) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"vid", "title", "cover", "webp", "vurl"}) {
            o.addProperty(k, s(v, k));
        }
        o.addProperty("datetime", v.has("datetime") ? l(v, "datetime") : l(v, "create_time"));
        return o;
    }

    /**
     * Who liked the caller's videos, newest first.
     */
    private List<JsonObject> likedMe(String me) {
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, Long> e : likes.entrySet()) {
            String[] k = e.getKey().split(">");
            JsonObject v = videos.get(k[1]);
            if (v != null && me.equals(s(v, "uid")) && !me.equals(k[0])) {
                JsonObject u = users.get(k[0]);
                JsonObject o = new JsonObject();
                o.addProperty("uid", k[0]);
                o.addProperty("nicheng", s(u, "nicheng"));
                o.addProperty("headpic", s(u, "headpic"));
                o.addProperty("cover", s(v, "cover"));
                o.addProperty("vid", k[1]);
                o.addProperty("vurl", s(v, "vurl"));
                o.addProperty("title", s(v, "title"));
                o.addProperty("time", e.getValue());
                list.add(o);
            }
        }
        Collections.reverse(list);
        return list;
    }

    private JsonElement setRecommend(String me, JsonObject b) throws ApiError {
        List<String> list = new ArrayList<>();
        for (String vid : s(b, "vid_list").split(",")) {
            if (vid.isEmpty()) {
                continue;
            }
            if (!me.equals(s(video(vid), "uid"))) {
                throw new ApiError(202, "not your video");
            }
            list.add(vid);
        }
        recommends.put(me, list);
        return new JsonPrimitive("ok");
    }

    private JsonElement moreComments(String me, JsonObject b) throws ApiError {
        String vid = s(video(s(b, "video_id")), "vid");
        List<JsonObject> all = commentsOf(vid);
        List<JsonObject> page = page(all, b, "pinglun_id", "last_id");
        int start = all.indexOf(page.isEmpty() ? null : page.get(0));
        JsonArray mp = new JsonArray();
        for (int k = 0; k < page.size(); k++) {
            mp.add(comment(page.get(k), me, start + k + 1));
        }
        JsonObject item = new JsonObject();
        item.addProperty("vid", vid);
        item.addProperty("morepinglun_count", all.size());
        item.add("morepinglun", mp);
        return groups(null, Collections.singletonList(item));
    }

    private JsonElement sendComment(String me, JsonObject b) throws ApiError {
        String vid = s(video(s(b, "vid")), "vid");
        String text = s(b, "text").trim();
        if (text.isEmpty()) {
            throw new ApiError(203, "empty comment");
        }
        JsonObject c = new JsonObject();
        c.addProperty("pinglun_id", nextId());
        c.addProperty("vid", vid);
        c.addProperty("uid", me);
        c.addProperty("text", text);
        c.addProperty("second", i(b, "second"));
        c.addProperty("ifpay", i(b, "ifpay"));
        c.addProperty("notify_uid_list", s(b, "notify_uid_list"));
        c.addProperty("time", now());
        comments.add(c);
        return new JsonPrimitive(s(c, "pinglun_id"));
    }

    private List<JsonObject> commentsOnMyVideos(String me) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : comments) {
            JsonObject v = videos.get(s(c, "vid"));
            if (v != null && me.equals(s(v, "uid")) && !me.equals(s(c, "uid"))) {
                list.add(commentNotice(c, v));
            }
        }
        Collections.reverse(list);
        return list;
    }

    private JsonObject commentNotice(JsonObject c, JsonObject v) {
        JsonObject u = users.get(s(c, "uid"));
        JsonObject o = new JsonObject();
        o.addProperty("uid", s(c, "uid"));
        o.addProperty("nicheng", s(u, "nicheng"));
        o.addProperty("headpic", s(u, "headpic"));
        for (String k : new String[]{"vid", "title", "cover", "webp", "vurl"}) {
            o.addProperty(k, s(v, k));
        }
        o.addProperty("vwidth", "" + i(v, "vwidth"));
        o.addProperty("vheight", "" + i(v, "vheight"));
        o.addProperty("time", l(c, "time"));
        o.addProperty("pinglun_id", s(c, "pinglun_id"));
        o.addProperty("pinglun_text", s(c, "text"));
        o.addProperty("text", s(c, "text"));
        return o;
    }

    /**
     * Comments whose notify list names the caller.
     */
    private List<JsonObject> atMe(String me) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : comments) {
            for (String uid : s(c, "notify_uid_list").split(",")) {
                if (me.equals(uid.trim()) && videos.containsKey(s(c, "vid"))) {
                    list.add(commentNotice(c, videos.get(s(c, "vid"))));
                }
            }
        }
        Collections.reverse(list);
        return list;
    }

    private List<JsonObject> nearby(List<JsonObject> list, JsonObject b) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : list) {
            JsonObject u = users.get(s(v, "uid"));
            JsonObject o = new JsonObject();
            for (String k : new String[]{"vid", "title", "vurl", "cover", "webp", "uid"}) {
                o.addProperty(k, s(v, k));
            }
            o.addProperty("vwidth", "" + i(v, "vwidth"));
            o.addProperty("vheight", "" + i(v, "vheight"));
            o.addProperty("nicheng", s(u, "nicheng"));
            o.addProperty("headpic", s(u, "headpic"));
            o.addProperty("juli", distance(b, v));
            o.addProperty("datetime", "" + Math.max(0, (now() - l(v, "create_time")) / 86400));
            out.add(o);
        }
        return out;
    }

    /**
     * From the caller's place (gps_jingdu, gps_weidu, as every request of the app carries them) to
     * the video's: "350m", "1.2km"; "" while either place is unknown (0.0, 0.0).
     */
    private static String distance(JsonObject from, JsonObject to) {
        double lon1 = d(from, "gps_jingdu"), lat1 = d(from, "gps_weidu"), lon2 = d(to, "gps_jingdu"), lat2 = d(to, "gps_weidu");
        if ((lon1 == 0 && lat1 == 0) || (lon2 == 0 && lat2 == 0)) {
            return "";
        }
        double h = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
        long m = Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
        return m < 1000 ? m + "m" : String.format(java.util.Locale.US, "%.1fkm", m / 1000.0);
    }

    private JsonElement publish(String me, JsonObject b) throws ApiError {
        if (s(b, "video_url").isEmpty()) {
            throw new ApiError(204, "no video");
        }
        JsonObject v = new JsonObject();
        v.addProperty("vid", nextId());
        v.addProperty("uid", me);
        v.addProperty("title", s(b, "title"));
        v.addProperty("desc", s(b, "desc"));
        v.addProperty("vtype", s(b, "type"));
        v.addProperty("vurl", s(b, "video_url"));
        v.addProperty("cover", s(b, "cover"));
        v.addProperty("webp", s(b, "webp"));
        v.addProperty("vmid", "0".equals(s(b, "music_id")) ? "" : s(b, "music_id"));
        v.addProperty("vwidth", i(b, "video_width"));
        v.addProperty("vheight", i(b, "video_height"));
        v.addProperty("video_duration", i(b, "video_duration"));
        v.addProperty("mbindex", s(b, "mbindex"));
        v.addProperty("gps_jingdu", s(b, "gps_jingdu"));
        v.addProperty("gps_weidu", s(b, "gps_weidu"));
        v.addProperty("create_time", now());
        v.addProperty("status", "ok");
        String join = s(b, "join_tiaozhan_id");
        // a collage or relay part comes with its record's gid, after the challenge's if both ("4001,5003")
        String part = join.substring(join.lastIndexOf(',') + 1);
        if (crs.containsKey(part)) {
            join = join.contains(",") ? join.substring(0, join.lastIndexOf(',')) : "";
            v.addProperty("gid", part);
            v.addProperty("vtype", s(crs.get(part), "type"));
            for (JsonElement e : slots(crs.get(part))) {
                JsonObject slot = e.getAsJsonObject();
                if (me.equals(s(slot, "uid")) && i(slot, "status") == 1) {
                    slot.addProperty("vid", s(v, "vid"));
                    slot.addProperty("status", 2);
                    v.addProperty("mbindex", s(slot, "mbindex"));
                    v.addProperty("status", "cr");
                }
            }
            crs.get(part).addProperty("update_time", now());
        }
        if (!join.isEmpty() && !"0".equals(join)) {
            JsonObject c = challenge(join);
            if (l(c, "close_time") > 0 && l(c, "close_time") < now()) {
                throw new ApiError(205, "challenge closed");
            }
            v.addProperty("gid", join);
        } else if (!crs.containsKey(part) && (s(b, "type").contains("shoot") || !s(b, "group_desc").isEmpty() || l(b, "tiaozhan_end_time") > 0)) {
            if (!s(b, "title").isEmpty() && (l(b, "tiaozhan_end_time") > 0 || !s(b, "group_desc").isEmpty())) {
                JsonObject c = new JsonObject();
                c.addProperty("gid", nextId());
                c.addProperty("uid", me);
                c.addProperty("title", s(b, "title"));
                c.addProperty("desc", s(b, "group_desc"));
                c.addProperty("vid", s(v, "vid"));
                c.addProperty("gtype", s(users.get(me), "shenfen").contains("star") ? "star" : "normal");
                c.addProperty("create_time", now());
                long end = l(b, "tiaozhan_end_time");
                c.addProperty("close_time", end > 0 ? now() + end : 0);
                challenges.put(s(c, "gid"), c);
                v.addProperty("gid", s(c, "gid"));
            }
        }
        videos.put(s(v, "vid"), v);
        return obj("vid", new JsonPrimitive(s(v, "vid")));
    }

    // ---------------------------------------------------------------- discover, challenges

    private JsonObject challenge(String gid) throws ApiError {
        JsonObject c = challenges.get(gid);
        if (c == null) {
            throw new ApiError(301, "challenge not found");
        }
        return c;
    }

    private List<JsonObject> challengeList(String type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : challenges.values()) {
            if (type.isEmpty() || type.equals(s(c, "gtype"))) {
                list.add(c);
            }
        }
        Collections.reverse(list);
        return list;
    }

    private List<JsonObject> searchChallenges(String text) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : challengeList("")) {
            if (s(c, "title").toLowerCase().contains(text.toLowerCase())) {
                list.add(c);
            }
        }
        return list;
    }

    private List<JsonObject> challengeVideos(String gid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : publicVideos(null)) {
            if (gid.equals(s(v, "gid"))) {
                list.add(v);
            }
        }
        return list;
    }

    private List<JsonObject> winners(String gid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : challengeVideos(gid)) {
            if (i(v, "winner") == 1) {
                list.add(v);
            }
        }
        return list;
    }

    private JsonObject challengeItem(JsonObject c, String me) {
        JsonObject host = videos.get(s(c, "vid"));
        JsonObject o = host != null ? videoItem(host, me, 0) : new JsonObject();
        o.addProperty("gid", s(c, "gid"));
        o.addProperty("gtype", s(c, "gtype"));
        o.addProperty("title", s(c, "title"));
        o.addProperty("desc", s(c, "desc"));
        o.addProperty("uid", s(c, "uid"));
        JsonObject u = users.get(s(c, "uid"));
        o.addProperty("nicheng", s(u, "nicheng"));
        o.addProperty("headpic", s(u, "headpic"));
        o.addProperty("shenfen", s(u, "shenfen"));
        o.addProperty("vtype", "challenge");
        o.addProperty("create_time", l(c, "create_time"));
        o.addProperty("close_time", l(c, "close_time"));
        List<JsonObject> vs = challengeVideos(s(c, "gid"));
        o.addProperty("vcount", vs.size());
        Set<String> authors = new LinkedHashSet<>();
        JsonArray more = new JsonArray();
        for (JsonObject v : vs) {
            authors.add(s(v, "uid"));
            if (more.size() < 6) {
                more.add(moreVideo(v, me));
            }
        }
        o.addProperty("ucount", authors.size());
        o.add("morevideo", more);
        o.addProperty("morevideo_count", vs.size());
        JsonArray win = new JsonArray();
        for (JsonObject v : winners(s(c, "gid"))) {
            win.add(moreVideo(v, me));
        }
        o.add("moreuser", win);
        o.addProperty("moreuser_count", win.size());
        return o;
    }

    private List<JsonObject> challengeItems(List<JsonObject> list, String me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : list) {
            out.add(challengeItem(c, me));
        }
        return out;
    }

    private JsonElement challengeHome(String me, JsonObject b) throws ApiError {
        JsonObject c = challenge(s(b, "tiaozhan_id"));
        JsonObject o = challengeItem(c, me);
        JsonObject host = videos.get(s(c, "vid"));
        if (host != null) {
            List<JsonObject> cs = commentsOf(s(host, "vid"));
            JsonArray mp = new JsonArray();
            for (int k = 0; k < Math.min(i(b, "pinglun_count"), cs.size()); k++) {
                mp.add(comment(cs.get(k), me, k + 1));
            }
            o.add("morepinglun", mp);
        }
        JsonArray more = new JsonArray();
        List<JsonObject> vs = challengeVideos(s(c, "gid"));
        for (int k = 0; k < Math.min(Math.max(0, i(b, "video_count")), vs.size()); k++) {
            more.add(moreVideo(vs.get(k), me));
        }
        o.add("morevideo", more);
        return groups(null, Collections.singletonList(o));
    }

    private JsonElement setWinners(String me, JsonObject b) throws ApiError {
        JsonObject c = challenge(s(b, "gid"));
        if (!me.equals(s(c, "uid"))) {
            throw new ApiError(302, "not your challenge");
        }
        List<String> chosen = new ArrayList<>();
        for (String vid : s(b, "vid_list").split(",")) {
            if (!vid.isEmpty()) {
                if (!s(c, "gid").equals(s(video(vid), "gid"))) {
                    throw new ApiError(303, "video not in this challenge");
                }
                chosen.add(vid);
            }
        }
        for (JsonObject v : challengeVideos(s(c, "gid"))) {
            v.addProperty("winner", chosen.contains(s(v, "vid")) ? 1 : 0);
        }
        return new JsonPrimitive("ok");
    }

    private JsonElement discover(String me) {
        JsonArray groups = new JsonArray();
        groups.add(group("public_relay", crVideoItems(crList("public_relay"), me)));
        groups.add(group("public_collage", crVideoItems(crList("public_collage"), me)));
        groups.add(group("tiaozhan_normal", challengeItems(challengeList("normal"), me)));
        JsonObject o = new JsonObject();
        o.addProperty("groupcount", groups.size());
        o.add("group", groups);
        return o;
    }

    private JsonElement discover2(String me, JsonObject b) {
        JsonArray groups = new JsonArray();
        List<JsonObject> banners = new ArrayList<>();
        for (JsonObject ad : ads) {
            if ("discover".equals(s(ad, "ad_type"))) {
                JsonObject o = new JsonObject();
                o.addProperty("uid", "ad");
                for (String k : new String[]{"ad_id", "ad_type", "ad_link", "ad_text", "ad_file", "ad_week"}) {
                    o.addProperty(k, s(ad, k));
                }
                for (String k : new String[]{"ad_day_start", "ad_day_end", "ad_width", "ad_height", "ad_hour_start", "ad_hour_end"}) {
                    o.addProperty(k, l(ad, k));
                }
                banners.add(o);
            }
        }
        groups.add(group("discover_ad", banners));
        groups.add(group("tiaozhan_star", challengeItems(head(challengeList("star"), i(b, "tiaozhan_star_count")), me)));
        groups.add(group("near_video", videoItems(head(publicVideos(me), i(b, "near_count")), me, 0)));
        List<JsonObject> cr = crVideoItems(head(crList(""), i(b, "public_collage_relay_count")), me);
        groups.add(group("public_collage_relay", cr));
        for (JsonElement g : groups) {
            JsonObject go = g.getAsJsonObject();
            go.addProperty("itemcount", "" + go.getAsJsonArray("item").size());
        }
        JsonObject o = new JsonObject();
        o.addProperty("groupcount", "" + groups.size());
        o.add("group", groups);
        return o;
    }

    private JsonElement modelPage(String me, JsonObject b) throws ApiError {
        JsonObject page = modelPages.get(s(b, "modelpage_id"));
        if (page == null) {
            throw new ApiError(304, "page not found");
        }
        JsonObject info = page.getAsJsonObject("page_info").deepCopy();
        JsonArray uidList = new JsonArray();
        for (JsonObject u : tinyUsers(new ArrayList<>(users.keySet()), me)) {
            if (uidList.size() < 8) {
                JsonObject x = new JsonObject();
                for (String k : new String[]{"uid", "nicheng", "headpic", "qianming_text"}) {
                    x.addProperty(k, s(u, k));
                }
                x.addProperty("guanzhu", "" + i(u, "guanzhu"));
                uidList.add(x);
            }
        }
        info.addProperty("uid_list_count", uidList.size());
        info.add("uid_list", uidList);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject v : head(modelPageVideos(s(b, "modelpage_id")), i(b, "count"))) {
            JsonObject o = new JsonObject();
            o.addProperty("title", s(v, "title"));
            o.addProperty("video_id", s(v, "vid"));
            o.addProperty("video_url", s(v, "vurl"));
            o.addProperty("video_cover", s(v, "cover"));
            o.addProperty("count_zan", "" + likeCount(s(v, "vid")));
            items.add(o);
        }
        JsonObject o = groups("video", items).getAsJsonObject();
        o.add("page_info", info);
        return o;
    }

    private List<JsonObject> modelPageVideos(String id) {
        JsonObject page = modelPages.get(id);
        if (page == null) {
            return new ArrayList<>();
        }
        return challengeVideos(s(page.getAsJsonObject("page_info"), "tiaozhan_id"));
    }

    // ---------------------------------------------------------------- music

    private JsonObject track(String mid) throws ApiError {
        JsonObject m = music.get(mid);
        if (m == null) {
            throw new ApiError(401, "music not found");
        }
        return m;
    }

    private List<JsonObject> allMusic() {
        List<JsonObject> list = new ArrayList<>(music.values());
        Collections.reverse(list);
        return list;
    }

    private List<JsonObject> musicOfClass(String classId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : allMusic()) {
            if (classId.equals(s(m, "class_id"))) {
                list.add(m);
            }
        }
        return list;
    }

    /**
     * type "hot": most used first; otherwise newest first.
     */
    private List<JsonObject> musicList(String type) {
        List<JsonObject> list = allMusic();
        if ("hot".equals(type)) {
            Collections.sort(list, (x, y) -> musicVideos(s(y, "vmid")).size() - musicVideos(s(x, "vmid")).size());
        }
        return list;
    }

    private List<JsonObject> searchMusic(String text) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : allMusic()) {
            if (s(m, "vmname").toLowerCase().contains(text.toLowerCase()) || s(m, "vmgeshou").toLowerCase().contains(text.toLowerCase())) {
                list.add(m);
            }
        }
        return list;
    }

    private List<JsonObject> musicVideos(String mid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : publicVideos(null)) {
            if (mid.equals(s(v, "vmid"))) {
                list.add(v);
            }
        }
        return list;
    }

    private List<JsonObject> favoriteMusic(String uid) {
        List<JsonObject> list = new ArrayList<>();
        for (String k : musicFavorites.keySet()) {
            if (k.startsWith(uid + ">") && music.containsKey(k.substring(uid.length() + 1))) {
                list.add(music.get(k.substring(uid.length() + 1)));
            }
        }
        Collections.reverse(list);
        return list;
    }

    private JsonElement favoriteMusic(String me, JsonObject b) throws ApiError {
        String mid = s(track(s(b, "id")), "vmid");
        if ("del".equals(s(b, "do"))) {
            musicFavorites.remove(me + ">" + mid);
        } else {
            musicFavorites.put(me + ">" + mid, now());
        }
        return new JsonPrimitive("ok");
    }

    private JsonObject musicItem(JsonObject m, String me, int pos) {
        String mid = s(m, "vmid");
        JsonObject u = users.get(s(m, "uid"));
        JsonObject o = new JsonObject();
        o.addProperty("pos", pos);
        for (String k : new String[]{"vmid", "vmname", "vmurl", "vmgeshou", "cover", "uid", "webp"}) {
            o.addProperty(k, s(m, k));
        }
        o.addProperty("vmsecond", "" + i(m, "vmsecond"));
        o.addProperty("title", s(m, "vmname"));
        o.addProperty("vmcover", s(m, "cover"));
        o.addProperty("nicheng", s(u, "nicheng"));
        o.addProperty("headpic", s(u, "headpic"));
        List<JsonObject> vs = musicVideos(mid);
        o.addProperty("vcount", vs.size());
        o.addProperty("yiguanzhu", "" + (me != null && musicFavorites.containsKey(me + ">" + mid) ? 1 : 0));
        JsonArray more = new JsonArray();
        for (int k = 0; k < Math.min(3, vs.size()); k++) {
            more.add(tinyVideo(vs.get(k)));
        }
        o.add("morevideo", more);
        o.addProperty("morevideo_count", "" + vs.size());
        o.add("moreuser", new JsonArray());
        o.add("morepinglun", new JsonArray());
        o.add("moredanmu", new JsonArray());
        o.add("vadinfo", new JsonArray());
        return o;
    }

    private List<JsonObject> musicItems(List<JsonObject> list, String me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : list) {
            out.add(musicItem(m, me, allMusic().indexOf(m) + 1));
        }
        return out;
    }

    private JsonElement uploadMusic(String me, JsonObject b) throws ApiError {
        if (s(b, "music_url").isEmpty()) {
            throw new ApiError(402, "no music file");
        }
        JsonObject m = new JsonObject();
        m.addProperty("vmid", nextId());
        m.addProperty("uid", me);
        m.addProperty("vmname", s(b, "title"));
        m.addProperty("vmurl", s(b, "music_url"));
        m.addProperty("cover", s(b, "cover"));
        m.addProperty("vmgeshou", s(users.get(me), "nicheng"));
        m.addProperty("vmsecond", (int) (l(b, "music_duration") / 1000));
        m.addProperty("class_id", "upload");
        music.put(s(m, "vmid"), m);
        return obj("umid", new JsonPrimitive(s(m, "vmid")));
    }

    private JsonObject tuijian(JsonObject m, int pos) {
        JsonObject o = musicItem(m, null, pos);
        JsonObject t = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getValue().isJsonPrimitive()) {
                t.addProperty(e.getKey(), e.getValue().getAsString());
            } else {
                t.add(e.getKey(), e.getValue());
            }
        }
        return t;
    }

    private JsonElement musicHome(String me, JsonObject b) {
        JsonObject o = new JsonObject();
        JsonArray classes = new JsonArray();
        for (JsonObject c : musicClasses) {
            JsonObject g = new JsonObject();
            g.addProperty("cname", s(c, "name"));
            g.addProperty("ename", s(c, "id"));
            g.addProperty("meizi_1", s(c, "cover"));
            g.addProperty("meizi_2", s(c, "cover"));
            classes.add(g);
        }
        JsonObject gedan = new JsonObject();
        gedan.add("fenlei", classes);
        gedan.add("quyu", new JsonArray());
        // no charts: "top" left out (an empty one would equal the empty "quyu" header, which the list then drops)
        gedan.add("wangqituijian", new JsonArray());
        gedan.add("gedan", classes);
        o.add("gedanlist", gedan);
        o.add("banner", new JsonArray());
        List<JsonObject> hot = head(musicList("hot"), i(b, "count"));
        JsonArray tj = new JsonArray();
        for (int k = 0; k < hot.size(); k++) {
            tj.add(tuijian(hot.get(k), k + 1));
        }
        o.add("tuijian", tj);
        JsonObject g = new JsonObject();
        g.addProperty("grouptype", "tuijian");
        g.addProperty("itemcount", "" + tj.size());
        g.add("item", tj);
        JsonArray groups = new JsonArray();
        groups.add(g);
        o.add("group", groups);
        o.addProperty("groupcount", "1");
        return o;
    }

    private JsonElement musicListDetail(JsonObject b) {
        List<JsonObject> list = musicOfClass(s(b, "music_class_en"));
        int after = i(b, "last_pos");
        List<JsonObject> out = new ArrayList<>();
        for (int k = after; k < list.size() && out.size() < count(b); k++) {
            out.add(tuijian(list.get(k), k + 1));
        }
        return groups(null, out);
    }

    // ---------------------------------------------------------------- collage and relay

    private JsonObject cr(String gid) throws ApiError {
        JsonObject c = crs.get(gid);
        if (c == null) {
            throw new ApiError(501, "collage or relay not found");
        }
        return c;
    }

    /**
     * kind: "collage", "relay", a full type ("public_relay") or "" for all public ones.
     */
    private List<JsonObject> crList(String kind) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : crs.values()) {
            String type = s(c, "type");
            boolean match = kind.isEmpty() ? type.startsWith("public_") : kind.contains("_") ? kind.equals(type) : type.contains(kind);
            if (match && "normal".equals(s(c, "gstatus"))) {
                list.add(c);
            }
        }
        Collections.reverse(list);
        return list;
    }

    private JsonArray slots(JsonObject c) {
        if (!c.has("slots")) {
            c.add("slots", new JsonArray());
        }
        return c.getAsJsonArray("slots");
    }

    private JsonObject crItem(JsonObject c, String me, int pos) {
        JsonObject o = new JsonObject();
        JsonObject host = videos.get(s(c, "vid"));
        JsonObject u = users.get(s(c, "uid"));
        o.addProperty("gid", s(c, "gid"));
        o.addProperty("uid", s(c, "uid"));
        o.addProperty("nicheng", s(u, "nicheng"));
        o.addProperty("headpic", s(u, "headpic"));
        o.addProperty("qianming_text", s(u, "qianming_text"));
        o.addProperty("shenfen", s(u, "shenfen"));
        o.addProperty("title", s(c, "title"));
        o.addProperty("desc", s(c, "desc"));
        o.addProperty("vid", s(c, "vid"));
        o.addProperty("vtype", s(c, "type"));
        for (String k : new String[]{"cover", "webp", "vurl"}) {
            o.addProperty(k, s(host, k));
        }
        JsonObject m = music.get(s(host, "vmid"));
        o.addProperty("vmid", s(m, "vmid"));
        o.addProperty("vmname", s(m, "vmname"));
        o.addProperty("vmurl", s(m, "vmurl"));
        o.addProperty("vmgeshou", s(m, "vmgeshou"));
        o.addProperty("vmsecond", "" + i(m, "vmsecond"));
        o.addProperty("mburl", s(c, "mburl"));
        o.addProperty("mbindex", s(c, "mbindex"));
        o.addProperty("mbid", i(c, "mbid"));
        o.addProperty("timelimit", "" + (i(c, "timelimit") > 0 ? i(c, "timelimit") : 15));
        o.addProperty("gstatus", s(c, "gstatus"));
        o.addProperty("pos", pos);
        o.addProperty("status", 0);
        o.addProperty("vwidth", i(host, "vwidth"));
        o.addProperty("vheight", i(host, "vheight"));
        o.addProperty("video_duration", i(host, "video_duration"));
        o.addProperty("yiguanzhu", isFollowing(me, s(c, "uid")) ? 1 : 0);
        o.addProperty("yidianzan", me != null && host != null && likes.containsKey(me + ">" + s(host, "vid")) ? 1 : 0);
        o.addProperty("follow", following(s(c, "uid")).size());
        o.addProperty("fensi", fans(s(c, "uid")).size());
        o.addProperty("maxauthor", i(c, "mbmax") > 0 ? i(c, "mbmax") : 8);
        o.addProperty("maxCount", i(c, "mbmax") > 0 ? i(c, "mbmax") : 8);
        JsonArray more = new JsonArray();
        int others = 0;
        for (JsonElement e : slots(c)) {
            JsonObject slot = e.getAsJsonObject();
            JsonObject su = users.get(s(slot, "uid"));
            JsonObject sv = videos.get(s(slot, "vid"));
            JsonObject x = new JsonObject();
            x.addProperty("id", s(slot, "id"));
            x.addProperty("uid", s(slot, "uid"));
            x.addProperty("nicheng", s(su, "nicheng"));
            x.addProperty("headpic", s(su, "headpic"));
            x.addProperty("vid", s(slot, "vid"));
            x.addProperty("mbindex", s(slot, "mbindex"));
            x.addProperty("cover", s(sv, "cover"));
            x.addProperty("webp", s(sv, "webp"));
            x.addProperty("vurl", s(sv, "vurl"));
            x.addProperty("create_time", l(slot, "create_time"));
            x.addProperty("status", i(slot, "status"));
            x.addProperty("vwidth", i(sv, "vwidth"));
            x.addProperty("vheight", i(sv, "vheight"));
            x.addProperty("video_duration", i(sv, "video_duration"));
            boolean isHost = s(slot, "uid").equals(s(c, "uid")) && s(slot, "vid").equals(s(c, "vid"));
            x.addProperty("isHost", isHost);
            others += isHost ? 0 : 1;
            // a relay's host part is the record itself (the app builds its cell from it); a collage keeps its cell
            if (!isHost || !s(c, "type").contains("relay")) {
                more.add(x);
            }
        }
        o.add("moreuser", more);
        // the parts besides the host's: the app adds one for the host
        o.addProperty("moreuser_count", others);
        o.addProperty("ucount", "" + (others + 1));
        o.addProperty("vcount", "" + (others + 1));
        o.addProperty("morevideo_count", others);
        o.addProperty("morepinglun_count", host == null ? 0 : commentsOf(s(host, "vid")).size());
        o.addProperty("view", "" + i(host, "view"));
        o.addProperty("zan", "" + (host == null ? 0 : likeCount(s(host, "vid"))));
        o.addProperty("pinglun", "" + (host == null ? 0 : commentsOf(s(host, "vid")).size()));
        o.addProperty("liwu", "0");
        o.addProperty("share", "" + i(host, "share"));
        o.addProperty("danmu", "0");
        o.addProperty("moredanmu_count", "0");
        o.addProperty("create_time", l(c, "create_time"));
        o.addProperty("server_time", now());
        o.addProperty("update_time", l(c, "update_time"));
        o.addProperty("close_time", l(c, "close_time"));
        o.add("vadinfo", new JsonArray());
        return o;
    }

    private List<JsonObject> crItems(List<JsonObject> list, String me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : list) {
            out.add(crItem(c, me, out.size() + 1));
        }
        return out;
    }

    /**
     * Collage/relay records in the video item shape (discover lists).
     */
    private List<JsonObject> crVideoItems(List<JsonObject> list, String me) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> all = crList("");
        for (JsonObject c : list) {
            JsonObject host = videos.get(s(c, "vid"));
            JsonObject o = host != null ? videoItem(host, me, 0) : new JsonObject();
            JsonObject x = crItem(c, me, all.indexOf(c) + 1);
            for (String k : new String[]{"gid", "vtype", "title", "desc", "uid", "nicheng", "headpic", "maxauthor",
                    "moreuser_count", "pos"}) {
                o.add(k, x.get(k));
            }
            o.addProperty("mbid", i(c, "mbid"));
            o.addProperty("vduration", i(host, "video_duration"));
            o.add("moreuser", new JsonArray());
            out.add(o);
        }
        return out;
    }

    private JsonElement createCR(String me, JsonObject b) throws ApiError {
        String type = s(b, "type");
        if (!type.matches("(public|private)_(collage|relay)")) {
            throw new ApiError(502, "unknown type");
        }
        if (s(b, "video_url").isEmpty()) {
            throw new ApiError(204, "no video");
        }
        JsonObject v = new JsonObject();
        v.addProperty("vid", nextId());
        v.addProperty("uid", me);
        v.addProperty("title", s(b, "title"));
        v.addProperty("desc", s(b, "desc"));
        v.addProperty("vtype", type);
        v.addProperty("vurl", s(b, "video_url"));
        v.addProperty("cover", s(b, "cover"));
        v.addProperty("webp", s(b, "webp"));
        v.addProperty("vmid", "0".equals(s(b, "music_id")) ? "" : s(b, "music_id"));
        v.addProperty("vwidth", i(b, "video_width"));
        v.addProperty("vheight", i(b, "video_height"));
        v.addProperty("video_duration", i(b, "video_duration"));
        v.addProperty("mbindex", s(b, "mbindex"));
        v.addProperty("gps_jingdu", s(b, "gps_jingdu"));
        v.addProperty("gps_weidu", s(b, "gps_weidu"));
        v.addProperty("create_time", now());
        v.addProperty("status", "cr");
        JsonObject c = new JsonObject();
        c.addProperty("gid", nextId());
        v.addProperty("gid", s(c, "gid"));
        videos.put(s(v, "vid"), v);
        c.addProperty("uid", me);
        c.addProperty("type", type);
        c.addProperty("title", s(b, "title"));
        c.addProperty("desc", s(b, "desc"));
        c.addProperty("vid", s(v, "vid"));
        c.addProperty("mbid", i(b, "mbid"));
        c.addProperty("mbmax", i(b, "mbmax"));
        c.addProperty("mbindex", s(b, "mbindex"));
        c.addProperty("mburl", s(b, "mburl"));
        c.addProperty("timelimit", i(b, "timelimit"));
        c.addProperty("invite_who", s(b, "invite_who"));
        c.addProperty("gstatus", "normal");
        c.addProperty("create_time", now());
        c.addProperty("update_time", now());
        JsonObject slot = new JsonObject();
        slot.addProperty("id", nextId());
        slot.addProperty("uid", me);
        slot.addProperty("vid", s(v, "vid"));
        slot.addProperty("mbindex", s(b, "mbindex"));
        slot.addProperty("status", 2);
        slot.addProperty("create_time", now());
        slots(c).add(slot);
        crs.put(s(c, "gid"), c);
        return obj("gid", new JsonPrimitive(s(c, "gid")));
    }

    private JsonElement joinCR(String me, JsonObject b) throws ApiError {
        JsonObject c = cr(s(b, "join_id"));
        if (!"normal".equals(s(c, "gstatus"))) {
            throw new ApiError(503, "closed");
        }
        if (s(c, "type").startsWith("private_") && !me.equals(s(c, "uid"))
                && !("," + s(c, "invite_who") + ",").contains("," + me + ",")) {
            throw new ApiError(504, "not invited");
        }
        int status = i(b, "status");
        String index = s(b, "mbindex");
        JsonArray slots = slots(c);
        JsonObject mine = null;
        for (JsonElement e : slots) {
            JsonObject slot = e.getAsJsonObject();
            if (me.equals(s(slot, "uid")) && i(slot, "status") == 1) {
                mine = slot;
            }
        }
        if (status == 3) {
            if (mine != null) {
                slots.remove(mine);
            }
            return new JsonPrimitive("ok");
        }
        int max = i(c, "mbmax") > 0 ? i(c, "mbmax") : 8;
        if (mine == null) {
            if (slots.size() >= max) {
                throw new ApiError(505, "full");
            }
            for (JsonElement e : slots) {
                if (!index.isEmpty() && s(c, "type").contains("collage") && index.equals(s(e.getAsJsonObject(), "mbindex"))) {
                    throw new ApiError(506, "slot taken");
                }
            }
            mine = new JsonObject();
            mine.addProperty("id", nextId());
            mine.addProperty("uid", me);
            mine.addProperty("mbindex", index);
            mine.addProperty("create_time", now());
            slots.add(mine);
        }
        mine.addProperty("status", 1);
        if (status == 2) {
            if (s(b, "video_url").isEmpty()) {
                throw new ApiError(204, "no video");
            }
            JsonObject v = new JsonObject();
            v.addProperty("vid", nextId());
            v.addProperty("uid", me);
            v.addProperty("title", s(b, "title"));
            v.addProperty("vtype", s(c, "type"));
            v.addProperty("vurl", s(b, "video_url"));
            v.addProperty("cover", s(b, "cover"));
            v.addProperty("webp", s(b, "webp"));
            v.addProperty("vwidth", i(b, "video_width"));
            v.addProperty("vheight", i(b, "video_height"));
            v.addProperty("video_duration", i(b, "video_duration"));
            v.addProperty("gid", s(c, "gid"));
            v.addProperty("mbindex", mine.has("mbindex") ? s(mine, "mbindex") : index);
            v.addProperty("gps_jingdu", s(b, "gps_jingdu"));
            v.addProperty("gps_weidu", s(b, "gps_weidu"));
            v.addProperty("create_time", now());
            v.addProperty("status", "cr");
            videos.put(s(v, "vid"), v);
            mine.addProperty("vid", s(v, "vid"));
            mine.addProperty("status", 2);
            c.addProperty("update_time", now());
        }
        return new JsonPrimitive("ok");
    }

    /**
     * The host closes the record: its videos become public and it leaves the open lists.
     */
    private JsonElement closeCR(String me, JsonObject b) throws ApiError {
        JsonObject c = cr(s(b, "gid"));
        if (!me.equals(s(c, "uid"))) {
            throw new ApiError(507, "not yours");
        }
        c.addProperty("gstatus", "fabu");
        c.addProperty("close_time", now());
        for (JsonElement e : slots(c)) {
            JsonObject v = videos.get(s(e.getAsJsonObject(), "vid"));
            if (v != null) {
                v.addProperty("status", "ok");
            }
        }
        return new JsonPrimitive("ok");
    }

    private JsonElement publicCRMore(String me, JsonObject b) {
        int after = i(b, "last_pos");
        List<JsonObject> all = crList("");
        List<JsonObject> page = new ArrayList<>();
        for (int k = after; k < all.size() && page.size() < count(b); k++) {
            page.add(all.get(k));
        }
        List<JsonObject> items = crVideoItems(page, me);
        JsonObject g = group("public_collage_relay", items);
        g.addProperty("itemcount", "" + items.size());
        JsonArray groups = new JsonArray();
        groups.add(g);
        JsonObject o = new JsonObject();
        o.addProperty("groupcount", "1");
        o.add("group", groups);
        return o;
    }

    private List<JsonObject> completedCRVideos(String type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : crs.values()) {
            if (!"normal".equals(s(c, "gstatus")) && (type.isEmpty() || s(c, "type").contains(type)) && videos.containsKey(s(c, "vid"))) {
                list.add(videos.get(s(c, "vid")));
            }
        }
        Collections.reverse(list);
        return list;
    }

    /**
     * The author's open collages/relays and running challenges.
     */
    private JsonElement authorUndone(String me, JsonObject b) throws ApiError {
        String uid = author(b, me);
        List<JsonObject> open = new ArrayList<>();
        for (JsonObject c : crList("collage")) {
            if (uid.equals(s(c, "uid"))) open.add(c);
        }
        for (JsonObject c : crList("relay")) {
            if (uid.equals(s(c, "uid"))) open.add(c);
        }
        for (JsonObject c : crs.values()) {
            if (s(c, "type").startsWith("private_") && "normal".equals(s(c, "gstatus")) && uid.equals(s(c, "uid")) && !open.contains(c)) {
                open.add(c);
            }
        }
        JsonArray groups = new JsonArray();
        groups.add(group("collage_relay", crItems(page0(open, i(b, "last_pos"), b), me)));
        List<JsonObject> running = new ArrayList<>();
        for (JsonObject c : challengeList("")) {
            if (uid.equals(s(c, "uid")) && (l(c, "close_time") == 0 || l(c, "close_time") > now())) {
                JsonObject o = crItem(new JsonObject(), me, running.size() + 1);
                JsonObject ci = challengeItem(c, me);
                for (String k : new String[]{"gid", "uid", "nicheng", "headpic", "title", "desc", "vid", "cover", "webp", "vurl"}) {
                    o.add(k, ci.get(k));
                }
                o.addProperty("vtype", "challenge");
                o.addProperty("close_time", l(c, "close_time"));
                running.add(o);
            }
        }
        if (i(b, "last_pos") == 0) {
            groups.add(group("tiaozhan_star", running));
        }
        JsonObject o = new JsonObject();
        o.addProperty("groupcount", groups.size());
        o.add("group", groups);
        return o;
    }

    private List<JsonObject> invitations(String me) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : crs.values()) {
            if ("normal".equals(s(c, "gstatus")) && ("," + s(c, "invite_who") + ",").contains("," + me + ",")) {
                JsonObject u = users.get(s(c, "uid"));
                JsonObject o = new JsonObject();
                o.addProperty("uid", s(c, "uid"));
                o.addProperty("nicheng", s(u, "nicheng"));
                o.addProperty("headpic", s(u, "headpic"));
                o.addProperty("time", "" + l(c, "create_time"));
                o.addProperty("title", s(c, "title"));
                o.addProperty("type", s(c, "type"));
                o.addProperty("gid", s(c, "gid"));
                list.add(o);
            }
        }
        Collections.reverse(list);
        return list;
    }

    private JsonElement templates() {
        JsonObject o = new JsonObject();
        o.addProperty("ver", templateVer);
        o.add("modeList", array(templates));
        return o;
    }

    // ---------------------------------------------------------------- gifts, gold

    private JsonObject gift(String id) throws ApiError {
        for (JsonObject g : gifts) {
            if (id.equals(s(g, "liwu_id"))) {
                return g;
            }
        }
        throw new ApiError(601, "gift not found");
    }

    private JsonElement buyGold(String me, JsonObject b) throws ApiError {
        JsonObject plan = null;
        for (JsonObject p : goldPlans) {
            if (s(b, "plan_id").equals(s(p, "plan_id"))) {
                plan = p;
            }
        }
        if (plan == null) {
            throw new ApiError(602, "plan not found");
        }
        JsonObject order = new JsonObject();
        order.addProperty("order_id", nextId());
        order.addProperty("uid", me);
        order.addProperty("plan_id", s(plan, "plan_id"));
        order.addProperty("count", Math.max(1, i(b, "plan_count")));
        order.addProperty("paid", mPurchasesPaid);
        goldOrders.add(order);
        if (!mPurchasesPaid) {
            throw new ApiError(603, "unpaid");
        }
        JsonObject u = users.get(me);
        u.addProperty("gold", i(u, "gold") + i(plan, "plan_gold") * i(order, "count"));
        u.addProperty("gold_in_buygold", i(u, "gold_in_buygold") + i(plan, "plan_gold") * i(order, "count"));
        return new JsonPrimitive(s(order, "order_id"));
    }

    private JsonElement sendGift(String me, JsonObject b) throws ApiError {
        JsonObject g = gift(s(b, "liwu_id"));
        JsonObject to = user(s(b, "shouli_uid"));
        int count = Math.max(1, i(b, "liwu_count"));
        int cost = i(g, "liwu_gold") * count;
        JsonObject u = users.get(me);
        if (i(u, "gold") < cost) {
            throw new ApiError(604, "not enough gold");
        }
        u.addProperty("gold", i(u, "gold") - cost);
        JsonObject log = new JsonObject();
        log.addProperty("from", me);
        log.addProperty("to", s(to, "uid"));
        log.addProperty("liwu_id", s(g, "liwu_id"));
        log.addProperty("count", count);
        log.addProperty("gold", cost);
        log.addProperty("vid", s(b, "item_id"));
        log.addProperty("time", now());
        giftLog.add(log);
        if (!s(b, "item_id").isEmpty() && videos.containsKey(s(b, "item_id"))) {
            JsonObject c = new JsonObject();
            c.addProperty("pinglun_id", nextId());
            c.addProperty("vid", s(b, "item_id"));
            c.addProperty("uid", me);
            c.addProperty("text", s(g, "liwu_name"));
            c.addProperty("gift", s(g, "liwu_id"));
            c.addProperty("second", i(b, "danmu_time"));
            c.addProperty("time", now());
            comments.add(c);
        }
        return new JsonPrimitive("ok");
    }

    private int goldSpent(String uid) {
        int n = 0;
        for (JsonObject g : giftLog) {
            if (uid.equals(s(g, "from"))) {
                n += i(g, "gold");
            }
        }
        return n;
    }

    private JsonElement userGift(JsonObject u) {
        String uid = s(u, "uid");
        int outGold = 0, inGold = 0, inCount = 0, outCount = 0;
        for (JsonObject g : giftLog) {
            if (uid.equals(s(g, "from"))) {
                outGold += i(g, "gold");
                outCount += i(g, "count");
            }
            if (uid.equals(s(g, "to"))) {
                inGold += i(g, "gold");
                inCount += i(g, "count");
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("gold_countcur", i(u, "gold"));
        o.addProperty("gold_out_zeng", "0");
        o.addProperty("gold_out_buyliwu", "" + outGold);
        o.addProperty("gold_in_zeng", "0");
        o.addProperty("gold_in_buygold", "" + i(u, "gold_in_buygold"));
        o.addProperty("money_buygold", "0");
        o.addProperty("liwu_countcur", "" + inCount);
        o.addProperty("liwu_out_buyliwu", "" + outCount);
        o.addProperty("liwu_out_zeng", "" + outCount);
        o.addProperty("liwu_in_buyliwu", "" + inCount);
        o.addProperty("liwu_in_zeng", "" + inCount);
        o.addProperty("liwu_pay", "" + inGold);
        o.addProperty("money_pay", "0");
        o.addProperty("caifu_level", "" + (goldSpent(uid) / 100));
        o.addProperty("caifu_gold", "" + goldSpent(uid));
        for (String k : new String[]{"pay_type", "zhifubao_card", "zhifubao_name", "weixin_card", "weixin_name", "other_card", "other_name"}) {
            o.addProperty(k, s(u, k));
        }
        return items(Collections.singletonList(o));
    }

    // ---------------------------------------------------------------- live

    private JsonElement createLive(String me, JsonObject b) {
        JsonObject live = null;
        for (JsonObject l : lives.values()) {
            if (me.equals(s(l, "uid"))) {
                live = l;
            }
        }
        if (live == null) {
            live = new JsonObject();
            String vid = nextId();
            live.addProperty("vid", vid);
            live.addProperty("uid", me);
            live.addProperty("group_id", "live" + vid);
            live.addProperty("push_url", "rtmp://127.0.0.1/live/" + vid);
            live.addProperty("play_rtmp", "rtmp://127.0.0.1/live/" + vid);
            live.addProperty("play_flv", "");
            live.addProperty("play_m3u8", "");
            live.addProperty("create_time", now());
            live.addProperty("vtype", "zhibo");
            lives.put(vid, live);
        }
        live.addProperty("title", s(b, "title"));
        live.addProperty("cover", s(b, "cover"));
        live.addProperty("webp", s(b, "webp"));
        return groups("zhibo_list", Collections.singletonList(videoItem(live, me, 0)));
    }

    private List<JsonObject> liveItems() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject l : lives.values()) {
            list.add(videoItem(l, null, 0));
        }
        return list;
    }

    private JsonElement closeLive(String me, JsonObject b) throws ApiError {
        JsonObject l = lives.get(s(b, "vid"));
        if (l == null || !me.equals(s(l, "uid"))) {
            throw new ApiError(701, "no such live room");
        }
        lives.remove(s(b, "vid"));
        return new JsonPrimitive("ok");
    }

    // ---------------------------------------------------------------- misc

    private JsonElement adList(String type) {
        JsonArray a = new JsonArray();
        for (JsonObject ad : ads) {
            if ("all".equals(type) || type.isEmpty() || type.equals(s(ad, "ad_type"))) {
                JsonObject o = new JsonObject();
                for (Map.Entry<String, JsonElement> e : ad.entrySet()) {
                    o.addProperty(e.getKey(), e.getValue().getAsString());
                }
                a.add(o);
            }
        }
        return obj("item", a);
    }

    private JsonElement report(String me, JsonObject b) throws ApiError {
        if (s(b, "reason_id").isEmpty() && s(b, "reason_text").isEmpty()) {
            throw new ApiError(801, "no reason");
        }
        JsonObject r = b.deepCopy();
        r.addProperty("reporter", me == null ? "" : me);
        r.addProperty("time", now());
        reports.add(r);
        return new JsonPrimitive("ok");
    }

    private JsonElement uploadAddress(String me, JsonObject b) throws ApiError {
        String type = s(b, "type");
        if (!type.matches("avatar|cover|music|video")) {
            throw new ApiError(802, "unknown upload type");
        }
        JsonObject o = new JsonObject();
        o.addProperty("bucketname", type);
        o.addProperty("filepath", (me == null ? "guest" : me) + "/" + nextId());
        return o;
    }

    // ---------------------------------------------------------------- helpers

    private String caller(JsonObject b) {
        return tokens.get(s(b, "token"));
    }

    private static String need(String me) throws ApiError {
        if (me == null) {
            throw new ApiError(100, "please log in");
        }
        return me;
    }

    private JsonObject user(String uid) throws ApiError {
        JsonObject u = users.get(uid);
        if (u == null) {
            throw new ApiError(110, "user not found");
        }
        return u;
    }

    private static String author(JsonObject b, String me) {
        String a = s(b, "author_id");
        return a.isEmpty() ? (me == null ? "" : me) : a;
    }

    private static int count(JsonObject b) {
        int c = i(b, "count");
        return c <= 0 ? DEFAULT_PAGE : c;
    }

    /**
     * Cursor paging: after the item whose idKey equals the posted lastKey, else after last_pos items.
     */
    private static List<JsonObject> page(List<JsonObject> all, JsonObject b, String idKey, String lastKey) {
        int from = i(b, "last_pos");
        String last = s(b, lastKey);
        if (!last.isEmpty()) {
            for (int k = 0; k < all.size(); k++) {
                if (last.equals(s(all.get(k), idKey))) {
                    from = k + 1;
                }
            }
        }
        return page0(all, from, b);
    }

    /**
     * 1-based start_pos paging.
     */
    private static <T> List<T> page1(List<T> all, JsonObject b) {
        return page0(all, Math.max(0, i(b, "start_pos") - 1), b);
    }

    private static <T> List<T> page0(List<T> all, int from, JsonObject b) {
        from = Math.max(0, from);
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + count(b))));
    }

    private static <T> List<T> head(List<T> all, int n) {
        return new ArrayList<>(all.subList(0, Math.min(all.size(), n <= 0 ? DEFAULT_PAGE : n)));
    }

    private static JsonObject group(String type, List<JsonObject> items) {
        JsonObject g = new JsonObject();
        if (type != null) {
            g.addProperty("grouptype", type);
        }
        g.addProperty("itemcount", items.size());
        g.add("item", array(items));
        return g;
    }

    private static JsonElement groups(String type, List<JsonObject> items) {
        JsonArray a = new JsonArray();
        a.add(group(type, items));
        JsonObject o = new JsonObject();
        o.addProperty("groupcount", 1);
        o.add("group", a);
        return o;
    }

    private static JsonElement items(List<JsonObject> items) {
        JsonObject o = new JsonObject();
        o.addProperty("itemcount", items.size());
        o.add("item", array(items));
        return o;
    }

    private static JsonObject obj(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o);
        }
        return a;
    }

    private static List<JsonObject> list(JsonObject seed, String key) {
        List<JsonObject> list = new ArrayList<>();
        if (seed.has(key)) {
            for (JsonElement e : seed.getAsJsonArray(key)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    static String s(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) {
            return "";
        }
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double d(JsonObject o, String key) {
        try {
            return Double.parseDouble(s(o, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int i(JsonObject o, String key) {
        return (int) l(o, key);
    }

    static long l(JsonObject o, String key) {
        String v = s(o, key).trim();
        if (v.isEmpty()) {
            return 0;
        }
        try {
            return (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String join(List<String> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (String x : list) {
                sb.append(sb.length() > 0 ? "," : "").append(x);
            }
        }
        return sb.toString();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    private void bumpId(String id) {
        try {
            mNextId = Math.max(mNextId, Integer.parseInt(id));
        } catch (NumberFormatException ignored) {
        }
    }

    private String nextId() {
        return "" + (++mNextId);
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        mRandom.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    private final String mSigSecret = randomHex(16);

    /**
     * The IM user signature this server hands out for an IM user id.
     */
    private String sig(String identifier) {
        return md5(mSigSecret + identifier);
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
