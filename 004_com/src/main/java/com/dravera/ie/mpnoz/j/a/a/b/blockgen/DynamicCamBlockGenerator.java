/*
 * Converts a legacy press block into a camshaft block through CamshaftBlockFactory, targeting M_B1
 * for device programs and M1P otherwise. The block manager and inherited I/O wiring are applied
 * first. The diagnostic and unique IDs come after, and only when the table manager supports mB1 or
 * device programs and the source reports isMB1PlusBlock.
 */
package com.dravera.ie.mpnoz.j.a.a.b.blockgen;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.blocks.PressBlock;
import com.dravera.ie.mpnoz.blocks.PressCamshaftMonitoringBlock;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
public class DynamicCamBlockGenerator<T extends PressBlock, L extends com.dravera.ie.mpnoz.blocks2.PressBlock>
      extends IoFlagPopulator<T, L> implements BlockGenerator<T, L> {

   @Override
   public L generateBlockForBS(T source) throws BlockCreationException {
      ProgramTableManager tableManager = source.getBlockManager().getTableManager();
      CamshaftBlockFactory factory = new CamshaftBlockFactory();
      BaseModuleType baseModuleType = tableManager.isDeviceProgram()
            ? BaseModuleType.M_B1_BASE_TYPE
            : BaseModuleType.M1P_BASE_TYPE;
      com.dravera.ie.mpnoz.blocks2.PressBlock generatedBlock = factory.createBlockForBSGeneration(
            baseModuleType, source.getBlockType(),
            ((PressCamshaftMonitoringBlock) source).isDynamicCamEnabled(), source.getX(),
            source.getY());
      generatedBlock.setBlockManager(source.getBlockManager());
      generatedBlock = (com.dravera.ie.mpnoz.blocks2.PressBlock) setIOs(source, (L) generatedBlock);
      if (tableManager.supportsmB1OrDevicePrograms() && source.isMB1PlusBlock()) {
         generatedBlock.setmB1PlusDiagnosticID(source.getDiagnosticModuleID());
         generatedBlock.setUniqueId(source.getUniqueId());
      }
      return (L) generatedBlock;
   }

}
