/*
 * Describes a decoder logic block with four inputs and eight outputs that supports double-byte
 * addressing and reports the DIGITAL_DECODER_ELEMENT type. Subclasses keep the enabled-output bits
 * and the input-set flag behind the abstract accessors. createGenericDigitalDecoderBlock reads
 * these values back through the getters and passes them, together with the block type and
 * position, to a GenericDoubleBlock builder.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BaseLogicBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.GenericDoubleBlock;
import com.dravera.ie.mpnoz.blocks.GenericDoubleBlockBuilder;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

import java.util.BitSet;

//Decoder block with 4 inputs and 8 outputs. Its configuration is handed over
//to a GenericDoubleBlock by createGenericDigitalDecoderBlock.
public abstract class DigitalDecoderBlock2 extends BaseLogicBlock {
	
	/**
	 * Static, so this class and every subclass share one name, which getInternalBlockName returns.
	 */
	static protected String blockName = "Digital Decoder";
	
	public DigitalDecoderBlock2(BlockWorkspace bm, byte address, int offset) {
		super(bm, address, offset);
		// Starts with all eight output bits clear. The subclass override runs here, before the
		// subclass's own field initializers, so it must not depend on them.
		setOutputsEnabledConfig(new BitSet(8));
	}
	
	public DigitalDecoderBlock2(byte address, int offset) {
		super(address, offset);
	}
	
	public DigitalDecoderBlock2(BlockWorkspace bm, byte[] address, byte[] offset) {
		super(bm, address, offset);
	}
	
	/**
	 * Sets which outputs are enabled.
	 * 
	 * @param b - one bit per output
	 */
	abstract public void setOutputsEnabledConfig(BitSet b);
	/**
	 * Sets the input set configuration.
	 */
	abstract public void setInputSetConfig(boolean b);
	abstract protected BitSet getOutputsEnabledConfig();
	abstract protected boolean getInputSetConfig();
	
	/**
	 * When bm is null, this uses the main program's block manager instead. The manager is set on
	 * decdb before the builder copies decdb's type, position and configuration. The built block
	 * then takes over decdb's IO flags.
	 */
	protected GenericDoubleBlock createGenericDigitalDecoderBlock (DigitalDecoderBlock2 decdb, BlockWorkspace bm) {
		if (bm == null) {
			bm = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
		}
		decdb.setBlockManager(bm);
		GenericDoubleBlockBuilder b = 
		GenericDoubleBlock.createBuilder(decdb.getBlockType(), decdb.getX(), decdb.getY()
				).withOutputsEnabled(decdb.getOutputsEnabledConfig()
				).withInputSet(decdb.getInputSetConfig());
		b.blockManager(bm); GenericDoubleBlock bd = b.build();
		bd.setIOFlagsToGenericBlock(decdb);
		return bd;
	}
	
	@Override
	public String getInternalBlockName() {
		return blockName;
	}
	
	@Override
	public boolean supportsDoubleByteAddressing() {
		return true;
	}
	
	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.DIGITAL_DECODER_ELEMENT;
	}
	
	@Override
	public int getNumInputs() {
		return 4;
	}
	
	@Override
	public int getNumOutputs() {
		return 8;
	}

}
