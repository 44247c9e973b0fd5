/*
 * Converts an output-type block into its BS-generation output block. It works out the base module
 * type from the program table manager and the block itself, and derives the non-standard and
 * extended-fieldbus flags. It then has BlockTypeFactory build the block and copies the block
 * manager and I/O onto it. Only mB1 plus blocks on an M_B1 base also get the diagnostic ID and
 * unique id. setIOs is overridden so that, besides flag inputs, each output is copied by index.
 */
package com.dravera.ie.mpnoz.j.a.a.b.typed;

import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;
import com.dravera.ie.mpnoz.blocks.AbstractOutputBlock;
import com.dravera.ie.mpnoz.blocks.AbstractBlock4;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class TypedBlockGenerator<T extends AbstractBlock4, L extends AbstractOutputBlock> extends IoFlagPopulator<T, L> implements BlockGenerator<T, L> {
    public TypedBlockGenerator() {
    }

    @Override
    public L generateBlockForBS(T block) throws BlockCreationException {
        ProgramTableManager ptm = block.getBlockManager().getTableManager();
        // This is computed once up front on every path, even though the factory reads it only for
        // auxiliary blocks on M1P-style bases.
        boolean extendedFieldbusInputUsed = this.isExtendedFieldbusInputUsed(block);
        boolean nonStandard = !block.isStandardBlock();
        BlockTypeFactory factory = new BlockTypeFactory();
        AbstractOutputBlock retval;
        if (ptm.is_mBXBaseModuleFamily()) {
            // Unlike the legacy muting generator, M_B1 here also requires the block itself to be
            // an mB1 plus block. An mB1-capable program with an ordinary block falls back to M_B0.
            if (ptm.supportsmB1OrDevicePrograms() && block.isMB1PlusBlock()) {
                retval = factory.createBlockForBSGeneration(BaseModuleType.M_B1_BASE_TYPE, block.getBlockType(), nonStandard, block.withFeedback(), block.isDoubleOut(), block.isSil3PleKat4(), block.getPowerUpMonitoringTOn(), block.getSwitchOffMonitoringTOff(), block.withRedundantDivers(), block.getX(), block.getY(), block.getOutputs(), extendedFieldbusInputUsed);
                // The block manager is set before setIOs, the same order the other generators use.
                retval.setBlockManager(block.getBlockManager());
                retval = this.setIOs(block, (L) retval);
                retval.setmB1PlusDiagnosticID(block.getDiagnosticModuleID());
                retval.setUniqueId(block.getUniqueId());
            } else {
                retval = factory.createBlockForBSGeneration(BaseModuleType.M_B0_BASE_TYPE, block.getBlockType(), nonStandard, block.withFeedback(), block.isDoubleOut(), block.isSil3PleKat4(), block.getPowerUpMonitoringTOn(), block.getSwitchOffMonitoringTOff(), block.withRedundantDivers(), block.getX(), block.getY(), block.getOutputs(), extendedFieldbusInputUsed);
                retval.setBlockManager(block.getBlockManager());
                retval = this.setIOs(block, (L) retval);
            }
        } else {
            // On M1P, nonStandard is replaced by a test of whether input 0 is connected to a
            // standard input, so the isStandardBlock value above is used only in the mBX family.
            nonStandard = !block.isConnectedToAStandardInput((byte)0);
            retval = factory.createBlockForBSGeneration(BaseModuleType.M1P_BASE_TYPE, block.getBlockType(), nonStandard, block.withFeedback(), block.isDoubleOut(), block.isSil3PleKat4(), block.getPowerUpMonitoringTOn(), block.getSwitchOffMonitoringTOff(), block.withRedundantDivers(), block.getX(), block.getY(), block.getOutputs(), extendedFieldbusInputUsed);
            retval.setBlockManager(block.getBlockManager());
            retval = this.setIOs(block, (L) retval);
        }

        return (L) retval;
    }

    @Override
    public L setIOs(T orig, L copy) {
        this.populateFlagInputs(orig, copy);
        int numOutputs = orig.getNumOutputs();

        for(int j = 0; j < numOutputs; ++j) {
            copy.setOutput(j, orig.getOutput((byte)j));
        }

        return copy;
    }

    /**
     * Returns true when any byte-input array has -32 as its first element. An empty input list
     * gives false, and an empty array in the list would throw ArrayIndexOutOfBoundsException.
     * index is a fixed local because the lambda can capture only effectively final variables.
     */
    private boolean isExtendedFieldbusInputUsed(T block) {
        int index = 0;
        return block.getByteInputs().stream().anyMatch((bs) -> {
            return bs[index] == -32;
        });
    }
}
