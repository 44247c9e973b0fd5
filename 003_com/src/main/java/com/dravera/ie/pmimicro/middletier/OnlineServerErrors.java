/*
 * Defines error words built by OR-ing a severity field, a program-source field, a telegram-id
 * field and a message number, and turns them into localized text. The constructor fills a map from
 * error words to resource keys, and several words share one key. Both getErrorMessage overloads
 * look the code up in that map. They fall back to a catch-all key when there is no entry and
 * resolve the key through the PMImicroResourceManager singleton. Only the one-argument overload
 * logs, and only for codes mapped to the device-error key.
 */
package com.dravera.ie.pmimicro.middletier;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.pmimicro.resources.PMImicroResourceManager;

import java.util.HashMap;

/**
 * This class maps error codes to ressource strings. The error numbers
 * are DOS_xxx values.
 */
public class OnlineServerErrors
{
    // mappings of error words

    // mask the severity (error/success/command)
    private static long MASK_DOS_SEV = 0xFFFFFFFFE0000000L;

    // mask de programm source
    private static long MASK_DOS_PRG = 0x1F000000L;

    // mask the telegram id
    private static long MASK_DOS_TELEGID = 0x00FF0000L;

    // mask the telegram command
    private static long MASK_DOS_TELEGCOM = 0x0000FF00L;

    // mask the number of the message
    private static long MASK_DOS_MSGNR = 0x000000FFL;

    /**
     * Each shift equals the bit position of the lowest bit in the matching mask. For example, 29
     * is the lowest bit of MASK_DOS_SEV and 24 the lowest bit of MASK_DOS_PRG, so (code &
     * MASK_DOS_PRG) >> SHIFT_DOS_PRG yields the bare program-source number.
     */
    private static long SHIFT_DOS_SEV = 29;

    private static long SHIFT_DOS_PRG = 24;

    private static long SHIFT_DOS_TELEGID = 16;

    private static long SHIFT_DOS_TELEGCOM = 8;

    private static long SHIFT_DOS_MSGNR = 0;

    // severity
    private static long SEV_DOS_SUCCESS = 0x00000000L;

    /**
     * Severities are small numbers placed at bit 29: error is 1 << 29 and command is 2 << 29, both
     * inside MASK_DOS_SEV.
     */
    private static long SEV_DOS_ERROR = 0x20000000L;

    private static long SEV_DOS_COMMAND = 0x40000000L;

    // programm source
    private static long PRG_DOS_GENERAL = 0x00000000L;

    /**
     * Program sources are numbered 0 to 4 and placed at bit 24, so each value fits in
     * MASK_DOS_PRG.
     */
    private static long PRG_DOS_REGISTER = 0x01000000L;

    private static long PRG_DOS_CONNECTION = 0x02000000L;

    private static long PRG_DOS_TELEGMAN = 0x03000000L;

    private static long PRG_DOS_TELEGMAN_PVIS = 0x04000000L;

    // telegram id
    private static long TELEGID_DOS_GENERAL = 0x00000000L;

    /**
     * Telegram ids are numbered 0 to 7 and placed at bit 16, inside MASK_DOS_TELEGID.
     */
    private static long TELEGID_DOS_SET_BAUDRATE = 0x00010000L;

    private static long TELEGID_DOS_GETSET_DATETIME = 0x00020000L;

    private static long TELEGID_DOS_GET_FILEINFO = 0x00030000L;

    private static long TELEGID_DOS_READ_FILE = 0x00040000L;

    private static long TELEGID_DOS_WRITE_FILE = 0x00050000L;

    private static long TELEGID_DOS_DELETE_FILE = 0x00060000L;

    private static long TELEGID_DOS_STARTSTOP_APP = 0x00070000L;

    // general error codes
    public static long DOS_NO_ERROR = SEV_DOS_SUCCESS | PRG_DOS_GENERAL | TELEGID_DOS_GENERAL | 0x00;

    /**
     * Worked value: 0x20000000 | 0 | 0 | 0x01 gives 0x20000001. Only the error severity bit and
     * message number 1 are set.
     */
    public static long DOS_COM_ERROR = SEV_DOS_ERROR | PRG_DOS_GENERAL | TELEGID_DOS_GENERAL | 0x01;

    public static long DOS_FATAL_INTERNAL_ERROR = SEV_DOS_ERROR | PRG_DOS_GENERAL | TELEGID_DOS_GENERAL | 0x02;

