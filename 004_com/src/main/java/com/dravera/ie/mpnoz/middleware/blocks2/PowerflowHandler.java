/*
 * Turns the outcome of a MacroPowerFlowJob into an ActiveBlocksResult, using the blocks held by a
 * ProgramTableManager. update first rebuilds the static flagEntries list from the block outputs,
 * then, when the job result equals 0x28, stores LED and cycle-time data and matches the job's
 * on-flags against those entries to collect active blocks. All state is static and shared across
 * calls: the same MacroPowerflowDataImpl is changed and returned each time, so callers hold a live
 * reference rather than a snapshot. controller is cleared by reset and read by getController.
 */
package com.dravera.ie.mpnoz.middleware.blocks2;

import com.dravera.ie.mpnoz.io.jobs2.MacroPowerFlowJob;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.ProgramView;
import com.dravera.ie.mpnoz.blocks.MacroOutputConnector;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.ArrayList;
import java.util.List;

/**
 * takes jobs information and creates a result data structure for further usage
 * i.e. for the GUI display if active blocks
 *
 */
public class PowerflowHandler {

    /**
     * One result object for every call. On results other than 0x28, update itself leaves the
     * earlier status data and active blocks on it untouched.
     */
    static MacroPowerflowDataImpl powerflowStatus = new MacroPowerflowDataImpl();
    /**
     * Cleared and refilled at the start of each update. collectActiveBlocks reads it, so it must
     * be rebuilt first.
     */
    static final List<FlagEntry> flagEntries = new ArrayList<FlagEntry>();

    static ProgramView controller = null;

    public static ActiveBlocksResult update(ProgramTableManager tableManager,
                                            MacroPowerFlowJob looperPowerflowJob,
                                            byte aDataLength, byte aDataNumber
    ) {
        // Must run before collectActiveBlocks so the entries match the current block table.
        buildFlagEntries(flagEntries, tableManager);

        int result = looperPowerflowJob.getResult();
        powerflowStatus.setResult(result);
        if (result == 0x28) {
            // New LED and cycle data are stored only when the shared object reports status data
            // after setResult; otherwise the earlier PowerflowStatusData stays.
            if (powerflowStatus.hasPowerflowStatusData()) {
                LedStatus2 lS = new LedStatus2(looperPowerflowJob.getRunLEDStatus(),
                                               looperPowerflowJob.getDiagLEDStatus(),
                                               looperPowerflowJob.getFaultLEDStatus(),
                                               looperPowerflowJob.getIFaultLEDStatus(),
                                               looperPowerflowJob.getOFaultLEDStatus());
                PowerflowStatusData pS = new PowerflowStatusData(lS,
                                                                 looperPowerflowJob.getMaxCycleTime(),
                                                                 looperPowerflowJob.getActualCycleTime()
                );
                powerflowStatus.setPowerflowStatusData(pS);
            }

            // array of flags
            List<byte[]> flagsThatAreOn = looperPowerflowJob.getFlagsThatAreOn(); // array of FLAGS

            // The block manager supplies the starting list, and collectActiveBlocks appends to
            // that same list rather than to a copy.
            List<ActiveBlock> activeBlocks = tableManager.getBlockManager().getActiveMacroConnectorBlocksFromFlags(flagsThatAreOn);
            activeBlocks = collectActiveBlocks(flagsThatAreOn, activeBlocks);
            powerflowStatus.setActiveBlocksAndIOs(activeBlocks);
            // The length comes from BlockRegistry, not from activeBlocks.size(), so the two can
            // differ.
            powerflowStatus.setActiveBlocksAndIOsLength(BlockRegistry.getInstance().getActiveBlocksLength());
        }
        return powerflowStatus;
    }

    /**
     * Only controller is cleared; powerflowStatus and flagEntries keep their contents.
     */
    public static void reset() {
        controller = null;
    }

    public static ProgramView getController() {
        return controller;
    }

