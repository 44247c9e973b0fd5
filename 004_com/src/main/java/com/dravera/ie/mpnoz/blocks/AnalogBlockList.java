package com.dravera.ie.mpnoz.blocks;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.j.a.a.blocks.AnalogFunctionBlock;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.util.ByteStreamCodec;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Adds analog block handling. Scaled info, limit output comments and range monitoring comments are
 * written as separate byte streams and parsed back by block coordinates.
 */
public class AnalogBlockList extends LinkModuleBlockList {
		
	private static final long serialVersionUID = 5775321509794737302L;

	public AnalogBlockList(ProgramTableManager tableManager) {
		super(tableManager);
	}
	
	
		public AnalogBlockList (ProgramTableManager tableManager, byte[] blockHeaderByteStream, byte[] xBytes,
				byte[] yBytes, byte[] typeBytes, byte[] input1SourceBytes,
				byte[] input2SFXSourceBytes, byte[] semiIndivSilkSettingsBytes,
				byte[] input2SourceBytes, byte[] input1SFXSourceBytes,
				byte[] lockInfoBytes, byte[] outputBlockSettingsBytes,
				byte[] lockStartUpStateBytes,
				byte[] sFFRealTimeClassBlockDataBytes,
				byte[] sFfMonitoredSubProgramBytes, byte[] length2WordsBytes,
				byte[]  manualStartRegisteredLengthBytes,
				byte[] manualStartRegisteredBytes,
				byte[] disableEvaluationBytes,
				byte[] relativeValueRegisteredLengthBytes,
				byte[]relativeValueRegisteredBytes, 
				byte[] userDefinedBlockInfoBytes,
				byte[] userDefinedBlockDataBytes,
				byte [] analogScaledInfoByteStream,
				byte [] analogOutputSignalsLimitComments,
				byte [] analogRangeMonitoringComments) {
			
			super(tableManager, blockHeaderByteStream, xBytes, yBytes, 
					typeBytes, input1SourceBytes, input2SFXSourceBytes, 
					semiIndivSilkSettingsBytes, input2SourceBytes, 
					input1SFXSourceBytes, lockInfoBytes, 
					outputBlockSettingsBytes, lockStartUpStateBytes, 
					sFFRealTimeClassBlockDataBytes, sFfMonitoredSubProgramBytes, 
					length2WordsBytes, manualStartRegisteredLengthBytes, 
					manualStartRegisteredBytes, disableEvaluationBytes, 
					relativeValueRegisteredLengthBytes, relativeValueRegisteredBytes,
					userDefinedBlockInfoBytes, userDefinedBlockDataBytes);
			
			// The streams are parsed after super() has built the blocks, because each record is
			// matched to its block by findBlock on the x/y coordinates. A null stream leaves the
			// blocks unchanged.
			parseAnalogScaledInfoByteStream(analogScaledInfoByteStream);
			parseAnalogOutputSignalsCommentsByteStream(analogOutputSignalsLimitComments);
			parseAnalogRangeMonitoringCommentsByteStream(analogRangeMonitoringComments);
	
	}
	
	
	/**
	 * Generates the scaled information byte stream for all analog blocks of the block list
	 * 
	 */
	@Override
	public byte[] getAnalogScaledInfoByteStream() {

		// Records are written in getLHSAnalogBlocks order. The parsers locate blocks by
		// coordinates, so reading does not depend on this order.
		List<AnalogBlock>  analogBlocks = getLHSAnalogBlocks();
		ByteArrayOutputStream scaledInfoBytes = new ByteArrayOutputStream();

		ByteStreamCodec converter = getTableManager().getTextConverter();

		for(AnalogBlock block : analogBlocks) {
			byte [] blockData = getScaledInfoByteStream(block, converter);
			scaledInfoBytes.write(blockData, 0, blockData.length);
		}

		return scaledInfoBytes.toByteArray();
	}
	
	
	/**
	 * Returns the scaled information byte stream of the given block,
	 * or an empty array if the block has no scaling data
	 * 
	 */
	public byte [] getScaledInfoByteStream (AnalogBlock block, ByteStreamCodec converter) {

		ScalingConfig analogOutXScaledConfig =null;

		ByteArrayOutputStream bufferStream = new ByteArrayOutputStream();

		// x and y position
		bufferStream.write(block.getX());
		byte[] arrayYPos = ByteStreamUtils.shortToBytes(block.getY());
		bufferStream.write(arrayYPos, 0, arrayYPos.length);


		analogOutXScaledConfig = block.getScalingData();

		if(analogOutXScaledConfig == null) {
			// The coordinates already written are discarded, so a block without scaling data adds
			// no record at all to the combined stream.
			return ByteStreamUtils.EMPTY_BYTES;
		}
		else{

			// (2 bytes) = min value raw
			byte [] arrayMinValueRaw = AnalogFunctionBlock.shortToBytes(analogOutXScaledConfig.getMinRawValue());

			// (2 bytes) = max value raw
			byte [] arrayMaxValueRaw =AnalogFunctionBlock.shortToBytes(analogOutXScaledConfig.getMaxRawValue());

			// (4 bytes) Min value scaled
			byte [] arrayMinValueScaled = AnalogFunctionBlock.intToBytes(analogOutXScaledConfig.getMinPhysicalValue());

			// (4 bytes) Max value scaled
			byte [] arrayMaxValueScaled = AnalogFunctionBlock.intToBytes(analogOutXScaledConfig.getMaxPhysicalValue());

			// 1 byte Scaling value TRUE: 1,  FALSE: 0
			bufferStream.write(analogOutXScaledConfig.withScaling() ? 1 : 0);

			bufferStream.write(arrayMinValueRaw, 0, arrayMinValueRaw.length);
			bufferStream.write(arrayMaxValueRaw, 0, arrayMaxValueRaw.length);
			bufferStream.write(arrayMinValueScaled, 0, arrayMinValueScaled.length);
			bufferStream.write(arrayMaxValueScaled, 0, arrayMaxValueScaled.length);

			// The unit string must not contain two consecutive -1 bytes, because the parser ends
			// the record at the first such pair after the fixed fields.
			byte[] unitStream = converter.convertStringToBytes(analogOutXScaledConfig.getScaledUnitString()); 
			bufferStream.write(unitStream, 0, unitStream.length);
			
			//write delimiter
			byte [] delimiter = converter.getDelimiter();
			bufferStream.write(delimiter, 0, delimiter.length);
		}
		
		return bufferStream.toByteArray();
	}
	
	
	
