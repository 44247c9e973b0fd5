/*
 * Represents the program of an analog input module. It passes the block-table byte streams to its
 * superclass and then reads an extra stream that fills in the values of the scaling blocks the
 * superclass has already created. The getters filter the shared `_blocks` list by block type. The
 * paste checks compare a requested count against one of three limits: the unused analog inputs of
 * the associated hardware module, a fixed cap of ten scaling blocks, or the free ids of the OPC
 * value pool. `parseScalingDataBS` must run after the blocks exist, because it finds each record's
 * block by its unique id.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.AnalogInputEF4AIModule;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Optional;

/**
 * This class will be used to represent the program for the Analog Input EF4AI module.
 */
public class AnalogDeviceProgram extends DeviceProgram2 {

	private static final long serialVersionUID = -1654895625345532218L;

	public static final int MAX_OPC_VALUES = 6;
	
	/**
	 * Creates a program data structure from the passed byte streams and parses the analog scaling data
	 * @param pd the program table manager
	 * @param scalingActiveCellByteStream the analog scaling data byte stream
	 */
	public AnalogDeviceProgram(ProgramTableManager pd, byte[] activeCellByteStrings0, byte[] shortCommentBS0, byte[] longCommentBS0,  
			byte[] activeCellByteStrings1, byte[] shortCommentBS1, byte[] longCommentBS1,
			byte[] activeCellByteStrings2, byte[] shortCommentBS2, byte[] longCommentBS2, 
			byte[] activeCellByteStrings3, byte[] shortCommentBS3, byte[] longCommentBS3, 
			byte[] activeCellByteStrings4, byte[] shortCommentBS4, byte[] longCommentBS4, 
			byte[] activeCellByteStrings5, byte[] shortCommentBS5, byte[] longCommentBS5, 
			byte[] activeCellByteStrings6, byte[] shortCommentBS6, byte[] longCommentBS6, 
			byte[] activeCellByteStrings7, byte[] shortCommentBS7, byte[] longCommentBS7, 
			byte[] activeCellByteStringsScale, byte[] shortCommentBSScale, byte[] longCommentBSScale,
			byte[] additionalBS0, byte[] additionalBS1, byte[] additionalBS2, byte[] additionalBS3, byte[] additionalBS4,
			byte[] scalingActiveCellByteStream) {

		super(pd, activeCellByteStrings0, shortCommentBS0, longCommentBS0,  
				activeCellByteStrings1, shortCommentBS1, longCommentBS1,
				activeCellByteStrings2, shortCommentBS2, longCommentBS2, 
				activeCellByteStrings3, shortCommentBS3, longCommentBS3, 
				activeCellByteStrings4, shortCommentBS4, longCommentBS4, 
				activeCellByteStrings5, shortCommentBS5, longCommentBS5, 
				activeCellByteStrings6, shortCommentBS6, longCommentBS6, 
				activeCellByteStrings7, shortCommentBS7, longCommentBS7, 
				activeCellByteStringsScale, shortCommentBSScale, longCommentBSScale,
				additionalBS0, additionalBS1, additionalBS2, additionalBS3, additionalBS4);

		// This runs after the superclass constructor, so the scaling blocks named by unique id in
		// the stream are already in the block list.
		parseScalingDataBS(scalingActiveCellByteStream);
	}

	
	/**
	 * Creates a new, empty Program data structure
	 * @param pd the table manager to which the new AnalogDeviceProgram belongs
	 */
	public AnalogDeviceProgram(ProgramTableManager pd) {
		super(pd);
	}

	@Override
	public List<AnalogRangeFunctionBlock> getAnalogFunctionBlocks() {
		// A new list is built on each call, keeping the order of `_blocks`; changing it does not
		// change the program.
		List<AnalogRangeFunctionBlock> analogRangeFunctionBlocks = Lists.newArrayList();
		for(TableBlock2 b : _blocks)
			if(b instanceof AnalogRangeFunctionBlock)
				analogRangeFunctionBlocks.add((AnalogRangeFunctionBlock)b);
		return analogRangeFunctionBlocks;
	}

	@Override
	public List<AnalogScalingBlock> getScalingBlocks() {
		List<AnalogScalingBlock> scalingBlocks = Lists.newArrayList();
		for(TableBlock2 b : _blocks)
			if(b instanceof AnalogScalingBlock)
				scalingBlocks.add((AnalogScalingBlock)b);
		return scalingBlocks;
	}


	@Override
	public boolean canPasteAnotherAnalogFunctionBlock(int pasteFBCount) {
		// The cast applies to the result of `getAssociatedHWModule()`, so the module must be an
		// `AnalogInputEF4AIModule` or a `ClassCastException` is thrown. Pasting n analog function
		// blocks is allowed while n does not exceed the module's unused analog inputs.
		return pasteFBCount <= ((AnalogInputEF4AIModule)(getTableManager()).getAssociatedHWModule()).getUnusedAnalogInputs().size();
	}


