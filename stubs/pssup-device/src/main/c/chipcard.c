/*
 * Stand-in for the chip-card writer and reader libraries PSSuWriteToUSB and PSSuReadFromUSB behind
 * com.dravera.ie.pssup.io.writers.USBCardWriter and com.dravera.ie.pssup.io.readers.USBCardReader.
 * It is one plain device: a card writer/reader holding a 32 KB card, kept as the image file
 * CARD_IMAGE in the working directory (the run folder). Writes go into that image and reads come
 * back from it; a card never written reads as zeros. The same source is built as both libraries
 * (libPSSuWriteToUSB.so and libPSSuReadFromUSB.so) by 001_com/pssup.sh.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#define CARD_IMAGE "chipcard.img"
#define CARD_SIZE 32768
#define CARD_OK 0.0
#define OUT_OF_RANGE -1.0

static int inCard(JNIEnv *env, jbyteArray bytes, jint position, jint length) {
    return bytes != NULL && position >= 0 && length >= 0 && position + length <= CARD_SIZE
            && length <= (*env)->GetArrayLength(env, bytes);
}

/* the card image, zeros where it was never written */
static void readCard(jbyte *card) {
    memset(card, 0, CARD_SIZE);
    FILE *f = fopen(CARD_IMAGE, "rb");
    if (f != NULL) {
        if (fread(card, 1, CARD_SIZE, f) == 0) { /* an empty image reads as zeros */ }
        fclose(f);
    }
}

static int writeCard(const jbyte *card) {
    FILE *f = fopen(CARD_IMAGE, "wb");
    if (f == NULL) return 0;
    size_t written = fwrite(card, 1, CARD_SIZE, f);
    fclose(f);
    return written == CARD_SIZE;
}

/* ---- writer (static natives of USBCardWriter) ---- */

JNIEXPORT jdouble JNICALL Java_com_dravera_ie_pssup_io_writers_USBCardWriter_writeByteSegment(JNIEnv *env,
        jclass cls, jbyteArray buffer, jint position, jint length) {
    if (!inCard(env, buffer, position, length)) return OUT_OF_RANGE;
    jbyte card[CARD_SIZE];
    readCard(card);
    (*env)->GetByteArrayRegion(env, buffer, 0, length, card + position);
    return writeCard(card) ? length : OUT_OF_RANGE;
}

JNIEXPORT void JNICALL Java_com_dravera_ie_pssup_io_writers_USBCardWriter_validateByteArray(JNIEnv *env,
        jclass cls, jbyteArray buffer) {
}

JNIEXPORT jdouble JNICALL Java_com_dravera_ie_pssup_io_writers_USBCardWriter_getWriterCardStatus(JNIEnv *env,
        jclass cls) {
    return CARD_OK;
}

JNIEXPORT jdouble JNICALL Java_com_dravera_ie_pssup_io_writers_USBCardWriter_getWriterCardSize(JNIEnv *env,
        jclass cls) {
    return CARD_SIZE;
}

/* ---- reader (natives of USBCardReader) ---- */

JNIEXPORT jdouble JNICALL Java_com_dravera_ie_pssup_io_readers_USBCardReader_readByteSegment(JNIEnv *env,
        jobject self, jbyteArray bytes, jint start, jint length) {
    if (!inCard(env, bytes, start, length)) return OUT_OF_RANGE;
    jbyte card[CARD_SIZE];
    readCard(card);
    (*env)->SetByteArrayRegion(env, bytes, 0, length, card + start);
    return length;
}

JNIEXPORT jint JNICALL Java_com_dravera_ie_pssup_io_readers_USBCardReader_validateByteArray(JNIEnv *env,
        jobject self, jbyteArray bytes) {
    return 0;
}

JNIEXPORT jdouble JNICALL Java_com_dravera_ie_pssup_io_readers_USBCardReader_getReaderCardStatus(JNIEnv *env,
        jobject self) {
    return CARD_OK;
}

JNIEXPORT jdouble JNICALL Java_com_dravera_ie_pssup_io_readers_USBCardReader_getReaderCardSize(JNIEnv *env,
        jobject self) {
    return CARD_SIZE;
}
