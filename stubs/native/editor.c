/*
 * Part of the stand-in for the SDK's native engine (rdengine.c has the rest): the context of each
 * EnhanceVideoEditor (its m_lNativeContext), holding the weak reference native_setup was given, the
 * editor's data sources in order and its save parameters, and the save itself. There is no encoder:
 * a save writes what the engine's muxer would leave for an output without samples, an MP4 header
 * holding the output's length, picture size and sound format, as a recording's file gets it
 * (com.rd.recorder.RecordedFile writes both), so the media probe (mediainfo.c) reads it back.
 * A save is reported through postEventFromNative as the editor expects: info 101 (start), then the
 * editor polls native_getSavingProgress every 100 ms: the first poll finds every frame done (1000 of
 * 1000), the next one writes the header and posts 102 (end) with 0. A cancel before that ends the
 * save with -8 (RESULT_SAVE_CANCEL) and writes nothing.
 * The output's length: each source sits on the output timeline at its timeline range, or else after
 * the sources before it for its own trimmed, speed-scaled length; sources added as audio only count
 * when there is nothing else. Its picture: the saved size, when a visual source is there. Its sound:
 * the save's audio configuration, or else the format of the first source file with sound; none when
 * no source file has sound. Picture files (.webp, .gif) need an image encoder: such a save ends with
 * -260 (RESULT_CORE_ERROR_OPEN_VIDEO_ENCODER).
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>

jint rd_read_media_info(JNIEnv *env, jstring path, jintArray video, jintArray audio); /* mediainfo.c */

enum { SAVE_IDLE, SAVE_ENCODING, SAVE_ENCODED };

#define MSG_MEDIA_INFO 200
#define INFO_SAVE_START 101
#define INFO_SAVE_END 102

typedef struct {
    jobject ref;             /* a global reference */
    jboolean audio_only;     /* added through native_addAudioSource */
} source;

typedef struct {
    jobject weak_this;
    source *sources;         /* in the order added */
    int count, capacity;
    int width, height;       /* save parameters (0: none given) */
    int channels, rate;
    int state;
    char *path;
    int length, out_width, out_height, out_channels, out_rate;
} editor_ctx;

static jfieldID context_field(JNIEnv *env, jobject thiz) {
    return (*env)->GetFieldID(env, (*env)->GetObjectClass(env, thiz), "m_lNativeContext", "J");
}

static editor_ctx *context(JNIEnv *env, jobject thiz) {
    return (editor_ctx *) (intptr_t) (*env)->GetLongField(env, thiz, context_field(env, thiz));
}

static void post_event(JNIEnv *env, editor_ctx *ed, int what, int arg1, int arg2) {
    jclass cls = (*env)->FindClass(env, "com/rd/xpk/editor/EnhanceVideoEditor");
    jmethodID post = (*env)->GetStaticMethodID(env, cls, "postEventFromNative",
            "(Ljava/lang/Object;IIILjava/lang/Object;)Ljava/lang/Object;");
    (*env)->CallStaticObjectMethod(env, cls, post, ed->weak_this, what, arg1, arg2, NULL);
}

static void clear_sources(JNIEnv *env, editor_ctx *ed) {
    int i;
    for (i = 0; i < ed->count; i++) {
        (*env)->DeleteGlobalRef(env, ed->sources[i].ref);
    }
    ed->count = 0;
}

static void end_save(JNIEnv *env, editor_ctx *ed, int result) {
    ed->state = SAVE_IDLE;
    free(ed->path);
    ed->path = NULL;
    post_event(env, ed, MSG_MEDIA_INFO, INFO_SAVE_END, result);
}

static jint add_source(JNIEnv *env, jobject thiz, jobject m, jboolean audio_only) {
    editor_ctx *ed = context(env, thiz);
    if (ed == NULL || m == NULL) {
        return -1;
    }
    if (ed->count == ed->capacity) {
        source *sources = realloc(ed->sources, (ed->capacity * 2 + 4) * sizeof(source));
        if (sources == NULL) {
            return -1;
        }
        ed->sources = sources;
        ed->capacity = ed->capacity * 2 + 4;
    }
    ed->sources[ed->count].ref = (*env)->NewGlobalRef(env, m);
    ed->sources[ed->count++].audio_only = audio_only;
    return 0;
}

static jint int_method(JNIEnv *env, jobject obj, const char *name, const char *sig, jboolean arg) {
    jclass cls = (*env)->GetObjectClass(env, obj);
    jint v = (*env)->CallIntMethod(env, obj, (*env)->GetMethodID(env, cls, name, sig), arg);
    (*env)->DeleteLocalRef(env, cls);
    return v;
}

