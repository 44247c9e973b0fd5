/*
 * Specialises the SEC hardware configuration for the MBX base module family, whose right-hand side
 * modules may include device program modules and motion-monitoring modules. Loading from stored
 * byte streams first runs the parent setup, then hands each device program module its slice of the
 * device-program reference table in module order. Most queries filter the right-hand side module
 * list by type. The motion-monitoring queries also check each axis against the workspace's blocks,
 * so only axes without a motion-monitoring block count as available. A SmartModuleConfiguration
 * manages the base configuration data.
 */
package com.dravera.ie.mpnoz.hardware;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.hardware.module.AbstractMotionMonitoringModule;
import com.dravera.ie.mpnoz.hardware.module.DeviceProgramModule;
import com.dravera.ie.mpnoz.hardware.module.RelayOutput4di4dorModule;
import com.dravera.ie.mpnoz.middleware.config.SensorTypeCode;

import java.util.ArrayList;
import java.util.List;

public class MbxBaseModule extends SECHardwareConfiguration
{

	private static final long serialVersionUID = -115937652130545803L;
	/**
	 * Byte offset of the first device-program slice; each later slice starts
	 * MBX_RHS_SMART_MODULE_REFERENCE_TABLE_LENGTH bytes further on.
	 */
	protected static final int FIRST_SMART_TABLE_OFFSET = 4;
	public static final int MBX_RHS_SMART_MODULE_REFERENCE_TABLE_LENGTH = 12;

	/**
	 * Unlike the full constructor, this one does not parse the device-program reference table.
	 */
	public MbxBaseModule(ProgramTableManager tableManager)
	{
		super(tableManager);
	}

	public MbxBaseModule(ProgramTableManager aProjectTableManager, byte[] configDataBS, byte[] consistencySafetyByteStreamBS, byte[] consistencyNonSafetyByteStreamBS, byte[] macroTableBS, byte[][] sensorPortData, byte[] serialInterfaceByteStreamBS, byte[] safeVersionOfSerialInterfaceByteStreamBS, byte[] nonSftyVersionSerialInterfaceByteStreamBS, byte[] safeMonitorConfigBS, byte[] configFileVersionBS, byte[] motionMonitorConfigVersionBS, byte[] timeConfigBS, byte[] safetyTimeConfigBS, byte[] standardConfiguredOutputsBS, byte[] sortedStandardConfiguredOutputsBS, byte[] safeFieldbusIOBS, byte[] nonSafeFieldbusIOBS)
	{
		super(aProjectTableManager, configDataBS, consistencySafetyByteStreamBS, consistencyNonSafetyByteStreamBS, macroTableBS, sensorPortData, serialInterfaceByteStreamBS, safeVersionOfSerialInterfaceByteStreamBS, nonSftyVersionSerialInterfaceByteStreamBS, safeMonitorConfigBS, configFileVersionBS, motionMonitorConfigVersionBS, timeConfigBS, safetyTimeConfigBS, standardConfiguredOutputsBS, sortedStandardConfiguredOutputsBS, safeFieldbusIOBS, nonSafeFieldbusIOBS);
		// Reads getTableManager() and the right-hand side module list, so it has to stay after the
		// super call.
		setupSmartDeviceReferenceTableInModule();
	}

	@Override
	public BaseModuleConfiguration createBaseModuleConfigurationDataManager(byte[] configBS)
	{
		return new SmartModuleConfiguration(this, configBS);
	}

	@Override
	public int getNumMBXRHSMotionMonitoringExpModules()
	{
		return getMBXRHSMotionMonitoringModules().size();
	}

	/**
	 * The offset advances only for device program modules. With modules device, other, device, the
	 * first parses from offset 4 and the second from 16, and the other module is skipped.
	 */
	private void setupSmartDeviceReferenceTableInModule()
	{
		byte[] mRefTable = getTableManager().getDeviceProgramRefBS();

		int offset = FIRST_SMART_TABLE_OFFSET;

		for (HardwareModule2 hwModule : getRightHandSideModules())
		{
			if (hwModule instanceof DeviceProgramModule)
			{
				((DeviceProgramModule) hwModule).parseSmartDeviceRefTable(mRefTable, offset);
				offset += MBX_RHS_SMART_MODULE_REFERENCE_TABLE_LENGTH;
			}
		}
	}

	@Override
	public List<AbstractMotionMonitoringModule> getMBXRHSMotionMonitoringModules()
	{
		List<AbstractMotionMonitoringModule> resultsList = new ArrayList<AbstractMotionMonitoringModule>();

		for (HardwareModule2 hwModule : _listSupport.getRightHandSideModules())
		{
			if (hwModule instanceof AbstractMotionMonitoringModule)
			{
				resultsList.add((AbstractMotionMonitoringModule) hwModule);
			}
		}

		return resultsList;
	}


	/**
	 * Lists each motion-monitoring module's equipment ID once if at least one of its axes has no
	 * motion-monitoring block at its relative position; modules whose axes are all covered are
	 * left out.
	 */
	@Override
	public List<String> getAvailableMotionMonitoringModulesEquipmentIds()
	{
		List<String> availableEquipList = new ArrayList<String>();

		List<AbstractMotionMonitoringModule> allModules = getMBXRHSMotionMonitoringModules();

		BlockWorkspace blockManager = getTableManager().getBlockManager();

		List<Byte> hwAxyList = new ArrayList<Byte>();

		for (AbstractMotionMonitoringModule module : allModules)
		{
			hwAxyList = module.getAxisList();
			for (Byte axy : hwAxyList)
			{

				if (blockManager.getMotionMonitoringBlockByHWPositionAndAxis(module.getRelativePosition(), axy) == null)
				{
					if (!availableEquipList.contains(module.getEquipmentId()))
					{
						availableEquipList.add(module.getEquipmentId());
					}
				}
			}

		}
		return availableEquipList;
	}

