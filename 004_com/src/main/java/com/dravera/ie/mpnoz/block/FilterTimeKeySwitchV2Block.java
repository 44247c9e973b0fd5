/*
 * AbstractCopyBlock variant that reports switch type 17, reset type AUTOMATIC_AS, block type
 * KEY_SWITCH and filter time enabled. cloneBlock builds a new instance through the table-based
 * constructor and passes it, with the workspace, to createGenericFunctionBlock.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Key switch block (switch type 17) with automatic reset and filter time.
 */
public class FilterTimeKeySwitchV2Block extends AbstractCopyBlock {
    public FilterTimeKeySwitchV2Block(BlockWorkspace blockManager, byte type, int collectorID, List<String> blockTypes, boolean isDevice, short byte2) {
        super(blockManager, type, collectorID, blockTypes, isDevice, byte2);
    }

    public FilterTimeKeySwitchV2Block(byte type, int collectorID, List<String> blockTypes, boolean isDevice, short byte2) {
        super(type, collectorID, blockTypes, isDevice, byte2);
    }


    public FilterTimeKeySwitchV2Block(BlockWorkspace blockManager, byte[] table2, byte[] table3) {
        super(blockManager, table2, table3);
    }

    @Override
    public byte getSwitchType() {
        // 17 is the only value separating this class from FilterTimeKeySwitchBlock, since both
        // report KEY_SWITCH, AUTOMATIC_AS and filter time on.
        return (byte) 17;
    }

    @Override
    public MonitorMode getResetType() {
        return MonitorMode.AUTOMATIC_AS;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] table1, byte[] table2) {
        // Constructs this same V2 class, so a clone keeps switch type 17.
        return createGenericFunctionBlock(new FilterTimeKeySwitchV2Block(blockWorkspace, table1, table2), blockWorkspace);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.KEY_SWITCH;
    }

    @Override
    public boolean withFilterTime() {
        return true;
    }
}
