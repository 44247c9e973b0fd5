/*
 * Classifies a response by its fifth byte (index 4) as an acknowledgement or a named device error,
 * and always returns empty data. A byte equal to the request byte plus 0x80 gives ACK_VERIFIED.
 * Bytes listed in ErrorCode set the machine message and an event with the same text. Anything else
 * is COMMAND_MISMATCH.
 */
package com.dravera.ie.mpnoz.io.j.state;

import com.dravera.ie.mpnoz.io.statemachine.JobContext;

public class AckState extends AbstractState {

  public AckState(JobContext context) {
    super(context);
  }

  public void doAction(byte[] data) {
    byte[] telegramReceived = machine.getTelegramReceived();
    machine.getTelegramLength();
    if (machine.isJobCancelled()) {
      machine.setReturnVals(JobContext.EMPTY_BYTES, 0, "JOB_CANCELLED");
      return;
    }

    // The length check keeps index 4 in bounds; a cancelled job is reported before this check
    // runs.
    if (telegramReceived.length < RetryState.MIN_TELEGRAM_LENGTH) {
      machine.setReturnVals(JobContext.EMPTY_BYTES, 0, "COMMAND_MISMATCH");
      return;
    }

    byte test = telegramReceived[4];
    // Byte addition wraps, so a request byte of 0x10 expects 0x90, which is compared as the signed
    // value -112.
    if (test == (byte) (machine.getRequestByte() + (byte) 0x80)) {
      machine.setReturnVals(JobContext.EMPTY_BYTES, 0, "ACK_VERIFIED");
    } else {
      switch (test) {
        case (byte) 0x62:
          machine.setMessage("COMMAND_BCC_NOT_VERIFIED");
          machine.setReturnVals(JobContext.EMPTY_BYTES, 0, "COMMAND_BCC_NOT_VERIFIED");
          break;
        case (byte) 0x63:
          machine.setMessage("COMMAND_INEXECUTABLE");
          machine.setReturnVals(JobContext.EMPTY_BYTES, 0, "COMMAND_INEXECUTABLE");
          break;
        case (byte) 0x64:
          machine.setMessage("COMMAND_NOT_RECOGNISED");
          machine.setReturnVals(JobContext.EMPTY_BYTES, 0, "COMMAND_NOT_RECOGNISED");
          break;
        case (byte) 0x67:
          machine.setMessage("SEGMENT_DOESNT_EXIST");
          machine.setReturnVals(JobContext.EMPTY_BYTES, 0, "SEGMENT_DOESNT_EXIST");
          break;
        case (byte) 0x68:
          machine.setMessage("BUSY_COMMAND");
          machine.setReturnVals(JobContext.EMPTY_BYTES, 0, "BUSY_COMMAND");
          break;
        // ErrorCode.AUTHENTICATION_ERROR (0x69) has no case here, so it lands in this default,
        // which leaves the machine message unchanged.
        default:
          machine.setReturnVals(JobContext.EMPTY_BYTES, 0, "COMMAND_MISMATCH");
      }

    }
  }

}
