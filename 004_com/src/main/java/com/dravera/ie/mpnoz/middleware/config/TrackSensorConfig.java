/*
 * Keeps one motion sensor's track settings: a track A/B signal type, a Z-track index mode,
 * increments and frequency limits for both tracks, speed hysteresis, direction inversion and the
 * S-track voltage bounds. setUISensorType splits one combined SensorMonitorType into the A/B code
 * and the Z mode, getSensorType joins the two back into a combined type, and validateUISensorType
 * checks that the current pair is an allowed combination. Most other members are plain accessors
 * behind the MotionSensorSettings interface and store values without range checks. Switching
 * S-track monitoring off also writes zero into both S-track bounds.
 */
package com.dravera.ie.mpnoz.middleware.config;

import java.io.Serializable;

public abstract class TrackSensorConfig implements MotionSensorSettings,Serializable, Cloneable {
	private static final long serialVersionUID = -4041610747830367244L;
	/**
	 * Null until set; getSensorType returns null in that state, and validateUISensorType cannot
	 * run on it, because a switch on a null enum throws NullPointerException.
	 */
	protected SensorTypeCode _trackABConfig;
	/**
	 * Package-private rather than protected, so other classes in this package can read it
	 * directly; setTrackZConfig can also change it without touching the A/B code.
	 */
	TrackIndexMode _trackZConfig;
	/**
	 * This default of 1 and the default of 1 for the maximum frequency equal
	 * TRACK_AB_INCREMENT_MINIMUM and TRACK_AB_MAX_FREQUENCY_LOWER_LIMIT in TrackLimits.
	 */
	protected long _trackABIncrement = 1;
	protected int _trackABMaxFrequency = 1;
	/**
	 * Holds the value that getStandstillFrequency returns and setStandstillFrequency writes.
	 */
	protected int _validationCutOffFrequency = 0;
	
	
	/**
	 * These defaults of 1 equal TRACK_Z_INCREMENTAL_LOWER_LIMIT and
	 * MAX_FREQUENCY_TRACK_Z_LOWER_LIMIT in TrackLimits.
	 */
	protected int _trackZIncrement = 1;
	protected int _maxFrequencyTrackZ = 1;
	
	protected int _speedHysteresis = 0;
	protected boolean _invertMotionDirection = false;
	protected boolean _isSTrackMonitored = false;
	/**
	 * These are the values written into the upper and lower S-track bounds when
	 * setSTrackMonitored(false) is called.
	 */
	protected static final double ZERO_VALUE_A = 0d;
	protected static final double ZERO_VALUE_B = 0d;
	
	protected double _sTrackUMax = 0d; //S-Track values 
	protected double _sTrackUMin = 0d;
	
