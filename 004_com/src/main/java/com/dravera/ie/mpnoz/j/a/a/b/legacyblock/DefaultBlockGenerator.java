/*
 * Builds a replacement block of the second SafetyMatBlock type from an original block. It picks a
 * base module type from the original's table manager and passes that type and the original's
 * settings to LegacyBlockFactory. The new block then gets the original's block manager and IO
 * values via the inherited setIOs.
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
    public L generateBlockForBS(T origBlock) throws BlockCreationException {

        final ProgramTableManager tableManager = origBlock.getBlockManager().getTableManager();
        LegacyBlockFactory blockFactory = new LegacyBlockFactory();
        // M1P is kept unless the table manager reports the mBX family.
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
                origBlock.getX(),
                origBlock.getY(),
                origBlock.getClock1(),
                origBlock.getClock2(),
                origBlock.getInputs(),
                origBlock.getResetType(),
                origBlock.hasStartupTest(),
                origBlock.getCouplingType()
        );

        // The generated block shares the original's block manager rather than getting its own.
        result.setBlockManager(origBlock.getBlockManager());
        
        result = setIOs(origBlock, (L)result);

        // The diagnostic ID and unique ID are copied only for the M_B1 base with an mB1-plus
        // original; otherwise the factory's values stay.
        if (baseType == BaseModuleType.M_B1_BASE_TYPE && origBlock.isMB1PlusBlock()) {
            result.setmB1PlusDiagnosticID(origBlock.getDiagnosticModuleID());
            result.setUniqueId(origBlock.getUniqueId());
        }

        return (L)result;

    }

}
