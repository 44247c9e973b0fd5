/*
 * Sends the caller's bytes through one reused instance: under the new protocol with byte 0x04 in a
 * telegram, otherwise as a block write with byte 0x11.
 */
package com.dravera.ie.mpnoz.io.engine;

import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.statemachine.BlockWriteJob;
import com.dravera.ie.mpnoz.io.statemachine.JobContext;
import com.dravera.ie.mpnoz.io.statemachine.TelegramStateMachine;
import com.dravera.ie.mpnoz.middleware.MpnozOnlineStub;

public class SendDataJob extends SerialJob {

    private SendDataJob (DriverJob job, byte[] data)
    {
        super(job, data);
    }

    @Override
    public JobContext getStateMachine() {

        if (MpnozOnlineStub.isNewProtocol())
        {
            // The values after the data are 42 then 10, the order DataLengthJob uses, not the 10
            // then 42 of most jobs here.
            return TelegramStateMachine.create(this, (byte) 0x04, (byte) 0x16, _theDataToSend, 42, 10, false, 0);
        }
        else
        {
            return BlockWriteJob.getInstance(this, (byte) 0x11, 34, _theDataToSend, false);
        }
    }

    private static SendDataJob instance;
    public static Job perform (DriverJob job, byte[] data)
    {
        if (instance == null)
            instance = new SendDataJob(job, data);
        else
            instance.reset(job, data);

        instance.work();
        return instance;
    }
}
