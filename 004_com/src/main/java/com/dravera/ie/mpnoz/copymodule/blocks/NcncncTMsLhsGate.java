/*
 * Combines the T and MS traits of the Ncncnc gate family: 11 inputs, one output, MONITORED_MS
 * reset and a startup test reported as on by a constant override. Its members are those of
 * NcncncMsLhsGate plus isStartupTestOn; the constructors forward to SimultaneityBlock, and the two
 * non-clone ones then apply the simultaneous-locking flag. cloneBlock copies through the
 * byte-array constructor and createGenericFunctionBlock.
 */
package com.dravera.ie.mpnoz.copymodule.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

public class NcncncTMsLhsGate extends SimultaneityBlock {

  private static final long serialVersionUID = -4549714608271826968L;
  private static short moduleId = (short) 13351;
  /**
   * Eleven inputs, like the non-T MS gate; across the three T gates the T suffix leaves the pin
   * counts unchanged.
   */
  private static int inputSize = 11;
  private static int outputSize = 1;
  private static String blockName = "NCNCNC-T-MS-LHS-Interface";

  public NcncncTMsLhsGate(BlockWorkspace workSpace, byte id, int position, List<String> assignedNOZNames, boolean simultaneousLocking, short coupleId) {
    super(workSpace, id, position, assignedNOZNames, coupleId);
    setSimultanety(simultaneousLocking);
  }

  public NcncncTMsLhsGate(byte blockSafetyId, int positionOnTable, List<String> names, boolean simultaneityActive, short coupleId) {
    super(blockSafetyId, positionOnTable, names, coupleId);
    setSimultanety(simultaneityActive);
  }

  /**
   * Use this constructor for cloning an existing griddable block
   */
  public NcncncTMsLhsGate(BlockWorkspace workSpace, byte[] cloneData, byte[] safetyId) {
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
    return MonitorMode.MONITORED_MS;
  }

  @Override
  public boolean supportsDelayTimeChanges() {
    return true;
  }

  @Override
  public boolean isStartupTestOn() {
    return true;
  }

  @Override
  public TableBlock2 cloneBlock(BlockWorkspace aWorkSpace, byte[] cloneData, byte[] safetyId) {
    // Must name this class so the copy keeps both the MS reset type and the startup-test override.
    return createGenericFunctionBlock(new NcncncTMsLhsGate(aWorkSpace, cloneData, safetyId), aWorkSpace);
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
