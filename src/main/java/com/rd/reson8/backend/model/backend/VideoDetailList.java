/*
 * Models a video detail response as a list of groups, read only through the first group's ItemBean
 * list, where each item carries author data, cover variants, music, counters, stream URLs and
 * nested lists of MorevideoBean, MorepinglunBean, MoreuserBean and MoredanmuBean entries. Field
 * names, plus the one SerializedName key, decide which JSON keys a Gson mapping fills. The
 * Parcelable beans carry the same data between Android components through Parcel, where each
 * constructor must read fields in exactly the order its writeToParcel writes them. Several getters
 * pick the first usable value among alternate fields (covers, playback URLs, creation versus
 * update time, user lists), so callers see one value whichever key the server filled.
 */
package com.rd.reson8.backend.model.backend;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.rd.reson8.backend.model.ChallengeBaseInfo;
import com.rd.reson8.backend.model.TinyMusicInfo;
import com.rd.reson8.backend.model.VideoInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Keep stops the shrinker from removing or renaming this class, so reflection-based mapping still
 * finds it after minification.
 */
@Keep
public class VideoDetailList {

	private int groupcount;
	/**
	 * Only the first group is consulted by getItem and getItems; any later groups are carried but
	 * not read here.
	 */
	private List<HomeList.GroupBean> group;


	/**
	 * Returns the first item of the first group, or null when the group list is null or empty, the
	 * first group is null, or its item list is null or empty; the checks short-circuit left to
	 * right, so each get(0) runs only after the check before it has passed.
	 */
	public ItemBean getItem() {
		if (group == null || group.size() <= 0 || group.get(0) == null || group.get(0).getItem() == null || group.get(0).getItem().size() <= 0)
			return null;
		else
			return group.get(0).getItem().get(0);
	}

	/**
	 * Gives a new empty ArrayList when there is no first group, but otherwise returns the first
	 * group's own item list, so a null list there stays null and changes to the returned list go
	 * straight into the group.
	 */
	public List<ItemBean> getItems() {
		if (group == null || group.size() <= 0 || group.get(0) == null)
			return new ArrayList<>();
		else
			return group.get(0).getItem();
	}


	/**
	 * Plain JSON holder with getters and setters; unlike the other beans it is not Parcelable, so
	 * ItemBean leaves its moredanmu list out of the parcel. Here seconds is a double, while
	 * MorepinglunBean keeps its seconds as text.
	 */
	@Keep
	public static class MoredanmuBean {
		private String uid;
		private String nicheng;
		private String headpic;
		private String pinglun_id;
		private String text;
		private double seconds;
		private String gift;

		/**
		 * Prints every field, strings in single quotes, with a null field shown as null.
		 */
		@Override
		public String toString() {
			return "MoredanmuBean{" +
					"uid='" + uid + '\'' +
					", nicheng='" + nicheng + '\'' +
					", headpic='" + headpic + '\'' +
					", pinglun_id='" + pinglun_id + '\'' +
					", text='" + text + '\'' +
					", seconds=" + seconds +
					", gift='" + gift + '\'' +
					'}';
		}

		public String getGift() {
			return gift;
		}

		public void setGift(String gift) {
			this.gift = gift;
		}

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getNicheng() {
			return nicheng;
		}

		public void setNicheng(String nicheng) {
			this.nicheng = nicheng;
		}

		public String getHeadpic() {
			return headpic;
		}

		public void setHeadpic(String headpic) {
			this.headpic = headpic;
		}

		public String getPinglun_id() {
			return pinglun_id;
		}

		public void setPinglun_id(String pinglun_id) {
			this.pinglun_id = pinglun_id;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public double getSeconds() {
			return seconds;
		}

		public void setSeconds(double seconds) {
			this.seconds = seconds;
		}
	}

	/**
	 * Adds no fields: it parcels exactly as MorevideoBean does, and exists as its own type so
	 * ItemBean's user lists are declared and recreated as MoreuserBean.
	 */
	@Keep
	public static class MoreuserBean extends MorevideoBean {

