package com.dravera.ie.mpnoz.core.project.blocks;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.MPNOZApp;
import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.common.ProjectMacroValidator;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.ProgramView;
import com.dravera.ie.mpnoz.project.TableManagedBase;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.paste.BlockPasteService;
import com.dravera.ie.mpnoz.paste.BlockPasteServiceFactory;
import com.dravera.ie.mpnoz.paste.PasteResult;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.middleware.blocks2.ActiveBlock;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.middleware.macro.MacroBuilder;
import com.dravera.ie.mpnoz.middleware.enumlibrary.SwitchState;
import com.dravera.ie.mpnoz.model2.MacroAccessType;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.macro.library.MacroCrc;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.eclipse.emf.ecore.util.EcoreUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Block workspace for a program table. Most capabilities here answer with fixed values: false,
 * true, zero, empty collections, empty byte streams or null. Callers of the methods that return
 * null must handle null.
 */
public class BlockManager extends TableManagedBase implements BlockWorkspace {
    private static final Logger LOG9 = LoggerFactory.getLogger(BlockManager.class);

    protected List<TableBlock2> _blocks;


    final static BlockPasteService PASTE_MANAGER = BlockPasteServiceFactory.getManager();

    protected final static BlockSorter<TableBlock2> BLOCK_SORTER =
        new BlockSorter<>();

    protected List<TableBlock2> _invalidBlocksForDeletion;

    /**
     * Collects blocks that must go with deleteList: orphaned diagnostic words, PVIS muting
     * elements and collective PVIS blocks. The results go into _invalidBlocksForDeletion, which
     * getInvalidBlockListForDeleteAction resets first.
     */
    public void populateDiagnosticElementListForDeleteAction(List<TableBlock2> deleteList,
                                                             boolean includeProbingIfEnabled) {
        // Orphaned diagnostic word blocks of the blocks being deleted
        List<GenericDiagnosticWordBlock> diagWordList = getOrphanedDiagnosticWordBlocksForDeleteList(deleteList);
        for (GenericDiagnosticWordBlock diagWord : diagWordList) {
            // A diagnostic word block is queued only if it is not already queued and not already
            // in the caller's delete list, so nothing is listed twice or reported as an extra
            // deletion.
            if (!_invalidBlocksForDeletion.contains(diagWord) && !deleteList.contains(diagWord)) {
                _invalidBlocksForDeletion.add(diagWord);
            }
        }

        List<PVISMutingElement> PVISMutingList = getPVISMutingBlocksForDeleteList(deleteList);
        for (PVISMutingElement pvisMuting : PVISMutingList) {
            // PVIS muting elements are only checked against the already-queued list, not against
            // deleteList.
            if (!_invalidBlocksForDeletion.contains(pvisMuting)) {
                _invalidBlocksForDeletion.add(pvisMuting);
            }
        }

        // Check to see if any collective PVIS blocks are being deleted.
        List<TableBlock2> collectivedPVISList = getCollectivePVISBlocksForDeleteList(deleteList,
                                                                                     includeProbingIfEnabled);
        // This assignment replaces the list, so afterwards the field holds the list returned for
        // collective PVIS blocks.
        _invalidBlocksForDeletion = collectivedPVISList;
    }

    /**
     * Gets a list of blocks that should also be deleted when the
     * current list of selected blocks are deleted.
     */
    @Override
    public List<TableBlock2> getInvalidBlockListForDeleteAction(List<TableBlock2> deleteList,
                                                                boolean determineProbingElements) {
        // A fresh list is made on every call, so a list returned earlier is never cleared or
        // changed by a later call. The list returned is the field itself.
        clearInvalidBlocksForDeletionList();
        populateDiagnosticElementListForDeleteAction(deleteList, determineProbingElements);

        final List<DestinationConnectionBlock> outputBlocks = getListOfAssociatedLabelOutputBlocks(deleteList);
        _invalidBlocksForDeletion.addAll(outputBlocks);

        return _invalidBlocksForDeletion;
    }

    protected void clearInvalidBlocksForDeletionList() {
        _invalidBlocksForDeletion = new ArrayList<>();
    }

