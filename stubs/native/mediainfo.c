/*
 * Stand-in for the native engine's media probe (EnhanceVideoEditor.native_getMediaInfo; the rest of
 * the engine stand-in is rdengine.c). It reads only headers. An MP4/MOV file (ISO base media
 * boxes): the movie's length (mvhd), the picture size and turn of the first video track (tkhd) and
 * the channels and sample rate of the first sound track (stsd). An MP3 file: its frame headers
 * (samples per frame, sample rate, channels), summed to a length. Nothing is decoded. Any other
 * file answers -1 (nothing read). The recorder stand-in writes its recordings with an MP4 header.
 */
#include <jni.h>
#include <stdio.h>
#include <stdint.h>
#include <string.h>

typedef struct {
    int64_t duration_ms;
    int width, height, rotate;
    int channels, samplerate;
    /* the track being read */
    char handler[5];
    int tw, th, trot, tch, trate;
} media_info;

static uint32_t be32(const unsigned char *p) {
    return ((uint32_t) p[0] << 24) | ((uint32_t) p[1] << 16) | ((uint32_t) p[2] << 8) | p[3];
}

static uint64_t be64(const unsigned char *p) {
    return ((uint64_t) be32(p) << 32) | be32(p + 4);
}

/* reads up to len bytes of a box's content; the count read */
static size_t read_at(FILE *f, long pos, unsigned char *buf, size_t len) {
    if (fseek(f, pos, SEEK_SET) != 0) {
        return 0;
    }
    return fread(buf, 1, len, f);
}

static void read_boxes(FILE *f, long pos, long end, media_info *mi, int depth);

static void read_box(FILE *f, const char *type, long pos, long end, media_info *mi, int depth) {
    unsigned char b[96];
    size_t n;
    if (!strcmp(type, "moov") || !strcmp(type, "mdia") || !strcmp(type, "minf") || !strcmp(type, "stbl")) {
        read_boxes(f, pos, end, mi, depth + 1);
    } else if (!strcmp(type, "trak")) {
        memset(mi->handler, 0, sizeof(mi->handler));
        mi->tw = mi->th = mi->trot = mi->tch = mi->trate = 0;
        read_boxes(f, pos, end, mi, depth + 1);
        if (!strcmp(mi->handler, "vide") && mi->width == 0) {
            mi->width = mi->tw;
            mi->height = mi->th;
            mi->rotate = mi->trot;
        } else if (!strcmp(mi->handler, "soun") && mi->channels == 0) {
            mi->channels = mi->tch;
            mi->samplerate = mi->trate;
        }
    } else if (!strcmp(type, "mvhd")) {
        n = read_at(f, pos, b, 32);
        if (b[0] == 1 && n >= 32) {
            uint32_t scale = be32(b + 20);
            if (scale > 0) mi->duration_ms = (int64_t) (be64(b + 24) * 1000 / scale);
        } else if (n >= 20) {
            uint32_t scale = be32(b + 12);
            if (scale > 0) mi->duration_ms = (int64_t) be32(b + 16) * 1000 / scale;
        }
    } else if (!strcmp(type, "tkhd")) {
        n = read_at(f, pos, b, 92);
        size_t m = b[0] == 1 ? 52 : 40; /* the matrix; width and height follow it */
        if (n >= m + 44) {
            int32_t a = (int32_t) be32(b + m), c = (int32_t) be32(b + m + 4);
            mi->trot = (a == 0 && c == 0x10000) ? 90 : (a == -0x10000 && c == 0) ? 180 : (a == 0 && c == -0x10000) ? 270 : 0;
            mi->tw = be32(b + m + 36) >> 16;
            mi->th = be32(b + m + 40) >> 16;
        }
    } else if (!strcmp(type, "hdlr")) {
        if (read_at(f, pos, b, 12) == 12) {
            memcpy(mi->handler, b + 8, 4);
        }
    } else if (!strcmp(type, "stsd")) {
        /* version/flags, entry count, then the first entry: size, format, 6 reserved, data ref,
           version, revision, vendor, channels, sample size, 2 x 2 reserved, rate (16.16) */
        if (read_at(f, pos, b, 44) == 44) {
            mi->tch = (b[32] << 8) | b[33];
            mi->trate = be32(b + 40) >> 16;
        }
    }
}

static void read_boxes(FILE *f, long pos, long end, media_info *mi, int depth) {
    unsigned char h[16];
    char type[5];
    if (depth > 8) {
        return;
    }
    while (pos + 8 <= end) {
        if (read_at(f, pos, h, 8) != 8) {
            return;
        }
        uint64_t size = be32(h);
        long head = 8;
        memcpy(type, h + 4, 4);
        type[4] = 0;
        if (size == 1) {
            if (read_at(f, pos + 8, h + 8, 8) != 8) {
                return;
            }
            size = be64(h + 8);
            head = 16;
        } else if (size == 0) {
            size = end - pos;
        }
        if (size < (uint64_t) head || pos + (long) size > end) {
            return;
        }
        read_box(f, type, pos + head, pos + (long) size, mi, depth);
        pos += (long) size;
    }
}

