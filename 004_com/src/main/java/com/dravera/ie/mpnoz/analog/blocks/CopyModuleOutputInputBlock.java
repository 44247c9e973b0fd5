/*
 * Models a copy-module output signal used on the input side of an mB1 block: physical module id
 * 70, six input and two output bytes. The two-byte output sits at offset 6 and the two-byte input
 * at offset 8, so the two fields lie back to back. The block rejects delay-time changes and filter
 * time. Cloning wraps a raw-stream copy through the generic copy-module input factory.
 */
package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class CopyModuleOutputInputBlock extends NegatableIoBlock
{
  /**
   * Same value as DefaultTimeCopyInputBlock.PHYSICAL_MODULE_ID, so both kinds report module 70 and
   * only getBlockType tells them apart.
   */
  protected static final short PHYSICAL_MODULE_ID = 70;
  
  private static String INTERNAL_BLOCK_NAME = "INPUT COPY-MODULE-OUTPUT-MB1";
  
  protected static final int PHYSICAL_INPUT_SIZE = 6;
  
  /**
   * Output occupies bytes 6 and 7 and input bytes 8 and 9 of the table stream; changing either
   * offset must keep the two fields from overlapping.
   */
  private final static int OFFSET_TO_INPUT = 8;
  private final static int OFFSET_TO_OUTPUT = 6;

  public CopyModuleOutputInputBlock(final BlockWorkspace baseTable, 
                                    final byte baseModuleAddress,
                                    final int blockPos,
                                    final List<String> inputs,
                                    final boolean negate
                                   )
  {
    super(baseTable, baseModuleAddress, blockPos, inputs, negate);
    setNegation(negate);
  }
  
  
  @Override
  public boolean supportsDelayTimeChanges()
  {
  	// Returning false here and from withFilterTime marks both timing settings as not applicable to
  	// this block.
  	return false;
  }

  public CopyModuleOutputInputBlock(final byte baseModuleAddress,
									final int blockPos,
									final List<String> inputs,
									final boolean negate
								   )
  {  	
  	super(baseModuleAddress, blockPos, inputs, negate);
  	setNegation(negate);
  }
  
  public CopyModuleOutputInputBlock(final BlockWorkspace baseTable, 
                                    final byte[] tableByteStream,
                                    final byte[] advancedByteStream
                                   )
  {
    // Negation, input and output are taken as stored in tableByteStream; nothing is recomputed.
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
  	return PHYSICAL_INPUT_SIZE;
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
  public TableBlock2 cloneBlock(final BlockWorkspace newTable, 
                                final byte[] tableByteStream,
                                final byte[] advancedByteStream
                               ) 
  {
    // The copy is built from the raw streams and handed, with the target workspace, to the generic
    // copy-module input factory.
    return createGenericCopyModuleInputBlock(
      new CopyModuleOutputInputBlock(
        newTable,
        tableByteStream,
        advancedByteStream
      ), 
      newTable
    );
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
  public SafetyBlockType getBlockType()
  {
    return SafetyBlockType.COPY_MODULE_OUTPUT_BLOCK_ON_INPUT_SIDE;
  }

  @Override
  public boolean withFilterTime()
  {
    return false;
  }
}