    public static long DOS_DEVICE_UNKNOWN = SEV_DOS_ERROR | PRG_DOS_GENERAL | TELEGID_DOS_GENERAL | 0x03;

    public static long DOS_NOT_SUPPORTED = SEV_DOS_ERROR | PRG_DOS_GENERAL | TELEGID_DOS_GENERAL | 0x04;

    public static long DOS_NOT_IMPLEMENTED = SEV_DOS_ERROR | PRG_DOS_GENERAL | TELEGID_DOS_GENERAL | 0x05;

    public static long DOS_FILE_NOT_FOUND = SEV_DOS_ERROR | PRG_DOS_GENERAL | TELEGID_DOS_GENERAL | 0x06;

    public static long DOS_FILE_OPEN_ERROR = SEV_DOS_ERROR | PRG_DOS_GENERAL | TELEGID_DOS_GENERAL | 0x07;

    // connection error codes
    public static long DOS_CONN_EXISTING = SEV_DOS_ERROR | PRG_DOS_CONNECTION | TELEGID_DOS_GENERAL | 0x00;

    /**
     * Message numbers restart for each program source. This word is 0x20000000 | 0x02000000 | 0x01
     * = 0x22000001, so the source field alone keeps it apart from DOS_COM_ERROR.
     */
    public static long DOS_CONN_OPEN = SEV_DOS_ERROR | PRG_DOS_CONNECTION | TELEGID_DOS_GENERAL | 0x01;

    public static long DOS_CONN_NOT_EXIST = SEV_DOS_ERROR | PRG_DOS_CONNECTION | TELEGID_DOS_GENERAL | 0x02;

    public static long DOS_CONN_RECEIVEDATA_ERROR = SEV_DOS_ERROR | PRG_DOS_CONNECTION | TELEGID_DOS_GENERAL | 0x03;

    public static long DOS_CONN_SENDDATA_ERROR = SEV_DOS_ERROR | PRG_DOS_CONNECTION | TELEGID_DOS_GENERAL | 0x04;

    public static long DOS_CONN_TIMEOUT = SEV_DOS_ERROR | PRG_DOS_CONNECTION | TELEGID_DOS_GENERAL | 0x05;

    public static long DOS_CONN_PORT_NOT_EXIST = SEV_DOS_ERROR | PRG_DOS_CONNECTION | TELEGID_DOS_GENERAL | 0x06;

    public static long DOS_CONN_PORT_IN_USE = SEV_DOS_ERROR | PRG_DOS_CONNECTION | TELEGID_DOS_GENERAL | 0x07;

    public static long DOS_CONN_PORT_INIT_ERROR = SEV_DOS_ERROR | PRG_DOS_CONNECTION | TELEGID_DOS_GENERAL | 0x08;

    public static long DOS_CONN_PORT_CLOSE_ERROR = SEV_DOS_ERROR | PRG_DOS_CONNECTION | TELEGID_DOS_GENERAL | 0x09;

    public static long DOS_CONN_SEQUENCEACTIVE = SEV_DOS_ERROR | PRG_DOS_CONNECTION | TELEGID_DOS_GENERAL | 0x0A;

    public static long DOS_CONN_NO_SEQUENCEACTIVE = SEV_DOS_ERROR | PRG_DOS_CONNECTION | TELEGID_DOS_GENERAL | 0x0B;

    public static long DOS_CONN_NOT_SEQUENCE_OWNER = SEV_DOS_ERROR | PRG_DOS_CONNECTION | TELEGID_DOS_GENERAL | 0x0C;

    public static long DOS_CONN_BUSY = SEV_DOS_ERROR | PRG_DOS_CONNECTION | TELEGID_DOS_GENERAL | 0x0D;

    public static long DOS_CONN_CRC_ERROR = SEV_DOS_ERROR | PRG_DOS_CONNECTION | TELEGID_DOS_GENERAL | 0x0F;

    // telegram manager error code
    public static long DOS_TELEG_STATE_ERROR = SEV_DOS_ERROR | PRG_DOS_TELEGMAN | TELEGID_DOS_GENERAL | 0x0001;

    /**
     * Worked value: 0x20000000 | 0x03000000 | 0x0002 = 0x23000002.
     */
    public static long DOS_TELEG_STATE_BCC_ERROR = SEV_DOS_ERROR | PRG_DOS_TELEGMAN | TELEGID_DOS_GENERAL | 0x0002;