	@Override
	public boolean canPasteAnotherScalingBlock(int pasteScalingCount) {
		// The cap of ten counts existing plus pasted blocks: with 8 existing, pasting 2 gives 10
		// and is allowed, while pasting 3 gives 11 and is refused.
		return pasteScalingCount + getScalingBlocks().size() <= 10;
	}


	/**
	 * Parses the passed analog scaling data byte stream
	 * @param scalingActiveCellByteStream the analog scaling data byte stream
	 */
	public void parseScalingDataBS(byte[] scalingActiveCellByteStream) {

		// A null or empty stream leaves every scaling block as the superclass built it.
		if(scalingActiveCellByteStream == null || scalingActiveCellByteStream.length == 0)
			return;

		// parse active cell bytes and initialize block list
		int count = 0;		
		// Each record is a 2-byte block id, a 2-byte name length n, n name bytes and four 4-byte
		// floats, so it takes 20 + n bytes; with n = 3 a record is 23 bytes. The two-byte fields
		// index the array directly, so a stream that ends inside them throws
		// `ArrayIndexOutOfBoundsException`.
		while(count < scalingActiveCellByteStream.length)
		{
			byte[] indexBytes = new byte[] { scalingActiveCellByteStream[count++], scalingActiveCellByteStream[count++]};
			int index = ByteStreamUtils.bytesToUnsignedShort(indexBytes[0], indexBytes[1]);

			Optional<TableBlock2> optionalBlock = findBlockWithUniqueId( index );

			// Parsing stops at the first id that names no block or a block that is not a scaling
			// block. Later records are ignored, and blocks updated before that point keep their
			// new values.
			if(!optionalBlock.isPresent() || !( optionalBlock.get() instanceof AnalogScalingBlock))
				break;

			AnalogScalingBlock asb = (AnalogScalingBlock)optionalBlock.get();

			// read in the name of the scaling
			byte[] nl = new byte[] {scalingActiveCellByteStream[count++], scalingActiveCellByteStream[count++]};
			int nameLength = ByteStreamUtils.bytesToUnsignedShort(nl[0], nl[1]);
			
			// A zero name length consumes no bytes and keeps the block's existing scaling unit.
			if( nameLength > 0 ) {
				byte[] nameBytes = ByteStreamUtils.subByteStream(scalingActiveCellByteStream, count, count+nameLength);
				asb.setScalingUnit(getTableManager().getTextConverter().convertBytesToString( nameBytes, nameLength));
				count += nameLength;
			}

			// read in valLowerLimit
			byte[] vll = ByteStreamUtils.subByteStream(scalingActiveCellByteStream, count, count+Float.BYTES);
			// `ByteBuffer.wrap` reads big-endian by default, so each limit is stored most
			// significant byte first. The four floats are read in this fixed order: value lower,
			// value upper, scaled lower, scaled upper.
			float valLowerLimit = ByteBuffer.wrap(vll).getFloat() ;
			asb.setValueRangeLowerLimit(valLowerLimit);
			count += Float.BYTES;
			
			// read in valUpperLimit
			byte[] vul = ByteStreamUtils.subByteStream(scalingActiveCellByteStream, count, count+Float.BYTES);
			float valUpperLimit = ByteBuffer.wrap(vul).getFloat() ;
			asb.setValueRangeUpperLimit(valUpperLimit);
			count += Float.BYTES;

			// read in scaledLowerLimit
			byte[] sll = ByteStreamUtils.subByteStream(scalingActiveCellByteStream, count, count+Float.BYTES);
			float scaledLowerLimit = ByteBuffer.wrap(sll).getFloat() ;
			asb.setScaledRangeLowerLimit(scaledLowerLimit);
			count += Float.BYTES;
			
			// read in scaledUpperLimit
			byte[] sul = ByteStreamUtils.subByteStream(scalingActiveCellByteStream, count, count+Float.BYTES);
			float scaledUpperLimit = ByteBuffer.wrap(sul).getFloat() ;
			asb.setScaledRangeUpperLimit(scaledUpperLimit);
			count += Float.BYTES;
		}	
	}


	/**
	 * @return the list of <code>GenericBlock2</code>s which represent OPC elements 
	 */
	@Override
	public List<GenericBlock2> getOPCElements() {
		List<GenericBlock2> opcElements = Lists.newArrayList();
		// Every `GenericBlock2` in the block table counts as an OPC element.
		for(TableBlock2 b: _blocks)
			if(b instanceof GenericBlock2)
				opcElements.add((GenericBlock2)b);
		return opcElements;
	}


	@Override
	public boolean canPasteAnotherOPCElement(int pasteOPCElements) {
		// Pasting is allowed while the number of OPC elements to paste does not exceed the ids
		// still free in the OPC value pool.
		return pasteOPCElements <= getOPCValuePool().getAllFreeIds().size();
	}

}
