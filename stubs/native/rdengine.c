/*
 * Stand-in for the SDK's native engine libraries (RdBase, RdVECore, LiveRecorder, RdVECoreImpl,
 * RdVECoreHelper, m3u8downloader), which can't be had. One library answers every native method the
 * Java code declares with a plain value: no decoding, rendering, encoding or downloading happens.
 * Methods returning a count or handle answer 0; the media probe reads MP4 headers only (mediainfo.c);
 * an editor's sources and saves are kept in editor.c.
 * RdAuth is the SDK's licence check: it always refuses (not activated, -1; an export check is
 * answered as a refusing licence server answers, code 2002) and never makes a key.
 * Built by build/prepare.sh for the machine it runs on and installed under each name in
 * libraries.txt.
 */
#include <jni.h>

/* com.rd.auth.RdAuth */
JNIEXPORT jboolean JNICALL Java_com_rd_auth_RdAuth_inited(JNIEnv *env, jclass cls)
    { return JNI_FALSE; }
JNIEXPORT void JNICALL Java_com_rd_auth_RdAuth_checkAppkey(JNIEnv *env, jclass cls, jobject a0, jstring a1, jstring a2, jstring a3, jstring a4, jstring a5)
    {  }
/* the licence server's answer to an export check: refused (2002), through RdAuth's own callback */
JNIEXPORT void JNICALL Java_com_rd_auth_RdAuth_checkExport(JNIEnv *env, jclass cls, jobject a0, jstring a1)
{
    jmethodID answer = (*env)->GetStaticMethodID(env, cls, "getExportJson", "(Ljava/lang/String;)V");
    (*env)->CallStaticVoidMethod(env, cls, answer,
            (*env)->NewStringUTF(env, "{\"code\":2002,\"message\":\"This app key is not licensed to export.\"}"));
}
JNIEXPORT jint JNICALL Java_com_rd_auth_RdAuth_enableItem(JNIEnv *env, jclass cls, jint a0)
    { return -1; }
JNIEXPORT void JNICALL Java_com_rd_auth_RdAuth_getLiveRtmp(JNIEnv *env, jclass cls, jstring a0)
    {  }
/* com.rd.gallery.PhotoProcessing */
JNIEXPORT jint JNICALL Java_com_rd_gallery_PhotoProcessing_nativePhotoFilterLookup(JNIEnv *env, jclass cls, jobject a0, jobject a1, jfloat a2)
    { return 0; }
/* com.rd.ireader.ExImageReader */
JNIEXPORT void JNICALL Java_com_rd_ireader_ExImageReader_native_1init(JNIEnv *env, jclass cls)
    {  }
JNIEXPORT void JNICALL Java_com_rd_ireader_ExImageReader_native_1setup(JNIEnv *env, jobject thiz, jobject a0, jint a1)
    {  }
JNIEXPORT void JNICALL Java_com_rd_ireader_ExImageReader_native_1release(JNIEnv *env, jobject thiz)
    {  }
JNIEXPORT void JNICALL Java_com_rd_ireader_ExImageReader_native_1encodedata(JNIEnv *env, jobject thiz, jlong a0, jobject a1, jint a2, jint a3)
    {  }
JNIEXPORT void JNICALL Java_com_rd_ireader_ExImageReader_native_1error(JNIEnv *env, jobject thiz, jint a0)
    {  }
/* com.rd.vecore.M3U8DownloaderImpl */
JNIEXPORT jlong JNICALL Java_com_rd_vecore_M3U8DownloaderImpl_nativeInit(JNIEnv *env, jclass cls, jobject a0)
    { return 0; }
JNIEXPORT jboolean JNICALL Java_com_rd_vecore_M3U8DownloaderImpl_OpenM3U8(JNIEnv *env, jclass cls, jlong a0, jstring a1)
    { return 0; }
JNIEXPORT void JNICALL Java_com_rd_vecore_M3U8DownloaderImpl_CloseM3U8(JNIEnv *env, jclass cls, jlong a0)
    {  }
JNIEXPORT jboolean JNICALL Java_com_rd_vecore_M3U8DownloaderImpl_IsOpened(JNIEnv *env, jclass cls, jlong a0)
    { return 0; }
JNIEXPORT jboolean JNICALL Java_com_rd_vecore_M3U8DownloaderImpl_PlaylistEof(JNIEnv *env, jclass cls, jlong a0)
    { return 0; }
JNIEXPORT jdouble JNICALL Java_com_rd_vecore_M3U8DownloaderImpl_Duration(JNIEnv *env, jclass cls, jlong a0, jint a1)
    { return 0; }
JNIEXPORT jboolean JNICALL Java_com_rd_vecore_M3U8DownloaderImpl_StartDownload(JNIEnv *env, jclass cls, jlong a0, jstring a1, jdouble a2, jdouble a3)
    { return 0; }
JNIEXPORT void JNICALL Java_com_rd_vecore_M3U8DownloaderImpl_StopDownload(JNIEnv *env, jclass cls, jlong a0)
    {  }
JNIEXPORT void JNICALL Java_com_rd_vecore_M3U8DownloaderImpl_nativeFinalize(JNIEnv *env, jclass cls, jlong a0)
    {  }
