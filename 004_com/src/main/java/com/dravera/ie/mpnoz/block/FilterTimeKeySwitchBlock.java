/*
 * AbstractCopyBlock variant that answers with fixed values: switch type 16, reset type
 * AUTOMATIC_AS, block type KEY_SWITCH and filter time enabled. cloneBlock constructs a new
 * instance from the two given tables and hands it, with the workspace, to
 * createGenericFunctionBlock.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Key switch block with automatic reset and filter time.
 */
public class FilterTimeKeySwitchBlock extends AbstractCopyBlock {

    public FilterTimeKeySwitchBlock(BlockWorkspace blockManager, byte type, int collectorID, List<String> blockTypes, boolean isDevice, short byte2) {
        super(blockManager,type, collectorID, blockTypes, isDevice, byte2);
    }

    public FilterTimeKeySwitchBlock(byte type, int collectorID, List<String> blockTypes, boolean isDevice, short byte2) {
        super(type, collectorID, blockTypes, isDevice, byte2);
    }

    public FilterTimeKeySwitchBlock(BlockWorkspace blockManager, byte[] table2, byte[] table3) {
        super(blockManager,table2,table3);
    }

    @Override
    public byte getSwitchType() {
        // KeySwitchBlock returns the same value and block type; among the methods shown, the two
        // classes differ only in this class overriding withFilterTime to return true.
        return (byte) 16;
    }

    @Override
    public MonitorMode getResetType() {
        return MonitorMode.AUTOMATIC_AS;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] table1, byte[] table2) {
        // The copy is built with the table-based constructor, not with the one taking type,
        // collector ID and isDevice.
        return createGenericFunctionBlock(new FilterTimeKeySwitchBlock(blockWorkspace,table1, table2), blockWorkspace);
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
