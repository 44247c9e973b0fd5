/*
 * Builds and runs the single card-size engine. The first create call constructs it, later calls
 * only reset it with the given master, and every call starts work(). getStateMachine returns the
 * telegram machine under the new protocol and a ReadJob otherwise.
 */
package com.dravera.ie.mpnoz.io.engine;

import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.statemachine.JobContext;
import com.dravera.ie.mpnoz.io.statemachine.ReadJob;
import com.dravera.ie.mpnoz.io.statemachine.TelegramStateMachine;
import com.dravera.ie.mpnoz.middleware.MpnozOnlineStub;

public class CardSizeEngine extends SerialJob
{
	private static CardSizeEngine instance = null;

	private CardSizeEngine(DriverJob tableManagerMaster)
	{
		super(tableManagerMaster, null);
	}

	public static Job create(DriverJob tableManagerMaster)
	{
		if(instance == null)
			instance = new CardSizeEngine(tableManagerMaster);
		else
			instance.reset(tableManagerMaster, null);

		instance.work();

		return instance;
	}

	@Override
	public JobContext getStateMachine()
	{
		// This is read each time a machine is requested, not fixed when the engine is built.
		if(MpnozOnlineStub.isNewProtocol())
		{
			return TelegramStateMachine.create(this, (byte) 36, (byte) 21,
					null, 10, 18, false, 0);
		}
		else
			return ReadJob.getInstance(this, (byte) 36, 10, false);
	}
}
