/*
 * Models a left-hand-side hardware module whose superclass is given 128 inputs and 32 outputs.
 * Inputs and outputs are named from the module's equipment id as "<id>.iN" and "<id>.oN". Most
 * name lists are built in the inherited sharedBuilder and then either filtered through the
 * hardware manager or reduced to the IOs the program table manager reports as used.
 * getAssignmentParentElements turns those IOs into an assignment tree, adding a child node for
 * each mapped item whenever SafetyNetImportStore holds an import. Configuration bytes come from
 * ConfigurationDefaultsFactory, and removing the module stops the project's watcher and clears the
 * import store.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.dravera.common.engtoolexport.logic.safetynetconfig.SafetyNetConfigData.MapItem;
import com.dravera.ie.mpnoz.IPNOZImages;
import com.dravera.ie.mpnoz.common.BlockXYPage;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.Assignment;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.IAssignment;
import com.dravera.ie.mpnoz.gui.workspace.tree.assignmentList.elements.AssignmentParentNode;
import com.dravera.ie.mpnoz.gui.workspace.tree.assignmentList.elements.AssignmentTreeNode;
import com.dravera.ie.mpnoz.gui.workspace.tree.assignmentList.elements.IAssignmentTreeElement;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.StatusBlockSafetyNet;
import com.dravera.ie.mpnoz.hardware.ConfigurationDefaults;
import com.dravera.ie.mpnoz.hardware.ConfigurationDefaultsFactory;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.modules.safetynet.SafetyNetVersion1_0;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.migration.MigrationStatus;
import com.dravera.ie.mpnoz.middleware.migration.ModuleMigrationInfo;
import com.dravera.ie.mpnoz.model.safetynet.SafetyNetImportStore;
import com.dravera.ie.mpnoz.model.tree.AssignmentNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Version 1 of the SafetyNet module.
 */
public class SafetyNetModule extends AbstractHardwareModule implements FeatureId, LeftHandSideModule {

    private static final Logger log = LoggerFactory.getLogger(SafetyNetModule.class);
    /**
     * Shown in assignment columns that have no value, such as the test pulse output or the mapping
     * text when nothing is mapped.
     */
    private static final String PLACEHOLDER = "-";

    private static final long serialVersionUID = 5518775014600318639L;

    /**
     * These fixed counts are passed to the superclass constructor and returned by
     * getSafetyNetInputAmount and getSafetyNetOutputAmount, which size the no-argument name lists.
     */
    private static final int SAFETY_NET_INPUT_COUNT = 128;
    private static final int SAFETY_NET_OUTPUT_COUNT = 32;
    
    /**
     * Holds the instance handed out by getInstance; it is null until the first call.
     */
    private static SafetyNetModule sSafetyNetModule = null;

    // Singleton access
    public static HardwareModule2 getInstance() {
        // The instance is created on the first call, and every later call returns that same
        // object.
        if (sSafetyNetModule == null) {
            sSafetyNetModule = new SafetyNetModule();
        }
        return sSafetyNetModule;
    }
    
    protected SafetyNetModule() {
        // Passes the same type byte that getUniqueType returns and migrateTo requests, then eight
        // zero arguments, then the input and output counts.
        super((byte) -91, 0, 0, 0, 0, 0, 0, 0, 0,
              SAFETY_NET_INPUT_COUNT, SAFETY_NET_OUTPUT_COUNT);
    }

    @Override
    public List<String> getAvailableOutputsForOutputSide() {
        // Builds the full output list, then removes every name that getUsedSafetyNetModuleOutputs
        // reports. For example, with o0 to o31 present and only o3 in use, 31 names remain.
        final List<String> allSafetyNetModuleOutputs = getAllSafetyNetModuleOutputs();
        allSafetyNetModuleOutputs.removeAll(getUsedSafetyNetModuleOutputs());
        return allSafetyNetModuleOutputs;
    }

