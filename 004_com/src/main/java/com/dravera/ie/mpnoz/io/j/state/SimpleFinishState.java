/*
 * Ends a job like FinishState, without logging: it empties the data when cancelled, emits FINISH,
 * then calls cleanup.
 */
package com.dravera.ie.mpnoz.io.j.state;

import com.dravera.ie.mpnoz.io.statemachine.JobContext;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

public class SimpleFinishState extends AbstractState {

  public SimpleFinishState(JobContext context) {
    super(context);
  }

  public void doAction(byte[] data) {
    if(machine.isJobCancelled()){
      machine.setData(ByteStreamUtils.EMPTY_BYTES);
    }
    machine.setReturnVals(JobContext.EMPTY_BYTES, 0, "FINISH");
    machine.cleanup();
  }
}
