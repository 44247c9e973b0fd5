/*
 * Converts a legacy rotary cam press block into a motion-control press block through
 * MotionControlBlockFactory, passing strokes per minute, impulses per cycle, manual T1
 * availability and value, and position. The target base module is M_B1 for device programs and M1P
 * otherwise. After the block manager and inherited I/O wiring are applied, the diagnostic and
 * unique IDs are copied only when mB1 or device programs are supported and the source reports
 * isMB1PlusBlock.
 */
package com.dravera.ie.mpnoz.j.a.a.b.blockgen;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.blocks.PressRotaryCamBlock;
import com.dravera.ie.mpnoz.blocks2.PressBlock;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
public class StrokeBlockGenerator<T extends PressRotaryCamBlock, L extends PressBlock>
      extends IoFlagPopulator<T, L> implements BlockGenerator<T, L> {

   @Override
   public L generateBlockForBS(T source) throws BlockCreationException {
      ProgramTableManager tableManager = source.getBlockManager().getTableManager();
      MotionControlBlockFactory factory = new MotionControlBlockFactory();
      BaseModuleType baseModuleType = tableManager.isDeviceProgram()
            ? BaseModuleType.M_B1_BASE_TYPE
            : BaseModuleType.M1P_BASE_TYPE;
      PressBlock generatedBlock = factory.createBlockForBSGeneration(baseModuleType,
            source.getBlockType(), source.getStrokesPerMinute(), source.getImpulsesPerCycle(),
            source.isManualT1Available(), source.getManualT1(), source.getX(), source.getY());
      generatedBlock.setBlockManager(source.getBlockManager());
      generatedBlock = (PressBlock) setIOs(source, (L) generatedBlock);
      if (tableManager.supportsmB1OrDevicePrograms() && source.isMB1PlusBlock()) {
         generatedBlock.setmB1PlusDiagnosticID(source.getDiagnosticModuleID());
         generatedBlock.setUniqueId(source.getUniqueId());
      }
      return (L) generatedBlock;
   }

}