    public static long DOS_TELEG_STATE_OUT_OF_SYNC = SEV_DOS_ERROR | PRG_DOS_TELEGMAN | TELEGID_DOS_GENERAL | 0x0003;

    public static long DOS_TELEG_STATE_VALUE_NOT_SUPPORTED = SEV_DOS_ERROR | PRG_DOS_TELEGMAN | TELEGID_DOS_GENERAL | 0x0004;

    public static long DOS_TELEG_STATE_FILE_NOT_FOUND = SEV_DOS_ERROR | PRG_DOS_TELEGMAN | TELEGID_DOS_GENERAL | 0x0005;

    public static long DOS_TELEG_STATE_WRONG_TIMEOUT = SEV_DOS_ERROR | PRG_DOS_TELEGMAN | TELEGID_DOS_GENERAL | 0x0006;

    public static long DOS_TELEG_STATE_NOT_A_FILE = SEV_DOS_ERROR | PRG_DOS_TELEGMAN | TELEGID_DOS_GENERAL | 0x0007;

    public static long DOS_TELEG_STATE_TELEGRAM_UNKNOWN = SEV_DOS_ERROR | PRG_DOS_TELEGMAN | TELEGID_DOS_GENERAL | 0x0008;

    public static long DOS_TELEG_STATE_NO_APP = SEV_DOS_ERROR | PRG_DOS_TELEGMAN | TELEGID_DOS_GENERAL | 0x0009;

    // error to ressource map
    private HashMap _errorMap;

    // Constructor
    public OnlineServerErrors()
    {
        // Keys are boxed as Long, so lookups must box the same way; an Integer key would never
        // equal a Long key. DOS_NO_ERROR and DOS_FATAL_INTERNAL_ERROR get no entry, so both
        // resolve to the catch-all text. The map copies the static field values as they are when
        // the constructor runs.
        _errorMap = new HashMap();
        // fill the error map
        _errorMap.put(new Long(DOS_COM_ERROR), "DEVICE_ERROR.COM_ERROR");
        _errorMap.put(new Long(DOS_DEVICE_UNKNOWN), "DEVICE_ERROR.DEVICE_UNKNOWN");
        _errorMap.put(new Long(DOS_NOT_SUPPORTED), "DEVICE_ERROR.FEATURE_NOT_SUPPORTED");
        // Both codes share one key, so the user cannot tell these two cases apart from the text.
        _errorMap.put(new Long(DOS_NOT_IMPLEMENTED), "DEVICE_ERROR.FEATURE_NOT_SUPPORTED");
        _errorMap.put(new Long(DOS_FILE_NOT_FOUND), "DEVICE_ERROR.FILE_NOT_FOUND_ON_PC");
        _errorMap.put(new Long(DOS_FILE_OPEN_ERROR), "DEVICE_ERROR.CANNOT_OPEN_FILE_ON_PC");
        _errorMap.put(new Long(DOS_CONN_EXISTING), "DEVICE_ERROR.CONNECTION_ERROR");
        _errorMap.put(new Long(DOS_CONN_OPEN), "DEVICE_ERROR.CONNECTION_ERROR");
        _errorMap.put(new Long(DOS_CONN_NOT_EXIST), "DEVICE_ERROR.CONNECTION_ERROR");
        _errorMap.put(new Long(DOS_CONN_RECEIVEDATA_ERROR), "DEVICE_ERROR.CONNECTION_ERROR");
        _errorMap.put(new Long(DOS_CONN_SENDDATA_ERROR), "DEVICE_ERROR.CONNECTION_ERROR");
        _errorMap.put(new Long(DOS_CONN_TIMEOUT), "DEVICE_ERROR.CONNECTION_TIMEOUT_ERROR");
        _errorMap.put(new Long(DOS_CONN_PORT_NOT_EXIST), "DEVICE_ERROR.CONNECTION_ERROR");
        _errorMap.put(new Long(DOS_CONN_PORT_IN_USE), "DEVICE_ERROR.CONNECTION_ERROR");
        _errorMap.put(new Long(DOS_CONN_PORT_INIT_ERROR), "DEVICE_ERROR.CONNECTION_ERROR");
        _errorMap.put(new Long(DOS_CONN_PORT_CLOSE_ERROR), "DEVICE_ERROR.CONNECTION_ERROR");
        _errorMap.put(new Long(DOS_CONN_SEQUENCEACTIVE), "DEVICE_ERROR.CONNECTION_ERROR");
        _errorMap.put(new Long(DOS_CONN_NO_SEQUENCEACTIVE), "DEVICE_ERROR.CONNECTION_ERROR");
        _errorMap.put(new Long(DOS_CONN_NOT_SEQUENCE_OWNER), "DEVICE_ERROR.CONNECTION_ERROR");
        _errorMap.put(new Long(DOS_CONN_BUSY), "DEVICE_ERROR.CONNECTION_ERROR");
        _errorMap.put(new Long(DOS_CONN_CRC_ERROR), "DEVICE_ERROR.CONNECTION_ERROR");
        // Codes given the PMIMICRO_DEVICE_ERROR key are the only ones the one-argument
        // getErrorMessage logs before returning their text.
        _errorMap.put(new Long(DOS_TELEG_STATE_ERROR), "DEVICE_ERROR.PMIMICRO_DEVICE_ERROR");
        _errorMap.put(new Long(DOS_TELEG_STATE_BCC_ERROR), "DEVICE_ERROR.PMIMICRO_TRANSMISSON_ERROR");
        _errorMap.put(new Long(DOS_TELEG_STATE_OUT_OF_SYNC), "DEVICE_ERROR.PMIMICRO_TRANSMISSON_ERROR");
        _errorMap.put(new Long(DOS_TELEG_STATE_VALUE_NOT_SUPPORTED),
                "DEVICE_ERROR.BIT_TRANSMISSON_RATE_NOT_SUPPORTED");
        _errorMap.put(new Long(DOS_TELEG_STATE_FILE_NOT_FOUND), "DEVICE_ERROR.PMIMICRO_DEVICE_ERROR");
        _errorMap.put(new Long(DOS_TELEG_STATE_WRONG_TIMEOUT), "DEVICE_ERROR.TIMEOUT_NOT_SUPPORTED");
        _errorMap.put(new Long(DOS_TELEG_STATE_NOT_A_FILE), "DEVICE_ERROR.PMIMICRO_DEVICE_ERROR");
        _errorMap.put(new Long(DOS_TELEG_STATE_TELEGRAM_UNKNOWN), "DEVICE_ERROR.PMIMICRO_TRANSMISSON_ERROR");
        _errorMap.put(new Long(DOS_TELEG_STATE_NO_APP), "DEVICE_ERROR.PMIMICRO_DEVICE_ERROR");
    }

