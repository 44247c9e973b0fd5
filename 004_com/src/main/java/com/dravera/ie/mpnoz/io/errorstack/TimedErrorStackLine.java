/*
 * Decodes an error stack record that carries no date. It uses a short error byte array plus a
 * separate timer line that gives the time of day in minutes. The constructor stores both arrays.
 * When the timer line's bytes 0 and 2 are both 0x01, it converts bytes 3 and 4 into minutes
 * through generateTimeFromBytes, which is not declared here. The getters read fixed positions:
 * byte 0 for the class, byte 2 for the number, byte 1 packing the parameter count and flag bits,
 * bytes 3 onward for parameters and byte 8 for the continuation marker. Output follows the same
 * text, row and hex-dump shapes as DatedErrorStackLine.
 */
package com.dravera.ie.mpnoz.io.errorstack;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.io.errorstack2.ErrorStackTableView;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TimedErrorStackLine extends AbstractErrorMessage implements ErrorStackLine {

    private final static Logger LOGGER = LoggerFactory.getLogger(TimedErrorStackLine.class);

    static int sharedCounter = 0;

    //ErrorStack Fields
    public static final byte PROCESSOR_A_CODE = 0;
    public static final byte PROCESSOR_B_CODE = 1;
    public static final byte PROCESSOR_MOTOROLA_FUJITSU_CODE = 2;
    public static final byte PROCESSOR_ERROR_CODE = 3;

    byte[] _theTimerLine;
    /**
     * Minutes since midnight, or 0 when the timer line is invalid; the time getters re-check
     * validity and return -1 in that case.
     */
    protected int _timeInMinutes;

    /**
     * Creates a new instance of TimedErrorStackLine.
     */
    public TimedErrorStackLine(ErrorStackStore table, byte[] timerLine, byte[] errorStackLine) {
        if (!FLAG_ACTIVE) {
            FLAG_ACTIVE = true;
        }

        _theTimerLine = timerLine;
        _errorStackLine = errorStackLine;
        _errorStack = table;
        if (isTimerLineValid()) {
            int byte3 = _theTimerLine[3];
            int byte4 = _theTimerLine[4];
            _timeInMinutes = generateTimeFromBytes((byte) byte3, (byte) byte4);
        }

    }

    public String getErrorClass() {
        int line = _errorStackLine[0];
        if (line < 0) {
            line += 256;
        }
        return ByteStreamUtils.toPaddedHex(line, 2);
    }

    public String getErrorNumber() {
        int line = _errorStackLine[2];
        if (line < 0) {
            line += 256;
        }
        return ByteStreamUtils.toPaddedHex(line, 2);
    }

    /**
     * The low three bits of byte 1 give a parameter count from 0 to 7; e.g. 0x2B gives 3.
     */
    public byte getParamNum() {
        int index = 1;
        byte maskedByte = (byte) (_errorStackLine[index] & 0x7);
        return maskedByte;
    }

    /**
     * paramNum is an offset from byte 3: 0 reads byte 3, and 4 reads byte 7.
     */
    public byte getParameter(byte paramNum) {
        return _errorStackLine[3 + paramNum];
    }

    /**
     * Byte 1 also packs flags: 0x8 is tested here, 0x10 by isFujitsuProcessorError and 0x20 by
     * didMessageComeInShortTime. E.g. 0x2B sets 0x8 and 0x20 but not 0x10.
     */
    public boolean isMotorolaProcessorError() {
        int index = 1;
        byte maskedByte = (byte) ((_errorStackLine[index]) & 0x8);
        return (maskedByte != (byte) 0x0);
    }

    public boolean isFujitsuProcessorError() {
        int index = 1;
        byte maskedByte = (byte) ((_errorStackLine[index]) & 0x10);

        return (maskedByte != (byte) 0x0);
    }

    public boolean didMessageComeInShortTime() {
        byte maskedByte = (byte) ((_errorStackLine[1]) & 0x20);
        return (maskedByte != (byte) 0x0);
    }

    /**
     * Same high/low combination as in DatedErrorStackLine, but built from byte 0 (the class) and
     * byte 2 (the number); e.g. 0x12 and 0x34 give 18 * 256 + 52 = 4660.
     */
    public int getErrorMessageNumber() {
        int byte1 = _errorStackLine[0];
        if (byte1 < 0) {
            byte1 += 256;
        }
        int byte2 = _errorStackLine[2];
        if (byte2 < 0) {
            byte2 += 256;
        }

        int messageNumber = (byte1 * 256) + byte2;

        if (messageNumber < 0) {
            messageNumber += 65536;
        }

        return messageNumber;
    }

    public boolean isCarryOn() {
        // 0xAA marks a line that is continued
        return (_errorStackLine[8] == -86);
    }

    /**
     * Byte 8 equal to 0 marks the last line. Any value other than 0 and 0xAA makes both isCarryOn
     * and isLastLine false.
     */
    public boolean isLastLine() {
        return (_errorStackLine[8] == 0);
    }

    /**
     * Byte 0 is compared as unsigned: 0x00 to 0xAF count as user errors, and the remaining values
     * are PNOZ errors.
     */
    public boolean isUserError() {
        return ((_errorStackLine[0] & 0xFF) <= 0xAF);
    }

    public boolean isPNOZError() {
        // Signed byte range -80..-1 corresponds to 0xB0..0xFF
        return ((-80 <= _errorStackLine[0]) && (_errorStackLine[0] <= -1));
    }

    /**
     * Static: returns OUTPUT_TABLE only when CUSTOM_TABLES_ENABLED is set, otherwise emptyTable();
     * neither is declared in this class.
     */
    public static ErrorStackTableView getTableBlocksView() {
        if (CUSTOM_TABLES_ENABLED) {
            return OUTPUT_TABLE;
        }

        return emptyTable();

    }

    /**
     * Only bytes 0 and 2 are checked; byte 1 is not part of the validity test.
     */
    public boolean isTimerLineValid() {
        return ((_theTimerLine[0] == 0x01) && (_theTimerLine[2] == 0x01));
    }

    /**
     * Integer.toHexString sign-extends negative bytes, so -1 prints as ffffffff; the output goes
     * to standard out.
     */
    public void printHexErrorStackLine() {
        for (byte b : _errorStackLine) {
            System.out.print(Integer.toHexString(b) + " ");
        }
    }

    /**
     * Gives "" only for an invalid timer line, where both getters return -1; otherwise HH:MM, e.g.
     * 605 minutes gives "10:05".
     */
    public String getFormattedTime() {
        int hour = getTimerHour();
        int minute = getTimerMinute();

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

        StringBuilder sb = new StringBuilder();
        sb.append(hourStr);
        sb.append(":");
        sb.append(minuteStr);
        return sb.toString();
    }

    /**
     * Hour is whole minutes divided by 60, e.g. 605 / 60 = 10; -1 signals an invalid timer line.
     */
    public int getTimerHour() {
        if (isTimerLineValid()) {

            int i = _timeInMinutes / 60;

            if (i < 0) {
                i += 256;
            }

            return i;
        }
        return -1; //An invalid time
    }

    /**
     * Minute is the remainder, e.g. 605 % 60 = 5.
     */
    public int getTimerMinute() {
        if (isTimerLineValid()) {

            int i = _timeInMinutes % 60;

            if (i < 0) {
                i += 256;
            }

            return i;
        }
        return -1; //An invalid time
    }

    /**
     * Returns the stored array itself, so changes made by the caller show in this line.
     */
    public byte[] getTimerLineBytes() {
        return _theTimerLine;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Error Class: ");
        sb.append(getErrorClass());
        sb.append("\n");

        sb.append("Error Type: ");
        sb.append((getErrorType() == 0) ? "USER_ERROR" : "MPNOZ ERROR");
        sb.append("\n");

        sb.append("Error Number: ");
        sb.append(getErrorNumber());
        sb.append("\n");

        sb.append("Error Message Number: ");
        sb.append(getErrorMessageNumber());
        sb.append("\n");

        sb.append("Number of Params: ");
        sb.append(getParamNum());
        sb.append("\n");

        sb.append("Processor: ");
        sb.append(getProcessor());
        sb.append("\n");

        sb.append("Message Came Quickly: ");
        sb.append((didMessageComeInShortTime() ? "YES" : "NO"));
        sb.append("\r\n");

        sb.append("Carry On: ");
        sb.append(isCarryOn());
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
     * Same row shape as DatedErrorStackLine without the date; an asterisk right after the
     * processor marks a message that came in a short time.
     */
    public String getErrorLine() {
        StringBuilder sb = new StringBuilder();

        sb.append(getFormattedTime());
        sb.append(", ");
        sb.append(getErrorNumber());
        sb.append(", ");
        sb.append(getErrorClass());
        sb.append(", ");
        sb.append(getProcessor());
        sb.append((didMessageComeInShortTime() ? "*" : ""));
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
     * Copies the five bytes at indexes 3 to 7 into a new array.
     */
    public byte[] getValidParams() {
        byte[] validParams = new byte[5];
        for (int i = 0; i < validParams.length; i++) {
            validParams[i] = _errorStackLine[3 + i];
        }
        return validParams;
    }

    /**
     * Fixed text; supportsDate returns false so callers can tell that no real date exists.
     */
    public String getFormattedDate() {
        return "NO DATE";
    }

    public boolean supportsDate() {
        return false;
    }

    /**
     * Motorola and Fujitsu bits both set give 2, the Motorola bit alone gives 0, and any value
     * without the Motorola bit gives 1 whatever the Fujitsu bit holds.
     */
    public byte getByteProcessor() {
        if (isMotorolaProcessorError()) {
            if (isFujitsuProcessorError()) {
                return (byte) 2;
            }
            return (byte) 0;
        }
        return (byte) 1;
    }

    /**
     * Both bits give the dual text and the Motorola bit alone gives "B". Without the Motorola bit
     * the result is "A"; the Fujitsu bit is not consulted in that case.
     */
    public String getProcessor() {
        String procStr;
        if (isMotorolaProcessorError()) {
            if (isFujitsuProcessorError()) {
                procStr = AbstractErrorMessage.DUAL_PROCESSOR_ERROR_TEXT;
            } else {
                procStr = "B";
            }
        } else {
            procStr = "A";
        }
        return procStr;
    }

    /**
     * Two-line hex dump: the error bytes first, then the localized "ErrorStackComposite_Time"
     * label with the timer-line bytes and the formatted time in parentheses.
     */
    public String getLineToPrint() {
        IPilzResourceManager rm = MPNOZResourceManager.instance();
        StringBuilder line = new StringBuilder();

        byte[] bArray = this.getBytes();
        for (byte b : bArray) {
            String hexStr = ByteStreamUtils.toPaddedHex(b, 2);
            line.append(hexStr + " ");
        }

        line.append("\n");

        line.append(rm.getResourceString("ErrorStackComposite_Time") + ":     ");
        bArray = getTimerLineBytes();
        for (byte b : bArray) {
            String hexStr = ByteStreamUtils.toPaddedHex(b, 2);
            line.append(hexStr + " ");
        }

        line.append("(" + getFormattedTime() + ")");

        line.append("\n");
        return line.toString();
    }

}
