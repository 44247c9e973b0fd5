/*
 * Sends the caller's bytes with byte 0x50 through one reused instance and a telegram state
 * machine.
 */
package com.dravera.ie.mpnoz.io.engine;

import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.statemachine.JobContext;
import com.dravera.ie.mpnoz.io.statemachine.TelegramStateMachine;

public class DataLengthJob extends SerialJob {

    private DataLengthJob (DriverJob job, byte[] data)
    {
        super(job, data);
    }

    @Override
    public JobContext getStateMachine() {
        // The two numbers after the data are 42 then 10, the reverse of the order most jobs here
        // pass.
        return TelegramStateMachine.create(this, (byte) 0x50, (byte) 0x15, _theDataToSend, 42, 10, false, 0);
    }

    private static DataLengthJob instance;
    public static Job perform (DriverJob job, byte[] data)
    {
        if (instance == null)
            instance = new DataLengthJob(job, data);
        else
            instance.reset(job, data);

        instance.work();
        return instance;
    }

    /**
     * Returns 0 regardless of the data sent or received.
     */
    public int getDataLengthForJob() {
        return 0;
    }
}