	@Override
	public SensorMonitorType getSensorType() {
		// This check must come before the switch, because a switch on a null enum throws
		// NullPointerException.
		if (_trackABConfig == null) {
			return null;
		}
		else {
			// For encoder-style codes, the Z mode picks the suffix. For example, HTL_DIFFERENTIAL
			// with ZERO_INDEX gives HTL_DIFFERENTIAL_Z, and with NOT_USED or any other mode it
			// gives plain HTL_DIFFERENTIAL. Each inner switch needs _trackZConfig to be non-null.
			switch (_trackABConfig) {
			case NO_SENSOR_CONFIGURED:
				return null;
			case HTL_DIFFERENTIAL: 
				switch (_trackZConfig) {
				case INITIATOR_PROXIMITY_SWITCH_PNP:
					return SensorMonitorType.HTL_DIFFERENTIAL_Z_FREQUENCY_PNP;
				case ZERO_INDEX:
					return SensorMonitorType.HTL_DIFFERENTIAL_Z;
				default:
					return SensorMonitorType.HTL_DIFFERENTIAL;
				}
			case HTL_SINGLE_ENDED: 
				switch (_trackZConfig) {
				case INITIATOR_PROXIMITY_SWITCH_PNP:
					return SensorMonitorType.HTL_SINGLE_ENDED_Z_FREQUENCY_PNP;
				case ZERO_INDEX:
					return SensorMonitorType.HTL_SINGLE_ENDED_Z;
				default:
					return SensorMonitorType.HTL_SINGLE_ENDED;
				}
			case TTL_DIFFERENTIAL:
				switch (_trackZConfig) {
				case INITIATOR_PROXIMITY_SWITCH_PNP:
					return SensorMonitorType.TTL_DIFFERENTIAL_Z_FREQUENCY_PNP;
				case ZERO_INDEX:
					return SensorMonitorType.TTL_DIFFERENTIAL_Z;
				default:
					return SensorMonitorType.TTL_DIFFERENTIAL;
				}
			case TTL_SINGLE_ENDED:
				switch (_trackZConfig) {
				case INITIATOR_PROXIMITY_SWITCH_PNP:
					return SensorMonitorType.TTL_SINGLE_ENDED_Z_FREQUENCY_PNP;
				case ZERO_INDEX:
					return SensorMonitorType.TTL_SINGLE_ENDED_Z;
				default:
					return SensorMonitorType.TTL_SINGLE_ENDED;
				}
			case SIN_COS_1_VPP: 
				switch (_trackZConfig) {
				case INITIATOR_PROXIMITY_SWITCH_PNP:
					return SensorMonitorType.SIN_COS_1_VSS_Z_FREQUENCY_PNP;
				case ZERO_INDEX:
					return SensorMonitorType.SIN_COS_1_VSS_Z;
				default:
					return SensorMonitorType.SIN_COS_1_VSS;
				}
			// Hyperface has no zero-index variant, so a ZERO_INDEX mode falls to the default and
			// gives plain HYPERFACE.
			case HYPERFACE:
				switch (_trackZConfig) {
				case INITIATOR_PROXIMITY_SWITCH_PNP:
					return SensorMonitorType.HYPERFACE_Z_FREQUENCY_PNP;
				default:
					return SensorMonitorType.HYPERFACE;
				}
			// The initiator codes ignore the Z mode entirely and map one-to-one to a combined
			// type.
			case INITIATOR_PROXIMITY_SWITCH_NPN_NPN:
				return SensorMonitorType.INITIATOR_A_NPN_NPN;
			case INITIATOR_PROXIMITY_SWITCH_PNP_NPN: 
				return SensorMonitorType.INITIATOR_A_PNP_NPN;
			case INITIATOR_PROXIMITY_SWITCH_NPN_PNP:
				return SensorMonitorType.INITIATOR_A_NPN_PNP;
			case INITIATOR_PROXIMITY_SWITCH_PNP_PNP:
				return SensorMonitorType.INITIATOR_A_PNP_PNP;
			case INITIATOR_RD_A_PNP_B_PNP: 
				return SensorMonitorType.INITIATOR_RD_A_PNP_B_PNP;
			// Any A/B code not listed above also gives null, the same as NO_SENSOR_CONFIGURED.
			default:
				return null;
			}
		}
	}
	
