/*
 * Reads a theme template's config.json into a ThemeInfo, and renders title text into PNG files.
 * getConfig picks one of three schemas from the "ver" field and calls the matching parsers. Each
 * parser appends entries to lists held by the ThemeInfo (music, effects, image/video segments,
 * titles) and resolves relative file names against info.getLocalpath(). Title parsing draws each
 * title with a DynamicLayout into a bitmap and saves it next to the template, and the drawn size
 * feeds the animation parameters parsed after it. DrawText is a separate static helper that draws
 * one line of text with a BoringLayout.
 */
package com.rd.vecore.models.mv;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.text.BoringLayout;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.rd.lib.utils.FileUtils;
import com.rd.vecore.VirtualVideo;
import com.rd.vecore.exception.InvalidArgumentException;
import com.rd.vecore.models.AEFragmentInfo;
import com.rd.vecore.models.BlendEffectObject;
import com.rd.vecore.models.internal.AEDefaultMedia;
import com.rd.vecore.models.internal.AEFragmentInfoImpl;
import com.rd.vecore.models.internal.LayerInfoImpl;
import com.rd.vecore.utils.AEFragmentUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * mv解析辅助类
 */
public class MVUtil {
	/**
	 * Shared instance, created on the first getInstance call and reused after that.
	 */
	private static MVUtil instance;
	public static int DEFAULT_VIDEO_WIDTH = 480;
	public static int DEFAULT_VIDEO_HEIGHT = 480;
	/**
	 * Schema thresholds for the "ver" field: 0 or missing selects the oldest keys, 1 selects the
	 * second layout, and 2 or more selects the layout with "assets" and "rdsetting".
	 */
	private final int VER_1 = 1;
	private final int VER_2 = 2;
	/**
	 * 日志TAG
	 */
	private static String TAG = "vecore.MVUtil";
	public final Matrix matrix = new Matrix();

	private MVUtil() {
	}

	public static MVUtil getInstance() {
		if (instance == null) {
			instance = new MVUtil();
		}
		return instance;
	}

	/**
	 * Turns each BlendEffectObject into a ThemeEffectInfo and converts seconds to whole
	 * milliseconds by truncation. For example, start 1.5 and end 4.0 give begintime 1500 and
	 * duration 2500. Returns true whenever the list is non-null, even if it is empty. Returns
	 * false for null and leaves info unchanged.
	 */
	public boolean getConfig(ThemeInfo info, List<BlendEffectObject> effectObjects) {
		boolean result = false;
		if (null != effectObjects) {
			result = true;
			for (BlendEffectObject effectObject : effectObjects) {
				ThemeEffectInfo effect = new ThemeEffectInfo();
				String filter = effectObject.getEffectObjectType().name();
				effect.setFilter(filter);
				// Only chroma-type effects carry a key color, so other types leave it unset.
				if (TextUtils.equals(filter, BlendEffectObject.EffectObjectType.CHROMA.name())) {
					effect.setChromaColor(effectObject.getChromaColor());
				}
				effect.setBegintime((int) (effectObject.getStartTime() * 1000));
				effect.setDuration((int) ((effectObject.getEndTime() - effectObject.getStartTime()) * 1000));
				effect.setForceSWDecoder(effectObject.isForceSWDecoder());
				effect.setRepeat(effectObject.isRepeat());
				effect.setFilterType(effectObject.getFilterType());
				effect.setPath(effectObject.getMediaPath());
				effect.setMaskPath(effectObject.getMaskMediaPath());
				info.getEffects().add(effect);
			}
		}
		return result;
	}

	/**
	 * 获取特效json文件
	 *
	 * @param info           特效实体
	 * @param strThemeRootPath 文件路径
	 * @return
	 */
	public boolean getConfig(final ThemeInfo info,
			final String strThemeRootPath) throws JSONException {
		// Same as the three-argument form with no WebMVInfo to update.
		return getConfig(info, null, strThemeRootPath);
	}

