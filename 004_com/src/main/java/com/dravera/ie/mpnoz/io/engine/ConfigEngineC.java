/*
 * Keeps one reusable engine for configuration C and runs it on each create call. Besides its first
 * byte, its last create argument is 0 where the A and B engines pass 1.
 */
package com.dravera.ie.mpnoz.io.engine;

import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.statemachine.JobContext;
import com.dravera.ie.mpnoz.io.statemachine.TelegramStateMachine;

/**
 * This Engine reads the device configuration "C" as Byte Stream.
 */
public class ConfigEngineC extends SerialJob
{
	private static ConfigEngineC instance = null;

	private ConfigEngineC(DriverJob tableManagerMaster)
	{
		super(tableManagerMaster, null);
	}

	public static Job create(DriverJob tableManagerMaster)
	{
		// Later calls reuse this object, so all callers share it.
		if(instance == null)
			instance = new ConfigEngineC(tableManagerMaster);
		else
			instance.reset(tableManagerMaster, null);

		instance.work();

		return instance;
	}

	@Override
	public JobContext getStateMachine()
	{
		return TelegramStateMachine.create(this, (byte) 56, (byte) 21,
				null, 10, 42, false, 0);
	}
}
