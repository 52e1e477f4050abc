/*
 * Builds fixed and partly random demo data (users, videos, fan, follow and recharge lists) and
 * returns it in pages, in place of a real data source. A single lazily created instance makes the
 * user list once, and the video builder reads those users by position, so users must exist before
 * any video is made. Each paged getter rebuilds its whole source list on every call, copies items
 * from index up to the smaller of index + size and the list bound into a new MeDataList, and
 * returns that. Random parts (authors, counts, timestamps) differ between calls, so the same page
 * can show different content twice.
 */
package com.rd.reson8.backend.utils;

import com.rd.reson8.backend.model.ChallengeBaseInfo;
import com.rd.reson8.backend.model.CollageDataList;
import com.rd.reson8.backend.model.CollageInfo;
import com.rd.reson8.backend.model.GoldInfo;
import com.rd.reson8.backend.model.TinyMusicInfo;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.backend.model.backend.VideoTypeEnum;
import com.rd.reson8.tcloud.model.MeDataList;
import com.rd.reson8.tcloud.model.TinyUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DataGenerator {

    /**
     * Shared instance, created on the first getInstance call and reused after that.
     */
    private static DataGenerator sInstance;
    /**
     * Replaced on every generateCollages call; nothing in this class reads it back.
     */
    private CollageDataList currentCollageList;
    /**
     * Rebuilt by each getMyVideoList call, so no page depends on an earlier call's content.
     */
    private MeDataList myVideoList;
    /**
     * Set by generateMyVideos; the other list builders use their own local variable of the same
     * name, which hides this field.
     */
    private List<VideoInfo> videoInfos;
    /**
     * Seeded from the clock, and reseeded inside generateVideos, so the random authors and counts
     * change from call to call.
     */
    private Random random = new Random(System.currentTimeMillis());
    private String TAG = "dataGenerator";
    private List<TinyUserInfo> users;

    /**
     * The first call runs the constructor, which builds the user list; later calls return that
     * same object.
     */
    public static DataGenerator getInstance() {
        if (sInstance == null) {
            sInstance = new DataGenerator();
        }
        return sInstance;
    }

    /**
     * Users are built here because generateVideos indexes into this list (positions 3, 4 and 5,
     * plus random positions), so it must never be empty or shorter than six entries.
     */
    private DataGenerator() {
        users = generateUsers();
    }

    public List<TinyUserInfo> getUsers() {
        return users;
    }

    //------------协拍----------------------
    public CollageDataList getCollageList(final int index, final int size) {

        // index and size are not used; the result holds whatever generateCollages returns, and
        // that method adds no entries to the list it returns.
        CollageDataList result = new CollageDataList(14);

        result.items.addAll(generateCollages());

        return result;

    }

    /**
     * Pages over a fresh 25-item list: one recommended-video row, then 24 single videos. For
     * example, index 0 and size 10 give items 0 to 9 if the list's total allows that many; an
     * index at or beyond the bound gives an empty page.
     */
    public MeDataList getMyVideoList(final int index, final int size) {
        myVideoList = generateMyVideos();
        MeDataList result = new MeDataList(15);
        for (int nTmp = index; nTmp < Math.min(index + size, myVideoList.total); nTmp++) {
            result.addItem(myVideoList.items.get(nTmp));
        }
        return result;
    }

    //history
    public MeDataList getHistoryViodeosList(final int index, final int size) {
        // The 8 generated videos are added three times, giving 24 items in a row, and the loop
        // then copies the page out of them.
        MeDataList result = new MeDataList(30);
        List<VideoInfo> videoInfos = generateVideos();

        MeDataList tempVideoList = new MeDataList(30);
        for (VideoInfo videoInfo : videoInfos) {
            tempVideoList.addItem(new MeDataList.VideoItem(videoInfo));
        }
        for (VideoInfo videoInfo : videoInfos) {
            tempVideoList.addItem(new MeDataList.VideoItem(videoInfo));
        }
        for (VideoInfo videoInfo : videoInfos) {
            tempVideoList.addItem(new MeDataList.VideoItem(videoInfo));
        }
        for (int nTmp = index; nTmp < Math.min(index + size, tempVideoList.total); nTmp++) {
            result.addItem(tempVideoList.items.get(nTmp));
        }
        return result;
    }

    //我参与的
    public MeDataList getMeInvolvedVideoList(final int index, final int size) {
        // Same paging as the history list, but the 8 videos are added twice, for 16 items.
        MeDataList result = new MeDataList(15);
        List<VideoInfo> videoInfos = generateVideos();
        MeDataList tempVideoList = new MeDataList(15);
        for (VideoInfo videoInfo : videoInfos) {
            tempVideoList.addItem(new MeDataList.VideoItem(videoInfo));
        }
        for (VideoInfo videoInfo : videoInfos) {
            tempVideoList.addItem(new MeDataList.VideoItem(videoInfo));
        }
        for (int nTmp = index; nTmp < Math.min(index + size, tempVideoList.total); nTmp++) {
            result.addItem(tempVideoList.items.get(nTmp));
        }
        return result;
    }

    //我的未完成
    public MeDataList getMeUndoneVideoList(final int index, final int size) {
        // Built the same way as the involved list: two copies of the 8 videos, then one page
        // copied out.
        MeDataList result = new MeDataList(15);
        List<VideoInfo> videoInfos = generateVideos();
        MeDataList tempVideoList = new MeDataList(15);
        for (VideoInfo videoInfo : videoInfos) {
            tempVideoList.addItem(new MeDataList.VideoItem(videoInfo));
        }
        for (VideoInfo videoInfo : videoInfos) {
            tempVideoList.addItem(new MeDataList.VideoItem(videoInfo));
        }
        for (int nTmp = index; nTmp < Math.min(index + size, tempVideoList.total); nTmp++) {
            result.addItem(tempVideoList.items.get(nTmp));
        }
        return result;
    }


    /**
     * Needs at least 8 videos, because it reads positions 4 to 7 and then 0 to 4. That gives a
     * 9-entry recommended row in which video 4 appears twice. The videos then follow once in
     * reverse order and twice in forward order.
     */
    private MeDataList generateMyVideos() {
        myVideoList = new MeDataList(15);
        videoInfos = generateVideos();
        List<VideoInfo> recommendVideos = new ArrayList<>();
        for (int nTmp = 4; nTmp < 8; nTmp++) {
            recommendVideos.add(videoInfos.get(nTmp));
        }
        for (int nTmp = 0; nTmp < 5; nTmp++) {
            recommendVideos.add(videoInfos.get(nTmp));
        }

        myVideoList.addItem(new MeDataList.VideoList(recommendVideos));
        for (int n = videoInfos.size() - 1; n >= 0; n--) {
            VideoInfo videoInfo = videoInfos.get(n);
            myVideoList.addItem(new MeDataList.VideoItem(videoInfo));
        }
        for (VideoInfo videoInfo : videoInfos) {
            myVideoList.addItem(new MeDataList.VideoItem(videoInfo));
        }
        for (VideoInfo videoInfo : videoInfos) {
            myVideoList.addItem(new MeDataList.VideoItem(videoInfo));
        }
        return myVideoList;
    }

    //粉丝列表
    public MeDataList getFanList(final int index, final int size) {

        // Every page, whatever its index, starts with the same top-fan row, so a page holds up to
        // size + 1 items.
        MeDataList result = new MeDataList(5);

        //top fan list
        List<TinyUserInfo> fanUsers = generateUsers();
        // The top fans are users at positions 4, 5 and 6 of the fresh ten-user list, so the list
        // must hold at least seven users.
        List<TinyUserInfo> topFans = new ArrayList<>();
        for (int nTmp = 4; nTmp < 7; nTmp++) {
            topFans.add(fanUsers.get(nTmp));
        }
        result.addItem(new MeDataList.UserList(topFans));

        //fan list
        MeDataList fanList = new MeDataList(fanUsers.size());
        for (TinyUserInfo userInfo : fanUsers) {
            fanList.addItem(new MeDataList.UserItem(userInfo));
        }
        for (int nTmp = index; nTmp < Math.min(index + size, fanList.total); nTmp++) {
            result.addItem(fanList.items.get(nTmp));
        }
        return result;
    }

    //关注列表
    public MeDataList getFollowList(final int index, final int size) {
        // A plain page over the ten users with no header row. For example, index 8 and size 5 stop
        // at the list bound and return two items if the bound is 10.
        MeDataList result = new MeDataList(5);

        //关注列表
        List<TinyUserInfo> followUsers = generateUsers();
        MeDataList followList = new MeDataList(followUsers.size());
        for (TinyUserInfo userInfo : followUsers) {
            followList.addItem(new MeDataList.UserItem(userInfo));
        }
        for (int nTmp = index; nTmp < Math.min(index + size, followList.total); nTmp++) {
            result.addItem(followList.items.get(nTmp));
        }
        return result;
    }

    //协拍里面,邀请
    public MeDataList getInviteUser(final int index, final int size) {
        // Builds its page in the same way as getFollowList, from a new copy of the same ten users.
        MeDataList result = new MeDataList(5);

        //关注列表
        List<TinyUserInfo> followUsers = generateUsers();
        MeDataList followList = new MeDataList(followUsers.size());
        for (TinyUserInfo userInfo : followUsers) {
            followList.addItem(new MeDataList.UserItem(userInfo));
        }
        for (int nTmp = index; nTmp < Math.min(index + size, followList.total); nTmp++) {
            result.addItem(followList.items.get(nTmp));
        }
        return result;
    }

    /**
     * Makes a new list of ten users with ids running in order on every call, so callers get
     * separate lists with equal content. Several users share an avatar file.
     */
    private List<TinyUserInfo> generateUsers() {
        List<TinyUserInfo> result = new ArrayList<>();
        result.add(new TinyUserInfo("rd001", "Birdy", getReource("c1.jpg")));
        result.add(new TinyUserInfo("rd002", "Ed Sheeran", getReource("c2.jpg")));
        result.add(new TinyUserInfo("rd003", "Muse", getReource("c3.jpg")));
        result.add(new TinyUserInfo("rd004", "demo_user4", getReource("vc4.jpg")));
        result.add(new TinyUserInfo("rd005", "demo_user5", getReource("vc4.jpg")));
        result.add(new TinyUserInfo("rd006", "demo_user6", getReource("vc2.jpg")));
        result.add(new TinyUserInfo("rd007", "demo_user7", getReource("uh6.jpg")));
        result.add(new TinyUserInfo("rd008", "demo_user8", getReource("uh6.jpg")));
        result.add(new TinyUserInfo("rd009", "demo_user9", getReource("uh6.jpg")));
        result.add(new TinyUserInfo("rd010", "demo_user10", getReource("uh6.jpg")));

        return result;
    }

    //充值
    public MeDataList getRechargeList(final int index, final int size) {
        // The loop bound comes from rechargeList.size() rather than dataList.total, so the page
        // never reads past the items that were actually added.
        MeDataList result = new MeDataList(1);
        List<GoldInfo> rechargeList = generateRecharge();

        MeDataList dataList = new MeDataList(rechargeList.size());

        for (GoldInfo info : rechargeList) {
            dataList.addItem(new MeDataList.RechargeList(info));
        }
        for (int nTmp = index; nTmp < Math.min(index + size, rechargeList.size()); nTmp++) {
            result.addItem(dataList.items.get(nTmp));
        }

        return result;
    }

    /**
     * Returns a new list with no entries, so getRechargeList gives empty pages.
     */
    private List<GoldInfo> generateRecharge() {
        List<GoldInfo> result = new ArrayList<>();

        return result;
    }

    //--------------挑战-----

    public List<ChallengeBaseInfo> generateChallenges() {
        // Returns a new list with no entries on each call.
        List<ChallengeBaseInfo> result = new ArrayList<>();
        return result;
    }

    /**
     * Builds 8 videos with ids "0" to "7". The post-increment in "" + index++ uses the value
     * before it is raised, so the first id is "0". List order matches creation order, which the
     * index picks in generateMyVideos depend on.
     */
    public List<VideoInfo> generateVideos() {
        List<VideoInfo> result = new ArrayList<>();

        int index = 0;
        TinyMusicInfo tinyMusicInfo = new TinyMusicInfo("1", "Original sound", "somewhere rainbow");
        VideoInfo videoInfo = new VideoInfo("" + index++, VideoTypeEnum.shoot, users.get(3));
        result.add(videoInfo);
        videoInfo.applyOtherInfo(6312, 3871, 503, 103)
                .setTinyVideoInfo(getReource("testv1.mp4"), getReource("v1.jpg"));
        videoInfo.setMusicInfo(tinyMusicInfo);
        videoInfo.setTime(getTime());

//        ||||||||||||||||||||||| 协拍 ||||||||||||||||||||||||
        videoInfo = new VideoInfo("" + index++, VideoTypeEnum.collage, users.get(4));
        // The video is added to the list before its fields are set; the list holds the same
        // object, so the later setter calls still show up in the result.
        result.add(videoInfo);
        //collage user:
        ArrayList<TinyUserInfo> otherusers = new ArrayList<>();
        // The second participant of the collage video is the user at position 5.
        otherusers.add(users.get(5));
        videoInfo.setOtherUsers(otherusers);
        videoInfo.setMusicInfo(new TinyMusicInfo("2", "Despactio", "Luis(Feat.Justin Bieber...)"));
        videoInfo.applyOtherInfo(222, 332, 503, 103).setTinyVideoInfo(getReource("testv.mp4"), null);
        //preview covers
        List<String> videoConvers = new ArrayList<>();
        // The collage video passes null as its single cover and gets four preview covers instead.
        videoConvers.add(getReource("vc1.jpg"));
        videoConvers.add(getReource("vc2.jpg"));
        videoConvers.add(getReource("vc3.jpg"));
        videoConvers.add(getReource("vc4.jpg"));
        videoInfo.setVideoCovers(videoConvers);
        videoInfo.setTime(getTime());

//        &&&&&&&&&&&&&&&& 接力  &&&&&&&&&&&&&&&
        random.setSeed(System.currentTimeMillis());

        // Author is chosen at random from all users, so it can be any of the ten, including the
        // ones used by earlier videos.
        videoInfo = new VideoInfo("" + index++, VideoTypeEnum.relay, users.get(random.nextInt(users.size())));
        result.add(videoInfo);
        videoInfo.setMusicInfo(new TinyMusicInfo("4", "Shape of You", "Ed sheeran"));
        videoInfo.applyOtherInfo(6312, 3871, 503, 103)
                .setTinyVideoInfo(getReource("testv1.mp4"), getReource("v3relay.jpg"));
        videoInfo.setTime(getTime());
//        &&&&&&&&&&&&&&&& 拍摄  &&&&&&&&&&&&&&&

        videoInfo = new VideoInfo("" + index++, VideoTypeEnum.shoot, users.get(random.nextInt(users.size())));
        // Like the relay video, this one keeps fixed counts; only its author is random.
        result.add(videoInfo);
        videoInfo.setMusicInfo(new TinyMusicInfo("3", "Thunder", "Imagine Dragons"));
        videoInfo.applyOtherInfo(6312, 3871, 503, 103)
                .setTinyVideoInfo(getReource("testv1.mp4"), getReource("v2.jpg"));
        videoInfo.setTime(getTime());


        videoInfo = new VideoInfo("" + index++, VideoTypeEnum.shoot, users.get(random.nextInt(users.size())));
        result.add(videoInfo);
        videoInfo.setMusicInfo(tinyMusicInfo);
        // The four counts are each drawn from 0 to 9999. The music object is the one shared with
        // the first video, so changing it changes every video that uses it.
        videoInfo.applyOtherInfo(random.nextInt(10000), random.nextInt(10000), random.nextInt(10000), random.nextInt(10000))
                .setTinyVideoInfo(getReource("testv.mp4"), getReource("v1.jpg"));
        videoInfo.setTime(getTime());


        videoInfo = new VideoInfo("" + index++, VideoTypeEnum.shoot, users.get(random.nextInt(users.size())));
        result.add(videoInfo);
        videoInfo.setMusicInfo(tinyMusicInfo);
        videoInfo.applyOtherInfo(random.nextInt(10000), random.nextInt(10000), random.nextInt(10000), random.nextInt(10000))
                .setTinyVideoInfo(getReource("testv1.mp4"), getReource("v2.jpg"));
        videoInfo.setTime(getTime());


        videoInfo = new VideoInfo("" + index++, VideoTypeEnum.shoot, users.get(random.nextInt(users.size())));
        result.add(videoInfo);
        videoInfo.setMusicInfo(tinyMusicInfo);
        videoInfo.applyOtherInfo(random.nextInt(10000), random.nextInt(10000), random.nextInt(10000), random.nextInt(10000))
                .setTinyVideoInfo(getReource("testv.mp4"), getReource("v1.jpg"));
        videoInfo.setTime(getTime());


        videoInfo = new VideoInfo("" + index++, VideoTypeEnum.shoot, users.get(random.nextInt(users.size())));
        result.add(videoInfo);
        videoInfo.setMusicInfo(tinyMusicInfo);
        videoInfo.applyOtherInfo(random.nextInt(10000), random.nextInt(10000), random.nextInt(10000), random.nextInt(10000))
                .setTinyVideoInfo(getReource("testv1.mp4"), getReource("v2.jpg"));
        videoInfo.setTime(getTime());


        videoInfo = new VideoInfo("" + index++, VideoTypeEnum.shoot, users.get(random.nextInt(users.size())));
        result.add(videoInfo);
        videoInfo.setMusicInfo(tinyMusicInfo);
        videoInfo.applyOtherInfo(random.nextInt(10000), random.nextInt(10000), random.nextInt(10000), random.nextInt(10000))
                .setTinyVideoInfo(getReource("testv.mp4"), getReource("v1.jpg"));
        videoInfo.setTime(getTime());

        return result;
    }


    /**
     * The CollageDataList field gets the same items as the returned list; both are empty here.
     */
    public List<CollageInfo> generateCollages() {

        currentCollageList = new CollageDataList(4);

        ArrayList<CollageInfo> list = new ArrayList<>();

        currentCollageList.items.addAll(list);

        return list;
    }

    private long getTime() {
        // Goes back a random whole number of minutes from 0 to 59. For example, a draw of 10 gives
        // 1000 * 60 * 10 = 600000 ms, ten minutes ago. The largest offset, 3540000 ms, fits in an
        // int before it is subtracted from the long time. A new Random seeded with the current
        // millisecond is made on each call.
        return System.currentTimeMillis() - 1000 * 60 * (new Random(System.currentTimeMillis())).nextInt(60);
    }

    private String getReource(final String name) {

        // Joins a fixed media base address and the given file name; the name is not checked or
        // encoded.
        return "http://media.example/avatar/" + name;
    }
}
