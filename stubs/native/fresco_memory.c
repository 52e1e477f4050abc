/*
 * Stand-in for Fresco's native library "imagepipeline" (part of the served Fresco 1.9 AARs, but
 * only as Android .so files, which a JVM can't load): the off-heap memory of
 * com.facebook.imagepipeline.memory.NativeMemoryChunk, where Fresco keeps downloaded image bytes.
 * Real work with plain malloc/memcpy. Built into the same library as the other native stand-ins and
 * installed as libimagepipeline.so (libraries.txt).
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
