/*
 * Sends the caller's bytes with byte 0x07 in a telegram that also carries a session device
 * identity, through one reused instance.
 */
package com.dravera.ie.mpnoz.io.engine;

import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.statemachine.JobContext;
import com.dravera.ie.mpnoz.io.statemachine.TelegramStateMachine;
import com.dravera.ie.mpnoz.model.identity.Identity;

public class SessionJob extends SerialJob {

    private SessionJob (DriverJob job, byte[] data, Identity sessionDeviceId)
    {
        super(job, data, sessionDeviceId);
    }

    @Override
    public JobContext getStateMachine() {
        return TelegramStateMachine.create(this, (byte) 0x07, (byte) 0x16, _theDataToSend, 50, 18, false, getSessionDeviceId(), 0);
    }

    private static SessionJob instance;
    public static Job perform (DriverJob job, byte[] data, Identity sessionDeviceId)
    {
        if (instance == null)
            instance = new SessionJob(job, data, sessionDeviceId);
        else
        {
            // Set before reset because init calls getStateMachine, which reads the device id; the
            // other order would build the telegram with the previous id.
            instance.setSessionDeviceId(sessionDeviceId);
            instance.reset(job, data);
        }

        instance.work();
        return instance;
    }
}