	/**
	 * Returns the limit output comments byte stream of all analog blocks
	 */
	@Override
	public byte[] getAnalogOutputSignalsCommentsByteStream() {
		
		List<AnalogBlock>  analogBlocks = getLHSAnalogBlocks();
		
		ByteArrayOutputStream analogOutputSignalsComments = new ByteArrayOutputStream();
		
		ByteStreamCodec converter = getTableManager().getTextConverter();
		
		// Each block builds its own comment record. The parser expects it to be the coordinates
		// followed by eight delimited comments.
		for(AnalogBlock block : analogBlocks) {
			byte [] limitOutputBytes = block.getLimitOutputCommentsByteStream(converter);
			analogOutputSignalsComments.write(limitOutputBytes, 0, limitOutputBytes.length);
		}
		
		return analogOutputSignalsComments.toByteArray();
	}
	

	/**
	 * Collects all the {@link AnalogBlock} present in the block list
	 * 
	 */
	@Override
	public List<AnalogBlock>  getLHSAnalogBlocks(){
		List<AnalogBlock> analogBlocks = Lists.newArrayList();
		for (TableBlock2 block : _blocks) {
			if (block instanceof AnalogBlock){
				analogBlocks.add((AnalogBlock)block);
			}
		}
		return analogBlocks;
	}


