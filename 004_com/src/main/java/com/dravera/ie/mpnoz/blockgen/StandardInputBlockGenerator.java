/*
 * Converts a generic output block into the registry's output block for BS generation, following
 * the same steps as the IO block generator. The base type comes from the table manager and the
 * class from BlockClassRegistry. setIOs then writes startup flag inputs and the output name, and
 * for mB1 or device program projects an mB1-plus source block passes on its unique id.
 */
package com.dravera.ie.mpnoz.blockgen;

import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.GenericOutputBlock;
import com.dravera.ie.mpnoz.blocks.OutputBlockBase;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link BlockGenerator} concrete class that generates a {@link OutputBlockBase}
 * based on a given {@link GenericOutputBlock}
 */
public class StandardInputBlockGenerator<T extends GenericOutputBlock, L extends OutputBlockBase> extends IoFlagPopulator<T, L> implements BlockGenerator<T, L> {

	@Override
	public L generateBlockForBS(T block) throws BlockCreationException {
		ProgramTableManager manager = block.getBlockManager().getTableManager();
		BlockClassRegistry registry = new BlockClassRegistry();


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

		// Standard-ness comes from the block's own flag rather than an input connection. The
		// negated value becomes the registry's safety flag, so a standard block looks up entries
		// registered with false.
		boolean isNonStandard = !block.isStandardBlock();

		final String outputInput = block.getOutput();

		List<String> outputList = new ArrayList<String>();

		// Null or empty output leaves the list empty.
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
		convertedBlock.setOutput(block.getOutput());

		return convertedBlock;
	}

}