	/**
	 * Returns false and leaves info unchanged when config.json is missing or empty. Malformed
	 * JSON, or a missing required key such as "name" or "theme" in the older schemas, throws
	 * JSONException to the caller.
	 */
	public boolean getConfig(final ThemeInfo info, WebMVInfo mv,
			final String strThemeRootPath) throws JSONException {
		boolean result = false;
		File file = new File(strThemeRootPath, "config.json");
		String content = FileUtils.readTxtFile(file.getAbsolutePath());
        if (!TextUtils.isEmpty(content)){
            final JSONObject json = new JSONObject(content);
            // A missing "ver" counts as 0, which selects the oldest schema branch below.
            int ver = json.optInt("ver", 0);
            if (ver >= VER_2) {
                info.setName(json.optString("nm"));
                // Assets must be parsed before praseAet3, which matches them by reference id to
                // give non-editable layers their default media.
                List<AEDefaultMedia> aeDefaultMediaList = parseAssets(info.getLocalpath(), json.optJSONArray("assets"));
                praseAet3(info, file.getAbsolutePath(), aeDefaultMediaList);
                final JSONObject rdSetting = json.optJSONObject("rdsetting");
                if (rdSetting != null) {
                    // Frame rate is rounded to the nearest integer, so 29.97 becomes 30. A missing
                    // "fr" also gives 30.
                    info.setFrameRate((int) Math.round(rdSetting
                            .optDouble("fr", 30)));
                    // Only the value 1 turns on software decoding. The flag is applied to every
                    // effect parsed from this schema.
                    boolean swDecode = rdSetting.optInt("swDecode") == 1;
                    parseMusic3(info, rdSetting.optJSONObject("music"));
                    parseEffect2(info, rdSetting.optJSONObject("effects"), ver,
                            swDecode);
                    parseBackground(info, rdSetting.optJSONArray("background"),
                            ver);
                }
            } else if (ver >= VER_1) {
                info.setName(json.getString("name"));
                praseAet2(info, json.optJSONObject("ae"));
                parseHeadOrEnd(info, json.optJSONObject("piantou"), true);
                parseMiddle(info, json.optJSONObject("middle"), ver);
                parseHeadOrEnd(info, json.optJSONObject("end"), false);
                parseMusic2(info, json.optJSONObject("music"));
                parseSound(info, json.optString("sound"));
            } else {
                // Both "lt" and "aet" are parsed. When both are present, the second one overwrites
                // the lt path and the non-editable path list set by the first.
                info.setName(json.getString("theme"));
                praseAet(info, json.optJSONObject("lt"));
                praseAet(info, json.optJSONObject("aet"));
                parseHeadOrEnd(info, json.optJSONObject("piantou"), true);
                parseMiddle(info, json.optJSONObject("mid"), ver);
                parseHeadOrEnd(info, json.optJSONObject("end"), false);
                parseMusic(info, json.optJSONObject("music"));
                parseSound(info, json.optString("sound"));
            }

            // The caller's WebMVInfo, when given, takes the name just read from the config.
            if (mv != null) {
                mv.setName(info.getName());
            }
            result = true;
        }

        return result;
	}

	/**
	 * Each entry becomes a background segment that is not a head segment. In Android's org.json, a
	 * missing "begintime" or "duration" makes optDouble return NaN, and the int cast turns NaN
	 * into 0. Music and source paths are set only when the key holds a non-empty string.
	 */
	private static void parseBackground(ThemeInfo aeTemplateInfo,
			JSONArray backgrounds, int ver) throws JSONException {
		if (backgrounds != null) {
			for (int n = 0; n < backgrounds.length(); n++) {
				JSONObject joBg = backgrounds.getJSONObject(n);
				ThemeImageVideoInfo bg = new ThemeImageVideoInfo();
				bg.setBegintime((int) (joBg.optDouble("begintime") * 1000));
				bg.setDuration((int) (joBg.optDouble("duration") * 1000));
				bg.setHead(false);
				bg.setBackground(true);
				bg.setClip(joBg.optInt("clip"));
				String music = joBg.optString("music");
				if (!TextUtils.isEmpty(music)) {
					File f = new File(aeTemplateInfo.getLocalpath(), music);
					bg.setMusic(f.getAbsolutePath());
				}

				String srcPath = joBg.optString("src");
				if (!TextUtils.isEmpty(srcPath)) {
					File f = new File(aeTemplateInfo.getLocalpath(), srcPath);
					bg.setSrc(f.getAbsolutePath());
				}
				aeTemplateInfo.getImageVideos().add(bg);
			}
		}
	}

	/**
	 * Begin time and duration are both 0 for this schema. A missing "fileName" throws
	 * JSONException out of getConfig.
	 */
	private void parseMusic3(ThemeInfo info, JSONObject joMusic)
			throws JSONException {
		if (joMusic != null) {
			String path = new File(info.getLocalpath(), joMusic
					.getString("fileName")).getAbsolutePath();
			ThemeMusicInfo tm = new ThemeMusicInfo();
			tm.setBegintime(0);
			tm.setDuration(0);
			tm.setPath(path);

			info.getMusic().add(tm);
		}
	}