	@Override
	public List<AnalogBlock> getAnalogBlocksPerHardwarePosition(byte slotPos){
		List<AnalogBlock> analogBlocksForSlot = Lists.newArrayList();

		List<AnalogBlock >getAllAnalogBlocks = getLHSAnalogBlocks();

		ModulePosition hwPositionWrapper = null;
		byte actualPosition;

		for(AnalogBlock block : getAllAnalogBlocks){

			hwPositionWrapper = block.getHWModulePositionWrapper();
			actualPosition = hwPositionWrapper.getPosition();

			if(actualPosition == slotPos){
				analogBlocksForSlot.add(block);
			}
		}
		return analogBlocksForSlot;
	}


	@Override
	public byte[] getAnalogRangeMonitoringCommentsByteStream() {

		List<AnalogBlock>  analogBlocks = getLHSAnalogBlocks();
		
		ByteArrayOutputStream analogRangeMonitoringComments = new ByteArrayOutputStream();
		
		ByteStreamCodec converter = getTableManager().getTextConverter();
		
		for(AnalogBlock block : analogBlocks) {
			// Parsed back by parseAnalogRangeMonitoringCommentsByteStream, which expects four
			// delimited comments per record.
			byte [] rangeMonitoringOutputBytes = block.getRangeMonitoringCommentsByteStream(converter);
			analogRangeMonitoringComments.write(rangeMonitoringOutputBytes, 0, rangeMonitoringOutputBytes.length);
		}
		
		return analogRangeMonitoringComments.toByteArray();
		
	}
	
	/**
	 * Parses the scaled information byte stream and sets the respective analog block properties
	 * 
	 * @param analogScaledInfoByteStream byte stream carrying the scale information
	 */
	private void parseAnalogScaledInfoByteStream (byte [] analogScaledInfoByteStream) {
		
		//no stream present
		if(analogScaledInfoByteStream == null) {
			return;
		}
		
		// A record's fixed part is 3 coordinate bytes plus 13 value bytes (1 flag, 2+2 raw, 4+4
		// physical), so its unit string starts 16 bytes after the record start. The delimiter
		// search below stops only at or beyond that point, because the numeric fields may
		// themselves contain -1, -1.
		int modLengthStandardExp = 16;
		
		byte coordinateX = 0;
		int coordinateY = 0;
		
		int i = 0;
		
		int incr = 2; 
		
		// in this loop the analog blocks information is retrieved, we take only the scaled block
		while (i<analogScaledInfoByteStream.length){
		
			
			coordinateX = analogScaledInfoByteStream[i++];		
			
			coordinateY = ByteStreamUtils.bytesToUnsignedShort(analogScaledInfoByteStream[i++], analogScaledInfoByteStream[i++]);
					
			
			TableBlock2 tempBlock = findBlock(coordinateX, coordinateY);
			
			if(tempBlock!=null)
			{
				int start = i;
			
				// the data of a block is at least 16 bytes long
				while(analogScaledInfoByteStream[i]!= -1 || analogScaledInfoByteStream[i + 1]!= -1 || i< modLengthStandardExp) {
				i++;	
				}
			

				int end = i;
			
				// The sub-stream from start to end excludes the coordinates and the delimiter. The
				// block found is cast to AnalogBlock, so any other block at those coordinates
				// throws a ClassCastException.
				setScaledInfoByteStream( ByteStreamUtils.subByteStream(analogScaledInfoByteStream, start, end), (AnalogBlock)tempBlock);
				
				// i skips the 2-byte delimiter and now points at the next record's x, whose unit
				// string begins 16 bytes further on. For example, after a delimiter at 20–21, i is
				// 22 and modLengthStandardExp is 38.
				i += incr;
				modLengthStandardExp = 16 + i;
			}
		}
				
	}

