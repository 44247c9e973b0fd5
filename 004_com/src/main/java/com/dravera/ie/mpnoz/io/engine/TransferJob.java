/*
 * Sends the caller's bytes with byte 0x52 in a telegram through one reused instance; perform
 * replaces the data before each run.
 */
package com.dravera.ie.mpnoz.io.engine;

import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.statemachine.JobContext;
import com.dravera.ie.mpnoz.io.statemachine.TelegramStateMachine;

public class TransferJob extends SerialJob{

private TransferJob (DriverJob job, byte[] data)
    {
        super(job, data);
    }

    @Override
    public JobContext getStateMachine() {

        // Passes 11 and 11 where most jobs here pass 10 and 42.
        return TelegramStateMachine.create(this, (byte) 0x52, (byte) 0x15, _theDataToSend, 11, 11, false, 0);
    }

    private static TransferJob instance;
    public static Job perform (DriverJob job, byte[] data)
    {
        if (instance == null)
            instance = new TransferJob(job, data);
        else
            instance.reset(job, data);

        instance.work();
        return instance;
    }
}