    @Override
    public List<String> getSafeInputsFromHardwareList(final boolean includeInputs, final boolean getAssociatedMutables, final boolean countOnly) {
        // When inputs are excluded, ByteStreamUtils.stringList is returned as it stands instead of
        // a newly built list.
        if (!includeInputs) {
            return ByteStreamUtils.stringList;
        }
        final List<String> inputsList = new ArrayList<String>();
        String inputName = null;
        final String hardwareEquipmentId = getEquipmentId();
        final int connectionModuleInputAmount = getConnectionModuleInputAmount();
        
        for (int i = 0; i < connectionModuleInputAmount; i++) {
                // The builder is a shared field, so it must be emptied before each name. Without
                // the delete, the second name would read "<id>.i0<id>.i1".
                sharedBuilder.delete(0, sharedBuilder.length());
                sharedBuilder.append(hardwareEquipmentId);
                sharedBuilder.append(".i");
                sharedBuilder.append(i);
                inputName = sharedBuilder.toString();
                inputsList.add(inputName);
        }
        return inputsList;
    }

    /**
     * Builds the same unfiltered "<id>.iN" names as getSafeInputsFromHardwareList, one for each
     * connection module input.
     */
    public List<String> getSafetyNetInputList(final boolean includeInputs) {
        if (!includeInputs) {
            return ByteStreamUtils.stringList;
        }
        final List<String> inputsList = new ArrayList<String>();
        String inputName = null;
        final String hardwareEquipmentId = getEquipmentId();
        final int connectionModuleInputAmount = getConnectionModuleInputAmount();
        
        for (int i = 0; i < connectionModuleInputAmount; i++) {
                sharedBuilder.delete(0, sharedBuilder.length());
                sharedBuilder.append(hardwareEquipmentId);
                sharedBuilder.append(".i");
                sharedBuilder.append(i);
                inputName = sharedBuilder.toString();
                inputsList.add(inputName);
        }
        return inputsList;
    }

    public List<String> getAllSafetyNetModuleInputs() {
        final List<String> allSafetyNetModuleInputs = new ArrayList<String>();
        final String hardwareEquipmentId = getEquipmentId();
        final int connectionModuleInputAmount = getConnectionModuleInputAmount();
        for (int i = 0; i < connectionModuleInputAmount; i++) {
                sharedBuilder.delete(0, sharedBuilder.length());
                sharedBuilder.append(hardwareEquipmentId);
                sharedBuilder.append(".i");
                sharedBuilder.append(i);
                allSafetyNetModuleInputs.add(sharedBuilder.toString());
        }
        // Unlike the two methods above, this list is passed through the hardware manager's
        // removeMutableIosFromList, and that method's result is what callers receive.
        return _hwMgr.removeMutableIosFromList(allSafetyNetModuleInputs);
    }

    @Override
    public List<String> getAllSafetyNetModuleOutputs() {
        final List<String> allSafetyNetModuleOutputs = new ArrayList<String>();
        
        String outputName = null;
        
        final String hardwareEquipmentId = getEquipmentId();
        // Outputs are counted by the link module output amount and use the ".o" infix, whereas
        // inputs use the connection module input amount.
        final int linkModuleOutputAmount = getLinkModuleOutputAmount();
        for (int i = 0; i < linkModuleOutputAmount; i++) {
                sharedBuilder.delete(0, sharedBuilder.length());
                sharedBuilder.append(hardwareEquipmentId);
                sharedBuilder.append(".o");
                sharedBuilder.append(i);
            
                outputName = sharedBuilder.toString();
                allSafetyNetModuleOutputs.add(outputName);
        }
        return _hwMgr.removeMutableIosFromList(allSafetyNetModuleOutputs);
    }

    @Override
    public List<String> getUsedSafetyNetModuleOutputs() {
        final List<String> usedSafetyNetModuleOutputs = Lists.newArrayList();
        // Keeps, in their original order, the outputs for which the table manager's usesIO is
        // true, and collects them into a fresh list.
        getAllSafetyNetModuleOutputs().stream().filter(io -> this._hwMgr.getTableManager().usesIO(io))
                .forEach(usedSafetyNetModuleOutputs::add);
        return usedSafetyNetModuleOutputs;
    }

