/*
 * Extends the pit-mode I/O table so that modules of type ModuleMarker2 follow their own I/O naming
 * rules. Most overrides look up the module behind a name or argument. For a ModuleMarker2 they
 * answer through IoNamePatterns or the CascadingIOBlock patterns, and anything else falls through
 * to the superclass. When no module is given, the unused-output queries gather candidates from the
 * other modules and then strip those already in use. getModuleFromHighByte also resolves
 * right-hand side module positions when the superclass lookup returns nothing.
 */
package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.blocks2.CascadingIOBlock;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.module.IoNamePatterns;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModuleMarker2;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/***
 * I/O table that also handles the outputs and cascading I/Os of the ModuleMarker2 modules.
 */
public class ExtendedIoConfiguration extends ExtendedPitModeTableManager
{
    private static final long serialVersionUID = -5529542829069980202L;
    private static final Logger logger = LoggerFactory.getLogger(ExtendedIoConfiguration.class);

    public ExtendedIoConfiguration(ProgramTableManager pmgr)
    {
        super(pmgr);
    }
    
    public ExtendedIoConfiguration(ProgramTableManager manager, byte[] probeHardwareConfigDataBS,
            byte[] ioToBeDisabledBS, byte[] ioToBeMutedBS,
            byte[] ioToBeOneToOneDiabledBS, byte[][] customUnitBS,
            byte[] absOrEncoderBS, byte[] modifiedRESDef1BS,
            byte[] modifiedRESDef2BS, byte[] modifiedRESDef3BS,
            byte[] modifiedRESDef4BS, byte[] modifiedRESDef5BS,
            byte[] moduleDefinitionBS, byte[] forcedIOBS,byte[] hardwareModulesBS,byte[] customUnitNamesInBinaryFormat1BS,byte[] moduleIOAssignmentSectionBS,byte[] moduleTeachPointsBS)
    {
        super(manager, probeHardwareConfigDataBS, ioToBeDisabledBS, ioToBeMutedBS, ioToBeOneToOneDiabledBS,
                customUnitBS, absOrEncoderBS, modifiedRESDef1BS, modifiedRESDef2BS, modifiedRESDef3BS,
                modifiedRESDef4BS, modifiedRESDef5BS, moduleDefinitionBS, forcedIOBS,hardwareModulesBS,customUnitNamesInBinaryFormat1BS,moduleIOAssignmentSectionBS,moduleTeachPointsBS);
    }

