/*
 * Checks PVIS muting blocks and collective PVIS blocks in the program table against the diagnostic
 * ID pool and the modules' safety diagnostics, and keeps them consistent. Query methods report
 * whether any referenced element ID is no longer used in the pool, or whether a module's range of
 * diagnostic IDs is referenced at all. Repair methods reset unused muting IDs, or mark collective
 * blocks temp with their problem IDs. The delete-list methods take blocks about to be deleted and
 * find PVIS blocks that reference IDs of a deleted module but are not deleted themselves. The
 * block lists are rebuilt from the inherited _blocks field on every call, so each method sees the
 * table as it is when it runs.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.middleware.action.Diagnostic;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Inherits the equipment ID and device name length checks from ExtendedLengthFeatures and
 * overrides the PVIS-related hooks, reading blocks through inherited getters and the _blocks
 * field.
 */
public class PvisBlockValidator extends ExtendedLengthFeatures {

    private static final Logger LOGGER = LoggerFactory.getLogger(PvisBlockValidator.class);

    /**
     * Fixed serial version for serialized instances; changing it stops previously serialized
     * objects from being read back.
     */
    private static final long serialVersionUID = 6351387387683906867L;

    /**
     * Creates an instance of <code>PvisBlockValidator</code>.
     * 
     * @param manager
     *            - instance of <code>ProgramTableManager</code>.
     */
    public PvisBlockValidator(ProgramTableManager manager) {
        super(manager);
    }

    /**
     * Creates an instance of <code>PvisBlockValidator</code> from a set of high and low
     * bytes.
     * 
     * @param manager
     *            - instance of <code>ProgramTableManager</code>
     * @param cellBGColor
     *            - The background color of the table cell.
     * @param cellFGColor
     *            - The foreground color of the table cell.
     * @param blockImage
     *            - Block Image.
     * @param cellImage
     *            - The image that appears on the table cell.
     * @param cellText
     *            - The text that appears on the table cell.
     * @param cellX
     *            - The Cell's X position within the Program Table.
     * @param cellY
     *            - The Cell's Y position within the Program Table.
     * @param blockID
     *            - The ID of the table cell that describes the Function Blocks
     *            contained within the table index.
     * @param blockHHHH
     *            - The contents of the first 8 Bytes of block data hold the
     *            type specific block information such as speed and distance
     *            values.
     * @param blockIIII
     *            - The Diagnostic Module ID of the Block Element
     * @param blockStatus
     *            - <code>May be TABLEBLOCK_MODULE_STATUS_OK_TO_EXECUTE</code>
     *            <code> | TABLEBLOCK_MODULE_STATUS_FAULT_ACTIVE</code>
     *            <code> | TABLEBLOCK_MODULE_STATUS_MUTING_ELEMENT_ACTIVE</code>
     * @param aooooB
     *            - ID used on Block Status Tab.
     * @param formulaMonitored
     * @param pulsesPerRevolution
     *            - Used to convert from Speed to Position.
     * @param activeDataBits
     *            - Used for Hardware Input Dialog
     * @param inputDomains
     *            - Which Monitoring System to Use with this Cam
     * @param diagnosticRequired
     *            - Whether Automatic Diagnostics Generation is Required
     * @param blockCCCC
     *            - RESERVED
     * @param blockDDDDDDDD
     *            - RESERVED
     * @param blockEEEPP
     *            - RESERVED
     * @param blockFFFF
     *            - RESERVED
     * @param blockGGGG
     *            - RESERVED
     * @param blockVVVVVVVV
     *            - RESERVED
     * @param blockLLLL
     *            - EquipmentID - LINKING WORD
     * @param blockNNNN
     *            - Used for various Capabilities such as Autoaddressing
     */
    public PvisBlockValidator(ProgramTableManager manager, byte[] cellBGColor, byte[] cellFGColor, byte[] blockImage, byte[] cellImage,
            byte[] cellText, byte[] cellX, byte[] cellY, byte[] blockID, byte[] blockHHHH, byte[] blockIIII, byte[] blockStatus, byte[] aooooB,
            byte[] formulaMonitored, byte[] pulsesPerRevolution, byte[] activeDataBits, byte[] inputDomains, byte[] diagnosticRequired,
            byte[] blockCCCC, byte[] blockDDDDDDDD, byte[] blockEEEPP, byte[] blockFFFF, byte[] blockGGGG, byte[] blockVVVVVVVV, byte[] blockLLLL,
            byte[] blockNNNN) {
        // Passes every byte array on unchanged and in the same order as the parent constructor; no
        // decoding happens here.
        super(manager, cellBGColor, cellFGColor, blockImage, cellImage, cellText, cellX, cellY, blockID, blockHHHH, blockIIII, blockStatus, aooooB,
                formulaMonitored, pulsesPerRevolution, activeDataBits, inputDomains, diagnosticRequired, blockCCCC, blockDDDDDDDD, blockEEEPP,
                blockFFFF, blockGGGG, blockVVVVVVVV, blockLLLL, blockNNNN);
    }