	/**
	 * The break means only the first module with a matching equipment ID is examined. equipID must
	 * be non-null because it is the receiver of equals. Returns an empty list when no module
	 * matches.
	 */
	@Override
	public List<Byte> getAvailableAxisListFromSmartMotionModuleEquipmentID(String equipID)
	{
		List<Byte> availableEquipList = new ArrayList<Byte>();

		List<AbstractMotionMonitoringModule> allModules = getMBXRHSMotionMonitoringModules();

		BlockWorkspace blockManager = getTableManager().getBlockManager();

		List<Byte> hwAxyList = new ArrayList<Byte>();

		for (AbstractMotionMonitoringModule module : allModules)
		{
			// look for the equipment ID we are looking for
			if (equipID.equals(module.getEquipmentId()))
			{
				// this is the one
				hwAxyList = module.getAxisList();
				for (Byte axy : hwAxyList)
				{
					if (blockManager.getMotionMonitoringBlockByHWPositionAndAxis(module.getRelativePosition(), axy) == null)
					{
                        availableEquipList.add(axy);
                    }
                }

                // we are done
                break;
            }
        }
        return availableEquipList;
    }

    /**
     * Performs the same scan as the equipment-ID variant but matches on relative position; the
     * first module at that position wins.
     */
    @Override
    public List<Byte> getAvailableAxisListFromMotionModulePosition(byte ModulePosition){
        List<Byte> availableEquipList = new ArrayList<Byte>();

        List<AbstractMotionMonitoringModule> allModules = getMBXRHSMotionMonitoringModules();

        BlockWorkspace blockManager = getTableManager().getBlockManager();

        List<Byte> hwAxyList = new ArrayList<>();

        for (AbstractMotionMonitoringModule module : allModules)
        {
            // look for the module at the requested position
            if (ModulePosition == module.getRelativePosition())
            {
                // this is the one
                hwAxyList = module.getAxisList();
                for (Byte axy : hwAxyList)
                {
                    if (blockManager.getMotionMonitoringBlockByHWPositionAndAxis(module.getRelativePosition(), axy) == null)
                    {
                        availableEquipList.add(axy);
                    }
                }

                // we are done
                break;
            }
        }
        return availableEquipList;
    }

	/**
	 * Sums the axis counts, so two motion modules with 2 and 4 axes allow 6 blocks; other module
	 * types add nothing.
	 */
	@Override
	public int getMaxMotionMonitoringBlocksAllowed()
	{
		List<HardwareModule2> allModules = _listSupport.getRightHandSideModules();

		int result = 0;

		for (HardwareModule2 hwModule : allModules)
		{
			if (hwModule instanceof AbstractMotionMonitoringModule)
			{
				result += ((AbstractMotionMonitoringModule) hwModule).getNumberOfAxis();
			}
		}


		return result;
	}


	/**
	 * True only when the table manager reports the MBX family and there are at least five
	 * right-hand side modules.
	 */
	@Override
	public boolean containsMoreThan4RHSModules() {
		return (getTableManager().is_mBXBaseModuleFamily() && getNumRHSModules() > 4 );
	}

	/**
	 * Returns false, not an exception, when no module sits at that position.
	 */
	@Override
	public boolean isHardwareCompatibleWithSmartMotionMonitorBlocks(byte RHSposition)
	{
		HardwareModule2 mod = getRightHandSideModuleAtPosition(RHSposition);
		if (mod == null)
		{
			return false;
		}

		return (mod instanceof AbstractMotionMonitoringModule);
	}

	@Override
	public SensorTypeCode getDefaultSensorTypeForThisHardware()
	{
		return SensorTypeCode.INITIATOR_PROXIMITY_SWITCH_PNP_PNP;
	}

	/**
	 * Counts by the hardware-type string rather than by class, so only modules reporting that
	 * exact name are included.
	 */
	@Override
	public int getNumMBXRHSAxis2MotionMonitoringModules()
	{
		int count = 0;

		for (AbstractMotionMonitoringModule module : getMBXRHSMotionMonitoringModules())
		{
			if (module.getHardwareType().equals("GRP_HARDWARE-MODULE-NAMES_MBX_MOTION_MODULE_EF2MM"))
			{
				count++;
			}
		}

		return count;
	}

	/**
	 * Counts right-hand side modules that are RelayOutput4di4dorModule instances, subclasses
	 * included.
	 */
	@Override
	public int getNumMBXRelayOutput_4DI4DORModules()
	{
		int count = 0;

		List<HardwareModule2> allModules = _listSupport.getRightHandSideModules();

		for (HardwareModule2 hwModule : allModules)
		{
			if (hwModule instanceof RelayOutput4di4dorModule)
			{
				count++;
			}
		}

		return count;
	}

	/**
	 * Collects device program modules in right-hand side order, the same order in which
	 * setupSmartDeviceReferenceTableInModule assigns table slices.
	 */
	@Override
	public List<DeviceProgramModule> getSmartProgramModules()
	{
		List<DeviceProgramModule> smartDeviceModules = Lists.newArrayList();
		List<HardwareModule2> hardwareModules = _listSupport.getRightHandSideModules();

		for (HardwareModule2 module : hardwareModules)
		{
			if (module instanceof DeviceProgramModule)
			{
				smartDeviceModules.add((DeviceProgramModule) module);
			}
		}
		return smartDeviceModules;
	}
}
