/*
 * Abstract switch block that gives AbstractSwitchBlock fixed hardware figures and switch settings:
 * module ID 13314, 6 inputs, 1 output, switch code 1, MONITORED_MS reset, delay-time changes
 * allowed and INTERFACE coupling. Being abstract, it is used only through subclasses. It overrides
 * neither getBlockType nor cloneBlock, so those come from the parent or from a subclass.
 */
package com.dravera.ie.mpnoz.copymodule.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

public abstract class MonitoredSwitchInterface extends AbstractSwitchBlock {
    /**
     * Private and static: subclasses cannot read these directly and see them only through the
     * getters, which they may override.
     */
    private static short physicalModuleId = 13314;
    private static int physicalInputSize = 6;
    private static int physicalOutputSize = 1;
    private static String internalBlockName = "NC-MS-LHS-Interface";

    public MonitoredSwitchInterface(BlockWorkspace blockManager, byte blocktype, int blocknr, List<String> blocks,
            short extBlockNumber) {
        super(blockManager, blocktype, blocknr, blocks, extBlockNumber);
    }

    public MonitoredSwitchInterface(byte blocktype, int blocknr, List<String> blocks, short extBlockNumber) {
        super(blocktype, blocknr, blocks, extBlockNumber);
    }

    public MonitoredSwitchInterface(BlockWorkspace blockmgr, byte[] block1, byte[] block2) {
        super(blockmgr, block1, block2);
    }

    @Override
    public short getPhysicalModuleID() {
        return physicalModuleId;
    }

    @Override
    public int getPhysicalInputSize() {
        return physicalInputSize;
    }

    @Override
    public int getPhysicalOutputSize() {
        return physicalOutputSize;
    }

    @Override
    public String getInternalBlockName() {
        return internalBlockName;
    }

    @Override
    public byte getSwitchType() {
        // Switch code 1 is a literal here, while the hardware figures above sit in static fields.
        return 1;
    }

    @Override
    public MonitorMode getResetType() {
        return MonitorMode.MONITORED_MS;
    }

    @Override
    public boolean supportsDelayTimeChanges() {
        return true;
    }

    @Override
    public ConnectionKind getCouplingType() {
        return ConnectionKind.INTERFACE;
    }
}
