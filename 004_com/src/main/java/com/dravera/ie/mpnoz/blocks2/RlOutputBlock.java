/*
 * Describes the plain relay output block, with one input, one output and a fixed module ID. Double
 * output, feedback and redundant-diverse outputs are all reported false. RelayBlockBase holds the
 * byte streams; the constructors forward to it, and cloneBlock rebuilds an instance from byte
 * streams through createGenericOutputBlock.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class RlOutputBlock extends RelayBlockBase {
  
  /**
   * These values are static and not final, so they are shared by all instances; each getter below
   * returns one of them directly.
   */
  private static short moduleId = 84;
  private static int inputSize = 1;
  private static int outputSize = 1;
  private static String blockName = "RLOUT";
  
  public RlOutputBlock(BlockWorkspace manager, byte tagType, int inputSources, List<String> timeStampByteStreams) {
    super(manager, tagType, inputSources, timeStampByteStreams);
  }
  
  public RlOutputBlock(byte tagType, int inputSources, List<String> timeStampByteStreams) {
    super(tagType, inputSources, timeStampByteStreams);
  }

  public RlOutputBlock(BlockWorkspace manager, byte[] generalByteStream, byte[] timeStampByteStream) {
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

  /**
   * All three flags are false. They are how callers tell this block apart from the feedback and
   * redundant relay variants.
   */
  @Override
  public boolean isDoubleOut() { return false; }

  @Override
  public boolean withFeedback() { return false; }
  
  @Override
  public boolean withRedundantDivers() { return false; }

  /**
   * The copy is built only from the given byte streams and the workspace, then completed by
   * createGenericOutputBlock.
   */
  @Override
  public TableBlock2 cloneBlock(BlockWorkspace manager, byte[] generalByteStream, byte[] timeStampByteStream) {
    return createGenericOutputBlock(new RlOutputBlock(manager, generalByteStream, timeStampByteStream), manager);
  }
  
}
