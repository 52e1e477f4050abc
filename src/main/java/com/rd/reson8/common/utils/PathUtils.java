/*
 * Builds the app's storage folder layout, keeps it in static fields and derives file names inside
 * those folders. initialize must run first: on API 23+ it requires write permission, then it
 * resolves the root folder (the given directory, or "reson8" under StorageUtils' storage
 * directory) and creates each subfolder through checkPath. Until then every getter returns null.
 * The name builders join a prefix with a timestamp or with an MD5 of a source string, creating the
 * target folder on the way. checkPath also adds or removes a ".nomedia" marker, which decides
 * whether media scanners index the folder.
 */
package com.rd.reson8.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.rd.http.MD5;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Date;

/**
 * 文件路劲管理类
 * 
 */
public final class PathUtils {
	public static final String TEMP_WORD = "word_";
	/** 根路径 */
	private static String m_sRootPath;
	/** 视频录制的临时文件目录 */
	private static String m_sTempPath;
	/** 下载的文件保存路径 */
	private static String m_sRdDownLoad;
	/** 特效路径 */
	private static String m_sRdEffect;
	/** faceu文件路径 */
	private static String m_sRdFaceu;
	/** 视频输出路径 */
	private static String m_sVideosPath;
	/** 系统视频保存路径 */
	private static String m_sSystemVideosPath;
	/** asset的拓展目录 */
	private static String m_sAssetPath;
	/** TTF文件路径 */
	private static String m_sTTFPath;
	/** Log文件目录 */
	private static String m_sLogPath;
	/** 应用内部Log文件目录 */
	private static String m_sDataLogPath;
	/** 草稿箱目录 */
	private static String m_sDraftPath;

	public static final String getRootPath() {
		return m_sRootPath;
	}

	public static final String getTempPath() {
		return m_sTempPath;
	}

	public static final String getVideoPath() {
		return m_sVideosPath;
	}

	public static final String getTTFPath() {
		return m_sTTFPath;
	}

	public static final String getLogPath() {
		// Uses the external log folder when StorageUtils.isAvailable(false) is true, otherwise the
		// app-private one. The chosen folder is checked and created on every call.
		String strResultPath;
		if (StorageUtils.isAvailable(false))
			strResultPath = m_sLogPath;
		else
			strResultPath = m_sDataLogPath;

		File fileLog = new File(strResultPath);
		PathUtils.checkPath(fileLog);
		
		return strResultPath;
	}

	public static String getDraftPath(String type) {
		// A null or empty type returns the draft root without creating anything; any other type
		// becomes a subfolder that is created before its absolute path is returned.
		if (TextUtils.isEmpty(type)) {
			return m_sDraftPath;
		} else {
			File file = new File(m_sDraftPath, type);
			PathUtils.checkPath(file);
			return file.getAbsolutePath();
		}
	}

	public static void initialize(final Context context, File dirFile) throws IllegalAccessException {
		// On API 23+ the call throws IllegalAccessException before any folder is created or any
		// field is set.
		if (Build.VERSION.SDK_INT >= 23) {
			int hasReadPermission = context.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
			if (hasReadPermission != PackageManager.PERMISSION_GRANTED)
				throw new IllegalAccessException("Can`t get READ_EXTERNAL_STORAGE permission. ");
		}

		// 创建必须路径资源
		StorageUtils.getAllStorageLocations(context);
		if (dirFile == null)
			dirFile = new File(StorageUtils.getStorageDirectory(), "reson8");

		PathUtils.checkPath(dirFile);
		m_sRootPath = dirFile.toString();

		File tmpPath = new File(m_sRootPath, "log/");
		PathUtils.checkPath(tmpPath);
		m_sLogPath = tmpPath.toString();

		tmpPath = new File(m_sRootPath, "Videos");
		PathUtils.checkPath(tmpPath);
		m_sVideosPath = tmpPath.toString();

		// The public DCIM/Camera folder is checked with false, so any ".nomedia" marker is removed
		// there and saved videos can show in the system gallery.
		tmpPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/");
		PathUtils.checkPath(tmpPath,false);
		m_sSystemVideosPath = tmpPath.toString();

		tmpPath = new File(m_sRootPath, "download/");
		PathUtils.checkPath(tmpPath);
		m_sRdDownLoad = tmpPath.toString();

		tmpPath = new File(m_sRootPath, "temp/");
		PathUtils.checkPath(tmpPath);
		m_sTempPath = tmpPath.toString();

		tmpPath = new File(m_sRootPath, "asset/");
		PathUtils.checkPath(tmpPath);
		m_sAssetPath = tmpPath.toString();

		tmpPath = new File(m_sRootPath, "faceu/");
		PathUtils.checkPath(tmpPath);
		m_sRdFaceu = tmpPath.toString();

		tmpPath = new File(m_sRootPath, "ttf/");
		PathUtils.checkPath(tmpPath);
		m_sTTFPath = tmpPath.toString();

		// getDir returns a folder private to the app; it is created with mkdirs directly, so no
		// ".nomedia" marker is added.
		tmpPath = context.getDir("log", Context.MODE_PRIVATE);
		if (!tmpPath.exists())
			tmpPath.mkdirs();
		m_sDataLogPath = tmpPath.toString();

		tmpPath = new File(m_sRootPath, "draft/");
		PathUtils.checkPath(tmpPath);
		m_sDraftPath = tmpPath.toString();

		tmpPath = new File(m_sRootPath, "effect/");
		PathUtils.checkPath(tmpPath);
		m_sRdEffect = tmpPath.toString();
	}

