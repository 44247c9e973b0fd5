/*
 * Decodes one raw error stack record, held as a byte array, into a date, a time of day, error
 * identifiers and processor flags, and renders it as debug text, as a comma-separated row or as a
 * hex dump. The constructor stores the array and its ErrorStackStore. When the first two bytes are
 * not both 0xFF, it also extracts the year, month and day and a millisecond count, and splits that
 * count into hours, minutes and seconds kept in fields. All other getters read fixed offsets of
 * the same array on each call. The text builders combine these getters with methods not declared
 * here, such as getMainMessage and getPriority.
 */
package com.dravera.ie.mpnoz.io.errorstack;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ByteConverter;

public class DatedErrorStackLine extends AbstractErrorMessage implements ErrorStackLine {

    //Error Line Constants    
    public static final byte USER_ERROR_TYPE = 0;
    /**
     * Byte offsets into the record: the year spans offsets 2 and 3, month and day take one byte
     * each, and the time of day spans the four bytes starting at 6.
     */
    private static final byte YEARS_OFFSET = 2; //Years Field
    private static final byte MONTHS_OFFSET = 4; //Months Field
    private static final byte DAYS_OFFSET = 5; //Days Field
    private static final byte MILLIS_OFFSET = 6; //Milliseconds

    public static final byte PROCESSOR_CODE_10 = 10;
    public static final byte PROCESSOR_CODE_15 = 15;
    public static final byte PROCESSOR_CODE_16 = 16;
    public static final byte PROCESSOR_CODE_17 = 17;
    public static final byte PROCESSOR_CODE_18 = 18;

    private static boolean initialized = false;

    //Byte values of the Date/Time automatically
    //Derived from a DatedErrorStackLine
    private int _years;
    /**
     * These fields, together with _years above, stay 0 when isValid fails, because the constructor
     * fills them only for valid records.
     */
    private int _months;
    private int _days;
    private int _hours;
    private int _minutes;
    private int _seconds;

    /**
     * Decoding reads up to index 9 and getValidParams reads up to index 30, so the record should
     * hold at least 31 bytes.
     */
    public DatedErrorStackLine(ErrorStackStore table, byte[] errorStackLine) {
        if (!FLAG_ACTIVE) {
            FLAG_ACTIVE = true;
        }
        _errorStackLine = errorStackLine;
        _errorStack = table;

        if (isValid()) {
            // The year is read as an unsigned 16-bit value from bytes 2 and 3; month and day are
            // taken directly as single signed bytes.
            _years = ByteStreamUtils.bytesToUnsignedShort(errorStackLine[YEARS_OFFSET], errorStackLine[YEARS_OFFSET + 1]);
            _months = errorStackLine[MONTHS_OFFSET];
            _days = errorStackLine[DAYS_OFFSET];

            // The four bytes starting at offset 6 are joined by ByteConverter.bytesToLong into one
            // millisecond count for the time of day.
            long time = ByteConverter.bytesToLong(
                            new byte[]{
                                            _errorStackLine[MILLIS_OFFSET],
                                            _errorStackLine[MILLIS_OFFSET + 1],
                                            _errorStackLine[MILLIS_OFFSET + 2],
                                            _errorStackLine[MILLIS_OFFSET + 3]
                            });

            // This range check runs only when the JVM has assertions enabled; otherwise a larger
            // value passes, and the hour is wrapped by the % 24 below.
            assert (time <= (24 * 60 * 60 * 1000));

            //Extract the seconds
            long timeSeconds = time / 1000;
            // Worked example: time 3723000 gives 3723 seconds, so seconds = 3; minutes = 62,
            // wrapped to 2; hours = 1. getFormattedTime then shows 01:02:03.
            _seconds = (int) timeSeconds % 60;

            //Extract the minutes
            long minutes = timeSeconds / 60;
            _minutes = (int) (minutes % 60);

            //Extract the hours
            long hours = minutes / 60;
            _hours = (int) (hours % 24);
        }
    }

    /**
     * Tells whether the LineID appears to be valid.
     *
     * @return true unless both LineID bytes are 0xFF
     */
    public boolean isValid() {
        // -1 is the signed form of 0xFF. Only the pair 0xFF 0xFF counts as invalid; any other pair
        // of values counts as valid.
        return !((_errorStackLine[0] == -1) && (_errorStackLine[1] == -1));
    }

    /**
     * Gets the ErrorID.
     *
     * @return the ErrorID
     */
    public String getErrorID() {
        //Pull out the ErrorID Field
        int line = ByteStreamUtils.bytesToUnsignedShort(_errorStackLine[0], _errorStackLine[1]);
        if (line < 0) {
            line += 256;
        }

        // Bytes 0 and 1 are formatted as one unsigned 16-bit value, padded to four hex digits.
        return ByteStreamUtils.toPaddedHex(line, 4);
    }

