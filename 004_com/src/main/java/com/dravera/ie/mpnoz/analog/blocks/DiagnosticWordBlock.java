/*
 * Adapts the inherited diagnostic word block to the mB1 table by overriding the diagnostic id and
 * bit address accessors. Each accessor reads or writes one byte of the inherited table byte stream
 * at a fixed offset. The class also reports the mB1 input and output sizes and the output start.
 * cloneBlock wraps the given table and position streams in a new instance of this class and passes
 * it to the inherited conversion, whose result is returned.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.TableBlock2;

/**
 * MB1 diagnostic word block. Module id, output, diagnostic id and bit address as in the mB0 block,
 * after the unique and diagnostic module ids: output at 5, diagnostic id at 7, bit address at 8.
 */
public class DiagnosticWordBlock extends com.dravera.ie.mpnoz.blocks2.DiagnosticWordBlock {

	private static int inputSize = 5;
	private static int outputSize = 2;
	private static final int outputStartIndex = 5;
	/**
	 * The output starts at 5 and is two bytes long (outputStartIndex plus outputSize), so the
	 * diagnostic id is the first free byte, 5 + 2 = 7, and the bit address follows at 8.
	 */
	private static final int DIAGNOSTIC_ID_INDEX = 7;
	private static final int BIT_ADDRESS_INDEX = 8;

	public DiagnosticWordBlock(byte diagnosticID, byte bitAddress, byte x, int y) {
		super(diagnosticID, bitAddress, x, y);
	}

	public DiagnosticWordBlock(BlockWorkspace blockManager, byte[] table, byte[] position) {
		super(blockManager, table, position);
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] table, byte[] position) {
		return createGenericDiagWordElement(new DiagnosticWordBlock(blockManager, table, position), blockManager);
	}

	@Override
	public void setDiagnosticID(byte diagnosticID) {
		setTableByteStreamIndex(DIAGNOSTIC_ID_INDEX, diagnosticID);
	}

	@Override
	public byte getDiagnosticID() {
		return getTableByteStreamIndex(DIAGNOSTIC_ID_INDEX);
	}

	@Override
	public void setBitAddress(byte bitAddress) {
		setTableByteStreamIndex(BIT_ADDRESS_INDEX, bitAddress);
	}

	@Override
	public byte getBitAddress() {
		return getTableByteStreamIndex(BIT_ADDRESS_INDEX);
	}

	@Override
	public int getPhysicalInputSize() {
		return inputSize;
	}

	@Override
	public int getPhysicalOutputSize() {
		return outputSize;
	}

	@Override
	public boolean isMB1PlusBlock() {
		return true;
	}

	@Override
	public int getStartIndexOfOutputsMb1() {
		return outputStartIndex;
	}
}
