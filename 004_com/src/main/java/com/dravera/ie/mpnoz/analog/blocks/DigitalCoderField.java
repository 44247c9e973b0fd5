/*
 * Byte offsets of the digital coder's fields in its table byte stream; the ids and each output or
 * input span two bytes, so pins step by two, while DIAG_ID and both configuration fields span one.
 */
package com.dravera.ie.mpnoz.analog.blocks;

/**
 * The table block field offsets of the digital coder.
 * 
 */
enum DigitalCoderField {
	MODULEID(0),
	UNIQUEID(2),
	DIAG_ID(4),
	CONFIG_ERROR_OUTPUT(5),
	CONFIG_INPUT_ENABLE(6),
	OUTPUT_0(7),
	OUTPUT_1(9),
	OUTPUT_2(11),
	OUTPUT_ERROR(13),
	INPUT_0(15),
	INPUT_1(17),
	INPUT_2(19),
	INPUT_3(21),
	INPUT_4(23),
	INPUT_5(25),
	INPUT_6(27),
	INPUT_7(29);
	
	final int offset;
	
	private DigitalCoderField(int offset) {
		this.offset = offset;
	}
	
	public int getOffset() {
		return offset;
	}
	
	@Override
	public String toString() {
		return String.format("%s(%d)", this.name(), offset);
	}

}