    /**
     * With a null module, this collects the unused semiconductor outputs of each module in the
     * complete list except ModuleMarker2 ones, which are handled only when passed in directly.
     * processOutputs fills the list first and removeTheExistingOutputsFromTheTotalOutputs then
     * filters it, so the two steps must stay in this order.
     */
    @Override
    public List<String> getUnusedSemiconductorOutputs(HardwareModule2 moduleInfo)
    {
        if (moduleInfo == null)
        {
            List<String> unusedOutputList = new ArrayList<>();
            try
            {
                List<HardwareModule2> availableModuleInfo = getCompleteModulesList();
                
                for (HardwareModule2 currentModule : availableModuleInfo)
                {
                    if (currentModule instanceof ModuleMarker2)
                    {
                        continue;
                    }
                    processOutputs(currentModule.getSemiconductorOutputAmount(), 1, currentModule,
                            unusedOutputList);

                }
                removeTheExistingOutputsFromTheTotalOutputs(unusedOutputList);
                return unusedOutputList;
            }
            catch (Exception e)
            {
                // On failure the list is returned as built so far, which may be partly filled and
                // not yet filtered against existing outputs.
                logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),  e.getMessage(),  e);
            }
            return unusedOutputList;
        }
        // A non-null ModuleMarker2 takes its free outputs from IoNamePatterns; other modules use
        // the base rules.
        if(moduleInfo!=null&&moduleInfo instanceof ModuleMarker2)
        {
            return IoNamePatterns.getUnusedSemiconductorOutputIos(moduleInfo, this);
        }
        else
        {
            return super.getUnusedSemiconductorOutputs(moduleInfo);
        }
    }

    
    @Override
    public List<String> getUnusedAuxilaryOutputs(HardwareModule2 moduleInfo)
    {
        // The ModuleMarker2 check comes before the null branch. Any other non-null module uses
        // the base rules.
        if(moduleInfo!=null&&moduleInfo instanceof ModuleMarker2)
        {
            return IoNamePatterns.getUnusedAuxiliaryOutputIos(moduleInfo, this);
        }
        if (moduleInfo != null)
        {
            return super.getUnusedAuxilaryOutputs(moduleInfo);
        }
        // Unlike the semiconductor case, the null-module search covers only the right-hand side
        // modules from _listSupport, again skipping ModuleMarker2 entries.
        List<String> unusedOutputList = new ArrayList<>();
        if (moduleInfo == null)
        {
            try
            {
                List<HardwareModule2> h2ModuleInfo = _listSupport.getRightHandSideModules();
                for (HardwareModule2 current : h2ModuleInfo)
                {
                    if(current instanceof ModuleMarker2)
                    {
                        continue;
                    }
                    processOutputs(current.getAuxiliaryOutputAmount(), 2, current, unusedOutputList);
                }
                removeTheExistingOutputsFromTheTotalOutputs(unusedOutputList);
            }
            catch (Exception e)
            {
                // Errors are logged, and the partly built list is still returned below.
                logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),  e.getMessage(),  e);
            }
        }
        return unusedOutputList;
    }

    
    
    /**
     * Returns true only when the name maps to a ModuleMarker2 module and contains ".o", ".M" or
     * CascadingIOBlock.DOT_CIO_OUT anywhere. lastIndexOf works here as a contains test, so a match
     * need not be a suffix. Names of any other module give false.
     */
    @Override
    public boolean isEF1mm2DOModuleOutput(String outputName)
    {
        HardwareModuleInfo moduleIOVO = getModuleFromIOString(outputName);
        if (moduleIOVO instanceof ModuleMarker2)
        {
            if (outputName.lastIndexOf(".o") != -1)
            {
                return true;
            }
            if (outputName.lastIndexOf(".M") != -1)
            {
                return true;
            }
            if (outputName.lastIndexOf(CascadingIOBlock.DOT_CIO_OUT) != -1)
            {
                return true;
            }
        }

        return false;
    }
    
    @Override
    public boolean isStandardOutput(String outputName)
    {
        // A ModuleMarker2 output that is also a cascading I/O counts as standard without the
        // IoNamePatterns check below.
        if (isEF1mm2DOModuleOutput(outputName) && isCascadingIO(outputName))
        {
            return true;
        }
        if (isEF1mm2DOModuleOutput(outputName))
        {
           // Other ModuleMarker2 outputs are standard only if IoNamePatterns recognises them as
           // module I/Os.
           return IoNamePatterns.isModuleIo(outputName, getModuleFromIOString(outputName));
        }

        return super.isStandardOutput(outputName);
    }
    
    @Override
    public boolean isStandardInput(String inputName, boolean includeVOutInputs)
    {
        HardwareModuleInfo moduleInfo = getModuleFromIOString(inputName);
        // For a ModuleMarker2 module only IoNamePatterns.isCioInput decides, and includeVOutInputs
        // is not consulted.
        if (moduleInfo instanceof ModuleMarker2)
        {
            return IoNamePatterns.isCioInput(inputName, moduleInfo);
        }
        return super.isStandardInput(inputName, includeVOutInputs);
    }

    /**
     * The superclass lookup wins when it finds a module. Only otherwise is Bi read as an offset
     * into the right-hand side I/O area, and Bj plays no part in that fallback.
     */
    @Override
    public HardwareModuleInfo getModuleFromHighByte(byte Bi, byte Bj)
    {
        HardwareModuleInfo moduleInfo = super.getModuleFromHighByte(Bi, Bj);
        if(moduleInfo!=null)
        {
            return moduleInfo;
        }
       
        // RHS module I/O area starts at 0x90
        byte rhsIoAreaStart = -112;
        // The byte subtraction gives the position within the area. For example, a Bi of 0x92 (-110
        // as a signed byte) gives -110 - (-112) = 2, so the module at right-hand side position 2
        // is returned.
        byte positionCount = (byte) (Bi - rhsIoAreaStart); 
        return getModuleAtPosition(positionCount, ModuleCategory.RIGHT_HAND_SIDE);
    }

   

    @Override
    public boolean isCascadingIO(String outputName)
    {
        // Blank or null names are never cascading. Otherwise a match with either the CIO output or
        // the CIO input pattern is enough, and the superclass decides the rest.
        if(StringUtils.isBlank(outputName))
        {
            return false;
        }
        if(outputName.matches(CascadingIOBlock.CIO_OUT_PATTERN)
                ||outputName.matches(CascadingIOBlock.CIO_IN_PATTERN))
        {
            return true;
        }
        return super.isCascadingIO(outputName);
    }
    
    /**
     * Only the CIO input pattern counts here; blank or null names give false.
     */
    @Override
    public boolean isCascadingCIOINInput(String inputName)
    {
        if(StringUtils.isBlank(inputName))
        {
            return false;
        }
        return inputName.matches(CascadingIOBlock.CIO_IN_PATTERN);
    }

    @Override
    public List<String> getAllAvailableOutputs(HardwareModule2 requestedHwModule)
    {
        // The flag passed on is true only for a ModuleMarker2 argument; a null or any other module
        // leaves it false.
        boolean useModuleName =false;
        if(requestedHwModule!=null&&requestedHwModule instanceof ModuleMarker2)
        {
            useModuleName = true;
        }
        return getAllOutputsIncluding2DOOutputs(useModuleName);
    }

    @Override
    public boolean validateHighCurrentModuleCombinations()
    {
        // The combined count of motion monitoring and relay output modules must stay strictly
        // below the base module's limit. With a limit of 4, counts of 2 and 2 already fail.
        if (getNumMBXRHSAxis2MotionMonitoringModules() + getNumberOfRelayOutputModules() >= getBaseModule()
                .getMaxNumberOfHighCurrentModulesAllowed())
        {
            return false;
        }
        return true;
    }
}
