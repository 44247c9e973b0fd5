/*
 * Keeps the position, speed and ramp gradient conversions and switches each between the stored
 * user-defined data and a plain conversion. The constructors build the three conversion objects
 * from defaults, from another instance or from an encoder configuration; the last two then call
 * the selection setters. Those setters push either the stored mechanical and time data with the
 * sensor resolution and frequency, or the plain data with resolution 1, into the conversions. The
 * update methods always store the new value but forward it only while the matching in-use flag is
 * set, so a later selection applies whatever was stored meanwhile.
 */
package com.dravera.ie.mpnoz.model.units;

import com.dravera.ie.mpnoz.gui.workspace.units.Unit;
import com.dravera.ie.mpnoz.middleware.config.EncoderConfiguration;
import com.dravera.ie.mpnoz.model.conversion.AccelerationConversion;
import com.dravera.ie.mpnoz.model.conversion.PositionUnitConversion;
import com.dravera.ie.mpnoz.model.conversion.SpeedConversion;

import java.io.Serializable;

/**
 * <p>
 * The conversion settings, all of them put together relating all
 * different unit types of the application.
 * </p>
 * <ul>
 *  <li>mechanical unit (usually used to indicate distances)</li>
 *  <li>time unit</li>
 *  <li>speed unit (mechanical unit / time unit)</li>
 *  <li>sensor resolution</li>
 *  <li>sensor frequency</li>
 * </ul>
 * <p>
 * Allows to set whether each of the units is to be used
 * or not.
 * </p>
 */
public class ConversionSettings implements Serializable {
	private static final long serialVersionUID = -6964900198298093228L;
	
	/**
	 * Held as concrete conversion types so the specific setters can be called; the getters hand
	 * them out only as UnitConversion.
	 */
	private PositionUnitConversion mechanicalUnitConversion;
	private SpeedConversion speedUnitConversion;
	private AccelerationConversion rampGradientUnitConversion;
	
	private ConversionData mechanicalConversionData;
	private ConversionData timeConversionData;
	/**
	 * Default-constructed data used by every conversion that is switched off; one instance is
	 * shared by several conversions.
	 */
	private ConversionData plainConversionData;
	
	private Long sensorResolution;
	private Integer sensorFrecuency;
	
	/**
	 * Both flags start false and gate every update method, so changes to a conversion that is off
	 * are only stored.
	 */
	private boolean mechanicalUnitInUse;
	private boolean speedUnitInUse;

	public ConversionSettings() {
		// Arguments are user-defined amount, user-defined name, default amount and default name,
		// so the time data reads as 1 minute equals 60 seconds.
		this.mechanicalConversionData = new ConversionData(1, Unit.REVOLUTIONS.toString(), 1, Unit.REVOLUTIONS.toString());
		this.timeConversionData = new ConversionData(1, Unit.MINUTE.toString(), 60, Unit.SECONDS.toString());
		this.plainConversionData = new ConversionData();
		this.sensorResolution = 1L;
		this.sensorFrecuency = 1;
		
		// Start with plain conversions
		this.mechanicalUnitConversion = new PositionUnitConversion(plainConversionData, sensorResolution);
		// Speed and ramp gradient both start with the plain data for their mechanical and time
		// parts.
		this.speedUnitConversion = new SpeedConversion(plainConversionData, plainConversionData, sensorResolution, sensorFrecuency);
		this.rampGradientUnitConversion = new AccelerationConversion(plainConversionData, plainConversionData, sensorResolution, sensorFrecuency);
	}
	