	@Override
	public void setUISensorType(SensorMonitorType sensorType) {
		// This is the reverse of getSensorType, and it always sets both fields together. For
		// example, TTL_SINGLE_ENDED_Z sets TTL_SINGLE_ENDED with ZERO_INDEX, and getSensorType
		// then returns TTL_SINGLE_ENDED_Z again. A null sensorType throws NullPointerException at
		// the switch.
		switch (sensorType) {
		case INITIATOR_A_PNP_PNP:
			_trackABConfig = SensorTypeCode.INITIATOR_PROXIMITY_SWITCH_PNP_PNP;
			_trackZConfig = TrackIndexMode.NOT_USED;
			break;
		case INITIATOR_A_NPN_NPN:
			_trackABConfig = SensorTypeCode.INITIATOR_PROXIMITY_SWITCH_NPN_NPN;
			_trackZConfig = TrackIndexMode.NOT_USED;
			break;
		case INITIATOR_A_PNP_NPN:
			_trackABConfig =SensorTypeCode.INITIATOR_PROXIMITY_SWITCH_PNP_NPN;
			_trackZConfig = TrackIndexMode.NOT_USED;
			break;
		case INITIATOR_A_NPN_PNP:
			_trackABConfig = SensorTypeCode.INITIATOR_PROXIMITY_SWITCH_NPN_PNP;
			_trackZConfig = TrackIndexMode.NOT_USED;
			break;
		case TTL_DIFFERENTIAL:
			_trackABConfig = SensorTypeCode.TTL_DIFFERENTIAL;
			_trackZConfig = TrackIndexMode.NOT_USED;
			break;
		case TTL_DIFFERENTIAL_Z:
			_trackABConfig = SensorTypeCode.TTL_DIFFERENTIAL;
			_trackZConfig = TrackIndexMode.ZERO_INDEX;
			break;
		case TTL_DIFFERENTIAL_Z_FREQUENCY_PNP:
			_trackABConfig = SensorTypeCode.TTL_DIFFERENTIAL;
			_trackZConfig = TrackIndexMode.INITIATOR_PROXIMITY_SWITCH_PNP;
			break;
		case TTL_SINGLE_ENDED:
			_trackABConfig = SensorTypeCode.TTL_SINGLE_ENDED;
			_trackZConfig = TrackIndexMode.NOT_USED;
			break;
		case TTL_SINGLE_ENDED_Z:
			_trackABConfig = SensorTypeCode.TTL_SINGLE_ENDED;
			_trackZConfig = TrackIndexMode.ZERO_INDEX;
			break;
		case TTL_SINGLE_ENDED_Z_FREQUENCY_PNP:
			_trackABConfig = SensorTypeCode.TTL_SINGLE_ENDED;
			_trackZConfig = TrackIndexMode.INITIATOR_PROXIMITY_SWITCH_PNP;
			break;
		case SIN_COS_1_VSS:
			_trackABConfig = SensorTypeCode.SIN_COS_1_VPP;
			_trackZConfig = TrackIndexMode.NOT_USED;
			break;
		case SIN_COS_1_VSS_Z:
			_trackABConfig = SensorTypeCode.SIN_COS_1_VPP;
			_trackZConfig = TrackIndexMode.ZERO_INDEX;
			break;
		case SIN_COS_1_VSS_Z_FREQUENCY_PNP:
			_trackABConfig = SensorTypeCode.SIN_COS_1_VPP;
			_trackZConfig = TrackIndexMode.INITIATOR_PROXIMITY_SWITCH_PNP;
			break;
		case HYPERFACE:
			_trackABConfig = SensorTypeCode.HYPERFACE;
			_trackZConfig = TrackIndexMode.NOT_USED;
			break;
		case HYPERFACE_Z_FREQUENCY_PNP:
			_trackABConfig = SensorTypeCode.HYPERFACE;
			_trackZConfig = TrackIndexMode.INITIATOR_PROXIMITY_SWITCH_PNP;
			break;
		case HTL_DIFFERENTIAL:
			_trackABConfig = SensorTypeCode.HTL_DIFFERENTIAL;
			_trackZConfig = TrackIndexMode.NOT_USED;
			break;
		case HTL_DIFFERENTIAL_Z:
			_trackABConfig = SensorTypeCode.HTL_DIFFERENTIAL;
			_trackZConfig = TrackIndexMode.ZERO_INDEX;
			break;
		case HTL_DIFFERENTIAL_Z_FREQUENCY_PNP:
			_trackABConfig = SensorTypeCode.HTL_DIFFERENTIAL;
			_trackZConfig = TrackIndexMode.INITIATOR_PROXIMITY_SWITCH_PNP;
			break;
		case HTL_SINGLE_ENDED:
			_trackABConfig = SensorTypeCode.HTL_SINGLE_ENDED;
			_trackZConfig = TrackIndexMode.NOT_USED;
			break;
		case HTL_SINGLE_ENDED_Z:
			_trackABConfig = SensorTypeCode.HTL_SINGLE_ENDED;
			_trackZConfig = TrackIndexMode.ZERO_INDEX;
			break;
		case HTL_SINGLE_ENDED_Z_FREQUENCY_PNP:
			_trackABConfig = SensorTypeCode.HTL_SINGLE_ENDED;
			_trackZConfig = TrackIndexMode.INITIATOR_PROXIMITY_SWITCH_PNP;
			break;
		case INITIATOR_RD_A_PNP_B_PNP:
			_trackABConfig = SensorTypeCode.INITIATOR_RD_A_PNP_B_PNP;
			_trackZConfig = TrackIndexMode.NOT_USED;
			break;
		// Combined types not listed here leave both fields exactly as they were.
		default:
			break;
		}
	}
	/**
	 * Ensure compatibility of ABConfig choice with track Z choice
	 */
	public boolean validateUISensorType() {
		// Returns true only for an allowed pair of A/B code and Z mode. Each branch that breaks
		// instead of returning falls through to the final false. _trackABConfig must be non-null.
		switch (_trackABConfig) {
		case NO_SENSOR_CONFIGURED:
			return true;
		case INITIATOR_PROXIMITY_SWITCH_NPN_NPN:	
		case INITIATOR_PROXIMITY_SWITCH_PNP_NPN:
		case INITIATOR_PROXIMITY_SWITCH_NPN_PNP:
		case INITIATOR_PROXIMITY_SWITCH_PNP_PNP:
		case INITIATOR_RD_A_PNP_B_PNP:
			// Initiator sensors accept only NOT_USED for the Z mode; ZERO_INDEX or a PNP Z
			// initiator is rejected.
			if(_trackZConfig == TrackIndexMode.NOT_USED) {
				return true;
			}
			break;
		case TTL_DIFFERENTIAL: 
			if(_trackZConfig == TrackIndexMode.NOT_USED || 
			_trackZConfig == TrackIndexMode.ZERO_INDEX ||
			_trackZConfig == TrackIndexMode.INITIATOR_PROXIMITY_SWITCH_PNP) {
				return true;
			}
			break;
		case TTL_SINGLE_ENDED: 
		case SIN_COS_1_VPP:
			if(_trackZConfig == TrackIndexMode.NOT_USED || 
			_trackZConfig == TrackIndexMode.ZERO_INDEX ||
			_trackZConfig == TrackIndexMode.INITIATOR_PROXIMITY_SWITCH_PNP) {
				return true;
			}
			break;
		case HYPERFACE:
			// ZERO_INDEX is not accepted here, which matches getSensorType having no zero-index
			// Hyperface type.
			if(_trackZConfig == TrackIndexMode.NOT_USED || 
			_trackZConfig == TrackIndexMode.INITIATOR_PROXIMITY_SWITCH_PNP) {
				return true;
			}
			break;
		case HTL_DIFFERENTIAL:
			if(_trackZConfig == TrackIndexMode.NOT_USED || 
			_trackZConfig == TrackIndexMode.ZERO_INDEX ||
			_trackZConfig == TrackIndexMode.INITIATOR_PROXIMITY_SWITCH_PNP) {
				return true;
			}
			break;
		case HTL_SINGLE_ENDED:
			if(_trackZConfig == TrackIndexMode.NOT_USED || 
			_trackZConfig == TrackIndexMode.ZERO_INDEX ||
			_trackZConfig == TrackIndexMode.INITIATOR_PROXIMITY_SWITCH_PNP) {
				return true;
			}
		// An HTL_SINGLE_ENDED pair that does not match falls through into default, breaks, and
		// returns false.
		default:
			break;
		}
		// Reached for every rejected pair and for any A/B code without its own case.
		return false;
	}
	/**
	 * Stores the mode without checking it against the A/B code; validateUISensorType is where that
	 * pair is checked.
	 */
	public void setTrackZConfig(TrackIndexMode trackZConfig) {
		_trackZConfig = trackZConfig;
	}
	public TrackIndexMode getTrackZConfig() {
		return _trackZConfig;
	}

