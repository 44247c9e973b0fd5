/*
 * Device-program variant of the Ef2mm user-program module. It keeps the parent's IO handling, but
 * marks the monitoring type as DEVICEPROGRAM, takes its version data from MbxModuleV2_0, always
 * puts device program RLOs first in its inputs, and creates its device program from table version
 * 1. Migration to MB1 or M_B0 base types rebuilds the module through the factory with hardware
 * byte -28. updateHWModuleVersion swaps in a module of another version; it carries a converted
 * copy of the device program table over when the target version is 3 or higher, and deletes the
 * program when downgrading.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ConfigFormat;
import com.dravera.ie.mpnoz.project.DeviceProgramTable;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.ef12mm.MbxModuleV2_0;
import com.dravera.ie.mpnoz.middleware.DeviceProgramException;
import com.dravera.ie.mpnoz.middleware.DeviceProgramRepository;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.migration.MigrationStatus;
import com.dravera.ie.mpnoz.middleware.migration.ModuleMigrationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * This singleton subclass of MotionMonitorEf2mmUserProgramModule represents Motion Monitoring Device Program Hardware
 */
public class MotionMonitorEf2mmDeviceProgramModule extends MotionMonitorEf2mmUserProgramModule
{
	private static final long serialVersionUID = 4795813100209365374L;
	
	/**
	 * Kept apart from any instance the parent class holds; filled on the first
	 * getDeviceProgramInstance call.
	 */
	private static MotionMonitorEf2mmDeviceProgramModule deviceProgramInstance;

	/**
	 * Singleton constructor
	 * @return The singleton instance
	 */
	public static HardwareModule2 getDeviceProgramInstance()
	{
		if(deviceProgramInstance == null)
		{
			deviceProgramInstance = new MotionMonitorEf2mmDeviceProgramModule();
		}
		return deviceProgramInstance;		
	}

	/**
	 * Constructor
	 */
	protected MotionMonitorEf2mmDeviceProgramModule()
	{
		super();
       	// Runs after the parent constructor, so it overrides whatever monitoring type the parent
       	// set.
       	_mmType = MotionMonitoringType.DEVICEPROGRAM;
	}

	@Override
	public int getVersion() 
	{
		// The manager's version is cast to byte before being returned as an int.
		return (byte)getVersionInformationManager().getVersion();
	}
	
	@Override
	public String getVersionString() 
	{
		return MbxModuleV2_0.getInstance().getVersionString();
	}

	@Override
	public FeatureVersions getVersionInformationManager()
	{
		return MbxModuleV2_0.getInstance();
	}	

	/**
     * Creates the default hardware configuration data
     */
    @Override
    public void createDefaultHWConfigData() 
    {
		super.createDefaultHWConfigData();
    }
    
    @Override
    public byte[] generateSmartConfigurationBS() 
    {
        // The smart configuration stream is the device program stream.
        return generateDeviceProgramBS();
        
    }   

    /**
     * The Smart Module byte configuration is not parsed for this module
     * @param configurationBytes The configuration bytes
     */
    @Override
    public void parseSmartModuleConfigData(byte[] configurationBytes) 
    { 
    }
    
    @Override
    public List<String> getInputsForHardware(boolean rlo) 
    {
        List<String> inputs = new ArrayList<>();
       
        // Add RLOs  -ALWAYS
        List<String> rloList = this.getDeviceProgramRLOs();
        inputs.addAll(rloList);
        
        inputs.addAll(super.getInputsForHardware(rlo));
        
        return inputs;
    }
    

    @Override
    public MigrationStatus canMigrateTo(BaseModuleType baseModuleType)
    {
    	//automigration across base types
		return MigrationStatus.AUTOMIGRATED;
    }
    
    @Override
    public ModuleMigrationInfo moduleMigrationData(BaseModuleType baseModuleType)
    {
    	// M_B0_BASE_TYPE is also reported as automigrated here, and migrateTo rebuilds for
    	// MB1 types and M_B0_BASE_TYPE.
    	if(BaseModuleType.getMb1BaseTypes().contains(baseModuleType) || baseModuleType == BaseModuleType.M_B0_BASE_TYPE)
    	{
    		ModuleMigrationInfo migrationInfo = new ModuleMigrationInfo(MigrationStatus.AUTOMIGRATED, ModuleType2.MBX_MOTION_MONITOR_EF2MM_MODULE, getVersionString());
    		return migrationInfo;
    	}
    	
    	return super.moduleMigrationData(baseModuleType);
    }
    
