/*
 * Reads a fixed number of bytes by calling consume until the state's counter equals the target;
 * reset refreshes that target from the machine's data amount. On timeout it wakes threads waiting
 * on the machine and emits TIME_OUT. Otherwise it returns the collected bytes as TEST_DATA_READ.
 */
package com.dravera.ie.mpnoz.io.j.state;

import com.dravera.ie.mpnoz.io.statemachine.JobContext;

public class ReadTestDataState extends AbstractState {
  private int _numberOfBytes;

  public ReadTestDataState(JobContext context, int numberOfBytes) {
    super(context);
    this._numberOfBytes = numberOfBytes;
  }

  public void doAction(byte[] data){
    if(machine.isJobCancelled()){
      machine.setReturnVals(JobContext.EMPTY_BYTES, 0, "JOB_CANCELLED");
      return;
    }
    
    while (!verifyData()) {
      consume();
      if (machine.hasTimedOut()) {
        // Object.notify throws IllegalMonitorStateException unless the caller holds the machine's
        // lock.
        synchronized (machine) {
          machine.notify();
        }
        machine.setReturnVals(JobContext.EMPTY_BYTES, 0, "TIME_OUT");
        return;
      }
    }
    machine.setReturnVals(theStateData, stateDataCounter, "TEST_DATA_READ");
  }

  public boolean verifyData() {
    return stateDataCounter == _numberOfBytes;
  }

  @Override
  public void reset() {
    _numberOfBytes = machine.getDataAmount();
    super.reset();
  }

}