		/**
		 * Delegates all reading to MorevideoBean, so the field order is the parent's.
		 */
		protected MoreuserBean(Parcel in) {
			super(in);
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
		}

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Without this field, MoreuserBean.CREATOR would resolve to the parent's creator, which
		 * builds MorevideoBean objects that cannot fill a List<MoreuserBean> in
		 * createTypedArrayList.
		 */
		public static final Creator<MoreuserBean> CREATOR = new Creator<MoreuserBean>() {
			@Override
			public MoreuserBean createFromParcel(Parcel source) {
				return new MoreuserBean(source);
			}

			@Override
			public MoreuserBean[] newArray(int size) {
				return new MoreuserBean[size];
			}
		};
	}

	/**
	 * Related-video entry whose layout MoreuserBean reuses. Apart from create_time and winner it
	 * has only getters, so most fields change only through a new parse or a parcel.
	 */
	@Keep
	public static class MorevideoBean implements Parcelable {
		/**
		 * Last fallback in getCover, after cover and cover_jpg.
		 */
		private String conver = "";

		private String vid;
		private String title;

		private String cover;
		private String cover_jpg;
		private String webp;
		private int vwidth;
		private int vheight;
		/**
		 * The empty-string defaults only stand until the Parcel constructor overwrites them;
		 * readString can put null back when null was written.
		 */
		private String uid = "";
		private String nicheng = "";
		private String headpic = "";
		private String mbindex = "";
		private int status;
		private int zan;
		private int pinglun;
		private int view;
		private int liwu;
		private int yidianzan;
		private int share;
		private long create_time;
		private String vurl;
		private int video_duration;
        private int winner;

		/**
		 * Reads fields in the exact order writeToParcel writes them; Parcel carries no field
		 * names, so a field added, removed or moved on one side only shifts every later value into
		 * the wrong field.
		 */
		protected MorevideoBean(Parcel in) {
			vid = in.readString();
			title = in.readString();
			conver = in.readString();
			cover = in.readString();
			cover_jpg = in.readString();
			webp = in.readString();
			vwidth = in.readInt();
			vheight = in.readInt();
			uid = in.readString();
			nicheng = in.readString();
			headpic = in.readString();
			mbindex = in.readString();
			status = in.readInt();
			zan = in.readInt();
			pinglun = in.readInt();
			view = in.readInt();
			liwu = in.readInt();
			yidianzan = in.readInt();
			share = in.readInt();
			create_time = in.readLong();
			vurl = in.readString();
			video_duration = in.readInt();
			winner = in.readInt();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * This order is the wire format: create_time must stay a long on both sides, since reading
		 * it with readInt would misalign every field after it.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(vid);
			dest.writeString(title);
			dest.writeString(conver);
			dest.writeString(cover);
			dest.writeString(cover_jpg);
			dest.writeString(webp);
			dest.writeInt(vwidth);
			dest.writeInt(vheight);
			dest.writeString(uid);
			dest.writeString(nicheng);
			dest.writeString(headpic);
			dest.writeString(mbindex);
			dest.writeInt(status);
			dest.writeInt(zan);
			dest.writeInt(pinglun);
			dest.writeInt(view);
			dest.writeInt(liwu);
			dest.writeInt(yidianzan);
			dest.writeInt(share);
			dest.writeLong(create_time);
			dest.writeString(vurl);
			dest.writeInt(video_duration);
			dest.writeInt(winner);
		}

		/**
		 * ItemBean passes this creator to createTypedArrayList to rebuild its morevideo list.
		 */
		public static final Creator<MorevideoBean> CREATOR = new Creator<MorevideoBean>() {
			@Override
			public MorevideoBean createFromParcel(Parcel in) {
				return new MorevideoBean(in);
			}

			@Override
			public MorevideoBean[] newArray(int size) {
				return new MorevideoBean[size];
			}
		};

		public int getZan() {
			return zan;
		}

		public int getPinglun() {
			return pinglun;
		}

		public int getView() {
			return view;
		}

		public int getLiwu() {
			return liwu;
		}

		public int getYidianzan() {
			return yidianzan;
		}

		public int getShare() {
			return share;
		}

		public long getCreate_time() {
			return create_time;
		}

		public void setCreate_time(long create_time) {
			this.create_time = create_time;
		}

        public int getWinner() {
            return winner;
        }

        public void setWinner(int winner) {
            this.winner = winner;
        }

        public String getVid() {
			return vid;
		}

		public String getTitle() {
			return title;
		}

