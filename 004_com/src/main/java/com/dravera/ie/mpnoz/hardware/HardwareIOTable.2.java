package com.dravera.ie.mpnoz.hardware;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.TableManagedBase;
import com.dravera.ie.mpnoz.blocks.AbstractIOBlock2;
import com.dravera.ie.mpnoz.blocks.FunctionBlockBase;
import com.dravera.ie.mpnoz.blocks.SafetyMatBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.core.model.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModuleMarker;
import com.dravera.ie.mpnoz.hardware.module.ModuleMarker2;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.immutable.ProjectSettings;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.gui.workspace.tree.assignmentList.elements.IAssignmentTreeElement;
import com.dravera.ie.mpnoz.gui.workspace.tree.generic.IWorkspaceTreeElement;
import com.dravera.ie.mpnoz.io.errorstack2.ErrorStackTableView;
import com.dravera.ie.mpnoz.io.errorstack2.ErrorStackTables;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Answers hardware IO questions for the table's hardware setup. List getters given no module run
 * the combined list through removeMutableIosFromList, but only when hardware is set up; with a
 * module they return that module's own list.
 */
public class HardwareIOTable extends TableManagedBase implements HardwareConfigManager {

    private static final Logger logger = LoggerFactory.getLogger(HardwareIOTable.class);
    /**
     * Static, so every instance and call shares this one buffer. Clear it before building each
     * name and take toString() before the next append.
     */
    protected static final StringBuilder sharedBuilder = new StringBuilder();
    private static byte[] EMPTY_BYTES = new byte[0];

    protected final TableManager _listSupport;

    /**
     * With flag1 true, every input the table uses is returned. Otherwise an input is kept only if
     * a function block uses it as a non-reset, non-deactivation input, a safety mat uses it as a
     * non-reset input, or it is reconfigured as a standard output. An input matching several
     * checks is added once per check, so duplicates can occur.
     */
    protected List<String> getUsedSafeInputs(boolean flag1, List<String> inputs, HardwareModule2 module) {
        // Get function blocks and safety mat blocks from the table
        List allBlocks = getTableManager().getBlocks();
        List<FunctionBlockBase> functionBlocks = BlockPredicates.filterByType(allBlocks, FunctionBlockBase.class);
        List<SafetyMatBlock> safetyMatBlocks = BlockPredicates.filterByType(allBlocks, SafetyMatBlock.class);

        List<String> usedInputs = new ArrayList<>();

        for (String input : inputs) {
            // Check if the input is used by the table manager:
            if (getTableManager().usesIO(input)) {
                if (flag1) {
                    // The caller wants all the used inputs - so add this one:
                    usedInputs.add(input);
                } else {
                    // Check if a function block uses the input as a non-reset input that is
                    // not a deactivation input. If so then add the input:
                    for (FunctionBlockBase functionBlock : functionBlocks) {
                        boolean usedAsNonReset = functionBlock.usesIOAsNonResetInput(input);
                        boolean usedAsDeactivation = functionBlock.usesIOAsDeactivationInput(input);

                        if (usedAsNonReset && !usedAsDeactivation) {
                            usedInputs.add(input);
                            break;
                        }
                    }

                    for (SafetyMatBlock safetyMatBlock : safetyMatBlocks) {
                        if (safetyMatBlock.usesIOAsNonResetInput(input)) {
                            usedInputs.add(input);
                            break;
                        }
                    }
                    // Check for inputs reconfigured as standard outputs:
                    if (getTableManager().ioIsCurrentlyIsReconfiguredAsStandardOutput(input)) {
                        usedInputs.add(input);
                    }
                }
            }
        }
        return usedInputs;
    }

