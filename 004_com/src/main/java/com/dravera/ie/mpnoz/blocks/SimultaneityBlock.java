/*
 * Abstract switch block whose simultaneity setting lives in one byte of the table bytestream. That
 * byte sits at the index given by physical input size plus physical output size minus
 * addIfFourDigitModuleID, and setSimultanety and withSimultaneity must use the same index. Every
 * constructor only forwards its arguments to AbstractSwitchBlock.
 */
package com.dravera.ie.mpnoz.blocks;

import java.util.List;

public abstract class SimultaneityBlock extends AbstractSwitchBlock {

	protected SimultaneityBlock(BlockWorkspace blockManager, byte switchType, int dragId, List<String> configTranslationKeys) {
		super(blockManager, switchType, dragId, configTranslationKeys);
	}

	protected SimultaneityBlock(BlockWorkspace blockManager, byte switchType, int dragId, List<String> configTranslationKeys, short blockConfig) {
		super(blockManager, switchType, dragId, configTranslationKeys, blockConfig);
	}

	protected SimultaneityBlock(byte switchType, int dragId, List<String> configTranslationKeys) {
		super(switchType, dragId, configTranslationKeys);
	}

	protected SimultaneityBlock(byte switchType, int dragId, List<String> configTranslationKeys, short blockConfig) {
		super(switchType, dragId, configTranslationKeys, blockConfig);
	}

	protected SimultaneityBlock(BlockWorkspace blockManager, byte[] shortArr, byte[] intArr) {
		super(blockManager, shortArr, intArr);
	}
	

	
    /**
     * Writes 3 to switch it on and 0 to switch it off; e.g. 4 inputs, 2 outputs and an
     * addIfFourDigitModuleID of 1 put the byte at index 5.
     */
    public void setSimultanety(boolean on) {
        this.setTableByteStreamIndex  
        (   this.getPhysicalInputSize() + this.getPhysicalOutputSize()-addIfFourDigitModuleID
        ,   on ? (byte) 3 : (byte) 0    
        );
       
    }

	@Override
	public boolean withSimultaneity() {
		// Only the exact value 3 reads as on; any other byte, not just 0, reads as off.
		return this.getTableByteStreamIndex(this.getPhysicalInputSize() + this.getPhysicalOutputSize()-addIfFourDigitModuleID)==(byte)3;
	}

    
}
