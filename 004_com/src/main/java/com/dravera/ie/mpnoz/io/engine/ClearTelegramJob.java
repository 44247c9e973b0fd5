/*
 * Runs a job keyed by byte 0x4C with no payload through one reused instance, handing the
 * zero-filled static array to the context from getStateMachine before work starts.
 */
package com.dravera.ie.mpnoz.io.engine;

import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.statemachine.JobContext;
import com.dravera.ie.mpnoz.io.statemachine.TelegramStateMachine;

public class ClearTelegramJob extends NoDataJob {

 private final byte _telegramSize = 42;
 /**
  * Static and assigned in the constructor, which only the first perform calls, so later runs reuse
  * the same array.
  */
 private static byte[] telegram;

 private ClearTelegramJob (DriverJob job) {
     super(job);
     // zero-filled data that replaces the state machine's data before each run
     telegram = new byte[442];
     for (int i = 0; i < telegram.length; i++) {
		telegram[i] = 0;
	}
 }

 @Override
 public JobContext getStateMachine() {
	 
     return TelegramStateMachine.create(this, (byte) 0x4C, (byte) 0x15, null, 10, 42, false, 0);
 }

 private static ClearTelegramJob instance;
 public static Job perform (DriverJob job)
 {
     if (instance == null)
         instance = new ClearTelegramJob(job);
     else
         instance.reset(job, null);
     
     // Runs after construction or reset, so the array is applied once the job has its DriverJob
     // and port.
     instance.getStateMachine().replaceDataWith(telegram );
     instance.work();
     return instance;
 }
}
