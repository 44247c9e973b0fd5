/*
 * Sets the expected reply length to 34 bytes for jobs built on it.
 */
package com.dravera.ie.mpnoz.io.jobs2;

public abstract class BaseJob extends RawDataJob
{
	@Override
	public int getDataLengthForJob()
	{
		return 34;
	}
}