    @Override
    public List<String> getUsedSafetyNetModuleInputs() {
        final List<String> usedSafetyNetModuleInputs = Lists.newArrayList();
        // Returns a new list on each call, which is why the ...WithShortUserText method can
        // rewrite its entries in place.
        getAllSafetyNetModuleInputs().stream().filter(io -> this._hwMgr.getTableManager().usesIO(io))
                .forEach(usedSafetyNetModuleInputs::add);
        return usedSafetyNetModuleInputs;
    }

    @Override
    public String getIconImage() {
        return IPNOZImages.IMG_HW_SAFETYNET_ICON;
    }

    @Override
    public int getVersion() {
        // This version number is also passed to the factory in migrateTo, so a migrated module
        // keeps version 1.
        return 1;
    }

    @Override
    public String getVersionString() {
        return getVersionInformationManager().getVersionString();
    }

    @Override
    public byte getUniqueType() {
        // Must match the type byte given to the superclass constructor and the one used in
        // migrateTo.
        return -91;
    }

    @Override
    public String getLargePreviewImage() {
        return IPNOZImages.IMG_HW_SAFETYNET_LARGE;
    }

    @Override
    public FeatureVersions getVersionInformationManager() {
        // getVersionString delegates to this shared version object.
        return SafetyNetVersion1_0.getInstance();
    }

    @Override
    public String getHardwareType() {
        return "GRP_SAFETYNET_MBX_COMMS_MODULE_SNP";
    }

    @Override
    public void createDefaultHWConfigData() {
        // The factory receives a null byte stream, so the defaults object has no existing data.
        // The generated default bytes are then stored back into it before it becomes the module's
        // configuration.
        final ConfigurationDefaults configDefaults = ConfigurationDefaultsFactory.create(_hwMgr, null, getModulePositionWrapper());

        byte[] configBytes = configDefaults.createDefaultConfigurationData();

        configDefaults.setConfigurationDataBS(configBytes);

        _hwConfigurationData = configDefaults;
    }

    @Override
    public void setupHWConfigData(byte[] byteStream) {
        // Builds the configuration from the supplied byte stream; no default data is generated
        // here.
        final ConfigurationDefaults configDefaults = ConfigurationDefaultsFactory.createWithHardware(
                _hwMgr, byteStream, getModulePositionWrapper());
        _hwConfigurationData = configDefaults;
    }

    @Override
    public List<String> getSafeOutputsForHardware() {
        return ByteStreamUtils.stringList;
    }

