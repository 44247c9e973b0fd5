/*
 * Keeps one reusable engine that reads configuration A through a telegram state machine. create
 * builds it once, afterwards only resets it with the given master, and then calls work() each
 * time.
 */
package com.dravera.ie.mpnoz.io.engine;

import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.statemachine.JobContext;
import com.dravera.ie.mpnoz.io.statemachine.TelegramStateMachine;

/**
 * This Engine reads the device configuration "A" as Byte Stream.
 */
public class ConfigEngineA extends SerialJob
{
	private static ConfigEngineA instance = null;

	private ConfigEngineA(DriverJob tableManagerMaster)
	{
		super(tableManagerMaster, null);
	}

	public static Job create(DriverJob tableManagerMaster)
	{
		// No data is sent, so both the constructor and reset get null.
		if(instance == null)
			instance = new ConfigEngineA(tableManagerMaster);
		else
			instance.reset(tableManagerMaster, null);

		instance.work();

		return instance;
	}

	@Override
	public JobContext getStateMachine()
	{
		return TelegramStateMachine.create(this, (byte) 51, (byte) 21,
				null, 10, 42, false, 1);
	}
}
