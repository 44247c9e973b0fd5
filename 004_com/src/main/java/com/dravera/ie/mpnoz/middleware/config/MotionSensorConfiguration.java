/*
 * Holds the configuration of a motion sensor block: track A/B and Z encoder values, speed
 * hysteresis, S-track voltage bounds, the AB/Z ratio, per-track tolerance times and a frequency
 * filter. Range rules are checked in two places. The full constructor checks its arguments and
 * throws IllegalArgumentException on the first failure, before any field is set.
 * validateConfigurationData checks the current field values, logs each failure and then throws one
 * BlockException. That second check also covers the tolerance times and any value changed later
 * through a setter, since none of the setters shown here checks its input.
 */
package com.dravera.ie.mpnoz.middleware.config;

import com.dravera.ie.mpnoz.blocks.BlockException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Configuration Class for the MotionSensorConfiguration blocks. 
 */
public class MotionSensorConfiguration extends TrackSensorConfig implements ToleranceSettings
{

	private static final long serialVersionUID = 2085054036187765018L;

	protected double _abzRatio;
	/**
	 * Each tolerance time must lie in 0 to 2500; only validateConfigurationData enforces this.
	 */
	protected int _abToleranceTime;
	protected int _zToleranceTime;
	protected int _sToleranceTime ;
	/**
	 * Starts inactive, so the getter returns NOT_ACTIVE until setFrequencyFilter stores something
	 * else.
	 */
	protected FrequencyFilter _frequencyFilter = FrequencyFilter.NOT_ACTIVE;

	/**
	 * Creates configuration. 
	 * @param trackABConfig type of ta track
	 */
	public MotionSensorConfiguration(SensorTypeCode trackABConfig)
	{
		// All-zero values with an unused Z index pass every argument check, including standstill 0
		// not exceeding max frequency 0, so this call cannot fail validation.
		this(trackABConfig, 0, 0, 0, TrackIndexMode.NOT_USED, 0, 0, 0, false, false, 0.0D, 0.0D, 0.0D);
		// Sets all three tolerance times to 0 and the filter to inactive, the same values the
		// fields start with.
		setABToleranceTime(0);
		setZToleranceTime(0);
		setSToleranceTime(0);
		setFrequencyFilter(FrequencyFilter.NOT_ACTIVE);
	}

	/**
	 * Generates a new MotionSensorConfiguration. 
	 *
	 * @param trackABConfig type of the A/B track
	 * @param trackABIncrement Increment in pulse per revolution
	 * @param trackABMaxFrequency Maximum frequency for TrackA/B
	 * @param standstillFrequency Standstill frequency. Range 0 - Track A/B frequency. 
	 * @param trackZIncrement Track Z Increment. Range 0 - 100000000
	 * @param trackZMaxFrequency Track Z Frequency. Range 0 - 500000
	 * @param speedHysteresis Speed Hysteresis. Range 0- 50
	 * @param motionDirectionInverted true in case the direction is inverted. 
	 * @param sTrackMonitored true in case the S-Track is monitored. 
	 */
	public MotionSensorConfiguration(SensorTypeCode trackABConfig, long trackABIncrement, int trackABMaxFrequency, int standstillFrequency, TrackIndexMode trackZConfig, int trackZIncrement, int trackZMaxFrequency, int speedHysteresis, boolean motionDirectionInverted, boolean sTrackMonitored, double sTrackUMax, double sTrackUMin, double abzRatio)		
	{
		// Validation runs before any assignment; the helper returns the exception instead of
		// throwing it, and the constructor throws it here.
		IllegalArgumentException byteStreamDataException = 
				validateParametersAgainstByestreamDefaults(trackABConfig, trackABIncrement, trackABMaxFrequency, standstillFrequency, trackZConfig, trackZIncrement, trackZMaxFrequency, speedHysteresis, motionDirectionInverted, sTrackMonitored, sTrackUMax, sTrackUMin, abzRatio);
		if (byteStreamDataException != null)
		{
			// If any of the above tests fail, ensure we throw an exception.
			throw byteStreamDataException;
		}

		// The A/B sensor type is written straight into the inherited field rather than through a
		// setter. No check here looks at it, at trackZConfig or at the two boolean arguments.
		_trackABConfig = trackABConfig;
		setTrackABIncrement(trackABIncrement);
		setTrackABMaxFrequency(trackABMaxFrequency);
		setStandstillFrequency(standstillFrequency);
		setTrackZConfig(trackZConfig);
		setTrackZIncrement(trackZIncrement);
		setTrackZMaxFrequency(trackZMaxFrequency);
		setSpeedHysteresis(speedHysteresis);
		setMotionDirectionInverted(motionDirectionInverted);
		setSTrackMonitored(sTrackMonitored);
		setSTrackUMax(sTrackUMax);
		setSTrackUMin(sTrackUMin);
		setABZRatio(abzRatio);
	}


