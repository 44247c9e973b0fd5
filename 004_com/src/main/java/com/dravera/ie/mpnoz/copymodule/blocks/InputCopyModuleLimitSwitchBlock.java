/*
 * Defines a limit-switch input on a copy-module interface. InterfaceBlockBase does the layout
 * work, and this class fixes switch type 0x10, automatic reset, the LIMIT_SWITCH block type and
 * the internal name.
 */
package com.dravera.ie.mpnoz.copymodule.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public class InputCopyModuleLimitSwitchBlock extends InterfaceBlockBase
{
  public InputCopyModuleLimitSwitchBlock( BlockWorkspace blockManager, byte x, int y, List<String> labels, boolean isPNPNC, short bounceDelayTime )
  {
    super( blockManager, x, y, labels, isPNPNC, bounceDelayTime );
  }

  public InputCopyModuleLimitSwitchBlock( byte x, int y, List<String> labels, boolean isPNPNC, short bounceDelayTime )
  {
    super( x, y, labels, isPNPNC, bounceDelayTime );

  }

  public InputCopyModuleLimitSwitchBlock( BlockWorkspace blockManager, byte bytes[], byte nameIndices[] )
  {
    super( blockManager, bytes, nameIndices );
  }

  @Override
  public byte getSwitchType()
  {
    // This is the same code that InputCopyModuleKeySwitchBlock returns, so getBlockType is what
    // tells a limit switch apart.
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
    InputCopyModuleLimitSwitchBlock fmb = new InputCopyModuleLimitSwitchBlock( blockManager, bytes, nameIndices );
    // Converts through the generic function-block path, as the key-switch blocks do.
    return createGenericFunctionBlock( fmb, blockManager );
  }

  @Override
  public SafetyBlockType getBlockType()
  {
    return SafetyBlockType.LIMIT_SWITCH;
  }

  private static final String blockName = "Input Copy Module Limit Switch Block LHS Interface";

  @Override
  public String getInternalBlockName()
  {
    return blockName;
  }

}
