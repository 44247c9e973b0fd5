/*
 * Declares getter and setter pairs for the encoder settings of a motion sensor: track A/B and Z
 * counts and frequencies, standstill frequency, speed hysteresis, direction and S-track options,
 * and the AB/Z ratio.
 */
package com.dravera.ie.mpnoz.middleware.config;

public interface MotionSensorSettings
{
	/**
	 * The sensor type is written with setUISensorType but read with getSensorType, so an
	 * implementation must link these two differently named methods.
	 */
	public void setUISensorType(SensorMonitorType type);
	public SensorMonitorType getSensorType();
	
	/**
	 * The A/B increment is a long, while the other counts are ints.
	 */
	public long getTrackABIncrement();
	public void setTrackABIncrement(long trackABIncrement);
	
	public int getStandstillFrequency();
	public void setStandstillFrequency(int standstillFrequency);

	public int getTrackABMaxFrequency();
	public void setTrackABMaxFrequency(int trackABMaxFrequency);
	
	public int getTrackZIncrement();
	public void setTrackZIncrement(int trackZIncrement);
	
	public int getTrackZMaxFrequency();
	public void setTrackZMaxFrequency(int trackZMaxFrequency);
	
	public int getSpeedHysteresis();
	public void setSpeedHysteresis(int speedHysteresis);
	
	public boolean isMotionDirectionInverted();
	public void setMotionDirectionInverted(boolean motionDirectionInverted);
	
	public boolean isSTrackMonitored();
	public void setSTrackMonitored(boolean sTrackMonitored);
	
	public double getSTrackUMax();
	public void setSTrackUMax(double sTrackUMax);
	
	public double getSTrackUMin();
	public void setSTrackUMin(double sTrackUMin);
	
	public void setABZRatio(double abzRatio);
	public double getABZRatio();	
}