    @Override
    public IAssignmentTreeElement[] getAssignmentParentElements(final IAssignmentTreeElement structuredSelectionParent) {
        // Holds per-row column values. The input loop resets them after each row so that one row's
        // test pulse or bit type is not carried into the next.
        String shortUserText = "";
        String largeUserText = "";
        String testPulseOutput = PLACEHOLDER;
        String bitType = "";
        final ProgramTableManager ptm = _hwMgr.getTableManager();
        final IAssignmentTreeElement treeParent = new AssignmentParentNode(structuredSelectionParent, getEquipmentId(), getIconImage());
        // The program name defaults to FS_USER_PGM. It is replaced only when the module supports
        // device programs and the project's program for this equipment id is a device program.
        String sPrgName = FS_USER_PGM;
        if (supportsDeviceProgram()) {
            final ProgramInterface devPrg = MiddlewareHolder.getMiddleware().getProject().getProgram(getEquipmentId());
            if (devPrg != null && devPrg.isDeviceProgram()) {
                sPrgName = devPrg.getProgramInfoInterface().getProgramName();
            }
        }
        // Children are added first. The per-IO rows below are generated only when those children
        // do not already cover every IO.
        addChildren(treeParent);

        if (!allIOsSupportedByChildren()) {
            String inputName, numString;

            final int totalInputs = getTotalInputs();
            for (int i = 0; i < totalInputs; i++) {
                numString = getInputNumPrefix(i);
                // The row number is the input prefix followed by the index, and the IO name is
                // "<id>." plus that number.
                numString = new StringBuilder(numString).append(i).toString();

                sharedBuilder.delete(0, sharedBuilder.length());
                sharedBuilder.append(getEquipmentId()).append(".").append(numString);
                inputName = sharedBuilder.toString();
                // Both user texts are stripped of whitespace before they are placed in the
                // assignment.
                shortUserText = ByteStreamUtils.stripWhitespaceCopy((ptm.getShortIOUserTextForIO(inputName)));
                largeUserText = ByteStreamUtils.stripWhitespaceCopy((ptm.getLongIOUserTextForIO(inputName)));
    
                // Usage here comes from the block manager, not from the table manager's usesIO
                // used by the getUsed... methods.
                final boolean isUsed = ptm.getBlockManager().usesIO(inputName);
                if (isUsed) {
                    // A test pulse text and a bit type are only looked up for used inputs. Unused
                    // inputs keep the placeholder and an empty bit type.
                    if (supportsTestPulse()) {
                        testPulseOutput = setupTestPulseText(inputName);
                    }
                    bitType = _hwMgr.getBitTypeForInput(inputName);
                }
    
                final IAssignment child = new Assignment(this, sPrgName,
                        inputName, numString, shortUserText, largeUserText, 
                        testPulseOutput, bitType, PLACEHOLDER, PLACEHOLDER);
                child.setUsed(isUsed);
                // An input counts as reusable only when it has no bit type and isReusableInput
                // agrees. A used input with any bit type is therefore never reusable.
                child.setReusable(bitType.length() == 0 && isReusableInput(inputName, isUsed));
                child.setStandardIO(isStandardInput(inputName));
                child.setHardwareEquipmentID(getEquipmentId());
                child.setInputSide(true);
                child.setStandardVirtualIO(isStandardVirtualIOModule());
                child.setHardwareByteIndex(getModulePositionWrapper().getPosition());
                final AssignmentTreeNode childNode = new AssignmentTreeNode(treeParent, child);
                treeParent.addChild(childNode);
                // Mapping is only consulted for used IOs while an import is loaded. In every other
                // case the mapping column shows the placeholder.
                if (isUsed && SafetyNetImportStore.getInstance().hasImport()) {
                    final Collection<MapItem> mapping = getMapping(inputName);
                    if (mapping.isEmpty()) {
                        child.setSafetyNetMapping(PLACEHOLDER);
                    } else {
                        // Each mapped item becomes a child row under this IO's node. The row takes
                        // the item's io as its name and the item's equipId as its short text, and
                        // copies the parent row's flags.
                        for (final MapItem item : mapping) {
                            final Assignment extraAssignment = new Assignment(this, sPrgName,
                                    item.io(), numString, item.equipId(), largeUserText,
                                    testPulseOutput, bitType, PLACEHOLDER, PLACEHOLDER);
                            extraAssignment.setUsed(isUsed);
                            extraAssignment.setReusable(bitType.length() == 0 && isReusableInput(inputName, isUsed));
                            extraAssignment.setStandardIO(isStandardInput(inputName));
                            extraAssignment.setHardwareEquipmentID(getEquipmentId());
                            extraAssignment.setInputSide(true);
                            extraAssignment.setStandardVirtualIO(isStandardVirtualIOModule());
                            extraAssignment.setHardwareByteIndex(getModulePositionWrapper().getPosition());
                            childNode.addChild(new AssignmentNode(childNode, extraAssignment));
                        }
                        // The mapping column lists the item names joined with ", ". For example,
                        // items named A and B give "A, B".
                        child.setSafetyNetMapping(Joiner.on(", ").join(mapping.stream().map(MapItem::name).collect(Collectors.toList())));
                    }
                } else {
                    child.setSafetyNetMapping(PLACEHOLDER);
                }
                // largeUserText is not reset here because the next iteration overwrites it before
                // use.
                shortUserText = "";
                testPulseOutput = PLACEHOLDER;
                bitType = "";
            }

            String outputName;
            // The output rows never look up a test pulse or bit type, so these stay at the
            // placeholder and empty string for the whole loop.
            testPulseOutput = PLACEHOLDER;
            bitType = "";

            final int totalOutputs = getTotalOutputs();
            for (int i = 0; i < totalOutputs; i++) {
                // Unlike the input loop, the output number is getOutputNumPrefix(i) as returned,
                // with no index appended, and the copy through StringBuilder leaves it unchanged.
                numString = getOutputNumPrefix(i);
                numString = new StringBuilder(numString).toString();

                sharedBuilder.delete(0, sharedBuilder.length());
                sharedBuilder.append(getEquipmentId()).append(".").append(numString);
                outputName = sharedBuilder.toString();
                shortUserText = ByteStreamUtils.stripWhitespaceCopy((ptm.getShortIOUserTextForIO(outputName)));
                largeUserText = ByteStreamUtils.stripWhitespaceCopy((ptm.getLongIOUserTextForIO(outputName)));
                
                final boolean isUsed = ptm.getBlockManager().usesIO(outputName);
                final IAssignment child = new Assignment(this, sPrgName,
                        outputName, numString, shortUserText, largeUserText, 
                        testPulseOutput, bitType, PLACEHOLDER, PLACEHOLDER);
                child.setUsed(isUsed);
                // Output reusability depends only on isReusableOutput, with no bit-type condition.
                child.setReusable(isReusableOutput(outputName, isUsed));
                child.setStandardIO(isStandardOutput(outputName));
                child.setStandardVirtualIO(isStandardVirtualIOModule());
                child.setHardwareEquipmentID(getEquipmentId());
                // The input-side flag of an output comes from isOutputOnInputSide, whereas input
                // rows always set it to true.
                child.setInputSide(isOutputOnInputSide(outputName));
                child.setHardwareByteIndex(getModulePositionWrapper().getPosition());
                final AssignmentTreeNode childNode = new AssignmentTreeNode(treeParent, child);
                treeParent.addChild(childNode);
                if (isUsed && SafetyNetImportStore.getInstance().hasImport()) {
                    final Collection<MapItem> mapping = getMapping(outputName);
                    if (mapping.isEmpty()) {
                        child.setSafetyNetMapping(PLACEHOLDER);
                    } else {
                        for (final MapItem item : mapping) {
                            final Assignment extraAssignment = new Assignment(this, sPrgName,
                                    item.io(), numString, item.equipId(), largeUserText,
                                    testPulseOutput, bitType, PLACEHOLDER, PLACEHOLDER);
                            extraAssignment.setUsed(isUsed);
                            extraAssignment.setReusable(isReusableOutput(outputName, isUsed));
                            extraAssignment.setStandardIO(isStandardOutput(outputName));
                            extraAssignment.setHardwareEquipmentID(getEquipmentId());
                            extraAssignment.setInputSide(isOutputOnInputSide(outputName));
                            extraAssignment.setStandardVirtualIO(isStandardVirtualIOModule());
                            extraAssignment.setHardwareByteIndex(getModulePositionWrapper().getPosition());
                            childNode.addChild(new AssignmentNode(childNode, extraAssignment));
                        }
                        // Names of the mapped items, joined with ", ", fill the output row's
                        // mapping column in the same way as for inputs.
                        child.setSafetyNetMapping(Joiner.on(", ").join(mapping.stream().map(MapItem::name).collect(Collectors.toList())));                    }
                } else {
                    child.setSafetyNetMapping(PLACEHOLDER);
                }
                shortUserText = "";
                largeUserText = "";
            }
        }

        // The finished tree is passed through sortAssignmentCategoryStructure, and that result is
        // returned.
        return sortAssignmentCategoryStructure(treeParent);
    }

