/*
 * Mode-switch block that answers AbstractSwitchBlock's getters with fixed values: module ID, input
 * and output sizes, internal name, switch code 10, AUTOMATIC_AS reset and INTERFACE coupling. The
 * values are constants or statics, so all instances report the same figures. The constructors
 * forward type, number, block names and extBlockNumber, or rebuild from two byte arrays, and add
 * nothing else.
 */
package com.dravera.ie.mpnoz.copymodule.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

public class ModeSwitchInterface3 extends AbstractSwitchBlock {
    private static final long serialVersionUID = -7892284900774363557L;
    /**
     * Shared, class-wide values read only through the overridden getters. This variant has 8
     * inputs and 3 outputs, compared with 6 and 2 in ModeSwitchInterface2.
     */
    private static short physicalModuleId = 13343;
    private static int physicalInputSize = 8;
    private static int physicalOutputSize = 3;
    private static String internalBlockName = "MODESWITCH1-3-LHS-Interface-BOUNCE";

    public ModeSwitchInterface3(BlockWorkspace blockManager, byte blocktype, int blocknr, List<String> blocks,
            short extBlockNumber) {
        super(blockManager, blocktype, blocknr, blocks, extBlockNumber);
    }

    public ModeSwitchInterface3(byte blocktype, int blocknr, List<String> blocks, short extBlockNumber) {
        super(blocktype, blocknr, blocks, extBlockNumber);
    }

    public ModeSwitchInterface3(BlockWorkspace blockmgr, byte[] block1, byte[] block2) {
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
        // A literal code, one higher than ModeSwitchInterface2's 9 and one lower than
        // ModeSwitchInterface4's 11.
        return 10;
    }

    @Override
    public MonitorMode getResetType() {
        return MonitorMode.AUTOMATIC_AS;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] block1, byte[] block2) {
        // Building the clone from block1 and block2 gives it the arrays' state rather than this
        // block's. It keeps this class's fixed hardware figures because those come from the
        // statics.
        ModeSwitchInterface3 newBlock = new ModeSwitchInterface3(blockManager, block1, block2);

        return createGenericFunctionBlock(newBlock, blockManager);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.MODE_SWITCH;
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
