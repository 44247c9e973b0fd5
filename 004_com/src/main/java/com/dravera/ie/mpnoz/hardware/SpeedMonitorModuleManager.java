/*
 * Handles speed monitor modules. These are right-hand modules whose equipment ID prefixes their IO
 * names and whose AxisConfiguration data holds two axes; axis 0 maps to the axis-one settings and
 * axis 1 to the axis-two settings. IO names are resolved to module IDs, and free positions and
 * axes are searched in right-hand module order, filtered by configuration data version. Moving a
 * speed monitor block resets the axis it left. The fieldbus IO count and the used fieldbus outputs
 * are read from fieldbus configuration managers.
 */
package com.dravera.ie.mpnoz.hardware;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.core.program.blocks.SpeedMonitorBlock;
import com.dravera.ie.mpnoz.hardware.module.ConfigurationManagerHolder;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.hardware.module.SpeedMonitorModule;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Hardware configuration that handles speed monitor modules.
 */
public class SpeedMonitorModuleManager extends HardwareConfiguration {

	private static final long serialVersionUID = 2529984557148072670L;
    private static final Logger LOGGER = LoggerFactory.getLogger(SpeedMonitorModuleManager.class) ;

	public SpeedMonitorModuleManager(ProgramTableManager programTableManager)
	{
		super(programTableManager);
	}
	
	public SpeedMonitorModuleManager(ProgramTableManager programTableManager,
			byte [] baseModuleType,
			byte [] baseModuleVersion,
			byte [] baseModuleStatus,
			byte [] baseModuleIDsByteStream,
			byte [][] HWConfigDataBytes,
			byte [] LHSConfigBytes)
	{
		super(programTableManager,baseModuleType,baseModuleVersion,baseModuleStatus,baseModuleIDsByteStream,HWConfigDataBytes,LHSConfigBytes);	
	}	
	
	@Override
	public boolean updateConfigData(ModuleConfigurationStore hwConfigData)
	{
		ModulePosition wrapper = hwConfigData.getModulePositionWrapper();
		ModuleCategory cat = wrapper.getPositionCategory();
		// Base module and fieldbus comms positions are accepted unchanged. For any other position,
		// the store is tied to this manager and handed to that position's module as a
		// Level3Configuration. Returns false when no module sits there.
		if (cat==ModuleCategory.BASE_MODULE || cat==ModuleCategory.FIELDBUS_COMMS)
		{
			//nothing to do for these
			return true;
		}
		else
		{
			HardwareModule2 module = getHardwareModuleFromPosition(hwConfigData.getModulePositionWrapper());
			if(module!=null)
			{
				hwConfigData.setHardwareModuleManager(this);
				module.setupHWConfigData((Level3Configuration)hwConfigData);
				return true;
			}
			else
				return false;
		}
	}

	@Override
	public String getNameFromSpeedMonitorIO(String io) {
		if(io==null)
			return null;
		
		String speedMonitorName = null;
		int indexOfLastDot = -1;
		
		// Example: "SM1.X1.I10" drops its last 7 characters, ".X1.I10", giving "SM1". "SM1.O1" is
		// cut at its last dot, also giving "SM1". Null input, or an IO that belongs to no speed
		// monitor, gives null.
		if (isSpeedMonitorIO(io))
		{
			if(io.endsWith("X1.I10") || io.endsWith("X1.I20"))
			{
				speedMonitorName = io.substring(0, io.length()-7);
			}
			else
			{				
				indexOfLastDot = io.lastIndexOf(".");
				if(indexOfLastDot!=-1)
				{
					speedMonitorName = io.substring(0, indexOfLastDot);
				}
			}
			return speedMonitorName;
		}
		else
			return null;

	}

	@Override
	public boolean isSpeedMonitorIO(String io)
	{
		// io must not be null, and a name without a dot is never a speed monitor IO. The name is
		// cut as in getNameFromSpeedMonitorIO and compared, case-sensitively, with the equipment
		// ID of each right-hand SpeedMonitorModule.
		int indexOfLastDot = io.lastIndexOf(".");
		if(indexOfLastDot==-1)
			return false;
		
		String name = io.substring(0, indexOfLastDot);
		

		if(io.endsWith("X1.I10") || io.endsWith("X1.I20"))
			name = io.substring(0, io.length()-7);
		
		List<HardwareModule2> modules = _listSupport.getRightHandSideModules();
		for(HardwareModule2 module:modules)
		{
			if(module instanceof SpeedMonitorModule)
			{
				String moduleId = module.getEquipmentId(); 
				if(name.equals(moduleId))
					return true;
			}
		}
		return false;
	}

