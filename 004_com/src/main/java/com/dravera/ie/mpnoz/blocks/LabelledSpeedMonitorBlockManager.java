package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

import java.util.List;

/**
 * Speed monitor block manager that converts the table to version 2 when no labels sit in the input
 * or output column.
 */
public class LabelledSpeedMonitorBlockManager extends SpeedMonitorBlockManager
{
	private static final long serialVersionUID = -4417143126210335515L;

	/**
	 * Creates a Block Manager with the specified ProgramTableManager.
	 * 
	 * @param tableManager
	 *            the ProgramTableManager
	 */
	public LabelledSpeedMonitorBlockManager(ProgramTableManager tableManager)
	{
		super(tableManager);
	}


	/**
	 * Creates a block Manager from existing data.
	 * 
	 * @param tableManager
	 *            the ProgramTableManager
	 * @param formulaBytes
	 *            the formula data
	 */
	public LabelledSpeedMonitorBlockManager(ProgramTableManager tableManager, byte[] blockBytes, byte[] labelBytes
			, byte[] textBytes, byte[] configBytes, byte[] motionControlIOBytes, byte[] formulaBytes)
	{
		super(tableManager, blockBytes, labelBytes, textBytes, configBytes, motionControlIOBytes, formulaBytes);
	}


	@Override
	public ProgramTableManager convertIfNecessary(List<TableBlock2> theConvertedBlocks)
	{
		// With no such labels the table converts to version 2; otherwise the current manager is
		// kept.
		if (usesLabelsInInputOrOutputColumn() == false)
		{
			// No labels in the input or output column.
			return getTableManager().convertToVersion(getTableManager().getBaseModuleName(),
					2);
		}
		else
		{
			return getTableManager();
		}
	}
}