	/**
	 * Being static, the logger is ready when the constructor's argument check logs its warning,
	 * even though it is declared after the constructors.
	 */
	static Logger logger = LoggerFactory.getLogger(MotionSensorConfiguration.class);
	/**
	 * Checks the data for boundary conditions and other checks. 
	 */
	public void validateConfigurationData()
	{
		// Failures are collected instead of stopping at the first one, so one call logs every
		// out-of-range field before it throws. Callers receive a BlockException even though the
		// method declares no checked exception, because the catch below rethrows it through
		// sneakyThrow.
		try
		{
			boolean validationError = false;
			if (!validateUISensorType())
			{
				validationError = true;
				logger.error("AMotionSensorConfiguration Consistency check failed: incorrect TrackAB/TrackZ Values");
			}

			// The bound is a long literal because 4000000000 exceeds Integer.MAX_VALUE,
			// 2147483647.
			if ((_trackABIncrement < 0) || (_trackABIncrement > 4000000000L))
			{
				validationError = true;
				logger.error("AMotionSensorConfiguration Consistency check failed: trackABIncrement out of range for the byte stream.");
			}
			
			if ((_trackABMaxFrequency< 0) || (_trackABMaxFrequency > 500000))
			{
				validationError = true;
				logger.error("AMotionSensorConfiguration Consistency check failed: trackABMaxFrequency out of range.");
			}		
			
			if ((_trackZIncrement < 0) || (_trackZIncrement > 100000000))
			{
				validationError = true;
				logger.error("AMotionSensorConfiguration Consistency check failed: Track Z Increment out of range for the byte stream.");
			}

			// The upper bound follows the current A/B max frequency, so lowering that value can
			// make a cut-off that passed before fail. For example, with a max of 1000, a cut-off
			// of 1200 fails and 1000 passes.
			if ((_validationCutOffFrequency < 0) || (_validationCutOffFrequency > _trackABMaxFrequency))
			{
				validationError = true;
				logger.error("AMotionSensorConfiguration Consistency check failed: Validation Cut Off Frequency out of range.");
			}

			if ((_maxFrequencyTrackZ < 0) || (_maxFrequencyTrackZ > 500000))
			{
				validationError = true;
				logger.error("AMotionSensorConfiguration Consistency check failed: Track Z Max Frequency out of range.");
			}
			// Stricter limit that only produces a warning.
			if ((_maxFrequencyTrackZ < 0) || (_maxFrequencyTrackZ > 25000))
			{
				logger.warn("AMotionSensorConfiguration Consistency check failed: Track Z Max Frequency out of range.");
			}
			if ((_speedHysteresis < 0) || (_speedHysteresis > 50))
			{
				validationError = true;
				logger.error("AMotionSensorConfiguration Consistency check failed: Speed Hysteresis out of range.");
			}
			// Each S-track voltage bound is checked on its own, UMax up to 30.0 and UMin up to
			// 29.5; the two are never compared with each other.
			if ((_sTrackUMax < 0.0) || (_sTrackUMax > 30.0D))
			{
				validationError = true;
				logger.error("AMotionSensorConfiguration Consistency check failed: STrackUMax out of range.");
			}
			if ((_sTrackUMin < 0.0) || (_sTrackUMin > 29.5D))
			{
				validationError = true;
				logger.error("AMotionSensorConfiguration Consistency check failed: STrackUMin out of range.");
			}
			if ((_abzRatio < 0.0) || (_abzRatio > 400000.0D))
			{
				validationError = true;
				logger.error("AMotionSensorConfiguration Consistency check failed: AB/Z Ratio out of range.");
			}
			
			// These three checks exist only here, because the constructors take no tolerance
			// times.
			if ((_abToleranceTime < 0) || (_abToleranceTime > 2500))
			{
				validationError = true;
				logger.error("MotionMonitorConfigurationDP Validation check failed: ABTolerance Time is out of range.");
			}
			
			if((_zToleranceTime < 0) || (_zToleranceTime > 2500))
			{
				validationError = true;
				logger.error("MotionMonitorConfigurationDP Validation check failed: Z Tolerance Time is out of range.");
			}
			
			if((_sToleranceTime < 0) || (_sToleranceTime > 2500))
			{
				validationError = true;
				logger.error("MotionMonitorConfigurationDP Validation check failed: S Tolerance Time is out of range.");
			}
			

			// Thrown inside the try, so it goes through the catch and sneakyThrow before it
			// reaches the caller.
			if (validationError == true)
			{
				throw new BlockException("Invalid Block Configuration data. Please see log.");
			}
		}
		catch (Throwable thrown)
		{
			// Passes the exception on without declaring it.
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Validates the parameters specified in the constructor. 
	 *
	 * @return the exception in case these values are invalid or null if they match the ranges. 
	 */
	private IllegalArgumentException validateParametersAgainstByestreamDefaults(SensorTypeCode trackABConfig, long trackABIncrement, int trackABMaxFrequency, int standstillFrequency, TrackIndexMode trackZConfig, int trackZIncrement, int trackZMaxFrequency, int speedHysteresis, boolean motionDirectionInverted, boolean sTrackMonitored, double sTrackUMax, double sTrackUMin, double abzRatio)
	{
		// Returns at the first failing check, in parameter order, so only that one problem is
		// reported. The standstill message includes the actual upper bound: with a max frequency
		// of 1000, a standstill of 1500 gives "range specified 0 -1000".
		if ((trackABIncrement < 0) || (trackABIncrement > 4000000000L))
		{
			return new IllegalArgumentException("Invalid TrackAB Increment specified, range 0 - 4000000000");
		}

		if ((trackABMaxFrequency < 0) || (trackABMaxFrequency > 500000))
		{
			return new IllegalArgumentException("Invalid Track AB Max Frequency range specified 0 -500000");
		}

		if ((standstillFrequency < 0) || (standstillFrequency > trackABMaxFrequency))
		{
			return new IllegalArgumentException("Invalid Validation Cut Off Frequency range specified 0 -" + trackABMaxFrequency);
		}

		if ((trackZIncrement < 0) || (trackZIncrement > 100000000))
		{
			return new IllegalArgumentException("Invalid Track Z Increment specified. Range 0 - 100000000");
		}

		if ((trackZMaxFrequency < 0) || (trackZMaxFrequency > 500000))
		{
			return new IllegalArgumentException("Invalid Max Frequency Track Z specified. Range 0 - 500000");
		}
		
		// Stricter limit that only produces a warning.
		if ((trackZMaxFrequency < 0) || (trackZMaxFrequency > 25000))
		{
			// Construction still succeeds for values from 25001 to 500000; this log line is the
			// only sign of them.
			logger.warn("AMotionSensorConfiguration Consistency check failed: Track Z Max Frequency out of range. Range 0 - 500000");
		}

		if ((speedHysteresis < 0) || (speedHysteresis > 50))
		{
			return new IllegalArgumentException("Invalid Speed Hysteresis specified. Range 0 - 50");
		}
		if ((sTrackUMax < 0.0D) || (sTrackUMax > 30.0D))
		{
			return new IllegalArgumentException("Invalid S-TrackUMax. Range 0 - 30.0");
		}
		if ((sTrackUMin < 0.0D) || (sTrackUMin > 29.5D))
		{
			return new IllegalArgumentException("Invalid S-TrackUMin. Range 0.0-29.5");
		}
		if ((abzRatio < 0.0D) || (abzRatio > 400000.0D))
		{
			return new IllegalArgumentException("Invalid AB-Ratio. Range 0.0-400000.0");
		}

		// Null means every numeric argument is within range.
		return null;
	}

	/**
	 * No range check here; an out-of-range ratio is caught only by validateConfigurationData.
	 */
	public void setABZRatio(double abzRatio)
	{
		_abzRatio = abzRatio;
	}

	public double getABZRatio()
	{
		return _abzRatio;
	}

	public Object clone()
			throws CloneNotSupportedException
	{
		return super.clone();
	}

	@Override
	public void setABToleranceTime(int toleranceTime) {
		_abToleranceTime = toleranceTime;
	}

	@Override
	public void setZToleranceTime(int toleranceTime) {
		_zToleranceTime =  toleranceTime;
	}

	@Override
	public void setSToleranceTime(int toleranceTime) {
		_sToleranceTime = toleranceTime;
	}

	/**
	 * Stores whatever is passed, including null, in place of the inactive default.
	 */
	@Override
	public void setFrequencyFilter(FrequencyFilter frequencyFilter) {
		_frequencyFilter = frequencyFilter;
	}

	@Override
	public int getABToleranceTime() {
		return _abToleranceTime;
	}

	@Override
	public int getZToleranceTime() {
		return _zToleranceTime;
	}

	@Override
	public int getSToleranceTime() {
		return _sToleranceTime;
	}

	@Override
	public FrequencyFilter getFrequencyFilter() {
		return _frequencyFilter;
	}

	/**
	 * The cast to T is erased at run time, so the original throwable is thrown unchanged, checked
	 * or not, and the compiler asks for no throws clause. The RuntimeException return type lets
	 * callers write throw sneakyThrow(...) so the compiler sees that path end.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}

}
