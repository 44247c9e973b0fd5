package com.dravera.ie.mpnoz.hardware;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SemiconductorOutputBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class provides methods which deals with the semiconductor Output Configuration.
 * 
 */
public class SemiconductorOutputConfiguration extends ModuleIOConfigHolder implements Serializable
{

	private static final long serialVersionUID = -1021978340915155851L;

	private static final Logger LOGGER = LoggerFactory.getLogger(SemiconductorOutputConfiguration.class);

	/***** CONSTANTS *****/
	private static final byte[] HEADER = new byte[] { 0x00, 0x0E };
	/**
	 * Layout: 2 header bytes, 2 fixed bytes, 2 zero bytes, then a 4-byte delay per output. The
	 * default stream is 6 + 2*4 = 14 bytes, which equals the 0x000E header, so only output numbers
	 * 0 and 1 have a slot.
	 */
	private static final int HEADER_LENGTH = 6;
	private static final int DELAY_BYTE_LENGTH = 4;
	public static final byte DEFAULT_OUTPUT = (byte) 0x00;
	public static final byte DEFAULT_INPUT = (byte) 0x00;
	public static final byte UNUSED_VALUE = (byte) 0xFF;
	public static final byte[] UNUSED_DELAY_BYTES = new byte[] { UNUSED_VALUE, UNUSED_VALUE, UNUSED_VALUE, UNUSED_VALUE };

	/**
	 * Constructor for de-serialization.
	 * 
	 */
	public SemiconductorOutputConfiguration()
	{
		super();
	}
	/***** CONSTRUCTORS *****/

	/**
	 * Constructs a new {@link SemiconductorOutputConfiguration}.
	 * 
	 * @param programTableManager
	 */
	public SemiconductorOutputConfiguration(ProgramTableManager programTableManager)
	{
		super(programTableManager);
	}

	/**
	 * Constructs a new {@link SemiconductorOutputConfiguration}.
	 * 
	 * @param programTableManager
	 * @param tableData the configuration bytes to read the falling delay times from
	 */
	public SemiconductorOutputConfiguration(ProgramTableManager programTableManager, byte[] tableData)
	{
		super(programTableManager);
		// For null or empty data the falling delay times of the blocks are left as they are.
		if (tableData != null && tableData.length != 0)
		{
			for (SemiconductorOutputBlock semiOutputBlock : getSemiconductorOutputBlockList())
			{
				// Only output 0 of each block is read here, while getModuleIOConfigByteStream
				// writes every output of the block.
				String output = semiOutputBlock.getOutput(DEFAULT_OUTPUT);

				// A TEMP output has no delay slot.
				if (output.equalsIgnoreCase("TEMP") == false)
				{
					// get the start point for the delay bytes
					int startPointForDelayBytes = HEADER_LENGTH + MPNOZUtil.extractIONumberFromString(output) * DELAY_BYTE_LENGTH;
					int endPointForDelayBytes = startPointForDelayBytes + DELAY_BYTE_LENGTH;
					// copyOfRange pads with zeros when the end passes the data length, and throws
					// when the start does.
					byte[] delayTimeArray = Arrays.copyOfRange(tableData, startPointForDelayBytes, endPointForDelayBytes);
					semiOutputBlock.setFallingDelayTime(ByteStreamUtils.readIntAt(delayTimeArray, 0));
				}
				else
				{
					semiOutputBlock.setFallingDelayTime(UNUSED_VALUE);
				}
			}
		}
	}
	
	@Override
	public byte[] getModuleIOConfigByteStream()
	{
		byte[] byteString = writeDefaultByteSteamVlues();
		
		for (SemiconductorOutputBlock semiOutputBlock : getSemiconductorOutputBlockList())
		{
			for (int outputNumber = 0; outputNumber < semiOutputBlock.getNumOutputs(); outputNumber++)
			{
				String output = semiOutputBlock.getOutput((byte) outputNumber);

				if (output.equalsIgnoreCase("TEMP") == false)
				{
					int delayTime = semiOutputBlock.getFallingDelayTime();
					// As an int, UNUSED_VALUE is -1, which intToBytesBigEndian writes as FF FF FF
					// FF, the same as UNUSED_DELAY_BYTES.
					if (delayTime == 0)
					{
						// a delay time of 0ms is stored as unused
						delayTime = UNUSED_VALUE;
					}
					int ioNumber = MPNOZUtil.extractIONumberFromString(output);

					// get the delay time in a byte stream
					byte[] braeakConfigArray = ByteStreamUtils.intToBytesBigEndian(delayTime);

					// Example: output number 1 is written at 6 + 1*4 = 10, filling bytes 10 to 13.
					// If several blocks use the same output number, the later block overwrites the
					// earlier one.
					System.arraycopy(braeakConfigArray, 0, byteString, HEADER_LENGTH + ioNumber * DELAY_BYTE_LENGTH, braeakConfigArray.length);
				}
			}
		}
		
		return byteString;
	}

	/**
	 * Returns the default byte values of the module configuration.
	 */
	private byte[] writeDefaultByteSteamVlues()
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		baos.write(HEADER, 0, HEADER.length);
		
		baos.write((byte) 0x00);
		baos.write((byte) 0xE8);
		
		baos.write((byte) 0x00);
		baos.write((byte) 0x00);
		baos.write(UNUSED_DELAY_BYTES, 0, UNUSED_DELAY_BYTES.length);
		baos.write(UNUSED_DELAY_BYTES, 0, UNUSED_DELAY_BYTES.length);
		return baos.toByteArray();
	}

	/**
	 * This method will collect all SemiconductorOutputConfiguration-blocks out of the blockManager.
	 * 
	 * @return List of {@link SemiconductorOutputBlock}, never null
	 */
	private List<SemiconductorOutputBlock> getSemiconductorOutputBlockList()
	{
		// Blocks keep the order in which the block manager returns them.
		BlockWorkspace blockManager = _tableManager.getBlockManager();
		List<SemiconductorOutputBlock> semiblocks = Lists.newArrayList();
		for (TableBlock2 block : blockManager.getBlocks())
		{
			if (block instanceof SemiconductorOutputBlock)
			{
				semiblocks.add((SemiconductorOutputBlock) block);
			}
		}

		return semiblocks;
	}

	/**
	 * This method determines the falling delay time for the passed output.
	 * 
	 * @param output the output number.
	 * 
	 * @return the falling delay time.
	 */
	public int getFallingDelayTime(String output)
	{
		// Rebuilds the whole stream on every call. A TEMP output throws because it has no slot.
		if (output.equalsIgnoreCase("TEMP") == false)
		{
			// get the start point for the delay bytes
			int startPointForDelayBytes = HEADER_LENGTH + MPNOZUtil.extractIONumberFromString(output) * DELAY_BYTE_LENGTH;
			int endPointForDelayBytes = startPointForDelayBytes + DELAY_BYTE_LENGTH;
			byte[] delayTimeArray = Arrays.copyOfRange(getModuleIOConfigByteStream(), startPointForDelayBytes, endPointForDelayBytes);
			return ByteStreamUtils.readIntAt(delayTimeArray, 0);
		}
		else
		{
			throw new IllegalArgumentException("The parameter '" + output + "' is an invalid output number");
		}
	}
}
