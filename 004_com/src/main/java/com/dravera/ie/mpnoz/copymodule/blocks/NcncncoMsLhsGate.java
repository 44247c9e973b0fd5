/*
 * Defines an 11-input, one-output gate on SimultaneityBlock with MONITORED_MS reset, set apart
 * from NcncncMsLhsGate by switch code 0x04 instead of 0x05 and by its own module ID and name. The
 * two non-clone constructors pass placement data to the base class and then set simultaneous
 * locking; the clone constructor passes only cloneData and safetyId. cloneBlock creates a copy
 * through that constructor and createGenericFunctionBlock.
 */
package com.dravera.ie.mpnoz.copymodule.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

public class NcncncoMsLhsGate extends SimultaneityBlock {

  private static final long serialVersionUID = 6300885305791364544L;
  /**
   * 13332 lies below the 13337 to 13339 range of the Ncncnc gates.
   */
  private static short moduleId = (short) 13332;
  private static int inputSize = 11;
  private static int outputSize = 1;
  private static String blockName = "NCNCNO-MS-LHS-Interface";

  public NcncncoMsLhsGate(BlockWorkspace workSpace, byte id, int position, List<String> assignedNOZNames, boolean simultaneousLocking, short coupleId) {
    super(workSpace, id, position, assignedNOZNames, coupleId);
    setSimultanety(simultaneousLocking);
  }

  public NcncncoMsLhsGate(byte safetyId, int positionOnTable, List<String> names, boolean simultaneousLocking, short coupleId) {
    super(safetyId, positionOnTable, names, coupleId);
    // Called after super, so the base class is initialised before the flag is applied.
    setSimultanety(simultaneousLocking);
  }

  /**
   * Use this constructor for cloning an existing griddable block
   */
  public NcncncoMsLhsGate(BlockWorkspace workSpace, byte[] cloneData, byte[] safetyId) {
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
    // The only gate in this package reporting 0x04; the Ncncnc gates all report 0x05.
    return (byte) 0x04;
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
  public TableBlock2 cloneBlock(BlockWorkspace aWorkSpace, byte[] cloneData, byte[] safetyId) {
    // Constructs this class so the copy keeps switch code 0x04.
    return createGenericFunctionBlock(new NcncncoMsLhsGate(aWorkSpace, cloneData, safetyId), aWorkSpace);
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
