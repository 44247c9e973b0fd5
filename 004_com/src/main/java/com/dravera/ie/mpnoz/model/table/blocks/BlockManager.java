package com.dravera.ie.mpnoz.model.table.blocks;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.io.errorstack2.ErrorStackEntry;
import com.dravera.ie.mpnoz.io.errorstack2.ErrorStackTableView;
import com.dravera.ie.mpnoz.io.errorstack2.ErrorStackTables;
import com.dravera.ie.mpnoz.middleware.blocks2.ActiveBlock;
import com.dravera.ie.mpnoz.middleware.blocks2.BlockRegistry;
import com.dravera.ie.mpnoz.util.ByteStreamCodec;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.TableManagedBase;
import com.dravera.ie.mpnoz.blocks.BlockSorter2;
import com.dravera.ie.mpnoz.model.table.blocks.sorting.BlockSorters;
import com.dravera.ie.mpnoz.blocks2.StandardBlock;
import com.dravera.ie.mpnoz.hardware.module.ModuleMarker2;
import com.dravera.ie.mpnoz.hardware.module.ModuleProperty;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BlockManager extends TableManagedBase implements BlockWorkspace {
    private static final Logger LOG9;
    protected List<TableBlock2> _blocks;
    protected List<AbstractLabelBlock> _labelBlocks;
    static final BlockSorter2 logger;

    @Override
    public ErrorStackTableView getErrorStackBlockNamesForY2Table() {
        List<TableBlock2> blocks = getBlocks();
        int size = blocks.size();
        ErrorStackTableView y2Table = ErrorStackTables.createErrorStackTable();
        for (int i = 0; i < size; i++) {
            TableBlock2 tb = blocks.get(i);
            ErrorStackEntry y2Entry = new ErrorStackEntry();
            y2Entry.setDeviceName(tb.getPhysicalBlockName());
            y2Entry.setLocationDescription(tb.getLocationDescription());
            y2Entry.setEquipmentID(tb.getEquipmentId());
            y2Entry.setParameter("SBID " + tb.getDiagnosticModuleID());
            // The symbol and the hardware position both come from the block's index in
            // getBlocks(), so reordering the list changes them. The third block gets "_SB2Y2" and
            // position 2.
            y2Entry.setErrorStackSymbol("_SB" + i + "Y2");
            y2Entry.setHardwarePosition(i);
            y2Entry.setXCoOrd(tb.getX());
            y2Entry.setYCoOrd(tb.getY());
            y2Table.addErrorStackTableEntry(y2Entry);
        }
        return y2Table;
    }

    @Override
    public ErrorStackTableView getErrorStackBlockDataForY11() {
        List<TableBlock2> blocks = getBlocks();
        int size = blocks.size();
        ErrorStackTableView y11Table = ErrorStackTables.createErrorStackTable();
        for (int i = 0; i < size; i++) {
            TableBlock2 tb = blocks.get(i);
            ErrorStackEntry y11Table2 = new ErrorStackEntry();
            y11Table2.setDeviceName(tb.getPhysicalBlockName());
            y11Table2.setLocationDescription(tb.getLocationDescription());
            y11Table2.setEquipmentID(tb.getEquipmentId());
            y11Table2.setParameter("SBID " + tb.getDiagnosticModuleID());
            byte[] uniqueIDBS = ByteStreamUtils.shortToBytes(tb.getUniqueId());
            // The symbol is the two bytes from ByteStreamUtils.shortToBytes, in that order,
            // printed as signed decimals and joined by "_". A byte above 127 prints negative, so
            // bytes 1 and 200 give "1_-56".
            y11Table2.setErrorStackSymbol(uniqueIDBS[0] + "_" + uniqueIDBS[1]);
            y11Table2.setHardwarePosition(i);
            y11Table2.setXCoOrd(tb.getX());
            y11Table2.setYCoOrd(tb.getY());
            y11Table.addErrorStackTableEntry(y11Table2);
        }
        return y11Table;
    }

    @Override
    public boolean addBlockToVector(TableBlock2 tb) {
        if (tb instanceof AbstractLabelBlock) {
            this._labelBlocks.add((AbstractLabelBlock)tb);
            if (tb instanceof InputLabelBlock) {
                final InputLabelBlock ilb = (InputLabelBlock)tb;
                // Only input labels look up their matching output labels, and only in this
                // overload. The indexed overload skips this step.
                ilb.findCorrespondingLabelOutputBlocksToAdd();
            }

            AbstractLabelBlock alb = (AbstractLabelBlock)tb;
            ConnectionPoint connectionPoint = null;
            connectionPoint = this.getConnectionPointIdObjectForId(alb.getConnnectionPointId());

            // the label's texts are moved over to its connection point
            String equipmentIdTranslationKey = alb.getEquipmentIdTranslationKey();
            String shortText = alb._userText.getValue(ModuleProperty.equipId);
            String locationDescTranslationKey = alb.getLocationDescTranslationKey();
            String longText = alb._userText.getValue(ModuleProperty.locDesc);
            // The texts are read into locals before clearing, because clearUserText would
            // otherwise erase them before the connection point receives them.
            alb.clearUserText();
            // This requires a connection point for the label's id. A null lookup throws here.
            connectionPoint.setEquipmentIdAndTranslationKey(shortText, equipmentIdTranslationKey);
            connectionPoint.setLongUserText(longText);
            connectionPoint.setLocationDescTranslationKey(locationDescTranslationKey);
            connectionPoint.addAssociatedLabelsWithUniqueIdToList(alb);
        } else {
            this._blocks.add(tb);
        }
        return true;
    }

    @Override
    public boolean addBlockToVector(TableBlock2 tb, final int i) {
        if (tb instanceof AbstractLabelBlock) {
            // Index i is applied to the label list or to the table block list depending on the
            // block type. It must lie within 0..size of that list.
            this._labelBlocks.add(i, (AbstractLabelBlock)tb);

            AbstractLabelBlock alb = (AbstractLabelBlock)tb;
            ConnectionPoint connectionPoint = null;
            connectionPoint = this.getConnectionPointIdObjectForId(alb.getConnnectionPointId());

            String equipmentIdTranslationKey = alb.getEquipmentIdTranslationKey();
            String shortText = alb._userText.getValue(ModuleProperty.equipId);
            String locationDescTranslationKey = alb.getLocationDescTranslationKey();
            String longText = alb._userText.getValue(ModuleProperty.locDesc);
            alb.clearUserText();
            connectionPoint.setEquipmentIdAndTranslationKey(shortText, equipmentIdTranslationKey);
            connectionPoint.setLongUserText(longText);
            connectionPoint.setLocationDescTranslationKey(locationDescTranslationKey);
            connectionPoint.addAssociatedLabelsWithUniqueIdToList(alb);
        } else {
            this._blocks.add(i, tb);
        }
        return true;
    }

    @Override
    public boolean removeBlockFromVector(TableBlock2 tb) {
        if (tb != null) {
            // The unique ID is released before the lists are searched, so it is freed even when
            // the method returns false.
            tb.freeUniqueID();
        }
        // The table block list is tried first and the label list only if that fails. False means
        // the block was in neither list.
        if (!this._blocks.remove(tb) && !this._labelBlocks.remove(tb)) {
            return false;
        }
        return true;
    }

    @Override
    public List<ActiveBlock> getActiveBlocksAndIOListForIOs(final byte[] ioBytes, final int numIOs, final byte[][] ioIDs, final byte[][] stuff4, final byte[][] stuff5, final byte[][] stuff6, final byte[][] stuff7, final List<byte[]> stuff8, final List<byte[]> stuff9, final List<byte[]> stuff10, final byte[][] stuff11, final byte[][] stuff12) {
        // One two-byte pair per IO. numIOs must not exceed ioBytes.length.
        final byte[][] abIOs = new byte[numIOs][2];
        int abIOArrayIndex = 0;
        // every IO byte is paired with the same fixed first byte
        byte abIOBytesToAdd = -16;
        for (int abByte = 0; abByte < numIOs; ++abByte) {
            abIOs[abIOArrayIndex++] = new byte[] {abIOBytesToAdd, ioBytes[abByte]};
        }
        return getActiveBlocksFromArrayOfIOs(abIOs, numIOs);
    }


    protected List<ActiveBlock> getActiveBlocksFromArrayOfIOs(final byte[][] ioBytes, final int numIOs) {
        final int numBlocks = _blocks.size();
        BlockRegistry blockRegistry = BlockRegistry.getInstance();
        // The registry is a shared singleton. Resetting it first keeps results from an earlier
        // call from mixing into this one.
        blockRegistry.reset();
        for (int blockIndex = 0; blockIndex < numBlocks; ++blockIndex) {
            boolean findActiveIOs = true;
            TableBlock2 tb = _blocks.get(blockIndex);
            // RLO 0 input copy blocks never become active
            if (tb instanceof InputCopyBlock) {
                if (((InputCopyBlock)tb).getRLOType() == RloType.RLO_0) {
                    findActiveIOs = false;
                }
            }
            if (findActiveIOs) {
                for (int pos = 0; pos < numIOs; ++pos) {
                    String io = this.getTableManager().byteToIO(ioBytes[pos][0], ioBytes[pos][1]);
                    if (tb.usesIO(io)) {
                        // Registry entries are keyed by the block's index in _blocks. Label and
                        // non-table blocks are never examined.
                        ActiveBlock activeBlock = blockRegistry.get(blockIndex);
                        activeBlock.addActiveIOIndex((byte)tb.getIndexOfIO(io));
                        // where ack and lock share this input, the lock index is active as well
                        if (tb instanceof PitReaderConfig) {
                            if (((PitReaderConfig)tb).isAckEnabled() && ((PitReaderConfig)tb).isLockEnabled()) {
                                if (((PitReaderConfig)tb).getAckInput().equals(((PitReaderConfig)tb).getLockInput())) {
                                    // This applies only when ack and lock are both enabled and use
                                    // the same input, and that input is the IO being checked.
                                    if (((PitReaderConfig)tb).getLockInput().contentEquals(io)) {
                                        activeBlock.addActiveIOIndex((byte)10);
                                    }

                                }
                            }
                        }

                    }
                }
            }
        }
        return blockRegistry.getActiveBlocks();
    }

    @Override
    public boolean doLabelBlocksExist() {
        return this._labelBlocks.size() > 0;
    }

    @Override
    public boolean blocksExist() {
        return this._blocks.size() > 0;
    }

    @Override
    public boolean removeFieldbusOutputBlocksFromList() {
        final ListIterator<TableBlock2> lit = this._blocks.listIterator();
        while (lit.hasNext()) {
            final TableBlock2 tb = lit.next();
            if (tb instanceof BlockConnectivity) {
                // Removing through the iterator avoids ConcurrentModificationException. Only
                // _blocks is filtered.
                lit.remove();
            }
        }
        return true;
    }

    @Override
    public boolean setVirtualConnectedBlocksToFieldbus(final List<FieldbusCopyBlock2> blocksToAdd) {

        // When mB1 or device programs are supported, nothing is rewired and the given blocks keep
        // their existing connection lists.
        if (this.getTableManager().supportsmB1OrDevicePrograms()) {
            return true;
        }
        for (final FieldbusCopyBlock2 fcb : blocksToAdd) {
            // Each new fieldbus block starts with empty lists, so calling this again does not
            // accumulate duplicate connections.
            fcb.setStandardInputConnectedBlocks(Lists.newArrayList());
            fcb.setRLoConnectedBlocks(Lists.newArrayList());
            fcb.setLabelConnectedBlocks(Lists.newArrayList());
        }
        // reconnect virtual connections that point at a block in the same cell as a new fieldbus block
        final List<StandardBlock> sbs = this.getStandardInputBlocks();
        if (sbs != null) {
            for (StandardBlock sb : sbs) {
                final List<VirtualConnection> vcs = sb.getStandardInputConnectedBlocks();
                for (VirtualConnection vc : vcs) {
                    final TableBlock2 standardBlock = vc.getConnectedBlock();
                    for (final FieldbusCopyBlock2 fcb2 : blocksToAdd) {
                        // Matching is by grid cell, not identity. If two new blocks share a cell,
                        // the connection ends up pointing at the later one but is recorded on
                        // both.
                        if (standardBlock.getX() == fcb2.getX() && standardBlock.getY() == fcb2.getY()) {
                            vc.setConnectedBlock(fcb2);
                            fcb2.addStandardInputConnectedBlock(vc);
                        }
                    }
                }
            }
        }
        final List<InputCopyBlock> icbs = this.getRLoBlocks();
        if (icbs != null) {
            for (InputCopyBlock icb : icbs) {
                final List<VirtualConnection> vcs2 = icb.getRLoConnectedBlocks();
                for (VirtualConnection vc2 : vcs2) {
                    final TableBlock2 icbBlock = vc2.getConnectedBlock();
                    for (final FieldbusCopyBlock2 fcb3 : blocksToAdd) {
                        if (icbBlock.getX() == fcb3.getX() && icbBlock.getY() == fcb3.getY()) {
                            vc2.setConnectedBlock(fcb3);
                            fcb3.addRLoConnectedBlock(vc2, true);
                        }
                    }
                }
            }
        }

        for (final FieldbusCopyBlock2 fcb4 : blocksToAdd) {
            for (final AbstractLabelBlock alb : this._labelBlocks) {
                if (!(alb instanceof DestinationConnectionBlock)) {
                    continue;
                }
                final List<VirtualConnection> vcs3 = ((DestinationConnectionBlock)alb).getVirtualConnectedBlocks();
                for (VirtualConnection vc3 : vcs3) {
                    final TableBlock2 standardBlock2 = vc3.getConnectedBlock();
                    // Label connections may have no connected block and are skipped. The standard
                    // and RLO loops above require one.
                    if (standardBlock2 != null) {
                        if (standardBlock2.getX() != fcb4.getX() || standardBlock2.getY() != fcb4.getY()) {
                            continue;
                        }
                        vc3.setConnectedBlock(fcb4);
                        fcb4.addVirtualConnectedBlock(vc3);
                    }
                }
            }
        }
        return true;
    }

    @Override
    public boolean addFieldbusOutputBlocks(final List<FieldbusCopyBlock2> blocksToAdd) {
        // Rewiring happens before the blocks are added and sorted, so verification sees connected,
        // ordered blocks.
        setVirtualConnectedBlocksToFieldbus(blocksToAdd);
        for (final FieldbusCopyBlock2 fcb : blocksToAdd) {
            this._blocks.add(fcb);
        }
        this.sort();
        if (!this.getTableManager().getHardwareModuleManager().verifyFieldbusBlocksMatchFieldbusConfigurationDataManager(blocksToAdd)) {
            System.out.println("FAILED VERIFICATION!");
            // On failure every block is removed, including labels, non-table blocks and blocks
            // that were present before this call, not only the new ones.
            this.removeBlocks(this.getCompleteBlockList(), false, 0, true);
            return false;
        }
        return true;
    }

    @Override
    public List<TableBlock2> getCompleteBlockList() {
        // Order is table blocks, then non-table blocks, then labels. The returned list is a new
        // list, but it shares its elements with this manager.
        final List<TableBlock2> returnedBlocks = Lists.newArrayList(getBlocks());
        returnedBlocks.addAll(getNonTableBlocks());
        returnedBlocks.addAll(getLabelBlocks());
        return returnedBlocks;
    }

    @Override
    public List<TableBlock2> getBlocksForPage(final int pageNumber, final boolean b) {
        final List<TableBlock2> returnedBlocks = Lists.newArrayList(this._blocks);
        // Passing true leaves out non-table blocks.
        if (!b) {
            returnedBlocks.addAll(this.getNonTableBlocks());
        }
        List<TableBlock2> boardBlocks = returnedBlocks
                .stream()
                .distinct()
                .filter(t -> t.getPageNumber() == pageNumber)
                .collect(Collectors.toList());
        for (final AbstractLabelBlock alb : this._labelBlocks) {
            if (alb.getPageNumber() == pageNumber) {
                boardBlocks.add(alb);
            }
        }
        return boardBlocks;
    }

    /**
     * Returns true only if every input label in deleteBlocks has all of its destination elements
     * in deleteBlocks too. A label A with outputs B and C in a list of [A, B] gives false.
     */
    protected boolean canDeletePage(final List<TableBlock2> deleteBlocks) {
        List<InputLabelBlock> labelsToDelete = new ArrayList<InputLabelBlock>();
        boolean loopAgain = true;
        for (int i = 0, size = deleteBlocks.size(); i < size; ++i) {
            final TableBlock2 tb = deleteBlocks.get(i);
            if (tb instanceof InputLabelBlock) {
                labelsToDelete.add(((InputLabelBlock)tb));
                final List<DestinationConnectionBlock> dcbs = ((InputLabelBlock)tb).getConnectionPointOutputElements();
                for (int j = 0, appSize = dcbs.size(); j < appSize; ++j) {
                    if (!deleteBlocks.contains(dcbs.get(j))) {
                        labelsToDelete.remove(tb);
                        loopAgain = false;
                        // Setting j to appSize ends the inner loop only. Later labels are still
                        // checked.
                        j = appSize;
                    }
                }
            }
        }
        return loopAgain;
    }

    protected boolean cantAddAnyBlocksForGUIMerge() {
        // A null label list counts the same as an empty one.
        return this._labelBlocks == null || this._labelBlocks.size() == 0;
    }

    public void sortLabelBlocks(final List<? extends AbstractLabelBlock> labelBlocks) {
        // Labels are ordered by position first, then each label orders its own connected blocks.
        sortByXPOSAndYPOS((List<? extends TableBlock2>)labelBlocks);
        for (final AbstractLabelBlock alb : labelBlocks) {
            alb.sortLabelConnectedBlocks();
        }
    }

    @Override
    public Set<String> getCellUserTextsWithNonAsciiUnicodeStrings() {
        // Returns null, not an empty set.
        return null;
    }

    @Override
    public void clearUserTextWithUnicodeCharacters() {
    }

    @Override
    public void updateLabelText(final int connectionPointId, final String equipmentId, final String longText) {
        ConnectionPoint connectionPoint = this.getConnectionPointIdObjectForId(connectionPointId);
        if (connectionPoint != null) {
            // The existing translation key is kept and only the texts change. An unknown id is
            // ignored.
            connectionPoint.setEquipmentIdAndTranslationKey(equipmentId, connectionPoint.getEquipmentIdTranslationKey());
            connectionPoint.setLongUserText(longText);
        }
    }

    @Override
    public boolean usesIOAsNonStartupInput(final String io) {
        for (final TableBlock2 tb : this._blocks) {
            if (tb.usesIOAsNonResetInput(io)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean usesIO(final String io) {
        for (final TableBlock2 tb : this._blocks) {
            if (tb.usesIO(io)) {
                return true;
            }
        }
        for (final TableBlock2 tb : this.getNonTableBlocks()) {
            if (tb.usesIO(io)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean usesIOAsOutput(final String io) {
        for (final TableBlock2 tb : this._blocks) {
            if (tb.isOutputBlockElement() && tb.usesIO(io)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getLongLabelTextByteStreamLengthForStats() {
        int length = 0;
        for (final AbstractLabelBlock alb : this._labelBlocks) {
            if (alb instanceof InputLabelBlock) {
                final InputLabelBlock ilb = (InputLabelBlock)alb;
                // Only input labels count, with no delimiter. For example, 12 characters at 2
                // bytes per character add 24.
                length += ilb.getLocationDescription().length() * this.getTableManager().getTextConverter().getNumBytesPerChar();
            }
        }
        return length;
    }

    @Override
    public List<String> getMotionControlIOs() {
        final List<String> motionControlIONames = new ArrayList<String>();
        final MotionControlCopyModuleStore manager = this.getMotionControlManager();
        if (manager != null) {
            final List<MotionControlDummyBlock> copyModules = manager.getMotionControlCopyModuleBlocks();
            for (final MotionControlDummyBlock copyModule : copyModules) {
                motionControlIONames.add(copyModule.getInput());
            }
        }
        // Sorted by natural String order. getMotionControlManager returns null in this class, so
        // the list is empty unless that method is overridden.
        Collections.sort(motionControlIONames);
        return motionControlIONames;
    }

    @Override
    public boolean removeGUIBlock(final TableBlock2 tableBlock) {
        // The block is looked up by cell, so the argument may be a different object at the same
        // position. A block must exist at that cell.
        final TableBlock2 originalBlock = this.findBlock(tableBlock.getX(), tableBlock.getY());
        originalBlock.removeGUIFlagInputs();
        originalBlock.removeGUIFlagOutputs();
        this._blocks.remove(originalBlock);
        return true;
    }

    @Override
    public boolean verifyBlockConsistency(final boolean b) {
        String dcflProjectLanguage;
        // The language tag comes from the diagnostics manager once it exists, otherwise from the
        // table manager.
        if (DiagnosticsManager.isInstanceInitialised()) {
            final DiagnosticsManager dg = DiagnosticsManager.getInstance();
            dcflProjectLanguage = dg.getActiveProjectLanguageTag();
        } else {
            dcflProjectLanguage = this.getTableManager().getActiveProjectLanguageTag();
        }
        final boolean doStandardConsistencyCheck = this.doStandardConsistencyCheck();
        for (final TableBlock2 tb : this._blocks) {
            // Checks stop at the first failure. The number in each log message identifies which of
            // the eight checks failed.
            if (!(tb instanceof AbstractLabelBlock) && !tb.verifyBlockConsistency(b, dcflProjectLanguage, doStandardConsistencyCheck)) {
                BlockManager.LOG9.error("Returning false#1 from verifyBlockConsistency");
                return false;
            }
        }
        for (final AbstractLabelBlock alb : this._labelBlocks) {
            if (!alb.verifyBlockConsistency(b, dcflProjectLanguage, doStandardConsistencyCheck)) {
                BlockManager.LOG9.error("Returning false#2 from Label verifyBlockConsistency");
                return false;
            }
        }
        if (!this.checkLabelIDObjectConsistency()) {
            BlockManager.LOG9.error("Returning false#3 from checkLabelIDObjectConsistency");
            return false;
        }
        if (this.getUserMessageManager() != null && !this.getUserMessageManager().checkMessageTranslationConsistency(b)) {
            BlockManager.LOG9.error("Returning false#4 from checkMessageTranslationConsistency");
            return false;
        }
        if (!this.validateSpeedMonitorCopyModules()) {
            BlockManager.LOG9.error("Returning false#5 from validateSpeedMonitorCopyModules");
            return false;
        }
        // doStandardConsistencyCheck returns false in this class, so this check runs only where
        // that method is overridden.
        if (doStandardConsistencyCheck && !this.checkStandardInputConsistency()) {
            BlockManager.LOG9.error("Returning false#6 from checkStandardInputConsistency");
            return false;
        }
        if (!this.checkRLoConsistency()) {
            BlockManager.LOG9.error("Returning false#7 from checkRLoConsistency");
            return false;
        }
        // The sorted output check runs only for base modules with reconfigurable IOs whose
        // hardware module is not a ModuleMarker2.
        if (this.getTableManager().doesBaseModuleSupportReconfigurableIOs() && !(this.getTableManager().getAssociatedHWModule() instanceof ModuleMarker2) && !this.checkSortedStandardOutputConfigurationConsistency()) {
            BlockManager.LOG9.error("Returning false#8 from checkSortedStandardOutputConfigurationConsistency");
            return false;
        }
        return true;
    }

    /**
     * In this class this also suppresses the standard-text checks inside each block's
     * verifyBlockConsistency.
     */
    protected boolean doStandardConsistencyCheck() {
        return false;
    }

    boolean validateSpeedMonitorCopyModules() {
        return true;
    }

    @Override
    public boolean checkStandardInputConsistency() {
        return true;
    }

    @Override
    public boolean checkRLoConsistency() {
        return true;
    }

    @Override
    public boolean checkTableBytestreamConsistencyForDecentralisedAndLinkInputs() {
        return true;
    }

    @Override
    public byte[] getMotionControlIOByteStream() {
        return ByteStreamUtils.EMPTY_BYTES;
    }

    @Override
    public byte[] getMotionControlIOByteStreamForExport() {
        return ByteStreamUtils.EMPTY_BYTES;
    }

    @Override
    public SpeedMonitorBlock getMotionControlBlockFromPositionAndAxis(final byte pos, final byte axis) {
        return null;
    }

    @Override
    public boolean processSupportingBlocks(final SpeedMonitorBlock smb) {
        return true;
    }

    @Override
    public boolean addMotionControlCopyModules() {
        return true;
    }

    @Override
    public boolean removeMotionControlCopyModules() {
        return true;
    }

    @Override
    public boolean removePowerSupplyCopyModules() {
        return true;
    }

    @Override
    public List<MotionControlDummyBlock> getMotionControlCopyModuleBlocks() {
        return Lists.newArrayList();
    }

    @Override
    public List<SpeedMonitorBlock> getSpeedMonitorBlocksByHWPosition(final byte hwPosition) {
        return Lists.newArrayList();
    }

    @Override
    public List<Integer> getPagesIOIsOn(final String io) {
        final List<Integer> pagesIOIsOn = new ArrayList<Integer>();
        List<TableBlock2> allBlocks = Lists.newArrayList(this._blocks);
        allBlocks.addAll(this.getNonTableBlocks());
        for (final TableBlock2 tb : allBlocks) {
            // Each page appears once, in order of first use, with table blocks scanned before
            // non-table blocks.
            if (tb.usesIO(io) && !pagesIOIsOn.contains(tb.getPageNumber())) {
                pagesIOIsOn.add(tb.getPageNumber());
            }
        }
        return pagesIOIsOn;
    }

    @Override
    public String getLongLabelTextForConnectionPoint(final int connectionPoint) {
        for (final AbstractLabelBlock alb : this._labelBlocks) {
            if (alb instanceof InputLabelBlock) {
                final InputLabelBlock ilb = (InputLabelBlock)alb;
                if (ilb.getConnnectionPointId() == connectionPoint) {
                    return ilb.getLocationDescription();
                }
            }
        }
        // The first input label with a matching id wins. An empty string means none matched.
        return "";
    }

    @Override
    public byte getInputNumberForBlockAtLocation(final int x, final int y) {
        return -1;
    }

    @Override
    public MotionControlCopyModuleStore getMotionControlManager() {
        return null;
    }

    @Override
    public List<GridPosition> getSupportingBlockCoords(final TableBlock2 smb) {
        return null;
    }

    @Override
    public byte[] getMotionControlFormulaByteStream() {
        return ByteStreamUtils.EMPTY_BYTES;
    }

    @Override
    public int getNumFreeInputTagsForYPos(final int y, final int ventYPos) {
        return -1;
    }

    @Override
    public int getLongCommentBytesLength() {
        int bytes = 0;
        final ByteStreamCodec tc = this.getTableManager().getTextConverter();
        // A delimiter is counted only after a non-empty text. A 10-byte text with a 2-byte
        // delimiter adds 12, and an empty text adds 0.
        int delim = tc.getDelimiter().length;
        List<TableBlock2> allNonLabelBlocks = Lists.newArrayList(this.getBlocks());
        allNonLabelBlocks.addAll(this.getDiagnosticPointBlocksList());
        for (final TableBlock2 tb : allNonLabelBlocks) {
            // Labels and blocks that do not keep translation keys in the block are left out.
            // Diagnostic point blocks are included via the extra list.
            if (tb instanceof AbstractLabelBlock || !tb.storesTranslationKeysInBlock()) {
                continue;
            }
            int size = tb.getLocationDescBSLength(tc);
            if (size > 0) {
                size += delim;
            }
            bytes += size;
        }
        // Destination labels are left out, so only source-side labels contribute.
        for (final AbstractLabelBlock f : this._labelBlocks) {
            if (f instanceof DestinationConnectionBlock) {
                continue;
            }
            int size = f.getLocationDescBSLength(tc);
            if (size > 0) {
                size += delim;
            }
            bytes += size;
        }
        return bytes;
    }

    @Override
    public int getShortCellUserTextBytesLength() {
        List<TableBlock2> allNonLabelBlocks = Lists.newArrayList(this.getBlocks());
        allNonLabelBlocks.addAll(this.getDiagnosticPointBlocksList());
        final ByteStreamCodec tc = this.getTableManager().getTextConverter();
        int delim = tc.getDelimiter().length;
        int bytes = 0;
        int nbc = tc.getNumBytesPerChar();
        for (final TableBlock2 tb : allNonLabelBlocks) {
            if (tb instanceof AbstractLabelBlock || !tb.storesTranslationKeysInBlock()) {
                continue;
            }
            int size = tb.getEquipmentIdBSLength(tc);
            if (size > 0) {
                size += delim;
            }
            bytes += size;
            if (!(tb instanceof DiagnosticPointBlockImpl)) {
                continue;
            }
            // The device name always adds a delimiter, even when it is empty. Five characters at 2
            // bytes per character with a 1-byte delimiter add 11.
            bytes += ((DiagnosticPointBlockImpl)tb).getDiagnosticPointDeviceName().length() * nbc + delim;
        }
        for (final AbstractLabelBlock f : this._labelBlocks) {
            if (f instanceof DestinationConnectionBlock) {
                continue;
            }
            int size = f.getEquipmentIdBSLength(tc);
            if (size > 0) {
                size += delim;
            }
            bytes += size;
        }
        return bytes;
    }



    static {
        LOG9 = LoggerFactory.getLogger(BlockManager.class);
        logger = BlockSorters.create();
    }
}
