/*
 * Describes the plain semiconductor output block, with one input, one output, no double output, no
 * feedback and no redundant-diverse outputs. Its constructors pass their arguments unchanged to
 * SemiconductorBlockBase, which owns the byte streams. cloneBlock rebuilds an instance from byte
 * streams and finishes it through createGenericOutputBlock.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Single semiconductor output block without feedback.
 */
public class HlOutputBlock extends SemiconductorBlockBase {

  /**
   * A fixed serial version keeps Java serialization from deriving its own identifier from the
   * class shape.
   */
  private static final long serialVersionUID = 9097847804562743524L;
  
  /**
   * Static and shared by every instance; getPhysicalModuleID, the two size getters and
   * getInternalBlockName return these values directly.
   */
  private static short moduleId = 80;
  private static int inputSize = 1;
  private static int outputSize = 1;
  private static String blockName = "HLOUT";
  
  public HlOutputBlock(BlockWorkspace manager, byte tagType, int inputSources, List<String> timeStampByteStreams) {
    super(manager, tagType, inputSources, timeStampByteStreams);
  }
  
  public HlOutputBlock(byte tagType, int inputSources, List<String> timeStampByteStreams) {
    super(tagType, inputSources, timeStampByteStreams);
  }

  public HlOutputBlock(BlockWorkspace manager, byte[] generalByteStream, byte[] timeStampByteStream) {
    super(manager, generalByteStream, timeStampByteStream);
  }

  @Override
  public short getPhysicalModuleID() { return moduleId; }

  @Override
  public int getPhysicalInputSize() { return inputSize; }

  @Override
  public int getPhysicalOutputSize() { return outputSize; }

  @Override
  public String getInternalBlockName() { return blockName; }

  @Override
  public boolean isDoubleOut() { return false; }

  @Override
  public boolean withFeedback() { return false; }
  
  @Override
  public boolean withRedundantDivers() { return false; }

  /**
   * The copy is taken from the given byte streams, not from this object's current state.
   */
  @Override
  public TableBlock2 cloneBlock(BlockWorkspace manager, byte[] generalByteStream, byte[] timeStampByteStream) {
    return createGenericOutputBlock(new HlOutputBlock(manager, generalByteStream, timeStampByteStream), manager);
  }
  
}
