/*
 * Reads feature data B through one shared engine that is built once, reset on later create calls
 * and then run. Only the telegram state machine is used, whatever the protocol.
 */
package com.dravera.ie.mpnoz.io.engine;

import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.statemachine.JobContext;
import com.dravera.ie.mpnoz.io.statemachine.TelegramStateMachine;

/**
 * This Engine reads the feature data "B" as Byte Stream.
 */
public class FeatureEngineB extends SerialJob
{
	private static FeatureEngineB instance = null;

	private FeatureEngineB(DriverJob tableManagerMaster)
	{
		super(tableManagerMaster, null);
	}

	@Override
	public JobContext getStateMachine()
	{
		return TelegramStateMachine.create(this, (byte) 87, (byte) 21,
				null, 10, 26, false, 0);
	}

	public static Job create(DriverJob tableManagerMaster)
	{
		// Reuses the first instance for every later master.
		if(instance == null)
			instance = new FeatureEngineB(tableManagerMaster);
		else
			instance.reset(tableManagerMaster, null);

		instance.work();

		return instance;
	}
}
