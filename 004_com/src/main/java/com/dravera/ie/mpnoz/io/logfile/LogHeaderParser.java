package com.dravera.ie.mpnoz.io.logfile;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ByteConverter;

import java.io.UnsupportedEncodingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Reads the header at the start of a log file: id at 0, date at 2 to 5, time at 6, operating hours
 * at 10, CRCs at 32 and 34, and the name from 64.
 */
public class LogHeaderParser {

    private final Logger logger = LoggerFactory.getLogger(LogHeaderParser.class);

    // bytes to string
    private String UTF_16 = "UTF-16BE";

    /**
     * The position that the Project is in the individual Log file
     */
    private int _position;
    /**
     * Used to store the Data
     */
    private byte[] _logDataBytes;

    /**
     * The log id
     */
    private int _id;
    /**
     * Operating Hour counter for log
     */
    private int _operatingHourCounter;

    private short _failsafeCRC;

    private short _standardCRC;

    /**
     * Used to store Project Name
     */
    private String _projectName;

    /**
     * Years
     */
    private int _years;

    /**
     * Months
     */
    private int _months;

    /**
     * Days
     */
    private int _days;

    /**
     * Hours
     */
    private int _hours;

    /**
     * Minutes
     */
    private int _minutes;

    /**
     * Seconds
     */
    private int _seconds;

    public static final byte ID_OFFSET = 0;

    private static final byte YEARS_OFFSET = 2;

    private static final byte MONTHS_OFFSET = 4;

    private static final byte DAYS_OFFSET = 5;

    private static final byte TIME_OFFSET = 6;

    public static final byte OPERATING_HOUR_OFFSET = 10;

    public static final byte FAILSAFE_CRC_OFFSET = 32;

    public static final byte STANDARD_CRC_OFFSET = 34;

    public static final byte PROJECT_NAME_OFFSET = 64;

    public static final byte PROJECT_NAME_START = 64;


    /**
     * Parses the Byte array into the Individual components.
     *
     * @param data byte array
     */
    public LogHeaderParser(final byte[] data, final int position) {
        // Position and data must be stored first, because every setter below reads _logDataBytes.
        setProjectPosition(position);
        setReturnData(data);

        setID();

        // An id of 0xFF 0xFF marks an unused header. The date and time then stay 0, but the
        // counter, CRCs and name are still read.
        if (isValid()) {
            _years = ByteStreamUtils.bytesToUnsignedShort(_logDataBytes[YEARS_OFFSET], _logDataBytes[YEARS_OFFSET + 1]);
            _months = _logDataBytes[MONTHS_OFFSET];
            _days = _logDataBytes[DAYS_OFFSET];
            long time = ByteConverter.bytesToLong(new byte[]{_logDataBytes[TIME_OFFSET], _logDataBytes[TIME_OFFSET + 1], _logDataBytes[TIME_OFFSET + 2], _logDataBytes[TIME_OFFSET + 3]});

            // The time is milliseconds since midnight, so it is at most one day.
            assert (time <= 86400000L);

            // split the milliseconds of the day into seconds, minutes and hours
            _seconds = (int) (time / 1000) % 60;
            // Example of the split: 45296000 ms gives 12 h, 34 min and 56 s.
            _minutes = (int) ((time / (60 * 1000)) % 60);
            _hours = (int) ((time / (60 * 60 * 1000)) % 24);
        }

        setOperatingHourCounter();
        setFailSafeCRC();
        setStandardCRC();
        setProjectName();
    }

    /**
     * @return the seconds
     */
    public int getSeconds() {
        return _seconds;
    }

    /**
     * @return the minutes
     */
    public int getMinutes() {
        return _minutes;
    }

    /**
     * @return the hours
     */
    public int getHours() {
        return _hours;
    }

    /**
     * @return the days
     */
    public int getDays() {
        return _days;
    }

    /**
     * @return the months
     */
    public int getMonths() {
        return _months;
    }