	/**
	 * Version-1 music: times are in seconds and converted to milliseconds, and the file comes from
	 * the required "fileName" key.
	 */
	@Deprecated
	private void parseMusic2(ThemeInfo info, JSONObject joMusic)
			throws JSONException {
		if (joMusic != null) {

			ThemeMusicInfo tm = new ThemeMusicInfo();
			tm.setBegintime((int) (joMusic.optDouble("begintime") * 1000));
			tm.setDuration((int) (joMusic.optDouble("duration") * 1000));
			tm.setPath(new File(info.getLocalpath(), joMusic
					.getString("fileName")).getAbsolutePath());
			info.getMusic().add(tm);
		}

	}

	/**
	 * Version-0 music: same as parseMusic2, except the file name comes from the required "src"
	 * key.
	 */
	@Deprecated
	private void parseMusic(ThemeInfo info, JSONObject joMusic)
			throws JSONException {
		if (joMusic != null) {

			ThemeMusicInfo tm = new ThemeMusicInfo();
			tm.setBegintime((int) (joMusic.optDouble("begintime") * 1000));
			tm.setDuration((int) (joMusic.optDouble("duration") * 1000));
			tm.setPath(new File(info.getLocalpath(), joMusic.getString("src"))
					.getAbsolutePath());
			info.getMusic().add(tm);
		}

	}

