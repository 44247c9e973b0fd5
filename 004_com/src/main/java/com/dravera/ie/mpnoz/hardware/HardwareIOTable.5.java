package com.dravera.ie.mpnoz.hardware;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.util.ByteDelimiter;
import com.dravera.ie.mpnoz.util.ByteStreamCodec;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.fileformat2.MpnozFeature;
import com.dravera.ie.mpnoz.fileformat2.VersionManager;
import com.dravera.ie.mpnoz.project.TableManagedBase;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.core.project.hardware.module.ExpansionLinkModule;
import com.dravera.ie.mpnoz.core.project.hardware.module.ExpansionPlaceholderModule;
import com.dravera.ie.mpnoz.core.project.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleFactory;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.HardwareModulePosition;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModuleCount;
import com.dravera.ie.mpnoz.hardware.module.ModuleErrorState;
import com.dravera.ie.mpnoz.hardware.module.ModuleLimitInfo;
import com.dravera.ie.mpnoz.hardware.module.SpeedMonitorModule;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HardwareIOTable extends TableManagedBase implements HardwareConfigManager {

    private static final Logger logger = LoggerFactory.getLogger(HardwareIOTable.class);

    private static byte[] EMPTY_BYTES = new byte[0];

    protected final TableManager _listSupport;

    /**
     * Keeps IO user text entries whose module could not be determined, in the same layout as the
     * input: slot byte, IO byte, text, delimiter. The field is transient, so Java serialization
     * leaves it out.
     */
    protected final transient ByteArrayOutputStream byteStreamBuffer = new ByteArrayOutputStream();

    /**
     * Collects the names of features with info code 1 that the module uses and that are either new
     * between its current version and the target version or not allowed in the target version. A
     * module without a version manager yields no errors.
     */
    @Override
    public String[] getModuleConversionErrors(HardwareModulePosition modulePosition, int targetVersion) {
        HardwareModule2 hwModule = getHardwareModuleFromPosition(modulePosition);
        VersionManager versionInformationManager = hwModule.getVersionInformationManager();
        if (versionInformationManager == null) {
            return ByteStreamUtils.EMPTY_STRINGS;
        }

        Set<MpnozFeature> errorFeatureList = versionInformationManager.getNewFeaturesBetweenCurrentModuleAndVersion(targetVersion);
        List<String> errorStringList = new ArrayList<>();


        if (errorFeatureList != null) {
            for (MpnozFeature featureInfo : errorFeatureList) {
                if (hwModule.getVersionInformationManager().isUsingFeature(getTableManager(), modulePosition, featureInfo) && (featureInfo.getInfoCode() == 1)) {
                    errorStringList.add(featureInfo.getFeatureStr());
                }
            }
            // When the device program support feature is among the new features, it replaces every
            // other new-feature error. Not-allowed features from the second pass are still added
            // after it.
            if (errorStringList.contains(MpnozFeature.DEVICEPROGRAM_SUPPORT_FEATURE.getFeatureStr())) {
                errorStringList.clear();
                errorStringList.add(MpnozFeature.DEVICEPROGRAM_SUPPORT_FEATURE.getFeatureStr());
            }
        }

        // features in hwModule that are not allowed for target version
        VersionManager versionManagerTarget = versionInformationManager.getVersionManagerForVersion(targetVersion);

        Set<MpnozFeature> errorFeatureList2 = versionManagerTarget.getFeatureNotAllowed();
        if (errorFeatureList2 != null) {
            for (MpnozFeature featureInfo : errorFeatureList2) {
                if (versionManagerTarget.isUsingFeature(getTableManager(), modulePosition, featureInfo) && (featureInfo.getInfoCode() == 1)) {
                    String featureStr = featureInfo.getFeatureStr();
                    // A feature found by both passes is listed only once. The order is first-pass
                    // features, then any new ones from the second pass.
                    if (!errorStringList.contains(featureStr)) {
                        errorStringList.add(featureStr);
                    }
                }
            }
        }

        String[] array = errorStringList.toArray(new String[errorStringList.size()]);
        return array;
    }

    /**
     * Same two passes as getModuleConversionErrors, but only features with info code 2 count, and
     * there is no device program override.
     */
    @Override
    public String[] getModuleConversionWarnings(HardwareModulePosition modulePosition, int targetVersion) {

        HardwareModule2 hwModule = getHardwareModuleFromPosition(modulePosition);
        VersionManager versionInformationManager = hwModule.getVersionInformationManager();
        if (versionInformationManager == null) {
            return ByteStreamUtils.EMPTY_STRINGS;
        }

        Set<MpnozFeature> warningFeatureList = versionInformationManager.getNewFeaturesBetweenCurrentModuleAndVersion(targetVersion);
        List<String> warningStringList = new ArrayList<>();

        if (warningFeatureList != null) {
            for (MpnozFeature featureInfo : warningFeatureList) {
                if (hwModule.getVersionInformationManager().isUsingFeature(getTableManager(), modulePosition, featureInfo) && (featureInfo.getInfoCode() == 2)) {
                    warningStringList.add(featureInfo.getFeatureStr());
                }
            }
        }

        // features in hwModule that are not allowed for target version
        VersionManager versionManagerTarget = versionInformationManager.getVersionManagerForVersion(targetVersion);

        Set<MpnozFeature> warningFeatureList2 = versionManagerTarget.getFeatureNotAllowed();
        if (warningFeatureList2 != null) {
            for (MpnozFeature featureInfo : warningFeatureList2) {
                if (versionManagerTarget.isUsingFeature(getTableManager(), modulePosition, featureInfo) && (featureInfo.getInfoCode() == 2)) {
                    String featureStr = featureInfo.getFeatureStr();
                    if (!warningStringList.contains(featureStr)) {
                        warningStringList.add(featureStr);
                    }
                }
            }
        }

        String[] array = warningStringList.toArray(new String[warningStringList.size()]);
        return array;
    }

    @Override
    public boolean isHysteresisByteUsedForModuleAtPos(HardwareModulePosition modulePosition) {
        HardwareModule2 hwModule = getHardwareModuleFromPosition(modulePosition);

        if(hwModule==null) {
            return false;
        }

        if(!(hwModule instanceof SpeedMonitorModule)) {
            return false;
        }

        AxisConfiguration axisConfig = (AxisConfiguration) hwModule.getConfigData();

        // The hysteresis byte is needed as soon as either axis has a positive hysteresis value.
        if (axisConfig.getAxisOneHysteresisValue() > 0 || axisConfig.getAxisTwoHysteresisValue() > 0) {
            return true;
        } else {
            return false;
        }
    }

    protected void populateHardwareData(byte[] hardwareConfigByteStream, byte[] moduleEquipIdByteStream, byte[] moduleDescriptionStream) {
        // Earlier byte stream contents are discarded before the new data is read.
        clearAllByteStreams();

        boolean hasBaseUnitEquipmentId = false;
        // A base module is created only when at least one equipment id is present.
        int amountOfEquipmentIds = getTableManager().getTextConverter().getAmountOfDataPiecesSeparatedByDelimiter(moduleEquipIdByteStream, moduleEquipIdByteStream.length);
        if (amountOfEquipmentIds > 0) {
            hasBaseUnitEquipmentId = true;
        }

        // Modules must exist before equipment ids can be assigned to them.
        populateHardwareByteStream(hardwareConfigByteStream, hasBaseUnitEquipmentId);
        populateHWModulesEquipId(moduleEquipIdByteStream);
    }

    
    /**
     * Adds the base module if requested and one right-hand-side module for every hardware byte after the first one.
     * 
     * @param moduleHardwareBytes
     * @param baseModEquipId
     */
    void populateHardwareByteStream(byte[] moduleHardwareBytes, boolean baseModEquipId) {

        HardwareModuleFactory moduleFactory = new HardwareModuleFactory();

        if (baseModEquipId) {
            HardwareModule2 newBaseModule = moduleFactory.getHardwareModuleFromIDAndVersion(this, (byte)0, getBaseModuleVersionAsInt(), new HardwareModulePosition(getBaseModuleIndex(), ModuleCategory.BASE_MODULE));
            _listSupport.addHardwareModule(newBaseModule);
        }

        // Byte 0 is not turned into a module. The base module is created from id 0 above, and
        // every right-hand-side module is created with version 1.
        for (int i = 1; i < moduleHardwareBytes.length; i++) {
            HardwareModule2 rhsHardwareModule = moduleFactory.getHardwareModuleFromIDAndVersion(this, moduleHardwareBytes[i], 1, this.getNextPositionForModule(ModuleCategory.RIGHT_HAND_SIDE));
            _listSupport.addHardwareModule(rhsHardwareModule);
        }
    }

    
    /**
     * Assigns the delimiter separated equipment ids to the modules of the old hardware module array,
     * skipping slots without a module when the base module index is 1.
     * 
     * @param equipIDsData
     */
    protected void populateHWModulesEquipId(byte[] equipIDsData) {
        int numBytesPerChar = getTableManager().getTextConverter().getNumBytesPerChar();
        // Holds up to 40 characters, for example 80 bytes at 2 bytes per character.
        byte tempEquipID[] = new byte[40 * numBytesPerChar];
        byte baseModuleIndex = getBaseModuleIndex();
        int offset = 0;
        int baseModuleExpOffset = 0;

        ExpandableModule baseModule = null;
        HardwareModule2[] oldHardwareModulesArray = getOldHardwareModulesArray();

        while (offset < equipIDsData.length) {
            int electricalIDToSet = baseModuleExpOffset;
            // With the base module at index 1, the first entry goes to slot 1. The second goes to
            // slot 0 if that slot holds a module and otherwise to slot 2. Later entries move past
            // empty slots. For example, with slots 0 and 4 filled and slots 2 and 3 empty, the
            // first three entries go to slots 1, 0 and 4.
            if (baseModuleIndex == 1) {
                if (baseModuleExpOffset == 0) {
                    electricalIDToSet = 1;
                    baseModule = getBaseModule();
                } else if (baseModuleExpOffset == 1) {
                    if (oldHardwareModulesArray.length == 0 || oldHardwareModulesArray[0] == null) {
                        electricalIDToSet = 2;
                        baseModuleExpOffset = 2;
                    } else {
                        electricalIDToSet = 0;
                    }
                }

                // baseModuleExpOffset is advanced together with the slot so that the next entry
                // continues after the skipped slots.
                if (electricalIDToSet >= 2) { // skip slots without a module
                    for (int index = electricalIDToSet; index < oldHardwareModulesArray.length; index++) {
                        if (oldHardwareModulesArray[index] == null) {
                            electricalIDToSet++;
                            baseModuleExpOffset++;
                        } else {
                            // Setting the index to the array length ends the scan at the first
                            // occupied slot.
                            index = oldHardwareModulesArray.length;
                        }
                    }
                }
            }

            int nextOffset = getTableManager().getTextConverter().assignByteStreamWithDelimiterCheck(tempEquipID, equipIDsData, offset);

            // An entry whose slot is outside the old module array, or empty, is consumed but not
            // assigned.
            HardwareModule2 module = (electricalIDToSet >= 0 && electricalIDToSet < oldHardwareModulesArray.length)
                    ? oldHardwareModulesArray[electricalIDToSet] : null;
            if (module != null) {
                // The text length leaves out the trailing delimiter character. For example, an
                // entry at offset 0 with 5 characters at 2 bytes each, plus a 2-byte delimiter,
                // gives nextOffset 12 and a length of 10.
                String equipment = getTableManager().getTextConverter().convertBytesToString(tempEquipID, nextOffset - offset - numBytesPerChar);
                module.setEquipmentId(equipment, false);
            }

            // The offset advances even for unassigned entries, so later ids stay matched to their
            // slots.
            offset = nextOffset;
            baseModuleExpOffset++;

        }
    }

    
    /**
     * Reads entries of two address bytes followed by delimiter terminated text and assigns the text to the addressed IO.
     * Entries whose module cannot be determined are kept in the byte stream buffer.
     * 
     * @param ioUserTextData
     */
    @Override
    public void populateIOUserTextByteStream(byte[] ioUserTextData) {
        int iterator2 = 0;
        if (ioUserTextData.length > 0) {
            ByteStreamCodec tc = getTableManager().getTextConverter();
            byte[] delimiter = tc.getDelimiter();
            
            
            // An entry needs at least its two address bytes.
            while (iterator2 + 1 < ioUserTextData.length) {
                byte slotByte = ioUserTextData[iterator2];
                byte add;
                // A slot byte is passed on only when it lies in the left-hand-side range that
                // starts after the right-hand-side slots. Any other value is passed as -16. The
                // comparison uses the signed byte value.
                if (slotByte >= getNumRHSPhysicalHardwareAdressingSlots() && slotByte < (getNumRHSPhysicalHardwareAdressingSlots() + getTableManager().getMaxNumberOfLHSModulesAllowed())) {
                    add = slotByte;
                } else {
                    add = -16;
                }
                byte ioByte = ioUserTextData[iterator2 + 1];
                iterator2 += 2;
                if (ioByte < 0) {
                    ioByte += 256;
                }
                
                String ioNameTemp = getTableManager().byteToIO(add, ioByte);
                HardwareModuleInfo moduleToUse = getModuleFromIOString(ioNameTemp);
                String ioPart = getIOPartFromIOName(ioNameTemp);
                boolean isPhantom = HardwareIoChecker.isUserTextFree(moduleToUse, ioNameTemp);
                
                // The rest of the input is searched for the next delimiter. The text found and the
                // delimiter length together give the new read position.
                byte[] remaining = Arrays.copyOfRange(ioUserTextData, iterator2, ioUserTextData.length);

                Iterator<byte[]> iterator = ByteDelimiter.of(delimiter).split(remaining, 1).iterator();
                if (iterator.hasNext()) {
                    byte[] next = iterator.next();
                    iterator2 = iterator2 + next.length+delimiter.length;
                    
                    String modAddr = String.format("equipID[0x%02x, 0x%02x]", slotByte, ioByte);
                
                    if (moduleToUse != null) {
                        if(isPhantom) {
                            logger.warn("Storing phantom IOUserText in module " + ioNameTemp + " for " + modAddr);
                            // A phantom entry is written back into the module in its input layout.
                            // For example, 3 text bytes and a 1-byte delimiter make a 6-byte
                            // buffer.
                            ByteBuffer bb = ByteBuffer.allocate(2 + next.length + delimiter.length);
                            bb.put(slotByte);
                            bb.put(ioByte);
                            bb.put(next);
                            bb.put(delimiter);
                            moduleToUse.writeBug2569Data(bb.array());
                        } else {
                         moduleToUse.setIOEquipmentId(ioPart, tc.convertBytesToString(next, next.length));
                        }
                    } else {
                        logger.warn("Failing to set IO "+modAddr+" as module cannot be determined to -->" + tc.convertBytesToString(next, next.length));
                        // module cannot be determined, keep the raw entry
                        byteStreamBuffer.write(slotByte);
                        byteStreamBuffer.write(ioByte);
                        byteStreamBuffer.write(next, 0, next.length);
                        byteStreamBuffer.write(delimiter, 0, delimiter.length);
                    }


                }
            }
        }
    }
    
    @Override
    public byte getBaseModuleIndex() {
        // With index 0, populateHWModulesEquipId gives the nth equipment id to slot n of the old
        // module array.
        return 0;
    }

    @Override
    public boolean isFieldbusSupported() {
        return false;
    }

    /**
     * Only the hardware byte is compared, so every version and unique type of that id is returned.
     */
    @Override
    public List<HardwareModule2> getHWModuleListForHardwareType(byte deviceID) {
        List<HardwareModule2> modulesList = Lists.newArrayList();
        List<HardwareModule2> completeModulesList = getCompleteModulesList();
        for (HardwareModule2 module : completeModulesList) {
            if (module.getHardwareByte() == deviceID) {
                modulesList.add(module);
            }
        }
        return modulesList;
    }

    @Override
    public ModuleConfigurationStore getConfigDataForModuleAtPos(HardwareModulePosition modPos) {
        return null;
    }

    @Override
    public boolean setModulesWithStatusByteStream(byte[] statusData) {
        return true;
    }

    @Override
    public byte[] getBaseModuleDiagnosticIDsByteStream() {
        return ByteStreamUtils.EMPTY_BYTES;
    }

    /**
     * Checks the current modules against the hardware rules of the base module for this table version and
     * returns one error state for every violated rule.
     * 
     * @return
     */
    @Override
    public List<ModuleErrorState> willUpgradeOrDowngradeViolateHardwareRules(int targetVersion) {
        boolean unsupportedModuleFound = false;
        boolean exceededSpecificModuleTypeLimit = false;
        int numberOfModulesOfSpecificType = 0;
        HardwareModule2 currentModule = null;
        boolean duplicateEntry = false;
        int totalNumOfModulesUsed = 0;
        int numberOfOutputModules = 0;
        int numOfSpeedMonModules = 0;

        List<ModuleErrorState> errorList = new ArrayList<>();

        ExpandableModule baseModule = getTableManager().getBaseModuleForThisTableVersion();
        // Limits come from the base module for this table version, while the safe output list
        // comes from the current base module.
        ModuleCount[] maxModuleExpansionList = baseModule.getModuleExpansionList();
        ModuleCount[] outputExpansionList = getBaseModule().getSafeOutputExpList();
        List<HardwareModule2> completeModulesList = getCompleteModulesList();

        // modules which are not supported by the base module
        ModuleErrorState moduleState = new ModuleErrorState();
        List<ModuleLimitInfo> moduleLimitInfoList = new ArrayList<>();
        for (HardwareModule2 nextConfigModule : completeModulesList) {
            // Expandable modules are not checked against the supported list. Any other module
            // counts as supported only if hardware byte, version and unique type all match one
            // entry.
            if (!(nextConfigModule instanceof ExpandableModule)) {
                boolean currentListEntryValid = false;
                for (ModuleCount moduleCount : maxModuleExpansionList) {
                    HardwareModule2 supportedModule = (HardwareModule2) moduleCount.getHardwareModule();
                    if (supportedModule.getHardwareByte() == nextConfigModule.getHardwareByte() &&
                        supportedModule.getVersion() == nextConfigModule.getVersion() &&
                        supportedModule.getUniqueType() == nextConfigModule.getUniqueType()) {
                        currentListEntryValid = true;
                    }
                }
                if (!currentListEntryValid) {
                    ModuleLimitInfo moduleLimitInfo = new ModuleLimitInfo();
                    moduleLimitInfo.setHardwareModule(nextConfigModule);
                    // Unsupported modules are reported with 0 over the limit, since they have no
                    // limit.
                    moduleLimitInfo.setNumOverLimit(0);
                    moduleLimitInfoList.add(moduleLimitInfo);
                    unsupportedModuleFound = true;
                }
            }
            // Link, placeholder and expandable modules do not count toward the expansion total.
            if (!(nextConfigModule instanceof ExpansionLinkModule) && !(nextConfigModule instanceof ExpansionPlaceholderModule) &&
                !(nextConfigModule instanceof ExpandableModule)) {
                totalNumOfModulesUsed++;
            }
            if (nextConfigModule instanceof SpeedMonitorModule) {
                numOfSpeedMonModules++;
            }
            for (ModuleCount safeOutputModuleCount : outputExpansionList) {
                currentModule = (HardwareModule2) safeOutputModuleCount.getHardwareModule();
                if (nextConfigModule.getHardwareByte() == currentModule.getHardwareByte() &&
                    nextConfigModule.getVersion() == currentModule.getVersion() &&
                    nextConfigModule.getUniqueType() == currentModule.getUniqueType()) {
                    numberOfOutputModules++;
                }
            }
        }
        // Each error state is added only when its rule is violated, so an empty list means no rule
        // is broken.
        if (unsupportedModuleFound) {
            moduleState.setErrorCondition(1); // unsupported modules
            moduleState.setErrorModules(moduleLimitInfoList);
            errorList.add(moduleState);
        }

        // number of expansion modules
        List<ModuleLimitInfo> expansionLimitInfoList = new ArrayList<>();
        ModuleErrorState expansionState = new ModuleErrorState();
        // The expansion limit is the sum of the right-hand-side and left-hand-side maximums. For
        // example, 6 RHS and 2 LHS allow 8 counted modules.
        int numberTargetExpansion = baseModule.getMaxNumOfRHSExpansionsAllowed() + baseModule.getMaxNumOfLHSExpansionsAllowed();
        if (numberTargetExpansion < totalNumOfModulesUsed) {
            int numOfModulesAboveLimit = totalNumOfModulesUsed - numberTargetExpansion;
            ModuleLimitInfo moduleLimitInfo = new ModuleLimitInfo();
            moduleLimitInfo.setNumOverLimit(numOfModulesAboveLimit);
            expansionLimitInfoList.add(moduleLimitInfo);
            expansionState.setErrorCondition(2); // expansion limit exceeded
            expansionState.setErrorModules(expansionLimitInfoList);
            errorList.add(expansionState);
        }

        // number of safe output modules
        List<ModuleLimitInfo> outputLimitInfoList = new ArrayList<>();
        ModuleErrorState outputState = new ModuleErrorState();
        int maxNumOfSafeOutputsAllowed = baseModule.getMaxNumOfSafeOutputsAllowed();
        if (maxNumOfSafeOutputsAllowed < numberOfOutputModules) {
            int numOfModulesAboveLimit = numberOfOutputModules - maxNumOfSafeOutputsAllowed;
            ModuleLimitInfo moduleLimitInfo = new ModuleLimitInfo();
            moduleLimitInfo.setNumOverLimit(numOfModulesAboveLimit);
            outputLimitInfoList.add(moduleLimitInfo);
            outputState.setErrorCondition(3); // safe output limit exceeded
            outputState.setErrorModules(outputLimitInfoList);
            errorList.add(outputState);
        }

        // number of speed monitor modules
        List<ModuleLimitInfo> speedMonLimitInfoList = new ArrayList<>();
        ModuleErrorState speedMonState = new ModuleErrorState();
        int maxNumOfSpeedMonitorsAllowed = baseModule.getMaxNumOfSpeedMonitorsAllowed();
        if (maxNumOfSpeedMonitorsAllowed < numOfSpeedMonModules) {
            int numOfModulesAboveLimit = numOfSpeedMonModules - maxNumOfSpeedMonitorsAllowed;
            ModuleLimitInfo moduleLimitInfo = new ModuleLimitInfo();
            moduleLimitInfo.setNumOverLimit(numOfModulesAboveLimit);
            speedMonLimitInfoList.add(moduleLimitInfo);
            speedMonState.setErrorCondition(4); // speed monitor limit exceeded
            speedMonState.setErrorModules(speedMonLimitInfoList);
            errorList.add(speedMonState);
        }

        // number of modules of a specific type
        List<ModuleLimitInfo> moduleTypeLimitInfoList = new ArrayList<>();
        ModuleErrorState moduleTypeState = new ModuleErrorState();
        for (HardwareModule2 nextConfigModule : completeModulesList) {
            if (!(nextConfigModule instanceof ExpandableModule)) {
                for (HardwareModule2 otherModule : completeModulesList) {
                    if (currentModule.getHardwareByte() == otherModule.getHardwareByte() &&
                        currentModule.getVersion() == otherModule.getVersion() &&
                        currentModule.getUniqueType() == otherModule.getUniqueType()) {
                        numberOfModulesOfSpecificType++;
                    }
                }
            }
            for (ModuleCount moduleCount : maxModuleExpansionList) {
                if (moduleCount.getHardwareModule().equals(currentModule)) {
                    // A module type that has already been reported is not reported a second time.
                    for (ModuleLimitInfo reportedInfo : moduleTypeLimitInfoList) {
                        if (reportedInfo.getHardwareModule().getHardwareByte() == currentModule.getHardwareByte() &&
                            reportedInfo.getHardwareModule().getVersion() == currentModule.getVersion() &&
                            reportedInfo.getHardwareModule().getUniqueType() == currentModule.getUniqueType()) {
                            duplicateEntry = true;
                        }
                    }
                    if (!duplicateEntry) {
                        int maxNumOfModuleType = moduleCount.getMaxNumOfModuleType();
                        if (maxNumOfModuleType < numberOfModulesOfSpecificType) {
                            int numOfModulesAboveLimitOfSpecType = numberOfModulesOfSpecificType - maxNumOfModuleType;
                            ModuleLimitInfo moduleLimitInfo = new ModuleLimitInfo();
                            moduleLimitInfo.setHardwareModule(currentModule);
                            moduleLimitInfo.setNumOverLimit(numOfModulesAboveLimitOfSpecType);
                            moduleTypeLimitInfoList.add(moduleLimitInfo);
                            exceededSpecificModuleTypeLimit = true;
                        }
                    }
                    // The counter and the duplicate flag are reset after each matched limit entry.
                    // Only the first matching limit entry is used.
                    numberOfModulesOfSpecificType = 0;
                    duplicateEntry = false;
                    break;
                }
            }
        }
        if (exceededSpecificModuleTypeLimit) {
            moduleTypeState.setErrorCondition(5); // module type limit exceeded
            moduleTypeState.setErrorModules(moduleTypeLimitInfoList);
            errorList.add(moduleTypeState);
        }

        return errorList;

    }

}
