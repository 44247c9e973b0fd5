/*
 * Reports a MonitoredNcInterfaceGate as a safety-gate block and clones itself as the same class;
 * all other behavior is inherited.
 */
package com.dravera.ie.mpnoz.copymodule.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class SimultaneousSafetyGate extends MonitoredNcInterfaceGate {

  private static final long serialVersionUID = -7459209065878212484L;

  public SimultaneousSafetyGate(BlockWorkspace workSpace, byte id, int position, List<String> assignedNOZNames, boolean simultaneousLocking, short coupleId) {
    // Passes simultaneousLocking to the superclass constructor instead of calling setSimultanety
    // itself, unlike the Ncncnc gates that extend SimultaneityBlock directly.
    super(workSpace, id, position, assignedNOZNames, simultaneousLocking, coupleId);
  }

  public SimultaneousSafetyGate(byte blockSafetyId, int positionOnTable, List<String> names, boolean simultaneousLocking, short coupleId) {
    super(blockSafetyId, positionOnTable, names, simultaneousLocking, coupleId);
  }

  /**
   * Use this constructor for cloning an existing griddable block
   */
  public SimultaneousSafetyGate(BlockWorkspace workSpace, byte[] cloneData, byte[] safetyId) {
    super(workSpace, cloneData, safetyId);
  }

  @Override
  public SafetyBlockType getBlockType() {
    return SafetyBlockType.SAFETY_GATE;
  }

  @Override
  public TableBlock2 cloneBlock(BlockWorkspace aWorkSpace, byte[] cloneData, byte[] safetyId) {
    // Constructs this class so the copy also reports SAFETY_GATE.
    return createGenericFunctionBlock(new SimultaneousSafetyGate(aWorkSpace, cloneData, safetyId), aWorkSpace);
  }
}
