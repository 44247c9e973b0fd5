/*
 * Describes an auxiliary output block with one physical input, one physical output, a fixed module
 * ID, the internal name "MOUT" and the safety type AUXILIARY, while AbstractOutputBlock handles
 * the byte streams. Two constructors take placement data (tag type, input sources, time-stamp
 * strings), one of them also taking a workspace. The third takes existing byte streams, and
 * cloneBlock uses it before handing the copy to createGenericOutputBlock.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.AbstractOutputBlock;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockCapability;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;

import java.util.List;

public class AuxiliaryOutputBlock extends AbstractOutputBlock implements BlockCapability {

  /**
   * Public constant returned by getPhysicalModuleID; the two sizes below are static, so every
   * instance reports the same values.
   */
  public static final short moduleId = 88;
  private static int inputSize = 1;
  private static int outputSize = 1;

  private static String blockName = "MOUT";
  
  public AuxiliaryOutputBlock(BlockWorkspace manager, byte tagType, int inputSources, List<String> timeStampByteStreams) {
    super(manager, tagType, inputSources, timeStampByteStreams);
  }
  
  public AuxiliaryOutputBlock(byte tagType, int inputSources, List<String> timeStampByteStreams) {
    super(tagType, inputSources, timeStampByteStreams);
  }
  
  public AuxiliaryOutputBlock(BlockWorkspace manager, byte[] generalByteStream, byte[] timeStampByteStream) {
    super(manager, generalByteStream, timeStampByteStream);
  }

  @Override
  public short getPhysicalModuleID             () { return moduleId;       }

  @Override
  public int   getPhysicalInputSize            () { return inputSize;       }

  @Override
  public int  getPhysicalOutputSize           () { return outputSize;     }

  @Override
  public String    getInternalBlockName    () { return blockName;      }

  /**
   * Wire-break detection, double output, feedback and redundant-diverse outputs are all reported
   * as absent for this block.
   */
  @Override
  public boolean withWireBreakDetection() { return false; }

  @Override
  public final SafetyBlockType getBlockType() { return SafetyBlockType.AUXILIARY; }

  /**
   * Only index 0 takes safe or standard sources; every other index is limited to safe ones. For
   * example, 0 gives SAFE_OR_STANDARD and 1 gives SAFE_ONLY.
   */
  @Override
  public ConnectionType2 getConnectionTypeOnInput(byte i) {
    return i == 0 ? ConnectionType2.SAFE_OR_STANDARD : ConnectionType2.SAFE_ONLY;
  }

  /**
   * Builds the copy from the given byte streams rather than from this instance, so its state comes
   * only from those arrays plus the workspace.
   */
  @Override
  public TableBlock2 cloneBlock(BlockWorkspace manager, byte[] generalByteStream, byte[] timeStampByteStream) {
    return createGenericOutputBlock(new AuxiliaryOutputBlock(manager, generalByteStream, timeStampByteStream), manager);
  }

  @Override
  public boolean isDoubleOut() { return false; }

  @Override
  public boolean withFeedback() { return false; }
  
  @Override
  public boolean withRedundantDivers() { return false; }

}