	/**
	 * Sets the Scaled Info for the respective block
	 * 
	 * @param scaledInfoByteStream bytes stream with scaled info parameters
	 * @param block
	 */
	private void setScaledInfoByteStream(byte [] scaledInfoByteStream, AnalogBlock block){
		

		int offset = 0;
		
		
		// Only a flag byte of 1 enables scaling; any other value disables it. Offsets are flag 0,
		// min raw 1–2, max raw 3–4, min physical 5–8, max physical 9–12 and the unit from 13 to
		// the end, so the stream must hold at least 13 bytes.
		boolean enabled = (scaledInfoByteStream[offset++] == 1);
		
		int minRawValue = AnalogFunctionBlock.bytesToShort (new byte [] {scaledInfoByteStream[offset++], scaledInfoByteStream[offset++]});
		
		int maxRawValue = AnalogFunctionBlock.bytesToShort (new byte [] {scaledInfoByteStream[offset++], scaledInfoByteStream[offset++]});
		
		int minValue = AnalogFunctionBlock.bytesToInt (new byte [] {scaledInfoByteStream[offset++], scaledInfoByteStream[offset++], scaledInfoByteStream[offset++], scaledInfoByteStream[offset++]});
		
		int maxValue = AnalogFunctionBlock.bytesToInt (new byte [] {scaledInfoByteStream[offset++], scaledInfoByteStream[offset++], scaledInfoByteStream[offset++], scaledInfoByteStream[offset++]});
		
		// The unit is decoded from offset 13 with a length of the stream length minus 13.
		String scaledUnit =  getTableManager().getTextConverter().convertBytesToString(scaledInfoByteStream, (scaledInfoByteStream.length - offset),offset);
		
		block.setScaledData(ScalingConfig.newBuilder(enabled).
				withMinRawValue(minRawValue).
				withMaxRawValue(maxRawValue).
				withMinPhysicalValue(minValue).
				withMaxPhysicalValue(maxValue).
				withScaledUnitString(scaledUnit).build());
	}

