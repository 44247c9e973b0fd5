package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.HardwareModuleData;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.TableManagedBase;
import com.dravera.ie.mpnoz.core.config.blocks.SpeedMonitorBlock;
import com.dravera.ie.mpnoz.core.config.blocks.TableBlock;
import com.dravera.ie.mpnoz.hardware.module.AuxiliaryOutputModule;
import com.dravera.ie.mpnoz.core.config.hardware.modules.BipolarOutputModule;
import com.dravera.ie.mpnoz.core.config.hardware.modules.DiagnosticModule;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.core.config.hardware.modules.ExtendedFieldbusModule;
import com.dravera.ie.mpnoz.core.config.hardware.modules.FieldbusCommsModule;
import com.dravera.ie.mpnoz.hardware.module.FieldbusModule;
import com.dravera.ie.mpnoz.core.config.hardware.modules.HardwareModule;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.core.config.hardware.modules.InputExpansionModule;
import com.dravera.ie.mpnoz.hardware.module.InterfaceModule;
import com.dravera.ie.mpnoz.core.config.hardware.modules.LeftHandSideModule;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModuleCount;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.core.config.hardware.modules.OutputExpansionModule;
import com.dravera.ie.mpnoz.core.config.hardware.modules.RelayOutputModule;
import com.dravera.ie.mpnoz.core.config.hardware.modules.RightHandSideModule;
import com.dravera.ie.mpnoz.hardware.module.SemiConductorOutput8di4doModule;
import com.dravera.ie.mpnoz.hardware.module.SemiConductorOutputModule;
import com.dravera.ie.mpnoz.hardware.module.SpeedMonitorModule;
import com.dravera.ie.mpnoz.hardware.module.SpeedMonitorModuleNoUpgrade;
import com.dravera.ie.mpnoz.hardware.module.StandardInputMi2pModule;
import com.dravera.ie.mpnoz.core.config.hardware.modules.StandardInputModule;
import com.dravera.ie.mpnoz.core.config.hardware.modules.StandardOutputModule;
import com.dravera.ie.mpnoz.hardware.module.VirtualFieldbusModule;
import com.dravera.ie.mpnoz.fileformat2.MpnozFeature;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.model.blocks.CopyModuleBlockModel;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Hardware I/O table for a project. Many queries here answer with fixed values (false, 0, -1, null
 * or empty) that subclasses may override.
 */
public class HardwareIOTable extends TableManagedBase implements HardwareConfigManager {

    private static final Logger logger = LoggerFactory.getLogger(HardwareIOTable.class);

    /**
     * Shared StringBuilder for string building operations.
     */
    protected static final StringBuilder sharedBuilder = new StringBuilder();

    private static byte[] EMPTY_BYTES = new byte[0];

    protected final TableManager _listSupport;

