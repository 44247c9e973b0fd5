/*
 * Runs a job keyed by byte 0x22 with no payload through a single reused instance: perform builds
 * or resets it for the given DriverJob and runs it, picking a telegram state machine under the new
 * protocol and a ReadJob otherwise.
 */
package com.dravera.ie.mpnoz.io.engine;

import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.statemachine.JobContext;
import com.dravera.ie.mpnoz.io.statemachine.ReadJob;
import com.dravera.ie.mpnoz.io.statemachine.TelegramStateMachine;
import com.dravera.ie.mpnoz.middleware.MpnozOnlineStub;

public class ClearJob extends SerialJob {

    private ClearJob (DriverJob job) {
        super(job, null);
    }

    @Override
    public JobContext getStateMachine() {

        // The protocol check runs on each init, so a protocol switch takes effect at the next
        // perform.
        if (MpnozOnlineStub.isNewProtocol())
        {
            return TelegramStateMachine.create(this, (byte) 0x22, (byte) 0x15, null, 10, 42, false, 0);
        }
        else
        {
            return ReadJob.getInstance(this, (byte) 0x22, 10, false);
        }
    }

    private static ClearJob instance;
    public static Job perform (DriverJob job)
    {
        if (instance == null)
            instance = new ClearJob(job);
        else
            instance.reset(job, null);

        instance.work();
        return instance;
    }
}