	/**
	 * Parses the byte stream with limit output comments of each {@link AnalogBlock} respecting the following block structure
	 * x coordinate: 1 Byte
	 * y coordinate: 2 Bytes
	 * Comments: variable, each followed by a 2 byte delimiter
	 * 
	 * 
	 * @param analogOutputSignalsLimitComments byte stream with limit output signal comments
	 */
	private void parseAnalogOutputSignalsCommentsByteStream (byte [] analogOutputSignalsLimitComments) {
		
		//no stream present
		if(analogOutputSignalsLimitComments == null) {
			return;
		}
		
		
		// Each matched record holds exactly eight comments, each ended by -1, -1, read in order
		// into limit outputs 1 to 8.
		AnalogBlock tempBlock = null;
		
		byte coordinateX = 0;
		
		int coordinateY = 0;
		

		int i = 0;
		
		
		// delimiter length between comments
		int incr = 2; 
		
		// loop through the whole limit outputs vector
		while (i<analogOutputSignalsLimitComments.length){

			coordinateX = analogOutputSignalsLimitComments[i++];

			coordinateY = ByteStreamUtils.bytesToUnsignedShort(analogOutputSignalsLimitComments[i++], analogOutputSignalsLimitComments[i++]);

			TableBlock2 tempBlockCast = findBlock(coordinateX, coordinateY);

			if(tempBlockCast!=null)
			{
				tempBlock = (AnalogBlock)tempBlockCast;
				
				///////////////////////// PARSE COMMENTS OF LIMITS BLOCK #1

				// detect first limit comment size by looking for the delimiter
				int start1 = i;

				// There is no bounds check. A comment with no following -1, -1 pair runs the scan
				// past the array end and throws an ArrayIndexOutOfBoundsException. A delimiter
				// right at start gives a comment of size 0.
				while(analogOutputSignalsLimitComments[i]!= -1 || analogOutputSignalsLimitComments[i + 1]!= -1) {
					i++;	
				}
				int end1 = i;

				int sizeLim = end1 - start1;
				tempBlock.setLimitOutput1Comments(getTableManager().getTextConverter().convertBytesToString(analogOutputSignalsLimitComments, sizeLim, start1));
				
				// finish loop and advance the delimiter
				i += incr;

				///////////////////////// PARSE COMMENTS OF LIMITS BLOCK #2
				
				// detect second limit comment size by looking for the delimiter
				int start2 = i;

				while(analogOutputSignalsLimitComments[i]!= -1 || analogOutputSignalsLimitComments[i + 1]!= -1) {
					i++;	
				}
				int end2 = i;

				int sizeLim2 = end2 - start2;
				tempBlock.setLimitOutput2Comments(getTableManager().getTextConverter().convertBytesToString(analogOutputSignalsLimitComments, sizeLim2, start2));
				
				// finish loop and advance the delimiter
				i += incr;
				
				///////////////////////// PARSE COMMENTS OF LIMITS BLOCK #3
				
				// detect third limit comment size by looking for the delimiter
				int start3 = i;

				while(analogOutputSignalsLimitComments[i]!= -1 || analogOutputSignalsLimitComments[i + 1]!= -1) {
					i++;	
				}
				int end3 = i;

				int sizeLim3 = end3 - start3;
				tempBlock.setLimitOutput3Comments(getTableManager().getTextConverter().convertBytesToString(analogOutputSignalsLimitComments, sizeLim3, start3));
				
				// finish loop and advance the delimiter
				i += incr;
				
				///////////////////////// PARSE COMMENTS OF LIMITS BLOCK #4
				
				// detect fourth limit comment size by looking for the delimiter
				int start4 = i;

				while(analogOutputSignalsLimitComments[i]!= -1 || analogOutputSignalsLimitComments[i + 1]!= -1) {
					i++;	
				}
				int end4 = i;

				int sizeLim4 = end4 - start4;
				tempBlock.setLimitOutput4Comments(getTableManager().getTextConverter().convertBytesToString(analogOutputSignalsLimitComments, sizeLim4, start4));
				
				// finish loop and advance the delimiter
				i += incr;
				
				///////////////////////// PARSE COMMENTS OF LIMITS BLOCK #5
				
				// detect fifth limit comment size by looking for the delimiter
				int start5 = i;

				while(analogOutputSignalsLimitComments[i]!= -1 || analogOutputSignalsLimitComments[i + 1]!= -1) {
					i++;	
				}
				int end5 = i;

				int sizeLim5 = end5 - start5;
				tempBlock.setLimitOutput5Comments(getTableManager().getTextConverter().convertBytesToString(analogOutputSignalsLimitComments, sizeLim5, start5));
				
				// finish loop and advance the delimiter
				i += incr;
				
				///////////////////////// PARSE COMMENTS OF LIMITS BLOCK #6
				
				// detect sixth limit comment size by looking for the delimiter
				int start6 = i;

				while(analogOutputSignalsLimitComments[i]!= -1 || analogOutputSignalsLimitComments[i + 1]!= -1) {
					i++;	
				}
				int end6 = i;

				int sizeLim6 = end6 - start6;
				tempBlock.setLimitOutput6Comments(getTableManager().getTextConverter().convertBytesToString(analogOutputSignalsLimitComments, sizeLim6, start6));
				
				// finish loop and advance the delimiter
				i += incr;
				
				///////////////////////// PARSE COMMENTS OF LIMITS BLOCK #7
				
				// detect seventh limit comment size by looking for the delimiter
				int start7 = i;

				while(analogOutputSignalsLimitComments[i]!= -1 || analogOutputSignalsLimitComments[i + 1]!= -1) {
					i++;	
				}
				int end7 = i;

				int sizeLim7 = end7 - start7;
				tempBlock.setLimitOutput7Comments(getTableManager().getTextConverter().convertBytesToString(analogOutputSignalsLimitComments, sizeLim7, start7));
				
				// finish loop and advance the delimiter
				i += incr;
				
				///////////////////////// PARSE COMMENTS OF LIMITS BLOCK #8
				
				// detect eighth limit comment size by looking for the delimiter
				int start8 = i;

				while(analogOutputSignalsLimitComments[i]!= -1 || analogOutputSignalsLimitComments[i + 1]!= -1) {
					i++;	
				}
				int end8 = i;

				int sizeLim8 = end8 - start8;
				tempBlock.setLimitOutput8Comments(getTableManager().getTextConverter().convertBytesToString(analogOutputSignalsLimitComments, sizeLim8, start8));
				
				// finish loop and advance the delimiter
				i += incr;
				
			}

		}
	}
	
	
	