	public static String getRdEffect() {
		return m_sRdEffect;
	}

	public static String getAssetPath() {
		return m_sAssetPath;
	}

	public static String getRdFaceuPath() {
		return m_sRdFaceu;
	}

	public static boolean moveFile(String srcFileName, String destDirName) {

		File srcFile = new File(srcFileName);
		// The method returns false for a missing source or a directory. Otherwise it creates the
		// target folder and returns the result of renameTo, which keeps the file name.
		if (!srcFile.exists() || !srcFile.isFile()) {
			return false;
		}

		File destDir = new File(destDirName);
		if (!destDir.exists()) {
			destDir.mkdirs();
		}

		return srcFile.renameTo(new File(destDirName + File.separator + srcFile.getName()));

	}

	public static void checkPath(File path) {
		checkPath(path, true);
	}

	public static String getTTFNameForSdcard(String strPrefix) {
		return getDownLoadFileNameForSdcard(strPrefix, "ttf");
	}

	public static String getDownLoadFileNameForSdcard(String strPrefix, String strExtension) {
		File rootPath = new File(getDownLoadDirName());
		PathUtils.checkPath(rootPath);
		// There is no timestamp, so prefix "font" with extension "ttf" always gives
		// "<download>/font_.ttf".
		File localPath = new File(rootPath, String.format("%s_.%s", strPrefix, strExtension));
		return localPath.toString();
	}

	public static String getDownLoadDirName() {
		return m_sRdDownLoad;
	}

	/**
	 * The result of mkdirs is not checked, and an IOException while creating the marker is
	 * ignored, so the method never reports failure.
	 */
	public static void checkPath(File path, boolean createNoMediaFile) {
		if (!path.exists())
			path.mkdirs();

		if (createNoMediaFile) {
			File fNoMedia = new File(path, ".nomedia");
			if (!fNoMedia.exists()) {
				try {
					fNoMedia.createNewFile();
				} catch (IOException e) {
				}
			}
		} else {
			File fNoMedia = new File(path, ".nomedia");
			if (fNoMedia.exists()) {
				fNoMedia.delete();
			}
		}
	}

	public static String getMp4FileNameForSdcard(boolean systemGallery) {
		// Both targets are passed false for the marker, so the ".nomedia" file that initialize put
		// into the Videos folder is deleted on the first call.
		return getTempFileNameForSdcard(systemGallery ? m_sSystemVideosPath : m_sVideosPath, "VIDEO", "mp4", false);
	}

	public static String getRecordMp4FileName(String strRootPath) {
		return getTempFileNameForSdcard(TextUtils.isEmpty(strRootPath) ? m_sTempPath : strRootPath, "record", "mp4", true);
	}

	public static String getSubFileName(String strRootPath) {
		return getTempFileNameForSdcard(TextUtils.isEmpty(strRootPath) ? m_sTempPath : strRootPath, "doodle", "png", true);
	}

	public static String getSubFileName(String strRootPath, String strPrefix) {
		return getTempFileNameForSdcard(TextUtils.isEmpty(strRootPath) ? m_sTempPath : strRootPath, strPrefix, "png", true);
	}


	
	public static String getRecordM4aFileName(String strRootPath) {
		return getTempFileNameForSdcard(TextUtils.isEmpty(strRootPath) ? m_sTempPath : strRootPath, "record", "m4a", true);
	}

	public static String getCollageCoverFileName(String strRootPath, String url) {
		String s = TextUtils.isEmpty(strRootPath) ? m_sTempPath : strRootPath;
		File rootPath = new File(s);
		PathUtils.checkPath(rootPath);
		// Gives "collage_cover__<md5 of url>.png"; the name has a double underscore because the
		// prefix already ends with "_". The same url always maps to the same file.
		File localPath = new File(rootPath, String.format("%s_%s.%s", "collage_cover_", MD5.getMD5(url), "png"));
		return localPath.toString();
	}

