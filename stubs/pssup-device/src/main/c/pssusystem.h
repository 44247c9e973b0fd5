/*
 * The PSSu system behind the stand-ins pssusetup.c (over USB) and pssuprofinet.c (over Ethernet):
 * a plain device that keeps what the tool writes to it and answers reads from that. Its assembly,
 * which no tool writes (the head module and the modules plugged in, with their versions), is the
 * text file SYSTEM_FILE in the working directory (the run folder): one module a line, device id,
 * hardware version and firmware version, the head first. Without that file no system is attached
 * (open reports NO_SYSTEM). Kept while the tool runs: the standard modules' parameters downloaded,
 * the forced outputs (answered as the process image until a restart), the error stack (empty, as
 * nothing puts entries in).
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#define SYSTEM_FILE "pssusystem.txt"
#define NO_SYSTEM 2
#define MAX_DEVICES 64
#define MAX_PARAMETERS 8192
#define MAX_FORCED 256
#define END_OF_TABLE -1
/* the data state of an entry that answers (the firmware data reads 1 as valid) */
#define DATA_OK 1

static short deviceIds[MAX_DEVICES], hardwareVersions[MAX_DEVICES], deviceVersions[MAX_DEVICES];
static int deviceCount;
static jbyte parameters[MAX_PARAMETERS];
static int parametersLength;
/* forced outputs by kind: 0 FS, 1 ST, 2 analog ST */
static jbyte forced[3][MAX_FORCED];

/* reads the assembly; 0 when no system is attached */
static int attached(void) {
    FILE *f = fopen(SYSTEM_FILE, "r");
    int id, hardware, version;
    deviceCount = 0;
    if (f == NULL) return 0;
    while (deviceCount < MAX_DEVICES && fscanf(f, "%d %d %d", &id, &hardware, &version) == 3) {
        deviceIds[deviceCount] = (short) id;
        hardwareVersions[deviceCount] = (short) hardware;
        deviceVersions[deviceCount++] = (short) version;
    }
    fclose(f);
    return deviceCount > 0;
}

static jobject newObject(JNIEnv *env, const char *className, jclass *cls) {
    *cls = (*env)->FindClass(env, className);
    if (*cls == NULL) return NULL;
    return (*env)->NewObject(env, *cls, (*env)->GetMethodID(env, *cls, "<init>", "()V"));
}

static void setShort(JNIEnv *env, jobject object, jclass cls, const char *setter, short value) {
    (*env)->CallVoidMethod(env, object, (*env)->GetMethodID(env, cls, setter, "(S)V"), value);
}

static void setBytes(JNIEnv *env, jobject object, jclass cls, const char *setter, const jbyte *bytes, int length) {
    jbyteArray array = (*env)->NewByteArray(env, length);
    (*env)->SetByteArrayRegion(env, array, 0, length, bytes);
    (*env)->CallVoidMethod(env, object, (*env)->GetMethodID(env, cls, setter, "([B)V"), array);
}

static jobject deviceEntry(JNIEnv *env, short type, short hardware, short version, short dataState) {
    jclass cls;
    jobject entry = newObject(env, "com/dravera/ie/pssup/firmware/DeviceTableDataObject", &cls);
    setShort(env, entry, cls, "setDeviceType", type);
    setShort(env, entry, cls, "setHwVersion", hardware);
    setShort(env, entry, cls, "setSwVersion", version);
    setShort(env, entry, cls, "setDataState", dataState);
    return entry;
}

/*
 * the device table: the head, its CPU channels (the head's versions; three on the PROFINET heads,
 * none on the wireless remote heads, else two), the modules, the end marker
 */
