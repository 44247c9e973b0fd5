/*
 * Gathers the data for a PVIS report from the main program's blocks. Each call to
 * getPVISReportDiagnosticBlocks rebuilds the list. It first adds one entry per diagnostic of every
 * PVIS-activated table block, then one entry per PVIS-activated diagnostic point.
 * getPVISMutedElementIds likewise rebuilds the muted IDs as strings on every call. Each call
 * replaces the stored list with a new one.
 */
package com.dravera.ie.common.swt.printing.pvis;

import com.dravera.ie.mpnoz.blocks.DiagnosticPointBlockImpl;
import com.dravera.ie.mpnoz.blocks.PVISMutingElement;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;

import java.util.ArrayList;
import java.util.List;

public class PVISPrintController implements IPVISPrintController
{
	private 	List<BlockDiagnosticData>				_diagnosticBlocks;
	private List<String> _mutedElementIds;
	public PVISPrintController()
	{
	}
	
	@Override
	public void resetPVISPreviewReport()
	{
	}
	@Override
	public List<BlockDiagnosticData> getPVISReportDiagnosticBlocks()
	{
		generateDiagnosticData();
		return _diagnosticBlocks;
	}

	@Override
	public List<String> getPVISMutedElementIds()
	{
		getMutedElementIds();
		return _mutedElementIds;
	}

	private void generateDiagnosticData() {
		populateDiagnosticBlocksList();

	}

	private void populateDiagnosticBlocksList() 
	{
		// A new list on each call, with 5 only as its starting capacity; table-block entries
		// always come before diagnostic-point entries.
		_diagnosticBlocks = new ArrayList<>(5);
		addPVISBlocks();
		addDiagnosticPointBlocks();
	}

	private void addPVISBlocks() 
	{
		// The blocks arrive sorted by module ID, and that order carries into the report list.
		List pvisBlocksDescending = MPNOZFrame.getInstance().getMiddleInterface().getProject().getMainProgram().getBlockInterface().getPVISBlocksSortedByModuleID();
		int sz = pvisBlocksDescending.size();
		for (int k = 0; k < sz; k++) 
		{
			TableBlock2 block = (TableBlock2) pvisBlocksDescending.get(k);
			if (block.isPVISActivated()) 
			{
				DiagnosticInstance2[] diagnostics = block.getDiagnostics();
				
				// A block whose diagnostics array is null, or whose first diagnostic is null, adds
				// nothing and only prints a console message.
				if(diagnostics == null || diagnostics[0] == null) 
				{
					System.out.println("problem here - avoiding a null pointer");
				}
				else
				{
					int diaSz = diagnostics.length;
					for (int i = 0; i < diaSz; ++i) 
					{
						// IDs count up from the block's diagnostic module ID; for example, module
						// ID 10 with three diagnostics gives entries 10, 11 and 12.
						BlockDiagnosticData item = new BlockDiagnosticData(block.getDiagnosticModuleID() + i, diagnostics[i], block.getPhysicalBlockName(), block.getEquipmentId(), block.getLocationDescription(), false);
						_diagnosticBlocks.add(item);
					}
				}
			}
		}
		
	}

	private void addDiagnosticPointBlocks()
	{
		List<DiagnosticPointBlockImpl> diagnosticPointBlocks = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getBlockInterface().getDiagnosticPointBlocksSortedByOperandID();
		for(DiagnosticPointBlockImpl block : diagnosticPointBlocks)
		{
			if(block.isPVISActivated())
			{
				// Only a diagnostic point's first diagnostic is used, with the operand ID as the
				// entry ID; a point whose first diagnostic is null is left out.
				if(block.getDiagnostics()[0] != null)
				{
					BlockDiagnosticData item = new BlockDiagnosticData(block.getOperandId(),block.getDiagnostics()[0], block.getDiagnosticPointDeviceName(), block.getEquipmentId(),block.getLocationDescription(),true);
					_diagnosticBlocks.add(item);
				}
			}
		}
	}
	private void getMutedElementIds()
	{
		List<PVISMutingElement> pvisMutedElements = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getBlockInterface().getPVISMutingBlocks();

		//collect the ids from the pvis muting element
		List<String> ids = new ArrayList<String>();
		// The field is set before the empty check, so a project without muting blocks yields an
		// empty list rather than the previous call's IDs.
		_mutedElementIds = ids;
		
		if(pvisMutedElements == null || pvisMutedElements.size() == 0)
		{
			return;
		}
		for(PVISMutingElement element : pvisMutedElements)
		{
			// Every element can add several IDs; all are flattened in element order as decimal
			// strings, and duplicates are kept.
			for(int id : element.getElementIds())
			{
				ids.add(Integer.toString(id));
			}
		}
	}
}