    /**
     * Byte 16 is shown as two hex digits. Adding 256 turns a negative signed byte into its
     * unsigned value, e.g. -80 becomes 176, shown as B0.
     */
    public String getErrorClass() {
        int index = 16;
        int line = _errorStackLine[index];
        if (line < 0) {
            line += 256;
        }

        return ByteStreamUtils.toPaddedHex(line, 2);
    }

    /**
     * Byte 17 uses the same unsigned conversion and two-digit hex form as getErrorClass.
     */
    public String getErrorNumber() {
        int index = 17;
        int line = _errorStackLine[index];
        if (line < 0) {
            line += 256;
        }

        return ByteStreamUtils.toPaddedHex(line, 2);
    }

    /**
     * Byte 15 holds three processor bit flags: 0x2 is tested here, 0x1 by isFujitsuProcessorError
     * and 0x4 by isChannelCProcessorError; getProcessor combines all three.
     */
    public boolean isMotorolaProcessorError() {
        byte maskedByte = (byte) (((_errorStackLine[15]) & 0x2));
        return (maskedByte != (byte) 0x0);
    }

    public boolean isFujitsuProcessorError() {
        byte maskedByte = (byte) (((_errorStackLine[15]) & 0x1));
        return (maskedByte != (byte) 0x0);
    }

    public boolean isChannelCProcessorError() {
        byte maskedByte = (byte) (((_errorStackLine[15]) & 0x4));
        return (maskedByte != (byte) 0x0);
    }

    /**
     * Joins bytes 16 and 17 with byte 16 as the high part; e.g. 0xB0 and 0x05 give 176 * 256 + 5 =
     * 45061.
     */
    public int getErrorMessageNumber() {
        int byte1 = _errorStackLine[16];
        if (byte1 < 0) {
            byte1 += 256;
        }

        int byte2 = _errorStackLine[17];
        if (byte2 < 0) {
            byte2 += 256;
        }

        int messageNumber = (byte1 * 256) + byte2;

        if (messageNumber < 0) {
            messageNumber += 65536;
        }

        return messageNumber;
    }

    /**
     * Masking with 0xFF compares byte 16 as unsigned, so 0x00 to 0xAF count as user errors.
     * isPNOZError covers 0xB0 to 0xFF, so for any byte exactly one of the two is true.
     */
    public boolean isUserError() {
        return ((_errorStackLine[16] & 0xFF) <= 0xAF);
    }

    public boolean isPNOZError() {
        // Signed byte range -80..-1 corresponds to 0xB0..0xFF
        return ((-80 <= _errorStackLine[16]) && (_errorStackLine[16] <= -1));
    }

    /**
     * Multi-line debug text; the error type and both messages come from methods not declared in
     * this class.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Error Line ID  ");
        sb.append(getErrorID());

        sb.append("Error Class: ");
        sb.append(getErrorClass());
        sb.append("\n");

        sb.append("Error Type: ");
        sb.append((getErrorType() == USER_ERROR_TYPE) ? "USER_ERROR" : "MPNOZ ERROR");
        sb.append("\n");

        sb.append("Error Number: ");
        sb.append(getErrorNumber());
        sb.append("\n");

        sb.append("Error Message Number: ");
        sb.append(getErrorMessageNumber());
        sb.append("\n");

        sb.append("Processor: ");
        sb.append(getProcessor());
        sb.append("\n");

        sb.append("Main Message: ");
        sb.append(getMainMessage());
        sb.append("\n");

        sb.append("Extended Message: ");
        sb.append(getExtendedMessage());
        sb.append("\r\n\r\n");

        return sb.toString();
    }

    /**
     * Builds one comma-separated row: date, time, number, class and processor are written
     * unquoted, then eight text fields are wrapped in double quotes. Quote characters inside those
     * texts are not escaped here.
     */
    public String getErrorLine() {
        StringBuilder sb = new StringBuilder();
        sb.append(getFormattedDate());
        sb.append(", ");
        sb.append(getFormattedTime());
        sb.append(", ");
        sb.append(getErrorNumber());
        sb.append(", ");
        sb.append(getErrorClass());
        sb.append(", ");
        sb.append(getProcessor());
        sb.append(", ");
        sb.append("\"");
        sb.append(getMainMessage());
        sb.append("\"");
        sb.append(", ");
        sb.append("\"");
        sb.append(getInputs());
        sb.append("\"");
        sb.append(", ");
        sb.append("\"");
        sb.append(getPriority());
        sb.append("\"");
        sb.append(", ");
        sb.append("\"");
        sb.append(getScope());
        sb.append("\"");
        sb.append(", ");
        sb.append("\"");
        sb.append(getResponsibility());
        sb.append("\"");
        sb.append(", ");
        sb.append("\"");
        sb.append(getErrorParameter());
        sb.append("\"");
        sb.append(", ");
        sb.append("\"");
        sb.append(getEquipmentIDMessage());
        sb.append("\"");
        sb.append(", ");
        sb.append("\"");
        sb.append(getLocationDescription());
        sb.append("\"");

        return sb.toString();
    }

