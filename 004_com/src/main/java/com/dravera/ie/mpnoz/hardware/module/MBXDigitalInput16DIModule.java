/*
 * Describes a 16-input expansion module as one lazily created shared instance that reports fixed
 * identity and version values. It migrates only to base types in the Mb1 set. Migration builds a
 * fresh module through the factory from the same ID byte given to the constructor, and keeps the
 * current position and category.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.middleware.migration.MigrationStatus;
import com.dravera.ie.mpnoz.middleware.migration.ModuleMigrationInfo;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

/**
 * Hardware Module for MBX - Digital Input Module 16DI
 * 
 */
public class MBXDigitalInput16DIModule extends IoModule implements InputExpansionModule, InputOnlyModule
{
	private static MBXDigitalInput16DIModule instance = null;
	
    private static final long serialVersionUID = 8396922046474130852L;

	/**
	 * Creates the instance on the first call and returns that same object afterwards, so all
	 * callers share its state.
	 */
	public static HardwareModule2 getInstance()
    {
        if (instance == null)
        {
            instance = new MBXDigitalInput16DIModule();
        }
        return instance;
    }

	/**
	 * Creates a new IoModule object
	 */
	protected MBXDigitalInput16DIModule()
	{
		/* CHECKSTYLE IGNORE AvoidInlineConditionals MagicNumber FOR NEXT 1 LINE */
		super((byte)0xe2, 16, 0, 0, 0, 0, 0, 0, 0, 0, 0);
	}
	
	/**
     * {@inheritDoc}
     */
	@Override
	public ModuleType getModuleType() 
	{
		return ModuleType2.MBX_DIGITAL_INPUT_16DI_MODULE;
	}

    @Override
    public int getVersion()
    {
        return 1;
    }

    @Override
    public FeatureVersions getVersionInformationManager()
    {
        // No feature version manager is kept for this module, so callers get null.
        return null;
    }

    @Override
    public String getVersionString()
    {
        return "v1.0";
    }
    
    @Override
    public byte getUniqueType()
    {
    	return 0x25;
    }
    
    @Override
    public boolean supportsTestPulse()
    {
    	return true;
    }
    
	@Override
    public HardwareModule2 migrateTo(BaseModuleType targetBaseType, HardwareConfigManager targetHWMgr, ProgramTableManager targetProgramMgr)
    {
    	// Only targets in the Mb1 set get a module; any other base type gives null.
    	if (BaseModuleType.getMb1BaseTypes().contains(targetBaseType))
    	{
    		return new HardwareModuleFactory().getHardwareModuleFromIDAndVersion(targetHWMgr, (byte)0xe2, getVersion(), new ModulePosition(getRelativePosition(), getModulePositionCategory()));
    	}
    	return null;
    }

	@Override
	public MigrationStatus canMigrateTo(BaseModuleType targetBaseType)
	{
		// Reports AUTOMIGRATED whatever target type is passed in.
		return MigrationStatus.AUTOMIGRATED;
	}

	@Override
    public ModuleMigrationInfo moduleMigrationData(BaseModuleType targetBaseType)
    {
		if (BaseModuleType.getMb1BaseTypes().contains(targetBaseType))
        {
        	// The version string here matches getVersionString; targets outside Mb1 fall back to
        	// the parent's answer below.
        	return new ModuleMigrationInfo(MigrationStatus.AUTOMIGRATED, ModuleType2.MBX_DIGITAL_INPUT_16DI_MODULE, "v1.0");
        }

        return super.moduleMigrationData(targetBaseType);
    }
}
