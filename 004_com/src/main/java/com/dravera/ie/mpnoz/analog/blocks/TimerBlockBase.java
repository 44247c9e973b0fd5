/*
 * Shared base for timer blocks stored in a table byte stream: one output pair at offsets 5–6,
 * inputs from 7, and a four-byte time period at 9–12. setTimePeriod splits the int big-endian into
 * those four bytes and getTimePeriod reads them back with readIntAt. Input and output counts are
 * fixed at one each.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.core.program.blocks.timer.AbstractTimerBlock;

import java.util.ArrayList;
import java.util.List;

public abstract class TimerBlockBase extends AbstractTimerBlock {

	/*
	 * Outputs Start Index
	 */
	private static final int outputsStartIndex = 5;
	
	/*
	 * Inputs Start Index
	 */
	private static final int inputsStartIndex = 7;
	
	/*
	 * Start index of the four time period bytes
	 */
	private static final byte timePeriodIndex = 9;


	/**
	 * Package-visible, non-final statics, so a change here alters the sizes reported by every
	 * subclass.
	 */
	static int inputSize = 9;
	static int outputSize = 2;

	protected TimerBlockBase(BlockWorkspace m_ijBlkManger,
			byte ioNumber,
			int m_iOnsetX,
			int m_iOnsetY
			) {
		
		
		super(m_ijBlkManger,
				ioNumber,
				m_iOnsetX,
				m_iOnsetY
				);
	}

	protected TimerBlockBase(byte iLockNumber, int ix, int iy) {
		super(iLockNumber,ix,iy);
	}

	protected TimerBlockBase(BlockWorkspace m_ijBlkManager, byte[] table, byte[] otherBytes) {
		super(m_ijBlkManager, table, otherBytes);
	}
	

	@Override
	public List<byte[]> getByteOutputs() {

		// Only the single output pair at offsets 5 and 6 is returned.
		List<byte[]> outputs = new ArrayList<byte[]>();

		outputs.add(new byte[] { getTableByteStreamIndex(outputsStartIndex),
				getTableByteStreamIndex(outputsStartIndex+1) });

		return outputs;
	}

	@Override
	public boolean isMB1PlusBlock() {
		return true;
	}

	@Override
	public int getNumInputs() {
		return 1;
	}

	@Override
	public int getNumOutputs() {
		return 1;
	}

	@Override
	protected boolean setTimePeriod(int timePeriod) {
		// A period of 1000 becomes 00 00 03 E8 at offsets 9–12; the method always returns true.
		byte[] bytes = new byte[4];

		bytes = ByteStreamUtils.intToBytesBigEndian(timePeriod);

		setTimePeriodInTableBytestream(bytes);

		return true;
	}


	private void setTimePeriodInTableBytestream(byte[] bytes) {

		setTableByteStreamIndex(timePeriodIndex, bytes[0]);
		setTableByteStreamIndex(timePeriodIndex + 1, bytes[1]);
		setTableByteStreamIndex(timePeriodIndex + 2, bytes[2]);
		setTableByteStreamIndex(timePeriodIndex + 3, bytes[3]);

	}

	@Override
	public int getTimePeriod() {

		// Reads the int starting at offset 9, the bytes setTimePeriod writes.
		return ByteStreamUtils.readIntAt(getTableByteStream(), timePeriodIndex);

	}

	@Override
	public int getPhysicalInputSize()
	{
		return inputSize;
	}
	@Override
	public int getPhysicalOutputSize()
	{
		return outputSize;
	}
	
	/**
	 * These offsets are reported to the base class so that its generic input and output handling
	 * uses this block's layout.
	 */
	@Override
	public int getStartIndexOfInputsMb1()
	{
		return inputsStartIndex;
	}
	
	@Override
	public int getStartIndexOfOutputsMb1()
	{
		return outputsStartIndex;
	}

		

}