    /**
     * Checks if there is a defined diagnostic ID associated with the passed
     * diagnostic number
     *
     * @param diagID  the diagnostic ID to check
     * @param testDiagInstance Test diagnostic instance with signature and value set
     * @return true if the diagnostic is associated with the diagnostic ID
     */
    @Override
    public boolean isDiagModuleIdAssociatedWithDiagnostic(int diagID, DiagnosticInstance2 testDiagInstance) {
        // Diagnostic IDs are only accepted in the range 1 to getMaxNumDiagIDs(); zero, negative or
        // out-of-range IDs and a null test instance all give false without a block lookup.
        if (diagID > 0 && diagID <= getMaxNumDiagIDs() && testDiagInstance != null) {
            TableBlock2 diagBlock = getBlockWithDiagnosticStatusNumber(diagID);
            if (diagBlock != null) {
                int instanceDiagnosticID = diagBlock.getDiagnosticModuleID();
                DiagnosticInstance2[] diagSet = diagBlock.getDiagnostics();
                // The block owns a run of consecutive IDs starting at its module ID, and slot i in
                // getDiagnostics() belongs to ID moduleID + i. For example, with module ID 10,
                // three IDs and diagID 12, only diagSet[2] is compared.
                for (int i = 0; i < diagBlock.getNumberOfDiagnosticIdsForThisBlock(); i++) {
                    if (diagID == instanceDiagnosticID) {
                        DiagnosticInstance2 testInstance = diagSet[i];
                        // A match needs both the same diagnostic ID and equals() on the instance,
                        // so the value and the signature must both agree.
                        if(testInstance.getDiagnosticId() == testDiagInstance.getDiagnosticId() &&
                                   testInstance.equals(testDiagInstance)) {
                            return true;
                        }
                        // both value and signature need to match
                    }
                    // This advances in step with i so that instanceDiagnosticID always names the
                    // ID of slot i, whether or not the slot was compared.
                    instanceDiagnosticID++;
                }
            }
        }
        return false;
    }

    @Override
    public boolean doInvalidCollectivePVISBlocksExist() {
        return false;
    }

    public List<NegatableLogicBlock> getXOR2WithNegationBlocks() {
        // The cast assumes every negated two-input XOR block is a NegatableLogicBlock; any other
        // block type matching these filters throws ClassCastException.
        return _blocks.stream()
                   .filter(block -> block.getBlockType() == SafetyBlockType.XOR)
                   .filter(block -> block.getNumInputs() == 2)
                   .filter(block -> block.isNegated())
                   .map(block -> (NegatableLogicBlock) block)
                   .collect(Collectors.toList());
    }

    public List<NegatableLogicBlock> getANDorORWithNegationBlocks() {
        // As with XOR, every negated AND or OR block is assumed to be a NegatableLogicBlock.
        return _blocks.stream()
                   .filter(
                       block -> (block.getBlockType() == SafetyBlockType.AND || block.getBlockType() == SafetyBlockType.OR) &&
                                    block.isNegated())
                   .map(block -> (NegatableLogicBlock) block)
                   .collect(Collectors.toList());
    }

    @Override
    public void replaceXOR2WithNegationBlocksWithXORAndGUIBlocks() {
        // The list of blocks is built before any update, so updateBlock works from a snapshot and
        // cannot disturb the stream over _blocks. Each block is replaced by a copy whose negation
        // is HIDDEN.
        for (NegatableLogicBlock xors : getXOR2WithNegationBlocks()) {
            NegatableLogicBlock xorClone = new NegatableLogicBlock(xors);
            xorClone.setNegationType(ElementVisibility.HIDDEN);
            updateBlock(xorClone);
        }

    }


