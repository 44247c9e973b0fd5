/*
 * Extends the MBX base module so that motion-monitoring defaults and user-unit support depend on
 * the concrete right-hand side module types. A UniversalSensorMotionModule at a position selects
 * the TTL differential sensor type, and a UserUnitsModule enables user-defined units.
 */
package com.dravera.ie.mpnoz.hardware;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.UniversalSensorMotionModule;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.hardware.module.UserUnitsModule;
import com.dravera.ie.mpnoz.middleware.config.SensorMonitorType;
import com.dravera.ie.mpnoz.middleware.config.SensorTypeCode;

/**
 * MBX base module whose right-hand side modules may support user-defined units and TTL sensors.
 */
public class MbxBaseModuleWithUserUnits extends MbxBaseModule
{

	private static final long serialVersionUID = 4546598364085848486L;

	public MbxBaseModuleWithUserUnits(ProgramTableManager aProjectTableManager, byte[] configDataBS,
			byte[] consistencySafetyByteStreamBS, byte[] consistencyNonSafetyByteStreamBS, byte[] macroTableBS,
			byte[][] sensorPortData,
			byte[] serialInterfaceByteStreamBS, byte[] safeVersionOfSerialInterfaceByteStreamBS,
			byte[] nonSftyVersionSerialInterfaceByteStreamBS,
			byte[] safeMonitorConfigBS, byte[] configFileVersionBS,
			byte[] motionMonitorConfigVersionBS, byte[] timeConfigBS,byte[] safetyTimeConfigBS, byte[] standardConfiguredOutputsBS,
			byte[] sortedStandardConfiguredOutputsBS, byte[] safeFieldbusIOBS,
			byte[] nonSafeFieldbusIOBS)
	{
		// Passes every stream through unchanged. Through the parent, this constructor also parses
		// the device-program reference table, which the constructor taking only a table manager
		// does not.
		super(aProjectTableManager, configDataBS, consistencySafetyByteStreamBS, consistencyNonSafetyByteStreamBS,
				macroTableBS, sensorPortData, serialInterfaceByteStreamBS,
				safeVersionOfSerialInterfaceByteStreamBS, nonSftyVersionSerialInterfaceByteStreamBS,
				safeMonitorConfigBS, configFileVersionBS,
				motionMonitorConfigVersionBS, timeConfigBS,safetyTimeConfigBS, standardConfiguredOutputsBS,
				sortedStandardConfiguredOutputsBS, safeFieldbusIOBS,
				nonSafeFieldbusIOBS);
	}

	public MbxBaseModuleWithUserUnits(ProgramTableManager tableManager)
	{
		super(tableManager);
	}

	/**
	 * True when any right-hand side module at the relative position is a
	 * UniversalSensorMotionModule; no per-sensor check is made.
	 */
	private boolean areAllSensorTypesSupportedByHardwareAtPosition(byte relativePosition)
	{

		for (HardwareModule2 hwModule : _listSupport.getRightHandSideModules())
		{
			if (hwModule instanceof UniversalSensorMotionModule && hwModule.getRelativePosition() == relativePosition)
			{
				return true;
			}
		}
		return false;
	}


	@Override
	public boolean areAllMBXMotionMonitorSensorTypesSupportedForHardwareAtPosition(byte relativePosition)
	{
		return areAllSensorTypesSupportedByHardwareAtPosition(relativePosition);
	}

	/**
	 * Falls back to the parent's default when the module at that position is not a
	 * UniversalSensorMotionModule, including when no module is there.
	 */
	@Override
	public SensorMonitorType getDefaultSensorTypeForHardwareAtPosition(byte relativePosition)
	{
		if (areAllSensorTypesSupportedByHardwareAtPosition(relativePosition))
		{
			return SensorMonitorType.TTL_DIFFERENTIAL;
		}
		return super.getDefaultSensorTypeForHardwareAtPosition(relativePosition);
	}

	/**
	 * Replaces the parent's proximity-switch default for the whole hardware with TTL differential.
	 */
	@Override
	public SensorTypeCode getDefaultSensorTypeForThisHardware()
	{
		return SensorTypeCode.TTL_DIFFERENTIAL;
	}

	/**
	 * Looks up the module by position in the right-hand side category; a missing module or a
	 * module of another type gives false.
	 */
	@Override
	public boolean areUserDefinedUnitsSupportedForHardwareAtPosition(byte relativePosition)
	{
		HardwareModule2 module = getHardwareModuleFromPosition(new ModulePosition(relativePosition, ModuleCategory.RIGHT_HAND_SIDE));
		if (module != null)
		{
			if (module instanceof UserUnitsModule)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * True if any right-hand side module supports user units; null entries are skipped.
	 */
	@Override
	public boolean areUserDefinedUnitsSupported()
	{
		for (HardwareModule2 hwModule : _listSupport.getRightHandSideModules())
		{
			if (hwModule != null && hwModule instanceof UserUnitsModule)
			{
				return true;
			}
		}
		return false;
	}

}
