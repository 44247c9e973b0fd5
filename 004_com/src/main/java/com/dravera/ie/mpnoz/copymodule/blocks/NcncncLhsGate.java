/*
 * Defines a safety-gate block with nine inputs and one output on top of SimultaneityBlock. Its two
 * regular constructors forward placement data to the base class and then record whether
 * simultaneous locking applies; the clone constructor sets no such flag itself. The remaining
 * overrides return constants that identify this variant to the workspace, and cloneBlock rebuilds
 * a copy from clone data through createGenericFunctionBlock.
 */
package com.dravera.ie.mpnoz.copymodule.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

public class NcncncLhsGate extends SimultaneityBlock {

  private static final long serialVersionUID = 3142768169081182213L;
  private static short moduleId = (short) 13337;
  /**
   * Nine inputs; the MS and NS variants take two more, 11.
   */
  private static int inputSize = 9;
  private static int outputSize = 1;
  private static String blockName = "NCNCNC-LHS-Interface";

  public NcncncLhsGate(BlockWorkspace workSpace, byte id, int position, List<String> assignedNOZNames, boolean simultaneousLocking, short coupleId) {
    super(workSpace, id, position, assignedNOZNames, coupleId);
    // Runs after super because Java requires the superclass constructor to run first, so the flag
    // is applied to an already initialised base.
    setSimultanety(simultaneousLocking);
  }

  public NcncncLhsGate(byte safetyId, int positionOnTable, List<String> names, boolean simultaneousLocking, short coupleId) {
    super(safetyId, positionOnTable, names, coupleId);
    setSimultanety(simultaneousLocking);
  }

  /**
   * Use this constructor for cloning an existing griddable block
   */
  public NcncncLhsGate(BlockWorkspace workSpace, byte[] cloneData, byte[] safetyId) {
    // Passes only cloneData and safetyId; no simultaneity flag is set here.
    super(workSpace, cloneData, safetyId);
  }

  @Override
  public short getPhysicalModuleID() {
    return moduleId;
  }

  @Override
  public int getPhysicalInputSize() {
    return inputSize;
  }

  @Override
  public int getPhysicalOutputSize() {
    return outputSize;
  }

  @Override
  public String getInternalBlockName() {
    return blockName;
  }

  @Override
  public byte getSwitchType() {
    // All six Ncncnc gate classes report 0x05; they differ instead by reset type, input count and
    // whether they override isStartupTestOn.
    return (byte) 0x05;
  }

  @Override
  public MonitorMode getResetType() {
    return MonitorMode.AUTOMATIC_AS;
  }

  @Override
  public boolean supportsDelayTimeChanges() {
    return true;
  }

  @Override
  public TableBlock2 cloneBlock(BlockWorkspace aWorkSpace, byte[] cloneData, byte[] safetyId) {
    return createGenericFunctionBlock(new NcncncLhsGate(aWorkSpace, cloneData, safetyId), aWorkSpace);
  }

  @Override
  public SafetyBlockType getBlockType() {
    return SafetyBlockType.SAFETY_GATE;
  }

  @Override
  public ConnectionKind getCouplingType() {
    return ConnectionKind.INTERFACE;
  }

}