    @Override
    public ModuleCategory getModulePositionCategory() {
        // migrateTo also uses this category when it rebuilds the module's position.
        return ModuleCategory.LEFT_HAND_SIDE;
    }

    public Collection<MapItem> getMapping(final String io) {
        final ProjectInterface project = MiddlewareHolder.getMiddleware().getProject();
        
        final String rmPrj = project.getShortProjectName();
        
        // The lookup key prefixes the IO with the current project's short name. For example,
        // project "P" and IO "SN.i3" give "P.SN.i3".
        final String map = rmPrj + "." + io;

        return SafetyNetImportStore.getInstance().getItemMapping(map);
    }

    public boolean hasDefaultConfiguration() {
        // Regenerates the default bytes exactly as createDefaultHWConfigData does and compares
        // them byte by byte with the current stream. Arrays.equals also returns true when both
        // arrays are null.
        final ConfigurationDefaults configDefaults = ConfigurationDefaultsFactory.create(_hwMgr, null, getModulePositionWrapper());
        final byte[] configurationStream = getConfigData().getConfigurationByteStream(true);
        
        return Arrays.equals(configurationStream, configDefaults.createDefaultConfigurationData());
    }

    /**
     * Returns a list of the used safety net inputs with their short userText appended using the format
     * Equipment ID.Input ID.Short User text<br>
     * e.g. "SN_123.i1.easter bunny"
     * 
     * @return a list of the used safety net inputs and their short user text 
     */
    public List<String> getUsedSafetyNetModuleInputsWithShortUserText() {
        final List<String> usedSafetyNetModuleInputs = getUsedSafetyNetModuleInputs();
        
        for (int i = 0; i < usedSafetyNetModuleInputs.size(); i++) {
            // The text comes from the hardware manager and is not whitespace-stripped. Entries
            // with null or empty text stay as bare IO names.
            String shortUserText = _hwMgr.getShortIOUserTextForIO(usedSafetyNetModuleInputs.get(i));
            if (shortUserText != null && !shortUserText.isEmpty()) {
                usedSafetyNetModuleInputs.set(i, usedSafetyNetModuleInputs.get(i) + "." + shortUserText);
            }
        }
        return usedSafetyNetModuleInputs;
    }