    @Override
    public MacroData addBlocksAndConnectionsToMacro(MacroData macroData, List<TableBlock2> blockList,
                                                    boolean calculateCrcs) {
        // Both trace calls build their message strings even when trace logging is off. Only the
        // EMF dump below is guarded.
        LOG9.trace(MPNOZUtil.stackString(MPNOZUtil.callStackLessTableMgrCtorsAndJunit()));
        LOG9.trace("calculateCRC: " + calculateCrcs);

        MacroBuilder macroBuilder = new MacroBuilder();

        List<TableBlock2> finalMacroBlocks = blockList;
        // Blocks are sorted only when CRCs are computed, so the CRCs are taken over the sorted
        // order. Without CRCs, the caller's block order reaches the builder unchanged.
        if (calculateCrcs) {
            finalMacroBlocks = sortMacroBlocks(blockList);
        }
        MacroData newMacroData = macroBuilder.addBlocksAndConnectionsToMacro(macroData, finalMacroBlocks);
        if (calculateCrcs) {
            // The modified time changes only on a CRC pass, and it is set before computing so the
            // CRC computation sees the new time.
            newMacroData.setModified(Calendar.getInstance().getTime());

            // calculate crcs
            MacroAccessType macroAccess = newMacroData.getAccess();
            String lmSafeCrc = MacroCrc.computeCrc(newMacroData, true);
            // The creation CRC is written only once, on the first CRC pass where it is null or
            // empty. The last-modified safe CRC is overwritten on every pass, so both hold the
            // same value until the macro changes.
            if (macroAccess.getCreationSafeCRC() == null || macroAccess.getCreationSafeCRC().isEmpty()) {
                // only create creation crc if one does not already exist
                macroAccess.setCreationSafeCRC(lmSafeCrc);
            }
            macroAccess.setLastModifiedSafeCRC(lmSafeCrc);

            // The total CRC comes from the non-safe computation (false), unlike the two safe CRCs
            // above.
            String lmTotalCrc = MacroCrc.computeCrc(newMacroData, false);
            macroAccess.setTotalCRC(lmTotalCrc);
        }

        if (LOG9.isTraceEnabled()) {
            LOG9.trace(MPNOZUtil.dumpEmf(newMacroData));
        }
        return newMacroData;
    }

    @Override
    public boolean updatePowerSupplyBlock(CopyOutputBlock psuBlock) {
        return true;
    }

    @Override
    public IPasteResult addMacroToProject(MacroData sourceMacro, int xTargetPosition, int yTargetPosition) {
        getTableManager().clearMessages();
        IPasteResult pasteResult = new PasteResult();
        pasteResult.setResult(true);
        pasteResult.setPositionalError(false);
        // The version check runs before any copy or mapping, so a rejected macro leaves the
        // project untouched. The message goes both into the result and into the table manager's
        // messages, which were cleared just before.
        if (sourceMacro.getMinimumMacroVersionSupported() > MPNOZApp.getMaximumMacroVersionSupported()) {
            pasteResult.setResult(false);
            pasteResult.setPositionalError(false);
            String macroVersionNotSupported =
                MPNOZResourceManager.instance().getResourceString("MACRO_VERSION_NOT_SUPPORTED");
            pasteResult.setMessage(macroVersionNotSupported);
            getTableManager().addMessage(macroVersionNotSupported);
            return pasteResult;
        }
        // EcoreUtil.copy makes a deep copy of the EMF macro and its contents, so mapping and
        // pasting never change the caller's macro.
        MacroData sourceMacroCopy = (MacroData) EcoreUtil.copy(sourceMacro);

        // Only OPEN macros are expanded into individual blocks here. Every other type goes to
        // addClosedMacroToProject, which in this class always rejects it.
        if (sourceMacroCopy.getMacroType() == SwitchState.OPEN) {
            MacroBuilder macroBuilder = new MacroBuilder();
            Map emfBlockToTableBlockMap =
                macroBuilder.getEmfToAMPNOZTableBlockMap(this, sourceMacroCopy.getBlocks(), true);
            List<TableBlock2> sourceBlocks = new ArrayList<>();
            List<TableBlock2> blocksToPaste = new ArrayList<>();
            // sourceBlocks and blocksToPaste are filled in step, so the entry at index n of each
            // describes the same block.
            for (TableBlock2 block : (Collection<TableBlock2>) emfBlockToTableBlockMap.values()) {
                sourceBlocks.add(block);
                TableBlock2 copy = block.getCopyData(block);
                blocksToPaste.add(copy);
            }

            List paste_internal_conns =
                macroBuilder.getInternalConnections(sourceMacroCopy.getConnections(), emfBlockToTableBlockMap);
            pasteResult = getPasteManager().pasteBlocks(xTargetPosition, yTargetPosition, this, sourceBlocks,
                                                        blocksToPaste, paste_internal_conns,
                                                        false,
                                                        true);
            // Only the first message from the paste manager is passed on, and only when the paste
            // failed.
            if (!pasteResult.getResult() && getPasteManager().getMessages().length > 0) {
                getTableManager().addMessage(getPasteManager().getMessages()[0]);
            }

        } else {
            pasteResult = addClosedMacroToProject(xTargetPosition, yTargetPosition, sourceMacroCopy);

        }
        return pasteResult;
    }

    @Override
    public BlockPasteService getPasteManager() {
        return PASTE_MANAGER;
    }

