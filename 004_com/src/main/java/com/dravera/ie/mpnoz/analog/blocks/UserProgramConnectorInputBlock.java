/*
 * Thin AbstractCopyInputBlock subclass for the program connector input, whose constructors forward
 * unchanged. It overrides only the internal name, the block type and cloning. Cloning sends a
 * raw-stream copy through the user-program input factory instead of the RLO or copy-module choice
 * made in DefaultTimeCopyInputBlock.
 */
package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * @see DefaultTimeCopyInputBlock
 *
 */
public class UserProgramConnectorInputBlock
  extends AbstractCopyInputBlock
{
  private static String INTERNAL_BLOCK_NAME = "INPUT COPY-PROGRAM-CONNECTOR-FS_MB1Plus";

  public UserProgramConnectorInputBlock(final BlockWorkspace baseTable, 
                 final byte baseModuleAddress,
                 final int blockPos,
                 final List<String> inputLO)
  {
    // No negation flag is taken here, so RLO marker strings in inputLO are not turned into RLO
    // input bytes.
    super(baseTable, baseModuleAddress, blockPos, inputLO);
  }
  
  public UserProgramConnectorInputBlock(final byte baseModuleAddress,
                 final int blockPos,
                 final List<String> inputLO)
  {
  	super(baseModuleAddress, blockPos, inputLO);
  }
  
  public UserProgramConnectorInputBlock(final BlockWorkspace baseTable, 
                 final byte[] tableByteStream,
                 final byte[] advancedByteStream
                )
  {
    // Input, output and negation are taken as stored in the streams.
    super(baseTable, tableByteStream, advancedByteStream);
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
    // Always uses the user-program factory, even when the stored input bytes are 0xFF followed by
    // 0 or 1, which the parent's cloneBlock would route to the RLO factory.
    return createGenericCopyModuleUserProgramInputBlock(
      new UserProgramConnectorInputBlock(
        newTable,
        tableByteStream2,
        advancedByteStream2
      ), 
      newTable
    );
  }

  @Override
  public SafetyBlockType getBlockType() 
  {
    return SafetyBlockType.USER_PROGRAM_CONNECTOR_INPUT_BLOCK;
  }
}