    @Override
    public boolean doInvalidPVISMutingBlocksExist() {
        boolean bRetVal = false;
        // Prefilter so the per-element pool lookups run only when at least one block matches the
        // PVIS muting predicate.
        if (BlockPredicates.anyMatch(this.getBlocks(), BlockPredicates.isPvisMuting)) {
            // The label lets the first unused ID end both loops at once, since one invalid
            // reference is enough for the result.
            pvisMutingBlocksLoop : 
                for (PVISMutingElement pvisMute : getPVISMutingBlocks()) {
                    for (Integer nextElementId : pvisMute.getElementIds()) {
                        if (!this.getDiagnosticIdPool().isIdUsed(nextElementId)) {
                            bRetVal = true;
                            break pvisMutingBlocksLoop;
                        }
                    }
                }
        }
        return bRetVal;
    }

    @Override
    public void removeInvalidElementIdsFromPVISMutingBlocks() {
        for (PVISMutingElement pvisMute : getPVISMutingBlocks()) {

            for (Integer intElementId : pvisMute.getElementIds()) {
                if (!this.getDiagnosticIdPool().isIdUsed(intElementId)) {
                    pvisMute.resetIdForMuting(intElementId);
                }
            }
        }
    }

    @Override
    public List<CollectivePVISBlock> getCollectivePVISBlocksUsingModuleId(int nModuleId) {
        List<CollectivePVISBlock> collectivePVISBlocksWithModuleID = Lists.newArrayList();
        for (CollectivePVISBlock collectivePVISBlock : getCollectivePVISBlocks()) {
            List<Integer> elementIDList = collectivePVISBlock.getAllElementIdsUsed();
            if (elementIDList.contains(nModuleId)) {
                collectivePVISBlocksWithModuleID.add(collectivePVISBlock);
            }
        }
        return collectivePVISBlocksWithModuleID;
    }