		/**
		 * Falls back by null checks only: cover if non-null, otherwise cover_jpg, otherwise
		 * conver, so an empty cover string still wins. With cover null and cover_jpg "a.jpg", the
		 * result is "a.jpg".
		 */
		public String getCover() {
			return cover != null ? cover : (cover_jpg != null ? cover_jpg : conver);
		}

		/**
		 * Returns the same fallback result as getCover rather than the cover_jpg field itself.
		 */
		public String getCover_jpg() {
			return getCover();
		}

		/**
		 * Reads the webp field directly, with no fallback.
		 */
		public String getCover_webp() {
			return webp;
		}

		public int getVwidth() {
			return vwidth;
		}

		public int getVheight() {
			return vheight;
		}

		public String getUid() {
			return uid;
		}

		public String getNicheng() {
			return nicheng;
		}

		public String getHeadpic() {
			return headpic;
		}

		public String getMbindex() {
			return mbindex;
		}

		public int getStatus() {
			return status;
		}

		public String getVurl() {
			return vurl;
		}

		/**
		 * Reads video_duration; the getter name differs from the field, and the field name is what
		 * the JSON key must match.
		 */
		public int getVduration() {
			return video_duration;
		}
	}

	/**
	 * Parcelable entry in ItemBean's morepinglun list, rebuilt through this class's CREATOR.
	 */
	@Keep
	public static class MorepinglunBean implements Parcelable {
		private int pos;
		private String uid;
		private String nicheng;
		private String headpic;
		private String pinglun_id;
		private String text;
		private String gift;
		private int time;
		/**
		 * Kept as text and parsed only when getVposition needs it.
		 */
		private String seconds;
		private int zan_count;
		private int reply_count;

		private int yizan;

		/**
		 * Zero means unset; getVposition then derives a value from seconds.
		 */
		private int vposition;

		/**
		 * Same sequence as writeToParcel below, starting with pos and ending with vposition.
		 */
		protected MorepinglunBean(Parcel in) {
			pos = in.readInt();
			uid = in.readString();
			nicheng = in.readString();
			headpic = in.readString();
			pinglun_id = in.readString();
			text = in.readString();
			gift = in.readString();
			time = in.readInt();
			seconds = in.readString();
			zan_count = in.readInt();
			reply_count = in.readInt();
			yizan = in.readInt();
			vposition = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(pos);
			dest.writeString(uid);
			dest.writeString(nicheng);
			dest.writeString(headpic);
			dest.writeString(pinglun_id);
			dest.writeString(text);
			dest.writeString(gift);
			dest.writeInt(time);
			dest.writeString(seconds);
			dest.writeInt(zan_count);
			dest.writeInt(reply_count);
			dest.writeInt(yizan);
			dest.writeInt(vposition);
		}

		@Override
		public int describeContents() {
			return 0;
		}

		public static final Creator<MorepinglunBean> CREATOR = new Creator<MorepinglunBean>() {
			@Override
			public MorepinglunBean createFromParcel(Parcel in) {
				return new MorepinglunBean(in);
			}

			@Override
			public MorepinglunBean[] newArray(int size) {
				return new MorepinglunBean[size];
			}
		};

		public int getPos() {
			return pos;
		}

		public void setPos(int pos) {
			this.pos = pos;
		}

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getNicheng() {
			return nicheng;
		}

		public void setNicheng(String nicheng) {
			this.nicheng = nicheng;
		}

		public String getHeadpic() {
			return headpic;
		}

		public void setHeadpic(String headpic) {
			this.headpic = headpic;
		}

		public String getPinglun_id() {
			return pinglun_id;
		}

		public void setPinglun_id(String pinglun_id) {
			this.pinglun_id = pinglun_id;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public int getTime() {
			return time;
		}

		public void setTime(int time) {
			this.time = time;
		}

		/**
		 * When vposition is 0, the seconds text is rounded half up to a whole number: "12.5" gives
		 * 13 and "12.4" gives 12. seconds must then hold a plain decimal number, since the
		 * BigDecimal constructor throws on null or other text. Any nonzero vposition, negative
		 * included, is returned unchanged.
		 */
		public int getVposition() {
			if (vposition == 0) {
				BigDecimal value = new BigDecimal(seconds);
				return value.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
			} else {
				return vposition;
			}
        }

		public String getGift() {
			return gift;
		}

		public void setGift(String gift) {
			this.gift = gift;
		}

		public int getZan_count() {
			return zan_count;
		}

		public void setZan_count(int zan_count) {
			this.zan_count = zan_count;
		}

		public int getReply_count() {
			return reply_count;
		}

		public void setReply_count(int reply_count) {
			this.reply_count = reply_count;
		}
	}

