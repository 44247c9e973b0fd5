/*
 * Queries with byte 0x28 and no payload through one reused instance, choosing a telegram state
 * machine under the new protocol or a ReadJob otherwise; perform returns the instance while
 * results land in the DriverJob.
 */
package com.dravera.ie.mpnoz.io.engine;

import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.statemachine.JobContext;
import com.dravera.ie.mpnoz.io.statemachine.ReadJob;
import com.dravera.ie.mpnoz.io.statemachine.TelegramStateMachine;
import com.dravera.ie.mpnoz.middleware.MpnozOnlineStub;

public class QueryStatusJob extends NoDataJob{

    private QueryStatusJob (DriverJob job) {
        super(job);
    }

    @Override
    public JobContext getStateMachine() {

        if (MpnozOnlineStub.isNewProtocol())
        {
            return TelegramStateMachine.create(this, (byte) 0x28, (byte) 0x15, null, 10, 42, false, 0);
        }
        else
        {
            return ReadJob.getInstance(this, (byte) 0x28, 34, false);
        }
    }

    private static QueryStatusJob instance;
    public static Job perform (DriverJob job)
   {
       if (instance == null)
           instance = new QueryStatusJob(job);
       else
           instance.reset(job, null);

       // The DriverJob that work returns is dropped here; callers read results from the DriverJob
       // they passed in.
       instance.work();
       return instance;
   }
}
