/*
 * Shared vocabulary of the device link: byte codes for headers, commands and replies, byte
 * positions within a telegram, and the event names that Transition objects match. It also declares
 * the operations state handlers call on their job: buffering received bytes, sending, timeouts,
 * retries, block loading and telegram bookkeeping. The job classes implement these operations.
 * Events travel as strings, so a handler that raises an event and a transition that waits for it
 * must use the same constant.
 */
package com.dravera.ie.mpnoz.io.statemachine;

import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

public interface JobContext {

    /**
     * Header and reply codes; the same bytes reappear below as BANG_CODE, QUOTE_CODE, HASH_CODE
     * and DOLLAR_CODE, so a switch over bytes cannot list both names of a pair as separate cases.
     */
    public static final byte REQUEST_HEADER_ID = '!';
    public static final byte RESPONSE_HEADER_ID = '"';
    public static final byte ACK_CODE = '#';
    public static final byte NAK_CODE = '$';

    /**
     * Command bytes; several equal later constants, e.g. STATUS_COMMAND and AMP_CODE are both '&',
     * LOG_COMMAND and COMMA_CODE both ',', and READ_COMMAND equals PERCENT_CODE 0x25.
     */
    public static final byte READ_COMMAND = '%';
    public static final byte WRITE_COMMAND = '-';
    public static final byte STATUS_COMMAND = '&';
    public static final byte RESET_COMMAND = '\'';
    public static final byte OPEN_SEGMENT_COMMAND = '(';
    public static final byte CLOSE_SEGMENT_COMMAND = ')';
    public static final byte QUERY_COMMAND = '+';
    public static final byte LOG_COMMAND = ',';

    public static final byte LENGTH_CODE = '2';
    public static final byte CHECK_CODE = 0x11;
    /**
     * FLAG_DONE and STATE_DONE share 0x04, so a done flag and a done state compare equal.
     */
    public static final byte FLAG_DONE = 0x04;
    public static final byte STATE_IDLE = 0x01;
    public static final byte STATE_BUSY = 0x02;
    public static final byte STATE_WAIT = 0x03;
    public static final byte STATE_DONE = 0x04;

    /**
     * These letters and digits are compared as single bytes; MODE_SELECT 0x07 has the same value
     * as PORT_SEVEN.
     */
    public static final byte MODE_SELECT = 0x07;
    public static final byte ERASE_COMMAND = 'L';
    public static final byte PROGRAM_COMMAND = 'M';
    public static final byte DIGIT_ZERO = '0';
    public static final byte DIGIT_ONE = '1';
    public static final byte DIGIT_THREE = '3';
    public static final byte DIGIT_FOUR = '4';
    public static final byte DIGIT_EIGHT = '8';
    public static final byte REPORT_COMMAND = 'P';
    public static final byte SYNC_COMMAND = 'Q';
    public static final byte CONFIG_COMMAND = 'W';
    public static final byte INFO_COMMAND = 'R';

    /**
     * Port numbers as raw bytes; PORT_TEN shares 0x0a with LINE_FEED_CODE, and PORT_SIXTEEN is
     * 0x10, the same value as RETRY_LIMIT.
     */
    public static final byte PORT_ONE = (byte) 0x01;
    public static final byte PORT_TWO = (byte) 0x02;
    public static final byte PORT_THREE = (byte) 0x03;
    public static final byte PORT_FOUR = (byte) 0x04;
    public static final byte PORT_FIVE = (byte) 0x05;
    public static final byte PORT_SIX = (byte) 0x06;
    public static final byte PORT_SEVEN = (byte) 0x07;
    public static final byte PORT_EIGHT = (byte) 0x08;
    public static final byte PORT_NINE = (byte) 0x09;
    public static final byte PORT_TEN = (byte) 0x0a;
    public static final byte PORT_ELEVEN = (byte) 0x0b;
    public static final byte PORT_SIXTEEN = (byte) 0x10;

    public static final byte AMP_CODE = '&';
    public static final byte DOLLAR_CODE = '$';
    public static final byte SPACE_CODE = ' ';
    public static final byte BANG_CODE = '!';
    public static final byte QUOTE_CODE = '"';
    public static final byte HASH_CODE = '#';
    public static final byte OPEN_PAREN_CODE = '(';
    public static final byte CLOSE_PAREN_CODE = ')';
    public static final byte DIGIT_NINE = '9';
    public static final byte COMMA_CODE = ',';
    
    public static final byte LESS_THAN_CODE = '<';

