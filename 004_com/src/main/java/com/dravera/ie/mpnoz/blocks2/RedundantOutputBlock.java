/*
 * Describes a relay output block with redundant but not diverse outputs. Sizes, module ID and the
 * other flags come from RelayOutputBlock; only the name and withRedundantDivers are set here. The
 * constructors forward their arguments unchanged, and none of them touch positionByteStream.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Relay output block with redundant outputs.
 */
public class RedundantOutputBlock extends RelayOutputBlock {

  private static final long serialVersionUID = 128046308727334570L;

  private static String blockName = "RLDOUT-REDUNDANT-OUTPUT";

  /**
   * The time-stamp list is a raw List here, while the sibling classes use List<String>; it is
   * passed straight to the superclass.
   */
  public RedundantOutputBlock(BlockWorkspace manager, byte tagType, int inputSources, List timeStampByteStreams) {
    super(manager, tagType, inputSources, timeStampByteStreams);
  }
  
  public RedundantOutputBlock(byte tagType, int inputSources, List timeStampByteStreams) {
    super(tagType, inputSources, timeStampByteStreams);
  }
  
  public RedundantOutputBlock(BlockWorkspace manager, byte[] generalByteStream, byte[] timeStampByteStream) {
    super(manager, generalByteStream, timeStampByteStream);
  }
  
  /**
   * Returns false, which is what separates this block from RedundantDiversOutputBlock on the same
   * RelayOutputBlock base.
   */
  @Override
  public boolean withRedundantDivers() { return false; }

  @Override
  public String getInternalBlockName() { return blockName; }

  /**
   * Rebuilds an instance from the given byte streams and completes it through
   * createGenericOutputBlock with the workspace.
   */
  @Override
  public TableBlock2 cloneBlock(BlockWorkspace manager, byte[] generalByteStream, byte[] timeStampByteStream) {
    return createGenericOutputBlock(new RedundantOutputBlock(manager, generalByteStream, timeStampByteStream), manager);
  }

}
