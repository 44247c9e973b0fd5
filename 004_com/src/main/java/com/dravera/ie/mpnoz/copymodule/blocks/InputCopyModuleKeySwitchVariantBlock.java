/*
 * Defines a variant key-switch input on a copy-module interface. It matches
 * InputCopyModuleKeySwitchBlock in reset mode, block type and name, and differs from it only in
 * returning switch type 0x11.
 */
package com.dravera.ie.mpnoz.copymodule.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public class InputCopyModuleKeySwitchVariantBlock extends InterfaceBlockBase
{
  public InputCopyModuleKeySwitchVariantBlock( BlockWorkspace blockManager, byte x, int y, List<String> labels, boolean isPNPNC, short bounceDelayTime )
  {
    super( blockManager, x, y, labels, isPNPNC, bounceDelayTime );
  }

  public InputCopyModuleKeySwitchVariantBlock( byte x, int y, List<String> labels, boolean isPNPNC, short bounceDelayTime )
  {
    super( x, y, labels, isPNPNC, bounceDelayTime );
  }

  public InputCopyModuleKeySwitchVariantBlock( BlockWorkspace blockManager, byte bytes[], byte nameIndices[] )
  {
    super( blockManager, bytes, nameIndices );
  }

  @Override
  public byte getSwitchType()
  {
    // 0x11 is the only value that separates this block from InputCopyModuleKeySwitchBlock, which
    // returns 0x10.
    return 0x11;
  }

  @Override
  public MonitorMode getResetType()
  {
    return MonitorMode.AUTOMATIC_AS;
  }

  @Override
  public TableBlock2 cloneBlock( BlockWorkspace blockManager, byte bytes[], byte nameIndices[] )
  {
    InputCopyModuleKeySwitchVariantBlock fmb = new InputCopyModuleKeySwitchVariantBlock( blockManager, bytes, nameIndices );
    return createGenericFunctionBlock( fmb, blockManager );
  }

  @Override
  public SafetyBlockType getBlockType()
  {
    return SafetyBlockType.KEY_SWITCH;
  }

  /**
   * This is the same string as in InputCopyModuleKeySwitchBlock, so the internal name alone cannot
   * tell the two blocks apart.
   */
  private static final String blockName = "Input Copy Module Key Switch Block LHS Interface";

  @Override
  public String getInternalBlockName()
  {
    return blockName;
  }

}
