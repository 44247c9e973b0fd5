/*
 * Fetches the main program's analog blocks once, at construction, and gives report generation that
 * list and its size; later changes to the program only show up in a new instance.
 */
package com.dravera.ie.common.swt.printing.reports.generationUtils;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.blocks.AnalogBlock;

import java.util.List;

public class AnalogReportGenerator 
{	
	private final List<AnalogBlock> _analogBlockList;
	
	public AnalogReportGenerator()
	{
		//collect the analog blocks
		_analogBlockList = MPNOZFrame.getInstance().getMiddleInterface().getProject().getMainProgram().getBlockInterface().getAnalogBlocks();
	}
	
	public List<AnalogBlock> getAnalogBlockList()
	{
		return _analogBlockList;
	}
	
	public int getNumAnalogBlocksOnWS()
	{
		// A null list from the block interface counts as zero blocks instead of throwing.
		if(_analogBlockList!=null && _analogBlockList.size() > 0)
			return _analogBlockList.size();
			
		return 0;
	}
	
}
