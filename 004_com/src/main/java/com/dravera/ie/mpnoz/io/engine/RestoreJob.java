/*
 * Writes a fixed eight-byte payload with byte 0x01, in a telegram under the new protocol or a
 * block write otherwise, through one reused instance.
 */
package com.dravera.ie.mpnoz.io.engine;

import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.statemachine.BlockWriteJob;
import com.dravera.ie.mpnoz.io.statemachine.JobContext;
import com.dravera.ie.mpnoz.io.statemachine.TelegramStateMachine;
import com.dravera.ie.mpnoz.middleware.MpnozOnlineStub;

public class RestoreJob extends SerialJob{

    /**
     * Static so it is already set when the superclass constructor calls getStateMachine.
     */
    private static byte[] payload = {114, 115, 111, 112, 82, 83, 79, 80};

    private RestoreJob (DriverJob job)
    {
        super(job, payload);
    }

    @Override
    public JobContext getStateMachine() {
        if (MpnozOnlineStub.isNewProtocol())
        {
            return TelegramStateMachine.create(this, (byte) 0x01, (byte) 0x16, payload, 18, 10, false, 0);
        }
        else
        {
            return BlockWriteJob.getInstance(this, (byte) 0x01, 10, payload, false);
        }
    }

    private static RestoreJob instance;
    public static Job perform (DriverJob job)
    {
        if (instance == null)
            instance = new RestoreJob(job);
        else
            instance.reset(job, payload);

        instance.work();
        return instance;
    }
}
