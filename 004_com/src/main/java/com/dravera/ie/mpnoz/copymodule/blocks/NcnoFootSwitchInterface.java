/*
 * Foot-switch block built on SimultaneityBlock that supplies fixed hardware figures and switch
 * settings through overridden getters and carries a simultaneity flag. The two settings-based
 * constructors pass everything except that flag to the parent and then set it with setSimultanety.
 * The byte-array constructor, also used by cloneBlock, does not set it and leaves the flag to the
 * parent. The block reports FOOT_SWITCH, AUTOMATIC_AS reset and INTERFACE coupling.
 */
package com.dravera.ie.mpnoz.copymodule.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

public class NcnoFootSwitchInterface extends SimultaneityBlock {
    private static final long serialVersionUID = -4995749822579242327L;
    /**
     * Static values shared by all instances: module ID 13319, 7 inputs and 1 output, returned
     * unchanged by the getters below.
     */
    private static short physicalModuleId = 13319;
    private static int physicalInputSize = 7;
    private static int physicalOutputSize = 1;
    private static String internalBlockName = "NCNO-LHS-Interface";

    public NcnoFootSwitchInterface(BlockWorkspace blockManager, byte blocktype, int blocknr, List<String> blocks,
            boolean simultaneity, short extBlockNumber) {
        super(blockManager, blocktype, blocknr, blocks, extBlockNumber);
        // Java runs the parent constructor first, so the flag can only be applied afterwards; the
        // parent constructor never receives it.
        this.setSimultanety(simultaneity);
    }

    public NcnoFootSwitchInterface(byte blocktype, int blocknr, List<String> blocks, boolean simultaneity,
            short extBlockNumber) {
        super(blocktype, blocknr, blocks, extBlockNumber);
        this.setSimultanety(simultaneity);
    }

    public NcnoFootSwitchInterface(BlockWorkspace blockmgr, byte[] block1, byte[] block2) {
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
        // Switch code 2 is returned as a literal, unlike the figures above, which live in static
        // fields.
        return 2;
    }

    @Override
    public MonitorMode getResetType() {
        return MonitorMode.AUTOMATIC_AS;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] block1, byte[] block2) {
        // No simultaneity argument exists on this path, so the clone's flag is whatever the parent
        // derives from block1 and block2.
        NcnoFootSwitchInterface newBlock = new NcnoFootSwitchInterface(blockManager, block1, block2);

        return createGenericFunctionBlock(newBlock, blockManager);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.FOOT_SWITCH;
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
