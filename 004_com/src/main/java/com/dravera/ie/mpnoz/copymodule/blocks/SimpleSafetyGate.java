/*
 * Marks a MonitoredSwitchInterface as a safety-gate block; it inherits all other settings and adds
 * only its block type and its own cloneBlock.
 */
package com.dravera.ie.mpnoz.copymodule.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class SimpleSafetyGate extends MonitoredSwitchInterface {

  private static final long serialVersionUID = 3206254255820530589L;

  public SimpleSafetyGate(BlockWorkspace workSpace, byte id, int position, List<String> assignedNOZNames, short coupleId) {
    super(workSpace, id, position, assignedNOZNames, coupleId);
  }

  public SimpleSafetyGate(byte blockSafetyId, int positionOnTable, List<String> names, short coupleId) {
    super(blockSafetyId, positionOnTable, names, coupleId);
  }

  /**
   * Use this constructor for cloning an existing griddable block
   */
  public SimpleSafetyGate(BlockWorkspace workSpace, byte[] cloneData, byte[] safetyId) {
    super(workSpace, cloneData, safetyId);
  }

  /**
   * Protected, unlike the public cloneBlock overrides in the sibling blocks, so only this package
   * and subclasses can call it; it builds a SimpleSafetyGate so copies keep the SAFETY_GATE type.
   */
  @Override
  protected TableBlock2 cloneBlock(BlockWorkspace aWorkSpace, byte[] cloneData, byte[] safetyId) {
    return createGenericFunctionBlock(new SimpleSafetyGate(aWorkSpace, cloneData, safetyId), aWorkSpace);
  }

  @Override
  public SafetyBlockType getBlockType() {
    return SafetyBlockType.SAFETY_GATE;
  }

}