	/**
	 * Copy
	 * @param settings the settings to copy
	 */
	public ConversionSettings(final ConversionSettings settings) {
		// The plain data is created fresh instead of being copied from the source.
		this.plainConversionData = new ConversionData();
		
		ConversionData localMechanicalConversionData = settings.getMechanicalConversionData();
		// Rebuilt from its four values so the copy holds its own ConversionData object instead of
		// the source's.
		this.mechanicalConversionData = new ConversionData(localMechanicalConversionData.getAmountOfUserDefinedUnits(), 
				localMechanicalConversionData.getUserDefinedUnitName(), 
				localMechanicalConversionData.getAmountOfDefaultUnits(),
				localMechanicalConversionData.getDefaultUnitName());

		ConversionData localTimeConversionData = settings.getTimeConversionData();
		this.timeConversionData = new ConversionData(localTimeConversionData.getAmountOfUserDefinedUnits(), 
				localTimeConversionData.getUserDefinedUnitName(), 
				localTimeConversionData.getAmountOfDefaultUnits(),
				localTimeConversionData.getDefaultUnitName());

		this.sensorResolution = settings.getSensorResolution();
		this.sensorFrecuency = settings.getSensorFrecuency();
		
		this.mechanicalUnitConversion = new PositionUnitConversion(this.mechanicalConversionData, this.sensorResolution);
		// The selection comes from the source conversion's enabled state, and it must run after
		// the conversion and the data above exist.
		setMechanicalUnitConversionSelected(settings.getMechanicalUnitConversion().isEnabled());

		this.speedUnitConversion = new SpeedConversion(this.mechanicalConversionData, this.timeConversionData,
				this.sensorResolution, this.sensorFrecuency);		
		// The ramp gradient conversion must exist before the speed selection enables it
		this.rampGradientUnitConversion = new AccelerationConversion(this.mechanicalConversionData, 
				this.timeConversionData, this.sensorResolution, this.sensorFrecuency);
		setSpeedUnitConversionSelected(settings.getSpeedUnitConversion().isEnabled());
	}

	public ConversionSettings(final EncoderConfiguration encoderConfig, final Long resolution,
			final Integer frequency) {
		// Takes whatever objects the configuration's getters return, without rebuilding them as
		// the copy constructor does.
		this.mechanicalConversionData = encoderConfig.getMechanicalConversionData();
		this.timeConversionData = encoderConfig.getTimeConversionData();
		this.plainConversionData = new ConversionData();
		this.sensorResolution = resolution;
		this.sensorFrecuency = frequency;
		
		this.mechanicalUnitConversion = new PositionUnitConversion(this.mechanicalConversionData, this.sensorResolution);
		setMechanicalUnitConversionSelected(encoderConfig.areUserDefinedUnitsUsedForPosition());
				
		this.speedUnitConversion = new SpeedConversion(this.mechanicalConversionData,
				this.timeConversionData, this.sensorResolution,
				this.sensorFrecuency);
		this.rampGradientUnitConversion = new AccelerationConversion(this.mechanicalConversionData,
				this.timeConversionData, this.sensorResolution,
				this.sensorFrecuency);
		setSpeedUnitConversionSelected(encoderConfig.areUserDefinedUnitsUsedForSpeed());
	}


	/**
	 * With selection on, the conversion gets the stored data and resolution; with it off, it gets
	 * the plain data and resolution 1. For example, with a stored resolution of 4096, turning it
	 * off leaves 4096 in the field, and turning it on again restores it.
	 */
	public void setMechanicalUnitConversionSelected(
			final boolean mechanicalUnitConversionSelected) {
		mechanicalUnitInUse = mechanicalUnitConversionSelected;
		mechanicalUnitConversion.setEnabled(mechanicalUnitInUse);
		if (mechanicalUnitInUse) {
			mechanicalUnitConversion.setUnitConversionData(mechanicalConversionData);
			mechanicalUnitConversion.setSensorResolution(sensorResolution);
		} else {
			mechanicalUnitConversion.setUnitConversionData(plainConversionData);
			// Force to use resolution 1
			mechanicalUnitConversion.setSensorResolution(1L);
		}
	}

	public UnitConversion getMechanicalUnitConversion() {
		return mechanicalUnitConversion;
	}

