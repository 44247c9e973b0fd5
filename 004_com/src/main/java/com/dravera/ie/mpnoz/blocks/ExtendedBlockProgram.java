/*
 * Specializes the connector-aware program with fixed limits for flags, reserved flags and LOOP
 * outputs, and changes several behaviours depending on
 * getTableManager().supportsmB1OrDevicePrograms(). With that support present, updateBlock carries
 * a unique id over from the block at the same position or draws a new one from the unique id pool.
 * Also with that support, diagnostic point blocks are reported unsupported and unused user
 * messages are kept. Diagnosis data from several arrays is merged into one list of two-byte
 * entries before getActiveBlocksFromArrayOfIOs resolves the active blocks. Connector removal runs
 * between adding and removing virtual diagnostic point blocks.
 */
package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.middleware.blocks2.ActiveBlock;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Program with support for the extended flag range, LOOP outputs and mB1 or device programs.
 * 
 * 
 */
public class ExtendedBlockProgram extends ConnectorAwareProgram {

    private static final Logger LOGGER = LoggerFactory.getLogger(ExtendedBlockProgram.class);

    /**
     * Returned unchanged by getMaxNumFSFlags.
     */
    private static final int MAX_NUM_FS_FLAGS = 1024;

    /**
     * This reflects the number of reserved flags.
     */
    private static final int RESERVED_FLAGS_COUNT = 0;

    /**
     * This reflects the maximum number of LOOP outputs allowed.
     */
    public static final int MAX_NUM_LOOP_OUTPUT_IDS_MB1 = 128;

    /**
     * uid
     */
    private static final long serialVersionUID = 3922336871055664174L;

    /**
     * Constructor. See base class constructor for details.
     */
    public ExtendedBlockProgram(ProgramTableManager tm) {
        super(tm);
    }

    /**
     * Constructor. See base class constructor for details.
     */
    public ExtendedBlockProgram(ProgramTableManager tm, byte[] b0, byte[] b1, byte[] b2, byte[] b3, byte[] b4, byte[] b5, byte[] b6, byte[] b7, byte[] b8, byte[] b9, byte[] b10, byte[] b11, byte[] b12, byte[] b13,
            byte[] b14, byte[] b15, byte[] b16, byte[] b17, byte[] b18, byte[] b19, byte[] b20, byte[] b21, byte[] b22, byte[] b23, byte[] b24, byte[] b25, byte[] b26, byte[] b27, byte[] b28, byte[] b29,
            byte[] b30, byte[] b31) {

        super(tm, b0, b1, b2, b3, b4, b5, b6, b7, b8, b9, b10, b11, b12, b13, b14, b15, b16, b17, b18, b19, b20, b21, b22, b23, b24, b25, b26, b27, b28, b29, b30, b31);

    }

    /**
     * Only done when mB1 or device programs are supported. If the block supports unique ids, it takes the unique id of the block at the same position; if that
     * block does not support unique ids, a new unique id is set if available.
     * 
     * @param block Block to be updated
     */
    @Override
    public boolean updateBlock(TableBlock2 block) {
        int uniqueIdToSet = 0;
        // Without mB1 or device program support, unique id handling is skipped and only
        // super.updateBlock is applied.
        if (getTableManager().supportsmB1OrDevicePrograms() == false) {
            return super.updateBlock(block);
        }
        // The block now in the program at the same X and Y is the source of an existing unique id.
        TableBlock2 blockOnPLC = this.findBlock(block.getX(), block.getY());
        if (block.supportsUniqueId() == true) {
            if (blockOnPLC.supportsUniqueId() == true) {
                // Taking the id of the block at this position means the updated block keeps the id
                // that position already had.
                block.setUniqueId(blockOnPLC.getUniqueId());
            } else {
                // Only a positive value is treated as a free id; for 0 or less the block keeps
                // whatever unique id it already has. The id is locked in the pool before it is
                // assigned to the block.
                uniqueIdToSet = getUniqueIdPool().getNextFreeId();
                if (uniqueIdToSet > 0) {
                    getUniqueIdPool().lockId(uniqueIdToSet);
                    block.setUniqueId(uniqueIdToSet);
                }
            }
        }
        // Every branch taken with mB1 or device program support ends here, so the base class
        // update runs after any unique id change.
        return super.updateBlock(block);
    }