    /**
     * Returns a list of the used safety net outputs with their short userText appended using the format
     * Equipment ID.Output ID.Short User text<br>
     * e.g. "SN_123.o1.easter bunny"
     * 
     * @return a list of the used safety net outputs and their short user text 
     */
    public List<String> getUsedSafetyNetModuleOutputsWithShortUserText() {
        final List<String> usedSafetyNetModuleOutputs = getUsedSafetyNetModuleOutputs();
        
        for (int i = 0; i < usedSafetyNetModuleOutputs.size(); i++) {
            // The output version behaves the same way: only non-empty short texts are appended
            // after a dot.
            String shortUserText = _hwMgr.getShortIOUserTextForIO(usedSafetyNetModuleOutputs.get(i));
            if (shortUserText != null && !shortUserText.isEmpty()) {
                usedSafetyNetModuleOutputs.set(i, usedSafetyNetModuleOutputs.get(i) + "." + shortUserText);
            }
        }
        return usedSafetyNetModuleOutputs;
    }

    public int getSafetyNetInputAmount() {
        // Returns the constant directly, not the superclass's connection module input amount.
        return SAFETY_NET_INPUT_COUNT;
    }

    public int getSafetyNetOutputAmount() {
        return SAFETY_NET_OUTPUT_COUNT;
    }

    @Override
    public List<String> getSafetyNetInputList() {
        final String id = getEquipmentId();
        // Always yields 128 names, i0 to i127, with no usage or mutable filtering. Each name gets
        // its own StringBuilder, so sharedBuilder is left untouched.
        return IntStream.range(0, getSafetyNetInputAmount())
                        .mapToObj(i -> new StringBuilder(id).append(".i").append(i).toString())
                        .collect(Collectors.toList());
    }

