package com.dravera.ie.mpnoz.blocks;

/**
 * Enum for the inputs of a burner block.
 * This enum considers the input indices in the final block.
 * 
 */
enum BurnerInput
{
	/**
	 * Indices 0 to 12 follow declaration order. disableIOs casts them to byte as pin addresses.
	 */
	START1_INPUT(0), STOP_INPUT(1), START2_INPUT(2), CHA1_INPUT(3), CHA2_INPUT(4), CHAI_INPUT(5), AIRP_INPUT(6), FLAM_INPUT(7), FLAI_INPUT(8),	
	PUR_INPUT(9), IGN_INPUT(10), GP_INPUT(11),HTMP_INPUT(12);
	
	//The index of the input
	private final int _inputIndex;
	
	private BurnerInput(final int idx) {
		_inputIndex = idx;
	}

	/**
	 * This returns the index of the input
	 * @return The input index
	 */
	public int getInputIndex() {
		return _inputIndex;
	}
}
