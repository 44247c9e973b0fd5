/*
 * AbstractCopyBlock variant that reports switch type 16, reset type AUTOMATIC_AS and block type
 * KEY_SWITCH, and leaves withFilterTime to AbstractCopyBlock. cloneBlock builds a copy from the
 * two given tables and passes it, with the workspace, to createGenericFunctionBlock.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Key switch block with automatic reset.
 */
public class KeySwitchBlock extends AbstractCopyBlock {

    public KeySwitchBlock(BlockWorkspace blockManager, byte type, int collectorID, List<String> blockTypes, boolean isDevice, short byte2) {
        super(blockManager,type, collectorID, blockTypes, isDevice, byte2);
    }

    public KeySwitchBlock(byte type, int collectorID, List<String> blockTypes, boolean isDevice, short byte2) {
        super(type, collectorID, blockTypes, isDevice, byte2);
    }

    public KeySwitchBlock(BlockWorkspace blockManager, byte[] table2, byte[] table3) {
        super(blockManager,table2,table3);
    }

    @Override
    public byte getSwitchType() {
        // FilterTimeKeySwitchBlock returns the same 16 and the same block type, so the switch type
        // and block type alone do not tell the two classes apart.
        return (byte) 16;
    }

    @Override
    public MonitorMode getResetType() {
        return MonitorMode.AUTOMATIC_AS;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] table1, byte[] table2) {
        // Constructs a KeySwitchBlock again, so a clone keeps the behaviour of this class rather
        // than the filter-time variant's.
        return createGenericFunctionBlock(new KeySwitchBlock(blockWorkspace,table1, table2), blockWorkspace);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.KEY_SWITCH;
    }
}
