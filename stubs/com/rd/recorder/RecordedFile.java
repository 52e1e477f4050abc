package com.rd.recorder;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Part of the recorder stand-in (no encoder can be had): what a recording leaves in its file. The
 * file gets the header of an MP4 (ISO base media boxes: ftyp, moov with mvhd, and a track with
 * tkhd, mdhd, hdlr and, for sound, stsd) holding the recorded length, the picture size and the
 * sound format, and no samples. The engine stand-in's media probe reads that header back. The
 * editor stand-in's saves (stubs/native/editor.c) write their outputs through {@link #write} too.
 */
final class RecordedFile {

    private RecordedFile() {
    }

    /**
     * @param width    picture width; 0 for a file without a video track
     * @param channels sound channels; 0 for a file without a sound track
     */
    static void write(String path, int durationMs, int width, int height, int channels, int sampleRate) throws IOException {
        ByteArrayOutputStream moov = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(moov);
        // mvhd (version 0): times, timescale 1000, duration, rate 1.0, volume 1.0, matrix, next track id
        ByteArrayOutputStream mvhd = new ByteArrayOutputStream();
        DataOutputStream m = new DataOutputStream(mvhd);
        m.writeInt(0);
        m.writeInt(0);
        m.writeInt(0);
        m.writeInt(1000);
        m.writeInt(durationMs);
        m.writeInt(0x10000);
        m.writeShort(0x100);
        m.write(new byte[10]);
        writeMatrix(m);
        m.write(new byte[24]);
        m.writeInt(3);
        out.write(box("mvhd", mvhd.toByteArray()));
        int track = 1;
        if (width > 0) {
            out.write(track(track++, durationMs, width, height, "vide", null));
        }
        if (channels > 0) {
            // stsd with one mp4a entry: channels, 16 bit, rate 16.16
            ByteArrayOutputStream entry = new ByteArrayOutputStream();
            DataOutputStream e = new DataOutputStream(entry);
            e.write(new byte[6]);
            e.writeShort(1);
            e.write(new byte[8]);
            e.writeShort(channels);
            e.writeShort(16);
            e.writeInt(0);
            e.writeInt(sampleRate << 16);
            ByteArrayOutputStream stsd = new ByteArrayOutputStream();
            DataOutputStream s = new DataOutputStream(stsd);
            s.writeInt(0);
            s.writeInt(1);
            s.write(box("mp4a", entry.toByteArray()));
            out.write(track(track, durationMs, 0, 0, "soun", box("stsd", stsd.toByteArray())));
        }
        ByteArrayOutputStream ftyp = new ByteArrayOutputStream();
        DataOutputStream f = new DataOutputStream(ftyp);
        f.writeBytes("isom");
        f.writeInt(0x200);
        f.writeBytes("isommp41");
        try (FileOutputStream file = new FileOutputStream(path)) {
            file.write(box("ftyp", ftyp.toByteArray()));
            file.write(box("moov", moov.toByteArray()));
        }
    }

    private static byte[] track(int id, int durationMs, int width, int height, String handler, byte[] stsd) throws IOException {
        ByteArrayOutputStream tkhd = new ByteArrayOutputStream();
        DataOutputStream t = new DataOutputStream(tkhd);
        t.writeInt(3);
        t.writeInt(0);
        t.writeInt(0);
        t.writeInt(id);
        t.writeInt(0);
        t.writeInt(durationMs);
        t.write(new byte[8]);
        t.writeShort(0);
        t.writeShort(0);
        t.writeShort("soun".equals(handler) ? 0x100 : 0);
        t.writeShort(0);
        writeMatrix(t);
        t.writeInt(width << 16);
        t.writeInt(height << 16);
        ByteArrayOutputStream mdhd = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(mdhd);
        d.writeInt(0);
        d.writeInt(0);
        d.writeInt(0);
        d.writeInt(1000);
        d.writeInt(durationMs);
        d.writeInt(0);
        ByteArrayOutputStream hdlr = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(hdlr);
        h.writeInt(0);
        h.writeInt(0);
        h.writeBytes(handler);
        h.write(new byte[13]);
        ByteArrayOutputStream mdia = new ByteArrayOutputStream();
        mdia.write(box("mdhd", mdhd.toByteArray()));
        mdia.write(box("hdlr", hdlr.toByteArray()));
        if (stsd != null) {
            mdia.write(box("minf", box("stbl", stsd)));
        }
        ByteArrayOutputStream trak = new ByteArrayOutputStream();
        trak.write(box("tkhd", tkhd.toByteArray()));
        trak.write(box("mdia", mdia.toByteArray()));
        return box("trak", trak.toByteArray());
    }

    private static void writeMatrix(DataOutputStream out) throws IOException {
        int[] unity = {0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000};
        for (int v : unity) {
            out.writeInt(v);
        }
    }

    private static byte[] box(String type, byte[] content) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(b);
        out.writeInt(8 + content.length);
        out.writeBytes(type);
        out.write(content);
        return b.toByteArray();
    }
}