    @Override
    public Map<String, Map<Integer, List<Byte>>> getEventBitsUsedInCollectivePvisBlocks(boolean onlyIfUserDefined) {
        Map<String, Map<Integer, List<Byte>>> collectivePvisEventBitsMap = null;
        // Returns null, not an empty map, when user-defined diagnostics are asked for and none
        // exist; it also returns null when no collective PVIS block exists, so callers must check
        // for null.
        if (onlyIfUserDefined) {
            // there must be user defined diagnostics for this to be of any interest!
            if (DiagnosticRegistryAccess.getRegistry().getAllNonDefaultDiagnostics().isEmpty()) {
                return collectivePvisEventBitsMap;
            }
        }
        // check for collective pvis first
        if (BlockPredicates.anyMatch(this.getBlocks(), BlockPredicates.isCollectivePvis)) {
            collectivePvisEventBitsMap = new HashMap<>();
            List<CollectivePVISBlock> collectivePvisList = getCollectivePVISBlocks();
            String strLanguage = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
            for (CollectivePVISBlock collectivePvisBlock : collectivePvisList) {
                Map<Integer, List<Byte>> usedEventBits = collectivePvisBlock.getElementIdsWithActiveBitsUsed();
                Set<Integer> moduleIds = usedEventBits.keySet();
                for (Integer nextModuleId : moduleIds) {
                    // Module IDs with no owning block are skipped, so their bits appear under no
                    // diagnostic.
                    TableBlock2 moduleBlock = getBlockWithDiagnosticStatusNumber(nextModuleId);
                    if (moduleBlock == null) {
                        continue;
                    }
                    // use all diagnostics on this module from module id
                    for (DiagnosticInstance2 instance : moduleBlock.getDiagnostics()) {
                        // Only diagnostics that isDiagModuleIdAssociatedWithDiagnostic ties to
                        // this module ID contribute bits.
                        if (isDiagModuleIdAssociatedWithDiagnostic(nextModuleId, instance)) {
                            String strDiagname = instance.getDiagnosticName(strLanguage);
                            // With onlyIfUserDefined, instances holding only default data add
                            // nothing even though their name was already read.
                            if (onlyIfUserDefined && !instance.containsNonDefaultData()) {
                                continue;
                            }
                            Map<Integer, List<Byte>> eventModuleBitsForDiagnostics;
                            // Entries are merged rather than overwritten: if two collective blocks
                            // use module 5 with bits [0,2] and [2,3], the list for that diagnostic
                            // and module ends as [0,2,3].
                            if (collectivePvisEventBitsMap.containsKey(strDiagname)) {
                                eventModuleBitsForDiagnostics = collectivePvisEventBitsMap.get(strDiagname);
                            } else {
                                eventModuleBitsForDiagnostics = new HashMap<>();
                            }
                            List<Byte> usedBitsForModuleList;
                            if (eventModuleBitsForDiagnostics.containsKey(nextModuleId)) {
                                usedBitsForModuleList = eventModuleBitsForDiagnostics.get(nextModuleId);
                            } else {
                                usedBitsForModuleList = new ArrayList<>();
                            }
                            // Each byte is boxed to Byte, so contains compares by value and a bit
                            // already listed is not added again.
                            for (byte nBit : usedEventBits.get(nextModuleId)) {
                                if(!usedBitsForModuleList.contains(nBit)) {
                                usedBitsForModuleList.add(nBit);
                                }
                            }
                            // Storing both maps back is what registers newly created ones; for
                            // existing ones it re-stores the same objects.
                            eventModuleBitsForDiagnostics.put(nextModuleId, usedBitsForModuleList);
                            collectivePvisEventBitsMap.put(strDiagname, eventModuleBitsForDiagnostics);
                        }
                    }
                }
            }
        }
        return collectivePvisEventBitsMap;
    }

