/*
 * Stand-in for Fresco's native library "imagepipeline" (part of the served Fresco 1.9 AARs, but
 * only as Android .so files, which a JVM can't load): the off-heap memory of
 * com.facebook.imagepipeline.memory.NativeMemoryChunk, where Fresco keeps downloaded image bytes,
 * and the pixel work of post-processing: Bitmaps.nativeCopyBitmap (one bitmap's pixels into another)
 * and NativeBlurFilter.nativeIterativeBoxBlur (the blur the app's covers are post-processed with).
 * Real work with plain malloc/memcpy; a JVM has no pixel-locking API, so bitmap pixels go through
 * Bitmap's own copyPixelsToBuffer / copyPixelsFromBuffer. Built into the same library as the other
 * native stand-ins and installed as libimagepipeline.so (libraries.txt).
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <stdint.h>

JNIEXPORT jlong JNICALL Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeAllocate(JNIEnv *env, jclass cls, jint size)
    { return (jlong) (intptr_t) malloc((size_t) (size > 0 ? size : 1)); }
JNIEXPORT void JNICALL Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeFree(JNIEnv *env, jclass cls, jlong address)
    { free((void *) (intptr_t) address); }
JNIEXPORT void JNICALL Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeCopyToByteArray(JNIEnv *env, jclass cls, jlong address, jbyteArray array, jint offset, jint count)
    { (*env)->SetByteArrayRegion(env, array, offset, count, (const jbyte *) (intptr_t) address); }
JNIEXPORT void JNICALL Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeCopyFromByteArray(JNIEnv *env, jclass cls, jlong address, jbyteArray array, jint offset, jint count)
    { (*env)->GetByteArrayRegion(env, array, offset, count, (jbyte *) (intptr_t) address); }
JNIEXPORT void JNICALL Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeMemcpy(JNIEnv *env, jclass cls, jlong dst, jlong src, jint count)
    { memmove((void *) (intptr_t) dst, (const void *) (intptr_t) src, (size_t) count); }
JNIEXPORT jbyte JNICALL Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeReadByte(JNIEnv *env, jclass cls, jlong address)
    { return *((jbyte *) (intptr_t) address); }

/* a bitmap's pixels (getByteCount bytes, rows of getRowBytes) copied out to, or in from, memory */
static int bitmap_pixels(JNIEnv *env, jobject bitmap, unsigned char *pixels, jint size, int in) {
    jclass cls = (*env)->GetObjectClass(env, bitmap);
    jmethodID copy = (*env)->GetMethodID(env, cls, in ? "copyPixelsFromBuffer" : "copyPixelsToBuffer", "(Ljava/nio/Buffer;)V");
    (*env)->CallVoidMethod(env, bitmap, copy, (*env)->NewDirectByteBuffer(env, pixels, size));
    return !(*env)->ExceptionCheck(env);
}

static jint bitmap_int(JNIEnv *env, jobject bitmap, const char *getter) {
    jclass cls = (*env)->GetObjectClass(env, bitmap);
    return (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, cls, getter, "()I"));
}

/* copies rows of src (srcStride bytes each) into dest (destStride bytes each), as Bitmaps.copyBitmap asks */
JNIEXPORT void JNICALL Java_com_facebook_imagepipeline_nativecode_Bitmaps_nativeCopyBitmap(JNIEnv *env, jclass cls, jobject dest, jint destStride, jobject src, jint srcStride, jint rows)
{
    jint srcBytes = bitmap_int(env, src, "getByteCount"), destBytes = bitmap_int(env, dest, "getByteCount");
    unsigned char *in = malloc((size_t) (srcBytes > 0 ? srcBytes : 1));
    unsigned char *out = calloc((size_t) (destBytes > 0 ? destBytes : 1), 1);
    if (in != NULL && out != NULL && bitmap_pixels(env, src, in, srcBytes, 0)) {
        size_t row = (size_t) (destStride < srcStride ? destStride : srcStride);
        jint r;
        for (r = 0; r < rows && (size_t) r * srcStride + row <= (size_t) srcBytes
                && (size_t) r * destStride + row <= (size_t) destBytes; r++) {
            memcpy(out + (size_t) r * destStride, in + (size_t) r * srcStride, row);
        }
        bitmap_pixels(env, dest, out, destBytes, 1);
    }
    free(in);
    free(out);
}

/* one box blur pass over n pixels of 4 bytes, step bytes apart: each byte the mean of the 2r+1
   around it, the line's ends repeated beyond it */
static void box_blur_line(unsigned char *p, int n, size_t step, int r, unsigned char *line) {
    int c, i;
    for (c = 0; c < 4; c++) {
        long sum = 0;
        for (i = -r; i <= r; i++) {
            sum += p[(size_t) (i < 0 ? 0 : i >= n ? n - 1 : i) * step + c];
        }
        for (i = 0; i < n; i++) {
            int add = i + r + 1, drop = i - r;
            line[(size_t) i * 4 + c] = (unsigned char) (sum / (2 * r + 1));
            sum += p[(size_t) (add >= n ? n - 1 : add) * step + c] - p[(size_t) (drop < 0 ? 0 : drop) * step + c];
        }
    }
    for (i = 0; i < n; i++) {
        memcpy(p + (size_t) i * step, line + (size_t) i * 4, 4);
    }
}

/* NativeBlurFilter.iterativeBoxBlur: the bitmap (4 bytes a pixel) blurred in place, rows then
   columns, iterations times */
JNIEXPORT void JNICALL Java_com_facebook_imagepipeline_nativecode_NativeBlurFilter_nativeIterativeBoxBlur(JNIEnv *env, jclass cls, jobject bitmap, jint iterations, jint radius)
{
    jint width = bitmap_int(env, bitmap, "getWidth"), height = bitmap_int(env, bitmap, "getHeight");
    jint stride = bitmap_int(env, bitmap, "getRowBytes"), size = bitmap_int(env, bitmap, "getByteCount");
    unsigned char *pixels, *line;
    int k, i;
    if (width <= 0 || height <= 0 || stride < width * 4 || size < stride * height) {
        return;
    }
    pixels = malloc((size_t) size);
    line = malloc((size_t) (width > height ? width : height) * 4);
    if (pixels != NULL && line != NULL && bitmap_pixels(env, bitmap, pixels, size, 0)) {
        for (k = 0; k < iterations; k++) {
            for (i = 0; i < height; i++) {
                box_blur_line(pixels + (size_t) i * stride, width, 4, radius, line);
            }
            for (i = 0; i < width; i++) {
                box_blur_line(pixels + (size_t) i * 4, height, (size_t) stride, radius, line);
            }
        }
        bitmap_pixels(env, bitmap, pixels, size, 1);
    }
    free(pixels);
    free(line);
}
