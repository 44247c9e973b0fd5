/*
 * Provides the MS variant of the Ncncnc gate: the same structure as NcncncLhsGate, but with 11
 * inputs and MONITORED_MS as its reset type. Constructors forward to SimultaneityBlock, the two
 * non-clone ones then set simultaneous locking from their boolean argument, and cloneBlock creates
 * a copy through the byte-array constructor and createGenericFunctionBlock.
 */
package com.dravera.ie.mpnoz.copymodule.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

public class NcncncMsLhsGate extends SimultaneityBlock {

  private static final long serialVersionUID = -6927522635073632061L;
  private static short moduleId = (short) 13338;
  /**
   * Two more inputs than the nine of the plain Ncncnc gate.
   */
  private static int inputSize = 11;
  private static int outputSize = 1;
  private static String blockName = "NCNCNC-MS-LHS-Interface";

  public NcncncMsLhsGate(BlockWorkspace workSpace, byte id, int position, List<String> assignedNOZNames, boolean simultaneousLocking, short coupleId) {
    super(workSpace, id, position, assignedNOZNames, coupleId);
    setSimultanety(simultaneousLocking);
  }

  public NcncncMsLhsGate(byte blockSafetyId, int positionOnTable, List<String> names, boolean simultaneityActive, short coupleId) {
    super(blockSafetyId, positionOnTable, names, coupleId);
    // The flag is named simultaneityActive here, but it feeds the same setter as
    // simultaneousLocking in the first constructor.
    setSimultanety(simultaneityActive);
  }

  /**
   * Use this constructor for cloning an existing griddable block
   */
  public NcncncMsLhsGate(BlockWorkspace workSpace, byte[] cloneData, byte[] safetyId) {
    // Sets no simultaneity flag, unlike the other two constructors.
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
    // Besides module ID, input count and name, this is the only value that separates this class
    // from NcncncLhsGate.
    return MonitorMode.MONITORED_MS;
  }

  @Override
  public boolean supportsDelayTimeChanges() {
    return true;
  }

  @Override
  public TableBlock2 cloneBlock(BlockWorkspace aWorkSpace, byte[] cloneData, byte[] safetyId) {
    return createGenericFunctionBlock(new NcncncMsLhsGate(aWorkSpace, cloneData, safetyId), aWorkSpace);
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
