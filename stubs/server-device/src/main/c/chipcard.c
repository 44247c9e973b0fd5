/*
 * Stand-in for the chip-card reader/writer and port-monitor DLLs (MPNOZReadFromUSB,
 * MPNOZWriteToUSB, PilzPortMonitor) behind the JNI classes of 007_ie. It is one plain device:
 * a single card reader whose 32 KB card is kept as the image file CARD_IMAGE in the working
 * directory. Writes go into that image and reads come back from it; a card never written reads
 * as zeros. No serial (COM port) devices are attached.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#define READER_NAME "S30 chip card stand-in"
#define CARD_IMAGE "chipcard.img"
#define CARD_SIZE 32768
#define RESULT_OK 0.0
#define RESULT_NO_READER -1609562111.0 /* the JNI classes' "reader not connected" */
#define RESULT_OUT_OF_RANGE -1.0

static int isReader(JNIEnv *env, jstring name) {
    if (name == NULL) return 0;
    const char *n = (*env)->GetStringUTFChars(env, name, NULL);
    int same = strcmp(n, READER_NAME) == 0;
    (*env)->ReleaseStringUTFChars(env, name, n);
    return same;
}

static jdouble readSegment(JNIEnv *env, jbyteArray bytes, jint start, jint length, jstring name) {
    if (!isReader(env, name)) return RESULT_NO_READER;
    if (start < 0 || length < 0 || start + length > CARD_SIZE
            || start + length > (*env)->GetArrayLength(env, bytes)) return RESULT_OUT_OF_RANGE;
    jbyte buffer[CARD_SIZE];
    memset(buffer, 0, sizeof buffer);
    FILE *f = fopen(CARD_IMAGE, "rb");
    if (f != NULL) {
        fseek(f, start, SEEK_SET);
        if (fread(buffer, 1, length, f) == 0) { /* a shorter image reads as zeros */ }
        fclose(f);
    }
    (*env)->SetByteArrayRegion(env, bytes, start, length, buffer);
    return RESULT_OK;
}

static jdouble writeSegment(JNIEnv *env, jbyteArray bytes, jint start, jint length, jstring name) {
    if (!isReader(env, name)) return RESULT_NO_READER;
    if (start < 0 || length < 0 || start + length > CARD_SIZE
            || length > (*env)->GetArrayLength(env, bytes)) return RESULT_OUT_OF_RANGE;
    jbyte image[CARD_SIZE];
    memset(image, 0, sizeof image);
    FILE *f = fopen(CARD_IMAGE, "rb");
    if (f != NULL) {
        if (fread(image, 1, CARD_SIZE, f) == 0) { /* empty image */ }
        fclose(f);
    }
    (*env)->GetByteArrayRegion(env, bytes, 0, length, image + start);
    f = fopen(CARD_IMAGE, "wb");
    if (f == NULL) return RESULT_NO_READER;
    size_t written = fwrite(image, 1, CARD_SIZE, f);
    fclose(f);
    return written == CARD_SIZE ? RESULT_OK : RESULT_OUT_OF_RANGE;
}

/* ---- reader: com.dravera.ie.mpnoz.io.readers.USBCardReader ---- */

JNIEXPORT jdouble JNICALL Java_com_dravera_ie_mpnoz_io_readers_USBCardReader_readByteSegment(
        JNIEnv *env, jobject self, jbyteArray bytes, jint start, jint length, jstring name) {
    return readSegment(env, bytes, start, length, name);
}

JNIEXPORT jint JNICALL Java_com_dravera_ie_mpnoz_io_readers_USBCardReader_validateByteArray(
        JNIEnv *env, jobject self, jbyteArray bytes) {
    return bytes != NULL && (*env)->GetArrayLength(env, bytes) <= CARD_SIZE ? 0 : 1;
}

JNIEXPORT jdouble JNICALL Java_com_dravera_ie_mpnoz_io_readers_USBCardReader_getReaderCardStatus__Ljava_lang_String_2(
        JNIEnv *env, jobject self, jstring name) {
    return isReader(env, name) ? RESULT_OK : RESULT_NO_READER;
}

JNIEXPORT jdouble JNICALL Java_com_dravera_ie_mpnoz_io_readers_USBCardReader_getReaderCardSize__Ljava_lang_String_2(
        JNIEnv *env, jobject self, jstring name) {
    return isReader(env, name) ? CARD_SIZE : RESULT_NO_READER;
}

JNIEXPORT jdouble JNICALL Java_com_dravera_ie_mpnoz_io_readers_USBCardReader_getReaderCardStatus__(
        JNIEnv *env, jobject self) {
    return RESULT_OK;
}

JNIEXPORT jdouble JNICALL Java_com_dravera_ie_mpnoz_io_readers_USBCardReader_getReaderCardSize__(
        JNIEnv *env, jobject self) {
    return CARD_SIZE;
}

JNIEXPORT jobjectArray JNICALL Java_com_dravera_ie_mpnoz_io_readers_USBCardReader_getCardReaderList(
        JNIEnv *env, jobject self) {
    jclass stringClass = (*env)->FindClass(env, "java/lang/String");
    jobjectArray readers = (*env)->NewObjectArray(env, 1, stringClass, NULL);
    (*env)->SetObjectArrayElement(env, readers, 0, (*env)->NewStringUTF(env, READER_NAME));
    return readers;
}

/* ---- writer: com.dravera.ie.mpnoz.io.writers.USBCardWriter ---- */

JNIEXPORT jdouble JNICALL Java_com_dravera_ie_mpnoz_io_writers_USBCardWriter_writeByteSegment(
        JNIEnv *env, jclass cls, jbyteArray bytes, jint start, jint length, jstring name) {
    return writeSegment(env, bytes, start, length, name);
}

JNIEXPORT void JNICALL Java_com_dravera_ie_mpnoz_io_writers_USBCardWriter_validateByteArray(
        JNIEnv *env, jclass cls, jbyteArray bytes) {
}

JNIEXPORT jdouble JNICALL Java_com_dravera_ie_mpnoz_io_writers_USBCardWriter_getWriterCardStatus(
        JNIEnv *env, jobject self, jstring name) {
    return isReader(env, name) ? RESULT_OK : RESULT_NO_READER;
}

JNIEXPORT jdouble JNICALL Java_com_dravera_ie_mpnoz_io_writers_USBCardWriter_getWriterCardSize(
        JNIEnv *env, jobject self, jstring name) {
    return isReader(env, name) ? CARD_SIZE : RESULT_NO_READER;
}

/* ---- port monitor: com.dravera.ie.mpnoz.io.PortMonitoring.PilzPortMonitor ---- */

JNIEXPORT jobjectArray JNICALL Java_com_dravera_ie_mpnoz_io_PortMonitoring_PilzPortMonitor_getCommPortDeviceInstanceInfoList(
        JNIEnv *env, jobject self) {
    jclass stringClass = (*env)->FindClass(env, "java/lang/String");
    return (*env)->NewObjectArray(env, 0, stringClass, NULL);
}
