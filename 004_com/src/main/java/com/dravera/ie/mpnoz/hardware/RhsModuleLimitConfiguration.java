/*
 * Sets the right-hand-side limits for this configuration: up to 13 modules in total. Only modules
 * other than ModuleMarkerI count toward the eight-module threshold. High-current combinations are
 * checked using motion monitoring and 4DI4DOR relay output modules. Unlike the fail-safe variant,
 * it does not set a fail-safe module limit and does not touch fieldbus configuration managers.
 */
package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.ModuleMarkerI;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

/***
 * This class stands for the configuration for the 13 RHS modules max.
 * 
 *
 */
public class RhsModuleLimitConfiguration extends SmartModuleIOTable
{
    private static final long serialVersionUID = 6089796911791333215L;

    public RhsModuleLimitConfiguration(ProgramTableManager pmgr)
    {
        super(pmgr);
    }

    /**
     * Passes all configuration byte streams to the superclass without change.
     */
    public RhsModuleLimitConfiguration(ProgramTableManager manager, byte[] probeHardwareConfigDataBS,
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

    /**
     * ModuleMarkerI modules do not count. With ten right-hand-side modules, two of which are
     * ModuleMarkerI, the count is 8 and the result is false.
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
     * Fails as soon as the combined motion monitoring and 4DI4DOR relay count reaches the base
     * module's limit. With a limit of 3, counts of 2 and 1 already fail.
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
}
