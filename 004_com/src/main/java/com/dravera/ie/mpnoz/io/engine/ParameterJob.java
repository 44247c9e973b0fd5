/*
 * Reads with byte 0x26 and no payload through one reused instance; perform re-initialises it for
 * the new DriverJob and runs it, using a telegram state machine under the new protocol and a
 * ReadJob otherwise.
 */
package com.dravera.ie.mpnoz.io.engine;

import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.statemachine.JobContext;
import com.dravera.ie.mpnoz.io.statemachine.ReadJob;
import com.dravera.ie.mpnoz.io.statemachine.TelegramStateMachine;
import com.dravera.ie.mpnoz.middleware.MpnozOnlineStub;

public class ParameterJob extends SerialJob {

    private ParameterJob (DriverJob job) {
        super(job, null);
    }

    @Override
    public JobContext getStateMachine() {

        if (MpnozOnlineStub.isNewProtocol())
        {
            return TelegramStateMachine.create(this, (byte) 0x26, (byte) 0x15, null, 10, 42, false, 0);
        }
        else
        {
            return ReadJob.getInstance(this, (byte) 0x26, 34, false);
        }
    }

    private static ParameterJob instance;
    public static Job perform (DriverJob job)
   {
       // Construction and reset both end in init, so each run gets a fresh state machine and port
       // lookup.
       if (instance == null)
           instance = new ParameterJob(job);
       else
           instance.reset(job, null);

       instance.work();
       return instance;
   }
}
