/*
 * Stand-in for the obfuscator's native library "emulator". Loader.bind registers every native
 * method that it is handed to a function here that does nothing and returns zero, null or false.
 * Nothing here fills a constant table or decodes anything.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static void nothing(JNIEnv *env, jobject self) {
}

static jlong zero(JNIEnv *env, jobject self) {
    return 0;
}

static jdouble zero_double(JNIEnv *env, jobject self) {
    return 0.0;
}

static jfloat zero_float(JNIEnv *env, jobject self) {
    return 0.0f;
}

static void *function_for(const char *descriptor) {
    const char *result = strchr(descriptor, ')') + 1;
    switch (*result) {
    case 'V': return (void *) nothing;
    case 'D': return (void *) zero_double;
    case 'F': return (void *) zero_float;
    default: return (void *) zero;
    }
}

JNIEXPORT void JNICALL Java_ntf_native_1_Loader_bind(JNIEnv *env, jclass loader, jclass type,
                                                     jobjectArray names, jobjectArray descriptors) {
    jsize count = (*env)->GetArrayLength(env, names);
    if (count == 0) {
        return;
    }
    JNINativeMethod *methods = calloc(count, sizeof(JNINativeMethod));
    jstring *strings = calloc(2 * count, sizeof(jstring));
    for (jsize i = 0; i < count; i++) {
        strings[2 * i] = (*env)->GetObjectArrayElement(env, names, i);
        strings[2 * i + 1] = (*env)->GetObjectArrayElement(env, descriptors, i);
        methods[i].name = (char *) (*env)->GetStringUTFChars(env, strings[2 * i], NULL);
        methods[i].signature = (char *) (*env)->GetStringUTFChars(env, strings[2 * i + 1], NULL);
        methods[i].fnPtr = function_for(methods[i].signature);
    }
    (*env)->RegisterNatives(env, type, methods, count);
    for (jsize i = 0; i < count; i++) {
        (*env)->ReleaseStringUTFChars(env, strings[2 * i], methods[i].name);
        (*env)->ReleaseStringUTFChars(env, strings[2 * i + 1], methods[i].signature);
    }
    free(strings);
    free(methods);
}
