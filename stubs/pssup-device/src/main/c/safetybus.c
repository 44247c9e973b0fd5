/*
 * Stand-in for the SafetyBUS configurator's bridge library SafetyBusPSSuConfigBridge.dll behind
 * com.dravera.ie.pssup.configuration.MemMapFile: the shared memory and window messages through
 * which the pssup tool hands the SafetyBUS host its fail-safe configuration and module list.
 * There is no other process: each mapping is a block of memory of this library, written and read
 * back by its handle; the broadcasts, the launch notice and the module list are kept (the last
 * level and CRC, the names and kinds of the modules) for a host that never reads them. The CRC
 * of an array is a CRC-16 (CCITT) of its shorts. Built as SafetyBusPSSuConfigBridge.dll (a shared
 * library under the name the tool loads) by 001_com/pssup.sh, in the folder the host stand-in
 * (stubs.safetybus.SafetyBusHost) names as the SafetyBUS path.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#define BRIDGE(name) Java_com_dravera_ie_pssup_configuration_MemMapFile_##name
#define MAPPINGS 16
#define MODULES 512

/* a mapping: its size in bytes and its memory; handle and view are index + 1 */
static struct { int size; jshort *memory; } mappings[MAPPINGS];
static int lastLevel, lastCrc, launchedBy;
static struct { int id; char name[64]; char family[64]; jboolean failsafe, output; } modules[MODULES];
static int moduleCount;

static int mapping(jint handle) {
    return handle >= 1 && handle <= MAPPINGS && mappings[handle - 1].memory != NULL ? handle - 1 : -1;
}

static void copyString(JNIEnv *env, jstring value, char *into, size_t size) {
    into[0] = 0;
    if (value == NULL) return;
    const char *text = (*env)->GetStringUTFChars(env, value, NULL);
    strncpy(into, text, size - 1);
    into[size - 1] = 0;
    (*env)->ReleaseStringUTFChars(env, value, text);
}

JNIEXPORT jint JNICALL BRIDGE(createFileMapping)(JNIEnv *env, jclass cls, jint file, jint protect,
        jint size, jstring name) {
    for (int i = 0; i < MAPPINGS; i++) {
        if (mappings[i].memory == NULL) {
            mappings[i].size = size > 0 ? size : 0;
            mappings[i].memory = calloc(mappings[i].size / 2 + 1, sizeof(jshort));
            return mappings[i].memory != NULL ? i + 1 : 0;
        }
    }
    return 0;
}

/* no other process made a mapping by name */
JNIEXPORT jint JNICALL BRIDGE(openFileMapping)(JNIEnv *env, jclass cls, jint access, jboolean inherit,
        jstring name) {
    return 0;
}

/* the view of a mapping is the mapping itself */
JNIEXPORT jint JNICALL BRIDGE(mapViewOfFile)(JNIEnv *env, jclass cls, jint handle, jint access,
        jint offsetHigh, jint offsetLow, jint bytes) {
    return mapping(handle) >= 0 ? handle : 0;
}

JNIEXPORT jboolean JNICALL BRIDGE(unmapViewOfFile)(JNIEnv *env, jclass cls, jint view) {
    return mapping(view) >= 0;
}

static void writeMapping(JNIEnv *env, jint view, jshortArray payload) {
    int i = mapping(view);
    if (i < 0 || payload == NULL) return;
    jsize length = (*env)->GetArrayLength(env, payload);
    if (length > mappings[i].size / 2) length = mappings[i].size / 2;
    (*env)->GetShortArrayRegion(env, payload, 0, length, mappings[i].memory);
}

JNIEXPORT void JNICALL BRIDGE(writeToMem)(JNIEnv *env, jclass cls, jint view, jshortArray payload) {
    writeMapping(env, view, payload);
}

JNIEXPORT void JNICALL BRIDGE(WriteFSDataToMem)(JNIEnv *env, jclass cls, jint view, jshortArray payload) {
    writeMapping(env, view, payload);
}

/* what was written, one character a short */
JNIEXPORT jstring JNICALL BRIDGE(readFromMem)(JNIEnv *env, jclass cls, jint view) {
    int i = mapping(view);
    if (i < 0) return NULL;
    jsize length = mappings[i].size / 2;
    while (length > 0 && mappings[i].memory[length - 1] == 0) length--;
    return (*env)->NewString(env, (const jchar *) mappings[i].memory, length);
}

JNIEXPORT jint JNICALL BRIDGE(GetCrcForArray)(JNIEnv *env, jclass cls, jshortArray payload) {
    unsigned int crc = 0xFFFF;
    if (payload == NULL) return crc;
    jsize length = (*env)->GetArrayLength(env, payload);
    jshort *values = (*env)->GetShortArrayElements(env, payload, NULL);
    for (jsize i = 0; i < length; i++) {
        for (int half = 1; half >= 0; half--) {
            crc ^= ((values[i] >> (8 * half)) & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++)
                crc = (crc & 0x8000) ? ((crc << 1) ^ 0x1021) & 0xFFFF : (crc << 1) & 0xFFFF;
        }
    }
    (*env)->ReleaseShortArrayElements(env, payload, values, JNI_ABORT);
    return crc;
}

JNIEXPORT jboolean JNICALL BRIDGE(closeHandle)(JNIEnv *env, jclass cls, jint handle) {
    int i = mapping(handle);
    if (i < 0) return JNI_FALSE;
    free(mappings[i].memory);
    mappings[i].memory = NULL;
    mappings[i].size = 0;
    return JNI_TRUE;
}

JNIEXPORT void JNICALL BRIDGE(BroadcastFSDataReady)(JNIEnv *env, jclass cls, jint level) {
    lastLevel = level;
}

JNIEXPORT void JNICALL BRIDGE(BroadcastFSDataReadyWithCrc)(JNIEnv *env, jclass cls, jint level, jint crc) {
    lastLevel = level;
    lastCrc = crc;
}

JNIEXPORT void JNICALL BRIDGE(broadcast)(JNIEnv *env, jclass cls) {
}

JNIEXPORT void JNICALL BRIDGE(JavaAppLaunched)(JNIEnv *env, jclass cls, jint parent) {
    launchedBy = parent;
}

static int module(int id) {
    for (int i = 0; i < moduleCount; i++) if (modules[i].id == id) return i;
    if (moduleCount == MODULES) return -1;
    memset(&modules[moduleCount], 0, sizeof modules[0]);
    modules[moduleCount].id = id;
    return moduleCount++;
}

JNIEXPORT void JNICALL BRIDGE(StoreModuleIDNameInCommsDLL)(JNIEnv *env, jclass cls, jint id, jstring name) {
    int i = module(id);
    if (i >= 0) copyString(env, name, modules[i].name, sizeof modules[i].name);
}

JNIEXPORT void JNICALL BRIDGE(StoreModuleInfoInCommsDLL)(JNIEnv *env, jclass cls, jint id, jstring family,
        jboolean failsafe, jboolean output) {
    int i = module(id);
    if (i < 0) return;
    copyString(env, family, modules[i].family, sizeof modules[i].family);
    modules[i].failsafe = failsafe;
    modules[i].output = output;
}

JNIEXPORT void JNICALL BRIDGE(SendModuleIDNameListToSbus)(JNIEnv *env, jclass cls) {
}