/* the output's length (ms) over the sources added as audio only or not */
static int timeline_length(JNIEnv *env, editor_ctx *ed, jboolean audio_only) {
    int i, cursor = 0, end = 0;
    for (i = 0; i < ed->count; i++) {
        jobject m = ed->sources[i].ref;
        int from, to;
        if (ed->sources[i].audio_only != audio_only) {
            continue;
        }
        from = int_method(env, m, "getTimelineFrom", "()I", 0);
        to = int_method(env, m, "getTimelineTo", "()I", 0);
        if (to > from) {
            end = to > end ? to : end;
        } else {
            cursor += int_method(env, m, "getDuration", "(Z)I", JNI_FALSE);
        }
    }
    return cursor > end ? cursor : end;
}

/* the output's length, picture size and sound format, from the sources and the save parameters */
static void measure(JNIEnv *env, editor_ctx *ed) {
    jclass visual = (*env)->FindClass(env, "com/rd/xpk/editor/modal/VisualM");
    jintArray video = (*env)->NewIntArray(env, 6), audio = (*env)->NewIntArray(env, 2);
    int i, pictures = 0;
    ed->length = timeline_length(env, ed, JNI_FALSE);
    if (ed->length == 0) {
        ed->length = timeline_length(env, ed, JNI_TRUE);
    }
    ed->out_channels = ed->out_rate = 0;
    for (i = 0; i < ed->count; i++) {
        jobject m = ed->sources[i].ref;
        jclass cls;
        jstring path;
        pictures |= !ed->sources[i].audio_only && (*env)->IsInstanceOf(env, m, visual);
        if (ed->out_channels > 0) {
            continue;
        }
        cls = (*env)->GetObjectClass(env, m);
        path = (*env)->CallObjectMethod(env, m, (*env)->GetMethodID(env, cls, "getMediaFilePath", "()Ljava/lang/String;"));
        if (path != NULL && rd_read_media_info(env, path, video, audio) >= 0) {
            jint a[2];
            (*env)->GetIntArrayRegion(env, audio, 0, 2, a);
            ed->out_channels = a[0];
            ed->out_rate = a[1];
        }
        (*env)->DeleteLocalRef(env, path);
        (*env)->DeleteLocalRef(env, cls);
    }
    if (ed->out_channels > 0 && ed->channels > 0) {
        ed->out_channels = ed->channels;
        ed->out_rate = ed->rate;
    }
    ed->out_width = pictures && ed->height > 0 ? ed->width : 0;
    ed->out_height = ed->out_width > 0 ? ed->height : 0;
    (*env)->DeleteLocalRef(env, video);
    (*env)->DeleteLocalRef(env, audio);
}

/* writes the output file through the recorder stand-in's writer of such headers
   (com.rd.recorder.RecordedFile.write): 0, or the engine's error code */
static int write_output(JNIEnv *env, const editor_ctx *ed) {
    static const char *pictures[] = {".webp", ".gif"};
    size_t len = strlen(ed->path);
    int i;
    jclass cls;
    jstring path;
    for (i = 0; i < 2; i++) {
        size_t ext = strlen(pictures[i]);
        if (len >= ext && !strcasecmp(ed->path + len - ext, pictures[i])) {
            return -260;
        }
    }
    cls = (*env)->FindClass(env, "com/rd/recorder/RecordedFile");
    path = (*env)->NewStringUTF(env, ed->path);
    (*env)->CallStaticVoidMethod(env, cls, (*env)->GetStaticMethodID(env, cls, "write", "(Ljava/lang/String;IIIII)V"),
            path, ed->length, ed->out_width, ed->out_height, ed->out_channels, ed->out_rate);
    (*env)->DeleteLocalRef(env, path);
    (*env)->DeleteLocalRef(env, cls);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        return -257;
    }
    return 0;
}

/* ---- com.rd.xpk.editor.EnhanceVideoEditor ---- */

JNIEXPORT void JNICALL Java_com_rd_xpk_editor_EnhanceVideoEditor_native_1setup(JNIEnv *env, jobject thiz, jobject weak_this, jobject render_node)
{
    editor_ctx *ed = calloc(1, sizeof(editor_ctx));
    if (ed != NULL) {
        ed->weak_this = (*env)->NewGlobalRef(env, weak_this);
        (*env)->SetLongField(env, thiz, context_field(env, thiz), (jlong) (intptr_t) ed);
    }
}