    @Override
    public boolean containsExtendedFieldbusIOs() {
        List<String> extendedFBInputs = getTableManager().getExtendedFieldbusInputs();
        List<String> extendedFBOutputs = getTableManager().getExtendedFieldbusOutputs();
        for (String fbInput : extendedFBInputs) {
            if (usesIO(fbInput)) {
                return true;
            }
        }
        for (String fbOutput : extendedFBOutputs) {
            if (usesIO(fbOutput)) {
                return true;
            }
        }
        return false;
    }


    public boolean clearAnalogComments() {
        return true;
    }

    @Override
    public byte[] getUserMessagesByteStream() {
        return ByteStreamUtils.EMPTY_BYTES;
    }


    @Override
    public List<UserMessageBlock> getDisplayMessageBlocks() {
        return Lists.newArrayList();
    }


    @Override
    public boolean setUserMessages(Map<Byte, UserMessage> userMessagesMap) {
        return false;
    }


    @Override
    public UserMessageHolder getUserMessageManager() {
        return null;
    }


    @Override
    public Map<Byte, UserMessage> getUserMessagesMap() {
        return new HashMap<Byte, UserMessage>();
    }

    @Override
    public boolean containsUserMessages() {
        Map<Byte, UserMessage> userMessagesMap = getUserMessagesMap();
        Set<Byte> keys = userMessagesMap.keySet();
        for (Byte key : keys) {
            UserMessage message = userMessagesMap.get(key);
            String messageString = message.getMessage();
            // A message made only of whitespace counts as empty. With this class's map, which is
            // always empty, the result is always false.
            if (!messageString.trim().equals("")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setupUserMessagesBackup() {
        return true;
    }


    @Override
    public boolean clearUserMessages() {
        return true;
    }

    @Override
    public boolean restoreUserMessages() {
        return true;

    }

    @Override
    public boolean removeUnusedUserMessagesIfNecessary() {
        return true;
    }


    @Override
    public int getUserMessagesUsedByteStreamLength() {
        return 0;
    }


    @Override
    public boolean setupMacroPropertiesDataBackup() {
        return true;
    }


    @Override
    public boolean clearMacroPropertiesData() {
        return true;
    }


    @Override
    public boolean restoreMacroPropertiesData() {
        return true;
    }


    @Override
    public int getMacroPropertiesDataByteStreamLength() {
        return 0;
    }

    @Override
    public List<Byte> getConfiguredOutputsFromBlocks() {
        return null;
    }

    @Override
    public boolean checkSortedStandardOutputConfigurationConsistency() {
        return true;
    }

    @Override
    public boolean usesIOAsDeactivationInput(String ioCode) {
        return false;
    }

    @Override
    public List<TableBlock2> getTempDecentralisedOutputBlocks() {
        return null;
    }

    @Override
    public List<TableBlock2> getTempDecentralisedBlocksToBeRemoved(ModulePosition position, byte statusConnectionBlockStatCon) {
        return null;
    }

    @Override
    public StatusBlockLink getLinkStatusBlockForPosition(byte statusConnectionBlockStatCon) {
        return null;
    }

    @Override
    public byte[] getUserMessagesBSForLevel3CRC() {
        return ByteStreamUtils.EMPTY_BYTES;
    }

    @Override
    public void replaceLogicNegationBlocksWithLogicAndGUIBlocks() {

    }

    @Override
    public List<TableBlock2> getCopyOfBlockList(List<TableBlock2> blockList) {
        List<TableBlock2> copyList = new ArrayList<TableBlock2>();
        for (TableBlock2 originalBlock : blockList) {

            // Clone and get the copy object
            TableBlock2 blockCopy = ((TableBlock2) originalBlock).getCloneOfBlock(this);
            // The equipment ID and its translation key are set explicitly on each clone from the
            // original block.
            blockCopy.setEquipmentIdAndTranslationKey(originalBlock.getEquipmentId(),
                                                      originalBlock.getEquipmentIdTranslationKey());
            copyList.add(blockCopy);
        }
        return copyList;
    }

    @Override
    public int getReservedFlagsCount() {
        return 3;
    }

    @Override
    public boolean canDropNewLogicNegatedBlock(boolean[] negations, boolean addingEquipmentId) {

        return false;
    }

    @Override
    public boolean isExtendedFieldbusInput(String ioCode) {
        if (ioCode != null) {
            return getTableManager().getHardwareModuleManager().isExtendedFieldbusInput(ioCode, true);
        }
        return false;
    }

    protected boolean validateBlocksForConnections(TableBlock2 b1, TableBlock2 b2) {
        // Passing the same reference twice gives false, including two nulls. Only two distinct
        // non-null blocks are valid.
        if (b1 == b2) {
            return false;
        } else if ((b1 != null) && (b2 != null)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isMacroBlockManager() {
        // default is false
        return false;
    }

    @Override
    public boolean areMacroConnectorBlocksSupported() {
        return false;
    }

    @Override
    public int getNumMacroInputConnectorBlocks() {
        return 0;
    }

    @Override
    public int getMaxMacroInputConnectorBlocks() {
        return 0;
    }

    @Override
    public int getMaxMacroOutputConnectorBlocks() {
        return 0;
    }

    @Override
    public int getMaxDeviceProgramInputConnectorBlocks() {
        return 0;
    }

    @Override
    public int getMaxDeviceProgramOutputConnectorBlocks() {
        return 0;
    }

    @Override
    public int getNumMacroOutputConnectorBlocks() {
        return 0;
    }

    @Override
    public void setMacroData(MacroData macroData) {

    }

    @Override
    public MacroData getMacroData() {
        return null;
    }

    @Override
    public boolean createClosedMacroBlockFromBlockList(List<TableBlock2> pasteBlocks, ProgramTableManager newTableMgr,
                                                       ProgramView pv, int typeId) {
        return false;
    }

    @Override
    public MacroDefinition getMacroDefinitionManagerFromMacroId(byte macroTypeId) {
        return null;
    }

    @Override
    public SortedMap<Byte, MacroDefinition> getMapOfMacroIdsAndDefinitions() {
        return new TreeMap<>();
    }

    @Override
    public void setMacroDefinitionMgrToMap(byte macroTypeId, MacroDefinition macroDefinition) {

    }

    @Override
    public void setMacroIdAndDefinitionMap(SortedMap<Byte, MacroDefinition> map) {

    }

    @Override
    public List<MacroBlock> getClosedMacroBlocksForMacroTypeId(byte macroTypeId) {
        return Lists.newArrayList();
    }

    @Override
    public boolean removeMacroDefinitionMgrFromMap(byte macroTypeId) {
        return false;
    }

    @Override
    public byte[] generateMacroConnectorBlockByteStream() {
        return ByteStreamUtils.EMPTY_BYTES;
    }

    @Override
    public byte[] generateMacroDiagBitBlockByteStream() {
        return ByteStreamUtils.EMPTY_BYTES;
    }

    @Override
    public byte[] generateMacroPropertiesDataByteStream() {
        return ByteStreamUtils.EMPTY_BYTES;
    }

    @Override
    public byte[] generateMacroRealBlockPositionByteStream() {
        return ByteStreamUtils.EMPTY_BYTES;
    }

    @Override
    public Map<Byte, MacroData> getProjectMacroDataMap() {
        return new HashMap<Byte, MacroData>();
    }

    @Override
    public boolean isExistingMacroInProject(String macroId) {
        return false;
    }

    @Override
    public MacroData getProjectMacroByName(String macroId) {
        return null;
    }

    @Override
    public boolean updateMacroInProject(MacroData sourceMacro, List<TableBlock2> deletedMacroBlocks,
                                        byte modifiedMacroId, ProjectMacroValidator _macroValidator,
                                        ProgramView programView) {
        return false;
    }

    /**
     * @return Returns the available macro inputs list.
     */
    @Override
    public List<String> getAvailableMacroInputList() {
        // Inputs and outputs both return the same shared ByteStreamUtils.stringList instance.
        return ByteStreamUtils.stringList;
    }

    /**
     * @return Returns the available macro outputs list.
     */
    @Override
    public List<String> getAvailableMacroOutputList() {
        return ByteStreamUtils.stringList;
    }

    @Override
    public ProjectMacroValidator getProjectMacroValidator(byte macroId) {
        return null;
    }

    @Override
    public void setProjectMacroValidator(ProjectMacroValidator _macroValidator) {

    }

    @Override
    public ProjectMacroValidator getMacroValidatorInEditor() {
        return null;
    }

    @Override
    public void setMacroDefinitionMgrToClosedMacroBlocks() {
    }

    @Override
    public void populatePositionsOfMacroRealBlocks() {
    }

    @Override
    public MacroData getProjectMacroDataFromMacroTypeId(byte macroTypeId) {
        return null;
    }

    public boolean isFlagReserved(int flagNumber) {
        for (Integer reservedFlagNumber : getReservedFlagList()) {
            // reservedFlagNumber is unboxed here, so this compares int values, not Integer
            // references.
            if (flagNumber == reservedFlagNumber) {
                return true;
            }
        }
        return false;
    }


    /**
     * This list and getReservedFlagsCount() (3) have to stay in step. Overriding one without the
     * other makes the count disagree with isFlagReserved.
     */
    public List<Integer> getReservedFlagList() {
        return Lists.newArrayList(0, 1, 255);
    }

    @Override
    public IPasteResult openMacroInEditor(MacroData sourceMacro) {
        // This always reports failure, with no message set on the result.
        IPasteResult pasteResult = new PasteResult();
        pasteResult.setResult(false);
        pasteResult.setPositionalError(false);
        MPNOZResourceManager.instance().getResourceString("MACRO_VERSION_NOT_SUPPORTED");
        return pasteResult;

    }

    @Override
    public boolean openProjectMacroInEditor(MacroData macroData, List<TableBlock2> internalMacroBlocks) {
        return false;
    }


    /**
     * Returns an <code>IPasteResult</code> indicating whether the Closed Macro has been pasted or not.
     * @param xTargetPosition
     * @param yTargetPosition
     * @param sourceMacro
     * @return a <code>IPasteResult</code> indicating whether the Closed Macro has been pasted or not.
     */
    public IPasteResult addClosedMacroToProject(int xTargetPosition, int yTargetPosition, MacroData sourceMacro) {
        // Closed macros are always rejected here. The rejection message is added both to the
        // result and to the table manager.
        return preventClosedMacroFromBeingAdded();
    }


    protected IPasteResult preventClosedMacroFromBeingAdded() {
        IPasteResult pasteResult = new PasteResult();
        pasteResult.setResult(false);
        pasteResult.setPositionalError(false);
        String closedMacroNotSupported =
            MPNOZResourceManager.instance().getResourceString("CLOSED_MACRO_NOT_SUPPORTED");
        pasteResult.setMessage(closedMacroNotSupported);
        getTableManager().addMessage(closedMacroNotSupported);
        return pasteResult;
    }




    @Override
    public List<Byte> getUnusedDiagnosticBitNumbers() {
        return null;
    }


    @Override
    public boolean areDiagnosticBitBlocksSupported() {
        return false;
    }

    /**
     * Pastes the blocks and connections of the macro data into a block manager.
     *
     * @param newMacroData the macro data to paste
     * @param useMacroTableMgr if true, the blocks are pasted into the block manager of a newly created table
     *            manager, which gets the macro data set
     * @param _macroMgrBlockInProjectMgr passed on when mapping the EMF blocks to table blocks
     * @return the paste result, holding copies of the destination blocks if any blocks were pasted
     */
    @Override
    public IPasteResult setMacroDataInEditor(MacroData newMacroData, boolean useMacroTableMgr,
                                             boolean _macroMgrBlockInProjectMgr) {
        BlockWorkspace destinationMgr = this;
        // The new table's block manager gets the macro data before the blocks are mapped, so the
        // mapping and the paste both target that manager instead of this one.
        if (useMacroTableMgr) {
            BlockWorkspace macroMgr =
                TableRegistry.createLoadedTable(getTableManager().getBaseModuleVersionInt()).getBlockManager();
            destinationMgr = macroMgr;
            macroMgr.setMacroData(newMacroData);
        }
        MacroBuilder macroBuilder = new MacroBuilder();

        IPasteResult pasteResult = new PasteResult();
        pasteResult.setResult(true);
        pasteResult.setPositionalError(false);
        Map ampnozBlockMap = macroBuilder.getEmfToAMPNOZTableBlockMap(destinationMgr,
                                                                      newMacroData.getBlocks(),
                                                                      _macroMgrBlockInProjectMgr);
        List<TableBlock2> sourceBlocks = new ArrayList<TableBlock2>();
        List<TableBlock2> blocksToPaste = new ArrayList<TableBlock2>();

        for (TableBlock2 block : (Collection<TableBlock2>) ampnozBlockMap.values()) {
            sourceBlocks.add(block);
        }


        // With no blocks, nothing is pasted and the result stays successful with no blocks set on
        // it.
        if (sourceBlocks.size() > 0) {
            // After sorting, the first block's coordinates become the paste target, so the paste
            // is anchored at whichever block the sorter puts first.
            BLOCK_SORTER.sort(sourceBlocks);

            for (TableBlock2 block : sourceBlocks) {
                TableBlock2 blockCopy = block.getCopyData(block);
                blocksToPaste.add(blockCopy);
            }


            List paste_internal_conns =
                macroBuilder.getInternalConnections(newMacroData.getConnections(), ampnozBlockMap);
            int xTargetPosition = sourceBlocks.get(0).getX();
            int yTargetPosition = sourceBlocks.get(0).getY();

            pasteResult = destinationMgr.getPasteManager().pasteBlocks(xTargetPosition, yTargetPosition, destinationMgr,
                                                                       sourceBlocks, blocksToPaste, paste_internal_conns,
                                                                       false,
                                                                       true);

            // The result holds clones of every table and non-table block in the destination after
            // the paste, not only the blocks just pasted.
            List<TableBlock2> blockList = Lists.newArrayList(destinationMgr.getBlocks());
            blockList.addAll(destinationMgr.getNonTableBlocks());
            pasteResult.setBlocks(destinationMgr.getCopyOfBlockList(blockList));

        }


        return pasteResult;

    }


    @Override
    public MacroDefinition getMacroDefinitionMgr(MacroData newMacroData, List<TableBlock2> sourceBlocks) {
        return null;
    }


    @Override
    public boolean isMacroConnectorYposUsable(int yPos) {
        return true;
    }


    @Override
    public int getMaxLimitForTotalInternalMacroBlocks() {
        return 0;
    }


    @Override
    public int getTotalInternalMacroBlocksSize() {
        return 0;
    }


    @Override
    public boolean hasExceededTotalInternalMacroBlocksLimit() {
        return false;
    }


    @Override
    public Map<Byte, List<String>> getMacroPropertiesBackUpMap() {
        return null;
    }


    @Override
    public List<ActiveBlock> getActiveMacroConnectorBlocksFromFlags(List<byte[]> connectorBlockFlagBytes) {
        return null;
    }


    @Override
    public boolean fixInterfaceModuleConfigurationDataInconsistency() {
        return true;
    }


    @Override
    public MacroDefinition getMacroDefinitionIfAlreadyExists(String macroName) {
        return null;
    }

    @Override
    public boolean willSafeFlagsBeExceededConvertingRealToGUINegationBlocks() {
        return false;
    }

    @Override
    public List<LoopInputBlock> getCopyModuleBlockLOOPInputs() {
        return Lists.newArrayList();
    }


    @Override
    public List<LoopOutputBlock> getCopyModuleBlockLOOPOutputs() {
        return Lists.newArrayList();
    }


    @Override
    public void addLOOPOutputNumberToUsedList(int loopOutput) {

    }


    @Override
    public boolean canDropAnotherLOOPOutput() {
        return false;
    }


    @Override
    public byte[] generateLOOPBlockIdAndPositionByteStream() {

        return ByteStreamUtils.EMPTY_BYTES;
    }


    @Override
    public LoopOutputBlock getLOOPOutputBlockForLOOPOutputNumber(int loopOutputNum) {

        return null;
    }

    @Override
    public List<LoopInputBlock> getCopyModuleBlockLOOPInputsForLOOPOutputNumber(int loopOutputNumber) {

        return Lists.newArrayList();
    }


    @Override
    public List<TableBlock2> getAssociatedFunctionBlocksForLOOPOutput(LoopOutputBlock loopOutput) {
        return Lists.newArrayList();
    }

    @Override
    public boolean canCutOrDeleteBlockSelection(List<TableBlock2> blocks) {
        return true;
    }

    @Override
    public boolean canCopyBlockSelection(List<TableBlock2> blocks) {
        return true;
    }

    /**
     * The definition map is ignored, and the stream is the same as for an upgrade.
     */
    @Override
    public byte[] generateMacroPropertiesDataBSOnDowngrade(SortedMap<Byte, MacroDefinition> macroDefinitionMap) {
        return generateMacroPropertiesDataByteStream();
    }


    @Override
    public byte[] generateMacroPropertiesDataBSOnUpgrade(SortedMap<Byte, MacroDefinition> macroDefinitionMap) {
        return generateMacroPropertiesDataByteStream();
    }
}
