/*
 * Stand-in for the native application lock library (applock64.dll) behind
 * com.dravera.ie.common.util.applock.PilzAppLock: a program takes one of the
 * instance slots of a synchronisation point, each slot a file in the temporary
 * folder locked with flock, so at most maxInstances programs hold the point;
 * the lock ends with unlockApp or with the process. The shared value is kept
 * in a file beside the slots. 001_com/pssup.sh builds it with gcc.
 */
#include <jni.h>
#include <fcntl.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/file.h>
#include <unistd.h>

#define SUCCESS 0
#define ALREADY_LOCKED -1
#define LOCK_FAILED -2
#define MAX_LOCKED -3

static int lockFd = -1;
static char syncName[256] = "applock";

static const char *tmpDir(void)
{
    const char *dir = getenv("TMPDIR");
    return dir != NULL && *dir != '\0' ? dir : "/tmp";
}

JNIEXPORT jint JNICALL Java_com_dravera_ie_common_util_applock_PilzAppLock_lockApp(JNIEnv *env, jclass cls, jstring syncPoint, jint maxInstances)
{
    const char *name;
    char path[512];
    int i;
    if (lockFd != -1)
        return ALREADY_LOCKED;
    if (syncPoint == NULL)
        return LOCK_FAILED;
    name = (*env)->GetStringUTFChars(env, syncPoint, NULL);
    if (name == NULL)
        return LOCK_FAILED;
    snprintf(syncName, sizeof syncName, "%s", name);
    (*env)->ReleaseStringUTFChars(env, syncPoint, name);
    for (i = 0; i < (maxInstances > 0 ? maxInstances : 1); i++) {
        int fd;
        snprintf(path, sizeof path, "%s/%s.%d.lock", tmpDir(), syncName, i);
        fd = open(path, O_RDWR | O_CREAT, 0666);
        if (fd == -1)
            return LOCK_FAILED;
        if (flock(fd, LOCK_EX | LOCK_NB) == 0) {
            lockFd = fd;
            return SUCCESS;
        }
        close(fd);
    }
    return maxInstances <= 1 ? ALREADY_LOCKED : MAX_LOCKED;
}

JNIEXPORT jint JNICALL Java_com_dravera_ie_common_util_applock_PilzAppLock_unlockApp(JNIEnv *env, jclass cls)
{
    if (lockFd == -1)
        return LOCK_FAILED;
    flock(lockFd, LOCK_UN);
    close(lockFd);
    lockFd = -1;
    return SUCCESS;
}

JNIEXPORT jint JNICALL Java_com_dravera_ie_common_util_applock_PilzAppLock_setSharedValue(JNIEnv *env, jclass cls, jint value)
{
    char path[512];
    FILE *file;
    snprintf(path, sizeof path, "%s/%s.value", tmpDir(), syncName);
    file = fopen(path, "w");
    if (file == NULL)
        return LOCK_FAILED;
    fprintf(file, "%d\n", (int) value);
    fclose(file);
    return SUCCESS;
}
