/*
 * Describes the semiconductor double-output block with feedback, with two physical inputs and two
 * physical outputs. isDoubleOut and withFeedback are both true, and there are no redundant-diverse
 * outputs. SemiconductorBlockBase stores the byte streams; the constructors only forward their
 * arguments to it.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class HlDoubleOutFeedbackBlock extends SemiconductorBlockBase {
  
  /**
   * These values are static and not final, so they are shared by all instances; the getters below
   * return them unchanged.
   */
  private static short moduleId = 83;
  private static int inputSize = 2;
  private static int outputSize = 2;
  private static String blockName = "HLDOUT-FB";
  
  public HlDoubleOutFeedbackBlock(BlockWorkspace manager, byte tagType, int inputSources, List<String> timeStampByteStreams) {
    super(manager, tagType, inputSources, timeStampByteStreams);
  }
  
  public HlDoubleOutFeedbackBlock(byte tagType, int inputSources, List<String> timeStampByteStreams) {
    super(tagType, inputSources, timeStampByteStreams);
  }
  
  public HlDoubleOutFeedbackBlock(BlockWorkspace manager, byte[] generalByteStream, byte[] timeStampByteStream) {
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
   * Unlike the single-output variants, both isDoubleOut and withFeedback report true, matching the
   * output size of 2.
   */
  @Override
  public boolean isDoubleOut() { return true; }

  @Override
  public boolean withFeedback() { return true; }
  
  @Override
  public boolean withRedundantDivers() { return false; }

  /**
   * A fresh instance is built from the given byte streams, and createGenericOutputBlock finishes
   * it against the workspace, so the copy keeps this class's fixed sizes and flags.
   */
  @Override
  public TableBlock2 cloneBlock(BlockWorkspace manager, byte[] generalByteStream, byte[] timeStampByteStream) {
    return createGenericOutputBlock(new HlDoubleOutFeedbackBlock(manager, generalByteStream, timeStampByteStream), manager);
  }

}