	/**
	 * One video with its author, cover variants, music, counters, stream URLs and nested lists. It
	 * is filled from JSON by field name, by the no-argument constructor, from a ChallengeBaseInfo
	 * or VideoInfo, or from a Parcel; the Parcel path restores every parceled field, while the two
	 * model constructors fill only a subset and leave the rest at defaults.
	 */
	@Keep
	public static class ItemBean extends BannerBean implements Parcelable {
		private int pos;
		private String uid;
		private String nicheng;
		private String headpic;
		private String title;
		private String desc;
		private String vid;
		private String vtype;
 	    /**
 	     * Last fallback in getConver, after cover and cover_jpg.
 	     */
 	    private String conver;


		private String cover;
		private String webp;
		private String cover_jpg;
		/**
		 * Preferred over webp by getCover_webp when non-empty.
		 */
		private String cover_webp;

		private String vmid;
        private String vmname;
		private String vmurl;
		private String vmcover;
		private String vmgeshou;

		private String vurl;

		/**
		 * Read only as the fallback in getVurl when vurl is null or empty.
		 */
		@Deprecated
		private String video_url;

		private int view;
		private int zan;
		private int pinglun;
		private int liwu;
		private int share;
		private long create_time;
		private String gid;
		private String gtype;
		private long update_time;
		private long close_time;
		private long server_time;
		/**
		 * Both model constructors store 1 or 0 here from the host's followed state.
		 */
		private int yiguanzhu = 0;
		private int yidianzan = 0;
		private int fensi;
		private int vcount;
		private int ucount;
		private int vwidth;
		private int vheight;
		private int morevideo_count;
		private int morepinglun_count;
		private int moredanmu_count;
		private List<MorevideoBean> morevideo;
		private List<MorepinglunBean> morepinglun;
		private int moreuser_count;
		private int video_duration;
		/**
		 * Defaults to 8 for objects not made from a Parcel; a Parcel overwrites it with the sent
		 * value.
		 */
		private int maxauthor = 8;
		private List<MoreuserBean> moreuser;
		private int otheruser_count;
		/**
		 * Returned by getMoreuser only when moreuser is null.
		 */
		private List<MoreuserBean> otheruser;

		/**
		 * mRole is filled from the JSON key shenfen rather than from the field name; isStar and
		 * getRole read it.
		 */
		@SerializedName("shenfen")
		private String mRole;//	用户所属角色
        public void setVtype( String vtype ) {
            this.vtype = vtype;
        }

        /**
         * Raw vtype string; getVType maps it to an enum.
         */
        public String getVideoType(){
            return this.vtype;
        }
        /**
         * Lowercases vtype and tests substrings in a fixed order (collage, relay, challenge,
         * shoot, draft), returning the first enum whose name is contained. For example
         * "Relay_Challenge" becomes "relay_challenge" and yields relay, because collage is absent
         * and relay is tested before challenge. Null, empty or unmatched text gives other.
         * Reordering the branches changes the result for strings that contain two names.
         */
        public VideoTypeEnum getVType(){
            VideoTypeEnum type = VideoTypeEnum.other;
            if(!TextUtils.isEmpty( vtype )){
                if(vtype.toLowerCase().contains( VideoTypeEnum.collage.name() )){
                    type = VideoTypeEnum.collage;
                }else if(vtype.toLowerCase().contains( VideoTypeEnum.relay.name() )) {
                    type = VideoTypeEnum.relay;
                }else if(vtype.toLowerCase().contains( VideoTypeEnum.challenge.name() )){
                    type = VideoTypeEnum.challenge;
                }else if(vtype.toLowerCase().contains( VideoTypeEnum.shoot.name() )){
                    type = VideoTypeEnum.shoot;
                }else if(vtype.toLowerCase().contains( VideoTypeEnum.draft.name() )){
                    type = VideoTypeEnum.draft;
                }
                return type;
            }
            return type;
        }