	/**
	 * @return the _trackABIncrement
	 */
	@Override
	public long getTrackABIncrement() {
		return _trackABIncrement;
	}

	/**
	 * @param trackABIncrement the _trackABIncrement to set
	 */
	@Override
	public void setTrackABIncrement(long trackABIncrement) {
		// Neither this setter nor the other value setters below check their input against the
		// ranges in TrackLimits; they store whatever they are given.
		_trackABIncrement = trackABIncrement;
	}

	/**
	 * @return the _trackABMaxFrequency
	 */
	@Override
	public int getTrackABMaxFrequency() {
		return _trackABMaxFrequency;
	}

	/**
	 * @param trackABMaxFrequency the _trackABMaxFrequency to set
	 */
	@Override
	public void setTrackABMaxFrequency(int trackABMaxFrequency) {
		_trackABMaxFrequency = trackABMaxFrequency;
	}
	

	/**
	 * @return the _trackZIncrement
	 */
	@Override
	public int getTrackZIncrement() {
		return _trackZIncrement;
	}

	/**
	 * @param trackZIncrement the _trackZIncrement to set
	 */
	@Override
	public void setTrackZIncrement(int trackZIncrement) {
		_trackZIncrement = trackZIncrement;
	}

	/**
	 * @return the _maxFrequencyTrackZ
	 */
	@Override
	public int getTrackZMaxFrequency() {
		return _maxFrequencyTrackZ;
	}