    @Override
    public boolean canDropNewLogicNegatedBlock(boolean[] shiftArray, boolean addNeg) {
        // Always allowed in this program type, whatever the shift array and negation flag hold.
        return true;
    }

    @Override
    public int getMaxNumFSFlags() {

        return MAX_NUM_FS_FLAGS;

    }

    @Override
    public int getReservedFlagsCount() {

        // Zero reserved flags, which matches the empty list from getReservedFlagList.
        return RESERVED_FLAGS_COUNT;

    }

    @Override
    public List<Integer> getReservedFlagList() {

        // A new empty mutable list is returned on each call.
        return Lists.newArrayList();

    }

    @Override
    public void getRidOfOtherConnection(TableBlock2 source, byte data, byte fieldbusType) {
        // Virtual diagnostic point blocks are put into the table first, so the loop over _blocks
        // also resets their inputs; they are removed again at the end.
        getDiagnosticPointBlockManager().addVirtualDiagnosticPointBlocksToTable();

        for (TableBlock2 block : _blocks) {
            if (canResetInputWithConnectorNumber(source, block, data, fieldbusType)) {
                block.resetInputWithConnectorNumber(data, fieldbusType);
            }
        }
        // Order of steps: inputs are reset on every affected block, then the fieldbus connection
        // is dropped, then the connector number computed from data and fieldbusType is freed.
        removeFieldbusConnection(source, data, fieldbusType);
        freeConnector(source.convertTwoByteFlagToInt(data, fieldbusType), data);

        // Remove the virtual diagnostic point blocks.
        getDiagnosticPointBlockManager().removeVirtualDiagnosticPointBlocksFromTable();

    }

    @Override
    public boolean removeFieldbusOutputBlocksFromList() {
        return true;
    }

    @Override
    public boolean addStandardInputBlocks() {
        return true;
    }

    @Override
    public boolean removeStandardInputBlocks() {
        return true;
    }

    @Override
    public int getMaxNumLoopOutputIds() {
        // Maximum number of LOOP outputs allowed for configuring.
        return MAX_NUM_LOOP_OUTPUT_IDS_MB1;
    }

    @Override
    public boolean areDiagnosticPointBlocksSupported() {
        // In case mB1 or device programs are supported, no diag points are possible.
        if (getTableManager().supportsmB1OrDevicePrograms()) {
            return false;
        }
        return super.areDiagnosticPointBlocksSupported();
    }

