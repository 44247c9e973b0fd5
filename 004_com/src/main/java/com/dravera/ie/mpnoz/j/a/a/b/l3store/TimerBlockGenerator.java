/*
 * Creates a Dpss1MonitoringBlock for an SS1MonitoringBlock using the source's position, axis type
 * and StandstillSettings. The new block's L3 store is filled from the source, and the block goes
 * through the inherited setIOs. It then takes the source's diagnostic module ID and unique ID
 * before being returned.
 */
package com.dravera.ie.mpnoz.j.a.a.b.l3store;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.monitoring.Dpss1MonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.SS1MonitoringBlock;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.middleware.config.StandstillSettings;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TimerBlockGenerator<T extends SS1MonitoringBlock, L extends Dpss1MonitoringBlock>
		extends IoFlagPopulator<T, L> implements BlockGenerator<T, L> {

	private static final Logger logger = LoggerFactory.getLogger(TimerBlockGenerator.class);

	
	
	@Override
	public L generateBlockForBS(T origBlock) throws BlockCreationException {

		L blockToReturn = null;

		// Casting to byte keeps only the low 8 bits, so an x of 129 becomes -127.
		byte x = (byte) origBlock.getX();
		int y = origBlock.getY();
		byte axisType = origBlock.getAxisType();

		StandstillSettings msc = origBlock.getBlockData();

		BlockWorkspace ws = origBlock.getBlockManager();

		Dpss1MonitoringBlock dpmon = new Dpss1MonitoringBlock(ws, x, y, axisType, msc);
		dpmon.setConfigDataIntoL3Store(origBlock);
		// The configuration is already in the block's L3 store by this point, and setIOs' result
		// receives the IDs.
		blockToReturn = setIOs(origBlock, (L) dpmon);
		blockToReturn.setmB1PlusDiagnosticID(origBlock.getDiagnosticModuleID());
		blockToReturn.setUniqueId(origBlock.getUniqueId());
		
		return blockToReturn;
	}

}