    /**
     * Return the message text related to the error word or an error string for
     * undefined error word
     * 
     * @param errorCode
     *            the error word as defined in the class
     * @return a string with the error text
     */
    public String getErrorMessage(long errorCode)
    {
        // Any code without an entry, including DOS_NO_ERROR, gets a null tag here. Such a code
        // takes the catch-all branch and is not logged.
        String errTag = (String) _errorMap.get(new Long(errorCode));
        if (errTag == null)
        {
            return PMImicroResourceManager.instance().getResourceString("DEVICE_ERROR.CATCH_ALL_ERROR");
        }
        // log device errors together with their code
        if (errTag.equalsIgnoreCase("DEVICE_ERROR.PMIMICRO_DEVICE_ERROR"))
        {   
            // The key is compared without regard to case, and the code is written in decimal at
            // level 3. For example, DOS_TELEG_STATE_ERROR (0x23000001) logs "Device error, code =
            // 587202561".
            ILogger.Singleton.getInstance().log(3, 
                    new StringBuilder("Device error, code = ").append(errorCode).toString());
        }
        // Returns only the localized text for the key; the numeric code does not appear in the
        // result.
        return PMImicroResourceManager.instance().getResourceString(errTag);
    }

    /**
     * Return the message text related to the error word or an error string for
     * undefined error word
     * 
     * @param errorCode
     *            the error word as defined in the class
     * @param args
     *            a string array with some parameters which should be added in
     *            the error message
     * @return a string with the error text
     */
    public String getErrorMessage(long errorCode, String[] args)
    {
        // Same lookup and fallback as the one-argument overload, but no code is logged here. The
        // args only take part when the code has a mapped key.
        String errTag = (String) _errorMap.get(new Long(errorCode));
        if (errTag == null)
        {
            return PMImicroResourceManager.instance().getResourceString("DEVICE_ERROR.CATCH_ALL_ERROR");
        }
        else
        {
            // The cast reaches the overload that takes a flag and an argument array. It throws
            // ClassCastException if instance() returns an object of another type.
            return ((PMImicroResourceManager) PMImicroResourceManager.instance()).getResourceString(errTag, true, args);
        }

    }
}
