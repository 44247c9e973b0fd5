/*
 * Stand-in for the native library PSSuProfinet behind
 * com.dravera.ie.pssup.firmware.IEthernetModIOOnlineProxy: the PSSu system reached over Ethernet
 * (the PROFINET configurator's connections, compare, FS download and chip card jobs), the device of
 * pssusystem.h: attached when its assembly file is there, keeping besides what pssusystem.h keeps
 * the FS configuration downloaded, the FS password, the connection data the tool sets and the
 * PROFINET chip card in the head, and answering from them. Firmware updates are not taken
 * (NO_SYSTEM, nothing answered), and close succeeds. Built as libPSSuProfinet.so by
 * 001_com/pssup.sh; the proxy loads it from java.library.path.
 */
#include <jni.h>
#include "pssusystem.h"

#define PROXY(name) Java_com_dravera_ie_pssup_firmware_IEthernetModIOOnlineProxy_##name

/* the connection data the tool sets are kept and answered back */
static char connectionIp[64], connectionPort[16], connectionOrderNumber[64], connectionSerialNumber[64];
/* the FS configuration downloaded (the PROFINET address and the device object) and the FS password */
static jbyte profinetAddress[64], fsConfiguration[MAX_PARAMETERS + 2];
static int profinetAddressLength, fsConfigurationLength;
static char fsPassword[64];
#define WRONG_PASSWORD 1
/*
 * the PROFINET chip card in the head (32 KB), as ProfinetChipCard lays it: the version word, the FS
 * section's 3 and the ST section's 6 offsets, then the sections at those offsets
 */
#define CHIPCARD_SIZE 32768
#define WRITE_ST 0
#define WRITE_FS 1
#define FS_OFFSETS 3
#define ST_OFFSETS 6
static jbyte chipCard[CHIPCARD_SIZE];

static int keepBytes(JNIEnv *env, jbyteArray bytes, jbyte *into, int size) {
    int length = (*env)->GetArrayLength(env, bytes);
    if (length > size) length = size;
    (*env)->GetByteArrayRegion(env, bytes, 0, length, into);
    return length;
}

static int cardWord(const jbyte *bytes, int offset) {
    return ((bytes[offset] & 0xFF) << 8) | (bytes[offset + 1] & 0xFF);
}

/*
 * lays a section written alone (ST or FS): its version word and offsets go to the card's header
 * (the FS offsets after the version, the ST offsets after those), each part after them to the
 * offset its header names, up to the next one (the last takes the rest)
 */
static void laySection(const jbyte *section, int length, int offsets, int headerAt) {
    int from = 2 + 2 * offsets;
    if (length < from) return;
    memcpy(chipCard, section, 2);
    memcpy(chipCard + headerAt, section + 2, 2 * offsets);
    for (int i = 0; i < offsets && from < length; i++) {
        int at = cardWord(section, 2 + 2 * i);
        int size = i + 1 < offsets ? cardWord(section, 4 + 2 * i) - at : length - from;
        if (size > length - from) size = length - from;
        if (size < 0 || at + size > CHIPCARD_SIZE) return;
        memcpy(chipCard + at, section + from, size);
        from += size;
    }
}

static void keep(JNIEnv *env, jstring value, char *into, size_t size) {
    into[0] = 0;
    if (value == NULL) return;
    const char *text = (*env)->GetStringUTFChars(env, value, NULL);
    snprintf(into, size, "%s", text);
    (*env)->ReleaseStringUTFChars(env, value, text);
}

static void set(JNIEnv *env, jobject object, jclass cls, const char *setter, const char *value) {
    jmethodID method = (*env)->GetMethodID(env, cls, setter, "(Ljava/lang/String;)V");
    if (method != NULL) (*env)->CallVoidMethod(env, object, method, (*env)->NewStringUTF(env, value));
}

JNIEXPORT void JNICALL PROXY(init)(JNIEnv *env, jclass cls) {
}

JNIEXPORT void JNICALL PROXY(releasePeer)(JNIEnv *env, jobject self) {
}

JNIEXPORT jobject JNICALL PROXY(checkFwEModul)(JNIEnv *env, jobject self) {
    return NULL;
}

JNIEXPORT jobject JNICALL PROXY(forceFs)(JNIEnv *env, jobject self, jlong newValue) {
    return NULL;
}

JNIEXPORT jobject JNICALL PROXY(forceMonitorFS)(JNIEnv *env, jobject self, jbyteArray slotInTestChannel, jshort updatePeriod, jshort trigger, jboolean dualMonitor) {
    return forceMonitor(env, 0, slotInTestChannel, dualMonitor);
}

JNIEXPORT jobject JNICALL PROXY(forceMonitorST)(JNIEnv *env, jobject self, jbyteArray slotInTestChannel, jshort updatePeriod, jshort trigger, jboolean dualMonitor) {
    return forceMonitor(env, 1, slotInTestChannel, dualMonitor);
}

