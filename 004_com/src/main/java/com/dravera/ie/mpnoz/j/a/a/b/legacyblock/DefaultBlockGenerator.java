/*
 * Builds a legacy result block from a source block. It picks a base module type from the project's
 * table manager and asks LegacyBlockFactory for an instance carrying the source's position,
 * clocks, inputs and reset settings. It then attaches the block manager and applies setIOs, and
 * for one base type it also copies identity fields.
 */
package com.dravera.ie.mpnoz.j.a.a.b.legacyblock;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;
import com.dravera.ie.mpnoz.blocks2.SafetyMatBlock;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
/**
 *
 * This class is the defaultBlockGenerator.
 *
 */

public class DefaultBlockGenerator<T extends com.dravera.ie.mpnoz.blocks.SafetyMatBlock, L extends SafetyMatBlock> extends IoFlagPopulator<T, L> implements BlockGenerator<T, L> {

    @Override
    public L generateBlockForBS(T qx1) throws BlockCreationException {

        final ProgramTableManager tableManager = qx1.getBlockManager().getTableManager();
        LegacyBlockFactory blockFactory = new LegacyBlockFactory();
        // Default when the table manager does not report the mBX family; inside that family, the
        // device-program support check chooses M_B1 over M_B0.
        BaseModuleType baseType = BaseModuleType.M1P_BASE_TYPE;

        if (tableManager.is_mBXBaseModuleFamily()) {
            if (tableManager.supportsmB1OrDevicePrograms()) {
                baseType = BaseModuleType.M_B1_BASE_TYPE;
            } else {
                baseType = BaseModuleType.M_B0_BASE_TYPE;
            }

        }

        SafetyMatBlock result = blockFactory.createBlockForBSGeneration(
                baseType,
                qx1.getX(),
                qx1.getY(),
                qx1.getClock1(),
                qx1.getClock2(),
                qx1.getInputs(),
                qx1.getResetType(),
                qx1.hasStartupTest(),
                qx1.getCouplingType()
        );

        result.setBlockManager(qx1.getBlockManager());
        
        // The cast to L is unchecked under erasure, so a factory class that is not an L only fails
        // with ClassCastException where the caller uses a concrete type.
        result = setIOs(qx1, (L)result);

        // Only M_B1 blocks flagged by isMB1PlusBlock receive the diagnostic module ID and unique
        // ID from the source block.
        if (baseType == BaseModuleType.M_B1_BASE_TYPE && qx1.isMB1PlusBlock()) {
            result.setmB1PlusDiagnosticID(qx1.getDiagnosticModuleID());
            result.setUniqueId(qx1.getUniqueId());
        }

        return (L)result;

    }

}
