/*
 * Collects a response by calling consume until the expected byte count arrives or the telegram's
 * own length field shows it is complete. Cancellation and timeout are checked on each pass. The
 * buffer and the count are then stored on the machine separately, so later states use the count
 * rather than the buffer size. reset reloads the expected size from the machine before the base
 * reset.
 */
package com.dravera.ie.mpnoz.io.j.state;

import com.dravera.ie.mpnoz.io.statemachine.JobContext;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WaitForResponseState extends AbstractState {
  private static final Logger LOG = LoggerFactory.getLogger(WaitForResponseState.class);
  protected int _expectedResponseSize;
  
  public WaitForResponseState(JobContext context, int expectedResponseSize) {
    super(context);
    this._expectedResponseSize = expectedResponseSize;
  }

  public void doAction(byte[] data) {
    LOG.debug("[PVISWaitForResponseState] into doAction.");
    // The count restarts at zero, so the size checks measure only this response.
    stateDataCounter = 0;

    if (machine.isJobCancelled()) {
      LOG.trace("Job is cancelled");
      machine.setReturnVals(JobContext.EMPTY_BYTES, 0, "JOB_CANCELLED");
      return;
    }
    
    machine.readyForResponse();
    
    long start = System.currentTimeMillis();
    
    // Cancellation is checked before timeout on each pass, so a cancelled job reports
    // JOB_CANCELLED even if it has also timed out.
    while (!expectedResponseSizeReceived() && !completeTelegramReceived()) {
      consume();
      if (machine.isJobCancelled()) {
        LOG.debug("Job Cancelled");
        machine.setReturnVals(JobContext.EMPTY_BYTES, 0, "JOB_CANCELLED");
        return;
      } else if (machine.hasTimedOut()) {
        LOG.debug("[PVISWaitForResponse] machine has timed out. " + machine.getRequestByte());
        machine.setReturnVals(JobContext.EMPTY_BYTES, 0, "TIME_OUT");
        return;
      }
    }
    LOG.debug("Finished Getting Response:" + (System.currentTimeMillis()-start) + "ms");
    
    machine.setTelegramReceived(theStateData);
    machine.setTelegramLength(stateDataCounter);
    machine.setReturnVals(JobContext.EMPTY_BYTES, 0, "RESPONSE_RECEIVED");
  }

  private boolean expectedResponseSizeReceived() {
    return stateDataCounter == _expectedResponseSize;
  }
	
  private boolean completeTelegramReceived() {
    if ((theStateData[5] == 0) && (theStateData[5] == 0)) {
      // The complete size is the unsigned 16-bit value of bytes 2 and 3 plus 5; a value of 9 ends
      // the loop once 14 bytes are counted.
      int len = ByteStreamUtils.bytesToUnsignedShort(theStateData[2], theStateData[3]);
      return stateDataCounter >= len + 5;
    }
    return false;
  }
  
  @Override
  public void reset() {
    _expectedResponseSize = machine.getExpectedResponseSize();
    super.reset();
  }
  
}
