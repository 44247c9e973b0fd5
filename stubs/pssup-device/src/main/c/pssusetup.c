/*
 * Stand-in for the native library PSSUSetUp behind
 * com.dravera.ie.pssup.firmware.IModIOOnlineProxy: the PSSu system reached over USB (the setup,
 * compare, online read, force, error stack, firmware and export jobs of the pssup tool), the
 * device of pssusystem.h: attached when its assembly file is there, keeping the standard modules'
 * parameters and the forced outputs and answering from them. Firmware updates are not taken
 * (NO_SYSTEM, nothing answered), and close succeeds. Built as libPSSUSetUp.so by 001_com/pssup.sh;
 * the proxy loads it from java.library.path.
 */
#include <jni.h>
#include "pssusystem.h"

#define PROXY(name) Java_com_dravera_ie_pssup_firmware_IModIOOnlineProxy_##name

JNIEXPORT void JNICALL PROXY(init)(JNIEnv *env, jclass cls) {
}

JNIEXPORT void JNICALL PROXY(releasePeer)(JNIEnv *env, jobject self) {
}

JNIEXPORT jshort JNICALL PROXY(startForceFs)(JNIEnv *env, jobject self, jshortArray activateValue, jshort updateValue) {
    return NO_SYSTEM;
}

JNIEXPORT jobject JNICALL PROXY(forceFs)(JNIEnv *env, jobject self, jlong newValue) {
    return NULL;
}

JNIEXPORT jshort JNICALL PROXY(stopForceFs)(JNIEnv *env, jobject self) {
    return NO_SYSTEM;
}

JNIEXPORT jobject JNICALL PROXY(forceSt)(JNIEnv *env, jobject self, jlong newValue, jlong slotInTest) {
    return NULL;
}

JNIEXPORT jobject JNICALL PROXY(checkFwEModul)(JNIEnv *env, jobject self) {
    return NULL;
}

JNIEXPORT jobject JNICALL PROXY(forceMonitorFS)(JNIEnv *env, jobject self, jbyteArray slotInTestChannel, jshort updatePeriod, jshort trigger, jboolean dualMonitor) {
    return forceMonitor(env, 0, slotInTestChannel, dualMonitor);
}

JNIEXPORT jobject JNICALL PROXY(forceMonitorST)(JNIEnv *env, jobject self, jbyteArray slotInTestChannel, jshort updatePeriod, jshort trigger, jboolean dualMonitor) {
    return forceMonitor(env, 1, slotInTestChannel, dualMonitor);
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

JNIEXPORT jobject JNICALL PROXY(sendConfigStandardModules)(JNIEnv *env, jobject self, jbyteArray config, jshort slot) {
    return sendParameters(env, config);
}

JNIEXPORT jobject JNICALL PROXY(readConfigStandardModules)(JNIEnv *env, jobject self, jshort slotnumber, jint configLength) {
    return readParameters(env, slotnumber, configLength);
}

JNIEXPORT jobject JNICALL PROXY(readFbusDipSwitch)(JNIEnv *env, jobject self) {
    return NULL;
}

JNIEXPORT jshort JNICALL PROXY(open)(JNIEnv *env, jobject self) {
    return attached() ? 0 : NO_SYSTEM;
}

JNIEXPORT jshort JNICALL PROXY(restartPssu)(JNIEnv *env, jobject self, jbyte restartType) {
    return restart();
}

JNIEXPORT void JNICALL PROXY(SetJNIObjectHolder)(JNIEnv *env, jobject self, jobject pJNIObjectHolder) {
}