    @Override
    public List<String> getUnusedBipolarOutputs(HardwareModule2 module) {
        List<String> outputs = new ArrayList<>();
        // Loop through all hardware modules:
        for (HardwareModule2 hardwareModule : getCompleteModulesList()) {
            if (hardwareModule == null) {
                continue;
            }
            // Get the bipolar outputs for the module and their number:
            int numOutputs = hardwareModule.getBipolarOutputAmount();
            String moduleOutputName;
            for (int outputIndex = 0; outputIndex < numOutputs; outputIndex++) {
                // Create the output name:
                sharedBuilder.delete(0, sharedBuilder.length());
                // Builds "<equipmentId>.o<index>" for index 0 up to count - 1; for example,
                // equipment id "M1" with index 2 gives "M1.o2".
                sharedBuilder.append(hardwareModule.getEquipmentId())
                        .append(".o")
                        .append(outputIndex);
                moduleOutputName = sharedBuilder.toString();

                // Check if this output is used by a block or not:
                if (!getTableManager().getBlockManager().usesIOAsOutput(moduleOutputName)) {
                    outputs.add(moduleOutputName);
                }
            }
        }

        return removeMutableIosFromList(outputs);
    }

    @Override
    public List<String> getSafeInputsFromHardwareList(boolean flag1, boolean flag2, boolean flag3,
            HardwareModule2 module) {
        List<String> inputs = Lists.newArrayList();
        if (module != null) {
            return module.getSafeInputsFromHardwareList(flag1, flag2, flag3);
        } else if (isHWSetUp()) {
            for (HardwareModule2 hardwareModule : getCompleteModulesList()) {
                if (hardwareModule != null) {
                    inputs.addAll(hardwareModule.getSafeInputsFromHardwareList(flag1, flag2, flag3));
                }
            }
            return removeMutableIosFromList(inputs);
        } else {
            return inputs;
        }
    }

