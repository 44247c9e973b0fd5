/*
 * Defines the T variant of the nine-input Ncncnc gate. It mirrors NcncncLhsGate, with AUTOMATIC_AS
 * reset and switch code 0x05, but adds an isStartupTestOn override that returns true and has its
 * own module ID and name. Construction forwards to SimultaneityBlock, the two non-clone
 * constructors then set simultaneous locking, and cloneBlock rebuilds a copy through
 * createGenericFunctionBlock.
 */
package com.dravera.ie.mpnoz.copymodule.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

public class NcncncTLhsGate extends SimultaneityBlock {

  private static final long serialVersionUID = -2855807044443164667L;
  /**
   * The T variants take 13350 to 13352, a separate run from the 13337 to 13339 of the non-T gates.
   */
  private static short moduleId = (short) 13350;
  private static int inputSize = 9;
  private static int outputSize = 1;
  private static String blockName = "NCNCNC-T-LHS-Interface";

  public NcncncTLhsGate(BlockWorkspace workSpace, byte id, int position, List<String> assignedNOZNames, boolean simultaneousLocking, short coupleId) {
    super(workSpace, id, position, assignedNOZNames, coupleId);
    setSimultanety(simultaneousLocking);
  }

  public NcncncTLhsGate(byte safetyId, int positionOnTable, List<String> names, boolean simultaneityActive, short coupleId) {
    super(safetyId, positionOnTable, names, coupleId);
    setSimultanety(simultaneityActive);
  }

  /**
   * Use this constructor for cloning an existing griddable block
   */
  public NcncncTLhsGate(BlockWorkspace workSpace, byte[] cloneData, byte[] safetyId) {
    // Takes no simultaneity argument, so no setSimultanety call is made for clones here.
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
    return createGenericFunctionBlock(new NcncncTLhsGate(aWorkSpace, cloneData, safetyId), aWorkSpace);
  }

  @Override
  public SafetyBlockType getBlockType() {
    return SafetyBlockType.SAFETY_GATE;
  }

  @Override
  public boolean isStartupTestOn() {
    return true;
  }

  @Override
  public ConnectionKind getCouplingType() {
    return ConnectionKind.INTERFACE;
  }

}