	/**
	 * The field is always updated; conversions that are off keep their forced resolution of 1
	 * until they are selected again.
	 */
	public void updateSensorResolution(final Long sensorResolution) {
		this.sensorResolution = sensorResolution;
		if (mechanicalUnitInUse) {
			mechanicalUnitConversion.setSensorResolution(sensorResolution);
		}
		if (speedUnitInUse) {		
			speedUnitConversion.setSensorResolution(sensorResolution);
			rampGradientUnitConversion.setSensorResolution(sensorResolution);
		}
	}

	/**
	 * Only the speed conversion receives the frequency here.
	 */
	public void updateSensorFrequency(final Integer sensorFrecuency) {
		this.sensorFrecuency = sensorFrecuency;
		if (speedUnitInUse) {
			speedUnitConversion.setSensorFrequency(sensorFrecuency);
		}
	}

	/**
	 * Replaces the stored reference; both the position and the speed-related conversions read the
	 * mechanical data, so both are updated when in use.
	 */
	public void updateMechanicalUnitConversion(
			final ConversionData conversionData) {
		this.mechanicalConversionData = conversionData;
		if (mechanicalUnitInUse) {
			mechanicalUnitConversion.setUnitConversionData(mechanicalConversionData);
		}
		if (speedUnitInUse) {
			speedUnitConversion.setMechanicalUnitConversionData(conversionData);
			rampGradientUnitConversion.setMechanicalUnitConversionData(conversionData);
		}
	}

	/**
	 * The ramp gradient conversion is enabled and disabled together with speed. When on, speed
	 * receives all four values and ramp gradient receives mechanical data, resolution and time
	 * data. When off, only the speed conversion is reset to plain data with resolution 1 and
	 * frequency 1.
	 */
	public void setSpeedUnitConversionSelected(final boolean speedUnitConversionSelected) {
		speedUnitInUse = speedUnitConversionSelected;
		speedUnitConversion.setEnabled(speedUnitInUse);
		rampGradientUnitConversion.setEnabled(speedUnitInUse);
		if (speedUnitInUse) {
			speedUnitConversion.setMechanicalUnitConversionData(mechanicalConversionData);
			speedUnitConversion.setSensorResolution(sensorResolution);
			speedUnitConversion.setTimeUnitConversionData(timeConversionData);
			speedUnitConversion.setSensorFrequency(sensorFrecuency);
			rampGradientUnitConversion.setMechanicalUnitConversionData(mechanicalConversionData);
			rampGradientUnitConversion.setSensorResolution(sensorResolution);
			rampGradientUnitConversion.setTimeUnitConversionData(timeConversionData);
		} else {
			speedUnitConversion.setMechanicalUnitConversionData(plainConversionData);
			// Force to use resolution 1
			speedUnitConversion.setSensorResolution(1L);
			speedUnitConversion.setTimeUnitConversionData(plainConversionData);
			speedUnitConversion.setSensorFrequency(1);
		}
	}

	public UnitConversion getSpeedUnitConversion() {
		return speedUnitConversion;
	}
	
	public UnitConversion getRampGradientUnitConversion() {
		return rampGradientUnitConversion;
	}

	/**
	 * Takes the time data, not speed data: it stores the value and forwards it only to the speed
	 * conversion while speed is in use.
	 */
	public void updateSpeedUnitConversion(final ConversionData timeConversionData) {
		this.timeConversionData = timeConversionData;
		if (speedUnitInUse) {
			speedUnitConversion.setTimeUnitConversionData(timeConversionData);
		}
	}

	/**
	 * Returns the stored data, which can differ from what the position conversion currently uses
	 * while it is switched off.
	 */
	public ConversionData getMechanicalConversionData() {
		return mechanicalConversionData;
	}

	public ConversionData getTimeConversionData() {
		return timeConversionData;
	}

	/**
	 * The stored value, not necessarily the value in the conversions, which use 1 while switched
	 * off.
	 */
	public Long getSensorResolution() {
		return sensorResolution;
	}

	public Integer getSensorFrecuency() {
		return sensorFrecuency;
	}

}
