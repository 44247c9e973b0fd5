/*
 * Stand-in for the native permission check library (JNICheckPermissions64.dll) behind
 * com.dravera.ie.mpnoz.gui.exportimport.controller.JNICheckPermissions, which the mpnoz
 * configurator asks, before it imports or overwrites a file, whether the user has access rights to
 * that file: here the file's access rights for this process (it may be read). 001_com/mpnoz.sh
 * builds it with gcc as libJNICheckPermissions64.so.
 */
#include <jni.h>
#include <unistd.h>

JNIEXPORT jboolean JNICALL Java_com_dravera_ie_mpnoz_gui_exportimport_controller_JNICheckPermissions_checkPermissions(
        JNIEnv *env, jobject self, jstring file)
{
    (void) self;
    if (file == NULL) return JNI_FALSE;
    const char *path = (*env)->GetStringUTFChars(env, file, NULL);
    if (path == NULL) return JNI_FALSE;
    const int allowed = access(path, R_OK) == 0;
    (*env)->ReleaseStringUTFChars(env, file, path);
    return allowed ? JNI_TRUE : JNI_FALSE;
}