    @Override
    public List<ActiveBlock> getActiveBlocksAndIOListForIOs(byte[] flags, int numFlagsToCheckInDiagnosis, byte[][] counterPresetArray, byte[][] standardTimerValueArray,
            byte[][] logicBlockResultArray, byte[][] activityTimeArray, byte[][] pitModeArray, List<byte[]> oTEPulseDelayTimerArray, List<byte[]> adamTimeClockArray,
            List<byte[]> currentOSSDPulseLowTimeArray, byte[][] currentMaxOSSDPulseLowTimeArray, byte[][] lOOPOutputBlockArray) {

        // Row count of the merged list: numFlagsToCheckInDiagnosis plus the length of each
        // non-null source, where a null source adds nothing. Example: 3 flags, 2 counter presets
        // and all other sources null give 5 rows.
        int totalArrayElemLength = numFlagsToCheckInDiagnosis;

        if (counterPresetArray != null) {
            totalArrayElemLength = totalArrayElemLength + counterPresetArray.length;
        }
        if (standardTimerValueArray != null) {
            totalArrayElemLength = totalArrayElemLength + standardTimerValueArray.length;
        }
        if (logicBlockResultArray != null) {
            totalArrayElemLength = totalArrayElemLength + logicBlockResultArray.length;
        }
        if (activityTimeArray != null) {
            totalArrayElemLength = totalArrayElemLength + activityTimeArray.length;
        }
        if (pitModeArray != null) {
            totalArrayElemLength = totalArrayElemLength + pitModeArray.length;
        }
        if (oTEPulseDelayTimerArray != null) {
            totalArrayElemLength = totalArrayElemLength + oTEPulseDelayTimerArray.size();
        }
        if (currentMaxOSSDPulseLowTimeArray != null) {
            totalArrayElemLength = totalArrayElemLength + currentMaxOSSDPulseLowTimeArray.length;
        }
        if (lOOPOutputBlockArray != null) {
            totalArrayElemLength = totalArrayElemLength + lOOPOutputBlockArray.length;
        }
        // Each row is a two-byte entry; rows taken from the source arrays replace the preallocated
        // rows as they are.
        byte[][] combinedActiveBlockAndIOList = new byte[totalArrayElemLength][2];

        int idx = 0;
        // construct the array of combined list of flags for monitoring;
        // flag entries start with the byte -16
        for (int i = 0; i < numFlagsToCheckInDiagnosis; i++) {
            // flags must hold at least numFlagsToCheckInDiagnosis bytes; each flag becomes a row
            // starting with the marker -16, so flags[0] = 5 gives {-16, 5}.
            combinedActiveBlockAndIOList[idx++] = new byte[] { -16, flags[i] };
        }

        // After the flags, the sources are appended in a fixed order: counters, standard timers,
        // logic results, activity times, PIT mode, pulse delay timers, max OSSD pulse low times
        // and LOOP outputs.
        if (counterPresetArray != null) {
            for (byte[] counter : counterPresetArray) {
                combinedActiveBlockAndIOList[idx++] = counter;
            }
        }

        if (standardTimerValueArray != null) {
            for (byte[] standardTimer : standardTimerValueArray) {
                combinedActiveBlockAndIOList[idx++] = standardTimer;
            }
        }
        if (logicBlockResultArray != null) {
            for (byte[] logicBlockValue : logicBlockResultArray) {
                combinedActiveBlockAndIOList[idx++] = logicBlockValue;
            }
        }
        if (activityTimeArray != null) {
            for (byte[] activityTime : activityTimeArray) {
                combinedActiveBlockAndIOList[idx++] = activityTime;
            }
        }
        if (pitModeArray != null) {
            for (byte[] pitModeTouchValue : pitModeArray) {
                combinedActiveBlockAndIOList[idx++] = pitModeTouchValue;
            }
        }
        if (oTEPulseDelayTimerArray != null) {
            for (byte[] oteValue : oTEPulseDelayTimerArray) {
                combinedActiveBlockAndIOList[idx++] = oteValue;
            }
        }

        if (currentMaxOSSDPulseLowTimeArray != null) {
            for (byte[] currentMaxOSSDPulseLowValue : currentMaxOSSDPulseLowTimeArray) {
                combinedActiveBlockAndIOList[idx++] = currentMaxOSSDPulseLowValue;
            }
        }
        if (lOOPOutputBlockArray != null) {
            for (byte[] lOOPOutputValue : lOOPOutputBlockArray) {
                combinedActiveBlockAndIOList[idx++] = lOOPOutputValue;
            }
        }
        // idx has reached the computed row count and is passed as the number of filled rows.
        return getActiveBlocksFromArrayOfIOs(combinedActiveBlockAndIOList, idx);
    }

    @Override
    public boolean removeUnusedUserMessagesIfNecessary() {
        // With mB1 or device program support, user messages are left untouched and false is
        // returned.
        if (getTableManager().supportsmB1OrDevicePrograms()) {
            return false;
        }
        return _userMessagesManager.removeUnusedUserMessages();
    }

    @Override
    public List<DebounceInputBlock> getDualPoleCopyModuleBlocks() {
        // get the Dual Pole Copy Module blocks in a filtered fashion
        List<DebounceInputBlock> dualPoleCopyModuleBlocks = new ArrayList<DebounceInputBlock>();
        for (TableBlock2 block : _blocks) {
            if ((block instanceof DebounceInputBlock)) {
                DebounceInputBlock copyModuleBlock = (DebounceInputBlock) block;
                ProgramTableManager tm = getTableManager();
                String inputUsedFrom = copyModuleBlock.getInput();

                // If the module has "dual pole" option enabled
                if ((tm.getHardwareModuleManager().isDualPoleModuleInput(inputUsedFrom) || tm.getHardwareModuleManager().isDualPoleModuleOutput(inputUsedFrom))) {
                    dualPoleCopyModuleBlocks.add(copyModuleBlock);
                }

            }

        }
        return dualPoleCopyModuleBlocks;

    }

}
