/*
 * Reads module information through one shared telegram engine that is created once and reset on
 * later create calls. Like the LHS inputs engine, its request size and last argument follow the
 * hardware's 7.2-onwards support flag.
 */
package com.dravera.ie.mpnoz.io.engine;

import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.statemachine.JobContext;
import com.dravera.ie.mpnoz.io.statemachine.TelegramStateMachine;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

public class ModuleInfoEngine extends SerialJob
{
	private static ModuleInfoEngine instance = null;

	private ModuleInfoEngine(DriverJob tableManagerMaster)
	{
		super(tableManagerMaster, null);
	}

	public static Job create(DriverJob tableManagerMaster)
	{
		if(instance == null)
			instance = new ModuleInfoEngine(tableManagerMaster);
		else
			instance.reset(tableManagerMaster, null);

		instance.work();

		return instance;
	}

	@Override
	public JobContext getStateMachine()
	{
		// If the flag is true the call gets 38 and 1, otherwise 34 and 0.
		boolean hardwareConnectedForConfiguratorSupport7Dot2Onwards = MiddlewareHolder.getMiddleware().getOnlineInterface().hardwareConnectedForConfiguratorSupport7Dot2Onwards();
		return TelegramStateMachine.create(this, (byte) 49, (byte) 21,
				null, 10, hardwareConnectedForConfiguratorSupport7Dot2Onwards ? 38 : 34,
				false, hardwareConnectedForConfiguratorSupport7Dot2Onwards ? 1 : 0);
	}
}
