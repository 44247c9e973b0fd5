/*
 * Supplies the seven-output member of the bounce mode-switch family. It keeps no instance state:
 * constructors forward to AbstractSwitchBlock and each override returns a constant, which is how
 * callers tell this variant from the six- and eight-output ones. cloneBlock rebuilds an instance
 * through the byte-array constructor and hands it, with the target workspace, to
 * createGenericFunctionBlock.
 */
package com.dravera.ie.mpnoz.copymodule.blocks;

import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

public class ModeSwitchBounce7 extends AbstractSwitchBlock {

  private static final long serialVersionUID = -4823693113695580594L;
  /**
   * Consecutive with the siblings: 13357, 13358 and 13359 for six, seven and eight outputs.
   */
  private static short moduleId = (short) 13358;
  /**
   * 2 + 2 × 7 = 16, keeping the family's step of two inputs per output.
   */
  private static int inputSize = 16;
  private static int outputSize = 7;
  private static String blockName = "MODESWITCH1-7-LHS-Interface-BOUNCE";

  public ModeSwitchBounce7(BlockWorkspace workSpace, byte id, int position, List<String> assignedNOZNames, short coupleId) {
    super(workSpace, id, position, assignedNOZNames, coupleId);
  }

  public ModeSwitchBounce7(byte blockSafetyId, int positionOnTable, List<String> names, short coupleId) {
    super(blockSafetyId, positionOnTable, names, coupleId);
  }

  /**
   * Use this constructor for cloning an existing griddable block
   */
  public ModeSwitchBounce7(BlockWorkspace workSpace, byte[] cloneData, byte[] safetyId) {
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
    return (byte) 0x0E;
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
    // Uses aWorkSpace both for the new instance and for createGenericFunctionBlock, so the copy is
    // tied to the workspace passed in, not to any field of this block.
    return createGenericFunctionBlock(new ModeSwitchBounce7(aWorkSpace, cloneData, safetyId), aWorkSpace);
  }

  @Override
  public SafetyBlockType getBlockType() {
    return SafetyBlockType.MODE_SWITCH;
  }

  @Override
  public ConnectionKind getCouplingType() {
    return ConnectionKind.INTERFACE;
  }

}
