/*
 * Converts a source reset block into its target reset-block type. When the table manager supports
 * mB1 or device programs and the source is an mB1-plus block, an analog ResetBlock2 is built and
 * given the diagnostic module ID and unique ID. Otherwise the reset type picks a monitored or
 * manual family, and the standard flag and fieldbus check pick the concrete class. Both paths
 * attach the source's block manager and then let setIOs copy the inputs and outputs.
 */
package com.dravera.ie.mpnoz.core.project.blocks.block.reset;

import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks2.MonitoredResetBlock;
import com.dravera.ie.mpnoz.blocks2.NonMonitoredResetBlock;
import com.dravera.ie.mpnoz.blocks2.ResetBlock2;
import com.dravera.ie.mpnoz.blocks2.StandardMStartExtendedFieldbusBlock;
import com.dravera.ie.mpnoz.blocks2.StandardMstartBlock;
import com.dravera.ie.mpnoz.blocks2.StandardNStartExtendedFieldbusBlock;
import com.dravera.ie.mpnoz.blocks2.StandardNstartBlock;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class ResetBlockGenerator<T extends com.dravera.ie.mpnoz.blocks.ResetBlock2, L extends ResetBlock2> extends IoFlagPopulator<T, L> implements BlockGenerator<T, L> {

	@Override
	public L generateBlockForBS(T block) throws BlockCreationException 
	{
		ProgramTableManager manager = block.getBlockManager().getTableManager();

		// The cast to byte wraps any X outside -128..127; Y stays an int.
		byte x = (byte) block.getX();
		int y = block.getY();
		MonitorMode resetType = block.getResetType();
		boolean generateAsNonStandard = !block.isStandardBlock();
		if (manager.supportsmB1OrDevicePrograms() && block.isMB1PlusBlock()) 	{
			ResetBlock2 block2 = new com.dravera.ie.mpnoz.analog.blocks.ResetBlock2(resetType, x, y);
			block2.setBlockManager(block.getBlockManager());
			
			ResetBlock2 finishedBlock = setIOs(block, (L)block2);
			finishedBlock.setmB1PlusDiagnosticID(block.getDiagnosticModuleID());
			finishedBlock.setUniqueId(block.getUniqueId());
			
			return (L) finishedBlock;
		}

		ResetBlock2 block2;
		boolean useExtendedFieldBus = false;
		// Only standard blocks can use the extended-fieldbus variants. Non-standard blocks keep
		// useExtendedFieldBus false.
		if (!generateAsNonStandard)	{
			useExtendedFieldBus = block.getBlockManager().isMacroBlockManager()
					|| manager.is_mB0BaseModuleFamily();
			if (!useExtendedFieldBus)	{	
				// When the manager or module family does not already force it, extended fieldbus
				// is chosen only if input 1 is wired to a standard input that maps to an extended
				// fieldbus IO.
				if (block.isConnectedToAStandardInput((byte)1))	{
					byte[] byteInput = block.getByteInput((byte) 1);
					useExtendedFieldBus |= manager.isExtendedFieldbusInput(manager.byteToIO(byteInput[0], byteInput[1]));
				}
			}
		}
		switch (resetType)	{
		case MONITORED_MS:
			if (generateAsNonStandard)	{
				block2 = new MonitoredResetBlock(x, y);
			} else {
				if(useExtendedFieldBus)	{
					block2 = new StandardMStartExtendedFieldbusBlock(x, y);
				} else	{
					block2 = new StandardMstartBlock(x, y);
				}
			}
			break;
		case MANUAL_NS:
			if (generateAsNonStandard)	{
				block2 = new NonMonitoredResetBlock(x, y);
			} else {
				if (useExtendedFieldBus)	{
					block2 = new StandardNStartExtendedFieldbusBlock(x, y);
				} else	{
					block2 = new StandardNstartBlock(x, y);
				}
			}
			break;
		default:
			// Any reset type other than MONITORED_MS or MANUAL_NS yields null rather than a block.
			return null;
		}
		block2.setBlockManager(block.getBlockManager());
		return setIOs(block, (L)block2);
	}
}
