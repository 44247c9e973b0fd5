/*
 * Stand-in for PCF, the Windows-only native library of the iec programming tool: the window
 * handles of frames and dialogs, the Windows file and folder dialogs, and the messages to the
 * launcher program that shows the splash screen. Away from Windows there is no native window and
 * no launcher: handles are 0 and messages go nowhere. The dialogs are Swing dialogs shown by
 * pcf.NativeDialogs (Java), whose choice is handed to the chooser as the Windows dialog hands it.
 */
#include <jni.h>

JNIEXPORT jint JNICALL Java_com_dravera_ie_swing_launcher_LauncherCommunication_setMessage(JNIEnv *env, jclass cls,
    jint flag, jint command, jint id)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_dravera_ie_swing_gui_BaseFrame_getHWND(JNIEnv *env, jobject frame)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_dravera_ie_swing_gui_BaseDialog_getHWND(JNIEnv *env, jobject dialog)
{
    return 0;
}

static jclass dialogs(JNIEnv *env)
{
    return (*env)->FindClass(env, "pcf/NativeDialogs");
}

/* hands a chosen path (or several, joined by '*') to the chooser's callback; nothing on cancel */
static void hand_on(JNIEnv *env, jobject chooser, jstring chosen, const char *callback)
{
    if (chosen == NULL || (*env)->ExceptionCheck(env))
        return;
    jclass cls = (*env)->GetObjectClass(env, chooser);
    jmethodID method = (*env)->GetMethodID(env, cls, callback, "(Ljava/lang/String;)V");
    if (method != NULL)
        (*env)->CallVoidMethod(env, chooser, method, chosen);
}

JNIEXPORT void JNICALL Java_com_dravera_ie_swing_gui_filechooser_PilzNativeFileChooser_showDialog(JNIEnv *env,
    jobject chooser, jint parent, jstring title, jstring directory, jstring filter, jstring extension, jint mode,
    jint x, jint y, jboolean help, jstring lookIn, jstring approve, jstring cancel, jstring helpText,
    jstring fileNameLabel, jstring filesOfTypeLabel, jstring readOnlyLabel, jboolean multiple)
{
    jclass cls = dialogs(env);
    if (cls == NULL)
        return;
    jmethodID choose = (*env)->GetStaticMethodID(env, cls, "chooseFile",
        "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;ILjava/lang/String;Z)Ljava/lang/String;");
    jstring chosen = (jstring) (*env)->CallStaticObjectMethod(env, cls, choose, title, directory, filter, extension,
        mode, approve, multiple);
    hand_on(env, chooser, chosen, "approveButtonClicked");
}

JNIEXPORT void JNICALL Java_com_dravera_ie_swing_gui_filechooser_PilzNativeDirectoryChooser_showDialog(JNIEnv *env,
    jobject chooser, jint parent, jstring title)
{
    jclass cls = dialogs(env);
    if (cls == NULL)
        return;
    jmethodID choose = (*env)->GetStaticMethodID(env, cls, "chooseFolder", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring chosen = (jstring) (*env)->CallStaticObjectMethod(env, cls, choose, title);
    hand_on(env, chooser, chosen, "setSelectedFolderCallback");
}
