/*
 * Stand-in for the PMImicroMiddleTier library: the native side of
 * com.dravera.ie.pmimicro.middletier.IDownloadToolsProxy, which talks to a PMImicro display device
 * over a COM port. Here each device is a folder: <PMIMICRO_DEVICE_DIR>/<port name>, e.g.
 * pmimicro-device/COM1 (default root: ./pmimicro-device). The ports are the folders of the root;
 * the device's files lie under its folder by their device paths (/config/prj1/... ->
 * COM1/config/prj1/...); its clock offset and application state are kept in the files .clock and
 * .app of the folder. Return codes are those of OnlineServerErrors. A backslash in a PC path
 * separates folders as on Windows, unless a folder holds it in its name (see localPath).
 */
#include <jni.h>
#include <ctype.h>
#include <dirent.h>
#include <errno.h>
#include <limits.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <sys/stat.h>
#include <time.h>
#include <unistd.h>

#define FN(name) Java_com_dravera_ie_pmimicro_middletier_IDownloadToolsProxy_##name

#define SEV_ERROR 0x20000000L
#define PRG_CONNECTION 0x02000000L
#define PRG_TELEGMAN 0x03000000L
#define DOS_NO_ERROR 0L
#define DOS_FATAL_INTERNAL_ERROR (SEV_ERROR | 2)
#define DOS_FILE_NOT_FOUND (SEV_ERROR | 6)
#define DOS_FILE_OPEN_ERROR (SEV_ERROR | 7)
#define DOS_CONN_EXISTING (SEV_ERROR | PRG_CONNECTION | 0)
#define DOS_CONN_NOT_EXIST (SEV_ERROR | PRG_CONNECTION | 2)
#define DOS_CONN_PORT_NOT_EXIST (SEV_ERROR | PRG_CONNECTION | 6)
#define DOS_TELEG_STATE_ERROR (SEV_ERROR | PRG_TELEGMAN | 1)
#define DOS_TELEG_STATE_VALUE_NOT_SUPPORTED (SEV_ERROR | PRG_TELEGMAN | 4)
#define DOS_TELEG_STATE_FILE_NOT_FOUND (SEV_ERROR | PRG_TELEGMAN | 5)
#define DOS_TELEG_STATE_NOT_A_FILE (SEV_ERROR | PRG_TELEGMAN | 7)

#define MAX_ENTRIES 512
#define MAX_PORTS 64

typedef struct {
    char name[NAME_MAX + 1];
    long size;
    int isFile;
    struct tm stamp;
} entry_t;

static char g_port[PATH_MAX];      /* folder of the open device, empty when closed */
static long g_connection = 0;      /* id of the open connection */
static long g_lastConnection = 0;
static entry_t g_entries[MAX_ENTRIES];
static int g_entryCount = 0;
static char g_ports[MAX_PORTS][NAME_MAX + 1];
static int g_portCount = 0;
static struct tm g_time;

static const char *root(void) {
    const char *r = getenv("PMIMICRO_DEVICE_DIR");
    return (r && *r) ? r : "pmimicro-device";
}