        /**
         * Starts at -1; the Parcel constructor overwrites it.
         */
        private int mbid = -1;
        private String mbindex = "";

        private int vduration;
        /**
         * Parceled with ConductList.Dadian.CREATOR and exposed through getAd_info.
         */
        private List<ConductList.Dadian> vadinfo;

        private float aspectRatio;
        private String group_id;
        private String push_url;
        private String play_m3u8;
        private String play_flv;
        private String play_rtmp;

        /**
         * Scales the value from getTime by 1000 in long arithmetic, so a create_time of 1700 gives
         * 1700000 without int overflow.
         */
        public long getTimeMs(){
                return getTime() * 1000;
        }
        /**
         * Substring test, so any role text containing star matches; a null or empty role gives
         * false.
         */
        public boolean isStar() {
            return !TextUtils.isEmpty(mRole) && mRole.contains("star");
        }

        /**
         * Picks create_time when positive, else update_time; getCreate_time applies the same
         * fallback itself, so either branch yields the same value.
         */
        private long getTime(){
                return getCreate_time() > 0 ? getCreate_time() : getUpdate_time();
        }

        public String getVmcover() {
            return vmcover;
        }

        public String getVmgeshou(){
		    return vmgeshou;
        }
        /**
         * Not written to the Parcel, so it is null in any ItemBean rebuilt from one.
         */
        private List<MoredanmuBean> moredanmu;

		public int getVideo_duration() {
			return video_duration;
		}

		public void setVideo_duration(int video_duration) {
			this.video_duration = video_duration;
		}

		public int getMaxauthor() {
			return maxauthor;
		}

		public void setMaxauthor(int maxauthor) {
			this.maxauthor = maxauthor;
		}

		/**
		 * Keeps every field default: mbid -1, mbindex empty, maxauthor 8, yiguanzhu and yidianzan
		 * 0.
		 */
		public ItemBean() {
		}

		/**
		 * item must be non-null. Host fields are copied only when a host user exists; otherwise
		 * uid, nicheng and headpic stay null and yiguanzhu stays 0. vtype is always the shoot
		 * name, so getVType returns shoot, and counters such as zan or pinglun stay 0.
		 */
		public ItemBean(ChallengeBaseInfo item) {
			if (item.getHostUser() != null){
				this.uid = item.getHostUser().getId();
				this.nicheng = item.getHostUser().getNickName();
				this.headpic = item.getHostUser().getAvatar();
				this.yiguanzhu = item.getHostUser().isFollowed() ? 1 : 0;
			}
			this.cover = item.getHostVideoCover();
			this.vid = item.getVid();
			this.gid = item.getId();
			this.vtype = VideoTypeEnum.shoot.name();
			this.vurl = item.getHostVideoUrl();
			this.title = item.getTitle();
			this.desc = item.getDescription();
			this.server_time = item.getServerTime();
			this.close_time = item.getCloseTime();
			this.vcount = item.getVideoCount();
			this.pos = item.getPos();
		}

		/**
		 * Restores fields in writeToParcel's order; typed lists come back through each element
		 * class's CREATOR, and a list written as null reads back as null.
		 */
		protected ItemBean(Parcel in) {
			pos = in.readInt();
			uid = in.readString();
			nicheng = in.readString();
			headpic = in.readString();
			title = in.readString();
			desc = in.readString();
			vid = in.readString();
			vtype = in.readString();
			conver = in.readString();
			cover = in.readString();
			webp = in.readString();
			cover_jpg = in.readString();
			cover_webp = in.readString();
			vmid = in.readString();
			vmname = in.readString();
			vmurl = in.readString();
			vmcover = in.readString();
			vmgeshou = in.readString();
			vurl = in.readString();
			video_url = in.readString();
			view = in.readInt();
			zan = in.readInt();
			pinglun = in.readInt();
			liwu = in.readInt();
			share = in.readInt();
			create_time = in.readLong();
			gid = in.readString();
			gtype = in.readString();
			update_time = in.readLong();
			close_time = in.readLong();
			server_time = in.readLong();
			yiguanzhu = in.readInt();
			yidianzan = in.readInt();
			fensi = in.readInt();
			vcount = in.readInt();
			ucount = in.readInt();
			vwidth = in.readInt();
			vheight = in.readInt();
			morevideo_count = in.readInt();
			morepinglun_count = in.readInt();
			moredanmu_count = in.readInt();
			morevideo = in.createTypedArrayList(MorevideoBean.CREATOR);
			morepinglun = in.createTypedArrayList(MorepinglunBean.CREATOR);
			moreuser_count = in.readInt();
			video_duration = in.readInt();
			maxauthor = in.readInt();
			moreuser = in.createTypedArrayList(MoreuserBean.CREATOR);
			otheruser_count = in.readInt();
			otheruser = in.createTypedArrayList(MoreuserBean.CREATOR);
			mRole = in.readString();
			mbid = in.readInt();
			mbindex = in.readString();
			vduration = in.readInt();
			vadinfo = in.createTypedArrayList(ConductList.Dadian.CREATOR);
			aspectRatio = in.readFloat();
			group_id = in.readString();
			push_url = in.readString();
			play_m3u8 = in.readString();
			play_flv = in.readString();
			play_rtmp = in.readString();
		}

