/*
 * Describes a relay output block with feedback and redundant but not diverse outputs. It inherits
 * sizes, module ID and feedback from RelayFeedbackOutputBlock, and sets only its name and
 * withRedundantDivers to false. The three constructors pass their arguments unchanged to the
 * superclass; cloneBlock uses the byte-stream form.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Relay output block with feedback and redundant outputs.
 */
public class RedundantOutputFeedbackBlock extends RelayFeedbackOutputBlock {

  private static final long serialVersionUID = -6954211573571706145L;

  private static String blockName = "RLDOUT-REDUNDANT-OUTPUT-FB";

  public RedundantOutputFeedbackBlock(BlockWorkspace manager, byte tagType, int inputSources, List<String> timeStampByteStreams) {
    super(manager, tagType, inputSources, timeStampByteStreams);
  }
  
  /**
   * This overload takes a raw List for the time stamps while the workspace overload takes
   * List<String>; both forward to the same superclass form.
   */
  public RedundantOutputFeedbackBlock(byte tagType, int inputSources, List timeStampByteStreams) {
    super(tagType, inputSources, timeStampByteStreams);
  }
  
  public RedundantOutputFeedbackBlock(BlockWorkspace manager, byte[] generalByteStream, byte[] timeStampByteStream) {
    super(manager, generalByteStream, timeStampByteStream);
  }
  
  /**
   * Returns false, the only flag that differs from RedundantDiversOutputFeedbackBlock; that class
   * also sets element 4 of positionByteStream, which this one does not.
   */
  @Override
  public boolean withRedundantDivers() { return false; }

  @Override
  public String getInternalBlockName() { return blockName; }

  /**
   * The copy's state comes from the given byte streams and workspace, not from this object.
   */
  @Override
  public TableBlock2 cloneBlock(BlockWorkspace manager, byte[] generalByteStream, byte[] timeStampByteStream) {
    return createGenericOutputBlock(new RedundantOutputFeedbackBlock(manager, generalByteStream, timeStampByteStream), manager);
  }

}
