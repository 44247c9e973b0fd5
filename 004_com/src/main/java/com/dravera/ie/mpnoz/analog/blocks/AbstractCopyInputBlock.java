/*
 * Abstract base for mB1+ copy-module input blocks that adds no behaviour of its own. Each
 * constructor forwards its arguments unchanged to DefaultTimeCopyInputBlock, so subclasses inherit
 * its byte layout (output at offset 6, input at offset 8) and override only the name, the block
 * type and cloning.
 */
package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Abstract class for Copy Module input blocks for mB1+.
 *
 */
public abstract class AbstractCopyInputBlock
  extends DefaultTimeCopyInputBlock
{
  private final static Logger LOGGER = LoggerFactory.getLogger(AbstractCopyInputBlock.class);

  /**
   * Uses the parent constructor that takes no negation flag, which does not turn RLO 0 or RLO 1
   * address strings into RLO input bytes.
   */
  public AbstractCopyInputBlock(
    final BlockWorkspace baseTable, final byte baseModuleAddress, final int blockPos, final List<String> 
    input) 
  {
    super(baseTable, baseModuleAddress, blockPos, input);
  }

  public AbstractCopyInputBlock(
    final byte baseModuleAddress, final int blockPos, final List<String> input) 
  {
    super(baseModuleAddress, blockPos, input);
  }

  public AbstractCopyInputBlock(
    final BlockWorkspace baseTable, final byte[] tableByteStream, final byte[] advancedByteStream) 
  {
    super(baseTable, tableByteStream, advancedByteStream);
  }
}
