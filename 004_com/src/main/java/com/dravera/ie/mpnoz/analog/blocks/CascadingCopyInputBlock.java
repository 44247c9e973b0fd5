/*
 * Standard block for a cascading copy-module input. Negation is a whole byte at table index 5,
 * where 1 means negated and 0 means not. The input address is read back from the two stored input
 * bytes through the table manager. Cloning rebuilds the block from raw streams and hands it to the
 * parent's cascading-input factory. The raw-stream constructor takes negation from the stream
 * instead of setting it.
 */
package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

/**
 * Copy module Cascading Input block.
 */
public class CascadingCopyInputBlock
  extends StandardBlock
{
  private static String INTERNAL_BLOCK_NAME = "CASCADING COPY MODULE INPUT";
  private static final int NEGATION_INDEX = 5;
  public static final byte ICON_BYTE_FOR_POSITION = 0x40;
  
  public CascadingCopyInputBlock(final BlockWorkspace baseTable, 
  		                       	  final byte baseModuleAddress, 
                                  final int blockPos,
                                  final List<String> inputs,
                                  final boolean negate
                                 )
  {
    super(baseTable, baseModuleAddress, blockPos, inputs);
    setNegation(negate);
  }
  
  public CascadingCopyInputBlock(final byte baseModuleAddress, 
									 final int blockPos,
									 final List<String> inputs,
									 final boolean negate
									 )
	{
  	super(baseModuleAddress, blockPos, inputs);
  	setNegation(negate);
	}
  
  public CascadingCopyInputBlock(final BlockWorkspace baseTable,
                                  final byte[] tableByteStream,
                                  final byte[] advancedByteStream
                                 )
  {
    // No setNegation call here: byte 5 already arrives inside tableByteStream, so the stored flag
    // is kept as it is.
    super(baseTable, tableByteStream, advancedByteStream);
  }

  @Override
  public String getInternalBlockName()
  {
    return INTERNAL_BLOCK_NAME;
  }

  @Override
  public TableBlock2 cloneBlock(final BlockWorkspace newTable, 
                                final byte[] tableByteStream,
                                final byte[] advancedByteStream
                               ) 
  {
    // The new block is built from the given streams first, then passed with the target workspace
    // to the parent's cascading-input factory, whose result is what the caller receives.
    return createGenericCopyModuleCascadingInputBlock(
      new CascadingCopyInputBlock(
        newTable,
        tableByteStream,
        advancedByteStream
      ), 
      newTable
    );
  }

  @Override
  public SafetyBlockType getBlockType()
  {
    return SafetyBlockType.COPY_MODULE_STANDARD_CASCADING_INPUT_BLOCK;
  }
  
  @Override
  public String getInput() 
  {
    final byte[] input = getByteInput();
    // The two stored input bytes are turned back into an IO address string by the table manager of
    // the owning workspace.
    return getBlockManager().getTableManager().byteToIO(input[0], input[1]);
  }
  
  @Override
  public ConnectionKind getCouplingType()
  {
    // NONE here, where FieldbusCopyInputBlock reports FIELDBUS; this is the only coupling
    // difference between the two otherwise similar blocks.
    return ConnectionKind.NONE;
  }
  

	@Override
	protected byte getIconByteForPosition()
	{
		return ICON_BYTE_FOR_POSITION;
	}
	
	@Override
	public short getPhysicalModuleID()
	{
		// Returns the id inherited from the parent rather than a fixed constant like
		// DefaultTimeCopyInputBlock's 70.
		return super.moduleId;
	}

  public void setNegation(boolean negate)
  {
    setTableByteStreamIndex(NEGATION_INDEX, negate ? (byte) 1 : (byte) 0);
  }
  
  @Override
  public boolean isNegated()
  {
    // Only the exact value 1 counts as negated; any other byte at index 5, such as 2 or -1, reads
    // as not negated.
    final byte[] tableByteStream = getTableByteStream();
    
    if( tableByteStream[NEGATION_INDEX] == 1 )
    {
      return true;
    }
    else
    {
      return false;
    }
  }
}
