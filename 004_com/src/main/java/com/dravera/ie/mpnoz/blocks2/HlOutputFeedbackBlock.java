/*
 * Describes the single semiconductor output block with feedback. It reports two physical inputs
 * but one output, withFeedback is true, and the double-output and redundant-diverse flags are
 * false. SemiconductorBlockBase holds the byte streams, and the constructors only forward their
 * arguments.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class HlOutputFeedbackBlock extends SemiconductorBlockBase {

  private static short moduleId = 81;
  /**
   * The physical input size is 2 rather than 1, the only size difference from the plain
   * semiconductor output block, which fits withFeedback returning true.
   */
  private static int inputSize = 2;
  private static int outputSize = 1;
  private static String blockName = "HLOUT-FB";
  
  public HlOutputFeedbackBlock(BlockWorkspace manager, byte tagType, int inputSources, List<String> timeStampByteStreams) {
    super(manager, tagType, inputSources, timeStampByteStreams);
  }
  
  public HlOutputFeedbackBlock(byte tagType, int inputSources, List<String> timeStampByteStreams) {
    super(tagType, inputSources, timeStampByteStreams);
  }

  public HlOutputFeedbackBlock(BlockWorkspace manager, byte[] generalByteStream, byte[] timeStampByteStream) {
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
  public boolean withFeedback() { return true; }

  @Override
  public boolean withRedundantDivers() { return false; }

  /**
   * The new instance is built from the given byte streams and then passed with the workspace to
   * createGenericOutputBlock.
   */
  @Override
  public TableBlock2 cloneBlock(BlockWorkspace manager, byte[] generalByteStream, byte[] timeStampByteStream) {
    return createGenericOutputBlock(new HlOutputFeedbackBlock(manager, generalByteStream, timeStampByteStream), manager);
  }
  
}
