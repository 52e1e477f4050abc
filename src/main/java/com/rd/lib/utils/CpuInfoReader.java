/*
 * Reads /proc/cpuinfo once into a lowercased static string, then answers architecture questions by
 * combining Build.CPU_ABI with substring tests on that string. readCpuAllInfo must run before the
 * checks; until then sCpuInfo is empty and only the ABI decides.
 */
package com.rd.lib.utils;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

/**
 * 读取 /proc/cpuinfo，判断 cpu 架构
 */
public class CpuInfoReader {

    /**
     * Lowercased text of /proc/cpuinfo. It stays empty until readCpuAllInfo runs, and after an IO
     * error it holds the lines read before the failure.
     */
    private static String sCpuInfo = "";

    /**
     * 读取全部 cpu 信息（在判断架构之前调用）
     */
    public static void readCpuAllInfo() {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Each line keeps its newline, so a substring test such as "neon" cannot match
                // across two lines glued together.
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Lowercasing with Locale.US lets "genuineintel" match however the kernel capitalises it,
        // whatever the device locale. This line also runs after a read error.
        sCpuInfo = sb.toString().toLowerCase(Locale.US);
    }

    /**
     * 是否 x86 架构
     */
    public static boolean isX86CPU() {
        // A null CPU_ABI becomes "", so startsWith never throws.
        String abi = Build.CPU_ABI == null ? "" : Build.CPU_ABI;
        // Either the ABI names x86 or the cpuinfo vendor string is an Intel or AMD one.
        return abi.startsWith("x86") || sCpuInfo.contains("genuineintel")
                || sCpuInfo.contains("authenticamd");
    }

    /**
     * 是否支持的架构：x86、arm64、带 neon 的 armv7
     */
    public static boolean isSupportedCPU() {
        if (isX86CPU()) {
            return true;
        }
        String abi = Build.CPU_ABI == null ? "" : Build.CPU_ABI;
        // 64-bit ARM is accepted by its ABI or by an "aarch64" mention in cpuinfo.
        if (abi.startsWith("arm64") || sCpuInfo.contains("aarch64")) {
            return true;
        }
        // ARMv7 counts only with SIMD: ABI armeabi-v7a plus "neon" in cpuinfo passes, while armv7
        // with neither "neon" nor "asimd" fails.
        return (abi.startsWith("armeabi-v7") || sCpuInfo.contains("armv7"))
                && (sCpuInfo.contains("neon") || sCpuInfo.contains("asimd"));
    }
}
