/*
 * Describes a two-hand switch block with module ID 29, two input slots, one output and the name
 * "2NO". It reports switch type 7, automatic reset (AUTOMATIC_AS) and no startup test, and its
 * block type is TWO_HAND_SWITCH. cloneBlock rebuilds the block from stored bytes and hands it to
 * createGenericFunctionBlock with the given manager.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public class TwoHandSwitchNo extends AbstractSwitchBlock {
    private static short PHYSICAL_MODULE_ID = 29;
    /**
     * Two physical input slots, while the deactivation variant of this switch uses six.
     */
    private static int PHYSICAL_INPUT_SIZE = 2;
    private static int PHYSICAL_OUTPUT_SIZE = 1;
    private static String INTERNAL_BLOCK_NAME = "2NO";

    public TwoHandSwitchNo(BlockWorkspace blockManager, byte x, int y, List<String> init) {
		super(blockManager, x, y, init);
	}

    public TwoHandSwitchNo(byte x, int y, List<String> init) {
        super(x, y, init);
    }
    
	public TwoHandSwitchNo(BlockWorkspace blockManager, byte[] memoryValues, byte[] buildupInfo) {
		super(blockManager, memoryValues, buildupInfo);
	}

    @Override
    public short getPhysicalModuleID() {
        return PHYSICAL_MODULE_ID;
    }

    @Override
    public int getPhysicalInputSize() {
        return PHYSICAL_INPUT_SIZE;
    }

    @Override
    public int getPhysicalOutputSize() {
        return PHYSICAL_OUTPUT_SIZE;
    }

    @Override
    public String getInternalBlockName() {
        return INTERNAL_BLOCK_NAME;
    }

    @Override
    public byte getSwitchType() {
		// Switch type 7 is also returned by TwoHandSwitchNoWithDeactivation, so the type alone
		// does not tell the two apart.
		return 7;
	}

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.AUTOMATIC_AS;
	}

    @Override
    public boolean isStartupTestOn() {
		return false;
	}

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] memoryValues, byte[] buildupInfo){

		// The copy is built from the memory and buildup bytes first, so createGenericFunctionBlock
		// works on a block of this class that holds the stored state.
		return createGenericFunctionBlock(new TwoHandSwitchNo(blockManager, memoryValues, buildupInfo), blockManager);
	}

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.TWO_HAND_SWITCH;
    }
}