/* MP3: skips an ID3v2 tag, then walks the MPEG audio frame headers and sums their samples */
static void read_mp3(FILE *f, long end, media_info *mi) {
    static const int rates[3] = {44100, 48000, 32000};
    static const int kbps[2][3][16] = {
        {{0, 32, 64, 96, 128, 160, 192, 224, 256, 288, 320, 352, 384, 416, 448, 0},
         {0, 32, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384, 0},
         {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 0}},
        {{0, 32, 48, 56, 64, 80, 96, 112, 128, 144, 160, 176, 192, 224, 256, 0},
         {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160, 0},
         {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160, 0}}};
    unsigned char h[10];
    long pos = 0;
    int64_t samples = 0;
    int rate = 0, frames = 0;
    if (read_at(f, 0, h, 10) == 10 && !memcmp(h, "ID3", 3)) {
        pos = 10 + ((h[6] & 0x7f) << 21 | (h[7] & 0x7f) << 14 | (h[8] & 0x7f) << 7 | (h[9] & 0x7f));
    }
    while (pos + 4 <= end && read_at(f, pos, h, 4) == 4) {
        int version = (h[1] >> 3) & 3;  /* 3: MPEG 1, 2: MPEG 2, 0: MPEG 2.5 */
        int layer = 4 - ((h[1] >> 1) & 3); /* 1..3 */
        int bri = h[2] >> 4, sri = (h[2] >> 2) & 3, pad = (h[2] >> 1) & 1;
        if (h[0] != 0xff || (h[1] & 0xe0) != 0xe0 || version == 1 || layer == 4 || bri == 0 || bri == 15 || sri == 3) {
            break;
        }
        int lsf = version != 3;
        int sr = rates[sri] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
        int br = kbps[lsf][layer - 1][bri] * 1000;
        int spf = layer == 1 ? 384 : (layer == 3 && lsf) ? 576 : 1152;
        long len = layer == 1 ? (12L * br / sr + pad) * 4 : (long) spf / 8 * br / sr + pad;
        if (len <= 4) {
            break;
        }
        if (frames++ == 0) {
            rate = sr;
            mi->channels = (h[3] >> 6) == 3 ? 1 : 2;
        }
        samples += spf;
        pos += len;
    }
    if (frames > 0 && rate > 0) {
        mi->samplerate = rate;
        mi->duration_ms = samples * 1000 / rate;
    }
}

/* fills the engine's video (width, height, rotate) and audio (channels, sample rate) configuration
   arrays; the length in ms, or -1 */
jint rd_read_media_info(JNIEnv *env, jstring path, jintArray video, jintArray audio) {
    media_info mi;
    unsigned char h[8];
    const char *p;
    FILE *f;
    long end;
    if (path == NULL) {
        return -1;
    }
    p = (*env)->GetStringUTFChars(env, path, NULL);
    f = p != NULL ? fopen(p, "rb") : NULL;
    if (p != NULL) {
        (*env)->ReleaseStringUTFChars(env, path, p);
    }
    if (f == NULL) {
        return -1;
    }
    memset(&mi, 0, sizeof(mi));
    mi.duration_ms = -1;
    fseek(f, 0, SEEK_END);
    end = ftell(f);
    if (read_at(f, 0, h, 8) == 8 && (!memcmp(h + 4, "ftyp", 4) || !memcmp(h + 4, "moov", 4))) {
        read_boxes(f, 0, end, &mi, 0);
    } else {
        read_mp3(f, end, &mi);
    }
    fclose(f);
    if (mi.duration_ms < 0) {
        return -1;
    }
    if (video != NULL && (*env)->GetArrayLength(env, video) > 5) {
        jint v[3];
        int turned = mi.rotate % 180 != 0;
        v[0] = turned ? mi.height : mi.width;
        v[1] = turned ? mi.width : mi.height;
        (*env)->SetIntArrayRegion(env, video, 0, 2, v);
        v[2] = mi.rotate;
        (*env)->SetIntArrayRegion(env, video, 5, 1, v + 2);
    }
    if (audio != NULL && mi.channels > 0 && (*env)->GetArrayLength(env, audio) > 1) {
        jint a[2] = {mi.channels, mi.samplerate};
        (*env)->SetIntArrayRegion(env, audio, 0, 2, a);
    }
    return (jint) mi.duration_ms;
}