    /**
     * Returns 0 when the candidate may be added and 1 otherwise. Checks run in a fixed order and
     * stop at the first failure: type allowance, fieldbus mix, per-type limit, RHS/LHS limit,
     * safe-output limit, speed-monitor limit, then the high-current combination.
     */
    @Override
    public int willAdditionViolateHardwareRules(HardwareModuleData hardwareModuleData) {
        int errorCode = 0;

        int sameTypeTotal = 0;
        int matchingExpansionCount = 0;
        int countSpeedMonitors = 0;
        int countOutputModules = 0;
        int safeOutputMatches = 0;
        int speedMonitorCount = 0;
        int lhsModuleCount = 0;
        int rhsModuleCount = 0;

        ExpandableModule baseModule = getBaseModule();
        ModuleCount[] addableButNotRequriedExpansionList = baseModule.getModuleExpansionList();

        HardwareModule candidate = (HardwareModule) hardwareModuleData.getModule();
        // A result of 0 means the type is absent from the base module's expansion list. Such a
        // candidate is rejected in the else branch.
        int numTimesWeCanAddThisModule = checkIfExpansionModuleCanBeAdded(candidate, addableButNotRequriedExpansionList);

        ModuleCount[] addableSafeOutputExpansionList = baseModule.getSafeOutputExpList();
        if (numTimesWeCanAddThisModule != 0) {

            List<HardwareModule> modules = getCompleteModulesList();

            // A single pass over all modules gathers every count used below. A module that matches
            // several safe-output entries is counted once per entry.
            for (HardwareModule module : modules) {
                if (areModulesEqual(module, candidate)) {
                    sameTypeTotal++;
                }

                if (module instanceof SpeedMonitorModule) {
                    speedMonitorCount++;
                }

                for (ModuleCount mc : addableSafeOutputExpansionList) {

                    HardwareModule hmCompare = (HardwareModule) mc.getHardwareModule();
                    if (areModulesEqual(module, hmCompare)) {
                        safeOutputMatches++;
                    }
                }

                if (module instanceof LeftHandSideModule) {
                    lhsModuleCount++;
                }

                if (module instanceof RightHandSideModule) {
                    rhsModuleCount++;
                }
            }

            // When FB_WITH_VIO_MODULES is not supported, a real fieldbus and a virtual fieldbus
            // cannot be mixed. Only the first fieldbus comms module is compared. Because && binds
            // tighter than ||, the test reads (fieldbus candidate and virtual present) or (virtual
            // candidate and fieldbus comms present).
            if (!getFieldbusCommsModules().isEmpty() && !(getTableManager().isFeatureSupported(MpnozFeature.FB_WITH_VIO_MODULES))) {

                HardwareModule fbHardwareModule = (HardwareModule) getFieldbusCommsModules().get(0);
                if ((hardwareModuleData.isFieldBusModule()
                        && fbHardwareModule instanceof VirtualFieldbusModule)
                        || hardwareModuleData.isVirtualFieldBus()
                        && fbHardwareModule instanceof FieldbusCommsModule) {

                    System.out.println("errorCode HERE1 1");
                    errorCode = 1;
                    return errorCode;
                } 
            }

            // Rejects once existing modules of this exact type reach the per-type maximum.
            // Example: with a maximum of 2 and 2 present, a third is refused.
            if (sameTypeTotal == numTimesWeCanAddThisModule) {
                errorCode = 1;
                return errorCode;
            }

            // Adding a module to the RHS?
            if (hardwareModuleData.getModulePositionWrapper().getPositionCategory() == ModuleCategory.RIGHT_HAND_SIDE) {
                // The +1 stands for the candidate itself. Example: with a maximum of 4 and 4
                // present, 5 > 4 rejects.
                if (rhsModuleCount + 1 > baseModule.getMaxNumOfRHSExpansionsAllowed()) {
                    logger.error("RETURNING ERRORCODE - too many RHS modules");
                    errorCode = 1;
                    return errorCode;
                }
            }

            // Adding a module to the LHS?
            if (hardwareModuleData.getModulePositionWrapper().getPositionCategory() == ModuleCategory.LEFT_HAND_SIDE) {
                if (lhsModuleCount + 1 > baseModule.getMaxNumOfLHSExpansionsAllowed()) {
                    logger.error("RETURNING ERRORCODE - too many LHS modules");
                    errorCode = 1;
                    return errorCode;
                }
            }

            int maxNumOfSafeOutputsAlowed = baseModule.getMaxNumOfSafeOutputsAllowed();
            // Applies only when the candidate is itself a safe output. safeOutputMatches sums
            // every safe-output type, so all of them share one limit.
            for (ModuleCount mc : addableSafeOutputExpansionList) {

                HardwareModule hmCompare = (HardwareModule) mc.getHardwareModule();
                if (areModulesEqual(candidate, hmCompare)) {
                    if (safeOutputMatches + 1 > maxNumOfSafeOutputsAlowed) {
                        logger.error("44 - failed Here ");
                        errorCode = 1;
                        return errorCode;
                    } 
                }

            }

            int numSpeedMonitorsAlowed = baseModule.getMaxNumOfSpeedMonitorsAllowed();
            if (hardwareModuleData.isSpeedMonitorModule() && (speedMonitorCount + 1) > numSpeedMonitorsAlowed) {
                logger.error("55 - failed here");
                errorCode = 1;
                return errorCode;
            } 

            // if this is a EF2MM Speed Monitor module or a EF 4DI4DO should I be able to add this?
            if ((hardwareModuleData.isMBXMotionMonitorAxis2Module()
                    || hardwareModuleData.isMBXRelayOutputModule()) && !validateHighCurrentModuleCombinations()) {
                logger.error("Exceeded combined number of EF2MM and EF 4DI4DO modules.");
                return 1;
            }

        } else {
            logger.error("can ExpansionModuleCanBeAdded : NO!");
            errorCode = 1;
            return errorCode;
        }

        return errorCode;
    }

