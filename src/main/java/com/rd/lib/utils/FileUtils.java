/*
 * Static helpers for files on disk and in the app's assets: existence checks, UTF-8 text reading
 * and writing, parent-folder creation, recursive deletion, zip extraction and byte copying with
 * progress callbacks. Paths starting with an asset prefix are opened through the Context's
 * AssetManager, and other paths go to java.io.File. Every text read funnels into
 * readTxtFile(InputStream); unzip relies on buildFile and getCommonDir; the copy and write methods
 * close their streams through closeQuietly. Most methods print or swallow IO errors and report
 * failure as false, null or an onError callback, while the unzip methods pass IOException on to
 * the caller.
 */
package com.rd.lib.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileUtils {

    private final static String TAG = "FileUtils";

    /**
     * 判断文件是否存在
     *
     * @param path
     * @return
     */
    public static boolean isExist(String path) {
        // Without a Context, asset paths can never be found, so this overload only answers for
        // filesystem paths.
        return isExist(null, path);
    }

    /**
     * 判断文件是否存在
     *
     * @param context
     * @param path
     * @return
     */
    public static boolean isExist(Context context, String path) {
        boolean dst = false;
        if (!TextUtils.isEmpty(path)) {
            if (path.startsWith("asset")) {
                path = path.replaceFirst("assets://", "")
                        .replaceFirst("asset://", "");
                // With no Context an asset path reports false. Success means open() did not throw;
                // the stream is opened only for the test and is closed at once.
                if (context != null) {
                    InputStream is = null;
                    try {
                        is = context.getAssets().open(path);
                        if (is != null)
                            dst = true;
                    } catch (Exception e) {
                    } finally {
                        if (is != null) {
                            try {
                                is.close();
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            } else {
                // Non-asset paths go through isExist(File), which can delete the file as a side
                // effect.
                dst = isExist(new File(path));
            }
        }
        return dst;
    }

    /**
     * 判断文件是否存在
     *
     * @param file
     * @return
     */
    public static boolean isExist(File file) {
        if (file == null)
            return false;

        boolean dst = false;
        // An existing file of length 0 is treated as absent and deleted, so this check can remove
        // files.
        if (file.exists()) {
            if (file.length() > 0)
                dst = true;
            else
                file.delete();
        }

        return dst;
    }

    /**
     * 读取TXT文件
     *
     * @param path 文件路径，可以是文件或asset
     */
    public static String readTxtFile(String path) {
        return readTxtFile(null, path);
    }

    /**
     * 读取TXT文件
     *
     * @param path 文件路径，可以是文件或asset
     */
    public static String readTxtFile(Context context, String path) {
        String s = null;
        if (!TextUtils.isEmpty(path)) {
            if (!(path.toLowerCase().startsWith("asset://".toLowerCase()) && context != null)) {
                s = readTxtFile(new File(path));
            } else {
                try {
                    // The asset stream is handed to readTxtFile(InputStream), which closes it.
                    InputStream is = context.getAssets().open(path.substring("asset://".length()));
                    s = readTxtFile(is);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return s;
    }

    /**
     * 读取txt文件内容
     *
     * @param txtFile
     * @return
     */
    public static String readTxtFile(File txtFile) {
        String s = null;
        // A null, missing or zero-length file yields null rather than an empty string.
        if (txtFile != null && txtFile.exists() && txtFile.length() != 0) {
            try {
                FileInputStream is = new FileInputStream(txtFile);
                s = readTxtFile(is);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return s;
    }

    /**
     * Reads the stream as UTF-8 line by line, joins the lines with "\n" and trims the result, so
     * line endings and outer whitespace are not kept: "a\r\nb\n\n" becomes "a\nb". It closes the
     * stream it was given, and returns null if reading throws.
     */
    private static String readTxtFile(InputStream is) {
        String s = null;
        if (is != null) {
            InputStreamReader in = null;
            BufferedReader bufferReader = null;
            StringBuffer sb = new StringBuffer();
            String tmpLine = null;
            try {
                in = new InputStreamReader(is, "UTF-8");
                bufferReader = new BufferedReader(in);
                while ((tmpLine = bufferReader.readLine()) != null) {
                    sb.append(tmpLine).append("\n");
                }
                in.close();
                bufferReader.close();
                s = sb.toString().trim();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (bufferReader != null) {
                        bufferReader.close();
                    }

                    if (in != null) {
                        in.close();
                    }

                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                }
            }
        }
        return s;
    }

    /**
     * 根据路径构建文件
     *
     * @param filePath
     * @param bDir
     * @return
     */
    public static File buildFile(String filePath, boolean bDir) {
        // filePath must not be null, because java.io.File rejects a null path.
        File file = new File(filePath);
        return buildFile(file, bDir);
    }

    /**
     * 根据file建立路径
     *
     * @param src
     * @param bDir
     * @return
     */
    public static File buildFile(File src, boolean bDir) {
        // With bDir the whole path is created as folders. Otherwise only a missing parent is
        // created; in that case an empty ".nomedia" file, which Android's media scanner uses to
        // skip a folder, is placed in it and a File for the absolute path is returned. If the
        // parent already exists, src itself is returned and no .nomedia is added. The target file
        // itself is never created here.
        File dstFile = null;
        if (src == null) {
            dstFile = null;
        } else {
            dstFile = src;
            if (bDir) {
                src.mkdirs();
            } else {
                File fParent = src.getParentFile();
                if (!fParent.exists()) {
                    fParent.mkdirs();
                    File fNoMedia = new File(fParent, ".nomedia");
                    if (!fNoMedia.exists()) {
                        try {
                            // A failure to create .nomedia is ignored; the folder is still usable.
                            fNoMedia.createNewFile();
                        } catch (IOException e) {
                        }
                    }
                    dstFile = new File(src.getAbsolutePath());
                }
            }
        }
        return dstFile;
    }

    /**
     * 解压到dstDir
     * <p/>
     * 若dstDir为空  则放到zip文件同级路径
     * 否则放到 dstDir下
     *
     * @param zip    zip文件 {@link File}
     * @param dstDir 目标文件路径
     * @return
     * @throws IOException
     */
    public static String unzip(File zip, File dstDir) throws IOException {
        // Extracts every accepted entry under dstDir, then returns the deepest folder that all
        // extracted files share, so a caller gets the content root when the archive wraps
        // everything in one top folder.
        ZipFile zipFile = null;
        Enumeration enumeration;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        String mTargetDir = null;
        try {
            // With no dstDir, the zip's path without its extension becomes the destination:
            // "/sd/x/pack.zip" gives "/sd/x/pack". A name with no dot uses the zip's parent
            // folder.
            if (dstDir == null) {
                String zipDir = zip.getAbsolutePath();
                String zipFileName = zip.getName();
                String zipDirParent = zipFileName.lastIndexOf(".") >= 0
                        ? zipDir.substring(0, zipDir.length() - zipFileName.length() + zipFileName.lastIndexOf("."))
                        : zip.getParent();
                dstDir = new File(zipDirParent);
            }

            zipFile = new ZipFile(zip);
            enumeration = zipFile.entries();
            if (enumeration != null) {
                ArrayList<String> dirNameList = new ArrayList<String>();

                byte[] buffer = new byte[4096];
                int readLen;
                File currentFile;
                // Paths whose lowercase form contains "_macosx" are still extracted but are left
                // out of the common-folder search; this also matches a "__MACOSX" folder.
                String macOsxName = "_MACOSX".toLowerCase();
                // The canonical destination is computed once; each entry's canonical path is
                // compared against it below.
                String dstDirCanonicalPath = dstDir.getCanonicalPath();

                while (enumeration.hasMoreElements()) {
                    ZipEntry zipEntry = (ZipEntry) enumeration.nextElement();
                    String zipName = zipEntry.getName();
                    currentFile = new File(dstDir, zipName);
                    // Unsafe entries are logged and skipped, not thrown, so the rest of the
                    // archive still extracts.
                    if (zipName.contains("../")) {
                        Log.e(TAG, "unzip:  SecurityException  zipName: " + zipName);
                        continue;
                    }

                    String canonicalPath = currentFile.getCanonicalPath();
                    // Canonical forms resolve "." segments and symlinks before the comparison;
                    // with destination "/d/out", an entry resolving to "/d/other/x" is skipped.
                    if (!canonicalPath.startsWith(dstDirCanonicalPath)) {
                        Log.e(TAG, "unzip:  SecurityException : " + currentFile.getAbsolutePath() + " canonicalPath:" + canonicalPath
                                + " dstDirCanonicalPath:" + dstDirCanonicalPath);
                        continue;
                    }

                    // Directory entries only create folders. File entries get their parent folders
                    // made by buildFile before writing, since an archive can list a file before
                    // its folder entry.
                    if (zipEntry.isDirectory()) {
                        buildFile(currentFile, true);
                    } else {
                        File file = buildFile(currentFile, false);
                        // The streams are held in the method-level variables so that, if a copy
                        // throws midway, the finally block closes the open pair.
                        outputStream = new BufferedOutputStream(new FileOutputStream(file));
                        inputStream = zipFile.getInputStream(zipEntry);
                        while ((readLen = inputStream.read(buffer, 0, 4096)) >= 0) {
                            outputStream.write(buffer, 0, readLen);
                        }
                        outputStream.flush();
                        outputStream.close();
                        inputStream.close();

                        // Only parents of written files are recorded, each once and ending in "/",
                        // for the common-folder step below.
                        if (!currentFile.getAbsolutePath().toLowerCase().contains(macOsxName)) {
                            String tmp = file.getParent() + "/";
                            if (!dirNameList.contains(tmp)) {
                                dirNameList.add(tmp);
                            }
                        }
                    }
                }

                // Several folders are reduced pairwise to their longest common leading folder:
                // "/d/pack/a/" and "/d/pack/b/" give "/d/pack/".
                int len = dirNameList.size();
                // With one recorded folder it is used as is. With none, mTargetDir stays null and
                // the destination itself is returned. If the folders share no leading folder,
                // getCommonDir yields "" and the same fallback applies.
                if (len >= 2) {
                    String tmp = dirNameList.get(0);
                    for (int i = 1; i < len; i++) {
                        String src = dirNameList.get(i);
                        tmp = getCommonDir(tmp, src);
                    }

                    if (!TextUtils.isEmpty(tmp)) {
                        mTargetDir = tmp;
                    }

                } else if (len == 1) {
                    mTargetDir = dirNameList.get(0);
                }

                if (!TextUtils.isEmpty(mTargetDir)) {
                    File fmTarget = new File(mTargetDir);
                    if (fmTarget != null) {
                        // If the common folder is not a directory, its parent plus "/" is used instead.
                        if (!fmTarget.isDirectory()) {
                            mTargetDir = fmTarget.getParent() + "/";
                        }
                    }
                }
                dirNameList.clear();
            }
        } catch (IOException e) {
            // The exception reaches the caller after the finally block has closed the zip and any
            // open streams.
            throw e;
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
            if (zipFile != null) {
                zipFile.close();
            }
        }
        // Falls back to the destination folder when no common folder was found.
        if (TextUtils.isEmpty(mTargetDir)) {
            mTargetDir = dstDir.getAbsolutePath();
        }
        Log.i(TAG, "unzip:dst->" + mTargetDir);
        return mTargetDir;
    }

    /**
     * 解压到dstDir
     * <p/>
     * 若dstDir为空  则放到zip文件同级路径
     * 否则放到 dstDir下
     *
     * @param zipFilePath zip文件路径
     * @param dstPath     目标文件路径
     * @return
     * @throws IOException
     */
    @SuppressLint("NewApi")
    public static String unzip(String zipFilePath, String dstPath) throws IOException {
        // Both paths must be absolute, starting with "/". A relative or empty zip path returns
        // null without extracting; a relative or empty dstPath is treated as null, so extraction
        // goes beside the zip.
        String dstDir = null;
        if (!TextUtils.isEmpty(zipFilePath) && zipFilePath.startsWith("/")) {
            File file = new File(zipFilePath);
            File dstFile = null;
            if (!TextUtils.isEmpty(dstPath) && dstPath.startsWith("/")) {
                dstFile = new File(dstPath);
            }
            dstDir = unzip(file, dstFile);
        }
        return dstDir;
    }

    /**
     * 取两个字符串里面最长的公共部分
     *
     * @param tmp1
     * @param tmp2
     * @return
     */
    public static String getCommonStr(String tmp1, String tmp2) {
        // Brute-force longest common substring: every substring of the shorter string s2 is tested
        // against the longer s1. For example, "abcxyz" and "xbcx" give "bcx", and an empty input
        // or no shared character gives "".
        String s1 = tmp1.length() >= tmp2.length() ? tmp1 : tmp2;
        String s2 = tmp1.length() >= tmp2.length() ? tmp2 : tmp1;
        String tmp = "";
        int max = 0;
        int len = s2.length();
        for (int i = 0; i < len; i++) {
            for (int j = i + 1; j <= len; j++) {
                if (s1.contains(s2.substring(i, j))) {
                    // The strict comparison keeps the first substring found among those of
                    // greatest length.
                    if (j - i > max) {
                        max = j - i;
                        tmp = s2.substring(i, j);
                    }
                }
            }
        }
        return tmp;
    }

    /**
     * Cuts the shared character prefix back to its last "/", so a partly shared folder name is
     * dropped: "/d/pack1/" and "/d/pack2/" share "/d/pack" but give "/d/". With no shared
     * characters i is 0, lastIndexOf returns -1 and the result is "".
     */
    private static String getCommonDir(String a, String b) {
        int n = Math.min(a.length(), b.length());
        int i = 0;
        while (i < n && a.charAt(i) == b.charAt(i)) {
            i++;
        }
        return a.substring(0, a.lastIndexOf('/', i - 1) + 1);
    }

    /**
     * Null-tolerant close that ignores IOException, so cleanup in a finally block cannot replace
     * the outcome already reached.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Deletes depth-first. Plain files and empty folders go at once; otherwise each child is
     * removed recursively before the folder itself, since a non-empty folder cannot be deleted.
     * The result of each delete() is not checked, and an exception is printed and ends the walk at
     * that level.
     */
    public static void deleteAll(File file) {
        if (file == null || !file.exists()) {
            return;
        }

        try {
            if (file.isFile()) {
                file.delete();
                return;
            } else {
                String[] childFile = file.list();
                if (childFile == null || childFile.length == 0) {
                    file.delete();
                    return;
                }
            }

            File[] childFile = file.listFiles();
            if (childFile != null) {
                if (childFile.length > 0)
                    for (File f : childFile) {
                        deleteAll(f);
                    }
            }
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty path does nothing.
     */
    public static void deleteAll(String path) {
        if (!TextUtils.isEmpty(path)) {
            deleteAll(new File(path));
        }
    }

    /**
     * Returns false for a null or empty path without touching the disk.
     */
    public static boolean writeText2File(String text, String filePath) {
        boolean dst = false;
        if (!TextUtils.isEmpty(filePath)) {
            File f = new File(filePath);
            dst = writeText2File(text, f);
        }
        return dst;
    }

    /**
     * Overwrites any existing content with the UTF-8 bytes of text and returns true only after the
     * write and close succeed. The parent folder is not created, so a missing one gives false.
     * text must not be null, since only IO exceptions are caught.
     */
    public static boolean writeText2File(String text, File file) {
        boolean dst = false;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            byte[] bs = text.getBytes("UTF-8");
            fos.write(bs);
            fos.close();
            dst = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fos);
        }
        return dst;
    }

    /**
     * 根据context换取sd卡文件路径
     *
     * @param context
     * @param type    路径类型
     * @return
     */
    public static File getExternalFilesDirEx(Context context, String type) {
        // Prefers the app-specific external files folder when storage is mounted and that folder
        // is a directory. Otherwise it falls back to a type subfolder of the external storage
        // root, which is returned without being created.
        boolean useSd = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        File appCacheDir;
        if (useSd) {
            appCacheDir = context.getExternalFilesDir(type);
            if (appCacheDir != null && appCacheDir.isDirectory())
                return appCacheDir;
        }

        appCacheDir = new File(Environment.getExternalStorageDirectory(), type);
        return appCacheDir;
    }

    /******************************************************************************
     * 复制文件导出
     ******************************************************************************/
    @Deprecated
    public interface IExport {
        /**
         * Receives a percentage from 0 to 100.
         */
        public void onProgress(int iProgress);

        public void onError();
    }

    @Deprecated
    public static void copyFile(File src, File dst, final IExport iExport) {
        // Progress is a percentage of the byte count that available() reports at the start, taken
        // as the file size. A value is sent only when it rises and stays below 100, then 100 once
        // after the loop; a 10000-byte file read in 4096-byte blocks reports 0, 40, 81, then 100.
        final boolean needCallback = iExport != null;
        FileInputStream ins = null;
        FileOutputStream out = null;
        try {
            ins = new FileInputStream(src);
            out = new FileOutputStream(dst);
            byte[] b = new byte[1024 * 4];
            int n;
            long nFileLength;
            // 读入字节
            if (needCallback)
                iExport.onProgress(0);

            nFileLength = ins.available();
            long currentLength = 0;
            int lastProgress = 0;
            while ((n = ins.read(b)) != -1) {
                out.write(b, 0, n);
                if (needCallback) {
                    currentLength += n;
                    int newProgress = (int) (((currentLength + 0.0f) / (nFileLength + 0.0f)) * 100);
                    if (newProgress > lastProgress && newProgress < 100) {
                        lastProgress = newProgress;
                        iExport.onProgress(newProgress);
                    }
                }
            }
            if (needCallback)
                iExport.onProgress(100);

            ins.close();
            out.close();
        } catch (IOException e) {
            // An IO failure calls onError instead of throwing, and dst can be left partly written.
            e.printStackTrace();
            if (needCallback)
                iExport.onError();
        } finally {
            closeQuietly(ins);
            closeQuietly(out);
        }
    }


    /**
     * Copies on the calling thread like copyFile, but on a 0 to 1000 scale, and the callback can
     * abort: when onProgress returns true the loop stops, dst is deleted and no final 1000 is
     * sent. A null argument or missing src returns without any callback.
     */
    public static void syncCopyFile(File src, File dst, final IExport2 iExport) {
        if (src == null || dst == null || !src.exists()) {
            return;
        }
        final boolean needCallback = iExport != null;
        FileInputStream ins = null;
        FileOutputStream out = null;
        try {
            ins = new FileInputStream(src);
            out = new FileOutputStream(dst);
            byte[] b = new byte[1024 * 4];
            int n;
            long nFileLength;
            // 读入字节
            if (needCallback)
                iExport.onProgress(0, 1000);

            nFileLength = ins.available();
            long currentLength = 0;
            int lastProgress = 0;
            boolean intercept = false;
            while ((n = ins.read(b)) != -1) {
                out.write(b, 0, n);
                if (needCallback) {
                    currentLength += n;
                    int newProgress = (int) (((currentLength + 0.0f) / (nFileLength + 0.0f)) * 1000);
                    // The random margin of 0 to 3 thins out updates: with lastProgress 400, a
                    // newProgress of 402 is sent only when Math.random() * 3 is below 2. An abort
                    // request is seen only at these sent steps.
                    if (newProgress > (lastProgress + Math.random() * 3) && newProgress < 1000) {
                        lastProgress = newProgress;
                        if (iExport.onProgress(newProgress, 1000)) {
                            intercept = true;
                            break;
                        }
                    }
                }
            }

            // After an abort, the partial copy is removed.
            if (intercept) {
                deleteAll(dst);
            } else if (needCallback) {
                iExport.onProgress(1000, 1000);
            }

            ins.close();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            if (needCallback)
                iExport.onError();
        } finally {
            closeQuietly(ins);
            closeQuietly(out);
        }
    }

    /**
     * Runs the same copy through ThreadPoolUtils.executeEx. The anonymous runnable's fields carry
     * state between its callbacks: onStart sends 0, onBackground copies and publishes progress,
     * onprogressUpdate forwards each value and records an abort request in intercept, and onEnd
     * reports the outcome.
     */
    public static void AsyncCopyFile(final File src, final File dst, final IExport2 iExport) {
        if (src == null || dst == null || !src.exists()) {
            return;
        }

        ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
            boolean needCallback = iExport != null;
            int progress = 0;
            boolean intercept = false;
            boolean bException = false;

            @Override
            public void onStart() {
                if (needCallback)
                    iExport.onProgress(0, 1000);
            }

            @Override
            public void onprogressUpdate(int progress) {
                if (needCallback) {
                    if (iExport.onProgress(progress, 1000)) {
                        intercept = true;
                    }
                }
            }

            @Override
            public void onBackground() {
                FileInputStream ins = null;
                FileOutputStream out = null;
                try {
                    ins = new FileInputStream(src);
                    out = new FileOutputStream(dst);
                    byte[] b = new byte[1024 * 4];
                    int n;
                    long nFileLength;
                    nFileLength = ins.available();
                    long currentLength = 0;
                    int lastProgress = 0;
                    while ((n = ins.read(b)) != -1) {
                        out.write(b, 0, n);
                        if (needCallback) {
                            currentLength += n;
                            progress = (int) (((currentLength + 0.0f) / (nFileLength + 0.0f)) * 1000);
                            if (progress > (lastProgress + Math.random() * 3) && progress < 1000) {
                                lastProgress = progress;
                                publishProgress(progress);
                                // The copy stops only at a publish point, and only if intercept is
                                // already set. The bytes written so far stay until onEnd deletes
                                // dst.
                                if (intercept) {
                                    break;
                                }
                            }
                        }
                    }
                    ins.close();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // The failure is only recorded here; onEnd turns it into onError.
                    bException = true;
                } finally {
                    closeQuietly(ins);
                    closeQuietly(out);
                }
            }

            @Override
            public void onEnd() {
                // An error takes precedence over an abort: after an exception dst is not deleted.
                // The final 1000 of 1000 is sent only when neither happened.
                if (bException) {
                    if (needCallback)
                        iExport.onError();
                } else if (intercept) {
                    deleteAll(dst);
                } else if (needCallback) {
                    iExport.onProgress(1000, 1000);
                }
            }
        });
    }

    /**
     * Progress runs from 0 to iMax, and the copy methods pass 1000. Returning true from onProgress
     * asks the copy to stop and delete the partial destination.
     */
    public interface IExport2 {
        /**
         * @return 中断导出
         **/
        public boolean onProgress(int iProgress, int iMax);

        public void onError();
    }
}
