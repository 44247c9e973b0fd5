/*
 * Sets the right-hand-side module limits for this configuration: 13 modules in total and 12
 * fail-safe modules. Only modules other than ModuleMarkerI are counted toward the eight-module
 * threshold. High-current combinations are checked against relay output 4DI4DOR modules rather
 * than general relay output modules. After the superclass has set up the configuration managers, a
 * configuration of the mBX base module family raises the I/O count of each fieldbus module's
 * configuration manager to 128.
 */
package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.hardware.module.FieldbusModule;
import com.dravera.ie.mpnoz.hardware.module.ConfigurationManagerHolder;
import com.dravera.ie.mpnoz.hardware.module.ModuleMarkerI;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import java.util.List;

/***
 * This class stands for the configuration for the 13 RHS modules max.
 * 
 *
 */
public class FailSafeRhsConfiguration extends SmartModuleIOTable
{
    private static final long serialVersionUID = 6089796911791333215L;

    public FailSafeRhsConfiguration(ProgramTableManager pmgr)
    {
        super(pmgr);
    }

    /**
     * Hands all configuration byte streams straight to the superclass; nothing is parsed or stored
     * here.
     */
    public FailSafeRhsConfiguration(ProgramTableManager manager, byte[] probeHardwareConfigDataBS,
            byte[] ioToBeDisabledBS, byte[] ioToBeMutedBS,
            byte[] ioToBeOneToOneDiabledBS, byte[][] customUnitBS,
            byte[] absOrEncoderBS, byte[] modifiedRESDef1BS,
            byte[] modifiedRESDef2BS, byte[] modifiedRESDef3BS,
            byte[] modifiedRESDef4BS, byte[] modifiedRESDef5BS,
            byte[] moduleDefinitionBS, byte[] forcedIOBS,byte[] hardwareModulesBS,byte[] customUnitNamesInBinaryFormat1BS,byte[] moduleIOAssignmentSectionBS, byte[] moduleTeachPointsBS)
    {
        super(manager, probeHardwareConfigDataBS, ioToBeDisabledBS, ioToBeMutedBS, ioToBeOneToOneDiabledBS,
                customUnitBS, absOrEncoderBS, modifiedRESDef1BS, modifiedRESDef2BS, modifiedRESDef3BS,
                modifiedRESDef4BS, modifiedRESDef5BS, moduleDefinitionBS, forcedIOBS,hardwareModulesBS,customUnitNamesInBinaryFormat1BS,moduleIOAssignmentSectionBS,moduleTeachPointsBS);
    }

    /***
     * @return the max number of modules that can exist at the right hand side for the program.
     */
    @Override
    public int getMaxNumberOfRHSModulesAllowed()
    {
        return 13;
    }
    
    @Override
    public int getMaxNumberOfFailSafeRHSModulesAllowed()
    {
        return 12;
    }

    /**
     * ModuleMarkerI modules are left out of the count. For example, nine right-hand-side modules
     * of which one is a ModuleMarkerI count as 8, and the method returns false.
     */
    @Override
    public boolean containsMoreThanEightRHSModules()
    {
        int rhsModuleCount = 0;
        for (HardwareModule2 current : _listSupport.getRightHandSideModules())
        {
            if(current instanceof ModuleMarkerI)
            {
                continue;
            }
            rhsModuleCount++;
        }

        if (rhsModuleCount > 8)
        {
            return true;
        }
        return false;
    }
    
    
    /**
     * The combined count of motion monitoring and 4DI4DOR relay modules must stay strictly below
     * the base module's high-current limit; reaching the limit already fails.
     */
    @Override
    public boolean validateHighCurrentModuleCombinations()
    {
        if(getNumMBXRHSAxis2MotionMonitoringModules()
                + getNumMBXRelayOutput_4DI4DORModules()>=
                getBaseModule().getMaxNumberOfHighCurrentModulesAllowed())
        {
            return false;
        }
        return true;
    }

    /**
     * The superclass setup runs first. The I/O count is then changed only for the mBX base module
     * family, and only on FieldbusModule instances whose configuration manager is not null.
     */
    @Override
    public void setupConfigurationManagers(byte[][] loadedHardwareModulesBS,byte[] hardwareModulesBS)
    {
        super.setupConfigurationManagers(loadedHardwareModulesBS, hardwareModulesBS);
        if(is_mBXBaseModuleFamily())
        {
            List<HardwareModule2> fieldbusCommsModules = getFieldbusCommsModules();
            for (HardwareModule2 hardwareModule : fieldbusCommsModules)
            {
                if(hardwareModule instanceof FieldbusModule)
                {
                    FieldbusConfiguration fbConfManager = ((ConfigurationManagerHolder)hardwareModule).getConfigurationManager();
                    if(fbConfManager!=null)
                    {
                        fbConfManager.setNumberOfIOs(128);
                    }
                }
            }
        }
        
    }
    
    
    
}