JNIEXPORT jobject JNICALL PROXY(forceSt)(JNIEnv *env, jobject self, jlong newValue, jlong slotInTest) {
    return NULL;
}

JNIEXPORT jobject JNICALL PROXY(forceMonitorAnalogST)(JNIEnv *env, jobject self, jbyteArray slotInTestChannel, jshort updatePeriod, jshort trigger, jboolean dualMonitor) {
    return forceMonitor(env, 2, slotInTestChannel, dualMonitor);
}

JNIEXPORT jobject JNICALL PROXY(prepareFwUpdateEModul)(JNIEnv *env, jobject self, jbyteArray hexFile, jshort slot) {
    return NULL;
}

JNIEXPORT jobject JNICALL PROXY(prepareFwUpdateHead)(JNIEnv *env, jobject self, jbyte pofeType, jbyte pofeNumber, jbyte selectedChannel) {
    return NULL;
}

JNIEXPORT jobject JNICALL PROXY(readDeviceTable)(JNIEnv *env, jobject self) {
    return deviceTable(env);
}

JNIEXPORT jobject JNICALL PROXY(getRemedy)(JNIEnv *env, jobject self, jint fehlerklasse, jint fehlernummer) {
    return emptyList(env, "com/dravera/ie/pssup/firmware/IRemedyRowList");
}

JNIEXPORT jobject JNICALL PROXY(readErrorStack)(JNIEnv *env, jobject self, jint maxItems) {
    return emptyList(env, "com/dravera/ie/pssup/firmware/IErrorStackList");
}

JNIEXPORT jobject JNICALL PROXY(readFSConfiguration)(JNIEnv *env, jobject self) {
    jclass cls;
    if (!attached()) return NULL;
    jobject result = newObject(env, "com/dravera/ie/pssup/firmware/ReadFSConfigResultObject", &cls);
    setBytes(env, result, cls, "setProfiNETAddress", profinetAddress, profinetAddressLength);
    /* the configuration and the erased word of the memory after it, where the tool's reading ends */
    setBytes(env, result, cls, "setFSConfiguration", fsConfiguration, fsConfigurationLength + 2);
    return result;
}

/* answers the chip card as it holds it */
JNIEXPORT jobject JNICALL PROXY(readProfiNETChipCard)(JNIEnv *env, jobject self, jobject pl) {
    jclass cls;
    if (!attached()) return NULL;
    jobject result = newObject(env, "com/dravera/ie/pssup/firmware/ReadProfiNETChipCardResultObject", &cls);
    setBytes(env, result, cls, "setChipCardConfiguration", chipCard, CHIPCARD_SIZE);
    return result;
}

JNIEXPORT jobject JNICALL PROXY(sendConfigStandardModules)(JNIEnv *env, jobject self, jbyteArray config, jshort slot) {
    return sendParameters(env, config);
}

JNIEXPORT jobject JNICALL PROXY(readConfigStandardModules)(JNIEnv *env, jobject self, jshort slotnumber, jint configLength) {
    return readParameters(env, slotnumber, configLength);
}

/* keeps what is written: a section (ST, FS) where its header lays it, else (master card, full configuration) the card from its start */
JNIEXPORT jobject JNICALL PROXY(writeProfiNETChipCard)(JNIEnv *env, jobject self, jint mode, jbyteArray binFileAsBytes, jint binFileLength, jobject pl) {
    jclass cls;
    static jbyte written[CHIPCARD_SIZE];
    if (!attached() || binFileAsBytes == NULL) return NULL;
    int length = keepBytes(env, binFileAsBytes, written, binFileLength < CHIPCARD_SIZE ? binFileLength : CHIPCARD_SIZE);
    if (mode == WRITE_FS) laySection(written, length, FS_OFFSETS, 2);
    else if (mode == WRITE_ST) laySection(written, length, ST_OFFSETS, 2 + 2 * FS_OFFSETS);
    else memcpy(chipCard, written, length);
    jobject result = newObject(env, "com/dravera/ie/pssup/firmware/WriteProfiNETChipCardResultObject", &cls);
    (*env)->CallVoidMethod(env, result, (*env)->GetMethodID(env, cls, "setDataType", "(I)V"), mode);
    return result;
}

JNIEXPORT jobject JNICALL PROXY(setPortNumber)(JNIEnv *env, jobject self, jshort port) {
    jclass cls;
    if (!attached()) return NULL;
    snprintf(connectionPort, sizeof connectionPort, "%d", port);
    jobject result = newObject(env, "com/dravera/ie/pssup/firmware/SetPortNumberResultObject", &cls);
    setShort(env, result, cls, "setPortNumber", port);
    return result;
}