	/**
	 * 新版AE解析
	 *
	 * @param info
	 * @param configPath
	 */
    private void praseAet3(ThemeInfo info, String configPath, List<AEDefaultMedia> defaultMediaList) {
        info.setLtPath(configPath);
        try {
            AEFragmentInfo aeFragmentInfo = AEFragmentUtils.loadSync(configPath);
            ((AEFragmentInfoImpl) aeFragmentInfo).applyLayerInfos();
            List<LayerInfoImpl> list = ((AEFragmentInfoImpl) aeFragmentInfo).getNoneEditLayers();
            if (list != null && list.size() != 0) {
                int len = list.size();
                ArrayList<String> listPath = new ArrayList<>();
                for (int i = 0; i < len; i++) {
                    AEFragmentInfo.LayerInfo layerInfo = list.get(i);
                    if (defaultMediaList != null) {
                        setLayerDefaultFile(layerInfo, info.getLocalpath(), defaultMediaList);
                    }
                    listPath.add(layerInfo.getPath());
                }
                info.setAENoneEditPathList(listPath);
            }
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first asset whose refId matches is used, and a layer with no match keeps its
     * current path. If the asset file is missing and its path contains "images/", that segment is
     * removed, so root/images/a.png becomes root/a.png. If that file is also missing, the path
     * falls back to dirPath plus the layer name.
     */
    private void setLayerDefaultFile(AEFragmentInfo.LayerInfo layerInfo, String dirPath, List<AEDefaultMedia> aeDefaultMediaList) {
        for (AEDefaultMedia defaultMedia : aeDefaultMediaList) {
            if (!layerInfo.getRefId().equals(defaultMedia.getRefId())) {
                continue;
            }
            String path = defaultMedia.getPath();
            if (!FileUtils.isExist(path) && path.contains("images/")) {
                path = path.replace("images/", "");
            }
            if (FileUtils.isExist(path)) {
                layerInfo.setPath(path);
            } else {
                layerInfo.setPath(new File(dirPath, layerInfo.getName()).getAbsolutePath());
            }
            break;
        }
    }

    /**
     * Each asset path joins "u" and "p" directly under rootPath, so u "images/" and p "img_0.png"
     * give root/images/img_0.png. A null array gives an empty list, which never matches any layer.
     */
    private List<AEDefaultMedia> parseAssets(String rootPath, JSONArray assets) throws JSONException {
        List<AEDefaultMedia> listDefaultMedia = new ArrayList<AEDefaultMedia>();
        for (int i = 0; assets != null && i < assets.length(); i++) {
            JSONObject joAssets = assets.getJSONObject(i);
            AEDefaultMedia defaultMedia = new AEDefaultMedia(joAssets.optString("id"), new File(rootPath, joAssets.optString("u") + joAssets.optString("p")).getAbsolutePath());
            defaultMedia.setHeight(joAssets.optInt("h"));
            defaultMedia.setWidth(joAssets.optInt("w"));
            listDefaultMedia.add(defaultMedia);
        }
        return listDefaultMedia;
    }

	/**
	 * AE解析
	 *
	 * @param info
	 * @param lt
	 */
	@Deprecated
	private void praseAet2(ThemeInfo info, JSONObject lt) {
		if (lt != null) {
			String data = lt.optString("data");
			if (!TextUtils.isEmpty(data)) {
				info.setLtPath(new File(info.getLocalpath(), data)
						.getAbsolutePath());
			}

			JSONArray jsonArray = lt.optJSONArray("bgArray");
			if (jsonArray == null) {
				jsonArray = lt.optJSONArray("aeNoneEdit");
			}
			if (jsonArray != null) {
				ArrayList<String> listPath = new ArrayList<String>();
				for (int n = 0; n < jsonArray.length(); n++) {
					String path = new File(info.getLocalpath(),
							jsonArray.optString(n)).getAbsolutePath();
					listPath.add(path);
				}
				info.setAENoneEditPathList(listPath);
			}
		}
	}

	/**
	 * AE解析
	 *
	 * @param info
	 * @param lt
	 */
	@Deprecated
	private void praseAet(ThemeInfo info, JSONObject lt) {
		if (lt != null) {
			String data = lt.optString("data");
			if (!TextUtils.isEmpty(data)) {
				info.setLtPath(new File(info.getLocalpath(), data)
						.getAbsolutePath());
			}

			JSONArray jsonArray = lt.optJSONArray("bgArry");
			if (jsonArray != null) {
				ArrayList<String> listPath = new ArrayList<String>();
				for (int n = 0; n < jsonArray.length(); n++) {
					String path = new File(info.getLocalpath(),
							jsonArray.optString(n)).getAbsolutePath();
					listPath.add(path);
				}
				info.setAENoneEditPathList(listPath);
			}
		}
	}

	/**
	 * The sound track starts at 0 and uses -1 as its duration, unlike the music parsers, which use
	 * 0 or the configured time. An empty name adds nothing.
	 */
	private void parseSound(ThemeInfo info, String strSoundFile)
			throws JSONException {
		if (!TextUtils.isEmpty(strSoundFile)) {
			ThemeMusicInfo tm = new ThemeMusicInfo();
			tm.setBegintime(0);
			tm.setDuration(-1);
			tm.setPath(new File(info.getLocalpath(), strSoundFile)
					.getAbsolutePath());
			info.getMusic().add(tm);
		}
	}

	/**
	 * Adds head or end video segments and one titles block, then stores the sum of their
	 * millisecond durations as the head or last duration. For example, videos of 2.0 s and 3.0 s
	 * plus a titles block of 1.5 s give 6500. Video fields use getDouble and getString, so a
	 * missing key throws.
	 */
	private void parseHeadOrEnd(ThemeInfo mi, JSONObject headOrEnd,
			boolean isHead) throws JSONException {
		if (headOrEnd != null) {
			int nDuration = 0;
			JSONArray jarr = headOrEnd.optJSONArray("video");
			if (jarr != null) {
				int len = jarr.length();
				for (int i = 0; i < len; i++) {
					JSONObject jitem = jarr.getJSONObject(i);

					ThemeImageVideoInfo video = new ThemeImageVideoInfo();
					video.setBegintime((int) (jitem.getDouble("begintime") * 1000));
					video.setDuration((int) (jitem.getDouble("duration") * 1000));
					nDuration += video.getDuration();
					video.setSrc(new File(mi.getLocalpath(), jitem
							.getString("src")).getAbsolutePath());
					video.setMusic(new File(mi.getLocalpath(), jitem
							.getString("music")).getAbsolutePath());
					video.setHead(isHead);
					mi.getImageVideos().add(video);
				}
			}

			jarr = headOrEnd.optJSONArray("titles");
			if (jarr != null && jarr.length() > 0) {
				ThemeTitlesInfo titles = new ThemeTitlesInfo();
				// The block's duration comes from the parent object's "duration", not from the
				// individual titles.
				titles.setDuration((int) (headOrEnd.getDouble("duration") * 1000));
				if (isHead) {
					// Title mode 0 marks head titles and 2 marks end titles.
					titles.setTitleMode(0);
				} else {
					titles.setTitleMode(2);
				}

				parseThemeTitles(mi, jarr, titles);

				mi.getTitles().add(titles);
				nDuration += titles.getDuration();
			}

			if (isHead) {
				mi.setHeadDuration(nDuration);
			} else {
				mi.setLastDuration(nDuration);
			}
		}
	}

	/**
	 * In the newest schema, "effects" is an object that wraps an inner "effects" array. The ver
	 * argument does not affect the result.
	 */
	private void parseEffect2(ThemeInfo mi, JSONObject middle, int ver,
			boolean swDecode) throws JSONException {
		if (middle != null) {
			parseEffectImp(mi, middle.optJSONArray("effects"), swDecode);
		}
	}

	/**
	 * Version-0 and version-1 middle section. Backgrounds, animation tracks, effects and one
	 * optional ACV curve effect are appended in that order. Animation tracks for which
	 * ThemeAnimTracksInfo.parse returns null are skipped.
	 */
	@Deprecated
	private void parseMiddle(ThemeInfo mi, JSONObject middle, int ver)
			throws JSONException {
		if (middle != null) {
			JSONArray jaBackgrounds = middle.optJSONArray("backgrounds");
			for (int n = 0; jaBackgrounds != null && n < jaBackgrounds.length(); n++) {
				JSONObject joBg = jaBackgrounds.getJSONObject(n);
				ThemeImageVideoInfo bg = new ThemeImageVideoInfo();
				bg.setBegintime((int) (joBg.optDouble("begintime") * 1000));
				bg.setDuration((int) (joBg.optDouble("duration") * 1000));
				bg.setHead(false);
				bg.setBackground(true);
				bg.setClip(joBg.optInt("clip"));
				String music = joBg.optString("music");
				if (!TextUtils.isEmpty(music)) {
					File f = new File(mi.getLocalpath(), music);
					bg.setMusic(f.getAbsolutePath());
				}

				String srcPath = joBg.optString("src");
				if (!TextUtils.isEmpty(srcPath)) {
					File f = new File(mi.getLocalpath(), srcPath);
					bg.setSrc(f.getAbsolutePath());
				}
				mi.getImageVideos().add(bg);
			}

			JSONArray jaAnmTracks = middle.optJSONArray("animations");
			for (int index = 0; jaAnmTracks != null
					&& index < jaAnmTracks.length(); index++) {
				ThemeAnimTracksInfo animTracks = ThemeAnimTracksInfo
						.parse(jaAnmTracks.optJSONObject(index));
				if (animTracks != null)
					mi.getAnimTracks().add(animTracks);
			}

			JSONArray jaEffects = middle.optJSONArray("effects");
			if (jaEffects != null) {
				parseEffect(mi, jaEffects, ver);
			}

			JSONObject joACVEffect = middle.optJSONObject("acv");
			if (joACVEffect != null) {
				// A missing "filter" throws here because this line is outside the try. Inside the
				// try, an ACV entry with missing times or "src" is dropped without any output.
				String strFilter = joACVEffect.getString("filter");
				if (!TextUtils.isEmpty(strFilter)) {

					try {
						if ("acv".equalsIgnoreCase(strFilter)) {
							ThemeEffectInfo effect = new ThemeEffectInfo();
							effect.setFilter(strFilter);
							effect.setBegintime((int) (joACVEffect
									.getDouble("begintime") * 1000));
							effect.setDuration((int) (joACVEffect
									.getDouble("duration") * 1000));
							effect.setPath(new File(mi.getLocalpath(),
									joACVEffect.getString("src"))
									.getAbsolutePath());
							mi.getEffects().add(effect);
						}
					} catch (Exception e) {
					}
				}
			}
		}
	}

	/**
	 * A missing "filter" key throws out of the whole parse, because getString runs before the try.
	 * A JSONException inside the try skips only that effect and prints its stack trace.
	 */
	private void parseEffectImp(ThemeInfo mi, JSONArray jarrEffect,
			boolean swDecode) throws JSONException {
		if (jarrEffect != null) {
			for (int i = 0; i < jarrEffect.length(); i++) {
				JSONObject joEffect = jarrEffect.getJSONObject(i);
				String strFilter = joEffect.getString("filter");
				if (!TextUtils.isEmpty(strFilter)) {

					try {
						ThemeEffectInfo effect = new ThemeEffectInfo();
						effect.setFilter(strFilter);
						effect.setForceSWDecoder(swDecode);
						effect.setBegintime((int) (joEffect
								.getDouble("begintime") * 1000));
						double duration = joEffect.getDouble("duration");
						effect.setDuration((int) (duration * 1000));
						effect.setRepeat(joEffect.optInt("repeat") == 1);
						effect.setFilterType(joEffect.optString("filterType"));
						String strPath = joEffect.optString("fileName");
						if (!TextUtils.isEmpty(strPath)) {
							File file = new File(mi.getLocalpath(), strPath);
							// 视频时长为0? 从视频文件中获取
							if (duration <= 0) {
								duration = VirtualVideo.getMediaInfo(
										file.getAbsolutePath(), null);
								if (duration > 0) {
									effect.setDuration((int) (duration * 1000));
								}
							}
							effect.setPath(file.getAbsolutePath());
						}
						// "png" effects require "images" and "imageName", and lastRepeat and
						// repeatTo default to -1. For "screen" effects both fields are optional.
						if ("png".equalsIgnoreCase(strFilter)) {
							effect.setImages(joEffect.getInt("images"));
							effect.setImageName(joEffect.getString("imageName"));
							effect.setLastRepeat(joEffect.optInt("lastRepeat",
									-1));
							effect.setRepeatTo(joEffect.optInt(
									"repeattoimage", -1));

						} else if ("screen".equalsIgnoreCase(strFilter)) {
							effect.setImages(joEffect.optInt("images"));
							effect.setImageName(joEffect.optString("imageName"));
						}
						mi.getEffects().add(effect);
					} catch (JSONException ex) {
						ex.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Version 1 reads the media from "fileName". Version 0 reads it from "path" and reads a mask
	 * from "src". Errors follow parseEffectImp: a missing filter throws, and other JSON errors
	 * skip one effect.
	 */
	private void parseEffect(ThemeInfo mi, JSONArray jaEffects, int ver)
			throws JSONException {
		for (int i = 0; jaEffects != null && i < jaEffects.length(); i++) {
			JSONObject joEffect = jaEffects.getJSONObject(i);
			String strFilter = joEffect.getString("filter");
			if (!TextUtils.isEmpty(strFilter)) {

				try {
					ThemeEffectInfo effect = new ThemeEffectInfo();
					effect.setFilter(strFilter);
					effect.setBegintime((int) (joEffect.getDouble("begintime") * 1000));
					effect.setDuration((int) (joEffect.getDouble("duration") * 1000));
					effect.setRepeat(joEffect.optInt("repeat") == 1);
					effect.setFilterType(joEffect.optString("filterType"));
					if (ver >= VER_1) {
						String strPath = joEffect.optString("fileName");
						if (!TextUtils.isEmpty(strPath)) {
							File f = new File(mi.getLocalpath(), strPath);
							effect.setPath(f.getAbsolutePath());
						}
					} else {
						String strPath = joEffect.optString("path");
						if (!TextUtils.isEmpty(strPath)) {
							File f = new File(mi.getLocalpath(), strPath);
							effect.setPath(f.getAbsolutePath());
						}

						String srcPath = joEffect.optString("src");
						if (!TextUtils.isEmpty(srcPath)) {
							File f = new File(mi.getLocalpath(), srcPath);
							effect.setMaskPath(f.getAbsolutePath());
						}
					}

					if ("png".equalsIgnoreCase(strFilter)) {
						effect.setImages(joEffect.getInt("images"));
						effect.setImageName(joEffect.getString("imageName"));
						effect.setLastRepeat(joEffect.optInt("lastRepeat", -1));
						effect.setRepeatTo(joEffect.optInt("repeattoimage", -1));

					} else if ("screen".equalsIgnoreCase(strFilter)) {
						effect.setImages(joEffect.optInt("images"));
						effect.setImageName(joEffect.optString("imageName"));
					}
					mi.getEffects().add(effect);
				} catch (JSONException ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * Every title needs its text, font, times and rectangle, or JSONException is thrown. Each
	 * title is drawn before its animations are read, so the measured width and height are already
	 * set when they serve as the lower bounds in parseThemeTitleAnimationParam.
	 */
	private void parseThemeTitles(ThemeInfo mi, JSONArray jaTitles,
			ThemeTitlesInfo titlesInfo) throws JSONException {
		for (int nIndex = 0; nIndex < jaTitles.length(); nIndex++) {
			ThemeTitlesInfo.TitleInfo ti = new ThemeTitlesInfo.TitleInfo();
			JSONObject joTitle = jaTitles.getJSONObject(nIndex);
			ti.setTitle(joTitle.getString("title"));
			ti.setFontInfo(joTitle.getString("fontname"),
					joTitle.getInt("fontsize"));
			ti.setBegintime((int) (joTitle.getDouble("begintime") * 1000));
			ti.setDuration((int) (joTitle.getDouble("duration") * 1000));
			ti.setRectangle(joTitle.getInt("x"), joTitle.getInt("y"),
					joTitle.getInt("w"), joTitle.getInt("h"), false);
			bulidTitle(new File(mi.getLocalpath()), ti);
			JSONArray jaAnimations = joTitle.optJSONArray("animations");
			if (jaAnimations != null && jaAnimations.length() > 0) {
				ArrayList<ThemeTitlesInfo.AnimationDesc> alAnimations = new ArrayList<ThemeTitlesInfo.AnimationDesc>();
				for (int nAniIndex = 0; nAniIndex < jaAnimations.length(); nAniIndex++) {
					JSONObject joAnimation = jaAnimations.getJSONObject(nAniIndex);
					ThemeTitlesInfo.AnimationDesc ta = new ThemeTitlesInfo.AnimationDesc();
					ta.setBeginTime((int) (joAnimation.optDouble("begintime") * 1000));
					ta.setDuration((int) (joAnimation.getDouble("time") * 1000));
					// Both the "start" and "end" objects are read with getJSONObject, so each
					// animation must contain them.
					JSONObject joAnimationParam = joAnimation.getJSONObject("start");
					if (joAnimationParam != null) {
						ThemeTitlesInfo.AnimationParam ap = new ThemeTitlesInfo.AnimationParam();
						parseThemeTitleAnimationParam(ap, joAnimationParam, ti.getWidth(), ti.getHeight());
						ta.setStart(ap);
					}
					joAnimationParam = joAnimation.getJSONObject("end");
					if (joAnimationParam != null) {
						ThemeTitlesInfo.AnimationParam ap = new ThemeTitlesInfo.AnimationParam();
						parseThemeTitleAnimationParam(ap, joAnimationParam, ti.getWidth(), ti.getHeight());
						ta.setEnd(ap);
					}

					alAnimations.add(ta);
				}

				ti.setTitleAnimations(alAnimations);
			}

			titlesInfo.addTitleInfo(ti);
		}
	}

	/**
	 * Re-renders a title that already has a PNG. The old file is deleted and the width and height
	 * are reset to 0, so the new size comes only from the measured text. The new file goes in the
	 * same directory. Returns false, and does nothing, when no title path is set.
	 */
	public boolean bulidTitle(ThemeTitlesInfo.TitleInfo ti) {
		boolean result = false;
		if (!TextUtils.isEmpty(ti.getTitlePath())) {
			File oldFile = new File(ti.getTitlePath());
			if (oldFile.exists()) {
				oldFile.delete();
			}

			result = true;
			File parentDirectory = new File(ti.getTitlePath()).getParentFile();
			ti.setRectangle(ti.getX(), ti.getY(), 0, 0, false);
			bulidTitle(parentDirectory, ti);
		}

		return result;
	}

	/**
	 * 构建文本
	 *
	 * @param parentDirectory 文本存储路径
	 * @param ti              文本实体
	 */
	private void bulidTitle(File parentDirectory, ThemeTitlesInfo.TitleInfo ti) {
		// The file name depends on the text's hashCode and the x/y position. The same text at the
		// same spot maps to the same file, which is deleted and rewritten.
		String strTitleFileName = String.format("title_%d_%d_%d.png", ti.getTitle().hashCode(), ti.getX(), ti.getY());
		File fileTitle = new File(parentDirectory.toString(), strTitleFileName);
		ti.setTitlePath(fileTitle.getAbsolutePath());

		if (fileTitle.exists()) {
			fileTitle.delete();
		}
		// The bitmap width is the larger of the configured box width and the widest line as
		// measured. With width 200 and lines measuring 150 and 260, it is 260. The width must end
		// up positive for createBitmap.
		int nTextWidth = ti.getWidth();
		TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		paint.setTextSize(ti.getFontSize());
		String[] arrTitleLines = ti.getTitle().split("\n");
		for (int i = 0; i < arrTitleLines.length; i++) {
			nTextWidth = Math.max(
					Math.round(paint.measureText(arrTitleLines[i])),
					nTextWidth);
		}

		// Text is drawn white, centered, with no extra line spacing, and the layout's height sets
		// the bitmap height.
		DynamicLayout textLayout = new DynamicLayout(ti.getTitle(), paint,
				nTextWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
		Bitmap bmpTitle = Bitmap.createBitmap(nTextWidth,
				textLayout.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas cvs = new Canvas(bmpTitle);
		cvs.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		textLayout.draw(cvs);
		// The title's rectangle is replaced with the drawn size. Existing animations are resized
		// to match, which applies when bulidTitle is called again after animations were attached.
		ti.setRectangle(ti.getX(), ti.getY(), nTextWidth,
				textLayout.getHeight(), false);
		if (ti.getTitleAnimations() != null
				&& ti.getTitleAnimations().size() > 0) {
			for (ThemeTitlesInfo.AnimationDesc ai : ti.getTitleAnimations()) {
				ai.changeWH(nTextWidth, textLayout.getHeight());
			}
		}
		try {
			FileOutputStream os = new FileOutputStream(fileTitle);
			// Android ignores the quality argument for PNG, so 0 still gives lossless output. The
			// title path is already set even if writing fails, and the bitmap is recycled in every
			// case.
			bmpTitle.compress(Bitmap.CompressFormat.PNG, 0, os);
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			bmpTitle.recycle();
		}
	}

	/**
	 * Each value is required. defaultWidth and defaultHeight keep the configured size, while width
	 * and height are raised to at least the drawn title size. For example, w 100 with a 160-wide
	 * title gives width 160 and defaultWidth 100.
	 */
	private void parseThemeTitleAnimationParam(ThemeTitlesInfo.AnimationParam ap, JSONObject joAnimationParam, int nIntrinsicTitleWidth, int nIntrinsicTitleHeight) throws JSONException {
        ap.scale = joAnimationParam.getInt("scale");
        ap.alpha = joAnimationParam.getInt("alpha");
        ap.x = joAnimationParam.getInt("x");
        ap.y = joAnimationParam.getInt("y");
        ap.defaultWidth = joAnimationParam.getInt("w");
        ap.defaultHeight = joAnimationParam.getInt("h");

        ap.width = Math.max(joAnimationParam.getInt("w"), nIntrinsicTitleWidth);
        ap.height = Math.max(joAnimationParam.getInt("h"), nIntrinsicTitleHeight);
	}

	/**
	 * Same as the full overload without vertical centering, so the text starts at the region's top
	 * edge.
	 */
	public static int DrawText(Canvas cvs, TextPaint paint,
			RectF rectTextDrawRegion, CharSequence strDrawText,
			Layout.Alignment align, TextUtils.TruncateAt ellipsize) {
		return DrawText(cvs, paint, rectTextDrawRegion, strDrawText, align,
				ellipsize, false);
	}

	protected static void setAA() {
	}

	/**
	 * Lays out the text as a single line the width of the region, ellipsized with the given mode.
	 * It draws the text translated to the region's top-left and returns the line height, taken
	 * from the rounded font metrics. With centering, a region 100 tall and text 40 tall give a top
	 * offset of 30. Because of save and restore, the translation does not stay on the caller's
	 * canvas.
	 */
	public static int DrawText(Canvas cvs, TextPaint paint,
			RectF rectTextDrawRegion, CharSequence strDrawText,
			Layout.Alignment align, TextUtils.TruncateAt ellipsize,
			boolean bVerticalCenter) {
		int nTextLayoutWidth = Math.round(rectTextDrawRegion.width()); 
		BoringLayout.Metrics metrics =  new SampleBoringMetrics(paint.getFontMetrics());
		BoringLayout bl = BoringLayout.make(strDrawText, paint,
				nTextLayoutWidth, align,
				1.0f, 0.0f, metrics,
				true, ellipsize,
				nTextLayoutWidth);
		int nTextHeight = Math.abs(metrics.bottom - metrics.top);
		cvs.save();
		float fTop = rectTextDrawRegion.top;
		if (bVerticalCenter) {
			fTop += (rectTextDrawRegion.height() - nTextHeight) / 2.0f;
		}
		cvs.translate(rectTextDrawRegion.left, fTop);
		bl.draw(cvs);
		cvs.restore();
		return nTextHeight;
	}

	/**
	 * Rounds the paint's float font metrics into the integer fields that BoringLayout expects, so
	 * the height DrawText returns matches the metrics used for layout.
	 */
	public static class SampleBoringMetrics extends BoringLayout.Metrics {
		public SampleBoringMetrics(Paint.FontMetrics metrics) {
			this.top = Math.round(metrics.top);
			this.bottom = Math.round(metrics.bottom);
			this.ascent = Math.round(metrics.ascent);
			this.leading = Math.round(metrics.leading);
			this.descent = Math.round(metrics.descent);
		}
	}

}