/* com.rd.vecore.RdVECoreHelper */
JNIEXPORT jbyteArray JNICALL Java_com_rd_vecore_RdVECoreHelper_apiImageTransform(JNIEnv *env, jclass cls, jobject a0, jfloat a1, jfloat a2, jfloat a3, jfloat a4, jfloat a5, jfloat a6, jfloat a7, jfloat a8, jfloat a9, jfloat a10, jfloat a11, jfloat a12, jfloatArray a13)
    { return NULL; }
/* com.rd.xpk.editor.EnhanceVideoEditor */
JNIEXPORT jint JNICALL Java_com_rd_xpk_editor_EnhanceVideoEditor_native_1checkVideoIsAllKeyFrame(JNIEnv *env, jclass cls, jstring a0)
    { return -1; }
JNIEXPORT jint JNICALL Java_com_rd_xpk_editor_EnhanceVideoEditor_native_1customFilter(JNIEnv *env, jobject thiz, jint a0, jbyteArray a1)
    { return 0; }
JNIEXPORT void JNICALL Java_com_rd_xpk_editor_EnhanceVideoEditor_native_1finalize(JNIEnv *env, jobject thiz)
    {  }
JNIEXPORT jint JNICALL Java_com_rd_xpk_editor_EnhanceVideoEditor_native_1getCurrentPosition(JNIEnv *env, jobject thiz)
    { return 0; }
JNIEXPORT jint JNICALL Java_com_rd_xpk_editor_EnhanceVideoEditor_native_1getDuration(JNIEnv *env, jobject thiz)
    { return 0; }
jint rd_read_media_info(JNIEnv *env, jstring path, jintArray video, jintArray audio); /* mediainfo.c */
JNIEXPORT jint JNICALL Java_com_rd_xpk_editor_EnhanceVideoEditor_native_1getMediaInfo(JNIEnv *env, jclass cls, jstring a0, jintArray a1, jintArray a2, jobjectArray a3)
    { return rd_read_media_info(env, a0, a1, a2); }
JNIEXPORT jint JNICALL Java_com_rd_xpk_editor_EnhanceVideoEditor_native_1getSnapshot__IILandroid_graphics_Bitmap_2(JNIEnv *env, jobject thiz, jint a0, jint a1, jobject a2)
    { return -1; }
JNIEXPORT jint JNICALL Java_com_rd_xpk_editor_EnhanceVideoEditor_native_1getSnapshot__Ljava_lang_String_2Landroid_graphics_Bitmap_2IZ(JNIEnv *env, jclass cls, jstring a0, jobject a1, jint a2, jboolean a3)
    { return -1; }
JNIEXPORT void JNICALL Java_com_rd_xpk_editor_EnhanceVideoEditor_native_1init(JNIEnv *env, jclass cls, jboolean a0, jstring a1, jobjectArray a2, jobject a3)
    {  }
JNIEXPORT jboolean JNICALL Java_com_rd_xpk_editor_EnhanceVideoEditor_native_1isPlaying(JNIEnv *env, jobject thiz)
    { return 0; }
JNIEXPORT void JNICALL Java_com_rd_xpk_editor_EnhanceVideoEditor_native_1opC(JNIEnv *env, jclass cls, jint a0, jintArray a1)
    {  }
JNIEXPORT void JNICALL Java_com_rd_xpk_editor_EnhanceVideoEditor_native_1pause(JNIEnv *env, jobject thiz)
    {  }
JNIEXPORT jint JNICALL Java_com_rd_xpk_editor_EnhanceVideoEditor_native_1prepare(JNIEnv *env, jobject thiz, jint a0, jint a1, jint a2, jint a3)
    { return 0; }
JNIEXPORT void JNICALL Java_com_rd_xpk_editor_EnhanceVideoEditor_native_1prepareAsync(JNIEnv *env, jobject thiz, jint a0, jint a1, jint a2, jint a3, jboolean a4)
    {  }
JNIEXPORT jint JNICALL Java_com_rd_xpk_editor_EnhanceVideoEditor_native_1refresh(JNIEnv *env, jobject thiz)
    { return 0; }
JNIEXPORT void JNICALL Java_com_rd_xpk_editor_EnhanceVideoEditor_native_1seekTo(JNIEnv *env, jobject thiz, jint a0, jint a1)
    {  }
JNIEXPORT jint JNICALL Java_com_rd_xpk_editor_EnhanceVideoEditor_native_1setAudioNsLevel(JNIEnv *env, jobject thiz, jint a0)
    { return 0; }
JNIEXPORT jint JNICALL Java_com_rd_xpk_editor_EnhanceVideoEditor_native_1setAutoRepeat(JNIEnv *env, jobject thiz, jboolean a0)
    { return 0; }
JNIEXPORT void JNICALL Java_com_rd_xpk_editor_EnhanceVideoEditor_native_1setRenderer(JNIEnv *env, jobject thiz, jobject a0)
    {  }
JNIEXPORT void JNICALL Java_com_rd_xpk_editor_EnhanceVideoEditor_native_1start(JNIEnv *env, jobject thiz)
    {  }
JNIEXPORT void JNICALL Java_com_rd_xpk_editor_EnhanceVideoEditor_native_1stop(JNIEnv *env, jobject thiz)
    {  }