    @Override
    public List<TableBlock2> getCollectivePVISBlocksForDeleteList(List<TableBlock2> blocksToCheckList, boolean addToList) {

        List<CollectivePVISBlock> collectivePVISBlocks = getCollectivePVISBlocks();

        TableBlock2 moduleBlock = null;
        int startIdx;
        int lastIdx;
        int nModuleIdx = 0;
        List<Integer> elementIds;
        boolean blocksWillBeDeleted = false;
        // The size is read once and the list is read by index, so blocksToCheckList must not
        // change size while this runs.
        int blockCount = blocksToCheckList.size();
        List<TableBlock2> singleBlocksList = new ArrayList<>();
        for (int blockIdx = 0; blockIdx < blockCount; blockIdx++) {
            TableBlock2 nextBlock = blocksToCheckList.get(blockIdx);
            // Only blocks with a module status and a diagnostic module ID above zero own IDs that
            // PVIS blocks can reference.
            if (nextBlock.isModuleWithStatus() && nextBlock.getDiagnosticModuleID() > 0) {
                moduleBlock = nextBlock;
                for (CollectivePVISBlock collectivePvis : collectivePVISBlocks) {
                    blocksWillBeDeleted = false;
                    elementIds = collectivePvis.getAllElementIdsUsed();
                    startIdx = moduleBlock.getDiagnosticModuleID();
                    // The range is inclusive: module ID 10 with 3 diagnostic IDs gives 10, 11 and
                    // 12.
                    lastIdx = startIdx + moduleBlock.getNumberOfDiagnosticIdsForThisBlock() - 1;
                    // check all module ids from each block for existence in list
                    for (nModuleIdx = startIdx; nModuleIdx <= lastIdx; nModuleIdx++) {
                        if (elementIds.contains(nModuleIdx)) {
                            // check whether the collective pvis block itself is going to be deleted as well
                            for (TableBlock2 nextBlockInDeleteList : blocksToCheckList) {
                                // A block in the delete list is matched to the collective block by
                                // X and Y grid position, not by identity.
                                if (nextBlockInDeleteList.getX() == collectivePvis.getX()
                                        && nextBlockInDeleteList.getY() == collectivePvis.getY()) {
                                    blocksWillBeDeleted = true;
                                    break;
                                }
                            }
                            if (!blocksWillBeDeleted) {
                                // The contains check keeps each collective block listed once, even
                                // when several of its IDs or several deleted modules reference it.
                                if (!_invalidBlocksForDeletion.contains(collectivePvis)) {
                                    _invalidBlocksForDeletion.add(collectivePvis);
                                    if (addToList) {
                                        // The one-element list is cleared and refilled so
                                        // populateDiagnosticElementListForDeleteAction receives
                                        // only this collective block each time.
                                        singleBlocksList.clear();
                                        singleBlocksList.add(collectivePvis);
                                        populateDiagnosticElementListForDeleteAction(singleBlocksList, addToList);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return _invalidBlocksForDeletion;
    }

    @Override
    public void makeCurrentListOfOrphanedCollectivePVISBlocksTemp() {
        // check both element ids and event bits
        List<CollectivePVISBlock> collectivePVISBlocks = getCollectivePVISBlocks();
        Map<Integer, List<Byte>> eventsMap;
        for (CollectivePVISBlock collectivePVISBlock : collectivePVISBlocks) {
            List<Integer> elementIDsList = collectivePVISBlock.getAllElementIdsUsed();
            List<Integer> problemElementIDsList = Lists.newArrayList();
            // check element ids first
            for (Integer elementIDInt : elementIDsList) {
                int elementID = elementIDInt.intValue();
                // The contains check keeps each problem ID once, even if the block lists it more
                // than once.
                if (!this.getDiagnosticIdPool().isIdUsed(elementID) && !problemElementIDsList.contains(elementID)) {
                    problemElementIDsList.add(elementID);
                }
            }
            // check event bits
            eventsMap = collectivePVISBlock.getElementIdsWithActiveBitsUsed();
            Set<Integer> eventsKeys = eventsMap.keySet();
            for (Integer nextEventKey : eventsKeys) {
                int eventID = nextEventKey.intValue();
                // get diagnostics associated with this module so we can check each bit in turn
                TableBlock2 moduleBlock = getBlockWithDiagnosticStatusNumber(eventID);
                // Event keys with no owning module block are skipped, so their bits are never
                // checked and never reported.
                if (moduleBlock != null) {
                    DiagnosticInstance2 instance = moduleBlock.getDiagnosticWithModuleId(eventID);
                    Diagnostic diagFaults[] = instance.getSafetyDiagnostics();
                    for (byte nWantedEventBit : eventsMap.get(eventID)) {
                        boolean diagnosticForEventBitExists = false;
                        for (Diagnostic nextFault : diagFaults) {
                            if (nextFault != null) {
                                short idSet = nextFault.getMask();
                                // Each fault mask is turned into a bit index: a zero mask counts
                                // as bit 0, any other mask as the value ByteStreamUtils.log2Short
                                // returns for it; one matching fault is enough.
                                if (nWantedEventBit == (idSet == 0x0000 ? 0 : ByteStreamUtils.log2Short(idSet))) {
                                    diagnosticForEventBitExists = true;
                                }

                            }
                        }
                        // One event bit without a matching fault marks the whole module ID as a
                        // problem, and the ID is added only once.
                        if (!diagnosticForEventBitExists) {
                            if (!problemElementIDsList.contains(eventID)) {
                                problemElementIDsList.add(eventID);
                            }
                        }
                    }
                }
            }
            // Blocks with no problem IDs are left as they are; makeTemp is not called with an
            // empty list.
            if (problemElementIDsList.size() > 0) {
                collectivePVISBlock.makeTemp(problemElementIDsList);
            }
        }

    }

    @Override
    public boolean doInvalidCollectivePVISBlocksExist() {
        // bRetVal is never set to true; every failure returns true directly, and the final return
        // gives false.
        boolean bRetVal = false;

        List<CollectivePVISBlock> collectivePVISBlocks = getCollectivePVISBlocks();
        Map<Integer, List<Byte>> eventsMap;
        for (CollectivePVISBlock collectivePVISBlock : collectivePVISBlocks) {
            List<Integer> elementIDsList = collectivePVISBlock.getAllElementIdsUsed();
            // check element ids first
            for (Integer elementIDInt : elementIDsList) {
                int elementID = elementIDInt.intValue();
                if (!this.getDiagnosticIdPool().isIdUsed(elementID)) {
                    return true;
                }
            }
            // check event bits
            eventsMap = collectivePVISBlock.getElementIdsWithActiveBitsUsed();
            Set<Integer> eventsKeys = eventsMap.keySet();
            for (Integer nextEventKey : eventsKeys) {
                int eventID = nextEventKey.intValue();
                // get diagnostics associated with this module so we can check each bit in turn
                TableBlock2 moduleBlock = getBlockWithDiagnosticStatusNumber(eventID);
                if (moduleBlock != null) {
                    DiagnosticInstance2 instance = moduleBlock.getDiagnosticWithModuleId(eventID);
                    Diagnostic diagFaults[] = instance.getSafetyDiagnostics();
                    for (byte nWantedEventBit : eventsMap.get(eventID)) {
                        boolean diagnosticForEventBitExists = false;
                        for (Diagnostic nextFault : diagFaults) {
                            if (nextFault != null) {
                                short idSet = nextFault.getMask();
                                if (nWantedEventBit == (idSet == 0x0000 ? 0 : ByteStreamUtils.log2Short(idSet))) {
                                    diagnosticForEventBitExists = true;
                                }

                            }
                        }
                        if (!diagnosticForEventBitExists) {
                            return true;
                        }
                    }
                }
            }
        }
        return bRetVal;
    }

    @Override
    public boolean isModuleIdUsedByAnyPVISMutingBlock(int nModuleIdxToFind) {
        TableBlock2 moduleBlock = getBlockWithDiagnosticStatusNumber(nModuleIdxToFind);
        if (moduleBlock == null) {
            return false;
        }
        int startIdx, lastIdx;
        int nModuleIdx = 0;
        if (moduleBlock != null) {
            startIdx = nModuleIdxToFind;
            lastIdx = startIdx + moduleBlock.getNumberOfDiagnosticIdsForThisBlock() - 1;
            // check all pvis muting blocks to see if the current, or any subsequent module id is being muted by this block
            for (PVISMutingElement pvisMutingBlock : getPVISMutingBlocks()) {
                for (nModuleIdx = startIdx; nModuleIdx <= lastIdx; nModuleIdx++) {
                    if (pvisMutingBlock.getElementIds().contains(nModuleIdx)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean isModuleIdUsedByAnyCollectivePVISBlock(int nModuleIdxToFind) {
        TableBlock2 moduleBlock = getBlockWithDiagnosticStatusNumber(nModuleIdxToFind);
        if (moduleBlock == null) {
            return false;
        }
        int startIdx, lastIdx;
        int nModuleIdx = 0;
        if (moduleBlock != null) {
            startIdx = nModuleIdxToFind;
            lastIdx = startIdx + moduleBlock.getNumberOfDiagnosticIdsForThisBlock() - 1;
            // check all collective pvis blocks to see if the current, or any subsequent module id is used by this block
            for (CollectivePVISBlock collectivePVISBlock : getCollectivePVISBlocks()) {
                for (nModuleIdx = startIdx; nModuleIdx <= lastIdx; nModuleIdx++) {
                    if (collectivePVISBlock.getAllElementIdsUsed().contains(nModuleIdx)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public List<CollectivePVISBlock> getCollectivePVISBlocks() {
        List<CollectivePVISBlock> newList = new ArrayList<>();
        for (TableBlock2 block : this._blocks) {
            if (block instanceof CollectivePVISBlock) {
                newList.add((CollectivePVISBlock) block);
            }
        }
        return newList;
    }

    @Override
    public List<PVISMutingElement> getPVISMutingBlocks() {
        // Collectors.toList builds a fresh list each call; nothing is cached, so every call scans
        // all of _blocks again.
        return this._blocks.stream().filter(tableBlock -> tableBlock instanceof PVISMutingElement)
                .map(tableBlock -> (PVISMutingElement) tableBlock).collect(Collectors.toList());
    }

    @Override
    public List<PVISMutingElement> getPVISMutingBlocksForDeleteList(List<TableBlock2> blocksToCheckList) {
        List<PVISMutingElement> pvisMutingBlocksToCheck = new ArrayList<>();

        List<PVISMutingElement> pvisMutingBlocks = getPVISMutingBlocks();

        TableBlock2 moduleBlock = null;
        int startIdx;
        int lastIdx;
        int nModuleIdx = 0;
        List<Integer> elementIds;
        boolean blocksWillBeDeleted = false;
        int blockCount = blocksToCheckList.size();
        for (int blockIdx = 0; blockIdx < blockCount; blockIdx++) {
            TableBlock2 nextBlock = blocksToCheckList.get(blockIdx);
            // Same owner test as for collective blocks: only module blocks with a diagnostic
            // module ID above zero are checked.
            if (nextBlock.isModuleWithStatus() && nextBlock.getDiagnosticModuleID() > 0) {
                moduleBlock = nextBlock;
                for (PVISMutingElement mutingElement : pvisMutingBlocks) {
                    blocksWillBeDeleted = false;
                    elementIds = mutingElement.getElementIds();
                    startIdx = moduleBlock.getDiagnosticModuleID();
                    lastIdx = startIdx + moduleBlock.getNumberOfDiagnosticIdsForThisBlock() - 1;
                    // check all module ids from each block for existence in list
                    for (nModuleIdx = startIdx; nModuleIdx <= lastIdx; nModuleIdx++) {
                        if (elementIds.contains(nModuleIdx)) {
                            // check whether the pvis muting block itself is going to be deleted as well
                            for (TableBlock2 nextBlockInDeleteList : blocksToCheckList) {
                                // As with collective blocks, a muting block counts as deleted when
                                // a block in the list has the same X and Y position.
                                if (nextBlockInDeleteList.getX() == mutingElement.getX()
                                        && nextBlockInDeleteList.getY() == mutingElement.getY()) {
                                    blocksWillBeDeleted = true;
                                    break;
                                }
                            }
                            if (!blocksWillBeDeleted) {
                                // The contains check keeps each muting block once in the result,
                                // however many of its IDs match.
                                if (!pvisMutingBlocksToCheck.contains(mutingElement)) {
                                    pvisMutingBlocksToCheck.add(mutingElement);
                                }
                            }
                        }
                    }
                }
            }
        }
        return pvisMutingBlocksToCheck;
    }
}
