package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import com.dravera.ie.mpnoz.blocks2.MonitoredResetBlock;
import com.dravera.ie.mpnoz.blocks2.NonMonitoredResetBlock;
import com.dravera.ie.mpnoz.blocks2.StandardMStartExtendedFieldbusBlock;
import com.dravera.ie.mpnoz.blocks2.StandardMstartBlock;
import com.dravera.ie.mpnoz.blocks2.StandardNStartExtendedFieldbusBlock;
import com.dravera.ie.mpnoz.blocks2.StandardNstartBlock;

/**
 * Instance of Reset blocks.
 *
 */
public class ResetBlockFactory extends AbstractBlock{

	/**
	 * Single instance of this class.
	 */
	private static ResetBlockFactory instance;

	/**
	 * Get the single instance of this class.
	 * @return
	 * 		instance.
	 */
	public static ResetBlockFactory getInstance(){
		// Created on the first call; every later call returns that same object.
		if(instance == null){
			instance = new ResetBlockFactory();
		}
		return instance;
	}

	/**
	 * See {@link #getInstance()}
	 */
	private  ResetBlockFactory(){
		// Seven entries, all built without a licenses list, unlike the other factories.
		this._blocks = new BlockStream[]{				
				new MonitoredResetBlock(DefaultBlocks.getBlockManager(), (byte) -1,-1),
				
				new NonMonitoredResetBlock(DefaultBlocks.getBlockManager(), (byte) -1,-1),
				
				new StandardMstartBlock(DefaultBlocks.getBlockManager(), (byte) -1,-1),
				
				new StandardNstartBlock(DefaultBlocks.getBlockManager(), (byte) -1,-1),		
				
				new StandardMStartExtendedFieldbusBlock(DefaultBlocks.getBlockManager(), (byte) -1,-1),
				
				new StandardNStartExtendedFieldbusBlock(DefaultBlocks.getBlockManager(), (byte) -1,-1),
				
				new com.dravera.ie.mpnoz.analog.blocks.ResetBlock2(DefaultBlocks.getBlockManager(), (byte) -1,-1)
		};

	}

	/**
	 * @param monitorMode
	 * 			Type of monitoring and which trigger edge is ignored.
	 * @param moduleId
	 * 			Index of the module.
	 * @param baseIndex
	 * 			Index of the first used resource by this block.
	 * @return
	 * 			The instantiated block.
	 */
	public ResetBlock2 createBlock(MonitorMode monitorMode, int moduleId, int baseIndex) {
		// The unqualified ResetBlock2 is not the press.analog ResetBlock2 listed in the table.
		// monitorMode sets the reset type, and the type is always RESET_ELEMENT.
		return ResetBlock2.newResetBuilder(SafetyBlockType.RESET_ELEMENT, moduleId, baseIndex).resetType(monitorMode).build();
	}

}
