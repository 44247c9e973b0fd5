/*
 * Describes a delayed-memory block, module ID 87, by fixing where each field lives in its table
 * byte stream, so the inherited collective block logic can read and write it through the offset
 * and index getters. Outputs start at byte 5 and inputs at 7. The first element ID is at 9 and bit
 * settings at 10. The config type is at 19, per-element switch-on delays start at 20 in four-byte
 * slots, and the switch-off delay is at 40. The delay accessors compute addresses from these
 * offsets and move four bytes at a time. setActivateMemory rewrites the two input bytes, which in
 * turn changes what getNumInputs reports.
 */
package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.BlockExtension;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks2.CollectivePvisBlock;
import com.dravera.ie.mpnoz.pvis.config.PvisConfiguration;
import com.dravera.ie.mpnoz.pvis.config.PvisElement;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;

public class DelayedMemoryBlock
	extends CollectivePvisBlock
		implements BlockExtension
{
	/**
	 * Width of every stored delay value; element i's switch-on delay starts at
	 * ELEMENT_DELAY_TIME_OFFSET + i * 4.
	 */
	private static final byte BYTES_TO_STORE_DELAY_TIME = 4;

	private static final int OUTPUTS_START_INDEX = 5;
	/**
	 * Offsets chain from the output start: 5 + 2 puts inputs at 7, then the element ID at 9, bit
	 * settings at 10, switch-on delays at 20, config type just before them at 19, and the
	 * switch-off delay 20 bytes later at 40, which leaves room for five four-byte switch-on
	 * delays.
	 */
	private static final int INPUTS_START_INDEX = OUTPUTS_START_INDEX + 2;
	private static final byte ELEMENT_ID_OFFSET = INPUTS_START_INDEX + 2; 
	private static final byte BIT_SETTINGS_OFFSET = ELEMENT_ID_OFFSET + 1; 
	private static final byte ELEMENT_DELAY_TIME_OFFSET = BIT_SETTINGS_OFFSET + 10;
	private static final byte CONFIG_TYPE_OFFSET = ELEMENT_DELAY_TIME_OFFSET - 1;
	private static final byte SWITCH_OFF_DELAY_OFFSET = ELEMENT_DELAY_TIME_OFFSET + 20;
	
	
	/**
	 * Bit positions inside the bit settings, handed to the base class through the getIndexTo...
	 * overrides below.
	 */
	private static final byte NEGATION_INDEX = 7; 
	
	private static final byte SWITCH_ON_DELAY_USED_INDEX = 0;
	private static final byte ACTIVATED_MEMORY_USED_INDEX = 2;
	
  
  public DelayedMemoryBlock(final BlockWorkspace baseTable,
  						  final PvisConfiguration hwManager,
                          int baseIndex, boolean dataBlockLoopEnable, byte baseModuleAddress, int elementCount) {
    super(baseTable, hwManager, baseIndex, dataBlockLoopEnable, baseModuleAddress, elementCount);
  }
  
  public DelayedMemoryBlock(final PvisConfiguration hwManager,
  		int baseIndex, boolean dataBlockLoopEnable, byte baseModuleAddress, int elementCount) {
  	
  	super(hwManager, baseIndex, dataBlockLoopEnable, baseModuleAddress, elementCount);
  }
  
  public DelayedMemoryBlock(final BlockWorkspace baseTable,
                           final byte[] tableByteStream,
                           final byte[] advancedByteStream
                          )
  {
    super(baseTable, tableByteStream, advancedByteStream);
  }
	
  @Override
  public short getPhysicalModuleID() 
  {
    return 87;
  }
	
  @Override
	public int getPhysicalInputSize()
  {  	
  	return 40;
  	  	
  }
  
  @Override
  public int getPhysicalOutputSize()
  {  	
  	return 2;
  	  	
  }
  
  @Override
  public TableBlock2 cloneBlock(BlockWorkspace newTable, byte[] tableByteStream, byte[] advancedByteStream) 
  {
  	return createGenericCollectivePVISElement( new DelayedMemoryBlock(newTable, tableByteStream, advancedByteStream), newTable);  
  }
	
  /**
   * Overwrites the input bytes at 7 and 8 with one of two fixed code pairs, so the memory setting
   * is held in the input slot itself; the result is always true.
   */
  @Override
  public boolean setActivateMemory(boolean activateMemory)
  {
  	byte[] bytesArray;
  	
  	if( activateMemory )
  	{
  		bytesArray = BlockCodes.CODE_ARRAY_00;
  	}
  	else
  	{
  		bytesArray = BlockCodes.CODE_ARRAY_0M1;
  	}
  	
  	setTableByteStreamIndex(INPUTS_START_INDEX, bytesArray[0] );
  	setTableByteStreamIndex(INPUTS_START_INDEX+1, bytesArray[1] );
  	
  	return true;
  }
  
  
  @Override
  public int getStartIndexOfInputsMb1()
  {
  	return INPUTS_START_INDEX;
  }

  @Override
  public int getStartIndexOfOutputsMb1()
  {
  	return OUTPUTS_START_INDEX;
  }
  

  /**
   * With no table stream yet the block reports one input; once a stream exists it reports zero
   * unless activate memory is configured, so calling setActivateMemory can change the input count.
   */
  @Override
  public int getNumInputs() 
  {
  	if( getTableByteStream() != null )
  	{
    	if( !isActivateMemoryConfigured() )
    	{
    		return 0;
    	}
  	}
  	
  	return 1;
  }

  @Override
  public int getNumOutputs() 
  {
    return 1;
  }
	
  @Override
  public ConnectionType2 getConnectionTypeOnInput(byte positionOfInput) 
  {
		return ConnectionType2.SAFE_OR_STANDARD;
  }

  @Override
	public boolean isMB1PlusBlock()
  {
  	return true;
  }

	@Override
	protected byte getNumBytesToStoreDelayTime()
	{
		return BYTES_TO_STORE_DELAY_TIME;
	}

	@Override
	protected int getStartIndexOfOutputs()
	{
		return OUTPUTS_START_INDEX;
	}
	
	@Override
	protected int getStartIndexOfInputs()
	{
		return INPUTS_START_INDEX;
	}
	
	@Override
	protected byte getOffsetToFirstElementId()
	{
		return ELEMENT_ID_OFFSET;
	}
	
	@Override
	protected byte getOffsetToFirstBitSettings()
	{
		return BIT_SETTINGS_OFFSET;
	}

	@Override
	protected byte getOffsetToFirstElementDelayTimeSettings()
	{
		return ELEMENT_DELAY_TIME_OFFSET;
	}
	
	@Override
	protected byte getOffsetToConfigType()
	{
		return CONFIG_TYPE_OFFSET;
	}
	@Override
	protected byte getOffsetToSwitchOffDelayTime()
	{
		return SWITCH_OFF_DELAY_OFFSET;
	}
	
	@Override
	protected byte getIndexToNegationBit()
	{
		return NEGATION_INDEX;
	}
	
	@Override
	protected byte getIndexToSwitchOnDelayUsed()
	{
		return SWITCH_ON_DELAY_USED_INDEX;
	}
	
	@Override
	protected byte getIndexToActivatedMemoryUsed()
	{
		return ACTIVATED_MEMORY_USED_INDEX;
	}
	
	/**
	 * Reads the four bytes of the element's delay slot; for index 2 the slot starts at 20 + 2 * 4
	 * = 28 and covers bytes 28 to 31.
	 */
	@Override
	protected int getSwitchOnDelayTime(int index)
	{
		return ByteStreamUtils.readIntAt(getTableByteStream(), ELEMENT_DELAY_TIME_OFFSET + (index * BYTES_TO_STORE_DELAY_TIME));
	}
	
	@Override
	protected int getSwitchOffDelayTime()
	{
		return ByteStreamUtils.readIntAt(getTableByteStream(), SWITCH_OFF_DELAY_OFFSET);
	}
	
	/**
	 * Does not touch the table; it encodes the passed integer itself into four bytes.
	 */
	@Override
	protected byte[] getSwitchOffDelayTime(int index)
	{
		return ByteStreamUtils.intToBytesBigEndian(index);
	}
	
	@Override
	protected byte[] getDelayTime(PvisElement element)
	{
		return ByteStreamUtils.intToBytesBigEndian(element.getDelayTime());
	}
	
	/**
	 * Copies exactly the first four array bytes to offset through offset + 3; a shorter array
	 * throws ArrayIndexOutOfBoundsException after the earlier bytes are already written.
	 */
	@Override
	protected void setDelayTime(byte[] timeAsByteArray, byte offset)
	{
		setTableByteStreamIndex(offset + 0, timeAsByteArray[0]);
		setTableByteStreamIndex(offset + 1, timeAsByteArray[1]);
		setTableByteStreamIndex(offset + 2, timeAsByteArray[2]);
		setTableByteStreamIndex(offset + 3, timeAsByteArray[3]);
	}

	/**
	 * Same four-byte copy, fixed to bytes 40 to 43.
	 */
	@Override
	protected void setSwitchOffDelayTime(byte[] timeAsByteArray)
	{
		setTableByteStreamIndex(SWITCH_OFF_DELAY_OFFSET + 0, timeAsByteArray[0]);
		setTableByteStreamIndex(SWITCH_OFF_DELAY_OFFSET + 1, timeAsByteArray[1]);
		setTableByteStreamIndex(SWITCH_OFF_DELAY_OFFSET + 2, timeAsByteArray[2]);
		setTableByteStreamIndex(SWITCH_OFF_DELAY_OFFSET + 3, timeAsByteArray[3]);
	}
	
	/**
	 * Tests the raw bytes rather than a decoded int, so any non-zero byte counts; for index 1 it
	 * checks bytes 24 to 27 and returns false only when all four are zero.
	 */
	@Override
	protected boolean isDelayTimePositive(int index)
	{
		if( getTableByteStreamIndex(ELEMENT_DELAY_TIME_OFFSET + (index * BYTES_TO_STORE_DELAY_TIME) + 0) != 0 
		 || getTableByteStreamIndex(ELEMENT_DELAY_TIME_OFFSET + (index * BYTES_TO_STORE_DELAY_TIME) + 1) != 0 
		 || getTableByteStreamIndex(ELEMENT_DELAY_TIME_OFFSET + (index * BYTES_TO_STORE_DELAY_TIME) + 2) != 0
		 || getTableByteStreamIndex(ELEMENT_DELAY_TIME_OFFSET + (index * BYTES_TO_STORE_DELAY_TIME) + 3) != 0)
		{
			return true;
		}	
		
		return false;		
	}
}
