package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.AnalogRangeFunctionBlock;

import java.io.ByteArrayOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class provides methods which deals with the anlog Input Configuration.
 * 
 */
public class AnalogInputConfiguration extends ModuleIOConfigHolder
{

	private static final Logger LOGGER = LoggerFactory.getLogger(AnalogInputConfiguration.class);

	/***** CONSTANTS *****/
	private static final byte[] HEADER = new byte[] { 0x00, 0x0E };
	/**
	 * Layout: 6 header bytes, then a 2-byte smoothing value per input. Four slots give 14 bytes,
	 * matching the 0x000E header, so input numbers must be 0 to 3.
	 */
	private static final int HEADER_LENGTH = 6;
	public static final byte[] UNUSED_SMOOTHING_BYTES = new byte[] { (byte) 0xFF, (byte) 0xFF };
	public static final byte DEFAULT_FLAG = (byte) 0x00;
	public static final byte DEFAULT_FLAG_ALT = (byte) 0x00;



	/***** CONSTRUCTORS *****/

	/**
	 * Constructs a new {@link AnalogInputConfiguration}.
	 * 
	 * @param programTableManager
	 */
	public AnalogInputConfiguration(ProgramTableManager programTableManager)
	{
		super(programTableManager);
	}

	/**
	 * Constructs a new {@link AnalogInputConfiguration}.
	 * 
	 * @param programTableManager
	 * @param tableData the configuration bytes to read the signal smoothing from
	 */
	public AnalogInputConfiguration(ProgramTableManager programTableManager, byte[] tableData)
	{
		super(programTableManager);
		// For null or empty data the smoothing values of the blocks stay unchanged. Only input 0
		// of each block is read.
		if(tableData != null && tableData.length != 0)
		{
			for(AnalogRangeFunctionBlock analogRangeBlock : _tableManager.getAnalogFunctionBlocks())
			{
				// get the start point for the smoothing bytes
				int startPointForDelaySmoothingBytes = HEADER_LENGTH + MPNOZUtil.extractIONumberFromString(analogRangeBlock.getInput((byte) 0)) * 2;
				
				// getting byte values for the smoothing integer
				int smoothingBytesAsInt = ByteStreamUtils.bytesToUnsignedShort(tableData[startPointForDelaySmoothingBytes], tableData[startPointForDelaySmoothingBytes + 1]);
				
				// setting the smoothing value to the block
				analogRangeBlock.setSignalSmoothing(smoothingBytesAsInt);
			}
		}
	}

	@Override
	public byte[] getModuleIOConfigByteStream()
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		baos.write(HEADER, 0, HEADER.length);
		
		// These two fixed bytes go to offsets 2 and 3, directly after the header.
		byte[] RANDOM_SETTING = new byte[] { (byte) 0x00, (byte) 0xE6 };
		baos.write(RANDOM_SETTING, 0, RANDOM_SETTING.length);

		baos.write(DEFAULT_FLAG);
		baos.write(DEFAULT_FLAG_ALT);
		
		baos.write(UNUSED_SMOOTHING_BYTES, 0, UNUSED_SMOOTHING_BYTES.length);
		baos.write(UNUSED_SMOOTHING_BYTES, 0, UNUSED_SMOOTHING_BYTES.length);
		baos.write(UNUSED_SMOOTHING_BYTES, 0, UNUSED_SMOOTHING_BYTES.length);
		baos.write(UNUSED_SMOOTHING_BYTES, 0, UNUSED_SMOOTHING_BYTES.length);

		byte[] byteString = baos.toByteArray();

		for(AnalogRangeFunctionBlock analogRangeBlock : _tableManager.getAnalogFunctionBlocks())
		{
			
			String input = analogRangeBlock.getInput((byte) 0);
			int smoothingValue = analogRangeBlock.getSignalSmoothing();

			int ioNumber = MPNOZUtil.extractIONumberFromString(input);

			// get the smoothing time in a byte stream
			byte[] smoothingArray = ByteStreamUtils.shortToBytes(smoothingValue);

			// Blocks sharing an input number overwrite each other, and the last block in the list
			// wins.
			System.arraycopy(smoothingArray, 0, byteString, HEADER_LENGTH + ioNumber * 2, smoothingArray.length);
		}

		return byteString;
	}

}
