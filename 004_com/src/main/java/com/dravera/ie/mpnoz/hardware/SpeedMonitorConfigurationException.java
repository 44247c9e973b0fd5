/*
 * A checked exception whose only state is the message handed to Exception.
 */
package com.dravera.ie.mpnoz.hardware;

public class SpeedMonitorConfigurationException extends Exception
{
	private static final long serialVersionUID = 61292734495407110L;

	public SpeedMonitorConfigurationException(String s)
	{
		super(s);
	}
}