	@Override
	public String replaceDotsWithHyphens(String module) {
		// Returns the argument unchanged; no dots are replaced in this class.
		return module;
	}

	@Override
	public ProgramTableManager convertIfNecessary(byte hardwareId, int hardwareVersion) {
		// Only hardware id -120 at version 2 converts, to version 3 of the base module's program.
		// Every other pair keeps the current table manager. VersionedHardwareManager overrides
		// this method.
		if((hardwareId == -120) && (hardwareVersion==2))
		{
			String baseModuleName = getBaseModuleName();
			return getTableManager().convertToVersion(baseModuleName, 3);
		}
		else
			return getTableManager();
	}

	@Override
	public void initialiseSpeedMonitorConfigurationDataForPositionAndAxis(
			HardwareModule2 module, byte axis) {
		// The module's config data must be an AxisConfiguration. Axis values other than 0 and 1
		// reset nothing.
		AxisConfiguration axisConfigurationDataManager = (AxisConfiguration)module.getConfigData();
		
		switch(axis)
		{
			case 0:
				axisConfigurationDataManager.resetAxisOneData();
				break;
			case 1:
				axisConfigurationDataManager.resetAxisTwoData();
				break;
		}

	}


	
	@Override
	public boolean processConfigData(TableBlock2 block,
			ModuleConfigurationStore hwConfigData) {
		SpeedMonitorBlock speedMonitorBlock = (SpeedMonitorBlock)block;
		AxisConfiguration axisConfigurationManager = (AxisConfiguration)hwConfigData;
		
		// The block already held at the same x and y is expected to exist. Its position is
		// compared with the incoming block's to detect a move.
		SpeedMonitorBlock blockInManager = (SpeedMonitorBlock)getTableManager().getBlockManager().findBlock(speedMonitorBlock.getX(), speedMonitorBlock.getY());
		
		if(blockInManager.getHWPositionWrappper().getPosition()!=speedMonitorBlock.getHWPositionWrappper().getPosition())
		{
			HardwareModule2 module = getHardwareModuleFromPosition(blockInManager.getHWPositionWrappper());
			if(module==null)
				return false;
			
			byte originalBlockAxis = blockInManager.getAxis();
			// The old axis is reset before the target module is looked up, so a false return below
			// still leaves that axis cleared.
			initialiseSpeedMonitorConfigurationDataForPositionAndAxis(module, originalBlockAxis);
			
				byte axis = speedMonitorBlock.getAxis();
				
				HardwareModule2 hwModule = getHardwareModuleFromPosition(speedMonitorBlock.getHWPositionWrappper());
				if(hwModule==null)
					return false;
				
				AxisConfiguration axisConfigurationDataManager = (AxisConfiguration)hwModule.getConfigData();
				// The passed store takes the target module's settings for the axis this block does
				// not use: axis 0 copies the axis-two values and axis 1 copies the axis-one
				// values. Input frequencies also depend on the block's standstill-only flag and
				// input device type.
				if(axis==0)
				{
					axisConfigurationManager.setAxisTwoSensorType(axisConfigurationDataManager.getAxisTwoSensorType());
					axisConfigurationManager.setAxisTwoHysteresisValue(axisConfigurationDataManager.getAxisTwoHysteresisValue());
					axisConfigurationManager.setAxisTwoStandstillFrequency(axisConfigurationDataManager.getAxisTwoStandstillFrequency());
					axisConfigurationManager.setAxisTwoInputFrequencies(speedMonitorBlock.isStandStillOnlyEnabled(), speedMonitorBlock.getInputDeviceType(), axisConfigurationDataManager.getAxisTwoInputFrequencies());
					
				}
				else if(axis==1)
				{
					axisConfigurationManager.setAxisOneSensorType(axisConfigurationDataManager.getAxisOneSensorType());
					axisConfigurationManager.setAxisOneHysteresisValue(axisConfigurationDataManager.getAxisOneHysteresisValue());
					axisConfigurationManager.setAxisOneStandstillFrequency(axisConfigurationDataManager.getAxisOneStandstillFrequency());
					axisConfigurationManager.setAxisOneInputFrequencies(speedMonitorBlock.isStandStillOnlyEnabled(), speedMonitorBlock.getInputDeviceType(), axisConfigurationDataManager.getAxisOneInputFrequencies());
				}
		}
		// Also true when the block has not changed position.
		return true;
	}
	
