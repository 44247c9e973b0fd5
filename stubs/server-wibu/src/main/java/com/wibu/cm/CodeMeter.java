package com.wibu.cm;

/**
 * Stand-in for the CodeMeter licence runtime's Java API, with only the members the s30 licence
 * service calls. No licence box or licence runtime exists here: every access is refused (handle
 * 0), no box is found and every query reports failure, so the server runs as for a user without a
 * licence.
 */
public class CodeMeter {

    /** Error number this stand-in reports after a refused access: no licence is available. */
    public static final int STANDIN_NO_LICENSE = 200;

    private static int lastErrorCode = 0;

    public static class CMACCESS {
        public long ctrl;
        public long firmCode;
        public long productCode;
    }

    public static class CMACCESS2 extends CMACCESS {
    }

    public static class CMTIME {
        public int year;
        public int month;
        public int day;
        public int hours;
        public int minutes;
        public int seconds;
    }

    public static class CMBOXTIME {
        public CMTIME cmSystemTime = new CMTIME();
    }

    public static class CMBOXINFO {
        public int boxMask;
        public long serialNumber;
    }

    public static class CMBOXENTRY2 {
        public long firmCode;
        public long productCode;
        public long usagePeriodLifeTime;
        public CMTIME usagePeriodStartTime = new CMTIME();
    }

    public static class CMBASECRYPT {
        public long encryptionCode;
        public long encryptionCodeOptions;
    }

    public static class CMCRYPT2 {
        public CMBASECRYPT cmBaseCrypt = new CMBASECRYPT();
    }

    public static class CMENTRYDATA {
        public long ctrl;
        public byte[] data = new byte[0];
    }

    public static class CMBOXSTATUS {
    }

    public static class CMFAS {
    }

    public static class IntRef {
        public int value;
    }

    private static long refuse() {
        lastErrorCode = STANDIN_NO_LICENSE;
        return 0L;
    }

    public static long cmAccess(long accessMethod, CMACCESS access) {
        return refuse();
    }

    public static long cmAccess2(long accessMethod, CMACCESS2 access) {
        return refuse();
    }

    public static boolean cmRelease(long handle) {
        return handle != 0L;
    }

    public static int cmGetLastErrorCode() {
        return lastErrorCode;
    }

    public static int cmGetBoxes(long handle, long port, CMBOXINFO[] boxes) {
        refuse();
        return 0;
    }

    public static int cmGetBoxContents2(long handle, long flags, long firmCode, CMBOXINFO box, CMBOXENTRY2[] entries) {
        refuse();
        return 0;
    }

    public static int cmCrypt2(long handle, long flags, CMCRYPT2 crypt, byte[] buffer) {
        refuse();
        return 0;
    }

    public static boolean cmGetInfo(long handle, long option, CMBOXTIME boxTime) {
        refuse();
        return false;
    }

    public static boolean cmGetInfo(long handle, long option, CMBOXSTATUS boxStatus) {
        refuse();
        return false;
    }

    public static int cmGetInfo(long handle, long option, CMENTRYDATA[] entries) {
        refuse();
        return 0;
    }

    public static int cmExecuteRemoteUpdate(long handle, long ctrl, byte[] update, byte[] extra, CMFAS[] results, IntRef count) {
        refuse();
        return 1;
    }
}