    /**
     * @return the years
     */
    public int getYears() {
        return _years;
    }

    /**
     * Sets the position of the Project in the log file.
     *
     * @param position the position of the Project in the log file.
     */

    public void setProjectPosition(final int position) {
        _position = position;
    }

    /**
     * Sets the log data bytes.
     *
     * @param data byte[]
     */
    public void setReturnData(final byte[] data) {
        _logDataBytes = data;
    }

    /**
     * Reads the log id from the first two bytes.
     */
    public void setID() {
        int id = ByteStreamUtils.bytesToUnsignedShort(_logDataBytes[ID_OFFSET], _logDataBytes[ID_OFFSET + 1]);
        if (id < 0) {
            id += 256;
        }

        _id = id;
    }

    /**
     * It is valid if the id is anything BUT 0xff 0xff.
     */
    private boolean isValid() {
        return _logDataBytes[ID_OFFSET] != (byte) 0xFF || _logDataBytes[ID_OFFSET + 1] != (byte) 0xFF;
    }


    /**
     * Reads the operating hour counter
     */
    public void setOperatingHourCounter() {
        // The counter takes the three bytes at offsets 10 to 12. The leading zero fills the fourth
        // byte of the int.
        _operatingHourCounter = ByteConverter.bytesToInt(new byte[]{0x00, _logDataBytes[OPERATING_HOUR_OFFSET], _logDataBytes[OPERATING_HOUR_OFFSET + 1], _logDataBytes[OPERATING_HOUR_OFFSET + 2]});
    }

    /**
     * Get the operating hour counter
     *
     * @return int
     */
    public int getOperatingHourCounter() {
        return _operatingHourCounter;
    }

    /**
     * Get the Fail safe CRC
     */
    public void setFailSafeCRC() {
        _failsafeCRC = ByteConverter.bytesToShort(new byte[]{_logDataBytes[FAILSAFE_CRC_OFFSET], _logDataBytes[FAILSAFE_CRC_OFFSET + 1]});
    }

    /**
     * Get the Fail safe CRC
     *
     * @return short
     */
    public short getFailSafeCRC() {
        return _failsafeCRC;
    }

    /**
     * Get the Standard CRC
     */
    public void setStandardCRC() {
        _standardCRC = ByteConverter.bytesToShort(new byte[]{_logDataBytes[STANDARD_CRC_OFFSET], _logDataBytes[STANDARD_CRC_OFFSET + 1]});
    }

    /**
     * Get the Standard CRC
     *
     * @return short
     */
    public short getStandardCRC() {
        return _standardCRC;
    }

    /**
     * Get Project Name
     */
    public void setProjectName() {
        // The name is at most 64 bytes, which is 32 UTF-16 code units, read from offset 64.
        int maxAllowed = 64;
        int length = 0;
        byte[] tmpArray;

        // get the length of the segment
        for (int i = PROJECT_NAME_START; length < maxAllowed; i += 2, length += 2) {
            // A 0xFF 0xFF pair ends the name. Without it all 64 bytes are taken, so the data must
            // then hold at least 128 bytes. Example: 00 41 00 42 FF FF gives length 4 and the name
            // "AB".
            if (_logDataBytes[i] == (byte) 0xFF && _logDataBytes[i + 1] == (byte) 0xFF) {
                break;
            }
        }

        tmpArray = new byte[length];
        for (int i = 0; i < tmpArray.length; i++) {
            tmpArray[i] = _logDataBytes[PROJECT_NAME_START + i];
        }

        // convert bytes to a UTF-16BE String
        try {
            // UTF-16BE is a charset every Java platform must support, so the catch is not expected
            // to run. If it did, _projectName would stay null.
            _projectName = new String(tmpArray, 0, tmpArray.length, UTF_16);
        } catch (UnsupportedEncodingException ex) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
        }
    }

    /**
     * Get Project Name
     *
     * @return string
     */
    public String getProjectName() {
        return _projectName;
    }
}