static jobject deviceTable(JNIEnv *env) {
    jclass listClass, resultClass;
    if (!attached()) return NULL;
    short head = deviceIds[0];
    int cpuChannels = (head == 518 || head == 550 || head == 552 || head == 553) ? 3 : (head == 6 || head == 11) ? 0 : 2;
    jobject list = newObject(env, "com/dravera/ie/pssup/firmware/DeviceList", &listClass);
    jmethodID add = (*env)->GetMethodID(env, listClass, "addEntry", "(Lcom/dravera/ie/pssup/firmware/DeviceTableDataObject;)V");
    (*env)->CallVoidMethod(env, list, add, deviceEntry(env, deviceIds[0], hardwareVersions[0], deviceVersions[0], DATA_OK));
    for (int i = 0; i < cpuChannels; i++)
        (*env)->CallVoidMethod(env, list, add, deviceEntry(env, deviceIds[0], hardwareVersions[0], deviceVersions[0], DATA_OK));
    for (int i = 1; i < deviceCount; i++)
        (*env)->CallVoidMethod(env, list, add, deviceEntry(env, deviceIds[i], hardwareVersions[i], deviceVersions[i], DATA_OK));
    (*env)->CallVoidMethod(env, list, add, deviceEntry(env, END_OF_TABLE, 0, 0, END_OF_TABLE));
    jobject result = newObject(env, "com/dravera/ie/pssup/firmware/ReadDeviceTableResultObject", &resultClass);
    (*env)->CallVoidMethod(env, result, (*env)->GetMethodID(env, resultClass, "setDeviceTableList", "(Lcom/dravera/ie/pssup/firmware/DeviceList;)V"), list);
    return result;
}

static jobject emptyList(JNIEnv *env, const char *className) {
    jclass cls;
    return attached() ? newObject(env, className, &cls) : NULL;
}

/* keeps the outputs forced, answers the kept outputs of that kind as the process image */
static jobject forceMonitor(JNIEnv *env, int kind, jbyteArray outputs, jboolean force) {
    jclass cls;
    if (!attached() || outputs == NULL) return NULL;
    int length = (*env)->GetArrayLength(env, outputs);
    if (length > MAX_FORCED) length = MAX_FORCED;
    if (force) (*env)->GetByteArrayRegion(env, outputs, 0, length, forced[kind]);
    jobject result = newObject(env, "com/dravera/ie/pssup/firmware/ForceOutputResultObject", &cls);
    setBytes(env, result, cls, "setInputs", forced[kind], length);
    return result;
}

/* a restart clears the forced outputs */
static jshort restart(void) {
    if (!attached()) return NO_SYSTEM;
    memset(forced, 0, sizeof forced);
    return 0;
}

/*
 * keeps the standard modules' parameters: a zero word, the first module's device id and the head's
 * bytes, then for each module its slot, device id and parameters (big-endian words); a lone 0xFFFF
 * word resets them
 */
static jobject sendParameters(JNIEnv *env, jbyteArray config) {
    jclass cls;
    if (!attached() || config == NULL) return NULL;
    int length = (*env)->GetArrayLength(env, config);
    if (length > MAX_PARAMETERS) length = MAX_PARAMETERS;
    (*env)->GetByteArrayRegion(env, config, 0, length, parameters);
    parametersLength = (length == 2 && (parameters[0] & 0xFF) == 0xFF && (parameters[1] & 0xFF) == 0xFF) ? 0 : length;
    return newObject(env, "com/dravera/ie/pssup/firmware/StParamResultObject", &cls);
}

static int word(int offset) {
    return ((parameters[offset] & 0xFF) << 8) | (parameters[offset + 1] & 0xFF);
}

static int inAssembly(int deviceId) {
    for (int i = 1; i < deviceCount; i++)
        if ((deviceIds[i] & 0xFFFF) == deviceId) return 1;
    return 0;
}

/*
 * answers the parameters of a slot as they were downloaded, configLength bytes from its slot word
 * (slot 0: the head's); zeros where nothing was downloaded. A module's record is the first one
 * after the head's bytes that starts with the slot and the device id of a module of the assembly.
 */
static jobject readParameters(JNIEnv *env, short slot, jint configLength) {
    jclass cls;
    jbyte reply[MAX_PARAMETERS];
    int start = -1;
    if (!attached() || configLength < 0 || configLength > MAX_PARAMETERS) return NULL;
    memset(reply, 0, configLength);
    if (slot == 0 && parametersLength > 0) start = 0;
    for (int i = 6; slot > 0 && i + 3 < parametersLength; i += 2)
        if (word(i) == slot && inAssembly(word(i + 2))) { start = i; break; }
    if (start >= 0) memcpy(reply, parameters + start, start + configLength <= parametersLength ? configLength : parametersLength - start);
    jobject result = newObject(env, "com/dravera/ie/pssup/firmware/StReadParamResultObject", &cls);
    setBytes(env, result, cls, "setParaArray", reply, configLength);
    (*env)->CallVoidMethod(env, result, (*env)->GetMethodID(env, cls, "setParaArraySize", "(I)V"), configLength);
    (*env)->CallVoidMethod(env, result, (*env)->GetMethodID(env, cls, "setSlot", "(I)V"), (jint) slot);
    return result;
}
