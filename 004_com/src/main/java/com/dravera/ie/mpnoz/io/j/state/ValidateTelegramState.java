/*
 * Checks a received telegram field by field and emits TELEGRAM_VERIFIED or the name of the first
 * failed check, also stored as the machine message. The checks run in order: length bounds, device
 * error byte, start byte 0x05, request type, length fields, segment number, checksum and end byte
 * 0x10. Positions come from the recorded telegram length, not the buffer size, because the buffer
 * can be longer.
 */
package com.dravera.ie.mpnoz.io.j.state;

import com.dravera.ie.mpnoz.io.port.PortFactory;
import com.dravera.ie.mpnoz.io.statemachine.JobContext;
import com.dravera.ie.mpnoz.io.statemachine.TelegramStateMachine;
import com.dravera.ie.mpnoz.middleware.HexDumpFormatter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ValidateTelegramState extends AbstractState {
  private static final Logger LOG = LoggerFactory.getLogger(ValidateTelegramState.class);

  public ValidateTelegramState(JobContext context) {
    super(context);
  }

  public void doAction(byte[] data) {
    // The port's wait for this response is cancelled first, on every path, including cancellation.
    PortFactory.getPort().cancelWaitingForCurrentResponse();
    
    byte[] telegramReceived = machine.getTelegramReceived();
    int telegramLength = machine.getTelegramLength();

    if (machine.isJobCancelled()) {
      machine.setReturnVals(JobContext.EMPTY_BYTES, 0, "JOB_CANCELLED");
      return;
    }

    int packetDataLen = 0;

    // The lower bound keeps index 4 readable, and the upper bound keeps telegramLength - 1 inside
    // the buffer.
    if (telegramLength < RetryState.MIN_TELEGRAM_LENGTH || telegramLength > telegramReceived.length) {
      machine.setMessage("LENGTH_INCORRECT");
      machine.setReturnVals(JobContext.EMPTY_BYTES, 0, "LENGTH_INCORRECT");
      LOG.error("[PVISValidateTelegram] Sending LENGTH_INCORRECT: telegram length " + telegramLength);
      return;
    }

    // A device error byte passes as TELEGRAM_VERIFIED with the message ERROR_TELEGRAM_RECEIVED, so
    // the error is not rejected here.
    if (ErrorCode.isErrorCode(telegramReceived[4])) {
      machine.setMessage("ERROR_TELEGRAM_RECEIVED");
      machine.setReturnVals(JobContext.EMPTY_BYTES, 0, "TELEGRAM_VERIFIED");
      return;
    }
    // Ten bytes are framing, so packetDataLen counts the rest; it stays 0 for lengths up to 10.
    if (telegramLength > 10) {
      packetDataLen = telegramLength - 10;
    }

    if (telegramReceived[0] == 0x05) {
      if (telegramReceived[1] == machine.getRequestType()) {
        // For telegramLength 14, packetDataLen is 4 and byte 3 must be 9. Lengths from 5 to 9 fail
        // here because the last condition needs at least 10.
        if (telegramReceived[2] == 0 && telegramReceived[3] == packetDataLen + 5 && telegramLength >= packetDataLen + 10) {
          byte[] segmentNumber = machine.getRequestSegmentNumber();
          byte segNumLo = segmentNumber[0];
          byte segNumHi = segmentNumber[1];
          
          // The request segment number holds the low byte first, while the response holds the high
          // byte at index 5 and the low byte at index 6.
          if (telegramReceived[5] == segNumHi && telegramReceived[6] == segNumLo) {
            byte calcBCC = TelegramStateMachine.calculateChecksum(telegramReceived, 4 + packetDataLen);

            // The checksum sits second to last, just before the end byte.
            if (telegramReceived[telegramLength - 2] == calcBCC) {
              if (telegramReceived[telegramLength - 1] == 0x10) {
                machine.setReturnVals(JobContext.EMPTY_BYTES, 0, "TELEGRAM_VERIFIED");
              } else {
                machine.setMessage("END_BYTE_INCORRECT");
                machine.setReturnVals(JobContext.EMPTY_BYTES, 0, "END_BYTE_INCORRECT");
              }
            } else {
              machine.setMessage("BCC_INCORRECT");
              machine.setReturnVals(JobContext.EMPTY_BYTES, 0, "BCC_INCORRECT");
            }
          } else {
            machine.setMessage("SEGMENT_NUM_DIFF");
            machine.setReturnVals(JobContext.EMPTY_BYTES, 0, "SEGMENT_NUM_DIFF");

            LOG.error("[PVISValidateTelegram] Sending SEGMENT_NUM_DIFF: " + "[" + telegramReceived[5] + "," + telegramReceived[6] + "] != " + "[" + segNumHi + "," + segNumLo + "]");
            LOG.error(new HexDumpFormatter(telegramReceived).withTitle("returnedData").truncateToMaxRows(4).asByteFormat());
            LOG.error(new HexDumpFormatter(segmentNumber).withTitle("segmentNumber").asByteFormat());
          }
        } else {
          machine.setMessage("LENGTH_INCORRECT");
          machine.setReturnVals(JobContext.EMPTY_BYTES, 0, "LENGTH_INCORRECT");
          LOG.error("[PVISValidateTelegram] Sending LENGTH_INCORRECT: " + telegramReceived[3] + " != " + (packetDataLen + 5));
        }
      } else if (telegramReceived[1] == 0x02) {
        machine.setMessage("ERROR_TELEGRAM_RECEIVED");
        machine.setReturnVals(JobContext.EMPTY_BYTES, 0, "ERROR_TELEGRAM_RECEIVED");
      } else {
        machine.setMessage("TYPE_INCORRECT");
        machine.setReturnVals(JobContext.EMPTY_BYTES, 0, "TYPE_INCORRECT");
        LOG.error("[PVISValidateTelegram] Sending TYPE_INCORRECT: expected " + machine.getRequestType() + " != " + telegramReceived[1]);
        LOG.error("returnedData " + new HexDumpFormatter(telegramReceived).withTitle("Return Data").asByteFormat().toString());
        LOG.error("machine.getTelegramLength() " + machine.getTelegramLength());
      }
    } else {
      machine.setMessage("START_BYTE_INCORRECT");
      machine.setReturnVals(JobContext.EMPTY_BYTES, 0, "START_BYTE_INCORRECT");
    }
  }
}
