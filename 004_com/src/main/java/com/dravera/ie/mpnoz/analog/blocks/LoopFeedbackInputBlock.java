/*
 * A copy-module input block, module ID 0x0058, whose input is a LOOP number, with its settings
 * kept in the inherited table byte stream. The building constructors write a config byte at index
 * 5 that holds the negation and start-up flags. They then parse the LOOP number from an address
 * such as "X.12" and store it as the two input bytes {0x10, number}. The flags are read back from
 * bits 0 and 1 of that byte, and setNegation flips only bit 0. The LOOP number is also cached in a
 * field that getIntInput reports, but the byte-stream constructor leaves that field at -1.
 */
package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.BlockOption;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SafetyNetBlockMarker;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class LoopFeedbackInputBlock
  extends DefaultTimeCopyInputBlock
  implements BlockOption,
             SafetyNetBlockMarker
{
	
  private static String INTERNAL_BLOCK_NAME = "INPUT COPY MODULE LOOP Input";
  /**
   * Cached LOOP number parsed at construction; it stays -1 for an empty address or list and for
   * blocks restored from byte streams.
   */
  private int _LOOPOutputNumber = -1;
  
  public final static short PHYSICAL_MODULE_ID2 = (short)0x0058;
  
  private final int OFFSET_TO_NEGATION = 5;
  
  protected final static StringBuilder SHARED_STRING_BUILDER = new StringBuilder();
  
  public LoopFeedbackInputBlock(final BlockWorkspace baseTable, 
                                final byte baseModuleAddress,
                                final int blockPos,
                                final String inputAddress, 
                                final boolean negate,
                                final boolean isLOOPStartUp)
  {
    // The address must have an integer after its first dot: "A.7" gives 7 and the input bytes
    // {0x10, 0x07}; without a dot the split yields one part and indexing [1] throws.
    super(baseTable, baseModuleAddress, blockPos);
    setConfigByte(negate, isLOOPStartUp);
    _LOOPOutputNumber = getLOOPNumberFromIO(inputAddress);
    final byte[] b = convertIntToLOOPInput(_LOOPOutputNumber);
    setByteInput(b[0], b[1]);
  }
  
  public LoopFeedbackInputBlock(final byte baseModuleAddress,
												 final int blockPos,
												 final List<String> inputAddress,
												 final boolean negate,
												 final boolean isLOOPStartUp)
	{
  	// Only the first address in the list is used; an empty list leaves the number at -1, which is
  	// stored as the input bytes {0x10, 0xFF}.
  	super(baseModuleAddress, blockPos);
  	  	
  	setConfigByte(negate, isLOOPStartUp);
  	
    _LOOPOutputNumber = getLOOPNumberFromIO(inputAddress);
    
    final byte[] b = convertIntToLOOPInput(_LOOPOutputNumber);

    setByteInput(b[0], b[1]);  	
	}
  
  public LoopFeedbackInputBlock(final BlockWorkspace baseTable, 
											 final byte[] tableByteStream,
                                             final byte[] advancedByteStream
											)
  {
  	// Restores from existing streams without parsing an address, so _LOOPOutputNumber keeps its
  	// initial -1.
  	super(baseTable, tableByteStream, advancedByteStream);
  }
   
  
  @Override
  public short getPhysicalModuleID() 
  {
    return PHYSICAL_MODULE_ID2;
  }
	
  @Override
	public int getPhysicalInputSize()
  {  	
  	return 6;
  }
  
  @Override
  public int getPhysicalOutputSize()
  {  	
  	return 2;
  	  	
  }  
  
  @Override
  public String getInternalBlockName()
  {
    return INTERNAL_BLOCK_NAME;
  }
  
  @Override
  public TableBlock2 cloneBlock(
    final BlockWorkspace newTable, final byte[] tableByteStream2, final byte[] advancedByteStream2) 
  {
    LoopFeedbackInputBlock loopInputBlock = new LoopFeedbackInputBlock(
      newTable,
      tableByteStream2,
      advancedByteStream2
    );
    // The clone is rebuilt from the given streams, so it also starts with _LOOPOutputNumber at -1
    // before it is passed with newTable to createGenericLOOPInputBlock.
    return createGenericLOOPInputBlock(
      loopInputBlock, 
      newTable);
      
  }
  
  @Override
  public SafetyBlockType getBlockType() 
  {
    return SafetyBlockType.COPY_MODULE_FEEDBACK_LOOP_INPUT_BLOCK;
  }
  
  public int getLOOPOutputNumber()
  {
    return _LOOPOutputNumber;
  }
    
  public void setLOOPOutputFlagData(final byte data1, final byte data2)
  {
  	setTableByteStreamIndex(OFFSET_TO_OUTPUT, data1);
  	setTableByteStreamIndex(OFFSET_TO_OUTPUT + 1, data2);
  }
  
	@Override
	public void setIntInput(int input1, int input2)
	{
  	// Int inputs sit directly after the int outputs; for example, if getNumOutputs returns 1 they
  	// go to slots 2 and 3.
  	int offsetToNextInput = 1 + getNumOutputs();
  		
  	setTableIntStreamIndex(offsetToNextInput, input1);
  	setTableIntStreamIndex(offsetToNextInput + 1, input2);
	}
	
	@Override
	public int[] getIntInput()
	{
		// Built from a constant and the cached field, not from the table, so later setInput or
		// setByteInput calls do not change it.
		final int[] resultArray = new int[2];
		
		resultArray[0] = -16;
		resultArray[1] = getLOOPOutputNumber();
		
		return resultArray;
	}	
	
	@Override
	public int[] getIntOutput()
	{
		final int[] resultArray = new int[2];		
		// Reads int-stream slots 8 and 9 directly, independent of the OFFSET_TO_OUTPUT slots that
		// setIntOutput writes.
		resultArray[0] = getTableIntStreamIndex(8);
		resultArray[1] = getTableIntStreamIndex(9);
		
		return resultArray;
	}
	
	
	@Override
	public boolean isLOOPStartUpSet()
	{
		final byte tmp = getTableByteStream()[OFFSET_TO_NEGATION];
		
		return ByteStreamUtils.isBitSet(tmp, (byte)1);
	}
        
  // bit 0: negation, bit 1: LOOP start-up
  public void setConfigByte(final boolean negate, final boolean isLOOPStartUp)
  {
    // Starts from zero, so any other bits previously set in the config byte are cleared.
    byte config = 0;
    
    if( negate )
    {
      config = ByteStreamUtils.setBit(config, (byte)0);
    }
    if( isLOOPStartUp )
    {
      config = ByteStreamUtils.setBit(config, (byte)1);
    }
    
    setTableByteStreamIndex(OFFSET_TO_NEGATION, config);
  }

  @Override
  public boolean isNegated()
  {
    final byte tmp = getTableByteStream()[OFFSET_TO_NEGATION];
    
    return ByteStreamUtils.isBitSet(tmp, (byte)0);    
  }

  @Override
  public void setNegation(final boolean negate) 
  {
  	// Flips bit 0 only when the state differs, and the XOR leaves the start-up bit intact; for
  	// example, config 0x03 with negate false becomes 0x02.
  	final boolean alreadyNegated = ByteStreamUtils.isBitSet(getTableByteStream()[OFFSET_TO_NEGATION], (byte)0);  	
  	
  	if( alreadyNegated != negate )
  	{
    	final byte newValue = (byte)(getTableByteStream()[OFFSET_TO_NEGATION] ^ 0x01);
    
    	setTableByteStreamIndex(OFFSET_TO_NEGATION, newValue);
  	}
  }
  
  @Override
  public void setByteOutput(byte o1, byte o2)
  {    
    setTableByteStreamIndex(OFFSET_TO_OUTPUT, o1);
    setTableByteStreamIndex(OFFSET_TO_OUTPUT + 1, o2);
  }
  
  @Override
  public void setIntOutput(int o1, int o2)
  {        
    setTableIntStreamIndex(OFFSET_TO_OUTPUT, o1);
    setTableIntStreamIndex(OFFSET_TO_OUTPUT + 1, o2);
  }
  
  @Override
  int getOffsetToInput()
  {
    return OFFSET_TO_INPUT;
  }

  @Override
  int getOffsetToOutput()
  {
    return OFFSET_TO_OUTPUT;
  }

  @Override
  public void setInput(final String inputAddress) 
  {
		// Converts through the table manager instead of convertIntToLOOPInput, and does not update
		// _LOOPOutputNumber.
		final byte[] b = getBlockManager().getTableManager().ioToByte(inputAddress);
        
    setByteInput(b[0], b[1]);        
	}
  
	public int getLOOPNumberFromIO(final List<String> ioNames) 
	{			
		if (!ioNames.isEmpty()) 
		{
			// the LOOP number is the part after the first dot
			String tmpString = ioNames.get(0);
			
			// An address like "CM.12.3" yields 12; a non-numeric part makes parseInt throw
			// NumberFormatException.
			tmpString = tmpString.split("\\.")[1];
			
			return Integer.parseInt(tmpString);			
		} 
		else 
		{
			return -1;
		}		
	}
	
	public int getLOOPNumberFromIO(final String ioName) 
	{			
		if (!ioName.isEmpty()) 
		{
			// the LOOP number is the part after the first dot
			return Integer.parseInt(ioName.split("\\.")[1]);			
		} 
		else
		{
			return -1;
		}		
	}
	
	public byte[] convertIntToLOOPInput(final int LOOPOutputNumberAsInt)
	{
		final byte LOOPOutputMask = (byte)0x10;

		// The first byte is always 0x10; the number is masked to its low byte, so 300 is stored as
		// 44 and -1 as 0xFF.
		final byte[] LOOPOutputAsByteArray = {(byte) (LOOPOutputMask & 0x000000FF),
																	(byte) (0+LOOPOutputNumberAsInt & 0x000000FF)};
		return LOOPOutputAsByteArray;
	}
}
