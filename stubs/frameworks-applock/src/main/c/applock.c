/*
 * Stand-in for applock, the native library behind com.dravera.ie.common.util.applock.PilzAppLock:
 * a lock that limits how many instances of an application run at once, and a value shared with
 * the launcher. Here the lock is one of maxInstances lock files per name in the temporary folder,
 * held with flock until unlockApp or the end of the process; the shared value stays in this
 * process.
 */
#include <jni.h>
#include <fcntl.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/file.h>
#include <unistd.h>

#define ALREADY_LOCKED -1
#define LOCK_FAILED -2
#define MAX_LOCKED -3

static int held = -1;
static int shared_value;

JNIEXPORT jint JNICALL Java_com_dravera_ie_common_util_applock_PilzAppLock_lockApp(JNIEnv *env, jclass cls,
    jstring syncPoint, jint maxInstances)
{
    if (held >= 0)
        return ALREADY_LOCKED;
    if (syncPoint == NULL)
        return LOCK_FAILED;
    const char *dir = getenv("TMPDIR");
    const char *name = (*env)->GetStringUTFChars(env, syncPoint, NULL);
    char path[4096];
    jint result = MAX_LOCKED;
    for (jint slot = 0; slot < maxInstances; slot++)
    {
        snprintf(path, sizeof path, "%s/applock-", dir != NULL ? dir : "/tmp");
        size_t at = strlen(path);
        for (const char *c = name; *c != '\0' && at < sizeof path - 32; c++)
            path[at++] = (*c == '/' || *c == ' ') ? '_' : *c;
        snprintf(path + at, sizeof path - at, "-%d.lock", (int) slot);
        int fd = open(path, O_RDWR | O_CREAT, 0666);
        if (fd < 0)
        {
            result = LOCK_FAILED;
            break;
        }
        if (flock(fd, LOCK_EX | LOCK_NB) == 0)
        {
            held = fd;
            result = slot;
            break;
        }
        close(fd);
    }
    (*env)->ReleaseStringUTFChars(env, syncPoint, name);
    return result;
}

JNIEXPORT jint JNICALL Java_com_dravera_ie_common_util_applock_PilzAppLock_unlockApp(JNIEnv *env, jclass cls)
{
    if (held < 0)
        return LOCK_FAILED;
    flock(held, LOCK_UN);
    close(held);
    held = -1;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_dravera_ie_common_util_applock_PilzAppLock_setSharedValue(JNIEnv *env, jclass cls,
    jint value)
{
    shared_value = value;
    return 0;
}
