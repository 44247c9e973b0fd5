package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

/**
 * Instance of PSEN Lock blocks.
 *
 */
public class PselMlockBlockFactory extends AbstractBlock{

	/**
	 * Single instance of this class.
	 */
	private static PselMlockBlockFactory instance;

	/**
	 * Get the single instance of this class.
	 * @return
	 * 		instance.
	 */
	public static PselMlockBlockFactory getInstance(){
		// Created on the first call; every later call returns that same object.
		if(instance == null){
			instance = new PselMlockBlockFactory();
		}
		return instance;
	}

	/**
	 * See {@link #getInstance()}
	 */
	private  PselMlockBlockFactory(){
		// PsenMLockBlock and the analog PsenMlockBlock are two different classes whose names
		// differ only in case.
		this._blocks = new BlockStream[]{
				new PsenMLockBlock(DefaultBlocks.getBlockManager(), (byte) -1,-1),
				new com.dravera.ie.mpnoz.analog.blocks.PsenMlockBlock(DefaultBlocks.getBlockManager(), (byte) -1,-1)
		};
	}

	/**
	 * @param lockEnabled
	 * 			Whether the lock is enabled.
	 * @param unlockEnabled
	 * 			Whether the unlock is enabled.
	 * @param toggleEnabled
	 * 			Whether the toggle is enabled.
	 * @param moduleId
	 * 			Index of the module.
	 * @param baseIndex
	 * 			Index of the first used resource by this block.
	 * @return
	 * 			The instantiated block.
	 */
	public GenericPsenMLockBlock createBlock(final boolean lockEnabled, final boolean unlockEnabled, final boolean toggleEnabled,
			final int moduleId, final int baseIndex) {
		// The type is always PSEN_MLOCK_ELEMENT. The three flags are set independently, and
		// nothing here requires any of them to be true.
		return GenericPsenMLockBlock.newBuilder(SafetyBlockType.PSEN_MLOCK_ELEMENT, moduleId, baseIndex)
				.withLockEnabled(lockEnabled).withUnlockEnabled(unlockEnabled).withToggleEnabled(toggleEnabled).build();
	}

}