    /**
     * NONE_CODE is zero, the same value as NO_ERROR, FALSE_FLAG and INITIAL_STATE.
     */
    public static final byte NONE_CODE = 0x00;
    public static final byte TIMEOUT_CODE = 0x05;

    public static final byte SYN_CODE = 0x16;
    public static final byte NAK_RESPONSE = 0x15;
    public static final byte ETB_CODE = 0x17;

    /**
     * Two separate limits: MAX_RETRIES is 5 and RETRY_LIMIT is 16.
     */
    public static final byte MAX_RETRIES = 0x5;

    public static final byte STX_CODE = 0x02;
    public static final byte PERCENT_CODE = 0x25;
    /**
     * FRAME_SIZE is 4, the same count VerifiedWriteJob passes as a literal to its read-back
     * states.
     */
    public static final byte FRAME_SIZE = 0x04;

    public static final byte RETRY_LIMIT = 0x10;

    /**
     * BLANK_CODE equals SPACE_CODE, both 0x20.
     */
    public static final byte BLANK_CODE = 0x20;
    public static final byte LINE_FEED_CODE = 0x0a;

    public static final byte FALSE_FLAG = 0x00;
    public static final byte TRUE_FLAG = 0x01;
    /**
     * Byte positions in a telegram: start, type, two-byte length (high then low), command,
     * two-byte segment number (high then low), continue flag, then data from offset 8. Eight
     * header bytes therefore come before the first data byte.
     */
    public static final int START_BYTE_INDEX = 0;
    public static final int TYPE_BYTE_INDEX = 1;
    public static final int LENGTHHB_BYTE_INDEX = 2;
    public static final int LENGTHLB_BYTE_INDEX = 3;
    public static final int COMMAND_BYTE_INDEX = 4;
    public static final int SEGMENTHB_BYTE_INDEX = 5;
    public static final int SEGMENTLB_BYTE_INDEX = 6;
    public static final int CONTINUE_BYTE_INDEX = 7;
    public static final int FIRST_DATA_BYTE_INDEX = 8;
    /**
     * Adding 128 to a value below 128 sets bit 7, e.g. 0x25 becomes 0xA5.
     */
    public static final int RESPONSE_VALUE_TO_BE_ADDED = 128;

    /**
     * Block-phase request bytes; SEND_DATA_REQUEST 'b' is what the job classes place in their send
     * states before any block is loaded.
     */
    public static final byte SEND_DATA_REQUEST = 'b';
    public static final byte SEND_ACK_REQUEST = 'c';
    public static final byte SEND_END_REQUEST = 'd';
    public static final byte READ_DATA_REQUEST = 'g';
    public static final byte VERIFY_REQUEST = 'h';
    
    /**
     * 0xff is the largest value one unsigned byte holds.
     */
    public static final int MAX_SEGMENT_NUMBER = 0xff;

    //****************TRANSITION EVENT NAMES****************
    public static final String FINISH = "FINISH";

    public static final String DATA_SENT = "DATA_SENT";
    public static final String DATA_RECEIVED = "DATA_RECEIVED";
    public static final String TIME_OUT = "TIME_OUT";

    public static final String ACK_NOT_VERIFIED = "ACK_NOT_VERIFIED";
    public static final String ACK_VERIFIED = "ACK_VERIFIED";
    public static final String TEST_DATA_READ = "TEST_DATA_READ";
    public static final String DATA_CORRECT = "DATA_CORRECT";
    public static final String DATA_INCORRECT = "DATA_INCORRECT";
    public static final String UNKNOWN_BCC = "UNKNOWN_BCC";
    public static final String MORE_DATA = "MORE_DATA";
    public static final String NO_MORE_DATA = "NO_MORE_DATA";
    public static final String TRIES_REMAINING = "TRIES_REMAINING";
    public static final String COMMAND_DENIED = "COMMAND_DENIED";
    /**
     * This event name comes from the resource manager, so it is the localised message text, read
     * when the interface is initialised. A transition on it matches only code that uses this
     * constant rather than a literal.
     */
    public static final String NO_TRIES_REMAINING = MPNOZResourceManager.instance().getResourceString("No_Response_From_PNOZ");
    public static final String JOB_CANCELLED = "JOB_CANCELLED";
    public static final String JOB_WRITE_PORT_ERROR = "JOB_WRITE_PORT_ERROR";
    public static final String RESPONSE_RECEIVED = "RESPONSE_RECEIVED";
    public static final String LENGTH_INCORRECT = "LENGTH_INCORRECT";
    public static final String END_BYTE_INCORRECT = "END_BYTE_INCORRECT";
    public static final String SEGMENT_NUM_DIFF = "SEGMENT_NUM_DIFF";
    public static final String START_BYTE_INCORRECT = "START_BYTE_INCORRECT";
    public static final String BCC_INCORRECT = "BCC_INCORRECT";
    public static final String TYPE_INCORRECT = "TYPE_INCORRECT";
    public static final String ERROR_TELEGRAM_RECEIVED = "ERROR_TELEGRAM_RECEIVED";
    public static final String COMMAND_SENT = "COMMAND_SENT";
    public static final String COMMAND_BCC_NOT_VERIFIED = "COMMAND_BCC_NOT_VERIFIED";
    public static final String SEGMENT_DOESNT_EXIST = "SEGMENT_DOESNT_EXIST";
    public static final String COMMAND_INEXECUTABLE = "COMMAND_INEXECUTABLE";
    public static final String COMMAND_NOT_RECOGNISED = "COMMAND_NOT_RECOGNISED";
    public static final String BUSY_COMMAND = "BUSY_COMMAND";
    public static final String COMMAND_MISMATCH = "COMMAND_MISMATCH";
    public static final String TELEGRAM_VERIFIED = "TELEGRAM_VERIFIED";
    public static final String NO_BUSY_RETRIES_REMAINING = "NO_BUSY_RETRIES_REMAINING";
    public static final String BUSY_TRIES_REMAINING = "BUSY_TRIES_REMAINING";

