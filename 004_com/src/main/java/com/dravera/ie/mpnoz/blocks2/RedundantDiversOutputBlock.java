/*
 * Relay output block variant that reports redundant, diverse outputs and its own internal name,
 * and otherwise inherits from RelayOutputBlock. The two constructors that create a new block set
 * position byte 4 to 0x20 after the parent has built the stream. The restoring constructor applies
 * no such change.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Relay output block with redundant and diverse outputs.
 */
public class RedundantDiversOutputBlock extends RelayOutputBlock {

  private static final Logger logger = LoggerFactory.getLogger(RedundantDiversOutputBlock.class );

  /**
   * Fixed so that serialized instances stay readable; changing it makes stored objects fail to
   * deserialize.
   */
  private static final long serialVersionUID = -2093995089863449766L;

  private static String blockName = "RLOUT-REDUNDANT-DIVERS";

  public RedundantDiversOutputBlock(BlockWorkspace manager, byte tagType, int inputSources, List<String> timeStampByteStreams) {
    super(manager, tagType, inputSources, timeStampByteStreams);
    
    // patch
    positionByteStream[4] = 0x20;
  }
  
  public RedundantDiversOutputBlock(byte tagType, int inputSources, List<String> timeStampByteStreams) {
    super(tagType, inputSources, timeStampByteStreams);
    
    // patch
    positionByteStream[4] = 0x20;
  }
  
  public RedundantDiversOutputBlock(BlockWorkspace manager, byte[] generalByteStream, byte[] timeStampByteStream) {
    super(manager, generalByteStream, timeStampByteStream);
  }
  
  @Override
  public boolean withRedundantDivers() { return true; }

  @Override
  public String getInternalBlockName() { return blockName; }

  /**
   * Rebuilds the copy through the restoring constructor, so its position byte 4 comes from the
   * given stream and is not patched again.
   */
  @Override
  public TableBlock2 cloneBlock(BlockWorkspace manager, byte[] generalByteStream, byte[] timeStampByteStream) {
    return createGenericOutputBlock(new RedundantDiversOutputBlock(manager, generalByteStream, timeStampByteStream), manager);
  }

}