    /**
     * The three timer accessors return the values decoded in the constructor, or 0 for an invalid
     * record.
     */
    public int getTimerHour() {
        return _hours;
    }

    public int getTimerMinute() {
        return _minutes;
    }

    public int getTimerSeconds() {
        return _seconds;
    }

    /**
     * Copies the 13 bytes at indexes 18 to 30 into a new array, so callers can change the result
     * without touching the record.
     */
    public byte[] getValidParams() {
        byte[] validParams = new byte[13];
        for (int i = 0; i < validParams.length; i++) {
            validParams[i] = _errorStackLine[18 + i];
        }
        return validParams;
    }

    /**
     * Each part is padded to two digits, e.g. hour 1, minute 2, second 3 gives "01:02:03". The
     * empty result is returned only when both hour and minute are -1.
     */
    public String getFormattedTime() {
        int hour = getTimerHour();
        int minute = getTimerMinute();
        int second = getTimerSeconds();

        if ((hour == -1) && (minute == -1)) {
            return "";
        }

        String hourStr = null;

        if ((0 <= hour) && (hour < 10)) {
            hourStr = "0" + hour;
        } else {
            hourStr = Integer.toString(hour);
        }

        String minuteStr = null;
        if ((0 <= minute) && (minute < 10)) {
            minuteStr = "0" + minute;
        } else {
            minuteStr = Integer.toString(minute);
        }

        String secondStr = null;
        if ((0 <= second) && (second < 10)) {
            secondStr = "0" + second;
        } else {
            secondStr = Integer.toString(second);
        }

        StringBuilder sb = new StringBuilder();
        sb.append(hourStr);
        sb.append(":");
        sb.append(minuteStr);
        sb.append(":");
        sb.append(secondStr);
        return sb.toString();
    }

    /**
     * Formats year/month/day with month and day padded to two digits and the year unpadded; e.g.
     * year 7, month 3, day 9 gives "7/03/09".
     */
    public String getFormattedDate() {
        String dayStr = null;

        if ((0 <= _days) && (_days < 10)) {
            dayStr = "0" + _days;
        } else {
            dayStr = Integer.toString(_days);
        }

        String monthStr = null;
        if ((0 <= _months) && (_months < 10)) {
            monthStr = "0" + _months;
        } else {
            monthStr = Integer.toString(_months);
        }

        StringBuilder sb = new StringBuilder();
        sb.append(Integer.toString(_years));
        sb.append("/");
        sb.append(monthStr);
        sb.append("/");
        sb.append(dayStr);

        return sb.toString();
    }

    /**
     * Always true; TimedErrorStackLine returns false here.
     */
    public boolean supportsDate() {
        return true;
    }

    /**
     * Maps the three flag bits of byte 15 to a label. A single bit gives "A", "B" or "C", two or
     * three bits select the combined texts from AbstractErrorMessage, and no bits gives "". E.g.
     * bits 0x1 and 0x2 give DUAL_PROCESSOR_ERROR_TEXT.
     */
    public String getProcessor() {
        String procStr = "";
        if (isMotorolaProcessorError()) {
            if (isFujitsuProcessorError()) {
                if (isChannelCProcessorError()) {
                    procStr = AbstractErrorMessage.ABC_PROCESSOR_ERROR_TEXT;
                } else {
                    procStr = AbstractErrorMessage.DUAL_PROCESSOR_ERROR_TEXT;
                }
            } else {
                if (isChannelCProcessorError()) {
                    procStr = AbstractErrorMessage.BC_PROCESSOR_ERROR_TEXT;
                } else {
                    procStr = "B";
                }
            }
        } else if (isFujitsuProcessorError()) {
            if (isChannelCProcessorError()) {
                procStr = AC_PROCESSOR_ERROR_TEXT;
            } else {
                procStr = "A";
            }
        } else if (isChannelCProcessorError()) {
            procStr = "C";
        } else {
            procStr = "";
        }

        return procStr;
    }

    /**
     * Writes each byte from getBytes as two hex digits followed by a space, then the formatted
     * time in parentheses on a second line.
     */
    public String getLineToPrint() {
        IPilzResourceManager rm = MPNOZResourceManager.instance();
        StringBuilder sb = new StringBuilder();

        byte[] bArray = getBytes();
        for (byte b : bArray) {
            String hexStr = ByteStreamUtils.toPaddedHex(b, 2);
            sb.append(hexStr + " ");
        }

        sb.append("\n");
        sb.append("(" + getFormattedTime() + ")");

        sb.append("\n");
        return sb.toString();
    }

}
