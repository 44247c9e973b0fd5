package com.dravera.ie.mpnoz.io.logfile;

import com.dravera.ie.mpnoz.project.ByteConverter;

import java.io.UnsupportedEncodingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * One 68-byte entry of the log file list. The entry for a position starts at position * 68, so
 * position 2 starts at byte 136.
 */
public class LogDataBlock {

    private final Logger logger = LoggerFactory.getLogger(LogDataBlock.class);

    /**
     * Length of one project block in the log file list.
     */
    public static final int LOGFILE_LIST_DATABLOCK_LENGTH = 68;

    // bytes to string
    private String UTF_16 = "UTF-16BE";

    /**
     * The position that the Project is in the individual Log file
     */
    private int _position;
    /**
     * Used to store the Data
     */
    private byte[] _returnData;
    /**
     * Operating Hour counter for log
     */
    private int _operatingHourCounter;

    private short _failsafeCRC;

    /**
     * Used to store Project Name
     */
    private String _projectName;

    /**
     * Parses the Byte array into the Individual components.
     *
     * @param data byte array
     */
    public LogDataBlock(final byte[] data, final int position) {
        // Position and data must be set before the three readers, which compute their offsets from
        // them.
        setProjectPosition(position);
        setReturnData(data);
        setProjectName();
        setOperatingHourCounter();
        setFailSafeCRC();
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
        _returnData = data;
    }

    /**
     * Reads the operating hour counter
     */
    public void setOperatingHourCounter() {
        // calculate offset
        int offset = _position * LOGFILE_LIST_DATABLOCK_LENGTH;
        // Reads three bytes at 36 to 38 within the entry, and the leading zero fills the fourth
        // byte. For position 2 these are bytes 172 to 174.
        _operatingHourCounter = ByteConverter.bytesToInt(new byte[]{0x00, _returnData[offset + 36], _returnData[offset + 36 + 1], _returnData[offset + 36 + 2]});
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
        // calculate offset
        int offset = _position * LOGFILE_LIST_DATABLOCK_LENGTH;
        _failsafeCRC = ByteConverter.bytesToShort(new byte[]{_returnData[offset + 34], _returnData[offset + 34 + 1]});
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
     * Get Project Name
     */
    public void setProjectName() {
        // calculate offset
        int offset = _position * LOGFILE_LIST_DATABLOCK_LENGTH;

        int position = 0;
        int maxAllowed = 32;
        int length = 0;
        byte[] tmpArray;

        // get the length of the segment
        for (int i = 0; length < maxAllowed; i += 2, length += 2) {
            // Length counts bytes in steps of one UTF-16 character, each character checked for the
            // 0xFF 0xFF terminator. It is capped at 32 bytes, so up to the entry's first 32 bytes
            // may be read.
            if (_returnData[offset + position + i] == (byte) 0xFF && _returnData[offset + position + i + 1] == (byte) 0xFF) {
                break;
            }
        }

        tmpArray = new byte[length];
        // copy array
        for (int i = 0, j = offset + position; j < (offset + position + tmpArray.length); j++, i++) {
            tmpArray[i] = _returnData[j];
        }

        // convert bytes to a UTF-16BE String
        try {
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
