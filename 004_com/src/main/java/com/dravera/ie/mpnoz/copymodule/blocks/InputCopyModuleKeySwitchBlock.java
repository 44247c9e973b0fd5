/*
 * Defines a key-switch input on a copy-module interface. InterfaceBlockBase does all the layout
 * work, and this class fixes only the switch type 0x10, automatic reset, the KEY_SWITCH block type
 * and the internal name.
 */
package com.dravera.ie.mpnoz.copymodule.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public class InputCopyModuleKeySwitchBlock extends InterfaceBlockBase
{
  /**
   * Creates a key switch block on a copy module input.
   * 
   * @param x byte
   * @param y int
   * @param labels list of labels associated with this block
   */
  public InputCopyModuleKeySwitchBlock( BlockWorkspace blockManager, byte x, int y, List<String> labels, boolean isPNPNC, short bounceDelayTime )
  {
    super( blockManager, x, y, labels, isPNPNC, bounceDelayTime );
  }

  public InputCopyModuleKeySwitchBlock( byte x, int y, List<String> labels, boolean isPNPNC, short bounceDelayTime )
  {
    super( x, y, labels, isPNPNC, bounceDelayTime );
  }

  public InputCopyModuleKeySwitchBlock( BlockWorkspace blockManager, byte bytes[], byte nameIndices[] )
  {
    super( blockManager, bytes, nameIndices );
  }

  @Override
  public byte getSwitchType()
  {
    // InputCopyModuleLimitSwitchBlock uses the same 0x10, so only the block type and name tell the
    // two apart.
    return 0x10;
  }

  @Override
  public MonitorMode getResetType()
  {
    return MonitorMode.AUTOMATIC_AS;
  }

  @Override
  public TableBlock2 cloneBlock( BlockWorkspace blockManager, byte bytes[], byte nameIndices[] )
  {
    InputCopyModuleKeySwitchBlock fmb = new InputCopyModuleKeySwitchBlock( blockManager, bytes, nameIndices );
    // Cloning goes through the generic function-block conversion, not the copy-module input
    // conversion used by InputCopyModuleInterface.
    return createGenericFunctionBlock( fmb, blockManager );
  }

  @Override
  public SafetyBlockType getBlockType()
  {
    return SafetyBlockType.KEY_SWITCH;
  }

  private static final String blockName = "Input Copy Module Key Switch Block LHS Interface";

  @Override
  public String getInternalBlockName()
  {
    return blockName;
  }

}
