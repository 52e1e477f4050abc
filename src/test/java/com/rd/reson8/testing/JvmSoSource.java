package com.rd.reson8.testing;

import android.os.StrictMode;

import com.facebook.soloader.SoSource;

import java.io.File;

/**
 * Where SoLoader (Fresco's native loader) finds libraries on the JVM: System.loadLibrary from
 * java.library.path, which holds the native stand-ins (e.g. libimagepipeline.so).
 */
public class JvmSoSource extends SoSource {
    @Override
    public int loadLibrary(String soName, int loadFlags, StrictMode.ThreadPolicy threadPolicy) {
        String name = soName.startsWith("lib") ? soName.substring(3) : soName;
        name = name.endsWith(".so") ? name.substring(0, name.length() - 3) : name;
        System.loadLibrary(name);
        return LOAD_RESULT_LOADED;
    }

    @Override
    public File unpackLibrary(String soName) {
        return null;
    }
}
