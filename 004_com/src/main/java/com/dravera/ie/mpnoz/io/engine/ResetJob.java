/*
 * Sends byte 0x23 with no payload through one reused instance, as a telegram under the new
 * protocol or through a ReadJob otherwise.
 */
package com.dravera.ie.mpnoz.io.engine;

import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.statemachine.JobContext;
import com.dravera.ie.mpnoz.io.statemachine.ReadJob;
import com.dravera.ie.mpnoz.io.statemachine.TelegramStateMachine;
import com.dravera.ie.mpnoz.middleware.MpnozOnlineStub;

public class ResetJob extends SerialJob {

    private ResetJob (DriverJob job) {
        super(job, null);
    }

    /**
     * The first call constructs the instance; later calls reset it, which rebuilds the state
     * machine and registers the job as listener on the current port again.
     */
    public static Job perform (DriverJob job)
    {
        if (instance == null)
            instance = new ResetJob(job);
        else
            instance.reset(job, null);

        instance.work();
        return instance;
    }

    @Override
    public JobContext getStateMachine() {

        if (MpnozOnlineStub.isNewProtocol())
        {
            return TelegramStateMachine.create(this, (byte) 0x23, (byte) 0x15, null, 10, 42, false, 0);
        }
        else
        {
            return ReadJob.getInstance(this, (byte) 0x23, 34, false);
        }
    }

    private static ResetJob instance;
}