    @Override
    public boolean validateHighCurrentModuleCombinations() {
        // By default every combination is accepted.
        return true;
    }

    /**
     * Equality uses only the hardware byte, version and unique type. Object identity and any other
     * fields are ignored.
     */
    private boolean areModulesEqual(HardwareModule module, HardwareModule hmCompare) {
        if ((module.getHardwareByte() == hmCompare.getHardwareByte())
                && (module.getVersion() == hmCompare.getVersion())
                && (module.getUniqueType() == hmCompare.getUniqueType())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the allowed count from the first matching entry in els, or 0 if none matches. els
     * must not be null.
     */
    public int checkIfExpansionModuleCanBeAdded(HardwareModule hardwareModuleToAdd, ModuleCount[] els) {

        boolean moduleMatched = false;
        int maxNumOfModuleType = 0;

        // If any fieldbus comms module is digital, a module with hardware byte 0x40 is allowed
        // once without consulting els.
        if (ModuleFilters.anyMatch(getFieldbusCommsModules(), ModuleFilters.isDigitalModule)) {
            if (hardwareModuleToAdd.getHardwareByte() == 0x40) {
                return 1;
            }
        }

        for (int i = 0; i < els.length && (moduleMatched == false); i++) {

            HardwareModule hmCompare = (HardwareModule) els[i].getHardwareModule();
            if ((hmCompare.getHardwareByte() == hardwareModuleToAdd.getHardwareByte())
                    && (hmCompare.getVersion() == hardwareModuleToAdd.getVersion())
                    && (hmCompare.getUniqueType() == hardwareModuleToAdd.getUniqueType())) {

                maxNumOfModuleType = els[i].getMaxNumOfModuleType();
                moduleMatched = true;
            }
        }

        return maxNumOfModuleType;
    }

    @Override
    public int getMaxSpeedMonitorBlocks() {
        // Each right-hand speed monitor gives two blocks, and the NoUpgrade variant gives one.
        // Example: one of each yields 3.
        int total = 0;
        for (HardwareModule module : _listSupport.getRightHandSideModules()) {
            if (module instanceof SpeedMonitorModule) {
                // A SpeedMonitorModuleNoUpgrade is counted only when it is also a
                // SpeedMonitorModule.
                if (module instanceof SpeedMonitorModuleNoUpgrade) {
                    total += 1;
                } else {
                    total += 2;
                }
            }
        }
        return total;
    }

    @Override
    public int getNumDiagnosticModules() {
        int result = 0;
        // Diagnostic modules are looked for only among the fieldbus comms modules.
        for (HardwareModule hm : _listSupport.getFieldbusCommsModules()) {
            if (hm instanceof DiagnosticModule) {
                result++;
            }
        }
        return result;
    }

    @Override
    public int getNumRHSModules() {
        return _listSupport.getRightHandSideModules().size();
    }

    @Override
    public int getNumExpansionModules() {
        // getNumLHSModules() returns 0 in this class, so this equals the RHS count unless
        // overridden.
        return this.getNumRHSModules() + this.getNumLHSModules();
    }

    @Override
    public int getNumOutputExpansionModules() {
        int result = 0;
        for (HardwareModule hm : this.getRightHandSideModules()) {
            // Auxiliary output modules are excluded even when they are output expansion modules.
            if (hm instanceof OutputExpansionModule && !(hm instanceof AuxiliaryOutputModule)) {
                result += 1;
            }
        }
        return result;
    }

    @Override
    public int getNumInputExpansionModules() {
        int result = 0;
        for (HardwareModule hm : this.getRightHandSideModules()) {
            if (hm instanceof InputExpansionModule) {
                result += 1;
            }
        }
        return result;
    }

    @Override
    public int getNumSpeedMonitorModules() {
        int total = 0;
        for (HardwareModule module : _listSupport.getRightHandSideModules()) {
            if (module instanceof SpeedMonitorModule) {
                total += 1;
            }
        }
        return total;
    }

    @Override
    public byte[] getDiagnosticModuleConfigurationDataByteStreamForUpgrade() {
        return null;
    }

    @Override
    public byte[] getDiagnosticModuleConfigurationDataByteStreamForDowngrade() {
        return null;
    }

    @Override
    public void resetFieldbusFlagValue(byte position, byte counter, byte flagMask) {
    }

    @Override
    public List<String> getStandardInputsFromHWList() {
        List<String> list = new ArrayList<>();

        for (HardwareModule module : getCompleteModulesList()) {
            list.addAll(module.getStandardInputList());
        }

        // Inputs from every module are gathered first, then removeMutableIosFromList filters the
        // combined list.
        return removeMutableIosFromList(list);
    }

    @Override
    public List<String> getAvailableStandardInputsFromHWList() {
        List<String> list = new ArrayList<>();

        // Only right-hand StandardInputMi2pModule instances contribute. Other standard input
        // modules add nothing here.
        for (HardwareModule module : _listSupport.getRightHandSideModules()) {

            if (module instanceof StandardInputMi2pModule) {
                StandardInputMi2pModule si2p = (StandardInputMi2pModule) module;
                list.addAll(si2p.getAvailableStandardInputs());
            }
        }

        return list;
    }

    @Override
    public List<String> getFieldbusInputsFromHWList() {
        return getFieldbusInputs();
    }

    @Override
    public boolean isFieldbusInput(byte hwByte, byte versionByte) {
        HardwareModuleInfo m = getModuleFromHighByte(hwByte, versionByte);
        if (m != null && (m instanceof FieldbusModule || m instanceof ExtendedFieldbusModule)) {
            return m.isInput(hwByte, versionByte);
        } else {
            return false;
        }
    }

    @Override
    public boolean isFieldbusInput(String ioString) {
        HardwareModuleInfo h = getModuleFromIOString(ioString);
        if (h == null) {
            return false;
        } else {
            String fbName = getFieldbusModuleName(h.getModulePositionWrapper().getPosition());
            Pattern pattern = Pattern
                    .compile(clearSharedBuilder().append(ByteStreamUtils.escapeRegex(fbName))
                            .append(ByteStreamUtils.escapeRegex(".")).append("[Ii]")
                            .append("([0-9]+)\\.?.*").toString());
            Matcher matcher = pattern.matcher(ioString);
            return matcher.matches();
        }
    }

    @Override
    public boolean isRLOStandard(String rloString) {
        // find() accepts a match anywhere in the string. Group 2 is trimmed before it is compared.
        Matcher matcher = CopyModuleBlockModel.RLO_PATTERN.matcher(rloString);
        if (matcher.find()) {
            String name = matcher.group(2);
            if (name != null && name.trim().equals(CopyModuleBlockModel.RLO_STANDARD))
                return true;
        }
        return false;
    }

    @Override
    public boolean isStandardInput(String ioString, boolean isCopyModuleBlock) {
        // The copy-module flag is not consulted. An RLO standard string always counts as a
        // standard input.
        if (isRLOStandard(ioString))
            return true;
        return isStandardInput(ioString);
    }

    @Override
    public boolean isStandardInput(String ioString) {
        HardwareModuleInfo hardwareModuleInfo = getModuleFromIOString(ioString);

        if (hardwareModuleInfo instanceof StandardInputModule) {
            return true;
        }

        return false;
    }

    @Override
    public boolean isStandardOutput(String ioString) {
        HardwareModuleInfo hardwareModuleInfo = getModuleFromIOString(ioString);

        if (hardwareModuleInfo instanceof AuxiliaryOutputModule) {
            return true;
        }

        if (hardwareModuleInfo instanceof StandardOutputModule) {
            return true;
        }

        return false;
    }

    @Override
    public boolean isFieldbusOutput(String ioString) {
        HardwareModuleInfo h = getModuleFromIOString(ioString);
        if (h == null) {
            return false;
        } else {
            String fbName = getFieldbusModuleName(h.getModulePositionWrapper().getPosition());
            Pattern pattern = Pattern
                    .compile(clearSharedBuilder().append(ByteStreamUtils.escapeRegex(fbName))
                            .append(ByteStreamUtils.escapeRegex(".")).append("[Oo]")
                            .append("([0-9]+)\\.?.*").toString());
            Matcher matcher = pattern.matcher(ioString);
            return matcher.matches();
        }
    }

    @Override
    public void initialiseSpeedMonitorConfigurationDataForPositionAndAxis(HardwareModule module, byte axis) {
    }

    @Override
    public boolean processConfigData(TableBlock block, ModuleConfigurationStore moduleConfigurationStore) {
        return true;
    }

    @Override
    public boolean isLOOPIO(String text) {
        return false;
    }

    @Override
    public byte[] getByteStreamForLevel3CRC() {
        // Positions 0 to 7 are concatenated in ascending order, so the CRC depends on that order.
        // Each call must return a non-null array because its length is read at once. Example:
        // lengths 3, 0 and 5 with the rest empty give one 8-byte stream.
        int index = 0;
        int lengthOfByteStream = 0;
        byte[][] configurationDataBS = new byte[8][];
        configurationDataBS[index] = getRHSExpConfigurationDataBSWithLevel3ParametersOnly(
                (byte) (index));
        lengthOfByteStream += configurationDataBS[index].length;
        index++;
        configurationDataBS[index] = getRHSExpConfigurationDataBSWithLevel3ParametersOnly(
                (byte) (index));
        lengthOfByteStream += configurationDataBS[index].length;

        index++;
        configurationDataBS[index] = getRHSExpConfigurationDataBSWithLevel3ParametersOnly(
                (byte) (index));
        lengthOfByteStream += configurationDataBS[index].length;

        index++;
        configurationDataBS[index] = getRHSExpConfigurationDataBSWithLevel3ParametersOnly(
                (byte) (index));
        lengthOfByteStream += configurationDataBS[index].length;

        index++;
        configurationDataBS[index] = getRHSExpConfigurationDataBSWithLevel3ParametersOnly(
                (byte) (index));
        lengthOfByteStream += configurationDataBS[index].length;

        index++;
        configurationDataBS[index] = getRHSExpConfigurationDataBSWithLevel3ParametersOnly(
                (byte) (index));
        lengthOfByteStream += configurationDataBS[index].length;

        index++;
        configurationDataBS[index] = getRHSExpConfigurationDataBSWithLevel3ParametersOnly(
                (byte) (index));
        lengthOfByteStream += configurationDataBS[index].length;

        index++;
        configurationDataBS[index] = getRHSExpConfigurationDataBSWithLevel3ParametersOnly(
                (byte) (index));
        lengthOfByteStream += configurationDataBS[index].length;

        // When all eight are empty, the shared ByteStreamUtils.EMPTY_BYTES is returned instead of
        // a new zero-length array.
        if (lengthOfByteStream == 0) {
            return ByteStreamUtils.EMPTY_BYTES;
        }

        byte[] result = new byte[lengthOfByteStream];
        int offset = 0;
        for (int i = 0; i < configurationDataBS.length; i++) {
            for (int k = 0; k < configurationDataBS[i].length; k++) {
                result[offset++] = configurationDataBS[i][k];
            }
        }
        return result;
    }

    static StringBuilder clearSharedBuilder() {
        // Empties the shared builder in place and returns that same instance, so calls can be
        // chained straight onto the result.
        return sharedBuilder.replace(0, sharedBuilder.length(), "");
    }

    @Override
    public boolean isSemiConductorOutput(String text) {
        HardwareModuleInfo h = getModuleFromIOString(text);

        if (h instanceof ExpandableModule) {
            // For the base module the kind of output comes from the high nibble of byte 1.
            // Example: 0x3A & 0xF0 gives 0x30, which is reported as semiconductor.
            int highByte = 0xF0 & getTableManager().ioToByte(text)[1];

            return highByte == 0x30;
        }

        return h instanceof SemiConductorOutputModule
                || h instanceof SemiConductorOutput8di4doModule;
    }

    @Override
    public boolean isRelayOutput(String text) {
        HardwareModuleInfo h = getModuleFromIOString(text);

        if (h instanceof ExpandableModule) {
            // Same nibble test as isSemiConductorOutput. Only 0x40 counts as relay here.
            int highByte = 0xF0 & getTableManager().ioToByte(text)[1];

            return highByte == 0x40;
        }

        return h instanceof RelayOutputModule;
    }

    @Override
    public boolean isBipolarOutput(String text) {
        HardwareModuleInfo h = getModuleFromIOString(text);
        return h instanceof BipolarOutputModule;
    }

    @Override
    public byte getNextFreeSpeedMonitorHWPosition(byte def, byte axis) {
        // -1 is returned in place of a position or axis, so callers must treat it as "none free".
        return -1;
    }

    @Override
    public byte getNextFreeAxis(byte hwPosition, byte axis) {
        return -1;
    }

    @Override
    public boolean isAxisAndPositionAvailable(byte hwPosition, byte axis, byte expectedConfVersion) {
        return false;
    }

    @Override
    public boolean canPasteAnotherFieldbusOutput(int ioByte0) {
        return false;
    }

    @Override
    public boolean canPasteAnotherSECModuleOutput(int ioByte0) {
        return false;
    }

    @Override
    public String getSymbolicLocationDescriptionByPos(int i) {
        return "";
    }

    @Override
    public byte[] getLocationDescriptionByteStream() {
        return ByteStreamUtils.EMPTY_BYTES;
    }

    @Override
    public byte[] getLocationDescriptionsByteStreamForPeripheralModules() {
        return ByteStreamUtils.EMPTY_BYTES;
    }

    @Override
    public boolean isProximityByteUsedForModuleAtPos(ModulePosition hardwareModulePosition) {
        // The proximity byte counts as used exactly when incremental and proximity sensing is
        // selected for the module.
        return isIncAndProxSelectedForModuleAtPos(hardwareModulePosition);
    }

    @Override
    public boolean isSpeedMonitorVersionSupported(byte versionForAxis0) {
        // maxPosition appears only in the debug message. The loop walks the complete module list.
        int maxPosition = getNumExpansionModules() + 2;

        logger.debug("isSpeedMonitorVersionSupported(" + versionForAxis0 + ") checking hardwareModules from position 2 to "
                + maxPosition);

        for (HardwareModule hardwareModule : getCompleteModulesList()) {

            Level3Configuration level3CD = hardwareModule.getConfigData();
            if (level3CD instanceof AxisConfiguration) {
                AxisConfiguration axisCD = (AxisConfiguration) level3CD;
                int configDataVersion = axisCD.getConfigurationDataVersion();

                // True if any module's axis configuration version is at least the requested one.
                // The byte argument is compared as a signed value.
                if (configDataVersion >= versionForAxis0) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public boolean isSwitchOffTimeSupportedForModuleAtPos(ModulePosition hardwareModulePosition) {
        HardwareModule hardwareModule = getHardwareModuleFromPosition(hardwareModulePosition);

        if (hardwareModule == null) {
            return false;
        }

        if (!(hardwareModule instanceof SpeedMonitorModule)) {
            return false;
        }

        // This cast requires a speed monitor's config data to be an AxisConfiguration. Any other
        // type throws ClassCastException.
        AxisConfiguration axisCD = (AxisConfiguration) hardwareModule.getConfigData();
        return axisCD.getAxisOneSwitchOffTime() > 0 || axisCD.getAxisTwoSwitchOffTime() > 0;
    }

    @Override
    public boolean isIncAndProxSelectedForModuleAtPos(ModulePosition hardwareModulePosition) {
        HardwareModule hardwareModule = getHardwareModuleFromPosition(hardwareModulePosition);
        if (hardwareModule == null) {
            return false;
        }

        if (!(hardwareModule instanceof SpeedMonitorModule)) {
            return false;
        }

        AxisConfiguration axisCD = (AxisConfiguration) hardwareModule.getConfigData();

        // True if either axis has sensor type 2.
        return axisCD.getAxisOneSensorType() == 2 || axisCD.getAxisTwoSensorType() == 2;
    }

    @Override
    public boolean isFrequenciesLessThanOneForModuleAtPos(ModulePosition hardwareModulePosition) {
        HardwareModule hardwareModule = getHardwareModuleFromPosition(hardwareModulePosition);

        if (hardwareModule == null) {
            return false;
        }

        if (!(hardwareModule instanceof SpeedMonitorModule)) {
            return false;
        }

        AxisConfiguration axisCD = (AxisConfiguration) hardwareModule.getConfigData();

        List<Integer> integers = new ArrayList<Integer>();
        integers.add(axisCD.getAxisOneStandstillFrequency());
        integers.add(axisCD.getAxisTwoStandstillFrequency());

        int[] axisOneInputFrequencies = axisCD.getAxisOneInputFrequencies();
        int[] axisTwoInputFrequencies = axisCD.getAxisTwoInputFrequencies();

        for (int in : axisOneInputFrequencies) {
            integers.add(in);
        }

        for (int in : axisTwoInputFrequencies) {
            integers.add(in);
        }

        for (Integer i : integers) {

            // -1 marks a frequency that is not set
            if ((i % 10 != 0) && (i != -1)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean isBrokenShearPinSelectedSupportedForModuleAtPos(ModulePosition hardwareModulePosition) {
        HardwareModule hardwareModule = getHardwareModuleFromPosition(hardwareModulePosition);

        if (hardwareModule == null) {
            return false;
        }

        if (!(hardwareModule instanceof SpeedMonitorModule)) {
            return false;
        }

        List<SpeedMonitorBlock> speedMonitorBlockList = getTableManager().getSpeedMonitorBlocks();

        for (SpeedMonitorBlock s : speedMonitorBlockList) {
            // Blocks are matched to the module by position only.
            if (s.getHWPositionWrappper().getPosition() == hardwareModulePosition.getPosition()) {
                if (s.isShaftBreakMonitoringEnabled()) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public boolean isDiagnosticsV2UsedForModuleAtPos(ModulePosition hardwareModulePosition) {
        // Unlike the methods above, no check is made that the module at this position is a speed
        // monitor.
        List<SpeedMonitorBlock> speedMonitorBlockList = getTableManager().getBlockManager().getSpeedMonitorBlocks();

        for (SpeedMonitorBlock s : speedMonitorBlockList) {
            if (s.getHWPositionWrappper().getPosition() == hardwareModulePosition.getPosition()) {
                if (s.isPVISActivated()) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public BaseModuleConfiguration getBaseModuleConfigurationDataManager() {
        return null;
    }

    @Override
    public int getNumLinkModules() {
        return 0;
    }

    @Override
    public int getNumInterfaceModules() {
        return 0;
    }

    @Override
    public boolean containsLinkModule() {
        return false;
    }

    @Override
    public boolean containsMiniLinkModule() {
        return false;
    }

    @Override
    public boolean containsMBXLinkModule() {
        return false;
    }

    @Override
    public boolean containsMiniIntegratedLinkModule() {
        return false;
    }

    @Override
    public int getNumLHSModules() {
        return 0;
    }

    @Override
    public boolean isLinkModuleInput(String sett) {
        return false;
    }

    @Override
    public boolean isLinkModuleOutput(String sett) {
        return false;
    }

    @Override
    public List<String> getAvailableLinkModulesForStatus(String val) {
        return ByteStreamUtils.stringList;
    }

    @Override
    public List<String> getAvailableSECModulesForStatus(String val) {
        return ByteStreamUtils.stringList;
    }

    @Override
    public List<String> getAvailableInterfaceModulesForStatus(String string) {
        return ByteStreamUtils.stringList;
    }

    @Override
    public byte[] getLHSHardwareByteStream() {
        return null;
    }

    @Override
    public List<String> getAllInterfaceModuleInputsFromHardwareList(boolean useAbsoluteAddressing) {
        List<String> list = new ArrayList<>();

        // Only left-hand InterfaceModule instances contribute inputs.
        for (HardwareModule module : _listSupport.getLeftHandSideModules()) {
            if (module instanceof InterfaceModule) {
                InterfaceModule mod = (InterfaceModule) module;
                list.addAll(mod.getAllInterfaceModuleInputs(useAbsoluteAddressing));
            }
        }

        return list;
    }

}
