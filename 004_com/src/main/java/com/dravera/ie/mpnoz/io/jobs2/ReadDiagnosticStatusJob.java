/*
 * Sends a diagnostic status number to the device and reads a 16-bit status word from the reply.
 * The constructor builds the four request bytes once, generateEngine passes them to
 * DiagnosticStatusEngine, and the status number keys the stored data in JobFactory.
 */
package com.dravera.ie.mpnoz.io.jobs2;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.engine.DiagnosticStatusEngine;
import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.middleware.MpnozOnlineStub;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

public abstract class ReadDiagnosticStatusJob extends BaseJob
{
	protected byte _diagnosticStatusNumber;
	protected byte[] bytesToSend = null;

	public ReadDiagnosticStatusJob(byte diagnosticStatusNumber)
	{
		_diagnosticStatusNumber = diagnosticStatusNumber;
		// The last byte is the negated number, so the four bytes sum to zero modulo 256. For
		// example, 5 gives {5, 0, 0, -5}, and 5 + 251 = 256.
		bytesToSend = new byte[] { _diagnosticStatusNumber, (byte) 0, (byte) 0, (byte) ((byte) 0 - _diagnosticStatusNumber) };
	}

	@Override
	public Job generateEngine()
	{
		return DiagnosticStatusEngine.create(this, bytesToSend);
	}

	@Override
	public void copyIntoRawDataBuffer()
	{
		JobFactory.INSTANCE.setDiagnosticStatusData(_diagnosticStatusNumber, this, isTransient);
	}

	@Override
	public int getDataLengthForJob()
	{
		return 4;
	}

	public short getStatusWord()
	{
		// The new protocol puts the word at bytes 1-2 and the old one at bytes 0-1. The cast to
		// short keeps the low 16 bits, so values above 32767 come out negative.
		if(MpnozOnlineStub.isNewProtocol())
			return (short) ByteStreamUtils.bytesToUnsignedShort(returnData[1], returnData[2]);
		else
			return (short) ByteStreamUtils.bytesToUnsignedShort(returnData[0], returnData[1]);
	}

	@Override
	public String toString()
	{
		return "ReadDiagnosticStatusPJob(" + _diagnosticStatusNumber + ")";
	}
}
