/*
 * Models the default-time copy-module input (module id 70, six physical input and two output
 * bytes) on top of NegatableIoBlock. The two-byte output is stored at offset 6 and the input at
 * offset 8 of the table stream. Constructors that take a negation flag also recognise address
 * strings ending in the RLO 0 or RLO 1 marker and replace the input bytes with 0xFF followed by 0
 * or 1. cloneBlock reads those same two bytes back to decide whether the copy goes through the RLO
 * factory or the ordinary copy-module factory.
 */
package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.model.blocks.CopyModuleBlockModel;

import java.util.List;

/**
 * Copy Module Timed Input block.
 *
 */
public class DefaultTimeCopyInputBlock
  extends NegatableIoBlock
{
  public final static short PHYSICAL_MODULE_ID = 70;
  
  private static String INTERNAL_BLOCK_NAME = "Input Copy Module DefaultTime MB1";
  
  protected static final int INPUT_SIZE = 6;
  protected static final int OFFSET_TO_OUTPUT = 6;    
  
  protected final static int OFFSET_TO_INPUT = 8;
  
  public DefaultTimeCopyInputBlock(final BlockWorkspace baseTable, 
                                   final byte baseModuleAddress,
                                   final int blockPos,
                                   final List<String> inputLO,
                                   final boolean negate
                                  )
  {
    super(baseTable, baseModuleAddress, blockPos, inputLO, negate);
    
    // inputLO must not be null here; an empty list keeps whatever input the parent constructor
    // stored.
    if( !inputLO.isEmpty() )
    {
	    final String inputAddress = inputLO.get(0);
	    
	    // Only the first address is checked, and a match overwrites the input bytes the parent
	    // set.
	    if( isRLO0String(inputAddress) )
	    {
	    	setByteInput((byte)-1, (byte)0);
	    }
	    else if( isRLO1String(inputAddress) )
	    {
	    	setByteInput((byte)-1, (byte)1);
	    }
    }
    
  }
  
  public DefaultTimeCopyInputBlock(final BlockWorkspace baseTable, 
           													   final byte baseModuleAddress,
           													   final int blockPos
          																)
	{
		super(baseTable, baseModuleAddress, blockPos);
	}
	
  /**
   * Unlike the variants with a negate flag, this constructor and the ones without a flag do not
   * look for RLO marker strings.
   */
  public DefaultTimeCopyInputBlock(final BlockWorkspace baseTable, 
  																 final byte baseModuleAddress,
                                   final int blockPos,
                                   final List<String> inputLO
                                  )
  {
    super(baseTable, baseModuleAddress, blockPos, inputLO);
  }
  
  public DefaultTimeCopyInputBlock(final byte baseModuleAddress,
									final int blockPos,
									final List<String> input
									)
	{
  	super(baseModuleAddress, blockPos, input);
	}
  
  public DefaultTimeCopyInputBlock(final byte baseModuleAddress,
									final int blockPos,
									final List<String> input,
									final boolean negate
									)
	{
  	super(baseModuleAddress, blockPos, input, negate);
  	
  	// Accepts a null or empty list, leaving the input as the parent set it.
  	if( input != null 
  	 && input.size() > 0 )
  	{
  		if( isRLO0String(input.get(0)) )
  		{
  			setByteInput((byte)-1, (byte)0);
  		}
  		else if( isRLO1String(input.get(0)) )
  		{
  			setByteInput((byte)-1, (byte)1);
  		}
  	}
	}
  
  
	public DefaultTimeCopyInputBlock(byte baseModuleAddress, int blockPos)
	{
		super(baseModuleAddress, blockPos);
	}

	/**
	 * Input, output and negation come straight from tableByteStream.
	 */
	public DefaultTimeCopyInputBlock(final BlockWorkspace baseTable, 
                                     final byte[] tableByteStream,
                                     final byte[] advancedByteStream
                                    )
  {
    super(baseTable, tableByteStream, advancedByteStream);
  }

  @Override
  public short getPhysicalModuleID() 
  {
    return PHYSICAL_MODULE_ID;
  }
	
  @Override
	public int getPhysicalInputSize()
  {  	
  	return INPUT_SIZE;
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
    // Reads through the overridable getOffsetToInput, so a subclass is read at its own position.
    // For example, bytes 0xFF and 0x01 at offsets 8 and 9 choose the RLO path, while 0xFF and 0x02
    // take the copy-module path.
    final byte[] inputLO = new byte[2];
    
    inputLO[0] = tableByteStream2[getOffsetToInput()+0];
    inputLO[1] = tableByteStream2[getOffsetToInput()+1];
    
    // an input of 0xFF followed by 0 or 1 stands for RLO 0 or RLO 1
    if( inputLO[0] == -1
     && (inputLO[1] == 0 || inputLO[1] == 1) )
    {
      return createGenericRLOInputBlock(
        new DefaultTimeCopyInputBlock(
          newTable,
          tableByteStream2,
          advancedByteStream2
        ), 
        newTable);
    }
    else
    {
      return createGenericCopyModuleInputBlock(
        new DefaultTimeCopyInputBlock(
          newTable,
          tableByteStream2,
          advancedByteStream2
        ), 
        newTable);
    }
  }
  
  @Override
  public SafetyBlockType getBlockType() 
  {
    return SafetyBlockType.COPY_MODULE_INPUT_BLOCK;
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
  public boolean withFilterTime()
  {
  	return false;
  }

  public boolean isRLO0String(final String inputLO)
  {
  	// True for any string ending in the marker, whatever precedes it; a null string throws
  	// NullPointerException.
  	return inputLO.endsWith(CopyModuleBlockModel.RLO_0);    
  }
  public boolean isRLO1String(final String inputLO)
  {
   return inputLO.endsWith(CopyModuleBlockModel.RLO_1); 
  }
  
  @Override
  public boolean supportsDelayTimeChanges()
  {
  	return false;
  }
}
