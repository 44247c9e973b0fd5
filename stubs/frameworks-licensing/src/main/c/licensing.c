/*
 * Stand-in for the native licensing library (licensing64.dll, with keylib64.dll) behind
 * com.dravera.ie.common.licensing.IPilzLicenseManagerProxy. It holds no licence and always
 * refuses: no licence file opens, no licence is valid, no update or free field is accepted and
 * no key is encrypted. The programs then run in the mode they give an unlicensed user (DEMO).
 * Built as liblicensing64.so, which the proxy loads from java.library.path.
 */
#include <jni.h>

#define PROXY(name) Java_com_dravera_ie_common_licensing_IPilzLicenseManagerProxy_##name

JNIEXPORT void JNICALL PROXY(init)(JNIEnv *env, jclass cls) {
}

JNIEXPORT void JNICALL PROXY(releasePeer)(JNIEnv *env, jobject self) {
}

JNIEXPORT jboolean JNICALL PROXY(VerifyUpdateLicense)(JNIEnv *env, jobject self, jstring fwVersion,
        jstring newHwVersion, jstring newFwVersion, jboolean checkOnly) {
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL PROXY(checkLicenseValid)(JNIEnv *env, jobject self) {
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL PROXY(updateFreeFields__Ljava_lang_String_2Ljava_lang_String_2)(JNIEnv *env,
        jobject self, jstring field1, jstring field2) {
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL PROXY(updateFreeFields__Ljava_lang_String_2Ljava_lang_String_2Ljava_lang_String_2Ljava_lang_String_2)(
        JNIEnv *env, jobject self, jstring field1, jstring field2, jstring field3, jstring field4) {
    return JNI_FALSE;
}

/* no licence is open: the properties of no licence */
JNIEXPORT jobject JNICALL PROXY(getLicenseProperties)(JNIEnv *env, jobject self) {
    /* the properties of no licence: an empty PilzLicense (no key, functionality mode 0, not time limited) */
    jclass cls = (*env)->FindClass(env, "com/dravera/ie/common/licensing/PilzLicense");
    if (cls == NULL) return NULL;
    jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "()V");
    if (init == NULL) return NULL;
    return (*env)->NewObject(env, cls, init);
}

/* no licence file is accepted */
JNIEXPORT jobject JNICALL PROXY(openLicense)(JNIEnv *env, jobject self, jstring fileName) {
    return NULL;
}

/* nothing was open: -1 */
JNIEXPORT jint JNICALL PROXY(closeLicense)(JNIEnv *env, jobject self) {
    return -1;
}

JNIEXPORT jstring JNICALL PROXY(encrypt)(JNIEnv *env, jobject self, jstring key) {
    return NULL;
}
