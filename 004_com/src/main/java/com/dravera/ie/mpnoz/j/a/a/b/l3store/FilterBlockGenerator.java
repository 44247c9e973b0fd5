/*
 * Produces the L3-store block for a device-program motion monitoring block, picking one of two
 * block types. Both types are built from the same position, axis type and
 * MotionSensorConfiguration. When the source reports active filter times the result is a
 * MotionMonitoringBlock, otherwise a DpMotionMonitoringBlock. Either way the block is given the
 * source's configuration, goes through the inherited setIOs, and receives the diagnostic module ID
 * and unique ID.
 */
package com.dravera.ie.mpnoz.j.a.a.b.l3store;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.monitoring.AxisBlock;
import com.dravera.ie.mpnoz.monitoring.DpMotionMonitoringBlock;
import com.dravera.ie.mpnoz.monitoring.MotionMonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.DeviceProgramMotionMonitoringBlock;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.middleware.config.MotionSensorConfiguration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FilterBlockGenerator<T extends DeviceProgramMotionMonitoringBlock, L extends AxisBlock>
		extends IoFlagPopulator<T, L> implements BlockGenerator<T, L> {

	private static final Logger logger = LoggerFactory.getLogger(FilterBlockGenerator.class);

	
	
	@Override
	public L generateBlockForBS(T origBlock) throws BlockCreationException {

		L blockToReturn = null;

		// Narrowing to byte keeps the low 8 bits of x, so 130 would become -126.
		byte x = (byte) origBlock.getX();
		int y = origBlock.getY();
		byte axisType = origBlock.getAxisType();

		MotionSensorConfiguration msc = origBlock.getBlockData();

		BlockWorkspace ws = origBlock.getBlockManager();
		
		DpMotionMonitoringBlock dpmon;
		if(origBlock.areFilterTimesActive()){
			// MotionMonitoringBlock fits the DpMotionMonitoringBlock variable. The cast on the
			// next line makes the call resolve against MotionMonitoringBlock's own members.
			dpmon = new MotionMonitoringBlock(ws, x, y, axisType, msc);
			((MotionMonitoringBlock) dpmon).setConfigDataIntoL3Store(origBlock);
		}
		else{
			dpmon = new DpMotionMonitoringBlock(ws, x, y, axisType, msc);
			dpmon.setConfigDataIntoL3Store(origBlock);
		}
		blockToReturn = setIOs(origBlock, (L) dpmon);
		blockToReturn.setmB1PlusDiagnosticID(origBlock.getDiagnosticModuleID());
		blockToReturn.setUniqueId(origBlock.getUniqueId());
		return blockToReturn;
	}

}
