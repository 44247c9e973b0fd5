/*
 * Queries with byte 0x29 and no payload through one reused instance, logging which kind of state
 * machine it picks.
 */
package com.dravera.ie.mpnoz.io.engine;

import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.statemachine.JobContext;
import com.dravera.ie.mpnoz.io.statemachine.ReadJob;
import com.dravera.ie.mpnoz.io.statemachine.TelegramStateMachine;
import com.dravera.ie.mpnoz.middleware.MpnozOnlineStub;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Status4Job extends NoDataJob {
	   private static final Logger logger = LoggerFactory.getLogger(Status4Job.class);

    private Status4Job (DriverJob job) {
        super(job);
    }

    @Override
    public JobContext getStateMachine() {

        // Decided on every init, so each perform logs one of the two debug lines and builds either
        // a telegram state machine or a ReadJob with 34.
        if (MpnozOnlineStub.isNewProtocol())
        {
        	logger.debug("[MPNOZStatus4Engine] getStateMachine is using new Protocol, use PVISStateMachine");
            return TelegramStateMachine.create(this, (byte) 0x29, (byte) 0x15, null, 10, 42, false, 0);
        }
        else
        {
        	logger.debug("[MPNOZStatus4Engine] getStateMachine is NOT using new Protocol, use old RequestDataStateMachine");
            return ReadJob.getInstance(this, (byte) 0x29, 34, false);
        }
    }

    private static Status4Job instance;
    public static Job perform (DriverJob job)
   {
       if (instance == null)
           instance = new Status4Job(job);
       else
           instance.reset(job, null);

       instance.work();
       return instance;
   }
}
