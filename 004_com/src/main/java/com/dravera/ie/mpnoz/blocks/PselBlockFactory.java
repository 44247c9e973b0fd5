package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

/**
 * Instance of PSEN blocks.
 *
 */
public class PselBlockFactory extends AbstractBlock{

	/**
	 * Single instance of this class.
	 */
	private static PselBlockFactory instance;

	/**
	 * Get the single instance of this class.
	 * @return
	 * 		instance.
	 */
	public static PselBlockFactory getInstance(){
		// Created on the first call; every later call returns that same object.
		if(instance == null){
			instance = new PselBlockFactory();
		}
		return instance;
	}

	/**
	 * See {@link #getInstance()}
	 */
	private  PselBlockFactory(){
		// The table entries use fixed settings, PsenMode.OneActuator and 1000 for all three times.
		// createBlock does not use these entries and builds from its own arguments.
		this._blocks = new BlockStream[]{
				new PsenBlock(DefaultBlocks.getBlockManager(), PsenMode.OneActuator, 1000, 1000, 1000, (byte) -1,-1),
				new com.dravera.ie.mpnoz.analog.blocks.PsenBlock(DefaultBlocks.getBlockManager(), PsenMode.OneActuator, 1000, 1000, 1000, (byte) -1,-1)
		};
	}

	/**
	 * @param psenMode
	 * 			The PSEN mode used by this block.
	 * @param ossd1AndOssd2DetectionTime
	 * 			Time to detect OSSD1 and OSSD2.
	 * @param ossd1DetectionTime
	 * 			Time to detect OSSD1.
	 * @param ossd2DetectionTime
	 * 			Time to detect OSSD2.
	 * @param moduleId
	 * 			Index of the module.
	 * @param baseIndex
	 * 			Index of the first used resource by this block.
	 * @return
	 * 			The instantiated block.
	 */
	public PsenBlock2 createBlock(final PsenMode psenMode, final int ossd1AndOssd2DetectionTime, final int ossd1DetectionTime,
			final int ossd2DetectionTime, final int moduleId, final int baseIndex) {
		// The type is always PSEN_ELEMENT. The three detection times are passed on unchanged and
		// are not range checked here. The returned PsenBlock2 is a different class from both table
		// entries.
		return PsenBlock2.newBuilder(SafetyBlockType.PSEN_ELEMENT, moduleId, baseIndex, psenMode)
				.withActuatorOSSD1AndOSSD2DetectionTime(ossd1AndOssd2DetectionTime)
				.withActuatorOSSD1DetectionTime(ossd1DetectionTime).withActuatorOSSD2DetectionTime(ossd2DetectionTime).build();
	}
}