	/**
	 * @param maxFrequencyTrackZ the _maxFrequencyTrackZ to set
	 */
	@Override
	public void setTrackZMaxFrequency(int maxFrequencyTrackZ) {
		_maxFrequencyTrackZ = maxFrequencyTrackZ;
	}

	/**
	 * @return the _speedHysteresis
	 */
	@Override
	public int getSpeedHysteresis() {
		return _speedHysteresis;
	}

	/**
	 * @param speedHysteresis the _speedHysteresis to set
	 */
	@Override
	public void setSpeedHysteresis(int speedHysteresis) {
		_speedHysteresis = speedHysteresis;
	}
	

	/**
	 * @return the _invertMotionDirection
	 */
	@Override
	public boolean isMotionDirectionInverted() {
		return _invertMotionDirection;
	}

	/**
	 * @param invertSensorDirection the _invertMotionDirection to set
	 */
	@Override
	public void setMotionDirectionInverted(boolean invertSensorDirection) {
		_invertMotionDirection = invertSensorDirection;
	}

	/**
	 * @return the _isSTrackMonitored
	 */
	@Override
	public boolean isSTrackMonitored() {
		return _isSTrackMonitored;
	}

	/**
	 * @param isSTrackMonitored the _isSTrackMonitored to set
	 */
	@Override
	public void setSTrackMonitored(boolean isSTrackMonitored) {
		_isSTrackMonitored = isSTrackMonitored;
		// Turning monitoring off clears both bounds to zero, so a disabled S track keeps no old
		// voltage limits. Turning it on leaves the bounds as they were.
		if (!_isSTrackMonitored) {// Set Max and Min Track S to 0
			setSTrackUMax(ZERO_VALUE_A);
			setSTrackUMin(ZERO_VALUE_B);
		}
	}
	
	/**
	 * @return the _sTrackUMax
	 */
	@Override
	public double getSTrackUMax() {
		return _sTrackUMax;
	}

	/**
	 * @param sTrackUMax the _sTrackUMax to set
	 */
	@Override
	public void setSTrackUMax(double sTrackUMax) {
		_sTrackUMax = sTrackUMax;
	}

	/**
	 * @return the _sTrackUMin
	 */
	@Override
	public double getSTrackUMin() {
		return _sTrackUMin;
	}

	/**
	 * @param sTrackUMin the _sTrackUMin to set
	 */
	@Override
	public void setSTrackUMin(double sTrackUMin) {
		_sTrackUMin = sTrackUMin;
	}
	
	/**
	 * In this class the A/B code is written only by setUISensorType; there is no direct setter for
	 * it.
	 */
	public SensorTypeCode getTrackABConfig() {
		return _trackABConfig;
	}

	/**
	 * The standstill frequency is stored in _validationCutOffFrequency; there is no separate field
	 * for it.
	 */
	@Override
	public int getStandstillFrequency() {
		return _validationCutOffFrequency;
	}

	@Override
	public void setStandstillFrequency(int validationCutOffFrequency) {
		_validationCutOffFrequency = validationCutOffFrequency;
	}
}
