/*
 * Converts a safe-speed monitoring block into the monitoring package's SafeSpeedMonitoringBlock,
 * which shares the source type's simple name and is therefore written fully qualified.
 * generateBlockForBS copies position, axis type and ExtendedSpeedLimitSettings, loads the L3-store
 * configuration, runs setIOs and copies both IDs. The overridden populateFlagOutputs fills each
 * output slot with pairs copied from the source, or with default code pairs when the slot is
 * unavailable and an EF1MM expansion is fitted.
 */
package com.dravera.ie.mpnoz.j.a.a.b.l3store;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.accel.range.block.SafeSpeedMonitoringBlock;
import com.dravera.ie.mpnoz.analog.blocks.BlockCodes;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.hardware.module.ModuleType2;
import com.dravera.ie.mpnoz.middleware.config.ExtendedSpeedLimitSettings;

import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FlagOutputBlockGenerator<T extends SafeSpeedMonitoringBlock, L extends com.dravera.ie.mpnoz.monitoring.SafeSpeedMonitoringBlock>
		extends IoFlagPopulator<T, L> implements BlockGenerator<T, L> {

	private static final Logger logger = LoggerFactory.getLogger(FlagOutputBlockGenerator.class);

	
	
	@Override
	public L generateBlockForBS(T origBlock) throws BlockCreationException {

		L blockToReturn = null;

		byte x = (byte) origBlock.getX();
		int y = origBlock.getY();
		byte axisType = origBlock.getAxisType();

		ExtendedSpeedLimitSettings msc = origBlock.getBlockData();

		BlockWorkspace ws = origBlock.getBlockManager();

		com.dravera.ie.mpnoz.monitoring.SafeSpeedMonitoringBlock dpmon = new com.dravera.ie.mpnoz.monitoring.SafeSpeedMonitoringBlock(ws, x, y, axisType, msc);
		dpmon.setConfigDataIntoL3Store(origBlock);
		blockToReturn = setIOs(origBlock, (L) dpmon);
		blockToReturn.setmB1PlusDiagnosticID(origBlock.getDiagnosticModuleID());
		blockToReturn.setUniqueId(origBlock.getUniqueId());
		
		return blockToReturn;
	}

	
	
	@Override
	protected void populateFlagOutputs(T origBlock, L generatedBlock) {
        // Output indices run from 0 to getNumOutputs() - 1, so a block with zero outputs writes
        // nothing.
        final int numBlockOutputs = origBlock.getNumOutputs();
        for (byte outputNum = 0; outputNum < numBlockOutputs; outputNum++) {
            // This is true if any expansion of the base module reports the
            // MBX_MOTION_MONITOR_EF1MM_2DO_MODULE type; an empty expansion list gives false.
            final boolean hasMbxEf1mm = Stream.of(origBlock.getBlockManager().getTableManager().getBaseModule()
                    .getModuleExpansionList())
                    .anyMatch(moduleExpansionConfig -> moduleExpansionConfig.getHardwareModule().getModuleType() == ModuleType2.MBX_MOTION_MONITOR_EF1MM_2DO_MODULE);
            // Take three outputs where output 1 is unavailable and no EF1MM module is present.
            // Outputs 0 and 2 are copied, and output 1 is left untouched in generatedBlock.
            if (origBlock.isOutputAvailable(outputNum)) {
                // Only elements 0 and 1 of the source's byte and int arrays are used; a shorter
                // array throws ArrayIndexOutOfBoundsException.
                final byte[] offsetDuration = origBlock.getByteOutput(outputNum);
                generatedBlock.setByteOutput(outputNum, offsetDuration[0], offsetDuration[1]);
                final int[] count = origBlock.getIntOutput(outputNum);
                generatedBlock.setIntOutput(outputNum, count[0], count[1]);
            }
            else if (hasMbxEf1mm) {
                // Unavailable outputs get default values when an EF1MM motion monitor expansion is fitted
                generatedBlock.setByteOutput(outputNum, BlockCodes.CODE_ARRAY_01[0], BlockCodes.CODE_ARRAY_01[1]);
                generatedBlock.setIntOutput(outputNum, BlockCodes.CODE_ARRAY_01_INT[0], BlockCodes.CODE_ARRAY_01_INT[1]);
            }
        }
    }
}