	@Override
	public void removeTheExistingOutputsFromTheTotalOutputs(List<String> outputs) {
		super.removeTheExistingOutputsFromTheTotalOutputs(outputs);
		// After the inherited removal, outputs used by any fieldbus comms module that has a
		// configuration manager are removed as well. removeAll drops every occurrence of each such
		// output.
		List<String> outputsToRemove = new ArrayList<String>();
		List<HardwareModule2> fieldbusModules = getFieldbusCommsModules();
		for(HardwareModule2 fbmod:fieldbusModules)
		{
			if (((ConfigurationManagerHolder)fbmod).getConfigurationManager()!=null)
				outputsToRemove.addAll(((ConfigurationManagerHolder)fbmod).getConfigurationManager().getUsedFieldbusOutputs());
		}
		outputs.removeAll(outputsToRemove) ;
	}

	@Override
	public byte getNextFreeSpeedMonitorHWPosition(
			byte lowestSupportedConfigurationDataVersion, byte totalNumberOfAxes) {
		
		// Returns the relative position of the first right-hand speed monitor that has a data
		// version at least the given minimum and a free axis. Returns -1 when none qualifies.
		List<HardwareModule2> modules = getRightHandSideModules();
		for(HardwareModule2 module:modules)
		{
			if(module instanceof SpeedMonitorModule)
			{
				AxisConfiguration axisConfigurationDataManager = (AxisConfiguration)module.getConfigData();
				byte currentVersion = axisConfigurationDataManager.getConfigurationDataVersion();
			
				if(lowestSupportedConfigurationDataVersion<=currentVersion)
				{
					if(!axisConfigurationDataManager.isAxisOneConfigured() || !axisConfigurationDataManager.isAxisTwoConfigured())
					{
						return module.getRelativePosition();
					}
				}
			}
		}
		return -1;
	}

	@Override
	public boolean isAxisAndPositionAvailable(byte hwPosition, byte axis, byte requiredVersion) {
		
		// A null or non-speed-monitor module yields false through the instanceof check.
		HardwareModule2 module = getRightHandSideModuleAtPosition(hwPosition);
		if(!(module instanceof SpeedMonitorModule))
			return false;
		AxisConfiguration  axisConfigurationDataManager = (AxisConfiguration)module.getConfigData();
		byte currentVersion = axisConfigurationDataManager.getConfigurationDataVersion();
		
		// Unlike the search methods, this one requires an exact version match.
		if(requiredVersion!=currentVersion)
		{
			LOGGER.debug("return false2");
			return false;
		}
		
		// Axis 0 is free when axis one is unconfigured, and axis 1 when axis two is; any other
		// axis value is unavailable.
		if(axis==0)
		{
			if(!axisConfigurationDataManager.isAxisOneConfigured())
				return true;
			else
			{
				LOGGER.debug("return false3");
				return false;
			}
		}
		else if(axis==1)
		{
			if(!axisConfigurationDataManager.isAxisTwoConfigured())
				return true;
			else
			{
				LOGGER.debug("return false4");
				return false;
			}
		}
		else
		{
			LOGGER.debug("return false5");
			return false;
		}
	}

	@Override
	public byte getNextFreeAxis(byte requiredVersion, byte requiredAxes) {
		// The first module with version at least requiredVersion and a free axis decides: 0 if
		// axis one is free, else 1. Fully configured modules are skipped, and -1 means none was
		// found.
		List<HardwareModule2> modules = _listSupport.getRightHandSideModules();
		for(HardwareModule2 module:modules)
		{
			if(module instanceof SpeedMonitorModule)
			{
				AxisConfiguration axisConfigurationDataManager = (AxisConfiguration)module.getConfigData();
				byte currentVersion = axisConfigurationDataManager.getConfigurationDataVersion();
			
				if(currentVersion>=requiredVersion)
				{
					if(!axisConfigurationDataManager.isAxisOneConfigured())
					{
						return 0;
					}
					else 
					{
						if(!axisConfigurationDataManager.isAxisTwoConfigured())
						{
							return 1;
						}
					}
				}
			}

		}
		return -1;
	}
	
	@Override
	public boolean isFieldbusSupported() {
		return true;
	}
	
	@Override
	public void setNumberOfFieldbusIOs(int value) {
		FieldbusConfiguration manager = getFieldbusConfigurationDataManager();
		// The call is ignored when no fieldbus configuration exists.
		if(manager!=null)
		{
			manager.setNumberOfIOs(value);			
		}
	}
	
	@Override
	public int getNumberOfFieldbusIOs() {
		FieldbusConfiguration manager = getFieldbusConfigurationDataManager();
		if(manager!=null)
		{
			return manager.getNumberOfIOs();			
		}
		else
		{
			// Without a configuration, a temporary one from the overridable factory, with null
			// type and version, supplies the default count. It is not stored.
			manager = createFieldbusConfigurationDataManager(this, null, null);
			return manager.getNumberOfIOs();
		}
	}
	
}
