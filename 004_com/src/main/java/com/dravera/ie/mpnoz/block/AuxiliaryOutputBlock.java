/*
 * Describes one fixed output block type for the block workspace. Static fields supply its module
 * ID, two physical inputs, two physical outputs and internal name. The flag methods report it as a
 * standard block without double output, feedback, redundant diverse drivers or wire-break
 * detection. cloneBlock rebuilds a copy from table and tag bytes through the byte-array
 * constructor and hands it to createGenericOutputBlock.
 */
package com.dravera.ie.mpnoz.block;
import com.dravera.ie.mpnoz.blocks.AbstractOutputBlock;

import com.dravera.ie.mpnoz.blocks.BlockCapability;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;

import java.util.List;

/**
 * 
 * Hilfsausgang<br>
 *
 */
public class AuxiliaryOutputBlock extends AbstractOutputBlock implements BlockCapability {

	public static final short PHYSICAL_MODULE_ID = 0x6658;

	/**
	 * Static and not final, so the value is shared by every instance of this class, and a
	 * reassignment would change it for all of them.
	 */
	private static int physicalInputSize = 2;

	private static int physicalOutputSize = 2;

	private static String internalBlockName = "MOUT_MB0";

	public AuxiliaryOutputBlock(BlockWorkspace blockWorkspace, byte id, int position,
			List<String> namesOfInputsAndOutputs) {
		super(blockWorkspace, id, position, namesOfInputsAndOutputs);
	}

	public AuxiliaryOutputBlock(byte id, int position, List<String> namesOfInputsAndOutputs) {
		super(id, position, namesOfInputsAndOutputs);
	}
	
	public AuxiliaryOutputBlock(BlockWorkspace blockWorkspace, byte[] tableBlockBytes, byte[] tagBytes) {
		super(blockWorkspace, tableBlockBytes, tagBytes);
	}

	@Override
	public short getPhysicalModuleID() {
		return PHYSICAL_MODULE_ID;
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
	public TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] tableBlockBytes, byte[] tagBytes) {
		return createGenericOutputBlock(new AuxiliaryOutputBlock(blockWorkspace, tableBlockBytes, tagBytes), blockWorkspace);
	}

	@Override
	public boolean isDoubleOut() {
		return false;
	}

	@Override
	public boolean withFeedback() {
		return false;
	}

	@Override
	public boolean withRedundantDivers() {
		return false;
	}

	@Override
	public boolean withWireBreakDetection() {
		return false;
	}
	
	@Override
	public boolean isStandardBlock() {
		return true;
	}
	
	@Override
	public final SafetyBlockType getBlockType() {
		return SafetyBlockType.AUXILIARY;
	}
	
	@Override
	public ConnectionType2 getConnectionTypeOnInput(byte index) {
		if(index == 0)
			return ConnectionType2.SAFE_OR_STANDARD;
		else
			return ConnectionType2.SAFE_ONLY;
	}

}
