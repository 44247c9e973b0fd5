/*
 * Runs a job keyed by byte 0x2B with no payload through one reused instance; perform builds it or
 * re-initialises it for the new DriverJob, then runs the state machine, a telegram state machine
 * under the new protocol and a ReadJob otherwise.
 */
package com.dravera.ie.mpnoz.io.engine;

import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.statemachine.JobContext;
import com.dravera.ie.mpnoz.io.statemachine.ReadJob;
import com.dravera.ie.mpnoz.io.statemachine.TelegramStateMachine;
import com.dravera.ie.mpnoz.middleware.MpnozOnlineStub;

public class ConfigJob extends NoDataJob {

    private ConfigJob (DriverJob job) {
        super(job);
    }

    @Override
    public JobContext getStateMachine() {

        if (MpnozOnlineStub.isNewProtocol())
        {
            return TelegramStateMachine.create(this, (byte) 0x2B, (byte) 0x15, null, 10, 42, false, 0);
        }
        else
        {
            return ReadJob.getInstance(this, (byte) 0x2B, 34, false);
        }
    }

    private static ConfigJob instance;
    public static Job perform (DriverJob job)
   {
       if (instance == null)
           instance = new ConfigJob(job);
       else
           instance.reset(job);

       instance.work();
       return instance;
   }

    /**
     * Overload that perform uses; it re-runs init with null data, the same effect as reset(job,
     * null).
     */
    public void reset(DriverJob job) {
        super.init(job, null);
    }
}