    @Override
    public List<String> getSafetyNetOutputList() {
        final String id = getEquipmentId();
        // Always yields 32 names, o0 to o31, built in the same way as the input list.
        return IntStream.range(0, getSafetyNetOutputAmount())
                        .mapToObj(i -> new StringBuilder(id).append(".o").append(i).toString())
                        .collect(Collectors.toList());
    }

    @Override
    public ModuleType getModuleType() {
        // The same module type is reported in the migration info.
        return ModuleType2.MBX_COMMUNICATION_MODULE_SNP;
    }

    @Override
    public boolean isLHSExpansionModule() {
        return true;
    }

    @Override
    public ModuleMigrationInfo moduleMigrationData(final BaseModuleType moduleType) {
        // canMigrateTo returns AUTOMIGRATED for every target type, so the info always carries that
        // status together with the current version string.
        final MigrationStatus status = canMigrateTo(moduleType);
        return new ModuleMigrationInfo(status, ModuleType2.MBX_COMMUNICATION_MODULE_SNP, getVersionString());
    }

    @Override
    public MigrationStatus canMigrateTo(final BaseModuleType moduleType) {
        return MigrationStatus.AUTOMIGRATED;
    }

    @Override
    public HardwareModule2 migrateTo(final BaseModuleType moduleType,
                                    final HardwareConfigManager newHW,
                                    final ProgramTableManager newPTM) {
        // Only targets in the Mb1 base types yield a new module, built for the new hardware
        // manager with the same type byte, the same version and the same relative left-hand-side
        // position. Any other target returns null.
        if (BaseModuleType.getMb1BaseTypes().contains(moduleType)) {
            final ModulePosition position = new ModulePosition(getRelativePosition(), getModulePositionCategory());
            return new HardwareModuleFactory().getHardwareModuleFromIDAndVersion(newHW,
                                                                                 (byte) -91,
                                                                                 getVersion(),
                                                                                 position);
        }
        return null;
    }

    @Override
    public void clearDataBeforeRemove() {
        // The superclass cleanup runs first. Then the project's watcher is stopped and the
        // imported mapping data is cleared.
        super.clearDataBeforeRemove();
        final ProjectInterface project = MiddlewareHolder.getMiddleware().getProject();
        project.getSafetyNetInterface().stopWatcher();
        SafetyNetImportStore.getInstance().clearData();
    }

    @Override
    public List<BlockXYPage> getUsedIOsToRemoveForHWModule(boolean removeAssociatedMutables) {
        final List<BlockXYPage> usedIOs = super.getUsedIOsToRemoveForHWModule(removeAssociatedMutables);
        // Besides the IOs gathered by the superclass, the page of any status block tied to this
        // equipment id is queued for removal. When no such block exists, nothing extra is added.
        final StatusBlockSafetyNet statusBlock = _hwMgr.getStatusBlockAssociatedWithSafetyNetModule(getEquipmentId());
        if (statusBlock != null) {
            usedIOs.add(new BlockXYPage(statusBlock.getAssociatedHWModuleEquipmentId(), statusBlock.getPageNumber()));
        }
        return usedIOs;
    }

    /**
     * The module must sit at ModulePosition.LEFT_HAND_SIDE_0. Otherwise the error is shown on the
     * table manager, logged with the PILZ_FATAL marker, and false is returned.
     */
    @Override
    public boolean verifyHWModuleConsistency() {
        final ModulePosition pos = getModulePositionWrapper();
        if (!pos.equals(ModulePosition.LEFT_HAND_SIDE_0)) {
            // The message reports the module's actual position number, which is then shown by the
            // table manager and logged.
            final String errorStr = new String("SafetyNetModule.verifyHWModuleConsistency() failure: The position of the SafetyNEt p module is "
                                               + pos.getPosition() + " instead of 0");
            _hwMgr.getTableManager().setMessage(errorStr);
            log.error(MarkerFactory.getMarker("PILZ_FATAL"), errorStr);
            return false;
        }
        return true;
    }

}
