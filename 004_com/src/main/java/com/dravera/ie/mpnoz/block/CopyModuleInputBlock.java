/*
 * SwitchBlock variant with a fixed module ID, internal name and block type, which reports
 * delay-time changes and filter time as unsupported. The constructors that take isDevice also pass
 * it to setNegation, so negation follows isDevice. The table-based constructor sets the coupling
 * to SAFETYNET when the workspace's table manager classifies the block's input as a safety-net
 * input. cloneBlock goes through that constructor and then through
 * createGenericCopyModuleInputBlock.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

public class CopyModuleInputBlock extends SwitchBlock {
    /**
     * Public, static and not final, so any code can change the ID reported by every instance.
     */
    public static  short moduleId = 13886;
    private static String blockName = "INPUT COPY-DEFAULT-TIME-FILTER_MB0";

    public CopyModuleInputBlock(BlockWorkspace blockManager, byte type, int collectorID, List<String> blockTypes, boolean isDevice) {
        super(blockManager,type, collectorID, blockTypes, isDevice);
        setNegation(isDevice);
    }

    @Override
    public boolean supportsDelayTimeChanges() {
        return false;
    }

    public CopyModuleInputBlock(byte type, int collectorID, List<String> blockTypes, boolean isDevice) {
        super(type, collectorID, blockTypes, isDevice);
        setNegation(isDevice);
    }

    public CopyModuleInputBlock(BlockWorkspace blockManager, byte[] table2, byte[] table3) {
        super(blockManager, table2, table3);

        // Each link in the chain is null-checked, so a block built without a workspace or table
        // manager keeps whatever coupling the superclass set.
        if (getBlockManager() != null && getBlockManager().getTableManager() != null && getBlockManager().getTableManager().isSafetyNetInput(getInput())) {
            setCouplingType(ConnectionKind.SAFETYNET);
        }
    }

    @Override
    public short getPhysicalModuleID() {
        return moduleId;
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
        return blockName;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] table1, byte[] table2) {
        return createGenericCopyModuleInputBlock(new CopyModuleInputBlock(blockWorkspace,table1, table2), blockWorkspace);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.COPY_MODULE_INPUT_BLOCK;
    }

    @Override
    public boolean withFilterTime() {
        return false;
    }
}