    @Override
    public HardwareModule2 migrateTo(BaseModuleType baseModuleType, HardwareConfigManager hwMgr, ProgramTableManager currentTable)
    {
    	if(BaseModuleType.getMb1BaseTypes().contains(baseModuleType) || baseModuleType == BaseModuleType.M_B0_BASE_TYPE)
		{
    		HardwareModuleFactory hardwareModuleFactory = new HardwareModuleFactory();
			// Rebuilds the module from hardware byte -28, keeping the same version and position.
			return hardwareModuleFactory.getHardwareModuleFromIDAndVersion(hwMgr, (byte)-28, this.getVersion(), new ModulePosition(this.getRelativePosition(),this.getModulePositionCategory()));
		}
    	
    	return null;    	
    }
    
    @Override
	public List<String> getRLOs()
	{
		return getDeviceProgramRLOs();
	}
    
    @Override
	public boolean updateHWModuleVersion(ModulePosition updatedModulePosition, int version)
	{
		// Asks the factory for a module with the same hardware byte at the requested version and
		// position. If it returns null, the method returns false and nothing is changed.
		HardwareModuleFactory hlf = new HardwareModuleFactory();
		boolean updated = false;
		HardwareModule2 newModule = hlf.getHardwareModuleFromIDAndVersion(this._hwMgr, this.getHardwareByte(), version, updatedModulePosition);
		if(newModule != null)
		{
			// Original data is copied into the new module before the table manager checks whether
			// the swap is allowed.
			newModule.updateModuleWithOriginalData(this);
			if(this._hwMgr.getTableManager().canUpdateHardwareModule(newModule, updatedModulePosition))
			{
				DeviceProgramTable deviceProgramTable = null;
				DeviceProgramTable deviceProgramTableCopy = null;
				
				DeviceProgramRepository dpManager = _hwMgr.getTableManager().getDeviceProgramManager();
				ProgramInterface deviceProgram = null;
				
				if (getVersion() != newModule.getVersion())
				{					
					// A converted table copy is made only when the version changes and the target
					// is 3 or higher. For example, moving from 2 to 3 takes a copy, while moving
					// from 3 to 2 takes none and goes to the downgrade branch instead.
					if(newModule.getVersion() >= 3)
					{
						try
						{
							deviceProgram = dpManager.getDeviceProgram(_relativePosition);
						}
						catch (DeviceProgramException e)
						{
							// A failed lookup is rethrown as an unchecked RuntimeException, which
							// aborts the update before the module is replaced.
							throw new RuntimeException(e);
						}
						
						deviceProgramTable = (DeviceProgramTable) deviceProgram.getTableManager();
						
						deviceProgramTableCopy = (DeviceProgramTable) genericUpgradeDowngradeDeviceProgram(deviceProgramTable, 2);
					}
				}							
				// On a downgrade (for example, current version 3 and requested version 2), the
				// device program is removed and the new module's reference table is set back to
				// the smart configuration format.
				if(version < this.getVersion())
				{
					//Downgrading to an older version, hence the device program must be deleted
					this.removeDeviceProgram();
					
					//Reset the program type of the updated module to the smart configuration format
					((AbstractMotionMonitoringModule) newModule).getSmartDeviceReferenceTable().setProgramType(ConfigFormat.SMART_CONFIG.getFormatId());
				}
				// Default configuration is created after any downgrade reset and before the copied
				// table is attached.
				newModule.createDefaultHWConfigData();
				
				if (this.getVersion() != newModule.getVersion())
				{
					if(newModule.supportsDeviceProgram()) //Device Program
					{
						try
						{
							deviceProgram = dpManager.getDeviceProgram(_relativePosition);
						}
						catch (DeviceProgramException e)
						{
							throw new RuntimeException(e);
						}
						
						//set HWModule for the copied table
						deviceProgramTableCopy.setAssociatedHWModule(newModule);						
						//set hardware module manager
						deviceProgramTableCopy.setHardwareModuleManager(_hwMgr);

						deviceProgram.setTableManager(deviceProgramTableCopy);
						_hwMgr.getTableManager().populateProjectDataWithTransationKeysForParsing();
					}
				}
				
				// The new module takes over the position; this is the only path that returns true.
				_hwMgr.setHardwareModuleAtPosition(updatedModulePosition.getPosition(), newModule);
				updated = true;			
			}
		}
		
		return updated;
	}
    
    @Override
    protected void createDeviceProgram()
    {
    	// New device programs for this module use the table that TableRegistry creates for version
    	// 1.
    	createDeviceProgram(TableRegistry.createTableByVersion(1));    	
    }
    
    @Override
    public boolean supportsDeviceProgram()
    {
        return true;
    }
}
