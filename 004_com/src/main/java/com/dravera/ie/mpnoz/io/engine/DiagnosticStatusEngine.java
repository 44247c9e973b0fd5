/*
 * Sends a caller-supplied byte array and reads back the reply through a single reusable engine.
 * The array given to create goes to the constructor on first use and to reset afterwards, and then
 * work() runs.
 */
package com.dravera.ie.mpnoz.io.engine;

import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.statemachine.JobContext;
import com.dravera.ie.mpnoz.io.statemachine.TelegramStateMachine;
import com.dravera.ie.mpnoz.io.statemachine.VerifiedWriteJob;
import com.dravera.ie.mpnoz.middleware.MpnozOnlineStub;

/**
 * This Engine reads the 16-bit Status Word from the transferred Diagnostic Status Number.
 */
public class DiagnosticStatusEngine extends SerialJob
{
	private static DiagnosticStatusEngine instance = null;

	private DiagnosticStatusEngine(DriverJob tableManagerMaster, byte[] theDataToSend)
	{
		super(tableManagerMaster, theDataToSend);
	}

	@Override
	public JobContext getStateMachine()
	{
		// The new protocol sends the bytes in a telegram. The old protocol uses a verified write
		// of the same data instead.
		if(MpnozOnlineStub.isNewProtocol())
		{
			return TelegramStateMachine.create(this, (byte) 45, (byte) 21,
					_theDataToSend, 11, 13, false, 0);
		}
		else
			return VerifiedWriteJob.getInstance(this, (byte) 45, 4, _theDataToSend, false);
	}

	public static Job create(DriverJob tableManagerMaster, byte[] theDataToSend)
	{
		// A new array from the caller replaces the previous one through reset and does not create
		// a second engine.
		if(instance == null)
			instance = new DiagnosticStatusEngine(tableManagerMaster, theDataToSend);
		else
			instance.reset(tableManagerMaster, theDataToSend);

		instance.work();

		return instance;
	}
}
