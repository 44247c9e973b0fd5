/*
 * Stand-in for the native library PSSuProfinet behind
 * com.dravera.ie.pssup.firmware.IEthernetModIOOnlineProxy: the PSSu system reached over Ethernet
 * (the PROFINET configurator's connections, compare, FS download and chip card jobs). No PSSu
 * system is attached to this machine, so none answers: open reports NO_SYSTEM (the tool shows its
 * text "ETH102"), every call that would talk to the system answers nothing (null) or NO_SYSTEM,
 * and close succeeds. The connection data the tool sets are kept and answered by
 * getConnectionData. Built as libPSSuProfinet.so by 001_com/pssup.sh; the proxy loads it from
 * java.library.path.
 */
#include <jni.h>
#include <stdio.h>

#define PROXY(name) Java_com_dravera_ie_pssup_firmware_IEthernetModIOOnlineProxy_##name
#define NO_SYSTEM 2

/* the connection data the tool sets are kept and answered back */
static char connectionIp[64], connectionPort[16], connectionOrderNumber[64], connectionSerialNumber[64];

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
    return NULL;
}

JNIEXPORT jobject JNICALL PROXY(forceMonitorST)(JNIEnv *env, jobject self, jbyteArray slotInTestChannel, jshort updatePeriod, jshort trigger, jboolean dualMonitor) {
    return NULL;
}

JNIEXPORT jobject JNICALL PROXY(forceSt)(JNIEnv *env, jobject self, jlong newValue, jlong slotInTest) {
    return NULL;
}

JNIEXPORT jobject JNICALL PROXY(forceMonitorAnalogST)(JNIEnv *env, jobject self, jbyteArray slotInTestChannel, jshort updatePeriod, jshort trigger, jboolean dualMonitor) {
    return NULL;
}

JNIEXPORT jobject JNICALL PROXY(prepareFwUpdateEModul)(JNIEnv *env, jobject self, jbyteArray hexFile, jshort slot) {
    return NULL;
}

JNIEXPORT jobject JNICALL PROXY(prepareFwUpdateHead)(JNIEnv *env, jobject self, jbyte pofeType, jbyte pofeNumber, jbyte selectedChannel) {
    return NULL;
}

JNIEXPORT jobject JNICALL PROXY(readDeviceTable)(JNIEnv *env, jobject self) {
    return NULL;
}

JNIEXPORT jobject JNICALL PROXY(getRemedy)(JNIEnv *env, jobject self, jint fehlerklasse, jint fehlernummer) {
    return NULL;
}

JNIEXPORT jobject JNICALL PROXY(readErrorStack)(JNIEnv *env, jobject self, jint maxItems) {
    return NULL;
}

JNIEXPORT jobject JNICALL PROXY(readFSConfiguration)(JNIEnv *env, jobject self) {
    return NULL;
}

JNIEXPORT jobject JNICALL PROXY(readProfiNETChipCard)(JNIEnv *env, jobject self, jobject pl) {
    return NULL;
}

JNIEXPORT jobject JNICALL PROXY(sendConfigStandardModules)(JNIEnv *env, jobject self, jbyteArray config, jshort slot) {
    return NULL;
}

JNIEXPORT jobject JNICALL PROXY(readConfigStandardModules)(JNIEnv *env, jobject self, jshort slotnumber, jint configLength) {
    return NULL;
}

JNIEXPORT jobject JNICALL PROXY(writeProfiNETChipCard)(JNIEnv *env, jobject self, jint mode, jbyteArray binFileAsBytes, jint binFileLength, jobject pl) {
    return NULL;
}

JNIEXPORT jobject JNICALL PROXY(setPortNumber)(JNIEnv *env, jobject self, jshort port) {
    return NULL;
}

JNIEXPORT jobject JNICALL PROXY(readFsPassword)(JNIEnv *env, jobject self) {
    return NULL;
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
    return NO_SYSTEM;
}

JNIEXPORT jshort JNICALL PROXY(getForceConfigST)(JNIEnv *env, jobject self, jshort slot, jshort stSlotPin) {
    return NO_SYSTEM;
}

JNIEXPORT jshort JNICALL PROXY(open)(JNIEnv *env, jobject self) {
    return NO_SYSTEM;
}

JNIEXPORT jshort JNICALL PROXY(restartPssu)(JNIEnv *env, jobject self, jbyte restartType) {
    return NO_SYSTEM;
}

JNIEXPORT void JNICALL PROXY(setConnectionData)(JNIEnv *env, jobject self, jstring ip, jshort port, jstring equipId, jstring netFw) {
    keep(env, ip, connectionIp, sizeof connectionIp);
    snprintf(connectionPort, sizeof connectionPort, "%d", port);
    keep(env, equipId, connectionOrderNumber, sizeof connectionOrderNumber);
    keep(env, netFw, connectionSerialNumber, sizeof connectionSerialNumber);
}

JNIEXPORT jshort JNICALL PROXY(setFsPassword)(JNIEnv *env, jobject self, jstring password) {
    return NO_SYSTEM;
}

JNIEXPORT jshort JNICALL PROXY(sendFsConfiguration)(JNIEnv *env, jobject self, jbyteArray dataBlock, jshort filelength, jbyteArray crcBlock, jshort byteCnt) {
    return NO_SYSTEM;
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
    return NO_SYSTEM;
}
