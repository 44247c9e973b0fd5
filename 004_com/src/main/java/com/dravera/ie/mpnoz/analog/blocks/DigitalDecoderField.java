/*
 * Byte offsets of the digital decoder's fields in its table byte stream: eight outputs from offset
 * 7, then the inputs and the input-set pin from offset 23, each pin two offsets after the last.
 */
package com.dravera.ie.mpnoz.analog.blocks;

/**
 * The table block field offsets of the digital decoder.
 * 
 */
enum DigitalDecoderField {
	MODULEID(0),
	UNIQUEID(2),
	DIAG_ID(4),
	CONFIG_INPUT_SET(5),
	CONFIG_OUTPUT_ENABLE(6),
	OUTPUT_0(7),
	OUTPUT_1(9),
	OUTPUT_2(11),
	OUTPUT_3(13),
	OUTPUT_4(15),
	OUTPUT_5(17),
	OUTPUT_6(19),
	OUTPUT_7(21),
	INPUT_0(23),
	INPUT_1(25),
	INPUT_2(27),
	INPUT_SET(29);

	final int offset;

	private DigitalDecoderField(int offset) {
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
