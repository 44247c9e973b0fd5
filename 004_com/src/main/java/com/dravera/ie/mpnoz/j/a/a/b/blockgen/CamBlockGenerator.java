/*
 * Converts a legacy press block into a press operating block for the base module family reported
 * by the source's table manager. The single method picks a base module type, builds the new block
 * through PressModeBlockFactory from the source's flags and position, and copies over the block
 * manager and, for some blocks, their identifiers. It returns the result of the inherited setIOs
 * call.
 */
package com.dravera.ie.mpnoz.j.a.a.b.blockgen;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.blocks.GenericPressBlock;
import com.dravera.ie.mpnoz.blocks2.PressOperatingBlock;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

public class CamBlockGenerator<T extends GenericPressBlock, L extends PressOperatingBlock>
      extends IoFlagPopulator<T, L> implements BlockGenerator<T, L> {

   @Override
   public L generateBlockForBS(T source) throws BlockCreationException {
      ProgramTableManager tableManager = source.getBlockManager().getTableManager();
      PressModeBlockFactory factory = new PressModeBlockFactory();
      // Stays M1P whenever the table manager is not in the mBX family.
      BaseModuleType baseModuleType = BaseModuleType.M1P_BASE_TYPE;
      if (tableManager.is_mBXBaseModuleFamily()) {
         // Any one of these three features is enough to select the mBX type; with none of them, an
         // mBX-family program rejects the legacy block.
         if (tableManager.isFeatureSupported(FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE)
               || tableManager.isFeatureSupported(FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE)
               || tableManager.isFeatureSupported(FeatureId.PRESS_BLOCK_LIGHT_CURTAIN_FEATURE)) {
            baseModuleType = BaseModuleType.M_BX_BASE_TYPE;
         } else {
            // Only the exception message differs: it names M_B1 when mB1 or device programs are
            // supported, otherwise M_B0.
            if (tableManager.supportsmB1OrDevicePrograms()) {
               throw new BlockCreationException(source.getBlockType(), source.getBlockType()
                     + " legacy Block is not supported for " + BaseModuleType.M_B1_BASE_TYPE);
            } else {
               throw new BlockCreationException(source.getBlockType(), source.getBlockType()
                     + " legacy Block is not supported for " + BaseModuleType.M_B0_BASE_TYPE);
            }
         }
      }
      PressOperatingBlock generatedBlock = factory.createBlockForBSGeneration(baseModuleType,
            source.getBlockType(), source.isRunUpCamEnabled(), source.isSingleStrokeProtectionEnabled(),
            source.isEN2StartEnableOperationEnabled(), source.isEN3SafetyEnableOperationEnabled(),
            source.getX(), source.getY());
      generatedBlock.setBlockManager(source.getBlockManager());
      // Both the diagnostic module ID and the unique ID are copied only for an mBX target whose
      // source is an MB1 Plus block.
      if (baseModuleType == BaseModuleType.M_BX_BASE_TYPE && source.isMB1PlusBlock()) {
         generatedBlock.setmB1PlusDiagnosticID(source.getDiagnosticModuleID());
         generatedBlock.setUniqueId(source.getUniqueId());
      }
      // The unchecked cast assumes the factory's block is of type L.
      return setIOs(source, (L) generatedBlock);
   }

}