    public static final byte INITIAL_STATE = 0x00;
    public static final byte READY_STATE = 0x01;

    public static final byte NO_ERROR = 0x0;
    /**
     * A zero-length array, so sharing one instance gives callers nothing they can change.
     */
    public static final byte EMPTY_BYTES[] = new byte[0];
    
    /**
     * Received-data buffer operations: clearing, reading, counting, appending, dropping the first
     * element and taking a given number of bytes.
     */
    public abstract void clearQueue();

    public abstract byte[] getData();

    public abstract int getDataCounter();

    public abstract void sendData(byte[] data, int expectedSize);

    public abstract void addDataArray(byte[] allBytes);

    /**
     * Timeout handling; didLastJobTimeOut is separate, and CommandJob answers it from hasTimedOut.
     */
    public abstract void callTimeOut();

    public abstract void setHasTimedOut(boolean b);

    public abstract boolean hasTimedOut();

    public abstract byte getRequestByte();

    public abstract int getDataAmount();

    public abstract void removeFirstDataElement();

    public abstract void startStateMachine();

    public abstract boolean isJobCancelled();

    public abstract boolean didWriteToPortFail();

    public abstract java.lang.String getMessage();

    public abstract void resetStates();

    public abstract void resetStateMachine();

    public abstract void cancelJob();

    public abstract void setReturnVals(Object returnValue, int finalState,
            Object retVal);

    /**
     * General and busy retry counts are kept as two separate counters.
     */
    public abstract void setNumberOfRetries(int numberOfRetries);

    public abstract int getNumberOfRetries();

    public abstract boolean removeLastDataBlock();

    public abstract void cleanup();

    public abstract void setMessage(java.lang.String message);

    /**
     * Same signature as FinalBlockAware.isFinalBlock, so one method in each block job satisfies
     * both.
     */
    public abstract boolean isFinalBlock();

    /**
     * In the block jobs, fromJob true advances the payload offset by 32 before building the next
     * block; false rebuilds at the current offset.
     */
    public abstract void loadNextDataBlock(boolean fromJob);

    public abstract void setData(byte[] theData);

    public abstract byte[] consumeArray(int theSize);

    public abstract byte[] getRequestSegmentNumber();

    public abstract int getExpectedResponseSize();

    public abstract void incrementSegmentNumber();

    public abstract byte getRequestType();

    public abstract int getNumberOfBusyRetries();

    public abstract void setNumberOfBusyRetries(int numberOfRetries);

    /**
     * Telegram bookkeeping: the last received telegram and its length.
     */
    public abstract byte[] getTelegramReceived();

    public abstract void setTelegramReceived(byte[] telegramReceived);

    public abstract void setTelegramLength(int telegramLength);

    public abstract int getTelegramLength();

    public abstract void replaceDataWith(byte[] theReturnData);

    public abstract boolean isCancelOnMaxMinus1s();

    public abstract boolean didLastJobTimeOut();

    /**
     * BlockWriteJob, ReadJob and VerifiedWriteJob all return false, do nothing or return 0 for
     * these hooks and for replaceDataWith.
     */
    public abstract boolean isUSBConnection();
    
    public abstract void readyForResponse();
    
    public abstract void setLastSegmentSent();
    
    public abstract int getLastSegmentSent();
}
