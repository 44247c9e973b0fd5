/*
 * Requests a 10-byte card-size reply through the shared CardSizeEngine and stores it through
 * JobFactory. The chip card size is then read from its first two bytes.
 */
package com.dravera.ie.mpnoz.io.jobs2;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.engine.CardSizeEngine;
import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

public abstract class ReadCardSizeJob extends BaseJob
{
	
	@Override
	public Job generateEngine()
	{
		return CardSizeEngine.create(this);
	}

	@Override
	public void copyIntoRawDataBuffer()
	{
		JobFactory.INSTANCE.setCardSizeData(this, isTransient);
	}
	
	@Override
	public int getDataLengthForJob()
	{
		return 10;
	}
	
	public int getChipCardSize()
	{
		// Bytes 0 and 1 are combined as an unsigned 16-bit value, so the result stays in 0 to
		// 65535.
		return ByteStreamUtils.bytesToUnsignedShort(returnData[0],returnData[1]);
	}
}
