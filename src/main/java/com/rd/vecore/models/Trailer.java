/*
 * Holds the path, display time and fade time of an ending clip, either a video or an image, as
 * plain mutable values.
 */
package com.rd.vecore.models;

/**
 * 片尾对象
 * 
 */
public class Trailer {
	/**
	 * No field is validated; the constructors and setters store path and times exactly as given.
	 */
	private String path;
	private float trailerDuration;
	private float fadeDuration;

	/**
	 * 设置片尾，视频或图片
	 * 
	 * @param path
	 *            片尾路径
	 * @param trailerDuration
	 *            片尾显示时间
	 */
	public Trailer(String path, float trailerDuration) {
		// Uses a fade duration of 0 when none is given.
		this(path, trailerDuration, 0);
	}

	/**
	 * 设置片尾，视频或图片
	 * 
	 * @see #Trailer(String, float)
	 * 
	 * @param path
	 *            片尾路径
	 * @param trailerDuration
	 *            片尾显示时间
	 * @param fadeDuration
	 *            淡入淡出效果时间;
	 */
	public Trailer(String path, float trailerDuration, float fadeDuration) {
		this.path = path;
		this.trailerDuration = trailerDuration;
		this.fadeDuration = fadeDuration;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public float getTrailerDuration() {
		return trailerDuration;
	}

	public void setTrailerDuration(float trailerDuration) {
		this.trailerDuration = trailerDuration;
	}

	public float getFadeDuration() {
		return fadeDuration;
	}

	public void setFadeDuration(float fadeDuration) {
		this.fadeDuration = fadeDuration;
	}

}
