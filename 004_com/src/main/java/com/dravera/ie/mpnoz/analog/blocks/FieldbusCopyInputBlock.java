/*
 * Standard block for a copy-module fieldbus input on mB1. It stores two input bytes and turns them
 * back into an IO address through the table manager. It reports FIELDBUS coupling and icon byte 0.
 * Cloning rebuilds it from raw streams and passes it to the parent's fieldbus factory.
 */
package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

/**
 * Fieldbus Copy Module Input block.
 */
public class FieldbusCopyInputBlock
  extends StandardBlock
{
  private static String INTERNAL_BLOCK_NAME = "FIELDBUS INPUT mB1";
 
  public FieldbusCopyInputBlock(final BlockWorkspace baseTable, 
  		                       	 final byte baseModuleAddress, 
                                 final int blockPos,
                                 final List<String> inputs
                                )
  {
    // No negation or RLO handling happens here; the parent alone decides how inputs is stored.
    super(baseTable, baseModuleAddress, blockPos, inputs);
  }
  
  public FieldbusCopyInputBlock(final byte baseModuleAddress, 
									final int blockPos,
									final List<String> inputs
								)
  {
  	super(baseModuleAddress, blockPos, inputs);
  }
  
  public FieldbusCopyInputBlock(final BlockWorkspace baseTable,
                                 final byte[] tableByteStream,
                                 final byte[] advancedByteStream
                                )
  {
    // All block state, including the input bytes, is taken from the given streams.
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
    // The factory receives the new block together with the target workspace, and its result is
    // what the caller gets.
    return createGenericCopyModuleFieldbusInputBlock(
      new FieldbusCopyInputBlock(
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
    return SafetyBlockType.COPY_MODULE_FIELDBUS_INPUT_BLOCK;
  }
  
  @Override
  public String getInput() 
  {
    final byte[] input = getByteInput();
    // Resolves the two stored input bytes through the owning workspace's table manager into an IO
    // address string.
    return getBlockManager().getTableManager().byteToIO(input[0], input[1]);
  }
  
  @Override
  public ConnectionKind getCouplingType()
  {
    return ConnectionKind.FIELDBUS;
  }

	@Override
	protected byte getIconByteForPosition()
	{
		// Icon byte 0 here, where the cascading and RLO input blocks return 0x40 and 0x10.
		return 0;
	}
}