static char *jstr(JNIEnv *env, jstring s) {
    const char *c;
    char *copy;
    if (s == NULL) return strdup("");
    c = (*env)->GetStringUTFChars(env, s, NULL);
    copy = strdup(c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return copy;
}

static void pcPath(char *p) {
    for (; *p; p++) if (*p == '\\') *p = '/';
}

/* A path on the PC as the program gives it. Away from Windows the program's files and folders
 * keep the backslashes of its Windows paths in their names, so a backslash separates folders only
 * where the path does not exist as written and the folder before it does, or where not even the
 * folder of the path exists as written. */
static void localPath(char *p) {
    struct stat st;
    char *slash = strrchr(p, '/'), *back = strrchr(p, '\\');
    int dir;
    if (stat(p, &st) == 0) return;
    if (back && (!slash || back > slash)) {
        *back = 0;
        dir = stat(p, &st) == 0 && S_ISDIR(st.st_mode);
        *back = dir ? '/' : '\\';
        if (dir) return;
    }
    if (slash) {
        *slash = 0;
        dir = stat(p[0] ? p : "/", &st) == 0 && S_ISDIR(st.st_mode);
        *slash = '/';
        if (dir) return;
    }
    pcPath(p);
}

/* the folder of the device path on the open device */
static void devicePath(const char *remote, char *out) {
    while (*remote == '/' || *remote == '\\') remote++;
    snprintf(out, PATH_MAX, "%s/%s", g_port, remote);
    pcPath(out + strlen(g_port));
}

static void makeParents(char *path) {
    char *s;
    for (s = path + 1; *s; s++) {
        if (*s == '/') {
            *s = 0;
            mkdir(path, 0755);
            *s = '/';
        }
    }
}

static long copyFile(const char *from, const char *to, long missing) {
    char buf[8192];
    size_t n;
    FILE *in = fopen(from, "rb"), *out;
    struct stat st;
    if (in == NULL || (stat(from, &st) == 0 && S_ISDIR(st.st_mode))) {
        if (in) fclose(in);
        return in ? DOS_TELEG_STATE_NOT_A_FILE : missing;
    }
    out = fopen(to, "wb");
    if (out == NULL) {
        fclose(in);
        return DOS_FILE_OPEN_ERROR;
    }
    while ((n = fread(buf, 1, sizeof buf, in)) > 0) fwrite(buf, 1, n, out);
    fclose(in);
    fclose(out);
    return DOS_NO_ERROR;
}

/* as a plain file system deletes: a file, or a folder only when it is empty */
static long removeEntry(const char *path) {
    struct stat st;
    if (lstat(path, &st) != 0) return DOS_TELEG_STATE_FILE_NOT_FOUND;
    if ((S_ISDIR(st.st_mode) ? rmdir(path) : unlink(path)) != 0) return DOS_TELEG_STATE_ERROR;
    return DOS_NO_ERROR;
}

static void stateFile(const char *name, char *out) {
    snprintf(out, PATH_MAX, "%s/%s", g_port, name);
}

static long clockOffset(void) {
    char path[PATH_MAX];
    long offset = 0;
    FILE *f;
    stateFile(".clock", path);
    f = fopen(path, "r");
    if (f) {
        if (fscanf(f, "%ld", &offset) != 1) offset = 0;
        fclose(f);
    }
    return offset;
}

static long writeState(const char *name, const char *fmt, long value) {
    char path[PATH_MAX];
    FILE *f;
    stateFile(name, path);
    f = fopen(path, "w");
    if (f == NULL) return DOS_FATAL_INTERNAL_ERROR;
    fprintf(f, fmt, value);
    fclose(f);
    return DOS_NO_ERROR;
}

static void scanPorts(void) {
    DIR *d = opendir(root());
    struct dirent *e;
    char path[PATH_MAX];
    struct stat st;
    g_portCount = 0;
    while (d && (e = readdir(d)) != NULL && g_portCount < MAX_PORTS) {
        if (e->d_name[0] == '.') continue;
        snprintf(path, sizeof path, "%s/%s", root(), e->d_name);
        if (stat(path, &st) == 0 && S_ISDIR(st.st_mode))
            snprintf(g_ports[g_portCount++], NAME_MAX + 1, "%s", e->d_name);
    }
    if (d) closedir(d);
}

JNIEXPORT void JNICALL FN(init)(JNIEnv *env, jclass cls) { (void)env; (void)cls; }
JNIEXPORT void JNICALL FN(releasePeer)(JNIEnv *env, jobject o) { (void)env; (void)o; }

/* configuration: "serial:<port> <baud rate> <timeout>" */
JNIEXPORT jlong JNICALL FN(open)(JNIEnv *env, jobject o, jstring config, jshort version) {
    char *c = jstr(env, config), *port = c, *end;
    int i;
    long ret = DOS_CONN_PORT_NOT_EXIST;
    (void)o; (void)version;
    if (g_port[0]) {
        free(c);
        return DOS_CONN_EXISTING;
    }
    if (!strncasecmp(port, "serial:", 7)) port += 7;
    for (end = port; *end && !isspace((unsigned char)*end); end++);
    *end = 0;
    scanPorts();
    for (i = 0; i < g_portCount; i++) {
        if (!strcasecmp(g_ports[i], port)) {
            snprintf(g_port, sizeof g_port, "%s/%s", root(), g_ports[i]);
            g_connection = ++g_lastConnection;
            ret = DOS_NO_ERROR;
            break;
        }
    }
    free(c);
    return ret;
}

JNIEXPORT jlong JNICALL FN(getOpenResultConnectionId)(JNIEnv *env, jobject o) {
    (void)env; (void)o;
    return g_port[0] ? g_connection : -1;
}

JNIEXPORT jlong JNICALL FN(close)(JNIEnv *env, jobject o, jlong connection) {
    (void)env; (void)o;
    if (!g_port[0] || connection != g_connection) return DOS_CONN_NOT_EXIST;
    g_port[0] = 0;
    return DOS_NO_ERROR;
}

JNIEXPORT jlong JNICALL FN(sendFile)(JNIEnv *env, jobject o, jstring local, jstring remote) {
    char *l = jstr(env, local), *r = jstr(env, remote), target[PATH_MAX];
    long ret = DOS_CONN_NOT_EXIST;
    (void)o;
    if (g_port[0]) {
        localPath(l);
        devicePath(r, target);
        makeParents(target);
        ret = copyFile(l, target, DOS_FILE_NOT_FOUND);
    }
    free(l);
    free(r);
    return ret;
}

JNIEXPORT jlong JNICALL FN(getFile)(JNIEnv *env, jobject o, jstring remote, jstring local) {
    char *r = jstr(env, remote), *l = jstr(env, local), source[PATH_MAX];
    long ret = DOS_CONN_NOT_EXIST;
    (void)o;
    if (g_port[0]) {
        localPath(l);
        devicePath(r, source);
        ret = copyFile(source, l, DOS_TELEG_STATE_FILE_NOT_FOUND);
    }
    free(r);
    free(l);
    return ret;
}

JNIEXPORT jlong JNICALL FN(deleteFile)(JNIEnv *env, jobject o, jstring name) {
    char *n = jstr(env, name), path[PATH_MAX];
    long ret = DOS_CONN_NOT_EXIST;
    (void)o;
    if (g_port[0]) {
        devicePath(n, path);
        ret = removeEntry(path);
    }
    free(n);
    return ret;
}

static void addEntry(const char *path, const char *name) {
    struct stat st;
    entry_t *e;
    if (g_entryCount >= MAX_ENTRIES || stat(path, &st) != 0) return;
    e = &g_entries[g_entryCount++];
    snprintf(e->name, sizeof e->name, "%s", name);
    e->size = (long)st.st_size;
    e->isFile = S_ISREG(st.st_mode);
    localtime_r(&st.st_mtime, &e->stamp);
}

/* the entries of a device folder, or the file itself */
JNIEXPORT jlong JNICALL FN(getFileInfo)(JNIEnv *env, jobject o, jstring name, jshort fileType) {
    char *n = jstr(env, name), path[PATH_MAX], child[PATH_MAX];
    struct stat st;
    long ret = DOS_CONN_NOT_EXIST;
    (void)o; (void)fileType;
    g_entryCount = 0;
    if (g_port[0]) {
        devicePath(n, path);
        if (stat(path, &st) != 0) {
            ret = DOS_TELEG_STATE_FILE_NOT_FOUND;
        } else if (S_ISDIR(st.st_mode)) {
            DIR *d = opendir(path);
            struct dirent *e;
            while (d && (e = readdir(d)) != NULL) {
                if (e->d_name[0] == '.') continue;
                snprintf(child, sizeof child, "%s/%s", path, e->d_name);
                addEntry(child, e->d_name);
            }
            if (d) closedir(d);
            ret = DOS_NO_ERROR;
        } else {
            const char *slash = strrchr(path, '/');
            addEntry(path, slash ? slash + 1 : path);
            ret = DOS_NO_ERROR;
        }
    }
    free(n);
    return ret;
}

JNIEXPORT jint JNICALL FN(getFileInfoResultSize__)(JNIEnv *env, jobject o) { (void)env; (void)o; return g_entryCount; }

static entry_t *entryAt(jint i) {
    static entry_t none;
    return (i >= 0 && i < g_entryCount) ? &g_entries[i] : &none;
}

JNIEXPORT jint JNICALL FN(getFileInfoResultSize__I)(JNIEnv *env, jobject o, jint i) { (void)env; (void)o; return (jint)entryAt(i)->size; }
JNIEXPORT jboolean JNICALL FN(isFile)(JNIEnv *env, jobject o, jint i) { (void)env; (void)o; return entryAt(i)->isFile ? JNI_TRUE : JNI_FALSE; }
JNIEXPORT jstring JNICALL FN(getFileInfoResultName)(JNIEnv *env, jobject o, jint i) { (void)o; return (*env)->NewStringUTF(env, entryAt(i)->name); }
JNIEXPORT jshort JNICALL FN(getFileInfoResultTimeStampYear)(JNIEnv *env, jobject o, jint i) { (void)env; (void)o; return (jshort)(entryAt(i)->stamp.tm_year + 1900); }
JNIEXPORT jbyte JNICALL FN(getFileInfoResultTimeStampMonth)(JNIEnv *env, jobject o, jint i) { (void)env; (void)o; return (jbyte)(entryAt(i)->stamp.tm_mon + 1); }
JNIEXPORT jbyte JNICALL FN(getFileInfoResultTimeStampDay)(JNIEnv *env, jobject o, jint i) { (void)env; (void)o; return (jbyte)entryAt(i)->stamp.tm_mday; }
JNIEXPORT jbyte JNICALL FN(getFileInfoResultTimeStampHour)(JNIEnv *env, jobject o, jint i) { (void)env; (void)o; return (jbyte)entryAt(i)->stamp.tm_hour; }
JNIEXPORT jbyte JNICALL FN(getFileInfoResultTimeStampMin)(JNIEnv *env, jobject o, jint i) { (void)env; (void)o; return (jbyte)entryAt(i)->stamp.tm_min; }
JNIEXPORT jbyte JNICALL FN(getFileInfoResultTimeStampSec)(JNIEnv *env, jobject o, jint i) { (void)env; (void)o; return (jbyte)entryAt(i)->stamp.tm_sec; }

JNIEXPORT jlong JNICALL FN(setTime)(JNIEnv *env, jobject o, jshort year, jbyte month, jbyte day, jbyte hour, jbyte minute, jbyte second) {
    struct tm t;
    (void)env; (void)o;
    if (!g_port[0]) return DOS_CONN_NOT_EXIST;
    memset(&t, 0, sizeof t);
    t.tm_year = year - 1900;
    t.tm_mon = month - 1;
    t.tm_mday = day;
    t.tm_hour = hour;
    t.tm_min = minute;
    t.tm_sec = second;
    t.tm_isdst = -1;
    return writeState(".clock", "%ld\n", (long)(mktime(&t) - time(NULL)));
}

JNIEXPORT jlong JNICALL FN(getTime)(JNIEnv *env, jobject o) {
    time_t now;
    (void)env; (void)o;
    if (!g_port[0]) return DOS_CONN_NOT_EXIST;
    now = time(NULL) + clockOffset();
    localtime_r(&now, &g_time);
    return DOS_NO_ERROR;
}

JNIEXPORT jshort JNICALL FN(getTimeResultYear)(JNIEnv *env, jobject o) { (void)env; (void)o; return (jshort)(g_time.tm_year + 1900); }
JNIEXPORT jbyte JNICALL FN(getTimeResultMonth)(JNIEnv *env, jobject o) { (void)env; (void)o; return (jbyte)(g_time.tm_mon + 1); }
JNIEXPORT jbyte JNICALL FN(getTimeResultDay)(JNIEnv *env, jobject o) { (void)env; (void)o; return (jbyte)g_time.tm_mday; }
JNIEXPORT jbyte JNICALL FN(getTimeResultHour)(JNIEnv *env, jobject o) { (void)env; (void)o; return (jbyte)g_time.tm_hour; }
JNIEXPORT jbyte JNICALL FN(getTimeResultMin)(JNIEnv *env, jobject o) { (void)env; (void)o; return (jbyte)g_time.tm_min; }
JNIEXPORT jbyte JNICALL FN(getTimeResultSec)(JNIEnv *env, jobject o) { (void)env; (void)o; return (jbyte)g_time.tm_sec; }

/* the application on the device: 1 running, 0 stopped */
JNIEXPORT jlong JNICALL FN(start)(JNIEnv *env, jobject o) {
    (void)env; (void)o;
    return g_port[0] ? writeState(".app", "%ld\n", 1) : DOS_CONN_NOT_EXIST;
}

JNIEXPORT jlong JNICALL FN(stop)(JNIEnv *env, jobject o) {
    (void)env; (void)o;
    return g_port[0] ? writeState(".app", "%ld\n", 0) : DOS_CONN_NOT_EXIST;
}

JNIEXPORT jlong JNICALL FN(selectSpeed)(JNIEnv *env, jobject o, jstring baud, jshort timeout) {
    char *b = jstr(env, baud);
    long rate = atol(b), ret;
    (void)o; (void)timeout;
    free(b);
    if (!g_port[0]) return DOS_CONN_NOT_EXIST;
    if (rate != 19200 && rate != 38400 && rate != 57600 && rate != 115200) return DOS_TELEG_STATE_VALUE_NOT_SUPPORTED;
    ret = writeState(".baud", "%ld\n", rate);
    return ret;
}

JNIEXPORT jstring JNICALL FN(getErrorComment)(JNIEnv *env, jobject o, jlong code) {
    static const char *general[] = {"no error", "communication error", "fatal internal error", "device unknown",
        "not supported", "not implemented", "file not found on the PC", "cannot open the file on the PC"};
    static const char *connection[] = {"connection already exists", "cannot open the connection", "connection does not exist",
        "error receiving data", "error sending data", "timeout", "port does not exist", "port in use",
        "port initialisation error", "port close error", "sequence active", "no sequence active",
        "not the sequence owner", "busy", "", "CRC error"};
    static const char *telegram[] = {"", "device error", "BCC error", "out of sync", "value not supported",
        "file not found on the device", "wrong timeout", "not a file", "telegram unknown", "no application"};
    char text[128];
    long prg = (code >> 24) & 0x1f, nr = code & 0xff;
    const char *t = "unknown error";
    (void)o;
    if (prg == 0 && nr < 8) t = general[nr];
    else if (prg == 2 && nr < 16) t = connection[nr];
    else if (prg == 3 && nr < 10) t = telegram[nr];
    snprintf(text, sizeof text, "%s (0x%08lx)", t, (unsigned long)code);
    return (*env)->NewStringUTF(env, text);
}

JNIEXPORT jlong JNICALL FN(getComPorts)(JNIEnv *env, jobject o) { (void)env; (void)o; scanPorts(); return DOS_NO_ERROR; }
JNIEXPORT jint JNICALL FN(getNumberOfComPorts)(JNIEnv *env, jobject o) { (void)env; (void)o; return g_portCount; }
JNIEXPORT jstring JNICALL FN(getComPort)(JNIEnv *env, jobject o, jint i) {
    (void)o;
    return (*env)->NewStringUTF(env, (i >= 0 && i < g_portCount) ? g_ports[i] : "");
}

JNIEXPORT jboolean JNICALL FN(Destroy)(JNIEnv *env, jobject o, jint handle) { (void)env; (void)o; (void)handle; return JNI_TRUE; }