	/**
	 * Parses the byte stream with range monitoring comments of each {@link AnalogBlock} respecting the following block structure
	 * x coordinate: 1 Byte
	 * y coordinate: 2 Bytes
	 * Comments: variable, each followed by a 2 byte delimiter
	 * 
	 * 
	 * @param analogRangeMonitoringByteStream byte stream with range monitoring comments
	 */
	private void parseAnalogRangeMonitoringCommentsByteStream (byte [] analogRangeMonitoringByteStream) {
		
		//no stream present
		if(analogRangeMonitoringByteStream == null) {
			return;
		}
		
		
		// Same layout as the limit comments, but each matched record holds exactly four comments,
		// read into range monitoring comments 1 to 4.
		AnalogBlock tempBlock = null;
		
		byte coordinateX = 0;
		
		int coordinateY = 0;
		

		int i = 0;
		
		
		// delimiter length between comments
		int incr = 2; 
		
		// loop through the whole range monitoring comments vector
		while (i<analogRangeMonitoringByteStream.length){

			coordinateX = analogRangeMonitoringByteStream[i++];

			coordinateY = ByteStreamUtils.bytesToUnsignedShort(analogRangeMonitoringByteStream[i++], analogRangeMonitoringByteStream[i++]);

			TableBlock2 tempBlockCast = findBlock(coordinateX, coordinateY);

			if(tempBlockCast!=null)
			{
				tempBlock = (AnalogBlock)tempBlockCast;
				
				///////////////////////// PARSE RANGE MONITORING COMMENTS OF BLOCK #1
				
				// detect first range monitoring comment size by looking for the delimiter
				int start1 = i;

				while(analogRangeMonitoringByteStream[i]!= -1 || analogRangeMonitoringByteStream[i + 1]!= -1) {
					i++;	
				}
				int end1 = i;

				int sizeLim = end1 - start1;
				tempBlock.setRangeMonitoringComments1(getTableManager().getTextConverter().convertBytesToString(analogRangeMonitoringByteStream, sizeLim, start1));
				
				// finish loop and advance the delimiter
				i += incr;

				///////////////////////// PARSE RANGE MONITORING COMMENTS OF BLOCK #2
				
				// detect second range monitoring comment size by looking for the delimiter
				int start2 = i;

				while(analogRangeMonitoringByteStream[i]!= -1 || analogRangeMonitoringByteStream[i + 1]!= -1) {
					i++;	
				}
				int end2 = i;

				int sizeLim2 = end2 - start2;
				tempBlock.setRangeMonitoringComments2(getTableManager().getTextConverter().convertBytesToString(analogRangeMonitoringByteStream, sizeLim2, start2));
				
				// finish loop and advance the delimiter
				i += incr;
				
				///////////////////////// PARSE RANGE MONITORING COMMENTS OF BLOCK #3
				
				// detect third range monitoring comment size by looking for the delimiter
				int start3 = i;

				while(analogRangeMonitoringByteStream[i]!= -1 || analogRangeMonitoringByteStream[i + 1]!= -1) {
					i++;	
				}
				int end3 = i;

				int sizeLim3 = end3 - start3;
				tempBlock.setRangeMonitoringComments3(getTableManager().getTextConverter().convertBytesToString(analogRangeMonitoringByteStream, sizeLim3, start3));
				
				// finish loop and advance the delimiter
				i += incr;
				
				///////////////////////// PARSE RANGE MONITORING COMMENTS OF BLOCK #4
				
				// detect fourth range monitoring comment size by looking for the delimiter
				int start4 = i;

				while(analogRangeMonitoringByteStream[i]!= -1 || analogRangeMonitoringByteStream[i + 1]!= -1) {
					i++;	
				}
				int end4 = i;

				int sizeLim4 = end4 - start4;
				tempBlock.setRangeMonitoringComments4(getTableManager().getTextConverter().convertBytesToString(analogRangeMonitoringByteStream, sizeLim4, start4));
				
				// finish loop and advance the delimiter
				i += incr;
				
			}

		}
	}

}