	public static String getThumbFileName(String strRootPath, String src) {
		// The prefix already ends with "_", so the name is
		// "video_thumb_<md5>__<yyyyMMdd_kkmmss>.jpg".
		return getTempFileNameForSdcard(TextUtils.isEmpty(strRootPath) ? m_sTempPath : strRootPath, "video_thumb_" + MD5.getMD5(src) + "_", "jpg", true);
	}

	public static String getTrimFileName(String strRootPath) {
		return getTempFileNameForSdcard(TextUtils.isEmpty(strRootPath) ? m_sTempPath : strRootPath, "edit_trim", "mp4", true);
	}

	public static String getMixEditFileName(String strRootPath) {
		return getTempFileNameForSdcard(TextUtils.isEmpty(strRootPath) ? m_sTempPath : strRootPath, "mix_temp_edit_item", "mp4", true);
	}

	public static String getRSTempFileName(String strRootPath) {
		return getTempFileNameForSdcard(TextUtils.isEmpty(strRootPath) ? m_sTempPath : strRootPath,
				"rs_temp_", "mp4", true);
	}

	public static String getTempFileNameForSdcard(String strPrefix, String strExtension) {
		return getTempFileNameForSdcard(m_sTempPath, strPrefix, strExtension, true);
	}

	public static String getTempFileNameForSdcard(String strPrefix, String url, String strExtension) {
		File rootPath = new File(m_sTempPath);
		PathUtils.checkPath(rootPath);
		File localPath = new File(rootPath, String.format("%s_%s.%s", strPrefix, MD5.getMD5(url), strExtension));
		return localPath.toString();
	}

	/**
	 * The timestamp has a precision of one second and uses kk (hours 01 to 24). Two calls with the
	 * same folder and prefix in the same second therefore return the same path.
	 */
	public static String getTempFileNameForSdcard(String strRootPath, String strPrefix, String strExtension,
			boolean createNoMediaFile) {
		File rootPath = new File(strRootPath);
		PathUtils.checkPath(rootPath, createNoMediaFile);
		File localPath = new File(rootPath, String.format("%s_%s.%s", strPrefix,
				DateFormat.format("yyyyMMdd_kkmmss", new Date()), strExtension));
		return localPath.toString();
	}

	public static String getAssetFileNameForSdcard(String strPrefix, String strExtension) {
		File rootPath = new File(m_sRootPath);
		PathUtils.checkPath(rootPath);
		// With an empty prefix the extension is used as the whole file name; otherwise the name is
		// "prefix_extension" with no dot.
		return TextUtils.isEmpty(strPrefix) ? new File(rootPath, strExtension).toString() : new File(rootPath, String
				.format("%s_%s", strPrefix, strExtension)).toString();
	}

	public static String getExtensionName(String strFilePath) {
		// The returned value includes the dot, so "a/clip.mp4" gives ".mp4", and a path with no
		// dot gives "". A dot in a directory name also counts: "a.b/file" gives ".b/file".
		int nIndex = strFilePath.lastIndexOf(".");
		return nIndex >= 0 ? strFilePath.substring(nIndex) : "";
	}

	/**
	 * Deletes depth-first because File.delete does not remove a non-empty directory. A null
	 * listing (unreadable folder) or an empty one leads to a direct delete attempt.
	 */
	public static void forceDelete(File file) {
		if (file.isFile()) {
			file.delete();
		} else if (file.isDirectory()) {
			File childFiles[] = file.listFiles();
			if (childFiles == null || childFiles.length == 0) {
				file.delete();
				return;
			}

			for (int i = 0; i < childFiles.length; i++) {
				forceDelete(childFiles[i]);
			}
			file.delete();
		}
	}

	public static void cleanTempFilesByPrefix(final String strPrefix) {
		// Only direct entries of the temp folder are checked, by name prefix; for example "record"
		// matches "record_…mp4" files. A matching subfolder is removed only if it is empty. If the
		// temp folder is missing, listFiles returns null and nothing happens.
		File fTempPath = new File(m_sTempPath);
		File[] arrCleanTmpFiles = fTempPath.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String filename) {
				return filename.startsWith(strPrefix);
			}
		});
		if (arrCleanTmpFiles != null && arrCleanTmpFiles.length > 0) {
			for (File fTmp : arrCleanTmpFiles)
				if (fTmp.exists())
					fTmp.delete();
		}
	}
}