JNIEXPORT jobject JNICALL PROXY(readFsPassword)(JNIEnv *env, jobject self) {
    jclass cls;
    if (!attached()) return NULL;
    jobject result = newObject(env, "com/dravera/ie/pssup/firmware/ReadFSPasswordResultObject", &cls);
    (*env)->CallVoidMethod(env, result, (*env)->GetMethodID(env, cls, "setFSPassword", "(Ljava/lang/String;)V"), (*env)->NewStringUTF(env, fsPassword));
    return result;
}

JNIEXPORT jobject JNICALL PROXY(getConnectionData)(JNIEnv *env, jobject self) {
    jclass cls = (*env)->FindClass(env, "com/dravera/ie/pssup/firmware/EthernetConnectionDataResultObject");
    if (cls == NULL) return NULL;
    jobject data = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
    set(env, data, cls, "setIPAddress", connectionIp);
    set(env, data, cls, "setPortNumber", connectionPort);
    set(env, data, cls, "setOrderNumber", connectionOrderNumber);
    set(env, data, cls, "setSerialNumber", connectionSerialNumber);
    return data;
}

JNIEXPORT jobject JNICALL PROXY(checkReadyForEmoduleUpdate)(JNIEnv *env, jobject self) {
    return NULL;
}

JNIEXPORT jshort JNICALL PROXY(close)(JNIEnv *env, jobject self) {
    return 0;
}

JNIEXPORT jshort JNICALL PROXY(fwUpdateEModul)(JNIEnv *env, jobject self, jbyteArray hexFile, jlong selectedChannel, jobject pl) {
    return NO_SYSTEM;
}

JNIEXPORT jshort JNICALL PROXY(fwUpdateHead)(JNIEnv *env, jobject self, jbyteArray hexFile, jbyte pofeType, jlong eingabeKanal, jobject pl) {
    return NO_SYSTEM;
}

JNIEXPORT jshort JNICALL PROXY(getForceConfigFS)(JNIEnv *env, jobject self, jshort slot, jshort fsSlotPin) {
    return attached() ? 0 : NO_SYSTEM;
}

JNIEXPORT jshort JNICALL PROXY(getForceConfigST)(JNIEnv *env, jobject self, jshort slot, jshort stSlotPin) {
    return NO_SYSTEM;
}

JNIEXPORT jshort JNICALL PROXY(open)(JNIEnv *env, jobject self) {
    return attached() ? 0 : NO_SYSTEM;
}

JNIEXPORT jshort JNICALL PROXY(restartPssu)(JNIEnv *env, jobject self, jbyte restartType) {
    return restart();
}

JNIEXPORT void JNICALL PROXY(setConnectionData)(JNIEnv *env, jobject self, jstring ip, jshort port, jstring equipId, jstring netFw) {
    keep(env, ip, connectionIp, sizeof connectionIp);
    snprintf(connectionPort, sizeof connectionPort, "%d", port);
    keep(env, equipId, connectionOrderNumber, sizeof connectionOrderNumber);
    keep(env, netFw, connectionSerialNumber, sizeof connectionSerialNumber);
}

/* the password given is compared with the FS password kept: 0 when they match, else WRONG_PASSWORD */
JNIEXPORT jshort JNICALL PROXY(setFsPassword)(JNIEnv *env, jobject self, jstring password) {
    char given[sizeof fsPassword];
    if (!attached()) return NO_SYSTEM;
    keep(env, password, given, sizeof given);
    return strcmp(given, fsPassword) == 0 ? 0 : WRONG_PASSWORD;
}

JNIEXPORT jshort JNICALL PROXY(sendFsConfiguration)(JNIEnv *env, jobject self, jbyteArray dataBlock, jshort filelength, jbyteArray crcBlock, jshort byteCnt) {
    if (!attached() || dataBlock == NULL || crcBlock == NULL) return NO_SYSTEM;
    profinetAddressLength = keepBytes(env, dataBlock, profinetAddress, sizeof profinetAddress);
    memset(fsConfiguration, 0, sizeof fsConfiguration);
    fsConfigurationLength = keepBytes(env, crcBlock, fsConfiguration, MAX_PARAMETERS);
    return 0;
}

JNIEXPORT jshort JNICALL PROXY(startForceFs)(JNIEnv *env, jobject self, jshortArray activateValue, jshort updateValue) {
    return NO_SYSTEM;
}

JNIEXPORT jshort JNICALL PROXY(stopForceFs)(JNIEnv *env, jobject self) {
    return NO_SYSTEM;
}

JNIEXPORT jshort JNICALL PROXY(writeIPAddress)(JNIEnv *env, jobject self, jlong p_pAddressString) {
    return NO_SYSTEM;
}

JNIEXPORT void JNICALL PROXY(SetJNIObjectHolder)(JNIEnv *env, jobject self, jobject pJNIObjectHolder) {
}

JNIEXPORT jshort JNICALL PROXY(changeFSPassword)(JNIEnv *env, jobject self, jstring newPassword) {
    if (!attached()) return NO_SYSTEM;
    keep(env, newPassword, fsPassword, sizeof fsPassword);
    return 0;
}
