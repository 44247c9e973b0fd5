/*
 * Reads feature data C with one shared telegram engine and passes true as its boolean argument.
 * The engine is created once and reset before each later run.
 */
package com.dravera.ie.mpnoz.io.engine;

import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.statemachine.JobContext;
import com.dravera.ie.mpnoz.io.statemachine.TelegramStateMachine;

/**
 * This Engine reads the feature data "C" as Byte Stream.
 */
public class FeatureEngineC extends SerialJob
{
	private static FeatureEngineC instance = null;

	private FeatureEngineC(DriverJob tableManagerMaster)
	{
		super(tableManagerMaster, null);
	}

	@Override
	public JobContext getStateMachine()
	{
		return TelegramStateMachine.create(this, (byte) 81, (byte) 21,
				null, 10, 42, true, 0);
	}

	public static Job create(DriverJob tableManagerMaster)
	{
		// All callers get the same object back.
		if(instance == null)
			instance = new FeatureEngineC(tableManagerMaster);
		else
			instance.reset(tableManagerMaster, null);

		instance.work();

		return instance;
	}

}
