/*
 * Loads the native libraries once per process, either from a plugin folder's jni/<abi>/ directory
 * or through the normal system library path. For a plugin load, it first uses reflection to put
 * that directory at the front of the app class loader's native library directory list, and then
 * calls System.load with the absolute file path. The ABI folder is x86 on x86 CPUs; otherwise it
 * is arm64-v8a or armeabi-v7a, depending on whether the runtime is 64-bit. The four libraries load
 * in a fixed order, with RdVECoreImpl last.
 */
package com.rd.vecore.utils.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import com.rd.lib.utils.CpuInfoReader;

import dalvik.system.PathClassLoader;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 库加载工具<br>
 * 支持插件加载<br>
 * 
 */
public class LibsUtils {
	/**
	 * Set only after all four loads return, so if one load throws, the flag stays false and a
	 * later call runs the whole sequence again.
	 */
	private static boolean m_sLibraryLoaded = false;
	/**
	 * Read by the per-library overload, so it must be assigned before that overload is called.
	 */
	private static File mPluginPath;
	/**
	 * 加载so库<br>
	 * 插件路径存在时从插件的 jni/&lt;abi&gt;/ 目录加载，否则从系统库路径加载<br>
	 * 
	 * @param context
	 * @param path
	 *            插件路径
	 */
	static void loadLibrary(Context context, File path) {
		if (!m_sLibraryLoaded) {
			mPluginPath = path;
			//加载核心库RdBase.so
			loadLibrary(context,"RdBase" );
			//加载编辑核心库
			loadLibrary(context,"RdVECore" );
			//加载录制核心库
			loadLibrary(context,"LiveRecorder" );
			//在RdVECore,LiveRecorder之后加载
			loadLibrary(context,"RdVECoreImpl" );

			m_sLibraryLoaded = true;
		}
	}

	@SuppressLint("UnsafeDynamicallyLoadedCode")
	private static void loadLibrary(Context context, String libname) {
		// Checked for every library; a null or missing plugin folder falls back to
		// System.loadLibrary by name.
		if (mPluginPath != null && mPluginPath.exists()) {
			File libraryPath;
			// x86 devices always use jni/x86, whatever the process bitness.
			if (CpuInfoReader.isX86CPU()) {
				libraryPath = new File(mPluginPath, String.format("jni/x86/lib%s.so", libname));
			} else {
				String abi = "armeabi-v7a";
				if (isART64(context)) {//arm64
					abi = "arm64-v8a";
				}
				// For example, libname RdBase on a 64-bit ARM runtime resolves to
				// <plugin>/jni/arm64-v8a/libRdBase.so.
				libraryPath = new File(mPluginPath, String.format("jni/%s/lib%s.so", abi, libname));
			}

			appendNativeDir(context, libraryPath.getParentFile());
			System.load(libraryPath.getAbsolutePath());
		} else {
			System.loadLibrary(libname);
		}
	}

	/**
	 * 追加so路径到SystemClassLoader.<br>
	 * 
	 * @param context
	 * @param libPathDir
	 *            so所在目录
	 */
	private static void appendNativeDir(Context context, File libPathDir) {
		try {
			// If the loader is not a PathClassLoader, the cast throws and the catch swallows it;
			// the directory is then not added, but System.load still runs.
			PathClassLoader classLoader = (PathClassLoader) context.getClassLoader();
			Class<?> superclass = Class.forName("dalvik.system.BaseDexClassLoader");
			Field pathListField = superclass.getDeclaredField("pathList");
			pathListField.setAccessible(true);

			Object dexPathList = pathListField.get(classLoader);
			Field nativeLibraryDirectories = dexPathList.getClass().getDeclaredField("nativeLibraryDirectories");
			nativeLibraryDirectories.setAccessible(true);
			// Below API 23 the field holds a File[]; from 23 on it holds an ArrayList<File>. Each
			// branch checks for an equal entry first so the directory is never added twice.
			if (Build.VERSION.SDK_INT < 23) {
				File[] dirs = (File[]) nativeLibraryDirectories.get(dexPathList);
				if (dirs != null) {
					for (File dir : dirs) {
						if (equalFile(dir, libPathDir)) {//已经存在，不再添加(避免被重复添加)
							return;
						}
					}
				}
				// Builds an array one longer with the plugin directory at index 0, so it is
				// searched first; for example, [a, b] becomes [plugin, a, b]. A null array becomes
				// [plugin].
				int len = (dirs == null) ? 0 : dirs.length;
				File[] newDirs = (File[]) Array.newInstance(File.class, len + 1);
				newDirs[0] = libPathDir;
				for (int index = 1; index < len + 1; index++) {
					newDirs[index] = dirs[index - 1];
				}
				nativeLibraryDirectories.set(dexPathList, newDirs);
			} else {//API 23+
				@SuppressWarnings("unchecked")
				ArrayList<File> dirs = (ArrayList<File>) VECoreUtils.cast(nativeLibraryDirectories.get(dexPathList));
				boolean isContained = false;
				if (dirs != null) {
					for (File dir : dirs) {
						if (equalFile(dir, libPathDir)) {
							isContained = true;
							break;
						}
					}
				} else {
					dirs = new ArrayList<>();
				}
				if (!isContained) {
					@SuppressWarnings("unchecked")
					ArrayList<File> newDirs = (ArrayList<File>) VECoreUtils.cast(dirs.clone());
					newDirs.add(0, libPathDir);
					nativeLibraryDirectories.set(dexPathList, newDirs);
				}
			}
		} catch (Exception ignored) { // ignore any reflection error
		}
	}

	/**
	 * True when both are null or when File.equals reports equal paths.
	 */
	private static boolean equalFile(File file1, File file2) {
		return file1 == file2 || file1 != null && file1.equals(file2);
	}

	/**
	 * 判断当前虚拟机是否为64位。
	 * 
	 * @param context
	 * @return
	 */
	private static boolean isART64(Context context) {
		boolean is64 = false;
		// Before API 23, the path that the class loader reports for libart decides the answer: a
		// path containing lib64 means 64-bit. A null path leaves the result false, and a
		// reflection failure falls back to the CPU ABI check.
		if (Build.VERSION.SDK_INT < 23) {
			try {
				ClassLoader classLoader = context.getClassLoader();
				Method findLibraryMethod = ClassLoader.class.getDeclaredMethod("findLibrary", String.class);
				findLibraryMethod.setAccessible(true);
				final String artLib = (String) findLibraryMethod.invoke(classLoader, "art");
				if (artLib != null) {
					is64 = artLib.contains("lib64");
				}
			} catch (Exception ignored) {
				is64 = is64bitCPU();
			}
		} else {
			is64 = android.os.Process.is64Bit();
		}
		return is64;
	}

	private static boolean is64bitCPU() {
		String CPU_ABI;
		if (Build.VERSION.SDK_INT >= 21) {
			String[] ABIS = Build.SUPPORTED_ABIS;
			// The first supported ABI is the primary one; only an ABI containing "arm64" counts as
			// 64-bit here.
			CPU_ABI = ABIS.length > 0 ? ABIS[0] : null;
		} else {
			CPU_ABI = Build.CPU_ABI;
		}
		return CPU_ABI != null && CPU_ABI.contains("arm64");
	}

	/**
	 * 判断so是否已经加载过了
	 * 
	 * @return true，加载过;false表示没有加载过。
	 */
	public static boolean isLibraryLoaded() {
		return m_sLibraryLoaded;
	}

}