        /**
         * 使用视频信息对应的详情数据初始化。
         */
        public ItemBean(VideoInfo item) {
            // Host fields are copied only when a host exists; otherwise uid, nicheng and headpic
            // stay null and yiguanzhu stays 0.
            if (item.getHost() != null){
                this.uid = item.getHost().getId();
                this.nicheng = item.getHost().getNickName();
                this.headpic = item.getHost().getAvatar();
                this.yiguanzhu = item.getHost().isFollowed() ? 1 : 0;
            }
            this.cover = item.getVideoCover();
            this.vid = item.getId();
            // name() is called directly on getVideoType's result, so it must not be null here; the
            // stored name later feeds getVType.
            this.vtype = item.getVideoType().name();
            this.vurl = (item.getVideoUrl());
            // The video's own title goes to desc, while title receives the challenge title when a
            // challenge is attached and stays null otherwise.
            this.desc = item.getTitle();
            if (item.getChallengeInfo() != null){
                this.gid = item.getChallengeInfo().getId();
                this.title = item.getChallengeInfo().getTitle();
            }
            this.aspectRatio = item.getAspectRatio();
            this.pos = item.getPos();
            this.zan = item.getLikes();
            // The view count lands in vcount; the view field keeps its default 0.
            this.vcount = item.getView();
            this.pinglun = item.getComments();
            this.liwu = item.getGifts();
            this.share = item.getShareCounts();
            TinyMusicInfo ti = item.getMusicInfo();
            // Music fields stay null when the video has no music info.
            if (ti != null){
                this.vmid = ti.id;
                this.vmcover = ti.iconUrl;
                this.vmgeshou = ti.author;
                this.vmurl = ti.url;
                this.vmname = ti.title;
            }
        }

        /**
         * Returns cover as stored, without the fallbacks that getConver applies.
         */
        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getWebp() {
            return webp;
        }

        public void setWebp(String webp) {
            this.webp = webp;
        }

        public String getCover_jpg() {
            return cover_jpg;
        }

        public void setCover_jpg(String cover_jpg) {
            this.cover_jpg = cover_jpg;
        }

        public void setCover_webp(String cover_webp) {
            this.cover_webp = cover_webp;
        }

		public void setVwidth(int vwidth) {
			this.vwidth = vwidth;
		}

		public void setVheight(int vheight) {
			this.vheight = vheight;
		}

		public int getMoreuser_count() {
			return moreuser_count;
		}

		public void setMoreuser_count(int moreuser_count) {
			this.moreuser_count = moreuser_count;
		}

		public void setMoreuser(List<MoreuserBean> moreuser) {
			this.moreuser = moreuser;
		}

		public int getOtheruser_count() {
			return otheruser_count;
		}

		public List<MoreuserBean> getOtheruser() {
			return otheruser;
		}

		public int getMbid() {
			return mbid;
		}

		public void setMbid(int mbid) {
			this.mbid = mbid;
		}

		public String getMbindex() {
			return mbindex;
		}

		public void setMbindex(String mbindex) {
			this.mbindex = mbindex;
		}

        public String getVmurl() {
            return vmurl;
        }

        public int getPos() {
			return pos;
		}

		public void setPos(int pos) {
			this.pos = pos;
		}

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getNicheng() {
			return nicheng;
		}