JNIEXPORT void JNICALL Java_com_rd_xpk_editor_EnhanceVideoEditor_native_1release(JNIEnv *env, jobject thiz)
{
    editor_ctx *ed = context(env, thiz);
    if (ed != NULL) {
        clear_sources(env, ed);
        (*env)->DeleteGlobalRef(env, ed->weak_this);
        free(ed->sources);
        free(ed->path);
        free(ed);
        (*env)->SetLongField(env, thiz, context_field(env, thiz), 0);
    }
}

JNIEXPORT void JNICALL Java_com_rd_xpk_editor_EnhanceVideoEditor_native_1reset(JNIEnv *env, jobject thiz)
{
    editor_ctx *ed = context(env, thiz);
    if (ed != NULL) {
        clear_sources(env, ed);
    }
}

JNIEXPORT jint JNICALL Java_com_rd_xpk_editor_EnhanceVideoEditor_native_1addDataSource(JNIEnv *env, jobject thiz, jobject m)
    { return add_source(env, thiz, m, JNI_FALSE); }

JNIEXPORT jint JNICALL Java_com_rd_xpk_editor_EnhanceVideoEditor_native_1addAudioSource(JNIEnv *env, jobject thiz, jobject m, jboolean mixed)
    { return add_source(env, thiz, m, JNI_TRUE); }

JNIEXPORT jint JNICALL Java_com_rd_xpk_editor_EnhanceVideoEditor_native_1updateDataSource(JNIEnv *env, jobject thiz, jobject old_source, jobject new_source, jobject insert, jboolean merge_audio, jboolean invisible)
{
    editor_ctx *ed = context(env, thiz);
    int i;
    if (ed == NULL) {
        return -1;
    }
    for (i = 0; i < ed->count; i++) {
        if ((*env)->IsSameObject(env, ed->sources[i].ref, old_source)) {
            (*env)->DeleteGlobalRef(env, ed->sources[i].ref);
            ed->sources[i].ref = (*env)->NewGlobalRef(env, new_source);
            return 0;
        }
    }
    return add_source(env, thiz, new_source, JNI_FALSE);
}

JNIEXPORT jint JNICALL Java_com_rd_xpk_editor_EnhanceVideoEditor_native_1setSaveParam(JNIEnv *env, jobject thiz, jintArray video, jintArray audio, jdouble aspect, jint mode)
{
    editor_ctx *ed = context(env, thiz);
    jint v[2];
    if (ed == NULL) {
        return -1;
    }
    ed->width = ed->height = ed->channels = ed->rate = 0;
    if (video != NULL && (*env)->GetArrayLength(env, video) >= 2) {
        (*env)->GetIntArrayRegion(env, video, 0, 2, v);
        ed->width = v[0];
        ed->height = v[1];
    }
    if (audio != NULL && (*env)->GetArrayLength(env, audio) >= 2) {
        (*env)->GetIntArrayRegion(env, audio, 0, 2, v);
        if (v[0] > 0 && v[1] > 0) {
            ed->channels = v[0];
            ed->rate = v[1];
        }
    }
    return 1;
}

JNIEXPORT jint JNICALL Java_com_rd_xpk_editor_EnhanceVideoEditor_native_1save(JNIEnv *env, jobject thiz, jstring path, jstring tmp_path, jdouble free_mb)
{
    editor_ctx *ed = context(env, thiz);
    const char *p;
    if (ed == NULL || path == NULL || ed->count == 0) {
        return -4;
    }
    if (ed->state != SAVE_IDLE) {
        return -7;
    }
    p = (*env)->GetStringUTFChars(env, path, NULL);
    ed->path = p != NULL ? strdup(p) : NULL;
    if (p != NULL) {
        (*env)->ReleaseStringUTFChars(env, path, p);
    }
    if (ed->path == NULL) {
        return -4;
    }
    measure(env, ed);
    ed->state = SAVE_ENCODING;
    post_event(env, ed, MSG_MEDIA_INFO, INFO_SAVE_START, 0);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_rd_xpk_editor_EnhanceVideoEditor_native_1getSavingProgress(JNIEnv *env, jobject thiz)
{
    editor_ctx *ed = context(env, thiz);
    if (ed == NULL || ed->state == SAVE_IDLE) {
        return 0;
    }
    if (ed->state == SAVE_ENCODING) {
        ed->state = SAVE_ENCODED;
    } else {
        end_save(env, ed, write_output(env, ed));
    }
    return 1000;
}

JNIEXPORT jint JNICALL Java_com_rd_xpk_editor_EnhanceVideoEditor_native_1cancelSave(JNIEnv *env, jobject thiz)
{
    editor_ctx *ed = context(env, thiz);
    if (ed == NULL || ed->state == SAVE_IDLE) {
        return -1;
    }
    end_save(env, ed, -8);
    return 0;
}
