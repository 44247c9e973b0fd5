/*
 * Queries with byte 0x2C and no payload through one reused instance, as a telegram under the new
 * protocol or a ReadJob with 10 otherwise.
 */
package com.dravera.ie.mpnoz.io.engine;

import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.statemachine.JobContext;
import com.dravera.ie.mpnoz.io.statemachine.ReadJob;
import com.dravera.ie.mpnoz.io.statemachine.TelegramStateMachine;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.MpnozOnlineStub;

public class StatusJob extends SerialJob {

    private StatusJob (DriverJob job)
    {
        super(job, null);
    }

    @Override
    public JobContext getStateMachine() {

        if (MpnozOnlineStub.isNewProtocol())
        {
            // base modules from version 6 on answer with a longer receipt in another format
            int receiptFormat = 0;
            // Defaults give format 0 with 16; when the module check is true the call becomes
            // create(..., 42, false, 1) instead.
            int receiptlength = 16;
            // Asked on every init, so a change of connected module takes effect at the next
            // perform.
            if (MiddlewareHolder.getMiddleware().getOnlineInterface().isConnectedToBaseModuleVersion6OrHigher())
            {
                receiptFormat = 1;
                receiptlength = 42;
            }

            return TelegramStateMachine.create(this, (byte) 0x2C, (byte) 0x15, null, 10, receiptlength, false, receiptFormat);
        }
        else
        {
            return ReadJob.getInstance(this, (byte) 0x2C, 10, false);
        }
    }

    private static StatusJob instance;
    public static Job perform (DriverJob job)
    {
        if (instance == null)
            instance = new StatusJob(job);
        else
            instance.reset(job, null);

        instance.work();
        return instance;
    }
}
