/*
 * Holds one comment-related record as a mutable bean: the constructor fills five fields, setters
 * fill the rest, and toString prints every field plus mode. Mode is a plain int that setMode
 * stores without checking it against the MODE_ constants, and getTime scales the stored time on
 * each read.
 */
package com.rd.reson8.tcloud.model;

/**
 * 评论的信息
 */
public class CommentInfo {

	public final static int MODE_COMMENT = 0;// 普通评论
	public final static int MODE_NOTIFYHOSTER = 1;// 通知视频主播

	/**
	 * The mode constants are not contiguous: the values run 0, 1, 2, 4, 5, 6, and none of them is
	 * 3.
	 */
	public final static int MODE_CHECK_VIDEO = 2;

	public final static int MODE_NOTIFYHOSTER_NEW = 4;// 通知视频主播

	public final static int MODE_CHECK_CR_COLLAGE = 5;

	public final static int MODE_CHECK_CR_RELAY = 6;

	/**
	 * Starts as MODE_COMMENT, so an object built by the constructor alone reports mode 0 until
	 * setMode is called.
	 */
	private int mode = MODE_COMMENT;
	private String uid;
	private String nicheng;
	private String headpic;
	private String vid;
	private String title;
	private String cover;
	private String webp;
	private String vurl;
	private String vwidth;
	private String vheight;
	private long time;
	private String pinglun_id;
	private String pinglun_text;

	/**
	 * Only uid, nicheng, pinglun_text, headpic and cover are set here; the video fields and
	 * pinglun_id stay null and time stays 0 until their setters run.
	 */
	public CommentInfo(String uid, String nicheng, String pinglun_text, String headpic, String cover) {
		this.uid = uid;
		this.nicheng = nicheng;
		this.pinglun_text = pinglun_text;
		this.headpic = headpic;
		this.cover = cover;
	}

	@Override
	public String toString() {
		return "CommentInfo{" +
				"uid='" + uid + '\'' +
				", nicheng='" + nicheng + '\'' +
				", headpic='" + headpic + '\'' +
				", vid='" + vid + '\'' +
				", title='" + title + '\'' +
				", cover='" + cover + '\'' +
				", webp='" + webp + '\'' +
				", vurl='" + vurl + '\'' +
				", vwidth='" + vwidth + '\'' +
				", vheight='" + vheight + '\'' +
				", time=" + time +
				", pinglun_id='" + pinglun_id + '\'' +
				", pinglun_text='" + pinglun_text + '\'' +
				", mode=" + mode +
				'}';
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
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

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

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

	public String getVurl() {
		return vurl;
	}

	public void setVurl(String vurl) {
		this.vurl = vurl;
	}

	public String getVwidth() {
		return vwidth;
	}

	public void setVwidth(String vwidth) {
		this.vwidth = vwidth;
	}

	public String getVheight() {
		return vheight;
	}

	public void setVheight(String vheight) {
		this.vheight = vheight;
	}

	/**
	 * Multiplies the stored value by 1000 on every read, so setTime(12) followed by getTime()
	 * gives 12000; passing getTime() back into setTime scales it again, giving 12000000 on the
	 * next read.
	 */
	public long getTime() {
		return time * 1000;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getPinglun_id() {
		return pinglun_id;
	}

	public void setPinglun_id(String pinglun_id) {
		this.pinglun_id = pinglun_id;
	}

	public String getPinglun_text() {
		return pinglun_text;
	}

	public void setPinglun_text(String pinglun_text) {
		this.pinglun_text = pinglun_text;
	}
}
