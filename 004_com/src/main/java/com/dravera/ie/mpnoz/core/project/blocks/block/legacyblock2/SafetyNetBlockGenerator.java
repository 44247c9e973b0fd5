/*
 * Converts a safety-net status block into a SafetyNetBlock for the chosen base module. A base
 * module type is picked from the table manager, SafetyNetBlockFactory builds the block, and the
 * source's block manager is attached. The inherited setIOs then fills in the I/O, and mB1-plus
 * blocks get two identifiers copied across.
 */
package com.dravera.ie.mpnoz.core.project.blocks.block.legacyblock2;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.blocks.StatusBlockSafetyNet;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;
import com.dravera.ie.mpnoz.j.a.a.b.legacyblock2.SafetyNetBlockFactory;
import com.dravera.ie.mpnoz.safetynet.SafetyNetBlock;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.j.a.a.b.legacyblock2.SafetyNetBlockFactory;

public class SafetyNetBlockGenerator<T extends StatusBlockSafetyNet, L extends SafetyNetBlock> extends IoFlagPopulator<T, L> implements BlockGenerator<T, L> {

  @SuppressWarnings("unchecked")
  @Override
  public L generateBlockForBS(T block) throws BlockCreationException {
    ProgramTableManager manager = block.getBlockManager().getTableManager();
    // The version of the base module tied to this table version is passed to the factory as the
    // target program.
    int targetProgram = manager.getBaseModuleForThisTableVersion().getVersion();
    SafetyNetBlockFactory factory = new SafetyNetBlockFactory();
    // M3P is the default. Within the mBX family, support for mB1 or device programs selects mB1;
    // otherwise mB0 is used.
    BaseModuleType baseModuleType = BaseModuleType.M3P_BASE_TYPE;
    if (manager.is_mBXBaseModuleFamily()) {
      if(manager.supportsmB1OrDevicePrograms()){
          baseModuleType = BaseModuleType.M_B1_BASE_TYPE;
      }else{
          baseModuleType = BaseModuleType.M_B0_BASE_TYPE;
      }

    } 
    SafetyNetBlock mappedBlock = factory.createBlockForBSGeneration(baseModuleType,
            block.getBlockType(),
            block.getX(),
            block.getY(),
            block.getModuleNumber(),
            targetProgram);
    mappedBlock.setBlockManager(block.getBlockManager());

    @SuppressWarnings("unchecked") SafetyNetBlock populated = this.setIOs(block, (L) mappedBlock);

    // Only an mB1 target whose source reports isMB1PlusBlock gets the diagnostic module ID and
    // unique ID copied. Every other block is returned as setIOs left it.
    if (baseModuleType == BaseModuleType.M_B1_BASE_TYPE && block.isMB1PlusBlock()) {
      populated.setmB1PlusDiagnosticID(block.getDiagnosticModuleID());
      populated.setUniqueId(block.getUniqueId());
    }

    return (L) populated;
  }

}
