/*
 * Converts a legacy press valve output block into an I/O block through PressBlockFactory, which
 * looks up the concrete class for the chosen base module and block type. Output type, RFK
 * monitoring, switching-on and switching-off monitoring, output names and position pass straight
 * to the factory. Afterwards the block manager is set, and setIOs copies flag inputs and outputs.
 */
package com.dravera.ie.mpnoz.j.a.a.b.blockgen;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.blocks.PressValveOutputBlock;
import com.dravera.ie.mpnoz.blocks2.IoBlock;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
public class OutputBlockGenerator<T extends PressValveOutputBlock, L extends IoBlock>
      extends IoFlagPopulator<T, L> implements BlockGenerator<T, L> {

   @Override
   public L generateBlockForBS(T source) throws BlockCreationException {
      ProgramTableManager tableManager = source.getBlockManager().getTableManager();
      PressBlockFactory factory = new PressBlockFactory();
      IoBlock generatedBlock;
      // In an mBX-family project, the target is M_B1 when mB1 or device programs are supported and
      // the source reports isMB1PlusBlock, and M_B0 otherwise. Every other project targets M1P.
      // Only the M_B1 branch copies the diagnostic and unique IDs.
      if (tableManager.is_mBXBaseModuleFamily()) {
         if (tableManager.supportsmB1OrDevicePrograms() && source.isMB1PlusBlock()) {
            generatedBlock = factory.createBlockForBSGeneration(BaseModuleType.M_B1_BASE_TYPE, source.getBlockType(),
                  source.getOutputType(), source.isRFKMonitoringEnabled(),
                  source.getSwitchingOnMonitoring(), source.getSwitchingOffMonitoring(),
                  source.getOutputs(), source.getX(), source.getY());
            generatedBlock.setBlockManager(source.getBlockManager());
            generatedBlock = setIOs(source, (L) generatedBlock);
            generatedBlock.setmB1PlusDiagnosticID(source.getDiagnosticModuleID());
            generatedBlock.setUniqueId(source.getUniqueId());
         } else {
            generatedBlock = factory.createBlockForBSGeneration(BaseModuleType.M_B0_BASE_TYPE, source.getBlockType(),
                  source.getOutputType(), source.isRFKMonitoringEnabled(),
                  source.getSwitchingOnMonitoring(), source.getSwitchingOffMonitoring(),
                  source.getOutputs(), source.getX(), source.getY());
            generatedBlock.setBlockManager(source.getBlockManager());
            generatedBlock = setIOs(source, (L) generatedBlock);
         }
      } else {
         generatedBlock = factory.createBlockForBSGeneration(BaseModuleType.M1P_BASE_TYPE, source.getBlockType(),
               source.getOutputType(), source.isRFKMonitoringEnabled(),
               source.getSwitchingOnMonitoring(), source.getSwitchingOffMonitoring(),
               source.getOutputs(), source.getX(), source.getY());
         generatedBlock.setBlockManager(source.getBlockManager());
         generatedBlock = setIOs(source, (L) generatedBlock);
      }
      return (L) generatedBlock;

   }

   @Override
   public L setIOs(T source, L target) {
      // This mirrors the pulse-detection generator: flag inputs come from IoFlagPopulator and
      // outputs are copied by index. Each index is narrowed to byte for getOutput, so 2 outputs
      // fill slots 0 and 1.
      populateFlagInputs(source, target);
      int numOutputs = source.getNumOutputs();
      for(int i = 0; i < numOutputs; i++) {
         target.setOutput(i, source.getOutput((byte) i));
      }
      return target;
   }

}