    @Override
    public boolean canReuseInput(String ioName, boolean flag1) {
        if (flag1) {
            // find if any program uses the IO as a non-reset input that is not a
            // deactivation input
            List<AbstractIOBlock2> functionBlocks = Lists.newArrayList();
            for (ProgramInterface program : MiddlewareHolder.getMiddleware().getProject().getAllPrograms()) {
                functionBlocks.addAll(BlockPredicates.filterByType(program.getTableManager().getBlocks(), AbstractIOBlock2.class));
            }
            for (AbstractIOBlock2 functionBlock : functionBlocks) {
                boolean usedAsNonReset = functionBlock.usesIOAsNonResetInput(ioName);
                boolean usedAsDeactivation = functionBlock.usesIOAsDeactivationInput(ioName);

                if (usedAsNonReset && !usedAsDeactivation) {
                    return false;
                }
            }

            if (getTableManager().ioIsCurrentlyIsReconfiguredAsStandardOutput(ioName)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public List<String> getListOfDecentralisedInputsUsedAsResetsOrDeactivation() {
        return ByteStreamUtils.stringList;
    }

    @Override
    public List<String> getAllAvailableInputs(boolean flag1, boolean flag2, boolean flag3, boolean flag4,
            HardwareModule2 module) {
        List<String> inputs = this.getUnusedSafeInputs(flag1, flag2, flag3, flag4, module);
        if (module == null) {
            MPNOZUtil.addListElementsToList(inputs, this.getFieldbusInputsFromHWList());
            MPNOZUtil.addListElementsToList(inputs, this.getStandardInputsFromHWList());
        }
        return inputs;
    }

    /**
     * Acts only on an immutable project, removing each child whose IO is not marked immutable.
     */
    protected void removeMutableIOs(IAssignmentTreeElement assignmentParentElement) {
        IAssignmentTreeElement assignmentElement = null;
        if (ProjectSettings.getInstance().isProjectImmutable()) {
            for (IWorkspaceTreeElement child : assignmentParentElement.getChildren()) {
                assignmentElement = (IAssignmentTreeElement) child;
                if (!ProjectSettings.getInstance().isIOImmutable(assignmentElement.getAssignment().getIO())) {
                    assignmentParentElement.removeChild(child);
                }
            }
        }
    }

    @Override
    public Map<String, IAssignmentTreeElement> getAssignmentListForHardware() {
        Map<String, IAssignmentTreeElement> assignmentElements = new LinkedHashMap<>();
        IAssignmentTreeElement assignmentElement = null;
        for (HardwareModule2 hardwareModule : getReorderHardwareModulesForGUI()) {
            IAssignmentTreeElement[] assignmentParentElements = hardwareModule.getAssignmentParentElements(null);
            if (assignmentParentElements == null) {
                return null;
            }
            for (IAssignmentTreeElement assignmentParent : assignmentParentElements) {
                assignmentElements.put(hardwareModule.getEquipmentId(), assignmentParent);
            }
        }
        return assignmentElements;
    }

    @Override
    public List<String> getTotalIO(boolean flag) {
        List<String> ios = new ArrayList<>();
        for (HardwareModule2 hardwareModule : getCompleteModulesList()) {
            ios.addAll(hardwareModule.getIOsForHardwareModule(flag));
        }
        return ios;
    }

    @Override
    public boolean isHWSetUp() {
        if (this.getBaseModule() != null) {
            return true;
        }
        return false;
    }

    @Override
    public boolean clearSymbData() {
        for (HardwareModule2 module : getCompleteModulesList()) {
            module.setEquipmentIdBackup();
            module.clearEquipmentId();
        }
        return true;
    }

    @Override
    public boolean restoreSymbData() {
        for (HardwareModule2 module : getCompleteModulesList()) {
            module.restoreEquipmentId();
        }
        return true;
    }

    @Override
    public boolean isInput(byte inputByte, byte bitNumber) {
        // A byte pair that maps to no module is never an input.
        HardwareModuleInfo module = this.getModuleFromHighByte(inputByte, bitNumber);
        if (module != null) {
            return module.isInput(inputByte, bitNumber);
        }
        return false;
    }

    @Override
    public boolean restoreIOUserText() {
        this.restoreShortIOUserText();
        this.restoreLongIOUserText();
        return true;
    }

    @Override
    public boolean clearShortIOUserText() {

        // Null module slots are skipped here and in the three methods below.
        _listSupport.getCompleteModulesList()
                .stream()
                .filter(Objects::nonNull)
                .forEach(module -> {
                    logger.debug(
                            "Clearing IOEquipmentIds for " + module);
                    module.clearIOEquipmentIds();
                });

        return true;
    }

    @Override
    public boolean restoreShortIOUserText() {

        _listSupport.getCompleteModulesList()
                .stream()
                .filter(Objects::nonNull)
                .forEach(module -> {
                    logger.debug(
                            "Restoring IOEquipmentIds for " + module);
                    module.restoreIOEquipmentIds();
                });
        return true;
    }

    @Override
    public boolean clearLongIOUserText() {
        _listSupport.getCompleteModulesList()
                .stream()
                .filter(Objects::nonNull)
                .forEach(HardwareModule2::clearIOLocationDescriptions);
        return true;
    }

    @Override
    public boolean restoreLongIOUserText() {
        _listSupport.getCompleteModulesList()
                .stream()
                .filter(Objects::nonNull)
                .forEach(HardwareModule2::restoreIOLocationDescriptions);
        return true;
    }

    @Override
    public int getNumRHSPhysicalHardwareAdressingSlots() {
        // Same sum as the final fieldbus slot plus one; a maximum of 6 RHS modules gives 6 + 5 + 3
        // = 14 slots.
        return this.getMaxNumberOfRHSModulesAllowed() + 5 + 3;
    }

    @Override
    public byte getFieldbusHWAddressingFinalSlot() {
        // Last slot of the range above, so 13 when the maximum is 6. The byte cast wraps once the
        // sum passes 127.
        return (byte) (this.getMaxNumberOfRHSModulesAllowed() + 5 + 3 - 1);
    }

    @Override
    public String getShortIOUserTextForIO(String ioName) {
        // A cascading IO has its trailing sign trimmed before lookup. If no module matches, the
        // result is "" rather than null.
        String strippedName = this.isCascadingIO(ioName) ? ByteStreamUtils.trimTrailingSign(ioName) : ioName;

        String ioPart = getIOPartFromIOName(strippedName);

        return getOptionalModuleFromIOString(strippedName)
                .map(hardwareModule -> hardwareModule.getIOEquipmentId(ioPart))
                .orElse("");
    }

    @Override
    public String getLongIOUserTextForIO(String ioName) {
        String strippedName = this.isCascadingIO(ioName) ? ByteStreamUtils.trimTrailingSign(ioName) : ioName;

        String ioPart = getIOPartFromIOName(strippedName);

        return getOptionalModuleFromIOString(strippedName)
                .map(hardwareModule -> hardwareModule.getIOLocationDescription(ioPart))
                .orElse("");
    }

    @Override
    public List<String> getOutputsFromHWList() {
        List<String> outputs = new ArrayList<>();
        if (isHWSetUp()) {
            for (HardwareModule2 hardwareModule : getCompleteModulesList()) {
                outputs.addAll(hardwareModule.getOutputsForHardware(false));
            }
            return removeMutableIosFromList(outputs);
        }
        return outputs;
    }

    public List<String> getInputsFromHWList() {
        List<String> inputs = Lists.newArrayList();
        if (isHWSetUp()) {
            for (HardwareModule2 hardwareModule : getCompleteModulesList()) {
                inputs.addAll(hardwareModule.getInputsForHardware(false));
            }
            return removeMutableIosFromList(inputs);
        }
        return inputs;
    }

    protected List<String> getUsedBiPolarOutputsInOtherPrograms(HardwareModule2 hardwareModule) {
        return ByteStreamUtils.stringList;
    }

    @Override
    public List<String> getTestPulsesUsedAsStandardOutputs() {
        return new ArrayList<>();
    }

    @Override
    public List<String> getSafetyOutputFromHWList(HardwareModule2 hardwareModule) {
        // Unlike the other getters, this returns null rather than an empty list when no hardware
        // is set up. The all-modules path leaves out ModuleMarker2 modules.
        if (hardwareModule != null) {
            List<String> outputs = hardwareModule.getSafeOutputsForHardware();
            outputs.removeAll(getUsedBiPolarOutputsInOtherPrograms(hardwareModule));
            return outputs;
        } else if (isHWSetUp()) {
            List<String> outputs = Lists.newArrayList();
            for (HardwareModule2 hardwareModuleItem : getCompleteModulesList()) {
                if (!(hardwareModuleItem instanceof ModuleMarker2)) {
                    outputs.addAll(hardwareModuleItem.getSafeOutputsForHardware());
                }
            }
            outputs.removeAll(getUsedBiPolarOutputsInOtherPrograms(hardwareModule));
            return removeMutableIosFromList(outputs);
        } else {
            return null;
        }
    }

    @Override
    public String getSymbolicAddressFromIO(String ioName) {
        String symbFromio = ioName;
        // TEMP_STRING maps to the base module name. Otherwise the text before the last period is
        // returned, so "M1.i3" gives "M1", but only when a module has that equipment id. Without
        // one, and when there is no period at all, ioName comes back unchanged.
        if (ioName.equals(TableBlock2.TEMP_STRING)) {
            symbFromio = getBaseModuleName();
        } else {
            final int indexOfPeriod = ioName.lastIndexOf(".");
            if (indexOfPeriod != -1) {
                symbFromio = ioName.substring(0, indexOfPeriod);

                HardwareModuleInfo infoModule = getModuleFromEquipmentId(symbFromio);
                if (infoModule == null) {
                    return ioName;
                }

            }
        }
        return symbFromio;
    }

    @Override
    public List<HardwareModule2> getHardwareInfo() {
        return this.getCompleteModulesList();
    }

    @Override
    public void printSymbolicInformationByteStream() {
        printHWModulesEquipmentID();
    }

    @Override
    public ErrorStackTableView getErrorStackSymbolicDataTable() {
        ErrorStackTableView errorStackTable = ErrorStackTables.createErrorStackTable();

        // Store the base module entry:
        int index = 0;
        // Entry order is fixed. The base module comes first at position 0, then one entry for
        // every RHS slot up to the maximum, empty slots included with "" fields, then the fieldbus
        // module. With a maximum of 6 the symbols run UNIT0Y0 to UNIT7Y0.
        HardwareModule2 hardwareModule = this.getHardwareModuleFromPosition(ModulePosition.BASE_MODULE_0);
        com.dravera.ie.mpnoz.io.errorstack2.ErrorStackEntry errorStackEntry = new com.dravera.ie.mpnoz.io.errorstack2.ErrorStackEntry();
        errorStackEntry.setErrorStackSymbol("UNIT" + index + "Y0");
        errorStackEntry.setHardwarePosition(index++);
        errorStackEntry.setDeviceName(
                hardwareModule == null ? "" : hardwareModule.getPhysicalHardwareName());
        errorStackEntry.setEquipmentID(this.getBaseModuleName());
        errorStackEntry.setLocationDescription(
                hardwareModule == null ? "" : hardwareModule.getLocationDescription());
        errorStackEntry.setParameter("");
        errorStackTable.addErrorStackTableEntry(errorStackEntry);

        // loop through the RHS hardware modules:
        for (int moduleIndex = 0; moduleIndex < getTableManager().getHardwareModuleManager()
                .getMaxNumberOfRHSModulesAllowed(); moduleIndex++) {
            hardwareModule = this.getHardwareModuleFromPosition(
                    new ModulePosition((byte) moduleIndex, ModuleCategory.RIGHT_HAND_SIDE));
            errorStackEntry = new com.dravera.ie.mpnoz.io.errorstack2.ErrorStackEntry();
            errorStackEntry.setErrorStackSymbol("UNIT" + index + "Y0");
            errorStackEntry.setHardwarePosition(index++);
            errorStackEntry.setDeviceName(
                    hardwareModule == null ? "" : hardwareModule.getPhysicalHardwareName());
            errorStackEntry.setEquipmentID(
                    hardwareModule == null ? "" : hardwareModule.getEquipmentId());
            errorStackEntry.setLocationDescription(
                    hardwareModule == null ? "" : hardwareModule.getLocationDescription());
            errorStackEntry.setParameter("");
            errorStackTable.addErrorStackTableEntry(errorStackEntry);
        }

        // find the field bus module:
        hardwareModule = this.getHardwareModuleFromPosition(ModulePosition.FIELDBUS_COMMS_0);
        errorStackEntry = new com.dravera.ie.mpnoz.io.errorstack2.ErrorStackEntry();
        errorStackEntry.setErrorStackSymbol("UNIT" + index + "Y0");
        // The fieldbus entry's symbol keeps counting from index, but its hardware position is -1
        // rather than that index.
        errorStackEntry.setHardwarePosition(-1);
        errorStackEntry.setDeviceName(
                hardwareModule == null ? "" : hardwareModule.getPhysicalHardwareName());
        errorStackEntry.setEquipmentID(
                this.getFieldbusModuleName(ModulePosition.FIELDBUS_COMMS_0.getPosition()));
        errorStackEntry.setLocationDescription(
                hardwareModule == null ? "" : hardwareModule.getLocationDescription());
        errorStackEntry.setParameter("");
        errorStackTable.addErrorStackTableEntry(errorStackEntry);

        return errorStackTable;
    }

    @Override
    public ErrorStackTableView getIOUserTextTable(boolean flag) {
        List<String> ios = this.getTotalIO(false);

        ErrorStackTableView errorStackTable = ErrorStackTables.createErrorStackTable();
        int errorStackHardwareSlotCounter = 0;

        StringBuilder nameBuilder = new StringBuilder();
        StringBuilder symbolBuilder = new StringBuilder();

        for (String io : ios) {
            // Both builders are emptied at the top of each pass, so an IO skipped by continue
            // leaves nothing behind for the next one.
            nameBuilder = nameBuilder.replace(0, nameBuilder.length(), "");
            symbolBuilder = symbolBuilder.replace(0, symbolBuilder.length(), "");
            if (this.isFieldbusIO(io)) {
                // Fieldbus IOs are not added to the table
                continue;
            }
            // work out the HW address:
            byte[] ioBytes = getTableManager().ioToByte(io);
            HardwareModuleInfo info = this.getModuleFromIOString(io);
            String baseIO = getTableManager().getIOPartFromIOName(io);

            byte[] inputBitNumber = null;
            // Two addressing schemes. Outside the mBX base family, or for any module that is not a
            // ModuleMarker, the two IO bytes are split into nibbles. An mBX ModuleMarker uses the
            // raw bytes and adds the IO part to the symbol.
            if (!getTableManager().is_mBXBaseModuleFamily() || !(info instanceof ModuleMarker)) {
                // Skip IOs whose high byte is -15:
                if (ioBytes[0] == -15) {
                    continue;
                }

                inputBitNumber = ByteStreamUtils.splitNibbles(ioBytes[0], ioBytes[1]);

                errorStackHardwareSlotCounter = ioBytes[1];
                nameBuilder.append(Integer.toString(errorStackHardwareSlotCounter));
                // With flag false a single digit gets a leading zero and only the last two
                // characters are kept, so slot 7 gives "IO07Y1" and slot 12 gives "IO12Y1". With
                // flag true the number is kept as is, giving "IO7Y1".
                if (nameBuilder.length() == 1 && !flag) {
                    // need to add leading 0
                    nameBuilder.insert(0, "0");
                }
                symbolBuilder.append("IO")
                        .append((flag) ? nameBuilder : nameBuilder.substring(nameBuilder.length() - 2))
                        .append("Y1");
            } else {
                inputBitNumber = ioBytes;

                int msbValue = ioBytes[1];
                if (msbValue < 0) {
                    // negative second byte: add its offset from Byte.MIN_VALUE
                    errorStackHardwareSlotCounter = ioBytes[0] + (byte) (msbValue - Byte.MIN_VALUE);
                } else {
                    errorStackHardwareSlotCounter = ioBytes[0] + msbValue;
                }

                nameBuilder.append(Integer.toString(ioBytes[0]));
                symbolBuilder.append("IO")
                        .append((flag) ? nameBuilder : nameBuilder.substring(nameBuilder.length() - 2))
                        .append("Y1")
                        .append(baseIO);
            }

            com.dravera.ie.mpnoz.io.errorstack2.ErrorStackEntry errorStackEntry = new com.dravera.ie.mpnoz.io.errorstack2.ErrorStackEntry();
            errorStackEntry.setErrorStackSymbol(symbolBuilder.toString());
            errorStackEntry.setHardwarePosition(errorStackHardwareSlotCounter);
            // Every IO that reaches this point must resolve to a module, because info is used
            // without a null check.
            errorStackEntry.setDeviceName(info.getPhysicalHardwareName());
            errorStackEntry.setEquipmentID(info.getIOEquipmentId(baseIO));
            errorStackEntry.setLocationDescription(info.getIOLocationDescription(baseIO));
            // Both inputBitNumber branches must yield at least two elements; raw bytes {2, 5} give
            // "Bit 2.i5".
            errorStackEntry.setParameter("Bit " + inputBitNumber[0] + ".i" + inputBitNumber[1]);

            errorStackTable.addErrorStackTableEntry(errorStackEntry);
        }
        return errorStackTable;
    }

    @Override
    public ErrorStackTableView getErrorStackLHSPeripheralData(boolean peripheral) {
        return null;
    }
}
