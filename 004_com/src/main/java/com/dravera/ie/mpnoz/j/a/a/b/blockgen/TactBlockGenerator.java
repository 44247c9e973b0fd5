/*
 * Converts a legacy light curtain press block into its blocks2 counterpart through
 * LightCurtainBlockFactory, passing the intrusion-allowed flag, the number of tacts and the
 * position. The block manager and inherited I/O wiring are applied first. The diagnostic and
 * unique IDs follow, and only when mB1 or device programs are supported and the source reports
 * isMB1PlusBlock.
 */
package com.dravera.ie.mpnoz.j.a.a.b.blockgen;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.blocks.PressLightCurtainBlock;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
public class TactBlockGenerator<T extends PressLightCurtainBlock, L extends com.dravera.ie.mpnoz.blocks2.PressLightCurtainBlock>
      extends IoFlagPopulator<T, L> implements BlockGenerator<T, L> {

   @Override
   public L generateBlockForBS(T source) throws BlockCreationException {
      ProgramTableManager tableManager = source.getBlockManager().getTableManager();
      LightCurtainBlockFactory factory = new LightCurtainBlockFactory();
      // The checks run in order. Support for mB1 or device programs wins and gives M_B1; otherwise
      // an mB0-family project gives M_B0, and anything else falls back to M1P.
      BaseModuleType baseModuleFamily = tableManager.supportsmB1OrDevicePrograms()
            ? BaseModuleType.M_B1_BASE_TYPE
            : tableManager.is_mB0BaseModuleFamily() ? BaseModuleType.M_B0_BASE_TYPE
                  : BaseModuleType.M1P_BASE_TYPE;
      com.dravera.ie.mpnoz.blocks2.PressLightCurtainBlock generatedBlock = factory
            .createBlockForBSGeneration(baseModuleFamily, source.getBlockType(),
                  source.isIntrusionAllowedEnabled(), source.getNumOfTacts(), source.getX(),
                  source.getY());
      generatedBlock.setBlockManager(source.getBlockManager());
      generatedBlock = (com.dravera.ie.mpnoz.blocks2.PressLightCurtainBlock) setIOs(source,
            (L) generatedBlock);
      if (tableManager.supportsmB1OrDevicePrograms() && source.isMB1PlusBlock()) {
         generatedBlock.setmB1PlusDiagnosticID(source.getDiagnosticModuleID());
         generatedBlock.setUniqueId(source.getUniqueId());
      }
      return (L) generatedBlock;
   }

}