		public void setNicheng(String nicheng) {
			this.nicheng = nicheng;
		}

		public String getHeadpic() {
			return headpic;
		}

		public void setHeadpic(String headpic) {
			this.headpic = headpic;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public String getVid() {
			return vid;
		}

		public void setVid(String vid) {
			this.vid = vid;
		}

		/**
		 * Null-check chain: cover, else cover_jpg, else conver; an empty but non-null cover is
		 * returned as is.
		 */
		public String getConver() {
			return cover != null ? cover : (cover_jpg != null ? cover_jpg : conver);
		}

        /**
         * TextUtils.isEmpty treats null and empty alike, so an empty cover_webp falls through to
         * webp.
         */
        public String getCover_webp() {
            return !TextUtils.isEmpty(cover_webp) ? cover_webp : webp;
        }

		public String getVmid() {
			return vmid;
		}

		public void setVmid(String vmid) {
			this.vmid = vmid;
		}

		public String getVmname() {
			return vmname;
		}

		public void setVmname(String vmname) {
			this.vmname = vmname;
		}

		/**
		 * Prefers vurl and falls back to video_url when vurl is null or empty; setVurl only
		 * touches vurl.
		 */
		public String getVurl() {
			return !TextUtils.isEmpty(vurl) ? vurl : video_url;
		}

		public void setVurl(String vurl) {
			this.vurl = vurl;
		}

		public int getView() {
			return view;
		}

		public void setView(int view) {
			this.view = view;
		}

		public int getZan() {
			return zan;
		}

		public void setZan(int zan) {
			this.zan = zan;
		}

		public int getPinglun() {
			return pinglun;
		}

		public void setPinglun(int pinglun) {
			this.pinglun = pinglun;
		}

		public int getLiwu() {
			return liwu;
		}

		public void setLiwu(int liwu) {
			this.liwu = liwu;
		}

		public int getShare() {
			return share;
		}

		public void setShare(int share) {
			this.share = share;
		}

		/**
		 * Falls back to update_time when create_time is 0 or negative; setCreate_time stores the
		 * raw value, so this getter can differ from what was set.
		 */
		public long getCreate_time() {
			return create_time > 0 ? create_time : update_time;
		}

		public void setCreate_time(long create_time) {
			this.create_time = create_time;
		}

		public String getGid() {
			return gid;
		}

		public void setGid(String gid) {
			this.gid = gid;
		}

		public String getGType() {
			return gtype;
		}

		public long getUpdate_time() {
			return update_time;
		}

		public void setUpdate_time(long update_time) {
			this.update_time = update_time;
		}

		public long getClose_time() {
			return close_time;
		}

		public void setClose_time(long close_time) {
			this.close_time = close_time;
		}

		public int getYiguanzhu() {
			return yiguanzhu;
		}

		public void setYiguanzhu(int yiguanzhu) {
			this.yiguanzhu = yiguanzhu;
		}

		public int getYidianzan() {
			return yidianzan;
		}

		public void setYidianzan(int yidianzan) {
			this.yidianzan = yidianzan;
		}

		public int getFensi() {
			return fensi;
		}

		public void setFensi(int fensi) {
			this.fensi = fensi;
		}

		public int getVcount() {
			return vcount;
		}

		public void setVcount(int vcount) {
			this.vcount = vcount;
		}

		public int getUcount() {
			return ucount;
		}

		public void setUcount(int ucount) {
			this.ucount = ucount;
		}

		public int getMorevideo_count() {
			return morevideo_count;
		}

		public void setMorevideo_count(int morevideo_count) {
			this.morevideo_count = morevideo_count;
		}

		public int getMorepinglun_count() {
			return morepinglun_count;
		}

		public void setMorepinglun_count(int morepinglun_count) {
			this.morepinglun_count = morepinglun_count;
		}

		public int getMoredanmu_count() {
			return moredanmu_count;
		}

		public void setMoredanmu_count(int moredanmu_count) {
			this.moredanmu_count = moredanmu_count;
		}

		public List<MorevideoBean> getMorevideo() {
			return morevideo;
		}

		public void setMorevideo(List<MorevideoBean> morevideo) {
			this.morevideo = morevideo;
		}

		public List<MorepinglunBean> getMorepinglun() {
			return morepinglun;
		}

		public void setMorepinglun(List<MorepinglunBean> morepinglun) {
			this.morepinglun = morepinglun;
		}

		public List<MoredanmuBean> getMoredanmu() {
			return moredanmu;
		}

		public void setMoredanmu(List<MoredanmuBean> moredanmu) {
			this.moredanmu = moredanmu;
		}

		public int getVwidth() {
			return vwidth;
		}

		public int getVheight() {
			return vheight;
		}

		/**
		 * Returns moreuser whenever it is non-null, even if empty; only a null moreuser exposes
		 * otheruser.
		 */
		public List<MoreuserBean> getMoreuser() {
			return (moreuser != null) ? moreuser : otheruser;
		}

		public int getVduration() {
			return vduration;
		}

		public List<ConductList.Dadian> getAd_info() {
			return vadinfo;
		}

		public float getAspectRatio() {
			return aspectRatio;
		}

		public String getGroup_id() {
			return group_id;
		}

		public String getPush_url() {
			return push_url;
		}

		public String getPlay_m3u8() {
			return play_m3u8;
		}

		public String getPlay_flv() {
			return play_flv;
		}

		public String getPlay_rtmp() {
			return play_rtmp;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		public String getRole() {
			return mRole;
		}

        /**
         * A non-positive server_time is replaced on each call by the current time in whole
         * seconds; that value is not stored, so it can advance between calls.
         */
        public long getServer_time() {
            return server_time <= 0 ?
                    (System.currentTimeMillis() / 1000) : server_time;
        }

        /**
         * Must match the Parcel constructor field for field. Lists go through writeTypedList,
         * which relies on each element's own writeToParcel; moredanmu is not written.
         */
        @Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(pos);
			dest.writeString(uid);
			dest.writeString(nicheng);
			dest.writeString(headpic);
			dest.writeString(title);
			dest.writeString(desc);
			dest.writeString(vid);
			dest.writeString(vtype);
			dest.writeString(conver);
			dest.writeString(cover);
			dest.writeString(webp);
			dest.writeString(cover_jpg);
			dest.writeString(cover_webp);
			dest.writeString(vmid);
			dest.writeString(vmname);
			dest.writeString(vmurl);
			dest.writeString(vmcover);
			dest.writeString(vmgeshou);
			dest.writeString(vurl);
			dest.writeString(video_url);
			dest.writeInt(view);
			dest.writeInt(zan);
			dest.writeInt(pinglun);
			dest.writeInt(liwu);
			dest.writeInt(share);
			dest.writeLong(create_time);
			dest.writeString(gid);
			dest.writeString(gtype);
			dest.writeLong(update_time);
			dest.writeLong(close_time);
			dest.writeLong(server_time);
			dest.writeInt(yiguanzhu);
			dest.writeInt(yidianzan);
			dest.writeInt(fensi);
			dest.writeInt(vcount);
			dest.writeInt(ucount);
			dest.writeInt(vwidth);
			dest.writeInt(vheight);
			dest.writeInt(morevideo_count);
			dest.writeInt(morepinglun_count);
			dest.writeInt(moredanmu_count);
			dest.writeTypedList(morevideo);
			dest.writeTypedList(morepinglun);
			dest.writeInt(moreuser_count);
			dest.writeInt(video_duration);
			dest.writeInt(maxauthor);
			dest.writeTypedList(moreuser);
			dest.writeInt(otheruser_count);
			dest.writeTypedList(otheruser);
			dest.writeString(mRole);
			dest.writeInt(mbid);
			dest.writeString(mbindex);
			dest.writeInt(vduration);
			dest.writeTypedList(vadinfo);
			dest.writeFloat(aspectRatio);
			dest.writeString(group_id);
			dest.writeString(push_url);
			dest.writeString(play_m3u8);
			dest.writeString(play_flv);
			dest.writeString(play_rtmp);
		}


		/**
		 * Keep preserves this field under minification, since Android looks CREATOR up by name
		 * through reflection when unparceling.
		 */
		@Keep
		public static final Creator<ItemBean> CREATOR = new Creator<ItemBean>() {
			@Override
			public ItemBean createFromParcel(Parcel in) {
				return new ItemBean(in);
			}

			@Override
			public ItemBean[] newArray(int size) {
				return new ItemBean[size];
			}
		};
	}
}
