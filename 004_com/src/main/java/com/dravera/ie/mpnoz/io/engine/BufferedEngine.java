/*
 * Runs one shared job instance whose telegram state machine works on a static 442-byte buffer. The
 * first create call builds the instance and later calls reset it with the new master, so the
 * instance and the buffer live on between calls.
 */
package com.dravera.ie.mpnoz.io.engine;

import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.statemachine.JobContext;
import com.dravera.ie.mpnoz.io.statemachine.TelegramStateMachine;

public class BufferedEngine extends NoDataJob
{
	private final byte _telegramSize = 42;
	private static byte[] buffer;
	private static BufferedEngine instance = null;

	private BufferedEngine(DriverJob tableManagerMaster)
	{
		super(tableManagerMaster);
		buffer = new byte[442];
		for(int i = 0; i < buffer.length; i++)
			buffer[i] = 0x0;
	}

	@Override
	public JobContext getStateMachine()
	{
		return TelegramStateMachine.create(this, (byte) 77, (byte) 21, null,
				10, _telegramSize, false, 0);
	}

	public static Job create(DriverJob tableManagerMaster)
	{
		if(instance == null)
			instance = new BufferedEngine(tableManagerMaster);
		else
			instance.reset(tableManagerMaster, null);

		// The same static array is attached on every call, and this happens before work() starts.
		instance.getStateMachine().replaceDataWith(buffer);
		instance.work();

		return instance;
	}
}