    /**
     * Marks the outputs of all blocks whose flags are on and adds those blocks to the active blocks
     */
    private static List<ActiveBlock> collectActiveBlocks(List<byte[]> flagsThatAreOn, List<ActiveBlock> activeBlocks) {

        int numBytes = flagsThatAreOn.size();
        // Only the byte at index 1 is compared. For example, the on-flag {0x05, 0x12} matches an
        // entry whose flag is {0x07, 0x12}. Every flag array must therefore have at least two
        // bytes.
        final int FLAG_WORD_INDEX = 1;

        for (int byteNumber = 0; byteNumber < numBytes; byteNumber++) {
            byte[] fAB = flagsThatAreOn.get(byteNumber);

            for (FlagEntry flagE : flagEntries) {
                if (flagE != null) {
                    // One on-flag can match several entries, and one entry can match several
                    // on-flags. addActiveFlagIndex runs on every match, but the contains check
                    // adds each block to the list once.
                    if (flagE.getFlag()[FLAG_WORD_INDEX] == fAB[FLAG_WORD_INDEX]) {

                        {
                            // lookup flag in list of flags controlling macro output signals
                            List<GuiIndex> guiIndecesToTurnOn = flagE.getGUIIndicesToTurnOn();

                            if (guiIndecesToTurnOn != null && guiIndecesToTurnOn.size() > 0) {

                                for (GuiIndex aGI : guiIndecesToTurnOn) {

                                    ActiveBlock activeBlock = BlockRegistry.getInstance().get(aGI.getTheBlockIndex());
                                    activeBlock.addActiveFlagIndex(aGI.getOutputIndex());

                                    // add block to activeBlocks if not already there
                                    if (!activeBlocks.contains(activeBlock)) {
                                        activeBlocks.add(BlockRegistry
                                                                 .getInstance()
                                                                 .get(aGI.getTheBlockIndex())
                                        );
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return activeBlocks;
    }

    /**
     * For each block that is not a MacroOutputConnector, adds one FlagEntry per output whose flag
     * byte at index 1 is neither 0 nor 0xff. Each entry pairs that output's flag bytes with a
     * single GuiIndex of (block list position, output index).
     */
    private static void buildFlagEntries(List<FlagEntry> flagEntries, ProgramTableManager tableManager) {

        flagEntries.clear();
        List<TableBlock2> blkVector = tableManager.getBlockManager().getBlocks();

        int numberOfBlocks = blkVector.size();

        for (int i = 0; i < numberOfBlocks; i++) {
            TableBlock2 block = blkVector.get(i);
            if (!(block instanceof MacroOutputConnector)) {
                int numOutputs = block.getNumOutputs();
                for (byte outputIdx = 0; outputIdx < numOutputs; outputIdx++) {

                    List<GuiIndex> guiIndecesToTurnOn = new ArrayList<GuiIndex>();

                    // flag bytes of this output
                    byte[] aByteOutput = block.getByteOutput(outputIdx);

                    // skip outputs whose flag byte is 0 or -1
                    if (aByteOutput[1] == 0 || (aByteOutput[1] == (byte) 0xff)) {
                        continue;
                    }

                    // determine the block index
                    int blockIndex = blkVector.indexOf(tableManager.getBlockManager().findBlock(
                            block.getX(), block.getY()));
                    // blockIndex is the list position of the block found at this block's x and y.
                    // List.indexOf gives -1 if that block is not in the list. This index is later
                    // passed to BlockRegistry.get in collectActiveBlocks.
                    guiIndecesToTurnOn.add(new GuiIndex(blockIndex, outputIdx));

                    if (guiIndecesToTurnOn != null && guiIndecesToTurnOn.size() > 0) {

                        FlagEntry flagE = new FlagEntry(block.getByteOutput(outputIdx), guiIndecesToTurnOn);
                        flagEntries.add(flagE);
                    }
                }

            }
        }
    }
}
