/*
 * Converts an IO block into the registry's output block for BS generation. The base module type
 * comes from the project table manager and the class from BlockClassRegistry. setIOs afterwards
 * writes startup flag inputs and the output name. For mB1 or device program projects, an mB1-plus
 * source block also passes on its unique id.
 */
package com.dravera.ie.mpnoz.blockgen;

import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.AbstractIOBlock;
import com.dravera.ie.mpnoz.blocks.FieldbusCopyBlock2;
import com.dravera.ie.mpnoz.blocks.OutputBlockBase;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link BlockGenerator} concrete class that generates a {@link OutputBlockBase}
 * based on a given {@link AbstractIOBlock}
 */
public class InputBlockGenerator<T extends AbstractIOBlock, L extends OutputBlockBase> extends IoFlagPopulator<T, L> implements BlockGenerator<T, L> {

	@Override
	public L generateBlockForBS(T block) throws BlockCreationException {
		ProgramTableManager manager = block.getBlockManager().getTableManager();
		BlockClassRegistry registry = new BlockClassRegistry();


		// mB1 or device program support takes precedence over the mB0 family check, and every
		// other project falls back to M1P.
		BaseModuleType baseType =  null;

		if(manager.supportsmB1OrDevicePrograms()) {
			baseType = BaseModuleType.M_B1_BASE_TYPE;
		}else {
			if(manager.is_mB0BaseModuleFamily()){
				baseType = BaseModuleType.M_B0_BASE_TYPE;
			}else {
				baseType = BaseModuleType.M1P_BASE_TYPE;
			}
		}

		// Standard-ness is judged from the connection on input 0 only, and the negated value is
		// handed to the registry as its safety flag.
		boolean isNonStandard = !block.isConnectedToAStandardInput((byte)0);

		final String outputInput = block.getOutput();

		List<String> outputList = new ArrayList<String>();

		// Unlike the constructor-based factories, an empty string is also dropped here, so the
		// list holds one name or none.
		if(outputInput != null && !outputInput.isEmpty()) {
			outputList.add(outputInput);
		}

		OutputBlockBase retval = registry.createBlockForBSGeneration(baseType, block.getBlockType(), block.getCouplingType(), block.getX(), block.getY(), outputList,isNonStandard);
		retval.setBlockManager(block.getBlockManager());

		retval = setIOs(block, (L) retval);

		// mB1 / device blocks keep the unique id of the source block
		if(manager.supportsmB1OrDevicePrograms()) {
			if(block.isMB1PlusBlock()) {
				retval.setUniqueId(block.getUniqueId());
			}
		}

		return (L) retval;
	}

	@Override
	public L setIOs(T block, L convertedBlock) {
		// set StartUp FlagInputs
		super.populateFlagInputs(block, convertedBlock);

		//set output input
		if(block instanceof FieldbusCopyBlock2){
			if(block.isTempBlock()) {
				convertedBlock.setOutput(((FieldbusCopyBlock2) block).getTempValue());
			}else {
				convertedBlock.setOutput(block.getOutput());
			}

		}else{
			convertedBlock.setOutput(block.getOutput());
		}

		return convertedBlock;
	}

}
