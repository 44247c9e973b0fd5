/*
 * Reads feature data A through one shared engine that is reset and rerun on each create call.
 * Under the new protocol a telegram machine is used, otherwise a ReadJob, and both are given true
 * as their boolean argument.
 */
package com.dravera.ie.mpnoz.io.engine;

import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.statemachine.JobContext;
import com.dravera.ie.mpnoz.io.statemachine.ReadJob;
import com.dravera.ie.mpnoz.io.statemachine.TelegramStateMachine;
import com.dravera.ie.mpnoz.middleware.MpnozOnlineStub;

/**
 * This Engine reads the feature data "A" as Byte Stream.
 */
public class FeatureEngineA extends SerialJob
{
	private static FeatureEngineA instance = null;

	private FeatureEngineA(DriverJob tableManagerMaster)
	{
		super(tableManagerMaster, null);
	}

	@Override
	public JobContext getStateMachine()
	{
		// The flag is evaluated each time a machine is requested.
		if(MpnozOnlineStub.isNewProtocol())
		{
			return TelegramStateMachine.create(this, (byte) 33, (byte) 21, null,
					10, 42, true, 0);
		}
		else
			return ReadJob.getInstance(this, (byte) 33, 34, true);
	}

	public static Job create(DriverJob tableManagerMaster)
	{
		if(instance == null)
			instance = new FeatureEngineA(tableManagerMaster);
		else
			instance.reset(tableManagerMaster, null);

		instance.work();

		return instance;
	}
}
